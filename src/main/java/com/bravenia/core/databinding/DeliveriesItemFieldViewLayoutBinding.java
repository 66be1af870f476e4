/*
 * Binds the distance, label and value text views of deliveries_item_field_view_layout. inflate
 * attaches the layout's views to the caller's parent and binds that parent. bind finds the three
 * views by ID in turn and builds the binding only when all three are present. Otherwise it throws
 * a NullPointerException naming the first one that is absent. The fields are final references
 * fixed at construction.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

/**
 * Binding for deliveries_item_field_view_layout, a <merge> layout. Its views are added straight
 * into the parent passed to inflate, and that parent is the binding root.
 */
public final class DeliveriesItemFieldViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView deliveriesDistance;

  @NonNull
  public final TextView deliveriesLabel;

  @NonNull
  public final TextView deliveriesValue;

  private DeliveriesItemFieldViewLayoutBinding(@NonNull View rootView,
      @NonNull TextView deliveriesDistance, @NonNull TextView deliveriesLabel,
      @NonNull TextView deliveriesValue) {
    this.rootView = rootView;
    this.deliveriesDistance = deliveriesDistance;
    this.deliveriesLabel = deliveriesLabel;
    this.deliveriesValue = deliveriesValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the merged views need a container; that container is also what
   * getRoot returns later.
   */
  @NonNull
  public static DeliveriesItemFieldViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check so the failure names "parent" rather than coming from inside
    // LayoutInflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent because a non-null root is given. The returned view is ignored, and bind
    // works on parent.
    inflater.inflate(R.layout.deliveries_item_field_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static DeliveriesItemFieldViewLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so that the code after the block knows which one
    // failed.
    int id;
    missingId: {
      id = R.id.deliveriesDistance;
      TextView deliveriesDistance = ViewBindings.findChildViewById(rootView, id);
      if (deliveriesDistance == null) {
        break missingId;
      }

      id = R.id.deliveriesLabel;
      TextView deliveriesLabel = ViewBindings.findChildViewById(rootView, id);
      if (deliveriesLabel == null) {
        break missingId;
      }

      // Checked last. Example: if the distance and label views exist but the value view does not,
      // the break leaves id at R.id.deliveriesValue.
      id = R.id.deliveriesValue;
      TextView deliveriesValue = ViewBindings.findChildViewById(rootView, id);
      if (deliveriesValue == null) {
        break missingId;
      }

      return new DeliveriesItemFieldViewLayoutBinding(rootView, deliveriesDistance, deliveriesLabel,
          deliveriesValue);
    }
    // Builds the exception message from the ID's resource name instead of its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
