/*
 * Binds a search result item for a seller by taking an inflated or existing view tree, finding
 * five required child views by id, and keeping them with the ConstraintLayout root as final
 * fields. The inflate overloads create the tree and pass it to bind. bind stops at the first
 * absent id with an exception naming it, so a built binding holds only non-null views.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.bravenia.client.R;

public final class SearchSellersItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closedText;

  @NonNull
  public final ShapeableImageView disabledImageCover;

  @NonNull
  public final ShapeableImageView sellerImage;

  @NonNull
  public final TextView sellerInfo;

  @NonNull
  public final TextView sellerName;

  /**
   * Private; only bind builds instances, and only once every lookup has succeeded.
   */
  private SearchSellersItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closedText, @NonNull ShapeableImageView disabledImageCover,
      @NonNull ShapeableImageView sellerImage, @NonNull TextView sellerInfo,
      @NonNull TextView sellerName) {
    this.rootView = rootView;
    this.closedText = closedText;
    this.disabledImageCover = disabledImageCover;
    this.sellerImage = sellerImage;
    this.sellerInfo = sellerInfo;
    this.sellerName = sellerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSellersItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent-derived layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSellersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; a non-null parent is used only for layout
    // parameters.
    View root = inflater.inflate(R.layout.search_sellers_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSellersItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      // id is set before each lookup so it names the view that was not found when a break occurs.
      id = R.id.closedText;
      TextView closedText = ViewBindings.findChildViewById(rootView, id);
      if (closedText == null) {
        break missingId;
      }

      id = R.id.disabledImageCover;
      ShapeableImageView disabledImageCover = ViewBindings.findChildViewById(rootView, id);
      if (disabledImageCover == null) {
        break missingId;
      }

      id = R.id.sellerImage;
      ShapeableImageView sellerImage = ViewBindings.findChildViewById(rootView, id);
      if (sellerImage == null) {
        break missingId;
      }

      id = R.id.sellerInfo;
      TextView sellerInfo = ViewBindings.findChildViewById(rootView, id);
      if (sellerInfo == null) {
        break missingId;
      }

      id = R.id.sellerName;
      TextView sellerName = ViewBindings.findChildViewById(rootView, id);
      if (sellerName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SearchSellersItemBinding((ConstraintLayout) rootView, closedText,
          disabledImageCover, sellerImage, sellerInfo, sellerName);
    }
    // The int id becomes its "package:type/entry" resource name, e.g. ending in "id/sellerName" if
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
