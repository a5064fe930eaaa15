/*
 * Binds the image viewer layout, which holds a close button and a zoomable photo view, to typed
 * fields. inflate builds the layout and passes the root to bind. bind looks up the two children in
 * order and throws if either one is missing.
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

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import nl.selvilin.ui.R;

public final class FragmentViewImageBinding implements ViewBinding {
    @NonNull public final ConstraintLayout rootView;

    @NonNull public final FloatingActionButton closeButton;

    @NonNull public final PhotoView photoView;

    public FragmentViewImageBinding(@NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton closeButton, @NonNull PhotoView photoView) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToRoot false, parent supplies only layout parameters; the root is added to parent
     * here only when attachToParent is true, and it is then bound.
     */
    @NonNull
    public static FragmentViewImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_view_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a ConstraintLayout root that holds both closeButton and photo_view; the cast in the
     * return throws for any other root type.
     */
    @NonNull
    public static FragmentViewImageBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported below.
        int id;
        missingId: {
            // id is set before each lookup, so if closeButton is absent the block exits with id
            // equal to R.id.closeButton, and photo_view is not checked at all.
            id = R.id.closeButton;
            FloatingActionButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.photo_view;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            return new FragmentViewImageBinding((ConstraintLayout) rootView, closeButton, photoView);
        }
        // The missing id is turned into its resource name for the exception message, so no binding
        // is returned with an unset view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
