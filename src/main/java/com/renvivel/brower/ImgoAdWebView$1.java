/*
 * Download listener tied to one ImgoAdWebView; each download start hands NativeBridge a fixed
 * integer, this listener and all five arguments, with contentLength boxed to a Long.
 */
package com.renvivel.brower;

import android.webkit.DownloadListener;
import com.cyvenor.nativebridge.NativeBridge;

class ImgoAdWebView$1 implements DownloadListener {
    final ImgoAdWebView webView;

    ImgoAdWebView$1(ImgoAdWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        NativeBridge.mv(new Object[]{47, this, url, userAgent, contentDisposition, mimetype, contentLength});
    }
}
