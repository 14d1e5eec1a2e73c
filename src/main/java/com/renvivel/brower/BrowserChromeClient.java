/*
 * Acts as a WebChromeClient whose every callback, plus the protected onLoadStarted, onShowPrompt
 * and onLoadFinished hooks, hands NativeBridge an Object array: a fixed integer, the client, then
 * the arguments in order. Boolean methods return NativeBridge.mz's value, while
 * getVideoLoadingProgressView and access$21500 cast NativeBridge.mo's value. BrowserChromeClient$1
 * to $4 each keep a reference to a client, three as dialog button listeners and one as a
 * WebViewClient.
 */
package com.renvivel.brower;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * 用于处理Js对话框,网站标题,加载进度等
 */

public class BrowserChromeClient extends WebChromeClient {

    /**
     * No Java statement in this class assigns videoLoadingView, and activity is set only by the
     * constructor.
     */
    private View videoLoadingView;
    private Activity activity;

    public BrowserChromeClient(Activity context) {
        activity = context;
    }

    static Activity access$21500(BrowserChromeClient client) {
        return (Activity) NativeBridge.mo(new Object[]{7432, client});
    }

    /**
     * 加载之前
     */
    protected void onLoadStarted(WebView view, String progress) {
        NativeBridge.mv(new Object[]{7433, this, view, progress});
    }

    protected boolean onShowPrompt(View view, String message) {
        return NativeBridge.mz(new Object[]{7434, this, view, message});
    }

    /**
     * 加载完成之后
     */
    protected void onLoadFinished(WebView view, String progress) {
        NativeBridge.mv(new Object[]{7435, this, view, progress});
    }

    @Override
    public View getVideoLoadingProgressView() {
        return (View) NativeBridge.mo(new Object[]{7436, this});
    }

    /**
     * 处理JavaScript new Window
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Per WebChromeClient, returning true means the new window will be delivered through
        // resultMsg.
        return NativeBridge.mz(new Object[]{7437, this, view, isDialog, isUserGesture, resultMsg});
    }

    /**
     * 处理地理位置
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        NativeBridge.mv(new Object[]{7438, this, origin, callback});
    }

    /**
     * Per WebChromeClient, returning true tells the WebView that the client handles the alert and
     * will confirm or cancel result itself.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return NativeBridge.mz(new Object[]{7439, this, view, url, message, result});
    }

    /**
     * Js对话框
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        return NativeBridge.mz(new Object[]{7440, this, view, url, message, defaultValue, result});
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress, which WebChromeClient reports from 0 to 100, is boxed to an Integer.
        NativeBridge.mv(new Object[]{7441, this, view, newProgress});
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        NativeBridge.mv(new Object[]{7442, this, view, title});
    }
}
