/*
 * Binds the single text view of a loading dialog from its layout and nulls it on unbind. The
 * layout must contain that id or construction throws, and unbind may be called only once.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class LoadingDialog_ViewBinding implements Unbinder {
  private LoadingDialog target;

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    target.mTxtDialogText = Utils.findRequiredViewAsType(source, R.id.txt_loading_dialog, "field 'mTxtDialogText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeat call fails the guard.
    this.target = null;

    target.mTxtDialogText = null;
  }
}
