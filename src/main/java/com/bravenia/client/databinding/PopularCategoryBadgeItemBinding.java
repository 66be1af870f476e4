/*
 * Wraps the popular_category_badge_item layout, a ConstraintLayout root holding two ImageViews and
 * a TextView. bind resolves badgeIcon, categoryBadgeTitle and remove by id and also exposes the
 * root itself as container. Every inflate path ends in bind, which returns a full binding or
 * throws for the first missing child.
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

public final class PopularCategoryBadgeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final TextView categoryBadgeTitle;

  /**
   * Refers to the same object as rootView, not to a separate child view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView remove;

  private PopularCategoryBadgeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView badgeIcon, @NonNull TextView categoryBadgeTitle,
      @NonNull ConstraintLayout container, @NonNull ImageView remove) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.categoryBadgeTitle = categoryBadgeTitle;
    this.container = container;
    this.remove = remove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopularCategoryBadgeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopularCategoryBadgeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is a separate step so the inflated
    // root, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.popular_category_badge_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopularCategoryBadgeItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Children are checked in the order badgeIcon, categoryBadgeTitle, remove, and id always
      // holds the one being checked, so only the first missing one is reported.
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

      // No lookup and no id change: the root is reused as container, so the cast throws
      // ClassCastException for a non-ConstraintLayout root before remove is even looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Reached only when the first two children exist and the root cast succeeded.
      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as container.
      return new PopularCategoryBadgeItemBinding((ConstraintLayout) rootView, badgeIcon,
          categoryBadgeTitle, container, remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
