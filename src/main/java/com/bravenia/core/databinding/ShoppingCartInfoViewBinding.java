/*
 * Maps the two ImageViews and two TextViews of shopping_cart_info_view to typed fields. inflate
 * attaches the layout's children to the parent and calls bind on that parent. bind looks up
 * endImage, endText, inputText and startImage in that order and returns a binding only when all
 * four are present. Otherwise it throws a NullPointerException carrying the resource name of the
 * first absent id.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

/**
 * Binding for shopping_cart_info_view, a <merge> layout. Its views are added straight into the
 * parent passed to inflate, and that parent is the binding root.
 */
public final class ShoppingCartInfoViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final TextView endText;

  @NonNull
  public final TextView inputText;

  @NonNull
  public final ImageView startImage;

  private ShoppingCartInfoViewBinding(@NonNull View rootView, @NonNull ImageView endImage,
      @NonNull TextView endText, @NonNull TextView inputText, @NonNull ImageView startImage) {
    this.rootView = rootView;
    this.endImage = endImage;
    this.endText = endText;
    this.inputText = inputText;
    this.startImage = startImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingCartInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull does not stop a null at run time, so this check makes a null parent fail here with
    // a clear message rather than inside LayoutInflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.shopping_cart_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ShoppingCartInfoViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is alphabetical, not visual: startImage is checked last, so it is reported
      // only when the three earlier ids are all present.
      id = R.id.endImage;
      ImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = R.id.endText;
      TextView endText = ViewBindings.findChildViewById(rootView, id);
      if (endText == null) {
        break missingId;
      }

      id = R.id.inputText;
      TextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.startImage;
      ImageView startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      return new ShoppingCartInfoViewBinding(rootView, endImage, endText, inputText, startImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
