/*
 * Holds the host it was built with and a counter, and forwards every method other than the
 * constructor to NativeBridge. Each call passes an integer id first, then the instance, except in
 * the static getPlayPosition, and then the boxed arguments. The boolean checks go through mz and
 * the int results through mi. The view lookup goes through mo and the void calls through mv. No
 * decision logic runs in Java, so what each check tests and any order of calls among start, seek
 * and schedule are fixed by the bridge.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.AdSessionState;
import com.teltenix.model.VASTAd;
import com.teltenix.platform.view.AdViewState;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are dispatched through NativeBridge by numeric id.
public class AdPlayScheduler
{
    /**
     * Assigned only by the constructor and not read by any Java code in this class; the bridge
     * gets the instance and with it this field.
     */
    private AdHost host;
    /**
     * Starts at 0 and no Java code in this class changes it.
     */
    private int count = 0;

    public AdPlayScheduler(AdHost paramAdHost)
    {
        this.host = paramAdHost;
    }

    private boolean isIndexReached(long paramLong, AdViewState paramAdViewState, int paramInt)
    {
        // The time and index are boxed with valueOf because the bridge takes a single Object
        // array; the id always sits at position 0.
        return NativeBridge.mz(new Object[]{Integer.valueOf(3720), this, Long.valueOf(paramLong), paramAdViewState, Integer.valueOf(paramInt)});
    }

    private boolean isPlayable(VASTAd paramVASTAd, AdViewState paramAdViewState, long paramLong)
    {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3724), this, paramVASTAd, paramAdViewState, Long.valueOf(paramLong)});
    }

    private boolean isStageReady(int paramInt)
    {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3718), this, Integer.valueOf(paramInt)});
    }

    private boolean isTimeReached(long paramLong, AdViewState paramAdViewState)
    {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3719), this, Long.valueOf(paramLong), paramAdViewState});
    }

    private boolean isViewAttached(AdViewState paramAdViewState)
    {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3721), this, paramAdViewState});
    }

    private boolean isViewReady(AdViewState paramAdViewState)
    {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3725), this, paramAdViewState});
    }

    /**
     * Static, so unlike the other calls the array carries no instance: only the id, the ad, the
     * view state and the boxed long.
     */
    public static int getPlayPosition(VASTAd paramVASTAd, AdViewState paramAdViewState, long paramLong)
    {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3717), paramVASTAd, paramAdViewState, Long.valueOf(paramLong)});
    }

    private AdViewState findViewAt(long paramLong, AdSessionState paramAdSessionState)
    {
        // The bridge returns Object; a null result passes the cast unchanged, while any
        // non-AdViewState value would throw ClassCastException here.
        return (AdViewState) NativeBridge.mo(new Object[]{Integer.valueOf(3723), this, Long.valueOf(paramLong), paramAdSessionState});
    }

    /**
     * Returns whatever int the bridge yields; the count field is not read in Java to produce it.
     */
    private int getRetryCount()
    {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3722), this});
    }

    public void seek(long paramLong, AdSessionState paramAdSessionState)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3727), this, Long.valueOf(paramLong), paramAdSessionState});
    }

    public void start()
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3726), this});
    }

    /**
     * The delay is boxed as a Long next to the view state before dispatch.
     */
    public void schedule(AdViewState view, long delay)
    {
        NativeBridge.mv(new Object[]{Integer.valueOf(3728), this, view, Long.valueOf(delay)});
    }
}
