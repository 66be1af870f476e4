/*
 * Exposes the views of the activity_navigation_main layout, rooted at a DrawerLayout, as final
 * fields: the becomePartner views, the error views, the noDelivery views, navigationView and
 * progressBar. The inflate overloads inflate the layout detached and hand it to bind. bind
 * resolves nine children by id in a fixed order and builds the binding only if all of them are
 * found. The drawerLayout field is not looked up; it is the root itself.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.bravenia.client.R;

public final class ActivityNavigationMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout; getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ConstraintLayout becomePartnerContainer;

  @NonNull
  public final TextView becomePartnerDetailsTv;

  @NonNull
  public final TextView becomePartnerTv;

  /**
   * Refers to the root view, not a separate child; bind fills it by casting rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView errorImage;

  @NonNull
  public final LinearLayout errorScreen;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView noDeliveryDescription;

  @NonNull
  public final TextView noDeliveryTitle;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityNavigationMainBinding(@NonNull DrawerLayout rootView,
      @NonNull ConstraintLayout becomePartnerContainer, @NonNull TextView becomePartnerDetailsTv,
      @NonNull TextView becomePartnerTv, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView errorImage, @NonNull LinearLayout errorScreen,
      @NonNull NavigationView navigationView, @NonNull TextView noDeliveryDescription,
      @NonNull TextView noDeliveryTitle, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.becomePartnerContainer = becomePartnerContainer;
    this.becomePartnerDetailsTv = becomePartnerDetailsTv;
    this.becomePartnerTv = becomePartnerTv;
    this.drawerLayout = drawerLayout;
    this.errorImage = errorImage;
    this.errorScreen = errorScreen;
    this.navigationView = navigationView;
    this.noDeliveryDescription = noDeliveryDescription;
    this.noDeliveryTitle = noDeliveryTitle;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNavigationMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNavigationMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout params come from parent while the add below stays
    // optional. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_navigation_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNavigationMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, and the first null breaks to the throw with id still set to that
    // view. For example, if errorScreen is missing, the three becomePartner lookups and errorImage
    // succeed, the exception names errorScreen, and navigationView through progressBar are never
    // checked.
    missingId: {
      id = R.id.becomePartnerContainer;
      ConstraintLayout becomePartnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (becomePartnerContainer == null) {
        break missingId;
      }

      id = R.id.becomePartnerDetailsTv;
      TextView becomePartnerDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (becomePartnerDetailsTv == null) {
        break missingId;
      }

      id = R.id.becomePartnerTv;
      TextView becomePartnerTv = ViewBindings.findChildViewById(rootView, id);
      if (becomePartnerTv == null) {
        break missingId;
      }

      // The root is taken as drawerLayout without a lookup, so this step never triggers the break.
      // A root that is not a DrawerLayout throws ClassCastException here, after the first three
      // lookups have succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.errorImage;
      ImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.errorScreen;
      LinearLayout errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.noDeliveryDescription;
      TextView noDeliveryDescription = ViewBindings.findChildViewById(rootView, id);
      if (noDeliveryDescription == null) {
        break missingId;
      }

      id = R.id.noDeliveryTitle;
      TextView noDeliveryTitle = ViewBindings.findChildViewById(rootView, id);
      if (noDeliveryTitle == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // rootView and drawerLayout receive the same object, so getRoot() == drawerLayout.
      return new ActivityNavigationMainBinding((DrawerLayout) rootView, becomePartnerContainer,
          becomePartnerDetailsTv, becomePartnerTv, drawerLayout, errorImage, errorScreen,
          navigationView, noDeliveryDescription, noDeliveryTitle, progressBar);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
