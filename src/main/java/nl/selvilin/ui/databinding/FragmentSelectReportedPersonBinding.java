/*
 * Binds the screen for choosing who is being reported: two TextViews for the choices, a title, a
 * toolbar and a footer bound as a nested TwoButtonFooterBinding, under a ConstraintLayout root.
 * inflate creates the tree and then calls bind. bind resolves the footer first and the other views
 * after it, and throws on the first id it cannot find.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentSelectReportedPersonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding for the included footer, so its child views are reached through this object.
   */
  @NonNull
  public final TwoButtonFooterBinding footer;

  @NonNull
  public final TextView myself;

  @NonNull
  public final TextView others;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarView toolbarView;

  public FragmentSelectReportedPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TwoButtonFooterBinding footer, @NonNull TextView myself, @NonNull TextView others,
      @NonNull TextView title, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.footer = footer;
    this.myself = myself;
    this.others = others;
    this.title = title;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectReportedPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_select_reported_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectReportedPersonBinding bind(@NonNull View rootView) {
    int id;
    // The footer is checked first, so a broken footer layout fails before myself, others, title or
    // toolbarView are looked up. Each later break leaves id at the view that was missing.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Throws from inside TwoButtonFooterBinding.bind if the footer lacks one of its own required
      // children.
      TwoButtonFooterBinding footerBinding = TwoButtonFooterBinding.bind(footer);

      id = R.id.myself;
      TextView myself = ViewBindings.findChildViewById(rootView, id);
      if (myself == null) {
        break missingId;
      }

      id = R.id.others;
      TextView others = ViewBindings.findChildViewById(rootView, id);
      if (others == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSelectReportedPersonBinding((ConstraintLayout) rootView, footerBinding,
          myself, others, title, toolbarView);
    }
    // Names the missing view by its package:id/name resource string, for example
    // <package>:id/others when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
