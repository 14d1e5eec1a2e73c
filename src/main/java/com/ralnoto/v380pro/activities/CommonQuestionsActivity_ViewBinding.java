/*
 * Binds the common-questions screen's top bar button and title, progress bar and WebView into
 * CommonQuestionsActivity, and sends clicks on the left button to onViewClicked. The clicked
 * button is stored so that unbind can detach its listener after it nulls the fields. A second
 * unbind throws.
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

public class CommonQuestionsActivity_ViewBinding implements Unbinder {
  /**
   * A null value marks the bindings as already released.
   */
  private CommonQuestionsActivity target;

  /**
   * The left top bar button, the only view here with a listener, kept for unbind.
   */
  private View view2131230833;

  @UiThread
  public CommonQuestionsActivity_ViewBinding(CommonQuestionsActivity target) {
    // Lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonQuestionsActivity_ViewBinding(final CommonQuestionsActivity target, View source) {
    this.target = target;

    View view;
    // One lookup supplies both the field and the click target, and if the id is absent the error
    // names the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar' and method 'onViewClicked'");
    target.mBtnLeftCommonTopBar = Utils.castView(view, R.id.btn_left_common_top_bar, "field 'mBtnLeftCommonTopBar'", Button.class);
    view2131230833 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded, because onViewClicked takes no parameters.
        target.onViewClicked();
      }
    });
    target.mTvTextCommonTopBar = Utils.findRequiredViewAsType(source, R.id.tv_text_common_top_bar, "field 'mTvTextCommonTopBar'", TextView.class);
    // findRequiredViewAsType throws when the id is absent or the view is not a ProgressBar.
    target.mPbCommonQuestions = Utils.findRequiredViewAsType(source, R.id.pb_common_questions, "field 'mPbCommonQuestions'", ProgressBar.class);
    target.mWebViewCommonQuestions = Utils.findRequiredViewAsType(source, R.id.web_view_common_questions, "field 'mWebViewCommonQuestions'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonQuestionsActivity target = this.target;
    // The check fails if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLeftCommonTopBar = null;
    target.mTvTextCommonTopBar = null;
    target.mPbCommonQuestions = null;
    target.mWebViewCommonQuestions = null;

    // The listener holds target, so it is cleared to release the activity.
    view2131230833.setOnClickListener(null);
    view2131230833 = null;
  }
}
