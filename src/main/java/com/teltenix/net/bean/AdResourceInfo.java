/*
 * Holds one ad resource's display data (title, subtitle, poster and target URLs), its playback
 * order and start time, a retry count, backup and hidden flags, and an attached AdRequest2. Each
 * field has a plain getter and setter with no checks, so null strings and any int or long value
 * are stored exactly as given.
 */
package com.teltenix.net.bean;

import com.cyvenor.mi.ad.AdRequest2;

public class AdResourceInfo {

    /**
     * 播放次序
     */
    private int sortOrder;
    /**
     * 标题
     */
    private String title;
    /**
     * title下的描述信息
     */
    private String subtitle;
    /**
     * 链接地址
     */
    private String posterUrl;
    /**
     * 跳转地址
     */
    private String targetUrl;

    /**
     * 是否用备份
     */
    private boolean backup;

    public long getStartTime() {
        return startTime;
    }

    /**
     * 开始播放时间点
     */
    private long startTime;
    /**
     * 重试次数
     */
    private int retryCount;

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCacheInfo(AdRequest2 cacheInfo) {
        this.cacheInfo = cacheInfo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * 是否隐藏
     */
    private boolean hidden;

    /**
     * Package-private, unlike the other fields, so classes in this package can read or assign it
     * directly without going through setCacheInfo.
     */
    AdRequest2 cacheInfo;

    public String getTitle() {
        return title;
    }


    /**
     * Stores the count as given; nothing in this class increments or bounds it.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }


    public void setBackup(boolean backup) {
        this.backup = backup;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * The parameter is spelled subTitle, but it is stored in the subtitle field that getSubtitle
     * returns.
     */
    public void setSubtitle(String subTitle) {
        this.subtitle = subTitle;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isHidden() {
        return hidden;
    }

    public AdRequest2 getCacheInfo() {
        return cacheInfo;
    }

    public boolean isBackup() {
        return backup;
    }
}
