/*
 * Binds the fragment_round_trip_info_dialog layout, whose root is a ScrollView, to four required
 * child views. The inflate overloads inflate the layout and call bind, which looks up the views in
 * a fixed order and throws, naming the id, at the first one missing. Only bind can construct an
 * instance, so every field is non-null.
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
import com.bravenia.core.view.button.LoadingButton;

public final class FragmentRoundTripInfoDialogBinding implements ViewBinding {
  /**
   * Root ScrollView returned by getRoot; it is not among the looked-up children.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LoadingButton confirm;

  @NonNull
  public final TextView roundTripInfo;

  @NonNull
  public final TextView roundTripInfoLabel;

  @NonNull
  public final ImageView topLine;

  /**
   * Private so that instances come only from bind after all four lookups have succeeded.
   */
  private FragmentRoundTripInfoDialogBinding(@NonNull ScrollView rootView,
      @NonNull LoadingButton confirm, @NonNull TextView roundTripInfo,
      @NonNull TextView roundTripInfoLabel, @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.roundTripInfo = roundTripInfo;
    this.roundTripInfoLabel = roundTripInfoLabel;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no container layout params are applied and nothing is attached.
   */
  @NonNull
  public static FragmentRoundTripInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params during inflation; attaching happens only when attachToParent
   * is true, and in that case parent must not be null.
   */
  @NonNull
  public static FragmentRoundTripInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_round_trip_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks confirm, roundTripInfo, roundTripInfoLabel and topLine in that order; if confirm and
   * topLine are both missing, only confirm is reported. A root that is not a ScrollView fails the
   * cast at construction.
   */
  @NonNull
  public static FragmentRoundTripInfoDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.confirm;
      LoadingButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.roundTripInfo;
      TextView roundTripInfo = ViewBindings.findChildViewById(rootView, id);
      if (roundTripInfo == null) {
        break missingId;
      }

      id = R.id.roundTripInfoLabel;
      TextView roundTripInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (roundTripInfoLabel == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      return new FragmentRoundTripInfoDialogBinding((ScrollView) rootView, confirm, roundTripInfo,
          roundTripInfoLabel, topLine);
    }
    // Turns the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
