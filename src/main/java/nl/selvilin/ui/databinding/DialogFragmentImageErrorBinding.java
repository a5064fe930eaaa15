/*
 * Inflates dialog_fragment_image_error and keeps its error title, error message and try-again and
 * cancel buttons in final fields. An instance comes either from bind, reached by both inflate
 * overloads, or from the public constructor. bind either finds all four views by id or throws.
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

/**
 * Holds the views of dialog_fragment_image_error: error title, error message and the try-again
 * and cancel buttons.
 */
public final class DialogFragmentImageErrorBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns; bind only produces a binding when that view is a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final MaterialButton tryAgainButton;

  public DialogFragmentImageErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull TextView errorMessage,
      @NonNull TextView errorTitle, @NonNull MaterialButton tryAgainButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.tryAgainButton = tryAgainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentImageErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentImageErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by inflate, because inflate with attach set returns
    // the parent, and bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.dialog_fragment_image_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentImageErrorBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception; later ones are not looked up.
    int id;
    // The lookups run in field order: cancelButton, errorMessage, errorTitle, tryAgainButton. A
    // missing errorMessage leaves id at R.id.errorMessage, so the exception names it and the last
    // two are never searched.
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.tryAgainButton;
      MaterialButton tryAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainButton == null) {
        break missingId;
      }

      return new DialogFragmentImageErrorBinding((ConstraintLayout) rootView, cancelButton,
          errorMessage, errorTitle, tryAgainButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the resource name, so a layout lacking a required view fails
    // here, when bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
