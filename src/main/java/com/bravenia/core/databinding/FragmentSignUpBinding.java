/*
 * Binds fragment_sign_up: a back image, a loading continue button and three labeled text inputs
 * for email, first name and last name, inside a ConstraintLayout root. inflate creates the root,
 * optionally adds it to a parent, and hands it to bind. bind resolves the five IDs in alphabetical
 * order of their names. It reports a failure through a NullPointerException carrying the resource
 * name of the absent ID. The root cast to ConstraintLayout runs only after every lookup has
 * succeeded.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;
import com.bravenia.core.view.button.LoadingButton;
import com.bravenia.core.view.edittext.LabeledEditText;

/**
 * Binding for fragment_sign_up with a ConstraintLayout root. All five child views are required, and
 * bind fails on the first one that is absent.
 */
public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LoadingButton continueButton;

  @NonNull
  public final LabeledEditText email;

  @NonNull
  public final LabeledEditText firstName;

  @NonNull
  public final LabeledEditText lastName;

  private FragmentSignUpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull LoadingButton continueButton, @NonNull LabeledEditText email,
      @NonNull LabeledEditText firstName, @NonNull LabeledEditText lastName) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.continueButton = continueButton;
    this.email = email;
    this.firstName = firstName;
    this.lastName = lastName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given a parent's layout
   * parameters.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Setting attachToParent to true with a null parent ends in a NullPointerException at
   * parent.addView.
   */
  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here. Adding the root happens, if requested, in
    // the next step.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. A failed lookup breaks out with it unchanged, for
    // the message below.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      // The lookup is typed as LoadingButton, so the view with this ID has to be one for the
      // assignment to succeed.
      LoadingButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      // Example: if the back and continue buttons exist but email does not, id is R.id.email at
      // the break. firstName and lastName are then never looked up.
      id = R.id.email;
      LabeledEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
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

      // Throws a ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentSignUpBinding((ConstraintLayout) rootView, backButton, continueButton,
          email, firstName, lastName);
    }
    // Resolves the missing ID to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
