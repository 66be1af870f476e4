/*
 * Gives typed access to the button text and the progress bar of button_with_loading_layout.
 * Callers either let inflate add the layout to a parent and bind it, or call bind on a view whose
 * descendants already include both views. Either way, an absent view ends in a
 * NullPointerException that names it.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

/**
 * Binding for button_with_loading_layout, a <merge> layout. Its views are added straight into the
 * parent passed to inflate, and that parent is the binding root.
 */
public final class ButtonWithLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ProgressBar loading;

  private ButtonWithLoadingLayoutBinding(@NonNull View rootView, @NonNull TextView buttonText,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.buttonText = buttonText;
    this.loading = loading;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must not be null, because a merge layout can only be inflated into a parent it attaches
   * to.
   */
  @NonNull
  public static ButtonWithLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the views to parent, so that bind can then find them under it.
    inflater.inflate(R.layout.button_with_loading_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ButtonWithLoadingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor and falls through to the throw below.
    // Example: if buttonText exists but loading does not, id ends as R.id.loading and the message
    // names loading.
    missingId: {
      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new ButtonWithLoadingLayoutBinding(rootView, buttonText, loading);
    }
    // Converts the missing int ID into a resource name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
