/*
 * Binds a ConstraintLayout root that holds an ImageView disclaimerIcon and a TextView
 * disclaimerTextView. The root itself fills disclaimerLayout, so that field and rootView are one
 * object. bind finds the icon, then the text, and throws a NullPointerException naming whichever
 * id is absent first.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class LayoutInformationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView disclaimerIcon;

  /**
   * Not a separate child: bind assigns the outer view here, so changing this view's layout params
   * or visibility affects the whole layout.
   */
  @NonNull
  public final ConstraintLayout disclaimerLayout;

  @NonNull
  public final TextView disclaimerTextView;

  public LayoutInformationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView disclaimerIcon, @NonNull ConstraintLayout disclaimerLayout,
      @NonNull TextView disclaimerTextView) {
    this.rootView = rootView;
    this.disclaimerIcon = disclaimerIcon;
    this.disclaimerLayout = disclaimerLayout;
    this.disclaimerTextView = disclaimerTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInformationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.disclaimerIcon;
      ImageView disclaimerIcon = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerIcon == null) {
        break missingId;
      }

      // Cast after the icon lookup but before the text lookup, so a root of another type throws
      // ClassCastException only when the icon was found.
      ConstraintLayout disclaimerLayout = (ConstraintLayout) rootView;

      id = R.id.disclaimerTextView;
      TextView disclaimerTextView = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerTextView == null) {
        break missingId;
      }

      return new LayoutInformationBinding((ConstraintLayout) rootView, disclaimerIcon,
          disclaimerLayout, disclaimerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
