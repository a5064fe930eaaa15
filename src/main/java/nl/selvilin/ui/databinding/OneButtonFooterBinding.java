/*
 * Binds a ConstraintLayout root holding a plain View border, a Guideline guideline5 and a
 * MaterialButton nextButton. bind looks them up in that order and throws a NullPointerException
 * with the resource name of the first one not found. Otherwise it wraps all four views.
 */
package nl.selvilin.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

public final class OneButtonFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as View, so any view class with the border id passes the lookup.
   */
  @NonNull
  public final View border;

  /**
   * A Guideline is a ConstraintLayout helper view. It is bound like the other children and must
   * exist for bind to succeed.
   */
  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final MaterialButton nextButton;

  public OneButtonFooterBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull Guideline guideline5, @NonNull MaterialButton nextButton) {
    this.rootView = rootView;
    this.border = border;
    this.guideline5 = guideline5;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OneButtonFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      // Searched last, so a layout missing both guideline5 and nextButton reports guideline5.
      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new OneButtonFooterBinding((ConstraintLayout) rootView, border, guideline5,
          nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
