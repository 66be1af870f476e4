/*
 * Holds typed references to the header views named for the seller title, banner, opening state and
 * closing time, default and discounted delivery price, delivery time, minimum order, back and cart
 * circles, a dot and a toolbar badge. Both inflate overloads build the ConstraintLayout root and
 * hand it to bind; bind can also take an already inflated header. bind looks the twelve children
 * up in a fixed order and stops at the first one it cannot find, throwing with its resource name.
 * A returned binding therefore holds no null child.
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

/**
 * Binds layout_product_header: twelve required children under a ConstraintLayout root. Any one
 * absent makes bind throw.
 */
public final class LayoutProductHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButtonCircle;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final TextView closedAt;

  @NonNull
  public final TextView deliveryPriceDefault;

  @NonNull
  public final TextView deliveryPriceDiscount;

  @NonNull
  public final TextView deliveryTime;

  /**
   * Typed as plain View, so the layout may use any view class for the dot.
   */
  @NonNull
  public final View dot;

  @NonNull
  public final TextView minOrderText;

  @NonNull
  public final TextView openClosed;

  @NonNull
  public final TextView sellerTitle;

  @NonNull
  public final ImageView shoppingCartCircle;

  /**
   * Also a plain View, which lets the badge be any view type in the layout.
   */
  @NonNull
  public final View toolbarBadge;

  /**
   * Private; the only caller is bind, after all twelve children have been found.
   */
  private LayoutProductHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButtonCircle, @NonNull ImageView banner, @NonNull TextView closedAt,
      @NonNull TextView deliveryPriceDefault, @NonNull TextView deliveryPriceDiscount,
      @NonNull TextView deliveryTime, @NonNull View dot, @NonNull TextView minOrderText,
      @NonNull TextView openClosed, @NonNull TextView sellerTitle,
      @NonNull ImageView shoppingCartCircle, @NonNull View toolbarBadge) {
    this.rootView = rootView;
    this.backButtonCircle = backButtonCircle;
    this.banner = banner;
    this.closedAt = closedAt;
    this.deliveryPriceDefault = deliveryPriceDefault;
    this.deliveryPriceDiscount = deliveryPriceDiscount;
    this.deliveryTime = deliveryTime;
    this.dot = dot;
    this.minOrderText = minOrderText;
    this.openClosed = openClosed;
    this.sellerTitle = sellerTitle;
    this.shoppingCartCircle = shoppingCartCircle;
    this.toolbarBadge = toolbarBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Built unattached so that the parent, if any, only contributes layout params. The view joins
    // the parent in the next step, and only when attachToParent is true, which also requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_product_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in declaration order from backButtonCircle to toolbarBadge, and id is
    // reassigned before each. With banner and closedAt both missing, the block exits at banner and
    // the message names banner only.
    missingId: {
      id = R.id.backButtonCircle;
      ImageView backButtonCircle = ViewBindings.findChildViewById(rootView, id);
      if (backButtonCircle == null) {
        break missingId;
      }

      id = R.id.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.closedAt;
      TextView closedAt = ViewBindings.findChildViewById(rootView, id);
      if (closedAt == null) {
        break missingId;
      }

      id = R.id.deliveryPriceDefault;
      TextView deliveryPriceDefault = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPriceDefault == null) {
        break missingId;
      }

      id = R.id.deliveryPriceDiscount;
      TextView deliveryPriceDiscount = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPriceDiscount == null) {
        break missingId;
      }

      id = R.id.deliveryTime;
      TextView deliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTime == null) {
        break missingId;
      }

      id = R.id.dot;
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.minOrderText;
      TextView minOrderText = ViewBindings.findChildViewById(rootView, id);
      if (minOrderText == null) {
        break missingId;
      }

      id = R.id.openClosed;
      TextView openClosed = ViewBindings.findChildViewById(rootView, id);
      if (openClosed == null) {
        break missingId;
      }

      id = R.id.sellerTitle;
      TextView sellerTitle = ViewBindings.findChildViewById(rootView, id);
      if (sellerTitle == null) {
        break missingId;
      }

      id = R.id.shoppingCartCircle;
      ImageView shoppingCartCircle = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCartCircle == null) {
        break missingId;
      }

      id = R.id.toolbarBadge;
      View toolbarBadge = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBadge == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast throws ClassCastException for any other root
      // type.
      return new LayoutProductHeaderBinding((ConstraintLayout) rootView, backButtonCircle, banner,
          closedAt, deliveryPriceDefault, deliveryPriceDiscount, deliveryTime, dot, minOrderText,
          openClosed, sellerTitle, shoppingCartCircle, toolbarBadge);
    }
    // Reached only through a break, with id holding the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
