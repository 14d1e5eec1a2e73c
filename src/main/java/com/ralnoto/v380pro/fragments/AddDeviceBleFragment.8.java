package com.ralnoto.v380pro.fragments;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceBleBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.ble.BleConnectManager;
import com.ralnoto.v380pro.utils.ble.BluetoothResponseInfo;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for adding a device over Bluetooth. It fetches a bind token, sends a PIN over BLE, and
 * follows either the old-platform login-and-bind path or the new-platform bind-status query.
 * Background work reports back through mBaseFragmentHandler.
 */
public class AddDeviceBleFragment extends BaseFragment<FragmentAddDeviceBleBinding> {
    private AddDeviceActivity mActivity;
    private DeviceQR deviceQR;
    private String qrModel;

    private BluetoothDevice mBluetoothDevice;
    private DeviceInfo mDeviceInfo;

    private boolean clickRedirect;
    private boolean isReselectWifiAndAutoConnect;//是否重选wifi自动连接

    private CountDownTimer wanLanSearchTimeoutTimer;

    private LanSearchThread mLanSearchThread;
    private WanSearchThread mWanSearchThread;

    private String mBindToken;//获取绑定须用到的token

    /** 连接后返回信息 */
    private BluetoothResponseInfo curDeviceResponseInfo;
    /** 蓝牙连接管理 */
    private final BleConnectManager mBleConnectManager;
    /** 获取token后需要连接的蓝牙设备 */
    private BluetoothDevice targetNewPlatformDevice;
    /** 接入新平台时是否重新连接 */
    private boolean isNewPlatformReconnect;

    /**
     * 获取绑定token
     */
    private void getBindToken(BluetoothDevice bluetoothDevice) {
        LogUtil.feedback().d("AddDeviceBleFragment", "getBindToken() called with");
        LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_GET_BIND_TOKEN_START_", System.currentTimeMillis() + "");
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetAuthorizeToken();
            }
        });
        // The callbacks run off the UI thread, so every dialog, toast and BLE call below is posted
        // through runOnUiThread.
        OkHttpUtil.getAuthorizeToken(0, mActivity.mIntCountryCode, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().d("AddDeviceBleFragment", "getAuthorizeToken:onFailure: " +  e.toString());
                LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_GET_BIND_TOKEN_FAIL_", System.currentTimeMillis() +  e.toString());
                // A cancel from the loading dialog also ends here; it returns before any error
                // toast, so the user sees no network error after cancelling.
                if (call.isCanceled()) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                        mActivity.showToast(R.string.str_network_error);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.feedback().d("AddDeviceBleFragment","getAuthorizeToken:onResponse: " + response.toString());
                // The dialog is dismissed before the cancel check, so it closes for every
                // response, including one that arrives after a cancel.
                mActivity.runOnUiThread(() -> mActivity.dismissLoadingDialog());
                if (call.isCanceled()) {
                    return;
                }
                // These stay -1 when the HTTP status is not successful, the body is null, or the
                // JSON lacks a field. A partial parse can leave result set but error_code at -1,
                // which falls through to the generic network toast.
                int nResult = -1;
                int nErrorCode = -1;
                String bindToken = null;
                if (response.isSuccessful()) {
                    String response_str = null;
                    if (response.body() != null) {
                        response_str = response.body().string();
                    }
                    LogUtil.feedback().d("AddDeviceBleFragment","getAuthorizeToken:onResponse: " + response_str);
                    if (response_str != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response_str);
                            nResult = jsonObject.getInt("result");
                            nErrorCode = jsonObject.getInt("error_code");
                            bindToken = jsonObject.getString("bind_token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.feedback().e("AddDeviceBleFragment", "getAuthorizeToken:onResponse catch JSONException: " + e.toString());
                        }
                    }
                }
                // All three fields must be valid. A result of 0 with a null token counts as a
                // failure.
                if (nResult == 0 && nErrorCode == 0 && bindToken != null) {
                    LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_GET_BIND_TOKEN_END_", System.currentTimeMillis() + "");
                    mBindToken = bindToken;
                    mActivity.mBindToken = bindToken;
                    // The pending device is consumed once and then cleared, so a later token fetch
                    // does not connect again unless a caller sets targetNewPlatformDevice anew. A
                    // null target stores the token without connecting.
                    mActivity.runOnUiThread(() -> {
                        if (targetNewPlatformDevice == null) {
                            return;
                        }
                        if (isNewPlatformReconnect) {
                            reconnectBle(targetNewPlatformDevice, /*isNewPlatformReconnect*/true);
                        } else {
                            connectBle(targetNewPlatformDevice);
                        }
                        targetNewPlatformDevice = null;
                        isNewPlatformReconnect = false;
                    });
                } else if (nErrorCode == 37001) {
                    LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_GET_BIND_TOKEN_FAIL_", System.currentTimeMillis() + " " + nErrorCode);
                    mActivity.runOnUiThread(() -> mActivity.showToast(R.string.str_server_error));
                } else if (nErrorCode == 37004) {
                    // token被使用,说明设备已经被绑定
                    LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_GET_BIND_TOKEN_FAIL_", System.currentTimeMillis() + " " + nErrorCode);
                    mActivity.runOnUiThread(() -> mActivity.showToast(R.string.device_bound));
                } else if (nErrorCode == 37005) {
                    // 设备已被绑定到其他平台账号
                    LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_GET_BIND_TOKEN_FAIL_", System.currentTimeMillis() + " " + nErrorCode);
                    mActivity.runOnUiThread(() -> mActivity.showToast(R.string.device_had_bound_other));
                } else {
                    LogUtils.writeNativeLog("AI_TEST_CONNECT_BLUE_GET_BIND_TOKEN_FAIL_", System.currentTimeMillis() + " " + nErrorCode);
                    mActivity.runOnUiThread(() -> mActivity.showToast(R.string.net_error_connect_to_available_net_first));
                }
            }
        });
    }

    /**
     * 发送pin码
     */
    private void sendPinCode() {
        LogUtil.feedback().d("AddDeviceBleFragment", "sendPinCode() called");
        String pinCode = binding.customPinCodeView.getInputText();
        // Exactly four characters. Non-numeric input fails parseInt and keeps the value 0, so it
        // is rejected together with "0000".
        if (pinCode == null || pinCode.length() != 4) {
            mActivity.showToast(R.string.please_input_correct_pin_code);
            return;
        }
        int wifiPassword = 0;
        try {
            wifiPassword = Integer.parseInt(pinCode);
        } catch (Exception ignored) {}
        if (wifiPassword == 0) {
            binding.customPinCodeView.clearInput();
            mActivity.showToast(R.string.please_input_correct_pin_code);
            return;
        }
        // The dialog is left showing here. The send result is only logged, so closing the dialog
        // depends on later BLE events.
        mActivity.showLoadingDialog(false, "", null);
        boolean isSendSuccess = mBleConnectManager.sendPinCode(wifiPassword);
        LogUtil.feedback().i("AddDeviceBleFragment", "sendPinCode result:" + isSendSuccess);
    }

    /**
     * 跳转到重新配网页面
     */
    private void jumpToReConfigPage(String failReason) {
        LogUtil.feedback().i("AddDeviceBleFragment", "jumpToReConfigPage failReason: " + failReason);
        mBleConnectManager.closeAll();
        // Set before the layout switch, so the retry path knows to reselect Wi-Fi and reconnect
        // automatically.
        isReselectWifiAndAutoConnect = true;
        binding.configLayout.btnCommonConfigNext.setVisibility(View.GONE);
        showConnectNetworkFailLayout(failReason);
    }

    /**
     * 跳转至重新连接Wi-Fi页面
     */
    private void jumpToReselectWifiPage() {
        LogUtil.feedback().i("AddDeviceBleFragment", "jumpToReselectWifiPage");
        isReselectWifiAndAutoConnect = true;
        clickRedirect = true;
        // Runs the retry button's own click handling. The flags must already be set, because that
        // handler runs during performClick.
        binding.configLayout.btnCommonConfigRetry.performClick();
    }

    /**
     * 跳转至重新选择蓝牙
     */
    private void jumpToRescanBlePage() {
        LogUtil.feedback().i("AddDeviceBleFragment", "jumpToRescanBlePage");
        mBleConnectManager.closeAll();
        refreshBleSearch();
        showChooseBleLayout();
        // Delayed 50 ms so the animation starts after the choose-BLE layout has been shown.
        mBaseFragmentHandler.postDelayed(this::startRefreshAnimation, 50);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        LogUtil.feedback().d("AddDeviceBleFragment", "handleMessage() called with: msg = [" + msg + "]");
        switch (msg.what) {
            case 10172:
                // 匹配对象返回结果
                Bundle data = msg.getData();
                DeviceInfo deviceInfo = data.getParcelable("KEY_LOGIN_DEVICE_INFO");
                LoginHandle loginHandle = data.getParcelable("KEY_LOGIN_HANDLE");
                // A model read from the QR code overrides the one the device reported.
                if (qrModel != null) {
                    deviceInfo.setModel(qrModel);
                }
                int operateResult = msg.arg1;
                // Any result other than 10000 is treated as a failure. The activation thread is
                // stopped and arg2 is handed on as the failure detail.
                if (operateResult != 10000) {
                    mActivity.stopActivateDeviceThread(mBaseFragmentHandler, true);
                    mActivity.autoPwdFail(msg.arg2, deviceInfo);
                    break;
                }
                mActivity.mDeviceInfo = deviceInfo;
                mActivity.mLoginHandle = loginHandle;
                // 旧平台设备需要绑定到服务器
                if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    LogUtils.writeNativeLog("AI_TEST_BIND_OLD_DEVICE_TO_SERVER_", System.currentTimeMillis() + "");
                    mActivity.startBindDevice(deviceInfo);
                }
                // 等待绑定完成后查询预录服务,再进入下一页
                Thread mTgThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!mActivity.mIsBindDeviceToServerFinished) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                LogUtil.feedback().e("AddDeviceBleFragment", "run: InterruptedException: " +  e.toString());
                            }
                        }
                        mActivity.queryIsSupportPreRecordService(deviceInfo.getnDevID());
                        while (!mActivity.mIsQueryCloudServiceInfoFinished) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                LogUtil.feedback().e("AddDeviceBleFragment", "run: InterruptedException: " +  e.toString());
                            }
                        }
                        // Navigation is posted back to the handler so fragment changes happen on
                        // the UI thread. A positive preRecordService leads to the pre-record page
                        // first.
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.stopActivateDeviceThread(mBaseFragmentHandler, true);
                                if (mActivity.preRecordService > 0) {
                                    mActivity.nextPage(new ReceiveUcloudPreRecordFragment(), mActivity.mDeviceInfo, null);
                                } else {
                                    mActivity.nextPage(NewDeviceSetNicknameFragment.newInstance(), mActivity.mDeviceInfo, null);
                                }
                            }
                        });
                    }
                });
                mTgThread.start();
                break;
            case 34:
                // 服务器绑定结果
                handleNewPlatformBindResult(msg);
                break;
            case 100:
            case 101:
                // 局域网/公网搜索成功
                if (mLanSearchThread != null || mWanSearchThread != null) {
                    boolean isLanSearch = msg.what == 100;
                    int mIntDeviceId = msg.arg1;
                    DeviceInfo searchedDeviceInfo = (DeviceInfo) msg.obj;
                    stopSearchDeviceInWanAndLan();
                    if (wanLanSearchTimeoutTimer != null) {
                        wanLanSearchTimeoutTimer.cancel();
                        wanLanSearchTimeoutTimer = null;
                    }
                    LogUtils.writeNativeLog("AI_TEST_OLD_DEVICE_SEARCH_BY_WAN_LAN_END_", System.currentTimeMillis() + "");
                    LogUtil.feedback().i("AddDeviceBleFragment", (isLanSearch ? "LAN" : "WAN") + "搜索成功 ：" + searchedDeviceInfo);
                    // Built from the search result with id -1, user "admin" and an empty password.
                    // For device id 12345 the name is "12345" and the host is
                    // "12345.camera-host.example".
                    mDeviceInfo = new DeviceInfo(-1, mIntDeviceId, String.valueOf(mIntDeviceId),
                            searchedDeviceInfo.getStrIP(), searchedDeviceInfo.getnPort(),
                            "admin", "", null,
                            mIntDeviceId + ".camera-host.example", 0);
                    addDeviceToDbAndNavigateToNickNameFragment(mDeviceInfo);
                } else {
                    LogUtil.feedback().w("AddDeviceBleFragment", "ignore duplicated BLE WAN/LAN search success");
                }
                break;
        }

    }

    /**
     * 绑定状态查询
     */
    private void startBindStatusQuery() {
        LogUtil.feedback().i("AddDeviceBleFragment", "startBindStatusQuery");
        int mIntDevID = BluetoothUtils.getDeviceIdFromBleName(mBluetoothDevice);
        updateSwitchButton(true);
        // The bind-status query runs for up to 120000 ms (2 minutes) and reports to
        // mBaseFragmentHandler.
        mActivity.startBindStatusQueryThread(mBindToken, mIntDevID, 120000L, mBaseFragmentHandler);
        // The connecting layout is skipped only when response info exists, reports WPS, and lacks
        // BLE query support.
        if (curDeviceResponseInfo == null || curDeviceResponseInfo.isSupportBleQuery() || !curDeviceResponseInfo.isWPS()) {
            binding.configLayout.tvConfigState.setText(R.string.add_device_iot_binding_query);
            showConnectingNetworkLayout();
        }
    }

    /**
     * 处理新平台绑定结果
     */
    private void handleNewPlatformBindResult(Message msg) {
        LogUtil.feedback().i("AddDeviceBleFragment", "handleNewPlatformBindResult" + msg.toString());
        switch (msg.arg1) {
            case 10:
                // 绑定成功
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                    mActivity.stopBindStatusQueryThread();
                    mActivity.showCustomToast(R.string.bind_success, Toast.LENGTH_SHORT, R.drawable.adddevice_icon_tick_32);
                }
                DeviceInfo searchedDevice = (DeviceInfo) msg.obj;

                // Navigation happens only when sAPPMode is 1. In any other mode a successful bind
                // just closes the dialog, stops the query and shows the toast.
                if (GlobalDefines.sAPPMode == 1) {
                    mActivity.queryIsSupportPreRecordService(searchedDevice.getnDevID());
                    // Marked finished here because this path does not go through startBindDevice,
                    // so any waiter on this flag is released.
                    mActivity.mIsBindDeviceToServerFinished = true;

                    mActivity.mDeviceInfo = searchedDevice;
                    searchedDevice.setDeviceTypeSync(1);
                    DeviceManager.getInstance().addDeviceFromIotPlatformBindStatusSearch(searchedDevice);
                    // The device moves from the LAN list to the bound list under the same id.
                    DeviceManager.getInstance().deleteLanDevice(searchedDevice.getnDevID());
                    // 等待预录服务查询完成后进入下一页
                    Thread mTgThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Waits on the pre-record query started above, polling every 200 ms
                            // with no timeout.
                            while (!mActivity.mIsQueryCloudServiceInfoFinished) {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Both conditions are needed: a pver of at least 5 and the global skip
                            // flag. Otherwise the secure-link page is shown.
                            if (searchedDevice.getPver() >= 5 && GlobalConfiguration.sIsSkipSecureLinkFragment) {

                                // 跳过安全链接配置页面
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("KEY_REFRESH_LIST", true);
                                bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", searchedDevice.getnDevID());
                                bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", searchedDevice.getPver());
                                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", searchedDevice.getStrUsername());
                                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", searchedDevice.getStrPassword());
                                bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                                if (mActivity.mDeviceQR != null) {
                                    bundle.putString("KEY_DEVICE_QR_CONTENT", deviceQR.getContent());
                                }
                                bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);

                                Fragment fragment = NewDeviceSetNicknameFragment.newInstance();
                                LogUtil.feedback().d("AddDeviceBleFragment", "goToSetNickname() called mActivity.preRecordService = " + mActivity.preRecordService);
                                // A positive preRecordService replaces the nickname page with the
                                // pre-record page. The bundle is the same either way.
                                if (mActivity.preRecordService > 0) {
                                    fragment = new ReceiveUcloudPreRecordFragment();
                                }
                                fragment.setArguments(bundle);
                                mActivity.addFragmentToBackStack(fragment);
                            } else {
                                AddDeviceSecureLinkFragment fragment = AddDeviceSecureLinkFragment.newInstance();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("KEY_REFRESH_LIST", true);
                                bundle.putInt("KEY_REFRESH_LIST_SINGLE_DEVICEID", searchedDevice.getnDevID());
                                bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_DEVICE_PVER", searchedDevice.getPver());
                                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", searchedDevice.getStrUsername());
                                bundle.putString("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", searchedDevice.getStrPassword());
                                bundle.putBoolean("KEY_NEW_ADD_DEVICE", true);
                                if (mActivity.mDeviceQR != null) {
                                    bundle.putString("KEY_DEVICE_QR_CONTENT", deviceQR.getContent());
                                }
                                bundle.putInt("KEY_PLATFORM_TYPE", Defines.DEVICE_PLATFORM_TYPE_NEW);
                                fragment.setArguments(bundle);
                                // Added after 1000 ms, and only if the activity is still alive by
                                // then.
                                mBaseFragmentHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mActivity != null && !mActivity.isFinishing()) {
                                            mActivity.addFragmentToBackStack(fragment);
                                        }
                                    }
                                }, 1000);
                            }
                        }
                    });
                    mTgThread.start();
                }
                break;
            case 11:
                // 绑定失败
                int messageRes = 0;
                if (mActivity != null) {
                    messageRes = mActivity.getBindStatusQueryFailureMessageRes();
                }
                if (mActivity != null) {
                    mActivity.dismissLoadingDialog();
                    mActivity.stopBindStatusQueryThread();
                }
                showBindQueryTimeoutLayout(messageRes);
                break;
        }

    }

}
