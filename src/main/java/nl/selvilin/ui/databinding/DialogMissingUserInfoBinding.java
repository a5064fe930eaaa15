/*
 * Inflates dialog_missing_user_info and keeps its profile form and save button in final fields.
 * inflate hands the root to bind, which needs both views to be found by id below it before calling
 * the constructor, and throws otherwise.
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

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.profileform.ProfileFormView;

/**
 * Holds the views of dialog_missing_user_info: the profile form and its save button.
 */
public final class DialogMissingUserInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A ProfileFormView; bind casts the view with this id to that class, so a view of another type
   * there throws ClassCastException.
   */
  @NonNull
  public final ProfileFormView profileFormView;

  @NonNull
  public final MaterialButton saveButton;

  public DialogMissingUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfileFormView profileFormView, @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.profileFormView = profileFormView;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMissingUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMissingUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when asked to attach, because inflate would otherwise return
    // the parent. addView attaches the root afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_missing_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMissingUserInfoBinding bind(@NonNull View rootView) {
    // The first view not found is named in the exception; later ones are not looked up.
    int id;
    // Only two lookups. If profileFormView is missing, id stays R.id.profileFormView and
    // saveButton is never searched; if only saveButton is missing, the message names saveButton.
    missingId: {
      id = R.id.profileFormView;
      ProfileFormView profileFormView = ViewBindings.findChildViewById(rootView, id);
      if (profileFormView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new DialogMissingUserInfoBinding((ConstraintLayout) rootView, profileFormView,
          saveButton);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
