/*
 * Binds an existing caretaker item to typed fields: an avatar image, a button, a name, a second
 * clickable text and the root layout. Only bind is offered, so the view must already be inflated.
 * bind looks up four children in order and reuses the root as careTakerLayout. The binding is
 * built only after all lookups succeed, and a missing child makes bind throw.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import nl.selvilin.ui.R;

public final class ItemCaretakerBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;

    @NonNull public final ShapeableImageView careTakerAvatar;

    @NonNull public final Button careTakerButton;

    /**
     * The same object as rootView, since bind assigns it from the root rather than from a child
     * lookup.
     */
    @NonNull public final ConstraintLayout careTakerLayout;

    @NonNull public final TextView careTakerName;

    /**
     * Typed as a TextView even though its name suggests a button, because bind looks it up as a
     * TextView.
     */
    @NonNull public final TextView learnMoreButton;

    public ItemCaretakerBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView careTakerAvatar, @NonNull Button careTakerButton,
            @NonNull ConstraintLayout careTakerLayout, @NonNull TextView careTakerName,
            @NonNull TextView learnMoreButton) {
        this.rootView = rootView;
        this.careTakerAvatar = careTakerAvatar;
        this.careTakerButton = careTakerButton;
        this.careTakerLayout = careTakerLayout;
        this.careTakerName = careTakerName;
        this.learnMoreButton = learnMoreButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Requires a ConstraintLayout root containing careTakerAvatar, careTakerButton, careTakerName
     * and learnMoreButton; any other root type fails on the cast that sets careTakerLayout.
     */
    @NonNull
    public static ItemCaretakerBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        missingId: {
            // id is set before each lookup; if careTakerAvatar is absent, the exception names
            // R.id.careTakerAvatar, and none of the later children are checked.
            id = R.id.careTakerAvatar;
            ShapeableImageView careTakerAvatar = ViewBindings.findChildViewById(rootView, id);
            if (careTakerAvatar == null) {
                break missingId;
            }

            id = R.id.careTakerButton;
            Button careTakerButton = ViewBindings.findChildViewById(rootView, id);
            if (careTakerButton == null) {
                break missingId;
            }

            // The root is cast here, before careTakerName and learnMoreButton are looked up, so a
            // wrong root type throws ClassCastException even when those two are also missing.
            ConstraintLayout careTakerLayout = (ConstraintLayout) rootView;

            id = R.id.careTakerName;
            TextView careTakerName = ViewBindings.findChildViewById(rootView, id);
            if (careTakerName == null) {
                break missingId;
            }

            id = R.id.learnMoreButton;
            TextView learnMoreButton = ViewBindings.findChildViewById(rootView, id);
            if (learnMoreButton == null) {
                break missingId;
            }

            return new ItemCaretakerBinding((ConstraintLayout) rootView, careTakerAvatar,
                    careTakerButton, careTakerLayout, careTakerName, learnMoreButton);
        }
        // Reports the first child that was not found by its resource name, so no partly filled
        // binding is returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
