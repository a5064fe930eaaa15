/*
 * Holds typed references to the main triage layout's root and child views, including the
 * questionnaire slider and a nested footer binding. inflate builds the tree from the layout
 * resource and hands its root to bind. bind looks up each child in a fixed order and stops at the
 * first one that is missing. It constructs the binding only when all lookups succeed, and the
 * final fields stay fixed after that.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenrelia.questionnaire.ui.questionnaireview.defaults.ViewSlider;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;

/**
 * View binding for the fragment_main_triage layout.
 */
public final class FragmentMainTriageBinding implements ViewBinding {

  /**
   * bind casts the view it receives to ConstraintLayout, so the layout must have one at its top or
   * binding fails with a ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final FrameLayout disablingView;

  /**
   * Binding of the included footer layout, built from the view found under R.id.footer.
   */
  public final TwoButtonFooterBinding footer;

  public final ProgressBar progressBar;

  public final NestedScrollView scrollView;

  public final ToolbarView toolbarView;

  public final ViewSlider viewSlider;

  public FragmentMainTriageBinding(ConstraintLayout rootView, FrameLayout disablingView,
      TwoButtonFooterBinding footer, ProgressBar progressBar, NestedScrollView scrollView,
      ToolbarView toolbarView, ViewSlider viewSlider) {
    this.rootView = rootView;
    this.disablingView = disablingView;
    this.footer = footer;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.toolbarView = toolbarView;
    this.viewSlider = viewSlider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater gets parent with attachToRoot false, so layout parameters come from parent while
   * adding to it stays under the attachToParent flag.
   */
  public static FragmentMainTriageBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_triage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentMainTriageBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.disablingView;
      FrameLayout disablingView = ViewBindings.findChildViewById(rootView, id);
      if (disablingView == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Wraps the raw footer view in its own binding at this point, before the remaining ids are
      // checked.
      TwoButtonFooterBinding footerBinding = TwoButtonFooterBinding.bind(footer);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.viewSlider;
      // The found view must be a ViewSlider; a view of another class under this id fails this
      // assignment with a ClassCastException.
      ViewSlider viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so no argument here is null.
      return new FragmentMainTriageBinding((ConstraintLayout) rootView, disablingView, footerBinding,
          progressBar, scrollView, toolbarView, viewSlider);
    }
    // id holds the last lookup tried; with progressBar and viewSlider both missing, progressBar is
    // reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
