/*
 * Binds an existing advice item view to typed fields: two buttons, a loading container, a title, a
 * description and the root layout. Only bind is offered, so the caller supplies a view that is
 * already inflated. bind looks up five children in order and throws on the first one that is
 * missing. mirroLayout is not looked up; it is the root view itself.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

public final class ItemAdviceMirroBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;

    @NonNull public final MaterialButton goToMirro;

    @NonNull public final FrameLayout goToMirroLoading;

    @NonNull public final MaterialButton learnMoreButton;

    @NonNull public final TextView mirroDescription;

    /**
     * Refers to the same object as rootView, because bind assigns it from the root rather than
     * from a child lookup.
     */
    @NonNull public final ConstraintLayout mirroLayout;

    @NonNull public final TextView mirroTitle;

    public ItemAdviceMirroBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton goToMirro, @NonNull FrameLayout goToMirroLoading,
            @NonNull MaterialButton learnMoreButton, @NonNull TextView mirroDescription,
            @NonNull ConstraintLayout mirroLayout, @NonNull TextView mirroTitle) {
        this.rootView = rootView;
        this.goToMirro = goToMirro;
        this.goToMirroLoading = goToMirroLoading;
        this.learnMoreButton = learnMoreButton;
        this.mirroDescription = mirroDescription;
        this.mirroLayout = mirroLayout;
        this.mirroTitle = mirroTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a ConstraintLayout, since it is cast both for mirroLayout and for rootView;
     * the five looked-up children must all be present.
     */
    @NonNull
    public static ItemAdviceMirroBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        missingId: {
            // id is set before each lookup; if learnMoreButton is absent, the block ends with id
            // equal to R.id.learnMoreButton, and mirroDescription and mirroTitle are not checked.
            id = R.id.goToMirro;
            MaterialButton goToMirro = ViewBindings.findChildViewById(rootView, id);
            if (goToMirro == null) {
                break missingId;
            }

            id = R.id.goToMirroLoading;
            FrameLayout goToMirroLoading = ViewBindings.findChildViewById(rootView, id);
            if (goToMirroLoading == null) {
                break missingId;
            }

            id = R.id.learnMoreButton;
            MaterialButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (learnMoreButton == null) {
                break missingId;
            }

            id = R.id.mirroDescription;
            TextView mirroDescription = ViewBindings.findChildViewById(rootView, id);
            if (mirroDescription == null) {
                break missingId;
            }

            // The root itself serves as this layout, so no lookup or null check is needed, and
            // this step cannot trigger the missing-view error.
            ConstraintLayout mirroLayout = (ConstraintLayout) rootView;

            id = R.id.mirroTitle;
            TextView mirroTitle = ViewBindings.findChildViewById(rootView, id);
            if (mirroTitle == null) {
                break missingId;
            }

            return new ItemAdviceMirroBinding((ConstraintLayout) rootView, goToMirro,
                    goToMirroLoading, learnMoreButton, mirroDescription, mirroLayout, mirroTitle);
        }
        // The failing id is turned into its resource name so the exception message shows which
        // child the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
