/*
 * Binds the fragment_address_success_dialog tree: a ScrollView root with three children, a success
 * image, a title label and a top line image. inflate optionally adds the new root to a parent
 * before calling bind. bind looks each child up by ID in declaration order and throws
 * NullPointerException naming the first one not found, so a binding never holds a null view.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class FragmentAddressSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView successImage;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ImageView topLine;

  private FragmentAddressSuccessDialogBinding(@NonNull ScrollView rootView,
      @NonNull ImageView successImage, @NonNull TextView titleLabel, @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.successImage = successImage;
    this.titleLabel = titleLabel;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is attached in the next step when
    // attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_address_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressSuccessDialogBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Only a break reaches the throw after this block. If titleLabel is missing, id holds
    // R.id.titleLabel and topLine is never looked up.
    missingId: {
      id = R.id.successImage;
      ImageView successImage = ViewBindings.findChildViewById(rootView, id);
      if (successImage == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root other than ScrollView throws
      // ClassCastException here.
      return new FragmentAddressSuccessDialogBinding((ScrollView) rootView, successImage, titleLabel,
          topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
