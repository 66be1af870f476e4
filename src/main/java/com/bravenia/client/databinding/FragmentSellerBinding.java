/*
 * Gives typed access to the fragment_seller layout: a ConstraintLayout root plus seventeen views
 * below it, among them two RecyclerViews, a ProgressBar, an error block, and toolbar and cart
 * views. Both inflate overloads end in bind. bind looks up the seventeen ids one after another
 * inside a labelled block and builds the binding only when none is missing. The first absent id
 * stops the search and is turned into its resource name for the exception message. Fields are
 * public and final, set only by the private constructor, and getRoot returns the root with its
 * concrete type.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class FragmentSellerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backButtonError;

  /**
   * categoryList and productsList are both RecyclerViews with separate ids, and each is looked up
   * on its own.
   */
  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorMessage;

  /**
   * errorImage, errorMessage, errorScreen, somethingWrong, somethingWrongDescription and
   * backButtonError are separate lookups. Each one must exist in the layout for bind to succeed,
   * whether or not it is visible.
   */
  @NonNull
  public final LinearLayout errorScreen;

  @NonNull
  public final RecyclerView productsList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView shoppingCart;

  @NonNull
  public final ConstraintLayout shoppingCartContainer;

  @NonNull
  public final TextView somethingWrong;

  @NonNull
  public final TextView somethingWrongDescription;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final LinearLayout toolbarAndCategory;

  @NonNull
  public final ImageView toolbarBadge;

  /**
   * Declared as a plain View, so bind accepts any view class under this id, and callers get no
   * more specific type.
   */
  @NonNull
  public final View toolbarLine;

  private FragmentSellerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView backButtonError, @NonNull RecyclerView categoryList,
      @NonNull ImageView errorImage, @NonNull TextView errorMessage,
      @NonNull LinearLayout errorScreen, @NonNull RecyclerView productsList,
      @NonNull ProgressBar progressBar, @NonNull ImageView shoppingCart,
      @NonNull ConstraintLayout shoppingCartContainer, @NonNull TextView somethingWrong,
      @NonNull TextView somethingWrongDescription, @NonNull TextView title,
      @NonNull ConstraintLayout toolbar, @NonNull LinearLayout toolbarAndCategory,
      @NonNull ImageView toolbarBadge, @NonNull View toolbarLine) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonError = backButtonError;
    this.categoryList = categoryList;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorScreen = errorScreen;
    this.productsList = productsList;
    this.progressBar = progressBar;
    this.shoppingCart = shoppingCart;
    this.shoppingCartContainer = shoppingCartContainer;
    this.somethingWrong = somethingWrong;
    this.somethingWrongDescription = somethingWrongDescription;
    this.title = title;
    this.toolbar = toolbar;
    this.toolbarAndCategory = toolbarAndCategory;
    this.toolbarBadge = toolbarBadge;
    this.toolbarLine = toolbarLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. When it is true, the root is added with
    // parent.addView, so a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // id always holds the view currently being searched for, so after a break it names the first
    // one missing. For example, with backButton present and backButtonError absent, the block ends
    // with id equal to R.id.backButtonError, and the other fifteen views are skipped.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backButtonError;
      ImageView backButtonError = ViewBindings.findChildViewById(rootView, id);
      if (backButtonError == null) {
        break missingId;
      }

      id = R.id.categoryList;
      RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
      if (categoryList == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorScreen;
      LinearLayout errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }

      id = R.id.productsList;
      RecyclerView productsList = ViewBindings.findChildViewById(rootView, id);
      if (productsList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shoppingCart;
      ImageView shoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCart == null) {
        break missingId;
      }

      id = R.id.shoppingCartContainer;
      ConstraintLayout shoppingCartContainer = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCartContainer == null) {
        break missingId;
      }

      id = R.id.somethingWrong;
      TextView somethingWrong = ViewBindings.findChildViewById(rootView, id);
      if (somethingWrong == null) {
        break missingId;
      }

      id = R.id.somethingWrongDescription;
      TextView somethingWrongDescription = ViewBindings.findChildViewById(rootView, id);
      if (somethingWrongDescription == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarAndCategory;
      LinearLayout toolbarAndCategory = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAndCategory == null) {
        break missingId;
      }

      id = R.id.toolbarBadge;
      ImageView toolbarBadge = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBadge == null) {
        break missingId;
      }

      id = R.id.toolbarLine;
      // toolbarLine is checked last of the seventeen, so it is reported only when every earlier
      // view was found.
      View toolbarLine = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLine == null) {
        break missingId;
      }

      // All seventeen lookups passed. The cast to ConstraintLayout throws a ClassCastException if
      // the layout's root is of another class.
      return new FragmentSellerBinding((ConstraintLayout) rootView, backButton, backButtonError,
          categoryList, errorImage, errorMessage, errorScreen, productsList, progressBar,
          shoppingCart, shoppingCartContainer, somethingWrong, somethingWrongDescription, title,
          toolbar, toolbarAndCategory, toolbarBadge, toolbarLine);
    }
    // Runs only after a break. getResourceName returns the full name for id, and the message is
    // built from that name rather than from the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
