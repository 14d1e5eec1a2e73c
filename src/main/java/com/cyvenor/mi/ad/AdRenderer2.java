/*
 * Abstract renderer for an ad identified by a URL. It holds a weakly referenced context, size,
 * autoplay and mute flags, two listeners, a LazyLoader view state and an AdPlayerBase model in
 * protected fields. Apart from the constructor, every method goes to Dispatcher with ids 6805
 * through 6842, passing this renderer and its arguments. This covers setup (init, setSize,
 * setAdModel, setData), playback control (start, pause, resume, stop, replay, skip, mute) and
 * teardown (destroy, onRelease). Each return type picks Dispatcher's float, int, boolean or object
 * path, and object results are cast to the declared type.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.teltenix.ads.api.AdPlayerBase;
import com.cyvenor.dispatch.Dispatcher;

import java.lang.ref.WeakReference;
import java.util.List;

// Method bodies run through Dispatcher, keyed by a method id.
public abstract class AdRenderer2<T> {

    /**
     * Held weakly, so this field alone does not keep the context alive; code reading it must
     * handle get() returning null.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Both start at 0, so anything sized from them gets zero dimensions until real values are set.
     */
    protected int width = 0, height = 0;

    /**
     * Starts true, while muted starts false.
     */
    protected boolean autoPlay = true;
    protected AdViewHolder listener;
    protected AdViewCallback adListener;
    protected LazyLoader viewState;
    protected String url;
    protected int type;
    protected int index;
    protected AdPlayerBase adModel;
    protected boolean muted = false;

    /**
     * The constructor is the only code here that runs without Dispatcher. It stores the url and
     * creates a new LazyLoader, so viewState is non-null before init or any other call.
     */
    public AdRenderer2(String url) {
        this.url = url;
        this.viewState = new LazyLoader();
    }

    public float getVolume() {
        // Volume comes back as a float from Dispatcher, while setVolume takes an int progress
        // value.
        return Dispatcher.mf(new Object[]{6805, this});
    }

    public void setVolume(int progress) {
        Dispatcher.mv(new Object[]{6806, this, progress});
    }

    public void setSize(int width, int height) {
        Dispatcher.mv(new Object[]{6807, this, width, height});
    }

    /**
     * Takes a raw List, so this signature does not check element types.
     */
    public void init(Context context, List tagSequence) {
        Dispatcher.mv(new Object[]{6808, this, context, tagSequence});
    }

    public void setAdModel(AdPlayerBase model) {
        Dispatcher.mv(new Object[]{6809, this, model});
    }

    public void setAdListener(AdViewCallback listener) {
        Dispatcher.mv(new Object[]{6810, this, listener});
    }

    public void setData(Object obj) {
        Dispatcher.mv(new Object[]{6811, this, obj});
    }

    public void setTag(String tag) {
        Dispatcher.mv(new Object[]{6812, this, tag});
    }

    public void reportError(String key, int error, String info) {
        Dispatcher.mv(new Object[]{6813, this, key, error, info});
    }

    public void onComplete(boolean success, BidResult result) {
        // Both the success flag and the BidResult are passed through, the flag boxed first.
        Dispatcher.mv(new Object[]{6814, this, success, result});
    }

    public boolean attachTo(Context context, ViewGroup container) {
        // Returns the boolean Dispatcher produces for this context and container.
        return Dispatcher.mz(new Object[]{6815, this, context, container});
    }

    public void setStatus(int status) {
        Dispatcher.mv(new Object[]{6816, this, status});
    }

    public void setMuted(boolean muted) {
        Dispatcher.mv(new Object[]{6817, this, muted});
    }

    public boolean matches(Object source) {
        return Dispatcher.mz(new Object[]{6818, this, source});
    }

    public void pause() {
        Dispatcher.mv(new Object[]{6819, this});
    }

    public void resume() {
        Dispatcher.mv(new Object[]{6820, this});
    }

    public void stop() {
        Dispatcher.mv(new Object[]{6821, this});
    }

    public void start() {
        Dispatcher.mv(new Object[]{6822, this});
    }

    public void replay() {
        Dispatcher.mv(new Object[]{6823, this});
    }

    public void close() {
        Dispatcher.mv(new Object[]{6824, this});
    }

    public void skip() {
        Dispatcher.mv(new Object[]{6825, this});
    }

    public void show() {
        Dispatcher.mv(new Object[]{6826, this});
    }

    public void hide() {
        Dispatcher.mv(new Object[]{6827, this});
    }

    public void mute() {
        Dispatcher.mv(new Object[]{6828, this});
    }

    public void unmute() {
        Dispatcher.mv(new Object[]{6829, this});
    }

    public void reset() {
        Dispatcher.mv(new Object[]{6830, this});
    }

    public boolean isPlaying() {
        return Dispatcher.mz(new Object[]{6831, this});
    }

    public AdPlayerBase getAdModel() {
        // The object result is cast to AdPlayerBase; any other non-null type throws
        // ClassCastException.
        return (AdPlayerBase) Dispatcher.mo(new Object[]{6832, this});
    }

    public void destroy() {
        Dispatcher.mv(new Object[]{6833, this});
    }

    protected void onDetached() {
        Dispatcher.mv(new Object[]{6834, this});
    }

    public void onFinish() {
        Dispatcher.mv(new Object[]{6835, this});
    }

    public int getDuration() {
        // The duration comes from Dispatcher's int path under id 6836.
        return Dispatcher.mi(new Object[]{6836, this});
    }

    public boolean isReady() {
        return Dispatcher.mz(new Object[]{6837, this});
    }

    public String getUrl() {
        // getUrl, getTitle and getClickUrl all cast an object result to String, so null passes
        // through unchanged.
        return (String) Dispatcher.mo(new Object[]{6838, this});
    }

    public String getTitle() {
        return (String) Dispatcher.mo(new Object[]{6839, this});
    }

    public String getClickUrl() {
        return (String) Dispatcher.mo(new Object[]{6840, this});
    }

    public void onError() {
        Dispatcher.mv(new Object[]{6841, this});
    }

    public void onRelease() {
        Dispatcher.mv(new Object[]{6842, this});
    }
}
