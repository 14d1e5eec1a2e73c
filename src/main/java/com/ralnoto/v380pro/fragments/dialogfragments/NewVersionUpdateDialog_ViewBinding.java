/*
 * Binds the title, message, two buttons and a vertical divider of an update prompt dialog, then
 * clears them on unbind. The button ids differ from the field names: the later-update button fills
 * the cancel field and the update-now button fills the confirm field. No listeners are attached
 * here.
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

public class NewVersionUpdateDialog_ViewBinding implements Unbinder {
  private NewVersionUpdateDialog target;

  @UiThread
  public NewVersionUpdateDialog_ViewBinding(NewVersionUpdateDialog target, View source) {
    this.target = target;

    target.mTvDialogBaseTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_version_dialog_title, "field 'mTvDialogBaseTitle'", TextView.class);
    target.mTvDialogBaseContent = Utils.findRequiredViewAsType(source, R.id.tv_new_version_dialog_base_content, "field 'mTvDialogBaseContent'", TextView.class);
    target.mBtnDialogBaseCancel = Utils.findRequiredViewAsType(source, R.id.btn_dialog_update_verson_later, "field 'mBtnDialogBaseCancel'", Button.class);
    // The divider is bound without a type check, while the other four views must match their
    // declared widget classes.
    target.mSplitLineVertical = Utils.findRequiredView(source, R.id.view_split_dialog_base_vertical, "field 'mSplitLineVertical'");
    target.mBtnDialogBaseConfirm = Utils.findRequiredViewAsType(source, R.id.btn_dialog_update_version_now, "field 'mBtnDialogBaseConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewVersionUpdateDialog target = this.target;
    // A repeat call throws here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDialogBaseTitle = null;
    target.mTvDialogBaseContent = null;
    target.mBtnDialogBaseCancel = null;
    target.mSplitLineVertical = null;
    target.mBtnDialogBaseConfirm = null;
  }
}
