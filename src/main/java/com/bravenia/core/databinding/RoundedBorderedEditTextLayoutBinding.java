/*
 * Binds the FrameLayout, EditText and error TextView of rounded_bordered_edit_text_layout. inflate
 * attaches the layout's children to the parent and then calls bind on it. bind resolves container,
 * editText and errorText in that order and builds the binding only if none is missing; otherwise
 * it throws, naming the first id it could not find.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

/**
 * Binding for rounded_bordered_edit_text_layout, a <merge> layout. Its views are added straight
 * into the parent passed to inflate, and that parent is the binding root.
 */
public final class RoundedBorderedEditTextLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView errorText;

  private RoundedBorderedEditTextLayoutBinding(@NonNull View rootView,
      @NonNull FrameLayout container, @NonNull EditText editText, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.container = container;
    this.editText = editText;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RoundedBorderedEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the merged children to it. The view this call returns is
    // ignored because the lookups below run against parent.
    inflater.inflate(R.layout.rounded_bordered_edit_text_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static RoundedBorderedEditTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A match may be at any depth beneath rootView, but rootView itself is not checked, so a
      // parent that happens to carry the id container is not bound as the container.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      return new RoundedBorderedEditTextLayoutBinding(rootView, container, editText, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
