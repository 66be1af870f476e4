/*
 * Binds four child views of a summary layout inflated directly into a caller-supplied parent,
 * which serves as the root. bind resolves the views by ID in order and constructs the binding only
 * when all four exist. Otherwise it throws a NullPointerException carrying the resource name of
 * the first ID not found.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

public final class FinancesSummaryInfoLayoutBinding implements ViewBinding {
  /**
   * Set to parent by inflate or to the argument of bind, with no type check.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView labelDescription;

  @NonNull
  public final TextView value;

  private FinancesSummaryInfoLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout container, @NonNull TextView label,
      @NonNull TextView labelDescription, @NonNull TextView value) {
    this.rootView = rootView;
    this.container = container;
    this.label = label;
    this.labelDescription = labelDescription;
    this.value = value;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancesSummaryInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused before inflating, since the views need a parent to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent. The returned parent is not used because parent is
    // bound directly.
    inflater.inflate(R.layout.finances_summary_info_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FinancesSummaryInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.labelDescription;
      TextView labelDescription = ViewBindings.findChildViewById(rootView, id);
      if (labelDescription == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new FinancesSummaryInfoLayoutBinding(rootView, container, label, labelDescription,
          value);
    }
    // Example: with container and label present but labelDescription absent, id holds
    // R.id.labelDescription when the block is left, and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
