/*
 * Connects one inflated device page to a DeviceListPagerAdapter. The constructor looks up each
 * view by id, stores it in the adapter's fields, and hooks the setting, share, cloud and proguard
 * buttons to the adapter's onClick. Each ButterKnife.bind(adapter, view) call makes one instance,
 * and unbind undoes it by clearing the adapter's fields and those four listeners. Because every
 * instance writes to the same adapter fields, the fields reflect the page bound most recently.
 */
package com.ralnoto.v380pro.adapters;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceListPagerAdapter_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here means the bindings were already
   * cleared.
   */
  private DeviceListPagerAdapter target;

  /**
   * The four clickable views are kept so unbind can remove their listeners after the adapter
   * fields are nulled.
   */
  private View mBtnDeviceSettingView;

  private View mBtnDeviceShareView;

  private View mBtnDeviceCloudView;

  private View mBtnDeviceProguardView;

  @UiThread
  public DeviceListPagerAdapter_ViewBinding(final DeviceListPagerAdapter target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the page or has the wrong view type, so the
    // layout must contain every one of these views.
    target.mIvDeviceThumb = Utils.findRequiredViewAsType(source, R.id.iv_device_list_device_thumb, "field 'mIvDeviceThumb'", ImageView.class);
    target.mTvDeviceOnlineState = Utils.findRequiredViewAsType(source, R.id.tv_device_list_device_online_state, "field 'mTvDeviceOnlineState'", TextView.class);
    // The description names both the field and the method, so an error for a missing view reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.iv_device_list_device_setting, "field 'mBtnDeviceSetting' and method 'onClick'");
    target.mBtnDeviceSetting = Utils.castView(view, R.id.iv_device_list_device_setting, "field 'mBtnDeviceSetting'", ImageView.class);
    mBtnDeviceSettingView = view;
    // The debouncing listener ignores repeat clicks until the previous one is handled. Every
    // button passes its view to the same target.onClick, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_list_device_share, "field 'mBtnDeviceShare' and method 'onClick'");
    target.mBtnDeviceShare = Utils.castView(view, R.id.iv_device_list_device_share, "field 'mBtnDeviceShare'", ImageView.class);
    mBtnDeviceShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_list_device_cloud, "field 'mBtnDeviceCloud' and method 'onClick'");
    target.mBtnDeviceCloud = Utils.castView(view, R.id.iv_device_list_device_cloud, "field 'mBtnDeviceCloud'", ImageView.class);
    mBtnDeviceCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_list_device_proguard, "field 'mBtnDeviceProguard' and method 'onClick'");
    target.mBtnDeviceProguard = Utils.castView(view, R.id.iv_device_list_device_proguard, "field 'mBtnDeviceProguard'", ImageView.class);
    mBtnDeviceProguardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBtnAlarmMessageMore = Utils.findRequiredViewAsType(source, R.id.iv_device_list_alarm_message_more, "field 'mBtnAlarmMessageMore'", ImageView.class);
    target.mTvDeviceListAlarmTime1 = Utils.findRequiredViewAsType(source, R.id.tv_device_list_alarm_time1, "field 'mTvDeviceListAlarmTime1'", TextView.class);
    target.mTvDeviceListAlarmTime2 = Utils.findRequiredViewAsType(source, R.id.tv_device_list_alarm_time2, "field 'mTvDeviceListAlarmTime2'", TextView.class);
    target.mTvDeviceListAlarmTime3 = Utils.findRequiredViewAsType(source, R.id.tv_device_list_alarm_time3, "field 'mTvDeviceListAlarmTime3'", TextView.class);
    target.mBtnAlarmImage1 = Utils.findRequiredViewAsType(source, R.id.iv_device_list_alarm_image1, "field 'mBtnAlarmImage1'", ImageView.class);
    target.mBtnAlarmImage2 = Utils.findRequiredViewAsType(source, R.id.iv_device_list_alarm_image2, "field 'mBtnAlarmImage2'", ImageView.class);
    target.mBtnListAlarmImage3 = Utils.findRequiredViewAsType(source, R.id.iv_device_list_alarm_image3, "field 'mBtnListAlarmImage3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListPagerAdapter target = this.target;
    // A second unbind on the same binding fails at once instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding is marked spent before the fields are reset.
    this.target = null;

    target.mIvDeviceThumb = null;
    target.mTvDeviceOnlineState = null;
    target.mBtnDeviceSetting = null;
    target.mBtnDeviceShare = null;
    target.mBtnDeviceCloud = null;
    target.mBtnDeviceProguard = null;
    target.mBtnAlarmMessageMore = null;
    target.mTvDeviceListAlarmTime1 = null;
    target.mTvDeviceListAlarmTime2 = null;
    target.mTvDeviceListAlarmTime3 = null;
    target.mBtnAlarmImage1 = null;
    target.mBtnAlarmImage2 = null;
    target.mBtnListAlarmImage3 = null;

    // The listeners are removed so the page views no longer hold listeners that reference the
    // adapter.
    mBtnDeviceSettingView.setOnClickListener(null);
    mBtnDeviceSettingView = null;
    mBtnDeviceShareView.setOnClickListener(null);
    mBtnDeviceShareView = null;
    mBtnDeviceCloudView.setOnClickListener(null);
    mBtnDeviceCloudView = null;
    mBtnDeviceProguardView.setOnClickListener(null);
    mBtnDeviceProguardView = null;
  }
}
