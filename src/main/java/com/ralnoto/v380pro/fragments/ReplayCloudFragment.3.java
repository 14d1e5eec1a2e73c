package com.ralnoto.v380pro.fragments;

import android.view.View;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.playerState.realDoubleEye.RealDoubleEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realFourEye.RealFourEyePlayContext;
import com.ralnoto.v380pro.utils.playerState.realThreeEye.RealThreeEyePlayContext;
import java.util.Date;

/**
 * Cloud replay page of the media player. One click handler routes all taps by view id to the
 * matching play, download, edit or cloud service action.
 */
public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {

    /**
     * 设备信息
     */
    private DeviceInfo mDeviceInfo;

    /**
     * 待下载的文件
     */
    private UCloudRecFileInfo mUCloudRecFileInfo;
    /**
     * 是否扩展底部布局
     */
    private boolean mIsExpandBottomLayout;
    /**
     * 获取当前日期录像的日期
     */
    private Date mDate;
    /**
     * 当前选中的开始时间
     */
    private int mStartPeriod;
    /**
     * 当前选中的结束时间
     */
    private int mEndPeriod;



    /**
     * 双目画面模式 当前主窗口的通道
     */
    private int mDoubleChannelMainWindowChn;
    /**
     * 查询AI服务重试次数
     */
    private int mAiStatusRetryCount;
    /**
     * 查询云服务重试次数
     */
    private int mCloudServiceStatusRetryCount;

    private MediaPlayerActivity mActivity;

    private final RealDoubleEyePlayContext mRealDoubleEyePlayContext;

    private final RealThreeEyePlayContext mRealThreeEyePlayContext;

    private final RealFourEyePlayContext mRealFourEyePlayContext;

    @Override
    protected int[] bindClickId() {
        // Every id here needs a matching branch in onClicked. A bound id with no branch is
        // consumed by the click listener and does nothing. The container layouts at the end are
        // bound only so that their taps are swallowed by the empty branch and do not reach views
        // underneath.
        return new int[]{
                R.id.iv_play_center, R.id.iv_play, R.id.iv_play_speed, R.id.iv_pano_device_mode,
                R.id.iv_pano_device_play_mode, R.id.iv_share_rec_horizontal, R.id.iv_screenshot_horizontal,
                R.id.iv_download_horizontal, R.id.iv_cancel_download_horizontal, R.id.iv_gun_ball_display_mode_full,
                R.id.iv_switch_full, R.id.iv_picture_ctrl_full, R.id.iv_play_mode_0, R.id.iv_play_mode_4,
                R.id.iv_fall_back, R.id.iv_voice_setting, R.id.iv_change_orientation, R.id.ll_sd_card_tab,
                R.id.iv_expand, R.id.cl_previous_day_rec, R.id.cl_next_day_rec, R.id.ll_date_selection,
                R.id.tv_time_ruler_view_mode, R.id.tv_event_group_mode, R.id.tv_screenshot, R.id.tv_download,
                R.id.tv_cancel_download, R.id.tv_share, R.id.tv_delete_edit, R.id.tv_cancel, R.id.tv_delete,
                R.id.tv_refresh_rec_file, R.id.tv_activate_now, R.id.tv_one_click_enable, R.id.tv_bind_now,
                R.id.tv_refresh, R.id.tv_go_to_download_list, R.id.iv_download_list_close,
                R.id.cl_bottom_expand_layout, R.id.cl_no_rec_file_player_layout, R.id.cl_no_rec_file_bottom_layout,
                R.id.cl_not_yet_opened_player_layout, R.id.cl_cloud_record_bottom_layout,
                R.id.cl_check_status_failure_bottom_layout, R.id.cv_rec_operation_bar_layout,
                R.id.cv_rec_operation_bar_layout_edit, R.id.ll_player_operation_bar_right,
                R.id.cl_player_operation_bar, R.id.cl_leisure_player_layout,
                R.id.cl_check_status_failure_player_layout, R.id.ll_recording, R.id.pag_recording_full,
                R.id.cl_device_status, R.id.tv_operate, R.id.cl_bind_mini_plan_player_layout,
                R.id.ll_time_ruler_view_mode_layout_mini, R.id.tv_unlock, R.id.ll_unlock_official_plan_tips_layout,
                R.id.iv_close_cloud_replay_promotion, R.id.ll_play_speed_tips, R.id.tv_speed_05, R.id.tv_speed_1,
                R.id.tv_speed_2, R.id.tv_speed_4
        };
    }

    @Override
    protected void onClicked(View view) {
        // Every click first passes the shared throttle with an interval of 300; a rejected click
        // returns here, before any id is checked, so no branch below runs for it.
        if (!CanClickUtil.isCanClick(300)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_play_center || id == R.id.iv_play) {
            // While the bottom layout is expanded, both play buttons collapse it instead of
            // toggling playback. Play or pause then needs a second tap.
            if (mIsExpandBottomLayout) {
                expandBottomLayout();
            } else {
                playOrPauseVideo();
            }
        } else if (id == R.id.iv_play_speed) {
            // The operation bar is forced visible before message 10315 is removed and the speed
            // choice is shown.
            showOrHidePlayerOperationBar(true);
            mBaseFragmentHandler.removeMessages(10315);
            changePlaySpeed();
        } else if (id == R.id.tv_speed_05) {
            realChangePlaySpeed(0.5f);
        } else if (id == R.id.tv_speed_1) {
            realChangePlaySpeed(1f);
        } else if (id == R.id.tv_speed_2) {
            realChangePlaySpeed(2f);
        } else if (id == R.id.tv_speed_4) {
            realChangePlaySpeed(4f);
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
            mActivity.toggleScreen();
            extendedShowPlayerOperationBar();
        } else if (id == R.id.ll_sd_card_tab) {
            switchToCardReplay();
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
        } else if (id == R.id.tv_screenshot) {
            screenshot();
        } else if (id == R.id.iv_screenshot_horizontal) {
            extendedShowPlayerOperationBar();
            screenshot();
        } else if (id == R.id.ll_recording || id == R.id.pag_recording_full) {
            clickRecording();
        } else if (id == R.id.tv_download) {
            // The tab and horizontal download and cancel buttons act on the same file field. The
            // horizontal ones also extend the operation bar.
            downloadRecFile(mUCloudRecFileInfo);
        } else if (id == R.id.tv_cancel_download) {
            cancelDownloadRecFile(mUCloudRecFileInfo);
        } else if (id == R.id.iv_cancel_download_horizontal) {
            extendedShowPlayerOperationBar();
            cancelDownloadRecFile(mUCloudRecFileInfo);
        } else if (id == R.id.iv_download_horizontal) {
            extendedShowPlayerOperationBar();
            downloadRecFile(mUCloudRecFileInfo);
        } else if (id == R.id.tv_share) {
            shareRecFile();
        } else if (id == R.id.iv_share_rec_horizontal) {
            extendedShowPlayerOperationBar();
            shareRecFile();
        } else if (id == R.id.tv_delete_edit) {
            deleteEditMode();
        } else if (id == R.id.tv_cancel) {
            editMode();
        } else if (id == R.id.tv_delete) {
            showDeleteRecFileDialog();
        } else if (id == R.id.tv_refresh_rec_file) {
            LogUtil.d("ReplayCloudFragment_AiTag", "onClicked 刷新 mAiStatusRetryCount = " + mAiStatusRetryCount);
            // Refresh refills each retry budget to 2 only when it is used up (zero or below). A
            // count still positive is kept as is, so a refresh never lowers a running budget.
            // Either way the same date and period are queried again.
            if (mAiStatusRetryCount <= 0) {
                mAiStatusRetryCount = 2;
            }
            if (mCloudServiceStatusRetryCount <= 0) {
                mCloudServiceStatusRetryCount = 2;
            }
            startGetCurrentSelectedDayRecFile(mDate, mStartPeriod, mEndPeriod);
        } else if (id == R.id.iv_gun_ball_display_mode_full) {
            extendedShowPlayerOperationBar();
            gunBallDisplayModeSetting();
        } else if (id == R.id.iv_switch_full) {
            extendedShowPlayerOperationBar();
            // The first matching branch wins. The four-eye context also handles three-zoom
            // four-scene devices. The three-eye and double-eye contexts are only reached when the
            // four-eye test fails. Only the four-eye and three-eye contexts receive the main
            // window channel here.
            if (isRealFourCam() || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                mRealFourEyePlayContext.landscapeClickImageSwitchBtn(mDoubleChannelMainWindowChn);
            } else if (isRealThreeCam()) {
                mRealThreeEyePlayContext.landscapeClickImageSwitchBtn(mDoubleChannelMainWindowChn);
            } else if (isRealDoubleCam()) {
                mRealDoubleEyePlayContext.landscapeClickImageSwitchBtn();
            } else {
                imageSwitch();
            }
        }
        else if (id == R.id.iv_picture_ctrl_full) {
            extendedShowPlayerOperationBar();
            // Same order as the image switch branch above, but here only the four-eye context
            // receives the main window channel. The three-eye and double-eye contexts are called
            // without it.
            if (isRealFourCam() || GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo)) {
                mRealFourEyePlayContext.landscapePicInPicEnableSwitch(mDoubleChannelMainWindowChn);
            } else if (isRealThreeCam()) {
                mRealThreeEyePlayContext.landscapePicInPicEnableSwitch();
            } else if (isRealDoubleCam()) {
                mRealDoubleEyePlayContext.landscapePicInPicEnableSwitch();
            } else {
                picInPicSetting();
            }
        } else if (id == R.id.tv_activate_now || id == R.id.tv_one_click_enable) {
            openCloudService();
        } else if (id == R.id.tv_unlock) {
            goToUnlockVideo();
        } else if (id == R.id.tv_bind_now) {
            // Without device info, binding is requested with device id 0.
            mActivity.bindCloudService(mDeviceInfo != null ? mDeviceInfo.getnDevID() : 0);
        } else if (id == R.id.tv_refresh) {
            queryCloudServiceInfo(6);
        } else if (id == R.id.tv_go_to_download_list) {
            goToDownloadList();
        } else if (id == R.id.iv_download_list_close) {
            closeDownloadList();
        } else if (id == R.id.tv_operate) {
            clickOperate();
        } else if (id == R.id.ll_unlock_official_plan_tips_layout || id == R.id.ll_play_speed_tips) {
            goToUnlockOfficialPlan();
        } else if (id == R.id.iv_close_cloud_replay_promotion) {
            closeUnlockOfficialPlanPromotion();
        } else if (id == R.id.cl_bottom_expand_layout
                || id == R.id.cl_no_rec_file_player_layout
                || id == R.id.cl_no_rec_file_bottom_layout
                || id == R.id.cl_not_yet_opened_player_layout
                || id == R.id.cl_cloud_record_bottom_layout
                || id == R.id.cl_check_status_failure_bottom_layout
                || id == R.id.cv_rec_operation_bar_layout
                || id == R.id.cv_rec_operation_bar_layout_edit
                || id == R.id.ll_player_operation_bar_right
                || id == R.id.cl_player_operation_bar
                || id == R.id.cl_leisure_player_layout
                || id == R.id.cl_check_status_failure_player_layout
                || id == R.id.cl_bind_mini_plan_player_layout
                || id == R.id.ll_time_ruler_view_mode_layout_mini) {
            // 吞掉点击事件
        }
    }
}
