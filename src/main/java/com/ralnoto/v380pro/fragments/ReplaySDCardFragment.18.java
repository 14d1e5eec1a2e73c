package com.ralnoto.v380pro.fragments;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.ReplaySDCardAdapter;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.SDCardRecDownloadInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {
    private final String TAG = "ReplaySDCardFragment";

    /**
     * Tail window in ms. A ruler drop this close to a record's end plays the next file instead.
     */
    private final int MIN_REC_DURATION = 2000;
    /**
     * Length in ms below which a record picked from the ruler is passed over for a neighbour.
     */
    private final int MIN_REC_DURATION2 = 3000;
    private ReplaySDCardAdapter mReplaySDCardAdapter;

    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private boolean mIsNeedRefreshEventList = false;
    private List<SDCardRecDownloadInfo> mRecDownloadList;
    /**
     * Adapter positions to redraw on the next download-status refresh.
     */
    private List<Integer> mRecDownloadUpdateList;
    private HSFileDownloader mRecFileDownloader;
    private int mMaxProgress;
    private int mDownloadTotalCount, mDownloadFinishCount, mCurrentProgress;
    private boolean mIsPortrait;
    private boolean mIsTimeRulerMode;
    private boolean mIsNewDevice;
    private boolean mIsContainsMiniatureRec;
    private boolean mIsTimeBarMoving;
    private int mCurrentScrollState = 0;

    private String mCurrentFirstDownloadRecName;
    private String mCurrentDownloadFinishTitle;
    private List<String> mCurrentDownloadFinishPathList;

    private int mRecListPosition;
    private SDCardRecFileInfo mSdCardRecFileInfo;
    private long mCurrentReplayPositionTime;
    private long lLastSaveAxisTime;
    private long lSelectedAiTagTimestamp;

    private MediaPlayerActivity mActivity;
    private LoginHandle mLoginHandle;
    private String mCurrentSelectedDate;

    private void refreshDownloadBtn(int targetRecPosition) {
        if (targetRecPosition >= 0 && targetRecPosition < mPeriodRecInfoList.size()) {
            SDCardRecFileInfo currentRecInfo = mPeriodRecInfoList.get(targetRecPosition);
            if (currentRecInfo != null) {
                int downloadStatus = currentRecInfo.getDownloadStatus();
                LogUtil.d(TAG, "refreshDownloadBtn downloadStatus = " + downloadStatus);
                // Statuses 0, -2 and 3 count as a download in progress and show the cancel
                // buttons. Any other status shows the download buttons. An out-of-range position
                // changes nothing.
                switch (downloadStatus) {
                    case 0:
                    case -2:
                    case 3:
                        binding.tvDownload.setVisibility(View.GONE);
                        binding.tvCancelDownload.setVisibility(View.VISIBLE);
                        binding.ivDownloadHorizontal.setVisibility(View.GONE);
                        binding.ivCancelDownloadHorizontal.setVisibility(View.VISIBLE);
                        break;
                    default:
                        binding.tvDownload.setVisibility(View.VISIBLE);
                        binding.tvCancelDownload.setVisibility(View.GONE);
                        binding.ivDownloadHorizontal.setVisibility(View.VISIBLE);
                        binding.ivCancelDownloadHorizontal.setVisibility(View.GONE);
                }
            } else {
                LogUtil.e(TAG, "refreshDownloadBtn currentRecInfo is null!!");
            }
        }
    }

    // type 1: add a download, type 2: cancel a download
    private synchronized void updateRecFileDownloadProgress(int type, SDCardRecDownloadInfo currentDownloadInfo) {
        // Totals are rebuilt from mPeriodRecInfoList on every call. Any type other than 1 or 2
        // only copies status and progress back into the queue.
        int downloadTotalCount = mRecDownloadList.size();
        LogUtil.d(TAG, "updateRecFileDownloadProgress type = " + type + ", downloadTotalCount = " + downloadTotalCount);
        List<Integer> updateRecFileDownloadPositionList = new ArrayList<>();
        int downloadFinishCount;
        int currentProgress;
        if (downloadTotalCount > 0) {
            int targetRecID;
            int targetRecType;
            long targetRecEndTime;
            if (currentDownloadInfo != null) {
                if (mIsNewDevice) {
                    targetRecID = currentDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getnSegmentID();
                    targetRecType = currentDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getnType();
                    if (currentDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getNvtEndTime() != null) {
                        targetRecEndTime = currentDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getNvtEndTime().getlTime();
                    } else {
                        targetRecEndTime = -1;
                    }
                } else {
                    targetRecID = currentDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getnFileID();
                    targetRecType = -1;
                    targetRecEndTime = -1;
                }
            } else {
                targetRecID = -1;
                targetRecType = -1;
                targetRecEndTime = -1;
            }
            boolean isContainsDownloadTargetRecFile = false;
            downloadFinishCount = 0;
            currentProgress = 0;
            // Walks backwards so that remove(k) on a cancel does not shift entries not yet
            // visited. Each entry's old position is recorded before the match test, so a cancelled
            // row is still redrawn.
            for (int k = mRecDownloadList.size() - 1; k >= 0; k--) {
                SDCardRecDownloadInfo recDownloadInfo = mRecDownloadList.get(k);
                int oldPosition = recDownloadInfo.getPosition();
                updateRecFileDownloadPositionList.add(oldPosition);
                if (type == 1 || type == 2) {
                    int nRecID;
                    int nRecType;
                    long recEndTime;
                    if (mIsNewDevice) {
                        nRecID = recDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getnSegmentID();
                        nRecType = recDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getnType();
                        if (recDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getNvtEndTime() != null) {
                            recEndTime = recDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getRecSegment().getNvtEndTime().getlTime();
                        } else {
                            recEndTime = -1;
                        }
                    } else {
                        nRecID = recDownloadInfo.getSdCardRecFileInfo().getRecordVideoInfo().getnFileID();
                        nRecType = -1;
                        recEndTime = -1;
                    }
                    LogUtil.d(TAG,
                            "recID = " + nRecID +
                                    ", targetRecID = " + targetRecID +
                                    "recType = " + nRecType +
                                    ", targetRecType = " + targetRecType +
                                    "recEndTime = " + recEndTime +
                                    ", targetRecEndTime = " + targetRecEndTime
                    );
                    // New devices match on segment ID, segment type and end time. Old devices
                    // match on file ID alone, because type and end time are -1 on both sides. The
                    // nRecID != -1 test keeps a null target, whose ID is -1, from matching
                    // anything.
                    if (nRecID != -1 && nRecID == targetRecID && nRecType == targetRecType && recEndTime == targetRecEndTime) {
                        if (type == 1) {
                            isContainsDownloadTargetRecFile = true;
                        }
                        if (type == 2) {
                            mRecDownloadList.remove(k);
                            continue;
                        }
                    }
                }
                if (oldPosition >= 0 && oldPosition < mPeriodRecInfoList.size()) {
                    SDCardRecFileInfo currentRecInfo = mPeriodRecInfoList.get(oldPosition);
                    if (currentRecInfo != null) {
                        int updateDownloadStatus = currentRecInfo.getDownloadStatus();
                        int updateDownloadProgress = currentRecInfo.getDownloadProgress();
                        LogUtil.d(TAG, "updateDownloadStatus = " + updateDownloadStatus + ", updateDownloadProgress = " + updateDownloadProgress);
                        recDownloadInfo.getSdCardRecFileInfo().setDownloadStatus(updateDownloadStatus);
                        recDownloadInfo.getSdCardRecFileInfo().setDownloadProgress(updateDownloadProgress);
                        // Progress is the sum of each file's own percentage. With files at 100, 40
                        // and 0 it is 140 out of an mMaxProgress of 300. Progress and finish count
                        // are summed before a new download is appended below, so the new file
                        // joins them only on the next call.
                        currentProgress += updateDownloadProgress;
                        if (updateDownloadStatus == 1) {
                            downloadFinishCount++;
                        }
                    }
                }
            }
            // For type 1, currentDownloadInfo must be non-null here and in the empty-list branch.
            // A file that is already queued is not added a second time.
            if (type == 1 && !isContainsDownloadTargetRecFile) {
                mRecDownloadList.add(currentDownloadInfo);
                updateRecFileDownloadPositionList.add(currentDownloadInfo.getPosition());
                downloadTotalCount = mRecDownloadList.size();
            }
            if (type == 2) {
                downloadTotalCount = mRecDownloadList.size();
            }
            refreshRecDownloadUpdateList(true, updateRecFileDownloadPositionList);
        } else {
            // With an empty queue only an add does anything. A cancel or any other type leaves all
            // counts at zero, and the view treats zero as finished.
            if (type == 1) {
                LogUtil.d(TAG, "add download progress = " + currentDownloadInfo.getSdCardRecFileInfo().getDownloadProgress());
                mRecDownloadList.add(currentDownloadInfo);
                downloadTotalCount = mRecDownloadList.size();
                updateRecFileDownloadPositionList.add(currentDownloadInfo.getPosition());
                refreshRecDownloadUpdateList(true, updateRecFileDownloadPositionList);
            }
            downloadFinishCount = 0;
            currentProgress = 0;
        }
        updateRecFileDownloadPositionList.clear();

        mDownloadTotalCount = downloadTotalCount;
        mDownloadFinishCount = downloadFinishCount;
        // Each queued file is worth 100 units, so three files give 300.
        mMaxProgress = downloadTotalCount * 100;
        mCurrentProgress = currentProgress;

        if (downloadTotalCount > 0) {
            // Adds append at the end, so index 0 is the earliest-queued file still waiting.
            mCurrentFirstDownloadRecName = mRecDownloadList.get(0).getSdCardRecFileInfo().getDownloadTitle();
        }

        // No view is touched here. Message 10169 passes the new totals on to mBaseFragmentHandler.
        mBaseFragmentHandler.sendEmptyMessage(10169);
    }

    // 刷新更新列表
    private synchronized void refreshRecDownloadUpdateList(boolean isDownloadVideo,
                                                           List<Integer> updatePositionList) {
        if (mRecDownloadUpdateList == null) {
            mRecDownloadUpdateList = new ArrayList<>();
        }

        // A download update replaces the whole redraw list. Otherwise new positions are merged in,
        // skipping ones already present, so each row appears at most once.
        if (isDownloadVideo) {
            if (mRecDownloadUpdateList.size() > 0) {
                mRecDownloadUpdateList.clear();
            }
            mRecDownloadUpdateList.addAll(updatePositionList);
        } else {
            if (mRecDownloadUpdateList.size() > 0) {
                for (Integer pos : updatePositionList) {
                    boolean isExist = false;
                    for (Integer targetPos : mRecDownloadUpdateList) {
                        if (pos.intValue() == targetPos.intValue()) {
                            isExist = true;
                            break;
                        }
                    }

                    if (!isExist) {
                        mRecDownloadUpdateList.add(pos);
                    }
                }
            } else {
                mRecDownloadUpdateList.addAll(updatePositionList);
            }
        }
    }

    private void updateRecFileDownloadProgressView() {
        LogUtil.d(TAG, "updateRecFileDownloadProgressView " +
                "\nmTotalDownloadCount = " + mDownloadTotalCount +
                "\nmFinishDownloadCount = " + mDownloadFinishCount + "\nmMaxProgress = " + mMaxProgress +
                "\nmCurrentProgress = " + mCurrentProgress);
        if (!mIsTimeRulerMode) {
            // The adapter is notified only while the list is idle. During a scroll,
            // mIsNeedRefreshEventList records that a refresh is still owed.
            if (mCurrentScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                mIsNeedRefreshEventList = false;
                LogUtil.e(TAG, "notifyAdapterInEventGroup");
                mReplaySDCardAdapter.setNotifyEnable(true);
                mReplaySDCardAdapter.setUpdateList(mRecDownloadUpdateList);
                mReplaySDCardAdapter.setOnlyRefreshDownloadStatus(true);
                mReplaySDCardAdapter.notifyDataSetChanged();
                mReplaySDCardAdapter.setOnlyRefreshDownloadStatus(false);
            } else {
                mIsNeedRefreshEventList = true;
            }
        }

        // The batch is finished when nothing is queued or when every queued file reports status 1.
        // A zero total, for example after every download was cancelled, hides the bar without the
        // success toast or dialog.
        if (mDownloadTotalCount == 0 || mDownloadFinishCount >= mDownloadTotalCount) {
            if (mIsNewDevice) {
                if (mDownloadTotalCount > 0) {
                    binding.seekbarDownloadProgress.setProgress(100);
                    binding.tvDownloadPercent.setText("100%");
                }

                if (binding.clDownloadProgressLayout.getVisibility() == View.VISIBLE) {
                    binding.clDownloadProgressLayout.setAnimation(AnimationUtils.loadAnimation(mActivity,
                            R.anim.slide_bottom_out));
                    binding.clDownloadProgressLayout.setVisibility(View.GONE);
                }
            }
            // The queue is emptied here, so the next add takes the empty-queue path and starts a
            // new batch.
            mRecDownloadList.clear();
            stopUpdateDownloadProgress();
            int targetBtnPosition = getRefreshDownloadBtnPosition();
            refreshDownloadBtn(targetBtnPosition);
            if (mDownloadTotalCount > 0) {
                mActivity.showToast(mActivity.getResources().getString(R.string.replay_rec_download_successful_tips), Toast.LENGTH_SHORT);
                showScreenshotDialog(mCurrentDownloadFinishPathList, mCurrentDownloadFinishTitle, true, null);
            }
            if (!mIsTimeRulerMode) {
                notifyAdapter();
            }
        } else {
            // Only new devices show the progress bar. It slides in only in the portrait time-ruler
            // layout, but its text and value are updated in every layout.
            if (mIsNewDevice) {
                //如果判断是新设备
                if (mIsPortrait && mIsTimeRulerMode) {
                    if (binding.clDownloadProgressLayout.getVisibility() != View.VISIBLE) {
                        binding.clDownloadProgressLayout.setAnimation(AnimationUtils.loadAnimation(mActivity,
                                R.anim.slide_bottom_in));
                        binding.clDownloadProgressLayout.setVisibility(View.VISIBLE);
                    }
                }
                binding.tvDownloadRecTime.setText(mCurrentFirstDownloadRecName);
                String progress = mCurrentProgress + "%";
                binding.seekbarDownloadProgress.setProgress(mCurrentProgress);
                binding.tvDownloadPercent.setText(progress);
            }
        }
    }




    // 获取定位当前回放的时间轴位置
    private long getCurSeekBarPositionTime() {
        return mCurrentReplayPositionTime;
    }

    private void setTimeRulerViewCurrentTime(long currentTime) {
        // Times outside the selected day are ignored, as is every time while no day is selected,
        // so the rulers never jump to another date.
        if (TextUtils.isEmpty(mCurrentSelectedDate)) {
            return;
        }

        String currentSelDate = DatetimeUtils.timestampToDate("yyyy-MM-dd", currentTime);
        if (!mCurrentSelectedDate.equals(currentSelDate)) {
            return;
        }

        LogUtil.d(TAG, "setTimeRulerViewCurrentTime currentTime = " + currentTime);
        if (binding.timeRulerViewVertical != null) {
            binding.timeRulerViewVertical.setCurrentTimeMillis(currentTime);
        }

        if (binding.timeRulerViewHorizontal != null) {
            binding.timeRulerViewHorizontal.setCurrentTimeMillis(currentTime);
        }

        // The playhead may have moved into another record, and that record's download status
        // decides which button shows.
        if (mIsNewDevice && mIsContainsMiniatureRec && mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
            //若录像正在下载则需要刷新下载按钮
            refreshDownloadBtn(getRefreshDownloadBtnPosition());
        }
    }

    private void setTimeRulerListener() {
        // One listener serves both rulers. The drag direction saved in onDragBar is what
        // onBarMoveFinish passes on, whichever ruler was dragged.
        OnBarMoveListener onBarMoveListener = new OnBarMoveListener() {
            boolean isLeftDrag = false;

            @Override
            public void onDragBar(boolean isLeftDrag, long currentTime) {
                LogUtil.d(TAG, "onDragBar isLeftDrag = " + isLeftDrag + ", currentTime = " + currentTime);
                this.isLeftDrag = isLeftDrag;
            }

            @Override
            public void onBarMoving(long currentTime) {
                LogUtil.d(TAG, "onBarMoving");
                lLastSaveAxisTime = 0;
                mIsTimeBarMoving = true;
            }

            @Override
            public void onBarMoveFinish(long currentTime) {
                LogUtil.d(TAG, "onBarMoveFinish currentTime = " + currentTime);
                if (mActivity == null) {
                    return;
                }

                // The moving flag is cleared here because onTimeRulerMoveFinish, which normally
                // clears it, is not reached.
                if (!mActivity.isReplaySDCardTabSelected()) {
                    LogUtil.e(TAG, "onBarMoveFinish: not selected SDCard replay, return.");
                    mIsTimeBarMoving = false;
                    return;
                }
                onTimeRulerMoveFinish(isLeftDrag, currentTime);
            }

            @Override
            public void onMoveExceedStartTime() {
                LogUtil.d(TAG, "onMoveExceedStartTime");
                if (mActivity == null) {
                    return;
                }

                if (!mActivity.isReplaySDCardTabSelected()) {
                    LogUtil.e(TAG, "onMoveExceedStartTime: not selected SDCard replay, return.");
                    mIsTimeBarMoving = false;
                    return;
                }
                playFirstOrLastVideo(true);
            }

            @Override
            public void onMoveExceedEndTime() {
                LogUtil.d(TAG, "onMoveExceedEndTime");
                if (mActivity == null) {
                    return;
                }

                if (!mActivity.isReplaySDCardTabSelected()) {
                    LogUtil.e(TAG, "onMoveExceedEndTime: not selected SDCard replay, return.");
                    mIsTimeBarMoving = false;
                    return;
                }
                playFirstOrLastVideo(false);
            }

            @Override
            public void onMaxScale() {

            }

            @Override
            public void onMinScale() {

            }
        };
        binding.timeRulerViewVertical.setOnBarMoveListener(onBarMoveListener);
        binding.timeRulerViewHorizontal.setOnBarMoveListener(onBarMoveListener);
    }


    // 拖拽时间轴结束后回放对应录像
    private void onTimeRulerMoveFinish(boolean isLeftMoving, long currentTime) {
        LogUtil.d(TAG, "onTimeRulerMoveFinish isLeftMoving = " + isLeftMoving + ", currentTime = " + currentTime);
        if (mActivity.isFinishing()) {
            return;
        }
        lSelectedAiTagTimestamp = 0;
        if (!mIsPortrait) {
            extendedShowPlayerOperationBar();
        }
        // mIsTimeBarMoving stays true for 1000 ms after the drop, so anything checking it still
        // sees a drag until then.
        mBaseFragmentHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIsTimeBarMoving = false;
            }
        }, 1000);

        boolean isRecordArea = false;
        int position = 0;
        NVTime startTime = null;
        NVTime playbackTime;
        long currentRecFileStartTime = -1;
        long currentRecFileEndTime = -1;
        SDCardRecFileInfo sdCardRecFileInfo = null;

        if (mSdCardRecFileInfo != null) {
            currentRecFileStartTime = mSdCardRecFileInfo.getStartTime();
            currentRecFileEndTime = mSdCardRecFileInfo.getEndTime();

            LogUtil.d(TAG, "onTimeRulerMoveFinish 1 currentTime = " + currentTime + ", " +
                    DatetimeUtils.timestampToDate(currentTime) +
                    "\ncurrentRecFileStartTime = " + currentRecFileStartTime +
                    ", " + DatetimeUtils.timestampToDate(currentRecFileStartTime) +
                    "\ncurrentRecFileEndTime = " + currentRecFileEndTime +
                    ", " + DatetimeUtils.timestampToDate(currentRecFileEndTime));
            // A drop inside the record now playing reuses that record and its list position
            // without searching the list.
            if (currentTime >= currentRecFileStartTime && currentTime < currentRecFileEndTime) {
                //判断是否是当前录像结束，若是则播放下一个
                if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    playbackTime = playbackTime(currentTime);
                } else {
                    playbackTime = new NVTime(currentTime, false);
                }
                // A drop within the last 2000 ms plays the next file instead. For example, an end
                // of 65000 and a drop at 63500 leave 1500 ms.
                long v = currentRecFileEndTime - currentTime;
                if (v > 0 && v <= MIN_REC_DURATION) {
                    LogUtil.d(TAG, "onTimeRulerMoveFinish playNextRecFile 00");
                    playNextRecFile(true);
                } else {
                    LogUtil.d(TAG, "startReplay 05");
                    startReplay(mRecListPosition, mSdCardRecFileInfo, playbackTime);
                }
                return;
            }
        }


        // The scan runs from the last index toward 0 and stops at the first record that starts
        // after the drop. It therefore relies on later records having lower indexes. A drop after
        // every record ends the scan with i = -1. An empty list leaves sdCardRecFileInfo null, and
        // the method returns below.
        int i = mPeriodRecInfoList.size() - 1;
        for (; i >= 0; i--) {
            sdCardRecFileInfo = mPeriodRecInfoList.get(i);
            long recFileStartTime = sdCardRecFileInfo.getStartTime();
            long recFileEndTime = sdCardRecFileInfo.getEndTime();
            Integer fileType = null;
            if (sdCardRecFileInfo.getRecordVideoInfo() != null && sdCardRecFileInfo.getRecordVideoInfo().getRecSegment() != null) {
                fileType = sdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getnType();
            }
            LogUtil.d(TAG, "onTimeRulerMoveFinish 2 currentTime = " + currentTime + ", " + DatetimeUtils.timestampToDate(currentTime) +
                    "\nfileType = " + fileType +
                    "\nrecFileStartTime = " + recFileStartTime +
                    ", " + DatetimeUtils.timestampToDate(recFileStartTime) +
                    "\nrecFileEndTime = " + recFileEndTime +
                    ", " + DatetimeUtils.timestampToDate(recFileEndTime));
            if ((currentTime >= recFileStartTime) && (currentTime < recFileEndTime)) {
                isRecordArea = true;
                position = i;
                break;
            } else if (currentTime >= recFileStartTime) {
                position = i;
            } else {
                position = i;
                break;
            }
        }
        LogUtil.d(TAG, "onTimeRulerMoveFinish \n" +
                "isRecordArea = " + isRecordArea + "\n" +
                "isLeftMoving = " + isLeftMoving + "\ni = " + i);
        // In a gap, a left drag takes i + 1, the record that ends before the drop. Otherwise i
        // stays on the record that starts after the drop. An i of -1 becomes 0 either way.
        if (!isRecordArea) {
            if (isLeftMoving) {
                if (i < mPeriodRecInfoList.size() - 1) {
                    i = i + 1;
                }
            } else if (i <= 0) {
                i = 0;
            }
            LogUtil.d(TAG, "i = " + i + ", mPeriodRecInfoList.size() = " + mPeriodRecInfoList.size());
            if ((i >= 0) && (i < mPeriodRecInfoList.size())) {
                sdCardRecFileInfo = mPeriodRecInfoList.get(i);
                position = i;
            }
        }

        if (sdCardRecFileInfo == null) {
            return;
        }

        // A record shorter than 3000 ms is swapped for its neighbour in the drag direction, or for
        // the opposite neighbour at either end of the list. With a single record the neighbour
        // index is out of range, so the short record is kept.
        if (sdCardRecFileInfo.getEndTime() - sdCardRecFileInfo.getStartTime() < MIN_REC_DURATION2) {
            //时长小于一定范围，播放相邻录像
            if (isLeftMoving) {
                if (i < mPeriodRecInfoList.size() - 1) {
                    i = i + 1;
                } else {
                    i = i - 1;
                }
            } else {
                if (i > 0) {
                    i = i - 1;
                } else {
                    i = i + 1;
                }
            }

            if ((i >= 0) && (i < mPeriodRecInfoList.size())) {
                sdCardRecFileInfo = mPeriodRecInfoList.get(i);
                position = i;
            }
        }

        if (sdCardRecFileInfo == null) {
            return;
        }

        // Inside a record, playback starts at the drop time. In a gap it starts at the chosen
        // record's segment start, which needs getRecordVideoInfo() and its segment to be non-null.
        // currentTime moves there too, so the ruler follows.
        if (isRecordArea) {
            if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                playbackTime = playbackTime(currentTime);
            } else {
                playbackTime = new NVTime(currentTime, false);
            }
        } else {
            startTime = sdCardRecFileInfo.getRecordVideoInfo().getRecSegment().getNvtStartTime();
            playbackTime = startTime;
            currentTime = sdCardRecFileInfo.getStartTime();
        }
        LogUtil.d(TAG, "onTimeRulerMoveFinish position = " + position + ", curTimestamp = " + currentTime);

        // The same 2000 ms tail rule applies to the chosen record.
        long v = sdCardRecFileInfo.getEndTime() - currentTime;
        if (v > 0 && v <= MIN_REC_DURATION) {
            LogUtil.d(TAG, "onTimeRulerMoveFinish playNextRecFile 01");
            playNextRecFile(true);
        } else {
            resetSeekbarProgress();
            LogUtil.d(TAG, "startReplay 06");
            startReplay(position, sdCardRecFileInfo, playbackTime);
        }
        // The ruler is set even when the tail check hands playback to playNextRecFile.
        setTimeRulerViewCurrentTime(currentTime);
    }
}
