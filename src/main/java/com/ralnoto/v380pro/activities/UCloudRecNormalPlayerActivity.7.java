package com.ralnoto.v380pro.activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.example.hyfisheyepano.OnCustomClickListener;
import com.example.hyfisheyepano.OnPicInPicClickListener;
import com.example.hyfisheyepano.OnSwipeListener;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.Player;
import com.ralnoto.v380pro.databinding.ActivityCloudStorageNormalPlayerBinding;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.lang.ref.WeakReference;

/**
 * Full-screen player for cloud recordings. It renders through a GLFisheyeView and switches between
 * single-, double- and three-window layouts using mCameraMode, mVideoSplicing,
 * mDoubleChannelModeType and mDoubleChannelMainWindowChn.
 */
public class UCloudRecNormalPlayerActivity extends BaseActivity<ActivityCloudStorageNormalPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * This is static, so the value is shared by every instance and outlives recreation of the
     * activity. Every layout branch below reads it.
     */
    private static boolean isPortrait = true;
    private HSMediaPlayer mPanoPlayer;
    /**
     * Default play mode. initPlayer replaces it only for camera modes 1, 3 and 4.
     */
    private int mPlayMode = 13;
    private boolean mIsPlaying;
    private boolean isTimeRulerMode = true;
    private GestureDetector mGestureDetector;
    private boolean isPlayCompleted;

    private int mCameraMode;
    private int mVideoSplicing;
    private boolean mIsOpenPicInPic;
    private int mDoubleChannelMainWindowChn;
    private boolean mIsSmallScreenForGunBall;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;
    private boolean mIsSwitchFromPicInPic;

    /**
     * mCameraMode and mVideoSplicing must already hold their values, because they pick the initial
     * layout. A later splicing callback can re-run this choice.
     */
    private void initPlayer() {
        mPanoPlayer = new HSMediaPlayer(getApplicationContext(), false);
        GLFisheyeView cGLFisheyeView = new GLFisheyeView(this, 2, 2);
        cGLFisheyeView.setFisheyeON(0);
        cGLFisheyeView.setPositionON(0, true);
        if (mCameraMode == 1) {
            cGLFisheyeView.setDisplayMode(2);
            mDoubleChannelModeType = 0;
            mPlayMode = 14;
            cGLFisheyeView.setPositionON(1, true);
        } else if (mCameraMode == 3) {
            cGLFisheyeView.setDisplayMode(3);
            if (mVideoSplicing == 7) {
                mDoubleChannelModeType = 19;
            } else {
                mDoubleChannelModeType = 10;
            }
            mPlayMode = 17;
            cGLFisheyeView.setPositionON(1, true);
            cGLFisheyeView.setPositionON(2, true);
            cGLFisheyeView.setStretch(true);
        } else if (mCameraMode == 4) {
            cGLFisheyeView.setDisplayMode(3);
            if (mVideoSplicing == 9 || mVideoSplicing == 10) {
                mDoubleChannelModeType = 21;
            } else {
                mDoubleChannelModeType = 20;
            }
            mPlayMode = 17;
            cGLFisheyeView.setPositionON(1, true);
            cGLFisheyeView.setPositionON(2, true);
            cGLFisheyeView.setStretch(false);

        } else {
            cGLFisheyeView.setDisplayMode(1);
        }
        cGLFisheyeView.setSubViewType(mDoubleChannelModeType);
        cGLFisheyeView.setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        cGLFisheyeView.setMode(mPlayMode);
        cGLFisheyeView.setOnTouchListener(this);
        mGestureDetector = new GestureDetector(this, new GestureListener(this));
        // The player must own the view before getGLFisheyeView() is added to the container and
        // before the listeners below are attached through it.
        mPanoPlayer.setGlFishView(cGLFisheyeView);
        binding.flCloudRecPlayerContainer.addView(mPanoPlayer.getGLFisheyeView());
        cGLFisheyeView.setKeepScreenOn(true);
        mPanoPlayer.GetHandler(mBaseActivityHandler);
        mPanoPlayer.setHWDecodeStatus(false, false);
        HSMediaLibrary.SetContext(mPanoPlayer, null, null, null);
        Player.SelectWindow(0);
        updateConstraintOfCamTextView();
        checkShouldShowCamTextView();
        cGLFisheyeView.setSwipeListener(new OnSwipeListener() {
            @Override
            public void onSwipe(Direction direction) {
                boolean left = direction == Direction.Left;
                boolean right = direction == Direction.Right;
                LogUtil.d("UCloudRecNormalPlayerActivity", "onSwipe " + direction + " mVideoSplicing:" + mVideoSplicing + " mDoubleChannelMainWindowChn:" + mDoubleChannelMainWindowChn + " mDoubleChannelModeType:" + mDoubleChannelModeType + " isPlaying:" + mIsPlaying);
                // Swipes change the layout only in landscape and only for isRealThreeCam().
                // Otherwise they only log.
                if (!isPortrait) {
                    if (isRealThreeCam()) {
                        // State machine: type 16 with main channel 0 goes to 18 on any left or
                        // right swipe. Type 16 swaps main channel 1 to 2 on a left swipe and 2 to
                        // 1 on a right swipe. Type 18 always returns to 16 with channel 0.
                        // applyCamParam runs only on a transition, but the overlay refresh below
                        // always runs.
                        if (mDoubleChannelModeType == 16) {
                            if (mDoubleChannelMainWindowChn == 0 && (left || right)) {
                                mDoubleChannelModeType = 18;
                                applyCamParam();
                            } else if (mDoubleChannelMainWindowChn == 1 && left) {
                                mDoubleChannelMainWindowChn = 2;
                                applyCamParam();
                            } else if (mDoubleChannelMainWindowChn == 2 && right) {
                                mDoubleChannelMainWindowChn = 1;
                                applyCamParam();
                            }
                        } else if (mDoubleChannelModeType == 18) {
                            mDoubleChannelModeType = 16;
                            mDoubleChannelMainWindowChn = 0;
                            applyCamParam();
                        }
                        updateConstraintOfCamTextView();
                        checkShouldShowCamTextView();
                        updateGunBallButtons();
                    }
                }
            }
        });
        mPanoPlayer.setTimeCallback(new IPlaybackCallback() {
            @Override
            public void setTime(long time) {
                updateUCloudRecRuleViewUI(time);
            }

            @Override
            public void onReceiveFinishMSG(int channel) {
                // Views are touched here, so the work is moved onto the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("UCloudRecNormalPlayerActivity", "onReceiveFinishMSG: ");
                        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                        binding.seekbarCloudRecPlayerHorizontal.setProgress(0);
                        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                        binding.txtCloudRecPlayerHorizontalStartTime.setText("00:00");
                        // Progress is reset to 0 and "00:00" first. Ruler mode then advances to
                        // the next recording. List mode stops playback, and only if it is still
                        // playing.
                        isPlayCompleted = true;
                        if (isTimeRulerMode) {
                            gotoNextUCloudRec();
                        } else {
                            if (mIsPlaying) {
                                stopLoadingUI();
                                LogUtil.i("UCloudRecNormalPlayerActivity", "stopPlayUCloudRec: 6");
                                stopPlayUCloudRec();
                            }
                        }
                        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            binding.llCloudRecPlayerHorizontalProgressControl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        mPanoPlayer.getGLFisheyeView().setPicInPicClickListener(new OnPicInPicClickListener() {
            @Override
            public void onPicInPicClick(int channel) {
                // Acts only in double mode with a live view.
                if (isDoubleMode() && mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                    if (isThreeCam() || isRealThreeCam()) {
                        // With picture-in-picture open, any type other than 12 becomes 12 and 12
                        // becomes 13. Without it, any type other than 16 becomes 16 and 16 becomes
                        // 18. Only the sub-view type is pushed, not applyCamParam.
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
                        updateConstraintOfCamTextView();
                        checkShouldShowCamTextView();
                    } else {
                        // Two-channel devices flip the main window between 0 and 1. The choice is
                        // written to preferences, which is skipped when they are null.
                        if (mDoubleChannelMainWindowChn == 0) {
                            mDoubleChannelMainWindowChn = 1;
                        } else {
                            mDoubleChannelMainWindowChn = 0;
                        }
                        mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        SharedPreferences sp = SPUtil.getAppSharePreferences(UCloudRecNormalPlayerActivity.this);
                        if (sp != null) {
                            sp.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                        }
                    }
                }
            }
        });

        mPanoPlayer.setVideoSplicingListener(new HSMediaPlayer.VideoSplicingListener() {
            @Override
            public void onRecvVideoSplicingInfo(short videoSplicing, boolean isAngleCamera) {
                LogUtil.d("UCloudRecNormalPlayerActivity", "onRecvVideoSplicingInfo() called with: videoSplicing = [" + videoSplicing + "]");
                // The value is stored for every splicing code, but the layout below changes only
                // for the codes in this test.
                mVideoSplicing = videoSplicing;
                if (videoSplicing == 1 || videoSplicing == 3 || videoSplicing == 7 || videoSplicing == 8
                        || videoSplicing == 5 || Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing)) {
                    // 7 and 8 are checked first, so they take camera mode 3 even if the triple-eye
                    // test would also accept them. 1, 3 and 5 fall through to camera mode 1.
                    if (videoSplicing == 7 || videoSplicing == 8) {
                        mCameraMode = 3;
                        cGLFisheyeView.setDisplayMode(3);
                        mPlayMode = 17;
                        cGLFisheyeView.setMode(mPlayMode);
                        cGLFisheyeView.setPositionON(1, true);
                        cGLFisheyeView.setPositionON(2, true);
                    } else if (Defines.IS_VIDEO_SPLICING_TRIPLE_EYE(videoSplicing)) {
                        mCameraMode = 4;
                        cGLFisheyeView.setDisplayMode(3);
                        mPlayMode = 17;
                        cGLFisheyeView.setMode(mPlayMode);
                        cGLFisheyeView.setPositionON(1, true);
                        cGLFisheyeView.setPositionON(2, true);

                    } else {
                        mCameraMode = 1;
                        cGLFisheyeView.setDisplayMode(2);
                        mPlayMode = 14;
                        cGLFisheyeView.setMode(mPlayMode);
                        cGLFisheyeView.setPositionON(1, true);
                    }

                    // Read once, after the mode fields above are set. The branches below use these
                    // values.
                    boolean isThreeCam = isThreeCam();
                    boolean isRealThreeCam = isRealThreeCam();
                    // Portrait always resets the main window to channel 0. Stretch is enabled only
                    // for isThreeCam.
                    if (isPortrait) {
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            if (isThreeCam) {
                                if (mVideoSplicing == 7) {
                                    mDoubleChannelModeType = 19;
                                } else {
                                    mDoubleChannelModeType = 10;
                                }
                            } else if (isRealThreeCam) {
                                if (mVideoSplicing == 9 || mVideoSplicing == 10) {
                                    mDoubleChannelModeType = 21;
                                } else {
                                    mDoubleChannelModeType = 20;
                                }
                            } else {
                                mDoubleChannelModeType = 0;
                            }
                            mDoubleChannelMainWindowChn = 0;
                            mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            if (isThreeCam) {
                                HSDisplayViewContext.setDisplayImageStretch(true);
                            }
                        }
                    } else {
                        if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                            if (isRealThreeCam) {
                                // Landscape real-three-cam and three-cam layouts start at 16, or
                                // at 13 or 12 when picture-in-picture is open.
                                mDoubleChannelModeType = mIsOpenPicInPic ? 13 : 16;
                                mDoubleChannelMainWindowChn = 0;
                            } else if (isThreeCam) {
                                mDoubleChannelModeType = mIsOpenPicInPic ? 12 : 16;
                                mDoubleChannelMainWindowChn = 0;
                            } else {
                                // For two-channel devices, display mode 2 gives 3 without
                                // picture-in-picture and 2 with it. Any other display mode gives
                                // 1.
                                if (mDoubleChannelDisplayMode == 2) {
                                    mDoubleChannelModeType = !mIsOpenPicInPic ? 3 : 2;
                                } else {
                                    mDoubleChannelModeType = 1;
                                }
                                // Splicing 3 puts channel 1 in the main window. All other codes
                                // use channel 0.
                                mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 1 : 0;
                            }

                            mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                            mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                            mPanoPlayer.getGLFisheyeView().setStretch(false);
                        }
                    }
                    // View and layout updates are posted instead of applied inline. Nothing is
                    // refreshed if the handler is null.
                    if (mBaseActivityHandler != null) {
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                updateConstraintOfCamTextView();

                                checkShouldShowCamTextView();
                                updateUCloudRecFileListDeviceModal();
                                if (isPortrait) {
                                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.clCenterLayout.getLayoutParams();
                                    // width and height of 0 let ConstraintLayout size the view
                                    // from the ratio. Double mode uses 16:18, single uses 16:16.
                                    params.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,16:16";
                                    params.width = 0;
                                    params.height = 0;
                                    binding.clCenterLayout.setLayoutParams(params);
                                }
                                if (mIsSmallScreenForGunBall) {
                                    binding.ivFold.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                }
                LogUtil.d("UCloudRecNormalPlayerActivity", "onRecvVideoSplicingInfo final mDoubleChannelModeType=" + mDoubleChannelModeType);
            }
        });
        mPanoPlayer.getGLFisheyeView().setClickListener(new OnCustomClickListener() {
            @Override
            public void onClick(int channel, int value) {
                LogUtil.d("UCloudRecNormalPlayerActivity", "initPlayer -> onClick: " + channel);
            }

            @Override
            public void onDoubleClick(int channel, int value) {
                LogUtil.d("UCloudRecNormalPlayerActivity", "initPlayer -> onDoubleClick: " + channel);

                // Double-taps do nothing outside double mode.
                if (isDoubleMode()) {
                    if (isThreeCam()) {
                        // Three-cam double-tap only toggles stretch in portrait, inverted from the
                        // current full-screen state. Landscape ignores it.
                        if (isPortrait) {
                            HSOpenGLESDisplayLibrary.GLYUVSetStretch(!HSOpenGLESDisplayLibrary.isFullScreen());
                        }
                        return;
                    }
                    LogUtil.d("UCloudRecNormalPlayerActivity", "initPlayer -> onDoubleClick: " + channel + " isRealThreeCam" + isRealThreeCam() + " mDoubleChannelModeType:" + mDoubleChannelModeType + " mIsSwitchFromPicInPic:" + mIsSwitchFromPicInPic + " mIsOpenPicInPic:" + mIsOpenPicInPic + " isPlaying:" + mIsPlaying);
                    if (isRealThreeCam()) {
                        if (!isPortrait) {

                            // From 18 or 13, a tap on channel 0 makes channel 1 the main window
                            // and a tap on channel 1 makes channel 2 the main window, both in type
                            // 16. mIsSwitchFromPicInPic remembers whether the start was 13, so the
                            // next double-tap can go back. Other channels change only that flag.
                            if (mDoubleChannelModeType == 18 || mDoubleChannelModeType == 13) {
                                mIsSwitchFromPicInPic = mDoubleChannelModeType == 13;
                                if (channel == 0) {
                                    mDoubleChannelMainWindowChn = 1;
                                    mDoubleChannelModeType = 16;
                                    mIsOpenPicInPic = false;
                                } else if (channel == 1) {
                                    mDoubleChannelMainWindowChn = 2;
                                    mDoubleChannelModeType = 16;
                                    mIsOpenPicInPic = false;
                                }
                            } else if (mDoubleChannelModeType == 16) {
                                if (mIsSwitchFromPicInPic) {
                                    mIsSwitchFromPicInPic = false;
                                    mIsOpenPicInPic = true;
                                    mDoubleChannelMainWindowChn = 0;
                                    mDoubleChannelModeType = 13;
                                } else if (mDoubleChannelMainWindowChn != 0) {
                                    mDoubleChannelMainWindowChn = 0;
                                    mDoubleChannelModeType = 18;
                                    mIsOpenPicInPic = false;
                                }
                            }
                            applyCamParam();
                            updateGunBallButtons();
                        }
                        // Portrait real-three-cam changes no state, but the overlay is still
                        // refreshed.
                        updateConstraintOfCamTextView();
                        checkShouldShowCamTextView();
                        return;
                    }

                    if (isPortrait) {
                        // Portrait two-channel toggles between 0 and 3. Entering 3 makes the
                        // tapped channel the main window, where any channel other than 0 counts as
                        // 1. Leaving 3 resets to channel 0.
                        if (mDoubleChannelModeType == 0) {
                            mDoubleChannelModeType = 3;
                            if (channel == 0) {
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
                        // Landscape two-channel double-taps act only when
                        // mDoubleChannelDisplayMode is 1. They toggle between 1 and 3.
                        if (mDoubleChannelDisplayMode == 1) {
                            if (mDoubleChannelModeType == 1) {
                                mDoubleChannelModeType = 3;
                                if (channel == 0) {
                                    // Splicing 3 swaps the channel order: a tap on channel 0 makes
                                    // channel 1 the main window, and the reverse.
                                    mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 1 : 0;
                                } else {
                                    mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 0 : 1;
                                }
                            } else if (mDoubleChannelModeType == 3) {
                                mDoubleChannelModeType = 1;
                                mDoubleChannelMainWindowChn = mVideoSplicing == 3 ? 1 : 0;
                            }
                            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                                mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Static, with a weak reference, so the GestureDetector does not keep a destroyed activity
     * alive. Taps after the activity is collected are dropped.
     */
    private static class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private WeakReference<UCloudRecNormalPlayerActivity> mWeakReference;

        GestureListener(UCloudRecNormalPlayerActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            UCloudRecNormalPlayerActivity activity = mWeakReference.get();
            if (activity != null) {
                activity.showOrHideProgressControl();
            }
            // Returns false even after toggling the controls, so the tap is reported as not
            // consumed.
            return false;
        }
    }

}
