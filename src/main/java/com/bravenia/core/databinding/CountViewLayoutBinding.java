/*
 * Binds the count text and the minus and plus images of count_view_layout. inflate attaches the
 * layout's views to the caller's parent and then calls bind on that parent. bind checks the three
 * IDs one after another and throws a NullPointerException with the resource name of the first one
 * that has no matching view.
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
 * Binding for count_view_layout, a <merge> layout. Its views are added straight into the parent
 * passed to inflate, and that parent is the binding root.
 */
public final class CountViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final ImageView plus;

  private CountViewLayoutBinding(@NonNull View rootView, @NonNull TextView count,
      @NonNull ImageView minus, @NonNull ImageView plus) {
    this.rootView = rootView;
    this.count = count;
    this.minus = minus;
    this.plus = plus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Throws a NullPointerException for a null parent, since the merged views need a container to
   * live in.
   */
  @NonNull
  public static CountViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because a root is given, so bind is called on parent rather than on the
    // returned view.
    inflater.inflate(R.layout.count_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CountViewLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. When a lookup fails, the labeled break jumps past the
    // constructor with id still set to that ID.
    int id;
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      // Reached only when count and minus were both found. Example: a layout without a plus view
      // yields a message naming plus.
      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      return new CountViewLayoutBinding(rootView, count, minus, plus);
    }
    // Turns the int ID into its resource name, so that the message shows a name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
