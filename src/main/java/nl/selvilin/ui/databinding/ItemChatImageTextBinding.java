/*
 * Binds an image-with-text message row: a ConstraintLayout root with a message area, a
 * ShapeableImageView, a status image, a message text, a sent-time text and a guideline. Bind looks
 * the six children up by id in order and throws a NullPointerException naming the first absent
 * one. Otherwise it passes them with the root to the constructor, and getRoot returns that root.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import nl.selvilin.ui.R;

public final class ItemChatImageTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout messageArea;

  @NonNull
  public final ShapeableImageView messageImage;

  @NonNull
  public final ImageView messageStatusImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView timeSentText;

  /**
   * Stores the views as given. The NonNull annotations state the contract but are not checked at
   * run time.
   */
  public ItemChatImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline2, @NonNull ConstraintLayout messageArea,
      @NonNull ShapeableImageView messageImage, @NonNull ImageView messageStatusImage,
      @NonNull TextView messageText, @NonNull TextView timeSentText) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.messageArea = messageArea;
    this.messageImage = messageImage;
    this.messageStatusImage = messageStatusImage;
    this.messageText = messageText;
    this.timeSentText = timeSentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImageTextBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id naming the absent view. The code after the block is
    // reached only on failure, since success returns inside it.
    missingId: {
      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.messageArea;
      ConstraintLayout messageArea = ViewBindings.findChildViewById(rootView, id);
      if (messageArea == null) {
        break missingId;
      }

      id = R.id.messageImage;
      ShapeableImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.messageStatusImage;
      ImageView messageStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusImage == null) {
        break missingId;
      }

      // messageText is checked after the image views, so if both messageImage and messageText are
      // absent, only messageImage is reported.
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.timeSentText;
      TextView timeSentText = ViewBindings.findChildViewById(rootView, id);
      if (timeSentText == null) {
        break missingId;
      }

      // The root cast comes after all six lookups, so a root that is not a ConstraintLayout fails
      // with ClassCastException, not the missing-view exception.
      return new ItemChatImageTextBinding((ConstraintLayout) rootView, guideline2, messageArea,
          messageImage, messageStatusImage, messageText, timeSentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
