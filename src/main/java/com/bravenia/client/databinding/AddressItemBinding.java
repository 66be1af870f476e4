/*
 * Holds the views of the address_item layout under a FrameLayout root: the address and type text
 * views, the typeImage icon, a container ConstraintLayout and the addressBottomLine view. inflate
 * builds the view tree and passes it to bind. bind looks up all five children by id and returns a
 * binding only when none is missing.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class AddressItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final View addressBottomLine;

  /**
   * Found by lookup under the FrameLayout root, so it is a different view from the one getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView type;

  @NonNull
  public final ImageView typeImage;

  private AddressItemBinding(@NonNull FrameLayout rootView, @NonNull TextView address,
      @NonNull View addressBottomLine, @NonNull ConstraintLayout container, @NonNull TextView type,
      @NonNull ImageView typeImage) {
    this.rootView = rootView;
    this.address = address;
    this.addressBottomLine = addressBottomLine;
    this.container = container;
    this.type = type;
    this.typeImage = typeImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; attaching happens below when requested, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in the order address, addressBottomLine, container, type, typeImage. If both
    // type and typeImage were absent, only type is reported, because the break happens at the
    // first gap.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressBottomLine;
      View addressBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (addressBottomLine == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.typeImage;
      ImageView typeImage = ViewBindings.findChildViewById(rootView, id);
      if (typeImage == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after all five
      // lookups passed.
      return new AddressItemBinding((FrameLayout) rootView, address, addressBottomLine, container,
          type, typeImage);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
