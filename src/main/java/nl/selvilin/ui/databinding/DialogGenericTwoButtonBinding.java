/*
 * Inflates dialog_generic_two_button and keeps its close area, title, description and primary and
 * secondary buttons in final fields. The inflate overloads pass the new root to bind, which finds
 * the five views by id beneath it and builds the binding. The first view it cannot find ends the
 * search with an exception.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

/**
 * Holds the views of dialog_generic_two_button: the close area, title, description and the
 * primary and secondary buttons.
 */
public final class DialogGenericTwoButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a ConstraintLayout rather than a button; bind casts the view with this id to that
   * type.
   */
  @NonNull
  public final ConstraintLayout closeButtonContainer;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Public, so a binding can also be made from existing views. The NonNull marks state the
   * contract, but nothing here checks it.
   */
  public DialogGenericTwoButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout closeButtonContainer, @NonNull TextView dialogDescription,
      @NonNull TextView dialogTitle, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.closeButtonContainer = closeButtonContainer;
    this.dialogDescription = dialogDescription;
    this.dialogTitle = dialogTitle;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGenericTwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericTwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params for the root. Attaching is done separately by
    // addView, so bind gets the inflated root and not the parent. A null parent must come with
    // attachToParent false.
    View root = inflater.inflate(R.layout.dialog_generic_two_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGenericTwoButtonBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception; later ones are not looked up.
    int id;
    // Each break skips the return and lands on the throw with id set to the failing lookup. If
    // closeButtonContainer and dialogDescription are present but dialogTitle is absent, the
    // message names dialogTitle and both buttons go unsearched.
    missingId: {
      id = R.id.closeButtonContainer;
      ConstraintLayout closeButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonContainer == null) {
        break missingId;
      }

      id = R.id.dialogDescription;
      TextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a ConstraintLayout.
      return new DialogGenericTwoButtonBinding((ConstraintLayout) rootView, closeButtonContainer,
          dialogDescription, dialogTitle, primaryButton, secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
