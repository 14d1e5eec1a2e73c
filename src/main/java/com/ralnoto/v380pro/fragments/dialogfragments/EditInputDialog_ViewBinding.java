/*
 * Binds an edit dialog holding a username row and a password row, each with an input field and a
 * reset image, plus cancel, confirm and a password-visibility image. All five clickable views
 * forward to the dialog's onViewClicked, which tells them apart by the view passed in. Each
 * clickable view is also stored in a private field here, so unbind can detach its listener after
 * the dialog's own fields are nulled. The constructor expects the main thread, and every id must
 * be present in the layout or construction throws.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class EditInputDialog_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind; the null value is how a repeated unbind is
   * detected.
   */
  private EditInputDialog target;

  private View viewUsernameReset;

  private View viewPwdReset;

  private View viewBtnCancel;

  private View viewBtnConfirm;

  private View viewPwdVisibility;

  @UiThread
  public EditInputDialog_ViewBinding(final EditInputDialog target, View source) {
    this.target = target;

    // Reused for each clickable view: it is first found as a plain View and then cast, so one
    // lookup serves both the field and the listener.
    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_base_title, "field 'mTvTitle'", TextView.class);
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.et_edit_input_username, "field 'mEtUsername'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_edit_input_username_reset, "field 'mIvUsernameReset' and method 'onViewClicked'");
    // castView fails if the found view is not an ImageView, and it names the field in the message.
    target.mIvUsernameReset = Utils.castView(view, R.id.iv_edit_input_username_reset, "field 'mIvUsernameReset'", ImageView.class);
    viewUsernameReset = view;
    // Debounced, so a quick double tap on reset reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The row containers get a field but no listener.
    target.mLUsernameLayout = Utils.findRequiredViewAsType(source, R.id.ll_edit_input_username_layout, "field 'mLUsernameLayout'", LinearLayout.class);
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
    target.mLlPwdLayout = Utils.findRequiredViewAsType(source, R.id.ll_edit_input_pwd_layout, "field 'mLlPwdLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_dialog_base_cancel, "field 'mBtnCancel' and method 'onViewClicked'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_dialog_base_cancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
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
    // The visibility toggle shares the same handler as the buttons; only the view argument
    // distinguishes it.
    view = Utils.findRequiredView(source, R.id.iv_edit_input_pwd_visibility, "field 'mIvPwdVisibility' and method 'onViewClicked'");
    target.mIvPwdVisibility = Utils.castView(view, R.id.iv_edit_input_pwd_visibility, "field 'mIvPwdVisibility'", ImageView.class);
    viewPwdVisibility = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second call throws at the guard instead of touching freed
    // state.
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
    target.mIvPwdVisibility = null;

    // Listeners come off through the binding's own references because the dialog's fields were
    // nulled just above.
    viewUsernameReset.setOnClickListener(null);
    viewUsernameReset = null;
    viewPwdReset.setOnClickListener(null);
    viewPwdReset = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewPwdVisibility.setOnClickListener(null);
    viewPwdVisibility = null;
  }
}
