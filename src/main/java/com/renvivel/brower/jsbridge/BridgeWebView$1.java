/*
 * Per-view WebViewClient that BridgeWebView can use. It extends SslErrorWebViewClient, so SSL
 * failures go through that class. It also overrides the BridgeWebViewClient hooks and the
 * WebViewClient error and render-crash callbacks, forwarding each one to NativeBridge with this
 * client as the first argument. The enclosing view is kept in owner.
 */
package com.renvivel.brower.jsbridge;

import android.app.Activity;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.renvivel.brower.SslErrorWebViewClient;
import com.cyvenor.nativebridge.NativeBridge;

class BridgeWebView$1 extends SslErrorWebViewClient {
    /**
     * The enclosing BridgeWebView, kept separately from the BridgeWebView given to the superclass
     * constructor; the two arguments may be the same object, but nothing here requires it.
     */
    final BridgeWebView owner;
    
    BridgeWebView$1(final BridgeWebView bridgeWebView, final BridgeWebView bridgeWebView2, final Activity activity) {
        super(bridgeWebView2, activity);
        owner = bridgeWebView;
    }
    
    @Override
    protected void onUrlLoaded(final WebView webView, final String s) {
        NativeBridge.mv(new Object[]{1436, this, webView, s});
    }
    
    @Override
    public boolean isDebugEnabled() {
        // Made public here, although it is protected in BridgeWebViewClient; Java allows widening
        // an override's access.
        return NativeBridge.mz(new Object[]{1437, this});
    }
    
    @Override
    protected boolean isBridgeUrl(final String s) {
        return NativeBridge.mz(new Object[]{1438, this, s});
    }
    
    @Override
    protected void onUrlStarted(final WebView webView, final String s) {
        NativeBridge.mv(new Object[]{1439, this, webView, s});
    }
    
    @Override
    public void onReceivedError(final WebView webView, final int n, final String s, final String s2) {
        // Old int-code overload of onReceivedError. Together with the WebResourceRequest overload
        // below, it lets errors reach NativeBridge on both older and newer WebView APIs.
        NativeBridge.mv(new Object[]{1440, this, webView, n, s, s2});
    }

    @Override
    public void onReceivedError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceError webResourceError) {
        NativeBridge.mv(new Object[]{1441, this, webView, webResourceRequest, webResourceError});
    }

    @Override
    public void onReceivedHttpError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceResponse webResourceResponse) {
        NativeBridge.mv(new Object[]{1442, this, webView, webResourceRequest, webResourceResponse});
    }

    @Override
    public boolean onRenderProcessGone(final WebView webView, final RenderProcessGoneDetail renderProcessGoneDetail)
    {
        // In Android's contract, returning true says the app dealt with the lost renderer;
        // returning false lets the app process be terminated. The choice here comes from
        // NativeBridge.mz.
        return NativeBridge.mz(new Object[] { 1443, this, webView, renderProcessGoneDetail });
    }
}
