/*
 * Binds the search-map screen layout by taking an inflated or existing view tree, looking up
 * seventeen required child views by id in a fixed order, and keeping them as typed final fields.
 * orderContainer is not looked up: it is the root view itself, so orderContainer and getRoot()
 * return the same object. The inflate overloads end in bind. A successful bind guarantees every
 * field is non-null. Any missing id stops construction with an exception naming the first absent
 * view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bravenia.client.R;
import com.bravenia.core.view.button.LoadingButton;

public final class SearchMapFragmentBinding implements ViewBinding {
  /**
   * The same object as orderContainer, since bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final FloatingActionButton backButton;

  @NonNull
  public final LoadingButton confirm;

  @NonNull
  public final ImageView emptyImageList;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final ConstraintLayout errorScreen;

  @NonNull
  public final LinearLayout mainBottomSheet;

  /**
   * Only the container view is held here; whatever fragment is placed inside it is not reachable
   * through this binding.
   */
  @NonNull
  public final FragmentContainerView map;

  @NonNull
  public final FloatingActionButton myLocation;

  @NonNull
  public final TextView noDeliveryDescription;

  @NonNull
  public final TextView noDeliveryTitle;

  @NonNull
  public final LoadingButton openSettings;

  /**
   * Not found by id; bind assigns the cast root view here, so changes made through this field
   * affect the root.
   */
  @NonNull
  public final ConstraintLayout orderContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LoadingButton requestPermissionsButton;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final LoadingButton setLater;

  @NonNull
  public final LinearLayout unexpectedErrorScreen;

  /**
   * Parameters are stored unchanged; their order must match the constructor call at the end of
   * bind, since several share a type and a swap would still compile.
   */
  private SearchMapFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTextView, @NonNull FloatingActionButton backButton,
      @NonNull LoadingButton confirm, @NonNull ImageView emptyImageList,
      @NonNull ImageView errorImage, @NonNull ConstraintLayout errorScreen,
      @NonNull LinearLayout mainBottomSheet, @NonNull FragmentContainerView map,
      @NonNull FloatingActionButton myLocation, @NonNull TextView noDeliveryDescription,
      @NonNull TextView noDeliveryTitle, @NonNull LoadingButton openSettings,
      @NonNull ConstraintLayout orderContainer, @NonNull ProgressBar progressBar,
      @NonNull LoadingButton requestPermissionsButton, @NonNull ImageView searchIcon,
      @NonNull LoadingButton setLater, @NonNull LinearLayout unexpectedErrorScreen) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.backButton = backButton;
    this.confirm = confirm;
    this.emptyImageList = emptyImageList;
    this.errorImage = errorImage;
    this.errorScreen = errorScreen;
    this.mainBottomSheet = mainBottomSheet;
    this.map = map;
    this.myLocation = myLocation;
    this.noDeliveryDescription = noDeliveryDescription;
    this.noDeliveryTitle = noDeliveryTitle;
    this.openSettings = openSettings;
    this.orderContainer = orderContainer;
    this.progressBar = progressBar;
    this.requestPermissionsButton = requestPermissionsButton;
    this.searchIcon = searchIcon;
    this.setLater = setLater;
    this.unexpectedErrorScreen = unexpectedErrorScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root has no layout parameters
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching; a non-null parent only supplies layout
    // parameters.
    View root = inflater.inflate(R.layout.search_map_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMapFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      // Each step sets id before the lookup so that a break leaves id holding the view that was
      // not found.
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      FloatingActionButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirm;
      LoadingButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.emptyImageList;
      ImageView emptyImageList = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageList == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorScreen;
      ConstraintLayout errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }

      id = R.id.mainBottomSheet;
      LinearLayout mainBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomSheet == null) {
        break missingId;
      }

      id = R.id.map;
      // Lookups run in this fixed order, so only the earliest missing view is reported; if both
      // map and setLater were absent, the message would name map.
      FragmentContainerView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.myLocation;
      FloatingActionButton myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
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

      id = R.id.openSettings;
      LoadingButton openSettings = ViewBindings.findChildViewById(rootView, id);
      if (openSettings == null) {
        break missingId;
      }

      // No lookup and no change to id here: the root itself becomes orderContainer. If the root is
      // not a ConstraintLayout, the cast throws ClassCastException at this point, before
      // progressBar and the later ids are checked.
      ConstraintLayout orderContainer = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.requestPermissionsButton;
      LoadingButton requestPermissionsButton = ViewBindings.findChildViewById(rootView, id);
      if (requestPermissionsButton == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.setLater;
      LoadingButton setLater = ViewBindings.findChildViewById(rootView, id);
      if (setLater == null) {
        break missingId;
      }

      id = R.id.unexpectedErrorScreen;
      LinearLayout unexpectedErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (unexpectedErrorScreen == null) {
        break missingId;
      }

      // The root reaches the constructor twice, as rootView and again as orderContainer.
      return new SearchMapFragmentBinding((ConstraintLayout) rootView, addressTextView, backButton,
          confirm, emptyImageList, errorImage, errorScreen, mainBottomSheet, map, myLocation,
          noDeliveryDescription, noDeliveryTitle, openSettings, orderContainer, progressBar,
          requestPermissionsButton, searchIcon, setLater, unexpectedErrorScreen);
    }
    // getResourceName maps the int id to its "package:type/entry" name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
