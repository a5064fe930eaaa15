/*
 * Wraps an already inflated header view, made of an image and a title, in typed fields. No inflate
 * method is offered, so the caller must create the view and pass it to bind. bind returns a
 * binding only when both children are found.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class IntakeAppointmentHeaderBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;

    @NonNull public final ImageView image;

    @NonNull public final TextView title;

    public IntakeAppointmentHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView image, @NonNull TextView title) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Expects a ConstraintLayout root containing both image and title; any other root type fails
     * on the cast in the return.
     */
    @NonNull
    public static IntakeAppointmentHeaderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        missingId: {
            // id is updated before each lookup, so when image is missing the error names
            // R.id.image, and title is never looked up.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new IntakeAppointmentHeaderBinding((ConstraintLayout) rootView, image, title);
        }
        // The message uses the full resource name of the id that was last set, which is the first
        // child not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
