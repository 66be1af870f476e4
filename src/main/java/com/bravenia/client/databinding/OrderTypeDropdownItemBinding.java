/*
 * Wraps the order_type_dropdown_item layout, whose root is itself a TextView. getRoot and itemText
 * therefore return the same object. bind does no child lookup: it rejects a null root and casts
 * it.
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

public final class OrderTypeDropdownItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemText;

  private OrderTypeDropdownItemBinding(@NonNull TextView rootView, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTypeDropdownItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTypeDropdownItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_type_dropdown_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTypeDropdownItemBinding bind(@NonNull View rootView) {
    // A null root fails here, with an exception naming rootView, instead of in the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // itemText is the root itself. A root of any type other than TextView throws
    // ClassCastException at this cast.
    TextView itemText = (TextView) rootView;

    return new OrderTypeDropdownItemBinding((TextView) rootView, itemText);
  }
}
