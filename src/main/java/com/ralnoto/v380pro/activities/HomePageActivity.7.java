package com.ralnoto.v380pro.activities;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityHomePageBinding;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.SearchNearbyDeviceDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {

    private ConnectivityManager mConnectivityManager;
    private SearchNearbyDeviceDialog mSearchNearbyDeviceDialog;
    private List<WifiScanInfo> mScanInfoAP;
    private WifiManager mWifiManager;
    private int mFirstRequest;
    private Runnable mLoadShareNewsRunnable;
    private SharedPreferences mSP;
    private boolean isAppOnStart;
    private WifiManager.MulticastLock mMulticastLock;
    private AtomicBoolean isMulticastAcquired;
    private int mCurrentIndex;
    public boolean isShowUserPositionDialog;

    @JavascriptInterface
    public void OpenNewPage(String url) {
        LogUtil.i("HomePageActivity", "OpenNewPage " + url);
        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            showToast(getResources().getString(R.string.str_add_device_tips), Toast.LENGTH_SHORT);
            return;
        }

        if (GlobalDefines.isSupportNewCloudStorage()) {
            // The flag makes the new cloud storage data reload, and the page opens as type 10
            // rather than 1.
            GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
            H5PayActivity.actionStart(this, url, 10);
            return;
        }

        if (GlobalDefines.isSupportNewCloudStorage()) {
            GlobalDefines.sIsNeedRefreshNewCloudStorageData = true;
            H5PayActivity.actionStart(this, url, 10);
            return;
        }

        H5PayActivity.actionStart(this, url, 1);
    }

    @JavascriptInterface
    public void OpenNewTlvPage(String url) {
        LogUtil.i("HomePageActivity", "OpenNewTlvPage " + url);
        H5PayActivity.actionStart(this, url, 7);
    }

    public void openMulticast() {
        try {
            WifiManager wifiManager = (WifiManager) this.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            mMulticastLock = wifiManager.createMulticastLock("multicast");
            mMulticastLock.acquire();
            isMulticastAcquired.set(true);
        } catch (Exception e) {
            // On failure the reference is dropped and the flag cleared, so closeMulticast will not
            // try to release.
            mMulticastLock = null;
            isMulticastAcquired.set(false);
        }
    }

    public void closeMulticast() {
        try {
            // compareAndSet lets only one caller release per acquire, even if closeMulticast runs
            // twice.
            if (mMulticastLock != null && mMulticastLock.isHeld() && isMulticastAcquired.compareAndSet(true, false)) {
                mMulticastLock.release();
            }
        } catch (Exception e) {
            LogUtil.e("HomePageActivity", "closeMulticast error: " + e.getMessage());
            isMulticastAcquired.set(false);
        }
    }

    public void loadShareNews() {
        LogUtil.d("WIFI_TAG", "run: loadShareNews");
        // Share news loads only in sAPPMode 1.
        if (GlobalDefines.sAPPMode != 1) {
            return;
        }
        if (GlobalConfiguration.sIsOversea) {
            // payState 1 tells the server that Google Play Billing is usable. Non-overseas builds
            // always send 0.
            if (isGooglePlayBillingAvailable()) {
                startLoadShareNews(1);
            } else {
                LogUtil.i("GooglePlayPayActivityTEST", "loadShareNews call checkGooglePlayBillingAvailable");
                checkGooglePlayBillingAvailable(new GooglePlayBillingAvailableCallback() {
                    @Override
                    public void onAvailableCallback(boolean available, int responseCode) {
                        LogUtil.i("GooglePlayPayActivityTEST", "onAvailableCallback available = " + available + ", " +
                                "responseCode = " + responseCode);
                        // The billing check answers asynchronously, so the request is started back
                        // on the main-thread handler.
                        mBaseActivityHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                startLoadShareNews(available ? 1 : 0);
                            }
                        });
                    }

                });
            }
        } else {
            startLoadShareNews(0);
        }
    }

    private void startLoadShareNews(int payState) {
        initSharePreferences();
        int mCurrentMessageVersion = mSP.getInt("KEY_MY_MESSAGE_MSG_VER", 0);
        String requestToken = GlobalDefines.sAccessToken;
        // The stored message version and mFirstRequest go with each request. mFirstRequest becomes
        // 0 after the first successful body.
        OkHttpUtil.loadShareNews2(this, requestToken, mCurrentMessageVersion, mFirstRequest, payState,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("HomePageActivity", "run: loadShareNews -> onFailure -> exception: " + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // This runs on an OkHttp worker thread, so the data is handed on through a
                        // message rather than touching UI here.
                        if (response.isSuccessful()) {
                            String responseData = null;
                            if (response.body() != null) {
                                responseData = response.body().string();
                            }
                            // Calls cancelled by onStop are dropped even if a body arrived.
                            if (responseData != null && !call.isCanceled()) {
                                LogUtil.i("GooglePlayPayActivityTEST", "run: loadShareNews -> onResponse -> " +
                                        "responseData: " + responseData);
                                mFirstRequest = 0;
                                Bundle bundle = new Bundle();
                                bundle.putString("msgData", responseData);
                                // This is the token captured when the request started, not
                                // whatever GlobalDefines.sAccessToken holds now.
                                bundle.putString("request_token", requestToken);
                                sendMsgWithBundle(10412, 10000, 0, bundle);
                            }
                        }

                    }
                });
    }

    @Override
    protected void onStart() {
        LogUtil.i("HomePageActivity", "run: onStart , sIsCanDiscoverDevice = " + GlobalDefines.sIsCanDiscoverDevice);
        LogUtil.d("HomePageActivity", "run: loadShareNews 04");
        if (GlobalConfiguration.sIsV380Pro && !GlobalConfiguration.sIsCustomized) {
            if (GlobalDefines.sAPPMode == 1) {
                if (GlobalConfiguration.sIsOversea) {
                    // Overseas without billing available only sets isAppOnStart here, and no
                    // request is sent from onStart.
                    if (isGooglePlayBillingAvailable()) {
                        startLoadShareNews(1);
                    } else {
                        isAppOnStart = true;
                    }
                } else {
                    startLoadShareNews(0);
                }
            }
        } else {
            loadShareNews();
        }

        // Removing first keeps at most one pending refresh. It repeats after 60 * 1000 ms = 60 s.
        mBaseActivityHandler.removeCallbacks(mLoadShareNewsRunnable);
        mBaseActivityHandler.postDelayed(mLoadShareNewsRunnable, 60 * 1000);

        final SharedPreferences appSharePreferences = SPUtil.getAppSharePreferences(this);
        // The zone index is restored from the saved area before super.onStart.
        Functions.setZoneIndex(appSharePreferences.getInt("KEY_AREA_SELECT", 0));
        super.onStart();

        bindAPNetwork(this, mConnectivityManager);

        // Discovery polling defaults to on when the preference was never saved. It is skipped
        // while the user position dialog is up.
        boolean isSearchNearbyDevice = appSharePreferences.getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true);
        if (isSearchNearbyDevice && GlobalDefines.sIsCanDiscoverDevice && !isShowUserPositionDialog ) {
            startPollingDiscoverDevice(true);
        }
    }

    @Override
    protected void onStop() {
        // This mirrors onStart: polling stops, the in-flight request is cancelled and the pending
        // refresh is removed, so nothing fires while stopped.
        stopPollingDiscoverDevice();
        OkHttpUtil.cancelLoadShareNews2();
        mBaseActivityHandler.removeCallbacks(mLoadShareNewsRunnable);
        if (isFinishing()) {
            LogUtil.e("HomePageActivity", "onStop removeCallbacks mLoadShareNewsRunnable");
        }
        super.onStop();
        // Unbinding happens after super.onStop, matching the bind made after super.onStart.
        unBindNetwork(mConnectivityManager);
    }

    public void showOrHideBottomBar(boolean isShowBottom) {
        if (binding != null && binding.bottomTabBar != null) {
            if (isShowBottom) {
                binding.bottomTabBar.setVisibility(View.VISIBLE);
            } else {
                // GONE also frees the bar's layout space, unlike INVISIBLE.
                binding.bottomTabBar.setVisibility(View.GONE);
            }
        }
    }

    private void deleteDamagedFile() {
        // File deletion and directory listing run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(HomePageActivity.this);
                String filePath = sharedPreferences.getString("DOWNLOAD_FILE_PATH", "");
                String savePath = sharedPreferences.getString("DOWNLOAD_FILE_PATH_LIST", "");
                boolean downloadFileComplete = sharedPreferences.getBoolean("DOWNLOAD_FILE_COMPLETE", false);
                // An unfinished download leaves its file and every path in the saved JSON list
                // deleted. Malformed JSON silently skips the rest of the list.
                if (!downloadFileComplete) {
                    if (!"".equals(filePath)) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    if (!"".equals(savePath)) {
                        try {
                            JSONArray jsonArray = new JSONArray(savePath);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String savePathItem = jsonArray.getString(i);
                                if (!"".equals(savePathItem)) {
                                    File file = new File(savePathItem);
                                    if (file.exists()) {
                                        file.delete();
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                try {
                    String path = GlobalDefines.getVideoFilePath();
                    if (path != null) {
                        File pathFile = new File(path);
                        if (pathFile.exists() && pathFile.isDirectory()) {
                            // Everything that is not a finished mp4 recording
                            File[] listFiles = pathFile.listFiles(new FilenameFilter() {
                                public boolean accept(File file, String str) {
                                    // For example, "a.mp4" is kept, "a_temp.mp4" and "a.jpg" are
                                    // deleted, and "a_TEMP.MP4" is kept because the "_temp" check
                                    // is case-sensitive.
                                    if ((!str.endsWith(".mp4") && !str.endsWith(".MP4")) || str.endsWith("_temp.mp4")) {
                                        return true;
                                    }
                                    return false;
                                }
                            });
                            if (listFiles != null) {
                                for (File file : listFiles) {
                                    if (!file.isDirectory()) {
                                        // A failed delete is retried once, and a second failure is
                                        // ignored.
                                        if (!file.delete()) {
                                            file.delete();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }).start();
    }

    private void clearNearByDialog() {
        if (mSearchNearbyDeviceDialog != null) {
            mSearchNearbyDeviceDialog.clearNearbyDevice();
        }
    }

    private void showNearByDialog(List<NearbyDeviceInfo> data) {
        LogUtil.i("HomePageActivity", "showNearByDialog:" + mSearchNearbyDeviceDialog + " \ncur:" +
                (mSearchNearbyDeviceDialog != null ? mSearchNearbyDeviceDialog.nearbyDevice() : "") + "\nnew:" +
                data + "\nmCurrentIndex = " + mCurrentIndex);
        // Devices found while mCurrentIndex is not 0 are discarded, not queued for later.
        if (mCurrentIndex != 0) {
            return;
        }
        // The dialog and its listener are built once and reused. Later calls only add devices to
        // it.
        if (mSearchNearbyDeviceDialog == null) {
            mSearchNearbyDeviceDialog = new SearchNearbyDeviceDialog();
            mSearchNearbyDeviceDialog.setNearbyDeviceListner(new SearchNearbyDeviceDialog.NearbyDeviceListner() {
                @Override
                public void onClickToConnect(NearbyDeviceInfo nearbyDeviceInfo) {
                    LogUtil.i("HomePageActivity", "\u70B9\u51FB\u8FDE\u63A5\uFF1A" + nearbyDeviceInfo);
                    // 1 = Wi-Fi AP, 2 = Bluetooth, 3 = LAN AP. Any other type is ignored.
                    if (nearbyDeviceInfo.getConnectType() == 1) {
                        clickAP(nearbyDeviceInfo);
                    } else if (nearbyDeviceInfo.getConnectType() == 2) {
                        clickBle(nearbyDeviceInfo);
                    } else if (nearbyDeviceInfo.getConnectType() == 3) {
                        clickAPLan();
                    }
                }

                private void clickAP(NearbyDeviceInfo nearbyDeviceInfo) {
                    // With sAPPMode 0 and the recorded scan result being a new-platform AP, every
                    // activity is finished before opening login, so login ends up as the only
                    // screen.
                    if (GlobalDefines.sAPPMode == 0
                            && GlobalDefines.sScanResult != null && GlobalConfiguration.sIsSupportNewPlatform
                            && com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(GlobalDefines.sScanResult.SSID)) {
                        showToast(R.string.pls_login_account_first_before_add_device);
                        ActivityManager.getActivityManager().finishAllActivity();
                        LoginActivity.actionStart(HomePageActivity.this);
                        return;
                    }
                    GlobalDefines.sIsFromHomePage = true;
                    if (GlobalConfiguration.sIsSupportNewPlatform && GlobalDefines.sScanResult != null &&
                            com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(GlobalDefines.sScanResult.SSID) &&
                            GlobalDefines.sScanResult.SSID.equals(getCurrentWiFiName())) {
                        int deviceId = com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(GlobalDefines.sScanResult.SSID);
                        DeviceInfo targetDeviceInfo = new DeviceInfo(
                                -1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8089, "", "",
                                deviceId + ".ddns.example", 0);
                        targetDeviceInfo.setnOnLineStat(101);
                        targetDeviceInfo.setlOnLineStatChaneTime(System.currentTimeMillis());
                        targetDeviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                        targetDeviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                        AddDeviceActivity.actionStart(HomePageActivity.this, 21,
                                GlobalDefines.sScanResult, targetDeviceInfo);
                    } else if (GlobalDefines.sScanResult != null && com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformDeviceAP(GlobalDefines.sScanResult.SSID) && GlobalDefines.sScanResult.SSID.equals(getCurrentWiFiName())) {
                        int deviceId = com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(GlobalDefines.sScanResult.SSID);
                        // The old platform uses the same gateway address on port 8800 with user
                        // "admin" and platform type 1.
                        DeviceInfo targetDeviceInfo = new DeviceInfo(
                                -1, deviceId, String.valueOf(deviceId), "192.168.1.1", 8800, "admin", "",
                                deviceId + ".ddns.example", 0);
                        targetDeviceInfo.setnOnLineStat(101);
                        targetDeviceInfo.setlOnLineStatChaneTime(System.currentTimeMillis());
                        targetDeviceInfo.setPlatformType(1);
                        AddDeviceActivity.actionStart(HomePageActivity.this, 24,
                                GlobalDefines.sScanResult, targetDeviceInfo);
                    } else {
                        // Otherwise this falls back to plain AP setup. An SSID matching neither
                        // pattern leaves platformType 0, and a null entry also leaves device ID 0.
                        int platformType = 0;

                        int mDeviceIdOfNewAP = 0;

                        if (nearbyDeviceInfo != null) {
                            mDeviceIdOfNewAP = nearbyDeviceInfo.getDeviceId();
                            if (nearbyDeviceInfo.getScanResult() != null) {
                                if (com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(nearbyDeviceInfo.getScanResult().SSID)) {
                                    platformType = Defines.DEVICE_PLATFORM_TYPE_NEW;
                                } else if (com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformDeviceAP(nearbyDeviceInfo.getScanResult().SSID)) {
                                    platformType = 1;
                                }
                            }
                        }
                        AddDeviceActivity.actionStart(HomePageActivity.this, AddDeviceActivity.ConfigType.AP,
                                mDeviceIdOfNewAP, platformType);
                    }
                }

                private void clickBle(NearbyDeviceInfo nearbyDeviceInfo) {
                    // Bluetooth adding requires sAPPMode other than 0. A null BLE device is
                    // ignored without feedback.
                    if (GlobalDefines.sAPPMode == 0) {
                        showToast(R.string.pls_login_account_first_before_add_device);
                        return;
                    }
                    BluetoothDevice device = nearbyDeviceInfo.getmScanBleDevice();
                    if (device != null) {
                        GlobalDefines.sIsFromHomePage = true;
                        AddDeviceActivity.actionStart(HomePageActivity.this, AddDeviceActivity.ConfigType.BLUETOOTH,
                                device);
                    }
                }

                private void clickAPLan() {
                    LogUtil.d("HomePageActivity", "clickAPLan  GlobalDefines.sScanResult= " + GlobalDefines.sScanResult);
                    GlobalDefines.sIsFromHomePage = true;
                    // The LAN AP flow opens only while the phone is joined to that AP. Otherwise
                    // it is just logged, with sIsFromHomePage already set.
                    if (GlobalDefines.sScanResult != null && com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformLanDeviceAP(GlobalDefines.sScanResult.SSID) && GlobalDefines.sScanResult.SSID.equals(getCurrentWiFiName())) {
                        AddDeviceActivity.actionStart(HomePageActivity.this, AddDeviceActivity.ConfigType.LAN_AP,
                                GlobalDefines.sScanResult);
                    } else {
                        LogUtil.d("HomePageActivity", "GlobalDefines.sScanResult= " + GlobalDefines.sScanResult);
                    }

                }

                @Override
                public void onClickIgnore() {
                }
            });
        }

        mSearchNearbyDeviceDialog.addNearbyDevice(data);
        LogUtil.i("HomePageActivity",
                "showNearByDialog "
                        + mSearchNearbyDeviceDialog.getNearbyDeviceSize()
                        + " "
                        + getSupportFragmentManager().findFragmentByTag(
                        mSearchNearbyDeviceDialog.getClass().getCanonicalName())
                        + " "
                        + mSearchNearbyDeviceDialog.isAdded()
                        + " "
                        + mSearchNearbyDeviceDialog.isResumed()
                        + " "
                        + mSearchNearbyDeviceDialog.isShowing());
        // The added/showing checks stop repeated polling from stacking a second dialog. An empty
        // device list never opens it.
        if (mSearchNearbyDeviceDialog.getNearbyDeviceSize() > 0 && !mSearchNearbyDeviceDialog.isAdded() && !mSearchNearbyDeviceDialog.isShowing()) {
            mSearchNearbyDeviceDialog.show(getSupportFragmentManager(),
                    mSearchNearbyDeviceDialog.getClass().getCanonicalName());
            // When isUpdate is set, the dialog is attached but its window is hidden right away.
            if (isUpdate) {
                if (mSearchNearbyDeviceDialog.getDialog() != null) {
                    mSearchNearbyDeviceDialog.getDialog().hide();
                }
            }
        }
    }


    private void searchNearbyDevice() {
        LogUtil.d("WIFI_TAG", "searchNearbyDevice");
        mScanInfoAP.clear();
        int number = 0;
        // Scan up to three times until device APs are found
        for (int i = 0; i < 3; i++) {
            scanWifiList();
            if (mScanInfoAP.size() > 0) {
                number = mScanInfoAP.size();
                break;
            }
        }

        boolean isNewAPMode = false;
        String wifiName = null;
        if (GlobalConfiguration.sIsSupportNewPlatform) {
            wifiName = getCurrentWiFiName();
            LogUtil.d("HomePageActivity", "searchNearbyDevice: currentWiFiName=" + wifiName);
            isNewAPMode = com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(wifiName);
        }


        List<NearbyDeviceInfo> nearbyDeviceInfoList = new ArrayList<>();
        WifiScanInfo wifiScanInfo;
        for (int i = 0; i < number; i++) {
            wifiScanInfo = mScanInfoAP.get(i);
            if (GlobalConfiguration.sIsSupportNewPlatform && wifiScanInfo != null
                    && wifiScanInfo.getScanResult() != null
                    && com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(wifiScanInfo.getScanResult().SSID)) {
                // New-platform APs are kept only while the phone is joined to that exact AP. If
                // the phone is not on any new-platform AP, all of them are dropped.
                if (!isNewAPMode) {
                    LogUtil.d("HomePageActivity", "searchNearbyDevice: filter " + wifiScanInfo.getScanResult().SSID);
                    continue;
                } else {
                    if (!wifiScanInfo.getScanResult().SSID.equals(wifiName)) {
                        LogUtil.d("HomePageActivity", "searchNearbyDevice: filter " + wifiScanInfo.getScanResult().SSID);
                        continue;
                    }
                }
            }
            NearbyDeviceInfo nearbyDeviceInfo = new NearbyDeviceInfo();
            int deviceIdOfNewAP = com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(wifiScanInfo.getScanResult().SSID);
            nearbyDeviceInfo.setDeviceId(deviceIdOfNewAP);
            nearbyDeviceInfo.setName(wifiScanInfo.getScanResult().SSID);
            nearbyDeviceInfo.setScanResult(wifiScanInfo.getScanResult());
            // Only types 1 and 3 come from Wi-Fi scanning. Type 2 (Bluetooth) is never produced
            // here.
            nearbyDeviceInfo.setConnectType(com.ralnoto.sdk.tools.GlobalDefines.isLanDeviceAP(wifiScanInfo.getScanResult().SSID) ? 3 : 1);

            // LAN APs (type 3) are kept only when they are the joined network. Without
            // new-platform support wifiName stays null, equals(null) is false, and every LAN AP is
            // dropped.
            if (nearbyDeviceInfo.getConnectType() == 3 &&
                    !wifiScanInfo.getScanResult().SSID.equals(wifiName)) {
                continue;
            }
            nearbyDeviceInfoList.add(nearbyDeviceInfo);
        }
        if (nearbyDeviceInfoList.size() > 0) {
            showNearByDialog(nearbyDeviceInfoList);
        }
    }

    public void scanWifiList() {
        if (mWifiManager != null) {
            LogUtil.d("WIFI_TAG", "scanWifiList");
            mWifiManager.startScan();
            List<ScanResult> scanResults = null;
            try {
                scanResults = mWifiManager.getScanResults();
            } catch (Exception e) {
                e.getStackTrace();
            }
            if (scanResults != null) {
                // The list is cleared only when results were read, so a failed read keeps the
                // previous pass's entries.
                mScanInfoAP.clear();
                for (ScanResult temp : scanResults) {
                    // Only SSIDs matching a device-AP pattern of an enabled platform are kept.
                    // Duplicates by SSID keep the first result seen.
                    if ((GlobalConfiguration.sIsSupportOldPlatform && com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformDeviceAP(temp.SSID))
                            || (GlobalConfiguration.sIsSupportNewPlatform && com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(temp.SSID))) {
                        WifiScanInfo mWifiScanInfo = new WifiScanInfo();
                        mWifiScanInfo.setScanResult(temp);
                        mWifiScanInfo.setWifiType(2);
                        boolean needAdd = true;
                        for (WifiScanInfo tt : mScanInfoAP) {
                            if (tt.getScanResult().SSID.equals(temp.SSID)) {
                                needAdd = false;
                                break;
                            }
                        }
                        if (needAdd) {
                            mScanInfoAP.add(mWifiScanInfo);
                        }
                    }
                }
                // Sorting runs after deduplication, so order comes from sortWifiList, not from
                // scan order.
                sortWifiList(mScanInfoAP);
            }
        }
    }
}
