/*
 * Binds the views of the fragment_pincode layout to typed, final fields, among them a PinView, a
 * ToolbarView, a NestedScrollView and the shared steps header. inflate builds the layout,
 * optionally adds it to a parent, and calls bind. bind resolves ten child views in the
 * alphabetical order of their field names and passes them, with the root cast to ConstraintLayout,
 * to the constructor.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.OnboardingStepsHeader;
import nl.selvilin.ui.onboarding.views.PinView;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentPincodeBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot; bind casts it to ConstraintLayout, so a root
   * of another type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final TextView pincodeDescription;

  @NonNull
  public final TextView pincodeHeading;

  @NonNull
  public final ImageView pincodeIcon;

  @NonNull
  public final NestedScrollView pincodeNestedScroll;

  @NonNull
  public final TextView pincodeTitle;

  @NonNull
  public final TextView startBioAuth;

  @NonNull
  public final OnboardingStepsHeader stepsCounter;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ToolbarView toolbarView;

  public FragmentPincodeBinding(@NonNull ConstraintLayout rootView, @NonNull PinView pinView,
      @NonNull TextView pincodeDescription, @NonNull TextView pincodeHeading,
      @NonNull ImageView pincodeIcon, @NonNull NestedScrollView pincodeNestedScroll,
      @NonNull TextView pincodeTitle, @NonNull TextView startBioAuth,
      @NonNull OnboardingStepsHeader stepsCounter, @NonNull LinearLayout titleLayout,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.pinView = pinView;
    this.pincodeDescription = pincodeDescription;
    this.pincodeHeading = pincodeHeading;
    this.pincodeIcon = pincodeIcon;
    this.pincodeNestedScroll = pincodeNestedScroll;
    this.pincodeTitle = pincodeTitle;
    this.startBioAuth = startBioAuth;
    this.stepsCounter = stepsCounter;
    this.titleLayout = titleLayout;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPincodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the inflated root layout params from the parent without
    // attaching it, and keeps the returned view as the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_pincode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPincodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so a break leaves id as the missing ID: with pinView
    // present and pincodeDescription absent, id becomes R.id.pincodeDescription, that lookup
    // returns null, and the message names that resource.
    missingId: {
      id = R.id.pinView;
      // ViewBindings.findChildViewById returns a view of the declared type, so an element with
      // this ID that is not a PinView fails with ClassCastException, not with the missing-view
      // exception.
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.pincodeDescription;
      TextView pincodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (pincodeDescription == null) {
        break missingId;
      }

      id = R.id.pincodeHeading;
      TextView pincodeHeading = ViewBindings.findChildViewById(rootView, id);
      if (pincodeHeading == null) {
        break missingId;
      }

      id = R.id.pincodeIcon;
      ImageView pincodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (pincodeIcon == null) {
        break missingId;
      }

      id = R.id.pincodeNestedScroll;
      NestedScrollView pincodeNestedScroll = ViewBindings.findChildViewById(rootView, id);
      if (pincodeNestedScroll == null) {
        break missingId;
      }

      id = R.id.pincodeTitle;
      TextView pincodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (pincodeTitle == null) {
        break missingId;
      }

      id = R.id.startBioAuth;
      TextView startBioAuth = ViewBindings.findChildViewById(rootView, id);
      if (startBioAuth == null) {
        break missingId;
      }

      // The resource is named steps_counter while the field is stepsCounter, so an error here
      // shows steps_counter.
      id = R.id.steps_counter;
      OnboardingStepsHeader stepsCounter = ViewBindings.findChildViewById(rootView, id);
      if (stepsCounter == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      return new FragmentPincodeBinding((ConstraintLayout) rootView, pinView, pincodeDescription,
          pincodeHeading, pincodeIcon, pincodeNestedScroll, pincodeTitle, startBioAuth,
          stepsCounter, titleLayout, toolbarView);
    }
    // Reached only through a break, since the block otherwise returns; getResourceName turns id
    // into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
