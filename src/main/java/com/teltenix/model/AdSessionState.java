/*
 * Keeps the state of an ad playback session: several lists of VAST-related ads, tags and views, a
 * current ad and renderer, counters such as index and the loaded and failed counts, and play
 * flags. Every add, set, get and is method hands its index, the receiver and any argument to
 * NativeBridge, using mv for void, mo for objects, mi for int and mz for boolean. No Java code
 * here touches the fields directly, so their start values are the only state set on the Java side.
 */
package com.teltenix.model;

import com.teltenix.platform.view.AdViewState;
import com.cyvenor.mi.ad.AdRequest2;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;

// Method bodies are executed by NativeBridge, selected by the method index.
public class AdSessionState {
    /**
     * Seven list fields start as empty ArrayLists; incentiveAds has no initializer and is null
     * when an object is created.
     */
    private List<VASTAd> vastAds = new ArrayList<>();
    private List<String> tags = new ArrayList<>();
    private List<VASTAd> pendingVastAds = new ArrayList<>();
    private List<VASTFloatAd> floatAds = new ArrayList<>();
    private List<AdViewState> views = new ArrayList<>();
    private List<VASTChannelAd> channelAds = new ArrayList<>();
    /**
     * barrageAds and views have add methods but no getter in this class.
     */
    private List<VASTBarrageAd> barrageAds = new ArrayList<>();
    private List<IncentiveVastAd> incentiveAds;
    private VASTAd vastAd;
    private AdRequest2 renderer;

    /**
     * index, duration, skipOffset, maxAds and loadedCount have no initializer, so they begin at
     * zero; playMode begins at 1 and failCount at 0.
     */
    private int index;
    private int duration;
    private int skipOffset;
    private int maxAds;
    private int loadedCount;
    private int playMode = 1;
    private int failCount = 0;

    /**
     * autoPlay begins false by default, as do paused and finished through their explicit
     * initializers.
     */
    private boolean autoPlay;
    private boolean paused = false;
    private boolean finished = false;

    /**
     * delay starts at 3.0 and has no getter or setter in this class.
     */
    private float delay = 3.0F;

    public int getPlayMode() {
        return NativeBridge.mi(new Object[]{7612, this});
    }

    /**
     * The int is boxed to Integer in the argument array before the bridge call.
     */
    public void setPlayMode(int playMode) {
        NativeBridge.mv(new Object[]{7613, this, playMode});
    }

    public void addIncentiveAd(IncentiveVastAd adData) {
        NativeBridge.mv(new Object[]{7614, this, adData});
    }

    public void addVastAd(VASTAd vastAd) {
        NativeBridge.mv(new Object[]{7615, this, vastAd});
    }

    public void addBarrageAd(VASTBarrageAd barrage) {
        NativeBridge.mv(new Object[]{7616, this, barrage});
    }

    public void addChannelAd(VASTChannelAd channelAd) {
        NativeBridge.mv(new Object[]{7617, this, channelAd});
    }

    public void addFloatAd(VASTFloatAd floatAd) {
        NativeBridge.mv(new Object[]{7618, this, floatAd});
    }

    public void addView(AdViewState adViewState) {
        NativeBridge.mv(new Object[]{7619, this, adViewState});
    }

    public void setRenderer(AdRequest2 renderer) {
        NativeBridge.mv(new Object[]{7620, this, renderer});
    }

    public void addTag(String tag) {
        NativeBridge.mv(new Object[]{7621, this, tag});
    }

    public void setAutoPlay(boolean autoPlay) {
        NativeBridge.mv(new Object[]{7622, this, autoPlay});
    }

    public int getIndex() {
        return NativeBridge.mi(new Object[]{7623, this});
    }

    public void setIndex(int index) {
        NativeBridge.mv(new Object[]{7624, this, index});
    }

    public void addPendingVastAd(VASTAd vastAd) {
        NativeBridge.mv(new Object[]{7625, this, vastAd});
    }

    public void addSecondaryTag(String tag) {
        NativeBridge.mv(new Object[]{7626, this, tag});
    }

    public void setFinished(boolean finished) {
        NativeBridge.mv(new Object[]{7627, this, finished});
    }

    public int getMaxAds() {
        return NativeBridge.mi(new Object[]{7628, this});
    }

    public void setMaxAds(int maxAds) {
        NativeBridge.mv(new Object[]{7629, this, maxAds});
    }

    public void setPaused(boolean paused) {
        NativeBridge.mv(new Object[]{7630, this, paused});
    }

    public List getVastAds() {
        return (List) NativeBridge.mo(new Object[]{7631, this});
    }

    public void setLoadedCount(int loadedCount) {
        NativeBridge.mv(new Object[]{7632, this, loadedCount});
    }

    public List getPendingVastAds() {
        return (List) NativeBridge.mo(new Object[]{7633, this});
    }

    public void setSkipOffset(int skipOffset) {
        NativeBridge.mv(new Object[]{7634, this, skipOffset});
    }

    public int getLoadedCount() {
        return NativeBridge.mi(new Object[]{7635, this});
    }

    public void setDuration(int duration) {
        NativeBridge.mv(new Object[]{7636, this, duration});
    }

    /**
     * There is no setter for vastAd here; addVastAd and addPendingVastAd take a VASTAd, but which
     * field they change is decided by the bridge.
     */
    public VASTAd getVastAd() {
        return (VASTAd) NativeBridge.mo(new Object[]{7637, this});
    }

    /**
     * failCount can be set but has no getter in this class.
     */
    public void setFailCount(int failCount) {
        NativeBridge.mv(new Object[]{7638, this, failCount});
    }

    public List getFloatAds() {
        return (List) NativeBridge.mo(new Object[]{7639, this});
    }

    public List getIncentiveAds() {
        return (List) NativeBridge.mo(new Object[]{7640, this});
    }

    public int getSkipOffset() {
        return NativeBridge.mi(new Object[]{7641, this});
    }

    public int getDuration() {
        return NativeBridge.mi(new Object[]{7642, this});
    }

    public List getChannelAds() {
        return (List) NativeBridge.mo(new Object[]{7643, this});
    }

    public AdRequest2 getRenderer() {
        return (AdRequest2) NativeBridge.mo(new Object[]{7644, this});
    }

    public boolean isAutoPlay() {
        return NativeBridge.mz(new Object[]{7645, this});
    }

    public boolean isFinished() {
        return NativeBridge.mz(new Object[]{7646, this});
    }

    public boolean isPaused() {
        return NativeBridge.mz(new Object[]{7647, this});
    }
}
