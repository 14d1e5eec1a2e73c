package com.ralnoto.v380pro.fragments;
import android.content.SharedPreferences;
import com.ralnoto.sdk.media.HSFileDownloader;
import com.ralnoto.sdk.media.IDownloadCallback;
import com.ralnoto.sdk.media.IPlayStatusCallback;
import com.ralnoto.sdk.media.KeyExchangeHelper;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeHttpsResult;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentReplaySdCardBinding;
import com.ralnoto.v380pro.entities.SDCardRecDownloadInfo;
import com.ralnoto.v380pro.entities.SDCardRecFileInfo;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ReplayTimeContext;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;

public class ReplaySDCardFragment extends BaseFragment<FragmentReplaySdCardBinding> {
    private List<String> mDownloadFilePathList; //当前下载了的文件列表
    private MediaPlayerActivity mActivity;
    private int mDLFileListPosition;
    private boolean mIsDevSpliceDoubleChannel;
    private ReplayTimeContext mReplayTimeContext;
    private int mCurrentDownloadPosition; //当前下载的片段在列表中的下标
    private List<String> mCurrentDownloadFinishPathList;
    private String mCurrentDownloadFinishTitle;
    private LoginHandle mLoginHandle;
    private boolean mIsPortrait;
    private DeviceInfo mDeviceInfo;
    private boolean mIsNewDevice;
    private HSFileDownloader mRecFileDownloader;
    private int mCameraMode;
    private List<SDCardRecFileInfo> mPeriodRecInfoList;
    private boolean mIsTimeRulerMode;
    private SharedPreferences mSP;
    private SharedPreferences.Editor mEditor;
    private int mConcentrateDownloadCurrentFrames;

    private void doDownloadRecFile(SDCardRecFileInfo sdCardRecFileInfo, int position, List<String> filePathList, List<Integer> videoDecodeTypeList, List<File> fileList) {
        // Cancel the running download before starting a new one. Its row goes to status 2 with
        // progress 0, and its partial files are deleted on background threads.
        if (mRecFileDownloader != null && mRecFileDownloader.isDownloading() && mDownloadFilePathList != null) { //对上一个下载任务取消下载
            stopDownload(mRecFileDownloader);
            mPeriodRecInfoList.get(mDLFileListPosition).setDownloadStatus(2);
            mPeriodRecInfoList.get(mDLFileListPosition).setDownloadProgress(0);
            if (mDownloadFilePathList != null) {
                for (int i = 0; i < mDownloadFilePathList.size(); i++) {
                    final File file = new File(mDownloadFilePathList.get(i));
                    if (file.exists()) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                file.delete();
                            }
                        }).start();
                    }
                }
            }
            // Clearing these prevents a later stop from deleting the same paths again. -1 means no
            // row is downloading.
            mDownloadFilePathList = null;
            mDLFileListPosition = -1;
        }
        // 将下载任务的文件路径存入SP，并标记为未完成
        if (!filePathList.isEmpty()) {
            if (mSP == null) {
                mSP = SPUtil.getAppSharePreferences(this.mActivity);
            }
            if (mEditor == null) {
                mEditor = mSP.edit();
            }
            // The first path is stored on its own. The remaining paths go to
            // DOWNLOAD_FILE_PATH_LIST as a JSON array, and that key is written only when there is
            // more than one path.
            mEditor.putString("DOWNLOAD_FILE_PATH", filePathList.get(0));
            JSONArray array = new JSONArray();
            if (filePathList.size() > 1) {
                for (int i = 1; i < filePathList.size(); i++) {
                    array.put(filePathList.get(i));
                }
                mEditor.putString("DOWNLOAD_FILE_PATH_LIST", array.toString());
            }
            // Marked incomplete here. updateDownloadProgress sets this to true when status 1 or
            // progress 100 arrives.
            mEditor.putBoolean("DOWNLOAD_FILE_COMPLETE", false);
            mEditor.apply();
        }
        // Offset in minutes at the current instant, so daylight saving is included. For example,
        // UTC+8 gives 28800000 / 60000 = 480.
        int nTimeZone = mReplayTimeContext.getTimeZone().getOffset(System.currentTimeMillis()) / 60000;
        //开始异步下载
        final HSFileDownloader recFileDownloader = new HSFileDownloader(nTimeZone);
        mActivity.showToast(getString(R.string.str_record_downloading), 0);
        boolean startDownloadResult;
        if (mIsNewDevice) { //新协议
            IDownloadCallback downloadCallback = new IDownloadCallback() {
                @Override
                public void onDownloadProcess(Object o, int i, int i1) {
                    LogUtil.i("ReplaySDCardFragment", "downloadRecSegment onDownloadProcess state = " + i + ", nProcess = " + i1);
                    updateDownloadProgress(position, i, i1, recFileDownloader, fileList, filePathList);
                    // P2P backup status goes from 1 to 2 on the first state 0 or 1 or on any
                    // positive progress, and MqttHelper is told 1. State -1 resets any nonzero
                    // status to 0 and reports 2.
                    if (recFileDownloader.getP2PBackUPStatus() == 1 && (i == 0 || i == 1 || i1 > 0)) {
                        recFileDownloader.setP2PBackUPStatus(2);
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                    } else if (recFileDownloader.getP2PBackUPStatus() > 0 && i == -1) {
                        recFileDownloader.setP2PBackUPStatus(0);
                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                    }
                }
            };
            recFileDownloader.setPlayStatusCallback(new IPlayStatusCallback() {
                @Override
                public void onSessionExpired(int nPlayWnd, int nDeviceID, int nPlayType) {
                    LogUtil.d("ReplaySDCardFragment", "download-onSessionExpired() called with: playWnd = [" + nPlayWnd + "], did = [" + nDeviceID + "], playType = [" + nPlayType + "]");
                    handleSessionExpired(nPlayWnd, nDeviceID, nPlayType, recFileDownloader);
                }
            });

            recFileDownloader.setKeyExchangeResCallback(new HSFileDownloader.KeyExchangeResCallback() {
                @Override
                public void onKeyExchangeResRefresh(int nPlayWnd, int nDevID, int sid, byte[] sKey, int exp) {
                    if (mLoginHandle != null && mLoginHandle.getnDeviceID() == nDevID) {
                        mLoginHandle.setSid(sid);
                        mLoginHandle.setsKey(sKey);
                    }
                    KeyExchangeHttpsResult result = new KeyExchangeHttpsResult();
                    // 256 is the success code, the same value handleSessionExpired checks for.
                    result.setResult(256);
                    result.setsKey(sKey);
                    result.setSid(sid);
                    result.setExp(exp);
                    // The cached P2P backup session is removed before the refreshed keys are
                    // stored, so the next lookup uses the new sid and sKey.
                    KeyExchangeHelper.removeP2PBackupSession(nDevID);
                    KeyExchangeHelper.setKeyExchangeHttpsResult(nDevID, result);
                    MqttHelper.getInstance().onMqExchangeSuccess(nDevID);
                }
            });

            RecSegment recSegment = sdCardRecFileInfo.getRecordVideoInfo().getRecSegment();
            boolean isThreeZoomFourScenes = GlobalDefines.isThreeZoomFourScenesDevice(mDeviceInfo);
            //查询第一个支持电子放大的通道号，没有则为0
            int zoomChannel = 0;
            if (isThreeZoomFourScenes && mDeviceInfo != null && mDeviceInfo.getDevAbility() != null) {
                // Only channels 0 to 2 are checked. The first one that supports zoom is used, and
                // 0 stays the default if none do.
                for (int zoom = 0; zoom < 3; zoom++) {
                    if (mDeviceInfo.getDevAbility().isSupportZoomCtrl(zoom)) {
                        zoomChannel = zoom;
                        break;
                    }
                }
            }
            // This callback fires when the MQ path fails. It tries to restart the same segment
            // over P2P on its own thread, because building the login handle is synchronous.
            recFileDownloader.setMqErrorStartP2pCallback((nPlayWnd, nPlayType, nDeviceID) -> {
                if (mDeviceInfo != null && mDeviceInfo.getnDevID() == nDeviceID) {
                    if (mDeviceInfo.getPver() >= 5 && MqttHelper.getInstance().setP2pStatus(nDeviceID, 0)) {
                        Thread thread = new Thread(() -> {
                            LoginHandle p2PPlayLoginHandle = createP2PBackupOperationLoginHandle(nDeviceID, mLoginHandle);
                            // Start over P2P only if no download is recorded yet or this
                            // downloader is still the current one. A download that was superseded
                            // while the handle was being built does not restart.
                            if (p2PPlayLoginHandle != null && (mRecFileDownloader == null || recFileDownloader == mRecFileDownloader)) {
                                recFileDownloader.setP2PBackUPStatus(1);
                                ObserverHelper.getDefault().post(1000, nDeviceID + "     当前为P2P");
                                if (!recFileDownloader.StartDownloadRecSegment(downloadCallback, mCameraMode, mIsDevSpliceDoubleChannel,
                                        videoDecodeTypeList, filePathList, p2PPlayLoginHandle, recSegment, recSegment.getNvtStartTime(), mConcentrateDownloadCurrentFrames,
                                        mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, true)) {
                                    recFileDownloader.setP2PBackUPStatus(0);
                                    MqttHelper.getInstance().setP2pStatus(nDeviceID, 2);
                                }
                            } else {
                                if (p2PPlayLoginHandle == null) {
                                    MqttHelper.getInstance().setP2pStatus(nDeviceID, 2);
                                }
                            }
                        }, "p2p-download-" + nDeviceID);
                        thread.start();
                    }
                }
            });

            LoginHandle loginHandle = mLoginHandle;
            // Active P2P applies only to devices with pver 5 or higher. If no backup login handle
            // can be built, the download falls back to mLoginHandle and reports status 2.
            boolean isStartActiveP2P = mDeviceInfo.getPver() >= 5 && MqttHelper.getInstance().isStartActiveP2P(mDeviceInfo.getnDevID());
            if (isStartActiveP2P) {
                loginHandle = createP2PBackupOperationLoginHandle(mDeviceInfo.getnDevID(), mLoginHandle);
                if (loginHandle == null) {
                    MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                    loginHandle = mLoginHandle;
                    isStartActiveP2P = false;
                } else {
                    recFileDownloader.setP2PBackUPStatus(2);
                }
            }
            // Both P2P flags are reset before every start. The P2P path is selected by the
            // argument passed to StartDownloadRecSegment.
            recFileDownloader.setP2PStatus(false, false);
            ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + (isStartActiveP2P ? "     当前为P2P" : "     当前为MQ"));
            startDownloadResult = recFileDownloader.StartDownloadRecSegment(downloadCallback, mCameraMode, mIsDevSpliceDoubleChannel,
                    videoDecodeTypeList, filePathList, loginHandle, recSegment, recSegment.getNvtStartTime(), mConcentrateDownloadCurrentFrames,
                    mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, isStartActiveP2P, isThreeZoomFourScenes, zoomChannel);
            // If the active-P2P start fails, report P2P status 2 and retry once over the plain
            // login handle with P2P off.
            if (isStartActiveP2P && !startDownloadResult) {
                MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 2);
                recFileDownloader.setP2PBackUPStatus(0);
                startDownloadResult = recFileDownloader.StartDownloadRecSegment(downloadCallback, mCameraMode, mIsDevSpliceDoubleChannel,
                        videoDecodeTypeList, filePathList, mLoginHandle, recSegment, recSegment.getNvtStartTime(), mConcentrateDownloadCurrentFrames,
                        mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0, false, isThreeZoomFourScenes, zoomChannel);
            }
        } else { //旧协议
            IDownloadCallback oldDownloadCallback = new IDownloadCallback() {
                @Override
                public void onDownloadProcess(Object o, int i, int i1) {
                    LogUtil.d("ReplaySDCardFragment", "旧协议下载 onDownloadProcess state = " + i + ", progress = " + i1);
                    updateDownloadProgress(position, i, i1, recFileDownloader, fileList, filePathList);
                }
            };
            // The old protocol writes to a single file, so only the first path is used.
            startDownloadResult = recFileDownloader.StartDownloadRecFile(oldDownloadCallback,
                    filePathList.get(0), mLoginHandle, sdCardRecFileInfo.getRecordVideoInfo(),
                    mDeviceInfo != null ? mDeviceInfo.getP2pIdx() : 0);
        }
        LogUtil.d("ReplaySDCardFragment", "startDownloadRecFile: startDownloadResult=" + startDownloadResult);
        if (startDownloadResult) {
            // The downloader and its paths are recorded only when the start succeeds. After a
            // failed start, the previous fields remain as they were.
            mRecFileDownloader = recFileDownloader;
            mDownloadFilePathList = filePathList;
            mCurrentDownloadPosition = position;
            if (position >= 0 && position < mPeriodRecInfoList.size()) {
                // Status -2 marks a started download that has had no callback yet.
                mPeriodRecInfoList.get(position).setDownloadStatus(-2);
                mPeriodRecInfoList.get(position).setDownloadProgress(0);
                mDLFileListPosition = position;
                mCurrentDownloadFinishTitle = mPeriodRecInfoList.get(position).getDownloadTitle();
            }
            // Progress updates are stopped before the first update for this position and started
            // again after it.
            stopUpdateDownloadProgress();
            updateRecFileDownloadProgress(1, new SDCardRecDownloadInfo(position, mPeriodRecInfoList.get(position)));
            startUpdateDownloadProgress();
            // The time-ruler progress layout is shown only in portrait, for new-protocol devices,
            // in time-ruler mode.
            if (mIsPortrait && mIsNewDevice && mIsTimeRulerMode) { //竖屏、新设备且为时间轴模式
                showTimeRulerDownloadProgressLayout();
            }
            refreshDownloadBtn(position);
        } else {
            mActivity.showToast(getString(R.string.str_down_fail), 0);
        }
    }

    private void handleSessionExpired(int playWnd, int nDeviceID, int playType, HSFileDownloader fileDownloader) {
        LockObj lockObj = new LockObj();
        int targetPlayID = getPlayID(3, true);
        int retryCount = 0;
        // The retry loop runs only while getPlayID(3, false) still returns the value taken at
        // entry, and for at most 20 passes. stopDownload also calls getPlayID(3, true), so the
        // loop is tied to that ID rather than to this downloader.
        while (targetPlayID == getPlayID(3, false) && retryCount < 20) {
            retryCount += 1;
            if (mDeviceInfo == null) {
                break;
            }
            if (mDeviceInfo.isLanPassMode()) {
                KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
                LogUtil.d("ReplaySDCardFragment", "download-onSessionExpired: keyExchangeLanResult=[" + keyExchangeLanResult + "]");
                if (keyExchangeLanResult == null) {
                    // A null LAN result still uses up one of the 20 passes, because retryCount is
                    // raised at the top of the loop.
                    continue;
                }
                if (keyExchangeLanResult.getResult() == 256) {
                    if (mLoginHandle != null) {
                        mLoginHandle.setSid(keyExchangeLanResult.getSid());
                        mLoginHandle.setsKey(keyExchangeLanResult.getsKey());
                    }
                    if (fileDownloader != null) {
                        fileDownloader.refreshSession(playWnd, playType, nDeviceID, keyExchangeLanResult.getSid(), keyExchangeLanResult.getsKey());
                    }
                    break;
                }
            } else if (mDeviceInfo.getPver() >= 5 && fileDownloader != null && fileDownloader.getP2PBackUPStatus() != 0) {
                KeyExchangeHelper.removeP2PBackupSession(nDeviceID);
                LoginHandle p2PBackupOperationLoginHandle = createP2PBackupOperationLoginHandle(nDeviceID, mLoginHandle);
                if (p2PBackupOperationLoginHandle != null) {
                    fileDownloader.refreshSessionHandle(playWnd, playType, nDeviceID, p2PBackupOperationLoginHandle.getSid(), p2PBackupOperationLoginHandle.getsKey());
                }
                break;
            } else {
                KeyExchangeHttpsResult result;
                if (mDeviceInfo.getPver() >= 5) {
                    result = LoginHelper.keyExchangeFromMqSync(mDeviceInfo);
                } else {
                    result = LoginHelper.keyExchangeFromHttpsSync(GlobalDefines.sAccessToken, nDeviceID, 1, mDeviceInfo.getpKey(), 30000);
                }
                LogUtil.d("ReplaySDCardFragment", "download-onSessionExpired: keyExchangeHttpsResult=[" + result + "]");
                // For pver 5 or higher the keys come from MQ. Otherwise they come from HTTPS with
                // a 30 s timeout. Only 256 and 1103 are acted on.
                if (result.getResult() == 256) {
                    if (mLoginHandle != null) {
                        mLoginHandle.setSid(result.getSid());
                        mLoginHandle.setsKey(result.getsKey());
                    }
                    if (fileDownloader != null) {
                        fileDownloader.refreshSessionHandle(playWnd, playType, nDeviceID, result.getSid(), result.getsKey());
                    }
                    break;
                } else if (result.getResult() == 1103) { //重新获取设备的pKey，成功后再次进行密钥交换
                    // This inner loop has no pass limit. It ends only when a pKey is parsed, the
                    // play ID changes, or mDeviceInfo becomes null. Each pass waits up to 30 s for
                    // the HTTP callback.
                    while (targetPlayID == getPlayID(3, false) && mDeviceInfo != null) {
                        // This is a one-element array so the anonymous callback can set the flag.
                        // A captured local must be effectively final.
                        boolean success[] = {false};
                        OkHttpUtils.getDevicePKey(nDeviceID, new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                LogUtil.d("ReplaySDCardFragment", "download-onSessionExpired-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                lockObj.notifyUnlock();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtil.d("ReplaySDCardFragment", "download-onSessionExpired-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                if (pKey != null) {
                                    // 将正确的 pKey 值写入数据库
                                    LogUtil.d("ReplaySDCardFragment", "download-getDevicePKey onResponse: updateDevicePKey=" + DatabaseManager.updateDevicePKey(nDeviceID, pKey));
                                    // The new pKey is written both to the database and to the
                                    // in-memory device, so the next exchange uses it.
                                    if (mDeviceInfo != null) {
                                        mDeviceInfo.setpKey(pKey);
                                    }
                                    success[0] = true;
                                }
                                lockObj.notifyUnlock();
                            }
                        });
                        // This blocks for at most 30000 ms. If neither callback unlocks in time,
                        // success[0] stays false and the loop requests the pKey again.
                        lockObj.waitLock(30000L);
                        if (success[0]) {
                            break;
                        }
                    }
                }
            }
        }
    }

    private void updateDownloadProgress(int position, int status, int progress, HSFileDownloader recFileDownloader, List<File> fileList, List<String> mCurrentDownloadFinishPathList) {
        if (position >= 0 && position < mPeriodRecInfoList.size()) {
            mPeriodRecInfoList.get(position).setDownloadStatus(status);
            mPeriodRecInfoList.get(position).setDownloadProgress(progress);
            // Either status 1 or progress 100 counts as finished. The row is then forced to status
            // 1 and progress 100 whatever values arrived.
            if (status == 1 || progress == 100) { //完成下载
                // 下载完成，在SP中标记下载任务已完成
                mEditor.putBoolean("DOWNLOAD_FILE_COMPLETE", true).apply();
                stopDownload(recFileDownloader);
                // Finished files are registered with the media store so they appear in the
                // gallery.
                GlobalDefines.updateMediaStore(mActivity, mCurrentDownloadFinishPathList.toArray(new String[0]));
                this.mCurrentDownloadFinishPathList = mCurrentDownloadFinishPathList;
                this.mCurrentDownloadFinishTitle = mPeriodRecInfoList.get(position).getDownloadTitle();
                mPeriodRecInfoList.get(position).setDownloadStatus(1);
                mPeriodRecInfoList.get(position).setDownloadProgress(100);
            } else if (status == -1) { //下载出了点问题
                stopDownload(recFileDownloader);
                mPeriodRecInfoList.get(position).setDownloadStatus(-1);
                mPeriodRecInfoList.get(position).setDownloadProgress(0);
                // The button refresh is posted to the UI thread because this method runs from the
                // download callback.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshDownloadBtn(getRefreshDownloadBtnPosition());
                    }
                });
                if (fileList != null) {
                    // On error, the partial files are deleted off the calling thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < fileList.size(); i++) {
                                final File file = fileList.get(i);
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                    }).start();
                }
            }
        }
    }

    public void stopDownLoadRec(int downloadPosition) {
        LogUtil.d("ReplaySDCardFragment", "stopDownLoadRec");
        if (mRecFileDownloader != null) {
            stopDownload(mRecFileDownloader);
            // The row gets the same reset as a download cancelled in doDownloadRecFile: status 2
            // with progress 0.
            mPeriodRecInfoList.get(downloadPosition).setDownloadStatus(2);
            mPeriodRecInfoList.get(downloadPosition).setDownloadProgress(0);
            notifyAdapter();
            if (mDownloadFilePathList != null) {
                for (int i = 0; i < mDownloadFilePathList.size(); i++) {
                    final File file = new File(mDownloadFilePathList.get(i));
                    LogUtil.i("ReplaySDCardFragment", "mDownloadFilePath = " + mDownloadFilePathList.get(i) + ", file.exists() = " + file.exists());
                    if (file.exists()) {
                        LogUtil.i("ReplaySDCardFragment", "mDownloadFilePath file.exists ");
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // A failed delete is tried once more. The second result is not
                                // checked.
                                if (!file.delete()) {
                                    file.delete();
                                }
                            }
                        }).start();
                    }
                }
            }
        }
    }

    private void stopDownload(HSFileDownloader recFileDownloader) {
        LogUtil.d("ReplaySDCardFragment", "stopDownload() called with: downloader = [" + recFileDownloader + "]");
        if (recFileDownloader != null) {
            // A new play ID is taken before stopping. Any handleSessionExpired loop waiting on the
            // old ID then sees a different value.
            getPlayID(3, true);
            recFileDownloader.stopDownloadRecordVideo();
        }
    }
}
