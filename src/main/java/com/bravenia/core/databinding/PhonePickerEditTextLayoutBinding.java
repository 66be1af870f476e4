/*
 * Collects the ten views of phone_picker_edit_text_layout, including a CountryCodePicker, into
 * typed fields. inflate attaches the layout's children to the given parent and hands that parent
 * to bind. bind checks the ids alphabetically from ccp to titleText, and only when all ten are
 * found does it call the private constructor, so the public fields are non-null for any binding
 * that exists. A missing id ends the search at once and is reported by its resource name.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.bravenia.core.R;

/**
 * Binding for phone_picker_edit_text_layout, a <merge> layout. Its views are added straight into
 * the parent passed to inflate, and that parent is the binding root.
 */
public final class PhonePickerEditTextLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final CountryCodePicker ccp;

  @NonNull
  public final ImageView dropDownArrow;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ImageView flag;

  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final LinearLayout pickerContainer;

  @NonNull
  public final View separator;

  @NonNull
  public final View separatorPicker;

  @NonNull
  public final TextView titleText;

  private PhonePickerEditTextLayoutBinding(@NonNull View rootView, @NonNull CountryCodePicker ccp,
      @NonNull ImageView dropDownArrow, @NonNull EditText editText, @NonNull TextView errorText,
      @NonNull ImageView flag, @NonNull ConstraintLayout inputContainer,
      @NonNull LinearLayout pickerContainer, @NonNull View separator, @NonNull View separatorPicker,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.ccp = ccp;
    this.dropDownArrow = dropDownArrow;
    this.editText = editText;
    this.errorText = errorText;
    this.flag = flag;
    this.inputContainer = inputContainer;
    this.pickerContainer = pickerContainer;
    this.separator = separator;
    this.separatorPicker = separatorPicker;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhonePickerEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the @NonNull marker is not enforced at run time,
    // and without a parent a merge layout has nothing to join.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.phone_picker_edit_text_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static PhonePickerEditTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ccp;
      // findChildViewById is generic, so its result is cast to CountryCodePicker on assignment. A
      // view of some other type under the ccp id throws ClassCastException here rather than taking
      // the missing-id path.
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.dropDownArrow;
      ImageView dropDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (dropDownArrow == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.flag;
      ImageView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      // Containers are found by id just like leaf views, and a match at any depth below rootView
      // is accepted.
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.pickerContainer;
      LinearLayout pickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pickerContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.separatorPicker;
      View separatorPicker = ViewBindings.findChildViewById(rootView, id);
      if (separatorPicker == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameter order, which is alphabetical by id.
      // Swapping two arguments of the same type, such as separator and separatorPicker, would
      // compile but bind the wrong views.
      return new PhonePickerEditTextLayoutBinding(rootView, ccp, dropDownArrow, editText, errorText,
          flag, inputContainer, pickerContainer, separator, separatorPicker, titleText);
    }
    // The message names only the first missing id. For example, if flag and titleText are both
    // absent, flag is checked first, so titleText is never reached or reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
