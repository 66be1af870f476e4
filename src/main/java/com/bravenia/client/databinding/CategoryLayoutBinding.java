/*
 * Binds the category_layout tree, whose FrameLayout root holds a single RecyclerView. inflate
 * optionally attaches the new root to a parent and then calls bind. bind requires the
 * categoryRecycler child and throws NullPointerException naming its ID if it is absent.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class CategoryLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView categoryRecycler;

  private CategoryLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView categoryRecycler) {
    this.rootView = rootView;
    this.categoryRecycler = categoryRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root is detached and has no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryLayoutBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // With only one lookup, a break can only carry R.id.categoryRecycler to the error path.
    missingId: {
      id = R.id.categoryRecycler;
      RecyclerView categoryRecycler = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecycler == null) {
        break missingId;
      }

      return new CategoryLayoutBinding((FrameLayout) rootView, categoryRecycler);
    }
    // getResourceName turns the integer ID into its full resource name so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
