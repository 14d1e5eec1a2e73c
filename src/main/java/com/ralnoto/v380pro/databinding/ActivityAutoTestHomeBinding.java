/*
 * Turns the activity_auto_test_home layout, whose LinearLayout root holds a FrameLayout and a top
 * bar, into an object with typed fields. inflate builds the view tree and hands its root to bind.
 * bind finds both children, wraps the top bar in a CommonTopBarNew2Binding, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityAutoTestHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flFragmentContainer;

  @NonNull
  public final CommonTopBarNew2Binding rlCommonTopBar;

  private ActivityAutoTestHomeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flFragmentContainer, @NonNull CommonTopBarNew2Binding rlCommonTopBar) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
    this.rlCommonTopBar = rlCommonTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoTestHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoTestHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params fit the parent while bind still
    // gets the layout's own root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_auto_test_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoTestHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.fl_fragment_container;
      FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (flFragmentContainer == null) {
        break missingId;
      }

      // If fl_fragment_container was found but this id is absent, id now holds
      // R.id.rl_common_top_bar and the exception message names it.
      id = R.id.rl_common_top_bar;
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_rlCommonTopBar = CommonTopBarNew2Binding.bind(rlCommonTopBar);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAutoTestHomeBinding((LinearLayout) rootView, flFragmentContainer,
          binding_rlCommonTopBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
