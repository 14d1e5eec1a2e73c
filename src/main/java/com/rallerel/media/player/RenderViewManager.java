/*
 * Owns one render view created at construction and exposes its configuration, including type,
 * display and video size, rotation, mirroring, gravity, visibility and callbacks, through methods
 * that each forward to NativeBridge with this manager. The fields hold settings from construction
 * and a built-in warning listener next to an optional external one. Both constructors fill
 * renderView from a createRenderView call, while getRenderView returns what the bridge gives
 * instead of reading that field.
 */
package com.rallerel.media.player;

import android.content.Context;
import android.view.View;

import com.rallerel.media.player.render2.VideoRenderer;
import com.cyvenor.nativebridge.NativeBridge;

public class RenderViewManager {
    private IMgtvRenderView renderView;
    private String tag = "ImgoRendView";

    private MgtvPlayerListener.OnWarningListener externalWarningListener;
    private VideoRenderer.InfoListener config;
    /**
     * Starts at 2; the five-argument constructor hands its renderType argument to
     * createRenderView, and no Java line here writes this field.
     */
    private int renderType = 2;
    /**
     * Stays false after the one-argument constructor; only the five-argument constructor sets it
     * from its argument.
     */
    private boolean enabled;

    /**
     * Static, so a single flag is shared by every manager in the process.
     */
    public static boolean verbose = false;

    /**
     * Built-in listener created with each manager; inside its methods this is the anonymous
     * listener, not the manager, so the bridge receives the listener object for both callbacks.
     */
    private MgtvPlayerListener.OnWarningListener warningListener = new MgtvPlayerListener.OnWarningListener() {
        @Override
        public void onWarning(int warning, String info, String ext, Object token) {
            NativeBridge.mv(new Object[]{3587, this, warning, info, ext, token});
        }

        @Override
        public void onTsSkip(String tsType, int startTime, int finishTime) {
            NativeBridge.mv(new Object[]{3586, this, tsType, startTime, finishTime});
        }
    };

    public RenderViewManager(Context context) {
        // Leaves externalWarningListener and config null and enabled false, and uses the
        // createRenderView overload that takes no type.
        this.renderView = createRenderView(context);
    }

    public RenderViewManager(Context context, int renderType, boolean enabled,
            MgtvPlayerListener.OnWarningListener listener, VideoRenderer.InfoListener config) {
		// The three fields are set before createRenderView runs, so they already hold their values
		// on the manager that the call receives as this.
		this.enabled = enabled;
		this.externalWarningListener = listener;
		this.config = config;
		this.renderView = createRenderView(context, renderType);
	}

    /**
     * The think argument and the context are passed through unchanged, in that order.
     */
    private IMgtvRenderView buildRenderView(int think, Context context) {
        return (IMgtvRenderView) NativeBridge.mo(new Object[]{4233, this, think, context});
    }

    private void initRenderView() {
        NativeBridge.mv(new Object[]{4235, this});
    }

    public IMgtvRenderView getRenderView() {
        return (IMgtvRenderView) NativeBridge.mo(new Object[]{4236, this});
    }

    public IMgtvRenderView createRenderView(Context context) {
        return (IMgtvRenderView) NativeBridge.mo(new Object[]{4237, this, context});
    }

    /**
     * Returns the view rather than assigning it, so each constructor stores the result in
     * renderView itself.
     */
    public IMgtvRenderView createRenderView(Context context, int renderType) {
        return (IMgtvRenderView) NativeBridge.mo(new Object[]{4238, this, context, renderType});
    }

    public void setRenderType(int renderType) {
        NativeBridge.mv(new Object[]{4239, this, renderType});
    }

    public void setDisplaySize(int w, int h) {
        NativeBridge.mv(new Object[]{4240, this, w, h});
    }

    /**
     * Five ints are sent in the order w, h, l, t, r.
     */
    public void setDisplayRect(int w, int h, int l, int t, int r) {
        NativeBridge.mv(new Object[]{4241, this, w, h, l, t, r});
    }

    /**
     * The setter and getFloatRect use different indices, 4242 and 4254, so they are two distinct
     * bridge calls.
     */
    public void setFloatRect(IMgtvRenderView.FloatRect rect) {
        NativeBridge.mv(new Object[]{4242, this, rect});
    }

    /**
     * addRenderCallback and removeRenderCallback pass the callback object itself, under 4243 and
     * 4249.
     */
    public void addRenderCallback(IMgtvRenderView.IRenderCallback callback) {
        NativeBridge.mv(new Object[]{4243, this, callback});
    }

    public void attachView(CenterDisplayView view) {
        NativeBridge.mv(new Object[]{4244, this, view});
    }

    public void setEnabled(boolean enabled) {
        NativeBridge.mv(new Object[]{4245, this, enabled});
    }

    public int getRenderType() {
        return NativeBridge.mi(new Object[]{4246, this});
    }

    public void setRotation(int degree) {
        NativeBridge.mv(new Object[]{4247, this, degree});
    }

    public void setVideoSize(int w, int h) {
        NativeBridge.mv(new Object[]{4248, this, w, h});
    }

    public void removeRenderCallback(IMgtvRenderView.IRenderCallback callback) {
        NativeBridge.mv(new Object[]{4249, this, callback});
    }

    public void setMirror(boolean mirror) {
        NativeBridge.mv(new Object[]{4250, this, mirror});
    }

    /**
     * The result is cast to View; an object of any other type throws ClassCastException here.
     */
    public View getView() {
        return (View) NativeBridge.mo(new Object[]{4251, this});
    }

    public void setGravity(int gravity) {
        NativeBridge.mv(new Object[]{4252, this, gravity});
    }

    public boolean isAvailable() {
        return NativeBridge.mz(new Object[]{4253, this});
    }

    public IMgtvRenderView.FloatRect getFloatRect() {
        return (IMgtvRenderView.FloatRect) NativeBridge.mo(new Object[]{4254, this});
    }

    /**
     * show and hide take no arguments and differ only in their index.
     */
    public void show() {
        NativeBridge.mv(new Object[]{4255, this});
    }

    public void hide() {
        NativeBridge.mv(new Object[]{4256, this});
    }
}
