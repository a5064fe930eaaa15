/*
 * Holds typed references to the views of the fragment_chat layout, whose root is a
 * ConstraintLayout. inflate builds the layout and passes its root to bind. bind finds five child
 * views by id in a fixed order and treats the root itself as chatLayout. It throws on the first
 * missing child; otherwise the constructor stores all views in public final fields, and getRoot
 * returns the root.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import nl.selvilin.ui.R;
import nl.selvilin.ui.chat.views.ChatInputView;
import nl.selvilin.ui.chat.views.ChatToolbarView;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView chatDateLayout;

  @NonNull
  public final TextView chatDateText;

  /**
   * The same object as rootView, because bind casts the root for both fields instead of looking
   * chatLayout up.
   */
  @NonNull
  public final ConstraintLayout chatLayout;

  @NonNull
  public final Button homeButton;

  @NonNull
  public final ChatInputView newMessageLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ChatToolbarView toolbarView;

  public FragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView chatDateLayout, @NonNull TextView chatDateText,
      @NonNull ConstraintLayout chatLayout, @NonNull Button homeButton,
      @NonNull ChatInputView newMessageLayout, @NonNull RecyclerView recyclerView,
      @NonNull ChatToolbarView toolbarView) {
    this.rootView = rootView;
    this.chatDateLayout = chatDateLayout;
    this.chatDateText = chatDateText;
    this.chatLayout = chatLayout;
    this.homeButton = homeButton;
    this.newMessageLayout = newMessageLayout;
    this.recyclerView = recyclerView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root to parent only on request, so bind always gets the
    // layout root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the constructor and goes to the error code, with id
    // naming the view that was not found.
    missingId: {
      id = R.id.chatDateLayout;
      MaterialCardView chatDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatDateLayout == null) {
        break missingId;
      }

      id = R.id.chatDateText;
      TextView chatDateText = ViewBindings.findChildViewById(rootView, id);
      if (chatDateText == null) {
        break missingId;
      }

      // The root is cast here without a lookup, so id is not updated. A root of another type
      // throws ClassCastException before the remaining lookups run.
      ConstraintLayout chatLayout = (ConstraintLayout) rootView;

      id = R.id.homeButton;
      Button homeButton = ViewBindings.findChildViewById(rootView, id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.newMessageLayout;
      ChatInputView newMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (newMessageLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      // The id name toolbarView is the same one other layouts use, but here the assignment casts
      // it to ChatToolbarView. A view of another type under this id throws ClassCastException.
      ChatToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      return new FragmentChatBinding((ConstraintLayout) rootView, chatDateLayout, chatDateText,
          chatLayout, homeButton, newMessageLayout, recyclerView, toolbarView);
    }
    // id is the last one assigned before the break, so the message names the first missing view in
    // lookup order. For example, if homeButton is absent, homeButton is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
