/*
 * Wraps the menu_badge_item layout, whose root is itself a TextView. The binding therefore holds
 * one view under two names: getRoot and searchBadgeTitle. bind performs no child lookup; it only
 * rejects null and casts the root.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravenia.client.R;

public final class MenuBadgeItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView searchBadgeTitle;

  private MenuBadgeItemBinding(@NonNull TextView rootView, @NonNull TextView searchBadgeTitle) {
    this.rootView = rootView;
    this.searchBadgeTitle = searchBadgeTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBadgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBadgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_badge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBadgeItemBinding bind(@NonNull View rootView) {
    // This check makes a null argument fail with an exception naming rootView, instead of failing
    // later in the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This is the same object as the root. A root that is not a TextView fails here with
    // ClassCastException.
    TextView searchBadgeTitle = (TextView) rootView;

    return new MenuBadgeItemBinding((TextView) rootView, searchBadgeTitle);
  }
}
