/*
 * Binds the fragment_appointment layout to a holder with fifteen child references and the root.
 * They are three RecyclerViews for dates, times and caretakers, the labels and layouts for picking
 * a date and time, an appointment button and its layout, a progress bar, a scroll view, a toolbar
 * and a border view. One field is not a view but a nested IntakeAppointmentHeaderBinding for an
 * included header layout. bind resolves the children in order and finds the header's view before
 * passing it to that binding's own bind. inflate creates the tree and then calls bind, and getRoot
 * returns the ConstraintLayout.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentAppointmentBinding implements ViewBinding {
  /**
   * The top view of the layout; bind casts the given root to ConstraintLayout and stores it here.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView availableDatesRecycler;

  @NonNull
  public final RecyclerView availableTimeRecycler;

  /**
   * Typed as plain View, so any kind of view under this id satisfies the lookup; callers only have
   * View methods on it.
   */
  @NonNull
  public final View border;

  @NonNull
  public final RecyclerView careTakersRecycler;

  @NonNull
  public final TextView chooseCareTakerLabel;

  /**
   * Held as Button rather than MaterialButton, so any Button subclass under this id is accepted.
   */
  @NonNull
  public final Button createAppointmentButton;

  @NonNull
  public final ConstraintLayout createAppointmentLayout;

  /**
   * A nested binding rather than a view; callers reach the header's own children through this
   * object's fields, and its root is the view found under intake_header_layout.
   */
  @NonNull
  public final IntakeAppointmentHeaderBinding intakeHeaderLayout;

  /**
   * A single ProgressBar whose visibility callers control; nothing in this class shows or hides
   * it.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView selectAppointmentDate;

  @NonNull
  public final TextView selectAppointmentTime;

  @NonNull
  public final ConstraintLayout selectDateLayout;

  @NonNull
  public final ConstraintLayout selectTimeLayout;

  @NonNull
  public final ToolbarView toolbarView;

  /**
   * Sixteen parameters, which must follow the order used at the end of bind; two adjacent
   * parameters of the same type, such as the two RecyclerViews or the two text labels, would swap
   * silently if reordered.
   */
  public FragmentAppointmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView availableDatesRecycler, @NonNull RecyclerView availableTimeRecycler,
      @NonNull View border, @NonNull RecyclerView careTakersRecycler,
      @NonNull TextView chooseCareTakerLabel, @NonNull Button createAppointmentButton,
      @NonNull ConstraintLayout createAppointmentLayout,
      @NonNull IntakeAppointmentHeaderBinding intakeHeaderLayout, @NonNull ProgressBar loading,
      @NonNull NestedScrollView scrollView, @NonNull TextView selectAppointmentDate,
      @NonNull TextView selectAppointmentTime, @NonNull ConstraintLayout selectDateLayout,
      @NonNull ConstraintLayout selectTimeLayout, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.availableDatesRecycler = availableDatesRecycler;
    this.availableTimeRecycler = availableTimeRecycler;
    this.border = border;
    this.careTakersRecycler = careTakersRecycler;
    this.chooseCareTakerLabel = chooseCareTakerLabel;
    this.createAppointmentButton = createAppointmentButton;
    this.createAppointmentLayout = createAppointmentLayout;
    this.intakeHeaderLayout = intakeHeaderLayout;
    this.loading = loading;
    this.scrollView = scrollView;
    this.selectAppointmentDate = selectAppointmentDate;
    this.selectAppointmentTime = selectAppointmentTime;
    this.selectDateLayout = selectDateLayout;
    this.selectTimeLayout = selectTimeLayout;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the view is added once below, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_appointment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppointmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups follow the order of the constructor's parameters, so the first absent id in this
      // order is the one the error reports.
      id = R.id.availableDatesRecycler;
      RecyclerView availableDatesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (availableDatesRecycler == null) {
        break missingId;
      }

      id = R.id.availableTimeRecycler;
      RecyclerView availableTimeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (availableTimeRecycler == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.careTakersRecycler;
      RecyclerView careTakersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (careTakersRecycler == null) {
        break missingId;
      }

      id = R.id.chooseCareTakerLabel;
      TextView chooseCareTakerLabel = ViewBindings.findChildViewById(rootView, id);
      if (chooseCareTakerLabel == null) {
        break missingId;
      }

      id = R.id.createAppointmentButton;
      Button createAppointmentButton = ViewBindings.findChildViewById(rootView, id);
      if (createAppointmentButton == null) {
        break missingId;
      }

      id = R.id.createAppointmentLayout;
      ConstraintLayout createAppointmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (createAppointmentLayout == null) {
        break missingId;
      }

      id = R.id.intake_header_layout;
      // The included header is found as a plain View; only its presence is checked here, before
      // its contents are bound.
      View intakeHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (intakeHeaderLayout == null) {
        break missingId;
      }
      // Hands the header root to IntakeAppointmentHeaderBinding.bind, which resolves the header's
      // own children; this happens before loading and the later ids are looked up, and the local
      // is named binding_intakeHeaderLayout to keep it apart from the raw view.
      IntakeAppointmentHeaderBinding binding_intakeHeaderLayout = IntakeAppointmentHeaderBinding.bind(intakeHeaderLayout);

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectAppointmentDate;
      TextView selectAppointmentDate = ViewBindings.findChildViewById(rootView, id);
      if (selectAppointmentDate == null) {
        break missingId;
      }

      id = R.id.selectAppointmentTime;
      TextView selectAppointmentTime = ViewBindings.findChildViewById(rootView, id);
      if (selectAppointmentTime == null) {
        break missingId;
      }

      id = R.id.selectDateLayout;
      ConstraintLayout selectDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectDateLayout == null) {
        break missingId;
      }

      id = R.id.selectTimeLayout;
      ConstraintLayout selectTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectTimeLayout == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The nested header binding, not the raw header view, is passed on, and the root is cast to
      // ConstraintLayout, which fails for any other root type.
      return new FragmentAppointmentBinding((ConstraintLayout) rootView, availableDatesRecycler,
          availableTimeRecycler, border, careTakersRecycler, chooseCareTakerLabel,
          createAppointmentButton, createAppointmentLayout, binding_intakeHeaderLayout, loading,
          scrollView, selectAppointmentDate, selectAppointmentTime, selectDateLayout,
          selectTimeLayout, toolbarView);
    }
    // The message names the full resource name of the id stored at the break; for example, a root
    // lacking both loading and toolbarView reports loading, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
