/*
 * Binds the settings main screen: it looks up two text views and seven clickable views by id,
 * assigns each to its field on the fragment, and routes every click to the fragment's single
 * onViewClicked. Each clickable view is also kept in a private field of its own so that unbind can
 * detach its listener later. unbind nulls all nine fragment fields, removes the seven listeners
 * and drops the target, so a second call throws IllegalStateException.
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

public class CommonSettingMainFragment_ViewBinding implements Unbinder {
  private CommonSettingMainFragment target;

  /**
   * Each of these fields holds one clicked view only so that unbind can remove its listener; they
   * are named after the view ids they hold.
   */
  private View view2131230922;

  private View view2131231823;

  private View view2131231820;

  private View view2131231818;

  private View view2131231817;

  private View view2131231815;

  private View view2131230796;

  /**
   * The view ids must exist in the inflated source and match the declared types, otherwise lookup
   * or castView throws with the quoted description.
   */
  @UiThread
  public CommonSettingMainFragment_ViewBinding(final CommonSettingMainFragment target,
      View source) {
    this.target = target;

    // One local variable is reused for each clickable view in turn, and is copied into its private
    // field before the next lookup.
    View view;
    target.mTvCommonSettingUser = Utils.findRequiredViewAsType(source, R.id.tv_common_setting_user, "field 'mTvCommonSettingUser'", TextView.class);
    target.mTvCommonSettingDeviceCount = Utils.findRequiredViewAsType(source, R.id.tv_common_setting_device_count, "field 'mTvCommonSettingDeviceCount'", TextView.class);
    // The lookup and the cast are separate steps here, because the plain View is needed for the
    // listener as well as the typed field.
    view = Utils.findRequiredView(source, R.id.cl_common_setting_account_info, "field 'mClCommonSettingAccount' and method 'onViewClicked'");
    target.mClCommonSettingAccount = Utils.castView(view, R.id.cl_common_setting_account_info, "field 'mClCommonSettingAccount'", ConstraintLayout.class);
    view2131230922 = view;
    // The debouncing listener filters out rapid repeat clicks before doClick runs; every clickable
    // view calls the same target method, so onViewClicked must tell them apart by the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_common_setting_push, "field 'mRlCommonSettingPush' and method 'onViewClicked'");
    target.mRlCommonSettingPush = Utils.castView(view, R.id.rl_common_setting_push, "field 'mRlCommonSettingPush'", RelativeLayout.class);
    view2131231823 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_common_setting_login, "field 'mRlCommonSettingLogin' and method 'onViewClicked'");
    target.mRlCommonSettingLogin = Utils.castView(view, R.id.rl_common_setting_login, "field 'mRlCommonSettingLogin'", RelativeLayout.class);
    view2131231820 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_common_setting_cache, "field 'mRlCommonSettingCache' and method 'onViewClicked'");
    target.mRlCommonSettingCache = Utils.castView(view, R.id.rl_common_setting_cache, "field 'mRlCommonSettingCache'", RelativeLayout.class);
    view2131231818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_common_setting_area, "field 'mRlCommonSettingArea' and method 'onViewClicked'");
    target.mRlCommonSettingArea = Utils.castView(view, R.id.rl_common_setting_area, "field 'mRlCommonSettingArea'", RelativeLayout.class);
    view2131231817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_common_setting_about, "field 'mRlCommonSettingAbout' and method 'onViewClicked'");
    target.mRlCommonSettingAbout = Utils.castView(view, R.id.rl_common_setting_about, "field 'mRlCommonSettingAbout'", RelativeLayout.class);
    view2131231815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The exit button follows the same pattern, with Button as the expected type instead of a
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_common_setting_exit, "field 'mBtnCommonSettingExit' and method 'onViewClicked'");
    target.mBtnCommonSettingExit = Utils.castView(view, R.id.btn_common_setting_exit, "field 'mBtnCommonSettingExit'", Button.class);
    view2131230796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called at most once; its super-annotation requires overriding classes to call it too.
   */
  @Override
  @CallSuper
  public void unbind() {
    CommonSettingMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so that any later call fails the null check above.
    this.target = null;

    target.mTvCommonSettingUser = null;
    target.mTvCommonSettingDeviceCount = null;
    target.mClCommonSettingAccount = null;
    target.mRlCommonSettingPush = null;
    target.mRlCommonSettingLogin = null;
    target.mRlCommonSettingCache = null;
    target.mRlCommonSettingArea = null;
    target.mRlCommonSettingAbout = null;
    target.mBtnCommonSettingExit = null;

    // Listeners are removed through the saved views rather than the fragment fields, which were
    // nulled just above.
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131231823.setOnClickListener(null);
    view2131231823 = null;
    view2131231820.setOnClickListener(null);
    view2131231820 = null;
    view2131231818.setOnClickListener(null);
    view2131231818 = null;
    view2131231817.setOnClickListener(null);
    view2131231817 = null;
    view2131231815.setOnClickListener(null);
    view2131231815 = null;
    view2131230796.setOnClickListener(null);
    view2131230796 = null;
  }
}
