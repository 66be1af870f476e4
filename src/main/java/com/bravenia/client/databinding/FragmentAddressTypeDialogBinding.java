/*
 * Binds the fragment_address_type_dialog tree: a FrameLayout root holding a RecyclerView of
 * delivery types, a label and a top line image. inflate builds the tree, attaches it to a parent
 * only on request, then calls bind. bind resolves deliveryTypesList, label and topLine in that
 * order and throws NullPointerException with the resource name of the first ID it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class FragmentAddressTypeDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView deliveryTypesList;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView topLine;

  private FragmentAddressTypeDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView deliveryTypesList, @NonNull TextView label,
      @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.deliveryTypesList = deliveryTypesList;
    this.label = label;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddressTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root stays detached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddressTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately means bind always receives the inflated root
    // itself. With true, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_address_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddressTypeDialogBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // If deliveryTypesList is absent, the block exits at once with id equal to
    // R.id.deliveryTypesList, so label and topLine are not searched.
    missingId: {
      id = R.id.deliveryTypesList;
      RecyclerView deliveryTypesList = ViewBindings.findChildViewById(rootView, id);
      if (deliveryTypesList == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      return new FragmentAddressTypeDialogBinding((FrameLayout) rootView, deliveryTypesList, label,
          topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
