package com.ralnoto.sdk.media;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.audio.AudioProcess;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.format.ExceptionToBuilder;
import com.ralnoto.sdk.format.IntStringConcat;
import com.ralnoto.sdk.format.RingBuffer;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.setting.PtzPresetInfo;
import com.ralnoto.sdk.tools.LogUtils;
import com.webrtc.aec.EchoCanceller;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * Holds audio state used by MicrophoneRecorder2: the echo reference in echoBuffer and the outgoing
 * chunk queue in mediumFrameCache.
 */
public class HSMediaPlayer {
    public static EchoCanceller echoCancellerMain;
    public static EchoCanceller echoCancellerSecondary;
    public static EchoCanceller sEchoCancellerTertiary;
    /**
     * Shared by every player. The value -1 is treated as no countdown running.
     */
    public static long echoSuppressCountdown;

    public int audioCount = 0;

    public final AudioDataCache audioDataCache = new AudioDataCache();
    public int audioCacheLevel = 0;
    public final int audioBufferSize;
    public boolean isPlaying = false;
    public boolean aecEnable;
    public boolean audioDisabled = false;
    public String audioTag;
    public AudioPlayerThread audioPlayerThread = null;

    public final RingBuffer mediumFrameCache;
    public ByteBuffer frameBuffer2 = null;

    public boolean useAudioProcess;
    public boolean audioProcessFlag;
    public final RingBuffer echoBuffer;
    public AudioProcess audioProcess;
    public String recordFileName;

    /**
     * -- MicrophoneRecorder --
     */
    public class MicrophoneRecorder2 extends Thread {
        /**
         * Thread that reads 10 ms microphone frames, optionally removes echo, and sends or records
         * 1010-byte chunks. init must run before start, because run uses the buffers that init
         * creates.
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
            // On the audio process path no AudioRecord is started. Starting only flushes
            // audioProcess and sets the flag.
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
            // Returns false when the recorder is missing or starting throws; recording is then
            // false.
            return ret;
        }

        public void StopRecord() {
            // Only the AudioRecord path is stopped. The flag is cleared in every case, so run goes
            // back to polling.
            if (!useAudioProcess && (audioRecord != null)) {
                try {
                    audioRecord.stop();
                } catch (Exception e) {
                }
            }
            recording = false;
        }

        public void init() {
            // Calling init again does nothing, so the buffers and the AudioRecord are made once
            // per recorder.
            if (initialized) {
                return;
            }

            // 初始化缓冲区和回声消除器
            encodedBuffer = new byte[1010];
            int bitsPerSample = audioFormat == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8;
            // One frame holds 10 ms of audio. At 8000 Hz with 16-bit samples that is 8000/100*16/8
            // = 160 bytes, or 80 shorts in each PCM array.
            final int bufSize = sampleRate / 100 * bitsPerSample / 8;
            readBuffer = new byte[bufSize];
            int shortSize = bufSize / 2;
            pcmInput = new short[shortSize];        // 麦克风PCM
            referencePcm = new short[shortSize];    // 参考PCM
            echoOutput = new short[shortSize];      // 回声消除后的输出
            referenceBuffer = new byte[bufSize];    // 参考帧

            // The cancellers are static and shared by every recorder. One is kept only while its b
            // equals this sampleRate; otherwise it is dropped and rebuilt with the current rate.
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

            // On the audio process path no AudioRecord is made, so isInitialized then reports
            // false.
            if (!useAudioProcess) {
                final int minBufferSize = AudioRecord.getMinBufferSize(
                        sampleRate, channelConfig, audioFormat);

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
            // True only when an AudioRecord exists and its state is not STATE_UNINITIALIZED.
            return (audioRecord != null) && (audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED);
        }

        public void release() {
            // Clearing running ends run after its current pass.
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
                    // The record file is opened for appending, so each run adds to the same file.
                    // If opening fails, dos stays null.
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
                // While paused, the thread polls every 50 ms instead of exiting, so StartRecord
                // can resume it.
                if (!recording) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException ignored) {
                    }
                    continue;
                }

                if (!useAudioProcess && (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) && running) {
                    // The buffer is cleared before each read, so a short read leaves zeros in the
                    // tail rather than the previous frame.
                    Arrays.fill(readBuffer, (byte) 0);
                    int readSize = 0;
                    try {
                        readSize = audioRecord.read(readBuffer, 0, readBuffer.length);

                    } catch (Exception e) {
                    }

                    // A failed or empty read skips the frame, and nothing is queued.
                    if (readSize <= 0) {
                        continue;
                    }
                    boolean audioDetected = true;

                    if (aecEnable && (echoCancellerMain != null)) {
                        // 从回声消除缓冲区取出参考帧
                        int available;
                        synchronized (echoBuffer) {
                            // writeCount and readCount are read together while holding
                            // echoBuffer's monitor, so their difference comes from one snapshot.
                            available = echoBuffer.writeCount - echoBuffer.readCount;
                        }
                        // Echo processing runs only when a whole reference frame is buffered.
                        // Otherwise the microphone frame is queued unprocessed.
                        if (available >= referenceBuffer.length) {
                            echoBuffer.read(referenceBuffer, referenceBuffer.length);

                            if (audioDisabled) {
                                // 声音帧需要转换为16位PCM
                                int playbackSize = referenceBuffer.length;
                                int recordSize = readBuffer.length;
                                // Samples are 16-bit little-endian, matching ENCODING_PCM_16BIT.
                                ByteBuffer.wrap(readBuffer)
                                        .order(ByteOrder.LITTLE_ENDIAN)
                                        .asShortBuffer()
                                        .get(pcmInput);
                                ByteBuffer.wrap(referenceBuffer)
                                        .order(ByteOrder.LITTLE_ENDIAN)
                                        .asShortBuffer()
                                        .get(referencePcm);

                                // Only bytes 30 and 80 of a frame are probed, so a frame must be
                                // longer than 80 bytes. A magnitude under 20 at both counts as
                                // quiet.
                                if ((Math.abs(referenceBuffer[30]) < 20) && (Math.abs(referenceBuffer[80]) < 20)) {
                                    // 参考信号安静：只有麦克风有声音时才算有效
                                    audioDetected = Math.abs(readBuffer[30]) >= 20 || Math.abs(readBuffer[80]) >= 20;
                                } else {
                                    // 参考信号有声音：进入或继续回声抑制倒计时
                                    lastActiveTime = System.currentTimeMillis();
                                    // -1 means no countdown is running. The first loud reference
                                    // frame starts it at 150, and each later loud frame takes one
                                    // off until it rests at 0.
                                    if (echoSuppressCountdown == -1L) {
                                        echoSuppressCountdown = 150L;
                                    } else if (echoSuppressCountdown > 0L) {
                                        echoSuppressCountdown--;
                                    }
                                    audioDetected = false;
                                }

                                // The reference frame is passed in before the microphone frame.
                                // The result in echoOutput then replaces readBuffer.
                                echoCancellerMain.a(referencePcm);
                                echoCancellerMain.a(pcmInput, echoOutput);
                                // 将消除回声后的数据转换回字节缓冲区
                                ByteBuffer outputBuffer = ByteBuffer.wrap(readBuffer).order(ByteOrder.LITTLE_ENDIAN);
                                outputBuffer.asShortBuffer().put(echoOutput);
                                String tag = audioTag;
                                final int size = readBuffer.length;
                                // The second stage reads the already processed readBuffer back, so
                                // its output builds on the first stage's.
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
                    // Every frame that was read is queued, whether or not it is later sent. At 160
                    // bytes a frame, seven frames (1120 bytes) fill one 1010-byte chunk and 110
                    // bytes carry over.
                    mediumFrameCache.write(readBuffer, readBuffer.length);

                    if (mediumFrameCache.size() >= encodedBuffer.length) {
                        mediumFrameCache.read(encodedBuffer, encodedBuffer.length);
                        if (audioProcessFlag) {
                            try {
                                // In file mode each 1010-byte chunk yields 256 bytes appended to
                                // the record file, and nothing is sent.
                                byte[] dosData = new byte[256];
                                HSMediaLibrary.AdpcmEncode(dosData, encodedBuffer, dosData.length);
                                for (int i = 0; i < dosData.length; i++) {
                                    dos.write(dosData[i]);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (echoSuppressCountdown <= 0L || (audioDetected && (Math.abs(System.currentTimeMillis() - lastActiveTime) > 300))) {
                            // sentCount is raised before each call, so the first chunk carries 1.
                            LogUtils.i("HSMediaPlayer", IntStringConcat.concat(HSMediaLibrary.sendSpeakAudioData(HSMediaPlayer.this, encodedBuffer, encodedBuffer.length, (++sentCount), 21, 0L), "run: sendSpeakAudioData 2 result="));
                        }
                    }
                }
            }
            // The file is closed and the recorder released here only in file mode. Otherwise run
            // does not release it.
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


    /**
     * -- interfaces --
     */
    public interface KeyExchangeResCallback {
        void onKeyExchangeResRefresh(int nConnection, int nDevID, int nType, byte[] encryptedPwd, int nResult);
    }

    public interface MqRefreshKeyExchangeCallback {
        void onMqRefreshKeyExchange(int nUserId, int nType);
    }

    public interface ResponseCallback {
        void onResult(int nResult);
    }

    public interface IMediaInfoListener {
        void onRecvMediaInfo(int nMediaIndex, int nCurrBps, int nResolutionWidth, int nResolutionHeight, int nSamplesPerSec, int nAudioChannelNum, int nVideoCodecType);
    }

    public interface IPrivateModeListener {
        void onPrivateModeChange(int nMediaIndex, int nPrivateMode);
    }

    public interface IPTZCruiseListener {
        void onStateChange(int nSessionID, int nResultCode, int nPtzCmd, int nPresetIndex);
    }

    public interface IRunningStateListener {
        void onRunningStateChange(int nMediaIndex, int nRunningState);
    }

    public interface ICamZoomListener {
        void onCamZoomChange(int nMediaIndex, int nResultCode, int nZoomMin, int nZoomMax, int nZoomCUR, int nFouceMin, int nFouceMax, int nFouceCUR, int nIRIMin, int nIRIMax, int nIRICUR, int[] nPresets, int nCHNn);
    }

    public interface UpdateIsJpegListener {
        void onUpdateIsJpeg(int nMediaIndex, int nIsJpeg);
    }

    public interface UpdateWifiSignalInfoListener {
        void onUpdateWifiSignalInfo(int nMediaIndex, int nSignalInfo, int nSignalLevel, int nSignalBar);
    }

    public interface VideoSplicingListener {
        void onRecvVideoSplicingInfo(short u16VideoSplicingNum, boolean bSupportAllWindowSplicing);
    }

    public interface IBatteryListener {
        void onBatteryCapacityChange(int nMediaIndex, int nBatteryCapacity, int nCurrentFlag);
    }

    public interface DeviceAbilityCallback {
        void onRecvDeviceAbility(int nUserID, int nDevID, IoTDevAbility devAbility);
        /**
         * The default does nothing, so implementers need not override it.
         */
        default void onRecvDeviceProp(int nUserID, int nDevID, int nPropID, String strPropValue) {}
    }

    public interface DeviceStatusCallback {
        void onRecvPropertiesResponse(int nUserID, int nDevID, String json);
        void onRecvDeviceStatus(int nUserID, int nDevID, int nStatus,
                                int nOnline, int nSleep, int nElectricity,int nOptions,
                                PtzPresetInfo[] ptzPresetInfos, int nAlarmID,
                                int lastAlarmTime, int netdecounttime);
    }


}
