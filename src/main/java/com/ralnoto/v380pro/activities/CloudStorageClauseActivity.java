/*
 * Loads the URL passed in the "clauseUrl" extra into a JavaScript-enabled WebView, with a progress
 * bar that hides once loading reaches 100. Links are opened inside the same view, and the back key
 * steps back through page history before leaving the screen.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCloudServiceClauseBinding;
import com.ralnoto.v380pro.utils.LogUtil;

public class CloudStorageClauseActivity extends BaseActivity<ActivityCloudServiceClauseBinding> {
    private String mUrl;

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        initView();
        setWebViewUrl(mUrl);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    /**
     * Only the top-bar back button is bound, so any click here closes the screen.
     */
    @Override
    protected void onClicked(View v) {
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back first goes back in web history, and the key reaches the default handling only when
        // there is no page to return to.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webCloudServiceClause.canGoBack()) {
            binding.webCloudServiceClause.goBack();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    private void initView() {
        mUrl = getIntent().getStringExtra("clauseUrl");
        LogUtil.d("clauseUrl", "clauseUrl:" + mUrl);
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_cloud_service_clause_title));
        binding.pbCloudServiceClause.setMax(100);
    }

    private void setWebViewUrl(String url) {
        binding.webCloudServiceClause.getSettings().setJavaScriptEnabled(true);
        binding.webCloudServiceClause.loadUrl(url);
        binding.webCloudServiceClause.setWebViewClient(new WebViewClient() {

            // Returns true for every link, so the WebView never handles navigation itself. HTTP(S)
            // links reload in this view, and any other scheme is not opened.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 页面跳转
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        binding.webCloudServiceClause.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (binding.pbCloudServiceClause != null) {
                    // At 100 the bar is hidden. Any lower value shows it again with that progress.
                    if (newProgress == 100) {
                        binding.pbCloudServiceClause.setVisibility(View.GONE);
                    } else {
                        binding.pbCloudServiceClause.setVisibility(View.VISIBLE);
                        binding.pbCloudServiceClause.setProgress(newProgress);
                    }
                }
            }
        });
    }
}
