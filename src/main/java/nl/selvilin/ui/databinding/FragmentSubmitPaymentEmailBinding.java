/*
 * Binds the views of the fragment_submit_payment_email layout: a close image, title and
 * description texts, a text input, and a footer that is itself wrapped in a nested
 * TwoButtonFooterBinding. inflate builds the tree and hands the root to bind, which resolves the
 * children in order and throws on the first one missing.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.selvilin.ui.R;

public final class FragmentSubmitPaymentEmailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TwoButtonFooterBinding footer;

  @NonNull
  public final EditText input;

  public FragmentSubmitPaymentEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeButton, @NonNull TextView dialogDescription,
      @NonNull TextView dialogTitle, @NonNull TwoButtonFooterBinding footer,
      @NonNull EditText input) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.dialogDescription = dialogDescription;
    this.dialogTitle = dialogTitle;
    this.footer = footer;
    this.input = input;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubmitPaymentEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_submit_payment_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubmitPaymentEmailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID reported in the exception.
    int id;
    missingId: {
      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The layout ids use underscores (dialog_description, dialog_title) while the fields are
      // camel case, so each id is paired with its field by hand here.
      id = R.id.dialog_description;
      TextView dialogDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogDescription == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.footer;
      // Found as a plain View because it is only passed on to TwoButtonFooterBinding.bind, whose
      // typed result is what the footer field stores.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The nested bind runs before input is looked up, so it happens even when input later turns
      // out to be missing.
      TwoButtonFooterBinding binding_footer = TwoButtonFooterBinding.bind(footer);

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      return new FragmentSubmitPaymentEmailBinding((ConstraintLayout) rootView, closeButton,
          dialogDescription, dialogTitle, binding_footer, input);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
