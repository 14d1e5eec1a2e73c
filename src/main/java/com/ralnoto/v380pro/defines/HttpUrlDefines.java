/*
 * Holds the request addresses the app uses, as public static strings grouped by the service they
 * reach, so callers read them or append to them rather than spelling out addresses themselves.
 * Most are final prefixes that callers extend with a path, a query, or a value after a trailing
 * "param=", "?" or "dev_id=". The non-final ones can be reassigned while the app runs. Only
 * billing prefixes read GlobalConfiguration, and the final ones among them are fixed once, when
 * the class is first initialized, so later changes to those flags do not reach them.
 */
package com.ralnoto.v380pro.defines;

import com.ralnoto.sdk.GlobalConfiguration;

/**
 * Has no instance fields; every member is static and is read directly as HttpUrlDefines.NAME.
 */
public class HttpUrlDefines {

    // 日志上传请求前缀
    public static String FEEDBACK_LOG_UPLOAD_PREFIX = "http://uploads.example:8080";

    /**
     * Ends with "/", so callers append a path without a leading slash to avoid a doubled
     * separator.
     */
    public static final String TIME_ZONE_LIST_REQUEST_PREFIX = "http://tzlist.example/";

    /**
     * Not final, so it can be replaced at runtime. Code that copied the value into its own
     * variable earlier keeps the old address.
     */
    public static String IM_URL = "https://chat.example";

    /**
     * WebSocket counterpart of IM_URL, using the secure wss scheme. It is also non-final, so the
     * two can be changed independently and may end up pointing at different hosts.
     */
    public static String IM_WS_URL = "wss://chat-ws.example";

    // 第三方广告开关请求前缀
    public static final String THIRD_AD_SWITCH_REQUEST_PREFIX = "http://campaigns.example/promotion.php?param=";
    // 第三方广告统计请求前缀
    public static final String THIRD_AD_STATISTICS_REQUEST_PREFIX = "http://clickstats.example/ad/statistics.php?param=";

    // 上传广告动作到服务器
    public static final String NEW_AD_STATUS_UPLOAD = "http://banners.example/ad/adStats/";

    /**
     * Non-final like IM_URL, so a reassignment is seen by every later reader of the field.
     */
    public static String APP_RATING_URL = "http://static-pages.example/rating";

    /**
     * Ends with "?", so callers append the query string directly, as key=value pairs joined by
     * "&".
     */
    public static final String GROUP_DEVICE_RELATION_REQUEST_PREFIX = "http://grouping.example:9002/GetRelation?";

    /**
     * Store page for one app package; the next constant differs only in the id query value.
     */
    public static final String GOOGLE_PLAY_LINK_V380 = "https://play.google.com/store/apps/details?id=com.ralnoto.v380";
    /**
     * Pairs with the constant above; choose between them by which package should be opened.
     */
    public static final String GOOGLE_PLAY_LINK_V380_PRO = "https://play.google.com/store/apps/details?id=com.ralnoto.v380pro";

    /**
     * The value appended after "param=" becomes the query value as it stands, so a "&" or "#"
     * inside it would start a new parameter or a fragment unless it is encoded first.
     */
    public static final String VIDEO_SQUARE_URI = "http://showcase.example/point?param=";

    /**
     * Shares its host with NEW_AD_STATUS_UPLOAD and NEW_AD_REQUEST_PREFIX, so moving that host
     * means changing all three.
     */
    public static final String AD_REQUEST_PREFIX = "http://banners.example/ad/index-new.php?param=";

    /**
     * Non-final. The explicit port 443 is the https default, so it does not change which port is
     * used.
     */
    public static String AUTHORIZE_GUIDE_PREFIX = "https://media-cdn.example:443";

    // 公有云了解更多
    public static final String CLOUD_LEARN_MORE = "http://static-pages.example/ad/views/index.php";

    // 常见问题
    public static final String COMMON_QUESTIONS = "http://static-pages.example/Agreement/protocolfile/guidepro/index.php";

    /**
     * A complete endpoint with a fixed port rather than a prefix; callers post to it as is.
     */
    public static final String LOG_COMMIT_URL = "http://diagnostics.example:8866/apple_log";

    // 广告图片拉取请求前缀
    public static final String NEW_AD_REQUEST_PREFIX = "http://banners.example/ad/fetch/";

    /**
     * A full endpoint path with no trailing separator, so parameters go in the request body or
     * after an added "?".
     */
    public static final String QUERY_DEVICE_ICCID_PREFIX = "http://simquery.example:8887/api/v1/iot/getDeviceIccid";

    // 计费系统请求前缀，按配置使用https或http
    public static final String BILLING_SYSTEM_REQUEST_PREFIX_HS = GlobalConfiguration.sIsUseHttps
            ? "https://billing.example/" : "http://billing.example:8002/";

    // 查询4G设备信息
    public static String BILLING_SYSTEM_REQUEST_PREFIX;

    static {
        // 指定前缀优先，其次定制版本使用空前缀
        if (GlobalConfiguration.sIsAssignHttpRequestPrefix) {
            // Checked first, so an assigned prefix wins even when the build is also customized.
            BILLING_SYSTEM_REQUEST_PREFIX = GlobalConfiguration.sAssignHttpRequestPrefix;
        } else if (GlobalConfiguration.sIsCustomized) {
            // Reached only when no prefix is assigned and the build is customized.
            BILLING_SYSTEM_REQUEST_PREFIX = "";
        } else {
            // Works only because BILLING_SYSTEM_REQUEST_PREFIX_HS is declared above this static
            // block. Java runs static initializers in text order, so moving the block above that
            // declaration would make this line read null.
            BILLING_SYSTEM_REQUEST_PREFIX = BILLING_SYSTEM_REQUEST_PREFIX_HS;
        }
    }

    /**
     * Same value as the http branch of BILLING_SYSTEM_REQUEST_PREFIX_HS, but fixed regardless of
     * sIsUseHttps, for callers that need that scheme specifically.
     */
    public static final String BILLING_SYSTEM_REQUEST_PREFIX_HS_HTTP = "http://billing.example:8002/";

    /**
     * Same value as the https branch of BILLING_SYSTEM_REQUEST_PREFIX_HS, fixed regardless of
     * sIsUseHttps.
     */
    public static final String BILLING_SYSTEM_REQUEST_PREFIX_HS_HTTPS = "https://billing.example/";

    // 计费系统url，自定义
    public static final String BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED = GlobalConfiguration.sIsCustomized ? "" : "";

    // 计费系统http url，自定义
    public static final String BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED_HTTP = "";

    // 计费系统https url，自定义
    public static final String BILLING_SYSTEM_HTTP_REQUEST_PREFIX_CUSTOMIZED_HTTPS = "";

    /**
     * Ends with "?", so the caller supplies the whole query string, parameter names included.
     */
    public static final String RECHARGE_4G_FLOW_PREFIX = "https://simpay.example/card/recharge/index?"; // H5到前端页面

    /**
     * Only the value for "param=" is appended; any further parameters need their own "&".
     */
    public static final String APPLY_CHANGE_CARD_PREFIX = "https://simpay.example/card/change-card/index?param=";

    /**
     * The "param=" query sits after "#", inside the fragment, and browsers do not send a fragment
     * to the server in the HTTP request.
     */
    public static final String CANCEL_ACCOUNT_REQUEST_PREFIX = "http://static-pages.example/cancel/#/?param=";

    /**
     * Same "param=" rule as the other prefixes: append one encoded value.
     */
    public static final String USER_AGREEMENT_AND_PRIVACY_POLICY_PREFIX = "http://static-pages.example/Agreement/index.php?param=";

    /**
     * Non-final, and it has no trailing slash, so appended paths must begin with "/".
     */
    public static String INSTRUCTION_PREFIX = "http://guides.example";

    /**
     * A complete endpoint rather than a prefix; nothing is appended to its path.
     */
    public static final String GET_OVERSEA_4G_MONTH_PRICE_PREFIX = "http://simplan.example/hs/overseas/package/getMonthPrice";

    // 获取海外4G 接口域名前缀
    public static final String GET_4G_LIVE_SERVER = "http://live4g.example:8002";

    // 获取4G设备网关 域名前缀
    public static final String GET_4G_GRID_TIMEOUT_PREFIX = "http://simplan.example/hs/dev/getGridTimeout";

    /**
     * Differs from the next constant only by the "/app" path segment, so the two reach separate
     * endpoints on the same host.
     */
    public static final String GET_WEATHER_INFO_PREFIX = "https://cloudsvc.example/weather/info";

    /**
     * The "/app" variant of the weather endpoint above.
     */
    public static final String GET_WEATHER_INFO_FOR_APP_PREFIX = "https://cloudsvc.example/app/weather/info";

    /**
     * A String.format template with two %s slots, filled with the theme first and the language
     * second. For example, String.format(FORGOT_DEVICE_PWD_GUIDE_PAGE_URL, "dark", "en") ends in
     * "?theme=dark&language=en".
     */
    public static final String FORGOT_DEVICE_PWD_GUIDE_PAGE_URL = "http://releases.example:8181/resetPassword?theme=%s&language=%s";

    // 检查设备状态的地址前缀
    public static final String FIRMWARE_STATUS_REQUEST_PREFIX = "http://firmware.example/state.php?dev_id=";

    // 检查设备是否支持智能设备的地址
    public static final String CHECK_DEVICE_TYPE = "https://hwprofile.example/DeviceManage/V1/GetDeviceType";

    // 首页视频前缀
    public static final String HOMEPAGE_VIDEO_PREFIX = "http://media-cdn.example:8001/play?";

    // 二维码教学视频前缀
    public static final String QR_CODE_TUTORIAL_VIDEO_PREFIX = "http://static-pages.example/teachVideo/qrcode.php?";

    // 微信请求access_token的前缀
    public static final String GET_WECHAT_ACCESSTOKEN_PREFIX = "https://api.weixin.qq.com/cgi-bin/token?grant_type=client_credential&appid=";

    // 微信订阅消息请求地址
    public static final String WECHAT_SUBSCRIBE_MSG_PREFIX = "https://api.weixin.qq.com/cgi-bin/message/template/subscribe?access_token=";
    // 微信小程序打开 “订阅消息” 弹窗 url
    public static final String WECHAT_SUBSCRIBE_MSG_URL = "https://mp.weixin.qq.com/mp/profile_ext?action=home&__biz=MzA4NjEwMTUwOQ==&scene=110#wechat_redirect";

    // 微信授权获取Access_token的接口
    public static final String GET_WECHAT_AUTHORIZE_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=";

    // 微信授权获取用户信息的接口
    public static final String GET_WECHAT_AUTHORIZE_USER_INFO = "https://api.weixin.qq.com/sns/userinfo?access_token=";

    // 关闭第三方广告的请求前缀
    public static final String CLOSE_THIRD_AD_REQUEST_PREFIX = "http://campaigns.example/onAdFreeTime.php";

    // 海外4G卡充值前端页面
    public static final String RECHARGE_OVERSEAS_4G_FLOW_INDEX_PREFIX = "https://intl-topup.example/card/overseas-recharge/index";

    // 海外4G卡充值查询前缀
    public static final String RECHARGE_OVERSEAS_4G_FLOW_QUERY_PREFIX = "https://intl-topup.example/card/overseas-recharge/query";

    // 收集信息的地址
    public static final String SUBMIT_INFORMATION_COLLECTION = "http://issues.example/bug.php";

    // 提交日志信息的地址
    public static final String SUBMIT_LOG_INFO_HTTP_REQUEST_PREFIX = "http://tracesink.example:9191/v1/log";

    // 意见反馈请求前缀
    public static final String FEEDBACK_REQUEST_PREFIX = "https://feedback.example";

    // 检查APP版本升级接口
    public static final String CHECK_APP_UPDATE_URL = "https://releases.example/updateApp/check.php";
    // 提交APP升级信息的接口
    public static final String GET_APP_UPLOAD_URL = "http://releases.example/updateApp/uploadLog";
    // 获取APP升级信息的接口
    public static final String GET_APP_UPDATE_HISTORY_URL = "http://releases.example/updateApp/getHistory";


    // 预览上报
    public static final String PREVIEW_REPORT_BASE_URL = "https://preview-report.example:8443";

    //隐私政策
    public static final String PRIVACY_POLICY_URL_CN = "http://legal.example/privacypolicy/index.html";

    /**
     * English counterpart of PRIVACY_POLICY_URL_CN above; the two differ only in the page file
     * name.
     */
    public static final String PRIVACY_POLICY_URL_EN = "http://legal.example/privacypolicy/index_en.html";


    // 通过sim设备序列号获取设备4G流量 地址前缀
    public static final String CHECK_4G_DEVICE_FLOW_PREFIX = "http://simquery.example:8887/api/v1/info/iotcloud";

    //校验sim设备使用情况
    public static final String CHECK_4G_DEVICE_SIM_CARD_PREFIX = "https://cloudsvc.example/restriction";

    //校验海外sim设备使用情况
    public static final String CHECK_OVERSEAS_4G_DEVICE_SIM_CARD_PREFIX = "https://cloudsvc.example/abroad/restriction";

    //通知安卓服务端抓取用户申请的日志
    public static String FEEDBACK_APP_LOG_UPLOAD_PREFIX = "http://collector.example:12357";

    //海外卡申请解锁
    public static final String OVERSEAS_4G_APPLY_FOR_UNLOCK_PREFIX = "https://intl-topup.example/card/apply-unlock/index";

    // 在线音乐地址前缀
    public static String ONLINE_MUSIC_URL = "http://lullabies.example/music/song.php?";

    //获取Token
    public static String AI_REPORT_TOKEN_URL = "https://alerts.example/api/v2/service/ai_daily_paper";

    // 获取临时账号
    public static final String GET_AGORA_TEMP_UID_REQUEST_PREFIX = "https://rtc-account.example/site/get-temporary-account";

    /**
     * Takes one appended "param=" value, like VIDEO_SQUARE_URI, but uses https on port 8181.
     */
    public static final String ASSIST_URI = "https://static-pages.example:8181/video/plaza?param="; // 视频广场首页

    //查询用户解锁的时长
    public static String QUERY_UNLOCK_DURATION_URL = "http://campaigns.example/unlock/duration/remaining";

    // 消息中心地址
    public static String MESSAGE_CENTER_URL = "https://inbox.example:8443";

    // 上传解锁结束时间戳
    public static String UPLOAD_UNLOCK_END_TIMESTAMP_URL = "http://campaigns.example/unlock/duration/upload";

    // 4G电池健康管理域名
    public static String BATTERY_HEALTH_MANAGEMENT_URL = "http://cloudsvc.example:8083";

    // 获取Google账号的连接
    public static final String URL_GET_GOOGLE_LINK = "https://billing.example/site/google-link";

    // AI日报地址
    public static String sGetAiDailyMsgServer = "https://alerts.example/api/v2/service/ai_daily_paper?";

    // 设备在线状态查询
    public static String sIotDevOnlineServer = "http://presence.example:8080";

    /**
     * Non-final and without a trailing slash, so callers append a path starting with "/".
     */
    public static String CLOCK_SKEW_SERVER = "http://campaigns.example";


    /**
     * A base address with no path; callers add the API path themselves.
     */
    public static final String EMQ_REPORT_URL = "http://metrics.example:9191";
    public static final String EMQ_REPORT_API_KEY = "YOUR_EMQ_API_KEY";

    /**
     * A complete endpoint; it shares its host and port with QUERY_DEVICE_ICCID_PREFIX and
     * CHECK_4G_DEVICE_FLOW_PREFIX.
     */
    public static final String URL_GET_4G_RECHARGE_DOMAIN = "http://simquery.example:8887/api/v1/iot/supplyCardDomains";

    //埋点上传
    public static final String EVENT_REPORT_URL_PREFIX = "https://tracking.example";

    //图片搜索
    public static String S3_URL_PREFIX = "http://picfinder.example:8080";



    //获取用户积分信息
    public static final String URL_GET_USER_INTEGRAL_INFO = "";

    //每日签到
    public static final String URL_INTEGRAL_SIGN_IN = "";
}
