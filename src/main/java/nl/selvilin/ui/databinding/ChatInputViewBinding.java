/*
 * Holds typed, final references to the views of the chat input layout. Both inflate methods build
 * the view tree from R.layout.chat_input_view and pass its root to bind. bind looks up seven
 * required children by id and constructs the binding only when every lookup succeeds; otherwise it
 * throws. The fields are set once in the constructor, and getRoot hands back the root
 * ConstraintLayout.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class ChatInputViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addAttachmentButton;

  @NonNull
  public final View border;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final ConstraintLayout messageInputContainer;

  @NonNull
  public final LinearLayout newMessageLayout;

  @NonNull
  public final ImageButton sendMessageButton;

  public ChatInputViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addAttachmentButton, @NonNull View border,
      @NonNull RecyclerView imageRecycler, @NonNull EditText messageInput,
      @NonNull ConstraintLayout messageInputContainer, @NonNull LinearLayout newMessageLayout,
      @NonNull ImageButton sendMessageButton) {
    this.rootView = rootView;
    this.addAttachmentButton = addAttachmentButton;
    this.border = border;
    this.imageRecycler = imageRecycler;
    this.messageInput = messageInput;
    this.messageInputContainer = messageInputContainer;
    this.newMessageLayout = newMessageLayout;
    this.sendMessageButton = sendMessageButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater returns the parent
    // rather than the new view when it attaches, and bind needs the layout's own root. Passing
    // parent still lets the root get layout params from it. The addView below then does the
    // attaching, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.chat_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInputViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error path after it, so only the first
    // missing view in this order is reported and the remaining lookups are skipped. The return
    // inside is reached only when all seven were found.
    missingId: {
      id = R.id.addAttachmentButton;
      // The result is cast to the declared type on assignment, so a view with this id but a
      // different class throws ClassCastException rather than taking the null path.
      ImageView addAttachmentButton = ViewBindings.findChildViewById(rootView, id);
      if (addAttachmentButton == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.imageRecycler;
      RecyclerView imageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imageRecycler == null) {
        break missingId;
      }

      id = R.id.messageInput;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.messageInputContainer;
      ConstraintLayout messageInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (messageInputContainer == null) {
        break missingId;
      }

      id = R.id.newMessageLayout;
      LinearLayout newMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (newMessageLayout == null) {
        break missingId;
      }

      id = R.id.sendMessageButton;
      ImageButton sendMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageButton == null) {
        break missingId;
      }

      return new ChatInputViewBinding((ConstraintLayout) rootView, addAttachmentButton, border,
          imageRecycler, messageInput, messageInputContainer, newMessageLayout,
          sendMessageButton);
    }
    // The numeric id of the failed lookup becomes its full resource name, of the form
    // package:id/border, so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
