/*
 * Provides typed access to the six views of search_edit_text_layout. inflate attaches the layout's
 * children to the given parent and passes that parent to bind, which resolves addressPin,
 * clearText, errorText, searchContainer, searchEditText and searchImage in that order. The binding
 * is created only after all six are found; a missing id ends the search and is reported by name.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

/**
 * Binding for search_edit_text_layout, a <merge> layout. Its views are added straight into the
 * parent passed to inflate, and that parent is the binding root.
 */
public final class SearchEditTextLayoutBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate or bind. getRoot returns it, so it may also contain views
   * unrelated to this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView addressPin;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ConstraintLayout searchContainer;

  @NonNull
  public final AppCompatEditText searchEditText;

  @NonNull
  public final ImageView searchImage;

  private SearchEditTextLayoutBinding(@NonNull View rootView, @NonNull ImageView addressPin,
      @NonNull ImageView clearText, @NonNull TextView errorText,
      @NonNull ConstraintLayout searchContainer, @NonNull AppCompatEditText searchEditText,
      @NonNull ImageView searchImage) {
    this.rootView = rootView;
    this.addressPin = addressPin;
    this.clearText = clearText;
    this.errorText = errorText;
    this.searchContainer = searchContainer;
    this.searchEditText = searchEditText;
    this.searchImage = searchImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guards against a null parent, since @NonNull is only an annotation and a merge layout cannot
    // be inflated without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.search_edit_text_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchEditTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step sets id first and breaks on null. With both clearText and searchImage missing,
      // the break at clearText leaves id equal to R.id.clearText, which is the id the message
      // names.
      id = R.id.addressPin;
      ImageView addressPin = ViewBindings.findChildViewById(rootView, id);
      if (addressPin == null) {
        break missingId;
      }

      id = R.id.clearText;
      ImageView clearText = ViewBindings.findChildViewById(rootView, id);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      // The AppCompatEditText type is enforced by the cast on assignment, so a view under this id
      // that is not an AppCompatEditText throws ClassCastException here.
      AppCompatEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchImage;
      ImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      return new SearchEditTextLayoutBinding(rootView, addressPin, clearText, errorText,
          searchContainer, searchEditText, searchImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
