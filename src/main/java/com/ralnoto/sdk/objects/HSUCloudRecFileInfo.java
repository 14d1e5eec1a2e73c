/*
 * Carries what is needed to play one recording from a cloud storage server: account and token,
 * device and channel, file ID, server address, decryption key and play settings. It is either
 * built empty, with speed 1.0 and the source tag set, or filled field by field from a
 * UCloudPlayInfo by createFrom.
 */
package com.ralnoto.sdk.objects;

/**
 * 云存储服务器录像文件结构，对应RFS_UCLOUD
 */
public class HSUCloudRecFileInfo extends HSRecFileInfo {
    public int accountID;       /* 账号ID */
    public String accessToken;  /* 账号访问令牌 */
    public int deviceID;        /* 设备ID */
    public int channel;         /* 通道 */
    public int fileID;          /* 录像文件ID */
    public String ip;           /* 云存储服务器 */
    public int port;
    /**
     * createFrom assigns whatever array info.getsKey() returns without copying it, so the two
     * objects can end up sharing one key buffer.
     */
    public byte[] sKey;         /* 录像解密密钥 */
    public int playType;        /* 播放类型，见UCloudPlayInfo.U_CLOUD_PLAY_* */
    public long playTime;       /* 播放时间或者播放时间间隔 */
    public int randNum;
    public long passTime;
    public float playSpeed;

    public HSUCloudRecFileInfo() {
        fileID = 0;
        playType = 0;
        playTime = 0;
        playSpeed = 1.0F;
        nFileSource = FS_UCLOUD;
    }

    /**
     * Returns null for null info. The camera and panorama values are copied into the base fields.
     */
    public static HSUCloudRecFileInfo createFrom(UCloudPlayInfo info) {
        if (info == null)
            return null;

        HSUCloudRecFileInfo recFile = new HSUCloudRecFileInfo();
        recFile.nFileSource = FS_UCLOUD;
        recFile.accountID = info.getAccountId();
        recFile.accessToken = info.getAccessToken();
        recFile.deviceID = info.getDeviceId();
        recFile.channel = info.getChannel();
        recFile.fileID = info.getFileId();
        recFile.ip = info.getIp();
        recFile.port = info.getPort();
        recFile.sKey = info.getsKey();
        recFile.playType = info.getPlayType();
        recFile.playTime = info.getPlayTimestamp();
        recFile.randNum = info.getRandNum();
        recFile.passTime = info.getPassTime();
        // This replaces the 1.0F constructor default with the speed from info, so a zero there
        // gives zero here rather than falling back to 1.0.
        recFile.playSpeed = info.getSpeed();
        recFile.nCamType = info.getCamType();
        recFile.nPanoX = info.getPanoX();
        recFile.nPanoY = info.getPanoY();
        recFile.nPanoRad = info.getPanoR();

        return recFile;
    }
}
