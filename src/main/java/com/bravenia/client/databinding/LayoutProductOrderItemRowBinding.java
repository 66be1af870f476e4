/*
 * Holds typed references to an order item row: count, name, description and price texts in a
 * ConstraintLayout. A row is either inflated here, optionally attached to a parent, or bound from
 * an existing view. Both routes go through bind, which searches the four children in turn and
 * throws with the name of the first one absent.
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

import com.bravenia.client.R;

/**
 * Binding for layout_product_order_item_row with a ConstraintLayout root and four required text
 * views.
 */
public final class LayoutProductOrderItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView orderItemCount;

  @NonNull
  public final TextView orderItemDescription;

  @NonNull
  public final TextView orderItemName;

  @NonNull
  public final TextView orderItemPrice;

  /**
   * Private, so every instance comes from a bind call that has found all four text views.
   */
  private LayoutProductOrderItemRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView orderItemCount, @NonNull TextView orderItemDescription,
      @NonNull TextView orderItemName, @NonNull TextView orderItemPrice) {
    this.rootView = rootView;
    this.orderItemCount = orderItemCount;
    this.orderItemDescription = orderItemDescription;
    this.orderItemName = orderItemName;
    this.orderItemPrice = orderItemPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductOrderItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductOrderItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so it only supplies layout params. Attaching is done
    // explicitly below when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_product_order_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductOrderItemRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go count, description, name, price, with id updated first each time, so a break
    // leaves id on the view that was missing.
    missingId: {
      id = R.id.orderItemCount;
      TextView orderItemCount = ViewBindings.findChildViewById(rootView, id);
      if (orderItemCount == null) {
        break missingId;
      }

      id = R.id.orderItemDescription;
      TextView orderItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (orderItemDescription == null) {
        break missingId;
      }

      id = R.id.orderItemName;
      TextView orderItemName = ViewBindings.findChildViewById(rootView, id);
      if (orderItemName == null) {
        break missingId;
      }

      id = R.id.orderItemPrice;
      TextView orderItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderItemPrice == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new LayoutProductOrderItemRowBinding((ConstraintLayout) rootView, orderItemCount,
          orderItemDescription, orderItemName, orderItemPrice);
    }
    // The message uses the resource name of id, resolved through the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
