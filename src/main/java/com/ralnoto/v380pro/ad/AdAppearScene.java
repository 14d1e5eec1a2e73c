package com.ralnoto.v380pro.ad;

/**
 * 广告出现的场景（页面与时机），由 AdControl 换算为 AdSceneId
 */
public enum AdAppearScene {

    /** 开屏广告（APP冷启动） */
    SPLASH_AD_LAUNCH_COLD_START,

    /** 开屏广告（APP热启动） */
    SPLASH_AD_LAUNCH_HOT_START,

    /** 开屏广告（登录页） */
    SPLASH_AD_LOGIN_PAGE,

    /** 开屏广告（首页） */
    SPLASH_AD_HOME_PAGE,

    /** 激励视频广告（告警事件） */
    REWARD_VIDEO_AD_ALARM_EVENT,

    /** 激励视频广告（云回放） */
    REWARD_VIDEO_AD_CLOUD_REPLAY
}
