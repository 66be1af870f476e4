/*
 * Holds typed references to the five child views of the account_item_layout layout, which sits
 * under a ConstraintLayout root. Callers either inflate the layout through an inflate overload or
 * pass an already inflated view to bind. Both paths end in bind, which looks up each child by id
 * and throws if any is absent. A binding is built only when every lookup succeeds, so every public
 * field is final and non-null.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class AccountItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final TextView merchant;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView selected;

  private AccountItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLine,
      @NonNull LinearLayout infoContainer, @NonNull TextView merchant, @NonNull TextView name,
      @NonNull ImageView selected) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.infoContainer = infoContainer;
    this.merchant = merchant;
    this.name = name;
    this.selected = selected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is always left false here. Any attaching is done by hand below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.account_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block to the throw below, and id still holds the id
    // that was not found. For example, a layout lacking merchant reports merchant, even though
    // bottomLine and infoContainer were found first; later views are not checked.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.merchant;
      TextView merchant = ViewBindings.findChildViewById(rootView, id);
      if (merchant == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // rather than the NullPointerException below.
      return new AccountItemLayoutBinding((ConstraintLayout) rootView, bottomLine, infoContainer,
          merchant, name, selected);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
