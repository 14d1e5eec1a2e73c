/*
 * A FrameLayout that shows one device's live video through the GL fisheye view owned by an
 * HSMultiPlayer, and picks the stream's transport. setParams creates the player once, adds its GL
 * view, chooses the layout from the login handle and device ability, and registers the player
 * callbacks. startPlay then starts the selected window either with the normal login handle or, for
 * devices with pver 5 or higher whose MQTT state marks P2P active, with a P2P backup handle built
 * on a worker thread; each path can fall back to the other. Player callbacks keep the login
 * handle's sid/sKey current, rebuild the layout when a device ability arrives, switch to P2P on an
 * MQ error, and reach caller listeners through post(). The player is freed on detach unless that
 * is turned off, or through manualRelease.
 */
package com.ralnoto.v380pro.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.P2PBackupSession;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LiveVideoView extends FrameLayout {

    private static final String TAG = "LiveVideoView";

    private Context mContext;

    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;

    private HSMultiPlayer mMultiPlayer;
    private GLFisheyeView mGLFisheyeView;

    /**
     * Window index passed to every getPlayer call in this view; media info for any other window is
     * dropped before it reaches the caller's listener.
     */
    private int mSelectedWindowIndex;

    private boolean isMultiMode;//是多画面
    /**
     * Quality from the last startPlay call, kept so that an MQ-error switch to P2P restarts at the
     * same quality.
     */
    private boolean mIsHD;

    /**
     * Keys for getPlayID; each one selects its own counter below, and any other value yields 0.
     */
    private final int PLAY_TYPE_LIVE = 1;
    private final int PLAY_TYPE_REPLAY = 2;
    private final int PLAY_TYPE_DOWNLOAD = 3;

    /**
     * Generation counters that getPlayID increments on request; the session-expiry retry loop
     * keeps going only while the replay counter still equals the value it captured.
     */
    private int mLivePlayID = 0;
    private int mReplayPlayID = 0;
    private int mDownloadPlayID = 0;

    /**
     * Layout state that initDisplayMode writes from the device kind; mCameraMode also drives
     * getMaxCamChannel and the stretch decision.
     */
    private int mCameraMode = 0;
    private int mDisplayMode = 1;
    private int mDisplaySubMode = 13;
    private int mDisplayFixMode = 0;
    private int mDisplayDoubleMode = 0;
    /**
     * Sent unchanged to setPicInPicPosition whenever the double- or triple-channel layout is
     * applied.
     */
    private int mDisplayDoublePicInPicPosition = 6;//子画面位置
    private int mDisplayDoubleMainWindowChn = 0; //setMainWindowChnNo:主窗口通道
    /**
     * Set in setParams from the device ability; the P2P start passes its negation where the MQ
     * start passes a fixed true.
     */
    private boolean mIsNoSplice;
    private boolean isOpenPicInPic = false; //是否开启画中画
    private int mGunBallDisplayMode = 1;
    /**
     * changeGLFisheyeViewStretch overwrites this on every call, so it holds the last stretch state
     * sent to the GL view, not only a single-camera setting.
     */
    private boolean isDisplayStretch = false;
    private boolean isDisplayStretchGunBall = false; //双画面是否拉伸
    private boolean isFullScreen = false;
    private boolean isPlaying = false;
    /**
     * True while the current stream runs on the P2P backup login handle; it chooses the
     * session-refresh strategy and gates the P2P status update on media info.
     */
    private boolean mIsP2PPlaying = false;
    private boolean isAddView = false;
    /**
     * When false, detaching only removes the child view and keeps the player, so a later setParams
     * reuses it; the caller must then call manualRelease.
     */
    private boolean mShouldReleasePlayerOnDetach = true;

    private IPlayStatusCallback iPlayStatusCallback;

    private HSMediaPlayer.IMediaInfoListener mMediaInfoListener;

    /**
     * Volatile because the OSD text callback reads it when a posted text runs, so clearing it
     * drops texts that are still queued.
     */
    private volatile ITimeTextCallback mTimeOsdCallback;

    public LiveVideoView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public LiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    public void setShouldReleasePlayerOnDetach(boolean shouldReleasePlayerOnDetach) {
        mShouldReleasePlayerOnDetach = shouldReleasePlayerOnDetach;
    }

    @Override
    protected void onDetachedFromWindow() {
        // isAddView is reset here because removeAllViews also removes the GL view, so the next
        // setParams must add it again.
        super.onDetachedFromWindow();
        isAddView = false;
        removeAllViews();
        if (mShouldReleasePlayerOnDetach) {
            releasePlayer();
        }
    }

    public void manualRelease() {
        // Performs the same teardown as a detach with release enabled; it is the only way to free
        // the player when that release is turned off.
        releasePlayer();
    }

    /**
     * 初始化界面
     */
    private void init() {
        setBackgroundColor(Color.BLACK);
    }

    /**
     * @param deviceInfo  设备信息
     * @param loginHandle 登录Handle
     */
    public void setParams(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        // Order matters: initPlayer must create the player and mGLFisheyeView before the view is
        // added, initDisplayMode needs the GL view, and setPlayerListener binds to the window
        // player that now exists.
        mDeviceInfo = deviceInfo;
        mLoginHandle = loginHandle;
        // False whenever the device info or its ability is missing, so the P2P start then passes
        // true for that argument.
        mIsNoSplice = mDeviceInfo != null
                && mDeviceInfo.getDevAbility() != null
                && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice();
        initPlayer();
        // The guard stops a repeated setParams from adding the same GL view twice; releasing or
        // detaching clears it.
        if (!isAddView && mMultiPlayer != null) {
            isAddView = true;
            addView(mMultiPlayer.getGLFisheyeView());
        }
        initDisplayMode(false, false);
        setPlayerListener();
    }

    public void startPlay(boolean isHD) {
        // startPlay does nothing until setParams has supplied a device and login handle and the
        // player exists.
        if (mMultiPlayer == null || mDeviceInfo == null || mLoginHandle == null) {
            return;
        }
        // Devices with pver 5 or higher whose MQTT state marks P2P active go to the P2P path, with
        // the MQ path as fallback if no backup handle can be made.
        if (mDeviceInfo.getPver() >= 5 && MqttHelper.getInstance().isStartActiveP2P(mDeviceInfo.getnDevID())) {
            startP2PPlay(isHD, true);
            return;
        }
        HSMediaPlayer hsMediaPlayer = mMultiPlayer.getPlayer(mSelectedWindowIndex);
        if (hsMediaPlayer == null) {
            return;
        }
        // The flags are set before the permission gate below, so they reflect the requested stream
        // even when that gate returns.
        mIsHD = isHD;
        isPlaying = true;
        mIsP2PPlaying = false;
        // Publishes a status text with the device id and the current transport to observers under
        // key 1000.
        ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     当前为MQ");
        // No stream is started when a share-type device on a new platform lacks live permission,
        // or when private mode is supported and switched on.
        if ((mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE && !new IoTDevPermission(mLoginHandle.getPermission()).isHasLive()) || (GlobalDefines.isSupportPrivateMode(mLoginHandle) && GlobalDefines.isOpenPrivateMode(mLoginHandle.getPrivateMode()))) {
            return;
        }
        // Passes the ability version only when the ability exists and its result is 256; otherwise
        // -1.
        hsMediaPlayer.setCachedDevAbilityVersion(mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getResult() == 256 ? mDeviceInfo.getDevAbility().getVer() : -1);
        mMultiPlayer.startPlayEX2(mSelectedWindowIndex, 0, isHD ? 1 : 0, 255, false, mCameraMode, true, mLoginHandle, 0, mDeviceInfo.getP2pIdx(), false, false, true, false);
    }

    public void startP2PPlay(boolean isHD) {
        startP2PPlay(isHD, false);
    }

    /**
     * Worker for both public and fallback P2P starts. With fallbackToMqOnFailure true, a failure
     * to get a handle or to start playback retries via startPlay; otherwise the window player's
     * notifyPlayFail is raised.
     */
    private void startP2PPlay(boolean isHD, boolean fallbackToMqOnFailure) {
        if (mMultiPlayer == null || mDeviceInfo == null || mLoginHandle == null) {
            return;
        }
        int deviceId = mDeviceInfo.getnDevID();
        // The backup handle may need a synchronous HTTPS key exchange with a 30 s timeout, so it
        // is built on its own thread and every result is posted back to the view's thread.
        new Thread(() -> {
            LoginHandle p2pLoginHandle = createP2PBackupOperationLoginHandle();
            if (p2pLoginHandle != null) {
                post(() -> startP2PPlayInternal(isHD, p2pLoginHandle, fallbackToMqOnFailure));
                return;
            }
            // Marks this device's P2P state as 2 in MqttHelper before choosing the fallback.
            MqttHelper.getInstance().setP2pStatus(deviceId, 2);
            if (fallbackToMqOnFailure) {
                post(() -> startPlay(isHD));
            } else {
                post(this::notifyP2PPlayFailed);
            }
        }, "p2p-live-video-view-" + deviceId).start();
    }

    /**
     * Runs on the view's thread via post(). It rechecks the player because a release can happen
     * while the worker thread was waiting.
     */
    private void startP2PPlayInternal(boolean isHD, LoginHandle p2pLoginHandle, boolean fallbackToMqOnFailure) {
        if (mMultiPlayer == null || mDeviceInfo == null || p2pLoginHandle == null) {
            return;
        }
        HSMediaPlayer hsMediaPlayer = mMultiPlayer.getPlayer(mSelectedWindowIndex);
        if (hsMediaPlayer == null) {
            return;
        }
        // Unlike startPlay, mIsHD is not updated here, so an MQ-error restart keeps the quality
        // from the last MQ start.
        isPlaying = true;
        mIsP2PPlaying = true;
        if ((p2pLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE && !new IoTDevPermission(p2pLoginHandle.getPermission()).isHasLive()) || (GlobalDefines.isSupportPrivateMode(p2pLoginHandle) && GlobalDefines.isOpenPrivateMode(p2pLoginHandle.getPrivateMode()))) {
            return;
        }
        hsMediaPlayer.setCachedDevAbilityVersion(mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().getResult() == 256 ? mDeviceInfo.getDevAbility().getVer() : -1);
        // Same call as the MQ start except for the splicing argument and the final flag set to
        // true; a false return marks P2P state 2 and then falls back or reports failure.
        if (!mMultiPlayer.startPlayEX2(mSelectedWindowIndex, 0, isHD ? 1 : 0, 255, false, mCameraMode, !mIsNoSplice, p2pLoginHandle, 0, mDeviceInfo.getP2pIdx(), false, false, true, true)) {
            MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
            if (fallbackToMqOnFailure) {
                // startPlay rechecks the MQTT state, so this fallback does not loop back to P2P
                // once state 2 has been recorded.
                startPlay(isHD);
            } else {
                notifyP2PPlayFailed();
            }
        }
    }

    /**
     * Clears the play flags and tells the window player that playback failed, which lets its
     * status callbacks report the failure.
     */
    private void notifyP2PPlayFailed() {
        isPlaying = false;
        mIsP2PPlaying = false;
        HSMediaPlayer hsMediaPlayer = mMultiPlayer != null ? mMultiPlayer.getPlayer(mSelectedWindowIndex) : null;
        if (hsMediaPlayer != null) {
            hsMediaPlayer.notifyPlayFail();
        }
    }

    /**
     * Returns a login handle derived from the device's cached P2P backup session, creating and
     * caching that session first when none exists. It blocks on HTTPS when no cached session is
     * present, and returns null when device info, login handle or session is missing.
     */
    private LoginHandle createP2PBackupOperationLoginHandle() {
        if (mDeviceInfo == null || mLoginHandle == null) {
            return null;
        }
        int deviceId = mDeviceInfo.getnDevID();
        P2PBackupSession session = KeyExchangeHelper.getP2PBackupSession(deviceId);
        if (session == null) {
            // The key exchange result is not saved through this call; setP2PBackupSession stores
            // it and returns the session, which may be null.
            KeyExchangeHttpsResult resultHttps = LoginHelper.keyExchangeFromHttpsSyncWithoutSaveResult(GlobalDefines.sAccessToken, deviceId, 1, mDeviceInfo.getpKey(), 30 * 1000);
            session = KeyExchangeHelper.setP2PBackupSession(deviceId, resultHttps);
        }
        return session != null ? session.createOperationLoginHandle(mLoginHandle) : null;
    }

    public void stopPlay() {
        // The flags are cleared even when no player exists, so a stop always ends the
        // session-expiry retry loop.
        isPlaying = false;
        mIsP2PPlaying = false;
        if (mMultiPlayer != null && mDeviceInfo != null && mLoginHandle != null) {
            HSMediaPlayer mediaPlayer = mMultiPlayer.getPlayer(mSelectedWindowIndex);
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.stopPlay();
        }
    }

    public void setSingleChannelFullScreen(int camNo) {
        // Only channels 0 to 3 are passed on; other values are ignored.
        if (mGLFisheyeView != null && camNo >= 0 && camNo < 4) {
            mGLFisheyeView.setSingleChannelFullScreen(camNo);
        }
    }

    public int getMaxCamChannel() {
        // Maps the camera mode to a channel count: 1, 2 and 3 give 2, 4 gives 3, 5 gives 4, and
        // anything else gives 1.
        if (mCameraMode == 3 || mCameraMode == 1 || mCameraMode == 2) {
            return 2;
        } else if (mCameraMode == 4) {
            return 3;
        } else if (mCameraMode == 5) {
            return 4;
        }
        return 1;
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // The player is created once per view lifetime; releasePlayer nulls it so a later
        // setParams creates a new one.
        if (mMultiPlayer != null) {
            return;
        }
        mMultiPlayer = new HSMultiPlayer(getContext(), false);
        mGLFisheyeView = mMultiPlayer.getGLFisheyeView();
    }


    /**
     * 释放播放器
     */
    private void releasePlayer() {
        isPlaying = false;
        mIsP2PPlaying = false;
        // The OSD callback is cleared while mMultiPlayer is still set, so the window player's OSD
        // hook is removed before the player is freed.
        setTimeOsdCallback(null);
        iPlayStatusCallback = null;
        mMediaInfoListener = null;
        // The fields are nulled before releaseAll runs, so posted callbacks that run later find no
        // player or listeners and do nothing.
        HSMultiPlayer multiPlayer = mMultiPlayer;
        mMultiPlayer = null;
        mGLFisheyeView = null;
        isAddView = false;
        if (multiPlayer != null) {
            multiPlayer.releaseAll();
        }
        removeAllViews();
    }

    /**
     * 初始化界面显示模式信息
     *
     * @param changeDisplayMode
     * @param isOnlyUpdateStretch 是否只更新拉伸
     */
    public void initDisplayMode(boolean changeDisplayMode, boolean isOnlyUpdateStretch) {

        // Returns silently before setParams or after release, because every branch needs the login
        // handle and GL view.
        if (mDeviceInfo == null || mLoginHandle == null || mGLFisheyeView == null) {
            return;
        }

        // A full rebuild clears the surface and zoom; a layout change or stretch-only update keeps
        // them.
        if (!changeDisplayMode && !isOnlyUpdateStretch) {
            mGLFisheyeView.clearSurface();
            mGLFisheyeView.resetZoomView();
        }

        // changeDisplayMode true updates the fields and the sub-view setup but leaves fisheye
        // on/off, display mode and mode untouched on the GL view.
        if (isMultiMode) {
            //多画面
            mCameraMode = 0;
            mDisplayMode = 4;
            mDisplaySubMode = 16;

            if (!changeDisplayMode) {
                mGLFisheyeView.setFisheyeOFF();
                mGLFisheyeView.setDisplayMode(mDisplayMode);
                mGLFisheyeView.setMode(mDisplaySubMode);
            }

        } else {

            // A nonzero camera type selects the fisheye layout before any channel-count check.
            int cameraType = mLoginHandle.getCamType();
            if (cameraType != 0) {
                //鱼眼
                mCameraMode = 0;
                mDisplayMode = 5;
                // Fix type is 1 only when the camera type is 1; every other nonzero type uses 0.
                mDisplayFixMode = mLoginHandle.getCamType() == 1 ? 1 : 0;
                mDisplaySubMode = 0;

                if (!changeDisplayMode) {
                    mGLFisheyeView.setFisheyeON(mSelectedWindowIndex);
                    mGLFisheyeView.setDisplayMode(mDisplayMode);
                    mGLFisheyeView.setMode(mDisplaySubMode);
                    mGLFisheyeView.setFixType(mSelectedWindowIndex, mDisplayFixMode);
                }
            } else if (GlobalDefines.isTripleChannelDevice(mLoginHandle.getNewDeviceType())) {
                // Triple-channel device types get the three-camera layout only when videoSplicing
                // confirms three real eyes; otherwise they fall back to the plain single layout.
                if (isRealThreeCam(mLoginHandle.getVideoSplicing())) {
                    mCameraMode = 4;
                    mDisplayMode = 3;
                    mDisplaySubMode = 17;
                    if (isFullScreen) { //全屏
                        // Full screen uses sub-view type 13 with picture-in-picture and 16
                        // without; outside full screen, splicing values 9, 10, 13 and 14 choose 21
                        // and every other value chooses 20.
                        mDisplayDoubleMode = isOpenPicInPic ? 13 : 16;
                    } else {
                        int videoSplicing = mLoginHandle.getVideoSplicing();
                        if (videoSplicing == 9 || videoSplicing == 10 || videoSplicing == 13 || videoSplicing == 14) {
                            mDisplayDoubleMode = 21;
                        } else {
                            mDisplayDoubleMode = 20;
                        }
                    }

                    mDisplayDoubleMainWindowChn = 0; //setMainWindowChnNo:主窗口通道

                    if (!changeDisplayMode) {
                        mGLFisheyeView.setFisheyeON(mSelectedWindowIndex);
                        mGLFisheyeView.setDisplayMode(mDisplayMode);
                        mGLFisheyeView.setMode(mDisplaySubMode);
                    }

                    // These three calls run even when changeDisplayMode is true, so a layout
                    // change still applies main channel, PiP position and sub-view type.
                    mGLFisheyeView.setDoubleChannelMainWindowChn(mDisplayDoubleMainWindowChn);
                    mGLFisheyeView.setPicInPicPosition(mDisplayDoublePicInPicPosition);//子画面位置
                    mGLFisheyeView.setSubViewType(mDisplayDoubleMode);
                } else {
                    LogUtils.e(TAG, "not real three cam, videoSplicing=" + mLoginHandle.getVideoSplicing());
                    mCameraMode = 0;
                    mDisplayMode = 1;
                    mDisplaySubMode = 13;

                    if (!changeDisplayMode) {
                        mGLFisheyeView.setFisheyeON(mSelectedWindowIndex);
                        mGLFisheyeView.setDisplayMode(mDisplayMode);
                        mGLFisheyeView.setMode(mDisplaySubMode);
                    }
                }

            } else if (GlobalDefines.isDoubleChannelDevice(mLoginHandle.getNewDeviceType())) {
                int videoSplicing = mLoginHandle.getVideoSplicing();
                mCameraMode = 1;
                mDisplayMode = 2;
                mDisplaySubMode = 14;

                // Example: full screen, mGunBallDisplayMode 2, PiP off and videoSplicing 3 give
                // sub-view type 3 and main channel 1; outside full screen both are 0.
                if (isFullScreen) { //全屏
                    if (mGunBallDisplayMode == 2) {
                        mDisplayDoubleMode = isOpenPicInPic ? 2 : 3;
                    } else {
                        mDisplayDoubleMode = 1;
                    }
                    mDisplayDoubleMainWindowChn = videoSplicing == 3 ? 1 : 0; //setMainWindowChnNo:主窗口通道
                } else {
                    mDisplayDoubleMode = 0;
                    mDisplayDoubleMainWindowChn = 0; //setMainWindowChnNo:主窗口通道
                }

                if (!changeDisplayMode) {
                    mGLFisheyeView.setFisheyeON(mSelectedWindowIndex);
                    mGLFisheyeView.setDisplayMode(mDisplayMode);
                    mGLFisheyeView.setMode(mDisplaySubMode);
                }

                mGLFisheyeView.setDoubleChannelMainWindowChn(mDisplayDoubleMainWindowChn);
                mGLFisheyeView.setPicInPicPosition(mDisplayDoublePicInPicPosition);//子画面位置
                mGLFisheyeView.setSubViewType(mDisplayDoubleMode);
            } else if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null && mDeviceInfo.getDevAbility().isFourChannelDevice()) {
                mCameraMode = 5;
                mDisplayMode = 6;
                mDisplaySubMode = 18;
            } else {
                mCameraMode = 0;
                mDisplayMode = 1;
                mDisplaySubMode = 13;

                if (!changeDisplayMode) {
                    mGLFisheyeView.setFisheyeON(mSelectedWindowIndex);
                    mGLFisheyeView.setDisplayMode(mDisplayMode);
                    mGLFisheyeView.setMode(mDisplaySubMode);
                }
            }

        }

        // Full screen uses the gun-ball stretch flag for camera modes 1, 3 and 4 and
        // isDisplayStretch otherwise; outside full screen, stretch is on only for camera mode 3.
        if (!isOnlyUpdateStretch) {
            if (isFullScreen) { //全屏
                if (isMultiCamPlayMode(mCameraMode)) {
                    changeGLFisheyeViewStretch(isDisplayStretchGunBall);
                } else {
                    changeGLFisheyeViewStretch(isDisplayStretch);
                }
            } else {
                changeGLFisheyeViewStretch(isThreeCamPlayMode(mCameraMode));
            }
        }
    }

    public void setPlayStatusCallback(IPlayStatusCallback iPlayStatusCallback) {
        this.iPlayStatusCallback = iPlayStatusCallback;
    }

    public void setMediaInfoListener(HSMediaPlayer.IMediaInfoListener mediaInfoListener) {
        this.mMediaInfoListener = mediaInfoListener;
    }

    /**
     * The callback is stored even without a player, and bindTimeOsdCallback applies it later when
     * setParams registers the listeners.
     */
    public void setTimeOsdCallback(ITimeTextCallback timeOsdCallback) {
        mTimeOsdCallback = timeOsdCallback;
        if (mMultiPlayer == null) {
            return;
        }
        HSMediaPlayer hsMediaPlayer = mMultiPlayer.getPlayer(mSelectedWindowIndex);
        if (hsMediaPlayer != null) {
            bindTimeOsdCallback(hsMediaPlayer);
        }
    }

    /**
     * A null callback detaches the player's OSD hook. Otherwise each text is posted to the view's
     * thread and given to whatever callback is current at that moment, which may be none.
     */
    private void bindTimeOsdCallback(HSMediaPlayer hsMediaPlayer) {
        if (mTimeOsdCallback == null) {
            hsMediaPlayer.setTvTimeOSD(null);
            return;
        }
        hsMediaPlayer.setTvTimeOSD(text -> post(() -> {
            ITimeTextCallback callback = mTimeOsdCallback;
            if (callback != null) {
                callback.setTimeText(text);
            }
        }));
    }

    /**
     * All callbacks are registered on the selected window's player only, and each one that reaches
     * a caller listener does so through post().
     */
    private void setPlayerListener() {
        if (mMultiPlayer == null) {
            return;
        }
        HSMediaPlayer hsMediaPlayer = mMultiPlayer.getPlayer(mSelectedWindowIndex);
        if (hsMediaPlayer == null) {
            return;
        }
        bindTimeOsdCallback(hsMediaPlayer);

        hsMediaPlayer.setMediaInfoListener(new HSMediaPlayer.IMediaInfoListener() {
            @Override
            public void onRecvMediaInfo(int index, int v1, int v2, int v3, int v4, int v5,
                                        int v6) {
                LogUtils.d(TAG, "onRecvMediaInfo: playWnd=" + index + ", width=" + v1 + ", height=" + v2);
                // The first media info of a P2P stream, while MqttHelper reports P2P starting for
                // this device, moves its P2P status to 1.
                if (mIsP2PPlaying && mDeviceInfo != null
                        && MqttHelper.getInstance().isP2PStart(mDeviceInfo.getnDevID()))
                    MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                // The listener is read inside the posted task, so one cleared by releasePlayer in
                // the meantime is skipped.
                post(() -> {
                    if (mMediaInfoListener != null && index == mSelectedWindowIndex) {
                        mMediaInfoListener.onRecvMediaInfo(index, v1, v2, v3, v4, v5, v6);
                    }
                });
            }
        });

        hsMediaPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            @Override
            public void onPassMessage(final int index, final int vsChn, final int status) {
                // The status is forwarded on the view's thread so caller code can touch views.
                post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d(TAG, "onPassMessage: index=" + index + ", status=" + status);
                        if (iPlayStatusCallback != null) {
                            iPlayStatusCallback.onPassMessage(index, vsChn, status);
                        }
                    }
                });
            }

            @Override
            public void onLoginHandleExpired(final int index, final int did) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d(TAG, "onLoginHandleExpired: index=" + index + ", did="
                                + did);
                        if (iPlayStatusCallback != null) {
                            iPlayStatusCallback.onLoginHandleExpired(index, did);
                        }
                    }
                });
            }

            // Runs its retries directly on the callback's thread, blocking it with network calls
            // before the caller is told. Bumping the replay counter first makes any older retry
            // loop for this view stop at its next check.
            @Override
            public void onSessionExpired(final int playWnd, final int did, final int playType) {
                LogUtils.d(TAG, "onSessionExpired: playWnd=" + playWnd + ", did=" + did + ", playType=" + playType);
                final LockObj lockObj = new LockObj();
                int playID = getPlayID(PLAY_TYPE_REPLAY, true);
                int time = 0;
                // Retries up to 20 passes while playback continues and no newer expiry has bumped
                // the replay counter.
                while (isPlaying && playID == getPlayID(PLAY_TYPE_REPLAY, false) && time < 20) {
                    time++;
                    if (mDeviceInfo == null) {
                        break;
                    } else if (mDeviceInfo.isLanPassMode()) {
                        KeyExchangeLanResult resultLan = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                        if (resultLan != null && resultLan.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(resultLan.getSid());
                                mLoginHandle.setsKey(resultLan.getsKey());
                            }
                            HSMultiPlayer multiPlayer = mMultiPlayer;
                            HSMediaPlayer hsMediaPlayer = multiPlayer != null ? multiPlayer.getPlayer(mSelectedWindowIndex) : null;
                            if (hsMediaPlayer != null) {
                                hsMediaPlayer.refreshSession(playWnd, playType, did, resultLan.getSid(), resultLan.getsKey());
                            }
                        } else {
                            continue;
                        }
                    } else if (mDeviceInfo.getPver() >= 5 && mIsP2PPlaying) {
                        KeyExchangeHelper.removeP2PBackupSession(did);
                        LoginHandle newLoginHandle = createP2PBackupOperationLoginHandle();
                        HSMultiPlayer multiPlayer = mMultiPlayer;
                        HSMediaPlayer hsMediaPlayer = multiPlayer != null ? multiPlayer.getPlayer(mSelectedWindowIndex) : null;
                        if (newLoginHandle != null && hsMediaPlayer != null) {
                            hsMediaPlayer.refreshSessionHandle(playWnd, playType, did,
                                    newLoginHandle.getSid(), newLoginHandle.getsKey());
                        }
                    } else {
                        KeyExchangeHttpsResult resultMqtt;
                        // Devices with pver 5 or higher exchange keys over MQ; older ones use the
                        // HTTPS exchange with a 30 s timeout.
                        if (mDeviceInfo.getPver() >= 5) {
                            resultMqtt = LoginHelper.keyExchangeFromMqSync(mDeviceInfo);
                        } else {
                            resultMqtt = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30 * 1000);
                        }
                        if (resultMqtt.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(resultMqtt.getSid());
                                mLoginHandle.setsKey(resultMqtt.getsKey());
                            }
                            HSMultiPlayer multiPlayer = mMultiPlayer;
                            HSMediaPlayer hsMediaPlayer = multiPlayer != null ? multiPlayer.getPlayer(mSelectedWindowIndex) : null;
                            if (hsMediaPlayer != null) {
                                hsMediaPlayer.refreshSessionHandle(playWnd, playType, did, resultMqtt.getSid(),
                                        resultMqtt.getsKey());
                            }
                            break;
                        } else if (resultMqtt.getResult() == 1103) {
                            while (isPlaying && playID == getPlayID(PLAY_TYPE_REPLAY, false) && mDeviceInfo != null) {
                                //设备密钥失效，重新获取设备密钥
                                final boolean[] isCanBreak = {false};
                                OkHttpUtils.getDevicePKey(did, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d(TAG, "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d(TAG, "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        String newPKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                        if (newPKey != null) {
                                            boolean isUpdateSuc = DatabaseManager.updateDevicePKey(did, newPKey);
                                            LogUtil.d(TAG, "getDevicePKey onResponse: updateDevicePKey=" + isUpdateSuc);
                                            if (mDeviceInfo != null)
                                                mDeviceInfo.setpKey(newPKey);
                                            isCanBreak[0] = true;
                                        }
                                        lockObj.notifyUnlock();
                                    }
                                });
                                // Waits until either callback calls notifyUnlock or 30 s have
                                // passed, then checks whether a new key was stored.
                                lockObj.waitLock(30 * 1000);
                                if (isCanBreak[0]) {
                                    break;
                                }
                            }
                            // Goes back to the outer loop, which counts this as one of the 20
                            // passes before the exchange is retried.
                            continue;
                        } else {
                            continue;
                        }
                    }
                    // Reached only after the LAN or P2P branch; the MQ branch leaves through its
                    // own break or continue.
                    break;
                }

                // The caller hears about the expiry after the retries end, whether or not a new
                // session was installed.
                post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.d(TAG, "onSessionExpired: playWnd=" + playWnd + ", did=" + did
                                + ", playType=" + playType);
                        if (iPlayStatusCallback != null) {
                            iPlayStatusCallback.onSessionExpired(playWnd, did, playType);
                        }
                    }
                });
            }
        });

        // A key exchange done by the player becomes the device's cached HTTPS result with result
        // 256, replaces any P2P backup session, and informs MqttHelper; from then on the stream is
        // treated as non-P2P.
        hsMediaPlayer.setKeyExchangeResCallback((index1, did, sid, sKey, exp) -> {
            if (mLoginHandle != null && mLoginHandle.getnDeviceID() == did) {
                mLoginHandle.setSid(sid);
                mLoginHandle.setsKey(sKey);
            }
            KeyExchangeHttpsResult result = new KeyExchangeHttpsResult();
            result.setResult(256);
            result.setSid(sid);
            result.setsKey(sKey);
            result.setExp(exp);
            KeyExchangeHelper.removeP2PBackupSession(did);
            KeyExchangeHelper.setKeyExchangeHttpsResult(did, result);
            MqttHelper.getInstance().onMqExchangeSuccess(did);
            mIsP2PPlaying = false;
        });

        hsMediaPlayer.setDeviceAbilityCallback(new HSMediaPlayer.DeviceAbilityCallback() {
            @Override
            public void onRecvDeviceAbility(int index, int did, IoTDevAbility devAbility) {
                LogUtil.d(TAG, "onRecvDeviceAbility: playWnd=" + index + ", did=" + did + ", devAbility=" + devAbility + " " + mLoginHandle.getnResult());
                // Without device info or a login handle there is nothing to update; with them, the
                // new ability rewrites the login handle and the layout is rebuilt from scratch.
                if (mLoginHandle == null || mDeviceInfo == null) {
                    return;
                }
                mDeviceInfo.setDevAbility(devAbility);
                setLoginHandleFormDevAbility(devAbility);
                // A full rebuild, so the layout switches to the camera type and splicing reported
                // by the ability.
                initDisplayMode(false, false);
                LogUtil.d(TAG, "onRecvDeviceAbility: devAbility=" + mCameraMode);
            }
        });
        hsMediaPlayer.setMqErrorStartP2pCallback(new HSMediaPlayer.MqErrorStartP2pCallback() {
            @Override
            public void onMqErrorStartP2p(int index, int did, int platformType) {
                // Only devices with pver 5 or higher switch; setP2pStatus returning false for
                // state 0 also aborts the switch.
                if (mDeviceInfo == null || mDeviceInfo.getPver() < 5) {
                    return;
                }
                if (!MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 0)) {
                    return;
                }
                // The MQ stream is stopped first, then P2P starts at the last MQ quality with no
                // fallback to MQ.
                stopPlay();
                ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     当前为P2P");
                startP2PPlay(mIsHD);
            }
        });

    }

    /**
     * Copies the device ability into the login handle fields that playback controls read, then
     * clears the control-related fields when the device permission lacks setting rights. It
     * assumes both mLoginHandle and mDeviceInfo are non-null.
     */
    private void setLoginHandleFormDevAbility(IoTDevAbility devAbility) {
        int touchAlarm;
        //设备类型
        mLoginHandle.setNewDeviceType(mDeviceInfo.getDeviceModel());

        //摄像头类型
        mLoginHandle.setCamType(devAbility.getCamType());
        LogUtil.d(TAG, "setLoginHandleFormDevAbility: setCamType=" + devAbility.getCamType());
        //是否支持拾音
        mLoginHandle.setbAudio(devAbility.isSupportAudio());
        //是否支持喊话
        mLoginHandle.setbSpeak(devAbility.isSupportSpeak());
        //是否支持垂直镜像水平镜像
        mLoginHandle.setbReversePRI(devAbility.isSupportReverse());
        int ptzcode;
        // Touch alarm code: 3 when both touch alarm and custom alarm voice are supported, 2 for
        // touch alarm only, 1 for custom voice only, else 0.
        if (devAbility.isSupportTouchAlarm() && devAbility.isSupportCustomAlarmVoice()) {
            touchAlarm = 3;
        } else if (devAbility.isSupportTouchAlarm()) {
            touchAlarm = 2;
        } else if (devAbility.isSupportCustomAlarmVoice()) {
            touchAlarm = 1;
        } else {
            touchAlarm = 0;
        }
        // Bit 0 is auto cruise, bit 1 timer cruise and bit 2 light timer; for example, auto cruise
        // plus light timer gives 1 | 4 = 5.
        int featureMaskBean = (devAbility.isSupportPTZXAutoCruise() ? 1 << 0 : 0) | (devAbility.isSupportPTZXTimerCruise() ? 1 << 1 : 0) | (devAbility.isSupportLightTimer() ? 1 << 2 : 0);
        //1-设备支持自动巡航，2-设备支持定时巡航，3-设备同时支持自动巡航和定时巡航 4-灯光定时设置
        int videoSplicing = LoginHelper.coverVideoSplicing(devAbility);
        // For three-ball splicing, each lens type is mapped 3 to 1, 2 to 3, 1 to 2 and anything
        // else to 0. The first lens takes bits 0-1, bit 3 marks lenses whose types differ, the
        // second takes bits 4-5 and the third bits 6-7.
        if (Defines.isThreeBallDevice(videoSplicing)) {
            int ptzType1 = devAbility.getPtzType(0);
            int ptzType2 = devAbility.getPtzType(1);
            int ptzType3 = devAbility.getPtzType(2);
            int ptzType_1 = ptzType1 == 3 ? 1 : ptzType1 == 2 ? 3 : ptzType1 == 1 ? 2 : 0;
            if (ptzType1 != ptzType2 || ptzType2 != ptzType3) {
                ptzType_1 |= 1 << 3;
            }
            int ptzType_2 = (ptzType2 == 3 ? 1 : ptzType2 == 2 ? 3 : ptzType2 == 1 ? 2 : 0) << 4;
            int ptzType_3 = (ptzType3 == 3 ? 1 : ptzType3 == 2 ? 3 : ptzType3 == 1 ? 2 : 0) << 6;
            // Example: types 3, 2, 2 give 1 | 8 = 9, 3 << 4 = 48 and 3 << 6 = 192, so ptzcode is
            // 249; bits never overlap, so the sum equals a bitwise OR.
            ptzcode = ptzType_3 + ptzType_2 + ptzType_1;
        } else {
            if (devAbility.getPtzType() == 3) {
                ptzcode = 1;
            } else if (devAbility.getPtzType() == 2) {
                ptzcode = 3;
            } else if (devAbility.getPtzType() == 1) {
                ptzcode = 2;
            } else {
                ptzcode = 0;
            }
        }
        // Calibration support adds bit 2; for example 249 becomes 253, and a single lens of type 3
        // becomes 5.
        if (devAbility.isSupportPtzCalibrate()) {
            ptzcode |= 1 << 2;
        }

        //是否支持云台
        mLoginHandle.setbPTZ(!(ptzcode <= 0));
        //设置ptzType
        mLoginHandle.setPtzType(ptzcode);
        //是否支持云台预置位巡航
        mLoginHandle.setbPTZX(!(devAbility.getPresetCount() <= 0));
        //云台预置位个数
        mLoginHandle.setnPTZXCount(devAbility.getPresetCount());
        //是否支持数字变倍
        mLoginHandle.setZoom(0);
        //触碰报警与自定义报警声
        mLoginHandle.setTouchAlarm(touchAlarm);
        //巡航与灯光定时
        mLoginHandle.setPersonalizedTimer(featureMaskBean);
        // Only a non-empty detect list sets the V3 alarm flag; it is never cleared here.
        if (devAbility.getDetect() != null && !devAbility.getDetect().isEmpty()) {
            mLoginHandle.setV3AlarmDevice(true);
        }
        mLoginHandle.setDeviceModelType(devAbility.getDeviceModelType());
        //传感器状态
        mLoginHandle.addAlarmV3SensorStateItem(devAbility.isSupportTemperature() ? 0 : -1);
        // Each call appends one item, temperature first and then humidity, with 0 for supported
        // and -1 for not supported.
        mLoginHandle.addAlarmV3SensorStateItem(devAbility.isSupportHumidity() ? 0 : -1);
        //状态支持
        mLoginHandle.setActiveAlarmState(devAbility.isSupportActiveAlarm() ? 0 : -1);
        mLoginHandle.setVideoSplicing(videoSplicing);


        //校正当前权限
        if (mDeviceInfo != null && !new IoTDevPermission(mDeviceInfo.getPermission()).isHasSetting()) {
            mLoginHandle.setbReversePRI(false);
            //是否支持云台
            mLoginHandle.setbPTZ(false);
            //设置ptzType
            mLoginHandle.setPtzType(0);
            //是否支持云台预置位巡航
            mLoginHandle.setbPTZX(false);
            //云台预置位个数
            mLoginHandle.setnPTZXCount(0);
            //是否支持数字变倍
            mLoginHandle.setZoom(0);
            //触碰报警与自定义报警声
            mLoginHandle.setTouchAlarm(0);
            //巡航与灯光定时
            mLoginHandle.setPersonalizedTimer(0);
            //状态支持
            mLoginHandle.setActiveAlarmState(-1);
        }
    }


    /**
     * 判断是否是多画面模式
     *
     * @param mCameraMode
     * @return
     */
    private boolean isMultiCamPlayMode(int mCameraMode) {
        // Camera modes 1, 3 and 4 use the gun-ball stretch flag when in full screen.
        return mCameraMode == 1 ||
                mCameraMode == 3 ||
                mCameraMode == 4;
    }

    /**
     * 设置拉伸状态
     *
     * @param enable
     */
    private void changeGLFisheyeViewStretch(boolean enable) {
        // The flag is updated only when a GL view exists, so it keeps its old value while no
        // player is present.
        if (mGLFisheyeView != null) {
            mGLFisheyeView.setStretch(enable);
            isDisplayStretch = enable;
        }
    }

    /**
     * 设置显示子模式
     *
     * @param subMode
     */
    public void setSubViewType(int subMode) {
        // Sends the mode straight to the GL view without updating mDisplaySubMode, so the next
        // initDisplayMode can override it.
        if (mGLFisheyeView != null) {
            mGLFisheyeView.setMode(subMode);
        }
    }

    /**
     * 设置主画面
     */
    public void setDoubleChannelMainWindowChn(int mMainWindowChn) {
        // The stored channel is kept only when a GL view exists, and initDisplayMode resets it on
        // its next run.
        if (mGLFisheyeView != null) {
            mDisplayDoubleMainWindowChn = mMainWindowChn;
            mGLFisheyeView.setDoubleChannelMainWindowChn(mDisplayDoubleMainWindowChn);
        }
    }

    private boolean isThreeCam(int cameraType) {
        return cameraType == 7 || cameraType == 8;
    }

    private boolean isThreeCamPlayMode(int mCameraMode) {
        return mCameraMode == 3;
    }

    /**
     * VideoSplicing真实的3目设备
     */
    private boolean isRealThreeCam(int splicingType) {
        // Triple-eye status is true when either the standard or the IoT splicing check accepts the
        // value.
        return Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(splicingType) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(splicingType);
    }


    /**
     * With increase true the counter is bumped before it is read, so the caller gets the new
     * value; with false it only reads.
     */
    private int getPlayID(int playChannelType, boolean increase) {
        int playID = 0;
        if (playChannelType == PLAY_TYPE_LIVE) {
            if (increase) {
                mLivePlayID++;
            }
            playID = mLivePlayID;
        } else if (playChannelType == PLAY_TYPE_REPLAY) {
            if (increase) {
                mReplayPlayID++;
            }
            playID = mReplayPlayID;
        } else if (playChannelType == PLAY_TYPE_DOWNLOAD) {
            if (increase) {
                mDownloadPlayID++;
            }
            playID = mDownloadPlayID;
        }

        return playID;
    }

    public HSMultiPlayer getmMultiPlayer() {
        return mMultiPlayer;
    }

    /**
     * Replaces only this field; mGLFisheyeView, the child view and the registered callbacks keep
     * referring to the previous player.
     */
    public void setmMultiPlayer(HSMultiPlayer mMultiPlayer) {
        this.mMultiPlayer = mMultiPlayer;
    }
}
