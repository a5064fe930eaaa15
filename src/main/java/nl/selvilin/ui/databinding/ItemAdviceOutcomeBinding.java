/*
 * Gives typed access to an advice outcome item: a link icon, a title, a description, a link button
 * and the root layout. Only bind is offered, so the caller supplies an inflated view. bind finds
 * four children by id in order and uses the root itself as outcomeLayout. Any missing child makes
 * bind throw instead of returning a binding.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

public final class ItemAdviceOutcomeBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;

    @NonNull public final ImageView linkIcon;

    @NonNull public final TextView outcomeDescription;

    /**
     * The same object as rootView; bind takes it from the root and does not look it up.
     */
    @NonNull public final ConstraintLayout outcomeLayout;

    @NonNull public final MaterialButton outcomeLink;

    @NonNull public final TextView outcomeTitle;

    public ItemAdviceOutcomeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView linkIcon, @NonNull TextView outcomeDescription,
            @NonNull ConstraintLayout outcomeLayout, @NonNull MaterialButton outcomeLink,
            @NonNull TextView outcomeTitle) {
        this.rootView = rootView;
        this.linkIcon = linkIcon;
        this.outcomeDescription = outcomeDescription;
        this.outcomeLayout = outcomeLayout;
        this.outcomeLink = outcomeLink;
        this.outcomeTitle = outcomeTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Needs a ConstraintLayout root that holds linkIcon, outcomeDescription, outcomeLink and
     * outcomeTitle; the root is cast twice, so any other root type throws ClassCastException.
     */
    @NonNull
    public static ItemAdviceOutcomeBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        missingId: {
            // id is assigned before each lookup; if outcomeDescription is missing, id stays
            // R.id.outcomeDescription when the block is left, and the link and title lookups are
            // skipped.
            id = R.id.linkIcon;
            ImageView linkIcon = ViewBindings.findChildViewById(rootView, id);
            if (linkIcon == null) {
                break missingId;
            }

            id = R.id.outcomeDescription;
            TextView outcomeDescription = ViewBindings.findChildViewById(rootView, id);
            if (outcomeDescription == null) {
                break missingId;
            }

            // Taken from the root rather than from a child lookup, so it can never be the view
            // that is reported as missing.
            ConstraintLayout outcomeLayout = (ConstraintLayout) rootView;

            id = R.id.outcomeLink;
            MaterialButton outcomeLink = ViewBindings.findChildViewById(rootView, id);
            if (outcomeLink == null) {
                break missingId;
            }

            id = R.id.outcomeTitle;
            TextView outcomeTitle = ViewBindings.findChildViewById(rootView, id);
            if (outcomeTitle == null) {
                break missingId;
            }

            return new ItemAdviceOutcomeBinding((ConstraintLayout) rootView, linkIcon,
                    outcomeDescription, outcomeLayout, outcomeLink, outcomeTitle);
        }
        // Builds the exception message from the resource name of the first child that was not
        // found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
