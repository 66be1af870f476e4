/*
 * Wraps a product title row: a LinearLayout whose single required child is the productTitle text.
 * It can be inflated, optionally attached to a parent, or bound from an existing view. bind throws
 * with the child's resource name if the child is missing.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

/**
 * Binding for layout_product_title_row. The root is a LinearLayout with one required title view.
 */
public final class LayoutProductTitleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView productTitle;

  private LayoutProductTitleRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView productTitle) {
    this.rootView = rootView;
    this.productTitle = productTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductTitleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductTitleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the parent only shapes layout params. The optional addView
    // below attaches the row and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_product_title_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductTitleRowBinding bind(@NonNull View rootView) {
    int id;
    // With one child, a break can only mean productTitle was not found.
    missingId: {
      id = R.id.productTitle;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; another root type throws ClassCastException.
      return new LayoutProductTitleRowBinding((LinearLayout) rootView, productTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
