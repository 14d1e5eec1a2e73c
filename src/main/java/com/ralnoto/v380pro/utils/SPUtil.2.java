package com.ralnoto.v380pro.utils;

/**
 * Holds only string constants naming stored entries. Each is a compile-time constant, so its value
 * is copied into every class that uses it, and a changed value takes effect only after those
 * classes are rebuilt. Changing a value also stops reads from finding entries already written
 * under the old string. Every value here is distinct; two constants sharing one string would read
 * and write the same entry.
 */
public class SPUtil {
    public static final String KEY_LOGIN_USER_ACCESSTOKEN = "login_user_accesstoken";
    /**
     * A separate entry from KEY_LOGIN_USER_ACCESSTOKEN. Its string shares nothing with that key,
     * so a value written under one is never returned by a read of the other.
     */
    public static final String KEY_LOGIN_USER_ACCESSTOKEN_OLD = "saveToken";
    public static final String KEY_LOGIN_USER_ECSIP = "login_user_ecsip";
    public static final String KEY_LOGIN_USER_ECSIP2 = "login_user_ecsip2";
    /**
     * A separate entry from KEY_LOGIN_USER_ECSIP2, under an unrelated string. A value stored under
     * one is not seen through the other.
     */
    public static final String KEY_LOGIN_USER_ECSIP2_OLD = "saveloginEcsIp2";
    public static final String KEY_LOGIN_USER_AREA = "login_user_area";

    public static final String KEY_COMMIT_REGID = "KEY_COMMIT_REGID";

    public static final String KEY_IS_STOP_REVICE_JPUSH = "KEY_IS_STOP_REVICE_JPUSH";

    public static final String KEY_IS_STOP_REVICE_XINGE = "KEY_IS_STOP_REVICE_XINGE";

    public static final String KEY_IS_STOP_REVICE_PUSH = "KEY_IS_STOP_REVICE_PUSH";


    public static final String KEY_CONNECT_TIME_OUT_VALUE = "KEY_CONNECT_TIME_OUT_VALUE";

    public static final String KEY_IS_INIT_JPUSH = "KEY_IS_INIT_JPUSH";

    public static final String KEY_JPUSH_REGID_VALUES = "KEY_JPUSH_REGID_VALUES";

    public static final String KEY_IS_SHOW_QR_CODE_ADD_DEVICE = "KEY_IS_SHOW_QR_CODE_ADD_DEVICE";

    public static final String KEY_IS_FIRST_ENTER_APP = "KEY_IS_FIRST_ENTER_APP";

    public static final String KEY_GET_USER_CLOUD_SERVICE_TIME = "KEY_GET_USER_CLOUD_SERVICE_TIME";

    public static final String KEY_CLOUD_SERVICE_VERSION = "KEY_CLOUD_SERVICE_VERSION";

    public static final String KEY_INTERSTITIAL_AD_REQUEST = "KEY_INTERSTITIAL_AD_REQUEST";

    public static final String KEY_INTERNATIONAL_CONNECT_SW = "KEY_INTERNATIONAL_CONNECT_SW";

    public static final String KEY_CUSTOMIZED_KCP_PORT_VALUES = "KEY_CUSTOMIZED_KCP_PORT_VALUES";

    public static final String KEY_CUSTOMIZED_TURN_OFF_THIRD_AD_SWITCH = "KEY_CUSTOMIZED_TURN_OFF_THIRD_AD_SWITCH";

    public static final String KEY_CUSTOMIZED_INTERSTITIAL_AD_SWITCH = "KEY_CUSTOMIZED_INTERSTITIAL_AD_SWITCH";

    public static final String KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_INTERVAL_SWITCH = "KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_INTERVAL_SWITCH";

    public static final String KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_INTERVAL_VALUES = "KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_INTERVAL_VALUES";

    public static final String KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_MAX_COUNT_SWITCH = "KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_MAX_COUNT_SWITCH";

    public static final String KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_MAX_COUNT_VALUES = "KEY_CUSTOMIZED_INTERSTITIAL_AD_SHOW_MAX_COUNT_VALUES";

    public static final String KEY_CUSTOMIZED_SKIP_DEVICE_LIST_4G_QUERY = "KEY_CUSTOMIZED_SKIP_DEVICE_LIST_4G_QUERY";

    public static final String KEY_CUSTOMIZED_REWARD_VIDEO_AD_SWITCH = "KEY_CUSTOMIZED_REWARD_VIDEO_AD_SWITCH";

    public static final String KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_INTERVAL_SWITCH = "KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_INTERVAL_SWITCH";

    public static final String KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_INTERVAL_VALUES = "KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_INTERVAL_VALUES";

    public static final String KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_MAX_COUNT_SWITCH = "KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_MAX_COUNT_SWITCH";

    public static final String KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_MAX_COUNT_VALUES = "KEY_CUSTOMIZED_REWARD_VIDEO_AD_SHOW_MAX_COUNT_VALUES";

    public static final String KEY_CUSTOMIZED_REWARD_VIDEO_AD_REWARD_DURATION_SWITCH = "KEY_CUSTOMIZED_REWARD_VIDEO_AD_REWARD_DURATION_SWITCH";

    public static final String KEY_CUSTOMIZED_REWARD_VIDEO_AD_REWARD_DURATION_VALUES = "KEY_CUSTOMIZED_REWARD_VIDEO_AD_REWARD_DURATION_VALUES";

    public static final String KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES = "KEY_CONCENTRATE_DOWNLOAD_DEFAULT_FRAMES";

    public static final String KEY_LAST_CLOSE_TIPS = "KEY_LAST_CLOSE_TIPS";

    public static final String KEY_IS_SUPPORT_PERSONALIZED = "KEY_IS_SUPPORT_PERSONALIZED";

    public static final String KEY_IS_SHOW_PREVIEW_MORE_FUNC_GUIDE_DIALOG = "KEY_IS_SHOW_PREVIEW_MORE_FUNC_GUIDE_DIALOG";

    public static final String KEY_INSTRUCTION_SWITCH = "KEY_INSTRUCTION_SWITCH";

    public static final String KEY_INSTRUCTION_INDEX_FIRST_ENTRY = "KEY_INSTRUCTION_INDEX_FIRST_ENTRY";

    public static final String KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_SWITCH = "KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_SWITCH";

    public static final String KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_NULL = "KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_NULL";

    public static final String KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_EXIST = "KEY_CUSTOMIZED_INSTRUCTION_EFFECTIVE_DURATION_EXIST";

    public static final String KEY_INTEGRAL_SWITCH = "KEY_INTEGRAL_SWITCH";

    public static final String KEY_INFO_INVENTORY_SWITCH = "KEY_INFO_INVENTORY_SWITCH";

    public static final String KEY_GOOGLE_PLAY_PAYMENT_LINK = "KEY_GOOGLE_PLAY_PAYMENT_LINK";

    public static final String KEY_GET_WELFARE_BING_DEVICE_ID = "KEY_GET_WELFARE_BING_DEVICE_ID";

    public static final String KEY_INFORMATION_FLOW_SWITCH = "KEY_INFORMATION_FLOW_SWITCH";

    public static final String KEY_INFORMATION_FLOW_INTERVAL = "KEY_INFORMATION_FLOW_INTERVAL";

    public static final String KEY_INFORMATION_FLOW_FREQUENCY = "KEY_INFORMATION_FLOW_FREQUENCY";

    public static final String KEY_INFORMATION_FLOW_CLOSE_DURATION = "KEY_INFORMATION_FLOW_CLOSE_DURATION";

    public static final String KEY_HAS_SHOW_AD = "KEY_HAS_SHOW_AD";

    public static final String KEY_INTERSTITIAL_AD_SWITCH = "KEY_INTERSTITIAL_AD_SWITCH";

    public static final String KEY_INTERSTITIAL_AD_SHOW_MAX_COUNT = "KEY_INTERSTITIAL_AD_SHOW_MAX_COUNT";

    public static final String KEY_INTERSTITIAL_AD_INTERVAL = "KEY_INTERSTITIAL_AD_INTERVAL";

    public static final String KEY_INTERSTITIAL_AD_CURRENT_DAY_SHOW_COUNT = "KEY_INTERSTITIAL_AD_CURRENT_DAY_SHOW_COUNT";

    public static final String KEY_INTERSTITIAL_AD_LAST_SHOW_TIME = "KEY_INTERSTITIAL_AD_LAST_SHOW_TIME";

    public static final String KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_SHOW_INTERVAL_SWITCH = "KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_SHOW_INTERVAL_SWITCH";

    public static final String KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_SHOW_INTERVAL_VALUES = "KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_SHOW_INTERVAL_VALUES";

    public static final String KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_MAX_COUNT_SWITCH = "KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_MAX_COUNT_SWITCH";

    public static final String KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_MAX_COUNT_VALUES = "KEY_CUSTOMIZED_NOTIFY_MSG_SPLASH_MAX_COUNT_VALUES";

    public static final String KEY_CUSTOMIZED_KCP_PORT_SWITCH = "KEY_CUSTOMIZED_KCP_PORT_SWITCH";

    public static final String KEY_CUSTOMIZED_GDPR_SKIP_REGION_AND_LANGUAGE_JUDGMENT = "KEY_CUSTOMIZED_GDPR_SKIP_REGION_AND_LANGUAGE_JUDGMENT";

    public static final String KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_REFRESH_INTERVAL_SWITCH = "KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_REFRESH_INTERVAL_SWITCH";

    public static final String KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_REFRESH_INTERVAL_VALUES = "KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_REFRESH_INTERVAL_VALUES";

    public static final String KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_SHOW_LIMIT_SWITCH = "KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_SHOW_LIMIT_SWITCH";

    public static final String KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_SHOW_LIMIT_VALUES = "KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_SHOW_LIMIT_VALUES";

    public static final String KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_FREE_SWITCH = "KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_FREE_SWITCH";

    public static final String KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_FREE_VALUES = "KEY_CUSTOMIZED_BOTTOM_NATIVE_AD_FREE_VALUES";

    /**
     * The constant says HOT_START but the stored string says WARM_START. Keep the string as it is
     * so counts and limits already saved are still found. Renaming the constant is harmless.
     */
    public static final String KEY_HOT_START_SPLASH_AD_SHOW_MAX_COUNT = "KEY_WARM_START_AD_SHOW_MAX_COUNT";

    /**
     * Stored under the WARM_START string, like the max-count key above.
     */
    public static final String KEY_HOT_START_SPLASH_AD_SHOW_COUNT = "KEY_WARM_START_AD_SHOW_COUNT";

    /**
     * Also stored under the WARM_START string despite the HOT_START name.
     */
    public static final String KEY_HOT_START_SPLASH_AD_OFF = "KEY_WARM_START_AD_OFF";

    public static final String KEY_CUSTOMIZED_HOT_START_SPLASH_INTERVAL_SWITCH = "KEY_CUSTOMIZED_HOT_START_SPLASH_INTERVAL_SWITCH";

    public static final String KEY_CUSTOMIZED_HOT_START_SPLASH_INTERVAL_VALUES = "KEY_CUSTOMIZED_HOT_START_SPLASH_INTERVAL_VALUES";

    public static final String KEY_GETUI_CLIENT_ID = "KEY_GETUI_CLIENT_ID";

    public static final String KEY_IS_SEARCH_NEARBY_DEVICE = "KEY_IS_SEARCH_NEARBY_DEVICE";

    public static final String KEY_IS_NO_LONGER_PROMPT_SEARCH_NEARBY_DEVICE = "KEY_IS_NO_LONGER_PROMPT_SEARCH_NEARBY_DEVICE";

    /**
     * The string ends in an underscore that the constant name lacks. Anything appended to it is
     * joined after that underscore, so the underscore must stay to match entries already stored.
     * The same applies to the other values ending in an underscore.
     */
    public static final String KEY_DISPLAY_MODE = "KEY_DISPLAY_MODE_";

    public static final String KEY_DEVIATION_TEMPERATURE = "KEY_DEVIATION_TEMPERATURE_";

    public static final String KEY_HEIGHT_TEMPERATURE = "KEY_HEIGHT_TEMPERATURE_";

    /**
     * Its string is a leading part of KEY_GET_USER_CLOUD_SERVICE_TIME's string, yet the two are
     * separate entries because keys match whole strings.
     */
    public static final String KEY_GET_USER_CLOUD_SERVICE = "KEY_GET_USER_CLOUD_SERVICE";

    public static final String KEY_LAST_CHECK_DEVICE_UPGRADE_TIME = "KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_";

    public static final String KEY_DOUBLE_CHANNEL_DISPLAY_MODE = "KEY_DOUBLE_CHANNEL_DISPLAY_MODE";

    public static final String KEY_DOUBLE_CHANNEL_MAIN_WINDOW_CHN = "key_double_channel_main_window_chn";

    /**
     * Ends in an underscore, while the main-window key above it does not. Neither string of the
     * two picture-in-picture keys starts with the other, so appending suffixes to both cannot make
     * them collide.
     */
    public static final String KEY_DOUBLE_CHANNEL_PIC_IN_PIC_POS = "key_double_channel_pic_in_pic_pos_";

    /**
     * Not the POS string with XY added: the value replaces "pos" with "xy". Building it from
     * KEY_DOUBLE_CHANNEL_PIC_IN_PIC_POS would give a different string.
     */
    public static final String KEY_DOUBLE_CHANNEL_PIC_IN_PIC_POS_XY = "key_double_channel_pic_in_pic_xy_";

    public static final String KEY_LOGIN_LATEST_LOGIN_USERNAME = "KEY_LOGIN_LATEST_LOGIN_USERNAME";

    /**
     * The stored string says flow statistics while the constant says code stream. The string is
     * what matches saved entries.
     */
    public static final String KEY_ENABLE_PREVIEW_CODE_STREAM_DISPLAY = "key_enable_preview_flow_statistics_display";

    public static final String KEY_LAST_SHOW_EXPIRE_TIME = "KEY_LAST_SHOW_EXPIRE_TIME";

    public static final String KEY_GET_CONTROL_SERVER_WITH_CUSTOMIZED_HTTP_HEADER = "KEY_GET_CONTROL_SERVER_WITH_CUSTOMIZED_HTTP_HEADER";

    /**
     * These tip keys drop the KEY_ prefix and most of the constant name. The short strings are
     * what identify saved entries.
     */
    public static final String KEY_LAST_SHOW_AI_ALERT_SERVICE_FREE_TIPS_TIMESTAMP = "LAST_SHOW_AI_FREE";

    /**
     * Its string is the timestamp key's string plus "_COUNT", so the two stay distinct entries.
     */
    public static final String KEY_LAST_SHOW_AI_ALERT_SERVICE_FREE_TIPS_COUNT = "LAST_SHOW_AI_FREE_COUNT";

    public static final String KEY_LAST_SHOW_AI_ALERT_SERVICE_PENNY_RENEW_TIPS_TIMESTAMP = "LAST_SHOW_AI_RENEW";

    public static final String KEY_LAST_SHOW_AI_ALERT_SERVICE_PENNY_ACTIVE_TIPS_TIMESTAMP = "LAST_SHOW_AI_ACTIVE";

    public static final String KEY_LAST_SHOW_CLOUD_SERVICE_RENEW_TIPS_TIMESTAMP = "LAST_SHOW_CLOUD_SERVICE_RENEW";

    public static final String KEY_LAST_SHOW_CLOUD_SERVICE_ACTIVE_TIPS_TIMESTAMP = "LAST_SHOW_CLOUD_SERVICE_ACTIVE";

    public static final String KEY_FREE_AD_COMMIT = "KEY_FREE_AD_COMMIT";

    public static final String KEY_INTERSTITIAL_REQUEST_COMMIT = "KEY_INTERSTITIAL_REQUEST_COMMIT";

    public static final String KEY_INTERSTITIAL_SHOW_COMMIT = "KEY_INTERSTITIAL_SHOW_COMMIT";

    public static final String KEY_IS_OVERSEA_FIRST_PREVIEW = "KEY_IS_OVERSEA_FIRST_PREVIEW";

    /**
     * Lower case with no KEY_ prefix, unlike the constant name.
     */
    public static final String KEY_DEVELOPER_VERSION = "developer_version";

    public static final String KEY_INSTALL_MODE = "KEY_INSTALL_MODE_";

    public static final String KEY_FOUR_EYE_DISPLAY_MODE = "KEY_FOUR_EYE_DISPLAY_MODE_";

    public static final String KEY_LAST_SHOW_AI_DAILY_REPORT_TIMESTAMP = "KEY_LAST_SHOW_AI_DAILY_REPORT_TIMESTAMP";

    public static final String KEY_IS_EXPER_OPTIMIZATION = "KEY_IS_EXPER_OPTIMIZATION";

    public static final String KEY_CUSTOMIZED_SWITCH_BACKGROUND_HOT_START_SPLASH_INTERVAL_SWITCH = "KEY_CUSTOMIZED_SWITCH_BACKGROUND_HOT_START_SPLASH_INTERVAL_SWITCH";

    public static final String KEY_CUSTOMIZED_SWITCH_BACKGROUND_HOT_START_SPLASH_INTERVAL_VALUES = "KEY_CUSTOMIZED_SWITCH_BACKGROUND_HOT_START_SPLASH_INTERVAL_VALUES";

    public static final String KEY_DEVICE_QR_CONTENT = "KEY_DEVICE_QR_CONTENT_";

    public static final String KEY_IS_NEW_USER = "KEY_IS_NEW_USER";

    public static final String KEY_IS_OPEN_LINKAGE_MODE = "KEY_IS_OPEN_LINKAGE_MODE";

    public static final String KEY_CURRENT_CLOUD_SERVICE_TYPE = "KEY_CURRENT_CLOUD_SERVICE_TYPE";

    public static final String KEY_CURRENT_TIME_ALBUM_TYPE = "KEY_CURRENT_TIME_ALBUM_TYPE";

    public static final String KEY_CUSTOMIZED_DEVICELIST_NOTICE_FLOAT_VIEW_DELAY = "KEY_CUSTOMIZED_DEVICELIST_NOTICE_FLOAT_VIEW_DELAY";

    public static final String KEY_CUSTOMIZED_DEVICELIST_NOTICE_FLOAT_VIEW_DELAY_SWITCH = "KEY_CUSTOMIZED_DEVICELIST_NOTICE_FLOAT_VIEW_DELAY_SWITCH";

    public static final String KEY_DEFAULT_CONFIG_FROM_SERVER = "KEY_DEFAULT_CONFIG_FROM_SERVER";

    public static final String KEY_DEVICE_LIST_CASCADE = "KEY_DEVICE_LIST_CASCADE";

    /**
     * Lower case, unlike most keys here. Keys compare case-sensitively, so the upper-case spelling
     * of this string would be a different entry.
     */
    public static final String KEY_ENABLE_IOT_PREVIEW_AUTO_STREAM = "key_enable_iot_preview_auto_stream";

    public static final String KEY_FACTORY_ID = "KEY_FACTORY_ID";

    public static final String KEY_FREE_AD = "KEY_FREE_AD";

    public static final String KEY_HOT_START_INTERVAL = "KEY_HOT_START_INTERVAL";

    public static final String KEY_IM_DISABLED_UNTIL_RESTART = "KEY_IM_DISABLED_UNTIL_RESTART";

    public static final String KEY_IM_INFO_TEMP = "KEY_IM_INFO_TEMP";

    public static final String KEY_IM_SWITCH_NO_DEV = "KEY_IM_SWITCH_NO_DEV";

    public static final String KEY_IM_SWITCH_OLD_PLATFORM = "KEY_IM_SWITCH_OLD_PLATFORM";

    public static final String KEY_INTERSTITIAL_AD_SHOW = "KEY_INTERSTITIAL_AD_SHOW";

    public static final String KEY_IS_CHECK_DEVICE_UPGRADE = "KEY_IS_CHECK_DEVICE_UPGRADE";

    public static final String KEY_IS_SHOW_BATCH_DELETE = "KEY_IS_SHOW_BATCH_DELETE";

    public static final String KEY_IS_SHOW_NEW_DOORBELL_INTERCOM_GUIDE = "KEY_IS_SHOW_NEW_DOORBELL_INTERCOM_GUIDE";

    public static final String KEY_IS_SHOW_PREVIEW_GUIDE = "KEY_IS_SHOW_PREVIEW_GUIDE";

    public static final String KEY_IS_SHOW_REPLAY_GUIDE = "KEY_IS_SHOW_REPLAY_GUIDE";
}
