/*
 * Binds fragment_settings, whose root is the project's MotionTitleWrapper, to eight looked-up
 * views plus a wrapper field. inflate passes the inflated root to bind, which finds each id in
 * turn and throws naming the first one absent. Unlike the others, wrapper is not searched for by
 * id: bind casts the root itself, so wrapper and getRoot return the same object.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.MotionTitleWrapper;
import com.bravenia.core.view.button.LoadingButton;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final MotionTitleWrapper rootView;

  @NonNull
  public final TextView deleteAccount;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final ImageView langImg;

  @NonNull
  public final TextView language;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final View separator;

  @NonNull
  public final View separatorDeleteAccount;

  @NonNull
  public final LoadingButton signOut;

  @NonNull
  public final MotionTitleWrapper wrapper;

  private FragmentSettingsBinding(@NonNull MotionTitleWrapper rootView,
      @NonNull TextView deleteAccount, @NonNull ConstraintLayout inputContainer,
      @NonNull ImageView langImg, @NonNull TextView language, @NonNull NestedScrollView scrollView,
      @NonNull View separator, @NonNull View separatorDeleteAccount,
      @NonNull LoadingButton signOut, @NonNull MotionTitleWrapper wrapper) {
    this.rootView = rootView;
    this.deleteAccount = deleteAccount;
    this.inputContainer = inputContainer;
    this.langImg = langImg;
    this.language = language;
    this.scrollView = scrollView;
    this.separator = separator;
    this.separatorDeleteAccount = separatorDeleteAccount;
    this.signOut = signOut;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public MotionTitleWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView does it afterwards, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // Lookups run in order from deleteAccount to signOut. For example, if only signOut is missing,
    // the seven earlier views are found, the break leaves id at R.id.signOut, and the exception
    // names signOut.
    missingId: {
      id = R.id.deleteAccount;
      TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.langImg;
      ImageView langImg = ViewBindings.findChildViewById(rootView, id);
      if (langImg == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separatorDeleteAccount;
      View separatorDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (separatorDeleteAccount == null) {
        break missingId;
      }

      id = R.id.signOut;
      // Assigning to LoadingButton means a view of another class under signOut throws a
      // ClassCastException rather than a missing-view error.
      LoadingButton signOut = ViewBindings.findChildViewById(rootView, id);
      if (signOut == null) {
        break missingId;
      }

      // Taken by casting the root rather than by an id lookup, so it is the very object also
      // passed as rootView. A root of another class throws a ClassCastException here.
      MotionTitleWrapper wrapper = (MotionTitleWrapper) rootView;

      return new FragmentSettingsBinding((MotionTitleWrapper) rootView, deleteAccount,
          inputContainer, langImg, language, scrollView, separator, separatorDeleteAccount,
          signOut, wrapper);
    }
    // Runs only after a break; the exception message carries the resource name of the first
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
