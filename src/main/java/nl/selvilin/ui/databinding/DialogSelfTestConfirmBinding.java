/*
 * Keeps direct references to the close icon, confirm button, title and description of the
 * dialog_self_test_confirm layout, so callers can reach them without repeated lookups. inflate
 * builds the layout and passes its root to bind. bind can also be called on its own with a root
 * that is already inflated. Either way, bind finds each required child by id and hands the views
 * to the constructor, which stores them in final fields set once. getRoot returns the top
 * ConstraintLayout.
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

public final class DialogSelfTestConfirmBinding implements ViewBinding {
  /**
   * The layout's top view: the same object that was passed to bind, cast to ConstraintLayout, and
   * the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogTitle;

  public DialogSelfTestConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull MaterialButton confirmButton,
      @NonNull TextView dialogDescription, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.dialogDescription = dialogDescription;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelfTestConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent without adding the view, so the view is added at most once, below; when
    // attachToParent is true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_self_test_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelfTestConfirmBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The lookups run in this fixed order, so the first missing id in this sequence is the one
      // reported.
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.dialogDescription;
      TextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // This line is reached only when all four lookups found a view; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogSelfTestConfirmBinding((ConstraintLayout) rootView, closeButton,
          confirmButton, dialogDescription, dialogTitle);
    }
    // getResourceName turns the id kept at the break into its full resource name; for example, if
    // both closeButton and dialogTitle are absent, the message names closeButton, because it is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
