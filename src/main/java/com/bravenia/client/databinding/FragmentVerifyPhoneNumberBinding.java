/*
 * Binds the phone-verification screen: a ScrollView root with a back button, the sent-to label and
 * phone number texts, an SMS code input, a progress bar, a resend link and a timer text. Both
 * inflate variants build the layout and pass its root to bind, which resolves all eight children
 * by id in a fixed order and constructs the holder. If any one is missing, bind throws with that
 * child's resource name, so a returned instance always has every field set.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;
import com.bravenia.core.view.sms.SmsCodeView;

public final class FragmentVerifyPhoneNumberBinding implements ViewBinding {
  /**
   * Root ScrollView, reachable only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView labelWasSent;

  @NonNull
  public final TextView phoneNumberTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView resendCode;

  @NonNull
  public final SmsCodeView smsCode;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView verificationLabel;

  private FragmentVerifyPhoneNumberBinding(@NonNull ScrollView rootView,
      @NonNull ImageView backButton, @NonNull TextView labelWasSent,
      @NonNull TextView phoneNumberTv, @NonNull ProgressBar progressBar,
      @NonNull TextView resendCode, @NonNull SmsCodeView smsCode, @NonNull TextView timerText,
      @NonNull TextView verificationLabel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.labelWasSent = labelWasSent;
    this.phoneNumberTv = phoneNumberTv;
    this.progressBar = progressBar;
    this.resendCode = resendCode;
    this.smsCode = smsCode;
    this.timerText = timerText;
    this.verificationLabel = verificationLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, giving a detached root.
   */
  @NonNull
  public static FragmentVerifyPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerifyPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; that happens below. Parent is still passed so the root gets
    // matching layout parameters.
    View root = inflater.inflate(R.layout.fragment_verify_phone_number, parent, false);
    // Only valid with a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerifyPhoneNumberBinding bind(@NonNull View rootView) {
    // Holds the id most recently looked up, which the code after the block turns into a name.
    int id;
    // Every failed lookup breaks out here. Lookups go from backButton first to verificationLabel
    // last, so the earliest missing view in that order is the one reported.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.labelWasSent;
      TextView labelWasSent = ViewBindings.findChildViewById(rootView, id);
      if (labelWasSent == null) {
        break missingId;
      }

      id = R.id.phoneNumberTv;
      TextView phoneNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.resendCode;
      TextView resendCode = ViewBindings.findChildViewById(rootView, id);
      if (resendCode == null) {
        break missingId;
      }

      id = R.id.smsCode;
      SmsCodeView smsCode = ViewBindings.findChildViewById(rootView, id);
      if (smsCode == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.verificationLabel;
      TextView verificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (verificationLabel == null) {
        break missingId;
      }

      // Casting requires the root to be a ScrollView; anything else throws ClassCastException.
      return new FragmentVerifyPhoneNumberBinding((ScrollView) rootView, backButton, labelWasSent,
          phoneNumberTv, progressBar, resendCode, smsCode, timerText, verificationLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
