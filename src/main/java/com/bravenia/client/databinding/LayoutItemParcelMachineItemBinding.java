/*
 * Holds typed references to the parcel machine row's ConstraintLayout root, its location text and
 * its selection image. Both inflate overloads build the view and pass it to bind. bind looks up
 * each child once and, if either is absent, throws with the first missing id. Callers then read
 * the public fields instead of searching the view tree themselves.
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

/**
 * Binds layout_item_parcel_machine_item: a ConstraintLayout row with the machine name and a
 * selection mark, both required.
 */
public final class LayoutItemParcelMachineItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView location;

  @NonNull
  public final ImageView selected;

  /**
   * Private, so an instance exists only after bind has found every child.
   */
  private LayoutItemParcelMachineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView location, @NonNull ImageView selected) {
    this.rootView = rootView;
    this.location = location;
    this.selected = selected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemParcelMachineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemParcelMachineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that the parent, if any, can still supply layout params, then adds
    // the view only when asked; passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_item_parcel_machine_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemParcelMachineItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out leaves id on the first child not found. For
    // example, if location is found but selected is not, the exception names selected.
    missingId: {
      id = R.id.location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.selected;
      ImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      return new LayoutItemParcelMachineItemBinding((ConstraintLayout) rootView, location,
          selected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
