/*
 * Holds one group of cloud recordings: a display title, a start and end time, and a flag for
 * whether its thumbnails were already asked for. The times are longs whose unit is not fixed here,
 * and nothing checks that the start precedes the end.
 */
package com.ralnoto.v380pro.entities;

/**
 * A group of cloud recordings under one title (a time span), and whether its thumbnails were asked for.
 */
public class UCloudRecGroupInfo {
    private String groupTitle;
    private long startTime;
    private long endTime;
    /**
     * Starts false and changes only through its setter; nothing in this class resets it.
     */
    private boolean alreadyRequestImage;

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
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

    public boolean isAlreadyRequestImage() {
        return alreadyRequestImage;
    }

    public void setAlreadyRequestImage(boolean alreadyRequestImage) {
        this.alreadyRequestImage = alreadyRequestImage;
    }
}
