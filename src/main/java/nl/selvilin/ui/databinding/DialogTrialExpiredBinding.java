/*
 * Holds the title, description, relation-number input field and submit button of the
 * dialog_trial_expired layout. bind finds the four children by id, in order, and passes them to
 * the constructor. inflate creates the view tree first and then delegates to bind. The input is
 * the project's FormInputField view rather than a platform widget, so bind depends on that class
 * being used in the layout. getRoot returns the ConstraintLayout at the top.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.FormInputField;

public final class DialogTrialExpiredBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * The custom input view, typed as FormInputField; callers go through it for whatever the field
   * offers beyond a plain view.
   */
  @NonNull
  public final FormInputField relationNumberField;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextView title;

  /**
   * Takes the four children and the root in the order bind supplies them; the fields cannot be
   * reassigned afterwards.
   */
  public DialogTrialExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull FormInputField relationNumberField,
      @NonNull MaterialButton submitButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.relationNumberField = relationNumberField;
    this.submitButton = submitButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTrialExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false passed here, only this method decides about attaching, and when attachToParent is
    // true it calls addView on parent, which must then not be null.
    View root = inflater.inflate(R.layout.dialog_trial_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTrialExpiredBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.relationNumberField;
      // The generic lookup result is assigned to FormInputField, so a view under this id of any
      // other type throws ClassCastException here instead of reaching the missing-view path.
      FormInputField relationNumberField = ViewBindings.findChildViewById(rootView, id);
      if (relationNumberField == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All four views are present at this point; the root is cast to ConstraintLayout and fails
      // if the layout's top view has another type.
      return new DialogTrialExpiredBinding((ConstraintLayout) rootView, description,
          relationNumberField, submitButton, title);
    }
    // Turns the id saved at the break into its resource name, so the error names description,
    // relationNumberField, submitButton or title, whichever was checked first and absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
