/*
 * A TextureView that shows video frames and follows the player's render-view contract, routing
 * every method body to NativeBridge with a fixed integer id, the receiver and the arguments. The
 * NativeBridge entry point is picked by return kind: mv for void, mo for an object that is then
 * cast, mi for int and mz for boolean. The constructor stores the render flag and both listeners
 * before init runs, so those fields are already set when the forwarded init call gets this view.
 * SurfaceHolderWrapper ties this view to a SurfaceTexture and a VideoRenderer for handing to a
 * PlayerCore. TextureListener receives the TextureView's surface events and keeps the registered
 * render callbacks.
 */
package com.rallerel.media.player.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.rallerel.media.player.CenterDisplayView;
import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.PlayerCore;
import com.rallerel.media.player.render2.VideoRenderer;
import com.rallerel.media.player.shader.RenderFilter;
import com.rallerel.media.utils.FrameTimer;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实现纹理渲染
 * 各方法的实现由 NativeBridge 按编号分派执行
 */
public class TextureRenderView extends TextureView implements IMgtvRenderView {

    /**
     * No Java body here reads or writes this field; it is left for the forwarded calls.
     */
    private RenderState renderHelper;

    /**
     * Surface listener for this view, reachable from outside through access$21500.
     */
    private TextureListener textureListener;
    private VideoRenderer filterHolder;

    private VideoRenderer.InfoListener frameListener;
    private MgtvPlayerListener.OnWarningListener warningListener;
    private boolean enabled;

    /**
     * Created with the view, so it is never null once construction ends.
     */
    private FrameTimer logger = new FrameTimer();

    /**
     * isRenders is kept in enabled; warningListener is declared final but is only copied into the
     * field.
     */
    public TextureRenderView(Context context, boolean isRenders , final MgtvPlayerListener.OnWarningListener warningListener,  VideoRenderer.InfoListener frameListener) {
        super(context);
        this.enabled = isRenders;
        this.warningListener = warningListener;
        this.frameListener = frameListener;
        // Runs last, after all fields are assigned, so the forwarded init call can use them.
        init(context);
    }

    /**
     * Static helper that gets the TextureListener for the given view through NativeBridge and
     * casts the result.
     */
    static TextureListener access$21500(TextureRenderView view) {
        return (TextureListener) NativeBridge.mo(new Object[]{5429, view});
    }

    private void init(Context context) {
        NativeBridge.mv(new Object[]{5430, this, context});
    }

    /**
     * 添加渲染的回调接口
     */
    @Override
    public void addRenderCallback(IRenderCallback callback) {
        NativeBridge.mv(new Object[]{5431, this, callback});
    }

    /**
     * 绑定尺寸自适应控件
     */
    @Override
    public void bindResizableFrameView(CenterDisplayView view) {
        NativeBridge.mv(new Object[]{5432, this, view});
    }

    /**
     * Called by the garbage collector before the object is reclaimed, so its timing is not fixed
     * and it may never run.
     */
    @Override
    protected void finalize() {
        NativeBridge.mv(new Object[]{5433, this});
    }

    /**
     * 获取显示控件的有效区域
     */
    @Override
    public FloatRect getDisplayFloatRect() {
        // The result comes from mo and is cast to FloatRect, so a wrong object type from
        // NativeBridge ends in a ClassCastException here.
        return (FloatRect) NativeBridge.mo(new Object[]{5434, this});
    }

    /**
     * 获取FPS
     */
    @Override
    public int getFps() {
        // Uses the int entry point mi, so the value comes back unboxed.
        return NativeBridge.mi(new Object[]{5435, this});
    }

    /**
     * 获取当前渲染的滤镜
     */
    @Override
    public RenderFilter getRenderFilter() {
        return (RenderFilter) NativeBridge.mo(new Object[]{5436, this});
    }

    /**
     * 获取 SurfaceHolder 接口实例
     */
    public ISurfaceHolder getSurfaceHolder() {
        // Holder used to hand this view's surface to a player, cast from the object entry point.
        return (ISurfaceHolder) NativeBridge.mo(new Object[]{5437, this});
    }

    @Override
    public View getView() {
        return (View) NativeBridge.mo(new Object[]{5438, this});
    }

    @Override
    protected void onAttachedToWindow() {
        // The Android framework expects subclasses that override this callback to call through to
        // the superclass; this body only forwards.
        NativeBridge.mv(new Object[]{5439, this});
    }

    @Override
    protected void onDetachedFromWindow() {
        NativeBridge.mv(new Object[]{5440, this});
    }

    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        NativeBridge.mv(new Object[]{5441, this, event});
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        NativeBridge.mv(new Object[]{5442, this, info});
    }

    /**
     * Under the View contract the measured size must be set during this call, or the framework
     * throws an IllegalStateException; the forwarded call has to do that.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        NativeBridge.mv(new Object[]{5443, this, widthMeasureSpec, heightMeasureSpec});
    }

    /**
     * 释放当前滤镜
     */
    @Override
    public void releaseFilter() {
        NativeBridge.mv(new Object[]{5444, this});
    }

    /**
     * 移除渲染回调
     */
    @Override
    public void removeRenderCallback(IRenderCallback callback) {
        NativeBridge.mv(new Object[]{5445, this, callback});
    }

    /**
     * 复位当前的滤镜
     */
    @Override
    public void resetFilter() {
        NativeBridge.mv(new Object[]{5446, this});
    }

    /**
     * 开启/关闭抗锯齿
     * @param enable 是否开启
     */
    @Override
    public void setAntiAliasing(boolean enable) {
        // The boolean is boxed into the argument array along with the view.
        NativeBridge.mv(new Object[]{5447, this, enable});
    }

    @Override
    public void setAntiShake(boolean enable) {
        NativeBridge.mv(new Object[]{5448, this, enable});
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        // The int value is boxed and passed on as-is; this method does not check its range.
        NativeBridge.mv(new Object[]{5449, this, aspectRatio});
    }

    @Override
    public void setDisplayFloatRect(FloatRect rect){
        NativeBridge.mv(new Object[]{5450, this, rect});
    }

    /**
     * 旋转视频
     */
    @Override
    public void setManualRotation(int rotation, int mTranslateX, int mTranslateY, int width, int height) {
        // Rotation, translation and target size are all boxed and passed in the order they are
        // declared.
        NativeBridge.mv(new Object[]{5451, this, rotation, mTranslateX, mTranslateY, width, height});
    }

    /**
     * 设置渲染的滤镜
     * @param index 滤镜的index
     */
    @Override
    public void setRenderFilter(int index) {
        NativeBridge.mv(new Object[]{5452, this, index});
    }

    @Override
    public void setVideoRotation(int rotation) {
        NativeBridge.mv(new Object[]{5453, this, rotation});
    }

    /**
     * 设置SAR Aspect Ratio
     * @param num 分子
     * @param den 分母
     */
    @Override
    public void setVideoSampleAspectRatio(int num, int den) {
        // The two values form a ratio, not a size: for example 16 over 15 applied to a
        // 720-pixel-wide frame gives a display width of 720 × 16 / 15 = 768.
        NativeBridge.mv(new Object[]{5454, this, num, den});
    }

    /**
     * 设置视频尺寸
     * @param width 视频实际宽度
     * @param height 视频实际高度
     */
    @Override
    public void setVideoSize(int width, int height) {
        // Width and height are passed through unchecked, so zero or negative values go on
        // unchanged.
        NativeBridge.mv(new Object[]{5455, this, width, height});
    }

    @Override
    public boolean shouldWaitForResize() {
        // The mz entry point returns a primitive boolean for this check.
        return NativeBridge.mz(new Object[]{5456, this});
    }

    @Override
    public void startFps() {
        NativeBridge.mv(new Object[]{5457, this});
    }

    @Override
    public void stopFps() {
        NativeBridge.mv(new Object[]{5458, this});
    }

    //=========================================================

    private static final class SurfaceHolderWrapper implements ISurfaceHolder {
        /**
         * This holder class gives no Java body that assigns surface.
         */
        private Surface surface;
        private TextureRenderView renderView;
        private SurfaceTexture surfaceTexture;
        private VideoRenderer filter;

        /**
         * Stores the view, texture and filter; the callback argument is not kept in a field.
         */
        public SurfaceHolderWrapper(TextureRenderView renderView, SurfaceTexture texture, SurfaceHolderCallback callback, VideoRenderer filter) {
            this.renderView = renderView;
            this.surfaceTexture = texture;
            this.filter = filter;
        }

        /**
         * Like bindToMediaPlayer, this takes a PlayerCore, but it forwards under a separate id.
         */
        public void attachToPlayer(PlayerCore player) {
            NativeBridge.mv(new Object[]{3133, this, player});
        }

        @Override
        public void bindToMediaPlayer(PlayerCore player) {
            NativeBridge.mv(new Object[]{3134, this, player});
        }

        @Override
        public IMgtvRenderView getRenderView() {
            return (IMgtvRenderView) NativeBridge.mo(new Object[]{3135, this});
        }

        @Override
        public SurfaceHolder getSurfaceHolder() {
            return (SurfaceHolder) NativeBridge.mo(new Object[]{3136, this});
        }

        @Override
        public SurfaceTexture getSurfaceTexture() {
            return (SurfaceTexture) NativeBridge.mo(new Object[]{3137, this});
        }

        @Override
        public Surface openSurface() {
            return (Surface) NativeBridge.mo(new Object[]{3138, this});
        }

        @Override
        public void releaseSurface() {
            NativeBridge.mv(new Object[]{3139, this});
        }
    }

    /**
     * Gets the TextureView surface callbacks and also acts as a SurfaceHolderCallback, so one
     * object sees both the view's surface events and the holder's.
     */
    private static final class TextureListener implements TextureView.SurfaceTextureListener, SurfaceHolderCallback {
        private SurfaceTexture surfaceTexture;

        /**
         * Anti-aliasing starts on and anti-shake starts off until the setters are called.
         */
        private boolean antiAliasing = true;
        private boolean antiShake = false;

        /**
         * Weak so the listener does not keep the view from being collected; get() can return null
         * after the view is gone.
         */
        private WeakReference<TextureRenderView> viewRef;

        private boolean paused = false;

        private VideoRenderer filter;
        private FrameTimer logger;
        private boolean available;

        private int width;
        private int height;

        /**
         * ConcurrentHashMap allows adding and removing while another thread iterates, and it
         * rejects null keys and values.
         */
        private Map<IRenderCallback, Object> callbacks = new ConcurrentHashMap<>();

        public TextureListener(TextureRenderView view, FrameTimer logger) {
            this.viewRef = new WeakReference<>(view);
            this.logger = logger;
        }

        /**
         * Static getter-style helper that returns the SurfaceTexture for the given listener.
         */
        static SurfaceTexture access$21500(TextureListener listener) {
            return (SurfaceTexture) NativeBridge.mo(new Object[]{3231, listener});
        }

        /**
         * Takes a listener and a texture and returns a SurfaceTexture, both through mo.
         */
        static SurfaceTexture access$22200(TextureListener listener, SurfaceTexture texture) {
            return (SurfaceTexture) NativeBridge.mo(new Object[]{3232, listener, texture});
        }

        public void release(){
            NativeBridge.mv(new Object[]{3233, this});
        }

        @Override
        public void setSurfaceTexture(SurfaceTexture st) {
            NativeBridge.mv(new Object[]{3234, this, st});
        }

        public void addCallback(IRenderCallback callback) {
            NativeBridge.mv(new Object[]{3235, this, callback});
        }

        public void setFilter(VideoRenderer filter){
            NativeBridge.mv(new Object[]{3236, this, filter});
        }

        public void setActive(boolean active){
            NativeBridge.mv(new Object[]{3237, this, active});
        }

        public void stop(){
            NativeBridge.mv(new Object[]{3238, this});
        }

        public void removeCallback(IRenderCallback callback){
            NativeBridge.mv(new Object[]{3239, this, callback});
        }

        public void pause(){
            NativeBridge.mv(new Object[]{3240, this});
        }

        public void reset(){
            NativeBridge.mv(new Object[]{3241, this});
        }

        @Override
        public void onSurfaceTextureAvailable(final SurfaceTexture surface, final int width, int height) {
            // width and height here are the new surface size in pixels reported by the
            // TextureView.
            NativeBridge.mv(new Object[]{3242, this, surface, width, height});
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Per the TextureView contract, true lets the view release the SurfaceTexture after
            // this returns, while false leaves releasing it to the app.
            return NativeBridge.mz(new Object[]{3243, this, surface});
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            NativeBridge.mv(new Object[]{3244, this, surface, width, height});
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            // Called each time a new frame has been pushed into the SurfaceTexture.
            NativeBridge.mv(new Object[]{3245, this, surface});
        }
    }

}
