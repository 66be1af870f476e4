/*
 * Gives typed access to the seven views of customer_info_layout: the customer type label, the
 * payment amount, container, icon and method, and the sender name and phone. inflate attaches the
 * layout's views to the caller's parent and binds that parent. bind can also be called directly on
 * a view that already holds the views. bind looks up the seven IDs in a fixed order and constructs
 * the binding only after every lookup succeeds. Otherwise it throws a NullPointerException naming
 * the first ID that was not found.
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

/**
 * Binding for customer_info_layout, a <merge> layout. Its views are added straight into the parent
 * passed to inflate, and that parent is the binding root.
 */
public final class CustomerInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView customerTypeLAbel;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final ConstraintLayout paymentContainer;

  @NonNull
  public final ImageView paymentIcon;

  @NonNull
  public final TextView paymentMethod;

  @NonNull
  public final TextView senderName;

  @NonNull
  public final TextView senderPhone;

  private CustomerInfoLayoutBinding(@NonNull View rootView, @NonNull TextView customerTypeLAbel,
      @NonNull TextView paymentAmount, @NonNull ConstraintLayout paymentContainer,
      @NonNull ImageView paymentIcon, @NonNull TextView paymentMethod, @NonNull TextView senderName,
      @NonNull TextView senderPhone) {
    this.rootView = rootView;
    this.customerTypeLAbel = customerTypeLAbel;
    this.paymentAmount = paymentAmount;
    this.paymentContainer = paymentContainer;
    this.paymentIcon = paymentIcon;
    this.paymentMethod = paymentMethod;
    this.senderName = senderName;
    this.senderPhone = senderPhone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns a binding whose root is parent itself, so the parent keeps any other children it had
   * before.
   */
  @NonNull
  public static CustomerInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent"; the merge layout has nowhere to go without
    // one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches all seven views to parent, so that bind can then search parent for them.
    inflater.inflate(R.layout.customer_info_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomerInfoLayoutBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so that after a break it holds exactly the ID that failed.
    int id;
    // Each lookup exits the block on null. Example: if the first three views exist but paymentIcon
    // does not, id is R.id.paymentIcon at the break, and paymentMethod, senderName and senderPhone
    // are never looked up.
    missingId: {
      id = R.id.customerTypeLAbel;
      TextView customerTypeLAbel = ViewBindings.findChildViewById(rootView, id);
      if (customerTypeLAbel == null) {
        break missingId;
      }

      id = R.id.paymentAmount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.paymentContainer;
      // The declared type here is ConstraintLayout, so the view with this ID has to be one for the
      // assignment to succeed.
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

      id = R.id.senderName;
      TextView senderName = ViewBindings.findChildViewById(rootView, id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.senderPhone;
      TextView senderPhone = ViewBindings.findChildViewById(rootView, id);
      if (senderPhone == null) {
        break missingId;
      }

      return new CustomerInfoLayoutBinding(rootView, customerTypeLAbel, paymentAmount,
          paymentContainer, paymentIcon, paymentMethod, senderName, senderPhone);
    }
    // getResourceName gives the readable form, package:id/entry, of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException signals the missing view, so callers cannot get a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
