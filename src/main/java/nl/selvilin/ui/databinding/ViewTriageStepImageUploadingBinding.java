/*
 * Binds the image uploading question step: a scrolling root with a header, a text input and its
 * description, a RecyclerView, and separate skip and upload buttons. inflate builds the layout and
 * delegates to bind, which can also wrap an existing tree. bind checks six views by ID in field
 * order, taking the root itself as questionRoot. It stops at the first ID that is absent and
 * reports it by resource name, so a binding exists only when all six were found.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.triage.questionnaire.TriageQuestionnaireStepHeaderView;

public final class ViewTriageStepImageUploadingBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final TriageQuestionnaireStepHeaderView headerView;

    @NonNull
    public final EditText input;

    @NonNull
    public final TextView inputDescription;

    /**
     * Refers to the same NestedScrollView as rootView; bind takes it from the root rather than
     * looking it up.
     */
    @NonNull
    public final NestedScrollView questionRoot;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialButton skipButton;

    /**
     * Kept distinct from skipButton: both are MaterialButtons, but each is found through its own
     * ID.
     */
    @NonNull
    public final MaterialButton uploadButton;

    public ViewTriageStepImageUploadingBinding(@NonNull NestedScrollView rootView,
            @NonNull TriageQuestionnaireStepHeaderView headerView, @NonNull EditText input,
            @NonNull TextView inputDescription, @NonNull NestedScrollView questionRoot,
            @NonNull RecyclerView recyclerView, @NonNull MaterialButton skipButton,
            @NonNull MaterialButton uploadButton) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.input = input;
        this.inputDescription = inputDescription;
        this.questionRoot = questionRoot;
        this.recyclerView = recyclerView;
        this.skipButton = skipButton;
        this.uploadButton = uploadButton;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTriageStepImageUploadingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root is not part of any view
        // tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewTriageStepImageUploadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when attaching is requested, so the parent affects only the
        // root's layout parameters and bind always sees the layout root.
        View root = inflater.inflate(R.layout.view_triage_step_image_uploading, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true fails here, because addView is
            // called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewTriageStepImageUploadingBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        missingId:
        {
            id = R.id.headerView;
            TriageQuestionnaireStepHeaderView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            // The resource ID uses the underscore form input_description, while the field is named
            // inputDescription.
            id = R.id.input_description;
            TextView inputDescription = ViewBindings.findChildViewById(rootView, id);
            if (inputDescription == null) {
                break missingId;
            }

            // A cast instead of a lookup, so a root of another type raises ClassCastException
            // rather than the missing-view error.
            NestedScrollView questionRoot = (NestedScrollView) rootView;

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                // Lookups stop at the first failure. If both input_description and uploadButton
                // are missing, only input_description is reported, and uploadButton shows up only
                // after the first is present.
                break missingId;
            }

            id = R.id.skipButton;
            MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
            if (skipButton == null) {
                break missingId;
            }

            id = R.id.uploadButton;
            MaterialButton uploadButton = ViewBindings.findChildViewById(rootView, id);
            if (uploadButton == null) {
                break missingId;
            }

            // rootView and questionRoot are passed the same object, cast twice.
            return new ViewTriageStepImageUploadingBinding((NestedScrollView) rootView, headerView, input, inputDescription, questionRoot, recyclerView, skipButton, uploadButton);
        }
        // getResourceName resolves the last ID assigned before the break into a readable
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
