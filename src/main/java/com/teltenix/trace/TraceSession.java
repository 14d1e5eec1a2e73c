/*
 * A process-wide record of one boot-ad display, keeping the ad id and the start, end, last-show
 * and duration times in volatile fields so that a write on one thread is seen by readers on
 * others. Callers set the id and times, mark start and end or pass a BootAdBean to startBootAd and
 * finishBootAd, and then call report. All of these calls, and the singleton lookups, run in native
 * code.
 */
package com.teltenix.trace;

import com.teltenix.net.bean.BootAdBean;
import com.cyvenor.nativebridge.NativeBridge;

public class TraceSession {
    private volatile String adId;
    private volatile long duration;
    private volatile long endTime;
    private volatile long lastShowTime;
    private volatile long startTime;

    private static class SingletonHolder {
        /**
         * Holder idiom: INSTANCE is created only when SingletonHolder is first initialized, which
         * the JVM does once and in a thread-safe way.
         */
        private static final TraceSession INSTANCE = new TraceSession();

        static TraceSession access$21500() {
            return (TraceSession) NativeBridge.mo(new Object[]{2017});
        }
    }

    public static TraceSession getInstance() {
        return (TraceSession) NativeBridge.mo(new Object[]{6907});
    }

    private boolean checkBootAd(BootAdBean bootAdBean) {
        return NativeBridge.mz(new Object[]{6908, this, bootAdBean});
    }

    private void reset() {
        NativeBridge.mv(new Object[]{6909, this});
    }

    public void setStartTime(long time) {
        NativeBridge.mv(new Object[]{6910, this, Long.valueOf(time)});
    }

    public void startBootAd(BootAdBean bootAdBean) {
        NativeBridge.mv(new Object[]{6911, this, bootAdBean});
    }

    public void finishBootAd(BootAdBean bootAdBean, boolean flag) {
        NativeBridge.mv(new Object[]{6912, this, bootAdBean, Boolean.valueOf(flag)});
    }

    public void setAdId(String str) {
        NativeBridge.mv(new Object[]{6913, this, str});
    }

    public void markStart() {
        NativeBridge.mv(new Object[]{6914, this});
    }

    public void setEndTime(long time) {
        NativeBridge.mv(new Object[]{6915, this, Long.valueOf(time)});
    }

    public void markEnd() {
        NativeBridge.mv(new Object[]{6916, this});
    }

    public void report() {
        NativeBridge.mv(new Object[]{6917, this});
    }
}
