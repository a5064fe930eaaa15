/*
 * Holds typed references to the views of the fragment_basic_information_form layout, whose root is
 * a NestedScrollView. A caller either uses inflate, which builds the layout and hands its root to
 * bind, or calls bind on a root it already has. bind looks up each required child by id in a fixed
 * order and stops at the first one that is missing. When all are found, it passes them to the
 * constructor, which stores them in public final fields.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.OnboardingStepsHeader;
import nl.selvilin.ui.views.profileform.ProfileFormView;

public final class FragmentBasicInformationFormBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView basicFormDescription;

  @NonNull
  public final ImageView basicFormIcon;

  @NonNull
  public final NestedScrollView basicFormScroll;

  @NonNull
  public final TextView basicFormTitle;

  @NonNull
  public final ProfileFormView formLayout;

  @NonNull
  public final OnboardingStepsHeader stepsCounter;

  @NonNull
  public final MaterialButton submitFormButton;

  public FragmentBasicInformationFormBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView basicFormDescription, @NonNull ImageView basicFormIcon,
      @NonNull NestedScrollView basicFormScroll, @NonNull TextView basicFormTitle,
      @NonNull ProfileFormView formLayout, @NonNull OnboardingStepsHeader stepsCounter,
      @NonNull MaterialButton submitFormButton) {
    this.rootView = rootView;
    this.basicFormDescription = basicFormDescription;
    this.basicFormIcon = basicFormIcon;
    this.basicFormScroll = basicFormScroll;
    this.basicFormTitle = basicFormTitle;
    this.formLayout = formLayout;
    this.stepsCounter = stepsCounter;
    this.submitFormButton = submitFormButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicInformationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, then adds the root itself below, so
    // root is always the layout root and never the parent. parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_basic_information_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicInformationFormBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the error code after it, skipping the
    // constructor. Reaching the return means every child was found.
    missingId: {
      id = R.id.basicFormDescription;
      TextView basicFormDescription = ViewBindings.findChildViewById(rootView, id);
      if (basicFormDescription == null) {
        break missingId;
      }

      id = R.id.basicFormIcon;
      ImageView basicFormIcon = ViewBindings.findChildViewById(rootView, id);
      if (basicFormIcon == null) {
        break missingId;
      }

      // The scroll view is the layout root itself, so it is cast instead of looked up, and id is
      // left unchanged. A root of another type throws ClassCastException here.
      NestedScrollView basicFormScroll = (NestedScrollView) rootView;

      id = R.id.basicFormTitle;
      TextView basicFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicFormTitle == null) {
        break missingId;
      }

      id = R.id.formLayout;
      ProfileFormView formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      // The id resource is steps_counter, while the field is stepsCounter.
      id = R.id.steps_counter;
      OnboardingStepsHeader stepsCounter = ViewBindings.findChildViewById(rootView, id);
      if (stepsCounter == null) {
        break missingId;
      }

      id = R.id.submitFormButton;
      MaterialButton submitFormButton = ViewBindings.findChildViewById(rootView, id);
      if (submitFormButton == null) {
        break missingId;
      }

      return new FragmentBasicInformationFormBinding((NestedScrollView) rootView,
          basicFormDescription, basicFormIcon, basicFormScroll, basicFormTitle, formLayout,
          stepsCounter, submitFormButton);
    }
    // id still holds the id that failed. For example, if formLayout and submitFormButton are both
    // absent, formLayout is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
