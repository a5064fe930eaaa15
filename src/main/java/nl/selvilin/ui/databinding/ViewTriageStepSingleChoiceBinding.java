/*
 * Binds the single choice question step: a ConstraintLayout root with a list of choices, a header,
 * a search field and a skip button. inflate creates the layout and delegates to bind, which can
 * also wrap an existing tree. bind checks the four children by ID in the order choices, header,
 * search field, skip button, and takes the root itself as questionRoot. A binding is returned only
 * when all four exist; otherwise the exception names the first one missing.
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
import com.google.android.material.textfield.TextInputEditText;

import nl.selvilin.ui.R;
import nl.selvilin.ui.triage.questionnaire.TriageQuestionnaireStepHeaderView;
import nl.selvilin.ui.triage.questionnaire.singlechoice.SingleChoiceView;

public final class ViewTriageStepSingleChoiceBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * A custom view type; bind finds it through ViewBindings like the framework views.
     */
    @NonNull
    public final SingleChoiceView choices;

    @NonNull
    public final TriageQuestionnaireStepHeaderView headerView;

    @NonNull
    public final ConstraintLayout questionRoot;

    /**
     * Typed as the Material TextInputEditText, so the view behind R.id.searchField must be that
     * class or a subclass.
     */
    @NonNull
    public final TextInputEditText searchField;

    @NonNull
    public final MaterialButton skipButton;

    public ViewTriageStepSingleChoiceBinding(@NonNull ConstraintLayout rootView,
            @NonNull SingleChoiceView choices,
            @NonNull TriageQuestionnaireStepHeaderView headerView,
            @NonNull ConstraintLayout questionRoot, @NonNull TextInputEditText searchField,
            @NonNull MaterialButton skipButton) {
        this.rootView = rootView;
        this.choices = choices;
        this.headerView = headerView;
        this.questionRoot = questionRoot;
        this.searchField = searchField;
        this.skipButton = skipButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTriageStepSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTriageStepSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; the parent, when present, only supplies layout parameters,
        // and attaching happens below.
        View root = inflater.inflate(R.layout.view_triage_step_single_choice, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTriageStepSingleChoiceBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        missingId:
        {
            id = R.id.choices;
            SingleChoiceView choices = ViewBindings.findChildViewById(rootView, id);
            if (choices == null) {
                // Checked first, so a layout missing several views always reports choices if it is
                // among them.
                break missingId;
            }

            id = R.id.headerView;
            TriageQuestionnaireStepHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            // The root doubles as questionRoot; a root of another type throws ClassCastException
            // here rather than reaching the missing-view message.
            ConstraintLayout questionRoot = (ConstraintLayout) rootView;

            id = R.id.searchField;
            TextInputEditText searchField = ViewBindings.findChildViewById(rootView, id);
            if (searchField == null) {
                // For example, with choices and header present but no searchField, id holds
                // R.id.searchField at this break, and skipButton is not checked.
                break missingId;
            }

            id = R.id.skipButton;
            MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            // rootView and questionRoot refer to the same view after the two casts.
            return new ViewTriageStepSingleChoiceBinding((ConstraintLayout) rootView, choices, headerView, questionRoot, searchField, skipButton);
        }
        // Reached only by a break; id still holds the ID of the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
