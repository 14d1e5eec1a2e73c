package com.ralnoto.v380pro.activities;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.calendar2.listener.OnCalendarChangedUpdateUIListener;
import com.ralnoto.v380pro.ui.calendar2.listener.OnMonthCalendarClickListener;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.util.ArrayList;

import org.joda.time.DateTime;

/**
 * Playback screen that searches recordings for one day, either on the device's card or in the
 * cloud. A calendar supplies the day. Changing the source or the day stops current playback before
 * a new search starts.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private boolean mIsReplaying;
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();
    private boolean mIsSearchCloudRec = false;
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<>();
    private boolean mIsSuccessfullySearchRec;
    /**
     * Static, so its state outlives a single instance of this activity. Both source switches check
     * it before clearing the lists.
     */
    public static HSFileDownloader mRecFileDownloader;
    private RecordFileInfo mRecordFileInfo;
    private RecSegment mRecSegment;
    private int mRecordPlayPostion;
    private boolean mIsTimeAxis;
    private boolean mIsSupportTimeAxis;
    private int mRecPlayMode;
    private boolean mIsVideoClickable;
    private boolean isSelectFilter;
    private int mDLFileListPosition;
    private boolean mWaitForSearchRec;
    private int mSearchRecYear;
    private int mSearchRecMonth;
    private int mSearchRecDay;

    /**
     * Wires the calendar. A day click closes the calendar, stops any replay and searches that day
     * in the current source (card or cloud).
     */
    private void initCalendarListener() {
        binding.calendarPanoPlayer.setOnMonthCalendarClickListener(new OnMonthCalendarClickListener() {
            @Override
            public void onMonthCalendarChanged(DateTime dateTime) {
                // toLocalDate().toString() gives the ISO form yyyy-MM-dd, so the split always
                // yields three parts. A month "03" is parsed to 3 for the search, while the header
                // label keeps the zero-padded "yyyy-MM" text.
                String date = dateTime.toLocalDate().toString();
                String[] strArray = date.split("-");
                String year1 = strArray[0];
                String month1 = strArray[1];
                String day = strArray[2];
                int year = Integer.valueOf(year1);
                int month = Integer.valueOf(month1);
                int day1 = Integer.valueOf(day);
                mSearchRecYear = year;
                mSearchRecMonth = month;
                mSearchRecDay = day1;

                String searchDate = year1 + "-" + month1;
                binding.txtRecordDatetime.setText(searchDate);
                binding.tvRecordDate.setText(dateTime.toLocalDate().toString());
                binding.llRecordCalendar.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);

                binding.recyclerviewRecord.setVisibility(View.GONE);
                mWaitForSearchRec = true;
                binding.llFailToSearchRec.setVisibility(View.GONE);

                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
                binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);

                // A running replay is stopped before the new day is searched, and the play
                // position is reset to -1.
                if (mIsReplaying) {
                    stopPlayBack();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
                    isSelectFilter = true;
                    mRecordPlayPostion = -1;
                }
                // 未选择云录像模式
                if (!mIsSearchCloudRec) {
                    // The start time is stamped only for card searches; the cloud branch leaves it
                    // unchanged.
                    GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
                    // Search choice: new-platform devices use the new-platform segment search.
                    // Otherwise, version 3 or higher uses the segment search, and anything older
                    // uses the file searcher with no time axis. clickTFCardListener follows the
                    // same order.
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // Each loading dialog's cancel hides the progress bar and stops only the
                        // thread started right after it, so every dialog must stay paired with its
                        // own start call.
                        showLoadingDialog(false, "",
                                new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                        stopGetRecordFilesSegmentNewPlatformThread();
                                    }
                                });
                        startGetRecordFilesSegmentNewPlatformThread(year, month, day1);
                    } else {
                        if (mLoginHandle.getVersion() >= 3) {
                            showLoadingDialog(false, "",
                                    new LoadingDialog.LoadingDialogOnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                            stopGetRecordFilesSegmentThread();
                                        }
                                    });
                            startGetRecordFilesSegmentThread(year, month, day1);
                        } else { // 旧版本的搜索录像逻辑
                            LogUtil.i("test_xhm", "旧版本搜索");
                            mIsSupportTimeAxis = false;
                            showLoadingDialog(false, "",
                                    new LoadingDialog.LoadingDialogOnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                            stopRecFileSearcherThread();
                                        }
                                    });
                            startRecFileSearcherThread(year, month, day1);
                        }
                    }
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                } else {
                    // A cloud search runs only while the "not bound" panel is hidden. Otherwise
                    // the date labels change but no search starts.
                    if (binding.llNotBindCloudService.getVisibility() != View.VISIBLE) {
                        showLoadingDialog(false, "",
                                new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                        stopSearchCloudRecThread();
                                    }
                                });
                        startSearchCloudRecThread(mDeviceInfo.getnDevID(),
                                GlobalDefines.sAccessToken,
                                year, month, day1);
                        binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Fires when the month is paged. Only the header label changes and no search starts. The
        // string must hold at least two dash-separated parts.
        binding.calendarPanoPlayer.setOnCalendarChangedUpdateUIListener(new OnCalendarChangedUpdateUIListener() {
            @Override
            public void onCalendarChangedUpdateUI(String dateTime, int monthPosition) {
                LogUtil.i("PanoPlayerActivity", "setOnCalendarChangedUpdateUIListener: dateTime = " + dateTime + " monthPosition = " + monthPosition);

                String[] dateTimeArray = dateTime.split("-");
                String searchDate = dateTimeArray[0] + "-" + dateTimeArray[1];
                binding.txtRecordDatetime.setText(searchDate);
            }
        });
    }

    /**
     * Switches to card recordings. It clears results and selection, hides the cloud panels, and
     * stops live, card and cloud playback and the cloud search. It then resets the date to today
     * and starts the search that suits the device.
     */
    private void clickTFCardListener() {
        mIsSuccessfullySearchRec = false;
        binding.tvTime.setText("");
        mIsVideoClickable = false;
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);

        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");

        mIsSearchCloudRec = false;
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);

        binding.llEnterUcloudLayout.setVisibility(View.GONE); //关闭进入秒云录像
        binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE); //关闭未开通服务
        binding.llNoOpenUcloudTips.setVisibility(View.GONE);
        binding.llCloudServiceFailedLayout.setVisibility(View.GONE); //关闭服务异常
        stopGetCloudServiceInfo();

        stopPlay();
        stopPlayBack();
        stopPlayCloudBack();
        stopSearchCloudRecThread();
        // Here a running download is stopped without asking; the cloud switch asks first.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            stopDownLoadRec(mDLFileListPosition);
        }
        mWaitForSearchRec = true;
        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo_gray);

        binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);
        binding.llFailToSearchRec.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        binding.llNotBindCloudService.setVisibility(View.GONE);

        // The search date is reset to today so the new source starts from the current day rather
        // than the last calendar choice.
        mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
        mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
        mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());

        if (binding != null && binding.calendarPanoPlayer != null) {
            binding.calendarPanoPlayer.resetDateTimeAndPoint();
        }
        // Without a login handle no search is started, yet mWaitForSearchRec stays true and the
        // date label still shows today.
        if (mLoginHandle != null) {
            GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
            if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                // show calendar and search
                mIsSupportTimeAxis = true;
                showTimeAxisModeViewListener();
                showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                        stopGetRecordFilesSegmentNewPlatformThread();
                    }
                });
                startGetRecordFilesSegmentNewPlatformThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
            } else {
                if (mLoginHandle.getVersion() >= 3) {
                    // 版本3
                    LogUtil.i("test_rect_search", "版本3 跑新协议");
                    mIsSupportTimeAxis = true;
                    showTimeAxisModeViewListener();
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopGetRecordFilesSegmentThread();
                        }
                    });
                    startGetRecordFilesSegmentThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
                } else {
                    // 旧版本的搜索录像逻辑
                    LogUtil.i("test_rect_search", "版本2 跑旧协议");
                    mIsSupportTimeAxis = false;
                    showEventAggregateModeViewListener();
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopRecFileSearcherThread();
                        }
                    });
                    startRecFileSearcherThread(mSearchRecYear, mSearchRecMonth, mSearchRecDay);
                }
            }
        }
        String todayDate = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
        binding.tvRecordDate.setText(todayDate);
    }

    /**
     * Switches to cloud recordings. When isDeviceHadBoundOther is true, the "bound to another
     * account" message is shown and no search or service query runs.
     */
    private void clickCloudResListener(final boolean isDeviceHadBoundOther) {
        // While a download runs, the switch needs confirmation. Confirm stops the download and
        // re-enters with the same argument. Cancel keeps both the download and the current source.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false, true, true, null,
                    getString(R.string.str_rec_file_cancel), true,
                    new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            clickCloudResListener(isDeviceHadBoundOther);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
            return;
        }
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).getInt("app_mode", 0);
        // Checked before any state is reset, so a refused switch leaves the card view as it was.
        // The mode is re-read from preferences on every click with default 0, and only mode 1 may
        // open cloud recordings.
        if (GlobalDefines.sAPPMode != 1) {
            showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
        } else {
            //分享设备无法进入秒云录像
            if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                showToast(getString(R.string.str_share_device_permission_deny), Toast.LENGTH_SHORT);
                return;
            }

            mIsSuccessfullySearchRec = false;
            if (binding == null || binding.ivVerticalPlaybackSdcard == null) {
                return;
            }
            binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
            binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);
            mFileList.clear();
            mCloudRecfileList.clear();
            mRecordFileInfo = null;
            mRecSegment = null;
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.tvTime.setText("");
            binding.txtVertiialPlaybackStartTime.setText("00:00:00");
            binding.txtHorizontalPlaybackStartTime.setText("00:00:00");

            binding.llSelectHour.setVisibility(View.VISIBLE);

            binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
            binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);

            binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
            binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);

            // The cloud flag is set before playback and the card searches are stopped, so a date
            // click after this point searches the cloud.
            mIsSearchCloudRec = true;
            stopPlay();
            stopPlayBack();
            stopPlayCloudBack();
            stopRecFileSearcherThread();
            stopGetRecordFilesSegmentThread();
            mWaitForSearchRec = true;
            mIsTimeAxis = false;

            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            if (binding.ivVerticalRestartPlay.getVisibility() == View.VISIBLE) {
                binding.ivVerticalRestartPlay.setVisibility(View.GONE);
            }
            if (binding.llVerticalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);
            }
            if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
                binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
            }
            if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
                binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
            }
            // Landscape switching and video taps are turned off here; this method does not turn
            // them back on.
            stopScreenSwitch();
            binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
            mIsVideoClickable = false;

            if (isDeviceHadBoundOther) {
                searchRecordFail();
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.device_had_bound_other));

                binding.recyclerviewRecord.setVisibility(View.GONE);

                binding.rlRecDateTypeLayout.setVisibility(View.GONE);

                //关闭订阅云服务引导
                binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
            } else {
                searchRecordSucceed();
                binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
                // A product ID of 0 is treated as having no cloud service. The date bar is hidden,
                // and the user's service status is fetched instead of recordings. This dialog's
                // cancel stops nothing.
                if (mDeviceInfo.getProductID() == 0) {
                    LogUtil.i("PBTEST", "run: serviceID == 0");
                    stopGetCloudServiceInfo();
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                    binding.rlRecDateTypeLayout.setVisibility(View.GONE);
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    });
                    getUserCloudServcieStatus(mDeviceInfo.getnDevID());
                } else {
                    // 已绑定秒云服务
                    binding.llNotBindCloudService.setVisibility(View.GONE);

                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                    binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);

                    //搜索录像
                    mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
                    mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
                    mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());

                    // 默认事件聚合模式
                    mRecPlayMode = 2;
                    binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
                    binding.llRecordTimeAxisMode.setVisibility(View.GONE);
                    mIsSupportTimeAxis = false;

                    // Passes the access token held in GlobalDefines at the time of the call.
                    startSearchCloudRecThread(mDeviceInfo.getnDevID(),
                            GlobalDefines.sAccessToken,
                            mSearchRecYear, mSearchRecMonth, mSearchRecDay);

                    String todayDate = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
                    binding.tvRecordDate.setText(todayDate);
                }
            }
        }
    }

}
