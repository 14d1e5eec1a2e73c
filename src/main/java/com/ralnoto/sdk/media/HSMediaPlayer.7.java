package com.ralnoto.sdk.media;

import android.content.Context;
import android.text.TextUtils;

import com.example.hyfisheyepano.GLFisheyeView;
import com.ralnoto.sdk.GlobalConfiguration;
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
import com.ralnoto.sdk.objects.HSAlarmCloudRecFileInfo;
import com.ralnoto.sdk.objects.HSCloudRecFileInfo;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.objects.NVTime;
import com.ralnoto.sdk.objects.RecSegment;
import com.ralnoto.sdk.objects.RecordFileInfo;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.objects.UCloudPlayInfo;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;
import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class HSMediaPlayer {
    /**
     * Static, so audio thread swaps are serialized across every player instance, not just this
     * one.
     */
    public static final Object audioLock = new Object();
    public RecordVideoInfo recordVideoInfo;
    public GLFisheyeView fisheyeView;
    public int nWindowIndex = 0;
    public int nCameraMode = 0;
    public boolean bDevSpliceDoulChannel = true;
    public int nDeviceId = 0;
    public boolean isAudioEnable = false;
    public String strMRServer = null;
    public int nMRPort = 8800;
    public int mCamType = 0;
    public int mPanoX = 0;
    public int mPanoY = 0;
    public int mPanoRad = 0;
    public int audioCount = 0;
    public boolean audioOn = true;
    public final AudioDataCache audioDataCache = new AudioDataCache();
    public int audioCacheLevel = 0;
    public boolean isPlaying = false;
    public AudioPlayerThread audioPlayerThread = null;
    public int playWindowIndex = -1;
    public IPlayFailCallback playFailCallback = null;
    public VideoPlayParams playParams = null;
    public boolean useAudioProcess;
    public final int audioBufferSize;
    public float fPlaySpeed;
    public String playbackTag;
    public boolean bIsSpliceAudio;
    public Context context;

    /**
     * Continue to play the FileID of the next recording segment
     */
    public boolean ContinueNextSegment(int channelIndex,
                            LoginHandle deviceInfo, RecSegment recSegment, float speed) {
        LogUtils.i("HSMediaPlayer", "ContinueNextSegment: ");
        if (recSegment == null) {
            return false;
        }
        // Platforms at or above the new type go through the overload that takes an explicit start
        // time, using the segment's own start. Older platforms reuse the stored recordVideoInfo,
        // which must already be set.
        if (deviceInfo != null && deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return this.ContinueNextSegment(channelIndex, deviceInfo, recSegment,
                    recSegment.getNvtStartTime(), speed);
        } else {
            LogUtils.i("HSMediaPlayer",
                    "ContinueNextSegment: startYear = " + recSegment.getNvtStartTime().getuYear());
            LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startMonth = " + recSegment.getNvtStartTime().getuMonth());
            LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startDay = " + recSegment.getNvtStartTime().getuDay());
            LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startHour = " + recSegment.getNvtStartTime().getuHour());
            LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startMin = " + recSegment.getNvtStartTime().getuMin());
            LogUtils.i("HSMediaPlayer", "ContinueNextSegment: startSec = " + recSegment.getNvtStartTime().getuSec());
            LogUtils.i("HSMediaPlayer",
                    "ContinueNextSegment: segmentID = " + recSegment.getnSegmentID());
            // Mutates the shared recordVideoInfo before copying it, so the segment and source stay
            // on it after this call.
            recordVideoInfo.nFileSource = 2;
            recordVideoInfo.setRecSegment(recSegment);
            this.fPlaySpeed = speed;
            HSRecFileInfo continueInfo = HSRecFileInfo.createFrom(recordVideoInfo);
            continueInfo.speed = speed;
            return HSMediaLibrary.continueNextSegmentIndex(this, continueInfo);
        }
    }

    /**
     * Starts playback of a cloud recorded video file.
     */
    public boolean StartCloudPlayBack(int channelIndex,
                                   int accountId,
                                   int deviceId,
                                   String deviceToken, String accessToken,
                                   String MRServer, int MRPort,
                                   RecordFileInfo recordFileInfo, boolean enableAudio, LoginHandle deviceInfo, int soundSource, boolean isSingleSoundSource) {

        // A globally assigned cloud storage server replaces the server and port passed in, and is
        // also stored in playParams.
        if (GlobalConfiguration.sIsAssignCloudStorageServer) {
            MRServer = GlobalConfiguration.sAssignCloudStorageServerIp;
            MRPort = GlobalConfiguration.sAssignCloudStorageServerPort;
        }
        // Any running playback is stopped first and given 200 ms to wind down. An interrupt during
        // the wait is ignored and start goes ahead.
        if (isPlaying) {
            StopCloudPlayBack();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }

        boolean success = false;
        audioCount = 0;
        this.nCameraMode = soundSource;
        this.bDevSpliceDoulChannel = isSingleSoundSource;
        audioOn = enableAudio;
        isAudioEnable = enableAudio;
        playWindowIndex = channelIndex;
        nWindowIndex = channelIndex;
        // isPlaying is set before the native start and stays true whatever startPlayback returns.
        isPlaying = true;
        bIsSpliceAudio = true;
        // deviceInfo must not be null here.
        this.mPanoX = deviceInfo.getPanoX();
        this.mPanoY = deviceInfo.getPanoY();
        this.mPanoRad = deviceInfo.getPanoRad();
        this.mCamType = deviceInfo.getCamType();
        nDeviceId = deviceId;
        this.strMRServer = MRServer;
        this.nMRPort = MRPort;
        playParams = new VideoPlayParams(channelIndex, accountId, deviceId, deviceToken, accessToken, MRServer, MRPort, recordFileInfo, enableAudio, deviceInfo);
        playbackTag = "";
        // With a negative window index nothing is started and the method returns false.
        if (playWindowIndex >= 0) {
            HSCloudRecFileInfo recFileInfo = new HSCloudRecFileInfo();
            recFileInfo.nFileSource = 3;
            recFileInfo.nFileID = recordFileInfo.getnFileID();
            recFileInfo.strFileName = recordFileInfo.getStrFileName();
            recFileInfo.nFileTime = 0;
            recFileInfo.uStartHour = recordFileInfo.getuStartHour();
            recFileInfo.uStartMin = recordFileInfo.getuStartMin();
            recFileInfo.uStartSec = recordFileInfo.getuStartSec();
            recFileInfo.nAccountID = accountId;
            recFileInfo.strServerToken = accessToken;
            recFileInfo.strPrivateToken = deviceToken;
            if (HSMediaLibrary.startPlayback(this, recFileInfo) == 1) {
                success = true;
            }
        }
        // Any previous audio thread is told to stop, under the shared lock. A new one is created
        // and started only when the native start returned 1. Exceptions while starting it are
        // dropped without changing the result.
        synchronized (audioLock) {
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
            }
            if (audioPlayerThread != null) {
                audioPlayerThread.setStat(-1);
                audioPlayerThread = null;
            }

            if (success) {
                try {
                    this.audioPlayerThread = new AudioPlayerThread(!this.useAudioProcess, this.audioBufferSize);
                    this.audioPlayerThread.setStat(1);
                    this.audioPlayerThread.start();
                } catch (Exception e) {
                }
            }
            return success;
        }
    }

    /**
     * Playing the segment of recorded video files
     *
     * @param channelIndex window index number
     * @param deviceInfo device login handle
     * @param segment recording segment
     * @param playToTime playback time
     * @param enableAudio enable audio
     */
    public boolean StartPlayBackSegment(int channelIndex, LoginHandle deviceInfo, RecSegment segment,
                                  NVTime playToTime,
                                  boolean enableAudio, int soundSource, boolean isSingleSoundSource, int playMode) {
        // The sound source arguments are not forwarded; defaults are used instead.
        return this.StartPlayBackSegment(channelIndex, deviceInfo, segment, playToTime,
                 enableAudio, 0, false,
                1.0F, playMode);
    }

    /**
     * Calibration and entry of PTZ parameters
     */
    public boolean callPTZCalibrate(int nMod, int nPTZData) {
        // Only windows 0 to 3 accept calibration; any other index, including the unset -1, returns
        // false.
        if ((playWindowIndex >= 0) && (playWindowIndex <= 3)) {
            return HSMediaLibrary.setPTZXParam(this, nMod, 104, nPTZData);
        } else {
            return false;
        }
    }

    /**
     * Continue playing next UCloud recording files; slices not yet on disk are downloaded in the background.
     *
     * @param playInfo UCloud Information of the playing file
     */
    public boolean continuePlayNextUCloudRec(UCloudPlayInfo playInfo) {
        LogUtils.d("HSMediaPlayer", "continuePlayNextUCloudRec() called with: info = [" + playInfo + "]");
        // playInfo is dereferenced without a null check. The server and port are updated before
        // the background downloads and the native continue call start.
        strMRServer = playInfo.getIp();
        nMRPort = playInfo.getPort();
        if (playInfo.getSliceInfoList() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    S3TokenJsonParse.BucketConfig config = playInfo.getBucketConfig();
                    try {
                        CloudStorageClient client = CloudStorageFactory.createClient(new CloudCredential(config.getType(), config.getAk(), config.getSk(), config.getToken(), config.getRegion(), config.getHost(), config.getScheme(), config.getExp()));
                        client.setCredentialsCallback(new CredentialsCallback() {
                            @Override
                            public CloudCredential getNewCredential() {
                                // Runs on the download thread and blocks on a network token
                                // request for this bucket only. An empty or missing reply returns
                                // null.
                                List<S3TokenJsonParse.BucketConfig> configList = OkHttpUtils.parseS3TokenResp(OkHttpUtils.getS3TokenSync(playInfo.getS3Url(), GlobalDefines.sAccessToken, Collections.singletonList(config.getBucketId()), null));
                                if (null == configList || configList.isEmpty()) return null;
                                S3TokenJsonParse.BucketConfig newConfig = configList.get(0);
                                // The refreshed config is stored globally so later clients start
                                // from the newest credentials. Only the first entry of the reply
                                // is used.
                                BucketConfigManager.getInstance().setBucketConfig(newConfig);
                                return new CloudCredential(newConfig.getType(), newConfig.getAk(), newConfig.getSk(), newConfig.getToken(), newConfig.getRegion(), newConfig.getHost(), newConfig.getScheme(), newConfig.getExp());
                            }
                        });
                        // Stops at the next slice once isPlaying turns false. The native call
                        // below returns without waiting for these downloads.
                        for (int i = 0; i < playInfo.getSliceInfoList().size() && isPlaying; i++) {
                            S3RecListJsonParse.SliceInf sliceInf = playInfo.getSliceInfoList().get(i);
                            String objectKey = playInfo.getKeyPrefix() + sliceInf.getFilename();
                            String localPath = playInfo.getLocalDir() + File.separator + objectKey;
                            // The object key comes from the slice list, so the resolved path is
                            // checked before anything is written under the local directory.
                            if (!isWithinDir(playInfo.getLocalDir(), localPath)) {
                                LogUtils.e("HSMediaPlayer", "continuePlayNextUCloudRec: skip localPath=" + localPath);
                                continue;
                            }
                            File file = new File(localPath);
                            // A slice already on disk is never downloaded again, even if that file
                            // is incomplete.
                            if (!file.exists()) {
                                LogUtils.d("HSMediaPlayer", "continuePlayNextUCloudRec: download="
                                        + client.downloadFile(new DownloadParams(config.getName(), objectKey, localPath))
                                        + " localPath=" + localPath);
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e("HSMediaPlayer", "continuePlayNextUCloudRec: download ts file e=" + e);
                    }
                }
            }).start();
        }
        return HSMediaLibrary.continueReadNextUCloudRecFile(this, HSRecFileInfo.createFrom(playInfo));
    }

    public void release(boolean isAliveAfterRelease) {
        if (fisheyeView != null) {
            // The view is cleaned and destroyed only when it outlives this release. Either way
            // this player drops its reference to it.
            if (isAliveAfterRelease) {
                fisheyeView.clean();
                fisheyeView.onDestroy();
            }
            fisheyeView = null;
        }
        if (context != null) {
            context = null;
        }
        removeAllListener();
        releaseAEC();
    }

    /**
     * Seek By Time; slices from the seek position on that are not yet on disk are downloaded in the background.
     */
    public boolean setSeekPlayUCloudRecFile(UCloudPlayInfo playInfo, int playFileIndex, long position, long frameIndex) {
        // Unlike continuePlayNextUCloudRec, a null playInfo is tolerated here and only the native
        // seek runs.
        if (playInfo != null && playInfo.getSliceInfoList() != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    S3TokenJsonParse.BucketConfig config = playInfo.getBucketConfig();
                    try {
                        CloudStorageClient client = CloudStorageFactory.createClient(new CloudCredential(config.getType(), config.getAk(), config.getSk(), config.getToken(), config.getRegion(), config.getHost(), config.getScheme(), config.getExp()));
                        client.setCredentialsCallback(new CredentialsCallback() {
                            @Override
                            public CloudCredential getNewCredential() {
                                List<S3TokenJsonParse.BucketConfig> configList = OkHttpUtils.parseS3TokenResp(OkHttpUtils.getS3TokenSync(playInfo.getS3Url(), GlobalDefines.sAccessToken, Collections.singletonList(config.getBucketId()), null));
                                if (null == configList || configList.isEmpty()) return null;
                                S3TokenJsonParse.BucketConfig newConfig = configList.get(0);
                                BucketConfigManager.getInstance().setBucketConfig(newConfig);
                                return new CloudCredential(newConfig.getType(), newConfig.getAk(), newConfig.getSk(), newConfig.getToken(), newConfig.getRegion(), newConfig.getHost(), newConfig.getScheme(), newConfig.getExp());
                            }
                        });
                        // Assumes the slices are in time order: the span runs from the first
                        // slice's start to the last slice's end, both in milliseconds, and is
                        // converted to whole seconds. An empty slice list throws here; the catch
                        // below logs it and nothing is downloaded.
                        int recLen = (int) ((playInfo.getSliceInfoList().get(playInfo.getSliceInfoList().size() - 1).getEnd_time() - playInfo.getSliceInfoList().get(0).getStart_time()) / 1000L);
                        // The play timestamp is cast to int before the subtraction, so values
                        // beyond the int range are truncated. Example: slices spanning 0 to 60000
                        // ms give recLen 60; a play timestamp of 1000 gives sec8 940.
                        int sec8 = (int) playInfo.getPlayTimestamp() - recLen;
                        int zone = playInfo.getTimeZoneOffset();
                        // Seconds are scaled to milliseconds in long arithmetic, so sec8 * 1000L
                        // cannot overflow int. A fixed 28,800,000 ms (8 h) is added, the zone
                        // offset is subtracted unscaled, and dst is taken as hours. Example: sec8
                        // 940, zone 0, dst 0 gives 940000 + 28800000 = 29740000.
                        long playTimestamp = sec8 * 1000L + 28800000L - zone - playInfo.getDst() * 3600 * 1000L;
                        LogUtils.d("HSMediaPlayer", "setSeekPlayUCloudRecFile-run: playTimestamp=" + playTimestamp + ", zone=" + zone + ", dst=" + playInfo.getDst()+ ", recLen="+recLen + ", sec8="+sec8);
                        for (int i = 0; i < playInfo.getSliceInfoList().size() && isPlaying; i++) {
                            S3RecListJsonParse.SliceInf sliceInf = playInfo.getSliceInfoList().get(i);
                            // Slices that end before the computed position are skipped, so only
                            // the seek point onward is fetched.
                            if (playTimestamp <= sliceInf.getEnd_time()) {
                                String objectKey = playInfo.getKeyPrefix() + sliceInf.getFilename();
                                String localPath = playInfo.getLocalDir() + File.separator + objectKey;
                                if (!isWithinDir(playInfo.getLocalDir(), localPath)) {
                                    LogUtils.e("HSMediaPlayer", "setSeekPlayUCloudRecFile: skip localPath=" + localPath);
                                    continue;
                                }
                                File file = new File(localPath);
                                if (!file.exists()) {
                                    LogUtils.d("HSMediaPlayer", "setSeekPlayUCloudRecFile: download="
                                            + client.downloadFile(new DownloadParams(config.getName(), objectKey, localPath))
                                            + " localPath=" + localPath);
                                }
                            }

                        }
                    } catch (Exception e) {
                        LogUtils.e("HSMediaPlayer", "setSeekPlayUCloudRecFile: download ts file e=" + e);
                    }
                }
            }).start();
        }
        return HSMediaLibrary.setSeekPlayUCloudRecFile(this.playWindowIndex, playFileIndex, position, frameIndex);
    }

    /**
     * Starts playing audio and video of a specified window.
     */
    public boolean startPlayEX2(int channelIndex, int streamType, int playWidth,
                               boolean enableAudio, int soundSource, boolean isSingleSoundSource,
                               LoginHandle deviceInfo, int panoX, int panoY, boolean isFisheyeDisplay,
                               boolean isIgnoreSDK, boolean useTCP) {
        // Forwards with a default play height of 255 and fisheye preview off.
        return startPlayEX2(
                channelIndex, streamType, playWidth, 255, enableAudio,
                soundSource, isSingleSoundSource,
                deviceInfo, panoX, panoY, isFisheyeDisplay,
                isIgnoreSDK, false, useTCP);
    }

    public boolean startPlayImageRelatedVideo(int nWindowIndex, int nAccountID, int nDeviceID, String strPrvToken, String strSvrToken, String strMRServer,
                                              int nMRPort, Long lVideoID, Long lImageAlarmTime, boolean bEnableAudio, boolean bKeepPlay, int nCamType,
                                              boolean isCloudStorage, int mCamType, int mPanoX, int mPanoY, int mPanoRad) {
        // With bKeepPlay the current playback and the fisheye surface are left as they are, and
        // only the state fields are overwritten.
        if (isPlaying && !bKeepPlay) {
            stopPlayImageRelatedVideo();
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
            }
        }

        // Several parameters shadow fields of the same name, so the this. prefix decides which one
        // is written.
        this.nCameraMode = nCamType;
        // The cloud storage flag is stored in the splice channel field, as the code does.
        this.bDevSpliceDoulChannel = isCloudStorage;
        this.mCamType = mCamType;
        this.mPanoX = mPanoX;
        this.mPanoY = mPanoY;
        this.mPanoRad = mPanoRad;
        audioOn = bEnableAudio;
        isAudioEnable = bEnableAudio;
        playWindowIndex = nWindowIndex;
        isPlaying = true;
        boolean success = false;
        this.nWindowIndex = nWindowIndex;
        nDeviceId = nDeviceID;
        this.strMRServer = strMRServer;
        this.nMRPort = nMRPort;
        playbackTag = "";
        if (fisheyeView != null && !bKeepPlay)
            fisheyeView.clearsurface();
        if (playWindowIndex >= 0) {
            HSAlarmCloudRecFileInfo recFileInfo = new HSAlarmCloudRecFileInfo();
            recFileInfo.lVideoID = lVideoID;
            recFileInfo.lImageAlarmTime = lImageAlarmTime;
            recFileInfo.nAccountID = nAccountID;
            recFileInfo.strPrivateToken = strPrvToken;
            recFileInfo.strServerToken = strSvrToken;
            int result = HSMediaLibrary.startPlayback(this, recFileInfo);
            LogUtils.i("HSMediaPlayer", "startPlayImageRelatedVideo: startPlayback res = " + result);
            if (result == 1)
                success = true;
        }
        synchronized (audioLock) {
            if (this.audioPlayerThread != null) {
                this.audioPlayerThread.setStat(-1);
                this.audioPlayerThread = null;
            }

            if (success) {
                try {
                    this.audioPlayerThread = new AudioPlayerThread(!this.useAudioProcess, this.audioBufferSize);
                    this.audioPlayerThread.setStat(1);
                    this.audioPlayerThread.start();
                } catch (Exception e) {

                }
            }
            return success;
        }
    }

    public boolean startRecord(String strFilePath, boolean bEnableAudio) {
        // Recording needs an active player and a non-empty target path; otherwise false is
        // returned without calling the native layer.
        if (!isPlaying) {
            return false;
        }
        if (TextUtils.isEmpty(strFilePath)) {
            return false;
        }
        LogUtils.d("HSMediaPlayer", "startRecord: strFilePath=" + strFilePath);
        return HSMediaLibrary.startRecord(this, strFilePath, bEnableAudio);
    }

    public boolean startRecord2(List<Integer> channelList, List<String> strFilePathList,
                                boolean bEnableAudio) {
        if (!isPlaying) {
            return false;
        }
        // Channels and paths are paired by index, so both lists must be non-empty and the same
        // size.
        if (channelList == null || channelList.isEmpty() || strFilePathList == null || strFilePathList.isEmpty() || channelList.size() != strFilePathList.size()) {
            return false;
        }
        int[] channelArr = new int[channelList.size()];
        for (int i = 0; i < channelList.size(); i++) {
            // Unboxing throws if the channel list holds a null.
            channelArr[i] = channelList.get(i);
        }
        return HSMediaLibrary.startRecord2(this, channelArr, strFilePathList.toArray(new String[0]), bEnableAudio);
    }

    public boolean stopRecord(boolean bEnableAudio) {
        // No isPlaying check; the native layer decides what a stop means when nothing is
        // recording.
        return HSMediaLibrary.stopRecord(this, bEnableAudio);
    }

    /**
     * Playing the segment of recorded video files
     *
     * @param channelIndex   window index number
     * @param deviceInfo     device login handle
     * @param segment        recorded video segment structure
     * @param playToTime     playback time
     * @param enableAudio    whether enable audio
     * @param soundSource    audio source
     * @param isSingleSoundSource whether a single audio source
     * @param playSpeed      playback rate
     */
    public boolean StartPlayBackSegment(int channelIndex, LoginHandle deviceInfo, RecSegment segment, NVTime playToTime,
                                  boolean enableAudio, int soundSource, boolean isSingleSoundSource, float playSpeed,
                                  int playMode) {
        // Forwards with playOption 0.
        return this.StartPlayBackSegment(channelIndex, deviceInfo, segment, playToTime,  enableAudio,
                soundSource, isSingleSoundSource, playSpeed, playMode, 0);
    }

    /**
     * Starts playing audio and video of a specified window.
     */
    public boolean startPlayEX2(int channelIndex, int streamType, int playWidth, int playHeight,
                               boolean enableAudio, int soundSource, boolean isSingleSoundSource,
                               LoginHandle deviceInfo, int panoX, int panoY, boolean isFisheyeDisplay,
                               boolean isIgnoreSDK, boolean isFisheyePreview, boolean useTCP) {
        return startPlayEX2(
                channelIndex, streamType, playWidth, playHeight,enableAudio,
                soundSource, isSingleSoundSource,
                deviceInfo, panoX, panoY, isFisheyeDisplay,
                isIgnoreSDK, isFisheyePreview, useTCP, false, 0);
    }

    @Deprecated
    public boolean StartPlayBackSegment(int channelIndex, LoginHandle deviceInfo, RecSegment segment, NVTime playToTime,
                                  boolean enableAudio, int soundSource, boolean isSingleSoundSource,
                                  float playSpeed, int playMode, int playOption) {
        // The three trailing arguments are forwarded as false, false and 0.
        return this.StartPlayBackSegment(channelIndex, deviceInfo, segment, playToTime, enableAudio,
                soundSource, isSingleSoundSource, playSpeed, playMode, playOption, false, false, 0);
    }

    /**
     * Both paths are made canonical so "..", "." and symbolic links cannot lead outside dir. Any
     * IOException counts as outside, and the caller skips that slice.
     */
    private static boolean isWithinDir(String dir, String path) {
        try {
            String base = new File(dir + File.separator).getCanonicalPath();
            // Forces a trailing separator so that a sibling such as "/data/rec2" does not pass a
            // prefix check against "/data/rec".
            if (!base.endsWith(File.separator)) {
                base += File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs the task on a new thread after a short delay; an interrupt during the delay cancels it.
     */
    public final void startWakeUpRetry(Runnable runnable) {
        // The task runs on the new thread, never on the caller's. The thread name carries the
        // device id for logs.
        new Thread(() -> {
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before giving up, so the thread's interrupted state
                // is not lost.
                Thread.currentThread().interrupt();
                return;
            }
            runnable.run();
        }, "MqWakeUpRetry-" + nDeviceId).start();
    }
}
