/*
 * Links the IP settings screen's views to the fragment's fields: the top bar, the menu and
 * manual-setting layouts, the auto and manual option rows with their check icons, the save button
 * and five address inputs. Five of these views (back button, menu layout, manual row, auto row and
 * save button) send clicks to the same onClick method, which then tells them apart by the view it
 * receives. The five edit fields and the check icons get no listener; the fragment reads and
 * toggles them itself. unbind clears every field and detaches the five listeners, and it must run
 * only once.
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

public class DeviceIPSettingFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; nulled by unbind so that a repeat call throws.
   */
  private DeviceIPSettingFragment target;

  /**
   * Each of these five view fields keeps one clickable view for unbind: the back button here, then
   * the menu layout, the manual row, the auto row and the save button.
   */
  private View view2131230833;

  private View view2131230935;

  private View view2131231870;

  private View view2131231798;

  private View view2131230855;

  @UiThread
  public DeviceIPSettingFragment_ViewBinding(final DeviceIPSettingFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception that findRequiredView throws when the
    // id is not in the layout.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClick'");
    // castView checks that the found view is a Button and fails with the field name if it is not.
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131230833 = view;
    // Debounced so that a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTxtCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTxtCommonTopBar'", TextView.class);
    // The menu layout is both stored in a field and made clickable, so it goes through
    // findRequiredView plus castView rather than findRequiredViewAsType.
    view = Utils.findRequiredView(source, R.id.cl_ip_setting_menu, "field 'mClIPSettingMenu' and method 'onClick'");
    target.mClIPSettingMenu = Utils.castView(view, R.id.cl_ip_setting_menu, "field 'mClIPSettingMenu'", ConstraintLayout.class);
    view2131230935 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The manual-setting layout is only stored, with no click handler, so the single-step typed
    // lookup is enough.
    target.mClManualSetting = Utils.findRequiredViewAsType(source, R.id.cl_manual_setting, "field 'mClManualSetting'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_manual_setting, "field 'mRlManualSetting' and method 'onClick'");
    target.mRlManualSetting = Utils.castView(view, R.id.rl_manual_setting, "field 'mRlManualSetting'", RelativeLayout.class);
    view2131231870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The auto and manual rows share onClick with the save button; the fragment chooses between
    // them by view id.
    view = Utils.findRequiredView(source, R.id.rl_auto_get_ip, "field 'mRlAutoGetIP' and method 'onClick'");
    target.mRlAutoGetIP = Utils.castView(view, R.id.rl_auto_get_ip, "field 'mRlAutoGetIP'", RelativeLayout.class);
    view2131231798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Check icons for the two IP modes; whichever one is shown reflects the chosen mode.
    target.mIvAutoGettingCheck = Utils.findRequiredViewAsType(source, R.id.iv_auto_getting_check, "field 'mIvAutoGettingCheck'", ImageView.class);
    target.mIvManualSettingCheck = Utils.findRequiredViewAsType(source, R.id.iv_manumotive_setting_check, "field 'mIvManualSettingCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save_config, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save_config, "field 'mBtnSave'", Button.class);
    view2131230855 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five address inputs are bound without listeners; their text is read when the save button
    // is pressed.
    target.mEdIP = Utils.findRequiredViewAsType(source, R.id.ed_ip, "field 'mEdIP'", EditText.class);
    target.mEdSubNetMask = Utils.findRequiredViewAsType(source, R.id.ed_subnet_mask, "field 'mEdSubNetMask'", EditText.class);
    target.mEdGateWay = Utils.findRequiredViewAsType(source, R.id.ed_gateway, "field 'mEdGateWay'", EditText.class);
    target.mEdMainDNS = Utils.findRequiredViewAsType(source, R.id.ed_main_DNS, "field 'mEdMainDNS'", EditText.class);
    target.mEdSecondaryDNS = Utils.findRequiredViewAsType(source, R.id.ed_secondary_DNS, "field 'mEdSecondaryDNS'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceIPSettingFragment target = this.target;
    // Guards against unbinding twice, since the clickable view fields below are already null after
    // the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeftCommonTopBar = null;
    target.mTxtCommonTopBar = null;
    target.mClIPSettingMenu = null;
    target.mClManualSetting = null;
    target.mRlManualSetting = null;
    target.mRlAutoGetIP = null;
    target.mIvAutoGettingCheck = null;
    target.mIvManualSettingCheck = null;
    target.mBtnSave = null;
    target.mEdIP = null;
    target.mEdSubNetMask = null;
    target.mEdGateWay = null;
    target.mEdMainDNS = null;
    target.mEdSecondaryDNS = null;

    // Listeners are detached in the same order they were attached in the constructor.
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
    view2131230935.setOnClickListener(null);
    view2131230935 = null;
    view2131231870.setOnClickListener(null);
    view2131231870 = null;
    view2131231798.setOnClickListener(null);
    view2131231798 = null;
    view2131230855.setOnClickListener(null);
    view2131230855 = null;
  }
}
