/*
 * Mutable holder for one recording entry: download state and progress, play state, time range,
 * display strings, the underlying RecordVideoInfo and AI tag lists. Nothing is computed here. Each
 * getter returns what its setter last stored, and the lists are kept by reference. Only the play
 * state has named values in this class; the other ints carry whatever callers assign.
 */
package com.ralnoto.v380pro.entities;

import com.ralnoto.sdk.objects.RecordVideoInfo;

import java.util.List;

public class SDCardRecFileInfo {

    /**
     * These are the values for playStatus. Because playStatus starts at 0, a new entry is in
     * PLAY_STATUS_DEFAULT until it is set.
     */
    public static final int PLAY_STATUS_DEFAULT = 0;
    public static final int PLAY_STATUS_PLAYING = 1;
    public static final int PLAY_STATUS_PAUSE = 2;
    public static final int PLAY_STATUS_LOADING = 3;

    /**
     * Starts at 2 rather than 0, unlike the other int fields; no constant in this class names that
     * value.
     */
    private int downloadStatus = 2;
    private int downloadProgress;
    private int playStatus;
    private int period;
    /**
     * Starts at -1, while startTime and endTime start at 0. A caller can therefore tell whether it
     * was ever set, provided a real value is never -1.
     */
    private long realFileStartTime = -1;
    private long startTime;
    private long endTime;
    /**
     * duration is stored on its own and is not derived here from startTime and endTime; keeping
     * them consistent is up to the caller.
     */
    private long duration;
    /**
     * The four title strings are null until they are set.
     */
    private String durationTitle;
    private String periodTitle;
    private String timeTitle;
    private String downloadTitle;
    private RecordVideoInfo recordVideoInfo;
    /**
     * Both tag lists start as null, not empty, so callers must check for null before iterating.
     */
    private List<String> aiTag;
    private List<AiTagInfo> aiTagInfoList;

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public long getRealFileStartTime() {
        return realFileStartTime;
    }

    public void setRealFileStartTime(long realFileStartTime) {
        this.realFileStartTime = realFileStartTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getDurationTitle() {
        return durationTitle;
    }

    public void setDurationTitle(String durationTitle) {
        this.durationTitle = durationTitle;
    }

    public String getPeriodTitle() {
        return periodTitle;
    }

    public void setPeriodTitle(String periodTitle) {
        this.periodTitle = periodTitle;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public String getDownloadTitle() {
        return downloadTitle;
    }

    public void setDownloadTitle(String downloadTitle) {
        this.downloadTitle = downloadTitle;
    }

    public RecordVideoInfo getRecordVideoInfo() {
        return recordVideoInfo;
    }

    public void setRecordVideoInfo(RecordVideoInfo recordVideoInfo) {
        this.recordVideoInfo = recordVideoInfo;
    }

    public List<String> getAiTag() {
        return aiTag;
    }

    public void setAiTag(List<String> aiTag) {
        this.aiTag = aiTag;
    }

    public List<AiTagInfo> getAiTagInfoList() {
        return aiTagInfoList;
    }

    public void setAiTagInfoList(List<AiTagInfo> aiTagInfoList) {
        this.aiTagInfoList = aiTagInfoList;
    }

    /**
     * Prints every field. RecordVideoInfo and the lists use their own toString, and any that are
     * null appear as null.
     */
    @Override
    public String toString() {
        return "SDCardRecFileInfo{" +
                "downloadStatus=" + downloadStatus +
                ", downloadProgress=" + downloadProgress +
                ", playStatus=" + playStatus +
                ", period=" + period +
                ", realFileStartTime=" + realFileStartTime +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", duration=" + duration +
                ", durationTitle='" + durationTitle + '\'' +
                ", periodTitle='" + periodTitle + '\'' +
                ", timeTitle='" + timeTitle + '\'' +
                ", downloadTitle='" + downloadTitle + '\'' +
                ", recordVideoInfo=" + recordVideoInfo +
                ", aiTag=" + aiTag +
                ", aiTagInfoList=" + aiTagInfoList +
                '}';
    }
}
