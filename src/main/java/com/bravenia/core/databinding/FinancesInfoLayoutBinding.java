/*
 * Binds five child views of a finances layout that inflate places straight into the caller's
 * parent, which then becomes the binding's root. bind finds each view by ID in order. It either
 * builds the binding with all five or throws a NullPointerException naming the first ID it could
 * not find.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

public final class FinancesInfoLayoutBinding implements ViewBinding {
  /**
   * The caller's parent after inflate, or whatever view bind received; never cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView forwardIcon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView money;

  /**
   * Plain View, so a view of any class under R.id.separator satisfies the lookup.
   */
  @NonNull
  public final View separator;

  private FinancesInfoLayoutBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull ImageView forwardIcon, @NonNull TextView label, @NonNull TextView money,
      @NonNull View separator) {
    this.rootView = rootView;
    this.description = description;
    this.forwardIcon = forwardIcon;
    this.label = label;
    this.money = money;
    this.separator = separator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FinancesInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload attaches the new views to parent, and bind then searches parent's children for
    // them.
    inflater.inflate(R.layout.finances_info_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FinancesInfoLayoutBinding bind(@NonNull View rootView) {
    // Assigned before every lookup, so a break leaves the failing ID here.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.forwardIcon;
      ImageView forwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (forwardIcon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new FinancesInfoLayoutBinding(rootView, description, forwardIcon, label, money,
          separator);
    }
    // Example: if money is absent, description, forwardIcon and label are found and the money
    // lookup breaks. The message then ends with the resource name of R.id.money.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
