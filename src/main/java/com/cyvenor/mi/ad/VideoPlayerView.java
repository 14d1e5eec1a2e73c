/*
 * An AdImageBase that keeps an MgtvVideoView in a protected field, which subclasses such as
 * OverlayPlayerView inherit. Every method forwards to NativeBridge with a fixed index from 2445 to
 * 2458 and this instance, followed by any argument such as the Context, visibility flag, URL or
 * seek position. Void methods use mv, boolean ones mz and int ones mi, while getView casts mo's
 * Object result to View.
 */
package com.cyvenor.mi.ad;

import android.content.Context;
import android.view.View;

import com.rallerel.media.widget.MgtvVideoView;
import com.cyvenor.nativebridge.NativeBridge;

// Method bodies are dispatched to NativeBridge by numeric index.
public class VideoPlayerView extends AdImageBase {

    /**
     * The field is protected, so subclasses share the same video view reference.
     */
    protected MgtvVideoView videoView;

    @Override
    public View getView() {
        // A null passes the cast to View, but any other non-View result throws ClassCastException.
        return (View) NativeBridge.mo(new Object[]{2445, this});
    }

    @Override
    public void setup(Context context) {
        NativeBridge.mv(new Object[]{2446, this, context});
    }

    @Override
    public void setVisible(boolean visible) {
        // The primitive flag is autoboxed to a Boolean inside the argument array.
        NativeBridge.mv(new Object[]{2447, this, visible});
    }

    @Override
    public boolean checkUrl(String url) {
        return NativeBridge.mz(new Object[]{2448, this, url});
    }

    @Override
    public void render() {
        NativeBridge.mv(new Object[]{2449, this});
    }

    /**
     * The position t is autoboxed to an Integer, and Java does no range check or unit conversion
     * on it.
     */
    public void seekTo(int t) {
        NativeBridge.mv(new Object[]{2450, this, t});
    }

    @Override
    protected void reset() {
        NativeBridge.mv(new Object[]{2451, this});
    }

    @Override
    public int getIndex() {
        // The index value comes straight from mi, with no Java field behind it.
        return NativeBridge.mi(new Object[]{2452, this});
    }

    @Override
    public boolean isReady() {
        return NativeBridge.mz(new Object[]{2453, this});
    }

    @Override
    public void onShow() {
        NativeBridge.mv(new Object[]{2454, this});
    }

    @Override
    public void onHide() {
        NativeBridge.mv(new Object[]{2455, this});
    }

    @Override
    public void onClick() {
        NativeBridge.mv(new Object[]{2456, this});
    }

    @Override
    public void onRelease() {
        NativeBridge.mv(new Object[]{2457, this});
    }

    public int getDuration() {
        // The duration is the int returned by mi, passed back with no scaling.
        return NativeBridge.mi(new Object[]{2458, this});
    }
}
