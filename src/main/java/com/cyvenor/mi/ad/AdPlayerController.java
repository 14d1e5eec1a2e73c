/*
 * Drives ad playback: it extends FloatAdRenderer and implements ticker, host, event-notifier,
 * corner-view and view callbacks. Apart from the constructor, every method body packs this and its
 * arguments into an Object[] with its own integer id for NativeBridge, using mv for void, mz for
 * boolean, mi for int and mo for object results. The constructor fixes the setup order, and the
 * AdPlayerController$N listener classes each keep a reference back to one controller.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.renvivel.mgutil.Ticker;
import com.teltenix.model.VASTAd;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

public class AdPlayerController extends FloatAdRenderer implements Ticker.TickListener, AdHost, AdEventNotifier.EventCallback, CornerAdView.CornerListener, AdViewCallback {
    private com.teltenix.ads.api.AdVideoController playerView;
    /**
     * Weak, so holding the container does not keep the ViewGroup alive; get() returns null once it
     * is collected, so readers must handle null.
     */
    private WeakReference<ViewGroup> containerRef;

    private AdPlayScheduler adContainer;
    /**
     * Package-private, so other classes in com.cyvenor.mi.ad, such as the AdPlayerController$N
     * listeners, can read and write it directly.
     */
    List<VASTAd> ads;
    /**
     * Package-private like ads, so the listener classes in this package can reach it without
     * accessors.
     */
    com.teltenix.model.AdSessionState pendingAd;
    protected PasterAdView pasterView;
    /**
     * These counters and flags begin at false, 0 or 0L, and state begins at Idle; the initializers
     * run after the FloatAdRenderer constructor returns and before the constructor body.
     */
    private boolean started = false;
    private int skipCount = 0;
    private int playCount = 0;
    private int errorCount = 0;
    private int retryCount = 0;
    private PlayState state = PlayState.Idle;
    private boolean fullscreen = false;
    private int progressSec = 0;
    private long startTime = 0L;
    private int clickCount = 0;
    /**
     * No initializer, so it stays null until something assigns it.
     */
    private HashMap<String, com.teltenix.model.AdSessionState> adsByKey;
    private boolean playing;
    private com.teltenix.model.ReportTimer adInfo;
    protected PauseAdView renderer;
    private PrepareAdView overlay = null;
    /**
     * The only boolean field here that starts true; every other flag starts false.
     */
    private boolean autoPlay = true;
    private boolean visible = false;
    private com.teltenix.platform.view.AdViewState adView;
    private int frameCount = 0;
    /**
     * Starts at 1.0f rather than the float default of 0.
     */
    private float speed = 1.0f;
    private boolean muted = false;
    private long lastTickTime = 0L;
    /**
     * No initializer, so it starts at 0.
     */
    private int adIndex;
    private boolean ready = false;
    protected AdPresenter adLoader;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whatever
     * thread posts it; final and built during field initialization.
     */
    protected final Handler mainHandler = new Handler(
        Looper.getMainLooper());
    private com.teltenix.model.AdSessionState currentAd;
    boolean attached = false;
    protected Ticker ticker;
    protected com.teltenix.model.AdSessionState primaryAd;
    protected AdContainer adConfig;
    /**
     * Weak so the controller does not keep an Activity context alive; get() may return null later.
     */
    protected WeakReference<Context> contextRef;

    /**
     * Step order matters here because each bridge call sees the fields set so far.
     */
    public AdPlayerController(Context context, com.teltenix.model.AdSessionState primaryAd, AdContainer config, AdStateListener stateListener, AdPlayerConfig playerConfig) {
        super(playerConfig, stateListener);
        contextRef = new WeakReference<>(context);
        adConfig = config;
        // Runs while ticker and primaryAd are still null; moving it below the next two lines
        // changes what it observes.
        initialize();
        // Created with 100L, replacing anything initialize() may have put in ticker.
        ticker = new Ticker(100L);
        this.primaryAd = primaryAd;
        // Receives the same config already stored in adConfig, and runs last, when ticker and
        // primaryAd are set.
        setAdConfig(config);
    }

    /**
     * Public teardown, separate from onDestroy and release; each sends a different id, so the
     * method a caller picks decides which native routine runs.
     */
    public void destroy() {
        NativeBridge.mv(new Object[]{1656, this});
    }


    /**
     * Private helpers from here through initState have no Java logic beyond building the Object[];
     * the void ones use mv, and isAdReady, canShowAd and isViewReady use mz.
     */
    private void resetProgress() {
        NativeBridge.mv(new Object[]{1573, this});
    }

    private void startPlayback() {
        NativeBridge.mv(new Object[]{1574, this});
    }

    private void pausePlayback() {
        NativeBridge.mv(new Object[]{1575, this});
    }

    private void resumePlayback() {
        NativeBridge.mv(new Object[]{1576, this});
    }

    private void stopPlayback() {
        NativeBridge.mv(new Object[]{1577, this});
    }

    private void releaseResources() {
        NativeBridge.mv(new Object[]{1578, this});
    }

    private void showOverlay() {
        NativeBridge.mv(new Object[]{1579, this});
    }

    private void hideOverlay() {
        NativeBridge.mv(new Object[]{1580, this});
    }

    private void reportImpression() {
        NativeBridge.mv(new Object[]{1581, this});
    }

    private void reportClick() {
        NativeBridge.mv(new Object[]{1582, this});
    }

    private void scheduleNextAd() {
        NativeBridge.mv(new Object[]{1583, this});
    }

    private void cancelScheduledAds() {
        NativeBridge.mv(new Object[]{1584, this});
    }

    private void updateProgress() {
        NativeBridge.mv(new Object[]{1585, this});
    }

    private void notifyAdStarted() {
        NativeBridge.mv(new Object[]{1586, this});
    }

    private void notifyAdFinished() {
        NativeBridge.mv(new Object[]{1587, this});
    }

    private void handleError() {
        NativeBridge.mv(new Object[]{1588, this});
    }

    private boolean isAdReady() {
        return NativeBridge.mz(new Object[]{1589, this});
    }

    private void clearPending() {
        NativeBridge.mv(new Object[]{1590, this});
    }

    private void bindContext(Context context) {
        NativeBridge.mv(new Object[]{1591, this, context});
    }

    private void applyVastAd(VASTAd ad) {
        NativeBridge.mv(new Object[]{1592, this, ad});
    }

    private void showAdAt(com.teltenix.platform.view.AdViewState view, int index) {
        NativeBridge.mv(new Object[]{1593, this, view, index});
    }

    private void attachAd(com.teltenix.platform.view.AdViewState view, com.teltenix.model.AdSessionState presenter) {
        NativeBridge.mv(new Object[]{1594, this, view, presenter});
    }

    private void setAdConfig(AdContainer config) {
        NativeBridge.mv(new Object[]{1595, this, config});
    }

    private void setPlaying(boolean flag) {
        NativeBridge.mv(new Object[]{1599, this, flag});
    }

    /**
     * The boolean, float and two ints are autoboxed into the array as Boolean, Float and Integer,
     * in this order after url.
     */
    private void applyPlayerState(boolean flag, String url, float ratio, int width, int height) {
        NativeBridge.mv(new Object[]{1600, this, flag, url, ratio, width, height});
    }

    private void onBufferUpdate(int percent) {
        NativeBridge.mv(new Object[]{1601, this, percent});
    }

    private void bindAd(com.teltenix.platform.view.AdViewState view, com.teltenix.model.AdSessionState presenter) {
        NativeBridge.mv(new Object[]{1602, this, view, presenter});
    }

    private void setFullscreen(boolean fullscreen) {
        NativeBridge.mv(new Object[]{1604, this, fullscreen});
    }

    private void renderAd(com.teltenix.platform.view.AdViewState view, com.teltenix.model.AdSessionState presenter) {
        NativeBridge.mv(new Object[]{1605, this, view, presenter});
    }

    private void attachView(com.teltenix.platform.view.AdViewState view) {
        NativeBridge.mv(new Object[]{1606, this, view});
    }

    private boolean canShowAd(com.teltenix.platform.view.AdViewState view) {
        return NativeBridge.mz(new Object[]{1607, this, view});
    }

    private void prepareView(com.teltenix.platform.view.AdViewState view) {
        NativeBridge.mv(new Object[]{1608, this, view});
    }

    /**
     * The result is cast to String: null passes through, and any other type throws
     * ClassCastException here.
     */
    private String resolveAdUrl(com.teltenix.platform.view.AdViewState view) {
        return (String) NativeBridge.mo(new Object[]{1609, this, view});
    }

    private boolean isViewReady(com.teltenix.platform.view.AdViewState view) {
        return NativeBridge.mz(new Object[]{1610, this, view});
    }

    private void detachView(com.teltenix.platform.view.AdViewState view) {
        NativeBridge.mv(new Object[]{1611, this, view});
    }

    private void hookTracking(com.teltenix.platform.view.AdViewState view) {
        NativeBridge.mv(new Object[]{1612, this, view});
    }

    private void clearView(com.teltenix.platform.view.AdViewState view) {
        NativeBridge.mv(new Object[]{1613, this, view});
    }



    private void initViews() {
        NativeBridge.mv(new Object[]{1614, this});
    }

    private void initListeners() {
        NativeBridge.mv(new Object[]{1615, this});
    }

    private void initTimers() {
        NativeBridge.mv(new Object[]{1616, this});
    }

    private void initState() {
        NativeBridge.mv(new Object[]{1617, this});
    }


    /**
     * index is boxed and passed without any range check on the Java side; the result is cast to
     * VASTAd.
     */
    public VASTAd getAd(int index) {
        return (VASTAd) NativeBridge.mo(new Object[]{1618, this, index});
    }

    @Override
    public void onPrepared() {
        NativeBridge.mv(new Object[]{1619, this});
    }

    /**
     * Overload chosen for exactly one trailing argument: onEvent(3, "x") comes here with id 1620,
     * because fixed-arity methods are matched before varargs ones.
     */
    @Override
    public void onEvent(int eventType, Object data) {
        NativeBridge.mv(new Object[]{1620, this, eventType, data});
    }

    public void setAdEnabled(int index, boolean enabled) {
        NativeBridge.mv(new Object[]{1621, this, index, enabled});
    }



    /**
     * onEvent(3) and onEvent(3, "x", "y") resolve here; onEvent(3, null) does too, since Object[]
     * is more specific than Object, so args is null then.
     */
    @Override
    public void onEvent(int eventType, Object... args) {
        // args is stored as one nested element, not spread out: onEvent(3, "a", "b") sends {1622,
        // this, 3, {"a", "b"}}, and onEvent(3) sends an empty array.
        NativeBridge.mv(new Object[]{1622, this, eventType, args});
    }

    @Override
    public void attachTo(ViewGroup group) {
        NativeBridge.mv(new Object[]{1623, this, group});
    }

    @Override
    public void onAdEvent(com.teltenix.ads.api.AdEvent event, String info) {
        NativeBridge.mv(new Object[]{1624, this, event, info});
    }




    public void setPlayerView(com.teltenix.ads.api.AdVideoController controller) {
        NativeBridge.mv(new Object[]{1625, this, controller});
    }

    protected void loadAd(com.teltenix.model.AdSessionState presenter) {
        NativeBridge.mv(new Object[]{1626, this, presenter});
    }

    @Override
    public void handleEvent(AdEventNotifier.EventData data) {
        NativeBridge.mv(new Object[]{1627, this, data});
    }

    @Override
    public void reportError(String errorCode, int param, String msg) {
        NativeBridge.mv(new Object[]{1628, this, errorCode, param, msg});
    }

    public void setContainer(WeakReference reference) {
        NativeBridge.mv(new Object[]{1629, this, reference});
    }

    /**
     * time is autoboxed to Long; the boolean answer comes from mz.
     */
    public boolean tryShowAd(long time, com.teltenix.platform.view.AdViewState view) {
        return NativeBridge.mz(new Object[]{1630, this, time, view});
    }

    @Override
    public AdRenderer getRenderer() {
        return (AdRenderer) NativeBridge.mo(new Object[]{1631, this});
    }


    @Override
    public void onAdShown(com.teltenix.platform.view.AdViewState view) {
        NativeBridge.mv(new Object[]{1632, this, view});
    }

    @Override
    public void onEventQueued(AdEventNotifier.EventData data) {
        NativeBridge.mv(new Object[]{1633, this, data});
    }

    @Override
    public void onAdHidden(com.teltenix.platform.view.AdViewState view) {
        NativeBridge.mv(new Object[]{1634, this, view});
    }

    /**
     * isReadyToPlay, isReady and isAdReady each use a different id, so their answers need not
     * agree.
     */
    @Override
    public boolean isReadyToPlay() {
        return NativeBridge.mz(new Object[]{1635, this});
    }

    /**
     * onResume, onPause, onStop and onDestroy only forward this, so the order they run in is set
     * by whoever calls them.
     */
    @Override
    public void onResume() {
        NativeBridge.mv(new Object[]{1636, this});
    }

    protected void hideAdView(com.teltenix.platform.view.AdViewState view) {
        NativeBridge.mv(new Object[]{1637, this, view});
    }

    @Override
    public void onPause() {
        NativeBridge.mv(new Object[]{1638, this});
    }

    protected void onAdCompleted(com.teltenix.platform.view.AdViewState view) {
        NativeBridge.mv(new Object[]{1639, this, view});
    }

    @Override
    public void onStop() {
        NativeBridge.mv(new Object[]{1640, this});
    }

    @Override
    public void onDestroy() {
        NativeBridge.mv(new Object[]{1641, this});
    }


    public void release() {
        NativeBridge.mv(new Object[]{1642, this});
    }

    public void start() {
        NativeBridge.mv(new Object[]{1643, this});
    }

    /**
     * The constructor already calls this once; a later call sends the same id again, now with
     * ticker and primaryAd set.
     */
    public void initialize() {
        NativeBridge.mv(new Object[]{1644, this});
    }

    /**
     * The four playback callbacks below forward only this, each under its own id.
     */
    @Override
    public void onPlaybackStart() {
        NativeBridge.mv(new Object[]{1645, this});
    }

    @Override
    public void onPlaybackPaused() {
        NativeBridge.mv(new Object[]{1646, this});
    }

    @Override
    public void onPlaybackResumed() {
        NativeBridge.mv(new Object[]{1647, this});
    }

    @Override
    public void onSeek() {
        NativeBridge.mv(new Object[]{1648, this});
    }



    public void resetPlayback() {
        NativeBridge.mv(new Object[]{1649, this});
    }

    /**
     * Answered by the bridge, not read from the playing field or state here; isPaused works the
     * same way.
     */
    public boolean isPlaying() {
        return NativeBridge.mz(new Object[]{1650, this});
    }

    public boolean isPaused() {
        return NativeBridge.mz(new Object[]{1651, this});
    }

    @Override
    public void onDetach() {
        NativeBridge.mv(new Object[]{1652, this});
    }

    public boolean isReady() {
        return NativeBridge.mz(new Object[]{1653, this});
    }

    /**
     * Returned as an int through mi rather than read from progressSec.
     */
    public int getProgress() {
        return NativeBridge.mi(new Object[]{1654, this});
    }

    /**
     * Protected so subclasses can override it; the base version only forwards to the bridge.
     */
    protected void onPlaybackEnded() {
        NativeBridge.mv(new Object[]{1655, this});
    }

    /**
     * Ordinals are Running 0, Paused 1, Idle 2; state starts at Idle.
     */
    public enum PlayState {
        Running,
        Paused,
        Idle
    }
}
