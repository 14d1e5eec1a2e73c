/*
 * Binds a failed-login dialog: two included input layouts for username and password, a password
 * error-count text, and forget, cancel and confirm texts under a ConstraintLayout root. Each
 * included input is found by its own id and wrapped in a separate LayoutCommonInputBinding, so the
 * two inputs never share views. bind checks ids in order and throws NullPointerException naming
 * the first one it cannot find, or lets a nested bind throw its own error.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralnoto.v380pro.R;

public final class DialogFailToLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the included password input; it is a separate instance from
   * layoutInputUsername even though both use the same class.
   */
  @NonNull
  public final LayoutCommonInputBinding layoutInputPwd;

  @NonNull
  public final LayoutCommonInputBinding layoutInputUsername;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvPwdErrTimes;

  private DialogFailToLoginLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutCommonInputBinding layoutInputPwd,
      @NonNull LayoutCommonInputBinding layoutInputUsername, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvForget, @NonNull TextView tvPwdErrTimes) {
    this.rootView = rootView;
    this.layoutInputPwd = layoutInputPwd;
    this.layoutInputUsername = layoutInputUsername;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvForget = tvForget;
    this.tvPwdErrTimes = tvPwdErrTimes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFailToLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFailToLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_fail_to_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFailToLoginLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The password input is resolved before the username input. If both are absent, the message
      // names layout_input_pwd.
      id = R.id.layout_input_pwd;
      View layoutInputPwd = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputPwd == null) {
        break missingId;
      }
      // The nested bind resolves the included layout's own children, so an absent child there
      // throws from LayoutCommonInputBinding before tv_cancel and the ids after it are checked.
      LayoutCommonInputBinding binding_layoutInputPwd = LayoutCommonInputBinding.bind(layoutInputPwd);

      id = R.id.layout_input_username;
      View layoutInputUsername = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputUsername == null) {
        break missingId;
      }
      // Binds the second include independently; sharing one binding between the two inputs would
      // point both fields at the same views.
      LayoutCommonInputBinding binding_layoutInputUsername = LayoutCommonInputBinding.bind(layoutInputUsername);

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

      id = R.id.tv_forget;
      TextView tvForget = ViewBindings.findChildViewById(rootView, id);
      if (tvForget == null) {
        break missingId;
      }

      id = R.id.tv_pwd_err_times;
      TextView tvPwdErrTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdErrTimes == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast then requires the root to be a
      // ConstraintLayout.
      return new DialogFailToLoginLayoutBinding((ConstraintLayout) rootView, binding_layoutInputPwd,
          binding_layoutInputUsername, tvCancel, tvConfirm, tvForget, tvPwdErrTimes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
