/*
 * Chrome client bound to one BridgeWebView. It takes the Activity through BrowserChromeClient and
 * overrides three of its hooks: load started, prompt shown and load finished. Each hook forwards
 * to NativeBridge along with this instance.
 */
package com.renvivel.brower.jsbridge;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.renvivel.brower.BrowserChromeClient;
import com.cyvenor.nativebridge.NativeBridge;

class BridgeWebView$2 extends BrowserChromeClient {
    final BridgeWebView owner;

    BridgeWebView$2(BridgeWebView bridgeWebView, Activity activity) {
        super(activity);
        owner = bridgeWebView;
    }

    @Override
    protected void onLoadStarted(WebView webView, String url) {
        NativeBridge.mv(new Object[]{1709, this, webView, url});
    }

    @Override
    protected boolean onShowPrompt(View view, String message) {
        // The boolean from NativeBridge.mz is returned to BrowserChromeClient unchanged.
        return NativeBridge.mz(new Object[]{1710, this, view, message});
    }

    @Override
    protected void onLoadFinished(WebView webView, String message) {
        NativeBridge.mv(new Object[]{1711, this, webView, message});
    }
}
