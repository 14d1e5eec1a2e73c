/*
 * Wraps the LAN device password-setting screen: a confirm button, two containers, the shared top
 * bar, a new-password and a confirm-password entry each with three image views, and an included
 * password-tips layout. bind finds all thirteen children by id in a fixed order and wraps the two
 * included layouts in their own bindings before calling the private constructor. Callers either
 * get every view or an exception naming the first one missing. The binding only stores references,
 * and no entered text is read or compared here.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.PasswordEditText;

/**
 * The new and confirm password inputs come as parallel groups of one entry view and three image
 * views, kept as separate final fields, so code acting on both groups must touch each field
 * explicitly.
 */
public final class FragmentLanDeviceSetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clConfigSettingPwdLayout;

  @NonNull
  public final ConstraintLayout clNewPwd;

  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  @NonNull
  public final PasswordEditText etConfigConfirmPwd;

  @NonNull
  public final PasswordEditText etConfigNewPwd;

  @NonNull
  public final ImageView ivConfigConfirmPwd;

  @NonNull
  public final ImageView ivConfigConfirmPwdClear;

  @NonNull
  public final ImageView ivConfigConfirmPwdVisibility;

  @NonNull
  public final ImageView ivConfigNewPwd;

  @NonNull
  public final ImageView ivConfigNewPwdClear;

  @NonNull
  public final ImageView ivConfigNewPwdVisibility;

  @NonNull
  public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;

  /**
   * Takes fourteen arguments in the same order bind resolves them, with the root first. Because
   * many arguments share a type, swapping two ImageView or PasswordEditText arguments would still
   * compile but bind the wrong views to the fields.
   */
  private FragmentLanDeviceSetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clConfigSettingPwdLayout,
      @NonNull ConstraintLayout clNewPwd, @NonNull CommonTopBarNewBinding commonTopBar,
      @NonNull PasswordEditText etConfigConfirmPwd, @NonNull PasswordEditText etConfigNewPwd,
      @NonNull ImageView ivConfigConfirmPwd, @NonNull ImageView ivConfigConfirmPwdClear,
      @NonNull ImageView ivConfigConfirmPwdVisibility, @NonNull ImageView ivConfigNewPwd,
      @NonNull ImageView ivConfigNewPwdClear, @NonNull ImageView ivConfigNewPwdVisibility,
      @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clConfigSettingPwdLayout = clConfigSettingPwdLayout;
    this.clNewPwd = clNewPwd;
    this.commonTopBar = commonTopBar;
    this.etConfigConfirmPwd = etConfigConfirmPwd;
    this.etConfigNewPwd = etConfigNewPwd;
    this.ivConfigConfirmPwd = ivConfigConfirmPwd;
    this.ivConfigConfirmPwdClear = ivConfigConfirmPwdClear;
    this.ivConfigConfirmPwdVisibility = ivConfigConfirmPwdVisibility;
    this.ivConfigNewPwd = ivConfigNewPwd;
    this.ivConfigNewPwdClear = ivConfigNewPwdClear;
    this.ivConfigNewPwdVisibility = ivConfigNewPwdVisibility;
    this.layoutCommonPasswordTips = layoutCommonPasswordTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanDeviceSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanDeviceSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root; addView then attaches it when
    // asked.
    View root = inflater.inflate(R.layout.fragment_lan_device_set_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanDeviceSetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // A break from anywhere in this block lands on the error path with id still set to the child
    // that failed. For example, if the layout lacks iv_config_new_pwd_clear, the first ten lookups
    // succeed, the message names that id, and the last two children are never checked.
    missingId: {
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cl_config_setting_pwd_layout;
      ConstraintLayout clConfigSettingPwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (clConfigSettingPwdLayout == null) {
        break missingId;
      }

      id = R.id.cl_new_pwd;
      ConstraintLayout clNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (clNewPwd == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.et_config_confirm_pwd;
      // The generic lookup casts to PasswordEditText at assignment, so a plain view carrying this
      // id throws ClassCastException instead of taking the missing-view path.
      PasswordEditText etConfigConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfigConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_config_new_pwd;
      PasswordEditText etConfigNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfigNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_config_confirm_pwd;
      ImageView ivConfigConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigConfirmPwd == null) {
        break missingId;
      }

      id = R.id.iv_config_confirm_pwd_clear;
      ImageView ivConfigConfirmPwdClear = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigConfirmPwdClear == null) {
        break missingId;
      }

      id = R.id.iv_config_confirm_pwd_visibility;
      ImageView ivConfigConfirmPwdVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigConfirmPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_config_new_pwd;
      ImageView ivConfigNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_config_new_pwd_clear;
      ImageView ivConfigNewPwdClear = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigNewPwdClear == null) {
        break missingId;
      }

      id = R.id.iv_config_new_pwd_visibility;
      ImageView ivConfigNewPwdVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigNewPwdVisibility == null) {
        break missingId;
      }

      id = R.id.layout_common_password_tips;
      // The tips layout is included, so it is found as a plain View and wrapped by
      // LayoutCommonPasswordTipsBinding only after the null check. A missing include is thus
      // reported by this binding under layout_common_password_tips.
      View layoutCommonPasswordTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonPasswordTips == null) {
        break missingId;
      }
      LayoutCommonPasswordTipsBinding binding_layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTips);

      // The root is cast to LinearLayout last, after all thirteen children have been resolved.
      return new FragmentLanDeviceSetPasswordBinding((LinearLayout) rootView, btnConfirm,
          clConfigSettingPwdLayout, clNewPwd, binding_commonTopBar, etConfigConfirmPwd,
          etConfigNewPwd, ivConfigConfirmPwd, ivConfigConfirmPwdClear, ivConfigConfirmPwdVisibility,
          ivConfigNewPwd, ivConfigNewPwdClear, ivConfigNewPwdVisibility,
          binding_layoutCommonPasswordTips);
    }
    // getResourceName gives the qualified name, for example
    // com.ralnoto.v380pro:id/et_config_new_pwd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
