/*
 * Loads a web page into this activity's WebView and shows a progress bar while it loads. Creation
 * titles the top bar, turns on JavaScript, keeps links the page follows inside the same WebView,
 * ties the bar to load progress, and loads the address that OkHttpUtil.getUserAgreement builds for
 * the key "privacy". The back key steps back through visited pages first, while the top-left
 * button closes the activity at once.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * Shows the app's privacy policy page in a WebView.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvCommonTopBar;
    @BindView(R.id.pb_privacy_policy)
    ProgressBar mPbPrivacyPolicy;
    @BindView(R.id.web_privacy_policy)
    WebView mWebPrivacyPolicy;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, PrivacyPolicyActivity.class));
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_privacy_policy);
    }

    /**
     * Uses the bound views directly, so they must already be bound by the time the base class
     * calls this.
     */
    @Override
    protected void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
        mTvCommonTopBar.setText(R.string.privacy_policy_2);
        // WebChromeClient reports progress from 0 to 100, so with a maximum of 100 the value can
        // go straight to the bar.
        mPbPrivacyPolicy.setMax(100);
        mWebPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
        // Loading the address in this same view and returning true keeps navigation inside the
        // page rather than handing the link to another app.
        mWebPrivacyPolicy.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebPrivacyPolicy.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at 100; any lower value shows it again, so a later page
                // load brings it back.
                if (newProgress == 100) {
                    mPbPrivacyPolicy.setVisibility(View.GONE);
                } else {
                    mPbPrivacyPolicy.setVisibility(View.VISIBLE);
                    mPbPrivacyPolicy.setProgress(newProgress);
                }
            }
        });
        mWebPrivacyPolicy.loadUrl(OkHttpUtil.getUserAgreement("privacy", this));
    }

    @OnClick(R.id.btn_left_common_top_bar)
    public void onClickLeftCommonTopBar(View view) {
        // Closes the page directly, skipping any web history that the back key would step through.
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 返回键先回退网页历史
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebPrivacyPolicy.canGoBack()) {
            mWebPrivacyPolicy.goBack();
            return true;
        }
        // With no page to go back to, or for any other key, the base class handles the event.
        return super.onKeyUp(keyCode, event);
    }
}
