/*
 * Gson-mapped description of a playable video. It holds identifiers and names, source and domain
 * lists, payment and preview flags, token and auth data, a default quality and adaptive-bitrate
 * settings. Nested static classes model each VideoSource with its CdnInfo, the AbrConfig with its
 * SwitchLimit, TokenData, and an AuthInfo that has no fields. Every toString passes its instance
 * to NativeBridge. ActivityInfo extends this class and inherits all of these mappings.
 */
package com.cyvenor.mi.ad;

import com.google.gson.annotations.SerializedName;

import com.cyvenor.nativebridge.NativeBridge;

import java.util.List;

public class VideoInfo {

    @SerializedName("hdcp")
    public int hdcp;

    @SerializedName("videoId")
    public String videoId;

    @SerializedName("videoName")
    public String videoName;

    @SerializedName("clipId")
    public String clipId;

    @SerializedName("clipName")
    public String clipName;

    @SerializedName("fstlvlId")
    public String firstLevelId;


    @SerializedName("fstlvlName")
    public String firstLevelName;

    @SerializedName("plId")
    public String playlistId;

    @SerializedName("plName")
    public String plName;
    @SerializedName("seriesId")
    public String seriesId;

    @SerializedName("videoSources")
    public List<VideoSource> videoSources;

    /**
     * Declared as List of Object, so Gson fills these lists with generic maps, lists, strings and
     * Double numbers instead of typed entries.
     */
    @SerializedName("abrSources")
    public List<Object> abrSources;
    @SerializedName("shadowSources")
    public List<Object> shadowSources;

    @SerializedName("videoDomains")
    public List<String> videoDomains;

    /**
     * Only the hcode key inside tdata is kept; other keys there are dropped.
     */
    @SerializedName("tdata")
    public TokenData tData;

    @SerializedName("isPay")
    public int isPay;
    @SerializedName("isIntact")
    public int isIntact;
    @SerializedName("time")
    public int time;
    @SerializedName("previewTime")
    public int previewTime;
    // 预览标识
    @SerializedName("isPreview")
    public String isPreview;
    // 投放广告需要的信息
    @SerializedName("adParams")
    public String adParams;
    /**
     * Also untyped, so point entries arrive as generic Gson values.
     */
    @SerializedName("point")
    public List<Object> point;
    /**
     * This key uses an underscore, unlike most keys here; the field name drops it.
     */
    @SerializedName("auth_info")
    public AuthInfo authInfo;
    /**
     * Read as an int; when default_quality is absent it stays 0.
     */
    @SerializedName("default_quality")
    public int defaultQuality;
    @SerializedName("default_quality_force")
    public int defaultQualityForce;
    // abr相关常量配置项
    @SerializedName("abrConfig")
    public AbrConfig abrConfig;

    @Override
    public String toString() {
        return (String) NativeBridge.mo(new Object[]{1081, this});
    }

    /**
     * Declares no fields, so Gson builds the object but ignores every key under auth_info.
     */
    public static class AuthInfo {
        @Override
        public String toString() {
            return (String) NativeBridge.mo(new Object[]{7811, this});
        }
    }

    public static class TokenData {
        @SerializedName("hcode")
        public String hCode;

        @Override
        public String toString() {
            return (String) NativeBridge.mo(new Object[]{7886, this});
        }
    }

    /**
     * Bitrate, size, width, height and frame rate are Strings, so any numeric use must parse them
     * and handle null.
     */
    public static class VideoSource {

        @SerializedName("name")
        public String name;
        @SerializedName("barName")
        public String barName;
        @SerializedName("url")
        public String url;
        // m3u8索引文件
        @SerializedName("m3u8")
        public String m3u8;
        /**
         * The disp object is read into a CdnInfo and stays null when that key is missing.
         */
        @SerializedName("disp")
        public CdnInfo displayInfo;
        // 文件id；
        @SerializedName("fileId")
        public String fileId;
        // 文件码率；
        @SerializedName("filebitrate")
        public String fileBitrate;
        // 文件大小；
        @SerializedName("fileSize")
        public String fileSize;
        // 文件的哈希值；
        @SerializedName("fileHash")
        public String fileHash;
        // 标清/高清/超清等档位的id
        @SerializedName("defLevel")
        public int defLevel;
        // 清晰度；
        @SerializedName("definition")
        public String definition;
        @SerializedName("standardName")
        public String standardName;
        // 索引文件开始时间；
        @SerializedName("fileStartTime")
        public String fileStartTime;
        @SerializedName("")
        public String extraValue;  // PS:序列化名称为空，取不到值
        @SerializedName("fileEx")
        public String fileExtension;
        // 视频宽；
        @SerializedName("videoWidth")
        public String videoWidth;
        // 视频高；
        @SerializedName("videoHeight")
        public String videoHeight;
        // 码流分辨率；
        @SerializedName("scale")
        public String scale;
        // 帧率；
        @SerializedName("framerate")
        public String frameRate;
        // 视频编码格式
        @SerializedName("videoFormat")
        public String videoFormat;
        // 音频轨道；
        @SerializedName("audioTrack")
        public int audioTrack;
        // 文件格式
        @SerializedName("fileFormat")
        public String fileFormat;
        // 视频介绍
        @SerializedName("videoIntroduction")
        public String introduction;
        // 终端代码
        @SerializedName("terminalCode")
        public String terminalCode;
        /**
         * needPay is an int flag, 0 when absent.
         */
        @SerializedName("needPay")
        public int needPay;
        // 文件的存储类型
        @SerializedName("fileSourceType")
        public int fileSourceType;

        @Override
        public String toString() {
            return (String) NativeBridge.mo(new Object[]{7499, this});
        }
    }

    /**
     * All values are Strings except isOtherCdn, which is an int; t is kept as text in timeStamp.
     */
    public static class CdnInfo {
        @SerializedName("ext")
        public String ext;
        @SerializedName("info")
        public String info;
        @SerializedName("ver")
        public String version;
        @SerializedName("t")
        public String timeStamp;
        @SerializedName("loc")
        public String location;
        @SerializedName("idc")
        public String idc;
        @SerializedName("status")
        public String status;
        @SerializedName("isothercdn")
        public int isOtherCdn;

        @Override
        public String toString() {
            return (String) NativeBridge.mo(new Object[]{7650, this});
        }
    }

    /**
     * Booleans such as enableAbr default to false and the int settings to 0 when their keys are
     * absent, since Gson leaves them unset.
     */
    public static class AbrConfig {
        // maxIdleQuality 最大空闲档位
        @SerializedName("maxIdleQuality")
        public int maxIdleQuality;
        // 最小空闲档位
        @SerializedName("minIdleQuality")
        public int minIdleQuality;
        @SerializedName("fts")
        public String fts;
        // 单次切换限制
        @SerializedName("swithLimit")
        public SwitchLimit switchLimit;
        // 是否启用abr切换档位功能
        @SerializedName("enableAbr")
        public boolean enableAbr;
        // 首档位是否自动选择
        @SerializedName("selectAbr")
        public boolean selectAbr;
        // 切换档位的时间间隔参数
        @SerializedName("checkInterval")
        public int checkInterval;
        //abr算法
        @SerializedName("algorithm")
        public int algorithm;
        // 切换档位的最小时间间隔参数
        @SerializedName("minCheckInterval")
        public int minCheckInterval;

        @Override
        public String toString() {
            return (String) NativeBridge.mo(new Object[]{8100, this});
        }
    }

    /**
     * Maps the JSON keys up and down to upLimit and downLimit, both 0 when missing.
     */
    public static class SwitchLimit {
        @SerializedName("up")
        public int upLimit;
        @SerializedName("down")
        public int downLimit;

        @Override
        public String toString() {
            return (String) NativeBridge.mo(new Object[]{7943, this});
        }
    }
}
