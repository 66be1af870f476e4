/*
 * Wraps a layout whose root is a FrameLayout and exposes no child views, so binding only checks
 * for null and casts the root.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravenia.core.R;

public final class ErrorLoadingRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ErrorLoadingRowBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLoadingRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorLoadingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached. parent supplies layout params and, when attachToParent is true, receives
    // the row through addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.error_loading_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLoadingRowBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException.
    return new ErrorLoadingRowBinding((FrameLayout) rootView);
  }
}
