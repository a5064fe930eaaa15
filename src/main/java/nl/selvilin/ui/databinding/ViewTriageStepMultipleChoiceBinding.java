/*
 * Binds the multiple choice question step: a ConstraintLayout root holding a header, a
 * RecyclerView and a skip button. inflate builds the layout and passes the root to bind, which may
 * also be used on an existing tree. bind finds the header, the list and the skip button by ID in
 * that order, reusing the root as questionRoot. It either returns a complete binding or throws
 * with the resource name of the first absent view.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.triage.questionnaire.TriageQuestionnaireStepHeaderView;

public final class ViewTriageStepMultipleChoiceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TriageQuestionnaireStepHeaderView headerView;

    /**
     * The same view as rootView; bind takes it from the root rather than looking it up.
     */
    @NonNull
    public final ConstraintLayout questionRoot;

    /**
     * Found by ID like the other children; it is exposed as the base RecyclerView type.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialButton skipButton;

    public ViewTriageStepMultipleChoiceBinding(@NonNull ConstraintLayout rootView,
            @NonNull TriageQuestionnaireStepHeaderView headerView,
            @NonNull ConstraintLayout questionRoot, @NonNull RecyclerView recyclerView,
            @NonNull MaterialButton skipButton) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.questionRoot = questionRoot;
        this.recyclerView = recyclerView;
        this.skipButton = skipButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTriageStepMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTriageStepMultipleChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout parameters here; attaching is deferred to addView below,
        // so bind receives the layout root either way.
        View root = inflater.inflate(R.layout.view_triage_step_multiple_choice, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true fails at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTriageStepMultipleChoiceBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        missingId:
        {
            id = R.id.headerView;
            TriageQuestionnaireStepHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            // Sits between lookups but assigns no id, so it can never be the view reported. A
            // non-ConstraintLayout root throws ClassCastException here instead.
            ConstraintLayout questionRoot = (ConstraintLayout) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                // If the header is found but the list is missing, id is R.id.recyclerView at this
                // break, so the message names recyclerView and the skip button is not checked.
                break missingId;
            }

            id = R.id.skipButton;
            MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            // rootView and questionRoot receive the same object.
            return new ViewTriageStepMultipleChoiceBinding((ConstraintLayout) rootView, headerView, questionRoot, recyclerView, skipButton);
        }
        // Converts the failed lookup's ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
