package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import java.util.ArrayList;
import java.util.HashMap;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private boolean mIsTimeAxis;
    private boolean mIsUseLastTime;
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>();
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>();
    private int mRecordPlayPostion;
    private RecordPlayBackListAdapter mRecordAdapter;
    private float mTimeLen;
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<HashMap<String, Object>>();
    private NVTime mTimeOffset;
    private RecordFileInfo mRecordFileInfo;
    private RecSegment mRecSegment;
    /**
     * 标志按小时切割时，有无录像
     */
    private boolean mHourWithoutRec = false;
    /**
     * 是否正在回放
     */
    private boolean mIsReplaying;
    private LoginHandle mLoginHandle;
    /**
     * 当前回放进度
     */
    private int mCurPlayBackPosition;
    public static HSFileDownloader mRecFileDownloader;
    /**
     * 标志是筛选还是（小时）切割
     */
    private boolean isSelectFilter;
    private long mRecStartTime;
    private long mRecEndTime;

    /**
     * Rebuilds the record list for one hour, or for the whole day when hour is 24, and rebinds the
     * adapter. Devices below version 3 list whole files from mFileList; version 3 and later list
     * segments from mSegmentFileList. Playback is stopped first because the rows it referred to
     * are about to be replaced.
     */
    private void initRecEventAggregateView(int hour, boolean isSelect) {
        if (!mIsTimeAxis) {
            ((ActivityPanoPlayerBinding) binding).timerulerviewVertical.setVisibility(View.GONE);
            ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setVisibility(View.VISIBLE);
        }
        if (mHourWithoutRec) {
            mHourWithoutRec = false;
        }
        ((ActivityPanoPlayerBinding) binding).rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        stopPlayBack();

        ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
        ((ActivityPanoPlayerBinding) binding).llVerticalPlaybackProgressControl.setVisibility(View.GONE);
        // This call always sets the select-filter flag, whichever device branch runs.
        isSelectFilter = true;
        // A fresh selection clears the remembered row. Otherwise the previous play position is
        // kept.
        if (isSelect) {
            mRecordPlayPostion = -1;
        }
        if (mLoginHandle.getVersion() < 3) {
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "mFileList.size() = " + mFileList.size());
            for (int i = 0; i < mFileList.size(); ++i) {
                // Files with a time length of 0 are never listed. Segments in the version 3 branch
                // get no such check.
                if (mFileList.get(i).getuFileTimeLen() != 0) {
                    RecordFileInfo recFileInfo = mFileList.get(i);
                    HashMap<String, Object> tempMap = new HashMap<String, Object>();
                    // 24 表示不按小时筛选
                    if (24 == hour || hour == recFileInfo.getuStartHour()) {
                        tempMap.put("FileName", recFileInfo.getStrFileName());
                        tempMap.put("FileSize", recFileInfo.getnFileSize());
                        tempMap.put("FileTimeLen", recFileInfo.getuFileTimeLen());
                        tempMap.put("FileStartMin", recFileInfo.getuStartMin());
                        tempMap.put("FileStartHour", recFileInfo.getuStartHour());
                        tempMap.put("FileStartSec", recFileInfo.getuStartSec());
                        tempMap.put("FileDownloadState", recFileInfo.getnFileState());
                        tempMap.put("FileDownloadProgress", recFileInfo.getnFileDownloadProgress());
                        tempMap.put("DeviceVersion", mLoginHandle.getVersion());
                        tempMap.put("IsCloudRec", false);
                        // FilePosition is the index in mFileList, not in the filtered list. For
                        // example, if an hour keeps only source files 3 and 7, row 1 carries
                        // FilePosition 7, and the click handler relies on this to find the file.
                        tempMap.put("FilePosition", i);
                        mRecDatalist.add(tempMap);
                    }
                }
            }
            // An empty result shows the no-record panel and hides the list. The adapter is still
            // bound below, so it holds the emptied list.
            if (mFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                ((ActivityPanoPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.VISIBLE);
                ((ActivityPanoPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                ((ActivityPanoPlayerBinding) binding).tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                ((ActivityPanoPlayerBinding) binding).llSubscribeCloudServiceGuide.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                ((ActivityPanoPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }
            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());
            if (mRecordAdapter == null) {
                // mRecDatalist is cleared and refilled in place and never reassigned, so the list
                // given here stays the one refilled on later calls.
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                // 禁用刷新动画
                ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.getItemAnimator().setChangeDuration(0);
            } else {
                // On a rebuild the adapter's selection is reset before refreshing, so no highlight
                // is left on a row that now means a different file.
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setAdapter(mRecordAdapter);
            // The listener is replaced on every call. Both branches share one adapter, so the
            // handler always matches the current device version.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    // While any download is running, a row click is refused with a toast and
                    // returns before playback is touched, whatever state the clicked row holds.
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "文件正在下载");
                        int downLoadState = (int) mRecDatalist.get(position).get("FileDownloadState");
                        showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }
                        return;
                    }
                    // Any current playback is stopped before the new file starts, so only one
                    // replay is active.
                    if (mIsReplaying) {
                        stopPlayBack();
                    }
                    mRecordAdapter.notifyDataSetChanged();
                    ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
                    ((ActivityPanoPlayerBinding) binding).llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    ((ActivityPanoPlayerBinding) binding).llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    int index = (int) mRecDatalist.get(position).get("FilePosition");
                    // mRecordFileInfo is updated before startPlayBack and kept for later use of
                    // the selected file.
                    mRecordFileInfo = mFileList.get(index);
                    ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback.setProgress(0);
                    ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback.setProgress(0);
                    startPlayBack(mRecordFileInfo);
                    mRecordPlayPostion = position;
                    // Here mTimeLen holds the file time length in seconds, the same value shown as
                    // the end time. The segment branch stores milliseconds in the same field, so
                    // readers of mTimeLen must know which branch set it.
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                    ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackStartTime.setText("00:00:00");
                    ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });
        } else {
//            回放片段集合
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "版本3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); ++i) {
                    RecordVideoInfo recordVideoInfo = mSegmentFileList.get(i);
//                    每个回放片段的具体信息
                    RecSegment recSegment = recordVideoInfo.getRecSegment();
//                    当前回放片段的起始时间
                    NVTime nvTimeStart = recSegment.getNvtStartTime();
//                    当前回放片段的结束时间
                    NVTime nvTimeEnd = recSegment.getNvtEndTime();

                    // 24 表示不按小时筛选
                    if (24 == hour || hour == nvTimeStart.getuHour()) {
                        HashMap<String, Object> tempMap = new HashMap<String, Object>();
                        tempMap.put("FileName", recordVideoInfo.getStrFileName());
                        tempMap.put("FileSize", recordVideoInfo.getnFileSize());
//                        回放片段时长
                        tempMap.put("FileTimeLen", recordVideoInfo.getuFileTimeLen());
//                        回放片段的起始的分，秒
                        tempMap.put("FileStartMin", nvTimeStart.getuMin());
                        tempMap.put("FileStartHour", nvTimeStart.getuHour());
                        tempMap.put("FileStartSec", nvTimeStart.getuSec());
//                        回放片段的结束的分，秒
                        tempMap.put("FileEndMin", nvTimeEnd.getuMin());
                        tempMap.put("FileEndHour", nvTimeEnd.getuHour());
                        tempMap.put("FileEndSec", nvTimeEnd.getuSec());


                        tempMap.put("FileDownloadState", recordVideoInfo.getnFileState());
                        tempMap.put("FileDownloadProgress", recordVideoInfo.getnFileDownloadProgress());
                        tempMap.put("DeviceVersion", mLoginHandle.getVersion());

                        tempMap.put("IsCloudRec", false);
                        tempMap.put("FilePosition", i);
                        tempMap.put("RecordType", recSegment.getnType());
                        // These stored timestamps come from getlTime. The click handler recomputes
                        // its own timestamps from the formatted strings and does not read these
                        // values.
                        long startTimestamp = nvTimeStart.getlTime();
                        long endTimestamp = nvTimeEnd.getlTime();
                        tempMap.put("StartTimestamp", startTimestamp);
                        tempMap.put("EndTimestamp", endTimestamp);
                        mRecDatalist.add(tempMap);
                    }

                }
            }
            if (mSegmentFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                ((ActivityPanoPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.VISIBLE);
                ((ActivityPanoPlayerBinding) binding).llFailToSearchRec.setVisibility(View.GONE);
                ((ActivityPanoPlayerBinding) binding).tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setVisibility(View.GONE);
                ((ActivityPanoPlayerBinding) binding).llSubscribeCloudServiceGuide.setVisibility(View.GONE);

                searchRecordFail();
            } else {
                ((ActivityPanoPlayerBinding) binding).llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setAdapter(mRecordAdapter);
            // Same replacement as in the other branch. This handler drives segment playback rather
            // than file playback.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    // Every pick from the list clears this flag before the new segment starts.
                    mIsUseLastTime = false;
                    ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
                    ((ActivityPanoPlayerBinding) binding).llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    ((ActivityPanoPlayerBinding) binding).llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    // The row position is mapped back through FilePosition. Indexing
                    // mSegmentFileList with the row position directly would pick the wrong segment
                    // whenever an hour filter is active.
                    int index = (int) mRecDatalist.get(position).get("FilePosition");
//                    当前回放片段的基本信息
                    RecordVideoInfo recordVideoInfo = mSegmentFileList.get(index);
//                    每个回放片段的具体信息
                    RecSegment recSegment = recordVideoInfo.getRecSegment();
                    recSegment.getnSegmentID();
                    NVTime nvTimeStart = recSegment.getNvtStartTime();
                    NVTime nvTimeEnd = recSegment.getNvtEndTime();
                    int starty = nvTimeStart.getuYear();
                    int startm = nvTimeStart.getuMonth();
                    int startd = nvTimeStart.getuDay();
                    int startHour = nvTimeStart.getuHour();
                    int startMin = nvTimeStart.getuMin();
                    int startSec = nvTimeStart.getuSec();
                    int endy = nvTimeEnd.getuYear();
                    int endm = nvTimeEnd.getuMonth();
                    int endd = nvTimeEnd.getuDay();
                    int endHour = nvTimeEnd.getuHour();
                    int endMin = nvTimeEnd.getuMin();
                    int endSec = nvTimeEnd.getuSec();
                    String startTime = nvTimeStart.formatToString2();
                    String endTime = nvTimeEnd.formatToString2();
                    // Both ends are parsed from their formatted strings with millisecond
                    // precision. For example, a start of 10:00:00.000 and an end of 10:05:30.000
                    // give 330000 ms, and the end label gets 330 seconds.
                    final long startTimestamp = DatetimeUtils.date2Timestamp(startTime, "yyyy-MM-dd HH:mm:ss.SSS");
                    final long endTimestamp = DatetimeUtils.date2Timestamp(endTime, "yyyy-MM-dd HH:mm:ss.SSS");
                    mRecStartTime = startTimestamp;
                    mRecEndTime = endTimestamp;
//                    当前回放片段时长，单位毫秒
                    mTimeLen = mRecEndTime - mRecStartTime;
                    // The old replay is stopped only after the new segment's times are computed,
                    // and just before the new one starts.
                    if (mIsReplaying) {
                        stopPlayBack();
                    }
                    LogUtil.i("test_rect_search", "string startTime = " + startTimestamp + " string endTime = " + endTimestamp + " timeLen = " + (endTimestamp - startTimestamp));
                    // Progress and both seek bars are reset before the new segment starts, so no
                    // position left over from the previous segment remains.
                    mCurPlayBackPosition = 0;
                    ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback.setProgress(0);
                    ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback.setProgress(0);
                    // Playback starts at the segment's own start time. The same NVTime is kept in
                    // mTimeOffset so that later progress can be measured from it.
                    NVTime startTimeStamp = new NVTime(startTimestamp, true);
                    startSegmentPlayBack(recSegment, startTimeStamp);
                    mRecSegment = recSegment;
                    mTimeOffset = startTimeStamp;
                    mRecordPlayPostion = position;
                    // The adapter is refreshed after mRecordPlayPostion is set, so the new row is
                    // drawn as selected.
                    mRecordAdapter.notifyDataSetChanged();
                    ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
                    ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
                    ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
                    ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);

                    ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((endTimestamp - startTimestamp) / 1000, "00:00:00"));
                    ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds((endTimestamp - startTimestamp) / 1000, "00:00:00"));
                    ((ActivityPanoPlayerBinding) binding).txtVertiialPlaybackStartTime.setText("00:00:00");
                    ((ActivityPanoPlayerBinding) binding).txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });
        }
    }

}
