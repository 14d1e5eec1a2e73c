package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Player screen for panoramic devices. It switches between live view and recording playback,
 * whether from the SD card or the cloud, and between vertical and horizontal layouts.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements SeekBar.OnSeekBarChangeListener, View.OnTouchListener {
    private DeviceInfo mDeviceInfo;
    private boolean mIsRecordMode;
    private boolean mIsVideoClickable;

    /**
     * Static, so one downloader is shared by all instances of this activity. It may be null, which
     * is why every use is guarded with a null check.
     */
    public static HSFileDownloader mRecFileDownloader;
    private int mDLFileListPosition;
    private HidePlayImgTimeCount mCountDownTimer;
    private RecordPlayBackListAdapter mRecordAdapter;
    private boolean mBoud;

    /**
     * Each light control has a vertical and a horizontal variant. The popup anchor view is passed
     * together with the matching value.
     */
    enum PopupType {
        SENSITIVITY_VERTICAL,
        IMAGE_VERTICAL,
        LIGHT_VERTICAL,
        SENSITIVITY_HORIZONTAL,
        IMAGE_HORIZONTAL,
        LIGHT_HORIZONTAL
    }

    /**
     * All click ids go through one chain. A view id not listed here is ignored.
     */
    @Override
    protected void onClicked(View view) {
        // While the speaking indicator is visible, every click on this screen is dropped,
        // including back, so no mode change can start during a talk session.
        if (binding.tvSpeaking.getVisibility() == View.VISIBLE) {
            return;

        }
        int id = view.getId();
        if (id == R.id.tv_open_ucloud) {
            // Customized builds open HomePageActivity at index 1 instead of fetching the service
            // info link.
            if (GlobalConfiguration.sIsCustomized) {
                Intent intent = new Intent(this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                startActivity(intent);
            } else {
                getServiceInfoLink();
            }
        } else if (id == R.id.btn_left_common_top_bar) {
            back();
        } else if (id == R.id.btn_right_common_top_bar) {
            // nothing to do
        } else if (id == R.id.ll_vertical_play_screenshot) {
            screenshot();
        } else if (id == R.id.ll_vertical_play_voice) {
            voiceToggle();
        } else if (id == R.id.ll_vertical_play_view_playback) {
            showVerticalPlaybackView();
        } else if (id == R.id.ll_vertical_play_playmode) {
            showPlayModeSetting(binding.llVerticalPlayPlaymode);
        } else if (id == R.id.ll_vertical_play_mode) {
            showModeSetting(binding.llVerticalPlayMode);
        } else if (id == R.id.iv_horizontal_playback_time_axis_voice || id == R.id.iv_horizontal_playback_voice || id == R.id.iv_vertical_playback_voice) {
            voiceToggle();
        } else if (id == R.id.iv_vertical_playback_download) {
            downloadPlaybackFile();
        } else if (id == R.id.iv_horizontal_playback_time_axis_screenshot || id == R.id.iv_horizontal_playback_screenshot || id == R.id.iv_vertical_playback_screenshot) {
            screenshot();
        } else if (id == R.id.iv_vertical_playback_playmode) {
            showPlayModeSetting(binding.ivVerticalPlaybackPlaymode);
        } else if (id == R.id.iv_vertical_playback_mode) {
            showModeSetting(binding.ivVerticalPlaybackMode);
        } else if (id == R.id.ll_vertical_play_view_horizontal) {
            toggleScreen();
        } else if (id == R.id.iv_vertical_playback_view_horizontal) {
            // Unlike the other screen-toggle buttons, this one toggles only when
            // CanClickUtil.isCanClick() returns true.
            if (CanClickUtil.isCanClick()) {
                toggleScreen();
            }
        } else if (id == R.id.iv_playback_horizontal_to_vertical) {
            toggleScreen();
        } else if (id == R.id.iv_playback_time_axis_horizontal_to_vertical) {
            toggleScreen();
        } else if (id == R.id.ll_vertical_playback_sdcard) {
            // An active recording download must be confirmed away before the view changes. Cancel
            // leaves the download running and changes nothing.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopDownLoadRec(mDLFileListPosition);
                        clickTFCardListener();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            } else {
                clickTFCardListener();
            }
        } else if (id == R.id.ll_vertical_playback_cloud) {
            // mDeviceInfo is dereferenced without a null check, so it must be set before any cloud
            // button can be clicked.
            LogUtil.i("PanoPlayerActivity", "run: click cloud deviceModel = " + mDeviceInfo.getDeviceModel() + ", sIsOversea = " + GlobalConfiguration.sIsOversea);
            // Cloud playback is refused only when three things hold: the device is a 4G model or
            // has this model string, the build is not the overseas one, and the account is
            // domestic. It returns before the layouts below are touched.
            if ((GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel())
                    || "HsXMPlCD".equals(mDeviceInfo.getModel()))
                    && !GlobalConfiguration.sIsOversea
                    && GlobalDefines.isDomesticAccount()) {
                showNotSupportCloudServiceLayout();
                return;
            }
            // The three cloud prompt layouts are hidden first, so a stale prompt is not shown
            // while the bind check runs.
            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
            binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);

            startCheckCloudBind();

        } else if (id == R.id.ll_vertical_playback_back_to_play_view) {
            // The whole return-to-live path is gated by CanClickUtil.isCanClick(), confirm dialog
            // included.
            if (CanClickUtil.isCanClick()) {
                // If a download is running, the confirm callback does the whole switch back to
                // live view and this path returns. The code below runs only when no confirmation
                // was needed.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // The record mode flag is cleared first, then the download is stopped
                            // before live play restarts.
                            mIsRecordMode = false;
                            stopDownLoadRec(mDLFileListPosition);
                            if (mCountDownTimer != null) {
                                mCountDownTimer.cancel();
                            }
                            if (mRecordAdapter != null) {
                                mRecordAdapter.resetSelectedPosition();
                            }
                            binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                            binding.timerulerviewVertical.setVisibility(View.GONE);
                            showVerticalPlayView();
                            // Playback is stopped before live play starts, and the record-file
                            // search thread is stopped after it.
                            stopPlayBack();
                            startPlay();
                            stopRecFileSearcherThread();
                            startScreenSwitch();
                            binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
                            // Video taps are re-enabled only once the screen is back in live view.
                            mIsVideoClickable = true;
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
                    return;
                }
                mIsRecordMode = false;
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                if (mRecordAdapter != null) {
                    mRecordAdapter.resetSelectedPosition();
                }
                binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {//停止下载
                    stopDownLoadRec(mDLFileListPosition);
                }
                showVerticalPlayView();
                stopPlayBack();
                startPlay();
                stopRecFileSearcherThread();
                stopGetCloudServiceInfo();//停止获取云录像相关信息
                startScreenSwitch();

                binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
                mIsVideoClickable = true;
            }
        } else if (id == R.id.iv_vertical_sensitivity_control) {
            showLightParamSetting(binding.ivVerticalSensitivityControl, PopupType.SENSITIVITY_VERTICAL);
        } else if (id == R.id.iv_vertical_image_control) {
            showLightParamSetting(binding.ivVerticalImageControl, PopupType.IMAGE_VERTICAL);
        } else if (id == R.id.iv_vertical_light_control) {
            showLightParamSetting(binding.ivVerticalLightControl, PopupType.LIGHT_VERTICAL);
        } else if (id == R.id.iv_horizontal_play_view_vertical) {
            toggleScreen();
        } else if (id == R.id.iv_horizontal_sensitivity_control) {
            showLightParamSetting(binding.ivHorizontalSensitivityControl, PopupType.SENSITIVITY_HORIZONTAL);
        } else if (id == R.id.iv_horizontal_image_control) {
            showLightParamSetting(binding.ivHorizontalImageControl, PopupType.IMAGE_HORIZONTAL);
        } else if (id == R.id.iv_horizontal_light_control) {
            showLightParamSetting(binding.ivHorizontalLightControl, PopupType.LIGHT_HORIZONTAL);
        } else if (id == R.id.iv_horizontal_play_voice) {
            voiceToggle();
        } else if (id == R.id.iv_horizontal_play_screenshot) {
            screenshot();
        } else if (id == R.id.iv_vertical_restart_play) {// 暂停恢复播放
            PlayOrPauseVideoCtrl();
        } else if (id == R.id.iv_horizontal_stop_play_back || id == R.id.iv_horizontal_time_axis_stop_play_back) {
            showPlayOrPausePlaybackUI();
        } else if (id == R.id.ll_record_date) {
            // Opening the calendar shows it and hides both the bottom playback bar and the time
            // ruler. This happens after confirmation if a download is active.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopDownLoadRec(mDLFileListPosition);
                        binding.llRecordCalendar.setVisibility(View.VISIBLE);
                        binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                        binding.timerulerviewVertical.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            } else {
                binding.llRecordCalendar.setVisibility(View.VISIBLE);
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_last_month) {
            binding.calendarPanoPlayer.toLastPager();
        } else if (id == R.id.iv_next_month) {
            binding.calendarPanoPlayer.toNextPager();
        } else if (id == R.id.iv_last_year) {
            binding.calendarPanoPlayer.toLastYear();
        } else if (id == R.id.iv_next_year) {
            binding.calendarPanoPlayer.toNextYear();
        } else if (id == R.id.iv_return_from_calendar) {
            showReturnFormCalendarListener();
        } else if (id == R.id.ll_record_event_aggregate_mode) {
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopDownLoadRec(mDLFileListPosition);
                        showTimeAxisModeViewListener();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            } else {
                showTimeAxisModeViewListener();
            }
        } else if (id == R.id.ll_record_time_axis_mode) {
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopDownLoadRec(mDLFileListPosition);
                        showEventAggregateModeViewListener();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            } else {
                showEventAggregateModeViewListener();
            }
        } else if (id == R.id.ll_select_hour) {
            // Hour selection also waits for any running download to be confirmed and stopped.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        stopDownLoadRec(mDLFileListPosition);
                        showSelectHourDialog();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
            } else {
                showSelectHourDialog();
            }
        } else if (id == R.id.btn_open_cloud_service) {// 开通云服务
            startGetH5PayLink();
        } else if (id == R.id.btn_subscribe_ucloud || id == R.id.cl_normal_player_subscribe_cloud_service_layout) {// 订阅云服务
            // sFromEnter is set before the intent is built and logged with the same value.
            GlobalDefines.sFromEnter = 9;
            LogUtil.i("CloudClicked", "run: 全景设备回放，点击开通 -> sFromEnter = " + GlobalDefines.sFromEnter);
            Intent intent = new Intent(this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            intent.putExtra("show_index", 1);
            startActivity(intent);
            finish();
        } else if (id == R.id.tv_subscribe_other_cloud_service) {// 订阅更多云服务
            Intent intent = new Intent(PanoPlayerActivity.this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            intent.putExtra("show_index", 1);
            // This branch alone also sets GlobalDefines.sIsCloud before opening the subscribe tab.
            // The static flags are set before startActivity.
            GlobalDefines.sIsCloud = true;
            startActivity(intent);
            finish();
        } else if (id == R.id.iv_subscribe_other_cloud_service) {
            showCloudServiceIntroduce();
        } else if (id == R.id.btn_enter_ucloud) {// 进入ucloud,订阅云服务
            // When mBoud is set, this opens the cloud catalog for this device. Otherwise it opens
            // the subscribe page and also finishes MultiPlayActivity.
            if (mBoud) {
                UCloudRecCatalogActivity.actionStart(this, 2, mDeviceInfo.getnDevID());
                finish();
            } else {
                // 跳转到订阅云服务页面
                Intent intent = new Intent(this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                startActivity(intent);
                finish();
                ActivityManager.getActivityManager().finishActivity(MultiPlayActivity.class.getName());
            }
        } else if (id == R.id.tv_refresh_cloud_service) {
            // Visible cloud layouts are hidden before the status is requested again, so only the
            // refreshed result shows.
            if (binding.llSubscribeCloudServiceGuide.getVisibility() == View.VISIBLE) {
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            }
            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
            }
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }
            getUserCloudServcieStatus(mDeviceInfo.getnDevID());
        }
    }

    /**
     * Screen switching is started and then resumed on every start. It is stopped in onStop, so the
     * two stay paired across visibility changes.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startScreenSwitch();
        resumeScreenSwitch();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopScreenSwitch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        doInOnResume();
    }
}
