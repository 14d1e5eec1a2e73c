/*
 * Holds one ad's urls, timing, size, position, click objects and two maps from string keys to
 * string lists. Reads and writes go through NativeBridge: each method builds an Object[] of its
 * own int key, then this, then its arguments, and passes it to mo for results or to mv for void
 * calls. Int arguments such as width or duration are boxed to Integer inside the array. Both maps
 * are created empty in Java, so they are non-null from construction.
 */
package com.teltenix.model;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdItem {
    public String posterUrl;
    /**
     * Package-private, so these are visible across com.teltenix.model, including to the subclass
     * StarAdItem.
     */
    String title = "";
    String description = "";
    String tag = "";

    private String clickUrl;
    private String imageUrl;
    private String videoUrl;
    private String trackingUrl;

    private String landingUrl;

    private String sequence;
    private String adSubtitle;
    private String category;

    private int duration;
    private int width;
    private int height;
    /**
     * startTime and endTime start at 0 explicitly; the other int fields also start at Java's
     * default of 0, and the object fields at null.
     */
    private int startTime = 0;
    private int endTime = 0;
    private int index;
    private int showTime;
    private int position;
    private String text;
    private String color;
    private Clicks clicks;
    private String deeplink;
    private Clicks clickEvents;

    private Map<String, List<String>> paramMap = new HashMap<>();
    /**
     * final, so this map instance cannot be replaced, though its contents can change; paramMap is
     * not final.
     */
    private final Map<String, List<String>> trackingMap = new HashMap<>();

    /**
     * Private helper that takes the map as an explicit argument instead of reading a field. The
     * result is cast to a raw List with no check on its elements.
     */
    private List findUrlList(Map urlMap, String type) {
        return (List) NativeBridge.mo(new Object[]{545, this, urlMap, type});
    }

    private AdGroup2 endCard;

    /**
     * Private lookup by type string alone; it uses its own bridge key rather than calling
     * findUrlList in Java.
     */
    private List getUrlList(String type) {
        return (List) NativeBridge.mo(new Object[]{546, this, type});
    }

    public String getPosterUrl() {
        return (String) NativeBridge.mo(new Object[]{547, this});
    }

    public void setWidth(int width) {
        NativeBridge.mv(new Object[]{548, this, width});
    }

    public void setClicks(Clicks clicks) {
        NativeBridge.mv(new Object[]{549, this, clicks});
    }

    public void setEndCard(AdGroup2 endCard) {
        NativeBridge.mv(new Object[]{550, this, endCard});
    }

    public void setPosterUrl(String posterUrl) {
        NativeBridge.mv(new Object[]{551, this, posterUrl});
    }

    /**
     * Passes key and value as two separate elements after this; how the pair is stored is decided
     * by the bridge call.
     */
    public void putParam(String key, String value) {
        NativeBridge.mv(new Object[]{552, this, key, value});
    }

    public String getTitle() {
        return (String) NativeBridge.mo(new Object[]{553, this});
    }

    public void setHeight(int height) {
        NativeBridge.mv(new Object[]{554, this, height});
    }

    public void setClickEvents(Clicks clickEvents) {
        NativeBridge.mv(new Object[]{555, this, clickEvents});
    }

    public void setClickUrl(String clickUrl) {
        NativeBridge.mv(new Object[]{556, this, clickUrl});
    }

    /**
     * Same shape as putParam but with a different key, so tracking pairs and params are separate
     * bridge calls.
     */
    public void putTrackingParam(String key, String value) {
        NativeBridge.mv(new Object[]{557, this, key, value});
    }

    public String getDescription() {
        return (String) NativeBridge.mo(new Object[]{558, this});
    }

    public void setDuration(int duration) {
        NativeBridge.mv(new Object[]{559, this, duration});
    }

    public void setLandingUrl(String landingUrl) {
        NativeBridge.mv(new Object[]{560, this, landingUrl});
    }

    /**
     * The int is boxed to Integer in the array, while the sequence field itself is declared as a
     * String.
     */
    public void setSequence(int sequence) {
        NativeBridge.mv(new Object[]{561, this, sequence});
    }

    public void setText(String text) {
        NativeBridge.mv(new Object[]{562, this, text});
    }

    public void setShowTime(int showTime) {
        NativeBridge.mv(new Object[]{563, this, showTime});
    }

    public void setColor(String color) {
        NativeBridge.mv(new Object[]{564, this, color});
    }

    public void setIndex(int index) {
        NativeBridge.mv(new Object[]{565, this, index});
    }

    public void setTrackingUrl(String trackingUrl) {
        NativeBridge.mv(new Object[]{566, this, trackingUrl});
    }

    public void setStartTime(int startTime) {
        NativeBridge.mv(new Object[]{567, this, startTime});
    }

    public void setVideoUrl(String videoUrl) {
        NativeBridge.mv(new Object[]{568, this, videoUrl});
    }

    public void setEndTime(int endTime) {
        NativeBridge.mv(new Object[]{569, this, endTime});
    }

    public void setCategory(String category) {
        NativeBridge.mv(new Object[]{570, this, category});
    }

    public void setImageUrl(String imageUrl) {
        NativeBridge.mv(new Object[]{571, this, imageUrl});
    }

    public void setDeeplink(String deeplink) {
        NativeBridge.mv(new Object[]{572, this, deeplink});
    }

    public void setAdSubtitle(String adSubtitle) {
        NativeBridge.mv(new Object[]{573, this, adSubtitle});
    }

}
