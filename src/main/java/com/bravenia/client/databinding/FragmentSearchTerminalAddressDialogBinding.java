/*
 * Binds the fragment_search_terminal_address_dialog layout, whose root is a FrameLayout, to typed
 * references for five of its views. inflate reads the layout and passes the root to bind. bind
 * finds the views one after another and returns a binding only when every one exists; otherwise it
 * throws with the name of the first absent id.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.button.LoadingButton;
import com.bravenia.core.view.edittext.SearchEditText;
import com.bravenia.core.view.recycler.RecyclerBottomFadeView;

public final class FragmentSearchTerminalAddressDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerBottomFadeView addressList;

  @NonNull
  public final LoadingButton cancel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SearchEditText searchEditText;

  @NonNull
  public final ImageView topLine;

  private FragmentSearchTerminalAddressDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerBottomFadeView addressList, @NonNull LoadingButton cancel,
      @NonNull ProgressBar progressBar, @NonNull SearchEditText searchEditText,
      @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.addressList = addressList;
    this.cancel = cancel;
    this.progressBar = progressBar;
    this.searchEditText = searchEditText;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchTerminalAddressDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchTerminalAddressDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView does it afterwards, so a null parent with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_search_terminal_address_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchTerminalAddressDialogBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The lookup order is addressList, cancel, progressBar, searchEditText, topLine. This order
    // decides which id is reported when several are absent: if both cancel and topLine are
    // missing, only cancel is named.
    missingId: {
      id = R.id.addressList;
      RecyclerBottomFadeView addressList = ViewBindings.findChildViewById(rootView, id);
      if (addressList == null) {
        break missingId;
      }

      id = R.id.cancel;
      // Here the view under cancel is a LoadingButton, while the search product layout uses a
      // TextView under the same id. Each binding assigns the view to the type its own layout
      // declares, and a mismatch throws a ClassCastException.
      LoadingButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      SearchEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // All five views were found. rootView must be a FrameLayout or this cast throws a
      // ClassCastException.
      return new FragmentSearchTerminalAddressDialogBinding((FrameLayout) rootView, addressList,
          cancel, progressBar, searchEditText, topLine);
    }
    // Runs only after a break; the message is built from the resource name of the id that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
