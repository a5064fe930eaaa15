/*
 * Inflates dialog_other_complaint and keeps its go-to-chat button and close image in final fields.
 * Both inflate overloads finish in bind, which finds the two views by id below the root or throws,
 * naming the first one missing.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

/**
 * Holds the views of dialog_other_complaint: the go-to-chat button and the close image.
 */
public final class DialogOtherComplaintBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton goToChatButton;

  @NonNull
  public final ImageView imageView;

  /**
   * Public, so a binding can be built from views at hand; the NonNull marks are not enforced here.
   */
  public DialogOtherComplaintBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton goToChatButton, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.goToChatButton = goToChatButton;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtherComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtherComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false because inflate with true returns the parent. addView attaches the
    // root afterwards, and a null parent there throws.
    View root = inflater.inflate(R.layout.dialog_other_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtherComplaintBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception; later ones are not looked up.
    int id;
    missingId: {
      id = R.id.goToChatButton;
      MaterialButton goToChatButton = ViewBindings.findChildViewById(rootView, id);
      if (goToChatButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new DialogOtherComplaintBinding((ConstraintLayout) rootView, goToChatButton, imageView);
    }
    // Reached only by a break; getResourceName turns id into text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
