/*
 * Adds SSL-failure handling to BridgeWebViewClient. The constructor passes the BridgeWebView up to
 * the base class and keeps the Activity. onReceivedSslError then forwards the view, handler and
 * error to NativeBridge.
 */
package com.renvivel.brower;

import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.renvivel.brower.jsbridge.BridgeWebView;
import com.renvivel.brower.jsbridge.BridgeWebViewClient;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * 处理SSL证书校验失败的处理
 */
public class SslErrorWebViewClient extends BridgeWebViewClient {
    /**
     * Not read anywhere in this class; it is kept so that an Activity is available alongside the
     * client.
     */
    private Activity activity;

    public SslErrorWebViewClient(BridgeWebView webView, Activity activity) {
        super(webView);
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // This override does not call super, which by default cancels the load, so whether the
        // handler proceeds or cancels depends entirely on NativeBridge.
        NativeBridge.mv(new Object[]{7395, this, view, handler, error});
    }
}
