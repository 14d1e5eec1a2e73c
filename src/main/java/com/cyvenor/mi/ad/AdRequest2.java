/*
 * Carries the fields of one ad request (ids, host and path, paging values, timing, size and
 * status). Two constructors set defaults in Java, and every accessor delegates to NativeBridge.
 * Getters pass {id, this} and choose mi, mj, mz or mo by return type. Setters pass {id, this,
 * value} through mv. The with-methods pass the value through mo and cast the result back to
 * AdRequest2; whether that is this instance or another is decided in the bridge.
 */
package com.cyvenor.mi.ad;

import com.cyvenor.nativebridge.NativeBridge;

// Every method body runs in native code, selected by the numeric id.
public class AdRequest2 {
    /**
     * The only public field, so it can be read or assigned directly without going through getType
     * or setType.
     */
    public int type;
    private String format;
    private String host;
    private String path;
    private int size;
    private String vid;
    private String cid;
    private String sign;
    private int code;
    private String message;
    private int status;
    private boolean finished;
    private int duration;
    private long startTime;
    private long endTime;
    private String userAgent;
    private String referer;
    private String token;
    private String url;
    private int width;
    private int height;
    private int timeout;
    private int priority;
    private int retries;
    private int index;
    private int bitrate;
    private boolean cacheable;
    private int maxAge;
    private int flags;
    private int count;
    private int limit;
    private int offset;
    private String scene;
    private int page;
    private int capacity;

    /**
     * Leaves type, duration, startTime, endTime, width, height, timeout, priority, retries, index,
     * bitrate, flags and capacity at 0, and userAgent, token and url at null. Every other field
     * gets an explicit value here.
     */
    public AdRequest2() {
        this.referer = "";
        this.format = "";
        this.cacheable = false;
        // Both constructors start maxAge at 4580 and cacheable at false.
        this.maxAge = 4580;
        // status, size and offset start at -1 while limit and page start at -999, so the two
        // groups begin with distinct values.
        this.status = -1;
        this.finished = false;
        this.code = 0;
        this.message = "";
        this.host = "";
        this.path = "";
        this.size = -1;
        this.vid = "";
        this.cid = "";
        this.sign = "";
        this.offset = -1;
        this.limit = -999;
        this.page = -999;
        this.count = 1;
        // scene starts as "vod" in both constructors, and count starts at 1 rather than 0.
        this.scene = "vod";
    }

    /**
     * Same defaults as the no-argument constructor except vid and cid, which take the arguments as
     * given, null included. For example, new AdRequest2("v1", "c1") yields vid "v1", cid "c1",
     * status -1, limit -999, count 1 and scene "vod".
     */
    public AdRequest2(String vid, String cid) {
        this.referer = "";
        this.format = "";
        this.cacheable = false;
        this.maxAge = 4580;
        this.scene = "vod";
        this.status = -1;
        this.finished = false;
        this.code = 0;
        this.message = "";
        this.host = "";
        this.path = "";
        this.size = -1;
        this.sign = "";
        this.offset = -1;
        this.limit = -999;
        this.page = -999;
        this.count = 1;
        this.vid = vid;
        this.cid = cid;
    }

    public int getFlags() {
        // mi returns a primitive int directly, so no cast is needed, unlike the String getters
        // that cast the Object from mo.
        return NativeBridge.mi(new Object[]{5721, this});
    }

    public String getSign() {
        return (String) NativeBridge.mo(new Object[]{5722, this});
    }

    public int getDuration() {
        return NativeBridge.mi(new Object[]{5723, this});
    }

    public String getUrl() {
        return (String) NativeBridge.mo(new Object[]{5724, this});
    }

    public int getIndex() {
        return NativeBridge.mi(new Object[]{5725, this});
    }

    public String getToken() {
        return (String) NativeBridge.mo(new Object[]{5726, this});
    }

    public int getType() {
        return NativeBridge.mi(new Object[]{5727, this});
    }

    public AdRequest2 withStartTime(long startTime) {
        // The long argument is boxed to Long in the array. The result is cast to AdRequest2, and a
        // non-null result of another type throws ClassCastException.
        return (AdRequest2) NativeBridge.mo(new Object[]{5728, this, startTime});
    }

    public void setType(int type) {
        NativeBridge.mv(new Object[]{5729, this, type});
    }

    public void setTitle(String title) {
        NativeBridge.mv(new Object[]{5730, this, title});
    }

    public int getWidth() {
        return NativeBridge.mi(new Object[]{5731, this});
    }

    public AdRequest2 withHost(String host) {
        return (AdRequest2) NativeBridge.mo(new Object[]{5732, this, host});
    }

    public void setWidth(int width) {
        NativeBridge.mv(new Object[]{5733, this, width});
    }

    public AdRequest2 withHeight(int height) {
        return (AdRequest2) NativeBridge.mo(new Object[]{5734, this, height});
    }

    public String getPath() {
        return (String) NativeBridge.mo(new Object[]{5735, this});
    }

    public void setPath(String path) {
        NativeBridge.mv(new Object[]{5736, this, path});
    }

    public int getBitrate() {
        return NativeBridge.mi(new Object[]{5737, this});
    }

    public AdRequest2 withBitrate(int bitrate) {
        return (AdRequest2) NativeBridge.mo(new Object[]{5738, this, bitrate});
    }

    public void setHost(String host) {
        NativeBridge.mv(new Object[]{5739, this, host});
    }

    public int getPosition() {
        return NativeBridge.mi(new Object[]{5740, this});
    }

    public AdRequest2 withPosition(int position) {
        return (AdRequest2) NativeBridge.mo(new Object[]{5741, this, position});
    }

    public AdRequest2 withLimit(int limit) {
        return (AdRequest2) NativeBridge.mo(new Object[]{5742, this, limit});
    }

    public String getReferer() {
        return (String) NativeBridge.mo(new Object[]{5743, this});
    }

    public String getUserAgent() {
        return (String) NativeBridge.mo(new Object[]{5744, this});
    }

    public void setPriority(int priority) {
        NativeBridge.mv(new Object[]{5745, this, priority});
    }

    public int getRetries() {
        return NativeBridge.mi(new Object[]{5746, this});
    }

    public AdRequest2 withRetries(int retries) {
        return (AdRequest2) NativeBridge.mo(new Object[]{5747, this, retries});
    }

    public AdRequest2 withPriority(int priority) {
        return (AdRequest2) NativeBridge.mo(new Object[]{5748, this, priority});
    }

    public boolean isCacheable() {
        // The one boolean getter, so it alone goes through mz.
        return NativeBridge.mz(new Object[]{5749, this});
    }

    public long getStartTime() {
        // The timing getters use mj, the long-returning bridge call, matching the long startTime
        // and endTime fields.
        return NativeBridge.mj(new Object[]{5750, this});
    }

    public void setTimeout(int timeout) {
        NativeBridge.mv(new Object[]{5751, this, timeout});
    }

    public long getEndTime() {
        return NativeBridge.mj(new Object[]{5752, this});
    }

    public void setMaxAge(int maxAge) {
        NativeBridge.mv(new Object[]{5753, this, maxAge});
    }

    public int getSize() {
        return NativeBridge.mi(new Object[]{5754, this});
    }

    public void setSize(int size) {
        NativeBridge.mv(new Object[]{5755, this, size});
    }

    public int getCode() {
        return NativeBridge.mi(new Object[]{5756, this});
    }

    public void setCode(int code) {
        NativeBridge.mv(new Object[]{5757, this, code});
    }

    public String getFormat() {
        return (String) NativeBridge.mo(new Object[]{5758, this});
    }

    public void setCount(int count) {
        NativeBridge.mv(new Object[]{5759, this, count});
    }

    public int getLimit() {
        return NativeBridge.mi(new Object[]{5760, this});
    }

    public String getVid() {
        return (String) NativeBridge.mo(new Object[]{5761, this});
    }

    public int getStatus() {
        return NativeBridge.mi(new Object[]{5762, this});
    }

    public int getPage() {
        return NativeBridge.mi(new Object[]{5763, this});
    }

    public String getCid() {
        return (String) NativeBridge.mo(new Object[]{5764, this});
    }

    public int getMaxAge() {
        return NativeBridge.mi(new Object[]{5765, this});
    }

    public String getSessionId() {
        return (String) NativeBridge.mo(new Object[]{5766, this});
    }

    public String getMessage() {
        return (String) NativeBridge.mo(new Object[]{5767, this});
    }

    public String getHost() {
        return (String) NativeBridge.mo(new Object[]{5768, this});
    }

    public int getCapacity() {
        return NativeBridge.mi(new Object[]{5769, this});
    }

    public int getExpiry() {
        return NativeBridge.mi(new Object[]{5770, this});
    }

    public int getPriorityLevel() {
        return NativeBridge.mi(new Object[]{5771, this});
    }
}
