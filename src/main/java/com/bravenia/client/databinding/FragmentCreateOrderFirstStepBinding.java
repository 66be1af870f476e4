/*
 * Binds the first step of the order-creation layout, whose root is a MotionTitleWrapper, to
 * twenty-nine typed child views plus the root itself, which is exposed twice: through getRoot and
 * as the public wrapper field. inflate creates fragment_create_order_first_step and hands its root
 * to bind, and bind can also be called on a root inflated elsewhere. bind resolves every child id
 * beneath the root before constructing, so each public field is non-null once an instance exists.
 * A layout missing any id makes bind throw, naming only the first missing one in its lookup order.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.MotionTitleWrapper;
import com.bravenia.core.view.button.LoadingButton;
import com.bravenia.core.view.order.InfoField;

public final class FragmentCreateOrderFirstStepBinding implements ViewBinding {
  /**
   * The same object as the wrapper field; getRoot returns this one with the MotionTitleWrapper
   * type, so callers need no cast.
   */
  @NonNull
  private final MotionTitleWrapper rootView;

  @NonNull
  public final TextView addAddress;

  @NonNull
  public final ConstraintLayout additionalPriceContainer;

  @NonNull
  public final ConstraintLayout addressButtonContainer;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final LinearLayout addressesContainer;

  @NonNull
  public final TextView alertMessage;

  /**
   * Bound as a plain RecyclerView; this class sets no adapter or layout manager on it, and the
   * same holds for parcelSizeRecycler.
   */
  @NonNull
  public final RecyclerView categoryBadges;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final TextView categoryLabel;

  /**
   * Typed as InfoField, as is pickTime, so callers reach that view's own API without casting.
   */
  @NonNull
  public final InfoField deliveryType;

  @NonNull
  public final ImageView emptyImageList;

  @NonNull
  public final LinearLayout errorScreen;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final ImageView infoImage;

  @NonNull
  public final LoadingButton nextButton;

  @NonNull
  public final TextView noDeliveryDescription;

  @NonNull
  public final TextView noDeliveryTitle;

  @NonNull
  public final RecyclerView parcelSizeRecycler;

  @NonNull
  public final InfoField pickTime;

  @NonNull
  public final AppCompatCheckBox roundTrip;

  @NonNull
  public final ImageView roundTripInfo;

  /**
   * Found by id beneath the root, so it is a different view from rootView and wrapper.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView sizeDescriptionLabel;

  @NonNull
  public final TextView sizeLabel;

  @NonNull
  public final TextView tollPrice;

  @NonNull
  public final LinearLayout topFieldsContainer;

  @NonNull
  public final TextView totalDistance;

  @NonNull
  public final TextView totalPrice;

  @NonNull
  public final TextView totalPriceLabel;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so wrapper == getRoot() for
   * every instance.
   */
  @NonNull
  public final MotionTitleWrapper wrapper;

  /**
   * Takes the root first, then the twenty-nine children in the order bind resolves them, then
   * wrapper last. Many parameters share a type, for example seventeen TextViews, so swapping two
   * of them would still compile and silently bind the wrong view to a field.
   */
  private FragmentCreateOrderFirstStepBinding(@NonNull MotionTitleWrapper rootView,
      @NonNull TextView addAddress, @NonNull ConstraintLayout additionalPriceContainer,
      @NonNull ConstraintLayout addressButtonContainer, @NonNull TextView addressLabel,
      @NonNull LinearLayout addressesContainer, @NonNull TextView alertMessage,
      @NonNull RecyclerView categoryBadges, @NonNull LinearLayout categoryContainer,
      @NonNull TextView categoryLabel, @NonNull InfoField deliveryType,
      @NonNull ImageView emptyImageList, @NonNull LinearLayout errorScreen,
      @NonNull ConstraintLayout footerContainer, @NonNull ImageView infoImage,
      @NonNull LoadingButton nextButton, @NonNull TextView noDeliveryDescription,
      @NonNull TextView noDeliveryTitle, @NonNull RecyclerView parcelSizeRecycler,
      @NonNull InfoField pickTime, @NonNull AppCompatCheckBox roundTrip,
      @NonNull ImageView roundTripInfo, @NonNull NestedScrollView scrollView,
      @NonNull TextView sizeDescriptionLabel, @NonNull TextView sizeLabel,
      @NonNull TextView tollPrice, @NonNull LinearLayout topFieldsContainer,
      @NonNull TextView totalDistance, @NonNull TextView totalPrice,
      @NonNull TextView totalPriceLabel, @NonNull MotionTitleWrapper wrapper) {
    this.rootView = rootView;
    this.addAddress = addAddress;
    this.additionalPriceContainer = additionalPriceContainer;
    this.addressButtonContainer = addressButtonContainer;
    this.addressLabel = addressLabel;
    this.addressesContainer = addressesContainer;
    this.alertMessage = alertMessage;
    this.categoryBadges = categoryBadges;
    this.categoryContainer = categoryContainer;
    this.categoryLabel = categoryLabel;
    this.deliveryType = deliveryType;
    this.emptyImageList = emptyImageList;
    this.errorScreen = errorScreen;
    this.footerContainer = footerContainer;
    this.infoImage = infoImage;
    this.nextButton = nextButton;
    this.noDeliveryDescription = noDeliveryDescription;
    this.noDeliveryTitle = noDeliveryTitle;
    this.parcelSizeRecycler = parcelSizeRecycler;
    this.pickTime = pickTime;
    this.roundTrip = roundTrip;
    this.roundTripInfo = roundTripInfo;
    this.scrollView = scrollView;
    this.sizeDescriptionLabel = sizeDescriptionLabel;
    this.sizeLabel = sizeLabel;
    this.tollPrice = tollPrice;
    this.topFieldsContainer = topFieldsContainer;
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

  @NonNull
  public static FragmentCreateOrderFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root is left without layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateOrderFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added by addView
    // below, which needs a non-null parent or throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_create_order_first_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes any View but requires it to be a MotionTitleWrapper whose subtree holds all twenty-nine
   * ids; the first missing id ends the search.
   */
  @NonNull
  public static FragmentCreateOrderFirstStepBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Every lookup assigns id before searching, and a null result jumps past the return with id
    // still set; for example, if addAddress through deliveryType are found but emptyImageList is
    // not, id is R.id.emptyImageList when the exception is built.
    missingId: {
      // Lookups follow this fixed order, addAddress first and totalPriceLabel last, so a layout
      // lacking both addAddress and totalPrice reports only addAddress.
      id = R.id.addAddress;
      TextView addAddress = ViewBindings.findChildViewById(rootView, id);
      if (addAddress == null) {
        break missingId;
      }

      id = R.id.additionalPriceContainer;
      ConstraintLayout additionalPriceContainer = ViewBindings.findChildViewById(rootView, id);
      if (additionalPriceContainer == null) {
        break missingId;
      }

      id = R.id.addressButtonContainer;
      ConstraintLayout addressButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressButtonContainer == null) {
        break missingId;
      }

      id = R.id.addressLabel;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.addressesContainer;
      LinearLayout addressesContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressesContainer == null) {
        break missingId;
      }

      id = R.id.alertMessage;
      TextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.categoryBadges;
      RecyclerView categoryBadges = ViewBindings.findChildViewById(rootView, id);
      if (categoryBadges == null) {
        break missingId;
      }

      id = R.id.categoryContainer;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.categoryLabel;
      TextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.deliveryType;
      InfoField deliveryType = ViewBindings.findChildViewById(rootView, id);
      if (deliveryType == null) {
        break missingId;
      }

      id = R.id.emptyImageList;
      ImageView emptyImageList = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageList == null) {
        break missingId;
      }

      id = R.id.errorScreen;
      LinearLayout errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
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

      id = R.id.nextButton;
      LoadingButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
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

      id = R.id.parcelSizeRecycler;
      RecyclerView parcelSizeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (parcelSizeRecycler == null) {
        break missingId;
      }

      id = R.id.pickTime;
      InfoField pickTime = ViewBindings.findChildViewById(rootView, id);
      if (pickTime == null) {
        break missingId;
      }

      id = R.id.roundTrip;
      AppCompatCheckBox roundTrip = ViewBindings.findChildViewById(rootView, id);
      if (roundTrip == null) {
        break missingId;
      }

      id = R.id.roundTripInfo;
      ImageView roundTripInfo = ViewBindings.findChildViewById(rootView, id);
      if (roundTripInfo == null) {
        break missingId;
      }

      // A NestedScrollView with this id must exist beneath the root; the root's own type does not
      // satisfy this lookup.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sizeDescriptionLabel;
      TextView sizeDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (sizeDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.sizeLabel;
      TextView sizeLabel = ViewBindings.findChildViewById(rootView, id);
      if (sizeLabel == null) {
        break missingId;
      }

      id = R.id.tollPrice;
      TextView tollPrice = ViewBindings.findChildViewById(rootView, id);
      if (tollPrice == null) {
        break missingId;
      }

      id = R.id.topFieldsContainer;
      LinearLayout topFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (topFieldsContainer == null) {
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

      // Last id lookup; once it passes, every child field is known to be non-null and only the
      // root cast can still fail.
      id = R.id.totalPriceLabel;
      TextView totalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLabel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a MotionTitleWrapper, after all
      // child lookups have already succeeded.
      MotionTitleWrapper wrapper = (MotionTitleWrapper) rootView;

      // The root is cast again for the rootView argument, so the same object fills both the first
      // and the last constructor slot.
      return new FragmentCreateOrderFirstStepBinding((MotionTitleWrapper) rootView, addAddress,
          additionalPriceContainer, addressButtonContainer, addressLabel, addressesContainer,
          alertMessage, categoryBadges, categoryContainer, categoryLabel, deliveryType,
          emptyImageList, errorScreen, footerContainer, infoImage, nextButton, noDeliveryDescription,
          noDeliveryTitle, parcelSizeRecycler, pickTime, roundTrip, roundTripInfo, scrollView,
          sizeDescriptionLabel, sizeLabel, tollPrice, topFieldsContainer, totalDistance, totalPrice,
          totalPriceLabel, wrapper);
    }
    // Resolves the numeric id of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
