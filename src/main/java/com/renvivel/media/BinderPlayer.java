/*
 * Video player container built on ScreenOrientationContainer that keeps an MgtvVideoView, playback
 * state, control views and ad objects in fields. Every method except the constructor hands this
 * instance and its arguments to a NativeBridge call keyed by a fixed integer, so the Java here
 * carries no playback logic of its own. The listener classes BinderPlayer$1 to BinderPlayer$5 hold
 * a BinderPlayer and forward start, info, error, completion and pause callbacks the same way.
 * PlaybackListener declares the five playback events outside code can receive.
 */
package com.renvivel.media;

import android.content.Context;
import android.os.Handler;

import com.rallerel.media.widget.MgtvVideoView;
import com.renvivel.viewgroup.dynamicview.ScreenOrientationContainer;
import com.teltenix.model.VASTAd;
import com.cyvenor.mi.ad.AdEventRelay;
import com.cyvenor.mi.ad.AdRequest;
import com.cyvenor.nativebridge.NativeBridge;

public class BinderPlayer extends ScreenOrientationContainer {
    protected MgtvVideoView videoView;
    protected boolean binding;
    protected long position;
    protected PlaybackListener listener;
    protected VASTAd ad;
    protected PlayerControls controls;
    protected PlayerControls overlayControls;

    private boolean controlsVisible;
    private boolean incentiveVideo;
    private Handler handler;
    private AdRequest adLoader;
    private AdEventRelay adRequest;

    /**
     * Static accessor that takes the player as a parameter; the AdRequest it returns is whatever
     * object NativeBridge.mo yields, cast without a Java-side check.
     */
    static AdRequest access$21500(BinderPlayer player) {
        return (AdRequest) NativeBridge.mo(new Object[]{1876, player});
    }

    private void setBinding(boolean b) {
        NativeBridge.mv(new Object[]{1877, this, b});
    }

    static AdEventRelay access$22200(BinderPlayer player) {
        return (AdEventRelay) NativeBridge.mo(new Object[]{1878, player});
    }

    private void unbind() {
        NativeBridge.mv(new Object[]{1879, this});
    }

    public void bind() {
        NativeBridge.mv(new Object[]{1880, this});
    }

    public boolean getBinding() {
        return NativeBridge.mz(new Object[]{1881, this});
    }

    /**
     * The long result comes straight from NativeBridge.mj; no unit conversion happens in Java.
     */
    public long getCurrentPosition() {
        return NativeBridge.mj(new Object[]{1882, this});
    }

    public long getDuration() {
        return NativeBridge.mj(new Object[]{1883, this});
    }

    /**
     * Lifecycle override whose whole body is the NativeBridge call, so any detaching work it does
     * lives there.
     */
    @Override
    protected void onDetachedFromWindow() {
        NativeBridge.mv(new Object[]{1884, this});
    }

    @Override
    public void pause() {
        NativeBridge.mv(new Object[]{1885, this});
    }

    @Override
    public void resume() {
        NativeBridge.mv(new Object[]{1886, this});
    }

    public void setIncentiveVideo(boolean z) {
        NativeBridge.mv(new Object[]{1887, this, z});
    }

    public void setMediaControlVisibility(int i) {
        NativeBridge.mv(new Object[]{1888, this, i});
    }

    public void setTimeOut(int i) {
        NativeBridge.mv(new Object[]{1889, this, i});
    }

    /**
     * Protected, so only subclasses and classes in this package can construct it; the superclass
     * receives the given Context.
     */
    protected BinderPlayer(Context context) {
        super(context);
    }

    /**
     * Playback event callbacks; no method in this class calls them directly, and the interface
     * holds no state.
     */
    public interface PlaybackListener {
        void onComplete();

        void onError();

        void onPause();

        void onReady();

        void onStart();
    }
}
