/*
 * Holds one entry that pairs a save-style code with device data, an optional thumbnail string and
 * chat data. The constructor sets only the style and the device, so thumbnail and chat stay null
 * until their setters run. toString prints all four fields.
 */
package com.ralnoto.v380pro.entities;

public class ImInfo {
    /**无设备的样式*/
    public static final int IM_SAVE_TYPE_NO_DEVICE = 0;
    /**已经添加设备的样式*/
    public static final int IM_SAVE_TYPE_ADDED = 1;
    /**已经获取设备的信息但是还没有添加设备的样式*/
    public static final int IM_SAVE_TYPE_TEMP = 2;

    /**
     * Meant to hold one of the three IM_SAVE_TYPE constants above, but neither the constructor nor
     * the setter checks this, so any int is stored as given.
     */
    private int saveType;
    private String thumbnail;
    private ImDeviceInfo imDeviceInfo;
    private ImChatInfo imChatInfo;

    public ImInfo(int saveType, ImDeviceInfo imDeviceInfo) {
        this.saveType = saveType;
        this.imDeviceInfo = imDeviceInfo;
    }

    public int getSaveType() {
        return saveType;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public ImDeviceInfo getImDeviceInfo() {
        return imDeviceInfo;
    }

    public void setImDeviceInfo(ImDeviceInfo imDeviceInfo) {
        this.imDeviceInfo = imDeviceInfo;
    }

    public ImChatInfo getImChatInfo() {
        return imChatInfo;
    }

    public void setImChatInfo(ImChatInfo imChatInfo) {
        this.imChatInfo = imChatInfo;
    }

    @Override
    public String toString() {
        return "ImInfo{" +
                "saveType=" + saveType +
                ", thumbnail='" + thumbnail + '\'' +
                ", imDeviceInfo=" + imDeviceInfo +
                ", imChatInfo=" + imChatInfo +
                '}';
    }
}
