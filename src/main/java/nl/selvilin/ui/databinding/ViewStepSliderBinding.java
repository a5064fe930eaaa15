/*
 * Binds one slider questionnaire step: a ConstraintLayout root holding a header view, a Material
 * slider with three text views, a wrapper layout, a next button, a border view and a guideline.
 * inflate creates the layout and optionally attaches it to a parent, then passes the root to bind.
 * bind looks up the nine required children by ID, takes questionRoot straight from the root, and
 * builds the holder only when every lookup succeeds; otherwise it throws with the resource name of
 * the first missing ID. rootView and questionRoot therefore refer to the same view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import nl.selvilin.selftest.selftest.questionnaire.QuestionnaireStepHeaderView;
import nl.selvilin.ui.R;

public final class ViewStepSliderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final QuestionnaireStepHeaderView headerView;

  @NonNull
  public final Slider inputSlider;

  @NonNull
  public final TextView maxValueText;

  @NonNull
  public final TextView minValueText;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ConstraintLayout questionRoot;

  @NonNull
  public final TextView sliderLabel;

  /**
   * A LinearLayout required by bind; this class keeps the reference and does not change it.
   */
  @NonNull
  public final LinearLayout sliderWrapper;

  public ViewStepSliderBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull Guideline guideline5, @NonNull QuestionnaireStepHeaderView headerView,
      @NonNull Slider inputSlider, @NonNull TextView maxValueText, @NonNull TextView minValueText,
      @NonNull MaterialButton nextButton, @NonNull ConstraintLayout questionRoot,
      @NonNull TextView sliderLabel, @NonNull LinearLayout sliderWrapper) {
    this.rootView = rootView;
    this.border = border;
    this.guideline5 = guideline5;
    this.headerView = headerView;
    this.inputSlider = inputSlider;
    this.maxValueText = maxValueText;
    this.minValueText = minValueText;
    this.nextButton = nextButton;
    this.questionRoot = questionRoot;
    this.sliderLabel = sliderLabel;
    this.sliderWrapper = sliderWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStepSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root whose layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStepSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; the root is added to it below just when
    // attachToParent is true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_step_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStepSliderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in alphabetical order of ID name, with questionRoot taken in its alphabetical
      // place, so with both inputSlider and sliderLabel missing the error names inputSlider.
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.headerView;
      QuestionnaireStepHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.inputSlider;
      // The generic lookup casts the match to Slider at this assignment, so a view with this ID
      // but another class throws ClassCastException rather than the missing-view error.
      Slider inputSlider = ViewBindings.findChildViewById(rootView, id);
      if (inputSlider == null) {
        break missingId;
      }

      id = R.id.maxValueText;
      TextView maxValueText = ViewBindings.findChildViewById(rootView, id);
      if (maxValueText == null) {
        break missingId;
      }

      id = R.id.minValueText;
      TextView minValueText = ViewBindings.findChildViewById(rootView, id);
      if (minValueText == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root cast sits between lookups, so if the root is a ViewGroup but not a
      // ConstraintLayout, the ClassCastException comes only after border through nextButton are
      // found.
      ConstraintLayout questionRoot = (ConstraintLayout) rootView;

      // id is reassigned here, so an earlier cast failure never leaves a stale id for the error
      // path.
      id = R.id.sliderLabel;
      TextView sliderLabel = ViewBindings.findChildViewById(rootView, id);
      if (sliderLabel == null) {
        break missingId;
      }

      id = R.id.sliderWrapper;
      LinearLayout sliderWrapper = ViewBindings.findChildViewById(rootView, id);
      if (sliderWrapper == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views, which keeps every @NonNull field
      // filled.
      return new ViewStepSliderBinding((ConstraintLayout) rootView, border, guideline5, headerView,
          inputSlider, maxValueText, minValueText, nextButton, questionRoot, sliderLabel,
          sliderWrapper);
    }
    // id holds the ID of whichever lookup broke out, and getResourceName turns it into a readable
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
