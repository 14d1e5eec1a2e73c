package com.ralnoto.sdk.media;

import android.os.Handler;
import android.os.Message;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.format.RingBuffer;
import com.ralnoto.sdk.objects.CallSignalHttpsResult;
import com.ralnoto.sdk.objects.EventPreviewReq;
import com.ralnoto.sdk.objects.EventPreviewRes;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.EventManager;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;

/**
 * Each jniCall* method turns one player event into listener calls and/or messageHandler messages;
 * every listener field may be null and is checked first.
 */
public class HSMediaPlayer {
    /**
     * Both locks are static, so one lock covers the audio thread or recorder swap of every player
     * instance, not just this one.
     */
    public static final Object audioLock = new Object();
    public static final Object microphoneLock = new Object();

    public interface IRunningStateListener {
        void onRunningStateChange(int playWnd, int runningState);
    }

    public interface IPrivateModeListener {
        void onPrivateModeChange(int playWnd, int status);
    }

    public interface VideoSplicingListener {
        void onRecvVideoSplicingInfo(short cameraNum, boolean display);
    }

    public interface IGetPanoListener {
        void onPanoChange(int x_offset, int y_offset, int point_r);
    }

    public interface IMediaInfoListener {
        void onRecvMediaInfo(int playWnd, int mediaCodeVideo, int mediaCodeAudio, int width, int height, int audioBits, int sampleRate);
    }

    public interface UpdateWifiSignalInfoListener {
        void onUpdateWifiSignalInfo(int playWnd, int level, int rssi, int snr);
    }

    public interface IPTZCruiseListener {
        void onStateChange(int playWnd, int playerType, int path, int state);
    }

    //  热成像 收到视频数据
    public interface IThermalPlayCallback {
        public void onThermalDataTemperatureValue(String strTemperature, String str_date);

        public void onThrearlDateTemperatureShow(boolean show);
    }

    public int nWindowIndex = 0;            ////  for win id
    public int nDeviceId = 0;           ////  for did
    public int mPanoX = 0;              ////  for vsPos
    public int mPanoY = 0;              ////  for vsPos
    public int mPanoRad = 0;            ////  for vsPos param
    public int handle = 0;              ////  播放器句柄
    public int nP2pIdx = 0;             ////  p2p

    public boolean useAudioProcess;
    public int audioFrequency;
    public int audioCount = 0;
    public int audioSize;
    public final AudioDataCache audioDataCache = new AudioDataCache();
    public int audioCacheLevel = 0;
    public final RingBuffer audioBuffer2;
    public boolean aecEnable;
    public boolean isPlaying = false;
    public boolean bIsStopping = false;
    public boolean bIsSpliceAudio;
    public boolean audioDisabled = false;

    public AudioPlayerThread audioPlayerThread = null;
    public MicrophoneRecorder microphoneRecorder = null;

    public GLFisheyeView fisheyeView;
    public Handler messageHandler;
    public String playbackTag;
    public LoginHandle loginHandle;
    public IPlayFailCallback playFailCallback = null;

    public void jniCallOnChannelStatusChange(int playWnd, int deviceId, int streamType, int errCode, boolean isP2P) {
        LogUtils.d("HSMediaPlayer", "jniCallOnChannelStatusChange() called with: playWnd = [" + playWnd + "], did = [" + deviceId + "], playType = [" + streamType + "], state = [" + errCode + "], isP2P = [" + isP2P + "]");
        final int PLAY_TYPE_LIVE = 1;     // 直播类型
        final int PLAY_TYPE_PLAYBACK_EVENT = 2;     // 事件回放类型
        final int PLAY_TYPE_PLAYBACK_RECORD = 3;     // 录像回放类型
        // The true call yields a generation id for this failure; the retries below compare it with
        // the false call and stop once a newer failure or stop has moved the count on.
        final int playTypeId = nextChannelCount(streamType, true);
        // Copied here but read nowhere below.
        final long lastPlayTimeVis = lLastPlayTime;
        // signal type sent with the call-signal request for this play type
        final int callSignalType;
        if (streamType == PLAY_TYPE_LIVE) {
            callSignalType = 2;
        } else if (streamType == PLAY_TYPE_PLAYBACK_EVENT) {
            callSignalType = 4;
        } else {
            callSignalType = 0;
        }
        switch (errCode) {
            // Session errors are never retried: a P2P session reports a play failure, anything
            // else reports an expired session.
            case -5:
            case -3:
                // When isP2P is set, every failure code here reports the play failure and returns,
                // so no signal request is made.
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
                // In LAN mode no signal request is sent and the channel is left as it is.
                if (loginHandle != null && loginHandle.isLanPassMode()) {
                    // 局域网登录方式 不请求
                    return;
                }
                // A one-element array so the anonymous callbacks can share and raise one retry
                // count. It starts at 0 and stops at 20, so one failure sends at most 21 signal
                // requests.
                final int[] i = {0};
                final int modelFinal = loginHandle != null ? loginHandle.getPver() : 0;
                ICallSignalCallback callSignalCallback;
                // Devices with pver 5 or above use the MQ signal service and return here; older
                // ones, or no loginHandle (pver 0), take the HTTPS call signal below.
                if (modelFinal >= 5 && !isP2P) {
                    // Stays empty for stream types other than live and the two playback types.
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
                            // A new address and token are applied only when both the response and
                            // its result are 256, and only if this failure's generation is still
                            // current.
                            if (responseCode == 256 && mqSignalResult != null) {
                                if (mqSignalResult.getResult() == 256) {
                                    if (isPlaying && playTypeId == nextChannelCount(streamTypeFin, false)) {
                                        HSMediaLibrary.refreshIpPortHandleToken(playWnd, streamTypeFin, mqSignalResult.getDomain(), mqSignalResult.getTrsip(), mqSignalResult.getTrsport(), mqSignalResult.getHandle(), mqSignalResult.getToken());

                                    }
                                } else if (mqSignalResult.getResult() == -277) {
//                                        收到错误码 不再发送
                                } else if (mqSignalResult.getResult() == 1007) {
//                                        收到错误码 不再发送
                                } else {
                                    // Each retry blocks the callback thread for 100 ms first, so
                                    // 20 retries add about 2 s of sleep.
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    if (isPlaying && playTypeId == nextChannelCount(streamTypeFin, false)) {
                                        if (i[0] < 20) {
                                            i[0] = i[0] + 1;
                                            // Passing this re-registers the same callback, so the
                                            // next response comes back here with the shared count.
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
                    // First MQ request; later ones come only from the callback retry path.
                    if (loginHandle != null && !LoginHelper.callMqServiceFromHttpsWithDispatch(GlobalDefines.sAccessToken, deviceId, loginHandle.getDeviceIp(), mqCallSignalCallback)) {
                        LogUtils.e("HSMediaPlayer", "jniCallOnSataChange:mq call signal fail!");
                    }
                    return;

                } else {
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
                            // A retry is dropped once playback stops or a newer failure has
                            // replaced this one.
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
                // First HTTPS request; with no loginHandle nothing is sent and no retry follows.
                if (loginHandle != null && !LoginHelper.callSignalFromHttpsAsyncWithDispatch(GlobalDefines.sAccessToken, deviceId, loginHandle.getModel(), (byte) callSignalType, callSignalCallback)) {
                    LogUtils.e("HSMediaPlayer", "jniCallOnSataChange: call signal fail!");
                }
                // Other codes, such as 0 or positive states, fall through with no action.
                break;
        }
    }

    public void jniCallOnEventPreviewReq(int chnNumber, int timeOff, boolean isDownLoaded, boolean isAll, boolean useAesKey, int msgType, String eventId, long lParam) {
        // chnNumber timeOff isDownLoaded isAll useAesKey msgType eventId lParam

        EventPreviewReq eventPreviewReq = new EventPreviewReq(
                chnNumber, timeOff, isDownLoaded, isAll, useAesKey, nP2pIdx, msgType, eventId, lParam
        );
        // The request carries this player's nP2pIdx, which the native side does not pass in.
        EventManager.getInstance().devPreviewReq(eventPreviewReq);
    }

    public void jniCallOnEventPreviewRes(int chnNumber, int timeOff, boolean isDownLoaded, boolean isAll, boolean useAesKey, int msgType, String eventId, long lParam) {
        // chnNumber timeOff isDownLoaded isAll useAesKey msgType eventId lParam

        EventPreviewRes eventPreviewRes = new EventPreviewRes(
                chnNumber, timeOff, isDownLoaded, isAll, useAesKey, nP2pIdx, msgType, eventId, lParam
        );
        EventManager.getInstance().devPreviewRes(eventPreviewRes);
    }

    public IPlayStatusCallback playStatusCallback;

    public void jniCallOnLiveRender(long date, int pos) {
        // pos is in seconds and date in ms: date 1,000,000 with pos 5 gives 1,005,000.
        long nPTime = date + (long) pos * 1000;
        String playTimeText;
        // A date of 0 or less leaves the time text, playbackTag and the playback time unchanged.
        if (timeTextCallback != null && date > 0) {
            // dstOffset is in hours and starts at -1; 0 or -1 means no shift. An offset of 1 adds
            // 3,600,000 ms.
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
        // The playback callback gets the raw date without pos or DST added.
        if (playbackCallback != null && date > 0) {
            playbackCallback.setTime(date);
        }
        if (fisheyeView != null) {
            fisheyeView.onRenderCall();
        }
    }

    public void jniCallOnMessageCallback(int what, int arg1) {
        LogUtils.d("HSMediaPlayer", "jniCallOnMessageCallback: type = " + what + " " + arg1);
        switch (what) {
            case 101:       //  通知播完成
                LogUtils.w("Test_X", "jniCallOnMessageCallback:" + arg1);
                if (playbackCallback != null) {
                    playbackCallback.onReceiveFinishMSG(arg1);
                }
                break;
            // 102 goes out as message 10602 carrying the window index and device id, and as
            // onLoginHandleExpired. Unknown codes are ignored.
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

    public void jniCallPassMessage(int playerIndex, int time, int type) {
        LogUtils.d("HSMediaPlayer", "jniCallPassMessage: " + playerIndex + " " + time + " " + type);
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            // Types map to message arg1 and listener codes: 1→1, 2→6, 272→272, anything else→0.
            // The same codes are used when there is no handler.
            if (type == 1) {
                msg.what = 1010;
                msg.arg1 = 1;
                msg.arg2 = playerIndex;
                // time is boxed to an Integer here.
                msg.obj = time;
                messageHandler.sendMessage(msg);
                // Type 1 clears the stopping flag; the catch-all branch sets it and marks the
                // preview as drawn.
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

                markPreviewDrawn();

                if (playStatusCallback != null) {
                    playStatusCallback.onPassMessage(playerIndex, time, 0);
                }
            }
        } else {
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

                    markPreviewDrawn();

                    playStatusCallback.onPassMessage(playerIndex, time, 0);
                }
            }
        }
    }

    public void jniCallPlayRelativeVideoError(int nID, int state) {
        if (messageHandler != null) {
            Message message = messageHandler.obtainMessage();
            // arg1 272 marks a relative-video error, and arg2 holds the state.
            message.arg1 = 272;
            message.arg2 = state;
            messageHandler.sendMessage(message);
        }
    }

    public void jniCallSetAudioData(int nType, int nFreq, int nSize, byte[] byte_pcm) {
        // With AEC on, audio still flows while muted.
        if (audioDisabled && !aecEnable) {
            return;
        }

        LogUtils.d("HSMediaPlayer", "jniCallSetAudioData() called with: nType = [" + nType + "], nFreq = [" + nFreq + "], nSize = [" + nSize + "]");
        // Only 8000 and 16000 are accepted as rates; any other nFreq leaves the current rate and
        // the threads as they are.
        if (audioFrequency != nFreq && (nFreq == 8000 || nFreq == 16000)) {
            audioFrequency = nFreq;
        }
        synchronized (audioLock) {
            // The old player is stopped and a new one started at the new rate, keeping its speed
            // setting. The swap stays under audioLock so no other holder of the lock sees the
            // stopped thread.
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
            // Unlike the player, the recorder is rebuilt even when isPlaying is false.
            if (microphoneRecorder != null && microphoneRecorder.sampleRate != nFreq && (nFreq == 8000 || nFreq == 16000)) {
                microphoneRecorder.StopRecord();
                microphoneRecorder.release();
                microphoneRecorder = new MicrophoneRecorder(nFreq);
                microphoneRecorder.init();
                microphoneRecorder.start();
            }
        }
        audioSize = nSize;

        // Only the first nSize bytes of byte_pcm are written.
        audioBuffer2.write(byte_pcm, nSize);
    }

    public void jniCallUpdateCameraParam(int playerIndex, int vsPosX, int vsPosY, int camParR) {
        mPanoX = vsPosX;
        mPanoY = vsPosY;
        mPanoRad = camParR;
        // Any camera parameter update turns splice audio on.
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

    public IMediaInfoListener mediaInfoListener;

    public void jniCallOnRecvMediaInfo(int nWidth, int nHeight, int nFreq, int cVsPosX, int cVsPosY, int cPanoR, int UseAudioFlag) {
        LogUtils.d("HSMediaPlayer", "jniCallOnRecvMediaInfo() called with: nWidth = [" + nWidth + "], nHeight = [" + nHeight + "], nFreq = [" + nFreq + "], panoX = [" + cVsPosX + "], panoY = [" + cVsPosY + "], panoR = [" + cPanoR + "], vsPos = [" + UseAudioFlag + "]");

        if (mediaInfoListener != null) {
            mediaInfoListener.onRecvMediaInfo(nWindowIndex, nWidth, nHeight, UseAudioFlag, cVsPosX, cVsPosY, cPanoR);
        }

        // A -1 in any of the three values keeps all previous pano values.
        if (cVsPosX != -1 && cVsPosY != -1 && cPanoR != -1) {
            mPanoX = cVsPosX;
            mPanoY = cVsPosY;
            mPanoRad = cPanoR;
        }
        // Frequencies other than 8000 and 16000 leave the audio player and recorder untouched.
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
        // nT is in tenths of a degree: 253 becomes "25.3℃".
        lastTemperatureText = nT / 10.0 + "℃";
        lastThermalDateText = DatetimeUtils.timestampToDate(date);
        if (null != thermalPlayCallback)
            thermalPlayCallback.onThermalDataTemperatureValue(lastTemperatureText, lastThermalDateText);
        if (fisheyeView != null) {
            fisheyeView.onRenderCall();
        }
    }

    public IPTZCruiseListener ptzCruiseListener;

    public void jniCallOnPTZCruiseStateChange(int playWnd, int playerType, int path, int state) {
        LogUtils.i("HSMediaPlayer", "jniCallOnPTZCruiseStateChange: " + playWnd + " " + playerType + " " + path + " " + state);
        if (ptzCruiseListener != null) {
            ptzCruiseListener.onStateChange(playWnd, playerType, path, state);
        }
    }

    public IThermalPlayCallback thermalPlayCallback = null;

    public void jniCallOnRecFilePlayStatus(int rPts, int ePts) {
        LogUtils.i("HSMediaPlayer", "jniCallOnRecFilePlayStatus: " + rPts + " " + ePts);
        if (messageHandler != null) {
            Message message = messageHandler.obtainMessage();
            message.what = 6;
            message.arg1 = rPts;
            message.arg2 = ePts;
            messageHandler.sendMessage(message);
        }
    }

    public void jniCallUpdatePlayBackIndex(int playWnd, int mediaIndex) {
        if (messageHandler != null) {
            Message msg = messageHandler.obtainMessage();
            // Shares what 1010 with jniCallPassMessage; arg1 2 marks a playback index update, with
            // the index in arg2.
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
            // Here the play index is used as both what and arg2, with arg1 fixed at 272.
            message.what = playindex;
            message.arg1 = 272;
            message.arg2 = playindex;
            messageHandler.sendMessage(message);
        }
    }

    public IPrivateModeListener privateModeListener;
    public IRunningStateListener runningStateListener;
    public VideoSplicingListener videoSplicingListener;
    public IGetPanoListener getPanoListener;
    public IPlaybackCallback playbackCallback = null;
    public ITimeTextCallback timeTextCallback = null;
    public String lastTemperatureText;
    public String lastThermalDateText;
    public UpdateWifiSignalInfoListener wifiSignalListener;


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

    /**
     * These are volatile because native callbacks write them on threads other than the ones that
     * read them.
     */
    public volatile boolean dstApplied = false;
    public volatile long lLastPlayTime;
    public volatile int dstOffset = -1;
}
