/*
 * Binds the error TextView and the five OtpCodeEditText cells of sms_code_view_layout. inflate
 * attaches the layout's children to the parent and calls bind on that parent. bind checks error
 * and then the five cell ids in alphabetical order, so the cells are visited fifth, first, fourth,
 * second, third. Only when all six views are found is the binding constructed; otherwise the first
 * missing id is named in the thrown exception.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;
import com.bravenia.core.view.sms.OtpCodeEditText;

/**
 * Binding for sms_code_view_layout, a <merge> layout. Its views are added straight into the parent
 * passed to inflate, and that parent is the binding root.
 */
public final class SmsCodeViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView error;

  @NonNull
  public final OtpCodeEditText otpFifthNumber;

  @NonNull
  public final OtpCodeEditText otpFirstNumber;

  @NonNull
  public final OtpCodeEditText otpFourthNumber;

  @NonNull
  public final OtpCodeEditText otpSecondNumber;

  @NonNull
  public final OtpCodeEditText otpThirdNumber;

  /**
   * Parameters follow the same alphabetical order as the lookups, not digit order. All five cells
   * share a type, so swapping two arguments would compile and silently bind the wrong cell.
   */
  private SmsCodeViewLayoutBinding(@NonNull View rootView, @NonNull TextView error,
      @NonNull OtpCodeEditText otpFifthNumber, @NonNull OtpCodeEditText otpFirstNumber,
      @NonNull OtpCodeEditText otpFourthNumber, @NonNull OtpCodeEditText otpSecondNumber,
      @NonNull OtpCodeEditText otpThirdNumber) {
    this.rootView = rootView;
    this.error = error;
    this.otpFifthNumber = otpFifthNumber;
    this.otpFirstNumber = otpFirstNumber;
    this.otpFourthNumber = otpFourthNumber;
    this.otpSecondNumber = otpSecondNumber;
    this.otpThirdNumber = otpThirdNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsCodeViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused here because @NonNull is not enforced at run time and the merge
    // layout needs a parent to join.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.sms_code_view_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SmsCodeViewLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      // As an example of the order, if otpFirstNumber and otpFifthNumber are both missing,
      // otpFifthNumber is checked first, so the message names otpFifthNumber.
      id = R.id.otpFifthNumber;
      OtpCodeEditText otpFifthNumber = ViewBindings.findChildViewById(rootView, id);
      if (otpFifthNumber == null) {
        break missingId;
      }

      id = R.id.otpFirstNumber;
      OtpCodeEditText otpFirstNumber = ViewBindings.findChildViewById(rootView, id);
      if (otpFirstNumber == null) {
        break missingId;
      }

      id = R.id.otpFourthNumber;
      OtpCodeEditText otpFourthNumber = ViewBindings.findChildViewById(rootView, id);
      if (otpFourthNumber == null) {
        break missingId;
      }

      id = R.id.otpSecondNumber;
      OtpCodeEditText otpSecondNumber = ViewBindings.findChildViewById(rootView, id);
      if (otpSecondNumber == null) {
        break missingId;
      }

      id = R.id.otpThirdNumber;
      OtpCodeEditText otpThirdNumber = ViewBindings.findChildViewById(rootView, id);
      if (otpThirdNumber == null) {
        break missingId;
      }

      return new SmsCodeViewLayoutBinding(rootView, error, otpFifthNumber, otpFirstNumber,
          otpFourthNumber, otpSecondNumber, otpThirdNumber);
    }
    // getResourceName gives the id's package:type/entry name, so the message identifies the view
    // by its layout id rather than by a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
