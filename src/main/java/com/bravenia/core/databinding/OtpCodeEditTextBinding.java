/*
 * Binds the single AppCompatEditText of otp_code_edit_text. inflate attaches the layout's children
 * to the parent, and bind then requires a descendant with id editText, throwing with that id's
 * resource name when none is found.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

/**
 * Binding for otp_code_edit_text, a <merge> layout. Its views are added straight into the parent
 * passed to inflate, and that parent is the binding root.
 */
public final class OtpCodeEditTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatEditText editText;

  private OtpCodeEditTextBinding(@NonNull View rootView, @NonNull AppCompatEditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpCodeEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.otp_code_edit_text, parent);
    return bind(parent);
  }

  @NonNull
  public static OtpCodeEditTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
      // the EditText must sit inside the parent rather than be the parent.
      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The binding is built only here, once editText is known to be non-null.
      return new OtpCodeEditTextBinding(rootView, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
