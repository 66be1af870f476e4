/*
 * Builds a typed handle over the order checkout screen's view tree, with one public field per view
 * that has an id in the fragment_order_checkout layout. The two inflate overloads create the tree
 * from that layout and then hand its root to bind, which is also the entry point for a tree that
 * already exists. bind looks up every required child id in a fixed order, casts the root to
 * MotionTitleWrapper, and passes everything to the private constructor. If any id is missing, bind
 * throws instead of returning, so every binding it returns has all of its fields set.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.client.product.cart.views.ScrollBottomFadeView;
import com.bravenia.core.view.MotionTitleWrapper;
import com.bravenia.core.view.button.LoadingButton;
import com.bravenia.core.view.button.swipe.SwipePlaceOrderButton;
import com.bravenia.core.view.cart.ShoppingCartInfoView;
import com.bravenia.core.view.edittext.LabeledEditText;

/**
 * Holds no state beyond the view references set once in the constructor; every field is final and
 * nothing here changes or clears them.
 */
public final class FragmentOrderCheckoutBinding implements ViewBinding {
  /**
   * The root returned by getRoot; it is the same object as the public wrapper field, because bind
   * passes the one cast root for both.
   */
  @NonNull
  private final MotionTitleWrapper rootView;

  @NonNull
  public final TextView alertMessage;

  @NonNull
  public final LabeledEditText apartment;

  @NonNull
  public final LinearLayout apartmentContainer;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView changeCard;

  @NonNull
  public final SwipePlaceOrderButton checkoutButton;

  @NonNull
  public final LoadingButton continueSearching;

  @NonNull
  public final ShoppingCartInfoView deliveryAddress;

  @NonNull
  public final TextView deliveryAddressLabel;

  @NonNull
  public final TextView deliveryFeeLabel;

  @NonNull
  public final TextView deliveryFeeValue;

  @NonNull
  public final ShoppingCartInfoView deliveryTime;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView discountValue;

  @NonNull
  public final ImageView emptyImageList;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final LabeledEditText entrance;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final LinearLayout errorScreen;

  @NonNull
  public final LabeledEditText floor;

  @NonNull
  public final TextView leaveAtDoor;

  @NonNull
  public final SwitchCompat noContactDelivery;

  @NonNull
  public final TextView noContactDeliveryLabel;

  @NonNull
  public final TextView noDeliveryDescription;

  @NonNull
  public final TextView noDeliveryTitle;

  @NonNull
  public final LabeledEditText otherInfo;

  @NonNull
  public final ConstraintLayout paymentContainer;

  @NonNull
  public final ImageView paymentIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollBottomFadeView scrollView;

  /**
   * Declared as plain View, so the lookup in bind accepts any view class carrying this id; callers
   * get only View methods without a further cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final View separatorPayment;

  @NonNull
  public final TextView somethingWrong;

  @NonNull
  public final TextView somethingWrongDescription;

  /**
   * The same plain typing holds for space: it is whatever Space the layout puts under this id, and
   * bind only checks that it is present.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final FrameLayout stripeContainer;

  @NonNull
  public final TextView subtotalLabel;

  @NonNull
  public final TextView subtotalValue;

  @NonNull
  public final ConstraintLayout summaryFragment;

  @NonNull
  public final TextView summaryLabel;

  @NonNull
  public final TextView totalLabel;

  @NonNull
  public final TextView totalValue;

  /**
   * Points at the root view itself and not at a child, so changes made through wrapper and through
   * getRoot affect one view.
   */
  @NonNull
  public final MotionTitleWrapper wrapper;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null; the constructor copies references and does no checks of its own.
   */
  private FragmentOrderCheckoutBinding(@NonNull MotionTitleWrapper rootView,
      @NonNull TextView alertMessage, @NonNull LabeledEditText apartment,
      @NonNull LinearLayout apartmentContainer, @NonNull TextView cardNumber,
      @NonNull TextView changeCard, @NonNull SwipePlaceOrderButton checkoutButton,
      @NonNull LoadingButton continueSearching, @NonNull ShoppingCartInfoView deliveryAddress,
      @NonNull TextView deliveryAddressLabel, @NonNull TextView deliveryFeeLabel,
      @NonNull TextView deliveryFeeValue, @NonNull ShoppingCartInfoView deliveryTime,
      @NonNull TextView discountLabel, @NonNull TextView discountValue,
      @NonNull ImageView emptyImageList, @NonNull LinearLayout emptyList,
      @NonNull LabeledEditText entrance, @NonNull ImageView errorImage,
      @NonNull LinearLayout errorScreen, @NonNull LabeledEditText floor,
      @NonNull TextView leaveAtDoor, @NonNull SwitchCompat noContactDelivery,
      @NonNull TextView noContactDeliveryLabel, @NonNull TextView noDeliveryDescription,
      @NonNull TextView noDeliveryTitle, @NonNull LabeledEditText otherInfo,
      @NonNull ConstraintLayout paymentContainer, @NonNull ImageView paymentIcon,
      @NonNull ProgressBar progressBar, @NonNull ScrollBottomFadeView scrollView,
      @NonNull View separator, @NonNull View separatorPayment, @NonNull TextView somethingWrong,
      @NonNull TextView somethingWrongDescription, @NonNull Space space,
      @NonNull FrameLayout stripeContainer, @NonNull TextView subtotalLabel,
      @NonNull TextView subtotalValue, @NonNull ConstraintLayout summaryFragment,
      @NonNull TextView summaryLabel, @NonNull TextView totalLabel, @NonNull TextView totalValue,
      @NonNull MotionTitleWrapper wrapper) {
    // The fields are assigned in the same order as the parameters, and that order matches the
    // argument list built in bind; reordering one side without the other would put views in the
    // wrong fields, or fail to compile when the types differ.
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.apartment = apartment;
    this.apartmentContainer = apartmentContainer;
    this.cardNumber = cardNumber;
    this.changeCard = changeCard;
    this.checkoutButton = checkoutButton;
    this.continueSearching = continueSearching;
    this.deliveryAddress = deliveryAddress;
    this.deliveryAddressLabel = deliveryAddressLabel;
    this.deliveryFeeLabel = deliveryFeeLabel;
    this.deliveryFeeValue = deliveryFeeValue;
    this.deliveryTime = deliveryTime;
    this.discountLabel = discountLabel;
    this.discountValue = discountValue;
    this.emptyImageList = emptyImageList;
    this.emptyList = emptyList;
    this.entrance = entrance;
    this.errorImage = errorImage;
    this.errorScreen = errorScreen;
    this.floor = floor;
    this.leaveAtDoor = leaveAtDoor;
    this.noContactDelivery = noContactDelivery;
    this.noContactDeliveryLabel = noContactDeliveryLabel;
    this.noDeliveryDescription = noDeliveryDescription;
    this.noDeliveryTitle = noDeliveryTitle;
    this.otherInfo = otherInfo;
    this.paymentContainer = paymentContainer;
    this.paymentIcon = paymentIcon;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.separator = separator;
    this.separatorPayment = separatorPayment;
    this.somethingWrong = somethingWrong;
    this.somethingWrongDescription = somethingWrongDescription;
    this.space = space;
    this.stripeContainer = stripeContainer;
    this.subtotalLabel = subtotalLabel;
    this.subtotalValue = subtotalValue;
    this.summaryFragment = summaryFragment;
    this.summaryLabel = summaryLabel;
    this.totalLabel = totalLabel;
    this.totalValue = totalValue;
    this.wrapper = wrapper;
  }

  /**
   * Satisfies ViewBinding with the narrower MotionTitleWrapper return type, so callers can use
   * wrapper methods on the root without a cast.
   */
  @Override
  @NonNull
  public MotionTitleWrapper getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means LayoutInflater has no parent to build layout params from, so the
   * root's layout_ attributes are not resolved here; use the three-argument form when a container
   * is known.
   */
  @NonNull
  public static FragmentOrderCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the checkout layout and binds it, optionally adding the new root to parent; any
   * exception from bind passes through unchanged.
   */
  @NonNull
  public static FragmentOrderCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater returns the parent
    // rather than the inflated view when it attaches; inflating detached keeps root pointing at
    // the new tree while parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_order_checkout, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional addView, so a missing view is reported only after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any already-inflated view, not only one from the inflate overloads, and checks that
   * its tree matches the checkout layout.
   */
  @NonNull
  public static FragmentOrderCheckoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the return inside it. Control
    // then reaches the code after the block, where id still holds the id that failed. Only the
    // first missing id in this sequence is reported; later ones are never looked up.
    missingId: {
      // A worked case: if alertMessage is missing, id keeps this value, the break runs at once,
      // and the exception names alertMessage even when other views are missing too.
      id = R.id.alertMessage;
      // ViewBindings.findChildViewById searches below rootView and returns the match through a
      // generic type, so a view of an unexpected class under this id fails with a
      // ClassCastException at this assignment rather than with the missing-view error.
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        // A null result is the only way to leave the block early; no other exception is caught, so
        // type mismatches propagate directly.
        break missingId;
      }

      id = R.id.apartment;
      LabeledEditText apartment = ViewBindings.findChildViewById(rootView, id);
      if (apartment == null) {
        break missingId;
      }

      id = R.id.apartmentContainer;
      LinearLayout apartmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (apartmentContainer == null) {
        break missingId;
      }

      id = R.id.cardNumber;
      TextView cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.changeCard;
      TextView changeCard = ViewBindings.findChildViewById(rootView, id);
      if (changeCard == null) {
        break missingId;
      }

      id = R.id.checkoutButton;
      SwipePlaceOrderButton checkoutButton = ViewBindings.findChildViewById(rootView, id);
      if (checkoutButton == null) {
        break missingId;
      }

      id = R.id.continueSearching;
      LoadingButton continueSearching = ViewBindings.findChildViewById(rootView, id);
      if (continueSearching == null) {
        break missingId;
      }

      id = R.id.deliveryAddress;
      ShoppingCartInfoView deliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddress == null) {
        break missingId;
      }

      id = R.id.deliveryAddressLabel;
      TextView deliveryAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryAddressLabel == null) {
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

      id = R.id.deliveryTime;
      ShoppingCartInfoView deliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTime == null) {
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

      id = R.id.emptyImageList;
      ImageView emptyImageList = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageList == null) {
        break missingId;
      }

      id = R.id.emptyList;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.entrance;
      LabeledEditText entrance = ViewBindings.findChildViewById(rootView, id);
      if (entrance == null) {
        break missingId;
      }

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

      id = R.id.floor;
      LabeledEditText floor = ViewBindings.findChildViewById(rootView, id);
      if (floor == null) {
        break missingId;
      }

      id = R.id.leaveAtDoor;
      TextView leaveAtDoor = ViewBindings.findChildViewById(rootView, id);
      if (leaveAtDoor == null) {
        break missingId;
      }

      id = R.id.noContactDelivery;
      SwitchCompat noContactDelivery = ViewBindings.findChildViewById(rootView, id);
      if (noContactDelivery == null) {
        break missingId;
      }

      id = R.id.noContactDeliveryLabel;
      TextView noContactDeliveryLabel = ViewBindings.findChildViewById(rootView, id);
      if (noContactDeliveryLabel == null) {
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

      id = R.id.otherInfo;
      LabeledEditText otherInfo = ViewBindings.findChildViewById(rootView, id);
      if (otherInfo == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollBottomFadeView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separator;
      // The plain View target type means this lookup can fail only by the id being absent, never
      // by a class mismatch.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separatorPayment;
      View separatorPayment = ViewBindings.findChildViewById(rootView, id);
      if (separatorPayment == null) {
        break missingId;
      }

      id = R.id.somethingWrong;
      TextView somethingWrong = ViewBindings.findChildViewById(rootView, id);
      if (somethingWrong == null) {
        break missingId;
      }

      id = R.id.somethingWrongDescription;
      TextView somethingWrongDescription = ViewBindings.findChildViewById(rootView, id);
      if (somethingWrongDescription == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.stripeContainer;
      FrameLayout stripeContainer = ViewBindings.findChildViewById(rootView, id);
      if (stripeContainer == null) {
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

      id = R.id.summaryLabel;
      TextView summaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (summaryLabel == null) {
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

      // The root is not looked up by id; it must itself be a MotionTitleWrapper, or this cast
      // throws a ClassCastException after all the child lookups have passed.
      MotionTitleWrapper wrapper = (MotionTitleWrapper) rootView;

      // Reached only when every lookup above returned non-null, which is why the constructor's
      // parameters can all be marked NonNull.
      return new FragmentOrderCheckoutBinding((MotionTitleWrapper) rootView, alertMessage,
          apartment, apartmentContainer, cardNumber, changeCard, checkoutButton, continueSearching,
          deliveryAddress, deliveryAddressLabel, deliveryFeeLabel, deliveryFeeValue, deliveryTime,
          discountLabel, discountValue, emptyImageList, emptyList, entrance, errorImage, errorScreen,
          floor, leaveAtDoor, noContactDelivery, noContactDeliveryLabel, noDeliveryDescription,
          noDeliveryTitle, otherInfo, paymentContainer, paymentIcon, progressBar, scrollView,
          separator, separatorPayment, somethingWrong, somethingWrongDescription, space,
          stripeContainer, subtotalLabel, subtotalValue, summaryFragment, summaryLabel, totalLabel,
          totalValue, wrapper);
    }
    // Runs only after a break, with id naming the first missing view; getResourceName gives the
    // full resource name, so the message says which entry in the layout is absent rather than
    // showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for the missing view, so callers that catch it by type get
    // this failure just as they would get a null dereference.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
