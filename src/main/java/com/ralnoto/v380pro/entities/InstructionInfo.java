/*
 * Caches one device-instruction lookup. The did, model and spid fields are the query inputs; mid,
 * title and url are the result; fetching and fetchTime track the request. isExpired compares
 * fetchTime plus a lifetime against SystemClock.uptimeMillis to decide whether the cached result
 * is stale, so fetchTime has to come from that same clock. toString calls isExpired, so printing
 * the object reads the clock and the global configuration.
 */
package com.ralnoto.v380pro.entities;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ralnoto.sdk.GlobalConfiguration;

/**
 * @description 设备使用说明信息
 */
public class InstructionInfo {

    /**
     * Both default lifetimes are 60 * 60 * 1000 = 3,600,000 ms, which is one hour. The NULL one is
     * used when no url was found, and the EXIST one when a url is present.
     */
    public static final long INSTRUCTION_EXPIRE_TIME_NULL = 60 * 60 * 1000;
    public static final long INSTRUCTION_EXPIRE_TIME_EXIST = 60 * 60 * 1000;

    private static final String TAG = "InstructionInfo";

    /**说明书是否正在获取中*/
    private boolean fetching;

    /**
     * Compared against SystemClock.uptimeMillis in isExpired, so it must be an uptime-based
     * timestamp. With its default of 0, a new object counts as expired once device uptime passes
     * the lifetime.
     */
    private long fetchTime;

    /*Parameters*/
    private String did;
    private String model;
    private String spid;

    /*result*/
    private int mid;
    private String title;
    private String url;

    public boolean isFetching() {
        return fetching;
    }

    public void setFetching(boolean fetching) {
        this.fetching = fetching;
    }

    public long getFetchTime() {
        return fetchTime;
    }

    public void setFetchTime(long fetchTime) {
        this.fetchTime = fetchTime;
    }

    public InstructionInfo(String did, String model, String spid) {
        this.did = did;
        this.model = model;
        this.spid = spid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSpid() {
        return spid;
    }

    public void setSpid(String spid) {
        this.spid = spid;
    }

    public int getMid() {
        return mid;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isExpired(){
        long expireTimeNull = INSTRUCTION_EXPIRE_TIME_NULL;
        long expireTimeExist = INSTRUCTION_EXPIRE_TIME_EXIST;
        // When the global flag is set, both lifetimes come from GlobalConfiguration instead of the
        // class constants.
        if (GlobalConfiguration.sIsCustomizedInstructionEffectiveDuration) {
            expireTimeNull = GlobalConfiguration.sNullInstructionEffectiveDuration;
            expireTimeExist = GlobalConfiguration.sExistInstructionEffectiveDuration;
        }
        // A null or empty url selects the no-result lifetime. For example, with fetchTime
        // 1,000,000, a url present and the default lifetime, the entry expires once uptime passes
        // 4,600,000.
        long expireTime = TextUtils.isEmpty(url) ? expireTimeNull : expireTimeExist;
        // The comparison is strict, so at exactly fetchTime + expireTime the entry still counts as
        // valid.
        return fetchTime + expireTime < SystemClock.uptimeMillis();
    }

    @Override
    public String toString() {
        return "InstructionInfo{" +
                "fetching=" + fetching +
                ", fetchTime=" + fetchTime +
                ", did='" + did + '\'' +
                ", model='" + model + '\'' +
                ", spid='" + spid + '\'' +
                ", mid=" + mid +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", isExpired=" + isExpired() +
                '}';
    }
}
