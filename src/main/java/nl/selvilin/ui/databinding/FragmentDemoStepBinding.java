/*
 * Holds typed references to the views of the fragment_demo_step layout: heading, title and
 * description texts, an image, and a title LinearLayout, all under a NestedScrollView root.
 * inflate creates the layout and passes its root to bind. bind checks the five child ids in order
 * and returns a binding only if all of them resolve; otherwise it throws naming the first missing
 * id.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class FragmentDemoStepBinding implements ViewBinding {
  /**
   * Unlike the other screens, this root is a NestedScrollView; bind casts to that type.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView stepDescription;

  @NonNull
  public final TextView stepHeadingText;

  @NonNull
  public final ImageView stepImage;

  @NonNull
  public final TextView stepTitleText;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Stores the arguments without checks; bind ensures they are non-null.
   */
  public FragmentDemoStepBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView stepDescription, @NonNull TextView stepHeadingText,
      @NonNull ImageView stepImage, @NonNull TextView stepTitleText,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.stepDescription = stepDescription;
    this.stepHeadingText = stepHeadingText;
    this.stepImage = stepImage;
    this.stepTitleText = stepTitleText;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDemoStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; when attachToParent is true, parent must be non-null for addView
    // below.
    View root = inflater.inflate(R.layout.fragment_demo_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDemoStepBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to that view's id; falling through to the return
    // requires all five views.
    missingId: {
      id = R.id.stepDescription;
      TextView stepDescription = ViewBindings.findChildViewById(rootView, id);
      if (stepDescription == null) {
        break missingId;
      }

      id = R.id.stepHeadingText;
      TextView stepHeadingText = ViewBindings.findChildViewById(rootView, id);
      if (stepHeadingText == null) {
        break missingId;
      }

      id = R.id.stepImage;
      ImageView stepImage = ViewBindings.findChildViewById(rootView, id);
      if (stepImage == null) {
        break missingId;
      }

      id = R.id.stepTitleText;
      TextView stepTitleText = ViewBindings.findChildViewById(rootView, id);
      if (stepTitleText == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Casting the root fails if the layout's root view is not a NestedScrollView.
      return new FragmentDemoStepBinding((NestedScrollView) rootView, stepDescription,
          stepHeadingText, stepImage, stepTitleText, titleLayout);
    }
    // The resource name, not the raw int, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
