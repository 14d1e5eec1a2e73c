/*
 * Declares the Java entry points into a set of native libraries, and almost every member is a
 * static native method. They cover audio sample buffers, YUV planes, encryption buffers, device
 * login and record search that return strings, and start, change and stop calls for playback,
 * recording, talk, download and file merging. The static initializer loads the libraries in a
 * fixed order and then calls initJavaVM, so the first use of any member triggers loading. The
 * class holds no fields, so nothing is shared on the Java side between calls, and each call
 * carries its own int handle or object argument.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.format.ExceptionToBuilder;
import com.ralnoto.sdk.tools.LogUtils;

/**
 * Each native method is bound at its first call to a symbol in one of the libraries loaded below;
 * if loading failed, that call throws UnsatisfiedLinkError at the call site rather than at class
 * load.
 */
public class HSMediaLibrary {
    public static native int AddUserInfoToMP4File(String filePath, int deviceId, int channel, int userId, int recordType, long startTime, int width, int height, int frameRate, boolean hasAudio, int audioType);

    /**
     * Both ADPCM calls write into a caller-allocated output array; encode is told how many input
     * bytes to use, while decode gets no length argument.
     */
    public static native int AdpcmDecode(byte[] input, byte[] output);

    public static native int AdpcmEncode(byte[] input, byte[] output, int length);

    public static native boolean CancelCustomAlarmAudio(int handle);

    public static native int ConvertYUV2RGB(int format, byte[] yData, byte[] uData, byte[] vData, int stride, byte[] rgbData, int width, int height);

    public static native int SendCustomAlarmAudio(int handle, int sequence, byte type, int length, byte[] data, boolean last);

    public static void SetContext(Object context, Object view, Object handler, Object listener) {
    }

    /**
     * Unlike most calls here it carries the whole connection and audio description in one argument
     * list, with short-typed version and audio fields and a long data length.
     */
    public static native boolean StartCustomAlarmAudio(int deviceId, int handle, String ip, String domain, int port, boolean preferLan, String username, int userId, String password, int loginType, short version, short subVersion, boolean encrypted, String token, short audioFormat, short sampleRate, short channels, long dataLength, String fileName);

    /**
     * changePlaybackVsSpec, changeStream and changeVsChn act on an existing int handle rather than
     * on a player object.
     */
    public static native boolean changePlaybackVsSpec(int handle, int spec, long time);

    public static native boolean changeStream(int handle, int channel, int streamType);

    public static native boolean changeVsChn(int handle, int channel);

    /**
     * cipherFileData adds offset, block size and flags to the parameters of cipherJsonData, and
     * the key and iv arrays go straight to native code.
     */
    public static native int cipherFileData(int mode, int type, byte[] input, int inputLength, byte[] output, byte[] key, byte[] iv, int offset, int blockSize, int flags);

    public static native int cipherJsonData(int mode, int type, byte[] input, int inputLength, byte[] output, byte[] key, byte[] iv);

    public static native boolean continueNextSegmentIndex(Object player, Object segment);

    public static native boolean continuePlayNextUCloudRecFile(int handle, int index, long startTime, byte[] fileInfo);

    public static native boolean continueReadNextFile(Object player, Object file);

    public static native boolean continueReadNextUCloudRecFile(Object player, Object file);

    public static native boolean exitPlaybackDownload(int handle);

    /**
     * getPcmDB and pcmVolumeAdjust work on 16-bit samples held in short arrays.
     */
    public static native int getPcmDB(short[] pcm);

    /**
     * 登录旧平台设备（直连或经转发服务器），返回JSON格式的登录结果（见LoginHandleJsonParse）。
     */
    public static native String loginDevice(int deviceId, String domain, String ip, int port, String username, String password,
                                            boolean mrMode, String mrServer, int mrPort, int loginType, int protocolType);

    public static native void hangupVideoCall(Object call);

    /**
     * The static initializer calls this only after the last loadLibrary call succeeds.
     */
    public static native void initJavaVM();

    public static native void initLogFile(boolean enable, boolean writeToFile, String path);

    public static native boolean pausePlayImageRelateCloudVideo(int handle);

    public static native void pauseVideoCall(Object call);

    public static native int pcmVolumeAdjust(short[] input, short[] output, float gain);

    public static native int putAlarmShortVideoData(int handle, int type, int index, long timestamp, byte[] data, int length);

    public static native int putTimeSceneFileData(int handle, byte[] data, int length);

    public static native boolean readAlarmShortVideoDataFinish(int handle, int index);

    public static native boolean readFileFinish();

    /**
     * The three refreshIpPortHandleToken variants share their leading arguments and add, in turn,
     * a session id with key, then a uuid with key and extra session data.
     */
    public static native boolean refreshIpPortHandleToken(int deviceId, int handle, String ip, String domain, int port, int loginHandle, String token);

    public static native boolean refreshIpPortHandleTokenSession(int deviceId, int handle, String ip, String domain, int port, int loginHandle, String token, int sessionId, byte[] sessionKey);

    public static native boolean refreshIpPortHandleTokenUuid(int deviceId, int handle, String ip, String domain, int port, int loginHandle, String token, String uuid, byte[] sessionKey, byte[] sessionData);

    public static native boolean refreshMqKeyExchangeInfo(int deviceId, int handle, String topic, byte[] publicKey, byte[] secret);

    public static native boolean refreshSessionHandleMQ(int playWnd, int playType, int deviceId, int sid, byte[] sKey, String accessTokenServer,
                                                        String mqIp, int mqPort, String privateToken, String streamType);

    /**
     * The playback variant differs from refreshSessionHandleMQ only by the playTime inserted after
     * the session key.
     */
    public static native boolean refreshSessionHandleMQPlayBack(int playWnd, int playType, int deviceId, int sid, byte[] sKey, long playTime,
                                                                String accessTokenServer, String mqIp, int mqPort, String privateToken,
                                                                String streamType);

    public static native boolean refreshSession(int deviceId, int handle, int sessionId, byte[] sessionKey);

    /**
     * 搜索设备TF卡录像（searchType 0按文件、1按录像段，月份从0开始），返回JSON格式的结果（见RecordResultJsonParse）。
     */
    public static native String searchRecord(int deviceId, int loginHandle, boolean mrMode, String mrServer, int mrPort, String lanIp, int port,
                                             int p2pIdx, int searchType, int channel, short year, short month, short day, short startHour,
                                             short startMin, short startSec, short endHour, short endMin, short endSec);

    /**
     * Takes deviceId as a long, where most other calls here take it as an int.
     */
    public static native void requestVideoCall(Object call, long deviceId, int channel, int width, int height);

    public static native int sample8kTo16k(short[] input, short[] output);

    /**
     * The size argument is an int array, which native code can write into and the caller can read
     * afterwards, unlike a plain int parameter.
     */
    public static native int screenShot(Object player, byte[] yData, byte[] uData, byte[] vData, byte[] rgbData, int[] size);

    public static native int screenShotDoubleChannel(Object player, int channel, byte[] yData, byte[] uData, byte[] vData, byte[] rgbData, int[] size);

    public static native int screenShotThermal(Object player, byte[] data, int[] size);

    public static native boolean seek2TimeSegment(int handle, Object segment);

    public static native void sendDensityToNative(float density);

    /**
     * Both speak calls take the speaker object and a long timestamp with each buffer.
     */
    public static native int sendSpeakAudioData(Object speaker, byte[] data, int length, int sampleRate, int channels, long timestamp);

    public static native int sendSpeakVideoData(Object speaker, byte[] data, int length, int width, int height, int frameType, int frameRate, int rotation, int codec, long timestamp);

    /**
     * The set*Param methods take an opaque param object first, and their boolean result comes
     * straight from native code.
     */
    public static native boolean setAudioParam(Object param, boolean enable, boolean speak);

    public static native boolean setCamImageOrientation(Object param, int orientation);

    public static native void setDisplayType(int handle, int displayType);

    public static native boolean setLightParam(Object param, int mode, int level, boolean enable);

    public static native boolean setLinkage(Object param, int type, int value);

    public static native boolean setMotionTrackParam(Object param, int mode, int sensitivity, int speed);

    public static native boolean setMotionTrackParamMulti(Object param, int[] values, int count, int sensitivity, int speed);

    public static native boolean setPTZParam(Object param, int direction, boolean continuous, int step, boolean zoom, int speed, boolean left, boolean right, boolean up, boolean down, int preset);

    public static native boolean setPTZXParam(Object param, int action, int x, int y);

    public static native void setPlayBackSpeed(int handle, float speed);

    public static native boolean setPlaybackIndex(Object player, int index);

    public static native boolean setSeekPlayUCloudRecFile(int handle, int index, long fileTime, long seekTime);

    public static native boolean setSensitivityParam(Object param, int sensitivity);

    public static native boolean setStarLightParam(Object param, int mode, int level, boolean enable);

    public static native boolean setThermalEnable(Object param, boolean enable);

    public static native boolean setThumbWinEnable(Object param, boolean enable);

    public static native boolean setTouchAlarmParam(Object param, boolean enable, int mode, boolean sound);

    public static native boolean setZoomParam(Object param, int level, int step, boolean zoomIn, boolean zoomOut);

    /**
     * The stop calls for both merges take no arguments, unlike stopDownload, which is passed the
     * downloader object.
     */
    public static native boolean startAlarmShortVideoDownloadMerge(Object listener, int deviceId, int channel, int alarmId, int fileCount, int width, int height, int frameRate, int audioType, int startTime, int endTime, String outputPath);

    public static native int startDownload(Object downloader, Object file);

    public static native int startPlay(Object player);

    public static native int startPlayback(Object player, Object file);

    public static native boolean startRecord(Object player, String path, boolean withAudio);

    /**
     * startRecord2 takes channels and paths as arrays in place of the single path that startRecord
     * uses.
     */
    public static native boolean startRecord2(Object player, int[] channels, String[] paths, boolean withAudio);

    public static native boolean startSpeak(Object speaker);

    public static native boolean startTimeSceneFileMerge(Object listener, int frameRate, String outputPath);

    public static native boolean stopAlarmShortVideoDownloadMerge();

    public static native boolean stopDownload(Object downloader);

    public static native int stopPlay(Object player);

    /**
     * stopPlayAll needs no player object, unlike stopPlay.
     */
    public static native int stopPlayAll();

    public static native int stopPlayback(Object player);

    public static native boolean stopRecord(Object player, boolean save);

    public static native boolean stopSpeak(Object speaker);

    public static native boolean stopTimeSceneFileMerge();

    /**
     * Login handle and session id are longs here, while other calls take a login handle as an int.
     */
    public static native void updateLoginHandle(int handle, long loginHandle, long sessionId);

    public static native boolean updateMultiMode(Object player, boolean multi, boolean thumb);

    static {
        // Runs once, when the class is first initialized, which happens on the first call to any
        // static method here.
        try {
            // System.loadLibrary maps each short name to a platform file name, for example
            // libfaad.so on Linux-based systems, and searches the library path for it.
            System.loadLibrary("faad");
            System.loadLibrary("faac");
            System.loadLibrary("avcodec");
            System.loadLibrary("postproc");
            System.loadLibrary("avfilter");
            System.loadLibrary("avformat");
            System.loadLibrary("avutil");
            System.loadLibrary("swresample");
            System.loadLibrary("swscale");
            System.loadLibrary("mideaCodec");
            System.loadLibrary("hsUtils");
            System.loadLibrary("aes");
            System.loadLibrary("HSMbedtls");
            System.loadLibrary("hsMediaLibrary");
            // Reached only after all fourteen loads succeed, because a native method cannot be
            // bound before its library is loaded.
            initJavaVM();
        } catch (Exception e) {
            // In either catch the class still finishes initializing, but the remaining libraries
            // and initJavaVM are skipped.
            LogUtils.e("HSMediaLibrary", ExceptionToBuilder.appendExceptionString(e, new StringBuilder("static initializer: loadLibrary error=")));
        } catch (UnsatisfiedLinkError e) {
            // System.loadLibrary reports a missing or unloadable library this way. It is an
            // Error, not an Exception, so it needs its own catch to be logged.
            LogUtils.e("HSMediaLibrary", "static initializer: loadLibrary error=" + e);
        }
    }
}
