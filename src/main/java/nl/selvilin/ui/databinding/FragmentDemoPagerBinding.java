/*
 * Holds typed references to the views of the fragment_demo_pager layout: a ViewPager2, a
 * TabLayout, skip, next and finish buttons, and a guideline inside a ConstraintLayout root.
 * inflate creates the layout and passes its root to bind. bind checks each required id in order
 * and either builds the binding or throws with the name of the first missing id.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import nl.selvilin.ui.R;

public final class FragmentDemoPagerBinding implements ViewBinding {
  /**
   * bind casts the incoming root to ConstraintLayout, so the layout's root must be of that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 demoPager;

  /**
   * Looked up through R.id.dotted_tab_layout, whose name differs from this field's.
   */
  @NonNull
  public final TabLayout dottedTabLayout;

  @NonNull
  public final MaterialButton finishButton;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton skipButton;

  /**
   * Assigns the views as given; only bind verifies that each one was found.
   */
  public FragmentDemoPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 demoPager, @NonNull TabLayout dottedTabLayout,
      @NonNull MaterialButton finishButton, @NonNull Guideline guideline5,
      @NonNull MaterialButton nextButton, @NonNull MaterialButton skipButton) {
    this.rootView = rootView;
    this.demoPager = demoPager;
    this.dottedTabLayout = dottedTabLayout;
    this.finishButton = finishButton;
    this.guideline5 = guideline5;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, and attaching is done separately below; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_demo_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoPagerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it identifies the view that was not
    // found; all six must be present to reach the return.
    missingId: {
      id = R.id.demoPager;
      ViewPager2 demoPager = ViewBindings.findChildViewById(rootView, id);
      if (demoPager == null) {
        break missingId;
      }

      id = R.id.dotted_tab_layout;
      TabLayout dottedTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (dottedTabLayout == null) {
        break missingId;
      }

      id = R.id.finishButton;
      MaterialButton finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.nextButton;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      MaterialButton skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every child has been found.
      return new FragmentDemoPagerBinding((ConstraintLayout) rootView, demoPager, dottedTabLayout,
          finishButton, guideline5, nextButton, skipButton);
    }
    // Converts the numeric id to its resource name so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
