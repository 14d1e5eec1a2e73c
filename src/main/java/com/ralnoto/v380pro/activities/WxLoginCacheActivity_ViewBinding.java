/*
 * Binds WxLoginCacheActivity's top-bar title and left button into its fields, sending debounced
 * button clicks together with the tapped view to OnClick. unbind nulls both fields and detaches
 * the listener, and it throws if called twice.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class WxLoginCacheActivity_ViewBinding implements Unbinder {
  private WxLoginCacheActivity target;

  /**
   * Retained only so unbind can clear the button's listener.
   */
  private View view2131230833;

  @UiThread
  public WxLoginCacheActivity_ViewBinding(WxLoginCacheActivity target) {
    // Uses the window's decor view as the root, which requires the content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxLoginCacheActivity_ViewBinding(final WxLoginCacheActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the button id is not in the layout.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'OnClick'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through, so OnClick can tell which view fired.
        target.OnClick(p0);
      }
    });
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxLoginCacheActivity target = this.target;
    // Guards against a second unbind; the target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;

    // Removing the listener drops its reference to the activity.
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
  }
}
