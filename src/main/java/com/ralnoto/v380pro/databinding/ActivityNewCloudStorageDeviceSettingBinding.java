/*
 * Gives typed field access to the views of the activity_new_cloud_storage_device_setting layout.
 * Either inflate overload builds the view tree and passes its root to bind. bind finds each
 * required child by ID, checks its class, and returns a fully filled instance or throws an
 * exception naming the first ID it could not find. bind can also be called on a tree inflated
 * elsewhere. Every field is final and set once by the private constructor, so an instance stays
 * tied to the one tree it was bound to.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class ActivityNewCloudStorageDeviceSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. The cast in bind guarantees it is a
   * ConstraintLayout, and it is the very object bind was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAiSmsSwitch;

  @NonNull
  public final CheckBox cbUploadRecordingSwitch;

  @NonNull
  public final ConstraintLayout clRecordSetting;

  @NonNull
  public final ImageView ivHd;

  @NonNull
  public final ImageView ivSd;

  @NonNull
  public final LinearLayout llAiSmsSettingLayout;

  @NonNull
  public final LinearLayout llEventRecordingTipsLayout;

  @NonNull
  public final LinearLayout llHdSettingLayout;

  @NonNull
  public final LinearLayout llLowPowerDeviceTips;

  @NonNull
  public final LinearLayout llRecordingResolutionSettingLayout;

  @NonNull
  public final LinearLayout llSdSettingLayout;

  /**
   * Holds the binding built from the view under rl_top_bar rather than that view itself, so the
   * top bar's own children are reached through this object.
   */
  @NonNull
  public final CommonTopBarNew2Binding rlTopBar;

  @NonNull
  public final ScrollView svSettingLayout;

  @NonNull
  public final TextView tvEventTypeTitle;

  @NonNull
  public final TextView tvGoToSetting;

  @NonNull
  public final TextView tvLowPowerDeviceTips;

  @NonNull
  public final TextView tvRecordingTips;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   * Many parameters share a type, so swapping two would still compile; the argument order in
   * bind's final call must match this list.
   */
  private ActivityNewCloudStorageDeviceSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbAiSmsSwitch, @NonNull CheckBox cbUploadRecordingSwitch,
      @NonNull ConstraintLayout clRecordSetting, @NonNull ImageView ivHd, @NonNull ImageView ivSd,
      @NonNull LinearLayout llAiSmsSettingLayout, @NonNull LinearLayout llEventRecordingTipsLayout,
      @NonNull LinearLayout llHdSettingLayout, @NonNull LinearLayout llLowPowerDeviceTips,
      @NonNull LinearLayout llRecordingResolutionSettingLayout,
      @NonNull LinearLayout llSdSettingLayout, @NonNull CommonTopBarNew2Binding rlTopBar,
      @NonNull ScrollView svSettingLayout, @NonNull TextView tvEventTypeTitle,
      @NonNull TextView tvGoToSetting, @NonNull TextView tvLowPowerDeviceTips,
      @NonNull TextView tvRecordingTips) {
    this.rootView = rootView;
    this.cbAiSmsSwitch = cbAiSmsSwitch;
    this.cbUploadRecordingSwitch = cbUploadRecordingSwitch;
    this.clRecordSetting = clRecordSetting;
    this.ivHd = ivHd;
    this.ivSd = ivSd;
    this.llAiSmsSettingLayout = llAiSmsSettingLayout;
    this.llEventRecordingTipsLayout = llEventRecordingTipsLayout;
    this.llHdSettingLayout = llHdSettingLayout;
    this.llLowPowerDeviceTips = llLowPowerDeviceTips;
    this.llRecordingResolutionSettingLayout = llRecordingResolutionSettingLayout;
    this.llSdSettingLayout = llSdSettingLayout;
    this.rlTopBar = rlTopBar;
    this.svSettingLayout = svSettingLayout;
    this.tvEventTypeTitle = tvEventTypeTitle;
    this.tvGoToSetting = tvGoToSetting;
    this.tvLowPowerDeviceTips = tvLowPowerDeviceTips;
    this.tvRecordingTips = tvRecordingTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater drops the root element's layout_ attributes. A container that
   * later adds the root then falls back to its own default layout params.
   */
  @NonNull
  public static ActivityNewCloudStorageDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is fixed at false so the inflater returns the layout root rather than parent,
   * while parent still shapes the root's layout params. Attaching is then done by hand. When
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityNewCloudStorageDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_cloud_storage_device_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Tries each required ID in alphabetical order of its name and stops at the first miss, so when
   * several views are absent the message names only the alphabetically first. Each found view is
   * type-checked when assigned, so a view of the wrong class throws ClassCastException, not the
   * missing-view error. Example: a tree with cb_ai_sms_switch but no cb_upload_recording_switch
   * fails at the second lookup.
   */
  @NonNull
  public static ActivityNewCloudStorageDeviceSettingBinding bind(@NonNull View rootView) {
    int id;
    // Any break missingId skips the return at the end of the block and lands on the error path
    // below. When nothing is missing, the block always ends in that return.
    missingId: {
      id = R.id.cb_ai_sms_switch;
      CheckBox cbAiSmsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbAiSmsSwitch == null) {
        break missingId;
      }

      id = R.id.cb_upload_recording_switch;
      CheckBox cbUploadRecordingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (cbUploadRecordingSwitch == null) {
        break missingId;
      }

      id = R.id.cl_record_setting;
      ConstraintLayout clRecordSetting = ViewBindings.findChildViewById(rootView, id);
      if (clRecordSetting == null) {
        break missingId;
      }

      id = R.id.iv_hd;
      ImageView ivHd = ViewBindings.findChildViewById(rootView, id);
      if (ivHd == null) {
        break missingId;
      }

      id = R.id.iv_sd;
      ImageView ivSd = ViewBindings.findChildViewById(rootView, id);
      if (ivSd == null) {
        break missingId;
      }

      id = R.id.ll_ai_sms_setting_layout;
      LinearLayout llAiSmsSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llAiSmsSettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_event_recording_tips_layout;
      LinearLayout llEventRecordingTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llEventRecordingTipsLayout == null) {
        break missingId;
      }

      id = R.id.ll_hd_setting_layout;
      LinearLayout llHdSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llHdSettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_low_power_device_tips;
      LinearLayout llLowPowerDeviceTips = ViewBindings.findChildViewById(rootView, id);
      if (llLowPowerDeviceTips == null) {
        break missingId;
      }

      id = R.id.ll_recording_resolution_setting_layout;
      LinearLayout llRecordingResolutionSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRecordingResolutionSettingLayout == null) {
        break missingId;
      }

      id = R.id.ll_sd_setting_layout;
      LinearLayout llSdSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (llSdSettingLayout == null) {
        break missingId;
      }

      id = R.id.rl_top_bar;
      View rlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlTopBar == null) {
        break missingId;
      }
      // The top bar is fetched as a plain View and wrapped here before the later IDs are checked.
      // If one of those later IDs is missing, this nested binding is built and then dropped with
      // everything else.
      CommonTopBarNew2Binding binding_rlTopBar = CommonTopBarNew2Binding.bind(rlTopBar);

      id = R.id.sv_setting_layout;
      ScrollView svSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (svSettingLayout == null) {
        break missingId;
      }

      id = R.id.tv_event_type_title;
      TextView tvEventTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEventTypeTitle == null) {
        break missingId;
      }

      id = R.id.tv_go_to_setting;
      TextView tvGoToSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToSetting == null) {
        break missingId;
      }

      id = R.id.tv_low_power_device_tips;
      TextView tvLowPowerDeviceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPowerDeviceTips == null) {
        break missingId;
      }

      id = R.id.tv_recording_tips;
      TextView tvRecordingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordingTips == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found. A root that is not a
      // ConstraintLayout therefore fails with ClassCastException rather than a missing-view error.
      return new ActivityNewCloudStorageDeviceSettingBinding((ConstraintLayout) rootView,
          cbAiSmsSwitch, cbUploadRecordingSwitch, clRecordSetting, ivHd, ivSd, llAiSmsSettingLayout,
          llEventRecordingTipsLayout, llHdSettingLayout, llLowPowerDeviceTips,
          llRecordingResolutionSettingLayout, llSdSettingLayout, binding_rlTopBar, svSettingLayout,
          tvEventTypeTitle, tvGoToSetting, tvLowPowerDeviceTips, tvRecordingTips);
    }
    // id still holds the ID that caused the break, and getResourceName gives its
    // package:type/entry name. For example, a missing tv_recording_tips yields a message ending in
    // id/tv_recording_tips. The local variable can share the label's name because Java keeps
    // labels and variables apart.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull promise, and no partly filled
    // binding ever reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
