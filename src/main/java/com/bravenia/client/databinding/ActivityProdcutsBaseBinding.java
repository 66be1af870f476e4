/*
 * Binds the activity_prodcuts_base layout, a DrawerLayout root with one looked-up child,
 * progressBar. Both inflate overloads delegate to bind, which checks only that child before
 * building the binding.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class ActivityProdcutsBaseBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Same object as the private rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityProdcutsBaseBinding(@NonNull DrawerLayout rootView,
      @NonNull DrawerLayout drawerLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProdcutsBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProdcutsBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; it receives the view solely when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_prodcuts_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProdcutsBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // progressBar is the only looked-up view, so it is the only id the exception can name. id is
    // assigned before its break, so it is always set when the throw runs.
    missingId: {
      // The cast comes before any lookup, so a root that is not a DrawerLayout fails with
      // ClassCastException before progressBar is checked.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityProdcutsBaseBinding((DrawerLayout) rootView, drawerLayout, progressBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
