/*
 * Abstract image ad loader for AdData, implementing AdLoader2. It keeps the shared state in
 * protected fields: image and click URLs, size, index, scale type, timeout and retry limits, and
 * visible, playing, showing, loaded, clicked and load-failed flags. Every concrete method hands
 * this instance and its arguments to Dispatcher under its own id from 1991 to 2016, so the logic
 * lives behind those ids. Subclasses must supply getView and may override render, reset, isReady,
 * checkUrl and onRelease, as GlideImagePlayer does. GlideImagePlayer also reads fields such as
 * imageUrl and listener directly.
 */
package com.cyvenor.mi.ad;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.teltenix.ads.api.render.MySimpleDraweeView;
import com.teltenix.model.AdData;
import com.cyvenor.dispatch.Dispatcher;

// Method bodies run through Dispatcher, keyed by a method id.
public abstract class AdImageBase implements AdLoader2<AdData> {

    /**
     * Created on the main looper, so messages it handles run on the UI thread; AdImageBase$1
     * passes each of them to Dispatcher.
     */
    protected Handler handler = new AdImageBase$1(this, Looper.getMainLooper());
    protected int duration;
    /**
     * Starts at 5100; setTimeout takes a long and passes it to Dispatcher rather than writing this
     * field in this class's own code.
     */
    protected int timeout = 5100;
    /**
     * Starts at 2; setRetryCount sends its value through Dispatcher.
     */
    protected int retryCount = 2;

    /**
     * FIT_XY scales width and height independently, so images fill the view without keeping their
     * aspect ratio.
     */
    protected ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    protected MySimpleDraweeView imageView;
    protected AdCallback listener;
    protected int width, height;
    protected int index;

    protected boolean visible;
    protected boolean playing;
    /**
     * Starts true, while visible, playing, loaded, clicked and loadFailed start false.
     */
    protected boolean showing = true;
    protected boolean loaded;
    protected boolean clicked = false;
    /**
     * GlideImagePlayer.render reads this directly and does nothing when it is null or empty.
     */
    protected String imageUrl;
    protected String clickUrl;
    protected boolean loadFailed = false;

    protected AdData adInfo;

    public void setDelay(int delay) {
        Dispatcher.mv(new Object[]{1991, this, delay});
    }

    public void setTimeout(long time) {
        Dispatcher.mv(new Object[]{1992, this, time});
    }

    public void setAdInfo(AdData data) {
        Dispatcher.mv(new Object[]{1993, this, data});
    }

    @Override
    public void setListener(AdCallback listener) {
        Dispatcher.mv(new Object[]{1994, this, listener});
    }

    @Override
    public void setVisible(boolean visible) {
        Dispatcher.mv(new Object[]{1995, this, visible});
    }

    /**
     * All three values are boxed into the argument array in order: shouldShow, loaded, index.
     */
    public void layout(boolean shouldShow, boolean loaded, int index) {
        Dispatcher.mv(new Object[]{1996, this, shouldShow, loaded, index});
    }

    @Override
    public boolean checkUrl(String url) {
        // The boolean comes from Dispatcher's boolean path; GlideImagePlayer overrides this with
        // its own id.
        return Dispatcher.mz(new Object[]{1997, this, url});
    }

    public String getImageUrl() {
        return (String) Dispatcher.mo(new Object[]{1998, this});
    }

    /**
     * Each subclass returns the view that displays the image; the base class has no view of its
     * own.
     */
    @Override
    public abstract View getView();

    public void setRetryCount(int count) {
        Dispatcher.mv(new Object[]{1999, this, count});
    }

    public void setLoaded(boolean loaded) {
        Dispatcher.mv(new Object[]{2000, this, loaded});
    }

    @Override
    public void render() {
        Dispatcher.mv(new Object[]{2001, this});
    }

    public void load() {
        Dispatcher.mv(new Object[]{2002, this});
    }

    public void showImage() {
        Dispatcher.mv(new Object[]{2003, this});
    }

    public void hideImage() {
        Dispatcher.mv(new Object[]{2004, this});
    }

    protected void reset() {
        Dispatcher.mv(new Object[]{2005, this});
    }

    public int getIndex() {
        // The int result comes from Dispatcher's int path under id 2006.
        return Dispatcher.mi(new Object[]{2006, this});
    }

    @Override
    public boolean isReady() {
        return Dispatcher.mz(new Object[]{2007, this});
    }

    @Override
    public void onShow() {
        Dispatcher.mv(new Object[]{2008, this});
    }

    @Override
    public void onHide() {
        Dispatcher.mv(new Object[]{2009, this});
    }

    @Override
    public void onClick() {
        Dispatcher.mv(new Object[]{2010, this});
    }

    public boolean isLoaded() {
        return Dispatcher.mz(new Object[]{2011, this});
    }

    public void startTimer() {
        Dispatcher.mv(new Object[]{2012, this});
    }

    public void stopTimer() {
        Dispatcher.mv(new Object[]{2013, this});
    }

    public boolean isVisible() {
        return Dispatcher.mz(new Object[]{2014, this});
    }

    @Override
    public void onRelease() {
        Dispatcher.mv(new Object[]{2015, this});
    }

    public void notifyListener() {
        Dispatcher.mv(new Object[]{2016, this});
    }
}
