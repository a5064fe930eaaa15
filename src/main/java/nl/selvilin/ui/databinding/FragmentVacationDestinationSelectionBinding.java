/*
 * Gives typed access to the views of the vacation destination selection layout: a footer, a
 * progress bar, a list, a search field, title and description texts, a step header, a toolbar and
 * a scroll container. inflate creates the layout and passes its root to bind, and callers that
 * already hold an inflated root call bind directly. bind finds each child by id in a fixed
 * sequence and builds the binding only after every lookup succeeds; a missing child ends the
 * process with an exception that names it. The fields are final and assigned once in the
 * constructor.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.OnboardingStepsHeader;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentVacationDestinationSelectionBinding implements ViewBinding {
    /**
     * The root that bind received, narrowed to ConstraintLayout and returned unchanged by getRoot.
     */
    @NonNull public final ConstraintLayout rootView;

    /**
     * Wraps the footer child in its own binding, so the footer's inner views are reached through
     * this object and not directly.
     */
    @NonNull public final TwoButtonFooterBinding footer;

    @NonNull public final ProgressBar progressBar2;

    @NonNull public final RecyclerView recyclerview;

    @NonNull public final TextInputEditText searchEditText;

    @NonNull public final TextView selectVacationDestinationDescription;

    @NonNull public final TextView selectVacationDestinationTitle;

    @NonNull public final OnboardingStepsHeader stepsCounter;

    @NonNull public final ToolbarView toolbarView;

    @NonNull public final NestedScrollView vacationDestinationNestedScroll;

    public FragmentVacationDestinationSelectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TwoButtonFooterBinding footer, @NonNull ProgressBar progressBar2,
            @NonNull RecyclerView recyclerview, @NonNull TextInputEditText searchEditText,
            @NonNull TextView selectVacationDestinationDescription,
            @NonNull TextView selectVacationDestinationTitle,
            @NonNull OnboardingStepsHeader stepsCounter, @NonNull ToolbarView toolbarView,
            @NonNull NestedScrollView vacationDestinationNestedScroll) {
        this.rootView = rootView;
        this.footer = footer;
        this.progressBar2 = progressBar2;
        this.recyclerview = recyclerview;
        this.searchEditText = searchEditText;
        this.selectVacationDestinationDescription = selectVacationDestinationDescription;
        this.selectVacationDestinationTitle = selectVacationDestinationTitle;
        this.stepsCounter = stepsCounter;
        this.toolbarView = toolbarView;
        this.vacationDestinationNestedScroll = vacationDestinationNestedScroll;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates and binds in one call; when attachToParent is false the caller gets a root that has
     * not been added anywhere.
     */
    @NonNull
    public static FragmentVacationDestinationSelectionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot means parent is used only for layout parameters; the
        // addView below does the attaching, and it runs only when the caller asks for it.
        View root = inflater.inflate(R.layout.fragment_vacation_destination_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout that contains all nine children listed here; a root of
     * another type fails on the cast in the return.
     */
    @NonNull
    public static FragmentVacationDestinationSelectionBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        // Each failed lookup breaks out of this labeled block to the error code below, and id then
        // still identifies the child that was not found.
        missingId: {
            View footer;
            // id is updated before each lookup; if searchEditText is missing, the block ends with
            // id equal to R.id.searchEditText, and the description, title, steps header, toolbar
            // and scroll view are never checked.
            id = R.id.footer;
            footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // The footer binding is made only after the footer view has been found, so its nested
            // lookups start from a view that exists.
            TwoButtonFooterBinding binding_footer = TwoButtonFooterBinding.bind(footer);

            id = R.id.progressBar2;
            ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.searchEditText;
            TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = R.id.selectVacationDestinationDescription;
            TextView selectVacationDestinationDescription = ViewBindings.findChildViewById(rootView, id);
            if (selectVacationDestinationDescription == null) {
                break missingId;
            }

            id = R.id.selectVacationDestinationTitle;
            TextView selectVacationDestinationTitle = ViewBindings.findChildViewById(rootView, id);
            if (selectVacationDestinationTitle == null) {
                break missingId;
            }

            // This lookup uses the id steps_counter, which is spelled differently from the field,
            // so renaming the field does not change the lookup.
            id = R.id.steps_counter;
            OnboardingStepsHeader stepsCounter = ViewBindings.findChildViewById(rootView, id);
            if (stepsCounter == null) {
                break missingId;
            }

            id = R.id.toolbarView;
            ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
            if (toolbarView == null) {
                break missingId;
            }

            id = R.id.vacationDestinationNestedScroll;
            NestedScrollView vacationDestinationNestedScroll = ViewBindings.findChildViewById(rootView, id);
            if (vacationDestinationNestedScroll == null) {
                break missingId;
            }

            return new FragmentVacationDestinationSelectionBinding((ConstraintLayout) rootView,
                    binding_footer, progressBar2, recyclerview, searchEditText,
                    selectVacationDestinationDescription, selectVacationDestinationTitle,
                    stepsCounter, toolbarView, vacationDestinationNestedScroll);
        }
        // The numeric id is turned into its resource name so that the NullPointerException message
        // shows which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
