/*
 * Binds the questionnaire screen layout, whose ConstraintLayout root holds a step container slider
 * and a toolbar, and exposes both as typed fields. Both inflate overloads create the layout and
 * pass the new root to bind, which casts the root and looks up the two children, throwing with the
 * resource name of the first one that is absent.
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

import com.zenrelia.questionnaire.ui.questionnaireview.defaults.ViewSlider;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;

public final class ViewQuestionnaireBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind assigns both from the one cast of the root.
   */
  @NonNull
  public final ConstraintLayout questionnaireRoot;

  @NonNull
  public final ViewSlider stepViewContainer;

  @NonNull
  public final ToolbarView toolbarView;

  public ViewQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout questionnaireRoot, @NonNull ViewSlider stepViewContainer,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.questionnaireRoot = questionnaireRoot;
    this.stepViewContainer = stepViewContainer;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuestionnaireBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout parameters are not resolved against a container
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout parameters suited to it; attaching is left to
    // the explicit addView below, so with attachToParent true parent must be non-null.
    View root = inflater.inflate(R.layout.view_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuestionnaireBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This cast needs no lookup and comes first, so a root that is not a ConstraintLayout fails
      // with ClassCastException before any child search.
      ConstraintLayout questionnaireRoot = (ConstraintLayout) rootView;

      id = R.id.stepViewContainer;
      ViewSlider stepViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepViewContainer == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      return new ViewQuestionnaireBinding((ConstraintLayout) rootView, questionnaireRoot,
          stepViewContainer, toolbarView);
    }
    // id names whichever of the two lookups failed, since each assignment comes before its search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
