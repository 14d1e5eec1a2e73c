/*
 * Groups a fixed set of HSMediaPlayer instances that all draw into one shared GLFisheyeView grid,
 * and sends each call to the player in a given slot. The slot number is the position in the
 * players list, and the constructor fills that list to match the grid size. Almost every method
 * checks the slot first. When it is out of range, the method returns a sentinel (false, -1, 0 or
 * null) or does nothing. A few methods loop over every slot. releaseAll tears down the players and
 * the shared view and empties the list, so every indexed call made after it takes the out-of-range
 * branch.
 */
package com.ralnoto.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.ralnoto.sdk.media.preview.PreviewTraceCallback;
import com.ralnoto.sdk.objects.PreviewLogInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Slot-addressed facade over several players. It stores no per-slot state of its own beyond the
 * players list and the shared view.
 */
public class HSMultiPlayer {
    /**
     * Slot i is players.get(i). The size is fixed by the constructor (4, or row*col) and only
     * changes when releaseAll clears the list. The reference is final, but the list is public and
     * mutable, so anything that adds or removes entries also moves the slot numbers that every
     * method here checks against.
     */
    public final ArrayList<HSMediaPlayer> players = new ArrayList<>();
    /**
     * The one view created by the constructor and handed to every player. releaseAll sets it to
     * null after destroying it, and releaseAll's null check depends on that.
     */
    public GLFisheyeView fisheyeView = null;

    /**
     * Default layout: a 2 by 2 view grid with four players, so the valid slots are 0 to 3.
     */
    public HSMultiPlayer(Context context, boolean isRedInfraredAudio) {
        // The grid has 2 rows and 2 columns, which matches the four players the loop below
        // creates.
        this.fisheyeView = new GLFisheyeView(context, 2, 2);
        int i = 0;
        while (i < 4) {
            HSMediaPlayer player = new HSMediaPlayer(context, isRedInfraredAudio);
            // Rendering is switched on and the shared view attached before the player is added, so
            // every slot is ready to draw as soon as the constructor returns.
            player.EnableRender();
            player.setGlFishView(this.fisheyeView);
            this.players.add(player);
            ++i;
        }
    }

    /**
     * Builds a row by col grid with row*col players. For example, 3 by 3 gives nine slots, 0 to 8.
     * If row or col is zero, or the product is zero or negative, the loop never runs: the list
     * stays empty and every indexed method then takes its out-of-range branch.
     */
    public HSMultiPlayer(Context context, boolean isRedInfraredAudio, int row, int col) {
        fisheyeView = new GLFisheyeView(context, row, col);
        for (int i = 0; i < row * col; ++i) {
            HSMediaPlayer hsMediaPlayer = new HSMediaPlayer(context, isRedInfraredAudio);
            hsMediaPlayer.EnableRender();
            hsMediaPlayer.setGlFishView(this.fisheyeView);
            this.players.add(hsMediaPlayer);
        }
    }

    /**
     * Returns -1 for a bad slot, which keeps the int convention of the player call. Otherwise the
     * player's own code is passed back unchanged.
     */
    public int callPTZCalibrate(int index, LoginHandle sessionHandle, int scale, int alpha) {
        if (index < 0 || index >= this.players.size()) {
            return -1;
        } else {
            return this.players.get(index).callPTZCalibrate(sessionHandle, scale, alpha);
        }
    }

    /**
     * Out of range gives false. Otherwise the player's boolean result for the point (x, y) is
     * returned.
     */
    public boolean callPTZXLocation(int index, int x, int y) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).callPTZXLocation(x, y);
        }
    }

    /**
     * No-op for a bad slot. There is no return value, so the caller cannot tell whether the stream
     * change was applied.
     */
    public void changeStream(int index, int stream) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).changeStream(stream);
        }
    }

    public void changeVsChn(int index, int chn) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).changeVsChn(chn);
        }
    }

    public void clearAudioCache(int index) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).clearAudioCache();
        }
    }

    public void clearSurface(int index) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).clearsurface();
        }
    }

    /**
     * The slot number is passed twice: once to pick the player, and again as the first argument of
     * ContinueNextSegment.
     */
    public boolean continueNextSegment(int index, LoginHandle sessionHandle, RecSegment recSegment) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).ContinueNextSegment(index, sessionHandle, recSegment);
        }
    }

    /**
     * Forwards the type, time and data block of the next cloud recording to the slot's player.
     * Returns false if the slot does not exist.
     */
    public boolean continuePlayNextUCloudRec(int index, int type, long time, byte[] data) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).continuePlayNextUCloudRec(type, time, data);
        }
    }

    /**
     * A false result has two causes, a bad slot or the player refusing the audio change, and the
     * caller cannot tell them apart.
     */
    public boolean enableAudio(int index, boolean enable) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            if (!this.players.get(index).enableAudio(enable)) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Calls EnableRender again on an existing player. The constructors already call it once for
     * every slot.
     */
    public void enableRender(int index) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).EnableRender();
        }
    }

    /**
     * An out-of-range slot yields 0 here, while getFixType, getMode and getStream yield -1. A
     * caller therefore cannot tell a bad slot from a player that reports camera type 0.
     */
    public int getCamType(int index) {
        if (index < 0 || index >= this.players.size()) {
            return 0;
        } else {
            return this.players.get(index).getCamType();
        }
    }

    public int getFixType(int index) {
        if (index < 0 || index >= this.players.size()) {
            return -1;
        } else {
            return this.players.get(index).getFixType();
        }
    }

    /**
     * Returns whatever view the slot's player currently holds. That is the shared view unless
     * setGlFishView has replaced it for this slot.
     */
    public GLFisheyeView getGLFisheyeView(int index) {
        if (index < 0 || index >= this.players.size()) {
            return null;
        } else {
            return this.players.get(index).getGLFisheyeView();
        }
    }

    public int getMode(int index) {
        if (index < 0 || index >= this.players.size()) {
            return -1;
        } else {
            return this.players.get(index).getMode();
        }
    }

    /**
     * Gives direct access to the player for calls this class does not wrap. Returns null when the
     * slot does not exist, so callers must check.
     */
    public HSMediaPlayer getPlayer(int index) {
        if (index < 0 || index >= this.players.size()) {
            return null;
        } else {
            return this.players.get(index);
        }
    }

    /**
     * Returns null for a bad slot. Otherwise it returns the player's preview diagnostics object.
     */
    public PreviewLogInfo getPreviewConditionsInfo(int index) {
        if (index < 0 || index >= this.players.size()) {
            return null;
        } else {
            return this.players.get(index).getPreviewConditionsInfo();
        }
    }

    public int getStream(int index) {
        if (index < 0 || index >= this.players.size()) {
            return -1;
        } else {
            return this.players.get(index).getStream();
        }
    }

    public void hangupVideoCall(int index) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).hangupVideoCall();
        }
    }

    public boolean isHeightStream(int index) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).isHeightStream();
        }
    }

    /**
     * False both for a bad slot and for a player that is not playing. releaseAll uses the
     * player-level isPlaying to decide whether to stop a player.
     */
    public boolean isPlaying(int index) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).isPlaying();
        }
    }

    public boolean isRender(int index) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).isRender();
        }
    }

    public boolean isReverse(int index) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).isReverse();
        }
    }

    /**
     * Passes the failure notice to the slot's player and returns its result. Returns false when
     * the slot does not exist.
     */
    public boolean notifyPlayFail(int index) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).notifyPlayFail();
        }
    }

    public boolean pauseAudio(int index) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).pauseAudio();
        }
    }

    public void pausePlayImageRelativeVideo(int index) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).pausePlayImageRelativeVideo();
        }
    }

    public void pauseVideoCall(int index) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).pauseVideoCall();
        }
    }

    public boolean playAudio(int index) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).playAudio();
        }
    }

    /**
     * Makes the chosen slot the only one with audio. Every other slot is paused first and then the
     * chosen one is played. For example, with four players and index 2, slots 0, 1 and 3 are
     * paused and then slot 2 plays. A bad index skips the whole body, so no audio is paused. The
     * results of pauseAudio and playAudio are ignored.
     */
    public void playAudioWithCloseOther(int index) {
        if (index >= 0 && index < this.players.size()) {
            int i = 0;
            while (i < this.players.size()) {
                if (i != index) {
                    this.players.get(i).pauseAudio();
                }
                ++i;
            }
            this.players.get(index).playAudio();
        }
    }

    /**
     * The session argument is used both as the slot number and as the first argument of the
     * player's refreshSession. A negative value returns early, and a value at or past the list
     * size falls into the empty branch, so both cases do nothing.
     */
    public void refreshSession(int session, int size, int fishInhanceData, int orientation, byte[] customInfo) {
        if (session < 0) {
            return;
        } else if (session >= this.players.size()) {
        } else {
            this.players.get(session).refreshSession(session, size, fishInhanceData, orientation, customInfo);
        }
    }

    /**
     * Same slot rules as refreshSession. The same fields are forwarded to the player's
     * refreshSessionHandle instead.
     */
    public void refreshSessionHandle(int session, int size, int fishInhanceData, int Orientation, byte[] customInfo) {
        if (session < 0) {
            return;
        } else if (session >= this.players.size()) {
        } else {
            this.players.get(session).refreshSessionHandle(session, size, fishInhanceData, Orientation, customInfo);
        }
    }

    /**
     * Calls the player's no-argument release, whereas releaseAll uses release(false). The player
     * stays in the list afterwards, so this slot can still be addressed.
     */
    public void release(int index) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).release();
        }
    }

    /**
     * Full teardown in a fixed order. Any player still playing is stopped. Each player is then
     * released while it still points at the shared view. The view is cleaned and destroyed after
     * that, and finally the list is emptied. Once this returns, the instance has no slots left.
     */
    public void releaseAll() {
        int i = 0;
        while (i < this.players.size()) {
            // Only players that report they are playing get stopPlay. Idle players go straight to
            // release.
            if (this.players.get(i).isPlaying()) {
                LogUtils.d("HSMultiPlayer", "releaseAll: stopPlay");
                this.players.get(i).stopPlay();
            }

            // Every player is released, playing or not, using the release(false) variant.
            this.players.get(i).release(false);
            ++i;
        }

        // The null check, together with the cleared list, makes a second call to releaseAll a
        // no-op. A view attached to a single slot through setGlFishView is not destroyed here;
        // only the shared field is.
        if (this.fisheyeView != null) {
            this.fisheyeView.clean();
            // clean runs before onDestroy, and the field is set to null afterwards so the
            // destroyed view is never reused.
            this.fisheyeView.onDestroy();
            this.fisheyeView = null;
        }

        this.players.clear();
    }

    public void removeAllListener(int index) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).removeAllListener();
        }
    }

    /**
     * For a bad slot the request is not sent and the callback is never passed to any player.
     */
    public void requestVideoCall(int index, long callId, int timeout, int channel, int stream, HSMediaPlayer.ResponseCallback callback) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).requestVideoCall(callId, timeout, channel, stream, callback);
        }
    }

    public void resetPlayer(int index) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).resetPlayer();
        }
    }

    /**
     * Maps to the player's restartPlayVideo. Returns false only for a bad slot, otherwise the
     * player's result.
     */
    public boolean restartPlay(int index) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).restartPlayVideo();
        }
    }

    /**
     * Restarts every slot in order, ignores each player's result and always returns true, even
     * when the list is empty.
     */
    public boolean restartPlayAll() {
        int i = 0;
        while (true) {

            if (i < this.players.size()) {
                this.players.get(i).restartPlayVideo();
                ++i;
            } else {
                return true;
            }
        }
    }

    /**
     * Returns the slot's captured frame. Returns null when the slot does not exist.
     */
    public Bitmap screenShot(int index) {
        if (index < 0 || index >= this.players.size()) {
            return null;
        } else {
            return this.players.get(index).screenShot();
        }
    }

    public Bitmap screenShotDoubleChannel(int index, int channel) {
        if (index < 0 || index >= this.players.size()) {
            return null;
        } else {
            return this.players.get(index).screenShotDoubleChannel(channel);
        }
    }

    /**
     * The warning is logged before the range check, so it appears even when the slot is invalid
     * and null is returned.
     */
    public Bitmap screenShotThermalData(int i) {
        Log.w("createBitmap", "screenShotThermalData nvmultiplayer");
        if (i < 0 || i >= this.players.size()) {
            return null;
        } else {
            return this.players.get(i).screenShotThermalData();
        }
    }

    /**
     * Forwards one encoded frame. The frame is the byte range starting at frameOffset with
     * frameLength bytes, plus its codec, frame type, size, extra value and pts. The frame is
     * dropped silently when the slot does not exist.
     */
    public void sendSpeakVideoData(int index, byte[] videoData, int frameOffset, int frameLength, int codecType, int frameType, int videoWidth, int videoHeight, int extra, long pts) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).sendSpeakVideoData(videoData, frameOffset, frameLength, codecType, frameType, videoWidth, videoHeight, extra, pts);
        }
    }

    public boolean sendTouchAlarmAction(int index, boolean enable, int value, boolean flag) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).SendTouchAlarmAction(enable, value, flag);
        }
    }

    public boolean sendZoomAction(int index, boolean zoomIn, boolean zoomOut, int charWidth) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).SendZoomAction(zoomIn, zoomOut, charWidth);
        }
    }

    public void setAecEnable(int index, boolean enable) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setAecEnable(enable);
        }
    }

    public void setBatteryListener(int index, HSMediaPlayer.IBatteryListener batteryListener) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setBatteryListener(batteryListener);
        }
    }

    public boolean setCamImageOrientation(int index, int value) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).setCamImageOrientation(value);
        }
    }

    public void setCamZoomListener(int index, HSMediaPlayer.ICamZoomListener listener) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setCamZoomListener(listener);
        }
    }

    /**
     * Always targets the view held by slot 0 and does no checks of its own. Slot 0 must exist and
     * hold a non-null view; with the grid built by the constructors, that is the view every slot
     * shares.
     */
    public void setClickListener(OnCustomClickListener onCustomClickListener) {
        getGLFisheyeView(0).setClickListener(onCustomClickListener);
    }

    public void setDeviceAbilityCallback(int index, HSMediaPlayer.DeviceAbilityCallback callback) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setDeviceAbilityCallback(callback);
        }
    }

    public void setDeviceStatusCallback(int index, HSMediaPlayer.DeviceStatusCallback callback) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setDeviceStatusCallback(callback);
        }
    }

    public void setFisheyeOFF(int index) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setFisheyeOFF();
        }
    }

    /**
     * Passes the slot number to the player's setFisheyeON along with selecting it.
     */
    public void setFisheyeON(int index) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setFisheyeON(index);
        }
    }

    public void setFixType(int index, int fixType) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setFixType(fixType);
        }
    }

    /**
     * Lets one slot use a view other than the shared one. After this, getGLFisheyeView(index)
     * returns the new view for this slot, while getGLFisheyeView() and setClickListener still read
     * slot 0.
     */
    public void setGlFishView(int index, GLFisheyeView view) {
        if (index < 0) {
            return;
        }
        if (index >= this.players.size()) {
            return;
        }

        this.players.get(index).setGlFishView(view);
    }

    public void setHWDecodeStatus(int index, boolean enable, boolean need) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setHWDecodeStatus(enable, need);
        }
    }

    /**
     * Applies the same hardware decode flags to every slot in list order. With an empty list it
     * returns at once.
     */
    public void setHWDecodeStatusAll(boolean enable, boolean need) {
        int i = 0;
        while (true) {
            if (i >= this.players.size()) {
                return;
            } else {
                this.players.get(i).setHWDecodeStatus(enable, need);
                ++i;
            }
        }
    }

    /**
     * Gives every slot the same handler through the per-slot overload. Since i stays below the
     * list size, each call passes that overload's range check.
     */
    public void setHandler(Handler handler) {
        for (int i = 0; i < this.players.size(); i++) {
            setHandler(i, handler);
        }
    }

    public void setIPlayFailCallback(int index, IPlayFailCallback callback) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setPlayFailCallback(callback);
        }
    }

    public void setKeyExchangeResCallback(int index, HSMediaPlayer.KeyExchangeResCallback callback) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setKeyExchangeResCallback(callback);
        }
    }

    /**
     * Returns false for a bad slot. Otherwise it returns the player's result for the intensity,
     * mode and enable values.
     */
    public boolean setLightParam(int index, int intensity, int mode, boolean enable) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).setLightParam(intensity, mode, enable);
        }
    }

    public void setLinkage(int index, float timeOffsetMs, float transCoef) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setLinkage(timeOffsetMs, transCoef);
        }
    }

    public void setMediaInfoListener(int index, HSMediaPlayer.IMediaInfoListener listener) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setMediaInfoListener(listener);
        }
    }

    /**
     * Returns false for a bad slot. Otherwise it returns the player's result; getMode reads the
     * mode back, with -1 for a bad slot.
     */
    public boolean setMode(int index, int mode) {
        if (index < 0 || index >= this.players.size())
            return false;
        return this.players.get(index).setMode(mode);
    }

    public boolean setMotionTrackParam(int index, int channel, int width, int height) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).setMotionTrackParam(channel, width, height);
        }
    }

    /**
     * Like setMotionTrackParam, but passes an array of channels instead of one channel number.
     */
    public boolean setMotionTrackParamMulti(int index, int[] channels, int width, int height) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).setMotionTrackParamMulti(channels, width, height);
        }
    }

    public void setMqErrorStartP2pCallback(int index, HSMediaPlayer.MqErrorStartP2pCallback callback) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setMqErrorStartP2pCallback(callback);
        }
    }

    /**
     * Forwards four direction flags and a duration to the slot's player. The overload that also
     * takes a channel is further down.
     */
    public boolean setPTZAction(int index, boolean left, boolean right, boolean zoomOut, boolean zoomIn, int duration) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).setPTZAction(left, right, zoomOut, zoomIn, duration);
        }
    }

    public void setPTZCruiseListener(int index, HSMediaPlayer.IPTZCruiseListener listener) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setPTZCruiseListener(listener);
        }
    }

    /**
     * Uses the -1 sentinel for a bad slot, the same as callPTZCalibrate, because the player
     * returns an int.
     */
    public int setPTZXLocation(int index, int x, int y, LoginHandle loginHandle, int value) {
        if (index < 0 || index >= this.players.size()) {
            return -1;
        } else {
            return this.players.get(index).setPTZXLocation(x, y, loginHandle, value);
        }
    }

    public boolean setPlayBackProgress(int index, int progress) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).setPlayBackProgress(progress);
        }
    }

    public void setPlayStatusCallback(int index, IPlayStatusCallback callback) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setPlayStatusCallback(callback);
        }
    }

    public void setPreviewTraceCallback(int index, PreviewTraceCallback callback) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setPreviewTraceCallback(callback);
        }
    }

    public void setPrivateModeListener(int index, HSMediaPlayer.IPrivateModeListener listener) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setPrivateModeListener(listener);
        }
    }

    /**
     * As with several start calls, the slot number is also passed as the first argument of the
     * player's setRGBImage, ahead of the image bytes and their layout values.
     */
    public void setRGBImage(int index, byte[] imageData, int width, int height, int format, int rotation, int offsetX, int offsetY, int mode) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setRGBImage(index, imageData, width, height, format, rotation, offsetX, offsetY, mode);
        }
    }

    public void setRunningStateListener(int index, HSMediaPlayer.IRunningStateListener listener) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setRunningStateListener(listener);
        }
    }

    /**
     * Returns false for a bad slot. Otherwise it returns the player's result for seeking to
     * chunkIndex at startTimeMs.
     */
    public boolean setSeekPlayUCloudRecFile(int index, int chunkIndex, long startTimeMs) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).setSeekPlayUCloudRecFile(chunkIndex, startTimeMs);
        }
    }

    public boolean setSensitivityParam(int index, int sensitivity) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).setSensitivityParam(sensitivity);
        }
    }

    public boolean setStarLightParam(int index, int intensity, int mode, boolean enable) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).setStarLightParam(intensity, mode, enable);
        }
    }

    /**
     * Calls the player's displayThermalDataSwitch, which is a different name from this method's.
     */
    public void setThermalRenderSwitch(int index) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).displayThermalDataSwitch();
        }
    }

    public boolean setThumbWinEnable(int index, boolean enable) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).setThumbWinEnable(enable);
        }
    }

    /**
     * The nested checks give the same range test as the single condition used elsewhere.
     */
    public void setTimeCallback(int index, IPlaybackCallback callback) {
        if (index >= 0) {
            if (index < this.players.size()) {
                this.players.get(index).setTimeCallback(callback);
            }

        }
    }

    public void setTvTimeOSD(int index, ITimeTextCallback iTimeTextCallback) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setTvTimeOSD(iTimeTextCallback);
        }
    }

    public void setUpdateIsJpegListener(int index, HSMediaPlayer.UpdateIsJpegListener listener) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setUpdateIsJpegListener(listener);
        }
    }

    /**
     * Stores the callback through the player's setmIThermalCallback.
     */
    public void setUpdateTemperatureListener(int index, HSMediaPlayer.IThermalPlayCallback callback) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setmIThermalCallback(callback);
        }
    }

    public void setUpdateWifiSignalInfoListener(int index, HSMediaPlayer.UpdateWifiSignalInfoListener listener) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).setUpdateWifiSignalInfoListener(listener);
        }
    }

    /**
     * Passes the slot number, device, channel, time section, credentials and record file to the
     * player's StartCloudPlayBack, with the slot first. Returns false for a bad slot without
     * contacting the player.
     */
    public boolean startCloudPlayBack(int index, int deviceId, int channel, String timeSection, String username, String password, int type, RecordFileInfo recordFile, boolean useTcp, LoginHandle loginHandle) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).StartCloudPlayBack(index, deviceId, channel, timeSection, username, password, type, recordFile, useTcp, loginHandle);
        }
    }

    /**
     * The slot number is also the first argument of the player's startPlay, so the player knows
     * its own position.
     */
    public boolean startPlay(int index, int deviceId, int channel, boolean isRedInfraredAudio, LoginHandle loginHandle, int value) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).startPlay(index, deviceId, channel, isRedInfraredAudio, loginHandle, value);
        }
    }

    /**
     * Returns false for a bad slot. Otherwise the player starts playback of the given recording,
     * with the slot number as its first argument.
     */
    public boolean startPlayBack(int index, LoginHandle loginHandle, RecordVideoInfo videoInfo, boolean israw, int value) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).startPlayBack(index, loginHandle, videoInfo, israw, value);
        }
    }

    public boolean startPlayEX(int index, int deviceId, int channel, boolean israw, int stream, boolean isFullScreen, LoginHandle loginHandle, int param) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).startPlayEX(index, deviceId, channel, israw, stream, isFullScreen, loginHandle, param);
        }
    }

    /**
     * Thirteen-parameter entry point. It forwards to the fourteen-parameter startPlayEX2 below,
     * inserting false as the thirteenth argument and passing flag last. The range check therefore
     * happens in that overload.
     */
    public boolean startPlayEX2(int index, int deviceId, int channel, int stream, boolean israw, int playType, boolean isFullScreen, LoginHandle sessionHandle, int sessionType, int encryptType, boolean isRecord, boolean isDualStream, boolean flag) {
        return this.startPlayEX2(index, deviceId, channel, stream, israw, playType, isFullScreen, sessionHandle, sessionType, encryptType, isRecord, isDualStream, false, flag);
    }

    /**
     * Returns false for a bad slot. Otherwise it forwards the account, device, tokens, server
     * address, video id and alarm time to the player, with the slot number first.
     */
    public boolean startPlayImageRelatedVideo(int index, int accountId, int deviceId, String prvToken, String svrToken, String mrServer, int mrPort, Long videoId, Long imageAlarmTime, boolean enableAudio, boolean keepPlay) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).startPlayImageRelatedVideo(index, accountId, deviceId, prvToken, svrToken, mrServer, mrPort, videoId, imageAlarmTime, enableAudio, keepPlay);
        }
    }

    /**
     * The slot number is passed as the player's first argument, followed by the file's channel,
     * name, times, key, type and stream details.
     */
    public boolean startPlayUCloudRecFile(int index, int channel, String fileName, int time1, int time2, String hashKey, int fileType, int height, long encryptType, boolean israw, int width, int frameRate, int codec, int param) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).startPlayUCloudRecFile(index, channel, fileName, time1, time2, hashKey, fileType, height, encryptType, israw, width, frameRate, codec);
        }
    }

    public boolean startRecord(int index, String path) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).startRecord(path);
        }
    }

    /**
     * Hands both lists to the player's startRecord2 as they are. Returns false for a bad slot.
     */
    public boolean startRecord2(int index, List<Integer> list, List<String> recordFilePath) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).startRecord2(list, recordFilePath);
        }
    }

    /**
     * Delegates with a null callback. Because the overload only installs a non-null callback, any
     * response callback already set on the player is kept.
     */
    public boolean startSpeak(int index) {
        return this.startSpeak(index, null);
    }

    /**
     * Calls the same player method as stopPlayUCloudRecFile(index), so the two methods behave
     * identically.
     */
    public boolean stopCloudPlayBack(int index) {
        if (index >= 0 && index < this.players.size()) {
            return this.players.get(index).stopPlayUCloudRecFile();
        } else {
            return false;
        }

    }

    public boolean stopPlay(int index) {
        // The log line, which includes the caller's stack, is written before the range check, so
        // invalid slots are logged too.
        LogUtils.d("HSMultiPlayer", "stopPlay[" + index + "] " + LogUtils.getCallStackTraceInfo());
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).stopPlay();
        }
    }

    /**
     * Stops every slot in order and logs each player's result. The results do not affect the
     * return value, which is always true, including for an empty list.
     */
    public boolean stopPlayAll() {
        int i = 0;
        while (true) {
            if (i >= this.players.size()) {
                return true;
            } else {
                boolean result = this.players.get(i).stopPlay();
                Log.i("HSMultiPlayer", "stopPlayAll: index = " + i + " result = " + result);
                ++i;
            }
        }
    }

    /**
     * Returns false for a bad slot. Otherwise it returns the player's result for stopping
     * playback.
     */
    public boolean stopPlayBack(int index) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).stopPlayBack();
        }
    }

    public boolean stopPlayImageRelatedVideo(int index) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).stopPlayImageRelatedVideo();
        }
    }

    public boolean stopPlayUCloudRecFile(int index) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).stopPlayUCloudRecFile();
        }
    }

    public boolean stopRecord(int index) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).stopRecord();
        }
    }

    /**
     * The response callback is cleared before stopping. A callback installed by startSpeak
     * therefore does not remain attached for the next session.
     */
    public boolean stopSpeak(int index) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            HSMediaPlayer player = this.players.get(index);
            player.setResponseCallback(null);
            return player.stopSpeak();
        }
    }

    public void updateLoginHandle(int index, LoginHandle loginHandle) {
        if (index >= 0 && index < this.players.size()) {
            this.players.get(index).updateLoginHandle(loginHandle);
        }
    }

    /**
     * Every player is updated first, with the second argument set to true and results ignored. The
     * return value comes only from HSMediaLibrary.updateMultiMode, which receives this whole
     * group.
     */
    public boolean updateMultiMode(boolean multiSession) {
        int i = 0;
        while (i < this.players.size()) {
            this.players.get(i).updateMultiMode(multiSession, true);
            ++i;
        }

        return HSMediaLibrary.updateMultiMode(this, multiSession, true);
    }

    /**
     * Sixteen-parameter variant. It forwards every value, with the slot number first, to the
     * player's matching startPlayEX2.
     */
    public boolean startPlayEX2(int index, int deviceId, int channel, int stream, boolean israw, int playType, boolean isFullScreen, LoginHandle loginHandle, int sessionType, int encryptedString, boolean isRecord, boolean isDualStream, boolean isOldDevice, boolean isReversal, boolean isHighStream, int timeout) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).startPlayEX2(index, deviceId, channel, stream, israw, playType, isFullScreen, loginHandle, sessionType, encryptedString, isRecord, isDualStream, isOldDevice, isReversal, isHighStream, timeout);
        }
    }

    /**
     * The callback is installed only when it is non-null, so passing null keeps whatever callback
     * the player already has. Returns false for a bad slot without touching any player.
     */
    public boolean startSpeak(int index, HSMediaPlayer.ResponseCallback callback) {
        if (index >= 0 && index < this.players.size()) {
            HSMediaPlayer player = this.players.get(index);
            if (callback != null) {
                player.setResponseCallback(callback);
            }
            return player.startSpeak();
        }
        return false;
    }

    // 雲台標定
    public boolean callPTZCalibrate(int court, int scale, int alpha) {
        // Returns false rather than -1 for a bad slot. Unlike the four-argument overload, it
        // passes no session handle, and the player's boolean result is returned.
        if (court >= 0 && court < this.players.size()) {
            return this.players.get(court).callPTZCalibrate(scale, alpha);
        }
        return false;
    }

    // 切換碼流
    public void changeStream(int court, int streamType, int index) {
        // The first argument selects the slot. Both the stream type and the trailing index value
        // go to the player.
        if (court >= 0 && court < this.players.size()) {
            this.players.get(court).changeStream(streamType, index);
        }
    }

    public GLFisheyeView getGLFisheyeView() {
        // Always reads slot 0 and returns null when the list is empty, for example after
        // releaseAll.
        if (this.players == null || this.players.size() <= 0) return null;
        return players.get(0).getGLFisheyeView();
    }

    /**
     * Zoom overload taking an action code and step. Returns false for a bad slot.
     */
    public boolean sendZoomAction(int index, int action, int step) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).SendZoomAction(action, step);
        }
    }

    /**
     * Gives the handler to the player through its GetHandler method. Out-of-range slots are
     * skipped.
     */
    public void setHandler(int i, Handler handler) {
        if (i < 0 || i >= this.players.size()) {
            return;
        }
        this.players.get(i).GetHandler(handler);
    }

    /**
     * Same as the earlier setPTZAction, except that a channel is passed to the player ahead of the
     * direction flags.
     */
    public boolean setPTZAction(int index, int channel, boolean left, boolean right, boolean zoomOut, boolean zoomIn, int duration) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).setPTZAction(channel, left, right, zoomOut, zoomIn, duration);
        }
    }

    /**
     * Target of the thirteen-parameter overload above. It checks the slot and then forwards all
     * fourteen values, with the slot number first, to the player's startPlayEX2.
     */
    public boolean startPlayEX2(int index, int deviceId, int channel, int stream, boolean isRedInfraredAudio, int playType, boolean isEncryptedChipset, LoginHandle loginHandle, int type, int param, boolean isSupportAudioEncryAndDecry, boolean isReversal, boolean bIsOldDevice, boolean flag) {
        if (index < 0 || index >= this.players.size()) {
            return false;
        } else {
            return this.players.get(index).startPlayEX2(index, deviceId, channel, stream, isRedInfraredAudio, playType, isEncryptedChipset, loginHandle, type, param, isSupportAudioEncryAndDecry, isReversal, bIsOldDevice, flag);
        }
    }
}
