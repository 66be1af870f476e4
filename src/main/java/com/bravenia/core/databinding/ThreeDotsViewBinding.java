/*
 * Wraps the single TextView of the three-dots layout. With no ids inside, the binding holds only
 * the root, and bind just checks it and casts it.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bravenia.core.R;

/**
 * The three_dots_view layout is a single TextView with no id, so this binding holds only its root.
 */
public final class ThreeDotsViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ThreeDotsViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeDotsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeDotsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the TextView itself comes back, with layout params from
    // parent when one is given; attaching is a separate addView.
    View root = inflater.inflate(R.layout.three_dots_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeDotsViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView fails here with a ClassCastException.
    return new ThreeDotsViewBinding((TextView) rootView);
  }
}
