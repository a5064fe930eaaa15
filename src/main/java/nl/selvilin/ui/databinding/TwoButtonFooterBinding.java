/*
 * Binds the two-button footer layout: a border, guideline5, next and previous entries each held as
 * a LinearLayout plus two further views, and a progress bar. No inflate method exists here, so
 * callers must hand an already inflated view to bind. bind looks up nine child ids in order and
 * throws on the first absent one. On success every field holds the view found, and the root is
 * reachable as a ConstraintLayout through getRoot.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

public final class TwoButtonFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final LinearLayout nextButton;

  @NonNull
  public final MaterialButton nextButtonImage;

  @NonNull
  public final ImageView nextButtonText;

  @NonNull
  public final LinearLayout previousButton;

  @NonNull
  public final ImageView previousButtonImage;

  @NonNull
  public final MaterialButton previousButtonText;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The constructor takes pairs of same-typed views (two LinearLayouts, two MaterialButtons, two
   * ImageViews), so arguments swapped within a pair still compile; bind passes them in declared
   * field order.
   */
  public TwoButtonFooterBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull Guideline guideline5, @NonNull LinearLayout nextButton,
      @NonNull MaterialButton nextButtonImage, @NonNull ImageView nextButtonText,
      @NonNull LinearLayout previousButton, @NonNull ImageView previousButtonImage,
      @NonNull MaterialButton previousButtonText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.border = border;
    this.guideline5 = guideline5;
    this.nextButton = nextButton;
    this.nextButtonImage = nextButtonImage;
    this.nextButtonText = nextButtonText;
    this.previousButton = previousButton;
    this.previousButtonImage = previousButtonImage;
    this.previousButtonText = previousButtonText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoButtonFooterBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so that, after a break, id names the view that failed;
    // the order here fixes which one is reported when several are missing, e.g. border before
    // guideline5.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.nextButton;
      LinearLayout nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextButtonImage;
      MaterialButton nextButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonImage == null) {
        break missingId;
      }

      id = R.id.nextButtonText;
      ImageView nextButtonText = ViewBindings.findChildViewById(rootView, id);
      if (nextButtonText == null) {
        break missingId;
      }

      id = R.id.previousButton;
      LinearLayout previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.previousButtonImage;
      ImageView previousButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (previousButtonImage == null) {
        break missingId;
      }

      id = R.id.previousButtonText;
      MaterialButton previousButtonText = ViewBindings.findChildViewById(rootView, id);
      if (previousButtonText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new TwoButtonFooterBinding((ConstraintLayout) rootView, border, guideline5, nextButton,
          nextButtonImage, nextButtonText, previousButton, previousButtonImage, previousButtonText,
          progressBar);
    }
    // getResourceName converts the failing id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
