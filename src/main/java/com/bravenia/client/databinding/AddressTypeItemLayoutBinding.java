/*
 * Binds the address_type_item_layout layout under a ConstraintLayout root to four children:
 * bottomLine, name, selected and typeImage. The inflate overloads inflate the layout without
 * attaching and then call bind. bind finds each child by id and throws, naming the first one that
 * is absent.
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

public final class AddressTypeItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView selected;

  @NonNull
  public final ImageView typeImage;

  private AddressTypeItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull TextView name, @NonNull ImageView selected,
      @NonNull ImageView typeImage) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.name = name;
    this.selected = selected;
    this.typeImage = typeImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressTypeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressTypeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; the add below runs only for attachToParent true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.address_type_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressTypeItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The lookup order bottomLine, name, selected, typeImage decides which id is reported. For
    // example, a layout missing only selected passes the first two checks and reports selected.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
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

      id = R.id.typeImage;
      ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // NullPointerException below.
      return new AddressTypeItemLayoutBinding((ConstraintLayout) rootView, bottomLine, name,
          selected, typeImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
