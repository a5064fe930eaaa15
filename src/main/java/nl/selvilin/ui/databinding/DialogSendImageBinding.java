/*
 * Keeps direct references to the four buttons of the dialog_send_image layout: cancel, gallery,
 * photo and document. inflate creates the layout from a LayoutInflater and forwards the root to
 * bind, which resolves every button by id before anything is stored. The result is one holder
 * whose final fields point into that single view tree, and getRoot exposes the LinearLayout at its
 * top. A root that lacks any of the buttons yields no holder, only an exception naming the first
 * missing id.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

public final class DialogSendImageBinding implements ViewBinding {
  /**
   * The vertical or horizontal container at the top of the layout; bind requires it to be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton selectGalleryButton;

  @NonNull
  public final MaterialButton takePhotoButton;

  @NonNull
  public final MaterialButton uploadDocumentButton;

  /**
   * Takes views already resolved by bind; a caller using this directly must pass children of
   * rootView for the holder to stay consistent.
   */
  public DialogSendImageBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton selectGalleryButton,
      @NonNull MaterialButton takePhotoButton, @NonNull MaterialButton uploadDocumentButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.selectGalleryButton = selectGalleryButton;
    this.takePhotoButton = takePhotoButton;
    this.uploadDocumentButton = uploadDocumentButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; adding the view happens in the next
    // step, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_send_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Every button is looked up with the same MaterialButton type; a view under one of these ids
      // that is not a MaterialButton fails with ClassCastException at the assignment, not with the
      // missing-view error.
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.selectGalleryButton;
      MaterialButton selectGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (selectGalleryButton == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      MaterialButton takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.uploadDocumentButton;
      MaterialButton uploadDocumentButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadDocumentButton == null) {
        break missingId;
      }

      // All four buttons were found by this point; the root cast fails if the layout's top view is
      // not a LinearLayout.
      return new DialogSendImageBinding((LinearLayout) rootView, cancelButton, selectGalleryButton,
          takePhotoButton, uploadDocumentButton);
    }
    // Builds the error from the id left in place when the block was exited, so the message names
    // the exact button that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
