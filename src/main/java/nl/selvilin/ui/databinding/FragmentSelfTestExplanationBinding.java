/*
 * Binds the self-test explanation layout: a border, two progress bars, a NestedScrollView, a
 * title, a description, an image, a start button and a toolbar, under a ConstraintLayout root.
 * inflate builds the tree without attaching it, optionally adds it to the parent, and calls bind.
 * bind looks up each child by id in a fixed order. It returns only when every lookup succeeds, and
 * otherwise throws with the resource name of the first id not found.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentSelfTestExplanationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View border;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A separate view with its own id, progressBar2, which bind checks just like progressBar.
   */
  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView selfTestDescription;

  @NonNull
  public final ImageView selfTestExplanationImage;

  @NonNull
  public final TextView selfTestTitle;

  @NonNull
  public final Button startTestButton;

  @NonNull
  public final ToolbarView toolbarView;

  public FragmentSelfTestExplanationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View border, @NonNull ProgressBar progressBar, @NonNull ProgressBar progressBar2,
      @NonNull NestedScrollView scrollView, @NonNull TextView selfTestDescription,
      @NonNull ImageView selfTestExplanationImage, @NonNull TextView selfTestTitle,
      @NonNull Button startTestButton, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.border = border;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.scrollView = scrollView;
    this.selfTestDescription = selfTestDescription;
    this.selfTestExplanationImage = selfTestExplanationImage;
    this.selfTestTitle = selfTestTitle;
    this.startTestButton = startTestButton;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelfTestExplanationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without attaching it. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_self_test_explanation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelfTestExplanationBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so a break leaves the failing id in place for the
    // message. For example, if border and both progress bars are found but scrollView is not, the
    // exception names R.id.scrollView and the later ids are not checked.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar2;
      ProgressBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar2 == null) {
        break missingId;
      }

      // This view is a NestedScrollView, not the platform ScrollView used by some other layouts.
      // The field type and this lookup must match the layout's element.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selfTestDescription;
      TextView selfTestDescription = ViewBindings.findChildViewById(rootView, id);
      if (selfTestDescription == null) {
        break missingId;
      }

      id = R.id.selfTestExplanationImage;
      ImageView selfTestExplanationImage = ViewBindings.findChildViewById(rootView, id);
      if (selfTestExplanationImage == null) {
        break missingId;
      }

      id = R.id.selfTestTitle;
      TextView selfTestTitle = ViewBindings.findChildViewById(rootView, id);
      if (selfTestTitle == null) {
        break missingId;
      }

      id = R.id.startTestButton;
      // Typed as a plain Button, so a MaterialButton in the layout also fits, since it extends
      // Button.
      Button startTestButton = ViewBindings.findChildViewById(rootView, id);
      if (startTestButton == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentSelfTestExplanationBinding((ConstraintLayout) rootView, border,
          progressBar, progressBar2, scrollView, selfTestDescription, selfTestExplanationImage,
          selfTestTitle, startTestButton, toolbarView);
    }
    // getResourceName returns the package:id/name form of id, so the message shows, for example,
    // <package>:id/startTestButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
