/*
 * Wraps the fragment_search_product layout in typed, non-null references to its root
 * ConstraintLayout and nine views below it. Either inflate overload inflates the layout and hands
 * the root to bind. bind looks each view up by id in a fixed order and builds the binding only
 * once all nine are found; otherwise it throws an exception that names the first id it could not
 * find. All fields are final and set once in the private constructor, so a binding always points
 * at the view tree it was bound to.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.edittext.SearchEditText;

public final class FragmentSearchProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView currentSearch;

  @NonNull
  public final ImageView emptyImageList;

  @NonNull
  public final LinearLayout emptyList;

  @NonNull
  public final TextView emptyListText;

  @NonNull
  public final TextView noResultFoundFor;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SearchEditText searchEditText;

  @NonNull
  public final ConstraintLayout searchEditTextContainer;

  private FragmentSearchProductBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull TextView currentSearch, @NonNull ImageView emptyImageList,
      @NonNull LinearLayout emptyList, @NonNull TextView emptyListText,
      @NonNull TextView noResultFoundFor, @NonNull RecyclerView recycler,
      @NonNull SearchEditText searchEditText, @NonNull ConstraintLayout searchEditTextContainer) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.currentSearch = currentSearch;
    this.emptyImageList = emptyImageList;
    this.emptyList = emptyList;
    this.emptyListText = emptyListText;
    this.noResultFoundFor = noResultFoundFor;
    this.recycler = recycler;
    this.searchEditText = searchEditText;
    this.searchEditTextContainer = searchEditTextContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when attachToParent is false, so the root's layout parameters are
    // built for that container. Attaching is done by hand below, so the parent must not be null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_search_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchProductBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that is missing.
    // For example, if cancel is found but currentSearch is not, the block exits with id equal to
    // R.id.currentSearch, and the later seven views are never looked up.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.currentSearch;
      TextView currentSearch = ViewBindings.findChildViewById(rootView, id);
      if (currentSearch == null) {
        break missingId;
      }

      id = R.id.emptyImageList;
      ImageView emptyImageList = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageList == null) {
        break missingId;
      }

      id = R.id.emptyList;
      LinearLayout emptyList = ViewBindings.findChildViewById(rootView, id);
      if (emptyList == null) {
        break missingId;
      }

      id = R.id.emptyListText;
      TextView emptyListText = ViewBindings.findChildViewById(rootView, id);
      if (emptyListText == null) {
        break missingId;
      }

      id = R.id.noResultFoundFor;
      TextView noResultFoundFor = ViewBindings.findChildViewById(rootView, id);
      if (noResultFoundFor == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      // The found view is assigned to the declared SearchEditText type, so a view of another class
      // under this id makes this line throw a ClassCastException.
      SearchEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchEditTextContainer;
      ConstraintLayout searchEditTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchEditTextContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. This cast throws a ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentSearchProductBinding((ConstraintLayout) rootView, cancel, currentSearch,
          emptyImageList, emptyList, emptyListText, noResultFoundFor, recycler, searchEditText,
          searchEditTextContainer);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // view instead of printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
