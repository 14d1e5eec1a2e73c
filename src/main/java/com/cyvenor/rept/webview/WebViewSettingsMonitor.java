/*
 * A second singleton with the same fields as WebViewSettingsManager apart from the channel string.
 * It forwards its work to NativeBridge under ids 328 to 335, plus 2129 for the preference
 * callback. It has no public method that accepts a WebView, so callers can only read its user
 * agent and enabled flag.
 */
package com.cyvenor.rept.webview;

import android.content.SharedPreferences;
import android.webkit.WebSettings;

import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

// Method bodies are executed by NativeBridge, selected by a numeric id.
public class WebViewSettingsMonitor {

    /**
     * Built when the class loads. getInstance still fetches the instance from NativeBridge id 328
     * instead of returning this field.
     */
    private static WebViewSettingsMonitor INSTANCE = new WebViewSettingsMonitor();
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
    private LinkedList<WeakReference<WebSettings>> trackedSettings;
    private String userAgent;

    private WebViewSettingsMonitor() {
        WebViewSettingsMonitor monitor = this;
        // The anonymous listener passes itself, not the monitor, as the second array element to id
        // 2129.
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                NativeBridge.mv(new Object[]{2129, this, prefs, key});
            }
        };
        // Starts empty. Entries are WeakReferences, so tracked settings can be collected while
        // still listed.
        trackedSettings = new LinkedList<>();
    }

    public static WebViewSettingsMonitor getInstance() {
        return (WebViewSettingsMonitor) NativeBridge.mo(new Object[]{328});
    }

    private void applySettings(WebSettings settings) {
        NativeBridge.mv(new Object[]{329, this, settings});
    }

    private void applyUserAgent(WebSettings settings, String userAgent) {
        NativeBridge.mv(new Object[]{330, this, settings, userAgent});
    }

    private void storeUserAgent(String userAgent) {
        NativeBridge.mv(new Object[]{332, this, userAgent});
    }

    private void applyCacheSettings(WebSettings settings) {
        NativeBridge.mv(new Object[]{333, this, settings});
    }

    /**
     * Returns the bridge result cast to String. A null result passes through unchanged.
     */
    public String getUserAgent() {
        return (String) NativeBridge.mo(new Object[]{334, this});
    }

    /**
     * NativeBridge.mz returns a primitive boolean directly, so no cast or unboxing happens here.
     */
    public boolean isEnabled() {
        return NativeBridge.mz(new Object[]{335, this});
    }
}
