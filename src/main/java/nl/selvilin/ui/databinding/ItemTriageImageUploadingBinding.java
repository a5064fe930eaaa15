/*
 * Binds a ConstraintLayout root holding two ImageViews, cancelImageButton and imageView, and also
 * stores the root in the root field, so root and rootView are the same object. bind looks up the
 * two images in that order and throws a NullPointerException naming the first missing id.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class ItemTriageImageUploadingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelImageButton;

  @NonNull
  public final ImageView imageView;

  /**
   * Same instance as rootView; bind never searches for a child named root in this layout.
   */
  @NonNull
  public final ConstraintLayout root;

  public ItemTriageImageUploadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelImageButton, @NonNull ImageView imageView,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.cancelImageButton = cancelImageButton;
    this.imageView = imageView;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTriageImageUploadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cancelImageButton;
      ImageView cancelImageButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelImageButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Assigned only after both images are found. The cast reuses the outer view rather than
      // searching for a child, so no id is checked for root.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ItemTriageImageUploadingBinding((ConstraintLayout) rootView, cancelImageButton,
          imageView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
