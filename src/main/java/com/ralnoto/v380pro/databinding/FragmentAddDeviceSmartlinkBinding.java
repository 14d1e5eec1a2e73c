/*
 * Binds the fragment_add_device_smartlink layout, whose root is a LinearLayout, to one final field
 * per required child: two buttons, a ConstraintLayout, three included sub-layouts, three text
 * fields, nine image views, a ScrollView and four text views. Both inflate methods end in bind,
 * and bind can also be called directly on a view tree inflated elsewhere. bind looks up all 23
 * children in a fixed order and calls the constructor only after every lookup succeeds, so a
 * returned object never has a null field; otherwise it throws, naming the first ID it could not
 * find.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class FragmentAddDeviceSmartlinkBinding implements ViewBinding {
  /**
   * The layout's outer view, kept private and exposed only through getRoot with its concrete
   * LinearLayout type rather than plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmManual;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final ConstraintLayout clManualEnterDeviceIdLayout;

  /**
   * This field and the next two hold binding objects for included sub-layouts rather than views;
   * bind creates each one by passing the included root view to that binding class's own bind
   * method.
   */
  @NonNull
  public final CommonTopBarWithoutDividerBinding commonTopBar;

  @NonNull
  public final CommonAddDeviceConfigFailureLayoutBinding configFailureLayout;

  @NonNull
  public final CommonAddDeviceConfigConnectingLayoutBinding connectingLayout;

  @NonNull
  public final EditText etConfigSmartlinkWifiPwd;

  @NonNull
  public final EditText etDeviceId;

  @NonNull
  public final EditText etDeviceIdManual;

  @NonNull
  public final ImageView iv5gWifiTips;

  @NonNull
  public final ImageView ivCleanDeviceId;

  @NonNull
  public final ImageView ivCleanDeviceIdManual;

  @NonNull
  public final ImageView ivConfigPwdVisibility;

  @NonNull
  public final ImageView ivPwdClean;

  @NonNull
  public final ImageView ivScanQrcode;

  @NonNull
  public final ImageView ivScanQrcodeManual;

  @NonNull
  public final ImageView ivStep1;

  @NonNull
  public final ImageView ivStep2;

  @NonNull
  public final ScrollView svSelectWifiLayout;

  @NonNull
  public final TextView tvConfigSmartlinkWifiName;

  @NonNull
  public final TextView tvStep1;

  @NonNull
  public final TextView tvStep2;

  @NonNull
  public final TextView tvStep3;

  /**
   * Private so that every instance comes from bind, which has already checked each argument
   * against null; the constructor only copies references.
   */
  private FragmentAddDeviceSmartlinkBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirmManual, @NonNull Button btnNext,
      @NonNull ConstraintLayout clManualEnterDeviceIdLayout,
      @NonNull CommonTopBarWithoutDividerBinding commonTopBar,
      @NonNull CommonAddDeviceConfigFailureLayoutBinding configFailureLayout,
      @NonNull CommonAddDeviceConfigConnectingLayoutBinding connectingLayout,
      @NonNull EditText etConfigSmartlinkWifiPwd, @NonNull EditText etDeviceId,
      @NonNull EditText etDeviceIdManual, @NonNull ImageView iv5gWifiTips,
      @NonNull ImageView ivCleanDeviceId, @NonNull ImageView ivCleanDeviceIdManual,
      @NonNull ImageView ivConfigPwdVisibility, @NonNull ImageView ivPwdClean,
      @NonNull ImageView ivScanQrcode, @NonNull ImageView ivScanQrcodeManual,
      @NonNull ImageView ivStep1, @NonNull ImageView ivStep2,
      @NonNull ScrollView svSelectWifiLayout, @NonNull TextView tvConfigSmartlinkWifiName,
      @NonNull TextView tvStep1, @NonNull TextView tvStep2, @NonNull TextView tvStep3) {
    this.rootView = rootView;
    this.btnConfirmManual = btnConfirmManual;
    this.btnNext = btnNext;
    this.clManualEnterDeviceIdLayout = clManualEnterDeviceIdLayout;
    this.commonTopBar = commonTopBar;
    this.configFailureLayout = configFailureLayout;
    this.connectingLayout = connectingLayout;
    this.etConfigSmartlinkWifiPwd = etConfigSmartlinkWifiPwd;
    this.etDeviceId = etDeviceId;
    this.etDeviceIdManual = etDeviceIdManual;
    this.iv5gWifiTips = iv5gWifiTips;
    this.ivCleanDeviceId = ivCleanDeviceId;
    this.ivCleanDeviceIdManual = ivCleanDeviceIdManual;
    this.ivConfigPwdVisibility = ivConfigPwdVisibility;
    this.ivPwdClean = ivPwdClean;
    this.ivScanQrcode = ivScanQrcode;
    this.ivScanQrcodeManual = ivScanQrcodeManual;
    this.ivStep1 = ivStep1;
    this.ivStep2 = ivStep2;
    this.svSelectWifiLayout = svSelectWifiLayout;
    this.tvConfigSmartlinkWifiName = tvConfigSmartlinkWifiName;
    this.tvStep1 = tvStep1;
    this.tvStep2 = tvStep2;
    this.tvStep3 = tvStep3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so layout params on the root element are not applied
   * and the caller must add getRoot to a container itself.
   */
  @NonNull
  public static FragmentAddDeviceSmartlinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceSmartlinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning the layout's own root, with parent, if given,
    // only supplying its layout params; attaching through the inflater would return parent
    // instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_add_device_smartlink, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view that must already be the root of this layout: it is cast to LinearLayout at the
   * end, so any other root type throws ClassCastException after all lookups have passed.
   */
  @NonNull
  public static FragmentAddDeviceSmartlinkBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break it still names the view that
    // was not found.
    int id;
    // Each step sets id, looks up the child and breaks out of this labelled block on null;
    // reaching the return at the bottom means all 23 lookups succeeded, and any break falls
    // through to the throw below.
    missingId: {
      id = R.id.btn_confirm_manual;
      // findChildViewById searches the views below rootView and returns null when none has the ID;
      // its generic return type means the assignment casts to Button, so a view of another class
      // with this ID throws ClassCastException here rather than being skipped.
      Button btnConfirmManual = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmManual == null) {
        break missingId;
      }

      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.cl_manual_enter_device_id_layout;
      ConstraintLayout clManualEnterDeviceIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (clManualEnterDeviceIdLayout == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The included sub-layout is bound only after its root view was found, so an absent include
      // is reported by its own ID, common_top_bar, before the nested bind runs.
      CommonTopBarWithoutDividerBinding binding_commonTopBar = CommonTopBarWithoutDividerBinding.bind(commonTopBar);

      id = R.id.config_failure_layout;
      View configFailureLayout = ViewBindings.findChildViewById(rootView, id);
      if (configFailureLayout == null) {
        break missingId;
      }
      CommonAddDeviceConfigFailureLayoutBinding binding_configFailureLayout = CommonAddDeviceConfigFailureLayoutBinding.bind(configFailureLayout);

      id = R.id.connecting_layout;
      View connectingLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectingLayout == null) {
        break missingId;
      }
      CommonAddDeviceConfigConnectingLayoutBinding binding_connectingLayout = CommonAddDeviceConfigConnectingLayoutBinding.bind(connectingLayout);

      id = R.id.et_config_smartlink_wifi_pwd;
      EditText etConfigSmartlinkWifiPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfigSmartlinkWifiPwd == null) {
        break missingId;
      }

      id = R.id.et_device_id;
      EditText etDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceId == null) {
        break missingId;
      }

      id = R.id.et_device_id_manual;
      EditText etDeviceIdManual = ViewBindings.findChildViewById(rootView, id);
      if (etDeviceIdManual == null) {
        break missingId;
      }

      id = R.id.iv_5g_wifi_tips;
      ImageView iv5gWifiTips = ViewBindings.findChildViewById(rootView, id);
      if (iv5gWifiTips == null) {
        break missingId;
      }

      id = R.id.iv_clean_device_id;
      ImageView ivCleanDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanDeviceId == null) {
        break missingId;
      }

      id = R.id.iv_clean_device_id_manual;
      ImageView ivCleanDeviceIdManual = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanDeviceIdManual == null) {
        break missingId;
      }

      id = R.id.iv_config_pwd_visibility;
      ImageView ivConfigPwdVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_pwd_clean;
      ImageView ivPwdClean = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdClean == null) {
        break missingId;
      }

      id = R.id.iv_scan_qrcode;
      ImageView ivScanQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivScanQrcode == null) {
        break missingId;
      }

      id = R.id.iv_scan_qrcode_manual;
      ImageView ivScanQrcodeManual = ViewBindings.findChildViewById(rootView, id);
      if (ivScanQrcodeManual == null) {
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

      id = R.id.sv_select_wifi_layout;
      ScrollView svSelectWifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (svSelectWifiLayout == null) {
        break missingId;
      }

      id = R.id.tv_config_smartlink_wifi_name;
      TextView tvConfigSmartlinkWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigSmartlinkWifiName == null) {
        break missingId;
      }

      id = R.id.tv_step1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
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

      // Argument order must match the constructor's parameter list exactly; several neighbours
      // share a type, such as the nine ImageViews, so swapping two of them would still compile but
      // wire the wrong views to the fields.
      return new FragmentAddDeviceSmartlinkBinding((LinearLayout) rootView, btnConfirmManual,
          btnNext, clManualEnterDeviceIdLayout, binding_commonTopBar, binding_configFailureLayout,
          binding_connectingLayout, etConfigSmartlinkWifiPwd, etDeviceId, etDeviceIdManual,
          iv5gWifiTips, ivCleanDeviceId, ivCleanDeviceIdManual, ivConfigPwdVisibility, ivPwdClean,
          ivScanQrcode, ivScanQrcodeManual, ivStep1, ivStep2, svSelectWifiLayout,
          tvConfigSmartlinkWifiName, tvStep1, tvStep2, tvStep3);
    }
    // Reached only through a break. Example: if btn_confirm_manual and btn_next are found but
    // cl_manual_enter_device_id_layout is not, id still holds
    // R.id.cl_manual_enter_device_id_layout and getResourceName turns it into a name of the form
    // package:id/cl_manual_enter_device_id_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a binding with absent views; only
    // the first absent ID in lookup order is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
