package com.ralnoto.v380pro.utils;
import android.content.Context;
import android.content.SharedPreferences;
import com.ralnoto.sdk.tools.DatetimeUtils;

/**
 * Static helpers over SharedPreferences. Every write uses apply(), so a new value is visible in
 * memory at once and reaches disk later. Most methods do nothing or return a fixed fallback when
 * context is null. Renaming any key string leaves values already stored under the old name unread.
 */
public class SPUtil {

    /**
     * 预览流量监控显示开关
     *
     * @param context
     * @param enable  是否开启预览界面流量数据显示
     * @return 设置结果
     */
    public static boolean setPreviewCodeStreamDisplayEnable(Context context, boolean enable) {
        // A null context returns false before any preference file is opened.
        if (null == context) return false;
        // Developer options live in their own preference file, apart from the app-wide settings
        // used elsewhere in this class.
        SharedPreferences preferences =
                context.getSharedPreferences("v380.developer_option",
                        Context.MODE_PRIVATE);
        if (null == preferences) return false;
        SharedPreferences.Editor editor = preferences.edit();
        if (null == editor) return false;
        editor.putBoolean("key_enable_preview_flow_statistics_display",
                enable);
        // apply() writes to disk in the background, so true means the value was queued, not that
        // it is on disk. False is returned only when context, preferences or editor is null.
        editor.apply();
        return true;
    }

    /**
     * IoT预览是否自动推流
     *
     * @param context
     * @param enable  是否自动推流
     * @return 设置结果
     */
    public static boolean setIoTPreviewAutoStreamEnable(Context context, boolean enable) {
        if (null == context) return false;
        SharedPreferences preferences =
                context.getSharedPreferences("v380.developer_option",
                        Context.MODE_PRIVATE);
        if (null == preferences) return false;
        SharedPreferences.Editor editor = preferences.edit();
        if (null == editor) return false;
        editor.putBoolean("key_enable_iot_preview_auto_stream", enable);
        editor.apply();
        return true;
    }

    /**
     * 记录获取云服务福利绑定的设备ID
     *
     * @param context
     * @param deviceId
     */
    public static void recordGetCloudServiceWelfareBindDevice(Context context, int deviceId) {
        if (context == null) {
            return;
        }
        getAppSharePreferences(context)
                .edit()
                .putInt("KEY_GET_WELFARE_BING_DEVICE_ID", deviceId)
                .apply();
    }

    public static int getCloudServiceWelfareDeviceID(Context context) {
        if (context != null) {
            // 0 is returned when no device was recorded or context is null.
            return getAppSharePreferences(context).getInt(
                    "KEY_GET_WELFARE_BING_DEVICE_ID", 0);
        } else {
            return 0;
        }
    }

    /**
     * 评分主开关
     *
     * @param context
     * @param isON
     */
    public static void setRatingMainSwitch(Context context, boolean isON) {
        if (context != null) {
            getAppSharePreferences(context)
                    .edit()
                    .putBoolean("KEY_RATING_MAIN_SWITCH", isON)
                    .apply();
        }
    }

    public static boolean getRatingMainSwitch(Context context) {
        if (context != null) {
            return getAppSharePreferences(context).getBoolean("KEY_RATING_MAIN_SWITCH",
                    false);
        } else {
            return false;
        }
    }

    /**
     * 云录像入口评分开关
     *
     * @param context
     * @param isON
     */
    public static void setRatingCloudReplaySwitch(Context context, boolean isON) {
        if (context != null) {
            getAppSharePreferences(context)
                    .edit()
                    .putBoolean("KEY_RATING_CLOUD_REPLAY_SWITCH",
                            isON)
                    .apply();
        }
    }

    public static boolean getRatingCloudReplaySwitch(Context context) {
        if (context != null) {
            return getAppSharePreferences(context).getBoolean("KEY_RATING_CLOUD_REPLAY_SWITCH", false);
        } else {
            return false;
        }
    }

    /**
     * 守家模式入口评分开关
     *
     * @param context
     * @param isON
     */
    public static void setRatingGuardSwitch(Context context, boolean isON) {
        if (context != null) {
            getAppSharePreferences(context)
                    .edit()
                    .putBoolean("KEY_RATING_GUARD_SWITCH",
                            isON)
                    .apply();
        }
    }

    public static boolean getRatingGuardSwitch(Context context) {
        if (context != null) {
            return getAppSharePreferences(context).getBoolean("KEY_RATING_GUARD_SWITCH", false);
        } else {
            return false;
        }
    }

    /**
     * 当前云服务类型
     *
     * @param context
     * @param currentCloudServiceType
     */
    public static void setCurrentCloudServiceType(Context context, int currentCloudServiceType) {
        if (context != null) {
            getAppSharePreferences(context).edit().putInt("KEY_CURRENT_CLOUD_SERVICE_TYPE",
                    currentCloudServiceType).apply();
        }
    }

    public static int getCurrentCloudServiceType(Context context) {
        if (context != null) {
            // -1 comes back when nothing is stored or context is null. Callers can tell "never
            // set" apart from a stored type only as long as -1 itself is never stored.
            return getAppSharePreferences(context).getInt("KEY_CURRENT_CLOUD_SERVICE_TYPE", -1);
        } else {
            return -1;
        }
    }

    /**
     * 当前时光相册类型
     *
     * @param context
     * @param currentTimeAlbumType
     */
    public static void setCurrentTimeAlbumType(Context context, int currentTimeAlbumType) {
        if (context != null) {
            getAppSharePreferences(context).edit().putInt("KEY_CURRENT_TIME_ALBUM_TYPE",
                    currentTimeAlbumType).apply();
        }
    }

    public static int getCurrentTimeAlbumType(Context context) {
        if (context != null) {
            // Same -1 fallback as the cloud service type.
            return getAppSharePreferences(context).getInt("KEY_CURRENT_TIME_ALBUM_TYPE", -1);
        } else {
            return -1;
        }
    }

    /**
     * 三目通道显示模式（网格、焦点）
     */
    public static boolean isSetThreeEyeDisplayMode(Context context, long deviceId) {
        if (context != null) {
            // contains() tells an unset device apart from one whose mode was stored, because the
            // getter falls back to true in both cases.
            return getAppSharePreferences(context).contains("KEY_THREE_EYE_DISPLAY_MODE_" + deviceId);
        } else {
            return false;
        }
    }

    /**
     * @param context
     * @param deviceId
     * @param isGridModePin true :焦点模式  false :网格模式
     */
    public static void setThreeEyeDisplayMode(Context context, long deviceId, boolean isGridModePin) {
        if (context != null) {
            // The key is per device, so deviceId 7 writes "KEY_THREE_EYE_DISPLAY_MODE_7".
            // isThreeEyeDisplayModePin returns this stored value.
            getAppSharePreferences(context).edit().putBoolean(
                    "KEY_THREE_EYE_DISPLAY_MODE_" + deviceId,
                    isGridModePin
            ).apply();
        }
    }

    public static boolean isThreeEyeDisplayModePin(Context context, long deviceId) {
        if (context != null) {
            // With nothing stored, or with a null context, the mode reads as true.
            return getAppSharePreferences(context).getBoolean("KEY_THREE_EYE_DISPLAY_MODE_" + deviceId,
                    true);
        } else {
            return true;
        }
    }

    /**
     * 四目通道显示模式（网格、焦点）
     */
    public static boolean isSetFourEyeDisplayMode(Context context, long deviceId) {
        if (context != null) {
            return getAppSharePreferences(context).contains("KEY_FOUR_EYE_DISPLAY_MODE_" + deviceId);
        } else {
            return false;
        }
    }

    /**
     * @param context
     * @param deviceId
     * @param isGridModeFourEye true :网格模式  false :焦点模式
     */
    public static void setFourEyeDisplayMode(Context context, long deviceId, boolean isGridModeFourEye) {
        if (context != null) {
            getAppSharePreferences(context).edit().putBoolean(
                    "KEY_FOUR_EYE_DISPLAY_MODE_" + deviceId,
                    isGridModeFourEye
            ).apply();
        }
    }

    public static boolean isFourEyeDisplayModeGrid(Context context, long deviceId) {
        if (context != null) {
            // Same fallback as the three-eye mode: true when unset or when context is null.
            return getAppSharePreferences(context).getBoolean(
                    "KEY_FOUR_EYE_DISPLAY_MODE_" + deviceId, true);
        } else {
            return true;
        }
    }


    /**
     * 获取低电量设备电量各等级对应的值
     */
    public static String getLowPowerDeviceElectricQuantityEQ(Context context, int devId) {
        // This file is separate from the app-wide settings, and its keys are bare device ids, so
        // devId 7 is read from "7". Context is dereferenced without a check, so callers must pass
        // a non-null one. Returns null when nothing was stored for the device.
        SharedPreferences preferences =
                context.getSharedPreferences("KEY_LOW_POWER_DEVICE_ELECTRIC_QUANTITY_EQ"
                        , Context.MODE_PRIVATE);

        return preferences.getString(devId + "", null);
    }

    /**
     * 存储低电量设备电量各等级对应的值
     */
    public static void putLowPowerDeviceElectricQuantityEQ(Context context, int devId, String eqJsonStr) {
        if (null == context) return;
        SharedPreferences preferences =
                context.getSharedPreferences(
                        "KEY_LOW_POWER_DEVICE_ELECTRIC_QUANTITY_EQ",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the string as given; a later call for the same device replaces it.
        editor.putString(devId + "", eqJsonStr);
        editor.apply();
    }

    /**
     * 判断是否需要显示积分入口引导
     *
     * @param context
     * @return
     */
    public static boolean isNeedShowIntegralGuide(Context context) {
        if (context == null) {
            return false;
        }
        // The guide shows until closeIntegralGuide stores false; a null context reads as "do not
        // show".
        return getAppSharePreferences(context).getBoolean(
                "KEY_NEED_SHOW_INTEGRAL_GUIDE", true);
    }

    /**
     * 关闭积分入口引导
     *
     * @param context
     */
    public static void closeIntegralGuide(Context context) {
        if (context == null) {
            return;
        }
        getAppSharePreferences(context)
                .edit()
                .putBoolean("KEY_NEED_SHOW_INTEGRAL_GUIDE", false)
                .apply();
    }

    /**
     * 判断是否需要显示个人中心积分入口引导
     *
     * @param context
     * @return
     */
    public static boolean isNeedShowIntegralGuideProfile(Context context) {
        if (context == null) {
            return false;
        }
        // Same rule as the main integral guide, but on a separate key, so closing one leaves the
        // other showing.
        return getAppSharePreferences(context).getBoolean(
                "KEY_NEED_SHOW_INTEGRAL_GUIDE_PROFILE", true);
    }

    /**
     * 关闭个人中心积分入口引导
     *
     * @param context
     */
    public static void closeIntegralGuideProfile(Context context) {
        if (context == null) {
            return;
        }
        getAppSharePreferences(context)
                .edit()
                .putBoolean("KEY_NEED_SHOW_INTEGRAL_GUIDE_PROFILE", false)
                .apply();
    }

    /**
     * 记录关闭积分入口的时间戳
     *
     * @param context
     * @param timestamp
     */
    public static void putCloseIntegralEntranceTimestamp(Context context, long timestamp) {
        if (context == null) {
            return;
        }
        getAppSharePreferences(context)
                .edit()
                .putLong("KEY_CLOSE_INTEGRAL_ENTRANCE_END_TIMESTAMP", timestamp)
                .apply();
    }

    /**
     * 获取关闭积分入口的时间戳
     *
     * @param context
     * @return
     */
    public static long getCloseIntegralEntranceEndTimestamp(Context context) {
        if (context == null) {
            return 0;
        }
        return getAppSharePreferences(context).getLong(
                "KEY_CLOSE_INTEGRAL_ENTRANCE_END_TIMESTAMP", 0);
    }

    /***************************************登录领积分---连续签到弹窗 begin**********************************************/
    /**
     * 记录最后一次显示签到弹窗的日期
     *
     * @param context
     * @param userId
     * @param date
     */
    public static void setLastShowSignInDialogDate(Context context, int userId, String date) {
        if (context == null) {
            return;
        }
        // The key is just the decimal user id, so userId 42 is stored under "42". It sits in the
        // same preference file as the named keys.
        getAppSharePreferences(context).edit().putString(String.valueOf(userId), date).apply();
    }

    /**
     * 获取最后一次显示签到弹窗的日期
     *
     * @param context
     * @param userId
     * @return 日期，未记录时为空字符串
     */
    public static String getLastShowSignInDialogDate(Context context, int userId) {
        if (context == null) {
            return "";
        }
        // An empty string comes back both when no date was recorded and when context is null.
        return getAppSharePreferences(context).getString(String.valueOf(userId), "");
    }

    /***************************************登录领积分---连续签到弹窗 end**********************************************/
    /**
     * 设置云录像的回放模式
     *
     * @param context
     * @param devId
     * @param isOldReplayModel 回放模式
     */
    public static void setLastCloudReplayMode(Context context, int devId, int isOldReplayModel) {
        if (context == null) {
            return;
        }
        // One mode per device, so devId 7 uses "KEY_CLOUD_REPLAY_MODE_7". The memory card mode has
        // its own prefix, so the two never overwrite each other.
        String keyName = "KEY_CLOUD_REPLAY_MODE_" + devId;
        getAppSharePreferences(context)
                .edit()
                .putInt(keyName, isOldReplayModel)
                .apply();
    }

    /**
     * 获取云录像的回放模式
     *
     * @param context
     * @param devId
     * @return 回放模式
     */
    public static int getLastCloudReplayMode(Context context, int devId) {
        int replayMode = 0;
        if (context != null) {
            String keyName = "KEY_CLOUD_REPLAY_MODE_" + devId;
            // The mode is 0 when nothing is stored or context is null; the logged value is that
            // result.
            replayMode = getAppSharePreferences(context).getInt(keyName, 0);
        }
        LogUtil.d("SPUtilTool", "getLastCloudReplayMode mode = " + replayMode);
        return replayMode;
    }


    /**
     * 设置记忆卡的回放模式
     *
     * @param context
     * @param devId
     * @param isOldReplayModel 回放模式
     */
    public static void setLastCardReplayMode(Context context, int devId, int isOldReplayModel) {
        if (context == null) {
            return;
        }
        String keyName = "KEY_CARD_REPLAY_MODE_" + devId;
        getAppSharePreferences(context)
                .edit()
                .putInt(keyName, isOldReplayModel)
                .apply();
    }

    /**
     * 获取记忆卡的回放模式
     *
     * @param context
     * @param devId
     * @return 回放模式
     */
    public static int getLastCardReplayMode(Context context, int devId) {
        int replayMode = 0;
        if (context != null) {
            String keyName = "KEY_CARD_REPLAY_MODE_" + devId;
            // 0 when nothing is stored for the device or context is null.
            replayMode = getAppSharePreferences(context).getInt(keyName, 0);
        }
        return replayMode;
    }

    /***************************************云录像和记忆卡---引导 begin**********************************************/
    public static void setShowReplayGuide(Context context, boolean isShow) {
        if (context == null) {
            return;
        }
        getAppSharePreferences(context).edit().putBoolean(
                "KEY_IS_SHOW_REPLAY_GUIDE", isShow
        ).apply();
    }

    public static boolean isShowReplayGuide(Context context) {
        if (context == null) {
            return false;
        }
        // Defaults to true, so the guide shows until false is stored; a null context reads as
        // false.
        return getAppSharePreferences(context).getBoolean("KEY_IS_SHOW_REPLAY_GUIDE", true);
    }
    /***************************************云录像和记忆卡---引导 end**********************************************/


    /***************************************新门铃对讲引导 start**********************************************/
    public static boolean isShowNewDoorbellIntercomGuide(Context context) {
        if (context == null) {
            return false;
        }
        // Same default as the replay guide: shown until false is stored.
        return getAppSharePreferences(context).getBoolean("KEY_IS_SHOW_NEW_DOORBELL_INTERCOM_GUIDE", true);
    }

    public static void setShowNewDoorbellIntercomGuide(Context context, boolean isShow) {
        if (context == null) {
            return;
        }
        getAppSharePreferences(context).edit().putBoolean(
                "KEY_IS_SHOW_NEW_DOORBELL_INTERCOM_GUIDE", isShow
        ).apply();
    }

    /***************************************新门铃对讲引导 end**********************************************/
    public static String getReplayTimezoneNoticeClosedKey(int devId) {
        // Builds a key only; nothing is read or written here. App mode and login user id are read
        // on each call, so the key follows the current user. For example, mode 1, user 42 and
        // devId 7 give "replay_timezone_notice_closed_1_42_7".
        return "replay_timezone_notice_closed_" + GlobalDefines.sAPPMode + "_" + GlobalDefines.sLoginUserId
                + "_" + devId;
    }


    /**
     * 最近一次关闭推广弹窗的时间戳
     *
     * @param context
     * @param userId
     * @param timestamp
     */
    public static void setReplayClosePromotionTime(Context context, int userId, long timestamp) {
        if (context == null) return;
        // The key is per user, so userId 42 gives "KEY_REPLAY_CLOSE_PROMOTION_TIME_42".
        String keyName = "KEY_REPLAY_CLOSE_PROMOTION_TIME_" + userId;

        getAppSharePreferences(context)
                .edit()
                .putLong(keyName, timestamp)
                .apply();
    }

    public static long getReplayClosePromotionTime(Context context, int userId) {
        long lastTimeSameDayClosePromotion = 0;
        if (context != null) {
            String keyName = "KEY_REPLAY_CLOSE_PROMOTION_TIME_" + userId;
            // 0 means no close was recorded for this user, or context was null.
            lastTimeSameDayClosePromotion =
                    getAppSharePreferences(context).getLong(keyName, 0L);
        }
        return lastTimeSameDayClosePromotion;
    }

    /**
     * 最近一次关闭解锁官方套餐推广弹窗的时间戳
     *
     * @param context
     * @param userId
     * @param timestamp
     */
    public static void setReplayCloseUnlockOfficialPlanPromotionTime(
            Context context,
            int userId,
            long timestamp) {

        if (context == null) {
            return;
        }
        // No separator sits between the prefix and the user id, so userId 42 gives
        // "KEY_REPLAY_CLOSE_UNLOCK_OFFICIAL_PLAN_PROMOTION_TIME42". Changing the format here or in
        // the getter would stop existing values from being found.
        String keyName = "KEY_REPLAY_CLOSE_UNLOCK_OFFICIAL_PLAN_PROMOTION_TIME"
                + userId;
        getAppSharePreferences(context)
                .edit()
                .putLong(keyName, timestamp)
                .apply();
    }


    public static long getReplayCloseUnlockOfficialPlanPromotionTime(
            Context context, int userId) {
        long lastTimeSameDayClosePromotion = 0;
        if (context != null) {
            // Must build the key exactly as the setter does, or stored timestamps read back as 0.
            String keyName = "KEY_REPLAY_CLOSE_UNLOCK_OFFICIAL_PLAN_PROMOTION_TIME"
                    + userId;
            lastTimeSameDayClosePromotion =
                    getAppSharePreferences(context).getLong(keyName, 0L);
        }
        return lastTimeSameDayClosePromotion;
    }


    /**
     * 是否显示YT
     * * @param context
     */
    public static void setPreviewShowYT(Context context, int devId, boolean isShow) {
        if (context == null) {
            return;
        }
        // Stored per device, so devId 7 uses "KEY_PREVIEW_SHOW_YT_7". The getter reads false when
        // unset.
        String keyName = "KEY_PREVIEW_SHOW_YT_" + devId;
        getAppSharePreferences(context).edit().putBoolean(keyName, isShow).apply();
    }

    public static boolean getPreviewShowYT(Context context, int devId) {
        if (context == null) {
            return false;
        }
        String keyName = "KEY_PREVIEW_SHOW_YT_" + devId;
        return getAppSharePreferences(context).getBoolean(keyName, false);
    }

    /**
     * 奖励和推送，是否打开
     * * @param context
     */
    public static void setRewardPushON(Context context, boolean isON) {
        if (context != null) {
            getAppSharePreferences(context).edit().putBoolean("reward_push_on", isON).apply();
        }
    }

    public static boolean getRewardPushON(Context context) {
        if (context != null) {
            // With a context, an unset value reads as on; without one, it reads as off.
            return getAppSharePreferences(context).getBoolean("reward_push_on", true);
        } else {
            return false;
        }
    }

    /**
     * 推送开关通知，是否打开
     * *
     *
     * @param context
     */
    public static void setPushSwitchNotificationON(Context context, boolean isON) {
        if (context != null) {
            getAppSharePreferences(context).edit().putBoolean("KEY_PUSH_SWITCH_NOTIFICATION_ON", isON).apply();
        }
    }

    public static boolean isPushSwitchNotificationON(Context context) {
        if (context != null) {
            // Same rule as the reward switch: on by default, off only for a null context.
            return getAppSharePreferences(context).getBoolean("KEY_PUSH_SWITCH_NOTIFICATION_ON", true);
        } else {
            return false;
        }
    }

    /**
     * 插屏广告请求事件
     *
     * @param context
     * @param type：=1,获取并重置数据；!=1,事件+1
     * @return 暂存的数据
     */
    public static synchronized int interstitialAdRequestEvent(Context context, int type) {
        // Synchronized on the class, so reading the counter and writing it back happen as one step
        // for callers of this method. With type 1, the stored count is returned and reset to 0.
        // With any other type, it is increased by one and 0 is returned. For example, three calls
        // with type 0 followed by one with type 1 return 3 and leave 0 stored.
        int tempData = 0;
        if (context != null) {
            if (type == 1) {
                tempData = getAppSharePreferences(context).getInt(
                        "KEY_INTERSTITIAL_AD_REQUEST",
                        0
                );
                LogUtil.i("SPUtilTool", "AdRequestEvent get data = " + tempData);
                getAppSharePreferences(context).edit().putInt(
                        "KEY_INTERSTITIAL_AD_REQUEST",
                        0
                ).apply();
            } else {
                // The inner read already sees the previous increment because apply() updates the
                // in-memory map at once. That keeps back-to-back increments from reading a stale
                // count.
                getAppSharePreferences(context).edit().putInt(
                        "KEY_INTERSTITIAL_AD_REQUEST",
                        getAppSharePreferences(context).getInt("KEY_INTERSTITIAL_AD_REQUEST",
                                0) + 1
                ).apply();
            }
        }
        return tempData;
    }

    /**
     * 插屏广告展示事件
     *
     * @param context
     * @param type：=1,获取并重置数据；!=1,事件+1
     * @return 暂存的数据
     */
    public static synchronized int interstitialAdShowEvent(Context context, int type) {
        // Same read-and-reset or increment rule as the request counter, on its own key, so request
        // and show counts never mix.
        int tempData = 0;
        if (context != null) {
            if (type == 1) {
                tempData = getAppSharePreferences(context).getInt(
                        "KEY_INTERSTITIAL_AD_SHOW",
                        0
                );
                LogUtil.i("SPUtilTool", "AdShowEvent get data = " + tempData);
                getAppSharePreferences(context).edit().putInt(
                        "KEY_INTERSTITIAL_AD_SHOW",
                        0
                ).apply();
            } else {
                getAppSharePreferences(context).edit().putInt(
                        "KEY_INTERSTITIAL_AD_SHOW",
                        getAppSharePreferences(context).getInt("KEY_INTERSTITIAL_AD_SHOW",
                                0) + 1
                ).apply();
            }
        }
        return tempData;
    }

    /**
     * 插屏广告当天展示次数
     *
     * @param context
     * @return
     */
    public static int getInterstitialAdCurrentDayShowCount(Context context) {
        if (context != null) {
            // 0 when nothing is stored or context is null. The day count and the last show time
            // use separate keys, so writing one leaves the other as it was.
            return getAppSharePreferences(context).getInt(
                    "KEY_INTERSTITIAL_AD_CURRENT_DAY_SHOW_COUNT",
                    0);
        } else {
            return 0;
        }
    }

    public static void setInterstitialAdCurrentDayShowCount(Context context, int currentDayShowCount) {
        if (context != null) {
            getAppSharePreferences(context).edit().putInt(
                    "KEY_INTERSTITIAL_AD_CURRENT_DAY_SHOW_COUNT", currentDayShowCount
            ).apply();
        }
    }

    /**
     * 插屏广告最近一次展示时间
     *
     * @param context
     * @return
     */
    public static long getInterstitialAdLastShowTime(Context context) {
        if (context != null) {
            return getAppSharePreferences(context).getLong(
                    "KEY_INTERSTITIAL_AD_LAST_SHOW_TIME", 0);
        } else {
            return 0;
        }
    }

    public static void setInterstitialAdLastShowTime(Context context, long lastShowTime) {
        if (context != null) {
            getAppSharePreferences(context).edit().putLong(
                    "KEY_INTERSTITIAL_AD_LAST_SHOW_TIME", lastShowTime
            ).apply();
        }
    }

    /***********************通知消息打开广告 start*******************************/

    /**
     * 通知消息打开开屏广告当天展示次数
     *
     * @param context
     * @return
     */
    public static int getNotifyMsgOpenedSplashAdCurrentDayShowCount(Context context) {
        if (context != null) {
            return getAppSharePreferences(context).getInt(
                    "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_CURRENT_DAY_SHOW_COUNT",
                    0);
        } else {
            return 0;
        }
    }

    public static void setNotifyMsgOpenedSplashAdCurrentDayShowCount(Context context, int count) {
        if (context != null) {
            getAppSharePreferences(context).edit().putInt(
                    "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_CURRENT_DAY_SHOW_COUNT",
                    count
            ).apply();
        }
    }

    /**
     * 通知消息打开开屏广告最近一次展示时间
     *
     * @param context
     * @return
     */
    public static long getNotifyMsgOpenedSplashAdLastShowTime(Context context) {
        if (context != null) {
            return getAppSharePreferences(context).getLong(
                    "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_LAST_SHOW_TIME",
                    0);
        } else {
            return 0;
        }
    }

    public static void setNotifyMsgOpenedSplashAdLastShowTime(Context context, long lastShowTime) {
        if (context != null) {
            getAppSharePreferences(context).edit().putLong(
                    "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_LAST_SHOW_TIME",
                    lastShowTime
            ).apply();
        }
    }
    /***********************通知消息打开广告 end*******************************/

    /**
     * 底部原生广告当前展示起始时间戳
     *
     * @param context
     * @return
     */
    public static long getBottomNativeAdShowDayStartTimeStamp(Context context) {
        // 0 is returned when the window was never stamped or context is null.
        return context != null
                ? getAppSharePreferences(context).getLong(
                "KEY_BOTTOM_NATIVE_AD_SHOW_START_TIME",
                0
        )
                : 0;
    }

    public static void setBottomNativeAdShowDayStartTimeStamp(Context context, long timeStamp) {
        if (context != null) {
            getAppSharePreferences(context).edit().putLong(
                    "KEY_BOTTOM_NATIVE_AD_SHOW_START_TIME",
                    timeStamp
            ).apply();
        }
    }

    /**
     * 底部原生广告当前展示结束时间戳
     *
     * @param context
     * @return
     */
    public static long getBottomNativeAdShowDayEndTimeStamp(Context context) {
        return context != null
                ? getAppSharePreferences(context).getLong(
                "KEY_BOTTOM_NATIVE_AD_SHOW_END_TIME",
                0
        )
                : 0;
    }

    public static void setBottomNativeAdShowDayEndTimeStamp(Context context, long timeStamp) {
        if (context != null) {
            getAppSharePreferences(context).edit().putLong(
                    "KEY_BOTTOM_NATIVE_AD_SHOW_END_TIME",
                    timeStamp
            ).apply();
        }
    }

    /**
     * 底部原生广告展示时间戳
     *
     * @param context
     * @return
     */
    public static long getBottomNativeAdShowTimeStamp(Context context) {
        return context != null
                ? getAppSharePreferences(context).getLong(
                "KEY_BOTTOM_NATIVE_AD_SHOW_TIME",
                0
        )
                : 0;
    }

    public static void setBottomNativeAdShowTimeStamp(Context context, long timeStamp) {
        if (context != null) {
            getAppSharePreferences(context).edit().putLong(
                    "KEY_BOTTOM_NATIVE_AD_SHOW_TIME",
                    timeStamp
            ).apply();
        }
    }

    /**
     * 底部原生广告展示次数
     *
     * @param context
     * @return
     */
    public static int getBottomNativeAdShowCount(Context context) {
        if (context != null) {
            return getAppSharePreferences(context).getInt(
                    "KEY_BOTTOM_NATIVE_AD_SHOW_COUNT",
                    0
            );
        } else {
            return 0;
        }
    }

    public static void addBottomNativeAdShowCount(Context context, int count) {
        if (context != null) {
            SharedPreferences sp = getAppSharePreferences(context);
            SharedPreferences.Editor editor = sp.edit();
            // The count is read before any write, so a count of 0 decides whether this call also
            // stamps the window bounds.
            int currentCount = sp.getInt("KEY_BOTTOM_NATIVE_AD_SHOW_COUNT", 0);
            LogUtil.d("SPUtilTool", "addBottomNativeAdShowCount currentCount = " + currentCount);
            // A zero count marks the start of a new display window, so the window bounds are
            // stamped with the current day's begin and end times. Later calls leave the bounds
            // unchanged until the count is set back to 0.
            if (currentCount == 0) {
                long currentDayStart = DatetimeUtils.getCurrentDayBeginTime();
                long currentDayEnd = DatetimeUtils.getCurrentDayEndTime();
                editor.putLong(
                        "KEY_BOTTOM_NATIVE_AD_SHOW_START_TIME",
                        currentDayStart
                );
                editor.putLong(
                        "KEY_BOTTOM_NATIVE_AD_SHOW_END_TIME",
                        currentDayEnd
                );
            }
            // The bounds and the new count go out in one apply(), so a window and its count are
            // stored together. For example, with count 0, adding 1 stores today's bounds and count
            // 1. A second add of 1 stores 2 and keeps the bounds.
            editor.putInt(
                    "KEY_BOTTOM_NATIVE_AD_SHOW_COUNT",
                    currentCount + count
            ).apply();
        }
    }

    public static void resetBottomNativeAdShowCount(Context context) {
        if (context != null) {
            // Storing 0 here is what makes the next addBottomNativeAdShowCount stamp a fresh day
            // window.
            getAppSharePreferences(context).edit().putInt(
                    "KEY_BOTTOM_NATIVE_AD_SHOW_COUNT",
                    0
            ).apply();
        }
    }

    /**
     * 底部原生广告关闭时间戳
     *
     * @param context
     * @return
     */
    public static long getBottomNativeAdCloseTimestamp(Context context) {
        return context != null
                ? getAppSharePreferences(context).getLong(
                "KEY_BOTTOM_NATIVE_AD_CLOSE_TIME",
                0
        )
                : 0;
    }

    public static void setBottomNativeAdCloseTimestamp(Context context, long timeStamp) {
        if (context != null) {
            getAppSharePreferences(context).edit().putLong(
                    "KEY_BOTTOM_NATIVE_AD_CLOSE_TIME",
                    timeStamp
            ).apply();
        }
    }

    /**
     * 激励视频广告上次展示时间戳
     *
     * @param context
     * @return
     */
    public static long getRewardVideoAdLastShowTimestamp(Context context) {
        return context != null
                ? getAppSharePreferences(context).getLong(
                "KEY_REWARD_VIDEO_AD_LAST_SHOW_TIME",
                0
        ) : 0;
    }

    public static void setRewardVideoAdLastShowTimestamp(Context context, long timestamp) {
        if (context != null) {
            getAppSharePreferences(context).edit().putLong(
                    "KEY_REWARD_VIDEO_AD_LAST_SHOW_TIME",
                    timestamp
            ).apply();
        }
    }

    /**
     * 激励视频广告展示次数
     *
     * @param context
     * @return
     */
    public static int getRewardVideoAdShowCount(Context context) {
        return context != null
                ? getAppSharePreferences(context).getInt(
                "KEY_REWARD_VIDEO_AD_SHOW_COUNT",
                0
        ) : 0;
    }

}
