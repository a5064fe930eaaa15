/*
 * Binds a multiple-choice row: a ConstraintLayout root with a checkbox and a title text. Bind
 * finds the checkbox and the title by id, throwing a NullPointerException naming the first absent
 * one. The root is exposed twice, as rootView and as root, which hold the same object.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class ItemChoiceMultiBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  /**
   * This is the same object as rootView: bind casts the root view itself rather than looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  public ItemChoiceMultiBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ConstraintLayout root, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChoiceMultiBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The cast runs between the two lookups. A missing checkbox is still reported first, but a
      // root that is not a ConstraintLayout throws ClassCastException before title is checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Both the cast root and the root passed as rootView refer to one view, so the two fields
      // are always identical.
      return new ItemChoiceMultiBinding((ConstraintLayout) rootView, checkbox, root, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
