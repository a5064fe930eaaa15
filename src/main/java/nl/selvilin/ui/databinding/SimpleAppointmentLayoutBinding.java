/*
 * Wraps the simple appointment layout so its button, icon and title are reachable as typed final
 * fields. Both inflate overloads end in bind, which looks up each child by id, stops at the first
 * one absent and otherwise builds the binding once. The layout root doubles as appointmentLayout,
 * so that field, rootView and getRoot all give the same ConstraintLayout.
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

public final class SimpleAppointmentLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton appointmentButton;

  @NonNull
  public final ImageView appointmentIcon;

  @NonNull
  public final ConstraintLayout appointmentLayout;

  @NonNull
  public final TextView appointmentTitle;

  public SimpleAppointmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton appointmentButton, @NonNull ImageView appointmentIcon,
      @NonNull ConstraintLayout appointmentLayout, @NonNull TextView appointmentTitle) {
    this.rootView = rootView;
    this.appointmentButton = appointmentButton;
    this.appointmentIcon = appointmentIcon;
    this.appointmentLayout = appointmentLayout;
    this.appointmentTitle = appointmentTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleAppointmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleAppointmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it; attaching
    // happens below, and with attachToParent true the parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.simple_appointment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleAppointmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on a break it holds the id that failed: if the icon is
    // missing, id is R.id.appointmentIcon and the message names that view.
    missingId: {
      id = R.id.appointmentButton;
      MaterialButton appointmentButton = ViewBindings.findChildViewById(rootView, id);
      if (appointmentButton == null) {
        break missingId;
      }

      id = R.id.appointmentIcon;
      ImageView appointmentIcon = ViewBindings.findChildViewById(rootView, id);
      if (appointmentIcon == null) {
        break missingId;
      }

      // No lookup here, because the root itself is the appointmentLayout; the cast throws
      // ClassCastException when the view passed in is not a ConstraintLayout.
      ConstraintLayout appointmentLayout = (ConstraintLayout) rootView;

      id = R.id.appointmentTitle;
      TextView appointmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (appointmentTitle == null) {
        break missingId;
      }

      return new SimpleAppointmentLayoutBinding((ConstraintLayout) rootView, appointmentButton,
          appointmentIcon, appointmentLayout, appointmentTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
