/*
 * Binds the merchants dialog layout, rooted at a FrameLayout, to typed references for a label, the
 * merchant RecyclerView, a progress bar and a top-line image. inflate creates the tree unattached,
 * adds it to the given parent on request, and calls bind. bind searches the root's descendants for
 * each of the four IDs in order. It constructs the binding only if all are found, and otherwise
 * throws naming the first absent one.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class FragmentMerchantsDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final RecyclerView merchantsList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView topLine;

  private FragmentMerchantsDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView label,
      @NonNull RecyclerView merchantsList, @NonNull ProgressBar progressBar,
      @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.label = label;
    this.merchantsList = merchantsList;
    this.progressBar = progressBar;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMerchantsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params.
    // Whoever adds the view later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMerchantsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the returned view is the layout root. The
    // manual addView that follows needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.fragment_merchants_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMerchantsDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.merchantsList;
      RecyclerView merchantsList = ViewBindings.findChildViewById(rootView, id);
      if (merchantsList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. It is the same object returned later by
      // getRoot.
      return new FragmentMerchantsDialogBinding((FrameLayout) rootView, label, merchantsList,
          progressBar, topLine);
    }
    // getResourceName yields the full package:type/entry form. For example, a layout without
    // topLine gives a message ending in id/topLine. An ID with no resource name would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
