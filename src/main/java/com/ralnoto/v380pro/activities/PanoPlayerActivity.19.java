package com.ralnoto.v380pro.activities;

import android.os.StatFs;
import android.view.View;
import android.widget.SeekBar;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.adapters.RecordPlayBackListAdapter;
import com.ralnoto.v380pro.databinding.ActivityPanoPlayerBinding;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class PanoPlayerActivity extends BaseActivity<ActivityPanoPlayerBinding> implements View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener {
    public static HSFileDownloader mRecFileDownloader;
    private RecordPlayBackListAdapter mCloudRecAdapter;
    private String mDLFilePath;
    private DeviceInfo mDeviceInfo;
    private boolean mIsReplaying;
    private LoginHandle mLoginHandle;
    private RecSegment mRecSegment;
    private long mRecStartTime;
    private RecordPlayBackListAdapter mRecordAdapter;
    private RecordFileInfo mRecordFileInfo;
    private NVTime mTimeOffset;
    private ArrayList<HashMap<String, Object>> mRecDatalist = new ArrayList<>();
    private int mRecType = -1;
    private boolean mIsRecordMode;
    RecSegment mPlayingRecSegment;
    private int mDLFileListPosition;

    /**
     * Downloads the segment held in mPlayingRecSegment, not the row at position. Position only
     * picks the mRecDatalist row whose FileDownloadState and FileDownloadProgress get updated.
     * Returns without feedback on a bad position, a missing permission or no playing segment.
     */
    private void downloadRecSegment(int position) {
        LogUtil.i("PanoPlayerActivity", "downloadRecSegment: start");
        ArrayList<HashMap<String, Object>> mRecDatalist = this.mRecDatalist;
        if (mRecDatalist == null) {
            LogUtil.i("PanoPlayerActivity", "downloadRecSegment: null-> " + this.mRecDatalist);
            return;
        }
        if (position >= 0 && mRecDatalist.size() > position && checkPermissionForSaveScreenshotsAndVideos()) {
            String sdPath = Functions.GetSDPath();
            if (sdPath == null) {
                showToast(getString(com.ralnoto.v380pro.R.string.str_notice_sdcard_not_exist), 0);
                return;
            }
            if (this.mPlayingRecSegment == null) {
                return;
            }
            new StatFs(sdPath);
            String videoFilePath = GlobalDefines.getVideoFilePath();
            File videoDir = new File(videoFilePath);
            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }
            Object[] logArgs = new Object[1];
            Object[] logArgs1 = new Object[1];
            String timeFileName = DatetimeUtils.timeToDateStr(DatetimeUtils.timestampOfCuurentZoneFromTimestamp(this.mPlayingRecSegment.getNvtStartTime()
                    .getlTime())) + "_A_1";
            logArgs1[0] = "DOWNLOAD:: fileName = " + timeFileName;
            LogUtil.w("DownLoad", logArgs1);
            // For device id 12345 and segment id 7 this gives
            // videoFilePath/12345_Rec7_<date>_A_1.mp4. The date part comes from the segment start
            // converted to the current zone.
            String strFilePath = videoFilePath + File.separator + this.mDeviceInfo.getnDevID() + "_Rec"
                    + this.mPlayingRecSegment.getnSegmentID() + "_" + timeFileName + ".mp4";
            logArgs[0] = "DOWNLOAD:: FilePath = " + strFilePath;
            LogUtil.w("DownLoad", logArgs);
            File recFile = new File(strFilePath);
            if (recFile.exists()) {
                // An existing file over 100 bytes counts as already downloaded and stops here. A
                // file of 100 bytes or less is deleted and downloaded again.
                if (recFile.length() > 100L) {
                    showToast(getString(com.ralnoto.v380pro.R.string.str_rec_file_exist), 0);
                    return;
                }
                recFile.delete();
                LogUtil.w("LOG_DOWNLOAD", "file delete");
            }
            HSFileDownloader mRecFileDownloader = PanoPlayerActivity.mRecFileDownloader;
            // Only one download is tracked, through the static field. A running one is stopped and
            // its row is set to state 2 with progress 0, the same values stopDownLoadRec writes.
            // Its partial file is then removed before the new download starts.
            if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDLFilePath != null) {
                LogUtil.i("DownLoad", "停止下载");
                stopDownload(PanoPlayerActivity.mRecFileDownloader);
                this.mRecDatalist.get(mDLFileListPosition).put("FileDownloadState", 2);
                this.mRecDatalist.get(mDLFileListPosition).put("FileDownloadProgress", 0);
                File dlFile = new File(mDLFilePath);
                if (dlFile.exists()) {
                    // The delete runs on a separate thread instead of the calling thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            dlFile.delete();
                        }
                    }).start();
                }
                mDLFilePath = null;
                mDLFileListPosition = -1;
            }
            HSFileDownloader recFileDownloader = new HSFileDownloader();
            recFileDownloader.setPlayStatusCallback(new IPlayStatusCallback() {
                @Override
                public void onSessionExpired(int playWnd, int did, int playType) {
                    LogUtil.d("PanoPlayerActivity",
                            "download-onSessionExpired() called with: playWnd = [" + playWnd + "], did = [" + did
                            + "], playType = [" + playType + "]");
                    LockObj lockObj = new LockObj();
                    int playId = PanoPlayerActivity.this.getPlayID(3, true);
                    int retryCount = 0;
                    // Retry the key exchange (up to 20 times) while the same play session is still active
                    while (playId == PanoPlayerActivity.this.getPlayID(3, false) && retryCount < 20) {
                        retryCount++;
                        if (PanoPlayerActivity.this.mDeviceInfo == null) {
                            break;
                        }
                        if (PanoPlayerActivity.this.mDeviceInfo.isLanPassMode()) {
                            Object[] logArgs2 = new Object[1];
                            KeyExchangeLanResult result = LoginHelper.keyExchangeByLanSync(PanoPlayerActivity.this.mDeviceInfo.getStrIP(),
                                    PanoPlayerActivity.this.mDeviceInfo.getnPort(),
                                    PanoPlayerActivity.this.mDeviceInfo.getStrPassword());
                            logArgs2[0] = "download-onSessionExpired: keyExchangeLanResult=[" + result + "]";
                            LogUtil.d("PanoPlayerActivity", logArgs2);
                            // Any code other than 256, or a null result, spends one retry. The
                            // session is refreshed only on 256.
                            if (result == null || result.getResult() != 256) {
                                continue;
                            }
                            if (PanoPlayerActivity.this.mLoginHandle != null) {
                                PanoPlayerActivity.this.mLoginHandle.setSid(result.getSid());
                                PanoPlayerActivity.this.mLoginHandle.setsKey(result.getsKey());
                            }
                            HSFileDownloader downloader = recFileDownloader;
                            if (downloader != null) {
                                // The LAN path calls refreshSession, while the HTTPS path below
                                // calls refreshSessionHandle, with the same arguments.
                                downloader.refreshSession(playWnd, playType, did, result.getSid(), result.getsKey());
                            }
                        } else {
                            Object[] logArgs2 = new Object[1];
                            KeyExchangeHttpsResult result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken,
                                    did, 1, PanoPlayerActivity.this.mDeviceInfo.getpKey(), 30000);
                            logArgs2[0] = "download-onSessionExpired: keyExchangeHttpsResult=[" + result + "]";
                            LogUtil.d("PanoPlayerActivity", logArgs2);
                            // A 1103 code refreshes the stored pKey first. Every non-256 code then
                            // returns to the outer loop for another exchange.
                            if (result.getResult() != 256) {
                                // On 1103, fetch the device's pKey again before the next key exchange attempt
                                if (result.getResult() == 1103) {
                                    // This inner loop is not bounded by retryCount. It repeats,
                                    // waiting up to 30000 ms per request, until a non-null pKey is
                                    // parsed, the play id changes or mDeviceInfo becomes null.
                                    while (playId == PanoPlayerActivity.this.getPlayID(3, false)
                                            && PanoPlayerActivity.this.mDeviceInfo != null) {
                                        // A one-element array so the anonymous callback can set
                                        // the flag, since captured locals must be effectively
                                        // final.
                                        boolean[] isCanBreak = {false};
                                        OkHttpUtils.getDevicePKey(did, new okhttp3.Callback() {
                                            @Override
                                            public void onFailure(Call call, IOException e) {
                                                LogUtil.d("PanoPlayerActivity",
                                                        "download-onSessionExpired-onFailure() called with: call = ["
                                                        + call + "], e = [" + e + "]");
                                                lockObj.notifyUnlock();
                                            }

                                            @Override
                                            public void onResponse(Call call, Response response) throws IOException {
                                                LogUtil.d("PanoPlayerActivity",
                                                        "download-onSessionExpired-onResponse() called with: call = ["
                                                        + call + "], response = [" + response + "]");
                                                String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                                if (pKey != null) {
                                                    LogUtil.d("PanoPlayerActivity",
                                                            "download-getDevicePKey onResponse: updateDevicePKey="
                                                            + DatabaseManager.updateDevicePKey(did, pKey));
                                                    if (PanoPlayerActivity.this.mDeviceInfo != null) {
                                                        PanoPlayerActivity.this.mDeviceInfo.setpKey(pKey);
                                                    }
                                                    // Only a parsed non-null pKey ends the inner loop. A
                                                    // network failure or a null pKey still unlocks the
                                                    // wait, and the fetch is repeated.
                                                    isCanBreak[0] = true;
                                                }
                                                lockObj.notifyUnlock();
                                            }
                                        });
                                        // Blocks this callback thread until either OkHttp callback
                                        // calls notifyUnlock, or 30000 ms pass.
                                        lockObj.waitLock(30000L);
                                        if (isCanBreak[0]) {
                                            break;
                                        }
                                    }
                                }
                                continue;
                            }
                            if (PanoPlayerActivity.this.mLoginHandle != null) {
                                PanoPlayerActivity.this.mLoginHandle.setSid(result.getSid());
                                PanoPlayerActivity.this.mLoginHandle.setsKey(result.getsKey());
                            }
                            HSFileDownloader downloader = recFileDownloader;
                            if (downloader != null) {
                                downloader.refreshSessionHandle(playWnd, playType, did, result.getSid(), result.getsKey());
                            }
                        }
                        break;
                    }
                }
            });
            IDownloadCallback downloadCallback = new IDownloadCallback() {
                @Override
                public void onDownloadProcess(Object obj, int nFlag, int nProcess) {
                    LogUtil.i("PanoPlayerActivity",
                            "downloadRecSegment: onDownloadProcess: nFlag = " + nFlag + " nProcess = " + nProcess);
                    Integer integer = 0;
                    // Flag 1 or progress 100 is treated as a finished download
                    if (nFlag != 1 && nProcess != 100) {
                        // Flag 0 stores the reported progress. Flag -1 resets progress to 0 and
                        // removes the partial file. Any other flag leaves the row unchanged, but
                        // the UI refresh below still runs.
                        if (nFlag == 0) {
                            ((HashMap) PanoPlayerActivity.this.mRecDatalist.get(position)).put("FileDownloadState", nFlag);
                            ((HashMap) PanoPlayerActivity.this.mRecDatalist.get(position))
                                    .put("FileDownloadProgress", nProcess);
                        } else if (nFlag == -1) {
                            ((HashMap) PanoPlayerActivity.this.mRecDatalist.get(position)).put("FileDownloadState", -1);
                            ((HashMap) PanoPlayerActivity.this.mRecDatalist.get(position))
                                    .put("FileDownloadProgress", integer);
                            if (recFile.exists()) {
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        recFile.delete();
                                    }
                                }).start();
                            }
                        }
                    } else {
                        // On completion the preference flag is set, the downloader is stopped, and
                        // the file is passed to updateMediaStore. The row is then marked state 1
                        // with progress 0.
                        SPUtil.getAppSharePreferences(PanoPlayerActivity.this).edit()
                                .putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
                        PanoPlayerActivity.this.stopDownload(recFileDownloader);
                        GlobalDefines.updateMediaStore(PanoPlayerActivity.this, new String[]{strFilePath});
                        ((HashMap) PanoPlayerActivity.this.mRecDatalist.get(position)).put("FileDownloadState", 1);
                        ((HashMap) PanoPlayerActivity.this.mRecDatalist.get(position))
                                .put("FileDownloadProgress", integer);
                    }
                    // The adapter refresh is posted to the UI thread, since RecyclerView adapter
                    // notifications must run there.
                    PanoPlayerActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PanoPlayerActivity.this.mRecordAdapter != null) {
                                LogUtil.i("PanoPlayerActivity", "onDownloadProcess: UPDATE UI ");
                                PanoPlayerActivity.this.mRecordAdapter.notifyItemChanged(position, Integer.valueOf(0));
                            }
                        }
                    });
                }
            };
            LoginHandle mLoginHandle = this.mLoginHandle;
            RecSegment mPlayingRecSegment = this.mPlayingRecSegment;
            NVTime nvtStartTime = mPlayingRecSegment.getNvtStartTime();
            DeviceInfo mDeviceInfo = this.mDeviceInfo;
            if (recFileDownloader.StartDownloadRecSegment(downloadCallback, strFilePath, mLoginHandle, mPlayingRecSegment,
                    nvtStartTime, mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0)) {
                // State -2 marks a started download until the first progress callback overwrites
                // it.
                this.mRecDatalist.get(position).put("FileDownloadState", -2);
                // The static downloader, mDLFilePath and mDLFileListPosition are recorded only
                // after a successful start. A later call uses them to stop this download and
                // delete its file.
                PanoPlayerActivity.mRecFileDownloader = recFileDownloader;
                mDLFilePath = strFilePath;
                mDLFileListPosition = position;
                RecordPlayBackListAdapter mRecordAdapter = this.mRecordAdapter;
                if (mRecordAdapter != null) {
                    mRecordAdapter.notifyItemChanged(position, Integer.valueOf(0));
                }
            } else {
                showToast(getString(com.ralnoto.v380pro.R.string.str_down_fail), 0);
            }
        }
    }

    /**
     * i must be a valid index into mRecDatalist. Both adapters are notified at i. mDLFilePath must
     * be set whenever the static downloader is, because new File(null) throws.
     */
    public void stopDownLoadRec(int i) {
        HSFileDownloader mRecFileDownloader = PanoPlayerActivity.mRecFileDownloader;
        if (mRecFileDownloader != null) {
            stopDownload(mRecFileDownloader);
            mRecDatalist.get(i).put("FileDownloadState", 2);
            mRecDatalist.get(i).put("FileDownloadProgress", 0);
            RecordPlayBackListAdapter mRecordAdapter = this.mRecordAdapter;
            if (mRecordAdapter != null) {
                mRecordAdapter.notifyItemChanged(i);
            }
            RecordPlayBackListAdapter mCloudRecAdapter = this.mCloudRecAdapter;
            if (mCloudRecAdapter != null) {
                mCloudRecAdapter.notifyItemChanged(i);
            }
            File file = new File(mDLFilePath);
            LogUtil.i("stopDownLoadRec", "mDLFilePath = " + mDLFilePath);
            if (file.exists()) {
                LogUtil.i("stopDownLoadRec", "mDLFilePath file.exists ");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // One more delete attempt is made if the first returns false.
                        if (!file.delete()) {
                            file.delete();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Toggles playback, and only in record mode. While replaying, it shows play icons, disables
     * both seek bars, clears the time text and stops playback. Otherwise it shows stop and pause
     * icons, enables the seek bars and restarts playback. In both branches mRecType 1 selects the
     * cloud variants.
     */
    private void showPlayOrPausePlaybackUI() {
        LogUtil.i("PanoPlayerActivity", "showPlayOrPausePlaybackUI: ");
        if (mIsRecordMode) {
            if (mIsReplaying) {
                LogUtil.i("Test", "mIsReplaying");
                ((ActivityPanoPlayerBinding) binding).ivHorizontalStopPlayBack
                        .setImageResource(com.ralnoto.v380pro.R.drawable.preview_fullscreen_btn_play_white);
                ((ActivityPanoPlayerBinding) binding).ivHorizontalTimeAxisStopPlayBack
                        .setImageResource(com.ralnoto.v380pro.R.drawable.preview_fullscreen_btn_play_white);
                ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay
                        .setImageResource(com.ralnoto.v380pro.R.drawable.preview_btn_play_white);
                ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback.setEnabled(false);
                ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback.setEnabled(false);
                ((ActivityPanoPlayerBinding) binding).tvTime.setText("");
                if (mRecType == 1) {
                    stopPlayCloudBack();
                } else {
                    stopPlayBack();
                }
            } else {
                LogUtil.i("Test", "!mIsReplaying");
                ((ActivityPanoPlayerBinding) binding).ivHorizontalStopPlayBack
                        .setImageResource(com.ralnoto.v380pro.R.drawable.preview_fullscreen_btn_stop_white);
                ((ActivityPanoPlayerBinding) binding).ivHorizontalTimeAxisStopPlayBack
                        .setImageResource(com.ralnoto.v380pro.R.drawable.preview_fullscreen_btn_stop_white);
                ((ActivityPanoPlayerBinding) binding).ivVerticalRestartPlay
                        .setImageResource(com.ralnoto.v380pro.R.drawable.preview_btn_pause_white);
                ((ActivityPanoPlayerBinding) binding).seekbarVertiialPlayback.setEnabled(true);
                ((ActivityPanoPlayerBinding) binding).seekbarHorizontalPlayback.setEnabled(true);
                if (mRecType == 1) {
                    RecordFileInfo mRecordFileInfo = this.mRecordFileInfo;
                    if (mRecordFileInfo != null) {
                        startPlayCloudBack(mRecordFileInfo);
                    }
                } else {
                    LoginHandle mLoginHandle = this.mLoginHandle;
                    if (mLoginHandle != null) {
                        // Version 3 and above resume the segment from the seek bar position. Older
                        // versions restart the whole recorded file.
                        if (mLoginHandle.getVersion() >= 3) {
                            if (mRecSegment != null && mTimeOffset != null) {
                                Object[] logArgs = new Object[1];
                                int curSeekBarPositionTime = getCurSeekBarPositionTime();
                                // For example, mRecStartTime 1000000 plus a seek offset of 30000
                                // gives 1030000, which is passed to NVTime with true.
                                long startMillis = mRecStartTime + curSeekBarPositionTime;
                                logArgs[0] = "restart segment " + curSeekBarPositionTime + " " + mRecStartTime;
                                LogUtil.i("PanoPlayerActivity", logArgs);
                                NVTime time = new NVTime(startMillis, true);
                                startSegmentPlayBack(mRecSegment, time);
                            }
                        } else {
                            RecordFileInfo mRecordFileInfo = this.mRecordFileInfo;
                            if (mRecordFileInfo != null) {
                                startPlayBack(mRecordFileInfo);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 8 is View.GONE. This hides the failure, list, progress control, no-cloud-record and
     * not-bound panels before a segment search starts.
     */
    private void showBeforeStartGetRecSegmentThreadUI() {
        ((ActivityPanoPlayerBinding) binding).llFailToSearchRec.setVisibility(8);
        ((ActivityPanoPlayerBinding) binding).recyclerviewRecord.setVisibility(8);
        ((ActivityPanoPlayerBinding) binding).llVerticalPlaybackProgressControl.setVisibility(8);
        ((ActivityPanoPlayerBinding) binding).llNoSearchCloudRec.setVisibility(8);
        ((ActivityPanoPlayerBinding) binding).llNotBindCloudService.setVisibility(8);
    }

    /**
     * 8 is View.GONE. Unlike the segment variant, this hides the vertical time ruler and keeps the
     * record list and progress control as they are.
     */
    private void showBeforeStartRecFileSeachThreadUI() {
        ((ActivityPanoPlayerBinding) binding).llFailToSearchRec.setVisibility(8);
        ((ActivityPanoPlayerBinding) binding).timerulerviewVertical.setVisibility(8);
        ((ActivityPanoPlayerBinding) binding).llNoSearchCloudRec.setVisibility(8);
        ((ActivityPanoPlayerBinding) binding).llNotBindCloudService.setVisibility(8);
    }
}
