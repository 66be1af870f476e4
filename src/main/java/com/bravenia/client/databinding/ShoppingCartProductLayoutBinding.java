/*
 * Binds a shopping-cart product row by taking an inflated or existing view tree, finding seven
 * required child views by id, and keeping them with the LinearLayout root as final fields. The
 * inflate overloads create the tree and hand it to bind. bind throws at the first id it cannot
 * find, so a built binding holds non-null references only.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.bravenia.client.R;
import com.bravenia.core.view.count.BasketCountView;

public final class ShoppingCartProductLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout attributesContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final BasketCountView productCount;

  @NonNull
  public final ShapeableImageView productImage;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView productPrice;

  /**
   * Typed as a plain View, so whatever view carries this id satisfies the binding.
   */
  @NonNull
  public final View separator;

  /**
   * Private; only bind constructs instances, and only after every lookup succeeded.
   */
  private ShoppingCartProductLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout attributesContainer, @NonNull LinearLayout infoContainer,
      @NonNull BasketCountView productCount, @NonNull ShapeableImageView productImage,
      @NonNull TextView productName, @NonNull TextView productPrice, @NonNull View separator) {
    this.rootView = rootView;
    this.attributesContainer = attributesContainer;
    this.infoContainer = infoContainer;
    this.productCount = productCount;
    this.productImage = productImage;
    this.productName = productName;
    this.productPrice = productPrice;
    this.separator = separator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingCartProductLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached and no parent layout parameters apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingCartProductLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only provides layout parameters.
    View root = inflater.inflate(R.layout.shopping_cart_product_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingCartProductLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      // Setting id before each lookup leaves it naming the view that returned null when a break
      // occurs.
      id = R.id.attributesContainer;
      LinearLayout attributesContainer = ViewBindings.findChildViewById(rootView, id);
      if (attributesContainer == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.productCount;
      BasketCountView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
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

      id = R.id.productPrice;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.separator;
      // No cast is needed beyond View, so this lookup fails only when no view has this id.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ShoppingCartProductLayoutBinding((LinearLayout) rootView, attributesContainer,
          infoContainer, productCount, productImage, productName, productPrice, separator);
    }
    // The int id is turned into its "package:type/entry" name, e.g. ending in "id/separator" when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
