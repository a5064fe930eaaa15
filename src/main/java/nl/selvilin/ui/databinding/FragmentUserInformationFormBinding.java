/*
 * Binds the fragment_user_information_form layout, rooted at a ConstraintLayout, to typed fields
 * for an icon, a title, a ProfileFormView, a submit button and a toolbar. inflate builds the tree
 * and passes its root to bind, which looks each child up by id in order and throws naming the
 * first one missing. Callers use the fields and getRoot afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;
import nl.selvilin.ui.views.profileform.ProfileFormView;

public final class FragmentUserInformationFormBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView basicFormIcon;

  @NonNull
  public final TextView basicFormTitle;

  @NonNull
  public final ProfileFormView formLayout;

  @NonNull
  public final MaterialButton submitFormButton;

  @NonNull
  public final ToolbarView toolbarView;

  public FragmentUserInformationFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView basicFormIcon, @NonNull TextView basicFormTitle,
      @NonNull ProfileFormView formLayout, @NonNull MaterialButton submitFormButton,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.basicFormIcon = basicFormIcon;
    this.basicFormTitle = basicFormTitle;
    this.formLayout = formLayout;
    this.submitFormButton = submitFormButton;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInformationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_user_information_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Makes five required lookups: basicFormIcon, basicFormTitle, formLayout, submitFormButton,
   * toolbarView. The first null breaks out of the block with id set to that view's id, and the
   * resource name of that id goes into the NullPointerException message.
   */
  @NonNull
  public static FragmentUserInformationFormBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    missingId: {
      id = R.id.basicFormIcon;
      ImageView basicFormIcon = ViewBindings.findChildViewById(rootView, id);
      if (basicFormIcon == null) {
        break missingId;
      }

      id = R.id.basicFormTitle;
      TextView basicFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (basicFormTitle == null) {
        break missingId;
      }

      id = R.id.formLayout;
      ProfileFormView formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.submitFormButton;
      MaterialButton submitFormButton = ViewBindings.findChildViewById(rootView, id);
      if (submitFormButton == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all five children were found, so a root of
      // another type fails with ClassCastException rather than the missing-view message.
      return new FragmentUserInformationFormBinding((ConstraintLayout) rootView, basicFormIcon,
          basicFormTitle, formLayout, submitFormButton, toolbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
