/*
 * Binds the success dialog layout: a ScrollView root holding a title, a round-trip info text, a
 * success image and a top-line image. inflate creates the tree and passes it to bind. Bind
 * resolves each of the four children by id and either returns a complete holder or throws naming
 * the first missing resource.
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

public final class FragmentSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView roundTripInfo;

  @NonNull
  public final ImageView successImage;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final ImageView topLine;

  private FragmentSuccessDialogBinding(@NonNull ScrollView rootView,
      @NonNull TextView roundTripInfo, @NonNull ImageView successImage,
      @NonNull TextView titleLabel, @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.roundTripInfo = roundTripInfo;
    this.successImage = successImage;
    this.titleLabel = titleLabel;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Produces an unattached root with no parent layout parameters.
   */
  @NonNull
  public static FragmentSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here; attachment happens below only on request, which still lets parent supply
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_success_dialog, parent, false);
    // Needs a non-null parent when true, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSuccessDialogBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the failure path knows which id was missing.
    int id;
    // A null lookup breaks to the exception; if topLine were the only absent view, id would hold
    // R.id.topLine there.
    missingId: {
      id = R.id.roundTripInfo;
      TextView roundTripInfo = ViewBindings.findChildViewById(rootView, id);
      if (roundTripInfo == null) {
        break missingId;
      }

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

      // Fails with ClassCastException unless the root view is a ScrollView.
      return new FragmentSuccessDialogBinding((ScrollView) rootView, roundTripInfo, successImage,
          titleLabel, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
