/*
 * Holds typed references to the views of the fragment_ehic_uploading layout: dialog title and
 * description, a picture in its own container, close and cancel image views, a no-EHIC button, and
 * a two-button footer. The footer is not stored as a plain view; it is wrapped into its own
 * TwoButtonFooterBinding during bind. inflate creates the layout and passes its root to bind. bind
 * looks up each id in order and either returns the full binding or throws naming the first missing
 * id.
 */
package nl.selvilin.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

public final class FragmentEhicUploadingBinding implements ViewBinding {
  /**
   * bind casts the root it receives to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cancelImageButton;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextView dialogDescription;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final AppCompatImageView ehicPicture;

  /**
   * A ConstraintLayout like the root, but a child found by id, separate from rootView.
   */
  @NonNull
  public final ConstraintLayout ehicPictureContainer;

  /**
   * A nested binding rather than a View, so the footer's own views are reached through this
   * object.
   */
  @NonNull
  public final TwoButtonFooterBinding footer;

  @NonNull
  public final MaterialButton noEhicButton;

  /**
   * Takes the footer as a binding; bind creates it from the footer view before calling this
   * constructor.
   */
  public FragmentEhicUploadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cancelImageButton, @NonNull AppCompatImageView closeButton,
      @NonNull TextView dialogDescription, @NonNull TextView dialogTitle,
      @NonNull AppCompatImageView ehicPicture, @NonNull ConstraintLayout ehicPictureContainer,
      @NonNull TwoButtonFooterBinding footer, @NonNull MaterialButton noEhicButton) {
    this.rootView = rootView;
    this.cancelImageButton = cancelImageButton;
    this.closeButton = closeButton;
    this.dialogDescription = dialogDescription;
    this.dialogTitle = dialogTitle;
    this.ehicPicture = ehicPicture;
    this.ehicPictureContainer = ehicPictureContainer;
    this.footer = footer;
    this.noEhicButton = noEhicButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEhicUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent supplies only layout parameters; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ehic_uploading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEhicUploadingBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that returned
    // null.
    missingId: {
      id = R.id.cancelImageButton;
      AppCompatImageView cancelImageButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelImageButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // This field is looked up through R.id.dialog_description, whose snake-case name differs
      // from the field name.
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

      id = R.id.ehicPicture;
      AppCompatImageView ehicPicture = ViewBindings.findChildViewById(rootView, id);
      if (ehicPicture == null) {
        break missingId;
      }

      id = R.id.ehicPictureContainer;
      ConstraintLayout ehicPictureContainer = ViewBindings.findChildViewById(rootView, id);
      if (ehicPictureContainer == null) {
        break missingId;
      }

      id = R.id.footer;
      // Found as a plain View because it is wrapped into a binding on the next statement instead
      // of being stored directly.
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // Runs as soon as the footer is found, so the footer's own binding is built before
      // noEhicButton is checked.
      TwoButtonFooterBinding binding_footer = TwoButtonFooterBinding.bind(footer);

      id = R.id.noEhicButton;
      MaterialButton noEhicButton = ViewBindings.findChildViewById(rootView, id);
      if (noEhicButton == null) {
        break missingId;
      }

      // The wrapped footer binding, not the footer view, is what gets stored.
      return new FragmentEhicUploadingBinding((ConstraintLayout) rootView, cancelImageButton,
          closeButton, dialogDescription, dialogTitle, ehicPicture, ehicPictureContainer,
          binding_footer, noEhicButton);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
