/*
 * Binds the fragment_publish_order layout, exposing ten child views found by id plus wrapper,
 * which is the root view itself. Both inflate overloads inflate the layout and pass the root to
 * bind, which looks up the children in a fixed order and builds the binding only when all ten
 * exist. The first missing id ends the lookup with an exception naming it. Because wrapper is not
 * looked up but taken from the cast root, wrapper and getRoot() always return the same object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.MotionTitleWrapper;
import com.bravenia.core.view.button.LoadingButton;

public final class FragmentPublishOrderBinding implements ViewBinding {
  /**
   * Top-level MotionTitleWrapper of the layout; bind also stores the same instance in wrapper.
   */
  @NonNull
  private final MotionTitleWrapper rootView;

  @NonNull
  public final ConstraintLayout additionalPriceContainer;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final LinearLayout orderDetailsContainer;

  @NonNull
  public final LoadingButton placeOrder;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tollPrice;

  @NonNull
  public final TextView totalDistance;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView totalPriceLabel;

  /**
   * Same instance as rootView: bind casts the root once for each field rather than searching for a
   * child, so the two fields can never refer to different views.
   */
  @NonNull
  public final MotionTitleWrapper wrapper;

  /**
   * Private so that bind is the only creator; it assigns the arguments unchanged and relies on
   * bind's checks for non-null values.
   */
  private FragmentPublishOrderBinding(@NonNull MotionTitleWrapper rootView,
      @NonNull ConstraintLayout additionalPriceContainer,
      @NonNull ConstraintLayout footerContainer, @NonNull ImageView infoImage,
      @NonNull LinearLayout orderDetailsContainer, @NonNull LoadingButton placeOrder,
      @NonNull NestedScrollView scrollView, @NonNull TextView tollPrice,
      @NonNull TextView totalDistance, @NonNull TextView totalPrice,
      @NonNull TextView totalPriceLabel, @NonNull MotionTitleWrapper wrapper) {
    this.rootView = rootView;
    this.additionalPriceContainer = additionalPriceContainer;
    this.footerContainer = footerContainer;
    this.infoImage = infoImage;
    this.orderDetailsContainer = orderDetailsContainer;
    this.placeOrder = placeOrder;
    this.scrollView = scrollView;
    this.tollPrice = tollPrice;
    this.totalDistance = totalDistance;
    this.totalPrice = totalPrice;
    this.totalPriceLabel = totalPriceLabel;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public MotionTitleWrapper getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied and the root is not
   * attached.
   */
  @NonNull
  public static FragmentPublishOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attaching is done separately below
   * and needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentPublishOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_publish_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ten child ids in this order and reports only the first one missing; rootView must be
   * a MotionTitleWrapper, otherwise the cast below throws ClassCastException after all lookups
   * have passed.
   */
  @NonNull
  public static FragmentPublishOrderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each break leaves id set to the lookup that failed, and the code after the block turns it
    // into an exception.
    missingId: {
      id = R.id.additionalPriceContainer;
      ConstraintLayout additionalPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (additionalPriceContainer == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.infoImage;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.orderDetailsContainer;
      LinearLayout orderDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailsContainer == null) {
        break missingId;
      }

      id = R.id.placeOrder;
      LoadingButton placeOrder = ViewBindings.findChildViewById(rootView, id);
      if (placeOrder == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tollPrice;
      TextView tollPrice = ViewBindings.findChildViewById(rootView, id);
      if (tollPrice == null) {
        break missingId;
      }

      id = R.id.totalDistance;
      TextView totalDistance = ViewBindings.findChildViewById(rootView, id);
      if (totalDistance == null) {
        break missingId;
      }

      id = R.id.totalPrice;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.totalPriceLabel;
      TextView totalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLabel == null) {
        break missingId;
      }

      // No lookup is done here: ViewBindings.findChildViewById searches under the root's children,
      // so the root itself is taken directly.
      MotionTitleWrapper wrapper = (MotionTitleWrapper) rootView;

      return new FragmentPublishOrderBinding((MotionTitleWrapper) rootView,
          additionalPriceContainer, footerContainer, infoImage, orderDetailsContainer, placeOrder,
          scrollView, tollPrice, totalDistance, totalPrice, totalPriceLabel, wrapper);
    }
    // Resolves the failed id to its package:type/entry resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
