/*
 * Gives typed access to ten descendants of the order_item layout, whose root is a
 * MaterialCardView. Inflation and binding follow a fixed path. inflate builds the view tree
 * without attaching it, optionally adds it to the parent, then calls bind. bind looks up each id
 * in field order and creates the binding only when none is missing.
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

public final class OrderItemBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so getRoot gives callers the card's own API without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout addresses;

  /**
   * container and viewForeground share the type ConstraintLayout; only their ids tell them apart,
   * so swapping the ids in the layout would silently swap the fields.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final ImageView deliveryTypeIcon;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final ImageView orderTypeImage;

  @NonNull
  public final TextView orderTypeName;

  @NonNull
  public final ImageView repeatOrder;

  @NonNull
  public final TextView status;

  @NonNull
  public final ConstraintLayout viewForeground;

  private OrderItemBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout addresses,
      @NonNull ConstraintLayout container, @NonNull TextView createDate,
      @NonNull ImageView deliveryTypeIcon, @NonNull TextView orderId,
      @NonNull ImageView orderTypeImage, @NonNull TextView orderTypeName,
      @NonNull ImageView repeatOrder, @NonNull TextView status,
      @NonNull ConstraintLayout viewForeground) {
    this.rootView = rootView;
    this.addresses = addresses;
    this.container = container;
    this.createDate = createDate;
    this.deliveryTypeIcon = deliveryTypeIcon;
    this.orderId = orderId;
    this.orderTypeImage = orderTypeImage;
    this.orderTypeName = orderTypeName;
    this.repeatOrder = repeatOrder;
    this.status = status;
    this.viewForeground = viewForeground;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent for its layout parameters but never attached by
    // the inflater. The addView below is the only attachment, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // There are ten lookups in the order of the constructor's parameters. The id variable always
      // holds the one currently being tried.
      id = R.id.addresses;
      LinearLayout addresses = ViewBindings.findChildViewById(rootView, id);
      if (addresses == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.deliveryTypeIcon;
      ImageView deliveryTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypeIcon == null) {
        break missingId;
      }

      id = R.id.orderId;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.orderTypeImage;
      // The result is assigned to an ImageView. A view of another type under R.id.orderTypeImage
      // throws ClassCastException rather than being reported as missing.
      ImageView orderTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeImage == null) {
        break missingId;
      }

      id = R.id.orderTypeName;
      TextView orderTypeName = ViewBindings.findChildViewById(rootView, id);
      if (orderTypeName == null) {
        break missingId;
      }

      id = R.id.repeatOrder;
      ImageView repeatOrder = ViewBindings.findChildViewById(rootView, id);
      if (repeatOrder == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The layout id is view_foreground, while the field is viewForeground. Renaming one side
      // requires changing this reference to keep bind resolving it.
      id = R.id.view_foreground;
      ConstraintLayout viewForeground = ViewBindings.findChildViewById(rootView, id);
      if (viewForeground == null) {
        break missingId;
      }

      // All ten references are non-null at this point. The root must be a MaterialCardView for the
      // cast to succeed.
      return new OrderItemBinding((MaterialCardView) rootView, addresses, container, createDate,
          deliveryTypeIcon, orderId, orderTypeImage, orderTypeName, repeatOrder, status,
          viewForeground);
    }
    // Example: if every view up to repeatOrder resolves but status does not, id is R.id.status,
    // and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
