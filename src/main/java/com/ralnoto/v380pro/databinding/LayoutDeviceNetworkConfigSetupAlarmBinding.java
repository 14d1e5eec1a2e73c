/*
 * Binds the alarm setup step: a LinearLayout root holding two AppCompatButtons and nine TextViews,
 * exposed as final fields. Either inflate overload parses the layout and calls bind. bind finds
 * all eleven children in a fixed order before it builds anything. The first absent id stops the
 * search and is reported in a NullPointerException, so callers never get a partly filled binding.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class LayoutDeviceNetworkConfigSetupAlarmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons are typed as AppCompatButton, so a view of an unrelated type under these ids
   * fails with ClassCastException when findChildViewById's result is assigned in bind.
   */
  @NonNull
  public final AppCompatButton btnSetupEnableAlarm;

  @NonNull
  public final AppCompatButton btnSetupSkip;

  @NonNull
  public final TextView tvAlarmHeading;

  @NonNull
  public final TextView tvAlarmHint;

  @NonNull
  public final TextView tvAlarmSubtitle;

  /**
   * The text views come as title and description pairs plus a heading, a hint and a subtitle; none
   * of them may be null once bind returns.
   */
  @NonNull
  public final TextView tvAlertDesc;

  @NonNull
  public final TextView tvAlertTitle;

  @NonNull
  public final TextView tvArmDesc;

  @NonNull
  public final TextView tvArmTitle;

  @NonNull
  public final TextView tvFootageDesc;

  @NonNull
  public final TextView tvFootageTitle;

  private LayoutDeviceNetworkConfigSetupAlarmBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSetupEnableAlarm, @NonNull AppCompatButton btnSetupSkip,
      @NonNull TextView tvAlarmHeading, @NonNull TextView tvAlarmHint,
      @NonNull TextView tvAlarmSubtitle, @NonNull TextView tvAlertDesc,
      @NonNull TextView tvAlertTitle, @NonNull TextView tvArmDesc, @NonNull TextView tvArmTitle,
      @NonNull TextView tvFootageDesc, @NonNull TextView tvFootageTitle) {
    this.rootView = rootView;
    this.btnSetupEnableAlarm = btnSetupEnableAlarm;
    this.btnSetupSkip = btnSetupSkip;
    this.tvAlarmHeading = tvAlarmHeading;
    this.tvAlarmHint = tvAlarmHint;
    this.tvAlarmSubtitle = tvAlarmSubtitle;
    this.tvAlertDesc = tvAlertDesc;
    this.tvAlertTitle = tvAlertTitle;
    this.tvArmDesc = tvArmDesc;
    this.tvArmTitle = tvArmTitle;
    this.tvFootageDesc = tvFootageDesc;
    this.tvFootageTitle = tvFootageTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceNetworkConfigSetupAlarmBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is returned without a parent and without parent-derived layout params, so the
    // caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceNetworkConfigSetupAlarmBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and attaching below keeps a single code path for both values of
    // attachToParent.
    View root = inflater.inflate(R.layout.layout_device_network_config_setup_alarm, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceNetworkConfigSetupAlarmBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups follow the id names in alphabetical order, buttons first, and this order decides
      // which id is reported when several are missing.
      id = R.id.btn_setup_enable_alarm;
      AppCompatButton btnSetupEnableAlarm = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupEnableAlarm == null) {
        break missingId;
      }

      id = R.id.btn_setup_skip;
      AppCompatButton btnSetupSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSetupSkip == null) {
        break missingId;
      }

      id = R.id.tv_alarm_heading;
      TextView tvAlarmHeading = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmHeading == null) {
        break missingId;
      }

      id = R.id.tv_alarm_hint;
      TextView tvAlarmHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmHint == null) {
        break missingId;
      }

      id = R.id.tv_alarm_subtitle;
      TextView tvAlarmSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_alert_desc;
      TextView tvAlertDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertDesc == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      TextView tvAlertTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_arm_desc;
      TextView tvArmDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvArmDesc == null) {
        break missingId;
      }

      id = R.id.tv_arm_title;
      TextView tvArmTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvArmTitle == null) {
        break missingId;
      }

      id = R.id.tv_footage_desc;
      TextView tvFootageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFootageDesc == null) {
        break missingId;
      }

      id = R.id.tv_footage_title;
      TextView tvFootageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFootageTitle == null) {
        break missingId;
      }

      // The root is cast only after all eleven children are found; a root that is not a
      // LinearLayout throws ClassCastException here.
      return new LayoutDeviceNetworkConfigSetupAlarmBinding((LinearLayout) rootView,
          btnSetupEnableAlarm, btnSetupSkip, tvAlarmHeading, tvAlarmHint, tvAlarmSubtitle,
          tvAlertDesc, tvAlertTitle, tvArmDesc, tvArmTitle, tvFootageDesc, tvFootageTitle);
    }
    // If only tv_alarm_hint is absent, the three lookups before it succeed, the break leaves id at
    // R.id.tv_alarm_hint, and the message ends in "com.ralnoto.v380pro:id/tv_alarm_hint".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
