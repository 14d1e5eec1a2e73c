/*
 * Binds PrivacyPolicyActivity's top bar, progress bar and web view into its fields and forwards
 * left top-bar button clicks, along with the clicked view, to onClickLeftCommonTopBar. The binding
 * holds the activity until unbind, which nulls those fields and detaches the listener. Calling
 * unbind a second time throws IllegalStateException.
 */
package com.ralnoto.v380pro.activities;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnoto.v380pro.R;

public class PrivacyPolicyActivity_ViewBinding implements Unbinder {
  private PrivacyPolicyActivity target;

  /**
   * Holds the clickable button so its listener can be removed in unbind.
   */
  private View view2131230833;

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
    // Searches the window's decor view, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyPolicyActivity_ViewBinding(final PrivacyPolicyActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes this throw, and the quoted description names both the field and the
    // handler in the error.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onClickLeftCommonTopBar'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131230833 = view;
    // Debouncing suppresses rapid repeat taps; the handler receives the tapped view as p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftCommonTopBar(p0);
      }
    });
    target.mTvCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvCommonTopBar'", TextView.class);
    target.mPbPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.pb_privacy_policy, "field 'mPbPrivacyPolicy'", ProgressBar.class);
    // Each of these lookups fails if the view is absent or is not of the requested class.
    target.mWebPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.web_privacy_policy, "field 'mWebPrivacyPolicy'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeftCommonTopBar = null;
    target.mTvCommonTopBar = null;
    target.mPbPrivacyPolicy = null;
    target.mWebPrivacyPolicy = null;

    // Detaching the listener releases its captured activity reference.
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
  }
}
