/*
 * Binds a dropdown form field layout: a label, an error text, a TextInputLayout and an
 * AutoCompleteTextView. Both inflate overloads pass the new root to bind. bind resolves four ids
 * in order and throws a NullPointerException naming the first missing view. The root must be a
 * LinearLayout for the cast there to succeed.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import nl.selvilin.ui.R;

public final class ViewFormSpinnerFieldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView formLabel;

  @NonNull
  public final TextView inputError;

  @NonNull
  public final TextInputLayout spinner;

  @NonNull
  public final AutoCompleteTextView spinnerDropdown;

  public ViewFormSpinnerFieldBinding(@NonNull LinearLayout rootView, @NonNull TextView formLabel,
      @NonNull TextView inputError, @NonNull TextInputLayout spinner,
      @NonNull AutoCompleteTextView spinnerDropdown) {
    this.rootView = rootView;
    this.formLabel = formLabel;
    this.inputError = inputError;
    this.spinner = spinner;
    this.spinnerDropdown = spinnerDropdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormSpinnerFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormSpinnerFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflating, so parent only supplies layout params and
    // must be non-null when the flag is true.
    View root = inflater.inflate(R.layout.view_form_spinner_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormSpinnerFieldBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.formLabel;
      TextView formLabel = ViewBindings.findChildViewById(rootView, id);
      if (formLabel == null) {
        break missingId;
      }

      id = R.id.inputError;
      TextView inputError = ViewBindings.findChildViewById(rootView, id);
      if (inputError == null) {
        break missingId;
      }

      id = R.id.spinner;
      // The TextInputLayout and the AutoCompleteTextView are each looked up from the root, so each
      // needs its own id in the layout even if one sits inside the other.
      TextInputLayout spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerDropdown;
      AutoCompleteTextView spinnerDropdown = ViewBindings.findChildViewById(rootView, id);
      if (spinnerDropdown == null) {
        break missingId;
      }

      return new ViewFormSpinnerFieldBinding((LinearLayout) rootView, formLabel, inputError, spinner,
          spinnerDropdown);
    }
    // With all four found this line is never reached; otherwise id is the first missing one, e.g.
    // R.id.spinner when the spinner and spinnerDropdown are both absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
