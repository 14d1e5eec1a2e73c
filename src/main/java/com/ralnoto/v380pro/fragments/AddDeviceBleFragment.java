package com.ralnoto.v380pro.fragments;

import android.bluetooth.BluetoothDevice;
import android.media.MediaPlayer;
import android.net.wifi.ScanResult;
import android.os.CountDownTimer;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.adapters.AddDeviceApAdapter;
import com.ralnoto.v380pro.adapters.AddDeviceBleAdapter;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceBleBinding;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConnectDeviceDialog;
import com.ralnoto.v380pro.ui.ActivateDeviceDialog;
import com.ralnoto.v380pro.ui.CommonInputDialog;
import com.ralnoto.v380pro.ui.QRConfigNetBottomDialog;
import com.ralnoto.v380pro.utils.ble.BleConnectCallback;
import com.ralnoto.v380pro.utils.ble.BleConnectManager;
import com.ralnoto.v380pro.utils.ble.BluetoothResponseInfo;
import java.util.List;
import java.util.Timer;

// Fragment for the Bluetooth Low Energy and Wi-Fi device-adding flow: layout types, start modes,
// search state, connection retries and dialogs.
public class AddDeviceBleFragment extends BaseFragment<FragmentAddDeviceBleBinding> {
    private static final String TAG = "AddDeviceBleFragment";
    /**
     * Start-mode values 1 to 3 must stay distinct so that the single int mStartType can tell the
     * modes apart.
     */
    public static final int START_TYPE_BLE = 1;
    public static final int START_TYPE_NEARBY = 2;// 附近
    public static final int START_TYPE_QR_SCAN = 3;// 分享二维码
    private static final int REQUEST_CODE_FOR_QRCODE = 2;
    /**
     * Message codes 100 and 101 must differ from each other so a handler can tell a LAN search
     * result from a WAN one by the message code.
     */
    public final static int MSG_WHAT_LAN_SEARCH_RESULT_OK = 100;
    public final static int MSG_WHAT_WAN_SEARCH_RESULT_OK = 101;
    /**
     * Whoever writes and whoever reads a bundle must use the same key strings. The value of
     * KEY_BLE_DEVICE carries a BUNDLE_ prefix that its name lacks.
     */
    private static final String KEY_BLE_DEVICE = "BUNDLE_KEY_BLE_DEVICE";
    private static final String KEY_BLE_DEVICE_QR = "KEY_BLE_DEVICE_QR";
    private static final String CLOSE_BLUETOOTH_NOTIFY_TOKEN = "CLOSE_BLUETOOTH_NOTIFY_TOKEN";
    private static final int GATT_ERROR_RETRY_TIME_LIMIT = 5;
    /**
     * Layout values 1 to 10 must stay unique, since the single int mCurrentLayoutType stands for
     * the current layout.
     */
    private static final int LAYOUT_TYPE_RESET_DEVICE = 1;                  // 重置设备
    private static final int LAYOUT_TYPE_CHOOSE_WIFI = 2;                   // 为设备配网
    private static final int LAYOUT_TYPE_CHOOSE_BLE = 3;                    // 为设备配网
    private static final int LAYOUT_TYPE_CONNECT_BLE_FAIL = 4;              // 配网准备失败
    private static final int LAYOUT_TYPE_CONNECT_NETWORKING = 5;            // 通信中
    private static final int LAYOUT_TYPE_CONNECT_NETWORK_FAIL = 6;          // 配网失败界面
    private static final int LAYOUT_TYPE_PIN_CODE = 7;                      // 输入PIN码
    private static final int LAYOUT_TYPE_WPS = 8;                           // WPS配对
    private static final int LAYOUT_TYPE_BIND_QUERY_FAIL = 9;               // 查询是否绑定失败界面
    private static final int LAYOUT_TYPE_MANUAL_ADD = 10;                   // 手动添加界面
    /**
     * This field is final but not static, so each instance must assign it exactly once in a
     * constructor or initializer.
     */
    private final int BLE_BIND_QUERY_TIMEOUT;                               // 蓝牙连接后查询是否绑定结果的超时
    /**
     * Only the list reference is fixed; entries can still be added or removed.
     */
    private final List<WifiScanInfo> mScanInfoWifi;
    private AddDeviceApAdapter mAddDeviceWifiAdapter;
    private AddDeviceBleAdapter mAddDeviceBleAdapter;
    private WanSearchThread mWanSearchThread;
    private LanSearchThread mLanSearchThread;
    private CommonInputDialog mWiFiPwdInputDialog;
    private QRConfigNetBottomDialog mBreakConfigDialog;
    private ConnectDeviceDialog mConnectDeviceDialog;
    private ActivateDeviceDialog activateDeviceDialog;
    private int mCurrentLayoutType;
    private int mStartType;
    private AddDeviceActivity mActivity;
    private ScanResult mWifiScanResult;
    private String mWifiName;
    private String mWifiPassword;
    private DeviceQR deviceQR;
    private String qrModel;
    private String qrDeviceId;
    private boolean isDeviceReturnFinishInfo;
    private boolean isDeviceRecvConfigInfo;
    private boolean isReselectWifiAndAutoConnect;
    private boolean isNeedToRecoverBleScan;
    private boolean isNeedToAutoConnect;
    private String autoConnectTargetDevice;
    private int gattErrorRetryTime;
    private BluetoothDevice mBluetoothDevice;
    private String mBluetoothDeviceName;
    private String mBindToken;
    private String mFastPin;
    private boolean isNewPlatformSendStateQuery;
    private BluetoothDevice targetNewPlatformDevice;
    private boolean isNewPlatformReconnect;
    private BluetoothResponseInfo curDeviceResponseInfo;
    /**
     * Being final, this reference can never be set to null. A released manager is therefore marked
     * by a separate flag such as mIsBleConnectManagerReleased.
     */
    private final BleConnectManager mBleConnectManager;
    private boolean mIsBleConnectManagerReleased;
    private MediaPlayer mTipSoundPlayer;
    private boolean isNeedToShowSwitchEntry;                            // 蓝牙连接失败后，显示切换入口
    private boolean clickRedirect;
    private boolean isSelectedRepeaterStationNet;
    private boolean isSelectedWiFi;
    private boolean selectedWiFiSupport5G;
    private boolean selectedWiFiSupport24G;
    private final BleConnectCallback mBleConnectCallback;               // 蓝牙连接的回调集合

    // 是否在检查用户是否已绑定(用于避免重复检查)
    private boolean mCheckingConfigStatus;

    private DeviceInfo mDeviceInfo;

    private boolean mCanSwitchConfigWay;
    private int curBleState;
    // 配网设备准备计时器，用于手机线程发送配网指令后的超时
    private Timer scanConnectTimeoutTimer;
    // 配网设备准备计时器的实现，用于超时后的操作
    private Runnable timeoutRunnable;
    // 记录进入通信中页面的时候的间隔开机时长
    private long startConfigSeconds;
    private CountDownTimer wanLanSearchTimeoutTimer;
}
