/*
 * Binds a ConstraintLayout root that must contain a plain View with id itemBorder and a TextView
 * with id titleView. bind searches for itemBorder first, then titleView, and throws a
 * NullPointerException naming the first id not found. getRoot returns the root handed to bind.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class ItemProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as View, so any view class carrying the itemBorder id satisfies the lookup.
   */
  @NonNull
  public final View itemBorder;

  @NonNull
  public final TextView titleView;

  public ItemProfileBinding(@NonNull ConstraintLayout rootView, @NonNull View itemBorder,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.itemBorder = itemBorder;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.itemBorder;
      View itemBorder = ViewBindings.findChildViewById(rootView, id);
      if (itemBorder == null) {
        break missingId;
      }

      // Reached only when itemBorder exists; if titleView is then missing, the message carries the
      // resource name of R.id.titleView.
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemProfileBinding((ConstraintLayout) rootView, itemBorder, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
