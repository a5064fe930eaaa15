/*
 * Binds the triage step that asks a yes-or-no question: a ConstraintLayout root holding a boolean
 * choice view, a triage header view and a skip button. inflate creates the layout, optionally
 * attaches it to a parent and passes the root to bind, which finds the three children by ID and
 * takes questionRoot directly from the root. A missing child stops binding with its resource name,
 * so a returned binding always has every field set, and rootView and questionRoot are the same
 * view.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.triage.questionnaire.TriageQuestionnaireStepHeaderView;
import nl.selvilin.ui.triage.questionnaire.booleanchoice.BooleanChoiceView;

public final class ViewTriageStepBooleanChoiceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BooleanChoiceView choices;

  @NonNull
  public final TriageQuestionnaireStepHeaderView headerView;

  @NonNull
  public final ConstraintLayout questionRoot;

  @NonNull
  public final MaterialButton skipButton;

  public ViewTriageStepBooleanChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull BooleanChoiceView choices, @NonNull TriageQuestionnaireStepHeaderView headerView,
      @NonNull ConstraintLayout questionRoot, @NonNull MaterialButton skipButton) {
    this.rootView = rootView;
    this.choices = choices;
    this.headerView = headerView;
    this.questionRoot = questionRoot;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTriageStepBooleanChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and its layout attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTriageStepBooleanChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout parameters here; the root is added to it below when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_triage_step_boolean_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTriageStepBooleanChoiceBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups go choices, headerView, skipButton, so with choices and skipButton both missing,
      // the message names choices.
      id = R.id.choices;
      BooleanChoiceView choices = ViewBindings.findChildViewById(rootView, id);
      if (choices == null) {
        break missingId;
      }

      id = R.id.headerView;
      TriageQuestionnaireStepHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // No search is needed for the root itself; if it is not a ConstraintLayout, this cast throws
      // after choices and headerView have been found.
      ConstraintLayout questionRoot = (ConstraintLayout) rootView;

      id = R.id.skipButton;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // Reached only once all three lookups succeed, so no field is null.
      return new ViewTriageStepBooleanChoiceBinding((ConstraintLayout) rootView, choices,
          headerView, questionRoot, skipButton);
    }
    // Because id is set just before each search, it names the lookup that failed, shown in its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
