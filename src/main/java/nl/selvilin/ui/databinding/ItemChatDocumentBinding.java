/*
 * Binds a chat document row: a ConstraintLayout root with a document name, a message area, two
 * image views, a sent-time text and a guideline. Bind checks the six children in the order written
 * and stops at the first one missing, reporting its resource name in a NullPointerException. When
 * all six are present, bind builds the binding, and getRoot returns the root it was given. The
 * fields are final, so a binding stays tied to the one view tree it was made from.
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

import nl.selvilin.ui.R;

public final class ItemChatDocumentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView documentName;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout messageArea;

  @NonNull
  public final ImageView messageImage;

  @NonNull
  public final ImageView messageStatusImage;

  @NonNull
  public final TextView timeSentText;

  public ItemChatDocumentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView documentName, @NonNull Guideline guideline2,
      @NonNull ConstraintLayout messageArea, @NonNull ImageView messageImage,
      @NonNull ImageView messageStatusImage, @NonNull TextView timeSentText) {
    this.rootView = rootView;
    this.documentName = documentName;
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

  /**
   * Precondition: rootView must be a ConstraintLayout that contains every listed id. A view tree
   * from another layout fails at its first absent id.
   */
  @NonNull
  public static ItemChatDocumentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.documentName;
      TextView documentName = ViewBindings.findChildViewById(rootView, id);
      if (documentName == null) {
        break missingId;
      }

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
      ImageView messageImage = ViewBindings.findChildViewById(rootView, id);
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

      // Arguments follow the constructor's parameter order. messageImage and messageStatusImage
      // share the ImageView type, so the compiler would not catch the two being swapped.
      return new ItemChatDocumentBinding((ConstraintLayout) rootView, documentName, guideline2,
          messageArea, messageImage, messageStatusImage, timeSentText);
    }
    // If only timeSentText is missing, the five earlier lookups pass and this reports the
    // timeSentText id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
