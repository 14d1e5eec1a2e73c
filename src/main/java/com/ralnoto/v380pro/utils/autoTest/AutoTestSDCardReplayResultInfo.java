/*
 * Holds an SD-card replay attempt's integer result code with replay start and finish times as
 * longs, all printed by toString.
 */
package com.ralnoto.v380pro.utils.autoTest;

public class AutoTestSDCardReplayResultInfo {
    public int result;
    public long replayStartTime;
    public long replayFinishTime;

    @Override
    public String toString() {
        return "AutoTestSDCardSearchResultInfo{" +
                "result=" + result +
                ", replayStartTime=" + replayStartTime +
                ", replayFinishTime=" + replayFinishTime +
                '}';
    }
}
