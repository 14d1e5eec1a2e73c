package com.ralnoto.v380pro.utils;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Static helpers over two preference stores: the "v380.developer_option" file and the store
 * returned by getAppSharePreferences. Setters return true once the edit is queued with apply().
 * apply() writes to disk in the background and reports no failure, so true does not prove the
 * value was persisted. A null context turns every method into a no-op that returns false or the
 * getter's default.
 */
public class SPUtil {

    /**
     * 设置自定义底部原生广告无广告时长
     * */
    public static boolean setCustomizedBottomNativeAdFreeInterval(Context context, boolean enable, long ms) {
        // The switch and the value go into one editor, so a single apply() publishes both together
        // and readers never see a new switch with an old value. The value is written even when
        // enable is false, so switching off keeps the last ms. ms is stored as given with no range
        // check, so 0 or a negative value is kept.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_FREE_SWITCH", enable);
                    editor.putLong("KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_FREE_VALUES", ms);
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置自定义底部原生广告广告展示上限
     * */
    public static boolean setCustomizedBottomNativeAdShowLimit(Context context, boolean enable, int max) {
        // Same pairing as above: switch and cap land in one apply(). max is not checked, so 0 or a
        // negative cap is stored unchanged.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_SHOW_LIMIT_SWITCH", enable);
                    editor.putInt("KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_SHOW_LIMIT_VALUES", max);
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置自定义插屏广告开关
     * */
    public static boolean setCustomizedInterstitialSwitch(Context context, boolean enable) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_INTERSTITIAL_AD_SWITCH", enable).apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置自定义插屏广告展示间隔
     * */
    public static boolean setCustomizedInterstitialAdShowInterval(Context context, boolean enable, long ms) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_INTERVAL_SWITCH", enable);
                    editor.putLong("KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_INTERVAL_VALUES", ms);
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置自定义插屏广告展示次数上限
     * */
    public static boolean setCustomizedInterstitialAdShowMaxCount(Context context, boolean enable,  int max) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_MAX_COUNT_SWITCH", enable);
                    editor.putInt("KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_MAX_COUNT_VALUES", max);
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置自定义激励广告开关
     * */
    public static boolean setCustomizedRewardVideoAdSwitch(Context context, boolean enable) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_REWARD_VIDEO_AD_SWITCH", enable).apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置自定义激励广告展示间隔
     * */
    public static boolean setCustomizedRewardVideoAdShowInterval(Context context, boolean enable, long ms) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_INTERVAL_SWITCH", enable);
                    editor.putLong("KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_INTERVAL_VALUES", ms);
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置自定义激励广告展示次数上限
     * */
    public static boolean setCustomizedRewardVideoAdShowMaxCount(Context context, boolean enable,  int max) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_MAX_COUNT_SWITCH", enable);
                    editor.putInt("KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_MAX_COUNT_VALUES", max);
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 设置自定义激励广告奖励时长
     * */
    public static boolean setCustomizedRewardVideoRewardDuration(Context context, boolean enable, long ms) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_REWARD_VIDEO_AD_REWARD_DURATION_SWITCH", enable);
                    editor.putLong("KEY_CUSTOMIZED_REWARD_VIDEO_AD_REWARD_DURATION_VALUES", ms);
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置自定义消息通知类开屏广告展示间隔
     * */
    public static boolean setCustomizedNotifyMsgSplashShowInterval(Context context, boolean enable, long ms) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_SHOW_INTERVAL_SWITCH", enable);
                    editor.putLong("KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_SHOW_INTERVAL_VALUES", ms);
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置自定义消息通知类开屏广告展示数量上限
     * */
    public static boolean setCustomizedNotifyMsgSplashMaxCount(Context context, boolean enable, int max) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_MAX_COUNT_SWITCH", enable);
                    editor.putInt("KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_MAX_COUNT_VALUES", max);
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置自定义热启动开屏广告展示间隔
     * */
    public static boolean setCustomizedHotStartSPlashAdShowInterval(Context context, boolean enable, long ms) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_HOT_START_SPLASH_INTERVAL_SWITCH", enable);
                    editor.putLong("KEY_CUSTOMIZED_HOT_START_SPLASH_INTERVAL_VALUES", ms);
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 设置自定义前后台切换热启动开屏广告展示间隔
     * */
    public static boolean setCustomizedSwitchBackgroundHotStartInterval(Context context, boolean enable, long ms) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_SWITCH_BACKGROUND_HOT_START_SPLASH_INTERVAL_SWITCH", enable);
                    editor.putLong("KEY_CUSTOMIZED_SWITCH_BACKGROUND_HOT_START_SPLASH_INTERVAL_VALUES", ms);
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置自定义指令有效时长（为空时与已存在时各一个值）
     * */
    public static boolean setCustomizedInstructionEffectiveDuration(Context context, boolean enable, long durationWhenNull, long durationWhenExist) {
        // One switch governs two durations kept under separate keys, one for the null case and one
        // for the exist case. Both are rewritten on every call, even when enable is false.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_SWITCH", enable);
                    editor.putLong("KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_NULL", durationWhenNull);
                    editor.putLong("KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_EXIST", durationWhenExist);
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置TopOn 调试配置类型
     * */
    public static boolean setTopOnDebugConfigType(Context context, int type) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putInt("KEY_ASSIGN_TOPON_DEBUG_CONFIG", type).apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取TopOn 调试配置类型
     * */
    public static int getTopOnDebugConfigType(Context context) {
        // 0 is both the null-context result and the default for an unset key, so callers cannot
        // tell "never set" from a stored 0.
        int type = 0;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                type = sp.getInt("KEY_ASSIGN_TOPON_DEBUG_CONFIG", 0);
            }
        }
        return type;
    }

    /**
     * 设置TopOn 调试模式信息
     * */
    public static boolean setTopOnDebugModeInfo(Context context, String info) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putString("KEY_TOPON_DEBUG_MODE_INFO", info).apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取TopOn 调试模式信息
     * */
    public static String getTopOnDebugModeInfo(Context context) {
        // "" comes back for a null context, an unset key and a stored empty string alike.
        String info = "";
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                info = sp.getString("KEY_TOPON_DEBUG_MODE_INFO", "");
            }
        }
        return info;
    }

    /**
     * 设置是否显示底部原生广告toast
     * */
    public static boolean setShowBottomNativeAdToast(Context context, boolean isShow) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_SHOW_BOTTOM_NATIVE_AD_TOAST", isShow).apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置显示广告渠道信息
     * */
    public static boolean setShowAdChannelToast(Context context, boolean isShow) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    // Stored under the OVERSEA_AD_TYPE key, not a key named after this method, so
                    // whatever reads the flag must use that same key.
                    editor.putBoolean("KEY_SHOW_OVERSEA_AD_TYPE_TOAST", isShow).apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置Google订单提示toast是否显示开关
     * */
    public static boolean setShowGoogleOrderTipsToast(Context context, boolean isShow) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_SHOW_GOOGLE_ORDER_TIPS_TOAST", isShow).apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     *  设置自定义关闭第三方广告开关
     * */
    public static boolean setCustomizedThirdAdSwitch(Context context, boolean enable) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    // enable is written unchanged under the TURN_OFF key. No inversion happens
                    // here.
                    editor.putBoolean("KEY_CUSTOMIZED_TURN_OFF_THIRD_AD_SWITCH", enable).apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置GDPR是否跳过地区与语言判断
     * */
    public static boolean setCustomizedGDPRSkipRegionAndLanguageJudgmentSwitch(Context context, boolean enable) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_GDPR_SKIP_REGION_AND_LANGUAGE_JUDGMENT", enable).apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置是否跳过设备列表4G设备查询
     * */
    public static boolean setSkipDeviceList4GQuery(Context context, boolean bSkip) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_CUSTOMIZED_SKIP_DEVICE_LIST_4G_QUERY", bSkip).apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置是否显示MQTT状态
     * */
    public static boolean setShowMQTTStatus(Context context, boolean bShow) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_SHOW_MQTT_STATUS", bShow).apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 指定S3服务器
     * */
    public static boolean setAssignS3Server(Context context, boolean bAssignServer, String strServerIP) {
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_ASSIGN_S3_SERVER", bAssignServer);
                    // The IP is written only when assigning. With bAssignServer false the
                    // previously stored IP stays in place, so readers must check
                    // KEY_ASSIGN_S3_SERVER before trusting KEY_ASSIGN_S3_SERVER_IP.
                    if (bAssignServer) {
                        editor.putString("KEY_ASSIGN_S3_SERVER_IP", strServerIP);
                    }
                    editor.apply();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 指定获取4G设备在线状态的服务器
     * */
    public static boolean setAssignGet4gLiveServer(Context context, boolean bAssignServer, String strUrl) {
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("KEY_ASSIGN_GET_4G_LIVE_SERVER", bAssignServer);
            // The URL is written whatever the switch says. Null becomes "" and surrounding
            // whitespace is trimmed, e.g. " abc " is stored as "abc".
            editor.putString("KEY_ASSIGN_GET_4G_LIVE_SERVER_URL", null == strUrl ? "" : strUrl.trim());
            editor.apply();
            return true;
        }
        return false;
    }

    /**
     * 是否支持个性化广告， 默认支持
     * */
    public static boolean isSupportPersonalized(Context context) {
        // true is returned both for a null context and for an unset key. This returns false only
        // after setSupportPersonalized stored false.
        boolean isSupport = true;
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            isSupport = sharedPreferences.getBoolean("KEY_IS_SUPPORT_PERSONALIZED", true);
        }
        return isSupport;
    }

    /**
     * 设置是否支持个性化广告
     * @param isSupport - true 支持;  否则， 不支持
     * */
    public static void setSupportPersonalized(Context context, boolean isSupport) {
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            sharedPreferences.edit().putBoolean("KEY_IS_SUPPORT_PERSONALIZED", isSupport).apply();
        }
    }

    /**
     * 是否上传RegID
     * */
    public static boolean isCommitRegID(Context context) {
        // A null context yields false, but a context with no stored key yields true, so the two
        // "nothing known" cases give opposite answers.
        boolean isCommit = false;
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            // 是否上传RegID默认是：true
            isCommit = sharedPreferences.getBoolean("KEY_COMMIT_REGID", true);
        }
        return isCommit;
    }

    /**
     * 设置是否需要上传RegID
     * @param isCommit - true 上传;  否则， 不上传
     * */
    public static void setCommitRegID(Context context, boolean isCommit) {
        if (null != context) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            sharedPreferences.edit().putBoolean("KEY_COMMIT_REGID", isCommit).apply();
        }
    }

    /**
     * 获取接受的用户协议版本号
     * */
    public static int getAcceptedAgreementVersionCode(Context context) {
        // 0 for a null context or when no version was ever accepted. Any stored version code other
        // than 0 is returned as saved.
        int version = 0;
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            version = sharedPreferences.getInt("VERSION_CODE_USER_AGREEMENT", 0);
        }
        return version;
    }

    /**
     * 更新已接受用户协议版本号
     * */
    public static void setAcceptedAgreementVersionCode(Context context, int version) {
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            sharedPreferences.edit().putInt("VERSION_CODE_USER_AGREEMENT", version).apply();
        }
    }

    /**
     * 获取App旧版本号
     * */
    public static int getAppOldVersionCode(Context context) {
        // 0 until saveAppNewVersionInfo has run, and also for a null context.
        int versionCode = 0;
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            versionCode = sharedPreferences.getInt("VERSION_CODE", 0);
        }
        return versionCode;
    }

    /**
     *  保存新的App版本信息, 同时保存App安装时间
     * */
    public static void saveAppNewVersionInfo(Context context, int versionCode, long firstInstallTime) {
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            // All three values go out in one apply(). VERSION_NAME_MAP_VALUE is always the fixed
            // 1004, whatever versionCode is passed, so getOldAppVersionName reads 1004 after any
            // save and 0 before the first one.
            sharedPreferences.edit()
                    .putInt("VERSION_CODE", versionCode)
                    .putInt("VERSION_NAME_MAP_VALUE", 1004)
                    .putLong("INSTALL_TIME", firstInstallTime)
                    .apply();
        }
    }

    /**
     * Returns the int written by saveAppNewVersionInfo, not a version name string. It is 0 when
     * nothing was saved or context is null.
     */
    public static int getOldAppVersionName(Context context) {
        int versionName = 0;
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            versionName = sharedPreferences.getInt("VERSION_NAME_MAP_VALUE", 0);
        }
        return versionName;
    }

    public static long getOldAppInstallTime(Context context) {
        // 0 when saveAppNewVersionInfo has never run. Otherwise it is the firstInstallTime passed
        // to that method, unchanged.
        long installTime = 0;
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            installTime = sharedPreferences.getLong("INSTALL_TIME", 0);
        }
        return installTime;
    }

    /**
     * 保存极光推送 JPush RegID值
     * */
    public static void saveJPushRegID(Context context, String JPushRegID) {
        // Logged before the null check, so the ID is logged even when nothing is stored. Passing
        // null to putString removes the key, after which getJPushRegID returns "".
        LogUtil.i("PushTest", "saveJPushRegID JPushRegID: "+ JPushRegID);
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            sharedPreferences.edit().putString("KEY_JPUSH_REGID_VALUES", JPushRegID).apply();
        }
    }

    /**
     * 获取极光推送 JPush RegID值
     * */
    public static String getJPushRegID(Context context) {
        String savedJPushRegID = "";
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            savedJPushRegID = sharedPreferences.getString("KEY_JPUSH_REGID_VALUES", "");
        }
        return savedJPushRegID;
    }

    /**
     * 保存厂商推送 RegID值
     * */
    public static void saveChannelRegID(Context context, String channelRegID) {
        // Logged before the null check, as in saveJPushRegID. A null channelRegID removes the key,
        // and getChannelRegID then returns "".
        LogUtil.i("PushTest", "saveChannelRegID channelRegID: "+ channelRegID);
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            sharedPreferences.edit().putString("KEY_CHANNEL_REGID_VALUES", channelRegID).apply();
        }
    }

    /**
     * 获取厂商推送 RegID值
     * */
    public static String getChannelRegID(Context context) {
        String savedChannelRegID = "";
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            savedChannelRegID = sharedPreferences.getString("KEY_CHANNEL_REGID_VALUES", "");
        }
        return savedChannelRegID;
    }

    /**
     * 保存手机设备品牌类型值
     * */
    public static void saveBrandType(Context context, int brandType) {
        // Logged before the null check. brandType is stored as given, and getBrandType falls back
        // to 0 when it was never saved.
        LogUtil.i("PushTest", "saveBrandType brandType: " + brandType);
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            sharedPreferences.edit().putInt("KEY_BRAND_TYPE_VALUES", brandType).apply();
        }
    }

    /**
     * 获取手机设备品牌类型值
     * */
    public static int getBrandType(Context context) {
        int savedBrandType = 0;
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            savedBrandType = sharedPreferences.getInt("KEY_BRAND_TYPE_VALUES", 0);
        }
        return savedBrandType;
    }

    /**
     * 保存 GooglePlay 支付订单链接
     * */
    public static void setGooglePlayPaymentLink(Context context, String link) {
        // Null or empty links are rejected and only logged, so this method cannot clear a saved
        // link. The last non-empty link stays until another non-empty one replaces it.
        if (context != null && !TextUtils.isEmpty(link)) {
            LogUtil.i("GooglePlayPayActivityTEST", "setGooglePlayPaymentLink link: " + link);
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            sharedPreferences.edit().putString("KEY_GOOGLE_PLAY_PAYMENT_LINK", link).apply();
        } else {
            LogUtil.e("GooglePlayPayActivityTEST", "setGooglePlayPaymentLink context = null || TextUtils.isEmpty(link)");
        }
    }

    /**
     * 获取 GooglePlay 支付订单链接
     * */
    public static String getGooglePlayPaymentLink(Context context) {
        // "" for a null context or when no non-empty link was ever saved.
        String savedLink = "";
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            savedLink = sharedPreferences.getString("KEY_GOOGLE_PLAY_PAYMENT_LINK", "");
        }
        return savedLink;
    }
}
