/*
 * Extends WebView so that each of its three constructors calls initialize with the Context once
 * the superclass constructor returns. loadUrl is overridden without calling super, so WebView's
 * own loading runs only if the bridge body invokes it.
 */
package com.cyvenor.rept.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are executed by NativeBridge, selected by a numeric id.
public class MsrWebView extends WebView {

    public MsrWebView(Context context) {
        super(context);
        initialize(context);
    }

    public MsrWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public MsrWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Called last in every constructor, so NativeBridge always receives a WebView that its
     * superclass has already fully built.
     */
    private void initialize(Context context) {
        NativeBridge.mv(new Object[]{5389, this, context});
    }

    @Override
    public void loadUrl(String url) {
        NativeBridge.mv(new Object[]{5390, this, url});
    }
}
