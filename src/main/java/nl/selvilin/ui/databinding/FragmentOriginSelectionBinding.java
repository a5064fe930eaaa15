/*
 * Binds the views of the fragment_origin_selection layout to typed, final fields: a header, title
 * and description, two rows of option items, and a footer. inflate builds the layout and delegates
 * to bind, which resolves twenty-two child views plus the footer and passes them, with the root
 * cast to ConstraintLayout, to the constructor. Each of the five option items is a
 * ConstraintLayout holding its own icon ImageView and title TextView, and each is exposed as three
 * separate fields. The footer is not kept as a view: bind wraps it in a OneButtonFooterBinding, so
 * its children are reached through that nested binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;
import nl.selvilin.ui.onboarding.views.OnboardingStepsHeader;

public final class FragmentOriginSelectionBinding implements ViewBinding {
  /**
   * The view given to bind and returned by getRoot; bind casts it to ConstraintLayout, so any
   * other root type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView centerOriginIcon;

  @NonNull
  public final ConstraintLayout centerOriginItem;

  @NonNull
  public final TextView centerOriginTitle;

  @NonNull
  public final LinearLayout firstRow;

  /**
   * Holds a nested binding built from the footer view rather than the view itself; the footer's
   * root is reached through this binding, not through a field of this class.
   */
  @NonNull
  public final OneButtonFooterBinding footer;

  @NonNull
  public final LinearLayout measureOptionsLayout;

  @NonNull
  public final ConstraintLayout optionsLayout;

  @NonNull
  public final TextView originSelectionDescription;

  @NonNull
  public final TextView originSelectionTitle;

  @NonNull
  public final ImageView otherOriginIcon;

  @NonNull
  public final ConstraintLayout otherOriginItem;

  @NonNull
  public final TextView otherOriginTitle;

  @NonNull
  public final ImageView practiceOriginIcon;

  @NonNull
  public final ConstraintLayout practiceOriginItem;

  @NonNull
  public final TextView practiceOriginTitle;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final OnboardingStepsHeader stepsCounter;

  @NonNull
  public final ImageView ukrainianOriginIcon;

  @NonNull
  public final ConstraintLayout ukrainianOriginItem;

  @NonNull
  public final TextView ukrainianOriginTitle;

  @NonNull
  public final ImageView vacationOriginIcon;

  @NonNull
  public final ConstraintLayout vacationOriginItem;

  @NonNull
  public final TextView vacationOriginTitle;

  /**
   * Only stores the references in the same order as the parameters; nothing here checks them, so
   * callers other than bind must supply non-null views and a footer binding themselves.
   */
  public FragmentOriginSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView centerOriginIcon, @NonNull ConstraintLayout centerOriginItem,
      @NonNull TextView centerOriginTitle, @NonNull LinearLayout firstRow,
      @NonNull OneButtonFooterBinding footer, @NonNull LinearLayout measureOptionsLayout,
      @NonNull ConstraintLayout optionsLayout, @NonNull TextView originSelectionDescription,
      @NonNull TextView originSelectionTitle, @NonNull ImageView otherOriginIcon,
      @NonNull ConstraintLayout otherOriginItem, @NonNull TextView otherOriginTitle,
      @NonNull ImageView practiceOriginIcon, @NonNull ConstraintLayout practiceOriginItem,
      @NonNull TextView practiceOriginTitle, @NonNull LinearLayout secondRow,
      @NonNull OnboardingStepsHeader stepsCounter, @NonNull ImageView ukrainianOriginIcon,
      @NonNull ConstraintLayout ukrainianOriginItem, @NonNull TextView ukrainianOriginTitle,
      @NonNull ImageView vacationOriginIcon, @NonNull ConstraintLayout vacationOriginItem,
      @NonNull TextView vacationOriginTitle) {
    this.rootView = rootView;
    this.centerOriginIcon = centerOriginIcon;
    this.centerOriginItem = centerOriginItem;
    this.centerOriginTitle = centerOriginTitle;
    this.firstRow = firstRow;
    this.footer = footer;
    this.measureOptionsLayout = measureOptionsLayout;
    this.optionsLayout = optionsLayout;
    this.originSelectionDescription = originSelectionDescription;
    this.originSelectionTitle = originSelectionTitle;
    this.otherOriginIcon = otherOriginIcon;
    this.otherOriginItem = otherOriginItem;
    this.otherOriginTitle = otherOriginTitle;
    this.practiceOriginIcon = practiceOriginIcon;
    this.practiceOriginItem = practiceOriginItem;
    this.practiceOriginTitle = practiceOriginTitle;
    this.secondRow = secondRow;
    this.stepsCounter = stepsCounter;
    this.ukrainianOriginIcon = ukrainianOriginIcon;
    this.ukrainianOriginItem = ukrainianOriginItem;
    this.ukrainianOriginTitle = ukrainianOriginTitle;
    this.vacationOriginIcon = vacationOriginIcon;
    this.vacationOriginItem = vacationOriginItem;
    this.vacationOriginTitle = vacationOriginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOriginSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from the parent without
    // attaching, and keeps the returned view as the layout's own root, which bind casts and
    // searches.
    View root = inflater.inflate(R.layout.fragment_origin_selection, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, still adds the view to the parent when asked while root
      // stays the inflated layout rather than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOriginSelectionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // Lookups run in the alphabetical order of the field names, and the first null ends the
    // search; if both otherOriginTitle and vacationOriginIcon were absent, id would be
    // R.id.otherOriginTitle at the break and only that name would appear in the message.
    missingId: {
      id = R.id.centerOriginIcon;
      ImageView centerOriginIcon = ViewBindings.findChildViewById(rootView, id);
      if (centerOriginIcon == null) {
        break missingId;
      }

      // The resource name uses underscores while the field is camelCase, so an error here reports
      // center_origin_item; the same holds for the other item, row and layout IDs below.
      id = R.id.center_origin_item;
      ConstraintLayout centerOriginItem = ViewBindings.findChildViewById(rootView, id);
      if (centerOriginItem == null) {
        break missingId;
      }

      id = R.id.centerOriginTitle;
      TextView centerOriginTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerOriginTitle == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.footer;
      // Typed as plain View because it is only passed on to the footer binding; no widget type is
      // required at this point.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Runs as soon as the footer is found, before the remaining lookups, so the footer is bound
      // even when a later view turns out to be missing and bind then throws.
      OneButtonFooterBinding binding_footer = OneButtonFooterBinding.bind(footer);

      id = R.id.measure_options_layout;
      LinearLayout measureOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (measureOptionsLayout == null) {
        break missingId;
      }

      id = R.id.options_layout;
      ConstraintLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.originSelectionDescription;
      TextView originSelectionDescription = ViewBindings.findChildViewById(rootView, id);
      if (originSelectionDescription == null) {
        break missingId;
      }

      id = R.id.originSelectionTitle;
      TextView originSelectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (originSelectionTitle == null) {
        break missingId;
      }

      id = R.id.otherOriginIcon;
      ImageView otherOriginIcon = ViewBindings.findChildViewById(rootView, id);
      if (otherOriginIcon == null) {
        break missingId;
      }

      id = R.id.other_origin_item;
      ConstraintLayout otherOriginItem = ViewBindings.findChildViewById(rootView, id);
      if (otherOriginItem == null) {
        break missingId;
      }

      id = R.id.otherOriginTitle;
      TextView otherOriginTitle = ViewBindings.findChildViewById(rootView, id);
      if (otherOriginTitle == null) {
        break missingId;
      }

      id = R.id.practiceOriginIcon;
      ImageView practiceOriginIcon = ViewBindings.findChildViewById(rootView, id);
      if (practiceOriginIcon == null) {
        break missingId;
      }

      id = R.id.practice_origin_item;
      ConstraintLayout practiceOriginItem = ViewBindings.findChildViewById(rootView, id);
      if (practiceOriginItem == null) {
        break missingId;
      }

      id = R.id.practiceOriginTitle;
      TextView practiceOriginTitle = ViewBindings.findChildViewById(rootView, id);
      if (practiceOriginTitle == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      // The same steps_counter ID and OnboardingStepsHeader type are used by the
      // notification-permission and pincode layouts, so the header is found the same way in each.
      id = R.id.steps_counter;
      OnboardingStepsHeader stepsCounter = ViewBindings.findChildViewById(rootView, id);
      if (stepsCounter == null) {
        break missingId;
      }

      id = R.id.ukrainianOriginIcon;
      ImageView ukrainianOriginIcon = ViewBindings.findChildViewById(rootView, id);
      if (ukrainianOriginIcon == null) {
        break missingId;
      }

      id = R.id.ukrainian_origin_item;
      ConstraintLayout ukrainianOriginItem = ViewBindings.findChildViewById(rootView, id);
      if (ukrainianOriginItem == null) {
        break missingId;
      }

      id = R.id.ukrainianOriginTitle;
      TextView ukrainianOriginTitle = ViewBindings.findChildViewById(rootView, id);
      if (ukrainianOriginTitle == null) {
        break missingId;
      }

      id = R.id.vacationOriginIcon;
      ImageView vacationOriginIcon = ViewBindings.findChildViewById(rootView, id);
      if (vacationOriginIcon == null) {
        break missingId;
      }

      id = R.id.vacation_origin_item;
      ConstraintLayout vacationOriginItem = ViewBindings.findChildViewById(rootView, id);
      if (vacationOriginItem == null) {
        break missingId;
      }

      id = R.id.vacationOriginTitle;
      TextView vacationOriginTitle = ViewBindings.findChildViewById(rootView, id);
      if (vacationOriginTitle == null) {
        break missingId;
      }

      // Every local here is non-null, because any null lookup has already left the block through a
      // break.
      return new FragmentOriginSelectionBinding((ConstraintLayout) rootView, centerOriginIcon,
          centerOriginItem, centerOriginTitle, firstRow, binding_footer, measureOptionsLayout,
          optionsLayout, originSelectionDescription, originSelectionTitle, otherOriginIcon,
          otherOriginItem, otherOriginTitle, practiceOriginIcon, practiceOriginItem,
          practiceOriginTitle, secondRow, stepsCounter, ukrainianOriginIcon, ukrainianOriginItem,
          ukrainianOriginTitle, vacationOriginIcon, vacationOriginItem, vacationOriginTitle);
    }
    // Reached only through a break; id still holds the last ID tried, and getResourceName turns it
    // into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
