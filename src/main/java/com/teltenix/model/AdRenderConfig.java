/*
 * Carries settings for showing an ad: a renderer, a view container, size, position, label, error
 * text and a retry count. Most setters return AdRenderConfig for chaining, but setErrorText and
 * setHeight return void, so a chain stops at those two. Every body is run by NativeBridge from an
 * array of its index, the receiver and any argument.
 */
package com.teltenix.model;

import com.teltenix.platform.view.AdViewState;
import com.cyvenor.mi.ad.AdRequest2;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are executed by NativeBridge, selected by the method index.
public class AdRenderConfig {
    /**
     * Package-private fields, so classes in com.teltenix.model can reach them without the bridge.
     */
    AdRequest2 renderer;
    AdViewState container;
    /**
     * Start values are null error text and zero retries; width, height and position take Java's
     * default of zero until set.
     */
    String errorText = null;
    int retryCount = 0;

    int width;
    int height;
    int position;
    String label;

    public AdRenderConfig setPosition(int position) {
        return (AdRenderConfig) NativeBridge.mo(new Object[]{8031, this, position});
    }

    public AdRenderConfig setContainer(AdViewState container) {
        return (AdRenderConfig) NativeBridge.mo(new Object[]{8032, this, container});
    }


    /**
     * The renderer type is AdRequest2, the same type AdSessionState keeps as its renderer.
     */
    public AdRenderConfig setRenderer(AdRequest2 renderer) {
        return (AdRenderConfig) NativeBridge.mo(new Object[]{8033, this, renderer});
    }

    public AdRenderConfig setLabel(String label) {
        return (AdRenderConfig) NativeBridge.mo(new Object[]{8034, this, label});
    }


    public AdRequest2 getRenderer() {
        return (AdRequest2) NativeBridge.mo(new Object[]{8035, this});
    }

    public AdRenderConfig setRetryCount(int retryCount) {
        return (AdRenderConfig) NativeBridge.mo(new Object[]{8036, this, retryCount});
    }

    public AdViewState getContainer() {
        return (AdViewState) NativeBridge.mo(new Object[]{8037, this});
    }

    public void setErrorText(String errorText) {
        NativeBridge.mv(new Object[]{8038, this, errorText});
    }

    /**
     * Getters for the int fields come from mi with no cast, while object getters such as
     * getRenderer cast the result of mo.
     */
    public int getWidth() {
        return NativeBridge.mi(new Object[]{8039, this});
    }

    public AdRenderConfig setWidth(int width) {
        return (AdRenderConfig) NativeBridge.mo(new Object[]{8040, this, width});
    }

    public int getHeight() {
        return NativeBridge.mi(new Object[]{8041, this});
    }

    public void setHeight(int height) {
        NativeBridge.mv(new Object[]{8042, this, height});
    }

    public int getPosition() {
        return NativeBridge.mi(new Object[]{8043, this});
    }

    public String getLabel() {
        return (String) NativeBridge.mo(new Object[]{8044, this});
    }

    public String getErrorText() {
        return (String) NativeBridge.mo(new Object[]{8045, this});
    }

    public int getRetryCount() {
        return NativeBridge.mi(new Object[]{8046, this});
    }
}
