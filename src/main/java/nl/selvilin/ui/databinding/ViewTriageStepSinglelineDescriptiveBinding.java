/*
 * Binds the single-line descriptive question step: a ConstraintLayout root with an error text, a
 * header, an EditText input and a skip button. inflate builds the layout and passes its root to
 * bind, which also works on a tree inflated elsewhere. bind looks up the four children by ID,
 * starting with the error text, and reuses the root as questionRoot. Only a layout that contains
 * all four produces a binding; otherwise bind throws with the resource name of the first one
 * missing.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.triage.questionnaire.TriageQuestionnaireStepHeaderView;

public final class ViewTriageStepSinglelineDescriptiveBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up like every other child, so the layout must include it even if it is not shown.
     */
    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final TriageQuestionnaireStepHeaderView headerView;

    @NonNull
    public final EditText input;

    /**
     * Same instance as rootView, because bind passes the root for both.
     */
    @NonNull
    public final ConstraintLayout questionRoot;

    @NonNull
    public final MaterialButton skipButton;

    /**
     * Assigns the arguments unchecked; going through bind is what guarantees each field is
     * non-null.
     */
    public ViewTriageStepSinglelineDescriptiveBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView errorMessage, @NonNull TriageQuestionnaireStepHeaderView headerView,
            @NonNull EditText input, @NonNull ConstraintLayout questionRoot,
            @NonNull MaterialButton skipButton) {
        this.rootView = rootView;
        this.errorMessage = errorMessage;
        this.headerView = headerView;
        this.input = input;
        this.questionRoot = questionRoot;
        this.skipButton = skipButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTriageStepSinglelineDescriptiveBinding inflate(@NonNull
            LayoutInflater inflater) {
        // No parent and no attaching, so the caller receives a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTriageStepSinglelineDescriptiveBinding inflate(@NonNull
            LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached; the parent, if any, only provides layout parameters, and attaching
        // is done separately below so bind sees the layout root.
        View root = inflater.inflate(R.layout.view_triage_step_singleline_descriptive, parent,
                false);
        if (attachToParent) {
            // The parent must not be null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTriageStepSinglelineDescriptiveBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        missingId:
        {
            id = R.id.errorMessage;
            TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                // Being first, this view is reported whenever it is absent, even if later views
                // are missing too.
                break missingId;
            }

            id = R.id.headerView;
            TriageQuestionnaireStepHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                // Breaking here leaves id as R.id.input. For example, with errorMessage and header
                // present but no input, the message names input and the skip button is never
                // looked up.
                break missingId;
            }

            // Cannot fail as a lookup; a root that is not a ConstraintLayout throws
            // ClassCastException from this cast.
            ConstraintLayout questionRoot = (ConstraintLayout) rootView;

            id = R.id.skipButton;
            MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            return new ViewTriageStepSinglelineDescriptiveBinding((ConstraintLayout) rootView, errorMessage, headerView, input, questionRoot, skipButton);
        }
        // getResourceName turns the failed ID into its package:type/entry form for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
