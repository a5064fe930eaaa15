/*
 * Gives typed access to the views of the dialog_cov_result layout. inflate builds
 * R.layout.dialog_cov_result and calls bind on the root. bind finds five required children by id,
 * some of them under snake_case ids, and either returns a binding holding them with the root
 * ConstraintLayout or throws for the first one absent.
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

public final class DialogCovResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout closeButtonContainer;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView imageView;

  public DialogCovResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout closeButtonContainer, @NonNull MaterialButton continueButton,
      @NonNull TextView dialogDescription, @NonNull TextView dialogTitle,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.closeButtonContainer = closeButtonContainer;
    this.continueButton = continueButton;
    this.dialogDescription = dialogDescription;
    this.dialogTitle = dialogTitle;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCovResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new root, which bind needs; the optional
    // addView afterwards does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_cov_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCovResultBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.closeButtonContainer;
      ConstraintLayout closeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonContainer == null) {
        break missingId;
      }

      // The ids here differ from the field names: continueButton, dialogDescription and
      // dialogTitle are found by continue_button, dialog_description and dialog_title. An error
      // message therefore shows the snake_case form, like package:id/continue_button.
      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.dialog_description;
      TextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // All five lookups succeeded; the last possible failure is the cast of the root to
      // ConstraintLayout.
      return new DialogCovResultBinding((ConstraintLayout) rootView, closeButtonContainer,
          continueButton, dialogDescription, dialogTitle, imageView);
    }
    // Only reached after a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
