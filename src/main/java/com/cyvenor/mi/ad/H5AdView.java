/*
 * Ad view built around a web view and an image view taken from an inflated layout. The constructor
 * is the only method with its own Java logic. Every other method puts its receiver and arguments
 * in an Object array for NativeBridge, calling mv where nothing is returned, mz for boolean, mi
 * for int and mo for an object it casts. The numbered nested handlers read and write the protected
 * and package-private fields directly, and call notifyState, bindMedia, showImage and the static
 * access methods.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvivel.brower.ImgoAdWebView;
import com.renvivel.viewgroup.dynamicview.ContainerLayout;
import com.teltenix.R;
import com.teltenix.ads.api.render.MySimpleDraweeView;
import com.teltenix.model.ADCreativeInfo;
import com.teltenix.model.AdData;
import com.teltenix.model.CreativeMediaData;
import com.cyvenor.nativebridge.NativeBridge;

import java.io.File;

// Method bodies are dispatched through NativeBridge by their method index.
public class H5AdView extends AdImageBase {

    /**
     * Inflated with a null parent, so it is not attached to any hierarchy by this constructor; it
     * stays null if inflation throws.
     */
    protected View rootView;
    /**
     * Written by the media bridge handler; after a failed parse it keeps its earlier value, which
     * is still passed to bindMedia.
     */
    protected CreativeMediaData mediaData;
    /**
     * Read directly by the click and state bridge handlers. When it is null, clicks are dropped
     * and state messages fall back to state 1.
     */
    protected AdHost clickListener;

    /**
     * Replaced by the page-ready handler only when that handler receives non-empty JSON that
     * parses.
     */
    protected ADCreativeInfo creativeInfo;

    protected ViewGroup parentView;
    protected ViewGroup container;

    protected ImgoAdWebView h5WebView;

    private boolean finished = false;
    private boolean closed = false;

    private boolean pageReady;

    /**
     * Being volatile, a write on one thread is visible to reads on other threads without locking.
     */
    private volatile boolean stopped;

    protected ImgoAdWebView webView;


    protected ContainerLayout containerLayout;

    protected String adUrl;

    protected ImageView logoView;
    protected MySimpleDraweeView posterView;

    public H5AdView(Context context) {
        // Any Throwable from inflation or lookup is swallowed, leaving the field of the failing
        // step and all later ones null, so later code must cope with null views.
        try {
            rootView = LayoutInflater.from(context).inflate(R.layout.mgmi_h5_playerview, null);
            h5WebView = rootView.findViewById(R.id.ad_h5_webview);
            // imageView is not declared in this class, so this assigns the field inherited from
            // AdImageBase.
            imageView = rootView.findViewById(R.id.ad_h5_style_imagetext_ivImageup);
        } catch (Throwable throwable) {
        }
    }

    boolean sawClick = false;
    boolean mediaShown = false;
    /**
     * waitingMedia starts true and is set to false by the media bridge handler once a payload
     * arrives and the access$25300 check returns false.
     */
    boolean waitingMedia = true;

    private void showPoster() {
        NativeBridge.mv(new Object[]{2175, this});
    }

    private void hidePoster() {
        NativeBridge.mv(new Object[]{2176, this});
    }

    private void startPlayback() {
        NativeBridge.mv(new Object[]{2177, this});
    }

    private String getUrl() {
        return (String) NativeBridge.mo(new Object[]{2178, this});
    }

    static void access$21500(H5AdView adView, String s) {
        NativeBridge.mv(new Object[]{2179, adView, s});
    }

    static void access$22200(H5AdView adView, String s, int i) {
        NativeBridge.mv(new Object[]{2180, adView, s, i});
    }

    private void setReady(String url, boolean ready) {
        NativeBridge.mv(new Object[]{2181, this, url, ready});
    }

    /**
     * The media handler calls this twice, once for its log line and once as its guard; a true
     * result makes it ignore the payload.
     */
    static boolean access$25300(H5AdView adView) {
        return NativeBridge.mz(new Object[]{2182, adView});
    }

    /**
     * The page-ready handler calls this with false as its first step and ignores the result.
     */
    static boolean access$30700(H5AdView adView, boolean value) {
        return NativeBridge.mz(new Object[]{2183, adView, value});
    }

    static void access$31700(H5AdView adView) {
        NativeBridge.mv(new Object[]{2184, adView});
    }

    private void notifyStatus(String url, int status) {
        NativeBridge.mv(new Object[]{2185, this, url, status});
    }

    private void showCreative(CreativeMediaData mediaData, AdData adData) {
        NativeBridge.mv(new Object[]{2186, this, mediaData, adData});
    }

    static void access$37700(H5AdView adView) {
        NativeBridge.mv(new Object[]{2187, adView});
    }

    static String access$37800(H5AdView adView) {
        return (String) NativeBridge.mo(new Object[]{2188, adView});
    }

    private void onJsError(String message) {
        NativeBridge.mv(new Object[]{2189, this, message});
    }

    /**
     * One click handler calls this first, before it looks at its payload or the listener.
     */
    static void access$37900(H5AdView adView) {
        NativeBridge.mv(new Object[]{2190, adView});
    }

    private void processUrl(String url) {
        NativeBridge.mv(new Object[]{2191, this, url});
    }

    static boolean access$38000(H5AdView adView) {
        return NativeBridge.mz(new Object[]{2192, adView});
    }

    static void access$38100(H5AdView adView) {
        NativeBridge.mv(new Object[]{2193, adView});
    }

    private void resetState() {
        NativeBridge.mv(new Object[]{2194, this});
    }

    private void showControls() {
        NativeBridge.mv(new Object[]{2195, this});
    }

    private void hideControls() {
        NativeBridge.mv(new Object[]{2196, this});
    }

    @Override
    public View getView() {
        // The result is cast to View; a non-View object throws ClassCastException, while null
        // passes through.
        return (View) NativeBridge.mo(new Object[]{2197, this});
    }

    protected void playMedia(final int playerType, CreativeMediaData mediaData) {
        NativeBridge.mv(new Object[]{2198, this, playerType, mediaData});
    }

    @Override
    public void init(Context context) {
        NativeBridge.mv(new Object[]{2199, this, context});
    }

    protected void showMedia(CreativeMediaData mediaData) {
        NativeBridge.mv(new Object[]{2200, this, mediaData});
    }

    protected void showMediaIn(CreativeMediaData mediaData, ViewGroup parent) {
        NativeBridge.mv(new Object[]{2201, this, mediaData, parent});
    }

    /**
     * Public so the media bridge handler can call it with the parsed or previous mediaData and the
     * AdData captured when that handler was built.
     */
    public void bindMedia(CreativeMediaData mediaData, final AdData adData) {
        NativeBridge.mv(new Object[]{2202, this, mediaData, adData});
    }

    @Override
    public void setAdInfo(AdData adData) {
        NativeBridge.mv(new Object[]{2203, this, adData});
    }

    @Override
    public void setListener(AdCallback adCallback) {
        NativeBridge.mv(new Object[]{2204, this, adCallback});
    }

    /**
     * Both state handlers call this, with "" and 1 for empty payloads or with the parsed type and
     * the listener's state otherwise.
     */
    protected void notifyState(final String url, final int what) {
        NativeBridge.mv(new Object[]{2205, this, url, what});
    }

    protected void loadImage(String url, ImageView imageView, File cacheFile) {
        NativeBridge.mv(new Object[]{2206, this, url, imageView, cacheFile});
    }

    @Override
    public boolean checkUrl(String s) {
        return NativeBridge.mz(new Object[]{2207, this, s});
    }

    @Override
    public String getImageUrl() {
        return (String) NativeBridge.mo(new Object[]{2208, this});
    }

    protected void renderCreative(CreativeMediaData mediaData, AdData adData) {
        NativeBridge.mv(new Object[]{2209, this, mediaData, adData});
    }

    public void reportEvent(AdData adData) {
        NativeBridge.mv(new Object[]{2210, this, adData});
    }

    public void loadUrl(String url) {
        NativeBridge.mv(new Object[]{2211, this, url});
    }

    /**
     * The returned object is cast to ImageOptions, so any other type throws ClassCastException
     * here.
     */
    protected ImageOptions getAdResource(String path) {
        return (ImageOptions) NativeBridge.mo(new Object[]{2212, this, path});
    }

    @Override
    public void render() {
        NativeBridge.mv(new Object[]{2213, this});
    }

    @Override
    public int getIndex() {
        return NativeBridge.mi(new Object[]{2214, this});
    }

    @Override
    public boolean isReady() {
        return NativeBridge.mz(new Object[]{2215, this});
    }

    @Override
    public void onShow() {
        NativeBridge.mv(new Object[]{2216, this});
    }

    @Override
    public void onHide() {
        NativeBridge.mv(new Object[]{2217, this});
    }

    @Override
    public void onRelease() {
        NativeBridge.mv(new Object[]{2218, this});
    }

    public ImgoAdWebView getWebView() {
        // Returns whatever NativeBridge.mo yields, cast to ImgoAdWebView; it is not simply the
        // webView or h5WebView field read in Java.
        return (ImgoAdWebView) NativeBridge.mo(new Object[]{2219, this});
    }

    protected void showLoading() {
        NativeBridge.mv(new Object[]{2220, this});
    }

    protected void hideLoading() {
        NativeBridge.mv(new Object[]{2221, this});
    }

    public void onResume() {
        NativeBridge.mv(new Object[]{2222, this});
    }

    public void onPause() {
        NativeBridge.mv(new Object[]{2223, this});
    }

}
