/*
 * Binds an image message row: a ConstraintLayout root with a message area, a ShapeableImageView
 * for the picture, a status image, a sent-time text and a guideline. Bind resolves the five
 * children by id in order and throws a NullPointerException naming the first absent id. Otherwise
 * it builds the binding around the root, which getRoot returns.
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

public final class ItemChatImageBinding implements ViewBinding {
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
  public final TextView timeSentText;

  public ItemChatImageBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline2,
      @NonNull ConstraintLayout messageArea, @NonNull ShapeableImageView messageImage,
      @NonNull ImageView messageStatusImage, @NonNull TextView timeSentText) {
    this.rootView = rootView;
    this.guideline2 = guideline2;
    this.messageArea = messageArea;
    this.messageImage = messageImage;
    this.messageStatusImage = messageStatusImage;
    this.timeSentText = timeSentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each null check leave with a single break. Success returns from
    // inside the block, so the code after it runs only on a failed lookup.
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
      // The generic lookup result is cast to ShapeableImageView on assignment. A view of another
      // class under this id therefore throws ClassCastException here instead of the missing-view
      // exception.
      ShapeableImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.messageStatusImage;
      ImageView messageStatusImage = ViewBindings.findChildViewById(rootView, id);
      if (messageStatusImage == null) {
        break missingId;
      }

      id = R.id.timeSentText;
      TextView timeSentText = ViewBindings.findChildViewById(rootView, id);
      if (timeSentText == null) {
        break missingId;
      }

      return new ItemChatImageBinding((ConstraintLayout) rootView, guideline2, messageArea,
          messageImage, messageStatusImage, timeSentText);
    }
    // For example, if messageStatusImage is absent, guideline2, messageArea and messageImage have
    // passed, and the message names messageStatusImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
