package com.ralnoto.sdk.media;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.preview.PreviewTraceCallback;
import com.ralnoto.sdk.format.StringBooleanConcat;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.push.AlarmShortVideoManager;
import com.ralnoto.sdk.setting.PtzPresetInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;


/**
 * Player state for one play window. It holds the device and session values copied from a
 * LoginHandle and the listener slots. Most control calls pass this instance to HSMediaLibrary.
 */
public class HSMediaPlayer {
    public int mState;
    public float fPlaySpeed;
    public boolean bIsPanoEnabled;
    public boolean bIsSpliceAudio;
    /**
     * These start from the decoder's static switches at construction. Later changes to those
     * switches do not reach an existing player.
     */
    public boolean h264HwDecode = VideoDecoder.sH264HWDecodeEnable;
    public boolean h265HwDecode = VideoDecoder.sH265HWDecodeEnable;
    public int nCameraMode = 0;
    public boolean bDevSpliceDoulChannel = true;
    public int nVideoSplicing = 0;
    public int nChannel = 0;//播放哪个通道，默认为0
    public long lLoginHandle = 0;
    public long lTokenSession = 0;
    public int nDeviceId = 0;
    public int nDevType = 0;
    public String strDomain = "";
    public String strIP = null;
    public String strLanIP = null;
    public int nPort = 8800;
    public String strUsername = "admin";
    public String strPassword = "";
    public byte[] byEncryptedPassword = null;
    public boolean isInLan = false;
    public boolean bAudioPri = false;
    public boolean bSpeakPri = false;
    public boolean bPTZPri = false;
    public boolean isMRMode = false;
    public String strMRServer = null;
    public int nMRPort = 8800;
    public boolean isH264HWDecodeEnable = false;
    public boolean isH265HWDecodeEnable = false;
    public int mProtocolVersion = 0;
    public int mCamType = 0;
    public int mFixType = 0; // 默认 0
    public int mPanoX = 0;
    public int mPanoY = 0;
    public int mPanoRad = 0;
    public int pVer = 0;
    public int sid = 0;
    public byte[] sKey = null;
    public int handle = 0;
    public String token = "";
    public long permission = 0;
    public boolean bIsLanPassMode = false;
    public int nP2pIdx = 0;
    /**
     * -1 until a cached ability version is set.
     */
    public int nCachedDevAbilityVersion = -1;    //用户缓存的设备能力版本
    public boolean bIsGetStatusSuccess = false;
    public int audioCount = 0;
    public boolean audioOn = true;
    public int nPlayerState = 0;
    public boolean isPlaying = false;
    public boolean bIsMicRecording = false;
    /**
     * -1 means no play window is bound yet.
     */
    public int playWindowIndex = -1;
    public ITimeTextCallback timeTextCallback = null;
    public IPlaybackCallback playbackCallback = null;
    public boolean bIsDecoding = false;
    public GLFisheyeView fisheyeView;
    public DeviceAbilityCallback deviceAbilityCallback;
    public ResponseCallback responseCallback;
    public IMediaInfoListener mediaInfoListener;
    public KeyExchangeResCallback keyExchangeResCallback;
    public MqRefreshKeyExchangeCallback mqRefreshKeyExchangeCallback;
    public MqErrorStartP2pCallback mqErrorStartP2pCallback;
    public IGetPanoListener getPanoListener;
    public IBatteryListener batteryListener;
    public IPlayStatusCallback playStatusCallback;
    public IPrivateModeListener privateModeListener;
    public VideoSplicingListener videoSplicingListener;
    public IPTZCruiseListener ptzCruiseListener;
    public IRunningStateListener runningStateListener;

    public Boolean bIsVideoEncrypted;
    public LoginHandle loginHandle;
    public DeviceStatusCallback deviceStatusCallback;
    public RecordVideoInfo recordVideoInfo;
    public IPlayFailCallback playFailCallback = null;
    public UpdateWifiSignalInfoListener wifiSignalListener;
    public UpdateIsJpegListener isJpegListener;
    public volatile PreviewTraceCallback previewTraceCallback;


    public boolean aecEnable;
    public int devTimezoneOffsetMinutes;
    public ICamZoomListener camZoomListener;


    public void setAecEnable(boolean enable) {
        LogUtils.i("HSMediaPlayer", StringBooleanConcat.concatBoolean("setAecEnable: ", enable));
        // The audio cache is cleared before the flag changes.
        this.clearAudioCache();
        aecEnable = !enable ? false : true;
    }

    public void setBatteryListener(IBatteryListener batteryListener) {
        this.batteryListener = batteryListener;
    }

    public void setCachedDevAbilityVersion(int nCachedDevAbilityVersion) {
        this.nCachedDevAbilityVersion = nCachedDevAbilityVersion;
    }

    public boolean setCamImageOrientation(int nOritation) {
        // Window-bound commands accept only play windows 0 to 3. The default -1 means no window is
        // bound, and such calls return false without reaching the library.
        if (playWindowIndex < 0 || playWindowIndex > 3) {
            return false;
        } else {
            return HSMediaLibrary.setCamImageOrientation(this, nOritation);
        }
    }

    public void setCamZoomListener(ICamZoomListener camZoomListener) {
        this.camZoomListener = camZoomListener;
    }

    public void setDeviceAbilityCallback(DeviceAbilityCallback callback) {
        this.deviceAbilityCallback = callback;
    }

    public boolean setDeviceInfo(LoginHandle loginHandle) {

        // A null handle returns false before any field changes, so the previous device binding
        // stays whole.
        if (loginHandle == null) {
            return false;
        }

        this.loginHandle = loginHandle;

        nDeviceId = loginHandle.getnDeviceID();
        nDevType = loginHandle.getNewDeviceType();
        lLoginHandle = loginHandle.getlHandle();
        lTokenSession = loginHandle.getlTokenSession();
        nChannel = loginHandle.getChannelNum();
        strDomain = loginHandle.getStrDomain();
        strIP = loginHandle.getStrIP();
        strLanIP = loginHandle.getStrLanIP();
        nPort = loginHandle.getnPort();
        strUsername = loginHandle.getStrUsername();
        strPassword = loginHandle.getStrPassword();
        isInLan = loginHandle.isbInLan();
        bAudioPri = loginHandle.isbAudio();
        bSpeakPri = loginHandle.isbSpeak();
        bPTZPri = loginHandle.isbPTZ();
        isMRMode = loginHandle.isMRMode();
        strMRServer = loginHandle.getStrMRServer();
        nMRPort = loginHandle.getnMRPort();
        mProtocolVersion = loginHandle.getVersion();
        mCamType = loginHandle.getCamType();
        mPanoX = loginHandle.getPanoX();
        mPanoY = loginHandle.getPanoY();
        mPanoRad = loginHandle.getPanoRad();
        nVideoSplicing = loginHandle.getVideoSplicing();
        pVer = loginHandle.getPver();
        sid = loginHandle.getSid();
        sKey = loginHandle.getsKey();

        handle = loginHandle.getChannelHandle();
        token = loginHandle.getChannelToken();
        permission = loginHandle.getPermission();
        bIsLanPassMode = loginHandle.isLanPassMode();
        bIsGetStatusSuccess = loginHandle.isGetStatusSuccess();

        // Hardware-decode use is reset on every new device binding. The separate
        // h264HwDecode/h265HwDecode preferences are not touched here.
        isH264HWDecodeEnable = false;
        isH265HWDecodeEnable = false;


        strPassword = GlobalDefines.changeDevPwd(strPassword);


        // The buffer is 128 bytes: the random key text goes at the start, and the password,
        // encrypted first with LoginHelper.sRandomKey and then with this random key, goes from
        // offset 16. If either encryption throws, or the result is longer than the 112 bytes left,
        // the catch leaves byEncryptedPassword null. If changeDevPwd returns null, the previous
        // byEncryptedPassword is kept.
        if (strPassword != null) {
            // 16 字节随机密钥 + 两次加密后的密码
            byte[] strRandomKey = Functions.getCharAndNumr(16).getBytes();

            byte[] encryptedPw = new byte[128];
            System.arraycopy(strRandomKey, 0, encryptedPw, 0, strRandomKey.length);
            try {
                byte[] struSrcSphPwd = Functions.encrypt(strPassword.getBytes(), LoginHelper.sRandomKey.getBytes());
                byte[] tmpEncryptedPassword = Functions.encrypt(struSrcSphPwd, strRandomKey);
                System.arraycopy(tmpEncryptedPassword, 0, encryptedPw,
                        16, tmpEncryptedPassword.length);
            } catch (Exception e) {
                encryptedPw = null;
            }

            byEncryptedPassword = encryptedPw;
        }


        return true;
    }

    public void setDeviceStatusCallback(DeviceStatusCallback callback) {
        this.deviceStatusCallback = callback;
    }

    public void setDisplayType(int type) {
        // There is no window-range check here. The current index, possibly -1, is passed as is.
        HSMediaLibrary.setDisplayType(playWindowIndex, type);
    }

    public void setFisheyeOFF() {
        if (fisheyeView != null)
            fisheyeView.setFisheyeOFF();
    }

    public void setFisheyeON(int nFisheyeType) {
        if (fisheyeView != null)
            fisheyeView.setFisheyeON(nFisheyeType);
    }

    public void setFixType(int fixType) {
        // The type and the splice flag are stored even without a bound window or view. The view is
        // updated only when both are present.
        this.mFixType = fixType;
        this.bIsSpliceAudio = true;
        if (playWindowIndex >= 0 && fisheyeView != null) {
            fisheyeView.setFixType(playWindowIndex, fixType);
        }
    }

    public void setGlFishView(GLFisheyeView glFishView) {
        this.fisheyeView = glFishView;
    }

    public void setHWDecodeStatus(boolean h264, boolean h265) {
        this.h264HwDecode = h264;
        this.h265HwDecode = h265;
    }

    public void setIsResume(boolean isResume) {
        bIsDecoding = isResume;
    }

    public boolean setMode(int mode) {
        // mState changes only when a view is attached. Without one, the mode is not recorded.
        if (fisheyeView == null) {
            return false;
        }
        mState = mode;
        fisheyeView.setMode(mode);
        return true;
    }

    public void setKeyExchangeResCallback(KeyExchangeResCallback callback) {
        this.keyExchangeResCallback = callback;
    }

    public boolean setLightParam(int nSwitch, int nBright, boolean bWBDNR) {
        if (playWindowIndex < 0 || playWindowIndex > 3) {
            return false;
        } else {
            return HSMediaLibrary.setLightParam(this, nSwitch, nBright, bWBDNR);
        }
    }

    public void setLinkage(float x, float y) {
        // Coordinates are scaled by 10000 and truncated, for example 0.5 becomes 5000 and 0.12345
        // becomes 1234.
        HSMediaLibrary.setLinkage(this, (int) (x * 10000), (int) (y * 10000));
    }

    public void setMediaInfoListener(IMediaInfoListener l) {
        this.mediaInfoListener = l;
    }

    public void setMicrophoneMuted(boolean bMicOpen) {
        this.bIsPanoEnabled = bMicOpen;

    }

    /**
     * 设置跟踪参数
     */
    public boolean setMotionTrackParam(int nMode, int nSpeedMin, int nSpeedMax) {
        if (playWindowIndex < 0 || playWindowIndex > 3) {
            return false;
        } else {
            return HSMediaLibrary.setMotionTrackParam(this, nMode, nSpeedMin, nSpeedMax);
        }
    }

    /**
     * 多人跟踪设置跟踪参数
     */
    public boolean setMotionTrackParamMulti(int[] nTrackX, int nMode, int nSpeed) {
        if (playWindowIndex < 0 || playWindowIndex > 3) {
            return false;
        } else {
            // The track count comes from the array length. A null array throws, but only once the
            // window check has passed.
            return HSMediaLibrary.setMotionTrackParamMulti(this, nTrackX, nTrackX.length, nMode, nSpeed);
        }
    }

    public void setMqErrorStartP2pCallback(MqErrorStartP2pCallback callback) {
        this.mqErrorStartP2pCallback = callback;
    }

    public void setMqRefreshKeyExchangeCallback(MqRefreshKeyExchangeCallback callback) {
        this.mqRefreshKeyExchangeCallback = callback;
    }

    public boolean setPTZAction(boolean bLeft, boolean bRight, boolean bUp, boolean bDown,
                                int nSpeed) {
        if (playWindowIndex < 0 || playWindowIndex > 3) {
            return false;
        } else {
            return HSMediaLibrary.setPTZParam(this, 0, false, 0, false, 0, bLeft, bRight, bUp, bDown, nSpeed);
        }
    }

    public void setPTZCruiseListener(IPTZCruiseListener listener) {
        ptzCruiseListener = listener;
    }

    public int setPTZXLocation(int x, int y, LoginHandle loginHandle, int actionType) {
        int ret = PTZXController.setPTZXPoint(loginHandle, x, y,
                102, actionType);
        return ret;
    }

    public boolean setPlayBackProgress(int progress) {
        if (playWindowIndex >= 0) {
            // With audioCount other than 1, the library seeks inside the current stream by index.
            // With audioCount 1, the segment is restarted at a computed time. Example: a segment
            // whose end minus start lTime is 600000 and progress 25 gives an offset of 150000 in
            // the same units.
            if (audioCount != 1) {
                return HSMediaLibrary.setPlaybackIndex(this, progress);
            } else {
                // Without a bound login handle and record info, the restart path cannot build a
                // segment, and the method falls through to false.
                if (loginHandle != null && recordVideoInfo != null) {
                    float playDuration = ((float) (recordVideoInfo.getRecSegment().getNvtEndTime().getlTime() - recordVideoInfo.getRecSegment().getNvtStartTime().getlTime()) * progress) / 100;
                    NVTime nvtBeginTime = recordVideoInfo.getRecSegment().getNvtStartTime();
                    int uFileYear = nvtBeginTime.getuYear();
                    int uFileMu = nvtBeginTime.getuMonth();
                    int uFileDay = nvtBeginTime.getuDay();
                    int uFileHour = nvtBeginTime.getuHour();
                    int uFileMin = nvtBeginTime.getuMin();
                    int uFileSec = nvtBeginTime.getuSec();
                    String tHour = nvtBeginTime.formatToString2();
                    long tEnd = DatetimeUtils.date2Timestamp(tHour, "yyyy-MM-dd HH:mm:ss.SSS");
                    NVTime nvCurrentTagTimeTmp = new NVTime(tEnd + (long) playDuration, true);
                    // Newer platforms take the offset from the segment's raw lTime with the false
                    // flag. Older ones use the start time printed and parsed back as "yyyy-MM-dd
                    // HH:mm:ss.SSS" with the true flag. These two bases are not interchangeable.
                    if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // 新协议
                        nvCurrentTagTimeTmp = new NVTime(nvtBeginTime.getlTime() + (long) playDuration, false);
                    }
                    return StartPlayBackSegment(playWindowIndex, loginHandle, recordVideoInfo.getRecSegment(), nvCurrentTagTimeTmp, audioOn, nCameraMode, bDevSpliceDoulChannel, fPlaySpeed, nP2pIdx, 0, false, false, 0, devTimezoneOffsetMinutes);
                }
            }
        }
        return false;
    }

    public void setPlayBackSpeed(float fSpeed) {
        // The cache is cleared before the speed changes. There is no window check, so an unbound
        // player passes -1.
        this.clearAudioCache();
        HSMediaLibrary.setPlayBackSpeed(playWindowIndex, fSpeed);
    }

    public void setPlayFailCallback(IPlayFailCallback l) {
        this.playFailCallback = l;
    }

    public void setPlayStatusCallback(IPlayStatusCallback l) {
        this.playStatusCallback = l;
    }

    public void setPreviewTraceCallback(PreviewTraceCallback previewTraceCallback) {
        // When preview reporting is switched off globally, the stored callback is always null,
        // whatever is passed in. The field is volatile, so other threads see the change.
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            previewTraceCallback = null;
        }
        this.previewTraceCallback = previewTraceCallback;
    }

    public void setPrivateModeListener(IPrivateModeListener l) {
        this.privateModeListener = l;
    }

    public void setRGBImage(byte[] nds21, int nWidth, int nHeight, int nCamIndex, int nFisheyeType, int x, int y, int radius) {
        if (fisheyeView == null) {
            return;
        }
        // The mode is set before the parameters and the frame, so the frame is drawn in the new
        // mode.
        fisheyeView.setMode(nFisheyeType);

        // Type 13 skips the image parameters. Camera index 1 maps to parameter 1 and index 2 maps
        // to 0. Any other index leaves the parameters unchanged.
        if (nFisheyeType != 13) {
            if (nCamIndex == 1) {
                fisheyeView.setImageParam(playWindowIndex, 1, x, y, radius);
            } else if (nCamIndex == 2) {
                fisheyeView.setImageParam(playWindowIndex, 0, x, y, radius);
            }
        }

        LogUtils.w("HSMediaPlayer", "ClearFace setYUVImage: " + bIsVideoEncrypted);
        fisheyeView.setYUVImage(playWindowIndex, nds21, nWidth, nHeight, 0, mCamType);
        // This flag is set only after the first frame has been handed to the view.
        bIsVideoEncrypted = true;
        LogUtils.w("HSMediaPlayer", "ClearFace setYUVImage s: " + bIsVideoEncrypted);
    }

    public void setResponseCallback(ResponseCallback callback) {
        this.responseCallback = callback;
    }

    public void setReverse(boolean bIsMicRecording) {
        this.bIsMicRecording = bIsMicRecording;
    }

    public void setRunningStateListener(IRunningStateListener listener) {
        this.runningStateListener = listener;
    }

    public boolean setSeekPlayUCloudRecFile(int seekTime, long timeStamp) {
        // There is no window-range check before seeking.
        return HSMediaLibrary.setSeekPlayUCloudRecFile(playWindowIndex, seekTime, timeStamp, 0);
    }

    public boolean setSensitivityParam(int nSensitivity) {
        if (playWindowIndex < 0 || playWindowIndex > 3) {
            return false;
        } else {
            return HSMediaLibrary.setSensitivityParam(this, nSensitivity);
        }
    }

    public boolean setStarLightParam(int nSwitch, int nBright, boolean bWBDNR) {
        if (playWindowIndex < 0 || playWindowIndex > 3) {
            return false;
        } else {
            return HSMediaLibrary.setStarLightParam(this, nSwitch, nBright, bWBDNR);
        }
    }

    public boolean setThumbWinEnable(boolean enable) {
        if (playWindowIndex < 0 || playWindowIndex > 3) {
            return false;
        } else {
            return HSMediaLibrary.setThumbWinEnable(this, enable);
        }
    }

    public void setTimeCallback(IPlaybackCallback playbackCallback) {
        this.playbackCallback = playbackCallback;
    }

    public void setTvTimeOSD(ITimeTextCallback timeTextCallback) {
        this.timeTextCallback = timeTextCallback;
    }

    public void setUpdateIsJpegListener(UpdateIsJpegListener listener) {
        isJpegListener = listener;
    }

    public void setUpdateWifiSignalInfoListener(UpdateWifiSignalInfoListener listener) {
        wifiSignalListener = listener;
    }

    public void setVideoSplicingListener(VideoSplicingListener videoSplicingListener) {
        this.videoSplicingListener = videoSplicingListener;
    }

    public void setmGetPanoListener(IGetPanoListener mGetPanoListener) {
        this.getPanoListener = mGetPanoListener;
    }

    public void setmIThermalCallback(IThermalPlayCallback mIThermalCallback) {
        thermalPlayCallback = mIThermalCallback;
    }

    public boolean startPlay(int nWindowIndex, int nStreamType, int idx, boolean isAudioEnable, LoginHandle loginHandle, int nCameraMode) {
        return this.startPlayEX(nWindowIndex, nStreamType, idx, isAudioEnable, 0, false, loginHandle, nCameraMode);


    }

    public boolean startPlayAlarmShortVideo(final int nWindowIndex, final ObjectAlarmMessage alarmMessage, String fileStartTime, String fileEndTime, String strPreFix, int nCameraMode, boolean bDevSpliceDoulChannel, boolean audioOn) {
        if (alarmMessage == null) {
            return false;
        }
        // A running short video is stopped first. The 200 ms pause gives it time to wind down
        // before the fields below are overwritten. An interrupt only cuts the pause short.
        if (isPlaying) {
            stopPlayAlarmShortVideo();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        isPlaying = true;
        this.nWindowIndex = nWindowIndex;
        playWindowIndex = nWindowIndex;
        nDeviceId = alarmMessage.getnDevID();
        mCamType = alarmMessage.getnCamType();
        mPanoX = alarmMessage.getnCx();
        mPanoY = alarmMessage.getnCy();
        mPanoRad = alarmMessage.getnCr();
        nVideoSplicing = alarmMessage.getVideoSplice();
        this.bIsSpliceAudio = true;
        this.nCameraMode = nCameraMode;
        this.bDevSpliceDoulChannel = bDevSpliceDoulChannel;
        this.audioOn = audioOn;
        this.isAudioEnable = audioOn;
        playbackTag = "";

        HSRecFileInfo recFileInfo = HSRecFileInfo.createFrom(alarmMessage);
        boolean success = false;
        clearAudioCache();
        AlarmShortVideoManager.GetPlayDataStateListener stateListener = new AlarmShortVideoManager.GetPlayDataStateListener() {
            @Override
            public void onStateChange(int nAlarmShortVideoState) {
                // Any state change reported by the data fetcher is treated as a playback error -4
                // for this window, whatever the state value.
                jniCallPlayRelativeVideoError(nWindowIndex, -4);
            }
        };
        boolean isReadyPlay = AlarmShortVideoManager.getInstance().startGetAlarmShortVideoDataForPlay(nWindowIndex, alarmMessage, fileStartTime, fileEndTime, strPreFix, stateListener) == 0;
        // Success needs both the data fetch to return 0 and the library playback to return 1.
        // Otherwise no audio thread is started.
        if (isReadyPlay && HSMediaLibrary.startPlayback(this, recFileInfo) == 1) {
            success = true;
        }

        // The old audio thread is always stopped and dropped under audioLock, even when the start
        // failed, so at most one thread feeds audio.
        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
            }
            if (success) {
                try {
                    boolean enableOpenSL = !useAudioProcess;
                    // The alarm's own audio rate is used only when it reports audio and a positive
                    // rate; otherwise the default buffer value is used.
                    int samplingRate = audioBufferSize;
                    if (alarmMessage.isHasAudio() && alarmMessage.getAudioRate() > 0) {
                        samplingRate = alarmMessage.getAudioRate();
                    }
                    audioPlayerThread = new AudioPlayerThread(enableOpenSL, samplingRate);
                    audioPlayerThread.setStat(1);
                    audioPlayerThread.start();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        return success;
    }

    /**
     * @param windowIndex  设置播放窗口索引
     * @param loginHandle  登录后获取到的设备信息LoginHandle
     * @param recordFileInfo  录像文件信息
     * @param audioOn 是否开启音频
     * @param cameraMode  相机模式
     */
    public boolean startPlayBack(int windowIndex, LoginHandle loginHandle, RecordVideoInfo recordFileInfo, boolean audioOn, int cameraMode) {
        // Null arguments return false before any player state is changed.
        if (loginHandle == null || recordFileInfo == null) {
            return false;
        }
        this.playWindowIndex = windowIndex;

        nWindowIndex = windowIndex;
        this.loginHandle = loginHandle;

        this.mCamType = loginHandle.getCamType();
        this.recordVideoInfo = recordFileInfo;
        this.audioOn = audioOn;
        this.isAudioEnable = audioOn;
        LogUtils.i("sdk_test", "player startPlayBack version = " + loginHandle.getVersion());
        boolean result;
        // Protocol version 3 and up play by segment from the segment's start time. Older devices
        // get a RecordFileInfo copied field by field and use the file-based call.
        if (loginHandle.getVersion() >= 3) {
            result = this.StartPlayBackSegment(windowIndex, loginHandle, recordFileInfo.getRecSegment(), recordFileInfo.getRecSegment().getNvtStartTime(), audioOn, cameraMode);
        } else {
            RecordFileInfo contractRecordFileInfo = new RecordFileInfo();
            contractRecordFileInfo.setnFileID(recordFileInfo.getnFileID());
            contractRecordFileInfo.setnFileSize(recordFileInfo.getnFileSize());
            contractRecordFileInfo.setStrFileName(recordFileInfo.getStrFileName());
            contractRecordFileInfo.setuFileTimeLen(recordFileInfo.getuFileTimeLen());
            contractRecordFileInfo.setuStartHour(recordFileInfo.getuStartHour());
            contractRecordFileInfo.setuStartMin(recordFileInfo.getuStartMin());
            contractRecordFileInfo.setuStartSec(recordFileInfo.getuStartSec());
            contractRecordFileInfo.setuEndHour(recordFileInfo.getuEndHour());
            contractRecordFileInfo.setuEndMin(recordFileInfo.getuEndMin());
            contractRecordFileInfo.setuEndSec(recordFileInfo.getuEndSec());
            contractRecordFileInfo.setnFileState(recordFileInfo.getnFileState());
            contractRecordFileInfo.setnFileDownloadProgress(recordFileInfo.getnFileDownloadProgress());
            result = this.StartPlayBack(windowIndex, loginHandle, contractRecordFileInfo, audioOn, cameraMode);
        }
        LogUtils.i("sdk_test", StringBooleanConcat.concatBoolean("player startPlayBack result = ", result));
        return result;
    }

    /**
     * 开启监控播放
     *
     * @param windowIndex  窗口角标
     * @param idx  监控idx
     * @param audioOn 是否开启音频
     * @param loginHandle  登录后获取到的设备信息
     */
    public boolean startPlayEX(int windowIndex, int streamType, int idx, boolean audioOn,
                               int needHWDecode, boolean isRev, LoginHandle loginHandle, int cameraMode) {
        // Forwards with sub-device 0, dual-channel splicing on and AAC off.
        return this.startPlayEX2(windowIndex, streamType, idx, audioOn, needHWDecode,
                isRev, loginHandle, 0, cameraMode, true, false);
    }

    public boolean startPlayEX2(int windowIndex, int channel, int streamType, boolean audioOn,
                                int needHWDecode, boolean isRev, LoginHandle loginHandle, int subDevID, int cameraMode, boolean bDevSpliceDoulChannel, boolean useAAC) {

        // Adds the fixed 255 argument and two false flags to the full start call.
        return this.startPlayEX2(windowIndex,channel, streamType, 255 ,audioOn,
                needHWDecode, isRev, loginHandle, subDevID, cameraMode, bDevSpliceDoulChannel, useAAC, false, false);


    }

    public interface KeyExchangeResCallback {
        void onKeyExchangeResRefresh(int reqid, int devId, int channelId, byte[] aesKey, int ver);
    }

    public interface IPrivateModeListener {
        void onPrivateModeChange(int nDeviceID, int stateValue);
    }

    public interface ICamZoomListener {
        void onCamZoomChange(int type, int camId, int paramNum, int boxX,
                             int boxY, int boxWidth, int boxHeight, int midPointX, int midPointY,
                             int imgW, int imgH, int[] retPoints, int pointsSize);
    }

    public interface IBatteryListener {
        void onBatteryCapacityChange(int nDeviceID, int stateValue, int nPercent);
    }

    public interface IMediaInfoListener {
        void onRecvMediaInfo(int playerIndex, int nPlayWidth, int nPlayHeight, int nOsdWidth, int nOsdHeight, int playMode, int playHandle);
    }

    public interface ResponseCallback {
        void onResult(int result);
    }

    public interface DeviceStatusCallback {
        void onRecvDeviceStatus(int nTimeStamp, int nVideoLatency, int nPTZ, int nMicState,
                                int nSpeakerState, int nLightState, int nRecordState, PtzPresetInfo[] vtPresetInfo,
                                int nPresetSize, int nCamID, int nChannel);

        void onRecvPropertiesResponse(int reqId, int resultType, String properties);
    }

    public interface DeviceAbilityCallback {
        void onRecvDeviceAbility(int nCamID, int nResultType,
                                 IoTDevAbility devAbility);

        /**
         * Has an empty default, so implementers need only handle the ability result.
         */
        default public void onRecvDeviceProp(int nResultType, int propType, int devId, String content) {

        }
    }

    public interface UpdateIsJpegListener {
        void onUpdateIsJpeg(int windowIndex, int bIsJpeg);
    }

    public interface MqErrorStartP2pCallback {
        void onMqErrorStartP2p(int devid, int channelId, int streamType);
    }

    public interface MqRefreshKeyExchangeCallback {
        void onMqRefreshKeyExchange(int devid, int channelId);
    }

    public interface VideoSplicingListener {
        void onRecvVideoSplicingInfo(short nVideoSplicing, boolean bLiveView);
    }

    public interface IRunningStateListener {
        void onRunningStateChange(int windowIndex, int nRunningState);
    }

    public interface IPTZCruiseListener {
        void onStateChange(int nDeviceID, int nChannel, int nCruiseState, int nPresetIndex);
    }

    public interface UpdateWifiSignalInfoListener {
        void onUpdateWifiSignalInfo(int nDeviceId, int nTemperature, int nStrength, int nBattery);
    }

}
