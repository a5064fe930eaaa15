/*
 * Holds typed references to the views of the date picker question step, so callers use fields
 * instead of repeated ID lookups. A caller either inflates the layout with inflate, which passes
 * the new root to bind, or calls bind on a view tree it already has. bind looks for the birth date
 * field, the header and the skip button among the root's descendants, and reuses the root itself
 * as questionRoot. A binding is built only when all three lookups succeed; otherwise bind throws
 * with the resource name of the first view it could not find.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.FormInputField;
import nl.selvilin.ui.triage.questionnaire.TriageQuestionnaireStepHeaderView;

public final class ViewTriageStepDatePickerBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final FormInputField birthDateField;

    @NonNull
    public final TriageQuestionnaireStepHeaderView headerView;

    /**
     * Same object as rootView, because bind passes the root for both arguments.
     */
    @NonNull
    public final NestedScrollView questionRoot;

    @NonNull
    public final MaterialButton skipButton;

    /**
     * Stores the references exactly as given and checks nothing, so only bind guarantees that the
     * fields match the layout.
     */
    public ViewTriageStepDatePickerBinding(@NonNull NestedScrollView rootView,
            @NonNull FormInputField birthDateField,
            @NonNull TriageQuestionnaireStepHeaderView headerView,
            @NonNull NestedScrollView questionRoot, @NonNull MaterialButton skipButton) {
        this.rootView = rootView;
        this.birthDateField = birthDateField;
        this.headerView = headerView;
        this.questionRoot = questionRoot;
        this.skipButton = skipButton;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTriageStepDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to take layout parameters from for the
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTriageStepDatePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout parameters.
        // Attaching is always false here and is done below with addView, so bind gets the layout's
        // own root in both cases.
        View root = inflater.inflate(R.layout.view_triage_step_date_picker, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTriageStepDatePickerBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        missingId:
        {
            id = R.id.birthDateField;
            FormInputField birthDateField = ViewBindings.findChildViewById(rootView, id);
            if (birthDateField == null) {
                // Leaves the labeled block with id still holding R.id.birthDateField, so the
                // message below names this view. Likewise, if this lookup succeeds but the header
                // is absent, id is R.id.headerView when that break runs.
                break missingId;
            }

            id = R.id.headerView;
            TriageQuestionnaireStepHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            // There is no lookup here, so this step can never trigger the missing-view error. If
            // the layout root is not a NestedScrollView, the cast throws ClassCastException
            // instead.
            NestedScrollView questionRoot = (NestedScrollView) rootView;

            id = R.id.skipButton;
            MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            return new ViewTriageStepDatePickerBinding((NestedScrollView) rootView, birthDateField, headerView, questionRoot, skipButton);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its
        // package:type/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
