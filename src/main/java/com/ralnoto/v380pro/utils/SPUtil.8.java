package com.ralnoto.v380pro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;

/**
 * Static accessors over SharedPreferences. Every method accepts a null context and then does
 * nothing or returns a fixed default. Writes use apply(), so the new value can be read back at
 * once even before it reaches disk.
 */
public class SPUtil
{
    /**
     * One app-wide count, not kept per camera.
     */
    public static void setRewardVideoAdShowCount(Context context, int count)
    {
        if (context == null) return;
        getAppSharePreferences(context).edit().putInt("KEY_REWARD_VIDEO_AD_SHOW_COUNT", count).apply();
    }

    /**
     * Show counts for the four unlock-duration tips are kept per camera and read as 1, not 0, when
     * nothing is stored or there is no context. Camera 42 uses key
     * "KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRING_SOON42".
     */
    public static int getAlarmEventUnlockDurationExpiringSoonTipsShowCount(Context context, int dwCameraID)
    {
        if (context == null) return 1;
        String key = "KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRING_SOON" + dwCameraID;
        return getAppSharePreferences(context).getInt(key, 1);
    }

    public static void setAlarmEventUnlockDurationExpiringSoonTipsShowCount(Context context, int dwCameraID, int count)
    {
        if (context == null) return;
        String key = "KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRING_SOON" + dwCameraID;
        getAppSharePreferences(context).edit().putInt(key, count).apply();
    }

    public static int getAlarmEventUnlockDurationExpiredTipsShowCount(Context context, int dwCameraID)
    {
        if (context == null) return 1;
        String key = "KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRED" + dwCameraID;
        return getAppSharePreferences(context).getInt(key, 1);
    }

    public static void setAlarmEventUnlockDurationExpiredTipsShowCount(Context context, int dwCameraID, int count)
    {
        if (context == null) return;
        String key = "KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRED" + dwCameraID;
        getAppSharePreferences(context).edit().putInt(key, count).apply();
    }

    public static int getCloudReplayUnlockDurationExpiringSoonTipsShowCount(Context context, int dwCameraID)
    {
        if (context == null) return 1;
        String key = "KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRING_SOON" + dwCameraID;
        return getAppSharePreferences(context).getInt(key, 1);
    }

    public static void setCloudReplayUnlockDurationExpiringSoonTipsShowCount(Context context, int dwCameraID, int count)
    {
        if (context == null) return;
        String key = "KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRING_SOON" + dwCameraID;
        getAppSharePreferences(context).edit().putInt(key, count).apply();
    }

    public static int getCloudReplayUnlockDurationExpiredTipsShowCount(Context context, int dwCameraID)
    {
        if (context == null) return 1;
        String key = "KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRED" + dwCameraID;
        return getAppSharePreferences(context).getInt(key, 1);
    }

    public static void setCloudReplayUnlockDurationExpiredTipsShowCount(Context context, int dwCameraID, int count)
    {
        if (context == null) return;
        String key = "KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRED" + dwCameraID;
        getAppSharePreferences(context).edit().putInt(key, count).apply();
    }

    /**
     * The switch reads as on when there is no context or nothing is stored.
     */
    public static boolean getAlarmPicFrameSw(Context context, String accessToken)
    {
        if (context == null) return true;
        return getAlarmPicFrameSw(getAppSharePreferences(context), accessToken);
    }

    public static boolean getAlarmPicFrameSw(SharedPreferences sp, String accessToken)
    {
        if (sp == null) return true;
        // An empty or null token maps to "not_login", so the logged-out state keeps a switch of
        // its own. Token "abc" uses key "key_alarm_frame_abc".
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = "not_login";
        }
        boolean ret = sp.getBoolean("key_alarm_frame_" + accessToken, true);
        LogUtil.d("SPUtilTool", "getAlarmPicFrameSw: ret=" + ret);
        return ret;
    }

    public static void setAlarmPicFrameSw(Context context, String accessToken, boolean value)
    {
        if (context == null) return;
        setAlarmPicFrameSw(getAppSharePreferences(context), accessToken, value);
    }

    public static void setAlarmPicFrameSw(SharedPreferences sp, String accessToken, boolean value)
    {
        if (sp == null) return;
        // Must map the token the same way as the getter, or a value written while logged out would
        // be read under another key.
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = "not_login";
        }
        sp.edit().putBoolean("key_alarm_frame_" + accessToken, value).apply();
        LogUtil.d("SPUtilTool", "setAlarmPicFrameSw: sw=" + value);
    }

    /**
     * Returns 0 with no context or nothing stored. Only positive values are scaled: 1500 stored
     * gives 1500000. Zero or negative values come back as stored.
     */
    public static long getAccountRegisterTimestamp(Context context)
    {
        long registerTimestamp = 0;
        if (context == null) return registerTimestamp;
        registerTimestamp = getAppSharePreferences(context).getLong("KEY_ACCOUNT_REGISTER_TIMESTAMP", 0);
        // stored in seconds, returned in milliseconds
        return registerTimestamp > 0 ? registerTimestamp * 1000 : registerTimestamp;
    }

    /**
     * Returns "" both with no context and when nothing is stored, so callers cannot tell the two
     * apart.
     */
    public static String getFactoryId(Context context) {
        String factoryId = "";
        if (context == null) return factoryId;
        factoryId = getAppSharePreferences(context).getString("KEY_FACTORY_ID", "");
        return factoryId;
    }

    public static void setFactoryId(Context context, String factoryId) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putString("KEY_FACTORY_ID", factoryId).apply();
    }

    public static SharedPreferences getScreenNicknameSP(Context context) {
        return SPUtil.getSpecificSharedPreferences(context, "screen_nickname", Context.MODE_PRIVATE);
    }

    /**
     * Example: did 5, screen 2 gives "KEY_SCREEN_NICKNAME_5_2".
     */
    public static String getScreenNicknameKey(int did, int screenIndex) {
        return "KEY_SCREEN_NICKNAME_" + did + "_" + screenIndex;
    }

    /**
     * Example: account 7, did 5 gives "KEY_SCREEN_NICKNAME_5_REFRESHED_7". It starts with the same
     * prefix as the name keys, which every prefix sweep has to allow for.
     */
    private static String getScreenNicknameRefreshedKey(int userAccountId, int did) {
        return "KEY_SCREEN_NICKNAME_" + did + "_REFRESHED_" + userAccountId;
    }

    /**
     * The flag is kept per account and device. Ids of zero or below always read as not refreshed.
     */
    public static boolean isScreenNicknameRefreshed(Context context, int userAccountId, int did) {
        if (context == null) return false;
        if (userAccountId <=0 || did <= 0) return false;
        SharedPreferences sharedPreferences = getScreenNicknameSP(context);
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean(getScreenNicknameRefreshedKey(userAccountId, did), false);
    }

    /**
     * Checks every entry before touching the editor. A null key, a negative screen index or a null
     * name writes nothing and returns false.
     */
    public static boolean cacheScreenNicknamesAndMarkRefreshed(Context context,
                                                               int userAccountId,
                                                               int did,
                                                               Map<Integer, String> nicknames,
                                                               boolean removeCacheBefore) {
        if (context == null) return false;
        if (userAccountId <=0 || did <= 0 || nicknames == null) return false;
        for (Map.Entry<Integer, String> en : nicknames.entrySet()) {
            // Negative indexes are refused here, so -1 keeps its clear-all meaning in
            // clearScreenNickname.
            if (en.getKey() == null || en.getKey() < 0 || en.getValue() == null) return false;
        }
        SharedPreferences sharedPreferences = getScreenNicknameSP(context);
        if (sharedPreferences == null) return false;
        SharedPreferences.Editor spEditor = sharedPreferences.edit();
        if (spEditor == null) return false;

        // 是否移除之前的缓存
        if (removeCacheBefore) {
            // The trailing underscore keeps devices apart. For did 1 the prefix is
            // "KEY_SCREEN_NICKNAME_1_", which does not match keys of did 12
            // ("KEY_SCREEN_NICKNAME_12_...").
            String prefix1 = "KEY_SCREEN_NICKNAME_" + did + "_";
            String prefix2 = prefix1 + "REFRESHED_";
            Map<String, ?> sp = sharedPreferences.getAll();
            for (Map.Entry<String, ?> en : sp.entrySet()) {
                String key = en.getKey();
                // Refreshed flags share the name prefix, so they are skipped here and survive for
                // every account of this device.
                if (key.startsWith(prefix1) && !key.startsWith(prefix2)) {
                    spEditor.remove(key);
                }
            }
        }

        // 缓存新的昵称
        for (Map.Entry<Integer, String> en : nicknames.entrySet()) {
            String key = getScreenNicknameKey(did, en.getKey());
            String nickname = en.getValue();
            // An empty name deletes the stored one instead of caching "", so getScreenNickname
            // then returns null.
            if (nickname.isEmpty()) {
                spEditor.remove(key);
            } else {
                spEditor.putString(key, nickname);
            }
        }

        // 设置刷新标记
        spEditor.putBoolean(getScreenNicknameRefreshedKey(userAccountId, did), true);

        // The sweep, the new names and the refreshed flag share one editor and one apply, so they
        // land together.
        spEditor.apply();
        return true;
    }

    /**
     * Unlike cacheScreenNicknamesAndMarkRefreshed, this checks no ids and sets no refreshed flag.
     * Any did and screenIndex are written as given.
     */
    public static boolean setScreenNickname(Context context, int did, int screenIndex, String nickname) {
        if (context == null) return false;
        SharedPreferences sharedPreferences = getScreenNicknameSP(context);
        if (sharedPreferences == null) return false;
        SharedPreferences.Editor spEditor = sharedPreferences.edit();
        if (spEditor == null) return false;
        spEditor.putString(getScreenNicknameKey(did, screenIndex), nickname).apply();
        return true;
    }

    public static String getScreenNickname(Context context, int did, int screenIndex) {
        if (context == null) return null;
        SharedPreferences sharedPreferences = getScreenNicknameSP(context);
        if (sharedPreferences == null) return null;
        return sharedPreferences.getString(getScreenNicknameKey(did, screenIndex), null);
    }

    /**
     * Sweeping by device prefix with -1 also removes the device's refreshed flags for every
     * account, and isScreenNicknameRefreshed then reads false. Any other index removes only its
     * one key.
     */
    public static boolean clearScreenNickname(Context context, int did, int screenIndex) {
        if (context == null) return false;

        SharedPreferences sharedPreferences = getScreenNicknameSP(context);
        if (sharedPreferences == null) return false;
        SharedPreferences.Editor spEditor = sharedPreferences.edit();
        if (spEditor == null) return false;

        // screenIndex -1 clears every nickname of the device
        if (screenIndex == -1) {
            Map<String, ?> sp = sharedPreferences.getAll();
            String prefix = "KEY_SCREEN_NICKNAME_" + did + "_";
            for (Map.Entry<String, ?> en : sp.entrySet()) {
                String key = en.getKey();
                if (key.startsWith(prefix)) {
                    spEditor.remove(key);
                }
            }
            spEditor.apply();
        } else {
            spEditor.remove(getScreenNicknameKey(did, screenIndex)).apply();
        }
        return true;
    }

    /**
     * Empties the whole screen_nickname file: names and refreshed flags of every device and
     * account alike.
     */
    public static boolean clearAllScreenNickname(Context context) {
        if (context == null) return false;
        SharedPreferences sharedPreferences = getScreenNicknameSP(context);
        if (sharedPreferences == null) return false;
        SharedPreferences.Editor spEditor = sharedPreferences.edit();
        if (spEditor == null) return false;
        spEditor.clear().apply();
        return true;
    }

    /**
     * The switch is stored on every call, but the address only when the switch is on. Turning it
     * off leaves the last address in place. Both go to "v380.developer_option", not the app
     * preferences.
     */
    public static boolean setAssignAuthorizeGuideServer(Context context, boolean sw, String serverIpOrDomain) {
        if (context == null) return false;
        SharedPreferences spDeveloper = context.getSharedPreferences(
                "v380.developer_option", Context.MODE_PRIVATE);
        if (spDeveloper == null) return false;
        SharedPreferences.Editor spEditor = spDeveloper.edit();
        if (spEditor == null) return false;
        spEditor.putBoolean("KEY_ASSIGN_AUTHORIZE_GUIDE_SERVER", sw);
        if (sw) {
            spEditor.putString("KEY_ASSIGN_AUTHORIZE_GUIDE_SERVER_IP", serverIpOrDomain);
        }
        spEditor.apply();
        return true;
    }

    /**
     * The key joins prefix, email and camera id with no separator. A null email becomes the text
     * "null" in the key.
     */
    public static long getLastShowAiAlertServicePennyActiveTipsTimestamp(Context context, String email, int dwCameraID)
    {
        if (context == null) return 0;
        return getAppSharePreferences(context).getLong("LAST_SHOW_AI_ACTIVE" + email + dwCameraID, 0);
    }

    public static void setLastShowAiAlertServicePennyActiveTipsTimestamp(Context context, String email, int dwCameraID, long timestamp)
    {
        if (context == null) return;
        getAppSharePreferences(context).edit().putLong("LAST_SHOW_AI_ACTIVE" + email + dwCameraID, timestamp).apply();
    }

    public static long getLastShowAiAlertServicePennyRenewTipsTimestamp(Context context, String email, int dwCameraID)
    {
        if (context == null) return 0;
        return getAppSharePreferences(context).getLong("LAST_SHOW_AI_RENEW" + email + dwCameraID, 0);
    }

    public static void setLastShowAiAlertServicePennyRenewTipsTimestamp(Context context, String email, int dwCameraID, long timestamp)
    {
        if (context == null) return;
        getAppSharePreferences(context).edit().putLong("LAST_SHOW_AI_RENEW" + email + dwCameraID, timestamp).apply();
    }

    public static void setLastShowCloudServiceActiveTipsTimestamp(Context context, int dwCameraID, long timestamp)
    {
        if (context == null) return;
        getAppSharePreferences(context).edit().putLong("LAST_SHOW_CLOUD_SERVICE_ACTIVE" + dwCameraID, timestamp).apply();
    }

    public static long getLastShowCloudServiceActiveTipsTimestamp(Context context, int dwCameraID)
    {
        if (context == null) return 0;
        return getAppSharePreferences(context).getLong("LAST_SHOW_CLOUD_SERVICE_ACTIVE" + dwCameraID, 0);
    }

    public static void setLastShowCloudServiceRenewTipsTimestamp(Context context, int dwCameraID, long timestamp)
    {
        if (context == null) return;
        getAppSharePreferences(context).edit().putLong("LAST_SHOW_CLOUD_SERVICE_RENEW" + dwCameraID, timestamp).apply();
    }

    public static long getLastShowCloudServiceRenewTipsTimestamp(Context context, int dwCameraID)
    {
        if (context == null) return 0;
        return getAppSharePreferences(context).getLong("LAST_SHOW_CLOUD_SERVICE_RENEW" + dwCameraID, 0);
    }

    public static void setLastShowAiAlertServiceFreeTipsTimestamp(Context context, int dwCameraID, long timestamp)
    {
        if (context == null) return;
        getAppSharePreferences(context).edit().putLong("LAST_SHOW_AI_FREE" + dwCameraID, timestamp).apply();
    }

    public static long getLastShowAiAlertServiceFreeTipsTimestamp(Context context, int dwCameraID)
    {
        if (context == null) return 0;
        return getAppSharePreferences(context).getLong("LAST_SHOW_AI_FREE" + dwCameraID, 0);
    }

    public static void setLastShowAiAlertServiceFreeTipsCount(Context context, int dwCameraID, int count)
    {
        if (context == null) return;
        getAppSharePreferences(context).edit().putInt("LAST_SHOW_AI_FREE_COUNT" + dwCameraID, count).apply();
    }

    public static int getLastShowAiAlertServiceFreeTipsCount(Context context, int dwCameraID)
    {
        if (context == null) return 0;
        return getAppSharePreferences(context).getInt("LAST_SHOW_AI_FREE_COUNT" + dwCameraID, 0);
    }

    public static long getLastShowAiDailyReportTimestamp(Context context) {
        if (context == null) return 0;
        return getAppSharePreferences(context).getLong("KEY_LAST_SHOW_AI_DAILY_REPORT_TIMESTAMP", 0);
    }

    public static void setLastShowAiDailyReportTimestamp(Context context, long timestamp) {
        if (context == null) return;
        getAppSharePreferences(context).edit()
                .putLong("KEY_LAST_SHOW_AI_DAILY_REPORT_TIMESTAMP", timestamp)
                .apply();
    }

    /**
     * The flag is per logged-in user. The key ends with GlobalDefines.sLoginUserId as it is at
     * call time, so a call made before login reads or writes a different key than one made after.
     */
    public static boolean getAiDailyReportShown(Context context) {
        if (context == null) return false;
        return getAppSharePreferences(context).getBoolean("KEY_AI_DAILY_REPORT_GUIDE_SHOWN" + GlobalDefines.sLoginUserId, false);
    }

    public static void setAiDailyReportShown(Context context, boolean shown) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putBoolean("KEY_AI_DAILY_REPORT_GUIDE_SHOWN" + GlobalDefines.sLoginUserId, shown).apply();
    }

    public static void setAppRatingAlwaysOn(Context context, boolean isAlwaysOn) {
        if (context == null) return;
        context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_APP_RATING_ALWAYS_ON", isAlwaysOn)
                .apply();
    }

    public static boolean getAppRatingAlwaysOn(Context context) {
        if (context == null) return false;
        return context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE)
                .getBoolean("KEY_APP_RATING_ALWAYS_ON", false);
    }

    /**
     * Kept per camera. The getter returns null when nothing was saved or there is no context.
     */
    public static void saveDeviceQRCode(Context context, int dwCameraId, String qrCode) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putString("KEY_PREFIX_DEVICE_QR_CODE_" + dwCameraId, qrCode).apply();
    }

    public static String getDeviceQRCode(Context context, int dwCameraId) {
        if (context == null) return null;
        return getAppSharePreferences(context).getString("KEY_PREFIX_DEVICE_QR_CODE_" + dwCameraId, null);
    }

    public static void setHasShowAd(Context context, boolean b) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putBoolean("KEY_HAS_SHOW_AD", b).apply();
    }

    public static boolean getHasShowAd(Context context) {
        if (context == null) return false;
        return getAppSharePreferences(context).getBoolean("KEY_HAS_SHOW_AD", false);
    }

    public static void setAOVPlaySpeed(Context context, float speed) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putFloat("KEY_AOV_PLAY_SPEED", speed).apply();
    }

    public static float getAOVPlaySpeed(Context context) {
        if (context == null) return 1.0f;
        return getAppSharePreferences(context).getFloat("KEY_AOV_PLAY_SPEED", 4.0f);
    }

    public static void setPermissionDialogIgnore(Context context, boolean b) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putBoolean("KEY_IS_NO_LONGER_PROMPT_SEARCH_NEARBY_DEVICE", b).apply();
    }

    public static boolean getPermissionDialogIgnore(Context context) {
        if (context == null) return false;
        return getAppSharePreferences(context).getBoolean("KEY_IS_NO_LONGER_PROMPT_SEARCH_NEARBY_DEVICE", false);
    }

    public static void setKeyIsExperOptimization(Context context, boolean isExperOptimization) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putBoolean("KEY_IS_EXPER_OPTIMIZATION", isExperOptimization).apply();
    }

    // feedback may be submitted again once a minute has passed since the last one
    public static boolean getSubmitAppFeedback(Context context) {
        if (context == null) return false;
        // Nothing stored reads as 0, so a first submission is always allowed. 1000 * 60 is 60000
        // ms: a last submission at 10000 allows the next one from 70000.
        long last = getAppSharePreferences(context).getLong("KEY_SUBMIT_APP_FEEDBACK", 0);
        return System.currentTimeMillis() - last >= 1000 * 60;
    }

    public static void setSubmitAppFeedback(Context context) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putLong("KEY_SUBMIT_APP_FEEDBACK", System.currentTimeMillis()).apply();
    }

    public static void setCustomizedDeviceListNoticeFloatViewDelaySwitch(Context context, boolean b) {
        // Logged before the null check, so the attempt shows in the log even when nothing is
        // written.
        LogUtil.d("SPUtilTool", "setCustomizedDeviceListNoticeFloatViewDelaySwitch b=" + b);
        if (context == null) return;
        getDeveloperOptionSP(context).edit().putBoolean("KEY_CUSTOMIZED_DEVICELIST_NOTICE_FLOAT_VIEW_DELAY_SWITCH", b).apply();
    }

    public static void setCustomizedDeviceListNoticeFloatViewDelay(Context context, int delay) {
        LogUtil.d("SPUtilTool", "setCustomizedDeviceListNoticeFloatViewDelay  delay=" + delay);
        if (context == null) return;
        getDeveloperOptionSP(context).edit().putInt("KEY_CUSTOMIZED_DEVICELIST_NOTICE_FLOAT_VIEW_DELAY", delay).apply();
    }

    public static String getUserAccountPosition(Context context) {
        if (context == null) return null;
        return getAppSharePreferences(context).getString("KEY_USER_ACCOUNT_POSITION", null);
    }

    public static void setUserAccountPosition(Context context, String position) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putString("KEY_USER_ACCOUNT_POSITION", position).apply();
    }

    /**
     * Same rule as setAssignAuthorizeGuideServer: the address is written only while the switch is
     * on.
     */
    public static boolean setMessageCenterServer(Context context, boolean sw, String serverIpOrDomain) {
        if (context == null) return false;
        SharedPreferences spDeveloper = context.getSharedPreferences(
                "v380.developer_option", Context.MODE_PRIVATE);
        if (spDeveloper == null) return false;
        SharedPreferences.Editor spEditor = spDeveloper.edit();
        if (spEditor == null) return false;
        spEditor.putBoolean("KEY_ASSIGN_MESSAGER_CENTER", sw);
        if (sw) {
            spEditor.putString("KEY_ASSIGN_MESSAGER_CENTER_IP", serverIpOrDomain);
        }
        spEditor.apply();
        return true;
    }

    /**
     * The port is stored whatever sw is, so it persists after the switch is turned off.
     */
    public static boolean setCustomizedKCPPort(Context context, boolean sw, int port)
    {
        if (context == null) return false;
        SharedPreferences spDeveloper = context.getSharedPreferences(
                "v380.developer_option", Context.MODE_PRIVATE);
        if (spDeveloper == null) return false;
        SharedPreferences.Editor spEditor = spDeveloper.edit();
        if (spEditor == null) return false;
        spEditor.putBoolean("KEY_CUSTOMIZED_KCP_PORT_SWITCH", sw);
        spEditor.putInt("KEY_CUSTOMIZED_KCP_PORT_VALUES", port);
        spEditor.apply();
        return true;
    }

    /**
     * Plain holder with public fields. The empty constructor leaves the strings null, did 0 and
     * downloading false.
     */
    public static class TimeAlbumDownloadSPInfo {
        public int did;
        public String sceneId;
        public boolean downloading;
        public String continueToken;
        public String fileName;

        public TimeAlbumDownloadSPInfo() {
        }

        public TimeAlbumDownloadSPInfo(int did, String sceneId, boolean downloading, String continueToken, String fileName) {
            this.did = did;
            this.sceneId = sceneId;
            this.downloading = downloading;
            this.continueToken = continueToken;
            this.fileName = fileName;
        }

        @Override
        public String toString() {
            return "TimeAlbumDownloadSPInfo{" +
                    "did=" + did +
                    ", sceneId='" + sceneId + '\'' +
                    ", downloading=" + downloading +
                    ", continueToken='" + continueToken + '\'' +
                    ", fileName='" + fileName + '\'' +
                    '}';
        }
    }
}
