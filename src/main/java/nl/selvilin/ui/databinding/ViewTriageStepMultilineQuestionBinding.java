/*
 * Binds the multiline question step: a ConstraintLayout root with a header, an EditText for the
 * answer and a skip button. inflate creates the layout and hands its root to bind; bind can also
 * wrap a tree inflated elsewhere. bind looks up the header, the input and the skip button in that
 * order, treats the root itself as questionRoot, and builds the binding only if all three were
 * found. The first missing ID is turned into its resource name for the exception.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.triage.questionnaire.TriageQuestionnaireStepHeaderView;

public final class ViewTriageStepMultilineQuestionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TriageQuestionnaireStepHeaderView headerView;

    @NonNull
    public final EditText input;

    /**
     * Not a separate child: bind passes the root view here as well.
     */
    @NonNull
    public final ConstraintLayout questionRoot;

    @NonNull
    public final MaterialButton skipButton;

    /**
     * Stores the given references unchecked; bind is what ensures they are non-null and come from
     * this layout.
     */
    public ViewTriageStepMultilineQuestionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TriageQuestionnaireStepHeaderView headerView, @NonNull EditText input,
            @NonNull ConstraintLayout questionRoot, @NonNull MaterialButton skipButton) {
        this.rootView = rootView;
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
    public static ViewTriageStepMultilineQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, no attaching: the root comes back detached and without layout parameters from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTriageStepMultilineQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached so the root returned by the inflater is the layout root; any
        // attaching is done below.
        View root = inflater.inflate(R.layout.view_triage_step_multiline_question, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTriageStepMultilineQuestionBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        missingId:
        {
            id = R.id.headerView;
            TriageQuestionnaireStepHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                // Breaking here leaves id set to R.id.input. For instance, if the header is found
                // but the input is missing, the exception names input, and the skip button is
                // never checked.
                break missingId;
            }

            // Cannot fail as a lookup; a root of the wrong type throws ClassCastException from
            // this cast.
            ConstraintLayout questionRoot = (ConstraintLayout) rootView;

            id = R.id.skipButton;
            MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            // The root is cast again for rootView; both fields refer to the same view.
            return new ViewTriageStepMultilineQuestionBinding((ConstraintLayout) rootView, headerView, input, questionRoot, skipButton);
        }
        // Uses the ID from the lookup that broke out of the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
