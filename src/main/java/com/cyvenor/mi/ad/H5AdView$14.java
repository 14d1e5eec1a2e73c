/*
 * Web event listener for the outer view that forwards four page events (error, HTTP error, finish
 * and start) to NativeBridge.mv. Each call passes this instance and the callback's own arguments.
 * Each override has its own index, from 1870 to 1873, and does no other work in Java, so nothing
 * is handled locally.
 */
package com.cyvenor.mi.ad;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.renvivel.brower.WebEventListener;
import com.cyvenor.nativebridge.NativeBridge;

class H5AdView$14 extends WebEventListener {
    final H5AdView outer;

    H5AdView$14(final H5AdView adView) {
        this.outer = adView;
    }

    @Override
    public void onReceivedError(final WebView webView, final int n, final String s, final String s2) {
        // The int is boxed, and the two strings are placed in the array in the order the WebView
        // supplied them.
        NativeBridge.mv(new Object[]{1870, this, webView, n, s, s2});
    }

    @Override
    public void onReceivedHttpError(final WebView webView, final WebResourceRequest webResourceRequest, final WebResourceResponse webResourceResponse) {
        NativeBridge.mv(new Object[]{1871, this, webView, webResourceRequest, webResourceResponse});
    }

    @Override
    public void onPageFinished(final WebView webView, final String s) {
        NativeBridge.mv(new Object[]{1872, this, webView, s});
    }

    @Override
    public void onPageStarted(final WebView webView, final String s, final Bitmap bitmap) {
        NativeBridge.mv(new Object[]{1873, this, webView, s, bitmap});
    }
}
