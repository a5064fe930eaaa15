/*
 * Binds the report registration info layout: a title, a description, a ProfileFormView, a scroll
 * view, a toolbar and a footer, under a ConstraintLayout root. The footer is kept as a nested
 * TwoButtonFooterBinding. inflate creates the tree and hands it to bind. bind looks up the ids in
 * a fixed order and either returns a fully populated binding or throws naming the first missing
 * id.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;
import nl.selvilin.ui.views.ToolbarView;
import nl.selvilin.ui.views.profileform.ProfileFormView;

public final class FragmentReportRegisterInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  /**
   * A nested binding for the included footer layout, through which its child views are reached.
   */
  @NonNull
  public final TwoButtonFooterBinding footer;

  @NonNull
  public final ProfileFormView newFormLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarView toolbarView;

  public FragmentReportRegisterInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull TwoButtonFooterBinding footer,
      @NonNull ProfileFormView newFormLayout, @NonNull ScrollView scrollView,
      @NonNull TextView title, @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.description = description;
    this.footer = footer;
    this.newFormLayout = newFormLayout;
    this.scrollView = scrollView;
    this.title = title;
    this.toolbarView = toolbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportRegisterInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached, so addView below is the only attach step. A null parent
    // together with attachToParent true makes that call throw.
    View root = inflater.inflate(R.layout.fragment_report_register_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportRegisterInfoBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress, so after a break the exception names the failing
    // view. For example, a missing title yields R.id.title, and toolbarView is not checked.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Any missing child inside the footer makes TwoButtonFooterBinding.bind throw here, before
      // newFormLayout is looked up.
      TwoButtonFooterBinding footerBinding = TwoButtonFooterBinding.bind(footer);

      id = R.id.newFormLayout;
      ProfileFormView newFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (newFormLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarView;
      ToolbarView toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }

      // Casts the root, so a root of any other type throws ClassCastException.
      return new FragmentReportRegisterInfoBinding((ConstraintLayout) rootView, description,
          footerBinding, newFormLayout, scrollView, title, toolbarView);
    }
    // getResourceName turns the int id into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
