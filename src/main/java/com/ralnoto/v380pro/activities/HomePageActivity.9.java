package com.ralnoto.v380pro.activities;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityHomePageBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.NewVersionUpdateDialog;
import com.ralnoto.v380pro.ui.DiscoverDeviceDialog;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.GroupManager.GroupInfoManage;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {
    private static ArrayList<DeviceGroupInfo> mDeviceGroupList = new ArrayList<>();
    private DiscoverDeviceDialog mDiscoverDeviceDialog;
    private DeviceListFragment mDeviceListFragment;//设备列表

    private void showDiscoverDialog(List<SearchDeviceInfo> wifiList, List<SearchDeviceInfo> cameraList, final boolean isNeedIgnore) {
        if (isShowAppUpdateDialog() && isUpdateProgressDialogShowing() && isInstallFailureDialogShowing()) {
            return;
        }
        // The dialog and its listeners are built once, so the isNeedIgnore captured here comes
        // from the first call; later calls only add data to the existing dialog.
        if (mDiscoverDeviceDialog == null) {
            mDiscoverDeviceDialog = new DiscoverDeviceDialog(this).setListener(new DiscoverDeviceDialog.ClickListener() {

                @Override
                public void onItemClick(DialogInterface dialog, int which, SearchDeviceInfo searchDeviceInfo) {
                    dialog.dismiss();
                    // Type 3 goes to Bluetooth, 1 to AP and 2 to LAN. Any other type only
                    // dismisses the dialog.
                    if (searchDeviceInfo.getType() == 3) {
                        clickBle(searchDeviceInfo);
                    } else if (searchDeviceInfo.getType() == 1) {
                        clickAP(searchDeviceInfo);
                    } else if (searchDeviceInfo.getType() == 2) {
                        clickLan(searchDeviceInfo);
                    }
                }

                @Override
                public void onCloseClick() {
                    LogUtil.d("HomePageActivity", "onCloseClick() called");
                    doOnDiscoverDialogCancel(isNeedIgnore);
                }

                private void clickAP(SearchDeviceInfo searchDeviceInfo) {
                    if (GlobalDefines.sAPPMode == 0 &&
                            GlobalDefines.sScanResult != null &&
                            GlobalConfiguration.sIsSupportNewPlatform &&
                            com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(GlobalDefines.sScanResult.SSID)) {//新平台的设备在离线模式无法添加，需要先登录账户
                        showToast(R.string.pls_login_account_first_before_add_device);
                        // The activity stack is cleared before opening login, so back from login
                        // cannot return to this page.
                        ActivityManager.getActivityManager().finishAllActivity();
                        LoginActivity.actionStart(HomePageActivity.this);
                        return;
                    }
                    GlobalDefines.sIsFromHomePage = true;
                    int deviceID = 0;
                    int deviceType = 0;
                    // The direct AP path applies only while the phone is joined to the scanned AP;
                    // its SSID must equal the current Wi-Fi name. Otherwise the generic AP flow
                    // below runs.
                    if (GlobalConfiguration.sIsSupportNewPlatform &&
                            GlobalDefines.sScanResult != null &&
                            com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(GlobalDefines.sScanResult.SSID) &&
                            GlobalDefines.sScanResult.SSID.equals(getCurrentWiFiName())) {
                        // The ID parsed from the SSID serves as device ID, name and domain prefix
                        // of the placeholder DeviceInfo.
                        deviceType = com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(GlobalDefines.sScanResult.SSID);
                        DeviceInfo ipDeviceInfo = new DeviceInfo(-1, deviceType, String.valueOf(deviceType), "192.168.1.1", 8089, "", "", deviceType + ".nvdvr.net", 0);
                        ipDeviceInfo.setnOnLineStat(101);
                        ipDeviceInfo.setlOnLineStatChaneTime(System.currentTimeMillis());
                        ipDeviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                        ipDeviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                        AddDeviceActivity.actionStart(HomePageActivity.this, 21, GlobalDefines.sScanResult, ipDeviceInfo);
                    } else if (GlobalDefines.sScanResult != null &&
                            com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformDeviceAP(GlobalDefines.sScanResult.SSID) &&
                            GlobalDefines.sScanResult.SSID.equals(getCurrentWiFiName())) {
                        deviceType = com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(GlobalDefines.sScanResult.SSID);
                        // This old-platform branch differs from the new-platform one above: port
                        // 8800 instead of 8089, user "admin", platform type 1, no save type and
                        // start code 24 instead of 21.
                        DeviceInfo ipDeviceInfo = new DeviceInfo(-1, deviceType, String.valueOf(deviceType), "192.168.1.1", 8800, "admin", "", deviceType + ".nvdvr.net", 0);
                        ipDeviceInfo.setnOnLineStat(101);
                        ipDeviceInfo.setlOnLineStatChaneTime(System.currentTimeMillis());
                        ipDeviceInfo.setPlatformType(1);
                        AddDeviceActivity.actionStart(HomePageActivity.this, 24, GlobalDefines.sScanResult, ipDeviceInfo);
                    } else {
                        NearbyDeviceInfo nearbyDeviceInfo = searchDeviceInfo.getNearbyDeviceInfo();
                        if (nearbyDeviceInfo != null) {
                            // Without nearby info, or with an SSID neither check recognises,
                            // deviceID and deviceType stay 0 when passed on.
                            deviceID = nearbyDeviceInfo.getDeviceId();
                            if (nearbyDeviceInfo.getScanResult() != null) {
                                if (com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(nearbyDeviceInfo.getScanResult().SSID)) {
                                    deviceType = Defines.DEVICE_PLATFORM_TYPE_NEW;
                                } else if (com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformDeviceAP(nearbyDeviceInfo.getScanResult().SSID)) {
                                    deviceType = 1;
                                }
                            }
                        }
                        AddDeviceActivity.actionStart(HomePageActivity.this, AddDeviceActivity.ConfigType.AP, deviceID, deviceType);
                    }
                }

                private void clickBle(SearchDeviceInfo searchDeviceInfo) {
                    LogUtil.d("HomePageActivity", "clickBle() called with: searchDeviceInfo = [" + searchDeviceInfo + "]");
                    // Unlike the AP path, Bluetooth adding is refused in mode 0 for every device,
                    // and the user is only shown a toast.
                    if (GlobalDefines.sAPPMode == 0) {
                        showToast(R.string.pls_login_account_first_before_add_device);
                        return;
                    }

                    BluetoothDevice bleDevice = searchDeviceInfo.getBleDevice();
                    // A result without a Bluetooth device is ignored, and sIsFromHomePage is left
                    // unchanged.
                    if (bleDevice != null) {
                        GlobalDefines.sIsFromHomePage = true;
                        AddDeviceActivity.actionStart(HomePageActivity.this, AddDeviceActivity.ConfigType.BLUETOOTH, bleDevice);
                    }
                }

                private void clickLan(SearchDeviceInfo searchDeviceInfo) {
                    LogUtil.d("HomePageActivity", "clickLan() called with: searchDeviceInfo = [" + searchDeviceInfo + "]");
                    DeviceInfo deviceInfo = searchDeviceInfo.getDeviceInfo();
                    if (deviceInfo != null) {
                        // Platform types at or above the new value go through the add flow with
                        // the IoT LAN save type. Older ones are added directly to the list, which
                        // is skipped if the fragment does not exist yet.
                        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {//新平台设备
                            deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                            AddDeviceActivity.actionStart(HomePageActivity.this, 22, null, searchDeviceInfo.getDeviceInfo());
                        } else {//老平台设备
                            try {
                                if (mDeviceListFragment != null) {
                                    ArrayList<DeviceInfo> tmpAddLanDevices = new ArrayList<>();
                                    tmpAddLanDevices.add(searchDeviceInfo.getDeviceInfo());
                                    mDeviceListFragment.addLanDevice(tmpAddLanDevices);
                                }
                            } catch (Exception e) {
                                LogUtil.i("xdt_test_20201218", "e = " + e.toString());
                                e.printStackTrace();
                            }

                        }
                    }
                }
            });
            mDiscoverDeviceDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LogUtil.d("HomePageActivity", "onCancel() called with: dialog = [" + dialog + "]");
                    doOnDiscoverDialogCancel(isNeedIgnore);
                }
            });
            mDiscoverDeviceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LogUtil.d("HomePageActivity", "onDismiss() called with: dialog = [" + dialog + "]");
                    // Every dismissal, including the one in onItemClick, empties the lists, so the
                    // next show starts from only what addRepeater and addCamera add afterwards.
                    mDiscoverDeviceDialog.clearData();
                }
            });
        }
        mDiscoverDeviceDialog.addRepeater(wifiList);
        mDiscoverDeviceDialog.addCamera(cameraList);
        boolean deviceFragmentVisible = isDeviceFragmentVisible();
        if (deviceFragmentVisible) {
            mDiscoverDeviceDialog.show();
            // When isUpdate is set, the dialog is shown and then hidden at once; hide() keeps the
            // window and its data, unlike dismiss(), which would clear them.
            if(isUpdate){
                mDiscoverDeviceDialog.hide();
            }
        }
    }

    /**
     * Close and back-cancel both end here. The ignore flag is cleared only for dialogs opened with
     * isNeedIgnore, but polling always stops.
     */
    private void doOnDiscoverDialogCancel(boolean isNeedIgnore) {
        if (isNeedIgnore) {
            GlobalDefines.sIsCanDiscoverDevice = false;
        }
        stopPollingDiscoverDevice();
    }

    private void clearDiscoverDialog() {
        if (mDiscoverDeviceDialog != null) {
            mDiscoverDeviceDialog.clearData();
            mDiscoverDeviceDialog.dismiss();
        }
    }

    /**
     * 关闭发现设备弹窗
     */
    public void closeDiscoverDialog() {
        if (mDiscoverDeviceDialog != null) {
            mDiscoverDeviceDialog.dismiss();
        }
    }

    /**
     * 判断DeviceListFragment是否显示
     *
     * @return boolean
     */
    private boolean isDeviceFragmentVisible() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fl_container);
        // findFragmentById gives the fragment currently in the container. A DeviceListFragment
        // found there counts as visible without an isVisible() check.
        if (!(fragment instanceof DeviceListFragment)) {
            List<Fragment> fragments = fm.getFragments();
            for (Fragment fragment1 : fragments) {
                LogUtil.d("HomePageActivity", "isDeviceFragmentVisible: fragment=" + fragment);
                // The scan stops at the first DeviceListFragment. If that one is not visible, the
                // result stays false even if another one is.
                if (fragment1 instanceof DeviceListFragment) {
                    if (fragment1.isVisible()) {
                        fragment = fragment1;
                    }
                    break;
                }
            }
        }
        boolean isDeviceFragmentVisible = fragment instanceof DeviceListFragment;
        LogUtil.d("HomePageActivity", "isDeviceFragmentVisible() returned: " + isDeviceFragmentVisible);
        return isDeviceFragmentVisible;
    }

    private void sortWifiList(List<WifiScanInfo> wifiList) {
        if (wifiList == null) {
            return;
        }
        Collections.sort(wifiList, new Comparator<WifiScanInfo>() {
            @Override
            public int compare(WifiScanInfo o1, WifiScanInfo o2) {
                // Sorts by descending RSSI, so -40 dBm comes before -70 dBm. Signal levels are
                // small negatives, so subtracting cannot overflow.
                return o2.getScanResult().level - o1.getScanResult().level;
            }

        });
    }

    private void bindAPNetwork(Context context, ConnectivityManager connectivityManager) {
        LogUtil.d("HomePageActivity", "bindAPNetwork: " + context + " " + connectivityManager);

        if (context != null && connectivityManager != null) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            LogUtil.d("HomePageActivity", "bindAPNetwork: enabled = " + (wifiManager == null ? null : wifiManager.isWifiEnabled()));
            if (wifiManager != null && wifiManager.isWifiEnabled()) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                LogUtil.d("HomePageActivity", "bindAPNetwork: ssid = " + (wifiInfo == null ? null : wifiInfo.getSSID()));
                // Only an SSID accepted by checkIsAP2 binds the process to Wi-Fi. Wi-Fi off, no
                // connection info or any other SSID removes an earlier binding.
                if (wifiInfo != null && LoginHelper.checkIsAP2(wifiInfo.getSSID())) {
                    bindNetwork(connectivityManager);
                } else {
                    unBindNetwork(connectivityManager);
                }
            } else {
                unBindNetwork(connectivityManager);
            }
        }
    }

    private void bindNetwork(ConnectivityManager connectivityManager) {
        LogUtil.d("HomePageActivity", "bindNetwork: ");
        try {
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    LogUtil.i("HomePageActivity", "bindNetwork onAvailable: " + network.toString());
                    if (connectivityManager != null) {
                        // After this, all sockets of the process use the Wi-Fi network, even when
                        // it has no internet, until unBindNetwork runs.
                        connectivityManager.bindProcessToNetwork(network);
                    }

                    if (connectivityManager != null) {
                        // The callback unregisters after the first onAvailable, so each request
                        // binds at most once, and later Wi-Fi changes are not followed.
                        connectivityManager.unregisterNetworkCallback(this);
                    }
                }
            };
            if (connectivityManager != null) {
                connectivityManager.requestNetwork(request, networkCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unBindNetwork(ConnectivityManager connectivityManager) {
        LogUtil.d("HomePageActivity", "unBindNetwork: ");
        if (connectivityManager != null) {
            try {
                // Passing null returns the process to the system default network.
                connectivityManager.bindProcessToNetwork(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *  获取更新
     * */
    public boolean isShowAppUpdateDialog() {
        SharedPreferences sp = getSharedPreferences("v380.updata", MODE_PRIVATE);
        boolean isUpdate=sp.getBoolean("isNew", false);
        LogUtil.i("HomePageActivity", "isShowAppUpdateDialog isUpdate = " + isUpdate);
        return isUpdate;
    }

    public boolean isCanAppUpdate() {
        int count = getSharedPreferences("v380.updata", MODE_PRIVATE).getInt("app_update_count", 0);
        LogUtil.i("HomePageActivity", "isCanAppUpdate count = " + count);
        // Reads 0 when no count has been stored, which means no update.
        return count > 0;
    }

    private void showAppUpdateDialog() {
        // Today's date in this format is what "ignore" holds after "later" with the box ticked.
        // Both sides use the same pattern, so the string comparison works.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//当前日期;
        final String currentDate = formatter.format(curDate);
        SharedPreferences mSharedPreferences = getSharedPreferences("v380.updata", MODE_PRIVATE);
        final String updateIgnore = mSharedPreferences.getString("ignore", "");
        GlobalDefines.isFocus = mSharedPreferences.getInt("update_type", 0) == 20;//强制升级
        // A missing url_type reads as 0 and is treated like 10, so the APK is downloaded directly.
        boolean isApkUpdate = mSharedPreferences.getInt("url_type", 0) == 10 || mSharedPreferences.getInt("url_type", 0) == 0;//是否直接升级
        // The dialog appears when the update is forced or when the stored ignore date is not
        // today. A single space, written when the box is not ticked, never matches a date.
        if (GlobalDefines.isFocus || !updateIgnore.equals(currentDate)) {//强制升级或非当天升级
            String appDownloadInfo = getAppDownloadInfo();//升级内容
            final boolean finalIsApkUpdate = isApkUpdate;
            showNewVersionUpdateDialog(
                    true,
                    true,
                    GlobalDefines.isFocus,
                    getString(R.string.str_new_update),
                    appDownloadInfo,
                    !GlobalDefines.isFocus,
                    getString(R.string.str_common_setting_about_update_now),
                    getString(R.string.str_common_setting_about_update_later), true, new NewVersionUpdateDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            if (GlobalConfiguration.sIsOversea) {//国外
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                SharedPreferences preferences = getSharedPreferences("v380.updata", MODE_PRIVATE);
                                String googlePlayLink = preferences.getString("url", "");
                                if (!TextUtils.isEmpty(googlePlayLink)) {
                                    LogUtil.i("HomePageActivity", "showAppUpdateDialog onConfirmClick googlePlayLink: " + googlePlayLink);
                                    // Prefers the Play Store app. If it cannot handle the link,
                                    // the package is cleared so any handler may open it. An empty
                                    // link does nothing.
                                    if (Functions.isAppPackageInstall(activity(), "com.android.vending")) {
                                        intent.setData(Uri.parse(googlePlayLink));
                                        intent.setPackage("com.android.vending");
                                        if (intent.resolveActivity(HomePageActivity.this.activity().getPackageManager()) == null) {
                                            intent.setPackage(null);
                                        }
                                    } else {
                                        intent.setData(Uri.parse(googlePlayLink));
                                    }
                                    startActivity(intent);
                                }
                            } else {
                                if (finalIsApkUpdate) {//apk的话直接安装
                                    startDownload();
                                } else {//跳转链接
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(mSharedPreferences.getString("url", "")));
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onCancelClick(boolean isSelected) {
                            if (!GlobalDefines.isFocus) {
                                resetAppUpdateInfo(isSelected);
                            } else {//强制升级取消后，要结束应用
                                // A forced update cannot be postponed: cancelling closes every
                                // activity.
                                ActivityManager.getActivityManager().finishAllActivity();
                            }
                        }
                    });
        }
    }

    /**
     * EasyPermissions calls this again once request code 110 is granted, so the download resumes
     * after the permission prompt.
     */
    @AfterPermissionGranted(110)
    private void startDownload() {
        startDownloadAppService(GlobalDefines.isFocus, false);
    }


    private String getAppDownloadInfo() {
        SharedPreferences mSharedPreferences = getSharedPreferences("v380.updata", MODE_PRIVATE);
        String languageType = GlobalDefines.getLanguage(this);
        String updateInfo;
        if (languageType.equals("cn")) {
            updateInfo = mSharedPreferences.getString("key_description_cn", "");
        } else {
            updateInfo = mSharedPreferences.getString("key_description_en", "");
        }
        Log.d("HomePageActivity", updateInfo);

        // The dialog text is "description/f/version/f/date/f/size", with the size in MB. Overseas
        // builds always send 0 as size.
        updateInfo += ("/f/" + mSharedPreferences.getString("ver_Name", ""));
        updateInfo += ("/f/" + mSharedPreferences.getString("date", ""));

        if (GlobalConfiguration.sIsOversea) {
            updateInfo += ("/f/" + 0);
        } else {
            double fileMB = mSharedPreferences.getInt("size", 0);
            // Bytes to MB rounded half up to two places, for example 5 500 000 / 1 048 576 =
            // 5.2452, which becomes 5.25.
            fileMB = fileMB * 1.0 / (1024 * 1024);
            BigDecimal bigDecimal = new BigDecimal(fileMB);
            BigDecimal netDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            updateInfo += ("/f/" + netDecimal.doubleValue());
        }

        StringTokenizer strToken = new StringTokenizer(updateInfo, ";");
        String updateString = strToken.nextToken();
        while (strToken.hasMoreTokens()) {
            updateString += ("\n" + strToken.nextToken());
        }
        return updateInfo;
    }

    private void resetAppUpdateInfo(boolean isSelected) {
        SharedPreferences mSharedPreferences = getSharedPreferences("v380.updata", MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mSharedPreferences.edit();
        mEditor.putBoolean("isNew", false);
        mEditor.putInt("app_update_count", 0);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//当前日期;
        final String currentDate = formatter.format(curDate);
        // Ticking the box stores today's date and hides the prompt until tomorrow. Otherwise a
        // blank is stored, and the prompt returns once isNew is set again.
        mEditor.putString("ignore", isSelected ? currentDate : " ");
        mEditor.apply();
    }

    public void queryDeviceType(final List<Integer> deviceTypeList, boolean isArrangeDevice) {
        LogUtil.d("HomePageActivity", "queryDeviceType: " + isArrangeDevice + " " + (deviceTypeList == null ? null :
                (deviceTypeList.size() + " " + Arrays.toString(deviceTypeList.toArray()))));
    }

    public void getGroupListFromServer() {
        OkHttpUtil.getDeviceGroupList(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("HomePageActivity", "run: getGroupListFromServer -> onFailure -> exception: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The body can be read only once, so it is kept in a local string.
                    String responseDatas = response.body() == null ? null : response.body().string();
                    if (responseDatas != null && !call.isCanceled()) {
                        LogUtil.i("HomePageActivity", "run: getGroupListFromServer -> onResponse -> responseDatas: " + responseDatas);
                        try {
                            JSONObject dataJson = new JSONObject(responseDatas);
                            int resultNum = dataJson.optInt("result");
                            int errNum = dataJson.optInt("error_code");
                            if (resultNum == 0 && errNum == 0) {
                                JSONArray dataArray = dataJson.optJSONArray("data");
                                if (dataArray != null) {
                                    // Local groups of this user are deleted before the server list
                                    // is inserted, so the server list replaces them. A response
                                    // without a "data" array leaves them untouched.
                                    GroupInfoManage.getInstance(getApplicationContext()).deleteGroup(String.valueOf(GlobalDefines.sLoginUserId), true);
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject groupObject = dataArray.optJSONObject(i);
                                        DeviceGroupInfo groupInfo = new DeviceGroupInfo();
                                        // A missing group_name becomes an empty string. The three
                                        // ids use getInt, which throws JSONException on a missing
                                        // key and moves to the catch below, with the groups read
                                        // so far already inserted.
                                        groupInfo.setGroupName(groupObject.optString("group_name"));
                                        groupInfo.setGroupId(groupObject.getInt("group_id"));
                                        groupInfo.setUserId(groupObject.getInt("user_id"));
                                        groupInfo.setIconType(groupObject.getInt("group_icon"));
                                        GroupInfoManage.getInstance(getApplicationContext()).insertDate(groupInfo);
                                    }
                                }

                                if (mBaseActivityHandler != null) {
                                    // OkHttp calls back on a worker thread, so the reload from the
                                    // database and the fragment refresh are posted to the UI
                                    // handler.
                                    mBaseActivityHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The activity can be finished before the post runs;
                                            // touching the fragment then is skipped.
                                            if (isDestroyed() || isFinishing()) {
                                                return;
                                            }
                                            getGroupListFromDB();
                                            DeviceListFragment deviceListFragment = mDeviceListFragment;
                                            // The refresh needs an attached fragment with a
                                            // created view, since it updates the list UI.
                                            if (deviceListFragment != null && deviceListFragment.isAdded() && deviceListFragment.getView() != null) {
                                                LogUtil.i("HomePageActivity", "run: refreshGroupList homepage");
                                                deviceListFragment.refreshGroupList(mDeviceGroupList);
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (JSONException e) {
                            LogUtil.e("HomePageActivity", "run: getGroupListFromServer -> onResponse -> exception: " + e.toString());
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
