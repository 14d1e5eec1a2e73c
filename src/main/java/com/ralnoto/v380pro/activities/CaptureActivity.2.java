package com.ralnoto.v380pro.activities;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Toast;
import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.AddDeviceScanNearbyDeviceAdapter;
import com.ralnoto.v380pro.databinding.ActivityQrCodeNewBinding;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scan screen built on an HMS RemoteView. scannerType selects the scan area, what manual input
 * does, and whether nearby-device discovery runs (only for 0).
 */
public class CaptureActivity extends BaseActivity<ActivityQrCodeNewBinding> {

    private boolean vibrate;

    private FinishReceiver finishReceiver;
    private int scannerType = 0;

    private RemoteView remoteView;

    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private MediaPlayer.OnCompletionListener beepListener;

    private WifiManager mWifiManager;
    private int mDiscoveryTipsTxtResIdArray[];
    private final List<SearchDeviceInfo> mSearchBleDeviceInfoList, mSearchDeviceInfoList;
    private int mDiscoveryTipsTxtCurPos;
    private AddDeviceScanNearbyDeviceAdapter mScanNearbyDeviceAdapter;
    private boolean mIsFold;
    private Runnable mDiscoveryTipsRunnable;

    /**
     * Closes this screen when its broadcast arrives; onDestroy unregisters it only if it was
     * created.
     */
    private class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d("CaptureActivity", "FinishReceiver onReceive");
            finish();
        }

    }

    @Override
    protected void onClicked(View v) {
        // Debounce: any click within 500 ms of the previous accepted one is dropped, so a double
        // tap cannot start two activities.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            this.onBackPressed();
        } else if (id == R.id.tv_manual_input) {
            // Types 2, 6 and 7 switch to manual entry in place; 3 and 4 return to the caller
            // instead; any other type ignores the button.
            if (scannerType == 2 || scannerType == 6 || scannerType == 7) {
                showManualLayout();
            } else if (scannerType == 3 || scannerType == 4) {
                Intent intent = new Intent();
                // An empty KEY_QR_CODE with RESULT_OK tells the caller that the user chose manual
                // input rather than a scanned code.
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
            // A blank serial number is rejected with a toast and never queried.
            if (TextUtils.isEmpty(seriesNumberText)) {
                showToast(getResources().getString(R.string.str_top_up_vcoin_tip2), 0);
            } else {
                LogUtil.d("exchange_code_tag", "onClicked check QRCode");
                queryQRCode(seriesNumberText);
            }
        } else if (id == R.id.tv_photo_album // 打开相册并解析图片
                || id == R.id.iv_photo_album
                || id == R.id.iv_photo_album_2) {
            // The torch is switched off and its icons reset before the gallery opens, so the light
            // is not left on while another app is in front.
            setFlashLight(false);

            binding.ivFlashlight.setImageResource(R.drawable.icon_light_nor_56);
            binding.ivFlashlight2.setImageResource(R.drawable.common_scan_btn_closelight);
            // 打开手机中的相册
            Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
            innerIntent.setType("image/*");
            // Request code 100 marks the result as a picked image to decode.
            this.startActivityForResult(innerIntent, 100);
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
            this.startActivityForResult(innerIntent, 100);
        } else if (id == R.id.cl_wifi_connect_tips) {
            // no action
        } else if (id == R.id.tv_wifi_connect_close) {
            // Closing the Wi-Fi tips leaves the whole screen, not just the panel.
            binding.clWifiConnectTips.setVisibility(View.GONE);
            binding.llWifiConnect.setVisibility(View.GONE);
            binding.llWifiConnect.setAnimation(AnimationUtils.loadAnimation(CaptureActivity.this, R.anim.anim_popup_exit));
            finish();
        } else if (id == R.id.ts_discovery_tips) {
            // The tip index must fall inside the current tips array; the array stays null until
            // onResume runs with scannerType 0, so clicks before that are ignored.
            if (mDiscoveryTipsTxtCurPos < 0
                    || null == mDiscoveryTipsTxtResIdArray
                    || mDiscoveryTipsTxtCurPos >= mDiscoveryTipsTxtResIdArray.length) {
                return;
            }
            // Only the two permission tips react to a tap; the searching tips are informational.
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
            if (!Functions.isWifiConnected2(CaptureActivity.this)) {
                showConfirmAndCancelDialog(
                        false, true, true,
                        getString(R.string.str_config_smartlink_open_wifi_switch),
                        getString(R.string.add_device_local_network_open_wifi_switch), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                // From Android Q an app can no longer toggle Wi-Fi itself, so the
                                // settings screen opens instead and LAN search is not started
                                // here.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    startActivityForResult(intent, 0);
                                } else {
                                    // Taken from the application context so the manager does not
                                    // hold this activity.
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
            // mIsFold is set by the first expand and never cleared here. Once folded, a tap either
            // collapses the add-ways list or, if it is already hidden, opens the full device list.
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
                    // The casts require both lists to be ArrayList instances; any other List type
                    // throws ClassCastException here.
                    AddDeviceActivity.actionStart(
                            CaptureActivity.this,
                            29,
                            (ArrayList<SearchDeviceInfo>) mSearchDeviceInfoList,
                            (ArrayList<SearchDeviceInfo>) mSearchBleDeviceInfoList);
                }
            } else {
                mIsFold = true;
                // Grows the fold panel from its current height to the space below the top bar,
                // e.g. 2000 px root minus a top bar ending at 200 px gives 1800 px.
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
                // Ends in the same view state as the collapse branch above.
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
            mIsFold = true;
            // Scrolling of the add-ways list is enabled only once it is expanded.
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
            // "More devices" appears only when the LAN and BLE results together exceed the 4 rows
            // shown, e.g. 3 + 2 = 5 shows it, 2 + 2 = 4 hides it.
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
            this.startActivityForResult(innerIntent, 100);
        } else if (id == R.id.tv_add_device_4g_manual_input) {
            AddDeviceActivity.actionStart(this, 40, null);
        }
    }

    private void clickFlashlight() { // 点击手电筒下的按钮处理
        // switchLight returns false when the torch cannot be toggled; otherwise the icons follow
        // the state read back after the toggle.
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

    @Override
    protected void onResume() {
        super.onResume();

        // The beep plays only in normal ringer mode; silent and vibrate modes disable it.
        playBeep = true;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
        remoteView.onResume();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            restart(true);
        } else {
            restart(false);
        }
        // Results are cleared on every resume because onPause stops all searches; discovery then
        // restarts from an empty list.
        if (scannerType == 0) {
            mSearchDeviceInfoList.clear();
            mSearchBleDeviceInfoList.clear();
            refreshUI(true);
            boolean hasPermissionLocation = isHasPermissionLocation();
            boolean canSearchBleDevice = canSearchBleDevice();
            // Reset before swapping arrays, since the new array may hold as few as one tip.
            mDiscoveryTipsTxtCurPos = 0;
            // Location permission gates the LAN search thread and BLE readiness gates the BLE
            // search. If only one is available, a third tip asks for the missing permission. If
            // neither is, no search or timeout starts and only the no-permission tip shows.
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
                // BLE search is skipped while the phone is joined to a device's own access point
                // of either platform.
                if (!oldPlatformDeviceAP && !newPlatformDeviceAP) {
                    startBLEDeviceSearch();
                }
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
                // No search is started in this case, so no discovery timeout is armed either.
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

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.i("CaptureActivity", "onPause");

        // The torch is turned off before the camera pauses so it does not stay lit in the
        // background; the icons are reset to match.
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
        // Everything started in onResume is stopped here, including pending tip rotation, so
        // nothing posts to the UI while paused.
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
        // LAN search is stopped in onStop rather than onPause, so it survives a brief pause.
        stopLanSearch();
    }

    @Override
    protected void onDestroy() {
        // The completion listener is detached before teardown so no callback reaches the destroyed
        // activity.
        if (null != mediaPlayer) {
            mediaPlayer.setOnCompletionListener(null);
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
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // 2.适配屏幕，指定扫码区域
        Rect rect;
        // For type 0 only the top 65% of the screen is scanned, leaving room for the discovery
        // panel, e.g. a 2400 px tall screen gives a box from 0 to 1560. Other types scan the full
        // screen.
        if(scannerType == 0){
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
        binding.flRemoteViewContainer.addView(remoteView, layoutParams);

        // 5 结果回调
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                // With continuous scanning this callback can fire repeatedly. Only the first code
                // is handled, and only if its value is non-empty; every code is still logged.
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

}
