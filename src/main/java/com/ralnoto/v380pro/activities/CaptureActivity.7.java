package com.ralnoto.v380pro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityQrCodeNewBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.ExchangeServiceDeviceInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.ExchangeServiceSelectDeviceDialog;
import com.ralnoto.v380pro.utils.BitmapUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.Call;

/**
 * QR code scanning screen.
 */
public class CaptureActivity extends BaseActivity<ActivityQrCodeNewBinding> {

    private boolean isManualLayout = false;
    private int scannerType = 0;
    private RemoteView remoteView;
    private int mSelectedExchangeServiceDeviceId;
    private String mSelectedExchangeServiceCodeType;

    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("CaptureActivity", "FinishReceiver onReceive");
            finish();
        }
    }

    private FinishReceiver finishReceiver;

    private void activeShareSuccess(DeviceInfo deviceInfo, LoginHandle loginHandle) {
        // Pano-bulb marking applies only to non-overseas builds and to devices whose platform type
        // is below the new platform type.
        if (!GlobalConfiguration.sIsOversea && deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (deviceInfo.isPanoBulb() || GlobalDefines.isPanoLightDevice(loginHandle)) {

                deviceInfo.setPanoBulb(true);
                DeviceManager.getInstance().setPanoBulb(deviceInfo.getnDevID(), true);

                startSetPanoThread(mBaseActivityHandler, deviceInfo, loginHandle, null, null);
            }
        }

        // Every successful share activation goes to AddDeviceActivity in mode 14, whether or not
        // the pano branch ran.
        AddDeviceActivity.actionStart(this,
                14, deviceInfo.getnDevID(),
                deviceInfo.getStrUsername(), deviceInfo.getStrPassword());
    }

    /**
     * A failed activation still sends the user home and asks for this single device to be
     * refreshed. It has an empty nickname and group 0 and is flagged as newly added.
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
        // Back from manual code entry returns to scanning rather than closing the screen.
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
     * Hides the camera preview and stops the scan-line animation. Cancelling and clearing the
     * animation keeps it from running on a hidden view.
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

    /**
     * Restarts scanning first. The scan line appears 300 ms later, once the slide-in animations
     * have had time to run.
     */
    private void showScanLayout() {
        initFulScreenLightStatsBar();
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

    private void handleQrcodeResult(int code, String type, String qrCodeString) {
        LogUtil.i("exchange_code_tag", "handleQrcodeResult errorCode = " + code + "," +
                                       "type = " + type + ", qrCode = " + qrCodeString);
        switch (code) {
            // A 401 is left to the token handler and scanning is not restarted.
            case 401: {
                handleToken401();
                break;
            }
            case 27007:
                showToast(R.string.str_exchange_service_device_not_support);
                restart(false);
                break;
            default: {
                // The type must not be null, because a switch on a null String throws
                // NullPointerException.
                switch (type) {
                    case "ai_free":
                    case "new_cloud_free":
                    case "disk":
                        LogUtil.i("exchange_code_tag",
                                "sUserCloudVersion = " + com.ralnoto.v380pro.utils.GlobalDefines.sUserCloudVersion + ", " +
                                "mSelectedExchangeServiceCodeType: " + mSelectedExchangeServiceCodeType + ", " +
                                "type: " + type);
                        // A scanned exchange code is rejected when the screen was opened for one
                        // code type (scannerType not 0) and a different type was scanned, or when
                        // it is an AI code and AI alert service is not supported. Scanning then
                        // resumes.
                        if ((scannerType != 0 && !type.equals(mSelectedExchangeServiceCodeType)) ||
                            ("ai_free".equals(type) && !GlobalConfiguration.sIsSupportAiAlertService)
                        ) {
                            showToast(getResources().getString(R.string.str_exchange_service_code_error), Toast.LENGTH_SHORT);
                            restart(false);
                            return;
                        }
                        // Which cloud code is unsupported depends on the storage mode: with new
                        // cloud storage, "disk" codes are refused; without it, "new_cloud_free"
                        // codes are refused.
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
                            // Shared devices are left out. Each remaining device is wrapped as not
                            // yet selected for the picker.
                            List<ExchangeServiceDeviceInfo> infoList =
                                    DeviceManager.getInstance().getDeviceList().stream().filter(deviceInfo ->
                                                    deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE)
                                            .map(deviceInfo -> new ExchangeServiceDeviceInfo(deviceInfo, false))
                                            .collect(Collectors.toList());
                            // With no eligible device, nothing can receive the service, so
                            // scanning resumes without a result.
                            if (infoList.isEmpty()) {
                                showToast(getResources().getString(R.string.str_without_device_support_exchange_service), Toast.LENGTH_SHORT);
                                restart(false);
                                return;
                            }
                            // With several devices the result is set from the dialog's confirm
                            // callback, so this branch must return before the common setResult
                            // below. With exactly one device it is picked without asking.
                            if (infoList.size() > 1) {
                                ExchangeServiceSelectDeviceDialog dialog = new ExchangeServiceSelectDeviceDialog(CaptureActivity.this, infoList, new ExchangeServiceSelectDeviceDialog.OnClickedListener() {
                                    @Override
                                    public void OnConfirmClicked(DeviceInfo mSelectedExchangeServiceDevice) {
                                        // The captured data intent is filled in here, after this
                                        // method has returned. The selection is also kept in the
                                        // field, so a later scan skips the picker.
                                        mSelectedExchangeServiceDeviceId = mSelectedExchangeServiceDevice.getnDevID();
                                        data.putExtra("KEY_EXCHANGE_DEVICE_ID", mSelectedExchangeServiceDeviceId);
                                        setResult(1004, data);
                                        finish();
                                    }

                                    @Override
                                    public void OnCancelClicked() {
                                        // Cancelling the picker delivers no result and resumes
                                        // scanning.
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
                        // Reached for "disk" codes, for an already chosen device, or after the
                        // single-device auto-pick. For a "disk" code with no earlier choice the id
                        // is still 0.
                        data.putExtra("KEY_EXCHANGE_DEVICE_ID", mSelectedExchangeServiceDeviceId);
                        setResult(1004, data);
                        finish();
                        break;
                    // A share code is returned to the caller unchanged, with result code 1003.
                    case "share": {
                        // 二维码分享
                        Intent shareIntent = new Intent();
                        shareIntent.putExtra("KEY_QR_CODE", qrCodeString);
                        setResult(1003, shareIntent);
                        finish();
                        break;
                    }
                    // An unknown type keeps the scanner open.
                    default:
                        showToast(R.string.str_unsupported_qrcode);
                        restart(false);
                        break;
                }
                break;
            }
        }
    }

    private int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bars, so this is the full physical display height.
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }


    /**
     * 读取相册图片
     */
    private void handleAlbumPic(Intent data) {
        //获取选中图片的Uri
        final Uri uri = data.getData();
        // The decode runs on the main thread either way. When the handler exists, it starts 500 ms
        // after the album result arrives.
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
        // Returns null for a null uri, an image that cannot be decoded, or an image with no
        // readable QR code.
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
        // Request 100 is the album pick. A cancelled pick is ignored and scanning goes on.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                handleAlbumPic(data);
            }
        } else if (requestCode == AuthorizeActivity.REQUEST_CODE_AUTHORIZE) {
            if (resultCode == RESULT_OK && data != null) {
                // A missing device id defaults to 0. The domain is built from the id, e.g. id
                // 12345 gives "12345.nvdvr.net".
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

    private boolean setFlashLight(boolean bNewValue) {
        // Returns false when there is no camera view. If the light is already in the requested
        // state, it returns true without toggling.
        if (remoteView == null) {
            return false;
        }
        if (remoteView.getLightStatus() != bNewValue) {
            // The result of the toggle is passed through unchanged.
            return remoteView.switchLight();
        }
        return true;
    }

    /**
     * However the dialog closes, its dismiss listener resumes scanning.
     */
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
                        // A new task is needed so that Wi-Fi settings open outside this activity's
                        // task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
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
        // Any broadcast with the action "RECEIVER_FINISH" closes this screen. From API 26 it is
        // registered with RECEIVER_NOT_EXPORTED.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(finishReceiver, new IntentFilter("RECEIVER_FINISH"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, new IntentFilter("RECEIVER_FINISH"));
        }
    }

    private void click4GReCharge(int did) {
        LogUtil.feedback().d("CaptureActivity", "click4GReCharge did = " + did);
        // The loading dialog stays up until a query callback posts its dismissal to the handler.
        showLoadingDialog(false, getResources().getString(R.string.str_loading), null);
        Query4gFlowUtils.query4GFlow(did, new Query4gFlowUtils.OnQuery4GFlow() {
            @Override
            public void onFailure(Call call, IOException exception) {
                LogUtil.feedback().e("CaptureActivity", "run: goTo4GReCharge -> onFailure -> exception: " + exception.toString());
                if (mBaseActivityHandler != null) {
                    // Callbacks are posted to the handler, so that the dialog and toast calls run
                    // on the handler's thread.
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

    public void goTo4GRecharge(Device4GCardInfo device4GCardInfo) {
        // Only the first card entry is used for the device id, ICCID and region.
        int did = device4GCardInfo.getFirstData().getDev_id();
        String iccid = device4GCardInfo.getFirstData().getIccid();
        String link;
        // The region of the first card entry chooses between the domestic and overseas recharge
        // URL.
        if (!Query4gFlowUtils.is4GOverseas(device4GCardInfo.getFirstData())) {
            link = OkHttpUtil.get4gRechargeUrl(this, did, iccid);
        } else {
            link = OkHttpUtil.getOverseas4gRechargeUrl(this, did, iccid);
        }
        LogUtil.feedback().i("CaptureActivity", "run: goTo4GRecharge -> link: " + link);
        // CPE devices always open the link in an external browser.
        if (com.ralnoto.v380pro.utils.GlobalDefines.isCPEDevice(did)) {
            Uri web = Uri.parse(link);
            startActivity(new Intent(Intent.ACTION_VIEW, web));
        } else {
            if (GlobalConfiguration.sIsSupport4GAutoRenew) {
                LogUtil.i("CaptureActivity", "run: goTo4GRecharge -> 支持签约续费");
                // With auto-renew support, customized builds use an external browser and the
                // others use the in-app H5 page (mode 2). Without auto-renew support, the H5 page
                // is always used.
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
}
