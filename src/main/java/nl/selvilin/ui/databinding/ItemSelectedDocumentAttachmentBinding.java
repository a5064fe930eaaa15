/*
 * Binds a ConstraintLayout root holding an ImageView attachmentImage, a FloatingActionButton
 * closeButton and a TextView documentName. bind finds them in that order and returns a binding
 * only when all three exist. Otherwise it throws a NullPointerException carrying the resource name
 * of the first one not found.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nl.selvilin.ui.R;

public final class ItemSelectedDocumentAttachmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView attachmentImage;

  /**
   * Declared as FloatingActionButton, and the generic lookup returns the declared type. A view of
   * another class carrying this id would fail with ClassCastException at the assignment in bind,
   * not with the missing-view message.
   */
  @NonNull
  public final FloatingActionButton closeButton;

  @NonNull
  public final TextView documentName;

  public ItemSelectedDocumentAttachmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView attachmentImage, @NonNull FloatingActionButton closeButton,
      @NonNull TextView documentName) {
    this.rootView = rootView;
    this.attachmentImage = attachmentImage;
    this.closeButton = closeButton;
    this.documentName = documentName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedDocumentAttachmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.attachmentImage;
      ImageView attachmentImage = ViewBindings.findChildViewById(rootView, id);
      if (attachmentImage == null) {
        break missingId;
      }

      id = R.id.closeButton;
      FloatingActionButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reached only after attachmentImage and closeButton are found. For example, a layout
      // lacking only documentName yields a message naming documentName.
      id = R.id.documentName;
      TextView documentName = ViewBindings.findChildViewById(rootView, id);
      if (documentName == null) {
        break missingId;
      }

      return new ItemSelectedDocumentAttachmentBinding((ConstraintLayout) rootView, attachmentImage,
          closeButton, documentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
