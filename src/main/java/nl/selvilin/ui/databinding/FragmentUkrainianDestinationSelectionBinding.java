/*
 * Binds the fragment_ukrainian_destination_selection layout, rooted at a ConstraintLayout, to
 * typed fields. These cover a toolbar, a steps header, title and description texts, a search
 * field, a NestedScrollView, a RecyclerView, a progress bar and a two-button footer wrapped in its
 * own nested binding. inflate builds the tree and hands the root to bind, which resolves nine
 * children by id in a fixed order and throws naming the first one it cannot find.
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

public final class FragmentUkrainianDestinationSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView destinationNestedScroll;

  @NonNull
  public final TwoButtonFooterBinding footer;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextView selectDestinationDescription;

  @NonNull
  public final TextView selectDestinationTitle;

  @NonNull
  public final OnboardingStepsHeader stepsCounter;

  @NonNull
  public final ToolbarView toolbarView;

  public FragmentUkrainianDestinationSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView destinationNestedScroll, @NonNull TwoButtonFooterBinding footer,
      @NonNull ProgressBar progressBar2, @NonNull RecyclerView recyclerview,
      @NonNull TextInputEditText searchEditText, @NonNull TextView selectDestinationDescription,
      @NonNull TextView selectDestinationTitle, @NonNull OnboardingStepsHeader stepsCounter,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.destinationNestedScroll = destinationNestedScroll;
    this.footer = footer;
    this.progressBar2 = progressBar2;
    this.recyclerview = recyclerview;
    this.searchEditText = searchEditText;
    this.selectDestinationDescription = selectDestinationDescription;
    this.selectDestinationTitle = selectDestinationTitle;
    this.stepsCounter = stepsCounter;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent supplies layout parameters during inflation even when not attaching. With
   * attachToParent true the root is added to parent, so parent may then not be null.
   */
  @NonNull
  public static FragmentUkrainianDestinationSelectionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ukrainian_destination_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUkrainianDestinationSelectionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    // Lookup order follows field order. For example, when both searchEditText and toolbarView are
    // absent, the exception names searchEditText, because it is checked first and the block is
    // left at once.
    missingId: {
      id = R.id.destinationNestedScroll;
      NestedScrollView destinationNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (destinationNestedScroll == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The nested bind runs as soon as the footer view is found, before the remaining seven
      // lookups, so it is done even if a later child turns out to be missing.
      TwoButtonFooterBinding binding_footer = TwoButtonFooterBinding.bind(footer);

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

      id = R.id.selectDestinationDescription;
      TextView selectDestinationDescription = ViewBindings.findChildViewById(rootView, id);
      if (selectDestinationDescription == null) {
        break missingId;
      }

      id = R.id.selectDestinationTitle;
      TextView selectDestinationTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectDestinationTitle == null) {
        break missingId;
      }

      // The layout id is steps_counter, spelled differently from the field stepsCounter, and the
      // same id is used for the steps header in the trial setup layout's binding.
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

      return new FragmentUkrainianDestinationSelectionBinding((ConstraintLayout) rootView,
          destinationNestedScroll, binding_footer, progressBar2, recyclerview, searchEditText,
          selectDestinationDescription, selectDestinationTitle, stepsCounter, toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
