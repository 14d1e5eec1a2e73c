package com.ralnoto.v380pro.utils;

/**
 * Central list of storage key names, plus a few int mode values. Each string is the name data is
 * saved under, so editing a value makes whatever was saved under the old string unreachable. Add a
 * new constant rather than renaming or reusing one.
 */
public class SPUtil {
    public static final String KEY_VERSION_PREF = "version_pref";
    public static final String KEY_LOGIN_USER_NAME = "login_user_name";
    public static final String KEY_LOGIN_USER_ID = "login_user_id";
    public static final String KEY_LOGIN_USER_ECSPORT = "login_user_ecsport";
    public static final String KEY_LOGIN_USER_ECSPORT2 = "login_user_ecsport2";
    public static final String KEY_LOGIN_USER_IS_OPEN_SERVICE = "login_user_is_open_service";
    /**
     * The _OLD keys keep the earlier names of the login, port and service settings, so values
     * saved under them stay reachable alongside the current keys above. Both names can hold a
     * value at the same time.
     */
    public static final String KEY_LOGIN_USER_NAME_OLD = "saveAccount";
    public static final String KEY_LOGIN_USER_ID_OLD = "saveServeruserid";
    public static final String KEY_LOGIN_USER_ECSIP_OLD = "saveloginEcsIp";
    public static final String KEY_LOGIN_USER_ECSPORT_OLD = "saveloginEcsport";
    public static final String KEY_LOGIN_USER_ECSPORT2_OLD = "saveloginEcsport2";
    public static final String KEY_LOGIN_USER_IS_OPEN_SERVICE_OLD = "saveloginis_open_service";
    public static final String KEY_VOICE_STATUS = "KEY_VOICE_STATUS"; // SD卡录像和云录像回放中的声音状态 右侧按钮 声音控制
    public static final String KEY_VOICE_STATUS_OLD = "sounds";
    public static final String KEY_MODE_SHARE_APP_MODE = "ShareAPPMODE";
    public static final String KEY_MODE_SAVE_SIGN = "SaveSign";
    public static final String KEY_SAVE_TIME_TAMP = "SaveTimeTamp";
    /**
     * Unlike the other keys, this value carries a file extension. It follows the same rule:
     * changing it loses what was saved under it.
     */
    public static final String KEY_SYSTEM_CONFIG = "systemConfig.xml";
    public static final String KEY_SCENE_LIST = "scenelist";
    public static final String KEY_RECV_ALARM_MSG = "recv_msg";
    /**
     * Constants whose value ends in an underscore are prefixes. An identifier is appended to form
     * one key per item, and the trailing underscore keeps the prefix apart from that suffix.
     * Dropping it could let two different prefix and suffix pairs produce the same key.
     */
    public static final String KEY_SCREEN_NICKNAME_PREFIX = "KEY_SCREEN_NICKNAME_";
    private static final String KEY_SCREEN_NICKNAME_REFRESHED_MARK = "REFRESHED_";
    public static final String KEY_MQTT_URL = "KEY_MQTT_URL";  // 获取到的MQTT服务器地址
    public static final String KEY_MQTT = "KEY_MQTT";
    public static final String KEY_MQTT_SHARE_URL = "KEY_MQTT_SHARE_URL";  // 获取到的MQTT服务器地址
    public static final String KEY_USER_ACCOUNT_POSITION = "KEY_USER_ACCOUNT_POSITION";  // 当前用户的位置 0表示保存国内的账号密码 1表示保存国外的账号密码
    public static final int SET = 0;
    public static final String KEY_SERVICE_ENTRANCE = "KEY_SERVICE_ENTRANCE";
    /**
     * The two replay modes must keep distinct values, since code using them relies on 0 meaning
     * ruler and 1 meaning event.
     */
    public static final int REPLAY_MODE_RULER = 0;
    public static final int REPLAY_MODE_EVENT = 1;
    public static final String KEY_WHETHER_SHOW_OTA_RESULT = "KEY_WHETHER_SHOW_OTA_RESULT";
    public static final String KEY_MY_MESSAGE_MSG_VER = "KEY_MY_MESSAGE_MSG_VER";
    public static final String KEY_REQUEST_SERVICE_COUNT = "KEY_REQUEST_SERVICE_COUNT";  // 请求服务列表的次数
    public static final String KEY_START_HOT = "KEY_START_HOT";  // 热启动服务列表的次数
    public static final String KEY_START_HOT_COMMIT = "KEY_START_HOT_COMMIT";  // 热启动上报次数
    public static final String KEY_START_COOL_NEW = "KEY_START_COOL_NEW";  // 冷启动服务列表的次数
    public static final String KEY_START_COOL_COMMIT_NEW = "KEY_START_COOL_COMMIT_NEW";  // 冷启动上报次数
    public static final String KEY_REQUEST_MERCHANT_COUNT = "KEY_REQUEST_MERCHANT_COUNT";  // 请求商户号的次数
    public static final String KEY_REQUEST_MERCHANT_SUCCEED_COUNT = "KEY_REQUEST_MERCHANT_SUCCEED_COUNT";  // 获取商户号成功的次数
    public static final String KEY_REQUEST_MERCHANT_COUNT_NEW = "KEY_REQUEST_MERCHANT_COUNT_NEW";  // 请求商户号的次数
    public static final String KEY_REQUEST_MERCHANT_SUCCEED_COUNT_NEW = "KEY_REQUEST_MERCHANT_SUCCEED_COUNT_NEW";  // 获取商户号成功的次数
    public static final String KEY_THREE_EYE_DISPLAY_MODE = "KEY_THREE_EYE_DISPLAY_MODE_";  // 三目显示模式

    public static final String KEY_PREVIEW_SHOW_YT = "KEY_PREVIEW_SHOW_YT_";  // 是否展示过 实时预览界面 提交论坛的Tips
    public static final String KEY_WHETHER_SHOW_GUIDE_PAGE = "KEY_WHETHER_SHOW_GUIDE_PAGE";  // 是否展示引导页
    public static final String KEY_WHETHER_SHOW_IMAGE_RESOLVING_POWER = "KEY_WHETHER_SHOW_IMAGE_RESOLVING_POWER"; // 是否展示显示清晰度的TIPS
    public static final String KEY_SPLASH_SHOW = "KEY_SPLASH_SHOW";  // 开屏广告-展示行为
    public static final String KEY_SPLASH_CLICK_COUNT = "KEY_SPLASH_CLICK_COUNT";  // 开屏广告-点击行为
    public static final String KEY_SPLASH_SHOW_COUNT = "KEY_SPLASH_SHOW_COUNT";  // 开屏广告-展示次数（不区分品牌）
    public static final String KEY_SPLASH_SHOW_NEW = "KEY_SPLASH_SHOW_NEW";  // 开屏广告-展示行为
    public static final String KEY_SPLASH_CLICK_COUNT_NEW = "KEY_SPLASH_CLICK_COUNT_NEW";  // 开屏广告-点击行为
    public static final String KEY_SPLASH_SHOW_COUNT_NEW = "KEY_SPLASH_SHOW_COUNT_NEW";  // 开屏广告-展示次数（不区分品牌）
    public static final String KEY_SPLASH_TYPE = "KEY_SPLASH_TYPE";  // 开屏广告-展示类型脚标
    public static final String KEY_SPLASH_TYPE_SHOW = "KEY_SPLASH_TYPE_SHOW";  // 开屏广告-展示类型脚标
    public static final String KEY_REWARD_VIDEO_AD_SHOW_COUNT = "KEY_REWARD_VIDEO_AD_SHOW_COUNT";  // 激励视频广告-展示次数
    public static final String KEY_REWARD_VIDEO_AD_LAST_SHOW_TIME = "KEY_REWARD_VIDEO_AD_LAST_SHOW_TIME";  // 激励视频广告-上次展示时间
    public static final String KEY_REWARD_VIDEO_AD_SHOW_MAX_TIMES = "KEY_REWARD_VIDEO_AD_SHOW_MAX_TIMES";  // 激励视频最大展示次数
    public static final String KEY_REWARD_VIDEO_AD_SHOW_INTERVAL = "KEY_REWARD_VIDEO_AD_SHOW_INTERVAL";  // 激励视频最大间隔时间
    public static final String KEY_REWARD_VIDEO_AD_SWITCH = "KEY_REWARD_VIDEO_AD_SWITCH";  // 激励视频开关
    public static final String KEY_REWARD_VIDEO_AD_SCENE_SWITCH = "KEY_REWARD_VIDEO_AD_SCENE_SWITCH";  // 激励视频场景开关

    public static final String KEY_NATIVE_AD_TYPE = "KEY_NATIVE_AD_TYPE";  // 信息流广告展示类型
    public static final String KEY_NATIVE_AD_SHOW_TIME = "KEY_NATIVE_AD_SHOW_TIME";  // 信息流广告-需要展示&上次展示时间
    public static final String KEY_NATIVE_AD_SHOW_MAX_TIMES = "KEY_NATIVE_AD_SHOW_MAX_TIMES";  // 信息流广告-广告展示完一次之后 最大展示次数
    public static final String KEY_NATIVE_AD_SHOW_INTERVAL = "KEY_NATIVE_AD_SHOW_INTERVAL";  // 信息流广告-广告展示完一次之后 展示时长（秒）
    public static final String KEY_NATIVE_AD_CLOSE_TIME = "KEY_NATIVE_AD_CLOSE_TIME";  // 信息流广告-广告展示完一次之后 关闭时间
    public static final String KEY_NATIVE_AD_SHOW_COUNT = "KEY_NATIVE_AD_SHOW_COUNT";  // 信息流广告-广告展示完一次之后 展示次数
    public static final String KEY_NATIVE_AD_SHOW_START_TIME = "KEY_NATIVE_AD_SHOW_START_TIME";  // 信息流广告-每天展示开始时间
    public static final String KEY_NATIVE_AD_SHOW_END_TIME = "KEY_NATIVE_AD_SHOW_END_TIME";  // 信息流广告-每天展示结束时间
    public static final String KEY_NATIVE_AD_REFRESH_INTERVAL = "KEY_NATIVE_AD_REFRESH_INTERVAL";  // 信息流广告-刷新时长（毫秒）

    /**
     * The stored string carries a suffix that the constant name lacks. Search for the string, not
     * the constant name, when tracing saved values.
     */
    public static final String KEY_THIRD_AD_TYPE = "KEY_THIRD_AD_TYPE_HG"; // 三方广告的类型
    public static final String KEY_THIRD_AD_OVERTIME = "KEY_THIRD_AD_OVERTIME"; // 三方广告超时时长
    public static final String KEY_XINGE_TOKEN = "KEY_XINGE_TOKEN"; // 信鸽平台获取设备推送的唯一 token
    public static final String KEY_SHOW_LAN_ADD_DEVICE_NOVICE_GUIDE = "KEY_SHOW_LAN_ADD_DEVICE_NOVICE_GUIDE"; // 是否显示 添加设备时的 LAN 搜索页面 的 新手操作指引

    /**
     * This one starts with an underscore instead of ending with one, so it is appended after other
     * text rather than placed before it.
     */
    public static final String SP_KEY_CLOUD_EXPIRED = "_cloudExpired";
    private static final String KEY_RATING_MAIN_SWITCH = "KEY_RATING_MAIN_SWITCH";
    private static final String KEY_RATING_CLOUD_REPLAY_SWITCH = "KEY_RATING_CLOUD_REPLAY_SWITCH";
    private static final String KEY_RATING_GUARD_SWITCH = "KEY_RATING_GUARD_SWITCH";

    public static final String KEY_SUBMIT_APP_FEEDBACK = "KEY_SUBMIT_APP_FEEDBACK";       // 提交app反馈
    public static final String KEY_SUBMIT_APP_FEEDBACK_LOG_KEY = "KEY_SUBMIT_APP_FEEDBACK_LOG_KEY";       //  最后一次提交的日志关键词
    public static final String KEY_SHOW_THIRD_BANNER_AD = "KEY_SHOW_THIRD_BANNER_AD";
    public static final String KEY_PACK_HASH = "pack_hash";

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
    public static final String MQTT_ONLINE = "MQTT_ONLINE";  // mqtt在线次数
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

    public static final String REFILL_CARD_AD_JUMPLINK = "REFILL_CARD_AD_JUMPLINK"; // 续费卡广告跳转链接
    public static final String REFILL_CARD_AD_NAME = "REFILL_CARD_AD_NAME";  // 续费卡广告名称
    public static final String REFILL_CARD_AD_IMAGE_URL = "REFILL_CARD_AD_IMAGE_URL";  // 续费卡广告图片链接
    public static final String REFILL_CARD_AD_ABROAD_JUMPLINK_QUERY = "REFILL_CARD_AD_ABROAD_JUMPLINK_QUERY"; // 海外 续费卡广告跳转链接 条件定位id
    public static final String REFILL_CARD_AD_ABROAD_JUMPLINK_INDEX = "REFILL_CARD_AD_ABROAD_JUMPLINK_INDEX"; // 海外 续费卡广告跳转链接 跳转定位id
    public static final String KEY_PREFIX_DEVICE_QR_CODE = "KEY_PREFIX_DEVICE_QR_CODE_";
    public static final String KEY_PREFIX_IM = "KEY_PREFIX_IM_";
    /**
     * The string must stay exactly as written, letters included, or values saved under it become
     * unreachable.
     */
    public static final String KEY_REFUSE_TIEMSTAMP = "KEY_REFUSE_TIEMSTAMP";
    public static final String REFILL_CARD_AD_OPEN_TYPE = "REFILL_CARD_AD_OPEN_TYPE";  // 续费卡广告跳转类型

    public static final String KEY_SHOW_CONNECT_AP_TIPS = "KEY_SHOW_CONNECT_AP_TIPS";  // 连接AP前，是否展示连接AP的Tips提示

    public static final String SP_KEY_NEW_CLOUD_FIRST_BIND_ALARM_TIP = "SP_KEY_NEW_CLOUD_FIRST_BIND_ALARM_TIP";
    public static final String KEY_SHOW_5G_WIFI_TIPS = "KEY_SHOW_5G_WIFI_TIPS";
    public static final String KEY_PUSH_SWITCH_NOTIFICATION_ON = "KEY_PUSH_SWITCH_NOTIFICATION_ON";

    public static final String KEY_SHOW_MQTT_STATUS = "KEY_SHOW_MQTT_STATUS";

    public static final String KEY_PREVIEW_REPORT_UPLOAD_INTERVAL_SECONDS = "preview_report_upload_interval_seconds";
    public static final String KEY_PREVIEW_REPORT_CACHE_THRESHOLD = "preview_report_cache_threshold";

    public static final String LAST_CLICK_CLOSE_UPDATA_AI_UCLOUD_TIPS_TIME = "LAST_CLICK_CLOSE_UPDATA_AI_UCLOUD_TIPS_TIME";
    public static final String KEY_SHOW_4G_DEV_SCAN_QR_CODE = "KEY_SHOW_4G_DEV_SCAN_QR_CODE";
    public static final String KEY_REGISTER_COUNT = "KEY_REGISTER_COUNT";
    /**
     * These two strings omit the REGISTER part of their constant names. Search by the string value
     * when tracing saved data.
     */
    public static final String KEY_REGISTER_OPERATION_START_TIMESTAMP = "KEY_OPERATION_START_TIMESTAMP";
    public static final String KEY_REGISTER_OPERATION_END_TIMESTAMP = "KEY_OPERATION_END_TIMESTAMP";

    public static final String KEY_PREVIEW_4G_INTERVAL = "KEY_PREVIEW_4G_INTERVAL";  // 4g设备预览上报时间间隔

    // 推送开关
    public static final String KEY_REWARD_PUSH_ON = "reward_push_on";

    public static final String KEY_REPLAY_CLOSE_UNLOCK_OFFICIAL_PLAN_PROMOTION_TIME = "KEY_REPLAY_CLOSE_UNLOCK_OFFICIAL_PLAN_PROMOTION_TIME";
    /**
     * The identifier is appended directly after the trailing underscore, so each id keeps its own
     * closed flag.
     */
    public static final String KEY_REPLAY_CLOSE_PROMOTION_TIME = "KEY_REPLAY_CLOSE_PROMOTION_TIME_";  // 判断ID + key是否关闭过
    public static final String KEY_SHOW_HOME_BASE_SET_SUCCESS_TIP_DIALOG = "KEY_SHOW_HOME_BASE_SET_SUCCESS_TIP_DIALOG";
    public static final String KEY_SHOW_REPEATER_DEVICE_NOT_ADD_TIP_DIALOG = "KEY_SHOW_REPEATER_DEVICE_NOT_ADD_TIP_DIALOG";
    public static final String KEY_SHOW_DEMO_TYPE = "KEY_SHOW_DEMO_TYPE";

    public static final String KEY_PREVIEW_CLOUD_SERVICE_EXPIRED_NEXT_SHOW_TIME = "KEY_PREVIEW_CLOUD_SERVICE_EXPIRED_NEXT_SHOW_TIME_";
    public static final String KEY_PREVIEW_CLOUD_SERVICE_PROMOTION_CLICK_NEXT_SHOW_TIME = "KEY_PREVIEW_CLOUD_SERVICE_PROMOTION_CLICK_NEXT_SHOW_TIME";
    public static final String KEY_PREVIEW_CLOUD_SERVICE_PROMOTION_NEXT_SHOW_TIME = "KEY_PREVIEW_CLOUD_SERVICE_PROMOTION_NEXT_SHOW_TIME_";

    public static final String KEY_TOPON_DEBUG_MODE_INFO = "KEY_TOPON_DEBUG_MODE_INFO";

    public static final String KEY_NEED_SHOW_WIRELESS_NETWORK_SETTING_TIPS = "KEY_NEED_SHOW_WIRELESS_NETWORK_SETTING_TIPS";
    public static final String KEY_SCREENSHOT_OPTIMIZE_SW = "KEY_SCREENSHOT_OPTIMIZE_SW";

    public static final String KEY_ONE_KEY_LOGIN_SWITCH = "KEY_ONE_KEY_LOGIN_SWITCH";  // 一键登录开关

    public static final String KEY_NEW_USER_TIMESTAMP = "KEY_NEW_USER_TIMESTAMP";
    public static final String KEY_NEW_APP_UPDATE = "isNew";

    public static final String KEY_LOW_POWER_DEVICE_ELECTRIC_QUANTITY_EQ = "KEY_LOW_POWER_DEVICE_ELECTRIC_QUANTITY_EQ"; // 电量不足的电量提示
    public static final String KEY_LOW_TEMPERATURE = "KEY_LOW_TEMPERATURE_";
    public static final String KEY_PARAM_LOCK_PASSWORD = "PARAM_LOCK_PASSWORD";

    // 本地时间场景模版
    public static final String KEY_TIME_SCENE_TEMPLATE = "key_time_scene_template";

    public static final String KEY_SHOW_GOOGLE_ORDER_TIPS_TOAST = "KEY_SHOW_GOOGLE_ORDER_TIPS_TOAST";  // 是否展示Google商户号不存在不能建单的Tips
    public static final String KEY_THIRD_AD_WARM_START_INTERVAL = "KEY_THIRD_AD_WARM_START_INTERVAL";
    public static final String KEY_WARM_START_AD_TIMESTAMP = "KEY_WARM_START_AD_TIMESTAMP";

    public static final String KEY_SHOW_OVERSEA_AD_TYPE_TOAST = "KEY_SHOW_OVERSEA_AD_TYPE_TOAST";  // 是否需要提示海外广告类型

    public static final String KEY_NOTIFY_MSG_OPENED_SPLASH_AD_SWITCH = "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_SWITCH";
    public static final String KEY_NOTIFY_MSG_OPENED_SPLASH_AD_SHOW_MAX_COUNT = "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_SHOW_MAX_COUNT";
    public static final String KEY_NOTIFY_MSG_OPENED_SPLASH_AD_CURRENT_DAY_SHOW_COUNT = "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_CURRENT_DAY_SHOW_COUNT";
    public static final String KEY_NOTIFY_MSG_OPENED_SPLASH_AD_LAST_SHOW_TIME = "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_LAST_SHOW_TIME";
    public static final String KEY_NOTIFY_MSG_OPENED_SPLASH_AD_INTERVAL = "KEY_NOTIFY_MSG_OPENED_SPLASH_AD_INTERVAL";
    public static final String KEY_SHOW_BOTTOM_NATIVE_AD_TOAST = "KEY_SHOW_BOTTOM_NATIVE_AD_TOAST";  // 是否需要展示已加载的广告类型

    public static final String KEY_NEED_SHOW_INTEGRAL_GUIDE = "KEY_NEED_SHOW_INTEGRAL_GUIDE";
    public static final String KEY_NEED_SHOW_INTEGRAL_GUIDE_PROFILE = "KEY_NEED_SHOW_INTEGRAL_GUIDE_PROFILE";
    private static final String KEY_TIME_ALBUM_FILE_NAME = "key_file_name_";
    private static final String KEY_TIME_ALBUM_CONTINUE_TOKEN = "key_continue_token_";
    private static final String KEY_TIME_ALBUM_DOWNLOADING = "key_downloading_";

    public static final String KEY_PLAYER_TREBLE_EYE_LIVE_HEIGHT = "KEY_PLAYER_TREBLE_EYE_LIVE_HEIGHT"; // 三目实时预览播放区域高度
    public static final String KEY_PLAYER_TREBLE_EYE_REPLAY_HEIGHT = "KEY_PLAYER_TREBLE_EYE_REPLAY_HEIGHT"; // 三目回放播放区域高度

    /**
     * Each aspect ratio has its own height key, so a height saved for 16:9 is never read for 4:3,
     * 16:18 or 1:1.
     */
    public static final String KEY_PLAYER_169_HEIGHT = "KEY_PLAYER_169_HEIGHT"; // 16:9 比例下播放区域高度
    public static final String KEY_PLAYER_43_HEIGHT = "KEY_PLAYER_43_HEIGHT"; // 4:3 比例下播放区域高度
    public static final String KEY_PLAYER_1618_HEIGHT = "KEY_PLAYER_1618_HEIGHT"; // 16:18 比例下播放区域高度
    public static final String KEY_PLAYER_11_HEIGHT = "KEY_PLAYER_11_HEIGHT"; // 1:1 比例下播放区域高度
    public static final String KEY_REWARD_VIDEO_AD_REWARD_DURATION = "KEY_REWARD_VIDEO_AD_REWARD_DURATION"; // reward奖励时长(秒)
    public static final String KEY_SHOW_WARM_START_AD_END_TIMESTAMP = "KEY_SHOW_WARM_START_AD_END_TIMESTAMP";
    public static final String KEY_SHOW_WARM_START_AD_START_TIMESTAMP = "KEY_SHOW_WARM_START_AD_START_TIMESTAMP";
}
