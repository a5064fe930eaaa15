/*
 * Holds a typed reference to each required child view of the profile form, so callers can reach
 * its input fields, radio fields, checkboxes and privacy texts without repeated lookups. inflate
 * adds the layout's views straight into a caller-supplied parent and then hands that parent to
 * bind, so the parent itself becomes the binding's root. bind searches for each required child by
 * ID and builds an instance only when every one is found; otherwise it throws with the first
 * absent ID's resource name. All fields are final and set once in the constructor, so the
 * references never change after binding.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.FormInputField;
import nl.selvilin.ui.onboarding.views.RadioTwoOptionsField;

public final class ViewProfileFormBinding implements ViewBinding {
  /**
   * Typed as plain View rather than a layout class because it is the caller's parent or bind
   * argument, whose concrete type this class does not fix.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final FormInputField age;

  @NonNull
  public final FormInputField birthDate;

  @NonNull
  public final FormInputField bsn;

  @NonNull
  public final FrameLayout checkboxLayout;

  @NonNull
  public final ConstraintLayout checkboxTextLayout;

  @NonNull
  public final FormInputField email;

  @NonNull
  public final FormInputField firstName;

  @NonNull
  public final RadioTwoOptionsField gender;

  @NonNull
  public final FormInputField homeNumber;

  @NonNull
  public final LinearLayout homeNumberLayout;

  @NonNull
  public final FormInputField homeNumberPostfix;

  @NonNull
  public final RadioTwoOptionsField insuredField;

  @NonNull
  public final FormInputField lastName;

  @NonNull
  public final CheckBox noBsnCheckbox;

  @NonNull
  public final FormInputField phone;

  @NonNull
  public final CheckBox profilePrivacyCheckbox;

  @NonNull
  public final TextView profilePrivacyError;

  @NonNull
  public final TextView profilePrivacyLink;

  @NonNull
  public final TextView profilePrivacyText;

  @NonNull
  public final FormInputField zipcode;

  /**
   * Stores the given views as they are, with no checks of its own; bind is the path that confirms
   * each view was found before calling this.
   */
  public ViewProfileFormBinding(@NonNull View rootView, @NonNull FormInputField age,
      @NonNull FormInputField birthDate, @NonNull FormInputField bsn,
      @NonNull FrameLayout checkboxLayout, @NonNull ConstraintLayout checkboxTextLayout,
      @NonNull FormInputField email, @NonNull FormInputField firstName,
      @NonNull RadioTwoOptionsField gender, @NonNull FormInputField homeNumber,
      @NonNull LinearLayout homeNumberLayout, @NonNull FormInputField homeNumberPostfix,
      @NonNull RadioTwoOptionsField insuredField, @NonNull FormInputField lastName,
      @NonNull CheckBox noBsnCheckbox, @NonNull FormInputField phone,
      @NonNull CheckBox profilePrivacyCheckbox, @NonNull TextView profilePrivacyError,
      @NonNull TextView profilePrivacyLink, @NonNull TextView profilePrivacyText,
      @NonNull FormInputField zipcode) {
    this.rootView = rootView;
    this.age = age;
    this.birthDate = birthDate;
    this.bsn = bsn;
    this.checkboxLayout = checkboxLayout;
    this.checkboxTextLayout = checkboxTextLayout;
    this.email = email;
    this.firstName = firstName;
    this.gender = gender;
    this.homeNumber = homeNumber;
    this.homeNumberLayout = homeNumberLayout;
    this.homeNumberPostfix = homeNumberPostfix;
    this.insuredField = insuredField;
    this.lastName = lastName;
    this.noBsnCheckbox = noBsnCheckbox;
    this.phone = phone;
    this.profilePrivacyCheckbox = profilePrivacyCheckbox;
    this.profilePrivacyError = profilePrivacyError;
    this.profilePrivacyLink = profilePrivacyLink;
    this.profilePrivacyText = profilePrivacyText;
    this.zipcode = zipcode;
  }

  /**
   * Returns the parent passed to inflate or the view passed to bind, not a view created from the
   * layout itself.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no attachToParent flag because the layout's views are always added to parent; without a
   * parent there would be nothing to hold them and nothing for bind to search.
   */
  @NonNull
  public static ViewProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation enforces nothing at run time, so this check makes a null parent fail with the
    // argument name before the inflater is used.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the new views to parent; its
    // return value is dropped because bind searches parent directly.
    inflater.inflate(R.layout.view_profile_form, parent);
    // Binding parent makes the caller's own container the root that getRoot returns.
    return bind(parent);
  }

  /**
   * Can also wrap a view that already contains the form's children, without inflating anything.
   */
  @NonNull
  public static ViewProfileFormBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labelled block gives every failed lookup one exit: a break skips the constructor call,
    // and id still holds the failed lookup's ID because it is assigned just before each search.
    missingId: {
      // Lookups run in alphabetical order of ID name, so when several views are missing the
      // earliest name is reported: with both email and zipcode absent, the message names email.
      id = R.id.age;
      // findChildViewById is generic, so this assignment casts the match to FormInputField; a view
      // with this ID but a different class throws ClassCastException here rather than the
      // missing-view error.
      FormInputField age = ViewBindings.findChildViewById(rootView, id);
      if (age == null) {
        break missingId;
      }

      id = R.id.birthDate;
      FormInputField birthDate = ViewBindings.findChildViewById(rootView, id);
      if (birthDate == null) {
        break missingId;
      }

      id = R.id.bsn;
      FormInputField bsn = ViewBindings.findChildViewById(rootView, id);
      if (bsn == null) {
        break missingId;
      }

      id = R.id.checkboxLayout;
      FrameLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.checkboxTextLayout;
      ConstraintLayout checkboxTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTextLayout == null) {
        break missingId;
      }

      id = R.id.email;
      FormInputField email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.firstName;
      FormInputField firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.gender;
      RadioTwoOptionsField gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.homeNumber;
      FormInputField homeNumber = ViewBindings.findChildViewById(rootView, id);
      if (homeNumber == null) {
        break missingId;
      }

      id = R.id.homeNumberLayout;
      LinearLayout homeNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeNumberLayout == null) {
        break missingId;
      }

      id = R.id.homeNumberPostfix;
      FormInputField homeNumberPostfix = ViewBindings.findChildViewById(rootView, id);
      if (homeNumberPostfix == null) {
        break missingId;
      }

      id = R.id.insuredField;
      RadioTwoOptionsField insuredField = ViewBindings.findChildViewById(rootView, id);
      if (insuredField == null) {
        break missingId;
      }

      id = R.id.lastName;
      FormInputField lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.noBsnCheckbox;
      CheckBox noBsnCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (noBsnCheckbox == null) {
        break missingId;
      }

      id = R.id.phone;
      FormInputField phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.profilePrivacyCheckbox;
      CheckBox profilePrivacyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyCheckbox == null) {
        break missingId;
      }

      id = R.id.profilePrivacyError;
      TextView profilePrivacyError = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyError == null) {
        break missingId;
      }

      id = R.id.profilePrivacyLink;
      TextView profilePrivacyLink = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyLink == null) {
        break missingId;
      }

      id = R.id.profilePrivacyText;
      TextView profilePrivacyText = ViewBindings.findChildViewById(rootView, id);
      if (profilePrivacyText == null) {
        break missingId;
      }

      id = R.id.zipcode;
      FormInputField zipcode = ViewBindings.findChildViewById(rootView, id);
      if (zipcode == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned a view, which is what backs the @NonNull
      // promise on every field.
      return new ViewProfileFormBinding(rootView, age, birthDate, bsn, checkboxLayout,
          checkboxTextLayout, email, firstName, gender, homeNumber, homeNumberLayout,
          homeNumberPostfix, insuredField, lastName, noBsnCheckbox, phone, profilePrivacyCheckbox,
          profilePrivacyError, profilePrivacyLink, profilePrivacyText, zipcode);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message shows
    // a readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means no caller ever receives a partly bound form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
