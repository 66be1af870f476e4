/*
 * Gives typed references into fragment_shopping_cart, whose root is a MotionTitleWrapper. The
 * twelve views below the root cover empty-list, error and no-delivery texts and images, a checkout
 * LoadingButton, a ProgressBar and a RecyclerBottomFadeView list. Either inflate overload hands
 * the root to bind, which checks the twelve ids in order and throws naming the first absent one.
 * wrapper is the root itself rather than a view below it, so it and getRoot return the same
 * object. Fields are final and assigned once in the private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.MotionTitleWrapper;
import com.bravenia.core.view.button.LoadingButton;
import com.bravenia.core.view.recycler.RecyclerBottomFadeView;

public final class FragmentShoppingCartBinding implements ViewBinding {
  @NonNull
  private final MotionTitleWrapper rootView;

  @NonNull
  public final ImageView emptyImageList;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final LinearLayout errorScreen;

  @NonNull
  public final LoadingButton goToCheckout;

  @NonNull
  public final TextView noDeliveryDescription;

  @NonNull
  public final TextView noDeliveryTitle;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as the project's RecyclerBottomFadeView, so the view under this id must be of that class
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final RecyclerBottomFadeView shoppingCartRecycler;

  @NonNull
  public final TextView somethingWrong;

  @NonNull
  public final TextView somethingWrongDescription;

  @NonNull
  public final MotionTitleWrapper wrapper;

  private FragmentShoppingCartBinding(@NonNull MotionTitleWrapper rootView,
      @NonNull ImageView emptyImageList, @NonNull LinearLayout emptyList,
      @NonNull ImageView errorImage, @NonNull TextView errorMessage,
      @NonNull LinearLayout errorScreen, @NonNull LoadingButton goToCheckout,
      @NonNull TextView noDeliveryDescription, @NonNull TextView noDeliveryTitle,
      @NonNull ProgressBar progressBar, @NonNull RecyclerBottomFadeView shoppingCartRecycler,
      @NonNull TextView somethingWrong, @NonNull TextView somethingWrongDescription,
      @NonNull MotionTitleWrapper wrapper) {
    this.rootView = rootView;
    this.emptyImageList = emptyImageList;
    this.emptyList = emptyList;
    this.errorImage = errorImage;
    this.errorMessage = errorMessage;
    this.errorScreen = errorScreen;
    this.goToCheckout = goToCheckout;
    this.noDeliveryDescription = noDeliveryDescription;
    this.noDeliveryTitle = noDeliveryTitle;
    this.progressBar = progressBar;
    this.shoppingCartRecycler = shoppingCartRecycler;
    this.somethingWrong = somethingWrong;
    this.somethingWrongDescription = somethingWrongDescription;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public MotionTitleWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is returned detached and
    // without layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; the addView step below does, and it requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_shopping_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingCartBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The order only affects what is reported. For example, if errorImage and progressBar are both
    // missing, the break happens at errorImage, so only that name appears in the exception.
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

      id = R.id.goToCheckout;
      // Assigning to LoadingButton makes a view of another class under goToCheckout fail with a
      // ClassCastException instead of being skipped.
      LoadingButton goToCheckout = ViewBindings.findChildViewById(rootView, id);
      if (goToCheckout == null) {
        break missingId;
      }

      id = R.id.noDeliveryDescription;
      TextView noDeliveryDescription = ViewBindings.findChildViewById(rootView, id);
      if (noDeliveryDescription == null) {
        break missingId;
      }

      id = R.id.noDeliveryTitle;
      TextView noDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shoppingCartRecycler;
      // Reached only if the nine views before it were all found.
      RecyclerBottomFadeView shoppingCartRecycler = ViewBindings.findChildViewById(rootView, id);
      if (shoppingCartRecycler == null) {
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

      // Casts the root instead of searching for it; both the rootView and wrapper arguments below
      // come from this same object.
      MotionTitleWrapper wrapper = (MotionTitleWrapper) rootView;

      return new FragmentShoppingCartBinding((MotionTitleWrapper) rootView, emptyImageList,
          emptyList, errorImage, errorMessage, errorScreen, goToCheckout, noDeliveryDescription,
          noDeliveryTitle, progressBar, shoppingCartRecycler, somethingWrong,
          somethingWrongDescription, wrapper);
    }
    // Runs only after a break. getResourceName converts id into its full resource name, which is
    // added to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
