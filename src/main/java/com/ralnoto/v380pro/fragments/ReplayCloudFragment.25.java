package com.ralnoto.v380pro.fragments;

import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.example.hyfisheyepano.OnSwipeListener;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.PreviewRecentRecordingsAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.lang.ref.WeakReference;
import java.util.List;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private SharedPreferences mSP;
    private MediaPlayerActivity mActivity;
    private GestureDetector mGestureDetector;

    private List<UCloudRecFileInfo> mAllRecInfoList;

    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private int mAction;
    private PreviewRecentRecordingsAdapter.ItemInfo mActionInfo;
    private HSMediaPlayer mHSMediaPlayer;
    private int mDeviceID;
    private int mBindStatus;
    private int mMiniPlanStatus;
    private boolean mIsSearchTodayRec;
    private int mDoubleChannelMainWindowChn;
    private boolean mIsUpdateDownloadProgress;
    private boolean mIsNeedRefreshRecDataAfterDownload;
    private boolean mIsEnterOperation;
    private long lLastRefreshRecDataTime;

    private int mCamType;
    private int mVideoSplicing;
    private int mVsPos;
    private int mCameraMode;
    private int mPlayMode;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;
    private boolean mIsOpenPicInPic;
    private boolean mIsPortrait;
    private boolean mIsPanoDevice;

    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private RefreshCountDownTimer mRefreshCountDownTimer;

    /**
     * Only drops this fragment's reference; the player itself is not released here.
     */
    public void doOnReleaseMultiPlayer() {
        if (mHSMediaPlayer != null) {
            mHSMediaPlayer = null;
        }
    }

    /**
     * Defaults are pic-in-pic position 6 and display mode 1 when nothing is saved. Only player 0
     * of the multi player is reinitialised, and nothing happens when either is missing.
     */
    public void refreshPlayer() {
        mDoubleChannelPicInPicPos = mSP.getInt("key_double_channel_pic_in_pic_pos_", 6);
        mDoubleChannelDisplayMode = mSP.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
        HSMediaPlayer player = null;
        if (mActivity.mMultiPlayer != null) {
            player = mActivity.mMultiPlayer.getPlayer(0);
        }
        if (player != null) {
            // All callbacks are detached before initPlayer, so events from the previous setup do
            // not reach this fragment.
            player.resetPlayer();
            player.setBatteryListener(null);
            player.setCamZoomListener(null);
            player.setmGetPanoListener(null);
            player.setmIThermalCallback(null);
            player.setPlayStatusCallback(null);
            player.setPrivateModeListener(null);
            player.setPTZCruiseListener(null);
            player.setTimeCallback(null);
            player.setTvTimeOSD(null);
            player.setUpdateIsJpegListener(null);
            player.setUpdateWifiSignalInfoListener(null);
            player.setVideoSplicingListener(null);
            player.setMediaInfoListener(null);
            initPlayer(player);
        }
    }

    /**
     * Does nothing without a player. Old surface content, listeners and zoom are cleared before
     * new listeners are installed, so handlers from a previous setup do not fire.
     */
    public void refreshGLFisheyeView(boolean keepState) {
        if (mHSMediaPlayer != null) {
            GLFisheyeView glFisheyeView = mHSMediaPlayer.getGLFisheyeView();
            glFisheyeView.clearSurface();
            glFisheyeView.removeAllListener();
            glFisheyeView.resetZoomView();

            glFisheyeView.setFisheyeON(0);
            glFisheyeView.setPositionON(0, true);

            LogUtil.d("ReplayCloudFragment", "refreshGLFisheyeView mCameraMode = " + mCameraMode + ", mCamType = " + mCamType);
            initFisheyeViewMode(glFisheyeView, keepState);
            glFisheyeView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            glFisheyeView.setKeepScreenOn(true);
            glFisheyeView.setCanDoubleClick(true);
            glFisheyeView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Forwards to the gesture detector only when the touched view is still the
                    // current player's view. Returning false lets the view run its own touch
                    // handling.
                    if (mHSMediaPlayer != null && v == mHSMediaPlayer.getGLFisheyeView()) {
                        mGestureDetector.onTouchEvent(event);
                    }
                    return false;
                }
            });
            glFisheyeView.setSwipeListener(new OnSwipeListener() {
                @Override
                public void onSwipe(Direction direction) {
                    boolean leftSwipe = direction == Direction.Left;
                    boolean rightSwipe = direction == Direction.Right;
                    LogUtil.d("ReplayCloudFragment", "onSwipe " + direction);
                    // Four-eye is checked first, so a device matching several splicing checks is
                    // handled as four-eye. Three-zoom-four-scene devices always use the four-eye
                    // context.
                    if (isRealFourCam() || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                        mRealFourEyePlayContext.swipeEvent(leftSwipe, rightSwipe);
                    } else if (isRealThreeCam()) {
                        mRealThreeEyePlayContext.swipeEvent(leftSwipe, rightSwipe);
                    } else if (isRealDoubleMode()) {
                        mRealDoubleEyePlayContext.swipeEvent(leftSwipe, rightSwipe);
                    }
                }
            });
            // 小窗口切换事件
            glFisheyeView.setPicInPicClickListener(new OnPicInPicClickListener() {
                @Override
                public void onPicInPicClick(int i) {
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        if (isFourMode() || isThreeFourMode()) {
                            mRealFourEyePlayContext.landscapeClickPicInPic(i);
                        } else if (isTrebleMode()) {
                            if (isRealThreeCam()) {
                                mRealThreeEyePlayContext.landscapeClickPicInPic(i);
                            }
                        } else if (isRealDoubleMode()) {
                            mRealDoubleEyePlayContext.landscapeClickPicInPic(i);
                        } else if (isDoubleMode()) {
                            if (isThreeCam()) {
                                // Toggles 12 and 13 when pic-in-pic is open, and 16 and 18
                                // otherwise. Any other current value switches to 12 or 16.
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
                                mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                            }
                        }
                    }
                }
            });
            glFisheyeView.setClickListener(new OnCustomClickListener() {
                @Override
                public void onTouch(int index, int windowIndex) {
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        boolean isThreeZoomFour = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
                        if (isRealThreeCam() && !isThreeZoomFour) {
                            // 横屏三镜头
                            mDoubleChannelMainWindowChn = windowIndex;
                            mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            if (windowIndex >= 0) {
                                updateThreeEyePlayerBorderVisible(windowIndex);
                            }
                        } else if (isRealFourCam() || isThreeZoomFour) {
                            // 横屏四镜头
                            mDoubleChannelMainWindowChn = windowIndex;
                            mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            if (windowIndex >= 0) {
                                updateFourEyePlayerBorderVisible(windowIndex);
                            }
                        }
                    }
                }

                @Override
                public void onClick(int index, int windowIndex) {
                    LogUtil.d("ReplayCloudFragment", "initPlayer -> onClick: " + index);
                }

                @Override
                public void onDoubleClick(int index, int windowIndex) {
                    LogUtil.d("ReplayCloudFragment", "initPlayer -> onDoubleClick: " + index);
                    if (isFourMode() || isThreeFourMode()) {
                        if (mIsPortrait) {
                            boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                            int fullScreenIndex = HSOpenGLESDisplayLibrary.getFullScreenIndex();
                            mRealFourEyePlayContext.parsePortraitState(isFullScreen, fullScreenIndex);
                        } else {
                            mRealFourEyePlayContext.landscapeDoubleClick(windowIndex);
                        }
                    } else if (isTrebleMode()) {
                        if (isRealThreeCam()) {
                            if (mIsPortrait) {
                                boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                                int fullScreenIndex = HSOpenGLESDisplayLibrary.getFullScreenIndex();
                                mRealThreeEyePlayContext.parsePortraitState(isFullScreen, fullScreenIndex);
                            } else {
                                mRealThreeEyePlayContext.landscapeDoubleClick(windowIndex);
                            }
                        }
                    } else if (isRealDoubleMode()) {
                        if (mIsPortrait) {
                            mRealDoubleEyePlayContext.portraitDoubleClick(windowIndex);
                        } else {
                            mRealDoubleEyePlayContext.landscapeDoubleClick(windowIndex);
                        }
                    } else if (isDoubleMode()) {
                        if (isThreeCam()) {
                            if (mIsPortrait) {
                                boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                                // In portrait, stretch is switched on when the view is not full
                                // screen and off when it is.
                                HSOpenGLESDisplayLibrary.GLYUVSetStretch(!isFullScreen);
                            }
                        }
                    }
                }
            });
            // ViewGroup.addView throws if the view still has a parent, so removeGLFisheyeView must
            // detach it before this runs again.
            binding.flPlayerContainer.addView(glFisheyeView);
            glFisheyeView.onResume();
        }
    }

    /**
     * Maps mCameraMode to a display mode and play mode: 1 gives 2/14, 3 gives 3/17, 4 gives 3/17,
     * 5 or 6 gives 6/18. Any other mode is panoramic when mCamType is non-zero, and plain (1/13)
     * otherwise.
     */
    private void initFisheyeViewMode(GLFisheyeView glFisheyeView, boolean keepState) {
        if (glFisheyeView != null) {
            if (mCameraMode == 1) {
                glFisheyeView.setDisplayMode(2);
                if (mRealDoubleEyePlayContext.isApply() && !keepState) {
                    mRealDoubleEyePlayContext.resumeCurState();
                }
                mPlayMode = 14;
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setStretch(false);
            } else if (mCameraMode == 3) {
                // With keepState, camera mode 3 keeps the current display mode and sub view type.
                // Otherwise splicing 7 selects sub view type 19 and every other value selects 10.
                if (!keepState) {
                    glFisheyeView.setDisplayMode(3);
                    if (mVideoSplicing == 7) {
                        mDoubleChannelModeType = 19;
                    } else {
                        mDoubleChannelModeType = 10;
                    }
                }
                mPlayMode = 17;
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setPositionON(2, true);
                glFisheyeView.setStretch(true);
            } else if (mCameraMode == 4) {
                glFisheyeView.setDisplayMode(3);
                if (mRealThreeEyePlayContext.isApply() && !keepState) {
                    mRealThreeEyePlayContext.resumeCurState();
                }
                mPlayMode = 17;
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setPositionON(2, true);
                glFisheyeView.setStretch(false);
            } else if (mCameraMode == 5 || mCameraMode == 6) {
                glFisheyeView.setDisplayMode(6);
                // Unlike modes 1 and 4, the four-eye state is resumed even when keepState is true.
                if (mRealFourEyePlayContext.isApply()) {
                    mRealFourEyePlayContext.resumeCurState();
                }
                mPlayMode = 18;
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setPositionON(2, true);
                glFisheyeView.setPositionON(3, true);
                glFisheyeView.setStretch(false);
            } else {
                if (mCamType != 0) {
                    glFisheyeView.setDisplayMode(5);
                    initModeStatus();
                } else {
                    glFisheyeView.setDisplayMode(1);
                    mPlayMode = 13;
                }
                glFisheyeView.setStretch(false);
            }
            // The saved pic-in-pic position is reapplied only when the state is kept.
            if (keepState) {
                glFisheyeView.setPicInPicPosition(mDoubleChannelPicInPicPos);
            }
            // Sub view type and play mode are applied last, after the mode-specific branches have
            // set them.
            glFisheyeView.setSubViewType(mDoubleChannelModeType);
            glFisheyeView.setMode(mPlayMode);
        }
    }

    /**
     * Takes the cam type from the first record only. The layout and fisheye mode are rebuilt only
     * when it differs from the current one. A null or empty list leaves everything unchanged.
     */
    private void refreshFisheyeViewMode() {
        if (mAllRecInfoList != null && mAllRecInfoList.size() > 0) {
            int camType = mAllRecInfoList.get(0).getDataBean().getCam_type();
            LogUtil.d("ReplayCloudFragment", "refreshFisheyeViewMode mCamType = " + mCamType + ", camType = " + camType);
            if (camType != mCamType) {
                mCamType = camType;
                mIsPanoDevice = mCamType != 0;
                initPlayerLayout();
                if (mHSMediaPlayer != null) {
                    initFisheyeViewMode(mHSMediaPlayer.getGLFisheyeView(), false);
                }
            }
        }
    }

    /**
     * Pauses rendering before detaching the view; it is the counterpart of the addView and
     * onResume in refreshGLFisheyeView.
     */
    public void removeGLFisheyeView() {
        LogUtil.d("ReplayCloudFragment", "removeGLFisheyeView");
        if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null && binding.flPlayerContainer != null) {
            mHSMediaPlayer.getGLFisheyeView().onPause();
            binding.flPlayerContainer.removeView(mHSMediaPlayer.getGLFisheyeView());
        }
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    public void setLoginHandle(LoginHandle loginHandle) {
        mLoginHandle = loginHandle;
    }

    public void setHSMediaPlayer(HSMediaPlayer hsMediaPlayer) {
        mHSMediaPlayer = hsMediaPlayer;
    }

    public void setDeviceID(int deviceID) {
        mDeviceID = deviceID;
    }

    public int getBindStatus() {
        return mBindStatus;
    }

    public void setBindStatus(int bindStatus) {
        mBindStatus = bindStatus;
    }

    public void setAction(int action) {
        mAction = action;
    }

    public void setActionInfo(PreviewRecentRecordingsAdapter.ItemInfo actionInfo) {
        mActionInfo = actionInfo;
    }

    private boolean isRealDoubleMode() {
        return mCameraMode == 1;
    }

    private boolean isDoubleMode() {
        return mCameraMode == 1 || mCameraMode == 3;
    }

    private boolean isTrebleMode() {
        return mCameraMode == 4;
    }

    private boolean isThreeFourMode() {
        return mCameraMode == 6;
    }

    private boolean isFourMode() {
        return mCameraMode == 5;
    }

    private boolean isThreeCam() {
        return mVideoSplicing == 7 || mVideoSplicing == 8;
    }

    private boolean isRealDoubleCam() {
        // && binds tighter than ||, so this means splicing 1..6, or mVsPos matching the double-eye
        // IOT check.
        return mVideoSplicing >= 1 && mVideoSplicing <= 6 || Protocol.IS_VIDEO_SPLICING_DOUBLE_EYE_IOT(mVsPos);
    }

    private boolean isRealThreeCam() {
        return Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(mVideoSplicing) || Protocol.IS_VIDEO_SPLICING_TRIPLE_EYE_IOT(mVsPos);
    }

    private boolean isRealFourCam() {
        // The same four-eye IOT check is applied to both mVsPos and mVideoSplicing.
        return Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mVsPos) || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(mVideoSplicing);
    }

    private boolean isThreeBallDevice() {
        return Defines.isThreeBallDevice(mVideoSplicing);
    }

    /**
     * Cancels any pending countdown first, so at most one refresh timer is armed. Refreshes only
     * while the cloud replay tab is selected, mBindStatus is 20 and today's records are being
     * searched.
     */
    private void startRefreshRecDataByTimer(int refreshType) {
        cancelRefreshCountDownTimer();
        LogUtil.d("ReplayCloudFragment", "startRefreshRecDataByTimer refreshType = " + refreshType + ", mBindStatus = " + mBindStatus + ", mIsSearchTodayRec = " + mIsSearchTodayRec);
        if (mActivity.isReplayCloudTabSelected() && mBindStatus == 20 && mIsSearchTodayRec) {
            long currentRefreshInterval = System.currentTimeMillis() - lLastRefreshRecDataTime;
            // The default interval is 300000 ms (5 minutes). The customised interval is used only
            // when beta mode and the customised flag are both on.
            long millisInFuture = (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsCustomizedRefreshRecDataInterval)
                    ? GlobalConfiguration.sCustomizedRefreshRecDataInterval : 300000L;
            LogUtil.d("ReplayCloudFragment", "startRefreshRecDataByTimer currentRefreshInterval = " + currentRefreshInterval + ", refreshType = " + refreshType + ", millisInFuture = " + millisInFuture);
            // If the last refresh was 120000 ms ago, the countdown runs for 300000 - 120000 =
            // 180000 ms. If lLastRefreshRecDataTime is still 0, the elapsed time equals the
            // current epoch millis, so the refresh starts at once.
            if (currentRefreshInterval > millisInFuture) {
                startGetRecDataNew(refreshType);
            } else {
                if (mIsEnterOperation && refreshType == 1) {
                    showServiceDialog();
                }
                long countDownMillisInFuture = millisInFuture - currentRefreshInterval;
                startRefreshCountDownTimer(countDownMillisInFuture);
            }
        } else {
            LogUtil.e("ReplayCloudFragment", "startRefreshRecDataByTimer 不符合条件");
        }
    }

    /**
     * Does not cancel an earlier timer itself; it only replaces the reference. When a mini plan is
     * bound, no timer is armed, so automatic refresh stops here.
     */
    private void startRefreshCountDownTimer(long countDownMillisInFuture) {
        LogUtil.d("ReplayCloudFragment", "startRefreshCountDownTimer countDownMillisInFuture = " + countDownMillisInFuture);
        if (!GlobalDefines.isBindMiniPlan(mMiniPlanStatus)) {
            mRefreshCountDownTimer = new RefreshCountDownTimer(ReplayCloudFragment.this, countDownMillisInFuture, 1000L);
            mRefreshCountDownTimer.start();
        }
    }

    private void cancelRefreshCountDownTimer() {
        LogUtil.d("ReplayCloudFragment", "cancelRefreshCountDownTimer");
        if (mRefreshCountDownTimer != null) {
            mRefreshCountDownTimer.cancel();
            mRefreshCountDownTimer = null;
        }
    }

    /**
     * While download progress is being updated, the refresh is deferred by one full interval and
     * flagged for after the download. Otherwise it fetches at once with refresh type 2 and clears
     * that flag.
     */
    private void autoRefreshRecData() {
        LogUtil.d("ReplayCloudFragment", "autoRefreshRecData mIsUpdateDownloadProgress = " + mIsUpdateDownloadProgress);
        if (mActivity.isReplayCloudTabSelected()) {
            if (mIsUpdateDownloadProgress) {
                mIsNeedRefreshRecDataAfterDownload = true;
                startRefreshCountDownTimer((GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsCustomizedRefreshRecDataInterval)
                        ? GlobalConfiguration.sCustomizedRefreshRecDataInterval : 300000L);
            } else {
                mIsNeedRefreshRecDataAfterDownload = false;
                startGetRecDataNew(2);
            }
        } else {
            LogUtil.e("ReplayCloudFragment", "autoRefreshRecData is not in cloud replay!!");
        }
    }

    /**
     * Static nested class holding the fragment only through a WeakReference, so a pending
     * countdown does not keep a destroyed fragment alive. onTick does nothing, so the 1000 ms tick
     * interval has no effect and only onFinish matters.
     */
    private static class RefreshCountDownTimer extends CountDownTimer {
        WeakReference<ReplayCloudFragment> mWeakReference;

        /**
         * @param millisInFuture    总计时长
         * @param countDownInterval 时间间隔 (每隔多少的时间更新一次)
         */
        public RefreshCountDownTimer(ReplayCloudFragment replayCloudFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(replayCloudFragment);
        }

        @Override
        public void onFinish() {
            //计时完成
            LogUtil.d("ReplayCloudFragment", "onFinish");
            // The fragment may already have been collected; in that case the finished countdown
            // starts no refresh.
            ReplayCloudFragment replayCloudFragment = mWeakReference.get();
            if (replayCloudFragment != null) {
                replayCloudFragment.autoRefreshRecData();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }
}
