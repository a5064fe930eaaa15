/*
 * Binds a ConstraintLayout root that must hold a TextView with id notFoundButton. bind throws a
 * NullPointerException naming that id when it is absent, and otherwise returns the pair.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class ItemSearchNotFoundBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView notFoundButton;

  public ItemSearchNotFoundBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notFoundButton) {
    this.rootView = rootView;
    this.notFoundButton = notFoundButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchNotFoundBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so the failure path after it can still read which
    // lookup failed. With one child, it is always R.id.notFoundButton there.
    int id;
    missingId: {
      id = R.id.notFoundButton;
      TextView notFoundButton = ViewBindings.findChildViewById(rootView, id);
      if (notFoundButton == null) {
        break missingId;
      }

      return new ItemSearchNotFoundBinding((ConstraintLayout) rootView, notFoundButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
