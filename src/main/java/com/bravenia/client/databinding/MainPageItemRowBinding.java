/*
 * Gives typed access to the image and text view inside the main_page_item_row layout. Callers
 * either inflate the layout through an inflate overload, which always ends in bind, or hand an
 * already inflated row straight to bind. bind looks up both children by id and throws if either is
 * absent, so every returned instance holds non-null references.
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

public final class MainPageItemRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemName;

  private MainPageItemRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemImage,
      @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPageItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainPageItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the row; attaching
    // is done separately below. A true attachToParent therefore needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.main_page_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPageItemRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.itemImage;
      // The lookup searches the root's descendants. It fails only when no view has this id; a view
      // of another type under the id throws ClassCastException on assignment instead.
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // This line is reached only when both lookups succeed. The root itself must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new MainPageItemRowBinding((ConstraintLayout) rootView, itemImage, itemName);
    }
    // Example: if itemImage is found but itemName is not, id still holds R.id.itemName here, so
    // the message ends with the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
