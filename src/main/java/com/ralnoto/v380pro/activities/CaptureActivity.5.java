package com.ralnoto.v380pro.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityQrCodeNewBinding;
import com.ralnoto.v380pro.entities.ShareDeviceQrInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.SelectDeviceDialog2;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptureActivity extends BaseActivity<ActivityQrCodeNewBinding> {
    private QueryDeviceStateThread queryDeviceStateThread;
    private Runnable timeoutRunnable;
    private boolean isManualLayout = false;
    private int scannerType = 0;
    private SelectDeviceDialog2 selectDeviceDialog;
    private int loginType;


    private void dealWithOldPlatformDeviceShareQR(String qrContent) {
        ShareDeviceQrInfo shareDeviceQrInfo = new ShareDeviceQrInfo(qrContent);
        // A positive expiry means the share code is time-limited and must be checked against
        // server time first; zero or less means it never expires and is used at once.
        if (shareDeviceQrInfo.getExp() > 0) {
            // 分享码带有有效期，先获取服务器时间校验是否过期
            showLoadingDialog(false, "", OkHttpUtil::cancelGetClockSkew);
            // Server time is used instead of the phone clock. Cancelling the loading dialog
            // cancels this request, and both callbacks then return early so no toast follows.
            OkHttpUtil.getClockSkew(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp reports a cancelled call through onFailure, so without this check a
                    // dismissed dialog would still produce a no-network toast.
                    if (call.isCanceled()){
                        return;
                    }
                    doOnFail();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (call.isCanceled()){
                        return;
                    }
                    // Any value of zero or less is handled like a failed request.
                    long timeInSeconds = OkHttpUtil.parseClockSkew(response);
                    if (timeInSeconds > 0) {
                        // Callbacks run on an OkHttp worker thread, so UI work is posted to the
                        // handler; with no handler nothing is shown.
                        if (mBaseActivityHandler == null) {
                            return;
                        }
                        mBaseActivityHandler.post(() -> {
                            // The activity may have finished while the request was in flight.
                            if (isFinishing()){
                                return;
                            }
                            dismissLoadingDialog();
                            // Both values are in seconds, and the code is valid only while expiry
                            // is strictly greater, e.g. exp 1000 with server time 1000 counts as
                            // expired.
                            if (shareDeviceQrInfo.getExp() > timeInSeconds) {
                                // 没有过期
                                doOldPlatformDeviceShare(shareDeviceQrInfo);
                            } else {
                                // 已过期
                                AddDeviceActivity.Param param = new AddDeviceActivity.Param();
                                // An expired share opens AddDeviceActivity with these values for
                                // this device, and the scanner closes.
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

    private void doOldPlatformDeviceShare(ShareDeviceQrInfo shareDeviceQrInfo) {
        // The device is already stored locally, so only its credentials are replaced with the
        // shared ones.
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(shareDeviceQrInfo.getDeviceId());
        if (deviceInfo != null) {
            // 已有此设备，可直接添加
            deviceInfo.setStrUsername(shareDeviceQrInfo.getUsername());
            deviceInfo.setStrPassword(shareDeviceQrInfo.getPassword());
            // The sync code becomes 2 only when the local update returned 0 and the current code
            // is not 1.
            if (DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo) == 0
                    && DeviceManager.getInstance().getSynchronizedCode(shareDeviceQrInfo.getDeviceId()) != 1) {
                DeviceManager.getInstance().updateSynchronizedCode(shareDeviceQrInfo.getDeviceId(), 2);
            }
            // Reload so the in-memory list holds the new credentials before the next screen opens.
            DeviceManager.getInstance().loadAllDevicesFromDB();
            AddDeviceActivity.actionStart(CaptureActivity.this, 14, shareDeviceQrInfo.getDeviceId(), shareDeviceQrInfo.getUsername(), shareDeviceQrInfo.getPassword());
        } else {
            // 没有此设备，需要激活分享码
            DeviceInfo tempDeviceInfo = new DeviceInfo(-1, shareDeviceQrInfo.getDeviceId(), String.valueOf(shareDeviceQrInfo.getDeviceId()),
                    "192.168.1.1", 8800, shareDeviceQrInfo.getUsername(),
                    shareDeviceQrInfo.getPassword(), "", shareDeviceQrInfo.getDeviceId() + ".devices.example",
                    Defines.SERVER_SAVE_TYPE_ADD);

            // The timeout runnable is built once per activity and reused by later shares.
            if (timeoutRunnable == null) {
                timeoutRunnable = () -> {
                    dismissLoadingDialog();
                    stopLoginThread();
                    activeShareFail(tempDeviceInfo, false);
                };
            }
            // Cancelling the dialog stops the login and reports failure, the same way the timeout
            // does.
            showLoadingDialog(false, "", () -> {
                stopLoginThread();
                activeShareFail(tempDeviceInfo, false);
            });
            loginType = 1;
            startLoginThread(this.mBaseActivityHandler, tempDeviceInfo);
            // The timeout is armed after the thread starts: 30 * 1000L = 30000 ms.
            mBaseActivityHandler.postDelayed(timeoutRunnable, 30 * 1000L);
        }
    }

/**
 * 新平台设备分享二维码
 */
private void dealWithNewPlatformDeviceShareQR(String qrContent) {
    // The second "_" field is the device id, e.g. "x_123_y" gives 123. Empty, short or non-numeric
    // content leaves it 0.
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
    // Only positive ids are looked up in the database; the LAN lookup still runs with 0.
    if (deviceId > 0) {
        deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId);
    }
    if (deviceInfo == null) {
        deviceInfo = DeviceManager.getInstance().getLanDevice(deviceId);
    }

    // Unknown device: the raw share content goes to AddDeviceActivity with did 0, and the scanner
    // closes.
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
        // Known device: return to the home page with a refresh flag and the device id.
        Intent intent = new Intent(this, HomePageActivity.class);
        intent.putExtra("KEY_REFRESH_LIST", true);
        intent.putExtra("KEY_DEVICE_ID", deviceId);
        startActivity(intent);
        finish();
    }
}


    /**
     * Caller receives result code 1008 with an empty intent once this activity finishes.
     */
    private void setNewQrCodeResult() {
        Intent intent = new Intent();
        setResult(1008, intent);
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
        // A null result only beeps; the scanner stays open.
        if (strResult == null) {
            return;
        } else if (GlobalConfiguration.sIsSupportOldPlatform
                && GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVV
                && GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVVAI
                && strResult.contains("QRRESULT^111^")) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeHomePage 设备ID");
            // contains() picks the branch, but only text starting with the prefix is handled;
            // elsewhere nothing happens.
            if (strResult.indexOf("QRRESULT^111^") == 0) {
                int iCamNO = 0;
                try {
                    String strDeviceName = parseResultNew(strResult);
                    // Any parse failure leaves iCamNO at 0, so the check below rejects it.
                    iCamNO = Integer.parseInt(strDeviceName);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    LogUtil.e("CaptureActivity", "handleDecodeHomePage: parseInt exception " + ex.toString());
                }
                if (iCamNO <= 0) {
                    showToast(getString(R.string.qr_code_is_incorrect), Toast.LENGTH_SHORT);
                    restart(false);
                    return;
                }
                // Looked up in the in-memory list, not the database.
                DeviceInfo devInfo = DeviceManager.getInstance().queryDeviceFromListByDeviceId(iCamNO);
                if (devInfo != null) {
                    // 设备已添加
                    AddDeviceActivity.actionStart(CaptureActivity.this, 9, iCamNO, 1, 0, null);
                    setNewQrCodeResult();
                    finish();
                } else {
                    String curWifiName = getCurWifiName();
                    // The device access point name is the old-platform prefix followed by the id.
                    String targetWifiName = GlobalDefines.DEVICE_AP_START_OLD_PLATFORM + iCamNO;
                    LogUtil.i("CaptureActivity", "curWifiName = " + curWifiName);
                    // When the phone is on any device access point, it must be the one for this
                    // id.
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
                        // The JSON carries the add-device parameters for this old-platform id,
                        // passed on as a string.
                        queryDeviceStateThread = new QueryDeviceStateThread(this, iCamNO, json.toString());
                        showLoadingDialogDark(false, getResources().getString(R.string.querying_device_status), new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                // Cancel only clears the running flag; the thread ends on its own.
                                if (queryDeviceStateThread != null) {
                                    queryDeviceStateThread.setRunning(false);
                                }
                            }
                        });
                        // Started after the dialog is shown so the cancel listener is already
                        // attached.
                        queryDeviceStateThread.start();
                    }
                }
            }
        } else if (GlobalConfiguration.sIsSupportPCLogin && strResult.contains("V380LOGIN:")) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeHomePage PC登陆");
            // Every occurrence of the prefix is removed and the rest trimmed, e.g. "V380LOGIN: abc
            // " gives "abc".
            String strQRCode = strResult.replace("V380LOGIN:", "").trim();
            Intent intent = new Intent();
            intent.putExtra("KEY_QR_CODE", strQRCode);
            // Result codes tell the caller which kind was scanned: 1001 PC login, 1006 repeater,
            // 1007 old-platform device, 1005 any other code when sAPPMode is not 1.
            setResult(1001, intent);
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
                    // With Wi-Fi off the tips panel is shown and the method returns without
                    // finishing, so the user can retry.
                    if (checkWifiSwitchStatus(this)) {
                        Intent intent = new Intent();
                        intent.putExtra("KEY_QR_CODE", strDeviceID);
                        setResult(1006, intent);
                        finish();
                    } else {
                        binding.clWifiConnectTips.setVisibility(View.VISIBLE);
                        binding.llWifiConnect.setVisibility(View.VISIBLE);
                        binding.llWifiConnect.setAnimation(AnimationUtils.loadAnimation(CaptureActivity.this, R.anim.anim_popup_enter));
                        return;
                    }
                } else {
                    setResult(RESULT_CANCELED);
                }
            }
        } else if (GlobalConfiguration.sIsSupportOldPlatform
                && strResult.startsWith(DeviceQR.DEVICE_QR_START_OLD_PLATFORM)) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeHomePage 旧平台设备二维码");
            DeviceQR deviceQR = new DeviceQR(strResult);
            Intent intent = new Intent();
            intent.putExtra("KEY_DEVICE_QR", deviceQR);
            setResult(1007, intent);
            finish();
        } else if (GlobalConfiguration.sIsSupportCloudServiceLottery && strResult.startsWith("V380C")) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeHomePage 大转盘");
            // sAPPMode 0 is the not-logged-in state.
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
            // Mode 1 checks the code with the server; other modes hand the raw text back.
            if (com.ralnoto.v380pro.utils.GlobalDefines.sAPPMode == 1) {
                LogUtil.d("exchange_code_tag", "handleDecodeHomePage check QRCode");
                queryQRCode(strResult);
            } else {
                Intent intent = new Intent();
                intent.putExtra("KEY_QR_CODE", strResult);
                setResult(1005, intent);
                finish();
            }
        }
    }

    private void showSelectDeviceDialog(final String strQRCode) {
        selectDeviceDialog = new SelectDeviceDialog2(this, DeviceManager.getInstance().getDeviceList(),
                new SelectDeviceDialog2.OnClickListener() {
                    @Override
                    public void onConfirmClick(int deviceID) {
                        LogUtil.i("CaptureActivity", "onConfirmClick.deviceID = " + deviceID);
                        // A deviceID of 0 sends no request.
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
                                    // The scanner closes on any response; a link page, if one
                                    // arrives, is started afterwards from this worker thread.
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
                                        // optInt gives 0 for a missing field, so a response
                                        // without result or error_code counts as success if it has
                                        // a link.
                                        if (result == 0 && error_code == 0) {
                                            weburl = json.optString("link");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // An empty or missing link opens nothing.
                                    if (!weburl.isEmpty()) {
                                        H5PayActivity.actionStart(CaptureActivity.this, weburl, 0);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
        // Any dismissal, including after confirm, resumes scanning.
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
        if (strResult == null) {
            return;
        } else if (GlobalConfiguration.sIsSupportOldPlatform
                && GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVV
                && GlobalConfiguration.sAppType != GlobalConfiguration.AppType.XVVAI
                && strResult.contains("QRRESULT^111^")) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeAddDevice 设备ID");
            // Text holding the prefix elsewhere sets no result but still reaches finish().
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
            DeviceQR deviceQR = new DeviceQR(strResult);
            Intent intent = new Intent();
            intent.putExtra("KEY_QR_CODE", String.valueOf(deviceQR.getDeviceId()));
            intent.putExtra("KEY_DEVICE_QR", deviceQR);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (((GlobalConfiguration.sIsSupportNewPlatform && strResult.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM))
                || (GlobalConfiguration.sIsSupportNewPlatformRepeater && strResult.startsWith(DeviceQR.DEVICE_QR_START_REPEATER)))
                && (scannerType == 1)) {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeAddDevice 新平台设备二维码");
            // Not logged in: the raw code goes back with 1000 so the caller can send the user to
            // log in.
            if (com.ralnoto.v380pro.utils.GlobalDefines.sAPPMode == 0) {
                // 未登录，让用户去登录
                Intent intent = new Intent();
                intent.putExtra("KEY_QR_CODE", strResult);
                setResult(1000, intent);
            } else {
                // 已登录，二维码属于本产品线时返回设备信息
                DeviceQR deviceQR = new DeviceQR(strResult);
                // The product type must be new platform, and the product line must match the
                // prefix: the device line for a device code, the repeater line for a repeater
                // code. Anything else goes back raw with 1000.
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
                    setResult(1000, intent);
                }
            }
        } else {
            LogUtil.feedback().d("CaptureActivity", "handleDecodeAddDevice scannerType = " + scannerType);
            // Scanner types 3 and 4 reject unknown codes and keep scanning instead of returning
            // them.
            if (scannerType == 3 || scannerType == 4) {
                showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                restart(false);
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("KEY_QR_CODE", strResult);
            setResult(1000, intent);
        }
        // Shared exit for every branch that did not return early.
        finish();
    }

    private void handleDeCodeUCloud(String strResult) {
        LogUtil.d("exchange_code_tag", "handleDeCodeUCloud strResult: " + strResult);
        // In manual layout scans are ignored entirely, without beep.
        if (isManualLayout) {
            LogUtil.i("CaptureActivity", "当前是手动页面");
            return;
        }
        playBeepSoundAndVibrate();
        if (strResult == null) {
            return;
        }
        // Device, share and PC-login codes are not valid here and are rejected as unknown; only
        // other codes are sent to the server.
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
}
