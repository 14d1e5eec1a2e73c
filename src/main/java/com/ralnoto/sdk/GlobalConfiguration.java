/*
 * Keeps SDK-wide settings as public static fields that any code in the process reads and assigns
 * directly, with no methods, checks or locking in between. Most fields fall into three kinds. The
 * first is feature switches. The second is override pairs, where a boolean sIsAssign... or
 * sIsDynamicAssign... field sits next to the address, port or id it stands for. The third is
 * tuning values such as intervals, counts and thresholds. All initialisers run once when the class
 * is initialised, and later changes are plain assignments made elsewhere. Only the volatile fields
 * guarantee that a write on one thread becomes visible to reads on other threads.
 */
package com.ralnoto.sdk;

import com.ralnoto.sdk.objects.DispatchHttpResult;

import java.util.Collections;

/**
 * Most fields are left non-final so other code can assign them. The annotation silences the
 * inspection that would otherwise report each static field that could be declared final.
 */
@SuppressWarnings("CanBeFinal")
public class GlobalConfiguration {

    /**
     * These ints, like the other static final primitives and Strings in this class, are
     * compile-time constants, so javac copies their values into every class that reads them. After
     * changing one, recompile those readers too, or they keep the old value.
     */
    public static final int PHONE_TYPE_ANDROID_CUSTOMIZED = 0;// 定制版本（对应版本0）
    public static final int PHONE_TYPE_ANDROID_V380 = 1072;
    public static final int PHONE_TYPE_ANDROID_V380_PRO = 1012;

    /**
     * Unlike the constants around it, this suffix is not final, so it can be replaced at runtime
     * and is read from this class rather than inlined.
     */
    public static String sBetaSmallVersion = ".m.03";// 测试版小版本号后缀
    /**
     * A fixed header name and value pair. Both are compile-time constants, so neither can be
     * changed at runtime through this class.
     */
    public static final String sCustomizedHeaderName = "X-Appengine-Remote-Addr";// 自定义HTTP头名称
    public static final String sCustomizedHeaderValues = "203.0.113.0";// 自定义HTTP头的值
    /**
     * The switches from here down to sIsShowDeveloperOption have no initialiser and so start
     * false. The switches further below are given explicit values instead.
     */
    public static boolean sIsBetaMode;// 是否为测试模式
    public static boolean sIsOutputLog;// 是否输出日志
    public static boolean sIsOutputSDKLog;// 是否输出SDK日志
    public static boolean sIsSaveLog;// 是否保存日志
    public static boolean sIsSaveSDKLog;// 是否保存SDK日志
    public static boolean sIsShowAutoTest;// 是否显示自动测试
    public static boolean sIsShowDeveloperOption;// 是否显示开发者选项

    /**
     * Final, but an enum reference is not a compile-time constant, so readers fetch it from this
     * class at run time. Nothing here keeps it consistent with sIsV380Pro or
     * sAssignDeviceProtocolType; each is set on its own.
     */
    public static final AppType sAppType = AppType.V380Pro;// APP的类型
    public static DeviceProtocolType sAssignDeviceProtocolType = DeviceProtocolType.V380;// 设备型号的类型：V380设备、XVV设备、SFV设备、ICS设备
    public static int sDefaultAudioFrequency = 8000;// 默认音频採样率

    /**
     * The switches from here to sIsSupportCascade carry explicit defaults, mostly true. They are
     * plain non-volatile statics. A change made on one thread is only guaranteed visible on
     * another if the threads synchronise some other way, such as a lock, a thread start or a
     * handoff through a concurrent collection.
     */
    public static boolean sIsV380Pro = true;// 是否为Pro系列（如果为false，则仅支持新版本平台）
    public static boolean sIsOversea = false;// 是否为海外
    public static boolean sIsCustomized = false;// 是否为定制版
    public static boolean sIsUseV30Login = true;// 是否使用V30接口登录
    public static boolean sIsSupportManufacturerPush = true;// 是否支持厂商推送
    public static boolean sIsCheckRoot = true;// 是否开启系统must检测Root功能
    public static boolean sIsSignatureVerification = true;// 是否进行签名校验
    public static boolean sIsChangePackageName = false;  // 是否修改包名
    public static boolean sIsOnlySupportUCloud = false;// 是否只支持UCloud
    public static boolean sIsSupportAICloudService = true;// 是否支持云服务（云存储与AI报警）
    public static boolean sIsSupportIntegral = true;// 是否支持使用积分
    public static boolean sIsSupportAPNConfig = false;// 是否支持 APN 白名单配置
    /**
     * Both platform switches default to true and are independent fields. No rule here stops them
     * from being true together or false together.
     */
    public static boolean sIsSupportOldPlatform = true;// 是否支持老平台，一般海外版（V380Pro）为老平台
    public static boolean sIsSupportNewPlatform = true;// 是否支持新平台，一般国内版（V380Pro）、
    public static boolean sIsSupportNewPlatformRepeater = true;// 是否启用新版本中继
    public static boolean sIsSupportShareUCloudRec = true;// 是否支持类型是50的消息接收
    public static boolean sIsSupportLaunchGuidePage = true;// 是否支持启动引导页
    public static boolean sIsSupportAppRating = false;// 是否支持应用评分
    public static boolean sIsSupportEventReport = true;// 是否支持事件上报
    public static boolean sIsSupportEventReportForLoginPreview = true;// 是否支持事件上报：登录、预览
    public static boolean sIsSupportEventReportForAddDevice = true;// 是否支持事件上报：自动登录、添加设备时
    public static boolean sIsSupportEventReportForVerifyCode = true;// 是否支持事件上报：获取验证码
    public static boolean sIsSupportEventRewardAdStatus = true;// 是否支持新的激励广告事件上报
    public static boolean sIsSupportEventBannerAdStatus = true;// 是否支持新的横幅广告事件上报
    public static boolean sIsSupportExperienceMode = false;// 是否支持进入体验模式
    public static boolean sIsSupportAgreeUserAgreementAndPrivacyPolicy = true;// 是否支持同意用户协议和隐私政策
    public static boolean sIsSupport4GLockCard = true;// 是否支持卡解锁（主卡解锁、副卡解锁）
    public static boolean sIsSupportPanoLightDeviceComplianceProcessing = true;// 是否支持美规产品的合规、非美规产品的合规处理，一般把不符合合规要求的提示用户升级，
    public static boolean sIsSupportAiAlertService = true;// 是否支持AI视频报警
    public static boolean sIsSupportInstruction = true;// 是否支持新版本的指令系统
    public static boolean sIsSupportPreRecordedCloudStorageAndOneCentAiService = true;//是否支持一分AI与预录云存储
    public static boolean sIsSupportAutoPwd = true;// 是否支持密码推算算法
    public static boolean sIsSupportIm = true;// 是否支持即时聊天（一对一）功能
    public static boolean sIsSupportDeviceAuthorizeGuide = true;// 是否支持获取用于远程授权的二维码
    public static boolean sIsSupportFeedbackLog = true;// 是否支持日志的反馈
    /**
     * The dependency on sIsSupportFeedbackLog is not checked in this class. Setting this true
     * while that switch is false is accepted as is.
     */
    public static boolean sIsSupportFeedbackAppLog = true;// 是否支持APP日志的反馈（需要支持日志的反馈）
    public static boolean sIsSupportAiDailyReport = true;//是否支持AI日报
    public static boolean sIsSupportCloudServiceLottery = true;//是否支持云服务抽奖
    public static boolean sIsSupportPCLogin = true;//是否支持PC端登陆APP
    public static boolean sIsSupportThreeZoomFourScenes = false;//是否支持三度四季场景功能
    public static boolean sIsSupportCascade = true;//是否支持级联设备

    public static boolean sIsUseHttps = true;// 是否使用HTTPS（含HTTPS协议）
    public static boolean sIsLimitContinuousPreview = true;// 是否限制连续预览
    public static boolean sIsSupport4GAutoRenew = true;// 是否支持4G卡自动续订
    public static boolean sIsUseP2PBackup = false;// 是否在登录成功后有对预览访问表访问失败的设备重新做P2P
    public static boolean sIsExperienceOptimization = true;// 是否开启体验优化代码
    public static boolean sIsSkipSecureLinkFragment = false;// 是否跳过入口页
    public static boolean sIsEnableDenoise = true;// 是否开启硬件降噪功能

    /**
     * Volatile, so a write by one thread is seen by later reads on any thread. Volatile gives no
     * atomic read-modify-write, though, so a check-then-set done by two threads can still
     * interleave.
     */
    public static volatile boolean sIsOpenPreviewReport = true;
    public static volatile boolean sIsOpenMqResponeReport = true;

    /**
     * Empty by default. This class does not check that a directory has been set or that it exists.
     */
    public static String sRecordFileDir = "";// 录像文件存放位置

    /* 用于指定设备相关服务器（如：模式配置来源、在线升级、域名转换、MQTT、报警事件、视频报警等） */
    public static boolean sIsOpenInternationalConnect = false;
    /**
     * Not volatile, unlike the two report switches above, so cross-thread changes need outside
     * synchronisation.
     */
    public static boolean sIsOpenAutoLink = false;

    /**
     * Declaration order fixes ordinal() and the order of values(). Adding a constant at the end
     * keeps existing ordinals, while inserting or reordering shifts them for any code that stores
     * or compares ordinals.
     */
    public enum AppType {  // APP的类型
        V380,// 普通V380
        V380Pro,
        XVV,
        XVVAI,
        SFV,
        ICS,
    }

    /**
     * Shares four constant names with AppType but is a separate type, and this class has no
     * mapping between them. For example, AppType.V380Pro has no counterpart here, so
     * DeviceProtocolType.valueOf("V380Pro") would throw IllegalArgumentException.
     */
    public enum DeviceProtocolType {  // 设备协议的类型
        V380,
        XVV,
        SFV,
        ICS
    }

    /**
     * Each sIsDynamicAssign... switch in this group pairs with the host field after it. The push,
     * alarm-message, AI-detect and AI tag-point entries also have a port. Switches start false,
     * hosts empty and ports 0, and nothing in this class links a switch to its values.
     */
    public static boolean sIsDynamicAssignIotDevModelServer = false;// 获取模式配置来源
    public static String sDynamicAssignIotDevModelServer = "";// 设置 模式配置来源服务器 的IP或域名

    public static boolean sIsDynamicAssignIotOnlineBindServer = false;// 在线升级
    public static String sDynamicAssignIotOnlineBindServer = "";// 设置 在线绑定服务器 的IP或域名

    public static boolean sIsDynamicAssignIotDispatchServer = false;// 域名转换
    public static String sDynamicAssignIotDispatchServer = "";// 设置 中转调度服务器 的IP或域名

    public static boolean sIsDynamicAssignIotKeyExchangeServer = false;// 独立版p2p校验服务器-KeyExchange需要使用http连接
    public static String sDynamicAssignIotKeyExchangeServer = ""; // 设置 独立版p2p校验服务器-KeyExchange需要使用http连接 的IP或域名

    public static boolean sIsDynamicAssignIotDevOTAServer = false;// 独立版设备升级服务器
    public static String sDynamicAssignIotDevOTAServer = ""; // 设置 独立版设备升级服务器 的IP或域名

    public static boolean sIsDynamicAssignIotDevOnlineServer = false;// 独立版登录服务器
    public static String sDynamicAssignIotDevOnlineServer = ""; // 设置 独立版登录服务器 的IP或域名

    /**
     * Ports are plain ints with no range check. Any int can be assigned, including negatives or
     * values above 65535.
     */
    public static boolean sIsDynamicAssignIoTPushHost = false;// MQTT
    public static String sDynamicAssignIoTPushIp = ""; // 设置 独立版推送服务器 的IP或域名
    public static int sDynamicAssignIoTPushPort = 0;// 设置 独立版推送服务器 的端口

    public static boolean sIsDynamicAssignIoTAlarmMessage = false;// 报警事件
    public static String sDynamicAssignIoTAlarmMessageIp = ""; // 设置 独立版消息服务器 的IP或域名（含HTTP头）
    public static int sDynamicAssignIoTAlarmMessagePort = 0;// 设置 独立版消息服务器 的端口

    public static boolean sIsDynamicAssignIoTDeleteAlarmPicHost = false;// 获取报警图片(Path)、删除UCloud文件
    public static String sDynamicAssignIoTDeleteAlarmPicHost = ""; // 设置 独立版ucloud 的IP或域名（含HTTP头）

    public static boolean sIsDynamicAssignUploadAIDetectInfoServer = false;// 视频报警
    public static String sDynamicAssignUploadAIDetectInfoServerIp = ""; // 设置 独立版AI推送服务器 的IP或域名
    public static int sDynamicAssignUploadAIDetectInfoServerPort = 0;// 设置 独立版AI推送服务器 的端口

    public static boolean sIsDynamicAssignQueryAITagPointServer = false;// AI瞄点
    public static String sDynamicAssignQueryAITagPointServerDomain = ""; // 设置 独立版AI 的域名（独立版普通AI就使用该参数）
    public static int sDynamicAssignQueryAITagPointServerPort = 0;// 设置 独立版AI 的端口

    public static boolean sIsDynamicAssignS3SearchServer = false;// S3智能搜索
    public static String sDynamicAssignS3SearchHost = "";// 指定S3智能搜索服务器

    public static boolean sIsDynamicAssignMessageCenterServer = false;// 消息中心
    public static String sDynamicAssignMessageCenterHost = "";// 指定消息中心服务器

    public static boolean sIsDynamicAssignApiBpServer = false;// 积分中心
    public static String sDynamicAssignApiBpHost = "";// 指定积分中心服务器

    /**
     * Start of the sIsAssign... overrides, each laid out as a switch followed by the address and,
     * where needed, a port or id. The layout repeats down to
     * sIsAssignForgotDevicePwdGuidePageServer, with the exceptions noted below.
     */
    public static boolean sIsAssignForwardServer = false;

    public static String sAssignForwardServer = "";// turn服务器地址（含端口）

    public static boolean sIsAssignCloudStorageServer = false;

    public static String sAssignCloudStorageServerIp = "";// 4G云存储服务器IP

    public static int sAssignCloudStorageServerPort = 0;// 4G云存储服务器端口

    public static boolean sIsAssignUCloudServer = false;

    public static String sAssignUCloudServerIp = "";// UCloud服务器IP

    public static int sAssignUCloudServerPort = 0;// UCloud服务器端口

    public static boolean sIsAssignHttpRequestPrefix = false;

    public static String sAssignHttpRequestPrefix = "";// 指定HTTP请求的前缀

    public static boolean sIsAssignUCloudDownloadHost = false;

    public static String sAssignUCloudDownloadHost = "";// 指定从UCloud服务器下载文件的路径（含HTTP）

    public static boolean sIsAssignAlarmMessage = false;

    public static String sAssignAlarmMessageIp = "";// 报警消息服务器IP地址

    public static int sAssignAlarmMessagePort = 0;// 报警消息服务器端口

    public static boolean sIsAssignIoTAlarmMessage = false;

    public static String sAssignIoTAlarmMessageIp = "";// 独立版消息服务器IP地址

    public static int sAssignIoTAlarmMessagePort = 0;// 独立版消息服务器端口

    public static boolean sIsAssignGetAlarmPicHost = false;

    public static String sAssignGetAlarmPicIp = "";// 报警图片访问服务器IP地址

    public static int sAssignGetAlarmPicPort = 0;// 报警图片访问服务器端口

    public static boolean sIsAssignDeleteAlarmPicHost = false;

    public static String sAssignDeleteAlarmPicHost = ""; // 删除报警图片，url

    public static boolean sIsAssignPushHost = false;

    public static String sAssignPushIp = "";// Mqtt服务器IP地址

    public static int sAssignPushPort = 0;// Mqtt服务器端口

    public static boolean sIsAssignIoTPushHost = false;

    public static String sAssignIoTPushIp = "";// 独立版Mqtt服务器IP地址

    public static int sAssignIoTPushPort = 0;// 独立版Mqtt服务器端口

    public static boolean sIsAssignAdServer = false;

    public static String sAssignAdServerIp = "";// 广告服务器IP

    /**
     * These ad ids and the user IP share the single sIsAssignAdServer switch above rather than
     * each having its own.
     */
    public static int sAssignAdVerId = 0;

    public static int sAssignAdAppId = 0;// 广告服务器应用ID

    public static String sAssignAdUserIp = "";

    public static int sAssignAppVerId = 0;

    public static int sAssignAdSysVerId = 0;

    public static boolean sIsAssignAdUploadServer = false;

    public static String sAssignAdUploadServerIp = "";// 上传广告访问日志的服务器IP

    public static boolean sIsAssignDispatchServer = false;

    public static String sAssignDispatchServer = "";// 中转服务器的地址

    public static boolean sIsAssign4GServer = false;

    public static String sAssign4GServer = "";// 4G云存储时间查询服务器地址

    public static boolean sIsAssignOverseas4GServer = false;

    public static String sAssignOverseas4GServer = "";// 海外4G云存储时间查询服务器地址

    /**
     * Here the descriptive comment sits on the switch rather than on the address field below it.
     * The switch-then-value order stays the same.
     */
    public static boolean sIsAssignOverseas4GQueryServer = false;// 海外4G云存储时间查询服务器地址（包含月流量包使用情况）

    public static String sAssignOverseas4GQueryServer = "";

    public static boolean sIsAssignQuery4GTypeServer = false;

    public static String sAssignQuery4GTypeServer = "";// 4G类型查询连接地址

    public static boolean sIsAssignQueryOverseas4GTypeServer = false;// 4G类型查询连接地址（包含月流量包使用情况）

    public static String sAssignQueryOverseas4GTypeServer = "";

    public static boolean sIsAssignApplyForUnlockCardServer = false;// 4G主副卡解锁

    public static String sAssignApplyForUnlockCardServer = "";

    public static boolean sIsAssignGetOversea4gMonthPriceServer = false;// 获取海外4G卡月流量包套餐服务器

    public static String sAssignGetOversea4gMonthPriceServer = "";// 获取海外4G卡月流量包套餐地址（包含订阅状态）

    public static boolean sIsAssignGet4gGridTimeoutServer = false;

    public static String sAssignGet4gGridTimeoutServer = "";// 获取4G区域到期时间服务器地址

    public static boolean sIsAssignQueryDeviceICCIDServer = false;

    public static String sAssignQueryDeviceICCIDServer = "";// 指定对设备ICCID的查询

    public static boolean sIsAssignQueryFlowServer = false;

    public static String sAssignQueryFlowServer = "";// 指定对套餐剩余流量的查询

    public static boolean sIsAssignFeedbackServer = false;

    public static String sAssignFeedbackServer = "";// 指定反馈服务器

    public static boolean sIsAssignAssistServer = false;// 升级过程中--》网络判定辅助

    /**
     * Final, unlike its switch on the line above, so only the switch can change at runtime. A
     * different value needs a source edit and, because it is a compile-time constant,
     * recompilation of every class that reads it.
     */
    public static final String ASSIGN_ASSIST_SERVER = "";

    public static boolean sIsAssignGoogleOrderServer = false;// Google 支付

    /**
     * Same split as ASSIGN_ASSIST_SERVER: the switch above is mutable and the value here is a
     * constant.
     */
    public static final String ASSIGN_GOOGLE_ORDER_SERVER = "";

    public static boolean sIsAssignIotOnlineBindServer = false;// 独立版OTA升级

    public static String sAssignIotOnlineBindServer = "";

    public static boolean sIsAssignIotKeyExchangeServer = false;// p2p默认校验码

    public static String sAssignIotKeyExchangeServer = "";

    public static boolean sIsAssignIotDispatchServer = false;// 固定独立版转发调度列表

    public static String sAssignIotDispatchServer = "";

    public static boolean sIsAssignIotDevModelServer = false;// 独立版模式配置

    public static String sAssignIotDevModelServer = "";

    public static boolean sIsAssignDevOTAProgressQueryServer = false;// 独立版OTA升级进度获取后台地址

    public static String sAssignDevOTAProgressQueryServer = "";

    public static boolean sIsAssignIotDevOTAServer = false;// 这部分是APP端请求的 独立版OTA升级url

    public static String sAssignIotDevOTAServer = "";

    public static boolean sIsAssignIotDevOnlineServer = false;// 独立版登录地址和端口

    public static String sAssignIotDevOnlineServer = "";

    public static boolean sIsAssignIotGetAlarmUCloudSKeyServer = false;// 独立版获取ucloud授权码后台地址

    public static String sAssignIotGetAlarmUCloudSKeyServer = "";

    public static boolean sIsAssignIotForwardServer = false;// 独立版P2P检测参数

    /**
     * The one override value that is an object rather than a string or number. It is built once
     * during class initialisation, so loading this class also loads DispatchHttpResult and its
     * nested Dispatch. The list comes from Collections.singletonList, which throws
     * UnsupportedOperationException on add or remove. To change the entry, assign a new
     * DispatchHttpResult to this field.
     */
    public static DispatchHttpResult sAssignIotForwardServer = new DispatchHttpResult(256, Collections.singletonList(new DispatchHttpResult.Dispatch("model", "", "", 0, 0)));

    public static boolean sIsAssignGet4GRechargeDomain = false;// 没有4G流量监控的项目该值是false

    /**
     * Same split again: a mutable switch paired with a constant value that only a recompile can
     * change.
     */
    public static final String ASSIGN_GET_4G_RECHARGE_DOMAIN = "";

    public static boolean sIsAssignEventReportServer = false;

    public static String sAssignEventReportServer = "";// 事件上报服务器地址

    public static boolean sIsAssignUploadAIDetectInfoServer = false;

    public static String sAssignUploadAIDetectInfoServerIp = "";// 上传AI信息的服务器地址

    public static int sAssignUploadAIDetectInfoServerPort = 0;// 尚未使用到

    public static boolean sIsAssignInstructionServer = false;// 是否指定指令系统的服务器地址

    public static String sAssignInstructionServer = "";// 指定指令系统的服务器地址

    public static boolean sIsAssignQueryAITagPointServer = false;

    public static String sAssignQueryAITagPointServerDomain = "";// 查询AI标记点的服务器域名

    public static int sAssignQueryAITagPointServerPort = 0;

    public static boolean sIsAssignAuthorizeGuideServer = false;

    public static String sAssignAuthorizeGuideServer = ""; // 获取请求二维码

    public static boolean sIsAssignImServer = false;

    public static String sAssignImServer = "";// 指定IM服务器地址

    public static boolean sIsAssignS3Server = false;

    public static String sAssignS3Server = ""; // S3服务器地址

    public static boolean sIsAssignAdLogUploadServer = false;

    public static String sAssignAdLogUploadServer = ""; // 广告自定义数据上传

    public static boolean sIsGetAiDailyMsgServer = false;//是否使用测试的AI日报服务器

    public static String sGetTestAiDailyMsgServer = "";//测试AI日报服务器

    public static boolean sIsAssignClockSkewServer = false;

    public static String sAssignClockSkewServer = "";// 为登陆时Token判定的获取服务器时间的地址

    public static boolean sIsAssignGetUserIntegralInfoServer = false;// 指定获取用户积分信息服务器地址

    public static String sAssignGetUserIntegralInfoServer = "";

    public static boolean sIsAssignIntegralSignInServer = false;// 指定积分签到服务器地址

    public static String sAssignIntegralSignInServer = "";

    public static boolean sIsAssignCancelAccountServer = false;// 指定注销账号服务器地址

    public static String sAssignCancelAccountServer = "";

    public static boolean sIsAssignAppRatingServer = false;// 指定应用评分服务器地址

    public static String sAssignAppRatingServer = "";

    public static boolean sIsAssignGetControlServer = false;// 指定获取控制清单服务器地址

    public static String sAssignGetControlServer = "";

    /**
     * Starts at 2 rather than 0, and unlike the address above it has no switch of its own.
     */
    public static int sAssignGetControlAdAppId = 2;// 指定获取控制清单的广告应用id

    /**
     * Independent of sIsAssignGetControlServer; either can be on without the other.
     */
    public static boolean sIsGetControlServerWithCustomizedHttpHeader = false;// 请求广告控制列表的时候使用自定义的HTTP HEADER,针对中国定制的分支，请求的是第三方的服务器，需要附带真实用户的IP参数

    public static boolean sIsAssignGetAiReportTokenServer = false;// 指定获取AI日报token

    public static String sAssignGetAiReportTokenServer = "";

    public static boolean sIsAssignUploadLogServer = false;// 指定上传日志服务器地址

    public static String sAssignUploadLogServer = "";

    public static boolean sIsAssignQueryUnlockDurationServer = false;// 指定查询4G卡解锁时长服务器地址

    public static String sAssignQueryUnlockDurationServer = "";

    public static boolean sIsAssignUploadUnlockEndTimestampServer = false;// 上传4G卡解锁结束时间服务器地址

    public static String sAssignUploadUnlockEndTimestampServer = "";

    public static boolean sIsAssignBatteryHealthManagementServer = false;// 指定电池健康管理服务器地址

    public static String sAssignBatteryHealthManagementServer = "";

    public static boolean sIsAssignForgotDevicePwdGuidePageServer = false;

    public static String sAssignForgotDevicePwdGuidePageServer = "";// 忘记设备密码指引页面

    /**
     * The two fields below differ only by the letter d (mReplacedMQSL versus mReplaceMQSL) and use
     * an m prefix unlike the rest of the class, so check which one is meant when editing.
     */
    public static boolean sIsReplaceMQSL = false; // 是否允许转换二维码

    public static String mReplacedMQSL = ""; // 需要转换的二维码：BD50beta

    public static String mReplaceMQSL = "";// 转换成目标服务器

    public static boolean sIsOpenSpecifyIp = false; // 是否允许对指定的IP进行特殊处理，如：强制走中转、忽略解析成功的服务器

    /**
     * Only the format is documented. The string is stored as given, and nothing here splits or
     * validates it, so a malformed entry is accepted at assignment.
     */
    public static String mSpecifyIp = ""; // xx.xx.xx.xx(IP或域名):XXXXX(端口);xx.xx.xx.xx(IP或域名):xxxx(端口)...

    public static boolean sIsAssignMessageCenterServer = false;// 是否允许指定消息中心

    public static String sAssignMessageCenterServer = "";// 指定消息中心服务器

    public static boolean sIsAssignPreviewReportBaseUrl = false; // 是否允许指定预览统计服务器
    public static String sAssignPreviewReportBaseUrl = ""; // 指定预览统计服务器

    /**
     * Each of these three fields is volatile on its own, but updates to switch, server and key are
     * not atomic as a group. A reader between two writes can see a new server with the old key, so
     * assign them in an order the readers tolerate, or guard them together.
     */
    public static volatile boolean sIsAssignEmqReportServer = false;
    public static volatile String sAssignEmqReportServer = ""; // 指定 MQReport 服务器
    public static volatile String sAssignEmqReportApiKey = ""; // 指定 MQReport 服务器 api key。

    public static boolean sIsAssignGet4gLiveServer = false;

    public static String sAssignGet4gLiveServerUrl = "";

    public static boolean sIsAssignTopOnADParams = false; // 是否指定topon广告参数

    public static String sAssignTopOnAdAppID = ""; // 指定广告APP ID

    public static String sAssignTopOnSplashPlacementID = ""; // 指定开屏广告id

    public static String sAssignTopOnSplashDefaultConfig = ""; // 指定开屏广告默认配置

    public static String sAssignTopOnNativeAdPlacementID = ""; // 指定原生广告id

    public static String sAssignTopOnInterstitialAdPlacementID = ""; // 指定插屏广告id

    public static String sAssignTopOnRewardVideoAdPlacementID = ""; // 指定激励广告id

    public static boolean sIsCustomizedNativeADShowInterval = false; //是否自定义两次显示之间间隔

    public static int sCustomizedNativeADShowInterval = 0; //自定义显示间隔（分钟）

    public static boolean sIsCustomizedNativeADRefreshInterval = false; //是否自定义原生广告在Native右上角添加的控件显示/隐藏时间

    public static int sCustomizedNativeADRefreshInterval = 0; //自定义控件显示/隐藏时间（秒）

    public static boolean sIsCustomizedHotStartSplashAdShowInterval = false; // 是否自定义热启动开屏广告展示间隔（毫秒）：影响自动登录黑屏界面

    /**
     * Millisecond intervals in this class are mostly longs; 1000 here is one second.
     */
    public static long sCustomizedHotStartSplashAdShowInterval = 1000; // 自定义热启动开屏广告展示间隔（毫秒）

    public static boolean sIsCustomizedSwitchBackgroundHotStartInterval = false;// 是否修改触发热启动的毫秒数

    public static long sCustomizedSwitchBackgroundHotStartInterval = 1000L;// 触发热启动的毫秒数

    public static boolean sIsCustomized4GFlowInfoData = false;// 是否自定义（4G）设备流量信息（用以测试4G流量相关功能，仅供测试使用）

    public static int sCustomized4GFlowDeviceId = -1;// 自定义设备ID

    public static int sCustomized4GFlowPackageType = 1;// 自定义设备套餐类型：目前支持 0-UCloud 或 1-美络卡

    public static String sCustomized4GFlowProvider = "test";// 自定义设备供应商

    public static int sCustomized4GFlowIsOverseas = -1;// 自定义流量地区：目前支持 1-国内 或 0、2-海外

    public static int sCustomized4GFlowIsAllowPreview = 1;// 自定义允许预览类型：目前支持 0-禁止预览 或 1-允许预览

    public static int sCustomized4GFlowTotalDay = 60;// 自定义总套餐天数

    public static float sCustomized4GFlowExpireDay = 5.0f;// 自定义有效套餐剩余天数

    /**
     * By default 999999.0 total minus 999499.0 used leaves 500.0 MB. Floats hold every whole
     * number up to 16,777,216 exactly, so these defaults carry no rounding, but fractional values
     * may not be exact.
     */
    public static float sCustomized4GFlowTotalFlow = 999999.0f;// 自定义总流量套餐大小（MB）

    public static float sCustomized4GFlowUsedFlow = 999499.0f;// 自定义该月已使用的流量（MB）

    public static boolean sIsAssignAppVersion = false;// 指定APP版本号

    public static String sAssignAppVersion = ""; // 指定APP版本号

    public static boolean sIsAssignCheckUpdateAppID = false;// 指定检查更新的APPID

    public static int sAssignCheckUpdateAppID = 0;// 指定APP检查更新的ID

    public static boolean sIsMandatoryUseWAN = false;// （可配置）是否强制使用公网进行预览（仅供测试使用，如要开启请配合服务器地址配置使用）

    public static boolean sIsOpenPreviewTime = false;// （可配置）是否开启打印预览时间功能（普通预览）

    public static boolean sIsOpenSearchPlaybackTime = false;// （可配置）是否开启打印预览时间功能（智能搜索）

    public static boolean sIsCanClickOtherFunctionWhenLiveNotRender = false;// 是否在直播画面还未渲染显示就可以点击录像/拍照/开喇叭等功能

    public static boolean sIsEnablePreviewCodeSteamDisplay = false;// 是否开启预览码流显示（一般提供给开发人员使用）

    public static boolean sIsEnableIoTPreviewAutoSteam = false; // 是否开启独立版预览时自动码流切换

    public static boolean sIsShowOTAResult = false; // 在进行OTA升级时，是否显示报错信息的返回结果（一般提供给开发人员使用）

    public static boolean sIsCustomizedRefreshRecDataInterval = false;// 是否刷新录像文件列表

    /**
     * Defaults to 0 with its switch off. No minimum is enforced, so a zero or negative interval
     * can be assigned.
     */
    public static long sCustomizedRefreshRecDataInterval = 0;// 刷新录像文件列表时间间隔

    public static boolean sIsAssignAdHubADParams = false;

    public static String sAssignAdHubAdAppID = "";// adhub广告app id

    public static String sAssignAdHubSplashPlacementID = "";

    public static String sAssignAdHubInterstitialPlacementID = "";

    public static String sAssignAdHubNativeAdPlacementID = "";

    public static String sAssignAdHubRewardVideoPlacementID = "";

    public static boolean sIsCustomizedConnectTimeOutValue = false;// 自定义连接超时时长，降环境问题

    /**
     * Same shape as the refresh interval above: a long with default 0, no lower bound, and its own
     * switch.
     */
    public static long sCustomizedConnectTimeOutValue = 0;// 自定义连接超时时长

    public static boolean sIsCustomizedDeviceActiveSuccessDelayValue = false;//自定义激活成功延迟时长

    public static long sCustomizedDeviceActiveSuccessDelayValue = 0;//自定义激活成功延迟时长

    public static boolean sNewPlatformBleForceWay = false;// false：主设备特征值通道；true：和mq设备特征值通道

    public static boolean sIsNewPlatformBlePinCodeFirst = true;// 是否为首次开机前输错密码一次(4G的不需要)：true：新平台第一次是输入密码页面



    public static boolean sActiveSeparateBlePacket = false;// 激活时是否由手机端分包发送BLE命令
    // BLE 新版通过 传输  协议协商 指令 来协商 每次写入的 最大字节数

    public static int sBlePacketSizeLimit = 0;// BLE 新版在修改BLE大可分包时，手机端和设备端双方协商确定的BLE分包大小

    /*
     * ======================= 以下内容是有关广告展示时间间隔的自定义控制 ========================
     * */

    public static boolean sIsCustomizedInterstitialAdSwitch = false;// 是否自定义插屏广告开关

    /**
     * From here to the end marker, each ad setting is a switch plus a value, with intervals in
     * milliseconds as long and maximum counts as int.
     */
    public static boolean sIsCustomizedInterstitialAdShowInterval = false;// 是否自定义插屏广告展示间隔（毫秒）

    public static long sCustomizedInterstitialAdShowIntervalValue = 1000;// 自定义插屏广告展示间隔（毫秒）。默认是1000毫秒

    public static boolean sIsCustomizedInterstitialAdShowMaxCount = false;// 是否修改插屏广告允许展示最大次数

    public static int sCustomizedInterstitialAdShowMaxCountValue = 100;// 插屏广告允许展示最大次数

    public static boolean sIsCustomizedRewardVideoAdSwitch = false;//是否自定义激励视频广告开关

    public static boolean sIsCustomizedRewardVideoAdShowInterval = false;// 是否自定义激励广告展示间隔（毫秒）

    public static long sCustomizedRewardVideoAdShowIntervalValue = 1000;// 自定义激励广告展示间隔（默认是1000毫秒）

    public static boolean sIsCustomizedRewardVideoAdShowMaxCount = false;// 是否修改激励广告允许展示最大次数

    public static int sCustomizedRewardVideoAdShowMaxCountValue = 9999;// 激励广告允许展示最大次数

    public static boolean sIsCustomizedRewardVideoAdRewardDuration = false;// 是否修改视频广告奖励时长

    /**
     * 3600 * 1000 is evaluated in int arithmetic as 3,600,000 and then widened to long. That fits
     * easily, but a larger product written with int literals overflows before widening, so use a
     * long literal such as 3600L when raising it.
     */
    public static long sCustomizedRewardVideoAdRewardDurationValue = 3600 * 1000;// 自定义通过视频广告奖励时长（默认是 60 * 60 * 1000）

    public static boolean sIsCustomizedNotifyMsgOpenedSplashAdShowInterval = false;// 是否自定义推送消息开屏广告展示间隔（自定义插屏广告展示间隔（毫秒）：影响自动登录黑屏界面）

    public static long sCustomizedNotifyMsgOpenedSplashAdShowIntervalValue = 1000;// 自定义推送消息开屏广告展示间隔（默认是1000毫秒）

    public static boolean sIsCustomizedNotifyMsgOpenedSplashAdShowMaxCount = false;// 是否修改推送消息开屏广告展示最大次数

    public static int sCustomizedNotifyMsgOpenedSplashAdShowMaxCountValue = 100;// 自定义推送消息开屏广告展示最大次数

    /* ======================= 以上内容是有关广告展示时间间隔的自定义控制 ========================*/

    public static boolean sIsShowImageResolvingPower = false;// 是否开启原图视频下方显示分辨率功能

    public static boolean sIsShowEventReportInfoToast = false; // 是否弹toast提示事件上报开关

    public static boolean sIsShowGuidePage = false;// 是否显示引导页（一般在自动登录成功前，需要尽快进入可操作的页面，让后续的功能加快运行）

    public static boolean sIsCustomizedBottomNativeAdFreeInterval = false;// 是否自定义底部原生广告的免广告时长

    /**
     * The bottom native ad intervals default to 1000 ms and the count below to 9999, each behind
     * its own switch, following the ad block above.
     */
    public static long sBottomNativeAdFreeInterval = 1000;// 自定义底部原生广告的免广告时长

    public static boolean sIsCustomizedBottomNativeAdRefreshInterval = false;// 是否自定义原生广告的刷新时长

    public static long sBottomNativeAdRefreshInterval = 1000;// 自定义原生广告获取数据的时间间隔

    public static boolean sIsCustomizedBottomNativeAdShowMaxCount = false;

    public static int sBottomNativeAdShowMaxCount = 9999;

    public static boolean sIsShowBottomNativeAdToast = false;// 是否显示原生广告丢弃提示

    public static boolean sIsTurnOffThirdAdSwitch = false;// 是否关闭三方广告开关，调用逻辑是一个三方开关和三方sdk调用开关同时打开

    public static boolean sIsGDPRSkipRegionAndLanguageJudgment = false;// 是否GDPR并跳过区域和语言的判断

    public static boolean sIsSkipDeviceList4GQuery = false;// 是否跳过设备列表查询4G信息

    public static boolean sIsCustomizedInstructionEffectiveDuration = false;// 是否自定义指令系统有效期时长

    /**
     * 60 * 60 * 1000 = 3,600,000 ms, one hour, for both this and the next field. The two can be
     * tuned apart.
     */
    public static long sNullInstructionEffectiveDuration = 60 * 60 * 1000;// 没有指令系统有效期时长

    public static long sExistInstructionEffectiveDuration = 60 * 60 * 1000;// 新老获取的指令系统有效期时长（一般默认设置60 * 60 * 1000。不可缓存多个数据）

    public static boolean sIsOnlyP2P = false;// 是否只走P2P（支持V38开头序列号，不支持IOT设备）

    public static boolean sIsShowAdChannelToast = false;// 是否显示广告渠道提示语

    public static boolean sIsShowGoogleOrderTipsToast = false;// 是否显示GOOGLE充值调用提示语

    public static boolean sIsUseSavedExchangeData = false;// 是否使用已缓存的连接数据（一般用于局域网内设备局网建议）

    public static boolean sIsShowMqttStatus = false;// 是否显示MQTT连接状态提示语

    public static boolean sIsShowDebugToast = false; // 是否开启签名校验显示和root操作提示语

    public static boolean sIsCustomizedShowAiAlertActiveDialogInterval = false;// 是否自定义AI报警激活弹窗显示间隔

    /**
     * 72 * 60 * 60 * 1000 = 259,200,000 ms (three days), computed in int. The int limit of
     * 2,147,483,647 is reached at about 596 hours, so a larger hour count here needs a long
     * literal, or the value wraps negative.
     */
    public static long sCustomizedShowAiAlertActiveDialogIntervalValue = 72 * 60 * 60 * 1000;// 自定义AI报警激活弹窗显示间隔

    public static boolean sIsCustomizedShowAiAlertRenewDialogInterval = false;// 是否自定义AI报警续订弹窗显示间隔

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
     */
    public static long sCustomizedShowAiAlertRenewDialogIntervalValue = 24 * 60 * 60 * 1000;// 自定义AI报警续订弹窗显示间隔

    public static boolean sIsCustomizedShowAiAlertFreeDialogInterval = false;// 是否自定义AI报警赠送弹窗显示间隔

    /**
     * 48 * 60 * 60 * 1000 = 172,800,000 ms, two days, the same as the cloud service renewal
     * interval below.
     */
    public static long sCustomizedShowAiAlertFreeDialogIntervalValue = 48 * 60 * 60 * 1000;// 自定义AI报警赠送弹窗显示间隔

    public static boolean sIsCustomizedShowCloudServiceActiveDialogInterval = false;// 是否自定义云服务激活弹窗显示间隔

    /**
     * 259,200,000 ms, the same three days as the AI alert activation interval.
     */
    public static long sCustomizedShowCloudServiceActiveDialogIntervalValue = 72 * 60 * 60 * 1000;// 自定义云服务激活弹窗显示间隔

    public static boolean sIsCustomizedShowCloudServiceRenewDialogInterval = false;// 是否自定义云服务续订弹窗显示间隔

    public static long sCustomizedShowCloudServiceRenewDialogIntervalValue = 48 * 60 * 60 * 1000;// 自定义云服务续订弹窗显示间隔

    public static boolean sIsCustomizeShowDeviceListNoticeFloatViewDelay = false;// 是否显示自定义设备列表浮窗通知延迟间隔

    /**
     * Milliseconds again, but typed int rather than long like the other intervals: 3 * 1000 =
     * 3000.
     */
    public static int sCustomizeShowDeviceListNoticeFloatViewDelay = 3 * 1000;// 自定义设备列表浮窗通知延迟时长

    public static boolean sIsAppRatingAlwaysOn = false;// 是否每次都执行应用评分流程

    /**
     * A volatile int rather than a boolean. Its comment names only 0 and 1, but any int can be
     * stored.
     */
    public static volatile int sDeviceListCascade = 0;// 首次启动APP是否动态获取cascade：0表示关闭级联功能；1：表示开启级联，默认为0

    public static boolean sIsDisDeliverIpToCreate = false;// 是否禁止在createchannel时传入IP

    /**
     * The link to sIsDisDeliverIpToCreate is not enforced here; both fields are assigned
     * independently.
     */
    public static boolean sIsConnectDeviceIp = false;// 是否尝试连接设备IP（只有开启该配置，sIsDisDeliverIpToCreate配置才会生效）

    public static boolean sIsDisablePreviewRetry = false;// 是否关闭预览断开自动重连（关闭预览断开的时候也强制不重连）

    /**
     * 43200 seconds is 12 hours (43200 / 3600). It is kept as a constant so the volatile field
     * below can be reset to it.
     */
    public static final int DEFAULT_PREVIEW_REPORT_UPLOAD_INTERVAL_SECONDS = 43200;
    /**
     * A count threshold, not a time; the default is 500.
     */
    public static final int DEFAULT_PREVIEW_REPORT_CACHE_THRESHOLD = 500;

    /**
     * Volatile, so a new interval set on one thread is seen by others. The unit is seconds, unlike
     * the millisecond values elsewhere in this class.
     */
    public static volatile int sPreviewReportUploadIntervalSeconds = DEFAULT_PREVIEW_REPORT_UPLOAD_INTERVAL_SECONDS;// 预览（已启用）时数据上报的间隔
    public static volatile int sPreviewReportCacheThreshold = DEFAULT_PREVIEW_REPORT_CACHE_THRESHOLD; // 预览时对于数据缓存（此处是数据库缓存，非内存缓存）的阈值

    /**
     * A compile-time constant inlined into its readers like the other static final Strings. No
     * switch in this class governs it.
     */
    public static final String NEW_TEST_AD_REQUEST_PREFIX = "http://updateapp-test.vendor.example:8884/ad/fetch/"; // 定义新服务端测试广告请求前缀

    /**
     * Port value defaults to 0 and has no range check.
     */
    public static boolean sIsCustomizedKCPPort = false;// 是否自定义KCP端口
    public static int sCustomizedKCPPortValues = 0;// 自定义KCP端口
}
