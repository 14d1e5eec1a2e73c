package com.ralnoto.v380pro.fragments;
import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.HSDisplayUtils;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.example.hyfisheyepano.OnSwipeListener;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;

/**
 * Fragment for SD card replay. It uses player 1 of the activity's multi-player and sets up its GL
 * view for the device's camera layout.
 */
public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;
    private int mCameraMode;
    private int mCamType;
    private int mPlayMode;
    private DeviceInfo mDeviceInfo;
    private GestureDetector mGestureDetector;
    private boolean mIsPortrait;
    private SharedPreferences mSP;
    private MediaPlayerActivity mActivity;
    private HSMediaPlayer mHSMediaPlayer;
    private LoginHandle mLoginHandle;
    private boolean mIsDevSpliceDoubleChannel;
    private boolean mIsRecording;
    private boolean mIsReplaying = false;
    private boolean mIsOpenPicInPic;
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private int mFourEyeViewerWnd;
    private int mThreeEyeScreenPos;
    private int mDoubleEyeViewerWnd;
    private final RealFourEyePlayContext mRealFourEyePlayContext;

    /**
     * Binds player 1 again, but only while this fragment is resumed.
     */
    public void doOnInitMultiPlayer() {
        // Skipped while the fragment is not resumed, so a hidden fragment does not bind player 1.
        if (isResumed()) {
            initPlayer(mActivity.mMultiPlayer.getPlayer(1));
        }
    }
    /**
     * This only drops the fragment's reference; nothing is stopped or released here.
     */
    public void doOnReleaseMultiPlayer() {
        if (mHSMediaPlayer != null) {
            mHSMediaPlayer = null;
        }
    }
    /**
     * Switches the tabs between SD-only and SD-plus-cloud replay, then resets player 1 and binds
     * it again.
     */
    public void refreshPlayer(boolean isOnlySupportSDCardReplay) {
        // Stored choices are reloaded on every refresh. The defaults 6 and 1 apply when nothing is
        // stored.
        mDoubleChannelPicInPicPos = mSP.getInt("key_double_channel_pic_in_pic_pos_", 6);
        mDoubleChannelDisplayMode = mSP.getInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", 1);
        setOnlySupportSDCardReplay(isOnlySupportSDCardReplay);
        // SD-only devices hide the cloud tab and its divider, and the SD tab shows the recording
        // label instead.
        if (isOnlySupportSDCardReplay) {
            binding.llCloudTab.setVisibility(View.GONE);
            binding.viewSplit.setVisibility(View.GONE);
            binding.tvSdCardTab.setText(mActivity.getResources().getString(R.string.str_rec_text_top));
        } else {
            binding.llCloudTab.setVisibility(View.VISIBLE);
            binding.viewSplit.setVisibility(View.VISIBLE);
            binding.tvSdCardTab.setText(mActivity.getResources().getString(R.string.tab_sd_card));
        }
        // Without the multi-player, the refresh stops after the tab update and no player is reset.
        HSMediaPlayer hsMediaPlayer = null;
        if (mActivity.mMultiPlayer != null) {
            hsMediaPlayer = mActivity.mMultiPlayer.getPlayer(1);
        }
        if (hsMediaPlayer != null) {
            // Every callback is detached before initPlayer, so nothing registered for an earlier
            // mode keeps reporting into this fragment. initPlayer then attaches its own.
            hsMediaPlayer.resetPlayer();
            hsMediaPlayer.setBatteryListener(null);
            hsMediaPlayer.setCamZoomListener(null);
            hsMediaPlayer.setmGetPanoListener(null);
            hsMediaPlayer.setmIThermalCallback(null);
            hsMediaPlayer.setPlayStatusCallback(null);
            hsMediaPlayer.setPrivateModeListener(null);
            hsMediaPlayer.setPTZCruiseListener(null);
            hsMediaPlayer.setTimeCallback(null);
            hsMediaPlayer.setTvTimeOSD(null);
            hsMediaPlayer.setUpdateIsJpegListener(null);
            hsMediaPlayer.setUpdateWifiSignalInfoListener(null);
            hsMediaPlayer.setVideoSplicingListener(null);
            hsMediaPlayer.setMediaInfoListener(null);
            initPlayer(hsMediaPlayer);
        }
    }

    /**
     * Rebuilds the GL view for the current camera mode, and does nothing when no player is bound.
     * Every pass starts from a cleared surface with no listeners, no zoom, fisheye off and main
     * window 0, so no state from an earlier mode carries over.
     */
    public void refreshGLFisheyeView(boolean isOnlySupportSDCardReplay) {
        if (mHSMediaPlayer != null) {
            GLFisheyeView glFisheyeView = mHSMediaPlayer.getGLFisheyeView();
            glFisheyeView.clearSurface();
            glFisheyeView.removeAllListener();
            glFisheyeView.resetZoomView();
            glFisheyeView.setFisheyeON(0);
            glFisheyeView.setPositionON(0, true);
            mDoubleChannelMainWindowChn = 0;
            LogUtil.d("123456789", "refreshGLFisheyeView mCameraMode = " + mCameraMode + ", mCamType = " + mCamType);
            // In mode 3 the sub view type is chosen only when cloud replay is available. In
            // SD-only mode it keeps its last value, and the pic-in-pic position from preferences
            // is applied instead.
            if (mCameraMode == 3) {
                glFisheyeView.setDisplayMode(3);
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setPositionON(2, true);
                // In portrait, stretching is the opposite of the library's full-screen state;
                // landscape always stretches.
                if (mIsPortrait) {
                    glFisheyeView.setStretch(!HSOpenGLESDisplayLibrary.isFullScreen());
                } else {
                    glFisheyeView.setStretch(true);
                }
                if (!isOnlySupportSDCardReplay) {
                    if (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 7) {
                        mDoubleChannelModeType = 19;
                    } else {
                        mDoubleChannelModeType = 10;
                    }
                }
                mPlayMode = 17;
                glFisheyeView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                glFisheyeView.setSubViewType(mDoubleChannelModeType);
                if (isOnlySupportSDCardReplay) {
                    glFisheyeView.setPicInPicPosition(mDoubleChannelPicInPicPos);
                }
            } else if (mCameraMode == 4) {
                // Without device ability info, the split position and HD view count fall back to
                // 0, so the single-screen switch below is skipped.
                int vsPos = 0;
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    vsPos = mDeviceInfo.getDevAbility().getVsPos();
                }
                int hdVsnum = 0;
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    hdVsnum = mDeviceInfo.getDevAbility().getHDVsNum();
                }

                glFisheyeView.setDisplayMode(3);
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setPositionON(2, true);
                glFisheyeView.setStretch(false);
                // The three-eye play context is applied only with a login handle and only when
                // cloud replay is available.
                if (mLoginHandle != null && !isOnlySupportSDCardReplay) {
                    mRealThreeEyePlayContext.applyOrResume(
                            mActivity,
                            mLoginHandle.getVideoSplicing(),
                            vsPos,
                            mLoginHandle.getnDeviceID(),
                            !mIsDevSpliceDoubleChannel,
                            hdVsnum,
                            new RealThreeEyePlayContext.UIState(mIsPortrait),
                            getOnRealThreeEyeStateChange()
                    );
                }
                mPlayMode = 17;

                // Non-spliced devices with exactly one HD view start in single screen, on the
                // window mapped from the saved screen position. Double click is turned off so that
                // layout stays fixed.
                if (!mIsDevSpliceDoubleChannel && hdVsnum == 1) {
                    int fullScreenScreenPos = ScreenNicknameUtils.getVsChn(vsPos, mThreeEyeScreenPos);
                    int fullScreenWnd = HSDisplayUtils.getViewerWnd(vsPos, fullScreenScreenPos);
                    if (mIsPortrait) {
                        mRealThreeEyePlayContext.portraitSwitchSingleScreen(fullScreenWnd);
                    } else {
                        mRealThreeEyePlayContext.landscapeSwitchSingleScreen(fullScreenWnd);
                    }
                    glFisheyeView.setCanDoubleClick(false);
                }
            } else if (mCameraMode == 5 || mCameraMode == 6) {
                glFisheyeView.setDisplayMode(6);
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setPositionON(2, true);
                glFisheyeView.setPositionON(3, true);
                glFisheyeView.setStretch(false);
                if (mLoginHandle != null && !isOnlySupportSDCardReplay) {
                    mRealFourEyePlayContext.applyOrResume(
                            mActivity,
                            mLoginHandle.getVideoSplicing(),
                            mDeviceInfo != null && mDeviceInfo.getDevAbility() != null ? mDeviceInfo.getDevAbility().getVsPos() : 0,
                            mLoginHandle.getnDeviceID(),
                            GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo),
                            new RealFourEyePlayContext.UIState(mIsPortrait),
                            getOnRealFourEyeStateChange()
                    );
                }
                mPlayMode = 18;

                // Mode 5 opens full screen on the saved four-eye window and blocks double click;
                // mode 6 keeps the grid and allows double click.
                if (mCameraMode != 6) {
                    HSDisplayViewContext.setFullScreen(true, mFourEyeViewerWnd);
                }
                glFisheyeView.setCanDoubleClick(mCameraMode == 6);
            } else if (mCameraMode == 1) {
                int vsPos = 0;
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    vsPos = mDeviceInfo.getDevAbility().getVsPos();
                }
                int hdVsnum = 0;
                if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                    hdVsnum = mDeviceInfo.getDevAbility().getHDVsNum();
                }

                glFisheyeView.setDisplayMode(2);
                glFisheyeView.setPositionON(1, true);
                glFisheyeView.setStretch(false);
                mPlayMode = 14;


                if (mLoginHandle != null && !isOnlySupportSDCardReplay) {
                    mRealDoubleEyePlayContext.applyOrResume(
                            mActivity,
                            mLoginHandle.getnDeviceID(),
                            mLoginHandle.getVideoSplicing(),
                            vsPos,
                            !mIsDevSpliceDoubleChannel,
                            hdVsnum,
                            new RealDoubleEyePlayContext.UIState(mIsPortrait),
                            getOnDoubleChannelStateChange()
                    );
                }

                // Same single-screen rule as mode 4, but the saved double-eye window is used
                // directly instead of being mapped from a screen position.
                if (!mIsDevSpliceDoubleChannel && hdVsnum == 1) {
                    if (mIsPortrait) {
                        mRealDoubleEyePlayContext.portraitSwitchSingleScreen(mDoubleEyeViewerWnd);
                    } else {
                        mRealDoubleEyePlayContext.landscapeSwitchSingleScreen(mDoubleEyeViewerWnd);
                    }
                    glFisheyeView.setCanDoubleClick(false);
                }
            } else {
                // mPlayMode is not assigned on the panorama path, so setMode below receives
                // whatever value it holds after initModeStatus.
                if (mCamType != 0) {
                    LogUtil.d("123456789", "属于全景");
                    glFisheyeView.setDisplayMode(5);
                    initModeStatus();
                } else {
                    glFisheyeView.setDisplayMode(1);
                    mPlayMode = 13;
                }
                glFisheyeView.setStretch(false);
            }
            // Applied after the mode branches so the mPlayMode chosen by each branch takes effect.
            glFisheyeView.setMode(mPlayMode);
            glFisheyeView.setKeepScreenOn(true);
            glFisheyeView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The gesture detector only gets events when the touched view is the one the
                    // player currently holds, so a view left over from an earlier refresh does not
                    // drive gestures.
                    if (mHSMediaPlayer.getGLFisheyeView() != null) {
                        if (view == mHSMediaPlayer.getGLFisheyeView()) {
                            mGestureDetector.onTouchEvent(motionEvent);
                        }
                    }
                    // Returning false leaves the event unconsumed, so the view's own onTouchEvent
                    // still runs after the detector.
                    return false;
                }
            });

            glFisheyeView.setSwipeListener(new OnSwipeListener() {
                @Override
                public void onSwipe(Direction direction) {
                    boolean loadCameraLeft = direction == Direction.Left;
                    boolean loadCameraRight = direction == Direction.Right;
                    int videoSplicing = 0;
                    if (mLoginHandle != null) {
                        videoSplicing = mLoginHandle.getVideoSplicing();
                    }
                    LogUtil.d("ReplaySDCardFragment", "onSwipe " + direction + " videoSplicing:" + videoSplicing);
                    if (isRealFourCam(videoSplicing)) {
                        // On real four-camera devices, swiping works only during replay and is
                        // refused with a toast while recording. The four-camera test comes first,
                        // so a device that also matches the later checks is handled here.
                        if (!mIsReplaying) {
                            return;
                        }
                        if (mIsRecording) {
                            mActivity.showToast(mActivity.getResources().getString(R.string.not_support_op_when_recording), Toast.LENGTH_SHORT);
                        } else {
                            mRealFourEyePlayContext.swipeEvent(loadCameraLeft, loadCameraRight);
                        }
                    } else if (GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                        // Three-zoom four-scene devices swipe without the replay or recording
                        // checks.
                        mRealFourEyePlayContext.swipeEvent(loadCameraLeft, loadCameraRight);
                    } else if (isRealThreeCam(videoSplicing)) {
                        // On three-camera devices, the replay and recording checks apply only to
                        // non-spliced devices with one HD view. All others, including devices with
                        // no ability info, always pass the swipe on.
                        if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                            if (!mIsDevSpliceDoubleChannel && mDeviceInfo.getDevAbility().getHDVsNum() == 1) {
                                if (!mIsReplaying) {
                                    return;
                                }
                                if (mIsRecording) {
                                    mActivity.showToast(mActivity.getResources().getString(R.string.not_support_op_when_recording), Toast.LENGTH_SHORT);
                                    return;
                                }
                            }
                        }
                        mRealThreeEyePlayContext.swipeEvent(loadCameraLeft, loadCameraRight);
                    }
                }
            });

            glFisheyeView.setPicInPicClickListener(new OnPicInPicClickListener() {
                @Override
                public void onPicInPicClick(int index) {
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        int videoSplicing = 0;
                        if (mLoginHandle != null) {
                            videoSplicing = mLoginHandle.getVideoSplicing();
                        }
                        if (isFourMode() || isThreeFourMode()) {
                            if (isRealFourCam(videoSplicing)) {
                                mRealFourEyePlayContext.landscapeClickPicInPic(index);
                            } else if (isThreeFourMode()) {
                                mRealFourEyePlayContext.landscapeClickPicInPic(index);
                            }
                        } else if (isTrebleMode()) {
                            if (isRealThreeCam(videoSplicing)) {
                                mRealThreeEyePlayContext.landscapeClickPicInPic(index);
                            }
                        } else if (isDoubleMode()) {
                            if (mCameraMode == 1) {
                                mRealDoubleEyePlayContext.landscapeClickPicInPic(index);
                            } else if (isThreeCam(videoSplicing)) {
                                if (mIsOpenPicInPic) {
                                    // With pic-in-pic open the sub view type alternates between 12
                                    // and 13, otherwise between 16 and 18. Any other starting
                                    // value goes to 12 or 16 first, so with pic-in-pic open a type
                                    // of 10 becomes 12 on the first click, 13 on the second and 12
                                    // again on the third.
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
                public void onTouch(int index, int screen) {
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        int videoSplicing = 0;
                        if (mLoginHandle != null) {
                            videoSplicing = mLoginHandle.getVideoSplicing();
                        }
                        //设置双通道主画面窗格号
                        if (isRealFourCam(videoSplicing) || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                            mDoubleChannelMainWindowChn = screen;
                            mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            // The main window follows every touch, even a negative screen, but the
                            // border is only updated for a screen index of 0 or above.
                            if (screen >= 0) {
                                updateFourEyePlayerBorderVisible(screen);
                            }
                        } else if (isRealThreeCam(videoSplicing)) {
                            mDoubleChannelMainWindowChn = screen;
                            mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            if (screen >= 0) {
                                updateThreeEyePlayerBorderVisible(screen);
                            }
                        }
                    }
                }

                @Override
                public void onClick(int index, int screen) {
                    LogUtil.d("ReplaySDCardFragment", "initPlayer -> onClick: " + index);
                }

                @Override
                public void onDoubleClick(int index, int screen) {
                    LogUtil.d("ReplaySDCardFragment", "initPlayer -> onDoubleClick: " + index);
                    int videoSplicing = 0;
                    if (mLoginHandle != null) {
                        videoSplicing = mLoginHandle.getVideoSplicing();
                    }
                    if (isFourMode() || isThreeFourMode()) {
                        if (isRealFourCam(videoSplicing) || isThreeFourMode()) {
                            if (mIsPortrait) {
                                // Portrait double clicks pass the library's full-screen flag and
                                // index rather than the tapped screen.
                                boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                                int fullScreenWindow = HSOpenGLESDisplayLibrary.getFullScreenIndex();
                                mRealFourEyePlayContext.parsePortraitState(isFullScreen, fullScreenWindow);
                            } else {
                                mRealFourEyePlayContext.landscapeDoubleClick(screen);
                            }
                        }
                    } else if (isTrebleMode()) {
                        if (isRealThreeCam(videoSplicing)) {
                            if (mIsPortrait) {
                                boolean isFullScreen = HSOpenGLESDisplayLibrary.isFullScreen();
                                int fullScreenWindow = HSOpenGLESDisplayLibrary.getFullScreenIndex();
                                mRealThreeEyePlayContext.parsePortraitState(isFullScreen, fullScreenWindow);
                            } else {
                                mRealThreeEyePlayContext.landscapeDoubleClick(screen);
                            }
                        }
                    } else if (isDoubleMode()) {
                        if (mCameraMode == 1) {
                            if (mIsPortrait) {
                                mRealDoubleEyePlayContext.portraitDoubleClick(screen);
                            } else {
                                mRealDoubleEyePlayContext.landscapeDoubleClick(screen);
                            }
                        } else if (isThreeCam(videoSplicing)) {
                            if (mIsPortrait) {
                                // Only portrait is handled here: stretch is turned off while full
                                // screen and on otherwise.
                                HSOpenGLESDisplayLibrary.GLYUVSetStretch(!HSOpenGLESDisplayLibrary.isFullScreen());
                            }
                        }
                    }
                }
            });
            // The view is added to the container before onResume, so it resumes while attached.
            binding.flPlayerContainer.addView(glFisheyeView);
            glFisheyeView.onResume();
        }
    }
}
