/*
 * Binds seventeen child views of a delivery-address layout that inflate places straight into a
 * caller-supplied parent, which then serves as the binding's root. inflate adds the layout's views
 * to that parent and hands the parent to bind. bind looks up each required child by resource ID in
 * a fixed order and builds the binding only when every lookup succeeds. Otherwise the first absent
 * view stops the search and is reported by its resource name in a NullPointerException. The public
 * fields are final and set once, so a binding stays tied to the views found at bind time.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;
import com.bravenia.core.view.button.swipe.SwipeButton;

public final class DeliveryAddressScheduledViewBinding implements ViewBinding {
  /**
   * Holds the view the binding was built from: the parent given to inflate, or the view given to
   * bind. It is typed as plain View and never cast, so any view, including any ViewGroup subclass,
   * can act as root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final SwipeButton actionButton;

  @NonNull
  public final TextView addressAdditional;

  @NonNull
  public final ConstraintLayout addressContainer;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ImageView callButton;

  @NonNull
  public final TextView clientName;

  @NonNull
  public final TextView clientNameLabel;

  @NonNull
  public final LinearLayout expandedInfoContainer;

  @NonNull
  public final AppCompatImageView externalNavigation;

  @NonNull
  public final TextView icon;

  @NonNull
  public final FrameLayout interactionButtonContainer;

  @NonNull
  public final TextView merchant;

  @NonNull
  public final TextView paymentAmount;

  @NonNull
  public final ImageView paymentIcon;

  @NonNull
  public final ImageView pdfButton;

  @NonNull
  public final TextView pickupTime;

  @NonNull
  public final ImageView pinBackground;

  private DeliveryAddressScheduledViewBinding(@NonNull View rootView,
      @NonNull SwipeButton actionButton, @NonNull TextView addressAdditional,
      @NonNull ConstraintLayout addressContainer, @NonNull TextView addressText,
      @NonNull ImageView callButton, @NonNull TextView clientName,
      @NonNull TextView clientNameLabel, @NonNull LinearLayout expandedInfoContainer,
      @NonNull AppCompatImageView externalNavigation, @NonNull TextView icon,
      @NonNull FrameLayout interactionButtonContainer, @NonNull TextView merchant,
      @NonNull TextView paymentAmount, @NonNull ImageView paymentIcon,
      @NonNull ImageView pdfButton, @NonNull TextView pickupTime, @NonNull ImageView pinBackground) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.addressAdditional = addressAdditional;
    this.addressContainer = addressContainer;
    this.addressText = addressText;
    this.callButton = callButton;
    this.clientName = clientName;
    this.clientNameLabel = clientNameLabel;
    this.expandedInfoContainer = expandedInfoContainer;
    this.externalNavigation = externalNavigation;
    this.icon = icon;
    this.interactionButtonContainer = interactionButtonContainer;
    this.merchant = merchant;
    this.paymentAmount = paymentAmount;
    this.paymentIcon = paymentIcon;
    this.pdfButton = pdfButton;
    this.pickupTime = pickupTime;
    this.pinBackground = pinBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root unchanged. After inflate this is the caller's parent, so detaching it moves
    // that whole container, not only this layout's views.
    return rootView;
  }

  @NonNull
  public static DeliveryAddressScheduledViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the argument name. Otherwise the views would be inflated without being
    // attached to anything bind could search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload adds the inflated views to parent and returns parent
    // itself, so the result is dropped and parent is bound.
    inflater.inflate(R.layout.delivery_address_scheduled_view, parent);
    return bind(parent);
  }

  @NonNull
  public static DeliveryAddressScheduledViewBinding bind(@NonNull View rootView) {
    // Declared outside the block so its last value survives a break. Each step assigns it before
    // its lookup, so after a break it holds the ID of the first view not found.
    int id;
    // Breaking out of this labelled block skips the constructor call and lands on the error
    // report, which keeps the seventeen checks flat instead of nested.
    missingId: {
      id = R.id.actionButton;
      // findChildViewById searches the children of rootView and returns null when rootView is not
      // a ViewGroup. The result is assigned to the declared type, so a view of another class under
      // this ID throws ClassCastException here instead of breaking.
      SwipeButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.addressAdditional;
      TextView addressAdditional = ViewBindings.findChildViewById(rootView, id);
      if (addressAdditional == null) {
        break missingId;
      }

      id = R.id.addressContainer;
      ConstraintLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.callButton;
      ImageView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.clientName;
      TextView clientName = ViewBindings.findChildViewById(rootView, id);
      if (clientName == null) {
        break missingId;
      }

      id = R.id.clientNameLabel;
      TextView clientNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (clientNameLabel == null) {
        break missingId;
      }

      id = R.id.expandedInfoContainer;
      LinearLayout expandedInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandedInfoContainer == null) {
        break missingId;
      }

      id = R.id.externalNavigation;
      AppCompatImageView externalNavigation = ViewBindings.findChildViewById(rootView, id);
      if (externalNavigation == null) {
        break missingId;
      }

      id = R.id.icon;
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.interactionButtonContainer;
      FrameLayout interactionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (interactionButtonContainer == null) {
        break missingId;
      }

      id = R.id.merchant;
      TextView merchant = ViewBindings.findChildViewById(rootView, id);
      if (merchant == null) {
        break missingId;
      }

      id = R.id.paymentAmount;
      TextView paymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (paymentAmount == null) {
        break missingId;
      }

      id = R.id.paymentIcon;
      ImageView paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.pdfButton;
      ImageView pdfButton = ViewBindings.findChildViewById(rootView, id);
      if (pdfButton == null) {
        break missingId;
      }

      id = R.id.pickupTime;
      TextView pickupTime = ViewBindings.findChildViewById(rootView, id);
      if (pickupTime == null) {
        break missingId;
      }

      id = R.id.pinBackground;
      ImageView pinBackground = ViewBindings.findChildViewById(rootView, id);
      if (pinBackground == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view, so every argument is non-null.
      return new DeliveryAddressScheduledViewBinding(rootView, actionButton, addressAdditional,
          addressContainer, addressText, callButton, clientName, clientNameLabel,
          expandedInfoContainer, externalNavigation, icon, interactionButtonContainer, merchant,
          paymentAmount, paymentIcon, pdfButton, pickupTime, pinBackground);
    }
    // Example: if every lookup through paymentIcon succeeds but pdfButton is absent, id equals
    // R.id.pdfButton. getResourceName then yields a name of the form package:id/pdfButton, which
    // ends the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
