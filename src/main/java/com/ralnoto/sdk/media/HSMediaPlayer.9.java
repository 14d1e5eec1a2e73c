package com.ralnoto.sdk.media;

import android.content.Context;
import android.media.AudioManager;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.audio.AudioProcess;
import com.ralnoto.sdk.cloudStorage.BucketConfigManager;
import com.ralnoto.sdk.cloudStorage.CloudCredential;
import com.ralnoto.sdk.cloudStorage.CloudStorageClient;
import com.ralnoto.sdk.cloudStorage.CloudStorageFactory;
import com.ralnoto.sdk.cloudStorage.CredentialsCallback;
import com.ralnoto.sdk.cloudStorage.DownloadParams;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.sdk.json.S3TokenJsonParse;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.format.RingBuffer;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.PreviewLogInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import java.io.File;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class HSMediaPlayer {
    public static final Object audioLock = new Object();
    public volatile PreviewLogInfo previewLogInfo;
    public int protocolType = 0;
    public GLFisheyeView fisheyeView;
    public Context context;
    public final AudioManager audioManager;  // 系统声音控制对象
    public boolean audioOn = true;
    public VideoPlayParams playParams = null;
    public int nWindowIndex = 0;                //当前窗口索引
    public boolean bDevSpliceDoulChannel = true;    //是否为双路拼接
    public int nVideoSplicing = 0;                //分割屏显示模式
    public int nChannel = 0; // 设备通道号
    public int nDeviceId = 0;    // 设备ID号
    public String strIP = null;  // 设备IP，互联网
    public String strLanIP = null;   // 设备IP，局域网
    public int nPort = 8800; // 设备端口号，互联网
    public int nStreamVsChn = 255;
    public boolean isAudioEnable = false;    // 是否播放音频数据
    public boolean useAudioProcess = false;
    public boolean alsoHardDecodeSupport = false;
    public AudioProcess audioProcess;
    public String strMRServer = null;    // 媒体中转设备的IP
    public int nMRPort = 8800;   // 媒体中转设备的端口号
    public int mCamType = 0;
    public int mPanoX = 0;
    public int mPanoY = 0;
    public int mPanoRad = 0;
    public boolean bIsThreeZoom = false;            //是否是3ZOOM模式
    public int nZoomChn = 0;
    public final Object lock = new Object();
    public int mState = 0;
    public boolean bIsRunning = false;
    public int audioCount = 0;
    public final int audioBufferSize = GlobalConfiguration.sDefaultAudioFrequency;
    public int audioFrequency = audioBufferSize;
    public final AudioDataCache audioDataCache = new AudioDataCache();
    public int audioCacheLevel = 0;
    public int channel1Count = 0;           //区分1 2通道时序使用
    public int channel2Count = 0;           //区分1 2通道时序使用
    public boolean isPlaying = false;
    public AudioPlayerThread audioPlayerThread = null;
    public final RingBuffer audioBuffer2 = new RingBuffer(409600);
    public final RingBuffer mediumFrameCache = new RingBuffer(51200);
    public final RingBuffer echoBuffer = new RingBuffer(102400);
    public RecordVideoInfo recordVideoInfo;
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-HH:mm:ss", Locale.getDefault());
    public float fPlaySpeed = 1.0f;
    public String playbackTag = "";
    public boolean bIsPanoEnabled = false;        //全景开关
    public IThermalPlayCallback thermalPlayCallback = null;
    public int decodeFailCount = 0;
    public int failCount = 0;
    public int frameCount = 0;
    public int skipCount = 0;
    public String lastTemperatureText = "";
    public String lastThermalDateText = "";
    public int mPlayWindowIndex = -1;                 //本播放器使用的view所在的窗体索引
    public IPlayFailCallback mFailCallback = null;    //播放状态回调
    public boolean bIsSpliceAudio = false;            //是否正在播放拼接设备中的音频
    public String recordFileName = "";
    public IMediaInfoListener mediaInfoListener = null;
    public boolean bIsH264HWDecodeEnabled = VideoDecoder.sH264HWDecodeEnable;
    public boolean bIsH265HWDecodeEnabled = VideoDecoder.sH265HWDecodeEnable;
    public Boolean bIsVideoEncrypted = Boolean.FALSE;
    public IGetPanoListener getPanoListener = null;
    public ByteBuffer yBuffer = null;
    public ByteBuffer uBuffer = null;
    public ByteBuffer vBuffer = null;
    public ByteBuffer frameBuffer = null;
    public final int audioFrequencyCopy = audioBufferSize;
    public final int channelCount = 1;
    public final int audioTimeout = 5000;

    public HSMediaPlayer(Context context, int nWindowIndex, int audioCacheLevel) {
        this.context = context;
        this.audioCacheLevel = audioCacheLevel;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);//音量控制
    }

    /**
     * Delegates first so audioManager, which is final, is assigned exactly once.
     */
    public HSMediaPlayer(Context context, int nWindowIndex, int audioCacheLevel, boolean isUseAudioProcess) {
        this(context, nWindowIndex, audioCacheLevel);
        this.useAudioProcess = isUseAudioProcess;
        if (isUseAudioProcess) {
            audioProcess = new AudioProcess();
            // Audio processing uses the default frequency, one channel and a 5000 timeout.
            audioProcess.init(audioFrequencyCopy, channelCount, 0, context, audioTimeout);
        }
    }

    /**
     * This constructor leaves audioCacheLevel and the window indexes at their defaults.
     */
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
        LogUtils.d("HSMediaPlayer", "changeStream() called with: stream = [" + streamType + "], vsChn = [" + vsChnNum + "]");
        // Only an existing playParams with a different stream type is updated. The switch itself
        // uses mPlayWindowIndex, which is -1 until a playback sets it.
        if(playParams != null && playParams.nStreamType != streamType){
            playParams.nStreamType = streamType;
        }
        return HSMediaLibrary.changeStream(mPlayWindowIndex, streamType, vsChnNum);//切换码流
    }

    public final void createPreviewLogInfo(int iServerID, String strIP) {
        LogUtils.i("HSMediaPlayer", "createPreviewLogInfo: " + iServerID + " " + strIP + " " + System.currentTimeMillis());
        // Replaces any earlier record. It is built under lock, and the volatile field is written
        // before its setters run.
        synchronized (lock) {
            previewLogInfo = new PreviewLogInfo();
            previewLogInfo.setDeviceID(iServerID);
            previewLogInfo.setPreviewTime(System.currentTimeMillis());
            previewLogInfo.setIp(strIP);
        }
    }

    public final void selectPlaneBuffers()
    {
        // Windows 0 to 3 map to the shared static plane buffers in Defines. Any other index resets
        // the window indexes and audioCacheLevel to 0 and uses window 0's buffers.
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

    public void setRGBImage(int nWindowIndex, byte[] byteRGB, int nWidth, int nHeight, int nCameraMode, int nDewarpMode, int nPitch, int nRoll, int nFOV) {
        // Does nothing without a fisheyeView, and the window indexes are then left as they were.
        if (null != fisheyeView) {
            mPlayWindowIndex = nWindowIndex;
            this.nWindowIndex = nWindowIndex;
            fisheyeView.setMode(nDewarpMode);
            // Dewarp mode 13 skips the image parameters. Camera mode 1 passes 1, mode 2 passes 0,
            // and other modes pass nothing.
            if (nDewarpMode != 13) {
                if (nCameraMode == 1) {
                    fisheyeView.setImageParam(nWindowIndex, 1, nPitch, nRoll, nFOV);
                } else if (nCameraMode == 2) {
                    fisheyeView.setImageParam(nWindowIndex, 0, nPitch, nRoll, nFOV);
                }
            }
            LogUtils.w("HSMediaPlayer", "ClearFace setYUVImage: " + bIsVideoEncrypted);
            fisheyeView.setYUVImage(mPlayWindowIndex, byteRGB, nWidth, nHeight, 0, mCamType);
            // Set to TRUE after every frame drawn through this path.
            bIsVideoEncrypted = Boolean.TRUE;
            LogUtils.w("HSMediaPlayer", "ClearFace setYUVImage s: " + bIsVideoEncrypted);

        }

    }

    public void captureScreenAndSave(int format, int channel, String path, String pic_name)
    {

    }

    /**
     * 1 selects the channel 1 counter and 2 selects the channel 2 counter. Any other value returns
     * 0 and changes nothing. The increment comes before the return, so a count of 4 with bDataAdd
     * true returns 5.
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
        // Accepts the same window range, 0 to 3, as selectPlaneBuffers.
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

    /**
     * Continues at normal speed, 1.0.
     */
    public boolean ContinueNextSegment(int audioMode, LoginHandle loginHandle, RecSegment recSegment, NVTime startNVTime) {
        return ContinueNextSegment(audioMode, loginHandle, recSegment, startNVTime, 1.0f);
    }

    public boolean ContinueNextSegment(int audioMode, LoginHandle loginHandle, RecSegment recSegment, NVTime startNVTime, float fSpeed) {
        // A null segment or start time returns false before any state changes.
        if (recSegment == null || startNVTime == null) {
            return false;
        }
        if (recordVideoInfo == null) {
            recordVideoInfo = new RecordVideoInfo();
        }
        recordVideoInfo.setRecSegment(recSegment);
        this.fPlaySpeed = fSpeed;
        // Segment continuation always uses file source 6. If createFrom returns null, the null is
        // still handed to continueNextSegmentIndex.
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
        // Type 2 keeps the running session and the last frame when resuming from pause. Every
        // other type always stops a running session first.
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

        // A globally assigned server overrides the address that came with info.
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
        this.isAudioEnable = this.isAudioEnable;
        // Set before startPlayback because the download thread below runs only while isPlaying is
        // true.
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

        // These locals only feed the log line below; the values actually played come from info
        // after the reset that follows.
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
        // Changes the caller's info object before HSRecFileInfo.createFrom(info) reads it. Type 2
        // always plays file 0 at speed 1.0; other types get randNum and passTime cleared.
        if(fileSource == 2){
            info.setFileId(0);
            info.setSpeed(1.0f);
        }else{
            info.setRandNum(0);
            info.setPassTime(0L);
        }

        // Slice downloads take precedence: a slice list sets 2 even when a key also set 1. With
        // neither, protocolType keeps its earlier value.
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
                                // Fetches a fresh token for this bucket only and stores the first
                                // config in BucketConfigManager. Returns null when the reply has
                                // no config.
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
                        // The span runs from the first slice's start to the last slice's end. An
                        // empty list throws here; the catch below logs it and nothing is
                        // downloaded.
                        long recLen = info.getSliceInfoList().get(info.getSliceInfoList().size() - 1).getEnd_time() - info.getSliceInfoList().get(0).getStart_time();
                        int sec8 = (int) (recLen / 1000L);
                        int sec = (int) (info.getPlayTimestamp());
                        sec = sec - sec8;
                        int zone = info.getTimeZoneOffset();
                        int dst = info.getDst();
                        // Moves the play position back by the whole recording span and shifts it
                        // into slice time: plus 8 hours in ms, minus zone (taken as ms), minus dst
                        // hours. Example: slices from 0 to 600000 ms give sec8 = 600;
                        // playTimestamp 1000 gives sec = 400; with zone 28800000 and dst 0 the
                        // result is 400000.
                        long playTimestamp = sec * 1000L + 8 * 3600 * 1000 - zone - dst * 3600 * 1000L;
                        LogUtils.d("HSMediaPlayer", new Object[]{"startPlayUCloudRecFile-run: playTimestamp=" + playTimestamp + ", zone=" + zone + ", dst=" + dst + ", recLen=" + sec8 + ", sec8=" + sec});
                        // The loop checks isPlaying on every pass, so a stop ends the downloads
                        // after the current file. Only slices ending at or after the play position
                        // are fetched, and files already on disk are skipped.
                        for (int i = 0; i < info.getSliceInfoList().size() && isPlaying; i++) {
                            S3RecListJsonParse.SliceInf sliceInf = info.getSliceInfoList().get(i);
                            if (playTimestamp <= sliceInf.getEnd_time()) {
                                String key = info.getKeyPrefix() + sliceInf.getFilename();
                                String localPath = info.getLocalDir() + File.separator + key;
                                if (!new File(localPath).exists()) {
                                    DownloadParams params = new DownloadParams(bucket.getName(), key, localPath);
                                    // A failed download is only logged; the loop goes on to the
                                    // next slice.
                                    boolean download = client.downloadFile(params);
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
        // Returns true only when startPlayback reports 1.
        int res = HSMediaLibrary.startPlayback(HSMediaPlayer.this, HSRecFileInfo.createFrom(info));
        LogUtils.i("HSMediaPlayer", new Object[]{"startPlayUCloudRecFile: res=" + res});
        boolean isSuccess = res == 1;
        initSpeexDenoise(audioBufferSize);
        // Under audioLock, the old audio thread is told to stop (state -1) and dropped before any
        // new one is made. A new thread starts only when startPlayback returned 1.
        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
            }
            if (isSuccess) {
                try {
                    // The flag passed in is the inverse of useAudioProcess.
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

    public interface MqErrorStartP2pCallback {
        void onMqErrorStartP2p(int errorCode, int deviceId, int channel);
    }

}
