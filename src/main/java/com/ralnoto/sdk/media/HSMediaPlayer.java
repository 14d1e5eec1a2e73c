/*
 * Drives one play window. It starts and stops live, recorded, cloud and alarm-clip streams through
 * HSMediaLibrary, and it receives the callback methods whose names start with jniCall, which carry
 * frames, audio, device state and errors and pass them on to optional listener fields. Video is
 * either drawn straight into the GLFisheyeView or first decoded by a VideoDecoder and then handed
 * to renderYUVData. PCM audio is queued in audioBuffer2 and played by an AudioPlayerThread. A
 * MicrophoneRecorder captures talk-back audio and can echo-cancel it against the frames the player
 * copied into echoBuffer. Each start method stops the current stream, pauses 200 ms, copies device
 * and session fields, calls the library start and, when that succeeds, replaces the audio thread.
 * Asynchronous signalling and retries compare a captured generation number with channel1Count
 * (live) or channel2Count (playback), so callbacks from a stopped or replaced stream do nothing.
 */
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
import com.ralnoto.sdk.format.StringIntPairConcat;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.IntStringIntStringAppender;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.tools.Functions;
import java.nio.Buffer;
import android.os.Message;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.EventPreviewReq;
import com.ralnoto.sdk.objects.EventPreviewRes;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.EventManager;
import com.ralnoto.sdk.tools.GlobalDefines;
import android.graphics.Bitmap;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.MqCallSignalHttpsResult;
import com.ralnoto.sdk.tools.NVBitmap;
import com.ralnoto.sdk.tools.PanoramaCropper;
import com.ralnoto.sdk.format.StringBooleanConcat;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.push.AlarmShortVideoManager;
import android.media.AudioFocusRequest;
import android.os.Build;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import java.util.Date;
import java.util.List;
import android.text.TextUtils;
import com.ralnoto.sdk.cloudStorage.BucketConfigManager;
import com.ralnoto.sdk.cloudStorage.CloudCredential;
import com.ralnoto.sdk.cloudStorage.CloudStorageClient;
import com.ralnoto.sdk.cloudStorage.CloudStorageFactory;
import com.ralnoto.sdk.cloudStorage.CredentialsCallback;
import com.ralnoto.sdk.cloudStorage.DownloadParams;
import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.objects.HSAlarmCloudRecFileInfo;
import com.ralnoto.sdk.objects.HSCloudRecFileInfo;
import com.ralnoto.sdk.tools.OkHttpUtils;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import android.os.SystemClock;
import com.ralnoto.sdk.format.StringsIntConcat;
import com.ralnoto.sdk.format.TimestampedLogger;
import com.ralnoto.sdk.tools.ConnectNetworkInfo;
import java.util.TimeZone;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder.AudioSource;
import android.os.HandlerThread;
import com.example.soundtouchdemo.JNISoundTouch;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.nio.ByteOrder;
import java.util.Timer;
import java.util.TimerTask;
import android.media.MediaRecorder;
import com.ralnoto.sdk.format.ExceptionToBuilder;

/**
 * 负责连接服务器取流播放实时/录像视频
 */
@SuppressWarnings("unused")
public class HSMediaPlayer {
    /**
     * Notified by jniCallMqErrorStartP2p only after the pending key-exchange result stored under
     * reqId has been removed through KeyExchangeHelper.
     */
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

    /**
     * onRecvDeviceProp has an empty default body. Implementers that only need the ability object
     * can ignore the JSON property messages that jniCallIotCommonJsonMsg routes here.
     */
    public interface DeviceAbilityCallback {
        void onRecvDeviceAbility(int playWnd, int did, IoTDevAbility devAbility);

        default void onRecvDeviceProp(int playWnd, int did, int dpid, String json) {
        }
    }

    /**
     * onRecvPropertiesResponse receives the raw response string after jniCallIotPropertiesResponse
     * has read any daylight-saving value out of it. It receives the string even when that parsing
     * failed.
     */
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

    /**
     * Receives the codes passed to jniCallDownResponse. requestVideoCall and setResponseCallback
     * install it and hangupVideoCall clears it, so codes that arrive after a hangup are dropped.
     */
    public interface ResponseCallback {
        void onResult(int result);
    }

    public interface IRunningStateListener {
        void onRunningStateChange(int playWnd, int state);
    }

    public interface MqRefreshKeyExchangeCallback {
        void onMqRefreshKeyExchange(int playWnd, int playType);
    }

    /**
     * Values for the static aecType. changeAecType and startSpeak put the audio manager in
     * communication mode only for 1, 4 and 5. MicrophoneRecorder.init picks one canceller type for
     * 2 and 4 and another for 3 and 5.
     */
    public static final int AEC_TYPE_AEC3 = 2;
    public static final int AEC_TYPE_AECM = 3;
    public static final int AEC_TYPE_SYSTEM = 1;
    public static final int AEC_TYPE_SYS_AEC3 = 4;
    public static final int AEC_TYPE_SYS_AECM = 5;
    /**
     * Values for mCamType. renderYUVData and setRGBImage pass it to the view, and the screenshot
     * methods crop to a circle with a time overlay whenever it is not 0.
     */
    public static final int CAMTYPE_CEIL = 2;
    public static final int CAMTYPE_NORMAL = 0;
    public static final int CAMTYPE_WALL = 1;
    public static final String DEVICE_PRODUCT_NAME_LOW_POWER = "v380AncientBattery";
    public static final int DEVICE_TYPE_LOW_POWER = 5;
    public static final int DEVICE_TYPE_NVR = 3;
    /**
     * Values for mFixType, which renderYUVData and setFixType hand to the view as the mounting
     * type for image parameters.
     */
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
     * Static, so all player instances share it. MicrophoneRecorder.init replaces it when the
     * values it is compared against no longer match the recorder's sampleRate or webrtcType.
     * stopPlay sets all three canceller fields to null, so stopping one player also drops the
     * cancellers that other players' recorders read.
     */
    public static EchoCanceller echoCancellerMain;
    public static EchoCanceller echoCancellerSecondary;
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
    public static EchoCanceller echoCancellerTertiary;
    public static long sAecTimestamp;
    /**
     * Static and shared by every player. changeAecType updates it, and MicrophoneRecorder.init and
     * startSpeak read it when they build capture state.
     */
    public static int aecType = AEC_TYPE_SYSTEM;
    public static final int STREAM_TYPE_HD = 1;
    public static final int STREAM_TYPE_SD = 0;
    /**
     * Guards replacement of audioPlayerThread, as microphoneLock guards microphoneRecorder. Both
     * locks are static, so replacements in different player instances also wait for each other.
     */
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
    /**
     * Rebuilt for every live start by createPreviewLogInfo. The UpdatePreview methods,
     * previewSuccess and getPreviewConditionsInfo change and read it under previewLogLock.
     */
    public volatile PreviewLogInfo previewLogInfo;
    public MqErrorStartP2pCallback mqErrorStartP2pCallback;
    public volatile long lLastPlayTime;

    public boolean bIsPanoEnabled = false;
    /**
     * Holds the last time text shown in the OSD. The screenshot crop prints it on panoramic
     * captures, and every start method resets it to empty so a new stream does not show the
     * previous stream's time.
     */
    public String playbackTag = "";

    /**
     * Set by the full StartPlayBackSegment overload. setPlayBackProgress passes it back when it
     * restarts a segment at a new position.
     */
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
     * 255 is also the value that the short startPlayEX2 overloads and changeStream(int) pass in
     * this position. StartPlayBackSegment and startPlayUCloudRecFile(UCloudPlayInfo) overwrite it
     * with the caller's value.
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
    /**
     * The session key from the latest key exchange. jniCallKeyExchangeRes, refreshSession and
     * refreshSessionHandle store it here and copy it into loginHandle, and setDeviceInfo reloads
     * it from the handle.
     */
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

    public int nCachedDevAbilityVersion = -1;

    public boolean bIsGetStatusSuccess = false;
    public boolean bIsMultiMode = false;
    public boolean bIsOrderSplicing = false;
    public boolean bIsP2PStart = false;
    public boolean bDisablePreviewRetry = false;
    public boolean bIsThreeZoom = false;
    public int nZoomChn = 0;
    /**
     * 1 marks segment playback, which StartPlayBackSegment sets. 0 marks file, cloud or stopped
     * playback. setPlayBackProgress uses it to choose between a library index seek and a segment
     * restart, and stopPlayBack resets it.
     */
    public int audioCount = 0;
    /**
     * The user's audio switch. AudioPlayerThread denoises and plays a frame only while this is
     * true. When it is false the frame is still read from audioBuffer2 and then discarded.
     */
    public boolean audioOn = true;
    public final AudioDataCache audioDataCache = new AudioDataCache();
    public int audioCacheLevel = 0;
    public boolean playing = false;
    public boolean bIsStopping = false;
    /**
     * 12 after playAudio, 10 after pauseAudio and 11 at construction. AudioPlayerThread plays a
     * frame only while this is 12, so nothing is audible until playAudio has been called once.
     */
    public int audioCommand = 11;
    public boolean bIsMicRecording = false;
    public AudioPlayerThread audioPlayerThread = null;
    public MicrophoneRecorder microphoneRecorder = null;
    /**
     * True while talk-back is active, from startSpeak until stopSpeak. While it is true,
     * jniCallSetAudioData drops incoming PCM if aecEnable is false, sendSpeakVideoData forwards
     * video, and the echo-cancellation branches in the player and recorders run.
     */
    public boolean audioDisabled = false;

    /**
     * -1 means no window is bound; stopPlay restores that value. Most device commands below accept
     * only 0 to 3, and renderYUVData and screenShot use it to pick per-window buffers.
     */
    public int playWindowIndex = -1;

    public ITimeTextCallback timeTextCallback = null;
    public IPlaybackCallback playbackCallback = null;

    /**
     * Daylight-saving shift in hours, parsed from the device's DST property by
     * jniCallIotPropertiesResponse. Live and segment starts reset it to -1. Only values above 0
     * shift the OSD time, so -1 and 0 both leave the time unshifted.
     */
    public volatile int dstOffset = -1;

    /**
     * Set to false whenever a new offset is parsed and to true by the first frame rendered with a
     * positive offset.
     */
    public volatile boolean dstApplied = false;
    public IPlayFailCallback playFailCallback = null;
    public VideoDecoder videoDecoder = null;

    /**
     * Starts from VideoDecoder's static defaults. jniCallUpdateRenderData clears both flags after
     * repeated decoder failures, and setHWDecodeStatus sets them explicitly.
     */
    public boolean h264HwDecode = VideoDecoder.sH264HWDecodeEnable;

    public boolean h265HwDecode = VideoDecoder.sH265HWDecodeEnable;
    public VideoPlayParams playParams = null;
    /**
     * Set only through setIsResume. While it is true, releaseDecoderAndBuffer keeps the decoder
     * and its frame buffer instead of releasing them.
     */
    public boolean bIsDecoding = false;
    public ByteBuffer frameBuffer2 = null;
    public byte[] frameBuffer = null;
    public ByteBuffer rgbBuffer = null;
    public ByteBuffer frameBuffer1 = null;
    public ByteBuffer ffplayFrameBuff = null;
    public boolean bIsSurfaceReady = false;
    public boolean useAudioProcess = false;
    public boolean aecEnable = false;
    public final Object lock = new Object();
    public int mState = 0;
    public boolean bIsRunning = false;
    public final int defaultAudioFrequency = GlobalConfiguration.sDefaultAudioFrequency;
    public int audioFrequency = defaultAudioFrequency;
    public int audioSampleCount = 0;
    public int audioPacketCount = 0;

    /**
     * Decoded PCM written by jniCallSetAudioData and drained by AudioPlayerThread. Its 409600
     * bytes hold about 12.8 s of 16 kHz 16-bit mono, which arrives at 32000 bytes per second, or
     * 25.6 s at 8 kHz.
     */
    public final RingBuffer audioBuffer2 = new RingBuffer(1024 * 400);

    /**
     * Regroups 10 ms microphone frames into the 1010-byte packets sent to the device. At 16 kHz
     * each read adds 320 bytes, so the fourth read brings it to 1280 bytes, one packet is taken
     * and 270 bytes stay behind for the next one.
     */
    public final RingBuffer mediumFrameCache = new RingBuffer(1024 * 50);

    /**
     * Holds copies of the frames AudioPlayerThread wrote out, used as the echo reference that the
     * recorders take one frame at a time. changeAecType and clearAudioCache empty it, which keeps
     * old reference frames from being paired with new microphone input.
     */
    public final RingBuffer echoBuffer = new RingBuffer(1024 * 100);

    /**
     * Used only to stamp audioTag when startSpeak succeeds.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-HH:mm:ss", Locale.getDefault());

    /**
     * Playback rate for segment playback. StartPlayBackSegment and ContinueNextSegment set it,
     * stopPlayBack resets it to 1, and setPlayBackProgress reuses it on restart.
     */
    public float fPlaySpeed = 1.0f;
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
     * Sample rate given to AudioProcess.init by the first constructor; it is fixed at the
     * configured default.
     */
    public final int audioSampleRate = defaultAudioFrequency;

    public final int audioChannels = 1;
    public final int audioTimeoutMs = 5000;
    public Boolean bAudioPaused = Boolean.FALSE;
    public IGetPanoListener getPanoListener = null;
    public IMediaInfoListener mediaInfoListener = null;
    public Context context;
    /**
     * Final, so every constructor must assign it. startSpeak, stopSpeak, changeAecType and the
     * recording methods use it for mode, speaker and focus changes.
     */
    public final AudioManager audioManager;
    public AudioProcess audioProcess;

    /**
     * Builds an AudioProcess only when useAudioProcess is true. In that case AudioPlayerThread
     * writes PCM to it instead of an AudioTrack, and MicrophoneRecorder never creates an
     * AudioRecord. The arguments 1 and 5000 have the same values as audioChannels and
     * audioTimeoutMs.
     */
    public HSMediaPlayer(Context context, boolean useAudioProcess) {
        this.context = context;
        this.useAudioProcess = useAudioProcess;
        if (useAudioProcess) {
            audioProcess = new AudioProcess();
            audioProcess.init(audioSampleRate, 1, 0, context, 5000);
        }
        audioManager = (AudioManager) context.getSystemService("audio");
    }

    /**
     * Publishes a PreviewCascadeInfo under event id 1001 on the default ObserverHelper, unless the
     * second argument is 0. startPlayEX2 passes the elapsed-realtime start time in that position
     * and, as chn, 0 for the MQ route or 1 for any other route. Runtime exceptions raised during
     * the post are logged and not rethrown, so starting playback continues.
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

    /**
     * Stores the reported camera type in mCamType before forwarding. Later renders and screenshots
     * use the device's value even when no ability callback is registered; a null ability leaves
     * the field unchanged.
     */
    private void jniCallDeviceAbility(int playWnd, int did, IoTDevAbility devAbility) {
        LogUtils.d("HSMediaPlayer", "jniCallDeviceAbility() called with: playWnd = [" + playWnd + "], did = [" + did + "], devAbility = [" + devAbility + "]");
        if (devAbility != null) {
            mCamType = devAbility.getCamType();
        }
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

    /**
     * Forwards the code to responseCallback; when none is set the code is dropped.
     */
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

    /**
     * Reads the DST property out of the JSON response before forwarding it. The outer result code
     * and the DST entry's own code must both be 1000 for the offset to be used.
     */
    private void jniCallIotPropertiesResponse(int playWnd, int did, String response) {
        LogUtils.d("HSMediaPlayer", "jniCallIotPropertiesResponse: playWnd=" + playWnd + ", did=" + did + ", response=" + response);
        try {
            GetConfigResultJsonParse getConfigResultJsonParse = new Gson().fromJson(response, GetConfigResultJsonParse.class);
            if (getConfigResultJsonParse != null && getConfigResultJsonParse.getResult() != null
                    && getConfigResultJsonParse.getResult().getCode() == 1000
                    && getConfigResultJsonParse.getData() != null && getConfigResultJsonParse.getData().getDplist_result() != null) {
                // 只处理第一个夏令时属性
                for (GetConfigResultJsonParse.Data.PObject pObject : getConfigResultJsonParse.getData().getDplist_result()) {
                    if (pObject.getDpid() == Protocol.DPID_DST) {
                        if (pObject.getCode() == 1000) {
                            // Clamps the parsed value at 0 from below, so a value of 1 gives a
                            // one-hour OSD shift while -2 becomes 0, which turns the shift off.
                            // dstApplied is cleared so the next frame counts as the first one
                            // rendered with the new offset.
                            this.dstOffset = Math.max(DeviceConfigSetting.getIntValue(pObject.getValue()), 0);
                            this.dstApplied = false;
                        }
                        // Stops at the first DST entry even when its code is not 1000. A failed
                        // first entry therefore leaves the previous offset in place.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // A parse failure is only logged. The callback below still receives the raw response.
            LogUtils.e("HSMediaPlayer", "updateDstOsdSuffix: parse response fail! e=" + e);
        }
        DeviceStatusCallback callback = deviceStatusCallback;
        if (callback != null) {
            callback.onRecvPropertiesResponse(playWnd, did, response);
        }
    }

    /**
     * True only when preview reporting is switched on globally and a trace callback is registered.
     * jniCallPreviewTrace checks it before it builds any event.
     */
    private boolean jniCallIsPreviewReportEnabled() {
        return GlobalConfiguration.sIsOpenPreviewReport && previewTraceCallback != null;
    }

    /**
     * Stores the new session id and key and copies them into loginHandle, so later setDeviceInfo
     * calls and signalling keep using the exchanged values. After that it notifies
     * keyExchangeResCallback.
     */
    private void jniCallKeyExchangeRes(int playWnd, int did, int sid, byte[] sKey, int exp) {
        LogUtils.d("HSMediaPlayer", "jniCallKeyExchangeRes() called with: playWnd = [" + playWnd + "], did = [" + did + "], sid = [" + sid + "], sKey = [" + sKey + "], exp = [" + exp + "]");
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

    /**
     * Drops the stored key-exchange HTTPS result for reqId before the callback runs, so the
     * callback sees that request as already cleared.
     */
    private void jniCallMqErrorStartP2p(int playWnd, int playType, int reqId) {
        LogUtils.d("HSMediaPlayer", "jniCallMqErrorStartP2p() called with: playWnd = [" + playWnd + "], playType = [" + playType + "]");
        KeyExchangeHelper.removeKeyExchangeHttpsResult(reqId);
        MqErrorStartP2pCallback callback = mqErrorStartP2pCallback;
        if (callback != null) {
            callback.onMqErrorStartP2p(playWnd, playType, reqId);
        }
    }

    private void jniCallMqRefreshKeyExchange(int playWnd, int did, int playType) {
        LogUtils.d("HSMediaPlayer", "jniCallMqRefreshKeyExchange() called with: playWnd = [" + playWnd + "], did = [" + did + "], playType = [" + playType + "]");
        // Bumps the live or playback generation counter. Pending retries in refreshSessionHandle
        // or jniCallOnChannelStatusChange for the same play type then see a different value and
        // stop. For play types other than 1 and 2 this returns 0 and changes nothing.
        int chn = nextChannelCount(playType, true);
        Runnable action = () -> HSMediaLibrary.refreshMqKeyExchangeInfo(playWnd, playType, uuid, pKeyByte, sKeyByte);
        String tag = playType == 1 ? "live" : "playback";
        // The anonymous Runnable is run directly and not posted, so the log line and the MQ
        // key-exchange refresh both happen on the calling thread before this method returns.
        new Runnable() {
            @Override
            public void run() {
                LogUtils.d("HSMediaPlayer", "[" + tag + "] playWnd=" + playWnd + ", chn=" + chn + ", did=" + did + ", playType=" + playType);
                action.run();
            }
        }.run();
    }

    /**
     * Reports a failure only when the playing flag is set and the failing window is this player's
     * nWindowIndex. Failures for other windows are ignored.
     */
    private void jniCallPreviewPlayFail(int playWnd) {
        LogUtils.d("HSMediaPlayer", "jniCallPreviewPlayFail() called with: playWnd = [" + playWnd + "]");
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
        // Returns before creating any event object when reporting is off. A transport failure gets
        // the fixed category native_transport, and a success gets null.
        if (!jniCallIsPreviewReportEnabled()) {
            return;
        }
        PreviewTraceEvent event = PreviewTraceEvent.createTcp(domain, ip, port, deviceId, requestTime, responseTime,
                        responseStatus, success, detailCode, streamPort,
                        success ? null : "native_transport", errorDetail)
                .withRequestParams(requestParams);
        // Copies the volatile field into a local, because removeAllListener can set it to null
        // between the check and the call. Runtime exceptions from the callback are logged so the
        // reporting path cannot break the caller.
        PreviewTraceCallback callback = this.previewTraceCallback;
        if (GlobalConfiguration.sIsOpenPreviewReport && callback != null && event != null) {
            try {
                callback.onPreviewTrace(event);
            } catch (RuntimeException e) {
                LogUtils.e("HSMediaPlayer", "reportPreviewTrace: " + e.toString());
            }
        }
    }

    /**
     * Continues at normal speed, 1.0.
     */
    public boolean ContinueNextSegment(int playType, LoginHandle loginParams, RecSegment recSegment) {
        return ContinueNextSegment(playType, loginParams, recSegment, 1.0f);
    }

    /**
     * Returns false without a library call when no window is bound. Like the other start and stop
     * methods, it treats a return value of 1 as success.
     */
    public boolean FinishPlayback() {
        return playWindowIndex >= 0 && HSMediaLibrary.stopPlayback(this) == 1;
    }

    public void GetHandler(Handler handler) {
        this.messageHandler = handler;
    }

    /**
     * Seeks within a segment by building an HSRecFileInfo with source 6, the same value that
     * segment playback uses on new-platform devices, plus the target date, time, lTime and speed.
     * Returns false when the segment or time is null.
     */
    public boolean Seek2TimeSegment(int playType, LoginHandle loginParams, RecSegment recSegment, NVTime time, boolean isSeek, float speed) {
        if (recSegment != null && time != null) {
            if (recordVideoInfo == null) {
                recordVideoInfo = new RecordVideoInfo();
            }
            recordVideoInfo.setRecSegment(recSegment);
            RecordVideoInfo videoInfo = recordVideoInfo;
            videoInfo.nFileSource = 6;
            HSRecFileInfo recFileInfo = HSRecFileInfo.createFrom(videoInfo);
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
            // If createFrom returned null, the seek is still requested with a null info. The audio
            // queue is cleared afterwards so PCM buffered before the seek position is not played
            // after it.
            boolean seek2TimeSegment = HSMediaLibrary.seek2TimeSegment(playType, recFileInfo);
            clearAudioCache();
            return seek2TimeSegment;
        }
        return false;
    }

    /**
     * Like the other device commands here, this sends only for windows 0 to 3 and returns false
     * for any other index, including -1.
     */
    public boolean SendTouchAlarmAction(boolean enable, int type, boolean isLight) {
        int index = this.playWindowIndex;
        if (index >= 0 && index <= 3) {
            return HSMediaLibrary.setTouchAlarmParam(this, enable, type, isLight);
        }
        return false;
    }

    public boolean SendZoomAction(int action, int step) {
        LogUtils.d("HSMediaPlayer", "SendZoomAction() called with: action = [" + action + "], step = [" + step + "], index=" + this.playWindowIndex);
        int index = this.playWindowIndex;
        if (index >= 0 && index <= 3) {
            return HSMediaLibrary.setZoomParam(this, action, step, false, false);
        }
        return false;
    }

    /**
     * Hands the bytes to audioDataCache. The cache is always created, so the null check never
     * skips the call.
     */
    public void SetAudioDataEx(int iDataType, int iLength, byte[] pData) {
        AudioDataCache cache = this.audioDataCache;
        if (cache != null) {
            cache.PutDataEx(pData, iLength, 0, iDataType);
        }
    }

    /**
     * Short form that uses sound source 0 and isSingleSoundSource false.
     */
    public boolean StartCloudPlayBack(int nWnd, int nDeviceID, int nChannel, String strDomain, String strToken, String strUrl, int nPlayType,
                                      RecordFileInfo recFileInfo, boolean isAudioEnable, LoginHandle loginParams) {
        return StartCloudPlayBack(nWnd, nDeviceID, nChannel, strDomain, strToken, strUrl, nPlayType, recFileInfo, isAudioEnable, loginParams, 0, false);
    }

    public boolean bIsPlaying = false;
    public boolean bIsRendering = false;
    public boolean bIsReverse = false;
    public boolean bIsHWDecode = false;
    public boolean bAAudioDisabled;
    public final Object previewLogLock = new Object();
    /** Delay before a signalling or publish retry. */
    private static final long RETRY_DELAY_MS = 100;
    /**
     * Created lazily by runAfterDelay and shared by every instance, so all delayed retries run one
     * after another on a single thread.
     */
    private static Handler sRetryHandler = null;
    public int playMode;
    public boolean bThermalDisplay;
    public boolean bIsMicrophoneMuted;
    public boolean bIsPlayback;
    public Boolean bClearSurfaceEnabled;

    /**
     * Older file-based playback. It resets the DST state, stops any stream started through this
     * method, copies the file fields into recordVideoInfo and starts playback with file source 1.
     * Only a successful start gets a fresh AudioPlayerThread.
     */
    @Deprecated
    public boolean StartPlayBack(int windowIndex, LoginHandle handle, RecordFileInfo info, boolean audioEnable, int p2pIndex)
    {
        boolean result = false;
        if (handle != null && info != null) {
            dstOffset = -1;
            dstApplied = false;
            audioCount = 0;
            // Checks bIsPlaying, the flag this method sets, rather than isPlaying, which the
            // segment and live starts set.
            if (bIsPlaying) {
                stopPlayBack();
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException ignored) {
                }
            }
            // Auto-link disabled forces the p2p index to 0 whatever the caller passed.
            int p2pIdx = !GlobalConfiguration.sIsOpenAutoLink ? 0 : p2pIndex;
            this.audioOn = audioEnable;
            isAudioEnable = audioEnable;
            this.playWindowIndex = windowIndex;
            nWindowIndex = windowIndex;
            nP2pIdx = p2pIdx;
            loginHandle = handle;
            mCamType = handle.getCamType();
            if (recordVideoInfo == null) {
                recordVideoInfo = new RecordVideoInfo();
            }
            recordVideoInfo.setnFileID(info.getnFileID());
            recordVideoInfo.setnFileSize(info.getnFileSize());
            recordVideoInfo.setStrFileName(info.getStrFileName());
            recordVideoInfo.setuFileTimeLen(info.getuFileTimeLen());
            recordVideoInfo.setuStartHour(info.getuStartHour());
            recordVideoInfo.setuStartMin(info.getuStartMin());
            recordVideoInfo.setuStartSec(info.getuStartSec());
            recordVideoInfo.setuEndHour(info.getuEndHour());
            recordVideoInfo.setuEndMin(info.getuEndMin());
            recordVideoInfo.setuEndSec(info.getuEndSec());
            recordVideoInfo.setnFileState(info.getnFileState());
            recordVideoInfo.setnFileDownloadProgress(info.getnFileDownloadProgress());
            bIsPlaying = true;
            bIsPlayback = true;
            mPanoX = handle.getPanoX();
            mPanoY = handle.getPanoY();
            mPanoRad = handle.getPanoRad();
            setDeviceInfo(handle);
            playParams = new VideoPlayParams(windowIndex, handle, info, audioEnable);
            playbackTag = "";
            // With a negative window no playback is requested and the method returns false after
            // replacing the audio thread.
            if (this.playWindowIndex >= 0) {
                strMRServer = Functions.getSaveMRServerForID(handle.getnDeviceID());
                nMRPort = Functions.getSaveMRPortForID(handle.getnDeviceID());
                // The playback server and port come from the values saved for this device id.
                LogUtils.w("Test_4", "StartPlayBackSegment AAA " + strMRServer + ":" + nMRPort);
                RecordVideoInfo fileInfo = recordVideoInfo;
                fileInfo.nFileSource = 1;
                int startPlayback = HSMediaLibrary.startPlayback(this, HSRecFileInfo.createFrom(fileInfo));
                if (startPlayback == 1) {
                    result = true;
                }
                LogUtils.d("HSMediaPlayer", IntStringConcat.concatIntString(startPlayback, "StartPlayBack: res = "));
            }
            // The audio thread is swapped while holding lock. Its AudioTrack is created unless
            // bAAudioDisabled is set, and it runs at defaultAudioFrequency.
            synchronized (lock) {
                AudioPlayerThread playerThread = this.audioPlayerThread;
                if (playerThread != null) {
                    playerThread.setStat(-1);
                    this.audioPlayerThread = null;
                }
                if (result) {
                    try {
                        (this.audioPlayerThread = new AudioPlayerThread(!bAAudioDisabled, defaultAudioFrequency)).setStat(1);
                        this.audioPlayerThread.start();
                    } catch (Exception ignored) {
                    }
                }
                return result;
            }
        }
        return false;
    }

    public boolean StartPlayBackSegment(int windowIndex, LoginHandle handle, RecSegment segment, NVTime startTime, boolean audioEnable, int p2pIndex)
    {
        return StartPlayBackSegment(windowIndex, handle, segment, startTime, audioEnable, 0, false, p2pIndex);
    }

    /**
     * Stops cloud playback and resets the camera-mode and splice fields. bIsPlaying and
     * bIsRendering are cleared even when no window is bound. The audio thread is stopped and the
     * surface cleared whatever the stop result.
     */
    public boolean StopCloudPlayBack()
    {
        boolean result = false;
        nCameraMode = 0;
        bDevSpliceDoulChannel = true;
        audioCount = 0;
        bIsPlaying = false;
        bIsRendering = false;
        if (playWindowIndex >= 0) {
            if (HSMediaLibrary.stopPlayback(this) == 1) {
                result = true;
            }
            // releaseDecoderAndBuffer keeps the decoder while a decode is in progress, so it can outlive
            // this call.
            releaseDecoderAndBuffer();
        }
        synchronized (lock) {
            AudioPlayerThread playerThread = this.audioPlayerThread;
            if (playerThread != null) {
                playerThread.setStat(-1);
                this.audioPlayerThread = null;
            }
        }
        GLFisheyeView view = this.fisheyeView;
        if (view != null) {
            view.clearsurface();
        }
        return result;
    }

    public void UpdatePreviewErrorInfo(int playWnd, int connectIndex, int errorCode)
    {
        // Writes the error code into the newest preview-process entry. Nothing is written when no
        // entry exists.
        LogUtils.i("HSMediaPlayer", StringIntJoiner.joinStringsAndInts("UpdatePreviewErrorInfo: ", " ", " ", playWnd, connectIndex).append(errorCode).toString());
        synchronized (previewLogLock) {
            if (previewLogInfo != null && previewLogInfo.getLastPreviewProcessInfo() != null) {
                // UpdatePreviewIpInfo adds entries only while the list holds at most 10, so the
                // list grows to 11 entries. Updates here go to the last entry and stop once the
                // list holds more than 11.
                if (previewLogInfo.getPreviewProcessInfoList().size() > 11) {
                    return;
                }
                previewLogInfo.getLastPreviewProcessInfo().setErrorCode(errorCode);
            }
            return;
        }
    }

    /**
     * Appends one entry per connection attempt with its IP and port. Sizes 0 to 10 still accept a
     * new entry, so the eleventh attempt is the last one recorded.
     */
    public void UpdatePreviewIpInfo(int playWnd, int connectIndex, String ip, int port)
    {
        LogUtils.i("HSMediaPlayer",
                StringIntJoiner.joinStringsAndInts("UpdatePreviewIpInfo: ", " ", " ", playWnd, connectIndex).append(ip).append(" ").append(port).toString());
        synchronized (previewLogLock) {
            if (previewLogInfo != null) {
                if (previewLogInfo.getPreviewProcessInfoList().size() > 10) {
                    return;
                }
                PreviewLogInfo.PreviewProcessInfo info = new PreviewLogInfo.PreviewProcessInfo();
                info.setIp(ip);
                info.setPort(port);
                previewLogInfo.getPreviewProcessInfoList().add(info);
            }
            return;
        }
    }

    public void UpdatePreviewIsJpeg(int nPlayWnd, int isJpeg)
    {
        LogUtils.i("HSMediaPlayertest_dev_20200811", StringIntPairConcat.concatIntPair("UpdatePreviewIsJpeg: nPlayWnd = ", nPlayWnd, ",isJpeg = ", isJpeg));
        UpdateIsJpegListener listener = this.isJpegListener;
        if (listener != null) {
            listener.onUpdateIsJpeg(nPlayWnd, isJpeg);
        }
    }

    /**
     * serverIndex 1 fills the first set of command, code and value fields of the newest entry.
     * serverIndex 2 fills the second set, and any other index changes nothing.
     */
    public void UpdatePreviewServerInfo(int playWnd, int connectIndex, int serverIndex, int cmd, int serverCode, int serverValue)
    {
        LogUtils.i("HSMediaPlayer",
                IntStringIntStringAppender.appendIntStringIntString(serverIndex, cmd, " ", " ", StringIntJoiner.joinStringsAndInts("UpdatePreviewServerInfo: ", " ", " ", playWnd, connectIndex)).append(serverCode).append(" ")
                .append(serverValue).toString());
        synchronized (previewLogLock) {
            if (previewLogInfo != null && previewLogInfo.getLastPreviewProcessInfo() != null) {
                if (previewLogInfo.getPreviewProcessInfoList().size() > 11) {
                    return;
                }
                if (serverIndex == 1) {
                    previewLogInfo.getLastPreviewProcessInfo().setCmd(cmd);
                    previewLogInfo.getLastPreviewProcessInfo().setServerCode(serverCode);
                    previewLogInfo.getLastPreviewProcessInfo().setServerValue(serverValue);
                } else if (serverIndex == 2) {
                    previewLogInfo.getLastPreviewProcessInfo().setCmd2(cmd);
                    previewLogInfo.getLastPreviewProcessInfo().setServerCode2(serverCode);
                    previewLogInfo.getLastPreviewProcessInfo().setServerValue2(serverValue);
                }
            }
            return;
        }
    }

    // Records the moment the first frame was drawn
    public final void previewSuccess()
    {
        LogUtils.i("HSMediaPlayer", "previewSuccess: " + System.currentTimeMillis());
        synchronized (previewLogLock) {
            if (previewLogInfo != null) {
                // getPreviewConditionsInfo uses drawingTime to compute the draw duration.
                // jniCallPassMessage calls this for every message type other than 1, 2 and 272, so
                // each such message moves the time forward.
                previewLogInfo.setDrawingTime(System.currentTimeMillis());
                previewLogInfo.setDrew(true);
            }
            return;
        }
    }

    /**
     * Returns -274 when no handle is given. Otherwise it sends a PTZX point with action 104 and
     * passes the handle's device id in the last argument.
     */
    public int callPTZCalibrate(LoginHandle handle, int x, int y)
    {
        if (handle == null) {
            return -274;
        }
        return PTZXController.setPTZXPoint(handle, x, y, 104, handle.getnDeviceID());
    }

    /**
     * Sends the point through HSMediaLibrary with action 103, only for windows 0 to 3.
     */
    public boolean callPTZXLocation(int x, int y)
    {
        int windowIndex = this.playWindowIndex;
        if (windowIndex >= 0 && windowIndex <= 3) {
            return HSMediaLibrary.setPTZXParam(this, x, 103, y);
        }
        return false;
    }

    /**
     * Switches the echo-cancellation mode for all players, because aecType is static. It returns
     * at once when the type is unchanged, and with no recorder only the stored type changes.
     */
    public void changeAecType(int type)
    {
        if (type == aecType) {
            return;
        }
        LogUtils.d("HSMediaPlayer", IntStringConcat.concatIntString(type, "changeAecType: type="));
        aecType = type;
        int webrtcType = 4;
        boolean keepSpeed = true;
        int audioMode;
        // Maps the type to an audio mode and a canceller type. Types 2 and 3 give mode 0 and
        // canceller 0. Types 1, 4 and 5 give mode 3, the value of
        // AudioManager.MODE_IN_COMMUNICATION. For those, type 1 gives canceller 0, type 4 gives 2
        // and type 5 keeps 4.
        if (type != 1 && type != 4 && type != 5) {
            webrtcType = 0;
            audioMode = 0;
        } else {
            audioMode = 3;
            if (type == 4) {
                webrtcType = 2;
            } else if (type != 5) {
                webrtcType = 0;
            }
        }
        // When the mode differs from the current AudioManager mode, the recorder is rebuilt
        // because MicrophoneRecorder picks its capture source from the mode at construction.
        // Otherwise only the canceller type is swapped in place.
        if (microphoneRecorder != null) {
            if (audioMode != audioManager.getMode()) {
                // Audio mode changed: rebuild the recorder and the player thread
                audioManager.setMode(audioMode);
                microphoneRecorder.StopRecord();
                microphoneRecorder.release();
                (microphoneRecorder = new MicrophoneRecorder(audioFrequency)).init();
                microphoneRecorder.start();
                microphoneRecorder.StartRecord();
                AudioPlayerThread playerThread = this.audioPlayerThread;
                if (playerThread != null) {
                    boolean needSpeed = playerThread.isNeedSpeed();
                    this.audioPlayerThread.setStat(-1);
                    (this.audioPlayerThread = new AudioPlayerThread(!bAAudioDisabled, audioFrequency)).setStat(1);
                    // keepSpeed is always true here, so the new player thread keeps speed control
                    // when the old one had it or when aecEnable is set.
                    this.audioPlayerThread.setNeedSpeed(!needSpeed && !aecEnable ? false : keepSpeed);
                    this.audioPlayerThread.start();
                }
            } else if (microphoneRecorder.getWebrtcType() != webrtcType) {
                microphoneRecorder.changeAecType(webrtcType);
            }
            // Empties echoBuffer by hand while holding its monitor, so reference frames from the
            // previous canceller setup are never fed to the new one.
            RingBuffer buffer = echoBuffer;
            synchronized (buffer) {
                buffer.writePos = 0;
                buffer.readPos = 0;
                Arrays.fill(buffer.buffer, (byte) 0);
                buffer.free = buffer.capacity;
            }
        }
    }

    /**
     * Switches the playback video spec at playTimestamp. Both the queued PCM and the AudioTrack's
     * own buffer are flushed, so audio from before the switch does not play over the new stream.
     */
    public boolean changePlaybackVsSpec(int vsSpec, long playTimestamp)
    {
        LogUtils.d("HSMediaPlayer",
                "changePlaybackVsSpec() called with: vsSpec = [" + vsSpec + "], playTimestamp = [" + playTimestamp + "]");
        boolean changePlaybackVsSpec = HSMediaLibrary.changePlaybackVsSpec(playWindowIndex, vsSpec, playTimestamp);
        clearAudioCache();
        AudioPlayerThread playerThread = this.audioPlayerThread;
        if (playerThread != null) {
            playerThread.flush();
        }
        return changePlaybackVsSpec;
    }

    public boolean changeStream(int nStreamType)
    {
        LogUtils.d("HSMediaPlayer", "changeStream() called with: stream = [" + nStreamType + "]");
        VideoPlayParams params = this.playParams;
        // Keeps playParams in step, so restartPlayVideo resumes with the new stream type. The
        // switch itself passes 255 for the video channel.
        if (params != null && params.nStreamType != nStreamType) {
            params.nStreamType = nStreamType;
        }
        return HSMediaLibrary.changeStream(playWindowIndex, nStreamType, 255);
    }

    public boolean changeVsChn(int vsChn)
    {
        return HSMediaLibrary.changeVsChn(playWindowIndex, vsChn);
    }

    /**
     * Empties every audio queue. audioBuffer2 is reset field by field and zero-filled while
     * holding its own monitor, the same one AudioPlayerThread holds when it reads the fill level.
     * The other two ring buffers use clear().
     */
    public void clearAudioCache()
    {
        AudioDataCache cache = this.audioDataCache;
        if (cache != null) {
            cache.clearCache();
        }
        RingBuffer buffer = audioBuffer2;
        synchronized (buffer) {
            buffer.writePos = 0;
            buffer.readPos = 0;
            Arrays.fill(buffer.buffer, (byte) 0);
            buffer.free = buffer.capacity;
        }
        mediumFrameCache.clear();
        echoBuffer.clear();
    }

    public void clearsurface()
    {
        // Clears the picture only when bClearSurfaceEnabled is set and a view is attached.
        if (bClearSurfaceEnabled && fisheyeView != null) {
            LogUtils.w("HSMediaPlayer", "ClearFace in: " + bClearSurfaceEnabled);
            fisheyeView.clearsurface();
        }
    }

    /**
     * Hands the next cloud file's bytes and timestamp straight to HSMediaLibrary for the current
     * window.
     */
    public boolean continuePlayNextUCloudRec(int fileIndex, long timestamp, byte[] fileData)
    {
        return HSMediaLibrary.continuePlayNextUCloudRecFile(playWindowIndex, fileIndex, timestamp, fileData);
    }

    /**
     * Continues with the next file of a segment using file source 2. recordVideoInfo must already
     * exist, because this method does not create it. Returns false for a null segment.
     */
    public boolean continueReadNextFile(int windowIndex, LoginHandle handle, RecSegment segment)
    {
        LogUtils.i("HSMediaPlayer", "continueReadNextFile: ");
        if (segment == null) {
            return false;
        }
        Object[] logArgs = new Object[1];
        short startYear = segment.getNvtStartTime().getuYear();
        short startMonth = segment.getNvtStartTime().getuMonth();
        short startDay = segment.getNvtStartTime().getuDay();
        short startHour = segment.getNvtStartTime().getuHour();
        short startMin = segment.getNvtStartTime().getuMin();
        short startSec = segment.getNvtStartTime().getuSec();
        logArgs[0] = IntStringConcat.concatIntString(startYear, "continueReadNextFile: startYear = ");
        LogUtils.i("HSMediaPlayer", logArgs);
        LogUtils.i("HSMediaPlayer", "continueReadNextFile: startMonth = " + (int) startMonth);
        LogUtils.i("HSMediaPlayer", "continueReadNextFile: startDay = " + (int) startDay);
        LogUtils.i("HSMediaPlayer", "continueReadNextFile: startHour = " + (int) startHour);
        LogUtils.i("HSMediaPlayer", "continueReadNextFile: startMin = " + (int) startMin);
        LogUtils.i("HSMediaPlayer", "continueReadNextFile: startSec = " + (int) startSec);
        LogUtils.i("HSMediaPlayer", "continueReadNextFile: segmentID = " + segment.getnSegmentID());
        RecordVideoInfo info = recordVideoInfo;
        info.nFileSource = 2;
        info.setRecSegment(segment);
        return HSMediaLibrary.continueReadNextFile(this, HSRecFileInfo.createFrom(recordVideoInfo));
    }

    /**
     * Toggles denoising. The old denoiser is always released. A new one is built only when the
     * global flag was off, and then the flag is inverted, so each call switches between on with a
     * fresh denoiser and off with none.
     */
    public void controlDenoise()
    {
        SpeexDenoise current = this.denoiser;
        if (current != null) {
            current.release();
            this.denoiser = null;
        }
        if (!GlobalConfiguration.sIsEnableDenoise) {
            SpeexDenoise denoise = this.denoiser = new SpeexDenoise();
            int frequency = audioFrequency;
            // The frame size covers 20 ms: 16000 Hz gives 16000 / 1000 * 20 = 320 samples and 8000
            // Hz gives 160.
            denoise.init(frequency / 1000 * 20, frequency);
            LogUtils.i("HSMediaPlayer", "controlDenoise: SpeexDenoise initialized with actual frequency=" + audioFrequency);
        }
        GlobalConfiguration.sIsEnableDenoise ^= true;
    }

    public final void releaseDecoderAndBuffer()
    {
        // frameBuffer is the array behind frameBuffer2, so both references are dropped together
        // and the next decoded frame allocates new ones.
        VideoDecoder decoder = this.videoDecoder;
        if (decoder != null && !bIsDecoding) {
            decoder.release();
            this.videoDecoder = null;
        }
        ByteBuffer byteBuffer = this.frameBuffer2;
        if (byteBuffer != null && !bIsDecoding) {
            frameBuffer = null;
            ((Buffer) byteBuffer).clear();
            this.frameBuffer2 = null;
        }
    }

    public void displayThermalDataOff()
    {
        bThermalDisplay = false;
    }

    public void displayThermalDataOn()
    {
        bThermalDisplay = true;
    }

    public void displayThermalDataSwitch()
    {
        // Asks HSMediaLibrary for the opposite of the current state. The local flag flips, and the
        // callback hears the new state, only when that request succeeds.
        if (HSMediaLibrary.setThermalEnable(this, !bThermalDisplay)) {
            boolean show = bThermalDisplay ^= true;
            IThermalPlayCallback callback = this.thermalPlayCallback;
            if (callback != null) {
                callback.onThrearlDateTemperatureShow(show);
            }
        }
    }

    public final void releaseDenoiser()
    {
        // Does nothing while denoising is globally off. It locks this, the same monitor that
        // initSpeexDenoise and AudioPlayerThread's denoise step use.
        if (!GlobalConfiguration.sIsEnableDenoise) {
            return;
        }
        synchronized (this) {
            SpeexDenoise current = this.denoiser;
            if (current != null) {
                current.release();
                this.denoiser = null;
                LogUtils.i("HSMediaPlayer", "SpeexDenoise Released");
            }
            return;
        }
    }

    public boolean enableAudio(boolean audioEnable)
    {
        LogUtils.d("HSMediaPlayer", "enableAudio: " + this.playWindowIndex + " " + audioEnable + " " + this.playParams);
        int windowIndex = this.playWindowIndex;
        // Accepts windows 0 to 3 only. It stores the choice in audioOn and playParams, so a
        // restart keeps it, before asking HSMediaLibrary to apply it.
        if (windowIndex >= 0 && windowIndex <= 3) {
            this.audioOn = audioEnable;
            VideoPlayParams params = this.playParams;
            if (params != null) {
                params.mIsAudioEnable = audioEnable;
            }
            return HSMediaLibrary.setAudioParam(this, audioEnable, true);
        }
        return false;
    }

    public int getAecType()
    {
        return aecType;
    }

    public int getAudioFrequency()
    {
        return audioFrequency;
    }

    public int getCamType()
    {
        return mCamType;
    }

    public boolean getDisplayThermalDateSwicth()
    {
        return bThermalDisplay;
    }

    public int getFixType()
    {
        return mFixType;
    }

    public GLFisheyeView getGLFisheyeView()
    {
        return fisheyeView;
    }

    public boolean getHWDecodeStatus()
    {
        return bIsHWDecode;
    }

    public int getMode()
    {
        return playMode;
    }

    public PreviewLogInfo getPreviewConditionsInfo()
    {
        String emptyText;
        PreviewLogInfo info;
        synchronized (previewLogLock) {
            PreviewLogInfo current = previewLogInfo;
            emptyText = null;
            if (current != null) {
                // The draw duration is drawingTime minus previewTime once a frame was drawn, and
                // the current time minus previewTime while waiting. A preview started at 1000 and
                // drawn at 2500 gives 1500; one still waiting at 4000 gives 3000. Returns null
                // when no preview record exists.
                if (previewLogInfo.isDrew()) {
                    previewLogInfo.setDrawDuration(previewLogInfo.getDrawingTime() - previewLogInfo.getPreviewTime());
                } else {
                    previewLogInfo.setDrawDuration(System.currentTimeMillis() - previewLogInfo.getPreviewTime());
                }
                // The returned object is previewLogInfo.clone(), taken while holding the lock.
                info = previewLogInfo.clone();
            } else {
                info = null;
            }
        }
        LogUtils.i("HSMediaPlayer",
                new StringBuilder("getPreviewConditionsInfo: ").append(info != null ? info.toString() : emptyText).toString());
        return info;
    }

    public ResponseCallback getResponseCallback()
    {
        return responseCallback;
    }

    public int getStream()
    {
        VideoPlayParams params = this.playParams;
        // Returns -1 when no play parameters are stored, for example after resetPlayer.
        if (params != null) {
            return params.nStreamType;
        }
        return -1;
    }

    public void hangupVideoCall()
    {
        int windowIndex = this.playWindowIndex;
        // Clears responseCallback before the hangup, so result codes that arrive for the dropped
        // call are not delivered.
        if (windowIndex >= 0 && windowIndex <= 3) {
            LogUtils.i("HSMediaPlayer", "hangupVideoCall: ");
            responseCallback = null;
            HSMediaLibrary.hangupVideoCall(this);
        }
    }

    /**
     * Rebuilds the denoiser for a new sample rate, only while denoising is enabled. For 16000 Hz
     * the frame size is 320 samples, for 8000 Hz it is 160. The method is synchronized, so it
     * excludes the player's denoise step and releaseDenoiser.
     */
    public synchronized void initSpeexDenoise(int sampleRate)
    {
        if (!GlobalConfiguration.sIsEnableDenoise) {
            return;
        }
        SpeexDenoise current = this.denoiser;
        if (current != null) {
            current.release();
        }
        SpeexDenoise denoise = this.denoiser = new SpeexDenoise();
        Object[] logArgs = new Object[1];
        int frameSize = sampleRate / 1000 * 20;
        denoise.init(frameSize, sampleRate);
        logArgs[0] = StringIntPairConcat.concatIntPair("SpeexDenoise Dynamically Initialized: frameSize=", frameSize, " rate=", sampleRate);
        LogUtils.i("HSMediaPlayer", logArgs);
    }

    public boolean isHeightStream()
    {
        VideoPlayParams params = this.playParams;
        // True only when the stored stream type is 1, the STREAM_TYPE_HD value.
        return params != null && params.nStreamType == 1;
    }

    public boolean isMicrophoneMuted()
    {
        return bIsMicrophoneMuted;
    }

    public boolean isPlaying()
    {
        // Live and segment starts set isPlaying; the deprecated StartPlayBack sets bIsPlaying.
        return isPlaying || bIsPlaying;
    }

    public boolean isRender()
    {
        // Both flags must be set: bIsPlaying by the deprecated StartPlayBack and bIsRendering by
        // external code.
        return bIsPlaying && bIsRendering;
    }

    public boolean isReverse()
    {
        return bIsReverse;
    }

    public void jniCallOnBatteryCapacityChange(int playWnd, int batteryCapacity, int powerState)
    {
        LogUtils.d("HSMediaPlayer",
                BuilderIntStringAppender.appendIntAndString(StringIntJoiner.joinStringsAndInts("jniCallOnBatteryCapacityChange() called with: playWnd = [", "], batteryCapacity = [",
                "], powerState = [", playWnd, batteryCapacity), powerState, "]"));
        IBatteryListener listener = this.batteryListener;
        if (listener != null) {
            listener.onBatteryCapacityChange(playWnd, batteryCapacity, powerState);
        }
    }

    public void jniCallOnCamZoomChange(int playWnd, int zoomVersion, int focusStepCount, int focusStepValue, int focusStepCurrent,
            int scaleStepCount, int scaleStepValue, int scaleStepCurrent, int zoomTypeCtrl, int numPrecision,
            int scaleExternNum, int[] scaleExternVal, int zoomSelfCheck)
    {
        LogUtils.d("HSMediaPlayer",
                IntStringIntStringAppender.appendIntStringIntString(zoomTypeCtrl, numPrecision, "], numPrecision = [", "], scaleExternNum = [",
                IntStringIntStringAppender.appendIntStringIntString(scaleStepValue, scaleStepCurrent, "], scaleStepCurrent = [", "], zoomTypeCtrl = [",
                IntStringIntStringAppender.appendIntStringIntString(focusStepCurrent, scaleStepCount, "], scaleStepCount = [", "], scaleStepValue = [",
                IntStringIntStringAppender.appendIntStringIntString(focusStepCount, focusStepValue, "], focusStepValue = [", "], focusStepCurrent = [",
                StringIntJoiner.joinStringsAndInts("jniCallOnCamZoomChange() called with: playWnd = [", "], zoomVersion = [", "], focusStepCount = [",
                playWnd, zoomVersion))))).append(scaleExternNum).append("], scaleExternVal = [").append(Arrays.toString(scaleExternVal))
                .append("], zoomSelfCheck = [").append(zoomSelfCheck).append("]").toString());
        ICamZoomListener listener = this.camZoomListener;
        if (listener != null) {
            listener.onCamZoomChange(playWnd, zoomVersion, focusStepCount, focusStepValue, focusStepCurrent, scaleStepCount,
                    scaleStepValue, scaleStepCurrent, zoomTypeCtrl, numPrecision, scaleExternNum, scaleExternVal, zoomSelfCheck);
        }
    }

    public int audioSize;

    public boolean bIsSpliceAudio = false;

    /**
     * Handles a channel state change by either reporting a failure or requesting fresh signalling
     * and then refreshing the stream's address, handle and token. State codes other than -1 to -5
     * are ignored.
     */
    public void jniCallOnChannelStatusChange(int playWnd, int deviceId, int streamType, int errCode, boolean isP2P) {
        LogUtils.d("HSMediaPlayer", "jniCallOnChannelStatusChange() called with: playWnd = [" + playWnd + "], did = [" + deviceId + "], playType = [" + streamType + "], state = [" + errCode + "], isP2P = [" + isP2P + "]");
        final int PLAY_TYPE_LIVE = 1;     // 直播类型
        final int PLAY_TYPE_PLAYBACK_EVENT = 2;     // 事件回放类型
        final int PLAY_TYPE_PLAYBACK_RECORD = 3;     // 录像回放类型
        // Taking a new generation number invalidates retries left over from earlier state changes
        // of the same play type. Each later check compares against the current counter without
        // bumping it.
        final int playTypeId = nextChannelCount(streamType, true);
        final long lastPlayTimeVis = lLastPlayTime;
        // signal type sent with the call-signal request for this play type
        final int callSignalType;
        // Signal type sent with the HTTPS call-signal request: 2 for live, 4 for event playback
        // and 0 for record playback or anything else.
        if (streamType == PLAY_TYPE_LIVE) {
            callSignalType = 2;
        } else if (streamType == PLAY_TYPE_PLAYBACK_EVENT) {
            callSignalType = 4;
        } else {
            callSignalType = 0;
        }
        switch (errCode) {
            case -5:
            case -3:
                // A P2P backup session cannot be refreshed here, so the failure callback fires at
                // once. Otherwise the session-expired callback lets the caller renew credentials.
                if (isP2P) {
                    LogUtils.e("HSMediaPlayer", "P2P backup session failed, notify upper layer immediately. state=" + errCode);
                    notifyPlayFail();
                } else if (playStatusCallback != null) {
                    playStatusCallback.onSessionExpired(playWnd, deviceId, streamType);
                }
                return;
            case -1:
            case -2:
            case -4:
                if (isP2P) {
                    LogUtils.e("HSMediaPlayer", "P2P backup channel failed, notify upper layer immediately. state=" + errCode);
                    notifyPlayFail();
                    return;
                }
                // LAN pass mode has no signalling server to ask, so the state change is dropped.
                if (loginHandle != null && loginHandle.isLanPassMode()) {
                    // 局域网登录方式 不请求
                    return;
                }
                // The counter is a one-element array so that the anonymous callbacks below can
                // increment it; Java lambdas and inner classes only capture effectively final
                // variables. One counter covers all retries of this state change.
                final int[] i = {0};
                final int modelFinal = loginHandle != null ? loginHandle.getPver() : 0;
                ICallSignalCallback callSignalCallback;
                // Devices with protocol version 5 or above are re-signalled through the MQ service
                // and older ones through HTTPS call-signal. isP2P is always false at this point
                // because P2P returned above.
                if (modelFinal >= 5 && !isP2P) {
                    String streamTypeStr = "";
                    if (streamType == PLAY_TYPE_LIVE) {
                        streamTypeStr = "live";
                    } else if (streamType == PLAY_TYPE_PLAYBACK_EVENT || streamType == PLAY_TYPE_PLAYBACK_RECORD) {
                        streamTypeStr = "playback";
                    }
                    final int streamTypeFin = streamType;
                    final String streamTypeStrFin = streamTypeStr;
                    IMqCallSignalCallback mqCallSignalCallback = new IMqCallSignalCallback() {
                        @Override
                        public void onCallMqSignal(int responseCode, MqSignalResult mqSignalResult) {
                            if (mqSignalResult != null) {
                                mqSignalResult.setType(streamTypeStrFin);
                            }
                            // 256 counts as success both for the HTTP response code and for the
                            // result inside the body. Only then are the new domain, relay address
                            // and handle pushed to HSMediaLibrary.
                            if (responseCode == 256 && mqSignalResult != null) {
                                if (mqSignalResult.getResult() == 256) {
                                    // The refresh is applied only while playing and only while no
                                    // newer state change or stop has moved this play type's
                                    // counter.
                                    if (isPlaying && playTypeId == nextChannelCount(streamTypeFin, false)) {
                                        HSMediaLibrary.refreshIpPortHandleToken(playWnd, streamTypeFin, mqSignalResult.getDomain(), mqSignalResult.getTrsip(), mqSignalResult.getTrsport(), mqSignalResult.getHandle(), mqSignalResult.getToken());

                                    }
                                } else if (mqSignalResult.getResult() == -277) {
//                                        收到错误码 不再发送
                                } else if (mqSignalResult.getResult() == 1007) {
//                                        收到错误码 不再发送
                                } else {
                                    // Any other result waits 100 ms and asks again with this same
                                    // callback object, so the shared counter keeps growing across
                                    // attempts.
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    if (isPlaying && playTypeId == nextChannelCount(streamTypeFin, false)) {
                                        // At most 20 retries are made. After that the method stops
                                        // quietly without calling the failure callback.
                                        if (i[0] < 20) {
                                            i[0] = i[0] + 1;
                                            if (loginHandle != null && !LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, deviceId, loginHandle.getDeviceIp(), this)) {
                                                LogUtils.e("HSMediaPlayer", "jniCallOnSataChange-doWhenFail: call signal fail!");
                                            }
                                        }
                                    }
                                }
                            } else {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                if (isPlaying && playTypeId == nextChannelCount(streamTypeFin, false)) {
                                    if (i[0] < 20) {
                                        i[0] = i[0] + 1;
                                        if (loginHandle != null && !LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, deviceId, loginHandle.getDeviceIp(), this)) {
                                            LogUtils.e("HSMediaPlayer", "jniCallOnSataChange-doWhenFail: call signal fail!");
                                        }
                                    }
                                }
                            }

                        }
                    };
                    // Initial MQ request. A false return means it could not be dispatched and is
                    // only logged; no retry is scheduled for that case.
                    if (loginHandle != null && !LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, deviceId, loginHandle.getDeviceIp(), mqCallSignalCallback)) {
                        LogUtils.e("HSMediaPlayer", "jniCallOnSataChange:mq call signal fail!");
                    }
                    return;

                } else {
                    // HTTPS variant with the same rules: success refreshes, -277 and 1007 stop,
                    // and anything else retries through doWhenFail up to 20 times with 100 ms
                    // pauses.
                    callSignalCallback = new ICallSignalCallback() {
                        @Override
                        public void onCallSignal(int responseCode, CallSignalHttpsResult callSignalResult) {
                            LogUtils.d("HSMediaPlayer", "onCallSignal() called with: result = [" + responseCode + "], callSignalResult = [" + callSignalResult + "]");
                            if (responseCode == 256 && callSignalResult != null) {
                                if (callSignalResult.getResult() == 256) {
                                    if (isPlaying && playTypeId == nextChannelCount(streamType, false)) {
                                        HSMediaLibrary.refreshIpPortHandleToken(playWnd, streamType, callSignalResult.getDomain(), callSignalResult.getTRSIP(), callSignalResult.getTRSPort(), callSignalResult.getChannelHandle(), callSignalResult.getChannelToken());
                                    }
                                } else if (callSignalResult.getResult() == -277) {
//                                        收到错误码 不再发送
                                } else if (callSignalResult.getResult() == 1007) {
//                                        收到错误码 不再发送
                                } else {
                                    doWhenFail();
                                }
                            } else {
                                doWhenFail();
                            }
                        }

                        public final void doWhenFail() {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (isPlaying && playTypeId == nextChannelCount(streamType, false)) {
                                if (i[0] < 20) {
                                    i[0] = i[0] + 1;
                                    if (loginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, deviceId, loginHandle.getModel(), (byte) callSignalType, this)) {
                                        LogUtils.e("HSMediaPlayer", "jniCallOnSataChange-doWhenFail: call signal fail!");
                                    }
                                }
                            }
                        }
                    };
                }
                // Dispatches the first HTTPS request. Later attempts reuse the callback, which
                // passes itself back in.
                if (loginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, deviceId, loginHandle.getModel(), (byte) callSignalType, callSignalCallback)) {
                    LogUtils.e("HSMediaPlayer", "jniCallOnSataChange: call signal fail!");
                }
                break;
        }
    }

    /**
     * Wraps the device's event-preview request with this player's p2p index and hands it to
     * EventManager.
     */
    public void jniCallOnEventPreviewReq(int chnNumber, int timeOff, boolean isDownLoaded, boolean isAll, boolean useAesKey, int msgType, String eventId, long lParam) {
        // chnNumber timeOff isDownLoaded isAll useAesKey msgType eventId lParam

        EventPreviewReq eventPreviewReq = new EventPreviewReq(
                chnNumber, timeOff, isDownLoaded, isAll, useAesKey, nP2pIdx, msgType, eventId, lParam
        );
        EventManager.getInstance().devPreviewReq(eventPreviewReq);
    }

    /**
     * Same wrapping for the device's event-preview response.
     */
    public void jniCallOnEventPreviewRes(int chnNumber, int timeOff, boolean isDownLoaded, boolean isAll, boolean useAesKey, int msgType, String eventId, long lParam) {
        // chnNumber timeOff isDownLoaded isAll useAesKey msgType eventId lParam

        EventPreviewRes eventPreviewRes = new EventPreviewRes(
                chnNumber, timeOff, isDownLoaded, isAll, useAesKey, nP2pIdx, msgType, eventId, lParam
        );
        EventManager.getInstance().devPreviewRes(eventPreviewRes);
    }

    public void jniCallOnLiveRender(long date, int pos) {
        // The OSD time is date plus pos seconds, so date 1,700,000,000,000 with pos 5 gives
        // 1,700,000,005,000 ms. With dstOffset 1 the text uses that time plus 3,600,000 ms and
        // ends in " DST+1". The playback callback still gets the unshifted date.
        long nPTime = date + (long) pos * 1000;
        String playTimeText;
        if (timeTextCallback != null && date > 0) {
            if (dstOffset > 0) {
                long nPTimeDST = nPTime + (long) dstOffset * 3600 * 1000;
                if (!dstApplied) {
                    dstApplied = true;
                }
                playTimeText = DatetimeUtils.timestampToDate(nPTimeDST) + " DST+" + dstOffset;
            } else {
                playTimeText = DatetimeUtils.timestampToDate(nPTime);
            }
            playbackTag = playTimeText;
            timeTextCallback.setTimeText(playTimeText);
        }
        if (playbackCallback != null && date > 0) {
            playbackCallback.setTime(date);
        }
        if (fisheyeView != null) {
            fisheyeView.onRenderCall();
        }
    }

    public void jniCallOnMessageCallback(int what, int arg1) {
        LogUtils.d("HSMediaPlayer", "jniCallOnMessageCallback: type = " + what + " " + arg1);
        // Code 101 reports playback finished to playbackCallback. Code 102 posts message 10602
        // with window and device and reports an expired login handle. Code 103 posts 10603. Other
        // codes are only logged.
        switch (what) {
            case 101:       //  通知播完成
                LogUtils.w("Test_X", "jniCallOnMessageCallback:" + arg1);
                if (playbackCallback != null) {
                    playbackCallback.onReceiveFinishMSG(arg1);
                }
                break;
            case 102:
                if (messageHandler != null) {
                    Message msg = new Message();
                    msg.what = 10602;
                    msg.arg1 = nWindowIndex;
                    msg.arg2 = nDeviceId;
                    messageHandler.sendMessage(msg);
                }
                if (playStatusCallback != null) {
                    playStatusCallback.onLoginHandleExpired(nWindowIndex, nDeviceId);
                }
                break;
            case 103:
                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(10603);
                }
                break;
        }
    }

    /**
     * Turns a state report into handler message 1010 and a playStatusCallback call. Type 1 maps to
     * 1, type 2 to 6 and 272 stays 272. Any other type maps to 0, sets bIsStopping and records the
     * first-frame time.
     */
    public void jniCallPassMessage(int playerIndex, int time, int type) {
        LogUtils.d("HSMediaPlayer", "jniCallPassMessage: " + playerIndex + " " + time + " " + type);
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            if (type == 1) {
                msg.what = 1010;
                msg.arg1 = 1;
                msg.arg2 = playerIndex;
                msg.obj = time;
                messageHandler.sendMessage(msg);
                bIsStopping = false;
                if (playStatusCallback != null) {
                    playStatusCallback.onPassMessage(playerIndex, time, 1);
                }
            } else if (type == 2) {
                msg.what = 1010;
                msg.arg1 = 6;
                msg.arg2 = playerIndex;
                msg.obj = time;
                messageHandler.sendMessage(msg);
                if (playStatusCallback != null) {
                    playStatusCallback.onPassMessage(playerIndex, time, 6);
                }
            } else if (type == 272) {
                msg.what = 1010;
                msg.arg1 = 272;
                msg.arg2 = playerIndex;
                msg.obj = time;
                messageHandler.sendMessage(msg);
                if (playStatusCallback != null) {
                    playStatusCallback.onPassMessage(playerIndex, time, 272);
                }
            } else {
                msg.what = 1010;
                msg.arg1 = 0;
                msg.arg2 = playerIndex;
                msg.obj = time;
                messageHandler.sendMessage(msg);

                bIsStopping = true;

                // Type 0 and other unlisted types count as the first frame being shown, so the
                // preview log's drawing time is stamped here.
                previewSuccess();

                if (playStatusCallback != null) {
                    playStatusCallback.onPassMessage(playerIndex, time, 0);
                }
            }
        } else {
            // Without a handler the same mapping reaches the callback alone, and the same stopping
            // flag and first-frame stamp are applied.
            if (playStatusCallback != null) {
                if (type == 1) {
                    bIsStopping = false;

                    playStatusCallback.onPassMessage(playerIndex, time, 1);
                } else if (type == 2) {        /////     完成
                    playStatusCallback.onPassMessage(playerIndex, time, 6);
                } else if (type == 272) {
                    playStatusCallback.onPassMessage(playerIndex, time, 272);
                } else {
                    bIsStopping = true;

                    previewSuccess();

                    playStatusCallback.onPassMessage(playerIndex, time, 0);
                }
            }
        }
    }

    /**
     * Posts a message with what 0, arg1 272 and arg2 set to the state. startPlayAlarmShortVideo
     * passes -4 for every clip download state change.
     */
    public void jniCallPlayRelativeVideoError(int nID, int state) {
        if (messageHandler != null) {
            Message message = messageHandler.obtainMessage();
            message.arg1 = 272;
            message.arg2 = state;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Receives decoded PCM. While talk-back is active and echo cancellation is off the audio is
     * dropped, so the device's sound is not played during a one-way talk.
     */
    public void jniCallSetAudioData(int nType, int nFreq, int nSize, byte[] byte_pcm) {
        if (audioDisabled && !aecEnable) {
            return;
        }

        LogUtils.d("HSMediaPlayer", "jniCallSetAudioData() called with: nType = [" + nType + "], nFreq = [" + nFreq + "], nSize = [" + nSize + "]");
        // Only 8000 and 16000 Hz are accepted as new rates. A report of 44100 keeps the previous
        // frequency, and the audio is still queued.
        if (audioFrequency != nFreq && (nFreq == 8000 || nFreq == 16000)) {
            audioFrequency = nFreq;
        }
        synchronized (audioLock) {
            // A player thread running at another rate is replaced while playing. The denoiser is
            // rebuilt for the new rate and the speed-control setting is carried over.
            if (audioPlayerThread != null && audioPlayerThread.sampleRate != nFreq && (nFreq == 8000 || nFreq == 16000) && isPlaying) {
                LogUtils.i("HSMediaPlayer", "SetAudioData: audio Frequency change");
                initSpeexDenoise(nFreq);
                boolean isNeedSpeed = audioPlayerThread.isNeedSpeed();
                audioPlayerThread.setStat(-1);
                audioPlayerThread = new AudioPlayerThread(!useAudioProcess, nFreq);
                audioPlayerThread.setStat(1);
                audioPlayerThread.setNeedSpeed(isNeedSpeed);
                audioPlayerThread.start();
            }
        }
        synchronized (microphoneLock) {
            // The recorder is rebuilt at the new rate but StartRecord is not called, so a recorder
            // that was capturing stays idle until StartRecord runs again.
            if (microphoneRecorder != null && microphoneRecorder.sampleRate != nFreq && (nFreq == 8000 || nFreq == 16000)) {
                microphoneRecorder.StopRecord();
                microphoneRecorder.release();
                microphoneRecorder = new MicrophoneRecorder(nFreq);
                microphoneRecorder.init();
                microphoneRecorder.start();
            }
        }
        // AudioPlayerThread works out its buffered delay only once this is non-zero.
        audioSize = nSize;

        audioBuffer2.write(byte_pcm, nSize);
    }

    /**
     * Replaces the panorama centre and radius and sets bIsSpliceAudio, so the next renderYUVData
     * call sends the new image parameters to the view.
     */
    public void jniCallUpdateCameraParam(int playerIndex, int vsPosX, int vsPosY, int camParR) {
        mPanoX = vsPosX;
        mPanoY = vsPosY;
        mPanoRad = camParR;
        bIsSpliceAudio = true;
        if (getPanoListener != null) {
            getPanoListener.onPanoChange(vsPosX, vsPosY, camParR);
        }
    }

    public void jniCallOnRecvUCloudVideoSplicingInfo(int cameraNum, short display, boolean status) {
        if (null != videoSplicingListener) {
            videoSplicingListener.onRecvVideoSplicingInfo(display, status);
        }
    }

    public void jniCallOnRecvMediaInfo(int nWidth, int nHeight, int nFreq, int cVsPosX, int cVsPosY, int cPanoR, int UseAudioFlag) {
        LogUtils.d("HSMediaPlayer", "jniCallOnRecvMediaInfo() called with: nWidth = [" + nWidth + "], nHeight = [" + nHeight + "], nFreq = [" + nFreq + "], panoX = [" + cVsPosX + "], panoY = [" + cVsPosY + "], panoR = [" + cPanoR + "], vsPos = [" + UseAudioFlag + "]");

        if (mediaInfoListener != null) {
            mediaInfoListener.onRecvMediaInfo(nWindowIndex, nWidth, nHeight, UseAudioFlag, cVsPosX, cVsPosY, cPanoR);
        }

        // -1 in any of the three values means the report has no panorama geometry, and the stored
        // values are kept.
        if (cVsPosX != -1 && cVsPosY != -1 && cPanoR != -1) {
            mPanoX = cVsPosX;
            mPanoY = cVsPosY;
            mPanoRad = cPanoR;
        }
        // Only 8000 and 16000 Hz trigger the rate update and the rebuilding of the player thread
        // and recorder. Unlike jniCallSetAudioData, the denoiser is not rebuilt here.
        switch (nFreq) {
            case 8000:
            case 16000:
                if (audioFrequency != nFreq) {
                    audioFrequency = nFreq;
                }
                synchronized (audioLock) {
                    if (audioPlayerThread != null && audioPlayerThread.sampleRate != nFreq && isPlaying) {
                        boolean isNeedSpeed = audioPlayerThread.isNeedSpeed();
                        audioPlayerThread.setStat(-1);
                        audioPlayerThread = new AudioPlayerThread(!useAudioProcess, nFreq);
                        audioPlayerThread.setStat(1);
                        audioPlayerThread.setNeedSpeed(isNeedSpeed);
                        audioPlayerThread.start();
                    }
                }
                synchronized (microphoneLock) {
                    if (microphoneRecorder != null && microphoneRecorder.sampleRate != nFreq) {
                        microphoneRecorder.StopRecord();
                        microphoneRecorder.release();
                        microphoneRecorder = new MicrophoneRecorder(nFreq);
                        microphoneRecorder.init();
                        microphoneRecorder.start();
                    }
                }

                break;
        }
    }

    public void jniCallOnRenderThermal(int nT, long date) {
        // The temperature arrives in tenths of a degree, so 365 becomes "36.5℃". Both texts are
        // kept for the thermal screenshot watermark.
        lastTemperatureText = nT / 10.0 + "℃";
        lastThermalDateText = DatetimeUtils.timestampToDate(date);
        if (null != thermalPlayCallback)
            thermalPlayCallback.onThermalDataTemperatureValue(lastTemperatureText, lastThermalDateText);
        if (fisheyeView != null) {
            fisheyeView.onRenderCall();
        }
    }

    public void jniCallOnPTZCruiseStateChange(int playWnd, int playerType, int path, int state) {
        LogUtils.i("HSMediaPlayer", "jniCallOnPTZCruiseStateChange: " + playWnd + " " + playerType + " " + path + " " + state);
        if (ptzCruiseListener != null) {
            ptzCruiseListener.onStateChange(playWnd, playerType, path, state);
        }
    }

    public void jniCallOnRecFilePlayStatus(int rPts, int ePts) {
        LogUtils.i("HSMediaPlayer", "jniCallOnRecFilePlayStatus: " + rPts + " " + ePts);
        if (messageHandler != null) {
            Message message = messageHandler.obtainMessage();
            // Forwards record-file progress as handler message 6 with the two timestamps in arg1
            // and arg2.
            message.what = 6;
            message.arg1 = rPts;
            message.arg2 = ePts;
            messageHandler.sendMessage(message);
        }
    }

    public void jniCallUpdatePlayBackIndex(int playWnd, int mediaIndex) {
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            // Forwards the new media index as handler message 1010 with arg1 2.
            msg.what = 1010;
            msg.arg1 = 2;
            msg.arg2 = mediaIndex;
            messageHandler.sendMessage(msg);
        }
    }

    public void jniCallOnUCloudPlayStatus(int playWnd, int playindex) {
        LogUtils.i("HSMediaPlayer", "jniCallOnUCloudPlayStatus: " + playWnd + " " + playindex);
        if (messageHandler != null) {
            Message message = messageHandler.obtainMessage();
            // Posts a message whose what and arg2 both carry the play index, with arg1 272.
            message.what = playindex;
            message.arg1 = 272;
            message.arg2 = playindex;
            messageHandler.sendMessage(message);
        }
    }

    public String lastTemperatureText = "";
    public String lastThermalDateText = "";

    public void jniCallOnRunningStateChange(int playWnd, int runningState) {
        LogUtils.d("HSMediaPlayer", "jniCallOnRunningStateChange() called with: playWnd = [" + playWnd + "], runningState = [" + runningState + "]" );
        if (runningStateListener != null) {
            runningStateListener.onRunningStateChange(playWnd, runningState);
        }
    }

    public void jniCallOnUpdateWifiSignalInfo(int playWnd, int level, int rssi, int snr) {
        LogUtils.i("HSMediaPlayer", "jniCallOnUpdateWifiSignalInfo: " + playWnd + " " + level + " " + rssi + " " + snr);
        if (wifiSignalListener != null) {
            wifiSignalListener.onUpdateWifiSignalInfo(playWnd, level, rssi, snr);
        }
    }

    public void jniCallOnPrivateModeChange(int playWnd, int status) {
        LogUtils.d("HSMediaPlayer", "jniCallOnPrivateModeChange() called with: playWnd = [" + playWnd + "], status = [" + status + "]");
        if (privateModeListener != null) {
            privateModeListener.onPrivateModeChange(playWnd, status);
        }
    }

    public volatile long playTime;
    public ByteBuffer audioBuffer = null;
    public ByteBuffer tempBuffer = null;
    public int lastRenderWidth;
    public int lastRenderHeight;

    /**
     * Takes one frame. When isError is false the bytes are rendered as they are. When it is true
     * they are decoded here first, and after repeated decoder failures the caller is told, through
     * a message with arg1 5, to give up hardware decoding.
     */
    public void jniCallUpdateRenderData(int width, int height, byte[] frameBuffer, int additionalInfo, int additionalInfo1, long additionalInfo2, boolean isError) {
        // While bIsRunning is set, frames are ignored here and screenShot returns null, while
        // updateThermalData and screenShotThermalData do their work.
        if (bIsRunning) {
            return;
        }
        if ((timeTextCallback != null) && (additionalInfo2 > 0L)) {

            int offset = dstOffset;

            String text;
            if (offset > 0) {
                // Example: offset 2 moves the time by 2 * 3600 * 1000 = 7,200,000 ms and the text
                // ends in " DST+2".
                long corrected = additionalInfo2 + offset * 3600 * 1000L;
                if (!dstApplied) {
                    dstApplied = true;
                }
                text = DatetimeUtils.timestampToDate(corrected) + " DST+" + offset;
            } else {
                text = DatetimeUtils.timestampToDate(additionalInfo2);
            }

            playbackTag = text;
            this.timeTextCallback.setTimeText(text);
        }
        if ((this.playbackCallback != null) && (additionalInfo2 > 0L)) {
            this.playbackCallback.setTime(additionalInfo2);
        }

        // The net effect is bIsSurfaceReady = isError.
        if (bIsSurfaceReady ^ isError){
            bIsSurfaceReady = isError;
        }

        if(isError == false){
            renderYUVData(width, height, frameBuffer, additionalInfo2);
            return;
        }
        // A decoder is built only while none exists and fewer than three attempts have failed.
        // Values of additionalInfo1 other than 1001 and 1004 leave flag false, so the frame is
        // dropped.
        if ((this.videoDecoder == null) &&
                (this.decodeFailCount < 3)) {
            boolean flag = false;
            if ((additionalInfo1 == 1001) || (additionalInfo1 == 1004)) {
                // 1004 skips creation and sets the failure count to 3, so the next erroring frame
                // takes the fallback branch below.
                if (additionalInfo1 == 1004) {
                    this.decodeFailCount = 3;
                } else {
                    this.videoDecoder = new VideoDecoder();
                    try {
                        flag = this.videoDecoder.init(width, height, null, additionalInfo1);
                        if (flag) {
                            // The first output buffer holds width * height * 3 bytes, for example
                            // 6,220,800 for 1920x1080. It is resized after the first successful
                            // decode.
                            this.frameBuffer2 = ByteBuffer.allocate(width * height * 3);
                            this.frameBuffer = this.frameBuffer2.array();
                        }
                    } catch (Exception ex) {
                        // An exception during init counts as a failed attempt. After three of them
                        // the fallback branch runs.
                        this.decodeFailCount += 1;
                        flag = false;
                    }
                }
            }
            if (!flag) {
                this.videoDecoder = null;
                return;
            }
        } else if ((this.videoDecoder == null) && (this.decodeFailCount >= 3)) {
            // Hardware decoding is switched off for this player, the counter is reset, and a
            // message with arg1 5 tells the handler to restart without it.
            this.h264HwDecode = false;
            this.h265HwDecode = false;
            this.decodeFailCount = 0;
            if (this.messageHandler != null) {
                Message msg = this.messageHandler.obtainMessage();
                msg.arg1 = 5;

                this.messageHandler.sendMessage(msg);
            }
            return;
        }
        VideoDecoder.DecodeResultEnum decResult = this.videoDecoder.decode(frameBuffer, additionalInfo, this.frameBuffer);
        if (decResult == VideoDecoder.DecodeResultEnum.FAILED) {
            // Failures 1 to 3 only raise failCount. The fourth consecutive failure resets it,
            // clears both hardware flags and sends the arg1 5 message.
            if (this.failCount < 3) {
                this.failCount += 1;
            } else {
                if (this.failCount != 0) {
                    this.failCount = 0;
                }
                this.h264HwDecode = false;
                this.h265HwDecode = false;
                if (this.messageHandler != null) {
                    Message msg = this.messageHandler.obtainMessage();
                    msg.arg1 = 5;

                    this.messageHandler.sendMessage(msg);
                }
            }
        } else if (decResult == VideoDecoder.DecodeResultEnum.SUCCEED) {
            if (this.failCount != 0) {
                this.failCount = 0;
            }
            renderYUVData(width, height, this.frameBuffer, additionalInfo2);

            // After rendering, the buffer is resized to the decoder's reported YUV size, so the
            // next frame is decoded into a buffer of the right length.
            if (this.videoDecoder.getYuvDataSize() != this.frameBuffer2.capacity()) {
                this.frameBuffer2 = ByteBuffer.allocate(this.videoDecoder.getYuvDataSize());
                this.frameBuffer = this.frameBuffer2.array();
            }
        }
    }

    /**
     * Returns whether a failure callback was there to notify.
     */
    public boolean notifyPlayFail() {
        if (this.playFailCallback == null) {
            return false;
        }
        this.playFailCallback.onPlayFail();
        return true;
    }

    public boolean pauseAudio() {
        LogUtils.d("HSMediaPlayer", "pauseAudio: " + this.playWindowIndex + " " + this.isPlaying);
        // Setting the command to 10 silences the player thread even when nothing is playing.
        // HSMediaLibrary is told only while a stream is running.
        audioCommand = 10;
        if (isPlaying) {
            return HSMediaLibrary.setAudioParam(this, false, true);
        } else {
            return false;
        }
    }

    /**
     * Pauses the image-related cloud video for windows 0 to 3, releases the decoder unless a
     * decode is in progress, and ends the audio thread whatever the window.
     */
    public void pausePlayImageRelativeVideo() {
        if ((playWindowIndex >= 0) && (playWindowIndex < 4)) {
            LogUtils.i("HSMediaPlayer", "pausePlayImageRelativeVideo: result = " + HSMediaLibrary.pausePlayImageRelateCloudVideo(playWindowIndex));

            releaseDecoderAndBuffer();
        }
        synchronized (audioLock) {
            if (null != audioPlayerThread) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
            }
        }
    }

    public void pauseVideoCall() {
        if ((playWindowIndex >= 0) && (playWindowIndex <= 3)) {
            LogUtils.i("HSMediaPlayer", "pauseVideoCall: ");
            HSMediaLibrary.pauseVideoCall(this);
        }
    }

    public boolean playAudio() {
        LogUtils.d("HSMediaPlayer", "playAudio: " + this.isPlaying + " " + this.playWindowIndex + " " + this.audioOn);
        // Command 12 lets the player thread output frames again. The library is told to use the
        // stored audioOn value, only while a stream is running.
        audioCommand = 12;
        if (this.isPlaying) {
            return HSMediaLibrary.setAudioParam(this, this.audioOn, true);
        } else {
            return false;
        }
    }

    /**
     * Stores the new session and copies it into loginHandle before handing it to HSMediaLibrary,
     * so later signalling uses the same keys.
     */
    public void refreshSession(int playWnd, int playType, int did, int sid, byte[] sKey) {
        LogUtils.d("HSMediaPlayer", "refreshSession() called with: playWnd = [" + playWnd + "], playType = [" + playType + "], did = ["
                + did + "], sid = [" + sid + "], sKey = [" + sKey + "]");
        this.sid = sid;
        this.sKey = sKey;
        if (loginHandle != null) {
            loginHandle.setSid(sid);
            loginHandle.setsKey(sKey);
        }
        HSMediaLibrary.refreshSession(playWnd, playType, sid, sKey);
    }

    /**
     * Stores the new session, then asks the signalling service for fresh relay details and
     * refreshes the stream with them. Protocol version 5 and above goes through the MQ service;
     * older versions go through HTTPS call-signal.
     */
    public void refreshSessionHandle(int playWnd, int playType, int did, int sid, byte[] sKey) {
        LogUtils.d("HSMediaPlayer", "refreshSessionHandle() called with: playWnd = [" + playWnd + "], playType = [" + playType + "], did = ["
                + did + "], sid = [" + sid + "], sKey = [" + sKey + "]");
        this.sid = sid;
        this.sKey = sKey;
        if (loginHandle != null) {
            loginHandle.setSid(sid);
            loginHandle.setsKey(sKey);
        }
        // Bumps the play type's generation counter. Retries from earlier refreshes stop, and this
        // refresh's callbacks apply only while no newer refresh or stop has happened.
        final int channelCount = nextChannelCount(playType, true);
        final long lastPlayTime = playTime;
        int streamType;
        // Same mapping as jniCallOnChannelStatusChange: live sends signal type 2, type 2 sends 4
        // and anything else sends 0.
        if (playType == 1)
            streamType = 2;
        else if (playType == 2)
            streamType = 4;
        else
            streamType = 0;
        final byte subtype = (byte) streamType;
        final int[] retryCounter = new int[]{0};
        if (loginHandle.getPver() >= 5) {
            String streamTypestr = "";
            if (playType == 1)
                streamTypestr = "live";
            else if (playType == 2 || playType == 3)
                streamTypestr = "playback";
            final String streamTypestrFinal = streamTypestr;
            final int finalPlayWnd = playWnd;
            final int finalPlayType = playType;
            final int finalDid = did;
            final int finalSid = sid;
            final byte[] finalsKey = sKey;
            ICallMqCallback iCallMqCallback = new ICallMqCallback() {
                @Override
                public void onCallMq(int tag, MqCallSignalHttpsResult mqCallSignalHttpsResult) {
                    if (tag == LoginDefines.TAG_CALL_MQ_SERVICE && mqCallSignalHttpsResult != null) {
                        if (mqCallSignalHttpsResult.getResult() != LoginDefines.MQ_SERVICE_RESULT_OK) {
                            retryCallMQSignal();
                            return;
                        }
                        // Live streams refresh through refreshSessionHandleMQ. Type 2 uses the
                        // playback variant with playTime as it was when the refresh began. A
                        // successful reply for type 3 changes nothing.
                        if (isPlaying && channelCount == nextChannelCount(finalPlayType, false)) {
                            if (finalPlayType == 1) {
                                HSMediaLibrary.refreshSessionHandleMQ(finalPlayWnd, finalPlayType, finalDid, finalSid, finalsKey, mqCallSignalHttpsResult.getAccessTokenServer(), mqCallSignalHttpsResult.getMqIp(), mqCallSignalHttpsResult.getMqPort(), mqCallSignalHttpsResult.getPrivateToken(), streamTypestrFinal);
                            } else if (finalPlayType == 2) {
                                HSMediaLibrary.refreshSessionHandleMQPlayBack(finalPlayWnd, finalPlayType, finalDid, finalSid, finalsKey, lastPlayTime, mqCallSignalHttpsResult.getAccessTokenServer(), mqCallSignalHttpsResult.getMqIp(), mqCallSignalHttpsResult.getMqPort(), mqCallSignalHttpsResult.getPrivateToken(), streamTypestrFinal);
                            }
                        }
                    } else {
                        retryCallMQSignal();
                    }
                }

                /**
                 * Retries the MQ call up to 20 times while the same channel is still playing.
                 */
                public void retryCallMQSignal() {
                    // Waits 200 ms between MQ attempts, twice the HTTPS pause, and gives up after
                    // 20 attempts or once the stream has stopped or moved on.
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (isPlaying && channelCount == nextChannelCount(finalPlayType, false)) {
                        if (retryCounter[0] < 20) {
                            retryCounter[0]++;
                            LoginHandle handle = loginHandle;
                            if (handle != null && !LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, finalDid, handle.getDeviceIp(), this)) {
                                LogUtils.e("HSMediaPlayer", "refreshSessionHandle-doWhenFail:mq call signal fail!");
                            }
                        }
                    }
                }
            };
            if (loginHandle != null) {
                if (!LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, did, loginHandle.getDeviceIp(), iCallMqCallback)) {
                    LogUtils.e("HSMediaPlayer", "refreshSessionHandle:mq call signal fail!");
                }
            }
        } else {
            final int playType1 = playType;
            ICallSignalCallback iCallSignalCallback = new ICallSignalCallback() {
                @Override
                public void onCallSignal(int tag, CallSignalHttpsResult CallSignalHttpsResult) {
                    // 256 is success at both levels. Results -277 and 1007 end the attempt without
                    // retrying, and anything else retries through doWhenFail.
                    if (tag == 256 && CallSignalHttpsResult != null) {
                        if (CallSignalHttpsResult.getResult() == 256) {
                            if (isPlaying && channelCount == nextChannelCount(playType1, false)) {
                                // The relay address, handle and token from the reply are applied
                                // together with the session id and key captured when this method
                                // was called.
                                HSMediaLibrary.refreshIpPortHandleTokenSession(playWnd, playType1, CallSignalHttpsResult.getDomain(),
                                        CallSignalHttpsResult.getTRSIP(), CallSignalHttpsResult.getTRSPort(),
                                        CallSignalHttpsResult.getChannelHandle(), CallSignalHttpsResult.getChannelToken(),
                                        sid, sKey);
                            }
                        } else if (CallSignalHttpsResult.getResult() != -277 &&
                                CallSignalHttpsResult.getResult() != 1007) {
                            doWhenFail();
                        }
                    } else {
                        doWhenFail();
                    }
                }

                public final void doWhenFail() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (isPlaying && channelCount == nextChannelCount(playType1, false)) {
                        if (retryCounter[0] < 20) {
                            retryCounter[0]++;
                            LoginHandle handle = loginHandle;
                            if (handle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken,
                                    did, handle.getModel(), subtype, this)) {
                                LogUtils.e("HSMediaPlayer", "refreshSessionHandle-doWhenFail: call signal fail!");
                            }
                        }
                    }
                }
            };
            if (loginHandle != null) {
                if (!LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken,
                        did, loginHandle.getModel(), subtype, iCallSignalCallback)) {
                    LogUtils.e("HSMediaPlayer", "refreshSessionHandle: call signal fail!");
                }
            }
        }
    }

    public void release() {
        // Same as release(true), which also cleans and destroys the attached view.
        release(true);
    }

    public void releaseAEC() {
        // Closes the AudioProcess only when this player was built to use one, and drops the
        // reference so a second call does nothing.
        if (audioProcess != null && useAudioProcess) {
            audioProcess.close();
            audioProcess = null;
        }
    }

    /**
     * Clears the listeners and callbacks set through the setters. runningStateListener,
     * responseCallback, mqRefreshKeyExchangeCallback and messageHandler are left as they are.
     */
    public void removeAllListener() {
        if (timeTextCallback != null) {
            timeTextCallback = null;
        }
        if (playbackCallback != null) {
            playbackCallback = null;
        }
        if (playFailCallback != null) {
            playFailCallback = null;
        }
        if (previewTraceCallback != null) {
            previewTraceCallback = null;
        }
        if (wifiSignalListener != null) {
            wifiSignalListener = null;
        }
        if (thermalPlayCallback != null) {
            thermalPlayCallback = null;
        }
        if (ptzCruiseListener != null) {
            ptzCruiseListener = null;
        }
        if (isJpegListener != null) {
            isJpegListener = null;
        }
        if (camZoomListener != null) {
            camZoomListener = null;
        }
        if (batteryListener != null) {
            batteryListener = null;
        }
        if (videoSplicingListener != null) {
            videoSplicingListener = null;
        }
        if (getPanoListener != null) {
            getPanoListener = null;
        }
        if (playStatusCallback != null) {
            playStatusCallback = null;
        }
        if (privateModeListener != null) {
            privateModeListener = null;
        }
        if (mediaInfoListener != null) {
            mediaInfoListener = null;
        }
        if (deviceAbilityCallback != null) {
            deviceAbilityCallback = null;
        }
        if (deviceStatusCallback != null) {
            deviceStatusCallback = null;
        }
        if (keyExchangeResCallback != null) {
            keyExchangeResCallback = null;
        }
        if (mqErrorStartP2pCallback != null) {
            mqErrorStartP2pCallback = null;
        }
    }

    public void renderYUVData(int width, int height, byte[] deviceBuffer, long time){
        byte[] y420data = deviceBuffer;
        // Image parameters are recomputed only when the frame size changes or bIsSpliceAudio asks
        // for it; otherwise the view keeps its current ones.
        if (lastRenderWidth == width && lastRenderHeight == height && !bIsSpliceAudio) {
            //表示分辨率一致
        }else{
            int[] par_x = new int[1];
            int[] par_y = new int[1];
            int[] par_r = new int[1];
            lastRenderWidth = width;
            lastRenderHeight = height;
            // The stored panorama geometry wins when all three values are non-zero. A 960x960
            // frame without geometry uses centre (480, 480) and radius 470 for both fix types. Any
            // other size sends zeros.
            if (mPanoX != 0 && mPanoY != 0 && mPanoRad != 0) {
                par_x[0] = mPanoX;
                par_y[0] = mPanoY;
                par_r[0] = mPanoRad;
            } else if (height == 960 && width == 960) {
                if (mFixType == 0) {
                    par_x[0] = 480;
                    par_y[0] = 480;
                    par_r[0] = 470;
                } else {
                    par_x[0] = 480; // 中心点坐标X
                    par_y[0] = 480;// 中心点坐标Y
                    par_r[0] = 470;// 环形半径
                }
            }
            if(fisheyeView != null){
                fisheyeView.setImageParam(playWindowIndex, mFixType, par_x[0], par_y[0], par_r[0]);
            }

            bIsSpliceAudio = false;
        }

        // When sColorFormat is 21 the bytes after the luma plane are split into two planes: bytes
        // at even offsets first, then odd ones. For a 4x2 frame of 12 bytes the luma is 0 to 7,
        // and bytes 8, 10 become 8, 9 while 9, 11 become 10, 11.
        if (VideoDecoder.sColorFormat == 21) {
            // Split the interleaved chroma bytes into two separate planes
            y420data = new byte[deviceBuffer.length];

            // Two thirds of the buffer is taken as the luma size, which assumes the buffer is
            // exactly width * height * 3 / 2 bytes.
            int i = deviceBuffer.length * 2 / 3;
            for (int index = 0; index < i; ++index) {
                y420data[index] = deviceBuffer[index];
            }

            int j = 0;
            for (int n = i; n < deviceBuffer.length; n += 2) {
                y420data[i + j] = deviceBuffer[n];
                j++;
            }

            for (int k = i + 1; k < deviceBuffer.length; k += 2) {
                y420data[i + j] = deviceBuffer[k];
                j++;
            }
        }

        if (this.fisheyeView != null) {
            this.fisheyeView.setYUVImage(this.playWindowIndex, y420data, width, height, 1, mCamType);
        }

        // Frames up to 3840x4320 are also copied into this window's shared plane buffers. For
        // 1280x720 the luma is 921600 bytes, U takes 230400 from offset 921600 and V takes 230400
        // from offset 1152000.
        if (width <= 3840 && height <= 4320) {
            try {
                if (yBuffer == null || uBuffer == null || vBuffer == null) {
                    selectPlaneBuffers();
                }
                yBuffer.clear();
                uBuffer.clear();
                vBuffer.clear();
                int length = width * height;
                yBuffer.put(y420data, 0, length);
                uBuffer.put(y420data, length, length / 4);
                vBuffer.put(y420data, length + (length / 4), length / 4);
                yBuffer.flip();
                uBuffer.flip();
                vBuffer.flip();
            } catch (Exception e17) {
                LogUtils.d("HSMediaPlayer", "renderYUVData: " + playWindowIndex + " exception = " + e17);
                selectPlaneBuffers();
            }
        }
    }

    public void requestVideoCall(final long wxId, final int checkNum, final int checkId, final int timeOut, ResponseCallback resultCallback) {
        LogUtils.i("HSMediaPlayer", "requestVideoCall: " + wxId + " " + checkNum + " " + checkId + " " + timeOut);
        // Works only for windows 0 to 3. The callback is installed before the request so that
        // jniCallDownResponse can deliver the answer.
        if ((this.playWindowIndex >= 0) && (this.playWindowIndex <= 3)) {
            responseCallback = resultCallback;
            HSMediaLibrary.requestVideoCall(this, wxId, checkNum, checkId, timeOut);
        }
    }

    /**
     * Without playParams, restartPlayVideo returns false and getStream returns -1. The OSD
     * callback and fix type are reset too.
     */
    public void resetPlayer() {
        this.playParams = null;
        this.timeTextCallback = null;
        mFixType = 0;
    }

    /**
     * Starts the last stream again from playParams: live, file playback or panoramic cloud
     * playback. Any other behaviour, or no stored parameters, returns false.
     */
    public boolean restartPlayVideo() {
        if (this.playParams == null)
            return false;
        if (this.playParams.mPlayBehavior == VideoPlayParams.PlayBehaviorEnum.PLAY)
            return this.startPlay(this.playParams.mnPlayWnd, this.playParams.mnChn, this.playParams.nStreamType, this.playParams.mIsAudioEnable, this.playParams.mDeviceParam, this.nP2pIdx);

        if (this.playParams.mPlayBehavior == VideoPlayParams.PlayBehaviorEnum.PLAY_BACK) {
            return this.StartPlayBack(this.playParams.mnPlayWnd, this.playParams.mDeviceParam, this.playParams.mRecFile, this.playParams.mIsAudioEnable, this.nP2pIdx);
        }

        if (this.playParams.mPlayBehavior == VideoPlayParams.PlayBehaviorEnum.PANO_CLOUD_PLAY_BACK) {
            return this.StartCloudPlayBack(this.playParams.mnPlayWnd, //
                    this.playParams.mnAccountID, //
                    this.playParams.mnDeviceID, //
                    this.playParams.mstrPrivateToken, //
                    this.playParams.mstrServerToken, //
                    this.playParams.mstrIP, //
                    this.playParams.mnPort, this.playParams.mRecFile, //
                    this.playParams.mIsAudioEnable, playParams.mDeviceParam);
        }
        return false;
    }

    /**
     * Captures the current frame as an RGB_565 bitmap. Returns null while bIsRunning is set or
     * when HSMediaLibrary reports no image or a zero size.
     */
    public Bitmap screenShot() {
        if (this.bIsRunning)
            return null;
        Bitmap tmpBitmap = null;
        int[] photoParam = new int[2];
        int photoResult = 0;

        if (Defines._ImagePixel != null) {
            Defines._capbuffer.clear();
            photoParam[0] = Defines._capWidth;
            photoParam[1] = Defines._capHeight;
            byte[] frameBufferY = Defines.y0Buf;
            byte[] frameBufferU = Defines.u0Buf;
            byte[] frameBufferV = Defines.v0Buf;
            // Each window 0 to 3 has its own shared Y, U and V buffers. Any other index keeps
            // window 0's buffers.
            switch (playWindowIndex) {
                case 0:
                    frameBufferY = Defines.y0Buf;
                    frameBufferU = Defines.u0Buf;
                    frameBufferV = Defines.v0Buf;
                    break;
                case 1:
                    frameBufferY = Defines.y1Buf;
                    frameBufferU = Defines.u1Buf;
                    frameBufferV = Defines.v1Buf;
                    break;
                case 2:
                    frameBufferY = Defines.y2Buf;
                    frameBufferU = Defines.u2Buf;
                    frameBufferV = Defines.v2Buf;
                    break;
                case 3:
                    frameBufferY = Defines.y3Buf;
                    frameBufferU = Defines.u3Buf;
                    frameBufferV = Defines.v3Buf;
                    break;
            }

            // The library writes the captured size back into photoParam, and the shared capture
            // size is updated from it.
            photoResult = HSMediaLibrary.screenShot(this, frameBufferY, frameBufferU, frameBufferV, Defines._ImagePixel, photoParam);
            Defines._capWidth = photoParam[0];
            Defines._capHeight = photoParam[1];
        }
        if (photoResult > 0 && Defines._capWidth > 0 && Defines._capHeight > 0) {
            Bitmap photoBitmap = Bitmap.createBitmap(Defines._capWidth, Defines._capHeight, Bitmap.Config.RGB_565);
            try {
                photoBitmap.copyPixelsFromBuffer(Defines._capbuffer);
                tmpBitmap = photoBitmap;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The capture buffer is rewound so the next screenshot copies from its start.
            Defines._capbuffer.position(0);

            // Panoramic cameras are cropped to the lens circle and stamped with the last OSD time
            // text.
            if (this.mCamType != 0){
                tmpBitmap = PanoramaCropper.cropToCircleAndAddTimeOSD(tmpBitmap, this.mPanoX, this.mPanoY, this.mPanoRad, this.playbackTag);
            }
        }

        return tmpBitmap;
    }

    /**
     * Same as screenShot, but index chooses which channel of a double-channel stream is captured.
     */
    public Bitmap screenShotDoubleChannel( int index) {
        if (this.bIsRunning)
            return null;
        Bitmap tmpBitmap = null;
        int[] photoParam = new int[2];
        int photoResult = 0;

        if (Defines._ImagePixel != null) {
            Defines._capbuffer.clear();
            photoParam[0] = Defines._capWidth;
            photoParam[1] = Defines._capHeight;
            byte[] frameBufferY = Defines.y0Buf;
            byte[] frameBufferU = Defines.u0Buf;
            byte[] frameBufferV = Defines.v0Buf;
            switch (playWindowIndex) {
                case 0:
                    frameBufferY = Defines.y0Buf;
                    frameBufferU = Defines.u0Buf;
                    frameBufferV = Defines.v0Buf;
                    break;
                case 1:
                    frameBufferY = Defines.y1Buf;
                    frameBufferU = Defines.u1Buf;
                    frameBufferV = Defines.v1Buf;
                    break;
                case 2:
                    frameBufferY = Defines.y2Buf;
                    frameBufferU = Defines.u2Buf;
                    frameBufferV = Defines.v2Buf;
                    break;
                case 3:
                    frameBufferY = Defines.y3Buf;
                    frameBufferU = Defines.u3Buf;
                    frameBufferV = Defines.v3Buf;
                    break;
            }

            photoResult = HSMediaLibrary.screenShotDoubleChannel(this,index,frameBufferY, frameBufferU, frameBufferV, Defines._ImagePixel, photoParam);
            Defines._capWidth = photoParam[0];
            Defines._capHeight = photoParam[1];
        }
        if (photoResult > 0 && Defines._capWidth > 0 && Defines._capHeight > 0) {
            Bitmap photoBitmap = Bitmap.createBitmap(Defines._capWidth, Defines._capHeight, Bitmap.Config.RGB_565);
            try {
                photoBitmap.copyPixelsFromBuffer(Defines._capbuffer);
                tmpBitmap = photoBitmap;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Defines._capbuffer.position(0);

            if (this.mCamType != 0){
                tmpBitmap = PanoramaCropper.cropToCircleAndAddTimeOSD(tmpBitmap, this.mPanoX, this.mPanoY, this.mPanoRad, this.playbackTag);
            }
        }

        return tmpBitmap;
    }

    public Bitmap screenShotThermalData() {

        // Unlike screenShot, this works only while bIsRunning is set. The bitmap carries the last
        // thermal date and temperature texts.
        if(!this.bIsRunning) {
            return null;
        }
        Bitmap tmpBitmap = null;
        int[] photoParam = new int[]{0, 0};
        int photoResult = HSMediaLibrary.screenShotThermal(this, Defines._ImagePixelThermalData, photoParam);
        if (photoResult > 0 && photoParam[0] > 0 && photoParam[1] > 0) {
            tmpBitmap = NVBitmap.createBitmap(Defines._ImagePixelThermalData, photoParam[0], photoParam[1]);
            if(tmpBitmap != null){
                tmpBitmap = NVBitmap.AddTimeAndThermalWatermark(tmpBitmap, lastThermalDateText, lastTemperatureText);
            }
        }

        return tmpBitmap;
    }

    public void sendSpeakVideoData(byte[] data, int dataSize, int id, int type, int width, int height, int videoRate, int dataRate, long timestamp) {
        // Video is forwarded only while talk-back is active.
        if (audioDisabled) {
            LogUtils.d("HSMediaPlayer", "sendSpeakVideoData() size=" + dataSize + ",id=" + id + ",type=" + type + ",width=" + width + ",height=" + height + ",videoRate=" + videoRate + ",dataRate=" + dataRate + ",timestamp=" + timestamp);
            HSMediaLibrary.sendSpeakVideoData(this, data, dataSize, id, type, width, height, videoRate, dataRate, timestamp);
        }
    }

    public int nPlayerState = 0;

    public Boolean bIsVideoEncrypted = Boolean.FALSE;

    public void setAecEnable(boolean enable) {
        LogUtils.i("HSMediaPlayer", StringBooleanConcat.concatBoolean("setAecEnable: ", enable));
        // The audio queues are cleared before the switch, so audio buffered under the old setting
        // is dropped.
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

    /**
     * Copies the login handle's device, network, privilege, session and panorama fields into this
     * player and resets its hardware-decode flags. Returns false only for a null handle, which
     * leaves every field untouched.
     */
    public boolean setDeviceInfo(LoginHandle loginHandle) {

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

        isH264HWDecodeEnable = false;
        isH265HWDecodeEnable = false;


        // The password is passed through changeDevPwd before it is encrypted.
        strPassword = GlobalDefines.changeDevPwd(strPassword);


        // Builds a 128-byte block: 16 random bytes used as a key, then from offset 16 the password
        // encrypted first with LoginHelper.sRandomKey and then with those random bytes. Any
        // exception, including an encrypted result longer than 112 bytes, leaves null. A null
        // password keeps the previous value.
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
        // bIsSpliceAudio makes the next renderYUVData call push the image parameters again for the
        // new mounting type. The view is also updated at once when a window is bound.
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
        // The stored value decides whether releaseDecoderAndBuffer may free the decoder.
        bIsDecoding = isResume;
    }

    public boolean setMode(int mode) {
        if (fisheyeView == null) {
            return false;
        }
        // Returns false without storing the mode when no view is attached.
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
        // Scales the fractions by 10000 and truncates them, so 0.5 becomes 5000 and 0.12345
        // becomes 1234.
        HSMediaLibrary.setLinkage(this, (int) (x * 10000), (int) (y * 10000));
    }

    public void setMediaInfoListener(IMediaInfoListener l) {
        this.mediaInfoListener = l;
    }

    public void setMicrophoneMuted(boolean bMicOpen) {
        // MicrophoneRecorder's loop zeroes each captured frame while this is true, so the device
        // receives silence rather than a gap.
        this.bIsMicrophoneMuted = bMicOpen;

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
            // Sends a directional move for windows 0 to 3 with action 0.
            return HSMediaLibrary.setPTZParam(this, 0, false, 0, false, 0, bLeft, bRight, bUp, bDown, nSpeed);
        }
    }

    public void setPTZCruiseListener(IPTZCruiseListener listener) {
        ptzCruiseListener = listener;
    }

    public int setPTZXLocation(int x, int y, LoginHandle loginHandle, int actionType) {
        // Uses action 102, where callPTZCalibrate uses 104 and callPTZXLocation uses 103. The
        // caller chooses the last argument.
        int ret = PTZXController.setPTZXPoint(loginHandle, x, y,
                102, actionType);
        return ret;
    }

    /**
     * Seeks to a percentage. File playback asks HSMediaLibrary for a new index. Segment playback,
     * marked by audioCount 1, restarts the segment at the computed time.
     */
    public boolean setPlayBackProgress(int progress) {
        if (playWindowIndex >= 0) {
            if (audioCount != 1) {
                return HSMediaLibrary.setPlaybackIndex(this, progress);
            } else {
                if (loginHandle != null && recordVideoInfo != null) {
                    // The target offset is the segment length times progress / 100. A segment
                    // spanning 600000 in lTime units at progress 25 gives 150000.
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
                    // New-platform devices add the offset to the start's lTime. Older ones first
                    // turn the start's formatted text back into a timestamp.
                    if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // 新协议
                        nvCurrentTagTimeTmp = new NVTime(nvtBeginTime.getlTime() + (long) playDuration, false);
                    }
                    // The restart reuses the current audio, camera-mode, splice, speed, p2p and
                    // timezone settings.
                    return StartPlayBackSegment(playWindowIndex, loginHandle, recordVideoInfo.getRecSegment(), nvCurrentTagTimeTmp, audioOn, nCameraMode, bDevSpliceDoulChannel, fPlaySpeed, nP2pIdx, 0, false, false, 0, devTimezoneOffsetMinutes);
                }
            }
        }
        return false;
    }

    public void setPlayBackSpeed(float fSpeed) {
        // The audio queues are flushed before the speed change, so audio queued at the old speed
        // is not played.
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
        // With preview reporting switched off the callback is replaced by null, so the trace path
        // never holds a listener.
        if (!GlobalConfiguration.sIsOpenPreviewReport) {
            previewTraceCallback = null;
        }
        this.previewTraceCallback = previewTraceCallback;
    }

    public void setPrivateModeListener(IPrivateModeListener l) {
        this.privateModeListener = l;
    }

    /**
     * Draws an externally supplied image. Mode 13 skips the image parameters. Camera index 1 sends
     * fix type 1, index 2 sends 0, and other indexes send nothing.
     */
    public void setRGBImage(byte[] nds21, int nWidth, int nHeight, int nCamIndex, int nFisheyeType, int x, int y, int radius) {
        if (fisheyeView == null) {
            return;
        }
        fisheyeView.setMode(nFisheyeType);

        if (nFisheyeType != 13) {
            if (nCamIndex == 1) {
                fisheyeView.setImageParam(playWindowIndex, 1, x, y, radius);
            } else if (nCamIndex == 2) {
                fisheyeView.setImageParam(playWindowIndex, 0, x, y, radius);
            }
        }

        LogUtils.w("HSMediaPlayer", "ClearFace setYUVImage: " + bIsVideoEncrypted);
        fisheyeView.setYUVImage(playWindowIndex, nds21, nWidth, nHeight, 0, mCamType);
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

    /**
     * The second and third arguments reach startPlayEX2 as its channel and stream type.
     */
    public boolean startPlay(int nWindowIndex, int nStreamType, int idx, boolean isAudioEnable, LoginHandle loginHandle, int nCameraMode) {
        return this.startPlayEX(nWindowIndex, nStreamType, idx, isAudioEnable, 0, false, loginHandle, nCameraMode);


    }

    /**
     * Plays an alarm clip. The clip download starts first, and playback is requested only when
     * that download start returns 0. Any later download state change is reported as a -4 error
     * through jniCallPlayRelativeVideoError.
     */
    public boolean startPlayAlarmShortVideo(final int nWindowIndex, final ObjectAlarmMessage alarmMessage, String fileStartTime, String fileEndTime, String strPreFix, int nCameraMode, boolean bDevSpliceDoulChannel, boolean audioOn) {
        if (alarmMessage == null) {
            return false;
        }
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
                jniCallPlayRelativeVideoError(nWindowIndex, -4);
            }
        };
        boolean isReadyPlay = AlarmShortVideoManager.getInstance().startGetAlarmShortVideoDataForPlay(nWindowIndex, alarmMessage, fileStartTime, fileEndTime, strPreFix, stateListener) == 0;
        if (isReadyPlay && HSMediaLibrary.startPlayback(this, recFileInfo) == 1) {
            success = true;
        }

        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
            }
            if (success) {
                try {
                    boolean enableOpenSL = !useAudioProcess;
                    // Audio runs at the default rate unless the alarm message says it has audio
                    // with a positive rate.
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
        // Version 3 and above plays the segment from its start time. Older devices get a
        // RecordFileInfo copy and the deprecated StartPlayBack, with cameraMode passed in its
        // p2p-index position.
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
        // Forwards with sub-device 0, splicing on and no AAC.
        return this.startPlayEX2(windowIndex, streamType, idx, audioOn, needHWDecode,
                isRev, loginHandle, 0, cameraMode, true, false);
    }

    public boolean startPlayEX2(int windowIndex, int channel, int streamType, boolean audioOn,
                                int needHWDecode, boolean isRev, LoginHandle loginHandle, int subDevID, int cameraMode, boolean bDevSpliceDoulChannel, boolean useAAC) {

        // Forwards with video channel 255 and fisheye preview and TCP both off.
        return this.startPlayEX2(windowIndex,channel, streamType, 255 ,audioOn,
                needHWDecode, isRev, loginHandle, subDevID, cameraMode, bDevSpliceDoulChannel, useAAC, false, false);


    }

    private static final String TAG = "HSMediaPlayer";
    public static EchoCanceller sEchoCancellerTertiary;

    /**
     * Static countdown that gates talk packets. startSpeak and stopSpeak reset it to -1, and
     * MicrophoneRecorder2 sets and decrements it while reference audio is loud.
     */
    public static long echoSuppressCountdown;

    public int nLastStatus;

    /**
     * Used as a sample rate in Hz for the audio threads and recorders these start methods build.
     */
    public final int audioBufferSize = GlobalConfiguration.sDefaultAudioFrequency;

    public String mLastTemperatureText;
    public String mLastThermalDateText;

    /**
     * Plays cloud video linked to an image. With mIsUpdate set, the current stream is neither
     * stopped nor cleared from the screen. The request uses play type 2 with a zero file id and no
     * panorama geometry.
     */
    public boolean startPlayImageRelatedUCloud(int nWindowIndex, int nAccountId, int nDeviceId, String strAccessToken, int nChannel,
                                               String strIP, int nPort, long playTimestamp, boolean enableAudio, boolean mIsUpdate, int randNum, long pass_time) {

        LogUtils.i(TAG, "startPlayImageRelatedUCloud: mIsPlaying = " + isPlaying + " " + mIsUpdate);
        if (isPlaying && !mIsUpdate) {
            stopPlayImageRelatedUCloud();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        this.audioOn = enableAudio;
        isAudioEnable = enableAudio;
        this.playWindowIndex = nWindowIndex;
        isPlaying = true;

        this.nWindowIndex = nWindowIndex;
        playbackTag = "";

        if (fisheyeView != null && !mIsUpdate) {
            fisheyeView.clearsurface();
        }

        boolean result = false;
        if (this.playWindowIndex >= 0) {
            UCloudPlayInfo info = new UCloudPlayInfo();
            info.setPlayWnd(nWindowIndex);
            info.setPanoX(0);
            info.setPanoY(0);
            info.setPanoR(0);
            info.setAccountId(nAccountId);
            info.setAccessToken(strAccessToken);
            info.setDeviceId(nDeviceId);
            info.setChannel(nChannel);
            info.setIp(strIP);
            info.setPort(nPort);
            info.setFileId(0);
            info.setPlayTimestamp(playTimestamp);
            info.setAudio(enableAudio);
            info.setPlayType(2);
            info.setRandNum(randNum);
            info.setPassTime(pass_time);
            info.setSpeed(1.0f);
            int res = HSMediaLibrary.startPlayback(this, HSRecFileInfo.createFrom(info));
            LogUtils.d(TAG, "startPlayUCloudRecFile: startPlayUCloudRecFile res=" + res);
            result = res == 1;
        }

        // The denoiser is rebuilt at the default rate before the audio thread is replaced.
        initSpeexDenoise(audioBufferSize);

        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
            }
            if (result) {
                try {
                    audioPlayerThread = new AudioPlayerThread(!useAudioProcess, audioBufferSize);
                    audioPlayerThread.setStat(1);
                    audioPlayerThread.start();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    public boolean startPlayImageRelatedVideo(
            int nWindowIndex,
            int nAccountID,
            int nDeviceID,
            String strPrvToken,
            String strSvrToken,
            String strMRServer,
            int nMRPort,
            Long lVideoID,
            Long lImageAlarmTime,
            boolean bEnableAudio,
            boolean bKeepPlay
    ) {
        return this.startPlayImageRelatedVideo(
                nWindowIndex,
                nAccountID,
                nDeviceID,
                strPrvToken,
                strSvrToken,
                strMRServer,
                nMRPort,
                lVideoID,
                lImageAlarmTime,
                bEnableAudio,
                bKeepPlay,
                0,
                false,
                0,
                0,
                0,
                0
        );
    }

    /**
     * Starts cloud file playback with play type 1. Returns false for a negative window, and the
     * access token must not be null because its length is logged.
     */
    public boolean startPlayUCloudRecFile(int nWindowIndex, int nAccountId, String strAccessToken, int nDeviceId,
                                          int nChannel, String strIP, int nPort, int fileId, long startTimeStamp, boolean isAudioEnable, int panoX, int panoY, int panoRad) {
        if (nWindowIndex < 0) {
            return false;
        }
        if (isPlaying) {
            stopPlayUCloudRecFile();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
        }

        // A globally assigned cloud server replaces the caller's address and port.
        if (GlobalConfiguration.sIsAssignUCloudServer) {
            strIP = GlobalConfiguration.sAssignUCloudServerIp;
            nPort = GlobalConfiguration.sAssignUCloudServerPort;
        }

        this.playWindowIndex = nWindowIndex;
        this.nWindowIndex = nWindowIndex;
        this.nDeviceId = nDeviceId;
        this.nChannel = nChannel;
        // Local device addressing is cleared, and the cloud server is carried in the MR fields
        // that the library reads.
        this.strIP = "";
        this.strLanIP = "";
        this.nPort = 0;
        this.strMRServer = strIP;
        this.nMRPort = nPort;

        this.audioOn = isAudioEnable;
        this.isAudioEnable = isAudioEnable;
        isPlaying = true;
        this.bIsSpliceAudio = true;

        this.mPanoX = panoX;
        this.mPanoY = panoY;
        this.mPanoRad = panoRad;
        this.playbackTag = "";

        this.clearAudioCache();

        LogUtils.i(TAG, "startPlayUCloudRecFile: strAccessToken length = " + strAccessToken.length());
        UCloudPlayInfo info = new UCloudPlayInfo();
        info.setPlayWnd(nWindowIndex);
        info.setPanoX(panoX);
        info.setPanoY(panoY);
        info.setPanoR(panoRad);
        info.setAccountId(nAccountId);
        info.setAccessToken(strAccessToken);
        info.setDeviceId(nDeviceId);
        info.setChannel(nChannel);
        info.setIp(strIP);
        info.setPort(nPort);
        info.setFileId(fileId);
        info.setPlayTimestamp(startTimeStamp);
        info.setAudio(isAudioEnable);
        info.setPlayType(1);
        info.setRandNum(0);
        info.setPassTime(0L);
        info.setSpeed(1.0f);
        int res = HSMediaLibrary.startPlayback(this, HSRecFileInfo.createFrom(info));
        LogUtils.d(TAG, "startPlayUCloudRecFile: startPlayUCloudRecFile res=" + res);

        initSpeexDenoise(audioBufferSize);
        boolean result = res == 1;


        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
            }
            if (result) {
                try {
                    audioPlayerThread = new AudioPlayerThread(!useAudioProcess, audioBufferSize);
                    audioPlayerThread.setStat(1);
                    audioPlayerThread.start();
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    /**
     * 开始录制并保存文件
     *
     * @param filePath 文件路径（名称）
     */
    public boolean startRecord(String filePath) {
        return startRecord(filePath, false);
    }

    public boolean startRecord2(List<Integer> intList, List<String> strList) {
        return startRecord2(intList, strList, false);
    }

    public String recordFileName = "";

    /**
     * 开始录音(不是录制并保存视频文件)
     *
     * @return 操作结果
     */
    public boolean startRecording(String filePath) {
        // Records the file name the recorder loop appends to, takes transient audio focus, and
        // replaces any recorder with a new one at the default rate that starts recording at once.
        this.recordFileName = filePath;
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest focusRequest =
                        new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build();
                audioManager.requestAudioFocus(focusRequest);
            } else {
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            }
        }

        synchronized (microphoneLock) {
            if (microphoneRecorder != null) {
                microphoneRecorder.StopRecord();
                microphoneRecorder.release();
            }
            this.microphoneRecorder = new MicrophoneRecorder(audioBufferSize);
            microphoneRecorder.init();
            microphoneRecorder.start();
            boolean startResult = microphoneRecorder.StartRecord();
            return startResult;
        }

    }

    /**
     * 启动麦克风
     *
     * @return 操作结果
     */
    public boolean startSpeak() {
        if (playWindowIndex < 0 || playWindowIndex > 3) {
            return false;
        }
        if (!isPlaying) {
            return false;
        }

        boolean startResult = HSMediaLibrary.startSpeak(this);
        LogUtils.d(TAG, "startSpeak: " + startResult + " " + playWindowIndex + ", isAecEnable=" + aecEnable);
        if (startResult) {
            audioTag = dateFormat.format(new Date(System.currentTimeMillis()));
            if (audioManager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    AudioFocusRequest focusRequest =
                            new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build();
                    audioManager.requestAudioFocus(focusRequest);
                } else {
                    audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
                }
            }
            if (audioManager != null && aecEnable) {
                // 保存当前音频模式，停止对讲时恢复
                nLastStatus = audioManager.getMode();
                if (aecType == 1 || aecType == 4 || aecType == 5) {
                    LogUtils.d(TAG, "startSpeak: set audio mode MODE_IN_COMMUNICATION");
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
                audioManager.setSpeakerphoneOn(true);
            }
            clearAudioCache();
            // From here on, jniCallSetAudioData drops incoming audio unless echo cancellation is
            // on, and the echo-cancellation branches in the audio loops become active.
            audioDisabled = true;
            echoSuppressCountdown = -1L;
            synchronized (microphoneLock) {
                // The recorder is rebuilt when echo cancellation is on, when its rate differs from
                // the stream's, or when its AudioRecord failed to initialise. A new recorder then
                // starts capturing.
                if (microphoneRecorder != null && (aecEnable || microphoneRecorder.sampleRate != audioFrequency || !microphoneRecorder.isInitialized())) {
                    microphoneRecorder.StopRecord();
                    microphoneRecorder.release();
                    microphoneRecorder = null;
                }
                if (microphoneRecorder == null) {
                    // 音频录制线程初始化
                    microphoneRecorder = new MicrophoneRecorder(audioFrequency);
                    microphoneRecorder.init();
                    microphoneRecorder.start();
                }
                startResult = microphoneRecorder.StartRecord();     // 启动音频录制
            }


            synchronized (audioLock) {
                // With echo cancellation the player thread is always rebuilt, so its output stream
                // becomes the voice-call stream. Speed control is kept, or forced on when echo
                // cancellation is enabled.
                if (audioPlayerThread != null && (aecEnable || audioPlayerThread.sampleRate != audioFrequency)) {
                    boolean isNeedSpeed = audioPlayerThread.isNeedSpeed();
                    audioPlayerThread.setStat(-1);
                    audioPlayerThread = null;

                    // 初始化音频播放线程
                    audioPlayerThread = new AudioPlayerThread(!useAudioProcess, audioFrequency);
                    audioPlayerThread.setStat(1);
                    audioPlayerThread.setNeedSpeed(isNeedSpeed || aecEnable);
                    audioPlayerThread.start();
                }
            }

            LogUtils.d(TAG, "startSpeak: StartRecord result " + startResult);
        }
        // The result is the recorder's StartRecord outcome, not the library's talk result.
        return startResult;
    }

    /**
     * 停止播放视频文件
     *
     * @return 操作结果
     */
    public boolean stopPlay() {
        // Stops live play. The live generation is bumped so pending signal retries stop, the audio
        // queues are emptied, the audio thread and recorder are stopped, and the window binding is
        // released. Always returns true.
        LogUtils.d(TAG, "stopPlay() called" + " window[" + playWindowIndex + "] " + LogUtils.getCallStackTraceInfo());
        nCameraMode = 0;
        bDevSpliceDoulChannel = false;
        bIsThreeZoom = false;
        nZoomChn = 0;
        isPlaying = false;
        nextChannelCount(1, true);
        bIsStopping = false;
        if (playWindowIndex >= 0) {
            HSMediaLibrary.stopPlay(this);
        }

        clearAudioCache();

        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
                releaseDenoiser();
            }
        }

        synchronized (microphoneLock) {

            if (microphoneRecorder != null) {
                try {
                    microphoneRecorder.StopRecord();
                    microphoneRecorder.release();
                    microphoneRecorder = null;
                } catch (Exception e) {
                }
            }
        }

        // The cancellers are static, so this also removes them for every other player instance.
        if (echoCancellerMain != null) {
            echoCancellerMain = null;
        }
        if (echoCancellerSecondary != null) {
            echoCancellerSecondary = null;
        }
        if (sEchoCancellerTertiary != null) {
            sEchoCancellerTertiary = null;
        }

        if (fisheyeView != null) {
            fisheyeView.clearsurface();
        }

        // The window indexes are reset before the decoder is released, so later window-guarded
        // commands are refused.
        playWindowIndex = -1;
        this.nWindowIndex = -1;
        releaseDecoderAndBuffer();
        return true;
    }

    /**
     * Stops the clip download and alarm playback, releases the decoder and audio thread, and
     * clears the surface. Nothing is reported back.
     */
    public void stopPlayAlarmShortVideo() {
        LogUtils.d(TAG, "stopPlayAlarmShortVideo() called");

        nCameraMode = 0;
        bDevSpliceDoulChannel = true;
        isPlaying = false;
        bIsStopping = false;
        if (playWindowIndex >= 0) {
            AlarmShortVideoManager.getInstance().stopGetAlarmShortVideoDataForPlay();
            HSMediaLibrary.stopPlayback(this);

            releaseDecoderAndBuffer();
        }
        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
            }
        }

        if (fisheyeView != null) {
            fisheyeView.clearsurface();
        }

    }

    /**
     * 停止回放
     *
     * @return 操作结果
     */
    public boolean stopPlayBack() {
        LogUtils.d(TAG, "stopPlayBack() called");
        fPlaySpeed = 1f;

        boolean stopResult = false;
        nCameraMode = 0;
        bDevSpliceDoulChannel = true;
        bIsThreeZoom = false;
        nZoomChn = 0;
        clearAudioCache();
        isPlaying = false;
        nextChannelCount(2, true);
        bIsStopping = false;
        if (playWindowIndex >= 0) {
            stopResult = true;
            if (audioCount == 1) {
                LogUtils.w("Bug_crash", "StopPlayBack StopPlayBackSegment");
            } else {
                LogUtils.w("Bug_crash", "StopPlayBack StopPlayBack");
            }

            int iStopPlaybackRet = HSMediaLibrary.stopPlayback(this);
            if (iStopPlaybackRet != 1) {
                stopResult = false;
            }

            releaseDecoderAndBuffer();
        }
        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
                releaseDenoiser();
            }
        }

        if (fisheyeView != null) {
            fisheyeView.clearsurface();
        }

        audioCount = 0;
        return stopResult;
    }

    /**
     * Stops image-linked cloud playback. Returns true only when a window was bound and the library
     * stop returned 1.
     */
    public boolean stopPlayImageRelatedUCloud() {
        LogUtils.i(TAG, "stopPlayImageRelatedUCloud: mIsPlaying = " + isPlaying + " " + playWindowIndex);

        boolean mIsSucceed = false;
        isPlaying = false;
        bIsStopping = false;
        if (playWindowIndex >= 0) {
            int res = HSMediaLibrary.stopPlayback(this);
            if (res == 1) {
                mIsSucceed = true;
            }
            releaseDecoderAndBuffer();
        }

        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
                releaseDenoiser();
            }
        }

        if (fisheyeView != null) {
            fisheyeView.clearsurface();
        }
        return mIsSucceed;
    }

    /**
     * Same as stopPlayImageRelatedUCloud but also resets the camera mode and splice flag.
     */
    public boolean stopPlayImageRelatedVideo() {
        boolean mIsSucceed = false;
        nCameraMode = 0;
        bDevSpliceDoulChannel = true;
        isPlaying = false;

        bIsStopping = false;
        if (playWindowIndex >= 0) {
            int mRes = HSMediaLibrary.stopPlayback(this);
            LogUtils.i(TAG, "stopPlayImageRelatedVideo: stopPlayback res = " + mRes);
            if (mRes == 1) {
                mIsSucceed = true;
            }
            releaseDecoderAndBuffer();
        }
        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
                releaseDenoiser();
            }
        }

        if (fisheyeView != null) {
            fisheyeView.clearsurface();
        }
        return mIsSucceed;
    }

    /**
     * Stops cloud file playback. The denoiser is released even when no audio thread existed.
     */
    public boolean stopPlayUCloudRecFile() {
        boolean mIsSucceed = false;
        bIsThreeZoom = false;
        nZoomChn = 0;
        isPlaying = false;
        bIsStopping = false;
        if (playWindowIndex >= 0) {
            int res = HSMediaLibrary.stopPlayback(this);
            if (res == 1) {
                mIsSucceed = true;
            }
            releaseDecoderAndBuffer();
        }
        // stop and release Denoiser
        releaseDenoiser();

        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
            }
        }
        if (fisheyeView != null) {
            fisheyeView.clearsurface();
        }
        return mIsSucceed;
    }

    /**
     * 停止录制并保存文件
     *
     * @return 操作结果
     */
    public boolean stopRecord() {
        return stopRecord(false);
    }

    /**
     * 停止录音(不是停止录制并保存视频文件)
     */
    public void stopRecording() {
        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest focusRequest =
                        new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build();
                audioManager.abandonAudioFocusRequest(focusRequest);
            } else {
                audioManager.abandonAudioFocus(null);
            }
        }

        synchronized (microphoneLock) {

            if (microphoneRecorder != null) {
                microphoneRecorder.running = false;
            }
        }
    }

    /**
     * 停止麦克风
     *
     * @return 操作结果
     */
    public boolean stopSpeak() {
        if (playWindowIndex < 0 || playWindowIndex > 3) {
            return false;
        }

        if (!isPlaying) {
            return false;
        }
        if (!audioDisabled) {
            return false;
        }

        if (audioManager != null && aecEnable) {
            audioManager.setMode(nLastStatus);
            audioManager.setSpeakerphoneOn(false);
            clearAudioCache();
        }

        echoSuppressCountdown = -1L;
        audioDisabled = false;
        synchronized (microphoneLock) {
            if (microphoneRecorder != null) {
                // Capture stops either way. With echo cancellation the recorder is also released,
                // so it is rebuilt idle below.
                microphoneRecorder.StopRecord();
                if (aecEnable) {
                    microphoneRecorder.release();
                    microphoneRecorder = null;
                }
            }
        }

        if (microphoneRecorder == null) {
            microphoneRecorder = new MicrophoneRecorder(audioFrequency);
            microphoneRecorder.init();
            microphoneRecorder.start();
        }

        synchronized (audioLock) {
            if (audioPlayerThread != null && aecEnable) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
            }
        }
        // A rebuilt player thread starts without speed control.
        if (audioPlayerThread == null) {

            audioPlayerThread = new AudioPlayerThread(!useAudioProcess, audioFrequency);
            audioPlayerThread.setStat(1);
            audioPlayerThread.setNeedSpeed(false);
            audioPlayerThread.start();
        }
        HSMediaLibrary.stopSpeak(this);

        if (audioManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AudioFocusRequest focusRequest =
                        new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build();
                audioManager.abandonAudioFocusRequest(focusRequest);
            } else {
                audioManager.abandonAudioFocus(null);
            }
        }
        return true;
    }

    public void updateCameraParam(int nCamType, int nPanoX, int nPanoY, int nPanoRad) {
        // Sets bIsSpliceAudio so the next frame sends the new geometry to the view.
        mPanoX = nPanoX;
        mPanoY = nPanoY;
        mPanoRad = nPanoRad;
        bIsSpliceAudio = true;
        if (getPanoListener != null){
            getPanoListener.onPanoChange(mPanoX, mPanoY, mPanoRad);
        }
    }

    public void updateLoginHandle(LoginHandle deviceParam) {
        if (deviceParam != null) {
            LogUtils.i(TAG, "updateLoginHandle: " + audioCacheLevel + " " + deviceParam.getlHandle() + " " + deviceParam.getlTokenSession());
            // Passes the refreshed login handle and token session to HSMediaLibrary for this
            // window. A null handle is only logged.
            HSMediaLibrary.updateLoginHandle(playWindowIndex, deviceParam.getlHandle(), deviceParam.getlTokenSession());
        } else {
            LogUtils.i(TAG, "updateLoginHandle: " + audioCacheLevel + " deviceParam = null");
        }
    }

    public boolean updateMultiMode(boolean isMulti, boolean isSwitchScreenSplit) {
        bIsMultiMode = isMulti;

        // When only the screen split changes, the flag is stored and HSMediaLibrary is not told.
        if (isSwitchScreenSplit) {
            return true;
        }

        return HSMediaLibrary.updateMultiMode(this, isMulti, false);

    }

    /**
     * Draws a thermal frame only while bIsRunning is set. The temperature arrives in tenths, so
     * data 250 shows as "25.0℃". The RGB bytes are also copied into the shared thermal capture
     * buffer.
     */
    public void updateThermalData(int width, int height, byte[] RGB_Img, int format, int frameType, int data, int timeStamp, int day, long timeStamp_SysForCal) {
        LogUtils.i("MMMTTT", "run: updateThermalData 0");
        if (!bIsRunning) {
            LogUtils.i("MMMTTT", "run: updateThermalData mIsThermalRenderOn == false return");
            return;
        }
        LogUtils.w("FRAMETYPE_THERMAL:: sss", "updateThermalData  : " + width + ", " + height);
        LogUtils.i("MMMTTT", "run: updateThermalData 1");
        if (RGB_Img == null) {
            LogUtils.i("MMMTTT", "run: updateThermalData data == null return");
            return;
        }
        if (thermalPlayCallback != null) {
            thermalPlayCallback.onThermalDataTemperatureValue(data / 10.0 + "℃", DatetimeUtils.timestampToDate(timeStamp_SysForCal));
        }
        Defines._capbufferThermalData.clear();
        Defines._capbufferThermalData.put(RGB_Img);
        Defines._capbufferThermalData.flip();

        fisheyeView.setYUVImage(playWindowIndex, RGB_Img, width, height, 0, mCamType);
        mLastTemperatureText = data / 10.0 + "℃";
        mLastThermalDateText = DatetimeUtils.timestampToDate(timeStamp_SysForCal);
    }

    /**
     * Continue to play the FileID of the next recording segment
     */
    public boolean ContinueNextSegment(int channelIndex,
                            LoginHandle deviceInfo, RecSegment recSegment, float speed) {
        // New-platform devices continue from the segment's start time. Older ones continue by
        // segment with file source 2, which needs recordVideoInfo to exist already.
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: ");
        if (recSegment == null) {
            return false;
        }
        if (deviceInfo != null && deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return this.ContinueNextSegment(channelIndex, deviceInfo, recSegment,
                    recSegment.getNvtStartTime(), speed);
        } else {
            LogUtils.i("HSMediaPlayer",
                    "ContinueNextSegment: startYear = " + recSegment.getNvtStartTime().getuYear());
            LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startMonth = " + recSegment.getNvtStartTime().getuMonth());
            LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startDay = " + recSegment.getNvtStartTime().getuDay());
            LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startHour = " + recSegment.getNvtStartTime().getuHour());
            LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startMin = " + recSegment.getNvtStartTime().getuMin());
            LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startSec = " + recSegment.getNvtStartTime().getuSec());
            LogUtils.i("HSMediaPlayer",
                    "ContinueNextSegment: segmentID = " + recSegment.getnSegmentID());
            recordVideoInfo.nFileSource = 2;
            recordVideoInfo.setRecSegment(recSegment);
            this.fPlaySpeed = speed;
            HSRecFileInfo continueInfo = HSRecFileInfo.createFrom(recordVideoInfo);
            continueInfo.speed = speed;
            return HSMediaLibrary.continueNextSegmentIndex(this, continueInfo);
        }
    }

    /**
     * Starts playback of a cloud recorded video file.
     */
    public boolean StartCloudPlayBack(int channelIndex,
                                   int accountId,
                                   int deviceId,
                                   String deviceToken, String accessToken,
                                   String MRServer, int MRPort,
                                   RecordFileInfo recordFileInfo, boolean enableAudio, LoginHandle deviceInfo, int soundSource, boolean isSingleSoundSource) {

        // A globally assigned cloud storage server replaces the caller's address and port.
        if (GlobalConfiguration.sIsAssignCloudStorageServer) {
            MRServer = GlobalConfiguration.sAssignCloudStorageServerIp;
            MRPort = GlobalConfiguration.sAssignCloudStorageServerPort;
        }
        if (isPlaying) {
            StopCloudPlayBack();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }

        boolean success = false;
        audioCount = 0;
        this.nCameraMode = soundSource;
        this.bDevSpliceDoulChannel = isSingleSoundSource;
        audioOn = enableAudio;
        isAudioEnable = enableAudio;
        playWindowIndex = channelIndex;
        nWindowIndex = channelIndex;
        isPlaying = true;
        bIsSpliceAudio = true;
        this.mPanoX = deviceInfo.getPanoX();
        this.mPanoY = deviceInfo.getPanoY();
        this.mPanoRad = deviceInfo.getPanoRad();
        this.mCamType = deviceInfo.getCamType();
        nDeviceId = deviceId;
        this.strMRServer = MRServer;
        this.nMRPort = MRPort;
        // The stored parameters let restartPlayVideo start the same cloud file again.
        playParams = new VideoPlayParams(channelIndex, accountId, deviceId, deviceToken, accessToken, MRServer, MRPort, recordFileInfo, enableAudio, deviceInfo);
        playbackTag = "";
        if (playWindowIndex >= 0) {
            HSCloudRecFileInfo recFileInfo = new HSCloudRecFileInfo();
            recFileInfo.nFileSource = 3;
            recFileInfo.nFileID = recordFileInfo.getnFileID();
            recFileInfo.strFileName = recordFileInfo.getStrFileName();
            recFileInfo.nFileTime = 0;
            recFileInfo.uStartHour = recordFileInfo.getuStartHour();
            recFileInfo.uStartMin = recordFileInfo.getuStartMin();
            recFileInfo.uStartSec = recordFileInfo.getuStartSec();
            recFileInfo.nAccountID = accountId;
            recFileInfo.strServerToken = accessToken;
            recFileInfo.strPrivateToken = deviceToken;
            if (HSMediaLibrary.startPlayback(this, recFileInfo) == 1) {
                success = true;
            }
        }
        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
            }
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
            }

            if (success) {
                try {
                    this.audioPlayerThread = new AudioPlayerThread(!this.useAudioProcess, this.audioBufferSize);
                    this.audioPlayerThread.setStat(1);
                    this.audioPlayerThread.start();
                } catch (Exception e) {
                }
            }
            return success;
        }
    }

    /**
     * Playing the segment of recorded video files
     *
     * @param channelIndex window index number
     * @param deviceInfo device login handle
     * @param segment recording segment
     * @param playToTime playback time
     * @param enableAudio enable audio
     */
    public boolean StartPlayBackSegment(int channelIndex, LoginHandle deviceInfo, RecSegment segment,
                                  NVTime playToTime,
                                  boolean enableAudio, int soundSource, boolean isSingleSoundSource, int playMode) {
        // The sound source arguments are not forwarded; defaults are used instead.
        return this.StartPlayBackSegment(channelIndex, deviceInfo, segment, playToTime,
                 enableAudio, 0, false,
                1.0F, playMode);
    }

    /**
     * Calibration and entry of PTZ parameters
     */
    public boolean callPTZCalibrate(int nMod, int nPTZData) {
        // Sends calibration data with action 104 for windows 0 to 3.
        if ((playWindowIndex >= 0) && (playWindowIndex <= 3)) {
            return HSMediaLibrary.setPTZXParam(this, nMod, 104, nPTZData);
        } else {
            return false;
        }
    }

    /**
     * Continue playing next UCloud recording files; slices not yet on disk are downloaded in the background.
     *
     * @param playInfo UCloud Information of the playing file
     */
    public boolean continuePlayNextUCloudRec(UCloudPlayInfo playInfo) {
        // Moves on to the next cloud file. When a slice list is present, a background thread
        // downloads every slice missing on disk while playback continues, and the continue request
        // is sent without waiting for those downloads.
        LogUtils.d("HSMediaPlayer", "continuePlayNextUCloudRec() called with: info = [" + playInfo + "]");
        strMRServer = playInfo.getIp();
        nMRPort = playInfo.getPort();
        if (playInfo.getSliceInfoList() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    S3TokenJsonParse.BucketConfig config = playInfo.getBucketConfig();
                    try {
                        CloudStorageClient client = CloudStorageFactory.createClient(new CloudCredential(config.getType(), config.getAk(), config.getSk(), config.getToken(), config.getRegion(), config.getHost(), config.getScheme(), config.getExp()));
                        client.setCredentialsCallback(new CredentialsCallback() {
                            @Override
                            public CloudCredential getNewCredential() {
                                List<S3TokenJsonParse.BucketConfig> configList = OkHttpUtils.parseS3TokenResp(OkHttpUtils.getS3TokenSync(playInfo.getS3Url(), GlobalDefines.sAccessToken, Collections.singletonList(config.getBucketId()), null));
                                if (null == configList || configList.isEmpty()) return null;
                                S3TokenJsonParse.BucketConfig newConfig = configList.get(0);
                                BucketConfigManager.getInstance().setBucketConfig(newConfig);
                                return new CloudCredential(newConfig.getType(), newConfig.getAk(), newConfig.getSk(), newConfig.getToken(), newConfig.getRegion(), newConfig.getHost(), newConfig.getScheme(), newConfig.getExp());
                            }
                        });
                        // Slices are fetched in list order and the loop stops as soon as isPlaying
                        // turns false.
                        for (int i = 0; i < playInfo.getSliceInfoList().size() && isPlaying; i++) {
                            S3RecListJsonParse.SliceInf sliceInf = playInfo.getSliceInfoList().get(i);
                            String objectKey = playInfo.getKeyPrefix() + sliceInf.getFilename();
                            String localPath = playInfo.getLocalDir() + File.separator + objectKey;
                            // Any key that would place the file outside the local directory is
                            // skipped.
                            if (!isWithinDir(playInfo.getLocalDir(), localPath)) {
                                LogUtils.e("HSMediaPlayer", "continuePlayNextUCloudRec: skip localPath=" + localPath);
                                continue;
                            }
                            File file = new File(localPath);
                            if (!file.exists()) {
                                LogUtils.d("HSMediaPlayer", "continuePlayNextUCloudRec: download="
                                        + client.downloadFile(new DownloadParams(config.getName(), objectKey, localPath))
                                        + " localPath=" + localPath);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e("HSMediaPlayer", "continuePlayNextUCloudRec: download ts file e=" + e);
                    }
                }
            }).start();
        }
        return HSMediaLibrary.continueReadNextUCloudRecFile(this, HSRecFileInfo.createFrom(playInfo));
    }

    /**
     * With true, the view is cleaned and destroyed; with false it is only detached. The context,
     * listeners and AEC are released in both cases.
     */
    public void release(boolean isAliveAfterRelease) {
        if (fisheyeView != null) {
            if (isAliveAfterRelease) {
                fisheyeView.clean();
                fisheyeView.onDestroy();
            }
            fisheyeView = null;
        }
        if (context != null) {
            context = null;
        }
        removeAllListener();
        releaseAEC();
    }

    /**
     * Seek By Time; slices from the seek position on that are not yet on disk are downloaded in the background.
     */
    public boolean setSeekPlayUCloudRecFile(UCloudPlayInfo playInfo, int playFileIndex, long position, long frameIndex) {
        // Seeks in cloud playback. When a slice list exists, a background thread first downloads
        // the slices from the seek point on that are not yet on disk.
        if (playInfo != null && playInfo.getSliceInfoList() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    S3TokenJsonParse.BucketConfig config = playInfo.getBucketConfig();
                    try {
                        CloudStorageClient client = CloudStorageFactory.createClient(new CloudCredential(config.getType(), config.getAk(), config.getSk(), config.getToken(), config.getRegion(), config.getHost(), config.getScheme(), config.getExp()));
                        client.setCredentialsCallback(new CredentialsCallback() {
                            @Override
                            public CloudCredential getNewCredential() {
                                List<S3TokenJsonParse.BucketConfig> configList = OkHttpUtils.parseS3TokenResp(OkHttpUtils.getS3TokenSync(playInfo.getS3Url(), GlobalDefines.sAccessToken, Collections.singletonList(config.getBucketId()), null));
                                if (null == configList || configList.isEmpty()) return null;
                                S3TokenJsonParse.BucketConfig newConfig = configList.get(0);
                                BucketConfigManager.getInstance().setBucketConfig(newConfig);
                                return new CloudCredential(newConfig.getType(), newConfig.getAk(), newConfig.getSk(), newConfig.getToken(), newConfig.getRegion(), newConfig.getHost(), newConfig.getScheme(), newConfig.getExp());
                            }
                        });
                        // recLen is the total span in seconds and sec8 is the play timestamp minus
                        // that span. The result is sec8 * 1000 plus 28800000 (8 * 3600 * 1000)
                        // minus zone and dst hours. With slices from 0 to 600000 ms, play
                        // timestamp 1000 and zero zone and dst: recLen 600, sec8 400, result
                        // 29,200,000.
                        int recLen = (int) ((playInfo.getSliceInfoList().get(playInfo.getSliceInfoList().size() - 1).getEnd_time() - playInfo.getSliceInfoList().get(0).getStart_time()) / 1000L);
                        int sec8 = (int) playInfo.getPlayTimestamp() - recLen;
                        int zone = playInfo.getTimeZoneOffset();
                        long playTimestamp = sec8 * 1000L + 28800000L - zone - playInfo.getDst() * 3600 * 1000L;
                        LogUtils.d("HSMediaPlayer", "setSeekPlayUCloudRecFile-run: playTimestamp=" + playTimestamp + ", zone=" + zone + ", dst=" + playInfo.getDst()+ ", recLen="+recLen + ", sec8="+sec8);
                        for (int i = 0; i < playInfo.getSliceInfoList().size() && isPlaying; i++) {
                            S3RecListJsonParse.SliceInf sliceInf = playInfo.getSliceInfoList().get(i);
                            // Only slices ending at or after the computed position are downloaded,
                            // and the loop stops once playback stops.
                            if (playTimestamp <= sliceInf.getEnd_time()) {
                                String objectKey = playInfo.getKeyPrefix() + sliceInf.getFilename();
                                String localPath = playInfo.getLocalDir() + File.separator + objectKey;
                                if (!isWithinDir(playInfo.getLocalDir(), localPath)) {
                                    LogUtils.e("HSMediaPlayer", "setSeekPlayUCloudRecFile: skip localPath=" + localPath);
                                    continue;
                                }
                                File file = new File(localPath);
                                if (!file.exists()) {
                                    LogUtils.d("HSMediaPlayer", "setSeekPlayUCloudRecFile: download="
                                            + client.downloadFile(new DownloadParams(config.getName(), objectKey, localPath))
                                            + " localPath=" + localPath);
                                }
                            }

                        }
                    } catch (Exception e) {
                        LogUtils.e("HSMediaPlayer", "setSeekPlayUCloudRecFile: download ts file e=" + e);
                    }
                }
            }).start();
        }
        return HSMediaLibrary.setSeekPlayUCloudRecFile(this.playWindowIndex, playFileIndex, position, frameIndex);
    }

    /**
     * Starts playing audio and video of a specified window.
     */
    public boolean startPlayEX2(int channelIndex, int streamType, int playWidth,
                               boolean enableAudio, int soundSource, boolean isSingleSoundSource,
                               LoginHandle deviceInfo, int panoX, int panoY, boolean isFisheyeDisplay,
                               boolean isIgnoreSDK, boolean useTCP) {
        // Forwards with video channel 255 and fisheye preview off.
        return startPlayEX2(
                channelIndex, streamType, playWidth, 255, enableAudio,
                soundSource, isSingleSoundSource,
                deviceInfo, panoX, panoY, isFisheyeDisplay,
                isIgnoreSDK, false, useTCP);
    }

    public boolean startPlayImageRelatedVideo(int nWindowIndex, int nAccountID, int nDeviceID, String strPrvToken, String strSvrToken, String strMRServer,
                                              int nMRPort, Long lVideoID, Long lImageAlarmTime, boolean bEnableAudio, boolean bKeepPlay, int nCamType,
                                              boolean isCloudStorage, int mCamType, int mPanoX, int mPanoY, int mPanoRad) {
        // Plays cloud video linked to an alarm image. With bKeepPlay set, the current stream is
        // neither stopped nor cleared from the screen.
        if (isPlaying && !bKeepPlay) {
            stopPlayImageRelatedVideo();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }

        this.nCameraMode = nCamType;
        this.bDevSpliceDoulChannel = isCloudStorage;
        this.mCamType = mCamType;
        this.mPanoX = mPanoX;
        this.mPanoY = mPanoY;
        this.mPanoRad = mPanoRad;
        audioOn = bEnableAudio;
        isAudioEnable = bEnableAudio;
        playWindowIndex = nWindowIndex;
        isPlaying = true;
        boolean success = false;
        this.nWindowIndex = nWindowIndex;
        nDeviceId = nDeviceID;
        this.strMRServer = strMRServer;
        this.nMRPort = nMRPort;
        playbackTag = "";
        if (fisheyeView != null && !bKeepPlay)
            fisheyeView.clearsurface();
        if (playWindowIndex >= 0) {
            HSAlarmCloudRecFileInfo recFileInfo = new HSAlarmCloudRecFileInfo();
            recFileInfo.lVideoID = lVideoID;
            recFileInfo.lImageAlarmTime = lImageAlarmTime;
            recFileInfo.nAccountID = nAccountID;
            recFileInfo.strPrivateToken = strPrvToken;
            recFileInfo.strServerToken = strSvrToken;
            int result = HSMediaLibrary.startPlayback(this, recFileInfo);
            LogUtils.i("HSMediaPlayer", "startPlayImageRelatedVideo: startPlayback res = " + result);
            if (result == 1)
                success = true;
        }
        synchronized (audioLock) {
            if (this.audioPlayerThread != null) {
                this.audioPlayerThread.setStat(-1);
                this.audioPlayerThread = null;
            }

            if (success) {
                try {
                    this.audioPlayerThread = new AudioPlayerThread(!this.useAudioProcess, this.audioBufferSize);
                    this.audioPlayerThread.setStat(1);
                    this.audioPlayerThread.start();
                } catch (Exception e) {

                }
            }
            return success;
        }
    }

    public boolean startRecord(String strFilePath, boolean bEnableAudio) {
        // Recording requires a running stream and a non-empty path.
        if (!isPlaying) {
            return false;
        }
        if (TextUtils.isEmpty(strFilePath)) {
            return false;
        }
        LogUtils.d("HSMediaPlayer", "startRecord: strFilePath=" + strFilePath);
        return HSMediaLibrary.startRecord(this, strFilePath, bEnableAudio);
    }

    /**
     * Records several channels at once. The two lists must be non-empty and of equal length, and
     * channel i is written to path i.
     */
    public boolean startRecord2(List<Integer> channelList, List<String> strFilePathList,
                                boolean bEnableAudio) {
        if (!isPlaying) {
            return false;
        }
        if (channelList == null || channelList.isEmpty() || strFilePathList == null || strFilePathList.isEmpty() || channelList.size() != strFilePathList.size()) {
            return false;
        }
        int[] channelArr = new int[channelList.size()];
        for (int i = 0; i < channelList.size(); i++) {
            channelArr[i] = channelList.get(i);
        }
        return HSMediaLibrary.startRecord2(this, channelArr, strFilePathList.toArray(new String[0]), bEnableAudio);
    }

    public boolean stopRecord(boolean bEnableAudio) {
        return HSMediaLibrary.stopRecord(this, bEnableAudio);
    }

    /**
     * Playing the segment of recorded video files
     *
     * @param channelIndex   window index number
     * @param deviceInfo     device login handle
     * @param segment        recorded video segment structure
     * @param playToTime     playback time
     * @param enableAudio    whether enable audio
     * @param soundSource    audio source
     * @param isSingleSoundSource whether a single audio source
     * @param playSpeed      playback rate
     */
    public boolean StartPlayBackSegment(int channelIndex, LoginHandle deviceInfo, RecSegment segment, NVTime playToTime,
                                  boolean enableAudio, int soundSource, boolean isSingleSoundSource, float playSpeed,
                                  int playMode) {
        return this.StartPlayBackSegment(channelIndex, deviceInfo, segment, playToTime,  enableAudio,
                soundSource, isSingleSoundSource, playSpeed, playMode, 0);
    }

    /**
     * Starts playing audio and video of a specified window.
     */
    public boolean startPlayEX2(int channelIndex, int streamType, int playWidth, int playHeight,
                               boolean enableAudio, int soundSource, boolean isSingleSoundSource,
                               LoginHandle deviceInfo, int panoX, int panoY, boolean isFisheyeDisplay,
                               boolean isIgnoreSDK, boolean isFisheyePreview, boolean useTCP) {
        return startPlayEX2(
                channelIndex, streamType, playWidth, playHeight,enableAudio,
                soundSource, isSingleSoundSource,
                deviceInfo, panoX, panoY, isFisheyeDisplay,
                isIgnoreSDK, isFisheyePreview, useTCP, false, 0);
    }

    @Deprecated
    public boolean StartPlayBackSegment(int channelIndex, LoginHandle deviceInfo, RecSegment segment, NVTime playToTime,
                                  boolean enableAudio, int soundSource, boolean isSingleSoundSource,
                                  float playSpeed, int playMode, int playOption) {
        return this.StartPlayBackSegment(channelIndex, deviceInfo, segment, playToTime, enableAudio,
                soundSource, isSingleSoundSource, playSpeed, playMode, playOption, false, false, 0);
    }

    /**
     * Canonicalises both paths and checks the prefix. The base always ends with a separator, so
     * /data/x does not also accept /data/xy, and a key such as ../y.ts that resolves outside the
     * directory fails. An IOException counts as outside.
     */
    private static boolean isWithinDir(String dir, String path) {
        try {
            String base = new File(dir + File.separator).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs the task on a new thread after a short delay; an interrupt during the delay cancels it.
     */
    public final void startWakeUpRetry(Runnable runnable) {
        new Thread(() -> {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // The interrupt status is restored before returning, so code further up can still
                // see it.
                Thread.currentThread().interrupt();
                return;
            }
            runnable.run();
        }, "MqWakeUpRetry-" + nDeviceId).start();
    }

	public VideoPlayParams videoPlayParams = null;
	public ByteBuffer dataBuffer = null;
	public int mRecordAudioBufferSize;

    /**
     * Generation number for live requests. Each live start and stopPlay bumps it, and signal
     * callbacks act only while it still equals the value they captured.
     */
    public int channel1Count = 0;

	/**
	 * Elapsed-realtime start time of the current live request on new-platform devices, or 0
	 * otherwise.
	 */
	public volatile long playStartNanos;

    /**
     * Generation number for playback requests, bumped by StartPlayBackSegment, stopPlayBack and
     * playback-type refreshes.
     */
    public int channel2Count = 0;

	public boolean bPreviewStarted;

	public boolean startPlayEX2(int playWindowIndex, int nChannel, int nStreamType, int nStreamVsChn, boolean bAudioOn, int nCameraMode,
								boolean bDevSpliceDoulChannel, LoginHandle loginHandle, int nEctx, int nP2pIdx, boolean bIsGetAbilitySuccess,
								boolean bIsMultiMode, boolean bIsOrderSplicing, boolean isP2PStart, boolean bIsThreeZoom, int nZoomChn) {
		// Main live start. It works only for windows 0 to 3, stops any running stream, picks the
		// relay server, records device fields and starts by one of four routes: MQ, HTTPS
		// call-signal, LAN handshake or a direct start. Success brings up fresh audio playback and
		// an idle recorder.
		LogUtils.d("HSMediaPlayer", "startPlay: " + playWindowIndex + " " + bAudioOn);

		// Reset dst-offset state for the new session.
		this.dstOffset   = -1;
		this.dstApplied  = false;

		TimestampedLogger.logWithTimestampAndTag(new StringBuilder().append(loginHandle.getnDeviceID()).append("_"), " UI\u52a0\u8f7d\u7ed3\u675f", "AI_TEST_UI_END");
		if (playWindowIndex >= 0 && playWindowIndex <= 3) {
			bDisablePreviewRetry = GlobalConfiguration.sIsDisablePreviewRetry;
			if (isPlaying)
			{
				stopPlay();

				try
				{
					Thread.sleep(200);
				}
				catch (InterruptedException e)
				{
				}
			}
			if (!GlobalConfiguration.sIsOpenAutoLink) {
				nP2pIdx = 0;
			}
			this.nEctx = nEctx;
			this.bIsMultiMode = bIsMultiMode;
			this.bIsOrderSplicing = bIsOrderSplicing;
			this.nCameraMode = nCameraMode;
			this.bDevSpliceDoulChannel = bDevSpliceDoulChannel;
			this.audioOn = bAudioOn;
			this.isAudioEnable = bAudioOn;
			this.playWindowIndex = playWindowIndex;
			isPlaying = true;
			loginHandle.isMRMode();
			this.nStreamType = nStreamType;
			this.nStreamVsChn = nStreamVsChn;
			this.isP2PStart = isP2PStart;
			this.bIsThreeZoom = bIsThreeZoom;
			this.nZoomChn = nZoomChn;
			videoPlayParams = new VideoPlayParams(playWindowIndex, nChannel, nStreamType, bAudioOn, loginHandle);

			// A relay server set on the handle also supplies the port. With no server on the
			// handle, the server saved for this device is used. The port otherwise stays
			// Functions._nCurrentPanoMRPort.
			String mrServer = loginHandle.getStrMRServer();
			int mrPort = Functions._nCurrentPanoMRPort;
			if (loginHandle.isSetMRServer()) {
				mrPort = loginHandle.getnMRPort();
			} else if (mrServer == null || mrServer.length() == 0) {
				mrServer = Functions.getSaveMRServerForID(loginHandle.getnDeviceID());
			}
			LogUtils.d("HSMediaPlayer", StringsIntConcat.concatStringsAndInt("startPlay: MR(", mrServer, ", ", "), (", mrPort)
					.append(Functions.getSaveMRServerForID(loginHandle.getnDeviceID())).append(", ")
					.append(Functions._nCurrentPanoMRPort).append("), (").append(loginHandle.getStrMRServer()).append(", ")
					.append(loginHandle.getnMRPort()).append(")").toString());
			// The preview log records the LAN address when the device is on the LAN and the chosen
			// relay server otherwise.
			createPreviewLogInfo(loginHandle.getnDeviceID(), loginHandle.isbInLan() ? loginHandle.getStrLanIP() : mrServer);
			bPreviewStarted = true;

			nWindowIndex = playWindowIndex;
			this.bIsGetAbilitySuccess = bIsGetAbilitySuccess;
			// setDeviceInfo overwrites nChannel, strMRServer and nMRPort from the handle, so the
			// chosen channel and relay values must be assigned after it, as the following lines
			// do.
			setDeviceInfo(loginHandle);
			this.nIPVersion = GlobalDefines.ISIPV6;
			this.nChannel = nChannel;
			this.strMRServer = mrServer;
			this.nMRPort = mrPort;
			this.nP2pIdx = nP2pIdx;
			LogUtils.d("HSMediaPlayer", "startPlay:  " + loginHandle.getStrDomain() + " " + mrServer + " " + mrPort + " " + mCamType
					+ " " + mFixType + " " + mPanoX + " " + mPanoY + " " + mPanoRad);
			// This request's generation number. A later start or stopPlay changes channel1Count
			// and makes the asynchronous callbacks below do nothing.
			final int tid = ++channel1Count;
			final long startNanos;
			if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
				startNanos = SystemClock.elapsedRealtimeNanos();
			} else {
				startNanos = 0L;
			}
			playStartNanos = startNanos;
			if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
				// Passed on as 0 for the MQ route and 1 for the others.
				int viaMqService = loginHandle.isMRMode() && loginHandle.getPver() >= 5 && !isP2PStart ? 1 : 0;
				notifyPreviewCascade(loginHandle.getnDeviceID(), startNanos, viaMqService ^ 1, -1, false, 0, null, null);
			}
			playbackTag = "";

			boolean bResult;
			if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
				protocolType = 2;
				//MR
				if (loginHandle.isMRMode()) {
					final int[] n = {0};
					// Reports state 1 before signalling begins, so the caller sees the connection
					// phase.
					jniCallPassMessage(playWindowIndex, -1, 1); //P2P/MR mode
					LogUtils.writeNativeLog("AI_TEST_EXCHANGE_WAY", loginHandle.getnDeviceID() + "_" + System.currentTimeMillis()
							+ " \u4ea4\u6362\u65b9\u5f0f_" + (isP2PStart ? "P2P" : "MQ"));
					//MQ
					if (loginHandle.getPver() >= 5 && !isP2PStart) {
						// The MQ route gives its reply handling to an HSMediaPlayer$1 object,
						// built with this request's tid, the handle, the start time, the window
						// and the shared counter n. bResult only says whether the request was
						// dispatched, and the stream starts later.
						HSMediaPlayer$1 mqCallback = new HSMediaPlayer$1(this, tid, loginHandle, startNanos, playWindowIndex, n);
						bResult = GlobalConfiguration.sIsDisablePreviewRetry
								? LoginHelper.callMqServiceFromHttpsWithoutRetry(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), mqCallback, previewTraceCallback)
								: LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), mqCallback, previewTraceCallback);
					} else {
						final int callPasstime = 20;
						ICallSignalCallback callSignalCb = new ICallSignalCallback() {
							@Override
							public void onCallSignal(int result, CallSignalHttpsResult httpsResult) {
								// A reply with 256 at both levels stores the relay domain,
								// address, port, handle and token, then starts the stream and
								// reports state 272, but only while this request is still current.
								if (result == 256 && null != httpsResult) {
									if (httpsResult.getResult() == 256) {
										if (tid == channel1Count && isPlaying) {
											strMRDomain = httpsResult.getDomain();
											strMRServer = httpsResult.getTRSIP();
											nMRPort = httpsResult.getTRSPort();
											handle = httpsResult.getChannelHandle();
											token = httpsResult.getChannelToken();
											LogUtils.d("HSMediaPlayer", "startPlay-onCallSignal: domain=" + strMRDomain + ", server=" + strMRServer
													+ ", port=" + nMRPort + ", handle=" + handle + ", token=" + token);
											final int resultCode = HSMediaLibrary.startPlay(HSMediaPlayer.this);
											jniCallPassMessage(nWindowIndex, -1, 272);
											LogUtils.d("HSMediaPlayer", "startPlay-onCallSignal: startPlay ret=" + resultCode);
										}
									} else if (httpsResult.getResult() == -277) {
										// -277 is logged as the device being offline and ends the
										// attempt. 1007 also ends it quietly.
										LogUtils.e("HSMediaPlayer", "startPlay-onCallSignal: dev offline.");
									} else if (httpsResult.getResult() != 1007) {
										doWhenFail(httpsResult.getResult());
									}
								} else {
									doWhenFail(result);
								}
							}

							public final void doWhenFail(int result) {
								LogUtils.d("HSMediaPlayer", "startPlay-doWhenFail() called. errCode=" + result + ", tid=" + tid + ", " + channel1Count + ", playing=" + isPlaying);
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								// Retries while the request is current, up to 20 attempts with 100
								// ms pauses. The twentieth attempt also fires the failure
								// callback, because nothing will follow it.
								if (tid == channel1Count && isPlaying) {
									if (n[0] < callPasstime) {
										n[0]++;
										boolean resp = LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 2, this);
										if (!resp) {
											LogUtils.e("HSMediaPlayer", "startPlay-callSignal-doWhenFail: success=false");
										}
										if (n[0] >= callPasstime) {
											LogUtils.e("HSMediaPlayer", "startPlay-mqcCallSignal-doWhenFail: success=false");
											notifyPlayFail();
										}
									}
								}
							}
						};
						bResult = LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 2, callSignalCb);
					}
				} else if (loginHandle.getPver() >= 5 && !isP2PStart) { //LAN
					jniCallPassMessage(playWindowIndex, -1, 1); //P2P/MR mode
					int deviceId = loginHandle.getnDeviceID();
					Runnable runnable = () -> {
						final int resultCode = HSMediaLibrary.startPlay(this);
						jniCallPassMessage(nWindowIndex, -1, 272);
						LogUtils.d("HSMediaPlayer", "startPlay-LAN-onCallSignal: startPlay ret=" + resultCode);
					};
					// The LAN route runs an HSMediaPlayer$8 object built with the tid, play type
					// 1, the tag "live", the device id and the start runnable. bResult is true
					// whatever the later start returns.
					new HSMediaPlayer$8(this, tid, 1, "live", deviceId, runnable, playWindowIndex).run();
					bResult = true;
				} else {
					bResult = HSMediaLibrary.startPlay(this) == 1;
					jniCallPassMessage(nWindowIndex, -1, 272);
				}
			} else {
				// Older platforms start directly. Version 2 and above first records the current
				// network type for the library.
				if (loginHandle.getVersion() >= 2) {
					ConnectNetworkInfo connectNetworkInfo = Functions.getConnectNetworkInfo(context);
					mNetworkType = connectNetworkInfo.getNetworkDetail(connectNetworkInfo);
					protocolType = 0;
				} else {
					protocolType = 0;
				}
				final int resultCode = HSMediaLibrary.startPlay(this);
				jniCallPassMessage(nWindowIndex, -1, 272);
				clearAudioCache();
				LogUtils.d("HSMediaPlayer", "startPlay: res = " + resultCode);
				bResult = (1 == resultCode);
			}

			// Audio is rebuilt after every start attempt. The old player thread is ended and the
			// old recorder stopped and released, but the new ones are created only when the start
			// succeeded.
			initSpeexDenoise(audioBufferSize);
			synchronized (audioLock) {
				AudioPlayerThread thread = audioPlayerThread;
				if (thread != null) {
					thread.setStat(-1);
					audioPlayerThread = null;
				}
			}
			synchronized (microphoneLock) {
				MicrophoneRecorder recorder = microphoneRecorder;
				if (recorder != null) {
					recorder.StopRecord();
					microphoneRecorder.release();
				}
			}
			if (bResult) {
				AudioProcess process = audioProcess;
				if (process != null) {
					process.start();
				}
				try {
					synchronized (audioLock) {
						audioPlayerThread = new AudioPlayerThread(!useAudioProcess, audioBufferSize);
						audioPlayerThread.setStat(1);
						audioPlayerThread.setNeedSpeed(false);
						audioPlayerThread.start();
					}
				} catch (Exception ignored) { }
				try {
					mRecordAudioBufferSize = audioBufferSize;
					synchronized (microphoneLock) {
						// The new recorder is initialised and its loop started, but it does not
						// capture until startSpeak calls StartRecord.
						microphoneRecorder = new MicrophoneRecorder(audioBufferSize);
						microphoneRecorder.init();
						microphoneRecorder.start();
					}
				} catch (Exception ignored) { }
			}
			return bResult;
		}
		return false;
	}

	/**
	 * Fills in the device timezone from the phone's default zone in minutes. UTC+8 gives
	 * 28,800,000 / 60000 = 480.
	 */
	@Deprecated
	public boolean StartPlayBackSegment(int playWindowIndex, LoginHandle loginHandle,
										RecSegment recSegment, NVTime nvTime, boolean bAudioOn, int nCameraMode, boolean bDevSpliceDoulChannel, float fSpeed,
										int nP2pIdx, int nStreamVsChn, boolean isP2PStart, boolean bIsThreeZoom, int nZoomChn) {
		return StartPlayBackSegment(playWindowIndex, loginHandle, recSegment, nvTime, bAudioOn, nCameraMode, bDevSpliceDoulChannel, fSpeed,
				nP2pIdx, nStreamVsChn, isP2PStart, bIsThreeZoom, nZoomChn,
				TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
	}

	public boolean setPTZAction(int action, boolean bVerticalMove, boolean bVState, boolean bHorizenMove, boolean bHState, int speed) {
		// Sends a PTZ action with its direction flags for windows 0 to 3.
		if (playWindowIndex >= 0 && playWindowIndex <= 3) {
			return HSMediaLibrary.setPTZParam(this, action, false, 0,
					false, 0, bVerticalMove, bVState, bHorizenMove, bHState,
					speed);
		}
		return false;
	}

	/**
	 * 开始播放录像分段
	 * @param playWindowIndex 窗口索引
	 * @param loginHandle   用户登陆句柄(设备信息)
	 * @param recSegment    录像分段索引
	 * @param nvTime        录像分段内的时间点（绝对时间）
	 * @param bAudioOn      音频开关
	 * @param nCameraMode   摄像头安装模式
	 * @param bDevSpliceDoulChannel 是否开启双目拼接：true开始双目拼接，false则不开启，3目镜忽略
	 * @param fSpeed        播放速度
	 * @param nP2pIdx 		设备p2p设置
	 * @param nStreamVsChn  码流通道号
	 * @param isP2PStart	用户是否强制使用p2p方式建立直连
	 * @param devTimezoneOffsetMinutes 设备时区偏移（分钟）
	 * @return 是否启动成功
	 */
	public boolean StartPlayBackSegment(int playWindowIndex, LoginHandle loginHandle,
										RecSegment recSegment, NVTime nvTime, boolean bAudioOn, int nCameraMode, boolean bDevSpliceDoulChannel, float fSpeed,
										int nP2pIdx, int nStreamVsChn, boolean isP2PStart, boolean bIsThreeZoom, int nZoomChn, int devTimezoneOffsetMinutes) {
		// Main segment start. It resets the DST state, stops any running playback, marks segment
		// mode with audioCount 1 and picks a route by platform, protocol version, P2P choice and
		// relay mode. A fresh audio thread starts only on success.
		if (null == loginHandle || null == recSegment || null == nvTime)
			return  false;

		// Reset dst-offset state for the new session.
		this.dstOffset   = -1;
		this.dstApplied  = false;

		if (isPlaying)
		{
			stopPlayBack();

			try
			{
				Thread.sleep(200);
			}
			catch (InterruptedException e)
			{
			}
		}
		if (!GlobalConfiguration.sIsOpenAutoLink) {
			nP2pIdx = 0;
		}
		boolean bResult = false;
		this.audioCount = 1;
		this.nCameraMode = nCameraMode;
		this.bDevSpliceDoulChannel = bDevSpliceDoulChannel;
		this.bIsThreeZoom = bIsThreeZoom;
		this.nZoomChn = nZoomChn;
		fPlaySpeed = fSpeed;
		this.audioOn = bAudioOn;
		this.isAudioEnable = bAudioOn;
		isPlaying = true;
		this.playWindowIndex = playWindowIndex;

		this.nP2pIdx = nP2pIdx;

		this.loginHandle = loginHandle;
		this.mCamType = loginHandle.getCamType();
		this.mPanoX = loginHandle.getPanoX();
		this.mPanoY = loginHandle.getPanoY();
		this.mPanoRad = loginHandle.getPanoRad();
		if (null == recordVideoInfo) {
			recordVideoInfo = new RecordVideoInfo();
		}
		recordVideoInfo.setRecSegment(recSegment);

		nWindowIndex = playWindowIndex;
		setDeviceInfo(loginHandle);
		this.nStreamVsChn = nStreamVsChn;
		this.bIsP2PStart = isP2PStart;

		this.nIPVersion = GlobalDefines.ISIPV6;
		// This request's generation number. stopPlayBack or a later segment start changes
		// channel2Count and cancels the callbacks below.
		final int tid = ++channel2Count;
		this.devTimezoneOffsetMinutes = devTimezoneOffsetMinutes;
		playbackTag = "";
		if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
			protocolType = 2;

			// New-platform devices use file source 6 with the full date, time, lTime, speed and
			// device timezone, so the device can seek inside the segment.
			recordVideoInfo.nFileSource = 6;
			final HSRecFileInfo recFileInfo = HSRecFileInfo.createFrom(recordVideoInfo);
			if (recFileInfo != null) {
				recFileInfo.nDevTimezoneOffsetMinutes = devTimezoneOffsetMinutes;
				recFileInfo.uYear  = nvTime.getuYear();
				recFileInfo.uMonth = nvTime.getuMonth();
				recFileInfo.uDay   = nvTime.getuDay();
				recFileInfo.uStartHour = nvTime.getuHour();
				recFileInfo.uStartMin = nvTime.getuMin();
				recFileInfo.uStartSec = nvTime.getuSec();
				recFileInfo.lPlayTime = nvTime.getlTime();
				recFileInfo.speed = fPlaySpeed;
			}
			//p2p
			if (loginHandle.getPver() >= 5 && !isP2PStart) {
				//MR
				if (loginHandle.isMRMode()) {
					jniCallPassMessage(playWindowIndex, -1, 1); //P2P/MR mode
					//MQ
					final int[] n = {0};
					// The MQ route gives its reply handling to an HSMediaPlayer$3 object, built
					// with the tid, handle, file info, window and retry counter. bResult only says
					// whether the request was dispatched.
					HSMediaPlayer$3 mqCallback = new HSMediaPlayer$3(this, tid, loginHandle, recFileInfo, playWindowIndex, n);
					bResult = LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getDeviceIp(), mqCallback);
				} else { //LAN
					int deviceId = loginHandle.getnDeviceID();
					Runnable runnable = () -> {
						final int resultCode = HSMediaLibrary.startPlayback(HSMediaPlayer.this,  recFileInfo);
						jniCallPassMessage(nWindowIndex, -1, 272);
						LogUtils.d("HSMediaPlayer", "StartPlayBackSegment-LAN-onCallSignal: startPlayback ret=" + resultCode);
					};
					// The LAN route runs the HSMediaPlayer$8 helper with play type 2 and the tag
					// "playback". bResult is true whatever the later start returns.
					new HSMediaPlayer$8(this, tid, 2, "playback", deviceId, runnable, playWindowIndex).run();
					bResult = true;
				}
			} else if (loginHandle.isMRMode()) { //MR mode
				jniCallPassMessage(playWindowIndex, -1, 1); //P2P/MR mode
				//MQ
				final int[] n = {0};
				final int callPasstime = 20;
				// Relay mode without MQ signals over HTTPS with type 4. Successful replies store
				// the relay details and start playback while the request is current. Failures
				// retry up to 20 times with no failure notification, and -277 and 1007 end the
				// attempt.
				ICallSignalCallback callSignalCb = new ICallSignalCallback() {
					@Override
					public void onCallSignal(int result, CallSignalHttpsResult httpsResult) {
						if (result == 256 && null != httpsResult) {
							if (httpsResult.getResult() == 256) {
								if (isPlaying && tid == channel2Count) {
									strMRDomain = httpsResult.getDomain();
									strMRServer = httpsResult.getTRSIP();
									nMRPort = httpsResult.getTRSPort();
									handle = httpsResult.getChannelHandle();
									token = httpsResult.getChannelToken();
									final int resultCode = HSMediaLibrary.startPlayback(HSMediaPlayer.this,  recFileInfo);
									LogUtils.d("HSMediaPlayer", "StartPlayBackSegment-onCallSignal: startPlayback MR res=" + resultCode);
								}
							} else if (httpsResult.getResult() != -277 && httpsResult.getResult() != 1007) {
								doWhenFail(httpsResult.getResult());
							}
						} else {
							doWhenFail(result);
						}
					}

					public final void doWhenFail(int result) {
						LogUtils.d("HSMediaPlayer", "StartPlayBackSegment-doWhenFail() called. errCode=" + result + ", tid=" + tid + ", " + channel2Count + ", playing=" + isPlaying);
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (isPlaying && tid == channel2Count) {
							if (n[0] < callPasstime) {
								n[0]++;
								boolean resp = LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 4, this);
								if (!resp) {
									LogUtils.e("HSMediaPlayer", "StartPlayBackSegment-doWhenFail: call signal fail!");
								}
							}
						}
					}
				};
				bResult = LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, loginHandle.getnDeviceID(), loginHandle.getModel(), (byte) 4, callSignalCb);
			} else { //LAN
				final int resultCode = HSMediaLibrary.startPlayback(HSMediaPlayer.this, recFileInfo);
				LogUtils.d("HSMediaPlayer", "StartPlayBackSegment: startPlayback res=" + resultCode);
				bResult = (1 == resultCode);
			}
		} else {
			// Older platforms use the relay saved for this device over TCP. File source 2 carries
			// only the wall-clock start time, without lTime or a timezone.
			if (this.playWindowIndex >= 0) {
				this.strMRServer = Functions.getSaveMRServerForID(loginHandle.getnDeviceID());
				this.nMRPort = Functions.getSaveMRPortForID(loginHandle.getnDeviceID());
				this.protocolType = 0; //TCP mode
			}
			recordVideoInfo.nFileSource = 2; // client
			final HSRecFileInfo recFileInfo = HSRecFileInfo.createFrom(recordVideoInfo);
			if (recFileInfo != null) {
				recFileInfo.uYear  = nvTime.getuYear();
				recFileInfo.uMonth = nvTime.getuMonth();
				recFileInfo.uDay   = nvTime.getuDay();
				recFileInfo.uStartHour = nvTime.getuHour();
				recFileInfo.uStartMin = nvTime.getuMin();
				recFileInfo.uStartSec = nvTime.getuSec();
				recFileInfo.speed = fSpeed;

				final int resultCode = HSMediaLibrary.startPlayback(HSMediaPlayer.this, recFileInfo);
				bResult = (1 == resultCode);
			}

		}

		// The denoiser is rebuilt and the audio thread replaced whatever the route, but the new
		// thread starts only when bResult is true.
		initSpeexDenoise(audioBufferSize);
		synchronized (audioLock) {
			AudioPlayerThread thread = audioPlayerThread;
			if (thread != null) {
				thread.setStat(-1);
				audioPlayerThread = null;
			}
			if (bResult) {
				try {
					LogUtils.i("HSMediaPlayer", "StartPlayBackSegment: AudioPlayerThread");
					audioPlayerThread = new AudioPlayerThread(!useAudioProcess, audioBufferSize);
					audioPlayerThread.setStat(1);
					audioPlayerThread.start();
				} catch (Exception ignored) { }
			}
		}

		LogUtils.i("HSMediaPlayer", "StartPlayBackSegment: bResult = " + bResult);
		return bResult;
	}

    public boolean alsoHardDecodeSupport = false;
    public int frameCount = 0;
    public int skipCount = 0;
    public int mPlayWindowIndex = -1;
    public IPlayFailCallback mFailCallback = null;
    public boolean bIsH264HWDecodeEnabled = VideoDecoder.sH264HWDecodeEnable;
    public boolean bIsH265HWDecodeEnabled = VideoDecoder.sH265HWDecodeEnable;
    /**
     * Per-window plane buffers shared through Defines. selectPlaneBuffers picks them by
     * mPlayWindowIndex.
     */
    public ByteBuffer yBuffer = null;
    public ByteBuffer uBuffer = null;
    public ByteBuffer vBuffer = null;
    public final int audioFrequencyCopy = audioBufferSize;
    public final int channelCount = 1;
    public final int audioTimeout = 5000;

    /**
     * Leaves useAudioProcess false, so audio goes through AudioTrack and AudioRecord.
     */
    public HSMediaPlayer(Context context, int nWindowIndex, int audioCacheLevel) {
        this.context = context;
        this.audioCacheLevel = audioCacheLevel;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);//音量控制
    }

    /**
     * Adds an AudioProcess at the default rate, mono, when asked.
     */
    public HSMediaPlayer(Context context, int nWindowIndex, int audioCacheLevel, boolean isUseAudioProcess) {
        this(context, nWindowIndex, audioCacheLevel);
        this.useAudioProcess = isUseAudioProcess;
        if (isUseAudioProcess) {
            audioProcess = new AudioProcess();
            audioProcess.init(audioFrequencyCopy, channelCount, 0, context, audioTimeout);
        }
    }

    public HSMediaPlayer(Context context, boolean isUseAudioProcess, boolean alsohardDecodeSupport) {
        this.context = context;
        this.useAudioProcess = isUseAudioProcess;
        this.alsoHardDecodeSupport = alsohardDecodeSupport;
        if (isUseAudioProcess) {
            audioProcess = new AudioProcess();
            audioProcess.init(audioFrequencyCopy, channelCount, 0, context, audioTimeout);
        }
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);//音量控制
    }

    /**
     * 更改流类型
     */
    public boolean changeStream(final int streamType, int vsChnNum) {
        // Same as changeStream(int), but sends the caller's video channel and uses
        // mPlayWindowIndex as the window.
        LogUtils.d("HSMediaPlayer", "changeStream() called with: stream = [" + streamType + "], vsChn = [" + vsChnNum + "]");
        if(playParams != null && playParams.nStreamType != streamType){
            playParams.nStreamType = streamType;
        }
        return HSMediaLibrary.changeStream(mPlayWindowIndex, streamType, vsChnNum);//切换码流
    }

    /**
     * Starts a new preview record with the device id, server address and current time. Draw and
     * connection details are added later by the UpdatePreview methods and previewSuccess.
     */
    public final void createPreviewLogInfo(int iServerID, String strIP) {
        LogUtils.i("HSMediaPlayer", "createPreviewLogInfo: " + iServerID + " " + strIP + " " + System.currentTimeMillis());
        synchronized (lock) {
            previewLogInfo = new PreviewLogInfo();
            previewLogInfo.setDeviceID(iServerID);
            previewLogInfo.setPreviewTime(System.currentTimeMillis());
            previewLogInfo.setIp(strIP);
        }
    }

    public final void selectPlaneBuffers()
    {
        // Windows 0 to 3 map to their own buffers. Any other index also resets mPlayWindowIndex,
        // nWindowIndex and audioCacheLevel to 0 and uses window 0's buffers.
        switch (mPlayWindowIndex) {
            case 0:
                yBuffer = Defines.y0;
                uBuffer = Defines.u0;
                vBuffer = Defines.v0;
                break;
            case 1:
                yBuffer = Defines.y1;
                uBuffer = Defines.u1;
                vBuffer = Defines.v1;
                break;
            case 2:
                yBuffer = Defines.y2;
                uBuffer = Defines.u2;
                vBuffer = Defines.v2;
                break;
            case 3:
                yBuffer = Defines.y3;
                uBuffer = Defines.u3;
                vBuffer = Defines.v3;
                break;
            default:
                audioCacheLevel = 0;
                mPlayWindowIndex = 0;
                nWindowIndex = 0;
                yBuffer = Defines.y0;
                uBuffer = Defines.u0;
                vBuffer = Defines.v0;
                break;
        }
    }

    public void ClearRenderWithFace()
    {

    }

    public void setnServerID(int nServerID) {
    }

    public void EnableRender()
    {

    }

    public void DisableRender()
    {

    }

    public void onOreintationChange(int orientation)
    {

    }

    /**
     * Draws an external RGB image into the given window and rebinds mPlayWindowIndex and
     * nWindowIndex to it. Mode 13 skips image parameters, and camera mode 1 or 2 chooses the fix
     * type sent with pitch, roll and FOV.
     */
    public void setRGBImage(int nWindowIndex, byte[] byteRGB, int nWidth, int nHeight, int nCameraMode, int nDewarpMode, int nPitch, int nRoll, int nFOV) {
        if (null != fisheyeView) {
            mPlayWindowIndex = nWindowIndex;
            this.nWindowIndex = nWindowIndex;
            fisheyeView.setMode(nDewarpMode);
            if (nDewarpMode != 13) {
                if (nCameraMode == 1) {
                    fisheyeView.setImageParam(nWindowIndex, 1, nPitch, nRoll, nFOV);
                } else if (nCameraMode == 2) {
                    fisheyeView.setImageParam(nWindowIndex, 0, nPitch, nRoll, nFOV);
                }
            }
            LogUtils.w("HSMediaPlayer", "ClearFace setYUVImage: " + bIsVideoEncrypted);
            fisheyeView.setYUVImage(mPlayWindowIndex, byteRGB, nWidth, nHeight, 0, mCamType);
            bIsVideoEncrypted = Boolean.TRUE;
            LogUtils.w("HSMediaPlayer", "ClearFace setYUVImage s: " + bIsVideoEncrypted);

        }

    }

    public void captureScreenAndSave(int format, int channel, String path, String pic_name)
    {

    }

    /**
     * Runs a retry on the shared retry thread after RETRY_DELAY_MS. The runnable checks for itself
     * whether its request is still current.
     */
    public final void runAfterDelay(Runnable runnable) {
        Handler handler;
        // The class lock makes sure only one retry thread is ever created, even when several
        // players retry at the same time.
        synchronized (HSMediaPlayer.class) {
            if (sRetryHandler == null) {
                HandlerThread thread = new HandlerThread("HSMediaPlayerRetry");
                thread.start();
                sRetryHandler = new Handler(thread.getLooper());
            }
            handler = sRetryHandler;
        }
        handler.postDelayed(runnable, RETRY_DELAY_MS);
    }

    /**
     * Reads or bumps the generation counter for play type 1 (live) or 2 (playback). Any other type
     * returns 0 and never changes, so a generation check for type 3 always matches.
     */
    public final int nextChannelCount(int isCh1Data, boolean bDataAdd) {
        if (isCh1Data == 1) {
            if (bDataAdd) {

                channel1Count++;
            }
            return channel1Count;
        } else if (isCh1Data == 2) {
            if (bDataAdd) {
                channel2Count++;
            }
            return channel2Count;
        }
        return 0;
    }

    //客户端点击ZOOM动作
    public boolean SendZoomAction(boolean isZoomIn, boolean isZoomOut, int ch) {
        if ((mPlayWindowIndex < 0) || (mPlayWindowIndex > 3))
        {
            LogUtils.i("ZoomTest", "return false\uff0cmPlayWindowIndex:" + mPlayWindowIndex);
            return false;
        }

        int nType = 0;
        if (isZoomIn) {
            nType = 1000;
        } else if (isZoomOut) {
            nType = 1001;
        }
        LogUtils.i("ZoomTest", "mPlayWindowIndex:" + mPlayWindowIndex);
        return HSMediaLibrary.setZoomParam(this, nType, ch, isZoomIn, isZoomOut);
    }

    public boolean ContinueNextSegment(int audioMode, LoginHandle loginHandle, RecSegment recSegment, NVTime startNVTime) {
        return ContinueNextSegment(audioMode, loginHandle, recSegment, startNVTime, 1.0f);
    }

    /**
     * Continues with the next segment from an explicit time using file source 6, as segment
     * playback does on new-platform devices. A null segment or time returns false.
     */
    public boolean ContinueNextSegment(int audioMode, LoginHandle loginHandle, RecSegment recSegment, NVTime startNVTime, float fSpeed) {
        if (recSegment == null || startNVTime == null) {
            return false;
        }
        if (recordVideoInfo == null) {
            recordVideoInfo = new RecordVideoInfo();
        }
        recordVideoInfo.setRecSegment(recSegment);
        this.fPlaySpeed = fSpeed;
        recordVideoInfo.nFileSource = 6;
        HSRecFileInfo hsRecFileInfo = HSRecFileInfo.createFrom(recordVideoInfo);
        if (hsRecFileInfo != null) {
            hsRecFileInfo.uYear = startNVTime.getuYear();
            hsRecFileInfo.uMonth = startNVTime.getuMonth();
            hsRecFileInfo.uDay = startNVTime.getuDay();
            hsRecFileInfo.uStartHour = startNVTime.getuHour();
            hsRecFileInfo.uStartMin = startNVTime.getuMin();
            hsRecFileInfo.uStartSec = startNVTime.getuSec();
            hsRecFileInfo.lPlayTime = startNVTime.getlTime();

            hsRecFileInfo.speed = fSpeed;
        }
        return HSMediaLibrary.continueNextSegmentIndex(this, hsRecFileInfo);
    }

    /**
     * 启动云存储文件播放
     */
    public boolean startPlayUCloudRecFile(UCloudPlayInfo info) {
        if (info == null || info.getPlayWnd() < 0) {
            return false;
        }

        int fileSource = info.getPlayType();
        if (fileSource == 2){
            if(isPlaying && !info.isPlayFromPause()) {
                stopPlayUCloudRecFile();
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException ignored) {
                }
            }
            if(fisheyeView != null && !info.isPlayFromPause()) {
                // 清除上一次播放的最后一帧画面
                fisheyeView.clearsurface();
            }
        }else{
            if (isPlaying) {
                stopPlayUCloudRecFile();
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        String realIp = info.getIp();
        int realPort = info.getPort();

        if (GlobalConfiguration.sIsAssignUCloudServer) {
            realIp = GlobalConfiguration.sAssignUCloudServerIp;
            realPort = GlobalConfiguration.sAssignUCloudServerPort;
        }

        this.mPlayWindowIndex = info.getPlayWnd();
        this.nWindowIndex = info.getPlayWnd();
        this.nDeviceId = info.getDeviceId();
        this.nChannel = info.getChannel();
        this.strIP = "";
        this.strLanIP = "";
        this.nPort = 0;
        this.strMRServer = realIp;
        this.nMRPort = realPort;
        this.audioOn = info.isAudio();
        this.isAudioEnable = info.isAudio();
        isPlaying = true;
        this.bIsSpliceAudio = true;
        this.mCamType = info.getCamType();
        this.mPanoX = info.getPanoX();
        this.mPanoY = info.getPanoY();
        this.mPanoRad = info.getPanoR();
        this.nStreamVsChn = info.getVsSpec();
        this.nVideoSplicing = info.getVideoSplicing();
        this.bDevSpliceDoulChannel = !info.isNoSplice();
        this.bIsThreeZoom = info.isThreeZoom();
        this.nZoomChn = info.getZoomChn();
        this.playbackTag = "";
        int accessTokenType = info.getAccountId();
        String playToken = info.getAccessToken();
        int loginType = info.getDeviceId();
        int loginAccount = info.getChannel();
        int playId = info.getFileId();
        long time = info.getPlayTimestamp();
        float playSpeed = info.getSpeed();
        long localTime;
        int timeUnit;

        // Type 2 uses the random number and pass time and forces file id 0 and speed 1. Other
        // types zero those two values. The normalised values are written back into info before it
        // is converted.
        if(fileSource == 2){
            timeUnit = info.getRandNum();
            localTime = info.getPassTime();
            playId = 0;
            playSpeed = 1.0f;
        }else{
            timeUnit = 0;
            localTime = 0L;
        }
        clearAudioCache();

        LogUtils.i("HSMediaPlayer", new Object[]{"startPlayUCloudRecFile: info = " + audioCacheLevel + " " + accessTokenType + " " + playToken + " " + loginType + " " + loginAccount + " " + realIp + " " + realPort + " " + playId + " " + time + " " + bIsH264HWDecodeEnabled + " " + bIsH265HWDecodeEnabled + " " + fileSource + " " + timeUnit + " " + localTime + " " + playSpeed});
        if(fileSource == 2){
            info.setFileId(0);
            info.setSpeed(1.0f);
        }else{
            info.setRandNum(0);
            info.setPassTime(0L);
        }

        // A session key selects protocol type 1 and a slice list selects 2, with 2 winning when
        // both are present. Without either, the previous session's protocol type remains.
        if(info.getsKey() != null && info.getsKey().length > 0){
            protocolType = 1;
        }
        if(info.getSliceInfoList() != null){
            protocolType = 2;
            // 在后台线程中下载播放位置之后的云存储分片文件
            new Thread(new Runnable() {
                @Override
                public void run() {
                    S3TokenJsonParse.BucketConfig bucket = info.getBucketConfig();
                    try {
                        CloudCredential credential = new CloudCredential(bucket.getType(), bucket.getAk(), bucket.getSk(), bucket.getToken(), bucket.getRegion(), bucket.getHost(), bucket.getScheme(), bucket.getExp());
                        CloudStorageClient client = CloudStorageFactory.createClient(credential);
                        client.setCredentialsCallback(new CredentialsCallback() {
                            @Override
                            public CloudCredential getNewCredential() {
                                List<S3TokenJsonParse.BucketConfig> configList = OkHttpUtils.parseS3TokenResp(OkHttpUtils.getS3TokenSync(info.getS3Url(), GlobalDefines.sAccessToken, Collections.singletonList(bucket.getBucketId()), null));
                                if (configList != null && !configList.isEmpty()) {
                                    S3TokenJsonParse.BucketConfig config = configList.get(0);
                                    BucketConfigManager.getInstance().setBucketConfig(config);
                                    return new CloudCredential(config.getType(), config.getAk(), config.getSk(), config.getToken(), config.getRegion(), config.getHost(), config.getScheme(), config.getExp());
                                } else {
                                    return null;
                                }
                            }
                        });
                        long recLen = info.getSliceInfoList().get(info.getSliceInfoList().size() - 1).getEnd_time() - info.getSliceInfoList().get(0).getStart_time();
                        int sec8 = (int) (recLen / 1000L);
                        int sec = (int) (info.getPlayTimestamp());
                        sec = sec - sec8;
                        int zone = info.getTimeZoneOffset();
                        int dst = info.getDst();
                        // Same position formula as setSeekPlayUCloudRecFile: the span in seconds
                        // is subtracted from the play timestamp, and the result is turned into
                        // milliseconds plus 8 * 3600 * 1000 minus zone and dst hours.
                        long playTimestamp = sec * 1000L + 8 * 3600 * 1000 - zone - dst * 3600 * 1000L;
                        LogUtils.d("HSMediaPlayer", new Object[]{"startPlayUCloudRecFile-run: playTimestamp=" + playTimestamp + ", zone=" + zone + ", dst=" + dst + ", recLen=" + sec8 + ", sec8=" + sec});
                        for (int i = 0; i < info.getSliceInfoList().size() && isPlaying; i++) {
                            S3RecListJsonParse.SliceInf sliceInf = info.getSliceInfoList().get(i);
                            if (playTimestamp <= sliceInf.getEnd_time()) {
                                String key = info.getKeyPrefix() + sliceInf.getFilename();
                                String localPath = info.getLocalDir() + File.separator + key;
                                if (!isWithinDir(info.getLocalDir(), localPath)) {
                                    LogUtils.e("HSMediaPlayer", "startPlayUCloudRecFile: skip localPath=" + localPath);
                                    continue;
                                }
                                if (!new File(localPath).exists()) {
                                    DownloadParams params = new DownloadParams(bucket.getName(), key, localPath);
                                    // Unlike the seek and continue paths, this logs whether the
                                    // download returned the SUCCESS code.
                                    boolean download = client.downloadFile(params) == CloudStorageClient.ResultCode.SUCCESS;
                                    LogUtils.d("HSMediaPlayer", "startPlayUCloudRecFile: download=" + download + " localPath=" + localPath);
                                }
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e("HSMediaPlayer", "startPlayUCloudRecFile: download ts file e=" + e);
                    }
                }
            }).start();
        }
        int res = HSMediaLibrary.startPlayback(HSMediaPlayer.this, HSRecFileInfo.createFrom(info));
        LogUtils.i("HSMediaPlayer", new Object[]{"startPlayUCloudRecFile: res=" + res});
        boolean isSuccess = res == 1;
        initSpeexDenoise(audioBufferSize);
        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
            }
            if (isSuccess) {
                try {
                    audioPlayerThread = new HSMediaPlayer.AudioPlayerThread(!useAudioProcess, audioBufferSize);
                    audioPlayerThread.setStat(1);
                    audioPlayerThread.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return isSuccess;
        }
    }

    public boolean audioProcessFlag;
    public int audioIndex = 0;
    public boolean audioFlag = false;

    /**
     * Captures microphone audio on its own HandlerThread. The call order is init, then start, then
     * StartRecord; StopRecord pauses capture and release ends it.
     */
    public class MicrophoneRecorder {
        public HandlerThread handlerThread;
        public Handler handler;
        public AudioRecord audioRecord;

        public int sampleRate = audioBufferSize;

        public byte[] micBuffer = null;
        public byte[] rawBuffer = null;
        public volatile boolean running = true;
        public boolean initialized = false;
        public boolean recording = false;
        public short[] inShorts = null;
        public short[] refShorts = null;
        public short[] outShorts = null;
        public byte[] echoRefBytes = null;
        public int audioMode;
        public int webrtcType;
        public boolean aecActive;
        public boolean showAecTip = true;

        /**
         * The audio mode is read once here. It later chooses the capture source and whether echo
         * cancellation counts as active, which is why changeAecType rebuilds the recorder after
         * changing the mode.
         */
        public MicrophoneRecorder(int freq) {
            if(audioManager != null) {
                audioMode = audioManager.getMode();
            }

            LogUtils.d(TAG, "new MicrophoneRecorder, freq="+freq+", mAudioMode="+audioMode+", mAecType="+aecType);
            sampleRate = freq;
        }

        public void start() {
            // The loop is posted once per recorder, so calling start again does nothing.
            if(handlerThread == null) {
                handlerThread = new HandlerThread("AudioRecorderThread");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MicrophoneRecorder.recordLoop(MicrophoneRecorder.this);
                    }
                });
            }
        }

        public void init() {
            if(!initialized) {
                rawBuffer = new byte[1010];
                // The read frame is 10 ms of 16-bit mono: 16000 / 100 * 16 / 8 = 320 bytes, or 160
                // samples, and 160 bytes at 8000 Hz. rawBuffer is the 1010-byte packet size.
                micBuffer = new byte[sampleRate / 100 * 16 / 8];
                inShorts = new short[micBuffer.length / 2];
                refShorts = new short[inShorts.length];
                outShorts = new short[inShorts.length];
                echoRefBytes = new byte[micBuffer.length];
                // aecType 2 or 4 selects canceller type 234 and 3 or 5 selects 4. Type 1 leaves it
                // 0, so no main canceller is built.
                if(aecType == 2 || aecType == 4) {
                    webrtcType = 234;
                } else if (aecType == 3 || aecType == 5) {
                    webrtcType = 4;
                }
                // A shared canceller built for another rate or type is dropped before a new one is
                // considered.
                if (echoCancellerMain != null && (echoCancellerMain.b != sampleRate || echoCancellerMain.c != webrtcType)) {
                    echoCancellerMain = null;
                }
                if(echoCancellerMain == null && webrtcType > 0) {
                    echoCancellerMain = new EchoCanceller(webrtcType, sampleRate, 100);
                }
                if(sEchoCancellerTertiary != null && sEchoCancellerTertiary.b != sampleRate) {
                    sEchoCancellerTertiary = null;
                }
                if(sEchoCancellerTertiary == null) {
                    sEchoCancellerTertiary = new EchoCanceller(24, sampleRate, 0);
                }
                // Echo cancellation counts as active when a main canceller exists or the captured
                // mode is communication mode.
                aecActive = (echoCancellerMain != null)||(audioMode == AudioManager.MODE_IN_COMMUNICATION);
                if (!useAudioProcess) { //非jni处理，java层处理
                    int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    LogUtils.d(TAG, "MicrophoneRecorder: init, audioSource=" + ((audioMode == AudioManager.MODE_IN_COMMUNICATION) ? AudioSource.VOICE_COMMUNICATION : AudioSource.MIC));
                    // The capture buffer is three times the platform minimum. Communication mode
                    // records from VOICE_COMMUNICATION and any other mode from MIC.
                    audioRecord = new AudioRecord(((audioMode == AudioManager.MODE_IN_COMMUNICATION) ? AudioSource.VOICE_COMMUNICATION : AudioSource.MIC), sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 3);    //   音频格式：PCM编码
                }
                running = true;
                initialized = true;
            }
        }

        public void StopRecord() {
            if (!useAudioProcess) {
                try {
                    if (audioRecord != null){
                        audioRecord.stop();
                    }
                } catch (Exception e) {
                }
            }
            recording= false;
        }

        /**
         * With AudioProcess, starting only flushes it. Otherwise it starts the AudioRecord and
         * returns false when there is none or when starting throws.
         */
        public boolean StartRecord() {
            if (useAudioProcess && audioProcess != null) {
                try {
                    if(audioProcess != null){
                        audioProcess.flush();
                    }
                    recording = true;
                } catch (Exception e) {
                    recording= false;
                    return false;
                }
            }else {
                if (audioRecord != null) {
                    try {
                        audioRecord.startRecording();
                        recording = true;
                    } catch (Exception e) {
                        recording = false;
                        LogUtils.i(TAG, "StartRecord: Exception "+e);
                        return false;
                    }
                } else {
                    LogUtils.i(TAG, "StartRecord: mAudioRecorder == null");
                    return false;
                }
            }
            return true;
        }

        /**
         * Ends the loop and frees the AudioRecord at once. The handler thread is quit and joined
         * by a timer 100 ms later, so this call does not wait for the loop to leave a read in
         * progress.
         */
        public void release() {
            running = false;
            try {
                if (!useAudioProcess){
                    if (audioRecord != null) {
                        audioRecord.release();
                        audioRecord = null;
                    }
                }
            } catch (Exception e) {
            }
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (handlerThread != null) {
                        handlerThread.quitSafely();
                        try {
                            handlerThread.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        handlerThread = null;
                    }
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }
                    timer.cancel();
                }
            }, 100);
        }

        public boolean isInitialized()
        {
            if( audioRecord == null ) {
                LogUtils.i(TAG, "isInitialized: mAudioRecorder == null");
            } else {
                LogUtils.i(TAG, "isInitialized: state "+audioRecord.getState());
            }
            if(audioRecord != null && audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                return true;
            }
            return false;
        }

        /**
         * Replaces the shared main canceller when the type changes. Type 0 only drops it. The next
         * loop pass logs the echo-cancellation state again.
         */
        public void changeAecType(int a) {
            if(webrtcType != a && echoCancellerMain != null) {
                echoCancellerMain = null;
            }
            if(a != 0 && echoCancellerMain == null) {
                echoCancellerMain = new EchoCanceller(a, sampleRate, 85);
            }
            webrtcType = a;
            showAecTip = true;
        }

        public int getWebrtcType() {
            return webrtcType;
        }

        /**
         * Capture loop. It idles in 50 ms steps until recording starts, reads one frame, applies
         * mute and echo cancellation, and either writes encoded audio to a file or sends 1010-byte
         * packets to the device with an increasing sequence number.
         */
        public static void recordLoop(MicrophoneRecorder ar) {
            int sendCount = 0;
            DataOutputStream outputStream = null;
            // The output file in sRecordFileDir is opened for appending only when audioProcessFlag
            // is set.
            if (ar.outer().audioProcessFlag){
                try {
                    outputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(
                            GlobalConfiguration.sRecordFileDir+ "/" + ar.outer().recordFileName, true)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            while(ar.running) {
                if(ar.recording == false){
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                    continue;
                }
                // With AudioProcess in use this loop does no capture work.
                if(ar.outer().useAudioProcess){
                    continue;
                }
                // Logs the echo-cancellation setup once after construction and again after each
                // changeAecType call.
                if(ar.showAecTip) {
                    ar.showAecTip = false;
                    if (ar.aecActive) {
                        if (ar.audioMode == AudioManager.MODE_IN_COMMUNICATION && echoCancellerMain != null) {
                            if (ar.webrtcType == 4) {
                                LogUtils.d(TAG,"MicrophoneRecorder: aec tips sys+aecm");
                            } else if (ar.webrtcType == 2) {
                                LogUtils.d(TAG,"MicrophoneRecorder: aec tips sys+aec3");
                            }
                        } else
                        {
                            if (echoCancellerMain != null) {
                                if (ar.webrtcType == 4) {
                                    LogUtils.d(TAG,"MicrophoneRecorder: aec tips only aecm");
                                } else if (ar.webrtcType == 2) {
                                    LogUtils.d(TAG,"MicrophoneRecorder: aec tips only aec3");
                                }
                            } else
                            {
                                LogUtils.d(TAG,"MicrophoneRecorder: aec tips only system");
                            }
                        }
                    }
                }

                if(ar.audioRecord.getState() == AudioRecord.STATE_INITIALIZED && ar.running) {

                    int readSize = 0;
                    try {
                        // With a main canceller the loop reads 10 ms frames; without one it reads
                        // straight into the 1010-byte packet buffer. Each buffer is zeroed first.
                        if (echoCancellerMain != null) {
                            Arrays.fill(ar.micBuffer, (byte) 0);
                            readSize = ar.audioRecord.read(ar.micBuffer, 0, ar.micBuffer.length);
                        } else {
                            Arrays.fill(ar.rawBuffer, (byte) 0);
                            readSize = ar.audioRecord.read(ar.rawBuffer, 0, ar.rawBuffer.length);
                        }
                    } catch (Exception e) {
                    }

                    if (readSize > 0) {

                        if (ar.outer().isMicrophoneMuted()) {
                            if (echoCancellerMain != null) {
                                Arrays.fill(ar.micBuffer, (byte) 0);
                            } else {
                                Arrays.fill(ar.rawBuffer, (byte) 0);
                            }
                        }
                        // One full reference frame must be buffered before a frame is processed.
                        // The reference is consumed even when talk-back is off, but the canceller
                        // runs only while it is on.
                        if (ar.outer().aecEnable && echoCancellerMain != null) {
                            final int sz;
                            synchronized (ar.outer().echoBuffer) {
                                sz = ar.outer().echoBuffer.capacity - ar.outer().echoBuffer.free;
                            }
                            if (sz >= ar.echoRefBytes.length) {
                                ar.outer().echoBuffer.read(ar.echoRefBytes, ar.echoRefBytes.length);
                                if (ar.outer().audioDisabled) {

                                    int frameLen = ar.echoRefBytes.length;
                                    int ns = ar.micBuffer.length;
                                    ByteBuffer.wrap(ar.micBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(ar.inShorts);
                                    ByteBuffer.wrap(ar.echoRefBytes).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(ar.refShorts);

                                    echoCancellerMain.a(ar.refShorts);
                                    echoCancellerMain.a(ar.inShorts, ar.outShorts);
                                    ByteBuffer.wrap(ar.micBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(ar.outShorts);
                                    String tag = ar.outer().audioTag;
                                    ns = ar.micBuffer.length;

                                    // second-stage echo cancellation
                                    if (echoCancellerSecondary != null) {
                                        ByteBuffer.wrap(ar.micBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(ar.inShorts);
                                        echoCancellerSecondary.a(ar.inShorts, ar.outShorts);
                                        ByteBuffer.wrap(ar.micBuffer).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(ar.outShorts);

                                        tag = ar.outer().audioTag;
                                        frameLen = ar.micBuffer.length;
                                    }
                                }
                            }
                        }
                        if (echoCancellerMain != null) {
                            // Cancelled 10 ms frames are collected until 1010 bytes are available
                            // and then sent as one packet.
                            ar.outer().mediumFrameCache.write(ar.micBuffer, ar.micBuffer.length);
                            if (ar.outer().mediumFrameCache.size() >= ar.rawBuffer.length) {
                                ar.outer().mediumFrameCache.read(ar.rawBuffer, ar.rawBuffer.length);
                                if (ar.outer().audioProcessFlag) {
                                    try {
                                        byte[] bpbuf = new byte[256];
                                        // File mode encodes 256 bytes of the packet with
                                        // AdpcmEncode and appends the encoded bytes to the file.
                                        HSMediaLibrary.AdpcmEncode(bpbuf, ar.rawBuffer, 256);
                                        for (int n = 0; n < 256; n++) {
                                            outputStream.write(bpbuf[n]);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (HSMediaPlayer.echoSuppressCountdown > 0 && Math.abs(System.currentTimeMillis()) <= 300) {
                                        continue;
                                    }
                                    LogUtils.i(TAG, "run: sendSpeakAudioData 2 result=" + HSMediaLibrary.sendSpeakAudioData(ar.outer(), ar.rawBuffer, ar.rawBuffer.length, ++sendCount, 21, System.currentTimeMillis()));
                                }
                            }
                        } else {
                            // Without a main canceller each read is sent as a full 1010-byte
                            // packet. The buffer was zeroed first, so a 640-byte read goes out as
                            // 640 bytes of audio followed by 370 zero bytes.
                            if (ar.outer().audioProcessFlag) {
                                try {
                                    byte[] bpbuf = new byte[256];
                                    HSMediaLibrary.AdpcmEncode(bpbuf, ar.rawBuffer, 256);
                                    for (int n = 0; n < 256; n++) {
                                        outputStream.write(bpbuf[n]);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (ar.aecActive) {
                                    int frameLen = ar.rawBuffer.length;
                                }
                                LogUtils.i(TAG, "run: sendSpeakAudioData 2 result=" + HSMediaLibrary.sendSpeakAudioData(ar.outer(), ar.rawBuffer, ar.rawBuffer.length, ++sendCount, 21, System.currentTimeMillis()));
                            }
                        }
                    }
                }
            }
            // The file is closed and the recorder released only in file mode. Otherwise the
            // caller's release call does that work.
            if (ar.outer().audioProcessFlag){
                if (null != outputStream) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                ar.release();
            }
            ar.running = false;
        }

        private HSMediaPlayer outer() {
            return HSMediaPlayer.this;
        }
    }

    /**
     * Plays queued PCM from audioBuffer2 until its state leaves 1. It optionally denoises,
     * echo-cancels the output during talk-back, copies written frames into echoBuffer as the echo
     * reference and speeds playback up with SoundTouch when too much audio is queued.
     */
    public class AudioPlayerThread extends Thread {
        public int bufferSize = 2048;
        public byte[] playData = null ;
        public int state = 1;
        public final int sampleRate;
        public AudioTrack audioTrack;
        public final short[] inSamples;
        public final short[] outSamples;
        public final short[] tmpSamples;
        public int writeOffset = 0;
        public boolean needSpeed = false;
        public float bytesPerMs = 0;

        public AudioPlayerThread(boolean notInitAEC, int freq) {
            int minBufSize = AudioTrack.getMinBufferSize(audioBufferSize, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);     //设置单声道  //音频数据格式：PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。
            LogUtils.d(TAG, "AudioPlayerThread() called with: notInitAEC = [" + notInitAEC + "], freq = [" + freq + "]");
            this.sampleRate = freq;
            // With echo cancellation a frame is 10 ms, 320 bytes at 16 kHz. Without it a frame is
            // sampleRate / 1000 * 40 bytes, which is 20 ms of 16-bit mono: 640 bytes at 16 kHz and
            // 320 at 8 kHz.
            if (aecEnable){
                bufferSize = sampleRate / 100 * 16 / 8;
            } else {
                bufferSize = sampleRate / 1000 * 40;
            }
            playData = new byte[bufferSize];
            int tmpLen = playData.length / 2;
            inSamples = new short[tmpLen];
            outSamples = new short[tmpLen];
            tmpSamples = new short[tmpLen];
            // 2 bytes per sample times samples per millisecond, which is 32 bytes per ms at 16
            // kHz.
            bytesPerMs = ((16 / 8) * (sampleRate / 1000.0f * 1));

            int state1 = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            // No AudioTrack exists when this is false. Callers pass !useAudioProcess, so the
            // AudioProcess route has no track at all.
            if (notInitAEC) {
                try {
                    // During talk-back with echo cancellation the track plays on the voice-call
                    // stream, which goes with the communication mode startSpeak sets. Otherwise it
                    // plays on the music stream.
                    int streamType = (aecEnable&&audioDisabled)?AudioManager.STREAM_VOICE_CALL:AudioManager.STREAM_MUSIC;
                    LogUtils.d(TAG, "AudioPlayerThread: init streamType="+streamType);
                    // The track buffer is four times the platform minimum for this rate.
                    audioTrack = new AudioTrack(streamType, sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, state1 * 4, AudioTrack.MODE_STREAM);
                } catch (Exception e) {
                }
            }
        }

        public boolean isInitialized()
        {
            if( audioTrack == null ) {
                LogUtils.i(TAG, "isInitialized: mAudioRecorder == null");
            } else {
                LogUtils.i(TAG, "isInitialized: state "+audioTrack.getState());
            }
            if(audioTrack != null && audioTrack.getState() != AudioRecord.STATE_UNINITIALIZED) {
                return true;
            }
            return false;
        }

        /**
         * -1 ends the loop after its current pass. Callers do not wait for that, so an old thread
         * may still be releasing its track while its replacement starts.
         */
        public void setStat(int stat) {
            state = stat;
        }

        public boolean isNeedSpeed() {
            return needSpeed;
        }

        public void setNeedSpeed(boolean flag) {
            this.needSpeed = flag;
        }

        public void flush() {
            if (this.audioTrack != null) {
                this.audioTrack.flush();
            }
        }

        @Override
        public  void run() {
            if (!useAudioProcess){
                if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED){
                    audioTrack.play();// 播放音频
                }
            }

            boolean speeding = false;
            boolean rePlay = false;
            JNISoundTouch soundTouch = null;
            // needSpeed is read once when run begins, so setNeedSpeed must be called before start,
            // as every caller here does.
            if (needSpeed) {
                soundTouch = new JNISoundTouch();
                soundTouch.setSampleRate(sampleRate);
                soundTouch.setChannels(1);
                soundTouch.setTempoChange(0);
            }

            while(state == 1){
                final int sz;
                synchronized (audioBuffer2) {
                    sz = audioBuffer2.capacity - audioBuffer2.free;
                }

                if (soundTouch != null) {
                    // The delay in milliseconds is queued bytes divided by bytesPerMs. At 16 kHz,
                    // more than 32000 queued bytes (1000 ms) switches tempo +40 on, and less than
                    // 4800 bytes (150 ms) switches it off again.
                    float delay = (sz > 0 && audioSize > 0)?(float) sz / (float) bytesPerMs:0;
                    if (speeding) {
                        if (delay < 150) {
                            soundTouch.setTempoChange(0);
                            speeding = false;
                            LogUtils.d(TAG, "AudioPlayerThread: exit audio play speed up");
                        }
                    }
                    else {
                        if (delay > 1000) {
                            soundTouch.setTempoChange(40);
                            speeding = true;
                            LogUtils.d(TAG, "AudioPlayerThread: enter audio play speed up");
                        }
                    }
                }

                // Nothing is read until a full frame is queued; otherwise the loop sleeps 10 ms.
                if (sz >= playData.length) {
                    audioBuffer2.read(playData, playData.length);
                    synchronized (HSMediaPlayer.this) {
                        // Denoising is skipped during talk-back and under echo cancellation, and
                        // it runs under the player's monitor so the denoiser cannot be swapped
                        // halfway through a frame.
                        if (denoiser != null && audioOn && !audioDisabled && !aecEnable) {
                            ByteBuffer.wrap(playData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(this.tmpSamples);
                            denoiser.process(this.tmpSamples);
                            ByteBuffer.wrap(playData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(this.tmpSamples);
                        }
                    }
                    // A frame that may not be played has already been taken from the queue, so
                    // audio does not pile up while it is paused.
                    if(audioCommand == 12 && audioOn){
                        if(aecEnable && audioDisabled) {    //两个开关都打开
                            int count = playData.length;
                            if(sEchoCancellerTertiary != null) {
                                ByteBuffer.wrap(playData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(inSamples);
                                sEchoCancellerTertiary.a(inSamples, outSamples);
                                ByteBuffer.wrap(playData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(outSamples);
                            }
                        }
                    } else {
                        continue;
                    }
                    if(state == 1) {
                        if(!speeding && !rePlay || soundTouch == null) {
                            writeOffset = 0;
                            // The copy into echoBuffer is made before the write, so the recorder's
                            // reference matches what is about to leave the speaker.
                            if(aecEnable && echoCancellerMain != null) {
                                echoBuffer.write(playData, playData.length);
                            }
                            while (state == 1) {
                                try {
                                    if(!useAudioProcess) {
                                        // write may accept fewer bytes than asked, so it is called
                                        // again from writeOffset until the whole frame is written
                                        // or an exception or error code ends it.
                                        int size = audioTrack.write(playData, writeOffset, bufferSize - writeOffset);
                                        if (size < 0) {
                                            break;
                                        }
                                        writeOffset += size;
                                    } else {
                                        writeOffset += audioProcess.write(playData, writeOffset, bufferSize - writeOffset);
                                    }
                                }
                                catch (Exception e)
                                {
                                    break;
                                }
                                   if(writeOffset >= bufferSize){
                                    break;
                                }
                            }
                        } else {
                            // While speeding up, or while the SoundTouch pipeline still holds
                            // samples, the frame goes through SoundTouch and whatever it returns
                            // is written until it returns nothing.
                            ByteBuffer.wrap(playData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(inSamples);

                            soundTouch.putSamples(inSamples, inSamples.length);
                            if(speeding) {
                                rePlay = true;
                            } else {
                                LogUtils.d(TAG, "AudioPlayerThread: start audio flush");
                            }
                            while(state == 1) {
                                short[] soundTouchData = soundTouch.receiveSamples();
                                if (soundTouchData != null && soundTouchData.length > 0) {
                                    LogUtils.i(TAG, "AudioPlayerThread: sound touch data length " + soundTouchData.length);
                                } else {
                                    break;
                                }
                                rePlay = false;
                                if(aecEnable && echoCancellerMain != null && audioDisabled) {
                                    // The echo reference receives the time-stretched samples only
                                    // during talk-back.
                                    echoBuffer.writeShorts(soundTouchData, soundTouchData.length);
                                }
                                writeOffset = 0;
                                while (state == 1) {

                                    try {
                                        int size = audioTrack.write(soundTouchData, writeOffset, soundTouchData.length - writeOffset);
                                        if (size < 0) {
                                            break;
                                        }
                                        writeOffset += size;
                                        if(writeOffset >= soundTouchData.length) {
                                            break;
                                        }
                                    }
                                    catch (Exception e) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The track is released, and stopped first if it reached STATE_INITIALIZED. The
            // AudioProcess path leaves its sink open.
            if (!useAudioProcess){
                if (audioTrack != null) {
                    if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                        audioTrack.stop();
                    }
                    audioTrack.release();
                }
            }

            if (soundTouch != null)
                soundTouch.close();
        }
    }

    /**
     * -- MicrophoneRecorder --
     */
    public class MicrophoneRecorder2 extends Thread {
        /**
         * Thread-based capture variant. It always builds all three shared cancellers and sends a
         * packet only when no echo suppression is pending or the microphone is active more than
         * 300 ms after the last loud reference.
         */
        public final int channelConfig;

        public final int audioFormat;
        public AudioRecord audioRecord;
        public byte[] readBuffer;
        public byte[] encodedBuffer = null;
        public int sampleRate;
        public boolean running;
        public boolean initialized;
        public boolean recording;
        public short[] pcmInput;
        public short[] referencePcm;
        public short[] echoOutput;
        public byte[] referenceBuffer;
        public long lastActiveTime = 0;

        public MicrophoneRecorder2(int freq) {
            channelConfig = AudioFormat.CHANNEL_IN_MONO;
            audioFormat = AudioFormat.ENCODING_PCM_16BIT;

            readBuffer = null;
            encodedBuffer = null;
            sampleRate = audioBufferSize;
            running = true;
            initialized = false;
            recording = false;
            pcmInput = null;
            referencePcm = null;
            echoOutput = null;
            referenceBuffer = null;
            lastActiveTime = 0;

            LogUtils.d("HSMediaPlayer", "MicrophoneRecorder() called with: freq = [" + freq + "]");

            sampleRate = freq;
        }

        public boolean StartRecord() {
            boolean ret = false;
            if (useAudioProcess && (audioProcess != null)) {
                try {
                    if (audioProcess != null) {
                        audioProcess.flush();
                    }
                    recording = true;
                    ret = true;
                } catch (Exception e) {
                    recording = false;
                    ret = false;
                }
            } else {
                if (audioRecord != null) {
                    try {
                        audioRecord.startRecording();
                        recording = true;
                        ret = true;
                    } catch (Exception e) {
                        recording = false;
                        ret = false;
                        LogUtils.i("HSMediaPlayer", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("StartRecord: Exception ")));
                    }
                } else {
                    LogUtils.i("HSMediaPlayer", "StartRecord: mAudioRecorder == null");
                }
            }
            return ret;
        }

        public void StopRecord() {
            if (!useAudioProcess && (audioRecord != null)) {
                try {
                    audioRecord.stop();
                } catch (Exception e) {
                }
            }
            recording = false;
        }

        public void init() {
            if (initialized) {
                return;
            }

            // 初始化缓冲区和回声消除器
            encodedBuffer = new byte[1010];
            int bitsPerSample = audioFormat == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8;
            // Same 10 ms frame as MicrophoneRecorder: 320 bytes at 16 kHz.
            final int bufSize = sampleRate / 100 * bitsPerSample / 8;
            readBuffer = new byte[bufSize];
            int shortSize = bufSize / 2;
            pcmInput = new short[shortSize];        // 麦克风PCM
            referencePcm = new short[shortSize];    // 参考PCM
            echoOutput = new short[shortSize];      // 回声消除后的输出
            referenceBuffer = new byte[bufSize];    // 参考帧

            // Cancellers are rebuilt only when their rate no longer matches, so players at the
            // same rate reuse the shared instances.
            if ((echoCancellerMain != null) && (echoCancellerMain.b != sampleRate)) {
                echoCancellerMain = null;
            }
            if (echoCancellerMain == null) {
                echoCancellerMain = new EchoCanceller(4, sampleRate, 85);
            }
            if ((echoCancellerSecondary != null) && (echoCancellerSecondary.b != sampleRate)) {
                echoCancellerSecondary = null;
            }
            if (echoCancellerSecondary == null) {
                echoCancellerSecondary = new EchoCanceller(40, sampleRate, 0);
            }
            if ((sEchoCancellerTertiary != null) && (sEchoCancellerTertiary.b != sampleRate)) {
                sEchoCancellerTertiary = null;
            }
            if (sEchoCancellerTertiary == null) {
                sEchoCancellerTertiary = new EchoCanceller(24, sampleRate, 0);
            }

            if (!useAudioProcess) {
                final int minBufferSize = AudioRecord.getMinBufferSize(
                        sampleRate, channelConfig, audioFormat);

                // Always records from MIC with the minimum buffer size, whatever the audio mode.
                audioRecord = new AudioRecord(
                        MediaRecorder.AudioSource.MIC,
                        sampleRate,
                        channelConfig,
                        audioFormat,
                        minBufferSize
                );
            }
            running = true;
            initialized = true;
        }

        public boolean isInitialized() {
            if (audioRecord == null) {
                LogUtils.i("HSMediaPlayer", "isInitialized: mAudioRecorder == null");
            } else {
                LogUtils.i("HSMediaPlayer", "isInitialized: state " + audioRecord.getState());
            }
            return (audioRecord != null) && (audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED);
        }

        /**
         * Unlike MicrophoneRecorder.release, no delayed thread shutdown is needed, because this
         * object is the thread and its loop ends when running goes false.
         */
        public void release() {
            running = false;
            try {
                if (!useAudioProcess) {
                    audioRecord.release();
                    audioRecord = null;
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void run() {
            int sentCount = 0;
            DataOutputStream dos = null;
            if (audioProcessFlag) {
                try {
                    dos =
                            new DataOutputStream(
                                    new BufferedOutputStream(
                                            new FileOutputStream(
                                                    GlobalConfiguration.sRecordFileDir + "/" + recordFileName,
                                                    true)));
                } catch (Exception e) {
                    e.printStackTrace();
                    dos = null;
                }
            }

            while (running) {
                if (!recording) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException ignored) {
                    }
                    continue;
                }

                if (!useAudioProcess && (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) && running) {
                    Arrays.fill(readBuffer, (byte) 0);
                    int readSize = 0;
                    try {
                        readSize = audioRecord.read(readBuffer, 0, readBuffer.length);

                    } catch (Exception e) {
                    }

                    if (readSize <= 0) {
                        continue;
                    }
                    // A frame counts as speech unless the echo checks below decide otherwise.
                    boolean audioDetected = true;

                    if (aecEnable && (echoCancellerMain != null)) {
                        // 从回声消除缓冲区取出参考帧
                        int available;
                        synchronized (echoBuffer) {
                            // The buffered size is read while holding echoBuffer's monitor, so it
                            // comes from one snapshot.
                            available = echoBuffer.size();
                        }
                        if (available >= referenceBuffer.length) {
                            echoBuffer.read(referenceBuffer, referenceBuffer.length);

                            if (audioDisabled) {
                                // 声音帧需要转换为16位PCM
                                int playbackSize = referenceBuffer.length;
                                int recordSize = readBuffer.length;
                                ByteBuffer.wrap(readBuffer)
                                        .order(ByteOrder.LITTLE_ENDIAN)
                                        .asShortBuffer()
                                        .get(pcmInput);
                                ByteBuffer.wrap(referenceBuffer)
                                        .order(ByteOrder.LITTLE_ENDIAN)
                                        .asShortBuffer()
                                        .get(referencePcm);

                                // The reference counts as quiet when its bytes at offsets 30 and
                                // 80 are both within ±20. Then the microphone frame counts only if
                                // either of its own bytes at those offsets reaches 20.
                                if ((Math.abs(referenceBuffer[30]) < 20) && (Math.abs(referenceBuffer[80]) < 20)) {
                                    // 参考信号安静：只有麦克风有声音时才算有效
                                    audioDetected = Math.abs(readBuffer[30]) >= 20 || Math.abs(readBuffer[80]) >= 20;
                                } else {
                                    // 参考信号有声音：进入或继续回声抑制倒计时
                                    lastActiveTime = System.currentTimeMillis();
                                    // A loud reference starts the countdown at 150 and each
                                    // further loud frame lowers it by one. After 150 loud 10 ms
                                    // frames, about 1.5 s, sending is allowed again even during
                                    // continued playback.
                                    if (echoSuppressCountdown == -1L) {
                                        echoSuppressCountdown = 150L;
                                    } else if (echoSuppressCountdown > 0L) {
                                        echoSuppressCountdown--;
                                    }
                                    audioDetected = false;
                                }

                                echoCancellerMain.a(referencePcm);
                                echoCancellerMain.a(pcmInput, echoOutput);
                                // 将消除回声后的数据转换回字节缓冲区
                                ByteBuffer outputBuffer = ByteBuffer.wrap(readBuffer).order(ByteOrder.LITTLE_ENDIAN);
                                outputBuffer.asShortBuffer().put(echoOutput);
                                String tag = audioTag;
                                final int size = readBuffer.length;
                                if (echoCancellerSecondary != null) {
                                    ByteBuffer inputBuffer = ByteBuffer.wrap(readBuffer).order(ByteOrder.LITTLE_ENDIAN);
                                    inputBuffer.asShortBuffer().get(pcmInput);
                                    echoCancellerSecondary.a(pcmInput, echoOutput);
                                    // 将消除回声后的数据转换回字节缓冲区
                                    ByteBuffer outputBuffer2 = ByteBuffer.wrap(readBuffer).order(ByteOrder.LITTLE_ENDIAN);
                                    outputBuffer2.asShortBuffer().put(echoOutput);
                                    String tagSecondary = audioTag;
                                    int sizeSecondary = readBuffer.length;
                                }
                            }
                        }
                    }
                    // Cancelled or raw frames are collected and sent as 1010-byte packets.
                    mediumFrameCache.write(readBuffer, readBuffer.length);

                    if (mediumFrameCache.size() >= encodedBuffer.length) {
                        mediumFrameCache.read(encodedBuffer, encodedBuffer.length);
                        if (audioProcessFlag) {
                            try {
                                byte[] dosData = new byte[256];
                                HSMediaLibrary.AdpcmEncode(dosData, encodedBuffer, dosData.length);
                                for (int i = 0; i < dosData.length; i++) {
                                    dos.write(dosData[i]);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (echoSuppressCountdown <= 0L || (audioDetected && (Math.abs(System.currentTimeMillis() - lastActiveTime) > 300))) {
                            LogUtils.i("HSMediaPlayer", IntStringConcat.concatIntString(HSMediaLibrary.sendSpeakAudioData(HSMediaPlayer.this, encodedBuffer, encodedBuffer.length, (++sentCount), 21, 0L), "run: sendSpeakAudioData 2 result="));
                        }
                    }
                }
            }
            // In file mode the file is closed and the recorder releases itself when its loop ends.
            if (audioProcessFlag) {
                if (dos != null) {
                    try {
                        dos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                release();
            }
            running = false;
        }
    }
}
