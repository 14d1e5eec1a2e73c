/*
 * Plays, records and converts audio for the app through one shared instance, and lists the audio
 * files it can offer. Microphone capture runs on a MicrophoneRecorder thread that appends raw PCM
 * to a file, while recording through the media player requires initRecording to have created that
 * player first. ADPCM and raw PCM playback each run on a fresh thread feeding an AudioTrack, and
 * MP3 playback uses one MediaPlayer. The playback threads share playFileInfo and lastPlayFileName:
 * pause() flips a file's play flag, and the running loop polls that flag before every chunk.
 * Static helpers query raw resources, MediaStore and the record directory, stream a file to a
 * device as alarm audio, and convert PCM to MP3 in the background.
 */
package com.ralnoto.v380pro.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.HSMediaLibrary;
import com.ralnoto.sdk.media.HSMediaPlayer;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.Mp3EncodeUtil;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.entities.RecordFileInfo;
import com.ralnoto.v380pro.entities.RecordPlayInfo;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import com.ralnoto.sdk.tools.IOManager;

public class RecordUtils {

    private static final String TAG = "RecordUtils";
    /**
     * Created lazily by getInstance; playMp3 and stopPlayMp3 read mMediaPlayer through this
     * reference rather than through this.
     */
    private static RecordUtils mInstance;
    /**
     * Created only by initRecording; startRecording and stopRecording call it without a null
     * check, so initRecording has to run before them.
     */
    private HSMediaPlayer nvPanoPlayer = null;
    /**
     * Output format for play(); mFrequency and minBufSize change together in
     * changeDefaultFrequency so the buffer always matches the rate.
     */
    int mFrequency;
    int mChannel;
    int mSampleBit;
    int minBufSize;
    private MediaPlayer mMediaPlayer;

    /**
     * Keyed by bare file name, holding saved progress and the play flag; synchronized because
     * playback threads and pause callers write it concurrently. In play() the progress unit is
     * decoded 256-byte blocks.
     */
    Map<String, RecordPlayInfo> playFileInfo = Collections.synchronizedMap(new HashMap<>());
    /**
     * Volatile so each playback thread sees the name set by the last one started; starts empty, so
     * the first pause(lastPlayFileName) only acts if an entry exists under that key.
     */
    volatile String lastPlayFileName = "";
    /**
     * The live capture thread; startPcmRecording replaces it, and stopPcmRecording leaves the
     * reference in place.
     */
    MicrophoneRecorder mMicrophoneRecorder;

    /**
     * Playback defaults to mono 16-bit PCM at the global default rate, with the platform's minimum
     * AudioTrack buffer for that format.
     */
    private RecordUtils() {
        mFrequency = GlobalConfiguration.sDefaultAudioFrequency;
        mChannel = AudioFormat.CHANNEL_OUT_MONO;
        mSampleBit = AudioFormat.ENCODING_PCM_16BIT;
        minBufSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampleBit);
    }

    /**
     * Synchronized so concurrent first calls cannot build two instances.
     */
    public static synchronized RecordUtils getInstance() {
        if (mInstance == null) {
            mInstance = new RecordUtils();
        }
        return mInstance;
    }

    /**
     * 初始化录音
     *
     * @param context
     */
    public void initRecording(Context context) {
        // The player is kept across calls, so later calls with another Context still use the first
        // one.
        if (nvPanoPlayer == null) {
            nvPanoPlayer = new HSMediaPlayer(context, false, true);
        }
        // Both the general file directory and the record directory are created with their parents
        // when absent; a null path is skipped.
        String filePath = GlobalDefines.getFileDir();
        if (filePath != null) {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        filePath = GlobalDefines.getRecordFilePath(context);
        if (filePath != null) {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
    }

    /**
     * 开始录音
     *
     * @param context
     * @param fileName 保存的录音文件名
     */
    public void startRecording(Context context, String fileName) {
        // A file at the path AudioFileFunc.getilePath builds for this name is removed first, while
        // the player itself receives only the bare name; the start result is just logged.
        File oldFile = new File(AudioFileFunc.getilePath(context, fileName));
        if (oldFile.exists()) {
            oldFile.delete();
        }
        boolean isuccess = nvPanoPlayer.startRecording(fileName);
        LogUtil.d(TAG, "startRecording result = " + isuccess + "  path= " + oldFile.getPath());
    }

    /**
     * 结束录音
     *
     * @param context
     */
    public void stopRecording(Context context) {
        nvPanoPlayer.stopRecording();
    }

    /**
     * 开始录制 pcm
     *
     * @param context
     * @param fileName
     */
    public void startPcmRecording(Context context, String fileName, int sampleRateInHz) {
        // The file lives in the app's internal files directory and is deleted because the recorder
        // opens it in append mode, which would otherwise add new audio after old audio.
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
        // A previous recorder is told to leave its loop and its capture is stopped. Its thread
        // finishes, closes its own file and releases its AudioRecord on its own.
        if (mMicrophoneRecorder != null) {
            mMicrophoneRecorder.release();
            mMicrophoneRecorder.StopRecord();
            mMicrophoneRecorder = null;
        }
        LogUtil.d(TAG, "开始pcm录制 path= " + file.getPath() + "  采样率 = " + sampleRateInHz);
        // Order matters: init builds the AudioRecord and buffers, setSavePath must precede start()
        // because run() opens the output file once on entry, and start() lets the thread idle in
        // 50 ms sleeps until StartRecord sets the recording flag.
        mMicrophoneRecorder = new MicrophoneRecorder(sampleRateInHz);
        mMicrophoneRecorder.init();
        mMicrophoneRecorder.setSavePath(file.getPath());
        mMicrophoneRecorder.start();
        // If the platform refuses to start, the thread keeps sleeping until stopPcmRecording or
        // the next startPcmRecording clears its loop flag.
        boolean isuccess = mMicrophoneRecorder.StartRecord();
        LogUtil.d(TAG, "startPcmRecording result = " + isuccess);
    }

    /**
     * 结束录制 pcm
     */
    public void stopPcmRecording() {
        if (mMicrophoneRecorder != null) {
            // Clearing the loop flag lets run() leave its loop, close the file and release the
            // AudioRecord on its own thread after StopRecord ends capture.
            mMicrophoneRecorder.mIsThreadRunning = false;
            mMicrophoneRecorder.StopRecord();
        }
        LogUtil.d(TAG, "结束pcm录制");
    }

    /**
     * Only AudioTracks built by later play() calls use the new rate; tracks already playing and
     * the microphone recorder keep theirs.
     */
    public void changeDefaultFrequency(int currentFrequency) {
        mFrequency = currentFrequency;
        minBufSize = AudioTrack.getMinBufferSize(mFrequency, mChannel, mSampleBit);
    }

    /**
     * 播放录音文件，同一文件可从上次暂停的进度继续播放
     *
     * @param context
     * @param fileName
     */
    public void play(final Context context, final String fileName) {
        // Each call starts its own thread, so a second call can overlap a running one; they
        // coordinate only through playFileInfo.
        new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The map key is file.getName(), so files with equal names share one
                        // progress entry.
                        File file = new File(GlobalDefines.getRecordFilePath(context) + "/" + fileName);
                        LogUtil.d(TAG, "filepath=" + GlobalDefines.getRecordFilePath(context) + "/" + fileName);
                        // The track buffer is four times the platform minimum for the current
                        // rate.
                        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mFrequency, mChannel, mSampleBit, minBufSize * 4, AudioTrack.MODE_STREAM);
                        audioTrack.play();
                        FileInputStream fis = null;
                        try {
                            //文件名
                            String curPlayFileName = file.getName();
                            // The old file's thread stops through its play flag; its saved
                            // progress is not reused when it plays again later, because the resume
                            // branch below requires the same name as the previous call.
                            if (!lastPlayFileName.equals(curPlayFileName)) {
                                //若切换其他语音播放，上一个语音文件回到开始位置
                                pause(lastPlayFileName);
                            }
                            //进度
                            int currentPlayProgres = 0;
                            //当前等于上一个播放 且保存着当前播放的进度信息
                            if (lastPlayFileName.equals(curPlayFileName) && playFileInfo.containsKey(curPlayFileName)) {
                                // Example: a file paused after 40 blocks has progress 40, so this
                                // call decodes and discards blocks 1 to 40 and first writes block
                                // 41.
                                RecordPlayInfo playProgress = playFileInfo.get(curPlayFileName);
                                currentPlayProgres = playProgress.getProgres();
                            }
                            lastPlayFileName = curPlayFileName;
                            RecordPlayInfo saveInfo = new RecordPlayInfo();
                            saveInfo.setProgres(currentPlayProgres);
                            saveInfo.setPlay(true);
                            // The entry is marked playing before the loop, so a pause() issued
                            // from now on ends this loop.
                            playFileInfo.put(curPlayFileName, saveInfo);//保存该语音文件播放进度
                            fis = new FileInputStream(file);
                            // Each 256-byte read is decoded by AdpcmDecode into the 1010-byte PCM
                            // buffer, and the whole PCM buffer is written per block.
                            int adpcmLength = 256;
                            byte[] adpcmData = new byte[adpcmLength];
                            byte[] pcmData = new byte[1010];
                            int lengthMain = 0;
                            // The flag is read afresh from the map on every block, because pause()
                            // puts a new object instead of changing this thread's saveInfo.
                            while (fis.read(adpcmData) >= 0 && playFileInfo != null && playFileInfo.get(curPlayFileName).isPlay()) {
                                HSMediaLibrary.AdpcmDecode(adpcmData, pcmData);
                                // lengthMain counts every block, whether skipped or written, so it
                                // stays in the same unit as saved progress: with progress 3,
                                // blocks 1 to 3 are silent and block 4 is the first heard.
                                lengthMain++;
                                //超过存储的话跳转（估计循环到相同进度）
                                if (lengthMain > currentPlayProgres) {
                                    audioTrack.write(pcmData, 0, pcmData.length);
                                }
                            }
                            // A flag still true means the file reached its end and progress resets
                            // to 0; false means a pause and progress becomes the blocks consumed.
                            // saveInfo still carries isPlay true, so the entry put back reads as
                            // playing in both cases.
                            if (playFileInfo != null) {
                                if (playFileInfo.get(curPlayFileName).isPlay()) {
                                    //正常播放完回到开始状态 （回到初始状态为了主动暂停后再播放 数据清零）
                                    saveInfo.setProgres(0);
                                } else {
                                    //中断状态  保存播放进度
                                    saveInfo.setProgres(lengthMain);
                                }
                                playFileInfo.put(curPlayFileName, saveInfo);//保存该语音文件播放进度
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs on every path, including a missing file, so the track is always
                            // stopped and released and the stream closed.
                            audioTrack.stop();
                            audioTrack.release();
                            IOManager.closeInStream(fis);
                        }
                    }
                }
        ).start();
    }

    /**
     * Keeps the stored progress and sets the flag to false in a new object; names without an entry
     * are ignored. The loop, not this method, records the position reached.
     */
    public void pause(String fileName) {
        if (playFileInfo.containsKey(fileName)) {
            RecordPlayInfo saveInfo = new RecordPlayInfo();
            int currentPlayProgres = playFileInfo.get(fileName).getProgres();
            saveInfo.setProgres(currentPlayProgres);
            saveInfo.setPlay(false);
            playFileInfo.put(fileName, saveInfo);
        }
    }

    /**
     * pcm播放 ，不带有记录播放进度功能
     *
     * @param context
     * @param fileName
     * @param sampleRateInHz
     * @param run
     */
    public void playPcm(final Context context, final String fileName, int sampleRateInHz, final Runnable run) {
        // Plays headerless 16-bit mono PCM from internal storage at the given rate, sharing
        // playFileInfo and lastPlayFileName with play(), so starting either one pauses the other's
        // file when the names differ. Saved progress is stored but the loop never skips, so
        // playback always starts at the beginning.
        new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(context.getFilesDir(), fileName);
                        LogUtil.feedback().d(TAG, "试听播放pcm  path= " + file.getPath() + "  采样率 = " + sampleRateInHz);
                        int sampleRateInHzT = sampleRateInHz;
                        int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
                        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
                        // The rate comes from the argument, not from mFrequency.
                        int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHzT, channelConfig, audioFormat);
                        AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateInHzT, channelConfig, audioFormat, minBufferSize * 4, AudioTrack.MODE_STREAM);
                        audioTrack.play();
                        FileInputStream fis = null;
                        try {
                            //文件名
                            String curPlayFileName = file.getName();
                            if (!lastPlayFileName.equals(curPlayFileName)) {
                                //若切换其他语音播放，上一个语音文件回到开始位置
                                pause(lastPlayFileName);
                            }
                            //进度
                            int currentPlayProgres = 0;
                            //当前等于上一个播放 且保存着当前播放的进度信息
                            if (lastPlayFileName.equals(curPlayFileName) && playFileInfo.containsKey(curPlayFileName)) {
                                RecordPlayInfo playProgress = playFileInfo.get(curPlayFileName);
                                currentPlayProgres = playProgress.getProgres();
                            }
                            lastPlayFileName = curPlayFileName;
                            RecordPlayInfo saveInfo = new RecordPlayInfo();
                            saveInfo.setProgres(currentPlayProgres);
                            saveInfo.setPlay(true);
                            playFileInfo.put(curPlayFileName, saveInfo);//保存该语音文件播放进度
                            fis = new FileInputStream(file);
                            int adpcmLength = 1024;
                            byte[] adpcmData = new byte[adpcmLength];
                            int lengthTemp = 0;
                            // Writes exactly the bytes read, so a short final chunk of fewer than
                            // 1024 bytes plays without padding.
                            while ((lengthTemp = fis.read(adpcmData)) >= 0 && playFileInfo != null && playFileInfo.get(curPlayFileName).isPlay()) {
                                audioTrack.write(adpcmData, 0, lengthTemp);
                            }
                            // Both outcomes reset progress; only a natural end also clears the
                            // flag, and that cleared flag is what allows the completion task to
                            // run.
                            if (playFileInfo != null) {
                                if (playFileInfo.get(curPlayFileName).isPlay()) {
                                    //正常播放完回到开始状态 （回到初始状态为了主动暂停后再播放 数据清零）
                                    saveInfo.setProgres(0);
                                    saveInfo.setPlay(false);
                                    LogUtil.feedback().d(TAG, "正常播放完，没有被外部取消");
                                } else {
                                    //被外部停止，进度清零
                                    saveInfo.setProgres(0);
                                    LogUtil.feedback().d(TAG, "isPlay为false，已经被外部停止");
                                }
                                playFileInfo.put(curPlayFileName, saveInfo);//保存该语音文件播放进度
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            audioTrack.stop();
                            audioTrack.release();
                            IOManager.closeInStream(fis);
                            LogUtil.feedback().d(TAG, "试听播放pcm 结束");
                            // The task runs on this background thread and only when the entry for
                            // lastPlayFileName reads not playing: a pause puts back isPlay true
                            // and a thrown IOException leaves the true entry from before the loop,
                            // so neither runs it. Because lastPlayFileName is checked, another
                            // file started meanwhile decides the outcome through its own entry.
                            if (run != null && playFileInfo.get(lastPlayFileName) != null && !playFileInfo.get(lastPlayFileName).isPlay()) {
                                LogUtil.feedback().d(TAG, "属于正常播放完，需要触发结束时的任务");
                                run.run();
                            }
                        }

                    }
                }
        ).start();
    }

    /**
     * PCM pause has the same effect as pause(): the loop in playPcm polls the same flag.
     */
    public void pausePcm(String fileName) {
        pause(fileName);
    }

    public void playMp3(String filePath, final playStateListener listener) {
        LogUtil.feedback().d(TAG, "开始试听播放mp3 playMp3: " + " filePath=" + filePath);
        // Releases any earlier player first, so at most one MediaPlayer is held at a time.
        stopPlayMp3();
        try {
            mInstance.mMediaPlayer = new MediaPlayer();
            mInstance.mMediaPlayer.setDataSource(filePath);
            mInstance.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Preparation is asynchronous; playback begins in onPrepared, and the listener is
            // called without a null check in every callback, so it must not be null.
            mInstance.mMediaPlayer.prepareAsync();
            mInstance.mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    LogUtil.feedback().d(TAG, "playMp3 准备完成，开始播放");
                    mediaPlayer.start();
                    listener.onPrepared();
                }
            });

            mInstance.mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    LogUtil.feedback().d(TAG, "playMp3 播放完成");
                    // The player is released before the listener hears of completion, so the
                    // listener may call playMp3 again at once.
                    stopPlayMp3();
                    listener.onCompletion();
                }
            });

            mInstance.mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.feedback().e(TAG, "playMp3 播放发生错误");
                    LogUtil.feedback().e(TAG, "MediaPlayer error: what=" + what + ", extra=" + extra);
                    stopPlayMp3();
                    listener.onError(what, extra);
                    // Returning true tells MediaPlayer the error was handled, so onCompletion is
                    // not also called for this failure.
                    return true; // 表示错误已被处理
                }
            });

            LogUtil.d(TAG, "监听器设置完成");
        } catch (IOException e) {
            LogUtil.feedback().e(TAG, "playMp3 failed: " + e.getMessage());
            if (mInstance.mMediaPlayer != null) {
                // 释放资源
                mInstance.mMediaPlayer.release();
                mInstance.mMediaPlayer = null;
            }
        }
    }

    public void stopPlayMp3() {
        LogUtil.feedback().d(TAG, "stopPlayMp3");
        if (mInstance.mMediaPlayer != null) {
            // 释放资源
            try {
                // stop() throws IllegalStateException in states such as still preparing; catching
                // it lets release still run so the next call starts clean.
                mInstance.mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                LogUtil.feedback().e(TAG, "stopPlayMp3 stop failed: " + e.getMessage());
            }
            mInstance.mMediaPlayer.release();
            mInstance.mMediaPlayer = null;
        }
    }

    /**
     * Capture thread whose lifecycle is: construct with a rate, init, optionally setSavePath,
     * start, StartRecord, then clear mIsThreadRunning and call StopRecord. run() then closes the
     * file and releases the AudioRecord itself.
     */
    public class MicrophoneRecorder extends Thread {
        /**
         * Shadows the outer fields; capture uses an input channel mask, whereas the outer fields
         * use an output mask.
         */
        int mFrequency = GlobalConfiguration.sDefaultAudioFrequency;
        int mChannel = AudioFormat.CHANNEL_IN_MONO;
        int mSampleBit = AudioFormat.ENCODING_PCM_16BIT;
        protected AudioRecord mAudioRecorder;
        /**
         * init() replaces this with the size of one 10 ms read.
         */
        protected int inMinBufferSize = 1024;
        protected byte[] mBuffers = null;
        private byte[] mSendBuffers = null;
        /**
         * Volatile because other threads clear it to end the loop; it starts true so run() loops
         * as soon as the thread starts.
         */
        protected volatile boolean mIsThreadRunning = true;
        /**
         * Makes init() idempotent, so a second call does not create a second AudioRecord.
         */
        private boolean isInit = false;
        private boolean mIsRecording = false;
        private short[] mNearBuffers = null;
        private short[] mFarBuffers = null;
        private short[] mOutBuffers = null;
        private byte[] mTempBuffers = null;
        private long mAecTimestamp = 0;
        private String mSavePath = "";
        private boolean mIsSaveFile = false;

        public MicrophoneRecorder(int frequency) {
            LogUtils.d(TAG, "MicrophoneRecorder() called with: freq = [" + frequency + "]");
            mFrequency = frequency;
        }

        public void init() {
            if (!isInit) {
                mSendBuffers = new byte[1010];
                // Despite its name, bufBytes holds bits per sample, 16 or 8.
                int bufBytes = mSampleBit == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8;
                // 10ms 的数据量
                inMinBufferSize = mFrequency / 100 * bufBytes / 8 * 1;
                mBuffers = new byte[inMinBufferSize];
                // Half the byte size, one short per 16-bit sample.
                mNearBuffers = new short[inMinBufferSize / 2];
                mFarBuffers = new short[inMinBufferSize / 2];
                mOutBuffers = new short[inMinBufferSize / 2];
                mTempBuffers = new byte[inMinBufferSize];
                // The AudioRecord's internal buffer uses the platform minimum, separate from the
                // 10 ms chunk that run() reads at a time.
                int minBufferSize = AudioRecord.getMinBufferSize(mFrequency, mChannel, mSampleBit);
                mAudioRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, mFrequency, mChannel, mSampleBit, minBufferSize);
                mIsThreadRunning = true;
                isInit = true;
            }
        }

        public void setSavePath(String path) {
            mIsSaveFile = true;
            mSavePath = path;
        }

        public void release() {
            mIsThreadRunning = false;
        }

        /**
         * Returns false when there is no recorder or startRecording throws; on success the run
         * loop starts reading on its next pass.
         */
        public boolean StartRecord() {
            boolean result = false;
            if (mAudioRecorder != null) {
                try {
                    mAudioRecorder.startRecording();
                    mIsRecording = true;
                    result = true;
                } catch (Exception e) {
                    mIsRecording = false;
                    LogUtils.i(TAG, "StartRecord: Exception " + e.toString());
                }
            } else {
                LogUtils.i(TAG, "StartRecord: mAudioRecorder == null");
            }
            return result;
        }

        /**
         * Stop failures are swallowed and the recording flag is cleared regardless, so the loop
         * falls back to sleeping.
         */
        public void StopRecord() {
            if (mAudioRecorder != null) {
                try {
                    mAudioRecorder.stop();
                } catch (Exception ex) {
                }
            }
            mIsRecording = false;
        }

        /**
         * True only when a recorder exists and its state is not STATE_UNINITIALIZED; the state is
         * logged either way.
         */
        public boolean isInitialized() {
            if (mAudioRecorder == null) {
                LogUtils.i(TAG, "isInitialized: mAudioRecorder == null");
            } else {
                LogUtils.i(TAG, "isInitialized: state " + mAudioRecorder.getState());
            }
            return mAudioRecorder != null && mAudioRecorder.getState() != AudioRecord.STATE_UNINITIALIZED;
        }

        @Override
        public void run() {
            // The output stream is opened once, appending; if opening fails, dos stays null and
            // audio is still read but discarded.
            int recordSize = 0;
            DataOutputStream dos = null;
            try {
                if (mIsSaveFile) {
                    dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(mSavePath, true)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                dos = null;
            }
            while (mIsThreadRunning) {
                if (mIsRecording) {
                    if (mAudioRecorder.getState() == AudioRecord.STATE_INITIALIZED) {
                        // Checks the flag again, since another thread may have cleared it after
                        // the loop condition, and skips a read after a stop request.
                        if (mIsThreadRunning) {
                            recordSize = 0;
                            Arrays.fill(mBuffers, (byte) 0);
                            try {
                                // read blocks until up to one 10 ms chunk arrives; error codes are
                                // negative and exceptions become 0, so neither is written.
                                recordSize = mAudioRecorder.read(mBuffers, 0, mBuffers.length);
                            } catch (Exception ex) {
                                recordSize = 0;
                            }
                            if (recordSize > 0) {
                                if (mIsSaveFile) {
                                    if (null != dos) {
                                        try {
                                            // Only recordSize bytes are appended, so the zero fill
                                            // before the read never reaches the file.
                                            dos.write(mBuffers, 0, recordSize);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    LogUtil.d(TAG, "不进行保存");
                                }
                            }
                        }
                    }
                } else {
                    try {
                        // Idles in 50 ms steps until StartRecord sets the flag or the loop flag is
                        // cleared.
                        Thread.sleep(50);
                    } catch (InterruptedException ex) {
                    }
                }
            }
            if (mIsSaveFile) {
                if (null != dos) {
                    try {
                        // Closing flushes the buffered stream; without it the last buffered chunk
                        // would not reach the file.
                        dos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Only clears the loop flag. The AudioRecord is released below.
                release();
            }
            // The AudioRecord is released here on the recorder thread; the outer stop paths only
            // stop it.
            mIsThreadRunning = false;
            if (mAudioRecorder != null) {
                mAudioRecorder.release();
            }
        }
    }

    /**
     * 获取录音文件
     *
     * @param context
     * @return
     */
    public static ArrayList<RecordFileInfo> getRawMp3Info(Context context) {
        // Reflects over every R.raw field, builds an android.resource URI from each id and
        // prepares a MediaPlayer synchronously on the calling thread to read the duration in
        // milliseconds. An IllegalAccessException skips the entry, while an IOException still adds
        // it with id and name but no duration.
        ArrayList<RecordFileInfo> mp3Infos = new ArrayList<RecordFileInfo>();
        Field[] fields = R.raw.class.getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            RecordFileInfo mp3Info = new RecordFileInfo();
            Field field = fields[i];
            String name = field.getName();
            MediaPlayer player = null;
            try {
                // For a static field getInt ignores its object argument.
                int resourceId = fields[i].getInt(R.raw.class);
                // 通过资源ID获取Uri
                mp3Info.setId(resourceId);
                @SuppressLint("ResourceType") Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + resourceId);
                // 获取音频的时长
                player = new MediaPlayer();
                player.setDataSource(context, uri);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.prepare();
                int duration = player.getDuration();
                mp3Info.setDuration(duration);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                continue;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (player != null) {
                    // Each probe player is released whether or not prepare succeeded.
                    player.release();
                }
            }
            mp3Info.setDisplayName(name);
            mp3Infos.add(mp3Info);
        }
        return mp3Infos;
    }


    /**
     * 获取已经下载好的mp3
     *
     * @param context
     * @return
     */
    public static ArrayList<RecordFileInfo> getMp3Infos(Context context) {
        // Queries the whole external audio table in default sort order, then keeps only rows whose
        // file path contains the record directory name and whose IS_MUSIC value is nonzero.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
                null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
        ArrayList<RecordFileInfo> mp3Infos = new ArrayList<RecordFileInfo>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToNext();
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)); // 文件大小
            String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA)); // 文件路径
            LogUtil.i("xdt_test_20200227", "size = " + size + ",url = " + url);

            // The path filter runs before the other columns are read, so rows outside the record
            // directory cost only the size and path reads.
            if (!url.contains(GlobalDefines.STORAGE_COMPANY_DIR_RECORD)) {
                continue;
            }
            long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID)); // 音乐id
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));// 音乐标题
            String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)); // 艺术家
            String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM)); // 专辑
            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)); // 显示名称
            // Read as an int and widened to long.
            long albumId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)); // 专辑id
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)); // 时长
            int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC)); // 是否为音乐
            if (isMusic != 0) { // 只把音乐添加到集合当中
                RecordFileInfo mp3Info = new RecordFileInfo();
                mp3Info.setId(id);
                mp3Info.setTitle(title);
                mp3Info.setArtist(artist);
                mp3Info.setAlbum(album);
                mp3Info.setDisplayName(displayName);
                mp3Info.setAlbumId(albumId);
                mp3Info.setDuration(duration);
                mp3Info.setSize(size);
                mp3Info.setUrl(url);
                mp3Infos.add(mp3Info);
            }
        }
        // The cursor is closed only after the loop; an exception inside the loop skips this close.
        cursor.close();
        return mp3Infos;
    }

    /**
     * Lists every entry in the record directory, directories included, newest first, filling only
     * the display name and the size from AudioFileFunc.getFileSize. A missing directory or a null
     * listing gives an empty list.
     */
    public static ArrayList<RecordFileInfo> getRecordInfos(Context context) {
        ArrayList<RecordFileInfo> recordInfos = new ArrayList<RecordFileInfo>();
        File file = new File(GlobalDefines.getRecordFilePath(context));
        if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            // sort() returns at once on null, so it can run before the null check that follows.
            sort(fileList);
            if (fileList != null && fileList.length != 0) {
                for (int i = 0; i < fileList.length; i++) {
                    long size = AudioFileFunc.getFileSize(fileList[i]);
                    RecordFileInfo recordInfo = new RecordFileInfo();
                    recordInfo.setDisplayName(fileList[i].getName());
                    recordInfo.setSize(size);
                    recordInfos.add(recordInfo);
                }
            }
        }
        return recordInfos;
    }

    /**
     * 按最后修改时间从新到旧排列文件
     *
     * @param files
     */
    private static void sort(File[] files) {
        if (files == null) {
            return;
        }
        // Sorts newest first by last-modified time. Example: A modified at 1000 and B at 2000
        // gives compare(A, B) with diff 1000, returning 1, so B comes first; mapping the sign
        // avoids truncating a long difference to int.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file, File t1) {
                long diff = t1.lastModified() - file.lastModified();
                if (diff > 0)
                    return 1;
                else if (diff == 0)
                    return 0;
                else

                    return -1;
            }

            // Arrays.sort never calls the comparator's equals, so this has no effect on ordering.
            public boolean equals(Object obj) {
                return true;
            }
        });
    }

    public static void updateMedia(final Context context, final String imgFile) {
        // After the scanner finishes, its result URI is rebroadcast with
        // ACTION_MEDIA_SCANNER_SCAN_FILE; the callback runs on the scanner's thread, and the URI
        // is null when the scan fails.
        MediaScannerConnection.scanFile(context, new String[]{imgFile}, null,
                new MediaScannerConnection.OnScanCompletedListener() {

                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Intent mediaScanIntent = new Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(uri);
                        context.sendBroadcast(mediaScanIntent);
                    }
                });
    }

    public static void StartSendCustomAlarmAudio(final int nPlayWnd, final LoginHandle loginHandle, final String filePath) {
        // Returns without starting a thread when the path is empty or the handle is null.
        if (TextUtils.isEmpty(filePath) || null == loginHandle) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = new File(filePath);
                long totalSize = file.length();
                String strIP = loginHandle.getStrIP();
                String strLanIP = loginHandle.getStrLanIP();
                int nPort = loginHandle.getnPort();
                boolean isMRMode = loginHandle.isMRMode();
                String strMRServer = loginHandle.getStrMRServer();
                int nMRPort = loginHandle.getnMRPort();
                String strSN = loginHandle.getStrDomain();
                int nConnID = loginHandle.getnDeviceID();
                int nDevice = (int) loginHandle.getlHandle();

                // The MD5 and the file length are taken before sending, and both are passed to
                // StartCustomAlarmAudio so the receiving side knows the size and checksum in
                // advance.
                String md5 = GlobalDefines.getFileMD5(filePath);
                short frequency = (short) GlobalConfiguration.sDefaultAudioFrequency;
                //开始报警音频文件的接收
                HSMediaLibrary.StartCustomAlarmAudio(nPlayWnd, nConnID, strIP, strLanIP, nPort, isMRMode, strMRServer, nMRPort, strSN,
                        nDevice, (short) 1, (short) 1, true, md5, frequency,
                        (short) 1, (short) 16, totalSize, filePath);

                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(file);
                    byte[] buffer = new byte[1024 * 4];
                    int length = 0;
                    int count = 0;
                    // Streams the file in 4 KiB chunks. Example: a 10000-byte file goes as 4096,
                    // 4096 and 1808 bytes, and isLast is true only for the third, where count
                    // reaches 10000; an empty file sends no chunk.
                    while ((length = fileInputStream.read(buffer)) > 0) {
                        count += length;
                        boolean isLast = (count == totalSize);
                        LogUtil.e("SendCustomAlarmAudio", "SendCustomAlarmAudio: read size = " + length);
                        HSMediaLibrary.SendCustomAlarmAudio(nPlayWnd, 0, (byte) 0, length, buffer, isLast);
                        // Cleared after each send, so bytes past a shorter final read are zero
                        // rather than left over from the previous chunk.
                        Arrays.fill(buffer, (byte) 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * pcm文件转mp3
     *
     * @param filePath
     * @param frequency
     */
    public static void StartConvertPcmToMp3(final String filePath, int frequency) {
        // Converts on a new thread and only logs the result. The rate must match the one used to
        // capture the PCM, since the raw file carries no header.
        LogUtil.feedback().d(TAG, "pcm转mp3  StartConvertPcmToMp3  filePath=" + filePath + ", frequency=" + frequency);
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // String.replace changes every ".pcm" in the path; a path without it yields an
                    // output path equal to the input.
                    String pathMP3 = filePath.replace(".pcm", ".mp3");
                    LogUtil.feedback().d(TAG, "输出文件路径" + pathMP3 + "  采样率= " + frequency);
                    int resultMp3 = Mp3EncodeUtil.convertPcmToMp3(filePath, pathMP3, frequency, 1, 24000);
                    LogUtil.feedback().d(TAG, "pcm转mp3 result = " + resultMp3);
                } catch (Exception e) {
                    LogUtil.feedback().e(TAG, "pcm转mp3 error= " + e);
                }
            }
        }).start();
    }

    /**
     * Callbacks for playMp3: onPrepared comes after playback has started, while onCompletion and
     * onError come after the player has been released.
     */
    public interface playStateListener {

        void onCompletion();

        void onPrepared();

        void onError(int what, int extra);
    }
}
