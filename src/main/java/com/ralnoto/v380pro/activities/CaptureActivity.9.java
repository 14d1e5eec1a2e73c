package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.bluetooth.le.ScanCallback;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.adapters.AddDeviceScanNearbyDeviceAdapter;
import com.ralnoto.v380pro.databinding.ActivityQrCodeNewBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.entities.ShareDeviceQrInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.ui.SearchingLocalDeviceDialog;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class CaptureActivity extends BaseActivity<ActivityQrCodeNewBinding> {
    private final List<SearchDeviceInfo> mSearchDeviceInfoList;
    private final List<SearchDeviceInfo> mSearchBleDeviceInfoList;
    private DeviceSearchThread mDeviceSearchThread;
    private boolean mIsSearching;
    private boolean mIsSearchingBle;
    private boolean mIsLanSearching;
    private int mScanNearbyDeviceThreadID;
    private int mLoginThreadID;
    private int mLanSearchID;
    private AddDeviceScanNearbyDeviceAdapter mScanNearbyDeviceAdapter;
    private LoginThread mLoginThread;
    private ScanCallback mScanCallback;
    private int loginType;
    private int[] mDiscoveryTipsTxtResIdArray;
    private SearchingLocalDeviceDialog mSearchingLocalDeviceDialog;

    /**
     * 返回连接过滤后的设备列表，及局域网只展示未添加过的设备
     *
     * @param deviceList 待过滤的设备列表
     * @return 过滤后的设备列表，及局域网只展示未添加过的设备
     */
    private List<SearchDeviceInfo> filterDeviceListExist(List<SearchDeviceInfo> deviceList) {
        // Entries are dropped when no ID can be read (ID 0) or when the ID matches a device
        // already in DeviceManager's list. The order of the input list is kept.
        List<SearchDeviceInfo> filterDeviceList = new ArrayList<>();
        for (SearchDeviceInfo info : deviceList) {
            // 获取局域网当前设备的ID
            int nLanDevID = 0;
            // Nearby Wi-Fi info takes priority: its name is parsed for the ID, and getnDevID() is
            // used only when there is no nearby info.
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
        // A second call while a search is running does nothing; the running thread is not
        // restarted.
        if (mIsSearching) {
            return;
        }
        // Each search thread gets a new ID. stopDeviceSearchThread bumps the counter again, so the
        // ID held by an older thread no longer equals the current one.
        mScanNearbyDeviceThreadID++;
        mIsSearching = true;
        mDeviceSearchThread = new DeviceSearchThread(mScanNearbyDeviceThreadID);
        mDeviceSearchThread.start();
    }

    public void stopDeviceSearchThread() {
        LogUtil.d("CaptureActivity", "stopDeviceSearchThread() called");
        mScanNearbyDeviceThreadID++;
        if (mIsSearching) {
            mIsSearching = false;
            // The scanner is reset only when a search was active. The ID is bumped and the thread
            // interrupted either way.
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
        // BLE search needs all three: Bluetooth and location permissions, Bluetooth switched on,
        // and the user agreement accepted.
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
        // The old callback is stopped and cleared first, so getScanCallback builds a fresh one for
        // the new scan.
        if (mIsSearchingBle) {
            stopBLEDeviceSearch();
        }

        // The flag holds whether startLeScan succeeded, not merely that a start was asked for.
        mIsSearchingBle = BluetoothUtils.startLeScan(getScanCallback());
        LogUtil.i("CaptureActivity", "扫描蓝牙设备：" + (mIsSearchingBle ? "成功" : "失败"));
    }

    /**
     * 停止蓝牙扫描
     */
    public void stopBLEDeviceSearch() {
        LogUtil.i("CaptureActivity", "stopBLEDeviceSearch  是否正在扫描：" + mIsSearchingBle);
        // Stopping depends on the callback, not the flag, so a callback created for a failed start
        // is still released.
        if (mScanCallback != null) {
            BluetoothUtils.stopLeScan(mScanCallback);
            mScanCallback = null;
        }

        mIsSearchingBle = false;
    }

    private ScanCallback getScanCallback() {
        if (mScanCallback == null) {
            mScanCallback = new BleScanCallback(this);
        }
        return mScanCallback;
    }


    private void onNearbyBleDeviceFound(SearchDeviceInfo searchDeviceInfo) {
        LogUtil.d("CaptureActivity", "onNearbyBleDeviceFound() called. " + searchDeviceInfo);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Results that arrive after stopBLEDeviceSearch has cleared the flag are ignored,
                // so a stopped scan cannot grow the list.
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
                // When the phone is joined to a device hotspot, only the BLE device whose ID
                // matches the hotspot name is kept. Every other result is dropped before it
                // reaches the list.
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

    private boolean mIsFold;
    private int mDiscoveryTipsTxtCurPos;

    /**
     * 设置添加设置的界面显示的控件
     *
     * @param discoveryFinish true 展示搜索结果，否则显示搜索的过程
     */
    private void refreshUI(boolean discoveryFinish) {
        // The sum counts each device once only because the merge steps remove a LAN entry when its
        // device is merged into a BLE entry. For example, 3 LAN and 2 BLE entries give 5, which is
        // over 4, so "more devices" is shown.
        int size = mSearchDeviceInfoList.size() + mSearchBleDeviceInfoList.size();   // mSearchBleDeviceInfoList | mSearchDeviceInfoList 不存在同一设备
        LogUtil.d("CaptureActivity", "refreshUI: discoveryFinish=" + discoveryFinish + ", totalSize=" + size);
        if (discoveryFinish) {
            mDiscoveryTipsTxtCurPos = 0;
            // When discovery finishes, the rotating tips are replaced by a single result message
            // and the position is reset to match.
            mDiscoveryTipsTxtResIdArray = new int[]{size > 0 ? R.string.device_search_total_found_some_device : R.string.add_device_no_nearby_devices};
            setDiscoveryTips(false); //扫描结束后，设置扫描信息并显示
        }
        if (size > 0) {
            //搜索到设备
            final int visibility = binding.svAddWays.getVisibility();
            boolean isShowAddWays = visibility == View.VISIBLE;
            if (mScanNearbyDeviceAdapter != null) {
                // Only when folded with the add-ways view hidden is -1 passed instead of the cap
                // of 4.
                mScanNearbyDeviceAdapter.setShowMaxSize(mIsFold && !isShowAddWays ? -1 : 4);
            }

            binding.gvDiscoveredDevices.setVisibility(View.VISIBLE);   //显示搜索到的设备

            if (mIsFold) {
                binding.tvMoreDevices.setText(isShowAddWays ? R.string.add_device_more_devices : R.string.add_device_see_nearby_devices);
                // The 10dp padding goes on top while the add-ways view is shown, and on the bottom
                // otherwise.
                binding.tvMoreDevices.setPadding(0, isShowAddWays ? DimenUtil.dp2pxInt(this, 10.0F) : 0, 0, isShowAddWays ? 0 : DimenUtil.dp2pxInt(this, 10.0F));
                // The "more devices" link appears only beyond 4 entries, matching the cap above.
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

    private void startLanSearch() {
        LogUtil.d("CaptureActivity", "startLanSearch");
        if (mSearchingLocalDeviceDialog == null) {
            mSearchingLocalDeviceDialog = new SearchingLocalDeviceDialog(this);
            // Cancelling the dialog stops the LAN search as well as closing it.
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
        LogUtil.d("CaptureActivity", "stopLanSearch");
        // This calls the same DeviceScanner.reset() that stopDeviceSearchThread uses.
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

    public void startLoginThread(Handler handler, DeviceInfo deviceInfo, String strIp) {
        // A new ID is used for every login. stopLoginThread bumps it, so an interrupted thread
        // keeps an outdated ID.
        mLoginThreadID++; //当前线程ID
        mLoginThread = new LoginThread(handler, deviceInfo, strIp, mLoginThreadID);
        mLoginThread.start();
    }

    public void stopLoginThread() {
        mLoginThreadID++;
        if (mLoginThread != null) {
            mLoginThread.interrupt();   //终止线程
            mLoginThread = null;
        }
        // loginType goes back to 0 on every stop; handleLanDeviceClick sets it to 2 before logging
        // in.
        loginType = 0;
    }

    public void handleLanDeviceClick(Handler handler, SearchDeviceInfo searchDeviceInfo) {
        LogUtil.d("CaptureActivity", "handleLanDeviceClick() called with: searchDeviceInfo = [" + searchDeviceInfo + "]");
        // There are three paths. New-platform devices go straight to AddDeviceActivity with the
        // IoT LAN save type. Old-platform devices whose hotspot the phone is on go there without
        // changing the save type. Everything else first logs in to the device.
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
            // Cancelling the loading dialog stops the login thread.
            showLoadingDialog(false, "", this::stopLoginThread);
            loginType = 2;
            startLoginThread(handler, searchDeviceInfo.getDeviceInfo());
        }
    }

    /**
     * 处理manual短链解析
     *
     * @return true，处理成功
     */
    private boolean handleBrowserInstruction(String text) {
        boolean hasProcessed = false;
        // This only acts when the instruction switch is on and the text contains "manual". It then
        // opens the link with app_id added and finishes. Otherwise it returns false and the
        // activity stays open.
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
        // This default is sent when the switch is off, no known prefix matches, or an exception is
        // thrown.
        String responseJsonStr = "{\"code\":-1}";

        try {
            if (InstructionManager.getInstance().getSwitch()) {
                String deviceId = null;
                String modelId = null;
                String subProductId = null;
                // Prefixes are checked in order and the first match wins. The 111 and 112 formats
                // are skipped for the XVV and XVVAI app types.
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
                    // A non-zero numeric model ID is preferred. The string model is used only if
                    // it is non-empty and not the literal text "null".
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
                // Code 0 requires a non-empty ID that DeviceManager accepts as valid.
                if (!TextUtils.isEmpty(deviceId) && DeviceManager.getInstance().isValidDeviceID(deviceId)) {
                    responseJsonObject.put("code", 0);
                } else {
                    responseJsonObject.put("code", -1);
                }
                // The data object is added only on success, and model_id and sp_id are left out
                // when they were not found.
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
            setResult(1009, responseIntent);

            finish();
        }
    }
}
