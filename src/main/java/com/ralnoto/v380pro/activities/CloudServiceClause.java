/*
 * Displays a clause page in a WebView, with a progress bar that shows while the page loads and
 * hides once loading completes. The page address comes from the intent extra "clauseUrl".
 * doInOnCreateMethod reads it in initView and only then passes it to setWebViewUrl, so that order
 * must hold or a null address is loaded. Views are bound by ButterKnife in onCreate. The top-bar
 * back button finishes the screen, while the back key first steps back through the WebView's
 * history.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.utils.LogUtil;

public class CloudServiceClause extends BaseActivity {


    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvTextCommonTopBar;
    @BindView(R.id.web_cloud_service_clause)
    WebView mWebCloudServiceClause;
    @BindView(R.id.pb_cloud_service_clause)
    ProgressBar mPbCloudServiceClause;
    private String mUrl;

    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intentExtra) {
        initView();
        // mUrl is only filled in by initView on the line above, so swapping these two calls would
        // pass null.
        setWebViewUrl(mUrl);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_cloud_service_clause);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_left_common_top_bar)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // For example, after following two links, two back presses go back two pages, and a third
        // reaches super.onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebCloudServiceClause.canGoBack()) {
            mWebCloudServiceClause.goBack();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    private void initView() {
        // mUrl stays null if the extra is absent; nothing here checks it before loading.
        mUrl = getIntent().getStringExtra("clauseUrl");
        LogUtil.d("clauseUrl", "clauseUrl:" + mUrl);
        mTvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_clause_title));
        // 100 matches the 0 to 100 range that onProgressChanged reports, so progress values can be
        // set directly.
        mPbCloudServiceClause.setMax(100);
    }

    private void setWebViewUrl(String mUrl) {
        WebSettings webSettings = mWebCloudServiceClause.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebCloudServiceClause.loadUrl(mUrl);
        mWebCloudServiceClause.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        mWebCloudServiceClause.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any later lower value, for example 30 when a new page
                // starts, shows the bar again and sets it to 30.
                if (newProgress == 100) {
                    mPbCloudServiceClause.setVisibility(View.GONE);
                } else {
                    mPbCloudServiceClause.setVisibility(View.VISIBLE);
                    mPbCloudServiceClause.setProgress(newProgress);
                }
            }

        });
    }


}
