/*
 * Binds an autocomplete list item: a LinearLayout root with a location text, a more-info text and
 * a pin image. inflate builds the item and passes it to bind, which finds each child by id and
 * throws naming the first missing one.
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

public final class LayoutItemAutocompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView location;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final ImageView pin;

  private LayoutItemAutocompleteBinding(@NonNull LinearLayout rootView, @NonNull TextView location,
      @NonNull TextView moreInfo, @NonNull ImageView pin) {
    this.rootView = rootView;
    this.location = location;
    this.moreInfo = moreInfo;
    this.pin = pin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent, if given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.layout_item_autocomplete, parent, false);
    // When true, parent must be non-null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemAutocompleteBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves the missing child's id here.
    int id;
    // Lookups run location, moreInfo, pin; the first null one skips the return.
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

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutItemAutocompleteBinding((LinearLayout) rootView, location, moreInfo, pin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
