package com.ralnoto.sdk.media;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import com.example.hyfisheyepano.GLFisheyeView;
import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.audio.AudioProcess;
import com.ralnoto.sdk.audio.SpeexDenoise;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.GetConfigResultJsonParse;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.media.preview.PreviewTraceCallback;
import com.ralnoto.sdk.media.preview.PreviewTraceEvent;
import com.ralnoto.sdk.format.RingBuffer;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.PreviewCascadeInfo;
import com.ralnoto.sdk.objects.PreviewLogInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.PtzPresetInfo;
import com.ralnoto.sdk.tools.LogUtils;
import com.webrtc.aec.EchoCanceller;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

/**
 * 负责连接服务器取流播放实时/录像视频
 */
public class HSMediaPlayer {

    public interface MqErrorStartP2pCallback {
        void onMqErrorStartP2p(int playWnd, int playType, int reqId);
    }

    public interface IThermalPlayCallback {
        void onThermalDataTemperatureValue(final String temString, final String dateString);

        void onThrearlDateTemperatureShow(final boolean valueOf);
    }

    public interface IGetPanoListener {
        void onPanoChange(int playWnd, int type, int val);
    }

    public interface IMediaInfoListener {
        void onRecvMediaInfo(int playWnd, int audioCodeType, int audioSampleRate, int audioBitsPerSample, int videoInfoImgW, int videoInfoImgH, int videoCodeType);
    }

    public interface UpdateWifiSignalInfoListener {
        void onUpdateWifiSignalInfo(int playWnd, int ctx, int type, int tid);
    }

    public interface IPTZCruiseListener {
        void onStateChange(int playWnd, int ctx, int state, int type);
    }

    public interface UpdateIsJpegListener {
        void onUpdateIsJpeg(int playWnd, int isJpeg);
    }

    public interface ICamZoomListener {
        void onCamZoomChange(int playWnd, int ctx, int type, int supportZoom, int xMinZoom, int xMaxZoom, int supportFocus, int yMinFocus, int yMaxFocus, int supportPtz, int people, int[] isInTrace, int hf);
    }

    public interface IBatteryListener {
        void onBatteryCapacityChange(int playWnd, int type, int curr);
    }

    public interface VideoSplicingListener {
        void onRecvVideoSplicingInfo(short nVideoSplicing, boolean isDoulChannel);
    }

    public interface IPrivateModeListener {
        void onPrivateModeChange(int playWnd, int privateMode);
    }

    public interface DeviceAbilityCallback {
        void onRecvDeviceAbility(int playWnd, int did, IoTDevAbility devAbility);

        /**
         * Has an empty default body, so implementers that only need the ability can ignore
         * property messages.
         */
        default void onRecvDeviceProp(int playWnd, int did, int dpid, String json) {
        }

    }

    public interface DeviceStatusCallback {
        void onRecvDeviceStatus(int playWnd, int did, int light, int lightSensitivity,
                                int motionTracking, int ispStatus, int sdStatus,
                                PtzPresetInfo[] ptzPresetInfoArr,
                                int detectSensorTemperature, int detectSensorHumidity,
                                int detectSensorPir);

        void onRecvPropertiesResponse(int playWnd, int did, String response);
    }

    public interface KeyExchangeResCallback {
        void onKeyExchangeResRefresh(int playWnd, int did, int sid, byte[] sKey, int exp);
    }

    public interface ResponseCallback {
        void onResult(int result);
    }

    public interface IRunningStateListener {
        void onRunningStateChange(int playWnd, int state);
    }

    public interface MqRefreshKeyExchangeCallback {
        void onMqRefreshKeyExchange(int playWnd, int playType);
    }

    public static final int AEC_TYPE_AEC3 = 2;
    public static final int AEC_TYPE_AECM = 3;
    public static final int AEC_TYPE_SYSTEM = 1;
    public static final int AEC_TYPE_SYS_AEC3 = 4;
    public static final int AEC_TYPE_SYS_AECM = 5;
    public static final int CAMTYPE_CEIL = 2;
    public static final int CAMTYPE_NORMAL = 0;
    public static final int CAMTYPE_WALL = 1;
    public static final String DEVICE_PRODUCT_NAME_LOW_POWER = "v380AncientBattery";
    public static final int DEVICE_TYPE_LOW_POWER = 5;
    public static final int DEVICE_TYPE_NVR = 3;
    public static final int FIXTYPE_CEIL = 0;
    public static final int FIXTYPE_WALL = 1;
    public static final int HSCM_DOUL_HORIZONTAL = 2;
    public static final int HSCM_DOUL_VERTICAL = 1;
    public static final int HSCM_DOUL_VERTICAL_FOR_THREE = 3;
    public static final int HSCM_FOUR_VERTICAL = 5;
    public static final int HSCM_SINGLE = 0;
    public static final int HSCM_TRIL_VERTICAL = 4;
    public static final int HSCM_TRIL_VERTICAL_FOR_FOUR = 6;
    public static final int ITYPE_RGB24 = 0;
    public static final int ITYPE_YUV420P = 1;
    /**
     * Static fields are shared by every player instance.
     */
    public static EchoCanceller echoCancellerMain;                     // 回声消除器
    public static EchoCanceller echoCancellerSecondary;                // 回声消除器
    public static final int PANO_PLAY_MODE_0 = 0;
    public static final int PANO_PLAY_MODE_11 = 11;
    public static final int PANO_PLAY_MODE_12 = 12;
    public static final int PANO_PLAY_MODE_13 = 13;
    public static final int PANO_PLAY_MODE_3 = 3;
    public static final int PANO_PLAY_MODE_4 = 4;
    public static final int PANO_PLAY_MODE_6 = 6;
    public static final int PANO_PLAY_MODE_7 = 7;
    public static final int PB_RESULT_TOKEN_EXPIRATION = -1008;
    public static final int PLAYBACK_MODE_FILE = 0;
    public static final int PLAYBACK_MODE_SEG = 1;
    public static EchoCanceller echoCancellerTertiary;                 // 回声消除器
    public static long sAecTimestamp;
    /**
     * Static, so changing it affects all players.
     */
    public static int aecType = AEC_TYPE_SYSTEM;                        // AEC算法类型, 见 AEC_TYPE_*
    public static final int STREAM_TYPE_HD = 1;
    public static final int STREAM_TYPE_SD = 0;
    public static final Object audioLock = new Object();
    public static final Object microphoneLock = new Object();
    public IRunningStateListener runningStateListener;
    public IPlayStatusCallback playStatusCallback;
    public IPrivateModeListener privateModeListener;
    public VideoSplicingListener videoSplicingListener;
    public ResponseCallback responseCallback;
    public DeviceAbilityCallback deviceAbilityCallback;
    public LoginHandle loginHandle;
    public DeviceStatusCallback deviceStatusCallback;
    public RecordVideoInfo recordVideoInfo;
    public KeyExchangeResCallback keyExchangeResCallback;
    public MqRefreshKeyExchangeCallback mqRefreshKeyExchangeCallback;
    public volatile PreviewLogInfo previewLogInfo;
    public MqErrorStartP2pCallback mqErrorStartP2pCallback;
    public volatile long lLastPlayTime;
    public boolean bIsPanoEnabled;
    public String playbackTag;
    public int devTimezoneOffsetMinutes;
    public Handler messageHandler;
    public int nChannelCount;
    public int pendingCount;
    public SpeexDenoise denoiser;
    public GLFisheyeView fisheyeView;
    public volatile PreviewTraceCallback previewTraceCallback;
    public UpdateWifiSignalInfoListener wifiSignalListener;
    public IPTZCruiseListener ptzCruiseListener;
    public UpdateIsJpegListener isJpegListener;
    public ICamZoomListener camZoomListener;
    public IBatteryListener batteryListener;
    public boolean isPlaying = false;
    public int nWindowIndex = 0;
    public int nCameraMode = 0;
    public boolean bDevSpliceDoulChannel = true;
    public int nVideoSplicing = 0;
    public int nChannel = 0;
    public long lLoginHandle = 0L;
    public long lTokenSession = 0L;
    public int nDeviceId = 0;
    public int nDevType = 0;
    public int mNetworkType = 0;
    public String strDomain = "";
    public String strIP = null;
    public String strLanIP = null;
    public int nPort = 8800;
    public String strUsername = "admin";
    public String strPassword = "";
    public byte[] byEncryptedPassword = null;
    public boolean isInLan = false;
    public int nIPVersion = 0;
    public int nStreamType = 0;
    /**
     * 0xFF is 255.
     */
    public int nStreamVsChn = 0xFF;
    public boolean isAudioEnable = false;
    public boolean bAudioPri = false;
    public boolean bSpeakPri = false;
    public boolean bPTZPri = false;
    public boolean isMRMode = false;
    public String strMRDomain = null;
    public String strMRServer = null;
    public int nMRPort = 8800;
    public boolean isH264HWDecodeEnable = false;
    public boolean isH265HWDecodeEnable = false;
    public int mProtocolVersion = 0;
    public int mCamType = 0;
    public int mFixType = 0;
    public int mPanoX = 0;
    public int mPanoY = 0;
    public int mPanoRad = 0;
    public String strSavePath = null;
    public int nAccountID = 0;
    public String strPrivateToken = null;
    public String strServerToken = null;
    public int protocolType = 0;
    public int pVer = 0;
    public boolean isP2PStart = false;
    public int sid = 0;
    public byte[] sKey = null;
    public int handle = 0;
    public String token = "";
    public long permission = 0;
    public boolean bIsLanPassMode = false;
    public String uuid = null;
    public byte[] sKeyByte = null;
    public byte[] pKeyByte = null;
    public int nEctx = 0;
    public int nP2pIdx = 0;
    public boolean bIsGetAbilitySuccess = false;
    /**
     * -1 means no ability version is cached yet.
     */
    public int nCachedDevAbilityVersion = -1;
    public boolean bIsGetStatusSuccess = false;
    public boolean bIsMultiMode = false;
    public boolean bIsOrderSplicing = false;
    public boolean bIsP2PStart = false;
    public boolean bDisablePreviewRetry = false;
    public boolean bIsThreeZoom = false;
    public int nZoomChn = 0;
    public int audioCount = 0;
    public boolean audioOn = true;
    public final AudioDataCache audioDataCache = new AudioDataCache();
    public int audioCacheLevel = 0;
    public boolean playing = false;
    public boolean bIsStopping = false;
    public int audioCommand = 11;
    public boolean bIsMicRecording = false;
    public AudioPlayerThread audioPlayerThread = null;
    public MicrophoneRecorder microphoneRecorder = null;
    public boolean audioDisabled = false;
    /**
     * -1 means no play window is assigned; the window methods check for an index of 0 or more
     * before calling native code.
     */
    public int playWindowIndex = -1;
    public ITimeTextCallback timeTextCallback = null;
    public IPlaybackCallback playbackCallback = null;
    /**
     * Volatile because the native properties callback writes it from another thread; -1 means no
     * DST value has arrived yet.
     */
    public volatile int dstOffset = -1;
    public volatile boolean dstApplied = false;
    public IPlayFailCallback playFailCallback = null;
    public VideoDecoder videoDecoder = null;
    /**
     * Initialised from the static VideoDecoder switches at construction time; later changes to
     * those switches do not affect this instance.
     */
    public boolean h264HwDecode = VideoDecoder.sH264HWDecodeEnable;
    public boolean h265HwDecode = VideoDecoder.sH265HWDecodeEnable;
    public VideoPlayParams playParams = null;
    public boolean bIsDecoding = false;
    public ByteBuffer frameBuffer2 = null;
    public byte[] frameBuffer = null;
    public ByteBuffer rgbBuffer = null;
    public ByteBuffer frameBuffer1 = null;
    public ByteBuffer ffplayFrameBuff = null;
    public boolean bIsSurfaceReady = false;
    public boolean useAudioProcess = false;                     // 是否使用音频处理库
    public boolean aecEnable = false;
    public final Object lock = new Object();
    public int mState = 0;
    public boolean bIsRunning = false;
    public final int defaultAudioFrequency = GlobalConfiguration.sDefaultAudioFrequency;
    public int audioFrequency = defaultAudioFrequency;
    public int audioSampleCount = 0;
    public int audioPacketCount = 0;
    /**
     * 1024 * 400 = 409,600 bytes.
     */
    public final RingBuffer audioBuffer2 = new RingBuffer(1024 * 400);
    /**
     * 1024 * 50 = 51,200 bytes.
     */
    public final RingBuffer mediumFrameCache = new RingBuffer(1024 * 50);
    /**
     * 1024 * 100 = 102,400 bytes.
     */
    public final RingBuffer echoBuffer = new RingBuffer(1024 * 100);
    /**
     * SimpleDateFormat is not thread-safe, so this instance must not be used from several threads
     * at once.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-HH:mm:ss", Locale.getDefault());
    public float fPlaySpeed = 1.0f; // 默认速度
    public String audioTag = "";
    public boolean includePreview = false;
    public IThermalPlayCallback thermalPlayCallback = null;
    public int decodeFailCount = 0;
    public int failCount = 0;
    public int retryCount = 0;
    public int timeoutCount = 0;
    public String project = "";
    public String session = "";
    public boolean useESecure = false;
    public String userId = "";
    /**
     * Uses the same global default as audioFrequency, but unlike audioFrequency it is final and
     * cannot follow a later rate change.
     */
    public final int audioSampleRate = defaultAudioFrequency;
    public final int audioChannels = 1;
    public final int audioTimeoutMs = 5000;
    public Boolean bAudioPaused = Boolean.FALSE;
    public IGetPanoListener getPanoListener = null;
    public IMediaInfoListener mediaInfoListener = null;
    public Context context;
    public final AudioManager audioManager;
    public AudioProcess audioProcess;                   // 音频库

    /**
     * The audio processor is created only when useAudioProcess is true; otherwise audioProcess
     * stays null.
     */
    public HSMediaPlayer(Context context, boolean useAudioProcess) {
        this.context = context;
        this.useAudioProcess = useAudioProcess;
        if (useAudioProcess) {
            audioProcess = new AudioProcess();
            // The channel count and timeout match audioChannels (1) and audioTimeoutMs (5000).
            audioProcess.init(audioSampleRate, 1, 0, context, 5000);
        }
        // "audio" is the AUDIO_SERVICE name. audioManager is final, so it must be assigned here.
        audioManager = (AudioManager) context.getSystemService("audio");
    }

    /**
     * Posts the cascade info as event 1001 on the shared ObserverHelper. A zero device id posts
     * nothing, and a RuntimeException from building or posting is only logged, so the caller never
     * sees it.
     */
    public static void notifyPreviewCascade(int nUserID, long nDevID, int chn, final int nStreamLevel, final boolean bIsMultiSplice, final int nRoute, String strPreviewIP, String strDVRIP) {
        if (nDevID == 0) {
            return;
        }
        try {
            PreviewCascadeInfo cascadeInfo = new PreviewCascadeInfo(nUserID, nDevID, chn, nStreamLevel, bIsMultiSplice, nRoute, strPreviewIP, strDVRIP);
            ObserverHelper.getDefault().post(1001, cascadeInfo);
        } catch (RuntimeException e) {
            LogUtils.e("HSMediaPlayer", "notifyPreviewCascade: " + e.getMessage());
        }
    }

    private void jniCallDeviceAbility(int playWnd, int did, IoTDevAbility devAbility) {
        LogUtils.d("HSMediaPlayer", "jniCallDeviceAbility() called with: playWnd = [" + playWnd + "], did = [" + did + "], devAbility = [" + devAbility + "]");
        // A null ability leaves the previous mCamType in place.
        if (devAbility != null) {
            mCamType = devAbility.getCamType();
        }
        // Read into a local so that a concurrent reset of the field between the null check and the
        // call cannot throw.
        DeviceAbilityCallback callback = deviceAbilityCallback;
        if (callback != null) {
            callback.onRecvDeviceAbility(playWnd, did, devAbility);
        }
    }

    private void jniCallDeviceStatus(int playWnd, int did, int light, int lightSensitivity, int motionTracking,
                                     int ispStatus, int sdStatus, PtzPresetInfo[] ptzPresetInfoArr,
                                     int detectSensorTemperature, int detectSensorHumidity, int detectSensorPir) {

        LogUtils.d(
                "HSMediaPlayer",
                "jniCallDeviceStatus() called with: " + "playWnd = [" + playWnd + "], did = [" + did + "], " + "light = "
                        + "[" + light + "], lightSensitivity = [" + lightSensitivity + "], " + "motionTracking = "
                        + "[" + motionTracking + "], ispStatus = [" + ispStatus + "], " + "sdStatus = [" + sdStatus
                        + "], ptzPresetInfoArr = [" + Arrays.toString(ptzPresetInfoArr)
                        + "], detectSensorTemperature = [" + detectSensorTemperature
                        + "], detectSensorHumidity = [" + detectSensorHumidity
                        + "], detectSensorPir = [" + detectSensorPir
                        + "]"
        );
        DeviceStatusCallback callback = deviceStatusCallback;
        if (callback != null) {
            callback.onRecvDeviceStatus(
                    playWnd,
                    did,
                    light,
                    lightSensitivity,
                    motionTracking,
                    ispStatus,
                    sdStatus,
                    ptzPresetInfoArr,
                    detectSensorTemperature,
                    detectSensorHumidity,
                    detectSensorPir
            );
        }
    }

    private void jniCallDownResponse(int errCode) {
        ResponseCallback callback = responseCallback;
        if (callback != null) {
            callback.onResult(errCode);
        }
    }

    private void jniCallIotCommonJsonMsg(int playWnd, int did, int dpid, String json) {
        LogUtils.d("HSMediaPlayer", "jniCallIotCommonJsonMsg: playWnd=" + playWnd + ", did=" + did + ", dpid=" + dpid + ", json=" + json);
        DeviceAbilityCallback callback = deviceAbilityCallback;
        if (callback != null) {
            callback.onRecvDeviceProp(playWnd, did, dpid, json);
        }
    }

    private void jniCallIotPropertiesResponse(int playWnd, int did, String response) {
        LogUtils.d("HSMediaPlayer", "jniCallIotPropertiesResponse: playWnd=" + playWnd + ", did=" + did + ", response=" + response);
        try {
            // A parse failure is caught below, so the properties callback still receives the raw
            // response even when the JSON is malformed.
            GetConfigResultJsonParse getConfigResultJsonParse = new Gson().fromJson(response, GetConfigResultJsonParse.class);
            // Both the overall result code and the per-property code must be 1000 before the
            // offset is taken.
            if (getConfigResultJsonParse != null && getConfigResultJsonParse.getResult() != null
                    && getConfigResultJsonParse.getResult().getCode() == 1000
                    && getConfigResultJsonParse.getData() != null && getConfigResultJsonParse.getData().getDplist_result() != null) {
                // 只处理第一个夏令时属性
                for (GetConfigResultJsonParse.Data.PObject pObject : getConfigResultJsonParse.getData().getDplist_result()) {
                    // The loop stops at the first DST entry even if its code is not 1000, so later
                    // DST entries are never read.
                    if (pObject.getDpid() == Protocol.DPID_DST) {
                        if (pObject.getCode() == 1000) {
                            // Negative values are stored as 0. After any accepted response the
                            // initial -1 can no longer come back, so -1 keeps meaning "no DST
                            // value received yet".
                            this.dstOffset = Math.max(DeviceConfigSetting.getIntValue(pObject.getValue()), 0);
                            // Cleared so that a newly received offset is applied again, even if an
                            // earlier value was already applied.
                            this.dstApplied = false;
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e("HSMediaPlayer", "updateDstOsdSuffix: parse response fail! e=" + e);
        }
        // Runs after the DST update, so the callback already sees the new dstOffset and
        // dstApplied.
        DeviceStatusCallback callback = deviceStatusCallback;
        if (callback != null) {
            callback.onRecvPropertiesResponse(playWnd, did, response);
        }
    }

    /**
     * Reporting needs both the global switch and a registered trace callback.
     */
    private boolean jniCallIsPreviewReportEnabled() {
        return GlobalConfiguration.sIsOpenPreviewReport && previewTraceCallback != null;
    }

    private void jniCallKeyExchangeRes(int playWnd, int did, int sid, byte[] sKey, int exp) {
        LogUtils.d("HSMediaPlayer", "jniCallKeyExchangeRes() called with: playWnd = [" + playWnd + "], did = [" + did + "], sid = [" + sid + "], sKey = [" + sKey + "], exp = [" + exp + "]");
        // The new session id and key are stored on the player and on the current login handle
        // before the callback runs. The callback therefore observes the refreshed values.
        this.sid = sid;
        this.sKey = sKey;
        LoginHandle currentHandle = loginHandle;
        if (currentHandle != null) {
            currentHandle.setSid(sid);
            loginHandle.setsKey(sKey);
        }

        KeyExchangeResCallback callback = keyExchangeResCallback;
        if (callback != null) {
            callback.onKeyExchangeResRefresh(playWnd, did, sid, sKey, exp);
        }
    }

    private void jniCallMqErrorStartP2p(int playWnd, int playType, int reqId) {
        LogUtils.d("HSMediaPlayer", "jniCallMqErrorStartP2p() called with: playWnd = [" + playWnd + "], playType = [" + playType + "]");
        // The cached HTTPS key-exchange result for this request id is dropped before the fallback
        // callback fires.
        KeyExchangeHelper.removeKeyExchangeHttpsResult(reqId);
        MqErrorStartP2pCallback callback = mqErrorStartP2pCallback;
        if (callback != null) {
            callback.onMqErrorStartP2p(playWnd, playType, reqId);
        }
    }

    private void jniCallMqRefreshKeyExchange(int playWnd, int did, int playType) {
        LogUtils.d("HSMediaPlayer", "jniCallMqRefreshKeyExchange() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
        // Evaluated once here and only used in the log line below.
        int chn = nextChannelCount(playType, true);
        Runnable action = () -> HSMediaLibrary.refreshMqKeyExchangeInfo(playWnd, playType, uuid, pKeyByte, sKeyByte);
        // A playType of 1 is logged as "live"; every other value is logged as "playback".
        String tag = playType == 1 ? "live" : "playback";
        // The Runnable is invoked directly, so the refresh runs synchronously on the calling
        // thread. Nothing is posted to a handler.
        new Runnable() {
            @Override
            public void run() {
                LogUtils.d("HSMediaPlayer", "[" + tag + "] playWnd=" + playWnd + ", chn=" + chn + ", did=" + did + ", playType=" + playType);
                action.run();
            }
        }.run();
    }

    private void jniCallPreviewPlayFail(int playWnd) {
        LogUtils.d("HSMediaPlayer", "jniCallPreviewPlayFail() called with: playWnd = [" + playWnd + "]");
        // Failures are reported only while this player is playing and only for its own window;
        // reports for other windows are dropped.
        if (playing && playWnd == this.nWindowIndex) {
            IPlayFailCallback callback = this.playFailCallback;
            if (callback != null) {
                callback.onPlayFail();
            }
        }
    }

    private void jniCallPreviewTrace(String domain, String ip, int port, String deviceId, long requestTime, long responseTime,
                                     int responseStatus, boolean success, int detailCode, int streamPort,
                                     String errorDetail, String requestParams) {
        // Returns before any event is built when reporting is off or no callback is set.
        if (!jniCallIsPreviewReportEnabled()) {
            return;
        }
        PreviewTraceEvent event = PreviewTraceEvent.createTcp(domain, ip, port, deviceId, requestTime, responseTime,
                        responseStatus, success, detailCode, streamPort,
                        success ? null : "native_transport", errorDetail)
                .withRequestParams(requestParams);
        // The volatile field is read once. The flag and the callback are checked again because
        // either can change after the first check.
        PreviewTraceCallback callback = this.previewTraceCallback;
        if (GlobalConfiguration.sIsOpenPreviewReport && callback != null && event != null) {
            try {
                callback.onPreviewTrace(event);
            } catch (RuntimeException e) {
                LogUtils.e("HSMediaPlayer", "reportPreviewTrace: " + e.toString());
            }
        }
    }

    public boolean ContinueNextSegment(int playType, LoginHandle loginParams, RecSegment recSegment) {
        // Uses the normal playback speed of 1.0.
        return ContinueNextSegment(playType, loginParams, recSegment, 1.0f);
    }

    public boolean FinishPlayback() {
        // With no assigned window (index below 0) the native stop is never called. Success means
        // the native call returned exactly 1.
        return playWindowIndex >= 0 && HSMediaLibrary.stopPlayback(this) == 1;
    }

    /**
     * Despite the name, this only stores the handler.
     */
    public void GetHandler(Handler handler) {
        this.messageHandler = handler;
    }

    public boolean Seek2TimeSegment(int playType, LoginHandle loginParams, RecSegment recSegment, NVTime time, boolean isSeek, float speed) {
        // A null segment or time returns false without any native call.
        if (recSegment != null && time != null) {
            // The existing RecordVideoInfo is reused, so its fields carry over between seeks
            // except those set here.
            if (recordVideoInfo == null) {
                recordVideoInfo = new RecordVideoInfo();
            }
            recordVideoInfo.setRecSegment(recSegment);
            RecordVideoInfo videoInfo = recordVideoInfo;
            videoInfo.nFileSource = 6;
            HSRecFileInfo recFileInfo = HSRecFileInfo.createFrom(videoInfo);
            // If createFrom yields null, none of the time fields are filled in before the seek
            // call.
            if (recFileInfo != null) {
                recFileInfo.uYear = time.getuYear();
                recFileInfo.uMonth = time.getuMonth();
                recFileInfo.uDay = time.getuDay();
                recFileInfo.uStartHour = time.getuHour();
                recFileInfo.uStartMin = time.getuMin();
                recFileInfo.uStartSec = time.getuSec();
                recFileInfo.lPlayTime = time.getlTime();
                recFileInfo.speed = speed;
            }
            boolean seek2TimeSegment = HSMediaLibrary.seek2TimeSegment(playType, recFileInfo);
            // Buffered audio from before the jump is discarded whether or not the seek succeeded.
            clearAudioCache();
            return seek2TimeSegment;
        }
        return false;
    }

    public boolean SendTouchAlarmAction(boolean enable, int type, boolean isLight) {
        int index = this.playWindowIndex;
        // Only window indexes 0 to 3 are forwarded; any other index returns false.
        if (index >= 0 && index <= 3) {
            return HSMediaLibrary.setTouchAlarmParam(this, enable, type, isLight);
        }
        return false;
    }

    public boolean SendZoomAction(int action, int step) {
        LogUtils.d("HSMediaPlayer", "SendZoomAction() called with: action = [" + action + "], step = [" + step + "], index=" + this.playWindowIndex);
        int index = this.playWindowIndex;
        // Same 0 to 3 window range as the touch alarm action.
        if (index >= 0 && index <= 3) {
            return HSMediaLibrary.setZoomParam(this, action, step, false, false);
        }
        return false;
    }

    public void SetAudioDataEx(int iDataType, int iLength, byte[] pData) {
        AudioDataCache cache = this.audioDataCache;
        if (cache != null) {
            // Data is always taken from offset 0 of pData, with iLength bytes.
            cache.PutDataEx(pData, iLength, 0, iDataType);
        }
    }

    public boolean StartCloudPlayBack(int nWnd, int nDeviceID, int nChannel, String strDomain, String strToken, String strUrl, int nPlayType,
                                      RecordFileInfo recFileInfo, boolean isAudioEnable, LoginHandle loginParams) {
        // Forwards with 0 and false for the two trailing parameters.
        return StartCloudPlayBack(nWnd, nDeviceID, nChannel, strDomain, strToken, strUrl, nPlayType, recFileInfo, isAudioEnable, loginParams, 0, false);
    }
}
