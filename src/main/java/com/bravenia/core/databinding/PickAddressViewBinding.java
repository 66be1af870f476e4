/*
 * Exposes the seven views of pick_address_view as typed fields. inflate adds the layout's children
 * to the parent and passes that parent to bind. bind finds addressContainer, addressText,
 * arrowIcon, icon, iconLocation, pinBackground and removeIcon in that order, and constructs the
 * binding only after all seven resolve. The first unresolved id is turned into a resource name and
 * thrown as a NullPointerException.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;

/**
 * Binding for pick_address_view, a <merge> layout. Its views are added straight into the parent
 * passed to inflate, and that parent is the binding root.
 */
public final class PickAddressViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * Declared as a TextView rather than an ImageView, so the view carrying the icon id in the
   * layout must be a TextView or a subclass of it.
   */
  @NonNull
  public final TextView icon;

  @NonNull
  public final ImageView iconLocation;

  @NonNull
  public final ImageView pinBackground;

  @NonNull
  public final ImageView removeIcon;

  private PickAddressViewBinding(@NonNull View rootView, @NonNull LinearLayout addressContainer,
      @NonNull TextView addressText, @NonNull ImageView arrowIcon, @NonNull TextView icon,
      @NonNull ImageView iconLocation, @NonNull ImageView pinBackground,
      @NonNull ImageView removeIcon) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.addressText = addressText;
    this.arrowIcon = arrowIcon;
    this.icon = icon;
    this.iconLocation = iconLocation;
    this.pinBackground = pinBackground;
    this.removeIcon = removeIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PickAddressViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Calling inflate twice on one parent attaches a second set of children. Because children are
    // searched in index order, bind would then pick up the views from the first set.
    inflater.inflate(R.layout.pick_address_view, parent);
    return bind(parent);
  }

  @NonNull
  public static PickAddressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress so that the shared failure code after the block can name
      // it.
      id = R.id.addressContainer;
      LinearLayout addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.arrowIcon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      // If the view under icon is not a TextView, the cast on assignment throws ClassCastException
      // instead of the missing-view exception.
      id = R.id.icon;
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iconLocation;
      ImageView iconLocation = ViewBindings.findChildViewById(rootView, id);
      if (iconLocation == null) {
        break missingId;
      }

      id = R.id.pinBackground;
      ImageView pinBackground = ViewBindings.findChildViewById(rootView, id);
      if (pinBackground == null) {
        break missingId;
      }

      id = R.id.removeIcon;
      ImageView removeIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeIcon == null) {
        break missingId;
      }

      return new PickAddressViewBinding(rootView, addressContainer, addressText, arrowIcon, icon,
          iconLocation, pinBackground, removeIcon);
    }
    // Only reached by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
