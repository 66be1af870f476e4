/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, which then
 * becomes the root. inflate adds the layout's content to parent and calls bind on parent, so the
 * title, required label and buttons container are found among parent's descendants.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class LayoutAttributesContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout buttonsContainer;

  @NonNull
  public final TextView required;

  @NonNull
  public final TextView title;

  private LayoutAttributesContainerBinding(@NonNull View rootView,
      @NonNull LinearLayout buttonsContainer, @NonNull TextView required, @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonsContainer = buttonsContainer;
    this.required = required;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttributesContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check so a null parent fails immediately with the message parent, before any
    // inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent.
    inflater.inflate(R.layout.layout_attributes_container, parent);
    // Binds parent, not the inflated view, so getRoot returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static LayoutAttributesContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonsContainer;
      LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.required;
      TextView required = ViewBindings.findChildViewById(rootView, id);
      if (required == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is stored as a plain View, so no cast is needed and any view type works as root.
      return new LayoutAttributesContainerBinding(rootView, buttonsContainer, required, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
