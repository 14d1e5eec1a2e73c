package com.ralnoto.v380pro.fragments;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.QRContentUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives adding a device through its own access point: fetch a bind token, send the home Wi-Fi
 * details and PIN to the device while the phone is on the device AP, fall back to a PIN broadcast
 * when needed, then switch back and poll the bind status.
 */
public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {

    private AddDeviceActivity mActivity;
    private int mStartType = 1; //进入AddDeviceActivity的方式，默认为1

    private ScanResult mWifiScanResult, mIoTDevApScanResult, mHotspotScanResult;
    private String mWifiName = "", mWifiPassword = "";
    private String mIoTDevApSSID;

    /**
     * Set only when the user is sent to the system Wi-Fi settings to join the device AP by hand.
     */
    private boolean isGoToConnectAP = false; //APP 是否跳转到系统设置 连接IOT-AP

    private Timer mBroadcastPinCodeTimer;
    /**
     * Generation counter for the broadcast timer. Every start or stop bumps it, and any timer run
     * or posted UI update whose captured id no longer matches is dropped.
     */
    private int mBroadcastPinCodeId;
    private boolean mIsPinCodeSending;
    /**
     * Generation counter for send threads, used the same way as mBroadcastPinCodeId.
     */
    private int mSendPinCodeThreadId;

    private int mDeviceId;
    private boolean isShowNotification = false; //默认为false
    private String mBindToken = null; //绑定token

    private String mFastPin = null;
    private CommonBottomDialog mConnectedNotSpecifiedAPTipDialog = null;



    /**
     * 显示和广播pinCode
     *
     * @param apScanResult 设备的AP的ScanResult
     * @param ssid         设备的AP的SSID
     */
    private void showAndBroadcastPinCode(ScanResult apScanResult, String ssid) {
        LogUtil.feedback().d("AddDeviceApFragment", "showAndBroadcastPinCode() called with: apScanResult = [" + apScanResult + "], ssid = [" + ssid + "]");

        // Without a bind token nothing is recorded or sent, because the config content in
        // sendPinCode embeds it.
        if (mBindToken != null && mBindToken.length() != 0) {
            mIoTDevApScanResult = apScanResult;
            mIoTDevApSSID = ssid;

            int deviceId = GlobalDefines.parseDeviceIDFormAPName(ssid);

            showPinCodeLayout(deviceId);

            // A non-null fastPin skips reading the PIN box, and pinCode stays 0. "origin" is used
            // when there is no earlier fast PIN.
            if (mFastPin != null && mFastPin.length() > 0) {
                //接上一次成功的结果接着尝试
                LogUtil.feedback().d("AddDeviceApFragment", "showAndBroadcastPinCode() called with: sendPinCode mFastPin = " + mFastPin);
                sendPinCode(mFastPin);
            } else {
                sendPinCode("origin");
            }

        }
    }

    /**
     * 改变广播播放控件的样式
     *
     * @param isPlaying
     * @param errCode
     */
    private void changePinCodePlayView(boolean isPlaying, int errCode) {
        LogUtil.d("AddDeviceApFragment", "changePinCodePlayView() called with: isPlaying = [" + isPlaying + "], errCode = [" + errCode + "]");
        // The PIN input is enabled only while a broadcast is running. errCode is only logged.
        if (isPlaying) {
            binding.tvPlayPinCode.setText(R.string.broadcasting);
            binding.tvPlayPinCode.setTextColor(getResources().getColor(R.color.ColorSecondary));
            binding.tvPlayPinCode.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.adddevice_icon_sound_30, 0, 0, 0);
            binding.tvPlayPinCode.setVisibility(View.VISIBLE);
            binding.customPinCodeView.setInputEnable(true);
        } else {
            binding.tvPlayPinCode.setText(R.string.broadcast_timeout_restart);
            binding.tvPlayPinCode.setTextColor(getResources().getColor(R.color.ColorRed));
            binding.tvPlayPinCode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            binding.tvPlayPinCode.setVisibility(View.VISIBLE);
            binding.customPinCodeView.setInputEnable(false);
        }
    }

    /**
     * 开始广播pinCode
     */
    private void startBroadcastPinCode(boolean showLoadingDialog) {
        LogUtil.feedback().i("AddDeviceApFragment", "startBroadcastPinCode() called with: isShowLoading = [" + showLoadingDialog + "]");

        // Bumping the id first makes any runs already posted by an earlier timer stale.
        int threadId = ++mBroadcastPinCodeId;
        broadcastPinCode(threadId, showLoadingDialog);
    }

    /**
     * 停止广播pinCode
     */
    private void stopBroadcastPinCode() {
        LogUtil.d("AddDeviceApFragment", "stopBroadcastPinCode() called");
        // Bumps the id so a timer run that is already executing, and its posted UI updates, are
        // ignored.
        mBroadcastPinCodeId++;
        if (mBroadcastPinCodeTimer != null) {
            mBroadcastPinCodeTimer.cancel();
        }
        binding.tvPlayPinCode.setVisibility(View.GONE);
    }

    /**
     * 广播pinCode
     *
     * @param threadId          当前线程id
     * @param showLoadingDialog 是否显示loadingDialog
     */
    private void broadcastPinCode(int threadId, boolean showLoadingDialog) {
        LogUtil.d("AddDeviceApFragment", "broadcastPinCode() called with: threadId = [" + threadId + "], isShowLoading = [" + showLoadingDialog + "]");
        if (showLoadingDialog) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                }
            });
        }
        // Only one broadcast timer exists at a time. The old one is cancelled before it is
        // replaced.
        if (mBroadcastPinCodeTimer != null) {
            mBroadcastPinCodeTimer.cancel();
        }
        // The task runs at once and then every 10000 ms until the timer is cancelled.
        mBroadcastPinCodeTimer = new Timer();
        mBroadcastPinCodeTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                // Off the device AP, no broadcast is sent. The timer is stopped and the user is
                // asked to join the AP.
                if (!checkIsConnectedSpecifiedAP()) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The check is repeated on the UI thread because a stop or restart may
                            // have happened after this was posted.
                            if (threadId != mBroadcastPinCodeId) {
                                return;
                            }
                            if (showLoadingDialog) {
                                mActivity.dismissLoadingDialog();
                            }
                            mBroadcastPinCodeTimer.cancel();
                            showConnectSpecifiedAPDialog();
                        }
                    });
                    return;
                }

                // 广播-循环两次
                int result = 0;
                // At most two attempts per tick. Only -257 triggers the second one, and a bumped
                // id ends the loop early.
                for (int i = 0; i < 2; i++) {
                    if (threadId != mBroadcastPinCodeId) {
                        break;
                    }
                    //mode == 1 代表广播
                    result = LoginHelper.requestBindIotDeviceByAP(1, null, 0, "",
                            com.ralnoto.v380pro.utils.GlobalDefines.sLoginUserId, 0);
                    LogUtil.d("AddDeviceApFragment", "broadcastPinCode: result=" + result);
                    if (result != -257) {
                        break;
                    }
                }

                // Anything other than 1000 is a failure, including -257 left over after both
                // attempts.
                if (result == 1000) {//广播-1000 成功
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId == mBroadcastPinCodeId) {
                                if (showLoadingDialog) {
                                    mActivity.dismissLoadingDialog();
                                }
                                changePinCodePlayView(true, 0);
                            }
                        }
                    });
                } else {//广播-1000不成功，包括1107;
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mBroadcastPinCodeId) {
                                return;
                            }
                            if (showLoadingDialog) {
                                mActivity.dismissLoadingDialog();
                            }
                            // While a PIN send is in progress, the timeout state is not shown over
                            // it.
                            if (!mIsPinCodeSending) {
                                changePinCodePlayView(false, finalResult);
                            }
                        }
                    });
                }
            }
        }, 0, 10000);
    }

    /**
     * 发送pinCode
     *
     * @param fastPin 快速连接的参数
     */
    private void sendPinCode(String fastPin) {
        LogUtil.feedback().d("AddDeviceApFragment", "sendPinCode() called with: fastPin = [" + fastPin + "]");
        // The device AP has to be the current Wi-Fi, or the request cannot reach the device.
        if (!checkIsConnectedSpecifiedAP()) {
            showConnectSpecifiedAPDialog();
            return;
        }
        int pinCode = 0;
        // A manual PIN must be exactly 4 characters. Parse failure leaves 0, so a non-numeric
        // entry and "0000" are both rejected.
        if (fastPin == null) {
            String pinCodeStr = binding.customPinCodeView.getInputText();
            if (pinCodeStr == null || pinCodeStr.length() != 4) {
                mActivity.showToast(R.string.please_input_correct_pin_code);
                return;
            }
            try {
                pinCode = Integer.parseInt(pinCodeStr);
            } catch (Exception e) {
            }
            if (pinCode == 0) {
                binding.customPinCodeView.clearInput();
                mActivity.showToast(R.string.please_input_correct_pin_code);
                return;
            }
        }

        // The broadcast's failed tick reads this flag so it does not change the play view while
        // the send runs.
        mIsPinCodeSending = true;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        // The config payload carries the home Wi-Fi name, the password and the bind token.
        String codeContent = QRContentUtils.generateConfigNetQRContent(0, mWifiName, mWifiPassword, mBindToken);

        com.ralnoto.v380pro.utils.GlobalDefines.sSendApConfigNetActionTimestamp = System.currentTimeMillis();
        // A new send makes the result of any earlier send thread stale.
        int threadId = ++mSendPinCodeThreadId;
        int finalPinCode = pinCode;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                int count = 0;
                int result = 0;
                // Up to 3 attempts. Only -257 is retried, and stopSendPinCode ends the loop after
                // the attempt in progress.
                while (count<3 && threadId == mSendPinCodeThreadId) {
                    count++;
                    LogUtil.feedback().i("AddDeviceApFragment", "通过AP请求配网绑定IOT设备");
                    //通过AP请求配网绑定IOT设备
                    //mode ==2 代表发送配网信息
                    result = LoginHelper.requestBindIotDeviceByAP(2, fastPin, finalPinCode, codeContent,
                            com.ralnoto.v380pro.utils.GlobalDefines.sLoginUserId, 0);
                    LogUtil.feedback().d("AddDeviceApFragment", "sendPinCode-run: 通过AP请求配网绑定IOT设备 result=" + result);
                    if(result != -257){//结果为-257时重试
                        break;
                    }
                }
                // Both 1000 and 1107 count as accepted by the device.
                if (result == 1000 || result == 1107) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendPinCodeThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            // Order matters here. Broadcasting stops before the phone rejoins the
                            // previous Wi-Fi (mode 2). If the scan result is null, empty
                            // capabilities are passed.
                            stopBroadcastPinCode();
                            //下一步，手机切回先前连接的 wifi
                            mActivity.connectToSpecifiedWifi(2, mWifiName, mWifiPassword, mWifiScanResult != null ? mWifiScanResult.capabilities : "");

                            LogUtil.feedback().i("AddDeviceApFragment", "准备查询绑定状态");
                            mActivity.showLoadDialog(false, false, BaseActivity.getDarkModeStatus(mActivity), getString(R.string.device_binding), true, new LoadingDialog.LoadingDialogOnCancelListener() {

                                @Override
                                public void onCancel() {
                                    mActivity.stopBindStatusQueryThread();
                                    updateSwitchButton(false);
                                }
                            });

                            // Status polling starts 500 ms after the dialog is shown and is given
                            // the token, the device id and 90000. Cancelling the dialog stops the
                            // query thread.
                            mBaseFragmentHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    updateSwitchButton(true);
                                    mActivity.startBindStatusQueryThread(mBindToken, mDeviceId, 90000, mBaseFragmentHandler);
                                   }
                            }, 500);
                        }
                    });
                } else {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (threadId != mSendPinCodeThreadId) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            // A failed fast or "origin" send falls back to the broadcast with a
                            // loading dialog. Only a manual PIN gets an error toast.
                            if (fastPin != null) {
                                startBroadcastPinCode(true);
                                return;
                            }
                            // 1119 means the PIN was wrong. Every other failure gets a generic
                            // send-failed toast. The input is cleared either way.
                            if (finalResult == 1119) {
                                mActivity.showToast(R.string.pin_code_error);
                                binding.customPinCodeView.clearInput();
                            } else {
                                mActivity.showToast(R.string.send_pin_code_fail);
                                binding.customPinCodeView.clearInput();
                            }
                        }
                    });
                }
                // Set from the worker thread after the result is posted, so the posted runnable
                // may run before or after this.
                mIsPinCodeSending = false;
            }
        });
        thread.start();
    }

    private void stopSendPinCode() {
        // Invalidates the running send loop and its pending result without touching the broadcast.
        mSendPinCodeThreadId++;
    }

    /**
     * 获取token
     *
     * @param type 1 ap第一步
     */
    private void getBindToken(final int type) {
        LogUtil.feedback().d("AddDeviceApFragment", "getBindToken() called with: type = [" + type + "] mIntCountryCode= " + mActivity.mIntCountryCode);
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetAuthorizeToken();
            }
        });
        OkHttpUtil.getAuthorizeToken(0, mActivity.mIntCountryCode, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e("AddDeviceApFragment", "getAuthorizeToken onFailure exception: " + e.toString());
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
                LogUtil.feedback().d("AddDeviceApFragment", "getAuthorizeToken:onResponse: " + response.toString());
                // The loading dialog is dismissed even on a cancelled call. A cancelled onFailure
                // returns without touching the UI.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mActivity.dismissLoadingDialog();
                    }
                });
                if (call.isCanceled()) {
                    return;
                }
                int result = -1, errorCode = -1;
                String bindToken = null;
                if (response.isSuccessful()) {
                    String jsonString = null;
                    if (response.body() != null) {
                        jsonString = response.body().string();
                    }
                    // 响应中含有bind_token，只记录长度
                    LogUtil.feedback().d("AddDeviceApFragment", "getAuthorizeToken:onResponse: body length=" + (jsonString != null ? jsonString.length() : -1));
                    if (jsonString != null) {
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(jsonString);
                            // All three keys are required. If any is missing, the JSONException
                            // leaves the earlier values in place, so result and errorCode stay -1
                            // unless already read and the token stays null.
                            result = jsonObject.getInt("result");
                            errorCode = jsonObject.getInt("error_code");
                            bindToken = jsonObject.getString("bind_token");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogUtil.feedback().e("AddDeviceApFragment", "getAuthorizeToken: onResponse catch JSONException: " + e.toString());
                        }
                    }
                }
                // Success needs result 0, error_code 0 and a token. A response that fails or has
                // no body keeps the -1 defaults and ends on the generic network toast.
                if (result == 0 && errorCode == 0 && bindToken != null) {
                    mBindToken = bindToken;
                    // The activity keeps its own copy of the token.
                    mActivity.mBindToken = bindToken;
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (type == 1) {
                                showConnectApLayout();
                                // With start type 2 the hotspot scan result is already known, so
                                // the flow moves straight to selecting it.
                                if (mStartType == 2) {
                                    onHotspotSelected(mHotspotScanResult);
                                }
                            }
                        }
                    });
                } else {
                    // 37001, 37004 and 37005 get their own messages. Every other code, including
                    // -1, gets the network toast.
                    if (errorCode == 37001) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.str_server_error);
                            }
                        });
                    } else if (errorCode == 37004) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.device_bound);
                            }
                        });
                    } else if (errorCode == 37005) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.device_had_bound_other);
                            }
                        });
                    } else {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.showToast(R.string.net_error_connect_to_available_net_first);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 判断当前连接的wifi 是否为指定的AP
     */
    private boolean checkIsConnectedSpecifiedAP() {
        String currentWifiName = getCurrentWiFiName();
        LogUtil.d("AddDeviceApFragment", "checkIsConnectedSpecifiedAP: curWiFi=" + currentWifiName + ", ap=" + mIoTDevApSSID);
        // Returns false only when the AP SSID is known, the current Wi-Fi name is non-empty, and
        // the two differ. An unknown name counts as connected.
        if (mIoTDevApSSID != null && !TextUtils.isEmpty(currentWifiName) && !mIoTDevApSSID.equals(currentWifiName)) {
            return false;
        }
        return true;
    }

    /**
     * 显示连接到指定的wifi 热点弹窗
     */
    private void showConnectSpecifiedAPDialog() {
        LogUtil.d("AddDeviceApFragment", "showConnectSpecifiedAPDialog() called");
        mActivity.dismissSwitchConfigNetWayPopupWindow();
        // Closes an open copy first so repeated calls never stack two dialogs.
        if (mConnectedNotSpecifiedAPTipDialog != null && mConnectedNotSpecifiedAPTipDialog.isShowing()) {
            mConnectedNotSpecifiedAPTipDialog.dismiss();
        }
        mConnectedNotSpecifiedAPTipDialog = new CommonBottomDialog(mActivity)
                .setTitleText(R.string.not_connect_to_dev_ap)
                .setContentText(getString(R.string.not_connect_to_dev_ap_pls_connect_first) + mIoTDevApSSID)
                .setConfirmText(R.string.str_confirm)
                .setCanCancelOutsize(false)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onClickConfirm(CommonBottomDialog commonBottomDialog) {
                        commonBottomDialog.dismiss();
                        // On API 29 (Android 10) and later the user joins the AP in system
                        // settings. Earlier versions connect directly.
                        if (Build.VERSION.SDK_INT >= 29) {
                            // 适配Android 10 以上先跳转到系统Wlan设置界面
                            isGoToConnectAP = true;
                            isShowNotification = false;
                            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                            startActivity(intent);
                        } else {
                            //直接连接
                            onHotspotSelected(mIoTDevApScanResult);
                        }
                    }
                });

        mConnectedNotSpecifiedAPTipDialog.show();
    }

    /**
     * 绑定超时，请重新按重置按钮的弹窗
     */
    private void showBindTimeoutResetDialog() {
        LogUtil.d("AddDeviceApFragment", "showBindTimeoutResetDialog() called");
        new CommonBottomDialog(mActivity)
                .setContentText(R.string.pls_reset_device_until_hear_sound)
                .setConfirmText(R.string.i_already_reset_device)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickCancel() {
                    }

                    @Override
                    public void onClickConfirm(CommonBottomDialog commonBottomDialog) {
                        commonBottomDialog.dismiss();
                        showConnectWifiLayout();
                    }
                })
                .show();
    }
}
