/*
 * Collects nine views of a layout that inflate adds directly into the caller's parent: a bottom
 * line, three labelling TextViews, a payment row made of a ConstraintLayout, icon and amount and
 * method texts, and a LabeledTextViewWithHint. inflate requires the parent, adds the views to it,
 * then binds the parent, so the holder's root is the caller's own ViewGroup. bind looks up each ID
 * in field order and builds the holder only when all nine are present. Otherwise it throws a
 * NullPointerException naming the first ID in that order that is missing.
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
import com.bravenia.core.view.textview.LabeledTextViewWithHint;

public final class OrderCustomerInfoLayoutBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate it is the caller's parent.
   */
  @NonNull
  private final View rootView;

  /**
   * Typed only as View, so any view class carrying this ID is accepted.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView customerTypeLAbel;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final ConstraintLayout paymentContainer;

  @NonNull
  public final ImageView paymentIcon;

  @NonNull
  public final TextView paymentMethod;

  /**
   * Typed as the project's LabeledTextViewWithHint class; the lookup in bind casts to it.
   */
  @NonNull
  public final LabeledTextViewWithHint senderInfo;

  private OrderCustomerInfoLayoutBinding(@NonNull View rootView, @NonNull View bottomLine,
      @NonNull TextView customerTypeLAbel, @NonNull TextView label, @NonNull TextView paymentAmount,
      @NonNull ConstraintLayout paymentContainer, @NonNull ImageView paymentIcon,
      @NonNull TextView paymentMethod, @NonNull LabeledTextViewWithHint senderInfo) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.customerTypeLAbel = customerTypeLAbel;
    this.label = label;
    this.paymentAmount = paymentAmount;
    this.paymentContainer = paymentContainer;
    this.paymentIcon = paymentIcon;
    this.paymentMethod = paymentMethod;
    this.senderInfo = senderInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCustomerInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message parent, because the views must be added
    // to it and bind searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this overload attaches the inflated views, and the returned view is
    // discarded in favour of searching parent.
    inflater.inflate(R.layout.order_customer_info_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static OrderCustomerInfoLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.customerTypeLAbel;
      // The lookup's generic result is cast on assignment, so a view with this ID that is not a
      // TextView throws ClassCastException instead of reaching the missing-ID path.
      TextView customerTypeLAbel = ViewBindings.findChildViewById(rootView, id);
      if (customerTypeLAbel == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.paymentAmount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.paymentContainer;
      ConstraintLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.paymentIcon;
      ImageView paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.paymentMethod;
      TextView paymentMethod = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethod == null) {
        break missingId;
      }

      id = R.id.senderInfo;
      // senderInfo is checked last, so it is reported only when all eight earlier views were
      // found.
      LabeledTextViewWithHint senderInfo = ViewBindings.findChildViewById(rootView, id);
      if (senderInfo == null) {
        break missingId;
      }

      return new OrderCustomerInfoLayoutBinding(rootView, bottomLine, customerTypeLAbel, label,
          paymentAmount, paymentContainer, paymentIcon, paymentMethod, senderInfo);
    }
    // id holds the ID that failed. For example, if bottomLine and customerTypeLAbel are found but
    // label is not, the message ends with the resource name of R.id.label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
