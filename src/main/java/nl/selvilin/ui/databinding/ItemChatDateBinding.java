/*
 * Wraps a ConstraintLayout row that holds one date text view: bind finds that child by id and
 * pairs it with the root, or throws a NullPointerException naming the id when it is absent.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class ItemChatDateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView chatDateText;

  public ItemChatDateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatDateText) {
    this.rootView = rootView;
    this.chatDateText = chatDateText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatDateBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks past the return, so control reaches the throw with id still set to
    // R.id.chatDateText.
    missingId: {
      id = R.id.chatDateText;
      TextView chatDateText = ViewBindings.findChildViewById(rootView, id);
      if (chatDateText == null) {
        break missingId;
      }

      return new ItemChatDateBinding((ConstraintLayout) rootView, chatDateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
