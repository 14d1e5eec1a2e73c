/*
 * Binds the fragment_cloud_service_recharge_password_setting layout to 21 final fields: two
 * buttons, three check boxes, five ConstraintLayout sections, four text fields, four image views,
 * a RelativeLayout and two text views, with the ConstraintLayout root kept private behind getRoot.
 * Callers reach bind either directly on an inflated tree or through one of the two inflate
 * methods. bind resolves the 21 IDs one after another, constructing the object only when none is
 * absent, and otherwise throws a NullPointerException whose message carries the resource name of
 * the first absent ID.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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

/**
 * Instances are immutable holders: each public field is final and set once by the private
 * constructor, so replacing a view means binding again rather than assigning.
 */
public final class FragmentCloudServiceRechargePasswordSettingBinding implements ViewBinding {
  /**
   * Root of the layout as received by bind; its static type ConstraintLayout is what getRoot
   * returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirmSuccessful;

  @NonNull
  public final Button btnSetPayPasswordConfirm;

  @NonNull
  public final CheckBox cbConfirmPayPasswordVisibility;

  @NonNull
  public final CheckBox cbPasswordVisibility;

  @NonNull
  public final CheckBox cbPayPasswordVisibility;

  @NonNull
  public final ConstraintLayout clNetworkErrorLayout;

  @NonNull
  public final ConstraintLayout clPayPasswordErrorTip;

  @NonNull
  public final ConstraintLayout clPayPasswordSettingFailLayout;

  @NonNull
  public final ConstraintLayout clPayPasswordSettingLayout;

  @NonNull
  public final ConstraintLayout clPayPasswordSettingSuccessfulLayout;

  @NonNull
  public final EditText etConfirmPayPassword;

  @NonNull
  public final EditText etLoginAccount;

  @NonNull
  public final EditText etLoginPassword;

  @NonNull
  public final EditText etPayPassword;

  @NonNull
  public final ImageView ivCleanAccount;

  @NonNull
  public final ImageView ivCleanConfirmPayPassword;

  @NonNull
  public final ImageView ivCleanPassword;

  @NonNull
  public final ImageView ivCleanPayPassword;

  @NonNull
  public final RelativeLayout rlAccountPasswordLayout;

  @NonNull
  public final TextView tvPayPasswordError;

  @NonNull
  public final TextView tvPayPasswordTip;

  /**
   * Parameters come in runs of one type, such as three CheckBoxes, five ConstraintLayouts, four
   * EditTexts and four ImageViews; within a run the order must match the argument order in bind,
   * because a swap still compiles and wires the wrong view to a field.
   */
  private FragmentCloudServiceRechargePasswordSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmSuccessful, @NonNull Button btnSetPayPasswordConfirm,
      @NonNull CheckBox cbConfirmPayPasswordVisibility, @NonNull CheckBox cbPasswordVisibility,
      @NonNull CheckBox cbPayPasswordVisibility, @NonNull ConstraintLayout clNetworkErrorLayout,
      @NonNull ConstraintLayout clPayPasswordErrorTip,
      @NonNull ConstraintLayout clPayPasswordSettingFailLayout,
      @NonNull ConstraintLayout clPayPasswordSettingLayout,
      @NonNull ConstraintLayout clPayPasswordSettingSuccessfulLayout,
      @NonNull EditText etConfirmPayPassword, @NonNull EditText etLoginAccount,
      @NonNull EditText etLoginPassword, @NonNull EditText etPayPassword,
      @NonNull ImageView ivCleanAccount, @NonNull ImageView ivCleanConfirmPayPassword,
      @NonNull ImageView ivCleanPassword, @NonNull ImageView ivCleanPayPassword,
      @NonNull RelativeLayout rlAccountPasswordLayout, @NonNull TextView tvPayPasswordError,
      @NonNull TextView tvPayPasswordTip) {
    this.rootView = rootView;
    this.btnConfirmSuccessful = btnConfirmSuccessful;
    this.btnSetPayPasswordConfirm = btnSetPayPasswordConfirm;
    this.cbConfirmPayPasswordVisibility = cbConfirmPayPasswordVisibility;
    this.cbPasswordVisibility = cbPasswordVisibility;
    this.cbPayPasswordVisibility = cbPayPasswordVisibility;
    this.clNetworkErrorLayout = clNetworkErrorLayout;
    this.clPayPasswordErrorTip = clPayPasswordErrorTip;
    this.clPayPasswordSettingFailLayout = clPayPasswordSettingFailLayout;
    this.clPayPasswordSettingLayout = clPayPasswordSettingLayout;
    this.clPayPasswordSettingSuccessfulLayout = clPayPasswordSettingSuccessfulLayout;
    this.etConfirmPayPassword = etConfirmPayPassword;
    this.etLoginAccount = etLoginAccount;
    this.etLoginPassword = etLoginPassword;
    this.etPayPassword = etPayPassword;
    this.ivCleanAccount = ivCleanAccount;
    this.ivCleanConfirmPayPassword = ivCleanConfirmPayPassword;
    this.ivCleanPassword = ivCleanPassword;
    this.ivCleanPayPassword = ivCleanPayPassword;
    this.rlAccountPasswordLayout = rlAccountPasswordLayout;
    this.tvPayPasswordError = tvPayPasswordError;
    this.tvPayPasswordTip = tvPayPasswordTip;
  }

  /**
   * Returns the stored root without any lookup; it is the same object bind was given.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and attachToParent false, so layout params on the
   * root element are not applied and the caller attaches the view itself.
   */
  @NonNull
  public static FragmentCloudServiceRechargePasswordSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudServiceRechargePasswordSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning the layout's own root; attaching through the
    // inflater would return parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_cloud_service_recharge_password_setting, parent, false);
    // Requires a non-null parent when true, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout and a ConstraintLayout; a different type passes all
   * lookups but fails the cast in the return with ClassCastException.
   */
  @NonNull
  public static FragmentCloudServiceRechargePasswordSettingBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error path below can name it.
    int id;
    // The labelled block lets each null lookup jump straight to the error path without nesting 21
    // ifs; the return inside is reached only if every lookup succeeded.
    missingId: {
      id = R.id.btn_confirm_successful;
      // findChildViewById looks only below rootView and returns null if no view has the ID; the
      // generic result is cast to Button on assignment, so a wrongly typed view throws
      // ClassCastException here.
      Button btnConfirmSuccessful = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmSuccessful == null) {
        break missingId;
      }

      id = R.id.btn_set_pay_password_confirm;
      Button btnSetPayPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnSetPayPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.cb_confirm_pay_password_visibility;
      CheckBox cbConfirmPayPasswordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirmPayPasswordVisibility == null) {
        break missingId;
      }

      id = R.id.cb_password_visibility;
      CheckBox cbPasswordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (cbPasswordVisibility == null) {
        break missingId;
      }

      id = R.id.cb_pay_password_visibility;
      CheckBox cbPayPasswordVisibility = ViewBindings.findChildViewById(rootView, id);
      if (cbPayPasswordVisibility == null) {
        break missingId;
      }

      // R.id holds one constant per ID name for the whole package, so this is the same constant
      // the order record binding looks up for its own network error section.
      id = R.id.cl_network_error_layout;
      ConstraintLayout clNetworkErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (clNetworkErrorLayout == null) {
        break missingId;
      }

      id = R.id.cl_pay_password_error_tip;
      ConstraintLayout clPayPasswordErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (clPayPasswordErrorTip == null) {
        break missingId;
      }

      id = R.id.cl_pay_password_setting_fail_layout;
      ConstraintLayout clPayPasswordSettingFailLayout = ViewBindings.findChildViewById(rootView, id);
      if (clPayPasswordSettingFailLayout == null) {
        break missingId;
      }

      id = R.id.cl_pay_password_setting_layout;
      ConstraintLayout clPayPasswordSettingLayout = ViewBindings.findChildViewById(rootView, id);
      if (clPayPasswordSettingLayout == null) {
        break missingId;
      }

      id = R.id.cl_pay_password_setting_successful_layout;
      ConstraintLayout clPayPasswordSettingSuccessfulLayout = ViewBindings.findChildViewById(rootView, id);
      if (clPayPasswordSettingSuccessfulLayout == null) {
        break missingId;
      }

      id = R.id.et_confirm_pay_password;
      EditText etConfirmPayPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPayPassword == null) {
        break missingId;
      }

      id = R.id.et_login_account;
      EditText etLoginAccount = ViewBindings.findChildViewById(rootView, id);
      if (etLoginAccount == null) {
        break missingId;
      }

      id = R.id.et_login_password;
      EditText etLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPassword == null) {
        break missingId;
      }

      id = R.id.et_pay_password;
      EditText etPayPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPayPassword == null) {
        break missingId;
      }

      id = R.id.iv_clean_account;
      ImageView ivCleanAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanAccount == null) {
        break missingId;
      }

      id = R.id.iv_clean_confirm_pay_password;
      ImageView ivCleanConfirmPayPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanConfirmPayPassword == null) {
        break missingId;
      }

      id = R.id.iv_clean_password;
      ImageView ivCleanPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanPassword == null) {
        break missingId;
      }

      id = R.id.iv_clean_pay_password;
      ImageView ivCleanPayPassword = ViewBindings.findChildViewById(rootView, id);
      if (ivCleanPayPassword == null) {
        break missingId;
      }

      id = R.id.rl_account_password_layout;
      RelativeLayout rlAccountPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (rlAccountPasswordLayout == null) {
        break missingId;
      }

      id = R.id.tv_pay_password_error;
      TextView tvPayPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPasswordError == null) {
        break missingId;
      }

      id = R.id.tv_pay_password_tip;
      TextView tvPayPasswordTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPayPasswordTip == null) {
        break missingId;
      }

      // All 21 found views are passed positionally; the order follows the field declarations,
      // which is also the order of the lookups above.
      return new FragmentCloudServiceRechargePasswordSettingBinding((ConstraintLayout) rootView,
          btnConfirmSuccessful, btnSetPayPasswordConfirm, cbConfirmPayPasswordVisibility,
          cbPasswordVisibility, cbPayPasswordVisibility, clNetworkErrorLayout,
          clPayPasswordErrorTip, clPayPasswordSettingFailLayout, clPayPasswordSettingLayout,
          clPayPasswordSettingSuccessfulLayout, etConfirmPayPassword, etLoginAccount,
          etLoginPassword, etPayPassword, ivCleanAccount, ivCleanConfirmPayPassword,
          ivCleanPassword, ivCleanPayPassword, rlAccountPasswordLayout, tvPayPasswordError,
          tvPayPasswordTip);
    }
    // Example: if the first ten lookups succeed but et_confirm_pay_password is absent, id still
    // holds R.id.et_confirm_pay_password and getResourceName turns it into a name of the form
    // package:id/et_confirm_pay_password.
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown exception reports only that first absent ID; any IDs after it in lookup order are
    // never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
