/*
 * Holds typed references to the views of the fragment_general_center_selection layout: title and
 * description texts, a search field, a RecyclerView list, a progress bar, a NestedScrollView, a
 * steps header, a toolbar and a two-button footer. The footer is wrapped into a
 * TwoButtonFooterBinding as soon as it is found. inflate creates the layout and passes its root to
 * bind. bind resolves the ids in order and either returns the full binding or throws with the name
 * of the first id that did not resolve.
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

import com.google.android.material.textfield.TextInputEditText;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.OnboardingStepsHeader;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentGeneralCenterSelectionBinding implements ViewBinding {
  /**
   * bind casts the view it is given to ConstraintLayout, so the layout's root must be one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A nested binding for the footer view, not the view itself.
   */
  @NonNull
  public final TwoButtonFooterBinding footer;

  /**
   * A NestedScrollView child, found by id under the ConstraintLayout root.
   */
  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextView selectGeneralCenterDescription;

  @NonNull
  public final TextView selectGeneralCenterTitle;

  /**
   * Looked up through R.id.steps_counter, whose name differs from this field's camel-case name.
   */
  @NonNull
  public final OnboardingStepsHeader stepsCounter;

  @NonNull
  public final ToolbarView toolbarView;

  /**
   * Stores the given objects as they are; bind is what ensures none of them is missing.
   */
  public FragmentGeneralCenterSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TwoButtonFooterBinding footer, @NonNull NestedScrollView nestedScroll,
      @NonNull ProgressBar progressBar2, @NonNull RecyclerView recyclerview,
      @NonNull TextInputEditText searchEditText, @NonNull TextView selectGeneralCenterDescription,
      @NonNull TextView selectGeneralCenterTitle, @NonNull OnboardingStepsHeader stepsCounter,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.footer = footer;
    this.nestedScroll = nestedScroll;
    this.progressBar2 = progressBar2;
    this.recyclerview = recyclerview;
    this.searchEditText = searchEditText;
    this.selectGeneralCenterDescription = selectGeneralCenterDescription;
    this.selectGeneralCenterTitle = selectGeneralCenterTitle;
    this.stepsCounter = stepsCounter;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGeneralCenterSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; if attachToParent is true, parent must be non-null for addView
    // below.
    View root = inflater.inflate(R.layout.fragment_general_center_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGeneralCenterSelectionBinding bind(@NonNull View rootView) {
    int id;
    // Falling out of this block means one lookup returned null, and id then holds that lookup's
    // id; the return is reached only when all nine children resolve.
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Wraps the footer immediately, so its own binding is built before any later id here is
      // checked.
      TwoButtonFooterBinding binding_footer = TwoButtonFooterBinding.bind(footer);

      id = R.id.nestedScroll;
      NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (nestedScroll == null) {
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

      id = R.id.selectGeneralCenterDescription;
      TextView selectGeneralCenterDescription = ViewBindings.findChildViewById(rootView, id);
      if (selectGeneralCenterDescription == null) {
        break missingId;
      }

      id = R.id.selectGeneralCenterTitle;
      TextView selectGeneralCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectGeneralCenterTitle == null) {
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

      // Passes the footer binding, not the raw footer view, and casts the root only after every
      // lookup succeeded.
      return new FragmentGeneralCenterSelectionBinding((ConstraintLayout) rootView,
          binding_footer, nestedScroll, progressBar2, recyclerview, searchEditText,
          selectGeneralCenterDescription, selectGeneralCenterTitle, stepsCounter, toolbarView);
    }
    // getResourceName gives the readable name of the id that failed, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
