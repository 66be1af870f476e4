/*
 * Gives typed access to two text views inside the order_item_title_row layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind. bind finds ordersItem and then title by id,
 * throwing for the first one not found. A returned binding always carries both references.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class OrderItemTitleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView ordersItem;

  @NonNull
  public final TextView title;

  /**
   * This constructor is reached only from bind, once both children have been found.
   */
  private OrderItemTitleRowBinding(@NonNull LinearLayout rootView, @NonNull TextView ordersItem,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ordersItem = ordersItem;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemTitleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemTitleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed on. The row is added by addView below, which
    // requires parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.order_item_title_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemTitleRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // ordersItem is checked first. If both views are missing, only ordersItem is named in the
      // exception.
      id = R.id.ordersItem;
      TextView ordersItem = ViewBindings.findChildViewById(rootView, id);
      if (ordersItem == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new OrderItemTitleRowBinding((LinearLayout) rootView, ordersItem, title);
    }
    // Example: with ordersItem present and title absent, id holds R.id.title when the block is
    // left, so the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
