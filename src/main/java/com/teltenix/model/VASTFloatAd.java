/*
 * Describes a floating ad on top of VASTAd: its size, offsets, four edge ratios, display time,
 * show-count limit, view state and several attached info objects. Every method, including the
 * VASTAd overrides getUrlList, setDelay, getDelay, setMaxCount, getAdType and toString, does its
 * work by sending its own int key and this to NativeBridge. Getters use mo with a cast for
 * objects, mi for ints, mf for floats and mz for booleans. A mo result of the wrong type therefore
 * throws ClassCastException at the cast.
 */
package com.teltenix.model;

import com.renvivel.viewgroup.dynamicview.AdElement;
import com.renvivel.viewgroup.dynamicview.ViewParams;
import com.teltenix.ads.api.AdApi;
import com.teltenix.platform.view.AdViewState;
import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class VASTFloatAd extends VASTAd {

    private List<AdSourceInfo> subItems;
    private AdGroup2 endCard;
    private int height;
    private int width;
    private int position = 0;
    private int displayTime;
    /**
     * maxShowCount starts at 3 and position at 0. setMaxShowCount and the overriding setMaxCount
     * use different bridge keys.
     */
    private int maxShowCount = 3;
    private boolean hidden = false;
    private AdViewState adView;
    private int opacity = 255;
    private int offsetX;
    private int offsetY;
    /**
     * The four ratios start at -1, while offsetX and offsetY start at 0. The ratios are read back
     * through mf and the offsets through mi.
     */
    private float rightRatio = -1;
    private float leftRatio = -1;
    private float topRatio = -1;
    private float bottomRatio = -1;
    private boolean expanded;
    private ViewParams dynamicView;
    private AdGroup creativeGroup;
    private ActionInfo trackingInfo;
    private AdElementInfo textInfo;
    private FloatAdInfo adInfo;
    private StarAdItem starAd;
    private int progress;
    private boolean autoClose;
    private MqtData mqtInfo;
    /**
     * Package-private, so it is visible across com.teltenix.model. getViewList goes through the bridge
     * rather than returning this field in Java.
     */
    List<AdElement> viewList;

    /**
     * Overrides VASTAd, so a lookup by ping string on any VASTAd reference to this object goes
     * through this class's bridge key.
     */
    @Override
    public List getUrlList(String ping) {
        return (List) NativeBridge.mo(new Object[]{1907, this, ping});
    }

    /**
     * setDelay and getDelay both override VASTAd, so code holding a VASTAd reference reaches these
     * bridge calls.
     */
    @Override
    public void setDelay(int delay) {
        NativeBridge.mv(new Object[]{1908, this, delay});
    }

    public void setDisplayTime(int displayTime) {
        NativeBridge.mv(new Object[]{1909, this, displayTime});
    }

    public void setPosition(int position) {
        NativeBridge.mv(new Object[]{1910, this, position});
    }

    public void setOffsetX(int offsetX) {
        NativeBridge.mv(new Object[]{1911, this, offsetX});
    }

    public void setOffsetY(int offsetY) {
        NativeBridge.mv(new Object[]{1912, this, offsetY});
    }

    public void setMaxShowCount(int maxShowCount) {
        NativeBridge.mv(new Object[]{1913, this, maxShowCount});
    }

    public void setProgress(int progress) {
        NativeBridge.mv(new Object[]{1914, this, progress});
    }

    public void setImageUrl(String imageUrl) {
        NativeBridge.mv(new Object[]{1915, this, imageUrl});
    }

    public void setClickUrl(String url) {
        NativeBridge.mv(new Object[]{1916, this, url});
    }

    @Override
    public int getDelay() {
        return NativeBridge.mi(new Object[]{1917, this});
    }

    /**
     * Each ratio setter boxes its float to Float in the array.
     */
    public void setTopRatio(float ratio) {
        NativeBridge.mv(new Object[]{1918, this, ratio});
    }

    /**
     * Adds one AdElement per call; the viewList field is not touched in Java here.
     */
    public void addViewItem(AdElement item) {
        NativeBridge.mv(new Object[]{1919, this, item});
    }

    public void setDynamicView(ViewParams view) {
        NativeBridge.mv(new Object[]{1920, this, view});
    }

    public void setCreativeGroup(AdGroup group) {
        NativeBridge.mv(new Object[]{1921, this, group});
    }

    public void setTrackingInfo(ActionInfo info) {
        NativeBridge.mv(new Object[]{1922, this, info});
    }

    public void setTextInfo(AdElementInfo info) {
        NativeBridge.mv(new Object[]{1923, this, info});
    }

    public void setAdInfo(FloatAdInfo info) {
        NativeBridge.mv(new Object[]{1924, this, info});
    }

    public void setStarAd(StarAdItem item) {
        NativeBridge.mv(new Object[]{1925, this, item});
    }


    /**
     * Adds one AdSourceInfo per call, matching the element type of the subItems list.
     */
    public void addSubItem(AdSourceInfo item) {
        NativeBridge.mv(new Object[]{1926, this, item});
    }

    public void setEndCard(AdGroup2 endCard) {
        NativeBridge.mv(new Object[]{1927, this, endCard});
    }

    public void setAdView(AdViewState adView) {
        NativeBridge.mv(new Object[]{1928, this, adView});
    }

    /**
     * The class declares no AdApi field; the returned object comes from the bridge and is cast to
     * AdApi.
     */
    public AdApi getAdApi() {
        return (AdApi) NativeBridge.mo(new Object[]{1929, this});
    }

    public AdGroup2 getEndCard() {
        return (AdGroup2) NativeBridge.mo(new Object[]{1930, this});
    }

    public ViewParams getDynamicView() {
        return (ViewParams) NativeBridge.mo(new Object[]{1931, this});
    }

    public StarAdItem getStarAd() {
        return (StarAdItem) NativeBridge.mo(new Object[]{1932, this});
    }

    public AdElementInfo getTextInfo() {
        return (AdElementInfo) NativeBridge.mo(new Object[]{1933, this});
    }

    public FloatAdInfo getAdInfo() {
        return (FloatAdInfo) NativeBridge.mo(new Object[]{1934, this});
    }

    public int getOffsetX() {
        return NativeBridge.mi(new Object[]{1935, this});
    }

    public int getOffsetY() {
        return NativeBridge.mi(new Object[]{1936, this});
    }

    public float getLeftRatio() {
        return NativeBridge.mf(new Object[]{1937, this});
    }

    public float getTopRatio() {
        return NativeBridge.mf(new Object[]{1938, this});
    }

    public float getRightRatio() {
        return NativeBridge.mf(new Object[]{1939, this});
    }

    public float getBottomRatio() {
        return NativeBridge.mf(new Object[]{1940, this});
    }

    public boolean isExpanded() {
        return NativeBridge.mz(new Object[]{1941, this});
    }

    /**
     * Read through the bridge, separately from the public muted field, which callers can also set
     * directly.
     */
    public boolean isMuted() {
        return NativeBridge.mz(new Object[]{1942, this});
    }

    /**
     * interactive and clickable have no accessor in this class and are used as plain public
     * fields.
     */
    public boolean interactive;
    public boolean muted;
    public boolean clickable;

    public AdGroup getCreativeGroup() {
        return (AdGroup) NativeBridge.mo(new Object[]{1943, this});
    }

    public List getViewList() {
        return (List) NativeBridge.mo(new Object[]{1944, this});
    }

    /**
     * The class has no loaded field; the flag passed to setLoaded and the one read here both go
     * through the bridge.
     */
    public boolean isLoaded() {
        return NativeBridge.mz(new Object[]{1945, this});
    }

    public boolean isHidden() {
        return NativeBridge.mz(new Object[]{1946, this});
    }

    public AdViewState getAdView() {
        return (AdViewState) NativeBridge.mo(new Object[]{1947, this});
    }

    /**
     * The float ad's type is an int; VASTAd's getter gives it as text.
     */
    @Override
    public String getAdType() {
        // String.valueOf turns mi's int into decimal text, so a type of 2 gives "2"; the result is
        // never null.
        return String.valueOf(NativeBridge.mi(new Object[]{1948, this}));
    }

    public void setLeftRatio(float ratio) {
        NativeBridge.mv(new Object[]{1949, this, ratio});
    }

    public void setRightRatio(float ratio) {
        NativeBridge.mv(new Object[]{1950, this, ratio});
    }

    public void setBottomRatio(float ratio) {
        NativeBridge.mv(new Object[]{1951, this, ratio});
    }

    public void setLoaded(boolean load) {
        NativeBridge.mv(new Object[]{1952, this, load});
    }

    public void setHidden(boolean hidden) {
        NativeBridge.mv(new Object[]{1953, this, hidden});
    }

    /**
     * Overrides VASTAd's setter with its own key, apart from setMaxShowCount's key.
     */
    @Override
    public void setMaxCount(int count) {
        NativeBridge.mv(new Object[]{1954, this, count});
    }

    /**
     * The text comes from the bridge, so logging or concatenating this object calls into
     * NativeBridge.
     */
    @Override
    public String toString() {
        return (String) NativeBridge.mo(new Object[]{1955, this});
    }
}
