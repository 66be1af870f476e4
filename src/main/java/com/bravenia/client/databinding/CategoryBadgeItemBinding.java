/*
 * Binds the category_badge_item layout, a ConstraintLayout root holding badgeIcon and
 * categoryBadgeTitle. inflate delegates to bind, which finds those two children and throws naming
 * the first one absent.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class CategoryBadgeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView categoryBadgeTitle;

  /**
   * Same object as rootView; bind sets it from the root rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  private CategoryBadgeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badgeIcon, @NonNull TextView categoryBadgeTitle,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.categoryBadgeTitle = categoryBadgeTitle;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryBadgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryBadgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.category_badge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryBadgeItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Only badgeIcon and categoryBadgeTitle can break out to the throw; container is the root and
    // cannot be missing.
    missingId: {
      id = R.id.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.categoryBadgeTitle;
      TextView categoryBadgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryBadgeTitle == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after both lookups have passed.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new CategoryBadgeItemBinding((ConstraintLayout) rootView, badgeIcon,
          categoryBadgeTitle, container);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
