/*
 * Describes the device bound for IM features, together with a bitmask of feature switches.
 * isNoDevice recognises the unbound state from did and platform type. getImSwitch(int) uses that
 * state to hide every switch except MINE and HELPER before testing the bit. getDefaultEntry maps
 * each switch index to a fixed entry key string.
 */
package com.ralnoto.v380pro.entities;

public class ImDeviceInfo {
    public static final String IM_DID_NO_DEVICE = "0";
    public static final int IM_PLATFORM_TYPE_NO_DEVICE = 0;
    public static final int IM_SWITCH_INDEX_PUSH = -1;
    public static final int IM_SWITCH_INDEX_APP_RATING = 0;
    public static final int IM_SWITCH_INDEX_CLOUD_RECORD = 1;
    public static final int IM_SWITCH_INDEX_NEW_CLOUD_STORAGE = 2;
    public static final int IM_SWITCH_INDEX_ADD = 3;
    public static final int IM_SWITCH_INDEX_MINE = 4;
    public static final int IM_SWITCH_INDEX_HELPER = 5;
    public static final int IM_SWITCH_INDEX_CARD = 6;
    public static final int IM_SWITCH_INDEX_4G_LOCK = 7;

    /**
     * 平台类型，0-没有绑定设备
     */
    private int imPlatformType;

    /**
     * 为“0”且平台类型为0时表示没有绑定设备，此时只开放我的tab和帮助中心
     */
    private String did;

    private String nickname;

    private String model;

    private int spid;

    private String fid;

    /**
     * 按位的功能开关，位序对应 IM_SWITCH_INDEX_* 常量
     */
    private int imSwitch;

    /**
     * Nothing is checked here; a null did just makes isNoDevice return false.
     */
    public ImDeviceInfo(int imPlatformType, String did, String nickname, String model, int spid, String fid, int imSwitch) {
        this.imPlatformType = imPlatformType;
        this.did = did;
        this.nickname = nickname;
        this.model = model;
        this.fid = fid;
        this.spid = spid;
        this.imSwitch = imSwitch;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getSpid() {
        return spid;
    }

    public void setSpid(int spid) {
        this.spid = spid;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    /**
     * Returns the whole mask, without the no-device gating that getImSwitch(int) applies.
     */
    public int getImSwitch() {
        return imSwitch;
    }

    public void setImSwitch(int imSwitch) {
        this.imSwitch = imSwitch;
    }

    public int getImPlatformType() {
        return imPlatformType;
    }

    public void setImPlatformType(int imPlatformType) {
        this.imPlatformType = imPlatformType;
    }

    @Override
    public String toString() {
        return "ImDeviceInfo{" +
                "did='" + did + '\'' +
                ", nickname='" + nickname + '\'' +
                ", model='" + model + '\'' +
                ", spid=" + spid +
                ", fid='" + fid + '\'' +
                ", imSwitch=" + imSwitch +
                ", imPlatformType=" + imPlatformType +
                '}';
    }

    /**
     * Example: imSwitch 19 (binary 10011) with index 4 gives 16 & 19 = 16, so true; index 2 gives
     * 4 & 19 = 0, so false. For IM_SWITCH_INDEX_PUSH, which is -1, Java masks an int shift count
     * to five bits, so 1 << -1 equals 1 << 31 and the sign bit is tested.
     */
    public boolean getImSwitch(int switchIndex) {
        if (isNoDevice() && (switchIndex != IM_SWITCH_INDEX_MINE) && (switchIndex != IM_SWITCH_INDEX_HELPER)) {
            return false;
        }
        return ((1 << switchIndex) & getImSwitch()) != 0;
    }

    public boolean isNoDevice() {
        // Calling equals on the constant means a null did returns false instead of throwing.
        return (IM_DID_NO_DEVICE.equals(did)) && (imPlatformType == IM_PLATFORM_TYPE_NO_DEVICE);
    }

    /**
     * Static and independent of any mask. PUSH has an entry even though it lies outside bit
     * positions 0..7, and any index not listed yields an empty string.
     */
    public static String getDefaultEntry(int switchIndex) {
        switch (switchIndex) {
            case IM_SWITCH_INDEX_APP_RATING:
                return "appraise";
            case IM_SWITCH_INDEX_CLOUD_RECORD:
                return "cloud_video_record";
            case IM_SWITCH_INDEX_NEW_CLOUD_STORAGE:
                return "cloud_storage";
            case IM_SWITCH_INDEX_ADD:
                return "network_process";
            case IM_SWITCH_INDEX_MINE:
                return "mine";
            case IM_SWITCH_INDEX_HELPER:
                return "help";
            case IM_SWITCH_INDEX_CARD:
                return "devlist";
            case IM_SWITCH_INDEX_4G_LOCK:
                return "lock_card_4g";
            case IM_SWITCH_INDEX_PUSH:
                return "notice_push";
            default:
                return "";
        }
    }
}
