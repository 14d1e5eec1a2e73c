/*
 * Contract for a video view that covers the whole playback lifecycle: setting or switching the
 * source (plain path or P2P task), start, pause, seek and release, plus tuning of buffering,
 * timeouts, address lookup and caching. It also covers rendering choices (render view type,
 * filter, aspect, display rectangle), recording and snapshots, and status queries. Events reach
 * the caller through the nested listener interfaces, each set by its own setOn… method. The only
 * exception is warnings, which use MgtvPlayerListener.OnWarningListener.
 */
package com.rallerel.media.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.rallerel.media.p2p.IP2pTask;
import com.rallerel.media.player.IMgtvRenderView;
import com.rallerel.media.player.MgtvMediaPlayer;
import com.rallerel.media.player.MgtvPlayerListener;
import com.rallerel.media.player.statistic.FlowDataStatistic;
import com.rallerel.media.recoder.GifRecorder;
import com.rallerel.media.report.ReportParams;
import com.rallerel.media.widget.debug.DebugPanel;

/**
 * A video view: its source, playback, rendering and recording, and the listeners of its events.
 */
public interface IVideoView {

    /** how the picture is filtered when rendered */
    enum RenderFilter {
        NORMAL
    }

    /** how a video view is set up when it is built */
    class Configuration {
        public boolean enableTexture;
        public boolean opengl;
        public boolean isLiveMode;
        public int renderViewType;
    }

    /** a source to switch to */
    class MediaSource {
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnStartListener {
        void onStart();
    }

    interface OnPauseListener {
        void onPause();
    }

    interface OnCompletionListener {
        void onCompletion(int what, int extra);
    }

    interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface OnUpdateStatusListener {
        void onUpdateStatus();
    }

    /**
     * The boolean tells the listener whether playback is now paused or playing.
     */
    interface OnAVPlayListener {
        void onAVPauseOrPlay(boolean paused);
    }

    /**
     * Receives the player core's FrameClock type unchanged rather than a type of this interface.
     */
    interface OnFrameListener {
        void onVFrameClockCome(MgtvPlayerListener.FrameClock clock);
    }

    /**
     * These nested interfaces declare no methods. Their setters accept them, but they carry no
     * callbacks that are declared here.
     */
    interface OnBufferingUpdateListener {
    }

    interface OnChangeSourceListener {
    }

    interface OnLoadDataListener {
    }

    interface OnRecordListener {
    }

    interface OnSeekCompleteListener {
    }

    interface SurfaceHolderListener {
    }

    /**
     * There are two forms of a source switch, taking either a MediaSource or a plain path. Both
     * also take a stream type, a position to seek to and a media type.
     */
    void changeSourceAsync(IVideoView.MediaSource mediaSource, int streamType, int seekPosition, int mediaType);
    void changeSourceAsync(String path, int streamType, int seekPosition, int mediaType);
    void cleanUri();
    void configDataCacheSizeKB(int cacheSizeKB);
    void configLoadMaxRetryTime(int maxRetryTime);
    void configTsNotSkip(boolean tsNotSkip);
    void configWeakBufferTimeout(int timeout);
    void configWeakNetSpeed(int speed);
    void convertRender(int type);
    void enableCoreStartPauseListen(boolean needListen);
    void enableM3u8Cache(boolean enabled);
    void enableTsSkipError(boolean enable);
    int getAddrInfoTypeInt();
    int getBitRate();
    int getBufferingPercentage();
    int getCurrentPosition();
    int getCurrentPositionUnsafe();
    int getCurrentStatus();
    int getDLSpeedB();
    String getDLSpeedFormat();
    int getDuration();
    String getErrorMsg();
    String getErrorUrl();
    int getFPS();
    FlowDataStatistic getFlowDataStatistic();
    GifRecorder getGifRecorder();
    String getLastErrorTypeCode();
    String getLogTag();
    String getLogTagKey();
    float getPlaybackSpeed();
    MgtvMediaPlayer.PlayerExtraInfo getPlayerExtraInfo();
    String getPlayerVersion();
    int getReadDataSourceType();
    IVideoView.RenderFilter getRenderFilter();
    View getRenderView();
    int getRenderViewType();
    Bitmap getSnapshot(int width, int height);
    int getTotalBuffering();
    int getVideoHeight();
    int getVideoWidth();
    boolean isAccurateSeekEnable();
    boolean isCompletion();
    boolean isDataLoadPaused();
    boolean isHardware();
    boolean isImgoSourceModuleOpen();
    boolean isPlaying();
    boolean isPrepared();
    boolean isRecording();
    boolean isRendered();
    boolean isSupportedSnapshot();
    boolean isTsSkipErrorEnable();
    void nativeCrashTest(int crashType);
    void openImgoDSModule(boolean isOpen);
    void pause();
    /**
     * pauseLoadData and resumeLoadData go with isDataLoadPaused and the OnLoadDataListener that is
     * set further below.
     */
    void pauseLoadData();
    void reBindTexture();
    void release();
    void reset();
    void resetRender();
    void resetVideoPath(String path);
    void resetVideoPath(String path, IP2pTask p2pTask, String p2pUrl);
    void resume();
    void resumeLoadData();
    /**
     * The second overload adds a flag, seekCallback.
     */
    void seekTo(int msec);
    void seekTo(int msec, boolean seekCallback);
    void setAccurateSeekEnable(boolean enable);
    void setAspectRatio(int aspectRatio);
    void setBufferTimeout(int timeoutMs);
    void setDataSourceInfo(MgtvMediaPlayer.DataSourceInfo dataSource);
    void setDisplayFloatRect(IMgtvRenderView.FloatRect rect);
    void setFlowDataStatistic(FlowDataStatistic statistic);
    void setForceDecodeMode(boolean forceDecodeMode);
    void setLastFrameRecovery(boolean recovery);
    void setLiveMode(boolean liveMode);
    void setLiveReopen();
    void setLiveStartIndex(int liveStartIndex);
    void setM3u8Caches(String cacheM3u8Path, String[] cacheTsPaths);
    /**
     * The three-argument overload adds openDefaultConfig; the type is an int here, while
     * getAddrInfoTypeInt reads it back.
     */
    void setNetAddrinfo(int addrInfoType, int addrInfoTimeoutMs);
    void setNetAddrinfo(int addrInfoType, int addrInfoTimeoutMs, boolean openDefaultConfig);
    void setOnBufferingUpdateListener(IVideoView.OnBufferingUpdateListener listener);
    void setOnChangeSourceListener(IVideoView.OnChangeSourceListener listener);
    void setOnCompletionListener(IVideoView.OnCompletionListener listener);
    void setOnErrorListener(IVideoView.OnErrorListener listener);
    void setOnInfoListener(IVideoView.OnInfoListener listener);
    void setOnLoadDataListener(IVideoView.OnLoadDataListener listener);
    void setOnPauseListener(IVideoView.OnPauseListener listener);
    void setOnPreparedListener(IVideoView.OnPreparedListener listener);
    void setOnRecordListener(IVideoView.OnRecordListener listener);
    void setOnSeekCompleteListener(IVideoView.OnSeekCompleteListener listener);
    void setOnStartListener(IVideoView.OnStartListener listener);
    void setOnUpdateStatusListener(IVideoView.OnUpdateStatusListener listener);
    void setOnVideoSizeChangedListener(IVideoView.OnVideoSizeChangedListener listener);
    /**
     * Unlike every other listener setter, this one takes the player core's listener type.
     */
    void setOnWarningListener(MgtvPlayerListener.OnWarningListener listener);
    void setPlaybackSpeed(float playSpeed);
    void setPlayerAudioMode(boolean audioMode);
    void setPlayerDebug(boolean open);
    void setPlayerHardwareMode(boolean mgtvMediaPlayerHardwareMode);
    void setReadDataSourceType(int type);
    void setRenderFilter(IVideoView.RenderFilter renderFilter);
    void setRenderViewVisible(int visibility);
    void setReportParams(ReportParams reportParams);
    void setScreenOnWhilePlaying(boolean screenOn);
    void setSecure(boolean secure);
    void setSkipLoopFilter(MgtvMediaPlayer.SkipLoopFilterType type);
    void setStartPosMs(int startPosMs);
    void setStreamKey(int streamKey);
    void setSurfaceHolderListener(IVideoView.SurfaceHolderListener listener);
    void setTimeout(int timeoutMS, int TimeoutMS);
    /**
     * Each of the two path entry points, setVideoPath and resetVideoPath, has a plain form and a
     * form that also takes a P2P task and a P2P url.
     */
    void setVideoPath(String path);
    void setVideoPath(String path, IP2pTask p2pTask, String p2pUrl);
    void setVolume(float leftVolume, float rightVolume);
    void setZOrderMediaOverlay(boolean isMediaOverlay);
    /**
     * Takes a flag to show or hide the panel and returns a DebugPanel.
     */
    DebugPanel showDebugPanel(boolean show);
    void start();
    /**
     * Recording is started with a target file path and ended with stopRecord; isRecording and
     * setOnRecordListener go with it.
     */
    void startRecord(String filePath);
    void stopRecord();
    void useSystemPlayer(boolean need);
}
