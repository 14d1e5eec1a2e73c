/*
 * Gives typed access to the views of the fragment_add_device_ble layout, so screen code can reach
 * each one without calling findViewById itself. Control runs from either inflate overload, which
 * builds the view tree from the layout resource, into bind. bind looks up each required child by
 * id in a fixed order and hands the results to the private constructor. If any lookup returns
 * null, bind stops there and throws a NullPointerException naming that id, so a returned binding
 * never holds a null reference. Three entries come from included layouts and are stored as their
 * own binding objects, and all fields are set once, so one instance describes one inflated tree.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ui.CustomPinCodeView;
import com.ralnoto.v380pro.widgets.CustomRoundAngleImageView;
import com.ralnoto.v380pro.widgets.PasswordEditText;

/**
 * Holds one reference per looked-up view plus the root. Instances come only from bind, either
 * directly or through inflate, because the constructor is private. All fields are final, so a
 * binding cannot be re-pointed at views that are later replaced; a new tree needs a new binding.
 */
public final class FragmentAddDeviceBleBinding implements ViewBinding {
  /**
   * Top-level view of the inflated layout. bind casts the view it is given to LinearLayout before
   * storing it here, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApConfigSearching;

  @NonNull
  public final Button btnInstructLightFlashing;

  @NonNull
  public final Button btnQrConfigSearching;

  @NonNull
  public final Button btnReconnect;

  @NonNull
  public final Button btnSelectWifiConfirm;

  @NonNull
  public final ConstraintLayout clAddDeviceExistLayout;

  @NonNull
  public final ConstraintLayout clConnectBleFail;

  @NonNull
  public final ConstraintLayout clCurrentWifiInfo;

  @NonNull
  public final ConstraintLayout clFailureBottomSearching;

  @NonNull
  public final ConstraintLayout clNoFound;

  @NonNull
  public final ConstraintLayout clSearchDevice;

  @NonNull
  public final ConstraintLayout clTeachingVideo;

  @NonNull
  public final ConstraintLayout clWpsLayout;

  @NonNull
  public final ConstraintLayout clWpsTipsIv;

  /**
   * Nested binding for an included layout rather than the raw view; the included layout's own
   * children are reached through this object's fields.
   */
  @NonNull
  public final CommonTopBarWithoutDividerBinding commonTopBar;

  /**
   * Nested binding built from the view with id config_layout, so its children are read through
   * that binding, not through fields of this class.
   */
  @NonNull
  public final CommonAddDeviceConfigLayoutBinding configLayout;

  /**
   * Declared with the project's own view class. bind assigns the lookup result to this type, so
   * the layout element must be that class or a subclass, or the assignment fails with
   * ClassCastException.
   */
  @NonNull
  public final CustomPinCodeView customPinCodeView;

  /**
   * Nested binding built in bind right after the enter_device_id view is found; it replaces that
   * raw view in the constructor call.
   */
  @NonNull
  public final LayoutCommonManualEnterDeviceIdBinding enterDeviceId;

  /**
   * Typed as the project's PasswordEditText, so the element with this id must keep that class for
   * bind to succeed.
   */
  @NonNull
  public final PasswordEditText etConfigQrWifiPwd;

  @NonNull
  public final ImageButton ibtRefreshWifi;

  @NonNull
  public final ImageButton ibtSwitchWifi;

  @NonNull
  public final ImageView ivConfigPwdVisibility;

  @NonNull
  public final ImageView ivIconContent;

  @NonNull
  public final ImageView ivInstructLightTips;

  @NonNull
  public final ImageView ivLeftIcon;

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
   * Same rule as the other project widgets: the element with id iv_wps_tips must be a
   * CustomRoundAngleImageView or subclass for bind to succeed.
   */
  @NonNull
  public final CustomRoundAngleImageView ivWpsTips;

  /**
   * Only the reference is stored; the binding starts no animation, so playback is left entirely to
   * the code using this field.
   */
  @NonNull
  public final LottieAnimationView lavSearching;

  @NonNull
  public final LinearLayout llApAndWifiList;

  @NonNull
  public final LinearLayout llBottom;

  /**
   * Typed as RelativeLayout despite the prefix it shares with the LinearLayout fields, matching
   * its lookup in bind; code using it must not cast it to LinearLayout.
   */
  @NonNull
  public final RelativeLayout llConnectLayout;

  @NonNull
  public final LinearLayout llEtWifiPassword;

  @NonNull
  public final LinearLayout llNonsupport5gWifiInfo;

  @NonNull
  public final LinearLayout llPinCode;

  @NonNull
  public final LinearLayout llQrWifiInfo;

  @NonNull
  public final LinearLayout llResetDevice;

  @NonNull
  public final LinearLayout llSelectBleTitle;

  @NonNull
  public final LinearLayout llSelectWifi;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final LinearLayout llWpsBottom;

  /**
   * NestedScrollView does not extend ScrollView, so this field and svPinCodeLayout are not
   * interchangeable, and each id must keep the class declared for it.
   */
  @NonNull
  public final NestedScrollView nswWifiAndBle;

  /**
   * Only the RecyclerView reference is stored; the binding sets no adapter or layout manager, so
   * the screen code has to attach them before any item can appear.
   */
  @NonNull
  public final RecyclerView rvApAndWifi;

  @NonNull
  public final ScrollView svPinCodeLayout;

  @NonNull
  public final TextView tvConfigQrWifiName;

  @NonNull
  public final TextView tvConfirmPinCode;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceNotSupport5gWifi;

  @NonNull
  public final TextView tvErrorInfo;

  @NonNull
  public final TextView tvFailReason;

  @NonNull
  public final TextView tvInstructLightNotFlashing;

  @NonNull
  public final TextView tvInstructLightTips;

  @NonNull
  public final TextView tvInstructionTips;

  @NonNull
  public final TextView tvNoAp;

  @NonNull
  public final TextView tvNoFound;

  @NonNull
  public final TextView tvNonsupport5gWifiInfo;

  @NonNull
  public final TextView tvNotSearchDeviceTips;

  @NonNull
  public final TextView tvNotSearchDeviceTips1;

  @NonNull
  public final TextView tvPlayPinCode;

  @NonNull
  public final TextView tvPlsSelectWifi;

  @NonNull
  public final TextView tvSearchingDevice;

  @NonNull
  public final TextView tvSelectBleTitle;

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
   * The three viewSplit fields are typed as plain View, so bind accepts any view class for those
   * ids and callers get only View methods.
   */
  @NonNull
  public final View viewSplitBottom;

  @NonNull
  public final View viewSplitConfig;

  @NonNull
  public final View viewSplitTop;

  /**
   * Only bind calls this constructor, passing references in exactly this parameter order. It
   * stores them without checks because bind has already rejected nulls. Many parameters share a
   * type, so a reordered argument list would still compile but would wire fields to the wrong
   * views.
   */
  private FragmentAddDeviceBleBinding(@NonNull LinearLayout rootView, @NonNull Button btnApConfigSearching,
      @NonNull Button btnInstructLightFlashing, @NonNull Button btnQrConfigSearching,
      @NonNull Button btnReconnect, @NonNull Button btnSelectWifiConfirm,
      @NonNull ConstraintLayout clAddDeviceExistLayout, @NonNull ConstraintLayout clConnectBleFail,
      @NonNull ConstraintLayout clCurrentWifiInfo, @NonNull ConstraintLayout clFailureBottomSearching,
      @NonNull ConstraintLayout clNoFound, @NonNull ConstraintLayout clSearchDevice,
      @NonNull ConstraintLayout clTeachingVideo, @NonNull ConstraintLayout clWpsLayout,
      @NonNull ConstraintLayout clWpsTipsIv, @NonNull CommonTopBarWithoutDividerBinding commonTopBar,
      @NonNull CommonAddDeviceConfigLayoutBinding configLayout,
      @NonNull CustomPinCodeView customPinCodeView,
      @NonNull LayoutCommonManualEnterDeviceIdBinding enterDeviceId,
      @NonNull PasswordEditText etConfigQrWifiPwd, @NonNull ImageButton ibtRefreshWifi,
      @NonNull ImageButton ibtSwitchWifi, @NonNull ImageView ivConfigPwdVisibility,
      @NonNull ImageView ivIconContent, @NonNull ImageView ivInstructLightTips,
      @NonNull ImageView ivLeftIcon, @NonNull ImageView ivPwdClean,
      @NonNull ImageView ivRepeaterIcon, @NonNull ImageView ivStep1, @NonNull ImageView ivStep2,
      @NonNull ImageView ivStep3, @NonNull ImageView ivSwicthWifi, @NonNull ImageView ivWifiIcon,
      @NonNull ImageView ivWpsTimeout, @NonNull CustomRoundAngleImageView ivWpsTips,
      @NonNull LottieAnimationView lavSearching, @NonNull LinearLayout llApAndWifiList,
      @NonNull LinearLayout llBottom, @NonNull RelativeLayout llConnectLayout,
      @NonNull LinearLayout llEtWifiPassword, @NonNull LinearLayout llNonsupport5gWifiInfo,
      @NonNull LinearLayout llPinCode, @NonNull LinearLayout llQrWifiInfo,
      @NonNull LinearLayout llResetDevice, @NonNull LinearLayout llSelectBleTitle,
      @NonNull LinearLayout llSelectWifi, @NonNull LinearLayout llTop,
      @NonNull LinearLayout llWpsBottom, @NonNull NestedScrollView nswWifiAndBle,
      @NonNull RecyclerView rvApAndWifi, @NonNull ScrollView svPinCodeLayout,
      @NonNull TextView tvConfigQrWifiName, @NonNull TextView tvConfirmPinCode,
      @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceNotSupport5gWifi,
      @NonNull TextView tvErrorInfo, @NonNull TextView tvFailReason,
      @NonNull TextView tvInstructLightNotFlashing, @NonNull TextView tvInstructLightTips,
      @NonNull TextView tvInstructionTips, @NonNull TextView tvNoAp, @NonNull TextView tvNoFound,
      @NonNull TextView tvNonsupport5gWifiInfo, @NonNull TextView tvNotSearchDeviceTips,
      @NonNull TextView tvNotSearchDeviceTips1, @NonNull TextView tvPlayPinCode,
      @NonNull TextView tvPlsSelectWifi, @NonNull TextView tvSearchingDevice,
      @NonNull TextView tvSelectBleTitle, @NonNull TextView tvSelectedWifi, @NonNull TextView tvStart,
      @NonNull TextView tvStep1, @NonNull TextView tvStep1Reset, @NonNull TextView tvStep2,
      @NonNull TextView tvStep3, @NonNull TextView tvStep4, @NonNull TextView tvTopTips,
      @NonNull TextView tvTopTitle, @NonNull TextView tvWpsTimeoutDescContent,
      @NonNull TextView tvWpsTimeoutDescTitle, @NonNull TextView tvWpsTopTips,
      @NonNull TextView tvWpsTopTitle, @NonNull TextView tvWpsTryAgain,
      @NonNull View viewSplitBottom, @NonNull View viewSplitConfig, @NonNull View viewSplitTop) {
    // Kept for getRoot; each assignment below copies one parameter into the field of the same
    // name.
    this.rootView = rootView;
    this.btnApConfigSearching = btnApConfigSearching;
    this.btnInstructLightFlashing = btnInstructLightFlashing;
    this.btnQrConfigSearching = btnQrConfigSearching;
    this.btnReconnect = btnReconnect;
    this.btnSelectWifiConfirm = btnSelectWifiConfirm;
    this.clAddDeviceExistLayout = clAddDeviceExistLayout;
    this.clConnectBleFail = clConnectBleFail;
    this.clCurrentWifiInfo = clCurrentWifiInfo;
    this.clFailureBottomSearching = clFailureBottomSearching;
    this.clNoFound = clNoFound;
    this.clSearchDevice = clSearchDevice;
    this.clTeachingVideo = clTeachingVideo;
    this.clWpsLayout = clWpsLayout;
    this.clWpsTipsIv = clWpsTipsIv;
    // The nested bindings are stored whole, so their own fields stay reachable through
    // commonTopBar, configLayout and enterDeviceId.
    this.commonTopBar = commonTopBar;
    this.configLayout = configLayout;
    this.customPinCodeView = customPinCodeView;
    this.enterDeviceId = enterDeviceId;
    this.etConfigQrWifiPwd = etConfigQrWifiPwd;
    this.ibtRefreshWifi = ibtRefreshWifi;
    this.ibtSwitchWifi = ibtSwitchWifi;
    this.ivConfigPwdVisibility = ivConfigPwdVisibility;
    this.ivIconContent = ivIconContent;
    this.ivInstructLightTips = ivInstructLightTips;
    this.ivLeftIcon = ivLeftIcon;
    this.ivPwdClean = ivPwdClean;
    this.ivRepeaterIcon = ivRepeaterIcon;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.ivStep3 = ivStep3;
    this.ivSwicthWifi = ivSwicthWifi;
    this.ivWifiIcon = ivWifiIcon;
    this.ivWpsTimeout = ivWpsTimeout;
    this.ivWpsTips = ivWpsTips;
    this.lavSearching = lavSearching;
    this.llApAndWifiList = llApAndWifiList;
    this.llBottom = llBottom;
    this.llConnectLayout = llConnectLayout;
    this.llEtWifiPassword = llEtWifiPassword;
    this.llNonsupport5gWifiInfo = llNonsupport5gWifiInfo;
    this.llPinCode = llPinCode;
    this.llQrWifiInfo = llQrWifiInfo;
    this.llResetDevice = llResetDevice;
    this.llSelectBleTitle = llSelectBleTitle;
    this.llSelectWifi = llSelectWifi;
    this.llTop = llTop;
    this.llWpsBottom = llWpsBottom;
    this.nswWifiAndBle = nswWifiAndBle;
    this.rvApAndWifi = rvApAndWifi;
    this.svPinCodeLayout = svPinCodeLayout;
    this.tvConfigQrWifiName = tvConfigQrWifiName;
    this.tvConfirmPinCode = tvConfirmPinCode;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceNotSupport5gWifi = tvDeviceNotSupport5gWifi;
    this.tvErrorInfo = tvErrorInfo;
    this.tvFailReason = tvFailReason;
    this.tvInstructLightNotFlashing = tvInstructLightNotFlashing;
    this.tvInstructLightTips = tvInstructLightTips;
    this.tvInstructionTips = tvInstructionTips;
    this.tvNoAp = tvNoAp;
    this.tvNoFound = tvNoFound;
    this.tvNonsupport5gWifiInfo = tvNonsupport5gWifiInfo;
    this.tvNotSearchDeviceTips = tvNotSearchDeviceTips;
    this.tvNotSearchDeviceTips1 = tvNotSearchDeviceTips1;
    this.tvPlayPinCode = tvPlayPinCode;
    this.tvPlsSelectWifi = tvPlsSelectWifi;
    this.tvSearchingDevice = tvSearchingDevice;
    this.tvSelectBleTitle = tvSelectBleTitle;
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
   * Fulfils ViewBinding.getRoot with the narrower LinearLayout return type, so callers get the
   * root without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent. With no parent the inflater has nothing to build layout params from,
   * so the root element's layout_ attributes do not become LayoutParams, and the caller must
   * attach the returned root itself.
   */
  @NonNull
  public static FragmentAddDeviceBleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the one combination in which a null parent is
    // acceptable to the three-argument overload.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step. parent may be null only when attachToParent is
   * false, because attaching calls addView on it.
   */
  @NonNull
  public static FragmentAddDeviceBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than the parent.
    // The parent argument still lets the inflater build matching LayoutParams for that root.
    View root = inflater.inflate(R.layout.fragment_add_device_ble, parent, false);
    // Attaching by hand after inflation keeps root pointing at the layout's own top view, which is
    // the view bind and getRoot need.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing, the root has already been
    // added to parent by the time the exception is thrown.
    return bind(root);
  }

  /**
   * Builds a binding from an already inflated tree. rootView must be this layout's root, and it
   * must be a LinearLayout, although that cast happens only after every lookup succeeds. Lookups
   * go through ViewBindings.findChildViewById, which searches below rootView. Each generic result
   * is checked against the declared local type as it is assigned.
   */
  @NonNull
  public static FragmentAddDeviceBleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The success path ends in return, so the code after the block runs only after a break. id is
    // written before each lookup so that after the break it still holds the id that failed. For
    // example, if btn_ap_config_searching is found but btn_instruct_light_flashing is not, id
    // equals R.id.btn_instruct_light_flashing when the block is left, and later ids are never
    // checked.
    missingId: {
      id = R.id.btn_ap_config_searching;
      // Lookups run in the same order as the constructor parameters. Only the first missing view
      // is reported, so fixing one reported id can reveal another on the next run.
      Button btnApConfigSearching = ViewBindings.findChildViewById(rootView, id);
      if (btnApConfigSearching == null) {
        break missingId;
      }

      id = R.id.btn_instruct_light_flashing;
      Button btnInstructLightFlashing = ViewBindings.findChildViewById(rootView, id);
      if (btnInstructLightFlashing == null) {
        break missingId;
      }

      id = R.id.btn_qr_config_searching;
      Button btnQrConfigSearching = ViewBindings.findChildViewById(rootView, id);
      if (btnQrConfigSearching == null) {
        break missingId;
      }

      id = R.id.btn_reconnect;
      Button btnReconnect = ViewBindings.findChildViewById(rootView, id);
      if (btnReconnect == null) {
        break missingId;
      }

      id = R.id.btn_select_wifi_confirm;
      Button btnSelectWifiConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectWifiConfirm == null) {
        break missingId;
      }

      // A null result here, as for every lookup in this block, counts as a missing view; none of
      // these views is treated as optional.
      id = R.id.cl_add_device_exist_layout;
      ConstraintLayout clAddDeviceExistLayout = ViewBindings.findChildViewById(rootView, id);
      if (clAddDeviceExistLayout == null) {
        break missingId;
      }

      id = R.id.cl_connect_ble_fail;
      ConstraintLayout clConnectBleFail = ViewBindings.findChildViewById(rootView, id);
      if (clConnectBleFail == null) {
        break missingId;
      }

      id = R.id.cl_current_wifi_info;
      ConstraintLayout clCurrentWifiInfo = ViewBindings.findChildViewById(rootView, id);
      if (clCurrentWifiInfo == null) {
        break missingId;
      }

      id = R.id.cl_failure_bottom_searching;
      ConstraintLayout clFailureBottomSearching = ViewBindings.findChildViewById(rootView, id);
      if (clFailureBottomSearching == null) {
        break missingId;
      }

      id = R.id.cl_no_found;
      ConstraintLayout clNoFound = ViewBindings.findChildViewById(rootView, id);
      if (clNoFound == null) {
        break missingId;
      }

      id = R.id.cl_search_device;
      ConstraintLayout clSearchDevice = ViewBindings.findChildViewById(rootView, id);
      if (clSearchDevice == null) {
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

      id = R.id.common_top_bar;
      // Included layouts are looked up as plain View because only their root is needed here; that
      // root is then handed to the nested binding's bind.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // Called at once, before the remaining lookups, so anything the nested bind throws leaves
      // this method before later ids are checked and before id can name them.
      CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

      id = R.id.config_layout;
      View configLayout = ViewBindings.findChildViewById(rootView, id);
      if (configLayout == null) {
        break missingId;
      }
      // Same pattern as the top bar: the raw view is found by id and then wrapped, and only the
      // wrapper is passed to the constructor.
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
      // Third and last nested binding; its result goes to the constructor in place of the
      // enter_device_id view.
      LayoutCommonManualEnterDeviceIdBinding binding_enterDeviceId = LayoutCommonManualEnterDeviceIdBinding.bind(enterDeviceId);

      id = R.id.et_config_qr_wifi_pwd;
      // The target type is the project's PasswordEditText, so a layout change to a plain EditText
      // would still compile but would fail with ClassCastException at this assignment.
      PasswordEditText etConfigQrWifiPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfigQrWifiPwd == null) {
        break missingId;
      }

      id = R.id.ibt_refresh_wifi;
      ImageButton ibtRefreshWifi = ViewBindings.findChildViewById(rootView, id);
      if (ibtRefreshWifi == null) {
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

      id = R.id.iv_wps_tips;
      CustomRoundAngleImageView ivWpsTips = ViewBindings.findChildViewById(rootView, id);
      if (ivWpsTips == null) {
        break missingId;
      }

      id = R.id.lav_searching;
      // The element must be a LottieAnimationView or a subclass; nothing here configures or plays
      // it.
      LottieAnimationView lavSearching = ViewBindings.findChildViewById(rootView, id);
      if (lavSearching == null) {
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

      id = R.id.ll_connect_layout;
      // The only RelativeLayout lookup; its local type matches the field type, not the ll prefix
      // in its name.
      RelativeLayout llConnectLayout = ViewBindings.findChildViewById(rootView, id);
      if (llConnectLayout == null) {
        break missingId;
      }

      id = R.id.ll_et_wifi_password;
      LinearLayout llEtWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (llEtWifiPassword == null) {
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

      id = R.id.ll_select_ble_title;
      LinearLayout llSelectBleTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSelectBleTitle == null) {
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

      id = R.id.nsw_wifi_and_ble;
      // The lookup type must match the element exactly in kind. A plain ScrollView under this id
      // would fail the cast, because NestedScrollView is not its subclass.
      NestedScrollView nswWifiAndBle = ViewBindings.findChildViewById(rootView, id);
      if (nswWifiAndBle == null) {
        break missingId;
      }

      id = R.id.rv_ap_and_wifi;
      RecyclerView rvApAndWifi = ViewBindings.findChildViewById(rootView, id);
      if (rvApAndWifi == null) {
        break missingId;
      }

      id = R.id.sv_pin_code_layout;
      ScrollView svPinCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (svPinCodeLayout == null) {
        break missingId;
      }

      // TextView lookups begin here and run in field order down to tv_wps_try_again, each one
      // treated as required like the lookups above.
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

      id = R.id.tv_fail_reason;
      TextView tvFailReason = ViewBindings.findChildViewById(rootView, id);
      if (tvFailReason == null) {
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

      id = R.id.tv_no_found;
      TextView tvNoFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNoFound == null) {
        break missingId;
      }

      id = R.id.tv_nonsupport_5g_wifi_info;
      TextView tvNonsupport5gWifiInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNonsupport5gWifiInfo == null) {
        break missingId;
      }

      id = R.id.tv_not_search_device_tips;
      TextView tvNotSearchDeviceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSearchDeviceTips == null) {
        break missingId;
      }

      id = R.id.tv_not_search_device_tips_1;
      TextView tvNotSearchDeviceTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSearchDeviceTips1 == null) {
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

      id = R.id.tv_searching_device;
      TextView tvSearchingDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchingDevice == null) {
        break missingId;
      }

      id = R.id.tv_select_ble_title;
      TextView tvSelectBleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectBleTitle == null) {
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

      id = R.id.view_split_bottom;
      // View-typed lookup: any element with this id passes the type check, so only a missing view
      // can make it fail.
      View viewSplitBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitBottom == null) {
        break missingId;
      }

      id = R.id.view_split_config;
      View viewSplitConfig = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitConfig == null) {
        break missingId;
      }

      id = R.id.view_split_top;
      View viewSplitTop = ViewBindings.findChildViewById(rootView, id);
      if (viewSplitTop == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only here, after all lookups. A root of another class
      // passes every lookup and then throws ClassCastException instead of the NullPointerException
      // below.
      return new FragmentAddDeviceBleBinding((LinearLayout) rootView, btnApConfigSearching,
          btnInstructLightFlashing, btnQrConfigSearching, btnReconnect, btnSelectWifiConfirm,
          clAddDeviceExistLayout, clConnectBleFail, clCurrentWifiInfo, clFailureBottomSearching,
          clNoFound, clSearchDevice, clTeachingVideo, clWpsLayout, clWpsTipsIv,
          binding_commonTopBar, binding_configLayout, customPinCodeView, binding_enterDeviceId,
          etConfigQrWifiPwd, ibtRefreshWifi, ibtSwitchWifi, ivConfigPwdVisibility, ivIconContent,
          ivInstructLightTips, ivLeftIcon, ivPwdClean, ivRepeaterIcon, ivStep1, ivStep2, ivStep3,
          ivSwicthWifi, ivWifiIcon, ivWpsTimeout, ivWpsTips, lavSearching, llApAndWifiList,
          llBottom, llConnectLayout, llEtWifiPassword, llNonsupport5gWifiInfo, llPinCode,
          llQrWifiInfo, llResetDevice, llSelectBleTitle, llSelectWifi, llTop, llWpsBottom,
          nswWifiAndBle, rvApAndWifi, svPinCodeLayout, tvConfigQrWifiName, tvConfirmPinCode,
          tvDeviceName, tvDeviceNotSupport5gWifi, tvErrorInfo, tvFailReason,
          tvInstructLightNotFlashing, tvInstructLightTips, tvInstructionTips, tvNoAp, tvNoFound,
          tvNonsupport5gWifiInfo, tvNotSearchDeviceTips, tvNotSearchDeviceTips1, tvPlayPinCode,
          tvPlsSelectWifi, tvSearchingDevice, tvSelectBleTitle, tvSelectedWifi, tvStart, tvStep1,
          tvStep1Reset, tvStep2, tvStep3, tvStep4, tvTopTips, tvTopTitle, tvWpsTimeoutDescContent,
          tvWpsTimeoutDescTitle, tvWpsTopTips, tvWpsTopTitle, tvWpsTryAgain, viewSplitBottom,
          viewSplitConfig, viewSplitTop);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry resource name, so the message shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind or inflate either get a fully populated
    // binding or an exception. The message joins a fixed prefix with the resource name via concat.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
