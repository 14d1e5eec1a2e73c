/*
 * A singleton that holds weak references to WebSettings objects along with a user agent and a
 * channel string. Its logic, including the shared-preference callback, runs through NativeBridge
 * under ids 33 and 503 to 515. Callers reach it through getInstance, then hand it a WebView via
 * setup or query and refresh its state.
 */
package com.cyvenor.rept.webview;

import android.content.SharedPreferences;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

// Method bodies are executed by NativeBridge, selected by a numeric id.
public class WebViewSettingsManager {

    /**
     * Created eagerly when the class loads. getInstance still asks NativeBridge for the instance
     * rather than returning this field.
     */
    private static WebViewSettingsManager INSTANCE = new WebViewSettingsManager();
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    /**
     * Weak references let a WebSettings be garbage collected once nothing else holds it. An entry
     * whose get() returns null stays in the list until something removes it.
     */
    private LinkedList<WeakReference<WebSettings>> trackedSettings;
    private String userAgent;
    private String channel;

    private WebViewSettingsManager() {
        WebViewSettingsManager manager = this;
        // Inside the anonymous class, this is the listener itself, not the manager, so
        // NativeBridge id 33 receives the listener object.
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                NativeBridge.mv(new Object[]{33, this, prefs, key});
            }
        };
        // The list starts empty and is filled only through bridge calls.
        trackedSettings = new LinkedList<>();
    }

    public static WebViewSettingsManager getInstance() {
        return (WebViewSettingsManager) NativeBridge.mo(new Object[]{503});
    }

    private void applySettings(WebSettings settings) {
        NativeBridge.mv(new Object[]{504, this, settings});
    }

    private void applyUserAgent(WebSettings settings, String userAgent) {
        NativeBridge.mv(new Object[]{505, this, settings, userAgent});
    }

    /**
     * isDebug is autoboxed to a Boolean inside the argument array.
     */
    private void configureView(WebView webView, boolean isDebug) {
        NativeBridge.mv(new Object[]{506, this, webView, isDebug});
    }

    private void storeUserAgent(String userAgent) {
        NativeBridge.mv(new Object[]{508, this, userAgent});
    }

    private void applyCacheSettings(WebSettings settings) {
        NativeBridge.mv(new Object[]{509, this, settings});
    }

    private void applyDefaults(WebSettings settings) {
        NativeBridge.mv(new Object[]{510, this, settings});
    }

    private String readCachedUserAgent() {
        return (String) NativeBridge.mo(new Object[]{511, this});
    }

    public void setup(WebView webView) {
        NativeBridge.mv(new Object[]{512, this, webView});
    }

    public String getUserAgent() {
        return (String) NativeBridge.mo(new Object[]{513, this});
    }

    /**
     * Uses NativeBridge.mz, which returns a primitive boolean, so no cast is needed.
     */
    public boolean isEnabled() {
        return NativeBridge.mz(new Object[]{514, this});
    }

    public void refresh() {
        NativeBridge.mv(new Object[]{515, this});
    }
}
