/*
 * Wraps one layout so its five child views can be used as typed final fields instead of repeated
 * lookups. inflate adds the layout's views directly into a parent supplied by the caller and
 * passes that same parent to bind, so the parent becomes the root. bind looks up each child by ID
 * in a fixed order. It either builds the holder or throws a NullPointerException that names the
 * first ID it could not find.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

public final class ManyDestinationsViewLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate this is the caller's parent, not a view
   * created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final LinearLayout dotContainer;

  @NonNull
  public final TextView label;

  private ManyDestinationsViewLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout addressContainer, @NonNull TextView count, @NonNull ImageView dot,
      @NonNull LinearLayout dotContainer, @NonNull TextView label) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.count = count;
    this.dot = dot;
    this.dotContainer = dotContainer;
    this.label = label;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ManyDestinationsViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views are added to it and bind then searches it;
    // without it they would have nowhere to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.many_destinations_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ManyDestinationsViewLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.addressContainer;
      // findChildViewById returns a generic type, so a view with this ID that is not a
      // LinearLayout fails here with ClassCastException instead of being reported as missing.
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.dotContainer;
      LinearLayout dotContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotContainer == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ManyDestinationsViewLayoutBinding(rootView, addressContainer, count, dot,
          dotContainer, label);
    }
    // id still holds the last ID tried, so if addressContainer was found but count was not, the
    // message names count in the package:id/count form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
