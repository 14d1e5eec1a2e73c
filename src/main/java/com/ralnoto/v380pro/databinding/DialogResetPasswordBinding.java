/*
 * Wraps the views of the dialog_reset_password layout so callers reach its three text inputs, five
 * image views and two text buttons through typed final fields instead of repeated lookups. Both
 * inflate overloads lead into bind, which looks up every required child by id. bind either builds
 * the binding or throws, naming the first id it could not find. getRoot hands back the
 * LinearLayout that bind cast the root to, and the class holds no listeners or other mutable
 * state.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.widgets.PasswordEditText;

public final class DialogResetPasswordBinding implements ViewBinding {
  /**
   * The layout's top-level view, kept private and exposed only through getRoot. bind casts it to
   * LinearLayout, so a layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Two of the inputs are PasswordEditText widgets from this app, while etUserName is a plain
   * EditText. Each field is set once in the constructor and is non-null once bind has returned.
   */
  @NonNull
  public final PasswordEditText etConfigPwd;

  @NonNull
  public final PasswordEditText etNewPwd;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final ImageView ivConfigPwdDelete;

  @NonNull
  public final ImageView ivConfigPwdShow;

  @NonNull
  public final ImageView ivNewPwdDelete;

  @NonNull
  public final ImageView ivNewPwdShow;

  @NonNull
  public final ImageView ivUsernamePwdDelete;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument.
   */
  private DialogResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull PasswordEditText etConfigPwd, @NonNull PasswordEditText etNewPwd,
      @NonNull EditText etUserName, @NonNull ImageView ivConfigPwdDelete,
      @NonNull ImageView ivConfigPwdShow, @NonNull ImageView ivNewPwdDelete,
      @NonNull ImageView ivNewPwdShow, @NonNull ImageView ivUsernamePwdDelete,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.etConfigPwd = etConfigPwd;
    this.etNewPwd = etNewPwd;
    this.etUserName = etUserName;
    this.ivConfigPwdDelete = ivConfigPwdDelete;
    this.ivConfigPwdShow = ivConfigPwdShow;
    this.ivNewPwdDelete = ivNewPwdDelete;
    this.ivNewPwdShow = ivNewPwdShow;
    this.ivUsernamePwdDelete = ivUsernamePwdDelete;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false for attachment lets the inflater build layout params from the
    // parent while still returning the layout root. Attaching here would make inflate return the
    // parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.dialog_reset_password, parent, false);
    // When attachToParent is true, a non-null parent is required, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResetPasswordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // id always holds the id being tried, so when a lookup fails the error below names that
      // exact view. Lookups run in this fixed order, so only the first missing view is reported.
      id = R.id.et_config_pwd;
      PasswordEditText etConfigPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfigPwd == null) {
        break missingId;
      }

      id = R.id.et_new_pwd;
      PasswordEditText etNewPwd = ViewBindings.findChildViewById(rootView, id);
      if (etNewPwd == null) {
        break missingId;
      }

      id = R.id.et_user_name;
      EditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      id = R.id.iv_config_pwd_delete;
      ImageView ivConfigPwdDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigPwdDelete == null) {
        break missingId;
      }

      id = R.id.iv_config_pwd_show;
      ImageView ivConfigPwdShow = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigPwdShow == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd_delete;
      ImageView ivNewPwdDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPwdDelete == null) {
        break missingId;
      }

      id = R.id.iv_new_pwd_show;
      ImageView ivNewPwdShow = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPwdShow == null) {
        break missingId;
      }

      id = R.id.iv_username_pwd_delete;
      ImageView ivUsernamePwdDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivUsernamePwdDelete == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Every lookup has passed by this point, so all ten children are non-null when handed to the
      // constructor.
      return new DialogResetPasswordBinding((LinearLayout) rootView, etConfigPwd, etNewPwd,
          etUserName, ivConfigPwdDelete, ivConfigPwdShow, ivNewPwdDelete, ivNewPwdShow,
          ivUsernamePwdDelete, tvCancel, tvConfirm);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message. Example: if et_new_pwd is absent, the et_config_pwd check passes, id is
    // left at R.id.et_new_pwd, and the exception names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
