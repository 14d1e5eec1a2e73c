/*
 * Shows a web page in an embedded WebView under a title bar. actionStart puts the URL and title
 * into intent extras. When the base class runs doInOnCreateMethod, init reads them back and sets
 * the title, then initWebView configures the view and loads the URL. Page progress drives the
 * progress bar, and mUrl is updated to the loaded page each time a load completes.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCommonWebBinding;
import com.ralnoto.v380pro.utils.LogUtil;

public class CommonWebActivity extends BaseActivity<ActivityCommonWebBinding> {

    /**
     * Format template with two %s slots, which must be filled before it is a usable URL.
     */
    public static final String MINIATURE_EXPLAIN_URL = "http://cdn.example/epitome/index.php?language=%s&model=%s";

    private static final String KEY_WEB_URL = "key_web_url";

    private static final String KEY_WEB_TITLE = "key_web_title";

    private static final String TAG = "CommonWebActivity";

    private String mUrl;

    public CommonWebActivity() {
    }

    /**
     * The extras use the same keys that init reads, so the two must change together.
     */
    public static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent();
        intent.setClass(context, CommonWebActivity.class);
        intent.putExtra(KEY_WEB_URL, url);
        intent.putExtra(KEY_WEB_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        // Order matters: init sets mUrl, which initWebView loads at its end.
        init();
        initWebView();
    }

    @Override
    protected int[] bindClickId() {
        // Only this button's clicks reach onClicked, where it acts like the system back key.
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View v) {
        if (v.getId() == R.id.btn_left_common_top_bar) {
            onBackPressed();
        }

    }

    private void init() {
        Intent intent = getIntent();
        mUrl = intent.getStringExtra(KEY_WEB_URL);
        String titleStr = intent.getStringExtra(KEY_WEB_TITLE);
        LogUtil.i(TAG, "init: url = " + mUrl + " " + titleStr);
        binding.commonTopBar.tvTextCommonTopBar.setText(titleStr);
    }

    private void initWebView() {
        binding.wbCommonWeb.setVisibility(View.VISIBLE);
        WebSettings webSettings = binding.wbCommonWeb.getSettings();
        LogUtil.i(TAG, "ua: " + webSettings.getUserAgentString());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of reusing cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        // With wide viewport and overview mode, a page wider than the screen is first shown zoomed
        // out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        binding.wbCommonWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only web links are loaded in place; other schemes are swallowed
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                // Returning true stops the WebView's own navigation, so only the loadUrl above
                // moves to a new page.
                return true;
            }
        });
        binding.wbCommonWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides and mUrl takes the final URL, so it follows redirects and
                // clicked links.
                if (newProgress == 100 && binding.pbLoadingProgress != null) {
                    mUrl = view.getUrl();
                    binding.pbLoadingProgress.setVisibility(View.GONE);
                } else if (binding.pbLoadingProgress != null) {
                    binding.pbLoadingProgress.setVisibility(View.VISIBLE);
                    binding.pbLoadingProgress.setProgress(newProgress);
                }
            }
        });
        // Loading starts here, and the progress callbacks above then show and update the bar.
        binding.wbCommonWeb.loadUrl(mUrl);
    }

}
