/*
 * Gives typed access to the fragment_add_device_qr layout. Its LinearLayout root holds buttons,
 * scroll views, step images and texts, a PasswordEditText, Wi-Fi info sections and two included
 * sub-layouts. The inflate overloads build the tree and call bind, which looks up forty-four
 * children by id in a fixed order and stops with a NullPointerException at the first one missing.
 * The two included layouts are found as plain Views and wrapped in their own binding classes, so
 * their children are reached through commonTopBar and configLayout rather than directly. Every
 * public field is final and non-null once an instance exists.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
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
import com.ralnoto.v380pro.widgets.PasswordEditText;

public final class FragmentAddDeviceQrBinding implements ViewBinding {
  /**
   * The root is a LinearLayout, unlike the ConstraintLayout roots of the dialog bindings, so
   * getRoot and the cast in bind both use that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * These three buttons are the only Button fields; other tappable items here are ImageButton,
   * ImageView or layout fields.
   */
  @NonNull
  public final Button btnInstructLightFlashing;

  @NonNull
  public final Button btnScanQrConfirm;

  @NonNull
  public final Button btnSelectWifiConfirm;

  /**
   * These are three ConstraintLayout sections, each found by its own id. They are independent of
   * the included layouts bound through commonTopBar and configLayout.
   */
  @NonNull
  public final ConstraintLayout clCurrentWifiInfo;

  @NonNull
  public final ConstraintLayout clQrMax;

  @NonNull
  public final ConstraintLayout clTeachingVideo;

  /**
   * This field holds a nested binding rather than a view. Its own bind has already resolved that
   * layout's children, so callers go through commonTopBar to reach the top bar's views.
   */
  @NonNull
  public final CommonTopBarWithoutDividerBinding commonTopBar;

  /**
   * This is a nested binding for the config sub-layout, created by
   * CommonAddDeviceConfigLayoutBinding.bind on the view found under config_layout.
   */
  @NonNull
  public final CommonAddDeviceConfigLayoutBinding configLayout;

  /**
   * The type is the app's PasswordEditText, so the layout must declare that class for this id; a
   * plain EditText there would make the assignment in bind fail at runtime.
   */
  @NonNull
  public final PasswordEditText etConfigQrWifiPwd;

  /**
   * This is the one ImageButton; it sits next to ivSwicthWifi, an ImageView, and the two are
   * separate views with separate ids.
   */
  @NonNull
  public final ImageButton ibtSwitchWifi;

  @NonNull
  public final ImageView ivConfigPwdVisibility;

  @NonNull
  public final ImageView ivInstructLightTips;

  @NonNull
  public final ImageView ivLightNotFlashingTips1;

  @NonNull
  public final ImageView ivLightNotFlashingTips2;

  @NonNull
  public final ImageView ivPwdClean;

  @NonNull
  public final ImageView ivQr;

  /**
   * ivQr and ivQrMax are distinct views, and clQrMax is a separate container, so updating one QR
   * image does not update the other.
   */
  @NonNull
  public final ImageView ivQrMax;

  @NonNull
  public final ImageView ivRepeaterIcon;

  /**
   * ivStep3 comes from R.id.iv_step_3 while ivStep1 and ivStep2 come from iv_step1 and iv_step2,
   * so the id pattern is not uniform across the three.
   */
  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final ImageView ivStep3;

  @NonNull
  public final ImageView ivSwicthWifi;

  /**
   * These four LinearLayouts are sub-sections of the root, distinct from the root itself even
   * though they share its type.
   */
  @NonNull
  public final LinearLayout llNonsupport5gWifiInfo;

  @NonNull
  public final LinearLayout llQrWifiInfo;

  @NonNull
  public final LinearLayout llResetDevice;

  @NonNull
  public final LinearLayout llSelectWifi;

  /**
   * These are two separate ScrollViews, one for the light-not-flashing content and one for the
   * scan-QR content. Each is found by its own id.
   */
  @NonNull
  public final ScrollView svLightNotFlashing;

  @NonNull
  public final ScrollView svScanQr;

  @NonNull
  public final TextView tvConfigQrWifiName;

  @NonNull
  public final TextView tvDeviceNotSupport5gWifi;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvInstructLightNotFlashing;

  @NonNull
  public final TextView tvInstructLightTips;

  @NonNull
  public final TextView tvInstructionTips;

  @NonNull
  public final TextView tvNonsupport5gWifiInfo;

  @NonNull
  public final TextView tvNotHearSuccessVoice;

  @NonNull
  public final TextView tvPlsSelectWifi;

  @NonNull
  public final TextView tvSelectedWifi;

  /**
   * tvStep1 and tvStep1Reset are different views; the second comes from tv_step_1_reset, and
   * tvStep4 likewise comes from tv_step_4, unlike tv_step1 to tv_step3.
   */
  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep1Reset;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  @NonNull
  public final TextView tvStep4;

  @NonNull
  public final TextView tvTurnQrToDeviceTips;

  /**
   * The private constructor takes forty-four children plus the root, in the same order as the call
   * in bind. Many neighbours share a type, such as the twelve ImageViews and sixteen TextViews, so
   * a misordered edit would compile and silently swap fields.
   */
  private FragmentAddDeviceQrBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnInstructLightFlashing, @NonNull Button btnScanQrConfirm,
      @NonNull Button btnSelectWifiConfirm, @NonNull ConstraintLayout clCurrentWifiInfo,
      @NonNull ConstraintLayout clQrMax, @NonNull ConstraintLayout clTeachingVideo,
      @NonNull CommonTopBarWithoutDividerBinding commonTopBar,
      @NonNull CommonAddDeviceConfigLayoutBinding configLayout,
      @NonNull PasswordEditText etConfigQrWifiPwd, @NonNull ImageButton ibtSwitchWifi,
      @NonNull ImageView ivConfigPwdVisibility, @NonNull ImageView ivInstructLightTips,
      @NonNull ImageView ivLightNotFlashingTips1, @NonNull ImageView ivLightNotFlashingTips2,
      @NonNull ImageView ivPwdClean, @NonNull ImageView ivQr, @NonNull ImageView ivQrMax,
      @NonNull ImageView ivRepeaterIcon, @NonNull ImageView ivStep1, @NonNull ImageView ivStep2,
      @NonNull ImageView ivStep3, @NonNull ImageView ivSwicthWifi,
      @NonNull LinearLayout llNonsupport5gWifiInfo, @NonNull LinearLayout llQrWifiInfo,
      @NonNull LinearLayout llResetDevice, @NonNull LinearLayout llSelectWifi,
      @NonNull ScrollView svLightNotFlashing, @NonNull ScrollView svScanQr,
      @NonNull TextView tvConfigQrWifiName, @NonNull TextView tvDeviceNotSupport5gWifi,
      @NonNull TextView tvErrorInfo, @NonNull TextView tvInstructLightNotFlashing,
      @NonNull TextView tvInstructLightTips, @NonNull TextView tvInstructionTips,
      @NonNull TextView tvNonsupport5gWifiInfo, @NonNull TextView tvNotHearSuccessVoice,
      @NonNull TextView tvPlsSelectWifi, @NonNull TextView tvSelectedWifi,
      @NonNull TextView tvStep1, @NonNull TextView tvStep1Reset, @NonNull TextView tvStep2,
      @NonNull TextView tvStep3, @NonNull TextView tvStep4,
      @NonNull TextView tvTurnQrToDeviceTips) {
    this.rootView = rootView;
    this.btnInstructLightFlashing = btnInstructLightFlashing;
    this.btnScanQrConfirm = btnScanQrConfirm;
    this.btnSelectWifiConfirm = btnSelectWifiConfirm;
    this.clCurrentWifiInfo = clCurrentWifiInfo;
    this.clQrMax = clQrMax;
    this.clTeachingVideo = clTeachingVideo;
    this.commonTopBar = commonTopBar;
    this.configLayout = configLayout;
    this.etConfigQrWifiPwd = etConfigQrWifiPwd;
    this.ibtSwitchWifi = ibtSwitchWifi;
    this.ivConfigPwdVisibility = ivConfigPwdVisibility;
    this.ivInstructLightTips = ivInstructLightTips;
    this.ivLightNotFlashingTips1 = ivLightNotFlashingTips1;
    this.ivLightNotFlashingTips2 = ivLightNotFlashingTips2;
    this.ivPwdClean = ivPwdClean;
    this.ivQr = ivQr;
    this.ivQrMax = ivQrMax;
    this.ivRepeaterIcon = ivRepeaterIcon;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.ivStep3 = ivStep3;
    this.ivSwicthWifi = ivSwicthWifi;
    this.llNonsupport5gWifiInfo = llNonsupport5gWifiInfo;
    this.llQrWifiInfo = llQrWifiInfo;
    this.llResetDevice = llResetDevice;
    this.llSelectWifi = llSelectWifi;
    this.svLightNotFlashing = svLightNotFlashing;
    this.svScanQr = svScanQr;
    this.tvConfigQrWifiName = tvConfigQrWifiName;
    this.tvDeviceNotSupport5gWifi = tvDeviceNotSupport5gWifi;
    this.tvErrorInfo = tvErrorInfo;
    this.tvInstructLightNotFlashing = tvInstructLightNotFlashing;
    this.tvInstructLightTips = tvInstructLightTips;
    this.tvInstructionTips = tvInstructionTips;
    this.tvNonsupport5gWifiInfo = tvNonsupport5gWifiInfo;
    this.tvNotHearSuccessVoice = tvNotHearSuccessVoice;
    this.tvPlsSelectWifi = tvPlsSelectWifi;
    this.tvSelectedWifi = tvSelectedWifi;
    this.tvStep1 = tvStep1;
    this.tvStep1Reset = tvStep1Reset;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.tvStep4 = tvStep4;
    this.tvTurnQrToDeviceTips = tvTurnQrToDeviceTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddDeviceQrBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params come from a container; the caller attaches getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params and bind receives this
    // layout's LinearLayout root. addView is called directly when attachToParent is true, so a
    // null parent is not allowed then.
    View root = inflater.inflate(R.layout.fragment_add_device_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddDeviceQrBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the first missing id in this order. For
    // example, if both iv_qr and tv_error_info are absent, only iv_qr is named, because the image
    // lookups come before the text lookups.
    missingId: {
      id = R.id.btn_instruct_light_flashing;
      Button btnInstructLightFlashing = ViewBindings.findChildViewById(rootView, id);
      if (btnInstructLightFlashing == null) {
        break missingId;
      }

      id = R.id.btn_scan_qr_confirm;
      Button btnScanQrConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQrConfirm == null) {
        break missingId;
      }

      id = R.id.btn_select_wifi_confirm;
      Button btnSelectWifiConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectWifiConfirm == null) {
        break missingId;
      }

      id = R.id.cl_current_wifi_info;
      ConstraintLayout clCurrentWifiInfo = ViewBindings.findChildViewById(rootView, id);
      if (clCurrentWifiInfo == null) {
        break missingId;
      }

      id = R.id.cl_qr_max;
      ConstraintLayout clQrMax = ViewBindings.findChildViewById(rootView, id);
      if (clQrMax == null) {
        break missingId;
      }

      id = R.id.cl_teaching_video;
      ConstraintLayout clTeachingVideo = ViewBindings.findChildViewById(rootView, id);
      if (clTeachingVideo == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // The include is located as a plain View first so that a missing include is reported under
      // common_top_bar rather than failing inside the nested bind.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested bind runs immediately and can throw its own NullPointerException for a view
      // missing inside the top bar. That aborts this bind before any later lookups run.
      CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

      id = R.id.config_layout;
      // The same two-step pattern applies to the config sub-layout: first check that config_layout
      // exists, then bind its contents.
      View configLayout = ViewBindings.findChildViewById(rootView, id);
      if (configLayout == null) {
        break missingId;
      }
      // A missing child inside the config sub-layout surfaces here as that binding's exception,
      // naming the inner id rather than config_layout.
      CommonAddDeviceConfigLayoutBinding binding_configLayout = CommonAddDeviceConfigLayoutBinding.bind(configLayout);

      id = R.id.et_config_qr_wifi_pwd;
      // This lookup only succeeds for the assignment if the view under et_config_qr_wifi_pwd is a
      // PasswordEditText.
      PasswordEditText etConfigQrWifiPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfigQrWifiPwd == null) {
        break missingId;
      }

      id = R.id.ibt_switch_wifi;
      ImageButton ibtSwitchWifi = ViewBindings.findChildViewById(rootView, id);
      if (ibtSwitchWifi == null) {
        break missingId;
      }

      id = R.id.iv_config_pwd_visibility;
      ImageView ivConfigPwdVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_instruct_light_tips;
      ImageView ivInstructLightTips = ViewBindings.findChildViewById(rootView, id);
      if (ivInstructLightTips == null) {
        break missingId;
      }

      id = R.id.iv_light_not_flashing_tips1;
      ImageView ivLightNotFlashingTips1 = ViewBindings.findChildViewById(rootView, id);
      if (ivLightNotFlashingTips1 == null) {
        break missingId;
      }

      id = R.id.iv_light_not_flashing_tips2;
      ImageView ivLightNotFlashingTips2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLightNotFlashingTips2 == null) {
        break missingId;
      }

      id = R.id.iv_pwd_clean;
      ImageView ivPwdClean = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdClean == null) {
        break missingId;
      }

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.iv_qr_max;
      ImageView ivQrMax = ViewBindings.findChildViewById(rootView, id);
      if (ivQrMax == null) {
        break missingId;
      }

      id = R.id.iv_repeater_icon;
      ImageView ivRepeaterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeaterIcon == null) {
        break missingId;
      }

      id = R.id.iv_step1;
      ImageView ivStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step2;
      ImageView ivStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

      // The id is iv_step_3 with an underscore before the digit. The layout must use that exact
      // name for the lookup to succeed.
      id = R.id.iv_step_3;
      ImageView ivStep3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep3 == null) {
        break missingId;
      }

      id = R.id.iv_swicth_wifi;
      ImageView ivSwicthWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivSwicthWifi == null) {
        break missingId;
      }

      id = R.id.ll_nonsupport_5g_wifi_info;
      LinearLayout llNonsupport5gWifiInfo = ViewBindings.findChildViewById(rootView, id);
      if (llNonsupport5gWifiInfo == null) {
        break missingId;
      }

      id = R.id.ll_qr_wifi_info;
      LinearLayout llQrWifiInfo = ViewBindings.findChildViewById(rootView, id);
      if (llQrWifiInfo == null) {
        break missingId;
      }

      id = R.id.ll_reset_device;
      LinearLayout llResetDevice = ViewBindings.findChildViewById(rootView, id);
      if (llResetDevice == null) {
        break missingId;
      }

      id = R.id.ll_select_wifi;
      LinearLayout llSelectWifi = ViewBindings.findChildViewById(rootView, id);
      if (llSelectWifi == null) {
        break missingId;
      }

      id = R.id.sv_light_not_flashing;
      ScrollView svLightNotFlashing = ViewBindings.findChildViewById(rootView, id);
      if (svLightNotFlashing == null) {
        break missingId;
      }

      id = R.id.sv_scan_qr;
      ScrollView svScanQr = ViewBindings.findChildViewById(rootView, id);
      if (svScanQr == null) {
        break missingId;
      }

      id = R.id.tv_config_qr_wifi_name;
      TextView tvConfigQrWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigQrWifiName == null) {
        break missingId;
      }

      id = R.id.tv_device_not_support_5g_wifi;
      TextView tvDeviceNotSupport5gWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNotSupport5gWifi == null) {
        break missingId;
      }

      id = R.id.tv_error_info;
      TextView tvErrorInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorInfo == null) {
        break missingId;
      }

      id = R.id.tv_instruct_light_not_flashing;
      TextView tvInstructLightNotFlashing = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructLightNotFlashing == null) {
        break missingId;
      }

      id = R.id.tv_instruct_light_tips;
      TextView tvInstructLightTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructLightTips == null) {
        break missingId;
      }

      id = R.id.tv_instruction_tips;
      TextView tvInstructionTips = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionTips == null) {
        break missingId;
      }

      id = R.id.tv_nonsupport_5g_wifi_info;
      TextView tvNonsupport5gWifiInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNonsupport5gWifiInfo == null) {
        break missingId;
      }

      id = R.id.tv_not_hear_success_voice;
      TextView tvNotHearSuccessVoice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotHearSuccessVoice == null) {
        break missingId;
      }

      id = R.id.tv_pls_select_wifi;
      TextView tvPlsSelectWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvPlsSelectWifi == null) {
        break missingId;
      }

      id = R.id.tv_selected_wifi;
      TextView tvSelectedWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedWifi == null) {
        break missingId;
      }

      id = R.id.tv_step1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      // The id here, tv_step_1_reset, breaks the pattern of tv_step1 above. Keep the layout id and
      // this line in sync when renaming.
      id = R.id.tv_step_1_reset;
      TextView tvStep1Reset = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Reset == null) {
        break missingId;
      }

      id = R.id.tv_step2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step3;
      TextView tvStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3 == null) {
        break missingId;
      }

      id = R.id.tv_step_4;
      TextView tvStep4 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep4 == null) {
        break missingId;
      }

      id = R.id.tv_turn_qr_to_device_tips;
      TextView tvTurnQrToDeviceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTurnQrToDeviceTips == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException even though all forty-four children and both nested bindings succeeded.
      return new FragmentAddDeviceQrBinding((LinearLayout) rootView, btnInstructLightFlashing,
          btnScanQrConfirm, btnSelectWifiConfirm, clCurrentWifiInfo, clQrMax, clTeachingVideo,
          binding_commonTopBar, binding_configLayout, etConfigQrWifiPwd, ibtSwitchWifi,
          ivConfigPwdVisibility, ivInstructLightTips, ivLightNotFlashingTips1,
          ivLightNotFlashingTips2, ivPwdClean, ivQr, ivQrMax, ivRepeaterIcon, ivStep1, ivStep2,
          ivStep3, ivSwicthWifi, llNonsupport5gWifiInfo, llQrWifiInfo, llResetDevice, llSelectWifi,
          svLightNotFlashing, svScanQr, tvConfigQrWifiName, tvDeviceNotSupport5gWifi, tvErrorInfo,
          tvInstructLightNotFlashing, tvInstructLightTips, tvInstructionTips,
          tvNonsupport5gWifiInfo, tvNotHearSuccessVoice, tvPlsSelectWifi, tvSelectedWifi, tvStep1,
          tvStep1Reset, tvStep2, tvStep3, tvStep4, tvTurnQrToDeviceTips);
    }
    // getResourceName returns the full package:type/entry form, so a missing top bar is reported
    // with a name ending in id/common_top_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
