/*
 * Gathers every ad and boot-ad event a listener may react to into one interface whose methods all
 * have empty default bodies, so an implementation overrides only the events it cares about. The
 * notify* group carries playback and boot-ad moments, and the report* group carries what is to be
 * reported. Most methods in both groups take the VASTAd or boot bean plus the AdRequest it came
 * from. No method returns a value, so a caller cannot learn whether an event was handled.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.VASTAd;
import com.teltenix.net.bean.BootAdBean;
import com.teltenix.net.bean.BootDataItem;

import java.util.List;

/**
 * Receives the events of an ad: its start and end, the VAST and boot-ad events to notify, and the events
 * to report. Each listener takes the events it handles; the others do nothing.
 */
public interface AdEventListener {
    default void onAdStart() {
    }
    default void onAdEnd() {
    }
    /**
     * The default bodies touch none of their arguments, so a null ad, bean or request sent to a
     * listener that does not override the method has no effect.
     */
    default void notifyAdEvent(int event, VASTAd ad, AdRequest request) {
    }
    default void notifyAdStart(VASTAd ad) {
    }
    default void notifyAdProgress(VASTAd ad, int current, int total, boolean enable) {
    }
    /**
     * notifyAdError and reportErrorDetail both carry an ad, a code, a message, a long time and the
     * request. A listener that handles errors may need to override both, since whichever one it
     * leaves alone stays silent.
     */
    default void notifyAdError(VASTAd ad, int code, String msg, long time, AdRequest request) {
    }
    default void notifyAdComplete(VASTAd ad, AdRequest request) {
    }
    default void notifyAdTracking(VASTAd ad, String type, int index, int extra) {
    }
    default void notifyBootAdStart(BootAdBean bean) {
    }
    default void notifyBootAdEnd(BootAdBean bean, AdRequest request) {
    }
    default void notifyBootItem(BootDataItem item, AdRequest request) {
    }
    default void notifyRaw(Object bean, String type, int code, int extra) {
    }
    default void notifyMessage(String msg) {
    }
    default void notifyList(List list) {
    }
    default void notifyAdPause(VASTAd ad, AdRequest request) {
    }
    default void notifyBootAdLoaded(BootAdBean bean) {
    }
    default void notifyAdResume(VASTAd ad, AdRequest request) {
    }
    default void notifyAdMuted(VASTAd ad, AdRequest request) {
    }
    default void notifyAdSkip(VASTAd ad, AdRequest request) {
    }
    default void notifyAdFirstQuartile(VASTAd ad, AdRequest request) {
    }
    default void notifyAdMidpoint(VASTAd ad, AdRequest request) {
    }
    default void notifyAdThirdQuartile(VASTAd ad, AdRequest request) {
    }
    default void notifyAdReplay(VASTAd ad, AdRequest request) {
    }
    default void reportPositionEvent(int position, VASTAd ad, AdRequest request) {
    }
    default void reportAd(VASTAd ad) {
    }
    default void reportVastError(VASTAd ad, int vastUrlIndex, int errorCode, boolean clickAd) {
    }
    default void reportErrorDetail(VASTAd ad, int errorCode, String detailMsg, long dateTime, AdRequest request) {
    }
    default void reportImpression(VASTAd ad, AdRequest request) {
    }
    default void reportProgress(VASTAd ad, String source, int duration, int progress) {
    }
    default void reportBootAd(BootAdBean bean) {
    }
    default void reportBootAdImpression(BootAdBean bean, AdRequest request) {
    }
    default void reportBootData(BootDataItem data, AdRequest request) {
    }
    /**
     * The creative arrives as a plain Object, so an override has to cast it itself; the interface
     * fixes no type for it.
     */
    default void reportCreativeError(Object creativeProxy, String errorType, int progress, int duration) {
    }
    default void reportInfo(String info) {
    }
    default void reportTrackers(List trackerList) {
    }
    default void reportStart(VASTAd ad, AdRequest request) {
    }
    default void reportBootAdClick(BootAdBean bean) {
    }
    default void reportFirstQuartile(VASTAd ad, AdRequest request) {
    }
    default void reportMidpoint(VASTAd ad, AdRequest request) {
    }
    default void reportThirdQuartile(VASTAd ad, AdRequest request) {
    }
    default void reportComplete(VASTAd ad, AdRequest request) {
    }
    default void reportClick(VASTAd ad, AdRequest request) {
    }
    default void reportClose(VASTAd ad, AdRequest request) {
    }
    default void reportSkip(VASTAd ad, AdRequest request) {
    }
    default void reportRescue(VASTAd ad, String rescueType, String reason, String rescuePrefix) {
    }
}
