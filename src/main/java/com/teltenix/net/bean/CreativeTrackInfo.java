/*
 * Tracks one creative's reporting state: the track, impression, complete, click and error URLs,
 * start and end times, the sent and tracked flags, and playback progress held in elapsed and
 * lastPosition.
 */
package com.teltenix.net.bean;

public class CreativeTrackInfo {

    private long totalTime;
    /**
     * 是否上报过
     */
    public boolean sent;
    public boolean tracked;

    public long getElapsed() {
        return elapsed;
    }

    public void setElapsed(long elapsed) {
        this.elapsed = elapsed;
    }

    private long elapsed;
    private long lastPosition;

    public long getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(long lastPosition) {
        this.lastPosition = lastPosition;
    }

    public long getCachedTime() {
        return cachedTime;
    }

    private long cachedTime;


    /**
     * Clears only lastPosition and cachedTime. Elapsed, totalTime, the URLs, the times and the
     * sent and tracked flags keep their values.
     */
    public void reset(){
        lastPosition = 0;
        cachedTime = 0;
    }

    public long getTotalTime() {
        return totalTime;
    }

    /**
     * Prints only trackUrl, totalTime, impressionUrl, startTime and endTime; the other fields are
     * left out.
     */
    @Override
    public String toString() {
        return "CreativeTrackInfo{" +
                "trackUrl='" + trackUrl + '\'' +
                ", totalTime=" + totalTime +
                ", posterUrl='" + impressionUrl + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }


    public String impressionUrl;
    public String trackUrl;
    /**
     * 广告开始时间
     */
    public long startTime;
    /**
     * 广告结束时间
     */
    public long endTime;
    /**
     * 完播的url
     */
    public String completeUrl;
    /**
     * 点击事件url
     */
    public String clickUrl;
    /**
     * 错误上报地址
     */
    public String errorUrl;

}
