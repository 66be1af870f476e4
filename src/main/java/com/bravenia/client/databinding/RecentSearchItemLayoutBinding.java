/*
 * Wraps the recent_search_item_layout layout: a LinearLayout root holding a TextView, hint, and an
 * ImageView, searchIcon. The inflate methods inflate the tree and hand its root to bind, which
 * looks up both children by id. bind returns a complete binding or throws a NullPointerException
 * naming the first child it could not find.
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

public final class RecentSearchItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView searchIcon;

  private RecentSearchItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView hint,
      @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.hint = hint;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentSearchItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentSearchItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout's root; a given parent only
    // supplies layout params, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.recent_search_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentSearchItemLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // hint is checked before searchIcon, so if both are absent the break leaves id at R.id.hint
      // and only hint is reported.
      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // The root is cast after both lookups; a root that is not a LinearLayout throws
      // ClassCastException.
      return new RecentSearchItemLayoutBinding((LinearLayout) rootView, hint, searchIcon);
    }
    // Only reached through a break, so id names the missing child in package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
