/*
 * Holds typed references to the migration layout's root, guideline, buttons, texts, icon and
 * loading indicator. inflate builds the view tree from the layout resource and passes its root to
 * bind. bind resolves each child by id in a fixed order and constructs the binding only when every
 * one is present. It throws with the missing view's resource name otherwise. The fields are final,
 * so a binding keeps the same views for its whole life.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

/**
 * View binding for the fragment_migration layout.
 */
public final class FragmentMigrationBinding implements ViewBinding {

  /**
   * bind casts the view it receives to ConstraintLayout, so a different root type in the layout
   * fails with a ClassCastException.
   */
  public final ConstraintLayout rootView;

  /**
   * A Guideline is a positioning aid of ConstraintLayout that is not drawn, yet bind still
   * requires it to be present.
   */
  public final Guideline guideline6;

  public final Button migrationActionButton;

  public final Button migrationDeleteButton;

  public final TextView migrationErrorText;

  public final ImageView migrationIcon;

  public final ProgressBar migrationLoading;

  public final TextView migrationTitle;

  /**
   * Stores the views without null checks; bind reaches this constructor only after every lookup
   * returned non-null.
   */
  public FragmentMigrationBinding(ConstraintLayout rootView, Guideline guideline6,
      Button migrationActionButton, Button migrationDeleteButton, TextView migrationErrorText,
      ImageView migrationIcon, ProgressBar migrationLoading, TextView migrationTitle) {
    this.rootView = rootView;
    this.guideline6 = guideline6;
    this.migrationActionButton = migrationActionButton;
    this.migrationDeleteButton = migrationDeleteButton;
    this.migrationErrorText = migrationErrorText;
    this.migrationIcon = migrationIcon;
    this.migrationLoading = migrationLoading;
    this.migrationTitle = migrationTitle;
  }

  /**
   * Narrows the return type to ConstraintLayout, so callers need no cast to reach the root.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMigrationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back; attaching to parent happens below
    // only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_migration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMigrationBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.guideline6;
      // The guideline is checked first, so if it and any later child are both missing, the
      // guideline's id is the one reported.
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      id = R.id.migrationActionButton;
      Button migrationActionButton = ViewBindings.findChildViewById(rootView, id);
      if (migrationActionButton == null) {
        break missingId;
      }

      id = R.id.migrationDeleteButton;
      Button migrationDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (migrationDeleteButton == null) {
        break missingId;
      }

      id = R.id.migrationErrorText;
      TextView migrationErrorText = ViewBindings.findChildViewById(rootView, id);
      if (migrationErrorText == null) {
        break missingId;
      }

      id = R.id.migrationIcon;
      ImageView migrationIcon = ViewBindings.findChildViewById(rootView, id);
      if (migrationIcon == null) {
        break missingId;
      }

      id = R.id.migrationLoading;
      ProgressBar migrationLoading = ViewBindings.findChildViewById(rootView, id);
      if (migrationLoading == null) {
        break missingId;
      }

      id = R.id.migrationTitle;
      TextView migrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (migrationTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeeded; the arguments follow the constructor's
      // parameter order.
      return new FragmentMigrationBinding((ConstraintLayout) rootView, guideline6,
          migrationActionButton, migrationDeleteButton, migrationErrorText, migrationIcon,
          migrationLoading, migrationTitle);
    }
    // id names the lookup that broke out of the block; with migrationIcon and migrationTitle both
    // missing, migrationIcon is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
