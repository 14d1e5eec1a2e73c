/*
 * Collects the geometry inputs for one video view: video size, rotation, sample aspect ratio,
 * aspect mode, layout size, a display rectangle and an optional frame view. It returns width,
 * height and the display rectangle as results. Every setter and getter is one NativeBridge call on
 * this state, so fields such as aspectMode and waitResize are only given their starting values in
 * Java.
 */
package com.rallerel.media.player.render;

import android.view.View;

import com.rallerel.media.player.CenterDisplayView;
import com.rallerel.media.player.IMgtvRenderView;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

public final class RenderState {
    private int aspectMode = 0;
    private CenterDisplayView frameView;
    private int rotation;
    private boolean resizable = false;
    private int videoWidth;
    private int videoHeight;
    private int displayWidth;
    private int displayHeight;
    /**
     * Numerator and denominator are kept as two separate ints, both 0 until setSampleAspectRatio
     * is called.
     */
    private int sarNum;
    private int sarDen;

    private IMgtvRenderView.FloatRect displayRect;
    /**
     * A weak reference, so this state never keeps the view alive, and get() returns null once the
     * view has been collected.
     */
    private WeakReference<View> viewRef;
    private boolean waitResize = false;

    public RenderState(View view) {
        // Only the weak reference is created here; every other field keeps its declared or default
        // value until a setter runs.
        this.viewRef = new WeakReference<View>(view);
    }

    public int getWidth(){
        return NativeBridge.mi(new Object[]{5314, this});
    }

    public int getHeight(){
        return NativeBridge.mi(new Object[]{5317, this});
    }

    public IMgtvRenderView.FloatRect getDisplayRect(){
        return (IMgtvRenderView.FloatRect) NativeBridge.mo(new Object[]{5309, this});
    }

    public void setRotation(int rotation){
        NativeBridge.mv(new Object[]{5310, this, rotation});
    }

    public void setVideoSize(int width, int height){
        NativeBridge.mv(new Object[]{5311, this, width, height});
    }

    public void setSampleAspectRatio(int sar_num, int sar_den){
        // Passed as two ints rather than a ratio, so no division takes place in Java.
        NativeBridge.mv(new Object[]{5316, this, sar_num, sar_den});
    }

    public void setDisplayRect(IMgtvRenderView.FloatRect rect){
        NativeBridge.mv(new Object[]{5312, this, rect});
    }

    public void bindFrameView(CenterDisplayView frameView){
        NativeBridge.mv(new Object[]{5313, this, frameView});
    }
    public void setAspectMode(int aspectMode) {
        NativeBridge.mv(new Object[]{5315, this, aspectMode});
    }

    public void setManualRotation(int width, int height){
        // Takes a width and height pair, unlike the render view's five-argument setManualRotation.
        NativeBridge.mv(new Object[]{5319, this, width, height});
    }

    public void setLayoutSize(int width, int height){
        NativeBridge.mv(new Object[]{5318, this, width, height});
    }

}
