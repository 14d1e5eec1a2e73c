package com.rallerel.media.player.render;

import android.graphics.SurfaceTexture;

import com.rallerel.media.player.IMgtvRenderView;

/**
 * A player that renders into a render view's surface (holder or texture).
 */
public interface SurfaceTextureOwner {
    void setSurfaceHolder(IMgtvRenderView.ISurfaceHolder surfaceHolder);

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    SurfaceTexture getSurfaceTexture();

    void setSurfaceCallback(SurfaceHolderCallback callback);
}
