/*
 * Binds a received-message row: a ConstraintLayout root holding a message text and a sender name
 * text. Bind looks both up by id and throws a NullPointerException naming the first absent one.
 * Otherwise it wraps them with the root that getRoot returns.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class ItemChatReceivedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView senderNameText;

  public ItemChatReceivedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView messageText, @NonNull TextView senderNameText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.senderNameText = senderNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatReceivedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // This is reached only when messageText was found. If both views are absent, the message
      // names messageText, since that check comes first.
      id = R.id.senderNameText;
      TextView senderNameText = ViewBindings.findChildViewById(rootView, id);
      if (senderNameText == null) {
        break missingId;
      }

      return new ItemChatReceivedBinding((ConstraintLayout) rootView, messageText, senderNameText);
    }
    // The int id is turned into its resource name so the exception message says which view was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
