package com.ralnoto.sdk.media;

import android.media.AudioManager;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.audio.SpeexDenoise;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.format.RingBuffer;
import com.ralnoto.sdk.format.StringIntPairConcat;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.StringIntJoiner;
import com.ralnoto.sdk.format.IntStringIntStringAppender;
import com.ralnoto.sdk.format.BuilderIntStringAppender;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.PreviewLogInfo;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class HSMediaPlayer
{
    public static int aecType = 1;
    public static final Object lock = new Object();
    public ResponseCallback responseCallback;
    public LoginHandle loginHandle;
    // 文件信息 对象映射
    public RecordVideoInfo recordVideoInfo;
    public volatile PreviewLogInfo previewLogInfo;
    public boolean aecEnable;
    // 降噪算法
    public SpeexDenoise denoiser;
    public GLFisheyeView fisheyeView;
    public UpdateIsJpegListener isJpegListener;
    public ICamZoomListener camZoomListener;
    public IBatteryListener batteryListener;
    public boolean isPlaying = false;
    // 当前窗口索引
    public int nWindowIndex = 0;
    public int nCameraMode = 0;
    public boolean bDevSpliceDoulChannel = true;
    public boolean isAudioEnable = false;
    // 连接服务IP, 服务端口
    public String strMRServer = null;
    public int nMRPort = 8800;
    // 摄像机类型
    public int mCamType = 0;
    // 摄像机安装方式
    public int mFixType = 0;
    public int mPanoX = 0;
    public int mPanoY = 0;
    public int mPanoRad = 0;
    public int nP2pIdx = 0;
    public int audioCount = 0;
    public boolean audioOn = true;
    public final AudioDataCache audioDataCache = new AudioDataCache();
    public int audioCacheLevel = 0;
    public boolean bIsPlaying = false;
    public boolean bIsRendering = false;
    public boolean bIsReverse = false;
    // 音频线程, 麦克风录音线程(本地音频)
    public AudioPlayerThread audioPlayerThread = null;
    public MicrophoneRecorder microphoneRecorder = null;
    public int playWindowIndex = -1;
    public volatile int dstOffset = -1;
    public volatile boolean dstApplied = false;
    public VideoDecoder videoDecoder = null;
    public VideoPlayParams playParams = null;
    public boolean bIsDecoding = false;
    public ByteBuffer frameBuffer2 = null;
    public byte[] frameBuffer = null;
    public boolean bIsHWDecode = false;
    public boolean bAAudioDisabled;
    public final Object previewLogLock;
    public int playMode;
    public boolean bThermalDisplay;
    public final int defaultAudioFrequency;
    public int audioFrequency;
    // 音频缓冲区
    public final RingBuffer audioBuffer2;
    public final RingBuffer mediumFrameCache;
    public final RingBuffer echoBuffer;
    public String playbackTag;
    public boolean bIsMicrophoneMuted;
    public IThermalPlayCallback thermalPlayCallback;
    public boolean bIsPlayback;
    public Boolean bClearSurfaceEnabled;
    // 音量管理器
    public final AudioManager audioManager;

    // 热成像显示选项变更回调
    public interface IThermalPlayCallback
    {
        void onThermalDataTemperatureValue(String value1, String value2);

        void onThrearlDateTemperatureShow(boolean enable);
    }

    public interface UpdateIsJpegListener
    {
        void onUpdateIsJpeg(int nPlayWnd, int isJpeg);
    }

    // 摄像头缩放参数监听器
    public interface ICamZoomListener
    {
        void onCamZoomChange(
            int playWnd,
            int zoomVersion,
            int focusStepCount,
            int focusStepValue,
            int focusStepCurrent,
            int scaleStepCount,
            int scaleStepValue,
            int scaleStepCurrent,
            int zoomTypeCtrl,
            int numPrecision,
            int scaleExternNum,
            int[] scaleExternVal,
            int zoomSelfCheck
        );
    }

    // 电池电量监听器
    public interface IBatteryListener
    {
        void onBatteryCapacityChange(int playWnd, int batteryCapacity, int powerState);
    }

    public interface ResponseCallback
    {
        void onResult(int result);
    }

    /**
     * Returns false without touching any state when the handle or the file info is null. On
     * success the old audio thread is replaced; the new one is created with defaultAudioFrequency,
     * not audioFrequency.
     */
    @Deprecated
    public boolean StartPlayBack(int windowIndex, LoginHandle handle, RecordFileInfo info, boolean audioEnable, int p2pIndex)
    {
        boolean result = false;
        if (handle != null && info != null) {
            dstOffset = -1;
            dstApplied = false;
            audioCount = 0;
            // A session already running is stopped first, and the 200 ms pause gives the library
            // time to finish that stop before the next start. An interrupt only cuts the pause
            // short.
            if (bIsPlaying) {
                stopPlayBack();
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException ignored) {
                }
            }
            // With auto-link turned off, the connection index is always 0, whatever the caller
            // passed.
            int p2pIdx = !GlobalConfiguration.sIsOpenAutoLink ? 0 : p2pIndex;
            this.audioOn = audioEnable;
            isAudioEnable = audioEnable;
            this.playWindowIndex = windowIndex;
            nWindowIndex = windowIndex;
            nP2pIdx = p2pIdx;
            loginHandle = handle;
            mCamType = handle.getCamType();
            // The existing RecordVideoInfo is reused and overwritten field by field, so anyone
            // holding this object sees the new file's values.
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
            if (this.playWindowIndex >= 0) {
                strMRServer = Functions.getSaveMRServerForID(handle.getnDeviceID());
                nMRPort = Functions.getSaveMRPortForID(handle.getnDeviceID());
                LogUtils.w("Test_4", "StartPlayBackSegment AAA " + strMRServer + ":" + nMRPort);
                RecordVideoInfo fileInfo = recordVideoInfo;
                // Source 1 marks a whole-file start; continueReadNextFile sets 2 on the same
                // object before it builds its file info.
                fileInfo.nFileSource = 1;
                int startPlayback = HSMediaLibrary.startPlayback(this, HSRecFileInfo.createFrom(fileInfo));
                // The library signals success only with 1; any other code leaves result false.
                if (startPlayback == 1) {
                    result = true;
                }
                LogUtils.d("HSMediaPlayer", IntStringConcat.concat(startPlayback, "StartPlayBack: res = "));
            }
            // The lock is static, so audio threads are swapped one at a time across all players.
            // The old thread is always told to stop, but a new one starts only when playback
            // started.
            synchronized (lock) {
                AudioPlayerThread playerThread = this.audioPlayerThread;
                if (playerThread != null) {
                    playerThread.setStat(-1);
                    this.audioPlayerThread = null;
                }
                if (result) {
                    // A failure to build or start the audio thread is swallowed, so this can
                    // return true with audioPlayerThread still null.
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
        // Delegates with 0 and false for the two extra parameters of the full overload.
        return StartPlayBackSegment(windowIndex, handle, segment, startTime, audioEnable, 0, false, p2pIndex);
    }

    public boolean StopCloudPlayBack()
    {
        // The play flags are cleared before the library is told to stop, so isPlaying() and
        // isRender() report false right away. The surface is cleared even when no window was
        // assigned.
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
            // releaseDecoder keeps the decoder while a decode is in progress, so it can outlive
            // this call.
            releaseDecoder();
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
        LogUtils.i("HSMediaPlayer", StringIntJoiner.join("UpdatePreviewErrorInfo: ", " ", " ", playWnd, connectIndex).append(errorCode).toString());
        // Error and server updates go to the last recorded entry. They are dropped when there is
        // no entry yet or the list holds more than 11.
        synchronized (previewLogLock) {
            if (previewLogInfo != null && previewLogInfo.getLastPreviewProcessInfo() != null) {
                if (previewLogInfo.getPreviewProcessInfoList().size() > 11) {
                    return;
                }
                previewLogInfo.getLastPreviewProcessInfo().setErrorCode(errorCode);
            }
            return;
        }
    }

    public void UpdatePreviewIpInfo(int playWnd, int connectIndex, String ip, int port)
    {
        LogUtils.i("HSMediaPlayer",
                StringIntJoiner.join("UpdatePreviewIpInfo: ", " ", " ", playWnd, connectIndex).append(ip).append(" ").append(port).toString());
        synchronized (previewLogLock) {
            if (previewLogInfo != null) {
                // A new entry is added only while the list holds 10 or fewer, so this method grows
                // the list to at most 11 entries.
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
        LogUtils.i("HSMediaPlayertest_dev_20200811", StringIntPairConcat.concat("UpdatePreviewIsJpeg: nPlayWnd = ", nPlayWnd, ",isJpeg = ", isJpeg));
        UpdateIsJpegListener listener = this.isJpegListener;
        if (listener != null) {
            listener.onUpdateIsJpeg(nPlayWnd, isJpeg);
        }
    }

    public void UpdatePreviewServerInfo(int playWnd, int connectIndex, int serverIndex, int cmd, int serverCode, int serverValue)
    {
        LogUtils.i("HSMediaPlayer",
                IntStringIntStringAppender.append(serverIndex, cmd, " ", " ", StringIntJoiner.join("UpdatePreviewServerInfo: ", " ", " ", playWnd, connectIndex)).append(serverCode).append(" ")
                .append(serverValue).toString());
        synchronized (previewLogLock) {
            if (previewLogInfo != null && previewLogInfo.getLastPreviewProcessInfo() != null) {
                if (previewLogInfo.getPreviewProcessInfoList().size() > 11) {
                    return;
                }
                // Index 1 writes the first set of server fields and 2 the second. Any other index
                // is ignored.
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
                // getPreviewConditionsInfo reads this drawing time to work out the draw duration.
                previewLogInfo.setDrawingTime(System.currentTimeMillis());
                previewLogInfo.setDrew(true);
            }
            return;
        }
    }

    public int callPTZCalibrate(LoginHandle handle, int x, int y)
    {
        if (handle == null) {
            // With no handle, this returns -274 without sending anything.
            return -274;
        }
        return PTZXController.setPTZXPoint(handle, x, y, 104, handle.getnDeviceID());
    }

    public boolean callPTZXLocation(int x, int y)
    {
        int windowIndex = this.playWindowIndex;
        // Only window indexes 0 to 3 are accepted; any other index returns false without calling
        // the library.
        if (windowIndex >= 0 && windowIndex <= 3) {
            return HSMediaLibrary.setPTZXParam(this, x, 103, y);
        }
        return false;
    }

    /**
     * aecType is static, so a change applies to every player, and the early return also skips
     * players whose recorder needs updating. Type 1 maps to WebRTC type 0, type 4 to 2 and type 5
     * to 4, each with audio mode 3 (MODE_IN_COMMUNICATION). Every other type maps to 0 with
     * MODE_NORMAL.
     */
    public void changeAecType(int type)
    {
        if (type == aecType) {
            return;
        }
        LogUtils.d("HSMediaPlayer", IntStringConcat.concat(type, "changeAecType: type="));
        aecType = type;
        int webrtcType = 4;
        boolean keepSpeed = true;
        int audioMode;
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
        // Without a live recorder only the static type changes, and the recorder and buffers are
        // left untouched.
        if (microphoneRecorder != null) {
            if (audioMode != audioManager.getMode()) {
                // Audio mode changed: rebuild the recorder and the player thread
                audioManager.setMode(audioMode);
                // The recorder is rebuilt at the current audioFrequency so that capture runs under
                // the new mode.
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
                    // The replacement thread keeps speed adjustment when the old thread had it or
                    // AEC is enabled; otherwise it is turned off.
                    this.audioPlayerThread.setNeedSpeed(!needSpeed && !aecEnable ? false : keepSpeed);
                    this.audioPlayerThread.start();
                }
            } else if (microphoneRecorder.getWebrtcType() != webrtcType) {
                microphoneRecorder.changeAecType(webrtcType);
            }
            // The echo buffer is emptied in place under its own monitor, so echo from the old
            // configuration is not fed to the canceller.
            RingBuffer buffer = echoBuffer;
            synchronized (buffer) {
                buffer.writePosition = 0;
                buffer.readPosition = 0;
                Arrays.fill(buffer.data, (byte) 0);
                buffer.remaining = buffer.capacity;
            }
        }
    }

    public boolean changePlaybackVsSpec(int vsSpec, long playTimestamp)
    {
        LogUtils.d("HSMediaPlayer",
                "changePlaybackVsSpec() called with: vsSpec = [" + vsSpec + "], playTimestamp = [" + playTimestamp + "]");
        boolean changePlaybackVsSpec = HSMediaLibrary.changePlaybackVsSpec(playWindowIndex, vsSpec, playTimestamp);
        // Audio queued before the switch is dropped and the player flushed, so old audio does not
        // play over the new stream.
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
        // playParams is updated before the library call, so getStream() and isHeightStream()
        // report the new type even when the call fails.
        if (params != null && params.nStreamType != nStreamType) {
            params.nStreamType = nStreamType;
        }
        return HSMediaLibrary.changeStream(playWindowIndex, nStreamType, 255);
    }

    public boolean changeVsChn(int vsChn)
    {
        return HSMediaLibrary.changeVsChn(playWindowIndex, vsChn);
    }

    public void clearAudioCache()
    {
        AudioDataCache cache = this.audioDataCache;
        if (cache != null) {
            cache.clearCache();
        }
        RingBuffer buffer = audioBuffer2;
        // This buffer is reset by hand under its own monitor, and the other two use clear().
        synchronized (buffer) {
            buffer.writePosition = 0;
            buffer.readPosition = 0;
            Arrays.fill(buffer.data, (byte) 0);
            buffer.remaining = buffer.capacity;
        }
        mediumFrameCache.clear();
        echoBuffer.clear();
    }

    public void clearsurface()
    {
        // bClearSurfaceEnabled is a Boolean and must be set before this call; unboxing null throws
        // NullPointerException.
        if (bClearSurfaceEnabled && fisheyeView != null) {
            LogUtils.w("HSMediaPlayer", "ClearFace in: " + bClearSurfaceEnabled);
            fisheyeView.clearsurface();
        }
    }

    public boolean continuePlayNextUCloudRec(int fileIndex, long timestamp, byte[] fileData)
    {
        return HSMediaLibrary.continuePlayNextUCloudRecFile(playWindowIndex, fileIndex, timestamp, fileData);
    }

    /**
     * recordVideoInfo must already be filled by an earlier start. The segment is stored on that
     * shared object before the file info is built from it.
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
        logArgs[0] = IntStringConcat.concat(startYear, "continueReadNextFile: startYear = ");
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
     * Toggles denoising. When it was off, a new denoiser is created before the global flag flips
     * on; when it was on, the old denoiser is released and the flag flips off. The flag is global,
     * so every player sees the change.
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
            // The frame holds 20 ms of samples, and integer division rounds the rate down first:
            // 16000 Hz gives 320, while 44100 Hz gives 880 rather than 882.
            denoise.init(frequency / 1000 * 20, frequency);
            LogUtils.i("HSMediaPlayer", "controlDenoise: SpeexDenoise initialized with actual frequency=" + audioFrequency);
        }
        GlobalConfiguration.sIsEnableDenoise ^= true;
    }

    /**
     * Nothing is released while bIsDecoding is set. frameBuffer and frameBuffer2 are dropped
     * together so neither refers to a released frame.
     */
    public final void releaseDecoder()
    {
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
        // The local flag flips only when the library accepts the new state, and the callback then
        // gets the new value.
        if (HSMediaLibrary.setThermalEnable(this, !bThermalDisplay)) {
            boolean show = bThermalDisplay ^= true;
            IThermalPlayCallback callback = this.thermalPlayCallback;
            if (callback != null) {
                callback.onThrearlDateTemperatureShow(show);
            }
        }
    }

    /**
     * Does nothing while denoising is globally disabled, and also leaves any denoiser created
     * before it was disabled in place.
     */
    public final void releaseDenoise()
    {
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
        // Audio can be switched only for windows 0 to 3; the stored state and playParams stay
        // unchanged otherwise.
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
        // The durations are computed under the lock and a clone is returned, so the caller gets a
        // snapshot that later updates will not change. For example, with a preview time of 1000
        // and a drawing time of 1800 the duration is 800. Before the first draw it is the time
        // elapsed so far.
        synchronized (previewLogLock) {
            PreviewLogInfo current = previewLogInfo;
            emptyText = null;
            if (current != null) {
                if (previewLogInfo.isDrew()) {
                    previewLogInfo.setDrawDuration(previewLogInfo.getDrawingTime() - previewLogInfo.getPreviewTime());
                } else {
                    previewLogInfo.setDrawDuration(System.currentTimeMillis() - previewLogInfo.getPreviewTime());
                }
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
        if (params != null) {
            return params.nStreamType;
        }
        // -1 means no play parameters have been set yet.
        return -1;
    }

    public void hangupVideoCall()
    {
        int windowIndex = this.playWindowIndex;
        if (windowIndex >= 0 && windowIndex <= 3) {
            LogUtils.i("HSMediaPlayer", "hangupVideoCall: ");
            // The callback is cleared before the hangup is sent.
            responseCallback = null;
            HSMediaLibrary.hangupVideoCall(this);
        }
    }

    public void initSpeexDenoise(int sampleRate)
    {
        // Skipped while denoising is disabled. Otherwise any existing denoiser is replaced, with
        // the frame set to 20 ms of samples at the given rate.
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
        logArgs[0] = StringIntPairConcat.concat("SpeexDenoise Dynamically Initialized: frameSize=", frameSize, " rate=", sampleRate);
        LogUtils.i("HSMediaPlayer", logArgs);
    }

    public boolean isHeightStream()
    {
        VideoPlayParams params = this.playParams;
        return params != null && params.nStreamType == 1;
    }

    public boolean isMicrophoneMuted()
    {
        return bIsMicrophoneMuted;
    }

    public boolean isPlaying()
    {
        return bIsPlaying;
    }

    public boolean isRender()
    {
        // Rendering counts only while playback is also active.
        return bIsPlaying && bIsRendering;
    }

    public boolean isReverse()
    {
        return bIsReverse;
    }

    public void jniCallOnBatteryCapacityChange(int playWnd, int batteryCapacity, int powerState)
    {
        LogUtils.d("HSMediaPlayer",
                BuilderIntStringAppender.append(StringIntJoiner.join("jniCallOnBatteryCapacityChange() called with: playWnd = [", "], batteryCapacity = [",
                "], powerState = [", playWnd, batteryCapacity), powerState, "]"));
        // The listener is read once into a local, so a concurrent reset to null between the check
        // and the call cannot cause a NullPointerException.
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
                IntStringIntStringAppender.append(zoomTypeCtrl, numPrecision, "], numPrecision = [", "], scaleExternNum = [",
                IntStringIntStringAppender.append(scaleStepValue, scaleStepCurrent, "], scaleStepCurrent = [", "], zoomTypeCtrl = [",
                IntStringIntStringAppender.append(focusStepCurrent, scaleStepCount, "], scaleStepCount = [", "], scaleStepValue = [",
                IntStringIntStringAppender.append(focusStepCount, focusStepValue, "], focusStepValue = [", "], focusStepCurrent = [",
                StringIntJoiner.join("jniCallOnCamZoomChange() called with: playWnd = [", "], zoomVersion = [", "], focusStepCount = [",
                playWnd, zoomVersion))))).append(scaleExternNum).append("], scaleExternVal = [").append(Arrays.toString(scaleExternVal))
                .append("], zoomSelfCheck = [").append(zoomSelfCheck).append("]").toString());
        // The listener is read once into a local for the same reason; scaleExternVal is passed on
        // as the same array.
        ICamZoomListener listener = this.camZoomListener;
        if (listener != null) {
            listener.onCamZoomChange(playWnd, zoomVersion, focusStepCount, focusStepValue, focusStepCurrent, scaleStepCount,
                    scaleStepValue, scaleStepCurrent, zoomTypeCtrl, numPrecision, scaleExternNum, scaleExternVal, zoomSelfCheck);
        }
    }
}
