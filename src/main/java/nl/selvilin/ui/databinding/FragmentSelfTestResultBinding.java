/*
 * Binds the self-test result layout: a border, a completion button, a RecyclerView for results and
 * a toolbar, under a ConstraintLayout root. inflate creates the tree and calls bind. bind looks up
 * each child in order and either builds the binding or throws naming the first missing id. Filling
 * the RecyclerView with an adapter is left to whoever holds the binding.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentSelfTestResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Button completeSelfTestButton;

  @NonNull
  public final RecyclerView resultsRecycler;

  @NonNull
  public final ToolbarView toolbarView;

  public FragmentSelfTestResultBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull Button completeSelfTestButton, @NonNull RecyclerView resultsRecycler,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.border = border;
    this.completeSelfTestButton = completeSelfTestButton;
    this.resultsRecycler = resultsRecycler;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfTestResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. When attachToParent is true it must be
    // non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_self_test_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfTestResultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves the failing id for the message. For
    // example, if completeSelfTestButton is missing, the message names R.id.completeSelfTestButton
    // and resultsRecycler and toolbarView are skipped.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.completeSelfTestButton;
      Button completeSelfTestButton = ViewBindings.findChildViewById(rootView, id);
      if (completeSelfTestButton == null) {
        break missingId;
      }

      id = R.id.resultsRecycler;
      // Only the view is fetched here, so the RecyclerView has no adapter or layout manager set by
      // this code.
      RecyclerView resultsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (resultsRecycler == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException.
      return new FragmentSelfTestResultBinding((ConstraintLayout) rootView, border,
          completeSelfTestButton, resultsRecycler, toolbarView);
    }
    // Turns the failing int id into its package:id/name resource string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
