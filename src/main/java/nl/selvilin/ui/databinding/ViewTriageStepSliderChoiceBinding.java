/*
 * Holds typed references to the views of the slider-choice triage step layout, built either by
 * inflating that layout or by binding to a root that was already inflated. Both inflate methods
 * end in bind, which looks up each required child by id in a fixed order and either returns a
 * binding whose fields are all non-null or throws naming the first id not found.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import nl.selvilin.ui.R;
import nl.selvilin.ui.triage.questionnaire.TriageQuestionnaireStepHeaderView;

public final class ViewTriageStepSliderChoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TriageQuestionnaireStepHeaderView headerView;

  @NonNull
  public final Slider inputSlider;

  @NonNull
  public final TextView maxValueText;

  @NonNull
  public final TextView minValueText;

  /**
   * Set to the layout root itself, so when built through bind this is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout questionRoot;

  @NonNull
  public final MaterialButton skipButton;

  @NonNull
  public final TextView sliderLabel;

  @NonNull
  public final LinearLayout sliderWrapper;

  public ViewTriageStepSliderChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TriageQuestionnaireStepHeaderView headerView, @NonNull Slider inputSlider,
      @NonNull TextView maxValueText, @NonNull TextView minValueText,
      @NonNull ConstraintLayout questionRoot, @NonNull MaterialButton skipButton,
      @NonNull TextView sliderLabel, @NonNull LinearLayout sliderWrapper) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.inputSlider = inputSlider;
    this.maxValueText = maxValueText;
    this.minValueText = minValueText;
    this.questionRoot = questionRoot;
    this.skipButton = skipButton;
    this.sliderLabel = sliderLabel;
    this.sliderWrapper = sliderWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTriageStepSliderChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from the layout root's
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTriageStepSliderChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the layout root; with true it would return
    // the parent, which bind cannot use.
    View root = inflater.inflate(R.layout.view_triage_step_slider_choice, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTriageStepSliderChoiceBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after any break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.headerView;
      // ViewBindings.findChildViewById searches the descendants of rootView, and the cast assumes
      // the layout declares this view type.
      TriageQuestionnaireStepHeaderView headerView =
          (TriageQuestionnaireStepHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.inputSlider;
      Slider inputSlider = (Slider) ViewBindings.findChildViewById(rootView, id);
      if (inputSlider == null) {
        break missingId;
      }

      id = R.id.maxValueText;
      TextView maxValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (maxValueText == null) {
        break missingId;
      }

      id = R.id.minValueText;
      TextView minValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minValueText == null) {
        break missingId;
      }

      // No lookup is needed because the question root is rootView; the cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.skipButton;
      MaterialButton skipButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.sliderLabel;
      TextView sliderLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sliderLabel == null) {
        break missingId;
      }

      id = R.id.sliderWrapper;
      LinearLayout sliderWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (sliderWrapper == null) {
        break missingId;
      }

      return new ViewTriageStepSliderChoiceBinding((ConstraintLayout) rootView, headerView,
          inputSlider, maxValueText, minValueText, root, skipButton, sliderLabel, sliderWrapper);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
