/*
 * Binds a DeviceMainInfomationFragment to a device settings layout with Butter Knife. The
 * constructor fills twenty-two fragment fields, covering top bar views, nickname and info panels,
 * menu rows for device info, password, cloud storage, time, time zone, time format, storage card
 * and hardware checks, and date and time rows with a save button. Twelve of those views also get a
 * debounced listener that calls the fragment's onClickEvent, and this class keeps those twelve so
 * unbind can later clear their listeners. unbind runs once, after the constructor, and nulls every
 * field it set.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceMainInfomationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind clears it; unbind reads null as already cleared.
   */
  private DeviceMainInfomationFragment target;

  /**
   * This field and the eleven View fields after it each hold one clickable view only so unbind can
   * clear its listener.
   */
  private View view2131296413;

  private View view2131296619;

  private View view2131296631;

  private View view2131296632;

  private View view2131296634;

  private View view2131296641;

  private View view2131296639;

  private View view2131296635;

  private View view2131296629;

  private View view2131296627;

  private View view2131296646;

  private View view2131296628;

  @UiThread
  public DeviceMainInfomationFragment_ViewBinding(final DeviceMainInfomationFragment target,
      View source) {
    this.target = target;

    View view;
    // Every click binding in this constructor forwards to onClickEvent, so that method must branch
    // on the view passed in to act on the right row or button.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClickEvent'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131296413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // Views bound with findRequiredViewAsType get no listener and are kept only in the fragment's
    // fields, so unbind nulls them there and has no listener to remove.
    target.mTxtCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTxtCommonTopBar'", TextView.class);
    target.mTxtCommonSet = Utils.findRequiredViewAsType(source, R.id.txt_common_set, "field 'mTxtCommonSet'", TextView.class);
    // The nickname and info-menu containers must be ConstraintLayout in the layout; any other type
    // makes findRequiredViewAsType throw.
    target.mClDevNickname = Utils.findRequiredViewAsType(source, R.id.cl_dev_nickname, "field 'mClDevNickname'", ConstraintLayout.class);
    target.mClDevInfoMenu = Utils.findRequiredViewAsType(source, R.id.cl_device_information_menu, "field 'mClDevInfoMenu'", ConstraintLayout.class);
    target.mTvDevNickname = Utils.findRequiredViewAsType(source, R.id.txt_device_nickname, "field 'mTvDevNickname'", TextView.class);
    target.mTvDevInfo = Utils.findRequiredViewAsType(source, R.id.txt_device_infomation, "field 'mTvDevInfo'", TextView.class);
    // Each menu row is cast to RelativeLayout, so changing a row's root type in the layout
    // requires changing the fragment field type to match.
    view = Utils.findRequiredView(source, R.id.rl_device_info, "field 'mRlDeviceInfo' and method 'onClickEvent'");
    target.mRlDeviceInfo = Utils.castView(view, R.id.rl_device_info, "field 'mRlDeviceInfo'", RelativeLayout.class);
    view2131296619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_device_pwd, "field 'mRlChangeDevicePwd' and method 'onClickEvent'");
    target.mRlChangeDevicePwd = Utils.castView(view, R.id.rl_change_device_pwd, "field 'mRlChangeDevicePwd'", RelativeLayout.class);
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cloud_storage, "field 'mRlCloudStorage' and method 'onClickEvent'");
    target.mRlCloudStorage = Utils.castView(view, R.id.rl_cloud_storage, "field 'mRlCloudStorage'", RelativeLayout.class);
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_device_time, "field 'mRlDeviceTime' and method 'onClickEvent'");
    target.mRlDeviceTime = Utils.castView(view, R.id.rl_device_time, "field 'mRlDeviceTime'", RelativeLayout.class);
    view2131296634 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_time_zone, "field 'mRlSetTimeZone' and method 'onClickEvent'");
    target.mRlSetTimeZone = Utils.castView(view, R.id.rl_set_time_zone, "field 'mRlSetTimeZone'", RelativeLayout.class);
    view2131296641 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_time_format, "field 'mRlTimeFormat' and method 'onClickEvent'");
    target.mRlTimeFormat = Utils.castView(view, R.id.rl_time_format, "field 'mRlTimeFormat'", RelativeLayout.class);
    view2131296639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // These two text views show the current time zone and time format values beside the rows bound
    // above, and they receive no clicks.
    target.mTxtSetTimeZone = Utils.findRequiredViewAsType(source, R.id.txt_set_time_zone, "field 'mTxtSetTimeZone'", TextView.class);
    target.mTxtSetTimeFormat = Utils.findRequiredViewAsType(source, R.id.txt_set_time_format, "field 'mTxtSetTimeFormat'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_check_sdcard_mermory, "field 'mRlCheckDiskMermory' and method 'onClickEvent'");
    target.mRlCheckDiskMermory = Utils.castView(view, R.id.rl_check_sdcard_mermory, "field 'mRlCheckDiskMermory'", RelativeLayout.class);
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check_hardware_version, "field 'mRlCheckHardwareVersion' and method 'onClickEvent'");
    target.mRlCheckHardwareVersion = Utils.castView(view, R.id.rl_check_hardware_version, "field 'mRlCheckHardwareVersion'", RelativeLayout.class);
    view2131296629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set_time, "field 'mRlSetTime' and method 'onClickEvent'");
    target.mRlSetTime = Utils.castView(view, R.id.rl_set_time, "field 'mRlSetTime'", RelativeLayout.class);
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The save button is cast to Button, unlike the RelativeLayout rows around it, and it shares
    // onClickEvent with them.
    view = Utils.findRequiredView(source, R.id.btn_save_dev_time, "field 'mBtnSaveDevTime' and method 'onClickEvent'");
    target.mBtnSaveDevTime = Utils.castView(view, R.id.btn_save_dev_time, "field 'mBtnSaveDevTime'", Button.class);
    view2131296646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // The time and date texts sit beside their clickable rows; only the rows carry listeners.
    target.mTxtSetTime = Utils.findRequiredViewAsType(source, R.id.txt_set_time, "field 'mTxtSetTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_set_date, "field 'mRlSetDate' and method 'onClickEvent'");
    target.mRlSetDate = Utils.castView(view, R.id.rl_set_date, "field 'mRlSetDate'", RelativeLayout.class);
    view2131296628 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    // This is the last lookup, so once it returns all twenty-two fragment fields and all twelve
    // listeners are in place.
    target.mTxtSetDate = Utils.findRequiredViewAsType(source, R.id.txt_set_date, "field 'mTxtSetDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceMainInfomationFragment target = this.target;
    // A repeated call throws here because the first call already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field the constructor set is nulled so the fragment keeps no reference to views of a
    // destroyed layout.
    target.mBtnLeftCommonTopBar = null;
    target.mTxtCommonTopBar = null;
    target.mTxtCommonSet = null;
    target.mClDevNickname = null;
    target.mClDevInfoMenu = null;
    target.mTvDevNickname = null;
    target.mTvDevInfo = null;
    target.mRlDeviceInfo = null;
    target.mRlChangeDevicePwd = null;
    target.mRlCloudStorage = null;
    target.mRlDeviceTime = null;
    target.mRlSetTimeZone = null;
    target.mRlTimeFormat = null;
    target.mTxtSetTimeZone = null;
    target.mTxtSetTimeFormat = null;
    target.mRlCheckDiskMermory = null;
    target.mRlCheckHardwareVersion = null;
    target.mRlSetTime = null;
    target.mBtnSaveDevTime = null;
    target.mTxtSetTime = null;
    target.mRlSetDate = null;
    target.mTxtSetDate = null;

    // Each of the twelve listeners is removed, which stops the views from holding the anonymous
    // listeners that captured the fragment, and the binding's own references are then dropped.
    view2131296413.setOnClickListener(null);
    view2131296413 = null;
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296634.setOnClickListener(null);
    view2131296634 = null;
    view2131296641.setOnClickListener(null);
    view2131296641 = null;
    view2131296639.setOnClickListener(null);
    view2131296639 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296629.setOnClickListener(null);
    view2131296629 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131296646.setOnClickListener(null);
    view2131296646 = null;
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
  }
}
