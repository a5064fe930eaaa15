/*
 * Holds typed references to the home screen layout's root and thirteen child views. inflate turns
 * the layout resource into a view tree and passes its root to bind. bind resolves every child by
 * id in a fixed order. It calls the constructor only after the last lookup succeeds, so a binding
 * object exists only when all children were found. The fields are final, and getRoot hands back
 * the ConstraintLayout root for use as the fragment's content view.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;

/**
 * View binding for the fragment_home layout.
 */
public final class FragmentHomeBinding implements ViewBinding {

  /**
   * bind casts the view it receives to ConstraintLayout, so the layout's top element must be one
   * or binding fails with a ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final TextView appNameView;

  public final LinearLayout appointmentComponent;

  public final TextView appointmentLayoutTitle;

  /**
   * Declared as a plain View, so bind accepts a view of any class under this id.
   */
  public final View border;

  public final ProgressBar buttonProgress;

  public final TextView chatAvailableText;

  public final ImageView chatAvailableTextDrawable;

  public final MaterialButton chatButton;

  public final ShapeableImageView homeImage;

  /**
   * A ConstraintLayout Group is a helper that controls the visibility of the views it references
   * rather than drawing content itself; bind still requires it like any other child.
   */
  public final Group onlineStatusContainer;

  public final NestedScrollView scrollView;

  /**
   * Only the container view is bound here; this class neither looks up nor attaches any fragment
   * inside it.
   */
  public final FragmentContainerView startSelfTestFragment;

  public final ToolbarView toolbarView;

  /**
   * Stores the views as given without null checks; bind calls it only after every lookup returned
   * non-null.
   */
  public FragmentHomeBinding(ConstraintLayout rootView, TextView appNameView,
      LinearLayout appointmentComponent, TextView appointmentLayoutTitle, View border,
      ProgressBar buttonProgress, TextView chatAvailableText, ImageView chatAvailableTextDrawable,
      MaterialButton chatButton, ShapeableImageView homeImage, Group onlineStatusContainer,
      NestedScrollView scrollView, FragmentContainerView startSelfTestFragment,
      ToolbarView toolbarView) {
    this.rootView = rootView;
    this.appNameView = appNameView;
    this.appointmentComponent = appointmentComponent;
    this.appointmentLayoutTitle = appointmentLayoutTitle;
    this.border = border;
    this.buttonProgress = buttonProgress;
    this.chatAvailableText = chatAvailableText;
    this.chatAvailableTextDrawable = chatAvailableTextDrawable;
    this.chatButton = chatButton;
    this.homeImage = homeImage;
    this.onlineStatusContainer = onlineStatusContainer;
    this.scrollView = scrollView;
    this.startSelfTestFragment = startSelfTestFragment;
    this.toolbarView = toolbarView;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root without a
   * cast.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root rather than parent;
    // the optional attach is done by hand afterwards.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentHomeBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.appNameView;
      // findChildViewById looks among rootView's descendants and returns the result typed to the
      // variable, so a view with this id but a different class fails with a ClassCastException at
      // this assignment.
      TextView appNameView = ViewBindings.findChildViewById(rootView, id);
      if (appNameView == null) {
        break missingId;
      }

      id = R.id.appointmentComponent;
      LinearLayout appointmentComponent = ViewBindings.findChildViewById(rootView, id);
      if (appointmentComponent == null) {
        break missingId;
      }

      id = R.id.appointmentLayoutTitle;
      TextView appointmentLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (appointmentLayoutTitle == null) {
        break missingId;
      }

      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }

      id = R.id.buttonProgress;
      ProgressBar buttonProgress = ViewBindings.findChildViewById(rootView, id);
      if (buttonProgress == null) {
        break missingId;
      }

      id = R.id.chatAvailableText;
      TextView chatAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (chatAvailableText == null) {
        break missingId;
      }

      id = R.id.chatAvailableTextDrawable;
      ImageView chatAvailableTextDrawable = ViewBindings.findChildViewById(rootView, id);
      if (chatAvailableTextDrawable == null) {
        break missingId;
      }

      id = R.id.chatButton;
      MaterialButton chatButton = ViewBindings.findChildViewById(rootView, id);
      if (chatButton == null) {
        break missingId;
      }

      id = R.id.homeImage;
      ShapeableImageView homeImage = ViewBindings.findChildViewById(rootView, id);
      if (homeImage == null) {
        break missingId;
      }

      id = R.id.onlineStatusContainer;
      Group onlineStatusContainer = ViewBindings.findChildViewById(rootView, id);
      if (onlineStatusContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startSelfTestFragment;
      FragmentContainerView startSelfTestFragment = ViewBindings.findChildViewById(rootView, id);
      if (startSelfTestFragment == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeeded; the argument order must match the
      // constructor's parameter order.
      return new FragmentHomeBinding((ConstraintLayout) rootView, appNameView, appointmentComponent,
          appointmentLayoutTitle, border, buttonProgress, chatAvailableText,
          chatAvailableTextDrawable, chatButton, homeImage, onlineStatusContainer, scrollView,
          startSelfTestFragment, toolbarView);
    }
    // The order of checks decides which id is reported: with chatButton and homeImage both
    // missing, chatButton is checked first and its name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are signalled with an unchecked exception, so inflate and bind declare no
    // throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
