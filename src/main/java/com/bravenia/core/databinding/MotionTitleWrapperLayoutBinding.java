/*
 * Holds typed references to seven views of a layout that inflate adds straight into the caller's
 * parent: a back button, an end action TextView, an end image, a ConstraintLayout container, an
 * openPdf image, a separator and a title. inflate rejects a null parent, adds the layout's views
 * to it and then binds against that parent, so the root is a view the caller already owns. bind
 * searches for the seven IDs in order, and if any is absent it throws a NullPointerException
 * naming the first one.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

public final class MotionTitleWrapperLayoutBinding implements ViewBinding {
  /**
   * Set to the parent by inflate, so getRoot returns the caller's view and not a new one.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView endActionButton;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final ConstraintLayout motionContentContainer;

  @NonNull
  public final ImageView openPdf;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  private MotionTitleWrapperLayoutBinding(@NonNull View rootView, @NonNull ImageView backButton,
      @NonNull TextView endActionButton, @NonNull ImageView endImage,
      @NonNull ConstraintLayout motionContentContainer, @NonNull ImageView openPdf,
      @NonNull View separator, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.endActionButton = endActionButton;
    this.endImage = endImage;
    this.motionContentContainer = motionContentContainer;
    this.openPdf = openPdf;
    this.separator = separator;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MotionTitleWrapperLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message parent before any inflation
    // takes place.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The parent is non-null, so this overload attaches the inflated views to it; the return value
    // is not needed because bind searches parent.
    inflater.inflate(R.layout.motion_title_wrapper_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static MotionTitleWrapperLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.endActionButton;
      TextView endActionButton = ViewBindings.findChildViewById(rootView, id);
      if (endActionButton == null) {
        break missingId;
      }

      id = R.id.endImage;
      ImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = R.id.motionContentContainer;
      // If the view with this ID is not a ConstraintLayout, the cast fails with
      // ClassCastException, and that differs from the missing-view exception.
      ConstraintLayout motionContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (motionContentContainer == null) {
        break missingId;
      }

      id = R.id.openPdf;
      ImageView openPdf = ViewBindings.findChildViewById(rootView, id);
      if (openPdf == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is looked up as a plain View, so a view of any class with this ID is accepted.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MotionTitleWrapperLayoutBinding(rootView, backButton, endActionButton, endImage,
          motionContentContainer, openPdf, separator, title);
    }
    // Example: if backButton, endActionButton and endImage are found but motionContentContainer is
    // not, id is R.id.motionContentContainer and only that name is reported, even if later IDs are
    // also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
