/*
 * Extends MediaPlayerProxy with the SurfaceTextureOwner methods that take a SurfaceTexture, a
 * surface holder and a surface callback. It replaces the proxy's release, reset, setDisplay and
 * setSurface with versions that send their own NativeBridge indices. The two private fields are
 * not read or written by any Java line here.
 */
package com.rallerel.media.player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.render.SurfaceHolderCallback;
import com.rallerel.media.player.render.SurfaceTextureOwner;
import com.cyvenor.nativebridge.NativeBridge;

public class SurfaceMediaPlayer extends MediaPlayerProxy implements IMediaPlayer,
        SurfaceTextureOwner {

    private SurfaceTexture surfaceTexture;
    private SurfaceHolderCallback surfaceCallback;

    public SurfaceMediaPlayer(IMediaPlayer player) {

        // Hands the player to MediaPlayerProxy, which stores it in the protected wrappedPlayer
        // field.
        super(player);
    }

    /*********** Public Methods *************/
    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        NativeBridge.mv(new Object[]{3614, this, surfaceTexture});
    }

    @Override
    public void setSurfaceHolder(IMgtvRenderView.ISurfaceHolder surfaceHolder) {
        NativeBridge.mv(new Object[]{3615, this, surfaceHolder});
    }

    @Override
    public void setSurfaceCallback(SurfaceHolderCallback callback) {
        NativeBridge.mv(new Object[]{3616, this, callback});
    }

    public void clearSurface() {
        NativeBridge.mv(new Object[]{3617, this});
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        // The result is cast to SurfaceTexture; null passes, and any other type throws
        // ClassCastException.
        return (SurfaceTexture) NativeBridge.mo(new Object[]{3618, this});
    }

    @Override
    public void release() {
        // Neither release nor reset calls super, so the parent's indices 4344 and 4345 are never
        // sent for this class.
        NativeBridge.mv(new Object[]{3619, this});
    }

    @Override
    public void reset() {
        NativeBridge.mv(new Object[]{3620, this});
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // setDisplay and setSurface also replace the parent bodies without calling super, sending
        // 3621 and 3622 instead of 4350 and 4367.
        NativeBridge.mv(new Object[]{3621, this, sh});
    }

    @Override
    public void setSurface(Surface surface) {
        NativeBridge.mv(new Object[]{3622, this, surface});
    }
}
