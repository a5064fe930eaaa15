/*
 * Binds the fragment_trial_setup layout, a NestedScrollView holding an icon, title, description,
 * an email FormInputField, an OnboardingStepsHeader and a submit button. inflate builds the tree
 * and passes its root to bind, which resolves the children by id in order and throws on the first
 * missing one. The root view is exposed twice, as rootView and as basicFormScroll.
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
import nl.selvilin.ui.onboarding.views.FormInputField;
import nl.selvilin.ui.onboarding.views.OnboardingStepsHeader;

public final class FragmentTrialSetupBinding implements ViewBinding {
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
  public final FormInputField emailField;

  @NonNull
  public final OnboardingStepsHeader stepsCounter;

  @NonNull
  public final MaterialButton submitFormButton;

  public FragmentTrialSetupBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView basicFormDescription, @NonNull ImageView basicFormIcon,
      @NonNull NestedScrollView basicFormScroll, @NonNull TextView basicFormTitle,
      @NonNull FormInputField emailField, @NonNull OnboardingStepsHeader stepsCounter,
      @NonNull MaterialButton submitFormButton) {
    this.rootView = rootView;
    this.basicFormDescription = basicFormDescription;
    this.basicFormIcon = basicFormIcon;
    this.basicFormScroll = basicFormScroll;
    this.basicFormTitle = basicFormTitle;
    this.emailField = emailField;
    this.stepsCounter = stepsCounter;
    this.submitFormButton = submitFormButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrialSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_trial_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrialSetupBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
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

      // No lookup and no null check here, because the named view is the root itself. The cast sits
      // between the checks, so a root that is not a NestedScrollView throws ClassCastException
      // only after basicFormDescription and basicFormIcon were found, and before the later
      // children are checked.
      NestedScrollView basicFormScroll = (NestedScrollView) rootView;

      id = R.id.basicFormTitle;
      TextView basicFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicFormTitle == null) {
        break missingId;
      }

      id = R.id.emailField;
      FormInputField emailField = ViewBindings.findChildViewById(rootView, id);
      if (emailField == null) {
        break missingId;
      }

      // The layout id is steps_counter while the field is stepsCounter, so renaming the id in the
      // layout changes which R.id constant this line must use.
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

      return new FragmentTrialSetupBinding((NestedScrollView) rootView, basicFormDescription,
          basicFormIcon, basicFormScroll, basicFormTitle, emailField, stepsCounter,
          submitFormButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
