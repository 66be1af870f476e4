/*
 * Binds the merchants screen layout, rooted at a ConstraintLayout, to typed references for a back
 * button, the merchant RecyclerView, a progress bar and a title. The one-argument inflate forwards
 * to the three-argument one with no parent. That overload inflates the layout, attaches it if
 * asked, and calls bind. bind checks the four IDs in a fixed order and throws on the first that
 * has no matching descendant, so a returned binding always has all fields set.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class FragmentMerchantsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView merchantsList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  private FragmentMerchantsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView merchantsList,
      @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.merchantsList = merchantsList;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMerchantsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMerchantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // this layout's root. Attaching is left to the addView call, which needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_merchants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMerchantsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Order matters only for the error message: the first absent ID in this sequence is the one
      // reported.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.merchantsList;
      // The lookup's result type is inferred from this variable. A view that carries this ID but
      // is not a RecyclerView throws ClassCastException instead of the missing-view error.
      RecyclerView merchantsList = ViewBindings.findChildViewById(rootView, id);
      if (merchantsList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentMerchantsBinding((ConstraintLayout) rootView, backButton, merchantsList,
          progressBar, title);
    }
    // With only title missing, every earlier lookup succeeds, id ends as R.id.title, and the
    // message ends in package:id/title form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
