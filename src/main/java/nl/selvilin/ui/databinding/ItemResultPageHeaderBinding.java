/*
 * Binds a LinearLayout root holding two TextViews, resultDescription and resultTitle. The root
 * itself also fills the root field, so root and rootView refer to the same object. bind looks up
 * the description before the title and throws a NullPointerException naming whichever is absent
 * first.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class ItemResultPageHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView resultDescription;

  @NonNull
  public final TextView resultTitle;

  /**
   * Not looked up by id: bind assigns the outer LinearLayout here, the same instance that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout root;

  public ItemResultPageHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resultDescription, @NonNull TextView resultTitle,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.resultDescription = resultDescription;
    this.resultTitle = resultTitle;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultPageHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.resultDescription;
      TextView resultDescription = ViewBindings.findChildViewById(rootView, id);
      if (resultDescription == null) {
        break missingId;
      }

      id = R.id.resultTitle;
      TextView resultTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultTitle == null) {
        break missingId;
      }

      // Placed after both lookups, so the cast to LinearLayout is attempted only when both text
      // views were found; a root of another type then throws ClassCastException.
      LinearLayout root = (LinearLayout) rootView;

      return new ItemResultPageHeaderBinding((LinearLayout) rootView, resultDescription, resultTitle,
          root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
