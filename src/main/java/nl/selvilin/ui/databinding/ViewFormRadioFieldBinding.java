/*
 * Binds a radio field layout with a label, a radio group, first and second radio buttons, an error
 * text and a disclaimer section. bind resolves each id in order and throws on the first one
 * missing. The disclaimer is not kept as a raw view but wrapped by LayoutInformationBinding.bind,
 * so callers reach its contents through that nested binding. Both inflate overloads create the
 * layout and hand the root to bind.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class ViewFormRadioFieldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the nested binding built from the view found under R.id.disclaimer, not that view
   * itself.
   */
  @NonNull
  public final LayoutInformationBinding disclaimer;

  @NonNull
  public final RadioGroup fieldRadioGroup;

  @NonNull
  public final RadioButton firstRadioButton;

  @NonNull
  public final TextView radioError;

  @NonNull
  public final TextView radioLabel;

  @NonNull
  public final RadioButton secondRadioButton;

  public ViewFormRadioFieldBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutInformationBinding disclaimer, @NonNull RadioGroup fieldRadioGroup,
      @NonNull RadioButton firstRadioButton, @NonNull TextView radioError,
      @NonNull TextView radioLabel, @NonNull RadioButton secondRadioButton) {
    this.rootView = rootView;
    this.disclaimer = disclaimer;
    this.fieldRadioGroup = fieldRadioGroup;
    this.firstRadioButton = firstRadioButton;
    this.radioError = radioError;
    this.radioLabel = radioLabel;
    this.secondRadioButton = secondRadioButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormRadioFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormRadioFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent only supplies layout params, and it must be non-null when
    // attachToParent is true since addView is then called on it.
    View root = inflater.inflate(R.layout.view_form_radio_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormRadioFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.disclaimer;
      // The disclaimer view is found first and only then bound, so the nested bind runs before the
      // radio group and later ids are checked; a missing disclaimer is reported here under its own
      // id.
      View disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }
      LayoutInformationBinding binding_disclaimer = LayoutInformationBinding.bind(disclaimer);

      id = R.id.fieldRadioGroup;
      RadioGroup fieldRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (fieldRadioGroup == null) {
        break missingId;
      }

      id = R.id.firstRadioButton;
      RadioButton firstRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (firstRadioButton == null) {
        break missingId;
      }

      id = R.id.radioError;
      TextView radioError = ViewBindings.findChildViewById(rootView, id);
      if (radioError == null) {
        break missingId;
      }

      id = R.id.radioLabel;
      TextView radioLabel = ViewBindings.findChildViewById(rootView, id);
      if (radioLabel == null) {
        break missingId;
      }

      id = R.id.secondRadioButton;
      RadioButton secondRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRadioButton == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and the nested binding, not the raw disclaimer view,
      // goes into the constructor.
      return new ViewFormRadioFieldBinding((LinearLayout) rootView, binding_disclaimer,
          fieldRadioGroup, firstRadioButton, radioError, radioLabel, secondRadioButton);
    }
    // id still holds the last id tried, so the message names the first view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
