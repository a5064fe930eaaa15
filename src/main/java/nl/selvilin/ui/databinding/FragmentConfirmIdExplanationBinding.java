/*
 * Holds typed references to the views of the fragment_confirm_id_explanation layout, whose root is
 * a ConstraintLayout. inflate builds the layout and defers to bind. bind finds nine child views by
 * id in a fixed order and throws on the first one that is missing. Otherwise the constructor keeps
 * them all in public final fields, and getRoot returns the root.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentConfirmIdExplanationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field keeps the capitalized name of its id, ConfirmIdDescription, and ConfirmIdTitle below
   * does the same.
   */
  @NonNull
  public final TextView ConfirmIdDescription;

  @NonNull
  public final TextView ConfirmIdTitle;

  @NonNull
  public final View border;

  @NonNull
  public final MaterialButton firstLinkButton;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Has the same type as firstLinkButton and nextButton, so these three buttons are told apart
   * only by the id each was found under.
   */
  @NonNull
  public final MaterialButton secondLinkButton;

  @NonNull
  public final ToolbarView toolbarView;

  public FragmentConfirmIdExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView ConfirmIdDescription, @NonNull TextView ConfirmIdTitle,
      @NonNull View border, @NonNull MaterialButton firstLinkButton, @NonNull Guideline guideline5,
      @NonNull MaterialButton nextButton, @NonNull NestedScrollView scrollView,
      @NonNull MaterialButton secondLinkButton, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.ConfirmIdDescription = ConfirmIdDescription;
    this.ConfirmIdTitle = ConfirmIdTitle;
    this.border = border;
    this.firstLinkButton = firstLinkButton;
    this.guideline5 = guideline5;
    this.nextButton = nextButton;
    this.scrollView = scrollView;
    this.secondLinkButton = secondLinkButton;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConfirmIdExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when asked, so bind always receives
    // the layout root. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_confirm_id_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConfirmIdExplanationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block, skipping the constructor. id then holds the
    // id of the view that was not found.
    missingId: {
      id = R.id.ConfirmIdDescription;
      TextView ConfirmIdDescription = ViewBindings.findChildViewById(rootView, id);
      if (ConfirmIdDescription == null) {
        break missingId;
      }

      id = R.id.ConfirmIdTitle;
      TextView ConfirmIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (ConfirmIdTitle == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      // firstLinkButton is checked before secondLinkButton. If both are missing, only
      // firstLinkButton is reported.
      id = R.id.firstLinkButton;
      MaterialButton firstLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (firstLinkButton == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.secondLinkButton;
      MaterialButton secondLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (secondLinkButton == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The root is cast rather than found by id. A root that is not a ConstraintLayout throws
      // ClassCastException here, after every child lookup has passed.
      return new FragmentConfirmIdExplanationBinding((ConstraintLayout) rootView,
          ConfirmIdDescription, ConfirmIdTitle, border, firstLinkButton, guideline5, nextButton,
          scrollView, secondLinkButton, toolbarView);
    }
    // Converts the stored numeric id into its full resource name, so the message names the missing
    // view. For example, if scrollView is absent, scrollView is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
