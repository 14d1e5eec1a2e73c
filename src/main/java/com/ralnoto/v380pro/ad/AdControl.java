/*
 * Holds the app's ad settings as process-wide static fields, fills them from the app's
 * SharedPreferences, and answers whether a splash, bottom native or interstitial ad may be shown
 * right now. The init methods copy stored values into the statics, falling back to defaults when a
 * key is missing, and then apply build-level overrides from GlobalConfiguration. The decision
 * methods read those statics together with show counts and timestamps kept through SPUtil. The
 * scene-ID getters turn where an ad appears into an AdSceneId value. Until an init method has run,
 * every decision sees the field initializers.
 */
package com.ralnoto.v380pro.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.tools.DatetimeUtils;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;

public class AdControl {
    private final static String TAG = "AdControl";
    /**
     * The decision methods require this to equal 50 on oversea builds and 10 otherwise, so the
     * default 0 blocks every native and interstitial ad until a matching value is loaded.
     */
    public static int sThirdAdType = 0; // 广告平台：0、不显示
    @Deprecated
    public static int sThirdBannerAd = 0;// 0、不显示；1、显示
    /**
     * Overwritten by initThirdAdControlParam, whose fallback is 6000 on oversea builds and 5000
     * otherwise, so this 5000 only holds before init runs.
     */
    public static int sAdRequestTimeOutValue = 5000; // 广告加载超时，默认为5秒
    /**
     * Milliseconds: 1*60*60*1000 = 3,600,000, one hour.
     */
    public static int sThirdAdHotStartInterval = 1 * 60 * 60 * 1000;  // 三方开屏广告温启动间隔
    @Deprecated
    public static int sShowDemoType = 0; // 是否显示demo样式，默认为0（显示普通版本）
    @Deprecated
    public static int sThirdNotificationAd = 0;// 是否显示通知栏广告，默认为0（不显示），1为显示
    @Deprecated
    public static int sNotificationAdRequestLimitCount = 3;// 通知栏广告请求限制数量，默认为3
    /**
     * Replaced in initThirdAdControlParam by the stored string, or by AdConstants' default config
     * when the key is missing.
     */
    public static String sTopOnDefaultConfigFromServer = "";// retrieve from server
    @Deprecated
    public static int sNativeAdShowInterval = 2 * 60 * 60; // 信息流广告两次的展示间隔时长，默认为2小时
    @Deprecated
    public static int sNativeAdRefreshInterval = 60; // 信息流广告刷新间隔时长，默认1分钟
    public static int sOverseaHotStartSplashAdShowMaxCount = 3; // 海外三方广告温启动展示次数
    /**
     * Inverted sense: true means the oversea warm-start splash is off, and the package/beta
     * override forces it back to true.
     */
    public static boolean sIsOverseaHotStartSplashAdOff = true; // 海外温启动开屏广告开关，默认为true(广告关闭)
    public static boolean sIsInterstitialAdSwitchON = false; // 插屏广告开关，默认关闭
    /**
     * isNeedShowInterstitialAd refuses when this limit is 0 or less, so the default keeps
     * interstitials off until a positive count is configured.
     */
    public static int sInterstitialAdShowMaxCount = 0; // 插屏广告单日展示次数，默认0次不展示
    /**
     * Converted to milliseconds by multiplying by 1000L; any negative value, including the default
     * -1, makes isNeedShowInterstitialAd refuse.
     */
    public static int sInterstitialAdShowInterval = -1; // 插屏广告两次展示的间隔时长（单位：秒），默认-1
    /**
     * Written through setBackFromFunction and read only by getInterstitialSceneId, which maps 1, 2
     * and 3 to scene IDs and any other value to an empty string.
     */
    public static int sBackFromFunction = 0; //0（无效），1（从视频预览进入退出），2（从基础设置界面进入退出）,3（从告警事件进入退出）,默认为0
    /**
     * ADHUB 三方广告海外版温启动开屏广告的显示时间间隔，默认为3(海外添加)
     */
    @Deprecated
    public static int sAdHubOverseaSplashShowInterval = 3;
    /**
     * ADHUB 三方广告海外版温启动开屏广告的显示次数限制，默认为10(海外添加)
     */
    @Deprecated
    public static int sAdHubOverseaSplashShowMaxTimes = 10;
    /**
     * 免广告标识
     */
    public static boolean sFreeAd = false;
    /**
     * 标记程序是否是冷启动. true:冷启动（默认）, false: 热启动
     */
    public static boolean sIsColdStart = true;

    /**
     * initThirdAdControlParam always resets this to 10 and does not read it from storage.
     */
    @Deprecated
    public static int sSplashAdType = 10; // 开屏广告类型，默认为10

    @Deprecated
    public static boolean sIsRewardVideoAdSwitchON = false; // 激励视频广告开关，默认关闭
    @Deprecated
    public static int sNativeAdShowMaxTimes = 20; // 信息流广告单日最大展示次数，默认20次
    /**
     * 从通知信息打开推送广告开屏开关，默认为false(广告关闭)
     */
    public static boolean sIsNotifyMsgOpenedSplashAdSwitchON = false;
    /**
     * Loaded with fallback 0, so the notification-open splash has no show count until one is
     * stored.
     */
    public static int sNotifyMsgOpenedSplashAdShowMaxCount = 0;
    public static int sNotifyMsgOpenedSplashAdShowInterval = -1; // 通知打开开屏广告展示间隔，默认-1
    /**
     * 信息流，底部原生广告展示次数和时间间隔
     */
    public static int sInformationFlowFrequency = 0; // 信息流，底部原生广告展示次数
    /**
     * Seconds; isAllowShowNativeAd multiplies it by 1000L so it can be compared with millisecond
     * timestamps.
     */
    public static int sInformationFlowInterval = 0; // 信息流，底部原生广告两次展示的间隔时长（单位：秒）
    public static boolean sIsInformationFlowSwitchON = false; // 信息流广告开关，默认关闭
    /**
     * 24 * 60 * 60 = 86,400 seconds; isAllowShowNativeAd turns it into 86,400,000 ms.
     */
    public static int sInformationFlowCloseDuration = 24 * 60 * 60;// 24H 信息流免广告时长
    /**
     * 热启动时间间隔,切后台超过该时间间隔才显示开屏广告，默认：30秒
     */
    public static int sHotStartInterval = 30;
    /**
     * When true, getSplashAdSceneId returns the push cold-start scene ID no matter which appear
     * scene is passed in.
     */
    public static boolean sIsLaunchByNotifyMsgOpened = false;

    /**
     * 激励视频广告完播奖励时长（单位：秒），默认为1小时
     */
    public static long sRewardVideoAdRewardDuration = 60 * 60;
    /**
     * Seconds; a beta override is supplied in milliseconds and divided by 1000 before it is stored
     * here.
     */
    public static long sRewardVideoAdShowInterval = 1; // 单位：秒
    public static int sRewardVideoAdShowMaxTimes = 9999; // 限制单日展示次数
    /**
     * Set from bit 0 of the stored reward-video scene mask, and forced on by the beta custom
     * switch.
     */
    public static boolean sIsRewardVideoAdAlarmEventSwitchON; // 激励视频广告在告警事件开关
    /**
     * Set from bit 1 of the same mask.
     */
    public static boolean sIsRewardVideoAdCloudReplaySwitchON; // 激励视频广告在云回放开关

    public static int getBackFromFunction() {
        return sBackFromFunction;
    }

    /**
     * Stores any int without checking it; only 1, 2 and 3 later produce a non-empty interstitial
     * scene ID.
     */
    public static void setBackFromFunction(int backFromFunction) {
        AdControl.sBackFromFunction = backFromFunction;
    }

    /**
     * 根据广告出现场景获取开屏广告的场景ID
     */
    public static String getSplashAdSceneId(AdAppearScene appearScene) {
        // Stays empty when no case matches, for example for a reward-video appear scene.
        String splashAdSceneIdStr = "";
        // The notification-launch flag takes precedence over appearScene. When the flag is false,
        // a null appearScene makes the enum switch throw NullPointerException.
        if (sIsLaunchByNotifyMsgOpened) {
            splashAdSceneIdStr = AdSceneId.SPLASH_COLD_START_PUSH.getValue();
        } else {
            switch (appearScene) {
                case SPLASH_AD_LAUNCH_COLD_START:
                    splashAdSceneIdStr = AdSceneId.SPLASH_COLD_START_LAUNCH.getValue();
                    break;
                case SPLASH_AD_LAUNCH_HOT_START:
                    splashAdSceneIdStr = AdSceneId.SPLASH_HOT_START_BACK_EXIT.getValue();
                    break;
                case SPLASH_AD_LOGIN_PAGE:
                // Both the login-page and the home-page scenes map to the same resume scene ID.
                case SPLASH_AD_HOME_PAGE:
                    splashAdSceneIdStr = AdSceneId.SPLASH_HOT_START_RESUME.getValue();
                    break;
            }
        }
        LogUtil.d(TAG, "getSplashAdSceneId（开屏广告场景ID）: " + splashAdSceneIdStr);
        return splashAdSceneIdStr;
    }

    /**
     * 根据退出来源获取插屏广告的场景ID
     */
    public static String getInterstitialSceneId() {
        String interstitialSceneId = "";
        // The value is only read here; sBackFromFunction keeps its value afterwards until
        // setBackFromFunction is called again.
        switch (sBackFromFunction) {
            case 1:// 从视频预览进入退出
                interstitialSceneId = AdSceneId.INTERSTITIAL_PREVIEW_BACK.getValue();
                break;
            case 2:// 从基础设置界面进入退出
                interstitialSceneId = AdSceneId.INTERSTITIAL_CONFIG_BACK.getValue();
                break;
            case 3: // 从告警事件进入退出
                interstitialSceneId = AdSceneId.INTERSTITIAL_ALARM_EVENT_BACK.getValue();
                break;
        }
        LogUtil.d(TAG, "getInterstitialSceneId（插屏广告场景ID）: " + interstitialSceneId);
        return interstitialSceneId;
    }

    /**
     * 根据广告出现场景获取激励视频广告的场景ID
     */
    public static String getRewardVideoSceneId(AdAppearScene appearScene) {
        // Empty for every appear scene except the two reward-video scenes; a null appearScene
        // throws NullPointerException at the switch.
        String rewardVideoSceneId = "";
        switch (appearScene) {
            case REWARD_VIDEO_AD_ALARM_EVENT:
                rewardVideoSceneId = AdSceneId.REWARD_VIDEO_ALARM_EVENT.getValue();
                break;
            case REWARD_VIDEO_AD_CLOUD_REPLAY:
                rewardVideoSceneId = AdSceneId.REWARD_VIDEO_CLOUD_REPLAY.getValue();
                break;
        }
        LogUtil.d(TAG, "getInterstitialSceneId（激励视频广告场景ID）: " + rewardVideoSceneId);
        return rewardVideoSceneId;
    }

    /**
     * Copies each stored ad setting into its static, using the listed fallback when a key is
     * missing. Overrides for changed-package and beta builds are applied afterwards, and then the
     * result is logged. A null context only logs an error and leaves every static unchanged.
     */
    public static void initThirdAdControlParam(Context context) {
        if (null != context) {
            SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(context);
            // Fallback 0 means no third-party ad type is active until the server value has been
            // stored.
            sThirdAdType = sharedPreferences.getInt("KEY_THIRD_AD_TYPE_HG", 0);
            sThirdBannerAd = sharedPreferences.getInt("KEY_SHOW_THIRD_BANNER_AD", 0);
            // The fallback depends on the build region: 6000 ms on oversea builds, 5000 ms
            // otherwise.
            sAdRequestTimeOutValue = sharedPreferences.getInt("KEY_THIRD_AD_OVERTIME",
                    GlobalConfiguration.sIsOversea ? 6000 : 5000);
            sThirdAdHotStartInterval = sharedPreferences.getInt("KEY_THIRD_AD_WARM_START_INTERVAL", 1 * 60 * 60 * 1000);
            sShowDemoType = sharedPreferences.getInt("KEY_SHOW_DEMO_TYPE", 0);
            sThirdNotificationAd = sharedPreferences.getInt("KEY_ADHUB_NOTIFICATION_AD_SWITCH", 0);
            sNotificationAdRequestLimitCount = sharedPreferences.getInt("KEY_ADHUB_NOTIFICATION_AD_REQUEST_LIMIT_COUNT", 3);
            sTopOnDefaultConfigFromServer = sharedPreferences.getString("KEY_DEFAULT_CONFIG_FROM_SERVER", AdConstants.TOPON_SPLASH_AD_DEFAULT_CONFIG);
            // The stored value is in seconds; for example 7200 becomes 7,200,000 ms. A stored
            // value above 2,147,483 overflows the int product.
            sNativeAdShowInterval = sharedPreferences.getInt("KEY_NATIVE_AD_SHOW_INTERVAL", 2 * 60 * 60) * 1000;
            // For example, a stored 60 becomes 60,000 ms.
            sNativeAdRefreshInterval = sharedPreferences.getInt("KEY_NATIVE_AD_REFRESH_INTERVAL", 60) * 1000;
            sNativeAdShowMaxTimes = sharedPreferences.getInt("KEY_NATIVE_AD_SHOW_MAX_TIMES", 20);
            sOverseaHotStartSplashAdShowMaxCount = sharedPreferences.getInt(
                    "KEY_WARM_START_AD_SHOW_MAX_COUNT", 3);// 海外开屏广告温启动最大展示次数
            /*
            海外版三方开屏广告控制开关，默认关闭
             */
            sIsOverseaHotStartSplashAdOff = sharedPreferences.getBoolean(
                    "KEY_WARM_START_AD_OFF", true);
            /*
            插屏广告展示次数和时间间隔，后台动态配置
             */
            sIsInterstitialAdSwitchON = sharedPreferences.getBoolean("KEY_INTERSTITIAL_AD_SWITCH", false);
            // Together with the interval below, these feed isNeedShowInterstitialAd; the fallbacks
            // 0 and -1 both lead it to refuse.
            sInterstitialAdShowMaxCount = sharedPreferences.getInt("KEY_INTERSTITIAL_AD_SHOW_MAX_COUNT", 0);
            sInterstitialAdShowInterval = sharedPreferences.getInt("KEY_INTERSTITIAL_AD_INTERVAL", -1);
            // 通知打开开屏广告默认关闭，需远程控制
            sIsNotifyMsgOpenedSplashAdSwitchON = sharedPreferences.getBoolean("KEY_NOTIFY_MSG_OPENED_SPLASH_AD_SWITCH", false);
            // 通知打开开屏广告展示次数默认为0，需远程控制
            sNotifyMsgOpenedSplashAdShowMaxCount = sharedPreferences.getInt("KEY_NOTIFY_MSG_OPENED_SPLASH_AD_SHOW_MAX_COUNT", 0);
            // 通知打开开屏广告时间间隔默认为-1，需远程控制
            sNotifyMsgOpenedSplashAdShowInterval = sharedPreferences.getInt("KEY_NOTIFY_MSG_OPENED_SPLASH_AD_INTERVAL", -1);
            // 信息流，底部原生广告展示次数默认为0，需远程控制
            sInformationFlowFrequency = sharedPreferences.getInt("KEY_INFORMATION_FLOW_FREQUENCY", 0);
            // 信息流，底部原生广告展示时间间隔默认为0，需远程控制
            sInformationFlowInterval = sharedPreferences.getInt("KEY_INFORMATION_FLOW_INTERVAL", 0);
            // 信息流开关默认为false,需远程控制
            sIsInformationFlowSwitchON = sharedPreferences.getBoolean("KEY_INFORMATION_FLOW_SWITCH", false);
            //信息流关闭后免广，默认为24小时
            sInformationFlowCloseDuration = sharedPreferences.getInt("KEY_INFORMATION_FLOW_CLOSE_DURATION", 24 * 60 * 60);
            // Seconds; isHotStartLaunch compares it as sHotStartInterval * 1000L against a
            // millisecond difference.
            sHotStartInterval = sharedPreferences.getInt("KEY_HOT_START_INTERVAL", 30);
            sSplashAdType = 10;
            // Runs after every read, so it wins over stored values. It turns off the third-party
            // ad type, interstitials and the notification-open splash, and sets the oversea
            // warm-start splash flag to off. The other values stay as read.
            if (GlobalConfiguration.sIsChangePackageName || (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsTurnOffThirdAdSwitch)) {
                sThirdAdType = 0;
                sIsInterstitialAdSwitchON = false;
                sIsNotifyMsgOpenedSplashAdSwitchON = false;
                sIsOverseaHotStartSplashAdOff = true;
            }
            LogUtil.i(TAG, "initThirdAdControlParam:\n" +
                    "sLoginUserId = " + GlobalDefines.sLoginUserId +
                    "\nsThirdAdType = " + sThirdAdType +
                    "\nsThirdBannerAd = " + sThirdBannerAd +
                    "\nsAdRequestTimeOutValue = " + sAdRequestTimeOutValue +
                    "\nsThirdAdHotStartInterval = " + sThirdAdHotStartInterval +
                    "\nsShowDemoType = " + sShowDemoType +
                    "\nsThirdNotificationAd = " + sThirdNotificationAd +
                    "\nsNotificationAdRequestLimitCount = " + sNotificationAdRequestLimitCount +
                    "\nsTopOnDefaultConfigFromServer = " + sTopOnDefaultConfigFromServer +
                    "\nsNativeAdShowInterval = " + sNativeAdShowInterval +
                    "\nsNativeAdRefreshInterval = " + sNativeAdRefreshInterval +
                    "\nsNativeAdShowMaxTimes = " + sNativeAdShowMaxTimes +
                    "\nsOverseaHotStartSplashAdShowMaxCount = " + sOverseaHotStartSplashAdShowMaxCount +
                    "\nsIsOverseaHotStartSplashAdOff = " + sIsOverseaHotStartSplashAdOff +
                    "\nsIsInterstitialAdSwitchON = " + sIsInterstitialAdSwitchON +
                    "\nsInterstitialAdShowCount = " + sInterstitialAdShowMaxCount +
                    "\nsInterstitialAdShowInterval = " + sInterstitialAdShowInterval +
                    "\nsIsNotifyMsgOpenedSplashAdSwitchON = " + sIsNotifyMsgOpenedSplashAdSwitchON +
                    "\nsNotifyMsgOpenedSplashAdAdShowMaxCount = " + sNotifyMsgOpenedSplashAdShowMaxCount +
                    "\nsNotifyMsgOpenedSplashAdAdShowInterval = " + sNotifyMsgOpenedSplashAdShowInterval +
                    "\nsInformationFlowFrequency = " + sInformationFlowFrequency +
                    "\nsInformationFlowInterval = " + sInformationFlowInterval +
                    "\nsIsInformationFlowSwitchON = " + sIsInformationFlowSwitchON +
                    "\nsHotStartInterval = " + sHotStartInterval);
        } else {
            // Nothing is loaded in this case, so the statics keep whatever values they held
            // before.
            LogUtil.e(TAG, "initThirdAdControlParam context is null!!");
        }

    }


    /**
     * Sets sFreeAd in one of three ways. A first install (old version code 0) starts an ad-free
     * period and records its start time. A user flagged as new keeps free ads until the stored day
     * count has passed, and the flag is cleared once it has. Anyone else has no free ads.
     */
    public static void initFreeAdControlParam(Context context) {
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        /*
        标记新用户
         */
        if (GlobalDefines.sOldVersionCode == 0 && GlobalDefines.sCurrentVersionCode > GlobalDefines.sOldVersionCode) {//是否是App新用户
            LogUtil.i(TAG, "标记为App新用户");
            sFreeAd = true;
            // The timestamp saved here is the start point that later launches use to measure the
            // ad-free period. apply() writes asynchronously.
            editor.putBoolean("KEY_IS_NEW_USER", true).
                    putLong("KEY_NEW_USER_TIMESTAMP", System.currentTimeMillis()).apply();
        } else {//如果不是App新用户
            // This is the flag written on an earlier first launch; it stays set until the expiry
            // check below clears it.
            if (sharedPreferences.getBoolean("KEY_IS_NEW_USER", false)) {//存储中已标记是新用户
                LogUtil.i(TAG, "已被标记为App新用户");
                // Falls back to 0 if the timestamp key is missing.
                long newUserTimestamp = sharedPreferences.getLong("KEY_NEW_USER_TIMESTAMP", 0);
                /*
                服务器动态下发的新用户免广告时长（单位为天）
                 */
                int adFreeDays = sharedPreferences.getInt("KEY_AD_FREE_DAY_TIME", 0);
                LogUtil.d(TAG, "服务端返回新用户免广告时长：" + adFreeDays);
                // DatetimeUtils derives the end of the free period from the start timestamp and
                // the server-sent number of days. The day count falls back to 0 when no value has
                // been stored.
                long valid = DatetimeUtils.getDueDateTimestamp(newUserTimestamp, adFreeDays);
                if (System.currentTimeMillis() > valid) {//如果当前时间比标记的时间晚，说明已不在免广告时间内
                    LogUtil.i(TAG, "新用户免广告已过期");
                    // Once cleared, later launches take the non-new-user branch, so the free
                    // period cannot restart unless the flag is written again.
                    editor.putBoolean("KEY_IS_NEW_USER", false).apply();//将新用户标记为 false，不作为新用户
                    sFreeAd = false;
                } else {//反之，则表明该新用户可以享受免广告服务
                    LogUtil.i(TAG, "新用户符合免广告，免广告结束时间：" + DatetimeUtils.timeStampToDate(valid));
                    sFreeAd = true;
                }
            } else {//如果不是新用户，以后也无需再考虑生效和失效的问题
                LogUtil.d(TAG, "非App新用户");
                // Users who were never flagged stay on this branch on every launch.
                sFreeAd = false;
            }
        }
    }


    /**
     * 判断回到前台时是否按热启动处理（切后台超过热启动间隔）
     */
    public static boolean isHotStartLaunch(long switchBackgroundTime) {
        LogUtil.d("TAG_SPLASH_AD", "isHotStartLaunch" +
                " sIsSwitchBackground = " + GlobalDefines.sIsSwitchBackground +
                ", sSwitchBackgroundTime = " + GlobalDefines.sSwitchBackgroundTime +
                ", onResumeTime = " + switchBackgroundTime +
                ", sHotStartInterval = " + sHotStartInterval);
        // All three conditions must hold: the app went to the background, a background time was
        // recorded, and a positive time was passed. Otherwise the method returns false. The
        // argument is the return-to-foreground time, since the background time is subtracted from
        // it.
        if (GlobalDefines.sIsSwitchBackground && GlobalDefines.sSwitchBackgroundTime > 0 && switchBackgroundTime > 0) {
            long timeDiff = switchBackgroundTime - GlobalDefines.sSwitchBackgroundTime;
            LogUtil.i("TAG_SPLASH_AD", "isHotStartLaunch timeDiff = " + timeDiff);
            // Only beta builds with developer options and a customized interval use the custom
            // value, and they compare it directly as milliseconds without multiplying.
            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsCustomizedSwitchBackgroundHotStartInterval) {
                if (timeDiff > (long) GlobalConfiguration.sCustomizedSwitchBackgroundHotStartInterval) {
                    return true;
                }
            } else {
                // Strictly greater than: with a background time of 1,000,000 and the default 30 s,
                // a resume at 1,040,000 gives 40,000 > 30,000 and returns true, while a resume at
                // 1,030,000 returns false. The 1000L keeps the product in long.
                if (timeDiff > sHotStartInterval * 1000L) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断是否允许展示信息流广告
     */
    public static boolean isAllowShowNativeAd(Context context, boolean isShowAdAndPreload) {
        // Returns false unless every gate below passes. In order, the checks are the ad type,
        // switch, frequency and SDK state, then the close-free period, the day window, the daily
        // count, and finally the refresh interval.
        boolean isAllow = false;
        boolean isInitAdSdk = AdSdkManager.getInstance().isSdkInitialized();
        LogUtil.d("TAG_NATIVE_AD", "isAllowShowNativeAd " +
                "sThirdAdType = " + sThirdAdType +
                "\nsIsInformationFlowSwitchON = " + sIsInformationFlowSwitchON +
                "\nsInformationFlowFrequency = " + sInformationFlowFrequency +
                "\nisInitAdSdk = " + isInitAdSdk +
                "\nisShowAdAndPreload = " + isShowAdAndPreload);
        // The positive-frequency check means a server value of 0 disables the bottom native ad
        // entirely.
        if (sThirdAdType == (GlobalConfiguration.sIsOversea ? 50 : 10)
                && sIsInformationFlowSwitchON &&
                sInformationFlowFrequency > 0 && isInitAdSdk) {
            long showAdDayStartTimestamp = SPUtil.getBottomNativeAdShowDayStartTimeStamp(context);
            long showAdDayEndTimestamp = SPUtil.getBottomNativeAdShowDayEndTimeStamp(context);
            LogUtil.d("TAG_NATIVE_AD", "isAllowShowNativeAd showAdDayStartTimestamp = " + showAdDayStartTimestamp +
                    "\nshowAdDayEndTimestamp = " + showAdDayEndTimestamp);
            // When no day window has been stored yet, both timestamps are 0. This is taken as a
            // first entry and allowed without looking at close time or counts.
            if (showAdDayStartTimestamp == 0 && showAdDayEndTimestamp == 0) {
                //首次进入，没有展示时间，允许展示
                isAllow = true;
            } else {
                long currentTimestamp = System.currentTimeMillis();
                long userCloseAdTimestamp = SPUtil.getBottomNativeAdCloseTimestamp(context);
                long currentClosedAdInterval = currentTimestamp - userCloseAdTimestamp;
                long closedAdIntervalRequirement = 0;
                /*
                在正式版情况下，信息流关闭后免广告时长，由sp赋值。在开发版下，如果定制免广告时长，则变成定制值
                */
                if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsCustomizedBottomNativeAdFreeInterval) {
                    closedAdIntervalRequirement = GlobalConfiguration.sBottomNativeAdFreeInterval;// 动态设置的免广告时长
                } else {
                    // The default 86,400 seconds becomes 86,400,000 ms. Beta custom values are
                    // used as given, already in milliseconds.
                    closedAdIntervalRequirement = sInformationFlowCloseDuration * 1000L;// 免广告时长
                }
                LogUtil.d("TAG_NATIVE_AD", "isAllowShowNativeAd: " +
                        "\ncurrentTimestamp = " + currentTimestamp +
                        "\nuserCloseAdTimestamp = " + userCloseAdTimestamp +
                        "\ncurrentClosedAdInterval = " + currentClosedAdInterval +
                        "\nclosedAdIntervalRequirement = " + closedAdIntervalRequirement);
                // The boundary counts as still free: closing 10 hours ago gives 36,000,000 <=
                // 86,400,000, so the ad is denied.
                if (currentClosedAdInterval <= closedAdIntervalRequirement) {
                    // 在免广告时段内，不允许弹广告
                    isAllow = false;
                } else {
                    // 在广告展示时段内，允许展示
                    if (showAdDayStartTimestamp <= currentTimestamp && currentTimestamp <= showAdDayEndTimestamp) {
                        // 从sp中获取当前日期所有展示总数
                        int adShowCount = SPUtil.getBottomNativeAdShowCount(context);
                        // Reached only when the current time lies inside the stored day window,
                        // with both ends inclusive.
                        int adMaxShowCount = 0;
                        /*
                        配置广告展示次数
                         */
                        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsCustomizedBottomNativeAdShowMaxCount) {
                            adMaxShowCount = GlobalConfiguration.sBottomNativeAdShowMaxCount;// 手动设置的广告展示次数
                        } else {
                            adMaxShowCount = sInformationFlowFrequency;// 服务端下发的广告展示次数
                        }
                        long lastShowTimestamp = SPUtil.getBottomNativeAdShowTimeStamp(context);
                        long currentRefreshInterval = currentTimestamp - lastShowTimestamp;
                        long adRefreshIntervalRequirement = 0;
                        /*
                        配置广告刷新间隔
                         */
                        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsCustomizedBottomNativeAdRefreshInterval) {
                            adRefreshIntervalRequirement = GlobalConfiguration.sBottomNativeAdRefreshInterval;// 手动设置的广告刷新间隔
                        } else {
                            adRefreshIntervalRequirement = sInformationFlowInterval * 1000L;// 服务端下发的广告刷新间隔
                        }
                        LogUtil.d("TAG_NATIVE_AD", "isAllowShowNativeAd: " +
                                "\nadShowCount = " + adShowCount +
                                "\nadMaxShowCount = " + adMaxShowCount +
                                "\nlastShowTimestamp = " + lastShowTimestamp +
                                "\ncurrentRefreshInterval = " + currentRefreshInterval +
                                "\nadRefreshIntervalRequirement = " + adRefreshIntervalRequirement);
                        // A beta custom count of 0 or less makes this refuse every time, while the
                        // server count here is always above 0 because of the outer gate.
                        if (adShowCount >= adMaxShowCount) {
                            //若已达今日显示限制，则不再显示
                            isAllow = false;
                        } else {
                            // Preloading skips only the interval check and never the daily count.
                            // With a 60 s interval and a last show 45 s ago, 45,000 <= 60,000 is
                            // denied unless isShowAdAndPreload is true.
                            if(!isShowAdAndPreload && currentRefreshInterval <= adRefreshIntervalRequirement){
                                // 在刷新间隔内，不允许弹广告
                                isAllow = false;
                            } else {
                                isAllow = true;
                            }
                        }
                    } else {
                        // 不在（当日指定的）展示时段内，刷新显示次数，允许展示
                        SPUtil.resetBottomNativeAdShowCount(context);
                        // Only the count is reset here; the window timestamps are not moved by
                        // this method.
                        isAllow = true;

                    }
                }
            }
        }
        LogUtil.i("TAG_NATIVE_AD", "isAllowShowNativeAd isAllow = " + isAllow);
        return isAllow;
    }

    /**
     * Decides whether an interstitial may be shown, by checking the ad type, switch and SDK state,
     * then the count and interval limits against the last show time stored through SPUtil. This
     * method reads the day count and may reset it, but it never increments it.
     */
    public static boolean isNeedShowInterstitialAd(Context context) {
        boolean isNeedShow = false;
        boolean interstitialAdSwitchON = false;
        // On beta builds with developer options, the custom switch forces interstitials on
        // regardless of the server switch.
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsCustomizedInterstitialAdSwitch) {
            interstitialAdSwitchON = true;
        } else {
            if (sIsInterstitialAdSwitchON) {
                interstitialAdSwitchON = true;
            }
        }
        boolean isAdSdkInitialized = AdSdkManager.getInstance().isSdkInitialized();
        LogUtil.d("TAG_INTERSTITIAL_AD", "isNeedShowInterstitialAd: " +
                "\nsThirdAdType = " + sThirdAdType +
                "\ninterstitialAdSwitchON = " + interstitialAdSwitchON +
                "\nisAdSdkInitialized = " + isAdSdkInitialized);
        if (sThirdAdType == (GlobalConfiguration.sIsOversea ? 50 : 10)
                && interstitialAdSwitchON && isAdSdkInitialized) {
            // Seconds to milliseconds; the default -1 becomes -1000, which fails the negative
            // check below.
            long showIntervalLimit = sInterstitialAdShowInterval * 1000L;// 插屏广告展示间隔
            int showCountLimit = sInterstitialAdShowMaxCount;// 插屏广告展示次数限制，默认为0
            // Beta custom values replace the server ones as given, taken as milliseconds for the
            // interval with no conversion.
            if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption) {
                if (GlobalConfiguration.sIsCustomizedInterstitialAdShowInterval) {
                    showIntervalLimit = (long) GlobalConfiguration.sCustomizedInterstitialAdShowIntervalValue;
                }
                if (GlobalConfiguration.sIsCustomizedInterstitialAdShowMaxCount) {
                    showCountLimit = GlobalConfiguration.sCustomizedInterstitialAdShowMaxCountValue;
                }
            }
            LogUtil.d("TAG_INTERSTITIAL_AD", "isNeedShowInterstitialAd showIntervalLimit = " +
                    showIntervalLimit + ", showCountLimit = " + showCountLimit);
            // A zero interval is accepted, and then only the daily count limits shows.
            if (showCountLimit <= 0 || showIntervalLimit < 0) {
                isNeedShow = false;
            } else {
                long interstitialAdLatestShowTime = SPUtil.getInterstitialAdLastShowTime(context);
                // If the last show was not today, the day count is reset to 0 and the ad is
                // allowed at once, without checking the interval.
                if (!DatetimeUtils.isTodayDate(interstitialAdLatestShowTime)) {// 新的一天，刷新广告展示次数
                    SPUtil.setInterstitialAdCurrentDayShowCount(context, 0);
                    isNeedShow = true;
                } else {
                    long currentTimeStamp = System.currentTimeMillis();
                    LogUtil.d("TAG_INTERSTITIAL_AD", "isNeedShowInterstitialAd currentTimeStamp = " +
                            currentTimeStamp + ", interstitialAdLatestShowTime = " + interstitialAdLatestShowTime);
                    // The boundary is inclusive: with a 300 s limit, 300,000 ms after the last
                    // show passes, but a show 200 s ago is denied.
                    if (currentTimeStamp - interstitialAdLatestShowTime >= showIntervalLimit) {
                        int interstitialAdCurrentDayShowCount = SPUtil.getInterstitialAdCurrentDayShowCount(context);
                        LogUtil.d("TAG_INTERSTITIAL_AD", "isNeedShowInterstitialAd interstitialAdCurrentDayShowCount = " +
                                interstitialAdCurrentDayShowCount + ", showCountLimit = " + showCountLimit);
                        if (interstitialAdCurrentDayShowCount >= showCountLimit) {
                            isNeedShow = false;
                        } else {
                            isNeedShow = true;
                        }
                    } else {
                        isNeedShow = false;
                    }
                }
            }
        } else {
            isNeedShow = false;
        }
        LogUtil.d("TAG_INTERSTITIAL_AD", "isNeedShowInterstitialAd result = " + isNeedShow);
        return isNeedShow;
    }

    /**
     * Loads the reward-video settings from storage, applies beta overrides, and resets the stored
     * day count if the last show was on an earlier day. A null context only logs an error.
     */
    public static void initRewardVideoAdControlParam(Context context) {
        if (null != context) {
            SharedPreferences spUtil = SPUtil.getAppSharePreferences(context);
            // A bit mask of scenes: bit 0 enables alarm events and bit 1 enables cloud replay, so
            // 3 enables both, 2 only cloud replay, and the fallback 0 disables both.
            int rewardVideoAdSceneSwitch = spUtil.getInt("KEY_REWARD_VIDEO_AD_SCENE_SWITCH", 0);
            sIsRewardVideoAdAlarmEventSwitchON = isAllowRewardVideoAdInAlarmEvent(rewardVideoAdSceneSwitch);
            sIsRewardVideoAdCloudReplaySwitchON = isAllowRewardVideoAdInCloudReplay(rewardVideoAdSceneSwitch);
            sRewardVideoAdShowMaxTimes = spUtil.getInt("KEY_REWARD_VIDEO_AD_SHOW_MAX_TIMES", 9999);
            // Both this value and the reward duration below are stored seconds widened into long
            // fields.
            sRewardVideoAdShowInterval = spUtil.getInt("KEY_REWARD_VIDEO_AD_SHOW_INTERVAL", 1);
            sRewardVideoAdRewardDuration = spUtil.getInt("KEY_REWARD_VIDEO_AD_REWARD_DURATION", 60 * 60);
            // Unlike the interstitial overrides, these only need beta mode and not the
            // developer-option flag. Custom interval and duration values are in milliseconds and
            // are divided by 1000, so 5000 becomes 5 seconds.
            if (GlobalConfiguration.sIsBetaMode) {
                if (GlobalConfiguration.sIsCustomizedRewardVideoAdSwitch) {
                    sIsRewardVideoAdAlarmEventSwitchON = true;
                    sIsRewardVideoAdCloudReplaySwitchON = true;
                }
                if (GlobalConfiguration.sIsCustomizedRewardVideoAdShowMaxCount) {
                    sRewardVideoAdShowMaxTimes = GlobalConfiguration.sCustomizedRewardVideoAdShowMaxCountValue;
                }
                if (GlobalConfiguration.sIsCustomizedRewardVideoAdShowInterval) {
                    sRewardVideoAdShowInterval = GlobalConfiguration.sCustomizedRewardVideoAdShowIntervalValue / 1000L;
                }
                if (GlobalConfiguration.sIsCustomizedRewardVideoAdRewardDuration) {
                    sRewardVideoAdRewardDuration = GlobalConfiguration.sCustomizedRewardVideoAdRewardDurationValue / 1000L;
                }
            }

            LogUtil.i("TAG_REWARD_VIDEO_AD", "initRewardVideoAdControlParam:" +
                    "\nsIsRewardVideoAdAlarmEventSwitchON（告警事件开关） = " + sIsRewardVideoAdAlarmEventSwitchON +
                    "\nsIsRewardVideoAdCloudReplaySwitchON（云回放开关） = " + sIsRewardVideoAdCloudReplaySwitchON +
                    "\nsRewardVideoAdShowMaxTimes（次数限制） = " + sRewardVideoAdShowMaxTimes +
                    "\nsRewardVideoAdShowInterval（间隔时长） = " + sRewardVideoAdShowInterval +
                    "\nsRewardVideoAdRewardDuration（完播奖励时长） = " + sRewardVideoAdRewardDuration);

            // The day-count reset only runs when at least one reward scene is enabled.
            if (sIsRewardVideoAdAlarmEventSwitchON || sIsRewardVideoAdCloudReplaySwitchON) {
                // A value of 0 means the ad was never shown. Otherwise the two timestamps are
                // compared as yyyyMMdd strings, so any earlier calendar day, even a single missed
                // launch, resets the count.
                long lasttimestamp = SPUtil.getRewardVideoAdLastShowTimestamp(context);
                //显示过才需要刷新，有可能存在跨天没有进入APP的情况，所以初始化的时候也需要检查一下
                if (0 == lasttimestamp) {
                    LogUtil.d("TAG_REWARD_VIDEO_AD", "initRewardVideoAdControlParam 激励视频广告上次显示的时间戳为0 (未展示过)");
                } else if (DatetimeUtils.formatTimestampToDate("yyyyMMdd", lasttimestamp).
                        equals(DatetimeUtils.formatTimestampToDate("yyyyMMdd", System.currentTimeMillis()))) {
                    LogUtil.d("TAG_REWARD_VIDEO_AD", "initRewardVideoAdControlParam 激励视频广告上次显示的时间戳是当天的时间 （今天展示过）");
                } else {
                    LogUtil.d("TAG_REWARD_VIDEO_AD", "initRewardVideoAdControlParam 激励视频广告上次显示的时间戳不是当天的时间 lastTimestamp= " + lasttimestamp);
                    // The write is skipped when the count is already 0.
                    if (SPUtil.getRewardVideoAdShowCount(context) > 0) {
                        LogUtil.d("TAG_REWARD_VIDEO_AD", "刷新今天激励视频次数");
                        SPUtil.setRewardVideoAdShowCount(context, 0);
                    }
                }
            }
        } else {
            LogUtil.e("TAG_REWARD_VIDEO_AD", "initRewardVideoAdControlParam context is null!!");
        }

    }

    private static boolean isAllowRewardVideoAdInAlarmEvent(int rewardVideoAdSceneSwitch) {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "isAllowRewardVideoAdInAlarmEvent scene = " + rewardVideoAdSceneSwitch);
        // Tests bit 0 of the scene mask; for example 1 and 3 give true, while 0 and 2 give false.
        return (rewardVideoAdSceneSwitch & 0x1) != 0;
    }

    private static boolean isAllowRewardVideoAdInCloudReplay(int rewardVideoAdSceneSwitch) {
        LogUtil.d("TAG_REWARD_VIDEO_AD", "isAllowRewardVideoAdInCloudReplay scene = " + rewardVideoAdSceneSwitch);
        // Tests bit 1 of the scene mask; for example 2 and 3 give true, while 0 and 1 give false.
        return (rewardVideoAdSceneSwitch & 0x2) != 0;
    }


}
