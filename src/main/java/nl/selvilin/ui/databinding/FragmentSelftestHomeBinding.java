/*
 * Holds typed references to the views of the fragment_selftest_home layout, whose root is a
 * LinearLayout. inflate builds the view tree from that layout and hands the root to bind. bind
 * looks up each required child by id in a fixed order, and either constructs the binding with all
 * of them or throws naming the first id it could not find. Callers keep the returned object and
 * reach the views through its public final fields, with getRoot returning the tree's top view.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

public final class FragmentSelftestHomeBinding implements ViewBinding {
  /**
   * The top view of the inflated tree. bind casts its argument to LinearLayout to fill it, so a
   * root of another type fails with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton selfTestButton;

  @NonNull
  public final ConstraintLayout selfTestLayout;

  @NonNull
  public final TextView selfTestText;

  @NonNull
  public final MaterialButton startSelfTestButton;

  @NonNull
  public final ConstraintLayout startSelfTestLayout;

  @NonNull
  public final TextView startSelfTestTitle;

  @NonNull
  public final TextView trajectoryTitle;

  public FragmentSelftestHomeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton selfTestButton, @NonNull ConstraintLayout selfTestLayout,
      @NonNull TextView selfTestText, @NonNull MaterialButton startSelfTestButton,
      @NonNull ConstraintLayout startSelfTestLayout, @NonNull TextView startSelfTestTitle,
      @NonNull TextView trajectoryTitle) {
    this.rootView = rootView;
    this.selfTestButton = selfTestButton;
    this.selfTestLayout = selfTestLayout;
    this.selfTestText = selfTestText;
    this.startSelfTestButton = startSelfTestButton;
    this.startSelfTestLayout = startSelfTestLayout;
    this.startSelfTestTitle = startSelfTestTitle;
    this.trajectoryTitle = trajectoryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so that parent only supplies layout parameters, then adds
   * the root itself when asked; parent must therefore be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentSelftestHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_selftest_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup runs inside the labelled block, and a null result breaks out past the return to
   * the throw. Only the first missing id is reported, and later ids are not checked. Example: if
   * selfTestLayout is absent, id still holds R.id.selfTestLayout when the break happens, and the
   * message names that resource.
   */
  @NonNull
  public static FragmentSelftestHomeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    missingId: {
      id = R.id.selfTestButton;
      MaterialButton selfTestButton = ViewBindings.findChildViewById(rootView, id);
      if (selfTestButton == null) {
        break missingId;
      }

      id = R.id.selfTestLayout;
      ConstraintLayout selfTestLayout = ViewBindings.findChildViewById(rootView, id);
      if (selfTestLayout == null) {
        break missingId;
      }

      id = R.id.selfTestText;
      TextView selfTestText = ViewBindings.findChildViewById(rootView, id);
      if (selfTestText == null) {
        break missingId;
      }

      id = R.id.startSelfTestButton;
      MaterialButton startSelfTestButton = ViewBindings.findChildViewById(rootView, id);
      if (startSelfTestButton == null) {
        break missingId;
      }

      id = R.id.startSelfTestLayout;
      ConstraintLayout startSelfTestLayout = ViewBindings.findChildViewById(rootView, id);
      if (startSelfTestLayout == null) {
        break missingId;
      }

      id = R.id.startSelfTestTitle;
      TextView startSelfTestTitle = ViewBindings.findChildViewById(rootView, id);
      if (startSelfTestTitle == null) {
        break missingId;
      }

      id = R.id.trajectoryTitle;
      TextView trajectoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (trajectoryTitle == null) {
        break missingId;
      }

      return new FragmentSelftestHomeBinding((LinearLayout) rootView, selfTestButton,
          selfTestLayout, selfTestText, startSelfTestButton, startSelfTestLayout,
          startSelfTestTitle, trajectoryTitle);
    }
    // getResourceName turns the numeric id back into its full name in package:type/entry form, so
    // the message ends with something like id/selfTestLayout rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
