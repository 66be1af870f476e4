/*
 * Wraps the order_type_item layout, whose root is itself a TextView, so one view serves both as
 * the root and as itemText. Both inflate methods end in bind, and bind can also take a view that
 * was inflated elsewhere.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravenia.client.R;

public final class OrderTypeItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemText;

  private OrderTypeItemBinding(@NonNull TextView rootView, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below, so this call returns the layout's own root rather than the parent.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.order_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTypeItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    
    // No child lookup happens here, so the only failure besides a null root is a
    // ClassCastException if the root is not a TextView.
    TextView itemText = (TextView) rootView;

    return new OrderTypeItemBinding((TextView) rootView, itemText);
  }
}
