/*
 * Binds fragment_legal_documents, whose root is a MotionTitleWrapper containing the documents
 * RecyclerView. inflate creates the root, adds it to a parent only on request, and binds it. bind
 * finds the list by ID or throws a NullPointerException naming it. It then casts the root to
 * MotionTitleWrapper and stores that same object as both root and wrapper.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;
import com.bravenia.core.view.MotionTitleWrapper;

/**
 * Holds the views of fragment_legal_documents. The MotionTitleWrapper root doubles as wrapper, and
 * the document list is required.
 */
public final class FragmentLegalDocumentsBinding implements ViewBinding {
  @NonNull
  private final MotionTitleWrapper rootView;

  @NonNull
  public final RecyclerView documentsList;

  @NonNull
  public final MotionTitleWrapper wrapper;

  private FragmentLegalDocumentsBinding(@NonNull MotionTitleWrapper rootView,
      @NonNull RecyclerView documentsList, @NonNull MotionTitleWrapper wrapper) {
    this.rootView = rootView;
    this.documentsList = documentsList;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public MotionTitleWrapper getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is detached and has no layout parameters from a
   * container.
   */
  @NonNull
  public static FragmentLegalDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called on it.
   */
  @NonNull
  public static FragmentLegalDocumentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters here, but attaching is deferred to the addView call below.
    View root = inflater.inflate(R.layout.fragment_legal_documents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalDocumentsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required lookup. If it fails, id is R.id.documentsList and the throw below names
      // it.
      id = R.id.documentsList;
      RecyclerView documentsList = ViewBindings.findChildViewById(rootView, id);
      if (documentsList == null) {
        break missingId;
      }

      // Reached only after the list is found. A ClassCastException follows if rootView is not a
      // MotionTitleWrapper.
      MotionTitleWrapper wrapper = (MotionTitleWrapper) rootView;

      // Same cast again, so getRoot() and wrapper are one object.
      return new FragmentLegalDocumentsBinding((MotionTitleWrapper) rootView, documentsList,
          wrapper);
    }
    // Resolves the ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
