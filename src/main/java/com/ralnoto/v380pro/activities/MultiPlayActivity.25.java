package com.ralnoto.v380pro.activities;

import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.StarlightTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.widgets.StreamSelectPopupWindow;
import java.util.List;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;
    private HideViewCountDownTimer mHideViewCountDownTimer;
    private SettingFailToLoginDialog mInputPasswordDialog;
    LoginHandle mLoginHandle;
    public HSMultiPlayer mMultiPlayer;
    // 屏幕方向切换类
    private ScreenSwitchUtils mScreenSwitchUtils;
    int mSelectedWindowIndex;
    private ConfirmAndCancelDialog mShareDevicePasswordErrorDialog;
    StreamSelectPopupWindow mStreamSelectPopupWindow;
    private List<TextView> mTvCruisingList;
    private StarlightTipsDialog starlightTipsDialog;
    private boolean mIsPortrait;
    private boolean mIsMultiMode;
    private boolean mIsRecording;
    private boolean mIsScaleON;
    private boolean mIsScaleONForGunBall;
    private boolean mIsShowThemalData;
    private int mCameraMode;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelModeType;
    private boolean mIsOpenLinkageMode;
    private CommonBottomDialog certificationDialog;

    /**
     * Stops recording, cruising animations, the preview timer, the four sessions and the player,
     * in that order.
     */
    private void stopPlayAll() {
        LogUtil.d("MultiPlayActivity", "stopPlayAll() called");

        // 停止录像
        if (mIsRecording) {
            // Recording is stopped first, while the players are still running.
            stopRecord(false);
        }

        // 停止所有轮巡动画
        for (int i = 0; i < mTvCruisingList.size(); i++) {
            mTvCruisingList.get(i).setVisibility(View.GONE);
        }
        binding.lavCruising.setVisibility(View.GONE);
        binding.lavCruisingSmall.setVisibility(View.GONE);

        // 停止播放
        LogUtil.e("PlayTimer", "stopPlayAll call");
        previewTimerOperation(2, 0);
        // All four windows get a session update, whether or not they are playing.
        for (int i = 0; i < 4; i++) {
            // 更新Session
            getUpdateSessionThreadID(i, true);
        }
        if (mMultiPlayer != null) {
            mMultiPlayer.stopPlayAll();
        }
    }

    private void initScreenSwitch() {
        LogUtil.d("MultiPlayActivity", "initScreenSwitch: ");
        mScreenSwitchUtils = new ScreenSwitchUtils(this);
    }

    private void startScreenSwitch() {
        LogUtil.d("MultiPlayActivity", "startScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.start();
        }
    }

    private void resumeScreenSwitch() {
        LogUtil.d("MultiPlayActivity", "resumeScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.resume();
        }
    }

    private void stopScreenSwitch() {
        LogUtil.d("MultiPlayActivity", "stopScreenSwitch: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.stop();
        }
    }

    private void toggleScreen() {
        LogUtil.d("MultiPlayActivity", "toggleScreen: ");
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.toggleScreen();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d("MultiPlayActivity", "onConfigurationChanged: " + newConfig.orientation);
        // Any orientation other than landscape, including undefined, is treated as portrait.
        boolean isLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (mScreenSwitchUtils != null) {
            mScreenSwitchUtils.setFullScreen(isLand);
        }
        portrait(!isLand);
    }

    private void setFullScreen(boolean isFullScreen) {
        View decorView = getWindow().getDecorView();
        if (isFullScreen) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            // Sticky immersive mode lets a swipe show the bars briefly, and they hide again on
            // their own.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Only FLAG_FULLSCREEN is cleared. The window's other flags are kept.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            // setSystemUiVisibility replaces the whole flag set, so this single flag also clears
            // every immersive flag set for landscape.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            setWhiteStatusBat();
        }
    }

    /**
     * Lays out the screen for the given orientation and sets the scale, fullscreen and overlay
     * state to match it.
     */
    private void portrait(boolean isPortrait) {
        LogUtil.d("MultiPlayActivity", "portrait: " + isPortrait + " " + mIsScaleON);
        mIsPortrait = isPortrait;
        if (isPortrait) {
            // 计算竖屏播放界面布局
            showPortraitView();
            if (isDoubleMode()) {
                // A null login handle counts as splice mode 0.
                int videoSpliceMode = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
                // A three-camera splice stretches the image instead of turning scaling on.
                if (isThreeCam(videoSpliceMode)) {
                    HSDisplayViewContext.setDisplayImageStretch(true);
                } else {
                    setScaleON(true, true);
                }
            } else {
                setScaleON(true, true);
            }
        } else {
            // The starlight tips dialog is dismissed only when entering landscape.
            if (starlightTipsDialog != null && starlightTipsDialog.isShowing()) {
                starlightTipsDialog.dismiss();
            }
            //计算横屏播放界面布局
            showLandscapeView(true);
            // 进入横屏状态，恢复 缩放状态
            if (mIsShowThemalData) {
                setScaleON(true, false);
            } else if (isDoubleMode()) {
                setScaleON(mIsScaleONForGunBall, true);
            } else {
                setScaleON(mIsScaleON, true);
            }
        }
        if (certificationDialog != null) {
            certificationDialog.setLocation(this);
        }
        // The zoom labels are hidden on every orientation change and shown again later by
        // prepareShowVideoZoomScale.
        binding.tvVideoZoomScale.setVisibility(View.GONE);
        binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
        binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
        binding.tvVideoZoom.setVisibility(View.GONE);
        // Window fullscreen follows the orientation and is applied after the layout for that
        // orientation is set.
        setFullScreen(!isPortrait);
        initWeatherBallView(mSelectedWindowIndex);
        showAppropriatePrivateMode(mIsMultiMode, mIsPortrait);
        changeDoubleBallPtzFlagView();
    }

    private void showPortraitView() {
        LogUtil.d("MultiPlayActivity", "showPortraitView: ");
        binding.llTitleFull.setVisibility(View.GONE);
        binding.clVideoBottomMenuFull.setVisibility(View.GONE); // 低于视频控件
        binding.ibtThermalDataSwitch.setVisibility(View.GONE);
        binding.llRightMenuFull.setVisibility(View.GONE);
        binding.clFullZoomRoulette.setVisibility(View.GONE);
        binding.clYtFull.setVisibility(View.GONE); // 横屏模式左边控件
        showExpansionLayoutFull(false, false, true);
        binding.llBottomMoreMenuFull.setVisibility(View.GONE); // 横屏下方展开布局
        changeTvZoomView(45);

        binding.rlCommonTopBar.setVisibility(View.VISIBLE); // 通用Toolbar
        binding.clVideoMultiControlMenu.setVisibility(View.VISIBLE); // 低于视频控件
        binding.clBottomLayout.setVisibility(View.VISIBLE);

        //热成像 人脸识别
        if (GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
            LogUtil.i("FACE_TEST", "run: show 01");
            binding.ivThermalFace.setImageResource(R.drawable.preview_img_identify);
        }
        if (binding.tvRecording != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvRecording.getLayoutParams();
            // setMarginEnd takes pixels, so this is 20 px, not 20 dp.
            layoutParams.setMarginEnd(20);
            binding.tvRecording.setLayoutParams(layoutParams);
        }

        // The fisheye display mode is applied only when the camera type is not 0.
        if (mLoginHandle != null && mLoginHandle.getCamType() != 0) {
            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                mMultiPlayer.getGLFisheyeView().setMode(mLoginHandle.getDisplayMode());
            }
        }

        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            int videoSpliceMode = mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0;
            // Every return to portrait resets the sub-view type (10 for a three-camera splice,
            // else 0) and the main window channel to 0, then pushes both to the fisheye view.
            mDoubleChannelModeType = isThreeCam(videoSpliceMode) ? 10 : 0;
            mDoubleChannelMainWindowChn = 0;
            mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
        }

        // Shown only when linkage is supported, camera mode is 1 and linkage mode is open.
        // Otherwise it is hidden, so no state from landscape remains.
        if (mLoginHandle != null && GlobalDefines.isSupportLinkage(mLoginHandle.getLinkageCalibrate())
                && mCameraMode == 1 && mIsOpenLinkageMode) {
            binding.linkageTouchView.setVisibility(View.VISIBLE);
        } else {
            binding.linkageTouchView.setVisibility(View.GONE);
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clVideo.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = 0;
        // Width fills the parent and height is 0, so the "h," ratio derives the height from the
        // width. At 1080 px wide, double mode gives 1080 × 18 / 16 = 1215 px tall and single mode
        // gives 1080 px.
        layoutParams.dimensionRatio = isDoubleMode() ? "h,16:18" : "h,1:1";
        binding.clVideo.setLayoutParams(layoutParams);
        // 方框比列
        if (GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
            LogUtil.i("MultiPlayActivity", "run: showPortraitView -> 设置人脸框比列 ");
            ConstraintLayout.LayoutParams faceLayoutParams =
                    (ConstraintLayout.LayoutParams) binding.ivThermalFace.getLayoutParams();
            faceLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            faceLayoutParams.height = 0;
            // The face frame stays square whatever ratio the video area has.
            faceLayoutParams.dimensionRatio = "1:1";
            binding.ivThermalFace.setLayoutParams(faceLayoutParams);
        }

        //如果是从横屏切竖屏，需要取消原先的自动隐藏，并重新开始计时
        if (mHideViewCountDownTimer != null) {
            mHideViewCountDownTimer.cancel();
        }

        if (mInputPasswordDialog != null && mInputPasswordDialog.isVisible()) {
            mInputPasswordDialog.resetWidth();
        }

        if (mShareDevicePasswordErrorDialog != null && mShareDevicePasswordErrorDialog.isVisible()) {
            mShareDevicePasswordErrorDialog.resetWidth();
        }

        if (mStreamSelectPopupWindow != null) {
            mStreamSelectPopupWindow.dismiss();
        }

        // The timer is created once and reused. Cancelling before start restarts the full 5 s
        // countdown with 1 s ticks instead of running two countdowns.
        if (mHidePortraitViewCountDownTimer == null) {
            mHidePortraitViewCountDownTimer = new HidePortraitViewCountDownTimer(this,
                    5000L, 1000L);
        } else {
            mHidePortraitViewCountDownTimer.cancel();
        }
        mHidePortraitViewCountDownTimer.start();
        // Uses the same 5000 ms as the hide countdown.
        prepareShowVideoZoomScale(5000L, true, false);
    }
}
