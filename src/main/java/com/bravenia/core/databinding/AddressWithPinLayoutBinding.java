/*
 * Gives typed access to the address text, pickup time text and location pin of
 * address_with_pin_layout. inflate adds the layout's views to the given parent and then calls
 * bind, which looks up each view by id under that parent and fails on the first one that is
 * absent.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

/**
 * Binding for address_with_pin_layout, a <merge> layout. Its views are added straight into the
 * parent passed to inflate, and that parent is the binding root.
 */
public final class AddressWithPinLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView pickupTime;

  /**
   * Private, so instances come only from bind, after all three views were found.
   */
  private AddressWithPinLayoutBinding(@NonNull View rootView, @NonNull TextView address,
      @NonNull ImageView locationIcon, @NonNull TextView pickupTime) {
    this.rootView = rootView;
    this.address = address;
    this.locationIcon = locationIcon;
    this.pickupTime = pickupTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressWithPinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because a merge layout has no root of its own to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.address_with_pin_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static AddressWithPinLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // naming the view that was not found.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.pickupTime;
      TextView pickupTime = ViewBindings.findChildViewById(rootView, id);
      if (pickupTime == null) {
        break missingId;
      }

      return new AddressWithPinLayoutBinding(rootView, address, locationIcon, pickupTime);
    }
    // Example: if pickupTime is absent, id still holds R.id.pickupTime and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
