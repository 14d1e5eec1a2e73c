/*
 * Binds the home screen's fragment container and bottom tab bar into the activity's fields,
 * looking each up as a required view of the given type, and nulls both again on unbind.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class HomePageActivity_ViewBinding implements Unbinder {
  private HomePageActivity target;

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target) {
    // Falls back to the window's decor view as the search root, which holds these views only once
    // the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomePageActivity_ViewBinding(HomePageActivity target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mContainer'", FrameLayout.class);
    target.mBottomTabBar = Utils.findRequiredViewAsType(source, R.id.bottom_tab_bar, "field 'mBottomTabBar'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageActivity target = this.target;
    // A null target means unbind already ran, and repeating it throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mBottomTabBar = null;
  }
}
