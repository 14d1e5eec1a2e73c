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

/**
 * QR scanner screen. Its system bar styling, top bar and visible panels all depend on
 * KEY_SCANNER_TYPE from the starting intent, which defaults to TYPE_HOME_PAGE.
 */
public class CaptureActivity extends BaseActivity<ActivityQrCodeNewBinding> {

    /**
     * 收到广播后关闭当前页面
     */
    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "FinishReceiver onReceive");
            CaptureActivity.this.finish();
        }
    }

    public static final int TYPE_HOME_PAGE = 0;
    /**
     * 添加设备
     */
    public static final int TYPE_ADD_DEVICE = 1;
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
    public static final int RESULT_CODE_NEW_DEVICE_QR = 1008;

    /**
     * 说明书
     */
    public static final int RESULT_CODE_INSTRUCTION = 1009;
    private static final String QRCODE = "QRCODE";
    private static final int HANDLE_QR_CODE_CHECK = 985;

    private static final int REQUEST_CODE_SCAN_GALLERY = 100;
    private static final int HANDLE_QR_CODE_CHECK_SUCCESSFUL = 211;
    private static final int HANDLE_QR_CODE_CHECK_FAILURE = 111;
    private static final int HANDLE_DEVICE_STATUS = 223;
    private static final int LOGIN_TYPE_VERIFY_SHARE = 1;
    private static final int LOGIN_TYPE_VERIFY_ADD = 2;
    private static final int LOGIN_TYPE_VERIFY_ADD_4G = 3;
    private static final float BEEP_VOLUME = 0.1F;
    private static final long VIBRATE_DURATION = 200L;
    private RemoteView remoteView;
    private DeviceSearchThread mDeviceSearchThread;
    private boolean vibrate;
    private boolean playBeep;
    private MediaPlayer mediaPlayer;
    private FinishReceiver finishReceiver;
    private SelectDeviceDialog2 selectDeviceDialog;
    private CountrySelectDialogFragment mCountrySelectDialog;
    private int mLanSearchID;
    private boolean mIsSearching;
    private boolean mIsSearchingBle;
    private int mScanNearbyDeviceThreadID;
    private int mQueryDeviceOnlineId;
    private boolean isManualLayout = false;
    private int scannerType = TYPE_HOME_PAGE;
    private ScanCallback mScanCallback;
    /**
     * 设备发现总耗时阈值
     */
    private final int DISCOVERY_DEVICE_TIMEOUT_MS = 120000;
    /**
     * 单次局域网搜索的最大等待时间
     */
    private final int LAN_SEARCH_TIMEOUT_MS = 10000;
    private int mDiscoveryTipsTxtCurPos = 0;
    private boolean mIsFold = false;
    /**
     * Default for every type but the home page, which overwrites it from the screen height.
     */
    private int mFoldMinHeight = 810;
    private AddDeviceScanNearbyDeviceAdapter mScanNearbyDeviceAdapter = null;

    private final List<WifiScanInfo> mScanInfoAP = new ArrayList<>();
    private final List<SearchDeviceInfo> mSearchDeviceInfoList = new ArrayList<>();
    private final List<SearchDeviceInfo> mSearchBleDeviceInfoList = new ArrayList<>();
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

    private int loginType = 0;
    private int mSelectedExchangeServiceDeviceId = 0;
    private String mSelectedExchangeServiceCodeType = "";
    private Runnable mDiscoveryTipsRunnable;
    private int[] mDiscoveryTipsTxtResIdArray;
    private int mIntCountryCode = -1;
    private int mQueryDeviceBindStateId;
    private WifiManager mWifiManager = null;
    private LoginThread mLoginThread;
    private int mLoginThreadID;
    private QueryDeviceStateThread queryDeviceStateThread;
    /**
     * 提示音播放结束后回到开头
     */
    private MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.seekTo(0);
        }
    };

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        scannerType = getIntent().getIntExtra(KEY_SCANNER_TYPE, TYPE_HOME_PAGE);
        // Runs for every type before the styling branch. TYPE_ADD_DEVICE calls it again below with
        // both flags true.
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), false, scannerType != TYPE_ADD_DEVICE_4G_NEW);
        mSelectedExchangeServiceDeviceId = getIntent().getIntExtra(CaptureActivity.KEY_EXCHANGE_DEVICE_ID, 0);
        // getStringExtra returns null when the extra is absent, so this field can be null
        // afterwards even though it starts as an empty string.
        mSelectedExchangeServiceCodeType = getIntent().getStringExtra(KEY_QR_CODE_TYPE);
        // Home page and instruction scanners lay out behind the status bar. Content extends under
        // the navigation bar only when no navigation bar is visible.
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
            // The home page gets a white navigation bar, the instruction scanner a transparent
            // one.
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
            // Reached by TYPE_ADD_DEVICE and any unrecognised type. It gives a full screen layout
            // with dark status bar icons.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            setWhiteStatusBat();
        }

        // The remoteView field starts null and the next line calls into it, so initRemoteView has
        // to run before onCreate is forwarded.
        initRemoteView();
        remoteView.onCreate(savedInstanceState);
        initScannerBarAnimation();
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
                // Pads the bottom only when a navigation bar is visible, unlike the 4G and ad suit
                // layouts, which always pad by its height.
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

        // On API 35 and later the top bar gets no top padding, except on the home page,
        // instruction, cloud, cloud storage, AI event and new 4G scanners, which keep the status
        // bar height on every version. TYPE_ADD_DEVICE, TYPE_ADD_DEVICE_AD_SUIT,
        // TYPE_ADD_DEVICE_4G and any unknown type lose it. Adding a type to this condition changes
        // its top inset on API 35 and later only.
        if (Build.VERSION.SDK_INT >= 35 && scannerType != TYPE_HOME_PAGE && scannerType != TYPE_INSTRUCTION && scannerType != CaptureActivity.TYPE_UCLOUD && scannerType != TYPE_NEW_CLOUD_STORAGE && scannerType != TYPE_AI_EVENT && scannerType != TYPE_ADD_DEVICE_4G_NEW) {
            binding.llQrCodeCommonTopBar.setPadding(0, 0, 0, 0);
        }else {
            binding.llQrCodeCommonTopBar.setPadding(0, statusBarHeight, 0, 0);
        }
        // The manual entry layout is padded by the status bar height for every type and API level.
        binding.llManualEnterCodeLayout.setPadding(0, statusBarHeight, 0, 0);

        // Nearby device discovery, the tips switcher and the fold panel are set up only on the
        // home page. For every other type mWifiManager stays null and mFoldMinHeight keeps 810.
        if (scannerType == TYPE_HOME_PAGE ) {
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            binding.tsDiscoveryTips.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    return TextviewDiscoveryTipsBinding.inflate(getLayoutInflater()).getRoot();
                }
            });

            // Created once and given the two final result lists, so the adapter always holds the
            // same list objects.
            if (mScanNearbyDeviceAdapter == null) {
                mScanNearbyDeviceAdapter = new AddDeviceScanNearbyDeviceAdapter(mSearchDeviceInfoList, mSearchBleDeviceInfoList);
                mScanNearbyDeviceAdapter.setShowMaxSize(4);
            }

            binding.gvDiscoveredDevices.setAdapter(mScanNearbyDeviceAdapter);
            binding.gvDiscoveredDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    LogUtil.feedback().d(TAG, "onItemClick() called with: parent = [" + parent + "], view = [" + view + "], position = [" + position + "], id = [" + id + "]");
                    // A click with no adapter, or at a position that maps to no device, is a
                    // silent no-op.
                    if (mScanNearbyDeviceAdapter == null) {
                        return;
                    }
                    SearchDeviceInfo searchDeviceInfo = mScanNearbyDeviceAdapter.getSearchDeviceInfoWithPosition(position);
                    if (searchDeviceInfo == null) {
                        return;
                    }
                    // Per the logs, type 1 is a device found by AP scan, 2 by LAN search and 3 by
                    // Bluetooth. Each opens AddDeviceActivity with its own code: 31, 32 or 33. Any
                    // other type does nothing.
                    if (searchDeviceInfo.getType() == 1) {
                        LogUtil.d(TAG, "onItemClick: type is ap");
                        // An AP with connect type 3 is only opened while the phone is already on
                        // that AP's SSID. Otherwise the click is ignored with no message.
                        if (searchDeviceInfo.getNearbyDeviceInfo().getConnectType() == 3) {
                            LogUtil.d(TAG, "onItemClick: connectType is ap lan");
                            String currentSsid = getCurrentWiFiName();
                            if (currentSsid.equals(searchDeviceInfo.getNearbyDeviceInfo().getScanResult().SSID)) {
                                LogUtil.d(TAG, "onItemClick: 连接了ap只能局域网的设备的ap");
                                AddDeviceActivity.actionStart(CaptureActivity.this, AddDeviceActivity.ConfigType.LAN_AP, searchDeviceInfo.getNearbyDeviceInfo().getScanResult());
                            }
                        } else {
                            AddDeviceActivity.actionStart2(CaptureActivity.this, 31, searchDeviceInfo);
                        }
                    } else if (searchDeviceInfo.getType() == 2) {
                        LogUtil.d(TAG, "onItemClick: type is search");
                        // With the authorize guide flag on, LAN devices go through
                        // handleLanDeviceClick instead of straight to AddDeviceActivity.
                        if(GlobalConfiguration.sIsSupportDeviceAuthorizeGuide){
                            handleLanDeviceClick(mBaseActivityHandler,searchDeviceInfo);
                        }else {
                            AddDeviceActivity.actionStart2(CaptureActivity.this, 32, searchDeviceInfo);
                        }

                    } else if (searchDeviceInfo.getType() == 3) {
                        LogUtil.d(TAG, "onItemClick: type is bluetooth");
                        AddDeviceActivity.actionStart2(CaptureActivity.this, 33, searchDeviceInfo);
                    }
                }
            });

            initFoldListener();
            // The fold panel height is 35% of the screen height, truncated to int. A 2400 px tall
            // screen gives 840 px. This replaces the 810 default, and only on the home page.
            mFoldMinHeight = (int) (getResources().getDisplayMetrics().heightPixels * 0.35);
            ConstraintLayout.LayoutParams lightLp = (ConstraintLayout.LayoutParams) binding.ivLight.getLayoutParams();
            // Keeps the light button 24 dp above the fold panel. At density 3.0 that is 840 + 72 =
            // 912 px.
            lightLp.bottomMargin = mFoldMinHeight + DimenUtil.dp2pxInt(this, 24f);
            binding.ivLight.setLayoutParams(lightLp);

            ConstraintLayout.LayoutParams foldLp = (ConstraintLayout.LayoutParams) binding.clFold.getLayoutParams();
            foldLp.height = mFoldMinHeight;
            binding.clFold.setLayoutParams(foldLp);
        }
    }

    @Override
    protected int[] bindClickId() {
        // Lists the clickable controls of every scanner layout together, not only those shown for
        // the current type.
        return new int[]{R.id.btn_left_common_top_bar, R.id.tv_manual_input, R.id.tv_confirm, R.id.iv_photo_album, R.id.iv_flashlight, R.id.tv_no_ucloud_card_tips, R.id.tv_add_device, R.id.tv_wifi_connect_close, R.id.cl_wifi_connect_tips, R.id.iv_input_id_add_device_2, R.id.iv_photo_album_2
                , R.id.iv_flashlight_2, R.id.tv_photo_album, R.id.tv_flashlight, R.id.tv_input_id_add_device, R.id.iv_light, R.id.iv_picture, R.id.iv_instruction_light, R.id.iv_instruction_picture, R.id.ts_discovery_tips
                , R.id.cl_wifi_selection, R.id.cl_4g_selection, R.id.cl_wired_selection, R.id.cl_local_network_selection, R.id.cl_wireless_set_selection, R.id.cl_repeater_station_selection, R.id.tv_more_devices, R.id.tv_more_add_ways, R.id.tv_input_did, R.id.iv_add_device_4g_light, R.id.iv_add_device_4g_picture,R.id.tv_add_device_4g_manual_input};
    }
}
