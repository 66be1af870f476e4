/*
 * Binds six child views of an address layout that inflate places directly into a caller-supplied
 * parent, making that parent the root. bind looks the views up by resource ID in a fixed order and
 * builds the binding only when all are found. Otherwise it throws a NullPointerException naming
 * the first ID it could not find.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

public final class DeliveryAddressViewBinding implements ViewBinding {
  /**
   * The parent from inflate or the view passed to bind, kept as plain View with no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView addressAdditional;

  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView icon;

  @NonNull
  public final TextView pickupTime;

  @NonNull
  public final ImageView pinBackground;

  /**
   * Only bind calls this, and only once all six views were found.
   */
  private DeliveryAddressViewBinding(@NonNull View rootView, @NonNull TextView addressAdditional,
      @NonNull ConstraintLayout addressContainer, @NonNull TextView addressText,
      @NonNull TextView icon, @NonNull TextView pickupTime, @NonNull ImageView pinBackground) {
    this.rootView = rootView;
    this.addressAdditional = addressAdditional;
    this.addressContainer = addressContainer;
    this.addressText = addressText;
    this.icon = icon;
    this.pickupTime = pickupTime;
    this.pinBackground = pinBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryAddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the views must land in a parent for bind to find them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the views to parent and returns parent, so its result is not needed.
    inflater.inflate(R.layout.delivery_address_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DeliveryAddressViewBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.addressAdditional;
      TextView addressAdditional = ViewBindings.findChildViewById(rootView, id);
      if (addressAdditional == null) {
        break missingId;
      }

      id = R.id.addressContainer;
      ConstraintLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.icon;
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.pickupTime;
      TextView pickupTime = ViewBindings.findChildViewById(rootView, id);
      if (pickupTime == null) {
        break missingId;
      }

      id = R.id.pinBackground;
      ImageView pinBackground = ViewBindings.findChildViewById(rootView, id);
      if (pinBackground == null) {
        break missingId;
      }

      return new DeliveryAddressViewBinding(rootView, addressAdditional, addressContainer,
          addressText, icon, pickupTime, pinBackground);
    }
    // Example: if addressContainer is absent, the first lookup passes and the second breaks with
    // id set to R.id.addressContainer. Its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
