/*
 * Holds typed references to the views of the fragment_config_setting_device_auto_pwd layout, so
 * callers can reach them without their own lookups. The inflate methods create the layout through
 * a LayoutInflater and pass the new root to bind. bind can also be called directly on a view tree
 * that already exists. It looks up each required child by resource id in a fixed order and stops
 * at the first absent one with a NullPointerException that names that id. Only when every lookup
 * succeeds does it call the private constructor, so a returned binding never holds a null field;
 * two of those fields are themselves bindings built from included sub-layouts.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.PasswordEditText;

/**
 * Every field is final and set once by the constructor, so a binding is a fixed snapshot of one
 * inflated tree and must be rebuilt if that tree is replaced.
 */
public final class FragmentConfigSettingDeviceAutoPwdBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the ViewBinding method that hands out the
   * tree's top view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clConfirmPwd;

  @NonNull
  public final ConstraintLayout clMenu;

  @NonNull
  public final ConstraintLayout clModify;

  @NonNull
  public final ConstraintLayout clModifyLayout;

  @NonNull
  public final ConstraintLayout clNewPwd;

  @NonNull
  public final ConstraintLayout clQrCode;

  @NonNull
  public final ConstraintLayout clShare;

  @NonNull
  public final ConstraintLayout clShareLayout;

  @NonNull
  public final ConstraintLayout clUsername;

  /**
   * Holds a nested binding for the included top bar rather than a View, so that layout's children
   * are reached through this object's own fields.
   */
  @NonNull
  public final CommonTopBarNewBinding commonTopBar;

  /**
   * The two password inputs use the PasswordEditText widget while the username input is a plain
   * EditText; each field already has its concrete type, so callers need no cast.
   */
  @NonNull
  public final PasswordEditText etConfigConfirmPwd;

  @NonNull
  public final PasswordEditText etConfigNewPwd;

  @NonNull
  public final EditText etConfigUsername;

  @NonNull
  public final ImageView ivConfigConfirmPwdClear;

  @NonNull
  public final ImageView ivConfigConfirmPwdVisibility;

  @NonNull
  public final ImageView ivConfigNewPwdClear;

  @NonNull
  public final ImageView ivConfigNewPwdVisibility;

  @NonNull
  public final ImageView ivConfigUsernameClear;

  @NonNull
  public final ImageView ivModify;

  @NonNull
  public final ImageView ivShare;

  /**
   * Like commonTopBar, this is a nested binding built from an included layout, not the include's
   * view itself.
   */
  @NonNull
  public final LayoutCommonPasswordTipsBinding layoutCommonPasswordTips;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvDeviceNickname;

  @NonNull
  public final TextView tvExpTime;

  @NonNull
  public final TextView tvInputDeviceId;

  @NonNull
  public final TextView tvModifySubTitle;

  @NonNull
  public final TextView tvModifyTitle;

  @NonNull
  public final TextView tvPwd;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShareSubTitle;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUsername;

  private FragmentConfigSettingDeviceAutoPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clConfirmPwd,
      @NonNull ConstraintLayout clMenu, @NonNull ConstraintLayout clModify,
      @NonNull ConstraintLayout clModifyLayout, @NonNull ConstraintLayout clNewPwd,
      @NonNull ConstraintLayout clQrCode, @NonNull ConstraintLayout clShare,
      @NonNull ConstraintLayout clShareLayout, @NonNull ConstraintLayout clUsername,
      @NonNull CommonTopBarNewBinding commonTopBar, @NonNull PasswordEditText etConfigConfirmPwd,
      @NonNull PasswordEditText etConfigNewPwd, @NonNull EditText etConfigUsername,
      @NonNull ImageView ivConfigConfirmPwdClear, @NonNull ImageView ivConfigConfirmPwdVisibility,
      @NonNull ImageView ivConfigNewPwdClear, @NonNull ImageView ivConfigNewPwdVisibility,
      @NonNull ImageView ivConfigUsernameClear, @NonNull ImageView ivModify,
      @NonNull ImageView ivShare, @NonNull LayoutCommonPasswordTipsBinding layoutCommonPasswordTips,
      @NonNull ImageView qrCode, @NonNull TextView tvDeviceId, @NonNull TextView tvDeviceNickname,
      @NonNull TextView tvExpTime, @NonNull TextView tvInputDeviceId,
      @NonNull TextView tvModifySubTitle, @NonNull TextView tvModifyTitle, @NonNull TextView tvPwd,
      @NonNull TextView tvSave, @NonNull TextView tvShareSubTitle, @NonNull TextView tvShareTitle,
      @NonNull TextView tvTips, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clConfirmPwd = clConfirmPwd;
    this.clMenu = clMenu;
    this.clModify = clModify;
    this.clModifyLayout = clModifyLayout;
    this.clNewPwd = clNewPwd;
    this.clQrCode = clQrCode;
    this.clShare = clShare;
    this.clShareLayout = clShareLayout;
    this.clUsername = clUsername;
    this.commonTopBar = commonTopBar;
    this.etConfigConfirmPwd = etConfigConfirmPwd;
    this.etConfigNewPwd = etConfigNewPwd;
    this.etConfigUsername = etConfigUsername;
    this.ivConfigConfirmPwdClear = ivConfigConfirmPwdClear;
    this.ivConfigConfirmPwdVisibility = ivConfigConfirmPwdVisibility;
    this.ivConfigNewPwdClear = ivConfigNewPwdClear;
    this.ivConfigNewPwdVisibility = ivConfigNewPwdVisibility;
    this.ivConfigUsernameClear = ivConfigUsernameClear;
    this.ivModify = ivModify;
    this.ivShare = ivShare;
    this.layoutCommonPasswordTips = layoutCommonPasswordTips;
    this.qrCode = qrCode;
    this.tvDeviceId = tvDeviceId;
    this.tvDeviceNickname = tvDeviceNickname;
    this.tvExpTime = tvExpTime;
    this.tvInputDeviceId = tvInputDeviceId;
    this.tvModifySubTitle = tvModifySubTitle;
    this.tvModifyTitle = tvModifyTitle;
    this.tvPwd = tvPwd;
    this.tvSave = tvSave;
    this.tvShareSubTitle = tvShareSubTitle;
    this.tvShareTitle = tvShareTitle;
    this.tvTips = tvTips;
    this.tvUsername = tvUsername;
  }

  /**
   * Returns the same view bind received, already cast to ConstraintLayout, which contains every
   * other bound view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is not attached and its layout_* attributes get no parent to
   * resolve against; the caller must place the view itself.
   */
  @NonNull
  public static FragmentConfigSettingDeviceAutoPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConfigSettingDeviceAutoPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the inflater returns the layout's own root rather than
    // the parent; a given parent still lets the inflater build matching layout params before the
    // manual attach below.
    View root = inflater.inflate(R.layout.fragment_config_setting_device_auto_pwd, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView on null throws a
    // NullPointerException before bind ever runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens right after inflation, so a layout missing a required id fails here instead
    // of later when a field is used.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the ids below, but the root itself must be a
   * ConstraintLayout because of the cast at the end; any other root type throws ClassCastException
   * after all lookups succeed.
   */
  @NonNull
  public static FragmentConfigSettingDeviceAutoPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the exception.
    int id;
    // The labeled block is the single failure exit: any break skips the return and falls through
    // to the throw, with id still holding the lookup that failed.
    missingId: {
      id = R.id.btn_confirm;
      // findChildViewById searches the root's descendants and returns null when none has the id.
      // The result is cast to the declared type at this assignment, so a view of another class
      // under this id throws ClassCastException rather than reaching the null check.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Checks run in this fixed order and only the first absent id is reported: if both cl_menu
      // and tv_tips were missing, the message names cl_menu and tv_tips is never looked up.
      id = R.id.cl_confirm_pwd;
      ConstraintLayout clConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (clConfirmPwd == null) {
        break missingId;
      }

      id = R.id.cl_menu;
      ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
      if (clMenu == null) {
        break missingId;
      }

      id = R.id.cl_modify;
      ConstraintLayout clModify = ViewBindings.findChildViewById(rootView, id);
      if (clModify == null) {
        break missingId;
      }

      id = R.id.cl_modify_layout;
      ConstraintLayout clModifyLayout = ViewBindings.findChildViewById(rootView, id);
      if (clModifyLayout == null) {
        break missingId;
      }

      id = R.id.cl_new_pwd;
      ConstraintLayout clNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (clNewPwd == null) {
        break missingId;
      }

      id = R.id.cl_qr_code;
      ConstraintLayout clQrCode = ViewBindings.findChildViewById(rootView, id);
      if (clQrCode == null) {
        break missingId;
      }

      id = R.id.cl_share;
      ConstraintLayout clShare = ViewBindings.findChildViewById(rootView, id);
      if (clShare == null) {
        break missingId;
      }

      id = R.id.cl_share_layout;
      ConstraintLayout clShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (clShareLayout == null) {
        break missingId;
      }

      id = R.id.cl_username;
      ConstraintLayout clUsername = ViewBindings.findChildViewById(rootView, id);
      if (clUsername == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Looked up as a plain View because only its presence matters here; the whole include is
      // then passed to the nested binding's bind.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // This nested bind runs before the lookups that follow, so a failure inside the top bar's
      // layout surfaces ahead of any missing et_config_confirm_pwd or later id.
      CommonTopBarNewBinding binding_commonTopBar = CommonTopBarNewBinding.bind(commonTopBar);

      id = R.id.et_config_confirm_pwd;
      PasswordEditText etConfigConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfigConfirmPwd == null) {
        break missingId;
      }

      id = R.id.et_config_new_pwd;
      PasswordEditText etConfigNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfigNewPwd == null) {
        break missingId;
      }

      id = R.id.et_config_username;
      EditText etConfigUsername = ViewBindings.findChildViewById(rootView, id);
      if (etConfigUsername == null) {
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

      id = R.id.iv_config_username_clear;
      ImageView ivConfigUsernameClear = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigUsernameClear == null) {
        break missingId;
      }

      id = R.id.iv_modify;
      ImageView ivModify = ViewBindings.findChildViewById(rootView, id);
      if (ivModify == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.layout_common_password_tips;
      // The password tips include is handled the same way as the top bar: found as a View, then
      // wrapped by its own binding class.
      View layoutCommonPasswordTips = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommonPasswordTips == null) {
        break missingId;
      }
      // The nested binding object, not the raw view, is what the constructor stores in
      // layoutCommonPasswordTips.
      LayoutCommonPasswordTipsBinding binding_layoutCommonPasswordTips = LayoutCommonPasswordTipsBinding.bind(layoutCommonPasswordTips);

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_device_nickname;
      TextView tvDeviceNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNickname == null) {
        break missingId;
      }

      id = R.id.tv_exp_time;
      TextView tvExpTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpTime == null) {
        break missingId;
      }

      id = R.id.tv_input_device_id;
      TextView tvInputDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvInputDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_modify_sub_title;
      TextView tvModifySubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModifySubTitle == null) {
        break missingId;
      }

      id = R.id.tv_modify_title;
      TextView tvModifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModifyTitle == null) {
        break missingId;
      }

      id = R.id.tv_pwd;
      TextView tvPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvPwd == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_share_sub_title;
      TextView tvShareSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every one of the bound views and
      // both nested bindings were found.
      id = R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The cast here is the only check on the root's type. The argument order must match the
      // constructor's parameter list exactly.
      return new FragmentConfigSettingDeviceAutoPwdBinding((ConstraintLayout) rootView, btnConfirm,
          clConfirmPwd, clMenu, clModify, clModifyLayout, clNewPwd, clQrCode, clShare, clShareLayout,
          clUsername, binding_commonTopBar, etConfigConfirmPwd, etConfigNewPwd, etConfigUsername,
          ivConfigConfirmPwdClear, ivConfigConfirmPwdVisibility, ivConfigNewPwdClear,
          ivConfigNewPwdVisibility, ivConfigUsernameClear, ivModify, ivShare,
          binding_layoutCommonPasswordTips, qrCode, tvDeviceId, tvDeviceNickname, tvExpTime,
          tvInputDeviceId, tvModifySubTitle, tvModifyTitle, tvPwd, tvSave, tvShareSubTitle,
          tvShareTitle, tvTips, tvUsername);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound object and
    // need not check the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
