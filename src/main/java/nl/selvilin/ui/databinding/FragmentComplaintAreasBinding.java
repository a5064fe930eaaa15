/*
 * Holds typed references to the views of the fragment_complaint_areas layout, whose root is a
 * ConstraintLayout. inflate builds the layout and passes its root to bind. bind finds ten child
 * views by id in a fixed order and throws on the first one that is missing. When all are present,
 * the constructor stores them in public final fields, and getRoot returns the root. The scroll
 * view here is a child of the root, not the root itself.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentComplaintAreasBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View border;

  /**
   * A Guideline is a View, so it is found by id and required like any other child, even though it
   * only positions other views.
   */
  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final MaterialButton nextButton;

  /**
   * Typed as TextView, not as a button, so callers get only TextView methods on it without a cast.
   */
  @NonNull
  public final TextView otherComplaintButton;

  @NonNull
  public final RecyclerView problemAreasRecycler;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView selfTestDescription;

  @NonNull
  public final ImageView selfTestExplanationImage;

  @NonNull
  public final TextView selfTestTitle;

  @NonNull
  public final ToolbarView toolbarView;

  public FragmentComplaintAreasBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull Guideline guideline5, @NonNull MaterialButton nextButton,
      @NonNull TextView otherComplaintButton, @NonNull RecyclerView problemAreasRecycler,
      @NonNull NestedScrollView scrollView, @NonNull TextView selfTestDescription,
      @NonNull ImageView selfTestExplanationImage, @NonNull TextView selfTestTitle,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.border = border;
    this.guideline5 = guideline5;
    this.nextButton = nextButton;
    this.otherComplaintButton = otherComplaintButton;
    this.problemAreasRecycler = problemAreasRecycler;
    this.scrollView = scrollView;
    this.selfTestDescription = selfTestDescription;
    this.selfTestExplanationImage = selfTestExplanationImage;
    this.selfTestTitle = selfTestTitle;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComplaintAreasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root by hand when asked, so the value passed to bind
    // is the layout root and never parent. With attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_complaint_areas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComplaintAreasBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing view can be reported by name.
    int id;
    // Each lookup records its id before checking for null, and a null breaks out of this block.
    // Only when all ten lookups succeed does control reach the return inside.
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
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

      id = R.id.otherComplaintButton;
      TextView otherComplaintButton = ViewBindings.findChildViewById(rootView, id);
      if (otherComplaintButton == null) {
        break missingId;
      }

      id = R.id.problemAreasRecycler;
      RecyclerView problemAreasRecycler = ViewBindings.findChildViewById(rootView, id);
      if (problemAreasRecycler == null) {
        break missingId;
      }

      // scrollView is a descendant found by id, so unlike a layout whose root is the scroll view,
      // its absence fails the bind here.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selfTestDescription;
      TextView selfTestDescription = ViewBindings.findChildViewById(rootView, id);
      if (selfTestDescription == null) {
        break missingId;
      }

      id = R.id.selfTestExplanationImage;
      ImageView selfTestExplanationImage = ViewBindings.findChildViewById(rootView, id);
      if (selfTestExplanationImage == null) {
        break missingId;
      }

      id = R.id.selfTestTitle;
      TextView selfTestTitle = ViewBindings.findChildViewById(rootView, id);
      if (selfTestTitle == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The root is cast, not looked up. It must be a ConstraintLayout or this throws
      // ClassCastException after all children have been found.
      return new FragmentComplaintAreasBinding((ConstraintLayout) rootView, border, guideline5,
          nextButton, otherComplaintButton, problemAreasRecycler, scrollView, selfTestDescription,
          selfTestExplanationImage, selfTestTitle, toolbarView);
    }
    // id names the first missing view in lookup order. For example, if problemAreasRecycler and
    // toolbarView are both absent, problemAreasRecycler is reported, because the break happens
    // right after its id was stored.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
