/*
 * Installs its own WebViewClient and WebChromeClient, which pass page-start, page-finish, error,
 * HTTP-error, URL-loading and render-crash events, plus the page title, to protected methods. A
 * subclass overrides those methods instead of setting clients. The hooks do nothing by default,
 * and the two boolean hooks return false. hasBackHistory and destroyWebView just wrap canGoBack
 * and destroy.
 */
package com.renvivel.brower;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView whose page events reach overridable methods: the client and chrome client set here hand each
 * event on to the matching method. A subclass that sets its own clients takes those events itself.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Every constructor calls this after super, so the clients are installed whichever constructor
     * was used.
     */
    private void init() {
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The favicon is not passed on.
                BaseWebView.this.onPageStarted(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                BaseWebView.this.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                BaseWebView.this.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                BaseWebView.this.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The subclass's return value decides whether the web view loads the URL itself.
                return BaseWebView.this.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The hook's return value goes back to the web view unchanged.
                return BaseWebView.this.onRenderProcessGone(view, detail);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only the title reaches the hook; the view argument is dropped.
                BaseWebView.this.onReceivedTitle(title);
            }
        });
    }

    protected void onPageStarted(WebView view, String url) {
    }

    protected void onPageFinished(WebView view, String url) {
    }

    protected void onReceivedError(WebView view, int errorCode, String description, String url) {
    }

    protected void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
    }

    protected void onReceivedTitle(String title) {
    }

    /** false: the web view loads the url itself */
    protected boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /** false: the app is not told it handled the crash, as WebViewClient's default */
    protected boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return false;
    }

    public boolean hasBackHistory() {
        return canGoBack();
    }

    public void destroyWebView() {
        destroy();
    }
}
