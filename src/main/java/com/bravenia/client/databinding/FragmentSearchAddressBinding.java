/*
 * Binds the fragment_search_address layout, a FrameLayout root with eight required child views.
 * The inflate overloads inflate the layout and pass the root to bind, which looks up each child in
 * a fixed order and constructs the binding only when all eight are present. At the first missing
 * id, bind resolves it to a resource name and throws. Fields are final and set once in the private
 * constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.edittext.SearchEditText;

public final class FragmentSearchAddressBinding implements ViewBinding {
  /**
   * Root FrameLayout returned by getRoot; it is a different view from toolbar even though both are
   * FrameLayouts.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView addressList;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final ConstraintLayout mainContentContainer;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SearchEditText searchEditText;

  /**
   * Found by id below the root, so it is never the root FrameLayout itself.
   */
  @NonNull
  public final FrameLayout toolbar;

  /**
   * Private so that bind, after checking every lookup, is the only way to create a binding.
   */
  private FragmentSearchAddressBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView addressList, @NonNull ImageView backButton, @NonNull TextView cancel,
      @NonNull ConstraintLayout mainContentContainer, @NonNull TextView orderId,
      @NonNull ProgressBar progressBar, @NonNull SearchEditText searchEditText,
      @NonNull FrameLayout toolbar) {
    this.rootView = rootView;
    this.addressList = addressList;
    this.backButton = backButton;
    this.cancel = cancel;
    this.mainContentContainer = mainContentContainer;
    this.orderId = orderId;
    this.progressBar = progressBar;
    this.searchEditText = searchEditText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied and the root stays
   * unattached.
   */
  @NonNull
  public static FragmentSearchAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent while always inflating with attach false gives the root the parent's layout
   * params but returns the root itself; the real attach happens below and needs a non-null parent.
   */
  @NonNull
  public static FragmentSearchAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up eight ids from addressList through toolbar and stops at the first missing one, so the
   * order fixes which id an error names. rootView must be a FrameLayout, or the cast at
   * construction throws ClassCastException.
   */
  @NonNull
  public static FragmentSearchAddressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A break leaves id holding the id that failed; a full pass returns before reaching the throw.
    missingId: {
      id = R.id.addressList;
      RecyclerView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.mainContentContainer;
      ConstraintLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }

      id = R.id.orderId;
      TextView orderId = ViewBindings.findChildViewById(rootView, id);
      if (orderId == null) {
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

      id = R.id.toolbar;
      FrameLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast is not checked in advance; all child lookups have already succeeded here.
      return new FragmentSearchAddressBinding((FrameLayout) rootView, addressList, backButton,
          cancel, mainContentContainer, orderId, progressBar, searchEditText, toolbar);
    }
    // Builds a readable message from the full resource name, of the form package:id/entry, of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
