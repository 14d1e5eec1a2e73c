/*
 * Wraps native live, device-playback and cloud-playback sessions for one fisheye window. It
 * forwards decoded frames to a GLFisheyeView, copies the YUV planes into shared buffers for
 * Screenshot, and runs an audio output thread and a microphone thread. Frames arrive through
 * updateRenderData. Software frames are rendered directly. Hardware frames go through a lazily
 * created VideoDecoder that is abandoned after repeated failures, and the Handler is told with
 * arg1 = 5. Audio pushed in by SetAudioData is queued in mAudioCache and drained by
 * AudioPlayerThread. With echo cancellation on, one AudioProcess serves both playback and capture
 * in place of AudioTrack and AudioRecord. A Start method must run before speak, record or PTZ
 * calls, because it sets the window index they use; the Stop methods tear down the threads and the
 * decoder again.
 */
package com.ralnoto.sdk.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.audio.AudioProcess;
import com.ralnoto.sdk.custom.RecordFileInfo;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.audio.AudioDataCache;
import com.ralnoto.sdk.media.audio.AudioDataObject;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.tools.ConnectNetworkInfo;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.utils.LogUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class NVPanoPlayer {
    /**
     * Capture thread for two-way talk. While mIsThreadRunning is set, each pass reads at most 1010
     * bytes, either from the AudioProcess when echo cancellation is on or from the AudioRecord
     * otherwise, and hands them to LibContext.SendSpeakAudioData. When not recording it sleeps 50
     * ms. init() must be called before start(), because run() fills and reads mBuffers, which init
     * allocates.
     */
    public class MicrophoneRecorder extends Thread {
        /**
         * 8000 Hz mono 16-bit is 16000 bytes per second, so one 1010-byte read holds 505 samples,
         * about 63 ms of speech.
         */
        int mFrequency = 8000;
        int mChannel = AudioFormat.CHANNEL_IN_MONO;
        int mSampleBit = AudioFormat.ENCODING_PCM_16BIT;
        protected int inMinBufferSize = 1024;
        protected AudioRecord mAudioRecorder;
        protected byte[] mBuffers = null;
        /**
         * Volatile because release() clears it from another thread while run() tests it on every
         * pass. The thread ends within one read or one 50 ms sleep of the change.
         */
        protected volatile boolean mIsThreadRunning = true;
        private boolean isInit = false;
        private boolean mIsRecording = false;

        /**
         * In echo-cancelling mode no AudioRecord exists, so starting only flushes audio already
         * buffered in the AudioProcess and raises the flag. Any exception leaves mIsRecording
         * false. In the other mode the flag is set only if startRecording() does not throw. If
         * mAudioRecorder is null, the flag keeps its earlier value.
         */
        public void StartRecord() {
            if (mIsInitAEC && mAudioProcess != null) {
                try {
                    if (mAudioProcess != null) {
                        mAudioProcess.flush();
                    }
                    mIsRecording = true;

                } catch (Exception e) {
                    mIsRecording = false;
                }
                return;
            }
            if(mAudioRecorder != null){
                try{
                    mAudioRecorder.startRecording();
                    mIsRecording = true;
                }catch (Exception e){
                    mIsRecording = false;
                }

            }

        }

        /**
         * The AudioRecord is stopped only in the non-echo-cancelling mode. In echo-cancelling mode
         * the AudioProcess keeps running and capture halts only because run() stops reading once
         * the flag is false. Failures while stopping are swallowed.
         */
        public void StopRecord() {
            if (!mIsInitAEC && mAudioRecorder != null) {
                try {
                    mAudioRecorder.stop();
                } catch (Exception e) {

                }
            }
            mIsRecording = false;

        }

        /**
         * nIndex is a per-thread packet counter, so the first packet sent is numbered 1. Only a
         * positive read size is sent; zero, a negative error code or an exception (mapped to 0)
         * sends nothing for that pass.
         */
        public void run() {
            int nIndex = 0;
            int tvRecordSize = 0;
            while (mIsThreadRunning) {
                if (mIsRecording == true) {
                    if (mIsInitAEC) {
                        if (mIsThreadRunning) {
                            // Clearing the buffer first means that, after a short read, every byte
                            // past tvRecordSize is zero instead of left over from the previous
                            // packet.
                            Arrays.fill(mBuffers, (byte) 0);
                            try {
                                // A 1010-byte read always fits, because init() never sizes
                                // mBuffers below 1010.
                                tvRecordSize = mAudioProcess.read(mBuffers, 0, 1010);
                            } catch (Exception e) {
                                tvRecordSize = 0;
                            }
                            if (tvRecordSize > 0) {
                                nIndex++;
                                LibContext.SendSpeakAudioData(0, mBuffers, tvRecordSize, nIndex, 21);
                            }
                        }
                    } else {
                        // The state check skips reading from a recorder whose construction failed
                        // to initialize. It is re-tested every pass, as is mIsThreadRunning, which
                        // may have been cleared during the previous read.
                        if (mAudioRecorder.getState() == AudioRecord.STATE_INITIALIZED && mIsThreadRunning) {
                            Arrays.fill(mBuffers, (byte) 0);
                            try {
                                tvRecordSize = mAudioRecorder.read(mBuffers, 0, 1010);
                            } catch (Exception e) {
                                tvRecordSize = 0;
                            }
                            if (tvRecordSize > 0) {
                                nIndex++;
                                LibContext.SendSpeakAudioData(0, mBuffers, tvRecordSize, nIndex, 21);
                            }
                        }
                    }
                } else {
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                    }

                }
            }
            mIsThreadRunning = false;

        }

        /**
         * Guarded by isInit, so repeated calls do nothing. The buffer takes the platform minimum
         * but at least 1010 bytes. A minimum of 640 becomes 1010, a minimum of 1280 stays 1280,
         * and a negative error result also becomes 1010.
         */
        public void init() {
            if (!isInit) {
                inMinBufferSize = AudioRecord.getMinBufferSize(mFrequency, mChannel, mSampleBit);
                if (inMinBufferSize < 1010) {
                    inMinBufferSize = 1010;
                }
                mBuffers = new byte[inMinBufferSize];
                if (!mIsInitAEC) {
                    // The AudioRecord is created only without echo cancellation. In that mode
                    // mAudioRecorder stays null, and every use of it is gated on mIsInitAEC.
                    mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, mFrequency, mChannel, mSampleBit, inMinBufferSize);
                }
                mIsThreadRunning = true;
                isInit = true;
            }
        }

        /**
         * Clearing the running flag lets run() exit after its current pass. The thread is not
         * joined. Stopping and releasing the recorder may throw, for example when the recorder
         * never started, and any such exception is swallowed; the reference is nulled only if both
         * calls succeed.
         */
        public void release() {
            mIsThreadRunning = false;

            try {
                if (!mIsInitAEC) {
                    mAudioRecorder.stop();
                    mAudioRecorder.release();
                    mAudioRecorder = null;
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Playback thread that drains mAudioCache. A packet is written only while mPlaySound is true
     * and mPlayAudioStat is 12. Otherwise the packet taken from the cache is dropped and the
     * thread sleeps 50 ms, so a muted queue does not grow. setStat with any value other than 1
     * ends the loop, and the thread then stops and releases its own AudioTrack.
     */
    private class AudioPlayerThread extends Thread {
        private AudioTrack mAudioTrack;
        /**
         * Holds 2048 bytes. Larger packets are skipped further down, so the copy into pcmData
         * never overflows.
         */
        private int nPCMDataSize = 4096 / 2;
        private byte[] pcmData = new byte[nPCMDataSize];
        private int mStat = 1;
        int mFrequency = 8000;
        int mChannel = AudioFormat.CHANNEL_OUT_MONO;
        int mSampleBit = AudioFormat.ENCODING_PCM_16BIT;
        int minBufSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampleBit);
        private int mPrimePlaySize = 0;
        private int mPlayOffset = 0;
        private boolean isSpeakingPuase = false;

        /**
         * Passed !mIsInitAEC by every caller, so no AudioTrack is built in echo-cancelling mode
         * and all writes go to the AudioProcess instead.
         */
        public AudioPlayerThread(boolean isInitAudioTrack) {
            if (isInitAudioTrack)
                init();

        }

        public void setStat(int stat) {
            mStat = stat;
        }

        private void init() {
            // The stream buffer is four times the platform minimum, which gives room for several
            // packets of up to 2048 bytes before write() blocks.
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mFrequency, mChannel, mSampleBit, minBufSize * 4, AudioTrack.MODE_STREAM);

        }

        @Override
        public void run() {
            if (!mIsInitAEC && mAudioTrack != null && mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                mAudioTrack.play();
            }
            mPrimePlaySize = minBufSize * 4;
            while (mStat == 1) {
                if (!mIsInitAEC) {
                    // 10 is the paused state set by pauseAudio. While it holds, or while mic talk
                    // is active, the track is stopped. It is played again on the first pass after
                    // both conditions clear, which isSpeakingPuase records. This toggling applies
                    // only to the AudioTrack path.
                    if (mPlayAudioStat == 10 || mIsSpeaking) {
                        mAudioTrack.stop();
                        isSpeakingPuase = true;
                    } else if (isSpeakingPuase) {
                        mAudioTrack.play();
                        isSpeakingPuase = false;
                    }
                }
                // The initial mPlayAudioStat is 11, so nothing is heard until playAudio() sets it
                // to 12, even though packets are already being consumed.
                AudioDataObject audioData = getAudioData();
                if (audioData != null && mPlaySound && mPlayAudioStat == 12) {
                    nPCMDataSize = 0;
                    byte[] tvContent = audioData.getM_Data();
                    // The loop continues at once without sleeping. A packet longer than 2048 bytes
                    // is silently dropped because it would not fit in pcmData.
                    if (tvContent.length > 2048) {
                        continue;
                    }
                    System.arraycopy(tvContent, 0, pcmData, 0, tvContent.length);
                    nPCMDataSize = tvContent.length;
                    if (tvContent != null && mStat == 1) {
                        mPlayOffset = 0;
                        // write() may accept less than requested. The rest of the packet is
                        // written from mPlayOffset until all bytes are out or the thread is
                        // stopped; an exception or error code drops the remainder.
                        while (mStat == 1) {
                            int playSize = 0;
                            try {
                                playSize = mIsInitAEC ? mAudioProcess.write(pcmData, mPlayOffset, nPCMDataSize - mPlayOffset)
                                        : mAudioTrack.write(pcmData, mPlayOffset, nPCMDataSize - mPlayOffset);
                                if (playSize < 0) {
                                    break;
                                }
                                mPlayOffset += playSize;
                            } catch (Exception e) {
                                break;
                            }
                            if (mPlayOffset >= nPCMDataSize) {
                                break;
                            }

                        }
                    }
                } else {
                    try {
                        sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs once the loop ends after setStat(-1). The track is stopped only if it
            // initialized, but it is released in either case, so the thread owns the AudioTrack
            // for its whole life.
            if (!mIsInitAEC && mAudioTrack != null) {
                if (mAudioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
                    mAudioTrack.stop();
                }
                mAudioTrack.release();
            }
        }
    }

    private static final String TAG = "NVPanoPlayer";

    /**
     * Camera mounting values that setRGBImage compares against its r argument to choose the fix
     * type.
     */
    public static final int CAMTYPE_NORMAL = 0;
    public static final int CAMTYPE_WALL = 1;
    public static final int CAMTYPE_CEIL = 2;

    /**
     * Mounting values passed to GLFisheyeView.setImageParam. 0 is also the default of mFixType, so
     * a new player starts as ceiling-mounted.
     */
    public final static int FIXTYPE_CEIL = 0;
    public final static int FIXTYPE_WALL = 1;

    /**
     * Render mode values handed to GLFisheyeView.setMode. Only mode 13 is treated specially here:
     * it skips the image parameter update in setRGBImage.
     */
    public final static int PANO_PLAY_MODE_0 = 0;
    public final static int PANO_PLAY_MODE_3 = 3;
    public final static int PANO_PLAY_MODE_4 = 4;
    public final static int PANO_PLAY_MODE_7 = 7;
    public final static int PANO_PLAY_MODE_13 = 13;
    public final static int PANO_PLAY_MODE_11 = 11;
    public final static int PANO_PLAY_MODE_12 = 12;
    public final static int PANO_PLAY_MODE_6 = 6;

    public static final int STREAM_TYPE_SD = 0;
    public static final int STREAM_TYPE_HD = 1;

    public static final int DEVICE_TYPE_NVR = 3;
    /**
     * Number of hardware decoder init attempts, and of consecutive decode failures tolerated,
     * before hardware decoding is turned off.
     */
    private static final int VIDEO_DECODER_INIT_TIMES = 3;
    private static final int VIDEO_DECODER_DECODE_FAIL_TIMES = 3;
    /**
     * These values match the last argument of GLFisheyeView.setYUVImage: renderYUVData passes 1
     * and setRGBImage passes 0.
     */
    public static final int ITYPE_RGB24 = 0;
    public static final int ITYPE_YUV420P = 1;
    private Context mContext;
    private int mSaveWidth;
    private int mSaveHeight;
    private int mPlayWindowIndex;
    private Boolean isSegement = false;

    private boolean mIsPlaying;
    private boolean mIsCaptureEnable;
    private boolean mIsHWDecoding;

    private Handler mHandler;
    private boolean mPlaySound;

    public static final int PLAYBACK_MODE_FILE = 0;
    public static final int PLAYBACK_MODE_SEG = 1;
    /** 当前回放方式：按文件或按录像段 */
    private int nPlayBackMode = PLAYBACK_MODE_FILE;
    /**
     * Audio gate read by AudioPlayerThread: 11 at start, 10 after pauseAudio, 12 after playAudio.
     * Only 12 lets packets reach the output.
     */
    private int mPlayAudioStat = 11;

    /**
     * Shared queue between the producers SetAudioData and SetAudioDataEx and the single consumer,
     * getAudioData, on the audio thread.
     */
    private AudioDataCache mAudioCache = new AudioDataCache();

    private int mPlayerIndex = 0;

    private GLFisheyeView mGLFisheyeView;
    private int mOrientation;

    private boolean mIsReverse;
    private AudioPlayerThread mAudioPlayer = null;
    private MicrophoneRecorder mMicRecorder = null;
    private boolean mIsSpeaking = false;
    /**
     * Plane buffers that start null. The first renderYUVData copy therefore throws, and the catch
     * binds them to the shared Defines buffers for this player index, so the first frame's planes
     * are never copied.
     */
    private ByteBuffer y;
    private ByteBuffer u;
    private ByteBuffer v;

    private ITimeTextCallback mTVTimeOSD = null;
    private IPlaybackCallback mITimeCallback = null;

    private VideoDecoder mVideoDecoder = null;
    /**
     * Seeded from VideoDecoder's static defaults and sent to every native Start call. They are
     * cleared after repeated hardware failures, which affects only sessions started later.
     */
    private boolean mH264HWDecodeEnable = VideoDecoder.sH264HWDecodeEnable;
    private boolean mH265HWDecodeEnable = VideoDecoder.sH265HWDecodeEnable;
    private VideoPlayParams mVideoPlayParams = null;
    private boolean mIsResume = false;
    /**
     * Output buffer for hardware decoding. mYUVData is its backing array and receives each decoded
     * frame.
     */
    private ByteBuffer mYUVBuffer = null;
    private byte[] mYUVData = null;
    private int mRelayServerID = 0;
    private boolean mIsInitAEC = false;
    private AudioProcess mAudioProcess;
    private Bitmap image = null;

    /**
     * 全景渲染参数
     */
    private int mFixType;
    /**
     * Panorama centre and radius from the device. Unless all three are nonzero, renderYUVData
     * falls back to its built-in values.
     */
    private int mPanoX, mPanoY, mPanoRad;
    private boolean mFixTypeChanged;

    //AEC参数
    private int mSampleRate = 8000;
    /**
     * Arguments for AudioProcess.init: 8000 Hz, one channel, an echo buffer length of 0, and a
     * 5000 ms timeout.
     */
    private int mChannel = 1;
    private int mMaxRecordSize = 0;
    private int mTimeOutMS = 5000;

    /**
     * <pre>
     * 构造函数
     *
     * @param context     上下文
     * @param orientation 方向
     * @param playerIndex 播放器索引
     * </pre>
     */
    public NVPanoPlayer(Context context, int orientation, int playerIndex) {
        // Echo cancellation stays off here, so this player always uses AudioTrack and AudioRecord.
        mIsCaptureEnable = false;
        mContext = context;
        mIsReverse = false;
        mIsPlaying = false;
        mPlayWindowIndex = -1;
        mHandler = null;
        mPlaySound = true;
        mIsHWDecoding = false;
        mPlayerIndex = playerIndex;
        mOrientation = orientation;
        mIsInitAEC = false;
        mFixTypeChanged = false;
    }


    /**
     * <pre>
     * 构造函数
     *
     * @param context                上下文
     * @param nOrientation           方向
     * @param playerNum              播放器索引
     * @param isAcousticEchoCanceler 是否启用回声消除
     * </pre>
     */
    public NVPanoPlayer(Context context, int nOrientation, int playerNum, boolean isAcousticEchoCanceler) {
        mIsCaptureEnable = false;
        mPlayerIndex = playerNum;
        mIsReverse = false;
        mIsPlaying = false;
        mOrientation = nOrientation;
        mPlayWindowIndex = -1;
        mHandler = null;
        mPlaySound = true;
        mIsHWDecoding = false;
        mContext = context;
        mIsInitAEC = isAcousticEchoCanceler;
        mFixTypeChanged = false;
        // The AudioProcess exists only when echo cancellation was requested. Code that tests
        // mIsInitAEC relies on that pairing.
        if (mIsInitAEC) {
            initAEC(context);
        }

    }

    /**
     * <pre>
     * 构造函数
     *
     * @param context                上下文
     * @param isAcousticEchoCanceler 是否启用回声消除
     * </pre>
     */
    public NVPanoPlayer(Context context, boolean isAcousticEchoCanceler) {
        // mPlayerIndex is left at 0, so renderYUVData binds this player to the index 0 shared
        // buffers.
        mIsCaptureEnable = false;
        mIsReverse = false;
        mIsPlaying = false;
        mPlayWindowIndex = -1;
        mHandler = null;
        mContext = context;
        mPlaySound = true;
        mIsHWDecoding = false;
        mIsInitAEC = isAcousticEchoCanceler;
        mFixTypeChanged = false;
        if (mIsInitAEC) {
            initAEC(context);
        }

    }

    /**
     * <pre>
     * 释放播放器资源
     * </pre>
     */
    public void release() {
        // Only drops callbacks, the view and the context, and closes echo cancellation. Running
        // sessions and threads are ended by the Stop methods, which should come first since they
        // use mGLFisheyeView to clear the surface.
        if (mTVTimeOSD != null) {
            mTVTimeOSD = null;
        }

        if (mITimeCallback != null) {
            mITimeCallback = null;
        }

        if (mGLFisheyeView != null) {
            mGLFisheyeView.clean();
            mGLFisheyeView = null;
        }

        if (mContext != null) {
            mContext = null;
        }

        releaseAEC();

    }

    public void setTvTimeOSD(ITimeTextCallback tvtimeosd) {
        this.mTVTimeOSD = tvtimeosd;
    }

    public void setTimeCallback(IPlaybackCallback itimecallback) {
        this.mITimeCallback = itimecallback;
    }

    public void setGlFishView(GLFisheyeView fisheyeView) {
        mGLFisheyeView = fisheyeView;
    }

    public GLFisheyeView getGLFisheyeView() {
        return mGLFisheyeView;
    }

    public void onOreintationChange(int orientation) {

    }

    /**
     * <pre>
     * pause the audio
     * </pre>
     */
    public void pauseAudio() {
        // The local gate is set even when nothing is playing. The native audio switch is called
        // only during an active session, with a window index set by a Start call.
        mPlayAudioStat = 10;
        if (mIsPlaying) {
            LibContext.SetAudioParam(mPlayWindowIndex, false, true);
        }
    }

    /**
     * <pre>
     * play the audio
     * </pre>
     */
    public void playAudio() {
        mPlayAudioStat = 12;
        if (mIsPlaying) {
            LibContext.SetAudioParam(mPlayWindowIndex, true, true);
        }
    }


    /**
     * <pre>
     * 设置视频是否重新排序
     *
     * @param isReverse 是否重新排序
     * </pre>
     */
    public void setReverse(boolean isReverse) {
        mIsReverse = isReverse;
    }

    /**
     * <pre>
     * 截取屏幕图片
     *
     * @return 返回屏幕截图
     * </pre>
     */
    public Bitmap Screenshot() {

        // Returns null until renderYUVData has handled a frame in the current session, and
        // StopPlay clears that flag. Conversion writes into the shared Defines pixel buffer, and a
        // bitmap is built only for a positive result and a nonzero size. The previous bitmap is
        // recycled on each call, so a bitmap returned earlier must not be used after the next
        // call.
        if (!mIsCaptureEnable) {
            return null;
        }
        if (image != null) {
            image.recycle();
            image = null;
        }
        int ret = 0;
        if (Defines._ImagePixel != null) {
            Defines._capWidth = mSaveWidth;
            Defines._capHeight = mSaveHeight;
            Defines._capbuffer.clear();
            ret = LibContext.ConvertYUV2RGB(0, Defines.y0Buf, Defines.u0Buf, Defines.v0Buf, 0, Defines._ImagePixel, mSaveWidth, mSaveHeight);
        }
        if (ret > 0f && Defines._capWidth > 0 && Defines._capHeight > 0) {
            image = Bitmap.createBitmap(Defines._capWidth, Defines._capHeight, Bitmap.Config.RGB_565);
            image.copyPixelsFromBuffer(Defines._capbuffer);
            Defines._capbuffer.position(0);
        }
        return image;
    }

    public void setHWDecodeStatus(boolean isH264Enable, boolean isH265Enable) {
        mH264HWDecodeEnable = isH264Enable;
        mH265HWDecodeEnable = isH265Enable;
    }

    /**
     * <pre>
     * set nServerID
     *
     * @param nServerID 中转服务器ID
     * </pre>
     */
    public void setnServerID(int nServerID) {
        mRelayServerID = nServerID;
    }

    /**
     * <pre>
     * 获取当前的解码类型(使用硬解还是软解)
     *
     * @return mIsHWDecoding
     * </pre>
     */
    public boolean getHWDecodeStatus() {
        return mIsHWDecoding;
    }

    /**
     * <pre>
     * 收到底层传回的消息回调
     *
     * @param nMessageID    消息ID
     * @param nMessageValue 传递的消息值
     * </pre>
     */
    public void onMessageCallback(int nMessageID, int nMessageValue) {
        // Only message 101 is acted on. Its value is passed to the playback callback as a finish
        // notice, and other IDs are ignored.
        if (nMessageID == 101) {
            LogUtil.w("Test_X", "onMessageCallback:" + nMessageValue);
            if (mITimeCallback != null) {
                mITimeCallback.onReceiveFinishMSG(nMessageValue);
            }
        }
    }


    /**
     * <pre>
     * 设置新的全景参数
     * </pre>
     */
    public void updateCameraParam(int playerIndex, int x, int y, int r) {
        // playerIndex is ignored. Setting mFixTypeChanged makes the next rendered frame push the
        // new centre and radius to the view, provided all three are nonzero.
        mPanoX = x;
        mPanoY = y;
        mPanoRad = r;
        mFixTypeChanged = true;

    }


    /**
     * <pre>
     * 播放和更新渲染数据
     *
     * @param imageWidth    图片宽度
     * @param imageHeight   图片高度
     * @param imageData     图片数据
     * @param imagePixel    图片像素
     * @param decodeType    解码方式
     * @param lTime         时间戳
     * @param isHWDecoding  是否使用硬解标识
     * </pre>
     */
    public void updateRenderData(int imageWidth, int imageHeight, byte[] imageData, int imagePixel, int decodeType, long lTime, boolean isHWDecoding) {
        // Reports a positive timestamp to the OSD text and the playback callback, then routes the
        // frame. Software frames go straight to renderYUVData. Hardware frames are decoded into
        // mYUVData and rendered from there. Init and decode failures are counted, and hardware
        // decoding is given up after the thresholds.
        Log.w("mGLFisheyeView", "setYUVImage  :" + imageWidth + ", " + imageHeight + "; " + mPanoX + ", " + mPanoY + ", " + mPanoRad + " lTime = " + lTime);
        if (mTVTimeOSD != null && lTime > 0) {
            mTVTimeOSD.setTimeText(DatetimeUtils.timestampToDate(lTime));
        }
        if (mITimeCallback != null && lTime > 0) {
            mITimeCallback.setTime(lTime);
        }
        // The exclusive-or only assigns when the flags differ, so the net effect is mIsHWDecoding
        // = isHWDecoding. renderYUVData reads this field to decide on chroma conversion.
        if (mIsHWDecoding ^ isHWDecoding) {
            mIsHWDecoding = isHWDecoding;
        }
        if (!isHWDecoding) {
            renderYUVData(imageWidth, imageHeight, imageData, lTime);
            return;
        }

        VideoDecoder.DecodeResultEnum decodeResult;
        // Each frame retries the decoder setup until three failures have been counted. A frame
        // whose setup fails is dropped.
        if (mVideoDecoder == null && mInitVideoDecoderFailCount < VIDEO_DECODER_INIT_TIMES) {
            if (!initVideoDecoder(imageWidth, imageHeight, decodeType)) {
                mVideoDecoder = null;
                return;
            }
        } else if (mVideoDecoder == null && mInitVideoDecoderFailCount >= VIDEO_DECODER_INIT_TIMES) {
            mH264HWDecodeEnable = false;
            mH265HWDecodeEnable = false;
            mInitVideoDecoderFailCount = 0;
            if (mHandler != null) {
                Message message = mHandler.obtainMessage();
                message.arg1 = 5;
                mHandler.sendMessage(message);
            }
            return;
        }
        decodeResult = mVideoDecoder.decode(imageData, imagePixel, mYUVData);
        if (decodeResult == VideoDecoder.DecodeResultEnum.FAILED) {
            // The first three consecutive failures just drop their frames (count 1, 2, 3). The
            // fourth finds the count at 3, resets it to 0, clears both hardware flags and sends
            // arg1 = 5.
            if (mVideoDecoderDecodeFailCount < VIDEO_DECODER_DECODE_FAIL_TIMES) {
                mVideoDecoderDecodeFailCount++;
                return;
            } else if (mVideoDecoderDecodeFailCount != 0) {
                mVideoDecoderDecodeFailCount = 0;
            }
            mH264HWDecodeEnable = false;
            mH265HWDecodeEnable = false;

            if (mHandler != null) {
                Message message = mHandler.obtainMessage();
                message.arg1 = 5;
                mHandler.sendMessage(message);
            }
        } else if (decodeResult == VideoDecoder.DecodeResultEnum.SUCCEED) {
            if (mVideoDecoderDecodeFailCount != 0) {
                mVideoDecoderDecodeFailCount = 0;
            }
            renderYUVData(imageWidth, imageHeight, mYUVData, lTime);
            // The resize happens after rendering, so a size change reported by the decoder takes
            // effect from the next frame.
            if (mVideoDecoder.getYuvDataSize() != mYUVBuffer.capacity()) {
                mYUVBuffer = ByteBuffer.allocate(mVideoDecoder.getYuvDataSize());
                mYUVData = mYUVBuffer.array();
            }
        }


    }

    /**
     * Declared here but used by updateRenderData and initVideoDecoder. Both are reset only on the
     * paths shown above.
     */
    private int mInitVideoDecoderFailCount = 0;
    private int mVideoDecoderDecodeFailCount = 0;

    /**
     * Pushes mounting parameters to the view only when the frame size changes or mFixTypeChanged
     * was set. It then converts semi-planar hardware output, draws the frame, and copies the Y, U
     * and V planes into the shared buffers used by Screenshot.
     */
    public void renderYUVData(int imageWidth, int imageHeight, byte[] imageData, long lTime) {
        if (mSaveWidth != imageWidth || mSaveHeight != imageHeight || mFixTypeChanged) {
            int[] WidthRatio = new int[3];
            int[] HeightRatio = new int[3];
            int[] PanoX = new int[1];
            int[] PanoY = new int[1];
            int[] PanoRad = new int[1];
            WidthRatio[0] = (int) (imageWidth - imageHeight) / 2;
            WidthRatio[1] = (int) (imageWidth / 2);
            WidthRatio[2] = (int) (imageWidth / 2);
            HeightRatio[0] = (int) (imageHeight / 2);
            HeightRatio[1] = 0;
            HeightRatio[2] = imageHeight;
            mSaveWidth = imageWidth;
            mSaveHeight = imageHeight;
            // Device values win only when all three are nonzero. Otherwise a 960 by 960 frame gets
            // centre 480,480 and radius 470, and any other size passes zeros to the view.
            if (mPanoX != 0 && mPanoY != 0 && mPanoRad != 0) {
                PanoX[0] = mPanoX;
                PanoY[0] = mPanoY;
                PanoRad[0] = mPanoRad;
            } else {
                if (imageHeight == 960 && imageWidth == 960) {
                    if (mFixType == FIXTYPE_CEIL) {
                        PanoX[0] = 480;
                        PanoY[0] = 480;
                        PanoRad[0] = 470;
                    } else {
                        PanoX[0] = 480;
                        PanoY[0] = 480;
                        PanoRad[0] = 470;
                    }
                }
            }
            if (mGLFisheyeView != null) {
                mGLFisheyeView.setImageParam(mFixType, PanoX[0], PanoY[0], PanoRad[0]);
            }
            mFixTypeChanged = false;
        }
        // The check reads the static VideoDecoder.sColorFormat and applies only to
        // hardware-decoded frames.
        if (mIsHWDecoding && VideoDecoder.sColorFormat == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) {
            imageData = yuv420spTo420p(imageData);
        }
        if (mGLFisheyeView != null) {
            Log.w("mGLFisheyeView", "setYUVImage  :" + imageWidth + ", " + imageHeight + "; " + mPanoX + ", " + mPanoY + ", " + mPanoRad);
            mGLFisheyeView.setYUVImage(imageData, imageWidth, imageHeight, 1);
        }
        try {
            mIsCaptureEnable = true;
            // Frames above 2560 by 1920 are still drawn and still enable capture, but their planes
            // are not copied, so Screenshot would use an older frame.
            if (imageWidth > 2560 || imageHeight > 1920) {
                return;
            }
            y.clear();
            u.clear();
            v.clear();
            // I420 layout. For 640 by 480, wh is 307200: U starts at 307200 and V at 384000, each
            // 76800 bytes, for 460800 bytes in all.
            int wh = imageWidth * imageHeight;
            y.put(imageData, 0, wh);
            u.put(imageData, wh, wh / 4);
            v.put(imageData, wh * 5 / 4, wh / 4);
            y.flip();
            u.flip();
            v.flip();
        } catch (Exception ex) {
            // 缓冲区尚未分配时，按播放器索引绑定共享缓冲区
            switch (mPlayerIndex) {
                case 0:
                    y = Defines.y0;
                    u = Defines.u0;
                    v = Defines.v0;
                    break;
                case 1:
                    y = Defines.y1;
                    u = Defines.u1;
                    v = Defines.v1;
                    break;
                case 2:
                    y = Defines.y2;
                    u = Defines.u2;
                    v = Defines.v2;
                    break;
                case 3:
                    y = Defines.y3;
                    u = Defines.u3;
                    v = Defines.v3;
                    break;
                // An index outside 0 to 3 is rewritten to 0, so such players share player 0's
                // buffers.
                default:
                    mPlayerIndex = 0;
                    y = Defines.y0;
                    u = Defines.u0;
                    v = Defines.v0;
                    break;
            }
        }

    }

    /**
     * Turns interleaved chroma into two planes. The first two thirds of the array are copied as
     * luma, even chroma bytes form the first plane and odd bytes the second. For a 4 by 2 frame of
     * 12 bytes, wh is 8, and chroma U0 V0 U1 V1 becomes U0 U1 V0 V1.
     */
    private byte[] yuv420spTo420p(byte[] data) {
        byte[] ret = new byte[data.length];
        int wh = data.length * 2 / 3;
        for (int i = 0; i < wh; i++) {
            ret[i] = data[i];
        }
        int a = 0;
        for (int j = wh; j < data.length; j = j + 2) {
            ret[a + wh] = data[j];
            a++;
        }
        for (int j = wh + 1; j < data.length; j = j + 2) {
            ret[a + wh] = data[j];
            a++;
        }
        return ret;
    }

    /**
     * <pre>
     * 按保存的播放参数重新开始播放
     * </pre>
     */
    public void restartPlayVideo() {
        // Depends on mVideoPlayParams, which only a Start method stores, so this must not run
        // before a session has been started. Each stored behaviour replays through its matching
        // Start call.
        if (mVideoPlayParams.mPlayBehavior == VideoPlayParams.PlayBehaviorEnum.PLAY) {
            StartPlay(mVideoPlayParams.mnPlayWnd,
                    mVideoPlayParams.mnChn,
                    mVideoPlayParams.nStreamType,
                    mVideoPlayParams.mIsAudioEnable,
                    mVideoPlayParams.mDeviceParam);

        } else if (mVideoPlayParams.mPlayBehavior == VideoPlayParams.PlayBehaviorEnum.PLAY_BACK) {
            StartPlayBack(mVideoPlayParams.mnPlayWnd,
                    mVideoPlayParams.mDeviceParam,
                    (RecordFileInfo) mVideoPlayParams.mRecFile,
                    mVideoPlayParams.mIsAudioEnable);
        } else if (mVideoPlayParams.mPlayBehavior == VideoPlayParams.PlayBehaviorEnum.PANO_CLOUD_PLAY_BACK) {
            StartCloudPlayBack(mVideoPlayParams.mnPlayWnd,
                    mVideoPlayParams.mnAccountID,
                    mVideoPlayParams.mnDeviceID,
                    mVideoPlayParams.mstrPrivateToken,
                    mVideoPlayParams.mstrServerToken,
                    mVideoPlayParams.mstrIP,
                    mVideoPlayParams.mnPort,
                    (RecordFileInfo) mVideoPlayParams.mRecFile,
                    mVideoPlayParams.mIsAudioEnable,
                    mVideoPlayParams.mDeviceParam);
        }
    }

    /**
     * Only decode types 1001 and 1004 reach setup. Any other type returns false without counting,
     * so every such frame is dropped. Type 1004 sets the counter to its limit, so the next frame
     * takes the give-up path at once.
     */
    private boolean initVideoDecoder(int imageWidth, int imageHeight, int decodeType) {
        boolean isSucceess = false;
        if (decodeType == 1001 || decodeType == 1004) {
            if (decodeType == 1004) {
                mInitVideoDecoderFailCount = VIDEO_DECODER_INIT_TIMES;
                return isSucceess;
            }
            mVideoDecoder = new VideoDecoder();
            try {
                isSucceess = mVideoDecoder.init(imageWidth, imageHeight, null, decodeType);
                if (isSucceess) {
                    // The buffer is width times height times 3, twice the 1.5 bytes per pixel of
                    // I420, leaving headroom until the decoder reports its real size.
                    mYUVBuffer = ByteBuffer.allocate(imageWidth * imageHeight * 3);
                    mYUVData = mYUVBuffer.array();
                } else {
                    mInitVideoDecoderFailCount++;
                }
            } catch (Exception e) {
                mInitVideoDecoderFailCount++;
            }


        }
        return isSucceess;
    }

    private void releaseHWDecoder() {
        // While mIsResume is true, the decoder and its buffer survive a stop, so a resumed session
        // reuses them.
        if (mVideoDecoder != null && !mIsResume) {
            mVideoDecoder.release();
            mVideoDecoder = null;
        }
        if (mYUVBuffer != null && !mIsResume) {
            mYUVData = null;
            mYUVBuffer.clear();
            mYUVBuffer = null;
        }
    }

    public void setIsResume(boolean isResume) {
        mIsResume = isResume;
    }

    /**
     * @param mode 设置全景模式
     */
    public void setFixType(int mode) {
        mFixType = mode;
        mFixTypeChanged = true;
    }

    /**
     * id is ignored. The Handler receives arg1 = 2 with the playback time in arg2.
     */
    public void updatePlayBackIndex(int id, int nPlaybackTime) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.arg1 = 2;
            message.arg2 = nPlaybackTime;
            mHandler.sendMessage(message);
        }
    }

    /**
     * <pre>
     * 利用扩展的字段放入音频数据
     *
     * @param format   音乐格式
     * @param type     音乐类型
     * @param buf      音频数据
     * </pre>
     */
    public void SetAudioDataEx(int format, int type, byte[] buf) {
        // The format argument is passed to the cache in the last position and the type second, the
        // reverse of SetAudioData's order.
        if (mAudioCache != null) {
            mAudioCache.PutDataEx(buf, type, 0, format);
        }

    }

    /**
     * <pre>
     * 为音频缓存写入数据
     *
     * @param type     音乐类型
     * @param dataSize 音乐长度
     * @param buf      音频数据
     * </pre>
     */
    public void SetAudioData(int type, int dataSize, byte[] buf) {
        if (mAudioCache != null) {
            mAudioCache.PutData(buf, 0, dataSize, type);
        }
    }

    /**
     * <pre>
     * 从音频缓存中获取数据
     *
     * @return AudioDataObject数据
     * </pre>
     */
    private AudioDataObject getAudioData() {
        // Returns null when the cache is empty. The audio thread treats null like muted audio and
        // sleeps 50 ms.
        AudioDataObject rtnAudioDataObject = null;
        if (mAudioCache != null && mAudioCache.hasData() == true) {
            rtnAudioDataObject = mAudioCache.getData();
        }

        return rtnAudioDataObject;
    }

    /**
     * <pre>
     * 停止渲染数据
     * </pre>
     */
    public void DisableRender() {
        mIsRenderEnable = false;
    }

    /**
     * <pre>
     * 开始渲染数据
     * </pre>
     */
    public void EnableRender() {
        mIsRenderEnable = true;
    }

    /**
     * <pre>
     * 发送activity,fragment的handler到播放器
     *
     * @param handler 要给播放器的handler
     * </pre>
     */
    public void GetHandler(Handler handler) {
        this.mHandler = handler;
    }

    /**
     * <pre>
     * 使用播放器给发送消息
     *
     * @param messageValue  消息值
     * @param messageType   消息类型
     * </pre>
     */
    public void PassMessage(int messageValue, int messageType) {
        // Type 1 is sent as arg1 = 1 and any other type as arg1 = 0, with the value in arg2 either
        // way.
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            if (messageType == 1) {
                message.arg1 = 1;
                message.arg2 = messageValue;
                mHandler.sendMessage(message);
            } else {
                message.arg1 = 0;
                message.arg2 = messageValue;
                mHandler.sendMessage(message);
            }
        }
    }

    /**
     * <pre>
     * 设置播放失败时的消息
     *
     * @param windowIndex 窗口索引
     * @param errorCode   错误码
     * </pre>
     */
    public void PlayRelativeVideoError(int windowIndex, int errorCode) {
        if (mHandler != null) {
            Message message = mHandler.obtainMessage();
            message.arg1 = 272; // 播放错误更新
            message.arg2 = errorCode;
            mHandler.sendMessage(message);
        }
    }

    /**
     * <pre>
     * 设置补光灯（灯泡LED补光灯）补光参数
     *
     * @param lightValue  补光值
     * @param lightRundom 补光范围
     * @param lightValid  是否生效
     * @return true=更新成功；false=更新失败
     * </pre>
     */
    public boolean setLightParam(int lightValue, int lightRundom, boolean lightValid) {
        // The player and its device settings apply only to windows 0 to 3. A player with no active
        // session has index -1 and gets false.
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3)
            return false;
        return LibContext.SetLightParam(mPlayWindowIndex, lightValue, lightRundom, lightValid);
    }

    /**
     * <pre>
     * 设置补光灯（高星和高灵敏补光灯）补光参数
     *
     * @param uAdjust  调节值
     * @param bRefresh 是否更新
     * @return true=更新成功；false=更新失败
     * </pre>
     */
    public boolean setStarLightParam(int uAdjust, boolean bRefresh) {
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3)
            return false;
        return LibContext.SetStarLightParam(mPlayWindowIndex, uAdjust, bRefresh);
    }

    public boolean setSensitivityParam(int sensitivityValue) {
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3)
            return false;
        return LibContext.SetSensitivityParam(mPlayWindowIndex, sensitivityValue);

    }

    /**
     * <pre>
     * 设置移动侦测
     *
     * @param valTrack 布防模式
     * @param val      等级
     * @return true=设置成功；false=设置失败
     * </pre>
     */
    public boolean setMotionTrackParam(int valTrack, int val) {
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3)
            return false;
        return LibContext.SetMotionTrackParam(mPlayWindowIndex, valTrack, val);
    }

    /**
     * <pre>
     * 设置摄像机镜像
     *
     * @param mImageOri 镜像标识
     * @return true=设置成功；false=设置失败
     * </pre>
     */
    public boolean SetCamImageOrientation(int mImageOri) {
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3)
            return false;
        return LibContext.SetCamImageOrientation(mPlayWindowIndex, mImageOri);
    }

    /**
     * 设置播放音频状态
     *
     * @param bPlaySound 播放音频标识; true-授权播放；false-禁止播放
     * @return true=设置成功；false=设置失败
     */
    public boolean SetAudioParam(boolean bPlaySound) {
        // Also updates the saved parameters, so restartPlayVideo replays with the new sound
        // setting.
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3)
            return false;
        mPlaySound = bPlaySound;
        if (mVideoPlayParams != null) {
            mVideoPlayParams.mIsAudioEnable = bPlaySound;
        }
        return LibContext.SetAudioParam(mPlayWindowIndex, bPlaySound, true);
    }

    /**
     * <pre>
     * 前端发送PTZ控制命令,摇头机和全景模式使用
     *
     * @param up    是否向上
     * @param down  是否向下
     * @param left  是否向左
     * @param right 是否向右
     * @param speed 速度大小
     * @return 发送成功返回true
     * </pre>
     */
    public boolean SendPTZAction(boolean up, boolean down, boolean left, boolean right, int speed) {
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3)
            return false;
        return LibContext.SetPTZParam(mPlayWindowIndex, false, 0, false, 0, up, down, left, right, speed);
    }

    /**
     * <pre>
     * 停止播放
     *
     * @return true 停止成功
     * </pre>
     */
    public boolean StopPlay() {
        // Ends the native session, the audio thread and the mic thread, clears the view and drops
        // the decoder. The window index becomes -1, so later window-bound calls fail. Returns true
        // even when the native stop fails.
        mIsPlaying = false;
        boolean isSuccess = false;
        mIsCaptureEnable = false;
        if (mPlayWindowIndex >= 0) {
            isSuccess = LibContext.StopPlay(mPlayWindowIndex, false);
        }

        if (mAudioPlayer != null) {
            // Asks the audio thread to end; it is not joined. The thread releases its own
            // AudioTrack after its loop exits.
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }

        if (mMicRecorder != null) {
            try {
                mMicRecorder.StopRecord();
                mMicRecorder.release();
                mMicRecorder = null;
            } catch (Exception ex) {
            }
        }

        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        }

        mPlayWindowIndex = -1;
        isSuccess = true;

        releaseHWDecoder();
        return isSuccess;
    }

    /**
     * 设备播放
     *
     * @param nPlayWindowIndex 播放窗口索引
     * @param nChn             通道号
     * @param nStreamType      流类型，高清或流畅
     * @param bPlaySound       播放声音标识
     * @param devParam         设备参数
     * @return true=播放线程开启成功
     */
    public boolean StartPlay(int nPlayWindowIndex, int nChn, int nStreamType, boolean bPlaySound, LoginHandle devParam) {
        // Live play accepts windows 0 to 2 only, while the settings methods accept 0 to 3.
        if (nPlayWindowIndex < 0 || nPlayWindowIndex >= 3)
            return false;

        if (devParam == null)
            return false;

        // A running session is stopped first, then 200 ms pass before the new one starts.
        if (mIsPlaying) {
            StopPlay();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        mPlaySound = bPlaySound;
        boolean isSuccess;
        mPlayWindowIndex = nPlayWindowIndex;
        mIsPlaying = true;
        mIsCaptureEnable = false;
        boolean isMRMode = devParam.isMRMode();
        // Stored for restartPlayVideo, before the native call, so it exists even if the start
        // fails.
        mVideoPlayParams = new VideoPlayParams(nPlayWindowIndex, nChn, nStreamType, bPlaySound, devParam);
        String strMRServer = Functions.getSaveMRServerForID(devParam.getnDeviceID());
        int nMRPort = Functions._nCurrentPanoMRPort;
        // A server set on the device overrides the saved server and the global port.
        if (devParam.isSetMRServer()) {
            strMRServer = devParam.getStrMRServer();
            nMRPort = devParam.getnMRPort();
        }
        mFixTypeChanged = true;
        mPanoX = devParam.getPanoX();
        mPanoY = devParam.getPanoY();
        mPanoRad = devParam.getPanoRad();
        // Version 2 devices use the extended start, which also takes network details and a
        // 128-byte key buffer.
        if (devParam.getVersion() >= 2) {
            ConnectNetworkInfo networkinfo = Functions.getConnectNetworkInfo(mContext);
            LibContext.SetNetworkInfo(networkinfo.getNetworkDetail(networkinfo));

            // The buffer holds 16 random characters in bytes 0 to 15, followed from byte 16 by the
            // password encrypted twice. If encryption or the copy throws, only the random prefix
            // is filled.
            byte[] pucKey = new byte[128];
            String strPrivateKey = Functions.getCharAndNumr(16);
            System.arraycopy(strPrivateKey.getBytes(), 0, pucKey, 0, strPrivateKey.getBytes().length);
            try {
                byte[] pwd = Functions.encrypt(devParam.getStrPassword().getBytes(), LoginHelperEX.sRandomKey.getBytes());
                byte[] pwd1 = Functions.encrypt(pwd, strPrivateKey.getBytes());
                System.arraycopy(pwd1, 0, pucKey, 16, pwd1.length);
            } catch (Exception e) {
            }
            isSuccess = LibContext.StartPlayEX(nPlayWindowIndex, // 播放窗口索引
                    nChn, // 准备播放的通道
                    devParam.getnDeviceID(), // 设备ID
                    devParam.getStrDomain(), // 域名
                    devParam.getStrIP(), // 设备ip
                    devParam.getStrLanIP(), //设备局域网IP
                    devParam.getnPort(), // 端口
                    devParam.getStrUsername(), // 用户名
                    devParam.getStrPassword(), // 密码
                    devParam.isbInLan(), // 是否在局域网标识
                    nStreamType, // 流类型
                    bPlaySound, // 播放声音标识
                    devParam.isbAudio(), // 是否允许播放语音
                    devParam.isbSpeak(), // 是否允许对讲
                    devParam.isbPTZ(), // 是否允许云台控制
                    isMRMode, // 是否使用MR服务器标识
                    strMRServer,//M/R地址
                    nMRPort,//M/R端口
                    (int) devParam.getlHandle(), // 传递登录结果集--头
                    (int) devParam.getlTokenSession(), // 传递登录结果集--尾
                    mH264HWDecodeEnable,
                    mH265HWDecodeEnable,
                    pucKey
            );
        } else {
            isSuccess = LibContext.StartPlay(nPlayWindowIndex, // 播放窗口索引
                    nChn, // 准备播放的通道
                    devParam.getnDeviceID(), // 设备ID
                    devParam.getStrDomain(), // 域名
                    devParam.getStrIP(), // 设备ip
                    devParam.getStrLanIP(), //设备局域网IP
                    devParam.getnPort(), // 端口
                    devParam.getStrUsername(), // 用户名
                    devParam.getStrPassword(), // 密码
                    devParam.isbInLan(), // 是否在局域网标识
                    nStreamType, // 流类型
                    bPlaySound, // 播放声音标识
                    devParam.isbAudio(), // 是否允许播放语音
                    devParam.isbSpeak(), // 是否允许对讲
                    devParam.isbPTZ(), // 是否允许云台控制
                    isMRMode, // 是否使用MR服务器标识
                    strMRServer,//M/R地址
                    nMRPort,//M/R端口
                    mH264HWDecodeEnable,
                    mH265HWDecodeEnable);
        }


        // Any old audio thread is ended before a new one starts, so two threads never drain the
        // same cache.
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }

        // Only a successful start creates the threads. The mic thread exists only after live play,
        // so StartSpeak returns false during any playback mode. Failures while creating either
        // thread are swallowed.
        if (isSuccess) {
            if (mAudioProcess != null)
                mAudioProcess.start();
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            } catch (Exception e) {
            }
            // 开启语音对讲相关设置
            try {
                mMicRecorder = new MicrophoneRecorder();
                mMicRecorder.init();
                mMicRecorder.start();
            } catch (Exception ex) {
            }
        }

        return isSuccess;
    }

    /**
     * 开始回放
     *
     * @param mPlayWindowIndex 播放窗口索引
     * @param devParam         登录参数结构体
     * @param recFile          当前回放文件结构体
     * @param mPlaySound       播放声音标识
     * @return true=播放线程创建成功
     */
    public boolean StartPlayBack(int mPlayWindowIndex, LoginHandle devParam, RecordFileInfo recFile, boolean mPlaySound) {
        // The parameters shadow the fields of the same name, hence the this prefix. A running
        // session is stopped through StopPlayBack, not StopPlay, so the mic thread is left
        // untouched.
        nPlayBackMode = PLAYBACK_MODE_FILE;

        if (mIsPlaying) {
            StopPlayBack();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        this.mPlaySound = mPlaySound;
        mIsPlaying = true;
        boolean isSuccess = false;
        this.mPlayWindowIndex = mPlayWindowIndex;
        mFixTypeChanged = true;
        mPanoX = devParam.getPanoX();
        mPanoY = devParam.getPanoY();
        mPanoRad = devParam.getPanoRad();
        mVideoPlayParams = new VideoPlayParams(mPlayWindowIndex, devParam, recFile, mPlaySound);
        // The native start is skipped for a negative index, leaving mIsPlaying true while the
        // method returns false.
        if (mPlayWindowIndex >= 0) {
            String strMRServer = Functions.getSaveMRServerForID(devParam.getnDeviceID());
            int nMRPort = Functions.getSaveMRPortForID(devParam.getnDeviceID());
            Log.w("Test_4", "StartPlayBackSegment AAA " + strMRServer + ":" + nMRPort);
            isSuccess = LibContext.StartPlayBack(
                    mPlayWindowIndex, // 播放窗口索引
                    devParam.getnDeviceID(), // 设备ID
                    devParam.getStrDomain(), // 域名
                    devParam.getStrIP(), // 设备ip
                    devParam.getStrLanIP(), //设备局域网IP
                    devParam.getnPort(), // 端口
                    devParam.getStrUsername(), // 用户名
                    devParam.getStrPassword(), // 密码
                    devParam.getnResult(), // 登录会话ID
                    recFile.getnFileID(), // 文件ID
                    recFile.getStrFileName(), // 文件名
                    0, // 播放起使时间
                    recFile.getuStartHour(), // 开始小时
                    recFile.getuStartMin(), // 开始分钟
                    recFile.getuStartSec(),// 开始秒
                    devParam.isMRMode(),
                    strMRServer,
                    nMRPort,
                    mH264HWDecodeEnable,
                    mH265HWDecodeEnable
            );
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (isSuccess) {
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            } catch (Exception ex) {
            }
        }
        return isSuccess;
    }

    /**
     * 停止回放
     *
     * @return true=停止成功
     */
    public boolean StopPlayBack() {
        boolean isSuccess = false;
        mIsPlaying = false;
        if (mPlayWindowIndex >= 0) {
            // The mode recorded at start chooses between the segment and file stops. It is reset
            // to file afterwards, so the next stop defaults to file unless a segment start sets it
            // again.
            if (nPlayBackMode == PLAYBACK_MODE_SEG) {
                LogUtil.w("Bug_crash", "StopPlayBack StopPlayBackSegment");

                isSuccess = LibContext.StopPlayBackSegment(mPlayWindowIndex, true);
            } else {
                LogUtil.w("Bug_crash", "StopPlayBack StopPlayBack");
                isSuccess = LibContext.StopPlayBack(mPlayWindowIndex, true);
            }
            releaseHWDecoder();
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        }
        nPlayBackMode = PLAYBACK_MODE_FILE;

        return isSuccess;
    }

    /**
     * 设置播放索引
     *
     * @param nPlayWindowIndex 播放索引
     * @return true=设置成功
     */
    public boolean SetPlayIndex(int nPlayWindowIndex) {
        // Forwards the current and the new index to native code. Returns false when no session is
        // active.
        if (mPlayWindowIndex >= 0) {
            return LibContext.SetPlayIndex(mPlayWindowIndex, nPlayWindowIndex);
        }
        return false;
    }

    /**
     * <pre>
     * 结束回放
     *
     * @return true=处理成功;false=失败
     * </pre>
     */
    public boolean FinishPlayback() {
        if (mPlayWindowIndex >= 0) {
            return LibContext.FinishPlayback(mPlayWindowIndex);
        }
        return false;
    }

    public boolean CallPTZXLocationID(int nLocationID, LoginHandle deviceParam) {
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3)
            return false;
        return LibContext.SetPTZXParam(mPlayWindowIndex, 103, nLocationID);
    }

    public int SetPTZXLocationID(int nLocationID, LoginHandle deviceParam, int operation) {
        return PTZXCotrollerEX.setPTZXPoint(deviceParam, nLocationID, 102, operation);
    }

    /**
     * <pre>
     * 开启录音
     *
     * @return true=开启录音成功；false=开启录音失败
     * </pre>
     */
    public boolean StartSpeak() {
        // Needs an active live session, with its mic thread, on windows 0 to 3. Returns true once
        // recording is requested, whatever the native and recorder calls report.
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3 || !mIsPlaying || mMicRecorder == null) {
            return false;
        }

        boolean rtn;
        LibContext.StartSpeak(mPlayWindowIndex);
        mMicRecorder.StartRecord();
        rtn = true;
        return rtn;
    }

    /**
     * <pre>
     * 关闭录音
     *
     * @return true=关闭录音成功
     * </pre>
     */
    public boolean StopSpeak() {
        if (mPlayWindowIndex < 0 || mPlayWindowIndex > 3 || !mIsPlaying || mMicRecorder == null) {
            return false;
        }

        // The mic thread stops first, so no packets are sent after the native side leaves talk
        // mode.
        mMicRecorder.StopRecord();
        LibContext.StopSpeak(mPlayWindowIndex);
        boolean rtn = true;
        return rtn;
    }

    /**
     * 开始云回放
     *
     * @param nPlayWindowIndex 播放窗口索引
     * @param nAccountID       用户ID
     * @param nDeviceID        设备ID
     * @param strPrivateToken  用户private token
     * @param strServerToken   服务器鉴权token
     * @param ip               云点播服务器ip
     * @param port             云点播服务器端口号
     * @param recFile          录像文件
     * @param mPlaySound       播放声音标识
     * @param devParam         设备参数
     * @return true=播放线程开启成功
     */
    public boolean StartCloudPlayBack(int nPlayWindowIndex, int nAccountID, int nDeviceID,
                                      String strPrivateToken, String strServerToken, String ip, int port,
                                      RecordFileInfo recFile, boolean mPlaySound, LoginHandle devParam) {
        // Like StartPlayBack, except that the saved parameters also keep the account, tokens and
        // server, so restartPlayVideo can replay a cloud session.
        nPlayBackMode = PLAYBACK_MODE_FILE;

        if (mIsPlaying) {
            StopCloudPlayBack();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        this.mPlaySound = mPlaySound;
        mIsPlaying = true;
        boolean isSuccess = false;
        this.mPlayWindowIndex = nPlayWindowIndex;
        mFixTypeChanged = true;
        mPanoX = devParam.getPanoX();
        mPanoY = devParam.getPanoY();
        mPanoRad = devParam.getPanoRad();
        mVideoPlayParams = new VideoPlayParams(mPlayWindowIndex, nAccountID, nDeviceID,
                strPrivateToken, strServerToken, ip, port, recFile, mPlaySound, devParam);
        if (mPlayWindowIndex >= 0) {
            isSuccess = LibContext.StartCloudPlayBack(
                    mPlayWindowIndex, // 播放窗口索引
                    nAccountID, // 用户ID
                    nDeviceID, // 设备ID
                    strPrivateToken, // 用户private token
                    strServerToken, // 服务器鉴权token
                    ip, // 云点播服务器ip
                    port, // 云点播服务器端口号
                    recFile.getnFileID(), // 录像文件ID
                    recFile.getStrFileName(), // 录像文件名
                    0, // 播放起使时间
                    recFile.getuStartHour(), // 开始小时
                    recFile.getuStartMin(), // 开始分钟
                    recFile.getuStartSec(),// 开始秒
                    mH264HWDecodeEnable,
                    mH265HWDecodeEnable
            );
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (isSuccess) {
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            } catch (Exception ex) {
            }
        }
        return isSuccess;
    }

    public boolean StopCloudPlayBack() {
        nPlayBackMode = PLAYBACK_MODE_FILE;
        boolean isSuccess = false;
        mIsPlaying = false;
        if (mPlayWindowIndex >= 0) {
            isSuccess = LibContext.StopCloudPlayBack(mPlayWindowIndex, true);
            releaseHWDecoder();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        }
        return isSuccess;
    }

    public boolean startPlayImageRelatedVideo(int windowIndex,
                                              int accountID,
                                              int deviceID,
                                              String privateToken,
                                              String serverToken,
                                              String edgeIP,
                                              int edgePort,
                                              Long imageTime,
                                              Long durationS,
                                              boolean isPlayAudio,
                                              boolean isPlaySingleSegment) {
        // With isPlaySingleSegment, the running session is not stopped and the surface is not
        // cleared, so the next segment continues on the same view.
        if (mIsPlaying && !isPlaySingleSegment) {
            stopPlayImageRelatedVideo();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        this.mPlaySound = isPlayAudio;
        this.mPlayWindowIndex = windowIndex;
        boolean isSuccess = false;
        mIsPlaying = true;
        this.mPlaySound = isPlayAudio;
        this.mPlayWindowIndex = windowIndex;
        if (mGLFisheyeView != null && !isPlaySingleSegment) {
            mGLFisheyeView.clearsurface();
        }

        if (mPlayWindowIndex >= 0) {
            isSuccess = LibContext.StartPlayImageRelateCloudVideo(
                    mPlayWindowIndex, // 播放窗口索引
                    accountID, // 用户ID
                    deviceID, // 设备ID
                    privateToken, // 用户private
                    serverToken, // 服务器鉴权token
                    edgeIP, // 边缘服务器ip
                    edgePort, // 边缘服务器端口号
                    imageTime, // 当前图片时间
                    durationS,// 当前想要播放的时间
                    mH264HWDecodeEnable,
                    mH265HWDecodeEnable
            );
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (isSuccess) {
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            } catch (Exception ex) {
            }
        }
        return isSuccess;
    }

    /**
     * Keeps mIsPlaying and the window index, unlike the stop below. Only the native stream, the
     * decoder and the audio thread are ended.
     */
    public void pausePlayImageRelativeVideo() {
        if (mPlayWindowIndex >= 0 && mPlayWindowIndex < 4) {
            LibContext.PausePlayImageRelateCloudVideo(mPlayWindowIndex);
            releaseHWDecoder();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
    }

    public boolean stopPlayImageRelatedVideo() {
        boolean isSuccess = false;
        mIsPlaying = false;
        if (mPlayWindowIndex >= 0) {
            isSuccess = LibContext.StopPlayImageRelateCloudVideo(mPlayWindowIndex, true);
            releaseHWDecoder();
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (mGLFisheyeView != null) {
            mGLFisheyeView.clearsurface();
        }

        return isSuccess;
    }

    /**
     * Called from the constructors only when echo cancellation is enabled. Capture and playback
     * then both go through this object.
     */
    private void initAEC(Context context) {
        mAudioProcess = new AudioProcess();

        mAudioProcess.init(mSampleRate, //采样率
                mChannel, //通道
                mMaxRecordSize,  //音频回声缓冲区长度，直接设为0
                context, //上下文
                mTimeOutMS //初始化算法或其他超时设定值
        );
    }

    public void releaseAEC() {
        // Closes the processor only in echo-cancelling mode, and nulls it so a second call does
        // nothing.
        if (mAudioProcess != null && mIsInitAEC) {
            mAudioProcess.close();
            mAudioProcess = null;
        }

    }

    /**
     * Returns false without an active session. StopRecord has no such check and passes whatever
     * index is current, including -1.
     */
    public boolean StartRecord(String strFileName) {
        if (!mIsPlaying) {
            return false;
        }
        return LibContext.StartRecord(mPlayWindowIndex, strFileName);
    }

    public boolean StopRecord() {
        return LibContext.StopRecord(mPlayWindowIndex);
    }

    /**
     * windowIndex and devParam are not used. The call goes to the current window with the
     * segment's ID and its start time split into fields; a null segment returns false.
     */
    public boolean ContinueNextSegment(int windowIndex, LoginHandle devParam, RecSegment segment) {
        LogUtil.i(TAG, "ContinueNextSegment: ");

        if (segment == null) {
            return false;
        }

        short startYear = segment.getNvtStartTime().getuYear();
        short startMonth = segment.getNvtStartTime().getuMonth();
        short startDay = segment.getNvtStartTime().getuDay();
        short startHour = segment.getNvtStartTime().getuHour();
        short startMin = segment.getNvtStartTime().getuMin();
        short startSec = segment.getNvtStartTime().getuSec();
        LogUtil.i(TAG, "ContinueNextSegment: startYear = " + startYear);
        LogUtil.i(TAG, "ContinueNextSegment: startMonth = " + startMonth);
        LogUtil.i(TAG, "ContinueNextSegment: startDay = " + startDay);
        LogUtil.i(TAG, "ContinueNextSegment: startHour = " + startHour);
        LogUtil.i(TAG, "ContinueNextSegment: startMin = " + startMin);
        LogUtil.i(TAG, "ContinueNextSegment: startSec = " + startSec);

        boolean isSuccess = LibContext.ContinueNextSegment(mPlayWindowIndex, segment.getnSegmentID(), startYear, startMonth, startDay,
                startHour, startMin, startSec);
        return isSuccess;
    }

    /**
     * <pre>
     * 按录像段回放视频
     *
     * @param windowIndex         播放窗口索引
     * @param devParam            设备访问参数
     * @param segment             视频段对象
     * @param startTime           视频时间点
     * @param bPlaySound          是否播放声音标识
     * @return true=播放线程开启成功
     * </pre>
     */
    public boolean StartPlayBackSegment(int windowIndex, LoginHandle devParam, RecSegment segment, NVTime startTime, boolean bPlaySound) {
        // The mode is set only after the stop, because StopPlayBack uses the old mode to pick its
        // native call and then resets it to file.
        if (mIsPlaying) {
            StopPlayBack();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }
        nPlayBackMode = PLAYBACK_MODE_SEG;

        this.mPlaySound = bPlaySound;
        this.mPlayWindowIndex = windowIndex;
        mIsPlaying = true;

        boolean isSuccess = false;
        // With a negative index, or a null segment or start time, nothing starts, yet mIsPlaying
        // stays true and false is returned.
        if (mPlayWindowIndex >= 0 && segment != null && startTime != null) {
            String strMRServer = Functions.getSaveMRServerForID(devParam.getnDeviceID());
            int nMRPort = Functions.getSaveMRPortForID(devParam.getnDeviceID());
            isSegement = true;
            isSuccess = LibContext.StartPlayBackSegment(

                    mPlayWindowIndex, // 播放窗口索引
                    devParam.getnDeviceID(), // 设备ID
                    devParam.getStrDomain(), // 域名
                    devParam.getStrIP(), // 设备ip
                    devParam.getStrLanIP(), //设备局域网IP
                    devParam.getnPort(), // 端口
                    devParam.getStrUsername(), // 用户名
                    devParam.getStrPassword(), // 密码
                    (int) devParam.getlHandle(), // 登录会话ID
                    segment.getnSegmentID(), // 录像段ID
                    startTime.getuYear(), // 开始年
                    startTime.getuMonth(), // 开始月
                    startTime.getuDay(), // 开始日
                    startTime.getuHour(), // 开始小时
                    startTime.getuMin(), // 开始分钟
                    startTime.getuSec(),// 开始秒
                    devParam.isMRMode(),
                    strMRServer,
                    nMRPort,
                    mH264HWDecodeEnable,
                    mH265HWDecodeEnable
            );
        }

        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }
        if (mAudioPlayer != null) {
            mAudioPlayer.setStat(-1);
            mAudioPlayer = null;
        }

        if (isSuccess) {
            try {
                mAudioPlayer = new AudioPlayerThread(!mIsInitAEC);
                mAudioPlayer.setStat(1);
                mAudioPlayer.start();
            } catch (Exception ex) {
            }
        }
        return isSuccess;
    }


    private boolean mIsRenderEnable = false;

    public void ClearRenderWithFace() {
    }

    public void captureScreenAndSave(int Width, int Height, String saveallPathAndName, String SaveIconPath) {

    }

    public void clearsurface() {
        // Only clears once setRGBImage has drawn at least one image.
        if (hasImageSet && mGLFisheyeView != null) {
            Log.w(TAG, "ClearFace in: " + hasImageSet);
            mGLFisheyeView.clearsurface();
        }
    }

    /**
     * r is compared with the CAMTYPE values to pick wall or ceiling mounting, with x and y as
     * centre and windoww as radius. Mode 13 skips that update. The image is drawn with format
     * argument 0, against the 1 used for YUV frames.
     */
    public void setRGBImage(byte[] data, int width, int  height, int r, int mode, int x, int y, int windoww) {
        if (mGLFisheyeView != null) {
            mGLFisheyeView.setMode(mode);
            if(mode != PANO_PLAY_MODE_13) {
                if (r == CAMTYPE_WALL) {
                    //墙安
                    mGLFisheyeView.setImageParam(FIXTYPE_WALL, x, y, windoww);
                } else if (r == CAMTYPE_CEIL) {
                    //顶装
                    mGLFisheyeView.setImageParam(FIXTYPE_CEIL, x, y, windoww);
                }
            }
            Log.w(TAG, "ClearFace setYUVImage: " + hasImageSet);
            mGLFisheyeView.setYUVImage(data, width, height, 0);
            hasImageSet = true;
            Log.w(TAG, "ClearFace setYUVImage s: " + hasImageSet);
        }
    }

    private Boolean hasImageSet = false;
}
