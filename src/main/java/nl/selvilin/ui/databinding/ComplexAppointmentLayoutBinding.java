/*
 * Binds the complex appointment layout, whose root also serves as the appointmentLayout field. The
 * inflate methods build R.layout.complex_appointment_layout and give the root to bind. bind takes
 * the root directly for appointmentLayout and looks up the other seven views among its
 * descendants, in field order, stopping at the first that is missing. A binding made this way
 * holds the same ConstraintLayout object in both rootView and appointmentLayout.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

public final class ComplexAppointmentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton appointmentButton;

  /**
   * When built by bind, this is the same object as rootView, so changes made through either
   * reference affect one and the same view.
   */
  @NonNull
  public final ConstraintLayout appointmentLayout;

  @NonNull
  public final TextView appointmentSubtitle;

  @NonNull
  public final TextView appointmentTitle;

  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final ConstraintLayout cancelButtonContainer;

  @NonNull
  public final AppCompatImageView editButton;

  @NonNull
  public final ConstraintLayout editButtonContainer;

  public ComplexAppointmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton appointmentButton, @NonNull ConstraintLayout appointmentLayout,
      @NonNull TextView appointmentSubtitle, @NonNull TextView appointmentTitle,
      @NonNull AppCompatImageView cancelButton,
      @NonNull ConstraintLayout cancelButtonContainer, @NonNull AppCompatImageView editButton,
      @NonNull ConstraintLayout editButtonContainer) {
    this.rootView = rootView;
    this.appointmentButton = appointmentButton;
    this.appointmentLayout = appointmentLayout;
    this.appointmentSubtitle = appointmentSubtitle;
    this.appointmentTitle = appointmentTitle;
    this.cancelButton = cancelButton;
    this.cancelButtonContainer = cancelButtonContainer;
    this.editButton = editButton;
    this.editButtonContainer = editButtonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComplexAppointmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless convenience form: nothing is attached, and the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComplexAppointmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.complex_appointment_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch. The inflater was told not to attach, so this
      // addView is the only attach, and bind still receives the inflated root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplexAppointmentLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are absent the error names
      // whichever comes first here, starting with appointmentButton.
      id = R.id.appointmentButton;
      MaterialButton appointmentButton = ViewBindings.findChildViewById(rootView, id);
      if (appointmentButton == null) {
        break missingId;
      }

      // No lookup here: findChildViewById searches only the root's children, so the root itself is
      // taken for this field. A root that is not a ConstraintLayout fails this cast with
      // ClassCastException before the subtitle is looked up.
      ConstraintLayout appointmentLayout = (ConstraintLayout) rootView;

      id = R.id.appointmentSubtitle;
      TextView appointmentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (appointmentSubtitle == null) {
        break missingId;
      }

      id = R.id.appointmentTitle;
      TextView appointmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTitle == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      AppCompatImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancelButtonContainer;
      ConstraintLayout cancelButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (cancelButtonContainer == null) {
        break missingId;
      }

      id = R.id.editButton;
      AppCompatImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.editButtonContainer;
      ConstraintLayout editButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (editButtonContainer == null) {
        break missingId;
      }

      return new ComplexAppointmentLayoutBinding((ConstraintLayout) rootView, appointmentButton,
          appointmentLayout, appointmentSubtitle, appointmentTitle, cancelButton,
          cancelButtonContainer, editButton, editButtonContainer);
    }
    // Reached only through a break, when id still names the view that was not found;
    // getResourceName turns it into text such as package:id/editButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
