/*
 * Binds the payment dialog layout, whose root is a FrameLayout, and exposes fifteen required
 * children as typed final fields: text views, icons, containers, a LoadingButton from the core
 * view package and a CoordinatorLayout. Both inflate overloads end in bind, which checks the
 * children in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * Only bind calls the private constructor, so every field of a returned binding is non-null, and
 * getRoot returns the exact view that was passed to bind.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.button.LoadingButton;

public final class FragmentPaymentDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cardNumber;

  @NonNull
  public final TextView changeCard;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout endIconsContainer;

  @NonNull
  public final ImageView forwardIcon;

  @NonNull
  public final TextView label;

  /**
   * Typed as LoadingButton, a class outside the platform; if the view under this id is of another
   * class, the typed assignment in bind throws ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  public final LoadingButton payButton;

  @NonNull
  public final ConstraintLayout paymentContainer;

  @NonNull
  public final ImageView paymentIcon;

  @NonNull
  public final LinearLayout paymentInfoContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Held as a plain View because no narrower type is declared, so only View methods are reachable
   * without a cast.
   */
  @NonNull
  public final View separatorPayment;

  @NonNull
  public final CoordinatorLayout snackBarAnchor;

  @NonNull
  public final FrameLayout stripeContainer;

  @NonNull
  public final ImageView topLine;

  /**
   * Only stores references and checks nothing, relying on bind to have rejected every null.
   */
  private FragmentPaymentDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cardNumber, @NonNull TextView changeCard, @NonNull TextView description,
      @NonNull FrameLayout endIconsContainer, @NonNull ImageView forwardIcon,
      @NonNull TextView label, @NonNull LoadingButton payButton,
      @NonNull ConstraintLayout paymentContainer, @NonNull ImageView paymentIcon,
      @NonNull LinearLayout paymentInfoContainer, @NonNull ProgressBar progressBar,
      @NonNull View separatorPayment, @NonNull CoordinatorLayout snackBarAnchor,
      @NonNull FrameLayout stripeContainer, @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.cardNumber = cardNumber;
    this.changeCard = changeCard;
    this.description = description;
    this.endIconsContainer = endIconsContainer;
    this.forwardIcon = forwardIcon;
    this.label = label;
    this.payButton = payButton;
    this.paymentContainer = paymentContainer;
    this.paymentIcon = paymentIcon;
    this.paymentInfoContainer = paymentInfoContainer;
    this.progressBar = progressBar;
    this.separatorPayment = separatorPayment;
    this.snackBarAnchor = snackBarAnchor;
    this.stripeContainer = stripeContainer;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only shapes layout params, and addView attaches
    // afterwards so that bind receives the FrameLayout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_payment_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentDialogBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be reported.
    int id;
    // Checking stops at the first null, so with both label and topLine absent the exception names
    // label, because label is checked earlier.
    missingId: {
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

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.endIconsContainer;
      FrameLayout endIconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (endIconsContainer == null) {
        break missingId;
      }

      id = R.id.forwardIcon;
      ImageView forwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (forwardIcon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.payButton;
      LoadingButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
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

      id = R.id.paymentInfoContainer;
      LinearLayout paymentInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentInfoContainer == null) {
        break missingId;
      }

      // Other layouts also use R.id.progressBar, but this lookup is limited to the views under
      // rootView, so it cannot pick up a bar from another screen.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.separatorPayment;
      View separatorPayment = ViewBindings.findChildViewById(rootView, id);
      if (separatorPayment == null) {
        break missingId;
      }

      id = R.id.snackBarAnchor;
      CoordinatorLayout snackBarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (snackBarAnchor == null) {
        break missingId;
      }

      id = R.id.stripeContainer;
      FrameLayout stripeContainer = ViewBindings.findChildViewById(rootView, id);
      if (stripeContainer == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after all fifteen lookups succeed; a root of another
      // type throws ClassCastException here.
      return new FragmentPaymentDialogBinding((FrameLayout) rootView, cardNumber, changeCard,
          description, endIconsContainer, forwardIcon, label, payButton, paymentContainer,
          paymentIcon, paymentInfoContainer, progressBar, separatorPayment, snackBarAnchor,
          stripeContainer, topLine);
    }
    // id still holds the value set just before the failing lookup, which getResourceName turns
    // into a name such as package:id/topLine for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
