/*
 * Connects the motion-sensitivity fragment to its inflated layout with Butter Knife. The
 * constructor looks up each view in source, stores it in the matching field of target, and
 * attaches debounced click listeners that forward the back button and the three level rows to
 * onViewClick. The four clickable views are also kept here so that unbind can detach their
 * listeners. unbind nulls every bound field and may run only once.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceMotionSensitivityFragment_ViewBinding implements Unbinder {
  private DeviceMotionSensitivityFragment target;

  private View btnLeftView;

  private View rlSensitivityLowView;

  private View rlSensitivityNormalView;

  private View rlSensitivityHighView;

  @UiThread
  public DeviceMotionSensitivityFragment_ViewBinding(final DeviceMotionSensitivityFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the id is missing from the layout, using
    // this description to name the field and method.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onViewClick'");
    // castView checks that the view is a Button and otherwise throws with the field name.
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    btnLeftView = view;
    // DebouncingOnClickListener filters out repeat clicks that arrive before the previous click
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The title and the three check-mark images are only looked up and type-checked; they get no
    // listener.
    target.mTxtCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTxtCommonTopBar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_motion_sensitivity_low, "field 'mRlSensitivityLow' and method 'onViewClick'");
    target.mRlSensitivityLow = Utils.castView(view, R.id.rl_motion_sensitivity_low, "field 'mRlSensitivityLow'", RelativeLayout.class);
    rlSensitivityLowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_motion_sensitivity_normal, "field 'mRlSensitivityNormal' and method 'onViewClick'");
    target.mRlSensitivityNormal = Utils.castView(view, R.id.rl_motion_sensitivity_normal, "field 'mRlSensitivityNormal'", RelativeLayout.class);
    rlSensitivityNormalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_motion_sensitivity_high, "field 'mRlSensitivityHigh' and method 'onViewClick'");
    target.mRlSensitivityHigh = Utils.castView(view, R.id.rl_motion_sensitivity_high, "field 'mRlSensitivityHigh'", RelativeLayout.class);
    rlSensitivityHighView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mIvSensitivityLow = Utils.findRequiredViewAsType(source, R.id.iv_motion_sensitivity_low_check, "field 'mIvSensitivityLow'", ImageView.class);
    target.mIvSensitivityNormal = Utils.findRequiredViewAsType(source, R.id.iv_motion_sensitivity_normal_check, "field 'mIvSensitivityNormal'", ImageView.class);
    target.mIvSensitivityHigh = Utils.findRequiredViewAsType(source, R.id.iv_motion_sensitivity_high_check, "field 'mIvSensitivityHigh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceMotionSensitivityFragment target = this.target;
    // target doubles as the bound flag; it is cleared before the fields, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeftCommonTopBar = null;
    target.mTxtCommonTopBar = null;
    target.mRlSensitivityLow = null;
    target.mRlSensitivityNormal = null;
    target.mRlSensitivityHigh = null;
    target.mIvSensitivityLow = null;
    target.mIvSensitivityNormal = null;
    target.mIvSensitivityHigh = null;

    // Removing the listeners drops the views' references to the anonymous classes that capture
    // target.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    rlSensitivityLowView.setOnClickListener(null);
    rlSensitivityLowView = null;
    rlSensitivityNormalView.setOnClickListener(null);
    rlSensitivityNormalView = null;
    rlSensitivityHighView.setOnClickListener(null);
    rlSensitivityHighView = null;
  }
}
