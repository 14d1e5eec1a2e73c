/*
 * Models an ad request with fluent setters and getters. Every accessor sends this object, plus any
 * argument, to NativeBridge under a literal code from 5462 to 5478, and none reads or writes the
 * private fields in Java. Setters typed to return AdRequest cast the bridge result. Chaining such
 * as setAppId(a).setSlotId(s) works only when that result is a non-null AdRequest.
 */
package com.cyvenor.mi.ad;

import com.renvivel.mgutil.ViewRect;
import com.cyvenor.nativebridge.NativeBridge;

public class AdRequest {

    private BidResult extraInfo;


    private ViewRect screenSize;

    private String appId;

    private String slotId;

    private String pageId;

    /**
     * Explicitly initialised to null. getToken obtains its value from the bridge under code 5471
     * rather than from this field.
     */
    private String token = null;

    private String sourceUrl;

    private String channelId;

    private String videoId;

    private boolean loaded = false;
    private String ext;
    private String userId;

    /**
     * If the cast result is null, the next call in a chain throws NullPointerException. If the
     * result is not an AdRequest, the cast throws ClassCastException.
     */
    public AdRequest setScreenSize(ViewRect screenSize) {
        return (AdRequest) NativeBridge.mo(new Object[]{5462, this, screenSize});
    }

    public AdRequest setAppId(String appId) {
        return (AdRequest) NativeBridge.mo(new Object[]{5463, this, appId});
    }

    public String getAppId() {
        return (String) NativeBridge.mo(new Object[]{5464, this});
    }

    /**
     * Unlike the other setters, this returns void, so it cannot sit in the middle of a chain.
     */
    public void setExtraInfo(BidResult bidResult) {
        NativeBridge.mv(new Object[]{5465, this, bidResult});
    }

    public ViewRect getScreenSize() {
        return (ViewRect) NativeBridge.mo(new Object[]{5466, this});
    }

    /**
     * setSlotId uses 5467, between getScreenSize at 5466 and setPageId at 5468, because codes
     * follow method order in this class.
     */
    public AdRequest setSlotId(String slotId) {
        return (AdRequest) NativeBridge.mo(new Object[]{5467, this, slotId});
    }

    public AdRequest setPageId(String pageId) {
        return (AdRequest) NativeBridge.mo(new Object[]{5468, this, pageId});
    }

    public String getPageId() {
        return (String) NativeBridge.mo(new Object[]{5469, this});
    }

    /**
     * The token argument may be null; it is placed into the array as given.
     */
    public AdRequest setToken(String token) {
        return (AdRequest) NativeBridge.mo(new Object[]{5470, this, token});
    }

    public String getToken() {
        return (String) NativeBridge.mo(new Object[]{5471, this});
    }

    public AdRequest setSourceUrl(String url) {
        return (AdRequest) NativeBridge.mo(new Object[]{5472, this, url});
    }

    public String getSourceUrl() {
        return (String) NativeBridge.mo(new Object[]{5473, this});
    }

    public AdRequest setChannelId(String id) {
        return (AdRequest) NativeBridge.mo(new Object[]{5474, this, id});
    }

    public String getChannelId() {
        return (String) NativeBridge.mo(new Object[]{5475, this});
    }

    public AdRequest setVideoId(String id) {
        return (AdRequest) NativeBridge.mo(new Object[]{5476, this, id});
    }

    public String getVideoId() {
        return (String) NativeBridge.mo(new Object[]{5477, this});
    }

    /**
     * Uses 5478, the last code of this class, paired with setExtraInfo at 5465.
     */
    public BidResult getExtraInfo() {
        return (BidResult) NativeBridge.mo(new Object[]{5478, this});
    }
}
