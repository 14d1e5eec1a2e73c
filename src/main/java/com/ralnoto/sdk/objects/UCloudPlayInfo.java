/*
 * Holds the settings that describe one playback or download request. These cover the account and
 * device identity, the channel and network address, the S3 URL, bucket config and key prefix, the
 * list of recording slices, and key bytes. It also carries options for speed, panorama, zoom,
 * splicing and local storage. It is a plain mutable holder with no checks: each setter stores
 * exactly what it is given and each getter returns the field as stored. This means the key array
 * and slice list are shared with whoever passed them in. toString prints every field for logging.
 */
package com.ralnoto.sdk.objects;

import com.ralnoto.sdk.json.S3RecListJsonParse;
import com.ralnoto.sdk.json.S3TokenJsonParse;

import java.util.Arrays;
import java.util.List;

public class UCloudPlayInfo {
    /**
     * Public int codes 1 to 3 offered to callers; no setter in this class validates any field
     * against them.
     */
    public static final int U_CLOUD_PLAY_LINK = 2;
    public static final int U_CLOUD_PLAY_MINIATURE = 3;
    public static final int U_CLOUD_PLAY_NORMAL = 1;
    private String accessToken;
    private int accountId;
    private S3TokenJsonParse.BucketConfig bucketConfig;
    private int camType;
    private int channel;
    private int deviceId;
    private int dst;
    private int fileId;
    private String ip;
    private boolean isAlarmDownload;
    private boolean isAudio;
    private boolean isNoSplice;
    private boolean isPlayFromPause;
    private boolean isThreeZoom;
    private String keyPrefix;
    private String localDir;
    private int panoR;
    private int panoX;
    private int panoY;
    private long passTime;
    private long playTimestamp;
    private int playType;
    private int playWnd;
    private int port;
    private int randNum;
    private String s3Url;
    /**
     * Kept by reference; null until setsKey is called.
     */
    private byte[] sKey;
    /**
     * Null until setSliceInfoList is called; the list is kept as given, not copied.
     */
    private List<S3RecListJsonParse.SliceInf> sliceInfoList;
    /**
     * Defaults to 0.0f, so a caller that never calls setSpeed passes a zero speed on.
     */
    private float speed;
    private int timeZoneOffset;
    private int videoSplicing;
    private int vsSpec;
    private int zoomChn;

    /**
     * Getters return fields as stored: strings and objects are null until set, numbers are zero
     * and flags are false.
     */
    public String getAccessToken() {
        return this.accessToken;
    }

    public int getAccountId() {
        return this.accountId;
    }

    public S3TokenJsonParse.BucketConfig getBucketConfig() {
        return this.bucketConfig;
    }

    public int getCamType() {
        return this.camType;
    }

    public int getChannel() {
        return this.channel;
    }

    public int getDeviceId() {
        return this.deviceId;
    }

    public int getDst() {
        return this.dst;
    }

    public int getFileId() {
        return this.fileId;
    }

    public String getIp() {
        return this.ip;
    }

    public String getKeyPrefix() {
        return this.keyPrefix;
    }

    public String getLocalDir() {
        return this.localDir;
    }

    public int getPanoR() {
        return this.panoR;
    }

    public int getPanoX() {
        return this.panoX;
    }

    public int getPanoY() {
        return this.panoY;
    }

    public long getPassTime() {
        return this.passTime;
    }

    public long getPlayTimestamp() {
        return this.playTimestamp;
    }

    public int getPlayType() {
        return this.playType;
    }

    public int getPlayWnd() {
        return this.playWnd;
    }

    public int getPort() {
        return this.port;
    }

    public int getRandNum() {
        return this.randNum;
    }

    public String getS3Url() {
        return this.s3Url;
    }

    public List<S3RecListJsonParse.SliceInf> getSliceInfoList() {
        // Returns the same list object the setter received, so changes made through it reach this
        // holder.
        return this.sliceInfoList;
    }

    public float getSpeed() {
        return this.speed;
    }

    public int getTimeZoneOffset() {
        return this.timeZoneOffset;
    }

    public int getVideoSplicing() {
        return this.videoSplicing;
    }

    public int getVsSpec() {
        return this.vsSpec;
    }

    public int getZoomChn() {
        return this.zoomChn;
    }

    public byte[] getsKey() {
        // Returns the stored array itself, so writes by the caller change this object's key bytes.
        return this.sKey;
    }

    public boolean isAlarmDownload() {
        return this.isAlarmDownload;
    }

    public boolean isAudio() {
        return this.isAudio;
    }

    public boolean isNoSplice() {
        return this.isNoSplice;
    }

    public boolean isPlayFromPause() {
        return this.isPlayFromPause;
    }

    public boolean isThreeZoom() {
        return this.isThreeZoom;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    /**
     * Boolean setters drop the is prefix of the field name while the getters keep it, so
     * setAlarmDownload pairs with isAlarmDownload.
     */
    public void setAlarmDownload(boolean isAlarmDownload) {
        this.isAlarmDownload = isAlarmDownload;
    }

    public void setAudio(boolean isAudio) {
        this.isAudio = isAudio;
    }

    public void setBucketConfig(S3TokenJsonParse.BucketConfig bucketConfig) {
        this.bucketConfig = bucketConfig;
    }

    public void setCamType(int camType) {
        this.camType = camType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDst(int dst) {
        this.dst = dst;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setKeyPrefix(String keyPrefix) {
        this.keyPrefix = keyPrefix;
    }

    public void setLocalDir(String localDir) {
        this.localDir = localDir;
    }

    public void setNoSplice(boolean isNoSplice) {
        this.isNoSplice = isNoSplice;
    }

    public void setPanoR(int panoR) {
        this.panoR = panoR;
    }

    public void setPanoX(int panoX) {
        this.panoX = panoX;
    }

    public void setPanoY(int panoY) {
        this.panoY = panoY;
    }

    /**
     * Stored as given; nothing here converts passTime or checks it against playTimestamp.
     */
    public void setPassTime(long passTime) {
        this.passTime = passTime;
    }

    public void setPlayFromPause(boolean isPlayFromPause) {
        this.isPlayFromPause = isPlayFromPause;
    }

    public void setPlayTimestamp(long playTimestamp) {
        this.playTimestamp = playTimestamp;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setPlayWnd(int playWnd) {
        this.playWnd = playWnd;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRandNum(int randNum) {
        this.randNum = randNum;
    }

    public void setS3Url(String s3Url) {
        this.s3Url = s3Url;
    }

    public void setSliceInfoList(List<S3RecListJsonParse.SliceInf> sliceInfoList) {
        // Keeps the caller's list, so later additions to it show up through getSliceInfoList and
        // toString.
        this.sliceInfoList = sliceInfoList;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setThreeZoom(boolean isThreeZoom) {
        this.isThreeZoom = isThreeZoom;
    }

    /**
     * The offset and the dst value are stored independently; nothing in this class combines or
     * bounds them.
     */
    public void setTimeZoneOffset(int timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public void setVideoSplicing(int videoSplicing) {
        this.videoSplicing = videoSplicing;
    }

    public void setVsSpec(int vsSpec) {
        this.vsSpec = vsSpec;
    }

    public void setZoomChn(int zoomChn) {
        this.zoomChn = zoomChn;
    }

    public void setsKey(byte[] sKey) {
        // No copy is made, so the caller and this object share one array.
        this.sKey = sKey;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and print as null when unset. sKey prints
        // every byte through Arrays.toString, or null when unset. The bucket config and slice list
        // print through their own toString methods.
        return "UCloudPlayInfo{playWnd=" + this.playWnd + ", accountId=" + this.accountId + ", accessToken='" + this.accessToken + '\'' + ", deviceId=" + this.deviceId + ", channel=" + this.channel + ", ip='" + this.ip + '\'' + ", port=" + this.port + ", fileId=" + this.fileId + ", playTimestamp=" + this.playTimestamp + ", isAudio=" + this.isAudio + ", camType=" + this.camType + ", panoX=" + this.panoX + ", panoY=" + this.panoY + ", panoR=" + this.panoR + ", randNum=" + this.randNum + ", speed=" + this.speed + ", playType=" + this.playType + ", passTime=" + this.passTime + ", isPlayFromPause=" + this.isPlayFromPause + ", sKey=" + Arrays.toString(this.sKey) + ", vsSpec=" + this.vsSpec + ", videoSplicing=" + this.videoSplicing + ", isNoSplice=" + this.isNoSplice + ", isThreeZoom=" + this.isThreeZoom + ", zoomChn=" + this.zoomChn + ", s3Url='" + this.s3Url + '\'' + ", bucketConfig=" + this.bucketConfig + ", keyPrefix='" + this.keyPrefix + '\'' + ", timeZoneOffset=" + this.timeZoneOffset + ", dst=" + this.dst + ", sliceInfoList=" + this.sliceInfoList + ", localDir='" + this.localDir + '\'' + ", isAlarmDownload=" + this.isAlarmDownload + '}';
    }
}
