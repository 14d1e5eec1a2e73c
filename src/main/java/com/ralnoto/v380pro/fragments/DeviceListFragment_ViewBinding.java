/*
 * Binds a DeviceListFragment to its layout with Butter Knife. The constructor finds the add-device
 * button, the ads text, a scrollable view pager, the device name text, a swipe refresh layout and
 * the no-device text and image. It routes clicks on the add-device button and the no-device image
 * to the fragment's onClick and keeps those two views here. unbind, valid once after construction,
 * later clears the fragment's fields and those listeners.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.ScrollableViewPager;

public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  private View view2131296391;

  private View view2131296802;

  @UiThread
  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    View view;
    // The add-device control is bound as an ImageView despite its btn id prefix, so the layout
    // view must be an ImageView or castView throws.
    view = Utils.findRequiredView(source, R.id.btn_device_top_bar_add_device, "field 'mBtnAddDevice' and method 'onClick'");
    target.mBtnAddDevice = Utils.castView(view, R.id.btn_device_top_bar_add_device, "field 'mBtnAddDevice'", ImageView.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAdsView = Utils.findRequiredViewAsType(source, R.id.tv_device_list_ads, "field 'mAdsView'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_device_list, "field 'mViewPager'", ScrollableViewPager.class);
    target.mTvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_top_bar_device_name, "field 'mTvDeviceName'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mTvNoDeviceDesc = Utils.findRequiredViewAsType(source, R.id.tv_device_list_no_device, "field 'mTvNoDeviceDesc'", TextView.class);
    // The no-device image is both stored in mBtnNoDeviceAdd and made clickable, so an empty list
    // offers a tap target that reaches the same onClick as the top bar button.
    view = Utils.findRequiredView(source, R.id.iv_device_list_no_device, "field 'mBtnNoDeviceAdd' and method 'onClick'");
    target.mBtnNoDeviceAdd = Utils.castView(view, R.id.iv_device_list_no_device, "field 'mBtnNoDeviceAdd'", ImageView.class);
    view2131296802 = view;
    // Both listeners forward to one onClick, which must tell the add button and the no-device
    // image apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else means a second unbind fails at the check above instead
    // of touching views twice.
    this.target = null;

    target.mBtnAddDevice = null;
    target.mAdsView = null;
    target.mViewPager = null;
    target.mTvDeviceName = null;
    target.mSwipeRefreshLayout = null;
    target.mTvNoDeviceDesc = null;
    target.mBtnNoDeviceAdd = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and through
    // them the fragment.
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296802.setOnClickListener(null);
    view2131296802 = null;
  }
}
