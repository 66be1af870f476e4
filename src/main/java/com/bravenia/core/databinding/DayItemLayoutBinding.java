/*
 * Binds day_item_layout, whose LinearLayout root holds seven day text views. inflate creates the
 * root, optionally adds it to a parent and calls bind. bind looks up the seven day views in
 * alphabetical order of their names and stops at the first missing one with a NullPointerException
 * naming it. Only after all seven are found does bind cast the root to LinearLayout. That one
 * object is then stored both as the root and as weekContainer.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

/**
 * Binding for day_item_layout. Its root LinearLayout is exposed both through getRoot and as
 * weekContainer; the seven day views are required.
 */
public final class DayItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView friday;

  @NonNull
  public final TextView monday;

  @NonNull
  public final TextView saturday;

  @NonNull
  public final TextView sunday;

  @NonNull
  public final TextView thursday;

  @NonNull
  public final TextView tuesday;

  @NonNull
  public final TextView wednesday;

  /**
   * Same object as rootView, reached through a second name.
   */
  @NonNull
  public final LinearLayout weekContainer;

  private DayItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView friday,
      @NonNull TextView monday, @NonNull TextView saturday, @NonNull TextView sunday,
      @NonNull TextView thursday, @NonNull TextView tuesday, @NonNull TextView wednesday,
      @NonNull LinearLayout weekContainer) {
    this.rootView = rootView;
    this.friday = friday;
    this.monday = monday;
    this.saturday = saturday;
    this.sunday = sunday;
    this.thursday = thursday;
    this.tuesday = tuesday;
    this.wednesday = wednesday;
    this.weekContainer = weekContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout parameters from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static DayItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false. With attachToParent true,
   * parent.addView is called on it.
   */
  @NonNull
  public static DayItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent supply layout parameters for
    // the root without adding it. Adding is left to the next step.
    View root = inflater.inflate(R.layout.day_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root itself, not parent, so getRoot returns the new LinearLayout.
    return bind(root);
  }

  @NonNull
  public static DayItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Example: if monday is found but saturday is missing, id is R.id.saturday at the break. The
    // four remaining days are then skipped.
    missingId: {
      id = R.id.friday;
      TextView friday = ViewBindings.findChildViewById(rootView, id);
      if (friday == null) {
        break missingId;
      }

      id = R.id.monday;
      TextView monday = ViewBindings.findChildViewById(rootView, id);
      if (monday == null) {
        break missingId;
      }

      id = R.id.saturday;
      TextView saturday = ViewBindings.findChildViewById(rootView, id);
      if (saturday == null) {
        break missingId;
      }

      id = R.id.sunday;
      TextView sunday = ViewBindings.findChildViewById(rootView, id);
      if (sunday == null) {
        break missingId;
      }

      id = R.id.thursday;
      TextView thursday = ViewBindings.findChildViewById(rootView, id);
      if (thursday == null) {
        break missingId;
      }

      id = R.id.tuesday;
      TextView tuesday = ViewBindings.findChildViewById(rootView, id);
      if (tuesday == null) {
        break missingId;
      }

      id = R.id.wednesday;
      TextView wednesday = ViewBindings.findChildViewById(rootView, id);
      if (wednesday == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast fails with a ClassCastException if
      // rootView is not a LinearLayout.
      LinearLayout weekContainer = (LinearLayout) rootView;

      // Casts the same rootView again, so getRoot() and weekContainer return one identical object.
      return new DayItemLayoutBinding((LinearLayout) rootView, friday, monday, saturday, sunday,
          thursday, tuesday, wednesday, weekContainer);
    }
    // Resolves the failed ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
