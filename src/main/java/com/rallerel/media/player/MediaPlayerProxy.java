/*
 * Wraps another IMediaPlayer and implements IMediaPlayer on top of it: each query, control call
 * and listener setter is a single NativeBridge call carrying a distinct index, this proxy and the
 * caller's arguments. The constructor stores the wrapped player in a protected field, so
 * subclasses such as SurfaceMediaPlayer share it, yet no method body here reads that field
 * directly. Results are whatever the bridge call returns, cast where the method returns an object.
 */
package com.rallerel.media.player;

import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.libnative.IMediaDataSource;
import com.cyvenor.nativebridge.NativeBridge;

/**
 * Wrapper class for IMediaPlayer. Each call is dispatched to NativeBridge
 * under its own method index.
 */
public class MediaPlayerProxy implements IMediaPlayer {

    /*********** Fields *************/

    protected IMediaPlayer wrappedPlayer;


    /*********** Constructors *************/
    public MediaPlayerProxy(IMediaPlayer player) {
        // This is the only Java line that assigns wrappedPlayer; a null player is stored as given,
        // because nothing here checks it.
        this.wrappedPlayer = player;
    }

    /*********** Getter/Setter Methods *************/
    public IMediaPlayer getPlayer() {
        // Asks NativeBridge for the player instead of returning wrappedPlayer; a result that is
        // not an IMediaPlayer throws ClassCastException at this cast, while null passes through.
        return (IMediaPlayer) NativeBridge.mo(new Object[]{4331, this});
    }

    /*********** Public Methods *************/

    @Override
    public int getBufferedPercentage() {
        // getBufferedPercentage and getBufferingPercent are separate interface methods sent under
        // separate indices, 4332 and 4333, so at this level neither one stands in for the other.
        return NativeBridge.mi(new Object[]{4332, this});
    }

    @Override
    public int getBufferingPercent() {
        return NativeBridge.mi(new Object[]{4333, this});
    }

    @Override
    public long getCurrentPosition() {
        // Position and duration come back as long, matching the long msec that seekTo sends, so
        // values beyond the int range are not cut short in this class.
        return NativeBridge.mj(new Object[]{4334, this});
    }

    @Override
    public long getDuration() {
        return NativeBridge.mj(new Object[]{4335, this});
    }

    @Override
    public String getLogTag() {
        // The bridge result is cast to String; null passes the cast, and any other type throws
        // ClassCastException.
        return (String) NativeBridge.mo(new Object[]{4336, this});
    }

    @Override
    public float getPlaybackSpeed() {
        // Returned as a float, the same type that setPlaybackSpeed sends.
        return NativeBridge.mf(new Object[]{4337, this});
    }

    @Override
    public int getVideoHeight() {
        return NativeBridge.mi(new Object[]{4338, this});
    }

    @Override
    public int getVideoWidth() {
        return NativeBridge.mi(new Object[]{4339, this});
    }

    @Override
    public boolean isPlaying() {
        return NativeBridge.mz(new Object[]{4340, this});
    }

    @Override
    public int loopSwitchVideoSource(String url, int index, int position, int size) {
        // Takes the same four parameters in the same order as switchVideoSource but returns the
        // int that the bridge call yields, whereas switchVideoSource returns nothing.
        return NativeBridge.mi(new Object[]{4341, this, url, index, position, size});
    }

    @Override
    public void pause() {
        NativeBridge.mv(new Object[]{4342, this});
    }

    @Override
    public void prepareAsync() {
        NativeBridge.mv(new Object[]{4343, this});
    }

    @Override
    public void release() {
        // On a SurfaceMediaPlayer this body does not run, because that subclass overrides release
        // and never calls super.
        NativeBridge.mv(new Object[]{4344, this});
    }

    @Override
    public void reset() {
        // SurfaceMediaPlayer likewise overrides reset without calling super, so this index is not
        // sent for that subclass.
        NativeBridge.mv(new Object[]{4345, this});
    }

    @Override
    public void seekTo(long msec) {
        // msec is passed as a long, which is boxed into the Object array.
        NativeBridge.mv(new Object[]{4346, this, msec});
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        NativeBridge.mv(new Object[]{4347, this, streamtype});
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
        // The two setDataSource overloads use different indices, 4348 and 4349, so the call itself
        // records whether a data-source object or a path string was supplied.
        NativeBridge.mv(new Object[]{4348, this, mediaDataSource});
    }

    @Override
    public void setDataSource(String path) {
        NativeBridge.mv(new Object[]{4349, this, path});
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        // Overridden in SurfaceMediaPlayer under its own index, so this body applies only to plain
        // proxies.
        NativeBridge.mv(new Object[]{4350, this, sh});
    }

    @Override
    public void setOnBufferingTimeoutListener(final OnBufferingTimeoutListener listener) {
        // This setter and the ones below it pass the listener object itself, including null, and
        // store nothing in a Java field of this class.
        NativeBridge.mv(new Object[]{4351, this, listener});
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        NativeBridge.mv(new Object[]{4352, this, listener});
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        NativeBridge.mv(new Object[]{4353, this, listener});
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        NativeBridge.mv(new Object[]{4354, this, listener});
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        NativeBridge.mv(new Object[]{4355, this, listener});
    }

    @Override
    public void setOnInfoStringListener(final OnInfoStringListener listener) {
        NativeBridge.mv(new Object[]{4356, this, listener});
    }

    @Override
    public void setOnLoopSwitchSourceListener(final OnLoopSwitchSourceListener listener) {
        NativeBridge.mv(new Object[]{4357, this, listener});
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        NativeBridge.mv(new Object[]{4358, this, listener});
    }

    @Override
    public void setOnRecordVideoListener(final OnRecordVideoListener listener) {
        NativeBridge.mv(new Object[]{4359, this, listener});
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        NativeBridge.mv(new Object[]{4360, this, listener});
    }

    @Override
    public void setOnSourceNetHandledListener(OnSourceNetHandledListener listener) {
        NativeBridge.mv(new Object[]{4361, this, listener});
    }

    @Override
    public void setOnStreamInfoListener(final OnStreamInfoListener listener) {
        NativeBridge.mv(new Object[]{4362, this, listener});
    }

    @Override
    public void setOnSwitchSourceListener(final OnSwitchSourceListener listener) {
        NativeBridge.mv(new Object[]{4363, this, listener});
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        NativeBridge.mv(new Object[]{4364, this, listener});
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        NativeBridge.mv(new Object[]{4365, this, speed});
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        NativeBridge.mv(new Object[]{4366, this, screenOn});
    }

    @Override
    public void setSurface(Surface surface) {
        // Also replaced in SurfaceMediaPlayer, whose version sends a different index and does not
        // call this one.
        NativeBridge.mv(new Object[]{4367, this, surface});
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // The left and right volumes are sent as two separate floats in that order.
        NativeBridge.mv(new Object[]{4368, this, leftVolume, rightVolume});
    }

    @Override
    public void start() {
        NativeBridge.mv(new Object[]{4369, this});
    }

    @Override
    public void stop() {
        NativeBridge.mv(new Object[]{4370, this});
    }

    @Override
    public void switchVideoSource(String url, int index, int position, int size) {
        NativeBridge.mv(new Object[]{4371, this, url, index, position, size});
    }

}
