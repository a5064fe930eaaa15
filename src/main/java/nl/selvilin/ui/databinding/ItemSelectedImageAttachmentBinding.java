/*
 * Binds a ConstraintLayout root holding a ShapeableImageView attachmentImage and a
 * FloatingActionButton closeButton. bind looks up the image first and the button second and throws
 * a NullPointerException naming the first absent id. Otherwise it wraps the root and both
 * children.
 */
package nl.selvilin.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

import nl.selvilin.ui.R;

public final class ItemSelectedImageAttachmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as ShapeableImageView rather than ImageView, so the attachmentImage view in this layout
   * must be of that Material class for the assignment in bind to succeed.
   */
  @NonNull
  public final ShapeableImageView attachmentImage;

  @NonNull
  public final FloatingActionButton closeButton;

  public ItemSelectedImageAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView attachmentImage, @NonNull FloatingActionButton closeButton) {
    this.rootView = rootView;
    this.attachmentImage = attachmentImage;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedImageAttachmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.attachmentImage;
      ShapeableImageView attachmentImage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentImage == null) {
        break missingId;
      }

      // If both children are missing, only attachmentImage is reported, because the block is left
      // before id changes to R.id.closeButton.
      id = R.id.closeButton;
      FloatingActionButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new ItemSelectedImageAttachmentBinding((ConstraintLayout) rootView, attachmentImage,
          closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
