/*
 * Looks up five views by resource id in an inflated layout and stores them in the dialog's fields,
 * then drops them again on unbind. The constructor writes straight into the target's fields, so
 * the layout must hold every id. No click listeners are attached, and unbind may run only once per
 * binding.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class ChoosePayWayDialog_ViewBinding implements Unbinder {
  private ChoosePayWayDialog target;

  @UiThread
  public ChoosePayWayDialog_ViewBinding(ChoosePayWayDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a Button, and the quoted field text names the
    // culprit in that error.
    target.mBtnDialogBaseCancel = Utils.findRequiredViewAsType(source, R.id.btn_dialog_base_cancel, "field 'mBtnDialogBaseCancel'", Button.class);
    target.mBtnDialogBaseConfirm = Utils.findRequiredViewAsType(source, R.id.btn_dialog_base_confirm, "field 'mBtnDialogBaseConfirm'", Button.class);
    target.mTvDialogPayWayTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_pay_way_title, "field 'mTvDialogPayWayTitle'", TextView.class);
    target.mIvServiceOrderCheckWechatpay = Utils.findRequiredViewAsType(source, R.id.iv_service_order_check_wechatpay, "field 'mIvServiceOrderCheckWechatpay'", ImageView.class);
    target.mIvServiceOrderCheckAlipay = Utils.findRequiredViewAsType(source, R.id.iv_service_order_check_alipay, "field 'mIvServiceOrderCheckAlipay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePayWayDialog target = this.target;
    // A second unbind finds target already null and fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnDialogBaseCancel = null;
    target.mBtnDialogBaseConfirm = null;
    target.mTvDialogPayWayTitle = null;
    target.mIvServiceOrderCheckWechatpay = null;
    target.mIvServiceOrderCheckAlipay = null;
  }
}
