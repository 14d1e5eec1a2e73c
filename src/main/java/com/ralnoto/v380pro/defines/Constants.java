/*
 * Defines named integer codes as public static final int fields, with no logic of their own. The
 * values fall into numeric bands: server status and error codes in the 1xxxx to 3xxxx ranges,
 * small negative codes and a -100xx order band, MSG_CODE values 1000 to 1010, MSG_WHAT identifiers
 * from 10100 to 13000 grouped by feature, and request codes 100 to 129. Each field is a
 * compile-time constant, so a reader of it gets the value inlined and can use it as a switch case
 * label. Editing a value therefore means recompiling every class that reads it. A few values
 * repeat across fields or bands, so a code must be matched only against the band its number came
 * from.
 */
package com.ralnoto.v380pro.defines;

/**
 * Only static fields are declared, so no instance is needed to read them; the class has just the
 * implicit public no-argument constructor.
 */
public class Constants {

    /**
     * Success here is 10000, unlike HTTP_REQUEST_COMMON_SUCCESSFUL (0) and RESULT_CODE_SUCCESS
     * (200), so a success check must use the constant for the field it reads; for example, 10000
     * compared with RESULT_CODE_SUCCESS does not match.
     */
    public static final int MSG_CODE_COMMON_SUCCESSFUL = 10000;//请求成功
    public static final int MSG_CODE_COMMON_FAILURE = 10001;//请求失败
    public static final int ERROR_CODE_INVALID_PARAM = 10006;//参数无效
    /**
     * No other constant in this class has the value 0.
     */
    public static final int HTTP_REQUEST_COMMON_SUCCESSFUL = 0;

    /**
     * None of the local codes -1 to -4 equals any other constant here, since the only other
     * negatives are the -10000 to -10009 order codes.
     */
    public static final int ERROR_CODE_COMMON_FAILURE = -1; //请求失败
    public static final int ERROR_CODE_COMMON_EMPTY = -2; //无结果返回
    public static final int ERROR_CODE_CUSTOMIZED_RECONNECT = -3;  // 自定义的重试操作状态码
    public static final int ERROR_CODE_CANCEL = -4;

    /**
     * These 2000x verify-code errors are distinct from the verification-code errors 27001 and
     * 28015 further down, so a check against one does not catch the others.
     */
    public static final int ERROR_CODE_VERIFY_CODE_ERROR = 20001;
    public static final int ERROR_CODE_VERIFY_CODE_OVERDUE = 20002;

    public static final int ERROR_CODE_ACCOUNT_PASSWORD_ERROR = 29001; //账号密码错误

    /**
     * The RESULT_CODE values share the 10000 band with the MSG_CODE_COMMON codes (10005 here, then
     * 10024, 10025 and 10028), while 401 and 200 use the same numbers as the HTTP statuses
     * Unauthorized and OK.
     */
    public static final int RESULT_CODE_NO_DATA = 10005; //未查询到结果
    public static final int RESULT_CODE_ERROR_IDENTITY = 401;
    public static final int RESULT_CODE_SUCCESS = 200; // 请求成功
    public static final int RESULT_CODE_GROUP_ERROR = 10025; //家庭分组错误，指定的家庭分组不存在
    public static final int RESULT_CODE_DEVICE_NOT_SUPPORT_CLOUD_SERVICE = 10028; //设备不支持公有云服务

    /**
     * This has the same description as ERROR_CODE_PERMISSIONS_LIMIT but a different value (10024
     * versus 31004), so the two are not interchangeable in a comparison.
     */
    public static final int RESULT_CODE_PERMISSIONS_LIMIT = 10024; //该用户无权限操作此设备

    /**
     * The bind-token replies 37001 to 37005 are contiguous and each is unique.
     */
    public static final int ERROR_CODE_GET_BIND_TOKEN_BUSY = 37001;
    public static final int ERROR_CODE_NOT_BIND = 37002; //设备未绑定
    public static final int ERROR_CODE_NOT_SUPPORT_4G_DEVICE = 37003;
    public static final int ERROR_CODE_GET_BIND_TOKEN_BOUND_BY_SELF = 37004;
    public static final int ERROR_CODE_GET_BIND_TOKEN_BOUND_BY_OTHER = 37005;

    /**
     * 36001 is declared after 36002 to 36004; only the value matters, not where a field sits.
     */
    public static final int ERROR_CODE_ACCOUNT_ALREADY_BOUND_WECHAT = 36002;
    public static final int ERROR_CODE_NOT_BIND_WECHAT = 36003;
    public static final int ERROR_CODE_NOT_BIND_PHONE_OR_EMAIL = 36004;
    public static final int ERROR_CODE_WECHAT_ACCOUNT_ALREADY_BOUND = 36001;   // 微信已被其他用户绑定
    public static final int ERROR_CODE_DEVICE_NOT_SUPPORTING = 27007;   // 该设备不支持
    public static final int ERROR_CODE_REQUEST_ERROR = 10002; //请求错误

    public static final int ERROR_CODE_PAST_DUE = 27003; //已过期

    /**
     * The 3400x band runs 34001 to 34003 with no gaps.
     */
    public static final int ERROR_CODE_WHTHOUT_BINDING = 34001;
    public static final int ERROR_CODE_DEDUCTION_FAILED = 34002;
    public static final int ERROR_CODE_NO_CORRESPONDING_INFORMATION_FOUND = 34003;

    public static final int ERROR_CODE_GROUP_AMOUNT_MAX = 33002; // 分组数量已达上限
    public static final int ERROR_CODE_PERMISSIONS_LIMIT = 31004; // 无权限

    /**
     * ERROR_CODE_NO_DATA (23001) is a different value from RESULT_CODE_NO_DATA (10005) and
     * ERROR_CODE_COMMON_EMPTY (-2), so an empty-result check has to name the code its source uses.
     */
    public static final int ERROR_CODE_WITHOUT_UCLOUD_PLAN_DETAIL = 26001; // 用户未购买套餐
    public static final int ERROR_CODE_NO_DATA = 23001; // 无数据
    public static final int ERROR_CODE_BIND_BY_OTHER = 23002; //绑定到别人名称下

    /**
     * The 210xx account band runs from 21002 to 21016 with gaps, and 21015 is declared after
     * 21016.
     */
    public static final int ERROR_CODE_EMAIL_OR_MOBILE_PHONE_FORMAT_ERROR = 21002;
    public static final int ERROR_CODE_USER_IS_EXIST = 21003;
    public static final int ERROR_CODE_PASSWORD_IS_NOT_IRREGULARITIES = 21004;
    //用户不存在
    public static final int ERROR_CODE_USER_NOT_EXIST = 21005;
    public static final int ERROR_CODE_LOGIN_FAIL_USERNAME_OR_PASSWORD_INCORRECT = 21006; //用户名或密码不正确
    public static final int ERROR_CODE_OLD_PASSWORD_IS_INCORRECT = 21007; //原密码不正确
    public static final int ERROR_CODE_USER_NOT_ACTIVATED = 21008; //用户未激活
    public static final int ERROR_CODE_EMAIL_ALREADY_BOUND = 21009;
    /**
     * Because ERROR_CODE_NO_CORRESPONDING_INFO holds the same number, a switch cannot list both as
     * separate cases, since Java rejects duplicate case constants, and a comparison against either
     * one matches both.
     */
    public static final int ERROR_CODE_IDENTITY_ERROR = 21011;
    // 找不到对应信息（与 ERROR_CODE_IDENTITY_ERROR 同值）
    public static final int ERROR_CODE_NO_CORRESPONDING_INFO = 21011;
    public static final int ERROR_CODE_NOTTHING_TO_SEARCH = 21013;  // 该查询没有结果
    public static final int ERROR_CODE_CAPTCHA_ERROR_OR_EXPIRED = 21016; //图形验证码错误/验证码过期
    public static final int ERROR_CODE_PASSWORD_IS_TOO_SIMPLE = 21015; // 密码太过于简单

    /**
     * The 280xx share band continues below the new cloud storage codes with 28012, 28013 and
     * 28015, so together these cover 28005 and 28007 to 28015.
     */
    public static final int ERROR_CODE_FULL_OR_ADD_YOURSELF = 28009;
    public static final int ERROR_CODE_NO_VERIFICATION_CODE = 27001;   // 验证码无效
    public static final int ERROR_CODE_HAVA_BEEN_USED = 27002;  // 已经被使用
    public static final int ERROR_CODE_TERRITORIAL_RESTRICTIONS = 27004;   // 地域受限制
    public static final int ERROR_CODE_DUPLICATE_SCAN = 28014; // 扫码添加分享设备 - 二维码重复扫描
    public static final int ERROR_CODE_SHARE_CODE_EXPIRED = 28008; // 扫码添加分享设备 - 分享码已过期
    public static final int ERROR_CODE_NO_CORRESPONDING_SHARE_CODE = 28007; // 扫码添加分享设备 - 不存在的分享码
    public static final int ERROR_CODE_RECORD_NOT_FOUND = 28005; // 扫码添加分享设备 - 未找到分享记录
    public static final int ERROR_CODE_DIFFERENT_APP_REGISTER_USER_SCAN_CODE = 28011; // 不同的app注册用户进行扫码分享
    public static final int ERROR_CODE_SHARE_OWNER_NO_LONGER_HAS_DEVICE = 28010; // 分享的用户名下已没有此设备

    /**
     * The order codes run from -10000 down to -10009 with -10005 not assigned; being negative,
     * they never equal the positive server codes (for example, -10001 and 10001 stay distinct).
     */
    public static final int ERROR_CODE_ORDER_ACKNOWLEDGE_FAILURE = -10000;  // 订单确认失败
    public static final int ERROR_CODE_ORDER_DATA_EMPTY = -10001;  // 订单数据为空
    public static final int ERROR_CODE_ORDER_NOT_FOUND = -10002;  // 该订单不存在
    public static final int ERROR_CODE_ORDER_PROCESSED = -10003;  // 该订单已被处理
    public static final int ERROR_CODE_ORDER_TOKEN_ERROR = -10004;  // token错误
    public static final int ERROR_CODE_ORDER_ID_ERROR = -10006;  // 订单号错误
    public static final int ERROR_CODE_ORDER_ACKNOWLEDGED = -10007;  // 订单已确认
    public static final int ERROR_CODE_ORDER_SIGNATURE_VERIFICATION_FAILED = -10008;  // 验签失败
    public static final int ERROR_CODE_ORDER_DATA_ERROR = -10009;  // 订单数据错误

    /**
     * MSG_CODE values 1000 to 1010 are contiguous; 1000 is also the value of
     * MSG_WHAT_NEW_ALARM_DA_SETTING, so these cannot share one switch with that field.
     */
    public static final int MSG_CODE_WITHOUT_BIND = 1000;  // 该设备尚未绑定服务
    public static final int MSG_CODE_BOUND_BY_OTHER = 1001;  // 当前设备已被其他用户绑定
    public static final int MSG_CODE_BOUD_UCLOUD = 1002;  // 当前设备已绑定 U Cloud
    public static final int MSG_CODE_BOUD_OSS = 1003;  // 当前设备已绑定 OSS 云
    public static final int MSG_CODE_CLOUD_PLAN_SET_SMS_NOTICE_SUCCESSFUL = 1004;  // 套餐设置短信通知成功
    public static final int MSG_CODE_CLOUD_PLAN_UNBIND_SUCCESSFUL = 1005;  // 服务解绑成功
    public static final int MSG_CODE_HAS_NOT_ACTIVATE_CLOUD_STORAGE_PLAN = 1006;  // 未激活云存储套餐
    public static final int MSG_CODE_WITHOUT_CLOUD_STORAGE_PLAN = 1007;  // 未购买云存储套餐
    public static final int MSG_CODE_LAUNCH_BILLING_FLOW_OK = 1008;  // 成功调起套餐计费流程
    public static final int MSG_CODE_BOUD_TIME = 1009;  // 当前设备已绑定 时间点云
    public static final int MSG_CODE_BOUD_OTHER = 1010;  // 当前设备已绑定其他套餐云

    /**
     * The MSG_WHAT band starts at 10100, above every 10000-band server code here (the highest is
     * 10028), so these identifiers never equal those codes.
     */
    public static final int MSG_WHAT_CHECK_DEVICE_BINDIND_STATUS = 10100;
    public static final int MSG_WHAT_HANDLE_EXCHANGE = 10102;
    /**
     * 10101 is declared after 10102; the value alone identifies the field.
     */
    public static final int MSG_WHAT_LOGIN_HANDLE_FAILURE = 10101;
    public static final int MSG_WHAT_CHECK_QRCODE = 10103;
    public static final int MSG_WHAT_GET_VERIFICATION_CODE = 10104;
    public static final int MSG_WHAT_CHECK_VERIFICATION_CODE = 10105;
    public static final int MSG_WHAT_RESET_ACCOUNT_PASSWORD = 10106;
    public static final int MSG_WHAT_SET_ACCOUNT_PASSWORD = 10107;
    public static final int MSG_WHAT_LOAD_IMAGE_DATA = 10108;
    public static final int MSG_WHAT_LOAD_VIDEO_DATA = 10109;
    public static final int MSG_WHAT_GET_PHONE_REGION = 10110;
    public static final int MSG_WHAT_PLAY_STATUS = 10111;
    public static final int MSG_WHAT_SET_YZW = 10112;
    public static final int MSG_WHAT_CHANGE_DEVICE_STATUS_VIEW = 10113;
    public static final int MSG_WHAT_SET_TIME_OSD = 10114;
    public static final int MSG_WHAT_GET_H5_PAY_LINK = 10115;
    public static final int MSG_WHAT_GET_SERVICE_ID_BY_ORDER_ID = 10116;
    public static final int MSG_WHAT_GET_ACCOUNT_BIND_VERIFY_CODE = 10117;
    public static final int MSG_WHAT_ACCOUNT_BIND = 10118;
    public static final int MSG_WHAT_PTZ_CALIBRATE = 10119;
    public static final int MSG_WHAT_GET_H5_LINK = 10120;
    public static final int MSG_WHAT_ONE_KEY_LOGIN = 10121;
    public static final int MSG_WHAT_ONE_KEY_LOGIN_PWD_SETTING = 10122;
    public static final int MSG_WHAT_BIND_WECHAT = 10123;
    public static final int MSG_WHAT_GET_AD_SWITCH = 10124;
    public static final int MSG_WHAT_DATA_REPORT = 10125;
    public static final int MSG_WHAT_SEND_WECHAT_SUBSCRIBE_MSG = 10126;
    /**
     * 10127 is not assigned in this class; the sequence goes from 10126 straight to 10128.
     */
    public static final int MSG_WHAT_MODIFY_PWD = 10128;
    public static final int MSG_WHAT_GET_ORDER_RECORD = 10129;
    public static final int MSG_WHAT_ACCOUNT_LOGIN = 10130;
    public static final int MSG_WHAT_AUTHORIZATION_ACCOUNT_LOGIN = 10131;
    public static final int MSG_WHAT_CALIBRATE_AUTO_ZOOM_PROGRESS = 10132;
    public static final int MSG_WHAT_CLOSE_THIRD_AD = 10133;
    public static final int MSG_WHAT_GET_MESSAGE = 10134;
    public static final int MSG_WHAT_HANDLE_SHARE_DEVICE = 10135;
    public static final int MSG_WHAT_GET_DEMO_INFO = 10136;
    public static final int MSG_WHAT_DEVICE_IP_UPDATE = 10137;
    public static final int MSG_WHAT_SHOW_UCLOUD_AD = 10138;
    public static final int MSG_WHAT_SET_USER_POSITION = 10139;
    public static final int MSG_WHAT_UNBIND_WECHAT = 10140;
    public static final int MSG_WHAT_GET_DOOR_BELL_STATE = 10141;
    public static final int MSG_WHAT_SET_DOOR_BELL_NOTIFY = 10142;
    public static final int MSG_WHAT_OPEN_PUBLIC_NOTIFY = 10143;
    public static final int MSG_WHAT_QUICK_REPLY = 10144;
    public static final int MSG_WHAT_GOOGLE_PLAY_BILLING_AVAILABLE_RESULT = 10145;
    public static final int MSG_WHAT_GOOGLE_PLAY_BILLING_PAY_RESULT = 10146;
    public static final int MSG_WHAT_GOOGLE_PLAY_BILLING_ORDER_CHECK_RESULT = 10147;
    public static final int MSG_WHAT_GOOGLE_PLAY_BILLING_NOT_ACKNOWLEDGED_ORDER_CHECK_RESULT = 10148;
    public static final int MSG_WHAT_GOOGLE_PLAY_BILLING_LOG_COMMIT_RESULT = 10149;
    /**
     * After 10150 the next value is 10160, so 10151 to 10159 are not assigned here.
     */
    public static final int MSG_WHAT_GET_FREE_SERVICE = 10150;
    public static final int MSG_WHAT_GET_USER_WALLET_BALANCE = 10160;
    public static final int MSG_WHAT_SET_BALANCE_PAY_PWD = 10161;
    public static final int MSG_WHAT_GET_WECHAT_AUTHORIZE_ACCESS_TOKEN = 10162;
    public static final int MSG_WHAT_HANDLE_APP_UPDATE = 10163;
    public static final int MSG_WHAT_GO_TO_INTEGRAL = 10164;
    public static final int MSG_WHAT_ZOOM_SCALE_CHANGE = 10165;
    public static final int MSG_WHAT_SHOW_INTEGRAL_ENTRANCE = 10166;
    public static final int MSG_WHAT_HIDE_INTEGRAL_ENTRANCE = 10167;
    public static final int MSG_WHAT_HANDLE_SIGN_IN_RESULT = 10168;
    public static final int MSG_WHAT_UPDATE_DOWNLOAD_PROGRESS = 10169;
    public static final int MSG_WHAT_UPDATE_DOWNLOAD_BUTTON_STATUS = 10170;
    public static final int MSG_WHAT_APP_RATING_COMMIT = 10171;
    public static final int MSG_WHAT_ACTIVATE_DEVICE = 10172;
    public static final int MSG_WHAT_GET_AD_INFO = 10173;
    public static final int MSG_WHAT_QUERY_IOT_OTA = 10174;
    /**
     * 10179 is declared before 10178, and 10175 to 10177 are not assigned.
     */
    public static final int MSG_WHAT_PANO_OPEN_ALARM_AND_LIGHT = 10179;
    public static final int MSG_WHAT_GET_CAPTCHA_CODE = 10178;

    /**
     * The 4G and device status group runs contiguously from 10180 to 10185.
     */
    public static final int MSG_WHAT_GET_4G_FLOW = 10180;
    public static final int MSG_WHAT_GET_4G_TYPE = 10181;
    public static final int MSG_WHAT_GET_DEVICE_STATUS = 10182;
    public static final int MSG_WHAT_EXCHANGE_SERVICE_RESULT = 10183;
    public static final int MSG_WHAT_GET_OVERSEA_4G_MONTH_PRICE = 10184;
    public static final int MSG_WHAT_GET_4G_GRID_TIMEOUT = 10185;

    /**
     * At 1000 this value breaks the 10xxx pattern of the other MSG_WHAT fields and falls inside
     * the MSG_CODE band.
     */
    public static final int MSG_WHAT_NEW_ALARM_DA_SETTING = 1000;

    // 设备绑定
    public static final int MSG_WHAT_UPDATE_DEVICE_LISET = 10400;
    /**
     * The device binding band covers 10400 to 10415 and 10417 to 10420; 10416 is not assigned.
     */
    public static final int MSG_WHAT_DELETE_USER_DEVICE = 10401;
    public static final int MSG_WHAT_HANDLE_LAN_SEARCH_RESULT = 10402;
    public static final int MSG_WHAT_BIND_DEVICE_TO_SERVICE = 10403;
    public static final int MSG_WHAT_UPDATE_DEVICE_INFO = 10404;
    public static final int MSG_WHAT_DEVICE_ONLINE_STATE = 10405;
    public static final int MSG_WHAT_CHECK_NETWORK_AVAILABLE_MESSAGE = 10406;
    public static final int MSG_WHAT_DEVICE_LOGIN = 10407;
    public static final int MSG_WHAT_CHECK_PASSWORD = 10408;
    public static final int MSG_WHAT_SET_DEVICE_CONFIG = 10409;
    public static final int MSG_WHAT_SETTING_LOGIN_RESULT_FOR_GET = 10410;
    public static final int MSG_WHAT_DEVICE_CONFIGURE_RESULT = 10411;
    public static final int MSG_WHAT_LOAD_SHARE_NEWS = 10412;
    public static final int MSG_WHAT_UPDATE_ALARM_MSG = 10413;
    public static final int MSG_WHAT_GET_WEATHER_INFO = 10414;
    public static final int MSG_WHAT_GET_LOCATION_INFO_FAILURE = 10415;
    public static final int MSG_WHAT_DEVICE_ONLINE_STATE_FAIL = 10417;
    public static final int MSG_WHAT_MQ_DEVICE_ONLINE_STATE = 10418;
    public static final int MSG_WHAT_MQ_DEVICE_POWER_STATE = 10419;
    public static final int MSG_WHAT_MQ_DEVICE_AlARM_STATE = 10420;
    // 用户套餐
    public static final int MSG_WHAT_GET_USER_CLOUD_PLAN_LIST = 10200;
    /**
     * The plan band runs contiguously from 10200 to 10211.
     */
    public static final int MSG_WHAT_GET_ACTIVATED_PLAN_INFO = 10201;
    public static final int MSG_WHAT_GET_MALL_CLOUD_PLAN_LIST = 10202;
    public static final int MSG_WHAT_GET_CLOUD_MALL_PRODUCT_INFO = 10203;
    public static final int MSG_WHAT_CLOUD_PAY = 10204;
    public static final int MSG_WHAT_CLOUD_PLAN_ACTIVATE = 10205;
    public static final int MSG_WHAT_GET_CLOUD_PLAN_SMS_NOTICE_STATUS = 10206;
    public static final int MSG_WHAT_SET_CLOUD_PLAN_SMS_NOTICE = 10207;
    public static final int MSG_WHAT_GET_CLOUD_UNBIND_VERIFY_CODE = 10208;
    public static final int MSG_WHAT_CLOUD_PLAN_UNBIND = 10209;
    public static final int MSG_WHAT_GET_CLOUD_PLAN_SERVICE_ID = 10210;
    public static final int MSG_WHAT_UPDATE_BOUND_PLAN_DEVICE_LIST = 10211;
    // 公有云存储
    public static final int MSG_WHAT_GET_UCLOUD_PLAN_LIST_DATA = 10300;
    /**
     * The public cloud band runs contiguously from 10300 to 10316, but
     * MSG_WHAT_GET_RECENT_RECORDING jumps to 10900, next to the 10901 promotion code.
     */
    public static final int MSG_WHAT_GET_UCLOUD_PLAN_LIST_DATA_EXPIRED = 10301;
    public static final int MSG_WHAT_GET_UCLOUD_REC_CATALOG_DEVICE_LIST = 10302;
    public static final int MSG_WHAT_GET_UCLOUD_REC_CATALOG_DATE_LIST = 10303;
    public static final int MSG_WHAT_GET_UCLOUD_REC_CATALOG_CHANNEL_LIST = 10304;
    public static final int MSG_WHAT_GET_UCLOUD_REC_CATALOG_FILE_LIST = 10305;
    public static final int MSG_WHAT_GET_UCLOUD_REC_BUCKET_INDEX_HOST = 10306;
    public static final int MSG_WHAT_UCLOUD_DEVICE_SETTINGS = 10307;
    public static final int MSG_WHAT_UCLOUD_DEVICE_SETTINGS_UNBIND = 10308;
    public static final int MSG_WHAT_GET_UCLOUD_REC_HOST_LIST = 10309;
    public static final int MSG_WHAT_UCLOUD_PLAN_ACTIVATE = 10310;
    public static final int MSG_WHAT_EXCHANGE_PLAN = 10311;
    public static final int MSG_WHAT_ORDER_REFUND = 10312;
    public static final int MSG_WHAT_GET_ORDER_REFUND_INFO = 10313;
    public static final int MSG_WHAT_DELETE_UCLOUD_REC_FILE = 10314;
    public static final int MSG_WHAT_SHOW_OR_HIDE_PLAYER_OPERATION_BAR = 10315;
    public static final int MSG_WHAT_GET_UCLOUD_REC_SHARE_LINK = 10316;
    public static final int MSG_WHAT_GET_RECENT_RECORDING = 10900;
    // 存储卡录像检索
    public static final int MSG_WHAT_GET_SD_CARD_REC_FILE = 10800;
    /**
     * The SD card band holds only 10800 and 10801.
     */
    public static final int MSG_WHAT_HIDE_SD_CARD_PLAY_SPEED_TIPS = 10801;

    // 消息
    public static final int MSG_WHAT_GET_LATEST_ALARM_MSG_PICTURE = 10700;
    /**
     * The alarm message band spans 10700 to 10705.
     */
    public static final int MSG_WHAT_GET_LATEST_ALARM_MSG_VIDEO = 10701;
    public static final int MSG_WHAT_GET_MORE_ALARM_MSG_PICTURE = 10702;
    public static final int MSG_WHAT_GET_MORE_ALARM_MSG_VIDEO = 10703;
    public static final int MSG_WHAT_GET_MORE_ALARM_MSG_PICTURE_FROM_DB = 10704;
    /**
     * MSG_WHAT_GET_SHORT_VIDEO holds the same 10705, so a comparison against either matches both,
     * and a switch cannot list both as separate cases.
     */
    public static final int MSG_WHAT_GET_ALARM_PICTURE = 10705;
    public static final int MSG_WHAT_GET_SHORT_VIDEO = 10705;

    // 设备操作
    public static final int MSG_WHAT_GET_SETTING_CONFIGURE = 10609;
    public static final int MSG_WHAT_SET_DEVICE_VOICE = 10601; // 设备的语音播报设置
    public static final int MSG_WHAT_SET_DEVICE_ALARM = 10602;
    public static final int MSG_WHAT_SET_DEVICE_RECORD = 10603;

    public static final int MSG_WHAT_SET_DEVICE_IP = 10604;
    // 设备语言
    public static final int MSG_WHAT_SET_DEVICE_LANGUAGE = 10600;
    public static final int MSG_WHAT_DEVICE_OPERATION = 10607;
    public static final int MSG_WHAT_DEVICE_SHADOW_LOGIN = 10606;
    // 设备时区
    public static final int MSG_WHAT_SET_DEVICE_TIME_ZONE = 10605;

    // 一键设防
    public static final int MSG_WHAT_ONE_KEY_ALARM_SETTING = 10608;

    // 各种告警
    public static final int MSG_WHAT_GET_CITY_TIME_ZONE_LIST = 10500;
    /**
     * The alarm band runs contiguously from 10501 to 10509, after 10500 above;
     * MSG_WHAT_GET_FREE_AI_EVENT jumps to 13000, the highest MSG_WHAT value in this class.
     */
    public static final int MSG_WHAT_SET_ALARM_CONFIG = 10501;
    public static final int MSG_WHAT_GET_SMOKE_DETECTION_CONTACT = 10502;
    public static final int MSG_WHAT_SET_SMOKE_DETECTION_CONTACT = 10503;
    public static final int MSG_WHAT_SET_SMOKE_DETECTION = 10504;
    public static final int MSG_WHAT_UPDATE_DEVICE = 10505;
    public static final int MSG_WHAT_AI_DETECTION_SETTING = 10506;
    public static final int MSG_WHAT_ACTIVE_ALARM_SETTING = 10507;
    public static final int MSG_WHAT_CAR_DETECTION_SETTING = 10508;
    public static final int MSG_WHAT_PET_DETECTION_SETTING = 10509;
    public static final int MSG_WHAT_GET_FREE_AI_EVENT = 13000;

    // 云存储推广
    public static final int MSG_WHAT_CLOUD_SERVICE_PROMOTION_COUNT_DOWN = 10901;

    // 中继站
    public static final int MSG_WHAT_GET_REPEATER_STATION_CONFIG_INFO = 12000;// 获取中继站配置信息
    /**
     * The repeater station codes run contiguously from 12000 to 12003.
     */
    public static final int MSG_WHAT_GET_REPEATER_STATION_DEVICE_LIST_INFO = 12001;// 获取中继站连接设备列表信息
    public static final int MSG_WHAT_GET_REPEATER_STATION_ACCESS_POINT_INFO = 12002;// 获取中继站访问点信息
    public static final int MSG_WHAT_QUERY_REPEATER_STATION_4G_FLOW = 12003;//查询中继站4G流量信息

    // 新云存储
    public static final int MSG_WHAT_NEW_CLOUD_STORAGE_BIND_DEVICE = 11003;//新云存储-绑定设备
    /**
     * The new cloud storage codes span 11000 to 11004, with 11003 declared first and 11004
     * declared after the three error codes below.
     */
    public static final int MSG_WHAT_SET_NEW_CLOUD_STORAGE_DEVICE_SETTING = 11002;//新云存储-绑定的设备设置更改
    public static final int MSG_WHAT_GET_NEW_CLOUD_STORAGE_PLAN_LIST = 11000;//新云存储-获取套餐列表
    public static final int MSG_WHAT_GET_NEW_CLOUD_STORAGE_PAY_LINK = 11001;//新云存储-获取套餐购买链接
    /**
     * These three error codes extend the 280xx share band declared above, even though they sit
     * among the MSG_WHAT fields.
     */
    public static final int ERROR_CODE_EXCEED_SCAN_TIMES = 28012; // 扫码添加分享设备 - 超过扫码次数
    public static final int ERROR_CODE_EXCEED_FRIEND_LIMIT = 28013; // 扫码添加好友 - 好友超量
    public static final int ERROR_CODE_VERIFICATION_CODE_ERR0R = 28015;// 验证码错误

    public static final int MSG_WHAT_GET_UCLOUD_S3_TOKEN = 11004; // 云存储Token
    // 权限申请码
    public final static int REQUEST_CODE_PERMISSION_LOCATION = 100;//定位权限
    public final static int REQUEST_CODE_PERMISSION_LOCATION_SMARTLINK = 101; //Smartlink 配网定位权限
    public final static int REQUEST_CODE_PERMISSION_LOCATION_AP = 102; //AP 配网定位权限
    public final static int REQUEST_CODE_PERMISSION_LOCATION_AP_NEARBY = 103; //AP 配网附近设备权限
    public final static int REQUEST_CODE_PERMISSION_LOCATION_SEARCH_NEARBY = 104;//搜索附近设备权限
    public final static int REQUEST_CODE_PERMISSION_SCAN_REDEMPTION_CODE = 105;//扫描兑换码权限
    /**
     * This differs from REQUEST_CODE_PERMISSION_LOCATION (100) despite the same location
     * description, so the results of the two requests can be told apart.
     */
    public static final int REQUEST_CODE_PERMISSION_LOCATION_QR = 106;//定位权限

    public static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO = 107;//录制音频
    public static final int REQUEST_CODE_PERMISSION_SCAN_QRCODE = 108;//扫描二维码
    public static final int REQUEST_CODE_PERMISSION_CUSTOM_ALARM_VOICE = 109;
    public static final int REQUEST_CODE_PERMISSION_DOWNLOAD_UPDATE_VERSION = 110; //应用更新版本 下载所需权限
    public static final int REQUEST_CODE_PERMISSION_STORAGE_SAVE_SCREENSHOTS_AND_VIDEOS = 111; //存储保存截图和录屏文件
    public static final int REQUEST_CODE_PERMISSION_VIEW_SCREENSHOTS_AND_VIDEOS = 112; //查看截图和录屏文件
    public static final int REQUEST_CODE_PERMISSION_WRITE_EXTERNAL_STORAGE = 113; //向系统外部存储文件
    public static final int REQUEST_CODE_PERMISSION_STORAGE_SAVE_QR_CODE = 114;//存储二维码
    /**
     * Writing final static instead of static final changes nothing in Java; these fields are
     * constants like the rest.
     */
    public final static int REQUEST_CODE_PERMISSION_ADD_REMINDER = 115;
    public final static int REQUEST_CODE_PERMISSION_LOCATION_WEATHER = 116;
    public final static int REQUEST_CODE_PERMISSION_BLUETOOTH = 117;//蓝牙权限
    public final static int REQUEST_CODE_PERMISSION_LOCATION_IN_HELP = 118; //帮助页定位权限
    public final static int REQUEST_CODE_PERMISSION_BLUETOOTH_IN_HELP = 119;//帮助页蓝牙权限
    public final static int REQUEST_CODE_PERMISSION_VIDEO_CALL = 120;//视频通话权限
    public static final int REQUEST_CODE_PERMISSION_SYSTEM_ALERT_WINDOW = 121; // 系统弹窗权限
    public static final int REQUEST_CODE_PERMISSION_DISCOVER_NEARBY_DEVICES = 122;//发现附近设备
    public static final int REQUEST_CODE_PERMISSION_RECORD_AUDIO_ONLINE_SERVER = 123;//在线服务录音
    public static final int REQUEST_CODE_PERMISSION_EXCHANGE_CODE = 124; //兑换码
    public static final int REQUEST_CODE_PERMISSION_IM_SAVE = 125; //消息存储
    public static final int REQUEST_CODE_PERMISSION_IM_CAMERA = 126; //消息相机
    public static final int REQUEST_CODE_PERMISSION_LOCATION_4G = 127;
    public static final int REQUEST_CODE_PERMISSION_STORAGE_SAVE_SHARE_QR_CODE = 128; //存储设备分享二维码
    /**
     * At 129 this is the highest request code, so the next free value in this band is 130.
     */
    public static final int REQUEST_CODE_PERMISSION_ACCOUNT_REGISTER = 129; //账号注册
}
