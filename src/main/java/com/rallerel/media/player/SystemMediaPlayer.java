/*
 * Holds a platform android.media.MediaPlayer behind the IMediaPlayer interface. Getters and
 * control calls such as prepareAsync, start, seekTo and the data source and surface setters pass
 * this and their arguments to NativeBridge. The nested listener implements the platform's seven
 * callback interfaces and forwards each callback together with the MediaPlayer that raised it.
 * Private fields keep the player, the current source, buffering state, a lock object and the
 * listener, and the listener refers back to this wrapper through a WeakReference.
 */
package com.rallerel.media.player;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.libnative.IMediaDataSource;
import com.cyvenor.nativebridge.NativeBridge;

import java.lang.ref.WeakReference;

/**
 * Method bodies are dispatched through {@link NativeBridge} by numeric id.
 */
public class SystemMediaPlayer extends BaseMediaPlayer {

    /**
     * Java defaults apply before initPlayer runs: prepared is false, bufferedPercent is 0, and
     * player, sourceUrl and listener are null.
     */
    private boolean prepared;

    /**
     * Its initializer runs after the superclass constructor and before the constructor body, so
     * the lock is already non-null when initPlayer is called.
     */
    private final Object lock = new Object();
    private MediaPlayer player;
    private String sourceUrl;
    private int bufferedPercent;

    private MediaPlayerListener listener;

    /**
     * The implicit super() is BaseMediaPlayer's no-argument constructor, so the base options
     * Bundle and log tag key stay null for this player.
     */
    public SystemMediaPlayer() {
        this.initPlayer();
    }

    private void initPlayer() {
        NativeBridge.mv(new Object[]{4417, this});
    }

    private void releasePlayer() {
        NativeBridge.mv(new Object[]{4418, this});
    }

    /**
     * getBufferedPercentage and getBufferingPercent are separate entries with ids 4419 and 4420.
     */
    @Override
    public int getBufferedPercentage() {
        return NativeBridge.mi(new Object[]{4419, this});
    }

    @Override
    public int getBufferingPercent() {
        return NativeBridge.mi(new Object[]{4420, this});
    }

    @Override
    public long getCurrentPosition() {
        return NativeBridge.mj(new Object[]{4421, this});
    }

    @Override
    public long getDuration() {
        return NativeBridge.mj(new Object[]{4422, this});
    }

    @Override
    public float getPlaybackSpeed() {
        return NativeBridge.mf(new Object[]{4423, this});
    }

    @Override
    public int getVideoHeight() {
        return NativeBridge.mi(new Object[]{4424, this});
    }

    @Override
    public int getVideoWidth() {
        return NativeBridge.mi(new Object[]{4425, this});
    }

    @Override
    public boolean isPlaying() {
        return NativeBridge.mz(new Object[]{4426, this});
    }

    /**
     * Returns the bridge call's int. switchVideoSource below takes the same four arguments and
     * returns nothing; their ids are 4427 and 4443.
     */
    @Override
    public int loopSwitchVideoSource(String url, int mode, int what, int extra) {
        return NativeBridge.mi(new Object[]{4427, this, url, mode, what, extra});
    }

    @Override
    public void pause() {
        NativeBridge.mv(new Object[]{4428, this});
    }

    @Override
    public void prepareAsync() {
        NativeBridge.mv(new Object[]{4429, this});
    }

    @Override
    public void release() {
        NativeBridge.mv(new Object[]{4430, this});
    }

    @Override
    public void reset() {
        NativeBridge.mv(new Object[]{4431, this});
    }

    /**
     * msc is boxed to a Long in the array, not an Integer.
     */
    @Override
    public void seekTo(long msc) {
        NativeBridge.mv(new Object[]{4432, this, msc});
    }

    @Override
    public void setAudioStreamType(int type) {
        NativeBridge.mv(new Object[]{4433, this, type});
    }

    /**
     * Overloads for an IMediaDataSource and a path string use ids 4434 and 4435. Java picks
     * between them at compile time, so a bare null argument is ambiguous and needs a cast.
     */
    @Override
    public void setDataSource(IMediaDataSource source) {
        NativeBridge.mv(new Object[]{4434, this, source});
    }

    @Override
    public void setDataSource(String path) {
        NativeBridge.mv(new Object[]{4435, this, path});
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        NativeBridge.mv(new Object[]{4436, this, sh});
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        NativeBridge.mv(new Object[]{4437, this, speed});
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        NativeBridge.mv(new Object[]{4438, this, screenOn});
    }

    @Override
    public void setSurface(Surface surface) {
        NativeBridge.mv(new Object[]{4439, this, surface});
    }

    /**
     * Both floats are boxed to Float in the order left, right.
     */
    @Override
    public void setVolume(float left, float right) {
        NativeBridge.mv(new Object[]{4440, this, left, right});
    }

    @Override
    public void start() {
        NativeBridge.mv(new Object[]{4441, this});
    }

    @Override
    public void stop() {
        NativeBridge.mv(new Object[]{4442, this});
    }

    @Override
    public void switchVideoSource(String url, int mode, int what, int extra) {
        NativeBridge.mv(new Object[]{4443, this, url, mode, what, extra});
    }

    private class MediaPlayerListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
        /**
         * get() returns null once the referent has been cleared, so any code reading playerRef
         * must allow for null.
         */
        public final WeakReference<SystemMediaPlayer> playerRef;

        public MediaPlayerListener(SystemMediaPlayer player) {
            this.playerRef = new WeakReference<>(player);
        }

        /**
         * The platform reports percent as 0 to 100 of the content buffered so far.
         */
        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            NativeBridge.mv(new Object[]{8453, this, mp, percent});
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            NativeBridge.mv(new Object[]{8454, this, mp});
        }

        /**
         * On the platform MediaPlayer, a false return from onError counts as unhandled and is
         * followed by a call to the OnCompletionListener. onInfo's boolean likewise reports
         * whether the info was handled.
         */
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return NativeBridge.mz(new Object[]{8455, this, mp, what, extra});
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return NativeBridge.mz(new Object[]{8456, this, mp, what, extra});
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            NativeBridge.mv(new Object[]{8457, this, mp});
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            NativeBridge.mv(new Object[]{8458, this, mp});
        }

        /**
         * The platform may report a width and height of 0 when there is no video or its size is
         * not yet known.
         */
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            NativeBridge.mv(new Object[]{8459, this, mp, width, height});
        }
    }
}
