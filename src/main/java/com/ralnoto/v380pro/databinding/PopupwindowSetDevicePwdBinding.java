/*
 * Wraps the popupwindow_set_device_pwd layout so callers reach its views through typed final
 * fields instead of repeated id lookups. The inflate overloads build the view tree and pass it to
 * bind. bind looks up each required child by id, in a fixed order, and hands all of them to the
 * private constructor. The root ConstraintLayout is both what getRoot returns and the
 * clDeviceSettingLayout field. Two fields hold nested bindings for included layouts rather than
 * plain views. A binding exists only if every lookup succeeds; otherwise bind throws and no
 * partial object is made.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.PasswordEditText;

public final class PopupwindowSetDevicePwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clDeviceSettingLayout;

  @NonNull
  public final PasswordEditText etConfirmPwd;

  @NonNull
  public final PasswordEditText etNewPwd;

  @NonNull
  public final ImageView ivCleanConfirmPwd;

  @NonNull
  public final ImageView ivCleanNewPwd;

  @NonNull
  public final ImageView ivConfirmPswVisibility;

  @NonNull
  public final ImageView ivDeviceSettingModifyUsername;

  @NonNull
  public final ImageView ivNewPswVisibility;

  /**
   * Holds a child binding built from the view found under layout_common_password_tips, so that
   * layout's own views are reached through this field.
   */
  @NonNull
  public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;

  /**
   * Also a child binding, of type CommonTopBarNew2Binding, built from the view found under
   * rl_common_top_bar.
   */
  @NonNull
  public final CommonTopBarNew2Binding rlCommonTopBar;

  @NonNull
  public final RelativeLayout rlDeviceSettingConfirmNewPwd;

  @NonNull
  public final RelativeLayout rlDeviceSettingModifyUsername;

  @NonNull
  public final RelativeLayout rlDeviceSettingNewPwd;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final EditText txtDeviceSettingModifyUsernameText;

  /**
   * Private so instances come only from bind, after it has checked that none of these arguments is
   * null; the parameter order must match the call at the end of bind.
   */
  private PopupwindowSetDevicePwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clDeviceSettingLayout,
      @NonNull PasswordEditText etConfirmPwd, @NonNull PasswordEditText etNewPwd,
      @NonNull ImageView ivCleanConfirmPwd, @NonNull ImageView ivCleanNewPwd,
      @NonNull ImageView ivConfirmPswVisibility, @NonNull ImageView ivDeviceSettingModifyUsername,
      @NonNull ImageView ivNewPswVisibility,
      @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips,
      @NonNull CommonTopBarNew2Binding rlCommonTopBar,
      @NonNull RelativeLayout rlDeviceSettingConfirmNewPwd,
      @NonNull RelativeLayout rlDeviceSettingModifyUsername,
      @NonNull RelativeLayout rlDeviceSettingNewPwd, @NonNull TextView tvPwd,
      @NonNull TextView tvUsername, @NonNull EditText txtDeviceSettingModifyUsernameText) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clDeviceSettingLayout = clDeviceSettingLayout;
    this.etConfirmPwd = etConfirmPwd;
    this.etNewPwd = etNewPwd;
    this.ivCleanConfirmPwd = ivCleanConfirmPwd;
    this.ivCleanNewPwd = ivCleanNewPwd;
    this.ivConfirmPswVisibility = ivConfirmPswVisibility;
    this.ivDeviceSettingModifyUsername = ivDeviceSettingModifyUsername;
    this.ivNewPswVisibility = ivNewPswVisibility;
    this.layoutCommonPasswordTips = layoutCommonPasswordTips;
    this.rlCommonTopBar = rlCommonTopBar;
    this.rlDeviceSettingConfirmNewPwd = rlDeviceSettingConfirmNewPwd;
    this.rlDeviceSettingModifyUsername = rlDeviceSettingModifyUsername;
    this.rlDeviceSettingNewPwd = rlDeviceSettingNewPwd;
    this.tvPwd = tvPwd;
    this.tvUsername = tvUsername;
    this.txtDeviceSettingModifyUsernameText = txtDeviceSettingModifyUsernameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params until the caller adds it
   * somewhere.
   */
  @NonNull
  public static PopupwindowSetDevicePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowSetDevicePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // always done by hand below, which keeps root, not the parent, as the view handed to bind.
    View root = inflater.inflate(R.layout.popupwindow_set_device_pwd, parent, false);
    // A non-null parent is required when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowSetDevicePwdBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the error below can name the missing view.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, so the
    // constructor call is the only way out without an exception.
    missingId: {
      id = R.id.btn_confirm;
      // Lookups run in field order and stop at the first one that fails; for example, if
      // et_new_pwd is absent, id still holds R.id.et_new_pwd when control leaves the block, and
      // the message names that id.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // No lookup is needed here because this field is the root itself; the cast throws
      // ClassCastException if the view given to bind is not a ConstraintLayout.
      ConstraintLayout clDeviceSettingLayout = (ConstraintLayout) rootView;

      id = R.id.et_confirm_pwd;
      PasswordEditText etConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_new_pwd;
      PasswordEditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_clean_confirm_pwd;
      ImageView ivCleanConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanConfirmPwd == null) {
        break missingId;
      }

      id = R.id.iv_clean_new_pwd;
      ImageView ivCleanNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanNewPwd == null) {
        break missingId;
      }

      id = R.id.iv_confirm_psw_visibility;
      ImageView ivConfirmPswVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirmPswVisibility == null) {
        break missingId;
      }

      id = R.id.iv_device_setting_modify_username;
      ImageView ivDeviceSettingModifyUsername = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceSettingModifyUsername == null) {
        break missingId;
      }

      id = R.id.iv_new_psw_visibility;
      ImageView ivNewPswVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPswVisibility == null) {
        break missingId;
      }

      id = R.id.layout_common_password_tips;
      // Found as a plain View, because only the nested binding built on the next line needs its
      // concrete type.
      View layoutCommonPasswordTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonPasswordTips == null) {
        break missingId;
      }
      // Wraps the included view in its own binding right away, so the field stores that binding
      // rather than the raw view.
      LayoutCommonPasswordTipsBinding binding_layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTips);

      id = R.id.rl_common_top_bar;
      View rlCommonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rlCommonTopBar == null) {
        break missingId;
      }
      CommonTopBarNew2Binding binding_rlCommonTopBar = CommonTopBarNew2Binding.bind(rlCommonTopBar);

      id = R.id.rl_device_setting_confirm_new_pwd;
      RelativeLayout rlDeviceSettingConfirmNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceSettingConfirmNewPwd == null) {
        break missingId;
      }

      id = R.id.rl_device_setting_modify_username;
      RelativeLayout rlDeviceSettingModifyUsername = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceSettingModifyUsername == null) {
        break missingId;
      }

      id = R.id.rl_device_setting_new_pwd;
      RelativeLayout rlDeviceSettingNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceSettingNewPwd == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.txt_device_setting_modify_username_text;
      EditText txtDeviceSettingModifyUsernameText = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceSettingModifyUsernameText == null) {
        break missingId;
      }

      // rootView is cast again for the private field, and clDeviceSettingLayout refers to the same
      // object.
      return new PopupwindowSetDevicePwdBinding((ConstraintLayout) rootView, btnConfirm,
          clDeviceSettingLayout, etConfirmPwd, etNewPwd, ivCleanConfirmPwd, ivCleanNewPwd,
          ivConfirmPswVisibility, ivDeviceSettingModifyUsername, ivNewPswVisibility,
          binding_layoutCommonPasswordTips, binding_rlCommonTopBar, rlDeviceSettingConfirmNewPwd,
          rlDeviceSettingModifyUsername, rlDeviceSettingNewPwd, tvPwd, tvUsername,
          txtDeviceSettingModifyUsernameText);
    }
    // Turns the integer id into a readable resource name in the form package:id/name; at this
    // point id is always the one from the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a binding with an empty slot, which keeps the @NonNull promise on every
    // field true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
