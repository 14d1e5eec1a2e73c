/*
 * Copies the device-share screen's views from a source view tree into the activity's fields. It
 * also routes clicks on the invite button and the top-bar left button to the activity's
 * onViewClicked method. The constructor does every lookup at once, and each one throws if the id
 * is absent or the view has another type. unbind nulls those same fields, detaches both click
 * listeners and can run only once per binding.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceShareActivity_ViewBinding implements Unbinder {
  private DeviceShareActivity target;

  /**
   * Kept apart from the activity's typed field so unbind can still detach this button's listener
   * after that field has been nulled.
   */
  private View btnDeviceShareInviteView;

  private View btnLeftCommonTopBarView;

  @UiThread
  public DeviceShareActivity_ViewBinding(DeviceShareActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceShareActivity_ViewBinding(final DeviceShareActivity target, View source) {
    this.target = target;

    View view;
    target.mTvDeviceShareDesc = Utils.findRequiredViewAsType(source, R.id.tv_device_share_desc, "field 'mTvDeviceShareDesc'", TextView.class);
    target.mEtDeviceShareInviteAccount = Utils.findRequiredViewAsType(source, R.id.et_device_share_invite_account, "field 'mEtDeviceShareInviteAccount'", EditText.class);
    // One lookup serves both the typed field and the listener, and the description string names
    // both uses so a failure message points at each.
    view = Utils.findRequiredView(source, R.id.btn_device_share_invite, "field 'mBtnDeviceShareInvite' and method 'onViewClicked'");
    target.mBtnDeviceShareInvite = Utils.castView(view, R.id.btn_device_share_invite, "field 'mBtnDeviceShareInvite'", Button.class);
    btnDeviceShareInviteView = view;
    // The debouncing listener drops a quick repeat tap, so a double tap on invite reaches the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same handler with the clicked view, so onViewClicked has to tell
        // them apart by id.
        target.onViewClicked(p0);
      }
    });
    target.mLlDeviceShareInviteLayout = Utils.findRequiredViewAsType(source, R.id.ll_device_share_invite_layout, "field 'mLlDeviceShareInviteLayout'", LinearLayout.class);
    target.mTvDeviceShareListCount = Utils.findRequiredViewAsType(source, R.id.tv_device_share_list_count, "field 'mTvDeviceShareListCount'", TextView.class);
    target.mRecyclerDeviceShareList = Utils.findRequiredViewAsType(source, R.id.recycler_device_share_list, "field 'mRecyclerDeviceShareList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onViewClicked'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    btnLeftCommonTopBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    target.mBtnRightCommonTopBar = Utils.findRequiredViewAsType(source, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar'", Button.class);
    target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_common_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceShareActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDeviceShareDesc = null;
    target.mEtDeviceShareInviteAccount = null;
    target.mBtnDeviceShareInvite = null;
    target.mLlDeviceShareInviteLayout = null;
    target.mTvDeviceShareListCount = null;
    target.mRecyclerDeviceShareList = null;
    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mBtnRightCommonTopBar = null;
    target.mRlCommonTopBar = null;

    // Detaching the listeners releases the activity, which the anonymous listeners captured as the
    // final constructor parameter.
    btnDeviceShareInviteView.setOnClickListener(null);
    btnDeviceShareInviteView = null;
    btnLeftCommonTopBarView.setOnClickListener(null);
    btnLeftCommonTopBarView = null;
  }
}
