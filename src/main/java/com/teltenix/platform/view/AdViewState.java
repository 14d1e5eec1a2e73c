/*
 * Holds the display state of one floating ad: type, ratio, priority, duration, visibility and
 * playback flags, timing and URLs. The constructors set fields directly in Java. Every accessor
 * and action method instead passes this instance, plus any argument, to a NativeBridge entry point
 * chosen by return type (mv void, mz boolean, mi int, mf float, mj long, mo object), each under
 * its own integer key. None of those methods reads or writes a field in Java, so the public fields
 * and the methods reach this object by two separate routes.
 */
package com.teltenix.platform.view;

import com.teltenix.model.VASTFloatAd;
import com.cyvenor.mi.ad.FloatAdView;
import com.cyvenor.nativebridge.NativeBridge;

public class AdViewState {

    /**
     * Any caller can read or write these public fields directly, without going through the bridged
     * setters below.
     */
    public int adType;
    public float ratio;
    public int priority;
    public int duration;
    private int progress;
    public boolean shown;
    public boolean loaded;
    public int playCount;
    public boolean muted;
    public int errorCode;
    public boolean hidden;
    public boolean enabled;
    public int position;
    public boolean skipped;
    public int retryCount;
    public boolean closed = false;
    private FloatAdView adSource;
    private String adId;
    public int state = 0;
    public long timestamp = 0;
    public boolean clickable;
    public String imageUrl;
    public String clickUrl;
    public int width;
    public int height;
    public boolean paused;
    public String pageUrl;
    /**
     * Only the first constructor sets this, copying the ratio argument, so it keeps the starting
     * ratio even after the public ratio field is changed.
     */
    public float originalRatio;
    public long startTime;
    public long endTime;
    /**
     * Only the long-taking constructor writes this, and only when adType is 9; in every other case
     * it stays 0.
     */
    public long durationMs;

    private String coverUrl;
    public int index;
    public VASTFloatAd floatAd;

    /**
     * Sets the flags to their starting values. Of all the boolean fields, enabled is the only one
     * that starts true, and playCount and errorCode start at 0.
     */
    public AdViewState(int adType, float ratio, int priority, int duration) {
        this.adType = adType;
        this.ratio = ratio;
        this.priority = priority;
        this.duration = duration;
        this.shown = false;
        this.loaded = false;
        this.playCount = 0;
        this.muted = false;
        this.errorCode = 0;
        this.hidden = false;
        this.enabled = true;
        this.skipped = false;
        this.originalRatio = ratio;
    }

    /**
     * Java picks this overload whenever the second argument is an int or a long, because long
     * widens to float and so is the more specific parameter type. For example, new AdViewState(9,
     * 1500, 0, 0) lands here, giving a ratio of 1500.0f and a durationMs of 1500.
     */
    public AdViewState(int adType, long durationMs, int priority, int duration) {
        // The cast to float loses precision above 2^24: a durationMs of 16777217 becomes a ratio
        // of 16777216.0f, so durationMs is the only field that keeps the exact value.
        this(adType, (float) durationMs, priority, duration);
        // type 9 also keeps the exact long value
        if (9 == adType) {
            this.durationMs = durationMs;
        }
    }

    /**
     * Hands only this instance to NativeBridge.mv and touches none of the fields in Java, so what
     * reset changes depends wholly on that call.
     */
    public void reset() {
        NativeBridge.mv(new Object[]{4028, this});
    }

    /**
     * Check if ad type matches
     */
    public boolean matchesType(int adType) {
        // This query and the other boolean queries return whatever NativeBridge.mz yields for this
        // instance and argument; no public field is compared in Java.
        return NativeBridge.mz(new Object[]{4058, this, adType});
    }

    /**
     * Check if state matches
     */
    public boolean checkState(int expectedState) {
        return NativeBridge.mz(new Object[]{4056, this, expectedState});
    }

    /**
     * Record exposure time
     */
    public void recordExposure() {
        NativeBridge.mv(new Object[]{4046, this});
    }

    public boolean isEnabled() {
        return NativeBridge.mz(new Object[]{4061, this});
    }

    public int getPriority() {
        return NativeBridge.mi(new Object[]{4068, this});
    }

    public float getRatio() {
        // Returns NativeBridge.mf's float without reading the ratio field in Java, so a direct
        // write to ratio and this getter are not tied together here.
        return NativeBridge.mf(new Object[]{4069, this});
    }

    public AdViewState withAdType(int adType) {
        // The result is cast to AdViewState, so a returned object of any other type throws
        // ClassCastException. Whether it is this instance or a copy is decided by the bridge; the
        // same holds for withPriority and withPosition.
        return (AdViewState) NativeBridge.mo(new Object[]{4032, this, adType});
    }

    public boolean isLoaded() {
        return NativeBridge.mz(new Object[]{4054, this});
    }

    public void setLoaded(boolean loaded) {
        NativeBridge.mv(new Object[]{4045, this, loaded});
    }

    public boolean isRetryable() {
        return NativeBridge.mz(new Object[]{4067, this});
    }

    public boolean isShown() {
        return NativeBridge.mz(new Object[]{4055, this});
    }

    public void setShown(boolean shown) {
        NativeBridge.mv(new Object[]{4036, this, shown});
    }

    public void hide() {
        NativeBridge.mv(new Object[]{4057, this});
    }

    public void clear() {
        NativeBridge.mv(new Object[]{4059, this});
    }

    public void show() {
        NativeBridge.mv(new Object[]{4051, this});
    }

    public boolean isHidden() {
        return NativeBridge.mz(new Object[]{4065, this});
    }

    public boolean isClosed() {
        return NativeBridge.mz(new Object[]{4050, this});
    }

    public void setState(int state) {
        NativeBridge.mv(new Object[]{4049, this, state});
    }

    public long getTimestamp() {
        return NativeBridge.mj(new Object[]{4063, this});
    }

    public String getImageUrl() {
        return (String) NativeBridge.mo(new Object[]{4044, this});
    }

    public String getClickUrl() {
        return (String) NativeBridge.mo(new Object[]{4030, this});
    }

    public void setClickUrl(String clickUrl) {
        NativeBridge.mv(new Object[]{4041, this, clickUrl});
    }

    public int getWidth() {
        return NativeBridge.mi(new Object[]{4074, this});
    }

    public int getHeight() {
        return NativeBridge.mi(new Object[]{4075, this});
    }

    public int getDuration() {
        return NativeBridge.mi(new Object[]{4072, this});
    }

    public void setDuration(int duration) {
        NativeBridge.mv(new Object[]{4052, this, duration});
    }

    public boolean isPaused() {
        return NativeBridge.mz(new Object[]{4073, this});
    }

    public void setPaused(boolean paused) {
        NativeBridge.mv(new Object[]{4042, this, paused});
    }

    public long getStartTime() {
        return NativeBridge.mj(new Object[]{4070, this});
    }

    public void setStartTime(long startTime) {
        NativeBridge.mv(new Object[]{4033, this, startTime});
    }

    public long getEndTime() {
        return NativeBridge.mj(new Object[]{4029, this});
    }

    public void setEndTime(long endTime) {
        NativeBridge.mv(new Object[]{4040, this, endTime});
    }

    public AdViewState withPriority(int priority) {
        return (AdViewState) NativeBridge.mo(new Object[]{4039, this, priority});
    }

    public AdViewState withPosition(int position) {
        return (AdViewState) NativeBridge.mo(new Object[]{4043, this, position});
    }

    public int getPosition() {
        return NativeBridge.mi(new Object[]{4031, this});
    }

    public void setAdId(String adId) {
        NativeBridge.mv(new Object[]{4035, this, adId});
    }

    public void setRetryCount(int retryCount) {
        NativeBridge.mv(new Object[]{4047, this, retryCount});
    }

    public boolean isSkipped() {
        return NativeBridge.mz(new Object[]{4066, this});
    }

    public void setErrorCode(int errorCode) {
        NativeBridge.mv(new Object[]{4053, this, errorCode});
    }

    public boolean isMuted() {
        return NativeBridge.mz(new Object[]{4064, this});
    }

    public void setMuted(boolean muted) {
        NativeBridge.mv(new Object[]{4048, this, muted});
    }

    public void setPlayCount(int playCount) {
        NativeBridge.mv(new Object[]{4060, this, playCount});
    }

    public boolean isReady() {
        return NativeBridge.mz(new Object[]{4037, this});
    }

    public boolean isRatioValid() {
        return NativeBridge.mz(new Object[]{4062, this});
    }

    public FloatAdView getAdSource() {
        // The private adSource is assigned nowhere in Java; it is set and read only through these
        // bridged calls.
        return (FloatAdView) NativeBridge.mo(new Object[]{4077, this});
    }

    public void setAdSource(FloatAdView adSource) {
        NativeBridge.mv(new Object[]{4034, this, adSource});
    }

    public VASTFloatAd getFloatAd() {
        return (VASTFloatAd) NativeBridge.mo(new Object[]{4038, this});
    }

    public int getIndex() {
        return NativeBridge.mi(new Object[]{4076, this});
    }

    @Override
    public String toString() {
        // The cast to String lets a null result pass through as null.
        return (String) NativeBridge.mo(new Object[]{4071, this});
    }
}
