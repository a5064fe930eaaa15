/*
 * Binds the fragment_advice layout to a holder with eight views: a title and description, a chat
 * button, a close-trajectory button with its progress bar, a RecyclerView, a NestedScrollView and
 * the project's ToolbarView. bind checks the eight ids one after another and builds the holder
 * only when every view exists. inflate creates the tree from a LayoutInflater and then calls bind,
 * which fragments can also call directly on an existing root. getRoot returns the ConstraintLayout
 * at the top.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentAdviceBinding implements ViewBinding {
  /**
   * The top view of the fragment's layout, returned by getRoot and required by bind to be a
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView adviceDescription;

  @NonNull
  public final TextView adviceTitle;

  @NonNull
  public final MaterialButton chatButton;

  /**
   * closeTrajectoryButton and closeTrajectoryLoading are separate fields, so callers toggle the
   * button and the ProgressBar independently; neither is shown or hidden here.
   */
  @NonNull
  public final MaterialButton closeTrajectoryButton;

  @NonNull
  public final ProgressBar closeTrajectoryLoading;

  /**
   * The list view; this class only holds the reference, and setting an adapter and layout manager
   * is left to the caller.
   */
  @NonNull
  public final RecyclerView mirroRecyclerView;

  /**
   * Held as NestedScrollView, so the view under this id must be that type or a subclass.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The project's own toolbar view, found by id like the platform widgets.
   */
  @NonNull
  public final ToolbarView toolbarView;

  /**
   * Receives the root and the eight children in the order bind resolves them.
   */
  public FragmentAdviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adviceDescription, @NonNull TextView adviceTitle,
      @NonNull MaterialButton chatButton, @NonNull MaterialButton closeTrajectoryButton,
      @NonNull ProgressBar closeTrajectoryLoading, @NonNull RecyclerView mirroRecyclerView,
      @NonNull NestedScrollView scrollView, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.adviceDescription = adviceDescription;
    this.adviceTitle = adviceTitle;
    this.chatButton = chatButton;
    this.closeTrajectoryButton = closeTrajectoryButton;
    this.closeTrajectoryLoading = closeTrajectoryLoading;
    this.mirroRecyclerView = mirroRecyclerView;
    this.scrollView = scrollView;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching is done once below, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_advice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The eight lookups run alphabetically by id from adviceDescription to toolbarView, and the
      // first one that returns null ends the block.
      id = R.id.adviceDescription;
      TextView adviceDescription = ViewBindings.findChildViewById(rootView, id);
      if (adviceDescription == null) {
        break missingId;
      }

      id = R.id.adviceTitle;
      TextView adviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (adviceTitle == null) {
        break missingId;
      }

      id = R.id.chatButton;
      MaterialButton chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.closeTrajectoryButton;
      MaterialButton closeTrajectoryButton = ViewBindings.findChildViewById(rootView, id);
      if (closeTrajectoryButton == null) {
        break missingId;
      }

      id = R.id.closeTrajectoryLoading;
      // A wrong type under any of these ids, such as a non-ProgressBar here, throws
      // ClassCastException at the assignment rather than the missing-view error.
      ProgressBar closeTrajectoryLoading = ViewBindings.findChildViewById(rootView, id);
      if (closeTrajectoryLoading == null) {
        break missingId;
      }

      id = R.id.mirroRecyclerView;
      RecyclerView mirroRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mirroRecyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Reached only when all eight views were found; the root cast requires a ConstraintLayout at
      // the top of the layout.
      return new FragmentAdviceBinding((ConstraintLayout) rootView, adviceDescription, adviceTitle,
          chatButton, closeTrajectoryButton, closeTrajectoryLoading, mirroRecyclerView, scrollView,
          toolbarView);
    }
    // Builds the message from the id stored just before the failed lookup; for example, a layout
    // lacking scrollView and toolbarView reports scrollView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
