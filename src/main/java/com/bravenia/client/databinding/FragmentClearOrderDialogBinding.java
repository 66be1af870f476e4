/*
 * Binds the fragment_clear_order_dialog tree: a LinearLayout root with two TextViews, cancel and
 * emptyBasket. inflate optionally attaches the new root to a parent and then calls bind. bind
 * finds cancel before emptyBasket and throws NullPointerException naming whichever is missing
 * first.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class FragmentClearOrderDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView emptyBasket;

  private FragmentClearOrderDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView emptyBasket) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.emptyBasket = emptyBasket;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClearOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling with a null parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClearOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation through addView, so bind always gets the inflated root. A
    // true flag with a null parent throws at that call.
    View root = inflater.inflate(R.layout.fragment_clear_order_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClearOrderDialogBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // The error path below is reachable only through a break. If cancel is missing, id stays
    // R.id.cancel at the break and emptyBasket is never looked up.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.emptyBasket;
      TextView emptyBasket = ViewBindings.findChildViewById(rootView, id);
      if (emptyBasket == null) {
        break missingId;
      }

      return new FragmentClearOrderDialogBinding((LinearLayout) rootView, cancel, emptyBasket);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
