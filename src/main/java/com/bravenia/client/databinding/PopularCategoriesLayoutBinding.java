/*
 * Wraps the popular_categories_layout layout: a LinearLayout root holding a RecyclerView,
 * categoryRecycler, and a TextView, label. The inflate methods inflate the tree and hand its root
 * to bind, which resolves both children in a fixed order. The result is either a complete binding
 * or a NullPointerException that names the first child it could not find.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class PopularCategoriesLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView categoryRecycler;

  @NonNull
  public final TextView label;

  private PopularCategoriesLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView categoryRecycler, @NonNull TextView label) {
    this.rootView = rootView;
    this.categoryRecycler = categoryRecycler;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularCategoriesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularCategoriesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's root even when a parent is given; a true
    // attachToParent then adds it explicitly, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.popular_categories_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularCategoriesLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Lookups run in this order and each sets id first. If both children were absent, the break
      // happens while id still holds R.id.categoryRecycler, so the message names that child and
      // never label.
      id = R.id.categoryRecycler;
      RecyclerView categoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecycler == null) {
        break missingId;
      }

      // id is overwritten only after categoryRecycler was found, so a failure from here on reports
      // label.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root is cast last; a root that is not a LinearLayout throws ClassCastException even
      // though both children were found.
      return new PopularCategoriesLayoutBinding((LinearLayout) rootView, categoryRecycler, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
