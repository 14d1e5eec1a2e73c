/*
 * Holds the identifiers passed to the ad platforms as string constants, grouped by platform. AdHub
 * has an app id and placements for cold-start splash, hot-start splash, interstitial, native and
 * reward video ads, while TopOn has cold- and hot-start splash placements and a default splash
 * config.
 */
package com.ralnoto.v380pro.ad;

/**
 * 广告平台的应用 ID 和广告位 ID。真实账号的 ID 不在源码中，这里是占位值（同 GlobalDefines 中的各平台 ID）。
 */
public class AdConstants {
    // 倍孜（AdHub）
    public static final String ADHUB_APP_ID = "ADHUB_APP_ID";
    public static final String ADHUB_SPLASH_AD_PLACEMENT_ID_COLD_START = "ADHUB_SPLASH_AD_PLACEMENT_ID_COLD_START";
    public static final String ADHUB_SPLASH_AD_PLACEMENT_ID_HOT_START = "ADHUB_SPLASH_AD_PLACEMENT_ID_HOT_START";
    public static final String ADHUB_INTERSTITIAL_AD_PLACEMENT_ID = "ADHUB_INTERSTITIAL_AD_PLACEMENT_ID";
    public static final String ADHUB_NATIVE_AD_PLACEMENT_ID = "ADHUB_NATIVE_AD_PLACEMENT_ID";
    public static final String ADHUB_REWARD_VIDEO_AD_PLACEMENT_ID = "ADHUB_REWARD_VIDEO_AD_PLACEMENT_ID";

    // TopOn
    public static final String TOPON_SPLASH_AD_PLACEMENT_ID_COLD_START = "TOPON_SPLASH_AD_PLACEMENT_ID_COLD_START";
    public static final String TOPON_SPLASH_AD_PLACEMENT_ID_HOT_START = "TOPON_SPLASH_AD_PLACEMENT_ID_HOT_START";
    /** 服务器未下发开屏默认配置时用的默认配置：空 */
    public static final String TOPON_SPLASH_AD_DEFAULT_CONFIG = "";
}
