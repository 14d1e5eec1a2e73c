/*
 * Plain holder of a PIR wake-up setting in public fields: current wake-up time and interval with
 * their minimum, maximum and step values, a time mode, a platform value and a result code; nothing
 * here fills or checks them.
 */
package com.ralnoto.sdk.setting;

public class PirWakeUpConfigInfo {
    public int nResult;
    public double pirWakeUpIntervalStep;
    public double pirWakeUpTimeStep;
    public int platform;
    public short pirWakeUpInterval;
    public short pirWakeUpIntervalMax;
    public short pirWakeUpIntervalMin;
    public short pirWakeUpTime;
    public short pirWakeUpTimeMax;
    public short pirWakeUpTimeMin;
    public short pirWakeUpTimeMode;

    /**
     * Prints every field; the interval appears under the label pirWakUpInterval.
     */
    @Override
    public String toString() {
        return "PirWakeUpConfigInfo{platform=" + platform + ",pirWakeUpTimeMin=" + pirWakeUpTimeMin + ", pirWakeUpTimeMax=" + pirWakeUpTimeMax + ", pirWakeUpTime=" + pirWakeUpTime + ", pirWakeUpTimeStep=" + pirWakeUpTimeStep + ", pirWakeUpTimeMode=" + pirWakeUpTimeMode + ", pirWakeUpIntervalMin=" + pirWakeUpIntervalMin + ", pirWakeUpIntervalMax=" + pirWakeUpIntervalMax + ", pirWakUpInterval=" + pirWakeUpInterval + ", pirWakeUpIntervalStep=" + pirWakeUpIntervalStep + ", nResult=" + nResult + '}';
    }
}
