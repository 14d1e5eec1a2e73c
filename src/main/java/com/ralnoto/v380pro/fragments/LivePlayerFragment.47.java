package com.ralnoto.v380pro.fragments;

import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.GLFisheyeView;
import com.example.hyfisheyepano.HSOpenGLESDisplayLibrary;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.ui.PreviewDisplayModeFullDialog;
import com.ralnoto.v380pro.ui.PreviewLightCtrlFullDialog;
import com.ralnoto.v380pro.ui.PreviewMoreFuncFullDialog;
import com.ralnoto.v380pro.ui.PreviewPtzCtrlFullDialog;
import com.ralnoto.v380pro.ui.PreviewZoomCtrlFullDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.DoubleCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.FourCamTvVisibleState;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.ThreeCamTvVisibleState;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

/**
 * 实时视频预览界面
 */

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding> {
    private LoginHandle mLoginHandle;
    private int mSelectedWindowIndex, mDoubleChannelMainWindowChn, mDoubleChannelModeType;
    //横屏布局相关
    private ConstraintLayout mPreviewRightTopLayout; //横屏实时预览右上角按钮布局
    private PreviewLightCtrlFullDialog mPreviewLightCtrlFullDialog; //横屏补光弹窗
    private PreviewZoomCtrlFullDialog mPreviewZoomCtrlFullDialog; //横屏变倍对焦弹窗
    private PreviewDisplayModeFullDialog mPreviewDisplayModeFullDialog; //全屏状态下的视频显示模式弹窗
    private PreviewPtzCtrlFullDialog mPreviewPtzCtrlFullDialog; //全屏状态下的云台弹窗
    private PreviewMoreFuncFullDialog mPreviewMoreFuncFullDialog; //全屏状态下的多功能弹窗
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer, mHidePortraitViewCountDownTimer2Second;
    private HideLandscapeViewCountDownTimer mHideLandscapeViewCountDownTimer, mHideLandscapeViewCountDownTimer2Second;
    private List<TextView> mTv4GFlowList;
    private MediaPlayerActivity mActivity;
    private HSMultiPlayer mMultiPlayer;
    private boolean mIsScaleON, mIsScaleONForGunBall;
    private boolean mIsMultiMode; //当前是否为多窗口模式
    private boolean mIsPortrait; // 是否为portrait
    private boolean isFlowUiChangeFinish; // 是否已经切换流量监控的UI界面
    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;
    private final DoubleCamTvVisibleState mDoubleCamTvVisibleState;
    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final ThreeCamTvVisibleState mThreeCamTvVisibleState;
    private final RealFourEyePlayContext mRealFourEyePlayContext;
    private final FourCamTvVisibleState mFourCamTvVisibleState;

    /**
     * 准备显示视频变倍滑动条
     */
    private void prepareShowVideoZoomScale(long defaultSlidingPlotTime, boolean isEnable) {
        // Does nothing unless the live tab is selected.
        if (!mActivity.isLiveTabSelected()) {
            return;
        }

        // No zoom scale in multi-window mode, when the selected window is not rendering, or while
        // any full-screen dialog is open.
        if (mLoginHandle == null || mIsMultiMode || mMultiPlayer == null || !mMultiPlayer.isRender(mSelectedWindowIndex) ||
                (mPreviewPtzCtrlFullDialog != null && mPreviewPtzCtrlFullDialog.isShowing()) ||
                (mPreviewLightCtrlFullDialog != null && mPreviewLightCtrlFullDialog.isShowing()) ||
                (mPreviewZoomCtrlFullDialog != null && mPreviewZoomCtrlFullDialog.isShowing()) ||
                (mPreviewDisplayModeFullDialog != null && mPreviewDisplayModeFullDialog.isShowing()) ||
                (mPreviewMoreFuncFullDialog != null && mPreviewMoreFuncFullDialog.isShowing())) {
            return;
        }
        GLFisheyeView glFisheyeView = mMultiPlayer.getGLFisheyeView();
        boolean isPrimary = false;
        if (glFisheyeView != null) {
            // isPrimary is true for channel 0, 1, 2 or 4 and up, and false for negatives and 3. It
            // stays false when there is no GLFisheyeView, so real three-cam mode then returns
            // below.
            isPrimary = (mDoubleChannelMainWindowChn >= 0) && mDoubleChannelMainWindowChn != 3;
            // In the three-eye landscape two-merge picture-in-picture state with channel 0, the
            // zoom scale is hidden instead of shown.
            if (mRealThreeEyePlayContext.isApply() && mRealThreeEyePlayContext.getCurStateTag() ==
                    RealThreeEyePlayContext.RealThreeStateTag.TagLandscapeTwoMergeWithPicInPicState && mDoubleChannelMainWindowChn == 0) {
                hideVideoZoomScale();
                return;
            }
        }

        LogUtil.d("LivePlayerFragment", "prepareShowVideoZoomScale: mDoubleChannelModeType=" + mDoubleChannelModeType + ", callForm=" + LogUtil.getCallStackTraceInfo());
        // The slider is only driven here when the device reports none of zoom, zoom multiple,
        // panoramic or focus zoom. Otherwise nothing after the log runs.
        if (!GlobalDefines.isSupportZoom(mLoginHandle) && !GlobalDefines.isSupportZoomMultiple(mLoginHandle) &&
                !GlobalDefines.isPanoramicDevice(mLoginHandle) && !GlobalDefines.isSupportFocusZoom(mLoginHandle)) {
            if (isMultiCamPlayMode() && !isRealThreeCamPlayMode()) {
                // In multi-cam modes other than real three-cam, only mode types 3 and 16 go on to
                // show the scale.
                if (mDoubleChannelModeType != 3 && mDoubleChannelModeType != 16) {
                    return;
                }
            }

            if (isRealThreeCamPlayMode() && !isPrimary) {
                return;
            }

            float fZoom = HSOpenGLESDisplayLibrary.GetZoom();
            LogUtil.i("LivePlayerFragment", "prepareShowVideoZoomScale: zoom " + fZoom);
            // Clamped to 0.1..1 so the progress formula stays inside 0..max.
            if (fZoom < 0.1) {
                fZoom = 0.1f;
            }

            if (fZoom > 1) {
                fZoom = 1;
            }

            // The max comes from the slider of the current orientation, since the two sliders may
            // differ.
            int iMaxProgress = mIsPortrait ? binding.sbPortraitVideoZoomScale.getMaxProgress() : binding.sbLandscapeVideoZoomScale.getMaxProgress();
            // Maps zoom 1..0.1 onto slider 0..max, rounded. With max 100 and zoom 0.55, (0.45 /
            // 0.9) * 100 + 0.5 = 50.5, which gives progress 50. Zoom 1 gives 0 and zoom 0.1 gives
            // 100.
            int iProgress = (int) ((1 - fZoom) / 0.9f * iMaxProgress + 0.5f);
            if (iProgress < 0) {
                iProgress = 0;
            } else if (iProgress > iMaxProgress) {
                iProgress = iMaxProgress;
            }

            // The label is derived back from the rounded progress, so the text matches the thumb.
            // Progress 50 of 100 gives 0.55, then (1.1 - 0.55) * 10 = "5.5". Progress 0 gives
            // "1.0" and max gives "10.0".
            float fScaleTxt = 1 - iProgress * 0.9f / iMaxProgress;
            if (mIsPortrait) {
                binding.sbPortraitVideoZoomScale.setProgress(iProgress, String.format(Locale.getDefault(), "%.1f", ((1 + 0.1f) - fScaleTxt) * 10));
                binding.tvVideoZoomScale.setText(binding.sbPortraitVideoZoomScale.getThumbText() + " X");
                // Both portrait timers are cancelled first so at most one hide countdown is
                // pending.
                if (mHidePortraitViewCountDownTimer != null) {
                    mHidePortraitViewCountDownTimer.cancel();
                }
                if (mHidePortraitViewCountDownTimer2Second != null) {
                    mHidePortraitViewCountDownTimer2Second.cancel();
                }
                // Only 5000 and 2000 start a hide timer. Any other value cancels both and starts
                // none, yet 3000002 is still posted after that delay. The 5000 timer is the same
                // field showOrHidePortraitView creates with 5000, so reusing it keeps one
                // duration.
                if (defaultSlidingPlotTime == 5000) {
                    if (mHidePortraitViewCountDownTimer == null) {
                        mHidePortraitViewCountDownTimer = new HidePortraitViewCountDownTimer(this, defaultSlidingPlotTime, 1000);
                    }
                    mHidePortraitViewCountDownTimer.start();
                } else if (defaultSlidingPlotTime == 2000) {
                    if (mHidePortraitViewCountDownTimer2Second == null) {
                        mHidePortraitViewCountDownTimer2Second = new HidePortraitViewCountDownTimer(this, defaultSlidingPlotTime, 1000);
                    }
                    mHidePortraitViewCountDownTimer2Second.start();
                }

            } else {
                binding.sbLandscapeVideoZoomScale.setProgress(iProgress, String.format(Locale.getDefault(), "%.1f", ((1 + 0.1f) - fScaleTxt) * 10));
                binding.tvVideoZoomScale.setText(binding.sbLandscapeVideoZoomScale.getThumbText() + " X");
                if (mHideLandscapeViewCountDownTimer != null) {
                    mHideLandscapeViewCountDownTimer.cancel();
                }
                if (mHideLandscapeViewCountDownTimer2Second != null) {
                    mHideLandscapeViewCountDownTimer2Second.cancel();
                }
                if (defaultSlidingPlotTime == 5000) {
                    if (mHideLandscapeViewCountDownTimer == null) {
                        mHideLandscapeViewCountDownTimer = new HideLandscapeViewCountDownTimer(this, defaultSlidingPlotTime, 1000);
                    }
                    mHideLandscapeViewCountDownTimer.start();
                } else if (defaultSlidingPlotTime == 2000) {
                    if (mHideLandscapeViewCountDownTimer2Second == null) {
                        mHideLandscapeViewCountDownTimer2Second = new HideLandscapeViewCountDownTimer(this, defaultSlidingPlotTime, 1000);
                    }
                    mHideLandscapeViewCountDownTimer2Second.start();
                }
            }

            // Drops the delayed 3000002 from an earlier call so only the latest delay counts.
            // 3000001 carries isEnable and is queued before the new delayed 3000002.
            mBaseFragmentHandler.removeMessages(3000002);
            Message msg = mBaseFragmentHandler.obtainMessage();
            msg.what = 3000001;
            msg.obj = isEnable;
            mBaseFragmentHandler.sendMessage(msg);
            mBaseFragmentHandler.sendEmptyMessageDelayed(3000002, defaultSlidingPlotTime);
        }
    }

    /**
     * 隐藏视频变焦
     */
    private void hideVideoZoomScale() {
        binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
        binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
        binding.tvVideoZoomScale.setVisibility(View.GONE);
    }

    /**
     * portrait下，判断是否显示控制bar
     *
     * @param isVisible 是否显示控制bar
     */
    private void showOrHidePortraitView(boolean isVisible) {
        LogUtil.d("LivePlayerFragment", "showOrHidePortraitView() called with: show = [" + isVisible + "]");
        if (binding == null) {
            return;
        }
        // INVISIBLE rather than GONE, so the menu keeps its layout space.
        binding.clVideoMultiControlMenu.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE); // 底部工具栏
        if (mRealDoubleEyePlayContext.isApply()) {
            mRealDoubleEyePlayContext.setPortraitToolBarShow(isVisible);
        }
        if (mRealThreeEyePlayContext.isApply()) {
            mRealThreeEyePlayContext.setPortraitToolBarShow(isVisible);
        }
        if (mRealFourEyePlayContext.isApply()) {
            mRealFourEyePlayContext.setPortraitToolBarShow(isVisible);
        }

        mDoubleCamTvVisibleState.setPortraitToolsBarVisible(isVisible);
        mThreeCamTvVisibleState.setPortraitToolsBarVisible(isVisible);
        mFourCamTvVisibleState.setPortraitToolsBarVisible(isVisible);
        binding.sbPortraitZoom.setVisibility(View.GONE); // 竖屏显示的变倍seekBar
        binding.tvZoom.setVisibility(isVisible && isCanShowFourZoom() ? View.VISIBLE : View.GONE); // 显示四目变倍
        binding.tvVideoZoom.setVisibility(View.GONE);

        // Each show restarts the 5-second auto-hide from full. Cancelling before start avoids a
        // second countdown running alongside the first.
        if (isVisible) {
            if (mHidePortraitViewCountDownTimer == null) {
                mHidePortraitViewCountDownTimer = new HidePortraitViewCountDownTimer(this, 5000, 1000);
            } else {
                mHidePortraitViewCountDownTimer.cancel();
            }
            mHidePortraitViewCountDownTimer.start();
        } else {
            if (mHidePortraitViewCountDownTimer != null) {
                mHidePortraitViewCountDownTimer.cancel();
            }
        }

        binding.llSignalAndBatteryInfo.setVisibility(isVisible ? View.VISIBLE : View.GONE);// 竖屏顶部的信号强度情况
        // mTv4GFlowList must hold an entry at mSelectedWindowIndex once isFlowUiChangeFinish is
        // set.
        if (mIsPortrait && isFlowUiChangeFinish) {
            mTv4GFlowList.get(mSelectedWindowIndex).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * landscape下，判断是否显示控制bar
     *
     * @param isVisible 是否显示控制bar
     */
    private void showOrHideLandscapeView(boolean isVisible) {
        LogUtil.d("LivePlayerFragment", "showOrHideLandscapeView() called with: show = [" + isVisible + "]");
        if (binding == null) {
            return;
        }

        // While any full-screen dialog is open, the landscape bars are forced hidden and the hide
        // timer is cancelled.
        if ((mPreviewPtzCtrlFullDialog != null && mPreviewPtzCtrlFullDialog.isShowing()) ||
                (mPreviewLightCtrlFullDialog != null && mPreviewLightCtrlFullDialog.isShowing()) ||
                (mPreviewZoomCtrlFullDialog != null && mPreviewZoomCtrlFullDialog.isShowing()) ||
                (mPreviewDisplayModeFullDialog != null && mPreviewDisplayModeFullDialog.isShowing()) ||
                (mPreviewMoreFuncFullDialog != null && mPreviewMoreFuncFullDialog.isShowing())) {
            isVisible = false;
        }
        binding.llTitleFull.setVisibility(isVisible ? View.VISIBLE : View.GONE); // 最上面一行横屏下工具栏
        binding.clVideoBottomMenuFull.setVisibility(isVisible ? View.VISIBLE : View.GONE); // 底部工具栏
        binding.clRightMenuFull.setVisibility(isVisible ? View.VISIBLE : View.GONE); // 右侧工具栏
        mDoubleCamTvVisibleState.setLandscapeToolsBarVisible(isVisible);
        mThreeCamTvVisibleState.setLandscapeToolsBarVisible(isVisible);
        mFourCamTvVisibleState.setLandscapeToolsBarVisible(isVisible);

        if (isVisible) {
            if (mHideLandscapeViewCountDownTimer == null) {
                mHideLandscapeViewCountDownTimer = new HideLandscapeViewCountDownTimer(this, 5000, 1000);
            } else {
                mHideLandscapeViewCountDownTimer.cancel();
            }
            mHideLandscapeViewCountDownTimer.start();
        } else {
            if (mHideLandscapeViewCountDownTimer != null) {
                mHideLandscapeViewCountDownTimer.cancel();
            }
        }

        // 当为真三目时候，工具栏隐藏时显示右上角按钮
        if (isRealThreeCamPlayMode()) {
            // In real three-cam mode the top-right buttons take the opposite visibility to the
            // toolbars.
            mPreviewRightTopLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 点击切换视频适应/平铺模式
     */
    private void clickScaleON() {
        LogUtil.d("LivePlayerFragment", "clickScaleON: " + mIsScaleON + ", " + mIsScaleONForGunBall + ", " + isMultiCamPlayMode());
        // Multi-cam and single modes keep separate fit/tile flags, so each keeps its own choice.
        if (isMultiCamPlayMode()) {
            mIsScaleONForGunBall = !mIsScaleONForGunBall;
            setScaleON(mIsScaleONForGunBall);
        } else {
            mIsScaleON = !mIsScaleON;
            setScaleON(mIsScaleON);
        }
    }

    /**
     * 调节视频拉伸的模式
     *
     * @param isScaleOFF true，正常模式
     *                   false，拉伸模式
     */
    private void setScaleON(boolean isScaleOFF) {
        // isScaleOFF true selects "adapt" and turns stretching off. false selects "tile" and turns
        // stretching on. The log always prints true for the switchable flag.
        LogUtil.d("LivePlayerFragment", "setScaleON -> 适应：" + isScaleOFF + ", 是否可切换适应/平铺：" + true);
        // The label below is updated even when there is no GLFisheyeView to apply the setting to.
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            LogUtil.i("LivePlayerFragment", "run: setScaleON -> setSale before: " + mMultiPlayer.getGLFisheyeView().GetDisplayScale());
            mMultiPlayer.getGLFisheyeView().setStretch(!isScaleOFF);
        }

        if (isScaleOFF) {
            binding.tvFitScreen.setText(R.string.adapt);
            binding.tvFitScreen.setSelected(true);
        } else {
            binding.tvFitScreen.setText(R.string.tile);
            binding.tvFitScreen.setSelected(false);
        }
        binding.tvFitScreen.setEnabled(true);
    }

    /**
     * 竖屏portrait下显示的视频控制bar的定时任务
     */
    private static class HidePortraitViewCountDownTimer extends CountDownTimer {
        /**
         * A weak reference, so a pending countdown does not keep the fragment alive. A cleared
         * reference makes onFinish a no-op.
         */
        WeakReference<LivePlayerFragment> mWeakReference;

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public HidePortraitViewCountDownTimer(LivePlayerFragment livePlayerFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(livePlayerFragment);
        }

        /**
         * Only onFinish matters. The tick interval has no effect.
         */
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LogUtil.i("LivePlayerFragment", "HidePortraitViewCountDownTimer -> onFinish()");
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            if (livePlayerFragment == null) {
                return;
            }
            boolean isStreamPopUp = livePlayerFragment.mStreamSelectPopupWindow != null && livePlayerFragment.mStreamSelectPopupWindow.isShowing();
            // Hiding is skipped while zoom is being set or the stream popup is open. The timer is
            // not restarted then, so the bars stay until the next show call.
            if (!livePlayerFragment.mSettingZoom && !isStreamPopUp) {
                // binding is checked here because the view may be gone by the time the countdown
                // ends.
                if (livePlayerFragment.binding == null) {
                    return;
                }
                livePlayerFragment.showOrHidePortraitView(false);
            }
        }
    }

    /**
     * 横屏landscape下显示的视频控制bar的定时任务
     */
    private static class HideLandscapeViewCountDownTimer extends CountDownTimer {
        WeakReference<LivePlayerFragment> mWeakReference;

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public HideLandscapeViewCountDownTimer(LivePlayerFragment livePlayerFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(livePlayerFragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            LogUtil.i("LivePlayerFragment", "HideLandscapeViewCountDownTimer -> onFinish()");
            LivePlayerFragment livePlayerFragment = mWeakReference.get();
            if (livePlayerFragment == null) {
                return;
            }
            boolean isStreamPopUp = livePlayerFragment.mStreamSelectPopupWindow != null && livePlayerFragment.mStreamSelectPopupWindow.isShowing();
            // Landscape also stays visible during intercom, zoom-multiple setting and touch
            // alarming. As in portrait, a skipped hide is not rescheduled.
            if (!livePlayerFragment.mIsIntercom && !livePlayerFragment.mSettingZoom && !livePlayerFragment.mSettingZoomMultiple && !livePlayerFragment.mIsTouchAlarming && !isStreamPopUp) {
                livePlayerFragment.showOrHideLandscapeView(false);
            }
        }
    }
}
