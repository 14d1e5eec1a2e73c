package com.rallerel.media.player.render;

import android.graphics.SurfaceTexture;

/**
 * Told which surface texture a render view has.
 */
public interface SurfaceHolderCallback {
    void setSurfaceTexture(SurfaceTexture surfaceTexture);
}
