/*
 * Inflates or wraps the order-history layout and exposes its nine required child views as typed
 * final fields. Both inflate overloads end in bind, which looks up every child by id inside the
 * root and throws a NullPointerException naming the first one it cannot find; otherwise it passes
 * all of them to the private constructor. Because only bind creates instances, a returned binding
 * always holds non-null views, and getRoot returns the same ConstraintLayout that bind received.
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

public final class FragmentOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public final TextView noDeliveryDescription;

  @NonNull
  public final TextView noDeliveryTitle;

  @NonNull
  public final RecyclerView orderList;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentOrderHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView emptyImageList, @NonNull LinearLayout emptyList,
      @NonNull TextView emptyListText, @NonNull ImageView errorImage,
      @NonNull LinearLayout errorScreen, @NonNull TextView noDeliveryDescription,
      @NonNull TextView noDeliveryTitle, @NonNull RecyclerView orderList,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.emptyImageList = emptyImageList;
    this.emptyList = emptyList;
    this.emptyListText = emptyListText;
    this.errorImage = errorImage;
    this.errorScreen = errorScreen;
    this.noDeliveryDescription = noDeliveryDescription;
    this.noDeliveryTitle = noDeliveryTitle;
    this.orderList = orderList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout params from a container
    // and has no parent until the caller adds getRoot somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true, so it returns the
    // layout's own root and not the parent; the parent only supplies layout params, and addView
    // does the attaching.
    View root = inflater.inflate(R.layout.fragment_order_history, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers that
    // attach must pass a container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderHistoryBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be reported.
    int id;
    // The checks run in a fixed order and stop at the first null, so if both errorImage and
    // orderList were absent the message would name errorImage.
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

      id = R.id.orderList;
      RecyclerView orderList = ViewBindings.findChildViewById(rootView, id);
      if (orderList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view exception.
      return new FragmentOrderHistoryBinding((ConstraintLayout) rootView, emptyImageList,
          emptyList, emptyListText, errorImage, errorScreen, noDeliveryDescription,
          noDeliveryTitle, orderList, progressBar);
    }
    // getResourceName turns the last id tried into a full resource name, so a missing progress bar
    // gives a message ending in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
