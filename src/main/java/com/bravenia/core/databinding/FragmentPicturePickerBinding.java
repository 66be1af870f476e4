/*
 * Binds fragment_picture_picker, whose LinearLayout root holds three text options for taking a
 * picture, choosing from the gallery, or cancelling. inflate creates the root, attaches it to a
 * parent only when asked, and passes it to bind. bind looks up the three options by ID one after
 * another and throws a NullPointerException naming the first missing one. The cast of the root to
 * LinearLayout happens only once all three are found.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

/**
 * Binding for fragment_picture_picker. The root is a LinearLayout with three required option views.
 */
public final class FragmentPicturePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView fromGallery;

  @NonNull
  public final TextView takePicture;

  private FragmentPicturePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView fromGallery, @NonNull TextView takePicture) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.fromGallery = fromGallery;
    this.takePicture = takePicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching. The caller places the returned root
   * itself.
   */
  @NonNull
  public static FragmentPicturePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because otherwise parent.addView is
   * called on it.
   */
  @NonNull
  public static FragmentPicturePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root the parent's layout parameters
    // without adding it twice.
    View root = inflater.inflate(R.layout.fragment_picture_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the freshly inflated root, which becomes what getRoot returns.
    return bind(root);
  }

  @NonNull
  public static FragmentPicturePickerBinding bind(@NonNull View rootView) {
    int id;
    // Example: if cancel exists but fromGallery does not, id is R.id.fromGallery at the break and
    // takePicture is never looked up.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.fromGallery;
      TextView fromGallery = ViewBindings.findChildViewById(rootView, id);
      if (fromGallery == null) {
        break missingId;
      }

      id = R.id.takePicture;
      TextView takePicture = ViewBindings.findChildViewById(rootView, id);
      if (takePicture == null) {
        break missingId;
      }

      // Throws a ClassCastException if rootView is not a LinearLayout. This cast runs only after
      // all three lookups succeed.
      return new FragmentPicturePickerBinding((LinearLayout) rootView, cancel, fromGallery,
          takePicture);
    }
    // Turns the failing int ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
