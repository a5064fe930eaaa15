/*
 * Wraps a layout whose root view is itself a TextView, exposing that one object both as rootView
 * and as option.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemPickLanguageBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView option;

  public ItemPickLanguageBinding(@NonNull TextView rootView, @NonNull TextView option) {
    this.rootView = rootView;
    this.option = option;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPickLanguageBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check the casts below would pass null through and the
    // binding would hold null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView option = (TextView) rootView;

    return new ItemPickLanguageBinding((TextView) rootView, option);
  }
}
