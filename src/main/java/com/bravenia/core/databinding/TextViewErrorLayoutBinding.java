/*
 * Binds the six child views of a merged text-with-error layout: an input container, a placeholder,
 * a selected item text, an end image, a bottom line and an error text. inflate adds the children
 * into the caller's parent and hands that parent to bind, so the parent becomes the root. bind
 * resolves the ids one after another and builds the binding only once all six are found.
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

/**
 * Binding for text_view_error_layout, a <merge> layout. Its views are added straight into the
 * parent passed to inflate, and that parent is the binding root.
 */
public final class TextViewErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final TextView placeholder;

  @NonNull
  public final TextView selectedSpinnerItem;

  private TextViewErrorLayoutBinding(@NonNull View rootView, @NonNull View bottomLine,
      @NonNull ImageView endImage, @NonNull TextView errorText,
      @NonNull ConstraintLayout inputContainer, @NonNull TextView placeholder,
      @NonNull TextView selectedSpinnerItem) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.endImage = endImage;
    this.errorText = errorText;
    this.inputContainer = inputContainer;
    this.placeholder = placeholder;
    this.selectedSpinnerItem = selectedSpinnerItem;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextViewErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which a merge layout requires; its return value
    // is not used because the parent is the root.
    inflater.inflate(R.layout.text_view_error_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TextViewErrorLayoutBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on a break it names the view that was missing; the first
    // missing id wins even if later ones are missing too.
    int id;
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.endImage;
      // The assignment casts the found view to ImageView, so a view that has this id but another
      // type ends in a ClassCastException rather than the missing-id exception.
      ImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.placeholder;
      TextView placeholder = ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.selectedSpinnerItem;
      TextView selectedSpinnerItem = ViewBindings.findChildViewById(rootView, id);
      if (selectedSpinnerItem == null) {
        break missingId;
      }

      return new TextViewErrorLayoutBinding(rootView, bottomLine, endImage, errorText,
          inputContainer, placeholder, selectedSpinnerItem);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
