/*
 * WebView subclass that carries the Java side of a JavaScript message bridge. It keeps a map of
 * named BridgeHandlers, a fallback default handler, a map of pending response callbacks keyed by
 * string id, a list of startup messages and a running callback counter. Each constructor sets up
 * that state the same way and then calls init. All behaviour is sent to NativeBridge with this
 * view: registering handlers, sending and queuing messages, flushing the queue, evaluating and
 * injecting script, and reacting to page, error and render-crash events.
 */
package com.renvivel.brower.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {
    /**
     * Always set to "BridgeWebView" in every constructor.
     */
    private final String tag;
    /**
     * Starts as an empty ArrayList; setStartupMessage and getStartupMessage reach it only through
     * NativeBridge.
     */
    private List<BridgeMessage> startupMessages;
    /**
     * Package-private so that classes in this package can reach it; it starts as a
     * DefaultBridgeHandler and setDefaultHandler can replace it.
     */
    BridgeHandler defaultHandler;
    /**
     * Starts at 0 in every constructor. It is a long counter, so no overflow handling is written
     * here.
     */
    private long callbackId;
    /**
     * Plain HashMaps with no synchronization, filled and read only through the NativeBridge calls
     * below.
     */
    Map<String, CallBackFunction> responseCallbacks;
    Map<String, BridgeHandler> messageHandlers;
    
    /**
     * All three constructors build the collections and the default handler before calling init, so
     * init never sees a null field.
     */
    public BridgeWebView(final Context context) {
        super(context);
        tag = "BridgeWebView";
        responseCallbacks = new HashMap<String, CallBackFunction>();
        messageHandlers = new HashMap<String, BridgeHandler>();
        defaultHandler = new DefaultBridgeHandler();
        startupMessages = new ArrayList<BridgeMessage>();
        callbackId = 0L;
        init(context);
    }
    
    public BridgeWebView(final Context context, final AttributeSet set) {
        super(context, set);
        tag = "BridgeWebView";
        responseCallbacks = new HashMap<String, CallBackFunction>();
        messageHandlers = new HashMap<String, BridgeHandler>();
        defaultHandler = new DefaultBridgeHandler();
        startupMessages = new ArrayList<BridgeMessage>();
        callbackId = 0L;
        init(context);
    }
    
    public BridgeWebView(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        tag = "BridgeWebView";
        responseCallbacks = new HashMap<String, CallBackFunction>();
        messageHandlers = new HashMap<String, BridgeHandler>();
        defaultHandler = new DefaultBridgeHandler();
        startupMessages = new ArrayList<BridgeMessage>();
        callbackId = 0L;
        init(context);
    }
    
    private void init(final Context context) {
        NativeBridge.mv(new Object[]{3366, this, context});
    }

    /**
     * Static entry point that takes the view explicitly, so a caller without an instance method
     * can still reach it. It forwards the message under a selector distinct from queueMessage's.
     */
    static void access$21500(final BridgeWebView view, final BridgeMessage bridgeMessage) {
        NativeBridge.mv(new Object[]{3367, view, bridgeMessage});
    }
    
    private void queueMessage(final BridgeMessage bridgeMessage) {
        NativeBridge.mv(new Object[]{3368, this, bridgeMessage});
    }
    
    /**
     * Private; it is reached only through the other members, with the handler name, the data and
     * an optional response callback.
     */
    private void doSend(final String obj, final String str, final CallBackFunction callBackFunction) {
        NativeBridge.mv(new Object[]{3369, this, obj, str, callBackFunction});
    }
    
    protected void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        NativeBridge.mv(new Object[]{3370, this, view, errorCode, description, failingUrl});
    }
    
    protected void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        NativeBridge.mv(new Object[]{3371, this, view, request, errorResponse});
    }
    
    protected void onPageFinished(WebView view, String url) {
        NativeBridge.mv(new Object[]{3372, this, view, url});
    }
    
    /**
     * Package-private, so classes in this package such as the nested callbacks can call it.
     */
    void handleMessage(final BridgeMessage bridgeMessage) {
        NativeBridge.mv(new Object[]{3373, this, bridgeMessage});
    }
    
    /**
     * Registration goes through NativeBridge, not a direct put on messageHandlers, so any rule
     * about duplicate names is set there.
     */
    public void registerHandler(final String s, final BridgeHandler bridgeHandler) {
        NativeBridge.mv(new Object[]{3374, this, s, bridgeHandler});
    }
    
    public void callHandler(final String s, final CallBackFunction callBackFunction) {
        // Takes only a name and a callback, with no data argument, unlike send.
        NativeBridge.mv(new Object[]{3375, this, s, callBackFunction});
    }
    
    public void send(final String s, final String s2, final CallBackFunction callBackFunction) {
        NativeBridge.mv(new Object[]{3376, this, s, s2, callBackFunction});
    }
    
    protected boolean shouldHandleMessage() {
        // Returns whatever NativeBridge.mz gives back; Java supplies no default.
        return NativeBridge.mz(new Object[]{3377, this});
    }

    protected boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // A plain protected method on the view, not a WebViewClient override; it has the same
        // boolean shape as the client's onRenderProcessGone.
        return NativeBridge.mz(new Object[]{3378, this, view, detail});
    }
    
    protected void onPageStarted(WebView view, String url) {
        NativeBridge.mv(new Object[]{3379, this, view, url});
    }
    
    protected void injectJs(final String url) {
        NativeBridge.mv(new Object[]{3380, this, url});
    }
    
    protected boolean shouldOverrideUrl(final WebView webView, final String s) {
        return NativeBridge.mz(new Object[]{3381, this, webView, s});
    }
    
    void evaluate(final String str) {
        NativeBridge.mv(new Object[]{3382, this, str});
    }
    
    void flushMessageQueue() {
        // Package-private and takes no arguments, so it works only on the state this view already
        // holds.
        NativeBridge.mv(new Object[]{3383, this});
    }
    
    public List getStartupMessage() {
        // Unparameterized List: callers must cast its elements to BridgeMessage themselves.
        return (List) NativeBridge.mo(new Object[]{3384, this});
    }
    
    public void setDefaultHandler(final BridgeHandler defaultHandler) {
        NativeBridge.mv(new Object[]{3385, this, defaultHandler});
    }
    
    public void setStartupMessage(final List startupMessages) {
        // Takes a raw List, so the element type is not checked when the list is set.
        NativeBridge.mv(new Object[]{3386, this, startupMessages});
    }
}
