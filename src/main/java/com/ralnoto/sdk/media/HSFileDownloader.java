/*
 * Drives recording downloads for one device at a time: device file recordings, NVR segment
 * recordings, cloud files and ucloud slice files. Each start method checks its inputs, stops any
 * download already running, and copies connection and camera data from the login or play info into
 * this object's public fields. It then passes this object, together with a per-source info record,
 * to HSMediaLibrary.startDownload, and keeps the non-negative return as the download handle. On
 * new-platform devices in MR mode, or at protocol version 5 and above, the native start waits for
 * callbacks that run after HTTPS signaling, an MQTT key exchange, or both. The downloading flag
 * and the downloadSeq counter decide whether such a late callback still belongs to the current
 * download, and the methods named jniCall… turn channel state into progress reports, re-signaling,
 * session-expiry notices and key refreshes.
 */
package com.ralnoto.sdk.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.cloudStorage.BucketConfigManager;
import com.ralnoto.sdk.cloudStorage.CloudCredential;
import com.ralnoto.sdk.cloudStorage.CloudStorageClient;
import com.ralnoto.sdk.cloudStorage.CloudStorageFactory;
import com.ralnoto.sdk.cloudStorage.CredentialsCallback;
import com.ralnoto.sdk.cloudStorage.DownloadParams;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.objects.CallMqServiceHttpsResult;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.HSCloudRecFileInfo;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.objects.HSTFCardRecInfo;
import com.ralnoto.sdk.objects.HSTFCardRecNewPlatformInfo;
import com.ralnoto.sdk.objects.HSTFCardRecSegmentInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttCallInterface;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.tools.ED25519Utils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 文件下载器
 *
 */
public class HSFileDownloader {

    // 下载模式 DOWNLOAD_MODE_FILE:iot设备录像下载 DOWNLOAD_MODE_SEG:NVR设备录像下载 DOWNLOAD_MODE_CLOUD:云存储录像下载
    public static final int DOWNLOAD_MODE_FILE = 0;
    public static final int DOWNLOAD_MODE_SEG = 1;
    public static final int DOWNLOAD_MODE_CLOUD = 2;
    /**
     * Fixed at construction and sent only in the new-platform segment record, so the library gets
     * the device zone as an offset in minutes.
     */
    public final int devTimezoneOffsetMinutes;
    /**
     * The public fields from here on act as parameters for HSMediaLibrary. Each start method
     * overwrites the ones its path needs just before it passes this object to startDownload.
     * Fields a path does not touch keep the values left by an earlier download on the same object.
     */
    public int deviceID = 0;
    public String strDomain = "";
    public String strIP = null;
    public String strLanIP = null;
    public int port = 8800;
    public boolean isMRMode = false;
    public String strMRDomain = null;
    public String strMRServer = null;
    public int MRPort = 8800;
    public String strUsername = "admin";
    public String strPassword = "";
    public int loginHandle = 0;
    public int nCamType = 0;
    public int nPanoX = 0;
    public int nPanoY = 0;
    public int nPanoRad = 0;
    public String strFileSavePath = null;
    public int[] vsChnArray = null;
    public String[] filePathArray = null;
    public int mProtocolVersion = 0;
    public int pVer = 0;
    /**
     * Session id and key. They start from the login and are replaced together by refreshSession,
     * refreshSessionHandle and the key exchange result, which also push them into mLoginHandle.
     */
    public int sid = 0;
    public byte[] sKey = null;
    /**
     * Channel handle and token from the login. On the MR path a signaling reply overwrites them
     * before the native start.
     */
    public int handle = 0;
    public String token = "";
    /**
     * Key exchange material: uuid names the MQTT exchange, pKeyByte holds the Base64 text (no line
     * wraps) of the SHA-256 of the ED25519 public key as bytes, and sKeyByte holds the ED25519
     * seed. Every place in this class that sets one of the three sets all three.
     */
    public String uuid = null;
    public byte[] sKeyByte = null;
    public byte[] pKeyByte = null;
    public int nCameraMode = 0;// 视频模式

    public boolean bDevSpliceDoulChannel = false;
    public int nVideoSplicing = 0;// 视频拼接方式
    public boolean bIsLanPassMode = false;// 是否为局域网透传模式：true：是 false：否
    public int nDownloadFrames = 0; // 下帧设置，0：不下帧
    /**
     * The device start methods force this to 0 when GlobalConfiguration.sIsOpenAutoLink is off.
     */
    public int nP2pIdx = 0;//  自动连接的p2p链路序号

    /**
     * Both three-zoom fields are set only by the full segment overload and are reset to false and
     * 0 by stopDownloadRecordVideo.
     */
    public boolean bIsThreeZoom = false;
    public int nZoomChn = 0;
    /**
     * 当前正在下载的录像的下载句柄
     */
    public int mDownloadHandle = -1;
    /**
     * 是否正在下载录像
     */
    public boolean downloading = false;
    /*
     * 录像文件下载进度回调
     */
    public IDownloadCallback downloadCallback = null;
    /**
     * Generation counter. Each start increments it and deferred callbacks capture its value, so a
     * reply that belongs to an earlier start sees a mismatch and returns. getDownloadSeq exposes
     * it for media type 3 only.
     */
    public int downloadSeq = 0; // 下载序号
    public IPlayStatusCallback playStatusCallback = null;
    /**
     * The channel-status handler sets this to 1 when P2P is up on a version 5 device or the backup
     * link is active. While it is 1, that handler re-signals through the classic request instead
     * of MQ. Only setP2PBackUPStatus sets it to another value.
     */
    public int p2pBackUPStatus = 0;
    public boolean p2pConnected = false; // p2p连接状态
    public boolean p2pBackUpActive = false; // p2p备用链路 是否开启状态
    // 密钥交换结果回调
    public KeyExchangeResCallback keyExchangeResCallback;

    /**
     * Uses the phone's current zone offset, DST included, converted from milliseconds. UTC+8 gives
     * 28,800,000 / 60,000 = 480 minutes, and UTC-5 gives -300.
     */
    public HSFileDownloader() {
        this(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000 * 60));
    }

    public HSFileDownloader(int devTimezoneOffsetMinutes) {
        this.devTimezoneOffsetMinutes = devTimezoneOffsetMinutes;
    }

    /**
     * Stored only by the full segment overload. The refresh and channel-status methods read it for
     * the protocol version, device IP and model, and request no signaling when it is null.
     */
    public LoginHandle mLoginHandle;

    public void setP2PBackUPStatus(int p2pBackUPStatus) {
        this.p2pBackUPStatus = p2pBackUPStatus;
    }

    public int getP2PBackUPStatus() {
        return p2pBackUPStatus;
    }

    public void setPlayStatusCallback(IPlayStatusCallback playStatusCallback) {
        this.playStatusCallback = playStatusCallback;
    }



    /**
     * iot设备录像的下载。同一下载器只能开启一路
     */
    public boolean StartDownloadRecFile(IDownloadCallback iDownloadCallback, String filePath, LoginHandle loginInfo,
                                        RecordFileInfo recFileInfo, int p2pIdx) {
        // A null login or file, or a null or empty path, fails before any state changes, so a
        // download already running continues.
        if (loginInfo == null || recFileInfo == null || filePath == null || "".equals(filePath)) {
            return false;
        }
        // 已经在下载了，就结束当前下载
        if (downloading) {
            // One download per object: the running one is stopped and its callback dropped before
            // the new one is set up.
            stopDownloadRecordVideo();
        }
        // With auto-link off, link 0 is used whatever the caller passed.
        if (!GlobalConfiguration.sIsOpenAutoLink) {
            p2pIdx = 0;
        }
        // 启动下载任务
        downloadCallback = iDownloadCallback;
        // The MR server and port come from values saved per device ID, not from loginInfo.
        String strMRServer = Functions.getSaveMRServerForID(loginInfo.getnDeviceID());
        int MRPort = Functions.getSaveMRPortForID(loginInfo.getnDeviceID());
        this.deviceID = loginInfo.getnDeviceID();
        this.strDomain = loginInfo.getStrDomain();
        this.strIP = loginInfo.getStrIP();
        this.strLanIP = loginInfo.getStrLanIP();
        this.port = loginInfo.getnPort();
        this.isMRMode = loginInfo.isMRMode();
        this.strMRServer = strMRServer;
        this.MRPort = MRPort;
        this.strUsername = loginInfo.getStrUsername();
        // The stored password is the changeDevPwd form of the login password, not the raw text.
        this.strPassword = GlobalDefines.changeDevPwd(loginInfo.getStrPassword());
        this.loginHandle = (int) loginInfo.getlHandle();
        this.nCamType = loginInfo.getCamType();
        this.nPanoX = loginInfo.getPanoX();
        this.nPanoY = loginInfo.getPanoY();
        this.nPanoRad = loginInfo.getPanoRad();
        this.mProtocolVersion = loginInfo.getVersion();

        // The record carries only the file ID, name and start time of day, and takes the camera
        // type and the PanoX, PanoY and PanoRad values from the login.
        HSTFCardRecInfo hsPlaySegmentInfo = new HSTFCardRecInfo();
        hsPlaySegmentInfo.nFileSource = 1; // iot文件录像
        hsPlaySegmentInfo.fileID = recFileInfo.getnFileID();
        hsPlaySegmentInfo.strFileName = recFileInfo.getStrFileName();
        hsPlaySegmentInfo.uStartHour = recFileInfo.getuStartHour();
        hsPlaySegmentInfo.uStartMin = recFileInfo.getuStartMin();
        hsPlaySegmentInfo.uStartSec = recFileInfo.getuStartSec();
        hsPlaySegmentInfo.nFileTime = 0;// 从录像开头播放
        hsPlaySegmentInfo.nCamType = loginInfo.getCamType();
        hsPlaySegmentInfo.nPanoX = loginInfo.getPanoX();
        hsPlaySegmentInfo.nPanoY = loginInfo.getPanoY();
        hsPlaySegmentInfo.nPanoRad = loginInfo.getPanoRad();

        this.strFileSavePath = filePath;
        this.nP2pIdx = p2pIdx;

        // The counter moves even when the start fails, which invalidates any reply still pending
        // for an earlier start.
        ++downloadSeq;
        // startDownload receives this object with the fields set above. A non-negative return is
        // the handle. A negative one leaves downloading false, because it was false on entry or
        // was cleared by the stop.
        int ret = HSMediaLibrary.startDownload(this, hsPlaySegmentInfo);
        if (ret >= 0) {
            downloading = true;
            mDownloadHandle = ret;
            return true;
        }
        mDownloadHandle = -1;
        return false;
    }

    /**
     * NVR设备录像的下载。同一下载器只能开启一路
     */
    public boolean StartDownloadRecSegment(IDownloadCallback iDownloadCallback, String filePath, LoginHandle loginInfo,
                                           RecSegment recSegment, NVTime startTime, int p2pIdx) {
        // Shortest overload: camera mode 0, no device splice, no frame dropping, and a single file
        // on stream channel 0.
        return StartDownloadRecSegment(iDownloadCallback, 0, false, filePath, loginInfo, recSegment, startTime, p2pIdx);
    }

    /**
     * NVR设备录像的下载。同一下载器只能开启一路
     */
    public boolean StartDownloadRecSegment(IDownloadCallback iDownloadCallback, int nCameraMode, boolean bDevSpliceDoulChannel,
                                           String filePath, LoginHandle loginInfo, RecSegment recSegment, NVTime startTime, int p2pIdx) {
        return StartDownloadRecSegment(iDownloadCallback, nCameraMode, bDevSpliceDoulChannel, filePath, loginInfo, recSegment, startTime,
                0, p2pIdx);
    }

    /**
     * NVR设备录像的下载。同一下载器只能开启一路
     *
     * @param iDownloadCallback     下载回调
     * @param nCameraMode           相机模式
     * @param bDevSpliceDoulChannel 是否设备拼接双通道
     * @param filePath              文件存储路径
     * @param startTime             开始时间
     * @param nDownloadFrames       下帧数值，默认0：不下帧
     * @return 返回开启结果，成功/失败
     */
    public boolean StartDownloadRecSegment(IDownloadCallback iDownloadCallback, int nCameraMode, boolean bDevSpliceDoulChannel,
                                           String filePath, LoginHandle loginInfo, RecSegment recSegment, NVTime startTime, int nDownloadFrames, int p2pIdx) {
        // Wraps the single path as a one-element list paired with stream channel 0, which meets
        // the equal-size rule of the list overload.
        List<String> filePathList = Collections.singletonList(filePath);
        List<Integer> vsChnList = Collections.singletonList(0);
        return StartDownloadRecSegment(iDownloadCallback, nCameraMode, bDevSpliceDoulChannel, vsChnList, filePathList, loginInfo,
                recSegment, startTime, nDownloadFrames, p2pIdx, false);
    }

    /**
     * NVR设备录像的下载。同一下载器只能开启一路
     *
     * @param iDownloadCallback     下载回调
     * @param nCameraMode           相机模式
     * @param bDevSpliceDoulChannel 是否设备拼接双通道
     * @param vsChnList             视频流通道列表，长度需要与filePathList一致
     * @param filePathList          文件存储路径，长度需要与vsChnList一致
     * @param startTime             开始时间
     * @param nDownloadFrames       下帧数值，默认0：不下帧
     * @param useSignal             丢弃MQ状态，强制使用信令连接
     * @return 返回开启结果，成功/失败
     */
    public boolean StartDownloadRecSegment(IDownloadCallback iDownloadCallback, int nCameraMode, boolean bDevSpliceDoulChannel,
                                           List<Integer> vsChnList, List<String> filePathList,
                                           LoginHandle loginInfo, RecSegment recSegment, NVTime startTime, int nDownloadFrames, int p2pIdx, boolean useSignal) {
        // Defaults to three-zoom off with zoom channel 0 before reaching the full overload.
        return StartDownloadRecSegment(iDownloadCallback, nCameraMode, bDevSpliceDoulChannel, vsChnList, filePathList, loginInfo,
                recSegment, startTime, nDownloadFrames, p2pIdx, useSignal, false, 0);
    }

    public boolean StartDownloadRecSegment(IDownloadCallback iDownloadCallback, int nCameraMode, boolean bDevSpliceDoulChannel,
                                           List<Integer> vsChnList, List<String> filePathList,
                                           LoginHandle loginInfo, RecSegment recSegment, NVTime startTime, int nDownloadFrames, int p2pIdx, boolean useSignal, boolean bIsThreeZoom, int nZoomChn) {
        // Rejects missing or mismatched inputs. For example, two channels with one path fails
        // here, and so does any empty entry found in the path loop below.
        if (loginInfo == null || recSegment == null || startTime == null ||
                vsChnList == null || vsChnList.isEmpty() ||
                filePathList == null || filePathList.isEmpty() ||
                vsChnList.size() != filePathList.size()) {
            return false;
        }
        for (int i = 0; i < filePathList.size(); i++) {
            String filePath = filePathList.get(i);
            if (TextUtils.isEmpty(filePath)) {
                return false;
            }
        }
        // 已经在下载了，就结束当前下载
        if (downloading) {
            // Stops the running download, so its pending callbacks see downloading false and drop
            // out.
            stopDownloadRecordVideo();
        }
        // With auto-link off, link 0 is used whatever the caller passed.
        if (!GlobalConfiguration.sIsOpenAutoLink) {
            p2pIdx = 0;
        }
        // 启动下载任务
        downloadCallback = iDownloadCallback;
        // Uses the same per-device MR lookup as the file path. The new-platform branch blanks
        // these again, and only a signaling reply supplies them there.
        String saveMRServerForID = Functions.getSaveMRServerForID(loginInfo.getnDeviceID());
        int saveMRPortForID = Functions.getSaveMRPortForID(loginInfo.getnDeviceID());
        this.deviceID = loginInfo.getnDeviceID();
        this.strDomain = loginInfo.getStrDomain();
        this.strIP = loginInfo.getStrIP();
        this.strLanIP = loginInfo.getStrLanIP();
        this.port = loginInfo.getnPort();
        this.isMRMode = loginInfo.isMRMode();
        this.strMRServer = saveMRServerForID;
        this.MRPort = saveMRPortForID;
        this.strUsername = loginInfo.getStrUsername();
        this.strPassword = GlobalDefines.changeDevPwd(loginInfo.getStrPassword());
        this.loginHandle = (int) loginInfo.getlHandle();
        this.nCamType = loginInfo.getCamType();
        this.nPanoX = loginInfo.getPanoX();
        this.nPanoY = loginInfo.getPanoY();
        this.nPanoRad = loginInfo.getPanoRad();
        this.mProtocolVersion = loginInfo.getVersion();
        this.nVideoSplicing = loginInfo.getVideoSplicing();
        this.pVer = loginInfo.getPver();
        this.sid = loginInfo.getSid();
        // sid, sKey, handle and token start from the login. Later signaling and key-exchange
        // replies replace them.
        this.sKey = loginInfo.getsKey();
        this.handle = loginInfo.getChannelHandle();
        this.token = loginInfo.getChannelToken();

        this.bIsLanPassMode = loginInfo.isLanPassMode();
        //初始化下载保存路径
        strFileSavePath = filePathList.get(0);
        //初始化文件通道号列表
        vsChnArray = new int[vsChnList.size()];
        for (int i = 0; i < vsChnList.size(); i++) {
            vsChnArray[i] = vsChnList.get(i);
        }
        filePathArray = filePathList.toArray(new String[0]);
        this.nCameraMode = nCameraMode;
        this.bDevSpliceDoulChannel = bDevSpliceDoulChannel;
        this.nDownloadFrames = nDownloadFrames;
        this.nP2pIdx = p2pIdx;
        this.bIsThreeZoom = bIsThreeZoom;
        this.nZoomChn = nZoomChn;
        // The only start path that stores the login handle, which the session-refresh and
        // channel-status methods need later.
        this.mLoginHandle = loginInfo;
        // seq is captured here so the deferred callbacks below can tell whether a newer start or a
        // stop has happened since.
        final int seq = ++downloadSeq;
        int startRet;
        // New-platform devices get the richer record with full date, segment bounds, zone offset
        // and a UTC play time, and may defer the start. Older platforms use HSTFCardRecSegmentInfo
        // and start at once.
        if (loginInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            HSTFCardRecNewPlatformInfo hsPlaySegmentInfo = new HSTFCardRecNewPlatformInfo();
            hsPlaySegmentInfo.nFileSource = 6; //NVR录像
            hsPlaySegmentInfo.nDevTimezoneOffsetMinutes = devTimezoneOffsetMinutes;
            hsPlaySegmentInfo.nFileType = recSegment.getnType();
            hsPlaySegmentInfo.nSegmentID = recSegment.getnSegmentID();
            hsPlaySegmentInfo.uYear = startTime.getuYear();
            hsPlaySegmentInfo.uMonth = startTime.getuMonth();
            hsPlaySegmentInfo.uDay = startTime.getuDay();
            hsPlaySegmentInfo.uStartHour = startTime.getuHour();
            hsPlaySegmentInfo.uStartMin = startTime.getuMin();
            hsPlaySegmentInfo.uStartSec = startTime.getuSec();
            hsPlaySegmentInfo.lStartTime = recSegment.getNvtStartTime().getlTime();
            hsPlaySegmentInfo.lEndTime = recSegment.getNvtEndTime().getlTime();
            hsPlaySegmentInfo.nCamType = loginInfo.getCamType();
            hsPlaySegmentInfo.nPanoX = loginInfo.getPanoX();
            hsPlaySegmentInfo.nPanoY = loginInfo.getPanoY();
            hsPlaySegmentInfo.nPanoRad = loginInfo.getPanoRad();
            // The play time is the segment's own start, not startTime, with the segment's raw
            // offset subtracted so the value no longer depends on a zone.
            hsPlaySegmentInfo.lPlayTime = recSegment.getNvtStartTime().getlTime() - recSegment.getRawOffset(); // utc时间戳，不依赖时区

            // Clearing the MR server and port means no relay is known until a signaling reply
            // arrives. In non-MR mode they stay empty.
            this.strMRServer = "";
            this.MRPort = 0;
            if (loginInfo.isMRMode()) {
                // retryCount is a one-element array so the anonymous callbacks can share and
                // change it. All retries of this start draw on the same limit of 20.
                int[] retryCount = new int[]{0};
                boolean result = false;
                // Version 5 and above uses the MQ service followed by an MQTT key exchange, unless
                // useSignal forces the classic signal request.
                if (loginInfo.getPver() >= 5 && !useSignal) {
                    // Each exchange gets a fresh MQTT thread ID, registered under the download tag
                    // for this device. The completion callback below is registered with the same
                    // ID.
                    final int mqttThreadId = MqttHelper.getInstance().incrementAndGetmThreadId();
                    MqttHelper.getInstance().putControlThreadMap("download", mqttThreadId,loginInfo.getnDeviceID());
                    ICallMqSignalCallback iCallMqSignalCallback = new ICallMqSignalCallback() {
                        // Only an outer and inner result of 256 proceed. An inner result of -277
                        // or 1007 ends the attempt without a retry. Anything else, including a
                        // null reply, goes to a retry.
                        @Override
                        public void onCallSignal(int result, CallMqServiceHttpsResult callMqServiceHttpsResult) {
                            LogUtils.d("HSFileDownloader", "StartDownloadRecSegment-onCallSignal() called with: result = [" + result + "], callMqServiceHttpsResult = [" + callMqServiceHttpsResult + "]");
                            if (result == 256 && callMqServiceHttpsResult != null) {
                                if (callMqServiceHttpsResult.getResult() == 256) {
                                    // A reply for a stopped or superseded download is dropped
                                    // before any field changes.
                                    if (!downloading || seq != downloadSeq) {
                                        return;
                                    }
                                    // The reply supplies the relay: app_trs_ip serves as both MR
                                    // domain and MR server, followed by the port, handle, token
                                    // and exchange uuid.
                                    strMRDomain = callMqServiceHttpsResult.getApp_trs_ip();
                                    strMRServer = callMqServiceHttpsResult.getApp_trs_ip();
                                    MRPort = callMqServiceHttpsResult.getApp_trs_port();
                                    handle = callMqServiceHttpsResult.getChannel_handle();
                                    token = callMqServiceHttpsResult.getChannel_token();
                                    uuid = callMqServiceHttpsResult.getUuid();
                                    // New key material is generated for this exchange.
                                    pKeyByte = Base64.encodeToString(GlobalDefines.sha256(ED25519Utils.getPKeyByte()), Base64.NO_WRAP).getBytes();
                                    sKeyByte = ED25519Utils.getSeedByte();
                                    final int[] ret = new int[1];
                                    // The native start waits for the key exchange. A call_result
                                    // of 0 starts the download and stores the real handle, and a
                                    // failed start reports progress state -1. Any other result
                                    // asks mqErrorStartP2pCallback to open P2P with window 0 and
                                    // type 3.
                                    MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {
                                        @Override
                                        public void CallComplete(int call_result) {
                                            LogUtils.d("HSFileDownloader", "StartDownloadRecSegment-CallComplete() called with: success = [" + call_result + "]");
                                            if (!downloading || seq != downloadSeq) {
                                                return;
                                            }
                                            if (call_result == 0) {
                                                ret[0] = HSMediaLibrary.startDownload(HSFileDownloader.this, hsPlaySegmentInfo);
                                                LogUtils.d("HSFileDownloader", "StartDownloadRecSegment-onResponse: startDownload ret=" + ret[0]);
                                                if (ret[0] >= 0) {
                                                    mDownloadHandle = ret[0];
                                                } else {
                                                    if (downloadCallback != null) {
                                                        downloadCallback.onDownloadProcess(HSFileDownloader.this, -1, 0);
                                                    }
                                                }
                                            } else {
                                                if (mqErrorStartP2pCallback != null) {
                                                    mqErrorStartP2pCallback.onMqErrorStartP2p(0, 3, loginInfo.getnDeviceID());
                                                }
                                            }
                                        }
                                    }, mqttThreadId);
                                    // The completion callback is registered first, so it is in
                                    // place when this exchange ends.
                                    MqttHelper.getInstance().mqExchangePublish(deviceID, callMqServiceHttpsResult.getUuid(), callMqServiceHttpsResult, mqttThreadId,"download").start();
                                    return;
                                } else if (callMqServiceHttpsResult.getResult() == -277 || callMqServiceHttpsResult.getResult() == 1007) {
                                    return;
                                }
                            }
                            // 失败时重试
                            retryCallMqService();
                        }

                        // Blocks the calling thread for 100 ms, then re-sends the MQ request with
                        // this same callback unless the download stopped or was superseded. After
                        // 20 retries, at least 2 s of waiting, it stops without any report.
                        private void retryCallMqService() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (!downloading || seq != downloadSeq) {
                                return;
                            }
                            if (retryCount[0] < 20) { // 最多重试20次
                                retryCount[0]++;
                                if (!LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, loginInfo.getnDeviceID(),loginInfo.getDeviceIp(), this)) {
                                    LogUtils.e("HSFileDownloader", "StartDownloadRecSegment-doWhenFail: call signal fail!");
                                }
                            }
                        }
                    };
                    // result only says whether the request was dispatched. The download itself
                    // starts, or fails, later in a callback.
                    result = LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, loginInfo.getnDeviceID(),loginInfo.getDeviceIp(), iCallMqSignalCallback);
                } else {
                    // Classic signaling path, taken below version 5 or when useSignal is set. The
                    // byte value 5 is sent on the first request and on every retry.
                    final ICallSignalCallback iCallSignalCallback = new ICallSignalCallback() {
                        @Override
                        public void onCallSignal(int result, CallSignalHttpsResult callSignalHttpsResult) {
                            // Uses the same result rules as the MQ path but has no key exchange.
                            // On success the reply's domain, TRS address and port, handle and
                            // token are stored, and the download starts at once.
                            if (result == 256 && callSignalHttpsResult != null) {
                                if (callSignalHttpsResult.getResult() == 256) {
                                    if (!downloading || seq != downloadSeq) {
                                        return;
                                    }
                                    strMRDomain = callSignalHttpsResult.getDomain();
                                    strMRServer = callSignalHttpsResult.getTRSIP();
                                    MRPort = callSignalHttpsResult.getTRSPort();
                                    handle = callSignalHttpsResult.getChannelHandle();
                                    token = callSignalHttpsResult.getChannelToken();
                                    int ret = HSMediaLibrary.startDownload(HSFileDownloader.this, hsPlaySegmentInfo);
                                    LogUtils.d("HSFileDownloader", "StartDownloadRecSegment-onResponse: startDownload ret=" + ret);
                                    if (ret >= 0) {
                                        mDownloadHandle = ret;
                                    } else {
                                        if (downloadCallback != null) {
                                            downloadCallback.onDownloadProcess(HSFileDownloader.this, -1, 0);
                                        }
                                    }
                                    return;
                                } else if (callSignalHttpsResult.getResult() == -277 || callSignalHttpsResult.getResult() == 1007) {
                                    return;
                                }
                            }
                            // 失败时重试
                            retryCallSignal();
                        }

                        private void retryCallSignal() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (!downloading || seq != downloadSeq) {
                                return;
                            }
                            if (retryCount[0] < 20) { // 最多重试20次
                                retryCount[0]++;
                                if (!LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, loginInfo.getnDeviceID(), loginInfo.getModel(), (byte) 5, this)) {
                                    LogUtils.e("HSFileDownloader", "StartDownloadRecSegment-doWhenFail: call signal fail!");
                                }
                            }
                        }
                    };
                    result = LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, loginInfo.getnDeviceID(), loginInfo.getModel(), (byte) 5, iCallSignalCallback);
                }
                // When dispatch succeeds, startRet 0 marks the download as running with a handle
                // of 0 until a callback stores the real one.
                if (!result) {
                    LogUtils.e("HSFileDownloader", "StartDownloadRecSegment: call signal fail!");
                    startRet = -1;
                } else {
                    startRet = 0;
                }
            } else {
                // 非MR模式
                if (loginInfo.getPver() < 5) {
                    startRet = HSMediaLibrary.startDownload(this, hsPlaySegmentInfo);
                } else {
                    uuid = UUID.randomUUID().toString();
                    pKeyByte = Base64.encodeToString(GlobalDefines.sha256(ED25519Utils.getPKeyByte()), Base64.NO_WRAP).getBytes();
                    sKeyByte = ED25519Utils.getSeedByte();
                    final int mqttThreadId = MqttHelper.getInstance().incrementAndGetmThreadId();
                    MqttHelper.getInstance().putControlThreadMap("download", mqttThreadId,loginInfo.getnDeviceID());
                    // Any non-zero exchange result, or a failed native start, is reported as
                    // progress state -1. Unlike the MR path, no P2P fallback is requested.
                    MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {
                        @Override
                        public void CallComplete(int result) {
                            LogUtils.d("HSFileDownloader", "StartDownloadRecSegment-LAN-MQ-CallComplete() called with: success = [" + result + "]");
                            if (!downloading || seq != downloadSeq) {
                                return;
                            }
                            if (result == 0) {
                                int ret = HSMediaLibrary.startDownload(HSFileDownloader.this, hsPlaySegmentInfo);
                                LogUtils.d("HSFileDownloader", "StartDownloadRecSegment-LAN-MQ-onResponse: startDownload ret=" + ret);
                                if (ret >= 0) {
                                    mDownloadHandle = ret;
                                    return;
                                } else {
                                    if (downloadCallback != null) {
                                        downloadCallback.onDownloadProcess(HSFileDownloader.this, -1, 0);
                                    }
                                }
                            } else {
                                if (downloadCallback != null) {
                                    downloadCallback.onDownloadProcess(HSFileDownloader.this, -1, 0);
                                }
                            }
                        }
                    }, mqttThreadId);
                    // Set before the exchange starts, so a completion that comes at once passes
                    // the stale check above.
                    downloading = true;
                    MqttHelper.getInstance().mqExchangePublish(deviceID, uuid, null, mqttThreadId,"download").start();
                    // 0 here only means the exchange was launched. The handle arrives in
                    // CallComplete.
                    startRet = 0;
                }
            }
        } else {
            // Old-platform record with source 2 and no zone offset or play time. Its start is
            // synchronous.
            HSTFCardRecSegmentInfo hsPlaySegmentInfo = new HSTFCardRecSegmentInfo();
            hsPlaySegmentInfo.nFileSource = 2;
            hsPlaySegmentInfo.nFileType = recSegment.getnType();
            hsPlaySegmentInfo.nSegmentID = recSegment.getnSegmentID();
            hsPlaySegmentInfo.uYear = startTime.getuYear();
            hsPlaySegmentInfo.uMonth = startTime.getuMonth();
            hsPlaySegmentInfo.uDay = startTime.getuDay();
            hsPlaySegmentInfo.uStartHour = startTime.getuHour();
            hsPlaySegmentInfo.uStartMin = startTime.getuMin();
            hsPlaySegmentInfo.uStartSec = startTime.getuSec();
            hsPlaySegmentInfo.lStartTime = recSegment.getNvtStartTime().getlTime();
            hsPlaySegmentInfo.lEndTime = recSegment.getNvtEndTime().getlTime();
            hsPlaySegmentInfo.nCamType = loginInfo.getCamType();
            hsPlaySegmentInfo.nPanoX = loginInfo.getPanoX();
            hsPlaySegmentInfo.nPanoY = loginInfo.getPanoY();
            hsPlaySegmentInfo.nPanoRad = loginInfo.getPanoRad();

            startRet = HSMediaLibrary.startDownload(this, hsPlaySegmentInfo);
        }
        // Common end of all branches: a negative startRet clears the handle and returns false.
        if (startRet >= 0) {
            downloading = true;
            mDownloadHandle = startRet;
            return true;
        }
        mDownloadHandle = -1;
        return false;
    }

    /**
     * 启动ucloud云录像的下载回放。同一下载器只能开启一路
     */
    public boolean startDownloadUCloudRecFile(Context context, UCloudPlayInfo uCloudPlayInfo, List<Integer> vsChnList, List<String> strRecFileNameList,
                                              IDownloadCallback iDownloadCallback) {
        LogUtils.i("HSFileDownloader",
                "startDownloadUCloudRecFile() called with: uCloudPlayInfo = [" + uCloudPlayInfo + "], vsChnList = [" + vsChnList + "], " + "strRecFileNameList = [" + strRecFileNameList + "], iDownloadCallback = [" + iDownloadCallback + "]");
        // Every list must be present and non-empty, the channel and file lists must match in size,
        // and a callback is required, unlike on the device paths.
        if (uCloudPlayInfo == null || uCloudPlayInfo.getBucketConfig() == null || uCloudPlayInfo.getSliceInfoList() == null || uCloudPlayInfo.getSliceInfoList().isEmpty() || vsChnList == null || vsChnList.isEmpty() || strRecFileNameList == null || strRecFileNameList.isEmpty() || vsChnList.size() != strRecFileNameList.size() || iDownloadCallback == null) {
            return false;
        }
        // downloading is set before the thread starts because the slice loop runs only while it is
        // true. stopDownloadRecordVideo or a failed start below clears it, and the loop stops at
        // the next slice.
        // 已经在下载了，就结束当前下载
        if (downloading) {
            stopDownloadRecordVideo();
        }
        // The counter moves as in the other starts, although the slice thread below never compares
        // it.
        ++downloadSeq;
        downloading = true;
        downloadCallback = iDownloadCallback;
        // The slice fetch runs on its own thread. It starts before the device fields below are set
        // and before startDownload, so the two run at the same time.
        Thread downloadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                S3TokenJsonParse.BucketConfig bucketConfig = uCloudPlayInfo.getBucketConfig();
                try {
                    CloudCredential cloudCredential = new CloudCredential(bucketConfig.getType(), bucketConfig.getAk(),
                            bucketConfig.getSk(), bucketConfig.getToken(), bucketConfig.getRegion(), bucketConfig.getHost(),
                            bucketConfig.getScheme(), bucketConfig.getExp());
                    CloudStorageClient cloudStorageClient = CloudStorageFactory.createClient(cloudCredential);
                    // When the client needs new credentials, it makes a blocking request to the
                    // play info's S3 URL for this bucket ID. The first returned config is stored
                    // in BucketConfigManager and turned into a credential. An empty or failed
                    // parse returns null.
                    cloudStorageClient.setCredentialsCallback(new CredentialsCallback() {
                        @Override
                        public CloudCredential getNewCredential() {
                            List<S3TokenJsonParse.BucketConfig> jsonParse = OkHttpUtils.parseS3TokenResp(OkHttpUtils.getS3TokenSync(uCloudPlayInfo.getS3Url(), GlobalDefines.sAccessToken,
                                    Collections.singletonList(bucketConfig.getBucketId()), null));
                            if (jsonParse != null && !jsonParse.isEmpty()) {
                                S3TokenJsonParse.BucketConfig newConfig = jsonParse.get(0);
                                BucketConfigManager.getInstance().setBucketConfig(newConfig);
                                return new CloudCredential(newConfig.getType(), newConfig.getAk(),
                                        newConfig.getSk(), newConfig.getToken(), newConfig.getRegion(), newConfig.getHost(),
                                        newConfig.getScheme(), newConfig.getExp());
                            }
                            return null;
                        }
                    });
                    // downloading is checked before each slice, so a stop ends the loop between
                    // files and never inside one.
                    for (int i = 0; i < uCloudPlayInfo.getSliceInfoList().size() && downloading; i++) {
                        S3RecListJsonParse.SliceInf sliceInf = uCloudPlayInfo.getSliceInfoList().get(i);
                        // Example: prefix "rec/dev1/" and file "a.ts" give key "rec/dev1/a.ts" and
                        // the local path localDir, a separator, then "rec/dev1/a.ts".
                        String key = uCloudPlayInfo.getKeyPrefix() + sliceInf.getFilename();
                        String localPath = uCloudPlayInfo.getLocalDir() + File.separator + key;
                        File playFile = new File(localPath);
                        // Files already on disk are skipped, so a repeated run fetches only what
                        // is missing. A failed download is only logged, and the loop moves on.
                        if (!playFile.exists()) {
                            DownloadParams params = new DownloadParams(bucketConfig.getName(), key, localPath);
                            // The speed limit applies to ordinary downloads and is lifted for
                            // alarm downloads.
                            params.setSpeedLimit(!uCloudPlayInfo.isAlarmDownload());
                            params.setContext(context);
                            params.setUserId(uCloudPlayInfo.getAccountId());
                            boolean downloadResult = cloudStorageClient.downloadFile(params) == CloudStorageClient.ResultCode.SUCCESS;
                            LogUtils.d("HSFileDownloader", "startDownloadUCloudRecFile: download=" + downloadResult + " localPath=" + localPath);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("HSFileDownloader", "startDownloadUCloudRecFile: download ts file e=" + e);
                }
            }
        });
        downloadThread.start();

        // These fields are set while the slice thread is already running.
        deviceID = uCloudPlayInfo.getDeviceId();
        nCamType = uCloudPlayInfo.getCamType();
        nPanoX = uCloudPlayInfo.getPanoX();
        nPanoY = uCloudPlayInfo.getPanoY();
        nPanoRad = uCloudPlayInfo.getPanoR();
        nVideoSplicing = uCloudPlayInfo.getVideoSplicing();
        strFileSavePath = strRecFileNameList.get(0);
        //初始化文件通道号列表
        vsChnArray = new int[vsChnList.size()];
        for (int i = 0; i < vsChnList.size(); i++) {
            vsChnArray[i] = vsChnList.get(i);
        }
        filePathArray = strRecFileNameList.toArray(new String[0]);
        // The native download is started from the ucloud play info itself. On failure downloading
        // is cleared, which also ends the slice loop at its next check.
        HSRecFileInfo recFileInfo = HSRecFileInfo.createFrom(uCloudPlayInfo);
        int ret = HSMediaLibrary.startDownload(this, recFileInfo);
        LogUtils.d("HSFileDownloader", "startDownloadUCloudRecFile: downloader=" + this + ", downloadHandle=" + ret);
        if (ret >= 0) {
            downloading = true;
            mDownloadHandle = ret;
            return true;
        }
        downloading = false;
        mDownloadHandle = -1;
        return false;
    }

    /**
     * 启动云录像下载。同一下载器只能开启一路
     */
    public boolean startDownloadCloudRecFile(IDownloadCallback iDownloadCallback, String strFileSavePath, int nAccountID, int nDeviceID,
                                             String strPrivateToken, String strServerToken, String strIP, int port,
                                             RecordFileInfo recFileInfo, int nCamType, int nPanoX, int nPanoY, int nPanoRad) {
        // Only the save path is checked. The tokens, IP and record are used as given.
        if (strFileSavePath == null || "".equals(strFileSavePath)) {
            return false;
        }
        // 已经在下载了，就结束当前下载
        if (downloading) {
            stopDownloadRecordVideo();
        }
        // 启动下载任务
        downloadCallback = iDownloadCallback;
        deviceID = nDeviceID;
        this.strIP = strIP;
        this.port = port;
        // Cloud files come from the given server, which also fills the MR server and port.
        strMRServer = strIP;
        MRPort = port;
        this.nCamType = nCamType;
        this.nPanoX = nPanoX;
        this.nPanoY = nPanoY;
        this.nPanoRad = nPanoRad;

        // Source 3 record with the account ID and both tokens. Like the device file path, it
        // starts from the file's beginning.
        HSCloudRecFileInfo hsPlaySegmentInfo = new HSCloudRecFileInfo();
        hsPlaySegmentInfo.nFileSource = 3; // 云文件录像
        hsPlaySegmentInfo.nFileID = recFileInfo.getnFileID();
        hsPlaySegmentInfo.strFileName = recFileInfo.getStrFileName();
        hsPlaySegmentInfo.uStartHour = recFileInfo.getuStartHour();
        hsPlaySegmentInfo.uStartMin = recFileInfo.getuStartMin();
        hsPlaySegmentInfo.uStartSec = recFileInfo.getuStartSec();
        hsPlaySegmentInfo.nFileTime = 0;// 从录像开头播放
        hsPlaySegmentInfo.nCamType = nCamType;
        hsPlaySegmentInfo.nPanoX = nPanoX;
        hsPlaySegmentInfo.nPanoY = nPanoY;
        hsPlaySegmentInfo.nPanoRad = nPanoRad;
        hsPlaySegmentInfo.nAccountID = nAccountID;
        hsPlaySegmentInfo.strPrivateToken = strPrivateToken;
        hsPlaySegmentInfo.strServerToken = strServerToken;

        this.strFileSavePath = strFileSavePath;
        ++downloadSeq;

        int ret = HSMediaLibrary.startDownload(this, hsPlaySegmentInfo);
        if (ret >= 0) {
            downloading = true;
            mDownloadHandle = ret;
            return true;
        }
        mDownloadHandle = -1;
        return false;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /**
     * 启动录像下载
     */
    public boolean startDownloadRecordVideo(LoginHandle loginInfo, RecordVideoInfo recordFileInfo, String filePath, IDownloadCallback iDownloadCallback, int p2pIdx) {
        // A callback is required here, unlike in StartDownloadRecFile.
        if (loginInfo == null || recordFileInfo == null || filePath == null || "".equals(filePath) || iDownloadCallback == null) {
            return false;
        }
        // Protocol version 3 and above downloads the record's segment from the segment's own start
        // time. Older devices get a RecordFileInfo copy and the file path. For example, version 2
        // goes to StartDownloadRecFile with the same file ID, name and times.
        if (loginInfo.getVersion() >= 3) {
            return StartDownloadRecSegment(iDownloadCallback, filePath, loginInfo, recordFileInfo.getRecSegment(), recordFileInfo.getRecSegment().getNvtStartTime(), p2pIdx);
        } else {
            RecordFileInfo rfi = new RecordFileInfo();
            rfi.setnFileID(recordFileInfo.getnFileID());
            rfi.setnFileSize(recordFileInfo.getnFileSize());
            rfi.setStrFileName(recordFileInfo.getStrFileName());

            rfi.setuFileTimeLen(recordFileInfo.getuFileTimeLen());
            rfi.setuStartHour(recordFileInfo.getuStartHour());
            rfi.setuStartMin(recordFileInfo.getuStartMin());
            rfi.setuStartSec(recordFileInfo.getuStartSec());
            rfi.setuEndHour(recordFileInfo.getuEndHour());
            rfi.setuEndMin(recordFileInfo.getuEndMin());
            rfi.setuEndSec(recordFileInfo.getuEndSec());
            rfi.setnFileState(recordFileInfo.getnFileState());
            rfi.setnFileDownloadProgress(recordFileInfo.getnFileDownloadProgress());
            return StartDownloadRecFile(iDownloadCallback, filePath, loginInfo, rfi, p2pIdx);
        }
    }

    /**
     * 停止下载任务
     */
    public boolean stopDownloadRecordVideo() {
        LogUtils.i("HSFileDownloader", "stopDownloadRecordVideo: ");
        // Stop order: zoom settings reset, downloading cleared before the native stop so pending
        // callbacks see the stop, then the progress callback dropped so later state reports go
        // nowhere. It always returns true and leaves downloadSeq and mDownloadHandle unchanged.
        bIsThreeZoom = false;
        nZoomChn = 0;
        downloading = false;
        HSMediaLibrary.stopDownload(this);
        downloadCallback = null;
        return true;
    }

    //设置密钥交换结果回调
    public void setKeyExchangeResCallback(KeyExchangeResCallback callback) {
        this.keyExchangeResCallback = callback;
    }

    /**
     * Called by the MR start path after a failed key exchange, and by jniCallMqErrorStartP2p.
     */
    public HSMediaPlayer.MqErrorStartP2pCallback mqErrorStartP2pCallback;

    public void setMqErrorStartP2pCallback(HSMediaPlayer.MqErrorStartP2pCallback mqErrorStartP2pCallback) {
        this.mqErrorStartP2pCallback = mqErrorStartP2pCallback;
    }

    /**
     * The channel-status handler reads connect and mode to choose between MQ and classic
     * re-signaling.
     */
    public void setP2PStatus(boolean connect, boolean mode) {
        p2pConnected = connect;
        p2pBackUpActive = mode;
    }

    /**
     * Forwards native state and progress unchanged. After a stop the callback is null and the
     * report is dropped.
     */
    public void jniCallOnStateChange(int state, int progress) {
        LogUtils.d("HSFileDownloader", "jniCallOnStateChange() called with: state = [" + state + "], progress = [" + progress + "], downloader=" + this + ", callback=" + downloadCallback);
        if (downloadCallback != null) {
            downloadCallback.onDownloadProcess(this, state, progress);
        }
    }

    // 媒体类型为3时返回下载序号(可先自增)，否则返回0
    public final int getDownloadSeq(int mediaType, boolean increase) {
        // With downloadSeq at 4, (3, true) stores and returns 5, and (3, false) returns 4. Any
        // other type returns 0 without touching the counter, so for those types the callbacks' seq
        // comparisons always match and only downloading gates them.
        return mediaType == 3 ? (increase ? ++downloadSeq : downloadSeq) : 0;
    }

    /*
     * 重新请求信令并刷新会话
     */
    public void refreshSessionHandle(int playWnd, int mediaType, int did, int sid, byte[] sKey) {
        LogUtils.d("HSFileDownloader", "refreshSessionHandle() called with: playWnd = [" + playWnd + "], playType = [" + mediaType + "], did = [" + did + "], sid = [" + sid + "], sKey = [" + sKey + "]");
        // The new session is stored here and on mLoginHandle before signaling, so later requests
        // and key exchanges use it.
        this.sid = sid;
        this.sKey = sKey;
        if (mLoginHandle != null) {
            mLoginHandle.setSid(sid);
            mLoginHandle.setsKey(sKey);
        }
        // For media type 3 this bumps downloadSeq, so a re-signal still pending from an earlier
        // call is dropped. The state byte is 5 for type 3 and 0 for every other type.
        final int seq=getDownloadSeq(mediaType, true);
        final int downloadSate = mediaType == 3 ? 5 : 0;
        // 请求信令
        int[] retryCount = new int[]{0};
        // Nothing is requested when mLoginHandle is null. Version 5 and above use the MQ service
        // and wait for a key exchange, and older versions use the classic signal.
        if (mLoginHandle != null && mLoginHandle.getPver() >= 5) {
            final int mqttThreadId = MqttHelper.getInstance().incrementAndGetmThreadId();
            MqttHelper.getInstance().putControlThreadMap("download", mqttThreadId,did);
            ICallMqSignalCallback iCallMqSignalCallback = new ICallMqSignalCallback() {
                // A successful MQ reply is held until its key exchange completes with 0. The relay
                // address, port, handle and token then go to the library together with the new
                // session. Other exchange results are ignored without a log.
                @Override
                public void onCallSignal(int result, CallMqServiceHttpsResult callMqServiceHttpsResult) {
                    if (result == 256 && callMqServiceHttpsResult != null) {
                        if (callMqServiceHttpsResult.getResult() == 256) {
                            if (!downloading || seq != getDownloadSeq(mediaType, false))
                                return;
                            MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {
                                @Override
                                public void CallComplete(int call_result) {
                                    if (call_result == 0) {
                                        if (!downloading || seq != getDownloadSeq(mediaType, false))
                                            return;
                                        // app_trs_ip is passed both as the domain and as the IP.
                                        HSMediaLibrary.refreshIpPortHandleTokenSession(playWnd, mediaType, callMqServiceHttpsResult.getApp_trs_ip(), callMqServiceHttpsResult.getApp_trs_ip(), callMqServiceHttpsResult.getApp_trs_port(), callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token(), sid, sKey);
                                    }
                                }
                            }, mqttThreadId);
                            MqttHelper.getInstance().mqExchangePublish(did, callMqServiceHttpsResult.getUuid(), callMqServiceHttpsResult, mqttThreadId,"download").start();
                            return;
                        } else if (callMqServiceHttpsResult.getResult() == -277 || callMqServiceHttpsResult.getResult() == 1007) {
                            return;
                        }
                    }
                    // 失败时重试
                    retryCallMqService();
                }

                // Same 100 ms wait and shared limit of 20 as the start path. The device IP is read
                // from mLoginHandle on each retry, and a null handle ends the retries.
                private void retryCallMqService() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!downloading || seq != getDownloadSeq(mediaType, false))
                        return;
                    if (retryCount[0] < 20) { // 最多重试20次
                        retryCount[0]++;
                        LoginHandle loginHandle = mLoginHandle;
                        if (loginHandle != null && !LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, did, loginHandle.getDeviceIp(), this)) {
                            LogUtils.e("HSFileDownloader", "refreshSessionHandle-doWhenFail: call signal fail!");
                        }
                    }
                }
            };
            if (mLoginHandle != null && !LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, did,mLoginHandle.getDeviceIp(), iCallMqSignalCallback)) {
                LogUtils.e("HSFileDownloader", "refreshSessionHandle: call signal fail!");
            }
        } else {
            ICallSignalCallback iCallSignalCallback = new ICallSignalCallback() {
                // A classic reply's domain, TRS address and port, handle and token refresh the
                // session at once, with the sid and key stored above.
                @Override
                public void onCallSignal(int result, CallSignalHttpsResult callSignalHttpsResult) {
                    if (result == 256 && callSignalHttpsResult != null) {
                        if (callSignalHttpsResult.getResult() == 256) {
                            if (!downloading || seq != getDownloadSeq(mediaType, false))
                                return;
                            HSMediaLibrary.refreshIpPortHandleTokenSession(playWnd, mediaType, callSignalHttpsResult.getDomain(), callSignalHttpsResult.getTRSIP(), callSignalHttpsResult.getTRSPort(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken(), sid, sKey);
                            return;
                        } else if (callSignalHttpsResult.getResult() == -277 || callSignalHttpsResult.getResult() == 1007) {
                            return;
                        }
                    }
                    // 失败时重试
                    retryCallSignal();
                }

                private void retryCallSignal() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!downloading || seq != getDownloadSeq(mediaType, false))
                        return;
                    if (retryCount[0] < 20) { // 最多重试20次
                        retryCount[0]++;
                        LoginHandle loginHandle = mLoginHandle;
                        if (loginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, did, loginHandle.getModel(), (byte) downloadSate, this)) {
                            LogUtils.e("HSFileDownloader", "refreshSessionHandle-doWhenFail: call signal fail!");
                        }
                    }
                }
            };
            if (mLoginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, did, mLoginHandle.getModel(), (byte) downloadSate, iCallSignalCallback)) {
                LogUtils.e("HSFileDownloader", "refreshSessionHandle: call signal fail!");
            }
        }
    }

    /**
     * 刷新会话信息
     */
    public void refreshSession(int playWnd, int mediaType, int did, int sid, byte[] sKey) {
        LogUtils.d("HSFileDownloader", "refreshSession() called with: playWnd = [" + playWnd + "], playType = [" + mediaType + "], did = [" + did + "], sid = [" + sid + "], sKey = [" + sKey + "]");
        this.sid = sid;
        this.sKey = sKey;
        if (mLoginHandle != null) {
            mLoginHandle.setSid(sid);
            mLoginHandle.setsKey(sKey);
        }
        // Unlike refreshSessionHandle, no signaling happens here: only the session id and key are
        // replaced and forwarded.
        HSMediaLibrary.refreshSession(playWnd, mediaType, sid, sKey);
    }

    public void jniCallOnChannelStatusChange(int playWnd, int did, int playType, int downloadState) {

        LogUtils.d("HSFileDownloader", "jniCallOnChannelStatusChange() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "], state = [" + downloadState + "]");
        // Each status report bumps downloadSeq for type 3, which invalidates re-signal requests
        // started by earlier reports.
        final int seq = getDownloadSeq(playType, true);
        final int finalDownloadSate = playType == 3 ? 5 : 0;
        // -4, -2 and -1 re-request signaling for the channel, -3 reports an expired session, and
        // any other state is ignored.
        switch (downloadState) {
            case -4:
            case -2:
            case -1:
                // LAN pass-through logins skip re-signaling. A null login handle still enters this
                // block but then requests nothing.
                if (mLoginHandle == null || !mLoginHandle.isLanPassMode()) {
                    int[] retryCount = new int[]{0};
                    // Example: a version 5 device with P2P connected, or any device with the
                    // backup link active, sets the status to 1 and takes the classic branch below
                    // instead of MQ.
                    if ((mLoginHandle != null && mLoginHandle.getPver() >= 5 && p2pConnected) || p2pBackUpActive) {
                        this.p2pBackUPStatus = 1;
                    }
                    if (mLoginHandle != null && mLoginHandle.getPver() >= 5 && p2pBackUPStatus != 1) {
                        final int mqttThreadId = MqttHelper.getInstance().incrementAndGetmThreadId();
                        MqttHelper.getInstance().putControlThreadMap("download", mqttThreadId,did);
                        ICallMqSignalCallback iCallMqSignalCallback = new ICallMqSignalCallback() {
                            // A successful MQ reply refreshes uuid and the keys. After a key
                            // exchange result of 0, the relay, handle, token and new key material
                            // go to the library. A non-zero result is only logged.
                            @Override
                            public void onCallSignal(int result, CallMqServiceHttpsResult callMqServiceHttpsResult) {
                                LogUtils.d("HSFileDownloader", "jniCallOnChannelStatusChange-onCallSignal() called with: result = [" + result + "], callSignalResult = [" + callMqServiceHttpsResult + "]");
                                if (result == 256 && callMqServiceHttpsResult != null) {
                                    if (callMqServiceHttpsResult.getResult() == 256) {
                                        if (!downloading || seq != getDownloadSeq(playType, false))
                                            return;
                                        // The uuid comes from the reply here, not from a local
                                        // random value as on the non-MR start path.
                                        uuid = callMqServiceHttpsResult.getUuid();
                                        pKeyByte = Base64.encodeToString(GlobalDefines.sha256(ED25519Utils.getPKeyByte()), Base64.NO_WRAP).getBytes();
                                        sKeyByte = ED25519Utils.getSeedByte();
                                        MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {
                                            @Override
                                            public void CallComplete(int call_result) {
                                                LogUtils.d("HSFileDownloader", "jniCallOnChannelStatusChange-CallComplete() called with: success = [" + call_result + "]");
                                                if (!downloading || seq != getDownloadSeq(playType, false))
                                                    return;
                                                if (call_result == 0) {
                                                    HSMediaLibrary.refreshIpPortHandleTokenUuid(playWnd, playType, callMqServiceHttpsResult.getApp_trs_ip(), callMqServiceHttpsResult.getApp_trs_ip(), callMqServiceHttpsResult.getApp_trs_port(), callMqServiceHttpsResult.getChannel_handle(), callMqServiceHttpsResult.getChannel_token(), uuid, pKeyByte, sKeyByte);
                                                } else {
                                                    LogUtils.e("HSFileDownloader", "jniCallOnChannelStatusChange-CallComplete: ret=" + call_result);
                                                }
                                            }
                                        }, mqttThreadId);
                                        MqttHelper.getInstance().mqExchangePublish(did, callMqServiceHttpsResult.getUuid(), callMqServiceHttpsResult, mqttThreadId,"download").start();
                                        return;
                                    } else if (callMqServiceHttpsResult.getResult() == -277 || callMqServiceHttpsResult.getResult() == 1007) {
                                        return;
                                    }
                                }
                                // 失败时重试
                                retryCallMqService();

                            }

                            private void retryCallMqService() {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (!downloading || seq != getDownloadSeq(playType, false))
                                    return;
                                if (retryCount[0] < 20) { // 最多重试20次
                                    retryCount[0]++;
                                    LoginHandle loginHandle = mLoginHandle;
                                    if (loginHandle != null && !LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, did, loginHandle.getDeviceIp(), this)) {
                                        LogUtils.e("HSFileDownloader", "jniCallOnSataChange-doWhenFail: call signal fail!");
                                    }
                                }
                            }
                        };
                        if (mLoginHandle != null && !LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, did, mLoginHandle.getDeviceIp(), iCallMqSignalCallback)) {
                            LogUtils.e("HSFileDownloader", "jniCallOnSataChange: call signal fail!");
                        }
                    } else {
                        // 请求信令
                        ICallSignalCallback iCallSignalCallback = new ICallSignalCallback() {
                            // A classic reply updates the relay, handle and token without new key
                            // material. Failures retry with the same 100 ms wait and shared limit
                            // of 20.
                            @Override
                            public void onCallSignal(int result, CallSignalHttpsResult callSignalHttpsResult) {
                                LogUtils.d("HSFileDownloader", "onCallSignal() called with: result = [" + result + "], callSignalResult = [" + callSignalHttpsResult + "]");
                                if (result == 256 && callSignalHttpsResult != null) {
                                    if (callSignalHttpsResult.getResult() == 256) {
                                        if (!downloading || seq != getDownloadSeq(playType, false))
                                            return;
                                        HSMediaLibrary.refreshIpPortHandleToken(playWnd, playType, callSignalHttpsResult.getDomain(), callSignalHttpsResult.getTRSIP(), callSignalHttpsResult.getTRSPort(), callSignalHttpsResult.getChannelHandle(), callSignalHttpsResult.getChannelToken());
                                        return;
                                    } else if (callSignalHttpsResult.getResult() == -277 || callSignalHttpsResult.getResult() == 1007) {
                                        return;
                                    }
                                }
                                // 失败时重试
                                retryCallSignal();
                            }

                            private void retryCallSignal() {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (!downloading || seq != getDownloadSeq(playType, false))
                                    return;
                                if (retryCount[0] < 20) { // 最多重试20次
                                    retryCount[0]++;
                                    LoginHandle loginHandle = mLoginHandle;
                                    if (loginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, did,
                                            loginHandle.getModel(), (byte) finalDownloadSate,
                                            this)) {
                                        LogUtils.e("HSFileDownloader", "jniCallOnSataChange-doWhenFail: call signal fail!");
                                    }
                                }
                            }
                        };
                        if (mLoginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, did,
                                mLoginHandle.getModel(), (byte) finalDownloadSate,
                                iCallSignalCallback)) {
                            LogUtils.e("HSFileDownloader", "jniCallOnSataChange: call signal fail!");
                        }
                    }
                }
                break;
            case -3:
                // Session expiry goes to playStatusCallback with window, device and type. No
                // signaling is requested.
                if (playStatusCallback != null) {
                    playStatusCallback.onSessionExpired(playWnd, did, playType);
                }
                break;
            default:
                break;
        }

    }

    // MQ连接失败时通知打开p2p
    private void jniCallMqErrorStartP2p(int playWnd, int mediaType, int avChnID) {
        // Passes the window, media type and channel ID through unchanged. Nothing is sent when no
        // callback is set.
        LogUtils.d("HSFileDownloader", "jniCallMqErrorStartP2p() called with: playWnd = [" + playWnd + "], playType = [" + mediaType + "]");
        if (mqErrorStartP2pCallback != null) {
            mqErrorStartP2pCallback.onMqErrorStartP2p(playWnd, mediaType, avChnID);
        }
    }

    /**
     * Starts a new MQTT key exchange under a fresh random uuid and new keys. When it completes
     * with 0 the library receives that uuid and the key bytes; any other result is only logged.
     */
    private void jniCallMqRefreshKeyExchange(int playWnd, int did, int playType) {
        LogUtils.d("HSFileDownloader", "jniCallMqRefreshKeyExchange() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
        // For type 3 this bumps downloadSeq, so an earlier exchange still pending is dropped.
        final int seq = getDownloadSeq(playType, true);
        uuid = UUID.randomUUID().toString();
        pKeyByte = Base64.encodeToString(GlobalDefines.sha256(ED25519Utils.getPKeyByte()), Base64.NO_WRAP).getBytes();
        sKeyByte = ED25519Utils.getSeedByte();
        final int mqttThreadId = MqttHelper.getInstance().incrementAndGetmThreadId();
        MqttHelper.getInstance().putControlThreadMap("download", mqttThreadId,did);
        // uuidStr holds this exchange's uuid even if a later exchange replaces the field. The key
        // fields are read only when this exchange completes.
        final String uuidStr = uuid;
        MqttHelper.getInstance().putMqttCallInterfaceMap(new MqttCallInterface() {
            @Override
            public void CallComplete(int result) {
                LogUtils.d("HSFileDownloader", "jniCallMqRefreshKeyExchange-CallComplete() called with: success = [" + result + "]");
                if (!downloading || seq != getDownloadSeq(playType, false))
                    return;
                if (result == 0) {
                    HSMediaLibrary.refreshMqKeyExchangeInfo(playWnd, playType, uuidStr, pKeyByte, sKeyByte);
                } else {
                    LogUtils.e("HSFileDownloader", "jniCallMqRefreshKeyExchange-CallComplete: ret=" + result);
                }
            }
        }, mqttThreadId);
        MqttHelper.getInstance().mqExchangePublish(did, uuidStr, null, mqttThreadId,"download").start();
    }

    /**
     * Stores the negotiated session id and key here and on mLoginHandle, then passes them with exp
     * to keyExchangeResCallback if one is set.
     */
    private void jniCallKeyExchangeRes(int playWnd, int did, int sid, byte[] sKey, int exp) {
        LogUtils.d("HSFileDownloader", "jniCallKeyExchangeRes() called with: playWnd = [" + playWnd + "], did = [" + did + "], sid = [" + sid + "], sKey = [" + sKey + "], exp = [" + exp + "]");
        this.sid = sid;
        this.sKey = sKey;
        if (mLoginHandle != null) {
            mLoginHandle.setSid(sid);
            mLoginHandle.setsKey(sKey);
        }
        if (keyExchangeResCallback != null) {
            keyExchangeResCallback.onKeyExchangeResRefresh(playWnd, did, sid, sKey, exp);
        }
    }

    public interface MqErrorStartP2pCallback {
        /**
         * MQ连接失败时通知打开p2p
         */
        void onMqErrorStartP2p(int playWnd, int playType, int did);
    }

    /**
     * exp is passed through unchanged from the key exchange result.
     */
    public interface KeyExchangeResCallback {
        /**
         * 密钥交换后返回会话id，同步更新当前会话
         */
        void onKeyExchangeResRefresh(int playWnd, int did, int sid, byte[] sKey, int exp);
    }
}
