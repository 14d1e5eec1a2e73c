/*
 * Binds the web screen's top bar, progress bar and WebView into CloudServiceWebViewActivity, and
 * sends clicks on the left top bar button to its back method. The view is kept so that unbind can
 * detach the listener after it nulls the fields.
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

public class CloudServiceWebViewActivity_ViewBinding implements Unbinder {
  /**
   * This becomes null once unbind has run.
   */
  private CloudServiceWebViewActivity target;

  /**
   * The left top bar button, kept only so unbind can clear its listener.
   */
  private View view2131230833;

  @UiThread
  public CloudServiceWebViewActivity_ViewBinding(CloudServiceWebViewActivity target) {
    // The whole window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CloudServiceWebViewActivity_ViewBinding(final CloudServiceWebViewActivity target,
      View source) {
    this.target = target;

    View view;
    // Looking up and casting one instance makes it both the field and the click target, and a
    // missing id throws an error naming the field and back.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'back'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, since back takes no argument and leads to onBackPressed.
        target.back();
      }
    });
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_cloud_service_web, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view_cloud_service, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudServiceWebViewActivity target = this.target;
    // A repeated unbind throws because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mProgressBar = null;
    target.mWebView = null;

    // Removing the listener drops its captured reference to the activity.
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
  }
}
