package com.ralnoto.v380pro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over two private preference files: "v380.time_album" holds per-scene download
 * state, and "v380.developer_option" holds the developer overrides. Every setter uses apply(), so
 * a true result means the edit was queued in memory, not that it has reached disk.
 */
public class SPUtil {
    /**
     * Download state of one time album scene, as kept in the "v380.time_album" preferences.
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

    /**
     * Returns null only when context or the preferences are null. Otherwise it always returns an
     * object, even for a scene that was never stored. In that case downloading is false.
     */
    public static TimeAlbumDownloadSPInfo getTimeAlbumDownloadingScene(Context context, int did, String sceneId) {
        if (context == null) return null;

        SharedPreferences sp = context.getSharedPreferences("v380.time_album", Context.MODE_PRIVATE);
        if (sp == null) return null;

        TimeAlbumDownloadSPInfo info = new TimeAlbumDownloadSPInfo();
        info.did = did;
        info.sceneId = sceneId;
        // Keys are built as prefix + did + "_" + sceneId. For example, did 12 and sceneId "abc"
        // give "key_downloading_12_abc". Readers and removeTimeAlbumDownloadingScene must build
        // the same string.
        info.downloading = sp.getBoolean("key_downloading_" + did + "_" + sceneId, false);
        // The token and file name are read only while downloading is true. When it is false they
        // stay null. When it is true but a key is absent they become "". Callers have to handle
        // both cases.
        if (info.downloading) {
            info.continueToken = sp.getString("key_continue_token_" + did + "_" + sceneId, "");
            info.fileName = sp.getString("key_file_name_" + did + "_" + sceneId, "");
        }

        return info;
    }

    /**
     * Returns false only for a null context, preferences or editor. Removing keys that do not
     * exist still returns true.
     */
    public static boolean removeTimeAlbumDownloadingScene(Context context, int did, String sceneId) {
        if (context == null) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.time_album", Context.MODE_PRIVATE);
        if (sp == null) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (spe == null) return false;

        // The three keys go into one editor so they are dropped together by a single apply().
        // Splitting them could leave a token without its downloading flag.
        spe.remove("key_downloading_" + did + "_" + sceneId);
        spe.remove("key_continue_token_" + did + "_" + sceneId);
        spe.remove("key_file_name_" + did + "_" + sceneId);
        // This is asynchronous. An immediate getTimeAlbumDownloadingScene sees the removal because
        // the in-memory map is updated at once, but the file write may finish later.
        spe.apply();

        return true;
    }

    /**
     * Opens the same file name the setters below use, so values written there can be read back
     * through this.
     */
    public static SharedPreferences getDeveloperOptionSP(Context context) {
        if (context == null) return null;

        return context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
    }

    /**
     * Both numbers must be strictly positive. Zero or a negative value in either one rejects the
     * whole call and writes nothing, so the two keys are never updated separately.
     */
    public static boolean setPreviewReportUploadSettings(Context context, int uploadIntervalSeconds, int cacheThreshold) {
        if (null != context && uploadIntervalSeconds > 0 && cacheThreshold > 0) {
            SharedPreferences sp = getDeveloperOptionSP(context);
            if (null == sp) return false;

            // Both values go through one editor and one apply(), so readers see either the old
            // pair or the new pair.
            sp.edit().putInt("preview_report_upload_interval_seconds", uploadIntervalSeconds)
                    .putInt("preview_report_cache_threshold", cacheThreshold).apply();
            return true;
        }
        return false;
    }

    /**
     * When isOpen is false only the flag is written. The earlier IP stays stored, so readers must
     * check the enable flag before using the IP. The IOT dispatch and forward setters, and the
     * other setters that store a value only when isOpen is true, follow the same rule.
     */
    public static boolean setAssignDispatch(Context context, boolean isOpen, String assignIp) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("key_assign_dispatch_enable", isOpen);
        // A null assignIp here is stored as a null string, which removes the key under
        // SharedPreferences rules.
        if (isOpen) {
            spe.putString("key_assign_dispatch_ip", assignIp);
        }
        spe.apply();

        return true;
    }

    public static boolean setAssignIotDispatch(Context context, boolean isOpen, String assignIp) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("key_assign_iot_dispatch_enable", isOpen);
        if (isOpen) {
            spe.putString("key_assign_iot_dispatch_ip", assignIp);
        }
        spe.apply();

        return true;
    }

    public static boolean setAssignForward(Context context, boolean isOpen, String assignIp) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("key_assign_forward_enable", isOpen);
        if (isOpen) {
            spe.putString("key_assign_forward_ip", assignIp);
        }
        spe.apply();

        return true;
    }

    public static boolean setAssignIotForward(Context context, boolean isOpen, String assignDomain, String assignIp, int callPort, int transPort) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        // Unlike setAssignForward, this writes the domain, IP and both ports whatever isOpen is.
        // Turning it off still overwrites them with the values passed in.
        spe.putBoolean("key_assign_iot_forward_enable", isOpen);
        spe.putString("key_assign_forward_domain", assignDomain);
        spe.putString("key_assign_forward_ip", assignIp);
        spe.putInt("key_assign_iot_forward_call_port", callPort);
        spe.putInt("key_assign_iot_forward_trans_port", transPort);
        spe.apply();

        return true;
    }

    /**
     * The IP and port are written whether isAssign is true or false, so the last values passed
     * stay stored even after disabling. The alarm picture, delete picture, OTA and IOT OTA setters
     * behave the same way.
     */
    public static boolean setAssignAlarmMessage(Context context, boolean isAssign, String assignIp, int assignPort) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("key_assign_alarm_message", isAssign);
        spe.putString("key_assign_alarm_message_ip", assignIp);
        spe.putInt("key_assign_alarm_message_port", assignPort);
        spe.apply();

        return true;
    }

    public static boolean setAssignIotAlarmMessage(Context context, boolean isAssign, String assignIp, int assignPort) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("key_assign_iot_alarm_message", isAssign);
        spe.putString("key_assign_iot_alarm_message_ip", assignIp);
        spe.putInt("key_assign_iot_alarm_message_port", assignPort);
        spe.apply();

        return true;
    }

    public static boolean setAssignAlarmPic(Context context, boolean isAssign, String assignIp, int assignPort) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("key_assign_alarm_pic", isAssign);
        spe.putString("key_assign_alarm_pic_ip", assignIp);
        spe.putInt("key_assign_alarm_pic_port", assignPort);
        spe.apply();

        return true;
    }

    public static boolean setAssignDeleteAlarmPic(Context context, boolean isAssign, String currentAlarmPicHost) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("key_assign_delete_alarm_pic", isAssign);
        spe.putString("key_assign_delete_alarm_pic_host", currentAlarmPicHost);
        spe.apply();

        return true;
    }

    public static boolean setAssignDevOtaProgressQuery(Context context, boolean isOpen, String assignServer) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("key_assign_dev_ota_progress_query", isOpen);
        spe.putString("key_assign_dev_ota_progress_query_server", assignServer);
        spe.apply();

        return true;
    }

    public static boolean setAssignIotDevOta(Context context, boolean isOpen, String assignServer) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("key_assign_iot_dev_ota", isOpen);
        spe.putString("key_assign_iot_dev_ota_server", assignServer);
        spe.apply();

        return true;
    }

    /**
     * The app id is stored only when enabled. After disabling, the previous id remains under its
     * key.
     */
    public static boolean setAssignUpdateAppID(Context context, boolean isOpen, int assignAppId) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("key_assign_update_app_id_enable", isOpen);
        if (isOpen) {
            spe.putInt("key_assign_update_app_id", assignAppId);
        }
        spe.apply();

        return true;
    }

    public static boolean setAssignAppVersion(Context context, boolean isOpen, String assignAppVersion) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("key_assign_app_version_enable", isOpen);
        if (isOpen) {
            spe.putString("key_assign_app_version", assignAppVersion);
        }
        spe.apply();

        return true;
    }

    public static boolean setAssignQueryFlowServer(Context context, boolean isOpen, String currentIp) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        // These keys are upper case, while the earlier ones are lower case. Readers must use the
        // exact same string, because keys are case sensitive.
        spe.putBoolean("KEY_ASSIGN_QUERY_FLOW_SERVER", isOpen);
        if (isOpen) {
            spe.putString("KEY_ASSIGN_QUERY_FLOW_SERVER_IP", currentIp);
        }
        spe.apply();

        return true;
    }

    public static boolean setAssignRecharge4GFlowServer(Context context, boolean isOpen, String currentIp) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("KEY_ASSIGN_4G_SERVER", isOpen);
        if (isOpen) {
            spe.putString("KEY_ASSIGN_4G_SERVER_IP", currentIp);
        }
        spe.apply();

        return true;
    }

    /**
     * All six test values are written only when isOpen is true. Disabling leaves the last test
     * values in place, and only KEY_AD_IS_TEST tells whether they apply.
     */
    public static boolean setAssignHsAdServer(Context context, boolean isOpen, String currentHostTest, int APP_ID_TEST, int VER_ID_TEST, int APP_VER_ID_TEST, String USER_IP_TEST, int SYS_VER_ID_TEST) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("KEY_AD_IS_TEST", isOpen);
        if (isOpen) {
            spe.putString("KEY_AD_HOST_TEST", currentHostTest);
            spe.putInt("KEY_AD_APP_ID_TEST", APP_ID_TEST);
            spe.putInt("KEY_AD_VER_ID_TEST", VER_ID_TEST);
            spe.putInt("KEY_AD_APP_VER_ID_TEST", APP_VER_ID_TEST);
            spe.putString("KEY_AD_USER_IP_TEST", USER_IP_TEST);
            spe.putInt("KEY_AD_SYS_VER_ID_TEST", SYS_VER_ID_TEST);
        }
        spe.apply();

        return true;
    }

    public static boolean setWhetherShowOTAResult(Context context, boolean isShow) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("KEY_WHETHER_SHOW_OTA_RESULT", isShow);
        spe.apply();

        return true;
    }

    public static boolean setWhetherShowImageResolvingPower(Context context, boolean isShow) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("KEY_WHETHER_SHOW_IMAGE_RESOLVING_POWER", isShow);
        spe.apply();

        return true;
    }

    public static boolean setAssignAppRatingServer(Context context, boolean isOpen, String assignServer) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("KEY_ASSIGN_APP_RATING_SERVER", isOpen);
        if (isOpen) {
            spe.putString("KEY_ASSIGN_APP_RATING_SERVER_IP", assignServer);
        }
        spe.apply();

        return true;
    }

    public static boolean setAssignGetControlServer(Context context, boolean isOpen, String assignServer, int PID_TEST) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("KEY_ASSIGN_GET_CONTROL_SERVER", isOpen);
        if (isOpen) {
            spe.putString("KEY_ASSIGN_GET_CONTROL_SERVER_IP", assignServer);
            spe.putInt("KEY_ASSIGN_GET_CONTROL_SERVER_AD_APP_ID", PID_TEST);
        }
        spe.apply();

        return true;
    }

    public static boolean setIsGetControlServerWithCustomizedHttpHeader(Context context, boolean isCustomizedHttpHeader) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("KEY_GET_CONTROL_SERVER_WITH_CUSTOMIZED_HTTP_HEADER", isCustomizedHttpHeader);
        spe.apply();

        return true;
    }

    public static boolean setAssignEventReportServer(Context context, boolean isOpen, String assignServer) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("KEY_ASSIGN_EVENT_REPORT_SERVER", isOpen);
        if (isOpen) {
            spe.putString("KEY_ASSIGN_EVENT_REPORT_SERVER_IP", assignServer);
        }
        spe.apply();

        return true;
    }

    /**
     * Unlike most setters here, the preferences and editor are not null-checked, so this returns
     * true whenever context is non-null.
     */
    public static boolean setAssignPreviewReportServer(Context context, boolean isOpen, String assignServerBaseUrl) {
        if (null == context) return false;

        SharedPreferences.Editor spe = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE).edit();
        spe.putBoolean("KEY_ASSIGN_PREVIEW_REPORT_SERVER", isOpen);
        // Null is stored as "" and any other value is trimmed. A blank input therefore reads back
        // as "", never as a missing key.
        spe.putString("KEY_ASSIGN_PREVIEW_REPORT_SERVER_BASE_URL", assignServerBaseUrl == null ? "" : assignServerBaseUrl.trim());
        spe.apply();

        return true;
    }

    /**
     * Both strings are written even when isOpen is false. Null becomes "" and surrounding
     * whitespace is removed before storing.
     */
    public static boolean setAssignEmqReportServer(Context context, boolean isOpen, String assignServer, String apiKey) {
        if (null == context) return false;

        SharedPreferences.Editor spe = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE).edit();
        spe.putBoolean("KEY_ASSIGN_EMQ_REPORT_SERVER", isOpen);
        spe.putString("KEY_ASSIGN_EMQ_REPORT_SERVER_URL", assignServer == null ? "" : assignServer.trim());
        spe.putString("KEY_ASSIGN_EMQ_REPORT_API_KEY", apiKey == null ? "" : apiKey.trim());
        spe.apply();

        return true;
    }

    public static boolean setAssignIotDevInfoQueryServer(Context context, boolean isOpen, String assignServer) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("KEY_ASSIGN_IOT_DEV_INFO_QUERY_SERVER", isOpen);
        if (isOpen) {
            spe.putString("KEY_ASSIGN_IOT_DEV_INFO_QUERY_SERVER_IP", assignServer);
        }
        spe.apply();

        return true;
    }

    public static boolean setAssignInstructionServer(Context context, boolean isOpen, String assignServer) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("KEY_ASSIGN_INSTRUCTION_SERVER", isOpen);
        if (isOpen) {
            spe.putString("KEY_ASSIGN_INSTRUCTION_SERVER_IP", assignServer);
        }
        spe.apply();

        return true;
    }

    public static boolean setAssignImServer(Context context, boolean isOpen, String assignInstructionServer) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("KEY_ASSIGN_IM_SERVER", isOpen);
        if (isOpen) {
            spe.putString("KEY_ASSIGN_IM_SERVER_IP", assignInstructionServer);
        }
        spe.apply();

        return true;
    }

    public static boolean setAssignImWsServer(Context context, boolean isOpen, String assignInstructionServer) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("KEY_ASSIGN_IM_WS_SERVER", isOpen);
        if (isOpen) {
            spe.putString("KEY_ASSIGN_IM_WS_SERVER_IP", assignInstructionServer);
        }
        spe.apply();

        return true;
    }

    /**
     * Returns false only for a null context. The preferences and editor are used without the null
     * checks done elsewhere.
     */
    public static boolean setShowGuidePage(Context context, boolean isShow) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        SharedPreferences.Editor spe = sp.edit();
        spe.putBoolean("KEY_WHETHER_SHOW_GUIDE_PAGE", isShow);
        spe.apply();

        return true;
    }

    /**
     * The interval is stored even when the switch is off, so readers must check the switch key
     * first. No range is enforced, so zero and negative values are saved as given.
     */
    public static boolean setCustomizedBottomNativeAdRefreshInterval(Context context, boolean isOpen, long timeInterval) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_REFRESH_INTERVAL_SWITCH", isOpen);
        spe.putLong("KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_REFRESH_INTERVAL_VALUES", timeInterval);
        spe.apply();

        return true;
    }
}
