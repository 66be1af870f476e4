/*
 * Binds the special-sellers screen, whose root is a MotionTitleWrapper holding a seller list, a
 * progress bar, an empty-list view and an error screen with its texts. The two inflate overloads
 * create the layout and pass its root to bind, which resolves nine children by id and builds the
 * holder. The wrapper field is not looked up; it is the root itself, so wrapper and getRoot refer
 * to one object. A missing child makes bind throw with the resource name rather than return.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.MotionTitleWrapper;

public final class FragmentSpecialSellersBaseBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same object as the wrapper field.
   */
  @NonNull
  private final MotionTitleWrapper rootView;

  @NonNull
  public final ImageView emptyImageList;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final TextView emptyListText;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final LinearLayout errorScreen;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView sellersList;

  @NonNull
  public final TextView somethingWrong;

  @NonNull
  public final TextView somethingWrongDescription;

  /**
   * Filled from the root view itself, not from a child lookup.
   */
  @NonNull
  public final MotionTitleWrapper wrapper;

  private FragmentSpecialSellersBaseBinding(@NonNull MotionTitleWrapper rootView,
      @NonNull ImageView emptyImageList, @NonNull LinearLayout emptyList,
      @NonNull TextView emptyListText, @NonNull ImageView errorImage,
      @NonNull LinearLayout errorScreen, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView sellersList, @NonNull TextView somethingWrong,
      @NonNull TextView somethingWrongDescription, @NonNull MotionTitleWrapper wrapper) {
    this.rootView = rootView;
    this.emptyImageList = emptyImageList;
    this.emptyList = emptyList;
    this.emptyListText = emptyListText;
    this.errorImage = errorImage;
    this.errorScreen = errorScreen;
    this.progressBar = progressBar;
    this.sellersList = sellersList;
    this.somethingWrong = somethingWrong;
    this.somethingWrongDescription = somethingWrongDescription;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public MotionTitleWrapper getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static FragmentSpecialSellersBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialSellersBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument defers attachment, so here parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.fragment_special_sellers_base, parent, false);
    // Calling with attachToParent true and a null parent fails with NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialSellersBaseBinding bind(@NonNull View rootView) {
    // Records the id of the current lookup so the failure path can report which view was missing.
    int id;
    // A break from any null check skips the return and lands on the exception. Views are checked
    // in declaration order, emptyImageList first and somethingWrongDescription last.
    missingId: {
      id = R.id.emptyImageList;
      ImageView emptyImageList = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageList == null) {
        break missingId;
      }

      id = R.id.emptyList;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.emptyListText;
      TextView emptyListText = ViewBindings.findChildViewById(rootView, id);
      if (emptyListText == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorScreen;
      LinearLayout errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sellersList;
      RecyclerView sellersList = ViewBindings.findChildViewById(rootView, id);
      if (sellersList == null) {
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

      // Casting the root here means a root of any other type throws ClassCastException before the
      // constructor runs.
      MotionTitleWrapper wrapper = (MotionTitleWrapper) rootView;

      return new FragmentSpecialSellersBaseBinding((MotionTitleWrapper) rootView, emptyImageList,
          emptyList, emptyListText, errorImage, errorScreen, progressBar, sellersList,
          somethingWrong, somethingWrongDescription, wrapper);
    }
    // getResourceName gives the full resource name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
