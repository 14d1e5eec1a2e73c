/*
 * Connects AdWebActivity's top bar button, title text, progress bar and web view to its fields,
 * and makes the button call back(). Each view is looked up by ID and must exist with the right
 * type, or binding throws. unbind() clears the fields and the click listener once, and a second
 * call throws.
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

public class AdWebActivity_ViewBinding implements Unbinder {
  private AdWebActivity target;

  /**
   * Keeps the clicked button so unbind() can detach its listener.
   */
  private View view2131230833;

  @UiThread
  public AdWebActivity_ViewBinding(AdWebActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdWebActivity_ViewBinding(final AdWebActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'back'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131230833 = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled, so a double tap does not run back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_ad_web, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view_ad, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind() fail at the check above.
    this.target = null;

    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mProgressBar = null;
    target.mWebView = null;

    view2131230833.setOnClickListener(null);
    view2131230833 = null;
  }
}
