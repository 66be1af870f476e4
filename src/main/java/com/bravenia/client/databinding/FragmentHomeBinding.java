/*
 * Binds the home layout, rooted at a FrameLayout, to typed references for a menu RecyclerView, a
 * progress bar, a search text view and a search image. inflate builds the tree without letting the
 * inflater attach it, optionally adds it to a parent, and passes it to bind. bind resolves each
 * child by ID in a fixed order and either builds the binding or throws for the first ID it cannot
 * find. After construction, every public field holds its view and never changes.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView menuItems;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView searchEditText;

  @NonNull
  public final ImageView searchImage;

  private FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView menuItems,
      @NonNull ProgressBar progressBar, @NonNull TextView searchEditText,
      @NonNull ImageView searchImage) {
    this.rootView = rootView;
    this.menuItems = menuItems;
    this.progressBar = progressBar;
    this.searchEditText = searchEditText;
    this.searchImage = searchImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to make layout params from, so the root's
    // layout_ attributes are dropped until a parent sets new ones.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // Adding the view here keeps the root as the value bound below. A true flag with a null parent
    // fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the earliest.
      // For example, a layout lacking both menuItems and searchImage reports menuItems.
      id = R.id.menuItems;
      RecyclerView menuItems = ViewBindings.findChildViewById(rootView, id);
      if (menuItems == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      TextView searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchImage;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Binding a view whose root has another
      // type throws ClassCastException, even if all four IDs are present.
      return new FragmentHomeBinding((FrameLayout) rootView, menuItems, progressBar, searchEditText,
          searchImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
