/*
 * Gives typed access to the two ImageViews and three TextViews of
 * labeled_text_view_with_hint_layout. inflate adds the layout's children to the parent and passes
 * that parent to bind, which searches its descendants for callButton, label, merchant, pdfButton
 * and text in that order. Construction happens only after all five lookups succeed; otherwise the
 * labeled block is left early and the missing id is reported.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

/**
 * Binding for labeled_text_view_with_hint_layout, a <merge> layout. Its views are added straight
 * into the parent passed to inflate, and that parent is the binding root.
 */
public final class LabeledTextViewWithHintLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView callButton;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView merchant;

  @NonNull
  public final ImageView pdfButton;

  @NonNull
  public final TextView text;

  private LabeledTextViewWithHintLayoutBinding(@NonNull View rootView,
      @NonNull ImageView callButton, @NonNull TextView label, @NonNull TextView merchant,
      @NonNull ImageView pdfButton, @NonNull TextView text) {
    this.rootView = rootView;
    this.callButton = callButton;
    this.label = label;
    this.merchant = merchant;
    this.pdfButton = pdfButton;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LabeledTextViewWithHintLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the inflated children to it, so the
    // returned view is not needed and the lookups run against parent.
    inflater.inflate(R.layout.labeled_text_view_with_hint_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static LabeledTextViewWithHintLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in alphabetical order of id, and the first miss ends the block. For example,
      // if label and pdfButton are both absent, the check for label breaks first, so the message
      // names label and pdfButton is never looked up.
      id = R.id.callButton;
      ImageView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.merchant;
      TextView merchant = ViewBindings.findChildViewById(rootView, id);
      if (merchant == null) {
        break missingId;
      }

      id = R.id.pdfButton;
      ImageView pdfButton = ViewBindings.findChildViewById(rootView, id);
      if (pdfButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LabeledTextViewWithHintLayoutBinding(rootView, callButton, label, merchant,
          pdfButton, text);
    }
    // Reached only through a break. getResourceName converts the failing int id into its
    // package:type/entry form for the message, and would itself throw Resources.NotFoundException
    // if the id were unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
