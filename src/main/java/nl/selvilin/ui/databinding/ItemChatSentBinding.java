/*
 * Binds a sent-message row: a ConstraintLayout root with a status image, a message text and a
 * sent-time text. Bind resolves the three children by id in that order and throws a
 * NullPointerException naming the first absent one. When all three are present, it builds the
 * binding whose getRoot returns the root.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class ItemChatSentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, unlike the plain ImageView status fields in the image and
   * document rows. The view under this id must be that class for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final AppCompatImageView messageStatusImage;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView timeSentText;

  public ItemChatSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView messageStatusImage, @NonNull TextView messageText,
      @NonNull TextView timeSentText) {
    this.rootView = rootView;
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
  public static ItemChatSentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageStatusImage;
      // The generic lookup is cast on assignment, so a status view of an unrelated class throws
      // ClassCastException here.
      AppCompatImageView messageStatusImage = ViewBindings.findChildViewById(rootView, id);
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

      return new ItemChatSentBinding((ConstraintLayout) rootView, messageStatusImage, messageText,
          timeSentText);
    }
    // For example, if only timeSentText is absent, the two earlier checks pass and this names
    // timeSentText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
