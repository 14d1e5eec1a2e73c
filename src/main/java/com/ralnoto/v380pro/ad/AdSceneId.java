/*
 * Names each place in the app where an ad can be shown; each constant pairs a string id from
 * getValue with a readable label from getDescription.
 */
package com.ralnoto.v380pro.ad;

/**
 * 广告场景ID
 * 定义所有广告场景的唯一标识
 */
public enum AdSceneId {

    // ===================== 开屏广告 (Splash) =====================
    /** 冷启动开屏广告（APP冷启动） */
    SPLASH_COLD_START_LAUNCH("splash_cold_launch", "冷启动开屏广告（APP冷启动）"),

    /** 冷启动开屏广告（推送通知后的启动） */
    SPLASH_COLD_START_PUSH("splash_cold_push", "冷启动开屏广告（推送通知后的启动）"),

    /** 热启动开屏广告（切后台后返回前台） */
    SPLASH_HOT_START_RESUME("splash_warm_resume", "热启动开屏广告（切后台后返回前台）"),

    /** 热启动开屏广告（返回键关闭APP后重启） */
    SPLASH_HOT_START_BACK_EXIT("splash_warm_back_exit", "热启动开屏广告（返回键关闭APP后重启）"),

    // ===================== 原生信息流 (Native Feed) =====================
    /** 原生信息流广告（设备列表底部） */
    NATIVE_DEVICE_LIST("native_device_list", "原生信息流广告（设备列表底部）"),

    // ===================== 激励视频 (Reward Video) =====================
    /** 激励视频广告（告警事件） */
    REWARD_VIDEO_ALARM_EVENT("reward_alarm_event", "激励视频广告（告警事件）"),

    /** 激励视频广告（云回放） */
    REWARD_VIDEO_CLOUD_REPLAY("reward_cloud_storage", "激励视频广告（云回放）"),

    // ===================== 插屏广告 (Interstitial) =====================
    /** 插屏广告（实时预览返回首页） */
    INTERSTITIAL_PREVIEW_BACK("inter_preview_back", "插屏广告（实时预览返回首页）"),

    /** 插屏广告（告警事件返回首页） */
    INTERSTITIAL_ALARM_EVENT_BACK("inter_alarm_back", "插屏广告（告警事件返回首页）"),

    /** 插屏广告（远程配置返回首页） */
    INTERSTITIAL_CONFIG_BACK("inter_config_back", "插屏广告（远程配置返回首页）");

    /**
     * The string id is written out per constant and does not follow the constant name: for example
     * REWARD_VIDEO_CLOUD_REPLAY maps to "reward_cloud_storage" and the hot-start splash scenes use
     * "splash_warm_" ids. Code that matches on ids must use getValue, not name().
     */
    private final String value;
    private final String description;

    /**
     * Delegates to the two-argument constructor with an empty description. Every constant listed
     * above passes its own description.
     */
    AdSceneId(String value) {
        this(value, "");
    }

    AdSceneId(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
