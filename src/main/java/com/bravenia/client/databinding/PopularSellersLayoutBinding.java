/*
 * Wraps the popular_sellers_layout layout, a LinearLayout root with fourteen required children:
 * text labels, FrameLayout and LinearLayout containers, three RecyclerViews and a plain View,
 * categoryLine. Both inflate methods inflate the tree and hand its root to bind. bind looks up
 * each child by id in alphabetical order of the ids and builds the binding only when every lookup
 * succeeds. Otherwise it throws a NullPointerException naming the first missing id, so a layout
 * change that drops or renames any of these ids fails as soon as the binding is created.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class PopularSellersLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allDiscount;

  @NonNull
  public final TextView allPopular;

  @NonNull
  public final TextView allRestaurants;

  @NonNull
  public final FrameLayout allRestaurantsContainer;

  /**
   * Typed as View, so any kind of view with this id is accepted, unlike the other fields.
   */
  @NonNull
  public final View categoryLine;

  /**
   * categoryRecycler, discountSellersRecycler and popularSellersRecycler share a type, so swapped
   * ids would bind without error.
   */
  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final FrameLayout discountLabelContainer;

  @NonNull
  public final RecyclerView discountSellersRecycler;

  @NonNull
  public final TextView popularLabel;

  @NonNull
  public final FrameLayout popularLabelContainer;

  @NonNull
  public final RecyclerView popularSellersRecycler;

  @NonNull
  public final TextView resetSearch;

  @NonNull
  public final LinearLayout searchContainer;

  private PopularSellersLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allDiscount, @NonNull TextView allPopular, @NonNull TextView allRestaurants,
      @NonNull FrameLayout allRestaurantsContainer, @NonNull View categoryLine,
      @NonNull RecyclerView categoryRecycler, @NonNull TextView discountLabel,
      @NonNull FrameLayout discountLabelContainer, @NonNull RecyclerView discountSellersRecycler,
      @NonNull TextView popularLabel, @NonNull FrameLayout popularLabelContainer,
      @NonNull RecyclerView popularSellersRecycler, @NonNull TextView resetSearch,
      @NonNull LinearLayout searchContainer) {
    this.rootView = rootView;
    this.allDiscount = allDiscount;
    this.allPopular = allPopular;
    this.allRestaurants = allRestaurants;
    this.allRestaurantsContainer = allRestaurantsContainer;
    this.categoryLine = categoryLine;
    this.categoryRecycler = categoryRecycler;
    this.discountLabel = discountLabel;
    this.discountLabelContainer = discountLabelContainer;
    this.discountSellersRecycler = discountSellersRecycler;
    this.popularLabel = popularLabel;
    this.popularLabelContainer = popularLabelContainer;
    this.popularSellersRecycler = popularSellersRecycler;
    this.resetSearch = resetSearch;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularSellersLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularSellersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's root even when a parent is given; a true
    // attachToParent then adds it to that parent, which must be non-null.
    View root = inflater.inflate(R.layout.popular_sellers_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularSellersLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Each step sets id before its lookup, so at any break id names exactly the child that was
      // missing. With allPopular and resetSearch both absent, id is R.id.allPopular at the break
      // and resetSearch is never checked.
      id = R.id.allDiscount;
      TextView allDiscount = ViewBindings.findChildViewById(rootView, id);
      if (allDiscount == null) {
        break missingId;
      }

      id = R.id.allPopular;
      TextView allPopular = ViewBindings.findChildViewById(rootView, id);
      if (allPopular == null) {
        break missingId;
      }

      id = R.id.allRestaurants;
      TextView allRestaurants = ViewBindings.findChildViewById(rootView, id);
      if (allRestaurants == null) {
        break missingId;
      }

      id = R.id.allRestaurantsContainer;
      FrameLayout allRestaurantsContainer = ViewBindings.findChildViewById(rootView, id);
      if (allRestaurantsContainer == null) {
        break missingId;
      }

      id = R.id.categoryLine;
      // A plain View lookup never fails because of a type mismatch; only an absent id stops here.
      View categoryLine = ViewBindings.findChildViewById(rootView, id);
      if (categoryLine == null) {
        break missingId;
      }

      id = R.id.categoryRecycler;
      // A child under this id that is not a RecyclerView throws ClassCastException rather than
      // reaching the break.
      RecyclerView categoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecycler == null) {
        break missingId;
      }

      id = R.id.discountLabel;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.discountLabelContainer;
      FrameLayout discountLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountLabelContainer == null) {
        break missingId;
      }

      id = R.id.discountSellersRecycler;
      RecyclerView discountSellersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (discountSellersRecycler == null) {
        break missingId;
      }

      id = R.id.popularLabel;
      TextView popularLabel = ViewBindings.findChildViewById(rootView, id);
      if (popularLabel == null) {
        break missingId;
      }

      id = R.id.popularLabelContainer;
      FrameLayout popularLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (popularLabelContainer == null) {
        break missingId;
      }

      id = R.id.popularSellersRecycler;
      RecyclerView popularSellersRecycler = ViewBindings.findChildViewById(rootView, id);
      if (popularSellersRecycler == null) {
        break missingId;
      }

      id = R.id.resetSearch;
      TextView resetSearch = ViewBindings.findChildViewById(rootView, id);
      if (resetSearch == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      // Last lookup: once searchContainer is found, every one of the fourteen children is
      // non-null.
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; the root is cast last, so a root that
      // is not a LinearLayout throws ClassCastException only after every child was found.
      return new PopularSellersLayoutBinding((LinearLayout) rootView, allDiscount, allPopular,
          allRestaurants, allRestaurantsContainer, categoryLine, categoryRecycler, discountLabel,
          discountLabelContainer, discountSellersRecycler, popularLabel, popularLabelContainer,
          popularSellersRecycler, resetSearch, searchContainer);
    }
    // Resolves the failing id to its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
