/*
 * Gives typed access to a layout whose root is a single TextView; the root and searchBadgeTitle
 * are the same object, so bind does no child lookup.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravenia.core.R;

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
    // Passing attachToParent false still lets a non-null parent supply layout params. Adding the
    // view is a separate step, so attachToParent true needs a non-null parent or addView fails.
    View root = inflater.inflate(R.layout.menu_badge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBadgeItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    TextView searchBadgeTitle = (TextView) rootView;

    return new MenuBadgeItemBinding((TextView) rootView, searchBadgeTitle);
  }
}
