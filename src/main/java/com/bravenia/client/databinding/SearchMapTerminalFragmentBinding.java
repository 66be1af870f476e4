/*
 * Binds the terminal variant of the search-map layout: it takes an inflated or existing view tree,
 * looks up six required child views by id, and keeps them with the root as final fields.
 * orderContainer is the root view itself rather than a looked-up child. The inflate overloads
 * build the tree and end in bind. bind throws on the first absent id, so an instance always holds
 * non-null views.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.bravenia.client.R;
import com.bravenia.core.view.button.LoadingButton;

public final class SearchMapTerminalFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addressTextView;

  @NonNull
  public final FloatingActionButton backButton;

  @NonNull
  public final LoadingButton confirm;

  @NonNull
  public final LinearLayout mainBottomSheet;

  @NonNull
  public final FloatingActionButton myLocation;

  /**
   * Set in bind from the root view, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout orderContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private SearchMapTerminalFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addressTextView, @NonNull FloatingActionButton backButton,
      @NonNull LoadingButton confirm, @NonNull LinearLayout mainBottomSheet,
      @NonNull FloatingActionButton myLocation, @NonNull ConstraintLayout orderContainer,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.addressTextView = addressTextView;
    this.backButton = backButton;
    this.confirm = confirm;
    this.mainBottomSheet = mainBottomSheet;
    this.myLocation = myLocation;
    this.orderContainer = orderContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMapTerminalFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMapTerminalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; a non-null parent only lends its layout parameters.
    View root = inflater.inflate(R.layout.search_map_terminal_fragment, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMapTerminalFragmentBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id and report it.
    int id;
    missingId: {
      // Assigning id before each lookup lets the error path report exactly the view that returned
      // null.
      id = R.id.addressTextView;
      TextView addressTextView = ViewBindings.findChildViewById(rootView, id);
      if (addressTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      FloatingActionButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirm;
      LoadingButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.mainBottomSheet;
      LinearLayout mainBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomSheet == null) {
        break missingId;
      }

      id = R.id.myLocation;
      FloatingActionButton myLocation = ViewBindings.findChildViewById(rootView, id);
      if (myLocation == null) {
        break missingId;
      }

      // id is left unchanged because nothing is looked up; a root that is not a ConstraintLayout
      // throws ClassCastException here, before progressBar is checked.
      ConstraintLayout orderContainer = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is passed both as rootView and as orderContainer.
      return new SearchMapTerminalFragmentBinding((ConstraintLayout) rootView, addressTextView,
          backButton, confirm, mainBottomSheet, myLocation, orderContainer, progressBar);
    }
    // getResourceName gives the "package:type/entry" form of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
