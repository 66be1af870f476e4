/*
 * Binds the fragment_search_address_dialog layout, a FrameLayout root with five required child
 * views. The inflate overloads inflate the layout and call bind, which looks up the views in a
 * fixed order and builds the binding only when all are present. A missing view ends bind with an
 * exception naming its id, so a constructed binding never holds a null field.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.edittext.SearchEditText;

public final class FragmentSearchAddressDialogBinding implements ViewBinding {
  /**
   * Root FrameLayout returned by getRoot; it is not checked by the child lookups.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView addressList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SearchEditText searchEditText;

  /**
   * A CoordinatorLayout nested under the FrameLayout root and found by id like the other children.
   */
  @NonNull
  public final CoordinatorLayout snackBarAnchor;

  @NonNull
  public final ImageView topLine;

  /**
   * Private so that every instance comes from bind after all five lookups have passed.
   */
  private FragmentSearchAddressDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView addressList, @NonNull ProgressBar progressBar,
      @NonNull SearchEditText searchEditText, @NonNull CoordinatorLayout snackBarAnchor,
      @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.addressList = addressList;
    this.progressBar = progressBar;
    this.searchEditText = searchEditText;
    this.snackBarAnchor = snackBarAnchor;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied and nothing is attached.
   */
  @NonNull
  public static FragmentSearchAddressDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation, and the separate attach below needs it to be
   * non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentSearchAddressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_address_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks addressList, progressBar, searchEditText, snackBarAnchor and topLine in that order and
   * reports only the first missing one; a root that is not a FrameLayout fails the cast at
   * construction.
   */
  @NonNull
  public static FragmentSearchAddressDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.addressList;
      RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      SearchEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.snackBarAnchor;
      CoordinatorLayout snackBarAnchor = ViewBindings.findChildViewById(rootView, id);
      if (snackBarAnchor == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // All five lookups have succeeded at this point, and the cast is the only step left that can
      // fail.
      return new FragmentSearchAddressDialogBinding((FrameLayout) rootView, addressList,
          progressBar, searchEditText, snackBarAnchor, topLine);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
