/*
 * Bottom sheet that shows a web page in a WebView and lets that page send strings back to the app
 * through a JavaScript bridge. The bridge works only while the page shares scheme, host and port
 * with the URL the app loaded. onCreate builds the view and configures the WebView, and loadUrl
 * records the expected URL and starts loading. The WebViewClient records each page that starts,
 * and the JavaScript method compares the two URLs before forwarding to WebInteractListener.
 * Progress and error callbacks switch between the page, a progress bar and an error layout with a
 * reload button.
 */
package com.ralnoto.v380pro.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.DialogPreviewCloudH5Binding;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;

public class PreviewCloudH5Dialog extends Dialog {
    private static final String TAG = "PreviewCloudH5Dialog";
    private DialogPreviewCloudH5Binding binding;
    private Context mContext;
    private WebInteractListener mWebInteractListener;
    /**
     * Both URLs are written on the UI thread and read on the WebView's JavaScript bridge thread,
     * hence volatile.
     */
    private volatile String mLoadedUrl;
    private volatile String mPageUrl;

    public PreviewCloudH5Dialog(Context context) {
        super(context, R.style.Preview_Cloud_H5_Dialog);
        mContext = context;
    }

    /**
     * Does nothing until onCreate has built the binding, which happens on the first show or
     * create(); the WebView stays hidden until progress reaches 100.
     */
    public void loadUrl(String url) {
        if (binding != null) {
            binding.wvH5.setVisibility(View.GONE);
            binding.llNetworkError.setVisibility(View.GONE);
            mLoadedUrl = url;
            binding.wvH5.loadUrl(url);
        }
    }

    /**
     * Dismissing only stops loading, whereas this destroys the WebView, which must not be loaded
     * again afterwards.
     */
    public void releaseWebView() {
        if (binding != null) {
            binding.wvH5.destroy();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogPreviewCloudH5Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        WebSettings webSetting = binding.wvH5.getSettings();
        LogUtil.i(TAG, "ua: " + webSetting.getUserAgentString());
        webSetting.setJavaScriptEnabled(true);//支持js
        webSetting.setDomStorageEnabled(true);//DOM Storage
        // Each load goes to the network instead of the HTTP cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setSupportZoom(true);//支持缩放
        webSetting.setUseWideViewPort(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Exposes this dialog's @JavascriptInterface methods to page scripts as window.android, so
        // a page calls android.PreviewWebInteract(data).
        binding.wvH5.addJavascriptInterface(this,"android");

        binding.wvH5.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.d(TAG, "shouldOverrideUrlLoading() called with: view = [" + view + "], url = [" + url + "]");
                // Returning false keeps navigation inside the WebView; onPageStarted then records
                // the new URL, so moving to another origin turns the bridge off.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Tracks the page actually shown, which can differ from mLoadedUrl after redirects
                // or link taps.
                mPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtil.d(TAG, "onReceivedError() called with: view = [" + view + "], errorCode = [" + errorCode + "], description = [" + description + "], failingUrl = [" + failingUrl + "]");
                if (binding == null) {
                    return;
                }
                // The error layout stays visible until btnReload or loadUrl hides it again.
                binding.llNetworkError.setVisibility(View.VISIBLE);
            }
        });
        binding.wvH5.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                LogUtil.d(TAG, "onProgressChanged() called with: view = [" + view + "], newProgress = [" + newProgress + "]");
                super.onProgressChanged(view, newProgress);
                if (binding == null) {
                    return;
                }
                // At 100 the page is revealed and the bar hidden; any other value shows the bar,
                // so a reload brings it back.
                if (newProgress == 100) {
                    binding.wvH5.setVisibility(View.VISIBLE);
                    binding.pbH5.setVisibility(View.GONE);
                } else {
                    binding.pbH5.setProgress(newProgress);
                    binding.pbH5.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                LogUtil.d(TAG, "onReceivedTitle() called with: view = [" + view + "], title = [" + title + "]");
                super.onReceivedTitle(view, title);
            }
        });


        binding.ivPullDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        binding.btnReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.wvH5.setVisibility(View.GONE);
                binding.llNetworkError.setVisibility(View.GONE);

                // Reloads the current page; the WebView becomes visible again only when
                // onProgressChanged reports 100.
                binding.wvH5.reload();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (binding != null) {
                    binding.wvH5.stopLoading();
                }
            }
        });

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            DisplayMetrics d = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕宽、高用
            int width = d.widthPixels; // 宽度
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();

            lp.gravity = Gravity.BOTTOM;
            lp.y = 0;

            lp.width = width;
            // Full screen width and a fixed height of 485 dp, pinned to the bottom edge.
            lp.height = DimenUtil.dp2pxInt(getContext(), 485f);

            dialogWindow.setAttributes(lp);
            if (mContext instanceof BaseActivity) {
                if (!((BaseActivity) mContext).hasVisibleNavigationBar) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);//布局延伸到导航栏区域
                }
            }
        }
    }

    @JavascriptInterface
    public void PreviewWebInteract(String data) {
        LogUtil.d(TAG, "PreviewWebInteract() called with: data = [" + data + "]");
        // The check runs on every call, so a page that has navigated away from the loaded origin
        // can no longer reach the listener; data is passed on unparsed.
        if (!isSameOrigin(mLoadedUrl, mPageUrl)) {
            LogUtil.d(TAG, "PreviewWebInteract() ignored for page = [" + mPageUrl + "]");
            return;
        }
        if (mWebInteractListener != null) {
            mWebInteractListener.onPreviewWebInteract(data);
        }
    }

    private static boolean isSameOrigin(String expectedUrl, String pageUrl) {
        if (expectedUrl == null || pageUrl == null) {
            return false;
        }
        Uri expected = Uri.parse(expectedUrl);
        Uri page = Uri.parse(pageUrl);
        // Uri.getPort returns -1 when no port is written, so a URL without a port and the same URL
        // with :443 count as different origins. An expected URL with no scheme or host always
        // fails the check.
        return expected.getScheme() != null && expected.getHost() != null
                && expected.getScheme().equalsIgnoreCase(page.getScheme())
                && expected.getHost().equalsIgnoreCase(page.getHost())
                && expected.getPort() == page.getPort();
    }

    public void setWebInteractListener(WebInteractListener webInteractListener) {
        mWebInteractListener = webInteractListener;
    }

    public interface WebInteractListener {
        void onPreviewWebInteract(String data);
    }
}
