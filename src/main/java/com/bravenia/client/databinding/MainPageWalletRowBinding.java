/*
 * Gives typed access to four views inside the main_page_wallet_row layout: a plain view, an image
 * and two text views. Both inflate paths end in bind. bind resolves the four ids one after another
 * and stops at the first one that is not found. A binding is built only when all four resolve, so
 * its public fields are never null.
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

public final class MainPageWalletRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so a view of any kind under R.id.donutView satisfies the lookup. Code that
   * needs a specific subtype has to cast it itself.
   */
  @NonNull
  public final View donutView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView walletBalance;

  private MainPageWalletRowBinding(@NonNull ConstraintLayout rootView, @NonNull View donutView,
      @NonNull ImageView itemImage, @NonNull TextView itemName, @NonNull TextView walletBalance) {
    this.rootView = rootView;
    this.donutView = donutView;
    this.itemImage = itemImage;
    this.itemName = itemName;
    this.walletBalance = walletBalance;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageWalletRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageWalletRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The row is attached by addView below, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.main_page_wallet_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPageWalletRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This is the first lookup, so a missing donutView is reported before itemImage, itemName or
      // walletBalance are searched at all.
      id = R.id.donutView;
      View donutView = ViewBindings.findChildViewById(rootView, id);
      if (donutView == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.walletBalance;
      // This is the last required view; when it resolves, the constructor below receives all four
      // references in the same order as its parameters.
      TextView walletBalance = ViewBindings.findChildViewById(rootView, id);
      if (walletBalance == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout, which getRoot then returns
      // without further checks.
      return new MainPageWalletRowBinding((ConstraintLayout) rootView, donutView, itemImage,
          itemName, walletBalance);
    }
    // Example: if donutView, itemImage and itemName resolve but walletBalance does not, id holds
    // R.id.walletBalance, and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
