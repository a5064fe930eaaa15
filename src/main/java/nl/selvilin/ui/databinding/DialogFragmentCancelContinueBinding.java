/*
 * Inflates dialog_fragment_cancel_continue and keeps its title, message, image and cancel and
 * continue buttons in final fields. inflate leads to bind, which searches for the five views by id
 * under the root. Only when all five are found does it call the constructor; otherwise it throws,
 * naming the first absent one.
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

/**
 * Holds the views of dialog_fragment_cancel_continue: title, message, the close image and the
 * cancel and continue buttons.
 */
public final class DialogFragmentCancelContinueBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  /**
   * Public, so a binding can also be built from views already at hand. The NonNull marks are not
   * checked here, so any value passed in is stored as is.
   */
  public DialogFragmentCancelContinueBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton continueButton,
      @NonNull ImageView imageView, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.continueButton = continueButton;
    this.imageView = imageView;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentCancelContinueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentCancelContinueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params can be generated for it. Attaching is left
    // false because inflate would then return the parent rather than the root that bind needs.
    View root = inflater.inflate(R.layout.dialog_fragment_cancel_continue, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentCancelContinueBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception; later ones are not looked up.
    int id;
    missingId: {
      id = R.id.cancelButton;
      // findChildViewById is generic, so the result is cast to MaterialButton on assignment. A
      // view with this id but of another widget type throws ClassCastException rather than being
      // skipped.
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogFragmentCancelContinueBinding((ConstraintLayout) rootView, cancelButton,
          continueButton, imageView, message, title);
    }
    // Reached only through a break, when id names the lookup that returned null; getResourceName
    // turns it into text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
