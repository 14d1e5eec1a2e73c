package com.ralnoto.sdk.media;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.audio.AudioProcess;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.media.preview.PreviewTraceCallback;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.MqCallSignalHttpsResult;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.NVBitmap;
import com.ralnoto.sdk.tools.PanoramaCropper;
import java.nio.ByteBuffer;

/**
 * Per-window player that takes frames from the native library, decodes and renders them to the
 * fisheye view, and relays session, audio and snapshot calls. Most entry points act only for play
 * windows 0 to 3.
 */
public class HSMediaPlayer {
    public static final Object audioLock = new Object();
    public IPlayStatusCallback playStatusCallback;
    public IPrivateModeListener privateModeListener;
    public VideoSplicingListener videoSplicingListener;
    public ResponseCallback responseCallback;
    public DeviceAbilityCallback deviceAbilityCallback;
    public LoginHandle loginHandle;
    public DeviceStatusCallback deviceStatusCallback;
    public KeyExchangeResCallback keyExchangeResCallback;
    public MqErrorStartP2pCallback mqErrorStartP2pCallback;
    public volatile long playTime;
    public Handler messageHandler;
    public GLFisheyeView fisheyeView;
    public volatile PreviewTraceCallback previewTraceCallback;
    public UpdateWifiSignalInfoListener wifiSignalListener;
    public IPTZCruiseListener ptzCruiseListener;
    public UpdateIsJpegListener isJpegListener;
    public ICamZoomListener camZoomListener;
    public IBatteryListener batteryListener;
    public int mCamType = 0;
    public int mFixType = 0;
    public int mPanoX = 0;
    public int mPanoY = 0;
    public int mPanoRad = 0;
    public int sid = 0;
    public byte[] sKey = null;
    public int nP2pIdx = 0;
    public int audioCount = 0;
    public boolean audioOn = true;
    public final AudioDataCache audioDataCache = new AudioDataCache();
    public int audioCacheLevel = 0;
    public boolean isPlaying = false;
    public int audioCommand = 11;
    public AudioPlayerThread audioPlayerThread = null;
    public boolean audioDisabled = false;
    public int playWindowIndex = -1;
    public ITimeTextCallback timeTextCallback = null;
    public IPlaybackCallback playbackCallback = null;
    public volatile int dstOffset = -1;
    public volatile boolean dstApplied = false;
    public IPlayFailCallback playFailCallback = null;
    public VideoDecoder videoDecoder = null;
    public boolean h264HwDecode = VideoDecoder.sH264HWDecodeEnable;
    public boolean h265HwDecode = VideoDecoder.sH265HWDecodeEnable;
    public VideoPlayParams playParams = null;
    public ByteBuffer frameBuffer2 = null;
    public byte[] frameBuffer = null;
    public ByteBuffer rgbBuffer = null;
    public ByteBuffer audioBuffer = null;
    public ByteBuffer tempBuffer = null;
    public boolean bIsSurfaceReady = false;
    public boolean useAudioProcess;
    public boolean bIsRunning;
    public String playbackTag;
    public IThermalPlayCallback thermalPlayCallback;
    public int decodeFailCount;
    public int failCount;
    public int lastRenderWidth;
    public int lastRenderHeight;
    public String lastTemperatureText;
    public String lastThermalDateText;
    public boolean bIsSpliceAudio;
    public IGetPanoListener getPanoListener;
    public IMediaInfoListener mediaInfoListener;
    public AudioProcess audioProcess;

    public interface ResponseCallback {
        void onResult(int msgResult);
    }

    /**
     * Called from native code for every frame. With isError false the buffer is already YUV and is
     * rendered directly. With isError true the buffer is passed through the Java VideoDecoder,
     * which is created on first use. Frames are dropped while bIsRunning is set.
     */
    public void jniCallUpdateRenderData(int width, int height, byte[] frameBuffer, int additionalInfo, int additionalInfo1, long additionalInfo2, boolean isError) {
        if (bIsRunning) {
            return;
        }
        if ((timeTextCallback != null) && (additionalInfo2 > 0L)) {

            // dstOffset is volatile, so it is read once here and this frame uses a single value
            // throughout.
            int offset = dstOffset;

            String text;
            // Only a positive offset is applied. The default of -1 and zero both leave the
            // timestamp unchanged.
            if (offset > 0) {
                // The offset is in hours and the timestamp in milliseconds. With an offset of 1,
                // 3,600,000 ms is added.
                long corrected = additionalInfo2 + offset * 3600 * 1000L;
                if (!dstApplied) {
                    dstApplied = true;
                }
                text = DatetimeUtils.timestampToDate(corrected) + " DST+" + offset;
            } else {
                text = DatetimeUtils.timestampToDate(additionalInfo2);
            }

            // Kept so screenshots of panoramic cameras can stamp the same time text.
            playbackTag = text;
            this.timeTextCallback.setTimeText(text);
        }
        if ((this.playbackCallback != null) && (additionalInfo2 > 0L)) {
            this.playbackCallback.setTime(additionalInfo2);
        }

        if (bIsSurfaceReady ^ isError){
            bIsSurfaceReady = isError;
        }

        if(isError == false){
            renderYUVData(width, height, frameBuffer, additionalInfo2);
            return;
        }
        // Decoder setup is tried only while fewer than three attempts have failed. Each exception
        // thrown by init adds one to decodeFailCount.
        if ((this.videoDecoder == null) &&
                (this.decodeFailCount < 3)) {
            boolean flag = false;
            // Only 1001 builds a decoder. 1004 sets the count straight to 3, so the next error
            // frame takes the fallback branch below. Any other value returns without decoding.
            if ((additionalInfo1 == 1001) || (additionalInfo1 == 1004)) {
                if (additionalInfo1 == 1004) {
                    this.decodeFailCount = 3;
                } else {
                    this.videoDecoder = new VideoDecoder();
                    try {
                        flag = this.videoDecoder.init(width, height, null, additionalInfo1);
                        if (flag) {
                            // The first output buffer is width*height*3 bytes. It is resized to
                            // the decoder's reported YUV size after the first successful decode.
                            this.frameBuffer2 = ByteBuffer.allocate(width * height * 3);
                            this.frameBuffer = this.frameBuffer2.array();
                        }
                    } catch (Exception ex) {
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
        // failCount rises to 3 on three consecutive failures. The fourth consecutive failure
        // resets it, clears the hardware flags and posts arg1=5. Any success resets the count.
        if (decResult == VideoDecoder.DecodeResultEnum.FAILED) {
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

            // Resizing happens after rendering, so the current frame is drawn from the old buffer
            // and only later frames use the new size.
            if (this.videoDecoder.getYuvDataSize() != this.frameBuffer2.capacity()) {
                this.frameBuffer2 = ByteBuffer.allocate(this.videoDecoder.getYuvDataSize());
                this.frameBuffer = this.frameBuffer2.array();
            }
        }
    }

    public boolean notifyPlayFail() {
        if (this.playFailCallback == null) {
            return false;
        }
        this.playFailCallback.onPlayFail();
        return true;
    }

    /**
     * audioCommand is recorded even when not playing. The library is called only while isPlaying
     * is set.
     */
    public boolean pauseAudio() {
        LogUtils.d("HSMediaPlayer", "pauseAudio: " + this.playWindowIndex + " " + this.isPlaying);
        audioCommand = 10;
        if (isPlaying) {
            return HSMediaLibrary.setAudioParam(this, false, true);
        } else {
            return false;
        }
    }

    /**
     * Only windows 0 to 3 are paused in the library and have their decoder and buffers released.
     * The audio thread is stopped for any window.
     */
    public void pausePlayImageRelativeVideo() {
        if ((playWindowIndex >= 0) && (playWindowIndex < 4)) {
            LogUtils.i("HSMediaPlayer", "pausePlayImageRelativeVideo: result = " + HSMediaLibrary.pausePlayImageRelateCloudVideo(playWindowIndex));

            releaseDecoderAndBuffer();
        }
        // audioLock is static, so this stop is serialized with every player's audio thread
        // handling.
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

    /**
     * Audio resumes only if audioOn is set. Otherwise the library is told to stay muted.
     */
    public boolean playAudio() {
        LogUtils.d("HSMediaPlayer", "playAudio: " + this.isPlaying + " " + this.playWindowIndex + " " + this.audioOn);
        audioCommand = 12;
        if (this.isPlaying) {
            return HSMediaLibrary.setAudioParam(this, this.audioOn, true);
        } else {
            return false;
        }
    }

    /**
     * Updates the stored session and the login handle before the library, so later logins reuse
     * the new sid and key.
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
     * Stores the new session, then asks the server again for stream routing and hands the result
     * to the native library. Devices with pver 5 or higher use the MQ service; others use the
     * call-signal service.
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
        // Snapshot taken at call time. Callbacks act only while nextChannelCount(..., false) still
        // equals it and isPlaying is set, so a reply that arrives after the channel changed is
        // ignored.
        final int channelCount = nextChannelCount(playType, true);
        // Captured now so a playback refresh resumes from the time reached before the refresh
        // started.
        final long lastPlayTime = playTime;
        int streamType;
        // Maps playType to the signal subtype: 1 becomes 2, 2 becomes 4, anything else becomes 0.
        if (playType == 1)
            streamType = 2;
        else if (playType == 2)
            streamType = 4;
        else
            streamType = 0;
        final byte subtype = (byte) streamType;
        // A one-element array so both the callback and its retry method share one counter. The
        // limit of 20 covers the whole refresh, not each failure.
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
                        // Only live (1) and playback (2) are handed to the library here.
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
                    try {
                        // The retry sleeps on whatever thread delivered the callback.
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
                    // 256 marks success for both the tag and the result. Results -277 and 1007 end
                    // the refresh without a retry. Every other failure retries through doWhenFail.
                    if (tag == 256 && CallSignalHttpsResult != null) {
                        if (CallSignalHttpsResult.getResult() == 256) {
                            if (isPlaying && channelCount == nextChannelCount(playType1, false)) {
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

                // Same guard and shared 20-attempt limit as the MQ path, with a 100 ms pause
                // before each attempt.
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
        release(true);
    }

    public void releaseAEC() {
        if (audioProcess != null && useAudioProcess) {
            audioProcess.close();
            audioProcess = null;
        }
    }

    /**
     * Drops every listener so native callbacks stop reaching the UI. responseCallback, loginHandle
     * and messageHandler are left in place.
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

    /**
     * Reconfigures the fisheye view only when the frame size changes or bIsSpliceAudio is set. On
     * every call it then pushes the frame and copies out its three planes.
     */
    public void renderYUVData(int width, int height, byte[] deviceBuffer, long time){
        byte[] y420data = deviceBuffer;
        if (lastRenderWidth == width && lastRenderHeight == height && !bIsSpliceAudio) {
            //表示分辨率一致
        }else{
            int[] par_x = new int[1];
            int[] par_y = new int[1];
            int[] par_r = new int[1];
            lastRenderWidth = width;
            lastRenderHeight = height;
            // Explicit panorama values are used only when all three are non-zero. Otherwise a
            // 960x960 frame gets centre (480, 480) and radius 470, and any other size passes
            // zeros.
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

            // Cleared so the next frame of the same size skips reconfiguration.
            bIsSpliceAudio = false;
        }

        if (VideoDecoder.sColorFormat == 21) {
            // Split the interleaved chroma bytes into two separate planes
            y420data = new byte[deviceBuffer.length];

            // The Y plane is two thirds of a 4:2:0 buffer. For 640x480 the buffer is 460,800
            // bytes, i is 307,200, and the 153,600 chroma bytes are split into even-indexed bytes
            // followed by odd-indexed bytes, 76,800 each.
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

        // Plane copies are made only for frames up to 3840x4320.
        if (width <= 3840 && height <= 4320) {
            try {
                if (rgbBuffer == null || audioBuffer == null || tempBuffer == null) {
                    selectPlaneBuffers();
                }
                rgbBuffer.clear();
                audioBuffer.clear();
                tempBuffer.clear();
                // Layout is Y (w*h bytes), then two quarter-size planes. For 1920x1080 that is
                // 2,073,600 bytes of Y and 518,400 bytes for each of the other two planes.
                int length = width * height;
                rgbBuffer.put(y420data, 0, length);
                audioBuffer.put(y420data, length, length / 4);
                tempBuffer.put(y420data, length + (length / 4), length / 4);
                rgbBuffer.flip();
                audioBuffer.flip();
                tempBuffer.flip();
            } catch (Exception e17) {
                LogUtils.d("HSMediaPlayer", "renderYUVData: " + playWindowIndex + " exception = " + e17);
                // On any copy failure the buffers are selected again, and this frame's planes are
                // not kept.
                selectPlaneBuffers();
            }
        }
    }

    public void requestVideoCall(final long wxId, final int checkNum, final int checkId, final int timeOut, ResponseCallback resultCallback) {
        LogUtils.i("HSMediaPlayer", "requestVideoCall: " + wxId + " " + checkNum + " " + checkId + " " + timeOut);
        if ((this.playWindowIndex >= 0) && (this.playWindowIndex <= 3)) {
            responseCallback = resultCallback;
            HSMediaLibrary.requestVideoCall(this, wxId, checkNum, checkId, timeOut);
        }
    }

    /**
     * Clears playParams, so restartPlayVideo returns false until new parameters are stored.
     */
    public void resetPlayer() {
        this.playParams = null;
        this.timeTextCallback = null;
        mFixType = 0;
    }

    /**
     * Replays the last stored request using its saved behaviour. Returns false when nothing is
     * stored or the behaviour matches none of the three cases.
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
     * Returns null while bIsRunning is set or when the library reports no image. The library may
     * update Defines._capWidth and _capHeight through photoParam, and pixels are read from the
     * shared Defines._capbuffer.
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
            // Windows outside 0 to 3 keep window 0's plane buffers.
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

            photoResult = HSMediaLibrary.screenShot(this, frameBufferY, frameBufferU, frameBufferV, Defines._ImagePixel, photoParam);
            Defines._capWidth = photoParam[0];
            Defines._capHeight = photoParam[1];
        }
        if (photoResult > 0 && Defines._capWidth > 0 && Defines._capHeight > 0) {
            // RGB_565 uses two bytes per pixel, so _capbuffer must hold at least
            // _capWidth*_capHeight*2 bytes.
            Bitmap photoBitmap = Bitmap.createBitmap(Defines._capWidth, Defines._capHeight, Bitmap.Config.RGB_565);
            try {
                photoBitmap.copyPixelsFromBuffer(Defines._capbuffer);
                tmpBitmap = photoBitmap;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Rewound so the next capture reads the shared buffer from the start.
            Defines._capbuffer.position(0);

            // Panoramic cameras are cropped to the configured circle and stamped with the last
            // time text from rendering.
            if (this.mCamType != 0){
                tmpBitmap = PanoramaCropper.cropToCircleAndAddTimeOSD(tmpBitmap, this.mPanoX, this.mPanoY, this.mPanoRad, this.playbackTag);
            }
        }

        return tmpBitmap;
    }

    /**
     * Same flow as screenShot, except index is passed to the library to pick the channel.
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

        // Unlike the other screenshots, this one works only while bIsRunning is set.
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

    /**
     * Data is forwarded only while audioDisabled is set.
     */
    public void sendSpeakVideoData(byte[] data, int dataSize, int id, int type, int width, int height, int videoRate, int dataRate, long timestamp) {
        if (audioDisabled) {
            LogUtils.d("HSMediaPlayer", "sendSpeakVideoData() size=" + dataSize + ",id=" + id + ",type=" + type + ",width=" + width + ",height=" + height + ",videoRate=" + videoRate + ",dataRate=" + dataRate + ",timestamp=" + timestamp);
            HSMediaLibrary.sendSpeakVideoData(this, data, dataSize, id, type, width, height, videoRate, dataRate, timestamp);
        }
    }
}
