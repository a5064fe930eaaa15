/*
 * Binds a chat row that pairs a document with message text: a ConstraintLayout root with two
 * nested layouts, a document name, two image views, a message text, a sent-time text and a
 * guideline. Bind tries the eight children in the order written and aborts at the first absent
 * one, turning its id into a resource name for a NullPointerException. On success, the root and
 * all eight children go into the constructor. Every field is final and public, and getRoot hands
 * back the root the binding was made from.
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

public final class ItemChatDocumentTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout documentArea;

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
  public final TextView messageText;

  @NonNull
  public final TextView timeSentText;

  /**
   * Assigns the given views as they are. The NonNull annotations document the contract but are not
   * checked at run time here.
   */
  public ItemChatDocumentTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout documentArea, @NonNull TextView documentName,
      @NonNull Guideline guideline2, @NonNull ConstraintLayout messageArea,
      @NonNull ImageView messageImage, @NonNull ImageView messageStatusImage,
      @NonNull TextView messageText, @NonNull TextView timeSentText) {
    this.rootView = rootView;
    this.documentArea = documentArea;
    this.documentName = documentName;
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
  public static ItemChatDocumentTextBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks to just past this block. For example, with documentArea present but
    // documentName absent, id holds R.id.documentName when the message is built.
    missingId: {
      id = R.id.documentArea;
      ConstraintLayout documentArea = ViewBindings.findChildViewById(rootView, id);
      if (documentArea == null) {
        break missingId;
      }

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

      // All eight lookups must pass before this line. The root's ConstraintLayout cast is checked
      // only here, so a wrong root type surfaces as ClassCastException after its children were
      // found.
      return new ItemChatDocumentTextBinding((ConstraintLayout) rootView, documentArea, documentName,
          guideline2, messageArea, messageImage, messageStatusImage, messageText, timeSentText);
    }
    // Only the first absent id is reported. A later absent view shows up only once every view
    // checked before it is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
