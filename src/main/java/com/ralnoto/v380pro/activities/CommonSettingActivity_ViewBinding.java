/*
 * Binds the shared top bar of CommonSettingActivity and sends clicks on its left button to
 * onBackClick. The right button and the bar layout are bound as fields only, with no listener.
 * unbind nulls all four fields, then detaches the single listener, and throws if called again.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class CommonSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and null means the bindings are already released.
   */
  private CommonSettingActivity target;

  /**
   * The left top bar button, kept so unbind can remove its listener.
   */
  private View view2131230833;

  @UiThread
  public CommonSettingActivity_ViewBinding(CommonSettingActivity target) {
    // The decor view is used as the root covering the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonSettingActivity_ViewBinding(final CommonSettingActivity target, View source) {
    this.target = target;

    View view;
    // The same instance serves as the field and the click target, and a missing id throws naming
    // both.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onBackClick'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored, because onBackClick takes no argument.
        target.onBackClick();
      }
    });
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    // This button gets a field but no click listener from this binding.
    target.mBtnRightCommonTopBar = Utils.findRequiredViewAsType(source, R.id.btn_right_common_top_bar, "field 'mBtnRightCommonTopBar'", Button.class);
    target.mRlCommonTopBar = Utils.findRequiredViewAsType(source, R.id.rl_common_top_bar, "field 'mRlCommonTopBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonSettingActivity target = this.target;
    // Fails fast on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mBtnRightCommonTopBar = null;
    target.mRlCommonTopBar = null;

    // Removing the listener stops the view from holding the activity through target.
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
  }
}
