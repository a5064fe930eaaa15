/*
 * Binds the views of the fragment_splash layout, rooted at a ConstraintLayout, to typed fields: a
 * guideline, two image views and a text view. inflate creates the tree and passes its root to
 * bind, which resolves the four children by id in declaration order and throws on the first one
 * absent.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Guideline is a ConstraintLayout helper used for positioning, but it is still a required
   * child here, so its absence makes bind fail like any other view.
   */
  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView selviLinLogo;

  @NonNull
  public final ImageView splashLogoImage;

  @NonNull
  public final TextView splashText;

  public FragmentSplashBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline3,
      @NonNull ImageView selviLinLogo, @NonNull ImageView splashLogoImage,
      @NonNull TextView splashText) {
    this.rootView = rootView;
    this.guideline3 = guideline3;
    this.selviLinLogo = selviLinLogo;
    this.splashLogoImage = splashLogoImage;
    this.splashText = splashText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in the order guideline3, selviLinLogo, splashLogoImage, splashText. The first null
   * lookup ends the block with id still set to that view's resource id, and that id's name goes
   * into the exception message.
   */
  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    missingId: {
      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.selviLinLogo;
      ImageView selviLinLogo = ViewBindings.findChildViewById(rootView, id);
      if (selviLinLogo == null) {
        break missingId;
      }

      id = R.id.splashLogoImage;
      ImageView splashLogoImage = ViewBindings.findChildViewById(rootView, id);
      if (splashLogoImage == null) {
        break missingId;
      }

      id = R.id.splashText;
      TextView splashText = ViewBindings.findChildViewById(rootView, id);
      if (splashText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is done only once every child has been found, so a layout
      // with another root type fails here with ClassCastException.
      return new FragmentSplashBinding((ConstraintLayout) rootView, guideline3, selviLinLogo,
          splashLogoImage, splashText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
