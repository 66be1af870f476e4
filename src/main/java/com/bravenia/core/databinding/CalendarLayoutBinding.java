/*
 * Collects the two arrow images, the date text and the days RecyclerView of calendar_layout.
 * inflate merges the layout into the parent and calls bind on it. bind finds each of the four
 * views by ID in turn and builds the binding only when all of them exist. Otherwise it reports the
 * first missing ID through a NullPointerException. The binding keeps only references to views and
 * holds no other state.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

/**
 * Binding for calendar_layout, a <merge> layout. Its views are added straight into the parent
 * passed to inflate, and that parent is the binding root.
 */
public final class CalendarLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrowLeft;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final TextView date;

  @NonNull
  public final RecyclerView days;

  private CalendarLayoutBinding(@NonNull View rootView, @NonNull ImageView arrowLeft,
      @NonNull ImageView arrowRight, @NonNull TextView date, @NonNull RecyclerView days) {
    this.rootView = rootView;
    this.arrowLeft = arrowLeft;
    this.arrowRight = arrowRight;
    this.date = date;
    this.days = days;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The parent given here becomes the binding root, so getRoot returns the caller's own container,
   * not a new view.
   */
  @NonNull
  public static CalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards the merge inflate, which cannot run without a parent to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.calendar_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CalendarLayoutBinding bind(@NonNull View rootView) {
    // Updated just before every lookup; after a break it tells the code below which view was
    // absent.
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

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // Looked up last, so it is reached only once both arrows and the date were found. If only
      // days is missing, the message names days.
      id = R.id.days;
      RecyclerView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      return new CalendarLayoutBinding(rootView, arrowLeft, arrowRight, date, days);
    }
    // Resolves the int ID to its resource name so that the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
