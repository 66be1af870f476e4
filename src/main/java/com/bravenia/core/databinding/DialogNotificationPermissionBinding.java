/*
 * Binds a dialog layout whose root is a ConstraintLayout holding two LoadingButton views and one
 * TextView. Either inflate overload creates the layout as a new, detached view and passes it to
 * bind. bind finds the three children by ID and throws a NullPointerException naming the first one
 * absent.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;
import com.bravenia.core.view.button.LoadingButton;

public final class DialogNotificationPermissionBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to it. A root of another class fails
   * with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton actionButton;

  @NonNull
  public final LoadingButton cancelButton;

  @NonNull
  public final TextView tvContent;

  private DialogNotificationPermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingButton actionButton, @NonNull LoadingButton cancelButton,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the view with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNotificationPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params from parent; any
    // attachment happens separately below. When attachToParent is true, parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_notification_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNotificationPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.actionButton;
      LoadingButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      LoadingButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The field is named tvContent but the resource ID is tv_content.
      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogNotificationPermissionBinding((ConstraintLayout) rootView, actionButton,
          cancelButton, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
