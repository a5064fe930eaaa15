/*
 * Binds the views of the fragment_pick_language layout, whose root is a NestedScrollView, to typed
 * fields for a RecyclerView and a title TextView. inflate builds the layout, optionally adds it to
 * a parent, and calls bind, which looks up both children and casts the root.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class FragmentPickLanguageBinding implements ViewBinding {
  /**
   * Unlike most layouts here the root is a NestedScrollView; bind casts to that type, so a
   * different root fails with ClassCastException.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView stepTitleText;

  public FragmentPickLanguageBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView stepTitleText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.stepTitleText = stepTitleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pick_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickLanguageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // With two lookups, a missing recyclerView stops the search at once and leaves id as
    // R.id.recyclerView; only if it is found is stepTitleText tried.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.stepTitleText;
      TextView stepTitleText = ViewBindings.findChildViewById(rootView, id);
      if (stepTitleText == null) {
        break missingId;
      }

      return new FragmentPickLanguageBinding((NestedScrollView) rootView, recyclerView,
          stepTitleText);
    }
    // Reached only through a break, with id naming the missing view as a package:id/entry resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
