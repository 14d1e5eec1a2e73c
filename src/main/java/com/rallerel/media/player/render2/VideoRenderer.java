/*
 * Holds the EGL, texture, handler-thread and listener state for showing video frames from a
 * SurfaceTexture. The constructor only allocates the matrix, drawer, transform and frame timer and
 * puts the EGL handles in their empty state. EGL setup, the render thread, texture creation and
 * drawing sit in private methods that forward to NativeBridge. The lifecycle calls (prepare,
 * start, pause, resume, release), size and rotation changes, and the frame-available callback
 * reach the same bridge with this object.
 */
package com.rallerel.media.player.render2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.shader.ShaderProgram;
import com.rallerel.media.utils.FrameTimer;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class VideoRenderer implements SurfaceTexture.OnFrameAvailableListener {
    private HandlerThread renderThread;
    private RenderHandler renderHandler;
    private Object frameLock;
    /**
     * Volatile, so a change made on one thread is seen by the next read on another; both start
     * false in the constructor.
     */
    private volatile boolean frameAvailable;
    private volatile boolean running;
    private boolean paused;
    private EGLConfig eglConfig;
    private SurfaceTexture surfaceTexture;
    private int textureId;
    private Surface surface;
    private boolean initialized;
    private float[] mvpMatrix;
    private GlDrawer drawer;
    private ShaderProgram transform;
    private EGL10 egl;
    private EGLDisplay eglDisplay;
    private EGLContext eglContext;
    private EGLSurface eglSurface;
    /**
     * Frame and view sizes are two separate pairs of dimensions, and the constructor leaves all
     * four at 0.
     */
    private int frameWidth;
    private int frameHeight;
    private int viewWidth;
    private int viewHeight;
    private Object lock;
    private Context context;
    private EglConfigChooser.DepthConfigChooser configChooser;
    private int glVersion;
    private MgtvPlayerListener.OnWarningListener warningListener;
    private boolean released;
    private InfoListener infoListener;
    private FrameTimer fpsCounter;

    /**
     * Parameter order is infoId, mgtvId, name, while notifyInfo takes mgtvId before infoId, so
     * match these arguments by name, not by position.
     */
    public static interface InfoListener {
        void onInfo(int infoId, int mgtvId, String name);
    }

    // Holds the renderer weakly so queued messages do not keep it alive.
    private static class RenderHandler extends Handler {

        private WeakReference<VideoRenderer> owner;

        /**
         * Runs on the thread of the Looper given to the constructor, handing each message together
         * with this handler to NativeBridge.
         */
        @Override
        public void handleMessage(Message msg) {
            NativeBridge.mv(new Object[]{Integer.valueOf(1261), this, msg});
        }

        public RenderHandler(VideoRenderer target, Looper looper) {
            super(looper);
            this.owner = new WeakReference(target);
        }
    }

    private void notifyInfo(int mgtvId, int infoId, String msg) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3140), this, Integer.valueOf(mgtvId), Integer.valueOf(infoId), msg});
    }

    private void log(String type, String msg) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3144), this, type, msg});
    }

    /**
     * Same as log, but carries one extra argument, typed only as Object, to the bridge.
     */
    private void logDetail(String type, String msg, Object rect) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3145), this, type, msg, rect});
    }

    private void configure(int index) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3146), this, Integer.valueOf(index)});
    }

    private void setupSurface(int width, int height) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3149), this, Integer.valueOf(width), Integer.valueOf(height)});
    }

    private void resizeSurface(int width, int height) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3151), this, Integer.valueOf(width), Integer.valueOf(height)});
    }

    /**
     * Static and passes no instance, so it can be called before any renderer exists.
     */
    public static boolean isSupported() {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3155)});
    }

    /**
     * This and the other private EGL, thread and texture methods below only forward to
     * NativeBridge, and none of them is called from Java code in this class.
     */
    private void initEgl() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3156), this});
    }

    private boolean hasSurface() {
        return NativeBridge.mz(new Object[]{Integer.valueOf(3157), this});
    }

    private void releaseEgl() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3158), this});
    }

    private void startRenderThread() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3159), this});
    }

    private void stopRenderThread() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3160), this});
    }

    private int createTexture() {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3161), this});
    }

    private void drawFrame() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3162), this});
    }

    private void updateTexture() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3163), this});
    }

    /**
     * The bridge result is cast to VideoRenderer, so a result of another type throws
     * ClassCastException, while null is returned as is.
     */
    public VideoRenderer setInfoListener(InfoListener listener) {
        return (VideoRenderer) NativeBridge.mo(new Object[]{Integer.valueOf(3164), this, listener});
    }

    public void start() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3165), this});
    }

    public void setRotation(int degree) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3166), this, Integer.valueOf(degree)});
    }

    public void setSurfaceSize(int width, int height) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3167), this, Integer.valueOf(width), Integer.valueOf(height)});
    }

    public void setVideoSize(int width, int height, int rotation) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3168), this, Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(rotation)});
    }

    public void setWarningListener(MgtvPlayerListener.OnWarningListener listener) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3169), this, listener});
    }

    public void setSource(Object obj) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3170), this, obj});
    }

    public void setPaused(boolean paused) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3171), this, Boolean.valueOf(paused)});
    }

    /**
     * getSurfaceTexture and getTexture both return a SurfaceTexture, but they use different
     * selectors, so this code does not guarantee that they return the same object.
     */
    public SurfaceTexture getSurfaceTexture() {
        return (SurfaceTexture) NativeBridge.mo(new Object[]{Integer.valueOf(3172), this});
    }

    public void onSizeChanged(int width, int height) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3173), this, Integer.valueOf(width), Integer.valueOf(height)});
    }

    public SurfaceTexture getTexture() {
        return (SurfaceTexture) NativeBridge.mo(new Object[]{Integer.valueOf(3174), this});
    }

    public Surface getSurface() {
        return (Surface) NativeBridge.mo(new Object[]{Integer.valueOf(3175), this});
    }

    public void pause() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3176), this});
    }

    public void resume() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3177), this});
    }

    public void release() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3178), this});
    }

    public void prepare() {
        NativeBridge.mv(new Object[]{Integer.valueOf(3179), this});
    }

    public int getState() {
        return NativeBridge.mi(new Object[]{Integer.valueOf(3180), this});
    }

    public ShaderProgram getTransform() {
        return (ShaderProgram) NativeBridge.mo(new Object[]{Integer.valueOf(3181), this});
    }

    protected String describe() {
        return (String) NativeBridge.mo(new Object[]{Integer.valueOf(3182), this});
    }

    /**
     * Android may deliver this callback on a thread other than the render thread. The texture that
     * signalled the frame is forwarded to the bridge.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        NativeBridge.mv(new Object[]{Integer.valueOf(3183), this, texture});
    }

    /**
     * Starts no thread and does no EGL work. eglSurface, surfaceTexture, renderThread and
     * renderHandler stay null, glVersion is 2, and the context is only stored.
     */
    public VideoRenderer(Context context) {
        this.mvpMatrix = new float[16];
        this.drawer = new GlDrawer();
        this.transform = new ShaderProgram();
        this.egl = null;
        // EGL's own "none" values mark the display and context as not yet created, while egl
        // itself stays null until set elsewhere.
        this.eglDisplay = EGL10.EGL_NO_DISPLAY;
        this.eglContext = EGL10.EGL_NO_CONTEXT;
        this.glVersion = 2;
        this.fpsCounter = new FrameTimer();
        this.running = false;
        this.paused = false;
        this.frameLock = new Object();
        this.frameAvailable = false;
        this.context = context;
    }
}
