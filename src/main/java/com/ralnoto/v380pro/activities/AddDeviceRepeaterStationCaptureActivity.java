/*
 * Runs a QR-scanning screen that reads a device code and passes the user on to AddDeviceActivity.
 * The show type it passes is picked from the code's fields and from server or device queries.
 * Camera frames from an HMS RemoteView and images picked from the gallery both reach handleDecode,
 * which pauses continuous scanning and calls handleDecodeConfigType. That method either launches
 * the next step and finishes, or arranges for scanning to resume through restart. New-platform
 * codes go through a token request and an online-status query over HTTP. Old-platform codes go
 * through a background QueryDeviceStateThread that reports back via handleMessage, while counters
 * shared with the callbacks make results that arrive after a cancel be ignored.
 */
package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.setting.RepeaterStationAccessPointInfo;
import com.ralnoto.sdk.setting.RepeaterStationBlockParam;
import com.ralnoto.sdk.setting.RepeaterStationBlockResult;
import com.ralnoto.sdk.setting.RepeaterStationDeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationSetting;
import com.ralnoto.sdk.setting.RepeaterStationWanCutOffScheduleInfo;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityAddDeviceRepeaterStationCaptureBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.CountrySelectDialogFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog2;
import com.ralnoto.v380pro.utils.BitmapUtil;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class AddDeviceRepeaterStationCaptureActivity extends BaseActivity<ActivityAddDeviceRepeaterStationCaptureBinding> {
    private final static String TAG = "AddDeviceRepeaterStationCaptureActivity";
    private final static String KEY_SCANNER_TYPE = "KEY_SCANNER_TYPE";                                      // 扫码类型  扫码配网（绑定、配网） 扫码管理设备
    private final static String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";                                        // 绑定设备
    private final static String KEY_ACCESS_POINT_INFO = "KEY_ACCESS_POINT_INFO";                            // 中继设备
    private final static String KEY_BLACKLIST = "KEY_BLACKLIST";                                            // 中继设备黑名单
    private final static String KEY_WAN_CUTOFF_SCHEDULE_INFO = "KEY_WAN_CUTOFF_SCHEDULE_INFO";             // 中继设备 WAN口断网计划信息
    private final static String KEY_INT_COUNTRY_CODE = "KEY_INT_COUNTRY_CODE";                              // 国家码
    /**
     * Request code for the image picker; onActivityResult passes only this code, and only with
     * RESULT_OK, on to handleAlbumPic.
     */
    private final static int REQUEST_CODE_SCAN_GALLERY = 100;
    /**
     * Passed to Vibrator.vibrate(long), which takes milliseconds, so each accepted scan buzzes for
     * 200 ms while vibrate is true.
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * Message what-code sent by QueryDeviceStateThread and matched in handleMessage; arg1 carries
     * the online state, or -1 when the query failed.
     */
    private final static int HANDLE_DEVICE_STATUS = 223;
    /**
     * Result code set by setNewQrCodeResult whenever a scan leads on to AddDeviceActivity, so the
     * launching screen can tell that outcome apart from RESULT_CANCELED on back.
     */
    public static final int RESULT_CODE_NEW_DEVICE_QR = 1008;
    private final int SEARCH_NEARBY_DEVICE_TIMEOUT_SEC = 30;                                                // 搜索附近设备超时时间，单位：秒
    /**
     * Works as a generation counter: it is bumped for each new bind-state query and again when the
     * loading dialog is cancelled. Each posted callback compares its captured copy with the
     * current value and drops its result when the two differ.
     */
    private int mQueryDeviceBindStateId;                                                                    // 查询设备绑定状态线程 ID
    private int mQueryDeviceOnlineId;                                                                       // 查询设备是否在线线程 ID
    /**
     * Set to true in onResume and read by playBeepSoundAndVibrate to gate the vibration after a
     * decode.
     */
    private boolean vibrate;
    private CountrySelectDialogFragment mCountrySelectDialog;                                               // 地区选择对话框
    private SCANNER_TYPE mScannerType = SCANNER_TYPE.DEFAULT;                                               // 扫码类型  默认 扫码配网（绑定、配网） 扫码管理设备
    private DeviceInfo mDeviceInfo = null;                                                                  // 绑定设备
    private RepeaterStationAccessPointInfo mAccessPointInfo = null;                                         // 中继设备
    /**
     * Repeater blacklist passed in by the launcher. handleDecodeConfigType looks up the scanned
     * device id in it, and a successful unblock in startReleaseBlackout removes the matching
     * entry.
     */
    private ArrayList<RepeaterStationDeviceInfo> mBlacklist = null;
    private RepeaterStationWanCutOffScheduleInfo mWanCutOffScheduleInfo = null;                             // 中继设备 WAN口断网计划信息
    private boolean mIsFold = false;                                                                        // 是否折叠设备搜索列表
    /**
     * Placeholder only: initFoldView overwrites it from the measured layout before the fold
     * gesture is used, and the drag handler clamps the panel to it.
     */
    private int mFoldMinHeight = 810;                                                                       // 列表折叠的最小高度
    /**
     * Generation counter for the unblock worker. Each start and each cancel increments it, and a
     * worker whose captured tid no longer matches stops at its next check.
     */
    private int mReleaseBlackoutThreadId;
    /**
     * Starts at -1 when the intent carries no code. showCountrySelectDialog replaces it with the
     * picked region, and the value is sent with the token request and handed on to
     * AddDeviceActivity.
     */
    public int mIntCountryCode = -1;                                                                        // 国家码

    /**
     * Sent through the intent as its ordinal and rebuilt with values(), so the constant order is
     * the wire format between actionStart and doInOnCreateMethod.
     */
    public enum SCANNER_TYPE {
        DEFAULT,    // 默认
        BIND,       // 扫码配网（绑定、配网）
        MANAGE      // 扫码管理设备
    }

    /**
     * Holds at most one running old-platform status query; a new scan calls stopSync on the
     * previous one before replacing it.
     */
    private QueryDeviceStateThread queryDeviceStateThread;
    private WifiManager mWifiManager = null;
    /**
     * Created only inside the runnable posted from doInOnCreateMethod, so every lifecycle method
     * and helper that can run before that checks it for null.
     */
    private RemoteView remoteView;

    /**
     * 使用 intent 启动此 activity
     *
     * @param context                context
     * @param scannerType            扫码类型 默认 扫码配网（绑定、配网） 扫码管理设备
     * @param deviceInfo             中继设备信息
     * @param accessPointInfo        中继设备 中继设备信息
     * @param blacklist              中继设备 中继设备黑名单列表
     * @param wanCutOffScheduleInfo  中继设备 WAN口断网计划信息
     * @param intCountryCode         国家码
     */
    public static void actionStart(Context context, SCANNER_TYPE scannerType, DeviceInfo deviceInfo
        , RepeaterStationAccessPointInfo accessPointInfo, ArrayList<RepeaterStationDeviceInfo> blacklist
        , RepeaterStationWanCutOffScheduleInfo wanCutOffScheduleInfo, int intCountryCode) {
        // A null context starts nothing and gives no error back.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AddDeviceRepeaterStationCaptureActivity.class);
        // The scanner type travels as an int; doInOnCreateMethod maps it back with
        // SCANNER_TYPE.values()[ordinal].
        intent.putExtra(KEY_SCANNER_TYPE, scannerType.ordinal());
        intent.putExtra(KEY_DEVICE_INFO, deviceInfo);
        intent.putExtra(KEY_ACCESS_POINT_INFO, accessPointInfo);
        intent.putExtra(KEY_BLACKLIST, blacklist);
        intent.putExtra(KEY_WAN_CUTOFF_SCHEDULE_INFO, wanCutOffScheduleInfo);
        intent.putExtra(KEY_INT_COUNTRY_CODE, intCountryCode);
        context.startActivity(intent);
    }

    /**
     * Reads the launch extras into fields, shows a permission explanation when the camera is not
     * granted, and sets up the step bar and fold gesture. Scanner creation is deferred to a posted
     * runnable so that it runs against measured views. The extras are forwarded unchanged on every
     * launch of AddDeviceActivity from this screen.
     */
    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        LogUtil.d(TAG, "doInOnCreateMethod() called with: savedInstanceState = [" + savedInstanceState + "], intent = [" + intent + "]");
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        if (intent != null) {
            // A missing extra defaults to ordinal 0, which is SCANNER_TYPE.DEFAULT.
            int intScannerType = intent.getIntExtra(KEY_SCANNER_TYPE, 0);
            mScannerType = SCANNER_TYPE.values()[intScannerType];
            mDeviceInfo = intent.getParcelableExtra(KEY_DEVICE_INFO);
            mAccessPointInfo = intent.getParcelableExtra(KEY_ACCESS_POINT_INFO);
            mBlacklist = intent.getParcelableArrayListExtra(KEY_BLACKLIST);
            mWanCutOffScheduleInfo = intent.getParcelableExtra(KEY_WAN_CUTOFF_SCHEDULE_INFO);
            //country code
            mIntCountryCode = intent.getIntExtra(KEY_INT_COUNTRY_CODE, -1);
        }
        LogUtil.feedback().d(TAG, "doInOnCreateMethod: mScannerType=" + mScannerType + "\nmBlacklist=" + mBlacklist + "\nmIntCountryCode = " + mIntCountryCode);
        if (mDeviceInfo != null) {
            LogUtil.feedback().d(TAG, "doInOnCreateMethod: mDeviceInfo=" + mDeviceInfo);
        }
        if (mAccessPointInfo != null) {
            LogUtil.feedback().d(TAG, "doInOnCreateMethod: mAccessPointInfo=" + mAccessPointInfo);
        }
        if (mWanCutOffScheduleInfo != null) {
            LogUtil.feedback().d(TAG, "doInOnCreateMethod: mWanCutOffScheduleInfo=" + mWanCutOffScheduleInfo);
        }
        // Without camera permission only the explanation dialog is shown here; the scanner setup
        // below still runs.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) { // 不具有摄像头权限
            showPermissionDescriptionDialog(this, getResources().getString(R.string.permission_description_content_scan_device_qrcode));
        }
        // The three-step header is shown only for the BIND flow and is hidden for DEFAULT and
        // MANAGE.
        initStepView(mScannerType == SCANNER_TYPE.BIND);
        initFoldListener();

        // Posting onto the root view delays this work until after layout. initRemoteView,
        // initFoldView and initScannerBarAnimation all read view tops, bottoms or heights, which
        // would still be zero if read directly in onCreate.
        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG, "doInOnCreateMethod run: ");
                // The activity's onStart and onResume skip the scanner while it is null, so the
                // RemoteView is driven through onCreate, onStart and onResume here right after it
                // is built.
                initRemoteView();
                // 开启扫码界面
                remoteView.onCreate(savedInstanceState);
                remoteView.onStart();
                remoteView.onResume();

                // 重新开始扫描
                restart(true);
                // Needs the laid-out root height, which is why it runs inside this runnable rather
                // than beside initFoldListener.
                initFoldView();
                initScannerBarAnimation();
            }
        });
        // Cached for getCurWifiName, which also creates it lazily if it is still null when asked.
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Null on the first pass because the scanner is built later in the posted runnable; after
        // that this forwards the lifecycle call.
        if (remoteView != null) {
            remoteView.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables vibration each time the screen comes to the front.
        vibrate = true;
        if (remoteView != null) {
            remoteView.onResume();
            // Resumes continuous scanning at once, so a scan that was paused before leaving the
            // screen does not stay paused on return.
            restart(true);
        }
        // Checked on every resume, so returning from system Wi-Fi settings while still on a device
        // hotspot brings the hotspot warning back.
        checkAPNet();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (remoteView != null) {
            // Switches the torch off and resets its icon before pausing, so the light is not left
            // on and the icon matches the light when the user comes back.
            if (remoteView.getLightStatus()) {
                binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_closelight);
                setFlashLight(false);
            }
            remoteView.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (remoteView != null) {
            remoteView.onDestroy();
        }
    }

    @Override
    protected int[] bindClickId() {
        // These ids are the views whose clicks BaseActivity routes to onClicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_photo_album_2, R.id.iv_flashlight_2, R.id.cl_qr_selection, R.id.cl_ap_selection, R.id.cl_ble_selection};
    }

    @Override
    protected void onClicked(View view) {
        // Clicks that arrive within the CanClickUtil window (500 passed) of the previous accepted
        // click are ignored, which prevents double launches.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (viewId == R.id.iv_photo_album_2) {
            // Turns the torch off before leaving for the picker, so the light is not left on while
            // the gallery is open.
            setFlashLight(false);
            binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_closelight);
            //打开手机中的相册
            Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); //"android.intent.action.GET_CONTENT"
            innerIntent.setType("image/*");
            startActivityForResult(innerIntent, REQUEST_CODE_SCAN_GALLERY);

        } else if (viewId == R.id.iv_flashlight_2) {
            clickFlashlight();

        } else if (viewId == R.id.cl_qr_selection) {
            // The three add-way entries open AddDeviceActivity directly with show types 2, 1 and
            // 20. Each forwards the repeater context so the next screen can return to the same
            // flow.
            AddDeviceActivity.actionStart(this, 2, null,
                    true, mDeviceInfo, mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);

        } else if (viewId == R.id.cl_ap_selection) {
            AddDeviceActivity.actionStart(this, 1, null,
                    true, mDeviceInfo, mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);

        } else if (viewId == R.id.cl_ble_selection) {
            AddDeviceActivity.actionStart(this, 20, null,
                    true, mDeviceInfo, mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);

        }
    }

    @Override
    public void onBackPressed() {
        LogUtil.feedback().i(TAG, "run: onBackPressed");
        // Marks the exit as cancelled so the caller can tell it apart from
        // RESULT_CODE_NEW_DEVICE_QR.
        setResult(RESULT_CANCELED);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void handleMessage(@NonNull Message msg) {
        LogUtil.feedback().i(TAG, "handleMessage() called with: msg.what = [" + msg.what + "]");
        switch (msg.what) {
            case HANDLE_DEVICE_STATUS:
                dismissLoadingDialog();
                // 1 means online and -1 means the status query failed or the network was down;
                // other values come from DeviceStatus.getnOnlineStat().
                int state = msg.arg1;
                LogUtil.feedback().i(TAG, "Msg_Device_State: state = " + state);

                try {

                    // msg.obj is the JSON string built in handleDecodeConfigType, and "type" in it
                    // is already the mapped finalType, not the raw code field.
                    JSONObject info = new JSONObject(msg.obj.toString());

                    int deviceId = info.optInt("deviceId");
                    int type = info.optInt("type");
                    int configType = info.optInt("configType");

                    String ssid = info.optString("wifiName");
                    String strQRCode = info.optString("qrContent");
                    boolean isNewQrCode = info.optBoolean("isNewQrCode");
                    LogUtil.i(TAG, "Msg_Device_State: info = " + info.toString());

                    DeviceQR deviceQr = new DeviceQR(strQRCode);
                    // An online device always goes to show type 10, whatever the code type.
                    if (state == 1) { // 在线
                        AddDeviceActivity.actionStart(this, 10, deviceId, state, type,
                                deviceQr, true, mDeviceInfo, mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);
                    } else {
                        // The JSON built in handleDecodeConfigType sets isNewQrCode to true, so
                        // results from that source always take this branch.
                        if (isNewQrCode) {

                            // For type 8 a failed query (-1) only shows a toast and no next
                            // screen; any other offline state goes to show type 11. The activity
                            // still finishes below in both cases.
                            if (type == 8) { // 中继设备
                                if (state == -1) {
                                    showToast(getString(R.string.qr_code_scan_query_fail), 0);
                                } else {
                                    AddDeviceActivity.actionStart(this, 11, deviceId, state, type,
                                            deviceQr, true, mDeviceInfo, mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);
                                }
                            } else {

                                // Here a failed query shows the toast and the flow still continues
                                // with the code type as the show type.
                                if (state == -1) {
                                    showToast(getString(R.string.qr_code_scan_query_fail), 0);
                                }
                                AddDeviceActivity.actionStart(this, type, deviceQr, true, mDeviceInfo,
                                        mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);
                            }
                        } else {

                            if (state == -1) {
                                showToast(getString(R.string.qr_code_scan_query_fail), 0);
                                AddDeviceActivity.actionStart(this, type, deviceQr, true, mDeviceInfo,
                                        mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);
                            } else {
                                AddDeviceActivity.actionStart(this, 15, deviceId, state, type,
                                        deviceQr, true, mDeviceInfo, mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);
                            }
                        }
                    }
                    // Set on every path that reaches this point, including type 8 with state -1
                    // where no next screen was opened.
                    setNewQrCodeResult();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try, so the screen closes even when the message JSON is malformed.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        LogUtil.feedback().i(TAG, "onActivityResult: requestCode=" + requestCode + " resultCode=" + resultCode);
        // Cancelled pickers and any other request codes fall through to the superclass unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN_GALLERY:

                    handleAlbumPic(data);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化分步视图
     * @param isVisible    当前扫码类型是否是 绑定、配网
     */
    private void initStepView(boolean isVisible) {
        // All three steps are marked active, so the header shows this scan as the last step with
        // every earlier step done.
        binding.layoutStep.tvStepIcon1.setActivated(true);
        binding.layoutStep.tvStepTitle1.setActivated(true);

        binding.layoutStep.viewStepLine1.setActivated(true);
        binding.layoutStep.tvStepIcon2.setActivated(true);
        binding.layoutStep.tvStepTitle2.setActivated(true);

        binding.layoutStep.viewStepLine2.setActivated(true);
        binding.layoutStep.tvStepIcon3.setActivated(true);
        binding.layoutStep.tvStepTitle3.setActivated(true);
        binding.layoutStep.tvStepTitle3.setText(R.string.repeater_station_step_scan);

        binding.llStep.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化扫码视图
     */
    private void initRemoteView() {
        // 获取屏幕宽度
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The decode area spans the full screen width and only the vertical extent of the scan
        // frame view. This is why the frame must already be laid out when this runs.
        Rect rect = new Rect(0, binding.viewScanFrameRadius.getTop(), screenWidth, binding.viewScanFrameRadius.getBottom());
        // Continuous scan keeps delivering results, so handleDecode pauses scanning first to avoid
        // handling the same code many times.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(HmsScan.QRCODE_SCAN_TYPE)
                .setContinuouslyScan(true).build();
        // 将扫码视图的布局参数配置参数设置为全屏
        ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // load the above customized view to activity
        binding.flRemoteViewContainer.addView(remoteView, layoutParam);
        // 注册扫码回调
        remoteView.setOnResultCallback(new OnResultCallback() {
            /**
             * set scanning result callback
             *
             * @param result result of the scan.
             */
            @Override
            public void onResult(HmsScan[] result) {
                //judge the result is effectively
                if (result != null && result.length > 0 && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    handleDecode(result[0].getOriginalValue());
                    for (HmsScan hmsScan : result) {
                        LogUtil.i(TAG, "获取到的二维码格式：" + hmsScan.getOriginalValue());
                    }
                } else {
                    LogUtil.i(TAG, "扫码结果为空"+Arrays.toString(result));
                }
            }
        });
    }

    /**
     * 初始化扫码框的扫描条动画
     */
    private void initScannerBarAnimation() {
        // The bar travels the frame height less 52dp. For example, a 900 px frame at density 3
        // (52dp = 156 px) gives a 744 px sweep, repeated from the top every 1500 ms.
        int scannerMoveLength = binding.viewScanFrameRadius.getBottom() - binding.viewScanFrameRadius.getTop() - DimenUtil.dp2pxInt(this, 52);
        TranslateAnimation animTrans = new TranslateAnimation(0, 0, 0, scannerMoveLength);
        animTrans.setDuration(1500);                           // 移动速度
        animTrans.setInterpolator(new LinearInterpolator());   // 匀速移动
        animTrans.setRepeatCount(Animation.INFINITE);           // 无限循环
        animTrans.setRepeatMode(Animation.RESTART);
        animTrans.start();
        binding.viewScanner.setAnimation(animTrans);
    }

    /**
     * Toggles the torch and takes the switchLight return value as availability. A false return
     * shows a toast; otherwise the icon is set from getLightStatus after the toggle.
     */
    private void clickFlashlight() {
        // 通过该方法手动控制闪光灯的开关
        boolean isFlashAvailable = remoteView.switchLight();
        if (!isFlashAvailable) {
            showToast(R.string.can_not_open_flash, 0);
        } else {
            if (remoteView.getLightStatus()) {
                binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_openlight);
            } else {
                binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_closelight);
            }
        }
    }

    /**
     * 设置闪光灯
     *
     * @param isOpen true 开 false 关
     * @return true 操作成功    false 操作失败
     */
    private boolean setFlashLight(boolean isOpen) {
        // Toggles only when the current state differs from the one asked for, so asking for off
        // while the light is off returns true without touching the hardware. Without a scanner it
        // returns false.
        if (remoteView == null) {
            return false;
        }
        if (remoteView.getLightStatus() != isOpen) {
            return remoteView.switchLight();
        } else {
            return true;
        }
    }

    /**
     * Shared entry for camera and gallery results. Scanning is paused first and is resumed after 2
     * s only when handleDecodeConfigType reports that it did not take the code; a true return
     * means that method handled resuming or leaving itself.
     */
    public void handleDecode(String strQRCode) {
        LogUtil.i(TAG, "handleDecode scannerType = " + mScannerType);
        LogUtil.i(TAG, "qrcode Content = " + strQRCode);
        LogUtil.i(TAG, "remote pause");
        // 停止扫描
        remoteView.pauseContinuouslyScan();
        // False is returned only for a null string or a code with neither device prefix; every
        // other path returns true and owns the next step.
        if (!handleDecodeConfigType(strQRCode)) {
            restart(false);
        }
    }

    /**
     * Parses an old- or new-platform device code, validates it, checks the repeater blacklist and
     * maps the code type to a show type. It then routes: old-platform codes to a local device
     * check or a background status query, new-platform codes to a token request followed by an
     * online-status query. It returns false only when the text is not a device code at all.
     */
    private boolean handleDecodeConfigType(String strQRCode) {

        LogUtil.feedback().d(TAG, "handleDecodeConfigType() called with: content = [" + strQRCode + "]");
        // Vibration happens before any check, so even non-device codes and a null string give
        // feedback.
        playBeepSoundAndVibrate();
        String strDid = "";
        String strWifiName = "";                // wifi 名称
        String info = null;                     // 二维码信息
        DeviceQR deviceQr;                      // 设备二维码对象
        int deviceId = 0;
        int configType = -1;                    // 配置类型
        int type = -1;                          // 类型
        int modelId = -1;
        // The old-platform path never changes this, so it always passes the product-line check
        // below; only the new path replaces it from the code.
        int platformId = DeviceQR.PRODUCT_LINE_ID;
        if (strQRCode == null) {
            return false;
        }

        // Old-platform codes are caret-separated: field 1 is the device id, 2 the info, 3 the
        // config type and 4 the type. Missing or unparsable fields take the defaults below.
        if (GlobalConfiguration.sIsSupportOldPlatform && strQRCode.startsWith(DeviceQR.DEVICE_QR_START_OLD_PLATFORM)) { // 老平台设备二维码
            deviceQr = new DeviceQR(strQRCode);
            // For a four-field code such as "P^12345678^M^3", split gives the id "12345678",
            // configType 3 and no type field, so type becomes 0 and validation rejects the code.
            String[] split = strQRCode.split("\\^");
            if (split.length > 1) {
                strDid = split[1];
                try {
                    // A non-numeric id becomes -1, which validation rejects; a missing id field
                    // leaves strDid empty, which fails the 8 to 9 character rule.
                    deviceId = Integer.parseInt(strDid);
                } catch (Exception e) {
                    e.printStackTrace();
                    deviceId = -1;
                }
            }
            if (split.length > 2) {
                info = split[2];
            }
            if (split.length > 3) {
                try {
                    configType = Integer.parseInt(split[3]);
                } catch (Exception e) {
                    e.printStackTrace();
                    configType = -1;
                }
            } else {
                // A code without a config field is treated as config 0, which passes validation,
                // unlike an unparsable one, which becomes -1.
                configType = 0;
            }
            if (split.length > 4) {
                try {
                    type = Integer.parseInt(split[4]);
                } catch (Exception e) {
                    e.printStackTrace();
                    type = 0;
                }
            } else {
                // Type 0 is never in the accepted set, so any old-platform code without a valid
                // fifth field is reported as incorrect.
                type = 0;
            }
            // The expected hotspot name includes the info field only for codes starting with
            // "XVV^"; it is compared later with the connected SSID.
            if (strQRCode.startsWith("XVV^")) {
                strWifiName = GlobalDefines.DEVICE_AP_START_OLD_PLATFORM + info + "_"
                        + deviceId;
            } else {
                strWifiName = GlobalDefines.DEVICE_AP_START_OLD_PLATFORM + deviceId;
            }
            // Old-platform codes carry no model, so 0 is used to get past the modelId == -1 check.
            modelId = 0;
        } else if (GlobalConfiguration.sIsSupportNewPlatform && strQRCode.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM)) { // 新平台设备二维码
            deviceQr = new DeviceQR(strQRCode);
            deviceId = deviceQr.getDeviceId();
            strDid = deviceQr.getStrDeviceId();
            platformId = deviceQr.getProductLineId();
            modelId = deviceQr.getModelId();
            info = deviceQr.getStrModel();
            configType = deviceQr.getConfigList();
            type = deviceQr.getFirstConfig();
            // Zero ids and product lines are turned into -1 so validation rejects them.
            if (deviceId == 0) {
                deviceId = -1;
            }
            if (platformId == 0) {
                platformId = -1;
            }
            // When the app mode is 0, deviceId is forced to -1, so every new-platform code is
            // rejected below with the incorrect-code toast.
            if (com.ralnoto.v380pro.utils.GlobalDefines.sAPPMode == 0) {
                deviceId = -1;
            }
            strWifiName = GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + deviceId;
        } else { // 不是设备二维码
            return false;
        }
        LogUtil.i(TAG, "handleDecodeConfigType: type = " + type + ",configType = " + configType + ",deviceId = " + deviceId
                + ",strDid = " + strDid + ",wifiName = " + strWifiName);
        // A code is rejected when the config type or id is -1, the id text is not 8 or 9
        // characters, the type is not one of 1, 2, 4, 8, 32, 64 or 1024, the product line differs,
        // or the model is -1. For example, id "1234567" (7 characters) fails even with a valid
        // type.
        if (configType == -1 || deviceId == -1 || (strDid != null && (strDid.length() < 8 || strDid.length() > 9))
                || (type != 1
                && type != 2
                && type != 4
                && type != 8
                && type != 32
                && type != 64
                && type != 1024)
                || platformId != DeviceQR.PRODUCT_LINE_ID || modelId == -1) {
            showToast(getString(R.string.qr_code_is_incorrect), 0);
            LogUtil.e(TAG, "restart camera");
            restart(false);
            // Returns true because the delayed restart is already scheduled here, so handleDecode
            // must not schedule a second one.
            return true;
        }


        // When the scanned id is on the repeater's blacklist, the flow stops and asks the user to
        // unblock. Scanning stays paused until a dialog button resumes it or the unblock flow
        // re-runs this method.
        if (deviceId != 0 && mBlacklist != null && !mBlacklist.isEmpty()) { // 该设备在中继设备的断网黑名单中
            RepeaterStationDeviceInfo stationDeviceInfo = null;
            for (RepeaterStationDeviceInfo repeaterStationDeviceInfo : mBlacklist) {
                if (repeaterStationDeviceInfo.getDid() == deviceId) {
                    stationDeviceInfo = repeaterStationDeviceInfo;
                    break;
                }
            }
            if (stationDeviceInfo != null) {
                showReleaseBlackoutDialog(stationDeviceInfo, strQRCode);
                return true;
            }
        }

        // 是否弹出二维码配网动画界面
        if (type == 2 || (configType & 2) == 2) {
            // Raised when the first type is 2 or bit 2 of the config mask is set; for example
            // configType 3 (binary 11) sets the flag even when type is 8.
            SharedPreferences lastPreferences = SPUtil.getAppSharePreferences(this);
            SharedPreferences.Editor lastEditor = lastPreferences.edit();
            lastEditor.putBoolean("KEY_IS_SHOW_QR_CODE_ADD_DEVICE", true);
            lastEditor.apply();
        }
        final int finalType;
        // Maps the code type to the show type: 1, 2, 4 and 8 stay the same, 32 becomes 1, 64
        // becomes 20 and 1024 becomes 38. Validation above has already limited type to these seven
        // values.
        if (type == 1) {
            finalType = 1;
        } else if (type == 2) {
            finalType = 2;
        } else if (type == 4) {
            finalType = 4;
        } else if (type == 8) {
            finalType = 8;
        } else if (type == 32) {
            finalType = 1;
        } else if (type == 64) {
            finalType = 20;
        } else if (type == 1024) {
            finalType = 38;
        } else {
            finalType = 0;
        }

        // A zero id passes validation only from an old-platform code whose 8 or 9 character id
        // parses to 0. It skips every query and goes straight to the mapped show type.
        if (deviceId == 0) {
            AddDeviceActivity.actionStart(this, finalType, deviceQr, true, mDeviceInfo, mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);
            setNewQrCodeResult();

        } else {
            // 是否需要配网
            int finalDeviceId = deviceId;

            // Decided by prefix, not by the platform flags: codes starting with the new-platform
            // prefix take the HTTP path and all others the local and device-status path.
            if (strQRCode.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM)) {
                // When the phone is still joined to a new-platform device hotspot, it is asked to
                // switch networks first; the dialog's dismiss schedules the scan restart.
                if (GlobalDefines.isNewPlatformDeviceAP(getCurWifiName())) {
                    // 是否连接到设备wifi
                    showConnectToWorkWiFiTipDialog();
                    return true;
                }

                DeviceQR finalDeviceQR = deviceQr;
                // Both queries below run only after this reachability check; a negative answer
                // shows the no-network toast and resumes scanning after 2 s.
                PingNetworkAvailable.getInstance().checkNetAvailable(new PingNetworkAvailable.CheckNetworkCallBack() {
                    @Override
                    public void onNetworkAvailable(boolean isAvail) {
                        LogUtil.d(TAG, "onNetworkAvailable() called with: isAvail = [" + isAvail + "]");
                        if (isAvail) {
                            // Both counters are bumped together, and their captured copies let
                            // each later callback tell whether it still belongs to the current
                            // attempt.
                            mQueryDeviceBindStateId++;
                            final int queryDeviceBindStateId = mQueryDeviceBindStateId;
                            mQueryDeviceOnlineId++;
                            final int queryDeviceOnlineId = mQueryDeviceOnlineId;
                            // 查询设备绑定状态
                            showLoadingDialogDark(false, getResources().getString(R.string.querying_device_bind_status), new LoadingDialog.LoadingDialogOnCancelListener() {
                                @Override
                                public void onCancel() {
                                    // Cancelling bumps both counters without cancelling the HTTP
                                    // calls, so their callbacks still run but stop at the
                                    // generation check.
                                    mQueryDeviceBindStateId++;
                                    mQueryDeviceOnlineId++;
                                }
                            });
                            // Runs on an OkHttp callback thread; every UI effect below is posted
                            // to mBaseActivityHandler and checks the bind-state generation first.
                            OkHttpUtil.getAuthorizeToken(finalDeviceId, mIntCountryCode, new Callback() {
                                @Override
                                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                    LogUtil.feedback().e(TAG, "getAuthorizeToken-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A stale failure is dropped, so a cancelled attempt
                                            // cannot show a toast or restart the scanner over a
                                            // newer one.
                                            if (queryDeviceBindStateId != mQueryDeviceBindStateId) {
                                                return;
                                            }
                                            dismissLoadingDialog();
                                            showToast(getString(R.string.str_network_error), 0);
                                            restart(false);
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                    LogUtil.feedback().d(TAG, "getAuthorizeToken-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                    // Each value stays -1 or null unless parsed. A non-successful
                                    // HTTP response therefore falls to the final else branch with
                                    // the network-error toast.
                                    int resultCode = -1;
                                    int errorCode = -1; // 错误码
                                    String strResultBody = null;
                                    String bindToken = null;
                                    if (response.isSuccessful()) {
                                        if (response.body() != null) {
                                            strResultBody = response.body().string();
                                        }
                                        LogUtil.feedback().d(TAG, "getAuthorizeToken-onResponse: " + strResultBody);

                                        if (strResultBody != null) {

                                            try {
                                                JSONObject jsonObject = new JSONObject(strResultBody);
                                                // getInt and getString throw on a missing key,
                                                // leaving later fields unset. For example
                                                // {"result":0,"error_code":37004} without bind_token
                                                // still sets errorCode to 37004 and reaches that
                                                // branch.
                                                resultCode = jsonObject.getInt("result");
                                                errorCode = jsonObject.getInt("error_code"); // 错误码
                                                bindToken = jsonObject.getString("bind_token");
                                            } catch (JSONException jsonException) {
                                                jsonException.printStackTrace();
                                            }
                                        }
                                    } else {
                                        // Only the unsuccessful response is closed here; the
                                        // successful one has its body read above.
                                        response.close();
                                    }
                                    // With no error and a token, a device already in the local
                                    // list goes straight to activation. Otherwise the device's
                                    // online status is queried next.
                                    if (resultCode == 0 && errorCode == 0 && bindToken != null) {
                                        DeviceInfoWithAlarmMessage deviceFromListByDeviceId = DeviceManager.getInstance()
                                                .queryDeviceFromListByDeviceId(finalDeviceId);
                                        String finalBindToken = bindToken;
                                        if (deviceFromListByDeviceId != null) { // 未绑定，已添加
                                            // Show type 18 is used when the local entry has the
                                            // share save type and 37 for any other save type.
                                            int showType = deviceFromListByDeviceId.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 18 : 37;
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (queryDeviceBindStateId != mQueryDeviceBindStateId) {
                                                        return;
                                                    }
                                                    LogUtil.feedback().i(TAG, "未绑定已添加 跳转激活设备 showType = " + showType);
                                                    AddDeviceActivity.actionStart(AddDeviceRepeaterStationCaptureActivity.this, showType,
                                                            finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, finalType, finalDeviceQR, finalBindToken,
                                                            true, mDeviceInfo, mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);
                                                    dismissLoadingDialog();
                                                    setNewQrCodeResult();
                                                    finish();
                                                }
                                            });
                                            // Returning here skips the online-status query, since
                                            // the local entry already decides the next step.
                                            return;
                                        }
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (queryDeviceBindStateId != mQueryDeviceBindStateId) {
                                                    return;
                                                }
                                                // Started from the UI thread after the generation
                                                // check; its own callbacks run off the UI thread and
                                                // post back.
                                                OkHttpUtils.queryIotDevWanBindChnOnlineStatus(finalDeviceId, new Callback() {
                                                    @Override
                                                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                                                        LogUtil.feedback().e(TAG, "queryIotDeviceIsInPinCodeMode-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                                        doSomeOnFail(-1);
                                                    }

                                                    @Override
                                                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                                                        LogUtil.feedback().d(TAG, "queryIotDeviceIsInPinCodeMode-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                                        // An unsuccessful response or a body Gson cannot
                                                        // parse both go to doSomeOnFail with distinct
                                                        // negative codes; those codes are only logged.
                                                        if (!response.isSuccessful()) {
                                                            response.close();
                                                            doSomeOnFail(-2);
                                                            return;
                                                        }
                                                        // A cancelled call is closed and dropped without a
                                                        // toast or a restart.
                                                        if (call.isCanceled()) {
                                                            response.close();
                                                            return;
                                                        }
                                                        String strBody = null;
                                                        if (response.body() != null) {
                                                            strBody = response.body().string();
                                                        }
                                                        LogUtil.feedback().d(TAG, "queryIotDeviceIsInPinCodeMode-onResponse: strBody=" + strBody);
                                                        IotOnlineDeviceBindJsonParse deviceOnlineStatusJsonParse = null;
                                                        try {

                                                            // Parse errors are swallowed so that a null result
                                                            // alone drives the failure path below.
                                                            deviceOnlineStatusJsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                                                        } catch (Exception e) {
                                                        }

                                                        if (deviceOnlineStatusJsonParse == null) {
                                                            doSomeOnFail(-3);
                                                            return;
                                                        }

                                                        IotOnlineDeviceBindJsonParse finalJsonParse = deviceOnlineStatusJsonParse;
                                                        mBaseActivityHandler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // This stage checks the online-status generation
                                                                // rather than the bind-state one; onCancel bumps
                                                                // both, so a cancel stops either stage.
                                                                if (queryDeviceOnlineId != mQueryDeviceOnlineId) {
                                                                    return;
                                                                }
                                                                dismissLoadingDialog();
                                                                // For code 7406, types 8 and 38, repeaters, and
                                                                // codes that support AP, PIN-code or WPS
                                                                // configuration first pick a region and then open
                                                                // show type 10. Other codes go to the mapped show
                                                                // type with the current country code.
                                                                if (finalJsonParse.getCode() == 7406) {
                                                                    if (finalType == 8 || finalType == 38 ||
                                                                            (finalDeviceQR != null && finalDeviceQR.isRepeaterStation())
                                                                            || finalDeviceQR.isSupportAPConfig()
                                                                            || finalDeviceQR.isSupportPinCodeConfig()
                                                                            || finalDeviceQR.isSupportWPSConfig()) {
                                                                        LogUtil.feedback().d(TAG, "设备互联网绑定通道在线（4G设备/网口设备/其它无需配网类设备）");
                                                                        // 4G设备/其它无需配网类设备
                                                                        showCountrySelectDialog(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                AddDeviceActivity.actionStart(AddDeviceRepeaterStationCaptureActivity.this,
                                                                                        10, finalDeviceId,
                                                                                        Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                                        1, finalType, finalDeviceQR, finalBindToken,
                                                                                        true, mDeviceInfo, mAccessPointInfo, mScannerType,
                                                                                        mBlacklist, mWanCutOffScheduleInfo);
                                                                                setNewQrCodeResult();
                                                                                finish();
                                                                            }
                                                                        });
                                                                        // Returns before the finish below, so the screen
                                                                        // stays open behind the region dialog. Only the
                                                                        // confirm runnable records the result and finishes.
                                                                        return;
                                                                    } else {
                                                                        LogUtil.feedback().d(TAG, "设备互联网绑定通道在线（4G设备/网口设备/其它无需配网类设备） else");
                                                                        AddDeviceActivity.actionStart(AddDeviceRepeaterStationCaptureActivity.this, finalType,
                                                                                Defines.DEVICE_PLATFORM_TYPE_NEW, finalDeviceQR, finalBindToken,
                                                                                true, mDeviceInfo, mAccessPointInfo, mScannerType,
                                                                                mBlacklist, mWanCutOffScheduleInfo, mIntCountryCode);
                                                                    }
                                                                    setNewQrCodeResult();
                                                                    finish();
                                                                } else if (finalJsonParse.getCode() == 7403) {
                                                                    if (finalType == 8 || finalType == 38 ||
                                                                            (finalDeviceQR != null && finalDeviceQR.isRepeaterStation())) {
                                                                        LogUtil.feedback().d(TAG, "4G设备/其它无需配网类设备");
                                                                        // 4G设备/其它无需配网类设备
                                                                        showCountrySelectDialog(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                AddDeviceActivity.actionStart(AddDeviceRepeaterStationCaptureActivity.this,
                                                                                        11, finalDeviceId,
                                                                                        Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                                        0, finalType, finalDeviceQR, finalBindToken,
                                                                                        true, mDeviceInfo, mAccessPointInfo, mScannerType,
                                                                                        mBlacklist, mWanCutOffScheduleInfo);
                                                                                setNewQrCodeResult();
                                                                                finish();
                                                                            }
                                                                        });
                                                                        return;
                                                                    } else {
                                                                        LogUtil.feedback().d(TAG, "非4G设备/其它需要配网设备");
                                                                        AddDeviceActivity.actionStart(AddDeviceRepeaterStationCaptureActivity.this, finalType,
                                                                                Defines.DEVICE_PLATFORM_TYPE_NEW, finalDeviceQR, finalBindToken,
                                                                                true, mDeviceInfo, mAccessPointInfo, mScannerType,
                                                                                mBlacklist, mWanCutOffScheduleInfo, mIntCountryCode);
                                                                    }
                                                                    setNewQrCodeResult();
                                                                    finish();
                                                                } else {
                                                                    // Any other status code, 0 included, is treated as a
                                                                    // network failure; the code is only logged.
                                                                    int code = finalJsonParse.getCode();
                                                                    doSomeOnFail(code);
                                                                }
                                                            }
                                                        });
                                                    }

                                                    // Shared failure path for this query: after the
                                                    // online-status generation check it shows the
                                                    // network-error toast and resumes scanning after 2
                                                    // s.
                                                    private void doSomeOnFail(int errorCode) {
                                                        LogUtil.d(TAG, "queryIotDeviceIsInPinCodeMode-doSomeOnFail() called with: errorCode = [" + errorCode + "]");
                                                        mBaseActivityHandler.post(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (queryDeviceOnlineId != mQueryDeviceOnlineId) {
                                                                    return;
                                                                }
                                                                dismissLoadingDialog();
                                                                showToast(getString(R.string.str_network_error), 0);
                                                                restart(false);
                                                            }
                                                        });
                                                    }
                                                });
                                            }
                                        });
                                    } else if (errorCode == 37001) {
                                        // 37001 shows the server-error toast and resumes scanning;
                                        // like the other error branches it does not look at
                                        // resultCode.
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (queryDeviceBindStateId != mQueryDeviceBindStateId) {
                                                    return;
                                                }
                                                dismissLoadingDialog();
                                                showToast(getString(R.string.str_server_error), 0);
                                                restart(false);
                                            }
                                        });

                                    } else if (errorCode == 37004) {
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (queryDeviceBindStateId != mQueryDeviceBindStateId) {
                                                    return;
                                                }
                                                // For 37004 a device already in the local list opens
                                                // show type 9. Otherwise a new entry is saved first
                                                // and show type 36 opens; in both cases the screen
                                                // finishes.
                                                if (DeviceManager.getInstance().queryDeviceFromListByDeviceId(finalDeviceId) != null) {
                                                    AddDeviceActivity.actionStart(AddDeviceRepeaterStationCaptureActivity.this, 9,
                                                            finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, finalType, finalDeviceQR, null,
                                                            true, mDeviceInfo, mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);
                                                } else {

                                                    // Builds a new-platform entry named after its id
                                                    // with an empty username and password, marked
                                                    // unsynchronized, and saves it through
                                                    // DeviceManager.
                                                    DeviceInfo deviceManage = new DeviceInfo();
                                                    deviceManage.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                                                    deviceManage.setnDevID(finalDeviceId);
                                                    deviceManage.setPermission(4294967295L);
                                                    deviceManage.setStrName(String.valueOf(finalDeviceId));
                                                    deviceManage.setnSaveType(Defines.SERVER_SAVE_TYPE_ADD);
                                                    deviceManage.setisSynchronized(0);
                                                    deviceManage.setSubProductId(finalDeviceQR.getSubProductId());
                                                    deviceManage.setStrUsername("");
                                                    deviceManage.setStrPassword("");
                                                    // 保存到数据库
                                                    DeviceManager.getInstance().addDeviceFromManually(deviceManage);
                                                    //删除设备列表同设备ID的lan设备
                                                    DeviceManager.getInstance().deleteLanDevice(deviceManage.getnDevID());
                                                    AddDeviceActivity.actionStart(AddDeviceRepeaterStationCaptureActivity.this, 36,
                                                            finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, finalType, finalDeviceQR, null,
                                                            true, mDeviceInfo, mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);
                                                }
                                                dismissLoadingDialog();
                                                setNewQrCodeResult();
                                                finish();
                                            }
                                        });

                                    } else if (errorCode == 37005) { // 已绑定

                                        // For 37005, show type 18 is used when the local entry is
                                        // a shared one, and show type 17 when there is no entry or
                                        // it has another save type.
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (queryDeviceBindStateId != mQueryDeviceBindStateId) {
                                                    return;
                                                }

                                                dismissLoadingDialog();
                                                DeviceInfoWithAlarmMessage deviceManage = DeviceManager.getInstance()
                                                        .queryDeviceFromListByDeviceId(finalDeviceId);
                                                if (deviceManage != null && deviceManage.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) { // 已经被别人绑，自己是分享的
                                                    LogUtil.feedback().d(TAG, "设备已经被别人绑，查看分享设备");
                                                    AddDeviceActivity.actionStart(AddDeviceRepeaterStationCaptureActivity.this, 18,
                                                            finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, finalType, finalDeviceQR, null,
                                                            true, mDeviceInfo, mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);
                                                } else {
                                                    LogUtil.feedback().d(TAG, "设备已经被别人绑，提示联系机主或客服");
                                                    AddDeviceActivity.actionStart(AddDeviceRepeaterStationCaptureActivity.this, 17,
                                                            finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 10, finalType, finalDeviceQR, null,
                                                            true, mDeviceInfo, mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);
                                                }
                                                setNewQrCodeResult();
                                                finish();
                                            }
                                        });

                                    } else {
                                        // Any other outcome, including an unsuccessful HTTP
                                        // response or a body missing the result or error_code
                                        // keys, ends with the network-error toast and a delayed
                                        // restart.
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (queryDeviceBindStateId != mQueryDeviceBindStateId) {
                                                    return;
                                                }
                                                dismissLoadingDialog();
                                                showToast(getString(R.string.str_network_error), 0);
                                                restart(false);
                                            }
                                        });
                                    }
                                }
                            });
                        } else {
                            LogUtil.w(TAG, "handleDecodeConfigType: net not available.");
                            showToast(getString(R.string.str_no_network), 0);
                            restart(false);
                        }
                    }
                });
            } else {

                // Old-platform path: an id already in the local list skips the status query and
                // opens show type 9 directly.
                if (DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceId) == null) {
                    String curWifiName = getCurWifiName();
                    LogUtil.i(TAG, "curWifiName = " + curWifiName);
                    if (GlobalDefines.isOldPlatformDeviceAP(curWifiName)) {
                        // When the phone is on an old-platform device hotspot, the SSID must equal
                        // the name derived from the code. A match opens show type 13; a different
                        // hotspot shows a mismatch toast and resumes scanning.
                        if (curWifiName.equals(strWifiName)) {
                            AddDeviceActivity.actionStart(this, 13,
                                    deviceId, 1, finalType, deviceQr, true,
                                    mDeviceInfo, mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);
                        } else {
                            showToast(R.string.qr_code_scan_ap_mismatch_tips);
                            restart(false);
                        }
                    } else {
                        // Only one status query is kept. The previous one is flagged to stop, so
                        // its result is not posted over the new one's.
                        if (queryDeviceStateThread != null) {
                            queryDeviceStateThread.stopSync();
                        }
                        // This JSON is the whole payload handleMessage reads back, carrying the
                        // mapped type and not the raw type.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("deviceId", deviceId);
                            jsonObject.put("type", finalType);
                            jsonObject.put("configType", configType);
                            jsonObject.put("wifiName", strWifiName);
                            jsonObject.put("qrContent", strQRCode);
                            jsonObject.put("isNewQrCode", true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        queryDeviceStateThread = new QueryDeviceStateThread(this, deviceId, jsonObject.toString());
                        showLoadingDialogDark(false, getResources().getString(R.string.querying_device_status)
                                , new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        if (queryDeviceStateThread != null) {
                                            // Cancelling only clears the running flag; the worker
                                            // checks it after waking and then discards its result.
                                            queryDeviceStateThread.setRunning(false);
                                        }
                                    }
                                });
                        queryDeviceStateThread.start();
                    }
                } else {
                    AddDeviceActivity.actionStart(this, 9,
                            deviceId, 1, finalType, deviceQr, true,
                            mDeviceInfo, mAccessPointInfo, mScannerType, mBlacklist, mWanCutOffScheduleInfo);
                    setNewQrCodeResult();
                    finish();
                }
            }
        }

        return true;
    }

    /**
     * Gives the caller the new-device result code with an empty intent; it is called just before
     * finish on each path that opens AddDeviceActivity from a scan.
     */
    private void setNewQrCodeResult() {
        setResult(RESULT_CODE_NEW_DEVICE_QR, new Intent());
    }

    /**
     * Returns an empty string unless both location permissions are granted, because the connected
     * SSID is read only under that check. Surrounding quotes are stripped, so "\"Home\"" becomes
     * Home.
     */
    public String getCurWifiName() {
        // 获取当前连接的wifi名称
        String curWifiName = "";
        if (EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (mWifiManager == null) {
                mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            if (wifiInfo != null) {
                curWifiName = wifiInfo.getSSID().replace("\"", "");
            }
        }
        return curWifiName;
    }


    /**
     * Despite the name, only vibration is done here, and only while vibrate is true.
     */
    private void playBeepSoundAndVibrate() {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * true resumes continuous scanning at once; false resumes it 2000 ms later on the activity
     * handler, leaving a toast or dialog time to be seen before the next frame is decoded. Nothing
     * happens while the scanner does not exist.
     */
    private void restart(boolean state) {
        if (remoteView != null) {
            if (state) {
                LogUtil.i(TAG, "remote restart");
                remoteView.resumeContinuouslyScan();
            } else {
                mBaseActivityHandler.postDelayed(() -> {
                    LogUtil.i(TAG, "remote restart delay");
                    remoteView.resumeContinuouslyScan();
                }, 2000);
            }
        }
    }

    /**
     * Background status query for old-platform codes. It holds the activity only through a
     * WeakReference and reports with a single HANDLE_DEVICE_STATUS message carrying the given JSON
     * string. The isRunning flag is rechecked after each blocking step, so a stopped query never
     * posts.
     */
    private static class QueryDeviceStateThread extends Thread {
        private final WeakReference<AddDeviceRepeaterStationCaptureActivity> weakReference;
        private final int deviceId;
        private final String info;        // 二维码信息
        /**
         * volatile because the UI thread clears it through setRunning or stopSync while the worker
         * threads read it.
         */
        private volatile boolean isRunning;

        public QueryDeviceStateThread(AddDeviceRepeaterStationCaptureActivity repeaterStationCaptureActivity, int deviceId, String info) {
            weakReference = new WeakReference<>(repeaterStationCaptureActivity);
            this.deviceId = deviceId;
            this.info = info;
        }

        @Override
        public void run() {
            // The reachability callback may block before it fires, so the running flag and the
            // activity are checked again when it does.
            PingNetworkAvailable.getInstance().checkNetAvailable(new PingNetworkAvailable.CheckNetworkCallBack() {
                @Override
                public void onNetworkAvailable(boolean isAvail) {
                    LogUtil.i(TAG, "onNetworkAvailable: isAvail = " + isAvail + " " + isRunning);
                    // 从阻塞中醒来
                    if (!isRunning) {
                        return;
                    }
                    // A collected activity means the screen is gone, so the result is dropped.
                    final AddDeviceRepeaterStationCaptureActivity activity = weakReference.get();
                    if (activity == null) {
                        return;
                    }
                    if (isAvail) {
                        // The device status call runs on a further thread, not on the reachability
                        // callback's thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DeviceStatus stateResult = LoginHelper.getDeviceStatus(
                                        new DeviceInfo(-1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8800, "admin", "", "", deviceId + ".devices.example", Defines.SERVER_SAVE_TYPE_ADD));
                                if (stateResult != null) {
                                    LogUtil.i(TAG, "stateResult info: " + stateResult.toString());
                                }
                                // 从阻塞中醒来
                                if (!isRunning) {
                                    return;
                                }
                                if (activity.mBaseActivityHandler == null) {
                                    return;
                                }
                                Message message = activity.mBaseActivityHandler.obtainMessage();
                                message.obj = info;
                                // Only nResult 1001 counts as a good answer, and then arg1 is the
                                // device's online state. Any other result or a null status sends
                                // -1, which handleMessage treats as a failed query.
                                if (stateResult != null && stateResult.getnResult() == 1001) {
                                    message.what = HANDLE_DEVICE_STATUS;
                                    message.arg1 = stateResult.getnOnlineStat();
                                } else {
                                    int errorCode = 0;
                                    if (stateResult != null) {
                                        errorCode = stateResult.getnResult();
                                    }
                                    message.what = HANDLE_DEVICE_STATUS;
                                    message.arg1 = -1;
                                    LogUtil.i(TAG, "GetDeviceStateThread: query failed " + errorCode);
                                }
                                // 从阻塞中醒来
                                if (!isRunning) {
                                    return;
                                }
                                if (activity.mBaseActivityHandler == null) {
                                    return;
                                }
                                activity.mBaseActivityHandler.sendMessage(message);
                            }
                        }).start();
                    } else {
                        // When the network is unreachable, -1 is sent straight away without
                        // contacting the device.
                        Message message = activity.mBaseActivityHandler.obtainMessage();
                        message.obj = info;
                        message.what = HANDLE_DEVICE_STATUS;
                        message.arg1 = -1;
                        if (activity.mBaseActivityHandler == null) {
                            return;
                        }
                        activity.mBaseActivityHandler.sendMessage(message);
                    }
                }
            });
        }

        /**
         * Cleared by the loading dialog's cancel so the worker drops its result.
         */
        public void setRunning(boolean running) {
            isRunning = running;
        }

        /**
         * Sets the flag before the thread starts, so the first check in run never sees a stale
         * false.
         */
        @Override
        public synchronized void start() {
            isRunning = true;
            super.start();
        }

        /**
         * Same effect as setRunning(false); used when a newer query replaces this one.
         */
        public synchronized void stopSync() {
            isRunning = false;
        }
    }

    /**
     * Decodes the picked image on the UI thread, normally 500 ms later through the handler; a
     * failed decode shows an unknown-code toast and does not resume scanning.
     */
    private void handleAlbumPic(Intent intent) {
        Uri uri = intent.getData();
        if (mBaseActivityHandler != null) {
            mBaseActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 开始解析
                    String result = scanningImage(uri);
                    if (result != null) {
                        handleDecode(result);
                    } else {
                        showToast(getResources().getString(R.string.str_qr_code_unknown), 0);
                    }
                }
            }, 500);
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 开始解析
                    String result = scanningImage(uri);
                    if (result != null) {
                        handleDecode(result);
                    } else {
                        showToast(getResources().getString(R.string.str_qr_code_unknown), 0);
                    }
                }
            });
        }
    }

    /**
     * 解析图片中的识别码
     *
     * @param uri 图片 uri
     * @return 识别结果
     */
    public String scanningImage(Uri uri) {
        // Returns the first QR value found, or null for a null uri, an undecodable bitmap or an
        // image with no readable code.
        if (uri == null) {
            return null;
        }

        // The image is decoded with 500 and 500 passed as bounds before being handed to the scan
        // kit.
        Bitmap mBitmap = BitmapUtil.decodeUri(this, uri, 500, 500);
        if (mBitmap == null) {
            return null;
        }

        // Photo mode with only the QR type enabled, so other barcode formats in the image are
        // ignored.
        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, mBitmap,
                new HmsScanAnalyzerOptions.Creator().setPhotoMode(true).setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
        //judge the result is effectively
        if (hmsScans == null || hmsScans.length <= 0 || TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
            return null;
        } else {
            for (HmsScan hmsScan : hmsScans) {
                LogUtil.i(TAG, "获取到的二维码格式：" + hmsScan.getOriginalValue());
            }
            return hmsScans[0].getOriginalValue();
        }
    }

    /**
     * 显示提示先连接到设备工作WiFi的弹窗
     */
    private void showConnectToWorkWiFiTipDialog() {
        // Shown when a new-platform code is scanned while the phone is on a device hotspot;
        // confirm opens the system Wi-Fi settings.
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
        // Any dismissal, confirm included, resumes scanning after 2 s, because
        // handleDecodeConfigType returned true and scheduled nothing itself.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                restart(false);
            }
        });
        dialog.show();
    }

    /**
     * 初始化折叠视图高度
     */
    private void initFoldView() {
        // Sets the collapsed panel height so that it starts just below the scan frame.
        int rootViewHeight = binding.getRoot().getHeight();
        // Min height is the root height less the status and navigation bars and the frame bottom,
        // plus 6dp. For example 2000 - 80 - 120 - 1100 + 18 gives 718 px.
        mFoldMinHeight = rootViewHeight - getStatusBarHeight() - getNavigationBarHeight() - binding.viewScanFrameRadius.getBottom() + DimenUtil.dp2pxInt(this, 6);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.clFold.getLayoutParams();
        layoutParams.height = mFoldMinHeight;
        binding.clFold.setLayoutParams(layoutParams);
    }

    /**
     * 折叠视图触摸事件监听
     */
    private void initFoldListener() {
        // Lets the user drag the add-ways panel between the collapsed height and full height.
        // Inner scrolling is enabled only while the panel is expanded.
        binding.svAddWays.setScrollVerticallyEnable(mIsFold);
        binding.clFold.setOnTouchListener(new View.OnTouchListener() {

            // Per-listener state: the raw Y at touch-down for the release decision and the last
            // raw Y for incremental moves; both are reset to 0 on release.
            float lastDownRawY = 0f;
            float lastRawY = 0f;

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.d(TAG, "onTouch() called with: v = [" + v + "], event = [" + event + "]");
                float diffY;
                // Consuming DOWN is needed to receive the MOVE and UP events that follow.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastRawY = lastDownRawY = event.getRawY();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // A zero down position means no DOWN was seen for this gesture, so the current
                    // point is taken as the start and the event is not consumed.
                    if (lastDownRawY == 0f) {
                        lastRawY = lastDownRawY = event.getRawY();
                        return false;
                    }
                    // diffY is the step since the last event; a negative value means the finger
                    // moved up, which grows the panel by the same amount.
                    diffY = event.getRawY() - lastRawY;
                    lastRawY = event.getRawY();
                    LogUtil.d(TAG, "onTouch: diffY=" + diffY);
                    if (diffY == 0) {
                        return false;
                    }
                    int height = binding.clFold.getHeight();
                    if (diffY < 0) { // 上移
                        // The panel may grow up to the space below the description text; for
                        // example, with height 718 and diffY -30 the target is 748, clipped to
                        // this maximum.
                        int maxHeight = binding.getRoot().getHeight() - binding.tvAddDeviceDesc.getBottom();
                        if (height >= maxHeight) {
                            return false;
                        }
                        // 滑动达到最大高度，则不滑动了
                        float targetHeight = height - diffY;
                        if (targetHeight > maxHeight) {
                            targetHeight = maxHeight;
                        }
                        binding.clFold.getLayoutParams().height = (int) targetHeight;

                    } else {
                        // A downward drag shrinks the panel but never below mFoldMinHeight.
                        if (height <= mFoldMinHeight) {
                            return false;
                        }
                        float targetHeight = height - diffY;
                        if (targetHeight < mFoldMinHeight) {
                            targetHeight = mFoldMinHeight;
                        }
                        binding.clFold.getLayoutParams().height = (int) targetHeight;
                    }
                    binding.clFold.requestLayout();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

                    // The release compares against the down position, so the gesture's net
                    // direction alone decides the final state.
                    diffY = event.getRawY() - lastDownRawY;
                    lastDownRawY = 0f;
                    lastRawY = 0f;
                    LogUtil.d(TAG, "onTouch: diffRawY=" + diffY + ", mIsFold=" + mIsFold);
                    if (diffY == 0) {
                        return false;
                    }

                    // 计算结束后高度
                    int startHeight = binding.clFold.getHeight();
                    int endHeight;
                    // A net upward gesture animates to the full height and enables inner
                    // scrolling; when it was already expanded and at full height, nothing happens.
                    if (diffY < 0) { // 上移
                        // 当前已经折叠，松手

                        if (mIsFold) {
                            int maxHeight = binding.getRoot().getHeight() - binding.tvAddDeviceDesc.getBottom();
                            if (startHeight == maxHeight) {
                                return false;
                            }
                        }
                        mIsFold = true;
                        binding.svAddWays.setScrollVerticallyEnable(true);
                        endHeight = binding.getRoot().getHeight() - binding.tvAddDeviceDesc.getBottom();
                    } else {
                        // 当前未折叠，松手
                        binding.svAddWays.scrollTo(0, 0);
                        // A net downward gesture first scrolls the content to the top, then
                        // collapses to the minimum; when it was already collapsed at that height,
                        // the event is left unhandled.
                        if (!mIsFold && startHeight == mFoldMinHeight) {
                            return false;
                        }
                        mIsFold = false;
                        binding.svAddWays.setScrollVerticallyEnable(false);
                        endHeight = mFoldMinHeight;
                    }
                    // Animates the height over 200 ms, writing each value into the layout params
                    // and requesting layout on every frame.
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (int) animation.getAnimatedValue();
                            binding.clFold.getLayoutParams().height = value;
                            binding.clFold.requestLayout();
                        }
                    });
                    valueAnimator.setDuration(200L);
                    valueAnimator.start();

                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 检测是否连接老/新平台设备AP
     */
    private void checkAPNet() {
        // When the phone is on a hotspot of a supported platform, the warning dialog is shown; an
        // empty SSID from missing permissions is passed to the same checks.
        String curWifiName = getCurWifiName();
        if ((GlobalConfiguration.sIsSupportOldPlatform && GlobalDefines.isOldPlatformDeviceAP(curWifiName))
                || (GlobalConfiguration.sIsSupportNewPlatform && GlobalDefines.isNewPlatformDeviceAP(curWifiName))) {
            showAPTipDialog();
        }
    }

    /**
     * 显示断开老/新平台设备AP对话框
     */
    private void showAPTipDialog() {
        // With both platforms supported, both hotspot prefixes are named; otherwise only the
        // supported one. Underscores are stripped for display.
        String tips;
        if (GlobalConfiguration.sIsSupportNewPlatform && GlobalConfiguration.sIsSupportOldPlatform) {
            String apName1 = GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", "");
            String apName2 = GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "");
            tips = getString(R.string.disconnect_ap_net_tips2, apName1, apName2);
        } else {
            String apName;
            if (GlobalConfiguration.sIsSupportNewPlatform) {
                apName = GlobalDefines.DEVICE_AP_START_NEW_PLATFORM;
            } else {
                apName = GlobalDefines.DEVICE_AP_START_OLD_PLATFORM;
            }
            tips = getString(R.string.disconnect_ap_net_tips, apName.replace("_", ""));
        }

        // The dialog cannot be dismissed from outside, and its confirm re-runs checkAPNet, so it
        // keeps reappearing until the phone leaves the device hotspot.
        new CommonBottomDialog2(this)
                .setContentText(tips)
                .setConfirmText(R.string.str_ucloud_i_known)
                .setBtnType(true)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog2.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog2 dialog) {
                        dialog.dismiss();
                        checkAPNet();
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
     * 显示解除该设备断网的对话框
     */
    private void showReleaseBlackoutDialog(RepeaterStationDeviceInfo deviceInfo, String strQRCode) {
        // Confirm starts the unblock flow; cancel resumes scanning at once, since scanning was
        // paused when the blacklisted code was read.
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
                        startReleaseBlackout(deviceInfo, strQRCode);
                    }

                    @Override
                    public void onClickCancel() {
                        restart(true);
                    }

                    @Override
                    public void onClickConfirm2(CommonBottomDialog2 dialog) {

                    }
                }).show();
    }

    /**
     * 开始从设备的断网黑名单中去除该设备
     */
    private void startReleaseBlackout(RepeaterStationDeviceInfo deviceInfo, String strQRCode) {
        // Needs both the repeater's device info from the launch and the blacklist entry; when
        // either is null it returns without a dialog.
        if (mDeviceInfo == null || deviceInfo == null) {
            return;
        }
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopReleaseBlackout();
            }
        });
        // The captured tid identifies this attempt; stopReleaseBlackout or a retry changes the
        // counter, so this worker gives up at its next check.
        final int tid = ++mReleaseBlackoutThreadId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The repeater login runs on a new thread because it blocks.
                LoginHandle loginHandle = LoginHelper.login(AddDeviceRepeaterStationCaptureActivity.this, mDeviceInfo, 2);
                LogUtil.d(TAG, "startReleaseBlackout-run: loginHandle=" + loginHandle);
                // 登录失败时获取 pKey 后重新登录
                if (loginHandle != null && loginHandle.getnResult() == 1103) {
                    // When the login returns 1103, a device key is fetched (10000 passed as the
                    // second argument), stored on the device info and in the database, and the
                    // login is tried once more.
                    String pKey = OkHttpUtils.getDevicePKeySync(mDeviceInfo.getnDevID(), 10000);
                    LogUtil.d(TAG, "startReleaseBlackout-run: pKey=" + pKey);
                    // 获取 pKey 失败
                    if (TextUtils.isEmpty(pKey)) {
                        doOnFail();
                        return;
                    }
                    mDeviceInfo.setpKey(pKey);
                    // 从阻塞中醒来
                    if (tid != mReleaseBlackoutThreadId) {
                        return;
                    }
                    DatabaseManager.updateDevicePKey(mDeviceInfo.getnDevID(), pKey);
                    loginHandle = LoginHelper.login(AddDeviceRepeaterStationCaptureActivity.this, mDeviceInfo, 2);
                    LogUtil.d(TAG, "startReleaseBlackout-run: loginHandle=" + loginHandle);
                }

                // The unblock request is sent only when the login result is 256; any other login
                // result ends in the failure dialog.
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    // 从阻塞中醒来
                    if (tid != mReleaseBlackoutThreadId) {
                        return;
                    }
                    List<RepeaterStationBlockParam> params = new ArrayList<>();
                    // false is passed in the block flag for this device id and MAC, which is the
                    // request that takes the device off the blacklist.
                    params.add(new RepeaterStationBlockParam(deviceInfo.getDid(), deviceInfo.getMac(), false));
                    RepeaterStationBlockResult blockResult = RepeaterStationSetting.blockDevice(mDeviceInfo, loginHandle, params);
                    int result = 0;
                    // When the overall result is 256, the first item's result decides; with an
                    // empty item list result stays 0 and the attempt counts as failed.
                    if (blockResult.getResult() == 256) {
                        if (blockResult.getItemList() != null && !blockResult.getItemList().isEmpty()) {
                            result = ((RepeaterStationBlockResult.Item) blockResult.getItemList().get(0)).getResult();
                        }
                    } else {
                        result = blockResult.getResult();
                    }
                    LogUtil.d(TAG, "startReleaseBlackout-run: result=" + result);
                    // 从阻塞中醒来
                    if (tid != mReleaseBlackoutThreadId) {
                        return;
                    }
                    if (result == 256) {

                        // Flags an open RepeaterStationManagementActivity to reload its device
                        // list, so its view reflects the unblocked device.
                        AppCompatActivity activity = ActivityManager.getActivityManager().findActivity(RepeaterStationManagementActivity.class.getName());
                        if (activity instanceof RepeaterStationManagementActivity) {
                            ((RepeaterStationManagementActivity) activity).mIsNeedReloadDeviceList = true;
                        }
                        // Removes the first entry matching by a non-zero id or by equal MAC, so
                        // the re-run below no longer finds the device on the blacklist.
                        for (RepeaterStationDeviceInfo repeaterStationDeviceInfo : mBlacklist) {
                            if ((repeaterStationDeviceInfo.getDid() != 0 && repeaterStationDeviceInfo.getDid() == deviceInfo.getDid())
                                    || (repeaterStationDeviceInfo.getMac() != null && repeaterStationDeviceInfo.getMac().equals(deviceInfo.getMac()))) {
                                mBlacklist.remove(repeaterStationDeviceInfo);
                                break;
                            }
                        }
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // 从阻塞中醒来
                                if (tid != mReleaseBlackoutThreadId) {
                                    return;
                                }
                                dismissLoadingDialog();
                                showToast(R.string.recovery_success);
                                // Re-runs the whole decode on the same code, now past the
                                // blacklist check; a false return only schedules a restart.
                                if (!handleDecodeConfigType(strQRCode)) {
                                    restart(false);
                                }
                            }
                        });
                        return;
                    }
                }
                // Reached on any login or unblock failure that did not return earlier.
                doOnFail();
            }

            // Posts the failure dialog only when this attempt is still current, so a cancelled
            // attempt shows nothing.
            private void doOnFail() {
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 从阻塞中醒来
                        if (tid != mReleaseBlackoutThreadId) {
                            return;
                        }
                        dismissLoadingDialog();
                        showReleaseBlackoutFailDialog(deviceInfo, strQRCode);
                    }
                });
            }
        }).start();
    }

    /**
     * 停止从设备的断网黑名单中去除该设备
     */
    private void stopReleaseBlackout() {
        // Only bumps the generation counter; the running worker keeps going until its next tid
        // check and then stops.
        ++mReleaseBlackoutThreadId;
    }

    /**
     * 显示解除该设备断网失败的对话框
     */
    private void showReleaseBlackoutFailDialog(RepeaterStationDeviceInfo deviceInfo, String strQRCode) {
        // Retry starts a fresh attempt with a new tid, while the second button opens the Wi-Fi
        // settings; cancel does not resume scanning.
        new CommonBottomDialog2(this)
                .setTitleText(R.string.lift_fail_title)
                .setContentText(getString(R.string.lift_fail_content_1) + "\n" + getString(R.string.lift_fail_content_2))
                .setContentTextGravity(Gravity.LEFT)
                .setConfirmText(R.string.str_ota_retry)
                .setConfirm2Text(R.string.set_net)
                .setCancelText(R.string.str_cancel)
                .setBtnType(true)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog2.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog2 dialog) {
                        dialog.dismiss();
                        startReleaseBlackout(deviceInfo, strQRCode);
                    }

                    @Override
                    public void onClickConfirm2(CommonBottomDialog2 dialog) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }

                    @Override
                    public void onClickCancel() {

                    }
                }).show();
    }

    /**
     * 显示地区选择弹窗
     *
     * @param runnableAfterConfirmArea 确认地区后的逻辑
     */
    public void showCountrySelectDialog(final Runnable runnableAfterConfirmArea) {
        // A dialog that is already showing is left in place and the new callback is dropped.
        if (mCountrySelectDialog != null && mCountrySelectDialog.isAdded() && mCountrySelectDialog.isVisible()) {
            return;
        }
        mCountrySelectDialog = new CountrySelectDialogFragment(
                com.ralnoto.v380pro.utils.GlobalDefines.getLanguageType(this),
                mIntCountryCode,
                new CountrySelectDialogFragment.Listener() {
                    @Override
                    public void onConfirm(String twoLetterCode, int intCountryCode, CountrySelectDialogFragment dialog) {
                        LogUtil.feedback().i(TAG, "地区选择 onConfirm twoLetterCountryCode = " + twoLetterCode + "   intCountryCode = " + intCountryCode);
                        // The picked code is stored before the callback runs, so a runnable that
                        // reads mIntCountryCode gets the new value.
                        mIntCountryCode = intCountryCode;
                        dialog.dismiss();

                        if (runnableAfterConfirmArea != null) {
                            runnableAfterConfirmArea.run();
                        }
                    }

                    @Override
                    public void onCancel() {
                        // Closing the dialog without a pick resumes scanning at once.
                        restart(true);
                    }
                });
        mCountrySelectDialog.show(getSupportFragmentManager(), "CountrySelectDialogFragment");
    }
}
