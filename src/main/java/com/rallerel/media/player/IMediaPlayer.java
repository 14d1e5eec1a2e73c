/*
 * Declares the control surface of a media player together with the callback interfaces it reports
 * through. Callers supply a source with setDataSource, an output with setSurface or setDisplay,
 * and listeners through the setOn methods. Playback is then driven by prepareAsync, start, pause,
 * seekTo, stop, reset and release. Every callback receives the IMediaPlayer as its first argument,
 * so one listener object can serve several players and tell them apart.
 */
package com.rallerel.media.player;

import android.os.Bundle;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.rallerel.media.player.libnative.IMediaDataSource;

public interface IMediaPlayer {

    /**
     * The constant order fixes each state's ordinal(), so reordering or inserting constants
     * changes any code that compares or stores ordinals.
     */
    enum PLAYBACK_STATE_TYPE {
        MP_STATE_IDLE,
        MP_STATE_INITIALIZED,
        MP_STATE_ASYNC_PREPARING,
        MP_STATE_PREPARED,
        MP_STATE_STARTED,
        MP_STATE_PAUSED,
        MP_STATE_COMPLETED,
        MP_STATE_STOPPED,
        MP_STATE_ERROR,
        MP_STATE_END
    }

    String getLogTag();

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnInfoStringListener(OnInfoStringListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnStreamInfoListener(OnStreamInfoListener listener);

    void setOnSwitchSourceListener(OnSwitchSourceListener listener);

    void setOnLoopSwitchSourceListener(OnLoopSwitchSourceListener listener);

    void setOnSourceNetHandledListener(OnSourceNetHandledListener listener);

    void setOnBufferingTimeoutListener(OnBufferingTimeoutListener listener);

    void setOnRecordVideoListener(OnRecordVideoListener listener);

    void prepareAsync();

    void reset();

    void release();

    void stop();

    void pause();

    void start();

    void seekTo(long position);

    void setAudioStreamType(int stream);

    void setDataSource(String url);

    void setDataSource(IMediaDataSource mediaDataSource);

    void setPlaybackSpeed(float speed);

    float getPlaybackSpeed();

    void setVolume(float leftVolume, float rightVolume);

    void switchVideoSource(String url, int retryTimes, int retryDelay, int timeout);

    /**
     * Unlike switchVideoSource, the URLs arrive packed into a single String and the call returns
     * an int, while the retry count, retry delay and timeout parameters keep the same order.
     */
    int loopSwitchVideoSource(String urlList, int retryTimes, int retryDelay, int timeout);

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    /**
     * setSurface and setDisplay are two ways to hand over the output target: one takes a bare
     * Surface and the other a SurfaceHolder.
     */
    void setSurface(Surface surface);

    void setDisplay(SurfaceHolder sh);

    void setScreenOnWhilePlaying(boolean screenOn);

    int getBufferingPercent();

    int getBufferedPercentage();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        /**
         * Like the other boolean-returning callbacks in this interface, onInfo hands a result back
         * to its caller rather than only notifying.
         */
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoStringListener {
        boolean onInfoString(IMediaPlayer mp, int what, String info);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                int sar_num, int sar_den);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnStreamInfoListener {
        void onStreamInfo(IMediaPlayer mp, int state, Bundle bundle);
    }

    /**
     * The start, success and failed callbacks each carry the URL plus urlCount and index.
     * OnLoopSwitchSourceListener uses the same shape, so one class can implement both.
     */
    interface OnSwitchSourceListener {
        void onSwitchSourceStart(IMediaPlayer mp, String url, int urlCount, int index);
        void onSwitchSourceSuccess(IMediaPlayer mp, String url, int urlCount, int index);
        void onSwitchSourceFailed(IMediaPlayer mp, String url, int urlCount, int index);
    }

    interface OnLoopSwitchSourceListener {
        void onLoopSwitchStart(IMediaPlayer mp, String url, int urlCount, int index);
        void onLoopSwitchSuccess(IMediaPlayer mp, String url, int urlCount, int index);
        void onLoopSwitchFailed(IMediaPlayer mp, String url, int urlCount, int index);
    }

    interface OnRecordVideoListener {
        void onRecordVideoStart(IMediaPlayer mp, int Quality, int Time);

        void onRecordVideoStop(IMediaPlayer mp, int Time, int width);
    }

    /**
     * Pairs a boolean-returning onSourceNetHandled with a void onSourceNetChanged, and both
     * receive an int state and a Bundle of extra data.
     */
    interface OnSourceNetHandledListener {
        boolean onSourceNetHandled(IMediaPlayer mp, int state, Bundle bundle);

        void onSourceNetChanged(IMediaPlayer mp, int state, Bundle bundle);
    }

    interface OnBufferingTimeoutListener {
        boolean onBufferingTimeout(IMediaPlayer mp, int state, int type);
    }


    /**
     * Mirrors the start, success and failed phases of the switch listeners, but reports the URL
     * with what and extra codes instead of a count and index.
     */
    interface OnNetHandleListener {
        void onNetHandleStart(IMediaPlayer player, String url, int what, int extra);

        void onNetHandleSuccess(IMediaPlayer player, String url, int what, int extra);

        void onNetHandleFailed(IMediaPlayer player, String url, int what, int extra);
    }

    interface OnEventListener {
        void onEvent(IMediaPlayer player, int what, Bundle data);
    }

    /**
     * Splits event delivery into onHandleEvent, which returns a boolean, and onEventHandled, which
     * only notifies. OnEventListener offers the single notify form.
     */
    interface OnEventHandleListener {
        boolean onHandleEvent(IMediaPlayer player, int what, Bundle data);

        void onEventHandled(IMediaPlayer player, int what, Bundle data);
    }

}
