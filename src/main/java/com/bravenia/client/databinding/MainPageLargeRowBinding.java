/*
 * Gives typed access to the description text, image and name text inside the main_page_large_row
 * layout. The one-argument inflate passes no parent and no attachment to the three-argument
 * inflate. That overload inflates, optionally adds the row to the parent, then passes the root to
 * bind. bind resolves the three children in a fixed order and either builds the binding or throws,
 * naming the first missing id.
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

public final class MainPageLargeRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  private MainPageLargeRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemDescription, @NonNull ImageView itemImage, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemDescription = itemDescription;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageLargeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageLargeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the row is added by the addView call
    // below instead. That call requires parent to be non-null whenever the flag is true.
    View root = inflater.inflate(R.layout.main_page_large_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPageLargeRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in field order: description, image, name. If several views are missing, only
      // the first absent one is reported.
      id = R.id.itemDescription;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; a row with another root type throws
      // ClassCastException rather than the missing-view exception.
      return new MainPageLargeRowBinding((ConstraintLayout) rootView, itemDescription, itemImage,
          itemName);
    }
    // Example: if itemDescription is present but itemImage is not, id is R.id.itemImage when the
    // block is left. The full resource name of that id is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
