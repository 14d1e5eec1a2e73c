/*
 * Holds typed references to every view of the activity_one_key_login_pwd_setting layout, so
 * callers use fields instead of repeated id lookups. Both inflate variants inflate the layout and
 * pass the new root to bind. bind looks up each required child by id and calls the private
 * constructor only after all of them are found, so a returned instance has all twelve public
 * fields set. If any view is absent, binding stops with a NullPointerException naming the first
 * missing id in lookup order. The fields are final, so one binding mirrors one inflated hierarchy
 * and must be rebuilt if those views are replaced.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.PasswordEditText;

public final class ActivityOneKeyLoginPwdSettingBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; bind casts the passed view to LinearLayout, so a layout with
   * another top-level type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPasswordSettingLayout;

  @NonNull
  public final PasswordEditText etConfirmPwd;

  @NonNull
  public final PasswordEditText etPwd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCleanConfirmPwd;

  @NonNull
  public final ImageView ivCleanPwd;

  @NonNull
  public final ImageView ivConfirmPwdVisibility;

  @NonNull
  public final ImageView ivPwdVisibility;

  /**
   * Stored as a nested binding rather than a raw View, so the included tips layout's own views are
   * reached through this object.
   */
  @NonNull
  public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;

  @NonNull
  public final TextView tvChangeRegisterWay;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTopBar;

  /**
   * Private so instances come only from bind, after every lookup has returned non-null.
   */
  private ActivityOneKeyLoginPwdSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPasswordSettingLayout, @NonNull PasswordEditText etConfirmPwd,
      @NonNull PasswordEditText etPwd, @NonNull ImageView ivBack,
      @NonNull ImageView ivCleanConfirmPwd, @NonNull ImageView ivCleanPwd,
      @NonNull ImageView ivConfirmPwdVisibility, @NonNull ImageView ivPwdVisibility,
      @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips,
      @NonNull TextView tvChangeRegisterWay, @NonNull TextView tvConfirm, @NonNull TextView tvTopBar) {
    this.rootView = rootView;
    this.clPasswordSettingLayout = clPasswordSettingLayout;
    this.etConfirmPwd = etConfirmPwd;
    this.etPwd = etPwd;
    this.ivBack = ivBack;
    this.ivCleanConfirmPwd = ivCleanConfirmPwd;
    this.ivCleanPwd = ivCleanPwd;
    this.ivConfirmPwdVisibility = ivConfirmPwdVisibility;
    this.ivPwdVisibility = ivPwdVisibility;
    this.layoutCommonPasswordTips = layoutCommonPasswordTips;
    this.tvChangeRegisterWay = tvChangeRegisterWay;
    this.tvConfirm = tvConfirm;
    this.tvTopBar = tvTopBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneKeyLoginPwdSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneKeyLoginPwdSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater and adds the view afterwards; the parent still supplies
    // layout params during inflation, and attachToParent true requires a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_one_key_login_pwd_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneKeyLoginPwdSettingBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup breaks out of the labelled block it still
    // holds the id that was not found.
    int id;
    missingId: {
      id = R.id.cl_password_setting_layout;
      ConstraintLayout clPasswordSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (clPasswordSettingLayout == null) {
        break missingId;
      }

      id = R.id.et_confirm_pwd;
      PasswordEditText etConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_pwd;
      PasswordEditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_clean_confirm_pwd;
      ImageView ivCleanConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanConfirmPwd == null) {
        break missingId;
      }

      id = R.id.iv_clean_pwd;
      ImageView ivCleanPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanPwd == null) {
        break missingId;
      }

      id = R.id.iv_confirm_pwd_visibility;
      ImageView ivConfirmPwdVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmPwdVisibility == null) {
        break missingId;
      }

      id = R.id.iv_pwd_visibility;
      ImageView ivPwdVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivPwdVisibility == null) {
        break missingId;
      }

      id = R.id.layout_common_password_tips;
      // Fetched as a plain View because only the wrapper built from it is kept.
      View layoutCommonPasswordTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonPasswordTips == null) {
        break missingId;
      }
      // Wraps the included layout by calling its bind on the found view; this runs before the
      // later lookups, so a failure inside it surfaces before tv_change_register_way is checked.
      LayoutCommonPasswordTipsBinding binding_layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTips);

      id = R.id.tv_change_register_way;
      TextView tvChangeRegisterWay = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeRegisterWay == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_top_bar;
      TextView tvTopBar = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast applies to the root itself, not
      // to any child.
      return new ActivityOneKeyLoginPwdSettingBinding((LinearLayout) rootView,
          clPasswordSettingLayout, etConfirmPwd, etPwd, ivBack, ivCleanConfirmPwd, ivCleanPwd,
          ivConfirmPwdVisibility, ivPwdVisibility, binding_layoutCommonPasswordTips,
          tvChangeRegisterWay, tvConfirm, tvTopBar);
    }
    // Example: if every view before tv_confirm is found but tv_confirm is not, id still holds
    // R.id.tv_confirm, and getResourceName yields a name in package:type/entry form ending in
    // id/tv_confirm, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
