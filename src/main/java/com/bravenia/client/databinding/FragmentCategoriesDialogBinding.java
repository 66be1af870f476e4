/*
 * Binds the fragment_categories_dialog tree: a FrameLayout root with a LoadingButton to cancel, a
 * RecyclerView of categories and a top line image. inflate produces the tree, attaches it to a
 * parent only on request and calls bind. bind resolves cancel, categoriesList and topLine in that
 * order and throws NullPointerException naming the first absent ID.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.button.LoadingButton;

public final class FragmentCategoriesDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoadingButton cancel;

  @NonNull
  public final RecyclerView categoriesList;

  @NonNull
  public final ImageView topLine;

  private FragmentCategoriesDialogBinding(@NonNull FrameLayout rootView,
      @NonNull LoadingButton cancel, @NonNull RecyclerView categoriesList,
      @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.categoriesList = categoriesList;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attachment follows as a separate
    // addView, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_categories_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesDialogBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Each null lookup breaks out with id still set. So a missing categoriesList yields its
    // resource name in the exception, and topLine is skipped.
    missingId: {
      id = R.id.cancel;
      LoadingButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.categoriesList;
      RecyclerView categoriesList = ViewBindings.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Casting assumes a FrameLayout root; any other root type throws ClassCastException.
      return new FragmentCategoriesDialogBinding((FrameLayout) rootView, cancel, categoriesList,
          topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
