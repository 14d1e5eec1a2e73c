/*
 * Base WebViewClient for BridgeWebView. It adds four protected hooks (URL loaded, debug check,
 * bridge-URL check, URL started) and overrides page start, page finish and both
 * shouldOverrideUrlLoading overloads. Each method sends this, the view and the URL or request to
 * NativeBridge.
 */
package com.renvivel.brower.jsbridge;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvenor.nativebridge.NativeBridge;

public class BridgeWebViewClient extends WebViewClient {
    /**
     * Set once by the constructor and never read in Java here; NativeBridge reaches it through
     * this.
     */
    private BridgeWebView bridgeWebView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.bridgeWebView = webView;
    }

    protected void onUrlLoaded(WebView view, String url) {
        NativeBridge.mv(new Object[]{8477, this, view, url});
    }

    protected boolean isDebugEnabled() {
        return NativeBridge.mz(new Object[]{8478, this});
    }

    protected boolean isBridgeUrl(String url) {
        return NativeBridge.mz(new Object[]{8479, this, url});
    }

    protected void onUrlStarted(WebView view, String url) {
        NativeBridge.mv(new Object[]{8480, this, view, url});
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        NativeBridge.mv(new Object[]{8481, this, view, url});
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        NativeBridge.mv(new Object[]{8482, this, view, url, favicon});
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Newer request-based overload; the String overload below covers older WebView versions,
        // and both return what NativeBridge.mz gives.
        return NativeBridge.mz(new Object[]{8483, this, view, request});
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return NativeBridge.mz(new Object[]{8484, this, webView, url});
    }
}
