/*
 * Binds the fragment_trajectory_list layout, a ConstraintLayout holding a RecyclerView and a
 * ToolbarView, to typed fields. inflate creates the tree and passes the root to bind, which
 * resolves both children by id and throws naming the first one it cannot find.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentTrajectoryListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ToolbarView toolbarView;

  public FragmentTrajectoryListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerview, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.recyclerview = recyclerview;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent with attachToParent false lets the inflater build the root's layout parameters
   * from parent. The root is added to parent only when attachToParent is true, which then requires
   * a non-null parent.
   */
  @NonNull
  public static FragmentTrajectoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trajectory_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrajectoryListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    // Only two lookups are made. If recyclerview is missing, the exception names recyclerview and
    // toolbarView is never searched for.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      return new FragmentTrajectoryListBinding((ConstraintLayout) rootView, recyclerview,
          toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
