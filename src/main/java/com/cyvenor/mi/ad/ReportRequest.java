/*
 * Gson-mapped play report request: a list of VicsItem entries plus token, device, content and
 * package identifiers. Its query methods and each toString pass the instance, and any key
 * argument, to NativeBridge for their results.
 */
package com.cyvenor.mi.ad;

import com.google.gson.annotations.SerializedName;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;
import java.util.Random;

/**
 * 播放上报请求
 */
public class ReportRequest {

    /**
     * A single Random shared by all instances and created at class load.
     */
    private static final Random random = new Random();

    /**
     * Package-private, so code outside the package reads the list through getVics, which returns a
     * raw List.
     */
    @SerializedName("vics")
    List<VicsItem> vics;
    @SerializedName("tid")
    public String tid;
    /**
     * Field initializers also apply under Gson because the class has a no-argument constructor, so
     * a JSON body without times leaves it at 1 and one without qt leaves it at 0.
     */
    @SerializedName("times")
    public int times = 1;
    @SerializedName("qt")
    public int qt = 0;
    // 用户token
    @SerializedName("tk")
    public String token;
    // 设备标识
    @SerializedName("mid")
    public String mid;
    // 影片标识
    @SerializedName("cid")
    public String cid;
    // 包名
    @SerializedName("pkg")
    public String pkg;
    @SerializedName("open")
    public int open;

    @SerializedName("cxid")
    public String cxid;
    @SerializedName("rtype")
    public String rType;
    @SerializedName("cb")
    public String cb;
    @SerializedName("ddata")
    public String dData;

    public String getParam(String key) {
        return (String) NativeBridge.mo(new Object[]{946, this, key});
    }

    public boolean isReady() {
        return NativeBridge.mz(new Object[]{947, this});
    }

    public List getVics() {
        return (List) NativeBridge.mo(new Object[]{948, this});
    }

    /**
     * The membership answer comes from NativeBridge, given dispatch code 949, this instance and
     * the id.
     */
    public boolean containsId(String id) {
        return NativeBridge.mz(new Object[]{949, this, id});
    }

    @Override
    public String toString() {
        return (String) NativeBridge.mo(new Object[]{950, this});
    }

    public static class VicsItem {
        // 影片标识
        @SerializedName("id")
        public String id;
        // 影片类型
        @SerializedName("type")
        public String type;
        // 影片时长
        @SerializedName("d")
        public int duration;
        /**
         * Like times, downloadNum keeps its initial 0 when the key dn is missing.
         */
        @SerializedName("dn")
        public int downloadNum = 0;

        public boolean isValid() {
            return NativeBridge.mz(new Object[]{5666, this});
        }

        /**
         * Casts NativeBridge's result to Task2, so any other result type raises ClassCastException
         * here.
         */
        public Task2 getTarget() {
            return (Task2) NativeBridge.mo(new Object[]{5667, this});
        }

        @Override
        public String toString() {
            return (String) NativeBridge.mo(new Object[]{5668, this});
        }
    }
}
