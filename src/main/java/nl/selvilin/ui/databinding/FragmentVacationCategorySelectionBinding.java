/*
 * Collects typed references to the views of the vacation category selection layout, so a screen
 * can reach each one without looking it up again. A caller either uses inflate, which builds the
 * layout and then hands the new root to bind, or calls bind on a root it already holds. bind
 * resolves every child by id in a fixed order and calls the constructor only when all of them
 * exist. Every field is final and set once in the constructor, and getRoot returns the same root
 * view.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.OnboardingStepsHeader;

public final class FragmentVacationCategorySelectionBinding implements ViewBinding {
    /**
     * The view that was passed to bind, cast to ConstraintLayout; getRoot returns this same
     * object.
     */
    @NonNull public final ConstraintLayout rootView;

    /**
     * A nested binding built from the footer child rather than a plain view, so the footer's own
     * children are reached through it.
     */
    @NonNull public final TwoButtonFooterBinding footer;

    @NonNull public final TextView insideTitle;

    @NonNull public final ConstraintLayout itemInsideNetherlands;

    @NonNull public final ConstraintLayout itemOutsideNetherlands;

    @NonNull public final NestedScrollView nestedScroll;

    @NonNull public final TextView outsideTitle;

    @NonNull public final TextView selectVacationCategoryDescription;

    @NonNull public final TextView selectVacationCategoryTitle;

    @NonNull public final OnboardingStepsHeader stepsCounter;

    public FragmentVacationCategorySelectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TwoButtonFooterBinding footer, @NonNull TextView insideTitle,
            @NonNull ConstraintLayout itemInsideNetherlands,
            @NonNull ConstraintLayout itemOutsideNetherlands,
            @NonNull NestedScrollView nestedScroll, @NonNull TextView outsideTitle,
            @NonNull TextView selectVacationCategoryDescription,
            @NonNull TextView selectVacationCategoryTitle,
            @NonNull OnboardingStepsHeader stepsCounter) {
        this.rootView = rootView;
        this.footer = footer;
        this.insideTitle = insideTitle;
        this.itemInsideNetherlands = itemInsideNetherlands;
        this.itemOutsideNetherlands = itemOutsideNetherlands;
        this.nestedScroll = nestedScroll;
        this.outsideTitle = outsideTitle;
        this.selectVacationCategoryDescription = selectVacationCategoryDescription;
        this.selectVacationCategoryTitle = selectVacationCategoryTitle;
        this.stepsCounter = stepsCounter;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Builds the layout and binds it in one step; with attachToParent false the returned root is
     * detached, and the caller must add it to a parent itself.
     */
    @NonNull
    public static FragmentVacationCategorySelectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout parameters here; when
        // attachToParent is true the root is then added by hand before its children are bound.
        View root = inflater.inflate(R.layout.fragment_vacation_category_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects a ConstraintLayout root that holds all nine required children; the cast in the
     * return throws ClassCastException for a root of any other type.
     */
    @NonNull
    public static FragmentVacationCategorySelectionBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code after the
        // block, and id still names the view that was not found; the normal path leaves the block
        // only through the return inside it.
        missingId: {
            View footer;
            // id is set before each lookup so that a break reports the right view; if
            // itemInsideNetherlands is absent, id still holds R.id.itemInsideNetherlands when the
            // block is left, and the four lookups after it never run.
            id = R.id.footer;
            footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            // The footer binding is created only once the footer view is known to exist.
            TwoButtonFooterBinding binding_footer = TwoButtonFooterBinding.bind(footer);

            id = R.id.insideTitle;
            TextView insideTitle = ViewBindings.findChildViewById(rootView, id);
            if (insideTitle == null) {
                break missingId;
            }

            id = R.id.itemInsideNetherlands;
            ConstraintLayout itemInsideNetherlands = ViewBindings.findChildViewById(rootView, id);
            if (itemInsideNetherlands == null) {
                break missingId;
            }

            id = R.id.itemOutsideNetherlands;
            ConstraintLayout itemOutsideNetherlands = ViewBindings.findChildViewById(rootView, id);
            if (itemOutsideNetherlands == null) {
                break missingId;
            }

            id = R.id.nestedScroll;
            NestedScrollView nestedScroll = ViewBindings.findChildViewById(rootView, id);
            if (nestedScroll == null) {
                break missingId;
            }

            id = R.id.outsideTitle;
            TextView outsideTitle = ViewBindings.findChildViewById(rootView, id);
            if (outsideTitle == null) {
                break missingId;
            }

            id = R.id.selectVacationCategoryDescription;
            TextView selectVacationCategoryDescription = ViewBindings.findChildViewById(rootView, id);
            if (selectVacationCategoryDescription == null) {
                break missingId;
            }

            id = R.id.selectVacationCategoryTitle;
            TextView selectVacationCategoryTitle = ViewBindings.findChildViewById(rootView, id);
            if (selectVacationCategoryTitle == null) {
                break missingId;
            }

            // The lookup uses the resource id steps_counter, not the field's spelling, so renaming
            // the field leaves the lookup unchanged.
            id = R.id.steps_counter;
            OnboardingStepsHeader stepsCounter = ViewBindings.findChildViewById(rootView, id);
            if (stepsCounter == null) {
                break missingId;
            }

            return new FragmentVacationCategorySelectionBinding((ConstraintLayout) rootView,
                    binding_footer, insideTitle, itemInsideNetherlands, itemOutsideNetherlands,
                    nestedScroll, outsideTitle, selectVacationCategoryDescription,
                    selectVacationCategoryTitle, stepsCounter);
        }
        // getResourceName turns the numeric id into its full resource name for a readable message,
        // and the method throws instead of returning a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
