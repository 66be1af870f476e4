/*
 * Wraps the inflated category_item_dialog_layout view tree, holding its ConstraintLayout root and
 * three child views resolved once by ID. Either inflate overload builds the tree and hands it to
 * bind. bind looks up bottomLine, categoryImage and name in that order and throws
 * NullPointerException naming the first absent ID, so a returned binding has all its fields set.
 */
package com.bravenia.client.databinding;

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

import com.bravenia.client.R;

public final class CategoryItemDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView name;

  private CategoryItemDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull ImageView categoryImage, @NonNull TextView name) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.categoryImage = categoryImage;
    this.name = name;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the root detached and without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout params come from it. Attaching
    // is done separately below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.category_item_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemDialogLayoutBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to that view's ID, skipping
    // the constructor. If categoryImage is absent, bottomLine was found, name is never searched,
    // and the message carries categoryImage's resource name.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.categoryImage;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new CategoryItemDialogLayoutBinding((ConstraintLayout) rootView, bottomLine,
          categoryImage, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
