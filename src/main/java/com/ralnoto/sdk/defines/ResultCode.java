/*
 * Holds plain int constants for permission flags, message-handling codes and result codes from
 * login, account, device, recording, time-retrospect and cloud-download operations. Codes are
 * grouped by operation, and the same number often appears in several groups with different
 * meanings, so a value must be read against the group of the call that produced it. Deprecated
 * names are kept as aliases that carry exactly the same value as their correctly spelled
 * replacements.
 */
package com.ralnoto.sdk.defines;

/**
 * 此类为错误码的常量类，包含各个错误码的值和含义
 *
 */
public class ResultCode {

    /**
     * The four permission values are distinct single bits, so they can be combined with bitwise OR
     * and tested with AND; for example view plus playback is 0x0020 | 0x0010 = 0x0030, and masking
     * that with CTRL_PRI (0x0008) gives 0.
     */
    public static final int RECEIVE_PRI = 0x0020;//查看
    public static final int CTRL_PRI = 0x0008;//控制
    public static final int PLAYBACK_PRI = 0x0010;//回放
    public static final int NO_PRI = 0x0002;//没有权限

    /**
     * Handler codes are not in numeric order and share numbers with other groups: 0x0100 here
     * equals RESULT_CODE_SUCCESS, and 0x0102 and 0x0103 below equal RESULT_CODE_PROCESSING and
     * RESULT_CODE_SERVER_CONNECT.
     */
    public static final int HANDLE_MSG_CODE_SET_USER_RESULT = 0x0100;//设置用户返回结果处理码
    public static final int HANDLE_MSG_CODE_GET_USER_RESULT = 0x0090;//获取用户返回结果处理码
    public static final int HANDLE_MSG_CODE_GET_VERSION_RESULT = 0x0101;//查询版本返回结果处理码
    public static final int HANDLE_MSG_CODE_GET_NETWORK_RESULT = 0x0030;//读取网络设置部分返回结果处理码
    public static final int HANDLE_MSG_CODE_SET_NETWORK_RESULT = 0x0040;//保存网络设置部分返回结果处理码
    public static final int HANDLE_MSG_CODE_GET_DATETIME_RESULT = 0x0070;//读取日期时间部分返回结果处理码
    public static final int HANDLE_MSG_CODE_SET_DATETIME_RESULT = 0x0080;//保存日期时间部分返回结果处理码
    public static final int HANDLE_MSG_CODE_GET_RECORD_RESULT = 0x0050;//读取硬盘录像部分返回结果处理码
    public static final int HANDLE_MSG_CODE_SET_RECORD_RESULT = 0x0060;//保存硬盘录像部分返回结果处理码
    public static final int HANDLE_MSG_CODE_GET_RECORD_FILES = 0x0102;//获取录像文件列表处理码
    public static final int HANDLE_MSG_CODE_GET_RECORD_FILES_END = 0x0103;//录像文件列表获取完毕
    public static final int HANDLE_MSG_CODE_DOWNLOAD_RECORD_FILES = 0x0104;//录像文件下载地址获取完毕
    public static final int HANDLE_MSG_CODE_GET_ALARM_PROMPTS_RESULT = 0x0105;//获取报警联动部分处理码
    public static final int HANDLE_MSG_CODE_SET_ALARM_PROMPTS_RESULT = 0x0106;//保存报警联动部分处理码
    /**
     * Transparent-channel results use the sign to separate outcomes: 100 means the channel opened
     * and every failure is negative, from -101 to -105; -102 there also equals
     * LOGIN_RESULT_LOGIN_FAIL.
     */
    public static final int TRANS_REUSLT_OK = 100;//打开透明通道标志量
    public static final int TRANS_REUSLT_FAIL = -101;           //通道信道建立连接失败
    public static final int TRANS_REUSLT_CHENNEL_EXIST = -102;//数据通道已存在
    public static final int TRANS_REUSLT_DATA_SIZE_LIMIT = -103;//数据量过大
    public static final int TRANS_REUSLT_DATA_BAD = -104;//数据错误
    public static final int TRANS_REUSLT_CHANNEL_ERR = -105;//数据通道建立失败

    public static final int RESULT_CODE_SUCCESS = 0x0100;      //返回成功标志量
    public static final int RESULT_CODE_PROCESSING = 0x0102;   //数据处理中
    public static final int RESULT_CODE_SERVER_CONNECT = 0x0103;//连接服务器
    public static final int RESULT_CODE_SERVER_ERROR = 0x01F4;    //服务器错误响应
    /**
     * Zero is success for login, registration and password reset here, while LOGIN_RESULT_FAILED
     * and USER_NOT_EXIST below are also zero, so zero alone does not say success or failure.
     */
    public static final int LOGIN_SUCCESS = 0;                      //登陆m_dev_id成功
    public static final int REGISTER_SUCCESS = 0;                   //注册用户成功
    public static final int RESET_PWD_SUCCESS = 0;                  //重设密码成功
    /**
     * Each deprecated constant in this class keeps the same value as its replacement, so code
     * comparing against either name gets the same match.
     */
    @Deprecated
    public static final int RESETPWD_SUCCESS = 0;                   //重设密码成功
    /**
     * 10006 is also RESET_PWD_FAIL_PASSWORD_IS_NOT_STANDARDIZED, so its meaning depends on whether
     * it came from login or from password reset.
     */
    public static final int LOGIN_FAIL_USERNAME_OR_PASSWORD_INCORRECT = 10006;//用户名密码错误
    /**
     * User, parameter, command, repeat-login and offline failures run consecutively from -273 down
     * to -277.
     */
    public static final int RESULT_CODE_FAIL_USER_NULL = -273;                     //用户名不合法
    @Deprecated
    public static final int RESULE_CODE_FAIL_USER_NULL = -273;                     //用户名不合法
    public static final int RESULT_CODE_FAIL_PARAM_ERR = -274;                     //参数错误
    @Deprecated
    public static final int RESULE_CODE_FAIL_PARAM_ERR = -274;                     //参数错误
    public static final int RESULT_CODE_FAIL_CMD_NO_SUPPORT = -275;                //命令不支持
    @Deprecated
    public static final int RESULE_CODE_FAIL_CMD_NO_SUPORT = -275;                 //命令不支持
    public static final int RESULT_CODE_LOGIN_AGAIN = -276;                        //其他客户端重复登陆
    public static final int RESULT_CODE_FAIL_DEVICE_OFFLINE = -277;                  //设备离线

    /**
     * Written in hexadecimal; -0x64 is decimal -100.
     */
    public static final int RESULT_CODE_DEVICE_NOT_SUPPORT = -0x64;                /*设备不支持此项功能*/

    /**
     * Login service failures run from 0x1001 (4097) to 0x1007 (4103); the Wi-Fi entry 0x1012
     * (4114) sits outside that run, and Wi-Fi search success below is 0x11, decimal 17.
     */
    public static final int LOGIN_RESULT_CODE_FAIL_NET_DOWN = 0x1001;              //后台管理服务器内部网络故障
    public static final int LOGIN_RESULT_CODE_FAIL_NET_POOL = 0x1002;              //数据库连接池不足
    public static final int WIFI_SEARCH_RESULT_CODE_FAIL_NET_POOL = 0x1012;              //数据库连接池不足
    public static final int LOGIN_RESULT_CODE_FAIL_SERVER_OFFLINE = 0x1003;        //服务器管理服务不在线
    public static final int LOGIN_RESULT_CODE_FAIL_VERIFY_FAILED = 0x1004;         //验证帐号或者密码失败
    public static final int LOGIN_RESULT_CODE_FAIL_USER_NO_EXIST = 0x1005;       //用户名不存在
    @Deprecated
    public static final int LOGIN_RESULT_CODE_FAIL_USER_NOEXIST = 0x1005;       //用户名不存在
    public static final int LOGIN_RESULT_CODE_FAIL_PWD_ERROR = 0x1006;             //密码错误
    public static final int LOGIN_RESULT_CODE_FAIL_OLD_VERSION = 0x1007;           //版本过旧
    @Deprecated
    public static final int LOGIN_RESULT_CODE_FAIL_OLD_VERSON = 0x1007;           //版本过旧
    public static final int WIFI_SEARCH_RESULT_CODE_SUCCESS = 0x11;   //定位成功

    /**
     * 0x2001 is decimal 8193, apart from both the positive login codes and the negative ones
     * below.
     */
    public static final int RESULT_CODE_FAIL_GET_DEVICE_CONFIGURE = 0x2001;         //获取设备配置信息失败
    public static final int RESULT_CODE_FAIL_SERVER_CONNECT_FAIL = -257;            //与服务器连接失败
    /**
     * Derived from the line above: -257 - 1 = -258, which fills the gap before -259; changing
     * RESULT_CODE_FAIL_SERVER_CONNECT_FAIL also moves this value and its deprecated alias.
     */
    public static final int RESULT_CODE_FAIL_COMMUNICATE_FAIL = RESULT_CODE_FAIL_SERVER_CONNECT_FAIL - 1;            //与服务器通信失败
    @Deprecated
    public static final int RESULT_CODE_FAIL_COMMUNICAT_FAIL = RESULT_CODE_FAIL_SERVER_CONNECT_FAIL - 1;           //与服务器通信失败
    public static final int RESULT_CODE_FAIL_VERIFY_FAILED = -259;                  //验证设备ID或者MAC地址、密码失败
    public static final int RESULT_CODE_FAIL_USER_NO_EXIST = -260;                //用户名不存在
    @Deprecated
    public static final int RESULT_CODE_FAIL_USER_NOEXIST = -260;                //用户名不存在
    public static final int RESULT_CODE_FAIL_PWD_ERROR = -261;                      //密码错误
    public static final int RESULT_CODE_FAIL_OLD_VERSION = -262;                    //版本过低
    @Deprecated
    public static final int RESULT_CODE_FAIL_OLD_VERSON = -262;                    //版本过低
    public static final int RESULT_CODE_FAIL_ID_ERR = -263;                         //设备ID不合法
    public static final int RESULT_CODE_FAIL_PWD_ERR_AP = -264;                     //AP模式下初始密码错误
    public static final int RESULT_CODE_CODE_FAIL_PWD_ERR_STATION = -265;           //站点模式下初始密码错误（设备ID）
    /**
     * After the run from -259 to -265 this jumps to -272, one above RESULT_CODE_FAIL_USER_NULL at
     * -273.
     */
    public static final int RESULT_CODE_CODE_FAIL_PWD_ERR = -272;                   //密码错误

    /**
     * Here 1 means logged in and 0 means failed; PWD_ERROR and RESULT_REC_SEARCH_OK below also use
     * 1.
     */
    public static final int LOGIN_RESULT_FAILED = 0;        /*登陆失败*/
    public static final int LOGIN_RESULT_OK = 1;        /*登陆成功*/
    public static final int LOGIN_RESULT_LOGIN_FAIL = -102;
    public static final int USER_NOT_EXIST = 0;//帐号不存在
    /**
     * Account codes sit in the 21000 range: 21002 format, 21003 exists, 21004 password rule, 21005
     * missing user, 21008 not activated and 21011 no matching info.
     */
    public static final int USER_IS_EXIST = 21003;//帐号已存在
    @Deprecated
    public static final int USER_IS_XISTENCE = 21003;//帐号已存在
    public static final int USER_NON_EXISTENT = 21005;//用户不存在
    public static final int USER_NOT_ACTIVATED = 21008;//帐号未激活
    public static final int RESET_PWD_FAIL_PASSWORD_IS_NOT_STANDARDIZED = 10006;//重设密码输入的密码不规范
    @Deprecated
    public static final int RESETPWD_FAIL_PASSWORD_IS_NOT_STANDARDLIZED = 10006;//重设密码输入的密码不规范
    public static final int PASSWORD_IS_NOT_IRREGULARITIES = 21004;//密码输入的密码不规范
    public static final int EMAIL_OR_MOBILE_PHONE_FORMAT_ERROR = 21002;//邮箱或手机号格式错误
    @Deprecated
    public static final int EMAIL_OR_MOBILEPHONE_FORMAT_ERROR = 21002;//邮箱或手机号格式错误
    /**
     * Both names carry 20001, and the pair below both carry 20002, so either name of a pair
     * matches the same result.
     */
    public static final int VERIFY_CODE_IS_ERROR = 20001;//未知错误(验证码错误)
    public static final int VERIFY_CODE_ERROR = 20001;//未知错误(验证码错误)
    public static final int VERIFY_CODE_OVERTIME = 20002;//验证码已过期
    public static final int VERIFY_CODE_IS_OVERTIME2 = 20002;//未知错误(验证码已过期)
    @Deprecated
    public static final int NEWERROR = -1;                        //未知错误
    public static final int RESULT_CODE_NO_INFO_FOUND = 10005;//暂无信息
    public static final int ERROR_CODE_NO_CORRESPONDING_INFO = 21011;//无对应的信息
    /**
     * -1 is shared by NEWERROR, NET_ERROR, RESULT_REC_SEARCH_NONE, VERIFY_FAILED and
     * VERIFY_DES_ERROR.
     */
    public static final int NET_ERROR = -1;                        //网络较差

    /**
     * A hex int literal with the top bit set is negative in Java: 0xFFFFFC19 is read as 0xFFFFFC19
     * - 0x100000000 = -0x3E7, so the constant equals -999.
     */
    public static final int SOCKET_CONNECT_TIMEOUT = 0xFFFFFC19;

    public static final int PWD_ERROR = 1;//密码错误

    /**
     * Device replies use 1001 for success, the 1011 to 1030 range for specific refusals and 2001
     * to 2003 for failures; 1001 is also VERIFY_RESULT_OK.
     */
    public static final int NV_RESULT_SUCCEED = 1001;//成功
    public static final int NV_RESULT_DESC_NO_USER = 1011;//用户不存在
    public static final int NV_RESULT_DESC_PWD_ERR = 1012;//密码错误
    public static final int NV_RESULT_DESC_NO_PRI = 1013;//没有权限
    public static final int NV_RESULT_DESC_TIME_ERR = 1014;//时间错误
    public static final int NV_RESULT_DESC_PWD_FMT_ERR_AP = 1015;//AP模式下密码格式错误
    public static final int NV_RESULT_DESC_PWD_FMT_ERR_STATION = 1016;//站点模式下密码格式错误
    public static final int NV_RESULT_DESC_PWD_FMT_ERR = 1017;//密码格式错误
    public static final int NV_RESULT_UPDATE_DETERMINE = 1021;
    public static final int NV_RESULT_UPDATE_NOT_SUPPORT = 1022;//不支持升级
    public static final int NV_RESULT_DESC_OP_NOT_SUPPORT_WHEN_POWER_NOT_CONNECT = 1030;//未接电源时不支持此操作
    public static final int NV_RESULT_FAILED = 2001;//失败
    public static final int NV_RESULT_CLOUD_BIND_FAILED = 2002;//云绑定失败
    public static final int NV_RESULT_CUSTOM_ALARM_AUDIO_NO_EXIST = 2003;//自定义报警音频不存在

    /**
     * PTZ status codes run consecutively from 10 to 13, one value per state.
     */
    public static final int PTZ_STATUS_NOT_SUPPORT = 10;//云台不支持
    public static final int PTZ_STATUS_SELF_CHECKING = 11;//云台自检中
    public static final int PTZ_STATUS_SELF_CHECK_FINISH = 12;//云台自检完成
    public static final int PTZ_STATUS_SELF_CHECK_FAIL = 13;//云台自检失败

    /**
     * Time-retrospect results are 2600 plus an offset: 2600 is success and 2601 to 2618 are
     * errors, e.g. 2610 is 2600 + 10 for the MD5 check.
     */
    public static final int TIME_RETROSPECT_OK = 2600;//"成功"),
    public static final int TIME_RETROSPECT_ERR_SYSTEM = 2601;//"系统错误"),
    public static final int TIME_RETROSPECT_ERR_DEVICE_ID = 2602;//"设备ID协议错误"),
    public static final int TIME_RETROSPECT_ERR_BODY = 2603;//"消息体错误"),
    public static final int TIME_RETROSPECT_ERR_TIMESTAMP = 2604;//"时间戳错误"),
    public static final int TIME_RETROSPECT_ERR_SIGNATURE = 2605;//"请求手机端签名错误"),
    public static final int TIME_RETROSPECT_ERR_SCENES = 2606;//"智能联动场景错误"),
    public static final int TIME_RETROSPECT_ERR_FLAG = 2607;//"帧标志错误"),
    public static final int TIME_RETROSPECT_ERR_FORM = 2608;//"表单错误"),
    public static final int TIME_RETROSPECT_ERR_DATA = 2609;//"数据错误"),
    public static final int TIME_RETROSPECT_ERR_DATA_MD5 = 2610;//"数据MD5校验错误"),
    public static final int TIME_RETROSPECT_ERR_PERMISSIONS = 2611;//"用户权限错误"),
    public static final int TIME_RETROSPECT_ERR_DB = 2612;//"执行sql时数据库错误"),
    public static final int TIME_RETROSPECT_ERR_ACCOUNT = 2613;//"用户id错误"),
    public static final int TIME_RETROSPECT_ERR_ACCOUNT_TOKEN = 2614;//"用户凭证与用户id错误"),
    public static final int TIME_RETROSPECT_ERR_ACCOUNT_DEV = 2615;//"设备未和用户绑定"),
    public static final int TIME_RETROSPECT_ERR_NOT_FOUND = 2616;//"设备或收藏夹未找到"),
    public static final int TIME_RETROSPECT_ERR_SCENE_CLOSED = 2617;//"功能当前未开启，请打开对应功能键"),
    public static final int TIME_RETROSPECT_ERR_CTRL = 2618;//"设备不支持端云互联控制");

    /**
     * -11 and -12 also equal VERIFY_DES_HANDLE_EXPIRTED and VERIFY_DES_HANDLE_ERR below.
     */
    public static final int RESULT_CODE_HANDLE_OVERDUE = -11;
    public static final int RESULT_CODE_HANDLE_OVERDUE2 = -12;

    /**
     * Recording search returns 1 when found and negatives for failure, from -1 to -6, with channel
     * busy set apart at -10.
     */
    public static final int RESULT_REC_SEARCH_OK = 1; //录像查找成功
    public static final int RESULT_REC_SEARCH_NONE = -1;//没有查找到录像文件
    public static final int RESULT_REC_SEARCH_NO_CARD = -2; //未插SD卡
    public static final int RESULT_REC_SEARCH_CARD_ERR = -3;//SD卡错误
    public static final int RESULT_REC_SEARCH_ID_ERR = -4;//录像通道错误
    public static final int RESULT_REC_SEARCH_HANDLE_ERR = -5;//句柄错误
    public static final int RESULT_REC_SEARCH_PARAM_ILLEGAL = -6;//参数不合法
    public static final int RESULT_REC_CHANNEL_BUSY = -10;//录像通道被占用

    public static final int VERIFY_FAILED = -1; //验证失败
    public static final int VERIFY_DEV_ID_ERROR = -2; //设备码错误
    public static final int VERIFY_RESULT_OK = 1001; //验证成功
    public static final int VERIFY_RESULT_FAIL = 1002; //验证失败

    //Dns结果(无此设备id)
    public static final int VERIFY_DES_ERROR = -1; //未定义错误
    /**
     * Declared out of numeric order as -2, -4, -3; each value from -2 to -12 names one connection
     * outcome, except -11, which the handle-expired and old-version names both use.
     */
    public static final int VERIFY_DES_UDPMAKEHOLESUCCEED_NOREPLY = -2; //UDP打洞成功，无回复
    public static final int VERIFY_DES_TCPCONNECTSUCCEED_NOREPLY = -4; //TCP直连成功，无回复
    public static final int VERIFY_DES_SOCK5CONNECTSUCCEED_NOREPLY = -3; //socket5控制成功，无回复
    public static final int VERIFY_DES_SOCK5CONNECTFAILED = -5; //socket5控制失败
    public static final int VERIFY_DES_TCPCONNECTFAILED = -6; //TCP直连失败
    public static final int VERIFY_DES_MAKEHOLE_FAILED = -7; //穿孔维持失败
    public static final int VERIFY_DES_MAKEHOLE_VNNSERVERNOCONNECT = -8; //穿孔无服务器连接
    public static final int VERIFY_DES_MAKEHOLE_TIMEOUT = -9; //穿孔超时
    public static final int VERIFY_DES_MAKEHOLE_INTERNETNOCONNECT = -10; //穿孔无网络连接
    public static final int VERIFY_DES_HANDLE_EXPIRTED = -11; //句柄过期（设备id搜索不到）
    public static final int VERIFY_DES_OLD_VERSERON = -11; //版本过旧
    public static final int VERIFY_DES_HANDLE_ERR = -12; //句柄错误（密码错误）



    /**
     * 0x111 is decimal 273, positive and so distinct from RESULT_CODE_FAIL_USER_NULL at -273.
     */
    public static final int HANDLE_SHOW_WINDOW_ADD = 0x111;//显示添加设备界面

    /**
     * Cloud download errors step down by ten from -10010 to -10040; the two codes that follow,
     * 10023 and 31001, are positive instead.
     */
    static public final int UCLOUD_FILE_DOWNLOAD_SYSTEM_ERROR = -10010;//系统错误
    static public final int UCLOUD_FILE_DOWNLOAD_ERROR = -10020;//账户不存在
    static public final int UCLOUD_FILE_DOWNLOAD_FILE_NOT_EXIST = -10030;//文件不存在
    static public final int UCLOUD_FILE_DOWNLOAD_VIDEO_DECODE_FAILURE = -10040  ;//解码失败
    static public final int UCLOUD_FILE_DOWNLOAD_NOT_BIND_DEVICE_OR_USER_ID_ERROR = 10023;//未绑定设备或用户ID错误(不在发布过程中，就会提示)
    static public final int ERROR_CODE_UCLOUD_EXCEEDED_LIMITED_CAPACITY = 31001;//Ucloud空间已超过限定容量
}
