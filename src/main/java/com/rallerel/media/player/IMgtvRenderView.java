package com.rallerel.media.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

import com.rallerel.media.player.shader.RenderFilter;

/**
 * A view the player renders into (SurfaceRenderView, TextureRenderView): its size, rotation, aspect and
 * filter, and the callbacks of its surface.
 */
public interface IMgtvRenderView {

    /** the surface of a render view, as the player binds to it */
    interface ISurfaceHolder {
        void bindToMediaPlayer(PlayerCore player);

        IMgtvRenderView getRenderView();

        SurfaceHolder getSurfaceHolder();

        SurfaceTexture getSurfaceTexture();

        Surface openSurface();

        void releaseSurface();
    }

    /** creation, change and destruction of the surface */
    interface IRenderCallback {
        void onSurfaceCreated(ISurfaceHolder holder, int width, int height);

        void onSurfaceChanged(ISurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(ISurfaceHolder holder, boolean reset);
    }

    /** the part of the view that the picture is shown in */
    class FloatRect {
    }

    View getView();

    void addRenderCallback(IRenderCallback callback);

    void removeRenderCallback(IRenderCallback callback);

    void bindResizableFrameView(CenterDisplayView frameView);

    FloatRect getDisplayFloatRect();

    void setDisplayFloatRect(FloatRect rect);

    int getFps();

    void startFps();

    void stopFps();

    RenderFilter getRenderFilter();

    void setRenderFilter(int filterType);

    void resetFilter();

    void releaseFilter();

    void setAntiAliasing(boolean enabled);

    void setAntiShake(boolean enabled);

    void setAspectRatio(int aspectRatio);

    void setManualRotation(int rotation, int cropRight, int cropBottom, int videoWidth, int videoHeight);

    void setVideoRotation(int rotation);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoSize(int videoWidth, int videoHeight);

    boolean shouldWaitForResize();
}
