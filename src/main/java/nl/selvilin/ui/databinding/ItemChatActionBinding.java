/*
 * Holds direct references to the views of a chat row that has an action button, a message area, a
 * message text, a sender name text and a guideline inside a ConstraintLayout root. Callers start
 * with the static bind method, which looks up each child by id in a fixed order. Bind builds an
 * instance only when all five children are found, and getRoot then returns the root. The first
 * absent child ends the search, and its resource name is reported in a NullPointerException.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

public final class ItemChatActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout messageArea;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView senderNameText;

  public ItemChatActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull Guideline guideline2,
      @NonNull ConstraintLayout messageArea, @NonNull TextView messageText,
      @NonNull TextView senderNameText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.guideline2 = guideline2;
    this.messageArea = messageArea;
    this.messageText = messageText;
    this.senderNameText = senderNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatActionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this labeled block with id still holding the view that was
    // not found, so the single throw below can name it. For example, if actionButton is found but
    // guideline2 is not, id is R.id.guideline2 at the throw.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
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

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.senderNameText;
      TextView senderNameText = ViewBindings.findChildViewById(rootView, id);
      if (senderNameText == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a root that is not a
      // ConstraintLayout throws ClassCastException here rather than the NullPointerException.
      return new ItemChatActionBinding((ConstraintLayout) rootView, actionButton, guideline2,
          messageArea, messageText, senderNameText);
    }
    // getResourceName turns the int id into its full resource name. Only the first missing view is
    // named, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
