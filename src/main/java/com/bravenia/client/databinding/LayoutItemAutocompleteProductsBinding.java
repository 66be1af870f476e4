/*
 * Binds an autocomplete product row: the same location, more-info and pin views as the plain
 * autocomplete item, plus a selected image. inflate creates the row and hands its root to bind.
 * Bind resolves all four children by id and, instead of returning, throws with the resource name
 * of the first absent one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class LayoutItemAutocompleteProductsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final ImageView selected;

  private LayoutItemAutocompleteProductsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView location, @NonNull TextView moreInfo, @NonNull ImageView pin,
      @NonNull ImageView selected) {
    this.rootView = rootView;
    this.location = location;
    this.moreInfo = moreInfo;
    this.pin = pin;
    this.selected = selected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Returns a root that is neither attached nor given parent layout parameters.
   */
  @NonNull
  public static LayoutItemAutocompleteProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAutocompleteProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided separately below; parent is passed so the layout parameters match it.
    View root = inflater.inflate(R.layout.layout_item_autocomplete_products, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAutocompleteProductsBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved so the failure path can name it.
    int id;
    // Any null child breaks out. Selected is checked last, so it is reported only when the other
    // three were found.
    missingId: {
      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.moreInfo;
      TextView moreInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new LayoutItemAutocompleteProductsBinding((LinearLayout) rootView, location, moreInfo,
          pin, selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
