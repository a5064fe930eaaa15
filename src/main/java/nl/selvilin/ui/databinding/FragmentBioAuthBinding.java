/*
 * Holds typed references to the views of the fragment_bio_auth layout, whose root is a
 * ConstraintLayout. inflate builds the layout and defers to bind. bind finds ten child views by id
 * in a fixed order, with the root itself taken by a cast. It throws on the first child that is
 * missing; otherwise it hands every view to the constructor, which keeps them in public final
 * fields. getRoot returns that same root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.OnboardingStepsHeader;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentBioAuthBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bioAuthDescription;

  @NonNull
  public final ImageView bioAuthIcon;

  @NonNull
  public final TextView bioAuthTitle;

  @NonNull
  public final TextView bioFeedback;

  @NonNull
  public final SwitchMaterial changeBioButton;

  /**
   * Typed only as View, so any widget-specific call on it needs a cast by the caller.
   */
  @NonNull
  public final View changeBioDivider;

  @NonNull
  public final MaterialButton noButton;

  @NonNull
  public final OnboardingStepsHeader stepsCounter;

  @NonNull
  public final ToolbarView toolbarView;

  @NonNull
  public final MaterialButton yesButton;

  public FragmentBioAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bioAuthDescription, @NonNull ImageView bioAuthIcon,
      @NonNull TextView bioAuthTitle, @NonNull TextView bioFeedback,
      @NonNull SwitchMaterial changeBioButton, @NonNull View changeBioDivider,
      @NonNull MaterialButton noButton, @NonNull OnboardingStepsHeader stepsCounter,
      @NonNull ToolbarView toolbarView, @NonNull MaterialButton yesButton) {
    this.rootView = rootView;
    this.bioAuthDescription = bioAuthDescription;
    this.bioAuthIcon = bioAuthIcon;
    this.bioAuthTitle = bioAuthTitle;
    this.bioFeedback = bioFeedback;
    this.changeBioButton = changeBioButton;
    this.changeBioDivider = changeBioDivider;
    this.noButton = noButton;
    this.stepsCounter = stepsCounter;
    this.toolbarView = toolbarView;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBioAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand if requested, so bind
    // receives the layout root. parent must be non-null whenever attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_bio_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBioAuthBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // Every lookup below first stores its id and then breaks out of this block on null. The code
    // after the block therefore always knows which view was missing. The return inside the block
    // is reached only when all ten are present.
    missingId: {
      id = R.id.bioAuthDescription;
      TextView bioAuthDescription = ViewBindings.findChildViewById(rootView, id);
      if (bioAuthDescription == null) {
        break missingId;
      }

      id = R.id.bioAuthIcon;
      ImageView bioAuthIcon = ViewBindings.findChildViewById(rootView, id);
      if (bioAuthIcon == null) {
        break missingId;
      }

      id = R.id.bioAuthTitle;
      TextView bioAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (bioAuthTitle == null) {
        break missingId;
      }

      id = R.id.bioFeedback;
      TextView bioFeedback = ViewBindings.findChildViewById(rootView, id);
      if (bioFeedback == null) {
        break missingId;
      }

      id = R.id.changeBioButton;
      // findChildViewById is generic, so the cast to SwitchMaterial happens at this assignment. A
      // view of another type under this id throws ClassCastException rather than yielding null.
      SwitchMaterial changeBioButton = ViewBindings.findChildViewById(rootView, id);
      if (changeBioButton == null) {
        break missingId;
      }

      id = R.id.changeBioDivider;
      View changeBioDivider = ViewBindings.findChildViewById(rootView, id);
      if (changeBioDivider == null) {
        break missingId;
      }

      id = R.id.noButton;
      MaterialButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      // The resource id is steps_counter, while the field is stepsCounter.
      id = R.id.steps_counter;
      OnboardingStepsHeader stepsCounter = ViewBindings.findChildViewById(rootView, id);
      if (stepsCounter == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      id = R.id.yesButton;
      MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The root is never looked up by id, only cast. A layout whose root is not a
      // ConstraintLayout fails here with ClassCastException, after all children have been found.
      return new FragmentBioAuthBinding((ConstraintLayout) rootView, bioAuthDescription, bioAuthIcon,
          bioAuthTitle, bioFeedback, changeBioButton, changeBioDivider, noButton, stepsCounter,
          toolbarView, yesButton);
    }
    // Turns the numeric id into its full resource name for the message. For example, if
    // bioFeedback is absent, the break happens right after id was set to R.id.bioFeedback, and
    // that entry is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
