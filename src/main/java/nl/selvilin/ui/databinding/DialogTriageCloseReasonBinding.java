/*
 * Ties the dialog_triage_close_reason layout to a holder with its title, description, text input
 * and confirm button. bind looks up the four children by id and builds the holder only if all of
 * them exist. inflate is a shortcut that creates the view tree and then calls bind. Callers read
 * the typed text through input and react to yesButton. getRoot gives back the ConstraintLayout
 * that wraps them all.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

public final class DialogTriageCloseReasonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogTitle;

  /**
   * The editable field whose current text callers read; it is held as EditText, so any EditText
   * subclass in the layout fits.
   */
  @NonNull
  public final EditText input;

  @NonNull
  public final MaterialButton yesButton;

  public DialogTriageCloseReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogDescription, @NonNull TextView dialogTitle, @NonNull EditText input,
      @NonNull MaterialButton yesButton) {
    this.rootView = rootView;
    this.dialogDescription = dialogDescription;
    this.dialogTitle = dialogTitle;
    this.input = input;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTriageCloseReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view on its own; the manual addView below keeps attaching under
    // the caller's control and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_triage_close_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTriageCloseReasonBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The ids here are in snake case while the fields are in camel case; for example,
      // R.id.yes_button fills yesButton, so renaming an id in the layout means changing the
      // matching R.id reference here.
      id = R.id.dialog_description;
      TextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.yes_button;
      MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // Reached only after all four views were found; the cast requires the top view of the layout
      // to be a ConstraintLayout.
      return new DialogTriageCloseReasonBinding((ConstraintLayout) rootView, dialogDescription,
          dialogTitle, input, yesButton);
    }
    // The id stored just before the failed lookup is resolved to its resource name, which becomes
    // part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
