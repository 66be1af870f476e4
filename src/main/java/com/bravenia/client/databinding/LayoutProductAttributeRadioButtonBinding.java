/*
 * Gives typed access to the image, price and title views of a product attribute layout rooted in a
 * merge tag. inflate fills the caller's parent and binds it. bind can also be called on any view
 * already holding these ids, and a missing one makes it throw with its resource name.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

/**
 * Binding for layout_product_attribute_radio_button, a <merge> layout. Its views are added straight
 * into the parent passed to inflate, and that parent is the binding root.
 */
public final class LayoutProductAttributeRadioButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  private LayoutProductAttributeRadioButtonBinding(@NonNull View rootView, @NonNull ImageView image,
      @NonNull TextView price, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductAttributeRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the parent at runtime, since the annotation does not, and a merge layout needs a
    // parent to inflate into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_product_attribute_radio_button, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutProductAttributeRadioButtonBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order image, price, title, and id is updated before each, so after a
    // break it names the first view not found.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      // The root keeps its plain View type because it may be any ViewGroup the caller used as
      // parent.
      return new LayoutProductAttributeRadioButtonBinding(rootView, image, price, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
