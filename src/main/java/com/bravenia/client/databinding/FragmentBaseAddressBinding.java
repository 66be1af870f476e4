/*
 * Binds the fragment_base_address tree. Its MotionTitleWrapper root holds a scroll view, a map
 * card, two TextViewError fields, a private-address label with a lock image, a progress bar and a
 * LoadingButton. inflate creates the tree, adds it to a parent only when asked, and passes it to
 * bind. bind looks up eight children by ID in a fixed order and throws NullPointerException naming
 * the first one absent. The root is cast rather than looked up, and is exposed both through
 * getRoot and through the wrapper field.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bravenia.client.R;
import com.bravenia.core.view.MotionTitleWrapper;
import com.bravenia.core.view.button.LoadingButton;
import com.bravenia.core.view.textview.TextViewError;

public final class FragmentBaseAddressBinding implements ViewBinding {
  @NonNull
  private final MotionTitleWrapper rootView;

  @NonNull
  public final LoadingButton addLocation;

  @NonNull
  public final TextViewError address;

  @NonNull
  public final ImageView imageLock;

  @NonNull
  public final MaterialCardView mapContainer;

  @NonNull
  public final TextViewError placeType;

  @NonNull
  public final TextView privateAddress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Same object as rootView, so wrapper and getRoot() return identical references.
   */
  @NonNull
  public final MotionTitleWrapper wrapper;

  private FragmentBaseAddressBinding(@NonNull MotionTitleWrapper rootView,
      @NonNull LoadingButton addLocation, @NonNull TextViewError address,
      @NonNull ImageView imageLock, @NonNull MaterialCardView mapContainer,
      @NonNull TextViewError placeType, @NonNull TextView privateAddress,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scrollView,
      @NonNull MotionTitleWrapper wrapper) {
    this.rootView = rootView;
    this.addLocation = addLocation;
    this.address = address;
    this.imageLock = imageLock;
    this.mapContainer = mapContainer;
    this.placeType = placeType;
    this.privateAddress = privateAddress;
    this.progressBar = progressBar;
    this.scrollView = scrollView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public MotionTitleWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBaseAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBaseAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_base_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBaseAddressBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Eight lookups run in sequence, each setting id first, and a break at any of them sends that
    // ID to the error path. For example, a missing mapContainer is reported after addLocation,
    // address and imageLock were found, and placeType is never checked.
    missingId: {
      id = R.id.addLocation;
      LoadingButton addLocation = ViewBindings.findChildViewById(rootView, id);
      if (addLocation == null) {
        break missingId;
      }

      id = R.id.address;
      TextViewError address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.imageLock;
      ImageView imageLock = ViewBindings.findChildViewById(rootView, id);
      if (imageLock == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      MaterialCardView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.placeType;
      TextViewError placeType = ViewBindings.findChildViewById(rootView, id);
      if (placeType == null) {
        break missingId;
      }

      id = R.id.privateAddress;
      TextView privateAddress = ViewBindings.findChildViewById(rootView, id);
      if (privateAddress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The wrapper is the root view, so it is cast instead of searched among the children. A root
      // of another type throws ClassCastException here, before the constructor runs.
      MotionTitleWrapper wrapper = (MotionTitleWrapper) rootView;

      // The same cast root is passed twice, once as rootView and once as wrapper.
      return new FragmentBaseAddressBinding((MotionTitleWrapper) rootView, addLocation, address,
          imageLock, mapContainer, placeType, privateAddress, progressBar, scrollView, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
