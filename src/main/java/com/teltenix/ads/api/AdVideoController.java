/*
 * Holds a weak reference to a video view and forwards the timeout, the play and frame listener
 * registrations and the readiness query to NativeBridge. The weak reference lets the view be
 * garbage collected, so code reading videoViewRef must handle get() returning null.
 */
package com.teltenix.ads.api;

import com.rallerel.media.widget.IVideoView;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

public class AdVideoController {

    public WeakReference<IVideoView> videoViewRef;

    public void setTimeoutMs(long timeoutMs) {
        NativeBridge.mv(new Object[]{940,this,timeoutMs});
    }

    public void addAVPlayListener(IVideoView.OnAVPlayListener onAVPlayListener)
    {
        NativeBridge.mv(new Object[]{941,this,onAVPlayListener});
    }

    public void addFrameListener(IVideoView.OnFrameListener onFrameListener){
        NativeBridge.mv(new Object[]{942,this,onFrameListener});
    }

    public boolean isVideoReady(){
        return NativeBridge.mz(new Object[]{943,this});
    }

}
