/*
 * Connects a ConfigApFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each required view by id and stores it in the fragment's fields. For the
 * ten clickable views it also installs a debouncing listener that forwards to the fragment's
 * single onViewClicked, and keeps each of those views in one of the viewSource fields. unbind may
 * be called only once after the constructor. It clears the fragment's fields and removes those
 * listeners, so the views no longer hold a path back to the fragment.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class ConfigApFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is also how a
   * second unbind is detected.
   */
  private ConfigApFragment target;

  /**
   * Clicked views are kept only so unbind can detach their listeners. viewSource through
   * viewSource10 hold, in order: the hotspot-more icon, the hotspot password reset icon, the
   * confirm button, the Wi-Fi-more icon, the Wi-Fi password reset icon, next-step, retry, OK, the
   * hotspot password switch and the Wi-Fi password switch.
   */
  private View viewSource;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  private View viewSource5;

  private View viewSource6;

  private View viewSource7;

  private View viewSource8;

  private View viewSource9;

  private View viewSource10;

  /**
   * Must run on the main thread. Every lookup is required, so a missing id or a view of the wrong
   * class makes the library throw, naming the quoted field description in the error. The whole
   * binding fails instead of leaving a null field.
   */
  @UiThread
  public ConfigApFragment_ViewBinding(final ConfigApFragment target, View source) {
    this.target = target;

    View view;
    target.mEtConfigApHotspotName = Utils.findRequiredViewAsType(source, R.id.et_config_ap_hotspot_name, "field 'mEtConfigApHotspotName'", EditText.class);
    // A clickable view is fetched untyped first and then cast separately, because the plain View
    // reference is what gets the listener and is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_config_ap_hotspot_more, "field 'mIvConfigApHotspotMore' and method 'onViewClicked'");
    target.mIvConfigApHotspotMore = Utils.castView(view, R.id.iv_config_ap_hotspot_more, "field 'mIvConfigApHotspotMore'", ImageView.class);
    viewSource = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a double tap does not run onViewClicked twice. Each anonymous listener captures target,
    // which is why unbind has to remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same method with the tapped view, so the fragment must tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.mEtConfigApHotspotPwd = Utils.findRequiredViewAsType(source, R.id.et_config_ap_hotspot_pwd, "field 'mEtConfigApHotspotPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_config_ap_hotspot_pwd_reset, "field 'mIvConfigApHotspotPwdReset' and method 'onViewClicked'");
    target.mIvConfigApHotspotPwdReset = Utils.castView(view, R.id.iv_config_ap_hotspot_pwd_reset, "field 'mIvConfigApHotspotPwdReset'", ImageView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The username and password fields get no listener; the fragment only reads their text.
    target.mEtConfigApDeviceUsername = Utils.findRequiredViewAsType(source, R.id.et_config_ap_device_username, "field 'mEtConfigApDeviceUsername'", EditText.class);
    target.mEtConfigApDevicePwd = Utils.findRequiredViewAsType(source, R.id.et_config_ap_device_pwd, "field 'mEtConfigApDevicePwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_config_ap_hotspot_confirm, "field 'mBtnConfigApConfirm' and method 'onViewClicked'");
    target.mBtnConfigApConfirm = Utils.castView(view, R.id.btn_config_ap_hotspot_confirm, "field 'mBtnConfigApConfirm'", Button.class);
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRlConfigApLayout1 = Utils.findRequiredViewAsType(source, R.id.rl_config_ap_layout1, "field 'mRlConfigApLayout1'", RelativeLayout.class);
    target.mEtConfigApWifiName = Utils.findRequiredViewAsType(source, R.id.et_config_ap_wifi_name, "field 'mEtConfigApWifiName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_config_ap_wifi_more, "field 'mIvConfigApWifiMore' and method 'onViewClicked'");
    target.mIvConfigApWifiMore = Utils.castView(view, R.id.iv_config_ap_wifi_more, "field 'mIvConfigApWifiMore'", ImageView.class);
    viewSource4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtConfigApWifiPwd = Utils.findRequiredViewAsType(source, R.id.et_config_ap_wifi_pwd, "field 'mEtConfigApWifiPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_config_ap_wifi_pwd_reset, "field 'mIvConfigApWifiPwdReset' and method 'onViewClicked'");
    target.mIvConfigApWifiPwdReset = Utils.castView(view, R.id.iv_config_ap_wifi_pwd_reset, "field 'mIvConfigApWifiPwdReset'", ImageView.class);
    viewSource5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_config_ap_next_step, "field 'mBtnConfigApNextStep' and method 'onViewClicked'");
    target.mBtnConfigApNextStep = Utils.castView(view, R.id.btn_config_ap_next_step, "field 'mBtnConfigApNextStep'", Button.class);
    viewSource6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second panel's container, the three status texts and the failure image are plain fields
    // with no click handling.
    target.mRlConfigApLayout2 = Utils.findRequiredViewAsType(source, R.id.rl_config_ap_layout2, "field 'mRlConfigApLayout2'", RelativeLayout.class);
    target.mTvConfigApConnecting = Utils.findRequiredViewAsType(source, R.id.tv_config_ap_connecting, "field 'mTvConfigApConnecting'", TextView.class);
    target.mTvConfigApConnectingDesc = Utils.findRequiredViewAsType(source, R.id.tv_config_ap_connecting_desc, "field 'mTvConfigApConnectingDesc'", TextView.class);
    target.mTvConfigApConnectingProgress = Utils.findRequiredViewAsType(source, R.id.tv_config_ap_connecting_progress, "field 'mTvConfigApConnectingProgress'", TextView.class);
    target.mIvConfigApFailed = Utils.findRequiredViewAsType(source, R.id.iv_config_ap_failed, "field 'mIvConfigApFailed'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_config_ap_retry, "field 'mBtnConfigApRetry' and method 'onViewClicked'");
    target.mBtnConfigApRetry = Utils.castView(view, R.id.btn_config_ap_retry, "field 'mBtnConfigApRetry'", Button.class);
    viewSource7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_config_ap_ok, "field 'mBtnConfigApOk' and method 'onViewClicked'");
    target.mBtnConfigApOk = Utils.castView(view, R.id.btn_config_ap_ok, "field 'mBtnConfigApOk'", Button.class);
    viewSource8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mConstraintConfigApLayout3 = Utils.findRequiredViewAsType(source, R.id.constraint_config_ap_layout3, "field 'mConstraintConfigApLayout3'", ConstraintLayout.class);
    // Both password switches are TextViews rather than images, but they go through the same
    // onViewClicked as the other clickable views.
    view = Utils.findRequiredView(source, R.id.tv_config_ap_hotspot_pwd_switch, "field 'mTvConfigApHotspotPwdSwitch' and method 'onViewClicked'");
    target.mTvConfigApHotspotPwdSwitch = Utils.castView(view, R.id.tv_config_ap_hotspot_pwd_switch, "field 'mTvConfigApHotspotPwdSwitch'", TextView.class);
    viewSource9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_config_ap_wifi_pwd_switch, "field 'mTvConfigApWifiPwdSwitch' and method 'onViewClicked'");
    target.mTvConfigApWifiPwdSwitch = Utils.castView(view, R.id.tv_config_ap_wifi_pwd_switch, "field 'mTvConfigApWifiPwdSwitch'", TextView.class);
    viewSource10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfigApFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call is rejected by the check above.
    this.target = null;

    // Nulling the fragment's 23 view fields lets the view hierarchy be released while the fragment
    // object itself lives on.
    target.mEtConfigApHotspotName = null;
    target.mIvConfigApHotspotMore = null;
    target.mEtConfigApHotspotPwd = null;
    target.mIvConfigApHotspotPwdReset = null;
    target.mEtConfigApDeviceUsername = null;
    target.mEtConfigApDevicePwd = null;
    target.mBtnConfigApConfirm = null;
    target.mRlConfigApLayout1 = null;
    target.mEtConfigApWifiName = null;
    target.mIvConfigApWifiMore = null;
    target.mEtConfigApWifiPwd = null;
    target.mIvConfigApWifiPwdReset = null;
    target.mBtnConfigApNextStep = null;
    target.mRlConfigApLayout2 = null;
    target.mTvConfigApConnecting = null;
    target.mTvConfigApConnectingDesc = null;
    target.mTvConfigApConnectingProgress = null;
    target.mIvConfigApFailed = null;
    target.mBtnConfigApRetry = null;
    target.mBtnConfigApOk = null;
    target.mConstraintConfigApLayout3 = null;
    target.mTvConfigApHotspotPwdSwitch = null;
    target.mTvConfigApWifiPwdSwitch = null;

    // Removing each listener drops the anonymous object that holds target. Each viewSource field
    // is non-null here only because the constructor assigned all ten before this point.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
    viewSource5.setOnClickListener(null);
    viewSource5 = null;
    viewSource6.setOnClickListener(null);
    viewSource6 = null;
    viewSource7.setOnClickListener(null);
    viewSource7 = null;
    viewSource8.setOnClickListener(null);
    viewSource8 = null;
    viewSource9.setOnClickListener(null);
    viewSource9 = null;
    viewSource10.setOnClickListener(null);
    viewSource10 = null;
  }
}
