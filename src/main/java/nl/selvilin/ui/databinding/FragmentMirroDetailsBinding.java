/*
 * Holds typed references to the Mirro details layout's root, button, loading overlay, texts,
 * scroll view and toolbar. inflate builds the tree from the layout resource and hands its root to
 * bind. bind looks up each child in a fixed order and builds the binding only when all of them are
 * found. It throws with the resource name of the first missing child otherwise.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;

/**
 * View binding for the fragment_mirro_details layout.
 */
public final class FragmentMirroDetailsBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final MaterialButton goToMirro;

  /**
   * Typed as FrameLayout, so bind rejects a view of another class under this id with a
   * ClassCastException.
   */
  public final FrameLayout goToMirroLoading;

  public final TextView mirroDescription;

  public final TextView mirroTitle;

  public final NestedScrollView scrollView;

  public final ToolbarView toolbarView;

  /**
   * Takes the views without null checks; bind passes only views that were found.
   */
  public FragmentMirroDetailsBinding(ConstraintLayout rootView, MaterialButton goToMirro,
      FrameLayout goToMirroLoading, TextView mirroDescription, TextView mirroTitle,
      NestedScrollView scrollView, ToolbarView toolbarView) {
    this.rootView = rootView;
    this.goToMirro = goToMirro;
    this.goToMirroLoading = goToMirroLoading;
    this.mirroDescription = mirroDescription;
    this.mirroTitle = mirroTitle;
    this.scrollView = scrollView;
    this.toolbarView = toolbarView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentMirroDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so parent only supplies layout parameters; the attach is done
    // explicitly when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_mirro_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMirroDetailsBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.goToMirro;
      // findChildViewById searches below rootView, not rootView itself, and returns the match
      // typed to the variable.
      MaterialButton goToMirro = ViewBindings.findChildViewById(rootView, id);
      if (goToMirro == null) {
        break missingId;
      }

      id = R.id.goToMirroLoading;
      FrameLayout goToMirroLoading = ViewBindings.findChildViewById(rootView, id);
      if (goToMirroLoading == null) {
        break missingId;
      }

      id = R.id.mirroDescription;
      TextView mirroDescription = ViewBindings.findChildViewById(rootView, id);
      if (mirroDescription == null) {
        break missingId;
      }

      id = R.id.mirroTitle;
      TextView mirroTitle = ViewBindings.findChildViewById(rootView, id);
      if (mirroTitle == null) {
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

      // Reached only after all six lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentMirroDetailsBinding((ConstraintLayout) rootView, goToMirro,
          goToMirroLoading, mirroDescription, mirroTitle, scrollView, toolbarView);
    }
    // With goToMirroLoading and toolbarView both missing, goToMirroLoading is reported because its
    // check comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
