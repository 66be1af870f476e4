/*
 * Gives typed access to eleven descendants of the order_summary_bottom_layout layout, which has a
 * ConstraintLayout root. The views are ten text views or plain views plus one text input. Callers
 * get an instance from an inflate overload or from bind. bind resolves every id in field order,
 * recording the current id each time. It builds the binding only when all eleven are found, and
 * otherwise throws, naming the first id that was not.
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

import com.google.android.material.textfield.TextInputEditText;
import com.bravenia.client.R;

public final class OrderSummaryBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deliveryFeeLabel;

  @NonNull
  public final TextView deliveryFeeValue;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView discountValue;

  /**
   * This is the only field typed as an input view. Its lookup requires a TextInputEditText under
   * R.id.noteForSeller, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextInputEditText noteForSeller;

  /**
   * Typed as plain View, so any widget under R.id.separator satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView subtotalLabel;

  @NonNull
  public final TextView subtotalValue;

  @NonNull
  public final TextView summaryLabel;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  /**
   * The parameter order matches the lookup order in bind. Adding a view means extending the
   * fields, this constructor and bind together.
   */
  private OrderSummaryBottomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deliveryFeeLabel, @NonNull TextView deliveryFeeValue,
      @NonNull TextView discountLabel, @NonNull TextView discountValue,
      @NonNull TextInputEditText noteForSeller, @NonNull View separator,
      @NonNull TextView subtotalLabel, @NonNull TextView subtotalValue,
      @NonNull TextView summaryLabel, @NonNull TextView totalLabel, @NonNull TextView totalValue) {
    this.rootView = rootView;
    this.deliveryFeeLabel = deliveryFeeLabel;
    this.deliveryFeeValue = deliveryFeeValue;
    this.discountLabel = discountLabel;
    this.discountValue = discountValue;
    this.noteForSeller = noteForSeller;
    this.separator = separator;
    this.subtotalLabel = subtotalLabel;
    this.subtotalValue = subtotalValue;
    this.summaryLabel = summaryLabel;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderSummaryBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderSummaryBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters to the inflater. The optional attach is done by
    // addView below and throws if the flag is true while parent is null.
    View root = inflater.inflate(R.layout.order_summary_bottom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderSummaryBottomLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookups stop at the first missing id. A layout lacking several of these views reports
      // only the earliest in this order.
      id = R.id.deliveryFeeLabel;
      TextView deliveryFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeLabel == null) {
        break missingId;
      }

      id = R.id.deliveryFeeValue;
      TextView deliveryFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeValue == null) {
        break missingId;
      }

      id = R.id.discountLabel;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.discountValue;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      id = R.id.noteForSeller;
      // The result is assigned to a TextInputEditText. A plain EditText or TextView under this id
      // throws ClassCastException instead of the missing-view exception.
      TextInputEditText noteForSeller = ViewBindings.findChildViewById(rootView, id);
      if (noteForSeller == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.subtotalLabel;
      TextView subtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLabel == null) {
        break missingId;
      }

      id = R.id.subtotalValue;
      TextView subtotalValue = ViewBindings.findChildViewById(rootView, id);
      if (subtotalValue == null) {
        break missingId;
      }

      id = R.id.summaryLabel;
      TextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.totalValue;
      // totalValue is the last check. Reaching the constructor call means all eleven references
      // are non-null.
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; otherwise ClassCastException is thrown
      // after all lookups have already succeeded.
      return new OrderSummaryBottomLayoutBinding((ConstraintLayout) rootView, deliveryFeeLabel,
          deliveryFeeValue, discountLabel, discountValue, noteForSeller, separator, subtotalLabel,
          subtotalValue, summaryLabel, totalLabel, totalValue);
    }
    // Example: if the four delivery-fee and discount views resolve but noteForSeller does not, id
    // is R.id.noteForSeller, and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
