/*
 * Holds typed references to seventeen views of a layout that inflate adds straight into a parent
 * supplied by the caller. They include several LabeledEditText inputs, a PhonePickerEditText,
 * payment and address TextViews, a location icon, a LinearLayout container and a separator.
 * inflate rejects a null parent, inflates the layout into it and binds that parent, so getRoot
 * returns the caller's view. bind finds the seventeen IDs one by one in field order and builds the
 * holder only when every one is found. Otherwise it throws a NullPointerException naming the first
 * missing ID, and no partial holder is returned.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;
import com.bravenia.core.view.edittext.LabeledEditText;
import com.bravenia.core.view.edittext.PhonePickerEditText;

public final class OrderDetailsLayoutBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, not a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LabeledEditText acceptPaymentAmount;

  @NonNull
  public final TextView acceptPaymentCash;

  @NonNull
  public final TextView acceptPaymentLabel;

  @NonNull
  public final TextView acceptPaymentPos;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final LabeledEditText apartment;

  @NonNull
  public final LinearLayout apartmentContainer;

  @NonNull
  public final TextView choosePaymentLabel;

  @NonNull
  public final LabeledEditText description;

  @NonNull
  public final LabeledEditText entrance;

  @NonNull
  public final LabeledEditText floor;

  @NonNull
  public final ImageView locationIcon;

  /**
   * Typed as the project's PhonePickerEditText; bind casts the found view to this class.
   */
  @NonNull
  public final PhonePickerEditText phoneNumberEt;

  @NonNull
  public final LabeledEditText senderName;

  @NonNull
  public final View separatorAddress;

  @NonNull
  public final TextView titlePoint;

  private OrderDetailsLayoutBinding(@NonNull View rootView,
      @NonNull LabeledEditText acceptPaymentAmount, @NonNull TextView acceptPaymentCash,
      @NonNull TextView acceptPaymentLabel, @NonNull TextView acceptPaymentPos,
      @NonNull TextView address, @NonNull TextView addressLabel, @NonNull LabeledEditText apartment,
      @NonNull LinearLayout apartmentContainer, @NonNull TextView choosePaymentLabel,
      @NonNull LabeledEditText description, @NonNull LabeledEditText entrance,
      @NonNull LabeledEditText floor, @NonNull ImageView locationIcon,
      @NonNull PhonePickerEditText phoneNumberEt, @NonNull LabeledEditText senderName,
      @NonNull View separatorAddress, @NonNull TextView titlePoint) {
    this.rootView = rootView;
    this.acceptPaymentAmount = acceptPaymentAmount;
    this.acceptPaymentCash = acceptPaymentCash;
    this.acceptPaymentLabel = acceptPaymentLabel;
    this.acceptPaymentPos = acceptPaymentPos;
    this.address = address;
    this.addressLabel = addressLabel;
    this.apartment = apartment;
    this.apartmentContainer = apartmentContainer;
    this.choosePaymentLabel = choosePaymentLabel;
    this.description = description;
    this.entrance = entrance;
    this.floor = floor;
    this.locationIcon = locationIcon;
    this.phoneNumberEt = phoneNumberEt;
    this.senderName = senderName;
    this.separatorAddress = separatorAddress;
    this.titlePoint = titlePoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check turns a null parent into a NullPointerException with the message parent
    // before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null parent makes this inflate overload attach the views to it. The returned view is
    // ignored because bind searches parent, which now holds them.
    inflater.inflate(R.layout.order_details_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static OrderDetailsLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The order of these lookups decides which ID is reported. If floor and titlePoint are both
    // absent, only floor appears in the message, because the search stops there.
    missingId: {
      id = R.id.acceptPaymentAmount;
      // findChildViewById returns a generic type, so a view with this ID that is not a
      // LabeledEditText fails here with ClassCastException and not with the missing-view message.
      LabeledEditText acceptPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (acceptPaymentAmount == null) {
        break missingId;
      }

      id = R.id.acceptPaymentCash;
      TextView acceptPaymentCash = ViewBindings.findChildViewById(rootView, id);
      if (acceptPaymentCash == null) {
        break missingId;
      }

      id = R.id.acceptPaymentLabel;
      TextView acceptPaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (acceptPaymentLabel == null) {
        break missingId;
      }

      id = R.id.acceptPaymentPos;
      TextView acceptPaymentPos = ViewBindings.findChildViewById(rootView, id);
      if (acceptPaymentPos == null) {
        break missingId;
      }

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressLabel;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.apartment;
      LabeledEditText apartment = ViewBindings.findChildViewById(rootView, id);
      if (apartment == null) {
        break missingId;
      }

      id = R.id.apartmentContainer;
      // A view with this ID that is not a LinearLayout fails the implicit cast here.
      LinearLayout apartmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (apartmentContainer == null) {
        break missingId;
      }

      id = R.id.choosePaymentLabel;
      TextView choosePaymentLabel = ViewBindings.findChildViewById(rootView, id);
      if (choosePaymentLabel == null) {
        break missingId;
      }

      id = R.id.description;
      LabeledEditText description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.entrance;
      LabeledEditText entrance = ViewBindings.findChildViewById(rootView, id);
      if (entrance == null) {
        break missingId;
      }

      id = R.id.floor;
      LabeledEditText floor = ViewBindings.findChildViewById(rootView, id);
      if (floor == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.phoneNumberEt;
      // A view with this ID must be a PhonePickerEditText or the assignment throws
      // ClassCastException.
      PhonePickerEditText phoneNumberEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEt == null) {
        break missingId;
      }

      id = R.id.senderName;
      LabeledEditText senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.separatorAddress;
      // separatorAddress is typed as plain View, so any view class with this ID is accepted.
      View separatorAddress = ViewBindings.findChildViewById(rootView, id);
      if (separatorAddress == null) {
        break missingId;
      }

      id = R.id.titlePoint;
      TextView titlePoint = ViewBindings.findChildViewById(rootView, id);
      if (titlePoint == null) {
        break missingId;
      }

      // This is reached only after all seventeen lookups return non-null, so every field of the
      // holder is set.
      return new OrderDetailsLayoutBinding(rootView, acceptPaymentAmount, acceptPaymentCash,
          acceptPaymentLabel, acceptPaymentPos, address, addressLabel, apartment, apartmentContainer,
          choosePaymentLabel, description, entrance, floor, locationIcon, phoneNumberEt, senderName,
          separatorAddress, titlePoint);
    }
    // Example: if the first thirteen views are found but phoneNumberEt is missing, id is
    // R.id.phoneNumberEt and the message ends with its resource name, in the
    // package:id/phoneNumberEt form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
