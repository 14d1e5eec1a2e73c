package com.ralnoto.v380pro.fragments;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.ReplaySDCardAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;

/**
 * SD card replay screen. It handles orientation switching, the speed button, and the expandable
 * bottom panel under the player.
 */
public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {
    private MediaPlayerActivity mActivity;
    /**
     * Last target height computed for the bottom panel. It is set before the animation starts.
     */
    private int mCurrentBottomExpandLayoutHeight;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private HSMediaPlayer mHSMediaPlayer;
    private int mMode;
    private int mPlayMode;
    private ReplaySDCardAdapter mReplaySDCardAdapter;
    private int mCameraMode;

    private boolean mIsExpandBottomLayout;
    private boolean mIsTimeRulerMode;
    // 是否为竖屏播放
    private boolean mIsPortrait;
    // 是否为仅支持SD卡回放的设备
    private boolean mIsOnlySupportSDCardReplay;
    // 当前GLFisheyeView是否画中画
    private boolean mIsOpenPicInPic;

    private boolean mIsPanoDevice;
    private int mBindStatus;
    private int mNormalPlanStatus;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelModeType;
    // HSMediaPlayer的宽
    private int mPlayerContainerWidth;
    // HSMediaPlayer的高
    private int mPlayerContainerHeight;

    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;

    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;

    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private final FourCamTvVisibleState mFourCamTvVisibleState;

    /**
     * Switches every control between portrait and landscape layouts. It also forwards the
     * orientation to the multi-eye visibility states, and to whichever play context matches the
     * splicing type.
     */
    private void showOrientationView(boolean isShowPortrait) {
        LogUtil.d("ReplaySDCardFragment", "showOrientationView isShowPortrait = " + isShowPortrait);
        mIsPortrait = isShowPortrait;
        mDoubleCamTvVisibleState.setPortrait(isShowPortrait);
        mThreeCamTvVisibleState.setPortrait(isShowPortrait);
        mFourCamTvVisibleState.setPortrait(isShowPortrait);
        if (mIsPortrait) {
            mActivity.showTopBar(true);
            binding.ivChangeOrientation.setSelected(false);
            binding.llFunctionSwitchLayout.setVisibility(View.VISIBLE);
            binding.clBottomExpandLayout.setVisibility(View.VISIBLE);
            binding.seekbarPlayer.setVisibility(View.VISIBLE);
            binding.timeRulerViewHorizontal.setVisibility(View.GONE);
            binding.ivScreenshotHorizontal.setVisibility(View.GONE);
            binding.llDownloadHorizontal.setVisibility(View.GONE);
            binding.ivGunBallDisplayModeFull.setVisibility(View.GONE);
            binding.ivSwitchFull.setVisibility(View.GONE);
            binding.ivPictureCtrlFull.setVisibility(View.GONE);
            binding.llPanoDeviceDisplayModeSettingLayoutHorizontal.setVisibility(View.GONE);
            binding.pagRecordingFull.setVisibility(View.GONE);

            if (mIsTimeRulerMode) {
                binding.llPlayerProgressLayout.setVisibility(View.INVISIBLE);
            } else {
                binding.llPlayerProgressLayout.setVisibility(View.VISIBLE);
            }

            // The recording operation bar comes back only if the player operation bar is currently
            // visible.
            if (binding.clPlayerOperationBar.getVisibility() == View.VISIBLE) {
                binding.cvRecOperationBarLayout.setVisibility(View.VISIBLE);
            }
            int nVideoSplicingType = 0;
            if (mLoginHandle != null) {
                nVideoSplicingType = mLoginHandle.getVideoSplicing();
            }
            boolean isThree = isThreeCam(nVideoSplicingType);
            boolean isRealThree = isRealThreeCam(nVideoSplicingType);
            boolean isRealFour = isRealFourCam(nVideoSplicingType);
            if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                if (mCameraMode == 1) {
                    // The multi-eye contexts are posted, so they run after this method has applied
                    // the visibility changes. The lambdas read mDoubleChannelMainWindowChn when
                    // they run, not when they are posted.
                    mBaseFragmentHandler.post(()->{mRealDoubleEyePlayContext.setPortrait(true);});
                }else if(isRealFour || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)){
                    mBaseFragmentHandler.post(()->{mRealFourEyePlayContext.setPortrait(true,false,mDoubleChannelMainWindowChn);});
                } else if (isRealThree) {
                    mBaseFragmentHandler.post(()->{mRealThreeEyePlayContext.setPortrait(true,false,mDoubleChannelMainWindowChn);});

                }else{
                    if(isThree){
                        // Splicing type 7 uses sub-view type 19. Other three-cam types use 10.
                        // Stretching is turned on only for three-cam.
                        if(nVideoSplicingType == 7){
                            mDoubleChannelModeType = 19;
                        }else{
                            mDoubleChannelModeType = 10;
                        }
                        mHSMediaPlayer.getGLFisheyeView().setStretch(true);
                    }
                    // In every portrait case not handled by a multi-eye context, the main window
                    // goes back to channel 0, three-cam or not.
                    mDoubleChannelMainWindowChn = 0;
                    mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                    mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                }
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)binding.clPlayerLayout.getLayoutParams();
            if (mIsPanoDevice) {
                binding.llPanoDeviceDisplayModeSettingLayout.setVisibility(View.VISIBLE);
                if (mHSMediaPlayer.getGLFisheyeView() != null) {
                    // This restores the pano display mode that landscape may have overridden.
                    mHSMediaPlayer.getGLFisheyeView().setMode(mPlayMode);
                }
            } else {
                if (binding.llPanoDeviceDisplayModeSettingLayout.getVisibility() == View.VISIBLE) {
                    binding.llPanoDeviceDisplayModeSettingLayout.setVisibility(View.GONE);
                }
            }
            // A width or height of 0 means the container size is not known yet, so the default
            // layout is built instead.
            if (mPlayerContainerWidth != 0 && mPlayerContainerHeight != 0) {
                setPlayerContainerDimensionRatio(true, mPlayerContainerWidth, mPlayerContainerHeight);
            } else {
                initPlayerLayout();
            }
        } else {
            mActivity.showTopBar(false);
            binding.ivChangeOrientation.setSelected(true);
            binding.llFunctionSwitchLayout.setVisibility(View.GONE);
            binding.clBottomExpandLayout.setVisibility(View.GONE);
            binding.cvRecOperationBarLayout.setVisibility(View.GONE);
            binding.llPlayerProgressLayout.setVisibility(View.VISIBLE);
            // Landscape always shows the progress layout. The time ruler moves into it instead of
            // the seekbar.
            hideTimeRulerRecDownloadProgressLayout();

            if (mIsTimeRulerMode) {
                binding.seekbarPlayer.setVisibility(View.GONE);
                binding.timeRulerViewHorizontal.setVisibility(View.VISIBLE);
            } else {
                binding.seekbarPlayer.setVisibility(View.VISIBLE);
                binding.timeRulerViewHorizontal.setVisibility(View.GONE);
            }
            binding.ivScreenshotHorizontal.setVisibility(View.VISIBLE);
            binding.llDownloadHorizontal.setVisibility(View.VISIBLE);

            // The full-screen recording indicator follows the portrait recording indicator, so an
            // ongoing recording stays visible.
            if (binding.llRecording.getVisibility() == View.VISIBLE) {
                binding.pagRecordingFull.setVisibility(View.VISIBLE);
            } else {
                binding.pagRecordingFull.setVisibility(View.GONE);
            }
            // 切换屏幕方向时，默认展示画中画
            mIsOpenPicInPic = true;
            int nVideoSplicingType = 0;
            if (mLoginHandle != null) {
                nVideoSplicingType = mLoginHandle.getVideoSplicing();
            }
            boolean isThree = isThreeCam(nVideoSplicingType);
            boolean isRealThree = isRealThreeCam(nVideoSplicingType);
            boolean isRealFour = isRealFourCam(nVideoSplicingType);
            if (mCameraMode == 1) {
                mBaseFragmentHandler.post(()->{mRealDoubleEyePlayContext.setPortrait(false);});
            }else if(isRealFour || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)){
                mBaseFragmentHandler.post(()->{mRealFourEyePlayContext.setPortrait(false,false,mDoubleChannelMainWindowChn);});
            }else {
                if (isRealThree) {
                    mBaseFragmentHandler.post(()->{mRealThreeEyePlayContext.setPortrait(false,false,mDoubleChannelMainWindowChn);});
                } else {
                    if (isThree) {
                        if(mIsOpenPicInPic){
                            mDoubleChannelModeType = 12;
                        }else{
                            mDoubleChannelModeType = 16;
                        }
                        // In landscape, only three-cam resets the main window channel. Other types
                        // keep the current one.
                        mDoubleChannelMainWindowChn = 0;
                    }
                    if (mHSMediaPlayer != null && mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                        mHSMediaPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                        mHSMediaPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
                        // The full-screen reset and stretch off apply only to three-cam. Portrait
                        // turns stretch back on.
                        if (isThree) {
                            HSDisplayViewContext.setFullScreen(false, 0);
                        }
                        if(isThree){
                            mHSMediaPlayer.getGLFisheyeView().setStretch(false);
                        }
                    }
                }
            }

            if(isDoubleMode()){
                checkShouldShowGunBallButtons();
            }
            if (binding.llPanoDeviceDisplayModeSettingLayout.getVisibility() == View.VISIBLE) {
                // 切换全屏播放时，隐藏组合切换按钮
                binding.llPanoDeviceDisplayModeSettingLayout.setVisibility(View.GONE);
            }
            dismissPlayModeSetting();
            if (mIsPanoDevice) {
                // In landscape, mode 0 forces GL mode 12 but leaves mPlayMode unchanged, so
                // portrait restores the user's mode. Mode 1 shows the horizontal mode bar instead.
                if (mMode == 0) {
                    if (mHSMediaPlayer.getGLFisheyeView() != null) {
                        mHSMediaPlayer.getGLFisheyeView().setMode(12);
                    }
                } else if (mMode == 1) {
                    binding.llPanoDeviceDisplayModeSettingLayoutHorizontal.setVisibility(View.VISIBLE);
                }
            }
            // In landscape the container sizes are not used, so 0, 0 is passed.
            setPlayerContainerDimensionRatio(false, 0, 0);
        }

        // The speed button is updated only while the right operation bar is shown.
        if (binding.llPlayerOperationBarRight.getVisibility() == View.VISIBLE) {
            int nVsPos = 0;
            int nVideoSplicing = 0;
            if (mLoginHandle != null) {
                nVideoSplicing = mLoginHandle.getVideoSplicing();
            }
            if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                nVsPos = mDeviceInfo.getDevAbility().getVsPos();
            }
            // The four-eye IoT check uses both the device ability position and the login splicing
            // value. Either one matching is enough.
            if (Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(nVsPos) || Protocol.IS_VIDEO_SPLICING_FOUR_EYE_IOT(nVideoSplicing)) {
                // 4路物联网设备
                binding.ivPlaySpeed.setVisibility(isMiniatureRec() ? (binding.llSpeedCtrl.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE) : View.GONE);
            } else {
                // For recordings that are not miniature, the speed button shows only in portrait,
                // on a device that is not SD-card-only, and when the bind status is 10 or the
                // normal plan is the three-day pre-record plan. Miniature recordings skip all of
                // these checks.
                binding.ivPlaySpeed.setVisibility(((mIsOnlySupportSDCardReplay ||
                                        ((mBindStatus != 10 &&
                                                !GlobalDefines.isBindPreRecordPlan3Day(mNormalPlanStatus)) ||
                                                !mIsPortrait)) &&
                        !isMiniatureRec()) ? View.GONE:(binding.llSpeedCtrl.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE));
            }
        }
    }

    /**
     * Toggles the bottom panel. Its height is viewBottom plus 15dp, plus three quarters of the
     * player height while expanded. The result is cached in mCurrentBottomExpandLayoutHeight.
     */
    private void expandBottomLayout() {
        mIsExpandBottomLayout = !mIsExpandBottomLayout;
        binding.ivExpand.setSelected(mIsExpandBottomLayout);
        int oldExpandHeight = binding.clBottomExpandLayout.getHeight();
        int bottomHeight = binding.viewBottom.getHeight() + GlobalDefines.dp2px(mActivity, 15.0F);
        int extraExpand = 0;
        if (mIsExpandBottomLayout) {
            // The division runs before the multiply, so 600 and 603 both give 450.
            extraExpand = binding.clPlayerLayout.getHeight() / 4 * 3;
        }
        mCurrentBottomExpandLayoutHeight = bottomHeight + extraExpand;
        int newExpandHeight = mCurrentBottomExpandLayoutHeight;
        LogUtil.d("ReplaySDCardFragment", "expandBottomLayout oldExpandHeight = " +
                oldExpandHeight + ", newExpandHeight = " + newExpandHeight);
        // The animation starts from the current measured height, so toggling again mid-animation
        // continues from wherever the panel is.
        ValueAnimator animator = ValueAnimator.ofInt(oldExpandHeight, newExpandHeight);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // The layout params height is set on every frame, and requestLayout makes the new
                // height take effect.
                binding.clBottomExpandLayout.getLayoutParams().height = animatedValue;
                binding.clBottomExpandLayout.requestLayout();
            }
        });
        animator.setDuration(250);
        // Adapter notifications stay off during the 250 ms animation. notifyAdapter runs 300 ms
        // later, after the animation has ended. In time-ruler mode the list is not touched.
        if (!mIsTimeRulerMode && mReplaySDCardAdapter != null) {
            mReplaySDCardAdapter.setNotifyEnable(false);
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyAdapter();
                }
            }, 300);
        }
        animator.start();
    }

    /**
     * Recomputes the bottom panel height for the current container aspect. The expand state is
     * kept, and the panel is animated only if the height changed.
     */
    private void refreshExpandBottomLayout() {
        int oldExpandHeight = binding.clBottomExpandLayout.getHeight();
        int bottomHeight = binding.viewBottom.getHeight();
        LogUtil.d("ReplaySDCardFragment", "refreshExpandBottomLayout bottomHeight = " + bottomHeight + ", oldExpandHeight = " + oldExpandHeight);
        // A square container counts as needing adaptation, so both sizes being 0 lands here. The
        // ratio below is never computed as 0/0.
        boolean needAdapt = mIsPanoDevice ||
                mPlayerContainerWidth == mPlayerContainerHeight;
        if (!needAdapt) {
            // Examples: 1920x1080 gives 1.78, above 1.5, so the 16:9 height is used. 1280x960
            // gives 1.33, so the 4:3 height is used. A ratio below 1 shares the 16:18 branch with
            // double mode.
            float fWidthHeightRatio = mPlayerContainerWidth * 1.0f / mPlayerContainerHeight;
            LogUtil.d("ReplaySDCardFragment", "refreshExpandBottomLayout aspectRatio = " + fWidthHeightRatio);
            // Treble mode is tested before the ratio, so it wins over every aspect bucket.
            if (isTrebleMode()) {
                // The static heights are used only when positive. Otherwise the measured
                // viewBottom height stays.
                if (MediaPlayerActivity.sViewBottomHeight_TrebleEye_Replay > 0) {
                    bottomHeight = MediaPlayerActivity.sViewBottomHeight_TrebleEye_Replay;
                }
            } else if (isDoubleMode() || fWidthHeightRatio < 1) {
                if (mCameraMode == 1) {
                    // Only a non-splicing multi-channel device with a single HD stream gets the
                    // 16:9 height in double mode.
                    if (mDeviceInfo != null && mDeviceInfo.getDevAbility() != null
                            && mDeviceInfo.getDevAbility().isNoSplicingMultiChannelDevice()
                            && mDeviceInfo.getDevAbility().getHDVsNum() == 1) {
                        if (MediaPlayerActivity.sViewBottomHeight16_9 > 0) {
                            bottomHeight = MediaPlayerActivity.sViewBottomHeight16_9;
                        }
                    } else {
                        if (MediaPlayerActivity.sViewBottomHeight16_18 > 0) {
                            bottomHeight = MediaPlayerActivity.sViewBottomHeight16_18;
                        }
                    }
                } else {
                    if (MediaPlayerActivity.sViewBottomHeight16_18 > 0) {
                        bottomHeight = MediaPlayerActivity.sViewBottomHeight16_18;
                    }
                }
            } else if (fWidthHeightRatio > 1.5) {
                if (MediaPlayerActivity.sViewBottomHeight16_9 > 0) {
                    bottomHeight = MediaPlayerActivity.sViewBottomHeight16_9;
                }
            } else {
                if (MediaPlayerActivity.sViewBottomHeight4_3 > 0) {
                    bottomHeight = MediaPlayerActivity.sViewBottomHeight4_3;
                }
            }
        } else {
            if (MediaPlayerActivity.sViewBottomHeight1_1 > 0) {
                bottomHeight = MediaPlayerActivity.sViewBottomHeight1_1;
            }
        }
        LogUtil.d("ReplaySDCardFragment", "refreshExpandBottomLayout after bottomHeight = " + bottomHeight);
        // The 15dp margin is added after the bucket height is chosen, the same as in
        // expandBottomLayout.
        bottomHeight += GlobalDefines.dp2px(mActivity, 15.0F);
        int extraExpand = 0;
        if (mIsExpandBottomLayout) {
            extraExpand = binding.clPlayerLayout.getHeight() / 4 * 3;
        }
        mCurrentBottomExpandLayoutHeight = bottomHeight + extraExpand;
        int newExpandHeight = mCurrentBottomExpandLayoutHeight;
        LogUtil.d("ReplaySDCardFragment", "refreshExpandBottomLayout oldExpandHeight = " +
                oldExpandHeight + ", newExpandHeight = " + newExpandHeight);
        // If the height is unchanged, no animation runs and adapter notifications are left as they
        // are.
        if (oldExpandHeight != newExpandHeight) {
            ValueAnimator animator = ValueAnimator.ofInt(oldExpandHeight, newExpandHeight);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int animatedValue = (int) animation.getAnimatedValue();
                    binding.clBottomExpandLayout.getLayoutParams().height = animatedValue;
                    binding.clBottomExpandLayout.requestLayout();
                }
            });
            animator.setDuration(150);
            if (!mIsTimeRulerMode && mReplaySDCardAdapter != null) {
                mReplaySDCardAdapter.setNotifyEnable(false);
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyAdapter();
                    }
                }, 300);
            }
            animator.start();
        }
    }
}
