/*
 * Holds typed references to the general practitioner selection layout's root and child views so
 * screen code avoids repeated lookups. inflate turns the layout resource into a view tree and
 * passes its root to bind. bind resolves each required child by id and wraps the included footer
 * in its own binding. It calls the constructor only after all of these steps succeed. Every field
 * is final and set once, and getRoot exposes the ConstraintLayout at the top of the tree.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.OnboardingStepsHeader;
import nl.selvilin.ui.views.ToolbarView;

/**
 * View binding for the fragment_general_practitioner_selection layout.
 */
public final class FragmentGeneralPractitionerSelectionBinding implements ViewBinding {

  /**
   * Top of the inflated tree; bind casts the view it receives to ConstraintLayout, so a layout
   * with another root type fails there with a ClassCastException.
   */
  public final ConstraintLayout rootView;

  /**
   * A nested binding over the included footer layout rather than a raw view, so the footer's
   * children are reached through that object's own fields.
   */
  public final TwoButtonFooterBinding footer;

  public final NestedScrollView generalPractitionerNestedScroll;

  public final ProgressBar progressBar2;

  public final RecyclerView recyclerview;

  public final TextInputEditText searchEditText;

  public final TextView selectGeneralPractitionerDescription;

  public final TextView selectGeneralPractitionerTitle;

  /**
   * Found under the resource id steps_counter, whose name differs from this field's name.
   */
  public final OnboardingStepsHeader stepsCounter;

  public final ToolbarView toolbarView;

  public FragmentGeneralPractitionerSelectionBinding(ConstraintLayout rootView,
      TwoButtonFooterBinding footer, NestedScrollView generalPractitionerNestedScroll,
      ProgressBar progressBar2, RecyclerView recyclerview, TextInputEditText searchEditText,
      TextView selectGeneralPractitionerDescription, TextView selectGeneralPractitionerTitle,
      OnboardingStepsHeader stepsCounter, ToolbarView toolbarView) {
    this.rootView = rootView;
    this.footer = footer;
    this.generalPractitionerNestedScroll = generalPractitionerNestedScroll;
    this.progressBar2 = progressBar2;
    this.recyclerview = recyclerview;
    this.searchEditText = searchEditText;
    this.selectGeneralPractitionerDescription = selectGeneralPractitionerDescription;
    this.selectGeneralPractitionerTitle = selectGeneralPractitionerTitle;
    this.stepsCounter = stepsCounter;
    this.toolbarView = toolbarView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentGeneralPractitionerSelectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true, so parent only supplies
    // layout parameters here and the attach happens explicitly below.
    View root = inflater.inflate(R.layout.fragment_general_practitioner_selection, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentGeneralPractitionerSelectionBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer is bound as a sub-binding as soon as it is found, so any lookups inside it run
      // before the remaining ids below are checked.
      TwoButtonFooterBinding footerBinding = TwoButtonFooterBinding.bind(footer);

      id = R.id.generalPractitionerNestedScroll;
      // findChildViewById searches below rootView, not rootView itself, and returns the match
      // typed to the variable; a view with this id but another class fails here with a
      // ClassCastException.
      NestedScrollView generalPractitionerNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (generalPractitionerNestedScroll == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.selectGeneralPractitionerDescription;
      TextView selectGeneralPractitionerDescription = ViewBindings.findChildViewById(rootView, id);
      if (selectGeneralPractitionerDescription == null) {
        break missingId;
      }

      id = R.id.selectGeneralPractitionerTitle;
      TextView selectGeneralPractitionerTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectGeneralPractitionerTitle == null) {
        break missingId;
      }

      id = R.id.steps_counter;
      OnboardingStepsHeader stepsCounter = ViewBindings.findChildViewById(rootView, id);
      if (stepsCounter == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded, so every argument passed here is non-null.
      return new FragmentGeneralPractitionerSelectionBinding((ConstraintLayout) rootView, footerBinding,
          generalPractitionerNestedScroll, progressBar2, recyclerview, searchEditText,
          selectGeneralPractitionerDescription, selectGeneralPractitionerTitle, stepsCounter,
          toolbarView);
    }
    // id still holds the lookup that failed; if both searchEditText and toolbarView are absent,
    // the break happens at searchEditText, so that name is reported. getResourceName returns the
    // full package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
