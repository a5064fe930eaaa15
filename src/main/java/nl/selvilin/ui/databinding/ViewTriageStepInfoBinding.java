/*
 * Binds the info step, whose layout has a header inside a ConstraintLayout root and no input or
 * buttons. inflate builds the layout and passes its root to bind, or bind can be called on an
 * existing tree. bind finds the header by ID and uses the root as questionRoot, throwing with the
 * header's resource name if the header is absent.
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

import nl.selvilin.ui.R;
import nl.selvilin.ui.triage.questionnaire.TriageQuestionnaireStepHeaderView;

public final class ViewTriageStepInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TriageQuestionnaireStepHeaderView headerView;

    /**
     * Same instance as rootView, because bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout questionRoot;

    public ViewTriageStepInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull TriageQuestionnaireStepHeaderView headerView,
            @NonNull ConstraintLayout questionRoot) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.questionRoot = questionRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTriageStepInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent leaves the inflated root detached and without layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTriageStepInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; when asked, attaching happens below so bind still receives
        // the layout root.
        View root = inflater.inflate(R.layout.view_triage_step_info, parent, false);
        if (attachToParent) {
            // A non-null parent is required here when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTriageStepInfoBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        missingId:
        {
            id = R.id.headerView;
            TriageQuestionnaireStepHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                // This is the only lookup, so the error below can name only headerView.
                break missingId;
            }

            // A root that is not a ConstraintLayout raises ClassCastException here instead of the
            // missing-view message.
            ConstraintLayout questionRoot = (ConstraintLayout) rootView;

            return new ViewTriageStepInfoBinding((ConstraintLayout) rootView, headerView, questionRoot);
        }
        // Reached only when the header lookup returns null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
