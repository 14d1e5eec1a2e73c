/*
 * Declares the native calls the older players use, one static method per operation. Most take a
 * window index nWnd first, and start calls have matching stop calls that need only that index:
 * live view, playback by file, playback by segment, cloud playback, image-linked cloud video,
 * recording and speaking. SetContext is the only method with a Java body and hands its four
 * arguments straight to HSMediaLibrary.SetContext.
 */
package com.ralnoto.sdk.media;

/**
 * 旧版播放器（NVPanoPlayer、NVFilePlayer）的JNI入口，按播放窗口下标操作。方法由hsMediaLibrary实现，
 * 库由HSMediaLibrary加载。
 */
public class LibContext {
    /**
     * 记录当前接收回调的播放器；与HSMediaLibrary.SetContext一样，其余参数不使用。
     */
    public static void SetContext(Object player, Object view, Object handler, Object listener) {
        HSMediaLibrary.SetContext(player, view, handler, listener);
    }

    /**
     * One of the three calls here that take no window index.
     */
    public static native boolean SetNetworkInfo(int networkType);

    public static native boolean StartPlay(int nWnd, int nChn, int nDeviceID, String strDomain, String strIP, String strLanIP, int nPort,
                                           String strUsername, String strPassword, boolean bInLan, int nStreamType, boolean bPlaySound,
                                           boolean bAudio, boolean bSpeak, boolean bPTZ, boolean bMRMode, String strMRServer, int nMRPort,
                                           boolean bH264HWDecode, boolean bH265HWDecode);

    /**
     * Takes the same parameters as StartPlay, with nHandle, nTokenSession and the key byte array
     * inserted after nMRPort; the two hardware-decode flags stay last.
     */
    public static native boolean StartPlayEX(int nWnd, int nChn, int nDeviceID, String strDomain, String strIP, String strLanIP, int nPort,
                                             String strUsername, String strPassword, boolean bInLan, int nStreamType, boolean bPlaySound,
                                             boolean bAudio, boolean bSpeak, boolean bPTZ, boolean bMRMode, String strMRServer, int nMRPort,
                                             int nHandle, int nTokenSession, boolean bH264HWDecode, boolean bH265HWDecode, byte[] pucKey);

    /**
     * bWait is passed through unchanged; the playback, segment, cloud and image-video stop calls
     * share this index-plus-flag shape.
     */
    public static native boolean StopPlay(int nWnd, boolean bWait);

    /**
     * Picks one device-side file by nFileID and strFileName plus start-time fields, and also takes
     * the address, credential and relay parameters that StartPlay uses.
     */
    public static native boolean StartPlayBack(int nWnd, int nDeviceID, String strDomain, String strIP, String strLanIP, int nPort,
                                               String strUsername, String strPassword, int nLoginResult, int nFileID, String strFileName,
                                               int nStartTime, int uStartHour, int uStartMin, int uStartSec, boolean bMRMode,
                                               String strMRServer, int nMRPort, boolean bH264HWDecode, boolean bH265HWDecode);

    public static native boolean StopPlayBack(int nWnd, boolean bWait);

    /**
     * Picks the recording by date and time as shorts instead of by file; ContinueNextSegment later
     * takes a segment ID and the same date fields without any connection data.
     */
    public static native boolean StartPlayBackSegment(int nWnd, int nDeviceID, String strDomain, String strIP, String strLanIP, int nPort,
                                                      String strUsername, String strPassword, int nHandle, int nSegmentID,
                                                      short uYear, short uMonth, short uDay, short uHour, short uMin, short uSec,
                                                      boolean bMRMode, String strMRServer, int nMRPort, boolean bH264HWDecode, boolean bH265HWDecode);

    public static native boolean StopPlayBackSegment(int nWnd, boolean bWait);

    public static native boolean ContinueNextSegment(int nWnd, int nSegmentID, short uYear, short uMonth, short uDay, short uHour, short uMin, short uSec);

    public static native boolean FinishPlayback(int nWnd);

    public static native boolean SetPlayIndex(int nWnd, int nPlayIndex);

    /**
     * The file ID, file name and start hour, minute and second correspond to the fields
     * Cloud_getRecordFileServer fills into each record it returns.
     */
    public static native boolean StartCloudPlayBack(int nWnd, int nAccountID, int nDeviceID, String strPrivateToken, String strServerToken,
                                                    String strIP, int nPort, int nFileID, String strFileName, int nStartTime,
                                                    int uStartHour, int uStartMin, int uStartSec, boolean bH264HWDecode, boolean bH265HWDecode);

    public static native boolean StopCloudPlayBack(int nWnd, boolean bWait);

    /**
     * lImageTime and lDuration are boxed Long objects, so callers pass Long values rather than
     * primitive longs.
     */
    public static native boolean StartPlayImageRelateCloudVideo(int nWnd, int nAccountID, int nDeviceID, String strPrivateToken, String strServerToken,
                                                                String strEdgeIP, int nEdgePort, Long lImageTime, Long lDuration,
                                                                boolean bH264HWDecode, boolean bH265HWDecode);

    public static native boolean PausePlayImageRelateCloudVideo(int nWnd);

    public static native boolean StopPlayImageRelateCloudVideo(int nWnd, boolean bWait);

    public static native boolean StartRecord(int nWnd, String strFileName);

    public static native boolean StopRecord(int nWnd);

    public static native boolean StartSpeak(int nWnd);

    public static native boolean StopSpeak(int nWnd);

    /**
     * Returns an int rather than a boolean, unlike the other speak calls.
     */
    public static native int SendSpeakAudioData(int nWnd, byte[] data, int nSize, int nIndex, int nAudioType);

    public static native boolean SetAudioParam(int nWnd, boolean bPlaySound, boolean bRefresh);

    public static native boolean SetPTZParam(int nWnd, boolean bAuto, int nAutoSpeed, boolean bZoom, int nZoomStep,
                                             boolean bUp, boolean bDown, boolean bLeft, boolean bRight, int nSpeed);

    public static native boolean SetPTZXParam(int nWnd, int nAction, int nLocationID);

    public static native boolean SetLightParam(int nWnd, int nLightValue, int nLightRandom, boolean bLightValid);

    public static native boolean SetStarLightParam(int nWnd, int nAdjust, boolean bRefresh);

    public static native boolean SetSensitivityParam(int nWnd, int nSensitivity);

    public static native boolean SetMotionTrackParam(int nWnd, int nTrack, int nValue);

    public static native boolean SetCamImageOrientation(int nWnd, int nOrientation);

    /**
     * The caller supplies the rgbData buffer; the plane arrays, stride, width and height describe
     * the source frame.
     */
    public static native int ConvertYUV2RGB(int nFormat, byte[] yData, byte[] uData, byte[] vData, int nStride, byte[] rgbData, int nWidth, int nHeight);
}
