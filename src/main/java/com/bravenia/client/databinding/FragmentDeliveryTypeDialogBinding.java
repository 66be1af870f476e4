/*
 * Binds the delivery-type dialog layout, a FrameLayout root with a RecyclerView, a TextView and an
 * ImageView, to typed fields. inflate builds fragment_delivery_type_dialog and hands its root to
 * bind, which may also be called on a root inflated elsewhere. bind finds all three children
 * before construction, so no field is null on an instance, and a missing child makes it throw with
 * that id's resource name.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class FragmentDeliveryTypeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Only bound here; no adapter or layout manager is set on it in this class.
   */
  @NonNull
  public final RecyclerView deliveryTypesList;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView topLine;

  private FragmentDeliveryTypeDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView deliveryTypesList, @NonNull TextView label, @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.deliveryTypesList = deliveryTypesList;
    this.label = label;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is left to addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_delivery_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryTypeDialogBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Order is deliveryTypesList, label, topLine; the first null leaves id on that view and skips
    // the rest, so a layout lacking both label and topLine reports only label.
    missingId: {
      id = R.id.deliveryTypesList;
      RecyclerView deliveryTypesList = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypesList == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Requires a FrameLayout root; another root type throws ClassCastException.
      return new FragmentDeliveryTypeDialogBinding((FrameLayout) rootView, deliveryTypesList, label,
          topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
