package com.ralnoto.v380pro.activities;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AnimationUtils;
import com.ralnoto.sdk.media.HSMultiPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.FocusZoomSmallAdapter;
import com.ralnoto.v380pro.databinding.ActivityMultiPlayBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

public class MultiPlayActivity extends BaseActivity<ActivityMultiPlayBinding> {
    private DeviceInfo mDeviceInfo;
    private Device4GCardInfo mDevice4GCardInfo;
    int mSelectedWindowIndex;
    LoginHandle mLoginHandle;
    public HSMultiPlayer mMultiPlayer;
    private HideViewCountDownTimer mHideViewCountDownTimer;
    private boolean mIsIntercom;
    private Runnable mHideZoomRouletteViewRunnable;
    private FocusZoomSmallAdapter mFocusZoomSmallAdapter;
    private int mCurrentExpansionControlMode;
    private boolean mIsMultiMode;
    private int mCameraMode;
    private boolean mIsOpenPicInPic;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;

    /**
     * Static, so the last known device zoom is shared by all instances of this screen. It starts
     * at 1f and seeds both zoom pickers when they open.
     */
    private static float mDeviceCurrentZoom = 1f;

    // Routes each clicked view id to its action.
    @Override
    protected void onClicked(View view) {
        // Returns early when CanClickUtil rejects the click for the 500 window, so a quick second
        // tap on any control below does nothing.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        final int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            doOnBackPressed(false);
        } else if (id == R.id.btn_right_common_top_bar) {
            // Old doorbell devices open the guide page. Everything else goes to the 4G recharge
            // path, even when mDevice4GCardInfo is null.
            if (mLoginHandle != null && GlobalDefines.isOldDoorBellDevice(mLoginHandle.getNewDeviceType())) {
                UserAgreementActivity.actionStart(this, OkHttpUtil.getTeachUrl("DgYw93M8", this), getResources().getString(R.string.add_device_guide_page_title), true, false, null);
            } else {
                goTo4GRecharge(mDevice4GCardInfo);
            }
        } else if (id == R.id.ibt_full_screen || id == R.id.tv_full_title) {
            toggleScreen();
        } else if (id == R.id.tv_fit_screen) {
            clickScaleON();
        } else if (id == R.id.ibt_change_multi || id == R.id.tv_change_multi_full) {
            clickChangeMulti();
        } else if (id == R.id.ibt_light_control_full) {
            clickLightControlFull();
        } else if (id == R.id.ibt_pre_page || id == R.id.ibt_pre_page_full) {
            clickSwitchPage(true, mIsMultiMode);
        } else if (id == R.id.ibt_next_page || id == R.id.ibt_next_page_full) {
            clickSwitchPage(false, mIsMultiMode);
        } else if (id == R.id.btn_screenshot || id == R.id.ibt_screenshot_full) {
            clickScreenshot();
        } else if (id == R.id.btn_recording || id == R.id.ibt_recording_full) {
            clickRecording();
        } else if (id == R.id.tv_stream || id == R.id.tv_stream_full) {
            clickChangeStream(view);
        } else if (id == R.id.ibt_play || id == R.id.ibt_play_full) {
            clickPlay(mSelectedWindowIndex);
        } else if (id == R.id.ibt_voice || id == R.id.ibt_voice_full) {
            clickVoice();
        } else if (id == R.id.tv_focus_switch || id == R.id.ibt_focus_switch_full) {
            clickFocusSwitch();
        } else if (id == R.id.btn_replay) {
            clickReplay(mDeviceInfo, mLoginHandle);
        } else if (id == R.id.btn_display_mode_full) {
            clickDisplayModeFull();
        } else if (id == R.id.btn_install_mode_full) {
            clickInstallModeFull();
        } else if (id == R.id.btn_invert_full) {
            clickInvert();
        } else if (id == R.id.btn_more) {
            clickMore();
        } else if (id == R.id.ibt_more_full) {
            clickMoreFull();
        } else if (id == R.id.ibt_expansion_control_unfold) {
            showExpansionLayout(false, true);
        } else if (id == R.id.iv_close_more_full) {
            showExpansionLayoutFull(false, true, true);
        } else if (id == R.id.tv_preset_delete) {
            clickDeletePreset(false);
        } else if (id == R.id.ibt_edit_preset) {
            clickEditPreset(false);
        } else if (id == R.id.tv_preset_cancel) {
            clickCancelEditPreset(false);
        } else if (id == R.id.btn_control_open) {
            // Control mode 1 sends the code to light control and mode 2 to night vision. With any
            // other mode these buttons do nothing. The codes 1001, 1002 and 1003 belong to the
            // open, close and auto buttons.
            if (mCurrentExpansionControlMode == 1) {
                clickLightControl(false, 1001);
            } else if (mCurrentExpansionControlMode == 2) {
                clickNightVisionControl(1001, 0);
            }
        } else if (id == R.id.tv_control_open_full) {
            // The full-screen open, close and auto buttons always go to light control, whatever
            // the mode is.
            clickLightControl(true, 1001);
        } else if (id == R.id.btn_control_close) {
            if (mCurrentExpansionControlMode == 1) {
                clickLightControl(false, 1002);
            } else if (mCurrentExpansionControlMode == 2) {
                clickNightVisionControl(1002, 0);
            }
        } else if (id == R.id.tv_control_close_full) {
            clickLightControl(true, 1002);
        } else if (id == R.id.btn_control_auto) {
            if (mCurrentExpansionControlMode == 1) {
                clickLightControl(false, 1003);
            } else if (mCurrentExpansionControlMode == 2) {
                clickNightVisionControl(1003, 0);
            }
        } else if (id == R.id.tv_control_auto_full) {
            clickLightControl(true, 1003);
        } else if (id == R.id.ibt_yt_full) {
            clickYtFull();
        } else if (id == R.id.ibt_yt_full_close) {
            clickYtCloseFull(true);
        } else if (id == R.id.iv_mobile_tracking) {//移动追踪设置
            clickMobileTrackingSet();
        } else if (id == R.id.iv_close_bottom_more_menu_full) {
            // Closing the full-screen bottom menu brings back the title, the right menu and the
            // bottom bar that it covered.
            binding.llBottomMoreMenuFull.setVisibility(View.GONE);
            changeTvZoomView(45);
            binding.llTitleFull.setVisibility(View.VISIBLE);
            changeMoreMenuFull();
            binding.llRightMenuFull.setVisibility(View.VISIBLE);
            binding.clVideoBottomMenuFull.setVisibility(View.VISIBLE);
            prepareShowVideoZoomScale(5000L, true, false);
            showTemalDataSwicthFull(true);
            // The double-ball PTZ marker returns only in double mode with splicing 5.
            if (isDoubleMode() && mLoginHandle != null && mLoginHandle.getVideoSplicing() == 5) {
                binding.llDoubleBallPtzFlag.setVisibility(View.VISIBLE);
            }
            // Cancel and then start restarts the auto-hide countdown from the beginning. This
            // happens only when a timer exists.
            if (mHideViewCountDownTimer != null) {
                mHideViewCountDownTimer.cancel();
                mHideViewCountDownTimer.start();
            }
        } else if (id == R.id.tv_themal_data_switch || id == R.id.ibt_thermal_data_switch) {//热数据开关
            clickThemalDataSwitch();
        } else if (id == R.id.tv_touch_alarm || id == R.id.ibt_touch_alarm_full) {//触摸报警开关
            clickTouchAlarm(true, mSelectedWindowIndex);
        } else if (id == R.id.tv_zoom) {//点击变焦
            clickZoom();
        } else if (id == R.id.ibt_zoom_full) {//点击变焦
            clickZoomControlFull();
        } else if (id == R.id.ll_double_zoom) {
            // The roulette animates in only when it is not already visible, so repeated taps do
            // not replay the animation.
            if (binding.clZoomRouletteView.getVisibility() != View.VISIBLE) {
                binding.zoomRouletteView.setCurrentMultiple(mDeviceCurrentZoom, false);
                binding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_zoom_roulette_in));
                binding.clZoomRouletteView.setVisibility(View.VISIBLE);
            }
            if (mFocusZoomSmallAdapter != null) {
                mFocusZoomSmallAdapter.setCurrentZoom(mDeviceCurrentZoom);
            }
            binding.llFocusZoomSmall.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_unfold_zoom_roulette_view) {//收起
            // The pending auto-hide is removed so it cannot act on the roulette after it is
            // collapsed by hand.
            if (mHideZoomRouletteViewRunnable != null) {
                mBaseActivityHandler.removeCallbacks(mHideZoomRouletteViewRunnable);
            }
            binding.clZoomRouletteView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_zoom_roulette_out));
            binding.clZoomRouletteView.setVisibility(View.GONE);
            binding.tvVideoZoom.setVisibility(View.GONE);
            binding.llFocusZoomSmall.setVisibility(View.GONE);
        } else if (id == R.id.btn_open_private_mode_full) {//开启私密模式
            // After private mode opens, the full-screen expansion layout is closed.
            openPrivateMode();
            showExpansionLayoutFull(false, false, true);
        } else if (id == R.id.btn_exit_private_mode) {//退出私密模式
            exitPrivateMode();
        } else if (id == R.id.ll_full_double_zoom) {
            enterFullZoomRoulette();
        } else if (id == R.id.ibt_unfold_full_zoom_roulette || id == R.id.cl_full_zoom_roulette) {
            exitFullZoomRoulette();
        } else if (id == R.id.ibt_picture_ctrl_full) {//画中画、双目模式切换
            // This guard runs before mIsOpenPicInPic is flipped. Without it the flag would change
            // while no sub view type reaches the player.
            if (!isDoubleMode() || mMultiPlayer == null || mMultiPlayer.getGLFisheyeView() == null) {
                return;
            }
            mIsOpenPicInPic = !mIsOpenPicInPic;
            // A null login handle counts as splicing 0 for the three-camera test.
            boolean threeCam = isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0);
            // Camera mode 3 keeps two pairs of types, 12 with 16 and 13 with 18. Turning
            // picture-in-picture on maps 16 to 12 and anything else to 13. Turning it off maps 12
            // to 16 and anything else to 18. For example, 18 goes to 13 and back to 18.
            if (mCameraMode == 3) {
                if (mIsOpenPicInPic) {
                    if (mDoubleChannelModeType == 16) {
                        mDoubleChannelModeType = 12;
                    } else {
                        mDoubleChannelModeType = 13;
                    }
                } else {
                    if (mDoubleChannelModeType == 12) {
                        mDoubleChannelModeType = 16;
                    } else {
                        mDoubleChannelModeType = 18;
                    }
                }
            } else {
                // Outside camera mode 3 only two types are used: 2 with picture-in-picture on, 3
                // with it off.
                mDoubleChannelModeType = !mIsOpenPicInPic ? 3 : 2;
            }
            mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            // With picture-in-picture on, the PTZ button is only ever shown here, never hidden,
            // and it needs isSupportYT. The zoom scale labels are always hidden.
            if (mIsOpenPicInPic) {
                //云台
                if (GlobalDefines.isSupportYT(mLoginHandle)) {
                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                }
                binding.llPortraitVideoZoomScale.setVisibility(View.GONE);
                binding.llLandscapeVideoZoomScale.setVisibility(View.GONE);
                binding.tvVideoZoomScale.setVisibility(View.GONE);
            } else {
                // With picture-in-picture off, the PTZ button follows the view the user is
                // steering. For three cameras it shows only for type 16. For splicing 3 it hides
                // when the main channel is 1. For splicing 5 it shows when supported. For other
                // splicing values it hides when the main channel is 0. With no login handle it is
                // hidden.
                if (threeCam) {
                    if (mDoubleChannelModeType == 16) {
                        //展示云台
                        if (GlobalDefines.isSupportYT(mLoginHandle)) {
                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        //关闭云台
                        binding.ibtYtFull.setVisibility(View.GONE);
                    }
                } else if (mLoginHandle != null) {
                    if (mLoginHandle.getVideoSplicing() == 3) {
                        if (mDoubleChannelMainWindowChn == 1) {//隐藏云台
                            binding.ibtYtFull.setVisibility(View.GONE);
                        } else {//显示云台
                            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (mLoginHandle.getVideoSplicing() == 5) {
                        if (GlobalDefines.isSupportYT(mLoginHandle)) {
                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mDoubleChannelMainWindowChn == 0) {//隐藏云台
                            binding.ibtYtFull.setVisibility(View.GONE);
                        } else {//显示云台
                            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    binding.ibtYtFull.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.ibt_switch_full) {//双目、画中画切换双目主摄像头
            if (!isDoubleMode() || mMultiPlayer == null || mMultiPlayer.getGLFisheyeView() == null) {
                return;
            }
            boolean threeCam = isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0);
            // For three cameras, the switch flips between the two types of the current pair: 12
            // and 13 with picture-in-picture on, 16 and 18 with it off. Otherwise it flips the
            // main window channel between 0 and 1.
            if (threeCam) {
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
                mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            } else {
                if (mDoubleChannelMainWindowChn == 0) {
                    mDoubleChannelMainWindowChn = 1;
                } else {
                    mDoubleChannelMainWindowChn = 0;
                }
                mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                // The chosen main channel is stored under key_double_channel_main_window_chn, and
                // only when preferences are available.
                SharedPreferences preferences = SPUtil.getAppSharePreferences(this);
                if (preferences != null) {
                    preferences.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                }
            }
            // These visibility rules match the picture-in-picture toggle above. Change both
            // together or the PTZ button will disagree between the two actions.
            if (mIsOpenPicInPic) {
                //云台
                if (GlobalDefines.isSupportYT(mLoginHandle)) {
                    binding.ibtYtFull.setVisibility(View.VISIBLE);
                }
            } else {
                if (threeCam) {
                    if (mDoubleChannelModeType == 16) {
                        if (GlobalDefines.isSupportYT(mLoginHandle)) {
                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        binding.ibtYtFull.setVisibility(View.GONE);
                    }
                } else if (mLoginHandle != null) {
                    if (mLoginHandle.getVideoSplicing() == 3) {
                        if (mDoubleChannelMainWindowChn == 1) {//隐藏云台
                            binding.ibtYtFull.setVisibility(View.GONE);
                        } else {//显示云台
                            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (mLoginHandle.getVideoSplicing() == 5) {
                        if (GlobalDefines.isSupportYT(mLoginHandle)) {
                            binding.ibtYtFull.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (mDoubleChannelMainWindowChn == 0) {//隐藏云台
                            binding.ibtYtFull.setVisibility(View.GONE);
                        } else {//显示云台
                            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                                binding.ibtYtFull.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    //云台
                    binding.ibtYtFull.setVisibility(View.GONE);
                }
            }
        } else if (id == R.id.tv_touch_alarm_small) {//开启关闭触摸报警
            clickTouchAlarm(true, mSelectedWindowIndex);
        } else if (id == R.id.tv_yt_small) {
            clickYtSmall();
        } else if (id == R.id.ibt_expansion_control_unfold_right) {
            showExpansionLayout(false, true);
        } else if (id == R.id.iv_integral) {
            goToIntegral(3);
        } else if (id == R.id.iv_integral_close) {
            closeIntegralEntrance();
        } else if (id == R.id.iv_integral_hide || id == R.id.iv_integral_hide_oversea) {
            showOrHideIntegralEntrance(true);
        } else if (id == R.id.btn_gun_ball_display_mode_full) {
            // Display mode 2 goes to 1, and any other value, including an unset 0, goes to 2. Both
            // paths reset the main channel to 1 for splicing 3 and to 0 otherwise.
            if (mDoubleChannelDisplayMode == 2) {
                mDoubleChannelDisplayMode = 1;
                // Mode 1 uses type 1 and hides the picture-in-picture and switch buttons.
                mDoubleChannelModeType = 1;
                mDoubleChannelMainWindowChn = mLoginHandle != null ? (mLoginHandle.getVideoSplicing() == 3 ? 1 : 0) : 0;
                binding.btnGunBallDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        R.drawable.selector_preview_btn_picture_ctrl_full, 0, 0);
                binding.btnGunBallDisplayModeFull.setText(R.string.pic_in_pic);
                binding.ibtPictureCtrlFull.setVisibility(View.GONE);
                binding.ibtSwitchFull.setVisibility(View.GONE);
            } else {
                mDoubleChannelDisplayMode = 2;
                // Mode 2 always starts with picture-in-picture on, using type 2.
                mIsOpenPicInPic = true;
                mDoubleChannelModeType = 2;
                mDoubleChannelMainWindowChn = mLoginHandle != null ? (mLoginHandle.getVideoSplicing() == 3 ? 1 : 0) : 0;
                binding.btnGunBallDisplayModeFull.setCompoundDrawablesRelativeWithIntrinsicBounds(0,
                        R.drawable.selector_btn_double_picture_full, 0, 0);
                binding.btnGunBallDisplayModeFull.setText(R.string.left_right_double_pic);
                binding.ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                binding.ibtSwitchFull.setVisibility(View.VISIBLE);
            }
            if (GlobalDefines.isSupportYT(mLoginHandle)) {
                binding.ibtYtFull.setVisibility(View.VISIBLE);
            }
            // The type and main channel are pushed to the view before resetZoomView, so the zoom
            // reset applies to the new layout.
            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                mMultiPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                mMultiPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                mMultiPlayer.getGLFisheyeView().resetZoomView();
            }
            changeSpeakingTipsFullLocation();
            // The display mode is stored under its own key, separate from the main channel key.
            SPUtil.getAppSharePreferences(this).edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
        } else if (id == R.id.tv_video_call) {
            // A video call starts only if the permission check passes, no intercom is running and
            // the selected window is playing.
            if (!checkPermissionForVideoCall()) return;
            if (mIsIntercom || !mMultiPlayer.isPlaying(mSelectedWindowIndex)) {
                return;
            }
            // Multi-window mode is left before playback stops. Zoom is reset and all streams are
            // stopped before VideoCallActivity opens.
            if (isMultiMode()) {
                clickChangeMulti();
            }
            if (mMultiPlayer != null && mMultiPlayer.getGLFisheyeView() != null) {
                mMultiPlayer.getGLFisheyeView().resetZoomView();
            }
            stopPlayAll();
            VideoCallActivity.actionStart(this, mDeviceInfo, false, null, mLoginHandle);
        }
    }

}
