/*
 * Exposes five views of a layout that is inflated straight into the caller's parent: two arrow
 * ImageViews, a RecyclerView, a TextView and a ConstraintLayout. inflate needs the parent, adds
 * the layout's views to it and binds against that parent, so getRoot returns the caller's own
 * view. bind resolves the IDs in the order arrowLeft, arrowRight, months, year, yearChooser and
 * stops at the first one it cannot find.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

public final class MonthPickerLayoutBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent rather than a view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final RecyclerView months;

  @NonNull
  public final TextView year;

  @NonNull
  public final ConstraintLayout yearChooser;

  private MonthPickerLayoutBinding(@NonNull View rootView, @NonNull ImageView arrowLeft,
      @NonNull ImageView arrowRight, @NonNull RecyclerView months, @NonNull TextView year,
      @NonNull ConstraintLayout yearChooser) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.months = months;
    this.year = year;
    this.yearChooser = yearChooser;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, this inflate overload attaches the new views to it. The returned
    // view is ignored and parent is searched instead.
    inflater.inflate(R.layout.month_picker_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MonthPickerLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.arrowLeft;
      ImageView arrowLeft = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeft == null) {
        break missingId;
      }

      id = R.id.arrowRight;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.months;
      // A view with this ID that is not a RecyclerView fails the implicit cast with
      // ClassCastException instead of being reported as missing.
      RecyclerView months = ViewBindings.findChildViewById(rootView, id);
      if (months == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      id = R.id.yearChooser;
      ConstraintLayout yearChooser = ViewBindings.findChildViewById(rootView, id);
      if (yearChooser == null) {
        break missingId;
      }

      return new MonthPickerLayoutBinding(rootView, arrowLeft, arrowRight, months, year,
          yearChooser);
    }
    // If both arrows are present but months is absent, id still holds R.id.months, so the message
    // ends with that resource name and not with year or yearChooser.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
