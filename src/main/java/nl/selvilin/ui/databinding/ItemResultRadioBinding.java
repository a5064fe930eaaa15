/*
 * Binds a ConstraintLayout root with a MaterialButton learnMoreButton, a RadioButton, a
 * resultDescription TextView and a title TextView. The root is also stored in the root field, so
 * root and rootView are one object. bind checks the children in field order and throws a
 * NullPointerException with the resource name of the first missing id. getRoot returns the outer
 * layout.
 */
package nl.selvilin.ui.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import nl.selvilin.ui.R;

public final class ItemResultRadioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton learnMoreButton;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView resultDescription;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView title;

  public ItemResultRadioBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton learnMoreButton, @NonNull RadioButton radioButton,
      @NonNull TextView resultDescription, @NonNull ConstraintLayout root,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.learnMoreButton = learnMoreButton;
    this.radioButton = radioButton;
    this.resultDescription = resultDescription;
    this.root = root;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemResultRadioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order decides which id is reported. With radioButton and title both absent, id
      // still holds R.id.radioButton when the block is left, so only radioButton appears in the
      // message.
      id = R.id.learnMoreButton;
      MaterialButton learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.resultDescription;
      TextView resultDescription = ViewBindings.findChildViewById(rootView, id);
      if (resultDescription == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, before title is searched, and no missing-view message is produced
      // for it.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemResultRadioBinding((ConstraintLayout) rootView, learnMoreButton, radioButton,
          resultDescription, root, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
