package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;
import com.ralnoto.v380pro.ui.rulerview.utils.DateUtils;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private static boolean isPortrait = true;
    private DeviceInfo mDeviceInfo;
    private boolean mIsSearchTFCardListSucceed;
    private boolean mIsTimeBarMoving;
    private LoginHandle mLoginHandle;
    private long mRecEndTime;
    private RecSegment mRecSegment;
    private long mRecStartTime;
    private RecordPlayBackListAdapter mRecordAdapter;
    private RecordFileInfo mRecordFileInfo;
    private NVTime mTimeOffset;
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();
    private boolean mIsRecordMode;
    private int mRecordPlayPostion;
    private boolean mIsTimeAxis;
    private long lLastSaveAxisTime;
    private int mCurPlayBackPosition;
    RecSegment mPlayingRecSegment;
    private int mGetRecordFilesSegmentThreadID;
    private int mRecFileSearcherThreadID;

    @Override
    public void onBackPressed() {
        back();
    }

    public void startGetRecordFilesSegmentThread(int iVideoType, int iYear, int iMonth) {
        mRecSegment = null;

        // The adapter is only notified when rows were actually removed. The hour label is reset to
        // the all-day text each time.
        if (null != mSegmentFileList && mSegmentFileList.size() > 0) {
            mSegmentFileList.clear();
        }

        if (null != mRecDatalist && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }

        if (binding != null && binding.tvSelectHour != null) {
            binding.tvSelectHour.setText(com.ralnoto.v380pro.R.string.str_cloud_all_day);
        }

        // Each start bumps the ID before creating the thread, so the new thread carries the only
        // current ID and any thread started earlier holds an older one.
        mGetRecordFilesSegmentThreadID++;
        new GetRecordFilesSegmentThread(mGetRecordFilesSegmentThreadID, this, iVideoType, iYear, iMonth).start();
    }

    public void stopGetRecordFilesSegmentThread() {
        // Bumping the ID without starting a thread leaves no running search holding the current
        // ID, then the helper's search is cancelled.
        mGetRecordFilesSegmentThreadID++;
        RecordFileHelper.cancel();
    }

    private void initRecTimeRulersView() {
        if (mIsTimeAxis && mSegmentFileList.size() != 0) {
            // Only portrait mode swaps the record list for the vertical ruler. In landscape, both
            // keep their visibility.
            if (isPortrait) {
                binding.timerulerviewVertical.setVisibility(View.VISIBLE);
                searchRecordSucceed();
                binding.recyclerviewRecord.setVisibility(View.GONE);
            }
        }
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);

        List<TimeSlot> slot = new ArrayList<>();
        // Slots are only built for login version 3 and above. Otherwise an empty list is passed,
        // which leaves both rulers with no slots.
        if (mLoginHandle.getVersion() >= 3) {
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecSegment recSegment = mSegmentFileList.get(i).getRecSegment();
                    long start = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtStartTime().formatToString());
                    long end = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtEndTime().formatToString());
                    // The slot's first argument is the day start of the segment's start time, so
                    // each slot is keyed by its day.
                    slot.add(new TimeSlot(DateUtils.getTodayStart(start), start, end, recSegment.getnType()));
                }

                RecSegment recSegment = mSegmentFileList.get(0).getRecSegment();
                long Video_Time = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtStartTime().formatToString());
                // Index 0 is the newest segment, so both rulers open at the start of the latest
                // recording.
                binding.timerulerviewVertical.setCurrentTimeMillis(Video_Time);
                binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(Video_Time);
            }
        }
        LogUtil.i("PanoPlayerActivity", "TF - slot.size = " + slot.size() + ", slot = " + slot);
        binding.timerulerviewVertical.setVideoTimeSlot(slot);
        binding.timerulerviewHorizontalPlayerPlayback.setVedioTimeSlot(slot);
        setTimeRulerListener();
    }

    private void setTimeRulerListener() {
        OnBarMoveListener listener = new OnBarMoveListener() {
            // One listener instance is shared by both rulers, so this flag reflects whichever
            // ruler was dragged last.
            boolean isLeftMoving = false;
            @Override
            public void onDragBar(boolean isLeftBar, long currentTimeMillis) {
                isLeftMoving = isLeftBar;
            }

            @Override
            public void onBarMoving(long currentTimeMillis) {
                mIsTimeBarMoving = true;
                // Resetting this on every move event keeps a stale saved axis time from outliving
                // a drag.
                lLastSaveAxisTime = 0;
            }

            @Override
            public void onBarMoveFinish(long currentTimeMillis) {
                if (isFinishing()) {
                    return;
                }

                // Drops are ignored outside record mode, and also while the activity is finishing.
                if(!mIsRecordMode){
                    return;
                }

                // The moving flag stays true for one second after release, so checks on it still
                // treat the bar as moving during that window.
                mBaseActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mIsTimeBarMoving = false;
                    }
                }, 1000);

                RecSegment newSegment = null;
                int targetRecordPlayPostion = 0;
                if (mRecSegment != null) {
                    NVTime startTime = mRecSegment.getNvtStartTime();
                    NVTime endTime = mRecSegment.getNvtEndTime();

                    int i_startTime_y = startTime.getuYear();
                    int i_startTime_m = startTime.getuMonth();
                    int i_startTime_d = startTime.getuDay();
                    int i_startTime_h = startTime.getuHour();
                    int i_startTime_mi = startTime.getuMin();
                    int i_startTime_s = startTime.getuSec();

                    int i_endTime_y = endTime.getuYear();
                    int i_endTime_m = endTime.getuMonth();
                    int i_endTime_d = endTime.getuDay();
                    int i_endTime_h = endTime.getuHour();
                    int i_endTime_mi = endTime.getuMin();
                    int i_endTime_s = endTime.getuSec();

                    long startTimeLong = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", startTime.formatToString2());
                    long endTimeLong = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", endTime.formatToString2());

                    // Fast path: the drop point lies inside the segment already selected, so the
                    // seek stays in it without rescanning the list.
                    if ((currentTimeMillis >= startTimeLong && currentTimeMillis < endTimeLong)) {
                        NVTime offsetTime = new NVTime(currentTimeMillis, false);
                        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW){
                            // Newer platforms are given the time shifted back by the local raw
                            // offset. For example, at UTC+8 the raw offset is 28,800,000 ms, so 8
                            // hours are subtracted.
                            offsetTime = new NVTime(currentTimeMillis - TimeZone.getDefault().getRawOffset(), true);
                        }
                        // With 2000 ms or less left, the next segment is started instead of
                        // seeking. For example, a segment ending at 10:00:30 with a drop at
                        // 10:00:29 leaves 1000 ms, so playback moves on.
                        long 剩余播放时长 = mRecSegment.getNvtEndTime().getlTime() - offsetTime.getlTime();
                        if ( 剩余播放时长 > 0 && 剩余播放时长 <= 2000){
                            RecSegment nextSegment = getNextRecSegment();
                            gotoTheNextSegment(nextSegment, true);
                        } else {
                            startSegmentPlayBack(mRecSegment, offsetTime);
                        }
                        return;
                    }
                }
                boolean bFoundRecSegment = false;
                boolean bForwardPlay = true;
                // 从最后一个片段往前查找当前位置所在的片段
                int i = mSegmentFileList.size() - 1;
                while (i >= 0) {
                    newSegment = mSegmentFileList.get(i).getRecSegment();
                    long startTimeLong = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", newSegment.getNvtStartTime().formatToString());
                    long endTimeLong = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", newSegment.getNvtEndTime().formatToString());
                    targetRecordPlayPostion = i;
                    if ((currentTimeMillis >= startTimeLong && currentTimeMillis < endTimeLong)) {
                        bFoundRecSegment = true;
                        break;
                    }
                    // The list runs newest first: index 0 is the latest segment. Walking from the
                    // earliest, a drop time before this segment's start lies in the gap after the
                    // older neighbour, so the scan stops here. If it never stops, i ends at -1 and
                    // the newest segment is used.
                    if (currentTimeMillis < startTimeLong) {
                        break;
                    }
                    i--;
                }

                // A drop in a gap while the left bar is dragged takes the older neighbour at i+1
                // instead of the newer one at i. From i = -1 this moves back to index 0.
                if (!bFoundRecSegment && isLeftMoving && i < mSegmentFileList.size() - 1) {
                    i++;
                    if (i >= 0) {
                        newSegment = mSegmentFileList.get(i).getRecSegment();
                        targetRecordPlayPostion = i;
                    }
                }

                if (newSegment == null) {
                    return;
                }

                // 片段时长小于3s时改用前一个下标的片段
                long segTimeLength3 = newSegment.getNvtEndTime().getlTime() - newSegment.getNvtStartTime().getlTime();
                // A segment under 3000 ms is swapped for the next newer one at i-1. When no newer
                // one exists, the short segment stays selected.
                boolean b3 = segTimeLength3 < 3000;
                if (b3) {
                    i--;
                    if (i >= 0 && i < mSegmentFileList.size()) {
                        newSegment = mSegmentFileList.get(i).getRecSegment();
                        targetRecordPlayPostion = i;
                    }
                }
                if (newSegment == null) {
                    return;
                }

                NVTime startTime = newSegment.getNvtStartTime();
                NVTime endTime = newSegment.getNvtEndTime();

                int i_startTime_y = startTime.getuYear();
                int i_startTime_m = startTime.getuMonth();
                int i_startTime_d = startTime.getuDay();
                int i_startTime_h = startTime.getuHour();
                int i_startTime_mi = startTime.getuMin();
                int i_startTime_s = startTime.getuSec();

                int i_endTime_y = endTime.getuYear();
                int i_endTime_m = endTime.getuMonth();
                int i_endTime_d = endTime.getuDay();
                int i_endTime_h = endTime.getuHour();
                int i_endTime_mi = endTime.getuMin();
                int i_endTime_s = endTime.getuSec();

                long startTimeLong = DatetimeUtils.date2Timestamp(startTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                long endTimeLong = DatetimeUtils.date2Timestamp(endTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");

                mRecSegment = newSegment;

                mRecStartTime = startTimeLong;
                mRecEndTime = endTimeLong;

                mRecordPlayPostion = targetRecordPlayPostion;

                mRecStartTime = startTimeLong;
                mRecEndTime = endTimeLong;
                mCurPlayBackPosition = 0;

                binding.seekbarVertiialPlayback.setProgress(0);
                binding.seekbarHorizontalPlayback.setProgress(0);

                NVTime offsetTime;
                if (bFoundRecSegment) {
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW){
                        offsetTime = new NVTime(currentTimeMillis - TimeZone.getDefault().getRawOffset(), true);
                    } else {
                        offsetTime = new NVTime(currentTimeMillis, false);
                    }
                } else {
                    // Outside every segment, playback starts at the chosen segment's start and the
                    // rulers are moved there too, not to the drop point.
                    offsetTime = new NVTime(startTimeLong, true);
                    currentTimeMillis = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", newSegment.getNvtStartTime().formatToString());
                }
                mTimeOffset = offsetTime;

                long 剩余播放时长 = mRecSegment.getNvtEndTime().getlTime() - offsetTime.getlTime();
                if (剩余播放时长 > 0 && 剩余播放时长 <= 2000){
                    mPlayingRecSegment = mRecSegment;
                    RecSegment nextSegment = getNextRecSegment();
                    gotoTheNextSegment(nextSegment, bForwardPlay);
                }else {
                    startSegmentPlayBack(newSegment, offsetTime);
                }
                if (binding != null && binding.timerulerviewVertical != null) {
                    binding.timerulerviewVertical.setCurrentTimeMillis(currentTimeMillis);
                    binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(currentTimeMillis);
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
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(false);
            }

            @Override
            public void onMoveExceedEndTime() {
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(true);
            }
        };
        binding.timerulerviewVertical.setOnBarMoveListener(listener);
        binding.timerulerviewHorizontalPlayerPlayback.setOnBarMoveListener(listener);
    }

    private void playFirstOrLastVideo(boolean isEndTime) {
        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            RecordVideoInfo target = null;
            if (isEndTime) {
                // Running past the ruler's end selects index 0, the newest segment. Running past
                // its start selects the last index, the earliest one.
                target = mSegmentFileList.get(0);
                mRecordPlayPostion = 0;
            } else {
                target = mSegmentFileList.get(mSegmentFileList.size() - 1);
                mRecordPlayPostion = mSegmentFileList.size() - 1;
            }
            RecSegment newSegment = target.getRecSegment();
            NVTime startTime = newSegment.getNvtStartTime();

            int i_startTime_y = startTime.getuYear();
            int i_startTime_m = startTime.getuMonth();
            int i_startTime_d = startTime.getuDay();
            int i_startTime_h = startTime.getuHour();
            int i_startTime_mi = startTime.getuMin();
            int i_startTime_s = startTime.getuSec();

            long startTimeLong = DatetimeUtils.date2Timestamp(startTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
            NVTime offsetTime = new NVTime(startTimeLong, true);

            // The segment and offset fields are assigned only after playback has been started.
            startSegmentPlayBack(newSegment, offsetTime);


            // The position and both seek bars go back to zero because playback starts at the
            // segment's beginning.
            mCurPlayBackPosition = 0;
            if (binding != null && binding.seekbarVertiialPlayback != null) {
                binding.seekbarVertiialPlayback.setProgress(0);
            }

            if (binding != null && binding.seekbarHorizontalPlayback != null) {
                binding.seekbarHorizontalPlayback.setProgress(0);
            }

            mRecSegment = newSegment;
            mTimeOffset = offsetTime;
            long startTimeINT = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", startTime.formatToString2());
            binding.timerulerviewVertical.setCurrentTimeMillis(startTimeINT);
            binding.timerulerviewHorizontalPlayerPlayback.setCurrentTimeMillis(startTimeINT);

        }
    }

    public void startRecFileSearcherThread(int iYear, int iMonth, int iDay) {
        mRecordFileInfo = null;
        mIsSearchTFCardListSucceed = false;
        if (null != mFileList && mFileList.size() > 0) {
            mFileList.clear();
        }

        if (null != mRecDatalist && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }

        if (binding != null && binding.tvSelectHour != null) {
            binding.tvSelectHour.setText(com.ralnoto.v380pro.R.string.str_cloud_all_day);
        }
        // Same ID scheme as the segment search: the new thread gets the current value and earlier
        // threads keep older ones.
        mRecFileSearcherThreadID++;
        new RecFileSearcherThread(mDeviceInfo, 0, mRecFileSearcherThreadID, this, iYear, iMonth, iDay).start();
    }

    public void stopRecFileSearcherThread() {
        mRecFileSearcherThreadID++;
        RecordFileHelper.cancel();
    }

    /**
     * A null downloader does nothing. Otherwise getPlayID runs before the download is stopped.
     */
    private void stopDownload(HSFileDownloader mDownloader) {
        LogUtil.d("PanoPlayerActivity", "stopDownload() called with: downloader = [" + mDownloader + "]");
        if (mDownloader != null) {
            getPlayID(3, true);
            mDownloader.stopDownloadRecordVideo();
        }
    }

}
