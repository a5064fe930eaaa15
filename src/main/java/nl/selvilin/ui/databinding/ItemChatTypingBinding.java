/*
 * Binds a typing-indicator row: a ConstraintLayout root with a Lottie animation view, a message
 * area, a sender name text and a guideline. Bind resolves the four children by id in order and
 * throws a NullPointerException naming the first absent one. Otherwise it wraps them with the root
 * that getRoot returns.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import nl.selvilin.ui.R;

public final class ItemChatTypingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final ConstraintLayout messageArea;

  @NonNull
  public final TextView senderNameText;

  public ItemChatTypingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull Guideline guideline2,
      @NonNull ConstraintLayout messageArea, @NonNull TextView senderNameText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.guideline2 = guideline2;
    this.messageArea = messageArea;
    this.senderNameText = senderNameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatTypingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // animationView is checked first, so a row without it reports that id whatever else is
      // missing. The view found must be a LottieAnimationView for the cast on assignment to
      // succeed.
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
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

      id = R.id.senderNameText;
      TextView senderNameText = ViewBindings.findChildViewById(rootView, id);
      if (senderNameText == null) {
        break missingId;
      }

      // All four children are present by this point. Only the root's ConstraintLayout cast can
      // still fail, and it does so with ClassCastException.
      return new ItemChatTypingBinding((ConstraintLayout) rootView, animationView, guideline2,
          messageArea, senderNameText);
    }
    // For example, if only senderNameText is absent, the three earlier lookups pass and this names
    // senderNameText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
