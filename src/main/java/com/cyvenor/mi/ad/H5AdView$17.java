/*
 * Web event listener for the outer view that forwards error, HTTP error, page-finished and
 * page-started events to NativeBridge.mv. Each call passes this instance and the callback's
 * arguments, using indices 1840 to 1843 in that order. None of the overrides inspects the page or
 * the error in Java.
 */
package com.cyvenor.mi.ad;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.renvivel.brower.WebEventListener;
import com.cyvenor.nativebridge.NativeBridge;

class H5AdView$17 extends WebEventListener {
    final H5AdView this$0;

    H5AdView$17(final H5AdView adView) {
        this.this$0 = adView;
    }

    @Override
    public void onReceivedError(final WebView webView, final int n, final String s, final String s2) {
        // The error code is boxed as Integer, and the description and URL strings follow it in the
        // order the WebView gave them.
        NativeBridge.mv(new Object[]{1840, this, webView, n, s, s2});
    }

    @Override
    public void onReceivedHttpError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceResponse webResourceResponse) {
        NativeBridge.mv(new Object[]{1841, this, webView, webResourceRequest, webResourceResponse});
    }

    @Override
    public void onPageFinished(final WebView webView, final String s) {
        NativeBridge.mv(new Object[]{1842, this, webView, s});
    }

    @Override
    public void onPageStarted(final WebView webView, final String s, final Bitmap bitmap) {
        NativeBridge.mv(new Object[]{1843, this, webView, s, bitmap});
    }
}
