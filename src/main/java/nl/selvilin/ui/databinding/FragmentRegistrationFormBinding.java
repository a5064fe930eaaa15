/*
 * Binds the registration form layout to typed references for its texts, icon, border, footer,
 * guideline, profile form, steps header and two buttons, with a NestedScrollView as the root.
 * inflate creates the tree without attaching it, adds it to the parent only on request, and then
 * calls bind. bind checks the ids in a fixed order and throws on the first one that is absent. A
 * binding object therefore exists only when every reference is non-null. basicFormScroll is taken
 * from the root itself rather than looked up.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import nl.selvilin.ui.onboarding.views.OnboardingStepsHeader;
import nl.selvilin.ui.views.profileform.ProfileFormView;

public final class FragmentRegistrationFormBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView basicFormDescription;

  @NonNull
  public final ImageView basicFormIcon;

  /**
   * Holds the same object as rootView, because the scroll view is the layout's root.
   */
  @NonNull
  public final NestedScrollView basicFormScroll;

  @NonNull
  public final TextView basicFormTitle;

  @NonNull
  public final View border;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ProfileFormView newFormLayout;

  @NonNull
  public final MaterialButton previousButton;

  @NonNull
  public final OnboardingStepsHeader stepsCounter;

  @NonNull
  public final MaterialButton submitFormButton;

  public FragmentRegistrationFormBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView basicFormDescription, @NonNull ImageView basicFormIcon,
      @NonNull NestedScrollView basicFormScroll, @NonNull TextView basicFormTitle,
      @NonNull View border, @NonNull ConstraintLayout footer, @NonNull Guideline guideline5,
      @NonNull ProfileFormView newFormLayout, @NonNull MaterialButton previousButton,
      @NonNull OnboardingStepsHeader stepsCounter, @NonNull MaterialButton submitFormButton) {
    this.rootView = rootView;
    this.basicFormDescription = basicFormDescription;
    this.basicFormIcon = basicFormIcon;
    this.basicFormScroll = basicFormScroll;
    this.basicFormTitle = basicFormTitle;
    this.border = border;
    this.footer = footer;
    this.guideline5 = guideline5;
    this.newFormLayout = newFormLayout;
    this.previousButton = previousButton;
    this.stepsCounter = stepsCounter;
    this.submitFormButton = submitFormButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegistrationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses parent to build the root's layout params.
    // When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_registration_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationFormBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block by break skips the return and reaches the throw below, with id
    // still set to the lookup that failed. For example, if every view through border is found but
    // footer is missing, the exception names R.id.footer and the later ids are never checked.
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

      // findChildViewById searches only beneath rootView, so it cannot return the root view. The
      // scroll view is the root, so it is cast directly here instead of being looked up by id. If
      // the root is some other type, this line throws ClassCastException.
      NestedScrollView basicFormScroll = (NestedScrollView) rootView;

      id = R.id.basicFormTitle;
      TextView basicFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicFormTitle == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.newFormLayout;
      ProfileFormView newFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (newFormLayout == null) {
        break missingId;
      }

      id = R.id.previousButton;
      MaterialButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      // The resource id is steps_counter while the field is stepsCounter. Renaming the id in the
      // layout means changing this lookup too, or bind will throw at this step.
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

      // Both basicFormScroll and the cast root are the same view passed in, so the two fields
      // share one object.
      return new FragmentRegistrationFormBinding((NestedScrollView) rootView, basicFormDescription,
          basicFormIcon, basicFormScroll, basicFormTitle, border, footer, guideline5, newFormLayout,
          previousButton, stepsCounter, submitFormButton);
    }
    // getResourceName turns the numeric id into its package:id/name form, for example
    // <package>:id/submitFormButton. The exception then says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
