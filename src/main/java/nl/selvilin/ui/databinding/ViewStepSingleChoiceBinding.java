/*
 * Binds one single-choice questionnaire step: a ConstraintLayout root holding a header view, a
 * choice view, a next button, a border view and a guideline. Callers inflate the layout,
 * optionally attaching it to a parent, and bind collects the five children by ID before building
 * the holder, throwing with the first missing ID's resource name. questionRoot is not looked up;
 * it is the root cast once more, so rootView and questionRoot are the same object.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.selftest.selftest.questionnaire.QuestionnaireStepHeaderView;
import nl.selvilin.selftest.selftest.questionnaire.singlechoice.SingleChoiceView;
import nl.selvilin.ui.R;

public final class ViewStepSingleChoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final SingleChoiceView choices;

  /**
   * A Guideline only positions other views in a ConstraintLayout and draws nothing, yet bind still
   * treats it as required.
   */
  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final QuestionnaireStepHeaderView headerView;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final ConstraintLayout questionRoot;

  public ViewStepSingleChoiceBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull SingleChoiceView choices, @NonNull Guideline guideline5,
      @NonNull QuestionnaireStepHeaderView headerView, @NonNull MaterialButton nextButton,
      @NonNull ConstraintLayout questionRoot) {
    this.rootView = rootView;
    this.border = border;
    this.choices = choices;
    this.guideline5 = guideline5;
    this.headerView = headerView;
    this.nextButton = nextButton;
    this.questionRoot = questionRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStepSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and its layout attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStepSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters; adding to it happens below and only on request,
    // so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_step_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStepSingleChoiceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups follow alphabetical order of ID name, so if border and nextButton are both
      // missing, the message names border.
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.choices;
      SingleChoiceView choices = ViewBindings.findChildViewById(rootView, id);
      if (choices == null) {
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

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // Taken from the root without a search, so it can never be the reported missing ID; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout questionRoot = (ConstraintLayout) rootView;

      // Reached only after all five lookups succeed, so no field is null.
      return new ViewStepSingleChoiceBinding((ConstraintLayout) rootView, border, choices,
          guideline5, headerView, nextButton, questionRoot);
    }
    // Turns the numeric ID kept in id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
