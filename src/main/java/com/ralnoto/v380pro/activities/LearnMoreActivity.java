/*
 * Shows the cloud "learn more" page from GlobalDefines in a WebView with a progress bar and a
 * top-bar back button. Links stay inside the view, and back first hides the progress bar, then
 * walks the web history, then leaves the activity.
 */
package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityCommonQuestionsBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * 了解更多页面
 */
public class LearnMoreActivity extends BaseActivity<ActivityCommonQuestionsBinding> {

    private boolean mIsZh;


    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        mIsZh = GlobalDefines.getLanguage(this).equals("cn");
        initViews();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar};
    }

    @Override
    protected void onClicked(View v) {
        onBackPressed();
    }

    private void initViews() {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_know_more);
        binding.pbCommonQuestions.setMax(100);
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = binding.webViewCommonQuestions.getSettings();
        // JavaScript and DOM storage are enabled, and caching is off, so the page is fetched fresh
        // each time.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        String url = GlobalDefines.getCloudLearnUrl(this);
        LogUtil.i("xdt_test_20200611", "GlobalDefines.getCloudLearnUrl = " + url);
        binding.webViewCommonQuestions.loadUrl(url);
        binding.webViewCommonQuestions.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true always consumes the navigation: http(s) links load in this view
                // and any other scheme is dropped.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        binding.webViewCommonQuestions.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (binding != null && binding.pbCommonQuestions!=null) {
                    // The bar hides once loading reports 100 and shows the current percentage
                    // before that.
                    if (newProgress == 100) {
                        binding.pbCommonQuestions.setVisibility(View.GONE);
                    } else {
                        binding.pbCommonQuestions.setVisibility(View.VISIBLE);
                        binding.pbCommonQuestions.setProgress(newProgress);
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A back press while loading only hides the progress bar; a later one goes back in web
        // history or closes the activity.
        if (binding.pbCommonQuestions.getVisibility() == View.VISIBLE) {
            binding.pbCommonQuestions.setVisibility(View.GONE);
            return;
        }
        if (binding.webViewCommonQuestions.canGoBack()) {
            binding.webViewCommonQuestions.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
