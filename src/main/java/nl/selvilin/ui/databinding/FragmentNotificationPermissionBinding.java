/*
 * Binds the views of the fragment_notification_permission layout to typed, final fields so callers
 * avoid repeated lookups. inflate builds the layout, optionally adds it to a parent, then passes
 * the root to bind. bind finds each of the eight child views by ID and hands them, with the root
 * cast to ConstraintLayout, to the constructor. The object keeps no state beyond those references.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.OnboardingStepsHeader;

public final class FragmentNotificationPermissionBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot; bind casts it, so a root of any other type
   * fails with ClassCastException before a binding exists.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView notificationsDescription;

  @NonNull
  public final ImageView notificationsIcon;

  @NonNull
  public final TextView notificationsTitle;

  @NonNull
  public final MaterialButton requestButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final OnboardingStepsHeader stepsCounter;

  @NonNull
  public final LinearLayout titleLayout;

  public FragmentNotificationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView notificationsDescription, @NonNull ImageView notificationsIcon,
      @NonNull TextView notificationsTitle, @NonNull MaterialButton requestButton,
      @NonNull ScrollView scrollView, @NonNull TextView skipButton,
      @NonNull OnboardingStepsHeader stepsCounter, @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.notificationsDescription = notificationsDescription;
    this.notificationsIcon = notificationsIcon;
    this.notificationsTitle = notificationsTitle;
    this.requestButton = requestButton;
    this.scrollView = scrollView;
    this.skipButton = skipButton;
    this.stepsCounter = stepsCounter;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching, and the returned view is the layout's own root rather than parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.fragment_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationPermissionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the ID that was not found:
    // if the icon is absent, the description lookup succeeds, id becomes R.id.notificationsIcon,
    // the next lookup returns null and control jumps past the block with that value.
    missingId: {
      id = R.id.notificationsDescription;
      TextView notificationsDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationsDescription == null) {
        break missingId;
      }

      id = R.id.notificationsIcon;
      ImageView notificationsIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationsIcon == null) {
        break missingId;
      }

      id = R.id.notificationsTitle;
      TextView notificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationsTitle == null) {
        break missingId;
      }

      id = R.id.requestButton;
      MaterialButton requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The resource is named steps_counter while the field is stepsCounter, so an error for this
      // view shows steps_counter.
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

      return new FragmentNotificationPermissionBinding((ConstraintLayout) rootView,
          notificationsDescription, notificationsIcon, notificationsTitle, requestButton,
          scrollView, skipButton, stepsCounter, titleLayout);
    }
    // Reached only through a break, since the block otherwise returns; getResourceName turns the
    // int ID into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
