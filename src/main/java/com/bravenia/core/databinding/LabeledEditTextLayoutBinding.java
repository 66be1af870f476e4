/*
 * Binds the eight views of labeled_edit_text_layout: the edit text, start and end images, an end
 * label, error and title texts, an input container and a separator. inflate attaches the layout's
 * views to the caller's parent and then binds that parent. bind also works on a parent that
 * already holds the views. It resolves the eight IDs in alphabetical order of their names and
 * builds the binding only if all are present. Otherwise it throws a NullPointerException naming
 * the first absent ID.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

/**
 * Binding for labeled_edit_text_layout, a <merge> layout. Its views are added straight into the
 * parent passed to inflate, and that parent is the binding root.
 */
public final class LabeledEditTextLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView endImage;

  @NonNull
  public final TextView endLabel;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ConstraintLayout inputContainer;

  /**
   * Declared as a plain View, so the lookup accepts any view class carrying this ID.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ImageView startImage;

  @NonNull
  public final TextView titleText;

  private LabeledEditTextLayoutBinding(@NonNull View rootView, @NonNull EditText editText,
      @NonNull ImageView endImage, @NonNull TextView endLabel, @NonNull TextView errorText,
      @NonNull ConstraintLayout inputContainer, @NonNull View separator,
      @NonNull ImageView startImage, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.editText = editText;
    this.endImage = endImage;
    this.endLabel = endLabel;
    this.errorText = errorText;
    this.inputContainer = inputContainer;
    this.separator = separator;
    this.startImage = startImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent; it receives the merged views and is returned by getRoot afterwards.
   */
  @NonNull
  public static LabeledEditTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected here with the message "parent" before LayoutInflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a root is passed, LayoutInflater attaches the eight views to parent. The returned
    // view is not used.
    inflater.inflate(R.layout.labeled_edit_text_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static LabeledEditTextLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being resolved, so the code after the labeled block can name the one that
    // failed.
    int id;
    // Each null result leaves the block at once. Example: if editText through errorText are found
    // but inputContainer is missing, id is R.id.inputContainer. separator, startImage and
    // titleText are then not looked up.
    missingId: {
      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.endImage;
      ImageView endImage = ViewBindings.findChildViewById(rootView, id);
      if (endImage == null) {
        break missingId;
      }

      id = R.id.endLabel;
      TextView endLabel = ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.inputContainer;
      // Declared as ConstraintLayout, so the view with this ID has to be of that class for the
      // assignment to succeed.
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.startImage;
      ImageView startImage = ViewBindings.findChildViewById(rootView, id);
      if (startImage == null) {
        break missingId;
      }

      // Last lookup; reaching it means the other seven views were found.
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LabeledEditTextLayoutBinding(rootView, editText, endImage, endLabel, errorText,
          inputContainer, separator, startImage, titleText);
    }
    // Turns the missing int ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
