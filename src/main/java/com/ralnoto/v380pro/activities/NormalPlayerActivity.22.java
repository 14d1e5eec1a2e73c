package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Playback screen that lists and plays recordings either from the device's TF card or from cloud
 * storage. The two click handlers below switch between these sources, and each one resets the
 * list, the playback state and the views first.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private DeviceInfo mDeviceInfo;
    private LoginHandle mLoginHandle;
    private RecordFileInfo mRecordFileInfo;
    /**
     * Static, so a download started from one instance is still seen here. Both handlers check it
     * before they change the source.
     */
    public static HSFileDownloader mRecFileDownloader;
    private RecordPlayBackListAdapter mRecordAdapter;
    private RecSegment mRecSegment;
    private int mSearchRecYear;
    private int mSearchRecMonth;
    private int mSearchRecDay;
    private boolean mIsVideoClickable = false;
    private boolean mIsSuccessfullySearchRec;
    // 云录相
    private boolean mIsSearchCloudRec;
    private boolean mIsSupportTimeAxis;
    private boolean mIsTimeAxis;
    private int mRecPlayMode;
    private int mDLFileListPosition; // 下载文件所在的List
    private boolean mIsContainsMiniatureRec;
    private boolean mWaitForSearchRec;
    private ArrayList<RecordFileInfo> mFileList;
    ArrayList<HashMap<String, Object>> mRecDatalist;
    private ArrayList<RecordFileInfo> mCloudRecfileList;

    /**
     * Switches to TF card recordings and searches today's date. Which search runs depends on the
     * device's platform type and login version.
     */
    private void clickTFCardListener() {
        mIsSuccessfullySearchRec = false;
        // A download in progress blocks the switch until the user confirms. Confirming stops that
        // download and calls this method again, so the full reset runs then. Cancelling leaves the
        // current source and the download as they were.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false, true,
                    true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            stopDownLoadRec(mDLFileListPosition);
                            clickTFCardListener();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
            return;
        } else {
            mIsVideoClickable = false;
            mFileList.clear();
            mCloudRecfileList.clear();
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
            mRecordFileInfo = null;
            mRecSegment = null;
            binding.pbProgressbar.setVisibility(View.GONE);
            binding.txtVertiialPlaybackStartTime.setText("00:00:00");
            binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
            binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
            mIsSearchCloudRec = false;
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
            binding.llNoOpenUcloudTips.setVisibility(View.GONE);
            binding.llEnterUcloudLayout.setVisibility(View.GONE);
            binding.llCloudServiceFailedLayout.setVisibility(View.GONE);
            stopGetCloudServiceInfo();
            stopPlay();
            stopPlayBack();
            stopPlayCloudBack();
            stopSearchCloudRecThread();
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                stopDownLoadRec(mDLFileListPosition);
            }
            // Set before any search thread starts, so that results from the new search are
            // expected.
            mWaitForSearchRec = true;
            binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo);
            binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo_gray);
            binding.tvVerticalPlaybackSdcard.setTextColor(getResources().getColor(R.color.color_0081e2));
            binding.tvVerticalPlaybackCloud.setTextColor(getResources().getColor(R.color.color_7f000000));
            binding.cl4gNotSupportCloudServiceLayout.setVisibility(View.GONE);

            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.llNotBindCloudService.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
            mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
            mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
            mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());
            if (binding.calendarNormalPlayer != null) {
                binding.calendarNormalPlayer.resetDateTimeAndPoint();
            }
            // With no login handle, the lists are cleared but no search starts, and no loading
            // dialog is shown.
            if (mLoginHandle != null) {
                GlobalDefines.sStartSearchTFRecTimestamp = System.currentTimeMillis();
                // Checked in this order. A new-platform device uses the new-platform segment
                // search, and version 3 or above uses the segment search. Both support the time
                // axis. Anything older falls back to the file searcher in event aggregate mode.
                // Each loading dialog's cancel stops only the thread started right after it, so
                // the dialog and its thread must change together.
                if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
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
                } else if (mLoginHandle.getVersion() >= 3) {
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
            String recordDateCurrent = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
            binding.tvRecordDate.setText(recordDateCurrent);
            // The second argument is true only when mRecPlayMode is 1.
            showConcentrateSettingView(mIsContainsMiniatureRec, mRecPlayMode == 1 ? true : false);
        }
    }

    /**
     * Switches to cloud recordings for today. isDeviceHadBoundOther shows a "bound to another
     * account" message instead of searching.
     */
    private void clickCloudResListener(boolean isDeviceHadBoundOther) {
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            showConfirmAndCancelDialog(false, true,
                    true, null, getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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

        // 点击未登录是不允许切换云录像的
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).getInt("app_mode", 0);
        if (GlobalDefines.sAPPMode != 1) {
            showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
            return;
        }

        // 分享设备不允许看云录像
        if (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            showToast(getString(R.string.str_share_device_permission_deny), Toast.LENGTH_SHORT);
            return;
        }

        mIsSuccessfullySearchRec = false;
        // Returns before the reset if the view is absent, leaving all lists and playback
        // untouched.
        if (binding.ivVerticalPlaybackSdcard == null) {
            return;
        }
        binding.ivVerticalPlaybackSdcard.setImageResource(R.drawable.preview_btn_tfcardvideo_gray);
        binding.ivVerticalPlaybackCloud.setImageResource(R.drawable.preview_btn_ucloudvideo);
        binding.tvVerticalPlaybackSdcard.setTextColor(getResources().getColor(R.color.color_7f000000));
        binding.tvVerticalPlaybackCloud.setTextColor(getResources().getColor(R.color.color_0081e2));
        mFileList.clear();
        mCloudRecfileList.clear();
        mRecDatalist.clear();
        if (mRecordAdapter != null) {
            mRecordAdapter.notifyDataSetChanged();
        }
        mRecordFileInfo = null;
        mRecSegment = null;
        binding.pbProgressbar.setVisibility(View.GONE);
        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
        binding.llNormalSelectHour.setVisibility(View.VISIBLE);
        mIsSearchCloudRec = true;
        binding.txtVertiialPlaybackStartTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.GONE);
        binding.txtVertiialPlaybackEndTime.setVisibility(View.GONE);
        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackStartTime.setVisibility(View.GONE);
        binding.txtHorizontalPlaybackEndTime.setVisibility(View.GONE);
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
        // The small-screen layout for the gun-ball camera is only restored when the cloud progress
        // control was actually showing.
        if (binding.llCloudRecPlayerVerticalProgressControl.getVisibility() == View.VISIBLE) {
            binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
            changeViewForGunBallSmallScreen();
        }
        if (binding.llHorizontalPlaybackProgressControl.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackProgressControl.setVisibility(View.GONE);
        }
        if (binding.llHorizontalPlaybackTimeAxis.getVisibility() == View.VISIBLE) {
            binding.llHorizontalPlaybackTimeAxis.setVisibility(View.GONE);
        }
        binding.ibtGunBallDisplayModeFull.setVisibility(View.GONE);
        binding.ibtSwitchFull.setVisibility(View.GONE);
        binding.ibtPictureCtrlFull.setVisibility(View.GONE);
        stopScreenSwitch(); // 这些都是枪球机的UI
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false); // 禁用全屏按钮

        mIsVideoClickable = false; // 不允许对视频进行点击

        // searchRecordFail runs first and the views are set afterwards, so these visibility
        // choices are the ones that remain. No cloud search or service query starts in this case.
        if (isDeviceHadBoundOther) {
            searchRecordFail();
            binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.tvNoSearchCloudRec.setText(getString(R.string.device_had_bound_other));
            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.GONE);
            binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
            return;
        } else {
            searchRecordSucceed();
        }
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
        // A product ID of 0 skips the search and asks for the user's cloud service status instead.
        // The loading dialog's cancel callback does nothing, so cancelling stops no request.
        if (mDeviceInfo.getProductID() == 0) {
            LogUtil.i("PBTEST", "run: serviceID == 0");
            stopGetCloudServiceInfo();
            binding.llNotBindCloudService.setVisibility(View.GONE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.GONE);
            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
            getUserCloudServcieStatus(mDeviceInfo.getnDevID());
            return;
        } else {
            binding.llNotBindCloudService.setVisibility(View.GONE);
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
        }
        mSearchRecYear = DatetimeUtils.getYearByTimeStamp(System.currentTimeMillis());
        mSearchRecMonth = DatetimeUtils.getMonthByTimeStamp(System.currentTimeMillis());
        mSearchRecDay = DatetimeUtils.getDayByTimeStamp(System.currentTimeMillis());
        // Cloud recordings support only event aggregate mode. For that reason the time axis views
        // are hidden, mIsSupportTimeAxis is cleared, and showConcentrateSettingView gets false for
        // both arguments.
        mRecPlayMode = 2; // 云录像只有事件聚合模式
        binding.llRecordEventAggregateMode.setVisibility(View.VISIBLE);
        binding.llRecordTimeAxisMode.setVisibility(View.GONE);
        mIsSupportTimeAxis = false;
        // Searches the date taken just above from the current time, using the global access token.
        startSearchCloudRecThread(mDeviceInfo.getnDevID(), GlobalDefines.sAccessToken, mSearchRecYear, mSearchRecMonth, mSearchRecDay);
        String recordDateCurrent = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
        binding.tvRecordDate.setText(recordDateCurrent);
        showConcentrateSettingView(false, mRecPlayMode == 1 ? true : false);
    }
}
