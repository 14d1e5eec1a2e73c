package com.ralnoto.v380pro.utils;

/**
 * 功能描述:操作SP工具类
 */
public class SPUtil {

    /* *****************************************************************************************
     * sp常用key值。
     * 尽量少用sp来存取一些数据，在需要给存取一些附加的数据时，数据key值也需要在此处该文件里定义。
     * 以确保sp的使用不会因为key值相同而出错。
     * *****************************************************************************************/
    /*************************************************旧版存储声明(方便查找使用情况)****************************/
    public static final String KEY_APP_MODE_OLD = "GetModeNum";
    /**
     * Stored values are found only by their exact string. So "GetModeNum" and "Area" are their own
     * entries, separate from KEY_APP_MODE and KEY_AREA_SELECT. Changing any string in this class
     * cuts the constant off from data saved under the previous string.
     */
    public static final String KEY_AREA_SELECT_OLD = "Area";//区域选择
    public static final String IS_SHOW_GUIDE_VIEW = "IS_SHOW_GUIDE_VIEW";//是否显示引导
    public static final String IS_SHOW_GUIDE_VIEW_4G = "IS_SHOW_GUIDE_VIEW_4G";//是否显示引导 4G设备模式
    public static final String IS_SHOW_GUIDE_VIEW_SHOW_MODE = "IS_SHOW_GUIDE_VIEW_SHOW_MODE";//是否显示引导的模式
    public static final String KEY_AREA_REVERSE = "KEY_AREA_SELECT_REVERSE";//区域选择的反转选项
    public static final String KEY_AI_DAILY_REPORT_GUIDE_SHOWN = "KEY_AI_DAILY_REPORT_GUIDE_SHOWN";//视频播放页AI日报引导已显示
    public static final String KEY_APP_RATING_ALWAYS_ON = "KEY_APP_RATING_ALWAYS_ON";//APP评分弹窗始终开启
    public static final String DOWNLOAD_FILE_COMPLETE = "DOWNLOAD_FILE_COMPLETE";//文件下载是否完成
    public static final String DOWNLOAD_FILE_PATH = "DOWNLOAD_FILE_PATH";//下载的文件的保存路径
    public static final String DOWNLOAD_FILE_PATH_LIST = "DOWNLOAD_FILE_PATH_LIST";//下载的文件的保存路径集合
    /**
     * SharePrence中 存储告警的key值
     */
    public static final String KEY_ALARM_SETTINGS = "alarm_settings_sharedpreference";
    public static final String KEY_ALARM_SOUND = "alarm_sound";//告警音
    public static final String KEY_ALARM_SHAKE = "alarm_shake";//告警震动
    public static final String KEY_ALARM_MESSAGE_RECEIVE = "alarmMessageReceive";//是否接收通知
    public static final String KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRING_SOON = "KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRING_SOON";//告警事件回看解锁时长：即将到期
    public static final String KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRED = "KEY_ALARM_EVENT_UNLOCK_DURATION_EXPIRED";//告警事件回看解锁时长：已到期
    //云录回看
    public static final String KEY_CLOUD_REPLAY_MODE = "KEY_CLOUD_REPLAY_MODE_";//云录回放模式，key后拼接设备ID
    /**
     * The expired and expiring-soon keys are separate entries from each other. The alarm-event
     * pair above follows the same split.
     */
    public static final String KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRED = "KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRED";//云录回看解锁时长：已到期
    public static final String KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRING_SOON = "KEY_CLOUD_REPLAY_UNLOCK_DURATION_EXPIRING_SOON";//云录回看解锁时长：即将到期
    public static final String KEY_AUTO_LINK_SW = "KEY_AUTO_LINK_SW";//网络切换自动连接开关
    public static final String KEY_AREA_SELECT = "KEY_AREA_SELECT";//区域选择
    /**
     * Entries are matched by value, case-sensitively, not by constant name. This entry is
     * "app_mode". Others such as "auto_delete", "alarm_sound" and "alarmMessageReceive" also
     * differ from their constant names. Search by the string when tracing stored data.
     */
    public static final String KEY_APP_MODE = "app_mode";//运行模式
    public static final String KEY_ASSIGN_EMQ_REPORT_API_KEY = "KEY_ASSIGN_EMQ_REPORT_API_KEY";//物联网 EMQ上报key 指定
    public static final String KEY_AUTO_DELETE = "auto_delete";//自动删除
    public static final String KEY_ASSIGN_PREVIEW_REPORT_SERVER = "KEY_ASSIGN_PREVIEW_REPORT_SERVER";//预览事件上报服务器开关
    public static final String KEY_ASSIGN_PREVIEW_REPORT_SERVER_BASE_URL = "KEY_ASSIGN_PREVIEW_REPORT_SERVER_BASE_URL";//预览事件上报服务器地址
    public static final String KEY_ASSIGN_TOPON_DEBUG_CONFIG = "KEY_ASSIGN_TOPON_DEBUG_CONFIG";//topon debug 配置
    public static final String KEY_AOV_PLAY_SPEED = "KEY_AOV_PLAY_SPEED";//AOV播放速度
    public static final String KEY_BANNER_SHOW = "KEY_BANNER_SHOW";//banner是否显示
    public static final String KEY_BANNER_CLICK_COUNT = "KEY_BANNER_CLICK_COUNT";//banner点击计数
    //首页底部原生广告
    public static final String KEY_BOTTOM_NATIVE_AD_SHOW_TIME = "KEY_BOTTOM_NATIVE_AD_SHOW_TIME";//首页底部原生广告显示时间
    public static final String KEY_BOTTOM_NATIVE_AD_CLOSE_TIME = "KEY_BOTTOM_NATIVE_AD_CLOSE_TIME";//首页底部原生广告关闭时间
    public static final String KEY_BOTTOM_NATIVE_AD_SHOW_START_TIME = "KEY_BOTTOM_NATIVE_AD_SHOW_START_TIME";//首页底部原生广告显示开始时间
    public static final String KEY_BOTTOM_NATIVE_AD_SHOW_END_TIME = "KEY_BOTTOM_NATIVE_AD_SHOW_END_TIME";//首页底部原生广告显示结束时间
    public static final String KEY_BOTTOM_NATIVE_AD_SHOW_COUNT = "KEY_BOTTOM_NATIVE_AD_SHOW_COUNT";//首页底部原生广告显示数量
    public static final String KEY_CARD_REPLAY_MODE = "KEY_CARD_REPLAY_MODE_";//TF卡回放模式，key后拼接设备ID
    public static final String KEY_CHANNEL_REGID_VALUES = "KEY_CHANNEL_REGID_VALUES";//推送通道注册ID
    /**
     * The trailing underscore marks this as a prefix. The stored key is the prefix plus the device
     * ID, so device "12345" is kept under "KEY_CARD_REPLAY_MODE_12345". Each device gets its own
     * entry, and KEY_CLOUD_REPLAY_MODE works the same way. Renaming either prefix leaves every
     * existing per-device entry behind under the old string.
     */
    public static final String AD_BANNER = "AD_BANNER_";//banner广告key前缀
    public static final String AD_MESSAGE_TITLE = "AD_MESSAGE_TITLE";//信息标题
    public static final String AD_MESSAGE_CONTENT = "AD_MESSAGE_CONTENT";//信息内容
    public static final String AD_MESSAGE_SHOW = "AD_MESSAGE_SHOW";//信息开关
    public static final String AD_LAUNCH_SHOW = "AD_LAUNCH_SHOW";//启动全屏广告开关
    public static final String AD_LAUNCH_FREQUENCY = "AD_LAUNCH_FREQUENCY";//启动全屏广告频率
    public static final String AD_LAUNCH_DURATION = "AD_LAUNCH_DURATION";//启动全屏广告显示时间
    public static final String AD_LAUNCH_FILE_PATH = "AD_LAUNCH_FILE_PATH";//启动全屏广告图/视频地址
    public static final String AD_LAUNCH_FILE_PATH_LIST = "AD_LAUNCH_FILE_PATH_LIST";//启动全屏广告的图片或视频地址
    public static final String AD_LAUNCH_FILE_URI = "AD_LAUNCH_FILE_URI";//启动全屏广告的图片或视频Uri地址
    public static final String AD_LAUNCH_FILE_URI_LIST = "AD_LAUNCH_FILE_URI_LIST";//启动全屏广告的图片或视频Uri地址集合
    public static final String AD_LIST_SHOW = "AD_LIST_SHOW";//设备列表广告开关
    public static final String AD_LIST_MOLD_LIST = "AD_LIST_MOLD_LIST";//设备列表广告类型集合
    public static final String AD_LIST_FILE_PATH_LIST = "AD_LIST_FILE_PATH_LIST";//设备列表广告图地址集合
    public static final String AD_LIST_FILE_URI_LIST = "AD_LIST_FILE_URI_LIST";//设备列表广告图Uri地址集合
    public static final String AD_LIST_LINK = "AD_LIST_LINK";//设备列表广告跳转链接
    /**
     * The stored string is "AD_LIST_JUMPLINK", with no underscore between JUMP and LINK, unlike
     * the constant name. Code that builds the key from the name would miss the stored value. The
     * next key, "AD_LIST_JUMPTYPE", is the same. Both differ from the *_LIST keys further down,
     * which keep the underscore.
     */
    public static final String AD_LIST_JUMP_LINK = "AD_LIST_JUMPLINK";//跳转地址
    public static final String AD_LIST_JUMP_TYPE = "AD_LIST_JUMPTYPE";//跳转类型
    public static final String AD_LIST_ID_LIST = "AD_LIST_ID_LIST";//设备列表广告ID集合
    public static final String AD_LIST_JUMP_LINK_LIST = "AD_LIST_JUMP_LINK_LIST";//设备列表广告跳转链接集合
    public static final String AD_LIST_JUMP_TYPE_LIST = "AD_LIST_JUMP_TYPE_LIST";//跳转类型集合
    public static final String AD_ME_SHOW = "AD_ME_SHOW";//我的界面广告开关
    public static final String AD_ME_SHOW_DURATION = "AD_ME_SHOW_DURATION";//我的界面广告显示时间
    public static final String AD_ME_MOLD_LIST = "AD_ME_MOLD_LIST";//我的界面广告类型集合
    public static final String AD_ME_FILE_PATH_LIST = "AD_ME_FILE_PATH_LIST";//我的界面广告图地址集合
    public static final String AD_ME_ID_LIST = "AD_ME_ID_LIST";//我的界面广告ID集合
    public static final String AD_ME_JUMP_LINK_LIST = "AD_ME_JUMP_LINK_LIST";//我的界面广告跳转链接集合
    public static final String AD_ME_JUMP_TYPE_LIST = "AD_ME_JUMP_TYPE_LIST";//跳转类型集合
    //状态值
    public static final int FAIL = 0x000;
    /**
     * These three are int status values, not storage keys: FAIL is 0, GET is 1, CLOSE is 2. They
     * must stay distinct so that one value names one state.
     */
    public static final int GET = 0x001;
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

    public static final String KEY_AD_FREE_SWITCH = "KEY_AD_FREE_SWITCH";// 免广告开关
    public static final String KEY_AD_FREE_TOTAL_TIME = "KEY_AD_FREE_TOTAL_TIME";// 免广告总时长
    public static final String KEY_AD_FREE_DAY_TIME = "KEY_AD_FREE_DAY_TIME";// 免广告每日时长
    public static final String KEY_AD_FREE_REMAIN_TIME = "KEY_AD_FREE_REMAIN_TIME";// 免广告剩余时长
    public static final String KEY_APP_UPDATE_COUNT = "app_update_count";//弹出应用更新次数
    public static final String KEY_AD_SWITCH_STATUS = "KEY_AD_SWITCH_STATUS";//广告开关状态
    /**
     * 经典模式
     */
    public static final String KEY_CLASSIC_MODE = "KEY_CLASSIC_MODE";
    public static final String KEY_ACCOUNT_REGISTER_TIMESTAMP = "KEY_ACCOUNT_REGISTER_TIMESTAMP";// 账号注册时的时间戳
    //广告回传策略
    //最多请求广告次数
    public static final String KEY_ADHUB_NOTIFICATION_AD_REQUEST_LIMIT_COUNT = "KEY_ADHUB_NOTIFICATION_AD_REQUEST_LIMIT_COUNT";
    public static final String KEY_ADHUB_NOTIFICATION_AD_REQUEST_START_TIME = "KEY_ADHUB_NOTIFICATION_AD_REQUEST_START_TIME";//允许上报广告请求的开始时间
    public static final String KEY_ADHUB_NOTIFICATION_AD_REQUEST_END_TIME = "KEY_ADHUB_NOTIFICATION_AD_REQUEST_END_TIME";//允许上报广告请求的截至时间
    public static final String KEY_ADHUB_NOTIFICATION_AD_REQUEST_COUNT = "KEY_ADHUB_NOTIFICATION_AD_REQUEST_COUNT";//已上报广告请求个数
    public static final String KEY_ADHUB_NOTIFICATION_AD_SWITCH = "KEY_ADHUB_NOTIFICATION_AD_SWITCH";//是否需要回传广告

    //海外开屏广告间隔与最大次数
    public static final String KEY_ADHUB_OVERSEA_SPLASH_INTERVAL = "KEY_ADHUB_OVERSEA_SPLASH_INTERVAL";
    public static final String KEY_ADHUB_OVERSEA_SPLASH_MAX_TIMES = "KEY_ADHUB_OVERSEA_SPLASH_MAX_TIMES";
    public static final String KEY_ADHUB_REQUEST = "KEY_ADHUB_REQUEST";//广告请求
    /**
     * Each *_COMMIT key is a separate entry from the same key without the suffix. The two can hold
     * different values, and clearing one leaves the other as it was.
     */
    public static final String KEY_ADHUB_REQUEST_COMMIT = "KEY_ADHUB_REQUEST_COMMIT";
    public static final String KEY_ADHUB_SHOW = "KEY_ADHUB_SHOW";//广告展现
    public static final String KEY_ADHUB_SHOW_COMMIT = "KEY_ADHUB_SHOW_COMMIT";
    public static final String KEY_ADHUB_NOTIFICATION_REQUEST = "KEY_ADHUB_NOTIFICATION_REQUEST";//通知广告请求
    public static final String KEY_ADHUB_NOTIFICATION_REQUEST_COMMIT = "KEY_ADHUB_NOTIFICATION_REQUEST_COMMIT";
    public static final String KEY_ADHUB_NOTIFICATION_SHOW = "KEY_ADHUB_NOTIFICATION_SHOW";//通知广告展现
    public static final String KEY_ADHUB_NOTIFICATION_SHOW_COMMIT = "KEY_ADHUB_NOTIFICATION_SHOW_COMMIT";
    public static final String KEY_ADHUB_SDK_INIT = "KEY_ADHUB_SDK_INIT";//SDK初始化
    public static final String KEY_ADHUB_SDK_INIT_COMMIT = "KEY_ADHUB_SDK_INIT_COMMIT";
    public static final String KEY_AD_SERVER_FAILURE = "KEY_AD_SERVER_FAILURE";//广告服务器失败
    public static final String KEY_AD_SERVER_FAILURE_COMMIT = "KEY_AD_SERVER_FAILURE_COMMIT";
    public static final String KEY_AD_VER_ID = "KEY_AD_VER_ID";//广告版本ID
    public static final String KEY_AD_IS_TEST = "KEY_AD_IS_TEST";
    public static final String KEY_CLOSE_INTEGRAL_ENTRANCE_END_TIMESTAMP = "KEY_CLOSE_INTEGRAL_ENTRANCE_END_TIMESTAMP";// 积分界面入口关闭时间戳

    //广告测试配置
    public static final String KEY_AD_APP_ID_TEST = "KEY_AD_APP_ID_TEST";
    /**
     * Each test key is separate from its regular counterpart, for example KEY_AD_VER_ID_TEST
     * versus KEY_AD_VER_ID above. A test value never overwrites the regular one.
     */
    public static final String KEY_AD_VER_ID_TEST = "KEY_AD_VER_ID_TEST";
    public static final String KEY_AD_HOST_TEST = "KEY_AD_HOST_TEST";
    public static final String KEY_AD_APP_VER_ID_TEST = "KEY_AD_APP_VER_ID_TEST";
    public static final String KEY_AD_SYS_VER_ID_TEST = "KEY_AD_SYS_VER_ID_TEST";
    public static final String KEY_AD_USER_IP_TEST = "KEY_AD_USER_IP_TEST";
    public static final String KEY_BRAND_TYPE_VALUES = "KEY_BRAND_TYPE_VALUES";//厂家类型
    public static final String KEY_4G_IS_SUPPORT_CLOUD = "KEY_4G_IS_SUPPORT_CLOUD";//4G是否支持云录

    /**
     * 指定服务器的KEY值。
     */
    public static final String KEY_ASSIGN_MESSAGER_CENTER = "KEY_ASSIGN_MESSAGER_CENTER";
    /**
     * Most servers here come as a pair: a switch key KEY_ASSIGN_X and an address key with an _IP,
     * _URL, _HOST or _PORT suffix. Each is its own entry, so writing the address does not set the
     * switch, and both must be written to change the pair.
     */
    public static final String KEY_ASSIGN_MESSAGER_CENTER_IP = "KEY_ASSIGN_MESSAGER_CENTER_IP";
    public static final String KEY_ASSIGN_S3_SERVER = "KEY_ASSIGN_S3_SERVER";
    public static final String KEY_ASSIGN_S3_SERVER_IP = "KEY_ASSIGN_S3_SERVER_IP";
    public static final String KEY_ASSIGN_EVENT_REPORT_SERVER = "KEY_ASSIGN_EVENT_REPORT_SERVER";
    public static final String KEY_ASSIGN_EVENT_REPORT_SERVER_IP = "KEY_ASSIGN_EVENT_REPORT_SERVER_IP";
    public static final String KEY_ASSIGN_IOT_DEV_INFO_QUERY_SERVER = "KEY_ASSIGN_IOT_DEV_INFO_QUERY_SERVER";
    public static final String KEY_ASSIGN_IOT_DEV_INFO_QUERY_SERVER_IP = "KEY_ASSIGN_IOT_DEV_INFO_QUERY_SERVER_IP";
    /**
     * Unlike most of this block, these values are lower-case. "key_assign_dev_ota_progress_query"
     * and "KEY_ASSIGN_DEV_OTA_PROGRESS_QUERY" would be two different entries.
     */
    public static final String KEY_ASSIGN_DEV_OTA_PROGRESS_QUERY = "key_assign_dev_ota_progress_query"; //指定获取设备ota 进度服务器开关
    public static final String KEY_ASSIGN_DEV_OTA_PROGRESS_QUERY_SERVER = "key_assign_dev_ota_progress_query_server"; //指定获取设备ota 进度服务器地址
    public static final String KEY_ASSIGN_4G_SERVER = "KEY_ASSIGN_4G_SERVER";
    public static final String KEY_ASSIGN_4G_SERVER_IP = "KEY_ASSIGN_4G_SERVER_IP";
    public static final String KEY_ASSIGN_IOT_DEV_OTA = "key_assign_iot_dev_ota";
    public static final String KEY_ASSIGN_IOT_DEV_OTA_SERVER = "key_assign_iot_dev_ota_server";
    public static final String KEY_ASSIGN_IOT_FORWARD_ENABLE = "key_assign_iot_forward_enable";
    public static final String KEY_ASSIGN_IOT_FORWARD_IP = "key_assign_forward_ip";
    public static final String KEY_ASSIGN_IOT_DISPATCH_ENABLE = "key_assign_iot_dispatch_enable";
    public static final String KEY_ASSIGN_IOT_DISPATCH_IP = "key_assign_iot_dispatch_ip";
    public static final String KEY_ASSIGN_IOT_FORWARD_CALL_PORT = "key_assign_iot_forward_call_port";
    public static final String KEY_ASSIGN_IOT_FORWARD_TRANS_PORT = "key_assign_iot_forward_trans_port";
    public static final String KEY_ASSIGN_IOT_FORWARD_DOMAIN = "key_assign_forward_domain";
    public static final String KEY_ASSIGN_DISPATCH_ENABLE = "key_assign_dispatch_enable";
    public static final String KEY_ASSIGN_DISPATCH_IP = "key_assign_dispatch_ip";//regist dispatch 注册调度服务器
    public static final String KEY_ASSIGN_FORWARD_ENABLE = "key_assign_forward_enable"; //指定中转服务器开关
    public static final String KEY_ASSIGN_FORWARD_IP = "key_assign_forward_ip";//中转服务器
    public static final String KEY_ASSIGN_IOT_ALARM_MESSAGE = "key_assign_iot_alarm_message";
    public static final String KEY_ASSIGN_IOT_ALARM_MESSAGE_IP = "key_assign_iot_alarm_message_ip";
    public static final String KEY_ASSIGN_IOT_ALARM_MESSAGE_PORT = "key_assign_iot_alarm_message_port";
    public static final String KEY_ASSIGN_ALARM_MESSAGE = "key_assign_alarm_message"; // 是否有指定服务器获取告警消息
    public static final String KEY_ASSIGN_ALARM_MESSAGE_IP = "key_assign_alarm_message_ip"; // 指定获取告警消息服务器
    public static final String KEY_ASSIGN_ALARM_MESSAGE_PORT = "key_assign_alarm_message_port";
    public static final String KEY_ASSIGN_DELETE_ALARM_PIC = "key_assign_delete_alarm_pic";  //是否有指定服务器删除告警图片
    public static final String KEY_ASSIGN_DELETE_ALARM_PIC_HOST = "key_assign_delete_alarm_pic_host"; //指定删除告警图片host
    public static final String KEY_ASSIGN_ALARM_PIC = "key_assign_alarm_pic";//是否有指定服务器获取告警图片
    public static final String KEY_ASSIGN_ALARM_PIC_IP = "key_assign_alarm_pic_ip";//指定获取告警图片服务器
    public static final String KEY_ASSIGN_ALARM_PIC_PORT = "key_assign_alarm_pic_port";
    public static final String KEY_ASSIGN_INSTRUCTION_SERVER = "KEY_ASSIGN_INSTRUCTION_SERVER";//指令服务器
    public static final String KEY_ASSIGN_INSTRUCTION_SERVER_IP = "KEY_ASSIGN_INSTRUCTION_SERVER_IP";//指令服务器
    public static final String KEY_ASSIGN_UPDATE_TYPE = "KEY_ASSIGN_UPDATE_TYPE";  //应用更新类型
    public static final String KEY_ASSIGN_APP_VERSION = "key_assign_app_version"; //应用版本号强制指定
    public static final String KEY_ASSIGN_APP_VERSION_ENABLE = "key_assign_app_version_enable"; //应用版本号指定开关
    public static final String KEY_ASSIGN_UPDATE_APP_ID = "key_assign_update_app_id";  //指定具体的更新渠道id
    public static final String KEY_ASSIGN_UPDATE_APP_ID_ENABLE = "key_assign_update_app_id_enable"; //指定更新渠道开关
    public static final String KEY_ASSIGN_GET_CONTROL_SERVER = "KEY_ASSIGN_GET_CONTROL_SERVER";  //强制指定控制服务器
    public static final String KEY_ASSIGN_GET_CONTROL_SERVER_IP = "KEY_ASSIGN_GET_CONTROL_SERVER_IP";
    //物联网相关的后台参数控制
    public static final String KEY_ASSIGN_AUTHORIZE_GUIDE_SERVER = "KEY_ASSIGN_AUTHORIZE_GUIDE_SERVER";  //授权引导服务器强制设置
    public static final String KEY_ASSIGN_AUTHORIZE_GUIDE_SERVER_IP = "KEY_ASSIGN_AUTHORIZE_GUIDE_SERVER_IP";
    public static final String KEY_ASSIGN_IM_SERVER = "KEY_ASSIGN_IM_SERVER";//IM服务器
    public static final String KEY_ASSIGN_IM_SERVER_IP = "KEY_ASSIGN_IM_SERVER_IP";
    public static final String KEY_ASSIGN_IM_WS_SERVER = "KEY_ASSIGN_IM_WS_SERVER";
    public static final String KEY_ASSIGN_IM_WS_SERVER_IP = "KEY_ASSIGN_IM_WS_SERVER_IP";
    public static final String KEY_ASSIGN_GET_CONTROL_SERVER_AD_APP_ID = "KEY_ASSIGN_GET_CONTROL_SERVER_AD_APP_ID";  //强制指定广告 app Id
    public static final String KEY_ASSIGN_EMQ_REPORT_SERVER_URL = "KEY_ASSIGN_EMQ_REPORT_SERVER_URL";//物联网 EMQ上报地址 指定
    public static final String KEY_ASSIGN_EMQ_REPORT_SERVER = "KEY_ASSIGN_EMQ_REPORT_SERVER";//物联网 EMQ上报server 指定
    public static final String KEY_ASSIGN_QUERY_FLOW_SERVER = "KEY_ASSIGN_QUERY_FLOW_SERVER";  //查询流量服务器强制设置
    public static final String KEY_ASSIGN_QUERY_FLOW_SERVER_IP = "KEY_ASSIGN_QUERY_FLOW_SERVER_IP";
    public static final String KEY_ASSIGN_GET_4G_LIVE_SERVER = "KEY_ASSIGN_GET_4G_LIVE_SERVER";  //获取设备码流服务器强制设置
    public static final String KEY_ASSIGN_GET_4G_LIVE_SERVER_URL = "KEY_ASSIGN_GET_4G_LIVE_SERVER_URL";
    public static final String KEY_ASSIGN_APP_RATING_SERVER = "KEY_ASSIGN_APP_RATING_SERVER";
    public static final String KEY_ASSIGN_APP_RATING_SERVER_IP = "KEY_ASSIGN_APP_RATING_SERVER_IP";
}
