/*
 * Holds app-wide constants and mutable static state that screens read and write directly: login
 * data, refresh and navigation flags, cloud-storage, advertising and weather values. It also
 * offers stateless helpers that decode device capabilities from decimal type codes and
 * login-handle bit fields, pick server addresses, build QR texts, URLs and file paths, validate
 * input and format durations. refreshUserData loads the login fields from shared preferences and
 * mirrors the token and mode into the SDK's own static copy, so it must run before code that reads
 * sAccessToken. Server getters check developer overrides in GlobalConfiguration first, then the
 * per-bucket host list that getServerList fills asynchronously. The host list is touched through
 * synchronized methods and the login-handle cache is a ConcurrentHashMap; the other static fields
 * have no locking.
 */
package com.ralnoto.v380pro.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.RecordVideoInfo;
import com.ralnoto.sdk.push.PushMessageUtils;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.defines.HttpUrlDefines;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.UCloudRecFileInfo;
import com.ralnoto.v380pro.entities.UCloudRecGroupInfo;
import com.ralnoto.v380pro.entities.network.ShareNewsResponse;
import com.ralnoto.v380pro.json.TimePackageListJsonParse;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 应用全局常量、运行时状态与公用方法（设备能力判断、文件路径、格式、服务器地址等）。
 * <p>
 * 服务器地址一律经开发者选项的“指定服务器”设置（GlobalConfiguration.sIsAssign* / sAssign*）取得，
 * 未指定时才用登录或服务器下发的地址。
 */
public class GlobalDefines {
    private static final String TAG = "GlobalDefines";

    // ------------------------------------------------------------------ 应用标识
    public static final String APP_NAME = "V380Pro";
    /**
     * Sent as the from_app query value by the help-page URL builders below.
     */
    public static final String APP_TYPE = "v380pro";
    public static final String APP_NAME_EVENT_REPORT = "v380pro";
    public static final int APP_ID = 1001;
    public static final int NEW_APP_ID = 1001;
    public static final int AD_APP_ID = 1001;
    public static final int MESSAGE_APP_ID = 1001;
    public static final int APP_ID_VIDEO_SQUARE = 1001;
    public static final String WECHAT_APP_ID = "WECHAT_APP_ID";
    public static final String HUAWEI_APP_ID = "HUAWEI_APP_ID";
    public static final String CHUANGLAN_APP_ID = "CHUANGLAN_APP_ID";
    public static final String JPUSH_API_KEY = "JPUSH_API_KEY";
    public static final String ADHUB_APP_ID = "ADHUB_APP_ID";
    public static final String ADHUB_AD_POSITION_ID = "ADHUB_AD_POSITION_ID";
    // 应用签名指纹（SignatureVerification 用）
    public static final String CER = "CER_FINGERPRINT";
    public static final String APP_RATING_LINK = HttpUrlDefines.GOOGLE_PLAY_LINK_V380_PRO;
    // 低于此版本号的旧版本升级时要移动旧目录中的文件
    public static final int OLD_VERSION_CODE = 100;
    // 用户协议版本
    public static int mVersionCode = 1;
    /**
     * These two are compared in isShowLaunchGuidePage; while both hold their initial 0 no guide
     * page is shown.
     */
    public static int sCurrentVersionCode = 0;
    public static int sOldVersionCode = 0;
    public static String sBetaVersion = "2.2.92";
    public static String sReleaseVersion = "2.2.92";

    // ------------------------------------------------------------------ 存储目录（相对公共目录）
    public static final String STORAGE_COMPANY_DIR_IMAGE = APP_NAME + File.separator + "image";
    public static final String STORAGE_COMPANY_DIR_VIDEO = APP_NAME + File.separator + "video";
    public static final String STORAGE_COMPANY_DIR_RECORD = APP_NAME + File.separator + "record";

    // ------------------------------------------------------------------ 设备 AP / 蓝牙名称前缀
    public static String DEVICE_AP_START_OLD_PLATFORM = com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_OLD_PLATFORM;
    public static String DEVICE_AP_START_NEW_PLATFORM = com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NEW_PLATFORM;
    public static String DEVICE_AP_START_REPEATER = com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_REPEATER;
    public static String DEVICE_BLE_START_NAME_NEW_PLATFORM = com.ralnoto.sdk.tools.GlobalDefines.DEVICE_BLE_START_NAME_NEW_PLATFORM;
    public static String DEVICE_BLE_START_NAME_OLD_PLATFORM = com.ralnoto.sdk.tools.GlobalDefines.DEVICE_BLE_START_NAME_OLD_PLATFORM;

    // 设备昵称不允许的字符
    public static final Pattern NICKNAME_DISALLOW_PATTERN = Pattern.compile("[\\\\/:*?\"<>|'^&%#]");

    // ------------------------------------------------------------------ 常量
    public static final int CONSUMPTION_LEVEL_LOW = 1;
    public static final int CONSUMPTION_LEVEL_MIDDLE = 2;
    public static final int CONSUMPTION_LEVEL_HIGH = 3;
    public static final int PASSWORD_TYPE_DEFAULT = 1;
    public static final int PASSWORD_TYPE_EMPTY = 2;
    public static final int FILE_DOWNLOAD_STATE_DOWNLOADING = 1;

    /**
     * Each direction carries a fixed numeric code from 1 to 4 that getValue returns.
     */
    public enum PTZ_TYPE {
        UP(1), DOWN(2), LEFT(3), RIGHT(4);

        private final int value;

        PTZ_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 解锁时长的类型
     */
    public enum UnlockType {
        Replay_Cloud_Record
    }

    // ------------------------------------------------------------------ 账号
    public static int sAPPMode = 0;           // 0-未登录 1-账号登录
    public static String sAccessToken = "";
    public static int sLoginUserId = 0;
    public static String sUsername = "";
    public static String sArea = "";
    public static int sIsOpenService = 0;
    public static String sEcsIP = "";
    public static int sEcsPort = 0;
    public static String sEcsIP2 = "";
    public static int sEcsPort2 = 0;
    public static boolean sIsThirdLogin = false;
    public static boolean isManualSwitch = false;
    public static String sResetAccount = "";
    public static String sResetPwd = "";
    public static boolean isAccepted = false;

    // 微信
    public static boolean isBindWeChat = false;
    public static boolean isGetWeChatParam = false;
    public static String sWeChatOpenID = "";
    public static String sWeChatUnionID = "";
    public static int sWeChatMark = 0;

    // ------------------------------------------------------------------ 运行时状态
    public static boolean isAppBackGround = false;
    public static boolean sIsSwitchBackground = false;
    public static long sSwitchBackgroundTime = 0;
    public static boolean sIgnoreSwitchBackground = false;
    public static boolean sIsCoolLanch = true;
    public static boolean isChangeFragment = false;
    public static boolean isFromConfigSetting = false;
    public static boolean isOverflow = false;
    public static boolean isRechargeRecord = false;
    public static boolean refreshCloudServiceType = false;
    public static boolean First_ENTER_NEW_CLOUD = true;
    public static int sFromEnter = 0;
    public static int sFromUCloudToQuestion = 0;
    public static int sBannerType = 0;
    public static int sPlaza = 10;
    public static int sPreviewPM = 0;
    public static int sOpinionSwitch = 0;
    public static int sOrderTypeIndex = 0;
    public static int sShowDemoType = 0;
    public static String sPhoneInfo = "";
    public static String sPushTag = "";
    public static int PUSH_ID = 0;
    public static int PUSH_SOUND = 0;
    public static String sLogFileName = "";
    public static String sLatitude = "";
    public static String sLongitude = "";
    public static String mark = "";
    public static String disk = "";
    public static String disk_add = "";
    public static String disk_renew = "";
    public static String service = "";
    public static long sLatestUpdateTime = 0;
    public static long sLoginClickTimestamp = 0;
    public static long sSendApConfigNetActionTimestamp = 0;
    public static long sStartFilePlaybackTimestamp = 0;
    public static long sStartSearchTFRecTimestamp = 0;
    public static boolean sIsTimeCalibrationFailed = false;
    public static boolean sIsShowPreviewTimeConsuming = false;

    // 应用更新
    public static boolean isFocus = false;
    public static boolean isDownloading = false;
    public static int isFinish = 0;

    // 设备
    public static DeviceConfigInfo sDeviceConfigure = new DeviceConfigInfo();
    public static boolean sIsGetDeviceConfigureManager = false;
    public static boolean sIsSuccessfullyGetDeviceInfoV60 = false;
    public static ScanResult sScanResult = null;
    public static int sScanResultDeviceId = 0;
    public static int DISPLAY_MODE_FOR_REPLAY = -1;
    public static int INSTALL_MODE_FOR_REPLAY = -1;
    public static int newLightStatusForPreview = -1;
    public static int newTemperatureAlarmSwitchForPreview = -1;
    public static int newHumidityAlarmSwitchForPreview = -1;
    public static int s4GDeviceIsSupportCloud = 1;
    public static int sJumpLanDeviceDid = 0;
    public static int sJumpSmartMiniatureDid = 0;
    public static boolean sIsCanDiscoverDevice = false;
    public static boolean sIsClassicMode = true;
    public static boolean sIsFirstLoad = true;
    public static boolean sIsFirstLoadTwoType = true;
    public static boolean sIsFirstLoadUserDeviceList = true;
    public static boolean sIsGetDeviceListFromService = true;
    public static boolean sIsDealWithShareDeviceFormMyMessage = false;
    public static boolean sIsDeleteRepeaterDeviceList = false;
    public static boolean sIsSynchronizeDeviceFormLocalData = false;
    public static boolean sIsNeedRefreshDeviceList = false;
    public static boolean sIsNeedReloadLanDeviceList = false;
    public static boolean sIsViewDeviceAfterAdd = false;
    public static boolean sIsAlreadyGetAllDevSubDispatchServer = false;
    public static boolean sUpdateImmediately = false;
    public static boolean sIsFromAddWayLayout = false;
    public static boolean sIsFromHomePage = false;
    public static boolean sIsFromNearbyDevice = false;
    public static boolean sIsJumpFormHomePage = false;
    public static boolean sIsChangeInternationalConnectFormMeSetting = false;
    public static boolean sIsGoToSetting = false;
    public static boolean sIsGoToSpecialAP = false;
    public static boolean sIsGoToPTZXSetting = false;
    public static boolean sIsGoToPushSetting = false;
    public static boolean sIsGoToAlarmAreaSetting = false;
    public static boolean sIsGoToAIAlarmAreaSetting = false;
    public static boolean sIsScrollToPushSetting = false;
    public static boolean sIsScrollToNewCloudStorage = false;
    public static boolean sIsScrollToTimeAlbum = false;
    public static boolean sIsNeedRefreshCardReplayDataAfterFormatCard = false;
    public static boolean sIsAnswerDoorBellCall = false;
    public static boolean sIsAnswerVideoCall = false;

    // 云存储、套餐
    public static boolean sIsCloud = false;
    public static boolean sIsAutoBindPackage = false;
    public static boolean sIsOpenUCloudImmediately = false;
    public static boolean sShowBindServiceDialog = false;
    public static boolean sForceShowBindServiceDialog = false;
    public static boolean sShowBindCloudStorageServiceTips = false;
    public static boolean sShowExpandTips = false;
    public static boolean sRefreshPlanInfo = false;
    public static int sBindServiceDialogDefaultSelectDeviceId = 0;
    public static int sCloudStorageDiscount = 0;
    public static String sCloudStorageOrderID = "";
    public static int sOrderID = 0;
    public static String sCurrencyType = "";
    public static String sPackageName = "";
    public static float sPackagePrice = 0f;
    public static String sPackagePriceV = "";
    public static int sPackageEfftiveTime = 0;
    public static int sRecEfftiveTime = 0;
    public static int sPackageType = 0;
    public static String sTxtOrderExplain3 = "";
    public static String sTxtOrderExplain4 = "";
    public static int sUserCloudServiceType = -1;
    public static int sUserCloudServiceTimeType = 0;
    public static int sUserCloudVersion = 1;
    public static int sNewCloudStorageTargetDeviceID = 0;
    public static String sFQALink = "";
    public static String sS3Url = "";
    public static boolean sIsAIDiskPushClick = false;
    public static boolean sIsNeedRefreshAiAlarmServiceStatus = false;
    public static boolean sIsNeedRefreshNewCloudStorageData = false;
    public static boolean sIsNeedRefreshUCloudData = false;
    public static boolean sIsNeedRefreshUCloudCatalogData = false;
    public static boolean sIsNeedRefreshUCloudManagerData = false;
    public static boolean sIsNeedRefreshUCloudThumbnail = false;
    public static boolean sIsNeedRefreshSmartMiniatureHomePageData = false;
    public static boolean sIsNeedRefreshSmartMiniatureDetailPageData = false;
    public static boolean sIsJumpSmartMiniature = false;
    public static boolean sIsNeedDealDirectJumpSmartMiniature = false;
    public static boolean sIsGoToRenewNewCloudStoragePlan = false;
    public static boolean sIsOpenIntegralSwitch = false;
    public static UCloudPlanInfoListJsonParse sUCloudPlanInfoListJsonParse = null;
    /**
     * Public mutable lists shared across screens; sUCloudRecHostList should be changed through
     * addBucketHostData so that it keeps at most one entry per bucket index.
     */
    public static ArrayList<UCloudRecFileInfo> sUCloudAllRecFileList = new ArrayList<>();
    public static List<List<UCloudRecFileInfo>> sUCloudGroupRecItemList = new ArrayList<>();
    public static List<UCloudRecGroupInfo> sUCloudRecGroupList = new ArrayList<>();
    public static List<UCloudRecHostListJsonParse.DataBean> sUCloudRecHostList = new ArrayList<>();
    public static List<TimePackageListJsonParse.DataBean> sTimeMiniaturePackageList = null;
    public static String sTlvVideoConfigServer = "";
    public static String sTlvVideoDownloadServer = "";
    public static String sRechargeDomain = "";

    // 广告
    public static boolean sFreeAD = false;
    public static int sThirdAdType = 0;
    public static int sThirdBannerAD = 0;
    public static int sThirdNotificationAD = 0;
    /**
     * 3600000 is 60 × 60 × 1000.
     */
    public static long sThirdAdHotStartInterval = 3600000;
    public static int sAdRequestOverTimeValue = 5000;
    public static int sNotificationADRequestLimitCount = 3;
    public static int sOverseaWarmADShowMaxCount = 3;
    public static boolean sIsOverseaWarmStartOff = false;

    // 初始化
    public static boolean sNeedInitJPush = false;
    public static boolean sNeedInitAdHub = false;
    public static boolean sNeedInitOneKeyLogin = false;
    public static boolean sNeedWebviewSetPath = true;
    public static boolean sNeedRefreshWeather = false;

    // 天气
    public static String sWeatherInfo = "";
    public static String sWeatherIconLink = "";
    public static String sWeatherUrl = "";

    // 首页“我的”红点：分享、应用更新、设备升级提示
    private static int sShareTips = 0;
    private static boolean sIgnoreShareTips = false;
    private static boolean sUpdateTips = false;
    private static boolean sOtaTips = false;
    /**
     * The reference never changes and the getter returns this same instance every time, so changes
     * made through it are seen by every caller.
     */
    private static final ShareNewsResponse.NoticeBean sNoticeBean = new ShareNewsResponse.NoticeBean();

    // 设置登录句柄缓存：设备ID -> 句柄
    private static final Map<Integer, LoginHandle> sSettingLoginHandles = new ConcurrentHashMap<>();

    // ------------------------------------------------------------------ 账号

    /**
     * 从 SharedPreferences 读出登录信息；SDK 的令牌同步更新
     */
    public static void refreshUserData(Context context) {
        // Missing keys fall back to 0, false or "", which leaves the app in the logged-out state.
        SharedPreferences sp = SPUtil.getAppSharePreferences(context);
        sAPPMode = sp.getInt("app_mode", 0);
        sAccessToken = sp.getString("login_user_accesstoken", "");
        sLoginUserId = sp.getInt("login_user_id", 0);
        sUsername = sp.getString("login_user_name", "");
        sArea = sp.getString("login_user_area", "");
        sIsOpenService = sp.getInt("login_user_is_open_service", 0);
        sEcsIP = sp.getString("login_user_ecsip", "");
        sEcsPort = sp.getInt("login_user_ecsport", 0);
        sEcsIP2 = sp.getString("login_user_ecsip2", "");
        sEcsPort2 = sp.getInt("login_user_ecsport2", 0);
        sIsThirdLogin = sp.getBoolean("KEY_IS_THIRD_LOGIN", false);
        // The SDK receives the token only in account mode; otherwise its copy is cleared, so
        // refreshing after a logout also removes the SDK's token.
        com.ralnoto.sdk.tools.GlobalDefines.sAccessToken = sAPPMode == 1 ? sAccessToken : "";
        com.ralnoto.sdk.tools.GlobalDefines.sAppMode = sAPPMode;
    }

    public static boolean isThirdLogin() {
        return sIsThirdLogin;
    }

    /**
     * 国内账号：区域为空或为中国
     */
    public static boolean isDomesticAccount() {
        // An empty area counts as domestic; "CN" matches in any case, while "86" must match
        // exactly.
        return TextUtils.isEmpty(sArea) || "CN".equalsIgnoreCase(sArea) || "86".equals(sArea);
    }

    public static boolean isAcceptedUserAgreementAndPrivacy(Context context) {
        // Acceptance is stored as the agreement version the user accepted. A missing key reads as
        // 0, which is below the initial mVersionCode of 1, and raising mVersionCode makes every
        // earlier acceptance count as not accepted.
        return SPUtil.getAppSharePreferences(context).getInt("VERSION_CODE_USER_AGREEMENT", 0) >= mVersionCode;
    }

    public static boolean isAcceptUserAgreementAndPrivacy(Context context) {
        return isAcceptedUserAgreementAndPrivacy(context);
    }

    /**
     * 新版本首次启动时显示引导页
     */
    public static boolean isShowLaunchGuidePage(Context context) {
        // The guide page needs the configuration flag and a stored previous version lower than the
        // running one; with both versions at 0, or equal, it is not shown.
        return GlobalConfiguration.sIsShowGuidePage && sOldVersionCode < sCurrentVersionCode;
    }

    // ------------------------------------------------------------------ 网络

    public static boolean canRequestDataFromNetwork(Context context) {
        // The application context is used so the caller's Activity is not kept; without a
        // ConnectivityManager the answer is false.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        // NET_CAPABILITY_INTERNET only means the network claims internet access, not that access
        // was validated.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * 有网络且已登录账号
     */
    public static boolean canRequestDataFromNetwork2(Context context) {
        // The cheap static checks run first, so the system service is queried only when an account
        // is logged in with a token.
        return sAPPMode == 1 && !TextUtils.isEmpty(sAccessToken) && canRequestDataFromNetwork(context);
    }

    public static boolean isNotificationEnable(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    // ------------------------------------------------------------------ 服务器地址

    /**
     * 报警消息服务器；开发者选项指定了服务器时一律用指定的
     */
    public static String getAlarmServerByIndex(int index) {
        // The developer-assigned alarm server wins for every index; the index is used only when no
        // override is set.
        if (GlobalConfiguration.sIsAssignAlarmMessage) {
            return GlobalConfiguration.sAssignAlarmMessageIp;
        }
        return PushMessageUtils.getAlarmServerByIndex2(index);
    }

    /**
     * 登录后取得云录像服务器列表，按存储桶保存（见 addBucketHostData）
     */
    public static void getServerList() {
        // Does nothing unless an account is logged in. Results arrive later in the callback, and
        // until then the host getters fall back to overrides or to "" and 0.
        if (sAPPMode != 1 || TextUtils.isEmpty(sAccessToken)) {
            return;
        }
        OkHttpUtil.getUCloudRecHostList(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                LogUtil.e(TAG, "getServerList onFailure: " + e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
                // A failed response's body is closed here; on success, string() below reads and
                // closes the body.
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.body() != null) response.body().close();
                    return;
                }
                try {
                    UCloudRecHostListJsonParse jsonParse = new com.google.gson.Gson().fromJson(response.body().string(), UCloudRecHostListJsonParse.class);
                    // Only result 0 with data present is stored; malformed JSON is logged and the
                    // existing host list stays as it was.
                    if (jsonParse != null && jsonParse.getResult() == 0 && jsonParse.getData() != null) {
                        addBucketHostData(jsonParse.getData());
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    LogUtil.e(TAG, "getServerList parse error: " + e);
                }
            }
        });
    }

    /**
     * 保存某存储桶的云录像服务器（同一 bucket_index 只保留最新的一个）
     */
    public static synchronized void addBucketHostData(UCloudRecHostListJsonParse.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        // Linear scan that replaces an entry in place, keeping its position: with [bucket 0,
        // bucket 1], a new bucket 1 entry gives [bucket 0, new bucket 1], while a new bucket 3
        // entry is appended.
        for (int i = 0; i < sUCloudRecHostList.size(); i++) {
            if (sUCloudRecHostList.get(i).getBucket_index() == dataBean.getBucket_index()) {
                sUCloudRecHostList.set(i, dataBean);
                return;
            }
        }
        sUCloudRecHostList.add(dataBean);
    }

    /**
     * Called under the same class lock as addBucketHostData, so the scan never sees a
     * half-finished update made through that method.
     */
    private static synchronized UCloudRecHostListJsonParse.DataBean getBucketHostData(int bucketIndex) {
        for (UCloudRecHostListJsonParse.DataBean dataBean : sUCloudRecHostList) {
            if (dataBean.getBucket_index() == bucketIndex) {
                return dataBean;
            }
        }
        // An unknown bucket falls back to the first stored entry rather than null: with buckets 0
        // and 2 stored, asking for 5 returns bucket 0's hosts; null only comes from an empty list.
        return sUCloudRecHostList.isEmpty() ? null : sUCloudRecHostList.get(0);
    }

    public static String getTargetPlayBackIP(int bucketIndex) {
        // The same override IP and port serve both the video and miniature getters.
        if (GlobalConfiguration.sIsAssignUCloudServer) {
            return GlobalConfiguration.sAssignUCloudServerIp;
        }
        // With no host known, the getters return "" or 0 instead of null.
        UCloudRecHostListJsonParse.DataBean dataBean = getBucketHostData(bucketIndex);
        return dataBean != null ? dataBean.getVideo() : "";
    }

    public static int getTargetPlayBackPort(int bucketIndex) {
        if (GlobalConfiguration.sIsAssignUCloudServer) {
            return GlobalConfiguration.sAssignUCloudServerPort;
        }
        UCloudRecHostListJsonParse.DataBean dataBean = getBucketHostData(bucketIndex);
        return dataBean != null ? dataBean.getVideo_port() : 0;
    }

    public static String getMiniaturePlayBackIP(int bucketIndex) {
        if (GlobalConfiguration.sIsAssignUCloudServer) {
            return GlobalConfiguration.sAssignUCloudServerIp;
        }
        UCloudRecHostListJsonParse.DataBean dataBean = getBucketHostData(bucketIndex);
        return dataBean != null ? dataBean.getMiniature() : "";
    }

    public static int getMiniaturePlayBackPort(int bucketIndex) {
        if (GlobalConfiguration.sIsAssignUCloudServer) {
            return GlobalConfiguration.sAssignUCloudServerPort;
        }
        UCloudRecHostListJsonParse.DataBean dataBean = getBucketHostData(bucketIndex);
        return dataBean != null ? dataBean.getMiniature_port() : 0;
    }

    public static String getTargetDownLoadHost(int bucketIndex) {
        // Download hosts have their own override flag, separate from the playback server override.
        if (GlobalConfiguration.sIsAssignUCloudDownloadHost) {
            return GlobalConfiguration.sAssignUCloudDownloadHost;
        }
        UCloudRecHostListJsonParse.DataBean dataBean = getBucketHostData(bucketIndex);
        return dataBean != null ? dataBean.getDownload() : "";
    }

    /**
     * 页面地址的“协议://主机[:端口]”部分，取不到时为空串
     */
    public static String getRechargeDomain(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // getPort() is -1 when the URL has no explicit port, so ":port" is added only when a port
        // is written; a relative URL has no scheme or host and gives "".
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return "";
        }
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
    }

    public static String getCloudLearnUrl(Context context) {
        // lang comes from getLanguage, so Chinese locales send "cn"; the questions URL below adds
        // a type parameter to the same base.
        return HttpUrlDefines.CLOUD_LEARN_MORE + "?lang=" + getLanguage(context) + "&from_app=" + APP_TYPE;
    }

    public static String getCommonQuestionsUrl(Context context) {
        return HttpUrlDefines.COMMON_QUESTIONS + "?lang=" + getLanguage(context) + "&from_app=" + APP_TYPE;
    }

    public static String getUCloudQuestionsUrl(Context context) {
        return HttpUrlDefines.COMMON_QUESTIONS + "?lang=" + getLanguage(context) + "&from_app=" + APP_TYPE + "&type=ucloud";
    }

    public static String getShareGuidanceLink(Activity activity) {
        // prefers carries the dark-mode status string, so the page can match the app's theme.
        return HttpUrlDefines.INSTRUCTION_PREFIX + "/share?lang=" + getLanguage(activity) + "&prefers=" + OkHttpUtil.getDarkModeStatusString(activity);
    }

    public static String getTimeAlbumThumbnailUrl(int uid, String sceneId) {
        // The current sAccessToken is appended, so the URL is only useful after refreshUserData
        // has loaded a logged-in token.
        return HttpUrlDefines.BILLING_SYSTEM_REQUEST_PREFIX + "time-album/thumbnail?uid=" + uid + "&scene_id=" + sceneId
                + "&accesstoken=" + sAccessToken;
    }

    /**
     * 预览上报凭据；本版本未配置，返回空串时只缓存不上报
     */
    public static String getPreviewReportAppName() {
        return "";
    }

    public static String getPreviewReportAppSecret() {
        return "";
    }

    // ------------------------------------------------------------------ 语言

    /**
     * 应用当前语言：中文为 "cn"，其余为语言代码
     */
    public static String getLanguage(Context context) {
        // Uses the first locale of the resources' configuration and maps any "zh" to "cn"
        // regardless of region or script, so Traditional Chinese locales also give "cn".
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return "zh".equals(locale.getLanguage()) ? "cn" : locale.getLanguage();
    }

    public static String getLanguageType(Context context) {
        return getLanguage(context);
    }

    /**
     * 系统语言：中文为 "cn"，其余为语言代码
     */
    public static String getSystemLanguage(Context context) {
        // Same mapping as getLanguage, but applied to the system locale from LocalManageUtil,
        // which can differ from the app's own language.
        Locale locale = LocalManageUtil.getSystemLocale(context);
        return "zh".equals(locale.getLanguage()) ? "cn" : locale.getLanguage();
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;
    }

    public static boolean getRoot() {
        // Returns true as soon as any of these fixed paths exists; it only checks that the files
        // exist.
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    public static int getConfigID() {
        // Seconds since the epoch modulo Integer.MAX_VALUE, so the result fits a non-negative int;
        // two calls within the same second return the same id.
        return (int) (System.currentTimeMillis() / 1000 % Integer.MAX_VALUE);
    }

    // ------------------------------------------------------------------ 设备类型（deviceType：十位为 1-4G 2-低功耗 4-婴儿监护 8-双通道，个位为产品类型）

    public static boolean is4GDevice(int deviceType) {
        return com.ralnoto.sdk.tools.GlobalDefines.is4GDevice(deviceType);
    }

    public static boolean is4GLowPowerDevice(int deviceType) {
        // The tens part is read as bit flags: deviceType 32 gives flags 3, with both the 4G bit
        // and the low-power bit set, so it is true; 22 gives 2, which is WiFi low power instead.
        int flags = deviceType / 10;
        return (flags & 0x01) == 0x01 && (flags & 0x02) == 0x02;
    }

    public static boolean isWiFiLowPowerDevice(int deviceType) {
        int flags = deviceType / 10;
        return (flags & 0x02) == 0x02 && (flags & 0x01) == 0;
    }

    /**
     * @param deviceModelType 新平台能力集中的设备型号类型（4 为低功耗 IPC）
     */
    public static boolean isLowPowerDevice(int deviceType, int deviceModelType) {
        // Either the low-power bit alone is enough, whatever the 4G bit says, or a model type of 4
        // from the capability set.
        return ((deviceType / 10) & 0x02) == 0x02 || deviceModelType == 4;
    }

    public static boolean isDoubleChannelDevice(int deviceType) {
        // Example: deviceType 85 gives flags 8, so it is double-channel; 25 gives 2, so it is not.
        return ((deviceType / 10) & 0x08) == 0x08;
    }

    public static boolean isSpliceDoubleChannelDevice(int deviceType) {
        return isDoubleChannelDevice(deviceType);
    }

    /**
     * 双通道且画面拼接（能力集标明不拼接的多通道设备除外）
     */
    public static boolean isSpliceDoubleChannelDevice(int deviceType, IoTDevAbility ability) {
        // A missing capability set counts as splicing; only an ability that reports no splicing
        // turns it off.
        return isDoubleChannelDevice(deviceType) && (ability == null || !ability.isNoSplicingMultiChannelDevice());
    }

    public static boolean isTripleChannelDevice(int deviceType) {
        return com.ralnoto.sdk.tools.GlobalDefines.isTripleChannelDevice(deviceType);
    }

    public static boolean isOldDoorBellDevice(int deviceType) {
        // Only the ones digit is compared with the SDK's doorbell product type, so flags in the
        // tens digit do not matter.
        return deviceType % 10 == com.ralnoto.sdk.tools.GlobalDefines.DEVICE_TYPE_DOORBELL;
    }

    public static boolean isDoorBellDevice(int deviceType, IoTDevAbility ability) {
        return isOldDoorBellDevice(deviceType) || (ability != null && ability.isDoorBellDevice());
    }

    /**
     * 门铃型号：型号名中含 "DB"
     */
    public static boolean isDoorBellModel(String modelId) {
        // Locale.ROOT keeps the upper-casing independent of the device language, so the "DB" test
        // behaves the same for every user.
        return modelId != null && modelId.toUpperCase(Locale.ROOT).contains("DB");
    }

    public static boolean is4GDeviceNewPlatform(IoTDevAbility ability) {
        return ability != null && ability.isSupportLTE();
    }

    /**
     * 新平台 4G 设备且当前联网方式为 4G（lnet_mode 为 2）
     */
    public static boolean isNewPlatformDevice4gMode(IoTDevAbility ability, long lnetMode) {
        return is4GDeviceNewPlatform(ability) && lnetMode == 2;
    }

    public static boolean isCPEDevice(int deviceId) {
        // Reads the device from the database on every call; an unknown device or a missing
        // capability set gives false.
        DeviceInfo deviceInfo = com.ralnoto.v380pro.sdk.manager.DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId);
        return deviceInfo != null && deviceInfo.getDevAbility() != null && deviceInfo.getDevAbility().isCPEDevice();
    }

    /**
     * 基站：型号以中继基站前缀开头
     */
    public static boolean isRepeaterStationDevice(String model) {
        // The repeater AP prefix with its underscores removed must start the model name,
        // case-sensitively, while the "4G" test below ignores case.
        return model != null && model.startsWith(DEVICE_AP_START_REPEATER.replace("_", ""));
    }

    public static boolean is4GRepeaterStationDevice(String model) {
        return isRepeaterStationDevice(model) && model.toUpperCase(Locale.ROOT).contains("4G");
    }

    public static boolean isThreeZoomFourScenesDevice(DeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.getDevAbility() != null && deviceInfo.getDevAbility().isFourChannelDevice()
                && deviceInfo.getDevAbility().isSupportZoomMultiple();
    }

    public static boolean isThreeZoomFourScenesDevice(DeviceInfoWithAlarmMessage deviceInfo) {
        // Same rule as the DeviceInfo overload, for the alarm-message device type.
        return deviceInfo != null && deviceInfo.getDevAbility() != null && deviceInfo.getDevAbility().isFourChannelDevice()
                && deviceInfo.getDevAbility().isSupportZoomMultiple();
    }

    public static boolean isPanoLightDevice(LoginHandle loginHandle) {
        return com.ralnoto.sdk.tools.GlobalDefines.isPanoLightDevice(loginHandle);
    }

    // ------------------------------------------------------------------ 设备能力（登录句柄）

    public static boolean isPanoramicDevice(LoginHandle loginHandle) {
        // Any non-zero camera type counts as panoramic, including type 3, which
        // isSupportThemalDataControl treats as thermal.
        return loginHandle != null && loginHandle.getCamType() != 0;
    }

    public static boolean isSupportPTZ(LoginHandle loginHandle) {
        return loginHandle != null && loginHandle.isbPTZ();
    }

    /**
     * 云台：可转动（通道 0 的云台类型非 0）
     */
    public static boolean isSupportYT(LoginHandle loginHandle) {
        // Needs PTZ support and a non-zero PTZ type for channel 0 only; other channels are not
        // checked.
        return isSupportPTZ(loginHandle) && com.ralnoto.sdk.tools.GlobalDefines.getPtzTypeByChannel(loginHandle.getPtzType(), 0) != 0;
    }

    public static boolean isSupportPtzCalibrate(LoginHandle loginHandle) {
        // Tests bit 2 (value 4) of the raw PTZ type, without the channel decoding used by
        // isSupportYT.
        return loginHandle != null && (loginHandle.getPtzType() & 0x04) == 0x04;
    }

    public static boolean isSupportPTZX(LoginHandle loginHandle) {
        return loginHandle != null && loginHandle.isbPTZX();
    }

    /**
     * 移动追踪已打开
     */
    public static boolean isOpenPTZX(LoginHandle loginHandle) {
        // Only the status value 1 counts as open; any other value counts as closed.
        return loginHandle != null && loginHandle.getMotionTrackStats() == 1;
    }

    // personalizedTimer：1-自动巡航 2-定时巡航 4-灯光定时
    public static boolean isSupportPTZXAutoCruise(LoginHandle loginHandle) {
        // Each check tests one bit of personalizedTimer, so a value of 5 supports auto cruise and
        // the light timer but not timed cruise.
        return loginHandle != null && (loginHandle.getPersonalizedTimer() & 0x01) == 0x01;
    }

    public static boolean isSupportPTZXTimerCruise(LoginHandle loginHandle) {
        return loginHandle != null && (loginHandle.getPersonalizedTimer() & 0x02) == 0x02;
    }

    public static boolean isSupportLightTimer(LoginHandle loginHandle) {
        return loginHandle != null && (loginHandle.getPersonalizedTimer() & 0x04) == 0x04;
    }

    public static boolean isSupportSpeak(LoginHandle loginHandle) {
        return loginHandle != null && loginHandle.isbSpeak();
    }

    public static boolean isSupportReverse(LoginHandle loginHandle) {
        return loginHandle != null && loginHandle.isbReversePRI();
    }

    // touchAlarm：1-自定义提示音 2-触摸报警 3-两者
    public static boolean isSupportTouchAlarm(LoginHandle loginHandle) {
        // Only values 2 and 3 include touch alarm; 1 means custom tone only.
        return loginHandle != null && (loginHandle.getTouchAlarm() == 2 || loginHandle.getTouchAlarm() == 3);
    }

    // privateMode：bit0-已打开 bit1-已关闭，均为 0 时不支持
    public static boolean isSupportPrivateMode(LoginHandle loginHandle) {
        // Example: privateMode 2 is supported but closed, so isOpenPrivateMode(2) is false; 1 is
        // supported and open.
        return loginHandle != null && loginHandle.getPrivateMode() != 0;
    }

    public static boolean isOpenPrivateMode(int privateMode) {
        return (privateMode & 0x01) == 0x01;
    }

    // zoom：1-变焦 2-多倍变焦 3-对焦变焦 4-对焦切换
    public static boolean isSupportZoom(LoginHandle loginHandle) {
        // The zoom checks each compare for equality, so a handle reports exactly one zoom kind
        // and, for example, 3 does not also count as plain zoom.
        return loginHandle != null && loginHandle.getZoom() == 1;
    }

    public static boolean isSupportZoomMultiple(LoginHandle loginHandle) {
        return loginHandle != null && isSupportZoomMultiple(loginHandle.getZoom());
    }

    public static boolean isSupportZoomMultiple(int zoomAbility) {
        return zoomAbility == 2;
    }

    public static boolean isSupportFocusZoom(LoginHandle loginHandle) {
        return loginHandle != null && loginHandle.getZoom() == 3;
    }

    public static boolean isSupportFocusSwitch(LoginHandle loginHandle) {
        return loginHandle != null && loginHandle.getZoom() == 4;
    }

    /**
     * 灯光：lightStatus 为 1001-1003 的灯光模式
     */
    public static boolean isSupportLightControl(LoginHandle loginHandle) {
        // Inclusive range: 1001, 1002 and 1003 pass, 1000 and 1004 do not.
        return loginHandle != null && loginHandle.getLightStatus() >= 1001 && loginHandle.getLightStatus() <= 1003;
    }

    public static boolean isSupportNightVisionControl(LoginHandle loginHandle) {
        return loginHandle != null && loginHandle.getnStarLightStatus() != 0;
    }

    /**
     * 热成像设备（镜头类型 3）
     */
    public static boolean isSupportThemalDataControl(LoginHandle loginHandle) {
        return loginHandle != null && loginHandle.getCamType() == 3;
    }

    public static boolean isSupportLinkage(int linkageCalibrate) {
        // Any non-zero value counts, including negatives, while isSupportTlv below needs a
        // positive value.
        return linkageCalibrate != 0;
    }

    public static boolean isSupportTlv(int tlvType) {
        return tlvType > 0;
    }

    /**
     * networkFreq：bit0-2.4G bit1-5G
     */
    public static boolean isSupport5GNetwork(int networkFreq) {
        // Example: 3 supports both bands, so it is true; 1 is 2.4G only.
        return (networkFreq & 0x02) == 0x02;
    }

    // nReset：bit0-重启 bit1-复位
    public static boolean isSupportRestart(int nReset) {
        // Example: nReset 3 supports both restart and reset; 2 supports reset only.
        return (nReset & 0x01) == 0x01;
    }

    public static boolean isSupportReset(int nReset) {
        return (nReset & 0x02) == 0x02;
    }

    // 套餐绑定状态：10 为已绑定
    public static boolean isBindMiniPlan(int planStatus) {
        return planStatus == 10;
    }

    public static boolean isBindPreRecordPlan3Day(int planStatus) {
        // Uses the same bound status code 10 as the mini plan check.
        return planStatus == 10;
    }

    public static boolean isSupportNewCloudStorage() {
        // Cloud version 2 or above enables the new cloud storage; the initial value 1 does not.
        return sUserCloudVersion >= 2;
    }

    /**
     * 画中画位置在 1-9 间循环
     */
    public static int switchPicInPicLocation(int loc) {
        // 9 wraps to 1; values at or below 0 just move up by one, so 0 becomes 1.
        int nextLoc = loc + 1;
        if (nextLoc > 9) {
            nextLoc = 1;
        }
        return nextLoc;
    }

    // ------------------------------------------------------------------ 功耗等级

    public static int getFrameRateConsumptionLevel(int frameRate) {
        // Both thresholds are inclusive: 10 fps is low, 12 and 15 are middle, and 20 is high.
        if (frameRate <= 10) {
            return CONSUMPTION_LEVEL_LOW;
        } else if (frameRate <= 15) {
            return CONSUMPTION_LEVEL_MIDDLE;
        }
        return CONSUMPTION_LEVEL_HIGH;
    }

    /**
     * 把取值区间三等分：越靠近最大值功耗越高
     */
    public static int getNewFrameRateConsumptionLevel(int min, int max, int current) {
        return levelInRange(min, max, current, false);
    }

    /**
     * 集中上报间隔（秒）：间隔越短功耗越高
     */
    public static int getIoTConcentrationIntervalConsumptionLevel(int interval) {
        // The mapping runs the other way to frame rate: 60 seconds or less is high, 61 to 300 is
        // middle, and anything longer is low.
        if (interval <= 60) {
            return CONSUMPTION_LEVEL_HIGH;
        } else if (interval <= 300) {
            return CONSUMPTION_LEVEL_MIDDLE;
        }
        return CONSUMPTION_LEVEL_LOW;
    }

    public static int getNewIoTConcentrationIntervalConsumptionLevel(int min, int max, int current) {
        return levelInRange(min, max, current, true);
    }

    private static int levelInRange(int min, int max, int current, boolean isReverse) {
        // An empty or inverted range returns middle, which also avoids dividing by zero below.
        if (max <= min) {
            return CONSUMPTION_LEVEL_MIDDLE;
        }
        // Example: min 5, max 25, current 15 gives 0.5, which is middle; current 22 gives 0.85,
        // which is high, or 0.15 (low) when reversed. Values outside the range still give low or
        // high because the ratio is not clamped.
        float ratio = (current - min) / (float) (max - min);
        if (isReverse) {
            ratio = 1 - ratio;
        }
        // A ratio exactly at one third already counts as middle, and exactly two thirds counts as
        // high.
        if (ratio < 1 / 3f) {
            return CONSUMPTION_LEVEL_LOW;
        } else if (ratio < 2 / 3f) {
            return CONSUMPTION_LEVEL_MIDDLE;
        }
        return CONSUMPTION_LEVEL_HIGH;
    }

    // ------------------------------------------------------------------ 登录

    /**
     * 设置用登录；同一设备已有成功的登录句柄时直接使用
     */
    public static LoginHandle loginForSetting(Context context, DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return null;
        }
        // A cached handle is reused only if its result is still 256; otherwise a fresh login runs
        // and replaces it.
        LoginHandle cached = sSettingLoginHandles.get(deviceInfo.getnDevID());
        if (cached != null && cached.getnResult() == 256) {
            return cached;
        }
        return getNewLoginHandle(context, deviceInfo);
    }

    /**
     * 重新登录设备（丢弃缓存的句柄）
     */
    public static LoginHandle getNewLoginHandle(Context context, DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            return null;
        }
        // The old handle is dropped before logging in, so a failed login leaves nothing cached;
        // only a result of 256 is stored.
        sSettingLoginHandles.remove(deviceInfo.getnDevID());
        LoginHandle loginHandle = Functions.settingLogin(context, deviceInfo);
        if (loginHandle != null && loginHandle.getnResult() == 256) {
            sSettingLoginHandles.put(deviceInfo.getnDevID(), loginHandle);
        }
        return loginHandle;
    }

    // ------------------------------------------------------------------ 二维码

    /**
     * 旧平台设备二维码：V380^设备ID^型号^配网方式^首选配网方式
     */
    public static String createDeviceQRInfo(int deviceId, String modelId, int configList, int firstConfig) {
        // Example: device 123, model "M", config list 3 and first config 1 give the prefix
        // followed by "123^M^3^1".
        return DeviceQR.DEVICE_QR_START_OLD_PLATFORM + deviceId + "^" + modelId + "^" + configList + "^" + firstConfig;
    }

    /**
     * 新平台设备二维码："HSC^" + JSON（键 1-8 依次为 设备ID、产品线、型号、子产品、配网方式、首选配网方式、fastPin、密码）
     */
    public static String createDeviceQRInfoIoT(int deviceId, int productLineId, int subProductId, int modelId, int configList,
                                               int firstConfig, String fastPin, String pwd) {
        return createDeviceQRInfoIoT(deviceId, DeviceQR.DEVICE_QR_START_NEW_PLATFORM, productLineId, subProductId, modelId,
                configList, firstConfig, fastPin, pwd);
    }

    /**
     * @param prefix 二维码前缀（以 ^ 结尾）
     */
    public static String createDeviceQRInfoIoT(int deviceId, String prefix, int productLineId, int subProductId, int modelId,
                                               int configList, int firstConfig, String fastPin, String pwd) {
        // Key "3" holds modelId and key "4" holds subProductId, while the parameters list
        // subProductId before modelId, so keep that mapping when reordering arguments.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("1", deviceId);
            jsonObject.put("2", productLineId);
            jsonObject.put("3", modelId);
            jsonObject.put("4", subProductId);
            jsonObject.put("5", configList);
            jsonObject.put("6", firstConfig);
            // An empty or null fast pin or password leaves its key out instead of writing an empty
            // value.
            if (!TextUtils.isEmpty(fastPin)) {
                jsonObject.put("7", fastPin);
            }
            if (!TextUtils.isEmpty(pwd)) {
                jsonObject.put("8", pwd);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, "createDeviceQRInfoIoT error: " + e);
        }
        // Even after a JSONException, the keys already put are still written after the prefix.
        return prefix + jsonObject;
    }

    /**
     * 只有设备ID的 4G 设备二维码（配网方式 4G）
     */
    public static String create4GDeviceQRCodeContent(String deviceId) {
        int did = 0;
        try {
            // A device id that does not parse becomes 0 and a code is still produced.
            did = Integer.parseInt(deviceId);
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "create4GDeviceQRCodeContent: " + e);
        }
        // Passes the SDK product line, sub-product 0, model -1, and 8 for both config list and
        // first config; no fast pin or password keys are written.
        return createDeviceQRInfoIoT(did, DeviceQR.PRODUCT_LINE_ID, 0, -1, 8, 8, null, null);
    }

    public static boolean isPCLoginQR(String content) {
        // The marker may appear anywhere in the scanned text, not only at its start.
        return content != null && content.contains("V380LOGIN:");
    }

    // ------------------------------------------------------------------ AP 名称

    public static boolean isNewPlatformDeviceAP(String apName) {
        return com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(apName);
    }

    public static boolean isOldPlatformDeviceAP(String apName) {
        return com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformDeviceAP(apName);
    }

    public static boolean isLanDeviceAP(String apName) {
        return com.ralnoto.sdk.tools.GlobalDefines.isLanDeviceAP(apName);
    }

    public static int parseDeviceIDFormAPName(String apName) {
        return com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(apName);
    }

    public static int parseDeviceIDFormOldPlatformAPName(String apName) {
        return com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormOldPlatformAPName(apName);
    }

    // ------------------------------------------------------------------ 校验

    public static boolean isNumeric(String str) {
        // Java's \d matches ASCII digits only, with no sign or decimal point; the length is not
        // limited, so a numeric string can still overflow Integer.parseInt.
        return !TextUtils.isEmpty(str) && str.matches("\\d+");
    }

    public static boolean checkEmailValidity(String email) {
        return email != null && email.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * 手机号：可带区号前缀的 6-15 位数字
     */
    public static boolean checkPhoneValidity(String phone) {
        // An optional leading plus followed by 6 to 15 digits; spaces, dashes and brackets fail.
        return phone != null && phone.matches("^\\+?\\d{6,15}$");
    }

    public static boolean isPhoneValidity(String phone) {
        return checkPhoneValidity(phone);
    }

    /**
     * 输入框内容像手机号时显示区号选择
     */
    public static boolean isShowAreaCodeLayout(String content) {
        // Any all-digit input shows the area code picker, even a single digit.
        return isNumeric(content);
    }

    /**
     * 账号密码：8-16 位，大写、小写、数字、符号中至少三种
     */
    public static boolean checkAccountPwdValidity(String pwd) {
        // Example: "Abcdef12" has 8 characters and 3 kinds (upper, lower, digit), so it passes;
        // "abcdefg1" has only 2 kinds and fails.
        return pwd != null && pwd.length() >= 8 && pwd.length() <= 16 && getCharacterKinds(pwd) >= 3;
    }

    /**
     * 过于简单的密码（全相同字符或连续数字）需要修改
     */
    public static boolean isNeedModifyPwd(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return true;
        }
        boolean allSame = true;
        // The sequential check applies only to all-digit passwords and only to steps of +1:
        // "123456" and "111111" need changing, "654321" does not. A single character skips the
        // loop, so it counts as all the same.
        boolean sequential = isNumeric(pwd);
        for (int i = 1; i < pwd.length(); i++) {
            if (pwd.charAt(i) != pwd.charAt(0)) {
                allSame = false;
            }
            if (pwd.charAt(i) - pwd.charAt(i - 1) != 1) {
                sequential = false;
            }
        }
        return allSame || sequential;
    }

    private static int getCharacterKinds(String pwd) {
        int kinds = 0;
        // The fourth class counts any character that is not an ASCII letter or digit, so a space
        // or a non-Latin letter counts as a symbol.
        if (pwd.matches(".*[A-Z].*")) kinds++;
        if (pwd.matches(".*[a-z].*")) kinds++;
        if (pwd.matches(".*\\d.*")) kinds++;
        if (pwd.matches(".*[^A-Za-z\\d].*")) kinds++;
        return kinds;
    }

    /**
     * 0-空 1-弱 2-中 3-强
     */
    public static int getPasswordStrength(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            return 0;
        }
        int kinds = getCharacterKinds(pwd);
        // Examples: "Ab1!" is weak because it is shorter than 8; "abcdefgh" is weak with 1 kind;
        // "abcd1234" is middle; "Abcd1234" is strong.
        if (pwd.length() < 8 || kinds <= 1) {
            return 1;
        }
        return kinds == 2 ? 2 : 3;
    }

    /**
     * 显示密码强度条和各项规则是否满足（满足的规则图标为 selected 状态）
     */
    public static void passwordStrength(Context context, String pwd, TextView tvStrength, ProgressBar pbStrength,
                                        LinearLayout llStrengthLayout, LinearLayout llTipsMainLayout,
                                        ImageView ivLengthTips, TextView tvLengthTips,
                                        ImageView ivCharacterTips, TextView tvCharacterTips, LinearLayout llCharacterLayout,
                                        ImageView ivUppercaseTips, TextView tvUppercaseTips,
                                        ImageView ivLowercaseTips, TextView tvLowercaseTips,
                                        ImageView ivNumberTips, TextView tvNumberTips,
                                        ImageView ivSymbolTips, TextView tvSymbolTips) {
        // Empty input hides both the strength bar and the rule tips, and falls to the default case
        // below because its strength is 0.
        boolean isEmpty = TextUtils.isEmpty(pwd);
        llStrengthLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        llTipsMainLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        switch (getPasswordStrength(pwd)) {
            case 1:
                tvStrength.setTextColor(context.getResources().getColor(R.color.ColorRed));
                tvStrength.setText(R.string.str_weak);
                pbStrength.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_pb_weak_bg));
                pbStrength.setProgress(33);
                break;
            case 2:
                tvStrength.setTextColor(context.getResources().getColor(R.color.ColorSecondary));
                tvStrength.setText(R.string.str_middle);
                pbStrength.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_pb_middle_bg));
                pbStrength.setProgress(66);
                break;
            case 3:
                tvStrength.setTextColor(context.getResources().getColor(R.color.ColorGreen));
                tvStrength.setText(R.string.str_strong);
                pbStrength.setProgressDrawable(context.getResources().getDrawable(R.drawable.layer_list_pb_strong_bg));
                pbStrength.setProgress(100);
                break;
            default:
                tvStrength.setText("");
                pbStrength.setProgressDrawable(context.getResources().getDrawable(R.drawable.shape_pb_default_bg_radius_4dp));
                pbStrength.setProgress(0);
                break;
        }
        // A null password becomes "", so the length and regex checks below cannot throw.
        String value = isEmpty ? "" : pwd;
        setTipsState(ivLengthTips, tvLengthTips, value.length() >= 8 && value.length() <= 16);
        setTipsState(ivCharacterTips, tvCharacterTips, !isEmpty && getCharacterKinds(value) >= 3);
        // The character group stays visible however many kinds are present.
        llCharacterLayout.setVisibility(View.VISIBLE);
        setTipsState(ivUppercaseTips, tvUppercaseTips, value.matches(".*[A-Z].*"));
        setTipsState(ivLowercaseTips, tvLowercaseTips, value.matches(".*[a-z].*"));
        setTipsState(ivNumberTips, tvNumberTips, value.matches(".*\\d.*"));
        setTipsState(ivSymbolTips, tvSymbolTips, value.matches(".*[^A-Za-z\\d].*"));
    }

    private static void setTipsState(ImageView imageView, TextView textView, boolean isMet) {
        // The selected state switches the icon and text to their met appearance through their
        // state lists.
        imageView.setSelected(isMet);
        textView.setSelected(isMet);
    }

    // ------------------------------------------------------------------ 加密、摘要

    public static String md5(String info) {
        return com.ralnoto.sdk.tools.GlobalDefines.md5(info);
    }

    public static String sha1(String data) {
        return com.ralnoto.sdk.tools.GlobalDefines.sha1(data);
    }

    public static String byte2Hex(byte[] bytes) {
        return com.ralnoto.sdk.tools.GlobalDefines.byte2Hex(bytes);
    }

    public static String bytesToHexFun2(byte[] bytes) {
        return byte2Hex(bytes);
    }

    public static String getFileMD5(String fileName) {
        return com.ralnoto.sdk.tools.GlobalDefines.getFileMD5(fileName);
    }

    /**
     * MD5 摘要的十六进制串
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            // Returns null when the MD5 algorithm is unavailable, instead of throwing.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return byte2Hex(digest.digest(buffer));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * AES/ECB/PKCS5Padding 加密
     */
    public static byte[] encrypt(byte[] content, byte[] key) {
        try {
            // Any failure, such as a key that is not 16, 24 or 32 bytes, is logged and returns an
            // empty array, so callers must check the length.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(content);
        } catch (Exception e) {
            LogUtil.e(TAG, "encrypt error: " + e);
            return new byte[0];
        }
    }

    // ------------------------------------------------------------------ 时间格式

    public static SimpleDateFormat getFileNameSimpleDateFormat() {
        // A new instance is returned on every call because SimpleDateFormat is not thread-safe;
        // Locale.ENGLISH keeps the digits ASCII on every system language.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
    }

    public static SimpleDateFormat getOSDSimpleDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    public static SimpleDateFormat getVideoDurationHourDateFormat() {
        return getVideoDurationHourDateFormat("HH:mm:ss");
    }

    /**
     * 时长格式（按 UTC 解释，毫秒数即为时长）
     */
    public static SimpleDateFormat getVideoDurationHourDateFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        // With UTC, formatting a duration in milliseconds as a date shows it unchanged: 3723000 ms
        // prints as 01:02:03. HH is the hour of the day, so only durations under 24 hours fit.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static SimpleDateFormat getVideoDurationMinuteDateFormat() {
        // Minutes above 59 are dropped: 3723000 ms prints as 02:03.
        return getVideoDurationHourDateFormat("mm:ss");
    }

    /**
     * 秒数转为 HH:mm:ss；负数时返回 defaultText
     */
    public static String getCheckTimeBySeconds(long seconds, String defaultText) {
        if (seconds < 0) {
            return defaultText;
        }
        // Example: 3725 seconds gives 01:02:05; hours are not capped, so 90000 seconds gives
        // 25:00:00.
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 秒数转为时长：不足一小时为 mm:ss，否则 HH:mm:ss
     */
    public static String getCheckTimeBySeconds2(long seconds, String defaultText) {
        if (seconds < 0) {
            return defaultText;
        }
        if (seconds < 3600) {
            // Example: 125 seconds gives 02:05, while 3600 switches to the longer format,
            // 01:00:00.
            return String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
        }
        return getCheckTimeBySeconds(seconds, defaultText);
    }

    /**
     * 服务器的解锁时间戳可能是毫秒：统一为秒
     */
    public static long convertToSecondsUnlockTimestamp(long timestamp) {
        // Values above 1e11 are treated as milliseconds: 1700000000000 becomes 1700000000, while
        // 1700000000 is already in seconds and is returned unchanged.
        return timestamp > 100000000000L ? timestamp / 1000 : timestamp;
    }

    /**
     * 注册至今的天数（注册当天为第 1 天）
     */
    public static int getRegistrationDays(long registerTimestamp) {
        if (registerTimestamp <= 0) {
            return 0;
        }
        // Timestamps below 1e11 are taken as seconds and scaled to milliseconds. Whole days
        // elapsed are truncated and 1 is added, so a registration 30 hours ago gives day 2 and one
        // an hour ago gives day 1.
        long millis = registerTimestamp < 100000000000L ? registerTimestamp * 1000 : registerTimestamp;
        return (int) ((System.currentTimeMillis() - millis) / (24 * 3600 * 1000L)) + 1;
    }

    /**
     * 支付方式名称（品牌名不翻译）
     */
    public static String getPayTypeText(Context context, String payType) {
        if (payType == null) {
            return "";
        }
        // The keys are case-sensitive and any unknown value is shown as received.
        switch (payType) {
            case "alipay":
                return "Alipay";
            case "wechat":
            case "weixin":
                return "WeChat Pay";
            case "paypal":
                return "PayPal";
            case "google":
                return "Google Play";
            default:
                return payType;
        }
    }

    /**
     * 去掉时长为 0 或结束不晚于开始的录像段
     */
    public static List<RecordVideoInfo> filterRecordVideoInfo(List<RecordVideoInfo> videoInfoList) {
        List<RecordVideoInfo> result = new ArrayList<>();
        if (videoInfoList == null) {
            return result;
        }
        for (RecordVideoInfo info : videoInfoList) {
            // Both ends are converted to seconds of the day, so a segment that ends exactly at its
            // start, or one that crosses midnight (23:59:00 to 00:01:00), is dropped. The input
            // list is not changed and a null list gives an empty list.
            int start = info.getuStartHour() * 3600 + info.getuStartMin() * 60 + info.getuStartSec();
            int end = info.getuEndHour() * 3600 + info.getuEndMin() * 60 + info.getuEndSec();
            if (end > start) {
                result.add(info);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ 文件与目录

    public static String getFileDir() {
        // The root of shared external storage, used for logs, autotest and developer images.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_NAME;
    }

    public static String getLogDir() {
        return getFileDir() + File.separator + "log";
    }

    public static String getAutoTestDir() {
        return getFileDir() + File.separator + "autotest";
    }

    public static String getImageFilePath() {
        // Pictures and videos go under the public DCIM directory, so they stay after the app is
        // uninstalled and can be made visible through updateMediaStore.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + STORAGE_COMPANY_DIR_IMAGE;
    }

    public static String getVideoFilePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()
                + File.separator + STORAGE_COMPANY_DIR_VIDEO;
    }

    /**
     * 录音（自定义提示音等）目录，在应用私有目录中
     */
    public static String getRecordFilePath(Context context) {
        File dir = context.getExternalFilesDir(STORAGE_COMPANY_DIR_RECORD);
        // getExternalFilesDir returns null when external storage is unavailable, so internal files
        // storage is used instead.
        return dir != null ? dir.getAbsolutePath() : context.getFilesDir().getAbsolutePath() + File.separator + STORAGE_COMPANY_DIR_RECORD;
    }

    public static String getUpdatePath(Context context) {
        File dir = context.getExternalFilesDir("update");
        // Unlike the other path getters, this one ends with a separator, so callers append only a
        // file name.
        return (dir != null ? dir.getAbsolutePath() : context.getFilesDir().getAbsolutePath() + File.separator + "update") + File.separator;
    }

    public static String getToneCacheDir(Context context) {
        return context.getCacheDir().getAbsolutePath() + File.separator + "tone";
    }

    public static String getTimeAlbumFileDir(Context context, int did, String sceneId) {
        // The directory sits under the public video path and is named after the device id and
        // scene id joined by an underscore.
        return getVideoFilePath() + File.separator + "time_album" + File.separator + did + "_" + sceneId;
    }

    public static String getTimeAlbumCacheDir(Context context, int did, String sceneId) {
        // The same naming in the app cache directory, which the system may clear.
        return context.getCacheDir().getAbsolutePath() + File.separator + "time_album" + File.separator + did + "_" + sceneId;
    }

    public static String getTimeAlbumFileName(int did, String sceneId) {
        return "timealbum_" + did + "_" + sceneId + ".mp4";
    }

    public static String getTimeAlbumFileName(int did, int sceneId) {
        return getTimeAlbumFileName(did, String.valueOf(sceneId));
    }

    public static String getTimeAlbumPreviewFileName(int frames) {
        return "preview_" + frames + ".jpg";
    }

    public static String getDeveloperImageFilePath(int deviceId, long saveTime) {
        return getFileDir() + File.separator + "developer" + File.separator + deviceId + File.separator + saveTime;
    }

    public static String getScreenshotFileName(String time, int deviceId) {
        return time + "_" + deviceId + ".jpg";
    }

    public static String getScreenshotFileName(String time, int deviceId, int channel) {
        // The channel variants add the channel after the device id, so files of different channels
        // do not overwrite each other.
        return time + "_" + deviceId + "_" + channel + ".jpg";
    }

    public static String getRecordFileName(String time, int deviceId) {
        return time + "_" + deviceId + ".mp4";
    }

    public static String getRecordFileName(String time, int deviceId, int channel) {
        return time + "_" + deviceId + "_" + channel + ".mp4";
    }

    public static String getAlarmImageFileName(String time, int index) {
        return time + "_" + index + ".jpg";
    }

    /**
     * 通知媒体库扫描新文件（相册中可见）
     */
    public static void updateMediaStore(Context context, String[] paths) {
        // Passing null mime types lets the scanner infer them, and the null callback means callers
        // get no completion notice.
        MediaScannerConnection.scanFile(context.getApplicationContext(), paths, null, null);
    }

    // ------------------------------------------------------------------ 提示

    public static ShareNewsResponse.NoticeBean getsNoticeBean() {
        return sNoticeBean;
    }

    public static void setShareTips(int tips) {
        sShareTips = tips;
    }

    public static void setIgnoreShareTips(boolean ignore) {
        sIgnoreShareTips = ignore;
    }

    public static void setUpdateTips(boolean tips) {
        sUpdateTips = tips;
    }

    public static void setOtaTips(boolean tips) {
        sOtaTips = tips;
    }

    /**
     * 有未忽略的分享消息、应用更新或设备升级时显示红点
     */
    public static boolean isShowTips() {
        // The ignore flag masks only share tips: 2 unread shares with ignore set and no update or
        // OTA tip shows no dot.
        return (sShareTips > 0 && !sIgnoreShareTips) || sUpdateTips || sOtaTips;
    }

    /**
     * 升级 AI 云存储的提示条：关闭后一天内不再显示
     */
    public static void showUpdataAiUcloudTips(LinearLayout tipsLayout, ImageView closeView, Context context) {
        SharedPreferences sp = SPUtil.getAppSharePreferences(context);
        long lastCloseTime = sp.getLong(SPUtil.LAST_CLICK_CLOSE_UPDATA_AI_UCLOUD_TIPS_TIME, 0);
        // Shown only for cloud service type 1 and more than 24 hours after the last close; a
        // missing close time reads as 0, so the tip is shown.
        boolean isShow = sUserCloudServiceType == 1 && System.currentTimeMillis() - lastCloseTime > 24 * 3600 * 1000L;
        tipsLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Each call sets a new listener in place of the previous one; apply() writes the close
        // time asynchronously.
        closeView.setOnClickListener(v -> {
            tipsLayout.setVisibility(View.GONE);
            sp.edit().putLong(SPUtil.LAST_CLICK_CLOSE_UPDATA_AI_UCLOUD_TIPS_TIME, System.currentTimeMillis()).apply();
        });
    }

    // ------------------------------------------------------------------ 尺寸

    public static int dp2px(Context context, float dp) {
        // The result is truncated, not rounded as DimenUtil.dp2pxInt does: 10dp at density 2.75
        // gives 27 here and 28 there.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
