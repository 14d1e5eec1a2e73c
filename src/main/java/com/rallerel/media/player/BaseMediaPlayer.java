/*
 * An abstract player base that fixes the listener registration and event notification surface of
 * IMediaPlayer. Subclasses report playback events through the protected final notify methods, and
 * clients register callbacks through the public final setters. Neither set can be overridden, and
 * each call passes this and its arguments to NativeBridge under its own id. Only the Bundle
 * constructor does work in Java: it keeps the options and copies the log tag key out of them.
 * Methods with a result return the bridge call's value, cast or unboxed to the declared type.
 */
package com.rallerel.media.player;

import android.os.Bundle;

import com.cyvenor.nativebridge.NativeBridge;

/**
 * Method bodies are dispatched through {@link NativeBridge} by numeric id.
 */
public abstract class BaseMediaPlayer implements IMediaPlayer {
    private IMediaPlayer.OnBufferingTimeoutListener mOnBufferingTimeoutListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnInfoStringListener mOnInfoStringListener;
    private IMediaPlayer.OnLoopSwitchSourceListener mOnLoopSwitchSourceListener;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnRecordVideoListener mOnRecordVideoListener;
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener;
    private IMediaPlayer.OnSourceNetHandledListener mOnSourceNetHandledListener;
    private IMediaPlayer.OnStreamInfoListener mOnStreamInfoListener;
    private IMediaPlayer.OnSwitchSourceListener mOnSwitchSourceListener;
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    /**
     * Starts null. Field initializers run before either constructor body, so the Bundle
     * constructor's assignment overwrites this, while the no-argument constructor leaves it null.
     */
    private String mLogTagKey = null;

    /**
     * Holds the options Bundle exactly as given, which may be null. The no-argument constructor
     * leaves it null, and SystemMediaPlayer's constructor takes that path.
     */
    private Bundle mBundle;

    /**
     * Key under which the options Bundle carries the string copied into mLogTagKey by the Bundle
     * constructor.
     */
    public static final String BUNDLE_KEY_LOG_TAG_KEY = "BUNDLE_KEY_LOG_TAG_KEY";

    /**
     * Each key's value equals its constant's name, the same convention as BUNDLE_KEY_LOG_TAG_KEY,
     * so the two keys cannot collide in one Bundle.
     */
    public static final String BUNDLE_KEY_BOOLEAN_AUDIO_MODE = "BUNDLE_KEY_BOOLEAN_AUDIO_MODE";

    public BaseMediaPlayer() {
    }

    /**
     * The Bundle is kept by reference, so later changes the caller makes to that same object show
     * through mBundle. Null options are accepted and leave both fields null. A non-null Bundle
     * without the key also gives null, since Bundle.getString returns null for a missing mapping.
     */
    public BaseMediaPlayer(Bundle options) {
        this.mBundle = options;
        if (options != null) {
            mLogTagKey = options.getString(BUNDLE_KEY_LOG_TAG_KEY);
        }
    }

    /**
     * Ids in this class run consecutively from 4473 here to 4510 at the last setter, in
     * declaration order, so each method has a distinct id. The long result is unboxed from the
     * bridge call.
     */
    public long getAVCachedTimeMs() {
        return NativeBridge.mj(new Object[]{4473, this});
    }

    public Bundle getBundle() {
        return (Bundle) NativeBridge.mo(new Object[]{4474, this});
    }

    @Override
    public String getLogTag() {
        return (String) NativeBridge.mo(new Object[]{4475, this});
    }

    /**
     * Protected final, so subclasses can raise this event but cannot change how it is delivered.
     * The boolean is the bridge call's result, handed back to the subclass that raised the event.
     */
    protected final boolean notifyOnBufferingTimeout(int what, int extra) {
        return NativeBridge.mz(new Object[]{4476, this, what, extra});
    }

    /**
     * The int is boxed to an Integer inside the array. The receiving side reads elements by
     * position, so the order (id, this, percent) must be kept.
     */
    protected final void notifyOnBufferingUpdate(int percent) {
        NativeBridge.mv(new Object[]{4477, this, percent});
    }

    protected final void notifyOnCompletion(int what, int extra) {
        NativeBridge.mv(new Object[]{4478, this, what, extra});
    }

    protected final boolean notifyOnError(int what, int extra) {
        return NativeBridge.mz(new Object[]{4479, this, what, extra});
    }

    protected final boolean notifyOnInfo(int what, int extra) {
        return NativeBridge.mz(new Object[]{4480, this, what, extra});
    }

    protected final boolean notifyOnInfoString(int what, String info) {
        return NativeBridge.mz(new Object[]{4481, this, what, info});
    }

    /**
     * The three loop-switch notifications share the layout url, what, extra and differ only in id:
     * 4482 for complete, 4483 for fail and 4484 for info.
     */
    protected final void notifyOnLoopSwitchSourceComplete(String url, int what, int extra) {
        NativeBridge.mv(new Object[]{4482, this, url, what, extra});
    }

    protected final void notifyOnLoopSwitchSourceFail(String url, int what, int extra) {
        NativeBridge.mv(new Object[]{4483, this, url, what, extra});
    }

    protected final void notifyOnLoopSwitchSourceInfo(String url, int what, int extra) {
        NativeBridge.mv(new Object[]{4484, this, url, what, extra});
    }

    protected final void notifyOnPrepared() {
        NativeBridge.mv(new Object[]{4485, this});
    }

    protected final void notifyOnRecordVideoErr(int what, int extra) {
        NativeBridge.mv(new Object[]{4486, this, what, extra});
    }

    protected final void notifyOnRecordVideoInfo(int what, int extra) {
        NativeBridge.mv(new Object[]{4487, this, what, extra});
    }

    protected final void notifyOnSeekComplete(int what, int extra) {
        NativeBridge.mv(new Object[]{4488, this, what, extra});
    }

    /**
     * These three notify methods take a Bundle in place of a second int. Of them, only
     * notifyOnSourceNetCtrl returns a boolean.
     */
    protected final boolean notifyOnSourceNetCtrl(int what, Bundle bundle) {
        return NativeBridge.mz(new Object[]{4489, this, what, bundle});
    }

    protected final void notifyOnSourceNetEvent(int what, Bundle bundle) {
        NativeBridge.mv(new Object[]{4490, this, what, bundle});
    }

    protected final void notifyOnStreamInfoEvent(int what, Bundle bundle) {
        NativeBridge.mv(new Object[]{4491, this, what, bundle});
    }

    /**
     * Uses the same url, what, extra layout as the loop-switch trio, with ids 4492 to 4494 for
     * complete, failed and info.
     */
    protected final void notifyOnSwitchSourceComplete(String url, int what, int extra) {
        NativeBridge.mv(new Object[]{4492, this, url, what, extra});
    }

    protected final void notifyOnSwitchSourceFailed(String url, int what, int extra) {
        NativeBridge.mv(new Object[]{4493, this, url, what, extra});
    }

    protected final void notifyOnSwitchSourceInfo(String url, int what, int extra) {
        NativeBridge.mv(new Object[]{4494, this, url, what, extra});
    }

    /**
     * Four ints go in order width, height, sarNum, sarDen. Swapping the ratio terms at a call site
     * gives no type error, because all four are int.
     */
    protected final void notifyOnVideoSizeChanged(int width, int height, int sarNum, int sarDen) {
        NativeBridge.mv(new Object[]{4495, this, width, height, sarNum, sarDen});
    }

    /**
     * Public but not final, unlike the setters below, so a subclass may override it.
     */
    public void resetListeners() {
        NativeBridge.mv(new Object[]{4496, this});
    }

    /**
     * Each setter hands its listener to the bridge under its own id, 4497 to 4510 in declaration
     * order. The Java code makes no null check, so null reaches the bridge as given.
     */
    @Override
    public final void setOnBufferingTimeoutListener(IMediaPlayer.OnBufferingTimeoutListener listener) {
        NativeBridge.mv(new Object[]{4497, this, listener});
    }

    @Override
    public final void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        NativeBridge.mv(new Object[]{4498, this, listener});
    }

    @Override
    public final void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        NativeBridge.mv(new Object[]{4499, this, listener});
    }

    @Override
    public final void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        NativeBridge.mv(new Object[]{4500, this, listener});
    }

    @Override
    public final void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        NativeBridge.mv(new Object[]{4501, this, listener});
    }

    @Override
    public final void setOnInfoStringListener(IMediaPlayer.OnInfoStringListener listener) {
        NativeBridge.mv(new Object[]{4502, this, listener});
    }

    @Override
    public final void setOnLoopSwitchSourceListener(IMediaPlayer.OnLoopSwitchSourceListener listener) {
        NativeBridge.mv(new Object[]{4503, this, listener});
    }

    @Override
    public final void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        NativeBridge.mv(new Object[]{4504, this, listener});
    }

    @Override
    public final void setOnRecordVideoListener(IMediaPlayer.OnRecordVideoListener listener) {
        NativeBridge.mv(new Object[]{4505, this, listener});
    }

    @Override
    public final void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        NativeBridge.mv(new Object[]{4506, this, listener});
    }

    @Override
    public final void setOnSourceNetHandledListener(IMediaPlayer.OnSourceNetHandledListener listener) {
        NativeBridge.mv(new Object[]{4507, this, listener});
    }

    @Override
    public final void setOnStreamInfoListener(IMediaPlayer.OnStreamInfoListener listener) {
        NativeBridge.mv(new Object[]{4508, this, listener});
    }

    @Override
    public final void setOnSwitchSourceListener(IMediaPlayer.OnSwitchSourceListener listener) {
        NativeBridge.mv(new Object[]{4509, this, listener});
    }

    @Override
    public final void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        NativeBridge.mv(new Object[]{4510, this, listener});
    }
}
