/*
 * Holds typed references to the questionnaire layout's progress bar and toolbar, under a
 * ConstraintLayout root. inflate builds the view tree and hands its root to bind. bind finds each
 * child by id and either returns a binding or throws an exception naming the first id it could not
 * find.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentQuestionnaireBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ToolbarView toolbarView;

  public FragmentQuestionnaireBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionnaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it, and attaching happens
    // in the next step. Because of that, parent must be non-null whenever attachToParent is true,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_questionnaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionnaireBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it still holds the id that failed.
    // For example, if progressBar is found but toolbarView is not, the message names
    // R.id.toolbarView.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentQuestionnaireBinding((ConstraintLayout) rootView, progressBar, toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
