/*
 * Maps the dialog_triage_not_available layout onto a holder with an accept button, a close-button
 * container, an image, a title and a description. inflate creates the tree and calls bind. bind
 * resolves the five children by id in a fixed order and then passes them, together with the root,
 * to the constructor. A missing child stops the lookups at once and raises an error naming it.
 * getRoot returns the outer ConstraintLayout.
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

public final class DialogTriageNotAvailableBinding implements ViewBinding {
  /**
   * The outer container; it is a different object from closeButtonContainer, even though both have
   * the ConstraintLayout type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton acceptButton;

  /**
   * A nested container that is looked up like any other child; click handling would be attached to
   * this group rather than to a single icon view.
   */
  @NonNull
  public final ConstraintLayout closeButtonContainer;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ImageView imageView;

  /**
   * Stores the five children and the root as given, in the same order that bind passes them.
   */
  public DialogTriageNotAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton acceptButton, @NonNull ConstraintLayout closeButtonContainer,
      @NonNull TextView dialogDescription, @NonNull TextView dialogTitle,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.closeButtonContainer = closeButtonContainer;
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
  public static DialogTriageNotAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout params; attaching happens below when requested, so
    // a null parent is allowed only while attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_triage_not_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTriageNotAvailableBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The id names mix styles, such as accept_button next to closeButtonContainer; each R.id
      // reference must match the layout exactly, or the lookup returns null and bind fails.
      id = R.id.accept_button;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.closeButtonContainer;
      // The result is typed as ConstraintLayout, so the view under this id must be one, or the
      // assignment throws ClassCastException.
      ConstraintLayout closeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonContainer == null) {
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

      // All five lookups succeeded; the root must itself be a ConstraintLayout for the cast to
      // pass.
      return new DialogTriageNotAvailableBinding((ConstraintLayout) rootView, acceptButton,
          closeButtonContainer, dialogDescription, dialogTitle, imageView);
    }
    // The message uses the full resource name of the first missing id, in the order accept_button,
    // closeButtonContainer, dialog_description, dialog_title, imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
