package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.calendar2.listener.OnCalendarChangedUpdateUIListener;
import com.ralnoto.v380pro.ui.calendar2.listener.OnMonthCalendarClickListener;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import org.joda.time.DateTime;

/**
 * Playback screen for one device: a month calendar picks the day to search for TF card or cloud
 * recordings, and the seek bars either scrub playback or drive zoom.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener{

    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private HSMediaPlayer mPanoPlayer;

    private int mZoomSeekbarIndex;

    private boolean mIsSeekBarTouch ;

    private long mRecStartTime;

    private long mTime;

    private RecordFileInfo mRecordFileInfo;

    private float mTimeLen;

    private boolean mIsRecordMode;

    private int mRecordPlayPostion;

    private int mRecType;//0=本地录像,1=云录像

    private RecSegment mRecSegment;

    private boolean mIsReplaying;

    private boolean mIsUseLastTime;

    private boolean mIsSupportTimeAxis;

    private boolean mIsSearchCloudRec;

    private boolean isSelectFilter;

    private int mSearchRecYear;
    private int mSearchRecMonth;
    private int mSearchRecDay;
    private boolean mWaitForSearchRec;

    private boolean mIsSupportZoom;
    private boolean mSettingZoom;
    private boolean mEnlarge;
    private boolean mNarrow;


    private void initCalendarListener() {
        //当月日历点击监听
        binding.calendarNormalPlayer.setOnMonthCalendarClickListener(new OnMonthCalendarClickListener() {
            @Override
            public void onMonthCalendarChanged(DateTime time) {
                mWaitForSearchRec = true;
                // toLocalDate().toString() is ISO "yyyy-MM-dd", so the parts are zero padded.
                // Integer.valueOf turns "03" into 3, while the title keeps the padded text.
                String year = time.toLocalDate().toString().split("-")[0];
                String month = time.toLocalDate().toString().split("-")[1];
                String day = time.toLocalDate().toString().split("-")[2];
                int nYear = Integer.valueOf(year);
                int nMonth = Integer.valueOf(month);
                int nDay = Integer.valueOf(day);
                mSearchRecYear = nYear;
                mSearchRecMonth = nMonth;
                mSearchRecDay = nDay;
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(year);
                stringBuilder.append("-");
                stringBuilder.append(month);
                binding.txtRecordDatetime.setText(stringBuilder.toString());
                binding.tvRecordDate.setText(time.toLocalDate().toString());

                binding.llRecordCalendar.setVisibility(View.GONE);
                binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.timerulerviewVertical.setVisibility(View.GONE);
                binding.llFailToSearchRec.setVisibility(View.GONE);

                // A running replay is stopped before searching so that its controls do not stay
                // over the new results.
                if (mIsReplaying) {
                    stopPlayBack();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
                    changeViewForGunBallSmallScreen();
                    isSelectFilter = true;
                }

                // -1 means no record in the new result list is selected.
                mRecordPlayPostion = -1;

                if (!mIsSearchCloudRec) {
                    // 搜索TF卡录像
                    GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
                    // The platform type check comes before the version check, so new platform
                    // devices always use the new segment search whatever their version.
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // Cancelling the dialog hides the progress bar and stops only the search
                        // thread that this branch started.
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopGetRecordFilesSegmentNewPlatformThread();
                            }
                        });
                        startGetRecordFilesSegmentNewPlatformThread(nYear, nMonth, nDay);
                    } else if (mLoginHandle != null && mLoginHandle.getVersion() >= 3) {
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopGetRecordFilesSegmentThread();
                            }
                        });
                        startGetRecordFilesSegmentThread(nYear, nMonth, nDay);

                    } else {
                        LogUtil.i("test_abc", "旧版本搜索");
                        // The old file search gives no segment data, so the time axis is turned
                        // off for this search.
                        mIsSupportTimeAxis = false;
                        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                                stopRecFileSearcherThread();
                            }
                        });
                        startRecFileSearcherThread(nYear, nMonth, nDay);
                    }
                    binding.llNotBindCloudService.setVisibility(View.GONE);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                } else {
                    // When the account has no cloud service bound, no cloud search starts. The
                    // calendar is already hidden and the search fields are already set by this
                    // point.
                    if (binding.llNotBindCloudService.getVisibility() == View.VISIBLE){
                        return;
                    }
                    // 搜索云录像
                    showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            binding.pbSearchRecProgressbar.setVisibility(View.GONE);
                            stopSearchCloudRecThread();
                        }
                    });
                    startSearchCloudRecThread(mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, nYear, nMonth, nDay);
                    binding.llNoSearchCloudRec.setVisibility(View.GONE);
                }
            }
        });

        //日历下拉更新回调
        binding.calendarNormalPlayer.setOnCalendarChangedUpdateUIListener(new OnCalendarChangedUpdateUIListener() {
            @Override
            public void onCalendarChangedUpdateUI(String dateTime, int monthPosition) {
                LogUtil.i("NormalPlayerActivity", "setOnCalendarChangedUpdateUIListener: dateTime = "+dateTime+" monthPosition = "+monthPosition);
                // Expects dateTime to hold at least year and month separated by "-"; fewer parts
                // throw.
                String year = dateTime.split("-")[0];
                String month = dateTime.split("-")[1];
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(year);
                stringBuilder.append("-");
                stringBuilder.append(month);
                binding.txtRecordDatetime.setText(stringBuilder.toString());
            }
        });
    }

    /**
     * Clears the result and error views before a segment search.
     */
    private void showBeforeStartGetRecSegmentThreadUI() {
        binding.llFailToSearchRec.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        changeViewForGunBallSmallScreen();
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.llNotBindCloudService.setVisibility(View.GONE);
    }

    /**
     * Clears the result and error views before a file list search; the time ruler is hidden
     * because this search shows files instead.
     */
    private void showBeforeStartRecFileSeachThreadUI() {
        binding.llFailToSearchRec.setVisibility(View.GONE);
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.llNoSearchCloudRec.setVisibility(View.GONE);
        binding.llNotBindCloudService.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (mIsRecordMode) {
            if (i == 100) {
                if (mRecType == 1) {
                    LogUtil.i("SeekBar", "progress == 100 stopPlayCloudBack");
                } else if (mRecType == 0) {
                    LogUtil.w("Test_X", "progress == 100 stopPlayBack stopPlayBack");
                }
            }
        } else {
            if (mIsSupportZoom) {
                // A band of 2 either side of mZoomSeekbarIndex is ignored. With an index of 50,
                // progress 53 enlarges and 47 narrows, while 48 to 52 keep the previous direction.
                if (i > mZoomSeekbarIndex +2){
                    mEnlarge = true;
                    mNarrow = false;
                }else if (i < mZoomSeekbarIndex - 2){
                    mEnlarge = false;
                    mNarrow = true;
                }
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The touch flag is only raised on version 3 and above; older devices never set it.
        if (mLoginHandle.getVersion() >= 3) {
            mIsSeekBarTouch = true;
        }
        if (mIsSupportZoom && !mIsRecordMode) {
            mSettingZoom = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsSeekBarTouch = false;

        // The touch flag is cleared before this early return, but the zoom flags and bar positions
        // are left as they were.
        if (mPanoPlayer == null){
            return;
        }

        // Releasing the zoom bar stops zooming and returns both the vertical and horizontal bars
        // to 50.
        if (mIsSupportZoom && !mIsRecordMode) {
            mSettingZoom = false;
            mEnlarge = false;
            mNarrow = false;
            binding.seekbarZoomVertical.setProgress(50);
            binding.seekbarZoomHorizontal.setProgress(50);
        }

        LogUtil.w("ABC_LOG", "onStopTrackingTouch");

        // Only mRecType 0 takes the TF card branches; any other value is handled as cloud playback
        // below.
        if (mRecType == 0) {
            // 搜索TF卡录像，跳转进度
            if (mLoginHandle.getVersion() < 3) {
                // Tells playback to resume from the chosen point, and clears mTime so the earlier
                // position is not reused.
                mIsUseLastTime = true;
                mTime = 0;
                int progress = seekBar.getProgress();
                // On older devices, dragging to 99 or 100 restarts the whole file instead of
                // seeking.
                if (progress >= 99) {
                    startPlayBack(mRecordFileInfo);
                    return;
                }
                mPanoPlayer.setPlayBackProgress(progress);

                // Offset into the recording, proportional to the bar. Example: mTimeLen 600000 at
                // progress 25 gives 150000.
                long nCurrentTime = (long) (mTimeLen * (progress) / 100.0f);
                LogUtil.w("ABC_LOG", "currentTime = " + mTimeLen * (progress) / 100.0f);
                LogUtil.w("ABC_LOG", "nCurrentTime = " + nCurrentTime);
                LogUtil.w("ABC_LOG", "playInedxTime = " + (mRecStartTime + nCurrentTime));

                if (binding.txtVertiialPlaybackStartTime != null) {
                    binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                }
                if (binding.txtCloudRecPlayerVertiialStartTime != null) {
                    binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(nCurrentTime));
                }

                if (binding.txtHorizontalPlaybackStartTime != null) {
                    binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                }
            } else {
                // 新版本
                mIsUseLastTime = true;
                int progress = seekBar.getProgress();
                // On newer devices, a drag to 99 or 100 wraps to the start of the segment instead
                // of seeking near its end.
                if (progress >= 99) {
                    progress = 0;
                }
                long nCurrentTime = (long) (mTimeLen * (progress) / 100.0f);
                LogUtil.w("ABC_LOG", "currentTime = " + mTimeLen * (progress) / 100.0f);
                LogUtil.w("ABC_LOG", "nCurrentTime = " + nCurrentTime);
                // Absolute position handed to segment playback. Example: mRecStartTime 1000000
                // plus an offset of 150000 gives 1150000.
                long playInedxTime = mRecStartTime + nCurrentTime;
                LogUtil.w("ABC_LOG", "playInedxTime = " + playInedxTime);

                binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
                binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(nCurrentTime));
                binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));

                // Without a segment, only the time labels move and playback is not repositioned.
                if (mRecSegment != null) {
                    // Older platform types need playback stopped before a segment can restart; the
                    // new platform is restarted without stopping.
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        stopPlayBack();
                    }
                    NVTime time = new NVTime(playInedxTime,true);
                    startSegmentPlayBack(mRecSegment, time);
                }
            }
        } else {
            mIsUseLastTime = true;
            mTime = 0;
            int progress = seekBar.getProgress();
            mPanoPlayer.setPlayBackProgress(progress);

            long nCurrentTime = (long) (mTimeLen * (progress) / 100.0f);
            LogUtil.w("ABC_LOG", "currentTime = " + mTimeLen * (progress) / 100.0f);
            LogUtil.w("ABC_LOG", "nCurrentTime = " + nCurrentTime);
            LogUtil.w("ABC_LOG", "playInedxTime = " + (mRecStartTime + nCurrentTime));

            binding.txtVertiialPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
            binding.txtCloudRecPlayerVertiialStartTime.setText(GlobalDefines.getVideoDurationMinuteDateFormat().format(nCurrentTime));
            binding.txtHorizontalPlaybackStartTime.setText(GlobalDefines.getVideoDurationHourDateFormat().format(nCurrentTime));
        }
    }

}
