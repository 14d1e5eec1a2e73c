package com.ralnoto.v380pro.fragments;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplayCloudBinding;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.v380pro.ui.rulerview.utils.DateUtils;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.httpDownload.HttpDownloader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class ReplayCloudFragment extends BaseFragment<FragmentReplayCloudBinding> {
    private static final String TAG = "ReplayCloudFragment";
    private static final String YYYY_MM_DD = "yyyy-MM-dd";
    private MediaPlayerActivity mActivity;
    private int mDeviceID;
    private SimpleDateFormat mDateFormatPlayer;
    private boolean mIsTimeBarMoving;
    private int mStartPeriod;
    private int mEndPeriod;
    private int mCurrentReplayPositionTime;
    private String mCurrentSelectedDate;
    private UCloudRecFileInfo mUCloudRecFileInfo;
    private ReplayTimeContext mReplayTimeContext;
    private List<UCloudRecFileInfo> mAllRecInfoList;
    private List<UCloudRecFileInfo> mPeriodRecInfoList;
    private List<UCloudRecFileInfo> mRecDownloadList;
    private boolean mIsReplaying;
    private boolean mIsTimeRulerMode;
    private boolean mIsExpandBottomLayout;
    private boolean mIsEditMode;
    private boolean mIsPlayCompleted;
    private boolean mIsDelayPlay;
    private boolean mIsPortrait;
    private boolean mIsSeekTime;
    private boolean mIsShowRecDownloadList;
    private boolean mIsNeedRefreshRecDataAfterDownload;
    private boolean mIsShowAppRatingByDeveloper;
    private boolean mIsTouchSeekbar;
    private Timer disTimestampTimer;
    private CommonBottomDialog mStopPlayBottomDialog;
    private CommonBottomDialog mStopDownloadBottomDialog;
    private boolean mIsRecording;
    private int mBindStatus;
    private int mPlayerContainerWidth;
    private int mPlayerContainerHeight;
    private long lLastRefreshRecDataTime;
    private long lSelectedAiTagTimestamp;

    private void setTimeRulerListener() {
        OnBarMoveListener onBarMoveListener = new OnBarMoveListener() {
            boolean isLeftMoving = false;

            @Override
            public void onDragBar(boolean isLeftDrag, long currentTime) {
                LogUtil.d(TAG, "onDragBar isLeftDrag = " + isLeftDrag + ", currentTime = " + currentTime);
                isLeftMoving = isLeftDrag;
                stopDelayPlayTimer();
            }

            @Override
            public void onBarMoving(long currentTime) {
                LogUtil.d(TAG, "onBarMoving");
                // Zeroing this makes the next updateReplayProgress call only record its timestamp
                // and return, so the ruler is not moved by a stale frame right after a drag.
                lLastSaveAxisTime = 0L;
                mIsTimeBarMoving = true;
            }

            @Override
            public void onBarMoveFinish(long currentTime) {
                LogUtil.d(TAG, "onBarMoveFinish currentTime = " + currentTime);
                onTimeRulerMoveFinish(isLeftMoving, currentTime);
                // A recording is stopped after the jump, since the playback position changes.
                if (mIsRecording) {
                    stopRecord(false);
                }
            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }

            @Override
            public void onMoveExceedStartTime() {
                LogUtil.d(TAG, "onMoveExceedStartTime");
                playFirstOrLastVideo(true);
            }

            @Override
            public void onMoveExceedEndTime() {
                LogUtil.d(TAG, "onMoveExceedEndTime");
                playFirstOrLastVideo(false);
            }
        };
        // One listener serves both rulers, so the drag direction recorded in onDragBar is shared
        // by whichever ruler finishes the move.
        binding.timeRulerViewVertical.setOnBarMoveListener(onBarMoveListener);
        binding.timeRulerViewHorizontal.setOnBarMoveListener(onBarMoveListener);
    }

    private void onTimeRulerMoveFinish(boolean isLeftMoving, long currentTime) {
        LogUtil.d(TAG, "onTimeRulerMoveFinish isLeftMoving = " + isLeftMoving + ", currentTime = " + currentTime);
        if (mActivity.isFinishing()) {
            return;
        }
        lSelectedAiTagTimestamp = 0L;
        mIsTimeBarMoving = false;
        if (!mIsPortrait) {
            extendedShowPlayerOperationBar();
        }
        //if the position to be dragged are still within the current video,then just seekTo the timestamp
        if (mUCloudRecFileInfo != null && mIsReplaying) {
            long startTime = mUCloudRecFileInfo.getStartTime();
            long endTime = mUCloudRecFileInfo.getEndTime();
            // The end bound is exclusive, so a drop exactly at endTime searches the list instead
            // of seeking the current file.
            if (currentTime >= startTime && currentTime < endTime) {
                // The offset is truncated to whole seconds, so 90500 ms after the start seeks to
                // 90.
                setSeekTimePlay(mUCloudRecFileInfo.getDataBean().getId(), (int) ((currentTime - startTime) / 1000));
                return;
            }
        }

        UCloudRecFileInfo ucloudRecFileInfo = null;
        boolean isRecordArea = false;
        int i = 0;
        int position = 0;
        // The loop assumes nothing about the list order. It keeps going while currentTime is
        // before a file (or exactly at its end) and stops at the first file that ends before
        // currentTime. If nothing matches, i ends equal to the list size.
        for (; i < mPeriodRecInfoList.size(); i++) {
            ucloudRecFileInfo = mPeriodRecInfoList.get(i);
            long recFileStartTime = ucloudRecFileInfo.getStartTime();
            long recFileEndTime = ucloudRecFileInfo.getEndTime();
            LogUtil.d(TAG, "onTimeRulerMoveFinish currentTime = " + currentTime + ", " + DatetimeUtils.timeStampToDate(currentTime) + "\n" +
                    "recFileStartTime = " + recFileStartTime + ", " + DatetimeUtils.timeStampToDate(recFileStartTime) + "\n" +
                    "recFileEndTime = " + recFileEndTime + ", " + DatetimeUtils.timeStampToDate(recFileEndTime));
            if (currentTime >= recFileStartTime && currentTime < recFileEndTime) {
                position = i;
                isRecordArea = true;
                break;
            } else if (currentTime <= recFileEndTime) {
                position = i;
                continue;
            }
            // the current time lies after this file, stop searching here
            position = i;
            break;
        }
        LogUtil.d(TAG, "onTimeRulerMoveFinish " + "\n" +
                "isRecordArea = " + isRecordArea + "\n" +
                "isLeftMoving = " + isLeftMoving + "\n" +
                "i = " + i);
        // Outside any file, i becomes a neighbour of where the search stopped. Dragging left
        // clamps i to the last index. Dragging right wraps to index 0 from the end, otherwise
        // steps back one. For example, with 3 files and no break, i is 3, so a left drag picks
        // index 2 and a right drag picks index 0.
        if (!isRecordArea) {
            if (isLeftMoving) {
                //move left while surpass end time
                if (i >= mPeriodRecInfoList.size() - 1) {
                    i = mPeriodRecInfoList.size() - 1;
                }
            } else {
                //move right while surpass end time
                if (i >= mPeriodRecInfoList.size() - 1) {
                    i = 0;
                } else {
                    i--;
                }
            }
            LogUtil.d(TAG, "i = " + i + ", mPeriodRecInfoList.size() = " + mPeriodRecInfoList.size());
            // With an empty list, i becomes -1 (left) or 0 (right). Both fail this check,
            // ucloudRecFileInfo stays null and the method returns below.
            if (i >= 0 && i < mPeriodRecInfoList.size()) {
                ucloudRecFileInfo = mPeriodRecInfoList.get(i);
                position = i;
            }
        }
        if (ucloudRecFileInfo == null) {
            return;
        }
        int seekTime = 0;
        // A file shorter than 3 seconds is replaced by one neighbour in the drag direction. That
        // neighbour's length is not checked again.
        if (ucloudRecFileInfo.getDataBean().getRec_time_length() < 3) {
            //very short video,discard
            if (isLeftMoving) {
                if (i >= mPeriodRecInfoList.size() - 1) {
                    i--;
                } else {
                    i++;
                }
            } else {
                if (i > 0) {
                    i--;
                } else {
                    i++;
                }
            }
            if (i >= 0 && i < mPeriodRecInfoList.size()) {
                ucloudRecFileInfo = mPeriodRecInfoList.get(i);
                position = i;
            }
        }
        if (ucloudRecFileInfo == null) {
            return;
        }
        // Inside a file, playback seeks to the whole-second offset. Outside, the ruler snaps to
        // the chosen file's start and seekTime stays 0.
        if (isRecordArea) {
            seekTime = (int) ((currentTime - ucloudRecFileInfo.getStartTime()) / 1000);
        } else {
            currentTime = ucloudRecFileInfo.getStartTime();
        }
        setTimeRulerViewCurrentTime(currentTime);
        startDelayPlayTimer(position, ucloudRecFileInfo, seekTime);
    }

    private long lLastSaveAxisTime;

    private void updateReplayProgress(long lTimestamp) {
        mActivity.runOnUiThread(() -> {
            if (lLastSaveAxisTime == 0 || mUCloudRecFileInfo == null) {
                lLastSaveAxisTime = lTimestamp;
                return;
            }
            if (mIsDelayPlay) {
                return;
            }
            // The first progress after a seek starts the timestamp timer. While that timer exists,
            // every update below is skipped.
            if (mIsSeekTime) {
                mIsSeekTime = false;
                startDisTimestampTimer();
            }
            if (disTimestampTimer != null) {
                return;
            }
            if (mIsTouchSeekbar) {
                return;
            }

            stopLoadingUI();

            // Updates are throttled to one per second of stream time. A timestamp earlier than the
            // last saved one passes straight through, so a backward seek redraws at once.
            if (lTimestamp - lLastSaveAxisTime < 1000L && lLastSaveAxisTime <= lTimestamp) {
                return;
            }
            lLastSaveAxisTime = lTimestamp;
            String replayDate = DatetimeUtils.timestampToDate(YYYY_MM_DD, lTimestamp);
            // On another day, the ruler moves only when playback runs past the end of the selected
            // day, and then it is clamped to that end.
            if (mCurrentSelectedDate.equals(replayDate)) {
                if (!mIsTimeBarMoving) {
                    setTimeRulerViewCurrentTime(lTimestamp);
                }
            } else {
                long todayEnd = DateUtils.getTodayEnd(DatetimeUtils.dateToTimestamp(YYYY_MM_DD, mCurrentSelectedDate));
                if (lTimestamp > todayEnd) {
                    setTimeRulerViewCurrentTime(todayEnd);
                }
            }
            binding.timeRulerViewVertical.checkScrollBarSwitch();
            binding.timeRulerViewHorizontal.checkScrollBarSwitch();

            //simply update seekBarProgress
            long durationMillis = mUCloudRecFileInfo.getDataBean().getRec_time_length() * 1000;
            if (durationMillis == 0) {
                return;
            }
            long lPlayedTimeMillis = lTimestamp - mUCloudRecFileInfo.getStartTime();
            // Timestamps before the file start or past its length leave the seekbar unchanged.
            if (lPlayedTimeMillis > 0 && lPlayedTimeMillis <= durationMillis) {
                String strPlayedTime = mDateFormatPlayer.format(new Date(lPlayedTimeMillis));
                binding.tvSeekbarStartTime.setText(strPlayedTime);
                long lPlayedTimeSeconds = lPlayedTimeMillis / 1000;
                mCurrentReplayPositionTime = (int) lPlayedTimeSeconds;
                // The percentage uses whole seconds, e.g. 45 s played of a 180 s file gives 25.
                int progress = (int) (lPlayedTimeSeconds * 100 / (durationMillis / 1000));
                binding.seekbarPlayer.setProgress(progress);
            }
        });
    }

    private void updateReplayFinish(int segmentID) {
        LogUtil.d(TAG, "updateReplayFinish segmentID = " + segmentID);
        mActivity.runOnUiThread(() -> {
            //reset current playback duration
            resetSeekbarProgress();
            mIsPlayCompleted = true;
            // In time-ruler mode playback continues with the next file. A running recording is
            // stopped first so it does not span two files. Otherwise replay just stops.
            if (mIsTimeRulerMode) {
                if (mIsRecording) {
                    stopRecord(false);
                }
                playNextRecFile();
            } else {
                if (mIsReplaying) {
                    stopReplay();
                }
            }
        });
    }

    private void setPlayerContainerDimensionRatio(boolean isPortraitVal, int widthVal, int heightVal) {
        LogUtil.d(TAG, "setPlayerContainerDimensionRatio isPortrait = " + isPortraitVal + "\n" +
                "width = " + widthVal + "\n" +
                "height = " + heightVal);
        // A zero size in portrait is ignored, keeping the previous layout and stored size.
        if (isPortraitVal && (widthVal == 0 || heightVal == 0)) {
            return;
        }
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clPlayerLayout.getLayoutParams();
        if (isPortraitVal) {
            mPlayerContainerWidth = widthVal;
            mPlayerContainerHeight = heightVal;
            // Width and height of 0 with an "h,w:h" ratio let ConstraintLayout derive the height
            // from the width, e.g. 1920x1080 gives "h,1920:1080".
            layoutParams.width = 0;
            layoutParams.height = 0;
            layoutParams.dimensionRatio = "h," + widthVal + ":" + heightVal;
            refreshExpandBottomLayout();
        } else {
            // Landscape fills the parent and clears the ratio. The stored portrait size is left
            // untouched.
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.dimensionRatio = "";
        }
        binding.clPlayerLayout.setLayoutParams(layoutParams);
        LogUtil.d(TAG, "setPlayerContainerDimensionRatio after set layout \n" +
                "mPlayerContainerWidth = " + mPlayerContainerWidth + "\n" +
                "mPlayerContainerHeight = " + mPlayerContainerHeight);
    }

    private boolean mHasSelectedReplayDate;

    private void changeDate(Date day, int startPoint, int endPoint) {
        mHasSelectedReplayDate = true;
        String newSelectedDate = mReplayTimeContext.formatUtc(YYYY_MM_DD, day.getTime());
        LogUtil.d(TAG, "onDateChange newSelectedDate: " + newSelectedDate + "\n" +
                "startPeriod = " + startPoint + "\n" +
                "endPeriod = " + endPoint);
        int lastCloudReplayMode = SPUtil.getLastCloudReplayMode(mActivity, mDeviceID);
        // A new date refetches from the server and resets the refresh time. The same date with a
        // new period refilters the loaded files. The same date and period refetches only when
        // nothing was loaded.
        if (!newSelectedDate.equals(mCurrentSelectedDate)) {
            lLastRefreshRecDataTime = 0;
            startGetCurrentSelectedDayRecFile(day, startPoint, endPoint);
        } else if (mStartPeriod != startPoint || mEndPeriod != endPoint) {
            // Mode 0 shows the animated loading dialog and any other mode the plain one.
            if (lastCloudReplayMode == 0) {
                mActivity.showLoadingDialog(false, "", "vid_loading_1_nor_64.pag", null);
            } else {
                mActivity.showLoadingDialog(false, "", null);
            }
            stopReplay();
            resetSeekbarProgress();
            setSearchRecFileDate(day, startPoint, endPoint);
            screenRecFileByPeriod();
            refreshRecData(1);
            mActivity.dismissLoadingDialog();
        } else if (mAllRecInfoList.size() == 0) {
            startGetCurrentSelectedDayRecFile(day, startPoint, endPoint);
        }
    }

    public boolean backMethod(boolean isOnlyShowCloudReplay) {
        LogUtil.d(TAG, "backMethod isOnlyShowCloudReplay = " + isOnlyShowCloudReplay);
        // Back is handled in priority order: leave landscape, leave edit mode, close the download
        // list, collapse the bottom layout, confirm stopping downloads, then playback. Only one
        // branch returns false to let the caller handle back itself.
        boolean dealWithBack = true;
        if (!mIsPortrait) {
            mActivity.toggleScreen();
        } else if (mIsEditMode) {
            editMode();
        } else if (mIsShowRecDownloadList) {
            closeDownloadList();
        } else if (mIsExpandBottomLayout) {
            expandBottomLayout();
        } else if (HttpDownloader.getInstance().isDownloading()) {
            mStopDownloadBottomDialog = new CommonBottomDialog(mActivity).setCanCancelOutsize(true)
                    .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                    .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                    .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_downloading_tips))
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                        @Override
                        public void onClickConfirm() {
                            // Downloads are cancelled and the list is cleared before the back
                            // press is dispatched again, so the next backMethod call moves on to
                            // the later branches.
                            mIsNeedRefreshRecDataAfterDownload = false;
                            HttpDownloader.getInstance().cancelAll();
                            mRecDownloadList.clear();
                            updateRecFileDownloadProgress(0, null);
                            mStopDownloadBottomDialog.dismiss();
                            mActivity.onBackPressed();
                        }

                        @Override
                        public void onClickCancel() {

                        }
                    });
            mStopDownloadBottomDialog.show();
        } else if (mIsReplaying) {
            // While recording, back is held and the recording dialog is shown instead.
            if (mIsRecording) {
                showAlterRecordingDialog();
                return true;
            }
            if (isOnlyShowCloudReplay) {
                stopReplay();
                mActivity.onBackPressed();
            } else {
                mStopPlayBottomDialog = new CommonBottomDialog(mActivity).setCanCancelOutsize(true)
                        .setCancelText(mActivity.getResources().getString(R.string.str_cancel))
                        .setConfirmText(mActivity.getResources().getString(R.string.str_confirm))
                        .setContentText(mActivity.getResources().getString(R.string.replay_rec_file_playing_tips))
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                stopReplay();
                                mStopPlayBottomDialog.dismiss();
                                if (isOnlyShowCloudReplay) {
                                    mActivity.onBackPressed();
                                } else {
                                    switchToLiveFragment();
                                }
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        });
                mStopPlayBottomDialog.show();
            }
        } else {
            if (mIsRecording) {
                showAlterRecordingDialog();
                return true;
            }
            boolean showAppRatingDialog = false;
            // The rating dialog needs bind status 20, both rating switches on, and a non-zero
            // device ID equal to the stored welfare device ID.
            if (GlobalConfiguration.sIsSupportAppRating && mBindStatus == 20) {
                boolean isMainSwitchOn = SPUtil.getRatingMainSwitch(mActivity);
                boolean isCloudReplaySwitchOn = SPUtil.getRatingCloudReplaySwitch(mActivity);
                LogUtil.d(TAG, "backMethod isMainSwitchON = " + isMainSwitchOn + "\n" +
                        "isCloudReplaySwitchON = " + isCloudReplaySwitchOn);
                if (isMainSwitchOn && isCloudReplaySwitchOn) {
                    int cloudServiceWelfareDeviceID = SPUtil.getCloudServiceWelfareDeviceID(mActivity);
                    LogUtil.d(TAG, "backMethod mDeviceID = " + mDeviceID + ", cloudServiceWelfareDeviceID = " + cloudServiceWelfareDeviceID);
                    showAppRatingDialog = mDeviceID != 0 && cloudServiceWelfareDeviceID != 0
                            && mDeviceID == cloudServiceWelfareDeviceID;
                }
            }
            LogUtil.d(TAG, "backMethod showAppRatingDialog = " + showAppRatingDialog);
            boolean isAppRatingForcedByDeveloper = GlobalConfiguration.sIsBetaMode
                    && GlobalConfiguration.sIsShowDeveloperOption
                    && GlobalConfiguration.sIsAppRatingAlwaysOn
                    && mIsShowAppRatingByDeveloper;
            // Storing 0 as the welfare bind device makes the ID check fail on later back presses.
            // Clearing the developer flag does the same for the forced path.
            if (showAppRatingDialog || isAppRatingForcedByDeveloper) {
                mIsShowAppRatingByDeveloper = false;
                SPUtil.recordGetCloudServiceWelfareBindDevice(mActivity, 0);
                mActivity.showAppRatingDialog(mActivity, 0, mDeviceID);
            } else if (isOnlyShowCloudReplay) {
                stopUpdateDownloadProgress();
                cancelRefreshCountDownTimer();
                removeGLFisheyeView();
                dealWithBack = false;
            } else {
                switchToLiveFragment();
            }
        }
        LogUtil.d(TAG, "backMethod dealWhitBack = " + dealWithBack);
        return dealWithBack;
    }

    private void switchToLiveFragment() {
        // The operation bar is toggled off only when visible, so leaving never shows it.
        if (binding != null && binding.clPlayerOperationBar != null
                && binding.clPlayerOperationBar.getVisibility() == View.VISIBLE) {
            showOrHidePlayerOperationBar();
        }
        stopUpdateDownloadProgress();
        cancelRefreshCountDownTimer();
        removeGLFisheyeView();
        mActivity.goLiveFragment();
    }

    public void stopPlayAndReleasePlayer() {
        // Edit mode is left and downloads are cancelled before replay stops, so neither outlives
        // the player.
        if (mIsEditMode) {
            editMode();
        }
        if (HttpDownloader.getInstance().isDownloading()) {
            HttpDownloader.getInstance().cancelAll();
            mRecDownloadList.clear();
            updateRecFileDownloadProgress(0, null);
        }
        stopReplay();
        removeGLFisheyeView();
    }

}
