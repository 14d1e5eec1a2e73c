/*
 * Corner-view renderer for VASTFloatAd data that keeps display state in a CornerState field, a
 * show counter and a duration. The time checks take the ad and a long time value. Every method
 * forwards to NativeBridge: mj returns the long show time, mz the boolean checks and mv the
 * actions. The static access$21500 takes the same AdSessionState argument as dispatchEvent, with
 * the view passed explicitly.
 */
package com.cyvenor.mi.ad;

import com.teltenix.model.AdSessionState;
import com.teltenix.model.VASTFloatAd;
import com.teltenix.platform.view.AdViewState;
import com.cyvenor.nativebridge.NativeBridge;

public class CornerAdView extends AdRenderer2<VASTFloatAd>{

    private AdRequest2 callback;

    /**
     * Has no initializer, so it starts null rather than Idle until something assigns it.
     */
    protected CornerState state;
    /**
     * Begins at 0 for each new view; it is protected, so subclasses in the package can read or
     * change it.
     */
    protected int showCount = 0;
    private CornerListener cornerListener;
    private AdViewState view;
    private int duration = 0;
    public CornerAdView() {
        this("Corner");
    }

    public CornerAdView(String pageId) {
        super(pageId);
    }

    /**
     * NativeBridge.mj yields a primitive long, so unlike the mo-based getters there is no null
     * case.
     */
    private long getShowTime() {
        return NativeBridge.mj(new Object[]{5624, this});
    }

    private void dispatchEvent(AdSessionState ad) {
        NativeBridge.mv(new Object[]{5625, this, ad});
    }

    static void access$21500(CornerAdView cornerAdView, AdSessionState ad) {
        NativeBridge.mv(new Object[]{5626, cornerAdView, ad});
    }

    /**
     * The long time is boxed into the argument array after the ad; canShow passes its arguments in
     * the same order.
     */
    private boolean isTimeUp(VASTFloatAd data, long time) {
        return NativeBridge.mz(new Object[]{5627, this, data, time});
    }

    private boolean canShow(VASTFloatAd data, long time) {
        return NativeBridge.mz(new Object[]{5628, this, data, time});
    }

    private void startShow(VASTFloatAd data) {
        NativeBridge.mv(new Object[]{5629, this, data});
    }

    private boolean shouldClose(VASTFloatAd data) {
        return NativeBridge.mz(new Object[]{5630, this, data});
    }

    private boolean isShowing() {
        return NativeBridge.mz(new Object[]{5631, this});
    }

    /**
     * Counterpart of getShowTime; the value is boxed to a Long for the bridge call.
     */
    public void setShowTime(long showTime) {
        NativeBridge.mv(new Object[]{5632, this, showTime});
    }

    public void setAdModel(AdViewState adModel) {
        NativeBridge.mv(new Object[]{5633, this, adModel});
    }

    public void setCallback(final AdRequest2 callback) {
        NativeBridge.mv(new Object[]{5634, this, callback});
    }

    @Override
    public void setData(Object data) {
        NativeBridge.mv(new Object[]{5635, this, data});
    }

    public boolean canDisplay(VASTFloatAd data) {
        return NativeBridge.mz(new Object[]{5636, this, data});
    }

    public void hide2() {
        NativeBridge.mv(new Object[]{5637, this});
    }

    /**
     * Overload that takes the ad directly; it is separate from any no-argument show inherited from
     * AdRenderer2.
     */
    public void show(final VASTFloatAd data) {
        NativeBridge.mv(new Object[]{5638, this, data});
    }

    @Override
    public boolean matches(Object data) {
        return NativeBridge.mz(new Object[]{5639, this, data});
    }

    @Override
    public void pause() {
        NativeBridge.mv(new Object[]{5640, this});
    }

    @Override
    public void start() {
        NativeBridge.mv(new Object[]{5641, this});
    }

    @Override
    public void replay() {
        NativeBridge.mv(new Object[]{5642, this});
    }

    @Override
    public void close() {
        NativeBridge.mv(new Object[]{5643, this});
    }

    @Override
    public void skip() {
        NativeBridge.mv(new Object[]{5644, this});
    }

    @Override
    public void unmute() {
        NativeBridge.mv(new Object[]{5645, this});
    }

    @Override
    public void reset() {
        NativeBridge.mv(new Object[]{5646, this});
    }

    @Override
    public boolean isPlaying() {
        return NativeBridge.mz(new Object[]{5647, this});
    }

    public boolean isHidden() {
        return NativeBridge.mz(new Object[]{5648, this});
    }


    /**
     * Display callbacks: shown and hidden receive the AdViewState involved, while dismiss takes no
     * argument.
     */
    public static interface CornerListener {

        public void onShown(AdViewState view);

        public void onHidden(AdViewState view);

        public void onDismiss();
    }

    /**
     * Constant names mix capitalisation (Idle, Closed and Dead against showing and hided), so name
     * lookups through valueOf must use that exact case.
     */
    public static enum CornerState {
        Idle,
        showing,
        Closed,
        Dead,
        hided;
    }

}
