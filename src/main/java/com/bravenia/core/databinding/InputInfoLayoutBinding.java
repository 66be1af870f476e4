/*
 * Binds the views of input_info_layout: a bottom line, start and end images, the input text and a
 * label. inflate adds the layout's views to the caller's parent and binds that parent. bind
 * resolves the five IDs in turn and constructs the binding only when all of them resolve.
 * Otherwise it throws a NullPointerException naming the first missing ID.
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
 * Binding for input_info_layout, a <merge> layout. Its views are added straight into the parent
 * passed to inflate, and that parent is the binding root.
 */
public final class InputInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as a plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final TextView inputText;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView startImage;

  private InputInfoLayoutBinding(@NonNull View rootView, @NonNull View bottomLine,
      @NonNull ImageView endImage, @NonNull TextView inputText, @NonNull TextView label,
      @NonNull ImageView startImage) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.endImage = endImage;
    this.inputText = inputText;
    this.label = label;
    this.startImage = startImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The returned binding's root is the caller's parent, which may hold views besides the five
   * bound here.
   */
  @NonNull
  public static InputInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A merge layout needs a parent to attach to, so null is rejected up front with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent, which bind then searches.
    inflater.inflate(R.layout.input_info_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static InputInfoLayoutBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it identifies the view that was
    // missing.
    int id;
    missingId: {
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

      id = R.id.inputText;
      TextView inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      // Example: if bottomLine, endImage and inputText are found but label is not, id is
      // R.id.label at the break and startImage is skipped.
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.startImage;
      ImageView startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      return new InputInfoLayoutBinding(rootView, bottomLine, endImage, inputText, label,
          startImage);
    }
    // Converts the int ID into its resource name, of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw is the only exit when a view is missing, so no binding is ever built with a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
