package com.ralnoto.v380pro.fragments;

import android.content.res.Configuration;
import android.view.View;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.AIDetectionTagAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ScreenSwitchUtils;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;

/**
 * Replay tab for the device's SD card recordings; clicks, orientation and visibility changes are
 * only acted on while this tab is the selected one.
 */
public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private MediaPlayerActivity mActivity;

    private AIDetectionTagAdapter mAIDetectionTagAdapter;
    private int mBindStatus;
    private int mAiStatus;
    private int mAiDiscountType;
    /**
     * Refilled to 2 by the refresh button only when it has dropped to zero or below, so a refresh
     * never cuts short retries still pending.
     */
    private int mAiStatusRetryCount;
    private int mNormalPlanStatus;
    private int mAction;
    private boolean mIsExpandBottomLayout;
    private int mDoubleChannelMainWindowChn;

    private final RealThreeEyePlayContext mRealThreeEyePlayContext;
    private final RealFourEyePlayContext mRealFourEyePlayContext;

    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtil.d("ReplaySDCardFragment", "onHiddenChanged hidden = " + hidden + ", mAiDiscountType = " + mAiDiscountType + ", mAiStatus = " + mAiStatus);
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Stops the timezone search and collapses the name view as soon as the tab is hidden.
            cancelTimezoneSearch();
            binding.screenNameView.collapse(false);
        }

        // The AI tag list is refreshed only when the fragment becomes visible on the selected tab,
        // the AI alert service is supported, mAiStatus is not -1, the list is shown and
        // mAiDiscountType is non-zero.
        if (!hidden && mActivity.isReplaySDCardTabSelected() && GlobalConfiguration.sIsSupportAiAlertService && mAiStatus != -1 && binding.rvAiTag != null && binding.rvAiTag.getVisibility() == View.VISIBLE && mAIDetectionTagAdapter != null && mAiDiscountType != 0) {
            LogUtil.d("ReplaySDCardFragment", "onHiddenChanged need notifyDataSetChanged");
            // Posted to the list view so the refresh runs after the view's pending layout rather
            // than during this callback.
            binding.rvAiTag.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the adapter may be cleared between posting and
                    // running.
                    if (mAIDetectionTagAdapter != null) {
                        LogUtil.d("ReplaySDCardFragment_AiTag", "onHiddenChanged notifyDataSetChanged called");
                        mAIDetectionTagAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A fragment on an unselected tab ignores rotation so it does not change the activity's
        // full-screen state.
        if (mActivity.isReplaySDCardTabSelected()) {
            LogUtil.i("ReplaySDCardFragment", "onConfigurationChanged orientation = " + newConfig.orientation);
            // Any orientation other than landscape, including undefined, is handled as portrait.
            boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
            ScreenSwitchUtils.setFullScreen(mActivity, mActivity.originalOption, isLandscape);
            showOrientationView(!isLandscape);
        }
    }

    @Override
    public void onResume() {
        LogUtil.d("ReplaySDCardFragment", "onResume");
        super.onResume();
        doInOnResume();
    }

    @Override
    public void onPause() {
        LogUtil.d("ReplaySDCardFragment", "onPause");
        super.onPause();
        doInOnPause();
    }

    @Override
    public void onStop() {
        LogUtil.d("ReplaySDCardFragment", "onStop");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The timezone search is cancelled before the view is torn down.
        cancelTimezoneSearch();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        LogUtil.d("ReplaySDCardFragment", "onDestroy");
        doInOnDestroy();
        super.onDestroy();
    }


    /**
     * 在此设定需要点击的控件
     *
     * @return 控件id数组
     */
    @Override
    protected int[] bindClickId() {
        // An id listed here with no branch in onClicked only passes the click throttle and does
        // nothing.
        return new int[]{
                R.id.tv_go_to_record_no_sd_card, R.id.iv_play_center, R.id.iv_play, R.id.tv_reconnect
                , R.id.iv_play_speed, R.id.iv_pano_device_mode, R.id.iv_pano_device_play_mode, R.id.iv_screenshot_horizontal, R.id.iv_download_horizontal, R.id.iv_cancel_download_horizontal, R.id.iv_gun_ball_display_mode_full, R.id.iv_switch_full, R.id.iv_picture_ctrl_full, R.id.iv_play_mode_0, R.id.iv_play_mode_4, R.id.iv_fall_back, R.id.iv_voice_setting, R.id.iv_change_orientation
                , R.id.ll_cloud_tab, R.id.iv_expand, R.id.cl_previous_day_rec, R.id.cl_next_day_rec, R.id.ll_date_selection, R.id.tv_time_ruler_view_mode, R.id.tv_event_group_mode, R.id.cl_cloud_record_tips_layout, R.id.iv_close_cloud_record_tips, R.id.tv_refresh_rec_file
                , R.id.tv_screenshot, R.id.tv_download, R.id.tv_cancel_download, R.id.tv_download_setting, R.id.tv_recording_setting, R.id.tv_switch_screen, R.id.ll_play_speed_tips, R.id.tv_exit_private_mode, R.id.tv_go_to_record_device_offline, R.id.cl_bottom_expand_layout
                , R.id.cl_no_sd_card_support_cloud_player_layout, R.id.cl_no_sd_card_only_card_replay_player_layout, R.id.cl_no_rec_file_player_layout, R.id.cl_device_offline_player_layout
                , R.id.cl_no_sd_card_bottom_layout, R.id.cl_device_offline_bottom_layout, R.id.cv_rec_operation_bar_layout, R.id.ll_player_operation_bar_right
                , R.id.cl_player_operation_bar, R.id.cl_private_mode_player_layout, R.id.cl_private_mode_bottom_layout, R.id.cl_connect_timeout_player_layout, R.id.ll_recording
                , R.id.pag_recording_full, R.id.cl_device_status, R.id.tv_operate
                , R.id.tv_speed_1, R.id.tv_speed_2, R.id.tv_speed_4, R.id.tv_speed_8, R.id.tv_speed_16};
    }

    /**
     * 所有控件点击回调
     *
     * @param v 被点击的控件
     */
    @Override
    protected void onClicked(View v) {
        // Clicks closer than 300 ms apart are dropped for every bound control, including the speed
        // buttons.
        if (!CanClickUtil.isCanClick(300)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_play_center || id == R.id.iv_play || id == R.id.tv_reconnect) {
            // While the bottom layout is expanded, the play and reconnect buttons call
            // expandBottomLayout instead of playing or pausing.
            if (mIsExpandBottomLayout) {
                expandBottomLayout();
            } else {
                playOrPauseVideo();
            }
        } else if (id == R.id.iv_play_speed) {
            // Pending handler message 10315 is removed before the speed control changes.
            mBaseFragmentHandler.removeMessages(10315);
            changePlaySpeed();
        } else if (id == R.id.tv_speed_1) {
            realChangePlaySpeed(1.0f);
        } else if (id == R.id.tv_speed_2) {
            realChangePlaySpeed(2.0f);
        } else if (id == R.id.tv_speed_4) {
            realChangePlaySpeed(4.0f);
        } else if (id == R.id.tv_speed_8) {
            realChangePlaySpeed(8.0f);
        } else if (id == R.id.tv_speed_16) {
            realChangePlaySpeed(16.0f);
        } else if (id == R.id.iv_pano_device_mode) {
            extendedShowPlayerOperationBar();
            showModeSetting();
        } else if (id == R.id.iv_pano_device_play_mode) {
            extendedShowPlayerOperationBar();
            showPlayModeSetting();
        } else if (id == R.id.iv_play_mode_0) {
            extendedShowPlayerOperationBar();
            setDisplayMode0();
        } else if (id == R.id.iv_play_mode_4) {
            extendedShowPlayerOperationBar();
            setDisplayMode4();
        } else if (id == R.id.iv_fall_back) {
            extendedShowPlayerOperationBar();
            recFilePlayFallBack();
        } else if (id == R.id.iv_voice_setting) {
            extendedShowPlayerOperationBar();
            voiceSwitch();
        } else if (id == R.id.iv_change_orientation) {
            extendedShowPlayerOperationBar();
            mActivity.toggleScreen();
        } else if (id == R.id.ll_cloud_tab) {
            switchToCloudReplay(mAction);
        } else if (id == R.id.tv_go_to_record_no_sd_card || id == R.id.ll_play_speed_tips || id == R.id.cl_cloud_record_tips_layout || id == R.id.tv_go_to_record_device_offline) {
            // Parsed as (mBindStatus == 10 && mAction != 8) || 3-day plan, giving 9; e.g.
            // mBindStatus 10 with mAction 8 and no 3-day plan passes 8 through.
            switchToCloudReplay(mBindStatus == 10 && mAction != 8 || GlobalDefines.isBindPreRecordPlan3Day(mNormalPlanStatus) ? 9 : mAction);
        } else if (id == R.id.tv_exit_private_mode) {
            exitPrivateMode();
        } else if (id == R.id.iv_expand) {
            expandBottomLayout();
        } else if (id == R.id.cl_previous_day_rec) {
            searchPreviousDayRecFile();
        } else if (id == R.id.cl_next_day_rec) {
            searchNextDayRecFile();
        } else if (id == R.id.ll_date_selection) {
            showCalendarDialog();
        } else if (id == R.id.tv_time_ruler_view_mode) {
            switchToTimeRulerViewMode();
        } else if (id == R.id.tv_event_group_mode) {
            switchToEventGroupMode();
        } else if (id == R.id.iv_close_cloud_record_tips) {
            closeCloudRecordTips();
        } else if (id == R.id.tv_screenshot) {
            screenshot();
        } else if (id == R.id.iv_screenshot_horizontal) {
            extendedShowPlayerOperationBar();
            screenshot();
        } else if (id == R.id.ll_recording || id == R.id.pag_recording_full) {
            clickRecording();
        } else if (id == R.id.tv_download) {
            downloadRecFile();
        } else if (id == R.id.tv_cancel_download) {
            cancelDownloadRecFile();
        } else if (id == R.id.iv_cancel_download_horizontal) {
            extendedShowPlayerOperationBar();
            cancelDownloadRecFile();
        } else if (id == R.id.iv_download_horizontal) {
            extendedShowPlayerOperationBar();
            downloadRecFile();
        } else if (id == R.id.tv_refresh_rec_file) {
            LogUtil.d("ReplaySDCardFragment_AiTag", "onClicked 刷新 mAiStatusRetryCount = " + mAiStatusRetryCount);
            // A positive remaining count is kept; only zero or negative is reset to 2.
            if (mAiStatusRetryCount <= 0) {
                mAiStatusRetryCount = 2;
            }
            startGetRecDataNew(0);
        } else if (id == R.id.iv_gun_ball_display_mode_full) {
            extendedShowPlayerOperationBar();
            gunBallDisplayModeSetting();
        } else if (id == R.id.iv_switch_full) {
            extendedShowPlayerOperationBar();
            // Parsed as (handle present && four-lens splicing) || three-zoom four-scene device, so
            // the second test applies even with a null handle; the four-lens path is chosen before
            // the three-lens one.
            if (mLoginHandle != null && isRealFourCam(mLoginHandle.getVideoSplicing()) || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                mRealFourEyePlayContext.landscapeClickImageSwitchBtn(mDoubleChannelMainWindowChn);
            } else if (mLoginHandle != null && isRealThreeCam(mLoginHandle.getVideoSplicing())) {
                mRealThreeEyePlayContext.landscapeClickImageSwitchBtn(mDoubleChannelMainWindowChn);
            } else {
                imageSwitch();
            }
        } else if (id == R.id.iv_picture_ctrl_full) {
            extendedShowPlayerOperationBar();
            // Same branch order as the image switch, but the three-lens picture-in-picture call
            // takes no channel.
            if (mLoginHandle != null && isRealFourCam(mLoginHandle.getVideoSplicing()) || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                mRealFourEyePlayContext.landscapePicInPicEnableSwitch(mDoubleChannelMainWindowChn);
            } else if (mLoginHandle != null && isRealThreeCam(mLoginHandle.getVideoSplicing())) {
                mRealThreeEyePlayContext.landscapePicInPicEnableSwitch();
            } else {
                picInPicSetting();
            }
        } else if (id == R.id.tv_download_setting) {
            concentrateDownloadParamSetting(false, 0);
        } else if (id == R.id.tv_recording_setting) {
            concentrateRecordSetting();
        } else if (id == R.id.tv_switch_screen) {
            switchFourEyeScreen();
        } else if (id == R.id.tv_operate) {
            // The branch after this one matches container layouts that are bound only so they
            // consume taps, keeping clicks from reaching views beneath them.
            clickOperate();
        } else if (id == R.id.cl_bottom_expand_layout || id == R.id.cl_no_sd_card_support_cloud_player_layout || id == R.id.cl_no_sd_card_only_card_replay_player_layout || id == R.id.cl_no_rec_file_player_layout
                || id == R.id.cl_device_offline_player_layout || id == R.id.cl_no_sd_card_bottom_layout || id == R.id.cl_device_offline_bottom_layout || id == R.id.cv_rec_operation_bar_layout || id == R.id.ll_player_operation_bar_right
                || id == R.id.cl_player_operation_bar || id == R.id.cl_private_mode_player_layout || id == R.id.cl_private_mode_bottom_layout || id == R.id.cl_connect_timeout_player_layout || id == R.id.cl_device_status) {
            // 点击功能条拦截
        }
    }
}
