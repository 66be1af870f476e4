/*
 * Binds the my-address layout, rooted at a MotionTitleWrapper, to typed references for an
 * add-location button, the address RecyclerView, empty-list views, error views, no-delivery texts
 * and a progress bar. bind resolves ten child views by ID in a fixed order, throwing for the first
 * one not found. It then reuses the root as wrapper and calls the private constructor. The inflate
 * overloads build the view tree unattached, optionally add it to a parent, and finish in bind, so
 * any instance carries every view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.MotionTitleWrapper;
import com.bravenia.core.view.button.LoadingButton;

public final class FragmentMyAddressBinding implements ViewBinding {
  @NonNull
  private final MotionTitleWrapper rootView;

  @NonNull
  public final LoadingButton addLocation;

  @NonNull
  public final RecyclerView addressList;

  @NonNull
  public final ImageView emptyImageList;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final TextView emptyListText;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final LinearLayout errorScreen;

  @NonNull
  public final TextView noDeliveryDescription;

  @NonNull
  public final TextView noDeliveryTitle;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the root itself, not a child, so it and getRoot() return the same instance.
   */
  @NonNull
  public final MotionTitleWrapper wrapper;

  /**
   * Reached only from bind once all ten lookups have passed. TextView, ImageView and LinearLayout
   * each appear more than once, so positional mix-ups among them compile without error.
   */
  private FragmentMyAddressBinding(@NonNull MotionTitleWrapper rootView,
      @NonNull LoadingButton addLocation, @NonNull RecyclerView addressList,
      @NonNull ImageView emptyImageList, @NonNull LinearLayout emptyList,
      @NonNull TextView emptyListText, @NonNull ImageView errorImage,
      @NonNull LinearLayout errorScreen, @NonNull TextView noDeliveryDescription,
      @NonNull TextView noDeliveryTitle, @NonNull ProgressBar progressBar,
      @NonNull MotionTitleWrapper wrapper) {
    this.rootView = rootView;
    this.addLocation = addLocation;
    this.addressList = addressList;
    this.emptyImageList = emptyImageList;
    this.emptyList = emptyList;
    this.emptyListText = emptyListText;
    this.errorImage = errorImage;
    this.errorScreen = errorScreen;
    this.noDeliveryDescription = noDeliveryDescription;
    this.noDeliveryTitle = noDeliveryTitle;
    this.progressBar = progressBar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public MotionTitleWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater creates no layout params from the root's layout_ attributes.
    // The container that later receives the view decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing true to the inflater would make it return the parent, so false is always used and
    // attaching happens below. That path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAddressBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups are sequential, so when emptyList and progressBar are both missing, only emptyList
      // is reported.
      id = R.id.addLocation;
      LoadingButton addLocation = ViewBindings.findChildViewById(rootView, id);
      if (addLocation == null) {
        break missingId;
      }

      id = R.id.addressList;
      RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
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

      id = R.id.emptyListText;
      TextView emptyListText = ViewBindings.findChildViewById(rootView, id);
      if (emptyListText == null) {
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

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The wrapper is not searched for, because findChildViewById never matches the root itself.
      // The cast throws ClassCastException if the layout root is another type.
      MotionTitleWrapper wrapper = (MotionTitleWrapper) rootView;

      // Arguments follow the constructor's parameter order, with rootView and wrapper being the
      // same object.
      return new FragmentMyAddressBinding((MotionTitleWrapper) rootView, addLocation, addressList,
          emptyImageList, emptyList, emptyListText, errorImage, errorScreen, noDeliveryDescription,
          noDeliveryTitle, progressBar, wrapper);
    }
    // With only noDeliveryTitle missing, id holds R.id.noDeliveryTitle when the break happens, and
    // the thrown message ends in package:id/noDeliveryTitle form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
