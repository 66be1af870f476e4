/*
 * Holds typed references to a product list item: image, name, description, price, the
 * addProductCount text and a spacer view, all under a ConstraintLayout root. The inflate overloads
 * create the item and feed it to bind. bind finds each child in order and throws with the first
 * missing id, so a binding never holds a null child.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.bravenia.client.R;

/**
 * Binds layout_product_item: six required children under a ConstraintLayout root. Any one absent
 * makes bind throw.
 */
public final class LayoutProductItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addProductCount;

  @NonNull
  public final TextView productDescription;

  /**
   * The image is a material ShapeableImageView, so a plain ImageView under this id would fail the
   * typed lookup with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView productImage;

  @NonNull
  public final TextView productName;

  /**
   * Plain View: only its presence is checked, whatever its class.
   */
  @NonNull
  public final View productNameSpace;

  @NonNull
  public final TextView productPrice;

  private LayoutProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addProductCount, @NonNull TextView productDescription,
      @NonNull ShapeableImageView productImage, @NonNull TextView productName,
      @NonNull View productNameSpace, @NonNull TextView productPrice) {
    this.rootView = rootView;
    this.addProductCount = addProductCount;
    this.productDescription = productDescription;
    this.productImage = productImage;
    this.productName = productName;
    this.productNameSpace = productNameSpace;
    this.productPrice = productPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent contributes layout params only. Adding to the
    // parent happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductItemBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each of the six lookups, so when one fails the exception below names
    // exactly that view. For example, it names productImage if only that view is absent.
    missingId: {
      id = R.id.addProductCount;
      TextView addProductCount = ViewBindings.findChildViewById(rootView, id);
      if (addProductCount == null) {
        break missingId;
      }

      id = R.id.productDescription;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.productImage;
      ShapeableImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.productName;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.productNameSpace;
      View productNameSpace = ViewBindings.findChildViewById(rootView, id);
      if (productNameSpace == null) {
        break missingId;
      }

      id = R.id.productPrice;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout assumes that is the layout's root element.
      return new LayoutProductItemBinding((ConstraintLayout) rootView, addProductCount,
          productDescription, productImage, productName, productNameSpace, productPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
