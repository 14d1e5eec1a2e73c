package com.ralnoto.v380pro.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.ui.ConcentrateFrameSettingDialog;
import com.ralnoto.v380pro.ui.PlaybackPlayModePopupWindow;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

/**
 * Player screen for live view and record playback of one device. It receives playback callbacks,
 * touch events and seek bar changes.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so a download started here belongs to the class rather than to one activity
     * instance.
     */
    public static HSFileDownloader mRecFileDownloader = null;
    private HidePlayImgTimeCount mCountDownTimer;
    private DeviceInfo mDeviceInfo;
    private boolean mIsReplaying;
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mPanoPlayer;
    private RecSegment mRecSegment;
    private long mRecStartTime;
    private RecordPlayBackListAdapter mRecordAdapter;
    private boolean mIsVideoClickable = false;
    private boolean mIsRecordMode;
    private int mDLFileListPosition;
    private boolean mIsOpenPicInPic;
    private int mDoubleChannelMainWindowChn;
    private int mDoubleChannelDisplayMode;
    private int mDoubleChannelModeType;
    private boolean mIsBottomViewExpand;
    private int mConcentrateDownloadDefaultFrames;
    private int mConcentrateDownloadCurrentFrames;
    private TIME_RULER_PLAY_MODE mTimeRulerPlayMode;
    private boolean mEnlarge;
    private boolean mBoud;

    /**
     * Which records the time ruler plays: miniature or alarm.
     */
    private enum TIME_RULER_PLAY_MODE {
        PLAY_MODE_MINIATURE,
        PLAY_MODE_ALARM
    }

    // Dispatches clicks of the live, playback, calendar and cloud service controls.
    @Override
    protected void onClicked(View view) {
        LogUtil.i("NormalPlayerActivity", "view.getId() = " + view.getId());
        // While the talk indicator is showing, every click is dropped, including the back button
        // in the top bar.
        if (binding.tvSpeaking.getVisibility() == View.VISIBLE) {
            return;
        }
        // Customized builds go straight to the home page at index 1; all others request the
        // service link.
        if (view.getId() == R.id.tv_open_ucloud) {
            if (GlobalConfiguration.sIsCustomized) {
                Intent subscribeIntent = new Intent(NormalPlayerActivity.this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                subscribeIntent.putExtra("show_index", 1);
                startActivity(subscribeIntent);
            } else {
                getServiceInfoLink();
            }
        } else if (view.getId() == R.id.btn_left_common_top_bar) {
            back();
        } else if (view.getId() == R.id.btn_right_common_top_bar) {
        } else if (view.getId() == R.id.iv_vertical_sensitivity_control) {
            showLightParamSetting(binding.ivVerticalSensitivityControl, PanoPlayerActivity.PopupType.SENSITIVITY_VERTICAL);
        } else if (view.getId() == R.id.iv_vertical_image_control) {
            showLightParamSetting(binding.ivVerticalImageControl, PanoPlayerActivity.PopupType.IMAGE_VERTICAL);
        } else if (view.getId() == R.id.iv_vertical_light_control) {
            showLightParamSetting(binding.ivVerticalLightControl, PanoPlayerActivity.PopupType.LIGHT_VERTICAL);
        } else if (view.getId() == R.id.iv_vertical_play_voice) {
            voiceToggle();
        } else if (view.getId() == R.id.fl_vertical_play_definition) {
            definitionToggle();
        } else if (view.getId() == R.id.iv_vertical_play_upside_down) {
            upsideDownToggle();
        } else if (view.getId() == R.id.iv_vertical_play_view_horizontal) {
            toggleScreen();
        } else if (view.getId() == R.id.ll_vertical_play_screenshot) {
            screenshot();
        } else if (view.getId() == R.id.ll_vertical_play_record) {
            record();
        } else if (view.getId() == R.id.ll_vertical_play_view_playback) {
            showVerticalPlaybackView();
        } else if (view.getId() == R.id.ll_vertical_play_yzw) {
            showYzwKswSetting();
        } else if (view.getId() == R.id.tv_cam_switch || view.getId() == R.id.iv_horizontal_cam_switch) {
            // Toggles the zoom of the picture
            if (mPanoPlayer != null) {
                // mEnlarge flips before the zoom action is sent. An enlarged picture is sent
                // (false, true, 1), and otherwise (true, false, 1). Without a player, neither the
                // flag nor the zoom changes.
                if (mEnlarge) {
                    mEnlarge = false;
                    mPanoPlayer.SendZoomAction(false, true, 1);
                } else {
                    mEnlarge = true;
                    mPanoPlayer.SendZoomAction(true, false, 1);
                }
            }
        } else if (view.getId() == R.id.iv_horizontal_play_screenshot) {
            screenshot();
        } else if (view.getId() == R.id.iv_horizontal_play_record) {
            record();
        } else if (view.getId() == R.id.tv_horizontal_play_definition) {
            definitionToggle();
        } else if (view.getId() == R.id.iv_horizontal_play_voice) {
            voiceToggle();
        } else if (view.getId() == R.id.iv_horizontal_play_view_vertical) {
            toggleScreen();
        } else if (view.getId() == R.id.iv_horizontal_play_yzw) {
            showYzwKswSetting();
        } else if (view.getId() == R.id.iv_horizontal_sensitivity_control) {
            showLightParamSetting(binding.ivHorizontalSensitivityControl, PanoPlayerActivity.PopupType.SENSITIVITY_HORIZONTAL);
        } else if (view.getId() == R.id.iv_horizontal_image_control) {
            showLightParamSetting(binding.ivHorizontalImageControl, PanoPlayerActivity.PopupType.IMAGE_HORIZONTAL);
        } else if (view.getId() == R.id.iv_horizontal_light_control) {
            showLightParamSetting(binding.ivHorizontalLightControl, PanoPlayerActivity.PopupType.LIGHT_HORIZONTAL);
        } else if (view.getId() == R.id.iv_horizontal_stop_play_back || view.getId() == R.id.iv_horizontal_time_axis_stop_play_back) {
            showPlayOrPausePlaybackUI();
        } else if (view.getId() == R.id.ll_vertical_playback_back_to_play_view) {
            // The tap proceeds only when CanClickUtil.isCanClick() allows it; otherwise nothing
            // changes.
            if (!CanClickUtil.isCanClick()) {
                return;
            }
            // A running record download has to be cancelled before going back to live view
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(
                        false,
                        true,
                        true,
                        null,
                        getString(R.string.str_rec_file_cancel),
                        true,
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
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
                                stopPlayBack();
                                startPlay();
                                stopRecFileSearcherThread();
                                startScreenSwitch();
                                binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
                                mIsVideoClickable = true;
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }
                );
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
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                stopDownLoadRec(mDLFileListPosition);
            }
            showVerticalPlayView();
            LogUtil.w("Test_X", "ll_vertical_playback_back_to_play_view stopPlayBack");
            stopGetCloudServiceInfo();
            // Playback is stopped before live play restarts. The record search thread is then
            // stopped and screen switching resumed, in that order, and the same order is used in
            // the confirm branch above.
            stopPlayBack();
            startPlay();
            stopRecFileSearcherThread();
            startScreenSwitch();
            binding.ivVerticalPlaybackViewHorizontal.setClickable(true);
            mIsVideoClickable = true;
        } else if (view.getId() == R.id.iv_horizontal_playback_time_axis_voice
                || view.getId() == R.id.iv_horizontal_playback_voice
                || view.getId() == R.id.iv_vertical_playback_voice
                || view.getId() == R.id.iv_ucloud_rec_audio_vertical) {
            voiceToggle();
        } else if (view.getId() == R.id.iv_horizontal_playback_screenshot
                || view.getId() == R.id.iv_horizontal_playback_time_axis_screenshot
                || view.getId() == R.id.iv_vertical_playback_screenshot
                || view.getId() == R.id.iv_ucloud_rec_shcreenshot_vertical) {
            screenshot();
        } else if (view.getId() == R.id.iv_vertical_playback_download || view.getId() == R.id.iv_ucloud_rec_download_vertical) {
            downloadPlaybackFile();
        } else if (view.getId() == R.id.ll_record_date) {
            // Opening the calendar also requires stopping a running download first. Cancel keeps
            // the download going and the view unchanged.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(
                        false,
                        true,
                        true,
                        null,
                        getString(R.string.str_rec_file_cancel),
                        true,
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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
                        }
                );
            } else {
                binding.llRecordCalendar.setVisibility(View.VISIBLE);
                binding.llVerticalBottomPlayback.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
            }
        } else if (view.getId() == R.id.iv_return_from_calendar) {
            showReturnFormCalendarListener();
        } else if (view.getId() == R.id.iv_last_month) {
            binding.calendarNormalPlayer.toLastPager();
        } else if (view.getId() == R.id.iv_next_month) {
            binding.calendarNormalPlayer.toNextPager();
        } else if (view.getId() == R.id.ll_record_event_aggregate_mode) {
            // Switching to the time axis view asks before stopping a running download, the same as
            // the calendar.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(
                        false,
                        true,
                        true,
                        null,
                        getString(R.string.str_rec_file_cancel),
                        true,
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                stopDownLoadRec(mDLFileListPosition);
                                showTimeAxisModeViewListener();
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }
                );
            } else {
                showTimeAxisModeViewListener();
            }
        } else if (view.getId() == R.id.ll_record_time_axis_mode) {
            // Switching to the event aggregate view asks before stopping a running download as
            // well.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(
                        false,
                        true,
                        true,
                        null,
                        getString(R.string.str_rec_file_cancel),
                        true,
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                stopDownLoadRec(mDLFileListPosition);
                                showEventAggregateModeViewListener();
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }
                );
            } else {
                showEventAggregateModeViewListener();
            }
        } else if (view.getId() == R.id.ll_vertical_playback_sdcard) {
            clickTFCardListener();
        } else if (view.getId() == R.id.ll_vertical_playback_cloud) {
            LogUtil.i("NormalPlayerActivity", "run: click cloud deviceModel = " + mDeviceInfo.getDeviceModel() + ", sIsOversea = " + GlobalConfiguration.sIsOversea);
            // 4G devices of domestic accounts do not support the cloud service
            if (((GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceInfo.getModel()))
                    && !GlobalConfiguration.sIsOversea)
                    && GlobalDefines.isDomesticAccount()) {
                showNotSupportCloudServiceLayout();
            } else {
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);
                startCheckCloudBind();
            }
        } else if (view.getId() == R.id.btn_open_cloud_service) {
            startGetH5PayLink();
        } else if (view.getId() == R.id.iv_vertical_playback_view_horizontal
                || view.getId() == R.id.iv_cloud_rec_player_vertical_play_view_horizontal) {
            // Orientation changes from the playback view go through CanClickUtil. The other toggle
            // buttons switch without that check.
            if (CanClickUtil.isCanClick()) {
                toggleScreen();
            }
        } else if (view.getId() == R.id.iv_playback_horizontal_to_vertical) {
            toggleScreen();
        } else if (view.getId() == R.id.iv_playback_time_axis_horizontal_to_vertical) {
            toggleScreen();
        } else if (view.getId() == R.id.iv_vertical_restart_play
                || view.getId() == R.id.iv_cloud_rec_player_pause_video_vertical2) {
            // The restart button and the cloud record pause button share one play and pause
            // control.
            PlayOrPauseVideoCtrl();
        } else if (view.getId() == R.id.ll_normal_select_hour) {
            // The hour picker opens only after any running download is stopped; Cancel keeps both
            // the download and the current view.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(
                        false,
                        true,
                        true,
                        null,
                        getString(R.string.str_rec_file_cancel),
                        true,
                        new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                stopDownLoadRec(mDLFileListPosition);
                                showSelectHourDialog();
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        }
                );
            } else {
                showSelectHourDialog();
            }
        } else if (view.getId() == R.id.btn_subscribe_ucloud_service
                || view.getId() == R.id.cl_subscribe_cloud_service_layout) {
            // sFromEnter is set before HomePageActivity starts, and the player then finishes. Both
            // subscribe paths set isChangeFragment and pass show_index 1.
            GlobalDefines.sFromEnter = 9;
            LogUtil.i("CloudClicked", "run: \u666e\u901a\u8bbe\u5907\u56de\u653e\uff0c\u70b9\u51fb\u5f00\u901a -> sFromEnter = " + GlobalDefines.sFromEnter);
            Intent intent = new Intent(NormalPlayerActivity.this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            intent.putExtra("show_index", 1);
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.tv_subscribe_other_cloud_service) {
            Intent intent = new Intent(NormalPlayerActivity.this, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            intent.putExtra("show_index", 1);
            // Unlike the subscribe button path, this one also sets sIsCloud before starting
            // HomePageActivity.
            GlobalDefines.sIsCloud = true;
            startActivity(intent);
            finish();
        } else if (view.getId() == R.id.iv_subscribe_other_cloud_service) {
            showCloudServiceIntroduce();
        } else if (view.getId() == R.id.btn_enter_ucloud) {
            // If mBoud is set, the cloud record catalog opens for this device. Otherwise the home
            // page opens at index 1, and MultiPlayActivity is finished along with this one.
            if (mBoud) {
                UCloudRecCatalogActivity.actionStart(this, 2, mDeviceInfo.getnDevID());
                finish();
            } else {
                Intent subscribeIntent = new Intent(NormalPlayerActivity.this, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                subscribeIntent.putExtra("show_index", 1);
                startActivity(subscribeIntent);
                finish();
                ActivityManager.getActivityManager().finishActivity(MultiPlayActivity.class.getName());
            }
        } else if (view.getId() == R.id.tv_refresh_cloud_service) {
            // Any visible subscribe, failure or enter layout is hidden before the status is
            // fetched again, so an earlier result is not left on screen.
            if (binding.llSubscribeCloudServiceLayout.getVisibility() == View.VISIBLE
            ) {
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            }
            if (binding.llCloudServiceFailedLayout.getVisibility() == View.VISIBLE) {
                binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
            }
            if (binding.llEnterUcloudLayout.getVisibility() == View.VISIBLE) {
                binding.llEnterUcloudLayout.setVisibility(View.GONE);
            }
            getUserCloudServcieStatus(mDeviceInfo.getnDevID());
        } else if (view.getId() == R.id.ibt_switch_full) {
            // This acts only in double mode with a player and a fisheye view present; otherwise
            // the click does nothing.
            if (isDoubleMode() && null != mPanoPlayer && null != mPanoPlayer.getGLFisheyeView()) {
                // For three-camera splicing, the mode type alternates within a pair: 12 and 13
                // while picture-in-picture is on, 16 and 18 while it is off. A value outside the
                // current pair resets to 12 or 16.
                if (isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0)) {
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
                } else {
                    // Swaps the main window channel between 0 and 1. Any value other than 0
                    // becomes 0. The result is stored under key_double_channel_main_window_chn,
                    // and only when preferences are available.
                    mDoubleChannelMainWindowChn = mDoubleChannelMainWindowChn == 0 ? 1 : 0;
                    mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
                    // Remember the main window channel
                    SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
                    if (sharedPreferences != null) {
                        sharedPreferences.edit().putInt("key_double_channel_main_window_chn", mDoubleChannelMainWindowChn).apply();
                    }
                }
            }
        } else if (view.getId() == R.id.ibt_picture_ctrl_full) {
            if (isDoubleMode() && null != mPanoPlayer && null != mPanoPlayer.getGLFisheyeView()) {
                // The picture-in-picture flag flips first, and the new type is picked from it.
                // With three cameras, turning it on maps 16 to 12 and anything else to 13. Turning
                // it off maps 12 to 16 and anything else to 18. This keeps 12 paired with 16 and
                // 13 paired with 18. Otherwise the type is 2 when on and 3 when off.
                mIsOpenPicInPic = !mIsOpenPicInPic;
                if (isThreeCam(mLoginHandle != null ? mLoginHandle.getVideoSplicing() : 0)) {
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
                    mDoubleChannelModeType = mIsOpenPicInPic ? 2 : 3;
                }
                mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
            }
        } else if (view.getId() == R.id.small_screen_expand_collapse) {
            // Expanding anchors the top of the bottom panel to the gl_vertical_bottom_top
            // guideline. Collapsing anchors it to the bottom of fl_container. The icon shows fold
            // while expanded and unfold while collapsed.
            mIsBottomViewExpand = !mIsBottomViewExpand;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.llVerticalBottom.getLayoutParams();
            if (mIsBottomViewExpand) {
                layoutParams.topToBottom = R.id.gl_vertical_bottom_top;
            } else {
                layoutParams.topToBottom = R.id.fl_container;
            }
            binding.llVerticalBottom.setLayoutParams(layoutParams);
            if (mIsBottomViewExpand) {
                binding.smallScreenExpandCollapse.setImageResource(R.drawable.playback_btn_fold);
            } else {
                binding.smallScreenExpandCollapse.setImageResource(R.drawable.playback_btn_unfold);
            }
        } else if (view.getId() == R.id.ibt_gun_ball_display_mode_full) {
            // Display mode 2 switches to 1, which sets type 1 and hides the picture and switch
            // buttons. Any other value switches to 2, which turns picture-in-picture on, sets type
            // 2 and shows both buttons.
            if (mDoubleChannelDisplayMode == 2) {
                mDoubleChannelDisplayMode = 1;
                mDoubleChannelModeType = 1;
                // The main window channel is 1 only when video splicing equals 3, and 0 in every
                // other case, including when there is no login handle.
                mDoubleChannelMainWindowChn = (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3) ? 1 : 0;
                ((ActivityNormalPlayerBinding) binding).ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_swichpicture_multi);
                ((ActivityNormalPlayerBinding) binding).ibtPictureCtrlFull.setVisibility(View.INVISIBLE);
                ((ActivityNormalPlayerBinding) binding).ibtSwitchFull.setVisibility(View.INVISIBLE);
            } else {
                mDoubleChannelDisplayMode = 2;
                mIsOpenPicInPic = true;
                mDoubleChannelModeType = 2;
                mDoubleChannelMainWindowChn = (mLoginHandle != null && mLoginHandle.getVideoSplicing() == 3) ? 1 : 0;
                ((ActivityNormalPlayerBinding) binding).ibtGunBallDisplayModeFull.setImageResource(R.drawable.playback_btn_doublepicture_multi);
                ((ActivityNormalPlayerBinding) binding).ibtPictureCtrlFull.setVisibility(View.VISIBLE);
                ((ActivityNormalPlayerBinding) binding).ibtSwitchFull.setVisibility(View.VISIBLE);
            }
            // The new type and channel reach the view only if it exists. The display mode below is
            // stored either way.
            if (mPanoPlayer != null && mPanoPlayer.getGLFisheyeView() != null) {
                mPanoPlayer.getGLFisheyeView().setSubViewType(mDoubleChannelModeType);
                mPanoPlayer.getGLFisheyeView().setDoubleChannelMainWindowChn(mDoubleChannelMainWindowChn);
            }
            // Remember the display mode
            SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(this);
            // Stored under KEY_DOUBLE_CHANNEL_DISPLAY_MODE.
            sharedPreferences.edit().putInt("KEY_DOUBLE_CHANNEL_DISPLAY_MODE", mDoubleChannelDisplayMode).apply();
        } else if (view.getId() == R.id.tv_play_mode) {
            // The arrow shows the fold icon while the popup is open; the dismiss listener below
            // restores unfold.
            binding.tvPlayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.replay_btn_fold, 0);
            PlaybackPlayModePopupWindow playbackPlayModePopupWindow = new PlaybackPlayModePopupWindow(this);
            playbackPlayModePopupWindow.setOnClickListener(new PlaybackPlayModePopupWindow.OnClickListener() {
                @Override
                public void onClick(PopupWindow popupWindow, PlaybackPlayModePopupWindow.PLAY_MODE playMode) {
                    mTimeRulerPlayMode = playMode == PlaybackPlayModePopupWindow.PLAY_MODE.PLAY_MODE_MINIATURE ? TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE : TIME_RULER_PLAY_MODE.PLAY_MODE_ALARM;
                    popupWindow.dismiss();
                    if ((playMode == PlaybackPlayModePopupWindow.PLAY_MODE.PLAY_MODE_MINIATURE && mTimeRulerPlayMode == TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE) ||
                            (playMode == PlaybackPlayModePopupWindow.PLAY_MODE.PLAY_MODE_ALARM && mTimeRulerPlayMode == TIME_RULER_PLAY_MODE.PLAY_MODE_ALARM)) {
                        return;
                    }
                    if (playMode == PlaybackPlayModePopupWindow.PLAY_MODE.PLAY_MODE_MINIATURE) {
                        mTimeRulerPlayMode = TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE;
                        if (mRecSegment != null && mRecSegment.getnType() == 4) {
                            if (!mIsReplaying) {
                                int position = getCurSeekBarPositionTime();
                                long startTime = mRecStartTime + position;
                                NVTime time = new NVTime(startTime, true);
                                startSegmentPlayBack(mRecSegment, time);
                            }
                        } else {
                            stopPlayBack();
                        }
                    } else if (playMode == PlaybackPlayModePopupWindow.PLAY_MODE.PLAY_MODE_ALARM) {
                        mTimeRulerPlayMode = TIME_RULER_PLAY_MODE.PLAY_MODE_ALARM;
                        if (mRecSegment != null && mRecSegment.getnType() != 4) {
                            if (!mIsReplaying) {
                                int position = getCurSeekBarPositionTime();
                                long startTime = mRecStartTime + position;
                                NVTime time = new NVTime(startTime, true);
                                startSegmentPlayBack(mRecSegment, time);
                            }
                        } else {
                            stopPlayBack();
                        }
                    }
                }
            });
            playbackPlayModePopupWindow.setDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    binding.tvPlayMode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.replay_btn_unfold, 0);
                }
            });
            // The popup opens with the current time ruler mode preselected, anchored to the
            // concentrate bottom bar.
            playbackPlayModePopupWindow.show(mTimeRulerPlayMode == TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE ? PlaybackPlayModePopupWindow.PLAY_MODE.PLAY_MODE_MINIATURE : PlaybackPlayModePopupWindow.PLAY_MODE.PLAY_MODE_ALARM,
                    binding.clPlaybackBottomConcentrate);
        } else if (view.getId() == R.id.tv_download_setting) {
            binding.tvDownloadSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.replay_btn_fold, 0);
            ConcentrateFrameSettingDialog concentrateFrameSettingDialog = new ConcentrateFrameSettingDialog(this);
            // The dialog opens with the last stored default frame count.
            concentrateFrameSettingDialog.setDefaultFrames(mConcentrateDownloadDefaultFrames);
            concentrateFrameSettingDialog.setDefaultUse(false, false);
            concentrateFrameSettingDialog.setClickListener(new ConcentrateFrameSettingDialog.OnClickListener() {
                @Override
                public void onConfirm(DialogInterface dialog, int setFrames, boolean useDefault) {
                    // A frame count of zero or less leaves the dialog open and changes nothing. A
                    // positive count becomes both the default and the current value, and is stored
                    // under KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES.
                    if (setFrames > 0) {
                        mConcentrateDownloadDefaultFrames = setFrames;
                        mConcentrateDownloadCurrentFrames = setFrames;
                        SPUtil.getAppSharePreferences(NormalPlayerActivity.this).edit()
                                .putInt("KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES", setFrames).apply();
                        dialog.dismiss();
                    }
                }

                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            concentrateFrameSettingDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    binding.tvDownloadSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.replay_btn_unfold, 0);
                }
            });
            concentrateFrameSettingDialog.show();
        } else if (view.getId() == R.id.tv_record_setting) {
            startDeviceConfigureManagerThread();
        }
    }
}
