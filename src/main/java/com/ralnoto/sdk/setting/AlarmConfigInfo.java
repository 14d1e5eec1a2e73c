/*
 * Gathers a device's alarm and prompt settings in one mutable bean: flags for which config groups
 * are present, the switches and values of each group, an alarm area list with its grid size, three
 * custom time windows and temperature thresholds, plus two JSON parse objects. Callers fill it
 * through setters, field by field or a whole start or end time at once with the
 * setCustomAlarm*Time methods, and read it back through getters. As a Parcelable it writes every
 * field except the two JSON parse objects in one fixed order that the Parcel constructor reads
 * back, with each boolean packed as a single byte.
 */
package com.ralnoto.sdk.setting;

import android.os.Parcel;
import android.os.Parcelable;
import com.ralnoto.sdk.json.AlarmTimeGetJsonParse;
import com.ralnoto.sdk.json.AlarmTimeSetJsonParse;
import java.util.ArrayList;

/**
 * 报警与提示配置：报警总开关与各类侦测开关、语音提示与语言、外接 IO、报警区域、三个自定义报警时间段，
 * AI 人形、哭声与温度报警。nResult 为结果码。
 */
public class AlarmConfigInfo implements Parcelable {
    /**
     * -1 marks a result not yet set; the default constructor leaves it there and every other field
     * at 0, false or null.
     */
    private int nResult = -1;// 结果码
    /**
     * The has* flags sit beside the values of their group, but the class never checks them; a
     * value read while its flag is false is whatever was last set, often the Java default.
     */
    private boolean hasAlarmConfig;
    private boolean hasMotionAlarmConfig;
    private boolean bMainAlarmSwitch;// 报警总开关
    /**
     * Every switch here is a plain boolean, so false is also the unset value; only a has* flag the
     * caller has set tells "off" from "never filled in".
     */
    private boolean bMotionAlarmSwitch;// 移动侦测
    private boolean bPIRAlarmSwitch;// 人体红外
    private boolean bSmokeAlarmSwitch;// 烟感
    /**
     * Nothing in this class ties this flag to the voice fields after it; each is set and parcelled
     * on its own.
     */
    private boolean hasVoicePromptsConfig;
    private boolean bVoicePromptsMainSwitch;// 语音提示总开关
    private boolean bAlarmVoiceSwitch;// 报警声音
    private int nLanguage;// 提示语言
    /**
     * Kept as a plain int beside nLanguage; nLanguage is not checked against it.
     */
    private int supportLanguage;// 支持的语言
    private int customSpeechFlag;// 自定义语音
    private boolean hasExIOConfig;
    private int nIOMode;// 外接 IO 模式
    /**
     * An int rather than a boolean, so unlike the switches above it is parcelled with writeInt and
     * keeps any value, not just 0 or 1.
     */
    private int canSetTimeAndArea;// 是否可设置报警时间与区域
    /**
     * alarmcolumns and alarmrows are stored and parcelled next to alarmAreaList but never compared
     * with its length.
     */
    private int alarmcolumns;
    private int alarmrows;
    /**
     * May be null; writeList and readArrayList carry null through, and a non-null list comes back
     * as a new ArrayList on the reading side.
     */
    private ArrayList<Integer> alarmAreaList;// 报警区域
    /**
     * Stored apart from the three time slots; nothing here limits it to 3 or clears slots beyond
     * the count.
     */
    private int customAlarmTimeNumber;// 自定义报警时间段数
    /**
     * One int switch per numbered slot; values are stored as given and not limited to 0 and 1.
     */
    private int serverAlarmSwitch1;
    private int serverAlarmSwitch2;
    private int serverAlarmSwitch3;
    /**
     * Each slot is six ints, start hour, minute and second then end hour, minute and second, and
     * no range is checked: setCustomAlarmStartTime1(25, 70, 0) stores exactly 25, 70 and 0.
     */
    private int starthour1;
    private int startmin1;
    private int startsec1;
    private int endhour1;
    private int endmin1;
    private int endsec1;
    /**
     * Slot 2 mirrors slot 1 field for field.
     */
    private int starthour2;
    private int startmin2;
    private int startsec2;
    private int endhour2;
    private int endmin2;
    private int endsec2;
    /**
     * Slot 3 is the last; there is no storage for a fourth window.
     */
    private int starthour3;
    private int startmin3;
    private int startsec3;
    private int endhour3;
    private int endmin3;
    private int endsec3;
    /**
     * aiEnable and aiSwitch are independent ints; setting aiSwitch does not look at aiEnable.
     */
    private int aiEnable;// 是否支持 AI 人形
    private int aiSwitch;// AI 人形开关
    private int motionAlarmFrame;
    private int motionLightDetection;
    private boolean hasCryDetectionConfig;
    private boolean cryDetectionSwitch;
    /**
     * Parcelled like the other flags, so a receiver sees how the sender marked this object;
     * setting it changes no temperature field.
     */
    private boolean temperatureSetting;// 本次是否为温度设置
    private boolean hasHeightTemperatureConfig;
    private boolean heightTemperatureAlarmSwitch;
    /**
     * An int threshold whose unit is not fixed here; it is never compared with
     * lowTemperatureValue, so a low value above the high one is kept as is.
     */
    private int heightTemperatureValue;
    private boolean hightTemperatureAlarmSoundSwitch;
    private boolean hasLowTemperatureConfig;
    private boolean lowTemperatureAlarmSwitch;
    private int lowTemperatureValue;
    private boolean lowTemperatureAlarmSoundSwitch;
    /**
     * Neither JSON parse object is written to a Parcel, so a copy built through CREATOR has both
     * null and a receiver that needs them must set them again.
     */
    private AlarmTimeSetJsonParse alarmTimeSetJsonParse;
    private AlarmTimeGetJsonParse alarmTimeGetJsonParse;

    /**
     * Fields keep their declared defaults: nResult -1, ints 0, booleans false, list and parse
     * objects null.
     */
    public AlarmConfigInfo() {
    }

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
    }

    public boolean isHasAlarmConfig() {
        return hasAlarmConfig;
    }

    public void setHasAlarmConfig(boolean hasAlarmConfig) {
        this.hasAlarmConfig = hasAlarmConfig;
    }

    public boolean isHasMotionAlarmConfig() {
        return hasMotionAlarmConfig;
    }

    public void setHasMotionAlarmConfig(boolean hasMotionAlarmConfig) {
        this.hasMotionAlarmConfig = hasMotionAlarmConfig;
    }

    public boolean isbMainAlarmSwitch() {
        return bMainAlarmSwitch;
    }

    public void setbMainAlarmSwitch(boolean bMainAlarmSwitch) {
        this.bMainAlarmSwitch = bMainAlarmSwitch;
    }

    public boolean isbMotionAlarmSwitch() {
        return bMotionAlarmSwitch;
    }

    public void setbMotionAlarmSwitch(boolean bMotionAlarmSwitch) {
        this.bMotionAlarmSwitch = bMotionAlarmSwitch;
    }

    public boolean isbPIRAlarmSwitch() {
        return bPIRAlarmSwitch;
    }

    public void setbPIRAlarmSwitch(boolean bPIRAlarmSwitch) {
        this.bPIRAlarmSwitch = bPIRAlarmSwitch;
    }

    public boolean isbSmokeAlarmSwitch() {
        return bSmokeAlarmSwitch;
    }

    public void setbSmokeAlarmSwitch(boolean bSmokeAlarmSwitch) {
        this.bSmokeAlarmSwitch = bSmokeAlarmSwitch;
    }

    public boolean isHasVoicePromptsConfig() {
        return hasVoicePromptsConfig;
    }

    public void setHasVoicePromptsConfig(boolean hasVoicePromptsConfig) {
        this.hasVoicePromptsConfig = hasVoicePromptsConfig;
    }

    public boolean isbVoicePromptsMainSwitch() {
        return bVoicePromptsMainSwitch;
    }

    public void setbVoicePromptsMainSwitch(boolean bVoicePromptsMainSwitch) {
        this.bVoicePromptsMainSwitch = bVoicePromptsMainSwitch;
    }

    public boolean isbAlarmVoiceSwitch() {
        return bAlarmVoiceSwitch;
    }

    public void setbAlarmVoiceSwitch(boolean bAlarmVoiceSwitch) {
        this.bAlarmVoiceSwitch = bAlarmVoiceSwitch;
    }

    public int getnLanguage() {
        return nLanguage;
    }

    public void setnLanguage(int nLanguage) {
        this.nLanguage = nLanguage;
    }

    public int getSupportLanguage() {
        return supportLanguage;
    }

    public void setSupportLanguage(int supportLanguage) {
        this.supportLanguage = supportLanguage;
    }

    public int getCustomSpeechFlag() {
        return customSpeechFlag;
    }

    public void setCustomSpeechFlag(int customSpeechFlag) {
        this.customSpeechFlag = customSpeechFlag;
    }

    public boolean isHasExIOConfig() {
        return hasExIOConfig;
    }

    public void setHasExIOConfig(boolean hasExIOConfig) {
        this.hasExIOConfig = hasExIOConfig;
    }

    public int getnIOMode() {
        return nIOMode;
    }

    public void setnIOMode(int nIOMode) {
        this.nIOMode = nIOMode;
    }

    public int getCanSetTimeAndArea() {
        return canSetTimeAndArea;
    }

    public void setCanSetTimeAndArea(int canSetTimeAndArea) {
        this.canSetTimeAndArea = canSetTimeAndArea;
    }

    public int getAlarmcolumns() {
        return alarmcolumns;
    }

    public void setAlarmcolumns(int alarmcolumns) {
        this.alarmcolumns = alarmcolumns;
    }

    public int getAlarmrows() {
        return alarmrows;
    }

    public void setAlarmrows(int alarmrows) {
        this.alarmrows = alarmrows;
    }

    /**
     * Returns the stored list itself, not a copy, so caller edits change this object and what it
     * later parcels.
     */
    public ArrayList<Integer> getAlarmAreaList() {
        return alarmAreaList;
    }

    /**
     * Keeps the caller's reference as is; null is allowed and survives parcelling.
     */
    public void setAlarmAreaList(ArrayList<Integer> alarmAreaList) {
        this.alarmAreaList = alarmAreaList;
    }

    public int getCustomAlarmTimeNumber() {
        return customAlarmTimeNumber;
    }

    public void setCustomAlarmTimeNumber(int customAlarmTimeNumber) {
        this.customAlarmTimeNumber = customAlarmTimeNumber;
    }

    public int getServerAlarmSwitch1() {
        return serverAlarmSwitch1;
    }

    public void setServerAlarmSwitch1(int serverAlarmSwitch1) {
        this.serverAlarmSwitch1 = serverAlarmSwitch1;
    }

    public int getServerAlarmSwitch2() {
        return serverAlarmSwitch2;
    }

    public void setServerAlarmSwitch2(int serverAlarmSwitch2) {
        this.serverAlarmSwitch2 = serverAlarmSwitch2;
    }

    public int getServerAlarmSwitch3() {
        return serverAlarmSwitch3;
    }

    public void setServerAlarmSwitch3(int serverAlarmSwitch3) {
        this.serverAlarmSwitch3 = serverAlarmSwitch3;
    }

    /**
     * The per-field slot setters and the grouped setCustomAlarm*Time methods write the same
     * fields, so the last call wins: setStarthour1(8) after setCustomAlarmStartTime1(6, 30, 0)
     * leaves start 8, 30, 0.
     */
    public int getStarthour1() {
        return starthour1;
    }

    public void setStarthour1(int starthour1) {
        this.starthour1 = starthour1;
    }

    public int getStartmin1() {
        return startmin1;
    }

    public void setStartmin1(int startmin1) {
        this.startmin1 = startmin1;
    }

    public int getStartsec1() {
        return startsec1;
    }

    public void setStartsec1(int startsec1) {
        this.startsec1 = startsec1;
    }

    public int getEndhour1() {
        return endhour1;
    }

    public void setEndhour1(int endhour1) {
        this.endhour1 = endhour1;
    }

    public int getEndmin1() {
        return endmin1;
    }

    public void setEndmin1(int endmin1) {
        this.endmin1 = endmin1;
    }

    public int getEndsec1() {
        return endsec1;
    }

    public void setEndsec1(int endsec1) {
        this.endsec1 = endsec1;
    }

    public int getStarthour2() {
        return starthour2;
    }

    public void setStarthour2(int starthour2) {
        this.starthour2 = starthour2;
    }

    public int getStartmin2() {
        return startmin2;
    }

    public void setStartmin2(int startmin2) {
        this.startmin2 = startmin2;
    }

    public int getStartsec2() {
        return startsec2;
    }

    public void setStartsec2(int startsec2) {
        this.startsec2 = startsec2;
    }

    public int getEndhour2() {
        return endhour2;
    }

    public void setEndhour2(int endhour2) {
        this.endhour2 = endhour2;
    }

    public int getEndmin2() {
        return endmin2;
    }

    public void setEndmin2(int endmin2) {
        this.endmin2 = endmin2;
    }

    public int getEndsec2() {
        return endsec2;
    }

    public void setEndsec2(int endsec2) {
        this.endsec2 = endsec2;
    }

    public int getStarthour3() {
        return starthour3;
    }

    public void setStarthour3(int starthour3) {
        this.starthour3 = starthour3;
    }

    public int getStartmin3() {
        return startmin3;
    }

    public void setStartmin3(int startmin3) {
        this.startmin3 = startmin3;
    }

    public int getStartsec3() {
        return startsec3;
    }

    public void setStartsec3(int startsec3) {
        this.startsec3 = startsec3;
    }

    public int getEndhour3() {
        return endhour3;
    }

    public void setEndhour3(int endhour3) {
        this.endhour3 = endhour3;
    }

    public int getEndmin3() {
        return endmin3;
    }

    public void setEndmin3(int endmin3) {
        this.endmin3 = endmin3;
    }

    public int getEndsec3() {
        return endsec3;
    }

    public void setEndsec3(int endsec3) {
        this.endsec3 = endsec3;
    }

    public int getAiEnable() {
        return aiEnable;
    }

    public void setAiEnable(int aiEnable) {
        this.aiEnable = aiEnable;
    }

    public int getAiSwitch() {
        return aiSwitch;
    }

    public void setAiSwitch(int aiSwitch) {
        this.aiSwitch = aiSwitch;
    }

    public int getMotionAlarmFrame() {
        return motionAlarmFrame;
    }

    public void setMotionAlarmFrame(int motionAlarmFrame) {
        this.motionAlarmFrame = motionAlarmFrame;
    }

    public int getMotionLightDetection() {
        return motionLightDetection;
    }

    public void setMotionLightDetection(int motionLightDetection) {
        this.motionLightDetection = motionLightDetection;
    }

    public boolean isHasCryDetectionConfig() {
        return hasCryDetectionConfig;
    }

    public void setHasCryDetectionConfig(boolean hasCryDetectionConfig) {
        this.hasCryDetectionConfig = hasCryDetectionConfig;
    }

    public boolean isCryDetectionSwitch() {
        return cryDetectionSwitch;
    }

    public void setCryDetectionSwitch(boolean cryDetectionSwitch) {
        this.cryDetectionSwitch = cryDetectionSwitch;
    }

    public boolean isTemperatureSetting() {
        return temperatureSetting;
    }

    /**
     * Only records the flag; it neither clears nor changes the temperature fields.
     */
    public void setTemperatureSetting(boolean temperatureSetting) {
        this.temperatureSetting = temperatureSetting;
    }

    public boolean isHasHeightTemperatureConfig() {
        return hasHeightTemperatureConfig;
    }

    public void setHasHeightTemperatureConfig(boolean hasHeightTemperatureConfig) {
        this.hasHeightTemperatureConfig = hasHeightTemperatureConfig;
    }

    public boolean isHeightTemperatureAlarmSwitch() {
        return heightTemperatureAlarmSwitch;
    }

    public void setHeightTemperatureAlarmSwitch(boolean heightTemperatureAlarmSwitch) {
        this.heightTemperatureAlarmSwitch = heightTemperatureAlarmSwitch;
    }

    public int getHeightTemperatureValue() {
        return heightTemperatureValue;
    }

    public void setHeightTemperatureValue(int heightTemperatureValue) {
        this.heightTemperatureValue = heightTemperatureValue;
    }

    public boolean isHightTemperatureAlarmSoundSwitch() {
        return hightTemperatureAlarmSoundSwitch;
    }

    public void setHightTemperatureAlarmSoundSwitch(boolean hightTemperatureAlarmSoundSwitch) {
        this.hightTemperatureAlarmSoundSwitch = hightTemperatureAlarmSoundSwitch;
    }

    public boolean isHasLowTemperatureConfig() {
        return hasLowTemperatureConfig;
    }

    public void setHasLowTemperatureConfig(boolean hasLowTemperatureConfig) {
        this.hasLowTemperatureConfig = hasLowTemperatureConfig;
    }

    public boolean isLowTemperatureAlarmSwitch() {
        return lowTemperatureAlarmSwitch;
    }

    public void setLowTemperatureAlarmSwitch(boolean lowTemperatureAlarmSwitch) {
        this.lowTemperatureAlarmSwitch = lowTemperatureAlarmSwitch;
    }

    public int getLowTemperatureValue() {
        return lowTemperatureValue;
    }

    public void setLowTemperatureValue(int lowTemperatureValue) {
        this.lowTemperatureValue = lowTemperatureValue;
    }

    public boolean isLowTemperatureAlarmSoundSwitch() {
        return lowTemperatureAlarmSoundSwitch;
    }

    public void setLowTemperatureAlarmSoundSwitch(boolean lowTemperatureAlarmSoundSwitch) {
        this.lowTemperatureAlarmSoundSwitch = lowTemperatureAlarmSoundSwitch;
    }

    /**
     * Held only in memory; toString prints it but writeToParcel does not.
     */
    public AlarmTimeSetJsonParse getAlarmTimeSetJsonParse() {
        return alarmTimeSetJsonParse;
    }

    public void setAlarmTimeSetJsonParse(AlarmTimeSetJsonParse alarmTimeSetJsonParse) {
        this.alarmTimeSetJsonParse = alarmTimeSetJsonParse;
    }

    public AlarmTimeGetJsonParse getAlarmTimeGetJsonParse() {
        return alarmTimeGetJsonParse;
    }

    public void setAlarmTimeGetJsonParse(AlarmTimeGetJsonParse alarmTimeGetJsonParse) {
        this.alarmTimeGetJsonParse = alarmTimeGetJsonParse;
    }

    /**
     * Sets all three start fields of slot 1 in one call, with no range check and no check that
     * start comes before end, so start 22, 0, 0 with end 6, 0, 0 is stored exactly so.
     */
    public void setCustomAlarmStartTime1(int hour, int min, int sec) {
        starthour1 = hour;
        startmin1 = min;
        startsec1 = sec;
    }

    /**
     * End counterpart of setCustomAlarmStartTime1, overwriting endhour1, endmin1 and endsec1
     * together.
     */
    public void setCustomAlarmEndTime1(int hour, int min, int sec) {
        endhour1 = hour;
        endmin1 = min;
        endsec1 = sec;
    }

    /**
     * Same as the slot 1 setter, but for starthour2, startmin2 and startsec2.
     */
    public void setCustomAlarmStartTime2(int hour, int min, int sec) {
        starthour2 = hour;
        startmin2 = min;
        startsec2 = sec;
    }

    /**
     * Overwrites all three end fields of slot 2 together.
     */
    public void setCustomAlarmEndTime2(int hour, int min, int sec) {
        endhour2 = hour;
        endmin2 = min;
        endsec2 = sec;
    }

    /**
     * Same as the slot 1 setter, but for starthour3, startmin3 and startsec3.
     */
    public void setCustomAlarmStartTime3(int hour, int min, int sec) {
        starthour3 = hour;
        startmin3 = min;
        startsec3 = sec;
    }

    /**
     * Overwrites all three end fields of slot 3 together; there is no setter for a fourth slot.
     */
    public void setCustomAlarmEndTime3(int hour, int min, int sec) {
        endhour3 = hour;
        endmin3 = min;
        endsec3 = sec;
    }

    @Override
    public String toString() {
        // Lists every field, including both JSON parse objects; string concatenation prints a null
        // list or parse object as "null" instead of throwing.
        return "AlarmConfigInfo{"
                + "nResult=" + nResult
                + ", hasAlarmConfig=" + hasAlarmConfig
                + ", hasMotionAlarmConfig=" + hasMotionAlarmConfig
                + ", bMainAlarmSwitch=" + bMainAlarmSwitch
                + ", bMotionAlarmSwitch=" + bMotionAlarmSwitch
                + ", bPIRAlarmSwitch=" + bPIRAlarmSwitch
                + ", bSmokeAlarmSwitch=" + bSmokeAlarmSwitch
                + ", hasVoicePromptsConfig=" + hasVoicePromptsConfig
                + ", bVoicePromptsMainSwitch=" + bVoicePromptsMainSwitch
                + ", bAlarmVoiceSwitch=" + bAlarmVoiceSwitch
                + ", nLanguage=" + nLanguage
                + ", supportLanguage=" + supportLanguage
                + ", customSpeechFlag=" + customSpeechFlag
                + ", hasExIOConfig=" + hasExIOConfig
                + ", nIOMode=" + nIOMode
                + ", canSetTimeAndArea=" + canSetTimeAndArea
                + ", alarmcolumns=" + alarmcolumns
                + ", alarmrows=" + alarmrows
                + ", alarmAreaList=" + alarmAreaList
                + ", customAlarmTimeNumber=" + customAlarmTimeNumber
                + ", serverAlarmSwitch1=" + serverAlarmSwitch1
                + ", serverAlarmSwitch2=" + serverAlarmSwitch2
                + ", serverAlarmSwitch3=" + serverAlarmSwitch3
                + ", starthour1=" + starthour1
                + ", startmin1=" + startmin1
                + ", startsec1=" + startsec1
                + ", endhour1=" + endhour1
                + ", endmin1=" + endmin1
                + ", endsec1=" + endsec1
                + ", starthour2=" + starthour2
                + ", startmin2=" + startmin2
                + ", startsec2=" + startsec2
                + ", endhour2=" + endhour2
                + ", endmin2=" + endmin2
                + ", endsec2=" + endsec2
                + ", starthour3=" + starthour3
                + ", startmin3=" + startmin3
                + ", startsec3=" + startsec3
                + ", endhour3=" + endhour3
                + ", endmin3=" + endmin3
                + ", endsec3=" + endsec3
                + ", aiEnable=" + aiEnable
                + ", aiSwitch=" + aiSwitch
                + ", motionAlarmFrame=" + motionAlarmFrame
                + ", motionLightDetection=" + motionLightDetection
                + ", hasCryDetectionConfig=" + hasCryDetectionConfig
                + ", cryDetectionSwitch=" + cryDetectionSwitch
                + ", temperatureSetting=" + temperatureSetting
                + ", hasHeightTemperatureConfig=" + hasHeightTemperatureConfig
                + ", heightTemperatureAlarmSwitch=" + heightTemperatureAlarmSwitch
                + ", heightTemperatureValue=" + heightTemperatureValue
                + ", hightTemperatureAlarmSoundSwitch=" + hightTemperatureAlarmSoundSwitch
                + ", hasLowTemperatureConfig=" + hasLowTemperatureConfig
                + ", lowTemperatureAlarmSwitch=" + lowTemperatureAlarmSwitch
                + ", lowTemperatureValue=" + lowTemperatureValue
                + ", lowTemperatureAlarmSoundSwitch=" + lowTemperatureAlarmSoundSwitch
                + ", alarmTimeSetJsonParse=" + alarmTimeSetJsonParse
                + ", alarmTimeGetJsonParse=" + alarmTimeGetJsonParse
                + '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    /**
     * flags is not used; every call writes the same sequence, ending with
     * lowTemperatureAlarmSoundSwitch.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor below.
        dest.writeInt(nResult);
        // Each boolean goes out as one byte, 1 for true and 0 for false; the reader tests == 1, so
        // only a stored 1 comes back true.
        dest.writeByte((byte) (hasAlarmConfig ? 1 : 0));
        dest.writeByte((byte) (hasMotionAlarmConfig ? 1 : 0));
        dest.writeByte((byte) (bMainAlarmSwitch ? 1 : 0));
        dest.writeByte((byte) (bMotionAlarmSwitch ? 1 : 0));
        dest.writeByte((byte) (bPIRAlarmSwitch ? 1 : 0));
        dest.writeByte((byte) (bSmokeAlarmSwitch ? 1 : 0));
        dest.writeByte((byte) (hasVoicePromptsConfig ? 1 : 0));
        dest.writeByte((byte) (bVoicePromptsMainSwitch ? 1 : 0));
        dest.writeByte((byte) (bAlarmVoiceSwitch ? 1 : 0));
        // nLanguage, supportLanguage and customSpeechFlag sit between bAlarmVoiceSwitch and
        // hasExIOConfig; the reader expects exactly this mix of bytes and ints.
        dest.writeInt(nLanguage);
        dest.writeInt(supportLanguage);
        dest.writeInt(customSpeechFlag);
        dest.writeByte((byte) (hasExIOConfig ? 1 : 0));
        dest.writeInt(nIOMode);
        dest.writeInt(canSetTimeAndArea);
        dest.writeInt(alarmcolumns);
        dest.writeInt(alarmrows);
        // writeList stores each element with a type tag, which readArrayList uses to rebuild the
        // Integer values; a null list is written as a null marker.
        dest.writeList(alarmAreaList);
        dest.writeInt(customAlarmTimeNumber);
        dest.writeInt(serverAlarmSwitch1);
        dest.writeInt(serverAlarmSwitch2);
        dest.writeInt(serverAlarmSwitch3);
        // The eighteen slot ints go out slot by slot, start before end and hour, minute, second
        // within each.
        dest.writeInt(starthour1);
        dest.writeInt(startmin1);
        dest.writeInt(startsec1);
        dest.writeInt(endhour1);
        dest.writeInt(endmin1);
        dest.writeInt(endsec1);
        dest.writeInt(starthour2);
        dest.writeInt(startmin2);
        dest.writeInt(startsec2);
        dest.writeInt(endhour2);
        dest.writeInt(endmin2);
        dest.writeInt(endsec2);
        dest.writeInt(starthour3);
        dest.writeInt(startmin3);
        dest.writeInt(startsec3);
        dest.writeInt(endhour3);
        dest.writeInt(endmin3);
        dest.writeInt(endsec3);
        // aiEnable through motionLightDetection are the last run of ints before the closing mix of
        // flags and temperature values.
        dest.writeInt(aiEnable);
        dest.writeInt(aiSwitch);
        dest.writeInt(motionAlarmFrame);
        dest.writeInt(motionLightDetection);
        dest.writeByte((byte) (hasCryDetectionConfig ? 1 : 0));
        dest.writeByte((byte) (cryDetectionSwitch ? 1 : 0));
        dest.writeByte((byte) (temperatureSetting ? 1 : 0));
        dest.writeByte((byte) (hasHeightTemperatureConfig ? 1 : 0));
        dest.writeByte((byte) (heightTemperatureAlarmSwitch ? 1 : 0));
        // Each temperature value is an int placed between its alarm switch byte and its sound
        // switch byte.
        dest.writeInt(heightTemperatureValue);
        dest.writeByte((byte) (hightTemperatureAlarmSoundSwitch ? 1 : 0));
        dest.writeByte((byte) (hasLowTemperatureConfig ? 1 : 0));
        dest.writeByte((byte) (lowTemperatureAlarmSwitch ? 1 : 0));
        dest.writeInt(lowTemperatureValue);
        dest.writeByte((byte) (lowTemperatureAlarmSoundSwitch ? 1 : 0));
    }

    /**
     * newArray only allocates; createFromParcel does all the reading through the protected
     * constructor.
     */
    public static final Creator<AlarmConfigInfo> CREATOR = new Creator<AlarmConfigInfo>() {
        @Override
        public AlarmConfigInfo createFromParcel(Parcel source) {
            return new AlarmConfigInfo(source);
        }

        @Override
        public AlarmConfigInfo[] newArray(int size) {
            return new AlarmConfigInfo[size];
        }
    };

    /**
     * Reads in exactly writeToParcel's order; adding, removing or retyping a field on one side
     * only shifts every later read, for example reading a byte where an int was written.
     */
    protected AlarmConfigInfo(Parcel in) {
        nResult = in.readInt();
        // Any stored byte other than 1 reads back as false.
        hasAlarmConfig = in.readByte() == 1;
        hasMotionAlarmConfig = in.readByte() == 1;
        bMainAlarmSwitch = in.readByte() == 1;
        bMotionAlarmSwitch = in.readByte() == 1;
        bPIRAlarmSwitch = in.readByte() == 1;
        bSmokeAlarmSwitch = in.readByte() == 1;
        hasVoicePromptsConfig = in.readByte() == 1;
        bVoicePromptsMainSwitch = in.readByte() == 1;
        bAlarmVoiceSwitch = in.readByte() == 1;
        nLanguage = in.readInt();
        supportLanguage = in.readInt();
        customSpeechFlag = in.readInt();
        hasExIOConfig = in.readByte() == 1;
        nIOMode = in.readInt();
        canSetTimeAndArea = in.readInt();
        alarmcolumns = in.readInt();
        alarmrows = in.readInt();
        // Rebuilds the list from the tagged values writeList wrote; the result is a new ArrayList,
        // or null when null was written.
        alarmAreaList = in.readArrayList(Integer.class.getClassLoader());
        customAlarmTimeNumber = in.readInt();
        serverAlarmSwitch1 = in.readInt();
        serverAlarmSwitch2 = in.readInt();
        serverAlarmSwitch3 = in.readInt();
        starthour1 = in.readInt();
        startmin1 = in.readInt();
        startsec1 = in.readInt();
        endhour1 = in.readInt();
        endmin1 = in.readInt();
        endsec1 = in.readInt();
        starthour2 = in.readInt();
        startmin2 = in.readInt();
        startsec2 = in.readInt();
        endhour2 = in.readInt();
        endmin2 = in.readInt();
        endsec2 = in.readInt();
        starthour3 = in.readInt();
        startmin3 = in.readInt();
        startsec3 = in.readInt();
        endhour3 = in.readInt();
        endmin3 = in.readInt();
        endsec3 = in.readInt();
        aiEnable = in.readInt();
        aiSwitch = in.readInt();
        motionAlarmFrame = in.readInt();
        motionLightDetection = in.readInt();
        // From here bytes and ints mix again, mirroring writeToParcel from hasCryDetectionConfig
        // to the end.
        hasCryDetectionConfig = in.readByte() == 1;
        cryDetectionSwitch = in.readByte() == 1;
        temperatureSetting = in.readByte() == 1;
        hasHeightTemperatureConfig = in.readByte() == 1;
        heightTemperatureAlarmSwitch = in.readByte() == 1;
        heightTemperatureValue = in.readInt();
        hightTemperatureAlarmSoundSwitch = in.readByte() == 1;
        hasLowTemperatureConfig = in.readByte() == 1;
        lowTemperatureAlarmSwitch = in.readByte() == 1;
        lowTemperatureValue = in.readInt();
        // Last value read, matching the last byte writeToParcel writes.
        lowTemperatureAlarmSoundSwitch = in.readByte() == 1;
        // alarmTimeSetJsonParse is not carried through a Parcel
        // alarmTimeGetJsonParse is not carried through a Parcel
    }
}
