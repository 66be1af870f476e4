/*
 * Binds the my-account layout, rooted at a MotionTitleWrapper, to typed references for its profile
 * editors, avatar views, info field, error screen, no-delivery texts and progress bar. bind looks
 * up fifteen child views by ID in a fixed order and throws for the first one missing. It then
 * takes the root itself as wrapper and passes everything positionally to the private constructor.
 * Both inflate overloads produce the tree without letting the inflater attach it and then go
 * through bind, so all sixteen public fields are non-null in any instance.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.MotionTitleWrapper;
import com.bravenia.core.view.edittext.LabeledEditText;
import com.bravenia.core.view.order.InfoField;

public final class FragmentMyAccountBinding implements ViewBinding {
  @NonNull
  private final MotionTitleWrapper rootView;

  @NonNull
  public final InfoField account;

  @NonNull
  public final ImageView addPhoto;

  @NonNull
  public final FrameLayout avatarContainer;

  @NonNull
  public final TextView categoryLabel;

  @NonNull
  public final TextView changePhoneDesc;

  @NonNull
  public final LabeledEditText email;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final LinearLayout errorScreen;

  @NonNull
  public final LabeledEditText firstName;

  @NonNull
  public final LabeledEditText lastName;

  @NonNull
  public final TextView noDeliveryDescription;

  @NonNull
  public final TextView noDeliveryTitle;

  @NonNull
  public final LabeledEditText phone;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not a separate child: bind stores the root view here, so wrapper and getRoot() are one
   * instance.
   */
  @NonNull
  public final MotionTitleWrapper wrapper;

  /**
   * Only bind calls this, after every lookup has succeeded. Several arguments share a type: four
   * LabeledEditText, four TextView and three ImageView. Swapping two of the same type still
   * compiles but assigns views to the wrong fields.
   */
  private FragmentMyAccountBinding(@NonNull MotionTitleWrapper rootView,
      @NonNull InfoField account, @NonNull ImageView addPhoto,
      @NonNull FrameLayout avatarContainer, @NonNull TextView categoryLabel,
      @NonNull TextView changePhoneDesc, @NonNull LabeledEditText email,
      @NonNull ImageView errorImage, @NonNull LinearLayout errorScreen,
      @NonNull LabeledEditText firstName, @NonNull LabeledEditText lastName,
      @NonNull TextView noDeliveryDescription, @NonNull TextView noDeliveryTitle,
      @NonNull LabeledEditText phone, @NonNull ImageView profileImage,
      @NonNull ProgressBar progressBar, @NonNull MotionTitleWrapper wrapper) {
    this.rootView = rootView;
    this.account = account;
    this.addPhoto = addPhoto;
    this.avatarContainer = avatarContainer;
    this.categoryLabel = categoryLabel;
    this.changePhoneDesc = changePhoneDesc;
    this.email = email;
    this.errorImage = errorImage;
    this.errorScreen = errorScreen;
    this.firstName = firstName;
    this.lastName = lastName;
    this.noDeliveryDescription = noDeliveryDescription;
    this.noDeliveryTitle = noDeliveryTitle;
    this.phone = phone;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public MotionTitleWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are discarded until the view is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the value returned is the layout root rather than the
    // parent. Attaching is done manually and requires parent to be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_my_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAccountBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      // Each lookup takes the first matching descendant of the root. The order here only decides
      // which ID an error names; for example, a layout missing both email and phone reports email.
      id = R.id.account;
      InfoField account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.addPhoto;
      ImageView addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.avatarContainer;
      FrameLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.categoryLabel;
      TextView categoryLabel = ViewBindings.findChildViewById(rootView, id);
      if (categoryLabel == null) {
        break missingId;
      }

      id = R.id.changePhoneDesc;
      TextView changePhoneDesc = ViewBindings.findChildViewById(rootView, id);
      if (changePhoneDesc == null) {
        break missingId;
      }

      id = R.id.email;
      // The type is inferred from the variable. A view with this ID that is not a LabeledEditText
      // throws ClassCastException rather than the missing-view error.
      LabeledEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorScreen;
      LinearLayout errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }

      id = R.id.firstName;
      LabeledEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.lastName;
      LabeledEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.noDeliveryDescription;
      TextView noDeliveryDescription = ViewBindings.findChildViewById(rootView, id);
      if (noDeliveryDescription == null) {
        break missingId;
      }

      id = R.id.noDeliveryTitle;
      TextView noDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.phone;
      LabeledEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // findChildViewById only searches below the root, so the wrapper is obtained by casting the
      // root. A root of another type throws ClassCastException here.
      MotionTitleWrapper wrapper = (MotionTitleWrapper) rootView;

      // Argument order must match the constructor parameter order exactly, since several
      // neighbours share a type.
      return new FragmentMyAccountBinding((MotionTitleWrapper) rootView, account, addPhoto,
          avatarContainer, categoryLabel, changePhoneDesc, email, errorImage, errorScreen,
          firstName, lastName, noDeliveryDescription, noDeliveryTitle, phone, profileImage,
          progressBar, wrapper);
    }
    // If only progressBar is absent, all fourteen earlier lookups pass, id ends as
    // R.id.progressBar, and the message ends in package:id/progressBar form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
