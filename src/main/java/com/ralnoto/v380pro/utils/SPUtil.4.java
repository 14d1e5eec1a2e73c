package com.ralnoto.v380pro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.entities.TimeBacktrackingDetail;
import com.ralnoto.v380pro.sdk.manager.PushManager;

public class SPUtil {
    private static final String TAG = "SPUtilTool";
    /**
     * The counter methods read and reset their counter when given this flag. Any other value
     * increments it.
     */
    public static final int SUCCESS = 1;

    public static final String SP_KEY_NEW_CLOUD_LIVEPLAYER_FIRST_BIND = "SP_KEY_NEW_CLOUD_LIVEPLAYER_FIRST_BIND";
    public static final String SP_KEY_NEW_CLOUD_STORAGE_HAVE_AUTO_BIND = "KEY_HAVE_AUTO_BIND_";
    public static final String SP_KEY_SHOW_RECHARGE_4G_DATA_PLAN_DIALOG_TIME = "SP_KEY_SHOW_RECHARGE_4G_DATA_PLAN_DIALOG_TIME_";
    public static final String SP_KEY_SREA_CODE_CODE = "SP_KEY_SREA_CODE_CODE";
    public static final String SP_KEY_SREA_CODE_NAME = "SP_KEY_SREA_CODE_NAME";
    public static final String SP_KEY_UCLOUD_EXPIRED = "_ucloudExpired";
    public static final String SP_NAME_APP_UPDATE = "v380.updata";
    public static final String SP_NAME_DEVICE_QR = "v380.qr";
    public static final String SP_NAME_SCREEN_NICKNAME = "screen_nickname";
    public static final String SP_PLAYER_HEIGHT = "SP_PLAYER_HEIGHT";
    public static final String TYPE_ALARM = "_ALARM_";
    public static final String TYPE_REPLAY = "_REPLAY_";
    public static final String VERSION_CODE = "VERSION_CODE";
    public static final String VERSION_CODE_USER_AGREEMENT = "VERSION_CODE_USER_AGREEMENT";
    public static final String VERSION_NAME_MAP_VALUE = "VERSION_NAME_MAP_VALUE";
    public static final boolean isFourEyeDisplayModePinDefValue = true;
    public static final boolean isThreeEyeDisplayModePinDefValue = true;

    public static SharedPreferences getAppSharePreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 保存设备列表层级，只接受 1 或 2
     */
    public static synchronized void saveDeviceListCascade(Context context, int sDeviceListCascade) {
        // Values other than 1 or 2 are ignored, leaving both the stored value and the global one
        // unchanged.
        if (context == null || (sDeviceListCascade != 1 && sDeviceListCascade != 2)) {
            return;
        }
        // The preference is written before the global field is set, so a later restore reads what
        // this call set.
        getAppSharePreferences(context).edit().putInt("KEY_DEVICE_LIST_CASCADE", sDeviceListCascade).apply();
        GlobalConfiguration.sDeviceListCascade = sDeviceListCascade;
        LogUtil.i(TAG, "saveDeviceListCascade: cascade=" + sDeviceListCascade);
    }

    /**
     * 读取设备列表层级，非 1 或 2 的值按 0 处理
     */
    public static synchronized void restoreDeviceListCascade(Context context) {
        // Unlike the save, context is not checked here, so callers must pass a non-null one.
        int cascade = getAppSharePreferences(context).getInt("KEY_DEVICE_LIST_CASCADE", 0);
        // A stored value outside 1..2, or no stored value, leaves the global at 0.
        GlobalConfiguration.sDeviceListCascade = (cascade == 1 || cascade == 2) ? cascade : 0;
        LogUtil.i(TAG, "restoreDeviceListCascade: cascade=" + GlobalConfiguration.sDeviceListCascade);
    }

    /**
     * 根据参数传递的key，获取与之对应的SharedPreferences对象
     *
     * @param context 上下文对象
     * @param name    名字
     * @param flag    标志位, 一般传 Context.MODE_PRIVATE
     * @return 与key对应的SharedPreferences对象
     */
    public static SharedPreferences getSpecificSharedPreferences(Context context, String name, int flag) {
        // The name and mode are passed through unchanged. The same name always gives the same file
        // within the process.
        return context.getSharedPreferences(name, flag);
    }

    /**
     * SharedPreferences 各文件中的数据 转移到 默认的 SharedPreferences 文件中去
     *
     * @param context 上下文
     */
    public static void moveSharedPreferencesData(Activity context) {
        // This moves chosen values from nine older preference files into the default file, then
        // empties those files. A null activity does nothing.
        if (context == null) {
            return;
        }
        final String sp_name_app_mode = "ShareAPPMODE";
        final String sp_name_save_sign = "SaveSign";
        final String sp_name_alarm_settings = "alarm_settings_sharedpreference";
        final String sp_name_param_lock_password = "PARAM_LOCK_PASSWORD";
        final String sp_name_save_time_tamp = "SaveTimeTamp";
        final String sp_name_scene_list = "scenelist";
        final String sp_name_system_config = "systemConfig.xml";
        final String sp_name_version_pref = "version_pref";
        final String sp_name_alarm_message_receive = "alarmMessageReceive";

        SharedPreferences shareAppMode = getSpecificSharedPreferences(context, sp_name_app_mode,Context.MODE_PRIVATE);
        SharedPreferences.Editor shareAppModeEditor = shareAppMode.edit();
        SharedPreferences saveSign = getSpecificSharedPreferences(context, sp_name_save_sign, Context.MODE_PRIVATE);
        SharedPreferences.Editor saveSignEditor = saveSign.edit();
        SharedPreferences alarmSettings = getSpecificSharedPreferences(context, sp_name_alarm_settings, Context.MODE_APPEND);
        SharedPreferences.Editor alarmSettingsEditor = alarmSettings.edit();
        SharedPreferences lockPassword = getSpecificSharedPreferences(context, sp_name_param_lock_password, Context.MODE_PRIVATE);
        SharedPreferences.Editor lockPasswordEditor = lockPassword.edit();
        // These editors (timestamp, scene list, version, alarm message) are used only to clear
        // their files. Nothing is copied out of them.
        SharedPreferences.Editor saveTimeTampEditor = getSpecificSharedPreferences(context, sp_name_save_time_tamp, Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor sceneListEditor = getSpecificSharedPreferences(context, sp_name_scene_list, Context.MODE_PRIVATE).edit();
        SharedPreferences systemConfig = getSpecificSharedPreferences(context, sp_name_system_config, Context.MODE_PRIVATE);
        SharedPreferences.Editor systemConfigEditor = systemConfig.edit();
        SharedPreferences.Editor versionPrefEditor = getSpecificSharedPreferences(context, sp_name_version_pref, Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor alarmMessageReceiveEditor = getSpecificSharedPreferences(context, sp_name_alarm_message_receive, Context.MODE_APPEND).edit();

        SharedPreferences.Editor appSpEditor = getAppSharePreferences(context).edit();

        // Every value missing from an old file falls back to the current in-memory GlobalDefines
        // value or a fixed default. Running this again after the old files are cleared rewrites
        // those values instead of blanking them.
        appSpEditor.putInt("app_mode", shareAppMode.getInt("GetModeNum", 0));
        appSpEditor.putString("login_user_accesstoken", saveSign.getString("saveToken", GlobalDefines.sAccessToken));
        appSpEditor.putInt("login_user_id", saveSign.getInt("saveServeruserid", GlobalDefines.sLoginUserId));
        appSpEditor.putInt("login_user_is_open_service", saveSign.getInt("saveloginis_open_service", GlobalDefines.sIsOpenService));
        appSpEditor.putString("login_user_ecsip", saveSign.getString("saveloginEcsIp", GlobalDefines.sEcsIP));
        appSpEditor.putString("login_user_ecsip2", saveSign.getString("saveloginEcsIp2", GlobalDefines.sEcsIP2));
        appSpEditor.putInt("login_user_ecsport", saveSign.getInt("saveloginEcsport", GlobalDefines.sEcsPort));
        appSpEditor.putInt("login_user_ecsport2", saveSign.getInt("saveloginEcsport2", GlobalDefines.sEcsPort2));
        appSpEditor.putString("login_user_name", saveSign.getString("saveAccount", GlobalDefines.sUsername));
        // The same stored account is copied into two keys, so both keys start out equal after
        // migration.
        appSpEditor.putString("KEY_LOGIN_LATEST_LOGIN_USERNAME", saveSign.getString("saveAccount", GlobalDefines.sUsername));

        appSpEditor.putBoolean("recv_msg", alarmSettings.getBoolean("recv_msg", true));
        appSpEditor.putBoolean("alarm_sound", alarmSettings.getBoolean("alarm_sound", true));
        appSpEditor.putBoolean("alarm_shake", alarmSettings.getBoolean("alarm_shake", false));
        appSpEditor.putInt("KEY_AREA_SELECT", lockPassword.getInt("Area", 0));
        appSpEditor.putBoolean("KEY_VOICE_STATUS", systemConfig.getBoolean("sounds", true));
        // commit() is synchronous and reports whether the write reached disk. The old files are
        // cleared only when it returns true, so after a failed write the old data stays and the
        // migration can run again.
        if (appSpEditor.commit()) {
            // This runs only after the migrated values have been written to the default file, so
            // it never sees a half-finished migration.
            PushManager.getInstance().loadPushAlarmSettings(context.getApplication());
            // Each clear() uses apply(), so the old files are emptied in the background and a
            // failure here is not reported.
            shareAppModeEditor.clear().apply();
            saveSignEditor.clear().apply();
            alarmSettingsEditor.clear().apply();
            lockPasswordEditor.clear().apply();
            saveTimeTampEditor.clear().apply();
            sceneListEditor.clear().apply();
            systemConfigEditor.clear().apply();
            versionPrefEditor.clear().apply();
            alarmMessageReceiveEditor.clear().apply();
        }
    }

    /**
     * 冷启动次数统计：flag 为 SUCCESS 时读取并清零，否则加一
     */
    public static synchronized int startCoolEvent(Context context, int flag) {
        int data = 0;
        // A return value of 0 is ambiguous: it comes from every increment call and also from
        // reading an empty counter.
        if (flag == SUCCESS) {
            //读取冷启动次数并清零
            data = getAppSharePreferences(context).getInt("KEY_START_COOL_NEW", 0);
            LogUtil.i(TAG, "run: startCoolEvent -> get -> data = " + data);
            getAppSharePreferences(context).edit().putInt("KEY_START_COOL_NEW", 0).apply();
        } else {
            // Read and write happen under the class-wide lock, and apply() updates the in-memory
            // map at once. The next call therefore sees the new count even before it reaches disk.
            // For example, with a stored 3 a call with any flag other than SUCCESS stores 4 and
            // returns 0. A later call with SUCCESS returns 4 and stores 0.
            int temp = getAppSharePreferences(context).getInt("KEY_START_COOL_NEW", 0) + 1;
            getAppSharePreferences(context).edit().putInt("KEY_START_COOL_NEW", temp).apply();
        }
        return data;
    }

    /**
     * 热启动次数统计
     */
    public static synchronized int startHotEvent(Context context, int flag) {
        int data = 0;
        if (flag == SUCCESS) {
            data = getAppSharePreferences(context).getInt("KEY_START_HOT", 0);
            LogUtil.i(TAG, "run: startHotEvent -> get -> data = " + data);
            getAppSharePreferences(context).edit().putInt("KEY_START_HOT", 0).apply();
        } else {
            int temp = getAppSharePreferences(context).getInt("KEY_START_HOT", 0) + 1;
            getAppSharePreferences(context).edit().putInt("KEY_START_HOT", temp).apply();
        }
        return data;
    }

    /**
     * 广告 sdk 初始化次数统计
     */
    public static synchronized int AdSdkInitEvent(Context context, int flag){
        int data = 0;
        if(flag == SUCCESS){
            data = getAppSharePreferences(context).getInt("KEY_ADHUB_SDK_INIT",0);
            LogUtil.i(TAG,"AdSdkInitEvent get data = "+data);
            getAppSharePreferences(context).edit().putInt("KEY_ADHUB_SDK_INIT",0).apply();
        } else {
            int temp = getAppSharePreferences(context).getInt("KEY_ADHUB_SDK_INIT",0) + 1;
            getAppSharePreferences(context).edit().putInt("KEY_ADHUB_SDK_INIT",temp).apply();
        }
        return data;
    }

    /**
     * 开关广告请求次数统计
     */
    public static synchronized int AdRequestEvent(Context context, int flag){
        int data = 0;
        if(flag == SUCCESS){
            data = getAppSharePreferences(context).getInt("KEY_ADHUB_REQUEST",0);
            LogUtil.i(TAG,"AdRequestEvent get data = "+data);
            getAppSharePreferences(context).edit().putInt("KEY_ADHUB_REQUEST",0).apply();
        } else {
            int temp = getAppSharePreferences(context).getInt("KEY_ADHUB_REQUEST",0) + 1;
            getAppSharePreferences(context).edit().putInt("KEY_ADHUB_REQUEST",temp).apply();
        }
        return data;
    }

    /**
     * 开关广告展示次数统计
     */
    public static synchronized int AdShowEvent(Context context, int flag){
        int data = 0;
        if(flag == SUCCESS){
            data = getAppSharePreferences(context).getInt("KEY_ADHUB_SHOW",0);
            LogUtil.i(TAG,"AdShowEvent get data = "+data);
            getAppSharePreferences(context).edit().putInt("KEY_ADHUB_SHOW",0).apply();
        } else {
            int temp = getAppSharePreferences(context).getInt("KEY_ADHUB_SHOW",0) + 1;
            getAppSharePreferences(context).edit().putInt("KEY_ADHUB_SHOW",temp).apply();
        }
        return data;
    }

    /**
     * 广告服务器连接失败次数统计
     */
    public static synchronized int AdServerConnectFailure(Context context, int flag){
        int data = 0;
        if(flag == SUCCESS){
            data = getAppSharePreferences(context).getInt("KEY_AD_SERVER_FAILURE",0);
            LogUtil.i(TAG,"AdServerConnectFailure get data = "+data);
            getAppSharePreferences(context).edit().putInt("KEY_AD_SERVER_FAILURE",0).apply();
        }else{
            int temp = getAppSharePreferences(context).getInt("KEY_AD_SERVER_FAILURE",0) + 1;
            getAppSharePreferences(context).edit().putInt("KEY_AD_SERVER_FAILURE",temp).apply();
        }
        return data;
    }

    /**
     * 免费用户开关广告请求情况统计
     */
    public static synchronized int freeAdEvent(Context context, int flag){
        int data = 0;
        if(flag == SUCCESS){
            data = getAppSharePreferences(context).getInt("KEY_FREE_AD",0);
            LogUtil.i(TAG,"freeAdEvent get data = "+data);
            getAppSharePreferences(context).edit().putInt("KEY_FREE_AD",0).apply();
        }else{
            int temp = getAppSharePreferences(context).getInt("KEY_FREE_AD",0) + 1;
            getAppSharePreferences(context).edit().putInt("KEY_FREE_AD",temp).apply();
        }
        return data;
    }

    /**
     * 保存开关广告开启状态
     */
    public static void AdSwitchStatus(Context context,int flag){
        // This is not synchronized and stores any int given, with no check against a range.
        getAppSharePreferences(context).edit().putInt("KEY_AD_SWITCH_STATUS",flag).apply();
    }

    /**
     * 定义开关广告 通知栏广告 请求总数次数统计
     * */
    public static synchronized int AdHubNotificationRequestEvent(Context context, int flag) {
        int data = 0;
        if (flag == SUCCESS) {
            data = getAppSharePreferences(context).getInt("KEY_ADHUB_NOTIFICATION_REQUEST", 0);
            LogUtil.i(TAG, "run: AdHubNotificationRequestEvent -> get -> data = " + data);
            getAppSharePreferences(context).edit().putInt("KEY_ADHUB_NOTIFICATION_REQUEST", 0).apply();
        } else {
            int temp = getAppSharePreferences(context).getInt("KEY_ADHUB_NOTIFICATION_REQUEST", 0) + 1;
            getAppSharePreferences(context).edit().putInt("KEY_ADHUB_NOTIFICATION_REQUEST", temp).apply();
        }
        return data;
    }

    /**
     * 定义开关广告 通知栏广告 展示次数统计
     */
    public static synchronized int AdHubNotificationShowEvent(Context context, int flag) {
        int data = 0;
        if (flag == SUCCESS) {
            data = getAppSharePreferences(context).getInt("KEY_ADHUB_NOTIFICATION_SHOW", 0);
            LogUtil.i(TAG, "run: AdHubNotificationShowEvent -> get -> data = " + data);
            getAppSharePreferences(context).edit().putInt("KEY_ADHUB_NOTIFICATION_SHOW", 0).apply();
        } else {
            int temp = getAppSharePreferences(context).getInt("KEY_ADHUB_NOTIFICATION_SHOW", 0) + 1;
            getAppSharePreferences(context).edit().putInt("KEY_ADHUB_NOTIFICATION_SHOW", temp).apply();
        }
        return data;
    }

    /**
     * 开机广告类型
     *
     * @param flag 类型
     */
    public static void setSplashAdType(Context context, int flag) {
        getAppSharePreferences(context).edit().putInt("KEY_SPLASH_TYPE_SHOW", flag).apply();
    }

    /**
     * 开机广告类型，默认值为 10
     * @return flag
     */
    public static int getSplashAdType(Context context) {
        // 10 is returned until setSplashAdType has stored a value.
        return getAppSharePreferences(context).getInt("KEY_SPLASH_TYPE_SHOW", 10);
    }

    public static boolean saveQrContentToLocal(Context context, String did, String content) {
        // An empty did is rejected, so the key is never the bare prefix. Empty content is never
        // stored.
        if (context == null || TextUtils.isEmpty(did) || TextUtils.isEmpty(content)) {
            return false;
        }

        final SharedPreferences sp = context.getSharedPreferences(SPUtil.SP_NAME_DEVICE_QR, Context.MODE_PRIVATE);
        if (sp == null) {
            return false;
        }
        final SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return false;
        }
        // Each device gets its own key, and saving the same did again replaces its earlier
        // content.
        editor.putString("KEY_DEVICE_QR_CONTENT_" + did, content);
        editor.apply();
        return true;
    }

    public static String getQrContentFromLocal(Context context, String did) {
        if (context == null || TextUtils.isEmpty(did)) {
            return null;
        }

        final SharedPreferences sp = context.getSharedPreferences(SPUtil.SP_NAME_DEVICE_QR, Context.MODE_PRIVATE);
        if (sp == null) {
            return null;
        }
        // Returns null both when nothing was saved for this did and when the input is rejected.
        return sp.getString("KEY_DEVICE_QR_CONTENT_" + did, null);
    }

    /**
     * 设置截图优化开关
     * @param flag 状态
     */
    public static void setScreenshotOptimizeSW(Context context, boolean flag){
        if (context == null) {
            return;
        }
        final SharedPreferences sp = getAppSharePreferences(context);
        if (sp == null) {
            return;
        }
        final SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return;
        }
        editor.putBoolean("KEY_SCREENSHOT_OPTIMIZE_SW", flag);
        editor.apply();
    }

    /**
     * 获取截图优化开关状态
     * @return 状态
     */
    public static boolean getScreenShotOptimizeSW(Context context){
        if (context == null) {
            // A null context gives the same answer as an unset switch: on.
            return true;
        }

        final SharedPreferences sp = getAppSharePreferences(context);
        if (sp == null) {
            return true;
        }

        return sp.getBoolean("KEY_SCREENSHOT_OPTIMIZE_SW", true);
    }

    public static void setInternationalConnectSW(Context context, boolean flag){
        if (context == null) {
            return;
        }
        final SharedPreferences sp = getAppSharePreferences(context);
        if (sp == null) {
            return;
        }
        final SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return;
        }
        editor.putBoolean("KEY_INTERNATIONAL_CONNECT_SW", flag);
        editor.apply();
    }

    public static boolean getInternationalConnectSW(Context context){
        if (context == null) {
            // Unlike the other two switches, this one defaults to off, both for a null context and
            // when unset.
            return false;
        }

        final SharedPreferences sp = getAppSharePreferences(context);
        if (sp == null) {
            return false;
        }
        return sp.getBoolean("KEY_INTERNATIONAL_CONNECT_SW", false);
    }

    public static void setAutoLinkSW(Context context, boolean flag){
        if (context == null) {
            return;
        }
        final SharedPreferences sp = getAppSharePreferences(context);
        if (sp == null) {
            return;
        }
        final SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return;
        }
        editor.putBoolean("KEY_AUTO_LINK_SW", flag);
        editor.apply();
    }

    public static boolean getAutoLinkSW(Context context){
        if (context == null) {
            // The auto-link switch defaults to on, both for a null context and when unset.
            return true;
        }

        final SharedPreferences sp = getAppSharePreferences(context);
        if (sp == null) {
            return true;
        }
        return sp.getBoolean("KEY_AUTO_LINK_SW", true);
    }

    public static final String SP_NAME_TIME_SCENE_TEMPLATE = "v380.time_scene_template";
    private static final String SP_NAME_DEVELOPER_OPTION = "v380.developer_option";

    public static void saveTimeSceneTemplate(Context context, TimeBacktrackingDetail detail){
        if(context == null || detail == null){
            return;
        }
        final SharedPreferences sp = context.getSharedPreferences(SP_NAME_TIME_SCENE_TEMPLATE, Context.MODE_PRIVATE);
        if(sp == null){
            return;
        }
        final SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return;
        }
        // One template is kept under a single key, so each save overwrites the previous one.
        editor.putString("key_time_scene_template", new Gson().toJson(detail));
        editor.apply();
    }

    public static TimeBacktrackingDetail getTimeSceneTemplate(Context context){
        if(context == null){
            return null;
        }
        final SharedPreferences sp = context.getSharedPreferences(SP_NAME_TIME_SCENE_TEMPLATE, Context.MODE_PRIVATE);
        if(sp == null){
            return null;
        }
        String timeSceneTemplateStr = sp.getString("key_time_scene_template", null);
        TimeBacktrackingDetail timeBacktrackingDetail = null;
        if(timeSceneTemplateStr != null){
            // Gson throws JsonSyntaxException on malformed JSON, and that exception reaches the
            // caller. Only a missing key yields null.
            timeBacktrackingDetail = new Gson().fromJson(timeSceneTemplateStr, TimeBacktrackingDetail.class);
        }
        return timeBacktrackingDetail;
    }

    private static final String SP_NAME_TIME_ALBUM = "v380.time_album";

    /**
     * Plain holder for one download record. The record is stored as three keys suffixed with did
     * and sceneId.
     */
    public static class TimeAlbumDownloadSPInfo{
        public int did;
        public String sceneId;
        public boolean downloading;
        public String continueToken;
        public String fileName;

        public TimeAlbumDownloadSPInfo(){}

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

    /**
     * Returns false for a null context or a null record. Otherwise the three keys for this did and
     * scene are written in one editor.
     */
    public static boolean setTimeAlbumDownloadingScene(Context context, TimeAlbumDownloadSPInfo timeAlbumDownloadSPInfo){
        if(context == null){
            return false;
        }
        if (timeAlbumDownloadSPInfo == null) {
            return false;
        }
        final SharedPreferences sp = context.getSharedPreferences(SP_NAME_TIME_ALBUM, Context.MODE_PRIVATE);
        if(sp == null){
            return false;
        }
        final SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return false;
        }
        // The key suffix is "<did>_<sceneId>". For example, did 12 and scene "a7" give
        // "key_downloading_12_a7". A null sceneId becomes the text "null" in the key.
        editor.putBoolean("key_downloading_" + timeAlbumDownloadSPInfo.did + "_" + timeAlbumDownloadSPInfo.sceneId, timeAlbumDownloadSPInfo.downloading);
        // putString with a null token removes this key rather than storing null.
        editor.putString("key_continue_token_" + timeAlbumDownloadSPInfo.did + "_" + timeAlbumDownloadSPInfo.sceneId, timeAlbumDownloadSPInfo.continueToken);
        editor.putString("key_file_name_" + timeAlbumDownloadSPInfo.did + "_" + timeAlbumDownloadSPInfo.sceneId, timeAlbumDownloadSPInfo.fileName);
        // apply() does not report disk errors, so true means only that the record was queued.
        editor.apply();
        return true;
    }

}
