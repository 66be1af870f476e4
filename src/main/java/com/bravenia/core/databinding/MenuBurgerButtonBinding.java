/*
 * Wraps a layout whose FrameLayout root holds two ImageViews found by ID. Either inflate form
 * creates a new root, adds it to a parent only when asked, and passes it to bind. bind finds
 * menuButton and then menuButtonBadge, and throws a NullPointerException naming the first one that
 * is absent. menuButtonContainer is not looked up, because it is the root itself, so it and
 * getRoot return the same object.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

public final class MenuBurgerButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView menuButtonBadge;

  @NonNull
  public final FrameLayout menuButtonContainer;

  private MenuBurgerButtonBinding(@NonNull FrameLayout rootView, @NonNull ImageView menuButton,
      @NonNull ImageView menuButtonBadge, @NonNull FrameLayout menuButtonContainer) {
    this.rootView = rootView;
    this.menuButton = menuButton;
    this.menuButtonBadge = menuButtonBadge;
    this.menuButtonContainer = menuButtonContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBurgerButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into layout
    // params, so callers that need them should use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBurgerButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_burger_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBurgerButtonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.menuButtonBadge;
      ImageView menuButtonBadge = ViewBindings.findChildViewById(rootView, id);
      if (menuButtonBadge == null) {
        break missingId;
      }

      // The cast runs only after both children were found. A root that is not a FrameLayout but
      // holds both children therefore fails here with ClassCastException, not with the
      // missing-view message.
      FrameLayout menuButtonContainer = (FrameLayout) rootView;

      return new MenuBurgerButtonBinding((FrameLayout) rootView, menuButton, menuButtonBadge,
          menuButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
