package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.ui.rulerview.bean.OnBarMoveListener;
import com.ralnoto.v380pro.ui.rulerview.bean.TimeSlot;
import com.ralnoto.v380pro.ui.rulerview.utils.DateUtils;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * This is the playback activity for recorded segments. Both time rulers share one move listener,
 * and seek bars track progress within the current segment.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback
        , View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private static boolean isPortrait = true;

    private LoginHandle mLoginHandle;
    private ArrayList<RecordVideoInfo> mSegmentFileList;
    private boolean mIsRecordMode = false;
    //回放视频偏移时间
    private NVTime mTimeOffset;
    private long mRecStartTime, mRecEndTime;
    private int mRecPlayMode;
    private boolean mIsContainsMiniatureRec = false;
    private boolean mIsTimeAxis;//是否竖屏时间轴

    // 记录当前回放的位置
    private int mCurPlayBackPosition;
    private boolean mIsTimeBarMoving;
    private TIME_RULER_PLAY_MODE mTimeRulerPlayMode;

    private RecSegment mRecSegment;
    private int mRecordPlayPostion;
    RecSegment mPlayingRecSegment;

    /**
     * This enum decides which neighbouring segments a ruler release prefers when type 4 segments
     * are present.
     */
    private enum TIME_RULER_PLAY_MODE {PLAY_MODE_MINIATURE, PLAY_MODE_ALARM}

    /**
     * 初始化录像时间轴
     */
    private void initRecTimeRulersView() {

        // The vertical ruler replaces the record list only when the axis flag is on, the list is
        // non-empty and the screen is portrait.
        if (mIsTimeAxis && mSegmentFileList.size() != 0 && isPortrait) {
            LogUtil.i("xdt_test_20201215", "1");
            binding.timerulerviewVertical.setVisibility(View.VISIBLE);
            searchRecordSucceed();
            binding.recyclerviewRecord.setVisibility(View.GONE);
        }

        //todo 选择云录像还是SD卡录像
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);

        //todo 时间轴上的区域刷新
        //1.由录像文件列表生成时间段
        List<TimeSlot> timeSlotList = new ArrayList<>();
        RecSegment recSegment;
        mIsContainsMiniatureRec = false;

        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            for (int i = 0; i < mSegmentFileList.size(); i++) {
                RecordVideoInfo recordVideoInfo = mSegmentFileList.get(i);
                recSegment = recordVideoInfo.getRecSegment();
                long startTimeSap = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtStartTime().formatToString());
                long endTimeSap = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", recSegment.getNvtEndTime().formatToString());
                // Each slot records the day start of its segment's start time, plus start, end and
                // segment type.
                TimeSlot timeSlot = new TimeSlot(DateUtils.getTodayStart(startTimeSap), startTimeSap, endTimeSap, recSegment.getnType());
                timeSlotList.add(timeSlot);
                switch (recSegment.getnType()) {
                    case 4:
                        // Any type 4 segment enables the extra rules in onBarMoveFinish and
                        // playFirstOrLastVideo.
                        mIsContainsMiniatureRec = true;
                        break;
                }
            }

            // Both rulers are first placed at the start of element 0.
            recSegment = mSegmentFileList.get(0).getRecSegment();
            String startDate = recSegment.getNvtStartTime().formatToString();
            long startTimeSap = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", startDate);

            binding.timerulerviewVertical.setCurrentTimeMillis(startTimeSap);
            binding.timerulerviewHorizontal.setCurrentTimeMillis(startTimeSap);
        }

        //todo 时间轴控件赋值

        //1.需要在时间轴上显示截图
        binding.timerulerviewVertical.setCanDrawCoverMiniature(true);
        //2.时间轴上的区域刷新
        binding.timerulerviewVertical.setVideoTimeSlot(timeSlotList);
        binding.timerulerviewHorizontal.setCanDrawCoverMiniature(true);
        binding.timerulerviewHorizontal.setVedioTimeSlot(timeSlotList);

        //todo 设置缩略图、报警时间轴显示与播放开关
        showConcentrateSettingView(mIsContainsMiniatureRec, mRecPlayMode == 1);

        //todo 设置时间轴移动监听
        setTimeRulerListener();
    }

    long lLastSaveTime;

    /**
     * This installs the same listener on both rulers, so horizontal and vertical drags follow
     * identical rules.
     */
    private void setTimeRulerListener() {
        OnBarMoveListener onBarMoveListener = new OnBarMoveListener() {
            // This holds the last flag passed to onDragBar and steers which neighbouring segment
            // is picked on release.
            boolean isLeftMoving = false;

            @Override
            public void onDragBar(boolean b, long time) {
                isLeftMoving = b;
            }

            @Override
            public void onMaxScale() {
            }

            @Override
            public void onMinScale() {
            }

            /*播放时间改变 */
            @Override
            public void onBarMoving(long time) {
                //正在移动
                mIsTimeBarMoving = true;
                // lLastSaveTime is reset to 0 on every move event.
                lLastSaveTime = 0;
            }

            @Override
            public void onBarMoveFinish(long time) {
                LogUtil.d("NormalPlayerActivity", "onBarMoveFinish() called with: currentTime = [" + time + "]");
                // Returning here skips the delayed reset, so mIsTimeBarMoving stays as onBarMoving
                // set it.
                if (isFinishing()) {
                    return;
                }
                if (!mIsRecordMode) {
                    return;
                }
                // mIsTimeBarMoving stays true for 1000 ms after the bar is released.
                mBaseActivityHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mIsTimeBarMoving = false;
                    }
                }, 1000);

                NVTime nvtStartTime;
                NVTime nvtEndTime;
                long startTime, endTime;
                RecSegment recSegment = null;
                // 判断时间是否在当前播放视频内
                if (mRecSegment != null) {
                    nvtStartTime = mRecSegment.getNvtStartTime();
                    nvtEndTime = mRecSegment.getNvtEndTime();

                    int nYear = nvtStartTime.getuYear();
                    int nMonth = nvtStartTime.getuMonth();
                    int nDay = nvtStartTime.getuDay();
                    int nHour = nvtStartTime.getuHour();
                    int nMin = nvtStartTime.getuMin();
                    int nSec = nvtStartTime.getuSec();

                    nYear = nvtEndTime.getuYear();
                    nMonth = nvtEndTime.getuMonth();
                    nDay = nvtEndTime.getuDay();
                    nHour = nvtEndTime.getuHour();
                    nMin = nvtEndTime.getuMin();
                    nSec = nvtEndTime.getuSec();
                    startTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", nvtStartTime.formatToString2());
                    endTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", nvtEndTime.formatToString2());
                    // The range check is half-open, so a drop exactly on the end time falls
                    // through to the list search.
                    if (time >= startTime && time < endTime) {
                        NVTime nVTime = new NVTime(time, false);
                        if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            // On new-platform devices the raw default zone offset is taken off
                            // first. In UTC+8 that subtracts 28,800,000 ms. getRawOffset excludes
                            // daylight saving.
                            nVTime = new NVTime(time - TimeZone.getDefault().getRawOffset(), true);
                        }
                        long offSet = mRecSegment.getNvtEndTime().getlTime() - nVTime.getlTime();
                        // If the drop point is within 2000 ms before the segment end, the next
                        // segment is played instead of seeking. For example, an end at
                        // 10:00:00.000 and a drop at 09:59:58.500 give an offset of 1500, so it
                        // moves on. An offset of 0 or less seeks as usual.
                        if (offSet > 0 && offSet <= 2000) {
                            gotoTheNextSegment(getNextRecSegment(), true);
                        } else {
                            startSegmentPlayBack(mRecSegment, nVTime);
                        }
                        return;
                    }
                }

                int nToDownloadPosition = 0;
                int i, searchStartPosition;
                boolean isScrolledToCurrentPosition = false;
                String startDate;

                //todo 判断当前时间是否在当前区间播放

                for (i = mSegmentFileList.size() - 1; i >= 0; i--) {
                    recSegment = mSegmentFileList.get(i).getRecSegment();
                    startDate = recSegment.getNvtStartTime().formatToString();
                    startTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", startDate);
                    String endDate = recSegment.getNvtEndTime().formatToString();
                    endTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss", endDate);
                    if (time >= startTime && time < endTime) {
                        isScrolledToCurrentPosition = true;
                        nToDownloadPosition = i;
                        break;
                    } else if (time >= startTime) {
                        nToDownloadPosition = i;
                    } else {
                        nToDownloadPosition = i;
                        break;
                    }
                }

                //向右侧移动且时间未在时间段内时，取下一段
                if (!isScrolledToCurrentPosition && isLeftMoving) {
                    // When the scan ran past index 0 (i == -1), the increment lands on index 0.
                    if (i < mSegmentFileList.size() - 1) {
                        i++;
                        if (i >= 0) {
                            recSegment = mSegmentFileList.get(i).getRecSegment();
                            nToDownloadPosition = i;
                        }
                    }
                }
                // This null check covers the empty-list case.
                if (null == recSegment) {
                    return;
                }
                //时长小于3s的录像，往上推一段
                long recTime = recSegment.getNvtEndTime().getlTime() - recSegment.getNvtStartTime().getlTime();
                // Segments shorter than 3000 ms are swapped for the one at i - 1. If that index is
                // out of range, the short segment is kept.
                if (recTime < 3 * 1000) {
                    i--;
                    if (i >= 0 && i < mSegmentFileList.size()) {
                        recSegment = mSegmentFileList.get(i).getRecSegment();
                        nToDownloadPosition = i;
                    }
                }
                if (mIsContainsMiniatureRec) {
                    if (null == recSegment) {
                        return;
                    }
                    if (mTimeRulerPlayMode == TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE) {
                        if (isLeftMoving) {
                            searchStartPosition = nToDownloadPosition + 1;
                            // Only the first type 4 segment after the position is looked at. It is
                            // taken only if it ends no earlier than the current choice, and the
                            // search stops there either way.
                            for (i = searchStartPosition; i < mSegmentFileList.size(); i++) {
                                if (mSegmentFileList.get(i).getRecSegment().getnType() == 4) {
                                    if (mSegmentFileList.get(i).getRecSegment().getNvtEndTime().getlTime()
                                            >= recSegment.getNvtEndTime().getlTime()) {
                                        recSegment = mSegmentFileList.get(i).getRecSegment();
                                        nToDownloadPosition = i;
                                    }
                                    break;
                                }
                            }
                        }
                    } else if (isLeftMoving) {//todo 在非缩略图模式下向右滑动，当前时间点在某段之内时，往下找最近的缩略图
                        if (isScrolledToCurrentPosition) {
                            //1.顺序往下滑动找最近缩略图播放
                            searchStartPosition = nToDownloadPosition + 1;
                            for (i = searchStartPosition; i < mSegmentFileList.size(); i++) {
                                if (mSegmentFileList.get(i).getRecSegment().getnType() == 4) {
                                    if (mSegmentFileList.get(i).getRecSegment().getNvtEndTime().getlTime()
                                            >= recSegment.getNvtEndTime().getlTime()) {
                                        recSegment = mSegmentFileList.get(i).getRecSegment();
                                        nToDownloadPosition = i;
                                    }
                                    break;
                                }
                            }
                        }
                    } else {
                        //todo 在非缩略图模式下向左滑动，当前段为缩略图时，改播上一段录像
                        if (recSegment.getnType() == 4) {
                            // This step back to the previous index happens only if that segment
                            // ends no later than the type 4 one.
                            if (nToDownloadPosition - 1 >= 0 && nToDownloadPosition - 1 < mSegmentFileList.size()) {
                                if (mSegmentFileList.get(nToDownloadPosition - 1).getRecSegment().getNvtEndTime().getlTime()
                                        <= recSegment.getNvtEndTime().getlTime()) {
                                    recSegment = mSegmentFileList.get(nToDownloadPosition - 1).getRecSegment();
                                    nToDownloadPosition--;
                                }
                            }
                        }
                    }
                }

                if (null == recSegment) {
                    return;
                }

                nvtStartTime = recSegment.getNvtStartTime();
                nvtEndTime = recSegment.getNvtEndTime();

                int nYear = nvtStartTime.getuYear();
                int nMonth = nvtStartTime.getuMonth();
                int nDay = nvtStartTime.getuDay();
                int nHour = nvtStartTime.getuHour();
                int nMin = nvtStartTime.getuMin();
                int nSec = nvtStartTime.getuSec();

                nYear = nvtEndTime.getuYear();
                nMonth = nvtEndTime.getuMonth();
                nDay = nvtEndTime.getuDay();
                nHour = nvtEndTime.getuHour();
                nMin = nvtEndTime.getuMin();
                nSec = nvtEndTime.getuSec();
                startTime = DatetimeUtils.date2Timestamp(nvtStartTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                endTime = DatetimeUtils.date2Timestamp(nvtEndTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");

                // The chosen segment's bounds and index become the current playback state, and
                // progress restarts at 0.
                mRecSegment = recSegment;
                mRecStartTime = startTime;
                mRecEndTime = endTime;
                mRecordPlayPostion = nToDownloadPosition;
                mCurPlayBackPosition = 0;
                binding.seekbarVertiialPlayback.setProgress(0);
                binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                long nTimeOffset;
                // A drop inside a segment starts playback at the drop time. Otherwise playback
                // starts at the chosen segment's start, and the rulers snap to it.
                if (isScrolledToCurrentPosition) {
                    if (mLoginHandle != null && mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        mTimeOffset = new NVTime(time - TimeZone.getDefault().getRawOffset(), true);
                    } else {
                        mTimeOffset = new NVTime(time, false);
                    }

                    // nTimeOffset is what the rulers show. It holds the raw drop time here, and
                    // the segment start parsed to whole seconds below.
                    nTimeOffset = time;

                } else {
                    // The segment start is passed with the true flag, without the raw-offset
                    // subtraction used above.
                    mTimeOffset = new NVTime(startTime, true);
                    startDate = recSegment.getNvtStartTime().formatToString();
                    nTimeOffset = (long) DatetimeUtils
                            .dateToTimestamp("yyyy-MM-dd HH:mm:ss", startDate);
                }

                LogUtil.i("NormalPlayerActivity", "onBarMoveFinish: timestamp = " +
                        recSegment.getnEndTime() + " " + recSegment.getNvtEndTime().getlTime() +
                        " " + nTimeOffset + " " + time + " " + mTimeOffset.getlTime());
                // This applies the same 2000 ms rule as above, now against the chosen segment.
                long offSet = mRecSegment.getNvtEndTime().getlTime() - mTimeOffset.getlTime();
                if (offSet > 0 && offSet <= 2000) {
                    // This is assigned before getNextRecSegment() is evaluated as the argument.
                    mPlayingRecSegment = mRecSegment;
                    gotoTheNextSegment(getNextRecSegment(), true);
                } else {
                    startSegmentPlayBack(recSegment, mTimeOffset);
                }
                binding.timerulerviewVertical.setCurrentTimeMillis(nTimeOffset);
                binding.timerulerviewHorizontal.setCurrentTimeMillis(nTimeOffset);
            }

            @Override
            public void onMoveExceedStartTime() {
                //表示时间已经移动到了 初始播放时间之左  需要回退到 第一个视频
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(true);
            }

            @Override
            public void onMoveExceedEndTime() {
                //表示时间已经移动到了  最后播放时间之右   需要自动到 最后一个视频
                mIsTimeBarMoving = false;
                playFirstOrLastVideo(false);
            }
        };
        binding.timerulerviewVertical.setOnBarMoveListener(onBarMoveListener);
        binding.timerulerviewHorizontal.setOnBarMoveListener(onBarMoveListener);
    }

    /**
     * 播放第一个或者最后一条视频
     *
     * @param firstVideo 是不是第一个
     */
    private void playFirstOrLastVideo(boolean firstVideo) {

        if (mSegmentFileList == null || mSegmentFileList.size() <= 0) {
            return;
        }
        RecordVideoInfo firstOrLastVideoInfo;
        if (firstVideo) {
            // onMoveExceedStartTime passes true, so the ruler's start maps to the last list index.
            mRecordPlayPostion = mSegmentFileList.size() - 1;
            firstOrLastVideoInfo = mSegmentFileList.get(mRecordPlayPostion);
            // Outside miniature mode, a trailing type 4 segment gives way to index size - 2, but
            // only if that one ends no later.
            if (mIsContainsMiniatureRec && mTimeRulerPlayMode != TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE) {
                if (firstOrLastVideoInfo.getRecSegment().getnType() == 4) {
                    int uUpPosition = mRecordPlayPostion - 1;
                    if (uUpPosition >= 0) {
                        if (mSegmentFileList.get(uUpPosition).getRecSegment().getNvtEndTime().getlTime() <= firstOrLastVideoInfo.getRecSegment().getNvtEndTime().getlTime()) {
                            mRecordPlayPostion = uUpPosition;
                            firstOrLastVideoInfo = mSegmentFileList.get(mRecordPlayPostion);
                        }
                    }
                }
            }
        } else {
            mRecordPlayPostion = 0;
            firstOrLastVideoInfo = mSegmentFileList.get(0);
            if (mIsContainsMiniatureRec) {
                if (mTimeRulerPlayMode == TIME_RULER_PLAY_MODE.PLAY_MODE_MINIATURE) {
                    if (firstOrLastVideoInfo.getRecSegment().getnType() != 4) {
                        // The search runs from index 1 for the first type 4 segment. It replaces
                        // index 0 only if it ends no earlier, and the search stops at the first
                        // type 4 found.
                        for (int i = 1; i < mSegmentFileList.size(); i++) {

                            if (mSegmentFileList.get(i).getRecSegment().getnType() == 4) {
                                if (mSegmentFileList.get(i).getRecSegment().getNvtEndTime().getlTime()
                                        >= firstOrLastVideoInfo.getRecSegment().getNvtEndTime().getlTime()) {
                                    mRecordPlayPostion = i;
                                    firstOrLastVideoInfo = mSegmentFileList.get(mRecordPlayPostion);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        RecSegment recSegment = firstOrLastVideoInfo.getRecSegment();
        NVTime nvtStartTime = recSegment.getNvtStartTime();
        int nYear = nvtStartTime.getuYear();
        int nMonth = nvtStartTime.getuMonth();
        int nDay = nvtStartTime.getuDay();
        int nHour = nvtStartTime.getuHour();
        int nMin = nvtStartTime.getuMin();
        int nSec = nvtStartTime.getuSec();
        long startTime = DatetimeUtils.date2Timestamp(nvtStartTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
        // This local shadows the field. It is copied to the field only after playback has started.
        NVTime mTimeOffset = new NVTime(startTime, true);
        startSegmentPlayBack(recSegment, mTimeOffset);
        mCurPlayBackPosition = 0;
        // The binding views are null-checked before each update.
        if (binding.seekbarVertiialPlayback != null) {
            binding.seekbarVertiialPlayback.setProgress(0);
        }
        if (binding.seekbarCloudRecPlayerVertiial != null) {
            binding.seekbarCloudRecPlayerVertiial.setProgress(0);
        }
        if (binding.seekbarHorizontalPlayerPlayback != null) {
            binding.seekbarHorizontalPlayerPlayback.setProgress(0);
        }
        mRecSegment = recSegment;
        this.mTimeOffset = mTimeOffset;
        String timeString = nvtStartTime.formatToString2();
        startTime = DatetimeUtils.dateToTimestamp("yyyy-MM-dd HH:mm:ss.SSS", timeString);
        if (binding.timerulerviewVertical != null) {
            binding.timerulerviewVertical.setCurrentTimeMillis(startTime);
        }
        if (binding.timerulerviewHorizontal != null) {
            binding.timerulerviewHorizontal.setCurrentTimeMillis(startTime);
        }
    }
}
