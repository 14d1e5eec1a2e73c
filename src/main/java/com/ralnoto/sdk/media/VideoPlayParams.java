/*
 * Keeps the arguments of one start-playback call so that the same playback can be issued again.
 * Each of the three constructors serves one mode: it sets mPlayBehavior to that mode and fills
 * only that mode's fields. Every other field keeps its Java default, which is 0 for ints and null
 * for references. Code that replays the parameters should switch on mPlayBehavior before reading
 * mode-specific fields. For example, after the device-playback constructor mnChn is 0, not a real
 * channel.
 */
package com.ralnoto.sdk.media;

import com.ralnoto.sdk.objects.RecordFileInfo;

/**
 * 最近一次开始播放所用的参数，用于重新开始同样的播放。
 */
public class VideoPlayParams {
    public enum PlayBehaviorEnum {
        /** 实时预览 */
        PLAY,
        /** 设备录像回放 */
        PLAY_BACK,
        /** 云录像回放 */
        PANO_CLOUD_PLAY_BACK
    }

    public PlayBehaviorEnum mPlayBehavior;
    public int mnPlayWnd;
    public boolean mIsAudioEnable;
    public LoginHandle mDeviceParam;
    /* 预览 */
    public int mnChn;
    public int nStreamType;
    /* 回放 */
    public RecordFileInfo mRecFile;
    /* 云录像回放 */
    public int mnAccountID;
    public int mnDeviceID;
    public String mstrPrivateToken;
    public String mstrServerToken;
    public String mstrIP;
    public int mnPort;

    /**
     * Live preview: mRecFile and all cloud fields stay null or 0.
     */
    public VideoPlayParams(int nPlayWnd, int nChn, int nStreamType, boolean isAudioEnable, LoginHandle deviceParam) {
        this.mPlayBehavior = PlayBehaviorEnum.PLAY;
        this.mnPlayWnd = nPlayWnd;
        this.mnChn = nChn;
        this.nStreamType = nStreamType;
        this.mIsAudioEnable = isAudioEnable;
        this.mDeviceParam = deviceParam;
    }

    /**
     * Device playback: the record file takes the place of channel and stream type, which both stay
     * 0.
     */
    public VideoPlayParams(int nPlayWnd, LoginHandle deviceParam, RecordFileInfo recFile, boolean isAudioEnable) {
        this.mPlayBehavior = PlayBehaviorEnum.PLAY_BACK;
        this.mnPlayWnd = nPlayWnd;
        this.mDeviceParam = deviceParam;
        this.mRecFile = recFile;
        this.mIsAudioEnable = isAudioEnable;
    }

    /**
     * Cloud playback keeps the device handle as well as the account, device ID, both tokens and
     * the server address and port, while mnChn and nStreamType stay 0.
     */
    public VideoPlayParams(int nPlayWnd, int nAccountID, int nDeviceID, String strPrivateToken, String strServerToken,
                           String strIP, int nPort, RecordFileInfo recFile, boolean isAudioEnable, LoginHandle deviceParam) {
        this.mPlayBehavior = PlayBehaviorEnum.PANO_CLOUD_PLAY_BACK;
        this.mnPlayWnd = nPlayWnd;
        this.mnAccountID = nAccountID;
        this.mnDeviceID = nDeviceID;
        this.mstrPrivateToken = strPrivateToken;
        this.mstrServerToken = strServerToken;
        this.mstrIP = strIP;
        this.mnPort = nPort;
        this.mRecFile = recFile;
        this.mIsAudioEnable = isAudioEnable;
        this.mDeviceParam = deviceParam;
    }

    @Override
    public String toString() {
        // Prints only the mode, window, live-preview fields and audio flag; the record file,
        // tokens and server address are left out.
        return "VideoPlayParams{mPlayBehavior=" + mPlayBehavior + ", mnPlayWnd=" + mnPlayWnd + ", mnChn=" + mnChn
                + ", nStreamType=" + nStreamType + ", mIsAudioEnable=" + mIsAudioEnable + '}';
    }
}
