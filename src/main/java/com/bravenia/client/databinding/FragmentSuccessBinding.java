/*
 * Binds the success screen, a ConstraintLayout root with a back button and two result text views.
 * inflate builds the layout and calls bind, which finds the three children by id and throws with
 * the missing resource name if any is absent.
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

public final class FragmentSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView resultInfo;

  private FragmentSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView result, @NonNull TextView resultInfo) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.result = result;
    this.resultInfo = resultInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the check below, so the inflater only uses parent for layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_success, parent, false);
    // With attachToParent true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessBinding bind(@NonNull View rootView) {
    // Updated before each lookup; after a break it names the view that was not found.
    int id;
    // Lookups run in the order backButton, result, resultInfo, and the first null one ends the
    // block early.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.resultInfo;
      TextView resultInfo = ViewBindings.findChildViewById(rootView, id);
      if (resultInfo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentSuccessBinding((ConstraintLayout) rootView, backButton, result,
          resultInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
