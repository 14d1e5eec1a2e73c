/*
 * Hosts every add-device page in one fragment container and keeps the state those pages share: QR
 * data, bind token, platform, chosen Wi-Fi, nearby search results and repeater-station data. The
 * static actionStart overloads pack intent extras. On creation, readExtras reads them back; on a
 * fresh start only, showFirstPage picks the first page by show type or config type, often behind a
 * permission dialog. Pages call the public methods here for searching, login, activation, binding,
 * 4G queries and Wi-Fi choice. Background work reports through Handler messages, and each job
 * carries an integer ID that is bumped on start and stop, so stale results are dropped.
 */
package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.setting.RepeaterStationAccessPointInfo;
import com.ralnoto.sdk.setting.RepeaterStationBlockParam;
import com.ralnoto.sdk.setting.RepeaterStationBlockResult;
import com.ralnoto.sdk.setting.RepeaterStationDeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationInfo;
import com.ralnoto.sdk.setting.RepeaterStationSetting;
import com.ralnoto.sdk.setting.RepeaterStationWanCutOffScheduleInfo;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.AddDeviceSelectWiFiAdapter;
import com.ralnoto.v380pro.databinding.ActivityAddDeviceHomepageBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.ImDeviceInfo;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.AddDevice4gManualFragment;
import com.ralnoto.v380pro.fragments.AddDevice4gResetFragment;
import com.ralnoto.v380pro.fragments.AddDeviceApFragment;
import com.ralnoto.v380pro.fragments.AddDeviceBleFragment;
import com.ralnoto.v380pro.fragments.AddDeviceConnectedDeviceFragment;
import com.ralnoto.v380pro.fragments.AddDeviceHomePageFragment;
import com.ralnoto.v380pro.fragments.AddDeviceInputShareVerifyCodeFragment;
import com.ralnoto.v380pro.fragments.AddDeviceManualFragment;
import com.ralnoto.v380pro.fragments.AddDeviceQRFragment;
import com.ralnoto.v380pro.fragments.AddDeviceShareFailFragment;
import com.ralnoto.v380pro.fragments.AddDeviceSingleDeviceFragment;
import com.ralnoto.v380pro.fragments.AddDeviceSmartLinkFragment;
import com.ralnoto.v380pro.fragments.AddDeviceStateFragment;
import com.ralnoto.v380pro.fragments.AddDeviceSuitDeviceFragment;
import com.ralnoto.v380pro.fragments.AddDeviceUseCaseFragment;
import com.ralnoto.v380pro.fragments.LanConnectModeFragment;
import com.ralnoto.v380pro.fragments.LanDeviceSetPasswordFragment;
import com.ralnoto.v380pro.fragments.NearbyDeviceFragment;
import com.ralnoto.v380pro.fragments.NearbyDeviceHelpFragment;
import com.ralnoto.v380pro.fragments.NewDeviceSetNicknameFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.CountrySelectDialogFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.GetPermissionDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.DeviceUCloudInfoParse;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.ui.AddDeviceSelectWiFiDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog2;
import com.ralnoto.v380pro.ui.LanDeviceInputPasswordDialog;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.HandleBackUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ToastUtils;
import com.ralnoto.v380pro.widgets.SwitchConfigNetPopupWindow;

import org.json.JSONObject;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 添加设备：承载添加设备的各个页面（附近设备、扫码/AP/智能/蓝牙/有线配网、4G、局域网、中继站、分享设备），
 * 启动时按 showType 选择第一个页面；各页面共用的搜索、登录、激活、绑定、4G 查询、选 Wi-Fi 等也在这里。
 */
public class AddDeviceActivity extends BaseActivity<ActivityAddDeviceHomepageBinding> {
    private static final String TAG = "AddDeviceActivity";

    /**
     * Intent extra keys. The actionStart overloads write them, and readExtras or showFirstPage
     * read them back, so both sides must use the same constant and the same value type. For
     * example, KEY_IS_LTE is sent as an int, not as a boolean.
     */
    private static final String KEY_SHOW_TYPE = "KEY_SHOW_TYPE";
    private static final String KEY_CONFIG_TYPE = "KEY_CONFIG_TYPE";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_PLATFORM = "KEY_PLATFORM";
    private static final String KEY_STATE = "KEY_STATE";
    private static final String KEY_SELECTED = "KEY_SELECTED";
    private static final String KEY_DEVICE_QR = "KEY_DEVICE_QR";
    private static final String KEY_BIND_TOKEN = "KEY_BIND_TOKEN";
    private static final String KEY_COUNTRY_CODE = "KEY_COUNTRY_CODE";
    private static final String KEY_GRID_NETWORK_TIMEOUT = "KEY_GRID_NETWORK_TIMEOUT";
    private static final String KEY_IS_LTE = "KEY_IS_LTE";
    private static final String KEY_SCAN_RESULT = "KEY_SCAN_RESULT";
    private static final String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";
    private static final String KEY_USERNAME = "KEY_USERNAME";
    private static final String KEY_PASSWORD = "KEY_PASSWORD";
    private static final String KEY_SEARCH_LIST = "KEY_SEARCH_LIST";
    private static final String KEY_SEARCH_BLE_LIST = "KEY_SEARCH_BLE_LIST";
    private static final String KEY_SEARCH_DEVICE_INFO = "KEY_SEARCH_DEVICE_INFO";
    private static final String KEY_BLUETOOTH_DEVICE = "KEY_BLUETOOTH_DEVICE";
    private static final String KEY_REPEATER_KEY = "KEY_REPEATER_KEY";
    private static final String KEY_SUPPORT_CONFIG = "KEY_SUPPORT_CONFIG";
    private static final String KEY_IS_REPEATER_STATION_NET = "KEY_IS_REPEATER_STATION_NET";
    private static final String KEY_REPEATER_DEVICE_INFO = "KEY_REPEATER_DEVICE_INFO";
    private static final String KEY_ACCESS_POINT_INFO = "KEY_ACCESS_POINT_INFO";
    private static final String KEY_REPEATER_SCANNER_TYPE = "KEY_REPEATER_SCANNER_TYPE";
    private static final String KEY_BLACKLIST = "KEY_BLACKLIST";
    private static final String KEY_WAN_CUTOFF_SCHEDULE_INFO = "KEY_WAN_CUTOFF_SCHEDULE_INFO";
    private static final String KEY_SHARE_QR_CONTENT = "KEY_SHARE_QR_CONTENT";
    private static final String KEY_ERR_CODE = "KEY_ERR_CODE";

    /** 设备登录结果，arg1 10000 成功，否则 arg2 为登录结果 */
    private static final int MSG_WHAT_DEVICE_LOGIN = 10407;
    /** 设备激活结果 */
    private static final int MSG_WHAT_ACTIVATE_DEVICE = 10172;
    /** 绑定状态查询结果，arg1 10 绑定成功（obj 为设备），11 失败 */
    private static final int MSG_WHAT_BIND_STATUS = 34;
    /** 获取绑定 token 结果，arg2 12 成功（obj 为 token） */
    private static final int MSG_WHAT_BIND_TOKEN = 35;
    /**
     * Result codes for the 4G flow, 4G card type and old-platform device state queries. In each,
     * arg1 is 10000 for success and 10001 for failure.
     */
    private static final int MSG_WHAT_GET_4G_FLOW = 10180;
    private static final int MSG_WHAT_GET_4G_TYPE = 10181;
    private static final int MSG_WHAT_DEVICE_STATE = 10182;

    /**
     * Times in milliseconds: bind status is polled every 3 s, and an activation that has not
     * finished after 20 s is reported as a failure.
     */
    private static final int BIND_STATUS_QUERY_INTERVAL = 3000;
    private static final int ACTIVATE_TIMEOUT = 20 * 1000;
    private static final int SEARCH_DURATION = 120 * 1000;

    /**
     * Compared in onPermissionsGranted, so the scanner opens when a grant arrives with this
     * request code and the camera permission is actually held.
     */
    private static final int RC_CAMERA = 108;
    /**
     * Cipher codes returned by encryptCodeOfCapabilities. createWifiConfiguration builds a WEP, a
     * WPA-PSK or an open configuration from them, and connectToSpecifiedWifi skips the passphrase
     * for the open case.
     */
    private static final int WIFICIPHER_UNKNOWN = 0;
    private static final int WIFICIPHER_NO_PASSWORD = 1;
    private static final int WIFICIPHER_WEP = 2;
    private static final int WIFICIPHER_WPA = 3;

    /**
     * 配网方式
     */
    public enum ConfigType {
        /**
         * The ordinal, not the name, travels as the KEY_CONFIG_TYPE extra, and readExtras maps it
         * back with values(). Reordering or inserting constants therefore changes how intents
         * built elsewhere are read.
         */
        AP, QR, SMART_LINK, BLUETOOTH, WIFI_CONNECTED, LAN_AP, REPEATER, OTHER
    }

    /**
     * 分享设备相关的启动参数
     */
    public static class Param {
        /**
         * Copied one to one into extras by actionStart(Context, Param). Show type 42 then reads
         * shareQrContent, and show type 44 reads errCode.
         */
        public int showType;
        public int did;
        public int errCode;
        public String shareQrContent;
    }

    /**
     * Called in two ways. The Wi-Fi picker passes isUserSelect true.
     * getRepeaterStationAccessPointInfo passes isUserSelect false with the repeater flag true, and
     * there scanResult is null when the repeater network was missing from the latest scan.
     */
    public interface OnWiFiSelectedListener {
        /**
         * @param isUserSelect                 是否由用户在列表中选中
         * @param isSelectedRepeaterStationNet 选中的是否中继站网络
         */
        void onWiFiSelected(boolean isUserSelect, boolean isSelectedRepeaterStationNet, String ssid, ScanResult scanResult,
                            boolean isSupport5G, boolean isSupport24G);
    }

    /**
     * Runs on the main thread after the repeater confirms that the device was removed from its
     * blacklist.
     */
    public interface ReleaseBlackoutCallback {
        void onSuccess();
    }

    /**
     * Runs on the main thread with the schedule that was just written, and only when the repeater
     * returned 256.
     */
    public interface HomeBaseModeSettingCallback {
        void onSuccess(RepeaterStationWanCutOffScheduleInfo settingInfo);
    }

    /**
     * Receives true at once when the conditions already hold. Otherwise it receives the outcome
     * the permission dialog reports when it is dismissed.
     */
    public interface PermissionResultCallback {
        void onResult(boolean result);
    }

    // ------------------------------------------------------------------ 各页面共用的状态

    /** 4 为 4G 设备扫码，8 为 4G+WiFi 设备扫码，即打开扫码页的类型 */
    public int addDeviceType = 0;
    /** 4G 设备配网超时（秒） */
    public int m4gGridNetworkTimeout = 0;
    /**
     * Read from KEY_IS_LTE, which is sent as an int; only the value 1 counts as true.
     */
    public boolean mIsLTE = false;
    /**
     * Comes from the launch intent and is replaced whenever startGetBindToken obtains a new token,
     * so later pages always read the latest one.
     */
    public String mBindToken;
    /** 已查询过的设备平台 */
    public Map<Integer, Integer> mDevPlatformMap = new HashMap<>();
    /**
     * Set by addDeviceDirect once DeviceManager has accepted the device into the list.
     */
    public DeviceInfo mDeviceInfo;
    /**
     * Set from a successful login in handleMessage. addDeviceDirect passes it on to the
     * set-password page when the device still uses the default account.
     */
    public LoginHandle mLoginHandle;
    /**
     * When present, its config list and 5G flag take precedence over mSupportConfig in
     * getSupportConfigCount, the switch popup and isSupport5GConfigNet. Its model and content also
     * go into the arguments that nextPage builds.
     */
    public DeviceQR mDeviceQR;
    /**
     * Stays -1 until KEY_COUNTRY_CODE supplies a value or the area dialog is confirmed.
     * startGetBindToken sends the current value with its request.
     */
    public int mIntCountryCode = -1;
    public boolean needClearCountryCodeAfterFragmentDestroy = false;
    /** 旧平台设备添加到账号是否完成；新平台设备不需要，一直为 true */
    public volatile boolean mIsBindDeviceToServerFinished = true;
    /** 预录服务查询是否完成 */
    public volatile boolean mIsQueryCloudServiceInfoFinished = true;
    /** 设备可领取的预录服务（50、60），0 为没有 */
    public int preRecordService = 0;
    /**
     * Starts from KEY_PLATFORM. showConfigTypePage re-reads it for the AP config type, and
     * handleAPDeviceClick overwrites it based on the hotspot name.
     */
    public int mPlatform = 0;
    public int mSelected = 0;
    /**
     * A bit set of DeviceQR.CONFIG_TYPE_* flags. A value of 0 with no QR means the supported ways
     * are unknown, which isUnknownSupportWiFi reports.
     */
    public int mSupportConfig = 0;
    /**
     * mIsSearching prevents a second Wi-Fi and LAN search round from starting. mIsSearchingBle
     * records whether the last BLE scan actually started, and incoming BLE results are dropped
     * while it is false.
     */
    public boolean mIsSearching = false;
    public boolean mIsSearchingBle = false;

    public String mSelectedWiFiName;
    public String mSelectedWiFiPassword;
    public ScanResult mSelectedWiFiScanResult;
    /**
     * Rebuilt by scanWifiList under the activity lock: device hotspots, ordinary networks, and the
     * repeater's own network. Each list holds one entry per SSID, sorted strongest first.
     */
    public final List<WifiScanInfo> mScanInfoAP = new ArrayList<>();
    public final List<WifiScanInfo> mScanInfoWifi = new ArrayList<>();
    public final List<WifiScanInfo> mScanInfoRepeater = new ArrayList<>();
    /**
     * Nearby results. The first list is replaced at the end of each search round. The second grows
     * as BLE devices are found and skips addresses it already holds. getSearchSize adds the two
     * sizes.
     */
    public final List<SearchDeviceInfo> mSearchDeviceInfoList = new ArrayList<>();
    public final List<SearchDeviceInfo> mSearchBleDeviceInfoList = new ArrayList<>();

    // 中继站
    public boolean mIsSelectedRepeaterStationNet = false;
    public DeviceInfo mRepeaterStationDeviceInfo;
    public RepeaterStationAccessPointInfo mRepeaterStationAccessPointInfo;
    public ArrayList<RepeaterStationDeviceInfo> mRepeaterStationBlacklist;
    /**
     * Keyed by repeater device ID. readExtras seeds it only when both the repeater and its
     * blacklist were passed in.
     */
    public Map<Integer, ArrayList<RepeaterStationDeviceInfo>> mRepeaterStationBlacklistMap = new HashMap<>();
    public RepeaterStationWanCutOffScheduleInfo mRepeaterStationWanCutOffScheduleInfo;
    public AddDeviceRepeaterStationCaptureActivity.SCANNER_TYPE mScannerType = AddDeviceRepeaterStationCaptureActivity.SCANNER_TYPE.DEFAULT;

    /**
     * -1 when the intent carried no show type. That opens the home page, unless a config type was
     * sent instead.
     */
    private int mShowType = -1;
    private ConfigType mConfigType;
    /**
     * The QR's model string, or null without a QR. It is handed to most pages and stored in the
     * arguments by nextPage.
     */
    private String mQrModel;
    /**
     * Start types passed to the AP and QR config pages when they open. showFirstPage, configAgain
     * and the two public setters change them before the permission check runs.
     */
    private int mAPConfigStartType = AddDeviceApFragment.START_TYPE_AP;
    private int mQRConfigStartType = AddDeviceQRFragment.START_TYPE_QR;
    private WifiManager mWifiManager;
    /**
     * Registered in onCreate before any page is added, and unregistered and cleared in onDestroy.
     */
    private WifiReceiver mWifiReceiver;
    /**
     * Non-null only while a hotspot network request (Android 10 and later) is registered.
     * releaseHotspotNetwork unregisters it and sets it back to null.
     */
    private ConnectivityManager.NetworkCallback mHotspotNetworkCallback;
    private CountrySelectDialogFragment mCountrySelectDialog;
    private SwitchConfigNetPopupWindow mSwitchConfigNetPopupWindow;
    private AddDeviceSelectWiFiDialog mSelectWiFiDialog;
    private GetPermissionDialog mGetPermissionDialog;
    /**
     * Device ID, as text, whose switch decides whether the ivIm button is visible. "0" is the
     * general entry, used when no device is known.
     */
    private String mImDid = "0";
    private int mScreenBrightness = -1;

    // 线程代号：启动时加一，停止时再加一，旧线程的结果随之作废
    private int mLoginThreadID = 0;
    private int mActivateDeviceThreadID = 0;
    private Runnable mActivateTimeoutRunnable;
    private int mBindStatusQueryThreadID = 0;
    /**
     * String resource that explains why the last bind-status query failed. It is reset to 0 at
     * each start and set only for server error 37005.
     */
    private int mBindStatusFailureMessageRes = 0;
    private int mGetBindTokenID = 0;
    private int mQueryDeviceStateThreadID = 0;
    private int mQuery4GFlowID = 0;
    private int mQuery4GTypeID = 0;
    private int mScanNearbyDeviceThreadID = 0;
    private int mVerifyLanPassID = 0;
    private int mReleaseBlackoutThreadId = 0;
    private int mHomeBaseModeSettingThreadId = 0;
    private int mAccessPointInfoThreadId = 0;
    /**
     * Kept because stopLeScan needs the same callback instance that started the scan.
     */
    private ScanCallback mScanCallback;

    // ------------------------------------------------------------------ 启动

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, AddDeviceActivity.class));
    }

    public static void actionStart(Context context, int showType, DeviceQR deviceQR) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_SHOW_TYPE, showType);
        // The DeviceQR goes in as a Serializable extra, matching the getSerializableExtra call in
        // readExtras.
        intent.putExtra(KEY_DEVICE_QR, deviceQR);
        context.startActivity(intent);
    }

    /**
     * @param supportConfig 设备支持的配网方式
     */
    public static void actionStart(Context context, int showType, int supportConfig) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_SHOW_TYPE, showType);
        intent.putExtra(KEY_SUPPORT_CONFIG, supportConfig);
        context.startActivity(intent);
    }

    /**
     * 通过设备热点或局域网找到的设备
     */
    public static void actionStart(Context context, int showType, ScanResult scanResult, DeviceInfo deviceInfo) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_SHOW_TYPE, showType);
        intent.putExtra(KEY_SCAN_RESULT, scanResult);
        intent.putExtra(KEY_DEVICE_INFO, deviceInfo);
        context.startActivity(intent);
    }

    /**
     * 已添加或分享的设备，进入命名页
     */
    public static void actionStart(Context context, int showType, int deviceId, String username, String password) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_SHOW_TYPE, showType);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_USERNAME, username);
        intent.putExtra(KEY_PASSWORD, password);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, int showType, int deviceId, int state, int selected, DeviceQR deviceQR) {
        // The shorter state-page overloads delegate here with platform 0, grid timeout 0, isLte 0
        // and no bind token.
        actionStart(context, showType, deviceId, 0, state, selected, 0, 0, deviceQR, null);
    }

    public static void actionStart(Context context, int showType, int deviceId, int state, int selected, int gridNetworkTimeout,
                                   int isLte, DeviceQR deviceQR) {
        actionStart(context, showType, deviceId, 0, state, selected, gridNetworkTimeout, isLte, deviceQR, null);
    }

    public static void actionStart(Context context, int showType, int deviceId, int platform, int state, int selected,
                                   DeviceQR deviceQR, String bindToken) {
        actionStart(context, showType, deviceId, platform, state, selected, 0, 0, deviceQR, bindToken);
    }

    /**
     * 设备状态页
     *
     * @param state    设备在线状态
     * @param selected 设备首选的配网方式
     */
    public static void actionStart(Context context, int showType, int deviceId, int platform, int state, int selected,
                                   int gridNetworkTimeout, int isLte, DeviceQR deviceQR, String bindToken) {
        // Every state-page overload builds its intent through stateIntent, so they all carry the
        // same set of extras and differ only in their values.
        context.startActivity(stateIntent(context, showType, deviceId, platform, state, selected, gridNetworkTimeout, isLte, deviceQR, bindToken));
    }

    private static Intent stateIntent(Context context, int showType, int deviceId, int platform, int state, int selected,
                                      int gridNetworkTimeout, int isLte, DeviceQR deviceQR, String bindToken) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_SHOW_TYPE, showType);
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_PLATFORM, platform);
        intent.putExtra(KEY_STATE, state);
        intent.putExtra(KEY_SELECTED, selected);
        intent.putExtra(KEY_GRID_NETWORK_TIMEOUT, gridNetworkTimeout);
        // isLte is stored as an int; readExtras turns it into mIsLTE by comparing it with 1.
        intent.putExtra(KEY_IS_LTE, isLte);
        intent.putExtra(KEY_DEVICE_QR, deviceQR);
        intent.putExtra(KEY_BIND_TOKEN, bindToken);
        return intent;
    }

    /**
     * 需要配网的设备，按配网方式进入
     */
    public static void actionStart(Context context, int showType, int platform, DeviceQR deviceQR, String bindToken, int countryCode) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_SHOW_TYPE, showType);
        intent.putExtra(KEY_PLATFORM, platform);
        intent.putExtra(KEY_DEVICE_QR, deviceQR);
        intent.putExtra(KEY_BIND_TOKEN, bindToken);
        // Becomes mIntCountryCode; readExtras uses -1 when the extra is missing.
        intent.putExtra(KEY_COUNTRY_CODE, countryCode);
        context.startActivity(intent);
    }

    /**
     * 附近设备列表
     */
    public static void actionStart(Context context, int showType, ArrayList<SearchDeviceInfo> searchDeviceInfoList,
                                   ArrayList<SearchDeviceInfo> searchBleDeviceInfoList) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_SHOW_TYPE, showType);
        // The two lists are read only for show types 29 and 34. Those copy them into the shared
        // search lists before showing the nearby page.
        intent.putParcelableArrayListExtra(KEY_SEARCH_LIST, searchDeviceInfoList);
        intent.putParcelableArrayListExtra(KEY_SEARCH_BLE_LIST, searchBleDeviceInfoList);
        context.startActivity(intent);
    }

    /**
     * 附近找到的一台设备（31 热点、32 局域网、33 蓝牙）
     */
    public static void actionStart2(Context context, int showType, SearchDeviceInfo searchDeviceInfo) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_SHOW_TYPE, showType);
        // Show types 31, 32 and 33 read this single entry and route it to the hotspot, LAN or
        // Bluetooth click handler.
        intent.putExtra(KEY_SEARCH_DEVICE_INFO, searchDeviceInfo);
        context.startActivity(intent);
    }

    /**
     * 为中继站配网：带上中继站及其网络、黑名单、断网计划
     */
    public static void actionStart(Context context, int showType, DeviceQR deviceQR, boolean isRepeaterStationNet, DeviceInfo repeaterDeviceInfo,
                                   RepeaterStationAccessPointInfo accessPointInfo, AddDeviceRepeaterStationCaptureActivity.SCANNER_TYPE scannerType,
                                   ArrayList<RepeaterStationDeviceInfo> blacklist, RepeaterStationWanCutOffScheduleInfo wanCutOffScheduleInfo) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_SHOW_TYPE, showType);
        intent.putExtra(KEY_DEVICE_QR, deviceQR);
        // One helper adds all repeater extras, so every repeater launch carries the same keys.
        putRepeaterExtras(intent, isRepeaterStationNet, repeaterDeviceInfo, accessPointInfo, scannerType, blacklist, wanCutOffScheduleInfo);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, int showType, int deviceId, int state, int selected, DeviceQR deviceQR,
                                   boolean isRepeaterStationNet, DeviceInfo repeaterDeviceInfo, RepeaterStationAccessPointInfo accessPointInfo,
                                   AddDeviceRepeaterStationCaptureActivity.SCANNER_TYPE scannerType, ArrayList<RepeaterStationDeviceInfo> blacklist,
                                   RepeaterStationWanCutOffScheduleInfo wanCutOffScheduleInfo) {
        Intent intent = stateIntent(context, showType, deviceId, 0, state, selected, 0, 0, deviceQR, null);
        putRepeaterExtras(intent, isRepeaterStationNet, repeaterDeviceInfo, accessPointInfo, scannerType, blacklist, wanCutOffScheduleInfo);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, int showType, int deviceId, int platform, int state, int selected, DeviceQR deviceQR,
                                   String bindToken, boolean isRepeaterStationNet, DeviceInfo repeaterDeviceInfo,
                                   RepeaterStationAccessPointInfo accessPointInfo, AddDeviceRepeaterStationCaptureActivity.SCANNER_TYPE scannerType,
                                   ArrayList<RepeaterStationDeviceInfo> blacklist, RepeaterStationWanCutOffScheduleInfo wanCutOffScheduleInfo) {
        Intent intent = stateIntent(context, showType, deviceId, platform, state, selected, 0, 0, deviceQR, bindToken);
        putRepeaterExtras(intent, isRepeaterStationNet, repeaterDeviceInfo, accessPointInfo, scannerType, blacklist, wanCutOffScheduleInfo);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, int showType, int platform, DeviceQR deviceQR, String bindToken,
                                   boolean isRepeaterStationNet, DeviceInfo repeaterDeviceInfo, RepeaterStationAccessPointInfo accessPointInfo,
                                   AddDeviceRepeaterStationCaptureActivity.SCANNER_TYPE scannerType, ArrayList<RepeaterStationDeviceInfo> blacklist,
                                   RepeaterStationWanCutOffScheduleInfo wanCutOffScheduleInfo, int countryCode) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_SHOW_TYPE, showType);
        intent.putExtra(KEY_PLATFORM, platform);
        intent.putExtra(KEY_DEVICE_QR, deviceQR);
        intent.putExtra(KEY_BIND_TOKEN, bindToken);
        intent.putExtra(KEY_COUNTRY_CODE, countryCode);
        putRepeaterExtras(intent, isRepeaterStationNet, repeaterDeviceInfo, accessPointInfo, scannerType, blacklist, wanCutOffScheduleInfo);
        context.startActivity(intent);
    }

    private static void putRepeaterExtras(Intent intent, boolean isRepeaterStationNet, DeviceInfo repeaterDeviceInfo,
                                          RepeaterStationAccessPointInfo accessPointInfo, AddDeviceRepeaterStationCaptureActivity.SCANNER_TYPE scannerType,
                                          ArrayList<RepeaterStationDeviceInfo> blacklist, RepeaterStationWanCutOffScheduleInfo wanCutOffScheduleInfo) {
        intent.putExtra(KEY_IS_REPEATER_STATION_NET, isRepeaterStationNet);
        intent.putExtra(KEY_REPEATER_DEVICE_INFO, repeaterDeviceInfo);
        intent.putExtra(KEY_ACCESS_POINT_INFO, accessPointInfo);
        // The scanner type travels as its ordinal, with null mapped to 0. readExtras turns it back
        // with values()[...], so a missing extra also yields the first constant.
        intent.putExtra(KEY_REPEATER_SCANNER_TYPE, scannerType != null ? scannerType.ordinal() : 0);
        intent.putParcelableArrayListExtra(KEY_BLACKLIST, blacklist);
        intent.putExtra(KEY_WAN_CUTOFF_SCHEDULE_INFO, wanCutOffScheduleInfo);
    }

    /**
     * 从首页附近设备进入热点配网
     *
     * @param deviceId 热点名中的设备 ID
     * @param platform 设备平台
     */
    public static void actionStart(Context context, ConfigType configType, int deviceId, int platform) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        // Only the config type ordinal is sent, without KEY_SHOW_TYPE, so showFirstPage takes the
        // showConfigTypePage branch.
        intent.putExtra(KEY_CONFIG_TYPE, configType.ordinal());
        intent.putExtra(KEY_DEVICE_ID, deviceId);
        intent.putExtra(KEY_PLATFORM, platform);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, ConfigType configType, BluetoothDevice bluetoothDevice) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_CONFIG_TYPE, configType.ordinal());
        // showConfigTypePage picks this up as mPendingBleDevice, so the BLE page connects to this
        // device once the permission dialog passes.
        intent.putExtra(KEY_BLUETOOTH_DEVICE, bluetoothDevice);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, ConfigType configType, ScanResult scanResult) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_CONFIG_TYPE, configType.ordinal());
        intent.putExtra(KEY_SCAN_RESULT, scanResult);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, ConfigType configType, DeviceQR deviceQR) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_CONFIG_TYPE, configType.ordinal());
        intent.putExtra(KEY_DEVICE_QR, deviceQR);
        context.startActivity(intent);
    }

    /**
     * @param repeaterKey 扫到的中继站二维码内容
     */
    public static void actionStart(Context context, ConfigType configType, String repeaterKey) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_CONFIG_TYPE, configType.ordinal());
        // Read in showConfigTypePage for the REPEATER config type and handed to the suit-device
        // page.
        intent.putExtra(KEY_REPEATER_KEY, repeaterKey);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, Param param) {
        Intent intent = new Intent(context, AddDeviceActivity.class);
        intent.putExtra(KEY_SHOW_TYPE, param.showType);
        intent.putExtra(KEY_DEVICE_ID, param.did);
        intent.putExtra(KEY_ERR_CODE, param.errCode);
        intent.putExtra(KEY_SHARE_QR_CONTENT, param.shareQrContent);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        // Taken from the application context rather than from the activity, as is usual for
        // WifiManager.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        binding.ivIm.setVisibility(View.GONE);
        // The ivIm button starts hidden; refreshIm, which checkIm also calls, shows it later based
        // on the device's switch.
        binding.ivIm.setOnClickListener(v -> onImClick(ImDeviceInfo.IM_SWITCH_INDEX_ADD, mImDid, null));
        // Registered before any page exists, so pages added later already receive Wi-Fi and
        // Bluetooth state changes.
        registerWifiReceiver();
        if (intent != null) {
            // Extras are read on every creation, re-creation included. The shared fields are
            // therefore restored even when the pages come back from the FragmentManager instead of
            // being added again.
            readExtras(intent);
            // 重建时页面由 FragmentManager 恢复
            if (savedInstanceState == null) {
                showFirstPage(intent);
            }
        }
    }

    private void readExtras(Intent intent) {
        mShowType = intent.getIntExtra(KEY_SHOW_TYPE, -1);
        int configType = intent.getIntExtra(KEY_CONFIG_TYPE, -1);
        // A missing extra gives -1 and a null mConfigType, which sends showFirstPage into the
        // show-type switch.
        mConfigType = configType >= 0 ? ConfigType.values()[configType] : null;
        mDeviceQR = (DeviceQR) intent.getSerializableExtra(KEY_DEVICE_QR);
        mQrModel = mDeviceQR != null ? mDeviceQR.getStrModel() : null;
        mBindToken = intent.getStringExtra(KEY_BIND_TOKEN);
        mPlatform = intent.getIntExtra(KEY_PLATFORM, 0);
        mSelected = intent.getIntExtra(KEY_SELECTED, 0);
        // An explicit KEY_SUPPORT_CONFIG wins. Otherwise the QR's config list is used, and without
        // a QR the value is 0.
        mSupportConfig = intent.getIntExtra(KEY_SUPPORT_CONFIG, mDeviceQR != null ? mDeviceQR.getConfigList() : 0);
        mIntCountryCode = intent.getIntExtra(KEY_COUNTRY_CODE, -1);
        m4gGridNetworkTimeout = intent.getIntExtra(KEY_GRID_NETWORK_TIMEOUT, 0);
        mIsLTE = intent.getIntExtra(KEY_IS_LTE, 0) == 1;
        mIsSelectedRepeaterStationNet = intent.getBooleanExtra(KEY_IS_REPEATER_STATION_NET, false);
        mRepeaterStationDeviceInfo = intent.getParcelableExtra(KEY_REPEATER_DEVICE_INFO);
        mRepeaterStationAccessPointInfo = intent.getParcelableExtra(KEY_ACCESS_POINT_INFO);
        // A missing extra reads as 0, the first scanner type.
        mScannerType = AddDeviceRepeaterStationCaptureActivity.SCANNER_TYPE.values()[intent.getIntExtra(KEY_REPEATER_SCANNER_TYPE, 0)];
        mRepeaterStationBlacklist = intent.getParcelableArrayListExtra(KEY_BLACKLIST);
        mRepeaterStationWanCutOffScheduleInfo = intent.getParcelableExtra(KEY_WAN_CUTOFF_SCHEDULE_INFO);
        // The map gets an entry only when both the repeater and its blacklist are present, keyed
        // by the repeater's device ID.
        if (mRepeaterStationDeviceInfo != null && mRepeaterStationBlacklist != null) {
            mRepeaterStationBlacklistMap.put(mRepeaterStationDeviceInfo.getnDevID(), mRepeaterStationBlacklist);
        }
    }

    /**
     * 按 showType（或配网方式）显示第一个页面
     */
    private void showFirstPage(Intent intent) {
        LogUtil.feedback().i(TAG, "showFirstPage showType=" + mShowType + ", configType=" + mConfigType);
        // A config type is set only by the configType overloads of actionStart, and it takes
        // priority over any show type.
        if (mConfigType != null) {
            showConfigTypePage(intent);
            return;
        }
        // Each of these extras exists only for some show types; a missing one reads as 0 or null.
        int deviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
        ScanResult scanResult = intent.getParcelableExtra(KEY_SCAN_RESULT);
        DeviceInfo deviceInfo = intent.getParcelableExtra(KEY_DEVICE_INFO);
        SearchDeviceInfo searchDeviceInfo = intent.getParcelableExtra(KEY_SEARCH_DEVICE_INFO);
        // Several show types share a page. Types that need a config page set mConfigType and go
        // through a permission check. That check adds the page later, or finishes the activity
        // when permission is denied and nothing is shown yet.
        switch (mShowType) {
            case -1:
                addFragment(AddDeviceHomePageFragment.newInstance(mQrModel));
                break;
            case 0:
            case 16:
            case 19:
            case 25:
                addFragment(AddDeviceSingleDeviceFragment.newInstance(mQrModel));
                break;
            case 1:
            case 32:
                if (searchDeviceInfo != null) {
                    // actionStart2 的 32 是局域网搜到的设备，在下面处理
                    break;
                }
                // Show type 1, or 32 without a search entry, opens hotspot config. When a QR was
                // passed, the AP page starts in its from-QR mode.
                mAPConfigStartType = mDeviceQR != null ? AddDeviceApFragment.START_TYPE_FROM_QR : AddDeviceApFragment.START_TYPE_AP;
                mConfigType = ConfigType.AP;
                checkPermissionLocationAp();
                break;
            case 2:
                mConfigType = ConfigType.QR;
                checkPermissionLocationQr();
                break;
            case 4:
                mConfigType = ConfigType.SMART_LINK;
                checkPermissionLocationSmartLink();
                break;
            case 8:
            case 26:
                addFragment(AddDevice4gResetFragment.newInstance());
                break;
            case 20:
            case 64:
                mConfigType = ConfigType.BLUETOOTH;
                checkPermissionsBluetoothNetworkConfig();
                break;
            case 27:
            case 38:
            case 1024:
                addFragment(AddDeviceConnectedDeviceFragment.newInstance(mQrModel));
                break;
            case 9:
            case 10:
            case 11:
            case 13:
            case 15:
            case 17:
            case 18:
            case 36:
            case 37:
            case 41:
                // Without a QR the state page gets a null fast pin and a false repeater flag.
                // Device ID, platform, preferred way and bind token come from the extras.
                addFragment(AddDeviceStateFragment.newInstance(deviceId, mPlatform, mSelected, mShowType, mBindToken,
                        mDeviceQR != null ? mDeviceQR.getStrFastPin() : null, mQrModel, mSupportConfig,
                        mDeviceQR != null && mDeviceQR.isRepeaterStation()));
                break;
            case 12:
                addFragment(AddDeviceManualFragment.newInstance(mQrModel));
                break;
            case 14:
            case 43:
                // Show type 43 marks a shared device and 14 a newly added one; the flag decides
                // the new-device and share arguments in newNicknameFragment.
                addFragment(newNicknameFragment(deviceId, intent.getStringExtra(KEY_USERNAME), intent.getStringExtra(KEY_PASSWORD),
                        mShowType == 43));
                break;
            case 21:
            case 22:
            case 24:
                addFragment(AddDeviceUseCaseFragment.newInstance(scanResult, deviceInfo));
                break;
            case 23:
                addFragment(LanConnectModeFragment.newInstance(deviceInfo));
                break;
            case 28:
                addFragment(AddDeviceSuitDeviceFragment.newInstance(false, ""));
                break;
            case 29:
            case 34: {
                // The lists are appended to the shared search lists, which are still empty because
                // the activity was just created.
                ArrayList<SearchDeviceInfo> list = intent.getParcelableArrayListExtra(KEY_SEARCH_LIST);
                ArrayList<SearchDeviceInfo> bleList = intent.getParcelableArrayListExtra(KEY_SEARCH_BLE_LIST);
                if (list != null) {
                    mSearchDeviceInfoList.addAll(list);
                }
                if (bleList != null) {
                    mSearchBleDeviceInfoList.addAll(bleList);
                }
                // Show type 34 opens the nearby page with its boolean argument set to true; 29
                // uses the no-argument form.
                addFragment(mShowType == 34 ? NearbyDeviceFragment.newInstance(true) : NearbyDeviceFragment.newInstance());
                break;
            }
            case 30:
                addFragment(NearbyDeviceHelpFragment.newInstance());
                break;
            case 31:
                // Show types 31 and 33 add no page directly. The click handler pushes one,
                // possibly after a permission dialog, and with no entry the container stays empty.
                if (searchDeviceInfo != null) {
                    handleAPDeviceClick(searchDeviceInfo);
                }
                break;
            case 33:
                if (searchDeviceInfo != null) {
                    handleBluetoothDeviceClick(searchDeviceInfo);
                }
                break;
            case 39: {
                // The install page receives the QR and the bind token through its own Param object
                // rather than through extras.
                com.ralnoto.v380pro.fragments.AddDeviceRepeaterStationInstallFragment.Param param =
                        new com.ralnoto.v380pro.fragments.AddDeviceRepeaterStationInstallFragment.Param();
                param.deviceQR = mDeviceQR;
                param.bindToken = mBindToken;
                addFragment(com.ralnoto.v380pro.fragments.AddDeviceRepeaterStationInstallFragment.newInstance(param));
                break;
            }
            case 40:
                addFragment(AddDevice4gManualFragment.newInstance());
                break;
            case 42:
                addFragment(AddDeviceInputShareVerifyCodeFragment.newInstance(intent.getStringExtra(KEY_SHARE_QR_CONTENT)));
                break;
            case 44:
                addFragment(AddDeviceShareFailFragment.newInstance(intent.getIntExtra(KEY_ERR_CODE, 0)));
                break;
            // Unknown show types fall back to the home page, just as -1 does.
            default:
                addFragment(AddDeviceHomePageFragment.newInstance(mQrModel));
                break;
        }
        // 局域网搜到的设备（actionStart2 的 32）
        if (mShowType == 32 && searchDeviceInfo != null) {
            // Runs after the switch because the case for 32 breaks early when an entry is present.
            // The login result comes back to this activity's handleMessage.
            handleLanDeviceClick(mBaseActivityHandler, searchDeviceInfo);
        }
    }

    private void showConfigTypePage(Intent intent) {
        switch (mConfigType) {
            case AP:
                mPlatform = intent.getIntExtra(KEY_PLATFORM, 0);
                // The hotspot device ID reaches the AP page through a static field in
                // GlobalDefines, not through fragment arguments.
                GlobalDefines.sScanResultDeviceId = intent.getIntExtra(KEY_DEVICE_ID, 0);
                checkPermissionLocationApNearby();
                break;
            case BLUETOOTH:
                // Held until the permission dialog passes; checkPermissionsBluetoothNetworkConfig
                // consumes it and clears it.
                mPendingBleDevice = intent.getParcelableExtra(KEY_BLUETOOTH_DEVICE);
                checkPermissionsBluetoothNetworkConfig();
                break;
            case LAN_AP: {
                ScanResult scanResult = intent.getParcelableExtra(KEY_SCAN_RESULT);
                // The device ID is parsed from the hotspot SSID; with no scan result it is 0.
                int deviceId = scanResult != null ? GlobalDefines.parseDeviceIDFormAPName(scanResult.SSID) : 0;
                // Built as an old-platform device, saved as an IoT LAN add, with the default
                // account and an empty password. The LAN connect page then uses it.
                DeviceInfo deviceInfo = new DeviceInfo(-1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8800, "admin", "",
                        deviceId + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                deviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_OLD);
                addFragment(LanConnectModeFragment.newInstance(deviceInfo));
                break;
            }
            case REPEATER:
                addFragment(AddDeviceSuitDeviceFragment.newInstance(true, intent.getStringExtra(KEY_REPEATER_KEY)));
                break;
            case OTHER:
                // OTHER opens hotspot config in the low-power-from-QR start mode.
                mAPConfigStartType = AddDeviceApFragment.START_TYPE_WIFI_LOW_POWER_FROM_QR;
                checkPermissionLocationAp();
                break;
            default:
                // Config types with no case here, such as QR or SMART_LINK, open the home page.
                addFragment(AddDeviceHomePageFragment.newInstance(mQrModel));
                break;
        }
    }

    /**
     * 已添加的设备进入命名页
     */
    private Fragment newNicknameFragment(int deviceId, String username, String password, boolean isShareDevice) {
        // The platform type comes from the local device database; a device that is not found there
        // gives 0.
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId);
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_REFRESH_LIST", true);
        // Exactly one of the new-device flag and the share flag is true, depending on
        // isShareDevice.
        bundle.putBoolean("KEY_NEW_ADD_DEVICE", !isShareDevice);
        bundle.putBoolean("KEY_IS_SHARE_DEVICE", isShareDevice);
        bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceId);
        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", username);
        bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", password);
        bundle.putInt("KEY_PLATFORM_TYPE", deviceInfo != null ? deviceInfo.getPlatformType() : 0);
        Fragment fragment = NewDeviceSetNicknameFragment.newInstance();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onDestroy() {
        // Every job ID is bumped, so worker threads and HTTP callbacks that are still running drop
        // their results instead of posting to a destroyed page. Jobs without a stop method are
        // bumped directly below.
        stopLoginThread();
        stopBindStatusQueryThread();
        stopGetBindToken();
        stopQueryOldDeviceStateThread();
        stopQuery4GFlow();
        stopQuery4GType();
        stopDeviceSearchThread();
        stopBLEDeviceSearch();
        stopReleaseBlackout();
        ++mVerifyLanPassID;
        ++mHomeBaseModeSettingThreadId;
        ++mAccessPointInfoThreadId;
        // The pending activation timeout is removed from the handler so it cannot fire after
        // destruction.
        if (mActivateTimeoutRunnable != null) {
            mBaseActivityHandler.removeCallbacks(mActivateTimeoutRunnable);
        }
        ++mActivateDeviceThreadID;
        // Unbinds the process from any device hotspot network and unregisters the request before
        // the activity goes away.
        releaseHotspotNetwork();
        if (mWifiReceiver != null) {
            unregisterReceiver(mWifiReceiver);
            mWifiReceiver = null;
        }
        super.onDestroy();
    }

    // ------------------------------------------------------------------ 页面切换

    private void addFragment(Fragment fragment) {
        // Adds the page without a back stack entry. commitAllowingStateLoss lets a result that
        // arrives after state saving still switch pages, at the risk of losing that change on
        // restore.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_add_device_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * 切换到新页面并记入返回栈；容器还空着时（首页由权限申请决定）直接放入
     */
    public void addFragmentToBackStack(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // When a permission dialog delayed the first page, the container is still empty. Putting
        // that page on the back stack would leave an empty screen after Back, so it is added
        // plainly instead.
        if (fragmentManager.findFragmentById(R.id.fl_add_device_container) == null) {
            addFragment(fragment);
            return;
        }
        // replace together with addToBackStack lets popFragment or Back return to the previous
        // page, playing the reverse slide animation.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_add_device_container, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public void popFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // No back stack entries means the current page is the first one, so going back closes the
        // activity.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            finish();
        } else {
            fragmentManager.popBackStack();
        }
    }

    private Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fl_add_device_container);
    }

    @Override
    public void onBackPressed() {
        // When HandleBackUtil reports the press as unhandled, the activity finishes directly
        // instead of popping the fragment back stack.
        if (!HandleBackUtil.handleBackPress(this)) {
            finish();
        }
    }

    /**
     * 激活或绑定完成后进入下一页（设置密码、预录服务或命名），页面参数取自设备
     */
    public void nextPage(Fragment fragment, DeviceInfo deviceInfo, LoginHandle loginHandle) {
        // The following pages read these argument keys. newNicknameFragment builds the same keys,
        // and handleBindPreRecordServiceFinish reuses a page's bundle, so any rename must be made
        // in all of these places.
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_REFRESH_LIST", true);
        bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
        if (deviceInfo != null) {
            bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", deviceInfo);
            bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
            bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", deviceInfo.getPver());
            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
            bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
            bundle.putInt("KEY_PLATFORM_TYPE", deviceInfo.getPlatformType());
        }
        // The handle is stored only when it is non-null, so a page reached without a login finds
        // the key absent.
        if (loginHandle != null) {
            bundle.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
        }
        if (mQrModel != null) {
            bundle.putString("KEY_NEW_DEVICE_MODEL", mQrModel);
        }
        if (mDeviceQR != null) {
            bundle.putString("KEY_DEVICE_QR_CONTENT", mDeviceQR.getContent());
        }
        fragment.setArguments(bundle);
        addFragmentToBackStack(fragment);
    }

    /**
     * 按配网方式重新配网
     *
     * @param configWay DeviceQR.CONFIG_TYPE_*，其它值进入配网方式选择页
     */
    public void configAgain(int configWay) {
        LogUtil.feedback().i(TAG, "configAgain configWay=" + configWay);
        // AP and WPS both open the AP page. ETH and unknown values push a page directly, without
        // any permission check.
        switch (configWay) {
            case DeviceQR.CONFIG_TYPE_AP:
            case DeviceQR.CONFIG_TYPE_WPS:
                mConfigType = ConfigType.AP;
                mAPConfigStartType = mDeviceQR != null ? AddDeviceApFragment.START_TYPE_FROM_QR : AddDeviceApFragment.START_TYPE_AP;
                checkPermissionLocationAp();
                break;
            case DeviceQR.CONFIG_TYPE_QR:
                mConfigType = ConfigType.QR;
                checkPermissionLocationQr();
                break;
            case DeviceQR.CONFIG_TYPE_SMART_LINK:
                mConfigType = ConfigType.SMART_LINK;
                checkPermissionLocationSmartLink();
                break;
            case DeviceQR.CONFIG_TYPE_BLUETOOTH:
                mConfigType = ConfigType.BLUETOOTH;
                checkPermissionsBluetoothNetworkConfig();
                break;
            case DeviceQR.CONFIG_TYPE_ETH:
                addFragmentToBackStack(AddDeviceConnectedDeviceFragment.newInstance(mQrModel));
                break;
            default:
                addFragmentToBackStack(AddDeviceSingleDeviceFragment.newInstance(mQrModel));
                break;
        }
    }

    /**
     * 局域网设备设置好密码后进入局域网设备列表
     */
    public void gotoLanDeviceHomePage(int deviceId) {
        LogUtil.d(TAG, "gotoLanDeviceHomePage deviceId=" + deviceId);
        LanDeviceHomePageActivity.actionStart(this, LanDeviceHomePageActivity.START_TYPE_NEARBY);
        finish();
    }

    public void setRootViewBackgroundDrawable(int drawableRes) {
        binding.getRoot().setBackgroundResource(drawableRes);
    }

    public ConfigType getmConfigType() {
        return mConfigType;
    }

    public void setmConfigType(ConfigType configType) {
        mConfigType = configType;
    }

    public void setAPConfigStartType(int startType) {
        mAPConfigStartType = startType;
    }

    public void setQRConfigStartType(int startType) {
        mQRConfigStartType = startType;
    }

    /**
     * 设备支持的热点、扫码、蓝牙配网方式的个数
     */
    public int getSupportConfigCount() {
        // AP and WPS count as one way. Example: a list with the AP, WPS and BLUETOOTH bits gives
        // 2, and a list with only QR gives 1.
        int configList = mDeviceQR != null ? mDeviceQR.getConfigList() : mSupportConfig;
        int count = 0;
        if ((configList & (DeviceQR.CONFIG_TYPE_AP | DeviceQR.CONFIG_TYPE_WPS)) != 0) count++;
        if ((configList & DeviceQR.CONFIG_TYPE_QR) != 0) count++;
        if ((configList & DeviceQR.CONFIG_TYPE_BLUETOOTH) != 0) count++;
        return count;
    }

    /**
     * 切换配网方式的弹窗，只列出设备支持的方式
     *
     * @param currentWay SwitchConfigNetPopupWindow.ConfigWay.WAY_*
     */
    public void showSwitchConfigNetWayPopupWindow(Button anchor, int currentWay, SwitchConfigNetPopupWindow.IClickListener listener) {
        // Options appear in the order hotspot, QR, Bluetooth, and only for bits set in the list;
        // AP and WPS share one option, as in getSupportConfigCount.
        int configList = mDeviceQR != null ? mDeviceQR.getConfigList() : mSupportConfig;
        List<SwitchConfigNetPopupWindow.ConfigWay> ways = new ArrayList<>();
        if ((configList & (DeviceQR.CONFIG_TYPE_AP | DeviceQR.CONFIG_TYPE_WPS)) != 0) {
            ways.add(new SwitchConfigNetPopupWindow.ConfigWay(SwitchConfigNetPopupWindow.ConfigWay.WAY_AP, getString(R.string.add_device_ap)));
        }
        if ((configList & DeviceQR.CONFIG_TYPE_QR) != 0) {
            ways.add(new SwitchConfigNetPopupWindow.ConfigWay(SwitchConfigNetPopupWindow.ConfigWay.WAY_QR, getString(R.string.add_single_device_qr)));
        }
        if ((configList & DeviceQR.CONFIG_TYPE_BLUETOOTH) != 0) {
            ways.add(new SwitchConfigNetPopupWindow.ConfigWay(SwitchConfigNetPopupWindow.ConfigWay.WAY_BLUETOOTH, getString(R.string.str_bluetooth_network_config)));
        }
        // Any previous popup is closed first, so at most one is shown.
        dismissSwitchConfigNetWayPopupWindow();
        mSwitchConfigNetPopupWindow = new SwitchConfigNetPopupWindow(this, ways, listener);
        mSwitchConfigNetPopupWindow.show(this, anchor, currentWay);
    }

    public void dismissSwitchConfigNetWayPopupWindow() {
        if (mSwitchConfigNetPopupWindow != null) {
            mSwitchConfigNetPopupWindow.dismiss();
            mSwitchConfigNetPopupWindow = null;
        }
    }

    // ------------------------------------------------------------------ 权限，进入配网页

    private BluetoothDevice mPendingBleDevice;

    private static final String[] LOCATION_PERMISSIONS = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * 定位权限、GPS、Wi-Fi 开关都有了且已同意用户协议
     */
    public boolean isHasPermissionLocation() {
        // All four checks must pass. With GPS or Wi-Fi switched off, the permission dialog appears
        // even when the runtime permissions are already granted.
        return EasyPermissions.hasPermissions(this, LOCATION_PERMISSIONS) && getGpsStatus(this) && checkWifiSwitchStatus(this)
                && GlobalDefines.isAcceptedUserAgreementAndPrivacy(this);
    }

    /**
     * 蓝牙、定位权限都有、蓝牙已打开且已同意用户协议
     */
    public boolean canSearchBleDevice() {
        // Needs both the Bluetooth permissions from BluetoothUtils and the location permissions,
        // then an open adapter and an accepted user agreement.
        boolean hasPermission = EasyPermissions.hasPermissions(this, concat(BluetoothUtils.getBlueToothPermissions(), LOCATION_PERMISSIONS));
        return hasPermission && BluetoothUtils.isBlueToothOpen() && GlobalDefines.isAcceptedUserAgreementAndPrivacy(this);
    }

    public boolean getGpsStatus() {
        return getGpsStatus(this);
    }

    /**
     * 条件都满足时直接 onResult(true)；否则弹出获取权限弹窗，关闭时回调是否全部开启
     */
    private void checkPermissions(GetPermissionDialog.PermissionDialogState state, boolean isSatisfied, PermissionResultCallback callback) {
        if (isSatisfied) {
            callback.onResult(true);
            return;
        }
        // While another permission dialog is still showing, this request is dropped and its
        // callback never runs.
        if (mGetPermissionDialog != null && !mGetPermissionDialog.isDismiss()) {
            return;
        }
        mGetPermissionDialog = GetPermissionDialog.newInstance(state);
        mGetPermissionDialog.setOnDismissListener(new GetPermissionDialog.onDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog, boolean isOpenAll) {
                // The field is cleared before the callback runs, so the callback can open a new
                // dialog if it needs one.
                mGetPermissionDialog = null;
                callback.onResult(isOpenAll);
            }
        });
        mGetPermissionDialog.show(getSupportFragmentManager(), GetPermissionDialog.class.getSimpleName());
    }

    /**
     * Shared by the hotspot, QR, smart-link and nearby-search paths. onGranted runs on the main
     * thread, either at once or when the dialog closes with everything enabled.
     */
    private void checkLocationPermission(int reasonRes, int titleRes, Runnable onGranted) {
        checkPermissions(new GetPermissionDialog.PermissionDialogState(true, true, false, reasonRes, titleRes),
                isHasPermissionLocation(), result -> {
                    if (result) {
                        onGranted.run();
                    } else if (getCurrentFragment() == null) {
                        // 第一个页面未能进入
                        finish();
                    }
                });
    }

    public void checkPermissionBluetooth(GetPermissionDialog.PermissionDialogState state, PermissionResultCallback callback) {
        checkPermissions(state, canSearchBleDevice(), callback);
    }

    public void checkPermissionLocationAp() {
        // mAPConfigStartType is read only when the check passes, so callers set the start type
        // before calling this.
        checkLocationPermission(R.string.permission_description_content_network_configuration, R.string.str_dialog_title_ble_config,
                () -> addFragmentToBackStack(AddDeviceApFragment.newInstance(mAPConfigStartType, mQrModel)));
    }

    /**
     * 附近设备热点（GlobalDefines.sScanResult）配网
     */
    public void checkPermissionLocationApNearby() {
        // The AP page's nearby mode reads the hotspot from the GlobalDefines statics, which
        // handleAPDeviceClick or showConfigTypePage set before calling this.
        checkLocationPermission(R.string.permission_description_content_network_configuration, R.string.str_dialog_title_ble_config,
                () -> addFragmentToBackStack(AddDeviceApFragment.newInstance(AddDeviceApFragment.START_TYPE_NEARBY, mQrModel)));
    }

    public void checkPermissionLocationQr() {
        checkLocationPermission(R.string.permission_description_content_network_configuration, R.string.str_dialog_title_ble_config,
                () -> addFragmentToBackStack(AddDeviceQRFragment.newInstance(mQRConfigStartType, mQrModel)));
    }

    public void checkPermissionLocationSmartLink() {
        checkLocationPermission(R.string.permission_description_content_network_configuration, R.string.str_dialog_title_ble_config,
                () -> addFragmentToBackStack(AddDeviceSmartLinkFragment.newInstance(mQrModel)));
    }

    public void checkPermissionLocationSearchNearby() {
        // startSearchDevice checks location again itself and returns false without it.
        checkLocationPermission(R.string.permission_description_content_search_nearby_devices,
                R.string.device_list_add_device_permission_dialog_title, this::startSearchDevice);
    }

    public void checkPermissionSearchNearBy() {
        checkPermissions(new GetPermissionDialog.PermissionDialogState(true, true, true,
                        R.string.permission_description_content_search_nearby_devices, R.string.device_list_add_device_permission_dialog_title),
                isHasPermissionLocation() && canSearchBleDevice(), result -> {
                    if (result) {
                        startSearchDevice();
                    }
                });
    }

    /**
     * 蓝牙配网；从附近设备点入时直接连接该设备
     */
    public void checkPermissionsBluetoothNetworkConfig() {
        checkPermissions(new GetPermissionDialog.PermissionDialogState(true, true, true,
                        R.string.permission_description_content_connect_bluetooth_and_network_configuration, R.string.str_dialog_title_ble_config),
                isHasPermissionLocation() && canSearchBleDevice(), result -> {
                    if (result) {
                        // The pending device is consumed only once. Without one, the BLE page
                        // starts from the QR, or from nothing when there is no QR.
                        BluetoothDevice device = mPendingBleDevice;
                        mPendingBleDevice = null;
                        addFragmentToBackStack(device != null ? AddDeviceBleFragment.newInstance(device, mQrModel)
                                : mDeviceQR != null ? AddDeviceBleFragment.newInstance(mDeviceQR, mQrModel)
                                : AddDeviceBleFragment.newInstance(mQrModel));
                    } else if (getCurrentFragment() == null) {
                        finish();
                    }
                });
    }

    /**
     * 打开扫码页，扫码类型为 addDeviceType
     */
    public void checkPermissionCamera() {
        // The scanner opens at once only when checkPermissionForScanDeviceQRCode returns true.
        // Otherwise onPermissionsGranted opens it when the camera grant arrives with RC_CAMERA.
        if (checkPermissionForScanDeviceQRCode()) {
            openScanner();
        }
    }

    private void openScanner() {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Tells the capture page which kind of scan to run, so addDeviceType must be set before
        // this call.
        intent.putExtra(CaptureActivity.KEY_SCANNER_TYPE, addDeviceType);
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // Both the request code and the camera permission must match before the scanner opens.
        if (requestCode == RC_CAMERA && EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            openScanner();
        }
    }

    // ------------------------------------------------------------------ 界面辅助

    public void showCustomToast(int strResId, int duration, int iconResId) {
        ToastUtils.showCustomToast(this, strResId, duration, iconResId);
    }

    /**
     * 当前窗口亮度（0~255），未单独设置时为系统亮度
     */
    public int getScreenBrightness() {
        // A stored window brightness takes priority; otherwise the system setting is read.
        if (mScreenBrightness >= 0) {
            return mScreenBrightness;
        }
        try {
            return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            // Full brightness (255) is assumed when the system value cannot be read.
            return 255;
        }
    }

    /**
     * 只改本窗口的亮度（展示二维码时调亮）
     */
    public void setAppScreenBrightness(int brightness) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Clamped to 0..255, then scaled to the 0..1 window attribute: 128 becomes about 0.502,
        // and 300 is clamped to 255, which becomes 1.0. Only this window changes, not the system
        // setting.
        lp.screenBrightness = Math.max(0, Math.min(255, brightness)) / 255f;
        getWindow().setAttributes(lp);
    }

    /**
     * 选择地区，确认后执行 runnableAfterConfirmArea（可为 null）
     */
    public void showCountrySelectDialog(Runnable runnableAfterConfirmArea) {
        // A dialog that is already added and visible stays open, and the new runnable is ignored.
        if (mCountrySelectDialog != null && mCountrySelectDialog.isAdded() && mCountrySelectDialog.isVisible()) {
            return;
        }
        mCountrySelectDialog = new CountrySelectDialogFragment(GlobalDefines.getLanguageType(this), mIntCountryCode,
                new CountrySelectDialogFragment.Listener() {
                    @Override
                    public void onConfirm(String twoLetterCountryCode, int intCountryCode, CountrySelectDialogFragment dialogFragment) {
                        LogUtil.feedback().i(TAG, "地区选择 onConfirm intCountryCode = " + intCountryCode);
                        // The code is stored before the runnable runs, so the runnable sees the
                        // chosen code.
                        mIntCountryCode = intCountryCode;
                        dialogFragment.dismiss();
                        if (runnableAfterConfirmArea != null) {
                            runnableAfterConfirmArea.run();
                        }
                    }
                });
        mCountrySelectDialog.show(getSupportFragmentManager(), "CountrySelectDialogFragment");
    }

    /**
     * 设备只支持 2.4G Wi-Fi 的说明
     */
    public void show5GWifiRequestTips() {
        showTipsDialog(getString(R.string.str_device_nonsupport_5g_wifi_tips), getString(R.string.add_single_device_5g_wifi_tips));
    }

    /**
     * Wi-Fi 密码为空的提示
     */
    public void showEmptyPwdTips() {
        showTipsDialog(getString(R.string.empty_pwd_tips_title), getString(R.string.empty_pwd_tips));
    }

    private void showTipsDialog(String title, String content) {
        // The dialog cannot be dismissed by tapping outside it; only the confirm button closes it.
        CommonBottomDialog dialog = new CommonBottomDialog(this)
                .setCanCancelOutsize(false)
                .setTitleText(title)
                .setContentText(content)
                .setConfirmText(getString(R.string.str_confirm));
        dialog.setOnClickListener(new CommonBottomDialog.OnClickListener() {
            @Override
            public void onClickConfirm() {
                dialog.dismiss();
            }

            @Override
            public void onClickCancel() {
            }
        });
        dialog.show();
    }

    // ------------------------------------------------------------------ 在线客服

    /**
     * 按设备显示添加页的客服入口
     */
    public void checkIm(int deviceId, int platform) {
        LogUtil.d(TAG, "checkIm deviceId=" + deviceId + ", platform=" + platform);
        // platform is only logged; visibility depends on the device ID alone.
        refreshIm(String.valueOf(deviceId));
    }

    public void refreshIm(String did) {
        mImDid = TextUtils.isEmpty(did) ? "0" : did;
        ImManager imManager = ImManager.getInstance(this);
        // Shown when the switch is on either for this device or for the general "0" entry.
        boolean show = imManager.getImSwitch(ImDeviceInfo.IM_SWITCH_INDEX_ADD, mImDid)
                || imManager.getImSwitch(ImDeviceInfo.IM_SWITCH_INDEX_ADD, "0");
        binding.ivIm.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void dismissIm() {
        binding.ivIm.setVisibility(View.GONE);
    }

    /**
     * 4G 卡充值
     */
    public void goTo4GRecharge(Device4GCardInfo.DataBean dataBean) {
        int devId = dataBean.getDev_id();
        String iccid = dataBean.getIccid();
        // Overseas cards use the overseas recharge URL and the others the domestic one; both URLs
        // are built from the device ID and the ICCID.
        String url = Query4gFlowUtils.is4GOverseas(dataBean) ? OkHttpUtil.getOverseas4gRechargeUrl(this, devId, iccid)
                : OkHttpUtil.get4gRechargeUrl(this, devId, iccid);
        LogUtil.i(TAG, "goTo4GRecharge url=" + url);
        // CPE devices, and customized builds with auto-renew, open the URL in an external viewer;
        // everything else uses the in-app pay page.
        if (GlobalDefines.isCPEDevice(devId) || (GlobalConfiguration.sIsSupport4GAutoRenew && GlobalConfiguration.sIsCustomized)) {
            startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
        } else {
            H5PayActivity.actionStart(this, url, 2);
        }
    }

    /**
     * 流量卡购买广告
     */
    public void clickRefillCard(Context context) {
        // The link comes from app preferences; an empty value means there is no ad, and nothing
        // opens.
        String link = SPUtil.getAppSharePreferences(context).getString("REFILL_CARD_AD_JUMPLINK", "");
        if (!TextUtils.isEmpty(link)) {
            H5PayActivity.actionStart(this, link, 0);
        }
    }

    // ------------------------------------------------------------------ Wi-Fi

    public WifiManager getmWifiManager() {
        return mWifiManager;
    }

    public String getCurrentWiFiName() {
        if (mWifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        return wifiInfo != null ? processSSID(wifiInfo.getSSID()) : "";
    }

    /**
     * 系统给出的 SSID 去掉引号；空、"0x"、"<unknown ssid>" 视为 ""
     */
    public String processSSID(String ssid) {
        // Example: "\"Home\"" becomes "Home", "<unknown ssid>" becomes "", and an unquoted name is
        // returned unchanged.
        if (TextUtils.isEmpty(ssid) || ssid.equalsIgnoreCase("0x") || ssid.equalsIgnoreCase("<unknown ssid>")) {
            return "";
        }
        // The length check keeps a lone quote character from counting as both the opening and the
        // closing quote.
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * 由热点的 capabilities 得到加密方式：1 无密码，2 WEP，3 WPA，0 未知
     */
    public int encryptCodeOfCapabilities(String capabilities) {
        // A null capabilities string counts as an open network.
        if (capabilities == null) {
            return WIFICIPHER_NO_PASSWORD;
        }
        // The checks run in order, so a string naming both WPA and WEP counts as WPA. Example:
        // "[WPA2-PSK-CCMP][ESS]" gives 3, "[ESS]" alone gives 1, and "" gives 0.
        if (capabilities.contains("WPA")) {
            return WIFICIPHER_WPA;
        }
        if (capabilities.contains("WEP")) {
            return WIFICIPHER_WEP;
        }
        if (capabilities.contains("[ESS]")) {
            return WIFICIPHER_NO_PASSWORD;
        }
        return WIFICIPHER_UNKNOWN;
    }

    /**
     * 设备是否支持 5G Wi-Fi 配网
     */
    public boolean isSupport5GConfigNet() {
        if (mDeviceQR != null) {
            return mDeviceQR.isSupport5gConfig();
        }
        // When there is no QR, every bit of the 5G flag must be set in mSupportConfig.
        return (mSupportConfig & DeviceQR.CONFIG_TYPE_5G_WIFI) == DeviceQR.CONFIG_TYPE_5G_WIFI;
    }

    /**
     * 不知道设备支持哪些 Wi-Fi（没有二维码信息和配网方式）
     */
    public boolean isUnknownSupportWiFi() {
        return mDeviceQR == null && mSupportConfig == 0;
    }

    /**
     * 扫描周围 Wi-Fi：设备热点放入 mScanInfoAP，中继站网络放入 mScanInfoRepeater，其余放入 mScanInfoWifi，同名合并频段，按信号强弱排序
     */
    public synchronized void scanWifiList() {
        // Without a WifiManager nothing is scanned, and the lists keep their old contents.
        if (mWifiManager == null) {
            return;
        }
        // startScan only requests a new scan. getScanResults returns the latest cached results,
        // which may be older than this request.
        mWifiManager.startScan();
        List<ScanResult> results;
        try {
            results = mWifiManager.getScanResults();
        } catch (Exception e) {
            LogUtil.e(TAG, "scanWifiList: " + e);
            return;
        }
        // The lists are cleared only after results were read, so a failed read leaves the previous
        // lists intact.
        if (results == null) {
            return;
        }
        // Null when no repeater network is known, so in that case no result goes to the repeater
        // list.
        String repeaterSsid = mRepeaterStationAccessPointInfo != null ? mRepeaterStationAccessPointInfo.getSsid() : null;
        mScanInfoAP.clear();
        mScanInfoWifi.clear();
        mScanInfoRepeater.clear();
        for (ScanResult scanResult : results) {
            // Hidden networks with an empty SSID are skipped.
            if (TextUtils.isEmpty(scanResult.SSID)) {
                continue;
            }
            // A hotspot counts as a device only for the platforms this build supports; otherwise
            // it is listed as an ordinary network.
            boolean isDeviceAP = (GlobalConfiguration.sIsSupportOldPlatform && GlobalDefines.isOldPlatformDeviceAP(scanResult.SSID))
                    || (GlobalConfiguration.sIsSupportNewPlatform && GlobalDefines.isNewPlatformDeviceAP(scanResult.SSID));
            List<WifiScanInfo> list;
            int type;
            if (isDeviceAP) {
                list = mScanInfoAP;
                type = WifiScanInfo.TYPE_AP;
            } else if (scanResult.SSID.equals(repeaterSsid)) {
                list = mScanInfoRepeater;
                type = WifiScanInfo.TYPE_REPEATER;
            } else {
                list = mScanInfoWifi;
                type = WifiScanInfo.TYPE_WIFI;
            }
            // A linear search by SSID merges several access points of one network into a single
            // entry, which keeps the strongest scan result.
            WifiScanInfo info = null;
            for (WifiScanInfo item : list) {
                if (item.getScanResult().SSID.equals(scanResult.SSID)) {
                    info = item;
                    break;
                }
            }
            if (info == null) {
                info = new WifiScanInfo(scanResult, type);
                list.add(info);
            } else if (scanResult.level > info.getScanResult().level) {
                info.setScanResult(scanResult);
            }
            // Frequencies above 4900 MHz count as 5 GHz and the rest as 2.4 GHz. A dual-band SSID
            // ends up with both flags set.
            if (scanResult.frequency > 4900) {
                info.setSupport5GHz(true);
            } else {
                info.setSupport24GHz(true);
            }
        }
        sortWifiList(mScanInfoAP);
        sortWifiList(mScanInfoWifi);
        sortWifiList(mScanInfoRepeater);
    }

    private static void sortWifiList(List<WifiScanInfo> list) {
        // Sorted in descending order of level in dBm, where values closer to 0 are stronger: -40
        // sorts before -70.
        Collections.sort(list, (o1, o2) -> o2.getScanResult().level - o1.getScanResult().level);
    }

    /**
     * 连接指定 Wi-Fi
     *
     * @param mode 1 连接设备热点，2 回到原来的 Wi-Fi
     */
    public void connectToSpecifiedWifi(int mode, String ssid, String password, String capabilities) {
        LogUtil.feedback().i(TAG, "connectToSpecifiedWifi mode=" + mode + ", ssid=" + ssid);
        // From Android 10 on, the app does not edit saved networks; it requests a specific network
        // through WifiNetworkSpecifier instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Mode 2 only releases the hotspot request and the process binding.
            if (mode == 2) {
                releaseHotspotNetwork();
                return;
            }
            // Any earlier request is released first, so only one callback is ever registered.
            releaseHotspotNetwork();
            WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder().setSsid(ssid);
            // A passphrase is set only when the network is not open and a password was given.
            if (encryptCodeOfCapabilities(capabilities) != WIFICIPHER_NO_PASSWORD && !TextUtils.isEmpty(password)) {
                builder.setWpa2Passphrase(password);
            }
            // INTERNET is removed from the request because a device hotspot does not offer
            // internet access, and the request would otherwise not match it.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(builder.build())
                    .build();
            ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            mHotspotNetworkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    // 与设备热点的通信走该网络
                    connectivityManager.bindProcessToNetwork(network);
                }

                @Override
                public void onLost(@NonNull Network network) {
                    // Unbinding sends traffic back to the system's default network.
                    connectivityManager.bindProcessToNetwork(null);
                }
            };
            // The callback is kept in a field so that releaseHotspotNetwork can unregister it
            // later.
            connectivityManager.requestNetwork(request, mHotspotNetworkCallback);
            return;
        }
        // Below Android 10, the legacy WifiManager path follows.
        if (mWifiManager == null) {
            return;
        }
        int type = encryptCodeOfCapabilities(capabilities);
        WifiConfiguration existing = findWifiConfiguration(ssid);
        int netId;
        // Mode 2 reuses the saved configuration of the original network. Otherwise any saved entry
        // for the SSID is removed, and a fresh one with the given password is added.
        if (existing != null && mode == 2) {
            netId = existing.networkId;
        } else {
            if (existing != null) {
                mWifiManager.removeNetwork(existing.networkId);
            }
            netId = mWifiManager.addNetwork(createWifiConfiguration(ssid, password, type));
        }
        // Disconnecting, enabling netId with all other networks disabled, and then reconnecting
        // forces the switch to netId.
        mWifiManager.disconnect();
        mWifiManager.enableNetwork(netId, true);
        mWifiManager.reconnect();
    }

    private void releaseHotspotNetwork() {
        if (mHotspotNetworkCallback == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unbinds before unregistering. The caught exception covers a callback that the system no
        // longer holds.
        connectivityManager.bindProcessToNetwork(null);
        try {
            connectivityManager.unregisterNetworkCallback(mHotspotNetworkCallback);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG, "releaseHotspotNetwork: " + e);
        }
        mHotspotNetworkCallback = null;
    }

    private WifiConfiguration findWifiConfiguration(String ssid) {
        List<WifiConfiguration> configurations = mWifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                // Saved SSIDs are stored in quotes, so "Home" is compared as "\"Home\""; the first
                // match is returned.
                if (("\"" + ssid + "\"").equals(configuration.SSID)) {
                    return configuration;
                }
            }
        }
        return null;
    }

    private static WifiConfiguration createWifiConfiguration(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        // Quotes mark the SSID and the keys as text rather than hex.
        config.SSID = "\"" + ssid + "\"";
        if (type == WIFICIPHER_WEP) {
            // WEP uses key slot 0 with shared-key authentication.
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.wepTxKeyIndex = 0;
        } else if (type == WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    /**
     * 选择设备要连接的 Wi-Fi（包括中继站网络）
     */
    public void showSelectWiFiDialog(OnWiFiSelectedListener listener) {
        if (mSelectWiFiDialog != null && mSelectWiFiDialog.isShowing()) {
            return;
        }
        // The scan runs synchronously before the dialog is built, so its lists are filled on first
        // show.
        scanWifiList();
        mSelectWiFiDialog = new AddDeviceSelectWiFiDialog(this).setListener(new AddDeviceSelectWiFiDialog.ClickListener() {
            @Override
            public void onItemClick(DialogInterface dialog, int deviceType, AddDeviceSelectWiFiAdapter.ItemInfo data) {
                dialog.dismiss();
                if (listener != null) {
                    // deviceType 1 is the repeater section, and it is passed on as the repeater
                    // flag.
                    listener.onWiFiSelected(true, deviceType == 1, data.wifi, data.scanResult, data.isSupport5G, data.isSupport24G);
                }
            }

            @Override
            public void onRefreshBtnClick() {
                scanWifiList();
                setSelectWiFiDialogData();
            }
        });
        setSelectWiFiDialogData();
        mSelectWiFiDialog.show();
    }

    private synchronized void setSelectWiFiDialogData() {
        boolean support5G = isSupport5GConfigNet();
        android.content.SharedPreferences prefs = SPUtil.getAppSharePreferences(this);
        List<AddDeviceSelectWiFiAdapter.ItemInfo> repeaterList = new ArrayList<>();
        // The repeater section appears whenever a repeater SSID is known, even if that network was
        // missing from the scan.
        if (mRepeaterStationAccessPointInfo != null && !TextUtils.isEmpty(mRepeaterStationAccessPointInfo.getSsid())) {
            AddDeviceSelectWiFiAdapter.ItemInfo item = new AddDeviceSelectWiFiAdapter.ItemInfo();
            item.wifi = mRepeaterStationAccessPointInfo.getSsid();
            item.accessPointInfo = mRepeaterStationAccessPointInfo;
            item.deviceInfo = mRepeaterStationDeviceInfo;
            item.wanCutOffScheduleInfo = mRepeaterStationWanCutOffScheduleInfo;
            // mScanInfoRepeater holds at most one entry, because scanWifiList merges by SSID, so
            // this loop copies that entry. With no entry, the item keeps a null scan result.
            for (WifiScanInfo info : mScanInfoRepeater) {
                item.scanResult = info.getScanResult();
                item.isSupport5G = info.isSupport5GHz();
                item.isSupport24G = info.isSupport24GHz();
            }
            repeaterList.add(item);
        }
        List<AddDeviceSelectWiFiAdapter.ItemInfo> availableList = new ArrayList<>();
        List<AddDeviceSelectWiFiAdapter.ItemInfo> notAvailableList = new ArrayList<>();
        for (WifiScanInfo info : mScanInfoWifi) {
            AddDeviceSelectWiFiAdapter.ItemInfo item = new AddDeviceSelectWiFiAdapter.ItemInfo();
            item.wifi = info.getScanResult().SSID;
            item.scanResult = info.getScanResult();
            item.isSupport5G = info.isSupport5GHz();
            item.isSupport24G = info.isSupport24GHz();
            // 以 Wi-Fi 名称为键保存过密码
            item.isSaved = !TextUtils.isEmpty(prefs.getString(item.wifi, ""));
            // A network is available if it offers 2.4 GHz or the device supports 5 GHz. A 5
            // GHz-only network is therefore listed as unavailable for a device without 5G support.
            if (item.isSupport24G || support5G) {
                availableList.add(item);
            } else {
                notAvailableList.add(item);
            }
        }
        // The first argument is 2 when 5G is supported and 1 otherwise.
        mSelectWiFiDialog.setData(support5G ? 2 : 1, repeaterList, availableList, notAvailableList);
    }

    private void registerWifiReceiver() {
        mWifiReceiver = new WifiReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Bluetooth state changes use the same receiver, so the BLE page hears when the adapter is
        // turned on or off.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(mWifiReceiver, filter);
    }

    /**
     * 把 Wi-Fi、蓝牙状态变化交给当前配网页
     */
    private static class WifiReceiver extends BroadcastReceiver {
        /**
         * A weak reference, so the registered receiver does not keep the activity alive.
         */
        private final WeakReference<AddDeviceActivity> mWeakReference;

        WifiReceiver(AddDeviceActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AddDeviceActivity activity = mWeakReference.get();
            // Broadcasts that arrive while the activity is finishing, or that carry no action, are
            // ignored.
            if (activity == null || activity.isFinishing() || intent.getAction() == null) {
                return;
            }
            Fragment fragment = activity.getCurrentFragment();
            switch (intent.getAction()) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION: {
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (networkInfo == null) {
                        return;
                    }
                    NetworkInfo.State state = networkInfo.getState();
                    // Only the page currently in the container is told; other pages never see
                    // these broadcasts.
                    if (fragment instanceof AddDeviceApFragment) {
                        ((AddDeviceApFragment) fragment).apNetworkStateChanged(state);
                    } else if (fragment instanceof AddDeviceQRFragment) {
                        ((AddDeviceQRFragment) fragment).onNetworkStateChanged(state);
                    } else if (fragment instanceof AddDeviceBleFragment) {
                        ((AddDeviceBleFragment) fragment).onNetworkStateChanged(state);
                    }
                    break;
                }
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    if (fragment instanceof AddDeviceApFragment) {
                        ((AddDeviceApFragment) fragment).onWifiStateChanged(
                                intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN));
                    }
                    break;
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    if (fragment instanceof AddDeviceBleFragment) {
                        // Any state other than STATE_ON, including the turning-on state, is passed
                        // as off, together with the current GPS state.
                        int bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                        ((AddDeviceBleFragment) fragment).onBluetoothStateChange(bluetoothState == BluetoothAdapter.STATE_ON,
                                activity.getGpsStatus());
                    }
                    break;
            }
        }
    }

    // ------------------------------------------------------------------ 搜索附近设备

    public int getSearchSize() {
        return mSearchDeviceInfoList.size() + mSearchBleDeviceInfoList.size();
    }

    /**
     * 搜索附近设备（设备热点、局域网、蓝牙），结果交给首页或附近设备页
     *
     * @return 是否开始了搜索
     */
    public boolean startSearchDevice() {
        // Returns true while a round is running, so callers treat the search as started.
        if (mIsSearching) {
            return true;
        }
        // Without the location conditions, nothing is cleared or started, and false is returned.
        if (!isHasPermissionLocation()) {
            return false;
        }
        // The lists are cleared before the pages are told that the search started, so the pages
        // begin from an empty state.
        mSearchDeviceInfoList.clear();
        mSearchBleDeviceInfoList.clear();
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof AddDeviceHomePageFragment) {
            ((AddDeviceHomePageFragment) fragment).onNearbyDeviceSearchStart();
        } else if (fragment instanceof NearbyDeviceFragment) {
            ((NearbyDeviceFragment) fragment).onNearbyDeviceSearchStart();
        }
        startDeviceSearchThread();
        // BLE scanning starts only when Bluetooth is usable; the Wi-Fi and LAN round runs either
        // way.
        if (canSearchBleDevice()) {
            startBLEDeviceSearch();
        }
        return true;
    }

    public void startDeviceSearchThread() {
        if (mIsSearching) {
            return;
        }
        mIsSearching = true;
        // The pre-incremented ID tags this round; any later stop or restart makes its result
        // stale.
        new DeviceSearchThread(++mScanNearbyDeviceThreadID).start();
    }

    public void stopDeviceSearchThread() {
        // The ID is bumped even when nothing is running, so a round whose result is already queued
        // is still discarded.
        ++mScanNearbyDeviceThreadID;
        if (mIsSearching) {
            mIsSearching = false;
            // DeviceScanner.reset runs only when a search was active.
            DeviceScanner.reset();
        }
    }

    private void onDeviceSearchFinish() {
        mIsSearching = false;
        // BLE scanning stops together with the Wi-Fi and LAN round, so BLE results arrive only
        // while a round is running.
        stopBLEDeviceSearch();
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof AddDeviceHomePageFragment) {
            ((AddDeviceHomePageFragment) fragment).onDeviceSearchFinish();
        } else if (fragment instanceof NearbyDeviceFragment) {
            ((NearbyDeviceFragment) fragment).onDeviceSearchFinish();
        }
    }

    /**
     * 一轮搜索：扫描设备热点、搜索局域网设备，并等蓝牙扫描 10 秒
     */
    private class DeviceSearchThread extends Thread {
        /**
         * Compared with mScanNearbyDeviceThreadID at each step; a mismatch means this round was
         * stopped or replaced.
         */
        private final int mThreadID;

        DeviceSearchThread(int threadID) {
            mThreadID = threadID;
        }

        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            String currentWiFiName = getCurrentWiFiName();
            // If the phone is already on a device hotspot, that device's ID filters everything
            // found; 0 means no filter.
            int currentAPDeviceId = GlobalDefines.isOldPlatformDeviceAP(currentWiFiName) || GlobalDefines.isNewPlatformDeviceAP(currentWiFiName)
                    ? GlobalDefines.parseDeviceIDFormAPName(currentWiFiName) : 0;
            List<SearchDeviceInfo> found = new ArrayList<>();
            // Scans up to three times, stopping early when a device hotspot appears or the round
            // is cancelled.
            for (int i = 0; i < 3 && mThreadID == mScanNearbyDeviceThreadID; i++) {
                scanWifiList();
                if (!mScanInfoAP.isEmpty()) {
                    break;
                }
            }
            List<WifiScanInfo> apList;
            // Copied under the activity lock, because scanWifiList synchronizes on the same object
            // and may clear the list from another thread in the meantime.
            synchronized (AddDeviceActivity.this) {
                apList = new ArrayList<>(mScanInfoAP);
            }
            for (WifiScanInfo apInfo : apList) {
                String ssid = apInfo.getScanResult().SSID;
                int deviceId = GlobalDefines.parseDeviceIDFormAPName(ssid);
                // 连着某台设备的热点时只要这台设备
                if (currentAPDeviceId != 0 && deviceId != currentAPDeviceId) {
                    // Skips any hotspot from another device while the phone is connected to a
                    // device hotspot.
                    continue;
                }
                // A LAN-type device hotspot is listed only when the phone is connected to it.
                if (GlobalDefines.isLanDeviceAP(ssid) && !ssid.equals(currentWiFiName)) {
                    continue;
                }
                NearbyDeviceInfo nearbyDeviceInfo = new NearbyDeviceInfo();
                nearbyDeviceInfo.setName(ssid);
                nearbyDeviceInfo.setDeviceId(deviceId);
                nearbyDeviceInfo.setScanResult(apInfo.getScanResult());
                if (GlobalDefines.isLanDeviceAP(ssid)) {
                    nearbyDeviceInfo.setConnectType(NearbyDeviceInfo.CONNECT_TYPE_AP_LAN);
                }
                found.add(new SearchDeviceInfo(SearchDeviceInfo.TYPE_NEARBY, nearbyDeviceInfo, null));
            }
            if (mThreadID != mScanNearbyDeviceThreadID) {
                return;
            }
            // LAN discovery runs only when the phone is on Wi-Fi; otherwise only hotspot results
            // remain.
            ArrayList<com.ralnoto.sdk.objects.DeviceAsSearch> lanDevices = Functions.isWifiConnected(AddDeviceActivity.this)
                    ? DeviceScanner.getDeviceListFromLanByType3(2, 10) : null;
            if (lanDevices != null) {
                for (com.ralnoto.sdk.objects.DeviceAsSearch lanDevice : lanDevices) {
                    if (lanDevice == null || (currentAPDeviceId != 0 && lanDevice.getnDevID() != currentAPDeviceId)) {
                        continue;
                    }
                    // 同一台设备热点和局域网都搜到时保留局域网的
                    for (int i = found.size() - 1; i >= 0; i--) {
                        // Example: device 1234 found both as a hotspot and on the LAN leaves only
                        // the LAN entry.
                        if (found.get(i).getType() == SearchDeviceInfo.TYPE_NEARBY && found.get(i).getNearbyDeviceInfo().getDeviceId() == lanDevice.getnDevID()) {
                            found.remove(i);
                        }
                    }
                    found.add(new SearchDeviceInfo(SearchDeviceInfo.TYPE_SEARCH, null, lanDevice));
                }
            }
            // 去掉已在设备列表中的设备
            for (int i = found.size() - 1; i >= 0; i--) {
                // An ID of 0, from a name that did not parse, or a device already in the device
                // list is dropped.
                int deviceId = found.get(i).getType() == SearchDeviceInfo.TYPE_NEARBY ? found.get(i).getNearbyDeviceInfo().getDeviceId() : found.get(i).getDeviceInfo().getnDevID();
                if (deviceId == 0 || DeviceManager.getInstance().isDeviceExistInList(deviceId)) {
                    found.remove(i);
                }
            }
            // Pads the round to 10 s from its start so BLE scanning gets that long. If scanning
            // took 3 s, the thread sleeps 7 s; if it took longer than 10 s, it does not sleep.
            long rest = 10 * 1000 - (System.currentTimeMillis() - startTime);
            if (rest > 0) {
                try {
                    Thread.sleep(rest);
                } catch (InterruptedException ignored) {
                }
            }
            // The result is applied on the main thread. It is dropped if the round was stopped or
            // replaced, or if the activity is finishing.
            mBaseActivityHandler.post(() -> {
                if (mThreadID != mScanNearbyDeviceThreadID || isFinishing()) {
                    return;
                }
                mSearchDeviceInfoList.clear();
                mSearchDeviceInfoList.addAll(found);
                onDeviceSearchFinish();
            });
        }
    }

    /**
     * @return 蓝牙扫描是否已开始
     */
    public boolean startBLEDeviceSearch() {
        if (mIsSearchingBle) {
            // A running scan is stopped first, so only one callback is active.
            stopBLEDeviceSearch();
        }
        mScanCallback = new BleScanCallback(this);
        // False when BluetoothUtils could not start the scan, which also makes
        // onNearbyBleDeviceFound drop results.
        mIsSearchingBle = BluetoothUtils.startLeScan(mScanCallback);
        LogUtil.i(TAG, "startBLEDeviceSearch: " + mIsSearchingBle);
        return mIsSearchingBle;
    }

    public void stopBLEDeviceSearch() {
        if (mScanCallback != null) {
            BluetoothUtils.stopLeScan(mScanCallback);
            mScanCallback = null;
        }
        mIsSearchingBle = false;
    }

    private void onNearbyBleDeviceFound(SearchDeviceInfo searchDeviceInfo) {
        runOnUiThread(() -> {
            // Results that arrive after a stop are dropped. A device reported again with an
            // address already in the list is ignored.
            if (isFinishing() || !mIsSearchingBle) {
                return;
            }
            String address = searchDeviceInfo.getBleDevice().getAddress();
            for (SearchDeviceInfo info : mSearchBleDeviceInfoList) {
                if (info.getBleDevice() != null && address.equals(info.getBleDevice().getAddress())) {
                    return;
                }
            }
            mSearchBleDeviceInfoList.add(searchDeviceInfo);
            // The new entry goes to whichever of the home, nearby or BLE pages is currently
            // showing.
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof AddDeviceHomePageFragment) {
                ((AddDeviceHomePageFragment) fragment).onNearbyBleDeviceFound(searchDeviceInfo);
            } else if (fragment instanceof NearbyDeviceFragment) {
                ((NearbyDeviceFragment) fragment).onNearbyBleDeviceFound(searchDeviceInfo);
            } else if (fragment instanceof AddDeviceBleFragment) {
                ((AddDeviceBleFragment) fragment).onNearbyBleDeviceFound(searchDeviceInfo);
            }
        });
    }

    private static class BleScanCallback extends ScanCallback {
        private final WeakReference<AddDeviceActivity> mWeakReference;

        BleScanCallback(AddDeviceActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            AddDeviceActivity activity = mWeakReference.get();
            if (activity == null || result == null) {
                return;
            }
            BluetoothDevice device = result.getDevice();
            String name = device.getName();
            // Only named devices that match the old or new platform BLE name patterns are kept.
            if (name == null || (!BluetoothUtils.isOldPlatformBleDevice(name) && !BluetoothUtils.isNewPlatformBleDevice(name))) {
                return;
            }
            activity.onNearbyBleDeviceFound(new SearchDeviceInfo(SearchDeviceInfo.TYPE_BLUETOOTH, device));
        }

        @Override
        public void onScanFailed(int errorCode) {
            LogUtil.e(TAG, "BleScanCallback onScanFailed errorCode=" + errorCode);
        }
    }

    /**
     * 附近找到的蓝牙设备中名称相同的一台
     */
    public SearchDeviceInfo getBleDevice(String bleName) {
        if (bleName == null) {
            return null;
        }
        // Returns the first entry with exactly that name; a null name or no match gives null.
        for (SearchDeviceInfo info : mSearchBleDeviceInfoList) {
            if (info.getBleDevice() != null && bleName.equals(info.getBleDevice().getName())) {
                return info;
            }
        }
        return null;
    }

    /**
     * 点击附近的设备热点
     */
    public void handleAPDeviceClick(SearchDeviceInfo searchDeviceInfo) {
        NearbyDeviceInfo nearbyDeviceInfo = searchDeviceInfo.getNearbyDeviceInfo();
        if (nearbyDeviceInfo == null || nearbyDeviceInfo.getScanResult() == null) {
            return;
        }
        ScanResult scanResult = nearbyDeviceInfo.getScanResult();
        String currentWiFiName = getCurrentWiFiName();
        int deviceId = GlobalDefines.parseDeviceIDFormAPName(scanResult.SSID);
        // There are three cases. If the phone is already on a new-platform hotspot, the use-case
        // page opens. If it is already on a LAN-type hotspot, the LAN connect page opens. Anything
        // else stops searching and starts hotspot config behind the location check.
        if (scanResult.SSID.equals(currentWiFiName) && GlobalDefines.isNewPlatformDeviceAP(scanResult.SSID)) {
            // 已连上新平台设备的热点：选择局域网或广域网使用
            DeviceInfo deviceInfo = new DeviceInfo(-1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8089, "", "",
                    deviceId + ".nvdvr.net", 0);
            deviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
            deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
            addFragmentToBackStack(AddDeviceUseCaseFragment.newInstance(scanResult, deviceInfo));
        } else if (scanResult.SSID.equals(currentWiFiName) && nearbyDeviceInfo.getConnectType() == NearbyDeviceInfo.CONNECT_TYPE_AP_LAN) {
            DeviceInfo deviceInfo = new DeviceInfo(-1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8800, "admin", "",
                    deviceId + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
            deviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_OLD);
            addFragmentToBackStack(LanConnectModeFragment.newInstance(deviceInfo));
        } else {
            // Both searches stop before the page changes, so their results cannot reach the page
            // being replaced.
            stopDeviceSearchThread();
            stopBLEDeviceSearch();
            // The AP page's nearby mode reads the hotspot and its device ID from these
            // GlobalDefines statics.
            GlobalDefines.sScanResult = scanResult;
            GlobalDefines.sScanResultDeviceId = deviceId;
            // NEW for a new-platform hotspot name, otherwise 1.
            mPlatform = GlobalDefines.isNewPlatformDeviceAP(scanResult.SSID) ? Defines.DEVICE_PLATFORM_TYPE_NEW : 1;
            checkPermissionLocationApNearby();
        }
    }

    /**
     * 点击附近的蓝牙设备：停止搜索，进入蓝牙配网并连接该设备
     */
    public void handleBluetoothDeviceClick(SearchDeviceInfo searchDeviceInfo) {
        stopDeviceSearchThread();
        stopBLEDeviceSearch();
        // Stored so that the BLE page opens for this device once the permission dialog passes.
        mPendingBleDevice = searchDeviceInfo.getBleDevice();
        mConfigType = ConfigType.BLUETOOTH;
        checkPermissionsBluetoothNetworkConfig();
    }

    /**
     * 点击局域网搜到的设备：新平台设备选择使用方式；连着旧平台设备热点时同样；其它先登录设备，结果经 handler 返回
     */
    public void handleLanDeviceClick(Handler handler, SearchDeviceInfo searchDeviceInfo) {
        DeviceInfo deviceInfo = searchDeviceInfo.getDeviceInfo();
        // Entries without device info, such as hotspot-only ones, are ignored.
        if (deviceInfo == null) {
            return;
        }
        ScanResult scanResult = searchDeviceInfo.getNearbyDeviceInfo() != null ? searchDeviceInfo.getNearbyDeviceInfo().getScanResult() : null;
        // New-platform devices skip login and go straight to the use-case page as IoT LAN adds.
        // scanResult is null unless the entry also carries hotspot info.
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
            addFragmentToBackStack(AddDeviceUseCaseFragment.newInstance(scanResult, deviceInfo));
        } else if (GlobalDefines.parseDeviceIDFormOldPlatformAPName(getCurrentWiFiName()) == deviceInfo.getnDevID()) {
            addFragmentToBackStack(AddDeviceUseCaseFragment.newInstance(scanResult, deviceInfo));
        } else {
            // Cancelling the loading dialog bumps the login ID, so a late login result is dropped.
            showLoadingDialog(false, "", this::stopLoginThread);
            // The result arrives as MSG_WHAT_DEVICE_LOGIN on the given handler. When called from
            // showFirstPage, that handler belongs to this activity, and handleMessage processes
            // it.
            startLoginThread(handler, deviceInfo);
        }
    }

    // ------------------------------------------------------------------ 添加设备

    /**
     * 登录通过的设备加入设备列表：默认账号且无密码的先设置密码，否则进入命名页
     */
    public void addDeviceDirect(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
            return;
        }
        // Save type 0 is treated as unset and becomes a normal add.
        if (deviceInfo.getnSaveType() == 0) {
            deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_ADD);
        }
        int result = DeviceManager.getInstance().addDeviceFromManually(deviceInfo);
        LogUtil.feedback().i(TAG, "addDeviceDirect deviceId=" + deviceInfo.getnDevID() + ", result=" + result);
        switch (result) {
            case DeviceManager.MANUALLY_ADD_DEVICE_SUCCESS:
                mDeviceInfo = deviceInfo;
                // A device on the default admin account with an empty password goes to the
                // set-password page first, together with the handle from the last successful
                // login. Any other device goes to the nickname page.
                if ("admin".equals(deviceInfo.getStrUsername()) && TextUtils.isEmpty(deviceInfo.getStrPassword())) {
                    nextPage(com.ralnoto.v380pro.fragments.AddDeviceSetPwdFragment.newInstance(), deviceInfo, mLoginHandle);
                } else {
                    nextPage(NewDeviceSetNicknameFragment.newInstance(), deviceInfo, null);
                }
                break;
            case DeviceManager.MANUALLY_ADD_DEVICE_ALREADY_EXIST:
                showToast(getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                goHomePage(deviceInfo.getnDevID());
                break;
            default:
                showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 手动输入设备 ID 添加（默认账号 admin、空密码）
     */
    public void addDeviceManually(String deviceId) {
        int result = DeviceManager.getInstance().addDeviceFromManually(deviceId, "admin", "");
        LogUtil.feedback().i(TAG, "addDeviceManually deviceId=" + deviceId + ", result=" + result);
        switch (result) {
            case DeviceManager.MANUALLY_ADD_DEVICE_SUCCESS: {
                showToast(getString(R.string.str_config_manual_add_device_success), Toast.LENGTH_SHORT);
                // On success, the home page is told to refresh just this device with the default
                // account, and this activity closes.
                Intent intent = new Intent(this, HomePageActivity.class);
                intent.putExtra("KEY_REFRESH_LIST", true);
                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", Integer.parseInt(deviceId));
                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
                intent.putExtra("KEY_NEW_ADD_DEVICE", true);
                startActivity(intent);
                finish();
                break;
            }
            case DeviceManager.MANUALLY_ADD_DEVICE_ID_INVALID:
                showToast(getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            case DeviceManager.MANUALLY_ADD_DEVICE_ALREADY_EXIST:
                showToast(getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                goHomePage(Integer.parseInt(deviceId));
                break;
            default:
                showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void goHomePage(int deviceId) {
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("KEY_REFRESH_LIST", true);
        intent.putExtra("KEY_DEVICE_ID", deviceId);
        startActivity(intent);
        finish();
    }

    /**
     * 激活失败：网络类错误提示网络繁忙，其它提示激活失败，然后回到首页
     */
    public void autoPwdFail(int result, DeviceInfo deviceInfo) {
        LogUtil.feedback().i(TAG, "autoPwdFail result=" + result);
        // -277, -276 and -257 are shown as network busy. -257 is also the value this class reports
        // when no login handle or result was obtained.
        if (result == -277 || result == -276 || result == -257) {
            showToast(R.string.str_network_busy);
        } else {
            showToast(R.string.str_activation_fail);
        }
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("KEY_REFRESH_LIST", true);
        if (deviceInfo != null) {
            intent.putExtra("KEY_DEVICE_ID", deviceInfo.getnDevID());
        }
        startActivity(intent);
        finish();
    }

    // ------------------------------------------------------------------ 设备登录

    public void startLoginThread(Handler handler, DeviceInfo deviceInfo) {
        startLoginThread(handler, deviceInfo, 0);
    }

    /**
     * 登录设备，结果以 MSG_WHAT_DEVICE_LOGIN 发给 handler，obj 为 tag
     */
    public void startLoginThread(Handler handler, DeviceInfo deviceInfo, int tag) {
        // Login blocks, so it runs on its own thread. The ID captured here lets stopLoginThread
        // cancel delivery without interrupting the call.
        final int threadID = ++mLoginThreadID;
        new Thread(() -> {
            LoginHandle loginHandle = null;
            try {
                loginHandle = Functions.SettingLogin(deviceInfo, AddDeviceActivity.this);
            } catch (IOException e) {
                LogUtil.e(TAG, "LoginThread e=" + e);
            }
            // Stale results, and calls made without a handler, are dropped silently.
            if (threadID != mLoginThreadID || handler == null) {
                return;
            }
            Message message = handler.obtainMessage(MSG_WHAT_DEVICE_LOGIN);
            // 256 is success. Otherwise arg2 carries the login result, or -257 when login threw or
            // returned null.
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                message.arg1 = 10000;
            } else {
                message.arg1 = 10001;
                message.arg2 = loginHandle == null ? -257 : loginHandle.getnResult();
            }
            // obj carries the caller's tag, so one handler can tell several logins apart.
            message.obj = tag;
            Bundle data = new Bundle();
            data.putParcelable("KEY_LOGIN_DEVICE_INFO", deviceInfo);
            data.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
            message.setData(data);
            handler.sendMessage(message);
        }).start();
    }

    public void stopLoginThread() {
        ++mLoginThreadID;
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // 本页发起的登录（局域网设备）
        if (msg.what == MSG_WHAT_DEVICE_LOGIN) {
            dismissLoadingDialog();
            DeviceInfo deviceInfo = msg.getData().getParcelable("KEY_LOGIN_DEVICE_INFO");
            if (msg.arg1 == 10000) {
                mLoginHandle = msg.getData().getParcelable("KEY_LOGIN_HANDLE");
                addDeviceDirect(deviceInfo);
            } else if ((msg.arg2 == -260 || msg.arg2 == -261) && deviceInfo != null) {
                AuthorizeActivity.actionStartForResult(this, 1, deviceInfo.getnDevID());
            } else {
                showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                // Closes only when no page is showing, which is the case when the activity was
                // opened just for this LAN device.
                if (getCurrentFragment() == null) {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 本页发起的设备授权：用授权得到的账号添加设备
        if (requestCode == AuthorizeActivity.REQUEST_CODE_AUTHORIZE && resultCode == RESULT_OK && data != null
                && getCurrentFragment() == null) {
            // The account from the authorization page replaces the default one, and the device is
            // saved as a normal add.
            int deviceId = data.getIntExtra("KEY_DEVICE_ID", 0);
            DeviceInfo deviceInfo = new DeviceInfo(-1, deviceId, "", "192.168.1.1", 8800, data.getStringExtra("KEY_LOGIN_USERNAME"),
                    data.getStringExtra("KEY_LOGIN_PASSWORD"), "", deviceId + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
            addDeviceDirect(deviceInfo);
        }
    }

    // ------------------------------------------------------------------ 局域网设备

    /**
     * 用局域网密码登录设备：成功后保存为局域网设备，初始密码（origin）的进入设置密码页，否则进入局域网设备列表；
     * 密码错误时按需弹出输入密码框
     */
    public void verifyLanDeviceLanPass(DeviceInfo deviceInfo, String password, boolean isShowInputDialogOnError) {
        if (deviceInfo == null) {
            return;
        }
        // The password is written into the DeviceInfo before login, so the caller's object keeps
        // it even if login fails.
        deviceInfo.setStrPassword(password);
        final int verifyID = ++mVerifyLanPassID;
        // Cancelling the loading dialog bumps the ID, which ends the retry loop and drops the
        // result.
        showLoadingDialog(false, "", () -> ++mVerifyLanPassID);
        new Thread(() -> {
            LoginHandle loginHandle = null;
            // At most two attempts, stopping at the first 256.
            for (int i = 0; i < 2 && verifyID == mVerifyLanPassID; i++) {
                loginHandle = LoginHelper.login(AddDeviceActivity.this, deviceInfo, 0);
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    break;
                }
            }
            final LoginHandle finalLoginHandle = loginHandle;
            mBaseActivityHandler.post(() -> {
                if (verifyID != mVerifyLanPassID) {
                    return;
                }
                dismissLoadingDialog();
                // A missing handle reports -257, which falls through to the generic failure toast.
                int result = finalLoginHandle != null ? finalLoginHandle.getnResult() : -257;
                LogUtil.feedback().i(TAG, "verifyLanDeviceLanPass result=" + result);
                switch (result) {
                    case 256:
                        // On success the device is stored as a LAN device, or its stored LAN
                        // password is updated if it is already known.
                        if (DeviceManager.getInstance().isLanDeviceExist(deviceInfo.getnDevID())) {
                            DeviceManager.getInstance().updateLanDevicePassword(deviceInfo.getnDevID(), password);
                        } else {
                            DeviceManager.getInstance().addLanDevice(deviceInfo);
                        }
                        // The initial password "origin" leads to the set-password page. Any other
                        // password goes to the LAN device list, which finishes this activity.
                        if ("origin".equals(password)) {
                            addFragmentToBackStack(LanDeviceSetPasswordFragment.newInstance(LanDeviceSetPasswordFragment.START_TYPE_NEARBY,
                                    deviceInfo, finalLoginHandle));
                        } else {
                            gotoLanDeviceHomePage(deviceInfo.getnDevID());
                        }
                        break;
                    case -261:
                        // -261 counts as a wrong password. The dialog re-enters this method with
                        // the flag true, so each wrong entry prompts again.
                        if (isShowInputDialogOnError) {
                            showInputLanPassDialog(deviceInfo);
                        } else {
                            showToast(R.string.lan_pass_error);
                        }
                        break;
                    case 1110:
                        showToast(R.string.device_already_connect_wan_so_lan_connect_not_available);
                        break;
                    case 1109:
                        showToast(R.string.device_not_open_lan_connect_permission);
                        break;
                    default:
                        showToast(R.string.str_login_faulure_tips);
                        break;
                }
            });
        }).start();
    }

    public void showInputLanPassDialog(DeviceInfo deviceInfo) {
        // A one-element array lets the listener, which is created before the dialog is assigned,
        // reach the dialog.
        LanDeviceInputPasswordDialog[] dialog = new LanDeviceInputPasswordDialog[1];
        dialog[0] = new LanDeviceInputPasswordDialog(this)
                .setTitle(getString(R.string.lan_pass_error))
                .setContent(getString(R.string.input_again))
                .setContentGravity(Gravity.CENTER)
                .setInputHint(getString(R.string.pls_input_password_title))
                .setListener(new LanDeviceInputPasswordDialog.OnClickLister() {
                    @Override
                    public void onClickConfirm(String content) {
                        dialog[0].dismiss();
                        verifyLanDeviceLanPass(deviceInfo, content, true);
                    }
                });
        dialog[0].show();
    }

    // ------------------------------------------------------------------ 激活（设置设备账号密码）

    /**
     * 用默认账号登录设备并改为随机生成的账号密码，结果以 MSG_WHAT_ACTIVATE_DEVICE 发给 handler；20 秒未完成按超时失败
     */
    public void startActivateDeviceThread(Handler handler, DeviceInfo deviceInfo, LoginHandle loginHandle) {
        // The timeout and the worker share threadID. A timeout that fires bumps the ID, so a later
        // worker result is dropped; a worker that finishes first removes the timeout.
        final int threadID = ++mActivateDeviceThreadID;
        // The timeout and the worker share one Bundle, and each fills it just before sending.
        final Bundle bundle = new Bundle();
        if (mActivateTimeoutRunnable != null) {
            mBaseActivityHandler.removeCallbacks(mActivateTimeoutRunnable);
        }
        mActivateTimeoutRunnable = () -> {
            if (threadID != mActivateDeviceThreadID || handler == null) {
                return;
            }
            ++mActivateDeviceThreadID;
            // A timeout reports arg1 10001 and arg2 -257, without a login handle.
            Message message = handler.obtainMessage(MSG_WHAT_ACTIVATE_DEVICE, 10001, -257);
            bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", deviceInfo);
            message.setData(bundle);
            handler.sendMessage(message);
        };
        mBaseActivityHandler.postDelayed(mActivateTimeoutRunnable, ACTIVATE_TIMEOUT);
        new Thread(() -> {
            // Activation always starts from the default admin account with an empty password,
            // overwriting whatever the caller set.
            deviceInfo.setStrUsername("admin");
            deviceInfo.setStrPassword("");
            LoginHandle handle = loginHandle;
            int arg1 = 10001;
            int arg2 = -257;
            String newUsername = null;
            String newPassword = null;
            // 设备返回 -276 时重新登录再改一次
            for (int i = 0; i < 3 && threadID == mActivateDeviceThreadID; i++) {
                // Runs up to three rounds. After -276 the handle is cleared, and the next round
                // logs in again with the same generated account. If all three rounds hit -276,
                // arg2 stays -257.
                if (handle == null || handle.getnResult() != 256) {
                    try {
                        handle = Functions.SettingLogin(deviceInfo, AddDeviceActivity.this);
                    } catch (IOException e) {
                        LogUtil.e(TAG, "ActivateDeviceThread login e=" + e);
                    }
                }
                if (handle == null || handle.getnResult() != 256) {
                    arg2 = handle != null ? handle.getnResult() : -257;
                    break;
                }
                // The account is generated once and reused across rounds. The flag passed to
                // generateAutoPwd is true for low-power 4G or Wi-Fi device types.
                if (newUsername == null) {
                    newUsername = Functions.generateAutoUserName();
                    newPassword = Functions.generateAutoPwd(GlobalDefines.is4GLowPowerDevice(handle.getNewDeviceType())
                            || GlobalDefines.isWiFiLowPowerDevice(handle.getNewDeviceType()));
                }
                AccountConfigInfo accountConfigInfo = DeviceAccountSetting.setAccountConfig(deviceInfo, newUsername, newPassword, 0, handle);
                int result = accountConfigInfo != null ? accountConfigInfo.getnResult() : -257;
                if (result == -276) {
                    handle = null;
                    continue;
                }
                // On 256 both args become 10000, and the device info takes the new account. Any
                // other result ends the loop with arg2 set to that result.
                if (result == 256) {
                    arg1 = 10000;
                    arg2 = 10000;
                    deviceInfo.setStrUsername(newUsername);
                    deviceInfo.setStrPassword(newPassword);
                } else {
                    arg2 = result;
                }
                break;
            }
            if (threadID != mActivateDeviceThreadID || handler == null) {
                return;
            }
            // Removed from the worker thread; Handler.removeCallbacks may be called from any
            // thread.
            mBaseActivityHandler.removeCallbacks(mActivateTimeoutRunnable);
            bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", deviceInfo);
            bundle.putParcelable("KEY_LOGIN_HANDLE", handle);
            bundle.putInt("KEY_DEVICE_TYPE", handle != null ? handle.getNewDeviceType() : 0);
            Message message = handler.obtainMessage(MSG_WHAT_ACTIVATE_DEVICE, arg1, arg2);
            message.setData(bundle);
            handler.sendMessage(message);
        }).start();
    }

    public void stopActivateDeviceThread(Handler handler, boolean isCancelDevice) {
        LogUtil.d(TAG, "stopActivateDeviceThread isCancelDevice=" + isCancelDevice);
        if (mActivateTimeoutRunnable != null) {
            mBaseActivityHandler.removeCallbacks(mActivateTimeoutRunnable);
            mActivateTimeoutRunnable = null;
        }
        // Bumping the ID makes a worker that is still running drop its result; the timeout
        // runnable has already been removed above.
        ++mActivateDeviceThreadID;
    }

    // ------------------------------------------------------------------ 绑定到账号

    /**
     * 旧平台设备添加到账号，完成后 mIsBindDeviceToServerFinished 为 true
     */
    public void startBindDevice(DeviceInfo deviceInfo) {
        // Set to false before the request and back to true on failure or on any response; the
        // response body is only logged.
        mIsBindDeviceToServerFinished = false;
        OkHttpUtil.commitUserDeviceList(this, deviceInfo.getnDevID(), deviceInfo.getStrUsername(), deviceInfo.getStrPassword(),
                deviceInfo.getStrName(), 0, 1, new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        LogUtil.feedback().e(TAG, "startBindDevice onFailure " + e);
                        mIsBindDeviceToServerFinished = true;
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        String body = response.body() != null ? response.body().string() : null;
                        LogUtil.feedback().i(TAG, "startBindDevice onResponse " + body);
                        mIsBindDeviceToServerFinished = true;
                    }
                });
    }

    /**
     * 按绑定 token 每 3 秒查询一次设备是否已绑定到本账号，结果以 MSG_WHAT_BIND_STATUS 发给 handler：arg1 10 成功（arg2 同为 10，obj 为设备），
     * 11 失败（arg2 11 超时，其它为服务器错误码）
     */
    public void startBindStatusQueryThread(String bindToken, int deviceId, long timeout, Handler handler) {
        final int threadID = ++mBindStatusQueryThreadID;
        mBindStatusFailureMessageRes = 0;
        LogUtil.feedback().i(TAG, "startBindStatusQueryThread deviceId=" + deviceId + ", timeout=" + timeout);
        // endTime is absolute, so retries stay within the original timeout. With 60000 ms and a
        // poll every 3 s plus request time, at most about 20 tries run before arg1 11 and arg2 11
        // are sent.
        queryBindStatus(threadID, bindToken, deviceId, System.currentTimeMillis() + timeout, handler);
    }

    private void queryBindStatus(int threadID, String bindToken, int deviceId, long endTime, Handler handler) {
        // A stop, or a newer query, makes every pending poll of this query end here.
        if (threadID != mBindStatusQueryThreadID) {
            return;
        }
        if (System.currentTimeMillis() >= endTime) {
            handler.sendMessage(handler.obtainMessage(MSG_WHAT_BIND_STATUS, 11, 11));
            return;
        }
        OkHttpUtil.queryBindStatus(bindToken, deviceId, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                next();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : null;
                try {
                    JSONObject object = new JSONObject(body);
                    int errorCode = object.optInt("error_code", -1);
                    JSONObject data = object.optJSONObject("data");
                    // Success needs result 0, error_code 0 and a positive deviceid in data.
                    if (object.optInt("result", -1) == 0 && errorCode == 0 && data != null && data.optInt("deviceid") > 0) {
                        if (threadID == mBindStatusQueryThreadID) {
                            handler.sendMessage(handler.obtainMessage(MSG_WHAT_BIND_STATUS, 10, 10, boundDevice(data)));
                        }
                        return;
                    }
                    if (errorCode == 37005) {
                        // 设备已被其他账号绑定
                        mBindStatusFailureMessageRes = R.string.device_had_bound_other;
                        if (threadID == mBindStatusQueryThreadID) {
                            handler.sendMessage(handler.obtainMessage(MSG_WHAT_BIND_STATUS, 11, errorCode));
                        }
                        return;
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "queryBindStatus e=" + e);
                }
                // Any other response, an unparsable body, or a network failure schedules another
                // poll after the interval.
                next();
            }

            private void next() {
                // Posted to the main handler, so the next request starts from the main thread 3 s
                // later.
                mBaseActivityHandler.postDelayed(() -> queryBindStatus(threadID, bindToken, deviceId, endTime, handler),
                        BIND_STATUS_QUERY_INTERVAL);
            }
        });
    }

    /**
     * 绑定状态查询返回的已绑定设备
     */
    private static DeviceInfo boundDevice(JSONObject data) {
        int deviceId = data.optInt("deviceid");
        // Built as a new-platform device with the account the server returned; missing fields
        // become empty strings or 0.
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setnDevID(deviceId);
        deviceInfo.setStrName(String.valueOf(deviceId));
        deviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
        deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_ADD);
        deviceInfo.setStrUsername(data.optString("username", ""));
        deviceInfo.setStrPassword(data.optString("password", ""));
        deviceInfo.setPver(data.optInt("pver", 0));
        // 绑定到本账号的设备拥有全部权限
        deviceInfo.setPermission(4294967295L);
        return deviceInfo;
    }

    public void stopBindStatusQueryThread() {
        ++mBindStatusQueryThreadID;
    }

    /**
     * 绑定状态查询失败的原因文字，0 表示用通用提示
     */
    public int getBindStatusQueryFailureMessageRes() {
        return mBindStatusFailureMessageRes;
    }

    /**
     * 获取绑定 token，结果以 MSG_WHAT_BIND_TOKEN 发给 handler：arg2 12 成功（obj 为 token），否则为错误码
     */
    public void startGetBindToken(Handler handler) {
        final int requestID = ++mGetBindTokenID;
        // Passes mIntCountryCode, which is -1 if no area has been chosen yet.
        OkHttpUtil.getAuthorizeToken(0, mIntCountryCode, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Cancelled calls, which come from stopGetBindToken, and superseded requests send
                // nothing.
                if (requestID == mGetBindTokenID && !call.isCanceled()) {
                    handler.sendMessage(handler.obtainMessage(MSG_WHAT_BIND_TOKEN, 0, -1));
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : null;
                int errorCode = -1;
                String bindToken = null;
                try {
                    JSONObject object = new JSONObject(body);
                    errorCode = object.optInt("error_code", -1);
                    if (object.optInt("result", -1) == 0 && errorCode == 0) {
                        // A missing bind_token key gives null, which is reported as a failure
                        // together with the server's error code.
                        bindToken = object.optString("bind_token", null);
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "startGetBindToken e=" + e);
                }
                if (requestID != mGetBindTokenID || call.isCanceled()) {
                    return;
                }
                if (bindToken != null) {
                    // A new token also replaces mBindToken, so later pages use it.
                    mBindToken = bindToken;
                    handler.sendMessage(handler.obtainMessage(MSG_WHAT_BIND_TOKEN, 0, 12, bindToken));
                } else {
                    handler.sendMessage(handler.obtainMessage(MSG_WHAT_BIND_TOKEN, 0, errorCode));
                }
            }
        });
    }

    public void stopGetBindToken() {
        ++mGetBindTokenID;
        OkHttpUtil.cancelGetAuthorizeToken();
    }

    // ------------------------------------------------------------------ 预录服务

    /**
     * 查询设备可领取的预录服务，完成后 mIsQueryCloudServiceInfoFinished 为 true
     */
    public void queryIsSupportPreRecordService(int deviceId) {
        mIsQueryCloudServiceInfoFinished = false;
        // Reset to 0 first, so a failed query leaves no service offered.
        preRecordService = 0;
        OkHttpUtil.getDeviceUCloudInfo(deviceId, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.feedback().e(TAG, "queryIsSupportPreRecordService onFailure " + e);
                mIsQueryCloudServiceInfoFinished = true;
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : null;
                try {
                    DeviceUCloudInfoParse info = new Gson().fromJson(body, DeviceUCloudInfoParse.class);
                    // 50 预录服务，60 三天预录服务
                    if (info != null && (info.getFree() == 50 || info.getFree() == 60)) {
                        preRecordService = info.getFree();
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "queryIsSupportPreRecordService e=" + e);
                }
                // Marked finished even when parsing fails.
                mIsQueryCloudServiceInfoFinished = true;
            }
        });
    }

    /**
     * 领取预录服务
     */
    public void bindPreRecordService(int deviceId) {
        OkHttpUtil.newCloudStorageBindDevice(deviceId, true, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Results are handled on the main thread. A network failure keeps the user on the
                // page and shows the error.
                mBaseActivityHandler.post(() -> handleBindPreRecordServiceFinish(false, false, true));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : null;
                boolean success = false;
                try {
                    JSONObject object = new JSONObject(body);
                    success = object.optInt("result", -1) == 0 && object.optInt("error_code", -1) == 0;
                } catch (Exception e) {
                    LogUtil.e(TAG, "bindPreRecordService e=" + e);
                }
                boolean finalSuccess = success;
                // Success moves on to the nickname page; any failure stays on the page and shows
                // an error.
                mBaseActivityHandler.post(() -> handleBindPreRecordServiceFinish(finalSuccess, finalSuccess, !finalSuccess));
            }
        });
    }

    /**
     * 预录服务页结束
     *
     * @param isGoNext    是否进入命名页
     * @param isSuccess   是否领取成功
     * @param isShowError 是否提示领取失败
     */
    public void handleBindPreRecordServiceFinish(boolean isGoNext, boolean isSuccess, boolean isShowError) {
        dismissLoadingDialog();
        if (isSuccess) {
            // A successful claim flags the cloud data for refresh elsewhere.
            GlobalDefines.sIsNeedRefreshUCloudData = true;
            showToast(R.string.bind_success);
        } else if (isShowError) {
            showToast(R.string.bind_fail);
        }
        if (isGoNext) {
            Fragment current = getCurrentFragment();
            Fragment fragment = NewDeviceSetNicknameFragment.newInstance();
            // The nickname page reuses the current page's arguments, device details included, or
            // gets an empty bundle when there are none.
            fragment.setArguments(current != null && current.getArguments() != null ? current.getArguments() : new Bundle());
            addFragmentToBackStack(fragment);
        }
    }

    // ------------------------------------------------------------------ 设备状态、4G

    public void startQueryOldDeviceStateThread(Handler handler, String strDeviceID) {
        startQueryOldDeviceStateThread(handler, strDeviceID, 0);
    }

    /**
     * 查询旧平台设备是否在线，结果以 MSG_WHAT_DEVICE_STATE 发给 handler：arg1 10000 查询成功（arg2 在线状态），
     * 否则 arg2 为错误码；obj 为 tag
     */
    public void startQueryOldDeviceStateThread(Handler handler, String strDeviceID, int tag) {
        final int threadID = ++mQueryDeviceStateThreadID;
        new Thread(() -> {
            int deviceId;
            try {
                // A non-numeric ID becomes 0 and is still queried.
                deviceId = Integer.parseInt(strDeviceID);
            } catch (NumberFormatException e) {
                deviceId = 0;
            }
            DeviceInfo deviceInfo = new DeviceInfo(-1, deviceId, strDeviceID, "192.168.1.1", 8800, "admin", "", "",
                    deviceId + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
            DeviceStatus status = LoginHelper.getDeviceStatus(deviceInfo);
            if (threadID != mQueryDeviceStateThreadID) {
                return;
            }
            Message message = handler.obtainMessage(MSG_WHAT_DEVICE_STATE);
            // 1001 marks a successful query, with the online state in arg2. Anything else reports
            // the result, or -257 when no status came back.
            if (status != null && status.getnResult() == 1001) {
                message.arg1 = 10000;
                message.arg2 = status.getnOnlineStat();
            } else {
                message.arg1 = 10001;
                message.arg2 = status != null ? status.getnResult() : -257;
            }
            message.obj = tag;
            Bundle data = new Bundle();
            data.putString("KEY_DEVICE_ID", strDeviceID);
            message.setData(data);
            handler.sendMessage(message);
        }).start();
    }

    public void stopQueryOldDeviceStateThread() {
        ++mQueryDeviceStateThreadID;
    }

    public void query4GFlow(Handler handler, String strDeviceID) {
        query4GFlow(handler, strDeviceID, 0);
    }

    /**
     * 查询 4G 卡流量，结果以 MSG_WHAT_GET_4G_FLOW 发给 handler（bundle KEY_4G_FLOW），arg2 为 tag
     */
    public void query4GFlow(Handler handler, String strDeviceID, int tag) {
        final int requestID = ++mQuery4GFlowID;
        int deviceId;
        try {
            deviceId = Integer.parseInt(strDeviceID);
        } catch (NumberFormatException e) {
            // A non-numeric ID fails at once with arg1 10001, before any request is made.
            handler.sendMessage(handler.obtainMessage(MSG_WHAT_GET_4G_FLOW, 10001, tag));
            return;
        }
        Query4gFlowUtils.query4GFlow(deviceId, new Query4gFlowUtils.OnQuery4GFlow() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (requestID == mQuery4GFlowID) {
                    handler.sendMessage(handler.obtainMessage(MSG_WHAT_GET_4G_FLOW, 10001, tag));
                }
            }

            @Override
            public void onResponse(Device4GCardInfo device4GCardInfo) {
                if (requestID != mQuery4GFlowID) {
                    return;
                }
                // Only the first card entry is used; no entry counts as a failure.
                Device4GCardInfo.DataBean dataBean = device4GCardInfo != null ? device4GCardInfo.getFirstData() : null;
                Message message = handler.obtainMessage(MSG_WHAT_GET_4G_FLOW, dataBean != null ? 10000 : 10001, tag);
                Bundle data = new Bundle();
                data.putSerializable("KEY_4G_FLOW", dataBean);
                data.putString("KEY_DEVICE_ID", strDeviceID);
                message.setData(data);
                handler.sendMessage(message);
            }
        });
    }

    public void stopQuery4GFlow() {
        ++mQuery4GFlowID;
    }

    public void query4GType(Handler handler, Device4GCardInfo.DataBean dataBean) {
        query4GType(handler, dataBean, 0);
    }

    /**
     * 查询 4G 卡类型（是否锁卡、提示），合入 dataBean 后以 MSG_WHAT_GET_4G_TYPE 发给 handler（bundle KEY_4G_TYPE），arg2 为 tag
     */
    public void query4GType(Handler handler, Device4GCardInfo.DataBean dataBean, int tag) {
        final int requestID = ++mQuery4GTypeID;
        OkHttpUtil.query4GType(dataBean.getIccid(), dataBean.getDev_id(), Query4gFlowUtils.isUseOverseaUrl(dataBean), this, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (requestID == mQuery4GTypeID && !call.isCanceled()) {
                    handler.sendMessage(handler.obtainMessage(MSG_WHAT_GET_4G_TYPE, 10001, tag));
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : null;
                int arg1 = 10001;
                try {
                    JSONObject object = new JSONObject(body);
                    // The fields are written into the caller's own dataBean, which is then sent
                    // back; an illegal_sim_tips value of 20 marks a locked card.
                    dataBean.setLockCard(object.optInt("illegal_sim_tips") == 20);
                    dataBean.setTipsText(object.optString("tips_char"));
                    dataBean.setTipsTime(object.optInt("tips_second"));
                    // arg1 becomes 10000 only when the whole body parsed.
                    arg1 = 10000;
                } catch (Exception e) {
                    LogUtil.e(TAG, "query4GType e=" + e);
                }
                if (requestID != mQuery4GTypeID) {
                    return;
                }
                Message message = handler.obtainMessage(MSG_WHAT_GET_4G_TYPE, arg1, tag);
                Bundle data = new Bundle();
                data.putSerializable("KEY_4G_TYPE", dataBean);
                message.setData(data);
                handler.sendMessage(message);
            }
        });
    }

    public void stopQuery4GType() {
        ++mQuery4GTypeID;
        OkHttpUtil.cancelQuery4GType();
    }

    // ------------------------------------------------------------------ 中继站

    /**
     * 登录中继站；需要 pKey 时取得后再登录一次
     */
    private LoginHandle loginRepeaterStation(DeviceInfo repeaterDeviceInfo) {
        LoginHandle loginHandle = LoginHelper.login(this, repeaterDeviceInfo, 2);
        // Result 1103 triggers fetching the device pKey, saving it on the object and in the
        // database, and then logging in once more. An empty pKey returns the first result.
        if (loginHandle != null && loginHandle.getnResult() == 1103) {
            String pKey = com.ralnoto.sdk.tools.OkHttpUtils.getDevicePKeySync(repeaterDeviceInfo.getnDevID(), 10000);
            if (TextUtils.isEmpty(pKey)) {
                return loginHandle;
            }
            repeaterDeviceInfo.setpKey(pKey);
            DatabaseManager.updateDevicePKey(repeaterDeviceInfo.getnDevID(), pKey);
            loginHandle = LoginHelper.login(this, repeaterDeviceInfo, 2);
        }
        return loginHandle;
    }

    /**
     * 读取中继站的网络（及断网计划），读到后以中继站网络回调 listener
     *
     * @param isShowLoading 是否显示加载框
     * @param onCancel      取消加载框时执行（可为 null）
     * @param onFail        读取失败时执行（可为 null）
     */
    public void getRepeaterStationAccessPointInfo(boolean isShowLoading, Runnable onCancel, Runnable onFail,
                                                  DeviceInfo repeaterDeviceInfo, OnWiFiSelectedListener listener) {
        // Without a repeater, nothing starts and onFail runs at once.
        if (repeaterDeviceInfo == null) {
            if (onFail != null) {
                onFail.run();
            }
            return;
        }
        final int tid = ++mAccessPointInfoThreadId;
        if (isShowLoading) {
            // Cancelling the loading dialog bumps the ID, which drops the result, and then runs
            // onCancel.
            showLoadingDialog(false, "", () -> {
                ++mAccessPointInfoThreadId;
                if (onCancel != null) {
                    onCancel.run();
                }
            });
        }
        new Thread(() -> {
            RepeaterStationInfo info = null;
            LoginHandle loginHandle = loginRepeaterStation(repeaterDeviceInfo);
            // The info is read only when login succeeded and the request is still current.
            if (loginHandle != null && loginHandle.getnResult() == 256 && tid == mAccessPointInfoThreadId) {
                info = RepeaterStationSetting.getAccessPointInfoAndWanCutOffInfo(repeaterDeviceInfo, loginHandle);
            }
            final RepeaterStationInfo finalInfo = info;
            mBaseActivityHandler.post(() -> {
                if (tid != mAccessPointInfoThreadId) {
                    return;
                }
                if (isShowLoading) {
                    dismissLoadingDialog();
                }
                RepeaterStationAccessPointInfo accessPointInfo = finalInfo != null ? finalInfo.getAccessPointInfo() : null;
                // No info, or an empty SSID, counts as failure: a network error toast, then
                // onFail.
                if (accessPointInfo == null || TextUtils.isEmpty(accessPointInfo.getSsid())) {
                    showToast(R.string.str_network_error);
                    if (onFail != null) {
                        onFail.run();
                    }
                    return;
                }
                mRepeaterStationAccessPointInfo = accessPointInfo;
                mRepeaterStationWanCutOffScheduleInfo = finalInfo.getWanCutOffScheduleInfo();
                // A fresh scan fills mScanInfoRepeater for the new SSID. If the repeater network
                // is not in range, scanResult stays null, 5G stays false and 2.4G stays true.
                scanWifiList();
                ScanResult scanResult = null;
                boolean support5G = false;
                boolean support24G = true;
                for (WifiScanInfo scanInfo : mScanInfoRepeater) {
                    scanResult = scanInfo.getScanResult();
                    support5G = scanInfo.isSupport5GHz();
                    support24G = scanInfo.isSupport24GHz();
                }
                if (listener != null) {
                    listener.onWiFiSelected(false, true, accessPointInfo.getSsid(), scanResult, support5G, support24G);
                }
            });
        }).start();
    }

    /**
     * 修改中继站的断网计划（看家模式）
     */
    public void startSetHomeBaseMode(DeviceInfo repeaterDeviceInfo, RepeaterStationWanCutOffScheduleInfo info, HomeBaseModeSettingCallback callback) {
        final int tid = ++mHomeBaseModeSettingThreadId;
        // Cancelling the loading dialog bumps the ID, so the result is never shown.
        showLoadingDialog(false, "", () -> ++mHomeBaseModeSettingThreadId);
        new Thread(() -> {
            int result = -257;
            LoginHandle loginHandle = loginRepeaterStation(repeaterDeviceInfo);
            // The schedule is set only after a successful login; any failure keeps result -257.
            if (loginHandle != null && loginHandle.getnResult() == 256 && tid == mHomeBaseModeSettingThreadId) {
                result = RepeaterStationSetting.setWanCutOffScheduleInfo(repeaterDeviceInfo, loginHandle, info);
            }
            final int finalResult = result;
            mBaseActivityHandler.post(() -> {
                if (tid != mHomeBaseModeSettingThreadId) {
                    return;
                }
                dismissLoadingDialog();
                // The callback runs only on 256; any other result shows a network error toast.
                if (finalResult == 256) {
                    callback.onSuccess(info);
                } else {
                    showToast(R.string.str_network_error);
                }
            });
        }).start();
    }

    /**
     * 设备在中继站的断网黑名单中时，询问是否解除
     *
     * @param isConnectedDeviceAP 是否正连着该设备的热点（wifiName）
     */
    public void showReleaseBlackoutDialog(DeviceInfo repeaterDeviceInfo, ArrayList<RepeaterStationDeviceInfo> blacklist,
                                          RepeaterStationDeviceInfo deviceInfo, boolean isConnectedDeviceAP, String wifiName,
                                          ReleaseBlackoutCallback callback) {
        LogUtil.feedback().i(TAG, "showReleaseBlackoutDialog did=" + deviceInfo.getDid() + ", isConnectedDeviceAP=" + isConnectedDeviceAP
                + ", wifiName=" + wifiName);
        // Only the confirm button starts the release; cancelling does nothing.
        new CommonBottomDialog2(this)
                .setContentText(R.string.lift_tip_content)
                .setConfirmText(R.string.lift)
                .setCancelText(R.string.str_cancel)
                .setBtnType(true)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog2.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog2 dialog) {
                        dialog.dismiss();
                        startReleaseBlackout(repeaterDeviceInfo, blacklist, deviceInfo, callback);
                    }

                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onClickConfirm2(CommonBottomDialog2 dialog) {
                    }
                }).show();
    }

    /**
     * 从中继站的断网黑名单中去除该设备
     */
    private void startReleaseBlackout(DeviceInfo repeaterDeviceInfo, ArrayList<RepeaterStationDeviceInfo> blacklist,
                                      RepeaterStationDeviceInfo deviceInfo, ReleaseBlackoutCallback callback) {
        if (repeaterDeviceInfo == null) {
            return;
        }
        final int tid = ++mReleaseBlackoutThreadId;
        showLoadingDialog(false, "", this::stopReleaseBlackout);
        new Thread(() -> {
            int result = 0;
            LoginHandle loginHandle = loginRepeaterStation(repeaterDeviceInfo);
            if (loginHandle != null && loginHandle.getnResult() == 256 && tid == mReleaseBlackoutThreadId) {
                List<RepeaterStationBlockParam> params = new ArrayList<>();
                // A single entry for this device, identified by ID and MAC, with false as the last
                // argument.
                params.add(new RepeaterStationBlockParam(deviceInfo.getDid(), deviceInfo.getMac(), false));
                RepeaterStationBlockResult blockResult = RepeaterStationSetting.blockDevice(repeaterDeviceInfo, loginHandle, params);
                // When the call as a whole returns 256, the first item's result decides. An empty
                // item list leaves 0, which counts as failure.
                if (blockResult.getResult() == 256) {
                    if (blockResult.getItemList() != null && !blockResult.getItemList().isEmpty()) {
                        result = ((RepeaterStationBlockResult.Item) blockResult.getItemList().get(0)).getResult();
                    }
                } else {
                    result = blockResult.getResult();
                }
            }
            final int finalResult = result;
            mBaseActivityHandler.post(() -> {
                if (tid != mReleaseBlackoutThreadId) {
                    return;
                }
                dismissLoadingDialog();
                if (finalResult == 256) {
                    if (blacklist != null) {
                        for (RepeaterStationDeviceInfo item : blacklist) {
                            // Matches by a non-zero ID or an equal MAC. Only the first match is
                            // removed, and the break ends the for-each right after the removal, so
                            // the loop never touches the changed list.
                            if ((item.getDid() != 0 && item.getDid() == deviceInfo.getDid())
                                    || (item.getMac() != null && item.getMac().equals(deviceInfo.getMac()))) {
                                blacklist.remove(item);
                                break;
                            }
                        }
                    }
                    showToast(R.string.recovery_success);
                    callback.onSuccess();
                } else {
                    showToast(R.string.lift_fail_title);
                }
            });
        }).start();
    }

    public void stopReleaseBlackout() {
        ++mReleaseBlackoutThreadId;
    }
}
