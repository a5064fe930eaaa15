/*
 * Binds the layout for extra report registration info: a title, a description, three
 * FormInputFields, a scroll view, a toolbar and a footer, under a ConstraintLayout root. The
 * footer is an included layout, so it is wrapped in its own TwoButtonFooterBinding instead of a
 * plain view reference. inflate creates the tree and calls bind. bind resolves the ids in order,
 * delegates the footer's contents to TwoButtonFooterBinding.bind, and throws on the first id it
 * cannot find.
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
import nl.selvilin.ui.onboarding.views.FormInputField;
import nl.selvilin.ui.views.ToolbarView;

public final class FragmentReportRegisterExtraInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final FormInputField emailAdress;

  /**
   * A nested binding rather than a view, so callers reach the footer's own children through this
   * object.
   */
  @NonNull
  public final TwoButtonFooterBinding footer;

  @NonNull
  public final FormInputField phoneNumberField;

  @NonNull
  public final FormInputField relationField;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ToolbarView toolbarView;

  public FragmentReportRegisterExtraInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull FormInputField emailAdress,
      @NonNull TwoButtonFooterBinding footer, @NonNull FormInputField phoneNumberField,
      @NonNull FormInputField relationField, @NonNull ScrollView scrollView, @NonNull TextView title,
      @NonNull ToolbarView toolbarView) {
    this.rootView = rootView;
    this.description = description;
    this.emailAdress = emailAdress;
    this.footer = footer;
    this.phoneNumberField = phoneNumberField;
    this.relationField = relationField;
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
  public static FragmentReportRegisterExtraInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. It must be non-null if attachToParent is
    // true, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_report_register_extra_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportRegisterExtraInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing id for the message below. For
    // example, if relationField is missing, the message names R.id.relationField and scrollView,
    // title and toolbarView are not looked up.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.emailAdress;
      FormInputField emailAdress = ViewBindings.findChildViewById(rootView, id);
      if (emailAdress == null) {
        break missingId;
      }

      id = R.id.footer;
      // The footer is fetched as a plain View, because only its included layout's binding knows
      // the footer's inner children.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // TwoButtonFooterBinding.bind checks the footer's own children and throws from there if one
      // is missing. That happens before phoneNumberField and the views after it are checked.
      TwoButtonFooterBinding footerBinding = TwoButtonFooterBinding.bind(footer);

      id = R.id.phoneNumberField;
      FormInputField phoneNumberField = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberField == null) {
        break missingId;
      }

      id = R.id.relationField;
      FormInputField relationField = ViewBindings.findChildViewById(rootView, id);
      if (relationField == null) {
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException instead of
      // returning a binding.
      return new FragmentReportRegisterExtraInfoBinding((ConstraintLayout) rootView, description,
          emailAdress, footerBinding, phoneNumberField, relationField, scrollView, title,
          toolbarView);
    }
    // Builds the message from the resource name of the last id tried, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
