package com.ralnoto.v380pro.activities;

import android.content.SharedPreferences;
import android.os.StatFs;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.media.IPlaybackCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityNormalPlayerBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class NormalPlayerActivity extends BaseActivity<ActivityNormalPlayerBinding> implements IPlaybackCallback,
        View.OnTouchListener, SeekBar.OnSeekBarChangeListener {

    private int mRecordPlayPostion;
    private int mDLFileListPosition;
    private String mDLFilePath;
    private RecordFileInfo mRecordFileInfo;
    public static HSFileDownloader mRecFileDownloader;
    private boolean mIsPlayVoice;
    private boolean mIsRecordMode;
    private boolean mIsTimeAxis;
    private boolean mIsRecording;
    ArrayList<HashMap<String, Object>> mRecDatalist;
    private ArrayList<RecordFileInfo> mFileList;
    private boolean mIsSearchCloudRec;
    private LoginHandle mLoginHandle;
    private DeviceInfo mDeviceInfo;
    private RecordPlayBackListAdapter mRecordAdapter;
    private RecordStopState mRecordStopState;
    /**
     * Holds the action that was pending when recording had to stop; it is set just before
     * alterRecordingDialog.
     */
    private enum RecordStopState{
        BACK,
        CHANGE_DEFINITION,
        SHOW_PLAYBACK,
        CHANGE_VOICE,
        OPEN_SPEAK
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Switches to the vertical playback layout, resets the date labels to today and matches the
     * voice icons to mIsPlayVoice.
     */
    private void showVerticalPlaybackView() {
        // Record mode is set before the recording check, so it stays true even when the recording
        // dialog is shown instead of the playback view.
        mIsRecordMode = true;
        stopScreenSwitch();
        binding.ivVerticalPlaybackViewHorizontal.setClickable(false);
        // While recording, SHOW_PLAYBACK is remembered and the dialog is shown. The playback view
        // is not built in this call.
        if (mIsRecording) {
            mRecordStopState = RecordStopState.SHOW_PLAYBACK;
            alterRecordingDialog();
        } else {
            mRecordStopState = RecordStopState.BACK;
            String strRecDate = DatetimeUtils.getDateByCurrentTiem(System.currentTimeMillis());
            binding.tvRecordDate.setText(strRecDate);
            binding.txtRecordDatetime.setText(DatetimeUtils.getYearDateFormat(System.currentTimeMillis()));

            binding.llVerticalBottomPlay.setVisibility(View.GONE);
            binding.llVerticalBottomPlayback.setVisibility(View.VISIBLE);
            binding.llVerticalLightAndImageSettingMenu.setVisibility(View.GONE);


            binding.constraintHorizontalBottomMenuPlay.setVisibility(View.GONE);
            binding.constraintHorizontalLeftMenu.setVisibility(View.GONE);

            binding.lyWifiSignalInfo.setVisibility(View.GONE);
            if (mIsPlayVoice) {
                binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_white);
                binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_openvoice_gray);
                binding.ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_openvoice_white_multi);
                binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_openvoice_white);

            } else {
                binding.ivHorizontalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
                binding.ivVerticalPlaybackVoice.setImageResource(R.drawable.preview_btn_closevoice_gray);
                binding.ivUcloudRecAudioVertical.setImageResource(R.drawable.playback_btn_closevoice_white_multi);
                binding.ivHorizontalPlaybackTimeAxisVoice.setImageResource(R.drawable.preview_btn_closevoice_white);
            }
            LogUtil.i("NormalPlayerActivity", "run: showVerticalPlaybackView " + "deviceModel = "+ mDeviceInfo.getDeviceModel()
            + ", sIsOversea = "+ GlobalConfiguration.sIsOversea + ", area = " + GlobalDefines.sArea);
            // 4G devices and the "HsXMPlCD" model on a domestic, non-oversea account, or any
            // device with the share save type, open the TF card list directly. Every other case
            // checks cloud binding first.
            if (((GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel())
                    || ("HsXMPlCD".equals(mDeviceInfo.getModel())))
                    && !GlobalConfiguration.sIsOversea && GlobalDefines.isDomesticAccount()) ||
                    mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                clickTFCardListener();
            } else {
                startCheckCloudBind();
            }
        }
    }

    /**
     * Downloads the selected record. It needs a non-empty list, storage permission, record mode
     * outside the time axis and a selected row.
     */
    private void downloadPlaybackFile() {
        if (mIsTimeAxis) {
            showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
        }

        if (mRecDatalist.size() == 0) {
            return;
        }

        if (!checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }

        // From login version 3, SD card records go through downloadRecSegment and only cloud
        // records need mRecordFileInfo. Older versions need mRecordFileInfo for both kinds and use
        // downloadNormalRecFile for SD card records.
        if (mLoginHandle.getVersion() >= 3) {
            //判断有没有在下载视频，如果有提示用户确认是否取消
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null,
                        getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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


            if (mIsRecordMode && !mIsTimeAxis && mRecordPlayPostion != -1) {
                // Only states -1, 1 and 2 allow a download. Any other state, including -2 set when
                // a download starts, returns without a message.
                int state = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                switch (state) {
                    case -1:
                    case 1:
                    case 2:
                        if (!mIsSearchCloudRec) {
                            //如果不是搜搜云录像就是搜索SD卡录像
                            downloadRecSegment(mRecordPlayPostion, true);
                        } else {
                            showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
                            if (mRecordFileInfo != null) {
                                downloadCloudRecFile(mRecordPlayPostion);
                            } else {
                                showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
                            }
                        }
                        break;
                    default:
                        return;
                }
            } else {
                showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
            }

        } else {
            //判断有没有在下载视频，如果有提示用户确认是否取消
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading()) {
                showConfirmAndCancelDialog(false, true, true, null,
                        getString(R.string.str_rec_file_cancel), true, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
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


            if (mIsRecordMode && !mIsTimeAxis && mRecordFileInfo != null && mRecordPlayPostion != -1) {
                int state = (int) mRecDatalist.get(mRecordPlayPostion).get("FileDownloadState");
                switch (state) {
                    case -1:
                    case 1:
                    case 2:
                        showToast(getString(R.string.str_record_downloading), Toast.LENGTH_SHORT);
                        if (!mIsSearchCloudRec) {
                            downloadNormalRecFile(mRecordPlayPostion);
                        } else {
                            downloadCloudRecFile(mRecordPlayPostion);
                        }
                        break;
                    default:
                        return;
                }
            } else {
                showToast(getString(R.string.str_please_select_the_rec_to_download), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 下载普通录像文件
     *
     * @param mRecordPlayPostion 录像列表中的位置
     */
    public void downloadNormalRecFile(final int mRecordPlayPostion) {

        LogUtil.i("NormalPlayerActivity", "downloadNormalRecFile: start");
        // Both lists are required. Rows in mRecDatalist point into mFileList through
        // "FilePosition".
        if (mRecDatalist == null || mFileList == null) {
            LogUtil.i("NormalPlayerActivity", "downloadNormalRecFile: null-> " + mRecDatalist + " " + mFileList);
            return;
        }
        // The position must be a valid row of mRecDatalist, or the method does nothing.
        if (mRecordPlayPostion < 0 || mRecDatalist.size() <= mRecordPlayPostion) {
            return;
        }
        if (mFileList.size() == 0 || !checkPermissionForSaveScreenshotsAndVideos()) {
            return;
        }

        String sdPath = Functions.GetSDPath();
        if (sdPath == null) {
            showToast(getString(R.string.str_notice_sdcard_not_exist), Toast.LENGTH_SHORT);
            return;
        }
        final StatFs statFs = new StatFs(sdPath);
        // The row index and the file index can differ, so the file is looked up through the row's
        // "FilePosition".
        final int fileObjPosition = (int) mRecDatalist.get(mRecordPlayPostion).get("FilePosition");
        final RecordFileInfo fileObj = mFileList.get(fileObjPosition);
        int nFileSize = fileObj.getnFileSize();
        // Free space must be strictly greater than the file size; 1000 bytes free for a 1000-byte
        // file is refused.
        if (statFs.getAvailableBytes() - nFileSize > 0) {
            String strFileDir = GlobalDefines.getVideoFilePath();
            File fileDir = new File(strFileDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            String strFileName = fileObj.getStrFileName();
            LogUtil.i("DownLoad", "fileName = " + strFileName);
            final String strFilePath = strFileDir + File.separator + mDeviceInfo.getnDevID() + "_" +
                    strFileName.substring(0, strFileName.length() - 4) + ".mp4";
            LogUtil.i("DownLoad", "FilePath = " + strFilePath);
            final File file = new File(strFilePath);
            final boolean bRecFileExisted = file.exists();
            if (bRecFileExisted) {
                // An existing file over 100 bytes counts as already downloaded and stops here; one
                // of 100 bytes or less is deleted and downloaded again.
                if (file.length() > 100) {
                    showToast(getString(R.string.str_rec_file_exist), Toast.LENGTH_SHORT);
                    return;
                } else {
                    file.delete();
                    LogUtil.i("LOG_DOWNLOAD", "file delete");
                }

            }

            // Only one download runs at a time. Starting a new one stops the current one, resets
            // its row to state 2 with progress 0 and deletes its partial file on a background
            // thread.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() &&
                    mDLFileListPosition != -1 && mDLFilePath != null) {
                LogUtil.i("DownLoad", "停止下载");
                stopDownload(mRecFileDownloader);
                mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
                mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
                final File deleteFile = new File(mDLFilePath);
                if (deleteFile.exists()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //暂停下载以后删除正在下载的录像文件
                            deleteFile.delete();
                        }
                    }).start();

                }
                mDLFilePath = null;
                mDLFileListPosition = -1;
            }
            final SharedPreferences settings = SPUtil.getAppSharePreferences(this);

            final SharedPreferences.Editor editor = settings.edit();
            // The path is stored as incomplete before the download starts. Only the completion
            // branch in the callback sets DOWNLOAD_FILE_COMPLETE to true.
            editor.putString("DOWNLOAD_FILE_PATH", strFilePath);
            editor.putBoolean("DOWNLOAD_FILE_COMPLETE", false);
            editor.apply();


            final HSFileDownloader recFileDownloader = new HSFileDownloader();
            IDownloadCallback downloadCallback = new IDownloadCallback() {
                @Override
                public void onDownloadProcess(Object obj, int dlState, final int dlProgress) {
                    LogUtil.i("DownLoad", "下载状态  " + dlState + " 进度 " + dlProgress);
                    mRecDatalist.get(mRecordPlayPostion).put("FileDownloadState", dlState);
                    mRecDatalist.get(mRecordPlayPostion).put("FileDownloadProgress", dlProgress);
                    // Either state 1 or progress 100 counts as finished. The row is then reset to
                    // state 1 with progress 0, so the list shows it as done rather than in
                    // progress.
                    if (dlState == 1 || dlProgress == 100) {
                        editor.putBoolean("DOWNLOAD_FILE_COMPLETE", true);
                        editor.apply();
                        stopDownload(recFileDownloader);
                        mRecDatalist.get(mRecordPlayPostion).put("FileDownloadState", 1);
                        mRecDatalist.get(mRecordPlayPostion).put("FileDownloadProgress", 0);
                        GlobalDefines.updateMediaStore(NormalPlayerActivity.this, new String[]{strFilePath});
                    } else if (dlState == -1) {
                        stopDownload(recFileDownloader);
                        mRecDatalist.get(mRecordPlayPostion).put("FileDownloadState", -1);
                        mRecDatalist.get(mRecordPlayPostion).put("FileDownloadProgress", 0);
                        if (file.exists()) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    //下载以失败或者被取消以后删除正在下载的录像文件
                                    file.delete();
                                }
                            }).start();
                        }
                    }
                    // The adapter is notified only through runOnUiThread, because RecyclerView
                    // adapters must be updated on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecordAdapter != null) {
                                mRecordAdapter.notifyItemChanged(mRecordPlayPostion, 0);
                            }
                        }
                    });


                }
            };

            // On success the row is set to -2 and this downloader, its path and its row are kept,
            // so a later call can find and stop it. Without mDeviceInfo, P2P index 0 is passed.
            if (recFileDownloader.StartDownloadRecFile(downloadCallback, strFilePath, mLoginHandle, fileObj, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0)) {
                mRecDatalist.get(mRecordPlayPostion).put("FileDownloadState", -2);
                mRecFileDownloader = recFileDownloader;
                mDLFilePath = strFilePath;
                mDLFileListPosition = mRecordPlayPostion;
                if (mRecordAdapter != null) {
                    mRecordAdapter.notifyItemChanged(mRecordPlayPostion, 0);
                }
            } else {
                showToast(getString(R.string.str_down_fail), Toast.LENGTH_SHORT);
            }
        } else {
            showToast(getString(R.string.str_storage_not_enough), Toast.LENGTH_SHORT);
        }


    }

}
