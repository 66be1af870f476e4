/*
 * Binds the category_item_layout tree: a LinearLayout root with an image and a name label found by
 * ID. inflate builds the tree without attaching it unless asked, then passes it to bind. bind
 * checks categoryImage before categoryName and throws NullPointerException on the first one
 * missing.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class CategoryItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryImage;

  @NonNull
  public final TextView categoryName;

  private CategoryItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryImage, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryImage = categoryImage;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps one path through bind whether
    // or not the caller attaches. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.category_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemLayoutBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // The throw below can be reached only through a break, and id then names the view that was not
    // found. For example, if only the image exists, id is R.id.categoryName.
    missingId: {
      id = R.id.categoryImage;
      ImageView categoryImage = ViewBindings.findChildViewById(rootView, id);
      if (categoryImage == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a LinearLayout; any other root type fails here with
      // ClassCastException.
      return new CategoryItemLayoutBinding((LinearLayout) rootView, categoryImage, categoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
