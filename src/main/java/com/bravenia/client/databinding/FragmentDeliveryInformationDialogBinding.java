/*
 * Provides typed references to the delivery-information dialog layout: a FrameLayout root holding
 * two ImageViews and six TextViews. inflate builds fragment_delivery_information_dialog and passes
 * its root to bind, while bind can also wrap a root inflated elsewhere. All eight children are
 * found before the private constructor runs, so each public field is non-null on a built instance,
 * and getRoot returns the root typed as FrameLayout. A layout missing any child makes bind throw
 * NullPointerException carrying the resource name of the first id not found.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class FragmentDeliveryInformationDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final TextView deliveryLabel;

  @NonNull
  public final TextView deliveryProcessFirst;

  @NonNull
  public final TextView deliveryProcessSecond;

  @NonNull
  public final TextView deliveryProcessThird;

  @NonNull
  public final TextView deliveryRadius;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView topLine;

  /**
   * Reached only from bind with arguments already checked for null. Six parameters are TextViews,
   * so passing two of them in the wrong order would compile and swap fields silently.
   */
  private FragmentDeliveryInformationDialogBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView carImage, @NonNull TextView deliveryLabel,
      @NonNull TextView deliveryProcessFirst, @NonNull TextView deliveryProcessSecond,
      @NonNull TextView deliveryProcessThird, @NonNull TextView deliveryRadius,
      @NonNull TextView title, @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.carImage = carImage;
    this.deliveryLabel = deliveryLabel;
    this.deliveryProcessFirst = deliveryProcessFirst;
    this.deliveryProcessSecond = deliveryProcessSecond;
    this.deliveryProcessThird = deliveryProcessThird;
    this.deliveryRadius = deliveryRadius;
    this.title = title;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeliveryInformationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeliveryInformationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; parent only provides layout params, and attaching
    // happens through addView below, which throws NullPointerException when attachToParent is true
    // and parent is null.
    View root = inflater.inflate(R.layout.fragment_delivery_information_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeliveryInformationDialogBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups go from carImage to topLine and stop at the first null, leaving id on that view; for
    // example, if deliveryProcessFirst and deliveryProcessSecond are found but
    // deliveryProcessThird is not, the exception names deliveryProcessThird and nothing after it
    // is searched.
    missingId: {
      id = R.id.carImage;
      ImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.deliveryLabel;
      TextView deliveryLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveryLabel == null) {
        break missingId;
      }

      id = R.id.deliveryProcessFirst;
      TextView deliveryProcessFirst = ViewBindings.findChildViewById(rootView, id);
      if (deliveryProcessFirst == null) {
        break missingId;
      }

      id = R.id.deliveryProcessSecond;
      TextView deliveryProcessSecond = ViewBindings.findChildViewById(rootView, id);
      if (deliveryProcessSecond == null) {
        break missingId;
      }

      id = R.id.deliveryProcessThird;
      TextView deliveryProcessThird = ViewBindings.findChildViewById(rootView, id);
      if (deliveryProcessThird == null) {
        break missingId;
      }

      id = R.id.deliveryRadius;
      TextView deliveryRadius = ViewBindings.findChildViewById(rootView, id);
      if (deliveryRadius == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here after
      // every child lookup has succeeded.
      return new FragmentDeliveryInformationDialogBinding((FrameLayout) rootView, carImage,
          deliveryLabel, deliveryProcessFirst, deliveryProcessSecond, deliveryProcessThird,
          deliveryRadius, title, topLine);
    }
    // Converts the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
