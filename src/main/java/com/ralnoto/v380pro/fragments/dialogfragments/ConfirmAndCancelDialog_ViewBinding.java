/*
 * Binds the title, content text, two buttons and a divider view of a confirm/cancel dialog from
 * its layout, and releases them on unbind. Lookups run in constructor order and the first missing
 * id aborts construction. The split line is fetched as a plain View, so no type check applies to
 * it.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class ConfirmAndCancelDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private ConfirmAndCancelDialog target;

  @UiThread
  public ConfirmAndCancelDialog_ViewBinding(ConfirmAndCancelDialog target, View source) {
    this.target = target;

    target.mTvDialogBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_base_title, "field 'mTvDialogBaseTitle'", TextView.class);
    target.mTvDialogBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_dialog_base_content, "field 'mTvDialogBaseContent'", TextView.class);
    target.mBtnDialogBaseCancel = Utils.findRequiredViewAsType(source, R.id.btn_dialog_base_cancel, "field 'mBtnDialogBaseCancel'", Button.class);
    target.mSplitLineVertical = Utils.findRequiredView(source, R.id.view_split_dialog_base_vertical, "field 'mSplitLineVertical'");
    target.mBtnDialogBaseConfirm = Utils.findRequiredViewAsType(source, R.id.btn_dialog_base_confirm, "field 'mBtnDialogBaseConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmAndCancelDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this before the fields means any later unbind call hits the guard above.
    this.target = null;

    target.mTvDialogBaseTitle = null;
    target.mTvDialogBaseContent = null;
    target.mBtnDialogBaseCancel = null;
    target.mSplitLineVertical = null;
    target.mBtnDialogBaseConfirm = null;
  }
}
