/*
 * Binds the fragment_choose_language tree: a LinearLayout root holding a RadioGroup, three
 * AppCompatRadioButtons and a top line image. inflate builds the tree and, only when asked, adds
 * it to a parent before calling bind. bind looks the five children up by ID in declaration order:
 * english, latvian, radioGroup, russian, topLine. It throws NullPointerException naming the first
 * one absent, so every field of a returned binding is set.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.client.R;

public final class FragmentChooseLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton english;

  @NonNull
  public final AppCompatRadioButton latvian;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatRadioButton russian;

  @NonNull
  public final ImageView topLine;

  private FragmentChooseLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton english, @NonNull AppCompatRadioButton latvian,
      @NonNull RadioGroup radioGroup, @NonNull AppCompatRadioButton russian,
      @NonNull ImageView topLine) {
    this.rootView = rootView;
    this.english = english;
    this.latvian = latvian;
    this.radioGroup = radioGroup;
    this.russian = russian;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.fragment_choose_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseLanguageBinding bind(@NonNull View rootView) {
    // The ID being looked up is kept so a missing view can be reported by name.
    int id;
    // Lookups follow the order of the fields. If latvian is missing, id holds R.id.latvian at the
    // break, and radioGroup, russian and topLine are never searched.
    missingId: {
      id = R.id.english;
      AppCompatRadioButton english = ViewBindings.findChildViewById(rootView, id);
      if (english == null) {
        break missingId;
      }

      id = R.id.latvian;
      AppCompatRadioButton latvian = ViewBindings.findChildViewById(rootView, id);
      if (latvian == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.russian;
      AppCompatRadioButton russian = ViewBindings.findChildViewById(rootView, id);
      if (russian == null) {
        break missingId;
      }

      id = R.id.topLine;
      ImageView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new FragmentChooseLanguageBinding((LinearLayout) rootView, english, latvian,
          radioGroup, russian, topLine);
    }
    // getResourceName converts the stored integer ID into a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
