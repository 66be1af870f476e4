/*
 * Binds the history pager layout, whose root is a MotionTitleWrapper, to typed references for its
 * ViewPager2 and TabLayout. Both inflate overloads build the view tree and then hand it to bind.
 * bind can also be called directly on a view already inflated from that layout. Either way the
 * private constructor runs only after every lookup has succeeded.
 */
package com.bravenia.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bravenia.client.R;
import com.bravenia.core.view.MotionTitleWrapper;

public final class FragmentHistoryPagerBinding implements ViewBinding {
  @NonNull
  private final MotionTitleWrapper rootView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MotionTitleWrapper wrapper;

  private FragmentHistoryPagerBinding(@NonNull MotionTitleWrapper rootView,
      @NonNull ViewPager2 pager, @NonNull TabLayout tabLayout, @NonNull MotionTitleWrapper wrapper) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public MotionTitleWrapper getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to true would return the parent rather than the layout root, so
    // attaching is done by hand below. The parent still supplies layout params, but passing true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_history_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryPagerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The wrapper is the root view itself, so it is cast rather than searched for, because
      // findChildViewById looks only at descendants. A root of any other type throws
      // ClassCastException here.
      MotionTitleWrapper wrapper = (MotionTitleWrapper) rootView;

      return new FragmentHistoryPagerBinding((MotionTitleWrapper) rootView, pager, tabLayout,
          wrapper);
    }
    // If only tabLayout is absent, id still holds R.id.tabLayout, and the message ends with its
    // name in package:id/tabLayout form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
