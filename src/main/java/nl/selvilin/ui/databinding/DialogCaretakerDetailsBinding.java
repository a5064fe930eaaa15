/*
 * Binds the caretaker details dialog layout. inflate creates the tree from
 * R.layout.dialog_caretaker_details, attaching it to parent only on request. bind gathers five
 * required descendants, among them the ShapeableImageView caretakerAvatar, into a binding whose
 * root is the layout's ConstraintLayout.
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

import com.google.android.material.imageview.ShapeableImageView;

import nl.selvilin.ui.R;

public final class DialogCaretakerDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView caretakerAvatar;

  @NonNull
  public final TextView caretakerDescription;

  @NonNull
  public final TextView caretakerName;

  @NonNull
  public final ConstraintLayout closeButtonContainer;

  @NonNull
  public final ImageView imageView;

  /**
   * No validation happens here; bind does the null checks before calling, and direct callers take
   * on that duty themselves.
   */
  public DialogCaretakerDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView caretakerAvatar, @NonNull TextView caretakerDescription,
      @NonNull TextView caretakerName, @NonNull ConstraintLayout closeButtonContainer,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.caretakerAvatar = caretakerAvatar;
    this.caretakerDescription = caretakerDescription;
    this.caretakerName = caretakerName;
    this.closeButtonContainer = closeButtonContainer;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCaretakerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make the inflater return parent, so it is always
    // false here and the conditional addView below attaches the root. parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_caretaker_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCaretakerDetailsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups are done in a fixed order starting with caretakerAvatar; the first null one breaks
    // out, and the views after it are never searched.
    missingId: {
      id = R.id.caretakerAvatar;
      ShapeableImageView caretakerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (caretakerAvatar == null) {
        break missingId;
      }

      id = R.id.caretakerDescription;
      TextView caretakerDescription = ViewBindings.findChildViewById(rootView, id);
      if (caretakerDescription == null) {
        break missingId;
      }

      id = R.id.caretakerName;
      TextView caretakerName = ViewBindings.findChildViewById(rootView, id);
      if (caretakerName == null) {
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

      // Reached with five non-null views; the root is cast, so binding a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new DialogCaretakerDetailsBinding((ConstraintLayout) rootView, caretakerAvatar,
          caretakerDescription, caretakerName, closeButtonContainer, imageView);
    }
    // The break leaves id at the failing lookup, for example imageView, and its resource name
    // becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
