/*
 * Binds a row layout whose root is a LinearLayout holding one TextView. Either inflate overload
 * creates the row as a detached view, and bind then finds the TextView by ID.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

public final class DocumentItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView documentTitleTv;

  private DocumentItemRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView documentTitleTv) {
    this.rootView = rootView;
    this.documentTitleTv = documentTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. The row is attached below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.document_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentItemRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.documentTitleTv;
      TextView documentTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (documentTitleTv == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout; any other class throws
      // ClassCastException.
      return new DocumentItemRowBinding((LinearLayout) rootView, documentTitleTv);
    }
    // With a single lookup, id here can only be R.id.documentTitleTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
