/*
 * Shows a help page in a WebView, with a progress bar while it loads. A global flag picks the
 * cloud-service help URL for one opening and is then reset, so later openings show the general
 * help URL. Links that do not start with http stay on the current page. The back key first hides a
 * visible progress bar, then steps back through the web history, and only then closes the
 * activity.
 */
package com.ralnoto.v380pro.activities;

import android.annotation.SuppressLint;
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

public class CommonQuestionsActivity extends BaseActivity<ActivityCommonQuestionsBinding> {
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
    protected void onClicked(View view) {
        this.onBackPressed();
    }

    private void initViews() {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_me_question);
        binding.pbCommonQuestions.setMax(100);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = binding.webViewCommonQuestions.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        String questions_url;
        // The flag is used once: any non-zero value selects the cloud-service URL and is reset to
        // 0, so the next opening shows the general page.
        if (GlobalDefines.sFromUCloudToQuestion == 0) {
            questions_url = GlobalDefines.getCommonQuestionsUrl(this);
        } else {
            questions_url = GlobalDefines.getUCloudQuestionsUrl(this);
            GlobalDefines.sFromUCloudToQuestion = 0;
        }
        LogUtil.i("xdt_test_20200611", "GlobalDefines.getCommonQuestionsUrl = " + questions_url);
        binding.webViewCommonQuestions.loadUrl(questions_url);
        binding.webViewCommonQuestions.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /**拦截非 http(s) 链接**/
                LogUtil.d(TAG, "shouldOverrideUrlLoading url=" + url);
                // The "http" prefix check also covers https. Other schemes, such as tel:, return
                // true, so the WebView neither loads them nor passes them to another app.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    return true;
                }
                return false;
            }
        });

        binding.webViewCommonQuestions.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) { // 网页加载进度
                // Progress can arrive late, so the binding and the bar are checked before use.
                if (binding != null && binding.pbCommonQuestions != null) {
                    // At 100 the bar is hidden; any lower value shows it and sets its progress, so
                    // a new page load shows the bar again.
                    if (newProgress == 100) {
                        binding.pbCommonQuestions.setVisibility(View.GONE); // 加载完网页进度条消失
                    } else {
                        binding.pbCommonQuestions.setVisibility(View.VISIBLE); // 开始加载网页时显示进度条
                        binding.pbCommonQuestions.setProgress(newProgress); // 设置进度值
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the bar is visible, back only hides it; a second press goes back in the web
        // history or closes the screen.
        if (binding.pbCommonQuestions.getVisibility() == View.VISIBLE) {
            binding.pbCommonQuestions.setVisibility(View.GONE);
        } else {
            if (binding.webViewCommonQuestions.canGoBack()) {
                binding.webViewCommonQuestions.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }
}
