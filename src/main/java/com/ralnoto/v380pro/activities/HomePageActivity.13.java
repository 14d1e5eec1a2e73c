package com.ralnoto.v380pro.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.BatchCheckOtaResponse;
import com.ralnoto.sdk.media.IoTDevPermission;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.OtaInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityHomePageBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.GetPermissionDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.SearchNearbyDeviceDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.ImageAdDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.libpag.PAGFile;
import org.libpag.PAGView;
import pub.devrel.easypermissions.EasyPermissions;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {
    private GetPermissionDialog mGetDiscoverNearbyDevicesPermissionDialog;

    private boolean isDarkMode;

    private WifiManager mWifiManager;
    private DeviceListFragment mDeviceListFragment;


    public boolean isRequestingOta = false;
    /**
     * Shared across threads: it is cleared and refilled in the OTA callback and read by the worker
     * in refreshIotOtaResult.
     */
    public List<OtaInfo> otaInfoList = new ArrayList<>();

    private ImageAdDialog mImageAdDialog;

    public void showButtomTabBar() {
        if (binding.bottomTabBar != null) binding.bottomTabBar.setVisibility(View.VISIBLE);
        if (binding.viewLineButtomBar != null)
            binding.viewLineButtomBar.setVisibility(View.VISIBLE);
    }

    public void hideButtomTabBar() {
        if (binding.bottomTabBar != null) binding.bottomTabBar.setVisibility(View.GONE);
        if (binding.viewLineButtomBar != null) binding.viewLineButtomBar.setVisibility(View.GONE);
    }

    public interface MoreMenuClickListener {
        void onClickSearchDevice();

        void onClickAddDevice();

        void onClickMsgCenter();
    }

    public void showMoreMenu(MoreMenuClickListener listener) {
        binding.clMoreMenuLayout.setPadding(0, getStatusBarHeight(), 0, 0);
        binding.clMoreMenuLayout.setVisibility(View.VISIBLE);
        // When hasVisibleNavigationBar is false, the overlay also hides the navigation bar.
        // hideMoreMenu restores the normal flags.
        if (!hasVisibleNavigationBar) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }

        binding.ivMenuMsgRedDot.setVisibility(GlobalDefines.isShowTips() ? View.VISIBLE : View.GONE);
        // With a null listener the menu still opens, and the three items keep whatever click
        // listeners they had before.
        if (listener != null) {
            binding.clMenuAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClickAddDevice();
                    hideMoreMenu();
                }
            });
            binding.clMenuSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClickSearchDevice();
                    hideMoreMenu();
                }
            });
            binding.clMenuMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClickMsgCenter();
                    hideMoreMenu();
                }
            });
        }
    }

    private void hideMoreMenu() {
        binding.clMoreMenuLayout.setVisibility(View.GONE);
        // This replaces the whole flag set, which drops the hide navigation flags. Light status
        // and navigation bar icons are used unless dark mode is on.
        int visibility = isDarkMode ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }

    private void initIntegralGuide() {
        LogUtil.i("HomePageActivity", "initIntegralGuide");
        if (isSupportIntegral() && SPUtil.isNeedShowIntegralGuide(this)) {
            binding.llGuideLayout.setPadding(0, getStatusBarHeight(), 0, 0);
            binding.clGuideLayout1.setVisibility(View.VISIBLE);
            if (!hasVisibleNavigationBar) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            }
            // The asset depends on the account type, and the progress points used below belong to
            // the domestic file.
            PAGFile pagFile = PAGFile.Load(getAssets(), GlobalDefines.isDomesticAccount() ? "integral_pag.pag" : "integral_pag_oversea.pag");
            binding.pivIntegralEntrance.setComposition(pagFile);
            binding.pivIntegralEntrance.setRepeatCount(-1);
            binding.pivIntegralEntrance.play();
            binding.pivIntegralEntrance.addListener(new PAGView.PAGViewListener() {
                @Override
                public void onAnimationStart(PAGView pagView) {
                }

                @Override
                public void onAnimationEnd(PAGView pagView) {

                }

                @Override
                public void onAnimationCancel(PAGView pagView) {

                }

                @Override
                public void onAnimationRepeat(PAGView pagView) {

                }

                @Override
                public void onAnimationUpdate(PAGView pagView) {
                    // Only domestic accounts skip part of the animation. Any frame that lands
                    // inside the range jumps to its end, so the range is never shown. The oversea
                    // file plays in full.
                    if (GlobalDefines.isDomesticAccount()) {
                        // skip the section between these two progress points
                        double progress = pagView.getProgress();
                        if (progress > (0.561) && progress < (0.81768)) {
                            pagView.setProgress(0.81768);
                        }
                    }
                }
            });
            // The guide opens on its first page. The second page and the profile guide start
            // hidden.
            binding.clGuideLayout2.setVisibility(View.GONE);
            binding.llGuideLayout.setVisibility(View.VISIBLE);
            binding.clGuideLayoutProfile.setVisibility(View.GONE);
        }
    }

    private void initIntegralGuideProfile() {
        if (isSupportIntegral() && SPUtil.isNeedShowIntegralGuideProfile(this)) {
            binding.tvIntegral.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "AlimamaShuHeiTi-Bold.ttf"));
            binding.tvIntegralTips.setText(getResources().getString(GlobalDefines.isDomesticAccount() ? R.string.desc_integral_center : R.string.guide_page_tips2));
            binding.clGuideLayoutProfile.setVisibility(View.VISIBLE);
            binding.llGuideLayout.setVisibility(View.GONE);
        }
    }

    private void closeIntegralGuide() {
        binding.llGuideLayout.setVisibility(View.GONE);
        int visibility = isDarkMode ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
        binding.pivIntegralEntrance.pause();
        SPUtil.closeIntegralGuide(this);
    }

    private void closeIntegralGuideProfile() {
        binding.clGuideLayoutProfile.setVisibility(View.GONE);
        int visibility = isDarkMode ? View.SYSTEM_UI_FLAG_FULLSCREEN
                : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(visibility);
        SPUtil.closeIntegralGuideProfile(this);
    }

    /**
     * 消息红点逻辑
     */
    private void refreshTabRedPot() {
        int unreadFirmwareUpgradeMessageCount = ImManager.getInstance(this).getUnread(4);
        TextView messageRedDot = null;
        // The message tab is taken to be at index 3, with a custom view holding tv_red_dot. If any
        // part is missing, nothing is updated.
        if (binding != null && binding.bottomTabBar != null && binding.bottomTabBar.getTabAt(3) != null && binding.bottomTabBar.getTabAt(3).getCustomView() != null) {
            messageRedDot = binding.bottomTabBar.getTabAt(3).getCustomView().findViewById(R.id.tv_red_dot);
        }
        if (messageRedDot != null) {
            // The firmware upgrade unread count plus getRedPotShowStatus(). For example, 98 + 3 =
            // 101 shows "99+", and a total of 0 hides the dot.
            int totalUnReadMsgCount = unreadFirmwareUpgradeMessageCount + getRedPotShowStatus();
            messageRedDot.setVisibility(totalUnReadMsgCount > 0 ? View.VISIBLE : View.GONE);
            messageRedDot.setText(totalUnReadMsgCount > 99 ? "99+" : String.valueOf(totalUnReadMsgCount));
        }
    }


    /**
     * 刷新告警消息红点（单个设备）
     */
    public void refreshAlarmMsgRedDot(DeviceInfo deviceInfoWithAlarmMessage) {
        // Does nothing until the device list fragment has been set.
        if (mDeviceListFragment != null) {
            mDeviceListFragment.notifyDeviceListData(3, 0, deviceInfoWithAlarmMessage);
        }
    }

    public String getCurrentWiFiName() {
        // Returns null when the Wi-Fi manager, the connection info or the SSID is missing.
        if (mWifiManager == null) return null;
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo == null) return null;
        //得到连接的wifi名称
        String name = wifiInfo.getSSID();
        if (name == null) return null;
        // A UTF-8 SSID comes wrapped in double quotes, so a raw value of "Home" with its quotes
        // becomes Home.
        return name.replace("\"", "");
    }

    public void dismissSearchNearbyDeviceDialog() {
        // Found by the tag it was shown with, its canonical class name. dismissAllowingStateLoss
        // lets this run even after the activity state has been saved.
        SearchNearbyDeviceDialog dialog = (SearchNearbyDeviceDialog) getSupportFragmentManager().findFragmentByTag(SearchNearbyDeviceDialog.class.getCanonicalName());
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    public boolean isShowingADDialog() {
        return mImageAdDialog != null && mImageAdDialog.isShowing();
    }

    public boolean hasPermissionsDiscoverNearbyDevices() {
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
        boolean hasPermission = EasyPermissions.hasPermissions(HomePageActivity.this, concat(BluetoothUtils.getBlueToothPermissions(), permissions));
        boolean isWifiOpen = checkWifiSwitchStatus(HomePageActivity.this);
        boolean isGpsOpen = getGpsStatus(HomePageActivity.this);
        boolean isBluetoothOpen = BluetoothUtils.isBlueToothOpen();
        LogUtil.d("HomePageActivity", "hasPermissionsDiscoverNearbyDevices: hasPermission=" + hasPermission + ", isGpsOpen=" + isGpsOpen + ", isWifiOpen=" + isWifiOpen + ", isBluetoothOpen=" + isBluetoothOpen);
        // Permissions alone are not enough: GPS, Wi-Fi and Bluetooth must all be switched on as
        // well.
        return hasPermission && isGpsOpen && isWifiOpen && isBluetoothOpen;
    }

    public boolean checkPermissionsDiscoverNearbyDevices(int requestCode) {
        LogUtil.d("HomePageActivity", "checkPermissionsDiscoverNearbyDevices: call.");

        // A permission dialog that is still open blocks a second request. The caller gets false
        // and no new dialog is shown.
        if (mGetDiscoverNearbyDevicesPermissionDialog != null && !mGetDiscoverNearbyDevicesPermissionDialog.isDismiss()) {
            LogUtil.i("HomePageActivity", "checkPermissionsDiscoverNearbyDevices 正在处理上一次权限申请2");
            return false;
        }

        // Returns true only when everything is already granted and switched on. When the dialog is
        // shown this returns false, and the result arrives later through the dismiss listener.
        if (!hasPermissionsDiscoverNearbyDevices()) {
            mGetDiscoverNearbyDevicesPermissionDialog = GetPermissionDialog.newInstance(new GetPermissionDialog.PermissionDialogState(
                    true, true, true, R.string.permission_description_content_search_nearby_devices,
                    R.string.device_list_add_device_permission_dialog_title, requestCode));
            mGetDiscoverNearbyDevicesPermissionDialog.setOnDismissListener(new GetPermissionDialog.onDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog, boolean isConfirm) {
                    doOnCheckPermissionsDiscoverNearbyDevicesFinish(isConfirm);
                    // Cleared after the callback so that the next call can show a fresh dialog.
                    mGetDiscoverNearbyDevicesPermissionDialog = null;
                }
            });
            mGetDiscoverNearbyDevicesPermissionDialog.show(getSupportFragmentManager(), mGetDiscoverNearbyDevicesPermissionDialog.getClass().getCanonicalName());
            return false;
        } else {
            doOnCheckPermissionsDiscoverNearbyDevicesFinish(true);
            return true;
        }
    }

    private void doOnCheckPermissionsDiscoverNearbyDevicesFinish(boolean isGrant) {
        LogUtil.d("HomePageActivity", "doOnCheckPermissionsDiscoverNearbyDevicesFinish() called with: isGrant = [" + isGrant + "]");
        // A refused request changes nothing, and the add device permission tips stay as they were.
        if (isGrant) {
            if (mDeviceListFragment != null) {
                mDeviceListFragment.setAddDevicePermissionTipsVisibility(View.GONE);
            }
        }
    }

    /**
     * 查询拥有二代设备的用户,批量检查设备OTA
     */
    public void batchCheckDeviceOTA() {
        new Thread(() -> {
            // Runs off the main thread because the device list is first loaded from the database.
            DeviceManager.getInstance().loadAllDevicesFromDB();
            List<Integer> devIds = new ArrayList<>();
            try {
                for (DeviceInfoWithAlarmMessage device : DeviceManager.getInstance().getDeviceList()) {
                    // This filter must match the one in refreshIotOtaResult. A device queried here
                    // but skipped there would never get its update flags set.
                    if (device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && !device.isLanPassMode() && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                        devIds.add(device.getnDevID());
                    }
                }
            } catch (ConcurrentModificationException e) {
                LogUtil.e("HomePageActivity", "batchCheckDeviceOTA DeviceManager.getInstance().getDeviceList() is modified");
                return;
            }
            // With no eligible devices, no request is made and isRequestingOta keeps its previous
            // value.
            if (devIds.isEmpty()) {
                return;
            }
            // Set before the request and cleared first thing in both callbacks, so it returns to
            // false even if the body later fails to parse.
            isRequestingOta = true;
            OkHttpUtils.batchCheckDeviceOTA(devIds, OkHttpUtil.getLanguage(this), new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    isRequestingOta = false;
                    LogUtil.e("HomePageActivity", "batchCheckDeviceOTA-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    isRequestingOta = false;
                    LogUtil.d("HomePageActivity", "batchCheckDeviceOTA-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                    try {
                        if (response.isSuccessful()) {
                            String strDNS = "";
                            try {
                                // The DNS lookup is only for the log line. If it fails, strDNS
                                // stays empty and parsing goes on.
                                strDNS = InetAddress.getByName(call.request().url().host()).getHostAddress();
                            } catch (Exception e) {
                                LogUtil.e("HomePageActivity", "batchCheckDeviceOTA-onResponse() catch exception: " + e.toString());
                            }
                            LogUtil.d("HomePageActivity", "batchCheckDeviceOTA-onResponse() called DNS resolved IP: " + strDNS + " for host: " + call.request().url().host());
                            String strBody = null;
                            if (response.body() != null) {
                                // A response body can be read only once, so it is kept in strBody
                                // for both the log and the parse.
                                strBody = response.body().string();
                            }
                            LogUtil.d("HomePageActivity", "batchCheckDeviceOTA-onResponse: strBody=[" + strBody + "]");
                            // A null body string gives a null result, which the next check
                            // rejects.
                            BatchCheckOtaResponse batchCheckOtaResponse = new Gson().fromJson(strBody, BatchCheckOtaResponse.class);
                            // Both 200 and -1002 count as a valid answer. Any other code, a null
                            // parse result or a failed HTTP status leaves otaInfoList and the
                            // device flags untouched.
                            if (batchCheckOtaResponse != null && (batchCheckOtaResponse.getCode() == 200 || batchCheckOtaResponse.getCode() == -1002)) {
                                // The list is replaced, not merged. A response with no data or an
                                // empty update_list leaves it empty, which clears the update flags
                                // of every matching device.
                                otaInfoList.clear();
                                if (batchCheckOtaResponse.getData() != null) {
                                    List<OtaInfo> list = batchCheckOtaResponse.getData().getUpdate_list();
                                    if (list != null && !list.isEmpty()) {
                                        otaInfoList.addAll(list);
                                    }
                                }
                                refreshIotOtaResult();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading or parsing is only logged, and earlier OTA
                        // results stay in place.
                        LogUtil.e("HomePageActivity", "batchCheckDeviceOTA fromJson e=" + e);
                    }
                }
            });
        }).start();
    }

    private void refreshIotOtaResult() {
        new Thread(() -> {
            boolean isHaveIotOta = false;
            // Iterates a snapshot copy, so changes made to the device list on other threads cannot
            // throw here the way they can in batchCheckDeviceOTA.
            Iterator<DeviceInfoWithAlarmMessage> iterator = new ArrayList<>(DeviceManager.getInstance().getDeviceList()).iterator();
            while (iterator.hasNext()) {
                DeviceInfoWithAlarmMessage device = iterator.next();
                // Same filter as batchCheckDeviceOTA. Devices that pass it but have no entry in
                // otaInfoList are reset to no update and not mandatory.
                if (device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && !device.isLanPassMode() && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                    boolean isCanUpdateDevice = false;
                    boolean isMandatoryUpdate = false;
                    for (OtaInfo otaInfo : otaInfoList) {
                        if (device.getnDevID() == otaInfo.getDev_id()) {
                            isCanUpdateDevice = true;
                            // Once one device has turned the global tip on, later devices skip
                            // this check but still get their own flags set below.
                            if (!isHaveIotOta) {
                                // A shared device counts toward the tip only when its permission
                                // includes settings. Its own update flags are set either way.
                                if (device.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE || new IoTDevPermission(device.getPermission()).isHasSetting()) {
                                    //和此固件版本不同,且此固件不在已忽略的固件版本中才显示更新点
                                    if (otaInfo.getVersion() != device.getIgnoreOtaVersion()) {
                                        isHaveIotOta = true;
                                    }
                                }
                            }
                            // Mandatory is decided by the upgrade value alone, even when the
                            // version is ignored or a shared device lacks settings permission.
                            if (otaInfo.getUpgrade() == 20) {
                                isMandatoryUpdate = true;
                            }
                            // Only the first entry for a device ID is used, so later duplicates
                            // are ignored.
                            break;
                        }
                    }
                    device.setCanUpdateDevice(isCanUpdateDevice);
                    device.setMandatoryUpdate(isMandatoryUpdate);
                    DeviceManager.getInstance().updateOtaInfo(device.getnDevID(), isCanUpdateDevice, isMandatoryUpdate);
                    // This runs on a worker thread, so the list view is updated through the
                    // activity handler, once per matching device.
                    mBaseActivityHandler.post(() -> refreshIotOta(device));
                }
            }
            // Written only after every device has been checked, so one device with an update is
            // enough to turn the tip on.
            GlobalDefines.setOtaTips(isHaveIotOta);
            if (mDeviceListFragment != null) {
                mBaseActivityHandler.post(() -> mDeviceListFragment.setRightTopRedDot());
            }
        }).start();
    }

    private void refreshIotOta(DeviceInfo device) {
        if (mDeviceListFragment != null) {
            mDeviceListFragment.notifyDeviceListData(4, 0, device);
        }
    }

    private void showAppVersionUpgradeTips(String updateUrl) {
        // The dialog cannot be dismissed by tapping outside, so the user either upgrades or exits.
        new CommonBottomDialog(activity())
                .setCancelText(getResources().getString(R.string.str_common_setting_exit))
                .setCanCancelOutsize(false)
                .setConfirmText(getResources().getString(R.string.upgrade_version))
                .setTitleText(getResources().getString(R.string.the_version_been_disabled))
                .setContentText(getResources().getString(R.string.system_security_upgrade_cur_version_disabled_please_install_new_version))
                .setContentTextGravity(Gravity.START)
                .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                    @Override
                    public void onClickConfirm(CommonBottomDialog dialog) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // The Play Store page is used only for oversea builds with the Play Store
                        // installed. Otherwise, or if nothing resolves the store intent, updateUrl
                        // is opened instead.
                        if (GlobalConfiguration.sIsOversea && Functions.isAppPackageInstall(HomePageActivity.this.activity(), "com.android.vending")) {
                            intent.setData(Uri.parse(GlobalConfiguration.sIsV380Pro ? "https://play.google.com/store/apps/details?id=com.ralnoto.v380pro" : "https://play.google.com/store/apps/details?id=com.ralnoto.v380"));
                            intent.setPackage("com.android.vending");
                            if (intent.resolveActivity(activity().getPackageManager()) == null) {
                                intent.setData(Uri.parse(updateUrl));
                                // Clears the package so that any app able to handle updateUrl can
                                // open it.
                                intent.setPackage(null);
                            }
                        } else {
                            intent.setData(Uri.parse(updateUrl));
                        }
                        startActivity(intent);
                    }

                    @Override
                    public void onClickCancel() {
                        // Declining the upgrade closes every activity.
                        ActivityManager.getActivityManager().finishAllActivity();
                    }
                })
                .show();
    }

    private void updateJPushTag(int newCloudServiceType, int newTimeAlbumType) {
        int currentCloudServiceType = SPUtil.getCurrentCloudServiceType(this);
        int currentTimeAlbumType = SPUtil.getCurrentTimeAlbumType(this);
        LogUtil.i("Push_init_c", "updateJPushTag \ncurrentCloudServiceType: " + currentCloudServiceType + "\nnewCloudServiceType = " + newCloudServiceType + "\ncurrentTimeAlbumType = " + currentTimeAlbumType + "\nnewTimeAlbumType = " + newTimeAlbumType);
        // The saved types and the push tag are updated only when either type has changed.
        if (currentCloudServiceType == newCloudServiceType && currentTimeAlbumType == newTimeAlbumType) {
            LogUtil.d("Push_init_c", "updateJPushTag no change!!");
            return;
        }
        SPUtil.setCurrentCloudServiceType(this, newCloudServiceType);
        SPUtil.setCurrentTimeAlbumType(this, newTimeAlbumType);
        PushManager.getInstance().setJPushTag(this);
    }

    private boolean entryByPushIntent(Intent intent) {
        if (intent == null) return false;
        // A missing extra reads as 0, so only a positive pushMsgType counts as an entry from a
        // push.
        int pushMsgType = intent.getIntExtra("pushMsgType", 0);
        LogUtil.d("HomePageActivity", "entryByPushIntent pushMsgType = " + pushMsgType);
        return pushMsgType > 0;
    }
}
