/*
 * Wraps the order details screen's view tree: the fragment_order_details layout is inflated or a
 * given root is accepted, each required child is found by id, and a binding is returned whose
 * public fields hold typed references to those views. bind checks ids in a fixed order and throws
 * on the first one that is missing, so a returned instance never has an unset field. The root must
 * be a MotionTitleWrapper and is exposed both by getRoot and by the wrapper field.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.MotionTitleWrapper;
import com.bravenia.core.view.textview.LabeledTextView;

public final class FragmentOrderDetailsBinding implements ViewBinding {
  /**
   * The same object as the public wrapper field; both come from the one cast of the bound root in
   * bind.
   */
  @NonNull
  private final MotionTitleWrapper rootView;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final LinearLayout clientsInfoContainer;

  @NonNull
  public final TextView courierButton;

  @NonNull
  public final LabeledTextView createdTime;

  @NonNull
  public final NestedScrollView deliveryOrderHistoryScrollContainer;

  @NonNull
  public final LabeledTextView distance;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final LinearLayout errorScreen;

  @NonNull
  public final TextView noDeliveryDescription;

  @NonNull
  public final TextView noDeliveryTitle;

  @NonNull
  public final TextView orderLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView status;

  @NonNull
  public final MotionTitleWrapper wrapper;

  /**
   * Only bind calls this, after checking that every argument is non-null, so the constructor
   * stores references without checks.
   */
  private FragmentOrderDetailsBinding(@NonNull MotionTitleWrapper rootView,
      @NonNull LinearLayout addressContainer, @NonNull LinearLayout clientsInfoContainer,
      @NonNull TextView courierButton, @NonNull LabeledTextView createdTime,
      @NonNull NestedScrollView deliveryOrderHistoryScrollContainer,
      @NonNull LabeledTextView distance, @NonNull ImageView errorImage,
      @NonNull LinearLayout errorScreen, @NonNull TextView noDeliveryDescription,
      @NonNull TextView noDeliveryTitle, @NonNull TextView orderLabel,
      @NonNull ProgressBar progressBar, @NonNull TextView status, @NonNull MotionTitleWrapper wrapper) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.clientsInfoContainer = clientsInfoContainer;
    this.courierButton = courierButton;
    this.createdTime = createdTime;
    this.deliveryOrderHistoryScrollContainer = deliveryOrderHistoryScrollContainer;
    this.distance = distance;
    this.errorImage = errorImage;
    this.errorScreen = errorScreen;
    this.noDeliveryDescription = noDeliveryDescription;
    this.noDeliveryTitle = noDeliveryTitle;
    this.orderLabel = orderLabel;
    this.progressBar = progressBar;
    this.status = status;
    this.wrapper = wrapper;
  }

  /**
   * The return type is narrowed to MotionTitleWrapper, so callers need no cast to use the root as
   * a wrapper.
   */
  @Override
  @NonNull
  public MotionTitleWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws before bind runs.
   */
  @NonNull
  public static FragmentOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflated view comes back as root; attaching through
    // LayoutInflater would return the parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderDetailsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw below with id still set to that view's id, so the error
    // names only the first absent view in this order.
    missingId: {
      id = R.id.addressContainer;
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.clientsInfoContainer;
      LinearLayout clientsInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (clientsInfoContainer == null) {
        break missingId;
      }

      id = R.id.courierButton;
      TextView courierButton = ViewBindings.findChildViewById(rootView, id);
      if (courierButton == null) {
        break missingId;
      }

      id = R.id.createdTime;
      LabeledTextView createdTime = ViewBindings.findChildViewById(rootView, id);
      if (createdTime == null) {
        break missingId;
      }

      id = R.id.deliveryOrderHistoryScrollContainer;
      // As with every lookup here, a view of another class under this id raises a
      // ClassCastException at the assignment instead of the missing-view error.
      NestedScrollView deliveryOrderHistoryScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOrderHistoryScrollContainer == null) {
        break missingId;
      }

      id = R.id.distance;
      LabeledTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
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

      id = R.id.orderLabel;
      TextView orderLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderLabel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The root is checked by cast, not by id, and a non-wrapper root throws here even when all
      // thirteen children were found.
      MotionTitleWrapper wrapper = (MotionTitleWrapper) rootView;

      return new FragmentOrderDetailsBinding((MotionTitleWrapper) rootView, addressContainer,
          clientsInfoContainer, courierButton, createdTime, deliveryOrderHistoryScrollContainer,
          distance, errorImage, errorScreen, noDeliveryDescription, noDeliveryTitle, orderLabel,
          progressBar, status, wrapper);
    }
    // Turns the failing id into its full resource name, so the exception message identifies the
    // missing layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
