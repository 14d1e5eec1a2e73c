/*
 * A mutable bean for temperature alarm settings. The high and low alarms each have a has-config
 * flag, an alarm switch, a sound switch and an integer threshold, alongside a cry detection pair,
 * a temperature difference value, two Fahrenheit flags and a result code. It has only the implicit
 * no-argument constructor and neither Parcelable support nor a copy method, so code that passes an
 * instance around shares the same mutable object. No setter checks ranges or links one field to
 * another.
 */
package com.ralnoto.sdk.setting;

/**
 * 温度（热成像）报警配置：高温、低温报警的开关、声音开关与阈值，温差值，哭声检测，以及华氏温度设置。
 */
public class ThermalConfigInfo {
    /**
     * Holds -1 until setnResult is called, the only way this class changes it.
     */
    private int nResult = -1;// 结果码
    /**
     * Each has-config flag is independent of its switches: setting heightTemperatureAlarmSwitch to
     * true while hasHeightTemperatureConfig stays false is stored as is.
     */
    private boolean hasHeightTemperatureConfig;
    private boolean heightTemperatureAlarmSwitch;
    /**
     * A plain int threshold with no unit conversion or bounds here; nothing stops it from being
     * set below lowTemperatureValue.
     */
    private int heightTemperatureValue;
    private boolean hightTemperatureAlarmSoundSwitch;
    private boolean hasLowTemperatureConfig;
    private boolean lowTemperatureAlarmSwitch;
    private int lowTemperatureValue;
    private boolean lowTemperatureAlarmSoundSwitch;
    /**
     * hasCryDetectionConfig and cryDetectionSwitch form a pair like the alarm flags, with no link
     * between them in this class.
     */
    private boolean hasCryDetectionConfig;
    private boolean cryDetectionSwitch;
    /**
     * Stored as given and not derived from the high and low thresholds, so changing either
     * threshold leaves it unchanged.
     */
    private int temperatureDifferenceValue;
    /**
     * Neither Fahrenheit flag converts stored values: turning FTemperatureEnable on leaves
     * heightTemperatureValue, lowTemperatureValue and temperatureDifferenceValue as they were.
     */
    private boolean FTemperaturePri;// 华氏温度优先
    private boolean FTemperatureEnable;// 启用华氏温度

    public int getnResult() {
        return nResult;
    }

    public void setnResult(int nResult) {
        this.nResult = nResult;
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

    public int getTemperatureDifferenceValue() {
        return temperatureDifferenceValue;
    }

    public void setTemperatureDifferenceValue(int temperatureDifferenceValue) {
        this.temperatureDifferenceValue = temperatureDifferenceValue;
    }

    public boolean isFTemperaturePri() {
        return FTemperaturePri;
    }

    public void setFTemperaturePri(boolean FTemperaturePri) {
        this.FTemperaturePri = FTemperaturePri;
    }

    public boolean isFTemperatureEnable() {
        return FTemperatureEnable;
    }

    public void setFTemperatureEnable(boolean FTemperatureEnable) {
        this.FTemperatureEnable = FTemperatureEnable;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order, so a threshold of 38 shows as
        // heightTemperatureValue=38 with no unit attached.
        return "ThermalConfigInfo{"
                + "nResult=" + nResult
                + ", hasHeightTemperatureConfig=" + hasHeightTemperatureConfig
                + ", heightTemperatureAlarmSwitch=" + heightTemperatureAlarmSwitch
                + ", heightTemperatureValue=" + heightTemperatureValue
                + ", hightTemperatureAlarmSoundSwitch=" + hightTemperatureAlarmSoundSwitch
                + ", hasLowTemperatureConfig=" + hasLowTemperatureConfig
                + ", lowTemperatureAlarmSwitch=" + lowTemperatureAlarmSwitch
                + ", lowTemperatureValue=" + lowTemperatureValue
                + ", lowTemperatureAlarmSoundSwitch=" + lowTemperatureAlarmSoundSwitch
                + ", hasCryDetectionConfig=" + hasCryDetectionConfig
                + ", cryDetectionSwitch=" + cryDetectionSwitch
                + ", temperatureDifferenceValue=" + temperatureDifferenceValue
                + ", FTemperaturePri=" + FTemperaturePri
                + ", FTemperatureEnable=" + FTemperatureEnable
                + '}';
    }
}
