/*
 * Builds an ad-page WebView on BaseWebView in which every method body hands NativeBridge an Object
 * array; the constructors are the exception, calling super and then initWebView. Each array holds
 * a fixed leading integer, then this view (or the WebView for the static applyWebSettings), then
 * the arguments in order with primitives boxed. Boolean methods return NativeBridge.mz's value,
 * and typed getters cast NativeBridge.mo's value. After their initializers, no Java statement here
 * touches the private fields. ImgoAdWebView$1 to $26 each hold one instance and forward their
 * events the same way.
 */
package com.renvivel.brower;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import com.renvivel.brower.jsbridge.JsResponse;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * 广告浏览器
 */

public class ImgoAdWebView extends BaseWebView implements View.OnTouchListener {

    /**
     * Static with no initializer, and no statement in this class assigns it, so it holds null as
     * far as this class's Java code goes.
     */
    private static String tag;

    public Activity activity;

    /**
     * Public, so callers can assign it directly and bypass setWebViewLifeCycleCallback, which
     * hands the value to NativeBridge instead of writing this field in Java.
     */
    public WebEventListener lifeCycleCallback;

    /**
     * Public like lifeCycleCallback; its setter, setWebViewRenderGoneCallback, likewise passes the
     * value to NativeBridge rather than assigning it here.
     */
    public RenderGoneCallback renderGoneCallback;
    private JsResultCallback downloadCallback;
    private ResponseCallback jsCallback;

    private JsResponse firstJsResponse;
    private JsResponse secondJsResponse;
    private JsResponse thirdJsResponse;
    private JsResponse fourthJsResponse;

    private ScrollChangedCallback scrollChangedCallback;

    /**
     * Field initializers run after BaseWebView's constructor and before initWebView, so
     * initWebView starts with holdTouchEventSwitch true, adProperty false and islandpage at its
     * default of false.
     */
    private boolean holdTouchEventSwitch = true;
    boolean adProperty = false;
    private boolean islandpage;

    /**
     * Stored via setOnScrollChangedCallback and read via getOnScrollChangedCallback, both routed
     * through NativeBridge.
     */
    public interface ScrollChangedCallback {
        void onScrollChanged2(int l, int t, int oldl, int oldt);
    }

    /**
     * Each constructor runs super first, as Java requires, then initWebView with the same Context,
     * so setup matches whichever constructor is used.
     */
    public ImgoAdWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView(context);
    }

    public ImgoAdWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView(context);
    }

    public ImgoAdWebView(Context context) {
        super(context);
        initWebView(context);
    }

    /**
     * Static, so the view travels as an explicit element right after the integer, where instance
     * methods pass this.
     */
    static JsResultCallback access$21500(ImgoAdWebView view) {
        return (JsResultCallback) NativeBridge.mo(new Object[]{8254, view});
    }

    static JsResponse access$22200(ImgoAdWebView view, JsResponse response) {
        return (JsResponse) NativeBridge.mo(new Object[]{8255, view, response});
    }

    /**
     * Private, and the three constructors are its only callers in this class, so it runs once per
     * new view.
     */
    private void initWebView(Context context) {
        NativeBridge.mv(new Object[]{8256, this, context});
    }

    /**
     * Typed on WebView, so any WebView is accepted; the array carries that WebView and the boxed
     * isAdvertise, with no ImgoAdWebView in it.
     */
    static public void applyWebSettings(WebView webView, boolean isAdvertise) {
        NativeBridge.mv(new Object[]{8257, webView, isAdvertise});
    }

    static ResponseCallback access$25300(ImgoAdWebView view) {
        return (ResponseCallback) NativeBridge.mo(new Object[]{8258, view});
    }

    static JsResponse access$30700(ImgoAdWebView view, JsResponse response) {
        return (JsResponse) NativeBridge.mo(new Object[]{8259, view, response});
    }

    static JsResponse access$31700(ImgoAdWebView view, JsResponse response) {
        return (JsResponse) NativeBridge.mo(new Object[]{8260, view, response});
    }

    static JsResponse access$37700(ImgoAdWebView view, JsResponse response) {
        return (JsResponse) NativeBridge.mo(new Object[]{8261, view, response});
    }

    private void registerHandlers() {
        NativeBridge.mv(new Object[]{8262, this});
    }

    @Override
    protected void onReceivedError(WebView view, int errorCode, String description, String url) {
        NativeBridge.mv(new Object[]{8263, this, view, errorCode, description, url});
    }

    @Override
    protected void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        NativeBridge.mv(new Object[]{8264, this, view, request, errorResponse});
    }

    @Override
    protected void onPageStarted(WebView view, String url) {
        NativeBridge.mv(new Object[]{8265, this, view, url});
    }

    @Override
    public boolean hasBackHistory() {
        return NativeBridge.mz(new Object[]{8266, this});
    }

    @Override
    protected boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        return NativeBridge.mz(new Object[]{8267, this, view, detail});
    }

    public boolean handleUrlScheme(String url) {
        return NativeBridge.mz(new Object[]{8268, this, url});
    }

    @Override
    public void destroyWebView() {
        NativeBridge.mv(new Object[]{8269, this});
    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        NativeBridge.mv(new Object[]{8270, this, view, url});
    }

    public boolean interceptUrl(String url) {
        return NativeBridge.mz(new Object[]{8271, this, url});
    }

    public void pauseWebView() {
        NativeBridge.mv(new Object[]{8272, this});
    }

    @Override
    protected void onReceivedTitle(String title) {
        NativeBridge.mv(new Object[]{8273, this, title});
    }

    @Override
    protected boolean shouldOverrideUrlLoading(final WebView view, String url) {
        return NativeBridge.mz(new Object[]{8274, this, view, url});
    }

    /**
     * For View, a negative direction asks about scrolling up and a positive one about scrolling
     * down; the int is boxed before forwarding.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return NativeBridge.mz(new Object[]{8275, this, direction});
    }

    public void resumeWebView() {
        NativeBridge.mv(new Object[]{8276, this});
    }

    public void releaseCallbacks() {
        NativeBridge.mv(new Object[]{8277, this});
    }

    public String getNativeDeviceInfo() {
        return (String) NativeBridge.mo(new Object[]{8278, this});
    }

    public ScrollChangedCallback getOnScrollChangedCallback() {
        return (ScrollChangedCallback) NativeBridge.mo(new Object[]{8279, this});
    }

    /**
     * No super.loadUrl call appears in Java, so loading through this override rests on the
     * NativeBridge call.
     */
    @Override
    public void loadUrl(String url) {
        NativeBridge.mv(new Object[]{8280, this, url});
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        NativeBridge.mv(new Object[]{8281, this, l, t, oldl, oldt});
    }

    /**
     * As a View.OnTouchListener, the returned boolean tells Android whether the touch event was
     * consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return NativeBridge.mz(new Object[]{8282, this, v, event});
    }

    /**
     * These setters pass the new value to NativeBridge rather than assigning the matching field in
     * Java.
     */
    public void setAdProperty(boolean adProperty) {
        NativeBridge.mv(new Object[]{8283, this, adProperty});
    }

    public void setHoldTouchEventSwitch(boolean holdTouchEventSwitch) {
        NativeBridge.mv(new Object[]{8284, this, holdTouchEventSwitch});
    }

    public void setIslandpage(boolean index) {
        NativeBridge.mv(new Object[]{8285, this, index});
    }

    public void setOnScrollChangedCallback(ScrollChangedCallback scrollChangeCallback) {
        NativeBridge.mv(new Object[]{8286, this, scrollChangeCallback});
    }

    public void setWebTitle(String webViewTitle) {
        NativeBridge.mv(new Object[]{8287, this, webViewTitle});
    }

    public void setWebViewDownloadCallBack(JsResultCallback downloadCallback) {
        NativeBridge.mv(new Object[]{8288, this, downloadCallback});
    }

    public void setWebViewJsCallBack(ResponseCallback callBack) {
        NativeBridge.mv(new Object[]{8289, this, callBack});
    }

    public void setWebViewLifeCycleCallback(WebEventListener lifeCycleCallback) {
        NativeBridge.mv(new Object[]{8290, this, lifeCycleCallback});
    }

    public void setWebViewRenderGoneCallback(RenderGoneCallback renderGoneCallback) {
        NativeBridge.mv(new Object[]{8291, this, renderGoneCallback});
    }
}
