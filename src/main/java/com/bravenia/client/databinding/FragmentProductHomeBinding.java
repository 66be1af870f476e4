/*
 * Binds the product home layout and exposes twenty-nine required children as typed final fields,
 * among them a SwipeRefreshLayout, a RecyclerView, a LoadingButton from the core view package and
 * three ConstraintLayout containers. inflate builds the view tree and hands its root to bind. bind
 * looks up each child by id inside that root in a fixed order and throws a NullPointerException
 * naming the first id it cannot find; otherwise it calls the private constructor with all of them.
 * A returned binding therefore always holds non-null views, and getRoot yields the
 * ConstraintLayout root that was given to bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.button.LoadingButton;

public final class FragmentProductHomeBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressLocation;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backButtonNoDelivery;

  @NonNull
  public final LinearLayout categories;

  @NonNull
  public final ImageView categoryImage;

  /**
   * Declared as a plain View, so callers get only View methods without a cast; the same holds for
   * toolbarLine.
   */
  @NonNull
  public final View categoryLine;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView dropdown;

  @NonNull
  public final TextView enterAddress;

  @NonNull
  public final LinearLayout enterAddressContainer;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final LinearLayout errorScreen;

  /**
   * This class sets no adapter or layout manager on the list, so the code that uses the binding
   * has to supply both.
   */
  @NonNull
  public final RecyclerView mainRecycler;

  @NonNull
  public final TextView noDeliveryDescription;

  @NonNull
  public final TextView noDeliveryTitle;

  @NonNull
  public final ImageView noLocationIcon;

  @NonNull
  public final LinearLayout noLocationPermission;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * A LoadingButton from the core view package; because bind assigns the lookup to a typed local,
   * a view of another class under this id throws ClassCastException instead of the missing-view
   * message.
   */
  @NonNull
  public final LoadingButton requestPermissions;

  @NonNull
  public final TextView resetSearch;

  @NonNull
  public final ConstraintLayout searchResultContainer;

  @NonNull
  public final ImageView shoppingCart;

  @NonNull
  public final ConstraintLayout shoppingCartContainer;

  @NonNull
  public final TextView somethingWrong;

  @NonNull
  public final TextView somethingWrongDescription;

  /**
   * Found by the same lookup as every other child, which searches the views under rootView but not
   * rootView itself.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final ImageView toolbarBadge;

  @NonNull
  public final View toolbarLine;

  /**
   * Private; only bind calls it, after all twenty-nine lookups have returned non-null views, and
   * it stores each reference without further checks.
   */
  private FragmentProductHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressLocation, @NonNull ImageView backButton,
      @NonNull ImageView backButtonNoDelivery, @NonNull LinearLayout categories,
      @NonNull ImageView categoryImage, @NonNull View categoryLine,
      @NonNull TextView categoryName, @NonNull ImageView dropdown, @NonNull TextView enterAddress,
      @NonNull LinearLayout enterAddressContainer, @NonNull ImageView errorImage,
      @NonNull LinearLayout errorScreen, @NonNull RecyclerView mainRecycler,
      @NonNull TextView noDeliveryDescription, @NonNull TextView noDeliveryTitle,
      @NonNull ImageView noLocationIcon, @NonNull LinearLayout noLocationPermission,
      @NonNull ProgressBar progressBar, @NonNull LoadingButton requestPermissions,
      @NonNull TextView resetSearch, @NonNull ConstraintLayout searchResultContainer,
      @NonNull ImageView shoppingCart, @NonNull ConstraintLayout shoppingCartContainer,
      @NonNull TextView somethingWrong, @NonNull TextView somethingWrongDescription,
      @NonNull SwipeRefreshLayout swipeToRefresh, @NonNull ConstraintLayout toolbar,
      @NonNull ImageView toolbarBadge, @NonNull View toolbarLine) {
    this.rootView = rootView;
    this.addressLocation = addressLocation;
    this.backButton = backButton;
    this.backButtonNoDelivery = backButtonNoDelivery;
    this.categories = categories;
    this.categoryImage = categoryImage;
    this.categoryLine = categoryLine;
    this.categoryName = categoryName;
    this.dropdown = dropdown;
    this.enterAddress = enterAddress;
    this.enterAddressContainer = enterAddressContainer;
    this.errorImage = errorImage;
    this.errorScreen = errorScreen;
    this.mainRecycler = mainRecycler;
    this.noDeliveryDescription = noDeliveryDescription;
    this.noDeliveryTitle = noDeliveryTitle;
    this.noLocationIcon = noLocationIcon;
    this.noLocationPermission = noLocationPermission;
    this.progressBar = progressBar;
    this.requestPermissions = requestPermissions;
    this.resetSearch = resetSearch;
    this.searchResultContainer = searchResultContainer;
    this.shoppingCart = shoppingCart;
    this.shoppingCartContainer = shoppingCartContainer;
    this.somethingWrong = somethingWrong;
    this.somethingWrongDescription = somethingWrongDescription;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbar = toolbar;
    this.toolbarBadge = toolbarBadge;
    this.toolbarLine = toolbarLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProductHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent and gets
    // no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProductHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's root rather than the
    // parent; the parent still supplies layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_product_home, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProductHomeBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be reported.
    int id;
    // The lookups form one labelled block. Each null breaks out of it with id set to the id just
    // tried, so the code after the block knows which view was missing without a separate flag.
    missingId: {
      id = R.id.addressLocation;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when nothing matches.
      TextView addressLocation = ViewBindings.findChildViewById(rootView, id);
      if (addressLocation == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backButtonNoDelivery;
      ImageView backButtonNoDelivery = ViewBindings.findChildViewById(rootView, id);
      if (backButtonNoDelivery == null) {
        break missingId;
      }

      id = R.id.categories;
      LinearLayout categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.categoryImage;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.categoryLine;
      View categoryLine = ViewBindings.findChildViewById(rootView, id);
      if (categoryLine == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.dropdown;
      ImageView dropdown = ViewBindings.findChildViewById(rootView, id);
      if (dropdown == null) {
        break missingId;
      }

      id = R.id.enterAddress;
      TextView enterAddress = ViewBindings.findChildViewById(rootView, id);
      if (enterAddress == null) {
        break missingId;
      }

      id = R.id.enterAddressContainer;
      LinearLayout enterAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterAddressContainer == null) {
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

      id = R.id.mainRecycler;
      RecyclerView mainRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mainRecycler == null) {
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

      id = R.id.noLocationIcon;
      ImageView noLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (noLocationIcon == null) {
        break missingId;
      }

      // Checked after noLocationIcon and before progressBar; if both noLocationPermission and
      // somethingWrong are missing, only noLocationPermission is named, because the checks end at
      // the first failure.
      id = R.id.noLocationPermission;
      LinearLayout noLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (noLocationPermission == null) {
        break missingId;
      }

      // progressBar, along with the error and no-delivery ids, also appears in other screens'
      // bindings; the search is limited to this rootView, so each binding sees only its own views.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.requestPermissions;
      LoadingButton requestPermissions = ViewBindings.findChildViewById(rootView, id);
      if (requestPermissions == null) {
        break missingId;
      }

      id = R.id.resetSearch;
      TextView resetSearch = ViewBindings.findChildViewById(rootView, id);
      if (resetSearch == null) {
        break missingId;
      }

      id = R.id.searchResultContainer;
      ConstraintLayout searchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.shoppingCart;
      ImageView shoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCart == null) {
        break missingId;
      }

      id = R.id.shoppingCartContainer;
      ConstraintLayout shoppingCartContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCartContainer == null) {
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

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarBadge;
      ImageView toolbarBadge = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBadge == null) {
        break missingId;
      }

      id = R.id.toolbarLine;
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after every child is found, so a root of another type
      // is reported as ClassCastException rather than as a missing view.
      return new FragmentProductHomeBinding((ConstraintLayout) rootView, addressLocation,
          backButton, backButtonNoDelivery, categories, categoryImage, categoryLine, categoryName,
          dropdown, enterAddress, enterAddressContainer, errorImage, errorScreen, mainRecycler,
          noDeliveryDescription, noDeliveryTitle, noLocationIcon, noLocationPermission, progressBar,
          requestPermissions, resetSearch, searchResultContainer, shoppingCart,
          shoppingCartContainer, somethingWrong, somethingWrongDescription, swipeToRefresh, toolbar,
          toolbarBadge, toolbarLine);
    }
    // Worked case: if the layout lacked toolbarBadge but had every view checked before it, id
    // holds R.id.toolbarBadge here and getResourceName gives a name ending in id/toolbarBadge. The
    // message is then Missing required view with ID: followed by that name, and toolbarLine, which
    // comes after it, is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
