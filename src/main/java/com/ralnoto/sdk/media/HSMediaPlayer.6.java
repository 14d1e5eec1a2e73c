package com.ralnoto.sdk.media;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.push.AlarmShortVideoManager;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.LogUtils;
import com.webrtc.aec.EchoCanceller;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Controls one play window: live, cloud, playback and alarm video, plus talk-back (microphone) and
 * the local audio player thread. Native work goes through HSMediaLibrary, which receives this
 * object.
 */
public class HSMediaPlayer {
    private static final String TAG = "HSMediaPlayer";
    /**
     * Static, so every player instance shares this lock. Recorder work in one window blocks
     * recorder work in all the others.
     */
    public static final Object microphoneLock = new Object();

    /**
     * Static and shared by all instances. It guards the replacement of audioPlayerThread.
     */
    public static final Object audioLock = new Object();

    /**
     * The echo cancellers are static, so stopPlay on any instance clears them for every instance.
     */
    public static EchoCanceller echoCancellerMain;
    public static EchoCanceller echoCancellerSecondary;
    public static EchoCanceller sEchoCancellerTertiary;

    /**
     * Only values 1, 4 and 5 switch the audio mode to MODE_IN_COMMUNICATION in startSpeak.
     */
    public static int aecType = 1;

    /**
     * Reset to -1 whenever talk-back starts or stops.
     */
    public static long echoSuppressCountdown;

    public int nWindowIndex = 0;
    public int nCameraMode = 0;
    public boolean bDevSpliceDoulChannel = true;
    public int nChannel = 0;
    public int nDeviceId = 0;
    public String strIP = null;
    public String strLanIP = null;
    //设备端口
    public int nPort = 8800;
    public boolean isAudioEnable = false;
    // 云迷你侦服务器地址
    public String strMRServer = null;
    public int nMRPort = 8800;

    public int mCamType = 0;
    public int mPanoX = 0;
    public int mPanoY = 0;
    public int mPanoRad = 0;

    // for splice and dev splice
    public boolean bIsMultiMode = false;

    //多通道的云存储录像回放,三个正方形的通道显示
    public boolean bIsThreeZoom = false;
    public int nZoomChn = 0;

    public int audioCount = 0;

    public boolean audioOn = true;
    public final AudioDataCache audioDataCache = new AudioDataCache();
    public int audioCacheLevel = 0;
    public boolean isPlaying = false;
    public boolean bIsStopping = false;
    public AudioPlayerThread audioPlayerThread = null;


    /**
     * 录制音频
     */
    public MicrophoneRecorder microphoneRecorder = null;

    public boolean audioDisabled = false;

    /**
     * -1 means no window is assigned. The stop methods call the native library only when this is 0
     * or more, and talk-back needs 0 to 3.
     */
    public int playWindowIndex = -1;
    public boolean useAudioProcess;
    public final AudioManager audioManager;
    public boolean aecEnable;
    public int nLastStatus;
    public String audioTag;
    public GLFisheyeView fisheyeView;


    public boolean bIsRunning;


    public String playbackTag;
    public float fPlaySpeed;

    public final SimpleDateFormat dateFormat;

    public final int audioBufferSize;
    public int audioFrequency;


    public IThermalPlayCallback thermalPlayCallback;
    public boolean bIsSpliceAudio;
    public String mLastTemperatureText;
    public String mLastThermalDateText;


    /**
     * Starts cloud playback tied to an image (play type 2). With mIsUpdate true, the running
     * session is kept and the surface is not cleared.
     */
    public boolean startPlayImageRelatedUCloud(int nWindowIndex, int nAccountId, int nDeviceId, String strAccessToken, int nChannel,
                                               String strIP, int nPort, long playTimestamp, boolean enableAudio, boolean mIsUpdate, int randNum, long pass_time) {

        LogUtils.i(TAG, "startPlayImageRelatedUCloud: mIsPlaying = " + isPlaying + " " + mIsUpdate);
        // A fresh start stops the running session first. It then waits 200 ms before starting the
        // new one.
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
            // Only a native return of 1 counts as success. The audio player thread is created only
            // on success.
            result = res == 1;
        }

        // This runs even when playback failed.
        initSpeexDenoise(audioBufferSize);

        synchronized (audioLock) {
            // Any old player thread is told to stop (state -1) and dropped before a new one may
            // start. This happens under audioLock so two threads never play at once.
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
            int nAccountId,
            int nDeviceId,
            int nChannel,
            String strAccessToken,
            String strMRServer,
            String videoId,
            int nMRPort,
            Long startTimeStamp,
            Long duration,
            boolean isAudioEnable,
            boolean mIsUpdate
    ) {
        // Short form: the extra trailing arguments are passed as 0 or false.
        return this.startPlayImageRelatedVideo(
                nAccountId,
                nDeviceId,
                nChannel,
                strAccessToken,
                strMRServer,
                videoId,
                nMRPort,
                startTimeStamp,
                duration,
                isAudioEnable,
                mIsUpdate,
                0,
                false,
                0,
                0,
                0,
                0
        );
    }

    public boolean startPlayUCloudRecFile(int nWindowIndex, int nAccountId, String strAccessToken, int nDeviceId,
                                          int nChannel, String strIP, int nPort, int fileId, long startTimeStamp, boolean isAudioEnable, int panoX, int panoY, int panoRad) {
        // A negative window is rejected before the running playback is touched.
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

        // A globally assigned cloud server overrides the host and port given by the caller.
        if (GlobalConfiguration.sIsAssignUCloudServer) {
            strIP = GlobalConfiguration.sAssignUCloudServerIp;
            nPort = GlobalConfiguration.sAssignUCloudServerPort;
        }

        this.playWindowIndex = nWindowIndex;
        this.nWindowIndex = nWindowIndex;
        this.nDeviceId = nDeviceId;
        this.nChannel = nChannel;
        // Here strIP and nPort name the parameters, not the fields. The fields are blanked, and
        // the cloud server address is kept in strMRServer and nMRPort instead.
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

        // The cache is cleared so audio from the previous session is not played again.
        this.clearAudioCache();

        // strAccessToken must not be null, or this line throws.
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
        // Play type 1 is a recorded cloud file, as opposed to 2 in startPlayImageRelatedUCloud.
        info.setPlayType(1);
        info.setRandNum(0);
        info.setPassTime(0L);
        info.setSpeed(1.0f);
        int res = HSMediaLibrary.startPlayback(this, HSRecFileInfo.createFrom(info));
        LogUtils.d(TAG, "startPlayUCloudRecFile: startPlayUCloudRecFile res=" + res);

        initSpeexDenoise(audioBufferSize);
        boolean result = false;


        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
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

    public String recordFileName;

    /**
     * 开始录音(不是录制并保存视频文件)
     *
     * @return 操作结果
     */
    public boolean startRecording(String filePath) {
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
            // The return value is the recorder's StartRecord result, not the focus request.
            return startResult;
        }

    }

    /**
     * 启动麦克风
     *
     * @return 操作结果
     */
    public boolean startSpeak() {
        // Talk-back is allowed only for windows 0 to 3 that are currently playing.
        if (playWindowIndex < 0 || playWindowIndex > 3) {
            return false;
        }
        if (!isPlaying) {
            return false;
        }

        boolean startResult = HSMediaLibrary.startSpeak(this);
        LogUtils.d(TAG, "startSpeak: " + startResult + " " + playWindowIndex + ", isAecEnable=" + aecEnable);
        if (startResult) {
            // Each talk-back session is tagged with its start time.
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
                // With AEC on, the speakerphone is enabled whatever aecType is.
                audioManager.setSpeakerphoneOn(true);
            }
            clearAudioCache();
            // true marks talk-back as active. stopSpeak returns false unless this is set.
            audioDisabled = true;
            echoSuppressCountdown = -1L;
            synchronized (microphoneLock) {
                // The recorder is rebuilt when AEC is on, when its sample rate differs from
                // audioFrequency, or when it failed to initialise. Otherwise the existing one is
                // reused.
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
                // The player is rebuilt under the same conditions. It keeps its speed flag, which
                // AEC also forces on.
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
        return startResult;
    }

    /**
     * 停止播放视频文件
     *
     * @return 操作结果
     */
    public boolean stopPlay() {
        LogUtils.d(TAG, "stopPlay() called" + " window[" + playWindowIndex + "] " + LogUtils.getCallStackTraceInfo());
        nCameraMode = 0;
        bDevSpliceDoulChannel = false;
        bIsThreeZoom = false;
        nZoomChn = 0;
        isPlaying = false;
        // Play state is cleared before the native stop.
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
                // The denoiser is released only when a player thread existed.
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

        // The window is reset last, so later start and stop calls skip the native library until a
        // new start assigns one.
        playWindowIndex = -1;
        this.nWindowIndex = -1;
        releaseDecoderAndBuffer();
        return true;
    }

    public void stopPlayAlarmShortVideo() {
        LogUtils.d(TAG, "stopPlayAlarmShortVideo() called");

        nCameraMode = 0;
        bDevSpliceDoulChannel = true;
        isPlaying = false;
        bIsStopping = false;
        if (playWindowIndex >= 0) {
            AlarmShortVideoManager.getInstance().stopGetAlarmShortVideoDataForPlay();
            // The alarm video data feed is stopped before the native playback.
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
            // audioCount only chooses the log text here. It is reset to 0 at the end.
            if (audioCount == 1) {
                LogUtils.w("Bug_crash", "StopPlayBack StopPlayBackSegment");
            } else {
                LogUtils.w("Bug_crash", "StopPlayBack StopPlayBack");
            }

            int iStopPlaybackRet = HSMediaLibrary.stopPlayback(this);
            // Returns true only when a window was assigned and the native stop returned 1.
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
        // Returns false unless startSpeak succeeded and set audioDisabled.
        if (!audioDisabled) {
            return false;
        }

        if (audioManager != null && aecEnable) {
            // Restores the audio mode saved in startSpeak.
            audioManager.setMode(nLastStatus);
            audioManager.setSpeakerphoneOn(false);
            clearAudioCache();
        }

        echoSuppressCountdown = -1L;
        audioDisabled = false;
        synchronized (microphoneLock) {
            if (microphoneRecorder != null) {
                microphoneRecorder.StopRecord();
                // With AEC the recorder is released and rebuilt. Without it, the same recorder is
                // kept after StopRecord.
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
        // A new player thread starts with speed adjustment off, undoing the flag set for AEC.
        if (audioPlayerThread == null) {

            audioPlayerThread = new AudioPlayerThread(!useAudioProcess, audioFrequency);
            audioPlayerThread.setStat(1);
            audioPlayerThread.setNeedSpeed(false);
            audioPlayerThread.start();
        }
        // The native talk-back stops only after local audio has been set back up.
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

    /**
     * nCamType is not stored. Only the pano values change, and the listener, if set, is told about
     * them.
     */
    public void updateCameraParam(int nCamType, int nPanoX, int nPanoY, int nPanoRad) {
        mPanoX = nPanoX;
        mPanoY = nPanoY;
        mPanoRad = nPanoRad;
        bIsSpliceAudio = true;
        if (getPanoListener != null){
            getPanoListener.onPanoChange(mPanoX, mPanoY, mPanoRad);
        }
    }

    /**
     * With null, nothing is sent to the native library. It only logs.
     */
    public void updateLoginHandle(LoginHandle deviceParam) {
        if (deviceParam != null) {
            LogUtils.i(TAG, "updateLoginHandle: " + audioCacheLevel + " " + deviceParam.getlHandle() + " " + deviceParam.getlTokenSession());
            HSMediaLibrary.updateLoginHandle(playWindowIndex, deviceParam.getlHandle(), deviceParam.getlTokenSession());
        } else {
            LogUtils.i(TAG, "updateLoginHandle: " + audioCacheLevel + " deviceParam = null");
        }
    }

    public boolean updateMultiMode(boolean isMulti, boolean isSwitchScreenSplit) {
        bIsMultiMode = isMulti;

        // During a screen-split switch, only the flag is updated and success is reported without a
        // native call.
        if (isSwitchScreenSplit) {
            return true;
        }

        return HSMediaLibrary.updateMultiMode(this, isMulti, false);

    }

    /**
     * Draws a thermal frame and reports its temperature. The frame is dropped when the player is
     * not running or the image is null.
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
            // data is in tenths of a degree, for example 365 gives "36.5℃".
            thermalPlayCallback.onThermalDataTemperatureValue(data / 10.0 + "℃", DatetimeUtils.timestampToDate(timeStamp_SysForCal));
        }
        // The shared static buffer is refilled for every frame. clear, put and flip leave it
        // holding exactly this frame's bytes, ready to read.
        Defines._capbufferThermalData.clear();
        Defines._capbufferThermalData.put(RGB_Img);
        Defines._capbufferThermalData.flip();

        // fisheyeView is used without a null check, so it must be set before thermal frames
        // arrive.
        fisheyeView.setYUVImage(playWindowIndex, RGB_Img, width, height, 0, mCamType);
        // The last values are kept so the text can be shown again without waiting for a new frame.
        mLastTemperatureText = data / 10.0 + "℃";
        mLastThermalDateText = DatetimeUtils.timestampToDate(timeStamp_SysForCal);
    }

    public IGetPanoListener getPanoListener;

    /**
     * 云镜坐标变化调用
     */
    public interface IGetPanoListener{
        void onPanoChange(int cameraX, int cameraY, int BallRadius);
    }
    public interface IThermalPlayCallback {
        /**
         * 测温数值变化
         *
         * @param temperatureText 测温数值
         * @param thermalTime     红外数据的时间戳
         */
        void onThermalDataTemperatureValue(String temperatureText, String thermalTime);

        /**
         * 测温数据是否需要显示
         *
         * @param isShow 便是需要显示
         */
        void onThrearlDateTemperatureShow(boolean isShow);
    }
}
