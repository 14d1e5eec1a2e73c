/*
 * Gathers in one class the command codes exchanged with cameras and relay servers, the handler
 * message codes, the HTTP field names and the result codes used across the SDK. It also holds
 * mutable process-wide session fields and large preallocated frame buffers. Most members are
 * compile-time constants, which callers' compiled code copies in without initializing Defines. The
 * first read of any non-constant member runs the static initializer once, in textual order. That
 * step reads GlobalConfiguration flags and allocates about 150,053,898 bytes (roughly 143 MiB) of
 * image, YUV, thermal and socket arrays. If that allocation fails, the class fails to initialize
 * and every later use of it throws. Four static helpers classify video-splicing type codes by
 * numeric range or by exact match.
 */
package com.ralnoto.sdk.defines;

import android.app.Application;

import com.ralnoto.sdk.GlobalConfiguration;

import java.nio.ByteBuffer;

/**
 * Extends Application but declares only static members and overrides nothing, so callers reach
 * everything through the class name; the warning suppression covers the many members that nothing
 * inside the class refers to.
 */
@SuppressWarnings("unused")
public class Defines extends Application {

    public static final int DEVICE_PLATFORM_TYPE_OLD = 1;

    /**
     * Fixed once, when Defines is initialized: 2 when either new-platform flag in
     * GlobalConfiguration is true, otherwise 999999. A flag changed afterwards leaves this value
     * as it was.
     */
    public static final int DEVICE_PLATFORM_TYPE_NEW = GlobalConfiguration.sIsSupportNewPlatform || GlobalConfiguration.sIsSupportNewPlatformRepeater ? 2 : 999999;

    /**
     * Picked at class initialization: 0 when sIsCustomized is true, otherwise 1012 or 1072
     * depending on the second GlobalConfiguration flag (1012 when it is true). The field is not
     * final, so it can be reassigned later.
     */
    public static int PHONE_TYPE_ANDROID = GlobalConfiguration.sIsCustomized
            ? 0
            : (GlobalConfiguration.sIsV380Pro ? 1012 : 1072);

    /**
     * Copies PHONE_TYPE_ANDROID's value at initialization. Both fields are mutable, so assigning
     * PHONE_TYPE_ANDROID later does not update this field, and code changing one has to set the
     * other as well.
     */
    public static int OS_PHONE_TYPE = PHONE_TYPE_ANDROID;

    /**
     * Starts at -1. Like _nDeviceID below, it is a plain mutable static that every caller in the
     * process shares, so it acts as session state rather than as a constant.
     */
    public static long _lHandle = -1;

    public static int _nDeviceID = -1;

    public static final int nBuildCount = 11;

    /**
     * The relay-mode flag and the server, port, password, user-name and timestamp fields after it
     * start as false, null or 0. Readers therefore have to handle null strings before the fields
     * are assigned.
     */
    public static boolean _isMRMode = false;

    public static String _strMRServer = null;
    public static int _nMRPort = 0;
    public static String _strPassword = null;
    public static String _strUserName = null;
    public static long _lHandleGetTime = 0;

    /**
     * Mutable defaults for the relay endpoint. _OnLinePort (8900) sits 100 above _MRPort (8800),
     * and _MRServerIndex starts at the first entry, 0.
     */
    public static String _MRServer = "127.0.0.1";
    public static int _MRPort = 8800;
    public static int _OnLinePort = 8900;
    /**
     * Package access only: code outside com.ralnoto.sdk.defines can neither read nor change this
     * flag.
     */
    static boolean _bUseMRServer = true;
    public static int _MRServerIndex = 0;


    /**
     * The login purposes occupy 0 through 5 with no gaps, and the peer-to-peer variants are 4 and
     * 5.
     */
    public static final int LOGIN_FOR_PLAY = 0x00;
    public static final int LOGIN_FOR_PLAYBACK = 0x01;
    public static final int LOGIN_FOR_SETTING = 0x02;
    public static final int LOGIN_FOR_OTHER = 0x03;
    public static final int LOGIN_FOR_P2P_PLAY = 0x04;
    public static final int LOGIN_FOR_P2P_SETTING = 0x05;

    /**
     * LOGIN_RESULT_CODE and LOGIN_RESULT_CODE_SUCCESS are both 1, so a value of 1 alone does not
     * show which of the two was meant.
     */
    public static final int LOGIN_RESULT_CODE = 1;
    public static final int LOGIN_RESULT_CODE_SUCCESS = 1;
    public static final int LOGIN_RESULT_LOGIN_FAIL = -102;
    public static final int LOGIN_THREAD_RESULT_CODE = 2;

    /**
     * TCP is 1 and UDP is 0, the reverse of their textual order; MULTIMODE is 2.
     */
    public static final int TCPMODE = 0x01;
    public static final int UDPMODE = 0x00;
    public static final int MULTIMODE = 0x02;

    /**
     * ZONE_AUTO is 0, and the fixed zones that follow run from 1 to 13 (0x0D) with no gaps.
     */
    public static final int ZONE_AUTO = 0x00;

    public static final int ZONE_CHINA = 0x01;
    public static final int ZONE_AS1 = 0x02;
    public static final int ZONE_AS2 = 0x03;
    public static final int ZONE_AS3 = 0x04;
    public static final int ZONE_AS4 = 0x05;
    public static final int ZONE_AS5 = 0x06;
    public static final int ZONE_NA1 = 0x07;
    public static final int ZONE_SA1 = 0x08;
    public static final int ZONE_EU1 = 0x09;
    public static final int ZONE_EU2 = 0x0A;
    public static final int ZONE_OA1 = 0x0B;
    public static final int ZONE_AF1 = 0x0C;
    public static final int ZONE_AF2 = 0x0D;

    /**
     * Relay requests are 0x03E9 (1001) and 0x03EA (1002), and each response is exactly 1000 higher
     * (0x07D1 = 2001, 0x07D2 = 2002). CMD_MR_WAIT is 2000, one below the first response.
     */
    public static final int CMD_MR_WAIT = 0x07D0;
    public static final int CMD_MR_LOGIN = 0x03E9;
    public static final int CMD_MR_PLAY = 0x03EA;
    public static final int CMD_MR_GET_IMAGE = 0x03EB;
    public static final int CMD_MR_LOGIN_RESPONSE = 0x07D1;
    public static final int CMD_MR_PLAY_RESPONSE = 0x07D2;

    public static final int CMD_READY = 0x1001;
    public static final int CMD_WAIT_FOR_DATA = 0x0104;

    /**
     * 0x0208 is 520 bytes.
     */
    public static final int LOGIN_COMMUNICATION_BUFFER_SIZE = 0x0208;

    /**
     * CMD_LOGIN_EX is 154 and its response is 254, the +100 gap that most request/response pairs
     * in this class follow. CUSTOMBUF below has the same value, 0xFE, as CMD_LOGIN_EX_RESP, so one
     * switch can name only one of them as a case.
     */
    public static final int CMD_LOGIN_EX = 0x009A;
    public static final int CMD_LOGIN_EX_RESP = 0x00FE;
    public static final int DISCONNECT = 0x00FD;
    public static final int CUSTOMBUF = 0x00FE;
    public static final int DOWNREQUEST = 0x0064;
    public static final int STOPDOWN = 0x0065;
    public static final int UPLOADQUEST = 0x0066;
    public static final int STOPUPLOAD = 0x0067;
    public static final int USERVERIFY = 0x00A7;
    public static final int USERVERIFYRESULT = 0x00A8;
    public static final int TESTCONNECTION = 0x00DE;

    /**
     * This flag and PACKET_HEADER_PLAYBACK_FLAG (0x1F) are both at most 0x7F, so they compare
     * equal to a signed byte read from a buffer without masking.
     */
    public static final byte PACKET_HEADER_FLAG = 0x7F;

    /**
     * In binary units, 1216512 / 1048576 = 1.16015625 MiB.
     */
    public static final int FRAME_BUF_MAX_SIZE = 1216512;//1.16M
    /**
     * MAX_BUFFER_SIZE is declared much further down, yet this read is legal and sees 524288
     * because that field is a compile-time constant the compiler inlines. The result is 1048576.
     * This field is not final, so any assignment changes it for the whole process.
     */
    public static int MAX_FRAME_SIZE = Defines.MAX_BUFFER_SIZE * 2;
    /**
     * MEDIA_PACKET_SIZE (0x19C = 412) is MEDIA_BLOCK_SIZE (0x194 = 404) plus this 8-byte header,
     * and it equals CONFIG_BUFFER_SIZE.
     */
    public static final int MEDIA_PACKET_HEADER_SIZE = 0x0008;
    public static final int MEDIA_PACKET_SIZE = 0x019C;
    public static final int MEDIA_BLOCK_SIZE = 0x0194;

    public static final int NEWERROR = -1;

    /*http返回Msg*/
    public static final String KEY_SUCCESS_URL = "success_url";
    /**
     * The HTTP message keys below are used as literal field names. Renaming a constant keeps
     * behaviour, but editing its string changes which field is read or written.
     */
    public static final String KEY_CODE = "code";
    public static final String KEY_RESULT = "result";
    public static final String KEY_MSG = "msg";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_REQUEST_TOKEN = "request_token";
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_VER = "ver";
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String KEY_STATUS = "status";
    public static final String KEY_TYPE = "type";
    public static final String KEY_METHOD = "method";
    public static final String KEY_DEMO_TYPE = "demo_type";
    public static final String KEY_ACTION = "action";
    public static final String KEY_DATA = "data";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_N_EXTRAS = "n_extras";
    public static final String KEY_DEV_ID ="dev_id";
    public static final String KEY_OVERTIME="overtime";
    public static final String KEY_DEVICE_ID ="device_id";
    public static final String KEY_DEVICE_TYPE = "device_type";
    public static final String KEY_ICCID = "iccid";
    // 账号余额
    public static final String KEY_BALANCE ="balance";
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_REST_TIME = "rest_time";
    public static final String KEY_REGISTER_TIME = "register_time";
    //挂失请求关键词
    public static final String KEY_LONG_OFF = "long_off";
    /**
     * The string is matched character for character, so its spelling "renew_servcie" has to stay
     * exactly as written.
     */
    public static final String KEY_RENEW_SERVICE = "renew_servcie";
    public static final String KEY_WARM_START_TIME = "warm_start_time";
    //详情接口返回
    public static final String KEY_DURATION = "duration";
    public static final String KEY_LINK = "link";
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String KEY_AUTO_RENEWING = "auto_renewing";
    public static final String KEY_PRODUCT_LABEL = "product_label";
    public static final String KEY_DAYS = "days";
    public static final String KEY_DEVICE_MARK = "device_mark";
    public static final String KEY_ORDER_NO = "order_no";
    public static final String KEY_ORDER_TYPE = "order_type";

/** 商城跳支付页面下单接口成功返回 */
    public static final String KEY_ORDER_ID = "order_id";

    public static final String KEY_CONTACT_DETAILS = "contact_details";
    public static final String KEY_SERVICE_ID = "service_id";
    //云存key
    public static final String KEY_DISK_LIFE_ID = "disk_life_id";

    /**
     * The value is "disk_device_id", so a lookup through this constant reads that field, whatever
     * the constant's name suggests.
     */
    public static final String KEY_DISK_SERVICE_ID = "disk_device_id";
    public static final String KEY_SHARE_LINK = "share_link";
    // 广告相关参数
    public static final String KEY_AD_SHOW_MAX_PER_DAY = "show_max_times_per_day";
    // 广告下发key
    public static final String KEY_AD_SHOW_INTERVAL = "show_interval";
    public static final String KEY_AD_FREE_DAY = "ad_free_day";
    public static final String KEY_AD_FREQUENCY = "ad_frequency";

    /*********************************** 商城相关参数 ****************************************************/
    // 后台分配渠道标记
    public static final String KEY_PUBLIC_MARK = "public_mark";
    public static final String KEY_PRODUCT_DISCOUNT = "product_discount";
    public static final String KEY_CONTRACT_CODE = "contract_code";
    // gp link
    public static final String KEY_GOOGLE_LINK = "google_link";
    public static final String KEY_CONTRACT_LINK = "contract_link";
    public static final String KEY_CONTRACT_LINK2 = "contract_link2";
    // 微信公众号标记
    public static final String KEY_WX_MARK = "wx_mark";
    // 积分兑换云服务链接
    public static final String KEY_INTEGRAL_LINK = "integral_link";
    public static final String KEY_RECORD_RESOLUTION = "record_resolution";
    public static final String KEY_RECORD_TYPE = "record_type";
    // Banner 类型
    public static final String KEY_BANNER_TYPE = "banner_type";
    // 易登录开关
    public static final String KEY_EASY_LOGIN_SWITCH = "easy_login_switch";

    /**
     * The only camel-case key here ("productId"), while every other key uses underscores.
     */
    public static final String KEY_ORDER_PRODUCT_ID = "productId";
    /** 是否支持商业广告 */
    public static final String KEY_COMMERCE_AD_SWITCH = "commerce_ad_switch";

    public static final String CLOUD_RECORD_FILE_RETURN_MESSAGE = "login_handle";
    public static final String RECORD_FILE_RETURN_MESSAGE = "device_param";

    /**
     * The value starts with a dot, so appending it to a host label gives a full name without
     * adding a separator.
     */
    public static final String MV_DOMAIN_SUFFIX = ".camera-net.example";

    /**
     * Status read back from a device: 0 not supported, 1 on, 2 off, 3 auto. Night vision below
     * uses the same 0 to 3 scheme. The NV_IPC_ACTION_LIGHT_* codes for setting the light are 0x3E9
     * to 0x3EB instead, so a status value cannot be sent back as an action without mapping it.
     */
    public static final int LIGHT_STATUS_NOT_SUPPORT_FOR_GET = 0;
    public static final int LIGHT_STATUS_ON_FOR_GET = 1;
    public static final int LIGHT_STATUS_OFF_FOR_GET = 2;
    public static final int LIGHT_STATUS_AUTO_FOR_GET = 3;

    public static final int NIGHT_VISION_NOT_SUPPORT = 0;
    public static final int NIGHT_VISION_ON = 1;
    public static final int NIGHT_VISION_OFF = 2;
    public static final int NIGHT_VISION_AUTO = 3;

    /**
     * The legacy sensitivity scale is 0 to 3, and PIR_SENSITIVITY_CLOSE is 10. The newer scale is
     * 101 to 110, with PIR_SENSITIVITY_CLOSE_NEW just below it at 100.
     */
    public static final int PIR_SENSITIVITY_NOT_SUPPORT = 0;
    public static final int PIR_SENSITIVITY_LOW = 1;
    public static final int PIR_SENSITIVITY_NORMAL = 2;
    public static final int PIR_SENSITIVITY_HIGH = 3;

    /**
     * final fixes only the array reference, so any code can overwrite the ten elements for every
     * reader. Entries ascend by one, so index i holds 101 + i; for example, index 4 holds 105.
     */
    public static final int[] PIR_SENSITIVITY_NEW = new int[]{101, 102, 103, 104, 105, 106, 107, 108, 109, 110};

    public static final int SENSITIVITY_NOT_SUPPORT = 0;
    public static final int SENSITIVITY_LOW = 1;
    public static final int SENSITIVITY_NORMAL = 2;
    public static final int SENSITIVITY_HIGH = 3;

    /**
     * The values 1, 2 and 4 are distinct single bits. If they are combined with |, as in 1 | 4 =
     * 5, each one can still be tested with &.
     */
    public static final int RECORD_TYPE_UCLOUD = 1;
    public static final int RECORD_TYPE_TIME = 2;
    public static final int RECORD_TYPE_CLOUD = 4;

    /**
     * Negative values mark SD-card problems, so they cannot clash with the positive record types
     * above.
     */
    public static final int RECORD_STAT_NO_SDCARD = -11;
    public static final int RECORD_STAT_SDCARD_WRITE_ERR = -12;

    /**
     * 云服务结束类型
     **/
    public static final String TYPE_UCLOUD = "ucloud";
    public static final String TYPE_OSS = "oss";

    /**
     * One above USERVERIFYRESULT (0xA8).
     */
    public static final int USERVERIFYRESULTMR = 0x00A9;
    /**
     * The values 1 and 2 are also LOGIN_RESULT_CODE and LOGIN_THREAD_RESULT_CODE, so a handler
     * receiving both kinds of message cannot separate them by value.
     */
    public static final int HANDLE_MSG_CODE_SDCARD_FORMAT = 1;
    public static final int HANDLE_MSG_CODE_SDCARD_INFO = 2;
    /**
     * The result codes step by 0x10 from 0x0010 to 0x0100, then by smaller amounts.
     * SET_ALARM_PROMPTS_RESULT and RECORD_FILES_RECV below both use 0x0106, so one switch cannot
     * list both.
     */
    public static final int HANDLE_MSG_CODE_LOGIN_RESULT = 0x0010;
    public static final int HANDLE_MSG_CODE_WIFI_SEARCH_RESULT = 0x0020;
    public static final int HANDLE_MSG_CODE_GET_NETWORK_RESULT = 0x0030;
    public static final int HANDLE_MSG_CODE_SET_NETWORK_RESULT = 0x0040;
    public static final int HANDLE_MSG_CODE_GET_RECORD_RESULT = 0x0050;
    public static final int HANDLE_MSG_CODE_SET_RECORD_RESULT = 0x0060;
    public static final int HANDLE_MSG_CODE_GET_DATETIME_RESULT = 0x0070;
    public static final int HANDLE_MSG_CODE_SET_DATETIME_RESULT = 0x0080;
    public static final int HANDLE_MSG_CODE_GET_USER_RESULT = 0x0090;
    public static final int HANDLE_MSG_CODE_SET_USER_RESULT = 0x0100;
    public static final int HANDLE_MSG_CODE_GET_VERSION_RESULT = 0x0101;
    public static final int HANDLE_MSG_CODE_DOWNLOAD_RECORD_FILES = 0x0104;
    public static final int HANDLE_MSG_CODE_GET_RECORD_FILES_END = 0x0103;
    public static final int HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT = 0x0105;
    public static final int HANDLE_MSG_CODE_SET_ALARM_PROMPTS_RESULT = 0x0106;
    public static final int HANDLE_MSG_CODE_RECORD_FILES_RECV = 0x0106;
    public static final int HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET = 0x0107;
    public static final int HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET = 0x0108;
    public static final int HANDLE_MSG_CODE_SETTING_LOGIN_RESULT = 0x0109;

    public static final int HANDLE_MSG_CODE_RECORD_SEGMENT_FILES_RECV = 0x0110;
    public static final int HANDLE_MSG_CODE_GET_RECORD_SEGMENT_FILES_END = 0x0111;
    public static final int HANDLE_MSG_CODE_SET_PTZX_CRUISE_RESULT = 0x0112;

    /**
     * Decimal 8215 and 8216, well away from the hex-numbered result codes above.
     */
    public static final int HANDLE_MSG_CODE_GET_IP_RESULT = 8215;
    public static final int HANDLE_MSG_CODE_SET_IP_RESULT = 8216;

    /**
     * 832 and 833 sit between HANDLE_CHECK_DEVICE_BINDING_STATE (0x033F = 831) and
     * HANDLE_BIND_DEVICE_UCLOUD (0x0342 = 834). The codes from 829 (0x033D) to 835 (0x0343) are
     * therefore all taken, and a new code in that range would collide.
     */
    public static final int MSG_CODE_CHECK_DEVICE_BAINDING_STATE_FAIL = 832;
    public static final int MSG_CODE_CHECK_DEVICE_BAINDING_STATE_SUCCESS = 833;

    /**
     * CHECK_DEVICE_BIND and HANDLE_SEARCH_NEARBY_DEVICE share 0x0275, so a receiver cannot tell
     * them apart by value.
     */
    public static final int CHECK_DEVICE_BIND = 0x0275;
    public static final int HANDLE_SEARCH_NEARBY_DEVICE = 0x0275;

    public static final int HANDLE_CHECK_DEVICE_BINDING_STATE = 0x033F; // 首次查询设备绑定状态
    public static final int HANDLE_BIND_DEVICE_UCLOUD = 0x0342; // 设备绑定
    public static final int HANDLE_MSG_CODE_UCLOUD_PAY_RESULT = 0x033D;
    public static final int HANDLE_MSG_CODE_UCLOUD_EXCHANGE_RESULT = 0x033E;

    /****************************** 局域网搜索设备请求类型 *******************************/
    public static final int HANDLE_LAN_SEARCH_RESULT = 0x0343;

    /**
     * 111111 lies far outside every other message range in this class.
     */
    public static final int HANDLE_MSG_CODE_SHOW_UCLOUD_AD = 111111;

    /**
     * 0 selects all files; 1 to 3 pick a single kind.
     */
    public static final int FILE_TYPE_ALL = 0x00;
    public static final int FILE_TYPE_NORMAL = 0x01;
    public static final int FILE_TYPE_MOTION = 0x02;
    public static final int FILE_TYPE_ALARM = 0x03;

    public final static byte PACKET_HEADER_PLAYBACK_FLAG = 0x1F;

    /**
     * The plain form is -100 and the extended form is -300.
     */
    public static final int NV_IPC_NO_SUPORT__REQUEST = -100;
    public static final int NV_IPC_NO_SUPORT__REQUEST_EX = -300;

    /**
     * The VALUE_RESULT_* and OP_RESULT_* families reuse the same numbers (1000 for success, -1001
     * for failure or user error), so a result from either family matches either name.
     */
    public static final int VALUE_RESULT_OK = 1000;

    public static final int VALUE_RESULT_FAIL = -1001;

    public static final int OP_RESULT_OK = 1000;

    public static final int OP_RESULT_USER_ERR = -1001;

    public static final int OP_RESULT_PWD_ERR = -1002;

    public static final int OP_RESULT_NO_PRI = -1003;

    public static final int OP_RESULT_FILE_NOT_EXIST = -1004;

    /**
     * These playback errors run from -1 to -6 and then jump to -1004 and -1005. -1004 is also
     * OP_RESULT_FILE_NOT_EXIST.
     */
    public static final int PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL = -1;

    public static final int PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL_NULL = -2;

    public static final int PLAY_RELATIVE_ERROR_GET_SHARE_KEY_FAIL_PLAY = -3;

    public static final int PLAY_RELATIVE_ERROR_ALARM_SHORT_VIDEO_LOAD_DATA_ERROR = -4;

    public static final int PLAY_RELATIVE_ERROR_S3_VIDEO_LOAD_DATA_ERROR = -5;

    public static final int PLAY_RELATIVE_ERROR_S3_VIDEO_EXPIRED = -6;

    public static final int PLAY_RELATIVE_ERROR_VIDEO_NOT_FOUND = -1004;

    public static final int PLAY_RELATIVE_ERROR_WRONG_TOKEN = -1005;

    /**
     * 272 is also MSG_PLAYER_INIT_COMPLETE, so the two can only be told apart by the message kind
     * that carries them.
     */
    public static final int PLAY_RELATIVE_VIDEO_ERROR = 272;

    /**
     * Follows the same scheme as light status: 0 not supported, 1 on, 2 off.
     */
    public static final int MOTION_TRACK_STATUS_ON = 1;

    public static final int MOTION_TRACK_STATUS_OFF = 2;

    public static final int MOTION_TRACK_NOT_SUPPORT = 0;

    public static final int ALARM_VERSION_OSS_20 = 20;

    public static final int PIR_SENSITIVITY_CLOSE = 10;

    public static final int PIR_SENSITIVITY_CLOSE_NEW = 100;
    /**
     * Together with the four codes below, these fill the block 1100 to 1105, declared out of
     * numeric order.
     */
    public final static int RESULT_CODE_PACKAGE_INFO_NOT_EXIST = 1104;
    public final static int RESULT_CODE_AREA_NOT_SUPPORT = 1105;

    public static final int RESULT_CODE_HAD_BOUND = 1100;
    public static final int RESULT_CODE_MRSERVER_ERROR = 1101;
    public static final int RESULT_CODE_ACCOUNT_ERROR = 1102;
    public static final int RESULT_CODE_TOKEN_SAVE_TIME = 1103;

    public static final int RESULT_DESC_CONNECT_FAIL = 1031;

    /****************************** 设备配置 *******************************/
    public static final int NV_IPC_ORIENTATION_REVERSE = 1000;
    /**
     * The PTZ action codes below reuse 1001 to 1004 in a different order (left, right, up, down),
     * so an orientation value cannot be passed as a PTZ action.
     */
    public static final int NV_IPC_ORIENTATION_UP = 1001;
    public static final int NV_IPC_ORIENTATION_DOWN = 1002;
    public static final int NV_IPC_ORIENTATION_LEFT = 1003;
    public static final int NV_IPC_ORIENTATION_RIGHT = 1004;

    public static final int NV_IPC_PTZ_ACTION_LEFT = 1001;
    public static final int NV_IPC_PTZ_ACTION_RIGHT = 1002;
    public static final int NV_IPC_PTZ_ACTION_UP = 1003;
    public static final int NV_IPC_PTZ_ACTION_DOWN = 1004;
    public static final int NV_IPC_PTZ_ACTION_AUTO_HORIZONTAL = 1005;
    public static final int NV_IPC_PTZ_ACTION_AUTO_VERTICAL = 1006;

    /**
     * Start (1100) and stop (1101) accompany a PTZ action code rather than replacing it.
     */
    public static final int NV_IPC_PTZ_VALUE_START = 1100;
    public static final int NV_IPC_PTZ_VALUE_STOP = 1101;

    public static final int NV_IPC_PTZ__REQUEST = 0x00AA;

    /**
     * From here on, most request/response pairs follow response = request + 100; for example,
     * 0x175 = 373 gives 0x1D9 = 473.
     */
    public static final int NV_IPC_THERMAL_INFO_REQUEST = 0x0175;

    public static final int NV_IPC_THERMAL_RESPONSE = 0x01D9;

    public static final int NV_IPC_PTZX_CTRL_REQUEST = 0x176;

    public static final int NV_IPC_PTZX_CTRL_RESPONSE = 0x1DA;

    public static final int NV_IPC_WHITE_LIGHT_CTRL_REQUEST = 0x177;

    public static final int NV_IPC_WHITE_LIGHT_CTRL_RESPONSE = 0x1DB;

    public static final int NV_IPC_SET_FOCAL_REQUEST = 0x178;

    public static final int NV_IPC_SET_FOCAL_RESPONSE = 0x1DC;

    public static final int NV_IPC_SET_PRIVATE_MODE = 0x017B;

    public static final int NV_IPC_SET_PRIVATE_MODE_RESPONSE = 0x1DF;

    /**
     * Each legacy request has an _EX twin 200 higher, and each response is its request plus 100:
     * 0x0090 = 144, 0x00F4 = 244, 0x0158 = 344, 0x01BC = 444. The same four-way pattern holds for
     * the IP, user-info, version, time, Wi-Fi, switch, update and record-config groups below.
     */
    public static final int NV_IPC_ALARM_SET_REQUEST = 0x0090;

    public static final int NV_IPC_ALARM_SET_REQUEST_EX = 0x0158;

    public static final int NV_IPC_ALARM_SET_RESPONSE = 0x00F4;

    public static final int NV_IPC_ALARM_SET_RESPONSE_EX = 0x01BC;

    /**
     * No response code for this one is declared in the class.
     */
    public static final int NV_IPC_ALIVE = 0x008C;

    /**
     * The create, free, send and receive requests are consecutive (0x88 to 0x8B), and so are their
     * responses (0xEC to 0xEF).
     */
    public static final int NV_IPC_CUSTOM_TRANSPORT_CREATE_REQUEST = 0x0088;

    public static final int NV_IPC_CUSTOM_TRANSPORT_CREATE_RESPONSE = 0x00EC;


    public static final int NV_IPC_CUSTOM_TRANSPORT_FREE_REQUEST = 0x0089;

    public static final int NV_IPC_CUSTOM_TRANSPORT_FREE_RESPONSE = 0x00ED;


    public static final int NV_IPC_CUSTOM_TRANSPORT_SEND_REQUEST = 0x008A;

    public static final int NV_IPC_CUSTOM_TRANSPORT_SEND_RESPONSE = 0x00EE;


    public static final int NV_IPC_CUSTOM_TRANSPORT_RECV_REQUEST = 0x008B;

    public static final int NV_IPC_CUSTOM_TRANSPORT_RECV_RESPONSE = 0x00EF;


    public static final int NV_IPC_FORMAT_SDCARD_REQUEST = 0x008D;

    public static final int NV_IPC_FORMAT_SDCARD_REQUEST_EX = 0x0155;

    public static final int NV_IPC_FORMAT_SDCARD_RESPONSE = 0x00F1;

    public static final int NV_IPC_FORMAT_SDCARD_RESPONSE_EX = 0x01B9;

    /**
     * 0x0371 is also NV_IPC_REMOTE_SET_REQUEST, so the two cannot be told apart by value.
     */
    public static final int NV_IPC_FORMAT_SDCARD_MR_REQUEST = 0x0371;

    public static final int NV_IPC_IP_CONFIG_GET_REQUEST = 0x008E;
    public static final int NV_IPC_IP_CONFIG_GET_REQUEST_EX = 0x0156;
    /**
     * Aliases written as a reference to the newer name always keep its value. Those written as
     * literals (update check, record recover, online unknown, alarm-device finish) have to be
     * edited by hand alongside their newer twins.
     */
    @Deprecated
    public static final int NV_IPC_IP_CONFIG_GET_REQUESTEX = NV_IPC_IP_CONFIG_GET_REQUEST_EX;
    public static final int NV_IPC_IP_CONFIG_GET_RESPONSE = 0x00F2;
    public static final int NV_IPC_IP_CONFIG_GET_RESPONSE_EX = 0x01BA;
    @Deprecated
    public static final int NV_IPC_IP_CONFIG_GET_RESPONSEEX = NV_IPC_IP_CONFIG_GET_RESPONSE_EX;
    public static final int NV_IPC_IP_CONFIG_SET_REQUEST = 0x008F;
    public static final int NV_IPC_IP_CONFIG_SET_REQUEST_EX = 0x0157;
    public static final int NV_IPC_IP_CONFIG_SET_RESPONSE = 0x00F3;
    public static final int NV_IPC_IP_CONFIG_SET_RESPONSE_EX = 0x01BB;

    public static final int NV_IPC_USERINFO_GET_REQUEST = 0x0075;
    public static final int NV_IPC_USERINFO_GET_REQUEST_EX = 0x013D;
    @Deprecated
    public static final int NV_IPC_USERINFO_GET_REQUESTEX = NV_IPC_USERINFO_GET_REQUEST_EX;

    public static final int NV_IPC_USERINFO_GET_RESPONSE = 0x00D9;

    public static final int NV_IPC_USERINFO_GET_RESPONSE_EX = 0x01A1;
    @Deprecated
    public static final int NV_IPC_USERINFO_GET_RESPONSEEX = NV_IPC_USERINFO_GET_RESPONSE_EX;

    public static final int NV_IPC_USERINFO_SET_REQUEST = 0x0076;

    public static final int NV_IPC_USERINFO_SET_REQUEST_EX = 0x013E;


    public static final int NV_IPC_USERINFO_SET_RESPONSE = 0x00DA;

    public static final int NV_IPC_USERINFO_SET_RESPONSE_EX = 0x01A2;


    public static final int NV_IPC_VERSION_INFO_GET_REQUEST = 0x0077;
    public static final int NV_IPC_VERSION_INFO_GET_REQUEST_EX = 0x013F;
    @Deprecated
    public static final int NV_IPC_VERSION_INFO_GET_REQUESTEX = NV_IPC_VERSION_INFO_GET_REQUEST_EX;
    public static final int NV_IPC_VERSION_INFO_GET_RESPONSE = 0x00DB;
    public static final int NV_IPC_VERSION_INFO_GET_RESPONSE_EX = 0x01A3;
    @Deprecated
    public static final int NV_IPC_VERSION_INFO_GET_RESPONSEEX = NV_IPC_VERSION_INFO_GET_RESPONSE_EX;


    public static final int NV_IPC_TIME_GET_REQUEST = 0x0073;

    public static final int NV_IPC_TIME_GET_REQUEST_EX = 0x013B;


    public static final int NV_IPC_TIME_GET_RESPONSE = 0x00D7;

    public static final int NV_IPC_TIME_GET_RESPONSE_EX = 0x019F;


    public static final int NV_IPC_TIME_SET_REQUEST = 0x0074;

    public static final int NV_IPC_TIME_SET_REQUEST_EX = 0x013C;


    public static final int NV_IPC_TIME_SET_RESPONSE = 0x00D8;

    public static final int NV_IPC_TIME_SET_RESPONSE_EX = 0x01A0;


    public static final int NV_IPC_WIFI_GET_CONFIG_REQUEST = 0x006F;
    public static final int NV_IPC_WIFI_GET_CONFIG_REQUEST_EX = 0x0137;
    @Deprecated
    public static final int NV_IPC_WIFI_GET_CONFIG_REQUESTEX = NV_IPC_WIFI_GET_CONFIG_REQUEST_EX;

    public static final int NV_IPC_WIFI_GET_CONFIG_RESPONSE = 0x00D3;
    public static final int NV_IPC_WIFI_GET_CONFIG_RESPONSE_EX = 0x019B;
    @Deprecated
    public static final int NV_IPC_WIFI_GET_CONFIG_RESPONSEEX = NV_IPC_WIFI_GET_CONFIG_RESPONSE_EX;


    public static final int NV_IPC_WIFI_SEARCH_REQUEST = 0x006E;
    public static final int NV_IPC_WIFI_SEARCH_REQUEST_EX = 0x0136;
    @Deprecated
    public static final int NV_IPC_WIFI_SEARCH_REQUESTEX = NV_IPC_WIFI_SEARCH_REQUEST_EX;

    public static final int NV_IPC_WIFI_SEARCH_RESPONSE = 0x00D2;
    public static final int NV_IPC_WIFI_SEARCH_RESPONSE_EX = 0x019A;

    /**
     * The wait value equals NV_IPC_WIFI_SEARCH_REQUEST_EX (0x0136). The _EX wait is 0x1FE = 510,
     * which is 310 + 200.
     */
    public static final int NV_IPC_WIFI_SEARCH_RESPONSE_WAIT = 0x0136;
    public static final int NV_IPC_WIFI_SEARCH_RESPONSE_WAIT_EX = 0x01FE;

    public static final int NV_IPC_WIFI_SET_CONFIG_REQUEST = 0x0070;
    public static final int NV_IPC_WIFI_SET_CONFIG_REQUEST_EX = 0x0138;


    public static final int NV_IPC_WIFI_SET_CONFIG_RESPONSE = 0x00D4;
    public static final int NV_IPC_WIFI_SET_CONFIG_RESPONSE_EX = 0x019C;


    public static final int NV_IPC_WIFI_SELECT_REQUEST = 0x0078;
    public static final int NV_IPC_WIFI_SELECT_REQUEST_EX = 0x0140;

    public static final int NV_IPC_WIFI_SELECT_RESPONSE = 0x00DC;
    public static final int NV_IPC_WIFI_SELECT_RESPONSE_EX = 0x01A4;


    public static final int NV_IP_SWITCH_GET_REQUEST = 0x0079;
    public static final int NV_IP_SWITCH_GET_REQUEST_EX = 0x0141;
    @Deprecated
    public static final int NV_IP_SWITCH_GET_REQUESTEX = NV_IP_SWITCH_GET_REQUEST_EX;

    public static final int NV_IP_SWITCH_GET_RESPONSE = 0x00DD;

    public static final int NV_IP_SWITCH_GET_RESPONSE_EX = 0x01A5;
    @Deprecated
    public static final int NV_IP_SWITCH_GET_RESPONSEEX = NV_IP_SWITCH_GET_RESPONSE_EX;


    public static final int NV_IP_SWITCH_SET_REQUEST = 0x007A;
    public static final int NV_IP_SWITCH_SET_REQUEST_EX = 0x0142;


    public static final int NV_IP_SWITCH_SET_RESPONSE = 0x00DE;
    public static final int NV_IP_SWITCH_SET_RESPONSE_EX = 0x01A6;

    public static final int NV_IP_UPDATE_CHECK_REQUEST = 0x007F;
    /**
     * This repeats the literal instead of referring to NV_IP_UPDATE_CHECK_REQUEST_EX, so the two
     * only match while both lines agree.
     */
    @Deprecated
    public static final int NV_IP_UPDATE_CHECK_REQUESTEX = 0x0147;

    public static final int NV_IP_UPDATE_CHECK_REQUEST_EX = 0x0147;



    public static final int NV_IP_UPDATE_CHECK_RESPONSE = 0x00E3;
    @Deprecated
    public static final int NV_IP_UPDATE_CHECK_RESPONSEEX = 0x01AB;

    public static final int NV_IP_UPDATE_CHECK_RESPONSE_EX = 0x01AB;


    public static final int NV_IP_UPDATE_START_REQUEST = 0x0080;

    public static final int NV_IP_UPDATE_START_REQUEST_EX = 0x0148;



    public static final int NV_IP_UPDATE_START_RESPONSE = 0x00E4;

    public static final int NV_IP_UPDATE_START_RESPONSE_EX = 0x01AC;

    //	/*********************************** 视频拼接类型 *******************************************/
    public static final int VIDEO_SPLICING_TOP_GUN_BOTTOM_BALL = 0x1;
    /**
     * The splicing types run from 1 to 16 with no gaps. 1 to 8 are two-view layouts and 9 to 16
     * are three-view layouts, and the range checks below rely on those bounds.
     */
    public static final int VIDEO_SPLICING_LEFT_GUN_RIGHT_BALL = 0x2;
    public static final int VIDEO_SPLICING_TOP_BALL_BOTTOM_GUN = 0x3;
    public static final int VIDEO_SPLICING_LEFT_BALL_RIGHT_GUN = 0x4;
    public static final int VIDEO_SPLICING_TOP_BALL_BOTTOM_BALL = 0x5;
    public static final int VIDEO_SPLICING_LEFT_BALL_RIGHT_BALL = 0x6;
    public static final int VIDEO_SPLICING_THREE_TOP_GUN_BOTTOM_BALL = 0x7;
    public static final int VIDEO_SPLICING_THREE_TOP_BALL_BOTTOM_GUN = 0x8;
    public static final int VIDEO_SPLICING_THREE_UP_LEFT_GUN1_RIGHT_GUN2_DOWN_BALL0 = 0x9;
    public static final int VIDEO_SPLICING_THREE_UP_LEFT_GUN2_RIGHT_GUN1_DOWN_BALL0 = 0xA;
    public static final int VIDEO_SPLICING_THREE_UP_BALL0_DOWN_LEFT_GUN1_RIGHT_GUN2 = 0xB;
    public static final int VIDEO_SPLICING_THREE_UP_BALL0_DOWN_LEFT_GUN2_RIGHT_GUN1 = 0xC;
    public static final int VIDEO_SPLICING_UP_LEFT_BALL1_RIGHT_BALL2_DOWN_BALL0 = 0xD;
    public static final int VIDEO_SPLICING_UP_LEFT_BALL2_RIGHT_BALL1_DOWN_BALL0 = 0xE;
    public static final int VIDEO_SPLICING_UP_BALL0_DOWN_LEFT_BALL1_RIGHT_BALL2 = 0xF;
    public static final int VIDEO_SPLICING_UP_BALL0_DOWN_LEFT_BALL2_RIGHT_BALL1 = 0x10;

    /**
     * An inclusive numeric range test from 1 to 8: 8 gives true, while 0 and 9 give false. A new
     * two-view layout only passes if its number is inside this range or the bounds are moved.
     */
    public static boolean IS_VIDEO_SPLICING_DOUBLE_EYE(int nVideoSplicingType) {
        return nVideoSplicingType >= VIDEO_SPLICING_TOP_GUN_BOTTOM_BALL
                && nVideoSplicingType <= VIDEO_SPLICING_THREE_TOP_BALL_BOTTOM_GUN;
    }

    /**
     * An inclusive test from 9 (0x9) to 16 (0x10): 0x10 gives true and 0x11 gives false. Every
     * type accepted by the two exact-match helpers below also passes this test.
     */
    public static boolean IS_VIDEO_SPLICING_TRIPLE_EYE(int nVideoSplicingType) {
        return nVideoSplicingType >= VIDEO_SPLICING_THREE_UP_LEFT_GUN1_RIGHT_GUN2_DOWN_BALL0
                && nVideoSplicingType <= VIDEO_SPLICING_UP_BALL0_DOWN_LEFT_BALL2_RIGHT_BALL1;
    }

    /**
     * Exact matches for 13 to 16. For example, 0xD gives true and 0xC gives false.
     */
    public static boolean isThreeBallDevice(int nVideoSplicingType) {
        return nVideoSplicingType == VIDEO_SPLICING_UP_LEFT_BALL1_RIGHT_BALL2_DOWN_BALL0
                || nVideoSplicingType == VIDEO_SPLICING_UP_LEFT_BALL2_RIGHT_BALL1_DOWN_BALL0
                || nVideoSplicingType == VIDEO_SPLICING_UP_BALL0_DOWN_LEFT_BALL1_RIGHT_BALL2
                || nVideoSplicingType == VIDEO_SPLICING_UP_BALL0_DOWN_LEFT_BALL2_RIGHT_BALL1;
    }

    /**
     * Exact matches for 9 to 12. For example, 0xA gives true and 0xD gives false, so no type
     * passes both this and isThreeBallDevice.
     */
    public static boolean isTwoGunOneBallDevice(int nVideoSplicingType) {
        return nVideoSplicingType == VIDEO_SPLICING_THREE_UP_LEFT_GUN1_RIGHT_GUN2_DOWN_BALL0
                || nVideoSplicingType == VIDEO_SPLICING_THREE_UP_LEFT_GUN2_RIGHT_GUN1_DOWN_BALL0
                || nVideoSplicingType == VIDEO_SPLICING_THREE_UP_BALL0_DOWN_LEFT_GUN1_RIGHT_GUN2
                || nVideoSplicingType == VIDEO_SPLICING_THREE_UP_BALL0_DOWN_LEFT_GUN2_RIGHT_GUN1;
    }
//	/*********************************** 局域网 *******************************************/
    public static final int CMD_DEVICE_LAN_SCAN = 0x0500;

    /**
     * The get and set requests are consecutive, 0x370 and 0x371.
     */
    public static final int NV_IPC_REMOTE_GET_REQUEST = 0x0370;

    public static final int NV_IPC_REMOTE_SET_REQUEST = 0x0371;

    public static final int NV_IPC_RECORD_CONFIG_GET_REQUEST = 0x71;
    public static final int NV_IPC_RECORD_CONFIG_GET_REQUEST_EX = 0x139;
    @Deprecated
    public static final int NV_IPC_RECORD_CONFIG_GET_REQUESTEX = NV_IPC_RECORD_CONFIG_GET_REQUEST_EX;
    public static final int NV_IPC_RECORD_CONFIG_GET_RESPONSE = 0xD5;
    public static final int NV_IPC_RECORD_CONFIG_GET_RESPONSE_EX = 0x19D;
    @Deprecated
    public static final int NV_IPC_RECORD_CONFIG_GET_RESPONSEEX = NV_IPC_RECORD_CONFIG_GET_RESPONSE_EX;
    public static final int NV_IPC_RECORD_CONFIG_SET_REQUEST = 0x72;
    public static final int NV_IPC_RECORD_CONFIG_SET_REQUEST_EX = 0x13A;
    public static final int NV_IPC_RECORD_CONFIG_SET_RESPONSE = 0xD6;
    public static final int NV_IPC_RECORD_CONFIG_SET_RESPONSE_EX = 0x19E;

    public static final int NV_IPC_AI_HUMAN_DETECT_GET_REQUEST = 0x186;

    public static final int NV_IPC_AI_HUMAN_DETECT_GET_RESPONSE = 0x1EA;

    public static final int NV_IPC_AI_HUMAN_DETECT_SET_REQUEST = 0x187;

    public static final int NV_IPC_AI_HUMAN_DETECT_SET_RESPONSE = 0x1EB;

    /**
     * The decimal codes for car, pet and wake-up requests are 700 to 705, with responses at 800 to
     * 805: the same +100 offset as the hex pairs.
     */
    public static final int NV_IPC_CAR_DETECT_GET_REQUEST = 700;
    public static final int NV_IPC_CAR_DETECT_GET_RESPONSE = 800;
    public static final int NV_IPC_CAR_DETECT_SET_REQUEST = 701;
    public static final int NV_IPC_CAR_DETECT_SET_RESPONSE = 801;

    public static final int NV_IPC_PET_DETECT_GET_REQUEST = 702;
    public static final int NV_IPC_PET_DETECT_GET_RESPONSE = 802;
    public static final int NV_IPC_PET_DETECT_SET_REQUEST = 703;
    public static final int NV_IPC_PET_DETECT_SET_RESPONSE = 803;

    public static final int NV_IPC_WAKEUP_GET_REQUEST = 704;
    public static final int NV_IPC_WAKEUP_GET_RESPONSE = 804;
    public static final int NV_IPC_WAKEUP_SET_REQUEST = 705;
    public static final int NV_IPC_WAKEUP_SET_RESPONSE = 805;

    public static final int NV_IPC_CAM_OFFSET_CTRL_GET_REQUEST = 0x188;

    public static final int NV_IPC_CAM_OFFSET_CTRL_GET_RESPONSE = 0x1EC;

    public static final int NV_IPC_CAM_OFFSET_CTRL_SET_REQUEST = 0x189;

    public static final int NV_IPC_CAM_OFFSET_CTRL_SET_RESPONSE = 0x1ED;

    public static final int NV_IPC_CAM_OFFSET_GET_SCREENSHOT_REQUEST = 0x18A;

    public static final int NV_IPC_CAM_OFFSET_GET_SCREENSHOT_RESPONSE = 0x1EE;

    public static final int NV_IPC_CAM_LINKAGE_CALIBRATE_SET_REQUEST = 0x18B;

    public static final int NV_IPC_CAM_LINKAGE_CALIBRATE_SET_RESPONSE = 0x1EF;

    public static final int NV_IPC_CAM_ENTER_EXIT_LINKAGE_CALIBRATE_SET_REQUEST = 0x18C;

    public static final int NV_IPC_CAM_ENTER_EXIT_LINKAGE_CALIBRATE_SET_RESPONSE = 0x1F0;

    /** 获取摇头机和球机状态 */
    public static final int NV_IPC_GET_CAM_PTZ_STATUS_REQUEST = 0x18D;

    public static final int NV_IPC_GET_CAM_PTZ_STATUS_RESPONSE = 0x1F1;

    public static final int NV_IPC_QUICK_RESPONSE_SET_REQUEST = 0x183;

    public static final int NV_IPC_QUICK_RESPONSE_SET_RESPONSE = 0x1E7;

    /**
     * This shares 0x18D and 0x1F1 with the PTZ-status request and response above, so a handler
     * cannot tell them apart by code alone.
     */
    public static final int NV_IPC_ACTIVE_CALL_SET_REQUEST = 0x18D;

    public static final int NV_IPC_ACTIVE_CALL_SET_RESPONSE = 0x1F1;

    public static final int NV_IPC_TIME_BACKTRACKING_GET_REQUEST = 0x184;

    public static final int NV_IPC_TIME_BACKTRACKING_GET_RESPONSE = 0x1E8;

    public static final int NV_IPC_TIME_BACKTRACKING_SET_REQUEST = 0x185;

    public static final int NV_IPC_TIME_BACKTRACKING_SET_RESPONSE = 0x1E9;


    /**
     * This group and the alarm-device add group below exist only in _EX form. Here the response is
     * again the request + 100 (0x15B = 347, 0x1BF = 447).
     */
    public static final int NV_IPC_X_PARAM_GET_REQUEST_EX = 0x15B;
    public static final int NV_IPC_X_PARAM_GET_RESPONSE_EX = 0x1BF;
    public static final int NV_IPC_X_PARAM_SET_REQUEST_EX = 0x15C;
    public static final int NV_IPC_X_PARAM_SET_RESPONSE_EX = 0x1C0;

    public static final int NV_IP_ALARM_DEVICE_LIST_REQUEST = 0x0082;
    public static final int NV_IP_ALARM_DEVICE_LIST_REQUEST_EX = 0x014A;
    public static final int NV_IP_ALARM_DEVICE_LIST_RESPONSE = 0x00E6;
    public static final int NV_IP_ALARM_DEVICE_LIST_RESPONSE_EX = 0x01AE;

    public static final int NV_IP_ALARM_DEVICE_SEARCH_REQUEST = 0x0083;
    public static final int NV_IP_ALARM_DEVICE_SEARCH_REQUEST_EX = 0x014B;
    public static final int NV_IP_ALARM_DEVICE_SEARCH_RESPONSE = 0x00E7;
    public static final int NV_IP_ALARM_DEVICE_SEARCH_RESPONSE_EX = 0x01AF;

    public static final int NV_IP_ALARM_DEVICE_MODIFY_REQUEST = 0x0085;
    public static final int NV_IP_ALARM_DEVICE_MODIFY_REQUEST_EX = 0x014D;
    public static final int NV_IP_ALARM_DEVICE_MODIFY_RESPONSE = 0x00E9;
    public static final int NV_IP_ALARM_DEVICE_MODIFY_RESPONSE_EX = 0x01B1;

    public static final int NV_IP_ALARM_DEVICE_DELETE_REQUEST = 0x0086;
    public static final int NV_IP_ALARM_DEVICE_DELETE_REQUEST_EX = 0x014E;
    public static final int NV_IP_ALARM_DEVICE_DELETE_RESPONSE = 0x00EA;
    public static final int NV_IP_ALARM_DEVICE_DELETE_RESPONSE_EX = 0x01B2;

    public static final int NV_IP_ALARM_DEVICE_ADD_REQUEST_EX = 0x014C;
    public static final int NV_IP_ALARM_DEVICE_ADD_RESPONSE_EX = 0x01B0;

    public static final int NV_IP_PTZX_REQUEST = 0x0081;
    public static final int NV_IP_PTZX_REQUEST_EX = 0x0149;
    public static final int NV_IP_PTZX_RESPONSE = 0x00E5;
    public static final int NV_IP_PTZX_RESPONSE_EX = 0x01AD;

    /**
     * The values step by 100: 0x44C = 1100, 0x4B0 = 1200, 0x514 = 1300, 0x578 = 1400.
     */
    public static final int NV_RECORD_ENABLE = 0x0000044C;
    public static final int NV_RECORD_DISABLE = 0x000004B0;
    @Deprecated
    public static final int NV_RECORD_OP_RECORVER = 0x00000514;
    public static final int NV_RECORD_OP_RECOVER = 0x00000514;
    public static final int NV_RECORD_OP_STOP = 0x00000578;
    /**
     * NV_ENABLE is 1000 and NV_DISABLE is 1001. The Wi-Fi set flags below are the other way round
     * (YES = 1001, NO = 1000), so they cannot be swapped for these.
     */
    public static final int NV_ENABLE = 0x000003E8;
    public static final int NV_DISABLE = 0x000003E9;
    public static final int AUDIO_ENABLE_ON = 1000;
    public static final int AUDIO_ENABLE_OFF = 1001;
    public static final int NV_WIFI_SET_YES = 0x000003E9;
    public static final int NV_WIFI_SET_NO = 0x000003E8;
    /**
     * The preset actions are 100 to 103, and PTZ initialisation follows at 104.
     */
    public static final int NV_PRESET_ACTION_ADD = 0x00000064;
    public static final int NV_PRESET_ACTION_DEL = 0x00000065;
    public static final int NV_PRESET_ACTION_RESET = 0x00000066;
    public static final int NV_PRESET_ACTION_LOCATION = 0x00000067;
    public static final int NV_PTZ_INIT = 0x00000068;
    public static final int NV_LANGUAGE_CN = 0x000003E8;
    public static final int NV_LANGUAGE_EN = 0x0000044C;
    /**
     * 0x3FB = 1019 and 0x3FD = 1021. NV_RESULT_DESC_ACTION_BUSY is also 1021, so the
     * update-determine result and the busy result share a value.
     */
    public static final int NV_RESULT_NO_NEW_VERSION = 0x000003FB;
    public static final int NV_RESULT_UPDATE_DETERMINE = 0x000003FD;
    public static final int ERR_NV_NOCHANNEL = 0x00000003;
    public static final int ERR_NV_NOSOURCE = 0x00000004;
    /**
     * The sources are 0, 1 and 3; no source uses 2.
     */
    public static final int SOURCE_PC_CARD = 0x00000000;
    public static final int SOURCE_NET_DVR = 0x00000001;
    public static final int SOURCE_IP_CAMERA = 0x00000003;

    /**
     * These are not final, so they are not constant expressions. They cannot be switch case
     * labels, and each read gets the current value. Their initial values equal VIDEO_TYPE_H264,
     * VIDEO_TYPE_MPEG4 and VIDEO_TYPE_MJPEG (1001, 1002, 1003).
     */
    public static int NV_CODEC_ID_MPEG4 = 0x000003ea;
    public static int NV_CODEC_ID_H264 = 0x000003e9;
    public static int NV_CODEC_ID_MJPEG = 0x000003eb;

    /**
     * The resolution codes run from 1000 to 1007, with 720P (1001) declared separately below. They
     * overlap the codec codes (720P and H264 are both 1001), so a value has to be known as a
     * resolution or a codec before it is compared.
     */
    public static final int VIDEO_TYPE_1080P = 0x000003e8;
    public static final int VIDEO_TYPE_D1 = 0x000003ea;
    public static final int VIDEO_TYPE_VGA = 0x000003eb;
    public static final int VIDEO_TYPE_CIF = 0x000003ec;
    public static final int VIDEO_TYPE_QVGA = 0x000003ed;
    public static final int VIDEO_TYPE_QCIF = 0x000003ee;
    public static final int VIDEO_TYPE_960P = 0x000003EF;

    public static final int VIDEO_TYPE_720P = 0x000003e9;

    public static final int VIDEO_TYPE_H264 = 0x000003E9;
    public static final int VIDEO_TYPE_MPEG4 = 0x000003EA;
    public static final int VIDEO_TYPE_MJPEG = 0x000003EB;
    public static final int VIDEO_TYPE_H265 = 0x000003EC;

    public static final int CAM_TYPE_0 = 0;
    public static final int CAM_TYPE_1 = 1;
    public static final int CAM_TYPE_2 = 2;
    public static final int CAM_TYPE_3 = 3;
    public static final int CAM_TYPE_4 = 4;
    public static final int CAM_TYPE_5 = 5;

    /**
     * Success is 0x3E9 = 1001 and failure is 2001. INVALID_ARGS is 0x3FE = 1022, and
     * NET_NO_SUPPORT is 0x3FC = 1020.
     */
    public static final int NV_RESULT_SUCCEED = 0x000003e9;

    public static final int NV_RESULT_FAILED = 2001;

    public static final int NV_RESULT_DESC_INVALID_ARGS = 0x000003fe;

    public static final int NV_RESULT_NET_NO_SUPPORT = 0x000003fc;
    @Deprecated
    public static final int NV_RESULT_NET_NO_SUPORT = NV_RESULT_NET_NO_SUPPORT;

    /**
     * OP_OK and RESULT_MR_OK are both 100, and the operation failures run from -101 to -107.
     */
    public final static int OP_OK = 100;
    public final static int OP_FAIL_USER_NOT_EXIST = -104;
    public final static int OP_FAIL_PWD_ERR = -105;
    public final static int OP_FAIL_NO_PRI = -106;
    public final static int OP_FAIL_TIME_OUT = -107;
    public final static int OP_CONN_SERVER_FAIL = -101;
    public final static int OP_CONN_MR_FAIL = -103;
    public final static int RESULT_MR_OK = 100;
    public final static int RESULT_MR_FAIL = 101;

    /**
     * The search, download and playback requests (0x96 to 0x98) pair with responses 0xFA to 0xFC,
     * each 100 higher. REC_FILE_SEARCH_EX (0x99) instead pairs with 0xDF, declared below.
     */
    public final static int REC_FILE_SEARCH = 0x96;
    public final static int REC_FILE_SEARCH_EX = 0x99;
    public final static int REC_FILE_CLOUD_SEARCH_RESP = 0x15E;
    public final static int REC_FILE_CLOUD_SEARCH_PANO_PARAM_RESP = 0x15F;
    public final static int REC_FILE_SEARCH_RESP = 0xFA;
    public final static int REC_FILE_DOWNLOAD = 0x97;
    public final static int REC_FILE_DOWNLOAD_RESP = 0xFB;
    /**
     * A data request (0x9B) is acknowledged by 0x9C, and the end marker is 0x101.
     */
    public final static int REC_FILE_GET_DATA = 0x9B;
    public final static int REC_FILE_GET_DATA_ACK = 0x9C;
    public final static int REC_FILE_GET_DATA_END = 0x101;
    public final static int REC_FILE_PLAYBACK = 0x98;
    public final static int REC_FILE_PLAYBACK_RESP = 0xFC;
    public final static int REC_FILE_PLAYBACK_GET_DATA = 0x9e;
    public final static int REC_FILE_PLAYBACK_FINISH = 0x9f;


    public final static int REC_FILE_GET_DATA_RESP = 0x00FF;
    public final static int REC_FILE_SEARCH_EX_RESP = 0x00DF;

    /**
     * The repeater ports are the default ports plus 10.
     */
    public final static int DEFAULT_SEND_PORT = 10008;
    public final static int DEFAULT_RECV_PORT = 10009;

    public final static int DEFAULT_SEND_PORT_REPEATER = 10018;
    public final static int DEFAULT_RECV_PORT_REPEATER = 10019;

    public final static String MULTICAST_GROUP_ADDRESS = "236.19.90.05";
    public final static int MULTICAST_SEND_PORT = 10001;
    public final static int MULTICAST_RECV_PORT = 10002;

    /**
     * Mutable, so whatever value was assigned last applies to every caller.
     */
    public static String AP_MODE_IP = "192.168.1.1";
    public static int AP_UDP_PORT = 4000;

    /**
     * READY is 0, OFF is 100, LAN is 101 and WAN is 102. UNKNOWN and its deprecated twin are both
     * -1.
     */
    public static final int ON_LINE_STAT_READY = 0;
    public static final int ON_LINE_STAT_LAN = 101;
    public static final int ON_LINE_STAT_WAN = 102;
    public static final int ON_LINE_STAT_OFF = 100;
    @Deprecated
    public static final int ON_LINE_STAT_UNKNOW = -1;
    public static final int ON_LINE_STAT_UNKNOWN = -1;

    /**
     * Ordered so that stop < pause < playing (-1, 0, 1).
     */
    public static final int PLAYING_STAT_STOP = -1;
    public static final int PLAYING_STAT_PAUSE = 0;
    public static final int PLAYING_STAT_PLAYING = 1;

    /**
     * The power and charging states are 500 to 502.
     */
    public static final int DEVICE_STATE_POWER_ON = 500;
    public static final int DEVICE_STATE_POWER_OFF = 501;
    public static final int DEVICE_STATE_CHARGING = 502;

    public static final int RUNNING_STATE_INVALID = 0;
    public static final int RUNNING_STATE_NORMAL = 1;
    public static final int RUNNING_STATE_LIMIT = 2;

    /**
     * Both are final zeros, so they never carry a frame size. _capWidth and _capHeight below are
     * the size fields that can change.
     */
    public static final int _YUVWidth = 0;

    public static final int _YUVHeight = 0;

    public static final String _fileName = "systemConfig.xml";

    /**
     * The frame types are not numbered in declaration order. The sub-frame codes 2, 3 and 7 appear
     * nowhere among them, so the two sets do not overlap.
     */
    public static final int FRAMETYPE_SYSHEADER = 0x10;
    public static final int FRAMETYPE_I = 0x00;
    public static final int FRAMETYPE_P = 0x01;
    public static final int FRAMETYPE_B = 0x06;
    public static final int FRAMETYPE_MP2 = 0x04;
    public static final int FRAMETYPE_ULAWPCM = 0x05;
    public static final int FRAMETYPE_MD = 0x08;
    public static final int FRAMETYPE_JPEG = 0x09;
    public static final int FRAMETYPE_MEPG4_I = 0x24;
    public static final int FRAMETYPE_MEPG4_P = 0x25;
    public static final int FRAMETYPE_END = 0x26;
    public static final int FRAMETYPE_PCM = 0x15;
    public static final int FRAMETYPE_ADPCM = 0x16;
    public static final int FRAMETYPE_MP3 = 0x17;
    public static final int FRAMETYPE_AAC = 0x18;
    public static final int FRAMETYPE_MR_MAKING_HOLE = 0x20;
    public static final int FRAMETYPE_MR_CONNETING = 0x21;
    public static final int FRAMETYPE_MR_DISCONNET = 0x22;

    public static final int SUBFRAMETYPE_I = 0x02;
    public static final int SUBFRAMETYPE_P = 0x03;
    public static final int SUBFRAMETYPE_B = 0x07;

    /**
     * The system IDs are 100, 200, 300, 310 and 320. The phone types below (1001, 1003) sit beside
     * the 0, 1012 or 1072 picked for Android.
     */
    public static final int SYSTEM_ID_IOS = 0x0064;
    public static final int SYSTEM_ID_ANDROID = 0x00C8;
    public static final int SYSTEM_ID_WINMOBILE = 0x012C;
    public static final int SYSTEM_ID_WIN7 = 0x0136;
    public static final int SYSTEM_ID_WIN8 = 0x0140;
    public static final int PHONE_TYPE_IOS = 1001;
    public static final int PHONE_TYPE_WP8 = 1003;

    public static final int STARLIGHT_ON_NIGHT_VISION_ON = 0x0B;
    public static final int STARLIGHT_ON_NIGHT_VISION_OFF = 0x0C;
    public static final int STARLIGHT_ON_NIGHT_VISION_AUTO = 0x0D;
    public static final int STARLIGHT_OFF_NIGHT_VISION_ON = 0x15;
    public static final int STARLIGHT_OFF_NIGHT_VISION_OFF = 0x16;
    public static final int STARLIGHT_OFF_NIGHT_VISION_AUTO = 0x17;


    /**
     * Not final: the values 1011 to 1016 hold only until something assigns the fields, and they
     * cannot be used as switch case labels.
     */
    public static int SERVER_SAVE_TYPE_ADD = 0x000003F3;
    public static int SERVER_SAVE_TYPE_SEARCH = 0x000003F4;
    public static int SERVER_SAVE_TYPE_DEMO = 0x000003F5;
    public static int SERVER_SAVE_TYPE_SHARE = 0x000003F6;
    public static int SERVER_SAVE_TYPE_IOT_LAN_ADD = 0x000003F7;
    public static int SERVER_SAVE_TYPE_IOT_LAN_SEARCH = 0x000003F8;


    public static boolean _isAutoLoginEnable = true;


    /**
     * 80 bits.
     */
    public static final int MAX_STREAMHEADSIZE = 80;

    /**
     * Byte.SIZE counts bits, so 80 / 8 gives a 10-byte array.
     */
    public static byte[] _playFaceYUVData = new byte[MAX_STREAMHEADSIZE / Byte.SIZE];
    /**
     * 524288 bytes, with package access only.
     */
    static byte[] _SockBuf = new byte[Defines.MAX_BUFFER_SIZE];
    /**
     * MAX_IMAGE_SIZE (12,441,600) times 4 bytes per pixel = 49,766,400 bytes, allocated when the
     * class initializes.
     */
    public static byte[] _ImagePixel = new byte[Defines.MAX_IMAGE_SIZE * 4];
    /**
     * 320 × 240 pixels at 3 bytes each = 230,400 bytes.
     */
    public static byte[] _ImagePixelThermalData = new byte[320 * 240 * 3];
    /**
     * ByteBuffer.wrap shares the array without copying, so writes through either one show in the
     * other, while position and limit belong to the buffer. Static initializers run in textual
     * order, and moving this line above the array would wrap null and throw during initialization.
     */
    public static ByteBuffer _capbuffer = ByteBuffer.wrap(_ImagePixel);
    public static ByteBuffer _capbufferThermalData = ByteBuffer.wrap(_ImagePixelThermalData);
    /**
     * Defaults to 640 × 480. At 4 bytes per pixel that is 1,228,800 bytes, well inside
     * _ImagePixel.
     */
    public static int _capWidth = 640;
    public static int _capHeight = 480;
    public static float _PTZXWidth = 120.0F;
    public static float _PTZXHeight = 80.0F;
    public static boolean isResourrceLoaded = false;
    /**
     * Each Y plane is MAX_W × MAX_H = 16,588,800 bytes, and each U and V plane is a quarter of
     * that, 4,147,200 bytes, the plane sizes of 4:2:0 sampling. One set takes 24,883,200 bytes,
     * and the four sets take 99,532,800 bytes (about 95 MiB).
     */
    public static byte[] y0Buf = new byte[3840 * 4320];
    public static byte[] u0Buf = new byte[3840 * 4320 / 4];
    public static byte[] v0Buf = new byte[3840 * 4320 / 4];
    public static byte[] y1Buf = new byte[3840 * 4320];
    public static byte[] u1Buf = new byte[3840 * 4320 / 4];
    public static byte[] v1Buf = new byte[3840 * 4320 / 4];
    public static byte[] y2Buf = new byte[3840 * 4320];
    public static byte[] u2Buf = new byte[3840 * 4320 / 4];
    public static byte[] v2Buf = new byte[3840 * 4320 / 4];
    public static byte[] y3Buf = new byte[3840 * 4320];
    public static byte[] u3Buf = new byte[3840 * 4320 / 4];
    public static byte[] v3Buf = new byte[3840 * 4320 / 4];
    /**
     * The buffers are final but the arrays behind them are not. Assigning a new array to y0Buf
     * leaves y0 wrapping the old one, and each wrap must stay below its array's declaration.
     */
    final public static ByteBuffer y0 = ByteBuffer.wrap(y0Buf);
    final public static ByteBuffer u0 = ByteBuffer.wrap(u0Buf);
    final public static ByteBuffer v0 = ByteBuffer.wrap(v0Buf);
    final public static ByteBuffer y1 = ByteBuffer.wrap(y1Buf);
    final public static ByteBuffer u1 = ByteBuffer.wrap(u1Buf);
    final public static ByteBuffer v1 = ByteBuffer.wrap(v1Buf);
    final public static ByteBuffer y2 = ByteBuffer.wrap(y2Buf);
    final public static ByteBuffer u2 = ByteBuffer.wrap(u2Buf);
    final public static ByteBuffer v2 = ByteBuffer.wrap(v2Buf);
    final public static ByteBuffer y3 = ByteBuffer.wrap(y3Buf);
    final public static ByteBuffer u3 = ByteBuffer.wrap(u3Buf);
    final public static ByteBuffer v3 = ByteBuffer.wrap(v3Buf);

    /**
     * The codes are 0 to 6, but MSG_WHAT_FILE_PLAY_STATUS and MSG_SHOW_PROGRESSBAR_LOADING are
     * both 6 and cannot appear together as switch cases.
     */
    public static final int MSG_HIDE_PROGRESSBAR = 0;
    public static final int MSG_SHOW_PROGRESSBAR = 1;
    public static final int MSG_SET_SEEKBAR_VALUE = 2;
    public static final int MSG_HIDE_TOOLVIEW = 3;
    public static final int MSG_SCREENSHOT = 4;
    public static final int MSG_INIT_VIDEO_DECODER_FAIL = 5;
    public static final int MSG_WHAT_FILE_PLAY_STATUS = 6;
    public static final int MSG_SHOW_PROGRESSBAR_LOADING = 6;

    /**
     * Consecutive codes from 10600 to 10603.
     */
    public static final int MSG_WHAT_SEARCH_TF_CARD_VIDEO = 10600;
    public static final int MSG_WHAT_SEARCH_CLOUD_STORAGE_VIDEO = 10601;
    public static final int MSG_WHAT_LOGIN_HANDLE_EXPIRED = 10602;
    public static final int MSG_WHAT_READ_FRAME_FINISH = 10603;

    /**
     * 1010, while MSG_PLAYER_INIT_COMPLETE reuses 272.
     */
    public static final int MSG_WHAT_PLAY_STATUS = 1010;
    public static final int MSG_PLAYER_INIT_COMPLETE = 272;

    /**
     * These flags are above 0x7F, so a signed byte holding 0xA0 reads as -96. It only matches
     * after masking, since (b & 0xFF) == 0xA0.
     */
    public static final int PACKET_FLAG_END = 0xA0;
    public static final int PACKET_FLAG_PICTURE = 0xA1;
    public static final int PACKET_FLAG_POSITION = 0xA2;

    /**
     * END is 0x0C, HAS_MORE is 0x0B and WORKING is 0.
     */
    public static final int REC_RECV_FLAG_END = 0x0C;
    public static final int REC_RECV_FLAG_HAS_MORE = 0x0B;
    public static final int REC_RECV_FLAG_WORKING = 0x00;

    /**
     * The modes are 0x0A to 0x0D, and the battery states after them are 1 to 5.
     */
    public static final int EXALARMMODE_EXTERNAL = 0x0A;
    public static final int EXALARMMODE_INTERNAL = 0x0B;
    public static final int EXALARMMODE_MANUALOFF = 0x0C;
    public static final int EXALARMMODE_MANUALON = 0x0D;
    public static final int LOW_POWER_DEVICE_BATTERY_STATE_STANDARD = 0x01;
    public static final int LOW_POWER_DEVICE_BATTERY_STATE_ECONOMY = 0x02;
    public static final int LOW_POWER_DEVICE_BATTERY_STATE_IMPOSE = 0x03;
    public static final int LOW_POWER_DEVICE_BATTERY_STATE_RECOVER = 0x04;
    public static final int LOW_POWER_DEVICE_BATTERY_STATE_PROTECT = 0x05;
    /**
     * Consecutive values from 0x3000 to 0x3002.
     */
    public static final int PARAM_NONE = 0x3000;
    public static final int PARAM_IFRAME = 0x3001;
    public static final int PARAM_PRAME = 0x3002;
    /**
     * The light, night-vision, starlight-on/off and track-set/ability actions all reuse 0x3E9 to
     * 0x3EB, so the request they ride in decides their meaning. TRACK_ENABLE and TRACK_DISABLE are
     * 1100 and 1101.
     */
    public static final int NV_IPC_ACTION_LIGHT_ON = 0x3E9;
    public static final int NV_IPC_ACTION_LIGHT_OFF = 0x3EA;
    public static final int NV_IPC_ACTION_LIGHT_AUTO = 0x3EB;
    public static final int NV_IPC_ACTION_NIGHT_VISION_ON = 0x3E9;
    public static final int NV_IPC_ACTION_NIGHT_VISION_OFF = 0x3EA;
    public static final int NV_IPC_ACTION_NIGHT_VISION_AUTO = 0x3EB;
    public static final int NV_IPC_ACTION_STARLIGHT_NONE = 0x00;
    public static final int NV_IPC_ACTION_STARLIGHT_ON = 0x3E9;
    public static final int NV_IPC_ACTION_STARLIGHT_OFF = 0x3EA;
    public static final int NV_IPC_ACTION_TRACK_SET = 0x3E9;
    public static final int NV_IPC_ACTION_TRACK_ABILITY = 0x3EA;
    public static final int NV_IPC_ACTION_TRACK_ENABLE = 0x44c;
    public static final int NV_IPC_ACTION_TRACK_DISABLE = 0x44d;
    /**
     * 120 = 128 − 8: the buffer size minus its header.
     */
    public static final int TRANS_BUFFER_LIMIT_SIZE = 120;
    public static final int TRANS_BUFFER_SIZE = 128;
    public static final int TRANS_BUFFER_HEADER_SIZE = 8;
    /**
     * The receive buffer is 16 bytes and the state buffer 64 (32 for V20). The config buffer is
     * 412 bytes and the search-state buffer 12.
     */
    public static final int CONFIG_BUFFER_SIZE_RECEIVE = 16;
    public static final int CONFIG_BUFFER_SIZE_STATE = 64;
    public static final int CONFIG_BUFFER_SIZE_STATE_V20 = 32;
    public static final int CONFIG_BUFFER_SIZE = 412;
    public static final int CONFIG_BUFFER_SIZE_SEARCH_STATE_RECEIVE = 12;
    public static final int NV_RESULT_DESC_ACTION_BUSY = 1021;
    public static final int MR_LOGIN_COMMUNICATION_BUFFER_SIZE = 256;
    public static final int CONFIG_BUFFER_SIZE_MR = 256;
    /**
     * RESET is bit 1 and RESTART is bit 2, so RESET_AND_RESTART is 1 | 2 = 3.
     */
    public static final int SUPPORT_RESET = 0x01;
    public static final int SUPPORT_RESTART = 0x02;
    public static final int SUPPORT_RESET_AND_RESTART = 0x03;
    /**
     * The values 0x6E to 0x71 also occur among device request codes (0x6E is
     * NV_IPC_WIFI_SEARCH_REQUEST and 0x71 is NV_IPC_RECORD_CONFIG_GET_REQUEST).
     */
    public static final int FILESTART = 0x6E;
    public static final int FILEDATAEND = 0x6F;
    public static final int FILEDATA = 0x70;
    public static final int FILEERROR = 0x71;
    /**
     * The plain zoom codes are 1000 and 1001, and the multiple-step variants are 1002 and 1003.
     * Stop, set zoom and lock focus follow at 1100, 1101 and 1200.
     */
    public static final int ZOOM_ACTION_ENLARGE = 0x3E8;
    public static final int ZOOM_ACTION_NARROW = 0x3E9;
    public static final int ZOOM_MULTIPLE_ACTION_ENLARGE = 0x3EA;
    public static final int ZOOM_MULTIPLE_ACTION_NARROW = 0x3EB;
    public static final int ZOOM_ACTION_STOP = 0x44C;
    public static final int ZOOM_ACTION_SET_ZOOM = 0x44D;
    public static final int ZOOM_ACTION_LOCK_FOCUS = 0x4B0;
    /**
     * 0x1001 is also CMD_READY.
     */
    public static final int SOUND_CTRL_CLOSE = 0x1000;
    public static final int SOUND_CTRL_OPEN = 0x1001;
    public static final int CMD_GET_IMAGE = 0x2001;
    public static final int CMD_SOUND_CTRL = 0x2101;

    public final static int MAX_IMAGE_SIZE_500 = 7392600;

    /**
     * 2304 × 2048 = 4,718,592.
     */
    public final static int MAX_IMAGE_SIZE_300 = 2304 * 2048;

    /**
     * 4320 × 2880 = 12,441,600. Because it is a compile-time constant, the buffer fields above can
     * use it before this line.
     */
    public final static int MAX_IMAGE_SIZE = 4320 * 2880;
    /**
     * 524288 = 2^19 bytes, that is 512 KiB.
     */
    public final static int MAX_BUFFER_SIZE = 524288;
    /**
     * These are the YUV plane dimensions: 3840 × 4320 = 16,588,800.
     */
    public final static int MAX_H = 4320;
    public final static int MAX_W = 3840;
    public static String sEncryptionKey = "1234567890123456";
    public static final String KEY_STRING = "string";
    public static final String HTTP_RESULT_BUNDLE_KEY = "msgData";

    /**
     * Equals -2, the value of Android's ViewGroup.LayoutParams.WRAP_CONTENT.
     */
    public static final int WRAP_CONTENT = -2;

    /**
     * The alarm-picture steps below are consecutive, 0x1F44 to 0x1F47 (8004 to 8007): get,
     * response, ready to receive, finish.
     */
    public static final int HANDLE_MSG_CODE_DEVICE_CONFIGURE_RESULT = 0x2000;
    public static final int CMD_ALARM_PIC_GET = 0x1F44;
    public static final int CMD_ALARM_PIC_GET_RESPONSE = 0x1F45;
    public static final int CMD_ALARM_PIC_RECV_READY = 0x1F46;
    public static final int CMD_ALARM_PIC_FINISH = 0x1F47;

    /**
     * The HTTP request codes run from 823 to 828 with no gaps.
     */
    public static final int HTTP_REQUEST_GETOPTIMAL_IP = 823;

    public static final int GET_USER_WALLET_BALANCE = 824;
    public static final int GET_RECHARGE_RESULT = 825;
    public static final int GET_SET_PAY_PASSWORD_RESULT = 826;
    public static final int GET_ORDER_RECORD = 827;
    public static final int GET_RECHARGE_RECORD = 828;

    /**
     * 1001 marks success here, and 500 marks a server error.
     */
    public static final int RESULT_CODE_GET_TOKEN_OR_ACTIVATION_SUCCESS = 1001;
    public static final int RESULT_CODE_SERVER_ERROR = 500;
    /** 用户不存在；密码错误 */
    public static final int RESULT_CODE_ACCOUNT_PASSWORD_ERROR = 29001;
    /** 余额不足 */
    public static final int RESULT_CODE_BALANCE_NOT_ENOUGH = 29002;
    /** 支付密码错误 */
    public static final int RESULT_CODE_PAY_PASSWORD_ERROR = 29003;
    /**
     * 10005 is also RESULT_HAS_NOT_BOUND below.
     */
    public static final int RESULT_CODE_NOT_FOUND_PARAMETER = 10005;
    public static final int RESULT_CODE_INVALID_PARAMETER = 10006;
    /** 客户端程序已经是最新的版本 */
    public static final int RESULT_CODE_THE_LATEST = 10007;
    /** 您绑定了多台设备，无法获取 */
    public static final int RESULT_CODE_HAS_BINDED_NEW = 2003;
    /** 该设备已经被绑定过了 */
    public static final int RESULT_CODE_DEVICE_HAS_EXISTED = 10004;
    /** 不存在该订单申请退款 */
    public static final int ERROR_CODE_NO_CORRESPONDING_ORDER = 29005;
    /** 该订单不符合退款条件，如一天内购买的订单或已退款 */
    public static final int ERROR_CODE_REFUND_NOT_CONFORM_CONDITION = 29004;
    /** 商品库存不足 */
    public static final int RESULT_CODE_UNDERSTOCK = 26002;
    /** 有未支付结束的订单 */
    public static final int RESULT_CODE_UNHELD_PAYMENT = 26003;
    /** 订单的商品类型和原商品类型不一致 */
    public static final int RESULT_CODE_PACKAGE_DIFFERENT = 26004;
    /** 商品有腾讯限制的频率（比如两天内不能购买同一种商品） */
    public static final int RESULT_CODE_FREQUENCY_LIMIT = 26005;
    /** 用户还没购买云服务 */
    public static final int RESULT_CODE_USER_NOT_BUY_SERVICE = 23001;
    /** 设备已被绑定 */
    public static final int RESULT_CODE_SERVICE_HAD_BINDED_OTHER_DEVICE = 23003;
    /**
     * Refers to the newer name, so the two always hold 23003.
     */
    @Deprecated
    public static final int RESULT_CODE_SERVICE_HAD_BINDED_OTHER_DEVIVE = RESULT_CODE_SERVICE_HAD_BINDED_OTHER_DEVICE;
    /** 设备已经购买了云服务 */
    public static final int RESULT_CODE_DEVICE_HAD_BINDED_SERVICE = 23004;
    /** 设备没被绑定或不存在，获取token失败 */
    public static final int RESULT_HAS_NOT_BOUND = 10005;
    /**
     * 0 is also ERROR_CODE_HAS_BOUND and HTTP_REQUEST_SUCCESS.
     */
    public static final int RESULT_HAS_BOUND = 0;

    /**
     * The verification codes are 20000 to 20002.
     */
    public static final int VERIFY_CODE_IS_NO_MATCH = 20000;
    public static final int VERIFY_CODE_IS_INCORRECT = 20001;
    public static final int VERIFY_CODE_IS_OVERTIME = 20002;
    public static final int PASSWORD_EXAMPLAR_IS_INCORRECT = 21004;
    public static final int OLD_PASSWORD_IS_INCORRECT = 21007;
    public static final int WALLET_RESULT_ERROR = 10021;

    /**
     * Plain lowercase action words: add, del and update.
     */
    public static final String SHARE_AUTHORIZED_ADD = "add";
    public static final String SHARE_AUTHORIZED_DEL = "del";
    public static final String SHARE_AUTHORIZED_UPDATE = "update";
    /**
     * 0x2723 is 10019. The share error codes 0x6D61 to 0x6D66 run consecutively from 28001 to
     * 28006.
     */
    public static final int SHARE_RESULT_ERROR = 0x00002723;
    public static final int SHARE_ERROR_CODE_USER_NO_FOUND = 0x00006d61;
    public static final int SHARE_ERROR_CODE_ALREADY_ACCEPTED = 0x00006d62;
    public static final int SHARE_ERROR_CODE_NERVER_SHARED = 0x00006d63;
    public static final int SHARE_ERROR_CODE_NO_SHARED = 0x00006d64;
    public static final int SHARE_ERROR_CODE_RECORD_NOT_FOUND = 0x00006d65;
    public static final int SHARE_ERROR_CODE_REPEAT_SHARED = 0x00006d66;

    /** 用户不存在 */
    public static final int VALUE_DESC_USER_ERR = -1001;
    /** 设备id错误 */
    public static final int VALUE_DESC_DEVID_ERR = -1000;
    /** 密码错误 */
    public static final int VALUE_DESC_PWD_ERR = -1002;
    /** 录像文件错误 */
    public static final int VALUE_DESC_DATA_ERR = -1003;
    /**
     * Enable is 1 and disable is 0 here, unlike NV_ENABLE/NV_DISABLE (1000/1001).
     */
    public static final int VALUE_ENABLE = 0x1;
    public static final int VALUE_DISABLE = 0x0;

    /**
     * The codes fall in 0x320 to 0x336 (800 to 822) but are not listed in order.
     * BIND_CLOUD_SERVICE and PURCHASE_CLOUD_SERVICE share 0x0329.
     */
    public final static int REGISTER_THREAD_RESULT_CODE = 0x0321;
    public final static int SEND_VERIFY_THREAD_RESULT_CODE = 0x0320;
    public final static int RESET_PWD_THREAD_RESULT_CODE = 0x0322;
    public final static int THIRD_LOGIN_THREAD_RESULT_CODE = 0x0323;
    public final static int GET_REGION_THREAD_RESULT_CODE = 0x0324;
    public final static int GET_MALL_CLOUD_SERVICE_LIST_THREAD_RESULT_CODE = 0x0325;
    public final static int GET_MALL_CLOUD_SERVICE_INFO_THREAD_RESULT_CODE = 0x0326;
    public final static int GET_USER_CLOUD_SERVICE_INFO_THREAD_RESULT_CODE = 0x0327;
    public final static int GET_USER_CLOUD_SERVICE_LIST_THREAD_RESULT_CODE = 0x0328;
    public final static int BIND_CLOUD_SERVICE_THREAD_RESULT_CODE = 0x0329;
    public final static int PURCHASE_CLOUD_SERVICE_THREAD_RESULT_CODE = 0x0329;
    public final static int CHECK_PHONE_SERVICE_MSG_THREAD_RESULT_CODE = 0x032B;
    public final static int GET_SERVICE_ID_BY_ORDER_ID_THREAD_RESULT_CODE = 0x032A;
    public final static int GET_VALID_CODE_THREAD_RESULT_CODE = 0x032C;
    public final static int GET_UNBIND_SERVICE_CODE_THREAD_RESULT_CODE = 0x032D;
    public final static int GET_DEVICE_LIST_FROM_SERVICE_CODE_THREAD_RESULT_CODE = 0x032E;
    public final static int BIND_DEVICE_TO_SERVICE_CODE_THREAD_RESULT_CODE = 0x032F;
    public final static int CHECK_VALID_CODE_THREAD_RESULT_CODE = 0x0334;
    public final static int UNBIND_DEVICE_FROM_SERVICE_CODE_THREAD_RESULT_CODE = 0x0330;
    public final static int UPDATE_DEVICE_FROM_SERVICE_CODE_THREAD_RESULT_CODE = 0x0331;
    public final static int SET_USER_AREA_CODE_THREAD_RESULT_CODE = 0x0332;
    public final static int MINE_UPDATE_PASSWORD_THREAD_RESULT_CODE = 0x0333;
    public final static int SMS_SERVICE_CODE_THREAD_RESULT_CODE = 0x0336;
    public final static int COUPON_EXCHANGE_CODE_THREAD_RESULT_CODE = 0x0335;

    /**
     * -999 lies outside every other result range in this class.
     */
    public final static int SOCKET_TIMEOUT_RESULT_CODE = -999;

    /**
     * These are short values, and each response is again the request + 100 (0x17C = 380, 0x1E0 =
     * 480). CMD_CLOSE_BLUETOOTH (0x17E) has no response declared.
     */
    public static final short CMD_BLE_HANDSHAKE = 0x17C;
    public static final short CMD_BLE_CONFIG = 0x17D;
    public static final short CMD_CLOSE_BLUETOOTH = 0x17E;
    public static final short CMD_BLE_SEPARATE_CONFIG = 0x17F;
    public static final short CMD_BLE_HANDSHAKE_RESPONSE = 0x1E0;
    public static final short CMD_BLE_CONFIG_RESPONSE = 0x1E1;
    public static final short CMD_BLE_SEPARATE_RESPONSE = 0x1E3;


    /** Intent传递设备未绑定id */
    public static final String UNBIND_DEVICE_ID = "unbindID";

//  静默登录接口错误码
    /**请求正常 */
    public static final int HTTP_REQUEST_SUCCESS = 0;
    /**SDK内部错误 */
    public static final int RESULT_CODE_HANDLE_ERROR_A = -11;
    /**SDK内部错误 */
    public static final int RESULT_CODE_HANDLE_ERROR_B = -12;
    /** 登录失败 */
    public final static int RESULT_CODE_CONNECT_FAIL = 2002;
    /**
     * 401 marks an identity failure among the silent-login codes, which otherwise use 0, negative
     * values and 2000-range values.
     */
    public final static int RESULT_CODE_ERROR_IDENTITY = 401;
    /** 非法请求 */
    public static final int RESULT_CODE_CONNECT_ERROR = 2001;

    /**
     * The finish codes are 256 to 260, and each deprecated FINSH twin repeats the same literal.
     */
    public final static int ALARM_DEVICE_SELECT_FINISH = 256;
    @Deprecated
    public final static int ALARM_DEVICE_SELECT_FINSH = 256;
    public final static int FIND_ALARM_DEVICE_FINISH = 257;
    @Deprecated
    public final static int FIND_ALARM_DEVICE_FINSH = 257;
    public final static int ADD_ALARM_DEVICE_FINISH = 258;
    @Deprecated
    public final static int ADD_ALARM_DEVICE_FINSH = 258;
    public final static int ALTER_ALARM_DEVICE_FINISH = 259;
    @Deprecated
    public final static int ALTER_ALARM_DEVICE_FINSH = 259;
    public final static int DELETE_ALARM_DEVICE_FINISH = 260;
    @Deprecated
    public final static int DELETE_ALARM_DEVICE_FINSH = 260;
    /**
     * Each relay record command has its response exactly 1000 higher: 0x3F9 = 1017 → 0x7E1 = 2017,
     * 1015 → 2015, 1016 → 2016 and 1018 → 2018.
     */
    public static final int CMD_LOGIN_EX_MR = 0x03F9;
    public static final int CMD_LOGIN_EX_RESULT_MR = 0x7E1;
    public static final int CMD_REC_FILE_SEARCH_MR = 0x03F7;
    public static final int CMD_REC_FILE_SEARCH_RESULT_MR = 0x7DF;
    public static final int CMD_REC_FILE_PLAYBACK_MR = 0x03F8;
    public static final int CMD_REC_FILE_PLAYBACK_RESPONSE_MR = 0x07E0;
    public static final int REC_FILE_PLAYBACK_GET_DATA_MR = 0x03fa;
    public static final int REC_FILE_PLAYBACK_FINISH_MR = 0x7e2;

    /**
     * This family uses 25003 for "not bound", while RESULT_HAS_NOT_BOUND uses 10005. Both use 0
     * for "bound", so callers have to compare against the constant of the family in use.
     */
    public static final int ERROR_CODE_HAS_NOT_BOUND = 25003;
    public static final int ERROR_CODE_HAS_BOUND = 0;
}
