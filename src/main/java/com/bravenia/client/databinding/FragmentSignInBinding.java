/*
 * Holds typed references to the views of the sign-in screen: a phone-number field, a continue
 * button, a logo, a scroll view and terms-of-use views. Both inflate overloads build the layout
 * and hand its root to bind. Bind finds each required child by id, casts the root and constructs
 * the holder. If any child is absent, bind throws instead of returning a partly filled object, so
 * every public field is non-null once an instance exists.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.button.LoadingButton;
import com.bravenia.core.view.edittext.PhonePickerEditText;

public final class FragmentSignInBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton continueButton;

  @NonNull
  public final LinearLayout inputContainer;

  @NonNull
  public final PhonePickerEditText phoneNumberEt;

  @NonNull
  public final ImageView braveniaLogo;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout termsButtonContainer;

  @NonNull
  public final TextView termsOfUse;

  private FragmentSignInBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton continueButton, @NonNull LinearLayout inputContainer,
      @NonNull PhonePickerEditText phoneNumberEt, @NonNull ImageView braveniaLogo,
      @NonNull ScrollView scrollView, @NonNull LinearLayout termsButtonContainer,
      @NonNull TextView termsOfUse) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.inputContainer = inputContainer;
    this.phoneNumberEt = phoneNumberEt;
    this.braveniaLogo = braveniaLogo;
    this.scrollView = scrollView;
    this.termsButtonContainer = termsButtonContainer;
    this.termsOfUse = termsOfUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets parent supply layout parameters, while
    // attachment is decided separately below.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the id that failed.
    int id;
    // Each null lookup breaks out of this block to the exception below. Lookups run in field
    // order, so if both continueButton and termsOfUse were absent, only continueButton would be
    // named.
    missingId: {
      id = R.id.continueButton;
      LoadingButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      LinearLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.phoneNumberEt;
      PhonePickerEditText phoneNumberEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberEt == null) {
        break missingId;
      }

      id = R.id.braveniaLogo;
      ImageView braveniaLogo = ViewBindings.findChildViewById(rootView, id);
      if (braveniaLogo == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.termsButtonContainer;
      LinearLayout termsButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsButtonContainer == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      // Throws ClassCastException if the root view is not a LinearLayout.
      return new FragmentSignInBinding((LinearLayout) rootView, continueButton, inputContainer,
          phoneNumberEt, braveniaLogo, scrollView, termsButtonContainer, termsOfUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
