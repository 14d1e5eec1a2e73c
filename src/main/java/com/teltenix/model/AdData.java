/*
 * Holds one ad's text, media and link fields plus lists of tracking addresses, and exposes them
 * through accessors whose bodies all run in NativeBridge. Each method builds an Object array
 * holding its own index, the receiver and any arguments. It then calls the bridge entry that
 * matches its return type: mv for void, mo for objects (cast here), mi for int, mj for long and mz
 * for boolean. The fields are public, yet no Java code in this class reads or writes them.
 */
package com.teltenix.model;

import com.teltenix.net.bean.BootDataItem;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

// Method bodies are executed by NativeBridge, selected by the method index.
public class AdData<T> {
    public String title;
    public String adId;
    public String description;
    public String videoUrl;
    public String landingUrl;
    public String iconUrl;
    public String adType;
    public List<String> clickUrls;
    public List<String> impressionUrls;
    public List<String> trackingUrls;
    public List<String> errorUrls;
    public VASTAd vastAd;
    public int duration;

    /**
     * Typed by the class parameter T, while setExtra and getExtra take and return plain Object, so
     * callers get no compile-time check that the value is a T.
     */
    private T extra;

    private void setVastAd(VASTAd vastAd) {
        NativeBridge.mv(new Object[]{7986, this, vastAd});
    }

    /**
     * The boolean is boxed to Boolean in the argument array; the result is cast to the raw AdData
     * type, and an object of another type from the bridge would throw ClassCastException here.
     */
    public AdData bindVastAd(VASTAd vastAd, boolean isVMAP) {
        return (AdData) NativeBridge.mo(new Object[]{7987, this, vastAd, isVMAP});
    }

    public AdData fromBootData(BootDataItem bootDataItem) {
        return (AdData) NativeBridge.mo(new Object[]{7988, this, bootDataItem});
    }

    public AdData setExtra(Object extra) {
        return (AdData) NativeBridge.mo(new Object[]{7989, this, extra});
    }

    public AdData setExtraWithFlag(Object extra, boolean isVMAP) {
        return (AdData) NativeBridge.mo(new Object[]{7990, this, extra, isVMAP});
    }

    public String getAdId() {
        return (String) NativeBridge.mo(new Object[]{7991, this});
    }

    public void setAdId(String id) {
        NativeBridge.mv(new Object[]{7992, this, id});
    }

    public String getLandingUrl() {
        return (String) NativeBridge.mo(new Object[]{7993, this});
    }

    public void setLandingUrl(String landingUrl) {
        NativeBridge.mv(new Object[]{7994, this, landingUrl});
    }

    public String getIconUrl() {
        return (String) NativeBridge.mo(new Object[]{7995, this});
    }

    public List getTrackingUrls() {
        return (List) NativeBridge.mo(new Object[]{7996, this});
    }

    public String getDescription() {
        return (String) NativeBridge.mo(new Object[]{7997, this});
    }

    public List getClickUrls() {
        return (List) NativeBridge.mo(new Object[]{7998, this});
    }

    public String getAdType() {
        return (String) NativeBridge.mo(new Object[]{7999, this});
    }

    public Object getExtra() {
        return NativeBridge.mo(new Object[]{8000, this});
    }

    public List getImpressionUrls() {
        return (List) NativeBridge.mo(new Object[]{8001, this});
    }

    public String getVideoUrl() {
        return (String) NativeBridge.mo(new Object[]{8002, this});
    }

    public List getErrorUrls() {
        return (List) NativeBridge.mo(new Object[]{8003, this});
    }

    public String getTitle() {
        return (String) NativeBridge.mo(new Object[]{8004, this});
    }

    public int getDuration() {
        return NativeBridge.mi(new Object[]{8005, this});
    }

    /**
     * getTimeoutMillis, getRetryCount and isSkippable have no matching field in this class; what
     * they return rests wholly on the bridge for their index.
     */
    public long getTimeoutMillis() {
        return NativeBridge.mj(new Object[]{8006, this});
    }

    public int getRetryCount() {
        return NativeBridge.mi(new Object[]{8007, this});
    }

    public boolean isSkippable() {
        return NativeBridge.mz(new Object[]{8008, this});
    }
}
