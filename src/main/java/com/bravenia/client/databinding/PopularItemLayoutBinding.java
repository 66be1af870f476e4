/*
 * Wraps the popular_item_layout layout: a ConstraintLayout root with five TextViews and two
 * ShapeableImageViews, image and notWorkingOverlay. The inflate methods inflate the tree and pass
 * its root to bind, which looks up all seven children by id in a fixed order. bind either returns
 * a binding with every field set or throws naming the first child it could not find.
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

public final class PopularItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deliveryPrice;

  @NonNull
  public final TextView deliveryTime;

  @NonNull
  public final TextView discount;

  /**
   * image and notWorkingOverlay share a type, so a layout that swapped their ids would still bind
   * without error.
   */
  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final ShapeableImageView notWorkingOverlay;

  @NonNull
  public final TextView sellerName;

  @NonNull
  public final TextView workingHoursText;

  private PopularItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deliveryPrice, @NonNull TextView deliveryTime, @NonNull TextView discount,
      @NonNull ShapeableImageView image, @NonNull ShapeableImageView notWorkingOverlay,
      @NonNull TextView sellerName, @NonNull TextView workingHoursText) {
    this.rootView = rootView;
    this.deliveryPrice = deliveryPrice;
    this.deliveryTime = deliveryTime;
    this.discount = discount;
    this.image = image;
    this.notWorkingOverlay = notWorkingOverlay;
    this.sellerName = sellerName;
    this.workingHoursText = workingHoursText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only provides layout params for the root; the explicit addView below
    // does the attaching, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.popular_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookup order is deliveryPrice, deliveryTime, discount, image, notWorkingOverlay,
      // sellerName, workingHoursText. For example, if discount and sellerName were both absent,
      // the break happens with id equal to R.id.discount, so only discount appears in the message.
      id = R.id.deliveryPrice;
      TextView deliveryPrice = ViewBindings.findChildViewById(rootView, id);
      if (deliveryPrice == null) {
        break missingId;
      }

      id = R.id.deliveryTime;
      TextView deliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTime == null) {
        break missingId;
      }

      id = R.id.discount;
      TextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = R.id.image;
      // A child found under this id but not of type ShapeableImageView fails the cast with
      // ClassCastException, not with a missing-view error.
      ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.notWorkingOverlay;
      ShapeableImageView notWorkingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (notWorkingOverlay == null) {
        break missingId;
      }

      id = R.id.sellerName;
      TextView sellerName = ViewBindings.findChildViewById(rootView, id);
      if (sellerName == null) {
        break missingId;
      }

      id = R.id.workingHoursText;
      TextView workingHoursText = ViewBindings.findChildViewById(rootView, id);
      if (workingHoursText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the field order rather than the
      // lookup order; the root cast happens only after all seven children were found.
      return new PopularItemLayoutBinding((ConstraintLayout) rootView, deliveryPrice, deliveryTime,
          discount, image, notWorkingOverlay, sellerName, workingHoursText);
    }
    // Only reached through a break, so id is the lookup that failed; the name comes back in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
