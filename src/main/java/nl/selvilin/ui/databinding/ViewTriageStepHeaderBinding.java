/*
 * Gives typed access to the questionnaire step header layout: a LinearLayout root holding a title,
 * a description and an inner image list. inflate creates the layout and passes its root to bind,
 * which can also be used on an existing tree. bind looks up the three children in a fixed order
 * and returns a binding only when every one is present. Otherwise it throws, naming the first ID
 * that was not found.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class ViewTriageStepHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView description;

    /**
     * A container nested inside the header, separate from the root; bind finds it by ID just like
     * the two text views.
     */
    @NonNull
    public final LinearLayout imageList;

    @NonNull
    public final TextView title;

    public ViewTriageStepHeaderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView description, @NonNull LinearLayout imageList,
            @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.imageList = imageList;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTriageStepHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container and is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTriageStepHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only shapes layout parameters here. Attaching is done separately
        // below, so bind always receives the header's own root.
        View root = inflater.inflate(R.layout.view_triage_step_header, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTriageStepHeaderBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        missingId:
        {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                // Because id is assigned just before each lookup, it always names the view that
                // failed. For example, if only the title is missing, description and imageList are
                // found, id becomes R.id.title, and that name appears in the message.
                break missingId;
            }

            id = R.id.imageList;
            LinearLayout imageList = ViewBindings.findChildViewById(rootView, id);
            if (imageList == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a LinearLayout, which bypasses
            // the missing-view message.
            return new ViewTriageStepHeaderBinding((LinearLayout) rootView, description, imageList, title);
        }
        // Only reached after a break, with id set to the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
