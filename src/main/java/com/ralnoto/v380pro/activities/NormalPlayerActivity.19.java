package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.RecordFileHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import java.util.ArrayList;
import java.util.HashMap;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback, View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static HSFileDownloader mRecFileDownloader;
    private RecordPlayBackListAdapter mCloudRecAdapter;
    private DeviceInfo mDeviceInfo;
    private boolean mIsReplaying;
    private boolean mIsSearchTFCardListSucceed;
    private RecSegment mRecSegment;
    private RecordPlayBackListAdapter mRecordAdapter;
    private RecordFileInfo mRecordFileInfo;
    private float mTimeLen;
    private ArrayList<RecordFileInfo> mFileList;
    private int mRecordPlayPostion;
    ArrayList<HashMap<String, Object>> mRecDatalist;
    private ArrayList<RecordVideoInfo> mSegmentFileList;
    private ArrayList<RecordFileInfo> mCloudRecfileList;
    private boolean isSelectFilter;
    private int mCurPlayBackPosition;
    private int mRecFileSearcherThreadID;
    private int mGetRecordFilesSegmentThreadID;

    // selectHour == 24 lists the whole day, otherwise only files starting in that hour
    private void initCloudRecEventAggregateView(int selectHour) {
        LogUtil.i("NormalPlayerActivity", "initCloudRecEventAggregateView: hour = " + selectHour);
        // A device with product ID 0 leaves the views, the list and the playback state untouched.
        if (mDeviceInfo != null && mDeviceInfo.getProductID() == 0) {
            return;
        }
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);

        // Playback is stopped before the list is rebuilt, since the rows it may refer to are about
        // to change.
        stopPlayBack();
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.GONE);

        changeViewForGunBallSmallScreen();
        isSelectFilter = true;
        // -1 means no row is being played after the list is rebuilt.
        mRecordPlayPostion = -1;
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
        }
        // mCloudRecfileList and mRecDatalist must both be non-null here; the loop reads one and
        // adds to the other before the null check below.
        for (int j = 0; j < mCloudRecfileList.size(); j++) {
            if (mCloudRecfileList.get(j).getuFileTimeLen() != 0) {
                final RecordFileInfo recordFile = mCloudRecfileList.get(j);
                HashMap<String, Object> map = new HashMap<>();
                if (24 == selectHour || selectHour == recordFile.getuStartHour()) {
                    map.put("FileName", recordFile.getStrFileName());
                    map.put("FileSize", recordFile.getnFileSize());
                    map.put("FileTimeLen", recordFile.getuFileTimeLen());
                    map.put("FileStartMin", recordFile.getuStartMin());
                    map.put("FileStartHour", recordFile.getuStartHour());
                    map.put("FileStartSec", recordFile.getuStartSec());
                    map.put("FileDownloadState", recordFile.getnFileState());
                    map.put("FileDownloadProgress", recordFile.getnFileDownloadProgress());
                    map.put("IsCloudRec", true);
                    // Rows skip zero-length files and files outside the hour, so a row index is
                    // not a source index; FilePosition keeps the index into mCloudRecfileList.
                    // Example: if file 1 has length 0, row 1 maps to file 2.
                    map.put("FilePosition", j);
                    mRecDatalist.add(map);
                }

            }
        }

        // An empty filtered list shows the no-record panel, hides the list and reports a failed
        // search. Any non-empty result reports success instead.
        if ((mCloudRecfileList != null) && mRecDatalist != null && mRecDatalist.size() == 0) {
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

        // The adapter is created once around mRecDatalist, and later calls refill that same list.
        // The layout manager is set only on creation; later calls just reset the selection and
        // refresh.
        if (mCloudRecAdapter == null) {
            mCloudRecAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
            // 0: horizontal orientation
            binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(NormalPlayerActivity.this, 0, false));
        } else {
            mCloudRecAdapter.resetSelectedPosition();
            mCloudRecAdapter.notifyDataSetChanged();
        }
        binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
        // Each call installs a new listener, replacing the one from the previous call.
        mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int recordFileNumber) {

                //如果在录像回放中重新选择了回放时间段，停止当前回放
                if (mIsReplaying) {
                    LogUtil.w("Test_X", "setOnClickChangeListener stopPlayBack");
                    stopPlayBack();
                }

                // While a download is running, a click only shows a message. Any replay was
                // already stopped above, and no new playback starts.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                    final int downloadState = (int) mRecDatalist.get(recordFileNumber).get("FileDownloadState");
                } else {
                    if (mIsReplaying) {
                        stopPlayBack();
                    }
                    mCloudRecAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                    changeViewForGunBallSmallScreen();


                    // An out-of-range row leaves mRecordFileInfo holding whatever was selected
                    // before.
                    if (recordFileNumber >= 0 && recordFileNumber < mRecDatalist.size()) {
                        // Resolve through FilePosition, not the row index, because the rows are a
                        // filtered subset of mCloudRecfileList.
                        int nPos = (int) mRecDatalist.get(recordFileNumber).get("FilePosition");
                        mRecordFileInfo = mCloudRecfileList.get(nPos);
                    }

                    // All three seek bars and the position go back to 0, so the new file starts
                    // from its beginning on every layout.
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                    binding.seekbarHorizontalPlayerPlayback.setProgress(0);

                    startPlayCloudBack(mRecordFileInfo);
                    // The playing row is stored as the row index, not the source index.
                    mRecordPlayPostion = recordFileNumber;
                    if (recordFileNumber >= 0 && recordFileNumber < mRecDatalist.size()) {
                        int nPos = (int) mRecDatalist.get(recordFileNumber).get("FilePosition");
                        mTimeLen = mCloudRecfileList.get(nPos).getuFileTimeLen();
                    }
                    LogUtil.i("NormalPlayerActivity", "CloudRecData->OnClickListener: " + mTimeLen);
                    // End labels come from the file length in seconds. The small vertical cloud
                    // control uses the second formatter and a shorter start label than the other
                    // two.
                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }

            }

        });
    }

    /**
     * This overload lists every file with a positive length and ignores hours. Unlike the filtered
     * version, it does not stop playback, reset the playing row or show the empty-result panel.
     */
    private void initCloudRecEventAggregateView() {
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        binding.rlSelectCloudOrSdcardRec.setVisibility(View.VISIBLE);
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
        }
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            if (mCloudRecfileList.get(i).getuFileTimeLen() > 0) {
                HashMap<String, Object> map;
                final RecordFileInfo recordFile = mCloudRecfileList.get(i);
                map = new HashMap<>();
                map.put("FileName", recordFile.getStrFileName());
                map.put("FileSize", recordFile.getnFileSize());
                map.put("FileTimeLen", recordFile.getuFileTimeLen());
                map.put("FileStartMin", recordFile.getuStartMin());
                map.put("FileStartHour", recordFile.getuStartHour());
                map.put("FileStartSec", recordFile.getuStartSec());
                map.put("FileDownloadState", recordFile.getnFileState());
                map.put("FileDownloadProgress", recordFile.getnFileDownloadProgress());
                map.put("IsCloudRec", true);
                // Zero-length files are skipped here too, so FilePosition maps the row back to its
                // index in mCloudRecfileList.
                map.put("FilePosition", i);

                mRecDatalist.add(map);
            }
        }

        if (mCloudRecAdapter == null) {
            mCloudRecAdapter = new RecordPlayBackListAdapter(this, mRecDatalist);
            // 0: horizontal orientation
            binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(NormalPlayerActivity.this, 0, false));
        } else {
            mCloudRecAdapter.resetSelectedPosition();
            mCloudRecAdapter.notifyDataSetChanged();
        }
        binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
        mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int recordFileNumber) {

                //如果在录像回放中重新选择了回放时间段，停止当前回放
                if (mIsReplaying) {
                    LogUtil.w("Test_X", "setOnClickChangeListener stopPlayBack");
                    stopPlayBack();
                }

                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                    final int downloadState = (int) mRecDatalist.get(recordFileNumber).get("FileDownloadState");
                } else {
                    if (mIsReplaying) {
                        LogUtil.w("Test_X", "mCloudRecAdapter.setOnClickChangeListener stopPlayBack");
                        stopPlayBack();
                    }
                    mCloudRecAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llCloudRecPlayerVerticalProgressControl.setVisibility(View.VISIBLE);
                    changeViewForGunBallSmallScreen();

                    if (recordFileNumber >= 0 && recordFileNumber < mRecDatalist.size()) {
                        int nPos = (int) mRecDatalist.get(recordFileNumber).get("FilePosition");
                        mRecordFileInfo = mCloudRecfileList.get(nPos);
                    }

                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarCloudRecPlayerVertiial.setProgress(0);
                    binding.seekbarHorizontalPlayerPlayback.setProgress(0);

                    startPlayCloudBack(mRecordFileInfo);
                    mRecordPlayPostion = recordFileNumber;
                    if (recordFileNumber >= 0 && recordFileNumber < mRecDatalist.size()) {
                        int nPos = (int) mRecDatalist.get(recordFileNumber).get("FilePosition");
                        mTimeLen = mCloudRecfileList.get(nPos).getuFileTimeLen();
                    }
                    LogUtil.i("NormalPlayerActivity", "CloudRecData->OnClickListener: " + mTimeLen);

                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtCloudRecPlayerVertiialEndTime.setText(GlobalDefines.getCheckTimeBySeconds2(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtCloudRecPlayerVertiialStartTime.setText("00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }

            }

        });

    }

    public void startRecFileSearcherThread(int nMsg, int uStartTime, int uEndTime) {
        // Earlier results are dropped before the search starts, so nothing selected from the
        // previous list survives.
        mRecordFileInfo = null;
        mIsSearchTFCardListSucceed = false;
        if (mFileList != null && mFileList.size() > 0) {
            mFileList.clear();
        }
        // The adapter is notified only when rows were actually removed.
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }

        // The hour label returns to the whole-day text because a new search lists the whole range
        // again.
        if (binding.tvNormalSelectHour != null) {
            binding.tvNormalSelectHour.setText(R.string.str_cloud_all_day);
        }

        // The thread receives the incremented value, so each search thread gets its own ID; any
        // older thread started earlier now holds a stale one.
        mRecFileSearcherThreadID++;
        RecFileSearcherThread thread = new RecFileSearcherThread(mDeviceInfo, 0, mRecFileSearcherThreadID, this, nMsg, uStartTime, uEndTime);
        thread.start();
    }

    public void stopRecFileSearcherThread() {
        // Incrementing without starting a thread leaves no running searcher holding the current
        // ID, before the SDK search itself is cancelled.
        mRecFileSearcherThreadID++;
        // 取消录像搜索
        RecordFileHelper.cancel();
    }

    public void startGetRecordFilesSegmentThread(int nMsg, int uStartTime, int uEndTime) {
        // The previous segment and its file list are discarded before a new segment search.
        mRecSegment = null;
        if (mSegmentFileList != null && mSegmentFileList.size() > 0) {
            mSegmentFileList.clear();
        }
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyDataSetChanged();
            }
        }

        if (binding.tvNormalSelectHour != null) {
            binding.tvNormalSelectHour.setText(R.string.str_cloud_all_day);
        }

        // The new segment thread gets the freshly incremented ID, distinct from any thread still
        // running.
        mGetRecordFilesSegmentThreadID++;
        GetRecordFilesSegmentThread thread = new GetRecordFilesSegmentThread(mGetRecordFilesSegmentThreadID, this, nMsg, uStartTime, uEndTime);
        thread.start();
    }

    public void stopGetRecordFilesSegmentThread() {
        // Same pattern as the file search: the ID is bumped first, so no running segment thread
        // matches it, then the search is cancelled.
        mGetRecordFilesSegmentThreadID++;
        // 取消录像搜索
        RecordFileHelper.cancel();
    }
}
