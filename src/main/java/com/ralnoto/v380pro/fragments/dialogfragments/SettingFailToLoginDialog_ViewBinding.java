/*
 * Binds a dialog with username and password inputs, a reset image for each, a password-visible
 * check box, and cancel and confirm buttons. The two reset images and two buttons forward
 * debounced clicks to the dialog's onViewClicked, which receives the tapped view; the check box is
 * bound without a listener. These four views are held in private fields here so unbind can detach
 * their listeners after nulling the dialog's fields. The row containers are bound as
 * RelativeLayout, so the layout must use that type for both rows or construction throws.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class SettingFailToLoginDialog_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to reject a second call.
   */
  private SettingFailToLoginDialog target;

  private View viewUsernameReset;

  private View viewPwdReset;

  private View viewBtnCancel;

  private View viewBtnConfirm;

  @UiThread
  public SettingFailToLoginDialog_ViewBinding(final SettingFailToLoginDialog target, View source) {
    this.target = target;

    // Reused holder: each clickable view is looked up once and then both cast into its field and
    // given a listener.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_base_title, "field 'mTvTitle'", TextView.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_edit_input_username, "field 'mEtUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_input_username_reset, "field 'mIvUsernameReset' and method 'onViewClicked'");
    target.mIvUsernameReset = Utils.castView(view, R.id.iv_edit_input_username_reset, "field 'mIvUsernameReset'", ImageView.class);
    viewUsernameReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Checked as RelativeLayout; a different container type at this id makes the lookup throw.
    target.mLUsernameLayout = Utils.findRequiredViewAsType(source, R.id.ll_edit_input_username_layout, "field 'mLUsernameLayout'", RelativeLayout.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.et_edit_input_pwd, "field 'mEtPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_input_pwd_reset, "field 'mIvPwdReset' and method 'onViewClicked'");
    target.mIvPwdReset = Utils.castView(view, R.id.iv_edit_input_pwd_reset, "field 'mIvPwdReset'", ImageView.class);
    viewPwdReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlPwdLayout = Utils.findRequiredViewAsType(source, R.id.ll_edit_input_pwd_layout, "field 'mLlPwdLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_dialog_base_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_dialog_base_cancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    // Cancel and confirm share the handler with the reset images; the view argument is the only
    // difference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_base_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_dialog_base_confirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound last and without a listener, so it needs no entry in the cleanup below.
    target.mIvPwdVisible = Utils.findRequiredViewAsType(source, R.id.cb_edit_input_password_visible, "field 'mIvPwdVisible'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFailToLoginDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mEtUsername = null;
    target.mIvUsernameReset = null;
    target.mLUsernameLayout = null;
    target.mEtPwd = null;
    target.mIvPwdReset = null;
    target.mLlPwdLayout = null;
    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mIvPwdVisible = null;

    // Only the four listened views are detached; each binding field is then nulled so this object
    // holds no views.
    viewUsernameReset.setOnClickListener(null);
    viewUsernameReset = null;
    viewPwdReset.setOnClickListener(null);
    viewPwdReset = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
