package com.ralnoto.v380pro.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.example.hyfisheyepano.HSDisplayViewContext;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.ui.FlowNotEnoughDialog;
import com.ralnoto.v380pro.ui.MoreFunctionDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.StreamSelectPopupWindow;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {

    /**
     * 当前页数
     */
    private int mCurrentPage;
    /**
     * 是否是多图模式
     */
    private boolean mIsMultiMode;
    /**
     * 是否是竖屏
     */
    private boolean mIsPortrait;
    private boolean mIsLanPassMode;
    private boolean mIsConnectedAP;
    private boolean mIsViewEnable;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;
    private int mDoubleChannelPicInPicPos;
    private int mDoubleChannelMainWindowChn;
    private boolean mIsOpenPicInPic;
    private boolean mIsMarkHD;
    StreamSelectPopupWindow mStreamSelectPopupWindow;
    private HideViewCountDownTimer mHideViewCountDownTimer;
    private HidePortraitViewCountDownTimer mHidePortraitViewCountDownTimer;
    private FlowNotEnoughDialog mFlowNotEnoughDialog;

    public HSMultiPlayer mMultiPlayer;
    /**
     * 登录句柄
     */
    LoginHandle mLoginHandle;
    /**
     * 设备信息
     */
    private DeviceInfo mDeviceInfo;
    private MoreFunctionDialog mMoreFunctionDialog;

    /**
     * Switches the screen to the landscape layout. It closes dialogs and the guide, hides the
     * portrait controls, shows the full-screen controls, recomputes the split-view mode for the GL
     * view and restarts the auto-hide timer.
     */
    private void showLandscapeView(boolean isFormConfigurationChanged) {
        LogUtil.d("MultiPlayActivity", "showLandscapeView() called with: isFormConfigurationChanged = [" + isFormConfigurationChanged + "]");
        if (mFlowNotEnoughDialog != null && mFlowNotEnoughDialog.isShowing()) {
            mFlowNotEnoughDialog.dismiss();
        }
        // Closing the guide on rotation also saves its flag as false.
        if (binding.noviceGuideView != null && binding.noviceGuideView.getVisibility() == View.VISIBLE) {
            binding.noviceGuideView.setVisibility(View.GONE);
            setStatusBarColor(R.color.color_title_ffffff);
            SPUtil.getAppSharePreferences(this).edit().putBoolean("IS_SHOW_GUIDE_VIEW_4G", false).apply();
        }

//		隐藏竖屏时的各种控件
        binding.rlCommonTopBar.setVisibility(View.GONE);
        binding.clVideoMultiControlMenu.setVisibility(View.INVISIBLE);
        binding.clBottomLayout.setVisibility(View.GONE);
        LogUtil.i("FACE_TEST", "run: gone 01");
        binding.ivThermalFace.setVisibility(View.GONE);
        if (GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
            binding.ivThermalFace.setImageResource(R.drawable.preview_fullscreen_img_identify);
        }
        showExpansionLayout(false, false);
        if (mMoreFunctionDialog != null && mMoreFunctionDialog.isShowing()) {
            mMoreFunctionDialog.dismiss();
        }

//		显示横屏时的控件
        binding.llTitleFull.setVisibility(View.VISIBLE);
        binding.clVideoBottomMenuFull.setVisibility(View.VISIBLE);
        showTemalDataSwicthFull(true);
        changeMoreMenuFull();
        binding.llRightMenuFull.setVisibility(View.VISIBLE);
        // The double-ball PTZ flag appears only in double mode with splicing type 5. It is never
        // hidden here.
        if (isDoubleMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
            binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
        }
        // If the width is already measured, set the margin now. A width of 0 means layout has not
        // run yet, so the same work is posted until after the view is measured. Example: a width
        // of 120 gives tvRecording an end margin of 190.
        if (binding.tvFitScreen.getWidth() > 0) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvRecording.getLayoutParams();
            layoutParams.setMarginEnd(binding.tvFitScreen.getWidth() + 70);
            binding.tvRecording.setLayoutParams(layoutParams);
        } else {
            binding.tvFitScreen.post(new Runnable() {
                @Override
                public void run() {
                    if (binding.tvRecording != null) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.tvRecording.getLayoutParams();
                        layoutParams.setMarginEnd(binding.tvFitScreen.getWidth() + 70);
                        binding.tvRecording.setLayoutParams(layoutParams);
                    }

                }
            });
        }

//		图像分割模式改变
        boolean isThreeCam = isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0);
        // Entering landscape through a configuration change always turns picture-in-picture back
        // on. A direct call keeps the current mIsOpenPicInPic.
        if (isFormConfigurationChanged) {
            mIsOpenPicInPic = true;
        }
        // A three-camera layout uses sub-view type 12 with picture-in-picture and 16 without. It
        // always takes channel 0 as the main window and leaves the fisheye view's fullscreen off.
        if (isThreeCam) {
            mDoubleChannelModeType = mIsOpenPicInPic ? 12 : 16;
            mDoubleChannelMainWindowChn = 0;
            HSDisplayViewContext.setFullScreen(false, 0);
        } else {
            // For display mode 2, type 2 means picture-in-picture and type 3 means no
            // picture-in-picture. Every other mode uses type 1.
            if (mDoubleChannelDisplayMode == 2) {
                mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
            } else {
                mDoubleChannelModeType = 1;
            }
            // Splicing type 3 puts channel 1 in the main window. Every other type, and a null
            // handle, uses channel 0.
            mDoubleChannelMainWindowChn = mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3 ? 1 : 0;
        }
        // The mode fields are stored even when there is no player or GL view yet. They reach the
        // view only when both exist.
        if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
            mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            mMultiPlayer.getGLFisheyeView().setPicInPicPosition(mDoubleChannelPicInPicPos);
        }

//		多画面时根据分屏模式更改 ibtYtFull 按钮的显示状态
        if (isDoubleMode()) {
            if (isThreeCam) {
                if (GlobalDefines.isSupportYT(mLoginHandle)) {
                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                } else {
                    binding.ibtYtFull.setVisibility(View.GONE);
                }
            } else if (mDoubleChannelDisplayMode == 2) {
                if (mIsOpenPicInPic) {
                    if (GlobalDefines.isSupportYT(mLoginHandle)) {
                        binding.ibtYtFull.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mLoginHandle != null) {
                        if (mLoginHandle.getVideoSplicing() == 3) {
                            if (mDoubleChannelMainWindowChn == 1) {
                                binding.ibtYtFull.setVisibility(View.GONE);
                            }
                        } else if (mLoginHandle.getVideoSplicing() == 5) {
                            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mDoubleChannelMainWindowChn == 0) {
                                binding.ibtYtFull.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        binding.ibtYtFull.setVisibility(View.GONE);
                    }
                }
            } else {
                if (GlobalDefines.isSupportYT(mLoginHandle)) {
                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                }
            }
        }


//		更改界面布局
        binding.linkageTouchView.setVisibility(View.GONE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clVideo.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        // The dimension ratio must be cleared. Otherwise it would still constrain the view that is
        // now MATCH_PARENT in both directions.
        layoutParams.dimensionRatio = "";
        binding.clVideo.setLayoutParams(layoutParams);

        // The timer object is reused. Cancelling before start means only one 5000 ms countdown,
        // ticking every 1000 ms, runs at a time.
        if (mHideViewCountDownTimer == null) {
            mHideViewCountDownTimer = new HideViewCountDownTimer(this, 5000L, 1000L);
        } else {
            mHideViewCountDownTimer.cancel();
        }
        mHideViewCountDownTimer.start();

        prepareShowVideoZoomScale(5000L, true, false);

        if (mStreamSelectPopupWindow != null) {
            mStreamSelectPopupWindow.dismiss();
        }
        binding.clZoomRouletteView.setVisibility(View.GONE);
        binding.llFocusZoomSmall.setVisibility(View.GONE);

        // The portrait hide timer is stopped so it cannot act on the views after the switch to
        // landscape.
        if (mHidePortraitViewCountDownTimer != null) {
            mHidePortraitViewCountDownTimer.cancel();
        }
    }

    private void changeMultiView(boolean mIsMultiMode) {
        LogUtil.d("MultiPlayActivity", "changeMultiView: " + mIsMultiMode);
        // The selected state is the inverse of multi mode. In multi mode the label shows the
        // single-screen text.
        binding.ibtChangeMulti.setSelected(!mIsMultiMode);
        binding.tvChangeMultiFull.setSelected(!mIsMultiMode);
        binding.tvChangeMultiFull.setText(getString(mIsMultiMode ? R.string.str_single_screen : R.string.str_multi_screen));
    }

    private void changeRecordingView(boolean isRecording) {
        LogUtil.d("MultiPlayActivity", "changeRecordingView: " + isRecording);
        binding.ibtRecordingFull.setSelected(isRecording);
        binding.btnRecording.setSelected(isRecording);
        // The button goes GONE and then VISIBLE, so it always ends visible whatever its state was
        // before.
        binding.ibtRecordingFull.setVisibility(View.GONE);
        binding.ibtRecordingFull.setVisibility(View.VISIBLE);
        changeBtnViewWhileRecording(!isRecording);
    }

    /**
     * Enables or disables the playback controls as a group. Intercom permission, audio support and
     * replay permission can still force their buttons off.
     */
    private void changeBtnViewWhileRecording(boolean isViewEnable) {
        LogUtil.d("MultiPlayActivity", "changeBtnViewWhileRecording: " + isViewEnable + " " + mIsViewEnable);
        mIsViewEnable = isViewEnable;
        IoTDevPermission ioTDevPermission = null;
        IoTDevAbility ioTDevAbility = null;
        // Permission and ability are read only for new-platform devices that have device info.
        // Otherwise both stay null and the later checks add no restriction.
        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && mDeviceInfo != null) {
            ioTDevPermission = new IoTDevPermission(mDeviceInfo.getPermission());
            ioTDevAbility = mDeviceInfo.getDevAbility();
        }
        // The multi-view toggle is left untouched when LAN pass mode and an AP connection are both
        // active. In double mode ibtChangeMulti always stays disabled.
        if (!mIsLanPassMode || !mIsConnectedAP) {
            if (isDoubleMode()) {
                binding.ibtChangeMulti.setEnabled(false);
            } else {
                binding.ibtChangeMulti.setEnabled(mIsViewEnable);
            }
            binding.tvChangeMultiFull.setEnabled(mIsViewEnable);
        }
        // Enabling goes through changePageText so the page buttons match the current page.
        // Disabling turns all four off.
        if (mIsViewEnable) {
            changePageText(mCurrentPage, getTotalPage(mIsMultiMode));
        } else {
            binding.ibtPrePage.setEnabled(mIsViewEnable);
            binding.ibtPrePageFull.setEnabled(mIsViewEnable);
            binding.ibtNextPage.setEnabled(mIsViewEnable);
            binding.ibtNextPageFull.setEnabled(mIsViewEnable);
        }
        binding.tvPageFull.setEnabled(mIsViewEnable);
        binding.tvThemalDataSwitch.setEnabled(mIsViewEnable);
        binding.ibtThermalDataSwitch.setEnabled(mIsViewEnable);
        // On enable, panoramic devices keep their stream buttons in their earlier state. Disabling
        // always turns them off.
        if (mIsViewEnable) {
            if (!GlobalDefines.isPanoramicDevice(mLoginHandle)) {
                binding.tvStream.setEnabled(true);
                binding.tvStreamFull.setEnabled(true);
            }
        } else {
            binding.tvStream.setEnabled(false);
            binding.tvStreamFull.setEnabled(false);
        }
        binding.ibtPlay.setEnabled(mIsViewEnable);
        binding.ibtPlayFull.setEnabled(mIsViewEnable);
        // Voice stays disabled when intercom-monitoring permission or audio support is missing,
        // even while the view is enabled.
        if ((ioTDevPermission != null && !ioTDevPermission.isHasIntercomMonitoring()) || (ioTDevAbility != null && !ioTDevAbility.isSupportAudio())) {
            binding.ibtVoice.setEnabled(false);
            binding.ibtVoiceFull.setEnabled(false);
        } else {
            binding.ibtVoice.setEnabled(mIsViewEnable);
            binding.ibtVoiceFull.setEnabled(mIsViewEnable);
        }
        binding.ibtIntercom.setEnabled(mIsViewEnable);
        binding.btnIntercomSmall.setEnabled(mIsViewEnable);
        binding.ibtIntercomFull.setEnabled(mIsViewEnable);
        binding.tvFocusSwitch.setEnabled(mIsViewEnable);
        binding.ibtFocusSwitchFull.setEnabled(mIsViewEnable);
        if (ioTDevPermission != null && !ioTDevPermission.isHasReplay()) {
            binding.btnReplay.setEnabled(false);
        } else {
            binding.btnReplay.setEnabled(mIsViewEnable);
        }
    }

    private void changeStreamView(boolean isHD) {
        LogUtil.d("MultiPlayActivity", "changeStreamView: " + isHD);
        String str_stream = getString(isHD ? R.string.str_HD : R.string.str_SD);
        binding.tvStream.setText(str_stream);
        binding.tvStreamFull.setText(str_stream);
    }

    /**
     * Stream 1 shows HD and is the only value that sets mIsMarkHD. Stream 2 shows auto, and any
     * other value shows SD.
     */
    final void changeStreamView(boolean isAgora, int stream) {
        LogUtil.d("MultiPlayActivity", "changeStreamView() called with: isAgora = [" + isAgora + "], stream = [" + stream + "]");
        String str_stream = getString(R.string.str_SD);
        mIsMarkHD = false;
        if (stream == 1) {
            str_stream = getString(R.string.str_HD);
            mIsMarkHD = true;
        } else if (stream == 2) {
            str_stream = getString(R.string.str_auto);
        }

        binding.tvStream.setText(str_stream);
        binding.tvStreamFull.setText(str_stream);
        binding.tvStream.setBackgroundResource(isAgora ? R.drawable.selector_btn_stream_agora_bg : R.drawable.selector_preview_btn_stream_bg);
        binding.tvStreamFull.setBackgroundResource(isAgora ? R.drawable.selector_btn_stream_agora_bg : R.drawable.selector_preview_btn_stream_bg);
    }

    private void changePlayView(boolean isPlay) {
        LogUtil.d("MultiPlayActivity", "changePlayView: " + isPlay);
        if (binding.ibtPlay != null) {
            binding.ibtPlay.setSelected(isPlay);
        }
        if (binding.ibtPlayFull != null) {
            binding.ibtPlayFull.setSelected(isPlay);
        }
    }

    private void changeVoiceView(boolean isVoice) {
        LogUtil.d("MultiPlayActivity", "changeVoiceView: " + isVoice);
        binding.ibtVoice.setSelected(isVoice);
        binding.ibtVoiceFull.setSelected(isVoice);
    }

    /**
     * Opening thermal data disables the other controls, and closing it enables them again.
     */
    private void changeThemalDataBtnView(boolean isThemalDataOpen) {
        binding.tvThemalDataSwitch.setSelected(isThemalDataOpen);
        binding.ibtThermalDataSwitch.setSelected(isThemalDataOpen);
        changViewEnableWhileShowThermalData(!isThemalDataOpen);
    }

    private void showTemalDataSwicthFull(boolean isVisibility) {
        if (GlobalDefines.isSupportThemalDataControl(mLoginHandle)) {
            if (isVisibility) {
                binding.ibtThermalDataSwitch.setVisibility(View.VISIBLE);
            } else {
                binding.ibtThermalDataSwitch.setVisibility(View.GONE);
            }
        }
    }

    private void changeIntercomView(boolean isIntercom) {
        LogUtil.d("MultiPlayActivity", "changeIntercomView: " + isIntercom);
        binding.ibtIntercom.setSelected(isIntercom);
        binding.btnIntercomSmall.setSelected(isIntercom);
        binding.ibtIntercomFull.setSelected(isIntercom);
        if (isIntercom) {
            LogUtil.d("MultiPlayActivity", "changeIntercomView: " + binding.ibtIntercom.getVisibility()
                    + " " + binding.btnIntercomSmall.getVisibility()
                    + " " + binding.ibtIntercomFull.getVisibility());
            // Only one portrait "speaking" label is shown. ibtIntercom takes precedence over
            // btnIntercomSmall.
            if (binding.ibtIntercom.getVisibility() == View.VISIBLE) {
                binding.tvSpeaking.setVisibility(View.VISIBLE);
            } else if (binding.btnIntercomSmall.getVisibility() == View.VISIBLE) {
                binding.tvSpeakingSmall.setVisibility(View.VISIBLE);
            }
            // The full-screen label appears only in landscape.
            if (!mIsPortrait && binding.ibtIntercomFull.getVisibility() == View.VISIBLE) {
                binding.tvSpeakingFull.setVisibility(View.VISIBLE);
            }
        } else {
            binding.tvSpeaking.setVisibility(View.GONE);
            binding.tvSpeakingSmall.setVisibility(View.GONE);
            binding.tvSpeakingFull.setVisibility(View.GONE);
        }
        // ibtIntercomFull always ends visible after this call.
        binding.ibtIntercomFull.setVisibility(View.GONE);
        binding.ibtIntercomFull.setVisibility(View.VISIBLE);
    }

    private void changeTitleByDevice() {
        LogUtil.d("MultiPlayActivity", "changeTitleByDevice: ");
        // Null device info leaves both titles unchanged.
        if (mDeviceInfo == null) {
            return;
        }
        String devName;
        // An empty or null name falls back to the numeric device ID.
        if (!TextUtils.isEmpty(mDeviceInfo.getStrName())) {
            devName = mDeviceInfo.getStrName();
        } else {
            devName = String.valueOf(mDeviceInfo.getnDevID());
        }
        binding.tvTextCommonTopBar.setText(devName);
        binding.tvFullTitle.setText(devName);
    }
}
