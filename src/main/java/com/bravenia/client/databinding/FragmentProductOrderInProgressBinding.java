/*
 * Holds a direct reference to each view of the fragment_product_order_in_progress layout, so
 * callers can reach them without repeating id lookups. The two inflate methods build the view tree
 * from that layout and pass its root to bind. bind looks up 64 child views by id, stops at the
 * first one that is missing, casts the root to MotionTitleWrapper and gives everything to the
 * private constructor, which only stores it. Every field is final and set once, so an instance
 * stays tied to the one view tree it was bound to.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.MotionTitleWrapper;
import com.bravenia.core.view.button.LoadingButton;

/**
 * Implementing ViewBinding means getRoot must be supplied. Instances are only made through bind,
 * because the constructor is private.
 */
public final class FragmentProductOrderInProgressBinding implements ViewBinding {
  /**
   * The top of the inflated tree, and the value getRoot returns. It is the same object that the
   * public wrapper field holds, since bind passes the cast root for both.
   */
  @NonNull
  private final MotionTitleWrapper rootView;

  /**
   * Each public view field from here on is filled in bind from the child whose R.id matches the
   * field name, for example cardNumber from R.id.cardNumber. bind throws before construction if
   * any of them is absent, so these fields are never null on a built instance.
   */
  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final View confirmOrderSeparator;

  @NonNull
  public final TextView confirmTime;

  /**
   * The declared type of each field must match the class the layout declares for that id.
   * findChildViewById uses an unchecked generic cast, so a mismatch shows up as a
   * ClassCastException at the assignment in bind, not as a compile error.
   */
  @NonNull
  public final ImageView confirmedCircle;

  @NonNull
  public final TextView confirmedLabel;

  @NonNull
  public final TextView courierButton;

  @NonNull
  public final ImageView courierDeliveringCircle;

  @NonNull
  public final TextView courierDeliveringLabel;

  @NonNull
  public final View courierDeliveringSeparator;

  @NonNull
  public final TextView courierDeliveringTime;

  @NonNull
  public final ImageView courierOnTheWayCircle;

  @NonNull
  public final TextView courierOnTheWayLabel;

  @NonNull
  public final View courierOnTheWaySeparator;

  @NonNull
  public final TextView courierOnTheWayTime;

  /**
   * Several fields, this one included, are typed as ConstraintLayout containers. Only the
   * container itself is held here, and its own children reach this class only through the separate
   * fields that bind looks up by id.
   */
  @NonNull
  public final ConstraintLayout deliveredContainer;

  @NonNull
  public final TextView deliveredDate;

  @NonNull
  public final TextView deliveredLabel;

  @NonNull
  public final TextView deliveredTitle;

  @NonNull
  public final TextView deliveryAddressLabel;

  @NonNull
  public final TextView deliveryAddressValue;

  @NonNull
  public final TextView deliveryFeeLabel;

  @NonNull
  public final TextView deliveryFeeValue;

  /**
   * Typed as NestedScrollView, so changing the scroll container class in the layout also means
   * changing this field, the constructor parameter and the local variable in bind.
   */
  @NonNull
  public final NestedScrollView deliveryOrderHistoryScrollContainer;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final LinearLayout errorScreen;

  @NonNull
  public final TextView estimateTime;

  @NonNull
  public final ConstraintLayout estimateTimeContainer;

  @NonNull
  public final TextView estimateTimeLabel;

  @NonNull
  public final ImageView finishedCircle;

  @NonNull
  public final TextView finishedLabel;

  @NonNull
  public final TextView finishedTime;

  /**
   * LoadingButton comes from the core view package, not from the platform. The same type is used
   * for orderAgain and viewMenu.
   */
  @NonNull
  public final LoadingButton getHelp;

  /**
   * Nothing in this class sets an adapter or a layout manager on the list. A caller has to do that
   * before any items appear.
   */
  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final View loadingBackground;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final View loadingForeground;

  @NonNull
  public final ImageView lookingCourierCircle;

  @NonNull
  public final TextView lookingCourierLabel;

  @NonNull
  public final View lookingCourierSeparator;

  @NonNull
  public final TextView lookingCourierTime;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final TextView noDeliveryDescription;

  @NonNull
  public final TextView noDeliveryTitle;

  @NonNull
  public final LoadingButton orderAgain;

  @NonNull
  public final TextView orderDetailsLabel;

  @NonNull
  public final ConstraintLayout orderProgressContainer;

  @NonNull
  public final TextView orderProgressLabel;

  @NonNull
  public final ConstraintLayout paymentContainer;

  @NonNull
  public final ImageView paymentIcon;

  @NonNull
  public final View preparedOrderSeparator;

  @NonNull
  public final ImageView preparingCircle;

  @NonNull
  public final TextView preparingLabel;

  @NonNull
  public final TextView preparingTime;

  /**
   * The field name is the generic id R.id.separator, unlike the more specific separatorPayment and
   * the per-step separators.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final View separatorPayment;

  @NonNull
  public final TextView subtotalLabel;

  @NonNull
  public final TextView subtotalValue;

  @NonNull
  public final ConstraintLayout summaryFragment;

  @NonNull
  public final TextView totalCardValue;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final LoadingButton viewMenu;

  /**
   * Refers to the same MotionTitleWrapper instance as rootView. bind passes the cast root for both
   * parameters, so the layout root serves as both.
   */
  @NonNull
  public final MotionTitleWrapper wrapper;

  /**
   * Takes 66 views and stores them by position. The call in bind has to list its arguments in
   * exactly this order. Many neighbouring parameters share the type TextView, so swapping two of
   * them would still compile but would bind a field to the wrong view. Adding a view means adding
   * a field, a parameter, an assignment, a lookup in bind and an argument, all in the same
   * position.
   */
  private FragmentProductOrderInProgressBinding(@NonNull MotionTitleWrapper rootView,
      @NonNull TextView cardNumber, @NonNull View confirmOrderSeparator,
      @NonNull TextView confirmTime, @NonNull ImageView confirmedCircle,
      @NonNull TextView confirmedLabel, @NonNull TextView courierButton,
      @NonNull ImageView courierDeliveringCircle, @NonNull TextView courierDeliveringLabel,
      @NonNull View courierDeliveringSeparator, @NonNull TextView courierDeliveringTime,
      @NonNull ImageView courierOnTheWayCircle, @NonNull TextView courierOnTheWayLabel,
      @NonNull View courierOnTheWaySeparator, @NonNull TextView courierOnTheWayTime,
      @NonNull ConstraintLayout deliveredContainer, @NonNull TextView deliveredDate,
      @NonNull TextView deliveredLabel, @NonNull TextView deliveredTitle,
      @NonNull TextView deliveryAddressLabel, @NonNull TextView deliveryAddressValue,
      @NonNull TextView deliveryFeeLabel, @NonNull TextView deliveryFeeValue,
      @NonNull NestedScrollView deliveryOrderHistoryScrollContainer,
      @NonNull TextView discountLabel, @NonNull TextView discountValue, @NonNull ImageView errorImage,
      @NonNull LinearLayout errorScreen, @NonNull TextView estimateTime,
      @NonNull ConstraintLayout estimateTimeContainer, @NonNull TextView estimateTimeLabel,
      @NonNull ImageView finishedCircle, @NonNull TextView finishedLabel,
      @NonNull TextView finishedTime, @NonNull LoadingButton getHelp,
      @NonNull RecyclerView itemsList, @NonNull View loadingBackground,
      @NonNull FrameLayout loadingContainer, @NonNull View loadingForeground,
      @NonNull ImageView lookingCourierCircle, @NonNull TextView lookingCourierLabel,
      @NonNull View lookingCourierSeparator, @NonNull TextView lookingCourierTime,
      @NonNull ConstraintLayout mapContainer, @NonNull TextView noDeliveryDescription,
      @NonNull TextView noDeliveryTitle, @NonNull LoadingButton orderAgain,
      @NonNull TextView orderDetailsLabel, @NonNull ConstraintLayout orderProgressContainer,
      @NonNull TextView orderProgressLabel, @NonNull ConstraintLayout paymentContainer,
      @NonNull ImageView paymentIcon, @NonNull View preparedOrderSeparator,
      @NonNull ImageView preparingCircle, @NonNull TextView preparingLabel,
      @NonNull TextView preparingTime, @NonNull View separator, @NonNull View separatorPayment,
      @NonNull TextView subtotalLabel, @NonNull TextView subtotalValue,
      @NonNull ConstraintLayout summaryFragment, @NonNull TextView totalCardValue,
      @NonNull TextView totalLabel, @NonNull TextView totalValue, @NonNull LoadingButton viewMenu,
      @NonNull MotionTitleWrapper wrapper) {
    // There are no checks here. Non-null values are guaranteed only because bind returns early on
    // any missing view, and the @NonNull annotations are not enforced at run time.
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.confirmOrderSeparator = confirmOrderSeparator;
    this.confirmTime = confirmTime;
    this.confirmedCircle = confirmedCircle;
    this.confirmedLabel = confirmedLabel;
    this.courierButton = courierButton;
    this.courierDeliveringCircle = courierDeliveringCircle;
    this.courierDeliveringLabel = courierDeliveringLabel;
    this.courierDeliveringSeparator = courierDeliveringSeparator;
    this.courierDeliveringTime = courierDeliveringTime;
    this.courierOnTheWayCircle = courierOnTheWayCircle;
    this.courierOnTheWayLabel = courierOnTheWayLabel;
    this.courierOnTheWaySeparator = courierOnTheWaySeparator;
    this.courierOnTheWayTime = courierOnTheWayTime;
    this.deliveredContainer = deliveredContainer;
    this.deliveredDate = deliveredDate;
    this.deliveredLabel = deliveredLabel;
    this.deliveredTitle = deliveredTitle;
    this.deliveryAddressLabel = deliveryAddressLabel;
    this.deliveryAddressValue = deliveryAddressValue;
    this.deliveryFeeLabel = deliveryFeeLabel;
    this.deliveryFeeValue = deliveryFeeValue;
    this.deliveryOrderHistoryScrollContainer = deliveryOrderHistoryScrollContainer;
    this.discountLabel = discountLabel;
    this.discountValue = discountValue;
    this.errorImage = errorImage;
    this.errorScreen = errorScreen;
    this.estimateTime = estimateTime;
    this.estimateTimeContainer = estimateTimeContainer;
    this.estimateTimeLabel = estimateTimeLabel;
    this.finishedCircle = finishedCircle;
    this.finishedLabel = finishedLabel;
    this.finishedTime = finishedTime;
    this.getHelp = getHelp;
    this.itemsList = itemsList;
    this.loadingBackground = loadingBackground;
    this.loadingContainer = loadingContainer;
    this.loadingForeground = loadingForeground;
    this.lookingCourierCircle = lookingCourierCircle;
    this.lookingCourierLabel = lookingCourierLabel;
    this.lookingCourierSeparator = lookingCourierSeparator;
    this.lookingCourierTime = lookingCourierTime;
    this.mapContainer = mapContainer;
    this.noDeliveryDescription = noDeliveryDescription;
    this.noDeliveryTitle = noDeliveryTitle;
    this.orderAgain = orderAgain;
    this.orderDetailsLabel = orderDetailsLabel;
    this.orderProgressContainer = orderProgressContainer;
    this.orderProgressLabel = orderProgressLabel;
    this.paymentContainer = paymentContainer;
    this.paymentIcon = paymentIcon;
    this.preparedOrderSeparator = preparedOrderSeparator;
    this.preparingCircle = preparingCircle;
    this.preparingLabel = preparingLabel;
    this.preparingTime = preparingTime;
    this.separator = separator;
    this.separatorPayment = separatorPayment;
    this.subtotalLabel = subtotalLabel;
    this.subtotalValue = subtotalValue;
    this.summaryFragment = summaryFragment;
    this.totalCardValue = totalCardValue;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
    this.viewMenu = viewMenu;
    this.wrapper = wrapper;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to MotionTitleWrapper, so callers get the
   * concrete root without casting it.
   */
  @Override
  @NonNull
  public MotionTitleWrapper getRoot() {
    return rootView;
  }

  /**
   * A convenience overload with no parent and no attaching. With a null parent, LayoutInflater has
   * nothing to generate layout params from, so the root's layout_ attributes are not turned into
   * layout params until the view is added to some parent.
   */
  @NonNull
  public static FragmentProductOrderInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing false for attachToParent is what keeps the null parent from ever being dereferenced
    // in the overload below.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. If attachToParent is true,
   * parent must be non-null, because it is dereferenced directly.
   */
  @NonNull
  public static FragmentProductOrderInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when the caller wants to attach. With true,
    // LayoutInflater would return the parent instead of the layout root, and bind needs the layout
    // root. The parent is still passed so that the root's layout params are generated for that
    // parent type.
    View root = inflater.inflate(R.layout.fragment_product_order_in_progress, parent, false);
    // Attaching by hand after inflating gives the same tree as letting the inflater attach it,
    // while root keeps pointing at the inflated layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after any addView, so a missing view throws after the tree has already been
    // attached to parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout, or a tree with the same ids and view classes, and
   * must be a MotionTitleWrapper. On success it returns a binding over that tree; otherwise it
   * throws, either on the first missing id or on the cast.
   */
  @NonNull
  public static FragmentProductOrderInProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id in id before searching, so when break leaves the block, id names
    // the view that failed. For example, if cardNumber and confirmOrderSeparator are found but
    // confirmTime is not, the break at that check leaves id equal to R.id.confirmTime, and the
    // exception after the block reports that name. Later ids are not checked at all.
    missingId: {
      id = R.id.cardNumber;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. An id placed only on the root would therefore be reported as missing.
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.confirmOrderSeparator;
      View confirmOrderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrderSeparator == null) {
        break missingId;
      }

      id = R.id.confirmTime;
      TextView confirmTime = ViewBindings.findChildViewById(rootView, id);
      if (confirmTime == null) {
        break missingId;
      }

      id = R.id.confirmedCircle;
      ImageView confirmedCircle = ViewBindings.findChildViewById(rootView, id);
      if (confirmedCircle == null) {
        break missingId;
      }

      id = R.id.confirmedLabel;
      TextView confirmedLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmedLabel == null) {
        break missingId;
      }

      id = R.id.courierButton;
      TextView courierButton = ViewBindings.findChildViewById(rootView, id);
      if (courierButton == null) {
        break missingId;
      }

      id = R.id.courierDeliveringCircle;
      ImageView courierDeliveringCircle = ViewBindings.findChildViewById(rootView, id);
      if (courierDeliveringCircle == null) {
        break missingId;
      }

      id = R.id.courierDeliveringLabel;
      TextView courierDeliveringLabel = ViewBindings.findChildViewById(rootView, id);
      if (courierDeliveringLabel == null) {
        break missingId;
      }

      id = R.id.courierDeliveringSeparator;
      View courierDeliveringSeparator = ViewBindings.findChildViewById(rootView, id);
      if (courierDeliveringSeparator == null) {
        break missingId;
      }

      id = R.id.courierDeliveringTime;
      TextView courierDeliveringTime = ViewBindings.findChildViewById(rootView, id);
      if (courierDeliveringTime == null) {
        break missingId;
      }

      id = R.id.courierOnTheWayCircle;
      ImageView courierOnTheWayCircle = ViewBindings.findChildViewById(rootView, id);
      if (courierOnTheWayCircle == null) {
        break missingId;
      }

      id = R.id.courierOnTheWayLabel;
      TextView courierOnTheWayLabel = ViewBindings.findChildViewById(rootView, id);
      if (courierOnTheWayLabel == null) {
        break missingId;
      }

      id = R.id.courierOnTheWaySeparator;
      View courierOnTheWaySeparator = ViewBindings.findChildViewById(rootView, id);
      if (courierOnTheWaySeparator == null) {
        break missingId;
      }

      id = R.id.courierOnTheWayTime;
      TextView courierOnTheWayTime = ViewBindings.findChildViewById(rootView, id);
      if (courierOnTheWayTime == null) {
        break missingId;
      }

      // The checks run in the same order as the constructor parameters, so the first missing id
      // reported is the first one in that list, not the first one in the layout file.
      id = R.id.deliveredContainer;
      ConstraintLayout deliveredContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveredContainer == null) {
        break missingId;
      }

      id = R.id.deliveredDate;
      TextView deliveredDate = ViewBindings.findChildViewById(rootView, id);
      if (deliveredDate == null) {
        break missingId;
      }

      id = R.id.deliveredLabel;
      TextView deliveredLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveredLabel == null) {
        break missingId;
      }

      id = R.id.deliveredTitle;
      TextView deliveredTitle = ViewBindings.findChildViewById(rootView, id);
      if (deliveredTitle == null) {
        break missingId;
      }

      id = R.id.deliveryAddressLabel;
      TextView deliveryAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressLabel == null) {
        break missingId;
      }

      id = R.id.deliveryAddressValue;
      TextView deliveryAddressValue = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressValue == null) {
        break missingId;
      }

      id = R.id.deliveryFeeLabel;
      TextView deliveryFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeLabel == null) {
        break missingId;
      }

      id = R.id.deliveryFeeValue;
      TextView deliveryFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (deliveryFeeValue == null) {
        break missingId;
      }

      id = R.id.deliveryOrderHistoryScrollContainer;
      NestedScrollView deliveryOrderHistoryScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOrderHistoryScrollContainer == null) {
        break missingId;
      }

      id = R.id.discountLabel;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.discountValue;
      TextView discountValue = ViewBindings.findChildViewById(rootView, id);
      if (discountValue == null) {
        break missingId;
      }

      // The error views, errorImage and errorScreen, are required like every other view here. A
      // layout variant that leaves out the error screen fails binding with R.id.errorImage or
      // R.id.errorScreen in the message.
      id = R.id.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorScreen;
      LinearLayout errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }

      id = R.id.estimateTime;
      TextView estimateTime = ViewBindings.findChildViewById(rootView, id);
      if (estimateTime == null) {
        break missingId;
      }

      id = R.id.estimateTimeContainer;
      ConstraintLayout estimateTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (estimateTimeContainer == null) {
        break missingId;
      }

      id = R.id.estimateTimeLabel;
      TextView estimateTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (estimateTimeLabel == null) {
        break missingId;
      }

      id = R.id.finishedCircle;
      ImageView finishedCircle = ViewBindings.findChildViewById(rootView, id);
      if (finishedCircle == null) {
        break missingId;
      }

      id = R.id.finishedLabel;
      TextView finishedLabel = ViewBindings.findChildViewById(rootView, id);
      if (finishedLabel == null) {
        break missingId;
      }

      id = R.id.finishedTime;
      TextView finishedTime = ViewBindings.findChildViewById(rootView, id);
      if (finishedTime == null) {
        break missingId;
      }

      // The check for getHelp, like every lookup, also fails when a view with this id exists only
      // outside rootView's subtree, for example in a sibling of the root.
      id = R.id.getHelp;
      LoadingButton getHelp = ViewBindings.findChildViewById(rootView, id);
      if (getHelp == null) {
        break missingId;
      }

      id = R.id.itemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = R.id.loadingBackground;
      View loadingBackground = ViewBindings.findChildViewById(rootView, id);
      if (loadingBackground == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingForeground;
      View loadingForeground = ViewBindings.findChildViewById(rootView, id);
      if (loadingForeground == null) {
        break missingId;
      }

      id = R.id.lookingCourierCircle;
      ImageView lookingCourierCircle = ViewBindings.findChildViewById(rootView, id);
      if (lookingCourierCircle == null) {
        break missingId;
      }

      id = R.id.lookingCourierLabel;
      TextView lookingCourierLabel = ViewBindings.findChildViewById(rootView, id);
      if (lookingCourierLabel == null) {
        break missingId;
      }

      id = R.id.lookingCourierSeparator;
      View lookingCourierSeparator = ViewBindings.findChildViewById(rootView, id);
      if (lookingCourierSeparator == null) {
        break missingId;
      }

      id = R.id.lookingCourierTime;
      TextView lookingCourierTime = ViewBindings.findChildViewById(rootView, id);
      if (lookingCourierTime == null) {
        break missingId;
      }

      // Only the map container is required. Any view that the caller later places inside it is not
      // looked up here.
      id = R.id.mapContainer;
      ConstraintLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.noDeliveryDescription;
      TextView noDeliveryDescription = ViewBindings.findChildViewById(rootView, id);
      if (noDeliveryDescription == null) {
        break missingId;
      }

      id = R.id.noDeliveryTitle;
      TextView noDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.orderAgain;
      LoadingButton orderAgain = ViewBindings.findChildViewById(rootView, id);
      if (orderAgain == null) {
        break missingId;
      }

      id = R.id.orderDetailsLabel;
      TextView orderDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailsLabel == null) {
        break missingId;
      }

      id = R.id.orderProgressContainer;
      ConstraintLayout orderProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderProgressContainer == null) {
        break missingId;
      }

      id = R.id.orderProgressLabel;
      TextView orderProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderProgressLabel == null) {
        break missingId;
      }

      id = R.id.paymentContainer;
      ConstraintLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      id = R.id.paymentIcon;
      ImageView paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.preparedOrderSeparator;
      View preparedOrderSeparator = ViewBindings.findChildViewById(rootView, id);
      if (preparedOrderSeparator == null) {
        break missingId;
      }

      id = R.id.preparingCircle;
      ImageView preparingCircle = ViewBindings.findChildViewById(rootView, id);
      if (preparingCircle == null) {
        break missingId;
      }

      id = R.id.preparingLabel;
      TextView preparingLabel = ViewBindings.findChildViewById(rootView, id);
      if (preparingLabel == null) {
        break missingId;
      }

      id = R.id.preparingTime;
      TextView preparingTime = ViewBindings.findChildViewById(rootView, id);
      if (preparingTime == null) {
        break missingId;
      }

      // If R.id.separator is reused elsewhere in the same tree, the lookup returns the first match
      // in the traversal order, which may not be the intended view.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separatorPayment;
      View separatorPayment = ViewBindings.findChildViewById(rootView, id);
      if (separatorPayment == null) {
        break missingId;
      }

      id = R.id.subtotalLabel;
      TextView subtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtotalLabel == null) {
        break missingId;
      }

      id = R.id.subtotalValue;
      TextView subtotalValue = ViewBindings.findChildViewById(rootView, id);
      if (subtotalValue == null) {
        break missingId;
      }

      id = R.id.summaryFragment;
      ConstraintLayout summaryFragment = ViewBindings.findChildViewById(rootView, id);
      if (summaryFragment == null) {
        break missingId;
      }

      id = R.id.totalCardValue;
      TextView totalCardValue = ViewBindings.findChildViewById(rootView, id);
      if (totalCardValue == null) {
        break missingId;
      }

      id = R.id.totalLabel;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.totalValue;
      TextView totalValue = ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      // This is the last of 64 lookups. Passing it means every required child was found, and
      // control then continues to the cast instead of breaking out.
      id = R.id.viewMenu;
      LoadingButton viewMenu = ViewBindings.findChildViewById(rootView, id);
      if (viewMenu == null) {
        break missingId;
      }

      // This cast runs only after all children are found. If the root is some other ViewGroup, it
      // throws ClassCastException rather than the missing-view exception.
      MotionTitleWrapper wrapper = (MotionTitleWrapper) rootView;

      // The root is cast a second time for the rootView parameter. Both that argument and wrapper
      // refer to the same object.
      return new FragmentProductOrderInProgressBinding((MotionTitleWrapper) rootView, cardNumber,
          confirmOrderSeparator, confirmTime, confirmedCircle, confirmedLabel, courierButton,
          courierDeliveringCircle, courierDeliveringLabel, courierDeliveringSeparator,
          courierDeliveringTime, courierOnTheWayCircle, courierOnTheWayLabel,
          courierOnTheWaySeparator, courierOnTheWayTime, deliveredContainer, deliveredDate,
          deliveredLabel, deliveredTitle, deliveryAddressLabel, deliveryAddressValue,
          deliveryFeeLabel, deliveryFeeValue, deliveryOrderHistoryScrollContainer, discountLabel,
          discountValue, errorImage, errorScreen, estimateTime, estimateTimeContainer,
          estimateTimeLabel, finishedCircle, finishedLabel, finishedTime, getHelp, itemsList,
          loadingBackground, loadingContainer, loadingForeground, lookingCourierCircle,
          lookingCourierLabel, lookingCourierSeparator, lookingCourierTime, mapContainer,
          noDeliveryDescription, noDeliveryTitle, orderAgain, orderDetailsLabel,
          orderProgressContainer, orderProgressLabel, paymentContainer, paymentIcon,
          preparedOrderSeparator, preparingCircle, preparingLabel, preparingTime, separator,
          separatorPayment, subtotalLabel, subtotalValue, summaryFragment, totalCardValue,
          totalLabel, totalValue, viewMenu, wrapper);
    }
    // This line is reached only through a break, when id holds the first missing view's id.
    // getResourceName returns the full package:type/entry name, which makes the message easy to
    // match to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown so that callers see one consistent failure for any missing
    // required view, with the resource name appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
