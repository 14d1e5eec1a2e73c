/*
 * Opens the link from the LINK extra in a WebView with JavaScript and DOM storage enabled, and
 * finishes at once if the link is missing or empty. The WebViewClient and mIsError work together
 * on the progress bar, the WebView and the failure layout. A main-frame error sets mIsError, and
 * when the page finishes the WebView stays hidden while the flag is set. The reload button clears
 * the flag and reloads, and back walks the WebView history before leaving the page.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityH5ImBinding;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * 在线客服会话页：在 WebView 中打开客服会话链接（intent extra "LINK"），加载失败时可重新加载
 */
public class H5ImActivity extends BaseActivity<ActivityH5ImBinding> {

    private static final String TAG = "H5ImActivity";

    private String mLink;
    private boolean mIsError = false;

    @Override
    protected void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
        mLink = intent != null ? intent.getStringExtra("LINK") : null;
        if (TextUtils.isEmpty(mLink)) {
            // With no link the page closes before any view setup, so no WebView load is started.
            finish();
            return;
        }
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_contact_online_customer_service);
        // Matches the 0 to 100 range that onProgressChanged reports.
        binding.pb.setMax(100);
        initWebView();
        binding.wv.loadUrl(mLink);
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_common_loading_failure_reload};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.tv_common_loading_failure_reload) {
            // The flag is cleared before reloading so that onPageFinished shows the WebView again
            // unless a new main-frame error occurs.
            mIsError = false;
            binding.loadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.GONE);
            binding.wv.reload();
        }
    }

    private void initWebView() {
        WebSettings webSettings = binding.wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        binding.wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar is shown on every page start, including reloads and in-page navigation.
                binding.pb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                binding.pb.setVisibility(View.GONE);
                // While an error is recorded the WebView stays hidden and the failure layout
                // remains in view.
                binding.wv.setVisibility(mIsError ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // 只有主页面加载失败时才显示失败布局
                if (request.isForMainFrame()) {
                    LogUtil.e(TAG, "onReceivedError: " + error.getErrorCode());
                    mIsError = true;
                    binding.loadingFailureLayout.clCommonLoadingFailureLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.pb.setProgress(newProgress);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first; the activity closes only when no earlier page
        // is left.
        if (binding.wv.canGoBack()) {
            binding.wv.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity is torn down.
        binding.wv.destroy();
        super.onDestroy();
    }
}
