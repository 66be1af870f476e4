/*
 * Binds a seller item layout: it takes an inflated or existing view tree, finds seven required
 * child views by id in a fixed order, and keeps them with the ConstraintLayout root as final
 * fields. The inflate overloads build the tree and defer to bind. bind throws at the first id it
 * cannot find, naming that view, so a built binding never holds a null view.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.bravenia.client.R;

public final class SellerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deliveryPrice;

  @NonNull
  public final TextView deliveryTime;

  @NonNull
  public final TextView discount;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final ShapeableImageView notWorkingOverlay;

  @NonNull
  public final TextView sellerName;

  @NonNull
  public final TextView workingHoursText;

  /**
   * Private, so instances come only from bind; several parameters share a type, so their order
   * must match the call in bind.
   */
  private SellerItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deliveryPrice, @NonNull TextView deliveryTime, @NonNull TextView discount,
      @NonNull ShapeableImageView image, @NonNull ShapeableImageView notWorkingOverlay,
      @NonNull TextView sellerName, @NonNull TextView workingHoursText) {
    this.rootView = rootView;
    this.deliveryPrice = deliveryPrice;
    this.deliveryTime = deliveryTime;
    this.discount = discount;
    this.image = image;
    this.notWorkingOverlay = notWorkingOverlay;
    this.sellerName = sellerName;
    this.workingHoursText = workingHoursText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; a non-null parent supplies only layout parameters.
    View root = inflater.inflate(R.layout.seller_item_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellerItemLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      // id is assigned before each lookup, so after a break it holds the view that was not found.
      id = R.id.deliveryPrice;
      TextView deliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrice == null) {
        break missingId;
      }

      id = R.id.deliveryTime;
      TextView deliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTime == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.notWorkingOverlay;
      ShapeableImageView notWorkingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (notWorkingOverlay == null) {
        break missingId;
      }

      id = R.id.sellerName;
      TextView sellerName = ViewBindings.findChildViewById(rootView, id);
      if (sellerName == null) {
        break missingId;
      }

      // Lookups run in this order, so only the earliest missing view is reported; with discount
      // and workingHoursText both absent, the message names discount.
      id = R.id.workingHoursText;
      TextView workingHoursText = ViewBindings.findChildViewById(rootView, id);
      if (workingHoursText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SellerItemLayoutBinding((ConstraintLayout) rootView, deliveryPrice, deliveryTime,
          discount, image, notWorkingOverlay, sellerName, workingHoursText);
    }
    // getResourceName gives the missing id's "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
