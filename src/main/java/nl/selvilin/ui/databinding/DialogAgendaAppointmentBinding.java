/*
 * Exposes the views of the agenda appointment dialog layout as final fields. Its one inflate
 * method builds R.layout.dialog_agenda_appointment and optionally adds it to the given parent.
 * bind resolves five required children of the root by id, throwing on the first that is missing,
 * before wrapping them with the root in a new binding.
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

public final class DialogAgendaAppointmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView agendaAppointmentDescription;

  @NonNull
  public final TextView agendaAppointmentTitle;

  @NonNull
  public final ConstraintLayout closeButtonContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton submitFormButton;

  public DialogAgendaAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agendaAppointmentDescription, @NonNull TextView agendaAppointmentTitle,
      @NonNull ConstraintLayout closeButtonContainer, @NonNull ImageView imageView,
      @NonNull MaterialButton submitFormButton) {
    // Fields are assigned once and are final, so a binding keeps referring to these views for its
    // whole life, even if they are later removed from the tree.
    this.rootView = rootView;
    this.agendaAppointmentDescription = agendaAppointmentDescription;
    this.agendaAppointmentTitle = agendaAppointmentTitle;
    this.closeButtonContainer = closeButtonContainer;
    this.imageView = imageView;
    this.submitFormButton = submitFormButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only way to inflate here takes all three arguments. A null parent is allowed when
   * attachToParent is false, and the root then gets no parent layout params.
   */
  @NonNull
  public static DialogAgendaAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_agenda_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgendaAppointmentBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // This is a plain labeled block, not a loop: each break leaves it once. The code after it runs
    // only in the failure case, because a successful pass returns from inside.
    missingId: {
      id = R.id.agendaAppointmentDescription;
      TextView agendaAppointmentDescription = ViewBindings.findChildViewById(rootView, id);
      if (agendaAppointmentDescription == null) {
        break missingId;
      }

      id = R.id.agendaAppointmentTitle;
      TextView agendaAppointmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (agendaAppointmentTitle == null) {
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

      id = R.id.submitFormButton;
      MaterialButton submitFormButton = ViewBindings.findChildViewById(rootView, id);
      if (submitFormButton == null) {
        break missingId;
      }

      return new DialogAgendaAppointmentBinding((ConstraintLayout) rootView,
          agendaAppointmentDescription, agendaAppointmentTitle, closeButtonContainer, imageView,
          submitFormButton);
    }
    // Turns the id of the failed lookup into its resource name, such as
    // package:id/submitFormButton, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
