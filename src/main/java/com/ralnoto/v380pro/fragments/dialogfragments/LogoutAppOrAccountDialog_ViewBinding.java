/*
 * Binds the two tappable rows of a logout dialog, one for logging out the user and one for exiting
 * the app, plus a horizontal divider. Both rows forward debounced clicks to the dialog's onClick,
 * which must tell them apart by the view it receives. The row views are also kept here so unbind
 * can remove their listeners once the dialog's fields are cleared.
 */
package com.ralnoto.v380pro.fragments.dialogfragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class LogoutAppOrAccountDialog_ViewBinding implements Unbinder {
  private LogoutAppOrAccountDialog target;

  private View viewLogoutUser;

  private View viewExitApp;

  @UiThread
  public LogoutAppOrAccountDialog_ViewBinding(final LogoutAppOrAccountDialog target,
      View source) {
    this.target = target;

    View view;
    // A RelativeLayout row acts as the button, so castView checks that it is that type.
    view = Utils.findRequiredView(source, R.id.rl_logout_user, "field 'mRlLogout' and method 'onClick'");
    target.mRlLogout = Utils.castView(view, R.id.rl_logout_user, "field 'mRlLogout'", RelativeLayout.class);
    viewLogoutUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exit_app, "field 'mRlExit' and method 'onClick'");
    target.mRlExit = Utils.castView(view, R.id.rl_exit_app, "field 'mRlExit'", RelativeLayout.class);
    viewExitApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mViewSplitLine = Utils.findRequiredView(source, R.id.view_split_dialog_base_horizontal, "field 'mViewSplitLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoutAppOrAccountDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlLogout = null;
    target.mRlExit = null;
    target.mViewSplitLine = null;

    // Without detaching, a later tap could still reach onClick on a dialog whose fields are
    // already null.
    viewLogoutUser.setOnClickListener(null);
    viewLogoutUser = null;
    viewExitApp.setOnClickListener(null);
    viewExitApp = null;
  }
}
