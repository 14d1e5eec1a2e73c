package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import java.util.ArrayList;
import java.util.HashMap;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so every instance of this activity shares the same downloader and its state.
     */
    public static HSFileDownloader mRecFileDownloader;
    private boolean mIsReplaying;
    private LoginHandle mLoginHandle;
    private long mRecEndTime;
    private RecSegment mRecSegment;
    private long mRecStartTime;
    private RecordPlayBackListAdapter mRecordAdapter;
    private RecordFileInfo mRecordFileInfo;
    private float mTimeLen;
    private NVTime mTimeOffset;
    private ArrayList<RecordFileInfo> mFileList;
    private int mRecordPlayPostion;
    private boolean mIsTimeAxis;
    private int mRecPlayMode;
    ArrayList<HashMap<String, Object>> mRecDatalist;
    private ArrayList<RecordVideoInfo> mSegmentFileList;
    private boolean mIsUseLastTime;
    private boolean mIsContainsMiniatureRec;
    private int mCurPlayBackPosition;

    private void initRecEventAggregateView() {
        LogUtil.i("test_rect_search", "initRecEventAggregateView mIsTimeAxis = " + mIsTimeAxis);
        // In time-axis mode these visibilities are left as they were. Otherwise the ruler is
        // hidden and the list shown.
        if (!mIsTimeAxis) {
            ((ActivityNormalPlayerBinding) binding).timerulerviewVertical.setVisibility(View.GONE);
            ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setVisibility(View.VISIBLE);
        }
        ((ActivityNormalPlayerBinding) binding).rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
        // Reset before the scan so a flag from an earlier list does not carry over.
        mIsContainsMiniatureRec = false;

        // Devices below version 3 list whole record files, newer ones list record segments
        if (mLoginHandle.getVersion() < 3) {
            LogUtil.i("test_rect_search", "版本2 mFileList.size() = " + mFileList.size());
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                // Clear the previous results so the rebuilt list does not append to them.
                mRecDatalist.clear();
            }
            for (int i = 0; i < mFileList.size(); i++) {
                RecordFileInfo info = mFileList.get(i);
                // Null entries and files with no length are left out of the list.
                if (info != null && info.getuFileTimeLen() > 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("FileName", info.getStrFileName());
                    map.put("FileSize", info.getnFileSize());
                    map.put("FileTimeLen", info.getuFileTimeLen());
                    map.put("FileStartMin", info.getuStartMin());
                    map.put("FileStartHour", info.getuStartHour());
                    map.put("FileStartSec", info.getuStartSec());
                    map.put("FileDownloadState", info.getnFileState());
                    map.put("FileDownloadProgress", info.getnFileDownloadProgress());
                    map.put("DeviceVersion", mLoginHandle.getVersion());
                    map.put("IsCloudRec", false);
                    map.put("FilePosition", i);
                    mRecDatalist.add(map);
                }
            }
            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
            } else {
                // The contents were replaced, so the old selection is dropped before redraw.
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setAdapter(mRecordAdapter);
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {

                    LogUtil.i("test_rect_search", "版本2 click position = " + position);

                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "文件正在下载");
                        // This reads the state of the row now playing (mRecordPlayPostion), not
                        // the row that was clicked.
                        int downLoadState = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                        showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }

                        // While a download is running, a click shows a toast and changes nothing
                        // else. Playback and selection stay as they were.
                        return;
                    } else {
                        // Stop the current file before starting the newly clicked one.
                        if (mIsReplaying) {
                            stopPlayBack();
                        }
                    }

                    mRecordAdapter.notifyDataSetChanged();
                    ((ActivityNormalPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    ((ActivityNormalPlayerBinding) binding).llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                    changeViewForGunBallSmallScreen();
                    // List rows skip files that are null or zero length, so a row index can differ
                    // from the file index. For example, if mFileList[1] has zero length, row 1
                    // holds mFileList[2], and "FilePosition" maps the row back.
                    int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mFileList.get(filePosition);
                    // Position and all three seekbars go back to zero for the new file.
                    mCurPlayBackPosition = 0;

                    ((ActivityNormalPlayerBinding) binding).seekbarVertiialPlayback.setProgress(0);
                    ((ActivityNormalPlayerBinding) binding).seekbarCloudRecPlayerVertiial.setProgress(0);
                    ((ActivityNormalPlayerBinding) binding).seekbarHorizontalPlayerPlayback.setProgress(0);
                    startPlayBack(mRecordFileInfo);
                    // The played row is recorded after startPlayBack, so the check in the click
                    // handler still reads the old row up to that point.
                    mRecordPlayPostion = position;

                    // In the file branch mTimeLen is in seconds, taken straight from the file's
                    // length.
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                    ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));

                    ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackStartTime.setText("00:00:00");
                    ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialStartTime.setText("00:00");
                    ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });
        } else {
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "版本3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecordVideoInfo info = mSegmentFileList.get(i);
                    RecSegment recSegment = info.getRecSegment();
                    NVTime nvtStartTime = recSegment.getNvtStartTime();
                    NVTime nvtEndTime = recSegment.getNvtEndTime();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("FileName", info.getStrFileName());
                    map.put("FileSize", info.getnFileSize());
                    map.put("FileTimeLen", info.getuFileTimeLen());
                    map.put("FileStartMin", nvtStartTime.getuMin());
                    map.put("FileStartHour", nvtStartTime.getuHour());
                    map.put("FileStartSec", nvtStartTime.getuSec());
                    map.put("FileEndMin", nvtEndTime.getuMin());
                    map.put("FileEndHour", nvtEndTime.getuHour());
                    map.put("FileEndSec", nvtEndTime.getuSec());
                    map.put("FileDownloadState", info.getnFileState());
                    map.put("FileDownloadProgress", info.getnFileDownloadProgress());
                    map.put("DeviceVersion", mLoginHandle.getVersion());
                    map.put("IsCloudRec", false);
                    map.put("FilePosition", i);
                    map.put("RecordType", recSegment.getnType());
                    map.put("StartTimestamp", nvtStartTime.getlTime());
                    map.put("EndTimestamp", nvtEndTime.getlTime());
                    mRecDatalist.add(map);
                    // Segment type 4 is a miniature (condensed) recording
                    if (recSegment.getnType() == 4) {
                        // One segment of this type is enough to mark the whole list.
                        mIsContainsMiniatureRec = true;
                    }
                }
            }
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            ((ActivityNormalPlayerBinding) binding).recyclerviewRecord.setAdapter(mRecordAdapter);
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    LogUtil.i("test_rect_search", "版本3 click position = " + position);
                    startPlayBackSegmentByPosition(position, false);
                }
            });
            if (mRecPlayMode == 1) {
                // In play mode 1 the first segment starts by itself. The call does nothing if no
                // segments were listed.
                startPlayBackSegmentByPosition(0, true);
            }
        }
        // The concentrate settings view depends on the scan above, so it must run after the list
        // is rebuilt.
        showConcentrateSettingView(mIsContainsMiniatureRec, mRecPlayMode == 1);
    }

    private void startPlayBackSegmentByPosition(int position, boolean isAutoPlay) {
        // An empty list or an out-of-range position returns without changing playback or views.
        if (mRecDatalist != null && mRecDatalist.size() != 0 && position >= 0 && position < mRecDatalist.size()) {
            LogUtil.i("NormalPlayerActivity", "startPlayBackSegmentByPosition: position = " + position);
            // A segment picked here always starts from its own beginning, not from an earlier
            // saved time.
            mIsUseLastTime = false;
            ((ActivityNormalPlayerBinding) binding).ivVerticalRestartPlay.setVisibility(View.GONE);
            ((ActivityNormalPlayerBinding) binding).llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
            int filePosition = (int) mRecDatalist.get(position).get("FilePosition");
            RecSegment recSegment = mSegmentFileList.get(filePosition).getRecSegment();
            recSegment.getnSegmentID();
            NVTime nvtStartTime = recSegment.getNvtStartTime();
            NVTime nvtEndTime = recSegment.getNvtEndTime();
            nvtStartTime.getuYear();
            nvtStartTime.getuMonth();
            nvtStartTime.getuDay();
            nvtStartTime.getuHour();
            nvtStartTime.getuMin();
            nvtStartTime.getuSec();
            nvtEndTime.getuYear();
            nvtEndTime.getuMonth();
            nvtEndTime.getuDay();
            nvtEndTime.getuHour();
            nvtEndTime.getuMin();
            nvtEndTime.getuSec();
            // Both ends are parsed from the formatted text with a pattern that keeps milliseconds,
            // so the length is exact to the millisecond.
            long startTimestamp = DatetimeUtils.date2Timestamp(nvtStartTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
            long endTimestamp = DatetimeUtils.date2Timestamp(nvtEndTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
            mRecStartTime = startTimestamp;
            mRecEndTime = endTimestamp;
            // For segments mTimeLen is in milliseconds, while the file branch stores seconds. For
            // example, 10:00:00.000 to 10:05:00.000 gives 300000.
            mTimeLen = endTimestamp - startTimestamp;
            // Stop any running playback before a new segment starts.
            if (mIsReplaying) {
                stopPlayBack();
            }
            long timeLen = endTimestamp - startTimestamp;
            LogUtil.i("test_rect_search", "string startTime = " + startTimestamp + " string endTime = " + endTimestamp + " timeLen = " + timeLen + ", " + nvtStartTime.formatToString2());
            // Playback starts at the segment's start time, which is kept as mTimeOffset for later
            // position math.
            NVTime time = new NVTime(startTimestamp, true);
            mCurPlayBackPosition = 0;
            ((ActivityNormalPlayerBinding) binding).seekbarVertiialPlayback.setProgress(0);
            ((ActivityNormalPlayerBinding) binding).seekbarCloudRecPlayerVertiial.setProgress(0);
            ((ActivityNormalPlayerBinding) binding).seekbarHorizontalPlayerPlayback.setProgress(0);
            startSegmentPlayBack(recSegment, time);
            // The current segment, offset and row are recorded only after playback has been asked
            // to start.
            mRecSegment = recSegment;
            mTimeOffset = time;
            mRecordPlayPostion = position;
            mRecordAdapter.notifyDataSetChanged();
            // Autoplay leaves the progress controls and time labels hidden. Only a user click
            // shows them.
            if (!isAutoPlay) {
                ((ActivityNormalPlayerBinding) binding).llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                changeViewForGunBallSmallScreen();
                ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
                ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
                ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
                ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
                ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
                ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
                TextView txtVertiialPlaybackEndTime = ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackEndTime;
                // The end labels take seconds, so 300000 ms becomes 300 and shows as "00:05:00".
                long timeLenSeconds = timeLen / 1000L;
                txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLenSeconds, "00:00:00"));
                ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(timeLenSeconds, "00:00:00"));
                ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLenSeconds, "00:00:00"));
                ((ActivityNormalPlayerBinding) binding).txtVertiialPlaybackStartTime.setText("00:00:00");
                ((ActivityNormalPlayerBinding) binding).txtCloudRecPlayerVertiialStartTime.setText("00:00");
                ((ActivityNormalPlayerBinding) binding).txtHorizontalPlaybackStartTime.setText("00:00:00");
            }
        }
    }
}
