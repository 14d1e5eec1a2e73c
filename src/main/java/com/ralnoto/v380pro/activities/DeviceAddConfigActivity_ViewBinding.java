/*
 * Binds the activity's three top-bar views and routes clicks on the back button to onClickEvent;
 * unbind reverses this.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceAddConfigActivity_ViewBinding implements Unbinder {
  private DeviceAddConfigActivity target;

  private View btnTopBarBackView;

  @UiThread
  public DeviceAddConfigActivity_ViewBinding(DeviceAddConfigActivity target) {
    // Uses the window's decor view as the root in which the views are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceAddConfigActivity_ViewBinding(final DeviceAddConfigActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnTopBarBack' and method 'onClickEvent'");
    target.mBtnTopBarBack = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnTopBarBack'", Button.class);
    btnTopBarBackView = view;
    // The debouncing listener ignores repeated clicks in quick succession, so each tap reaches
    // onClickEvent only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mTvTopBarText = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTopBarText'", TextView.class);
    target.mBtnTopBarRight = Utils.findRequiredViewAsType(source, R.id.btn_right_common_top_bar, "field 'mBtnTopBarRight'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAddConfigActivity target = this.target;
    // A second unbind throws because target is nulled on the first. Removing the back button's
    // listener means the view no longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnTopBarBack = null;
    target.mTvTopBarText = null;
    target.mBtnTopBarRight = null;

    btnTopBarBackView.setOnClickListener(null);
    btnTopBarBackView = null;
  }
}
