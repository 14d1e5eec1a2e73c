/*
 * Binds the record-settings fragment's layout into its fields with Butter Knife. Switches, rows,
 * labels, two divider views, a top-bar back button and a save button are looked up in source and
 * stored on target. Only the back and save buttons get click listeners, and both forward to
 * target.onClick, which must tell them apart by view id. unbind clears all thirteen fields and
 * detaches both listeners.
 */
package com.ralnoto.v380pro.fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceRecordSettingFragment_ViewBinding implements Unbinder {
  private DeviceRecordSettingFragment target;

  private View btnLeftView;

  private View btnSaveView;

  @UiThread
  public DeviceRecordSettingFragment_ViewBinding(final DeviceRecordSettingFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class, naming the field in the message.
    target.mCbAutoRecordSwitch = Utils.findRequiredViewAsType(source, R.id.cb_auto_record_switch, "field 'mCbAutoRecordSwitch'", CheckBox.class);
    // This view is kept in btnLeftView so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClick'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTxtCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTxtCommonTopBar'", TextView.class);
    target.mCbAlarmRecordSwitch = Utils.findRequiredViewAsType(source, R.id.cb_alarm_record_switch, "field 'mCbAlarmRecordSwitch'", CheckBox.class);
    target.mCbRecordAudioSwitch = Utils.findRequiredViewAsType(source, R.id.cb_record_audio_switch, "field 'mCbRecordAudioSwitch'", CheckBox.class);
    target.mCbRecordHDSwitch = Utils.findRequiredViewAsType(source, R.id.cb_record_hd_switch, "field 'mCbRecordHDSwitch'", CheckBox.class);
    target.mCbRecordSDSwitch = Utils.findRequiredViewAsType(source, R.id.cb_record_sd_switch, "field 'mCbRecordSDSwitch'", CheckBox.class);
    target.mRlRecordHD = Utils.findRequiredViewAsType(source, R.id.rl_record_hd, "field 'mRlRecordHD'", RelativeLayout.class);
    target.mRlRecordSD = Utils.findRequiredViewAsType(source, R.id.rl_record_sd, "field 'mRlRecordSD'", RelativeLayout.class);
    // The save button is stored the same way, in btnSaveView.
    view = Utils.findRequiredView(source, R.id.btn_save_config, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btn_save_config, "field 'mBtnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTxtRecResolution = Utils.findRequiredViewAsType(source, R.id.txt_record_resolution, "field 'mTxtRecResolution'", TextView.class);
    // The divider lines are fetched as plain Views with no type check.
    target.mViewLine = Utils.findRequiredView(source, R.id.view_split_line4, "field 'mViewLine'");
    target.mViewLine2 = Utils.findRequiredView(source, R.id.view_split_line5, "field 'mViewLine2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceRecordSettingFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbAutoRecordSwitch = null;
    target.mBtnLeftCommonTopBar = null;
    target.mTxtCommonTopBar = null;
    target.mCbAlarmRecordSwitch = null;
    target.mCbRecordAudioSwitch = null;
    target.mCbRecordHDSwitch = null;
    target.mCbRecordSDSwitch = null;
    target.mRlRecordHD = null;
    target.mRlRecordSD = null;
    target.mBtnSave = null;
    target.mTxtRecResolution = null;
    target.mViewLine = null;
    target.mViewLine2 = null;

    // Detaching both listeners stops the views from holding the fragment through the anonymous
    // classes.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
