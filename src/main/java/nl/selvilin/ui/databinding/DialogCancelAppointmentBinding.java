/*
 * Wraps the cancel appointment dialog layout in typed fields, including a FormInputField held as
 * reasonEditText. inflate builds R.layout.dialog_cancel_appointment and passes the root to bind.
 * bind resolves six children in order and either returns a binding or throws NullPointerException
 * naming the first absent id.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.FormInputField;

public final class DialogCancelAppointmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelAppointmentDescription;

  @NonNull
  public final TextView cancelAppointmentTitle;

  @NonNull
  public final ConstraintLayout closeButtonContainer;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as the FormInputField view class, so the view under reasonEditText in the layout must be
   * that class or a subclass.
   */
  @NonNull
  public final FormInputField reasonEditText;

  @NonNull
  public final MaterialButton submitFormButton;

  public DialogCancelAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelAppointmentDescription, @NonNull TextView cancelAppointmentTitle,
      @NonNull ConstraintLayout closeButtonContainer, @NonNull ImageView imageView,
      @NonNull FormInputField reasonEditText, @NonNull MaterialButton submitFormButton) {
    this.rootView = rootView;
    this.cancelAppointmentDescription = cancelAppointmentDescription;
    this.cancelAppointmentTitle = cancelAppointmentTitle;
    this.closeButtonContainer = closeButtonContainer;
    this.imageView = imageView;
    this.reasonEditText = reasonEditText;
    this.submitFormButton = submitFormButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent while still
    // returning the root itself; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.dialog_cancel_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelAppointmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.cancelAppointmentDescription;
      TextView cancelAppointmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (cancelAppointmentDescription == null) {
        break missingId;
      }

      id = R.id.cancelAppointmentTitle;
      TextView cancelAppointmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelAppointmentTitle == null) {
        break missingId;
      }

      id = R.id.closeButtonContainer;
      ConstraintLayout closeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonContainer == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.reasonEditText;
      // If the view found under reasonEditText is not a FormInputField, the implicit cast on this
      // assignment throws ClassCastException instead of the missing-view error, since the null
      // check only catches absence.
      FormInputField reasonEditText = ViewBindings.findChildViewById(rootView, id);
      if (reasonEditText == null) {
        break missingId;
      }

      id = R.id.submitFormButton;
      MaterialButton submitFormButton = ViewBindings.findChildViewById(rootView, id);
      if (submitFormButton == null) {
        break missingId;
      }

      // Every lookup has passed at this point; the one remaining failure is the root cast, which
      // needs a ConstraintLayout.
      return new DialogCancelAppointmentBinding((ConstraintLayout) rootView,
          cancelAppointmentDescription, cancelAppointmentTitle, closeButtonContainer, imageView,
          reasonEditText, submitFormButton);
    }
    // Only the break paths arrive here, with id left at the lookup that returned null, so the
    // message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
