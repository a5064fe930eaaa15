/*
 * Binds the chat toolbar layout to typed fields. inflate creates the tree from
 * R.layout.chat_toolbar_view without attaching it through the inflater. bind finds six required
 * children under the root and either returns a binding with the root cast to ConstraintLayout or
 * throws on the first child that is absent. Once built, the binding only exposes its final fields
 * and getRoot.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class ChatToolbarViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chatAvatarImage;

  @NonNull
  public final AppCompatImageView leftButton;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final View view;

  public ChatToolbarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chatAvatarImage, @NonNull AppCompatImageView leftButton,
      @NonNull AppCompatTextView subtitleTextView, @NonNull LinearLayout titleContainer,
      @NonNull AppCompatTextView titleTextView, @NonNull View view) {
    this.rootView = rootView;
    this.chatAvatarImage = chatAvatarImage;
    this.leftButton = leftButton;
    this.subtitleTextView = subtitleTextView;
    this.titleContainer = titleContainer;
    this.titleTextView = titleTextView;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root receives no layout params from a
    // container until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_toolbar_view, parent, false);
    // Attaching is done here by hand rather than by the inflater so that the value handed to bind
    // is the inflated root, not parent; parent is dereferenced only on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatToolbarViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chatAvatarImage;
      AppCompatImageView chatAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (chatAvatarImage == null) {
        break missingId;
      }

      id = R.id.leftButton;
      AppCompatImageView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      AppCompatTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.view;
      // The field is named view after its id; like the other lookups, this one searches only below
      // the root, never the root itself.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Casting here requires the layout root to be a ConstraintLayout; any other root class
      // throws ClassCastException after all six lookups have passed.
      return new ChatToolbarViewBinding((ConstraintLayout) rootView, chatAvatarImage, leftButton,
          subtitleTextView, titleContainer, titleTextView, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
