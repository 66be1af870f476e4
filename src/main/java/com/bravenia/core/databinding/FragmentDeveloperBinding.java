/*
 * Binds a screen whose root is a ScrollView holding twelve required child views: an ImageView, an
 * EditText, a Button, three LabeledEditText fields, a LinearLayout, three SwitchCompat toggles and
 * two TextViews. Either inflate overload builds the layout as a detached view, optionally adds it
 * to a parent, and passes it to bind. bind finds each child by ID in a fixed order and casts the
 * root to ScrollView. It then returns the binding, or throws a NullPointerException naming the
 * first ID not found.
 */
package com.bravenia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravenia.core.R;
import com.bravenia.core.view.edittext.LabeledEditText;

public final class FragmentDeveloperBinding implements ViewBinding {
  /**
   * Typed as ScrollView to match the cast in bind, so getRoot returns a ScrollView without callers
   * casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final EditText password;

  @NonNull
  public final Button submit;

  @NonNull
  public final LabeledEditText test;

  @NonNull
  public final LabeledEditText test1;

  @NonNull
  public final LabeledEditText test2;

  @NonNull
  public final LinearLayout testViewContainer;

  @NonNull
  public final SwitchCompat trackLocation;

  @NonNull
  public final SwitchCompat useModalForOrders;

  @NonNull
  public final SwitchCompat useTestServer;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView viewTesting;

  /**
   * Private; bind is the only caller, and it passes in views only after all twelve were found.
   */
  private FragmentDeveloperBinding(@NonNull ScrollView rootView, @NonNull ImageView backButton,
      @NonNull EditText password, @NonNull Button submit, @NonNull LabeledEditText test,
      @NonNull LabeledEditText test1, @NonNull LabeledEditText test2,
      @NonNull LinearLayout testViewContainer, @NonNull SwitchCompat trackLocation,
      @NonNull SwitchCompat useModalForOrders, @NonNull SwitchCompat useTestServer,
      @NonNull TextView version, @NonNull TextView viewTesting) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.password = password;
    this.submit = submit;
    this.test = test;
    this.test1 = test1;
    this.test2 = test2;
    this.testViewContainer = testViewContainer;
    this.trackLocation = trackLocation;
    this.useModalForOrders = useModalForOrders;
    this.useTestServer = useTestServer;
    this.version = version;
    this.viewTesting = viewTesting;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Overrides ViewBinding.getRoot with the narrower ScrollView return type.
    return rootView;
  }

  @NonNull
  public static FragmentDeveloperBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeveloperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params, so even with attachToParent false the root gets
    // params suited to parent.
    View root = inflater.inflate(R.layout.fragment_developer, parent, false);
    // addView needs a non-null parent, so attachToParent true requires one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeveloperBinding bind(@NonNull View rootView) {
    // Reassigned before each of the twelve lookups, so a break leaves the ID of the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.test;
      // Three views share the LabeledEditText type and are told apart only by the IDs test, test1
      // and test2.
      LabeledEditText test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      id = R.id.test1;
      LabeledEditText test1 = ViewBindings.findChildViewById(rootView, id);
      if (test1 == null) {
        break missingId;
      }

      id = R.id.test2;
      LabeledEditText test2 = ViewBindings.findChildViewById(rootView, id);
      if (test2 == null) {
        break missingId;
      }

      id = R.id.testViewContainer;
      LinearLayout testViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (testViewContainer == null) {
        break missingId;
      }

      id = R.id.trackLocation;
      SwitchCompat trackLocation = ViewBindings.findChildViewById(rootView, id);
      if (trackLocation == null) {
        break missingId;
      }

      id = R.id.useModalForOrders;
      SwitchCompat useModalForOrders = ViewBindings.findChildViewById(rootView, id);
      if (useModalForOrders == null) {
        break missingId;
      }

      id = R.id.useTestServer;
      SwitchCompat useTestServer = ViewBindings.findChildViewById(rootView, id);
      if (useTestServer == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      id = R.id.viewTesting;
      TextView viewTesting = ViewBindings.findChildViewById(rootView, id);
      if (viewTesting == null) {
        break missingId;
      }

      // Runs only after all twelve lookups succeed. The cast throws ClassCastException if the root
      // is not a ScrollView.
      return new FragmentDeveloperBinding((ScrollView) rootView, backButton, password, submit, test,
          test1, test2, testViewContainer, trackLocation, useModalForOrders, useTestServer, version,
          viewTesting);
    }
    // Example: if trackLocation is absent, the seven earlier lookups pass and id equals
    // R.id.trackLocation at the break. The message then ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
