/*
 * Holds one AI tag entry of a cloud recording: its timestamp and tag list, plus the indexes,
 * record id, title and time text that place it within a period list and track its playback state.
 * It is a plain holder filled through setters; no method derives one field from another.
 */
package com.ralnoto.v380pro.entities;

import java.util.List;

// 云AI录像，AI标签信息
public class AiTagInfo {
    /**
     * The numeric timestamp and the text in aiTime are set separately, and nothing here keeps the
     * two consistent.
     */
    private long aiTimestamp;
    /**
     * setAiTag stores the caller's list itself, so later changes to that list show through here.
     * The field stays null until it is set.
     */
    private List<String> aiTag;

    private int periodListIndex;

    private int recID;

    /**
     * Starts at 0 and changes only through setPlayStatus.
     */
    private int playStatus = 0;

    private int detectionTimeIndex;

    private int periodIndex;

    private String periodTitle;

    private String aiTime;

    public long getAiTimestamp() {
        return aiTimestamp;
    }

    public void setAiTimestamp(long aiTimestamp) {
        this.aiTimestamp = aiTimestamp;
    }

    public List<String> getAiTag() {
        return aiTag;
    }

    public void setAiTag(List<String> aiTag) {
        this.aiTag = aiTag;
    }

    public int getPeriodListIndex() {
        return periodListIndex;
    }

    public void setPeriodListIndex(int periodListIndex) {
        this.periodListIndex = periodListIndex;
    }

    public int getRecID() {
        return recID;
    }

    public void setRecID(int recID) {
        this.recID = recID;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getDetectionTimeIndex() {
        return detectionTimeIndex;
    }

    public void setDetectionTimeIndex(int detectionTimeIndex) {
        this.detectionTimeIndex = detectionTimeIndex;
    }

    public int getPeriodIndex() {
        return periodIndex;
    }

    public void setPeriodIndex(int periodIndex) {
        this.periodIndex = periodIndex;
    }

    public String getPeriodTitle() {
        return periodTitle;
    }

    public void setPeriodTitle(String periodTitle) {
        this.periodTitle = periodTitle;
    }

    public String getAiTime() {
        return aiTime;
    }

    public void setAiTime(String aiTime) {
        this.aiTime = aiTime;
    }

    @Override
    public String toString() {
        return "AITagInfo{" +
                "aiTimestamp=" + aiTimestamp +
                ", aiTag=" + aiTag +
                ", periodListIndex=" + periodListIndex +
                ", recID=" + recID +
                ", playStatus=" + playStatus +
                ", periodIndex=" + periodIndex +
                ", periodTitle='" + periodTitle + '\'' +
                ", aiTime='" + aiTime + '\'' +
                '}';
    }
}
