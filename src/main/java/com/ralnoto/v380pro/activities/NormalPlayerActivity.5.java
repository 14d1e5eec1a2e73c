package com.ralnoto.v380pro.activities;

import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.View;
import android.widget.SeekBar;
import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.ITimeTextCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// Members used below but declared in other parts of this class:
//   private void updateTFCardPlayBackProgress(long lFirstTimestamp)
//   private int getPlayID(int i, boolean z)
//   private boolean isDoubleMode()
//   private boolean isThreeCam(int i)
//   private static class GestureListener extends GestureDetector.SimpleOnGestureListener
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;

    private GestureDetector mGestureDetector;

    private boolean mIsSupportZoom;
    private int mZoom;
    private int mZoomSeekbarIndex;
    private HSMediaPlayer mPanoPlayer;
    private boolean mIsReplaying = false;       //是否回放
    private int mPlayMode;
    /**
     * This is static, so the orientation flag is shared by every instance of this activity.
     */
    private static boolean isPortrait = true;
    private boolean mIsTimeBarMoving;
    private String mTimeRulerTime;
    private int mCameraMode;
    private boolean mIsOpenPicInPic = false;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;

    private void showVerticalPlayView() {
        binding.llVerticalBottomPlay.setVisibility(View.VISIBLE);
        binding.llVerticalBottomPlayback.setVisibility(View.GONE);
        binding.llVerticalLightAndImageSettingMenu.setVisibility(View.VISIBLE);
        binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
        binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);
        // When zoom is supported, the horizontal bar is shown and the vertical one hidden. Without
        // zoom support, both keep the state initZoomSeekbar gave them.
        if (mIsSupportZoom) {
            binding.trSeekbarHorizontal.setVisibility(View.VISIBLE);
            binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
        }
        // This only ever shows the camera switch and never hides it.
        if (mZoom == 2) {
            binding.tvCamSwitch.setVisibility(View.VISIBLE);
        }
    }

    private void initPlayBackSeekBar() {
        binding.seekbarVertiialPlayback.setOnSeekBarChangeListener(this);
        binding.seekbarCloudRecPlayerVertiial.setOnSeekBarChangeListener(this);
        // All three playback bars share the range 0 to 100 and start at 0.
        binding.seekbarVertiialPlayback.setMax(100);
        binding.seekbarVertiialPlayback.setProgress(0);
        binding.seekbarCloudRecPlayerVertiial.setMax(100);
        binding.seekbarCloudRecPlayerVertiial.setProgress(0);

        binding.seekbarHorizontalPlayerPlayback.setOnSeekBarChangeListener(this);
        binding.seekbarHorizontalPlayerPlayback.setMax(100);
        binding.seekbarHorizontalPlayerPlayback.setProgress(0);

        // Start and end time labels appear only for version 3 or above. mLoginHandle must already
        // be set before this method runs.
        if (mLoginHandle.getVersion() >= 3) {
            // 更新新增控件
            binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
        } else {
            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
            binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
        }
    }

    private void initZoomSeekbar() {
        if (mIsSupportZoom) {
            binding.seekbarZoomHorizontal.setOnSeekBarChangeListener(this);
            binding.seekbarZoomHorizontal.setMax(100);
            // Both zoom bars start at the middle of 0 to 100, and mZoomSeekbarIndex is kept equal
            // to that starting value.
            binding.seekbarZoomHorizontal.setProgress(50);

            binding.seekbarZoomVertical.setOnSeekBarChangeListener(this);
            binding.seekbarZoomVertical.setMax(100);
            binding.seekbarZoomVertical.setProgress(50);

            mZoomSeekbarIndex = 50;
        } else {
            binding.trSeekbarHorizontal.setVisibility(View.GONE);
            binding.rlSeekbarZoomVertical.setVisibility(View.GONE);
        }

        // The camera switch is shown only when mZoom is 2.
        if (mZoom == 2) {
            binding.tvCamSwitch.setVisibility(View.VISIBLE);
        } else {
            binding.tvCamSwitch.setVisibility(View.GONE);
        }
    }

    private HSMediaPlayer.UpdateWifiSignalInfoListener mUpdateWifiSignalInfoListener;

    private void initPlayer() {
        //创建新播放实例
        mPanoPlayer = new HSMediaPlayer(getApplicationContext(), false);
        GLFisheyeView mGLFisheyeView;
        // Camera mode 3 turns on three positions with stretching, sub view type 10 and play mode
        // 17. Mode 1 turns on two positions with sub view type 0 and play mode 14.
        if (mCameraMode == 3) {
            mGLFisheyeView = new GLFisheyeView(this, 2, 2);
            mGLFisheyeView.setDisplayMode(3);
            mGLFisheyeView.setPositionON(0, true);
            mGLFisheyeView.setPositionON(1, true);
            mGLFisheyeView.setPositionON(2, true);
            mGLFisheyeView.setStretch(true);
            mDoubleChannelModeType = 10;
            mPlayMode = 17;
        } else if (mCameraMode == 1) {
            mGLFisheyeView = new GLFisheyeView(this, 1, 2);
            mGLFisheyeView.setDisplayMode(2);
            mGLFisheyeView.setPositionON(0, true);
            mGLFisheyeView.setPositionON(1, true);
            mGLFisheyeView.setStretch(false);
            mDoubleChannelModeType = 0;
            mPlayMode = 14;
        } else {
            // Any other mode keeps whatever mDoubleChannelModeType and mPlayMode already hold,
            // because the calls below apply the current field values.
            mGLFisheyeView = new GLFisheyeView(this);
            mGLFisheyeView.setPositionON(0, true);
            mGLFisheyeView.setStretch(false);
        }
        mGLFisheyeView.setSubViewType(mDoubleChannelModeType);
        mGLFisheyeView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        mGLFisheyeView.setMode(mPlayMode);
        mGLFisheyeView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        mPanoPlayer.setGlFishView(mGLFisheyeView);
        // The view is added from the player after setGlFishView, so the container holds the view
        // the player renders into.
        binding.flContainer.addView(mPanoPlayer.getGLFisheyeView());

        mPanoPlayer.GetHandler(mBaseActivityHandler);

        mPanoPlayer.setHWDecodeStatus(false, false);
        /*
         * 设置通讯库和播放库的context。
         */
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);

        Player.SelectWindow(0);

        mPanoPlayer.setTvTimeOSD(new ITimeTextCallback() {
            @Override
            public void setTimeText(final String strTime) {
                // Posted to the UI thread because the views are touched here.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Time text is only used on devices of version 3 or above, during replay,
                        // and while the ruler is not being dragged.
                        if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
                            if (binding.timerulerviewVertical != null && binding.timerulerviewHorizontal != null) {
                                if (!mIsTimeBarMoving && mIsReplaying) {
                                    // A changed time string is recorded. The same string arriving
                                    // twice in a row stops the motion of both rulers instead.
                                    if (!strTime.equals(mTimeRulerTime)) {
                                        mTimeRulerTime = strTime;
                                    } else {
                                        binding.timerulerviewVertical.closeMove();
                                        binding.timerulerviewHorizontal.closeMove();
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });

        mPanoPlayer.setTimeCallback(this);
        mPanoPlayer.setUpdateWifiSignalInfoListener(mUpdateWifiSignalInfoListener);
        mPanoPlayer.setUpdateIsJpegListener(new HSMediaPlayer.UpdateIsJpegListener() {
            @Override
            public void onUpdateIsJpeg(int isJpegStatus, int isJpegChannel) {

            }
        });
        mPanoPlayer.setPlayStatusCallback(new IPlayStatusCallback() {
            @Override
            public void onSessionExpired(int playWnd, int did, int playType) {
                LogUtil.d("NormalPlayerActivity", "onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
                final LockObj lockObj = new LockObj();
                int nRetry = 0;
                int nRetryTotal = 20;
                // The play id captured here is compared with a fresh one on every pass. Retries
                // stop once replay ends, the id changes, or 20 key exchanges have been tried.
                int currentPlayId = getPlayID(2, true);

                // Retry the key exchange while the same playback session is still running
                while (mIsReplaying && currentPlayId == getPlayID(2, false) && nRetry < nRetryTotal) {
                    nRetry++;
                    // Without device info there is nothing to exchange keys with, so retrying
                    // ends.
                    if (mDeviceInfo == null) {
                        break;
                    }
                    if (mDeviceInfo.isLanPassMode()) {
                        KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                        // In both the LAN and HTTPS paths, only result 256 counts as success. Any
                        // other result on the LAN path simply uses up one of the 20 attempts.
                        if (null != keyExchangeLanResult && keyExchangeLanResult.getResult() == 256) {
                            if (mLoginHandle != null) {
                                // The new sid and key go to both the login handle and the running
                                // player, so the two stay in step.
                                mLoginHandle.setSid(keyExchangeLanResult.getSid());
                                mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                            }
                            if (mPanoPlayer != null) {
                                mPanoPlayer.refreshSession(playWnd, playType, did, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                            }
                            break;
                        }
                    } else {
                        KeyExchangeHttpsResult keyExchangeHttpsResult = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, did, 1, mDeviceInfo.getpKey(), 30000);
                        // Result 1103 below does not count as success. It starts an uncapped pKey
                        // fetch loop, and the outer loop then retries the exchange with the
                        // updated pKey.
                        if (keyExchangeHttpsResult.getResult() == 256) {
                            if (mLoginHandle != null) {
                                mLoginHandle.setSid(keyExchangeHttpsResult.getSid());
                                mLoginHandle.setsKey(keyExchangeHttpsResult.getsKey());
                            }
                            if (mPanoPlayer != null) {
                                mPanoPlayer.refreshSessionHandle(playWnd, playType, did, keyExchangeHttpsResult.getSid(), keyExchangeHttpsResult.getsKey());
                            }
                            break;
                        } else if (keyExchangeHttpsResult.getResult() == 1103) {
                            // Fetch the device's pKey again until it is updated or the session changes
                            while (mIsReplaying && currentPlayId == getPlayID(2, false)) {
                                if (mDeviceInfo == null) {
                                    break;
                                }
                                // This is a one-element array so the anonymous callback can set
                                // the flag. It is recreated on every pass, so a failed or empty
                                // fetch leaves it false and another fetch is issued.
                                final boolean[] isCanBreak = {false};
                                OkHttpUtils.getDevicePKey(did, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d("NormalPlayerActivity", "onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        // On failure the wait is released early without setting
                                        // the flag, so the inner loop tries again right away.
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d("NormalPlayerActivity", "onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        // A null pKey leaves the device unchanged and the flag
                                        // false, so the fetch repeats.
                                        String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);

                                        if (null != pKey) {
                                            // The pKey is saved both in the database and on
                                            // mDeviceInfo. The next HTTPS exchange reads it from
                                            // mDeviceInfo.getpKey().
                                            LogUtil.d("NormalPlayerActivity", "getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(did, pKey));
                                            if (mDeviceInfo != null) {
                                                mDeviceInfo.setpKey(pKey);
                                            }
                                            isCanBreak[0] = true;
                                        }
                                        lockObj.notifyUnlock();
                                    }
                                });
                                // Blocks this thread until a callback notifies the lock or 30000
                                // ms pass, whichever is first.
                                lockObj.waitLock(30000L);
                                if (isCanBreak[0]) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        });

        mPanoPlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
            @Override
            public void onPicInPicClick(int i) {
                // Taps only act in double mode and when the player has a view.
                if (isDoubleMode() && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    // For three-camera splicing, an open picture-in-picture toggles the type
                    // between 12 and 13, and a closed one toggles it between 16 and 18. Any other
                    // starting value becomes 12 or 16.
                    if (isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0)) {
                        if (mIsOpenPicInPic) {
                            if (mDoubleChannelModeType == 12) {
                                mDoubleChannelModeType = 13;
                            } else {
                                mDoubleChannelModeType = 12;
                            }
                        } else {
                            if (mDoubleChannelModeType == 16) {
                                mDoubleChannelModeType = 18;
                            } else {
                                mDoubleChannelModeType = 16;
                            }
                        }
                        mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    } else {
                        // Otherwise the main window channel flips between 0 and 1, with any
                        // nonzero value becoming 0. The choice is saved to app preferences.
                        if (mDoubleChannelMainWindowChn == 0) {
                            mDoubleChannelMainWindowChn = 1;
                        } else {
                            mDoubleChannelMainWindowChn = 0;
                        }
                        mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(NormalPlayerActivity.this);
                        if (sharedPreferences != null) {
                            sharedPreferences.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                        }
                    }
                }
            }
        });

        mPanoPlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
            @Override
            public void onClick(int i, int i1) {
                LogUtil.d("NormalPlayerActivity", "initPlayer -> onClick: " + i);
            }

            @Override
            public void onDoubleClick(int i, int i1) {
                LogUtil.d("NormalPlayerActivity", "initPlayer -> onDoubleClick: " + i);
                if (isDoubleMode()) {
                    if (isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0)) {
                        // In portrait with three cameras, a double-click flips stretching to the
                        // opposite of the current full-screen state.
                        if (isPortrait) {
                            HSOpenGLESDisplayLibrary.GLYUVSetStretch(!HSOpenGLESDisplayLibrary.isFullScreen());
                        }
                    } else {
                        if (isPortrait) {
                            // Type 0 becomes 3 with the tapped window as the main channel. Type 3
                            // goes back to 0 with channel 0. Any other type is left unchanged but
                            // still applied again.
                            if (mDoubleChannelModeType == 0) {
                                mDoubleChannelModeType = 3;
                                if (i == 0) {
                                    mDoubleChannelMainWindowChn = 0;
                                } else {
                                    mDoubleChannelMainWindowChn = 1;
                                }
                            } else if (mDoubleChannelModeType == 3) {
                                mDoubleChannelModeType = 0;
                                mDoubleChannelMainWindowChn = 0;
                            }
                            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                            }
                        } else {
                            // Landscape only reacts when display mode is 1, toggling type 1 and 3.
                            // With video splicing 3 the channel mapping is reversed, for example
                            // tapping window 0 makes channel 1 the main one.
                            if (mDoubleChannelDisplayMode == 1) {
                                if (mDoubleChannelModeType == 1) {
                                    mDoubleChannelModeType = 3;
                                    if (i == 0) {
                                        mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                                    } else {
                                        mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 0 : 1;
                                    }
                                } else if (mDoubleChannelModeType == 3) {
                                    mDoubleChannelModeType = 1;
                                    mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
                                }
                                if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                    mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * This holds milliseconds from System.currentTimeMillis() and is compared against the 2000 ms
     * lock window in setTime.
     */
    long lRulerChangeTime;
    Boolean isRulerLock;

    @Override
    public void setTime(final long time) {
        // Non-positive timestamps are dropped before anything is posted to the UI thread.
        if (time <= 0) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked on the UI thread, so updates queued before replay stopped are discarded.
                if (!mIsReplaying) {
                    return;
                }
                if (NormalPlayerActivity.this.isRulerLock) {
                    // For 2000 ms after lRulerChangeTime, player time updates are ignored. The
                    // first update after that window clears the lock and goes through.
                    if (System.currentTimeMillis() - lRulerChangeTime < 2000) {
                        return;
                    }
                    NormalPlayerActivity.this.isRulerLock = false;
                }
                updateTFCardPlayBackProgress(time);
            }
        });
    }
}
