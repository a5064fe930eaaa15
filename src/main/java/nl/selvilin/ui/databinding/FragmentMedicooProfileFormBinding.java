/*
 * Looks up the views of the fragment_medicoo_profile_form layout once and keeps them in final
 * fields, so callers reach each child without repeated lookups. inflate creates the layout and
 * hands its root to bind. bind finds each required child by ID and then either builds the binding
 * or throws, naming the first child it could not find.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.FormInputField;
import nl.selvilin.ui.onboarding.views.RadioTwoOptionsField;
import nl.selvilin.ui.views.ToolbarView;

/**
 * A view binding for R.layout.fragment_medicoo_profile_form.
 */
public final class FragmentMedicooProfileFormBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind fills it by casting the passed view to
   * ConstraintLayout.
   */
  public final ConstraintLayout rootView;

  public final ImageView basicFormIcon;

  public final TextView basicFormTitle;

  public final FormInputField editPhoneField;

  public final FormInputField firstNameField;

  public final LinearLayout formLayout;

  public final RadioTwoOptionsField genderField;

  public final FormInputField lastNameField;

  public final MaterialButton submitFormButton;

  public final ToolbarView toolbarView;

  /**
   * Stores the given views as they are, without null checks; bind calls it only after every lookup
   * has succeeded.
   */
  public FragmentMedicooProfileFormBinding(ConstraintLayout rootView,
      ImageView basicFormIcon, TextView basicFormTitle,
      FormInputField editPhoneField, FormInputField firstNameField,
      LinearLayout formLayout, RadioTwoOptionsField genderField,
      FormInputField lastNameField, MaterialButton submitFormButton,
      ToolbarView toolbarView) {
    this.rootView = rootView;
    this.basicFormIcon = basicFormIcon;
    this.basicFormTitle = basicFormTitle;
    this.editPhoneField = editPhoneField;
    this.firstNameField = firstNameField;
    this.formLayout = formLayout;
    this.genderField = genderField;
    this.lastNameField = lastNameField;
    this.submitFormButton = submitFormButton;
    this.toolbarView = toolbarView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must not be null, because it is used for addView;
   * otherwise parent may be null.
   */
  public static FragmentMedicooProfileFormBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the new layout root rather than
    // parent, so bind receives the view it expects; attaching is then done by hand.
    View root = inflater.inflate(R.layout.fragment_medicoo_profile_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches within rootView for the nine required IDs in a fixed order, and the first missing one
   * ends the search. A layout lacking both the icon and the toolbar reports only the icon.
   */
  public static FragmentMedicooProfileFormBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it still holds the ID that failed for
      // the message below.
      id = R.id.basicFormIcon;
      ImageView basicFormIcon = ViewBindings.findChildViewById(rootView, id);
      if (basicFormIcon == null) {
        break missingId;
      }

      id = R.id.basicFormTitle;
      TextView basicFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicFormTitle == null) {
        break missingId;
      }

      id = R.id.editPhoneField;
      FormInputField editPhoneField = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneField == null) {
        break missingId;
      }

      id = R.id.firstNameField;
      FormInputField firstNameField = ViewBindings.findChildViewById(rootView, id);
      if (firstNameField == null) {
        break missingId;
      }

      id = R.id.formLayout;
      LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.genderField;
      RadioTwoOptionsField genderField = ViewBindings.findChildViewById(rootView, id);
      if (genderField == null) {
        break missingId;
      }

      id = R.id.lastNameField;
      FormInputField lastNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.submitFormButton;
      MaterialButton submitFormButton = ViewBindings.findChildViewById(rootView, id);
      if (submitFormButton == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; a root that is not a ConstraintLayout
      // fails here with a ClassCastException.
      return new FragmentMedicooProfileFormBinding((ConstraintLayout) rootView, basicFormIcon,
          basicFormTitle, editPhoneField, firstNameField, formLayout, genderField, lastNameField,
          submitFormButton, toolbarView);
    }
    // Turns the failing ID into its full resource name, of the form package:id/toolbarView, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
