/*
 * Plain listener for WebView page events that has no base class and no fields. Each page-lifecycle
 * and error callback forwards its arguments to NativeBridge. The two boolean checks use
 * NativeBridge.mz. Nothing here ties the class to a WebViewClient, so the callbacks run only when
 * other code calls them.
 */
package com.renvivel.brower;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.cyvenor.nativebridge.NativeBridge;

public class WebEventListener
{
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        NativeBridge.mv(new Object[]{7600, this, webView, errorCode, description, failingUrl});
    }
    
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        NativeBridge.mv(new Object[]{7601, this, view, request, errorResponse});
    }
    
    public void onPageFinished(WebView view, String url) {
        NativeBridge.mv(new Object[]{7602, this, view, url});
    }
    
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        NativeBridge.mv(new Object[]{7603, this, view, url, favicon});
    }
    
    /**
     * Package-private, so only code in com.renvivel.brower can call it; it returns nothing.
     */
    void logUrl(final String s) {
        NativeBridge.mv(new Object[]{7604, this, s});
    }
    
    public boolean shouldOverrideUrl(final WebView webView, final String s) {
        // The result comes straight from NativeBridge.mz and has no Java-side default.
        return NativeBridge.mz(new Object[]{7605, this, webView, s});
    }
    
    /**
     * Package-private like logUrl, so only classes in com.renvivel.brower can call it.
     */
    boolean isInterceptedUrl(final String s) {
        return NativeBridge.mz(new Object[]{7606, this, s});
    }
}
