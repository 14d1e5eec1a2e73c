/*
 * Links the device details screen's views to DeviceInfomationFragment's fields, and sends clicks
 * on the back button and on the nickname, username and password rows to onClickEvent. Text views
 * that only display values are bound without listeners. The constructor must run on the UI thread
 * with the inflated layout as source. unbind clears every field and detaches the four listeners,
 * and a second call throws.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceInfomationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null so that a repeated unbind is caught.
   */
  private DeviceInfomationFragment target;

  /**
   * These four view fields keep the clickable views (back button, nickname row, username row,
   * password row) so that unbind can remove their listeners.
   */
  private View view2131230833;

  private View view2131231847;

  private View view2131231845;

  private View view2131231848;

  @UiThread
  public DeviceInfomationFragment_ViewBinding(final DeviceInfomationFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing, naming both the field and
    // the click method.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClickEvent'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131230833 = view;
    // Debounced forwarding: a fast double tap reaches onClickEvent once, and onClickEvent tells
    // the rows apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mTxtCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTxtCommonTopBar'", TextView.class);
    // mTxtCommonSet is bound here but is not set by the fragment's initViews.
    target.mTxtCommonSet = Utils.findRequiredViewAsType(source, R.id.txt_common_set, "field 'mTxtCommonSet'", TextView.class);
    // Each row is bound as a field and also made clickable, while the text view beside it is bound
    // only for display.
    view = Utils.findRequiredView(source, R.id.rl_device_info_nickname, "field 'mRlNickname' and method 'onClickEvent'");
    target.mRlNickname = Utils.castView(view, R.id.rl_device_info_nickname, "field 'mRlNickname'", RelativeLayout.class);
    view2131231847 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mTxtNickname = Utils.findRequiredViewAsType(source, R.id.txt_device_info_nickname, "field 'mTxtNickname'", TextView.class);
    target.mTxtDeviceID = Utils.findRequiredViewAsType(source, R.id.txt_device_info_devid, "field 'mTxtDeviceID'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_info_device_username, "field 'mRlUsername' and method 'onClickEvent'");
    target.mRlUsername = Utils.castView(view, R.id.rl_device_info_device_username, "field 'mRlUsername'", RelativeLayout.class);
    view2131231845 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mTxtUsername = Utils.findRequiredViewAsType(source, R.id.txt_device_info_device_username, "field 'mTxtUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_device_info_visit_password, "field 'mRlPassword' and method 'onClickEvent'");
    target.mRlPassword = Utils.castView(view, R.id.rl_device_info_visit_password, "field 'mRlPassword'", RelativeLayout.class);
    view2131231848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    target.mTxtPassword = Utils.findRequiredViewAsType(source, R.id.txt_device_info_visit_password, "field 'mTxtPassword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfomationFragment target = this.target;
    // Throws on a second call, because the listener views below are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its references to views of the destroyed layout.
    target.mBtnLeftCommonTopBar = null;
    target.mTxtCommonTopBar = null;
    target.mTxtCommonSet = null;
    target.mRlNickname = null;
    target.mTxtNickname = null;
    target.mTxtDeviceID = null;
    target.mRlUsername = null;
    target.mTxtUsername = null;
    target.mRlPassword = null;
    target.mTxtPassword = null;

    // Detaches each listener before dropping the held view, so the views no longer call into the
    // fragment.
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131231847.setOnClickListener(null);
    view2131231847 = null;
    view2131231845.setOnClickListener(null);
    view2131231845 = null;
    view2131231848.setOnClickListener(null);
    view2131231848 = null;
  }
}
