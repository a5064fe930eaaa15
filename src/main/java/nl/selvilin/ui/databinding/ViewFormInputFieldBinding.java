/*
 * Binds a form input field layout: label, text input, error text, disclaimer icon, a text area
 * container and a further text view. inflate creates the layout and hands its root to bind. bind
 * resolves six child ids in order, throws on the first missing one and otherwise stores them all
 * in final fields. The binding holds the views themselves, so reading or writing text goes through
 * these references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import nl.selvilin.ui.R;

public final class ViewFormInputFieldBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView disclaimerIcon;

  @NonNull
  public final TextView formLabel;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextView inputError;

  @NonNull
  public final LinearLayout inputTextArea;

  @NonNull
  public final TextView unfocusableInputTextArea;

  public ViewFormInputFieldBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView disclaimerIcon, @NonNull TextView formLabel,
      @NonNull TextInputEditText inputEditText, @NonNull TextView inputError,
      @NonNull LinearLayout inputTextArea, @NonNull TextView unfocusableInputTextArea) {
    this.rootView = rootView;
    this.disclaimerIcon = disclaimerIcon;
    this.formLabel = formLabel;
    this.inputEditText = inputEditText;
    this.inputError = inputError;
    this.inputTextArea = inputTextArea;
    this.unfocusableInputTextArea = unfocusableInputTextArea;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFormInputFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFormInputFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the flag below decides, and the parent must be non-null
    // when it is true because addView is called on it.
    View root = inflater.inflate(R.layout.view_form_input_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFormInputFieldBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call; id at that
    // point is the id of the first missing view, e.g. R.id.inputEditText if only the edit text is
    // absent.
    missingId: {
      id = R.id.disclaimerIcon;
      ImageView disclaimerIcon = ViewBindings.findChildViewById(rootView, id);
      if (disclaimerIcon == null) {
        break missingId;
      }

      id = R.id.formLabel;
      TextView formLabel = ViewBindings.findChildViewById(rootView, id);
      if (formLabel == null) {
        break missingId;
      }

      id = R.id.inputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.inputError;
      TextView inputError = ViewBindings.findChildViewById(rootView, id);
      if (inputError == null) {
        break missingId;
      }

      id = R.id.inputTextArea;
      LinearLayout inputTextArea = ViewBindings.findChildViewById(rootView, id);
      if (inputTextArea == null) {
        break missingId;
      }

      id = R.id.unfocusableInputTextArea;
      TextView unfocusableInputTextArea = ViewBindings.findChildViewById(rootView, id);
      if (unfocusableInputTextArea == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the root to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new ViewFormInputFieldBinding((LinearLayout) rootView, disclaimerIcon, formLabel,
          inputEditText, inputError, inputTextArea, unfocusableInputTextArea);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
