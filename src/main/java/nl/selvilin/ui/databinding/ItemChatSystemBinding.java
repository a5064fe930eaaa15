/*
 * Binds a system message row: a ConstraintLayout root with an action button, a disclaimer icon, a
 * message area and a message text. Bind finds the four children by id in order and stops at the
 * first absent one, reporting it in a NullPointerException. Otherwise it builds the binding, and
 * getRoot returns the root it was given.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

public final class ItemChatSystemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView disclaimerIcon;

  @NonNull
  public final ConstraintLayout messageArea;

  @NonNull
  public final TextView messageText;

  public ItemChatSystemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull ImageView disclaimerIcon,
      @NonNull ConstraintLayout messageArea, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.disclaimerIcon = disclaimerIcon;
    this.messageArea = messageArea;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatSystemBinding bind(@NonNull View rootView) {
    int id;
    // Any failed check breaks out with id set to the view that was missing. For example, if
    // actionButton is found but disclaimerIcon is not, the message names disclaimerIcon.
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.disclaimerIcon;
      ImageView disclaimerIcon = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerIcon == null) {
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

      // Reached only when all four lookups succeed. The root cast is the last check, so a root
      // that is not a ConstraintLayout throws ClassCastException here.
      return new ItemChatSystemBinding((ConstraintLayout) rootView, actionButton, disclaimerIcon,
          messageArea, messageText);
    }
    // Only the first missing view is named, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
