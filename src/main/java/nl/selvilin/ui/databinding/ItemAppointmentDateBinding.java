/*
 * Binds an existing appointment date row to typed fields for its day label, time label, hour
 * suffix and time container. Unlike the other bindings, its root is a LinearLayout. Only bind is
 * offered: it finds the four children in order and returns a binding only when every one of them
 * is present.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class ItemAppointmentDateBinding implements ViewBinding {
    /**
     * A LinearLayout root, so getRoot returns that type; binding this layout with a different root
     * class fails on the cast in bind.
     */
    @NonNull public final LinearLayout rootView;

    @NonNull public final TextView dayLabel;

    @NonNull public final TextView hourPostFix;

    @NonNull public final TextView timeLabel;

    @NonNull public final ConstraintLayout timeLayout;

    public ItemAppointmentDateBinding(@NonNull LinearLayout rootView, @NonNull TextView dayLabel,
            @NonNull TextView hourPostFix, @NonNull TextView timeLabel,
            @NonNull ConstraintLayout timeLayout) {
        this.rootView = rootView;
        this.dayLabel = dayLabel;
        this.hourPostFix = hourPostFix;
        this.timeLabel = timeLabel;
        this.timeLayout = timeLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The passed view must be a LinearLayout that contains dayLabel, hourPostFix, timeLabel and
     * timeLayout.
     */
    @NonNull
    public static ItemAppointmentDateBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        missingId: {
            // id is set before each lookup; if hourPostFix is missing, the error names
            // R.id.hourPostFix, and timeLabel and timeLayout are not looked up.
            id = R.id.dayLabel;
            TextView dayLabel = ViewBindings.findChildViewById(rootView, id);
            if (dayLabel == null) {
                break missingId;
            }

            id = R.id.hourPostFix;
            TextView hourPostFix = ViewBindings.findChildViewById(rootView, id);
            if (hourPostFix == null) {
                break missingId;
            }

            id = R.id.timeLabel;
            TextView timeLabel = ViewBindings.findChildViewById(rootView, id);
            if (timeLabel == null) {
                break missingId;
            }

            id = R.id.timeLayout;
            ConstraintLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
            if (timeLayout == null) {
                break missingId;
            }

            // The root is cast only here, after all the lookups, so a root of the wrong type
            // causes a ClassCastException rather than the missing-view error.
            return new ItemAppointmentDateBinding((LinearLayout) rootView, dayLabel, hourPostFix,
                    timeLabel, timeLayout);
        }
        // Turns the id of the first missing child into its resource name for the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
