/*
 * Records one third-party SDK's start, end and cost times, with a reported flag that starts false.
 * costTime is a separate field, not computed here from start and end.
 */
package com.teltenix.net.bean;

public class ThirdPartSdkCostItem {
    public long startTime;
    public long endTime;
    public long costTime;

    public boolean reported = false;
    public String sdkName;

    @Override
    public String toString() {
        return "ThirdPartSdkCostItem{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", costTime=" + costTime +
                '}';
    }
}
