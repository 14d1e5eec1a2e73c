package com.ralnoto.v380pro.activities;

import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import java.util.ArrayList;
import java.util.HashMap;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener {
    public static HSFileDownloader mRecFileDownloader;
    private ArrayList<RecordFileInfo> mCloudRecfileList = new ArrayList<>();
    private RecordPlayBackListAdapter mCloudRecAdapter;
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
    private RecordFileInfo mRecordFileInfo;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private float mTimeLen;
    private int mCurPlayBackPosition;
    private int mRecordPlayPostion;
    private boolean mIsRecordMode;
    private boolean mIsTimeAxis;
    private boolean mIsReplaying;
    private boolean mIsSearchCloudRec = false;
    private boolean isSelectFilter;
    private int mDLFileListPosition;

    /**
     * Rebuilds the horizontal cloud record list for one start hour, where 24 means all hours.
     * Playback is stopped first, so no stale stream outlives the rebuilt list.
     */
    private void initCloudRecEventAggregateView(int nInputTime) {
        // When the device's product ID is 0, the method returns before touching any view or
        // stopping playback. With no device info, it proceeds.
        if ((mDeviceInfo != null) && (mDeviceInfo.getProductID() == 0)) {
            return;
        }
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);

        stopPlayBack();
        binding.ivVerticalRestartPlay.setVisibility(View.GONE);
        binding.llVerticalPlaybackProgressControl.setVisibility(View.GONE);

        isSelectFilter = true;
        mRecordPlayPostion = -1;
        // The list is cleared in place rather than replaced, because this same object was handed
        // to the adapter when it was created.
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
        }
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            // Only entries with a length of exactly zero are skipped here. The unfiltered overload
            // keeps only lengths above zero.
            if (mCloudRecfileList.get(i).getuFileTimeLen() != 0) {
                RecordFileInfo fileData = mCloudRecfileList.get(i);
                HashMap<String, Object> recData = new HashMap<>();
                //按开始小时筛选, 24 表示全部
                if (24 == nInputTime || nInputTime == fileData.getuStartHour()) {
                    recData.put("FileName", fileData.getStrFileName());
                    recData.put("FileSize", fileData.getnFileSize());
                    recData.put("FileTimeLen", fileData.getuFileTimeLen());
                    recData.put("FileStartMin", fileData.getuStartMin());
                    recData.put("FileStartHour", fileData.getuStartHour());
                    recData.put("FileStartSec", fileData.getuStartSec());
                    recData.put("FileDownloadState", fileData.getnFileState());
                    recData.put("FileDownloadProgress", fileData.getnFileDownloadProgress());
                    recData.put("IsCloudRec", true);
                    // FilePosition maps a filtered row back to its index in mCloudRecfileList,
                    // because rows skipped by the length or hour filter shift adapter positions.
                    // For example, if source entry 1 has zero length, rows 0 and 1 carry
                    // FilePosition 0 and 2.
                    recData.put("FilePosition", i);
                    mRecDatalist.add(recData);
                }
            }
        }

        // An empty result shows the "no record" state and reports a failed search. This also
        // happens when the hour filter excludes every file.
        if ((mCloudRecfileList != null) && (mRecDatalist != null) && (mRecDatalist.size() == 0)) {
            showToast(getString(R.string.str_no_record_this_time), Toast.LENGTH_SHORT);
            binding.llNoSearchCloudRec.setVisibility(View.VISIBLE);
            binding.llFailToSearchRec.setVisibility(View.GONE);
            binding.tvNoSearchCloudRec.setText(getString(R.string.str_no_record_this_time));
            binding.recyclerviewRecord.setVisibility(View.GONE);
            binding.llSubscribeCloudServiceGuide.setVisibility(View.GONE);
            searchRecordFail();
        } else {
            binding.llNoSearchCloudRec.setVisibility(View.GONE);
            searchRecordSucceed();
        }

        // The adapter and layout manager are created once. Later calls reuse them, clearing the
        // old selection and refreshing the rebuilt rows.
        if (mCloudRecAdapter == null) {
            mCloudRecAdapter = new RecordPlayBackListAdapter(PanoPlayerActivity.this, mRecDatalist);
            binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(PanoPlayerActivity.this, LinearLayoutManager.HORIZONTAL, false));
            // A zero change duration makes refreshed rows redraw at once, without the default
            // cross-fade.
            binding.recyclerviewRecord.getItemAnimator().setChangeDuration(0);
        } else {
            mCloudRecAdapter.resetSelectedPosition();
            mCloudRecAdapter.notifyDataSetChanged();
        }
        binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
        // The click listener is set again on every call, so it always reads the current lists.
        mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int mRecListAdapterPosition) {
                LogUtil.i("test_rect_search", "版本2 click position = " + mRecListAdapterPosition);
                // While any download runs, a tap only shows a toast. Playback and the selection
                // stay as they were, so only one file is busy at a time.
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    LogUtil.i("test_rect_search", "文件正在下载");
                    int downLoadState = (Integer) mRecDatalist.get(mRecListAdapterPosition).get("FileDownloadState");
                    showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                    if (downLoadState == 0 || downLoadState == -2) {
                        LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                    }
                } else {
                    // The current replay is closed before the newly selected file starts.
                    if (mIsReplaying) { // close replay
                        stopPlayCloudBack();
                    }
                    mCloudRecAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    // If the row is out of range, mRecordFileInfo keeps the previous selection and
                    // that file is replayed.
                    if ((mRecListAdapterPosition >= 0) && (mRecListAdapterPosition < mRecDatalist.size())) {
                        int filePosition = (Integer) mRecDatalist.get(mRecListAdapterPosition).get("FilePosition");
                        mRecordFileInfo = mCloudRecfileList.get(filePosition);
                    }
                    // Both the vertical and horizontal seek bars are reset, so either layout
                    // starts the new file from zero.
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarHorizontalPlayback.setProgress(0);
                    startPlayCloudBack(mRecordFileInfo);
                    // The stored value is the adapter row, not the source index.
                    // downloadPlaybackFile uses it to index mRecDatalist, so the two must keep
                    // referring to the same filtered list.
                    mRecordPlayPostion = mRecListAdapterPosition;
                    if ((mRecListAdapterPosition >= 0) && (mRecListAdapterPosition < mCloudRecfileList.size())) {
                        mTimeLen = (float) mCloudRecfileList.get(mRecListAdapterPosition).getuFileTimeLen();
                    }

                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            }
        });
    }

    /**
     * Unfiltered variant. It neither stops playback nor checks the product ID, and it shows no
     * empty-state message when nothing qualifies.
     */
    private void initCloudRecEventAggregateView() {
        binding.timerulerviewVertical.setVisibility(View.GONE);
        binding.recyclerviewRecord.setVisibility(View.VISIBLE);
        binding.rlRecDateTypeLayout.setVisibility(View.VISIBLE);
        if (mRecDatalist != null && mRecDatalist.size() > 0) {
            mRecDatalist.clear();
        }
        for (int i = 0; i < mCloudRecfileList.size(); i++) {
            if (mCloudRecfileList.get(i).getuFileTimeLen() > 0) {
                RecordFileInfo fileData = mCloudRecfileList.get(i);
                HashMap<String, Object> recData = new HashMap<>();
                recData.put("FileName", fileData.getStrFileName());
                recData.put("FileSize", fileData.getnFileSize());
                recData.put("FileTimeLen", fileData.getuFileTimeLen());
                recData.put("FileStartMin", fileData.getuStartMin());
                recData.put("FileStartHour", fileData.getuStartHour());
                recData.put("FileStartSec", fileData.getuStartSec());
                LogUtil.i("LYQ_CLOUD_2", " FileTimeLen = " + fileData.getuFileTimeLen()
                        + " FileStartHour = " + fileData.getuStartHour()
                        + " FileStartMin = " + fileData.getuStartMin()
                        + " FileStartSec = " + fileData.getuStartSec());
                recData.put("FileDownloadState", fileData.getnFileState());
                recData.put("FileDownloadProgress", fileData.getnFileDownloadProgress());
                recData.put("IsCloudRec", true);
                recData.put("FilePosition", i);
                mRecDatalist.add(recData);
            }
        }
        if (mCloudRecAdapter == null) {
            mCloudRecAdapter = new RecordPlayBackListAdapter(PanoPlayerActivity.this, mRecDatalist);
            binding.recyclerviewRecord.setLayoutManager(new CustomLinearLayoutManager(PanoPlayerActivity.this, LinearLayoutManager.HORIZONTAL, false));
            binding.recyclerviewRecord.getItemAnimator().setChangeDuration(0);
        } else {
            mCloudRecAdapter.resetSelectedPosition();
            mCloudRecAdapter.notifyDataSetChanged();
        }
        binding.recyclerviewRecord.setAdapter(mCloudRecAdapter);
        mCloudRecAdapter.setOnClickChangeListener(new RecordPlayBackListAdapter.OnClickListener() {
            @Override
            public void OnClickListener(int mRecListAdapterPosition) {
                LogUtil.i("test_rect_search", "版本2 click position = " + mRecListAdapterPosition);
                if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                    LogUtil.i("test_rect_search", "文件正在下载");
                    int downLoadState = (Integer) mRecDatalist.get(mRecListAdapterPosition).get("FileDownloadState");
                    showToast(getString(R.string.str_rec_file_cancle_content), Toast.LENGTH_SHORT);
                    if (downLoadState == 0 || downLoadState == -2) {
                        LogUtil.i("test_rect_search", "downLoadState == GlobalDefines.FILE_DOWNLOAD_STATE_DOWNLOADING");
                    }
                } else {
                    if (mIsReplaying) { // close replay
                        stopPlayCloudBack();
                    }
                    mCloudRecAdapter.notifyDataSetChanged();
                    binding.ivVerticalRestartPlay.setVisibility(View.GONE);
                    binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);
                    binding.llVerticalPlaybackProgressControl.setVisibility(View.VISIBLE);
                    if ((mRecListAdapterPosition >= 0) && (mRecListAdapterPosition < mRecDatalist.size())) {
                        int filePosition = (Integer) mRecDatalist.get(mRecListAdapterPosition).get("FilePosition");
                        mRecordFileInfo = mCloudRecfileList.get(filePosition);
                    }
                    mCurPlayBackPosition = 0;
                    binding.seekbarVertiialPlayback.setProgress(0);
                    binding.seekbarHorizontalPlayback.setProgress(0);
                    startPlayCloudBack(mRecordFileInfo);
                    mRecordPlayPostion = mRecListAdapterPosition;
                    if ((mRecListAdapterPosition >= 0) && (mRecListAdapterPosition < mCloudRecfileList.size())) {
                        mTimeLen = (float) mCloudRecfileList.get(mRecListAdapterPosition).getuFileTimeLen();
                    }
                    LogUtil.i("PanoPlayerActivity", "CloudRecData->OnClickListener: " + mTimeLen);

                    binding.txtVertiialPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtHorizontalPlaybackEndTime.setText(GlobalDefines.getCheckTimeBySeconds(mRecordFileInfo.getuFileTimeLen(), "00:00:00"));
                    binding.txtVertiialPlaybackStartTime.setText("00:00:00");
                    binding.txtHorizontalPlaybackStartTime.setText("00:00:00");
                }
            }
        });
    }

    /**
     * Starts a download of the selected record, or offers to cancel the download already running.
     */
    private void downloadPlaybackFile() {
        // In time-axis mode the toast is shown but execution continues. The record-mode checks
        // below then stop the download.
        if (mIsTimeAxis) {
            showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
        }
        // With no listed records there is nothing to select, so nothing happens.
        if (mRecDatalist.size() == 0) {
            return;
        }
        // Login version 3 and above validates the selection before downloading. Older versions
        // check mRecordFileInfo together with the selection and route local files to
        // downloadPanoRecFile.
        if (mLoginHandle.getVersion() >= 3) {
            // A second download is never started. Confirming the dialog cancels the running one at
            // mDLFileListPosition.
            if ((mRecFileDownloader != null) && (mRecFileDownloader.isDownloading())) {
                showConfirmAndCancelDialog(false, true, true,
                        null, getString(R.string.str_rec_file_cancel)
                        , true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                stopDownLoadRec(mDLFileListPosition);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                return;
            }
            // A download needs record mode, the list view rather than the time axis, and a
            // selected row.
            if (!(mIsRecordMode && !mIsTimeAxis && mRecordPlayPostion != -1)) {
                showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
                return;
            }
            // mRecordPlayPostion indexes mRecDatalist, which is the filtered row list, not
            // mCloudRecfileList.
            int downLoadState = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
            // Only states 2, -1 and 1 continue to a download. Any other state returns without a
            // message.
            if (!(downLoadState == 2 || downLoadState == -1 || downLoadState == 1)) {
                return;
            }
            showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
            // Device-side records go through downloadRecSegment. Cloud search results additionally
            // require a selected file.
            if (!mIsSearchCloudRec) {
                downloadRecSegment(mRecordPlayPostion);
            } else { // select cloud rec file to download
                if (mRecordFileInfo != null) {
                    downloadCloudRecFile(mRecordPlayPostion);
                } else {
                    showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
                }
            }
        } else {
            if ((mRecFileDownloader != null) && (mRecFileDownloader.isDownloading())) {
                showConfirmAndCancelDialog(false, true, true,
                        null, getString(R.string.str_rec_file_cancel)
                        , true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                stopDownLoadRec(mDLFileListPosition);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
                return;
            }
            // mRecordFileInfo must be set before the state check here, unlike the version 3
            // branch.
            if (mIsRecordMode && !mIsTimeAxis && mRecordFileInfo != null && mRecordPlayPostion != -1) {
                int downLoadState = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                if (downLoadState == 2 || downLoadState == -1 || downLoadState == 1) {
                    showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
                } else {
                    return;
                }
                if (!mIsSearchCloudRec) { // Pano rec file download
                    downloadPanoRecFile(mRecordPlayPostion);
                } else {
                    downloadCloudRecFile(mRecordPlayPostion);
                }
            } else {
                showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
            }
        }
    }

}
