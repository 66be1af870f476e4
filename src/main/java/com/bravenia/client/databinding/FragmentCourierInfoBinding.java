/*
 * Gives typed access to the courier-info layout: a LinearLayout root holding two LoadingButtons, a
 * TextView and an ImageView. inflate builds fragment_courier_info and passes the root to bind, and
 * bind can also wrap a root that was inflated by other means. All four children are looked up
 * before construction, so no public field is ever null on a built instance. If one is absent, bind
 * throws NullPointerException whose message holds the resource name of the first id not found.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.button.LoadingButton;

public final class FragmentCourierInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton callCourierButton;

  @NonNull
  public final LoadingButton closeButton;

  @NonNull
  public final TextView courierName;

  @NonNull
  public final ImageView topLine;

  /**
   * Called only from bind, after every argument has been checked for null.
   */
  private FragmentCourierInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton callCourierButton, @NonNull LoadingButton closeButton,
      @NonNull TextView courierName, @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.callCourierButton = callCourierButton;
    this.closeButton = closeButton;
    this.courierName = courierName;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCourierInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCourierInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent only shapes layout params, and the
    // manual addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_courier_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCourierInfoBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in a fixed order, callCourierButton first and topLine last, and stop at the
    // first miss; a layout lacking both closeButton and topLine reports only closeButton.
    missingId: {
      id = R.id.callCourierButton;
      LoadingButton callCourierButton = ViewBindings.findChildViewById(rootView, id);
      if (callCourierButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      LoadingButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.courierName;
      TextView courierName = ViewBindings.findChildViewById(rootView, id);
      if (courierName == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout; a root of another type throws ClassCastException.
      return new FragmentCourierInfoBinding((LinearLayout) rootView, callCourierButton, closeButton,
          courierName, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
