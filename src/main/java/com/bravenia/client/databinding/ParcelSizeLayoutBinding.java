/*
 * Wraps the parcel_size_layout layout, a FrameLayout root holding one required TextView, sizeName.
 * The inflate methods build the view tree and pass it to bind, which looks up the child by id.
 * bind either returns a binding with every field set or throws, so callers never see a partly
 * filled binding.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class ParcelSizeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView sizeName;

  private ParcelSizeLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView sizeName) {
    this.rootView = rootView;
    this.sizeName = sizeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParcelSizeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParcelSizeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root; the parent, if given,
    // only supplies layout params for that root.
    View root = inflater.inflate(R.layout.parcel_size_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParcelSizeLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.sizeName;
      // The lookup searches rootView's descendants for the id and yields null when it is absent; a
      // child of another view type fails the cast with ClassCastException instead.
      TextView sizeName = ViewBindings.findChildViewById(rootView, id);
      if (sizeName == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root that is not a FrameLayout throws
      // ClassCastException here rather than a missing-view error.
      return new ParcelSizeLayoutBinding((FrameLayout) rootView, sizeName);
    }
    // Only reached through the break, so id holds the lookup that failed; getResourceName turns it
    // into the package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
