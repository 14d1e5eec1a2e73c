/*
 * Binds a settings input dialog: a title, an input field, a password-visible check box and two
 * buttons whose clicks both go to the dialog's OnClick with the clicked view. The button views are
 * also kept in this binding's own fields, because unbind nulls the dialog's fields first and still
 * needs them to detach the listeners. Construction must happen on the main thread, and unbind may
 * run only once.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class DeviceSettingEditInputDialog_ViewBinding implements Unbinder {
  private DeviceSettingEditInputDialog target;

  /**
   * The cancel button is kept here solely so unbind can remove its listener.
   */
  private View viewBtnCancel;

  private View viewBtnConfirm;

  @UiThread
  public DeviceSettingEditInputDialog_ViewBinding(final DeviceSettingEditInputDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_dialog_base_cancel, "field 'mBtnCancel' and method 'OnClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btn_dialog_base_cancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    // The debouncing listener drops clicks that arrive before the library re-enables clicks on the
    // main thread, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dialog_base_confirm, "field 'mBtnConfirm' and method 'OnClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_dialog_base_confirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mTxtTilte = Utils.findRequiredViewAsType(source, R.id.tv_dialog_base_title, "field 'mTxtTilte'", TextView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_edit_input, "field 'mEtInput'", EditText.class);
    target.mIvPwdVisible = Utils.findRequiredViewAsType(source, R.id.cb_edit_input_password_visible, "field 'mIvPwdVisible'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSettingEditInputDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCancel = null;
    target.mBtnConfirm = null;
    target.mTxtTilte = null;
    target.mEtInput = null;
    target.mIvPwdVisible = null;

    // Removing the listeners stops them from calling into the dialog after unbind has released it.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
