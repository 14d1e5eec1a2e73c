/*
 * Holds an SD-card search attempt's integer result code with search start and finish times as
 * longs, all printed by toString.
 */
package com.ralnoto.v380pro.utils.autoTest;

public class AutoTestSDCardSearchResultInfo {
    public int result;
    public long searchStartTime;
    public long searchFinishTime;

    @Override
    public String toString() {
        return "AutoTestSDCardSearchResultInfo{" +
                "result=" + result +
                ", searchStartTime=" + searchStartTime +
                ", searchFinishTime=" + searchFinishTime +
                '}';
    }
}
