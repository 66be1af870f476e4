/*
 * Holds typed references to the views of the seller-conflict dialog layout: a ScrollView root, two
 * LoadingButtons, two TextViews and an ImageView. An instance comes either from inflate, which
 * builds fragment_conflict_seller_dialog and hands its root to bind, or from bind called directly
 * on a root inflated elsewhere. bind resolves every child before the private constructor runs, so
 * each public field is non-null for as long as the instance lives. A layout that lacks any of the
 * five ids fails once, at bind time, with the missing id named, rather than at a later first use.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.button.LoadingButton;

public final class FragmentConflictSellerDialogBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed from View to
   * ScrollView so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LoadingButton cancel;

  @NonNull
  public final LoadingButton confirm;

  @NonNull
  public final TextView sellerConflictInfo;

  @NonNull
  public final TextView sellerConflictLabel;

  @NonNull
  public final ImageView topLine;

  private FragmentConflictSellerDialogBinding(@NonNull ScrollView rootView,
      @NonNull LoadingButton cancel, @NonNull LoadingButton confirm,
      @NonNull TextView sellerConflictInfo, @NonNull TextView sellerConflictLabel,
      @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.sellerConflictInfo = sellerConflictInfo;
    this.sellerConflictLabel = sellerConflictLabel;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConflictSellerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConflictSellerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // is done by addView below, which throws NullPointerException if attachToParent is true while
    // parent is null.
    View root = inflater.inflate(R.layout.fragment_conflict_seller_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConflictSellerDialogBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching, and a null result breaks out of this block with id
    // still holding that view's id; for example, if cancel is found but confirm is not, id is
    // R.id.confirm when the exception is built.
    missingId: {
      id = R.id.cancel;
      LoadingButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      LoadingButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.sellerConflictInfo;
      TextView sellerConflictInfo = ViewBindings.findChildViewById(rootView, id);
      if (sellerConflictInfo == null) {
        break missingId;
      }

      id = R.id.sellerConflictLabel;
      TextView sellerConflictLabel = ViewBindings.findChildViewById(rootView, id);
      if (sellerConflictLabel == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView; any other root type throws
      // ClassCastException here even after every child was found.
      return new FragmentConflictSellerDialogBinding((ScrollView) rootView, cancel, confirm,
          sellerConflictInfo, sellerConflictLabel, topLine);
    }
    // Turns the numeric id into its resource name so the exception message names the view that is
    // absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
