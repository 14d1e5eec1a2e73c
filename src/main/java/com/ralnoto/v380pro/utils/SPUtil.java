/*
 * Stores the app's settings, counters and per-device flags in Android SharedPreferences, using a
 * long table of key strings and static helpers that each open one preference file and read or
 * write one group of entries. Many helpers use the app's default file. Developer overrides go to
 * "v380.developer_option", and some features keep their own files: device QR text, time album
 * downloads, the time scene template, screen nicknames and low-power battery levels. Writes go
 * through apply(), which updates the in-memory map at once and writes to disk in the background;
 * moveSharedPreferencesData instead uses commit() and empties the legacy files only after it
 * succeeds. The event counters share one rule: a flag equal to SUCCESS returns the stored count
 * and resets it to 0, and any other flag adds one.
 */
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
import com.ralnoto.sdk.tools.DatetimeUtils;
import java.util.Map;

/**
 * 功能描述:操作SP工具类
 */
public class SPUtil {
    /*************************************************旧版存储声明(方便查找使用情况)****************************/
    public static final String KEY_APP_MODE_OLD = "GetModeNum";

    /**
     * Legacy key for the area selection. The migration reads it from the PARAM_LOCK_PASSWORD file
     * and copies it to KEY_AREA_SELECT, using 0 when it is missing.
     */
    public static final String KEY_AREA_SELECT_OLD = "Area";
    public static final String IS_SHOW_GUIDE_VIEW = "IS_SHOW_GUIDE_VIEW";
    public static final String IS_SHOW_GUIDE_VIEW_4G = "IS_SHOW_GUIDE_VIEW_4G";
    public static final String IS_SHOW_GUIDE_VIEW_SHOW_MODE = "IS_SHOW_GUIDE_VIEW_SHOW_MODE";
    /**
     * The stored string is "KEY_AREA_SELECT_REVERSE", not the constant's own name, so searches of
     * stored data must use the string.
     */
    public static final String KEY_AREA_REVERSE = "KEY_AREA_SELECT_REVERSE";
    public static final String KEY_AI_DAILY_REPORT_GUIDE_SHOWN = "KEY_AI_DAILY_REPORT_GUIDE_SHOWN";
    public static final String KEY_APP_RATING_ALWAYS_ON = "KEY_APP_RATING_ALWAYS_ON";
    public static final String DOWNLOAD_FILE_COMPLETE = "DOWNLOAD_FILE_COMPLETE";
    public static final String DOWNLOAD_FILE_PATH = "DOWNLOAD_FILE_PATH";
    public static final String DOWNLOAD_FILE_PATH_LIST = "DOWNLOAD_FILE_PATH_LIST";

    /**
     * SharePrence中 存储告警的key值
     */
    public static final String KEY_ALARM_SETTINGS = "alarm_settings_sharedpreference";

    /**
     * moveSharedPreferencesData copies this entry and KEY_ALARM_SHAKE under the same names from
     * the legacy alarm file. The defaults are true for sound and false for shake.
     */
    public static final String KEY_ALARM_SOUND = "alarm_sound";
    public static final String KEY_ALARM_SHAKE = "alarm_shake";
    /**
     * This string is also the name of a legacy preference file that moveSharedPreferencesData
     * empties after a successful commit. No value from that file is copied.
     */
    public static final String KEY_ALARM_MESSAGE_RECEIVE = "alarmMessageReceive";
    /**
     * Prefix completed directly by a camera id, with no separator; camera 7 gives
     * "KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRING_SOON7". The matching getter returns 1 when the
     * entry is missing.
     */
    public static final String KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRING_SOON = "KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRING_SOON";
    /**
     * Prefix completed directly by a camera id, like the expiring-soon key above. It also reads as
     * 1 when missing.
     */
    public static final String KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRED = "KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRED";
    /**
     * Ends with an underscore because setLastCloudReplayMode appends the device id; device 5 is
     * stored under "KEY_CLOUD_REPLAY_MODE_5".
     */
    public static final String KEY_CLOUD_REPLAY_MODE = "KEY_CLOUD_REPLAY_MODE_";
    /**
     * Per-camera prefix with no separator before the id; the getter reads 1 when the entry is
     * missing.
     */
    public static final String KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRED = "KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRED";
    public static final String KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRING_SOON = "KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRING_SOON";
    /**
     * Read by getAutoLinkSW with default true, so the switch is on until set to false.
     */
    public static final String KEY_AUTO_LINK_SW = "KEY_AUTO_LINK_SW";
    /**
     * Target of the legacy "Area" value during migration, stored as an int.
     */
    public static final String KEY_AREA_SELECT = "KEY_AREA_SELECT";
    /**
     * Migration target for the legacy app mode int, read from the ShareAPPMODE file under
     * "GetModeNum" with default 0.
     */
    public static final String KEY_APP_MODE = "app_mode";
    /**
     * Written by setAssignEmqReportServer after trimming; a null key is stored as an empty string.
     */
    public static final String KEY_ASSIGN_EMQ_REPORT_API_KEY = "KEY_ASSIGN_EMQ_REPORT_API_KEY";
    public static final String KEY_AUTO_DELETE = "auto_delete";
    /**
     * The flag and its base URL (next key) are always written together by
     * setAssignPreviewReportServer.
     */
    public static final String KEY_ASSIGN_PREVIEW_REPORT_SERVER = "KEY_ASSIGN_PREVIEW_REPORT_SERVER";
    public static final String KEY_ASSIGN_PREVIEW_REPORT_SERVER_BASE_URL = "KEY_ASSIGN_PREVIEW_REPORT_SERVER_BASE_URL";
    /**
     * Holds the debug config type int in the developer file; the getter returns 0 when it is
     * unset.
     */
    public static final String KEY_ASSIGN_TOPON_DEBUG_CONFIG = "KEY_ASSIGN_TOPON_DEBUG_CONFIG";
    /**
     * Float read with default 4.0f by getAOVPlaySpeed.
     */
    public static final String KEY_AOV_PLAY_SPEED = "KEY_AOV_PLAY_SPEED";
    public static final String KEY_BANNER_SHOW = "KEY_BANNER_SHOW";
    /**
     * Written by the bottom native ad show-time accessor; the START and END keys below are also
     * stamped by addBottomNativeAdShowCount.
     */
    public static final String KEY_BANNER_CLICK_COUNT = "KEY_BANNER_CLICK_COUNT";
    public static final String KEY_BOTTOM_NATIVE_AD_SHOW_TIME = "KEY_BOTTOM_NATIVE_AD_SHOW_TIME";
    public static final String KEY_BOTTOM_NATIVE_AD_CLOSE_TIME = "KEY_BOTTOM_NATIVE_AD_CLOSE_TIME";
    /**
     * addBottomNativeAdShowCount fills this key with the current day's begin time whenever the
     * show count moves up from 0.
     */
    public static final String KEY_BOTTOM_NATIVE_AD_SHOW_START_TIME = "KEY_BOTTOM_NATIVE_AD_SHOW_START_TIME";
    /**
     * addBottomNativeAdShowCount fills this key with the current day's end time in the same apply
     * as the start key.
     */
    public static final String KEY_BOTTOM_NATIVE_AD_SHOW_END_TIME = "KEY_BOTTOM_NATIVE_AD_SHOW_END_TIME";
    /**
     * Running show count; resetBottomNativeAdShowCount sets it to 0, and the next add then
     * restamps the day window.
     */
    public static final String KEY_BOTTOM_NATIVE_AD_SHOW_COUNT = "KEY_BOTTOM_NATIVE_AD_SHOW_COUNT";
    /**
     * Ends with an underscore because setLastCardReplayMode appends the device id, for example
     * "KEY_CARD_REPLAY_MODE_5".
     */
    public static final String KEY_CARD_REPLAY_MODE = "KEY_CARD_REPLAY_MODE_";
    /**
     * Holds the string from saveChannelRegID; getChannelRegID reads "" when it is missing.
     */
    public static final String KEY_CHANNEL_REGID_VALUES = "KEY_CHANNEL_REGID_VALUES";
    public static final String AD_BANNER = "AD_BANNER_";
    public static final String AD_MESSAGE_TITLE = "AD_MESSAGE_TITLE";
    public static final String AD_MESSAGE_CONTENT = "AD_MESSAGE_CONTENT";
    public static final String AD_MESSAGE_SHOW = "AD_MESSAGE_SHOW";
    public static final String AD_LAUNCH_SHOW = "AD_LAUNCH_SHOW";
    public static final String AD_LAUNCH_FREQUENCY = "AD_LAUNCH_FREQUENCY";
    public static final String AD_LAUNCH_DURATION = "AD_LAUNCH_DURATION";
    public static final String AD_LAUNCH_FILE_PATH = "AD_LAUNCH_FILE_PATH";
    public static final String AD_LAUNCH_FILE_PATH_LIST = "AD_LAUNCH_FILE_PATH_LIST";
    public static final String AD_LAUNCH_FILE_URI = "AD_LAUNCH_FILE_URI";
    public static final String AD_LAUNCH_FILE_URI_LIST = "AD_LAUNCH_FILE_URI_LIST";
    public static final String AD_LIST_SHOW = "AD_LIST_SHOW";
    public static final String AD_LIST_MOLD_LIST = "AD_LIST_MOLD_LIST";
    public static final String AD_LIST_FILE_PATH_LIST = "AD_LIST_FILE_PATH_LIST";
    public static final String AD_LIST_FILE_URI_LIST = "AD_LIST_FILE_URI_LIST";
    public static final String AD_LIST_LINK = "AD_LIST_LINK";
    public static final String AD_LIST_JUMP_LINK = "AD_LIST_JUMPLINK";
    public static final String AD_LIST_JUMP_TYPE = "AD_LIST_JUMPTYPE";
    public static final String AD_LIST_ID_LIST = "AD_LIST_ID_LIST";
    public static final String AD_LIST_JUMP_LINK_LIST = "AD_LIST_JUMP_LINK_LIST";
    public static final String AD_LIST_JUMP_TYPE_LIST = "AD_LIST_JUMP_TYPE_LIST";
    public static final String AD_ME_SHOW = "AD_ME_SHOW";
    public static final String AD_ME_SHOW_DURATION = "AD_ME_SHOW_DURATION";
    public static final String AD_ME_MOLD_LIST = "AD_ME_MOLD_LIST";
    public static final String AD_ME_FILE_PATH_LIST = "AD_ME_FILE_PATH_LIST";
    public static final String AD_ME_ID_LIST = "AD_ME_ID_LIST";
    public static final String AD_ME_JUMP_LINK_LIST = "AD_ME_JUMP_LINK_LIST";
    public static final String AD_ME_JUMP_TYPE_LIST = "AD_ME_JUMP_TYPE_LIST";

    //状态值
    public static final int FAIL = 0x000;

    /**
     * Equals SUCCESS (1), so passing GET to any counter method such as startCoolEvent takes the
     * read-and-reset branch.
     */
    public static final int GET = 0x001;

    /**
     * CLOSE (2) is not SUCCESS, like FAIL (0), so a counter method given CLOSE adds one to its
     * count.
     */
    public static final int CLOSE = 0x002;

    /**
     * 记录第一次安装时间
     */
    public static final String INSTALL_TIME = "INSTALL_TIME";

    /**
     * 是否不再提醒
     */
    public static final String IS_NO_LONGER_PROMPT = "IS_NO_LONGER_PROMPT";

    /**
     * 是否显示充值卡广告
     */
    public static final String IS_SHOW_REFILL_CARD_AD = "IS_SHOW_REFILL_CARD_AD";

    /**
     * Stored under a string identical to the constant name.
     */
    public static final String KEY_AD_FREE_SWITCH = "KEY_AD_FREE_SWITCH";
    public static final String KEY_AD_FREE_TOTAL_TIME = "KEY_AD_FREE_TOTAL_TIME";
    public static final String KEY_AD_FREE_DAY_TIME = "KEY_AD_FREE_DAY_TIME";
    public static final String KEY_AD_FREE_REMAIN_TIME = "KEY_AD_FREE_REMAIN_TIME";
    /**
     * The stored string is the lower-case "app_update_count", not the constant name.
     */
    public static final String KEY_APP_UPDATE_COUNT = "app_update_count";
    /**
     * AdSwitchStatus overwrites this int with whatever flag it is given; it is not a counter.
     */
    public static final String KEY_AD_SWITCH_STATUS = "KEY_AD_SWITCH_STATUS";

    /**
     * 经典模式
     */
    public static final String KEY_CLASSIC_MODE = "KEY_CLASSIC_MODE";

    /**
     * Stored in seconds; getAccountRegisterTimestamp converts positive values to milliseconds.
     */
    public static final String KEY_ACCOUNT_REGISTER_TIMESTAMP = "KEY_ACCOUNT_REGISTER_TIMESTAMP";

    //最多请求广告次数
    public static final String KEY_ADHUB_NOTIFICATION_AD_REQUEST_LIMIT_COUNT = "KEY_ADHUB_NOTIFICATION_AD_REQUEST_LIMIT_COUNT";

    /**
     * Paired with the END key below; the two hold a start and end time as longs.
     */
    public static final String KEY_ADHUB_NOTIFICATION_AD_REQUEST_START_TIME = "KEY_ADHUB_NOTIFICATION_AD_REQUEST_START_TIME";
    public static final String KEY_ADHUB_NOTIFICATION_AD_REQUEST_END_TIME = "KEY_ADHUB_NOTIFICATION_AD_REQUEST_END_TIME";
    public static final String KEY_ADHUB_NOTIFICATION_AD_REQUEST_COUNT = "KEY_ADHUB_NOTIFICATION_AD_REQUEST_COUNT";
    /**
     * Stored under a string identical to the constant name.
     */
    public static final String KEY_ADHUB_NOTIFICATION_AD_SWITCH = "KEY_ADHUB_NOTIFICATION_AD_SWITCH";

    //海外开屏广告间隔与最大次数
    public static final String KEY_ADHUB_OVERSEA_SPLASH_INTERVAL = "KEY_ADHUB_OVERSEA_SPLASH_INTERVAL";

    public static final String KEY_ADHUB_OVERSEA_SPLASH_MAX_TIMES = "KEY_ADHUB_OVERSEA_SPLASH_MAX_TIMES";
    /**
     * Counter kept by AdRequestEvent with the SUCCESS read-and-reset rule.
     */
    public static final String KEY_ADHUB_REQUEST = "KEY_ADHUB_REQUEST";

    public static final String KEY_ADHUB_REQUEST_COMMIT = "KEY_ADHUB_REQUEST_COMMIT";

    /**
     * Counter kept by AdShowEvent with the SUCCESS read-and-reset rule.
     */
    public static final String KEY_ADHUB_SHOW = "KEY_ADHUB_SHOW";
    public static final String KEY_ADHUB_SHOW_COMMIT = "KEY_ADHUB_SHOW_COMMIT";
    /**
     * Counter kept by AdHubNotificationRequestEvent.
     */
    public static final String KEY_ADHUB_NOTIFICATION_REQUEST = "KEY_ADHUB_NOTIFICATION_REQUEST";
    public static final String KEY_ADHUB_NOTIFICATION_REQUEST_COMMIT = "KEY_ADHUB_NOTIFICATION_REQUEST_COMMIT";
    /**
     * Counter kept by AdHubNotificationShowEvent.
     */
    public static final String KEY_ADHUB_NOTIFICATION_SHOW = "KEY_ADHUB_NOTIFICATION_SHOW";
    public static final String KEY_ADHUB_NOTIFICATION_SHOW_COMMIT = "KEY_ADHUB_NOTIFICATION_SHOW_COMMIT";
    /**
     * Counter kept by AdSdkInitEvent.
     */
    public static final String KEY_ADHUB_SDK_INIT = "KEY_ADHUB_SDK_INIT";
    public static final String KEY_ADHUB_SDK_INIT_COMMIT = "KEY_ADHUB_SDK_INIT_COMMIT";
    /**
     * Counter kept by AdServerConnectFailure.
     */
    public static final String KEY_AD_SERVER_FAILURE = "KEY_AD_SERVER_FAILURE";
    public static final String KEY_AD_SERVER_FAILURE_COMMIT = "KEY_AD_SERVER_FAILURE_COMMIT";
    /**
     * Stored under a string identical to the constant name.
     */
    public static final String KEY_AD_VER_ID = "KEY_AD_VER_ID";
    /**
     * Test-mode flag in the developer file. setAssignHsAdServer always writes it, and writes the
     * test values below only when it is true.
     */
    public static final String KEY_AD_IS_TEST = "KEY_AD_IS_TEST";
    /**
     * Long timestamp kept by putCloseIntegralEntranceTimestamp; it reads 0 when missing.
     */
    public static final String KEY_CLOSE_INTEGRAL_ENTRANCE_END_TIMESTAMP = "KEY_CLOSE_INTEGRAL_ENTRANCE_END_TIMESTAMP";

    //广告测试配置
    public static final String KEY_AD_APP_ID_TEST = "KEY_AD_APP_ID_TEST";

    /**
     * Written with the other test values only when setAssignHsAdServer enables test mode.
     */
    public static final String KEY_AD_VER_ID_TEST = "KEY_AD_VER_ID_TEST";

    /**
     * Test host string, written only in the enabling call of setAssignHsAdServer.
     */
    public static final String KEY_AD_HOST_TEST = "KEY_AD_HOST_TEST";
    public static final String KEY_AD_APP_VER_ID_TEST = "KEY_AD_APP_VER_ID_TEST";
    public static final String KEY_AD_SYS_VER_ID_TEST = "KEY_AD_SYS_VER_ID_TEST";
    /**
     * Test user IP string, written only in the enabling call of setAssignHsAdServer.
     */
    public static final String KEY_AD_USER_IP_TEST = "KEY_AD_USER_IP_TEST";
    /**
     * Int kept by saveBrandType; it reads 0 when missing.
     */
    public static final String KEY_BRAND_TYPE_VALUES = "KEY_BRAND_TYPE_VALUES";
    /**
     * Stored under a string identical to the constant name.
     */
    public static final String KEY_4G_IS_SUPPORT_CLOUD = "KEY_4G_IS_SUPPORT_CLOUD";

    /**
     * 指定服务器的KEY值。
     */
    public static final String KEY_ASSIGN_MESSAGER_CENTER = "KEY_ASSIGN_MESSAGER_CENTER";

    /**
     * Address written by setMessageCenterServer only when the switch is on, so turning the switch
     * off keeps the last address.
     */
    public static final String KEY_ASSIGN_MESSAGER_CENTER_IP = "KEY_ASSIGN_MESSAGER_CENTER_IP";

    /**
     * Switch written by setAssignS3Server on every call.
     */
    public static final String KEY_ASSIGN_S3_SERVER = "KEY_ASSIGN_S3_SERVER";
    /**
     * Address written by setAssignS3Server only when it assigns a server.
     */
    public static final String KEY_ASSIGN_S3_SERVER_IP = "KEY_ASSIGN_S3_SERVER_IP";
    /**
     * Switch written by setAssignEventReportServer on every call.
     */
    public static final String KEY_ASSIGN_EVENT_REPORT_SERVER = "KEY_ASSIGN_EVENT_REPORT_SERVER";
    /**
     * Address written by setAssignEventReportServer only when enabling.
     */
    public static final String KEY_ASSIGN_EVENT_REPORT_SERVER_IP = "KEY_ASSIGN_EVENT_REPORT_SERVER_IP";
    /**
     * Switch written by setAssignIotDevInfoQueryServer on every call.
     */
    public static final String KEY_ASSIGN_IOT_DEV_INFO_QUERY_SERVER = "KEY_ASSIGN_IOT_DEV_INFO_QUERY_SERVER";
    /**
     * Address written only when setAssignIotDevInfoQueryServer enables the override.
     */
    public static final String KEY_ASSIGN_IOT_DEV_INFO_QUERY_SERVER_IP = "KEY_ASSIGN_IOT_DEV_INFO_QUERY_SERVER_IP";
    /**
     * Lower-case stored string; setAssignDevOtaProgressQuery writes this flag and the server below
     * on every call.
     */
    public static final String KEY_ASSIGN_DEV_OTA_PROGRESS_QUERY = "key_assign_dev_ota_progress_query";
    /**
     * Server string written together with the flag above, whatever the flag's value.
     */
    public static final String KEY_ASSIGN_DEV_OTA_PROGRESS_QUERY_SERVER = "key_assign_dev_ota_progress_query_server";
    /**
     * Switch written by setAssignRecharge4GFlowServer.
     */
    public static final String KEY_ASSIGN_4G_SERVER = "KEY_ASSIGN_4G_SERVER";
    /**
     * Address written by setAssignRecharge4GFlowServer only when enabling.
     */
    public static final String KEY_ASSIGN_4G_SERVER_IP = "KEY_ASSIGN_4G_SERVER_IP";
    /**
     * Flag written by setAssignIotDevOta together with the server below on every call.
     */
    public static final String KEY_ASSIGN_IOT_DEV_OTA = "key_assign_iot_dev_ota";
    /**
     * Server written by setAssignIotDevOta on every call.
     */
    public static final String KEY_ASSIGN_IOT_DEV_OTA_SERVER = "key_assign_iot_dev_ota_server";
    /**
     * setAssignIotForward writes this flag, the domain, the IP and both ports in one apply.
     */
    public static final String KEY_ASSIGN_IOT_FORWARD_ENABLE = "key_assign_iot_forward_enable";
    public static final String KEY_ASSIGN_IOT_FORWARD_IP = "key_assign_forward_ip";
    /**
     * Flag written by setAssignIotDispatch on every call.
     */
    public static final String KEY_ASSIGN_IOT_DISPATCH_ENABLE = "key_assign_iot_dispatch_enable";
    /**
     * IP written by setAssignIotDispatch only when enabling.
     */
    public static final String KEY_ASSIGN_IOT_DISPATCH_IP = "key_assign_iot_dispatch_ip";
    /**
     * Int port written by setAssignIotForward on every call.
     */
    public static final String KEY_ASSIGN_IOT_FORWARD_CALL_PORT = "key_assign_iot_forward_call_port";
    /**
     * Second int port written by setAssignIotForward on every call.
     */
    public static final String KEY_ASSIGN_IOT_FORWARD_TRANS_PORT = "key_assign_iot_forward_trans_port";
    /**
     * Domain written by setAssignIotForward; a null domain passed to putString removes the entry.
     */
    public static final String KEY_ASSIGN_IOT_FORWARD_DOMAIN = "key_assign_forward_domain";
    /**
     * Flag written by setAssignDispatch on every call.
     */
    public static final String KEY_ASSIGN_DISPATCH_ENABLE = "key_assign_dispatch_enable";
    /**
     * IP written by setAssignDispatch only when enabling.
     */
    public static final String KEY_ASSIGN_DISPATCH_IP = "key_assign_dispatch_ip";
    /**
     * Flag written by setAssignForward on every call.
     */
    public static final String KEY_ASSIGN_FORWARD_ENABLE = "key_assign_forward_enable";
    public static final String KEY_ASSIGN_FORWARD_IP = "key_assign_forward_ip";
    /**
     * Flag written by setAssignIotAlarmMessage together with its IP and port.
     */
    public static final String KEY_ASSIGN_IOT_ALARM_MESSAGE = "key_assign_iot_alarm_message";
    public static final String KEY_ASSIGN_IOT_ALARM_MESSAGE_IP = "key_assign_iot_alarm_message_ip";
    public static final String KEY_ASSIGN_IOT_ALARM_MESSAGE_PORT = "key_assign_iot_alarm_message_port";
    /**
     * Flag written by setAssignAlarmMessage together with its IP and port, whatever the flag's
     * value.
     */
    public static final String KEY_ASSIGN_ALARM_MESSAGE = "key_assign_alarm_message";
    public static final String KEY_ASSIGN_ALARM_MESSAGE_IP = "key_assign_alarm_message_ip";
    public static final String KEY_ASSIGN_ALARM_MESSAGE_PORT = "key_assign_alarm_message_port";
    /**
     * Flag written by setAssignDeleteAlarmPic together with the host below.
     */
    public static final String KEY_ASSIGN_DELETE_ALARM_PIC = "key_assign_delete_alarm_pic";
    public static final String KEY_ASSIGN_DELETE_ALARM_PIC_HOST = "key_assign_delete_alarm_pic_host";
    /**
     * Flag written by setAssignAlarmPic together with its IP and port.
     */
    public static final String KEY_ASSIGN_ALARM_PIC = "key_assign_alarm_pic";
    public static final String KEY_ASSIGN_ALARM_PIC_IP = "key_assign_alarm_pic_ip";
    public static final String KEY_ASSIGN_ALARM_PIC_PORT = "key_assign_alarm_pic_port";
    /**
     * Switch written by setAssignInstructionServer.
     */
    public static final String KEY_ASSIGN_INSTRUCTION_SERVER = "KEY_ASSIGN_INSTRUCTION_SERVER";
    /**
     * Address written by setAssignInstructionServer only when enabling.
     */
    public static final String KEY_ASSIGN_INSTRUCTION_SERVER_IP = "KEY_ASSIGN_INSTRUCTION_SERVER_IP";
    public static final String KEY_ASSIGN_UPDATE_TYPE = "KEY_ASSIGN_UPDATE_TYPE";
    /**
     * App version string written by setAssignAppVersion only when its enable flag is true.
     */
    public static final String KEY_ASSIGN_APP_VERSION = "key_assign_app_version";
    /**
     * Enable flag for the app version override, written on every call.
     */
    public static final String KEY_ASSIGN_APP_VERSION_ENABLE = "key_assign_app_version_enable";
    /**
     * Int id written by setAssignUpdateAppID only when enabling.
     */
    public static final String KEY_ASSIGN_UPDATE_APP_ID = "key_assign_update_app_id";
    /**
     * Enable flag for the app id override, written on every call.
     */
    public static final String KEY_ASSIGN_UPDATE_APP_ID_ENABLE = "key_assign_update_app_id_enable";
    /**
     * Switch written by setAssignGetControlServer on every call.
     */
    public static final String KEY_ASSIGN_GET_CONTROL_SERVER = "KEY_ASSIGN_GET_CONTROL_SERVER";
    /**
     * Address written by setAssignGetControlServer only when enabling.
     */
    public static final String KEY_ASSIGN_GET_CONTROL_SERVER_IP = "KEY_ASSIGN_GET_CONTROL_SERVER_IP";
    /**
     * Switch written by setAssignAuthorizeGuideServer.
     */
    public static final String KEY_ASSIGN_AUTHORIZE_GUIDE_SERVER = "KEY_ASSIGN_AUTHORIZE_GUIDE_SERVER";
    public static final String KEY_ASSIGN_AUTHORIZE_GUIDE_SERVER_IP = "KEY_ASSIGN_AUTHORIZE_GUIDE_SERVER_IP";
    /**
     * Switch written by setAssignImServer.
     */
    public static final String KEY_ASSIGN_IM_SERVER = "KEY_ASSIGN_IM_SERVER";
    public static final String KEY_ASSIGN_IM_SERVER_IP = "KEY_ASSIGN_IM_SERVER_IP";
    /**
     * Switch written by setAssignImWsServer.
     */
    public static final String KEY_ASSIGN_IM_WS_SERVER = "KEY_ASSIGN_IM_WS_SERVER";
    public static final String KEY_ASSIGN_IM_WS_SERVER_IP = "KEY_ASSIGN_IM_WS_SERVER_IP";
    /**
     * Int written together with the control server address, and only when that override is
     * enabled.
     */
    public static final String KEY_ASSIGN_GET_CONTROL_SERVER_AD_APP_ID = "KEY_ASSIGN_GET_CONTROL_SERVER_AD_APP_ID";
    /**
     * URL written trimmed by setAssignEmqReportServer; null becomes an empty string.
     */
    public static final String KEY_ASSIGN_EMQ_REPORT_SERVER_URL = "KEY_ASSIGN_EMQ_REPORT_SERVER_URL";
    public static final String KEY_ASSIGN_EMQ_REPORT_SERVER = "KEY_ASSIGN_EMQ_REPORT_SERVER";
    /**
     * Switch written by setAssignQueryFlowServer.
     */
    public static final String KEY_ASSIGN_QUERY_FLOW_SERVER = "KEY_ASSIGN_QUERY_FLOW_SERVER";
    public static final String KEY_ASSIGN_QUERY_FLOW_SERVER_IP = "KEY_ASSIGN_QUERY_FLOW_SERVER_IP";
    /**
     * Switch written by setAssignGet4gLiveServer on every call.
     */
    public static final String KEY_ASSIGN_GET_4G_LIVE_SERVER = "KEY_ASSIGN_GET_4G_LIVE_SERVER";
    /**
     * Trimmed URL written by setAssignGet4gLiveServer on every call; null becomes an empty string.
     */
    public static final String KEY_ASSIGN_GET_4G_LIVE_SERVER_URL = "KEY_ASSIGN_GET_4G_LIVE_SERVER_URL";
    /**
     * Switch written by setAssignAppRatingServer.
     */
    public static final String KEY_ASSIGN_APP_RATING_SERVER = "KEY_ASSIGN_APP_RATING_SERVER";
    public static final String KEY_ASSIGN_APP_RATING_SERVER_IP = "KEY_ASSIGN_APP_RATING_SERVER_IP";

    /**
     * Migration target for the access token, read from the SaveSign file under "saveToken".
     */
    public static final String KEY_LOGIN_USER_ACCESSTOKEN = "login_user_accesstoken";

    /**
     * Legacy name in the SaveSign file; the migration falls back to GlobalDefines.sAccessToken
     * when it is missing.
     */
    public static final String KEY_LOGIN_USER_ACCESSTOKEN_OLD = "saveToken";

    /**
     * Migration target for the first server IP, read from "saveloginEcsIp".
     */
    public static final String KEY_LOGIN_USER_ECSIP = "login_user_ecsip";
    public static final String KEY_LOGIN_USER_ECSIP2 = "login_user_ecsip2";

    /**
     * Legacy SaveSign key read by the migration for the second server IP.
     */
    public static final String KEY_LOGIN_USER_ECSIP2_OLD = "saveloginEcsIp2";

    public static final String KEY_LOGIN_USER_AREA = "login_user_area";
    /**
     * isCommitRegID reads this key with default true.
     */
    public static final String KEY_COMMIT_REGID = "KEY_COMMIT_REGID";
    public static final String KEY_IS_STOP_REVICE_JPUSH = "KEY_IS_STOP_REVICE_JPUSH";
    public static final String KEY_IS_STOP_REVICE_XINGE = "KEY_IS_STOP_REVICE_XINGE";
    public static final String KEY_IS_STOP_REVICE_PUSH = "KEY_IS_STOP_REVICE_PUSH";
    public static final String KEY_CONNECT_TIME_OUT_VALUE = "KEY_CONNECT_TIME_OUT_VALUE";
    public static final String KEY_IS_INIT_JPUSH = "KEY_IS_INIT_JPUSH";
    /**
     * String saved by saveJPushRegID; it reads "" when missing.
     */
    public static final String KEY_JPUSH_REGID_VALUES = "KEY_JPUSH_REGID_VALUES";
    public static final String KEY_IS_SHOW_QR_CODE_ADD_DEVICE = "KEY_IS_SHOW_QR_CODE_ADD_DEVICE";
    public static final String KEY_IS_FIRST_ENTER_APP = "KEY_IS_FIRST_ENTER_APP";
    public static final String KEY_GET_USER_CLOUD_SERVICE_TIME = "KEY_GET_USER_CLOUD_SERVICE_TIME";
    public static final String KEY_CLOUD_SERVICE_VERSION = "KEY_CLOUD_SERVICE_VERSION";
    public static final String KEY_INTERSTITIAL_AD_REQUEST = "KEY_INTERSTITIAL_AD_REQUEST";
    /**
     * getInternationalConnectSW reads this key with default false.
     */
    public static final String KEY_INTERNATIONAL_CONNECT_SW = "KEY_INTERNATIONAL_CONNECT_SW";
    /**
     * Int port written by setCustomizedKCPPort together with its switch.
     */
    public static final String KEY_CUSTOMIZED_KCP_PORT_VALUES = "KEY_CUSTOMIZED_KCP_PORT_VALUES";
    /**
     * Developer-file flag written by setCustomizedThirdAdSwitch.
     */
    public static final String KEY_CUSTOMIZED_TURN_OFF_THIRD_AD_SWITCH = "KEY_CUSTOMIZED_TURN_OFF_THIRD_AD_SWITCH";
    /**
     * Developer-file flag written by setCustomizedInterstitialSwitch.
     */
    public static final String KEY_CUSTOMIZED_INTERSTITIAL_AD_SWITCH = "KEY_CUSTOMIZED_INTERSTITIAL_AD_SWITCH";
    /**
     * Switch written with the interval value below in one apply.
     */
    public static final String KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_INTERVAL_SWITCH = "KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_INTERVAL_SWITCH";
    public static final String KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_INTERVAL_VALUES = "KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_INTERVAL_VALUES";
    /**
     * Switch written with the max count value below in one apply.
     */
    public static final String KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_MAX_COUNT_SWITCH = "KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_MAX_COUNT_SWITCH";
    public static final String KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_MAX_COUNT_VALUES = "KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_MAX_COUNT_VALUES";
    /**
     * Developer-file flag written by setSkipDeviceList4GQuery.
     */
    public static final String KEY_CUSTOMIZED_SKIP_DEVICE_LIST_4G_QUERY = "KEY_CUSTOMIZED_SKIP_DEVICE_LIST_4G_QUERY";
    /**
     * Developer-file flag written by setCustomizedRewardVideoAdSwitch.
     */
    public static final String KEY_CUSTOMIZED_REWARD_VIDEO_AD_SWITCH = "KEY_CUSTOMIZED_REWARD_VIDEO_AD_SWITCH";
    /**
     * Switch written with the interval value below in one apply.
     */
    public static final String KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_INTERVAL_SWITCH = "KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_INTERVAL_SWITCH";
    public static final String KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_INTERVAL_VALUES = "KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_INTERVAL_VALUES";
    /**
     * Switch written with the max count value below in one apply.
     */
    public static final String KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_MAX_COUNT_SWITCH = "KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_MAX_COUNT_SWITCH";
    public static final String KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_MAX_COUNT_VALUES = "KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_MAX_COUNT_VALUES";
    /**
     * Switch written with the reward duration value below in one apply.
     */
    public static final String KEY_CUSTOMIZED_REWARD_VIDEO_AD_REWARD_DURATION_SWITCH = "KEY_CUSTOMIZED_REWARD_VIDEO_AD_REWARD_DURATION_SWITCH";
    public static final String KEY_CUSTOMIZED_REWARD_VIDEO_AD_REWARD_DURATION_VALUES = "KEY_CUSTOMIZED_REWARD_VIDEO_AD_REWARD_DURATION_VALUES";
    public static final String KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES = "KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES";
    public static final String KEY_LAST_CLOSE_TIPS = "KEY_LAST_CLOSE_TIPS";
    /**
     * isSupportPersonalized reads this key with default true.
     */
    public static final String KEY_IS_SUPPORT_PERSONALIZED = "KEY_IS_SUPPORT_PERSONALIZED";
    public static final String KEY_IS_SHOW_PREVIEW_MORE_FUNC_GUIDE_DIALOG = "KEY_IS_SHOW_PREVIEW_MORE_FUNC_GUIDE_DIALOG";
    public static final String KEY_INSTRUCTION_SWITCH = "KEY_INSTRUCTION_SWITCH";
    public static final String KEY_INSTRUCTION_INDEX_FIRST_ENTRY = "KEY_INSTRUCTION_INDEX_FIRST_ENTRY";
    /**
     * Switch written with the two duration values below.
     */
    public static final String KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_SWITCH = "KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_SWITCH";
    /**
     * Long duration written by setCustomizedInstructionEffectiveDuration.
     */
    public static final String KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_NULL = "KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_NULL";
    /**
     * Second long duration, written in the same apply as the one above.
     */
    public static final String KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_EXIST = "KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_EXIST";
    public static final String KEY_INTEGRAL_SWITCH = "KEY_INTEGRAL_SWITCH";
    public static final String KEY_INFO_INVENTORY_SWITCH = "KEY_INFO_INVENTORY_SWITCH";
    /**
     * setGooglePlayPaymentLink writes only non-empty values here, so an empty argument never
     * clears it.
     */
    public static final String KEY_GOOGLE_PLAY_PAYMENT_LINK = "KEY_GOOGLE_PLAY_PAYMENT_LINK";
    /**
     * Int device id; getCloudServiceWelfareDeviceID reads 0 when it is missing.
     */
    public static final String KEY_GET_WELFARE_BING_DEVICE_ID = "KEY_GET_WELFARE_BING_DEVICE_ID";
    public static final String KEY_INFORMATION_FLOW_SWITCH = "KEY_INFORMATION_FLOW_SWITCH";
    public static final String KEY_INFORMATION_FLOW_INTERVAL = "KEY_INFORMATION_FLOW_INTERVAL";
    public static final String KEY_INFORMATION_FLOW_FREQUENCY = "KEY_INFORMATION_FLOW_FREQUENCY";
    public static final String KEY_INFORMATION_FLOW_CLOSE_DURATION = "KEY_INFORMATION_FLOW_CLOSE_DURATION";
    /**
     * getHasShowAd reads this key with default false.
     */
    public static final String KEY_HAS_SHOW_AD = "KEY_HAS_SHOW_AD";
    public static final String KEY_INTERSTITIAL_AD_SWITCH = "KEY_INTERSTITIAL_AD_SWITCH";
    public static final String KEY_INTERSTITIAL_AD_SHOW_MAX_COUNT = "KEY_INTERSTITIAL_AD_SHOW_MAX_COUNT";
    public static final String KEY_INTERSTITIAL_AD_INTERVAL = "KEY_INTERSTITIAL_AD_INTERVAL";
    /**
     * Plain int that the shown code never resets by date; it changes only through its setter.
     */
    public static final String KEY_INTERSTITIAL_AD_CURRENT_DAY_SHOW_COUNT = "KEY_INTERSTITIAL_AD_CURRENT_DAY_SHOW_COUNT";
    /**
     * Long timestamp read with default 0.
     */
    public static final String KEY_INTERSTITIAL_AD_LAST_SHOW_TIME = "KEY_INTERSTITIAL_AD_LAST_SHOW_TIME";
    /**
     * Switch written with the interval value below.
     */
    public static final String KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_SHOW_INTERVAL_SWITCH = "KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_SHOW_INTERVAL_SWITCH";
    public static final String KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_SHOW_INTERVAL_VALUES = "KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_SHOW_INTERVAL_VALUES";
    /**
     * Switch written with the max count value below.
     */
    public static final String KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_MAX_COUNT_SWITCH = "KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_MAX_COUNT_SWITCH";
    public static final String KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_MAX_COUNT_VALUES = "KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_MAX_COUNT_VALUES";
    /**
     * Switch written by setCustomizedKCPPort on every call, together with the port.
     */
    public static final String KEY_CUSTOMIZED_KCP_PORT_SWITCH = "KEY_CUSTOMIZED_KCP_PORT_SWITCH";
    /**
     * Developer-file flag written by the region-and-language skip setter.
     */
    public static final String KEY_CUSTOMIZED_GDPR_SKIP_REGION_AND_LANGUAGE_JUDGMENT = "KEY_CUSTOMIZED_GDPR_SKIP_REGION_AND_LANGUAGE_JUDGMENT";
    /**
     * Switch written with the refresh interval below.
     */
    public static final String KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_REFRESH_INTERVAL_SWITCH = "KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_REFRESH_INTERVAL_SWITCH";
    public static final String KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_REFRESH_INTERVAL_VALUES = "KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_REFRESH_INTERVAL_VALUES";
    /**
     * Switch written with the show limit below.
     */
    public static final String KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_SHOW_LIMIT_SWITCH = "KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_SHOW_LIMIT_SWITCH";
    public static final String KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_SHOW_LIMIT_VALUES = "KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_SHOW_LIMIT_VALUES";
    /**
     * Switch written with the duration below.
     */
    public static final String KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_FREE_SWITCH = "KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_FREE_SWITCH";
    public static final String KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_FREE_VALUES = "KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_FREE_VALUES";

    /**
     * The constant name says HOT_START but the stored string says WARM_START; stored data must be
     * searched by the string.
     */
    public static final String KEY_HOT_START_SPLASH_AD_SHOW_MAX_COUNT = "KEY_WARM_START_AD_SHOW_MAX_COUNT";

    /**
     * The stored string differs from the constant name in the same way as the max count key above.
     */
    public static final String KEY_HOT_START_SPLASH_AD_SHOW_COUNT = "KEY_WARM_START_AD_SHOW_COUNT";

    /**
     * The stored string differs from the constant name in the same way, with a WARM_START form.
     */
    public static final String KEY_HOT_START_SPLASH_AD_OFF = "KEY_WARM_START_AD_OFF";

    /**
     * Switch written by setCustomizedHotStartSPlashAdShowInterval together with the long below.
     */
    public static final String KEY_CUSTOMIZED_HOT_START_SPLASH_INTERVAL_SWITCH = "KEY_CUSTOMIZED_HOT_START_SPLASH_INTERVAL_SWITCH";
    public static final String KEY_CUSTOMIZED_HOT_START_SPLASH_INTERVAL_VALUES = "KEY_CUSTOMIZED_HOT_START_SPLASH_INTERVAL_VALUES";
    public static final String KEY_GETUI_CLIENT_ID = "KEY_GETUI_CLIENT_ID";
    public static final String KEY_IS_SEARCH_NEARBY_DEVICE = "KEY_IS_SEARCH_NEARBY_DEVICE";
    /**
     * setPermissionDialogIgnore and getPermissionDialogIgnore use this key, with default false.
     */
    public static final String KEY_IS_NO_LONGER_PROMPT_SEARCH_NEARBY_DEVICE = "KEY_IS_NO_LONGER_PROMPT_SEARCH_NEARBY_DEVICE";

    /**
     * Ends with an underscore, marking it as a prefix to be followed by an id.
     */
    public static final String KEY_DISPLAY_MODE = "KEY_DISPLAY_MODE_";

    /**
     * Prefix ending with an underscore, followed by an id in use.
     */
    public static final String KEY_DEVIATION_TEMPERATURE = "KEY_DEVIATION_TEMPERATURE_";
    public static final String KEY_HEIGHT_TEMPERATURE = "KEY_HEIGHT_TEMPERATURE_";

    public static final String KEY_GET_USER_CLOUD_SERVICE = "KEY_GET_USER_CLOUD_SERVICE";

    /**
     * Prefix ending with an underscore, followed by an id.
     */
    public static final String KEY_LAST_CHECK_DEVICE_UPGRADE_TIME = "KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_";
    public static final String KEY_DOUBLE_CHANNEL_DISPLAY_MODE = "KEY_DOUBLE_CHANNEL_DISPLAY_MODE";
    /**
     * Lower-case stored string, unlike its neighbours.
     */
    public static final String KEY_DOUBLE_CHANNEL_MAIN_WINDOW_CHN = "key_double_channel_main_window_chn";

    /**
     * Lower-case prefix ending with an underscore.
     */
    public static final String KEY_DOUBLE_CHANNEL_PIC_IN_PIC_POS = "key_double_channel_pic_in_pic_pos_";

    public static final String KEY_DOUBLE_CHANNEL_PIC_IN_PIC_POS_XY = "key_double_channel_pic_in_pic_xy_";

    /**
     * The migration fills this key from the legacy "saveAccount" value, the same source as the
     * login user name.
     */
    public static final String KEY_LOGIN_LATEST_LOGIN_USERNAME = "KEY_LOGIN_LATEST_LOGIN_USERNAME";

    /**
     * The stored string uses "flow_statistics" in place of the constant's "CODE_STREAM";
     * setPreviewCodeStreamDisplayEnable writes it.
     */
    public static final String KEY_ENABLE_PREVIEW_CODE_STREAM_DISPLAY = "key_enable_preview_flow_statistics_display";

    public static final String KEY_LAST_SHOW_EXPIRE_TIME = "KEY_LAST_SHOW_EXPIRE_TIME";
    public static final String KEY_GET_CONTROL_SERVER_WITH_CUSTOMIZED_HTTP_HEADER = "KEY_GET_CONTROL_SERVER_WITH_CUSTOMIZED_HTTP_HEADER";

    /**
     * The stored prefix "LAST_SHOW_AI_FREE" is followed directly by a camera id.
     */
    public static final String KEY_LAST_SHOW_AI_ALERT_SERVICE_FREE_TIPS_TIMESTAMP = "LAST_SHOW_AI_FREE";

    /**
     * The stored prefix "LAST_SHOW_AI_FREE_COUNT" is followed directly by a camera id and holds an
     * int.
     */
    public static final String KEY_LAST_SHOW_AI_ALERT_SERVICE_FREE_TIPS_COUNT = "LAST_SHOW_AI_FREE_COUNT";

    /**
     * The stored prefix "LAST_SHOW_AI_RENEW" is followed directly by an email string and then a
     * camera id.
     */
    public static final String KEY_LAST_SHOW_AI_ALERT_SERVICE_PENNY_RENEW_TIPS_TIMESTAMP = "LAST_SHOW_AI_RENEW";
    /**
     * The stored prefix "LAST_SHOW_AI_ACTIVE" is followed directly by an email string and then a
     * camera id.
     */
    public static final String KEY_LAST_SHOW_AI_ALERT_SERVICE_PENNY_ACTIVE_TIPS_TIMESTAMP = "LAST_SHOW_AI_ACTIVE";
    /**
     * Prefix followed directly by a camera id; it reads 0 when missing.
     */
    public static final String KEY_LAST_SHOW_CLOUD_SERVICE_RENEW_TIPS_TIMESTAMP = "LAST_SHOW_CLOUD_SERVICE_RENEW";
    /**
     * Prefix followed directly by a camera id; it reads 0 when missing.
     */
    public static final String KEY_LAST_SHOW_CLOUD_SERVICE_ACTIVE_TIPS_TIMESTAMP = "LAST_SHOW_CLOUD_SERVICE_ACTIVE";
    public static final String KEY_FREE_AD_COMMIT = "KEY_FREE_AD_COMMIT";
    public static final String KEY_INTERSTITIAL_REQUEST_COMMIT = "KEY_INTERSTITIAL_REQUEST_COMMIT";
    public static final String KEY_INTERSTITIAL_SHOW_COMMIT = "KEY_INTERSTITIAL_SHOW_COMMIT";
    public static final String KEY_IS_OVERSEA_FIRST_PREVIEW = "KEY_IS_OVERSEA_FIRST_PREVIEW";

    public static final String KEY_DEVELOPER_VERSION = "developer_version";

    /**
     * Prefix ending with an underscore, followed by an id.
     */
    public static final String KEY_INSTALL_MODE = "KEY_INSTALL_MODE_";
    /**
     * Prefix completed by a long device id in the four-eye display mode accessors.
     */
    public static final String KEY_FOUR_EYE_DISPLAY_MODE = "KEY_FOUR_EYE_DISPLAY_MODE_";
    /**
     * Long timestamp read with default 0.
     */
    public static final String KEY_LAST_SHOW_AI_DAILY_REPORT_TIMESTAMP = "KEY_LAST_SHOW_AI_DAILY_REPORT_TIMESTAMP";
    public static final String KEY_IS_EXPER_OPTIMIZATION = "KEY_IS_EXPER_OPTIMIZATION";
    public static final String KEY_CUSTOMIZED_SWITCH_BACKGROUND_HOT_START_SPLASH_INTERVAL_SWITCH = "KEY_CUSTOMIZED_SWITCH_BACKGROUND_HOT_START_SPLASH_INTERVAL_SWITCH";
    public static final String KEY_CUSTOMIZED_SWITCH_BACKGROUND_HOT_START_SPLASH_INTERVAL_VALUES = "KEY_CUSTOMIZED_SWITCH_BACKGROUND_HOT_START_SPLASH_INTERVAL_VALUES";
    /**
     * Prefix used inside the separate file v380.qr, followed by the did string.
     */
    public static final String KEY_DEVICE_QR_CONTENT = "KEY_DEVICE_QR_CONTENT_";
    public static final String KEY_IS_NEW_USER = "KEY_IS_NEW_USER";
    public static final String KEY_IS_OPEN_LINKAGE_MODE = "KEY_IS_OPEN_LINKAGE_MODE";
    /**
     * Int read with default -1, so callers can tell an unset type from any stored value.
     */
    public static final String KEY_CURRENT_CLOUD_SERVICE_TYPE = "KEY_CURRENT_CLOUD_SERVICE_TYPE";
    /**
     * Int read with default -1, like the cloud service type.
     */
    public static final String KEY_CURRENT_TIME_ALBUM_TYPE = "KEY_CURRENT_TIME_ALBUM_TYPE";
    /**
     * Int written to the developer file by setCustomizedDeviceListNoticeFloatViewDelay.
     */
    public static final String KEY_CUSTOMIZED_DEVICELIST_NOTICE_FLOAT_VIEW_DELAY = "KEY_CUSTOMIZED_DEVICELIST_NOTICE_FLOAT_VIEW_DELAY";
    /**
     * Flag written to the developer file by the matching switch setter.
     */
    public static final String KEY_CUSTOMIZED_DEVICELIST_NOTICE_FLOAT_VIEW_DELAY_SWITCH = "KEY_CUSTOMIZED_DEVICELIST_NOTICE_FLOAT_VIEW_DELAY_SWITCH";
    public static final String KEY_DEFAULT_CONFIG_FROM_SERVER = "KEY_DEFAULT_CONFIG_FROM_SERVER";
    /**
     * Holds 1 or 2 only when written through saveDeviceListCascade; restore maps anything else to
     * 0.
     */
    public static final String KEY_DEVICE_LIST_CASCADE = "KEY_DEVICE_LIST_CASCADE";

    /**
     * Lower-case key in the developer file, written by setIoTPreviewAutoStreamEnable.
     */
    public static final String KEY_ENABLE_IOT_PREVIEW_AUTO_STREAM = "key_enable_iot_preview_auto_stream";

    /**
     * String read with default "".
     */
    public static final String KEY_FACTORY_ID = "KEY_FACTORY_ID";
    /**
     * Counter kept by freeAdEvent.
     */
    public static final String KEY_FREE_AD = "KEY_FREE_AD";
    public static final String KEY_HOT_START_INTERVAL = "KEY_HOT_START_INTERVAL";
    public static final String KEY_IM_DISABLED_UNTIL_RESTART = "KEY_IM_DISABLED_UNTIL_RESTART";
    public static final String KEY_IM_INFO_TEMP = "KEY_IM_INFO_TEMP";
    public static final String KEY_IM_SWITCH_NO_DEV = "KEY_IM_SWITCH_NO_DEV";
    public static final String KEY_IM_SWITCH_OLD_PLATFORM = "KEY_IM_SWITCH_OLD_PLATFORM";
    /**
     * Counter kept by interstitialAdShowEvent.
     */
    public static final String KEY_INTERSTITIAL_AD_SHOW = "KEY_INTERSTITIAL_AD_SHOW";
    public static final String KEY_IS_CHECK_DEVICE_UPGRADE = "KEY_IS_CHECK_DEVICE_UPGRADE";
    public static final String KEY_IS_SHOW_BATCH_DELETE = "KEY_IS_SHOW_BATCH_DELETE";
    public static final String KEY_IS_SHOW_NEW_DOORBELL_INTERCOM_GUIDE = "KEY_IS_SHOW_NEW_DOORBELL_INTERCOM_GUIDE";
    /**
     * Stored under a string identical to the constant name.
     */
    public static final String KEY_IS_SHOW_PREVIEW_GUIDE = "KEY_IS_SHOW_PREVIEW_GUIDE";
    /**
     * isShowReplayGuide reads this key with default true.
     */
    public static final String KEY_IS_SHOW_REPLAY_GUIDE = "KEY_IS_SHOW_REPLAY_GUIDE";

    /**
     * Name of a legacy preference file that the migration empties without copying from it.
     */
    public static final String KEY_VERSION_PREF = "version_pref";
    /**
     * Migration target for "saveAccount" from the SaveSign file.
     */
    public static final String KEY_LOGIN_USER_NAME = "login_user_name";
    public static final String KEY_LOGIN_USER_ID = "login_user_id";
    /**
     * Int port migrated from "saveloginEcsport".
     */
    public static final String KEY_LOGIN_USER_ECSPORT = "login_user_ecsport";
    public static final String KEY_LOGIN_USER_ECSPORT2 = "login_user_ecsport2";
    /**
     * Int migrated from "saveloginis_open_service", with default GlobalDefines.sIsOpenService.
     */
    public static final String KEY_LOGIN_USER_IS_OPEN_SERVICE = "login_user_is_open_service";

    /**
     * Legacy SaveSign key; the migration reads it twice, once for each of two target keys.
     */
    public static final String KEY_LOGIN_USER_NAME_OLD = "saveAccount";

    /**
     * Legacy SaveSign key for the user id int.
     */
    public static final String KEY_LOGIN_USER_ID_OLD = "saveServeruserid";
    public static final String KEY_LOGIN_USER_ECSIP_OLD = "saveloginEcsIp";
    public static final String KEY_LOGIN_USER_ECSPORT_OLD = "saveloginEcsport";
    public static final String KEY_LOGIN_USER_ECSPORT2_OLD = "saveloginEcsport2";
    public static final String KEY_LOGIN_USER_IS_OPEN_SERVICE_OLD = "saveloginis_open_service";
    /**
     * Migration target for the voice switch, default true.
     */
    public static final String KEY_VOICE_STATUS = "KEY_VOICE_STATUS";
    /**
     * Legacy key read from the systemConfig.xml preference file.
     */
    public static final String KEY_VOICE_STATUS_OLD = "sounds";
    /**
     * Name of a legacy preference file; the migration reads "GetModeNum" from it.
     */
    public static final String KEY_MODE_SHARE_APP_MODE = "ShareAPPMODE";
    /**
     * Name of the legacy file that holds the login values read by the migration.
     */
    public static final String KEY_MODE_SAVE_SIGN = "SaveSign";
    /**
     * Name of a legacy file that the migration only empties.
     */
    public static final String KEY_SAVE_TIME_TAMP = "SaveTimeTamp";

    /**
     * Name of a legacy preference file; the migration reads its "sounds" entry and then clears it.
     */
    public static final String KEY_SYSTEM_CONFIG = "systemConfig.xml";

    /**
     * Name of a legacy file that the migration only empties.
     */
    public static final String KEY_SCENE_LIST = "scenelist";
    /**
     * Same name is used in the legacy alarm file and in the default file; the migration copies it
     * across with default true.
     */
    public static final String KEY_RECV_ALARM_MSG = "recv_msg";

    /**
     * Shared prefix for both the nickname keys and the refreshed marks in the screen_nickname
     * file.
     */
    public static final String KEY_SCREEN_NICKNAME_PREFIX = "KEY_SCREEN_NICKNAME_";

    /**
     * Marker inside refreshed-mark keys; the purge in cacheScreenNicknamesAndMarkRefreshed relies
     * on it to keep those marks.
     */
    private static final String KEY_SCREEN_NICKNAME_REFRESHED_MARK = "REFRESHED_";
    public static final String KEY_MQTT_URL = "KEY_MQTT_URL";
    public static final String KEY_MQTT = "KEY_MQTT";
    public static final String KEY_MQTT_SHARE_URL = "KEY_MQTT_SHARE_URL";
    /**
     * String read with default null.
     */
    public static final String KEY_USER_ACCOUNT_POSITION = "KEY_USER_ACCOUNT_POSITION";
    /**
     * Equals FAIL (0), so a counter method given SET adds one rather than reading.
     */
    public static final int SET = 0;
    public static final String KEY_SERVICE_ENTRANCE = "KEY_SERVICE_ENTRANCE";

    /**
     * Also the value that getLastCloudReplayMode and getLastCardReplayMode return when nothing is
     * stored.
     */
    public static final int REPLAY_MODE_RULER = 0;

    public static final int REPLAY_MODE_EVENT = 1;
    /**
     * Developer-file flag written by setWhetherShowOTAResult.
     */
    public static final String KEY_WHETHER_SHOW_OTA_RESULT = "KEY_WHETHER_SHOW_OTA_RESULT";
    public static final String KEY_MY_MESSAGE_MSG_VER = "KEY_MY_MESSAGE_MSG_VER";
    public static final String KEY_REQUEST_SERVICE_COUNT = "KEY_REQUEST_SERVICE_COUNT";
    /**
     * Counter kept by startHotEvent.
     */
    public static final String KEY_START_HOT = "KEY_START_HOT";
    public static final String KEY_START_HOT_COMMIT = "KEY_START_HOT_COMMIT";
    /**
     * Counter kept by startCoolEvent.
     */
    public static final String KEY_START_COOL_NEW = "KEY_START_COOL_NEW";
    public static final String KEY_START_COOL_COMMIT_NEW = "KEY_START_COOL_COMMIT_NEW";
    public static final String KEY_REQUEST_MERCHANT_COUNT = "KEY_REQUEST_MERCHANT_COUNT";
    public static final String KEY_REQUEST_MERCHANT_SUCCEED_COUNT = "KEY_REQUEST_MERCHANT_SUCCEED_COUNT";
    public static final String KEY_REQUEST_MERCHANT_COUNT_NEW = "KEY_REQUEST_MERCHANT_COUNT_NEW";
    public static final String KEY_REQUEST_MERCHANT_SUCCEED_COUNT_NEW = "KEY_REQUEST_MERCHANT_SUCCEED_COUNT_NEW";
    /**
     * Prefix completed by a long device id in the three-eye display mode accessors.
     */
    public static final String KEY_THREE_EYE_DISPLAY_MODE = "KEY_THREE_EYE_DISPLAY_MODE_";
    /**
     * Prefix completed by a device id; the getter reads false when missing.
     */
    public static final String KEY_PREVIEW_SHOW_YT = "KEY_PREVIEW_SHOW_YT_";
    /**
     * Developer-file flag written by setShowGuidePage.
     */
    public static final String KEY_WHETHER_SHOW_GUIDE_PAGE = "KEY_WHETHER_SHOW_GUIDE_PAGE";
    /**
     * Developer-file flag written by setWhetherShowImageResolvingPower.
     */
    public static final String KEY_WHETHER_SHOW_IMAGE_RESOLVING_POWER = "KEY_WHETHER_SHOW_IMAGE_RESOLVING_POWER";
    public static final String KEY_SPLASH_SHOW = "KEY_SPLASH_SHOW";
    public static final String KEY_SPLASH_CLICK_COUNT = "KEY_SPLASH_CLICK_COUNT";
    public static final String KEY_SPLASH_SHOW_COUNT = "KEY_SPLASH_SHOW_COUNT";
    public static final String KEY_SPLASH_SHOW_NEW = "KEY_SPLASH_SHOW_NEW";
    public static final String KEY_SPLASH_CLICK_COUNT_NEW = "KEY_SPLASH_CLICK_COUNT_NEW";
    public static final String KEY_SPLASH_SHOW_COUNT_NEW = "KEY_SPLASH_SHOW_COUNT_NEW";
    /**
     * A separate key from KEY_SPLASH_TYPE_SHOW; the splash type accessors do not touch it.
     */
    public static final String KEY_SPLASH_TYPE = "KEY_SPLASH_TYPE";
    /**
     * Key used by both setSplashAdType and getSplashAdType, with default 10.
     */
    public static final String KEY_SPLASH_TYPE_SHOW = "KEY_SPLASH_TYPE_SHOW";
    public static final String KEY_REWARD_VIDEO_AD_SHOW_COUNT = "KEY_REWARD_VIDEO_AD_SHOW_COUNT";
    public static final String KEY_REWARD_VIDEO_AD_LAST_SHOW_TIME = "KEY_REWARD_VIDEO_AD_LAST_SHOW_TIME";
    public static final String KEY_REWARD_VIDEO_AD_SHOW_MAX_TIMES = "KEY_REWARD_VIDEO_AD_SHOW_MAX_TIMES";
    public static final String KEY_REWARD_VIDEO_AD_SHOW_INTERVAL = "KEY_REWARD_VIDEO_AD_SHOW_INTERVAL";
    public static final String KEY_REWARD_VIDEO_AD_SWITCH = "KEY_REWARD_VIDEO_AD_SWITCH";
    public static final String KEY_REWARD_VIDEO_AD_SCENE_SWITCH = "KEY_REWARD_VIDEO_AD_SCENE_SWITCH";
    public static final String KEY_NATIVE_AD_TYPE = "KEY_NATIVE_AD_TYPE";
    public static final String KEY_NATIVE_AD_SHOW_TIME = "KEY_NATIVE_AD_SHOW_TIME";
    public static final String KEY_NATIVE_AD_SHOW_MAX_TIMES = "KEY_NATIVE_AD_SHOW_MAX_TIMES";
    public static final String KEY_NATIVE_AD_SHOW_INTERVAL = "KEY_NATIVE_AD_SHOW_INTERVAL";
    public static final String KEY_NATIVE_AD_CLOSE_TIME = "KEY_NATIVE_AD_CLOSE_TIME";
    public static final String KEY_NATIVE_AD_SHOW_COUNT = "KEY_NATIVE_AD_SHOW_COUNT";
    public static final String KEY_NATIVE_AD_SHOW_START_TIME = "KEY_NATIVE_AD_SHOW_START_TIME";
    public static final String KEY_NATIVE_AD_SHOW_END_TIME = "KEY_NATIVE_AD_SHOW_END_TIME";
    public static final String KEY_NATIVE_AD_REFRESH_INTERVAL = "KEY_NATIVE_AD_REFRESH_INTERVAL";
    /**
     * The stored string carries an extra suffix beyond the constant name.
     */
    public static final String KEY_THIRD_AD_TYPE = "KEY_THIRD_AD_TYPE_HG";
    public static final String KEY_THIRD_AD_OVERTIME = "KEY_THIRD_AD_OVERTIME";
    public static final String KEY_XINGE_TOKEN = "KEY_XINGE_TOKEN";
    public static final String KEY_SHOW_LAN_ADD_DEVICE_NOVICE_GUIDE = "KEY_SHOW_LAN_ADD_DEVICE_NOVICE_GUIDE";

    /**
     * Suffix form; it starts with an underscore, unlike the prefixes in this table.
     */
    public static final String SP_KEY_CLOUD_EXPIRED = "_cloudExpired";

    /**
     * Rating switch keys stay private; only their accessors below read and write them, with
     * default false.
     */
    private static final String KEY_RATING_MAIN_SWITCH = "KEY_RATING_MAIN_SWITCH";
    private static final String KEY_RATING_CLOUD_REPLAY_SWITCH = "KEY_RATING_CLOUD_REPLAY_SWITCH";
    private static final String KEY_RATING_GUARD_SWITCH = "KEY_RATING_GUARD_SWITCH";
    /**
     * Holds the millisecond time of the last feedback submission; getSubmitAppFeedback compares
     * against it.
     */
    public static final String KEY_SUBMIT_APP_FEEDBACK = "KEY_SUBMIT_APP_FEEDBACK";
    public static final String KEY_SUBMIT_APP_FEEDBACK_LOG_KEY = "KEY_SUBMIT_APP_FEEDBACK_LOG_KEY";
    public static final String KEY_SHOW_THIRD_BANNER_AD = "KEY_SHOW_THIRD_BANNER_AD";
    public static final String KEY_PACK_HASH = "pack_hash";
    /**
     * Same string as SP_NAME_APP_UPDATE.
     */
    public static final String KEY_V380_UPDATA = "v380.updata";
    public static final String KEY_UPDATE_ERROR = "update_error";
    public static final String KEY_UPDATE_ERROR_USERID = "update_error_userid";
    public static final String KEY_UPDATE_ERROR_DATE = "update_error_date";
    public static final String KEY_UPDATE_ERROR_REMARKS = "update_error_remarks";

    // 检查版本更新的值
    public static final String KEY_UPDATE_INFO_VERSION_NAME = "ver_Name";

    public static final String KEY_UPDATE_INFO_NEW_VERSION = "new_version";
    public static final String KEY_UPDATE_INFO_SIZE = "size";
    public static final String KEY_UPDATE_INFO_DATE = "date";
    public static final String KEY_UPDATE_INFO_URL = "url";
    public static final String KEY_UPDATE_INFO_DESCRIPTION_CN = "key_description_cn";
    public static final String KEY_UPDATE_INFO_DESCRIPTION_EN = "key_description_en";
    public static final String KEY_UPDATE_TIPS_TYPE = "tips_type";
    public static final String KEY_UPDATE_UPDATE_TYPE = "update_type";
    public static final String KEY_UPDATE_URL_TYPE = "url_type";
    public static final String KEY_UPDATE_MESSAGE_IGNORE = "message_ignore";
    public static final String KEY_UPDATE_TODAY_IGNORE = "ignore";
    public static final String KEY_MQTT_RESULT = "KEY_MQTT_RESULT";
    public static final String MQTT_ONLINE = "MQTT_ONLINE";
    public static final String MQTT_OFFLINE = "MQTT_OFFLINE";
    public static final String MQTT_REASON = "MQTT_REASON";

    /**
     * 视频广场主分类版本id
     */
    public static final String KEY_VIDEO_SQUARE_MAIN_VER_ID = "video_square_main_ver_id";

    public static final String KEY_VIDEO_SQUARE_MAIN_LANGUAGE = "video_square_main_language";
    public static final String KEY_ORDER_TYPE = "KEY_ORDER_TYPE";
    public static final String KEY_ORDER_SWITCH = "KEY_ORDER_SWITCH";
    public static final String KEY_PLAZA_SWITCH = "KEY_PLAZA_SWITCH";
    public static final String REFILL_CARD_AD_JUMPLINK = "REFILL_CARD_AD_JUMPLINK";
    public static final String REFILL_CARD_AD_NAME = "REFILL_CARD_AD_NAME";
    public static final String REFILL_CARD_AD_IMAGE_URL = "REFILL_CARD_AD_IMAGE_URL";
    public static final String REFILL_CARD_AD_ABROAD_JUMPLINK_QUERY = "REFILL_CARD_AD_ABROAD_JUMPLINK_QUERY";
    public static final String REFILL_CARD_AD_ABROAD_JUMPLINK_INDEX = "REFILL_CARD_AD_ABROAD_JUMPLINK_INDEX";
    public static final String KEY_PREFIX_DEVICE_QR_CODE = "KEY_PREFIX_DEVICE_QR_CODE_";
    public static final String KEY_PREFIX_IM = "KEY_PREFIX_IM_";

    public static final String KEY_REFUSE_TIEMSTAMP = "KEY_REFUSE_TIEMSTAMP";

    public static final String REFILL_CARD_AD_OPEN_TYPE = "REFILL_CARD_AD_OPEN_TYPE";
    public static final String KEY_SHOW_CONNECT_AP_TIPS = "KEY_SHOW_CONNECT_AP_TIPS";
    public static final String SP_KEY_NEW_CLOUD_FIRST_BIND_ALARM_TIP = "SP_KEY_NEW_CLOUD_FIRST_BIND_ALARM_TIP";
    public static final String KEY_SHOW_5G_WIFI_TIPS = "KEY_SHOW_5G_WIFI_TIPS";
    public static final String KEY_PUSH_SWITCH_NOTIFICATION_ON = "KEY_PUSH_SWITCH_NOTIFICATION_ON";
    public static final String KEY_SHOW_MQTT_STATUS = "KEY_SHOW_MQTT_STATUS";
    /**
     * Positive int written by setPreviewReportUploadSettings together with the threshold below.
     */
    public static final String KEY_PREVIEW_REPORT_UPLOAD_INTERVAL_SECONDS = "preview_report_upload_interval_seconds";
    /**
     * Positive int; setPreviewReportUploadSettings refuses to write either value when one of them
     * is not positive.
     */
    public static final String KEY_PREVIEW_REPORT_CACHE_THRESHOLD = "preview_report_cache_threshold";
    public static final String LAST_CLICK_CLOSE_UPDATA_AI_UCLOUD_TIPS_TIME = "LAST_CLICK_CLOSE_UPDATA_AI_UCLOUD_TIPS_TIME";
    public static final String KEY_SHOW_4G_DEV_SCAN_QR_CODE = "KEY_SHOW_4G_DEV_SCAN_QR_CODE";
    public static final String KEY_REGISTER_COUNT = "KEY_REGISTER_COUNT";

    /**
     * The stored string drops the REGISTER part of the constant name.
     */
    public static final String KEY_REGISTER_OPERATION_START_TIMESTAMP = "KEY_OPERATION_START_TIMESTAMP";

    /**
     * The stored string drops the REGISTER part of the constant name.
     */
    public static final String KEY_REGISTER_OPERATION_END_TIMESTAMP = "KEY_OPERATION_END_TIMESTAMP";
    public static final String KEY_PREVIEW_4G_INTERVAL = "KEY_PREVIEW_4G_INTERVAL";

    // 推送开关
    public static final String KEY_REWARD_PUSH_ON = "reward_push_on";

    /**
     * No trailing underscore, so the user id follows directly; user 42 gives
     * "KEY_REPLAY_CLOSE_UNLOCK_OFFICIAL_PLAN_PROMOTION_TIME42".
     */
    public static final String KEY_REPLAY_CLOSE_UNLOCK_OFFICIAL_PLAN_PROMOTION_TIME = "KEY_REPLAY_CLOSE_UNLOCK_OFFICIAL_PLAN_PROMOTION_TIME";
    /**
     * Trailing underscore, so user 42 gives "KEY_REPLAY_CLOSE_PROMOTION_TIME_42".
     */
    public static final String KEY_REPLAY_CLOSE_PROMOTION_TIME = "KEY_REPLAY_CLOSE_PROMOTION_TIME_";
    public static final String KEY_SHOW_HOME_BASE_SET_SUCCESS_TIP_DIALOG = "KEY_SHOW_HOME_BASE_SET_SUCCESS_TIP_DIALOG";
    public static final String KEY_SHOW_REPEATER_DEVICE_NOT_ADD_TIP_DIALOG = "KEY_SHOW_REPEATER_DEVICE_NOT_ADD_TIP_DIALOG";
    public static final String KEY_SHOW_DEMO_TYPE = "KEY_SHOW_DEMO_TYPE";
    public static final String KEY_PREVIEW_CLOUD_SERVICE_EXPIRED_NEXT_SHOW_TIME = "KEY_PREVIEW_CLOUD_SERVICE_EXPIRED_NEXT_SHOW_TIME_";
    public static final String KEY_PREVIEW_CLOUD_SERVICE_PROMOTION_CLICK_NEXT_SHOW_TIME = "KEY_PREVIEW_CLOUD_SERVICE_PROMOTION_CLICK_NEXT_SHOW_TIME";
    public static final String KEY_PREVIEW_CLOUD_SERVICE_PROMOTION_NEXT_SHOW_TIME = "KEY_PREVIEW_CLOUD_SERVICE_PROMOTION_NEXT_SHOW_TIME_";
    /**
     * String in the developer file; the getter reads "" when it is missing.
     */
    public static final String KEY_TOPON_DEBUG_MODE_INFO = "KEY_TOPON_DEBUG_MODE_INFO";
    public static final String KEY_NEED_SHOW_WIRELESS_NETWORK_SETTING_TIPS = "KEY_NEED_SHOW_WIRELESS_NETWORK_SETTING_TIPS";
    /**
     * getScreenShotOptimizeSW reads this key with default true.
     */
    public static final String KEY_SCREENSHOT_OPTIMIZE_SW = "KEY_SCREENSHOT_OPTIMIZE_SW";
    public static final String KEY_ONE_KEY_LOGIN_SWITCH = "KEY_ONE_KEY_LOGIN_SWITCH";
    public static final String KEY_NEW_USER_TIMESTAMP = "KEY_NEW_USER_TIMESTAMP";
    public static final String KEY_NEW_APP_UPDATE = "isNew";
    public static final String KEY_LOW_POWER_DEVICE_ELECTRIC_QUANTITY_EQ = "KEY_LOW_POWER_DEVICE_ELECTRIC_QUANTITY_EQ";
    /**
     * Prefix ending with an underscore, followed by an id.
     */
    public static final String KEY_LOW_TEMPERATURE = "KEY_LOW_TEMPERATURE_";
    /**
     * The stored string "PARAM_LOCK_PASSWORD" is also the name of the legacy file from which the
     * migration reads "Area".
     */
    public static final String KEY_PARAM_LOCK_PASSWORD = "PARAM_LOCK_PASSWORD";

    // 本地时间场景模版
    public static final String KEY_TIME_SCENE_TEMPLATE = "key_time_scene_template";

    /**
     * Developer-file flag written by setShowGoogleOrderTipsToast.
     */
    public static final String KEY_SHOW_GOOGLE_ORDER_TIPS_TOAST = "KEY_SHOW_GOOGLE_ORDER_TIPS_TOAST";
    public static final String KEY_THIRD_AD_WARM_START_INTERVAL = "KEY_THIRD_AD_WARM_START_INTERVAL";
    public static final String KEY_WARM_START_AD_TIMESTAMP = "KEY_WARM_START_AD_TIMESTAMP";
    /**
     * Developer-file flag written by setShowAdChannelToast.
     */
    public static final String KEY_SHOW_OVERSEA_AD_TYPE_TOAST = "KEY_SHOW_OVERSEA_AD_TYPE_TOAST";
    public static final String KEY_NOTIFY_MSG_OPENED_SPLASH_AD_SWITCH = "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_SWITCH";
    public static final String KEY_NOTIFY_MSG_OPENED_SPLASH_AD_SHOW_MAX_COUNT = "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_SHOW_MAX_COUNT";
    /**
     * Plain int changed only by its setter.
     */
    public static final String KEY_NOTIFY_MSG_OPENED_SPLASH_AD_CURRENT_DAY_SHOW_COUNT = "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_CURRENT_DAY_SHOW_COUNT";
    public static final String KEY_NOTIFY_MSG_OPENED_SPLASH_AD_LAST_SHOW_TIME = "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_LAST_SHOW_TIME";
    public static final String KEY_NOTIFY_MSG_OPENED_SPLASH_AD_INTERVAL = "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_INTERVAL";
    public static final String KEY_SHOW_BOTTOM_NATIVE_AD_TOAST = "KEY_SHOW_BOTTOM_NATIVE_AD_TOAST";
    /**
     * isNeedShowIntegralGuide reads this key with default true; closeIntegralGuide stores false.
     */
    public static final String KEY_NEED_SHOW_INTEGRAL_GUIDE = "KEY_NEED_SHOW_INTEGRAL_GUIDE";
    /**
     * Profile-screen counterpart of the key above, with the same default true.
     */
    public static final String KEY_NEED_SHOW_INTEGRAL_GUIDE_PROFILE = "KEY_NEED_SHOW_INTEGRAL_GUIDE_PROFILE";
    /**
     * Private prefix; the time album methods build the full key as prefix, did, underscore,
     * sceneId.
     */
    private static final String KEY_TIME_ALBUM_FILE_NAME = "key_file_name_";
    private static final String KEY_TIME_ALBUM_CONTINUE_TOKEN = "key_continue_token_";
    /**
     * Boolean prefix; when this flag is false, the reader does not look at the token and file name
     * keys.
     */
    private static final String KEY_TIME_ALBUM_DOWNLOADING = "key_downloading_";
    public static final String KEY_PLAYER_TREBLE_EYE_LIVE_HEIGHT = "KEY_PLAYER_TREBLE_EYE_LIVE_HEIGHT";
    public static final String KEY_PLAYER_TREBLE_EYE_REPLAY_HEIGHT = "KEY_PLAYER_TREBLE_EYE_REPLAY_HEIGHT";
    public static final String KEY_PLAYER_169_HEIGHT = "KEY_PLAYER_169_HEIGHT";
    public static final String KEY_PLAYER_43_HEIGHT = "KEY_PLAYER_43_HEIGHT";
    public static final String KEY_PLAYER_1618_HEIGHT = "KEY_PLAYER_1618_HEIGHT";
    public static final String KEY_PLAYER_11_HEIGHT = "KEY_PLAYER_11_HEIGHT";
    public static final String KEY_REWARD_VIDEO_AD_REWARD_DURATION = "KEY_REWARD_VIDEO_AD_REWARD_DURATION";
    public static final String KEY_SHOW_WARM_START_AD_END_TIMESTAMP = "KEY_SHOW_WARM_START_AD_END_TIMESTAMP";
    public static final String KEY_SHOW_WARM_START_AD_START_TIMESTAMP = "KEY_SHOW_WARM_START_AD_START_TIMESTAMP";

    /**
     * Log tag; several methods log with the same literal "SPUtilTool".
     */
    private static final String TAG = "SPUtilTool";

    /**
     * The value that the counter methods test to choose read-and-reset; GET and the literal 1 in
     * the interstitial counters are equal to it.
     */
    public static final int SUCCESS = 1;

    public static final String SP_KEY_NEW_CLOUD_LIVEPLAYER_FIRST_BIND = "SP_KEY_NEW_CLOUD_LIVEPLAYER_FIRST_BIND";
    /**
     * Prefix whose stored string differs from the constant name.
     */
    public static final String SP_KEY_NEW_CLOUD_STORAGE_HAVE_AUTO_BIND = "KEY_HAVE_AUTO_BIND_";
    public static final String SP_KEY_SHOW_RECHARGE_4G_DATA_PLAN_DIALOG_TIME = "SP_KEY_SHOW_RECHARGE_4G_DATA_PLAN_DIALOG_TIME_";
    public static final String SP_KEY_SREA_CODE_CODE = "SP_KEY_SREA_CODE_CODE";
    public static final String SP_KEY_SREA_CODE_NAME = "SP_KEY_SREA_CODE_NAME";
    /**
     * Suffix form starting with an underscore.
     */
    public static final String SP_KEY_UCLOUD_EXPIRED = "_ucloudExpired";
    /**
     * Same string as KEY_V380_UPDATA.
     */
    public static final String SP_NAME_APP_UPDATE = "v380.updata";
    /**
     * Separate file holding device QR text, kept apart from the default file.
     */
    public static final String SP_NAME_DEVICE_QR = "v380.qr";
    /**
     * File holding every screen nickname and refreshed mark; clearAllScreenNickname empties all of
     * it.
     */
    public static final String SP_NAME_SCREEN_NICKNAME = "screen_nickname";
    public static final String SP_PLAYER_HEIGHT = "SP_PLAYER_HEIGHT";
    public static final String TYPE_ALARM = "_ALARM_";
    public static final String TYPE_REPLAY = "_REPLAY_";
    public static final String VERSION_CODE = "VERSION_CODE";
    public static final String VERSION_CODE_USER_AGREEMENT = "VERSION_CODE_USER_AGREEMENT";
    public static final String VERSION_NAME_MAP_VALUE = "VERSION_NAME_MAP_VALUE";
    /**
     * Matches the default that isFourEyeDisplayModeGrid returns for a missing entry.
     */
    public static final boolean isFourEyeDisplayModePinDefValue = true;
    /**
     * Matches the default that isThreeEyeDisplayModePin returns for a missing entry.
     */
    public static final boolean isThreeEyeDisplayModePinDefValue = true;

    /**
     * Returns the app's default preference file. Every accessor here that does not open a named
     * file goes through it, so all those keys share one namespace with the bare user-id keys of
     * setLastShowSignInDialogDate.
     */
    public static SharedPreferences getAppSharePreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 保存设备列表层级，只接受 1 或 2
     */
    public static synchronized void saveDeviceListCascade(Context context, int sDeviceListCascade) {
        // A null context, or any value other than 1 or 2, returns before anything is written, so
        // neither the stored entry nor GlobalConfiguration changes; for example, 3 is ignored.
        if (context == null || (sDeviceListCascade != 1 && sDeviceListCascade != 2)) {
            return;
        }
        // The preference is written first and the in-memory global second, so both hold the same
        // accepted value afterwards. This method and restoreDeviceListCascade are synchronized on
        // the class, so a restore cannot run between the two steps.
        getAppSharePreferences(context).edit().putInt("KEY_DEVICE_LIST_CASCADE", sDeviceListCascade).apply();
        GlobalConfiguration.sDeviceListCascade = sDeviceListCascade;
        LogUtil.i(TAG, "saveDeviceListCascade: cascade=" + sDeviceListCascade);
    }

    /**
     * 读取设备列表层级，非 1 或 2 的值按 0 处理
     */
    public static synchronized void restoreDeviceListCascade(Context context) {
        // A missing entry reads as 0, which is also the value the global ends up with.
        int cascade = getAppSharePreferences(context).getInt("KEY_DEVICE_LIST_CASCADE", 0);
        // Only a stored 1 or 2 is copied into the global; any other int, such as a 3 written by
        // other code under the same key, becomes 0.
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
        // Opens or creates the named file with the given mode. The migration and the screen
        // nickname store both reach their files through here.
        return context.getSharedPreferences(name, flag);
    }

    /**
     * SharedPreferences 各文件中的数据 转移到 默认的 SharedPreferences 文件中去
     *
     * @param context 上下文
     */
    public static void moveSharedPreferencesData(Activity context) {
        // Migration runs in three steps. It opens every legacy file and an editor for it, then
        // copies selected entries into one editor on the default file. Only if that editor's
        // synchronous commit returns true does it reload push alarm settings and clear every
        // legacy file. A null activity returns at once.
        if (context == null) {
            return;
        }
        // These literals are the legacy file names, equal to KEY_MODE_SHARE_APP_MODE,
        // KEY_MODE_SAVE_SIGN, KEY_ALARM_SETTINGS, KEY_PARAM_LOCK_PASSWORD, KEY_SAVE_TIME_TAMP,
        // KEY_SCENE_LIST, KEY_SYSTEM_CONFIG, KEY_VERSION_PREF and KEY_ALARM_MESSAGE_RECEIVE.
        final String sp_name_app_mode = "ShareAPPMODE";
        final String sp_name_save_sign = "SaveSign";
        final String sp_name_alarm_settings = "alarm_settings_sharedpreference";
        final String sp_name_param_lock_password = "PARAM_LOCK_PASSWORD";
        final String sp_name_save_time_tamp = "SaveTimeTamp";
        final String sp_name_scene_list = "scenelist";
        final String sp_name_system_config = "systemConfig.xml";
        final String sp_name_version_pref = "version_pref";
        final String sp_name_alarm_message_receive = "alarmMessageReceive";

        // Editors are created before any reads, but nothing is queued on them until after the
        // commit, so the reads below still see the full legacy data.
        SharedPreferences shareAppMode = getSpecificSharedPreferences(context, sp_name_app_mode,Context.MODE_PRIVATE);
        SharedPreferences.Editor shareAppModeEditor = shareAppMode.edit();
        SharedPreferences saveSign = getSpecificSharedPreferences(context, sp_name_save_sign, Context.MODE_PRIVATE);
        SharedPreferences.Editor saveSignEditor = saveSign.edit();
        SharedPreferences alarmSettings = getSpecificSharedPreferences(context, sp_name_alarm_settings, Context.MODE_APPEND);
        SharedPreferences.Editor alarmSettingsEditor = alarmSettings.edit();
        SharedPreferences lockPassword = getSpecificSharedPreferences(context, sp_name_param_lock_password, Context.MODE_PRIVATE);
        SharedPreferences.Editor lockPasswordEditor = lockPassword.edit();
        // The SaveTimeTamp, scenelist, version_pref and alarmMessageReceive files supply no
        // values. Only their editors are kept, and they are emptied with the rest after a
        // successful commit.
        SharedPreferences.Editor saveTimeTampEditor = getSpecificSharedPreferences(context, sp_name_save_time_tamp, Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor sceneListEditor = getSpecificSharedPreferences(context, sp_name_scene_list, Context.MODE_PRIVATE).edit();
        SharedPreferences systemConfig = getSpecificSharedPreferences(context, sp_name_system_config, Context.MODE_PRIVATE);
        SharedPreferences.Editor systemConfigEditor = systemConfig.edit();
        SharedPreferences.Editor versionPrefEditor = getSpecificSharedPreferences(context, sp_name_version_pref, Context.MODE_PRIVATE).edit();
        SharedPreferences.Editor alarmMessageReceiveEditor = getSpecificSharedPreferences(context, sp_name_alarm_message_receive, Context.MODE_APPEND).edit();

        // Every copied value goes into this single editor, so all of them reach the default file
        // in one commit.
        SharedPreferences.Editor appSpEditor = getAppSharePreferences(context).edit();

        // Each read falls back to a default when the legacy key is absent: 0 for the app mode, and
        // for the login values the current GlobalDefines fields. A device without legacy data
        // therefore gets the in-memory session copied into the new keys.
        appSpEditor.putInt("app_mode", shareAppMode.getInt("GetModeNum", 0));
        appSpEditor.putString("login_user_accesstoken", saveSign.getString("saveToken", GlobalDefines.sAccessToken));
        appSpEditor.putInt("login_user_id", saveSign.getInt("saveServeruserid", GlobalDefines.sLoginUserId));
        appSpEditor.putInt("login_user_is_open_service", saveSign.getInt("saveloginis_open_service", GlobalDefines.sIsOpenService));
        appSpEditor.putString("login_user_ecsip", saveSign.getString("saveloginEcsIp", GlobalDefines.sEcsIP));
        appSpEditor.putString("login_user_ecsip2", saveSign.getString("saveloginEcsIp2", GlobalDefines.sEcsIP2));
        appSpEditor.putInt("login_user_ecsport", saveSign.getInt("saveloginEcsport", GlobalDefines.sEcsPort));
        appSpEditor.putInt("login_user_ecsport2", saveSign.getInt("saveloginEcsport2", GlobalDefines.sEcsPort2));
        // The legacy account name fills both the login user name and the latest-login user name.
        appSpEditor.putString("login_user_name", saveSign.getString("saveAccount", GlobalDefines.sUsername));
        appSpEditor.putString("KEY_LOGIN_LATEST_LOGIN_USERNAME", saveSign.getString("saveAccount", GlobalDefines.sUsername));

        // The alarm switches are read under the same names from the legacy alarm file, with
        // defaults of receive on, sound on and shake off.
        appSpEditor.putBoolean("recv_msg", alarmSettings.getBoolean("recv_msg", true));
        appSpEditor.putBoolean("alarm_sound", alarmSettings.getBoolean("alarm_sound", true));
        appSpEditor.putBoolean("alarm_shake", alarmSettings.getBoolean("alarm_shake", false));
        // The area selection comes from the PARAM_LOCK_PASSWORD file under "Area", and the voice
        // switch from systemConfig.xml under "sounds".
        appSpEditor.putInt("KEY_AREA_SELECT", lockPassword.getInt("Area", 0));
        appSpEditor.putBoolean("KEY_VOICE_STATUS", systemConfig.getBoolean("sounds", true));
        // commit() writes to disk before returning and reports success. On false nothing is
        // cleared, so the legacy data stays for another attempt. On true, the push manager reloads
        // its alarm settings from the updated default file before the legacy files are emptied.
        if (appSpEditor.commit()) {
            PushManager.getInstance().loadPushAlarmSettings(context.getApplication());
            // clear().apply() drops every entry of each legacy file, including entries that were
            // never copied.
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
        // Counter rule shared with the other event methods: SUCCESS returns the stored count and
        // stores 0, and any other flag stores count plus one and returns 0. With 3 stored, a FAIL
        // call stores 4 and returns 0; a SUCCESS call then returns 4 and stores 0. A missing entry
        // counts as 0.
        int data = 0;
        if (flag == SUCCESS) {
            //读取冷启动次数并清零
            data = getAppSharePreferences(context).getInt("KEY_START_COOL_NEW", 0);
            LogUtil.i(TAG, "run: startCoolEvent -> get -> data = " + data);
            getAppSharePreferences(context).edit().putInt("KEY_START_COOL_NEW", 0).apply();
        } else {
            // apply() updates the in-memory map before returning, so this read-then-write inside
            // the class lock cannot lose an increment made by another synchronized counter call in
            // the same process.
            int temp = getAppSharePreferences(context).getInt("KEY_START_COOL_NEW", 0) + 1;
            getAppSharePreferences(context).edit().putInt("KEY_START_COOL_NEW", temp).apply();
        }
        return data;
    }

    /**
     * 热启动次数统计
     */
    public static synchronized int startHotEvent(Context context, int flag) {
        // Same read-and-reset or add-one rule as startCoolEvent, on KEY_START_HOT. The cold-start
        // count lives under KEY_START_COOL_NEW, so the two counts never mix.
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
        // Same rule on KEY_ADHUB_SDK_INIT. On a missing entry, the first non-SUCCESS call stores
        // 1, while a SUCCESS call returns 0 and stores 0.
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
        // Same rule on KEY_ADHUB_REQUEST. The KEY_ADHUB_REQUEST_COMMIT entry is not read or
        // written here.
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
        // Same rule on KEY_ADHUB_SHOW. A SUCCESS call right after two increments returns 2 and
        // leaves 0 stored.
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
        // Same rule on KEY_AD_SERVER_FAILURE. Each non-SUCCESS call records one more failure.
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
        // Same rule on KEY_FREE_AD.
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
        // Overwrites KEY_AD_SWITCH_STATUS with the flag as given. Unlike the counters, it is
        // neither synchronized nor cumulative.
        getAppSharePreferences(context).edit().putInt("KEY_AD_SWITCH_STATUS",flag).apply();
    }

    /**
     * 定义开关广告 通知栏广告 请求总数次数统计
     * */
    public static synchronized int AdHubNotificationRequestEvent(Context context, int flag) {
        // Same read-and-reset or add-one rule on KEY_ADHUB_NOTIFICATION_REQUEST.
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
        // Same rule on KEY_ADHUB_NOTIFICATION_SHOW.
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
        // Overwrites KEY_SPLASH_TYPE_SHOW, the same key getSplashAdType reads; KEY_SPLASH_TYPE is
        // a different key and is untouched.
        getAppSharePreferences(context).edit().putInt("KEY_SPLASH_TYPE_SHOW", flag).apply();
    }

    /**
     * 开机广告类型，默认值为 10
     * @return flag
     */
    public static int getSplashAdType(Context context) {
        // A missing entry reads as 10, so callers see 10 until setSplashAdType first runs.
        return getAppSharePreferences(context).getInt("KEY_SPLASH_TYPE_SHOW", 10);
    }

    /**
     * Stores device QR text in the separate file SP_NAME_DEVICE_QR under KEY_DEVICE_QR_CONTENT_
     * plus the did; did "abc" gives "KEY_DEVICE_QR_CONTENT_abc". A null context, or an empty did
     * or content, returns false with nothing written. This store is separate from
     * saveDeviceQRCode, which uses the default file and another prefix.
     */
    public static boolean saveQrContentToLocal(Context context, String did, String content) {
        if (context == null || TextUtils.isEmpty(did) || TextUtils.isEmpty(content)) {
            return false;
        }

        final SharedPreferences sp = context.getSharedPreferences(SPUtil.SP_NAME_DEVICE_QR, Context.MODE_PRIVATE);
        // Each null check turns into a false return rather than an exception.
        if (sp == null) {
            return false;
        }
        final SharedPreferences.Editor editor = sp.edit();
        if (editor == null) {
            return false;
        }
        editor.putString("KEY_DEVICE_QR_CONTENT_" + did, content);
        // true only means the write was queued by apply(); it does not confirm the disk write.
        editor.apply();
        return true;
    }

    /**
     * Reads what saveQrContentToLocal stored. It returns null for a null context, an empty did or
     * a missing entry.
     */
    public static String getQrContentFromLocal(Context context, String did) {
        if (context == null || TextUtils.isEmpty(did)) {
            return null;
        }

        final SharedPreferences sp = context.getSharedPreferences(SPUtil.SP_NAME_DEVICE_QR, Context.MODE_PRIVATE);
        if (sp == null) {
            return null;
        }
        return sp.getString("KEY_DEVICE_QR_CONTENT_" + did, null);
    }

    /**
     * 设置截图优化开关
     * @param flag 状态
     */
    public static void setScreenshotOptimizeSW(Context context, boolean flag){
        // Writes the screenshot switch to the default file. A null context, file or editor returns
        // silently, so the caller cannot tell whether a write happened.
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
        // Returns true both when nothing is stored and when no context is given, so the switch is
        // on until it is set to false.
        if (context == null) {
            return true;
        }

        final SharedPreferences sp = getAppSharePreferences(context);
        if (sp == null) {
            return true;
        }

        return sp.getBoolean("KEY_SCREENSHOT_OPTIMIZE_SW", true);
    }

    /**
     * Same guarded write as setScreenshotOptimizeSW, on KEY_INTERNATIONAL_CONNECT_SW.
     */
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

    /**
     * Defaults to false in every fallback case, so unlike the screenshot and auto-link switches
     * this one starts off.
     */
    public static boolean getInternationalConnectSW(Context context){
        if (context == null) {
            return false;
        }

        final SharedPreferences sp = getAppSharePreferences(context);
        if (sp == null) {
            return false;
        }
        return sp.getBoolean("KEY_INTERNATIONAL_CONNECT_SW", false);
    }

    /**
     * Same guarded write, on KEY_AUTO_LINK_SW.
     */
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

    /**
     * Defaults to true for a null context, a null file or a missing entry.
     */
    public static boolean getAutoLinkSW(Context context){
        if (context == null) {
            return true;
        }

        final SharedPreferences sp = getAppSharePreferences(context);
        if (sp == null) {
            return true;
        }
        return sp.getBoolean("KEY_AUTO_LINK_SW", true);
    }

    /**
     * File that holds a single serialized time scene template; each save replaces the previous
     * one.
     */
    public static final String SP_NAME_TIME_SCENE_TEMPLATE = "v380.time_scene_template";
    /**
     * File holding the developer override entries written by the setAssign and setCustomized
     * methods below.
     */
    private static final String SP_NAME_DEVELOPER_OPTION = "v380.developer_option";

    /**
     * Serializes the whole detail object to JSON with a new Gson and stores it under
     * key_time_scene_template, replacing any earlier template. A null context or detail writes
     * nothing.
     */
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
        editor.putString("key_time_scene_template", new Gson().toJson(detail));
        editor.apply();
    }

    /**
     * Returns null for a null context or when nothing is stored; otherwise it parses the stored
     * JSON back into a TimeBacktrackingDetail. Gson throws on malformed JSON and nothing here
     * catches it, so a damaged entry reaches the caller as an exception.
     */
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
            timeBacktrackingDetail = new Gson().fromJson(timeSceneTemplateStr, TimeBacktrackingDetail.class);
        }
        return timeBacktrackingDetail;
    }

    /**
     * File for per-scene download state; the getter and remover below open the same name by
     * literal.
     */
    private static final String SP_NAME_TIME_ALBUM = "v380.time_album";

    /**
     * Holder for one scene's download state, identified by device id and scene id.
     * setTimeAlbumDownloadingScene spreads its three state fields over three entries, and
     * getTimeAlbumDownloadingScene rebuilds it from them.
     */
    public static class TimeAlbumDownloadSPInfo{
        /**
         * Together with sceneId it forms the key suffix; did 12 and sceneId "s1" give "12_s1"
         * after the prefix.
         */
        public int did;
        public String sceneId;
        /**
         * When false, the reader leaves continueToken and fileName null instead of reading them.
         */
        public boolean downloading;
        public String continueToken;
        public String fileName;
        /**
         * Used by the reader, which fills the fields one at a time.
         */
        public TimeAlbumDownloadSPInfo(){}

        public TimeAlbumDownloadSPInfo(int did, String sceneId, boolean downloading, String continueToken, String fileName) {
            this.did = did;
            this.sceneId = sceneId;
            this.downloading = downloading;
            this.continueToken = continueToken;
            this.fileName = fileName;
        }

        /**
         * Prints every field, strings in single quotes; a null field prints as null.
         */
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
     * Writes the flag, token and file name under keys built as prefix, did, underscore, sceneId;
     * did 12 and scene "s1" give key_downloading_12_s1, key_continue_token_12_s1 and
     * key_file_name_12_s1. All three go into one editor and one apply. A null context or info
     * returns false.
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
        // A null continueToken or fileName passed to putString removes that entry, following the
        // platform Editor contract, rather than storing null.
        editor.putBoolean("key_downloading_" + timeAlbumDownloadSPInfo.did + "_" + timeAlbumDownloadSPInfo.sceneId, timeAlbumDownloadSPInfo.downloading);
        editor.putString("key_continue_token_" + timeAlbumDownloadSPInfo.did + "_" + timeAlbumDownloadSPInfo.sceneId, timeAlbumDownloadSPInfo.continueToken);
        editor.putString("key_file_name_" + timeAlbumDownloadSPInfo.did + "_" + timeAlbumDownloadSPInfo.sceneId, timeAlbumDownloadSPInfo.fileName);
        editor.apply();
        return true;
    }

    /**
     * Returns a new object whenever a context is given, even if nothing was stored. In that case
     * the flag reads false and the token and file name stay null.
     */
    public static TimeAlbumDownloadSPInfo getTimeAlbumDownloadingScene(Context context, int did, String sceneId) {
        if (context == null) return null;

        SharedPreferences sp = context.getSharedPreferences("v380.time_album", Context.MODE_PRIVATE);
        if (sp == null) return null;

        TimeAlbumDownloadSPInfo info = new TimeAlbumDownloadSPInfo();
        info.did = did;
        info.sceneId = sceneId;
        info.downloading = sp.getBoolean("key_downloading_" + did + "_" + sceneId, false);
        // Only a scene marked as downloading has its token and file name read, each defaulting to
        // ""; a scene marked not downloading never returns an earlier token.
        if (info.downloading) {
            info.continueToken = sp.getString("key_continue_token_" + did + "_" + sceneId, "");
            info.fileName = sp.getString("key_file_name_" + did + "_" + sceneId, "");
        }

        return info;
    }

    /**
     * Removes all three entries for the did and scene pair in one apply. It returns true even when
     * none existed.
     */
    public static boolean removeTimeAlbumDownloadingScene(Context context, int did, String sceneId) {
        if (context == null) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.time_album", Context.MODE_PRIVATE);
        if (sp == null) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (spe == null) return false;

        spe.remove("key_downloading_" + did + "_" + sceneId);
        spe.remove("key_continue_token_" + did + "_" + sceneId);
        spe.remove("key_file_name_" + did + "_" + sceneId);
        spe.apply();

        return true;
    }

    /**
     * Opens the developer override file, or returns null for a null context. The two float-view
     * delay setters check the context themselves before chaining edit() on this result.
     */
    public static SharedPreferences getDeveloperOptionSP(Context context) {
        if (context == null) return null;

        return context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
    }

    /**
     * Both values must be positive; a zero or negative interval or threshold returns false with
     * nothing written. For example, (30, 100) stores 30 and 100 in one apply, while (30, 0) stores
     * neither.
     */
    public static boolean setPreviewReportUploadSettings(Context context, int uploadIntervalSeconds, int cacheThreshold) {
        if (null != context && uploadIntervalSeconds > 0 && cacheThreshold > 0) {
            SharedPreferences sp = getDeveloperOptionSP(context);
            if (null == sp) return false;

            sp.edit().putInt("preview_report_upload_interval_seconds", uploadIntervalSeconds)
                    .putInt("preview_report_cache_threshold", cacheThreshold).apply();
            return true;
        }
        return false;
    }

    /**
     * The enable flag is always written but the IP only when enabling, so turning the override off
     * keeps the last IP for the next time it is turned on. A null context, file or editor returns
     * false.
     */
    public static boolean setAssignDispatch(Context context, boolean isOpen, String assignIp) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("key_assign_dispatch_enable", isOpen);
        if (isOpen) {
            spe.putString("key_assign_dispatch_ip", assignIp);
        }
        spe.apply();

        return true;
    }

    /**
     * Same pattern as setAssignDispatch on the IoT dispatch keys: the flag is always written and
     * the IP only when enabling.
     */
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

    /**
     * Same pattern on the forward keys: the flag is always written and the IP only when enabling.
     */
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

    /**
     * Unlike the dispatch setters, every field is written whatever isOpen is. Disabling therefore
     * also overwrites the stored domain, IP and both ports with the arguments given.
     */
    public static boolean setAssignIotForward(Context context, boolean isOpen, String assignDomain, String assignIp, int callPort, int transPort) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("key_assign_iot_forward_enable", isOpen);
        spe.putString("key_assign_forward_domain", assignDomain);
        spe.putString("key_assign_forward_ip", assignIp);
        spe.putInt("key_assign_iot_forward_call_port", callPort);
        spe.putInt("key_assign_iot_forward_trans_port", transPort);
        spe.apply();

        return true;
    }

    /**
     * Flag, IP and port are written together whatever isAssign is, so a disabling call replaces
     * the stored address too.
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

    /**
     * Same as setAssignAlarmMessage on the IoT alarm message keys.
     */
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

    /**
     * Flag, IP and port for the alarm picture override, all written on every call.
     */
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

    /**
     * The host is written on every call, alongside the flag.
     */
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

    /**
     * Flag and server are both written on every call; a null server passed to putString removes
     * that entry.
     */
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

    /**
     * Flag and server written together on every call.
     */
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
     * The int id is stored only when enabling; disabling leaves the previous id in the file.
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

    /**
     * The version string is stored only when enabling; disabling keeps the last one.
     */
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

    /**
     * Flag always written, address only when enabling.
     */
    public static boolean setAssignQueryFlowServer(Context context, boolean isOpen, String currentIp) {
        if (null == context) return false;

        SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
        if (null == sp) return false;

        SharedPreferences.Editor spe = sp.edit();
        if (null == spe) return false;

        spe.putBoolean("KEY_ASSIGN_QUERY_FLOW_SERVER", isOpen);
        if (isOpen) {
            spe.putString("KEY_ASSIGN_QUERY_FLOW_SERVER_IP", currentIp);
        }
        spe.apply();

        return true;
    }

    /**
     * Writes KEY_ASSIGN_4G_SERVER on every call and its IP only when enabling.
     */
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
     * Enabling writes KEY_AD_IS_TEST true plus all six test values in the same apply. Disabling
     * writes only the flag as false and leaves the six values from the last enabling call in
     * place.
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

    /**
     * Single developer flag, written as given.
     */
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

    /**
     * Single developer flag, written as given.
     */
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

    /**
     * Flag always written, server only when enabling.
     */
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

    /**
     * When enabling, both the server address and the numeric ad app id are stored; disabling
     * leaves both as they were.
     */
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

    /**
     * Single developer flag, written as given.
     */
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

    /**
     * Flag always written, server only when enabling.
     */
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
     * Both entries are always written. A null base URL becomes an empty string and any other value
     * is trimmed, so "  host  " is stored as "host".
     */
    public static boolean setAssignPreviewReportServer(Context context, boolean isOpen, String assignServerBaseUrl) {
        if (null == context) return false;

        SharedPreferences.Editor spe = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE).edit();
        spe.putBoolean("KEY_ASSIGN_PREVIEW_REPORT_SERVER", isOpen);
        spe.putString("KEY_ASSIGN_PREVIEW_REPORT_SERVER_BASE_URL", assignServerBaseUrl == null ? "" : assignServerBaseUrl.trim());
        spe.apply();

        return true;
    }

    /**
     * Applies the same normalizing as setAssignPreviewReportServer to both the server and the API
     * key: null becomes empty and anything else is trimmed.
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

    /**
     * Flag always written, server only when enabling.
     */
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

    /**
     * Flag always written, server only when enabling.
     */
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

    /**
     * When enabling, the assignInstructionServer argument is stored as the IM server address.
     */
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

    /**
     * When enabling, the assignInstructionServer argument is stored as the IM WebSocket server
     * address.
     */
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
     * Single developer flag, written as given.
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
     * Switch and interval are written together whatever the switch is; the long is stored as
     * given, with no unit conversion.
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

    /**
     * 设置自定义底部原生广告无广告时长
     * */
    public static boolean setCustomizedBottomNativeAdFreeInterval(Context context, boolean enable, long ms) {
        // A null context, file or editor falls through to false. Otherwise the switch and the
        // duration go out in one apply.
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
        // Same nested checks; switch and int limit are written together.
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
        // The flag write and apply are chained, so a true return means the write was queued.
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
        // Switch and interval in one apply.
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
        // Switch and int maximum in one apply.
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
        // Single flag, chained write and apply.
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
        // Switch and interval in one apply.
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
        // Switch and int maximum in one apply.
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
        // Switch and reward duration in one apply.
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
        // Switch and interval in one apply.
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
        // Switch and int maximum in one apply.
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
        // Switch and interval in one apply.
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
        // Switch and interval in one apply, under the SWITCH_BACKGROUND keys.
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
        // The switch and both durations land together in one apply, so they are always written as
        // a set.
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
        // Stores any int as given; the getter falls back to 0.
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
        // Returns 0 for a null context, a null file or a missing entry, so 0 also stands for
        // unset.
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
        // A null info passed to putString removes the entry, after which the getter returns "".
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
        // Returns "" both for a null context and for a missing entry.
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
        // Single developer flag, chained write and apply.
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
        // Writes KEY_SHOW_OVERSEA_AD_TYPE_TOAST, a key whose name differs from the method's.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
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
        // Single developer flag, chained write and apply.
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
        // Writes KEY_CUSTOMIZED_TURN_OFF_THIRD_AD_SWITCH as given.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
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
        // Writes the region-and-language skip flag as given.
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
        // Writes KEY_CUSTOMIZED_SKIP_DEVICE_LIST_4G_QUERY as given.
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
        // Writes KEY_SHOW_MQTT_STATUS as given.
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
        // The flag is always written, the server IP only when assigning, so disabling keeps the
        // last IP.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                if (editor != null) {
                    editor.putBoolean("KEY_ASSIGN_S3_SERVER", bAssignServer);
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
        // Both entries are always written; a null URL becomes empty and any other value is
        // trimmed.
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("KEY_ASSIGN_GET_4G_LIVE_SERVER", bAssignServer);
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
        // Defaults to true both for a null context and for a missing entry.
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
        // A null context writes nothing.
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            sharedPreferences.edit().putBoolean("KEY_IS_SUPPORT_PERSONALIZED", isSupport).apply();
        }
    }

    /**
     * 是否上传RegID
     * */
    public static boolean isCommitRegID(Context context) {
        // A null context yields false while a missing entry yields true, so the answer depends on
        // whether a context is supplied.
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
        // A null context writes nothing.
        if (null != context) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            sharedPreferences.edit().putBoolean("KEY_COMMIT_REGID", isCommit).apply();
        }
    }

    /**
     * 获取接受的用户协议版本号
     * */
    public static int getAcceptedAgreementVersionCode(Context context) {
        // Returns 0 until setAcceptedAgreementVersionCode stores a value, and 0 for a null
        // context.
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
        // Plain overwrite; a lower version replaces a higher one just as well.
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            sharedPreferences.edit().putInt("VERSION_CODE_USER_AGREEMENT", version).apply();
        }
    }

    /**
     * 获取App旧版本号
     * */
    public static int getAppOldVersionCode(Context context) {
        // Reads VERSION_CODE as written by saveAppNewVersionInfo; 0 means nothing was saved yet or
        // no context was given.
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
        // Writes the new version code, the fixed int 1004 under VERSION_NAME_MAP_VALUE and the
        // given install time in one apply, so the three readers below always see a matching set.
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            sharedPreferences.edit()
                    .putInt("VERSION_CODE", versionCode)
                    .putInt("VERSION_NAME_MAP_VALUE", 1004)
                    .putLong("INSTALL_TIME", firstInstallTime)
                    .apply();
        }
    }

    /**
     * Returns the stored VERSION_NAME_MAP_VALUE int, which saveAppNewVersionInfo sets to 1004; 0
     * when never saved.
     */
    public static int getOldAppVersionName(Context context) {
        int versionName = 0;
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            versionName = sharedPreferences.getInt("VERSION_NAME_MAP_VALUE", 0);
        }
        return versionName;
    }

    /**
     * Long install time from saveAppNewVersionInfo; 0 when never saved.
     */
    public static long getOldAppInstallTime(Context context) {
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
        // Logs the id before the context check, so a call with a null context still logs but
        // stores nothing. A null id passed to putString removes the entry.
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
        // Returns "" for a null context or a missing entry.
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
        // Logs before the context check, like saveJPushRegID.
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
        // Returns "" for a null context or a missing entry.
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
        // Logs the value, then stores it if the context is present.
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
        // Returns 0 for a null context or a missing entry.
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
        // Only a non-null context with a non-empty link is stored. Otherwise the existing link is
        // left untouched and an error is logged, so this method can never clear a saved link.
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
        // Returns "" for a null context or a missing entry.
        String savedLink = "";
        if (context != null) {
            SharedPreferences sharedPreferences = getAppSharePreferences(context);
            savedLink = sharedPreferences.getString("KEY_GOOGLE_PLAY_PAYMENT_LINK", "");
        }
        return savedLink;
    }

    /**
     * 预览流量监控显示开关
     *
     * @param context
     * @param enable  是否开启预览界面流量数据显示
     * @return 设置结果
     */
    public static boolean setPreviewCodeStreamDisplayEnable(Context context, boolean enable) {
        // Stores under key_enable_preview_flow_statistics_display in the developer file, the value
        // of KEY_ENABLE_PREVIEW_CODE_STREAM_DISPLAY.
        if (null == context) return false;
        SharedPreferences preferences =
                context.getSharedPreferences("v380.developer_option",
                        Context.MODE_PRIVATE);
        if (null == preferences) return false;
        SharedPreferences.Editor editor = preferences.edit();
        if (null == editor) return false;
        editor.putBoolean("key_enable_preview_flow_statistics_display",
                enable);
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
        // Stores under key_enable_iot_preview_auto_stream in the developer file.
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
        // Overwrites the single stored device id; only the latest id is kept.
        if (context == null) {
            return;
        }
        getAppSharePreferences(context)
                .edit()
                .putInt("KEY_GET_WELFARE_BING_DEVICE_ID", deviceId)
                .apply();
    }

    /**
     * Returns 0 for a null context or a missing entry.
     */
    public static int getCloudServiceWelfareDeviceID(Context context) {
        if (context != null) {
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
        // A null context writes nothing.
        if (context != null) {
            getAppSharePreferences(context)
                    .edit()
                    .putBoolean("KEY_RATING_MAIN_SWITCH", isON)
                    .apply();
        }
    }

    /**
     * Defaults to false in both fallback cases.
     */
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
        // A null context writes nothing.
        if (context != null) {
            getAppSharePreferences(context)
                    .edit()
                    .putBoolean("KEY_RATING_CLOUD_REPLAY_SWITCH",
                            isON)
                    .apply();
        }
    }

    /**
     * Defaults to false in both fallback cases.
     */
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
        // A null context writes nothing.
        if (context != null) {
            getAppSharePreferences(context)
                    .edit()
                    .putBoolean("KEY_RATING_GUARD_SWITCH",
                            isON)
                    .apply();
        }
    }

    /**
     * Defaults to false in both fallback cases.
     */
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
        // Stores the int as given.
        if (context != null) {
            getAppSharePreferences(context).edit().putInt("KEY_CURRENT_CLOUD_SERVICE_TYPE",
                    currentCloudServiceType).apply();
        }
    }

    /**
     * Returns -1 for a null context or a missing entry, so callers can tell an unset type from a
     * stored 0.
     */
    public static int getCurrentCloudServiceType(Context context) {
        if (context != null) {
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
        // Stores the int as given.
        if (context != null) {
            getAppSharePreferences(context).edit().putInt("KEY_CURRENT_TIME_ALBUM_TYPE",
                    currentTimeAlbumType).apply();
        }
    }

    /**
     * Returns -1 for a null context or a missing entry.
     */
    public static int getCurrentTimeAlbumType(Context context) {
        if (context != null) {
            return getAppSharePreferences(context).getInt("KEY_CURRENT_TIME_ALBUM_TYPE", -1);
        } else {
            return -1;
        }
    }

    /**
     * 三目通道显示模式（网格、焦点）
     */
    public static boolean isSetThreeEyeDisplayMode(Context context, long deviceId) {
        // Uses contains rather than getBoolean, so it reports whether a choice was ever saved for
        // this device. The getter below cannot, because it returns true both for a stored true and
        // for a missing entry.
        if (context != null) {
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
        // Key is the prefix plus the long device id; device 100 gives
        // "KEY_THREE_EYE_DISPLAY_MODE_100".
        if (context != null) {
            getAppSharePreferences(context).edit().putBoolean(
                    "KEY_THREE_EYE_DISPLAY_MODE_" + deviceId,
                    isGridModePin
            ).apply();
        }
    }

    /**
     * The default true matches isThreeEyeDisplayModePinDefValue.
     */
    public static boolean isThreeEyeDisplayModePin(Context context, long deviceId) {
        if (context != null) {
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
        // Uses contains, so it separates a device with no saved mode from one that saved true.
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
        // Key is the prefix plus the long device id; device 100 gives
        // "KEY_FOUR_EYE_DISPLAY_MODE_100".
        if (context != null) {
            getAppSharePreferences(context).edit().putBoolean(
                    "KEY_FOUR_EYE_DISPLAY_MODE_" + deviceId,
                    isGridModeFourEye
            ).apply();
        }
    }

    /**
     * The default true matches isFourEyeDisplayModePinDefValue.
     */
    public static boolean isFourEyeDisplayModeGrid(Context context, long deviceId) {
        if (context != null) {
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
        // Reads from a separate file whose name is the KEY_LOW_POWER_DEVICE_ELECTRIC_QUANTITY_EQ
        // string, keyed by the device id in decimal; device 57 is key "57". Returns null when
        // nothing is stored.
        SharedPreferences preferences =
                context.getSharedPreferences("KEY_LOW_POWER_DEVICE_ELECTRIC_QUANTITY_EQ"
                        , Context.MODE_PRIVATE);

        return preferences.getString(devId + "", null);
    }

    /**
     * 存储低电量设备电量各等级对应的值
     */
    public static void putLowPowerDeviceElectricQuantityEQ(Context context, int devId, String eqJsonStr) {
        // Stores the caller's JSON text as it is, without parsing; a null context returns without
        // writing.
        if (null == context) return;
        SharedPreferences preferences =
                context.getSharedPreferences(
                        "KEY_LOW_POWER_DEVICE_ELECTRIC_QUANTITY_EQ",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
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
        // Returns true by default until closeIntegralGuide stores false; a null context answers
        // false, so no guide is shown without one.
        if (context == null) {
            return false;
        }
        return getAppSharePreferences(context).getBoolean(
                "KEY_NEED_SHOW_INTEGRAL_GUIDE", true);
    }

    /**
     * 关闭积分入口引导
     *
     * @param context
     */
    public static void closeIntegralGuide(Context context) {
        // Stores false; nothing in this file sets it back to true.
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
        // Same rule as isNeedShowIntegralGuide, on the profile key.
        if (context == null) {
            return false;
        }
        return getAppSharePreferences(context).getBoolean(
                "KEY_NEED_SHOW_INTEGRAL_GUIDE_PROFILE", true);
    }

    /**
     * 关闭个人中心积分入口引导
     *
     * @param context
     */
    public static void closeIntegralGuideProfile(Context context) {
        // Stores false for the profile guide.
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
        // Overwrites the end timestamp with the value given.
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
        // Returns 0 for a null context or a missing entry.
        if (context == null) {
            return 0;
        }
        return getAppSharePreferences(context).getLong(
                "KEY_CLOSE_INTEGRAL_ENTRANCE_END_TIMESTAMP", 0);
    }

    /**
     * 记录最后一次显示签到弹窗的日期
     *
     * @param context
     * @param userId
     * @param date
     */
    public static void setLastShowSignInDialogDate(Context context, int userId, String date) {
        // The key is just the user id in decimal with no prefix; user 42 is stored under "42" in
        // the default file.
        if (context == null) {
            return;
        }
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
        // Returns "" for a null context or when nothing was recorded.
        if (context == null) {
            return "";
        }
        return getAppSharePreferences(context).getString(String.valueOf(userId), "");
    }

    /**
     * 设置云录像的回放模式
     *
     * @param context
     * @param devId
     * @param isOldReplayModel 回放模式
     */
    public static void setLastCloudReplayMode(Context context, int devId, int isOldReplayModel) {
        // The key is KEY_CLOUD_REPLAY_MODE_ plus the device id, for example
        // "KEY_CLOUD_REPLAY_MODE_5"; the int is stored as given.
        if (context == null) {
            return;
        }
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
        // Falls back to 0, equal to REPLAY_MODE_RULER, and logs the result under the class tag.
        int replayMode = 0;
        if (context != null) {
            String keyName = "KEY_CLOUD_REPLAY_MODE_" + devId;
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
        // The key is KEY_CARD_REPLAY_MODE_ plus the device id.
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
        // Falls back to 0, equal to REPLAY_MODE_RULER.
        int replayMode = 0;
        if (context != null) {
            String keyName = "KEY_CARD_REPLAY_MODE_" + devId;
            replayMode = getAppSharePreferences(context).getInt(keyName, 0);
        }
        return replayMode;
    }

    /***************************************云录像和记忆卡---引导 begin**********************************************/
    public static void setShowReplayGuide(Context context, boolean isShow) {
        // A null context writes nothing.
        if (context == null) {
            return;
        }
        getAppSharePreferences(context).edit().putBoolean(
                "KEY_IS_SHOW_REPLAY_GUIDE", isShow
        ).apply();
    }

    /**
     * Returns true by default, so the guide shows until false is stored; a null context answers
     * false.
     */
    public static boolean isShowReplayGuide(Context context) {
        if (context == null) {
            return false;
        }
        return getAppSharePreferences(context).getBoolean("KEY_IS_SHOW_REPLAY_GUIDE", true);
    }

    /***************************************新门铃对讲引导 start**********************************************/
    public static boolean isShowNewDoorbellIntercomGuide(Context context) {
        // Returns true by default; a null context answers false.
        if (context == null) {
            return false;
        }
        return getAppSharePreferences(context).getBoolean("KEY_IS_SHOW_NEW_DOORBELL_INTERCOM_GUIDE", true);
    }

    public static void setShowNewDoorbellIntercomGuide(Context context, boolean isShow) {
        // A null context writes nothing.
        if (context == null) {
            return;
        }
        getAppSharePreferences(context).edit().putBoolean(
                "KEY_IS_SHOW_NEW_DOORBELL_INTERCOM_GUIDE", isShow
        ).apply();
    }

    /***************************************新门铃对讲引导 end**********************************************/
    public static String getReplayTimezoneNoticeClosedKey(int devId) {
        // Builds the key from the global app mode, the global login user id and the device id, so
        // each mode and user keeps a separate flag per device. Mode 1, user 5 and device 9 give
        // "replay_timezone_notice_closed_1_5_9". The globals must already hold the current
        // session.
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
        // The key has an underscore before the user id; user 42 gives
        // "KEY_REPLAY_CLOSE_PROMOTION_TIME_42".
        if (context == null) return;
        String keyName = "KEY_REPLAY_CLOSE_PROMOTION_TIME_" + userId;

        getAppSharePreferences(context)
                .edit()
                .putLong(keyName, timestamp)
                .apply();
    }

    public static long getReplayClosePromotionTime(Context context, int userId) {
        // Returns 0 for a null context or a missing entry.
        long lastTimeSameDayClosePromotion = 0;
        if (context != null) {
            String keyName = "KEY_REPLAY_CLOSE_PROMOTION_TIME_" + userId;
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

        // The key has no separator before the user id; user 42 gives
        // "KEY_REPLAY_CLOSE_UNLOCK_OFFICIAL_PLAN_PROMOTION_TIME42".
        if (context == null) {
            return;
        }
        String keyName = "KEY_REPLAY_CLOSE_UNLOCK_OFFICIAL_PLAN_PROMOTION_TIME"
                + userId;
        getAppSharePreferences(context)
                .edit()
                .putLong(keyName, timestamp)
                .apply();
    }

    public static long getReplayCloseUnlockOfficialPlanPromotionTime(
            Context context, int userId) {
        // Returns 0 for a null context or a missing entry.
        long lastTimeSameDayClosePromotion = 0;
        if (context != null) {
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
        // Per-device flag under KEY_PREVIEW_SHOW_YT_ plus the device id.
        if (context == null) {
            return;
        }
        String keyName = "KEY_PREVIEW_SHOW_YT_" + devId;
        getAppSharePreferences(context).edit().putBoolean(keyName, isShow).apply();
    }

    public static boolean getPreviewShowYT(Context context, int devId) {
        // Returns false for a null context or a missing entry.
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
        // A null context writes nothing.
        if (context != null) {
            getAppSharePreferences(context).edit().putBoolean("reward_push_on", isON).apply();
        }
    }

    public static boolean getRewardPushON(Context context) {
        // Returns true for a missing entry but false for a null context.
        if (context != null) {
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
        // A null context writes nothing.
        if (context != null) {
            getAppSharePreferences(context).edit().putBoolean("KEY_PUSH_SWITCH_NOTIFICATION_ON", isON).apply();
        }
    }

    public static boolean isPushSwitchNotificationON(Context context) {
        // Returns true for a missing entry but false for a null context.
        if (context != null) {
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
        // Same read-and-reset or add-one rule as the other counters, chosen by type 1 instead of
        // SUCCESS; both equal 1. A null context does nothing and returns 0. This counter,
        // KEY_INTERSTITIAL_AD_REQUEST, is separate from the KEY_ADHUB_REQUEST counter, even though
        // the log text names AdRequestEvent.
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
                // The read and write happen inside one synchronized call, so 2 stored becomes 3.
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
        // Same rule on KEY_INTERSTITIAL_AD_SHOW, separate from the KEY_ADHUB_SHOW counter.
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
        // Returns 0 for a null context or a missing entry.
        if (context != null) {
            return getAppSharePreferences(context).getInt(
                    "KEY_INTERSTITIAL_AD_CURRENT_DAY_SHOW_COUNT",
                    0);
        } else {
            return 0;
        }
    }

    /**
     * Plain overwrite; no day rollover happens here.
     */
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
        // Returns 0 for a null context or a missing entry.
        if (context != null) {
            return getAppSharePreferences(context).getLong(
                    "KEY_INTERSTITIAL_AD_LAST_SHOW_TIME", 0);
        } else {
            return 0;
        }
    }

    /**
     * Plain overwrite of the last show time.
     */
    public static void setInterstitialAdLastShowTime(Context context, long lastShowTime) {
        if (context != null) {
            getAppSharePreferences(context).edit().putLong(
                    "KEY_INTERSTITIAL_AD_LAST_SHOW_TIME", lastShowTime
            ).apply();
        }
    }

    /**
     * 通知消息打开开屏广告当天展示次数
     *
     * @param context
     * @return
     */
    public static int getNotifyMsgOpenedSplashAdCurrentDayShowCount(Context context) {
        // Returns 0 for a null context or a missing entry.
        if (context != null) {
            return getAppSharePreferences(context).getInt(
                    "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_CURRENT_DAY_SHOW_COUNT",
                    0);
        } else {
            return 0;
        }
    }

    /**
     * Plain overwrite; the count changes only when a caller sets it.
     */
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
        // Returns 0 for a null context or a missing entry.
        if (context != null) {
            return getAppSharePreferences(context).getLong(
                    "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_LAST_SHOW_TIME",
                    0);
        } else {
            return 0;
        }
    }

    /**
     * Plain overwrite of the last show time.
     */
    public static void setNotifyMsgOpenedSplashAdLastShowTime(Context context, long lastShowTime) {
        if (context != null) {
            getAppSharePreferences(context).edit().putLong(
                    "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_LAST_SHOW_TIME",
                    lastShowTime
            ).apply();
        }
    }

    /**
     * 底部原生广告当前展示起始时间戳
     *
     * @param context
     * @return
     */
    public static long getBottomNativeAdShowDayStartTimeStamp(Context context) {
        // Set by addBottomNativeAdShowCount when it counts up from 0, or directly by the setter
        // below; 0 when never set or when there is no context.
        return context != null
                ? getAppSharePreferences(context).getLong(
                "KEY_BOTTOM_NATIVE_AD_SHOW_START_TIME",
                0
        )
                : 0;
    }

    /**
     * Overwrites the day-window start.
     */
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
        // Filled in the same way as the start entry; 0 when never set.
        return context != null
                ? getAppSharePreferences(context).getLong(
                "KEY_BOTTOM_NATIVE_AD_SHOW_END_TIME",
                0
        )
                : 0;
    }

    /**
     * Overwrites the day-window end.
     */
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
        // Returns 0 for a null context or a missing entry.
        return context != null
                ? getAppSharePreferences(context).getLong(
                "KEY_BOTTOM_NATIVE_AD_SHOW_TIME",
                0
        )
                : 0;
    }

    /**
     * Plain overwrite.
     */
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
        // Returns 0 for a null context or a missing entry.
        if (context != null) {
            return getAppSharePreferences(context).getInt(
                    "KEY_BOTTOM_NATIVE_AD_SHOW_COUNT",
                    0
            );
        } else {
            return 0;
        }
    }

    /**
     * Adds count to the stored show count. When the stored count is 0, it also stamps today's
     * begin and end from DatetimeUtils, so a fresh count opens a new day window. With 0 stored,
     * adding 1 stamps today and stores 1; a later add of 2 stores 3 and keeps the window.
     */
    public static void addBottomNativeAdShowCount(Context context, int count) {
        if (context != null) {
            SharedPreferences sp = getAppSharePreferences(context);
            SharedPreferences.Editor editor = sp.edit();
            int currentCount = sp.getInt("KEY_BOTTOM_NATIVE_AD_SHOW_COUNT", 0);
            LogUtil.d("SPUtilTool", "addBottomNativeAdShowCount currentCount = " + currentCount);
            // The window stamps and the new count share one editor and one apply, so they land
            // together.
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
            editor.putInt(
                    "KEY_BOTTOM_NATIVE_AD_SHOW_COUNT",
                    currentCount + count
            ).apply();
        }
    }

    /**
     * Storing 0 makes the next addBottomNativeAdShowCount restamp the day window; the start and
     * end entries are not touched here.
     */
    public static void resetBottomNativeAdShowCount(Context context) {
        if (context != null) {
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
        // Returns 0 for a null context or a missing entry.
        return context != null
                ? getAppSharePreferences(context).getLong(
                "KEY_BOTTOM_NATIVE_AD_CLOSE_TIME",
                0
        )
                : 0;
    }

    /**
     * Plain overwrite of the close time.
     */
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
        // Returns 0 for a null context or a missing entry.
        return context != null
                ? getAppSharePreferences(context).getLong(
                "KEY_REWARD_VIDEO_AD_LAST_SHOW_TIME",
                0
        ) : 0;
    }

    /**
     * Plain overwrite.
     */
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
        // Returns 0 for a null context or a missing entry.
        return context != null
                ? getAppSharePreferences(context).getInt(
                "KEY_REWARD_VIDEO_AD_SHOW_COUNT",
                0
        ) : 0;
    }

    /**
     * Plain overwrite; there is no increment helper for this count.
     */
    public static void setRewardVideoAdShowCount(Context context, int count)
    {
        if (context == null) return;
        getAppSharePreferences(context).edit().putInt("KEY_REWARD_VIDEO_AD_SHOW_COUNT", count).apply();
    }

    /**
     * The key is the prefix followed directly by the camera id, so camera 7 gives
     * KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRING_SOON7. A missing entry and a null context both read
     * as 1.
     */
    public static int getAlarmEventUnlockDurationExpiringSoonTipsShowCount(Context context, int dwCameraID)
    {
        if (context == null) return 1;
        String key = "KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRING_SOON" + dwCameraID;
        return getAppSharePreferences(context).getInt(key, 1);
    }

    /**
     * Writes to the same concatenated key that the getter reads.
     */
    public static void setAlarmEventUnlockDurationExpiringSoonTipsShowCount(Context context, int dwCameraID, int count)
    {
        if (context == null) return;
        String key = "KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRING_SOON" + dwCameraID;
        getAppSharePreferences(context).edit().putInt(key, count).apply();
    }

    /**
     * Same key form and default 1 as the expiring-soon getter.
     */
    public static int getAlarmEventUnlockDurationExpiredTipsShowCount(Context context, int dwCameraID)
    {
        if (context == null) return 1;
        String key = "KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRED" + dwCameraID;
        return getAppSharePreferences(context).getInt(key, 1);
    }

    /**
     * Writes to the same concatenated key that the getter reads.
     */
    public static void setAlarmEventUnlockDurationExpiredTipsShowCount(Context context, int dwCameraID, int count)
    {
        if (context == null) return;
        String key = "KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRED" + dwCameraID;
        getAppSharePreferences(context).edit().putInt(key, count).apply();
    }

    /**
     * Same key form and default 1, on the cloud replay prefix.
     */
    public static int getCloudReplayUnlockDurationExpiringSoonTipsShowCount(Context context, int dwCameraID)
    {
        if (context == null) return 1;
        String key = "KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRING_SOON" + dwCameraID;
        return getAppSharePreferences(context).getInt(key, 1);
    }

    /**
     * Writes to the same concatenated key that the getter reads.
     */
    public static void setCloudReplayUnlockDurationExpiringSoonTipsShowCount(Context context, int dwCameraID, int count)
    {
        if (context == null) return;
        String key = "KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRING_SOON" + dwCameraID;
        getAppSharePreferences(context).edit().putInt(key, count).apply();
    }

    /**
     * Same key form and default 1.
     */
    public static int getCloudReplayUnlockDurationExpiredTipsShowCount(Context context, int dwCameraID)
    {
        if (context == null) return 1;
        String key = "KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRED" + dwCameraID;
        return getAppSharePreferences(context).getInt(key, 1);
    }

    /**
     * Writes to the same concatenated key that the getter reads.
     */
    public static void setCloudReplayUnlockDurationExpiredTipsShowCount(Context context, int dwCameraID, int count)
    {
        if (context == null) return;
        String key = "KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRED" + dwCameraID;
        getAppSharePreferences(context).edit().putInt(key, count).apply();
    }

    /**
     * Delegates to the SharedPreferences overload with the default file; a null context answers
     * true, the same as a missing entry.
     */
    public static boolean getAlarmPicFrameSw(Context context, String accessToken)
    {
        if (context == null) return true;
        return getAlarmPicFrameSw(getAppSharePreferences(context), accessToken);
    }

    /**
     * An empty or null token is replaced by not_login, so use without a login shares one flag
     * under key_alarm_frame_not_login; otherwise each token has its own entry.
     */
    public static boolean getAlarmPicFrameSw(SharedPreferences sp, String accessToken)
    {
        if (sp == null) return true;
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = "not_login";
        }
        boolean ret = sp.getBoolean("key_alarm_frame_" + accessToken, true);
        LogUtil.d("SPUtilTool", "getAlarmPicFrameSw: ret=" + ret);
        return ret;
    }

    /**
     * Delegates with the default file, so the setter and getter agree on the file.
     */
    public static void setAlarmPicFrameSw(Context context, String accessToken, boolean value)
    {
        if (context == null) return;
        setAlarmPicFrameSw(getAppSharePreferences(context), accessToken, value);
    }

    /**
     * Applies the same not_login substitution as the getter, so set and get build the same key.
     */
    public static void setAlarmPicFrameSw(SharedPreferences sp, String accessToken, boolean value)
    {
        if (sp == null) return;
        if (TextUtils.isEmpty(accessToken)) {
            accessToken = "not_login";
        }
        sp.edit().putBoolean("key_alarm_frame_" + accessToken, value).apply();
        LogUtil.d("SPUtilTool", "setAlarmPicFrameSw: sw=" + value);
    }

    /**
     * A stored 1000 returns 1000000. Zero or a negative value is returned unchanged, so 0 still
     * means unset, as it does for a null context.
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
     * Returns "" for a null context or a missing entry.
     */
    public static String getFactoryId(Context context) {
        String factoryId = "";
        if (context == null) return factoryId;
        factoryId = getAppSharePreferences(context).getString("KEY_FACTORY_ID", "");
        return factoryId;
    }

    /**
     * A null id passed to putString removes the entry.
     */
    public static void setFactoryId(Context context, String factoryId) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putString("KEY_FACTORY_ID", factoryId).apply();
    }

    /**
     * Every nickname helper uses this file, so clearAllScreenNickname can empty it without
     * touching other settings.
     */
    public static SharedPreferences getScreenNicknameSP(Context context) {
        return SPUtil.getSpecificSharedPreferences(context, "screen_nickname", Context.MODE_PRIVATE);
    }

    /**
     * Device 7, screen 2 gives "KEY_SCREEN_NICKNAME_7_2".
     */
    public static String getScreenNicknameKey(int did, int screenIndex) {
        return "KEY_SCREEN_NICKNAME_" + did + "_" + screenIndex;
    }

    /**
     * Device 7, user 3 gives "KEY_SCREEN_NICKNAME_7_REFRESHED_3". It shares the device's nickname
     * prefix, so the device-wide clear below also removes it.
     */
    private static String getScreenNicknameRefreshedKey(int userAccountId, int did) {
        return "KEY_SCREEN_NICKNAME_" + did + "_REFRESHED_" + userAccountId;
    }

    /**
     * Ids of 0 or below always answer false, as does a missing mark.
     */
    public static boolean isScreenNicknameRefreshed(Context context, int userAccountId, int did) {
        if (context == null) return false;
        if (userAccountId <=0 || did <= 0) return false;
        SharedPreferences sharedPreferences = getScreenNicknameSP(context);
        if (sharedPreferences == null) return false;
        return sharedPreferences.getBoolean(getScreenNicknameRefreshedKey(userAccountId, did), false);
    }

    /**
     * Optionally purges the device's cached nicknames, writes the supplied ones and marks the
     * device as refreshed for this user, all in one apply.
     */
    public static boolean cacheScreenNicknamesAndMarkRefreshed(Context context,
                                                               int userAccountId,
                                                               int did,
                                                               Map<Integer, String> nicknames,
                                                               boolean removeCacheBefore) {
        if (context == null) return false;
        if (userAccountId <=0 || did <= 0 || nicknames == null) return false;
        // Every entry is checked before anything is written. A null or negative index, or a null
        // nickname, rejects the whole map with false and changes nothing. An empty map passes and
        // only sets the mark.
        for (Map.Entry<Integer, String> en : nicknames.entrySet()) {
            if (en.getKey() == null || en.getKey() < 0 || en.getValue() == null) return false;
        }
        SharedPreferences sharedPreferences = getScreenNicknameSP(context);
        if (sharedPreferences == null) return false;
        SharedPreferences.Editor spEditor = sharedPreferences.edit();
        if (spEditor == null) return false;

        // 是否移除之前的缓存
        if (removeCacheBefore) {
            // prefix1 ends with an underscore, so device 7 does not match device 70's keys.
            // prefix2 picks out refreshed marks, which the purge keeps, so other users' marks
            // survive.
            String prefix1 = "KEY_SCREEN_NICKNAME_" + did + "_";
            String prefix2 = prefix1 + "REFRESHED_";
            // Removals are only recorded in the editor and take effect at apply; getAll here still
            // lists the old entries.
            Map<String, ?> sp = sharedPreferences.getAll();
            for (Map.Entry<String, ?> en : sp.entrySet()) {
                String key = en.getKey();
                if (key.startsWith(prefix1) && !key.startsWith(prefix2)) {
                    spEditor.remove(key);
                }
            }
        }

        // 缓存新的昵称
        for (Map.Entry<Integer, String> en : nicknames.entrySet()) {
            // Keys use the same form as getScreenNicknameKey, so the readers find what is written
            // here.
            String key = getScreenNicknameKey(did, en.getKey());
            String nickname = en.getValue();
            // An empty nickname deletes that screen's entry instead of storing "". If the same key
            // was queued for removal by the purge, the later put replaces that removal in the
            // editor, so supplied nicknames survive.
            if (nickname.isEmpty()) {
                spEditor.remove(key);
            } else {
                spEditor.putString(key, nickname);
            }
        }

        // 设置刷新标记
        spEditor.putBoolean(getScreenNicknameRefreshedKey(userAccountId, did), true);

        // One apply publishes the purge, the nicknames and the mark together.
        spEditor.apply();
        return true;
    }

    /**
     * There are no id checks here, unlike the cache method; a null nickname removes the entry
     * through putString.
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

    /**
     * Returns null for a null context or a missing entry.
     */
    public static String getScreenNickname(Context context, int did, int screenIndex) {
        if (context == null) return null;
        SharedPreferences sharedPreferences = getScreenNicknameSP(context);
        if (sharedPreferences == null) return null;
        return sharedPreferences.getString(getScreenNicknameKey(did, screenIndex), null);
    }

    public static boolean clearScreenNickname(Context context, int did, int screenIndex) {
        if (context == null) return false;

        SharedPreferences sharedPreferences = getScreenNicknameSP(context);
        if (sharedPreferences == null) return false;
        SharedPreferences.Editor spEditor = sharedPreferences.edit();
        if (spEditor == null) return false;

        // screenIndex -1 clears every nickname of the device
        if (screenIndex == -1) {
            // With -1, every key starting with the device prefix is removed, including every
            // user's refreshed mark. isScreenNicknameRefreshed then answers false for this device
            // until nicknames are cached again.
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
            // Any other index removes just that one nickname and keeps the marks.
            spEditor.remove(getScreenNicknameKey(did, screenIndex)).apply();
        }
        return true;
    }

    /**
     * Empties the whole nickname file, covering every device and every mark.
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
     * Flag always written, address only when enabling.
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

    public static long getLastShowAiAlertServicePennyActiveTipsTimestamp(Context context, String email, int dwCameraID)
    {
        // The key joins the prefix, the email and the camera id with no separators.
        if (context == null) return 0;
        return getAppSharePreferences(context).getLong("LAST_SHOW_AI_ACTIVE" + email + dwCameraID, 0);
    }

    public static void setLastShowAiAlertServicePennyActiveTipsTimestamp(Context context, String email, int dwCameraID, long timestamp)
    {
        if (context == null) return;
        getAppSharePreferences(context).edit().putLong("LAST_SHOW_AI_ACTIVE" + email + dwCameraID, timestamp).apply();
    }

    /**
     * Same key form as the active variant, on the renew prefix.
     */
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

    /**
     * The key is the prefix followed directly by the camera id.
     */
    public static void setLastShowCloudServiceActiveTipsTimestamp(Context context, int dwCameraID, long timestamp)
    {
        if (context == null) return;
        getAppSharePreferences(context).edit().putLong("LAST_SHOW_CLOUD_SERVICE_ACTIVE" + dwCameraID, timestamp).apply();
    }

    /**
     * Returns 0 for a null context or a missing entry.
     */
    public static long getLastShowCloudServiceActiveTipsTimestamp(Context context, int dwCameraID)
    {
        if (context == null) return 0;
        return getAppSharePreferences(context).getLong("LAST_SHOW_CLOUD_SERVICE_ACTIVE" + dwCameraID, 0);
    }

    /**
     * The key is the prefix followed directly by the camera id.
     */
    public static void setLastShowCloudServiceRenewTipsTimestamp(Context context, int dwCameraID, long timestamp)
    {
        if (context == null) return;
        getAppSharePreferences(context).edit().putLong("LAST_SHOW_CLOUD_SERVICE_RENEW" + dwCameraID, timestamp).apply();
    }

    /**
     * Returns 0 for a null context or a missing entry.
     */
    public static long getLastShowCloudServiceRenewTipsTimestamp(Context context, int dwCameraID)
    {
        if (context == null) return 0;
        return getAppSharePreferences(context).getLong("LAST_SHOW_CLOUD_SERVICE_RENEW" + dwCameraID, 0);
    }

    /**
     * The key is LAST_SHOW_AI_FREE followed directly by the camera id.
     */
    public static void setLastShowAiAlertServiceFreeTipsTimestamp(Context context, int dwCameraID, long timestamp)
    {
        if (context == null) return;
        getAppSharePreferences(context).edit().putLong("LAST_SHOW_AI_FREE" + dwCameraID, timestamp).apply();
    }

    /**
     * Returns 0 for a null context or a missing entry.
     */
    public static long getLastShowAiAlertServiceFreeTipsTimestamp(Context context, int dwCameraID)
    {
        if (context == null) return 0;
        return getAppSharePreferences(context).getLong("LAST_SHOW_AI_FREE" + dwCameraID, 0);
    }

    /**
     * The int count uses LAST_SHOW_AI_FREE_COUNT plus the camera id, a key separate from the
     * timestamp.
     */
    public static void setLastShowAiAlertServiceFreeTipsCount(Context context, int dwCameraID, int count)
    {
        if (context == null) return;
        getAppSharePreferences(context).edit().putInt("LAST_SHOW_AI_FREE_COUNT" + dwCameraID, count).apply();
    }

    /**
     * Returns 0 for a null context or a missing entry.
     */
    public static int getLastShowAiAlertServiceFreeTipsCount(Context context, int dwCameraID)
    {
        if (context == null) return 0;
        return getAppSharePreferences(context).getInt("LAST_SHOW_AI_FREE_COUNT" + dwCameraID, 0);
    }

    /**
     * Returns 0 for a null context or a missing entry.
     */
    public static long getLastShowAiDailyReportTimestamp(Context context) {
        if (context == null) return 0;
        return getAppSharePreferences(context).getLong("KEY_LAST_SHOW_AI_DAILY_REPORT_TIMESTAMP", 0);
    }

    /**
     * Plain overwrite.
     */
    public static void setLastShowAiDailyReportTimestamp(Context context, long timestamp) {
        if (context == null) return;
        getAppSharePreferences(context).edit()
                .putLong("KEY_LAST_SHOW_AI_DAILY_REPORT_TIMESTAMP", timestamp)
                .apply();
    }

    /**
     * Keyed per logged-in user through GlobalDefines.sLoginUserId; user 5 reads
     * KEY_AI_DAILY_REPORT_GUIDE_SHOWN5. The global must hold the current user.
     */
    public static boolean getAiDailyReportShown(Context context) {
        if (context == null) return false;
        return getAppSharePreferences(context).getBoolean("KEY_AI_DAILY_REPORT_GUIDE_SHOWN" + GlobalDefines.sLoginUserId, false);
    }

    /**
     * Writes to the key for the current global user id.
     */
    public static void setAiDailyReportShown(Context context, boolean shown) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putBoolean("KEY_AI_DAILY_REPORT_GUIDE_SHOWN" + GlobalDefines.sLoginUserId, shown).apply();
    }

    /**
     * Writes to the developer file, not the default one.
     */
    public static void setAppRatingAlwaysOn(Context context, boolean isAlwaysOn) {
        if (context == null) return;
        context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_APP_RATING_ALWAYS_ON", isAlwaysOn)
                .apply();
    }

    /**
     * Reads from the developer file, default false.
     */
    public static boolean getAppRatingAlwaysOn(Context context) {
        if (context == null) return false;
        return context.getSharedPreferences("v380.developer_option", Context.MODE_PRIVATE)
                .getBoolean("KEY_APP_RATING_ALWAYS_ON", false);
    }

    /**
     * Stored in the default file under KEY_PREFIX_DEVICE_QR_CODE_ plus the camera id, separate
     * from the v380.qr store.
     */
    public static void saveDeviceQRCode(Context context, int dwCameraId, String qrCode) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putString("KEY_PREFIX_DEVICE_QR_CODE_" + dwCameraId, qrCode).apply();
    }

    /**
     * Returns null for a null context or a missing entry.
     */
    public static String getDeviceQRCode(Context context, int dwCameraId) {
        if (context == null) return null;
        return getAppSharePreferences(context).getString("KEY_PREFIX_DEVICE_QR_CODE_" + dwCameraId, null);
    }

    /**
     * A null context writes nothing.
     */
    public static void setHasShowAd(Context context, boolean b) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putBoolean("KEY_HAS_SHOW_AD", b).apply();
    }

    /**
     * Returns false for a null context or a missing entry.
     */
    public static boolean getHasShowAd(Context context) {
        if (context == null) return false;
        return getAppSharePreferences(context).getBoolean("KEY_HAS_SHOW_AD", false);
    }

    /**
     * Stores the speed as a float.
     */
    public static void setAOVPlaySpeed(Context context, float speed) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putFloat("KEY_AOV_PLAY_SPEED", speed).apply();
    }

    /**
     * Returns 4.0f when nothing is stored and 1.0f when no context is given.
     */
    public static float getAOVPlaySpeed(Context context) {
        if (context == null) return 1.0f;
        return getAppSharePreferences(context).getFloat("KEY_AOV_PLAY_SPEED", 4.0f);
    }

    /**
     * Stores under KEY_IS_NO_LONGER_PROMPT_SEARCH_NEARBY_DEVICE.
     */
    public static void setPermissionDialogIgnore(Context context, boolean b) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putBoolean("KEY_IS_NO_LONGER_PROMPT_SEARCH_NEARBY_DEVICE", b).apply();
    }

    /**
     * Returns false for a null context or a missing entry.
     */
    public static boolean getPermissionDialogIgnore(Context context) {
        if (context == null) return false;
        return getAppSharePreferences(context).getBoolean("KEY_IS_NO_LONGER_PROMPT_SEARCH_NEARBY_DEVICE", false);
    }

    /**
     * Plain overwrite of KEY_IS_EXPER_OPTIMIZATION.
     */
    public static void setKeyIsExperOptimization(Context context, boolean isExperOptimization) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putBoolean("KEY_IS_EXPER_OPTIMIZATION", isExperOptimization).apply();
    }

    // feedback may be submitted again once a minute has passed since the last one
    public static boolean getSubmitAppFeedback(Context context) {
        // last is 0 when nothing was ever submitted, so the first call answers true. With last
        // 30000 ms before now it answers false, and from 60000 ms on it answers true.
        if (context == null) return false;
        long last = getAppSharePreferences(context).getLong("KEY_SUBMIT_APP_FEEDBACK", 0);
        return System.currentTimeMillis() - last >= 1000 * 60;
    }

    /**
     * Records the current millisecond time that getSubmitAppFeedback compares against.
     */
    public static void setSubmitAppFeedback(Context context) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putLong("KEY_SUBMIT_APP_FEEDBACK", System.currentTimeMillis()).apply();
    }

    public static void setCustomizedDeviceListNoticeFloatViewDelaySwitch(Context context, boolean b) {
        // Logs before the null check, then writes to the developer file.
        LogUtil.d("SPUtilTool", "setCustomizedDeviceListNoticeFloatViewDelaySwitch b=" + b);
        if (context == null) return;
        getDeveloperOptionSP(context).edit().putBoolean("KEY_CUSTOMIZED_DEVICELIST_NOTICE_FLOAT_VIEW_DELAY_SWITCH", b).apply();
    }

    /**
     * Logs before the null check, then stores the int delay in the developer file.
     */
    public static void setCustomizedDeviceListNoticeFloatViewDelay(Context context, int delay) {
        LogUtil.d("SPUtilTool", "setCustomizedDeviceListNoticeFloatViewDelay  delay=" + delay);
        if (context == null) return;
        getDeveloperOptionSP(context).edit().putInt("KEY_CUSTOMIZED_DEVICELIST_NOTICE_FLOAT_VIEW_DELAY", delay).apply();
    }

    /**
     * Returns null for a null context or a missing entry.
     */
    public static String getUserAccountPosition(Context context) {
        if (context == null) return null;
        return getAppSharePreferences(context).getString("KEY_USER_ACCOUNT_POSITION", null);
    }

    /**
     * A null position passed to putString removes the entry.
     */
    public static void setUserAccountPosition(Context context, String position) {
        if (context == null) return;
        getAppSharePreferences(context).edit().putString("KEY_USER_ACCOUNT_POSITION", position).apply();
    }

    /**
     * Flag always written, address only when enabling.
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
     * Switch and port are both written on every call, so disabling also replaces the stored port.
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
}
