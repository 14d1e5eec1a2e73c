/*
 * Hosts a set of BaseAdView ad views for one presenter, with a current and a next view plus a
 * position index. It implements the listener interfaces of BaseAdView, AdEventNotifier and
 * ScreenModeManager, and every one of those callbacks, like each private step, is handed to
 * NativeBridge with this object and its arguments. Messages posted to its handler are delivered on
 * the main thread and also go to NativeBridge, with the handler as target. Only the constructor
 * does work in Java: it creates the handler, the request id and an empty history list, so these
 * exist before any callback can reach the object.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.teltenix.ads.api.AdPlayerBase;
import com.teltenix.model.AdSessionState;
import com.teltenix.model.VASTChannelAd;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

// Member bodies run in NativeBridge, selected by the leading method index.
public class AdContainerView extends AdPresenter implements BaseAdView.Listener, AdEventNotifier.Listener, ScreenModeManager.ScreenModeListener {

    /**
     * Handler tied to the main looper, so handleMessage runs on the main thread whichever thread
     * posts the message. It refers to the view only through a WeakReference, so a message waiting
     * in the queue does not by itself keep the view reachable.
     */
    private static class WeakHandler extends Handler {

        WeakReference<AdContainerView> viewRef;

        public WeakHandler(AdContainerView v) {
            super(Looper.getMainLooper());
            this.viewRef = new WeakReference<>(v);
        }

        @Override
        public void handleMessage(Message msg) {
            // Passes the handler rather than the view, so the view is reachable only through
            // viewRef, whose get() returns null once the view has been collected.
            NativeBridge.mv(new Object[]{8023, this, msg});
        }
    }

    private String tag;
    private List<BaseAdView> containers;
    private BaseAdView currentView;
    private BaseAdView nextView;
    private int index = 0;
    private boolean paused = false;
    private WeakHandler handler;
    private boolean autoPlay = true;
    private ArrayList<String> history;

    public AdContainerView(Context context) {
        super(context);
        // Made here rather than lazily, so handler is non-null for the whole life of the instance.
        this.handler = new WeakHandler(this);
        // Inherited field set from this object's hashCode, for example a hash of 305419896 gives
        // the id "305419896"; nothing here makes it unique across instances.
        this.requestId = String.valueOf(this.hashCode());
        // A fresh list per instance, so two containers never share history.
        this.history = new ArrayList<>();
    }

    private VASTChannelAd pickChannelAd(List list) {
        // The cast is checked only at run time: a non-VASTChannelAd result throws
        // ClassCastException here, while null passes through unchanged.
        return (VASTChannelAd) NativeBridge.mo(new Object[]{710, this, list});
    }

    private void releaseViews(int msgType) {
        // The int is boxed to an Integer inside the Object array, as are the boolean and int
        // arguments of the methods below.
        NativeBridge.mv(new Object[]{711, this, msgType});
    }

    private void applyConfig(AdViewConfig config) {
        NativeBridge.mv(new Object[]{712, this, config});
    }

    private void updateConfig(AdViewConfig config) {
        NativeBridge.mv(new Object[]{713, this, config});
    }

    private void cleanup() {
        NativeBridge.mv(new Object[]{714, this});
    }

    private void clearNextView() {
        NativeBridge.mv(new Object[]{715, this});
    }

    @Override
    public void onStart() {
        // The no-argument onStart goes to 716, while the overload taking EventData goes to 721;
        // the compiler picks between them by argument list.
        NativeBridge.mv(new Object[]{716, this});
    }

    @Override
    public void onStateChanged(int state) {
        // Fulfils BaseAdView.Listener.onStateChanged, so a BaseAdView can report a state value
        // straight to this container.
        NativeBridge.mv(new Object[]{717, this, state});
    }

    @Override
    public void attachTo(ViewGroup parent) {
        NativeBridge.mv(new Object[]{718, this, parent});
    }

    @Override
    protected void onAdReady(AdSessionState state) {
        NativeBridge.mv(new Object[]{719, this, state});
    }
    @Override
    public void onConfigSet(AdViewConfig config) {
        NativeBridge.mv(new Object[]{720, this, config});
    }

    @Override
    public void onStart(AdEventNotifier.EventData data) {
        NativeBridge.mv(new Object[]{721, this, data});
    }
    @Override
    public void onScreenModeChanged(String screenMode) {
        NativeBridge.mv(new Object[]{722, this, screenMode});
    }
    @Override
    public void onResult(boolean succ, int errorCode) {
        // Part of BaseAdView.Listener; succ and errorCode enter the array in that order as Boolean
        // and Integer.
        NativeBridge.mv(new Object[]{723, this, succ, errorCode});
    }

    @Override
    public void onBidResult(boolean result, BidResult bid) {
        NativeBridge.mv(new Object[]{724, this, result, bid});
    }

    @Override
    public void onShown() {
        NativeBridge.mv(new Object[]{725, this});
    }
    @Override
    public void onStop() {
        NativeBridge.mv(new Object[]{726, this});
    }

    @Override
    public void onPause(AdEventNotifier.EventData paramListener) {
        NativeBridge.mv(new Object[]{727, this, paramListener});
    }

    @Override
    public AdPlayerBase getAdPlayer() {
        // BaseAdView.Listener method that hands back a player object; the cast throws
        // ClassCastException on a wrong type and lets null through.
        return (AdPlayerBase) NativeBridge.mo(new Object[]{728, this});
    }

    @Override
    public void onDestroy() {
        NativeBridge.mv(new Object[]{729, this});
    }
    @Override
    public void onEnd(AdEventNotifier.EventData data) {
        NativeBridge.mv(new Object[]{730, this, data});
    }

    @Override
    public void onResume() {
        NativeBridge.mv(new Object[]{731, this});
    }
    @Override
    public void onError() {
        NativeBridge.mv(new Object[]{732, this});
    }

    @Override
    public AdViewConfig getAdViewConfig() {
        // Also required by BaseAdView.Listener; same cast rule as getAdPlayer.
        return (AdViewConfig) NativeBridge.mo(new Object[]{733, this});
    }
    @Override
    protected void onTimeout() {
        NativeBridge.mv(new Object[]{734, this});
    }

    public void onLayoutChanged() {
        NativeBridge.mv(new Object[]{735, this});
    }

}
