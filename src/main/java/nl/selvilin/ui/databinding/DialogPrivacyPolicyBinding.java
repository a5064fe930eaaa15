/*
 * Inflates dialog_privacy_policy and keeps its checkbox row, checkbox, policy link and submit
 * button in final fields. inflate leads to bind, which finds all four views by id under the root
 * before building the binding. Callers therefore receive either a complete binding or an exception
 * naming the first view not found.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

/**
 * Holds the views of dialog_privacy_policy: the checkbox row, the policy link and the submit
 * button.
 */
public final class DialogPrivacyPolicyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The FrameLayout around the checkbox; it and privacyCheckbox are both required, so a layout
   * lacking either fails in bind.
   */
  @NonNull
  public final FrameLayout checkboxLayout;

  @NonNull
  public final CheckBox privacyCheckbox;

  @NonNull
  public final TextView privacyLink;

  @NonNull
  public final MaterialButton submitButton;

  public DialogPrivacyPolicyBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout checkboxLayout, @NonNull CheckBox privacyCheckbox,
      @NonNull TextView privacyLink, @NonNull MaterialButton submitButton) {
    this.rootView = rootView;
    this.checkboxLayout = checkboxLayout;
    this.privacyCheckbox = privacyCheckbox;
    this.privacyLink = privacyLink;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attaching, because inflate would then return the
    // parent. The parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.dialog_privacy_policy, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyPolicyBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception; later ones are not looked up.
    int id;
    // Searched in the order checkboxLayout, privacyCheckbox, privacyLink, submitButton. If
    // privacyLink is missing, id holds R.id.privacyLink at the break and submitButton is not
    // searched.
    missingId: {
      id = R.id.checkboxLayout;
      FrameLayout checkboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkboxLayout == null) {
        break missingId;
      }

      id = R.id.privacyCheckbox;
      CheckBox privacyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckbox == null) {
        break missingId;
      }

      id = R.id.privacyLink;
      TextView privacyLink = ViewBindings.findChildViewById(rootView, id);
      if (privacyLink == null) {
        break missingId;
      }

      id = R.id.submitButton;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      return new DialogPrivacyPolicyBinding((ConstraintLayout) rootView, checkboxLayout,
          privacyCheckbox, privacyLink, submitButton);
    }
    // getResourceName gives the full name of id for the message; an id unknown to the resources
    // would itself throw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
