/*
 * WebViewClient tied to a chrome client; shouldOverrideUrlLoading returns NativeBridge.mz's value,
 * where true, per WebViewClient, stops the WebView from loading the URL itself.
 */
package com.renvivel.brower;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.cyvenor.nativebridge.NativeBridge;

class BrowserChromeClient$4 extends WebViewClient {
    final BrowserChromeClient chromeClient;

    BrowserChromeClient$4(BrowserChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return NativeBridge.mz(new Object[]{3543, this, view, url});
    }
}
