package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Plays back device recordings listed by hour and manages downloading them.
 */
public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Static, so a single downloader is shared across instances of this activity.
     */
    public static HSFileDownloader mRecFileDownloader;
    private RecordPlayBackListAdapter mRecordAdapter, mCloudRecAdapter;
    private LoginHandle mLoginHandle;
    ArrayList<HashMap<String, Object>> mRecDatalist;
    private ArrayList<RecordFileInfo> mFileList;
    private ArrayList<RecordVideoInfo> mSegmentFileList;
    private int mRecordPlayPostion;
    private String mDLFilePath;
    private boolean isSelectFilter;
    private int mCurPlayBackPosition;
    private boolean mIsReplaying;
    private long mRecEndTime;
    private RecSegment mRecSegment;
    private long mRecStartTime;
    private RecordFileInfo mRecordFileInfo;
    private float mTimeLen;
    private NVTime mTimeOffset;
    private boolean mHourWithoutRec = false;
    private boolean mIsTimeAxis;
    private boolean mIsUseLastTime;

    /*
     * 停止下载录像
     */
    public void stopDownLoadRec(int position) {
        LogUtil.i("LOG_DOWNLOAD", "stopDownLoadRec");
        if (mRecFileDownloader != null) {
            stopDownload(mRecFileDownloader);
            // The row's download state becomes 2 and its progress 0 so the list no longer shows it
            // as downloading.
            mRecDatalist.get(position).put("FileDownloadState", 2);
            mRecDatalist.get(position).put("FileDownloadProgress", 0);
            // Both adapters are notified because the row may be shown in either list.
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyItemChanged(position);
            }

            if (mCloudRecAdapter != null) {
                mCloudRecAdapter.notifyItemChanged(position);
            }
            File file = new File(mDLFilePath);
            LogUtil.i("stopDownLoadRec", "mDLFilePath = " + mDLFilePath);
            LogUtil.i("stopDownLoadRec", "file.exists() = " + file.exists());
            if (file.exists()) {
                LogUtil.i("stopDownLoadRec", "mDLFilePath file.exists ");
                // The partial file is deleted off the UI thread; if the first delete returns false
                // it is tried once more.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!file.delete()) {
                            file.delete();
                        }
                    }
                }).start();
            }
        }
    }


    /**
     * 取消指定的下载
     */
    private void stopDownload(HSFileDownloader downloader) {
        LogUtil.d("NormalPlayerActivity", "stopDownload() called with: downloader = [" + downloader + "]");
        if (downloader != null) {
            // getPlayID(3, true) is called before the downloader is told to stop.
            getPlayID(3, true);
            downloader.stopDownloadRecordVideo();
        }
    }

    // 根据选择的小时（24 表示全天），用搜索到的录像生成录像列表
    private void initRecEventAggregateView(int event_nHour, boolean reset_position) {
        if (!mIsTimeAxis) {
            binding.timerulerviewVertical.setVisibility(View.GONE);
            binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        }
        // A rebuilt list always clears the no-recording flag for the hour.
        if (mHourWithoutRec) {
            mHourWithoutRec = false;
        }
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
        // Playback is stopped before the list is rebuilt so no stale row stays tied to a running
        // stream.
        stopPlayBack();
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);
        changeViewForGunBallSmallScreen();
        isSelectFilter = true;
        if (reset_position) {
            mRecordPlayPostion = -1;
        }

        // Devices below version 3 list whole files from mFileList; version 3 and above list
        // segments from mSegmentFileList.
        if (mLoginHandle.getVersion() < 3) {
            //使用版本2的搜索录像方式
            LogUtil.i("test_rect_search", "版本2 mFileList.size() = " + mFileList.size());
            // The list is cleared in place rather than replaced because the adapter was built on
            // this same list object and must see the new rows.
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            for (int index = 0; index < mFileList.size(); index++) {
                RecordFileInfo record_file_info = mFileList.get(index);
                // Null entries and files with zero length never become rows.
                if (record_file_info == null || record_file_info.getuFileTimeLen() == 0) {
                    continue;
                }
                HashMap<String, Object> map = new HashMap<String, Object>();
                if (24 == event_nHour || event_nHour == record_file_info.getuStartHour()) {
                    map.put("FileName", record_file_info.getStrFileName());
                    map.put("FileSize", record_file_info.getnFileSize());
                    map.put("FileTimeLen", record_file_info.getuFileTimeLen());
                    map.put("FileStartMin", record_file_info.getuStartMin());
                    map.put("FileStartHour", record_file_info.getuStartHour());
                    map.put("FileStartSec", record_file_info.getuStartSec());
                    map.put("FileDownloadState", record_file_info.getnFileState());
                    map.put("FileDownloadProgress", record_file_info.getnFileDownloadProgress());
                    map.put("DeviceVersion", mLoginHandle.getVersion());
                    map.put("IsCloudRec", false);
                    map.put("FilePosition", index);
                    mRecDatalist.add(map);
                }
            }
            // An empty result shows the "no record" message, hides the list and reports the search
            // as failed.
            if (mFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }

            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());
            // The adapter and its horizontal layout manager are created only once; later rebuilds
            // just clear the selection and refresh.
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                // 0: 水平方向
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding.recyclerviewRecord.setAdapter(mRecordAdapter);
            // The click listener is set again on every rebuild so it uses this version's lists and
            // lookups.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    LogUtil.i("test_rect_search", "版本2 click position = " + position);
                    // While a file is downloading, selecting another record is refused with a
                    // toast and nothing is played.
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "文件正在下载");
                        int downLoadState = (Integer) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                        showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }
                        return;
                    }
                    // Any running playback is stopped before the new file starts.
                    if (mIsReplaying) {
                        stopPlayBack();
                    }
                    mRecordAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                    changeViewForGunBallSmallScreen();
                    // Rows are filtered by hour, so the row position differs from the index in
                    // mFileList; "FilePosition" maps the clicked row back to its source record.
                    int recyclerViewFilePosition = (int) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mFileList.get(recyclerViewFilePosition);
                    // The position and all three seekbars go back to 0 before the new file starts.
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                    binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                    startPlayBack(mRecordFileInfo);
                    mRecordPlayPostion = position;
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            });


        } else {
            // 使用版本3的搜索录像方式
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                // Cleared in place so the adapter, which holds this same list, sees the rebuilt
                // rows.
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "版本3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int index = 0; index < mSegmentFileList.size(); index++) {
                    RecordVideoInfo recVideoInfo = mSegmentFileList.get(index);
                    RecSegment recSegment = recVideoInfo.getRecSegment();
                    LogUtil.d("NormalPlayerActivity", "initRecEventAggregateView: recSegment=" + recSegment);
                    NVTime fileNVTStartTime = recSegment.getNvtStartTime();
                    NVTime fileNVTEndTime = recSegment.getNvtEndTime();
                    if (24 == event_nHour || event_nHour == fileNVTStartTime.getuHour()) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("FileName", recVideoInfo.getStrFileName());
                        map.put("FileSize", recVideoInfo.getnFileSize());
                        map.put("FileTimeLen", recVideoInfo.getuFileTimeLen());
                        map.put("FileStartMin", fileNVTStartTime.getuMin());
                        map.put("FileStartHour", fileNVTStartTime.getuHour());
                        map.put("FileStartSec", fileNVTStartTime.getuSec());
                        map.put("FileEndMin", fileNVTEndTime.getuMin());
                        map.put("FileEndHour", fileNVTEndTime.getuHour());
                        map.put("FileEndSec", fileNVTEndTime.getuSec());
                        map.put("FileDownloadState", recVideoInfo.getnFileState());
                        map.put("FileDownloadProgress", recVideoInfo.getnFileDownloadProgress());
                        map.put("DeviceVersion", mLoginHandle.getVersion());
                        map.put("IsCloudRec", false);
                        map.put("FilePosition", index);
                        // Version 3 rows also carry the record type and both timestamps, which
                        // version 2 rows lack.
                        map.put("RecordType", recSegment.getnType());
                        map.put("StartTimestamp", fileNVTStartTime.getlTime());
                        map.put("EndTimestamp", fileNVTEndTime.getlTime());
                        mRecDatalist.add(map);
                    }
                }
            }
            // No matching segment: show the "no record" view and report the search as failed.
            if (mSegmentFileList != null && mRecDatalist != null && mRecDatalist.size() == 0) {
                showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
                binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
                binding.llFailToSearchRec.setVisibility(View.GONE);
                binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
                binding.recyclerviewRecord.setVisibility(View.GONE);
                binding.llSubscribeCloudServiceLayout.setVisibility(View.GONE);
                searchRecordFail();
            } else {
                binding.llNoSearchCloudRec.setVisibility(View.GONE);
                searchRecordSucceed();
            }
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                // 0: 水平方向
                binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(this, 0, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }

            binding.recyclerviewRecord.setAdapter(mRecordAdapter);
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {
                    LogUtil.i("test_rect_search", "版本3 click position = " + position);
                    // Positions outside the row list are ignored.
                    if (position >= 0 && position < mRecDatalist.size()) {
                        mIsUseLastTime = false;
                        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                        binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);

                        changeViewForGunBallSmallScreen();
                        // "FilePosition" maps the filtered row back to its index in
                        // mSegmentFileList, since rows for other hours were skipped.
                        int recyclerViewFilePosition = (int) mRecDatalist.get(position).get("FilePosition");
                        RecordVideoInfo recordVideoInfo = mSegmentFileList.get(recyclerViewFilePosition);
                        RecSegment recSegment = recordVideoInfo.getRecSegment();
                        recSegment.getnSegmentID();
                        NVTime fileNVTStartTime = recSegment.getNvtStartTime();
                        NVTime fileNVTEndTime = recSegment.getNvtEndTime();
                        fileNVTStartTime.getuYear();
                        fileNVTStartTime.getuMonth();
                        fileNVTStartTime.getuDay();
                        fileNVTStartTime.getuHour();
                        fileNVTStartTime.getuMin();
                        fileNVTStartTime.getuSec();
                        fileNVTEndTime.getuYear();
                        fileNVTEndTime.getuMonth();
                        fileNVTEndTime.getuDay();
                        fileNVTEndTime.getuHour();
                        fileNVTEndTime.getuMin();
                        fileNVTEndTime.getuSec();

                        // Both ends are parsed with the same pattern, so their difference is a
                        // duration in milliseconds.
                        long lStartTime = DatetimeUtils.date2Timestamp(fileNVTStartTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                        long lEndTime = DatetimeUtils.date2Timestamp(fileNVTEndTime.formatToString2(), "yyyy-MM-dd HH:mm:ss.SSS");
                        mRecStartTime = lStartTime;
                        mRecEndTime = lEndTime;
                        // Here mTimeLen is in milliseconds (a timestamp difference), while the
                        // version 2 handler stores seconds from getuFileTimeLen().
                        mTimeLen = (mRecEndTime - mRecStartTime);

                        if (mIsReplaying) {
                            stopPlayBack();
                        }
                        long timeLen = lEndTime - lStartTime;
                        LogUtil.i("test_rect_search", "string startTime = " + lStartTime + " string endTime = " + lEndTime +
                                " timeLen = " + timeLen + ", " + fileNVTStartTime.formatToString2() + ", " + fileNVTStartTime.getlTime());

                        // The parsed start time is kept in mTimeOffset as the playback offset for
                        // this segment.
                        NVTime startTime = new NVTime(lStartTime, true);
                        mCurPlayBackPosition = 0;
                        binding.seekbarVertiialPlayback.setProgress(0);
                        binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                        binding.seekbarHorizontalPlayerPlayback.setProgress(0);
                        startSegmentPlayBack(recSegment, startTime);
                        mRecSegment = recSegment;
                        mTimeOffset = startTime;
                        mRecordPlayPostion = position;
                        mRecordAdapter.notifyDataSetChanged();
                        binding.txtVertiialPlaybackStartTime.setVisibility(View.VISIBLE);
                        binding.txtCloudRecPlayerVertiialStartTime.setVisibility(View.VISIBLE);
                        binding.txtVertiialPlaybackEndTime.setVisibility(View.VISIBLE);
                        binding.txtCloudRecPlayerVertiialEndTime.setVisibility(View.VISIBLE);
                        binding.txtHorizontalPlaybackStartTime.setVisibility(View.VISIBLE);
                        binding.txtHorizontalPlaybackEndTime.setVisibility(View.VISIBLE);
                        // Example: a segment from 10:00:00.000 to 10:05:30.000 gives timeLen
                        // 330000 ms, so 330 seconds are passed to the formatters.
                        binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000, "00:00:00"));
                        binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(timeLen / 1000, "00:00:00"));
                        binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000, "00:00:00"));
                        // Start labels reset to zero; the cloud label uses the shorter "00:00"
                        // form to match getCheckTimeBySeconds2.
                        binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                        binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                        binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                    }
                }
            });
        }

    }

}
