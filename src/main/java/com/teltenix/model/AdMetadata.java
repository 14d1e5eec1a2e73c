/*
 * Carries ad metadata: sizes, timing, ranking ints, descriptive strings and four string lists.
 * Every setter forwards this and the value to NativeBridge.mv under a key of its own. The four
 * lists start as empty ArrayLists and enabled starts false, so those fields are set from
 * construction. The class has only setters, and none of its methods reads a field back.
 */
package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.ArrayList;
import java.util.List;

public class AdMetadata {
    private int sequence;
    private int width;
    private int height;
    private int duration;
    private int priority;
    private int startTime;
    private int endTime;
    private int weight;

    private int rank;
    private int count;

    private String category;
    private String title;
    private String description;
    private String subtitle;
    private String brand;
    private String imageUrl;
    private String videoUrl;
    private String iconUrl;

    private List<String> tags = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    private List<String> keywords = new ArrayList<>();
    private List<String> excludedWords = new ArrayList<>();
    private boolean enabled = false;

    /**
     * This and the other int setters box their argument to Integer before the call.
     */
    public void setWidth(int width) {
        NativeBridge.mv(new Object[]{298, this, width});
    }

    public void setTitle(String title) {
        NativeBridge.mv(new Object[]{299, this, title});
    }

    public void setHeight(int height) {
        NativeBridge.mv(new Object[]{300, this, height});
    }

    public void setSubtitle(String subtitle) {
        NativeBridge.mv(new Object[]{301, this, subtitle});
    }

    public void setDuration(int duration) {
        NativeBridge.mv(new Object[]{302, this, duration});
    }

    public void setBrand(String brand) {
        NativeBridge.mv(new Object[]{303, this, brand});
    }

    public void setStartTime(int startTime) {
        NativeBridge.mv(new Object[]{304, this, startTime});
    }

    public void setIconUrl(String iconUrl) {
        NativeBridge.mv(new Object[]{305, this, iconUrl});
    }

    public void setEndTime(int endTime) {
        NativeBridge.mv(new Object[]{306, this, endTime});
    }

    /**
     * No field in this class is named for a cover url; the value is only passed to the bridge.
     */
    public void setCoverUrl(String coverUrl) {
        NativeBridge.mv(new Object[]{307, this, coverUrl});
    }

    public void setSequence(int sequence) {
        NativeBridge.mv(new Object[]{308, this, sequence});
    }

    public void setImageUrl(String imageUrl) {
        NativeBridge.mv(new Object[]{309, this, imageUrl});
    }

    public void setCount(int count) {
        NativeBridge.mv(new Object[]{310, this, count});
    }

    /**
     * Like setCoverUrl, region has no matching field here.
     */
    public void setRegion(String region) {
        NativeBridge.mv(new Object[]{311, this, region});
    }

    public void setRank(int rank) {
        NativeBridge.mv(new Object[]{312, this, rank});
    }

    public void setVideoUrl(String videoUrl) {
        NativeBridge.mv(new Object[]{313, this, videoUrl});
    }

    public void setPriority(int priority) {
        NativeBridge.mv(new Object[]{314, this, priority});
    }

    /**
     * The adTitle string is passed as given under this method's key; the class declares no linkUrl
     * field.
     */
    public void setLinkUrl(String adTitle) {
        NativeBridge.mv(new Object[]{315, this, adTitle});
    }

    public void setWeight(int weight) {
        NativeBridge.mv(new Object[]{316, this, weight});
    }

    public void setCategory(String category) {
        NativeBridge.mv(new Object[]{317, this, category});
    }

    /**
     * source also has no matching field; it goes only to the bridge.
     */
    public void setSource(String source) {
        NativeBridge.mv(new Object[]{318, this, source});
    }

    public void setDescription(String description) {
        NativeBridge.mv(new Object[]{319, this, description});
    }
}
