package com.ralnoto.sdk.media;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder.AudioSource;
import android.os.Handler;
import android.os.HandlerThread;
import com.example.soundtouchdemo.JNISoundTouch;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.audio.AudioProcess;
import com.ralnoto.sdk.audio.SpeexDenoise;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.format.RingBuffer;
import com.ralnoto.sdk.tools.LogUtils;
import com.webrtc.aec.EchoCanceller;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("unused")
public class HSMediaPlayer {
    private final static String TAG = "HSMediaPlayer";
    public final int audioBufferSize;
    public final AudioManager audioManager;
    public static EchoCanceller sEchoCancellerTertiary;
    public static EchoCanceller echoCancellerMain;
    public static EchoCanceller echoCancellerSecondary;
    public int audioSize;
    public final RingBuffer audioBuffer2;

    public boolean aecEnable;
    public final RingBuffer echoBuffer;
    public String audioTag;
    public AudioProcess audioProcess;
    public String recordFileName;
    public final RingBuffer mediumFrameCache;
    public static long echoSuppressCountdown;
    public SpeexDenoise denoiser;
    public static int aecType=1;

    public int audioCount = 0;
    public boolean audioProcessFlag;
    public boolean audioOn = true;
    public boolean useAudioProcess;
    public final AudioDataCache audioDataCache = new AudioDataCache();
    public int audioIndex = 0;
    public boolean isPlaying = false;
    public boolean audioFlag = false;
    public AudioPlayerThread audioPlayerThread = null;
    public int audioCommand = 11;
    public boolean audioDisabled = false;
    public int playWindowIndex = -1;
    public volatile int dstOffset = -1;
    public ByteBuffer frameBuffer2 = null;

    public class MicrophoneRecorder {
        public HandlerThread handlerThread;
        public Handler handler;
        public AudioRecord audioRecord;

        /**
         * This is replaced by the constructor's freq before any buffer is sized.
         */
        public int sampleRate = audioBufferSize;
        public byte[] micBuffer = null;

        public byte[] rawBuffer = null;

        public boolean running = true;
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

        public MicrophoneRecorder(int freq) {
            if(audioManager != null) {
                audioMode = audioManager.getMode();
            }

            LogUtils.d(TAG, "new MicrophoneRecorder, freq="+freq+", mAudioMode="+audioMode+", mAecType="+aecType);
            sampleRate = freq;
        }

        public void start() {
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

        /**
         * init() runs once per recorder. A second call does nothing until a new recorder is made.
         */
        public void init() {
            if(!initialized) {
                rawBuffer = new byte[1010];
                // This is 10 ms of 16-bit mono audio. sampleRate is divided by 100 before scaling,
                // so at 8000 Hz it is 80 * 2 = 160 bytes, and at 44100 Hz it is 441 * 2 = 882
                // bytes.
                micBuffer = new byte[sampleRate / 100 * 16 / 8];
                inShorts = new short[micBuffer.length / 2];
                refShorts = new short[inShorts.length];
                outShorts = new short[inShorts.length];
                echoRefBytes = new byte[micBuffer.length];
                if(aecType == 2 || aecType == 4) {
                    webrtcType = 234;
                } else if (aecType == 3 || aecType == 5) {
                    webrtcType = 4;
                }
                // The cancellers are static and shared by every recorder. They are kept only while
                // b matches sampleRate and c matches webrtcType, and are rebuilt otherwise.
                if (echoCancellerMain != null && (echoCancellerMain.b != sampleRate || echoCancellerMain.c != webrtcType)) {
                    echoCancellerMain = null;
                }
                // Only aecType 2 to 5 set webrtcType above 0. Any other aecType leaves
                // echoCancellerMain unset, so the loop reads 1010-byte raw frames with no
                // cancellation.
                if(echoCancellerMain == null && webrtcType > 0) {
                    echoCancellerMain = new EchoCanceller(webrtcType, sampleRate, 100);
                }
                if(sEchoCancellerTertiary != null && sEchoCancellerTertiary.b != sampleRate) {
                    sEchoCancellerTertiary = null;
                }
                if(sEchoCancellerTertiary == null) {
                    sEchoCancellerTertiary = new EchoCanceller(24, sampleRate, 0);
                }
                // aecActive is true when a main canceller exists or when the mode is
                // MODE_IN_COMMUNICATION. In the second case the recorder opens VOICE_COMMUNICATION
                // as its source.
                aecActive = (echoCancellerMain != null)||(audioMode == AudioManager.MODE_IN_COMMUNICATION);
                if (!useAudioProcess) { //非jni处理，java层处理
                    int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    LogUtils.d(TAG, "MicrophoneRecorder: init, audioSource=" + ((audioMode == AudioManager.MODE_IN_COMMUNICATION) ? AudioSource.VOICE_COMMUNICATION : AudioSource.MIC));
                    // The recorder gets three times the smallest buffer the platform accepts for
                    // this rate, mono, 16-bit.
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
         * In the AudioProcess path only a flush is done. Otherwise recording starts only when
         * audioRecord was built by init().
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
            // release() can be called from recordLoop on the handler thread itself, and that
            // thread cannot join itself, so quitting and joining happen 100 ms later on a Timer
            // thread. running is cleared first so the loop ends on its next check.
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
                }
            }, 100);
        }


        /**
         * True only when the recorder exists and its state is anything but STATE_UNINITIALIZED.
         */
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
         * A different type discards the current main canceller. Passing 0 then leaves none, and
         * the next loop pass reads raw frames. showAecTip makes the loop log the new mode once.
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

        public static void recordLoop(MicrophoneRecorder ar) {
            int sendCount = 0;
            DataOutputStream outputStream = null;
            if (ar.outer().audioProcessFlag){
                try {
                    outputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(
                            GlobalConfiguration.sRecordFileDir+ "/" + ar.outer().recordFileName, true)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            while(ar.running) {
                // Idle polling every 50 ms while not recording. The thread stays alive until
                // running is cleared.
                if(ar.recording == false){
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                    }
                    continue;
                }
                if(ar.outer().useAudioProcess){
                    continue;
                }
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
                        // With a main canceller, reads are one 10 ms frame at a time so they line
                        // up with the echo reference. Without one, reads are whole 1010-byte
                        // frames sent as they are.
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

                        // A muted frame is zeroed, not dropped, so the send cadence and sendCount
                        // keep advancing.
                        if (ar.outer().isMicrophoneMuted()) {
                            if (echoCancellerMain != null) {
                                Arrays.fill(ar.micBuffer, (byte) 0);
                            } else {
                                Arrays.fill(ar.rawBuffer, (byte) 0);
                            }
                        }
                        if (ar.outer().aecEnable && echoCancellerMain != null) {
                            final int sz;
                            synchronized (ar.outer().echoBuffer) {
                                sz = ar.outer().echoBuffer.capacity - ar.outer().echoBuffer.free;
                            }
                            // Played audio is used as the reference only once a full mic-frame
                            // length of it is buffered. Until then the mic frame passes through
                            // untouched.
                            if (sz >= ar.echoRefBytes.length) {
                                ar.outer().echoBuffer.read(ar.echoRefBytes, ar.echoRefBytes.length);
                                // The reference frame is consumed even when audioDisabled is
                                // false. This keeps echoBuffer draining at the same pace the
                                // player fills it.
                                if (ar.outer().audioDisabled) {

                                    int frameLen = ar.echoRefBytes.length;
                                    int ns = ar.micBuffer.length;
                                    // The bytes are viewed as little-endian 16-bit samples. The
                                    // same view is used to write the result back over micBuffer,
                                    // so frame length is unchanged.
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
                            // mediumFrameCache regroups 10 ms frames into rawBuffer-sized chunks
                            // of 1010 bytes. At 8000 Hz each write adds 160 bytes, so the seventh
                            // write (1120 bytes) yields the first chunk and 110 bytes carry over.
                            ar.outer().mediumFrameCache.write(ar.micBuffer, ar.micBuffer.length);
                            if (ar.outer().mediumFrameCache.size() >= ar.rawBuffer.length) {
                                ar.outer().mediumFrameCache.read(ar.rawBuffer, ar.rawBuffer.length);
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
                                    if (HSMediaPlayer.echoSuppressCountdown > 0 && Math.abs(System.currentTimeMillis()) <= 300) {
                                        continue;
                                    }
                                    // sendCount is pre-incremented, so the first frame sent
                                    // carries 1.
                                    LogUtils.i(TAG, "run: sendSpeakAudioData 2 result=" + HSMediaLibrary.sendSpeakAudioData(ar.outer(), ar.rawBuffer, ar.rawBuffer.length, ++sendCount, 21, System.currentTimeMillis()));
                                }
                            }
                        } else {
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
            // The ADPCM output file is closed only in file-recording mode, and only in that mode
            // does the loop release the recorder itself.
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
            // With echo cancellation the play frame is 10 ms, matching the mic frame (160 bytes at
            // 8000 Hz). Otherwise it is sampleRate / 1000 * 40 bytes, which is 320 bytes, or 20
            // ms, at 8000 Hz.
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
            // Bytes per millisecond of 16-bit mono. At 8000 Hz this is 2 * 8 = 16.
            bytesPerMs = ((16 / 8) * (sampleRate / 1000.0f * 1));

            int state1 = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
            if (notInitAEC) {
                try {
                    // The voice-call stream is used only when both aecEnable and audioDisabled are
                    // set. Otherwise the music stream is used.
                    int streamType = (aecEnable&&audioDisabled)?AudioManager.STREAM_VOICE_CALL:AudioManager.STREAM_MUSIC;
                    LogUtils.d(TAG, "AudioPlayerThread: init streamType="+streamType);
                    // If construction throws, audioTrack stays null and isInitialized() reports
                    // false.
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
            // SoundTouch is created only if needSpeed was set before run() starts. Setting it
            // later has no effect on this thread.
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
                    // delay is the buffered playback in milliseconds. For example, 16000 bytes at
                    // 8000 Hz is 16000 / 16 = 1000 ms.
                    float delay = (sz > 0 && audioSize > 0)?(float) sz / (float) bytesPerMs:0;
                    // Hysteresis: tempo goes up above 1000 ms of backlog and returns to normal
                    // only below 150 ms, so it does not flip on every frame.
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

                // Playback waits for a full frame. Below that it sleeps 10 ms and checks again.
                if (sz >= playData.length) {
                    audioBuffer2.read(playData, playData.length);
                    // Denoising is skipped whenever echo cancellation is enabled, so the echo
                    // reference sees the undenoised frame.
                    if (denoiser != null && audioOn && !audioDisabled && !aecEnable) {
                        ByteBuffer.wrap(playData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(this.tmpSamples);
                        denoiser.process(this.tmpSamples);
                        ByteBuffer.wrap(playData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(this.tmpSamples);
                    }
                    // Unless audioCommand is 12 and audioOn is set, frames are read from
                    // audioBuffer2 and discarded, so the buffer keeps draining.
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
                        // This is (!speeding && !rePlay) || soundTouch == null. Without a
                        // SoundTouch instance the direct path is always taken.
                        if(!speeding && !rePlay || soundTouch == null) {
                            writeOffset = 0;
                            if(aecEnable && echoCancellerMain != null) {
                                // Each frame is copied into echoBuffer before it reaches the
                                // track. The recording loop reads it from there as the echo
                                // reference.
                                echoBuffer.write(playData, playData.length);
                            }
                            while (state == 1) {
                                try {
                                    if(!useAudioProcess) {
                                        // write may accept fewer bytes than asked, so it is called
                                        // again from writeOffset until the whole frame is written
                                        // or an exception ends it.
                                        writeOffset += audioTrack.write(playData, writeOffset, bufferSize - writeOffset);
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
                            ByteBuffer.wrap(playData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(inSamples);

                            soundTouch.putSamples(inSamples, inSamples.length);
                            if(speeding) {
                                // rePlay keeps frames going through SoundTouch after speeding
                                // ends, until it returns output. This drains what it already
                                // holds.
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
                                // On this path played samples feed echoBuffer only when
                                // audioDisabled is also set.
                                if(aecEnable && echoCancellerMain != null && audioDisabled) {
                                    echoBuffer.writeShorts(soundTouchData, soundTouchData.length);
                                }
                                writeOffset = 0;
                                while (state == 1) {

                                    try {
                                        writeOffset += audioTrack.write(soundTouchData, writeOffset, soundTouchData.length - writeOffset);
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
            // The track is stopped and released only if it reached STATE_INITIALIZED. The
            // AudioProcess path leaves its sink open.
            if (!useAudioProcess){
                if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    audioTrack.stop();
                    audioTrack.release();
                }
            }

            if (soundTouch != null)
                soundTouch.close();
        }
    }

    public interface IGetPanoListener {
        void onPanoChange(int windowIndex, int schOffsetX, int schOffsetY);
    }

    public interface IThermalPlayCallback {
        void onThermalDataTemperatureValue(String value, String unit);

        void onThrearlDateTemperatureShow(boolean isshow);
    }
}
