/*
 * Wraps the product_order_item layout, whose root is a MaterialCardView holding seven required
 * children, among them a LinearLayout, addresses, and a ConstraintLayout, viewForeground. Both
 * inflate methods inflate the tree and hand its root to bind. bind looks up the children by id and
 * either returns a binding with all of them set or throws naming the first missing one.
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

import com.google.android.material.card.MaterialCardView;
import com.bravenia.client.R;

public final class ProductOrderItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout addresses;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final ImageView orderTypeImage;

  @NonNull
  public final TextView orderTypeName;

  @NonNull
  public final TextView status;

  /**
   * Bound from the id view_foreground; the field name differs from the id, so searching the layout
   * needs that id.
   */
  @NonNull
  public final ConstraintLayout viewForeground;

  private ProductOrderItemBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout addresses, @NonNull TextView createDate, @NonNull TextView orderId,
      @NonNull ImageView orderTypeImage, @NonNull TextView orderTypeName, @NonNull TextView status,
      @NonNull ConstraintLayout viewForeground) {
    this.rootView = rootView;
    this.addresses = addresses;
    this.createDate = createDate;
    this.orderId = orderId;
    this.orderTypeImage = orderTypeImage;
    this.orderTypeName = orderTypeName;
    this.status = status;
    this.viewForeground = viewForeground;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attaching happens below, and a
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.product_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductOrderItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookup order is addresses, createDate, orderId, orderTypeImage, orderTypeName, status,
      // view_foreground. With orderId and status both absent, id is R.id.orderId at the break, so
      // only orderId is reported.
      id = R.id.addresses;
      LinearLayout addresses = ViewBindings.findChildViewById(rootView, id);
      if (addresses == null) {
        break missingId;
      }

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.orderId;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.orderTypeImage;
      // A child under this id that is not an ImageView fails with ClassCastException instead of a
      // missing-view error.
      ImageView orderTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeImage == null) {
        break missingId;
      }

      id = R.id.orderTypeName;
      TextView orderTypeName = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // This is the only id here that differs from its field name.
      id = R.id.view_foreground;
      ConstraintLayout viewForeground = ViewBindings.findChildViewById(rootView, id);
      if (viewForeground == null) {
        break missingId;
      }

      // The root is cast after all seven lookups, so a root that is not a MaterialCardView throws
      // ClassCastException only once every child was found.
      return new ProductOrderItemBinding((MaterialCardView) rootView, addresses, createDate,
          orderId, orderTypeImage, orderTypeName, status, viewForeground);
    }
    // Only reached through a break, so id is the lookup that failed, named in package:type/name
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
