/*
 * Binds the fragment_ucloud_device_settings layout, a ConstraintLayout root holding 19 required
 * descendants: an unbind button, six checkboxes, and the layouts, icons, titles and plain views
 * around them. inflate builds the view tree and hands its root to bind. bind looks up every ID in
 * a fixed order and stops at the first one that is absent. Only when all 19 are found does it call
 * the private constructor, so every public field of a returned binding is non-null and comes from
 * the same view tree.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class FragmentUcloudDeviceSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot. Every public field below is a descendant of this view, found by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnUnbindDevice;

  @NonNull
  public final CheckBox cbAlarmRecordSwitch;

  @NonNull
  public final CheckBox cbAutoRecordSwitch;

  @NonNull
  public final CheckBox cbBrainSwitch;

  @NonNull
  public final CheckBox cbMiniatureRecordSwitch;

  @NonNull
  public final CheckBox cbRecordResolutionHdSwitch;

  @NonNull
  public final CheckBox cbRecordResolutionSdSwitch;

  @NonNull
  public final ConstraintLayout clMiniatureLayout;

  @NonNull
  public final ConstraintLayout clRecordResolutionSettingContent;

  @NonNull
  public final ConstraintLayout clRecordSetting;

  @NonNull
  public final ImageView ivUpdataAiUcloudTipsClose;

  @NonNull
  public final LinearLayout llBrainLayout;

  @NonNull
  public final LinearLayout llMiniatureTips;

  @NonNull
  public final LinearLayout llUpdataAiUcloudTips;

  @NonNull
  public final RelativeLayout rlAutoRecord;

  @NonNull
  public final TextView tvLowPowerTitle;

  @NonNull
  public final TextView tvRecordResolutionTitle;

  /**
   * view1 and view2 are typed only as View, so any view class under their IDs satisfies bind. For
   * the typed fields, a view of the wrong class under a matching ID fails at the generic cast
   * instead.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  /**
   * Private, so bind is the only caller and it has already checked each argument. Several
   * neighbouring parameters share a type, so swapping two arguments in that call would still
   * compile and silently bind the wrong views.
   */
  private FragmentUcloudDeviceSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnUnbindDevice, @NonNull CheckBox cbAlarmRecordSwitch,
      @NonNull CheckBox cbAutoRecordSwitch, @NonNull CheckBox cbBrainSwitch,
      @NonNull CheckBox cbMiniatureRecordSwitch, @NonNull CheckBox cbRecordResolutionHdSwitch,
      @NonNull CheckBox cbRecordResolutionSdSwitch, @NonNull ConstraintLayout clMiniatureLayout,
      @NonNull ConstraintLayout clRecordResolutionSettingContent,
      @NonNull ConstraintLayout clRecordSetting, @NonNull ImageView ivUpdataAiUcloudTipsClose,
      @NonNull LinearLayout llBrainLayout, @NonNull LinearLayout llMiniatureTips,
      @NonNull LinearLayout llUpdataAiUcloudTips, @NonNull RelativeLayout rlAutoRecord,
      @NonNull TextView tvLowPowerTitle, @NonNull TextView tvRecordResolutionTitle,
      @NonNull View view1, @NonNull View view2) {
    this.rootView = rootView;
    this.btnUnbindDevice = btnUnbindDevice;
    this.cbAlarmRecordSwitch = cbAlarmRecordSwitch;
    this.cbAutoRecordSwitch = cbAutoRecordSwitch;
    this.cbBrainSwitch = cbBrainSwitch;
    this.cbMiniatureRecordSwitch = cbMiniatureRecordSwitch;
    this.cbRecordResolutionHdSwitch = cbRecordResolutionHdSwitch;
    this.cbRecordResolutionSdSwitch = cbRecordResolutionSdSwitch;
    this.clMiniatureLayout = clMiniatureLayout;
    this.clRecordResolutionSettingContent = clRecordResolutionSettingContent;
    this.clRecordSetting = clRecordSetting;
    this.ivUpdataAiUcloudTipsClose = ivUpdataAiUcloudTipsClose;
    this.llBrainLayout = llBrainLayout;
    this.llMiniatureTips = llMiniatureTips;
    this.llUpdataAiUcloudTips = llUpdataAiUcloudTips;
    this.rlAutoRecord = rlAutoRecord;
    this.tvLowPowerTitle = tvLowPowerTitle;
    this.tvRecordResolutionTitle = tvRecordResolutionTitle;
    this.view1 = view1;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUcloudDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the new view is neither attached anywhere nor given
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUcloudDeviceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater only uses parent for layout params.
    // Attaching is done by hand below, which means attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ucloud_device_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUcloudDeviceSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The search order is the order in which missing views are reported. Example: if
    // cb_brain_switch is absent, the first three lookups succeed and id then holds
    // R.id.cb_brain_switch. The break skips every later lookup, and the message becomes "Missing
    // required view with ID: " followed by the package:type/entry name that getResourceName
    // returns for that ID.
    missingId: {
      id = R.id.btn_unbind_device;
      // findChildViewById is generic, so this assignment casts the found view to Button. A view of
      // another class under this ID throws ClassCastException rather than being reported as
      // missing.
      Button btnUnbindDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnUnbindDevice == null) {
        break missingId;
      }

      id = R.id.cb_alarm_record_switch;
      CheckBox cbAlarmRecordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAlarmRecordSwitch == null) {
        break missingId;
      }

      id = R.id.cb_auto_record_switch;
      CheckBox cbAutoRecordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAutoRecordSwitch == null) {
        break missingId;
      }

      id = R.id.cb_brain_switch;
      CheckBox cbBrainSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbBrainSwitch == null) {
        break missingId;
      }

      id = R.id.cb_miniature_record_switch;
      CheckBox cbMiniatureRecordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbMiniatureRecordSwitch == null) {
        break missingId;
      }

      id = R.id.cb_record_resolution_hd_switch;
      CheckBox cbRecordResolutionHdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbRecordResolutionHdSwitch == null) {
        break missingId;
      }

      id = R.id.cb_record_resolution_sd_switch;
      CheckBox cbRecordResolutionSdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbRecordResolutionSdSwitch == null) {
        break missingId;
      }

      id = R.id.cl_miniature_layout;
      ConstraintLayout clMiniatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (clMiniatureLayout == null) {
        break missingId;
      }

      id = R.id.cl_record_resolution_setting_content;
      ConstraintLayout clRecordResolutionSettingContent = ViewBindings.findChildViewById(rootView, id);
      if (clRecordResolutionSettingContent == null) {
        break missingId;
      }

      id = R.id.cl_record_setting;
      ConstraintLayout clRecordSetting = ViewBindings.findChildViewById(rootView, id);
      if (clRecordSetting == null) {
        break missingId;
      }

      id = R.id.iv_updata_ai_ucloud_tips_close;
      ImageView ivUpdataAiUcloudTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdataAiUcloudTipsClose == null) {
        break missingId;
      }

      id = R.id.ll_brain_layout;
      LinearLayout llBrainLayout = ViewBindings.findChildViewById(rootView, id);
      if (llBrainLayout == null) {
        break missingId;
      }

      id = R.id.ll_miniature_tips;
      LinearLayout llMiniatureTips = ViewBindings.findChildViewById(rootView, id);
      if (llMiniatureTips == null) {
        break missingId;
      }

      id = R.id.ll_updata_ai_ucloud_tips;
      LinearLayout llUpdataAiUcloudTips = ViewBindings.findChildViewById(rootView, id);
      if (llUpdataAiUcloudTips == null) {
        break missingId;
      }

      id = R.id.rl_auto_record;
      RelativeLayout rlAutoRecord = ViewBindings.findChildViewById(rootView, id);
      if (rlAutoRecord == null) {
        break missingId;
      }

      id = R.id.tv_low_power_title;
      TextView tvLowPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPowerTitle == null) {
        break missingId;
      }

      id = R.id.tv_record_resolution_title;
      TextView tvRecordResolutionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordResolutionTitle == null) {
        break missingId;
      }

      // These two lookups only check that the IDs are present; a view of any class passes.
      id = R.id.view_1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view_2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // All 19 lookups succeeded by this point. The root is cast separately, so a root of the
      // wrong class fails here with ClassCastException and not with the missing-view error.
      return new FragmentUcloudDeviceSettingsBinding((ConstraintLayout) rootView, btnUnbindDevice,
          cbAlarmRecordSwitch, cbAutoRecordSwitch, cbBrainSwitch, cbMiniatureRecordSwitch,
          cbRecordResolutionHdSwitch, cbRecordResolutionSdSwitch, clMiniatureLayout,
          clRecordResolutionSettingContent, clRecordSetting, ivUpdataAiUcloudTipsClose,
          llBrainLayout, llMiniatureTips, llUpdataAiUcloudTips, rlAutoRecord, tvLowPowerTitle,
          tvRecordResolutionTitle, view1, view2);
    }
    // Reached only through a break. getResourceName turns the numeric ID left in id into its
    // readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // This exception is unchecked, so it passes out through either inflate overload without a
    // throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
