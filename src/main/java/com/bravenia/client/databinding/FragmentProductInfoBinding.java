/*
 * Wraps an inflated fragment_product_info layout and exposes its fourteen required child views as
 * typed final fields, so callers reach them without repeated lookups. Both inflate overloads
 * inflate the layout and hand the root to bind, or a caller can pass an already inflated root
 * straight to bind. bind looks up each view by id in a fixed order and calls the private
 * constructor only when all fourteen were found, so a built binding never holds a null view. The
 * first missing id ends the lookup with an exception naming that id, and the fields are never
 * reassigned after construction.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.bravenia.client.R;
import com.bravenia.client.product.seller.veiws.ProductAttributesView;
import com.bravenia.core.view.button.LoadingButton;
import com.bravenia.core.view.count.CountView;
import com.bravenia.core.view.edittext.LabeledEditText;

public final class FragmentProductInfoBinding implements ViewBinding {
  /**
   * Top-level CoordinatorLayout of the layout and the same object given to bind; it is returned by
   * getRoot and is not one of the looked-up children.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LoadingButton addButton;

  @NonNull
  public final ProductAttributesView attributesContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final LabeledEditText noteForKitchen;

  @NonNull
  public final CountView productCount;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final LinearLayout productInfoContainer;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final View separator;

  /**
   * Private so that bind is the only way to build an instance; it copies the arguments as given
   * and checks nothing, relying on bind to have rejected every null.
   */
  private FragmentProductInfoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LoadingButton addButton, @NonNull ProductAttributesView attributesContainer,
      @NonNull CardView cardView, @NonNull ImageView closeButton,
      @NonNull ConstraintLayout contentContainer, @NonNull ShapeableImageView image,
      @NonNull LabeledEditText noteForKitchen, @NonNull CountView productCount,
      @NonNull TextView productDescription, @NonNull LinearLayout productInfoContainer,
      @NonNull TextView productPrice, @NonNull TextView productTitle,
      @NonNull NestedScrollView scrollContainer, @NonNull View separator) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.attributesContainer = attributesContainer;
    this.cardView = cardView;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.image = image;
    this.noteForKitchen = noteForKitchen;
    this.productCount = productCount;
    this.productDescription = productDescription;
    this.productInfoContainer = productInfoContainer;
    this.productPrice = productPrice;
    this.productTitle = productTitle;
    this.scrollContainer = scrollContainer;
    this.separator = separator;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout so callers can use root-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller is responsible for adding it to a view hierarchy.
   */
  @NonNull
  public static FragmentProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so it can build layout params for the root; attaching is
   * always false there and done separately below, so the returned root is the layout's own root
   * rather than the parent. When attachToParent is true, parent must not be null because it is
   * dereferenced.
   */
  @NonNull
  public static FragmentProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  /**
   * Checks fourteen ids in declaration order and stops at the first absent one, so when several
   * views are missing only the earliest in this sequence is reported. rootView must also be a
   * CoordinatorLayout, or the cast at construction throws ClassCastException even after every
   * child was found.
   */
  @NonNull
  public static FragmentProductInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Labeled block: each failed lookup leaves id holding the id just tried and breaks past the
    // return to the throw below; the block can only be left by a break or the return.
    missingId: {
      id = R.id.addButton;
      LoadingButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.attributesContainer;
      ProductAttributesView attributesContainer = ViewBindings.findChildViewById(rootView, id);
      if (attributesContainer == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.noteForKitchen;
      LabeledEditText noteForKitchen = ViewBindings.findChildViewById(rootView, id);
      if (noteForKitchen == null) {
        break missingId;
      }

      id = R.id.productCount;
      CountView productCount = ViewBindings.findChildViewById(rootView, id);
      if (productCount == null) {
        break missingId;
      }

      id = R.id.productDescription;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.productInfoContainer;
      LinearLayout productInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (productInfoContainer == null) {
        break missingId;
      }

      id = R.id.productPrice;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.productTitle;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Every lookup succeeded at this point, and the cast of rootView is the only unchecked step
      // left.
      return new FragmentProductInfoBinding((CoordinatorLayout) rootView, addButton,
          attributesContainer, cardView, closeButton, contentContainer, image, noteForKitchen,
          productCount, productDescription, productInfoContainer, productPrice, productTitle,
          scrollContainer, separator);
    }
    // Converts the numeric id to its full resource name, in package:type/entry form, so the
    // message is readable; if image is missing, the message ends in the resource name of
    // R.id.image.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException reports that a view the layout must contain could not be found,
    // which matches the @NonNull contract of the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
