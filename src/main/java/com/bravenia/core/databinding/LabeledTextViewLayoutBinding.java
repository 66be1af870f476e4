/*
 * Turns the children of labeled_text_view_layout into typed, non-null fields. inflate attaches
 * those children to the given parent and then calls bind on that parent. bind looks up bottomLine,
 * endImage, label and text in that order, and builds the binding only when all four are found. The
 * first id that cannot be found stops the lookup and is reported by resource name in a
 * NullPointerException, so a binding never exists with a missing view.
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

/**
 * Binding for labeled_text_view_layout, a <merge> layout. Its views are added straight into the
 * parent passed to inflate, and that parent is the binding root.
 */
public final class LabeledTextViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView text;

  private LabeledTextViewLayoutBinding(@NonNull View rootView, @NonNull View bottomLine,
      @NonNull ImageView endImage, @NonNull TextView label, @NonNull TextView text) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.endImage = endImage;
    this.label = label;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledTextViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so a null parent is refused here with an exception
    // that names the argument, before LayoutInflater can fail on a merge layout that has nothing
    // to attach to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.labeled_text_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static LabeledTextViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that, after a break, it still holds the id that was
      // not found.
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.endImage;
      ImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LabeledTextViewLayoutBinding(rootView, bottomLine, endImage, label, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
