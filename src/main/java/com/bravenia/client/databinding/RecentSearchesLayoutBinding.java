/*
 * Wraps the recent-searches layout and exposes its root and four required child views as typed,
 * non-null final fields. A caller either uses an inflate overload, which builds the view tree and
 * passes it to bind, or calls bind on a tree it already has. bind looks up each child by id and
 * throws as soon as one is absent, so a constructed binding never holds a missing view.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class RecentSearchesLayoutBinding implements ViewBinding {
  /**
   * Held as a LinearLayout because bind casts the given root to that type; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clear;

  @NonNull
  public final TextView recentSearches;

  @NonNull
  public final FrameLayout recentSearchesContainer;

  @NonNull
  public final RecyclerView recentSearchesRecycler;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private RecentSearchesLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView clear,
      @NonNull TextView recentSearches, @NonNull FrameLayout recentSearchesContainer,
      @NonNull RecyclerView recentSearchesRecycler) {
    this.rootView = rootView;
    this.clear = clear;
    this.recentSearches = recentSearches;
    this.recentSearchesContainer = recentSearchesContainer;
    this.recentSearchesRecycler = recentSearchesRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentSearchesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentSearchesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here means parent, when non-null, only supplies layout parameters; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.recent_searches_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent makes this call throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentSearchesLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      // id is assigned before each lookup, so when a lookup returns null the value left in id is
      // the one that was not found.
      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.recentSearches;
      TextView recentSearches = ViewBindings.findChildViewById(rootView, id);
      if (recentSearches == null) {
        break missingId;
      }

      id = R.id.recentSearchesContainer;
      FrameLayout recentSearchesContainer = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesContainer == null) {
        break missingId;
      }

      id = R.id.recentSearchesRecycler;
      RecyclerView recentSearchesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (recentSearchesRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new RecentSearchesLayoutBinding((LinearLayout) rootView, clear, recentSearches,
          recentSearchesContainer, recentSearchesRecycler);
    }
    // getResourceName turns the int id into its "package:type/entry" name, so a missing clear view
    // yields a message ending in "id/clear".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
