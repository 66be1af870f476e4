/*
 * Gives typed access to eight descendants of the menu_header_layout layout, which has a
 * ConstraintLayout root. Both inflate overloads funnel into bind. bind resolves the ids one at a
 * time in field order and records the id being tried before each lookup. A binding is built only
 * when all eight resolve; otherwise the exception names the first id that did not.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class MenuHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dropDownArrow;

  @NonNull
  public final LinearLayout selectAccountContainer;

  /**
   * selectProfileTapZone and view6 are typed as plain View, so any widget under those ids passes
   * the lookup.
   */
  @NonNull
  public final View selectProfileTapZone;

  @NonNull
  public final TextView selectedAccount;

  @NonNull
  public final TextView supportButton;

  @NonNull
  public final ImageView userAvatarImage;

  @NonNull
  public final TextView userFullName;

  @NonNull
  public final View view6;

  /**
   * The private constructor is reached only from bind, after every lookup has returned non-null.
   */
  private MenuHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dropDownArrow, @NonNull LinearLayout selectAccountContainer,
      @NonNull View selectProfileTapZone, @NonNull TextView selectedAccount,
      @NonNull TextView supportButton, @NonNull ImageView userAvatarImage,
      @NonNull TextView userFullName, @NonNull View view6) {
    this.rootView = rootView;
    this.dropDownArrow = dropDownArrow;
    this.selectAccountContainer = selectAccountContainer;
    this.selectProfileTapZone = selectProfileTapZone;
    this.selectedAccount = selectedAccount;
    this.supportButton = supportButton;
    this.userAvatarImage = userAvatarImage;
    this.userFullName = userFullName;
    this.view6 = view6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout parameters here. Adding to it happens just
    // below, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.menu_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuHeaderLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block report exactly which id
      // failed, without a separate variable per view.
      id = R.id.dropDownArrow;
      ImageView dropDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (dropDownArrow == null) {
        break missingId;
      }

      id = R.id.selectAccountContainer;
      // The result is assigned to a LinearLayout. If a view of another type has this id, a
      // ClassCastException is thrown rather than the missing-view exception.
      LinearLayout selectAccountContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectAccountContainer == null) {
        break missingId;
      }

      id = R.id.selectProfileTapZone;
      View selectProfileTapZone = ViewBindings.findChildViewById(rootView, id);
      if (selectProfileTapZone == null) {
        break missingId;
      }

      id = R.id.selectedAccount;
      TextView selectedAccount = ViewBindings.findChildViewById(rootView, id);
      if (selectedAccount == null) {
        break missingId;
      }

      id = R.id.supportButton;
      TextView supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.userAvatarImage;
      ImageView userAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarImage == null) {
        break missingId;
      }

      id = R.id.userFullName;
      TextView userFullName = ViewBindings.findChildViewById(rootView, id);
      if (userFullName == null) {
        break missingId;
      }

      id = R.id.view6;
      // view6 is the last of the eight checks. If it alone is absent, the exception names
      // R.id.view6 even though the other seven views were found.
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MenuHeaderLayoutBinding((ConstraintLayout) rootView, dropDownArrow,
          selectAccountContainer, selectProfileTapZone, selectedAccount, supportButton,
          userAvatarImage, userFullName, view6);
    }
    // Example: if dropDownArrow and selectAccountContainer resolve but selectProfileTapZone does
    // not, id is R.id.selectProfileTapZone here, and its full resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
