/*
 * Gives typed access to the checkbox, price and title views of a product attribute layout whose
 * root is a merge tag. Because of that merge root, inflate demands a parent and has no attach
 * flag. bind accepts any view that contains the three ids and throws with the first one it cannot
 * find.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

/**
 * Binding for layout_product_attribute_check_box, a <merge> layout. Its views are added straight
 * into the parent passed to inflate, and that parent is the binding root.
 */
public final class LayoutProductAttributeCheckBoxBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private LayoutProductAttributeCheckBoxBinding(@NonNull View rootView, @NonNull CheckBox checkBox,
      @NonNull TextView price, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductAttributeCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at runtime, and a merge layout cannot be inflated
    // without a parent, so a null parent is rejected here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches to parent, which a merge root requires; parent itself is then bound.
    inflater.inflate(R.layout.layout_product_attribute_check_box, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProductAttributeCheckBoxBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order checkBox, price, title, with id set before each, so after a break
    // id names the first view not found.
    missingId: {
      id = R.id.checkBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is made, as the root is whatever parent the caller passed.
      return new LayoutProductAttributeCheckBoxBinding(rootView, checkBox, price, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
