/*
 * Implements the player's render view interface on top of Android's SurfaceView. SurfaceCallback
 * implements SurfaceHolder.Callback, so once registered with a holder it receives surface created,
 * changed and destroyed events. It keeps registered render callbacks in a concurrent map and
 * reaches the view only through a weak reference. SurfaceHolderWrapper bundles the view, a
 * SurfaceHolder and a VideoRenderer, and offers the surface to a PlayerCore through
 * bindToMediaPlayer. The constructor stores the enable flag and two listeners before init runs,
 * and every other method passes its receiver and arguments to NativeBridge under a fixed integer.
 */
package com.rallerel.media.player.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.rallerel.media.player.CenterDisplayView;
import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.PlayerCore;
import com.rallerel.media.player.render2.VideoRenderer;
import com.rallerel.media.player.shader.RenderFilter;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SurfaceRenderView extends SurfaceView implements IMgtvRenderView {
    private boolean enabled;
    private VideoRenderer.InfoListener eventListener;
    /**
     * Geometry record of type RenderState, with the same setters this view exposes for size,
     * rotation and aspect ratio.
     */
    private RenderState state;
    private VideoRenderer filter;

    /**
     * Typed as the static nested SurfaceCallback, so this field is the view's handle on surface
     * lifecycle events.
     */
    private SurfaceCallback surfaceCallback;
    private MgtvPlayerListener.OnWarningListener warningListener;

    public SurfaceRenderView(Context context, boolean enabled, MgtvPlayerListener.OnWarningListener warningListener, VideoRenderer.InfoListener eventListener) {
        super(context);
        this.enabled = enabled;
        this.warningListener = warningListener;
        this.eventListener = eventListener;
        // Runs after the three fields are assigned, so they already hold the constructor arguments
        // when the bridged init executes.
        init(context);
    }

    private void init(Context context) {
        NativeBridge.mv(new Object[]{5494, this, context});
    }

    /**
     * 设置回调接口(IRenderCallback)
     */
    @Override
    public void addRenderCallback(IRenderCallback callback) {
        // Callbacks are identified by object identity, so adding the same instance twice and
        // removing it once rely on the same reference.
        NativeBridge.mv(new Object[]{5495, this, callback});
    }

    @Override
    public void bindResizableFrameView(CenterDisplayView frameView) {
        NativeBridge.mv(new Object[]{5496, this, frameView});
    }

    @Override
    protected void finalize() {
        // The garbage collector calls this at most once, at an unpredictable time on an
        // unspecified thread, and never if the view is not collected.
        NativeBridge.mv(new Object[]{5497, this});
    }

    /**
     * 获取显示矩形
     * 返回  浮点矩形 FloatRect
     */
    @Override
    public FloatRect getDisplayFloatRect() {
        // The cast throws ClassCastException if the bridge returns anything other than a
        // FloatRect.
        return (FloatRect) NativeBridge.mo(new Object[]{5498, this});
    }

    @Override
    public int getFps() {
        // Reports an int rate and is paired with startFps and stopFps below.
        return NativeBridge.mi(new Object[]{5499, this});
    }

    /**
     * 获取渲染滤镜（RenderFilter）
     */
    @Override
    public RenderFilter getRenderFilter() {
        return (RenderFilter) NativeBridge.mo(new Object[]{5500, this});
    }

    @Override
    public View getView() {
        return (View) NativeBridge.mo(new Object[]{5501, this});
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        // super is not called here, so any population of the event by the platform happens only
        // inside the bridged call.
        NativeBridge.mv(new Object[]{5502, this, event});
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        // Like the event override, this replaces the SurfaceView behavior without calling super.
        NativeBridge.mv(new Object[]{5503, this, info});
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Android expects setMeasuredDimension to be called before onMeasure returns. This body
        // calls neither it nor super, so the measured size comes from the bridged call.
        NativeBridge.mv(new Object[]{5504, this, widthMeasureSpec, heightMeasureSpec});
    }


    @Override
    public void releaseFilter() {
        // Grouped with resetFilter and the two filter getters and setters; the three filter
        // operations are distinct bridged calls.
        NativeBridge.mv(new Object[]{5505, this});
    }

    /**
     * 移除回调接口
     */
    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        NativeBridge.mv(new Object[]{5506, this, callback});
    }

    /**
     * 重置过滤器
     */
    @Override
    public void resetFilter() {
        NativeBridge.mv(new Object[]{5507, this});
    }

    @Override
    public void setAntiAliasing(boolean enabled) {
        NativeBridge.mv(new Object[]{5508, this, enabled});
    }

    @Override
    public void setAntiShake(boolean enabled) {
        NativeBridge.mv(new Object[]{5509, this, enabled});
    }

    @Override
    public void setAspectRatio(int param) {
        // The single int is autoboxed into the argument array unchanged; its meaning is settled by
        // the bridge.
        NativeBridge.mv(new Object[]{5510, this, param});
    }

    /**
     * 设置矩形
     */
    @Override
    public void setDisplayFloatRect(FloatRect rect) {
        NativeBridge.mv(new Object[]{5511, this, rect});
    }

    /**
     * 设置手动旋转
     * */
    @Override
    public void setManualRotation(int manualRotation, int cropRight, int cropBottom, int videoWidth, int videoHeight) {
        // The five ints are autoboxed in the order rotation, crop right, crop bottom, width,
        // height, so callers must keep that order.
        NativeBridge.mv(new Object[]{5512, this, manualRotation, cropRight, cropBottom, videoWidth, videoHeight});
    }

    /**
     * 设置渲染滤镜
     */
    @Override
    public void setRenderFilter(int filterType) {
        NativeBridge.mv(new Object[]{5513, this, filterType});
    }


    @Override
    public void setVideoRotation(int rotation) {
        NativeBridge.mv(new Object[]{5514, this, rotation});
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        // Numerator and denominator travel separately, as in RenderState.setSampleAspectRatio.
        NativeBridge.mv(new Object[]{5515, this, videoSarNum, videoSarDen});
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Width and height are boxed in that order, matching RenderState.setVideoSize.
        NativeBridge.mv(new Object[]{5516, this, videoWidth, videoHeight});
    }
    /**
     * Static, so it holds no implicit reference to the view. The view is reached only through
     * viewRef, which lets the view be collected while this callback is still registered.
     */
    private static final class SurfaceCallback implements SurfaceHolder.Callback {
        private int format;
        private int width;
        private int height;
        private boolean created;
        /**
         * ConcurrentHashMap allows add and remove from different threads without an external lock,
         * and it throws NullPointerException on a null key or value.
         */
        private Map<IMgtvRenderView.IRenderCallback, Object> callbacks = new ConcurrentHashMap<>();
        private VideoRenderer filter;
        private SurfaceHolder holder;
        private WeakReference<SurfaceRenderView> viewRef;

        public SurfaceCallback(SurfaceRenderView view){
            // A weak reference, so get() returns null once the view is gone.
            viewRef = new WeakReference<>(view);
        }

        public void addCallback(IRenderCallback callback){
            NativeBridge.mv(new Object[]{4887, this, callback});
        }
        public void setFilter(VideoRenderer filter){
            NativeBridge.mv(new Object[]{4888, this, filter});
        }

        public void removeCallback(IRenderCallback callback){
            NativeBridge.mv(new Object[]{4889, this, callback});
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Android calls this at least once after surfaceCreated, and again on each format or
            // size change, with the new values.
            NativeBridge.mv(new Object[]{4890, this, holder, format, width, height});
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // The Surface becomes valid from this call until surfaceDestroyed.
            NativeBridge.mv(new Object[]{4891, this, holder});
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Once this returns the surface must not be used, so any drawing to it has to stop
            // before then.
            NativeBridge.mv(new Object[]{4892, this, holder});
        }

    }
    /**
     * Holds the view, holder and renderer through strong references, unlike SurfaceCallback's weak
     * view reference.
     */
    private static final class SurfaceHolderWrapper implements ISurfaceHolder {
        private SurfaceRenderView view;
        private SurfaceHolder holder;
        private VideoRenderer filter;

        public SurfaceHolderWrapper(SurfaceRenderView view, SurfaceHolder holder, VideoRenderer filter) {
            this.view = view;
            this.holder = holder;
            this.filter = filter;
        }
        @Override
        public void bindToMediaPlayer(PlayerCore player) {
            // Passes this wrapper and the given PlayerCore to the bridge.
            NativeBridge.mv(new Object[]{5260, this, player});
        }

        @Override
        public IMgtvRenderView getRenderView() {
            return (IMgtvRenderView) NativeBridge.mo(new Object[]{5261, this});
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return (SurfaceHolder) NativeBridge.mo(new Object[]{5262, this});
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return (SurfaceTexture) NativeBridge.mo(new Object[]{5263, this});
        }

        @Override
        public Surface openSurface() {
            // Returns a Surface cast from the bridge result; releaseSurface is the matching call.
            return (Surface) NativeBridge.mo(new Object[]{5264, this});
        }

        @Override
        public void releaseSurface() {
            NativeBridge.mv(new Object[]{5265, this});
        }

    }

    @Override
    public boolean shouldWaitForResize() {
        // Returns a boolean unboxed from the bridge.
        return NativeBridge.mz(new Object[]{5517, this});
    }

    @Override
    public void startFps() {
        // Starts a rate measurement read back through getFps, which stopFps ends.
        NativeBridge.mv(new Object[]{5518, this});
    }

    @Override
    public void stopFps() {
        NativeBridge.mv(new Object[]{5519, this});
    }
}
