/*
 * Holds typed, final references to the views of the layout R.layout.fragment_add_device_ap, so
 * callers reach each view through a field instead of looking it up by id. Control flows from
 * either inflate overload into bind. Bind searches the inflated tree for each required id in a
 * fixed order and, only when all are present, passes them positionally to the private constructor.
 * One absent id aborts the whole bind with a NullPointerException naming that id, so no instance
 * ever holds a null field. Three included sub-layouts are kept as their own binding objects rather
 * than raw views, and nothing changes after construction.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CustomPinCodeView;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;
import com.ralnoto.v380pro.widgets.PasswordEditText;

/**
 * Implements ViewBinding so code written against that interface can get the root through getRoot
 * without knowing this class. Instances come only from the static inflate and bind factories,
 * because the constructor is private.
 */
public final class FragmentAddDeviceApBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot. It is typed
   * LinearLayout because bind casts the root it receives to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Button fields, like every field here, point at views already inside rootView, so setting
   * listeners or text through them changes the live layout directly. Bind accepts a view at each
   * of these ids only if it is a Button or a subclass.
   */
  @NonNull
  public final Button btnConnectAp;

  @NonNull
  public final Button btnInstructLightFlashing;

  @NonNull
  public final Button btnSelectWifiConfirm;

  /**
   * ConstraintLayout containers. Bind requires the views at these ids to be ConstraintLayout
   * instances, so changing a container's class in the layout means changing the field type here as
   * well, or bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clAddDeviceExistLayout;

  @NonNull
  public final ConstraintLayout clAndroid10ApConnectLayout;

  @NonNull
  public final ConstraintLayout clCurrentWifiInfo;

  @NonNull
  public final ConstraintLayout clTeachingVideo;

  @NonNull
  public final ConstraintLayout clWpsLayout;

  @NonNull
  public final ConstraintLayout clWpsTipsIv;

  /**
   * Not a view: bind finds the view at R.id.common_top_bar as a plain View and stores the object
   * returned by CommonTopBarWithoutDividerBinding.bind for it.
   */
  @NonNull
  public final CommonTopBarWithoutDividerBinding commonTopBar;

  /**
   * A binding object built the same way from the view at R.id.config_layout, stored in place of
   * the raw view.
   */
  @NonNull
  public final CommonAddDeviceConfigLayoutBinding configLayout;

  /**
   * Application widget class; bind accepts the view at R.id.custom_pin_code_view only if it is a
   * CustomPinCodeView or a subclass.
   */
  @NonNull
  public final CustomPinCodeView customPinCodeView;

  /**
   * Third wrapped include, built from the view at R.id.enter_device_id; the field holds the
   * wrapper, not the view.
   */
  @NonNull
  public final LayoutCommonManualEnterDeviceIdBinding enterDeviceId;

  /**
   * Application EditText type. A view of another class at R.id.et_config_qr_wifi_pwd makes bind
   * throw ClassCastException rather than skip the field.
   */
  @NonNull
  public final PasswordEditText etConfigQrWifiPwd;

  /**
   * ImageButton fields; the views at their ids must be ImageButton or a subclass for bind to
   * succeed.
   */
  @NonNull
  public final ImageButton ibtRefreshAp;

  @NonNull
  public final ImageButton ibtSwitchWifi;

  @NonNull
  public final ImageView ivConfigPwdVisibility;

  @NonNull
  public final ImageView ivConnectApTips;

  @NonNull
  public final ImageView ivIconContent;

  @NonNull
  public final ImageView ivInstructLightTips;

  @NonNull
  public final ImageView ivLeftIcon;

  @NonNull
  public final ImageView ivLightNotFlashingTips1;

  @NonNull
  public final ImageView ivLightNotFlashingTips2;

  @NonNull
  public final ImageView ivPwdClean;

  @NonNull
  public final ImageView ivRepeaterIcon;

  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final ImageView ivStep3;

  @NonNull
  public final ImageView ivSwicthWifi;

  @NonNull
  public final ImageView ivWifiIcon;

  @NonNull
  public final ImageView ivWpsTimeout;

  /**
   * Held as the application's CustomRoundAngleImageView, not as ImageView, so the layout must use
   * that class at R.id.iv_wps_tips.
   */
  @NonNull
  public final CustomRoundAngleImageView ivWpsTips;

  /**
   * LinearLayout fields. Bind requires LinearLayout or a subclass at each of these ids, except
   * llConnectLayout below, which is a RelativeLayout.
   */
  @NonNull
  public final LinearLayout llApAndWifiList;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Declared as RelativeLayout, so the view at R.id.ll_connect_layout must be a RelativeLayout or
   * a subclass for bind to succeed.
   */
  @NonNull
  public final RelativeLayout llConnectLayout;

  @NonNull
  public final LinearLayout llEtWifiPassword;

  @NonNull
  public final LinearLayout llLightNotFlashing;

  @NonNull
  public final LinearLayout llNonsupport5gWifiInfo;

  @NonNull
  public final LinearLayout llPinCode;

  @NonNull
  public final LinearLayout llQrWifiInfo;

  @NonNull
  public final LinearLayout llResetDevice;

  @NonNull
  public final LinearLayout llSelectApTitle;

  @NonNull
  public final LinearLayout llSelectWifi;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llWpsBottom;

  /**
   * Only the RecyclerView reference is held here. No adapter or layout manager is attached by this
   * class, so the caller must supply both before any items can appear.
   */
  @NonNull
  public final RecyclerView rvApAndWifi;

  /**
   * ScrollView fields. A ScrollView accepts only one direct child, so changes to its content go
   * into that child, not into further addView calls on these fields.
   */
  @NonNull
  public final ScrollView svLightNotFlashing;

  @NonNull
  public final ScrollView svPinCodeLayout;

  /**
   * TextView fields from here on. Because all of them share one type, only the positional order in
   * the constructor and in bind's call keeps each field tied to its own id.
   */
  @NonNull
  public final TextView tvConfigQrWifiName;

  @NonNull
  public final TextView tvConfirmPinCode;

  @NonNull
  public final TextView tvConnectApTips;

  @NonNull
  public final TextView tvDeviceName;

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
  public final TextView tvNoAp;

  @NonNull
  public final TextView tvNonsupport5gWifiInfo;

  @NonNull
  public final TextView tvPlayPinCode;

  @NonNull
  public final TextView tvPlsSelectWifi;

  @NonNull
  public final TextView tvSelectApTitle;

  @NonNull
  public final TextView tvSelectedWifi;

  @NonNull
  public final TextView tvStart;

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
  public final TextView tvTopTips;

  @NonNull
  public final TextView tvTopTitle;

  @NonNull
  public final TextView tvWpsTimeoutDescContent;

  @NonNull
  public final TextView tvWpsTimeoutDescTitle;

  @NonNull
  public final TextView tvWpsTopTips;

  @NonNull
  public final TextView tvWpsTopTitle;

  @NonNull
  public final TextView tvWpsTryAgain;

  /**
   * Held as plain View, so bind accepts any view class at these ids and needs no narrower cast.
   */
  @NonNull
  public final View viewSplitBottom;

  @NonNull
  public final View viewSplitConfig;

  @NonNull
  public final View viewSplitTop;

  /**
   * Private and called only from bind, with every argument already checked non-null. The
   * parameters are positional and many share a type; there are 28 consecutive TextView parameters,
   * for example. Swapping two of them, either here or in bind's call, still compiles but ties each
   * field to the other's view.
   */
  private FragmentAddDeviceApBinding(@NonNull LinearLayout rootView, @NonNull Button btnConnectAp,
      @NonNull Button btnInstructLightFlashing, @NonNull Button btnSelectWifiConfirm,
      @NonNull ConstraintLayout clAddDeviceExistLayout,
      @NonNull ConstraintLayout clAndroid10ApConnectLayout,
      @NonNull ConstraintLayout clCurrentWifiInfo, @NonNull ConstraintLayout clTeachingVideo,
      @NonNull ConstraintLayout clWpsLayout, @NonNull ConstraintLayout clWpsTipsIv,
      @NonNull CommonTopBarWithoutDividerBinding commonTopBar,
      @NonNull CommonAddDeviceConfigLayoutBinding configLayout,
      @NonNull CustomPinCodeView customPinCodeView,
      @NonNull LayoutCommonManualEnterDeviceIdBinding enterDeviceId,
      @NonNull PasswordEditText etConfigQrWifiPwd, @NonNull ImageButton ibtRefreshAp,
      @NonNull ImageButton ibtSwitchWifi, @NonNull ImageView ivConfigPwdVisibility,
      @NonNull ImageView ivConnectApTips, @NonNull ImageView ivIconContent,
      @NonNull ImageView ivInstructLightTips, @NonNull ImageView ivLeftIcon,
      @NonNull ImageView ivLightNotFlashingTips1, @NonNull ImageView ivLightNotFlashingTips2,
      @NonNull ImageView ivPwdClean, @NonNull ImageView ivRepeaterIcon, @NonNull ImageView ivStep1,
      @NonNull ImageView ivStep2, @NonNull ImageView ivStep3, @NonNull ImageView ivSwicthWifi,
      @NonNull ImageView ivWifiIcon, @NonNull ImageView ivWpsTimeout,
      @NonNull CustomRoundAngleImageView ivWpsTips, @NonNull LinearLayout llApAndWifiList,
      @NonNull LinearLayout llBottom, @NonNull RelativeLayout llConnectLayout,
      @NonNull LinearLayout llEtWifiPassword, @NonNull LinearLayout llLightNotFlashing,
      @NonNull LinearLayout llNonsupport5gWifiInfo, @NonNull LinearLayout llPinCode,
      @NonNull LinearLayout llQrWifiInfo, @NonNull LinearLayout llResetDevice,
      @NonNull LinearLayout llSelectApTitle, @NonNull LinearLayout llSelectWifi,
      @NonNull LinearLayout llTop, @NonNull LinearLayout llWpsBottom,
      @NonNull RecyclerView rvApAndWifi, @NonNull ScrollView svLightNotFlashing,
      @NonNull ScrollView svPinCodeLayout, @NonNull TextView tvConfigQrWifiName,
      @NonNull TextView tvConfirmPinCode, @NonNull TextView tvConnectApTips,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNotSupport5gWifi,
      @NonNull TextView tvErrorInfo, @NonNull TextView tvInstructLightNotFlashing,
      @NonNull TextView tvInstructLightTips, @NonNull TextView tvInstructionTips,
      @NonNull TextView tvNoAp, @NonNull TextView tvNonsupport5gWifiInfo,
      @NonNull TextView tvPlayPinCode, @NonNull TextView tvPlsSelectWifi,
      @NonNull TextView tvSelectApTitle, @NonNull TextView tvSelectedWifi, @NonNull TextView tvStart,
      @NonNull TextView tvStep1, @NonNull TextView tvStep1Reset, @NonNull TextView tvStep2,
      @NonNull TextView tvStep3, @NonNull TextView tvStep4, @NonNull TextView tvTopTips,
      @NonNull TextView tvTopTitle, @NonNull TextView tvWpsTimeoutDescContent,
      @NonNull TextView tvWpsTimeoutDescTitle, @NonNull TextView tvWpsTopTips,
      @NonNull TextView tvWpsTopTitle, @NonNull TextView tvWpsTryAgain,
      @NonNull View viewSplitBottom, @NonNull View viewSplitConfig, @NonNull View viewSplitTop) {
    // Plain field stores with no checks. The non-null guarantee rests entirely on bind having
    // rejected any missing id before this point.
    this.rootView = rootView;
    this.btnConnectAp = btnConnectAp;
    this.btnInstructLightFlashing = btnInstructLightFlashing;
    this.btnSelectWifiConfirm = btnSelectWifiConfirm;
    this.clAddDeviceExistLayout = clAddDeviceExistLayout;
    this.clAndroid10ApConnectLayout = clAndroid10ApConnectLayout;
    this.clCurrentWifiInfo = clCurrentWifiInfo;
    this.clTeachingVideo = clTeachingVideo;
    this.clWpsLayout = clWpsLayout;
    this.clWpsTipsIv = clWpsTipsIv;
    this.commonTopBar = commonTopBar;
    this.configLayout = configLayout;
    this.customPinCodeView = customPinCodeView;
    this.enterDeviceId = enterDeviceId;
    this.etConfigQrWifiPwd = etConfigQrWifiPwd;
    this.ibtRefreshAp = ibtRefreshAp;
    this.ibtSwitchWifi = ibtSwitchWifi;
    this.ivConfigPwdVisibility = ivConfigPwdVisibility;
    this.ivConnectApTips = ivConnectApTips;
    this.ivIconContent = ivIconContent;
    this.ivInstructLightTips = ivInstructLightTips;
    this.ivLeftIcon = ivLeftIcon;
    this.ivLightNotFlashingTips1 = ivLightNotFlashingTips1;
    this.ivLightNotFlashingTips2 = ivLightNotFlashingTips2;
    this.ivPwdClean = ivPwdClean;
    this.ivRepeaterIcon = ivRepeaterIcon;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.ivStep3 = ivStep3;
    this.ivSwicthWifi = ivSwicthWifi;
    this.ivWifiIcon = ivWifiIcon;
    this.ivWpsTimeout = ivWpsTimeout;
    this.ivWpsTips = ivWpsTips;
    this.llApAndWifiList = llApAndWifiList;
    this.llBottom = llBottom;
    this.llConnectLayout = llConnectLayout;
    this.llEtWifiPassword = llEtWifiPassword;
    this.llLightNotFlashing = llLightNotFlashing;
    this.llNonsupport5gWifiInfo = llNonsupport5gWifiInfo;
    this.llPinCode = llPinCode;
    this.llQrWifiInfo = llQrWifiInfo;
    this.llResetDevice = llResetDevice;
    this.llSelectApTitle = llSelectApTitle;
    this.llSelectWifi = llSelectWifi;
    this.llTop = llTop;
    this.llWpsBottom = llWpsBottom;
    this.rvApAndWifi = rvApAndWifi;
    this.svLightNotFlashing = svLightNotFlashing;
    this.svPinCodeLayout = svPinCodeLayout;
    this.tvConfigQrWifiName = tvConfigQrWifiName;
    this.tvConfirmPinCode = tvConfirmPinCode;
    this.tvConnectApTips = tvConnectApTips;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNotSupport5gWifi = tvDeviceNotSupport5gWifi;
    this.tvErrorInfo = tvErrorInfo;
    this.tvInstructLightNotFlashing = tvInstructLightNotFlashing;
    this.tvInstructLightTips = tvInstructLightTips;
    this.tvInstructionTips = tvInstructionTips;
    this.tvNoAp = tvNoAp;
    this.tvNonsupport5gWifiInfo = tvNonsupport5gWifiInfo;
    this.tvPlayPinCode = tvPlayPinCode;
    this.tvPlsSelectWifi = tvPlsSelectWifi;
    this.tvSelectApTitle = tvSelectApTitle;
    this.tvSelectedWifi = tvSelectedWifi;
    this.tvStart = tvStart;
    this.tvStep1 = tvStep1;
    this.tvStep1Reset = tvStep1Reset;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
    this.tvStep4 = tvStep4;
    this.tvTopTips = tvTopTips;
    this.tvTopTitle = tvTopTitle;
    this.tvWpsTimeoutDescContent = tvWpsTimeoutDescContent;
    this.tvWpsTimeoutDescTitle = tvWpsTimeoutDescTitle;
    this.tvWpsTopTips = tvWpsTopTips;
    this.tvWpsTopTitle = tvWpsTopTitle;
    this.tvWpsTryAgain = tvWpsTryAgain;
    this.viewSplitBottom = viewSplitBottom;
    this.viewSplitConfig = viewSplitConfig;
    this.viewSplitTop = viewSplitTop;
  }

  /**
   * Part of the ViewBinding contract; returns the stored root on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object bind received, now typed as LinearLayout.
    return rootView;
  }

  /**
   * Inflates without a parent, so LayoutInflater cannot build layout params for the root and the
   * root's layout_ attributes in the XML are not applied. The caller must attach the returned root
   * itself.
   */
  @NonNull
  public static FragmentAddDeviceApBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the attach branch in the other overload is
    // skipped.
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because addView is called
   * on it directly.
   */
  @NonNull
  public static FragmentAddDeviceApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to LayoutInflater.inflate and attaches by hand below. With true, inflate
    // would return parent instead of the new root, and bind would search the wrong tree. Passing
    // parent still lets LayoutInflater create the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_add_device_ap, parent, false);
    // Attachment happens before bind, so if bind then throws for a missing id, the inflated root
    // stays added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so both overloads throw the same NullPointerException when an
    // id is missing.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as it is a LinearLayout whose subtree
   * contains each id below. Lookups run in statement order, and each stores its id in id before
   * searching, so id names the lookup that failed when control leaves the labeled block.
   */
  @NonNull
  public static FragmentAddDeviceApBinding bind(@NonNull View rootView) {
    // Every view is required; the first id that cannot be found is reported after the block.
    int id;
    // Labeled block used as a jump target. Each break missingId skips the remaining lookups and
    // the return, and lands at the error code after the block. Example: if both
    // R.id.btn_connect_ap and R.id.tv_no_ap were absent, the first check breaks at once and only
    // btn_connect_ap is reported.
    missingId: {
      // R.id constants are resolved at compile time, so renaming an id in the layout without
      // updating it here stops compilation instead of failing at runtime.
      id = R.id.btn_connect_ap;
      // The result type of findChildViewById is inferred from the variable, so the compiler
      // inserts a cast to Button here. A view with this id but another class throws
      // ClassCastException instead of producing null.
      Button btnConnectAp = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectAp == null) {
        break missingId;
      }

      id = R.id.btn_instruct_light_flashing;
      Button btnInstructLightFlashing = ViewBindings.findChildViewById(rootView, id);
      if (btnInstructLightFlashing == null) {
        break missingId;
      }

      id = R.id.btn_select_wifi_confirm;
      Button btnSelectWifiConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectWifiConfirm == null) {
        break missingId;
      }

      id = R.id.cl_add_device_exist_layout;
      ConstraintLayout clAddDeviceExistLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAddDeviceExistLayout == null) {
        break missingId;
      }

      id = R.id.cl_android10_ap_connect_layout;
      ConstraintLayout clAndroid10ApConnectLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAndroid10ApConnectLayout == null) {
        break missingId;
      }

      id = R.id.cl_current_wifi_info;
      ConstraintLayout clCurrentWifiInfo = ViewBindings.findChildViewById(rootView, id);
      if (clCurrentWifiInfo == null) {
        break missingId;
      }

      id = R.id.cl_teaching_video;
      ConstraintLayout clTeachingVideo = ViewBindings.findChildViewById(rootView, id);
      if (clTeachingVideo == null) {
        break missingId;
      }

      id = R.id.cl_wps_layout;
      ConstraintLayout clWpsLayout = ViewBindings.findChildViewById(rootView, id);
      if (clWpsLayout == null) {
        break missingId;
      }

      id = R.id.cl_wps_tips_iv;
      ConstraintLayout clWpsTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (clWpsTipsIv == null) {
        break missingId;
      }

      // Included layouts are looked up as plain View; only the sub-binding's own bind works with
      // their concrete structure.
      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Built right after its null check, before the later ids are tested. If a later lookup
      // breaks out, this sub-binding is simply dropped.
      CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

      id = R.id.config_layout;
      View configLayout = ViewBindings.findChildViewById(rootView, id);
      if (configLayout == null) {
        break missingId;
      }
      // Same pattern as the top bar: the raw view at R.id.config_layout is wrapped, and the
      // wrapper, not the view, goes to the constructor.
      CommonAddDeviceConfigLayoutBinding binding_configLayout = CommonAddDeviceConfigLayoutBinding.bind(configLayout);

      id = R.id.custom_pin_code_view;
      CustomPinCodeView customPinCodeView = ViewBindings.findChildViewById(rootView, id);
      if (customPinCodeView == null) {
        break missingId;
      }

      id = R.id.enter_device_id;
      View enterDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (enterDeviceId == null) {
        break missingId;
      }
      // Its binding fills the constructor slot between customPinCodeView and etConfigQrWifiPwd,
      // matching that parameter order.
      LayoutCommonManualEnterDeviceIdBinding binding_enterDeviceId = LayoutCommonManualEnterDeviceIdBinding.bind(enterDeviceId);

      id = R.id.et_config_qr_wifi_pwd;
      PasswordEditText etConfigQrWifiPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfigQrWifiPwd == null) {
        break missingId;
      }

      id = R.id.ibt_refresh_ap;
      ImageButton ibtRefreshAp = ViewBindings.findChildViewById(rootView, id);
      if (ibtRefreshAp == null) {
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

      id = R.id.iv_connect_ap_tips;
      ImageView ivConnectApTips = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectApTips == null) {
        break missingId;
      }

      id = R.id.iv_icon_content;
      ImageView ivIconContent = ViewBindings.findChildViewById(rootView, id);
      if (ivIconContent == null) {
        break missingId;
      }

      id = R.id.iv_instruct_light_tips;
      ImageView ivInstructLightTips = ViewBindings.findChildViewById(rootView, id);
      if (ivInstructLightTips == null) {
        break missingId;
      }

      id = R.id.iv_left_icon;
      ImageView ivLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftIcon == null) {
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

      id = R.id.iv_repeater_icon;
      ImageView ivRepeaterIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRepeaterIcon == null) {
        break missingId;
      }

      id = R.id.iv_step_1;
      ImageView ivStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep1 == null) {
        break missingId;
      }

      id = R.id.iv_step_2;
      ImageView ivStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStep2 == null) {
        break missingId;
      }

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

      id = R.id.iv_wifi_icon;
      ImageView ivWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiIcon == null) {
        break missingId;
      }

      id = R.id.iv_wps_timeout;
      ImageView ivWpsTimeout = ViewBindings.findChildViewById(rootView, id);
      if (ivWpsTimeout == null) {
        break missingId;
      }

      // The implicit cast here requires a CustomRoundAngleImageView; a plain ImageView at
      // R.id.iv_wps_tips fails with ClassCastException.
      id = R.id.iv_wps_tips;
      CustomRoundAngleImageView ivWpsTips = ViewBindings.findChildViewById(rootView, id);
      if (ivWpsTips == null) {
        break missingId;
      }

      id = R.id.ll_ap_and_wifi_list;
      LinearLayout llApAndWifiList = ViewBindings.findChildViewById(rootView, id);
      if (llApAndWifiList == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // RelativeLayout here, unlike its LinearLayout neighbours; the layout must use that class at
      // R.id.ll_connect_layout.
      id = R.id.ll_connect_layout;
      RelativeLayout llConnectLayout = ViewBindings.findChildViewById(rootView, id);
      if (llConnectLayout == null) {
        break missingId;
      }

      id = R.id.ll_et_wifi_password;
      LinearLayout llEtWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (llEtWifiPassword == null) {
        break missingId;
      }

      id = R.id.ll_light_not_flashing;
      LinearLayout llLightNotFlashing = ViewBindings.findChildViewById(rootView, id);
      if (llLightNotFlashing == null) {
        break missingId;
      }

      id = R.id.ll_nonsupport_5g_wifi_info;
      LinearLayout llNonsupport5gWifiInfo = ViewBindings.findChildViewById(rootView, id);
      if (llNonsupport5gWifiInfo == null) {
        break missingId;
      }

      id = R.id.ll_pin_code;
      LinearLayout llPinCode = ViewBindings.findChildViewById(rootView, id);
      if (llPinCode == null) {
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

      id = R.id.ll_select_ap_title;
      LinearLayout llSelectApTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSelectApTitle == null) {
        break missingId;
      }

      id = R.id.ll_select_wifi;
      LinearLayout llSelectWifi = ViewBindings.findChildViewById(rootView, id);
      if (llSelectWifi == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.ll_wps_bottom;
      LinearLayout llWpsBottom = ViewBindings.findChildViewById(rootView, id);
      if (llWpsBottom == null) {
        break missingId;
      }

      // Found like any other child; bind sets no adapter or layout manager on it.
      id = R.id.rv_ap_and_wifi;
      RecyclerView rvApAndWifi = ViewBindings.findChildViewById(rootView, id);
      if (rvApAndWifi == null) {
        break missingId;
      }

      id = R.id.sv_light_not_flashing;
      ScrollView svLightNotFlashing = ViewBindings.findChildViewById(rootView, id);
      if (svLightNotFlashing == null) {
        break missingId;
      }

      id = R.id.sv_pin_code_layout;
      ScrollView svPinCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (svPinCodeLayout == null) {
        break missingId;
      }

      id = R.id.tv_config_qr_wifi_name;
      TextView tvConfigQrWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigQrWifiName == null) {
        break missingId;
      }

      id = R.id.tv_confirm_pin_code;
      TextView tvConfirmPinCode = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPinCode == null) {
        break missingId;
      }

      id = R.id.tv_connect_ap_tips;
      TextView tvConnectApTips = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectApTips == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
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

      id = R.id.tv_no_ap;
      TextView tvNoAp = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAp == null) {
        break missingId;
      }

      id = R.id.tv_nonsupport_5g_wifi_info;
      TextView tvNonsupport5gWifiInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNonsupport5gWifiInfo == null) {
        break missingId;
      }

      id = R.id.tv_play_pin_code;
      TextView tvPlayPinCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayPinCode == null) {
        break missingId;
      }

      id = R.id.tv_pls_select_wifi;
      TextView tvPlsSelectWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvPlsSelectWifi == null) {
        break missingId;
      }

      id = R.id.tv_select_ap_title;
      TextView tvSelectApTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectApTitle == null) {
        break missingId;
      }

      id = R.id.tv_selected_wifi;
      TextView tvSelectedWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedWifi == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_step_1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      id = R.id.tv_step_1_reset;
      TextView tvStep1Reset = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1Reset == null) {
        break missingId;
      }

      id = R.id.tv_step_2;
      TextView tvStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep2 == null) {
        break missingId;
      }

      id = R.id.tv_step_3;
      TextView tvStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep3 == null) {
        break missingId;
      }

      id = R.id.tv_step_4;
      TextView tvStep4 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep4 == null) {
        break missingId;
      }

      id = R.id.tv_top_tips;
      TextView tvTopTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTips == null) {
        break missingId;
      }

      id = R.id.tv_top_title;
      TextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTitle == null) {
        break missingId;
      }

      id = R.id.tv_wps_timeout_desc_content;
      TextView tvWpsTimeoutDescContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWpsTimeoutDescContent == null) {
        break missingId;
      }

      id = R.id.tv_wps_timeout_desc_title;
      TextView tvWpsTimeoutDescTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWpsTimeoutDescTitle == null) {
        break missingId;
      }

      id = R.id.tv_wps_top_tips;
      TextView tvWpsTopTips = ViewBindings.findChildViewById(rootView, id);
      if (tvWpsTopTips == null) {
        break missingId;
      }

      id = R.id.tv_wps_top_title;
      TextView tvWpsTopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWpsTopTitle == null) {
        break missingId;
      }

      id = R.id.tv_wps_try_again;
      TextView tvWpsTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvWpsTryAgain == null) {
        break missingId;
      }

      // Plain View lookups like this one accept any view class found at the id.
      id = R.id.view_split_bottom;
      View viewSplitBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitBottom == null) {
        break missingId;
      }

      id = R.id.view_split_config;
      View viewSplitConfig = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitConfig == null) {
        break missingId;
      }

      // Last lookup. Only after it succeeds can control reach the constructor call.
      id = R.id.view_split_top;
      View viewSplitTop = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitTop == null) {
        break missingId;
      }

      // Every local is non-null at this point. The root cast is the final check: a root that is
      // not a LinearLayout throws ClassCastException here, after all child lookups have already
      // passed.
      return new FragmentAddDeviceApBinding((LinearLayout) rootView, btnConnectAp,
          btnInstructLightFlashing, btnSelectWifiConfirm, clAddDeviceExistLayout,
          clAndroid10ApConnectLayout, clCurrentWifiInfo, clTeachingVideo, clWpsLayout, clWpsTipsIv,
          binding_commonTopBar, binding_configLayout, customPinCodeView, binding_enterDeviceId,
          etConfigQrWifiPwd, ibtRefreshAp, ibtSwitchWifi, ivConfigPwdVisibility, ivConnectApTips,
          ivIconContent, ivInstructLightTips, ivLeftIcon, ivLightNotFlashingTips1,
          ivLightNotFlashingTips2, ivPwdClean, ivRepeaterIcon, ivStep1, ivStep2, ivStep3,
          ivSwicthWifi, ivWifiIcon, ivWpsTimeout, ivWpsTips, llApAndWifiList, llBottom,
          llConnectLayout, llEtWifiPassword, llLightNotFlashing, llNonsupport5gWifiInfo, llPinCode,
          llQrWifiInfo, llResetDevice, llSelectApTitle, llSelectWifi, llTop, llWpsBottom,
          rvApAndWifi, svLightNotFlashing, svPinCodeLayout, tvConfigQrWifiName, tvConfirmPinCode,
          tvConnectApTips, tvDeviceName, tvDeviceNotSupport5gWifi, tvErrorInfo,
          tvInstructLightNotFlashing, tvInstructLightTips, tvInstructionTips, tvNoAp,
          tvNonsupport5gWifiInfo, tvPlayPinCode, tvPlsSelectWifi, tvSelectApTitle,
          tvSelectedWifi, tvStart, tvStep1, tvStep1Reset, tvStep2, tvStep3, tvStep4, tvTopTips,
          tvTopTitle, tvWpsTimeoutDescContent, tvWpsTimeoutDescTitle, tvWpsTopTips, tvWpsTopTitle,
          tvWpsTryAgain, viewSplitBottom, viewSplitConfig, viewSplitTop);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full name, of
    // the form package:id/entry, so the message for btn_connect_ap ends in id/btn_connect_ap. If
    // the id has no resource name, Resources.NotFoundException is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with NullPointerException and nothing is returned. Callers that
    // catch only other exception types from inflate or bind will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
