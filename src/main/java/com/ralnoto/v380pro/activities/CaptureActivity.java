/*
 * Runs a camera QR scanner whose behaviour is chosen by the KEY_SCANNER_TYPE extra, and on the
 * home-page type also looks for nearby devices through Wi-Fi access points, LAN discovery and
 * Bluetooth LE. Each decoded text, whether from the live RemoteView or a gallery image, goes
 * through handleDecode. That method pauses continuous scanning and routes the text by scanner type
 * to the onboarding, share, exchange-code or instruction handlers; a rejected code resumes
 * scanning through restart. Background work reports back on mBaseActivityHandler, and stale
 * results are dropped by incrementing ID counters or a running flag. Outcomes leave either as a
 * setResult code for the caller or by starting AddDeviceActivity and related screens. Discovery
 * starts in onResume and stops in onPause.
 */
package com.ralnoto.v380pro.activities;

import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewSwitcher;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.huawei.hms.hmsscankit.RemoteView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.AddDeviceScanNearbyDeviceAdapter;
import com.ralnoto.v380pro.databinding.ActivityQrCodeNewBinding;
import com.ralnoto.v380pro.databinding.TextviewDiscoveryTipsBinding;
import com.ralnoto.v380pro.defines.Constants;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.CountrySelectDialogFragment;
import com.ralnoto.v380pro.ui.SearchingLocalDeviceDialog;
import com.ralnoto.v380pro.ui.SelectDeviceDialog2;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;
import java.util.ArrayList;
import java.util.List;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.media.AudioManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.ml.scan.HmsScan;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import java.util.Arrays;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.QRCodeUtils;
import java.util.StringTokenizer;
import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.Activity;
import android.content.DialogInterface;
import com.ralnoto.v380pro.entities.ShareDeviceQrInfo;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import okhttp3.Callback;
import android.Manifest;
import android.content.res.AssetFileDescriptor;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import com.ralnoto.sdk.media.LoginHandle;
import pub.devrel.easypermissions.EasyPermissions;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.ExchangeServiceDeviceInfo;
import com.ralnoto.v380pro.ui.ExchangeServiceSelectDeviceDialog;
import com.ralnoto.v380pro.utils.BitmapUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import java.util.stream.Collectors;
import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.text.Html;
import android.view.MotionEvent;
import android.widget.TextView;
import java.util.Collections;
import java.util.Comparator;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import android.bluetooth.BluetoothDevice;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceInfo;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The view binding field binding, typed ActivityQrCodeNewBinding, is used for every view below.
 * Several layouts live in the same binding: the home-page panel, the exchange-code panel, the
 * instruction panel, the 4G-new panel and the manual-entry form. doInOnCreateMethod makes the ones
 * that fit the current scanner type visible.
 */
public class CaptureActivity extends BaseActivity<ActivityQrCodeNewBinding> {
    /**
     * 收到广播后关闭当前页面
     */
    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "FinishReceiver onReceive");
            // initFinishReceiver registers this receiver for the RECEIVER_FINISH action and
            // onDestroy unregisters it. A matching broadcast closes the activity whatever scanner
            // type is active and whatever work is pending, with no result set here.
            CaptureActivity.this.finish();
        }
    }

    /**
     * This is the default scanner type when KEY_SCANNER_TYPE is absent. Only this type shows the
     * nearby-device panel, starts discovery in onResume and limits decoding to the top 65% of the
     * screen.
     */
    public static final int TYPE_HOME_PAGE = 0;

    /**
     * 添加设备
     */
    public static final int TYPE_ADD_DEVICE = 1;

    /**
     * TYPE_UCLOUD, TYPE_NEW_CLOUD_STORAGE and TYPE_AI_EVENT are handled the same way throughout.
     * They use the exchange-code layout, allow manual code entry, and send decoded text through
     * handleDeCodeUCloud to the server check.
     */
    public static final int TYPE_UCLOUD = 2;

    /**
     * 添加广告设备 第二步
     */
    public static final int TYPE_ADD_DEVICE_AD_SUIT = 3;

    /**
     * 四G设备
     */
    public static final int TYPE_ADD_DEVICE_4G = 4;

    /**
     * 扫码获取设备信息
     */
    public static final int TYPE_INSTRUCTION = 5;

    /**
     * 云存储活动页面
     */
    public static final int TYPE_NEW_CLOUD_STORAGE = 6;

    /**
     * AI事件页面
     */
    public static final int TYPE_AI_EVENT = 7;

    /**
     * 四G + WiFi设备
     */
    public static final int TYPE_ADD_DEVICE_4G_NEW = 8;

    /**
     * These are intent extra keys. Several handlers below write the same strings as literals, for
     * example "KEY_QR_CODE" and "KEY_DEVICE_QR", so a literal and its constant must stay equal or
     * the caller reads nothing.
     */
    public static final String KEY_UCLOUD_SCANNER = "KEY_UCLOUD_SCANNER";
    public static final String KEY_DEVICE_QR = "KEY_DEVICE_QR";
    public static final String KEY_QR_CODE = "KEY_QR_CODE";
    public static final String KEY_QR_CODE_TYPE = "KEY_QR_CODE_TYPE";
    public static final String KEY_EXCHANGE_DEVICE_ID = "KEY_EXCHANGE_DEVICE_ID";
    public static final String KEY_REPEATER = "KEY_REPEATER";
    public static final String KEY_INSTRUCTION_RESULT = "KEY_INSTRUCTION_RESULT";
    public static final String KEY_SCANNER_TYPE = "KEY_SCANNER_TYPE";
    public final static String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";
    private static final String TAG = "CaptureActivity";

    /**
     * UCloud 未知二维码
     */
    public static final int RESULT_QR_CODE_UNKNOWN = 1000;

    /**
     * UCloud PC 登录
     */
    public static final int RESULT_CODE_PC_LOGIN = 1001;

    /**
     * UCloud 即将接入
     */
    public static final int RESULT_CODE_COMMING_SOON = 1002;

    /**
     * UCloud 在线充值
     */
    public static final int RESULT_CODE_ONLINE_PAY = 1003;

    /**
     * UCloud 兑换码
     */
    public static final int RESULT_CODE_EXCHANGE_CODE = 1004;

    /**
     * UCloud 本地通道
     */
    public static final int RESULT_CODE_LOCAL_MODE = 1005;

    /**
     * 中继器
     */
    public static final int RESULT_CODE_REPEATER = 1006;

    /**
     * 二维码添加设备
     */
    public static final int RESULT_CODE_DEVICE_QR = 1007;

    /**
     * setNewQrCodeResult sets this result, with an empty intent, whenever onboarding is handed to
     * AddDeviceActivity from here rather than returned to the caller.
     */
    public static final int RESULT_CODE_NEW_DEVICE_QR = 1008;

    /**
     * 说明书
     */
    public static final int RESULT_CODE_INSTRUCTION = 1009;

    /**
     * This matches the Bundle key that queryQRCode writes and handleMessage reads as the literal
     * "QRCODE" for the scanned text.
     */
    private static final String QRCODE = "QRCODE";
    private static final int HANDLE_QR_CODE_CHECK = 985;
    /**
     * This is the request code for the gallery picker. onActivityResult passes a RESULT_OK reply
     * with this code to handleAlbumPic for decoding.
     */
    private static final int REQUEST_CODE_SCAN_GALLERY = 100;
    private static final int HANDLE_QR_CODE_CHECK_SUCCESSFUL = 211;
    private static final int HANDLE_QR_CODE_CHECK_FAILURE = 111;
    /**
     * QueryDeviceStateThread sends this message what to handleMessage. arg1 carries the online
     * state or -1, arg2 the query result, and obj the JSON that holds the scan context.
     */
    private static final int HANDLE_DEVICE_STATUS = 223;
    /**
     * These are the values of loginType. The login-reply branch of handleMessage uses loginType to
     * choose handleShare, handleAdd or handleAdd4g, and then resets it to 0.
     */
    private static final int LOGIN_TYPE_VERIFY_SHARE = 1;
    private static final int LOGIN_TYPE_VERIFY_ADD = 2;
    private static final int LOGIN_TYPE_VERIFY_ADD_4G = 3;
    /**
     * initBeepSound and playBeepSoundAndVibrate use the same values, 0.1 and 200 ms, but as
     * literals rather than these constants.
     */
    private static final float BEEP_VOLUME = 0.1F;
    private static final long VIBRATE_DURATION = 200L;
    /**
     * initRemoteView builds this camera view during onCreate. The lifecycle methods forward to it,
     * handleDecode pauses its continuous scanning, restart resumes it, and its light status drives
     * every torch icon.
     */
    private RemoteView remoteView;
    /**
     * This is the current nearby-search thread. startDeviceSearchThread returns early while
     * mIsSearching is true, so at most one is started at a time; stopDeviceSearchThread interrupts
     * it and clears the field.
     */
    private DeviceSearchThread mDeviceSearchThread;
    /**
     * onResume sets both flags. playBeep is false when the ringer mode is not normal, so a silent
     * or vibrating phone gets no beep. vibrate is set to true every time.
     */
    private boolean vibrate;
    private boolean playBeep;
    /**
     * initBeepSound prepares this player once and every later beep reuses it. onDestroy releases
     * it and sets it to null. It also stays null when the beep resource fails to load.
     */
    private MediaPlayer mediaPlayer;
    private FinishReceiver finishReceiver;
    /**
     * This is the device picker for lottery codes. Dismissing it in any way resumes scanning.
     */
    private SelectDeviceDialog2 selectDeviceDialog;
    /**
     * The field is kept so that showCountrySelectDialog does not create a second dialog while one
     * is added and visible.
     */
    private CountrySelectDialogFragment mCountrySelectDialog;

	/**
	 * This is the generation counter for LanSearchThread. startLanSearch and stopLanSearch both
	 * increment it, so a running thread, or its posted result, sees a mismatch and stops without
	 * acting.
	 */
	private int mLanSearchID = 0;

    /**
     * This is true while the AP and LAN search thread is meant to run. It blocks a second start,
     * and tells stopDeviceSearchThread whether DeviceScanner needs a reset.
     */
    private boolean mIsSearching;
    /**
     * This becomes true only when BluetoothUtils.startLeScan reports success. BLE results that
     * arrive while it is false are ignored by both BleScanCallback and onNearbyBleDeviceFound.
     */
    private boolean mIsSearchingBle;
    /**
     * This is the generation counter for DeviceSearchThread. Each start and each stop increments
     * it, so an older thread sees its own ID differ and returns at its next check, and so do the
     * runnables it posted.
     */
    private int mScanNearbyDeviceThreadID;
    /**
     * Together with mQueryDeviceBindStateId, this is a request counter for the two server lookups
     * in handleDecodeConfigType. Each lookup captures the value it was given and acts only while
     * that value is unchanged. Cancelling the loading dialog increments both counters, so replies
     * still in flight are ignored.
     */
    private int mQueryDeviceOnlineId;
    /**
     * This is true while the manual exchange-code form is shown. restart returns at once and
     * handleDeCodeUCloud ignores decodes, so the camera stays paused until showScanLayout clears
     * the flag.
     */
    private boolean isManualLayout = false;
    private int scannerType = TYPE_HOME_PAGE;
    /**
     * getScanCallback creates this BLE callback lazily, and stopBLEDeviceSearch stops the scan and
     * clears the field. The next start therefore builds a fresh callback with an empty name cache.
     */
    private ScanCallback mScanCallback;

    /**
     * 设备发现总耗时阈值
     */
    private final int DISCOVERY_DEVICE_TIMEOUT_MS = 120000;

    /**
     * 单次局域网搜索的最大等待时间
     */
    private final int LAN_SEARCH_TIMEOUT_MS = 10000;

    /**
     * This is the index of the tip currently shown from mDiscoveryTipsTxtResIdArray.
     * setDiscoveryTips advances it with wraparound, and the tips click handler reads it to decide
     * whether the tip opens the permission screen.
     */
    private int mDiscoveryTipsTxtCurPos = 0;
    /**
     * This is true when the bottom panel clFold has been expanded to fill the space below the top
     * bar, and false when it sits at mFoldMinHeight. The click handlers, the drag listener and
     * refreshUI all read it to decide which buttons to show.
     */
    private boolean mIsFold = false;

    /**
     * This is the collapsed height of the panel in pixels. On the home page, doInOnCreateMethod
     * replaces 810 with 35% of the screen height, so a 2000 px tall screen gives 700.
     */
    private int mFoldMinHeight = 810;

    /**
     * The adapter receives both device list fields in doInOnCreateMethod. setShowMaxSize limits it
     * to four entries, or to all entries when given -1.
     */
    private AddDeviceScanNearbyDeviceAdapter mScanNearbyDeviceAdapter = null;
    /**
     * This holds the device access points kept by the last scanWifiList call, one entry per SSID,
     * strongest first. scanWifiList clears and refills it in place, and both search threads read
     * it.
     */
    private final List<WifiScanInfo> mScanInfoAP = new ArrayList<>();
    /**
     * This holds devices found through AP scans or LAN discovery. When a BLE entry has the same
     * ID, this entry's nearby and device info is copied into the BLE entry and the entry is
     * removed from this list.
     */
    private final List<SearchDeviceInfo> mSearchDeviceInfoList = new ArrayList<>();
    /**
     * This holds BLE devices added by onNearbyBleDeviceFound. BleScanCallback skips any address
     * already present here.
     */
    private final List<SearchDeviceInfo> mSearchBleDeviceInfoList = new ArrayList<>();
    /**
     * This is the 30 s timeout for activating an old-platform share. It is rebuilt for each share
     * and removed by handleShare when the login reply comes first.
     */
    private Runnable timeoutRunnable;

    /**
     * 设备发现全局超时 Runnable
     */
    private Runnable mDiscoveryTimeoutRunnable = null;

    /**
     * 标识局域网搜索是否正在进行中
     */
    private boolean mIsLanSearching = false;

    private SearchingLocalDeviceDialog mSearchingLocalDeviceDialog = null;
    /**
     * loginType is set just before a login thread starts, and cleared after each login reply or by
     * stopLoginThread. A reply that arrives with 0 here is therefore not acted on.
     */
    private int loginType = 0;
    /**
     * This is the device an exchange code applies to. It comes from the KEY_EXCHANGE_DEVICE_ID
     * extra or from the picker in handleQrcodeResult. A value of 0 means none has been chosen, and
     * checkQRCode receives that 0 as it is.
     */
    private int mSelectedExchangeServiceDeviceId = 0;
    /**
     * This is the code type the caller expects. It can be null when the extra is absent;
     * type.equals(null) is false, so a non-home scanner then rejects every free code as the wrong
     * type.
     */
    private String mSelectedExchangeServiceCodeType = "";
    /**
     * setDiscoveryTips creates this runnable once. It is posted 3 s after each rotating tip so the
     * next tip shows, and onPause removes it.
     */
    private Runnable mDiscoveryTipsRunnable;
    /**
     * This is the tip sequence chosen in onResume from the permission state. refreshUI replaces it
     * with a single final tip when discovery ends.
     */
    private int[] mDiscoveryTipsTxtResIdArray;
    /**
     * The value is -1 until showCountrySelectDialog confirms a region. getAuthorizeToken receives
     * whatever value is current.
     */
    private int mIntCountryCode = -1;
    private int mQueryDeviceBindStateId;
    /**
     * The manager is fetched lazily by every reader. On the home page it is set in
     * doInOnCreateMethod, so the search threads see it as non-null there.
     */
    private WifiManager mWifiManager = null;
    /**
     * mLoginThreadID is incremented on each start and on each stop. A LoginThread whose captured
     * number differs drops its reply, so only the newest login reports.
     */
    private LoginThread mLoginThread;
    private int mLoginThreadID;
    /**
     * Only the newest query thread may report. A new scan calls stopSync on the previous thread
     * before replacing it, and the loading dialog's cancel clears its running flag.
     */
    private QueryDeviceStateThread queryDeviceStateThread;

    /**
     * 提示音播放结束后回到开头
     */
    private MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            // Rewinding on completion lets the same prepared player start again for the next
            // decode without calling prepare again.
            player.seekTo(0);
        }
    };

    /**
     * Reads the scanner type and the exchange-code extras, then styles the system bars for that
     * type. It builds the scanner view and the scan-line animation, registers the finish receiver,
     * and then sets the top bar and visible panels per type. The home page also gets the tip
     * switcher, the device grid with its click routing, and the fold panel sizing.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        scannerType = getIntent().getIntExtra(KEY_SCANNER_TYPE, TYPE_HOME_PAGE);
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), false, scannerType != TYPE_ADD_DEVICE_4G_NEW);
        mSelectedExchangeServiceDeviceId = getIntent().getIntExtra(CaptureActivity.KEY_EXCHANGE_DEVICE_ID, 0);
        // getStringExtra returns null when the extra is missing. handleQrcodeResult only calls
        // equals on the server's type and never on this value, so null simply never matches.
        mSelectedExchangeServiceCodeType = getIntent().getStringExtra(KEY_QR_CODE_TYPE);
        // The home and instruction types draw under the status bar. The layout-hide-navigation
        // flag is added only when no visible navigation bar is present, so a visible navigation
        // bar keeps its own space.
        if(scannerType==TYPE_HOME_PAGE||scannerType==TYPE_INSTRUCTION){
            int uiOptions;
            if(!hasVisibleNavigationBar){
                uiOptions= View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }else {
                uiOptions =View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            }

            if (!getDarkModeStatus(CaptureActivity.this )){
                //浅色导航栏
                uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }

            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            // The home page uses a white navigation bar to match its white bottom panel. The
            // instruction page keeps the navigation bar transparent over the camera image.
            int colorBackground = getResources().getColor(scannerType == TYPE_HOME_PAGE ? R.color.ColorWhite : R.color.color_invariant_00000000);
            setStatusBarColor(R.color.color_invariant_00000000);
            SystemStatusBar.setNavigationBarColor(this, colorBackground);
        }else if(scannerType==TYPE_UCLOUD||scannerType==TYPE_NEW_CLOUD_STORAGE||scannerType==TYPE_AI_EVENT||scannerType==TYPE_ADD_DEVICE_4G||scannerType==TYPE_ADD_DEVICE_AD_SUIT){
            //设置悬浮样式
            initFulScreenLightStatsBar();
            setStatusBarColor(R.color.color_invariant_00000000);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);

        }else if(scannerType==TYPE_ADD_DEVICE_4G_NEW){
            //设置悬浮样式
            initFullScreen();
        }else {
            // Only TYPE_ADD_DEVICE, or an unknown type value, reaches this branch. It keeps dark
            // status icons over the white top bar that the switch below sets for TYPE_ADD_DEVICE.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            setWhiteStatusBat();
        }

        // The scanner view is created and added to its container before onCreate is forwarded to
        // it. initScannerBarAnimation, called next, only touches the scan-line views.
        initRemoteView();
        remoteView.onCreate(savedInstanceState);
        initScannerBarAnimation();
        // The receiver is registered here and released in onDestroy. Without the registration,
        // RECEIVER_FINISH broadcasts would not close this screen.
        initFinishReceiver();
        LogUtil.feedback().d(TAG, "doInOnCreateMethod scannerType = " + scannerType + ", mSelectedExchangeServiceDeviceId = " + mSelectedExchangeServiceDeviceId + ", mSelectedExchangeServiceCodeType: " + mSelectedExchangeServiceCodeType);
        switch (scannerType) {
            case TYPE_HOME_PAGE:
                binding.commonTopBar.btnLeftCommonTopBar.setImageResource(R.drawable.icon_return_w_nor_20);
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.qr_code_scan_add_device);
                binding.commonTopBar.tvTextCommonTopBar.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
                binding.commonTopBar.rlCommonTopBar.setBackgroundColor(getResources().getColor(R.color.color_invariant_00ffffff));
                binding.llUcloud.setVisibility(View.GONE);
                binding.clHomepage.setVisibility(View.GONE);
                binding.clHomepageNew.setVisibility(View.VISIBLE);
                break;
            case TYPE_ADD_DEVICE:
                //增加底部安全区域
                setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
                binding.commonTopBar.rlCommonTopBar.setBackgroundColor(getResources().getColor(R.color.ColorWhite));
                binding.tvManualInput.setVisibility(View.GONE);
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_config_smartlink_input_device_id_hint);
                break;
            case TYPE_UCLOUD:
            case TYPE_NEW_CLOUD_STORAGE:
            case TYPE_AI_EVENT:
                initUCloudScanner();
                break;
                case TYPE_ADD_DEVICE_AD_SUIT:
                    binding.llUcloud.setPadding(0, 0, 0, getNavigationBarHeight());
                binding.commonTopBar.btnLeftCommonTopBar.setImageResource(R.drawable.icon_return_w_nor_20);
                binding.commonTopBar.rlCommonTopBar.setBackgroundColor(getResources().getColor(R.color.color_invariant_00ffffff));
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_qr_code_title);
                binding.commonTopBar.tvTextCommonTopBar.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
                binding.tvErCodeContent.setText(getString(R.string.str_scan_qr_code_2));
                binding.tvManualInput.setVisibility(View.VISIBLE);
                break;
            case TYPE_INSTRUCTION:
                binding.commonTopBar.btnLeftCommonTopBar.setImageResource(R.drawable.icon_return_w_nor_20);
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_scan_for_instruction);
                binding.commonTopBar.tvTextCommonTopBar.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
                binding.commonTopBar.rlCommonTopBar.setBackgroundColor(getResources().getColor(R.color.color_invariant_00ffffff));
                binding.llUcloud.setVisibility(View.GONE);
                binding.clInstruction.setVisibility(View.VISIBLE);
                break;
            case TYPE_ADD_DEVICE_4G:
                binding.llUcloud.setPadding(0, 0, 0, getNavigationBarHeight());
                binding.commonTopBar.btnLeftCommonTopBar.setImageResource(R.drawable.icon_return_w_nor_20);
                binding.commonTopBar.rlCommonTopBar.setBackgroundColor(getResources().getColor(R.color.color_invariant_00ffffff));
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_qr_code_title);
                binding.commonTopBar.tvTextCommonTopBar.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
                binding.tvErCodeContent.setText(getString(R.string.str_qr_code_content));
                binding.tvManualInput.setVisibility(View.VISIBLE);
                break;
            case TYPE_ADD_DEVICE_4G_NEW:
                binding.commonTopBar.btnLeftCommonTopBar.setImageResource(R.drawable.icon_return_w_nor_20);
                binding.commonTopBar.tvTextCommonTopBar.setText(R.string.qr_code_scan_add_device);
                binding.commonTopBar.tvTextCommonTopBar.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
                binding.commonTopBar.rlCommonTopBar.setBackgroundColor(getResources().getColor(R.color.color_invariant_00ffffff));
                if(hasVisibleNavigationBar){
                    binding.clAddDevice4g.setPadding(0, 0, 0, getNavigationBarHeight());
                }
                binding.llUcloud.setVisibility(View.GONE);
                binding.clHomepage.setVisibility(View.GONE);
                binding.clHomepageNew.setVisibility(View.GONE);
                binding.clAddDevice4g.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        int statusBarHeight = getStatusBarHeight();

        // On API 35 and later, only the types that draw full screen pad the top bar by the
        // status-bar height: home, instruction, the three exchange types and 4G new. All other
        // types get zero top padding there. Below API 35, every type gets the status-bar padding.
        if (Build.VERSION.SDK_INT >= 35 && scannerType != TYPE_HOME_PAGE && scannerType != TYPE_INSTRUCTION && scannerType != CaptureActivity.TYPE_UCLOUD && scannerType != TYPE_NEW_CLOUD_STORAGE && scannerType != TYPE_AI_EVENT && scannerType != TYPE_ADD_DEVICE_4G_NEW) {
            binding.llQrCodeCommonTopBar.setPadding(0, 0, 0, 0);
        }else {
            binding.llQrCodeCommonTopBar.setPadding(0, statusBarHeight, 0, 0);
        }
        // The manual-entry form is always padded by the status bar, because showManualLayout lays
        // content under it.
        binding.llManualEnterCodeLayout.setPadding(0, statusBarHeight, 0, 0);

        // The rest of the setup exists only on the home page: the Wi-Fi manager for discovery, the
        // rotating tip switcher, the device grid and the draggable fold panel.
        if (scannerType == TYPE_HOME_PAGE ) {
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            // The switcher inflates each of its two child views from the tips layout.
            // setDiscoveryTips later sets their icons and text through getCurrentView and
            // getNextView.
            binding.tsDiscoveryTips.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    return TextviewDiscoveryTipsBinding.inflate(getLayoutInflater()).getRoot();
                }
            });

            // The adapter is built only once per activity. It starts limited to four entries so
            // that the collapsed panel shows a short grid.
            if (mScanNearbyDeviceAdapter == null) {
                mScanNearbyDeviceAdapter = new AddDeviceScanNearbyDeviceAdapter(mSearchDeviceInfoList, mSearchBleDeviceInfoList);
                mScanNearbyDeviceAdapter.setShowMaxSize(4);
            }

            binding.gvDiscoveredDevices.setAdapter(mScanNearbyDeviceAdapter);
            // Grid taps are routed by entry type. AP entries of the LAN-only kind open the LAN AP
            // flow, but only when the phone is already joined to that AP. Other AP entries open
            // AddDeviceActivity type 31, LAN results type 32 or handleLanDeviceClick, and BLE
            // entries type 33.
            binding.gvDiscoveredDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogUtil.feedback().d(TAG, "onItemClick() called with: parent = [" + parent + "], view = [" + view + "], position = [" + position + "], id = [" + id + "]");
                    if (mScanNearbyDeviceAdapter == null) {
                        return;
                    }
                    SearchDeviceInfo searchDeviceInfo = mScanNearbyDeviceAdapter.getSearchDeviceInfoWithPosition(position);
                    if (searchDeviceInfo == null) {
                        return;
                    }
                    if (searchDeviceInfo.getType() == SearchDeviceInfo.TYPE_NEARBY) {
                        LogUtil.d(TAG, "onItemClick: type is ap");
                        if (searchDeviceInfo.getNearbyDeviceInfo().getConnectType() == NearbyDeviceInfo.CONNECT_TYPE_AP_LAN) {
                            LogUtil.d(TAG, "onItemClick: connectType is ap lan");
                            String currentSsid = getCurrentWiFiName();
                            // A tap on a LAN-only AP that the phone is not joined to falls through
                            // without any action, because the SSIDs differ.
                            if (currentSsid.equals(searchDeviceInfo.getNearbyDeviceInfo().getScanResult().SSID)) {
                                LogUtil.d(TAG, "onItemClick: 连接了ap只能局域网的设备的ap");
                                AddDeviceActivity.actionStart(CaptureActivity.this, AddDeviceActivity.ConfigType.LAN_AP, searchDeviceInfo.getNearbyDeviceInfo().getScanResult());
                            }
                        } else {
                            AddDeviceActivity.actionStart2(CaptureActivity.this, 31, searchDeviceInfo);
                        }
                    } else if (searchDeviceInfo.getType() == SearchDeviceInfo.TYPE_SEARCH) {
                        LogUtil.d(TAG, "onItemClick: type is search");
                        // With the authorize guide enabled, LAN results go through
                        // handleLanDeviceClick. That method may log in to the device before
                        // choosing the next screen.
                        if(GlobalConfiguration.sIsSupportDeviceAuthorizeGuide){
                            handleLanDeviceClick(mBaseActivityHandler,searchDeviceInfo);
                        }else {
                            AddDeviceActivity.actionStart2(CaptureActivity.this, 32, searchDeviceInfo);
                        }

                    } else if (searchDeviceInfo.getType() == SearchDeviceInfo.TYPE_BLUETOOTH) {
                        LogUtil.d(TAG, "onItemClick: type is bluetooth");
                        AddDeviceActivity.actionStart2(CaptureActivity.this, 33, searchDeviceInfo);
                    }
                }
            });

            initFoldListener();
            // The collapsed panel takes 35% of the screen height; on a 2000 px display that is 700
            // px. The torch button is then placed 24 dp above the panel's top edge so the panel
            // does not cover it.
            mFoldMinHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.35);
            ConstraintLayout.LayoutParams lightLp = (ConstraintLayout.LayoutParams) binding.ivLight.getLayoutParams();
            lightLp.bottomMargin = mFoldMinHeight + DimenUtil.dp2pxInt(this, 24f);
            binding.ivLight.setLayoutParams(lightLp);

            ConstraintLayout.LayoutParams foldLp = (ConstraintLayout.LayoutParams) binding.clFold.getLayoutParams();
            foldLp.height = mFoldMinHeight;
            binding.clFold.setLayoutParams(foldLp);
        }
    }

    /**
     * Every view id listed here is routed to onClicked. A clickable view whose id is missing from
     * this list gets no handling at all.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_manual_input, R.id.tv_confirm, R.id.iv_photo_album, R.id.iv_flashlight, R.id.tv_no_ucloud_card_tips, R.id.tv_add_device, R.id.tv_wifi_connect_close, R.id.cl_wifi_connect_tips, R.id.iv_input_id_add_device_2, R.id.iv_photo_album_2
                , R.id.iv_flashlight_2, R.id.tv_photo_album, R.id.tv_flashlight, R.id.tv_input_id_add_device, R.id.iv_light, R.id.iv_picture, R.id.iv_instruction_light, R.id.iv_instruction_picture, R.id.ts_discovery_tips
                , R.id.cl_wifi_selection, R.id.cl_4g_selection, R.id.cl_wired_selection, R.id.cl_local_network_selection, R.id.cl_wireless_set_selection, R.id.cl_repeater_station_selection, R.id.tv_more_devices, R.id.tv_more_add_ways, R.id.tv_input_did, R.id.iv_add_device_4g_light, R.id.iv_add_device_4g_picture,R.id.tv_add_device_4g_manual_input};
    }

    @Override
    protected void onClicked(View v) {
        // A click within 500 ms of the previous accepted click is dropped here, before any branch
        // runs. This covers all ids, including the back button.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            this.onBackPressed();
        } else if (id == R.id.tv_manual_input) {
            // The exchange-code types switch to the manual-entry form. The ad-suit and 4G types
            // return RESULT_OK with an empty KEY_QR_CODE, so the caller opens its own manual
            // input. The other types do nothing on this button.
            if (scannerType == TYPE_UCLOUD || scannerType == TYPE_NEW_CLOUD_STORAGE || scannerType == TYPE_AI_EVENT) {
                showManualLayout();
            } else if (scannerType == TYPE_ADD_DEVICE_AD_SUIT || scannerType == TYPE_ADD_DEVICE_4G) {
                Intent intent = new Intent();
                intent.putExtra("KEY_QR_CODE", "");
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(0, R.anim.slide_left_out);
            }
        } else if (id == R.id.tv_add_device) {
            AddDeviceActivity.actionStart(this);
        } else if (id == R.id.iv_input_id_add_device_2 || id == R.id.tv_input_id_add_device) {
            AddDeviceActivity.actionStart(this, 12, null);
        } else if (id == R.id.tv_no_ucloud_card_tips) {
            showToast(getString(R.string.no_ucloud_card_tips_2), 0);
        } else if (id == R.id.tv_confirm) {
            String seriesNumberText = binding.etSeriesNumber.getText().toString();
            if (TextUtils.isEmpty(seriesNumberText)) {
                showToast(getResources().getString(R.string.str_top_up_vcoin_tip2), 0);
            } else {
                LogUtil.d("exchange_code_tag", "onClicked check QRCode");
                queryQRCode(seriesNumberText);
            }
        } else if (id == R.id.tv_photo_album // 打开相册并解析图片
                || id == R.id.iv_photo_album
                || id == R.id.iv_photo_album_2) {
            // The torch is turned off before the gallery opens, and both torch icons are reset to
            // the off image. The returned image is handled in onActivityResult.
            setFlashLight(false);

            binding.ivFlashlight.setImageResource(R.drawable.icon_light_nor_56);
            binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_closelight);
            // 打开手机中的相册
            Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
            innerIntent.setType("image/*");
            this.startActivityForResult(innerIntent, REQUEST_CODE_SCAN_GALLERY);
        } else if (id == R.id.tv_flashlight // 打开或者关闭手电筒
                || id == R.id.iv_flashlight
                || id == R.id.iv_flashlight_2
                || id == R.id.iv_light
                || id == R.id.iv_instruction_light) {
            clickFlashlight();
        } else if (id == R.id.iv_picture || id == R.id.iv_instruction_picture) {
            setFlashLight(false);

            binding.ivLight.setSelected(false);
            binding.ivInstructionLight.setSelected(false);

            // 打开手机中的相册
            Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
            innerIntent.setType("image/*");
            this.startActivityForResult(innerIntent, REQUEST_CODE_SCAN_GALLERY);
        } else if (id == R.id.cl_wifi_connect_tips) {
            // no action
        } else if (id == R.id.tv_wifi_connect_close) {
            // This closes the Wi-Fi prompt that the repeater handlers show when Wi-Fi is off.
            // Closing it also finishes the activity rather than resuming the scan.
            binding.clWifiConnectTips.setVisibility(View.GONE);
            binding.llWifiConnect.setVisibility(View.GONE);
            binding.llWifiConnect.setAnimation(AnimationUtils.loadAnimation(CaptureActivity.this, R.anim.anim_popup_exit));
            finish();
        } else if (id == R.id.ts_discovery_tips) {
            // Only the two permission tips open the permission screen, type 30. The range check
            // protects against a position that does not fit the tip array currently installed.
            if (mDiscoveryTipsTxtCurPos < 0
                    || null == mDiscoveryTipsTxtResIdArray
                    || mDiscoveryTipsTxtCurPos >= mDiscoveryTipsTxtResIdArray.length) {
                return;
            }
            if (mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos] == R.string.add_device_no_necessary_permissions
                    || mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos] == R.string.add_device_open_necessary_permissions
            ) {
                AddDeviceActivity.actionStart(this, 30, null);
            }
        } else if (id == R.id.cl_wifi_selection) {
            AddDeviceActivity.actionStart(this, 25, null);
        } else if (id == R.id.cl_4g_selection) {
            AddDeviceActivity.actionStart(this, 26, null);
        } else if (id == R.id.cl_wired_selection) {
            AddDeviceActivity.actionStart(this, 27, null);
        } else if (id == R.id.cl_local_network_selection) {
            // Without Wi-Fi, a confirm dialog appears. On Android Q and later it opens the Wi-Fi
            // settings screen. On older versions it enables Wi-Fi through WifiManager and starts
            // the LAN search at once. Cancel does nothing.
            if (!Functions.isWifiConnected2(CaptureActivity.this)) {
                showConfirmAndCancelDialog(
                        false, true, true,
                        getString(R.string.str_config_smartlink_open_wifi_switch),
                        getString(R.string.add_device_local_network_open_wifi_switch), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    startActivityForResult(intent, 0);
                                } else {
                                    if (mWifiManager == null) {
                                        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                                    }
                                    mWifiManager.setWifiEnabled(true);
                                    startLanSearch();
                                }
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }
                );
            } else {
                startLanSearch();
            }
        } else if (id == R.id.cl_wireless_set_selection) {
            AddDeviceActivity.actionStart(this, 28, null);
        } else if (id == R.id.cl_repeater_station_selection) {
            AddDeviceActivity.actionStart(this, 39, null);
        } else if (id == R.id.tv_more_devices) {
            // Expanded with the add-ways list visible, this button swaps the list for the full
            // device grid. Expanded with the grid already shown, it opens the complete lists in
            // AddDeviceActivity type 29. While collapsed, it first animates the panel open and
            // then shows every device.
            if (mIsFold) {
                if (binding.svAddWays.getVisibility() == View.VISIBLE) {
                    mScanNearbyDeviceAdapter.setShowMaxSize(-1);
                    binding.svAddWays.setVisibility(View.GONE);
                    binding.tvMoreDevices.setText(R.string.add_device_see_nearby_devices);
                    binding.tvMoreDevices.setPadding(0, 0, 0, DimenUtil.dp2pxInt(CaptureActivity.this, 10));
                    binding.tvMoreDevices.setVisibility(View.VISIBLE);
                    binding.tvMoreAddWays.setVisibility(View.VISIBLE);
                    binding.tvInputDid.setVisibility(View.GONE);
                    binding.llBottom.setVisibility(View.VISIBLE);
                } else {
                    // The casts hold because both list fields are created as ArrayList and never
                    // reassigned, since they are final.
                    AddDeviceActivity.actionStart(
                            CaptureActivity.this,
                            29,
                            (ArrayList<SearchDeviceInfo>) mSearchDeviceInfoList,
                            (ArrayList<SearchDeviceInfo>) mSearchBleDeviceInfoList);
                }
            } else {
                mIsFold = true;
                // The animation runs from the current panel height to the space below the top bar.
                // For example, a 1800 px container with the bar ending at 200 px animates to 1600
                // px, over 200 ms.
                ValueAnimator va = ValueAnimator.ofInt(
                        binding.clFold.getHeight(),
                        binding.rlScanHome.getHeight() - binding.llQrCodeCommonTopBar.getBottom()
                );
                va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int curHeight = (int) animation.getAnimatedValue();
                        binding.clFold.getLayoutParams().height = curHeight;
                        binding.clFold.requestLayout();
                    }
                });
                va.setDuration(200);
                va.start();
                mScanNearbyDeviceAdapter.setShowMaxSize(-1);
                binding.svAddWays.setVisibility(View.GONE);
                binding.tvMoreDevices.setText(R.string.add_device_see_nearby_devices);
                binding.tvMoreDevices.setPadding(0, 0, 0, DimenUtil.dp2pxInt(CaptureActivity.this, 10));
                binding.tvMoreDevices.setVisibility(View.VISIBLE);
                binding.tvMoreAddWays.setVisibility(View.VISIBLE);
                binding.tvInputDid.setVisibility(View.GONE);
                binding.llBottom.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.tv_more_add_ways) {
            // This expands the panel with vertical scrolling enabled, shows the add-ways list and
            // limits the grid to four entries. The more-devices button appears only when over four
            // devices were found; for example, 3 LAN entries plus 2 BLE entries show it.
            mIsFold = true;
            binding.svAddWays.setScrollVerticallyEnable(true);
            ValueAnimator va = ValueAnimator.ofInt(
                    binding.clFold.getHeight(),
                    binding.rlScanHome.getHeight() - binding.llQrCodeCommonTopBar.getBottom()
            );
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int curHeight = (int) animation.getAnimatedValue();
                    binding.clFold.getLayoutParams().height = curHeight;
                    binding.clFold.requestLayout();
                }
            });
            va.setDuration(200);
            va.start();
            int savedDeviceCount = mSearchDeviceInfoList.size() + mSearchBleDeviceInfoList.size();
            int maxShowSize = 4;
            mScanNearbyDeviceAdapter.setShowMaxSize(maxShowSize);
            binding.svAddWays.setVisibility(View.VISIBLE);
            binding.tvMoreDevices.setText(R.string.add_device_more_devices);
            binding.tvMoreDevices.setPadding(0, DimenUtil.dp2pxInt(CaptureActivity.this, 10), 0, 0);
            binding.tvMoreDevices.setVisibility(savedDeviceCount > maxShowSize ? View.VISIBLE : View.GONE);
            binding.tvMoreAddWays.setVisibility(View.GONE);
            binding.tvInputDid.setVisibility(View.VISIBLE);
            binding.llBottom.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_input_did) {
            AddDeviceActivity.actionStart(this, 12, null);
        } else if (id == R.id.iv_add_device_4g_light) {
            clickFlashlight();
        } else if (id == R.id.iv_add_device_4g_picture) {
            setFlashLight(false);

            binding.ivAddDevice4gLight.setImageResource(R.drawable.icon_light_nor_56);
            // 打开手机中的相册
            Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
            innerIntent.setType("image/*");
            this.startActivityForResult(innerIntent, REQUEST_CODE_SCAN_GALLERY);
        } else if (id == R.id.tv_add_device_4g_manual_input) {
            AddDeviceActivity.actionStart(this, 40, null);
        }
    }

    /**
     * switchLight returns false when the torch cannot be toggled, and that case only shows a
     * toast. On success, every torch icon across the layouts, and the selected state of both light
     * buttons, follows getLightStatus.
     */
    private void clickFlashlight() { // 点击手电筒下的按钮处理
        if (remoteView.switchLight()) {
            boolean light = remoteView.getLightStatus();
            if (light) {
                binding.ivFlashlight.setImageResource(R.drawable.icon_light_sel_56);
                binding.ivFlashlight2.setImageResource(R.drawable.icon_light_sel_56);
                binding.ivAddDevice4gLight.setImageResource(R.drawable.icon_light_sel_56);
            } else {
                binding.ivFlashlight.setImageResource(R.drawable.icon_light_nor_56);
                binding.ivFlashlight2.setImageResource(R.drawable.icon_light_nor_56);
                binding.ivAddDevice4gLight.setImageResource(R.drawable.icon_light_nor_56);
            }
            binding.ivLight.setSelected(light);
            binding.ivInstructionLight.setSelected(light);
        } else {
            showToast(R.string.can_not_open_flash, new int[]{Toast.LENGTH_SHORT});
        }
    }

    /**
     * Re-arms the beep and vibration and resumes the camera and scanning. On the home page it then
     * restarts discovery from empty lists, with the tip sequence chosen by the available
     * permissions. onPause undoes the discovery part.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A missing audio service is not handled; getSystemService for AUDIO_SERVICE is expected
        // to return a manager here.
        playBeep = true;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
        remoteView.onResume();

        // On Android O and later scanning resumes at once. On older versions restart(false)
        // resumes it only after its 2 s delay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            restart(true);
        } else {
            restart(false);
        }
        if (scannerType == TYPE_HOME_PAGE) {
            // The lists are cleared on every resume, so devices found before the pause are
            // searched for again. refreshUI(true) immediately shows the no-devices tip until
            // results arrive.
            mSearchDeviceInfoList.clear();
            mSearchBleDeviceInfoList.clear();
            refreshUI(true);
            boolean hasPermissionLocation = isHasPermissionLocation();
            boolean canSearchBleDevice = canSearchBleDevice();
            mDiscoveryTipsTxtCurPos = 0;
            // Both checks need the location permissions and an accepted agreement. The BLE-only
            // branch is therefore reached when the permission is granted and Bluetooth is on, but
            // GPS or Wi-Fi is off. With neither check passing, only the no-permission tip is
            // shown, and no search and no timeout start.
            if (hasPermissionLocation && canSearchBleDevice) {
                mDiscoveryTipsTxtResIdArray = new int[]{
                        R.string.add_device_auto_searching_nearby_devices,
                        R.string.add_device_turn_on_or_reset_device
                };
                setDiscoveryTips(false);
                startDeviceSearchThread();
                String currentWiFiName = getCurrentWiFiName();
                LogUtil.d("CaptureActivity", "startSearchDevice: currentWiFiName=" + currentWiFiName);
                boolean oldPlatformDeviceAP = GlobalDefines.isOldPlatformDeviceAP(currentWiFiName); //旧平台设备
                boolean newPlatformDeviceAP = GlobalDefines.isNewPlatformDeviceAP(currentWiFiName); //新平台设备
                // While the phone is joined to a device access point of either platform, BLE
                // scanning is skipped and only the LAN and AP thread runs.
                if (!oldPlatformDeviceAP && !newPlatformDeviceAP) {
                    startBLEDeviceSearch();
                }
                // The 120 s timeout stops both searches and then calls refreshUI(true), which
                // shows the final found or not-found tip.
                startDiscoveryTimeout();
            } else if (hasPermissionLocation) {
                mDiscoveryTipsTxtResIdArray = new int[]{
                        R.string.add_device_auto_searching_nearby_devices,
                        R.string.add_device_turn_on_or_reset_device,
                        R.string.add_device_open_necessary_permissions
                };
                setDiscoveryTips(false);
                startDeviceSearchThread();
                startDiscoveryTimeout();
            } else if (canSearchBleDevice) {
                mDiscoveryTipsTxtResIdArray = new int[]{
                        R.string.add_device_auto_searching_nearby_devices,
                        R.string.add_device_turn_on_or_reset_device,
                        R.string.add_device_open_necessary_permissions
                };
                setDiscoveryTips(false);
                startBLEDeviceSearch();
                startDiscoveryTimeout();
            } else {
                mDiscoveryTipsTxtResIdArray = new int[]{
                        R.string.add_device_no_necessary_permissions
                };
                setDiscoveryTips(false);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        remoteView.onStart();
    }

    /**
     * Turns the torch off and resets its icons, pauses the camera, and stops discovery, its
     * timeout and the tip rotation. Each of these is started again by onResume, so the search does
     * not run while the screen is hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("CaptureActivity", "onPause");

        if (remoteView != null) {
            if (remoteView.getLightStatus()) {
                binding.ivFlashlight.setImageResource(R.drawable.icon_light_nor_56);
                binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_closelight);
                binding.ivAddDevice4gLight.setImageResource(R.drawable.icon_light_nor_56);
                setFlashLight(false);
                binding.ivLight.setSelected(false);
                binding.ivInstructionLight.setSelected(false);
            }
            remoteView.onPause();
        }
        stopDiscoveryTimeout();
        stopDeviceSearchThread();
        stopBLEDeviceSearch();
        if (mDiscoveryTipsRunnable != null) {
            mBaseActivityHandler.removeCallbacks(mDiscoveryTipsRunnable);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
        // The LAN search started from the local-network option also ends when the activity stops.
        // That increments its ID, so a result posted later is ignored, and the searching dialog is
        // dismissed.
        stopLanSearch();
    }

    /**
     * The beep player is released before super.onDestroy. The camera view is destroyed and the
     * finish receiver unregistered afterwards.
     */
    @Override
    protected void onDestroy() {
        if (null != mediaPlayer) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (null != beepListener) {
            beepListener = null;
        }
        super.onDestroy();
        if (remoteView != null) {
            remoteView.onDestroy();
        }

        if (finishReceiver != null){
            unregisterReceiver(finishReceiver);
        }
    }

    /**
     * 初始化 RemoteView
     */
    private void initRemoteView() {
        // 1.获取屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The home page decodes only inside the top 65% of the screen, above the fold panel. For
        // example, a 1080 x 2400 screen gives a 1080 x 1560 box. Every other type decodes anywhere
        // on screen.
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // 2.适配屏幕，指定扫码区域
        Rect rect;
        if(scannerType == TYPE_HOME_PAGE){
            rect = new Rect(0, 0, width, (int) (height * 0.65));
        }else {
            rect = new Rect(0, 0, width, height);
        }
        // 3.设置扫码区域
        remoteView = new RemoteView.Builder()
                .setContext(this)
                .setBoundingBox(rect)
                .setFormat(HmsScan.QRCODE_SCAN_TYPE)
                .setContinuouslyScan(true)
                .build();
        // 4.加载RemoteView到界面
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The container fills the screen and the view matches it, so the bounding box above, not
        // the view size, limits where codes are read.
        binding.flRemoteViewContainer.addView(remoteView, layoutParams);

        // 5 结果回调
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // Only the first code's text is handled, even when one frame holds several codes;
                // every value is still logged. An empty result is logged, and scanning stays
                // running because it was never paused.
                if (result != null && result.length > 0 && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    handleDecode(result[0].getOriginalValue());
                    for(int i = 0, iLen = result.length; i < iLen; ++i)
                        LogUtil.i("CaptureActivity", "获取到的二维码格式：" + result[i].getOriginalValue());
                } else {
                    LogUtil.i("CaptureActivity", "扫码结果为空" + Arrays.toString(result));
                }
            }
        });
    }

  /**
   * Sets up the moving scan line. The home page animates viewScannerNew across the inner height of
   * its frame once layout is done. The other types hide the home frame, and size and place
   * viewScanner from fractions of the screen size.
   */
  private void initScannerBarAnimation() {
    if (scannerType == TYPE_HOME_PAGE) {
      binding.viewScanner.setVisibility(View.GONE);
      // This is posted so that it runs after layout, when the frame's top, bottom and paddings
      // have real values; before layout they would all be 0.
      binding.clRootLayout.post(() -> {
        // The travel distance is the frame height minus both paddings. For example, top 100,
        // bottom 900 and padding 20 on each side give 760 px.
        int height = binding.clScannerNew.getBottom() - binding.clScannerNew.getPaddingBottom() -
                binding.clScannerNew.getTop() - binding.clScannerNew.getPaddingTop();
        TranslateAnimation scanAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, height);
        scanAnimation.setDuration(1500);
        // 匀速
        scanAnimation.setInterpolator(new LinearInterpolator());
        // 无限循环
        scanAnimation.setRepeatCount(Animation.INFINITE);
        // 每次从头开始
        scanAnimation.setRepeatMode(Animation.RESTART);
        binding.viewScannerNew.setBackgroundResource(R.drawable.shape_capture_scanner_new);
        binding.viewScannerNew.startAnimation(scanAnimation);
      });
    } else {
      binding.clScannerNew.setVisibility(View.GONE);
      binding.viewScannerNew.setVisibility(View.GONE);
      // The exchange, AI, cloud and 4G-new types share the wide, 2 dp tall line style. The other
      // types keep the layout's own line background and height.
      boolean isBindPlatform = scannerType == TYPE_UCLOUD || scannerType == TYPE_NEW_CLOUD_STORAGE || scannerType == TYPE_AI_EVENT || scannerType == TYPE_ADD_DEVICE_4G_NEW;
      if (isBindPlatform) {
        binding.viewScanner.setBackgroundResource(R.drawable.shape_capture_scanner_new);
      }
      ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.viewScanner.getLayoutParams();
      if (isBindPlatform) {
        params.height = DimenUtil.dp2pxInt(this, 2f);
      }
      final DisplayMetrics metrics = getResources().getDisplayMetrics();
      final int screenWidth = metrics.widthPixels;
      final int screenHeight = metrics.heightPixels;
      // The line width is 78% of the screen width for those types and 50% for the others; a 1080
      // px wide screen gives 842 or 540 px.
      params.width = (int) (screenWidth * (isBindPlatform ? 0.78 : 0.5));
      // The value -1 removes the bottom constraint, so the top margin alone places the line.
      params.bottomToBottom = -1;
      double topMarginPercent;
      double bottomPercent;
      if (scannerType == TYPE_ADD_DEVICE_4G_NEW) {
        topMarginPercent = 0.3d;
        bottomPercent = 0.7d;
      } else if (isBindPlatform) {
        topMarginPercent = 0.25d;
        bottomPercent = 0.56d;
      } else {
        topMarginPercent = 0.38d;
        bottomPercent = 0.6d;
      }
      // On a 2000 px tall screen, the exchange types start the line at 500 px and travel 620 px to
      // 1120. 4G new travels from 600 to 1400, which is 800 px. The other types travel from 760 to
      // 1200, which is 440 px.
      int topMargin = (int) (screenHeight * topMarginPercent);
      int bottom = (int) (screenHeight * bottomPercent);
      int height = bottom - topMargin;
      params.topMargin = topMargin;
      binding.viewScanner.setLayoutParams(params);
      TranslateAnimation scanAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, height);
      scanAnimation.setDuration(1500);
      // 匀速
      scanAnimation.setInterpolator(new LinearInterpolator());
      // 无限循环
      scanAnimation.setRepeatCount(Animation.INFINITE);
      // 每次从头开始
      scanAnimation.setRepeatMode(Animation.RESTART);
      scanAnimation.start();
      binding.viewScanner.setAnimation(scanAnimation);
    }
  }

  /**
   * Lays content under both system bars without the light-status-bar flag, so the status icons
   * stay light over the dark camera image. showScanLayout calls it again when returning from the
   * manual form.
   */
  private void initFulScreenLightStatsBar() {
    int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    getWindow().getDecorView().setSystemUiVisibility(flag);
  }

  /**
   * Uses the same layout flags plus the light-status-bar flag, giving dark icons over the light
   * manual-entry form.
   */
  private void initFulScreenDarkStatsBar() {
    int flag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
    getWindow().getDecorView().setSystemUiVisibility(flag);
  }

  /**
   * 设置状态栏颜色
   */
  private void initFullScreen() {
    // Only TYPE_ADD_DEVICE_4G_NEW uses this setup. Unlike the other full-screen setups, it does
    // not set the fullscreen layout flag.
    setStatusBarColor(R.color.color_invariant_00000000);
    Window window = getWindow();
    View decorView = window.getDecorView();
    // 取消半透明导航栏
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    // 内容延伸到导航栏下方
    int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
    decorView.setSystemUiVisibility(option);

    // 需要设置这个 flag 才能设置系统栏颜色
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    // 导航栏颜色
    window.setNavigationBarColor(Color.TRANSPARENT);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      // 不强制导航栏对比度
      window.setNavigationBarContrastEnforced(false);
    }
  }

  /**
   * Sets up the exchange-code panel shown by the three exchange types. It shows the manual-entry
   * button and the no-card tip, and binds the serial-number field to its clear icon.
   */
  private void initUCloudScanner() {
    binding.llUcloud.setPadding(0, 0, 0, getNavigationBarHeight());
    binding.commonTopBar.btnLeftCommonTopBar.setImageResource(R.drawable.icon_return_w_nor_20);
    binding.commonTopBar.rlCommonTopBar.setBackgroundColor(getResources().
            getColor(R.color.color_invariant_00ffffff));
    binding.tvErCodeContent.setText(getString(R.string.str_scan_qr_code));
    binding.tvManualInput.setText(getString(R.string.str_munal_input_code));
    binding.tvManualInput.setVisibility(View.VISIBLE);
    binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_exchange_service_title);
    binding.commonTopBar.tvTextCommonTopBar.setTextColor(getResources().getColor(R.color.color_invariant_ffffff));
    binding.llUcloud.setVisibility(View.VISIBLE);
    binding.llUcloud.measure(0, 0);
    binding.tvNoUcloudCardTips.setVisibility(View.VISIBLE);
    new EditTextUtil(binding.etSeriesNumber, binding.ivSeriesNumber, null);
  }

  /**
   * Returns the third token of a trimmed text that starts with QRRESULT^111^, or null for any
   * other text. For example, "QRRESULT^111^12345678" yields "12345678". StringTokenizer skips
   * empty tokens, so "QRRESULT^111^^9" yields "9".
   */
  private String parseResultNew(String result) {
    String newCode = null;
    if (result != null) {
      result = result.trim();
    }
    // Text that only contains the prefix later in the string does not match here. This is unlike
    // the contains checks in the callers.
    if (result != null && result.indexOf("QRRESULT^111^") == 0) {
      StringTokenizer instruction = new StringTokenizer(result, "^");
      int i = 0;
      while (instruction.hasMoreTokens()) {
        String nextToken = instruction.nextToken();
        if (i == 2) {
          //设备ID
          newCode = nextToken;
        }
        i++;
      }
    }
    return newCode;
  }

  /**
   * This applies the same token rule as parseResultNew to texts that start with QRRESULT^112^. For
   * example, "QRRESULT^112^87654321^x" yields "87654321", and any later tokens are ignored.
   */
  private String parseRepeaterResult(String result) {
    String newCode = null;
    if (result != null) {
      result = result.trim();
    }
    if (result != null && result.indexOf("QRRESULT^112^") == 0) {
      StringTokenizer instruction = new StringTokenizer(result, "^");
      int i = 0;
      while (instruction.hasMoreTokens()) {
        String nextToken = instruction.nextToken();
        if (i == 2) {
          //设备ID
          newCode = nextToken;
        }
        i++;
      }
    }
    return newCode;
  }

  /**
   * 按扫码类型分发扫码结果
   *
   * @param result 扫码结果
   */
  public void handleDecode(String result) {
    // All routing below uses the converted text. The raw decode is only logged.
    String newResult = QRCodeUtils.convertQrContent(result);
    LogUtil.feedback().i("CaptureActivity", "handleDecode scannerType = " + scannerType + "\noriginalContent: " + result + "\nconvert QR Content: " + newResult);
    LogUtil.i("CaptureActivity", "remote pause");
    // Scanning is paused before any handler runs, so that the same code is not handled again while
    // a dialog or request is pending. Handlers that reject a code call restart to resume scanning;
    // accepted paths usually finish the activity.
    remoteView.pauseContinuouslyScan();
    switch (scannerType) {
      case TYPE_HOME_PAGE: {
        // Manual links are tried first and finish the activity when they match. After that,
        // onboarding and share codes are tried, and the older home-page formats come last.
        if (handleBrowserInstruction(newResult)) return;
        if (handleDecodeConfigType(newResult)) {
          //扫码入网
        } else {
          handleDecodeHomePage(newResult);
        }
        break;
      }
      case TYPE_ADD_DEVICE:
      case TYPE_ADD_DEVICE_AD_SUIT: {
        handleDecodeAddDevice(newResult);
        break;
      }
      case TYPE_UCLOUD:
      case TYPE_NEW_CLOUD_STORAGE:
      case TYPE_AI_EVENT: {
        handleDeCodeUCloud(newResult);
        break;
      }
      // The 4G scanner accepts onboarding codes through the same path as the home page, and
      // returns any other device code through handleDecodeAddDevice.
      case TYPE_ADD_DEVICE_4G: {
        if (handleDecodeConfigType(newResult)) {
          //扫码入网
        } else {
          handleDecodeAddDevice(newResult);
        }
        break;
      }
      case TYPE_INSTRUCTION: {
        if (handleBrowserInstruction(newResult)) return;
        handleWebViewInstruction(newResult);
        break;
      }
      // The 4G-new scanner accepts only texts that handleDecodeConfigType recognises. Anything
      // else shows a toast and resumes scanning 2 s later.
      case TYPE_ADD_DEVICE_4G_NEW: {
        if (handleDecodeConfigType(newResult)) {
          //扫码入网
        } else {
          showToast(getString(R.string.qr_code_is_incorrect), Toast.LENGTH_SHORT);
          restart(false);
        }
      }
    }
  }

    /**
     * Parses device onboarding codes and share codes and chooses the next screen. It returns false
     * only for null or unrecognised text, so the caller can try older formats. It returns true
     * once the code is handled, including rejections that show a toast and resume scanning.
     */
    private boolean handleDecodeConfigType(String content) {
        LogUtil.d("CaptureActivity", "handleDecodeConfigType() called with: content = [" + content + "]");
        // 二维码解析成功，发出提示音和震动
        playBeepSoundAndVibrate();

        // Defaults before parsing: type and configType are 0, deviceId is -1 and productLineId is
        // the app's own line. A code that never sets the preferred type is later rejected by the
        // type check.
        int type = 0;
        int configType = 0;
        int deviceId = -1;
        int modelId = 0;
        int productLineId = DeviceQR.PRODUCT_LINE_ID;
        String strModel = null;
        String strDid = null;
        String wifiName = null;
        DeviceQR deviceQR = null;


        if (content == null) {
            return false;
        }
        // 解析各种规则的二维码
        if (GlobalConfiguration.sIsSupportOldPlatform && content.startsWith(DeviceQR.DEVICE_QR_START_OLD_PLATFORM)) {
            // Old-platform text is split on the ^ character. Index 1 holds the ID, 2 the product
            // line, 3 the config bitmask and 4 the preferred type. For example, the parts prefix,
            // 12345678, 5, 6, 2 give deviceId 12345678, configType 6 and type 2.
            deviceQR = new DeviceQR(content);
            String[] deviceInfo = content.split("\\^");

            // With only the prefix present, strDid is empty. The length check below then rejects
            // the code.
            if (deviceInfo.length > 1) {
                strDid = deviceInfo[1];
                try {
                    // A non-numeric ID becomes -1, which the validity check below rejects.
                    deviceId = Integer.parseInt(strDid);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    deviceId = -1;
                }
            } else {
                strDid = "";
                deviceId = 0;
            }
            String sproductLine2Id = null;
            if (deviceInfo.length > 2) {
                sproductLine2Id = deviceInfo[2];
            }
            if (deviceInfo.length > 3) {
                try {
                    // An unparsable bitmask becomes -1 and is rejected the same way. An unparsable
                    // preferred type becomes 0 and is rejected by the type list.
                    configType = Integer.parseInt(deviceInfo[3]);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    configType = -1;
                }
            }
            if (deviceInfo.length > 4) {
                try {
                    type = Integer.parseInt(deviceInfo[4]);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    type = 0;
                }
            }
            // Codes that start with XVV^ put the product line into the expected access-point name,
            // between the prefix and the ID.
            if (content.startsWith("XVV^")){
                wifiName = GlobalDefines.DEVICE_AP_START_OLD_PLATFORM + sproductLine2Id + "_" + deviceId;
            }else {
                wifiName = GlobalDefines.DEVICE_AP_START_OLD_PLATFORM + deviceId;
            }

        } else if ((GlobalConfiguration.sIsSupportNewPlatform && content.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM))
                || (GlobalConfiguration.sIsSupportNewPlatformRepeater && content.startsWith(DeviceQR.DEVICE_QR_START_REPEATER))) {
            // New-platform and repeater codes are parsed by DeviceQR. An ID or product line of 0
            // is changed to -1, so the ID counts as invalid below.
            deviceQR = new DeviceQR(content);
            deviceId = deviceQR.getDeviceId();
            strDid = deviceQR.getStrDeviceId();
            productLineId = deviceQR.getProductLineId();
            modelId = deviceQR.getModelId();
            strModel = deviceQR.getStrModel();
            configType = deviceQR.getConfigList();
            type = deviceQR.getFirstConfig();

            if (deviceId == 0){
                deviceId = -1;
            }
            if (productLineId == 0){
                productLineId = -1;
            }
            // In sAPPMode 0 the ID is forced to -1. The check below therefore rejects every
            // new-platform and repeater code in that mode.
            if (com.ralnoto.v380pro.utils.GlobalDefines.sAPPMode == 0){
                deviceId = -1;
            }

            if (content.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM)) {
                wifiName = GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + deviceId;
            } else if (content.startsWith(DeviceQR.DEVICE_QR_START_REPEATER)) {
                // The repeater access-point name ends with an underscore and the model string, for
                // example the prefix, 12345678, "_" and the model.
                wifiName = GlobalDefines.DEVICE_AP_START_REPEATER + deviceId + "_" + strModel;
            }
        } else if (GlobalConfiguration.sIsSupportOldPlatform && content.startsWith(DeviceQR.DEVICE_QR_START_SHARE)) {
            LogUtil.d("CaptureActivity", "content.startsWith(DEVICE_QR_CONTENT_START_SHARE)");
            dealWithOldPlatformDeviceShareQR(content);
            return true;
        } else if (GlobalConfiguration.sIsSupportNewPlatform && content.startsWith(DeviceQR.DEVICE_QR_START_SHARE_NEW_PLATFORM)) {
            dealWithNewPlatformDeviceShareQR(content);
            return true;
        } else {
            //unknown qr code, return false
            return false;
        }

        LogUtil.feedback().i("CaptureActivity", "handleDecodeConfigType: \ntype = " + type
                + "\nconfigType = " + configType
                + "\ndeviceId = " + deviceId
                + "\nstrDid = " + strDid
                + "\nwifiName = " + wifiName
                + "\nmodelId = " + modelId);

        // Rejects an ID or bitmask of -1, and a text ID whose length is outside 8 to 9. For
        // example, 1234567 and 1234567890 are rejected, while 12345678 passes. A null strDid from
        // DeviceQR skips only the length test.
        if (configType == -1 || deviceId == -1 ||
                //strDid的长度须在8到9之间
                (strDid != null && (strDid.length() < 8 || strDid.length() > 9))) {
            showToast(getString(R.string.qr_code_is_incorrect), 0);
            LogUtil.e("CaptureActivity", "restart camera");
            restart(false);
            return true;
        }

        // Only these preferred types continue. Any other value, including 0 from a code without
        // that field, reaches the final else and is rejected with a toast.
        if (type == 1 || type == 2 || type == 4 || type == 8 || type == 32 || type == 64 || type == 1024) {
            boolean isFourGPlatform = GlobalConfiguration.sIsSupportNewPlatform && content.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM);
            // A new-platform code must carry the app's product line and a repeater code the
            // repeater line; a model ID of -1 is rejected for any code. Old-platform codes are not
            // checked against a product line.
            if (isFourGPlatform && productLineId != DeviceQR.PRODUCT_LINE_ID) {
                showToast(getString(R.string.qr_code_is_incorrect), 0);
                LogUtil.e("CaptureActivity", "restart camera");
                restart(false);
                return true;
            }
            boolean isRepeaterPlatform = GlobalConfiguration.sIsSupportNewPlatformRepeater && content.startsWith(DeviceQR.DEVICE_QR_START_REPEATER);
            if (isRepeaterPlatform && productLineId != DeviceQR.PRODUCT_LINE_ID_REPEATER) {
                showToast(getString(R.string.qr_code_is_incorrect), 0);
                LogUtil.e("CaptureActivity", "restart camera");
                restart(false);
                return true;
            }

            if (modelId == -1) {
                showToast(getString(R.string.qr_code_is_incorrect), 0);
                LogUtil.e("CaptureActivity", "restart camera");
                restart(false);
                return true;
            }

            // A preferred type of 2, or bit 2 set in the bitmask, sets the
            // KEY_IS_SHOW_QR_CODE_ADD_DEVICE preference to true. For example, configType 6 sets it
            // even when the type is 4.
            if (type == 2 || (configType & 2) == 2) {
                SPUtil.getAppSharePreferences(this).edit().putBoolean("KEY_IS_SHOW_QR_CODE_ADD_DEVICE", true).apply();
            }
            // 将二维码的首选配网方式转换为添加设备界面的类型
            int langType;
            // Maps the code's preferred type to AddDeviceActivity's type. The values 1, 2, 4 and 8
            // pass through unchanged, 32 becomes 1, 64 becomes 20 and 1024 becomes 38. The default
            // is unreachable, because the list above has already filtered the type.
            switch (type){
                case 1:
                    langType = 1;
                    break;
                case 2:
                    langType = 2;
                    break;
                case 4:
                    langType = 4;
                    break;
                case 8:
                    langType = 8;
                    break;
                case 32:
                    langType = 1;
                    break;
                case 64:
                    langType = 20;
                    break;
                case 1024:
                    langType = 38;
                    break;
                default:
                    langType = 0;
                    break;
            }

            // 4G report data is reset and filled when the mapped type is 8 or bit 8 is set; for
            // example, configType 12 with type 4 still counts. dver is 1 for old-platform codes
            // and 2 for new-platform or repeater codes. denter is 3 when scanned from the 4G-new
            // screen and 1 otherwise.
            if (langType == 8 || (configType & 8) == 8) {
                //上报二维码扫描事件信息
                EventReportManager.getInstance().resetDevice4GReportInfo();
                EventReportManager.getInstance().getDevice4GReportInfo().did = deviceId;

                if (content.startsWith(DeviceQR.DEVICE_QR_START_OLD_PLATFORM)){
                    EventReportManager.getInstance().getDevice4GReportInfo().dver = 1;
                } else if (content.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM)
                        || content.startsWith(DeviceQR.DEVICE_QR_START_REPEATER)){
                    EventReportManager.getInstance().getDevice4GReportInfo().dver = 2;
                }

                //标记扫描界面的来源
                if (scannerType == TYPE_ADD_DEVICE_4G_NEW) {
                    EventReportManager.getInstance().getDevice4GReportInfo().denter = 3;
                } else {
                    EventReportManager.getInstance().getDevice4GReportInfo().denter = 1;
                }
            }

            // An ID of 0 reaches this point only from an old-platform text ID such as 00000000,
            // which parses to 0 but passes the length check. It opens AddDeviceActivity with only
            // the mapped type and the DeviceQR, and does not finish.
            if (deviceId == 0) {
                AddDeviceActivity.actionStart(this, langType, deviceQR);
                setNewQrCodeResult();
            } else {


                // New-platform and repeater devices are checked against the server. Old-platform
                // devices are checked against the local device list and, when absent there, by a
                // direct status query.
                boolean isNewPlatformDevice = (GlobalConfiguration.sIsSupportNewPlatform && content.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM))
                        || (GlobalConfiguration.sIsSupportNewPlatformRepeater && content.startsWith(DeviceQR.DEVICE_QR_START_REPEATER));
                if (isNewPlatformDevice) {
                    // While the phone is joined to a new-platform device access point, the server
                    // steps are not tried. The dialog offers Wi-Fi settings, and dismissing it
                    // resumes scanning.
                    if (GlobalDefines.isNewPlatformDeviceAP(getCurWifiName())) {
                        showConnectToWorkWiFiTipDialog();
                        return true;
                    }

                    // These copies are needed because the callbacks below run later, on other
                    // threads. The step order is a network check, then the authorize token, then,
                    // for devices not in the database, the binding-channel status, and, for 4G
                    // devices, the grid timeout. Each step posts its outcome back to the main
                    // handler.
                    final int finalDeviceId = deviceId;
                    final int finalType = langType;
                    final DeviceQR finalDeviceQR = deviceQR;
                    final int finalConfigType = configType;

                    // 先检查网络是否可用
                    PingNetworkAvailable.getInstance().checkNetAvailable(new PingNetworkAvailable.CheckNetworkCallBack() {
                        @Override
                        public void onNetworkAvailable(boolean isAvail) {
                            LogUtil.feedback().d("CaptureActivity", "onNetworkAvailable() called with: isAvail = [" + isAvail + "]");
                            // When no network is available, the else branch below reports the
                            // failure for 4G codes, shows the no-network toast and resumes
                            // scanning; no request is made.
                            if(isAvail){
                                //Step 1.判断设备是否已经绑定
                                final int queryDeviceBindStateId = ++mQueryDeviceBindStateId;
                                // Both counters are incremented and captured at this point. The
                                // loading dialog's cancel increments them again, so every reply in
                                // flight finds a mismatch and does nothing.
                                final int queryDeviceOnlineId = ++mQueryDeviceOnlineId;
                                LogUtil.feedback().i("CaptureActivity", "onNetworkAvailable: Step 1.判断设备是否被绑定 queryDeviceBindStateId = " + queryDeviceBindStateId);
                                showLoadingDialogDark(false, getResources().getString(R.string.querying_device_bind_status), new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        //取消加载时使两个查询的结果都失效
                                        mQueryDeviceBindStateId++;
                                        mQueryDeviceOnlineId++;
                                        restart(false);
                                    }
                                });
                                // The token reply decides the path. A token together with result 0
                                // and error_code 0 continues. The codes 37001, 37004 and 37005
                                // each have their own branch, and any other outcome shows a
                                // network-error toast.
                                OkHttpUtil.getAuthorizeToken(finalDeviceId, mIntCountryCode, new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.feedback().e("CaptureActivity", "getAuthorizeToken-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A failure that arrives after a cancel or a newer
                                                // scan is ignored, and the dialog is then left to
                                                // whoever replaced it.
                                                if(queryDeviceBindStateId == mQueryDeviceBindStateId){
                                                    dismissLoadingDialog();
                                                    // 4G codes record dsres 1, dserr 404 and donres 1
                                                    // when the token request itself fails.
                                                    if (finalType == 8 || (finalConfigType & 8) == 8){
                                                        EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                                        EventReportManager.getInstance().getDevice4GReportInfo().dserr = 404;
                                                        EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                                    }
                                                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                                    restart(false);
                                                }

                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.feedback().d("CaptureActivity", "getAuthorizeToken-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        String bindToken = null;
                                        int result = -1;
                                        int errorCode = -1;
                                        // An unsuccessful response is closed without being read.
                                        // result and errorCode stay -1 and reach the generic error
                                        // branch at the end.
                                        if (response.isSuccessful()) {
                                            String strResponse = null;
                                            if (response.body() != null) {
                                                strResponse = response.body().string();
                                            }
                                            // 响应中含有bind_token，只记录长度
                                            LogUtil.feedback().d("CaptureActivity", "getAuthorizeToken-onResponse: length = " + (strResponse != null ? strResponse.length() : -1));
                                            if (strResponse != null) {
                                                try {
                                                    JSONObject jsonStr = new JSONObject(strResponse);
                                                    result = jsonStr.optInt("result", -1);
                                                    errorCode = jsonStr.optInt("error_code", -1);
                                                    bindToken = jsonStr.optString("bind_token", null);
                                                } catch (Exception e) {
                                                    LogUtil.feedback().e("CaptureActivity", "getAuthorizeToken parse e=" + e);
                                                }
                                            }
                                        } else {
                                            response.close();
                                        }

                                        // Only a reply with a non-null bind_token continues. A
                                        // device already in the local database opens show type 18
                                        // when it is saved as shared and 37 otherwise, and
                                        // receives the token.
                                        if (result == 0 && errorCode == 0 && bindToken != null) {
                                            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(finalDeviceId);
                                            if (deviceInfo != null) {
                                                int showType = deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 18 : 37;
                                                LogUtil.feedback().i("CaptureActivity", "onNetworkAvailable: 未绑定已添加 queryDeviceBindStateId = " + queryDeviceBindStateId);
                                                final int finalShowType = showType;
                                                final String finalAuthorizeToken = bindToken;
                                                mBaseActivityHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // The bind-state counter is checked on the main
                                                        // thread, after the post, so that a cancel made in
                                                        // between is respected.
                                                        if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                                            AddDeviceActivity.actionStart(CaptureActivity.this, finalShowType, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                    10, finalType, finalDeviceQR, finalAuthorizeToken);
                                                            dismissLoadingDialog();
                                                            setNewQrCodeResult();
                                                            finish();
                                                        }
                                                    }
                                                });
                                            } else {
                                                LogUtil.feedback().i("CaptureActivity", "onNetworkAvailable: 未添加 queryDeviceBindStateId = " + queryDeviceBindStateId);
                                                final String finalAuthorizeToken = bindToken;
                                                mBaseActivityHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Devices not in the database take a second step:
                                                        // the binding-channel status is queried by ID. That
                                                        // reply is checked against the online-query counter
                                                        // rather than the bind-state counter.
                                                        if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                                            //Step 2、查询设备互联网绑定通道在线状态
                                                            LogUtil.feedback().i("CaptureActivity", "onNetworkAvailable: 未添加 " +
                                                                    "Step 2.查询设备互联网绑定通道在线状态 queryDeviceBindStateId = " + queryDeviceBindStateId);
                                                            OkHttpUtils.queryIotDevWanBindChnOnlineStatus(finalDeviceId, new okhttp3.Callback() {
                                                                @Override
                                                                public void onFailure(Call call, IOException e) {
                                                                    LogUtil.feedback().e("CaptureActivity", "queryIotDeviceIsInPinCodeMode-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                                                    // The local failure codes -1, -2 and -3 stand for
                                                                    // request failure, HTTP error and unparsable body.
                                                                    // doSomeOnFail reports all three as 405 for 4G
                                                                    // codes.
                                                                    doSomeOnFail(-1);
                                                                }

                                                                @Override
                                                                public void onResponse(Call call, Response response) throws IOException {
                                                                    LogUtil.feedback().d("CaptureActivity", "queryIotDeviceIsInPinCodeMode-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                                                    // 1、请求码不在[200-299]之间的为异常状态
                                                                    if (!response.isSuccessful()) {
                                                                        response.close();
                                                                        doSomeOnFail(-2);
                                                                        return;
                                                                    }
                                                                    // 2、处理成功数据
                                                                    if (call.isCanceled()) {
                                                                        // A cancelled call is only closed. Nothing is
                                                                        // posted, so the loading dialog keeps whatever state
                                                                        // the canceller left it in.
                                                                        response.close();
                                                                    } else {
                                                                        String strBody = response.body() != null ? response.body().string() : null;
                                                                        LogUtil.feedback().d("CaptureActivity", "queryIotDeviceIsInPinCodeMode-onResponse: strBody: " + strBody);
                                                                        IotOnlineDeviceBindJsonParse jsonParse = null;
                                                                        try {
                                                                            // A body that Gson cannot parse, or an empty body
                                                                            // that gives null, is treated as error -3.
                                                                            jsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                                                                        } catch (Exception e) {
                                                                        }
                                                                        if (jsonParse == null) {
                                                                            //没有JsonParse 就是数据接口返回数据异常
                                                                            doSomeOnFail(-3);
                                                                            return;
                                                                        }
                                                                        final IotOnlineDeviceBindJsonParse finalJsonParse = jsonParse;
                                                                        mBaseActivityHandler.post(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                if (queryDeviceOnlineId == mQueryDeviceOnlineId) {

                                                                                    dismissLoadingDialog();
                                                                                    // Code 7406 leads to onboarding at once, with the
                                                                                    // token. Code 7403 leads to the path that may first
                                                                                    // fetch the 4G timeout. Any other code goes to
                                                                                    // doSomeOnFail with that code, which toasts and
                                                                                    // resumes scanning.
                                                                                    if (finalJsonParse.getCode() == 7406) {
                                                                                        //Step 3、设备互联网绑定通道在线
                                                                                        LogUtil.feedback().i("CaptureActivity", "onNetworkAvailable: 未添加 设备互联网绑定通道在线 queryDeviceBindStateId = " + queryDeviceBindStateId);
                                                                                        // Type 8, type 38, repeater stations and devices
                                                                                        // that support AP, PIN-code or WPS setup open show
                                                                                        // type 10 with the token. Any other device opens the
                                                                                        // flow for its mapped type.
                                                                                        boolean isConfigDevice = finalType == 8
                                                                                                || finalType == 38
                                                                                                || (finalDeviceQR != null && finalDeviceQR.isRepeaterStation())
                                                                                                || finalDeviceQR.isSupportAPConfig()
                                                                                                || finalDeviceQR.isSupportPinCodeConfig()
                                                                                                || finalDeviceQR.isSupportWPSConfig();
                                                                                        if (!isConfigDevice) {
                                                                                            AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                                                    finalType, Defines.DEVICE_PLATFORM_TYPE_NEW, finalDeviceQR, finalAuthorizeToken, -1);
                                                                                        } else {
                                                                                            if (finalType == 8 || (finalConfigType & 8) == 8) {
                                                                                                EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;
                                                                                                EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;
                                                                                                EventReportManager.getInstance().getDevice4GReportInfo().donres = 0;
                                                                                            }
                                                                                            AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                                                    10, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 1, finalType, finalDeviceQR, finalAuthorizeToken);
                                                                                        }
                                                                                        setNewQrCodeResult();
                                                                                        finish();

                                                                                    } else if (finalJsonParse.getCode() == 7403) {
                                                                                        //Step 3、设备互联网绑定通道离线，4G设备先获取配网超时时长
                                                                                        LogUtil.feedback().i("CaptureActivity", "onNetworkAvailable: 未添加 设备互联网绑定通道离线 queryDeviceBindStateId = " + queryDeviceBindStateId + ", finalType = " + finalType);
                                                                                        // For 7403, 4G codes record dsres 0, dserr -1 and
                                                                                        // donres 1; the 7406 path records donres 0.
                                                                                        if (finalType == 8 || (finalConfigType & 8) == 8) {
                                                                                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;
                                                                                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;
                                                                                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                                                                        }

                                                                                        //需要判断设备 1、是否是4G设备、是否是需要配网的设备
                                                                                        if (finalType == 8) {  //4G设备先获取配网超时时长
                                                                                            // Type 8 fetches the grid timeout before opening
                                                                                            // show type 11. Code 0 without a data object falls
                                                                                            // back to 180 and is_lte 0, while a failed request
                                                                                            // or a non-zero code opens show type 11 without
                                                                                            // those values.
                                                                                            LogUtil.feedback().i("CaptureActivity", "网口设备/中继器设备/其它无需配网类设备，4G设备要获取配网超时时长 queryDeviceBindStateId = " + queryDeviceBindStateId);
                                                                                            OkHttpUtil.get4gGridTimeout(finalDeviceId, new okhttp3.Callback() {
                                                                                                @Override
                                                                                                public void onFailure(Call call, IOException e) {
                                                                                                    LogUtil.feedback().e("CaptureActivity", "get4gGridTimeout onFailure exception: " + e.toString());
                                                                                                    get4gGridTimeoutFail();
                                                                                                }

                                                                                                @Override
                                                                                                public void onResponse(Call call, Response response) throws IOException {
                                                                                                    String onResponseStr = response.body() != null ? response.body().string() : null;
                                                                                                    LogUtil.feedback().d("CaptureActivity", "get4gGridTimeout onResponse: onResponse = " + onResponseStr);
                                                                                                    if (onResponseStr == null) {
                                                                                                        get4gGridTimeoutFail();
                                                                                                    } else {
                                                                                                        try {
                                                                                                            JSONObject jsonObject = new JSONObject(onResponseStr);
                                                                                                            int code = jsonObject.optInt("code");
                                                                                                            String msg = jsonObject.optString("msg");
                                                                                                            JSONObject data = jsonObject.optJSONObject("data");
                                                                                                            // Only code 0 is used. The JSON optInt calls return
                                                                                                            // 0 for missing keys, so a data object without
                                                                                                            // grid_network_timeout passes 0 rather than 180.
                                                                                                            if (code == 0) {
                                                                                                                final int grid_network_timeout;
                                                                                                                final int is_lte;
                                                                                                                if (data != null) {
                                                                                                                    grid_network_timeout = data.optInt("grid_network_timeout");
                                                                                                                    is_lte = data.optInt("is_lte");
                                                                                                                } else {
                                                                                                                    grid_network_timeout = 180;
                                                                                                                    is_lte = 0;
                                                                                                                }

                                                                                                                if (mBaseActivityHandler != null) {
                                                                                                                    mBaseActivityHandler.post(new Runnable() {
                                                                                                                        @Override
                                                                                                                        public void run() {
                                                                                                                            AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                                                                                    11,
                                                                                                                                    finalDeviceId,
                                                                                                                                    Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                                                                                    0,
                                                                                                                                    finalType,
                                                                                                                                    grid_network_timeout,
                                                                                                                                    is_lte,
                                                                                                                                    finalDeviceQR,
                                                                                                                                    finalAuthorizeToken);
                                                                                                                        }
                                                                                                                    });

                                                                                                                } else {
                                                                                                                    LogUtil.e("CaptureActivity", "get4gGridTimeout onResponse mBaseActivityHandler == null");
                                                                                                                }


                                                                                                            } else {
                                                                                                                LogUtil.e("CaptureActivity", "get4gGridTimeout onResponse: code = " + code + " msg = " + msg);
                                                                                                                get4gGridTimeoutFail();
                                                                                                            }
                                                                                                        } catch (JSONException e) {
                                                                                                            e.printStackTrace();
                                                                                                            LogUtil.feedback().e("CaptureActivity", "get4gGridTimeout onResponse catch JSONException: " + e.toString());
                                                                                                            get4gGridTimeoutFail();
                                                                                                        }
                                                                                                    }
                                                                                                }

                                                                                                // This opens the same show type 11 screen, but
                                                                                                // without the timeout and LTE values. It is used for
                                                                                                // network failure, an empty body, a non-zero code
                                                                                                // and malformed JSON.
                                                                                                private void get4gGridTimeoutFail() {
                                                                                                    LogUtil.feedback().e("CaptureActivity", "get4gGridTimeout onResponse: get4gGridTimeoutFail");
                                                                                                    if (mBaseActivityHandler != null) {
                                                                                                        mBaseActivityHandler.post(new Runnable() {
                                                                                                            @Override
                                                                                                            public void run() {
                                                                                                                AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                                                                        11,
                                                                                                                        finalDeviceId,
                                                                                                                        Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                                                                        0,
                                                                                                                        finalType,
                                                                                                                        finalDeviceQR,
                                                                                                                        finalAuthorizeToken);
                                                                                                            }
                                                                                                        });

                                                                                                    } else {
                                                                                                        LogUtil.e("CaptureActivity", "get4gGridTimeout get4gGridTimeoutFail mBaseActivityHandler == null");
                                                                                                    }
                                                                                                }
                                                                                            });

                                                                                        } else if (finalType == 38
                                                                                                || (finalDeviceQR != null && finalDeviceQR.isRepeaterStation())) {
                                                                                            //网口设备/中继器设备/其它无需配网类设备
                                                                                            LogUtil.feedback().d("CaptureActivity", "网口设备/中继器设备/其它无需配网类设备");
                                                                                            // Type 38 and repeater stations skip the timeout
                                                                                            // request and open show type 11 directly with the
                                                                                            // token.
                                                                                            AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                                                    11,
                                                                                                    finalDeviceId,
                                                                                                    Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                                                    0,
                                                                                                    finalType,
                                                                                                    finalDeviceQR,
                                                                                                    finalAuthorizeToken);

                                                                                        } else { //非4G设备/其它需要配网设备
                                                                                            LogUtil.feedback().d("CaptureActivity", "非4G设备/其它需要配网设备");
                                                                                            // Other devices open the setup flow for their mapped
                                                                                            // type. The last argument is -1, as on the 7406
                                                                                            // path.
                                                                                            AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                                                    finalType, Defines.DEVICE_PLATFORM_TYPE_NEW, finalDeviceQR, finalAuthorizeToken, -1);
                                                                                        }

                                                                                        // These run before the asynchronous timeout reply.
                                                                                        // For type 8 the activity finishes while
                                                                                        // get4gGridTimeout is still pending, and its reply
                                                                                        // later starts AddDeviceActivity from the handler.
                                                                                        setNewQrCodeResult();
                                                                                        finish();
                                                                                    } else {
                                                                                        //其它错误码统一提示
                                                                                        int errorCode = finalJsonParse.getCode();
                                                                                        doSomeOnFail(errorCode);
                                                                                    }
                                                                                }

                                                                            }
                                                                        });
                                                                    }
                                                                }

                                                                // Reports failures of the channel query, but only
                                                                // for the newest online query. For 4G codes, -1, -2
                                                                // and -3 become dserr 405 while server codes pass
                                                                // through unchanged. It then shows a network-error
                                                                // toast and resumes scanning 2 s later.
                                                                private void doSomeOnFail(int errorCode) {
                                                                    LogUtil.feedback().d("CaptureActivity", "queryIotDeviceIsInPinCodeMode-doSomeOnFail() called with: errorCode = [" + errorCode + "]");
                                                                    mBaseActivityHandler.post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                                                                                if (finalType == 8 || (finalConfigType & 8) == 8) {
                                                                                    EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1; //扫描二维码后查询设备互联网绑定通道在线状态失败

                                                                                    if (errorCode == -1 || errorCode == -2 || errorCode == -3) {
                                                                                        //本地请求或解析失败统一记为405
                                                                                        EventReportManager.getInstance().getDevice4GReportInfo().dserr = 405;
                                                                                    } else {
                                                                                        EventReportManager.getInstance().getDevice4GReportInfo().dserr = errorCode;
                                                                                    }

                                                                                    EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                                                                }
                                                                                dismissLoadingDialog();
                                                                                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                                                                restart(false);
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                        }
                                                    }
                                                });

                                            }
                                        } else if (errorCode == 37001) {
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //服务器错误，统一提示
                                                    if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                                        // For 37001, 4G codes record the same 404 values as
                                                        // a failed token request. The server-error toast is
                                                        // shown and scanning resumes.
                                                        if (finalType == 8 || (finalConfigType & 8) == 8) {
                                                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = 404;
                                                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                                        }

                                                        dismissLoadingDialog();
                                                        showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                                                        restart(false);
                                                    }
                                                }
                                            });

                                        } else if (errorCode == 37004) {
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // For 37004, no token is used. A device already in
                                                    // the list opens show type 9 for the existing
                                                    // device.
                                                    if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                                        //查询是否存在该设备
                                                        if (DeviceManager.getInstance().queryDeviceFromListByDeviceId(finalDeviceId) != null) {
                                                            AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                    9, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                    10, finalType, finalDeviceQR, null);
                                                        } else {
                                                            // A device missing from the list is stored as a
                                                            // new-platform entry named by its ID. It is marked
                                                            // as added and unsynchronised, with empty
                                                            // credentials and the code's sub-product ID. It is
                                                            // then removed from the LAN list, and show type 36
                                                            // opens.
                                                            DeviceInfo deviceInfo = new DeviceInfo();
                                                            deviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                                                            deviceInfo.setnDevID(finalDeviceId);
                                                            deviceInfo.setPermission(4294967295L);

                                                            deviceInfo.setStrName(String.valueOf(finalDeviceId));
                                                            deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_ADD);
                                                            deviceInfo.setisSynchronized(0);
                                                            deviceInfo.setSubProductId(finalDeviceQR.getSubProductId());
                                                            deviceInfo.setStrUsername("");
                                                            deviceInfo.setStrPassword("");

                                                            DeviceManager.getInstance().addDeviceFromManually(deviceInfo);
                                                            DeviceManager.getInstance().deleteLanDevice(deviceInfo.getnDevID());
                                                            AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                    36, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                    10, finalType, finalDeviceQR, null);
                                                        }

                                                        dismissLoadingDialog();
                                                        setNewQrCodeResult();
                                                        finish();
                                                    }
                                                }
                                            });
                                        } else if (errorCode == 37005) {
                                            // For 37005, show type 17 opens, or 18 when the listed
                                            // device is saved as shared. Scanning is not resumed
                                            // because the activity finishes.
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (queryDeviceBindStateId == mQueryDeviceBindStateId) {

                                                        dismissLoadingDialog();

                                                        //查询设备是否已经有资料
                                                        DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = DeviceManager.getInstance().queryDeviceFromListByDeviceId(finalDeviceId);
                                                        int showType = 17;
                                                        if (deviceInfoWithAlarmMessage != null && deviceInfoWithAlarmMessage.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                                                            showType = 18;
                                                        }

                                                        AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                showType, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                10, finalType, finalDeviceQR, null);
                                                        setNewQrCodeResult();
                                                        finish();
                                                    }
                                                }
                                            });
                                        } else {
                                            //其它错误码统一提示
                                            int finalErrorCode = errorCode;
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                                        if (finalType == 8 || (finalConfigType & 8) == 8) {
                                                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = finalErrorCode;
                                                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                                        }

                                                        dismissLoadingDialog();
                                                        showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                                        restart(false);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }else {
                                // Without network, 4G codes record dsres 1, dserr 404 and donres
                                // 1. The no-network toast shows and scanning resumes.
                                if(finalType == 8 || (finalConfigType & 8) == 8){
                                    EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                    EventReportManager.getInstance().getDevice4GReportInfo().dserr = 404;
                                    EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                }
                                LogUtil.w("CaptureActivity", "handleDecodeConfigType: net not available.");
                                showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
                                restart(false);
                            }
                        }
                    });
                } else {
                    //设备列表不存在该设备
                    if (DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceId) == null) {
                        // The old-platform path: a device missing from the list is either matched
                        // against the access point the phone is joined to, or queried by
                        // QueryDeviceStateThread.
                        LogUtil.feedback().d("CaptureActivity", "设备列表不存在该设备");

                        String cureentSSID = getCurWifiName();
                        LogUtil.i("CaptureActivity", "curWifiName = " + cureentSSID);
                        // While joined to an old-platform device access point, only the access
                        // point named for this ID opens show type 13 directly. Any other access
                        // point shows a mismatch toast and resumes scanning.
                        if (GlobalDefines.isOldPlatformDeviceAP(cureentSSID)) {
                            if (cureentSSID.equals(wifiName)) {
                                AddDeviceActivity.actionStart(this, 13,
                                        deviceId, 1, langType, deviceQR);
                            } else {
                                showToast(R.string.qr_code_scan_ap_mismatch_tips);
                                restart(false);
                            }
                        } else {
                            // An earlier query thread is told to stop, so that only the newest
                            // query reports.
                            if(queryDeviceStateThread != null){
                                queryDeviceStateThread.stopSync();
                            }
                            // The JSON carries the scan context through the thread to
                            // handleMessage, which rebuilds its choice from it when
                            // HANDLE_DEVICE_STATUS arrives. isNewQrCode true selects the newer
                            // rules there.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("deviceId", deviceId);
                                jsonObject.put("type", langType);
                                jsonObject.put("configType", configType);
                                jsonObject.put("wifiName", wifiName);
                                jsonObject.put("qrContent", content);
                                jsonObject.put("isNewQrCode", true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            queryDeviceStateThread = new QueryDeviceStateThread(this, deviceId, jsonObject.toString());
                            showLoadingDialogDark(false, getResources().getString(R.string.querying_device_status), new LoadingDialog.LoadingDialogOnCancelListener() {
                                @Override
                                public void onCancel() {
                                    if(queryDeviceStateThread != null){
                                        // Cancelling the dialog clears the running flag, so the
                                        // thread drops its result and sends no message.
                                        queryDeviceStateThread.setRunning(false);
                                    }
                                }
                            });
                            queryDeviceStateThread.start();
                        }
                    } else {
                        //设备列表已经存在该设备
                        AddDeviceActivity.actionStart(this, 9,
                                deviceId, 1, langType, deviceQR);
                        // A device already in the list opens show type 9 right away and finishes,
                        // with no status query.
                        setNewQrCodeResult();
                        finish();
                    }
                }
            }
            return true;
        } else {
            // A preferred type outside the accepted list shows the incorrect-code toast and
            // resumes scanning, but still returns true so the caller tries nothing else.
            showToast(getString(R.string.qr_code_is_incorrect), 0);
            LogUtil.e("CaptureActivity", "restart camera");
            restart(false);
            return true;
        }
    }

    /**
     * A share code with a positive expiry is checked against the server time before it is used. A
     * code without an expiry, that is 0 or less, is used at once.
     */
    private void dealWithOldPlatformDeviceShareQR(String qrContent) {
        ShareDeviceQrInfo shareDeviceQrInfo = new ShareDeviceQrInfo(qrContent);
        if (shareDeviceQrInfo.getExp() > 0) {
            // 分享码带有有效期，先获取服务器时间校验是否过期
            showLoadingDialog(false, "", OkHttpUtil::cancelGetClockSkew);
            // The loading dialog's cancel calls cancelGetClockSkew, which makes the callbacks
            // below see a cancelled call and return silently.
            OkHttpUtil.getClockSkew(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (call.isCanceled()){
                        return;
                    }
                    doOnFail();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (call.isCanceled()){
                        response.close();
                        return;
                    }
                    // parseClockSkew turns the response into server time in seconds. A value of 0
                    // or less is treated as a failure, shown as the no-network toast.
                    long timeInSeconds = OkHttpUtil.parseClockSkew(response);
                    if (timeInSeconds > 0) {
                        if (mBaseActivityHandler == null) {
                            return;
                        }
                        mBaseActivityHandler.post(() -> {
                            // UI work is skipped when the activity finished while the request was
                            // running.
                            if (isFinishing()){
                                return;
                            }
                            dismissLoadingDialog();
                            // The code is valid only while its expiry is strictly greater than the
                            // server time. For example, expiry 500 against time 400 passes, while
                            // 400 against 400 counts as expired.
                            if (shareDeviceQrInfo.getExp() > timeInSeconds) {
                                // 没有过期
                                doOldPlatformDeviceShare(shareDeviceQrInfo);
                            } else {
                                // 已过期
                                AddDeviceActivity.Param param = new AddDeviceActivity.Param();
                                // An expired code opens show type 44 with error 28008 and the
                                // shared device's ID, then finishes.
                                param.showType = 44;
                                param.did = shareDeviceQrInfo.getDeviceId();
                                param.errCode = 28008;
                                AddDeviceActivity.actionStart(CaptureActivity.this, param);
                                finish();
                            }
                        });
                    } else {
                        doOnFail();
                    }
                }

                private void doOnFail(){
                    if (mBaseActivityHandler == null) {
                        return;
                    }
                    mBaseActivityHandler.post(() -> {
                        if (isFinishing()){
                            return;
                        }
                        dismissLoadingDialog();
                        showToast(R.string.str_no_network);
                    });
                }
            });
        } else {
            // 未过期
            doOldPlatformDeviceShare(shareDeviceQrInfo);
        }
    }

    /**
     * When the shared device is already in the database, the share's credentials are written to it
     * and show type 14 opens. When it is not, a login with those credentials activates the share,
     * and handleShare takes the reply.
     */
    private void doOldPlatformDeviceShare(ShareDeviceQrInfo shareDeviceQrInfo) {
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(shareDeviceQrInfo.getDeviceId());
        if (deviceInfo != null) {
            // 已有此设备，可直接添加
            deviceInfo.setStrUsername(shareDeviceQrInfo.getUsername());
            deviceInfo.setStrPassword(shareDeviceQrInfo.getPassword());
            // When the update returns 0 and the sync code is not already 1, the sync code is set
            // to 2. A device whose code is 1 keeps it.
            if (DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo) == 0
                    && DeviceManager.getInstance().getSynchronizedCode(shareDeviceQrInfo.getDeviceId()) != 1) {
                DeviceManager.getInstance().updateSynchronizedCode(shareDeviceQrInfo.getDeviceId(), 2);
            }
            // The in-memory list is reloaded from the database, so that the updated credentials
            // are seen before AddDeviceActivity opens.
            DeviceManager.getInstance().loadAllDevicesFromDB();
            AddDeviceActivity.actionStart(CaptureActivity.this, 14, shareDeviceQrInfo.getDeviceId(), shareDeviceQrInfo.getUsername(), shareDeviceQrInfo.getPassword());
        } else {
            // 没有此设备，需要激活分享码
            DeviceInfo tempDeviceInfo = new DeviceInfo(-1, shareDeviceQrInfo.getDeviceId(), String.valueOf(shareDeviceQrInfo.getDeviceId()),
                    "192.168.1.1", 8800, shareDeviceQrInfo.getUsername(),
                    shareDeviceQrInfo.getPassword(), "", shareDeviceQrInfo.getDeviceId() + ".devices.example",
                    Defines.SERVER_SAVE_TYPE_ADD);

            // The timeout runnable is rebuilt for each share so it reports the current device.
            if (timeoutRunnable != null) {
                mBaseActivityHandler.removeCallbacks(timeoutRunnable);
            }
            timeoutRunnable = () -> {
                dismissLoadingDialog();
                stopLoginThread();
                activeShareFail(tempDeviceInfo, false);
            };
            // Cancelling the loading dialog stops the login and reports activation as failed,
            // which also finishes the activity.
            showLoadingDialog(false, "", () -> {
                stopLoginThread();
                activeShareFail(tempDeviceInfo, false);
            });
            // loginType must be set before the thread starts, so that its reply is routed to
            // handleShare.
            loginType = LOGIN_TYPE_VERIFY_SHARE;
            startLoginThread(this.mBaseActivityHandler, tempDeviceInfo);
            // After 30 s without a reply, the dialog closes, the login stops and activation is
            // reported as failed. handleShare removes this callback when the reply comes first.
            mBaseActivityHandler.postDelayed(timeoutRunnable, 30 * 1000L);
        }
    }

/**
 * 新平台设备分享二维码
 */
private void dealWithNewPlatformDeviceShareQR(String qrContent) {
    // The ID is the second underscore-separated field of a code with at least three fields. For
    // example, prefix_12345678_token gives 12345678. Shorter or non-numeric codes leave the ID at
    // 0.
    int deviceId = 0;
    if (!TextUtils.isEmpty(qrContent)) {
        String[] split = qrContent.split("_");
        if (split.length >= 3) {
            try {
                deviceId = Integer.parseInt(split[1]);
            } catch (NumberFormatException ex) {
                LogUtil.e("CaptureActivity", "dealWithNewPlatformDeviceShareQR: qrContent=" + qrContent);
            }
        } else {
            LogUtil.e("CaptureActivity", "dealWithNewPlatformDeviceShareQR: qrContent=" + qrContent);
        }
    }

    DeviceInfo deviceInfo = null;
    if (deviceId > 0) {
        deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId);
    }
    // The LAN device list is the fallback when the database has no entry. It is also asked when
    // the ID stayed 0.
    if (deviceInfo == null) {
        deviceInfo = DeviceManager.getInstance().getLanDevice(deviceId);
    }

    // An unknown device opens show type 42 with the raw text and did 0. A known device returns to
    // the home page, which refreshes and focuses on it.
    if (deviceInfo == null) {
        AddDeviceActivity.Param param = new AddDeviceActivity.Param();
        param.showType = 42;
        // 没有此设备
        param.did = 0;
        param.shareQrContent = qrContent;
        AddDeviceActivity.actionStart(this, param);
        finish();
    } else {
        // 已添加此设备
        showToast(R.string.device_added);
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("KEY_REFRESH_LIST", true);
        intent.putExtra("KEY_DEVICE_ID", deviceId);
        startActivity(intent);
        finish();
    }
}

    /**
     * This marks that onboarding continued in AddDeviceActivity; callers that finish afterwards
     * deliver this code to whoever started the scanner.
     */
    private void setNewQrCodeResult() {
        Intent intent = new Intent();
        setResult(RESULT_CODE_NEW_DEVICE_QR, intent);
    }

    /**
     * Supports
     *
     * @param strResult 二维码解析后的字符串 OLD_PLATFORM ,PC_LOGIN OR REPEATER,CLOUD_SERVICE_LOTTERY,NEW_PLATFORM
     */
    private void handleDecodeHomePage(String strResult) {
        // 播放声音与震动
        playBeepSoundAndVibrate();
        LogUtil.d("exchange_code_tag", "handleDecodeHomePage strResult: " + strResult);
        // Formats are tried in order: old-platform ID codes, PC login, old repeater codes,
        // old-platform device codes, lottery codes, and then any other text as an exchange code.
        // The first match wins, and the ID and repeater formats are skipped for the XVV and XVVAI
        // app types.
        if (strResult == null) {
            return;
        } else if (GlobalConfiguration.sIsSupportOldPlatform
                && GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVV
                && GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVVAI
                && strResult.contains("QRRESULT^111^")) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeHomePage 设备ID");
            // Only text that starts with the prefix is parsed. Text that contains it only later
            // matches this branch but takes no action.
            if (strResult.indexOf("QRRESULT^111^") == 0) {
                int iCamNO = 0;
                try {
                    String strDeviceName = parseResultNew(strResult);
                    iCamNO = Integer.parseInt(strDeviceName);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogUtil.e("CaptureActivity", "handleDecodeHomePage: parseInt exception " + ex.toString());
                }
                // A missing or non-numeric ID leaves iCamNO at 0, and it is rejected together with
                // negative IDs.
                if (iCamNO <= 0) {
                    showToast(getString(R.string.qr_code_is_incorrect), Toast.LENGTH_SHORT);
                    restart(false);
                    return;
                }
                // A device already in the list opens show type 9 with state 1 and type 0, then
                // finishes.
                DeviceInfo devInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(iCamNO);
                if (devInfo != null) {
                    // 设备已添加
                    AddDeviceActivity.actionStart(CaptureActivity.this, 9, iCamNO, 1, 0, null);
                    setNewQrCodeResult();
                    finish();
                } else {
                    String curWifiName = getCurWifiName();
                    String targetWifiName = GlobalDefines.DEVICE_AP_START_OLD_PLATFORM + iCamNO;
                    LogUtil.i("CaptureActivity", "curWifiName = " + curWifiName);
                    // The phone is already joined to some old-platform device access point. Only
                    // the access point named for this ID opens show type 13; any other one shows
                    // the mismatch toast.
                    if (GlobalDefines.isOldPlatformDeviceAP(curWifiName)) {
                        // 手机正在连接设备AP
                        if (curWifiName.equals(targetWifiName)) {
                            //连接的设备AP与扫码结果相符
                            AddDeviceActivity.actionStart(CaptureActivity.this, 13, iCamNO, 1, 0, null);
                        } else {
                            //连接的设备AP与扫码结果不符
                            showToast(R.string.qr_code_scan_ap_mismatch_tips);
                            restart(false);
                        }
                    } else {
                        // 手机没有连接设备AP，先查询设备状态
                        QueryDeviceStateThread thread = queryDeviceStateThread;
                        if (thread != null) {
                            thread.stopSync();
                        }
                        JSONObject json = new JSONObject();
                        try {
                            json.put("deviceId", iCamNO);
                            json.put("type", 0);
                            json.put("configType", 0);
                            json.put("wifiName", targetWifiName);
                            json.put("qrContent", strResult);
                            json.put("isNewQrCode", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        queryDeviceStateThread = new QueryDeviceStateThread(this, iCamNO, json.toString());
                        showLoadingDialogDark(false, getResources().getString(R.string.querying_device_status), new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                if (queryDeviceStateThread != null) {
                                    queryDeviceStateThread.setRunning(false);
                                }
                            }
                        });
                        queryDeviceStateThread.start();
                    }
                }
            }
        } else if (GlobalConfiguration.sIsSupportPCLogin && strResult.contains("V380LOGIN:")) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeHomePage PC登陆");
            // The PC-login marker is removed and the rest, trimmed, is returned to the caller with
            // RESULT_CODE_PC_LOGIN.
            String strQRCode = strResult.replace("V380LOGIN:", "").trim();
            Intent intent = new Intent();
            intent.putExtra("KEY_QR_CODE", strQRCode);
            setResult(RESULT_CODE_PC_LOGIN, intent);
            finish();
        } else if (GlobalConfiguration.sIsSupportOldPlatform
                && GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVV
                && GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVVAI
                && strResult.contains("QRRESULT^112^")) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeHomePage 中继器");
            if (strResult.indexOf("QRRESULT^112^") == 0) {
                String strDeviceID = parseRepeaterResult(strResult);
                LogUtil.i("CaptureActivity", "中继器 -> strDeviceID: " + strDeviceID);
                if (!TextUtils.isEmpty(strDeviceID)) {
                    // Repeater codes need Wi-Fi to be on. Otherwise the Wi-Fi prompt slides in and
                    // scanning stays paused; closing the prompt finishes the activity. An empty
                    // repeater ID cancels instead.
                    if (checkWifiSwitchStatus(this)) {
                        Intent intent = new Intent();
                        intent.putExtra("KEY_QR_CODE", strDeviceID);
                        setResult(RESULT_CODE_REPEATER, intent);
                        finish();
                    } else {
                        binding.clWifiConnectTips.setVisibility(View.VISIBLE);
                        binding.llWifiConnect.setVisibility(View.VISIBLE);
                        binding.llWifiConnect.setAnimation(AnimationUtils.loadAnimation(CaptureActivity.this, R.anim.anim_popup_enter));
                        return;
                    }
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        } else if (GlobalConfiguration.sIsSupportOldPlatform
                && strResult.startsWith(DeviceQR.DEVICE_QR_START_OLD_PLATFORM)) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeHomePage 旧平台设备二维码");
            // An old-platform device code is returned whole as a DeviceQR extra, with
            // RESULT_CODE_DEVICE_QR.
            DeviceQR deviceQR = new DeviceQR(strResult);
            Intent intent = new Intent();
            intent.putExtra("KEY_DEVICE_QR", deviceQR);
            setResult(RESULT_CODE_DEVICE_QR, intent);
            finish();
        } else if (GlobalConfiguration.sIsSupportCloudServiceLottery && strResult.startsWith("V380C")) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeHomePage 大转盘");
            // Lottery codes need a signed-in mode and at least one device before the device picker
            // opens. With no devices, the add button only resumes scanning, while close finishes
            // the activity.
            if (com.ralnoto.v380pro.utils.GlobalDefines.sAPPMode == 0) {
                // 未登录
                showToast(R.string.no_login_tips);
                restart(false);
            } else if (DeviceManager.getInstance().isDeviceListEmpty()) {
                // 无设备
                new CommonBottomDialog(this).setCancelText(R.string.str_pc_login_close).setConfirmText(R.string.immediately_add)
                        .setContentText(R.string.no_device_tips)
                        .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                            @Override
                            public void onClickConfirm(CommonBottomDialog dialog) {
                                dialog.dismiss();
                                restart(false);
                            }

                            @Override
                            public void onClickCancel() {
                                finish();
                            }
                        }).show();
            } else {
                // 已登陆，可以让用户选择设备进行下一步
                showSelectDeviceDialog(strResult);
            }
        } else {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeHomePage 其他");
            // In sAPPMode 1, any other text is sent to the server as an exchange code. In other
            // modes it is returned to the caller with RESULT_CODE_LOCAL_MODE.
            if (com.ralnoto.v380pro.utils.GlobalDefines.sAPPMode == 1) {
                LogUtil.d("exchange_code_tag", "handleDecodeHomePage check QRCode");
                queryQRCode(strResult);
            } else {
                Intent intent = new Intent();
                intent.putExtra("KEY_QR_CODE", strResult);
                setResult(RESULT_CODE_LOCAL_MODE, intent);
                finish();
            }
        }
    }

    /**
     * Asks which device a lottery code is for, then fetches the lottery link for that device and
     * opens it in H5PayActivity. Dismissing the picker, whether by confirm or cancel, resumes
     * scanning.
     */
    private void showSelectDeviceDialog(final String strQRCode) {
        selectDeviceDialog = new SelectDeviceDialog2(this, DeviceManager.getInstance().getDeviceList(),
                new SelectDeviceDialog2.OnClickListener() {
                    @Override
                    public void onConfirmClick(int deviceID) {
                        LogUtil.i("CaptureActivity", "onConfirmClick.deviceID = " + deviceID);
                        // A deviceID of 0 means nothing was chosen and starts no request.
                        if (deviceID != 0) {
                            showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                @Override
                                public void onCancel() {
                                    OkHttpUtil.cancelGetCloudLotteryLink();
                                }
                            });
                            OkHttpUtil.getCloudLotteryLink(CaptureActivity.this, deviceID, strQRCode, new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtil.i("CaptureActivity", "strResponse = " + e.toString());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    // The activity finishes on the UI thread as soon as any
                                    // response arrives, before the body is parsed. The link opens
                                    // only when result and error_code are both 0 and link is
                                    // non-empty.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissLoadingDialog();
                                            CaptureActivity.this.finish();
                                        }
                                    });
                                    String strResponse = response.body().string();
                                    LogUtil.i("CaptureActivity", "strResponse = " + strResponse);
                                    String weburl = "";
                                    try {
                                        JSONObject json = new JSONObject(strResponse);
                                        int result = json.optInt("result");
                                        int error_code = json.optInt("error_code");
                                        if (result == 0 && error_code == 0) {
                                            weburl = json.optString("link");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (!weburl.isEmpty()) {
                                        H5PayActivity.actionStart(CaptureActivity.this, weburl, H5PayActivity.LINK_TYPE_DEFAULT);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
        selectDeviceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                restart(false);
            }
        });
        selectDeviceDialog.show();
    }

    /**
     * Support
     *
     * @param strResult 1: OLD_PLATFORM 2: REPEATER 3: NEW_PLATFORM
     */
    private void handleDecodeAddDevice(String strResult) {
        // 播放声音与震动
        playBeepSoundAndVibrate();
        LogUtil.i("CaptureActivity", "run: handleDecodeAddDevice -> strResult: " + strResult);
        // Returns the scanned ID or DeviceQR to the caller. Results are RESULT_OK with
        // KEY_QR_CODE, plus KEY_REPEATER for old repeaters and KEY_DEVICE_QR for device codes, or
        // RESULT_QR_CODE_UNKNOWN for other text. The ad-suit and 4G types instead show a toast for
        // unknown text and keep scanning. Most branches reach the finish at the end.
        if (strResult == null) {
            return;
        } else if (GlobalConfiguration.sIsSupportOldPlatform
                && GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVV
                && GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVVAI
                && strResult.contains("QRRESULT^111^")) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeAddDevice 设备ID");
            // A matching ID returns RESULT_OK. An empty ID returns RESULT_CANCELED. Both then
            // finish through the last line.
            if (strResult.indexOf("QRRESULT^111^") == 0) {
                String strDeviceName = parseResultNew(strResult);
                if (!TextUtils.isEmpty(strDeviceName)) {
                    Intent intent = new Intent();
                    intent.putExtra("KEY_QR_CODE", strDeviceName);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
            }
        } else if (GlobalConfiguration.sIsSupportOldPlatform
                && GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVV
                && GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVVAI
                && strResult.contains("QRRESULT^112^")) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeAddDevice 中继器");
            if (strResult.indexOf("QRRESULT^112^") == 0) {
                String strDeviceID = parseRepeaterResult(strResult);
                LogUtil.i("CaptureActivity", "中继器 -> strDeviceID: " + strDeviceID);
                if (!TextUtils.isEmpty(strDeviceID)) {
                    // With Wi-Fi off, the prompt is shown and the method returns before the final
                    // finish, so the activity stays open.
                    if (checkWifiSwitchStatus(this)) {
                        Intent intent = new Intent();
                        intent.putExtra("KEY_QR_CODE", strDeviceID);
                        intent.putExtra("KEY_REPEATER", true);
                        setResult(Activity.RESULT_OK, intent);
                    } else {
                        binding.clWifiConnectTips.setVisibility(View.VISIBLE);
                        binding.llWifiConnect.setVisibility(View.VISIBLE);
                        binding.llWifiConnect.setAnimation(AnimationUtils.loadAnimation(CaptureActivity.this, R.anim.anim_popup_enter));
                        return;
                    }
                } else {
                    setResult(Activity.RESULT_CANCELED);
                }
            }
        } else if (GlobalConfiguration.sIsSupportOldPlatform
                && strResult.startsWith(DeviceQR.DEVICE_QR_START_OLD_PLATFORM)) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeAddDevice 旧平台设备二维码");
            // An old-platform device code returns both the numeric ID as text and the whole
            // DeviceQR.
            DeviceQR deviceQR = new DeviceQR(strResult);
            Intent intent = new Intent();
            intent.putExtra("KEY_QR_CODE", String.valueOf(deviceQR.getDeviceId()));
            intent.putExtra("KEY_DEVICE_QR", deviceQR);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (((GlobalConfiguration.sIsSupportNewPlatform && strResult.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM))
                || (GlobalConfiguration.sIsSupportNewPlatformRepeater && strResult.startsWith(DeviceQR.DEVICE_QR_START_REPEATER)))
                && (scannerType == TYPE_ADD_DEVICE)) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeAddDevice 新平台设备二维码");
            // New-platform codes are accepted here only on TYPE_ADD_DEVICE; on the other types
            // they fall to the unknown branch. Without login, the raw text returns with result
            // 1000, which equals RESULT_QR_CODE_UNKNOWN.
            if (com.ralnoto.v380pro.utils.GlobalDefines.sAPPMode == 0) {
                // 未登录，让用户去登录
                Intent intent = new Intent();
                intent.putExtra("KEY_QR_CODE", strResult);
                setResult(1000, intent);
            } else {
                // 已登录，二维码属于本产品线时返回设备信息
                DeviceQR deviceQR = new DeviceQR(strResult);
                // The code must be of the new-platform product type and belong to the product line
                // that matches its prefix. Any other code is returned as unknown.
                if (deviceQR.getProductType() == DeviceQR.PRODUCT_TYPE_NEW_PLATFORM
                        && (((GlobalConfiguration.sIsSupportNewPlatform && strResult.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM)) && deviceQR.getProductLineId() == DeviceQR.PRODUCT_LINE_ID)
                        || ((GlobalConfiguration.sIsSupportNewPlatformRepeater && strResult.startsWith(DeviceQR.DEVICE_QR_START_REPEATER)) && deviceQR.getProductLineId() == DeviceQR.PRODUCT_LINE_ID_REPEATER))) {
                    Intent intent = new Intent();
                    intent.putExtra("KEY_QR_CODE", String.valueOf(deviceQR.getDeviceId()));
                    intent.putExtra("KEY_DEVICE_QR", deviceQR);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("KEY_QR_CODE", strResult);
                    setResult(RESULT_QR_CODE_UNKNOWN, intent);
                }
            }
        } else {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeAddDevice scannerType = " + scannerType);
            if (scannerType == TYPE_ADD_DEVICE_AD_SUIT || scannerType == TYPE_ADD_DEVICE_4G) {
                showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                restart(false);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("KEY_QR_CODE", strResult);
            setResult(RESULT_QR_CODE_UNKNOWN, intent);
        }
        // Every path that reaches this line finishes, including after setting RESULT_CANCELED or
        // an unknown result.
        finish();
    }

    /**
     * Device, share and PC-login codes are refused here, because other scanners handle them; all
     * other text is checked as an exchange code. Decodes that arrive while the manual form is open
     * are ignored before any beep plays.
     */
    private void handleDeCodeUCloud(String strResult) {
        LogUtil.d("exchange_code_tag", "handleDeCodeUCloud strResult: " + strResult);
        if (isManualLayout) {
            LogUtil.i("CaptureActivity", "当前是手动页面");
            return;
        }
        playBeepSoundAndVibrate();
        if (strResult == null) {
            return;
        }
        if (!DeviceQR.isDeviceQR(strResult) && !DeviceQR.isShareDeviceQR(strResult)
                && !com.ralnoto.v380pro.utils.GlobalDefines.isPCLoginQR(strResult)) {
            if (!this.isManualLayout) {
                queryQRCode(strResult);
            }
        } else {
            showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
            restart(false);
        }
    }

    /**
     * Returns the connected SSID without its quotes. Without location permission it returns an
     * empty string, because the platform withholds the SSID from apps that lack that permission.
     */
    public String getCurWifiName() {
        String wifiSSID = "";
        if (!EasyPermissions.hasPermissions(CaptureActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return wifiSSID;
        }
        if (mWifiManager == null) {
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        }
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            wifiSSID = wifiInfo.getSSID();
            wifiSSID = wifiSSID.replace("\"", "");
            return wifiSSID;
        }
        return "";
    }

    /**
     * Prepares the beep once per activity, and only while beeps are allowed. A failed load leaves
     * mediaPlayer null, so playBeepSoundAndVibrate then plays nothing. When onResume later allows
     * beeps, the player is built at that point.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // The descriptor is closed after setDataSource, because the player no longer needs
                // it once the source is set.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1F, 0.1F);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        // onResume sets vibrate to true, so every call vibrates for 200 ms after a resume. The
        // vibrator service is assumed to be present.
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * Sends the code and the selected device ID to checkQRCode. Replies reach handleMessage as
     * what 10103: arg1 10000 carries the body and the code in a Bundle, and arg1 10001 signals
     * failure.
     */
    private void queryQRCode(String QRCode) {
        LogUtil.feedback().i("CaptureActivity", "queryQRCode QRCode:" + QRCode + ", mSelectedExchangeServiceDeviceId = " + mSelectedExchangeServiceDeviceId + ", scannerType = " + scannerType);
        OkHttpUtil.checkQRCode(QRCode, mSelectedExchangeServiceDeviceId, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                sendMsg(10103, 10001, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A cancelled call is closed and reports nothing.
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                String responseDatas = null;
                if (response.isSuccessful() && response.body() != null) {
                    responseDatas = response.body().string();
                } else {
                    response.close();
                }
                if (responseDatas != null) {
                    LogUtil.feedback().i("CaptureActivity", "queryQRCode responseDatas: " + responseDatas);

                    Bundle data = new Bundle();
                    data.putString("msgData", responseDatas);
                    data.putString("QRCODE", QRCode);
                    sendMsgWithBundle(10103, 10000, 10000, data);
                } else {
                    // An unreadable or failed response becomes the 10001 failure message unless
                    // the call was cancelled meanwhile.
                    if (call.isCanceled()) {
                        return;
                    }
                    sendMsg(10103, 10001, -1);
                }
            }
        });
    }

    /**
     * Resumes continuous scanning either at once or 2 s later. It does nothing while the manual
     * form is open, or before the camera view exists.
     */
    private void restart(boolean immediate) {
        if (isManualLayout) {
            return;
        }
        if (remoteView == null) {
            return;
        }
        if (immediate) {
            LogUtil.i("CaptureActivity", "remote restart");
            remoteView.resumeContinuouslyScan();
        } else {
            mBaseActivityHandler.postDelayed(() -> {
                LogUtil.i("CaptureActivity", "remote restart delay");
                remoteView.resumeContinuouslyScan();
            }, 2000);
        }
    }

    /**
     * Handles three kinds of message: exchange-code replies (10103), device-state replies from
     * QueryDeviceStateThread, and login replies, which loginType routes to the matching handler.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.d("CaptureActivity", "handleMessage() called with: msg = [" + msg + "]");
        switch (msg.what) {
            case 10103:
                switch (msg.arg1) {
                    case 10000:
                        Bundle data = msg.getData();
                        if (data == null) {
                            handleQrcodeResult(-1, "", "");
                            return;
                        }
                        String qrCode = data.getString("QRCODE", "");
                        String responseData = data.getString("msgData");

                        if (TextUtils.isEmpty(responseData)) {
                            handleQrcodeResult(-1, "", qrCode);
                            return;
                        }
                        String resultCode = "";
                        int errorCode = -1;
                        // A body that is not JSON still reaches handleQrcodeResult through the
                        // finally block, with error -1 and an empty type, and ends in the
                        // unsupported-code toast.
                        try {
                            JSONObject object = new JSONObject(responseData);
                            errorCode = object.optInt("error_code", -1);
                            resultCode = object.optString("type", "");
                        } catch (JSONException e) {
                            LogUtil.e("exchange_code_tag", "check QRCode catch exception: " + e.toString());
                        } finally {
                            handleQrcodeResult(errorCode, resultCode, qrCode);
                        }
                        break;
                    case 10001:
                        // On network failure, the exchange scanners (types 2, 6 and 7) show a
                        // toast and resume scanning. Other types return result 1000 and finish.
                        if (scannerType == 2 || scannerType == 6 || scannerType == 7) {
                            showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                            restart(false);
                        } else {
                            setResult(1000);
                            finish();
                        }
                        break;
                    default:
                        break;
                }
                break;
            case HANDLE_DEVICE_STATUS:
                dismissLoadingDialog();
                int state = msg.arg1;
                LogUtil.i("CaptureActivity", "Msg_Device_State: state = " + state);
                // isFinish decides whether the finally block closes the activity 200 ms later. The
                // paths that wait for a login or a recharge query clear it.
                boolean isFinish = true;
                try {
                    JSONObject returnJson = new JSONObject(msg.obj.toString());
                    int deviceId = returnJson.optInt("deviceId");
                    int type = returnJson.optInt("type");
                    int configType = returnJson.optInt("configType");
                    String wifiName = returnJson.optString("wifiName");
                    String qrContent = returnJson.optString("qrContent");

                    boolean isNewQrCode = returnJson.optBoolean("isNewQrCode");

                    LogUtil.feedback().i("CaptureActivity", "Msg_Device_State: info = " + returnJson.toString() + "\ndeviceId = "+  deviceId + "\ntype = "+  type + "\nconfigType = "+  configType + "\nwifiName: " + wifiName + "\nqrContent: " + qrContent + "\nisNewQrCode = " + isNewQrCode);

                    DeviceQR deviceQR = new DeviceQR(qrContent);
                    // State 1 with type 8, or with bit 8 in configType, records dsres 0, dserr -1
                    // and donres 0 before the next screen opens.
                    if (state == 1) {
                        if (type == 8 || (configType & 0x00000008) == 0x00000008) {
                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;
                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;
                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 0;
                        }

                        if (type == 8) {
                            //类型8的设备直接走登录流程，添加设备
                            showLoadingDialog(false, "", this::stopLoginThread);
                            // Type 8 with state 1 logs in with a DeviceInfo built from the ID.
                            // handleAdd4g then picks show type 10 or 41 from the result.
                            loginType = LOGIN_TYPE_VERIFY_ADD_4G;

                            DeviceInfo deviceInfo = new DeviceInfo(-1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8800, "admin", "", "", deviceId + ".ddns.example", Defines.SERVER_SAVE_TYPE_ADD);
                            startLoginThread(mBaseActivityHandler, deviceInfo, qrContent);
                            isFinish = false;
                        } else {
                            AddDeviceActivity.actionStart(CaptureActivity.this, 10, deviceId, state, type, deviceQR);
                        }
                    } else if (!isNewQrCode) {
                        if (state == -1) {
                            showToast(getString(R.string.qr_code_scan_query_fail), Toast.LENGTH_SHORT);
                            AddDeviceActivity.actionStart(CaptureActivity.this, type, deviceQR);
                        } else {
                            AddDeviceActivity.actionStart(CaptureActivity.this, 15, deviceId, state, type, deviceQR);
                        }
                    } else {
                        // New-format 4G results record dsres 1, with the query error in dserr, on
                        // failure, and dsres 0 otherwise; donres is always 1 here.
                        if (type == 8 || (configType & 0x00000008) == 0x00000008) {
                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = state == -1 ? 1 : 0;
                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = state == -1 ? msg.arg2 : -1;
                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                        }
                        // Non-4G types open the flow for their type even after a failed query,
                        // with a toast on failure. A failed 4G query only shows the toast.
                        if (type != 8) {
                            if (state == -1) {
                                showToast(getString(R.string.qr_code_scan_query_fail), Toast.LENGTH_SHORT);
                            }
                            AddDeviceActivity.actionStart(CaptureActivity.this, type, deviceQR);
                        } else if (state == -1) {
                            showToast(getString(R.string.qr_code_scan_query_fail), Toast.LENGTH_SHORT);
                        } else if (!com.ralnoto.v380pro.utils.GlobalDefines.isCPEDevice(deviceId)) {
                            //4G设备要获取配网超时时长
                            LogUtil.feedback().i("CaptureActivity", "Msg_Device_State: 4G设备要获取配网超时时长");
                            // 4G devices that are not CPE fetch the grid timeout and open show
                            // type 11. Code 0 without data uses 180 and 0, and any failure opens
                            // show type 11 without them.
                            OkHttpUtil.get4gGridTimeout(deviceId, new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    LogUtil.feedback().i("CaptureActivity", "Msg_Device_State: 4G设备要获取配网超时时长 onFailure exception: " + e.toString());
                                    get4gGridTimeoutFail();
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    String responseDatas = null;
                                    if (response.body() != null) {
                                        responseDatas = response.body().string();
                                    }
                                    LogUtil.feedback().d("CaptureActivity", "Msg_Device_State: 4G设备要获取配网超时时长 onResponse: onResponse = " + responseDatas);
                                    if (responseDatas == null) {
                                        get4gGridTimeoutFail();
                                        return;
                                    }

                                    int grid_network_timeout = 180;
                                    int is_lte = 0;
                                    try {
                                        JSONObject returnJson = new JSONObject(responseDatas);
                                        int code = returnJson.optInt("code");
                                        String msg = returnJson.optString("msg");
                                        JSONObject data = returnJson.optJSONObject("data");
                                        if (code == 0) {
                                            if (data != null) {
                                                grid_network_timeout = data.optInt("grid_network_timeout");
                                                is_lte = data.optInt("is_lte");
                                            }
                                            if (mBaseActivityHandler != null) {
                                                int finalGrid_network_timeout = grid_network_timeout;
                                                int finalIs_lte = is_lte;
                                                mBaseActivityHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        AddDeviceActivity.actionStart(CaptureActivity.this, 11, deviceId, state, type, finalGrid_network_timeout, finalIs_lte, deviceQR);
                                                    }
                                                });
                                            } else {
                                                LogUtil.e("CaptureActivity", "get4gGridTimeout onResponse mBaseActivityHandler == null");
                                            }
                                        } else {
                                            LogUtil.e("CaptureActivity", "get4gGridTimeout onResponse: code = " + code + " msg = " + msg);
                                            get4gGridTimeoutFail();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        LogUtil.feedback().e("CaptureActivity", "Msg_Device_State: 4G设备要获取配网超时时长 onResponse catch JSONException: " + e.toString());
                                        get4gGridTimeoutFail();
                                    }
                                }

                                private void get4gGridTimeoutFail() {
                                    LogUtil.e("CaptureActivity", "get4gGridTimeout onResponse: get4gGridTimeoutFail");
                                    if (mBaseActivityHandler != null) {
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                AddDeviceActivity.actionStart(CaptureActivity.this, 11, deviceId, state, type, deviceQR);
                                            }
                                        });
                                    } else {
                                        LogUtil.e("CaptureActivity", "get4gGridTimeout get4gGridTimeoutFail mBaseActivityHandler == null");
                                    }
                                }
                            });
                            isFinish = true;
                        } else {
                            // CPE devices go to the recharge query instead. The activity stays
                            // open for that query's result.
                            isFinish = false;
                            click4GReCharge(deviceId);
                        }
                    }
                    // The new-device result is set on every path that parsed, including those that
                    // keep the activity open.
                    setNewQrCodeResult();
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.feedback().e("CaptureActivity", "Msg_Device_State: 获取设备状态 onResponse catch JSONException: " + e.toString());
                    isFinish = true;
                } finally {
                    if (isFinish) {
                        // The finish is delayed by 200 ms and skipped when the activity is already
                        // finishing. A JSON error also finishes.
                        new Handler().postDelayed(() -> {
                            if (!isFinishing()) {
                                finish();
                            }
                        }, 200);
                    }
                }

                break;
            case Constants.MSG_WHAT_DEVICE_LOGIN:
                LogUtil.d("CaptureActivity", "Constants.MSG_WHAT_DEVICE_LOGIN");
                dismissLoadingDialog();
                if (loginType == LOGIN_TYPE_VERIFY_SHARE) {
                    handleShare(msg);
                } else if (loginType == LOGIN_TYPE_VERIFY_ADD) {
                    handleAdd(msg);
                } else if (loginType == LOGIN_TYPE_VERIFY_ADD_4G) {
                    handleAdd4g(msg);
                }
                // loginType is cleared after every reply, so a later reply without a matching
                // start is not routed.
                loginType = 0;
                break;
        }
    }

    /**
     * arg1 10000, which LoginThread sends when the login result is 256, opens show type 10; any
     * other value opens show type 41. Both pass state 1, type 8 and the DeviceQR rebuilt from the
     * saved text.
     */
    private void handleAdd4g(Message msg) {
        Bundle data = msg.getData();
        if (data != null) {
            DeviceInfo deviceInfo = (DeviceInfo) data.getParcelable("KEY_LOGIN_DEVICE_INFO");
            if (deviceInfo != null) {
                String qrCodeStr = data.getString("KEY_STR_QR_CONTENT");
                DeviceQR deviceQR = new DeviceQR(qrCodeStr);

                if (msg.arg1 == 10000) {
                    AddDeviceActivity.actionStart(CaptureActivity.this, 10, deviceInfo.getnDevID(),
                            1, 8, deviceQR);
                } else {
                    AddDeviceActivity.actionStart(CaptureActivity.this, 41, deviceInfo.getnDevID(), 1, 8, deviceQR);
                }
                return;
            }
        }
        showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
    }

    /**
     * A successful login stores the device and opens show type 14 with its credentials. Errors
     * -260 and -261 open AuthorizeActivity, whose reply onActivityResult handles. Any other
     * outcome shows the add-failed toast.
     */
    private void handleAdd(Message msg) {
        Bundle data = msg.getData();
        if (data != null) {
            DeviceInfo deviceInfo = (DeviceInfo) data.getParcelable("KEY_LOGIN_DEVICE_INFO");
            if (deviceInfo != null) {
                if (msg.arg1 == 10000) {
                    // add device
                    DeviceManager.getInstance().addDeviceFromManually(deviceInfo);
                    AddDeviceActivity.actionStart(this, 14, deviceInfo.getnDevID(),
                            deviceInfo.getStrUsername(), deviceInfo.getStrPassword());
                    return;
                } else {
                    if(msg.arg2 == -260 || msg.arg2 == -261) {
                        AuthorizeActivity.actionStartForResult(this, 1, deviceInfo.getnDevID());
                        return;
                    }
                }
            }
        }

        showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
    }

    /**
     * Removes the 30 s timeout and keeps a non-empty model string from the database when the new
     * one differs. It then stores and reloads the device and reports success or failure; errors
     * -260 and -261 count as credential errors.
     */
    private void handleShare(Message msg) {
        if (mBaseActivityHandler != null) {
            mBaseActivityHandler.removeCallbacks(timeoutRunnable);
        }
        Bundle data = msg.getData();
        if (data != null) {
            DeviceInfo deviceInfo = data.getParcelable("KEY_LOGIN_DEVICE_INFO");
            LoginHandle loginHandle = data.getParcelable("KEY_LOGIN_HANDLE");
            //扫码激活后，添加到数据库
            DeviceInfo deviceInfoFromDB = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceInfo.getnDevID());
            // Only a non-empty, differing model string from the database replaces the one from
            // login.
            if (deviceInfoFromDB != null && deviceInfoFromDB.getModel() != null && !deviceInfoFromDB.getModel().isEmpty() && !deviceInfoFromDB.getModel().equals(deviceInfo.getModel())) {
                deviceInfo.setModel(deviceInfoFromDB.getModel());
            }
            DeviceManager.getInstance().addDeviceFromManually(deviceInfo);
            DeviceManager.getInstance().loadAllDevicesFromDB();

            if (msg.arg1 == 10000) {
                activeShareSuccess(deviceInfo, loginHandle);
            } else {
                activeShareFail(deviceInfo, msg.arg2 == -260 || msg.arg2 == -261);
            }
            return;
        }
        showToast(getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
    }

    private void activeShareSuccess(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        // Only builds that are not overseas, and only devices older than the new platform, check
        // for a panorama bulb. A match is flagged in memory and in DeviceManager, and its setup
        // thread starts.
        if (!GlobalConfiguration.sIsOversea && deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (deviceInfo.isPanoBulb() || GlobalDefines.isPanoLightDevice(loginHandle)) {

                deviceInfo.setPanoBulb(true);
                DeviceManager.getInstance().setPanoBulb(deviceInfo.getnDevID(), true);

                startSetPanoThread(mBaseActivityHandler, deviceInfo, loginHandle, null, null);
            }
        }

        AddDeviceActivity.actionStart(this,
                14, deviceInfo.getnDevID(),
                deviceInfo.getStrUsername(), deviceInfo.getStrPassword());
    }

    /**
     * Returns to the home page and asks it to refresh this single device with the share's
     * credentials, marking it as newly added.
     */
    private void activeShareFail(DeviceInfo deviceInfo, boolean isAuthError) {
        showToast(isAuthError ? R.string.str_activation_fail_error_username_or_pwd : R.string.str_activation_fail);
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("KEY_REFRESH_LIST", true);
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", deviceInfo.getnDevID());
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
        intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME", "");
        intent.putExtra("KEY_REFRESH_LIST_GROUP_ID", 0);
        intent.putExtra("KEY_DEVICE_ID", deviceInfo.getnDevID());
        intent.putExtra("KEY_NEW_ADD_DEVICE", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        LogUtil.i("CaptureActivity", "run: onBackPressed");
        // Back first leaves the manual form and resumes scanning. Only a second back cancels and
        // closes the scanner.
        if (binding.llManualEnterCodeLayout.getVisibility() == View.VISIBLE) {
            LogUtil.i("CaptureActivity", "run: onBackPressed -> showScanLayout");
            showScanLayout();
        } else {
            LogUtil.i("CaptureActivity", "run: onBackPressed -> else");
            setResult(RESULT_CANCELED);
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Hides the camera, the exchange panel and the scan line and cancels the line's animation.
     * isManualLayout then blocks restart and decode handling until showScanLayout runs.
     */
    private void showManualLayout() {
        initFulScreenDarkStatsBar();
        isManualLayout = true;
        binding.llUcloud.setVisibility(View.GONE);
        binding.llUcloud.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.flRemoteViewContainer.setVisibility(View.GONE);
        binding.flRemoteViewContainer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
        binding.llManualEnterCodeLayout.setVisibility(View.VISIBLE);
        binding.llManualEnterCodeLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));

        binding.viewScanner.setVisibility(View.GONE);
        Animation animation = binding.viewScanner.getAnimation();
        if (animation != null) {
            animation.cancel();
            binding.viewScanner.setAnimation(null);
        }
    }

    private void showScanLayout() {
        initFulScreenLightStatsBar();
        // The flag is cleared before restart(true), which would otherwise return early. The scan
        // line comes back 300 ms later, after the slide animations have started.
        isManualLayout = false;
        restart(true);
        binding.llUcloud.setVisibility(View.VISIBLE);
        binding.llUcloud.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.flRemoteViewContainer.setVisibility(View.VISIBLE);
        binding.flRemoteViewContainer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
        binding.llManualEnterCodeLayout.setVisibility(View.GONE);
        binding.llManualEnterCodeLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));

        mBaseActivityHandler.postDelayed(() -> {
            binding.viewScanner.setVisibility(View.VISIBLE);
            initScannerBarAnimation();
        }, 300);
    }

    /**
     * Error 401 goes to token handling and 27007 shows the not-supported toast. Otherwise the
     * server's type chooses the path: ai_free, new_cloud_free and disk return code 1004, share
     * returns 1003, and any other type shows a toast and resumes scanning.
     */
    private void handleQrcodeResult(int code, String type, String qrCodeString) {
        LogUtil.i("exchange_code_tag", "handleQrcodeResult errorCode = " + code + "," +
                                       "type = " + type + ", qrCode = " + qrCodeString);
        switch (code) {
            case 401: {
                handleToken401();
                break;
            }
            case 27007:
                showToast(R.string.str_exchange_service_device_not_support);
                restart(false);
                break;
            default: {
                switch (type) {
                    case "ai_free":
                    case "new_cloud_free":
                    case "disk":
                        LogUtil.i("exchange_code_tag",
                                "sUserCloudVersion = " + com.ralnoto.v380pro.utils.GlobalDefines.sUserCloudVersion + ", " +
                                "mSelectedExchangeServiceCodeType: " + mSelectedExchangeServiceCodeType + ", " +
                                "type: " + type);
                        // Non-home scanners accept only the code type they were opened for, and
                        // ai_free also needs the AI alert service. For example, a disk code on a
                        // scanner opened for ai_free is refused.
                        if ((scannerType != 0 && !type.equals(mSelectedExchangeServiceCodeType)) ||
                            ("ai_free".equals(type) && !GlobalConfiguration.sIsSupportAiAlertService)
                        ) {
                            showToast(getResources().getString(R.string.str_exchange_service_code_error), Toast.LENGTH_SHORT);
                            restart(false);
                            return;
                        }
                        // With new cloud storage supported, disk codes are refused; without it,
                        // new_cloud_free codes are refused.
                        if (com.ralnoto.v380pro.utils.GlobalDefines.isSupportNewCloudStorage() ?
                                "disk".equals(type) : "new_cloud_free".equals(type)) {

                            showToast(getResources().getString(R.string.str_unsupported_server), Toast.LENGTH_SHORT);
                            restart(false);
                            return;
                        }
                        Intent data = new Intent();
                        data.putExtra("KEY_QR_CODE", qrCodeString);
                        data.putExtra("KEY_QR_CODE_TYPE", type);
                        data.putExtra("KEY_SCANNER_TYPE", scannerType);
                        // 如果没选择过设备，弹列表
                        if (mSelectedExchangeServiceDeviceId == 0 &&
                            (type.equals("new_cloud_free") || type.equals("ai_free"))) {
                            // new_cloud_free and ai_free codes need a device when none was preset.
                            // Devices saved as shared are excluded, an empty list shows a toast, a
                            // single device is chosen automatically, and several open a picker.
                            List<ExchangeServiceDeviceInfo> infoList =
                                    DeviceManager.getInstance().getDeviceList().stream().filter(deviceInfo ->
                                                    deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE)
                                            .map(deviceInfo -> new ExchangeServiceDeviceInfo(deviceInfo, false))
                                            .collect(Collectors.toList());
                            if (infoList.isEmpty()) {
                                showToast(getResources().getString(R.string.str_without_device_support_exchange_service), Toast.LENGTH_SHORT);
                                restart(false);
                                return;
                            }
                            // The picker's confirm stores the chosen ID and returns 1004, while
                            // cancel resumes scanning. The method returns here, so the result is
                            // set only from the dialog.
                            if (infoList.size() > 1) {
                                ExchangeServiceSelectDeviceDialog dialog = new ExchangeServiceSelectDeviceDialog(CaptureActivity.this, infoList, new ExchangeServiceSelectDeviceDialog.OnClickedListener() {
                                    @Override
                                    public void OnConfirmClicked(DeviceInfo mSelectedExchangeServiceDevice) {
                                        mSelectedExchangeServiceDeviceId = mSelectedExchangeServiceDevice.getnDevID();
                                        data.putExtra("KEY_EXCHANGE_DEVICE_ID", mSelectedExchangeServiceDeviceId);
                                        setResult(1004, data);
                                        finish();
                                    }

                                    @Override
                                    public void OnCancelClicked() {
                                        restart(false);
                                    }
                                });
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.show();
                                return;
                            } else {
                                mSelectedExchangeServiceDeviceId = infoList.get(0).getDeviceInfo().getnDevID();
                            }
                        }
                        data.putExtra("KEY_EXCHANGE_DEVICE_ID", mSelectedExchangeServiceDeviceId);
                        setResult(1004, data);
                        finish();
                        break;
                    // A share code is returned to the caller with result 1003 and the raw code
                    // text.
                    case "share": {
                        // 二维码分享
                        Intent shareIntent = new Intent();
                        shareIntent.putExtra("KEY_QR_CODE", qrCodeString);
                        setResult(1003, shareIntent);
                        finish();
                        break;
                    }
                    default:
                        showToast(R.string.str_unsupported_qrcode);
                        restart(false);
                        break;
                }
                break;
            }
        }
    }

    /**
     * Reads the real display height, including the system bars, rather than the usable window
     * height.
     */
    private int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 读取相册图片
     */
    private void handleAlbumPic(Intent data) {
        //获取选中图片的Uri
        final Uri uri = data.getData();
        // The image is decoded on the main thread 500 ms later through scanningImage, and any text
        // found goes to handleDecode, just like a camera decode. An image with no code only shows
        // a toast.
        if (mBaseActivityHandler != null) {
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String result = scanningImage(uri);
                    if (result != null) {
                        handleDecode(result);
                    } else {
                        showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }

                }
            }, 500);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String result = scanningImage(uri);
                    if (result != null) {
                        handleDecode(result);
                    } else {
                        showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * 扫描二维码图片的方法
     *
     * @param uri 二维码图片
     * @return 二维码/条码携带的信息
     */
    public String scanningImage(Uri uri) {
        // Downscales the chosen image through BitmapUtil with 500 x 500 limits, decodes only QR
        // codes in photo mode, and returns the first non-empty value or null.
        if (uri == null) {
            return null;
        }
        // 1.Converts image information to bitmap information.
        Bitmap scanBitmap = BitmapUtil.decodeUri(this, uri, 500, 500);
        if (scanBitmap == null) {
            return null;
        }
        // 2.Set the decoding configuration.
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create();
        // 3.Call decodeWithBitmap to decode the bitmap.
        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(CaptureActivity.this, scanBitmap, options);
        // 4.Return the decoding result.
        if (hmsScans != null && hmsScans.length > 0 && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            for (HmsScan hmsScan : hmsScans) {
                LogUtil.i("CaptureActivity", "获取到的二维码格式：" + hmsScan.getOriginalValue());
            }
            return hmsScans[0].getOriginalValue();
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.feedback().i("CaptureActivity", "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);
        // A cancelled gallery pick does nothing, and the scanner keeps its current state.
        if (requestCode == REQUEST_CODE_SCAN_GALLERY) {
            if (resultCode == RESULT_OK) {
                handleAlbumPic(data);
            }
        } else if (requestCode == AuthorizeActivity.REQUEST_CODE_AUTHORIZE) {
            // An approved authorization adds the device with the returned credentials and opens
            // show type 14. A cancelled authorization does nothing.
            if (resultCode == RESULT_OK && data != null) {
                int did = data.getIntExtra("KEY_DEVICE_ID", 0);
                String userName = data.getStringExtra("KEY_LOGIN_USERNAME");
                String userPwd = data.getStringExtra("KEY_LOGIN_PASSWORD");
                DeviceInfo tempDeviceInfo = new DeviceInfo(-1, did, "", "192.168.1.1", 8800,
                        userName, userPwd, "", did + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                DeviceManager.getInstance().addDeviceFromManually(tempDeviceInfo);
                AddDeviceActivity.actionStart(this,
                        14, did,
                        userName, userPwd);
            }
        }
    }

    /**
     * Toggles the torch only when its state differs from the one requested. It returns
     * switchLight's result, true when already in the requested state, or false when no camera view
     * exists.
     */
    private boolean setFlashLight(boolean bNewValue) {
        if (remoteView == null) {
            return false;
        }
        if (remoteView.getLightStatus() != bNewValue) {
            return remoteView.switchLight();
        }
        return true;
    }

    private void showConnectToWorkWiFiTipDialog() {
        CommonBottomDialog dialog = new CommonBottomDialog(this)
                .setTitleText(R.string.net_not_available)
                .setContentText(R.string.conect_to_dev_work_wifi_fist_before_config_net)
                .setConfirmText(R.string.str_confirm)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
        // Any dismissal, including the confirm that opens Wi-Fi settings, resumes scanning 2 s
        // later.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                CaptureActivity.this.restart(false);
            }
        });
        dialog.show();
    }

    private void initFinishReceiver() {
        finishReceiver = new FinishReceiver();
        // From Android O onward the receiver is registered with the not-exported flag; earlier
        // versions use the plain overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(finishReceiver, new IntentFilter("RECEIVER_FINISH"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, new IntentFilter("RECEIVER_FINISH"));
        }
    }

    /**
     * Queries the device's card data and opens the recharge page. On failure it only shows a
     * toast, and the activity stays open with scanning paused.
     */
    private void click4GReCharge(int did) {
        LogUtil.feedback().d("CaptureActivity", "click4GReCharge did = " + did);
        showLoadingDialog(false, getResources().getString(R.string.str_loading), null);
        Query4gFlowUtils.query4GFlow(did, new Query4gFlowUtils.OnQuery4GFlow() {
            @Override
            public void onFailure(Call call, IOException exception) {
                LogUtil.feedback().e("CaptureActivity", "run: goTo4GReCharge -> onFailure -> exception: " + exception.toString());
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Device4GCardInfo device4GCardInfo) {
                LogUtil.feedback().d("CaptureActivity", "click4GReCharge query4GFlow onResponse");
                if (mBaseActivityHandler != null) {
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            goTo4GRecharge(device4GCardInfo);
                        }
                    });
                }
            }
        });
    }

    /**
     * Chooses the domestic or overseas recharge URL from the first card's data. CPE devices, and
     * customised builds with auto-renew, open it in the browser; all others open it in
     * H5PayActivity with link type 2.
     */
    public void goTo4GRecharge(Device4GCardInfo device4GCardInfo) {
        int did = device4GCardInfo.getFirstData().getDev_id();
        String iccid = device4GCardInfo.getFirstData().getIccid();
        String link;
        if (!Query4gFlowUtils.is4GOverseas(device4GCardInfo.getFirstData())) {
            link = OkHttpUtil.get4gRechargeUrl(this, did, iccid);
        } else {
            link = OkHttpUtil.getOverseas4gRechargeUrl(this, did, iccid);
        }
        LogUtil.feedback().i("CaptureActivity", "run: goTo4GRecharge -> link: " + link);
        if (com.ralnoto.v380pro.utils.GlobalDefines.isCPEDevice(did)) {
            Uri web = Uri.parse(link);
            startActivity(new Intent(Intent.ACTION_VIEW, web));
        } else {
            if (GlobalConfiguration.sIsSupport4GAutoRenew) {
                LogUtil.i("CaptureActivity", "run: goTo4GRecharge -> 支持签约续费");
                if (!GlobalConfiguration.sIsCustomized) {
                    H5PayActivity.actionStart(this, link, 2);
                } else {
                    Uri web = Uri.parse(link);
                    startActivity(new Intent(Intent.ACTION_VIEW, web));
                }
            } else {
                LogUtil.i("CaptureActivity", "run: goTo4GRecharge -> 不支持签约续费");
                H5PayActivity.actionStart(this, link, 2);
            }
        }
    }

    /**
     * Lets the user drag the bottom panel between mFoldMinHeight and the space below the top bar.
     * On release it snaps fully open or fully closed according to the drag direction, and updates
     * which buttons show and how many devices the grid lists.
     */
    private void initFoldListener() {
        binding.svAddWays.setScrollVerticallyEnable(mIsFold);
        binding.clFold.setOnTouchListener(new View.OnTouchListener() {
            float lastDownRawY = 0;
            float lastRawY = 0;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d("CaptureActivity", "onTouch() called with: v = [" + v + "], event = [" + event + "]");
                // Consuming DOWN is required for the view to receive the MOVE and UP events that
                // follow.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastDownRawY = event.getRawY();
                    lastRawY = lastDownRawY;
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // A MOVE without a recorded DOWN, where lastDownRawY is 0, only records its
                    // position and changes nothing.
                    if (lastDownRawY == 0) {
                        lastDownRawY = event.getRawY();
                        lastRawY = lastDownRawY;
                        return false;
                    }
                    // Moves are incremental: the panel grows by the upward distance since the last
                    // event, clamped to the limits. For example, height 700, maximum 1600 and an
                    // upward move of 50 px give 750.
                    float diffY = event.getRawY() - lastRawY;
                    lastRawY = event.getRawY();
                    LogUtil.d("CaptureActivity", "onTouch: diffY=" + diffY);
                    if (diffY == 0) {
                        return false;
                    }
                    int height = binding.clFold.getHeight();
                    float dst;
                    float max;
                    if (diffY < 0) {
                        max = binding.rlScanHome.getHeight() - binding.llQrCodeCommonTopBar.getBottom();
                        if (height >= max) {
                            return false;
                        }
                        dst = height - diffY;
                        if (dst > max) {
                            dst = max;
                        }
                    } else {
                        max = mFoldMinHeight;
                        if (height <= max) {
                            return false;
                        }
                        dst = height - diffY;
                        if (dst < max) {
                            dst = max;
                        }
                    }
                    binding.clFold.getLayoutParams().height = (int) dst;
                    binding.clFold.requestLayout();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // The release direction is the total drag since DOWN. Any upward drag opens
                    // the panel fully and any downward drag closes it, whatever the distance; a
                    // zero drag does nothing.
                    float diffRawY = event.getRawY() - lastDownRawY;
                    lastDownRawY = 0;
                    lastRawY = 0;
                    LogUtil.d("CaptureActivity", "onTouch: diffRawY=" + diffRawY + ", mIsFold=" + mIsFold);
                    if (diffRawY == 0) {
                        return false;
                    }
                    boolean oldIsFold = mIsFold;
                    int height = binding.clFold.getHeight();
                    int dst;
                    if (diffRawY < 0) {
                        // An upward release on a panel already fully open, or a downward release
                        // on one already at minimum, returns without animating.
                        if (mIsFold && height == binding.rlScanHome.getHeight() - binding.llQrCodeCommonTopBar.getBottom()) {
                            return false;
                        }
                        mIsFold = true;
                        binding.svAddWays.setScrollVerticallyEnable(true);
                        dst = binding.rlScanHome.getHeight() - binding.llQrCodeCommonTopBar.getBottom();
                    } else {
                        // The add-ways list scrolls back to the top before collapsing, so it
                        // reopens at its start.
                        binding.svAddWays.scrollTo(0, 0);
                        if (!mIsFold && height == mFoldMinHeight) {
                            return false;
                        }
                        mIsFold = false;
                        binding.svAddWays.setScrollVerticallyEnable(false);
                        dst = mFoldMinHeight;
                    }
                    ValueAnimator mHeightValueAnimator = ValueAnimator.ofInt(height, dst);
                    mHeightValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int animatedValue = (int) animation.getAnimatedValue();
                            binding.clFold.getLayoutParams().height = animatedValue;
                            binding.clFold.requestLayout();
                        }
                    });
                    mHeightValueAnimator.setDuration(200);
                    mHeightValueAnimator.start();

                    // When opening, a panel that was already open without the add-ways list shows
                    // the full device grid. Otherwise the add-ways list shows with at most four
                    // devices. Closing always returns to four devices.
                    int deviceSize = mSearchDeviceInfoList.size() + mSearchBleDeviceInfoList.size();
                    int showMaxSize = 4;
                    if (diffRawY < 0) {
                        if (binding.gvDiscoveredDevices.getVisibility() == View.VISIBLE) {
                            if (oldIsFold && binding.svAddWays.getVisibility() != View.VISIBLE) {
                                binding.svAddWays.setVisibility(View.GONE);
                                binding.tvMoreDevices.setText(R.string.add_device_see_nearby_devices);
                                binding.tvMoreDevices.setPadding(0, 0, 0, DimenUtil.dp2pxInt(CaptureActivity.this, 10));
                                binding.tvMoreDevices.setVisibility(deviceSize > 4 ? View.VISIBLE : View.GONE);
                                binding.tvMoreAddWays.setVisibility(View.VISIBLE);
                                binding.tvInputDid.setVisibility(View.GONE);
                                showMaxSize = -1;
                            } else {
                                binding.svAddWays.setVisibility(View.VISIBLE);
                                binding.tvMoreDevices.setText(R.string.add_device_more_devices);
                                binding.tvMoreDevices.setPadding(0, DimenUtil.dp2pxInt(CaptureActivity.this, 10), 0, 0);
                                binding.tvMoreDevices.setVisibility(deviceSize > 4 ? View.VISIBLE : View.GONE);
                                binding.tvMoreAddWays.setVisibility(View.GONE);
                                binding.tvInputDid.setVisibility(View.VISIBLE);
                            }
                        } else {
                            binding.tvMoreDevices.setVisibility(View.GONE);
                            binding.tvMoreAddWays.setVisibility(View.GONE);
                            binding.tvInputDid.setVisibility(View.VISIBLE);
                        }
                        binding.llBottom.setVisibility(View.VISIBLE);
                    } else {
                        if (binding.gvDiscoveredDevices.getVisibility() == View.VISIBLE) {
                            binding.svAddWays.setVisibility(View.GONE);
                            binding.tvMoreDevices.setText(R.string.add_device_more_devices);
                            binding.tvMoreDevices.setPadding(0, 0, 0, DimenUtil.dp2pxInt(CaptureActivity.this, 10));
                            binding.tvMoreDevices.setVisibility(deviceSize > 4 ? View.VISIBLE : View.GONE);
                            binding.tvMoreAddWays.setVisibility(View.VISIBLE);
                            binding.tvInputDid.setVisibility(View.GONE);
                            binding.llBottom.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvMoreDevices.setVisibility(View.GONE);
                            binding.llBottom.setVisibility(View.GONE);
                        }
                    }
                    mScanNearbyDeviceAdapter.setShowMaxSize(showMaxSize);
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    /**
     * Shows the tip at the current position, or the next tip when isNext is true. The searching,
     * reset and permission tips repost themselves every 3 s, while the no-permission, no-device
     * and found tips stay in place.
     */
    private void setDiscoveryTips(boolean isNext) {
        if (mDiscoveryTipsTxtResIdArray == null) {
            return;
        }
        if (isNext) {
            // Wraps around with modulo, so position 2 in a three-tip array becomes 0.
            mDiscoveryTipsTxtCurPos = ++mDiscoveryTipsTxtCurPos % mDiscoveryTipsTxtResIdArray.length;
        }
        if (mDiscoveryTipsTxtCurPos < 0 || mDiscoveryTipsTxtCurPos >= mDiscoveryTipsTxtResIdArray.length) {
            return;
        }
        // A single runnable is reused, so removeCallbacks in onPause cancels every pending
        // rotation.
        if (mDiscoveryTipsRunnable == null) {
            mDiscoveryTipsRunnable = new Runnable() {
                @Override
                public void run() {
                    setDiscoveryTips(true);
                }
            };
        }
        // Rotating tips animate through setText on the next view, while a first display uses
        // setCurrentText with no animation. The hint and more icons mark the tips that open the
        // permission screen.
        if (mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos] == R.string.add_device_no_necessary_permissions) {
            View curView = binding.tsDiscoveryTips.getCurrentView();
            if (curView instanceof TextView) {
                ((TextView) curView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_icon_hint_16, 0, R.drawable.scanning_icon_more_16, 0);
            }
            binding.tsDiscoveryTips.setCurrentText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
        } else if (mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos] == R.string.add_device_auto_searching_nearby_devices) {
            if (isNext) {
                View nextView = binding.tsDiscoveryTips.getNextView();
                if (nextView instanceof TextView) {
                    ((TextView) nextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_anim_search_16, 0, 0, 0);
                }
                binding.tsDiscoveryTips.setText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
            } else {
                View curView = binding.tsDiscoveryTips.getCurrentView();
                if (curView instanceof TextView) {
                    ((TextView) curView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_anim_search_16, 0, 0, 0);
                }
                binding.tsDiscoveryTips.setCurrentText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
            }
            mBaseActivityHandler.postDelayed(mDiscoveryTipsRunnable, 3000);
        } else if (mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos] == R.string.add_device_turn_on_or_reset_device) {
            if (isNext) {
                View nextView = binding.tsDiscoveryTips.getNextView();
                if (nextView instanceof TextView) {
                    ((TextView) nextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_anim_search_16, 0, 0, 0);
                }
                binding.tsDiscoveryTips.setText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
            } else {
                View curView = binding.tsDiscoveryTips.getCurrentView();
                if (curView instanceof TextView) {
                    ((TextView) curView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_anim_search_16, 0, 0, 0);
                }
                binding.tsDiscoveryTips.setCurrentText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
            }
            mBaseActivityHandler.postDelayed(mDiscoveryTipsRunnable, 3000);
        } else if (mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos] == R.string.add_device_open_necessary_permissions) {
            if (isNext) {
                View nextView = binding.tsDiscoveryTips.getNextView();
                if (nextView instanceof TextView) {
                    ((TextView) nextView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_icon_hint_16, 0, R.drawable.scanning_icon_more_16, 0);
                }
                binding.tsDiscoveryTips.setText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
            } else {
                View curView = binding.tsDiscoveryTips.getCurrentView();
                if (curView instanceof TextView) {
                    ((TextView) curView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_icon_hint_16, 0, R.drawable.scanning_icon_more_16, 0);
                }
                binding.tsDiscoveryTips.setCurrentText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
            }
            mBaseActivityHandler.postDelayed(mDiscoveryTipsRunnable, 3000);
        } else if (mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos] == R.string.add_device_no_nearby_devices) {
            View curView = binding.tsDiscoveryTips.getCurrentView();
            if (curView instanceof TextView) {
                ((TextView) curView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_anim_search_16, 0, 0, 0);
            }
            binding.tsDiscoveryTips.setCurrentText(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos]));
        } else if (mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos] == R.string.device_search_total_found_some_device) {
            View curView = binding.tsDiscoveryTips.getCurrentView();
            if (curView instanceof TextView) {
                ((TextView) curView).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.scanning_anim_search_16, 0, 0, 0);
            }
            // The found tip is formatted as HTML with the total count of both lists; for example,
            // 3 LAN and 2 BLE entries insert 5.
            binding.tsDiscoveryTips.setCurrentText(Html.fromHtml(getString(mDiscoveryTipsTxtResIdArray[mDiscoveryTipsTxtCurPos], mSearchDeviceInfoList.size()+mSearchBleDeviceInfoList.size())));
        }
    }

    /**
     * After 120 s both searches stop and refreshUI(true) shows the final tip. The same runnable is
     * reused, so stopDiscoveryTimeout removes every pending copy.
     */
    private void startDiscoveryTimeout() {
        LogUtil.d("CaptureActivity", "startDiscoveryTimeout() called");
        if (mDiscoveryTimeoutRunnable == null) {
            mDiscoveryTimeoutRunnable = new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("CaptureActivity", "run: discovery timeout");
                    stopDeviceSearchThread();
                    stopBLEDeviceSearch();
                    refreshUI(true);
                }
            };
        }
        mBaseActivityHandler.postDelayed(mDiscoveryTimeoutRunnable, 120000);
    }

    private void stopDiscoveryTimeout() {
        LogUtil.d("CaptureActivity", "stopDiscoveryTimeout() called");
        if (mDiscoveryTimeoutRunnable != null) {
            mBaseActivityHandler.removeCallbacks(mDiscoveryTimeoutRunnable);
        }
    }

    /**
     * Returns true only when the location permissions are granted, GPS is on, Wi-Fi is on and the
     * user agreement is accepted. Any one of these missing returns false.
     */
    public boolean isHasPermissionLocation() {
        boolean isHasPermissions = EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        if (isHasPermissions) {
            if (!getGpsStatus(this)) {
                return false;
            }
            if (!checkWifiSwitchStatus(this)) {
                return false;
            }
            if (!com.ralnoto.v380pro.utils.GlobalDefines.isAcceptedUserAgreementAndPrivacy(this)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * Unlike getCurWifiName, this does not check the location permission first, and it also runs
     * on the search threads.
     */
    public String getCurrentWiFiName() {
        if (mWifiManager == null) {
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (mWifiManager == null) {
            return "";
        }

        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        LogUtil.d("CaptureActivity", "getCurrentWiFiName: wifiInfo=" + wifiInfo);
        // Only the quotes are removed from the SSID.
        return wifiInfo != null ? wifiInfo.getSSID().replace("\"", "") : "";
    }

    /**
     * Synchronized because both search threads call it and it rebuilds the shared AP list in
     * place. It keeps old- and new-platform device access points according to the support flags,
     * one entry per SSID, sorted strongest first.
     */
    public synchronized void scanWifiList() {
        if (mWifiManager != null) {
            // getScanResults returns the latest results the system holds, which need not include
            // the scan just requested.
            mWifiManager.startScan();
            List<ScanResult> listResult = null;
            try {
                listResult = mWifiManager.getScanResults();
            } catch (Exception e) {
                e.getStackTrace();
            }
            if (listResult != null) {
                mScanInfoAP.clear();
                for (ScanResult scanResult : listResult) {
                    LogUtil.i("CaptureActivity", "scanWifiList: " + scanResult.SSID + " " + scanResult.toString());
                    boolean isCodeSupport = false;
                    if (GlobalConfiguration.sIsSupportOldPlatform && GlobalDefines.isOldPlatformDeviceAP(scanResult.SSID)) {
                        isCodeSupport = true;
                    } else if (GlobalConfiguration.sIsSupportNewPlatform && GlobalDefines.isNewPlatformDeviceAP(scanResult.SSID)) {
                        isCodeSupport = true;
                    }
                    if (isCodeSupport) {
                        WifiScanInfo newWifiInfo = new WifiScanInfo();
                        newWifiInfo.setScanResult(scanResult);
                        LogUtil.d("CaptureActivity", "scan result.ssid=" + scanResult.SSID);
                        newWifiInfo.setWifiType(2);
                        // Duplicate SSIDs keep their first occurrence; the sort afterwards
                        // reorders the kept entries by signal.
                        boolean isSame = false;
                        for (WifiScanInfo scanInfo : mScanInfoAP) {
                            if (scanInfo.getScanResult().SSID.equals(scanResult.SSID)) {
                                isSame = true;
                                break;
                            }
                        }
                        if (!isSame) {
                            mScanInfoAP.add(newWifiInfo);
                        }
                    }
                }
                sortWifiList(mScanInfoAP);
            }
        }
    }

    private void sortWifiList(List<WifiScanInfo> scanInfoList) {
        if (scanInfoList != null) {
            Collections.sort(scanInfoList, new Comparator<WifiScanInfo>() {//按照信号强度排序
                @Override
                public int compare(WifiScanInfo o1, WifiScanInfo o2) {
                    // Sorts by level, highest first. For example, -40 dBm comes before -70 dBm,
                    // because -70 minus -40 is negative.
                    return o2.getScanResult().level - o1.getScanResult().level;
                }
            });
        }
    }

    /**
     * 返回连接过滤后的设备列表，及局域网只展示未添加过的设备
     *
     * @param deviceList 待过滤的设备列表
     * @return 过滤后的设备列表，及局域网只展示未添加过的设备
     */
    private List<SearchDeviceInfo> filterDeviceListExist(List<SearchDeviceInfo> deviceList) {
        // Returns the entries whose ID is known and not already in DeviceManager's device list. AP
        // entries take the ID parsed from their access-point name, and LAN entries take the ID of
        // their device info. Entries with ID 0 are dropped.
        List<SearchDeviceInfo> filterDeviceList = new ArrayList<>();
        for (SearchDeviceInfo info : deviceList) {
            // 获取局域网当前设备的ID
            int nLanDevID = 0;
            if (info.getNearbyDeviceInfo() != null) {
                nLanDevID = info.getNearbyDeviceInfo().getName() != null ? GlobalDefines.parseDeviceIDFormAPName(info.getNearbyDeviceInfo().getName()) : 0;
            } else if (info.getDeviceInfo() != null) {
                nLanDevID = info.getDeviceInfo().getnDevID();
            }
            if (nLanDevID == 0) {
                continue;
            }
            boolean bIsExist = false;
            // 循环匹配本地存储设备的ID
            for (DeviceInfoWithAlarmMessage dev : DeviceManager.getInstance().getDeviceList()) {
                if (dev == null) {
                    continue;
                }
                if (nLanDevID == dev.getnDevID()) {
                    bIsExist = true;  //标志存在
                    LogUtil.d("CaptureActivity", "filterDeviceListExist: " + info.getDeviceStrId());
                    break;
                }
            }
            if (!bIsExist) {  //判断设备在本地数据库中不存在
                filterDeviceList.add(info);
            }
        }
        return filterDeviceList;
    }

    //搜索局域网内设备
    public void startDeviceSearchThread() {
        LogUtil.d("CaptureActivity", "startDeviceSearchThread() called isSearching=" + mIsSearching);
        if (mIsSearching) {
            return;
        }
        // The ID is incremented before the thread is built, so the new thread's ID is the only
        // current one.
        mScanNearbyDeviceThreadID++;
        mIsSearching = true;
        mDeviceSearchThread = new DeviceSearchThread(mScanNearbyDeviceThreadID);
        mDeviceSearchThread.start();
    }

    public void stopDeviceSearchThread() {
        LogUtil.d("CaptureActivity", "stopDeviceSearchThread() called");
        // Incrementing the ID makes the running thread, and the runnables it posted, stop at the
        // next check. interrupt wakes it from its 10 s sleep.
        mScanNearbyDeviceThreadID++;
        if (mIsSearching) {
            mIsSearching = false;
            DeviceScanner.reset();
        }
        if (mDeviceSearchThread != null) {
            mDeviceSearchThread.interrupt();
            mDeviceSearchThread = null;
        }
    }

    /**
     * 匹配LAN和BLE共同搜索到蓝牙设备和局域网的的同一设备
     */
    private void onNearbyDeviceFound() {
        // Runs on the UI thread. For each BLE entry whose name holds the ID of a LAN or AP entry,
        // that entry's nearby and device info is copied into the BLE entry and the LAN or AP entry
        // is removed; the UI then refreshes.
        LogUtil.d("CaptureActivity", "onNearbyDeviceFound() called");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                /*
                 * 比对LAN和BLE共同搜索到蓝牙设备和局域网的的同一设备，并合并信息
                 */
                for (int i = 0; i < mSearchBleDeviceInfoList.size(); i++) {
                    int devID = BluetoothUtils.getDeviceIdFromBleName(mSearchBleDeviceInfoList.get(i).getBleDevice());
                    for (int j = 0; j < mSearchDeviceInfoList.size(); j++) {
                        if (mSearchDeviceInfoList.get(j).getDeviceStrId().equals(String.valueOf(devID))) {
                            mSearchBleDeviceInfoList.get(i).setNearbyDeviceInfo(mSearchDeviceInfoList.get(j).getNearbyDeviceInfo());
                            mSearchBleDeviceInfoList.get(i).setDeviceInfo(mSearchDeviceInfoList.get(j).getDeviceInfo());
                            mSearchDeviceInfoList.remove(j);
                            break;
                        }
                    }
                }
                refreshUI(false);
            }
        });
    }

    @Override
    public boolean canSearchBleDevice() {
        boolean isLocationPermissionDetect = EasyPermissions.hasPermissions(this,
                concat(BluetoothUtils.getBlueToothPermissions(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}));
        boolean isBleOn = BluetoothUtils.isBlueToothOpen();
        boolean isProcessed = com.ralnoto.v380pro.utils.GlobalDefines.isAcceptedUserAgreementAndPrivacy(this);
        return isLocationPermissionDetect && isBleOn && isProcessed;
    }

    /**
     * 开始进行蓝牙设备扫描
     */
    public void startBLEDeviceSearch() {
        LogUtil.i("CaptureActivity", "startBLEDeviceSearch 是否正在扫描：" + mIsSearchingBle);
        // A scan already running is stopped first, so a second start never leaves two callbacks
        // registered.
        if (mIsSearchingBle) {
            stopBLEDeviceSearch();
        }

        mIsSearchingBle = BluetoothUtils.startLeScan(getScanCallback());
        LogUtil.i("CaptureActivity", "扫描蓝牙设备：" + (mIsSearchingBle ? "成功" : "失败"));
    }

    /**
     * 停止蓝牙扫描
     */
    public void stopBLEDeviceSearch() {
        LogUtil.i("CaptureActivity", "stopBLEDeviceSearch  是否正在扫描：" + mIsSearchingBle);
        if (mScanCallback != null) {
            BluetoothUtils.stopLeScan(mScanCallback);
            mScanCallback = null;
        }

        mIsSearchingBle = false;
    }

    /**
     * The callback is created lazily and kept until stopBLEDeviceSearch, so that stopLeScan
     * receives the same instance that started the scan.
     */
    private ScanCallback getScanCallback() {
        if (mScanCallback == null) {
            mScanCallback = new BleScanCallback(this);
        }
        return mScanCallback;
    }

    /**
     * Adds a BLE device on the UI thread unless the activity is finishing or scanning has stopped.
     * While the phone is joined to a device access point, only the device whose ID matches that
     * access point is kept. A LAN entry with the same ID is merged into the newest BLE entry that
     * has that ID, and then removed.
     */
    private void onNearbyBleDeviceFound(SearchDeviceInfo searchDeviceInfo) {
        LogUtil.d("CaptureActivity", "onNearbyBleDeviceFound() called. " + searchDeviceInfo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || !mIsSearchingBle) {   //如果停止扫描则停止添加搜索到的设备
                    return;
                }
                int devID = 0;
                if (searchDeviceInfo != null) {
                    if (searchDeviceInfo.getBleDevice() != null) {
                        devID = BluetoothUtils.getDeviceIdFromBleName(searchDeviceInfo.getBleDevice());  //获取蓝牙设备的信息
                    }
                }
                String WIFIName = getCurrentWiFiName();

                String msg = "onNearbyBleDeviceFound: currentWiFiName=" + WIFIName;
                LogUtil.d("CaptureActivity", msg);

                boolean isOldPlatformDeviceAP = GlobalDefines.isOldPlatformDeviceAP(WIFIName);
                boolean isNewPlatformDeviceAP = GlobalDefines.isNewPlatformDeviceAP(WIFIName);
                if (isOldPlatformDeviceAP || isNewPlatformDeviceAP) {
                    // APP所在的WiFi是设备热点
                    // 只处理device id跟热点匹配的设备，其他的设备不处理
                    if (devID != GlobalDefines.parseDeviceIDFormAPName(WIFIName)) {
                        return;
                    }
                }
                mSearchBleDeviceInfoList.add(searchDeviceInfo);     //将搜索的蓝牙设备信息加入到列表

                // 匹配LAN和BLE共同搜索到蓝牙设备和局域网的的同一设备
                // 状态:并合并信息
                for (int j = 0; j < mSearchDeviceInfoList.size(); j++) {
                    if (mSearchDeviceInfoList.get(j).getDeviceStrId().equals(String.valueOf(devID))) {
                        for (int i = mSearchBleDeviceInfoList.size() - 1; i >= 0; i--) {
                            if (mSearchBleDeviceInfoList.get(i).getDeviceStrId().equals(String.valueOf(devID))) {
                                mSearchBleDeviceInfoList.get(i).setNearbyDeviceInfo(mSearchDeviceInfoList.get(j).getNearbyDeviceInfo());
                                mSearchBleDeviceInfoList.get(i).setDeviceInfo(mSearchDeviceInfoList.get(j).getDeviceInfo());
                                break;
                            }
                        }
                        mSearchDeviceInfoList.remove(j);
                        break;
                    }
                }
                refreshUI(false);
            }
        });
    }

    /**
     * 设置添加设置的界面显示的控件
     *
     * @param discoveryFinish true 展示搜索结果，否则显示搜索的过程
     */
    private void refreshUI(boolean discoveryFinish) {
        // With devices present, shows the grid and sets the more-devices, add-ways and ID-input
        // buttons by fold state; with none, it shows the add-ways list instead. When
        // discoveryFinish is true, the tips are also replaced by a single final tip, found or not
        // found.
        int size = mSearchDeviceInfoList.size() + mSearchBleDeviceInfoList.size();   // mSearchBleDeviceInfoList | mSearchDeviceInfoList 不存在同一设备
        LogUtil.d("CaptureActivity", "refreshUI: discoveryFinish=" + discoveryFinish + ", totalSize=" + size);
        if (discoveryFinish) {
            mDiscoveryTipsTxtCurPos = 0;
            mDiscoveryTipsTxtResIdArray = new int[]{size > 0 ? R.string.device_search_total_found_some_device : R.string.add_device_no_nearby_devices};
            setDiscoveryTips(false); //扫描结束后，设置扫描信息并显示
        }
        if (size > 0) {
            //搜索到设备
            final int visibility = binding.svAddWays.getVisibility();
            boolean isShowAddWays = visibility == View.VISIBLE;
            if (mScanNearbyDeviceAdapter != null) {
                // The grid lists every device only when the panel is open and the add-ways list is
                // hidden; otherwise it lists four. For example, with 6 devices the more-devices
                // button shows.
                mScanNearbyDeviceAdapter.setShowMaxSize(mIsFold && !isShowAddWays ? -1 : 4);
            }

            binding.gvDiscoveredDevices.setVisibility(View.VISIBLE);   //显示搜索到的设备

            if (mIsFold) {
                binding.tvMoreDevices.setText(isShowAddWays ? R.string.add_device_more_devices : R.string.add_device_see_nearby_devices);
                binding.tvMoreDevices.setPadding(0, isShowAddWays ? DimenUtil.dp2pxInt(this, 10.0F) : 0, 0, isShowAddWays ? 0 : DimenUtil.dp2pxInt(this, 10.0F));
                binding.tvMoreDevices.setVisibility(size > 4 ? View.VISIBLE : View.GONE);
                binding.tvMoreAddWays.setVisibility(isShowAddWays ? View.GONE : View.VISIBLE);
                binding.tvInputDid.setVisibility(visibility);
            } else {
                binding.svAddWays.setVisibility(View.GONE);     //隐藏添加界面的方式
                binding.tvMoreDevices.setText(R.string.add_device_more_devices);
                binding.tvMoreDevices.setPadding(0, 0, 0, DimenUtil.dp2pxInt(this, 10.0F));
                binding.tvMoreDevices.setVisibility(size > 4 ? View.VISIBLE : View.GONE);
                binding.tvMoreAddWays.setVisibility(View.VISIBLE);
                binding.tvInputDid.setVisibility(View.GONE);
            }

            binding.llBottom.setVisibility(View.VISIBLE);

        } else {
            binding.gvDiscoveredDevices.setVisibility(View.GONE);
            binding.svAddWays.setVisibility(View.VISIBLE);
            binding.tvMoreDevices.setVisibility(View.GONE);
            binding.tvMoreAddWays.setVisibility(View.GONE);
            binding.tvInputDid.setVisibility(mIsFold ? View.VISIBLE : View.GONE);
            binding.llBottom.setVisibility(mIsFold ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the searching dialog, whose cancel stops the search, and starts a LanSearchThread with
     * a fresh ID. The dialog is created once and reused for later searches.
     */
    private void startLanSearch() {
        LogUtil.d("CaptureActivity", "startLanSearch");
        if (mSearchingLocalDeviceDialog == null) {
            mSearchingLocalDeviceDialog = new SearchingLocalDeviceDialog(this);
            mSearchingLocalDeviceDialog.setOnCancelListener(dialog -> {
                LogUtil.d("CaptureActivity", "startLanSearch onCancel() called with: dialog = [" + dialog + "]");
                stopLanSearch();
            });
        }
        mSearchingLocalDeviceDialog.show();

        mLanSearchID++;
        mIsLanSearching = true;
        new LanSearchThread(mLanSearchID).start();
    }

    /**
     * 停止局域内扫描
     */
    public void stopLanSearch() {
        // Increments the ID first, so the running thread and its pending post are ignored. Only an
        // active search resets DeviceScanner, and the dialog is always dismissed.
        LogUtil.d("CaptureActivity", "stopLanSearch");
        mLanSearchID++;
        if (mIsLanSearching) {
            mIsLanSearching = false;
            DeviceScanner.reset();
        }

        if (mSearchingLocalDeviceDialog != null) {
            mSearchingLocalDeviceDialog.dismiss();
        }
    }

    /**
     * @param deviceInfo 登录设信息
     */
    public void startLoginThread(Handler handler, DeviceInfo deviceInfo) {
        startLoginThread(handler, deviceInfo, null);
    }

    /**
     * Each start gets a new ID, so the reply of any earlier login thread is dropped in
     * LoginThread.
     */
    public void startLoginThread(Handler handler, DeviceInfo deviceInfo, String strIp) {
        mLoginThreadID++; //当前线程ID
        mLoginThread = new LoginThread(handler, deviceInfo, strIp, mLoginThreadID);
        mLoginThread.start();
    }

    public void stopLoginThread() {
        // The ID is incremented before interrupting, so a login call that is already running and
        // later returns does not report.
        mLoginThreadID++;
        if (mLoginThread != null) {
            mLoginThread.interrupt();   //终止线程
            mLoginThread = null;
        }
        loginType = 0;
    }

    /**
     * New-platform devices, and old-platform devices whose ID matches the access point the phone
     * is joined to, open show type 24 directly. Other devices log in first, and handleAdd takes
     * the reply.
     */
    public void handleLanDeviceClick(Handler handler, SearchDeviceInfo searchDeviceInfo) {
        LogUtil.d("CaptureActivity", "handleLanDeviceClick() called with: searchDeviceInfo = [" + searchDeviceInfo + "]");
        // New-platform devices are marked with the IoT LAN-add save type before handoff; the
        // access-point scan result is passed when the entry has one.
        if (searchDeviceInfo.getDeviceInfo() != null && searchDeviceInfo.getDeviceInfo().getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            ScanResult scanResult = searchDeviceInfo.getNearbyDeviceInfo() != null ? searchDeviceInfo.getNearbyDeviceInfo().getScanResult() : null;
            searchDeviceInfo.getDeviceInfo().setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
            AddDeviceActivity.actionStart(this, 24, scanResult, searchDeviceInfo.getDeviceInfo());
        } else if (searchDeviceInfo.getDeviceInfo() != null && searchDeviceInfo.getDeviceInfo().getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW &&
                GlobalDefines.parseDeviceIDFormOldPlatformAPName(getCurrentWiFiName()) == searchDeviceInfo.getDeviceInfo().getnDevID()) {
            ScanResult scanResult = null;
            if (searchDeviceInfo.getNearbyDeviceInfo() != null) {
                scanResult = searchDeviceInfo.getNearbyDeviceInfo().getScanResult();
            }
            AddDeviceActivity.actionStart(this, 24, scanResult, searchDeviceInfo.getDeviceInfo());
        } else {
            showLoadingDialog(false, "", this::stopLoginThread);
            loginType = LOGIN_TYPE_VERIFY_ADD;
            startLoginThread(handler, searchDeviceInfo.getDeviceInfo());
        }
    }

    /**
     * 处理manual短链解析
     *
     * @return true，处理成功
     */
    private boolean handleBrowserInstruction(String text) {
        // When instructions are enabled and the text contains "manual", the text opens in a
        // browser with app_id appended, and the activity finishes. The return value says whether
        // this happened.
        boolean hasProcessed = false;
        if (InstructionManager.getInstance().getSwitch() && text.contains("manual")) {
            Uri.Builder builder = Uri.parse(text).buildUpon();
            builder.appendQueryParameter("app_id", String.valueOf(com.ralnoto.v380pro.utils.GlobalDefines.AD_APP_ID));  //添加参数的信息
            Uri uri = builder.build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);

            hasProcessed = true;
            finish();
        }
        return hasProcessed;
    }

    /**
     * 返回WebView页面的DeviceInfo指令
     * 扫描到的二维码结果通过setResult回传
     */
    private void handleWebViewInstruction(String text) {
        // Extracts a device ID, and for device codes also the model and sub-product IDs, then
        // returns JSON to the caller. A valid ID gives code 0 with a data object, for example
        // {"code":0,"data":{"dev_id":"12345678"}}; anything else gives code -1. The finally block
        // always sets the result and finishes, even after an exception.
        String responseJsonStr = "{\"code\":-1}";

        try {
            if (InstructionManager.getInstance().getSwitch()) {
                String deviceId = null;
                String modelId = null;
                String subProductId = null;
                if (GlobalConfiguration.sIsSupportOldPlatform && (GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVV && GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVVAI) && text.startsWith("QRRESULT^111^")) {
                    deviceId = parseResultNew(text); //解析二维码中的设备ID
                } else if (GlobalConfiguration.sIsSupportOldPlatform && (GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVV && GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVVAI) && text.startsWith("QRRESULT^112^")) {
                    // 中继二维码
                    deviceId = parseRepeaterResult(text);
                } else if (GlobalConfiguration.sIsSupportOldPlatform && text.startsWith(DeviceQR.DEVICE_QR_START_SHARE)) {
                    // 设备分享二维码
                    ShareDeviceQrInfo qrInfo = new ShareDeviceQrInfo(text);
                    deviceId = String.valueOf(qrInfo.getDeviceId());
                } else if ((GlobalConfiguration.sIsSupportOldPlatform && text.startsWith(DeviceQR.DEVICE_QR_START_OLD_PLATFORM)) ||
                        (GlobalConfiguration.sIsSupportNewPlatform && text.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM)) ||
                        (GlobalConfiguration.sIsSupportNewPlatformRepeater && text.startsWith(DeviceQR.DEVICE_QR_START_REPEATER))) {
                    // 其他设备二维码
                    DeviceQR deviceQR = new DeviceQR(text);
                    deviceId = String.valueOf(deviceQR.getDeviceId());
                    // A non-zero numeric model ID wins. Otherwise a model string that is not empty
                    // and not the literal "null" is used.
                    if (deviceQR.getModelId() != 0) {
                        modelId = String.valueOf(deviceQR.getModelId());
                    } else if (!TextUtils.isEmpty(deviceQR.getStrModel()) && !"null".equals(deviceQR.getStrModel())) {
                        modelId = String.valueOf(deviceQR.getStrModel());
                    }
                    if (deviceQR.getSubProductId() != 0) {
                        subProductId = String.valueOf(deviceQR.getSubProductId());
                    }
                }

                JSONObject responseJsonObject = new JSONObject();
                if (!TextUtils.isEmpty(deviceId) && DeviceManager.getInstance().isValidDeviceID(deviceId)) {
                    responseJsonObject.put("code", 0);
                } else {
                    responseJsonObject.put("code", -1);
                }
                // The data object is added only for code 0. With instructions disabled, the
                // initial {"code":-1} string is returned.
                if (responseJsonObject.getInt("code") == 0) {
                    JSONObject dataJsonObject = new JSONObject();
                    dataJsonObject.put("dev_id", deviceId);
                    if (modelId != null) {
                        dataJsonObject.put("model_id", modelId);
                    }
                    if (subProductId != null) {
                        dataJsonObject.put("sp_id", subProductId);
                    }
                    responseJsonObject.put("data", dataJsonObject);
                }
                responseJsonStr = responseJsonObject.toString();
            }
        } catch (Exception e) {
            LogUtil.e("CaptureActivity", "handleDecodeInstruction: " + e.toString());
        } finally {
            LogUtil.d("CaptureActivity", "handleDecodeInstruction: " + responseJsonStr);
            Intent responseIntent = new Intent();
            responseIntent.putExtra("KEY_INSTRUCTION_RESULT", responseJsonStr);
            setResult(RESULT_CODE_INSTRUCTION, responseIntent);

            finish();
        }
    }

    /**
     * 搜索附近摄像头
     */
    private class DeviceSearchThread extends Thread
    {
        /**
         * This is the ID this thread was started with. Every check compares it with
         * mScanNearbyDeviceThreadID, so a newer start or any stop ends the thread.
         */
        private int mThreadID;

        public DeviceSearchThread(int threadID)
        {
            mThreadID = threadID;
        }

        /**
         * Loops for up to 120 s while its ID is current. Each round it waits for Wi-Fi, scans
         * device access points, then queries the LAN, and posts new finds to the UI thread for
         * merging; rounds are 10 s apart.
         */
        @Override
        public void run()
        {
            long startTime = System.currentTimeMillis();
            LogUtil.d("CaptureActivity", "DeviceSearchThread run() called ID=" + mThreadID + " " + mScanNearbyDeviceThreadID);
            while (mThreadID == mScanNearbyDeviceThreadID && System.currentTimeMillis() - startTime < 120*1000)
            {
                LogUtil.d("CaptureActivity", "DeviceSearchThread run: wifiState=" + (mWifiManager != null ? mWifiManager.getWifiState() : null));
                // When Wi-Fi is off, the thread polls for it instead of scanning.
                if (mWifiManager != null && mWifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED)
                {
                    // wifi未开启，不允许扫描
                    int timeReserve = (int) ((120*1000 - (System.currentTimeMillis() - startTime)) / 100);
                    // Polls every 100 ms for the time left. For example, 30 s in, (120000 - 30000)
                    // / 100 gives 900 polls, and once Wi-Fi turns on it waits 1 s more before
                    // scanning.
                    int sleepCount = 0;
                    while (mThreadID == mScanNearbyDeviceThreadID && sleepCount < timeReserve)
                    {
                        sleepCount++;
                        if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED)
                        {
                            try
                            {
                                Thread.sleep(1000);           // wifi恢复后再等1秒
                            }
                            catch (InterruptedException ignored)
                            {
                            }
                            break;
                        }
                        try
                        {
                            Thread.sleep(100);
                        }
                        catch (InterruptedException ignored) {}
                    }
                }
                if (mThreadID != mScanNearbyDeviceThreadID) return;
                String currentWiFiName = getCurrentWiFiName();
                LogUtil.d("CaptureActivity", "DeviceSearchThread run: currentWiFiName=" + currentWiFiName);
                boolean isCurrentAPOldDevice = GlobalDefines.isOldPlatformDeviceAP(currentWiFiName);
                boolean isCurrentAPNewDevice = GlobalDefines.isNewPlatformDeviceAP(currentWiFiName);
                if (mThreadID != mScanNearbyDeviceThreadID) return;
                List<SearchDeviceInfo> searchAPDeviceInfoList = new ArrayList<>();
                // 最多扫描3次，扫描到热点即停止
                for (int i = 0; i < 3 && mThreadID == mScanNearbyDeviceThreadID; i++)
                {
                    // Up to three Wi-Fi scans run, stopping at the first one that finds a device
                    // access point.
                    scanWifiList();
                    if(mScanInfoAP.size()>0)
                        break;
                }
                LogUtil.d("CaptureActivity", "DeviceSearchThread run: scanAPList=" + (mScanInfoAP != null ? mScanInfoAP.toString() : null));
                for (int i = 0; i < mScanInfoAP.size() && mThreadID == mScanNearbyDeviceThreadID; i++)
                {
                    WifiScanInfo scanAPInfo = mScanInfoAP.get(i);
                    // While joined to a device access point, only that access point is kept.
                    // Otherwise new-platform access points are skipped when that platform is
                    // supported.
                    if (isCurrentAPOldDevice || isCurrentAPNewDevice)
                    {
                        // 当前连接的就是安防商品专用的路由，只搜索当前路由上的摄像头
                        if (scanAPInfo == null || scanAPInfo.getScanResult() == null || !currentWiFiName.equals(scanAPInfo.getScanResult().SSID))
                        {
                            LogUtil.d("CaptureActivity", "DeviceSearchThread run: filter ap " + (scanAPInfo != null && scanAPInfo.getScanResult() != null ? scanAPInfo.getScanResult().SSID : null));
                            continue;
                        }
                    }
                    else if (GlobalConfiguration.sIsSupportNewPlatform && scanAPInfo != null && scanAPInfo.getScanResult() != null && GlobalDefines.isNewPlatformDeviceAP(scanAPInfo.getScanResult().SSID))
                    {
                        LogUtil.d("CaptureActivity", "DeviceSearchThread run: filter ap iot " + scanAPInfo.getScanResult().SSID);
                        continue;
                    }

                    // LAN-only access points appear only while the phone is connected to them, and
                    // are then marked as CONNECT_TYPE_AP_LAN.
                    if (GlobalDefines.isLanDeviceAP(scanAPInfo.getScanResult().SSID) && !scanAPInfo.getScanResult().SSID.equals(currentWiFiName))
                    {
                        // 只支持局域网的ap，未连接其热点时过滤
                        LogUtil.d("CaptureActivity", "DeviceSearchThread run: ap只支持局域网的设备，当前未连接设备热点，过滤 " + scanAPInfo.getScanResult().SSID);
                        continue;
                    }
                    NearbyDeviceInfo nearbyDeviceInfo = new NearbyDeviceInfo();
                    nearbyDeviceInfo.setName(scanAPInfo.getScanResult().SSID);
                    nearbyDeviceInfo.setScanResult(scanAPInfo.getScanResult());
                    if (GlobalDefines.isLanDeviceAP(scanAPInfo.getScanResult().SSID) && scanAPInfo.getScanResult().SSID.equals(currentWiFiName))
                    {
                        nearbyDeviceInfo.setConnectType(NearbyDeviceInfo.CONNECT_TYPE_AP_LAN);          // 已连接状态
                    }
                    SearchDeviceInfo searchDeviceInfo = new SearchDeviceInfo(SearchDeviceInfo.TYPE_NEARBY, nearbyDeviceInfo, null);
                    // An ID already listed updates that entry's nearby info instead of adding a
                    // duplicate.
                    int pos = isListExist(mSearchDeviceInfoList, searchDeviceInfo);
                    if (pos == -1)
                    {
                        searchAPDeviceInfoList.add(searchDeviceInfo);
                    }
                    else if (pos >= 0 && pos < mSearchDeviceInfoList.size())
                    {
                        mSearchDeviceInfoList.get(pos).setNearbyDeviceInfo(nearbyDeviceInfo);
                    }
                }
                if (mThreadID != mScanNearbyDeviceThreadID) return;
                searchAPDeviceInfoList = filterDeviceListExist(searchAPDeviceInfoList);
                // A null handler ends the thread, because nothing could be posted.
                if (mThreadID != mScanNearbyDeviceThreadID || mBaseActivityHandler == null) return;
                if (searchAPDeviceInfoList.size() > 0)
                {
                    // The shared list is appended on the UI thread, where the merge and clear
                    // steps change it too. The posted runnable checks the ID again because a newer
                    // search may have started before it runs.
                    final List<SearchDeviceInfo> foundAPDeviceInfoList = searchAPDeviceInfoList;
                    mBaseActivityHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The ID is checked again on the UI thread, because a newer search or
                            // a stop may have happened before this runs.
                            if (mThreadID != mScanNearbyDeviceThreadID) return;
                            mSearchDeviceInfoList.addAll(foundAPDeviceInfoList);
                            onNearbyDeviceFound();
                        }
                    });
                }
                if (mThreadID != mScanNearbyDeviceThreadID) return;
                List<SearchDeviceInfo> searchLanDeviceInfoList = new ArrayList<>();
                ArrayList<DeviceAsSearch> lanDeviceList = null;
                // LAN discovery is skipped while the user-started LAN search runs, since both use
                // DeviceScanner.
                if (Functions.isWifiConnected(CaptureActivity.this) && !mIsLanSearching)
                {
                    lanDeviceList = DeviceScanner.getDeviceListFromLanByType3(2, 10);
                    LogUtil.d("CaptureActivity", "DeviceSearchThread run: lanDeviceList=" + (lanDeviceList != null ? lanDeviceList.toString() : null));
                }
                if (mThreadID != mScanNearbyDeviceThreadID) return;
                if (lanDeviceList != null && lanDeviceList.size() > 0)
                {
                    // While joined to a device access point, only the LAN device with that access
                    // point's ID is kept.
                    int currentWiFiDevID = GlobalDefines.parseDeviceIDFormAPName(currentWiFiName);
                    for (DeviceAsSearch lanDevice : lanDeviceList)
                    {
                        if (mThreadID != mScanNearbyDeviceThreadID) return;
                        if (lanDevice == null)
                        {
                            continue;
                        }
                        if ((isCurrentAPOldDevice || isCurrentAPNewDevice))
                        {
                            // 当前连接的路由是安防产商的设备，只搜索当前连接的设备
                            if (lanDevice.getnDevID() != currentWiFiDevID)
                            {
                                LogUtil.d("CaptureActivity", "DeviceSearchThread run: filter lanDevice " + lanDevice.getnDevID());
                                continue;
                            }
                        }
                        // IoT base stations are always skipped.
                        if (lanDevice.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && lanDevice.getSpecDevType() == IoTDevAbilityDefines._abl_spec_devtype.ABL_SPEC_DT_BASE_STATION)
                        {
                            // 过滤iot基站
                            LogUtil.d("CaptureActivity", "DeviceSearchThread run: filter lanDevice iot station " + lanDevice.getnDevID());
                            continue;
                        }
                        // Bound new-platform devices are skipped unless the phone is on a
                        // new-platform device access point.
                        if (!isCurrentAPNewDevice && lanDevice.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && lanDevice.getBindState() != 0)
                        {
                            // 非iot热点下过滤已绑定的iot设备
                            LogUtil.d("CaptureActivity", "DeviceSearchThread run: filter lanDevice iot " + lanDevice.getnDevID());
                            continue;
                        }
                        SearchDeviceInfo searchDeviceInfo = new SearchDeviceInfo(SearchDeviceInfo.TYPE_SEARCH, null, lanDevice);
                        int pos = isListExist(mSearchDeviceInfoList, searchDeviceInfo);
                        if (pos == -1)
                        {
                            searchLanDeviceInfoList.add(searchDeviceInfo);
                        }
                        else
                        {
                            // A new-platform result that matches an existing entry turns it into a
                            // LAN entry with this device info. Older-platform duplicates are only
                            // logged.
                            if (lanDevice.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)         // 判断是否是需要更新的
                            {
                                if (pos >= 0 && pos < mSearchDeviceInfoList.size())
                                {
                                    mSearchDeviceInfoList.get(pos).setType(SearchDeviceInfo.TYPE_SEARCH);         // 设备搜索到的是iot设备，更新搜索类型
                                    mSearchDeviceInfoList.get(pos).setDeviceInfo(lanDevice);
                                }
                            }
                            else
                            {
                                LogUtil.d("CaptureActivity", "DeviceSearchThread run: filter lanDevice exist " + lanDevice.getnDevID());
                            }
                        }
                    }
                }
                if (mThreadID != mScanNearbyDeviceThreadID) return;
                // Devices already in the account are removed before posting, just as for the
                // access-point results.
                searchLanDeviceInfoList = filterDeviceListExist(searchLanDeviceInfoList);
                if (mThreadID != mScanNearbyDeviceThreadID || mBaseActivityHandler == null) return;
                if (searchLanDeviceInfoList.size() > 0)
                {
                    final List<SearchDeviceInfo> foundLanDeviceInfoList = searchLanDeviceInfoList;
                    mBaseActivityHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (mThreadID != mScanNearbyDeviceThreadID) return;
                            mSearchDeviceInfoList.addAll(foundLanDeviceInfoList);
                            onNearbyDeviceFound();
                        }
                    });
                }
                // 间隔一段时间搜索
                try
                {
                    Thread.sleep(10*1000);
                }
                catch (InterruptedException ignored)
                {
                }
            }
        }

        /**
         * Returns the index of the entry with the same device ID. Nearby entries take the ID from
         * their access-point name and LAN entries from their device info. It returns -1 when
         * nothing matches or when the ID is not positive.
         */
        private int isListExist(List<SearchDeviceInfo> searchDeviceInfoList, SearchDeviceInfo searchDeviceInfo)
        {
            if (searchDeviceInfoList == null || searchDeviceInfo == null) return -1;
            int devID = 0;
            if (searchDeviceInfo.getType() == SearchDeviceInfo.TYPE_NEARBY)
            {
                if (searchDeviceInfo.getNearbyDeviceInfo() != null)
                {
                    devID = GlobalDefines.parseDeviceIDFormAPName(searchDeviceInfo.getNearbyDeviceInfo().getName());
                }
            }
            else if (searchDeviceInfo.getType() == SearchDeviceInfo.TYPE_SEARCH)
            {
                if (searchDeviceInfo.getDeviceInfo() != null)
                {
                    devID = searchDeviceInfo.getDeviceInfo().getnDevID();
                }
            }
            if (devID <= 0) return -1;
            for (int i = 0; i < searchDeviceInfoList.size(); i++)
            {
                SearchDeviceInfo tempInfo = searchDeviceInfoList.get(i);
                if (tempInfo == null) continue;
                int tempID = 0;
                if (tempInfo.getType() == SearchDeviceInfo.TYPE_NEARBY)
                {
                    if (tempInfo.getNearbyDeviceInfo() != null)
                    {
                        tempID = GlobalDefines.parseDeviceIDFormAPName(tempInfo.getNearbyDeviceInfo().getName());
                    }
                }
                else if (tempInfo.getType() == SearchDeviceInfo.TYPE_SEARCH)
                {
                    if (tempInfo.getDeviceInfo() != null)
                    {
                        tempID = tempInfo.getDeviceInfo().getnDevID();
                    }
                }
                if (tempID == devID)
                {
                    LogUtil.d("CaptureActivity", "DeviceSearchThread isListExist: " + devID);
                    return i;
                }
            }
            return -1;
        }
    }

    private static class BleScanCallback extends ScanCallback
    {
        /**
         * The activity is held weakly, so a scan callback that is still registered does not keep a
         * finished activity alive.
         */
        private final WeakReference<CaptureActivity> mWeakReference;

        /**
         * Names are cached by address, so each device's name is read once for the life of this
         * callback; a null name is cached as well.
         */
        private final HashMap<String, String> addressNameMap = new HashMap<>();

        public BleScanCallback(CaptureActivity activity)
        {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result)
        {
            super.onScanResult(callbackType, result);
            CaptureActivity activity = mWeakReference.get();
            if (result == null || activity == null)
            {
                return;
            }
            BluetoothDevice device = result.getDevice();
            String address = device.getAddress();
            String name = null;
            if (addressNameMap.containsKey(address))
            {
                name = addressNameMap.get(address);
            }
            else
            {
                name = device.getName();
                addressNameMap.put(address, name);
            }
            // Unnamed devices, names that match neither platform, and addresses already listed are
            // ignored.
            if (name == null) return;
            boolean isOldPlatformDevice = BluetoothUtils.isOldPlatformBleDevice(name);
            boolean isNewPlatformDevice = BluetoothUtils.isNewPlatformBleDevice(name);
            if (!isOldPlatformDevice && !isNewPlatformDevice) return;
            for (SearchDeviceInfo bleDeviceInfo : activity.mSearchBleDeviceInfoList)
            {
                BluetoothDevice bDevice = bleDeviceInfo.getBleDevice();
                if (bDevice != null && bDevice.getAddress().equals(address))
                {
                    return;
                }
            }
            LogUtil.i("CaptureActivity", "BLUETOOTH 设备发现："+activity.mIsSearchingBle+" " + name + " " + address + " rssi:" + result.getRssi());
            // Scanning must still be active; a result that arrives after a stop is dropped.
            if (!activity.mIsSearchingBle) return;
            activity.onNearbyBleDeviceFound(new SearchDeviceInfo(SearchDeviceInfo.TYPE_BLUETOOTH, device));
        }

        @Override
        public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results)
        {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode)
        {
            super.onScanFailed(errorCode);
            LogUtil.e("CaptureActivity", "onScanFailed() 蓝牙扫描出错 errorCode = [" + errorCode + "]");
        }
    }

    /**
     * Checks the network, then queries the device status on one more thread, and sends
     * HANDLE_DEVICE_STATUS with the scan JSON. isRunning, cleared by stopSync or
     * setRunning(false), suppresses the message.
     */
    private static class QueryDeviceStateThread extends Thread
    {
        private final WeakReference<CaptureActivity> weakReference;
        private final String info;
        /**
         * The flag is volatile because the UI thread clears it while the query thread reads it.
         */
        private volatile boolean isRunning;
        private final int deviceId;

        public QueryDeviceStateThread(CaptureActivity captureActivity, int deviceId, String info)
        {
            weakReference = new WeakReference<>(captureActivity);
            this.deviceId = deviceId;
            this.info = info;
        }

        @Override
        public void run()
        {
            PingNetworkAvailable.getInstance().checkNetAvailable(new PingNetworkAvailable.CheckNetworkCallBack()
            {
                @Override
                public void onNetworkAvailable(boolean isAvail)
                {
                    LogUtil.i("CaptureActivity", "onNetworkAvailable: isAvail = " + isAvail + " " + isRunning);
                    // A query that was stopped before the network check returned sends nothing.
                    if (!isRunning) return;
                    CaptureActivity activity = weakReference.get();
                    if (activity == null) return;
                    if (isAvail)
                    {
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                DeviceInfo deviceInfo = new DeviceInfo(-1, deviceId, String.valueOf(deviceId),
                                        "192.168.1.1", 8800, "admin", "",
                                        "", deviceId + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                                LogUtil.feedback().d("CaptureActivity", "查询设备状态 getDeviceStatus");
                                DeviceStatus stateResult = LoginHelper.getDeviceStatus(deviceInfo);
                                if (stateResult != null)
                                {
                                    LogUtil.i("CaptureActivity", "stateResult info: " + stateResult.toString());
                                    LogUtil.feedback().d("CaptureActivity", "查询设备状态 getDeviceStatus info: " + stateResult.toString());
                                }
                                if (!isRunning) return;
                                if (activity.mBaseActivityHandler == null) return;
                                Message msg = activity.mBaseActivityHandler.obtainMessage();
                                msg.obj = info;
                                // A result of 1001 passes the online state in arg1 and 1001 in
                                // arg2. Any other result sends -1 with that result, or -1 when no
                                // status came back.
                                if (stateResult != null && stateResult.getnResult() == 1001)
                                {
                                    msg.what = HANDLE_DEVICE_STATUS;
                                    msg.arg1 = stateResult.getnOnlineStat();
                                    msg.arg2 = stateResult.getnResult();
                                }
                                else
                                {
                                    int errorCode = stateResult != null ? stateResult.getnResult() : -1;
                                    msg.what = HANDLE_DEVICE_STATUS;
                                    msg.arg1 = -1;
                                    msg.arg2 = errorCode;
                                    LogUtil.i("CaptureActivity", "GetDeviceStateThread: query failed " + errorCode);
                                }
                                // The flag is checked again after the slow status call, so a
                                // cancel made during the query is respected.
                                if (isRunning && activity.mBaseActivityHandler != null)
                                {
                                    activity.mBaseActivityHandler.sendMessage(msg);
                                }
                            }
                        }).start();
                    }
                    else
                    {
                        // Without network, arg1 and arg2 are both -1, and handleMessage treats
                        // that as a failed query.
                        Message msg = activity.mBaseActivityHandler.obtainMessage();
                        msg.obj = info;
                        msg.what = HANDLE_DEVICE_STATUS;
                        msg.arg1 = -1;
                        msg.arg2 = -1;
                        if (activity.mBaseActivityHandler != null)
                        {
                            activity.mBaseActivityHandler.sendMessage(msg);
                        }
                    }
                }
            });
        }

        public void setRunning(boolean running)
        {
            isRunning = running;
        }

        /**
         * isRunning is set before the thread starts, so the checks in run see true unless a stop
         * comes later.
         */
        @Override
        public synchronized void start()
        {
            isRunning = true;
            super.start();
        }

        public synchronized void stopSync()
        {
            isRunning = false;
        }
    }

    /**
     * Creates and shows a new dialog unless one is already added and visible. Confirming stores
     * the numeric country code, which getAuthorizeToken uses, closes the dialog and runs the
     * callback.
     */
    public void showCountrySelectDialog(Runnable runnableAfterConfirmArea)
    {
        if (mCountrySelectDialog == null || !mCountrySelectDialog.isAdded() || !mCountrySelectDialog.isVisible())
        {
            mCountrySelectDialog = new CountrySelectDialogFragment(com.ralnoto.v380pro.utils.GlobalDefines.getLanguageType(this),
                    mIntCountryCode, new CountrySelectDialogFragment.Listener()
            {
                @Override
                public void onConfirm(String twoLetterCountryCode, int intCountryCode, CountrySelectDialogFragment dialogFragment)
                {
                    LogUtil.feedback().i("CaptureActivity", "地区选择 onConfirm twoLetterCountryCode = " + twoLetterCountryCode + "   intCountryCode = " + intCountryCode);
                    mIntCountryCode = intCountryCode;
                    dialogFragment.dismiss();
                    runnableAfterConfirmArea.run();
                }
            });
            mCountrySelectDialog.show(getSupportFragmentManager(), "CountrySelectDialogFragment");
        }
    }

	/**
	 * Searches the LAN for up to 10 s and stops at the first poll that finds a device not yet in
	 * the account. It then stops the search and opens either that one device (when the phone is
	 * joined to its access point), the found list as show type 34, or manual ID entry as show type
	 * 12.
	 */
	private class LanSearchThread extends Thread
	{
		private int mThreadID = 0;

		public LanSearchThread(int nThreadID)
		{
			mThreadID = nThreadID;
		}

		@Override
		public void run()
		{
			long lStartTime = System.currentTimeMillis();
			final long lSearchDuration = 10000;
			String strCurrentAPName = getCurrentWiFiName();
			LogUtil.d("CaptureActivity", "LanSearchThread run: currentWiFiName=" + strCurrentAPName);
			final boolean bIsConnectedOldPlatformDeviceAP = GlobalDefines.isOldPlatformDeviceAP(strCurrentAPName);
			final boolean bIsConnectedNewPlatformDeviceAP = GlobalDefines.isNewPlatformDeviceAP(strCurrentAPName);
			SearchDeviceInfo searchAPDeviceInfo;
			int nAPDeviceID = 0;
			// While the phone is joined to a device access point, that access point's scan entry
			// is found, so the LAN result with the same ID can carry it.
			if (bIsConnectedOldPlatformDeviceAP || bIsConnectedNewPlatformDeviceAP)
			{
				for (int i = 0; i < 3 && mThreadID == mLanSearchID; i++)
				{
					scanWifiList();
					if (mScanInfoAP.size() > 0)
					{
						break;
					}
				}
				LogUtil.d("CaptureActivity", "LanSearchThread run: scanAPList=" + (mScanInfoAP == null ? null : mScanInfoAP.toString()));
				searchAPDeviceInfo = null;
				for (int i = 0; i < mScanInfoAP.size() && mThreadID == mLanSearchID; i++)
				{
					WifiScanInfo scanInfo = mScanInfoAP.get(i);
					if (scanInfo != null && scanInfo.getScanResult() != null
							&& strCurrentAPName.equals(scanInfo.getScanResult().SSID))
					{
						nAPDeviceID = GlobalDefines.parseDeviceIDFormAPName(scanInfo.getScanResult().SSID);
						NearbyDeviceInfo nearbyDeviceInfo = new NearbyDeviceInfo();
						nearbyDeviceInfo.setName(scanInfo.getScanResult().SSID);
						nearbyDeviceInfo.setScanResult(scanInfo.getScanResult());
						searchAPDeviceInfo = new SearchDeviceInfo(SearchDeviceInfo.TYPE_NEARBY, nearbyDeviceInfo,
								null);
						break;
					}
				}
			}
			else
			{
				searchAPDeviceInfo = null;
			}

			final ArrayList<SearchDeviceInfo> returnSearchDeviceInfoList = new ArrayList<>();
			// Each poll builds a new list. Only the poll that finds something contributes results.
			while (mThreadID == mLanSearchID
					&& System.currentTimeMillis() - lStartTime < lSearchDuration)
			{
				ArrayList<SearchDeviceInfo> searchDeviceInfoList = new ArrayList();
				ArrayList<DeviceAsSearch> lanDeviceList = null;
				if (Functions.isWifiConnected(CaptureActivity.this))
				{
					long lElapsed = System.currentTimeMillis() - lStartTime;
					// The remaining time is 10500 ms minus the elapsed time, and a query runs only
					// with at least 500 ms left. Its second argument is (11000 - elapsed) / 1000;
					// for example, 3000 ms elapsed gives 8.
					long lRemainDuration = (lSearchDuration + 200 + 300) - lElapsed;
					if (lRemainDuration >= 500)
					{
						lanDeviceList = DeviceScanner.getDeviceListFromLanByType3(2,
								(int)(((lSearchDuration + 1000) - lElapsed) / 1000));
					}
					LogUtil.d("CaptureActivity", "LanSearchThread run: lanDeviceList=" + (lanDeviceList == null ? null : lanDeviceList.toString()));
				}
				if (lanDeviceList != null && lanDeviceList.size() > 0)
				{
					int nSelectedAPDeviceID = GlobalDefines.parseDeviceIDFormAPName(strCurrentAPName);
					for (DeviceAsSearch eachLanDevice : lanDeviceList)
					{
						if (eachLanDevice == null)
						{
							continue;
						}
						// While joined to a device access point, only the LAN device with that
						// access point's ID is kept. Base stations are skipped, and bound
						// new-platform devices are skipped unless the phone is on a new-platform
						// access point.
						if((bIsConnectedOldPlatformDeviceAP || bIsConnectedNewPlatformDeviceAP)
								&& eachLanDevice.getnDevID() != nSelectedAPDeviceID)
						{
							// 连接了旧平台或新平台的hotspot设备，过滤掉不是该设备的
							LogUtil.d("CaptureActivity", "LanSearchThread run: filter lanDevice " + eachLanDevice.getnDevID());
							continue;
						}
						if (eachLanDevice.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
								&& eachLanDevice.getSpecDevType() == IoTDevAbilityDefines._abl_spec_devtype.ABL_SPEC_DT_BASE_STATION)
						{
							// lan下搜到的是基站，过滤掉
							LogUtil.d("CaptureActivity", "LanSearchThread run: filter lanDevice iot station " + eachLanDevice.getnDevID());
							continue;
						}
						if (!bIsConnectedNewPlatformDeviceAP && eachLanDevice.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
								&& eachLanDevice.getBindState() != 0)
						{
							// lan下搜索到的新平台设备，过滤掉已经绑定的
							LogUtil.d("CaptureActivity", "LanSearchThread run: filter lanDevice iot " + eachLanDevice.getnDevID());
							continue;
						}
						SearchDeviceInfo lanDeviceInfo = new SearchDeviceInfo(SearchDeviceInfo.TYPE_SEARCH,
								null, eachLanDevice);
						// The LAN entry for the joined access point's device receives that access
						// point's nearby info.
						if (nAPDeviceID == eachLanDevice.getnDevID() && searchAPDeviceInfo != null)
						{
							lanDeviceInfo.setNearbyDeviceInfo(searchAPDeviceInfo.getNearbyDeviceInfo());
						}

						searchDeviceInfoList.add(lanDeviceInfo);
					}
				}
				if (mThreadID != mLanSearchID)
				{
					return;
				}
				List<SearchDeviceInfo> searchDeviceInfoTempList = CaptureActivity.this.filterDeviceListExist(searchDeviceInfoList);
				// The loop stops at the first poll with new devices and keeps only that poll's
				// finds. Otherwise it sleeps 100 ms and polls again.
				if (searchDeviceInfoTempList.size() > 0)
				{
					returnSearchDeviceInfoList.addAll(searchDeviceInfoTempList);
					break;
				}
				try
				{
					sleep(100);
				}
				catch (InterruptedException ie)
				{}
			}
			// A stopped or replaced search, or a missing handler, posts nothing, so no screen
			// opens.
			if (mThreadID != mLanSearchID || mBaseActivityHandler == null)
			{
				return;
			}

			mBaseActivityHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// The ID is checked again on the UI thread, since the user may have cancelled
					// meanwhile. stopLanSearch then dismisses the dialog and invalidates this ID
					// before the next screen opens.
					if (mThreadID != mLanSearchID)
					{
						return;
					}
					CaptureActivity.this.stopLanSearch();
					if (returnSearchDeviceInfoList.size() > 0)
					{
						// While joined to a device access point, the first device found opens
						// directly, through handleLanDeviceClick when the authorize guide is on or
						// show type 32 otherwise.
						if (bIsConnectedOldPlatformDeviceAP || bIsConnectedNewPlatformDeviceAP)
						{
							// 连接了hotspot设备
							if (GlobalConfiguration.sIsSupportDeviceAuthorizeGuide)
							{
								// 启用了授权引导
								handleLanDeviceClick(mBaseActivityHandler, returnSearchDeviceInfoList.get(0));
							}
							else
							{
								// 没有启用授权引导
								AddDeviceActivity.actionStart2(CaptureActivity.this,
										32,
										returnSearchDeviceInfoList.get(0));
							}
						}
						else
						{
							// 非连接hotspot设备，传入扫到的设备
							AddDeviceActivity.actionStart(CaptureActivity.this, 34,
									returnSearchDeviceInfoList, null);
						}
					}
					else
					{
						// When nothing is found, manual ID entry opens.
						AddDeviceActivity.actionStart(CaptureActivity.this, 12,
								null);
					}
				}
			});
		}
	}

	/**
	 * Logs in on a background thread and sends MSG_WHAT_DEVICE_LOGIN. arg1 is 10000 when the
	 * result is 256; otherwise it is 10001, with the result in arg2, or -257 when no handle came
	 * back. The bundle holds the device info, the handle and the QR text.
	 */
	private class LoginThread extends Thread
	{
		private DeviceInfo mDeviceInfo;
		private Handler mHandler;
		private LoginHandle loginHandle;
		private String mQrContent;
		private int mLoginThread;

		public LoginThread(Handler handler, DeviceInfo deviceInfo, String strQrContent, int nLoginThread)
		{
			mHandler = handler;
			mDeviceInfo = deviceInfo;
			mQrContent = strQrContent;
			mLoginThread = nLoginThread;
		}

		@Override
		public void run()
		{
			try
			{
				// An IOException leaves loginHandle null, which is reported as -257.
				loginHandle = Functions.SettingLogin(mDeviceInfo, CaptureActivity.this.activity());
			}
			catch (IOException e)
			{
				LogUtil.e("CaptureActivity", "LoginThread e:" + e);
			}
			LogUtil.d("CaptureActivity", "LoginThread-run: loginHandle=" + loginHandle);
			// Replies from superseded threads, or from interrupted ones, are dropped, so
			// stopLoginThread silences this thread even after the login has finished.
			if (mLoginThread != mLoginThreadID || interrupted())
			{
				return;
			}
			if (mHandler != null)
			{
				Message message = mHandler.obtainMessage();
				message.what = Constants.MSG_WHAT_DEVICE_LOGIN;
				if (loginHandle != null && loginHandle.getnResult() == 256)
				{
					message.arg1 = 10000;
				}
				else
				{
					message.arg1 = 10001;
					message.arg2 = loginHandle == null ? -257
							: loginHandle.getnResult();
				}
				Bundle data = new Bundle();
				data.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
				data.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
				data.putString("KEY_STR_QR_CONTENT", mQrContent);
				message.setData(data);
				mHandler.sendMessage(message);
			}
		}
	}
}
