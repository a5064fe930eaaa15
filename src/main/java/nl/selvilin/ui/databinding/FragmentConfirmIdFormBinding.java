/*
 * Holds typed references to the views of the fragment_confirm_id_form layout: a ConstraintLayout
 * root with a title, a description, a set of form input fields, a document-type spinner field, a
 * toolbar and a next button. inflate builds the layout from the resource and passes its root to
 * bind. bind looks up every required child id in turn and either returns a binding holding them
 * all or throws naming the first id it could not find. Callers then use the public final fields,
 * which are set once in the constructor, and getRoot for the view to display.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.FormInputField;
import nl.selvilin.ui.onboarding.views.SpinnerField;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentConfirmIdFormBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to ConstraintLayout, so a layout with a
   * different root type fails with a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Starts with a capital letter because it mirrors R.id.ConfirmIdFormDescription exactly.
   */
  @NonNull
  public final TextView ConfirmIdFormDescription;

  @NonNull
  public final FormInputField birthDateField;

  @NonNull
  public final View border;

  @NonNull
  public final FormInputField bsnField;

  @NonNull
  public final TextView confirmIdFormTitle;

  @NonNull
  public final FormInputField documentNumberField;

  /**
   * The only SpinnerField in this layout; every other input field here is a FormInputField.
   */
  @NonNull
  public final SpinnerField documentTypeField;

  @NonNull
  public final FormInputField firstNameField;

  @NonNull
  public final LinearLayout formLayout;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final FormInputField lastNameField;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ToolbarView toolbarView;

  /**
   * Stores the views as given and checks nothing; bind is the path that ensures each argument was
   * actually found, so direct callers must supply non-null views themselves.
   */
  public FragmentConfirmIdFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ConfirmIdFormDescription, @NonNull FormInputField birthDateField,
      @NonNull View border, @NonNull FormInputField bsnField, @NonNull TextView confirmIdFormTitle,
      @NonNull FormInputField documentNumberField, @NonNull SpinnerField documentTypeField,
      @NonNull FormInputField firstNameField, @NonNull LinearLayout formLayout,
      @NonNull Guideline guideline5, @NonNull FormInputField lastNameField,
      @NonNull MaterialButton nextButton, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.ConfirmIdFormDescription = ConfirmIdFormDescription;
    this.birthDateField = birthDateField;
    this.border = border;
    this.bsnField = bsnField;
    this.confirmIdFormTitle = confirmIdFormTitle;
    this.documentNumberField = documentNumberField;
    this.documentTypeField = documentTypeField;
    this.firstNameField = firstNameField;
    this.formLayout = formLayout;
    this.guideline5 = guideline5;
    this.lastNameField = lastNameField;
    this.nextButton = nextButton;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Implements ViewBinding.getRoot with the concrete root type, so callers get a
    // ConstraintLayout without casting.
    return rootView;
  }

  @NonNull
  public static FragmentConfirmIdFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters. When
    // attachToParent is true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_confirm_id_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if an id is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmIdFormBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup returned null.
    int id;
    // Each lookup records its id first and breaks out on null. Leaving the block means a required
    // view is absent; only reaching the return means all thirteen were found.
    missingId: {
      id = R.id.ConfirmIdFormDescription;
      // findChildViewById searches the root's children for the id. The result is assigned to the
      // declared type, so a view of another class under this id fails with a ClassCastException.
      TextView ConfirmIdFormDescription = ViewBindings.findChildViewById(rootView, id);
      if (ConfirmIdFormDescription == null) {
        break missingId;
      }

      id = R.id.birthDateField;
      FormInputField birthDateField = ViewBindings.findChildViewById(rootView, id);
      if (birthDateField == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.bsnField;
      FormInputField bsnField = ViewBindings.findChildViewById(rootView, id);
      if (bsnField == null) {
        break missingId;
      }

      id = R.id.confirmIdFormTitle;
      TextView confirmIdFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmIdFormTitle == null) {
        break missingId;
      }

      id = R.id.documentNumberField;
      FormInputField documentNumberField = ViewBindings.findChildViewById(rootView, id);
      if (documentNumberField == null) {
        break missingId;
      }

      id = R.id.documentTypeField;
      SpinnerField documentTypeField = ViewBindings.findChildViewById(rootView, id);
      if (documentTypeField == null) {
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

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.lastNameField;
      FormInputField lastNameField = ViewBindings.findChildViewById(rootView, id);
      if (lastNameField == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has succeeded.
      return new FragmentConfirmIdFormBinding((ConstraintLayout) rootView,
          ConfirmIdFormDescription, birthDateField, border, bsnField, confirmIdFormTitle,
          documentNumberField, documentTypeField, firstNameField, formLayout, guideline5,
          lastNameField, nextButton, toolbarView);
    }
    // getResourceName turns the int id into its full resource name, so the message names the view;
    // for guideline5 the name would end in id/guideline5.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
