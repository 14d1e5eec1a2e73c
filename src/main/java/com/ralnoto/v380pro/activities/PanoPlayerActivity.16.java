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

/**
 * Plays device recordings listed in a horizontal RecyclerView. Devices below version 3 list whole
 * files from mFileList, and version 3 and later list timed segments from mSegmentFileList.
 */
public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    private RecordFileInfo mRecordFileInfo;
    private RecordPlayBackListAdapter mRecordAdapter;
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
    private LoginHandle mLoginHandle;
    private ArrayList<RecordVideoInfo> mSegmentFileList = new ArrayList<>(); // 分段录像列表
    private ArrayList<RecordFileInfo> mFileList = new ArrayList<>(); // 多段录像列表
    private int mRecordPlayPostion; // 多段录像列表播放位置
    private int mRecPlayMode; // 录像播放模式 0 日期选择列表播放 1 多段录像列表连播
    private int mCurPlayBackPosition; // 录像进度位置
    private boolean mIsTimeAxis;
    private boolean mIsReplaying;// 是否正在播放
    private float mTimeLen;// 录像时长
    private RecSegment mRecSegment;
    private long mRecStartTime;
    private long mRecEndTime;
    private NVTime mTimeOffset;
    private boolean mIsUseLastTime; // 用于记录是否启动上次时间播放
    /**
     * This is static, so a download started from any instance blocks list clicks here until it
     * finishes.
     */
    public static HSFileDownloader mRecFileDownloader;

    /**
     * 初始化多帧录像界面
     */
    private void initRecEventAggregateView() {
        if (!mIsTimeAxis) {
            binding. timerulerviewVertical .setVisibility(View.GONE);
            binding. recyclerviewRecord .setVisibility(View.VISIBLE);
        }
        binding. rlRecDateTypeLayout .setVisibility(View.VISIBLE);
        // Below version 3 the list holds whole files. Version 3 and later hold segments with start
        // and end timestamps and a record type.
        if (mLoginHandle.getVersion() < 3) { // 非版本三

            // The list is cleared and refilled in place, never replaced, so the object given to
            // the adapter at creation is the one that gets refreshed.
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "mFileList.size() = " + mFileList.size());
            for (int i =  0 ; i < mFileList.size(); i++) {
                // Zero-length files are skipped, so adapter positions can differ from indexes in
                // mFileList.
                if (mFileList.get(i).getuFileTimeLen() > 0) {
                    RecordFileInfo recordFileInfo = mFileList.get(i);
                    HashMap<String, Object> listem = new HashMap<>();
                    listem.put("FileName", recordFileInfo.getStrFileName());
                    listem.put("FileSize", recordFileInfo.getnFileSize());
                    listem.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
                    listem.put("FileStartMin", recordFileInfo.getuStartMin());
                    listem.put("FileStartHour", recordFileInfo.getuStartHour());
                    listem.put("FileStartSec", recordFileInfo.getuStartSec());
                    listem.put("FileDownloadState", recordFileInfo.getnFileState());
                    listem.put("FileDownloadProgress", recordFileInfo.getnFileDownloadProgress());
                    listem.put("DeviceVersion", mLoginHandle.getVersion());
                    listem.put("IsCloudRec", false);
                    // This keeps the source index so a click can find the file even after
                    // zero-length entries were skipped.
                    listem.put("FilePosition", i);
                    mRecDatalist.add(listem);
                }
            }
            LogUtil.i("test_rect_search", "mRecDatalist.size() = " + mRecDatalist.size());


            if (mRecordAdapter == null) {
                // 首次创建适配器
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding. recyclerviewRecord .setLayoutManager(new CustomLinearLayoutManager(PanoPlayerActivity.this, LinearLayoutManager.HORIZONTAL, false));
                // 解决item刷新闪烁问题
                binding. recyclerviewRecord .getItemAnimator().setChangeDuration(0);
            } else {
                // The list was rebuilt, so the old selection no longer points at the same entry.
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding. recyclerviewRecord .setAdapter(mRecordAdapter);
            // Every rebuild sets a new listener, replacing the one for the other device-version
            // branch.
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {

                    // While a download runs, clicks only show a toast and return, leaving current
                    // playback untouched.
                    if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                        LogUtil.i("test_rect_search", "文件正在下载");
                        int downLoadState = (Integer) mRecDatalist.get(position).get("FileDownloadState");
                        showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                        if (downLoadState == 0 || downLoadState == -2) {
                            LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                        }
                        return;
                    }
                    // The running playback is stopped before the new one starts.
                    if (mIsReplaying) {
                        stopPlayBack();
                    }
                    mRecordAdapter.notifyDataSetChanged();
                    binding. ivVerticalRestartPlay .setVisibility(View.GONE);
                    binding. llVerticalLightAndImageSettingMenu .setVisibility(View.GONE);
                    binding. llVerticalPlaybackProgressControl .setVisibility(View.VISIBLE); // 显示进度条部分
                    // 刷新进度条界面
                    int recordFilePosition = (int) mRecDatalist.get(position).get("FilePosition");
                    mRecordFileInfo = mFileList.get(recordFilePosition);
                    binding. seekbarVertiialPlayback .setProgress(0);
                    binding. seekbarHorizontalPlayback .setProgress(0);
                    startPlayBack(mRecordFileInfo);
                    // This stores the adapter position, not the index in mFileList.
                    mRecordPlayPostion = position; // 记录播放位置
                    // On this path mTimeLen is in seconds, because the end label passes it
                    // straight to getCheckTimeBySeconds.
                    mTimeLen = mRecordFileInfo.getuFileTimeLen();
                    binding. txtVertiialPlaybackEndTime .setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding. txtHorizontalPlaybackEndTime .setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding. txtVertiialPlaybackStartTime .setText("00:00:00");
                    binding. txtHorizontalPlaybackStartTime .setText("00:00:00");

                }
            });
            // 版本三及以上
        } else {
            if (mRecDatalist != null && mRecDatalist.size() > 0) {
                mRecDatalist.clear();
            }
            LogUtil.i("test_rect_search", "版本3 mSegmentFileList.size() = " + mSegmentFileList.size() + "mSegmentFileList = " + mSegmentFileList);
            if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
                for (int i = 0; i < mSegmentFileList.size(); i++) {
                    RecordVideoInfo recordFileInfo = mSegmentFileList.get(i);
                    RecSegment recSegment = recordFileInfo.getRecSegment();
                    NVTime nvtStartTime = recSegment.getNvtStartTime();
                    NVTime nvtEndTime = recSegment.getNvtEndTime();
                    HashMap<String, Object> listem = new HashMap<>();
                    listem.put("FileName", recordFileInfo.getStrFileName());
                    listem.put("FileSize", recordFileInfo.getnFileSize());
                    listem.put("FileTimeLen", recordFileInfo.getuFileTimeLen());
                    listem.put("FileStartMin", nvtStartTime.getuMin());
                    listem.put("FileStartHour", nvtStartTime.getuHour());
                    listem.put("FileStartSec", nvtStartTime.getuSec());
                    listem.put("FileEndMin", nvtEndTime.getuMin());
                    listem.put("FileEndHour", nvtEndTime.getuHour());
                    listem.put("FileEndSec", nvtEndTime.getuSec());
                    listem.put("FileDownloadState", recordFileInfo.getnFileState());
                    listem.put("FileDownloadProgress", recordFileInfo.getnFileDownloadProgress());
                    listem.put("DeviceVersion", mLoginHandle.getVersion());
                    listem.put("IsCloudRec", false);
                    listem.put("FilePosition", i);
                    listem.put("RecordType", recSegment.getnType());
                    listem.put("StartTimestamp", nvtStartTime.getlTime());
                    listem.put("EndTimestamp", nvtEndTime.getlTime());
                    mRecDatalist.add(listem);
                }
            }
            if (mRecordAdapter == null) {
                mRecordAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
                binding. recyclerviewRecord .setLayoutManager(new CustomLinearLayoutManager(PanoPlayerActivity.this, LinearLayoutManager.HORIZONTAL, false));
            } else {
                mRecordAdapter.resetSelectedPosition();
                mRecordAdapter.notifyDataSetChanged();
            }
            binding. recyclerviewRecord .setAdapter(mRecordAdapter);
            mRecordAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
                @Override
                public void OnClickListener(int position) {

                    startPlayBackSegmentByPosition(position, false);
                }
            });
            // Continuous mode starts the first segment at once. It is marked auto-chained so the
            // progress labels are left alone.
            if (mRecPlayMode == 1) { // 多段录像列表连播
                startPlayBackSegmentByPosition(0, true);
            }
        }
    }

    /**
     * 按照mRecDataList中的条目位置播放录像
     *
     * @param position        mRecDataList中的条目位置
     * @param isAutoChain     是否为连播自动触发，为true时不刷新进度条显示
     */
    private void startPlayBackSegmentByPosition(int position, boolean isAutoChain) {
        // An empty list or an out-of-range position returns with no state changed, so the
        // auto-start with position 0 does nothing on an empty list.
        if (mRecDatalist == null || mRecDatalist.size() == 0 || position < 0 || position >= mRecDatalist.size()) {
            return;
        }
        LogUtil.i("PanoPlayerActivity", "startPlayBackSegmentByPosition: position = " + position);
        // Choosing a segment here always plays from its start, not from the last saved time.
        mIsUseLastTime = false;
        binding. ivVerticalRestartPlay .setVisibility(View.GONE);
        binding. llVerticalLightAndImageSettingMenu .setVisibility(View.GONE);
        // FilePosition maps the adapter row to its index in mSegmentFileList.
        int recordFilePosition = (int) mRecDatalist.get(position).get("FilePosition");
        RecordVideoInfo recordVideoInfo = mSegmentFileList.get(recordFilePosition);
        RecSegment recSegment = recordVideoInfo.getRecSegment();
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
        String strStartTime = nvtStartTime.formatToString2();
        String strEndTime = nvtEndTime.formatToString2();
        // Both times go through the same millisecond format, so their difference is in
        // milliseconds.
        String  TIME_FORMAT="yyyy-MM-dd HH:mm:ss.SSS";
        long startTime = DatetimeUtils.date2Timestamp(strStartTime, TIME_FORMAT);
        long endTime = DatetimeUtils.date2Timestamp(strEndTime, TIME_FORMAT);
        mRecStartTime=startTime;
        mRecEndTime=endTime;
        // On this path mTimeLen is in milliseconds, unlike the seconds used for whole files. For
        // example, a start of 10:00:00.000 and an end of 10:05:30.000 give 330000.
        mTimeLen=endTime-startTime;

        if (mIsReplaying) {

            stopPlayBack();
        }
        long timeLen = endTime - startTime;
        LogUtil.i("test_rect_search", ("string startTime = " + startTime + " string endTime = " + endTime + " timeLen = " + timeLen));
        // The stored position and both seek bars are reset before the new segment starts.
        mCurPlayBackPosition = 0;
        binding. seekbarVertiialPlayback .setProgress(0);
        binding. seekbarHorizontalPlayback .setProgress(0);
        NVTime startVTime = new NVTime(startTime, true);
        startSegmentPlayBack(recSegment, startVTime);
        mRecSegment = recSegment;
        // The segment and its start time are kept after playback begins.
        mTimeOffset = startVTime;
        mRecordPlayPostion = position; // 记录播放位置
         // The adapter is refreshed so the new position is shown as selected.
         mRecordAdapter.notifyDataSetChanged();
        if (!isAutoChain) {
            binding. llVerticalPlaybackProgressControl .setVisibility(View.VISIBLE); // 显示进度条部分
            binding. txtVertiialPlaybackStartTime .setVisibility(View.VISIBLE);
            binding. txtVertiialPlaybackEndTime .setVisibility(View.VISIBLE);
            binding. txtHorizontalPlaybackStartTime .setVisibility(View.VISIBLE);
            binding. txtHorizontalPlaybackEndTime .setVisibility(View.VISIBLE);
            // The length is divided by 1000 to get seconds, so 330000 ms passes 330.
            binding. txtVertiialPlaybackEndTime .setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000, "00:00:00"));
            binding. txtHorizontalPlaybackEndTime .setText(GlobalDefines.getCheckTimeBySeconds(timeLen / 1000, "00:00:00"));
            binding. txtVertiialPlaybackStartTime .setText("00:00:00");
            binding. txtHorizontalPlaybackStartTime .setText("00:00:00");
        }
    }

}
