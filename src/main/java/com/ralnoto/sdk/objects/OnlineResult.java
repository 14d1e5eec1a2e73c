/*
 * Immutable pair of integer codes for a device's online state and arming state, fixed by the
 * constructor and read through getters.
 */
package com.ralnoto.sdk.objects;

/**
 * 设备在线状态查询结果：在线状态和布防状态。
 */
public class OnlineResult {
    private int nOnlineStat;
    private int nAlarmStat;

    public OnlineResult(int nOnlineStat, int nAlarmStat) {
        this.nOnlineStat = nOnlineStat;
        this.nAlarmStat = nAlarmStat;
    }

    public int getnOnlineStat() {
        return nOnlineStat;
    }

    public int getnAlarmStat() {
        return nAlarmStat;
    }

    @Override
    public String toString() {
        // Prints both raw codes, for example OnlineResult{nOnlineStat=1, nAlarmStat=0}.
        return "OnlineResult{nOnlineStat=" + nOnlineStat + ", nAlarmStat=" + nAlarmStat + '}';
    }
}
