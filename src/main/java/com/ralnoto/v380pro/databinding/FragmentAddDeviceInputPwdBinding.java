/*
 * Ties the views of the fragment_add_device_input_pwd layout to typed, non-null fields so callers
 * can use them without their own findViewById calls. Both inflate overloads end in bind. bind
 * looks up each required child id in a fixed order and builds the object only when every lookup
 * succeeds. If a child is missing, bind stops at the first gap and throws a NullPointerException
 * naming that id, so a returned binding never holds a null view. The included top bar is exposed
 * as its own binding object rather than as a raw view.
 */
package com.ralnoto.v380pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class FragmentAddDeviceInputPwdBinding implements ViewBinding {
  /**
   * Top view of the inflated layout and the value getRoot returns. bind casts its argument to
   * ConstraintLayout, so a root of any other type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ConstraintLayout clForgetPwdTips;

  /**
   * Holds a binding wrapped around the included common_top_bar view, not the view itself, so that
   * layout's children are reached through this object.
   */
  @NonNull
  public final CommonTopBarNew2Binding commonTopBar;

  /**
   * bind assigns the found view to this project type through a generic return. The layout must
   * therefore declare a PasswordEditText under et_edit_input_pwd, or the assignment fails with a
   * ClassCastException.
   */
  @NonNull
  public final PasswordEditText etEditInputPwd;

  @NonNull
  public final EditText etEditInputUsername;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivEditInputPasswordVisible;

  @NonNull
  public final ImageView ivEditInputPwdReset;

  @NonNull
  public final ImageView ivEditInputUsernameReset;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvForgetPwdTips1;

  @NonNull
  public final TextView tvForgetPwdTips2;

  @NonNull
  public final TextView tvForgetPwdTips3;

  @NonNull
  public final TextView tvPwdErrTimes;

  @NonNull
  public final TextView txtPassword;

  @NonNull
  public final TextView txtUsername;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private FragmentAddDeviceInputPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirm, @NonNull ConstraintLayout clForgetPwdTips,
      @NonNull CommonTopBarNew2Binding commonTopBar, @NonNull PasswordEditText etEditInputPwd,
      @NonNull EditText etEditInputUsername, @NonNull ImageView ivClose,
      @NonNull ImageView ivEditInputPasswordVisible, @NonNull ImageView ivEditInputPwdReset,
      @NonNull ImageView ivEditInputUsernameReset, @NonNull LinearLayout llBottom,
      @NonNull TextView tvForgetPwd, @NonNull TextView tvForgetPwdTips1,
      @NonNull TextView tvForgetPwdTips2, @NonNull TextView tvForgetPwdTips3,
      @NonNull TextView tvPwdErrTimes, @NonNull TextView txtPassword,
      @NonNull TextView txtUsername) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.clForgetPwdTips = clForgetPwdTips;
    this.commonTopBar = commonTopBar;
    this.etEditInputPwd = etEditInputPwd;
    this.etEditInputUsername = etEditInputUsername;
    this.ivClose = ivClose;
    this.ivEditInputPasswordVisible = ivEditInputPasswordVisible;
    this.ivEditInputPwdReset = ivEditInputPwdReset;
    this.ivEditInputUsernameReset = ivEditInputUsernameReset;
    this.llBottom = llBottom;
    this.tvForgetPwd = tvForgetPwd;
    this.tvForgetPwdTips1 = tvForgetPwdTips1;
    this.tvForgetPwdTips2 = tvForgetPwdTips2;
    this.tvForgetPwdTips3 = tvForgetPwdTips3;
    this.tvPwdErrTimes = tvPwdErrTimes;
    this.txtPassword = txtPassword;
    this.txtUsername = txtUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the inflater builds no layout params from a container and
   * nothing is attached. The caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentAddDeviceInputPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddDeviceInputPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. With
    // attachToRoot false the inflater returns the layout's own top view instead of the parent;
    // attaching is left to the step below.
    View root = inflater.inflate(R.layout.fragment_add_device_input_pwd, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing child still throws even though the root has already
    // been added to parent.
    return bind(root);
  }

  /**
   * Can wrap a view inflated elsewhere, as long as it is this layout's root with every required id
   * under it.
   */
  @NonNull
  public static FragmentAddDeviceInputPwdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, on a break, id still names the view that was
      // not found. For example, if btn_confirm is found but cl_forget_pwd_tips is not, the block
      // exits with id equal to R.id.cl_forget_pwd_tips.
      id = R.id.btn_confirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.cl_forget_pwd_tips;
      ConstraintLayout clForgetPwdTips = ViewBindings.findChildViewById(rootView, id);
      if (clForgetPwdTips == null) {
        break missingId;
      }

      id = R.id.common_top_bar;
      // Looked up as a plain View because only the included layout's root is needed to build the
      // nested binding.
      View commonTopBar = ViewBindings.findChildViewById(rootView, id);
      if (commonTopBar == null) {
        break missingId;
      }
      // The nested binding is made only after the null check, so an absent include is reported
      // under common_top_bar.
      CommonTopBarNew2Binding binding_commonTopBar = CommonTopBarNew2Binding.bind(commonTopBar);

      id = R.id.et_edit_input_pwd;
      PasswordEditText etEditInputPwd = ViewBindings.findChildViewById(rootView, id);
      if (etEditInputPwd == null) {
        break missingId;
      }

      id = R.id.et_edit_input_username;
      EditText etEditInputUsername = ViewBindings.findChildViewById(rootView, id);
      if (etEditInputUsername == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_edit_input_password_visible;
      ImageView ivEditInputPasswordVisible = ViewBindings.findChildViewById(rootView, id);
      if (ivEditInputPasswordVisible == null) {
        break missingId;
      }

      id = R.id.iv_edit_input_pwd_reset;
      ImageView ivEditInputPwdReset = ViewBindings.findChildViewById(rootView, id);
      if (ivEditInputPwdReset == null) {
        break missingId;
      }

      id = R.id.iv_edit_input_username_reset;
      ImageView ivEditInputUsernameReset = ViewBindings.findChildViewById(rootView, id);
      if (ivEditInputUsernameReset == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd_tips_1;
      TextView tvForgetPwdTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwdTips1 == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd_tips_2;
      TextView tvForgetPwdTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwdTips2 == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd_tips_3;
      TextView tvForgetPwdTips3 = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwdTips3 == null) {
        break missingId;
      }

      id = R.id.tv_pwd_err_times;
      TextView tvPwdErrTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdErrTimes == null) {
        break missingId;
      }

      id = R.id.txt_password;
      TextView txtPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtPassword == null) {
        break missingId;
      }

      id = R.id.txt_username;
      TextView txtUsername = ViewBindings.findChildViewById(rootView, id);
      if (txtUsername == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null.
      return new FragmentAddDeviceInputPwdBinding((ConstraintLayout) rootView, btnConfirm,
          clForgetPwdTips, binding_commonTopBar, etEditInputPwd, etEditInputUsername, ivClose,
          ivEditInputPasswordVisible, ivEditInputPwdReset, ivEditInputUsernameReset, llBottom,
          tvForgetPwd, tvForgetPwdTips1, tvForgetPwdTips2, tvForgetPwdTips3, tvPwdErrTimes,
          txtPassword, txtUsername);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // name; in the example above that name ends in id/cl_forget_pwd_tips.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. A missing view surfaces as this NullPointerException, whose message
    // carries the resource name, although nothing was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
