/*
 * Holds one device's settings for the X-series parameter calls: sensitivities, lighting, RTSP,
 * OSD, PTZ speeds, power modes and detection modes, mostly as ints, several of them bit masks.
 * Static helpers each test one bit of a power-mode support mask or a detection mask, using the
 * same values as the public constants, and one helper counts the set detection bits. PTZ speeds
 * are kept per video protocol as PtzSpeedInfo entries matched by vos. Power timers are
 * PowerModeTimerInfo entries whose times convert to and from packed HHMMSS integers for
 * NewLowPowerJsonParse.Sche. Instances are duplicated through copy() or copyForm() and passed
 * between components as a Parcelable, whose write order and read order must match field for field.
 */
package com.ralnoto.sdk.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnoto.sdk.json.NewLowPowerJsonParse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * X系列的所有接口中用到的参数对象
 */
public class DeviceXParam implements Parcelable {
    /**
     * 普通模式
     */
    public static final int POWER_MODE_LONG = 0x01;
    /**
     * 省电模式
     */
    public static final int POWER_MODE_LOW_POWER = 0x02;
    /**
     * 智能模式
     */
    public static final int POWER_MODE_SMART = 0x04;
    /**
     * 超级待机模式
     */
    public static final int POWER_MODE_SUPER_STANDBY = 0x08;
    /**
     * 非休眠模式
     */
    public static final int POWER_MODE_NON_SLEEP = 0x10;
    /**
     * 超级微功耗模式
     */
    public static final int POWER_NEW_MODE_MICRO = 0x10;
    /**
     * 微功耗模式（NANM）
     */
    public static final int POWER_MODE_MICRO = 0x20;
    /**
     * 低功耗模式
     */
    public static final int OTHER_POWER_MODE_LOW_POWER = 0x0100_0000;
    /**
     * 超级待机模式
     */
    public static final int OTHER_POWER_MODE_SUPER_STANDBY = 0x0200_0000;
    /**
     * 检测模式（被动红外） PIR
     */
    public static final int DETECTION_MODE_PIR = 0x01;
    /**
     * 检测模式（人形检测） Human
     */
    public static final int DETECTION_MODE_HUMAN = 0x02;
    /**
     * 检测模式（汽车检测） Car
     */
    public static final int DETECTION_MODE_CAR = 0x04;
    /**
     * 检测模式（宠物检测） Pet
     */
    public static final int DETECTION_MODE_PET = 0x08;
    /**
     * 检测模式（移动侦测） Move
     */
    public static final int DETECTION_MODE_MOVE = 0x10;
    /**
     * 检测模式（动物被动红外）
     */
    public static final int DETECTION_MODE_ANIMAL_PIR = 0x20;

    /**
     * PIR灵敏度       0-8，数越大灵敏度越高
     */
    private int nPIRSensitivity = 0;
    /**
     * nLightValue     1-65535， 0表示关闭
     */
    private int nLightValue = 0;
    /**
     * nLightTime      1-65535， 单位秒
     */
    private int nLightTime = 0;
    /**
     * nPhotoSensitivity       0-7，  数越大灵敏度越低
     */
    private int nPhotoSensitivity = 0;
    /**
     * nLightSensitivity       1-255，数越大灵敏度越高
     */
    private int nLightSensitivity = 0;
    /**
     * nSpeechPlayerType       语音播报模式 0:关闭  1:开启
     */
    private int nSpeechPlayerType = 0;
    /**
     * nResetEnable    是否开启断电后恢复    0:关闭  1:开启
     */
    private int nResetEnable = 0;
    /**
     * nRtspEnable     Rtsp开关 0关闭  1开启
     */
    private int nRtspEnable = 0;
    /**
     * nSmokeSensitivity       浓度阀值调节 单位：PPM，范围：1-5000，默认300 uint16_t
     */
    private int nSmokeSensitivity;
    /**
     * nRtspVideoType  nRtspType为1时有效,下行mpeg4设置 0:互斥 1:非互斥
     */
    private int nRtspVideoType;
    /**
     * osdEnable OSD开关（0关闭，1开启）
     */
    private int osdEnable;
    /**
     * 网络指示灯启用状态 0为关闭，1为开启
     */
    private int indicatorLightEnable;
    /**
     * 红外灯亮度状态 0为关闭，1为常亮，2为自动
     */
    private int ledEnable;
    /**
     * “ptxV"为phz的ptz快速转动的纵向转动速度
     */
    private int ptzVSensitivity;
    /**
     * “ptxH"为phz的ptz快速转动的横向转动速度
     */
    private int ptzHSensitivity;
    /**
     * "vos"为视频的编码方式，即，2为H.264，3为MJPEG
     */
    private List<PtzSpeedInfo> ptzSensitivityList = new ArrayList<>();
    /**
     * 视频制式 0：pal 1:ntsc
     */
    private int videoStandard;
    /**
     * PowerSource     0：直流电  1：干电池
     */
    private int powerSource;
    /**
     * 聚焦使能(大于0表示支持聚焦功能)
     */
    private int focalEnable;
    /**
     * 聚焦时间
     */
    private int focalTime;
    /**
     * speakerVol  喇叭音量
     */
    private int speakerVol;
    /**
     * hasQRInfo   云台是否带调试窗口：0不带，非0带
     */
    private int hasQRInfo;
    /**
     * bit31 Bit30 Bit29 Bit28 Bit27 Bit26 Bit25 Bit24 Bit23 Bit22 Bit21 Bit20 Bit19 Bit18 Bit17 Bit16
     * Bit15 Bit14 Bit13 Bit12 Bit11 Bit10 Bit9   Bit8   Bit7   Bit6   Bit5   Bit4   Bit3   Bit2   Bit1   Bit0
     * Bit31-Bit8：保留;  Bit7: 室内放下红外灯泡;  Bit6: 网络指示灯启用显示;   Bit5: 光敏检测显示灵敏度（灵敏度0~7，表盘指针共7个刻度，调值范围0~7）
     * Bit4: 功率模式显示; Bit3:报警红外灯显示; Bit2:焦距;Bit1:广角灯显示     Bit0:报警功能显示
     */
    private int configList;
    /**
     * selected    bit0：时控 1：温控 2：全实时
     */
    private int selected;
    /**
     * 设备OEM类型（多个时逗号分隔）
     */
    private String modelId;
    /**
     * 功耗模式 0：普通模式  1：省电模式  2：智能模式  3：超级待机模式  4：超级微功耗
     * 5: Micro(Micro)
     */
    private int powerMode;
    /**
     * 支持的功耗模式 0:不支持   否则：从右往左，bit0为1，表示支持普通模式 bit1为1，表示支持省电模式 bit2为1，表示支持智能模式
     * bit3为1表示支持超级待机模式 bit4为1，表示支持超级微功耗模式 bit5为1，表示支持Nano-Micro(NANM)模式 bit24为1表示支持已低功耗模式
     * bit25为1表示支持超级待机模式(Micro在此模式下)
     */
    private int powerModeList;
    /**
     * 定时开启低功耗使能0：关闭  1开启
     */
    private int powerTimerEnable;
    /**
     * 定时段数
     */
    private int timerCount;
    /**
     * 定时列表
     */
    private List<PowerModeTimerInfo> powerModeTimerInfoList;
    /**
     * 日志上传  0为关闭，1为开启
     */
    private int logUpload;
    /**
     * HDR（高动态范围）模式 0：关闭 1：开启
     */
    private int hdr;
    /**
     * 检测模式支持情况
     * nDetectionList 最低位（bit0）： 1：该模式支持  0:该模式不支持   启用的模式 以逗号分隔
     * Bit1 人形检测
     * Bit2 汽车检测
     * Bit3 宠物检测
     * Bit4 FW和OBD 移动侦测功能使能
     * Bit5 FW 和OBD 被动红外检测
     */
    private int detectionList;
    /**
     * 检测模式
     * 最低位（bit0）： 1：该模式启用  0:该模式关闭   启用的模式 以逗号分隔
     * Bit1 人形检测
     * Bit2 汽车检测
     * Bit3 宠物检测
     * Bit4 FW和OBD 移动侦测功能使能
     * Bit5 FW和OBD 被动红外检测
     */
    private int detection;
    /**
     * 1：有外电（已充电）0：无外电 2：充电中 其他：保留
     */
    private int devicePowerStatus;
    /**
     * Starts at -1 and keeps that value until a setter, copy(), copyForm() or the Parcel
     * constructor replaces it. It is the first int in the parcel layout.
     */
    private int nResult = -1;

    /**
     * Leaves the ints at their declared defaults and the PTZ speed list empty but non-null, so the
     * add methods work at once. The timer list and modelId stay null.
     */
    public DeviceXParam() {
    }

    /**
     * Inserts or updates the horizontal speed for one video protocol. It scans for the first entry
     * whose vos matches and overwrites only that entry's ptxH, leaving its ptxV as it was. With no
     * match it appends a new entry holding just vos and ptxH, so ptxV stays 0 until
     * addPtzVSensitivityList is called with the same vos. Example: addPtzHSensitivityList(2, 3)
     * followed by addPtzVSensitivityList(2, 4) gives one entry {vos=2, ptxH=3, ptxV=4}. The list
     * must be non-null.
     */
    public void addPtzHSensitivityList(int vos, int ptxH) {
        int listSize = ptzSensitivityList.size();
        for (int i = 0; i < listSize; i++) {
            if (ptzSensitivityList.get(i).getVos() == vos) {
                ptzSensitivityList.get(i).setPtxH(ptxH);
                // Returning here stops at the first match, so if setPtzSensitivityList supplied
                // several entries with the same vos, the later ones are left unchanged.
                return;
            }
        }
        // Reached only when no entry matched. The new entry's max, nickName, screenPos and viewWnd
        // keep their defaults.
        PtzSpeedInfo ptzSpeedInfo = new PtzSpeedInfo();
        ptzSpeedInfo.setVos(vos);
        ptzSpeedInfo.setPtxH(ptxH);
        ptzSensitivityList.add(ptzSpeedInfo);
    }

    /**
     * Mirror of addPtzHSensitivityList for the vertical speed. It updates ptxV on the first entry
     * with a matching vos, otherwise it appends an entry holding only vos and ptxV, whose ptxH
     * stays 0.
     */
    public void addPtzVSensitivityList(int vos, int ptxV) {
        int listSize = ptzSensitivityList.size();
        for (int i = 0; i < listSize; i++) {
            if (ptzSensitivityList.get(i).getVos() == vos) {
                ptzSensitivityList.get(i).setPtxV(ptxV);
                return;
            }
        }
        PtzSpeedInfo ptzSpeedInfo = new PtzSpeedInfo();
        ptzSpeedInfo.setVos(vos);
        ptzSpeedInfo.setPtxV(ptxV);
        ptzSensitivityList.add(ptzSpeedInfo);

    }

    /**
     * Builds a new instance through the setters. The PTZ speed list and the timer list are rebuilt
     * from each element's own copy(), so later edits to the copy's entries never reach this
     * object. A null list stays null in the copy.
     */
    public DeviceXParam copy() {
        DeviceXParam copy = new DeviceXParam();
        // The result code is carried over too, so a copy keeps the source's nResult, including the
        // default -1.
        copy.setnResult(nResult);
        copy.setnPIRSensitivity(nPIRSensitivity);
        copy.setnLightValue(nLightValue);
        copy.setnLightTime(nLightTime);
        copy.setnPhotoSensitivity(nPhotoSensitivity);
        copy.setnLightSensitivity(nLightSensitivity);
        copy.setnSpeechPlayerType(nSpeechPlayerType);
        copy.setnResetEnable(nResetEnable);
        copy.setnRtspEnable(nRtspEnable);
        copy.setnSmokeSensitivity(nSmokeSensitivity);
        copy.setnRtspVideoType(nRtspVideoType);
        copy.setOsdEnable(osdEnable);
        copy.setIndicatorLightEnable(indicatorLightEnable);
        copy.setLedEnable(ledEnable);
        copy.setPtzVSensitivity(ptzVSensitivity);
        copy.setPtzHSensitivity(ptzHSensitivity);
        if (null != ptzSensitivityList) {
            // A fresh ArrayList is made even when the source list is empty, so an empty source
            // gives an empty list, not null.
            List<PtzSpeedInfo> copies = new ArrayList<>();
            for (int i = 0; i < ptzSensitivityList.size(); i++) {
                copies.add(ptzSensitivityList.get(i).copy());
            }
            copy.setPtzSensitivityList(copies);
        } else {
            copy.setPtzSensitivityList(null);
        }
        copy.setVideoStandard(videoStandard);
        copy.setPowerSource(powerSource);
        copy.setFocalEnable(focalEnable);
        copy.setFocalTime(focalTime);
        copy.setSpeakerVol(speakerVol);
        copy.setHasQRInfo(hasQRInfo);
        copy.setConfigList(configList);
        copy.setSelected(selected);
        // modelId is shared by reference. Strings are immutable, so no change through one object
        // can show in the other.
        copy.setModelId(modelId);
        copy.setPowerMode(powerMode);
        copy.setPowerModeList(powerModeList);
        copy.setPowerTimerEnable(powerTimerEnable);
        copy.setTimerCount(timerCount);
        if (null != powerModeTimerInfoList) {
            // Same deep copy as for the PTZ list: each PowerModeTimerInfo.copy() also duplicates
            // the entry's strTime reference.
            List<PowerModeTimerInfo> modes = new ArrayList<>();
            for (int i = 0; i < powerModeTimerInfoList.size(); i++) {
                modes.add(powerModeTimerInfoList.get(i).copy());
            }
            copy.setPowerModeTimerInfoList(modes);
        } else {
            copy.setPowerModeTimerInfoList(null);
        }
        copy.setLogUpload(logUpload);
        copy.setHdr(hdr);
        copy.setDetectionList(detectionList);
        copy.setDetection(detection);
        copy.setDevicePowerStatus(devicePowerStatus);
        return copy;
    }

    /**
     * Overwrites this object's fields with values read through the source's getters. A null source
     * leaves this object untouched. Unlike copy(), the timer list is taken by reference, so
     * afterwards both objects hold the same list object, and adding, removing or editing entries
     * through either one shows in both.
     */
    public void copyForm(DeviceXParam access) {
        if (null == access) {
            return;
        }
        nResult = access.getnResult();
        nPIRSensitivity = access.getnPIRSensitivity();
        nLightValue = access.getnLightValue();
        nLightTime = access.getnLightTime();
        nPhotoSensitivity = access.getnPhotoSensitivity();
        nLightSensitivity = access.getnLightSensitivity();
        nSpeechPlayerType = access.getnSpeechPlayerType();
        nResetEnable = access.getnResetEnable();
        nRtspEnable = access.getnRtspEnable();
        nSmokeSensitivity = access.getnSmokeSensitivity();
        nRtspVideoType = access.getnRtspVideoType();
        osdEnable = access.getOsdEnable();
        indicatorLightEnable = access.getIndicatorLightEnable();
        ledEnable = access.getLedEnable();
        ptzVSensitivity = access.getPtzVSensitivity();
        ptzHSensitivity = access.getPtzHSensitivity();
        videoStandard = access.getVideoStandard();
        powerSource = access.getPowerSource();
        focalEnable = access.getFocalEnable();
        focalTime = access.getFocalTime();
        speakerVol = access.getSpeakerVol();
        hasQRInfo = access.getHasQRInfo();
        configList = access.getConfigList();
        selected = access.getSelected();
        modelId = access.getModelId();
        powerMode = access.getPowerMode();
        powerTimerEnable = access.getPowerTimerEnable();
        timerCount = access.getTimerCount();
        powerModeTimerInfoList = access.getPowerModeTimerInfoList();
        logUpload = access.getLogUpload();
        hdr = access.getHdr();
        detectionList = access.getDetectionList();
        detection = access.getDetection();
        devicePowerStatus = access.getDevicePowerStatus();
    }

    public int getConfigList() {
        return configList;
    }

    public int getDetection() {
        return detection;
    }

    public int getDetectionList() {
        return detectionList;
    }

    public int getDevicePowerStatus() {
        return devicePowerStatus;
    }

    public int getFocalEnable() {
        return focalEnable;
    }

    public int getFocalTime() {
        return focalTime;
    }

    public int getHasQRInfo() {
        return hasQRInfo;
    }

    public int getHdr() {
        return hdr;
    }

    public int getIndicatorLightEnable() {
        return indicatorLightEnable;
    }

    public int getLedEnable() {
        return ledEnable;
    }

    public int getLogUpload() {
        return logUpload;
    }

    public String getModelId() {
        return modelId;
    }

    public int getOsdEnable() {
        return osdEnable;
    }

    public int getPowerMode() {
        return powerMode;
    }

    public int getPowerModeList() {
        return powerModeList;
    }

    public List<PowerModeTimerInfo> getPowerModeTimerInfoList() {
        return powerModeTimerInfoList;
    }

    public int getPowerSource() {
        return powerSource;
    }

    public int getPowerTimerEnable() {
        return powerTimerEnable;
    }

    public int getPtzHSensitivity() {
        return ptzHSensitivity;
    }

    public List<PtzSpeedInfo> getPtzSensitivityList() {
        return ptzSensitivityList;
    }

    public int getPtzVSensitivity() {
        return ptzVSensitivity;
    }

    /**
     * sche_max is declared after toString with a default of 0. It changes through setSche_max.
     */
    public int getSche_max() {
        return sche_max;
    }

    public int getSelected() {
        return selected;
    }

    public int getSpeakerVol() {
        return speakerVol;
    }

    public int getTimerCount() {
        return timerCount;
    }

    public int getVideoStandard() {
        return videoStandard;
    }

    public int getnLightSensitivity() {
        return nLightSensitivity;
    }

    public int getnLightTime() {
        return nLightTime;
    }

    public int getnLightValue() {
        return nLightValue;
    }

    public int getnPIRSensitivity() {
        return nPIRSensitivity;
    }

    public int getnPhotoSensitivity() {
        return nPhotoSensitivity;
    }

    public int getnResetEnable() {
        return nResetEnable;
    }

    public int getnResult() {
        return nResult;
    }

    public int getnRtspEnable() {
        return nRtspEnable;
    }

    public int getnRtspVideoType() {
        return nRtspVideoType;
    }

    public int getnSmokeSensitivity() {
        return nSmokeSensitivity;
    }

    public int getnSpeechPlayerType() {
        return nSpeechPlayerType;
    }

    /**
     * Instance form of isSupportSuperStandbyPowerMode applied to this object's own powerModeList.
     * It is true when bit3 (0x08, POWER_MODE_SUPER_STANDBY) is set: a mask of 0x0B gives true,
     * 0x07 gives false.
     */
    public boolean isSupportSuperStandbyMode() {
        return (powerModeList & 0x08) == 0x08;
    }

    public void setConfigList(int configList) {
        this.configList = configList;
    }

    public void setDetection(int detection) {
        this.detection = detection;
    }

    public void setDetectionList(int detectionList) {
        this.detectionList = detectionList;
    }

    public void setDevicePowerStatus(int devicePowerStatus) {
        this.devicePowerStatus = devicePowerStatus;
    }

    public void setFocalEnable(int focalEnable) {
        this.focalEnable = focalEnable;
    }

    public void setFocalTime(int focalTime) {
        this.focalTime = focalTime;
    }

    public void setHasQRInfo(int hasQRInfo) {
        this.hasQRInfo = hasQRInfo;
    }

    public void setHdr(int hdr) {
        this.hdr = hdr;
    }

    public void setIndicatorLightEnable(int indicatorLightEnable) {
        this.indicatorLightEnable = indicatorLightEnable;
    }

    public void setLedEnable(int ledEnable) {
        this.ledEnable = ledEnable;
    }

    public void setLogUpload(int logUpload) {
        this.logUpload = logUpload;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public void setOsdEnable(int osdEnable) {
        this.osdEnable = osdEnable;
    }

    public void setPowerMode(int powerMode) {
        this.powerMode = powerMode;
    }

    /**
     * This is the support mask that isSupportSuperStandbyMode and the static power-mode helpers
     * test one bit at a time.
     */
    public void setPowerModeList(int powerModeList) {
        this.powerModeList = powerModeList;
    }

    /**
     * Stores the caller's list object itself, so later changes the caller makes to it are visible
     * here.
     */
    public void setPowerModeTimerInfoList(List<PowerModeTimerInfo> powerModeTimerInfoList) {
        this.powerModeTimerInfoList = powerModeTimerInfoList;
    }

    public void setPowerSource(int powerSource) {
        this.powerSource = powerSource;
    }

    public void setPowerTimerEnable(int powerTimerEnable) {
        this.powerTimerEnable = powerTimerEnable;
    }

    public void setPtzHSensitivity(int ptzHSensitivity) {
        this.ptzHSensitivity = ptzHSensitivity;
    }

    /**
     * Replaces the list reference without copying it. addPtzHSensitivityList and
     * addPtzVSensitivityList require the value stored here to be non-null.
     */
    public void setPtzSensitivityList(List<PtzSpeedInfo> ptzSensitivityList) {
        this.ptzSensitivityList = ptzSensitivityList;
    }

    public void setPtzVSensitivity(int ptzVSensitivity) {
        this.ptzVSensitivity = ptzVSensitivity;
    }

    public void setSche_max(int sche_max) {
        this.sche_max = sche_max;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setSpeakerVol(int speakerVol) {
        this.speakerVol = speakerVol;
    }

    public void setTimerCount(int timerCount) {
        this.timerCount = timerCount;
    }

    public void setVideoStandard(int videoStandard) {
        this.videoStandard = videoStandard;
    }

    public void setnLightSensitivity(int nLightSensitivity) {
        this.nLightSensitivity = nLightSensitivity;
    }

    public void setnLightTime(int nLightTime) {
        this.nLightTime = nLightTime;
    }

    public void setnLightValue(int nLightValue) {
        this.nLightValue = nLightValue;
    }

    public void setnPIRSensitivity(int nPIRSensitivity) {
        this.nPIRSensitivity = nPIRSensitivity;
    }

    public void setnPhotoSensitivity(int nPhotoSensitivity) {
        this.nPhotoSensitivity = nPhotoSensitivity;
    }

    public void setnResetEnable(int nResetEnable) {
        this.nResetEnable = nResetEnable;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public void setnRtspEnable(int nRtspEnable) {
        this.nRtspEnable = nRtspEnable;
    }

    public void setnRtspVideoType(int nRtspVideoType) {
        this.nRtspVideoType = nRtspVideoType;
    }

    public void setnSmokeSensitivity(int nSmokeSensitivity) {
        this.nSmokeSensitivity = nSmokeSensitivity;
    }

    public void setnSpeechPlayerType(int nSpeechPlayerType) {
        this.nSpeechPlayerType = nSpeechPlayerType;
    }

    @Override
    public String toString() {
        // The two lists are printed by ArrayList.toString, which calls each entry's own toString;
        // a null list prints as "null".
        return "DeviceXParam{" +
                "configList=" + configList +
                ", nResult=" + nResult +
                ", nPIRSensitivity=" + nPIRSensitivity +
                ", nLightValue=" + nLightValue +
                ", nLightTime=" + nLightTime +
                ", nPhotoSensitivity=" + nPhotoSensitivity +
                ", nLightSensitivity=" + nLightSensitivity +
                ", nSpeechPlayerType=" + nSpeechPlayerType +
                ", nResetEnable=" + nResetEnable +
                ", nRtspEnable=" + nRtspEnable +
                ", nRtspVideoType=" + nRtspVideoType +
                ", nSmokeSensitivity=" + nSmokeSensitivity +
                ", osdEnable=" + osdEnable +
                ", indicatorLightEnable=" + indicatorLightEnable +
                ", ledEnable=" + ledEnable +
                ", ptzVSensitivity=" + ptzVSensitivity +
                ", ptzHSensitivity=" + ptzHSensitivity +
                ", ptzSensitivityList=" + ptzSensitivityList +
                ", videoStandard=" + videoStandard +
                ", powerSource=" + powerSource +
                ", focalEnable=" + focalEnable +
                ", focalTime=" + focalTime +
                ", speakerVol=" + speakerVol +
                ", hasQRInfo=" + hasQRInfo +
                ", selected=" + selected +
                ", modelId='" + modelId + '\'' +
                ", powerMode=" + powerMode +
                ", powerModeList=" + powerModeList +
                ", powerTimerEnable=" + powerTimerEnable +
                ", timerCount=" + timerCount +
                ", powerModeTimerInfoList=" + powerModeTimerInfoList +
                ", logUpload=" + logUpload +
                ", hdr=" + hdr +
                ", detectionList=" + detectionList +
                ", detection=" + detection +
                ", devicePowerStatus=" + devicePowerStatus +
                '}';
    }

    /**
     * Sche_max        定时模块数量
     */
    private int sche_max = 0;

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back in exactly the same
     * order. Parcel stores values without names, so adding, removing or moving one write without
     * the matching read shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.nResult);
        dest.writeInt(this.nPIRSensitivity);
        dest.writeInt(this.nLightValue);
        dest.writeInt(this.nLightTime);
        dest.writeInt(this.nPhotoSensitivity);
        dest.writeInt(this.nLightSensitivity);
        dest.writeInt(this.nSpeechPlayerType);
        dest.writeInt(this.nResetEnable);
        dest.writeInt(this.nRtspEnable);
        dest.writeInt(this.nSmokeSensitivity);
        dest.writeInt(this.nRtspVideoType);
        dest.writeInt(this.osdEnable);
        dest.writeInt(this.indicatorLightEnable);
        dest.writeInt(this.ledEnable);
        dest.writeInt(this.ptzVSensitivity);
        dest.writeInt(this.ptzHSensitivity);
        // Parcel.writeList writes the list size and then each element through writeValue.
        // PtzSpeedInfo implements Serializable, so each entry goes into the parcel as a serialized
        // object.
        dest.writeList(this.ptzSensitivityList);
        dest.writeInt(this.videoStandard);
        dest.writeInt(this.powerSource);
        dest.writeInt(this.focalEnable);
        dest.writeInt(this.focalTime);
        dest.writeInt(this.speakerVol);
        dest.writeInt(this.hasQRInfo);
        dest.writeInt(this.configList);
        dest.writeInt(this.selected);
        // writeString accepts null, so a null modelId comes back as null.
        dest.writeString(this.modelId);
        dest.writeInt(this.powerMode);
        dest.writeInt(this.powerModeList);
        dest.writeInt(this.powerTimerEnable);
        dest.writeInt(this.timerCount);
        // Timer entries are written the same way as the PTZ list, as Serializable values.
        dest.writeList(this.powerModeTimerInfoList);
        dest.writeInt(this.logUpload);
        dest.writeInt(this.hdr);
        dest.writeInt(this.detectionList);
        dest.writeInt(this.detection);
        dest.writeInt(this.devicePowerStatus);
    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel, reading in the same order; CREATOR
     * calls it. Field initializers run before this body, so ptzSensitivityList is already an empty
     * ArrayList when readList fills it.
     */
    public DeviceXParam(Parcel in) {
        this.nResult = in.readInt();
        this.nPIRSensitivity = in.readInt();
        this.nLightValue = in.readInt();
        this.nLightTime = in.readInt();
        this.nPhotoSensitivity = in.readInt();
        this.nLightSensitivity = in.readInt();
        this.nSpeechPlayerType = in.readInt();
        this.nResetEnable = in.readInt();
        this.nRtspEnable = in.readInt();
        this.nSmokeSensitivity = in.readInt();
        this.nRtspVideoType = in.readInt();
        this.osdEnable = in.readInt();
        this.indicatorLightEnable = in.readInt();
        this.ledEnable = in.readInt();
        this.ptzVSensitivity = in.readInt();
        this.ptzHSensitivity = in.readInt();
        // readList appends into the list it is given, here the empty one made by the field
        // initializer. The class loader of PtzSpeedInfo is passed so the serialized entries can be
        // resolved.
        in.readList(ptzSensitivityList, PtzSpeedInfo.class.getClassLoader());
        this.videoStandard = in.readInt();
        this.powerSource = in.readInt();
        this.focalEnable = in.readInt();
        this.focalTime = in.readInt();
        this.speakerVol = in.readInt();
        this.hasQRInfo = in.readInt();
        this.configList = in.readInt();
        this.selected = in.readInt();
        this.modelId = in.readString();
        this.powerMode = in.readInt();
        this.powerModeList = in.readInt();
        this.powerTimerEnable = in.readInt();
        this.timerCount = in.readInt();
        // powerModeTimerInfoList has no initializer, so a list is created here before readList
        // fills it. After unparceling, this list is non-null.
        powerModeTimerInfoList = new ArrayList<PowerModeTimerInfo>();
        in.readList(powerModeTimerInfoList, PowerModeTimerInfo.class.getClassLoader());
        this.logUpload = in.readInt();
        this.hdr = in.readInt();
        this.detectionList = in.readInt();
        this.detection = in.readInt();
        this.devicePowerStatus = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel hands the parcel to the Parcel
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<DeviceXParam> CREATOR = new Creator<DeviceXParam>() {
        @Override
        public DeviceXParam createFromParcel(Parcel source) {
            return new DeviceXParam(source);
        }

        @Override
        public DeviceXParam[] newArray(int size) {
            return new DeviceXParam[size];
        }
    };

    /**
     * 获取检测模式启用个数
     *
     * @param detectionList 最低位（bit0）： 1：该模式启用  0:该模式关闭   启用的模式 以逗号分隔
     */
    public static int getDetectionModeCount(int detectionList) {
        // Counts set bits by adding the lowest bit and shifting right until the value reaches 0.
        // Example: 0x13 (binary 10011) adds 1, 1, 0, 0, 1 and returns 3; an input of 0 skips the
        // loop and returns 0. Each bit stands for one DETECTION_MODE_* constant.
        int countMode = 0;
        while (detectionList != 0) {
            countMode += detectionList & 1;
            detectionList >>= 1;
        }
        return countMode;
    }

    /**
     * 判断检测模式中是否包含动物被动红外检测功能
     *
     * @param detectionList 启用的模式
     */
    public static boolean isSupportAnimalPIRDetectionMode(int detectionList) {
        // Tests bit5 (0x20, the value of DETECTION_MODE_ANIMAL_PIR); other bits do not affect the
        // result, so 0x21 gives true and 0x1F gives false.
        return (detectionList & 0x20) == 0x20;
    }

    /**
     * 判断检测模式中是否包含汽车检测功能
     *
     * @param detectionList 启用的模式
     */
    public static boolean isSupportCarDetectionMode(int detectionList) {
        // Tests bit2 (0x04, DETECTION_MODE_CAR): 0x06 gives true, 0x03 gives false.
        return (detectionList & 0x04) == 0x04;
    }

    /**
     * 判断检测模式中是否包含人形检测功能
     *
     * @param detectionList 启用的模式
     */
    public static boolean isSupportHumanDetectionMode(int detectionList) {
        // Tests bit1 (0x02, DETECTION_MODE_HUMAN): 0x03 gives true, 0x05 gives false.
        return (detectionList & 0x02) == 0x02;
    }

    /**
     * 判断当前设备是否支持省电模式
     *
     * @param powerModeList 支持的功耗模式
     * @return 设备是否支持省电模式
     */
    public static boolean isSupportLowPowerMode(int powerModeList) {
        // Tests bit1 (0x02, POWER_MODE_LOW_POWER) of the support mask: 0x03 gives true, 0x01 gives
        // false.
        return (powerModeList & 0x02) == 0x02;
    }

    /**
     * 判断当前设备是否支持微功耗模式
     *
     * @param powerModeList 支持的功耗模式
     * @param isNewOEM      是否为新OEM类型设备
     * @return 设备是否支持微功耗模式
     */
    public static boolean isSupportMicroPowerMode(int powerModeList, boolean isNewOEM) {
        // The bit tested depends on isNewOEM. New OEM devices report micro power in bit4 (0x10,
        // POWER_NEW_MODE_MICRO), other devices in bit5 (0x20, POWER_MODE_MICRO). Example: a mask
        // of 0x10 gives true only when isNewOEM is true, and 0x20 gives true only when it is
        // false.
        if (isNewOEM) {
            return (powerModeList & 0x10) == 0x10;
        }
        return (powerModeList & 0x20) == 0x20;
    }

    /**
     * 判断检测模式中是否包含移动侦测功能
     *
     * @param detectionList 启用的模式
     */
    public static boolean isSupportMoveDetectionMode(int detectionList) {
        // Tests bit4 (0x10, DETECTION_MODE_MOVE): 0x11 gives true, 0x0F gives false.
        return (detectionList & 0x10) == 0x10;
    }

    /**
     * 判断当前设备是否支持非休眠模式
     *
     * @param powerModeList   支持的功耗模式
     * @param isSpecialSeries 为true时按普通模式位及当前功耗模式判断，否则按bit4判断
     * @param powerMode       功耗模式
     * @return 设备是否支持非休眠模式
     */
    public static boolean isSupportNonSleepMode(int powerModeList, boolean isSpecialSeries, int powerMode) {
        // For a special series, both conditions are needed: bit0 (normal mode) must be set in the
        // mask, and the current powerMode must equal POWER_MODE_LOW_POWER (2) or POWER_MODE_SMART
        // (4). For other series, only bit4 (0x10) of the mask decides and powerMode is ignored.
        // Example: mask 0x01 with powerMode 4 gives true for a special series, and with powerMode
        // 1 gives false. Mask 0x10 gives true only for other series, because bit0 is clear.
        if (isSpecialSeries) {
            return (powerModeList & 0x01) == 0x01 && (powerMode == POWER_MODE_LOW_POWER || powerMode == POWER_MODE_SMART);
        }
        return (powerModeList & 0x10) == 0x10;
    }

    /**
     * 判断检测模式中是否包含PIR检测功能
     *
     * @param detectionList 启用的模式
     */
    public static boolean isSupportPIRDetectionMode(int detectionList) {
        // Tests bit0 (0x01, DETECTION_MODE_PIR): 0x03 gives true, 0x02 gives false.
        return (detectionList & 0x01) == 0x01;
    }

    /**
     * 判断检测模式中是否包含宠物检测功能
     *
     * @param detectionList 启用的模式
     */
    public static boolean isSupportPetDetectionMode(int detectionList) {
        // Tests bit3 (0x08, DETECTION_MODE_PET): 0x09 gives true, 0x07 gives false.
        return (detectionList & 0x08) == 0x08;
    }

    /**
     * 判断当前设备是否支持智能模式
     *
     * @param powerModeList 支持的功耗模式
     * @return 设备是否支持智能模式
     */
    public static boolean isSupportSmartMode(int powerModeList) {
        // Tests bit2 (0x04, POWER_MODE_SMART) of the support mask: 0x05 gives true, 0x03 gives
        // false.
        return (powerModeList & 0x04) == 0x04;
    }

    /**
     * 判断当前设备是否支持超级加待机模式
     *
     * @param powerModeList 支持的功耗模式
     * @return 设备是否支持超级加待机模式
     */
    public static boolean isSupportSuperStandbyPowerMode(int powerModeList) {
        // Tests bit3 (0x08, POWER_MODE_SUPER_STANDBY); this is the same test
        // isSupportSuperStandbyMode applies to the instance's own mask.
        return (powerModeList & 0x08) == 0x08;
    }

    /**
     * Unpacks a schedule pair into a new PowerModeTimerInfo. The first two elements are the start
     * and end times, each packed as a decimal HHMMSS integer; strTime is left null. The list must
     * hold at least two elements, otherwise get throws IndexOutOfBoundsException; any further
     * elements are ignored. This reverses the packing done in getScheList.
     */
    public static PowerModeTimerInfo NewGetPowerModeTimerInfo(List<Integer> sche_list) {
        PowerModeTimerInfo powerModeTimerInfo = new PowerModeTimerInfo();
        int start_point = sche_list.get(0);
        // Example: 83015 (08:30:15) gives hour 83015 / 10000 = 8, minute (83015 % 10000) / 100 =
        // 3015 / 100 = 30, and second 3015 % 100 = 15.
        int start_hour = start_point / 10000;
        int start_min = (start_point % 10000) / 100;
        int start_sec = (start_point % 10000) % 100;
        // Decodes the end time the same way: 235959 gives 23, 59 and 59.
        int end_point = sche_list.get(1);
        int end_hour = end_point / 10000;
        int end_min = (end_point % 10000) / 100;
        int end_sec = (end_point % 10000) % 100;
        powerModeTimerInfo.setStartH(start_hour);
        powerModeTimerInfo.setStartM(start_min);
        powerModeTimerInfo.setStartS(start_sec);
        powerModeTimerInfo.setEndH(end_hour);
        powerModeTimerInfo.setEndM(end_min);
        powerModeTimerInfo.setEndS(end_sec);
        return powerModeTimerInfo;
    }

    /**
     * Converts the timers into Sche entries for NewLowPowerJsonParse, one per PowerModeTimerInfo
     * in list order, each built from a two-element list [start, end]. A null argument or a null
     * timer list gives an empty list, never null.
     */
    public static List<NewLowPowerJsonParse.Sche> getScheList(DeviceXParam deviceXParam) {
        List<NewLowPowerJsonParse.Sche> scheList = new ArrayList<>();
        if (deviceXParam != null) {
            if (deviceXParam.getPowerModeTimerInfoList() != null) {
                for (DeviceXParam.PowerModeTimerInfo powerModeTimerInfo : deviceXParam.getPowerModeTimerInfoList()) {
                    // Packs hours, minutes and seconds as decimal digits HHMMSS. For example,
                    // 8:05:00 becomes 8*10000 + 5*100 + 0 = 80500, which NewGetPowerModeTimerInfo
                    // splits back into 8, 5 and 0 as long as minutes and seconds stay below 100.
                    int start_point = powerModeTimerInfo.getStartH() * 10000 + powerModeTimerInfo.getStartM() * 100 + powerModeTimerInfo.getStartS();
                    int end_point = powerModeTimerInfo.getEndH() * 10000 + powerModeTimerInfo.getEndM() * 100 + powerModeTimerInfo.getEndS();
                    List<Integer> sche_list = new ArrayList<>();
                    sche_list.add(start_point);
                    sche_list.add(end_point);
                    NewLowPowerJsonParse.Sche sche = new NewLowPowerJsonParse.Sche(sche_list);
                    scheList.add(sche);
                }
            }
        }
        return scheList;
    }

    /**
     * One timer period, with start and end split into hour, minute and second fields, plus a
     * display string. Being Serializable lets it travel inside the parent's parcel through
     * writeList.
     */
    public static class PowerModeTimerInfo implements Serializable {
        /**
         * startH 定时开始时间   时
         */
        private int startH;
        /**
         * startM 定时开始时间   分
         */
        private int startM;
        /**
         * startS 定时开始时间   秒
         */
        private int startS;
        /**
         * endH 定时结束时间   时
         */
        private int endH;
        /**
         * endM 定时结束时间   分
         */
        private int endM;
        /**
         * endS 定时结束时间   秒
         */
        private int endS;

        /**
         * 只显示，起始结束时间段用下划线连接
         */
        private String strTime;

        /**
         * Copies all seven fields. The outer copy() uses it to deep-copy the timer list entry by
         * entry.
         */
        public PowerModeTimerInfo copy() {
            PowerModeTimerInfo copy = new PowerModeTimerInfo();
            copy.setStartH(startH);
            copy.setStartM(startM);
            copy.setStartS(startS);
            copy.setEndH(endH);
            copy.setEndM(endM);
            copy.setEndS(endS);
            copy.setStrTime(strTime);
            return copy;
        }

        public int getEndH() {
            return endH;
        }

        public int getEndM() {
            return endM;
        }

        public int getEndS() {
            return endS;
        }

        public int getStartH() {
            return startH;
        }

        public int getStartM() {
            return startM;
        }

        public int getStartS() {
            return startS;
        }

        public String getStrTime() {
            return strTime;
        }

        public void setEndH(int endH) {
            this.endH = endH;
        }

        public void setEndM(int endM) {
            this.endM = endM;
        }

        public void setEndS(int endS) {
            this.endS = endS;
        }

        public void setStartH(int startH) {
            this.startH = startH;
        }

        public void setStartM(int startM) {
            this.startM = startM;
        }

        public void setStartS(int startS) {
            this.startS = startS;
        }

        public void setStrTime(String strTime) {
            this.strTime = strTime;
        }

        @Override
        public String toString() {
            return "PowerModeTimerInfo{" +
                    "startH=" + startH +
                    ", startM=" + startM +
                    ", startS=" + startS +
                    ", endH=" + endH +
                    ", endM=" + endM +
                    ", endS=" + endS +
                    ", strTime='" + strTime + '\'' +
                    '}';
        }
    }

    /**
     * Speed settings for one video protocol, identified by vos, which both outer add methods use
     * as the match key. Being Serializable lets entries be written into the parent's parcel.
     */
    public static class PtzSpeedInfo implements Serializable {
        /**
         * max     最大速度（表盘指针共5个刻度，范围1~5）
         */
        private int max;
        /**
         * nickName        视频模式说明
         */
        private String nickName;
        /**
         * ptxH     phz为ptz的快速转动速度
         */
        private int ptxH;
        /**
         * ptxV     phz的ptz快速转动的纵向转动速度
         */
        private int ptxV;
        /**
         * screenPos       当前画面位置
         */
        private int screenPos;
        /**
         * viewWnd llVideoData解析到的视频窗口序号
         */
        private int viewWnd;
        /**
         * vos    视频协议
         */
        private int vos;

        /**
         * Copies all seven fields. The outer copy() relies on this to keep the two PTZ lists
         * independent.
         */
        public PtzSpeedInfo copy() {
            PtzSpeedInfo copy = new PtzSpeedInfo();
            copy.setVos(vos);
            copy.setPtxH(ptxH);
            copy.setPtxV(ptxV);
            copy.setMax(max);
            copy.setNickName(nickName);
            copy.setViewWnd(viewWnd);
            copy.setScreenPos(screenPos);
            return copy;
        }

        public int getMax() {
            return max;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPtxH() {
            return ptxH;
        }

        public int getPtxV() {
            return ptxV;
        }

        public int getScreenPos() {
            return screenPos;
        }

        public int getViewWnd() {
            return viewWnd;
        }

        public int getVos() {
            return vos;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * addPtzHSensitivityList calls this in place on the first entry whose vos matches.
         */
        public void setPtxH(int ptxH) {
            this.ptxH = ptxH;
        }

        /**
         * addPtzVSensitivityList calls this in place on the first entry whose vos matches.
         */
        public void setPtxV(int ptxV) {
            this.ptxV = ptxV;
        }

        public void setScreenPos(int screenPos) {
            this.screenPos = screenPos;
        }

        public void setViewWnd(int viewWnd) {
            this.viewWnd = viewWnd;
        }

        /**
         * Changing vos on an entry already in the list changes which later calls to the add
         * methods update it.
         */
        public void setVos(int vos) {
            this.vos = vos;
        }

        @Override
        public String toString() {
            return "PtzSpeedInfo{" +
                    "nickName='" + nickName + '\'' +
                    ", vos=" + vos +
                    ", ptxH=" + ptxH +
                    ", ptxV=" + ptxV +
                    ", max=" + max +
                    ", screenPos=" + screenPos +
                    ", viewWnd=" + viewWnd +
                    '}';
        }
    }
}
