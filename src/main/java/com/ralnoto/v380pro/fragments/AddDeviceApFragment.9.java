package com.ralnoto.v380pro.fragments;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.v380pro.ui.NotSupportWanConnectDialog;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * Handles the hotspot (AP) step of adding a device. It checks whether the phone is already on a
 * device hotspot and either starts configuration or shows how to join one.
 */
public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {

    /**
     * Compared against 2 in showSelectAPLayout to choose the hint text.
     */
    private int mStartType = 1;
    private AddDeviceActivity mActivity;
    private String mWifiName = "";
    private String mWifiPassword = "";
    private ScanResult mWifiScanResult;
    private DeviceInfo mDeviceInfo;
    private long startConfigTime;
    private int mDeviceId;
    private boolean mIsIotDeviceFormNearby;
    private boolean mIsStateGetting = false;
    private Runnable mCheckNetworkRunnable;
    private boolean isGoToConnectAP = false;
    private boolean isShowNotification = false;
    /**
     * Compared with Defines.DEVICE_PLATFORM_TYPE_NEW to choose new- or old-platform hints.
     */
    private int mPlatform = 0;
    private String mNeedConnectAPName = null;

    private void selectAP() {
        LogUtil.feedback().i("AddDeviceApFragment", "selectAP");
        ConnectivityManager connManager = (ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                if (mActivity.getmWifiManager() == null) {
                    return;
                }
                WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
                if (wifiInfo != null) {
                    // getSSID() wraps a UTF-8 SSID in double quotes, so they are stripped before
                    // matching. Android reports "<unknown ssid>" when it withholds the name, for
                    // example without location permission.
                    String wifiName = wifiInfo.getSSID().replace("\"", "");
                    LogUtil.e("AddDeviceApFragment", "wifi: " + wifiName + ", mWifiScanResult = " + mWifiScanResult + ", wifiName = " + mWifiName + ", mWifiPassword = " + mWifiPassword);
                    // 如果当前APName满足规则就使用当前AP来配置
                    if (!"<unknown ssid>".equals(wifiName) && (mWifiScanResult != null || !TextUtils.isEmpty(mWifiName))
                            && !mWifiPassword.equals("")) {
                        // The old-platform check runs first, so when both platforms are enabled an
                        // SSID that matches the old-platform pattern always takes the old route.
                        if (GlobalConfiguration.sIsSupportOldPlatform && GlobalDefines.isOldPlatformDeviceAP(wifiName)) {
                            int deviceId = GlobalDefines.parseDeviceIDFormAPName(wifiName);
                            // A LAN-only device hotspot cannot be moved onto the home Wi-Fi.
                            // Clearing isGoToConnectAP also keeps showNotification from posting
                            // for this hotspot.
                            if (GlobalDefines.isLanDeviceAP(wifiName)) {
                                showSelectAPLayout();
                                NotSupportWanConnectDialog dialog = new NotSupportWanConnectDialog(mActivity);
                                dialog.show();
                                isGoToConnectAP = false;
                                return;
                            }
                            LogUtil.e("AddDeviceApFragment", "run: 准备配置 -> deviceID = " + deviceId);
                            LogUtil.feedback().i("AddDeviceApFragment", "selectAP 旧平台 准备配置 deviceID = " + deviceId);
                            try {
                                // The device ID parsed from the hotspot name fills the ID, name
                                // and domain fields. The address and port are fixed values for a
                                // phone joined to the device's own hotspot.
                                mDeviceInfo = new DeviceInfo(-1, deviceId, String.valueOf(deviceId),
                                    "192.168.1.1", 8800, "admin", "", null, deviceId + ".device.example",
                                    0);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                        } else if (GlobalConfiguration.sIsSupportNewPlatform) {
                            boolean isNewPlatformDeviceAP = GlobalDefines.isNewPlatformDeviceAP(wifiName);
                            if (isNewPlatformDeviceAP) {
                                LogUtil.feedback().i("AddDeviceApFragment", "selectAP 新平台");
                                // The current SSID is passed on so the new-platform path knows
                                // which device hotspot the phone is on.
                                querySupperConfigNetWay(mWifiScanResult, wifiName);
                            } else {
                                showSelectAPLayout();
                            }
                        } else {
                            showSelectAPLayout();
                        }
                    } else {
                        LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 0");
                        showSelectAPLayout();
                    }
                } else {
                    LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 1");
                    showSelectAPLayout();
                }
            } else {
                LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 2");
                showSelectAPLayout();
            }
        } else {
            LogUtil.e("AddDeviceApFragment", "run: selectAP -> showSelectAPLayout 3");
            showSelectAPLayout();
        }
    }

    /**
     * Picks the hint text and illustration for joining the device hotspot, then switches to that
     * layout. A known device ID wins over mStartType == 2, which wins over the generic hint.
     */
    private void showSelectAPLayout() {
        LogUtil.feedback().i("AddDeviceApFragment", "showSelectAPLayout: mDeviceId = " + mDeviceId
            + "\nmPlatform = " + mPlatform + "\nmStartType = " + mStartType);
        if (mDeviceId > 0) {
            // The tip names mNeedConnectAPName when it is set, otherwise the platform's hotspot
            // prefix with underscores removed.
            if (GlobalConfiguration.sIsSupportNewPlatform && mPlatform >= Defines.DEVICE_PLATFORM_TYPE_NEW) { //新平台
                if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2,
                            GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                } else {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2,
                            GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                }
                // Any language code other than "cn" gets the English illustration.
                if (getResources().getString(R.string.common_language_code).equals("cn")) {
                    // sIsSupportNewPlatform is already true in this branch, so the hsc image is
                    // always the one picked.
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.sIsSupportNewPlatform ?
                        R.drawable.adddevice_img_ap_android_hsc_ch : R.drawable.adddevice_img_ap_android_ch);
                } else {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.sIsSupportNewPlatform ?
                        R.drawable.adddevice_img_ap_android_hsc_en : R.drawable.adddevice_img_ap_android_en);
                }
            } else { //旧平台
                if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2,
                            GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                } else {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2,
                            GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                }
                if (getResources().getString(R.string.common_language_code).equals("cn")) {
                    binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_ch);
                } else {
                    binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_en);
                }
            }
        } else if (mStartType == 2) {
            // For mStartType == 2 the platform comes from mIsIotDeviceFormNearby instead of
            // mPlatform.
            if (GlobalConfiguration.sIsSupportNewPlatform && mIsIotDeviceFormNearby) { //新平台
                if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2,
                            GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                } else {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2,
                            GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                }
                if (getResources().getString(R.string.common_language_code).equals("cn")) {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.sIsSupportNewPlatform ?
                        R.drawable.adddevice_img_ap_android_hsc_ch : R.drawable.adddevice_img_ap_android_ch);
                } else {
                    binding.ivConnectApTips.setImageResource(GlobalConfiguration.sIsSupportNewPlatform ?
                        R.drawable.adddevice_img_ap_android_hsc_en : R.drawable.adddevice_img_ap_android_en);
                }
            } else { //旧平台
                if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_dark_iot2,
                            GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_dark_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                } else {
                    if (TextUtils.isEmpty(mNeedConnectAPName)) {
                        binding.tvConnectApTips.setText(Html.fromHtml(getString(R.string.ap_connect_tips_iot2,
                            GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", ""))));
                    } else {
                        String replaceString = getString(R.string.ap_connect_tips_iot, mNeedConnectAPName);
                        binding.tvConnectApTips.setText(Html.fromHtml(replaceString));
                    }
                }
                if (getResources().getString(R.string.common_language_code).equals("cn")) {
                    binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_ch);
                } else {
                    binding.ivConnectApTips.setImageResource(R.drawable.adddevice_img_ap_android_en);
                }
            }
        } else {
            if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
                // With both platforms enabled the tip takes both prefixes as two format arguments.
                // Otherwise it takes only the enabled platform's prefix.
                binding.tvConnectApTips.setText(Html.fromHtml((GlobalConfiguration.sIsSupportNewPlatform
                    && GlobalConfiguration.sIsSupportOldPlatform ? getString(R.string.ap_connect_tips_dark2,
                    GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", ""), GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")) :
                    getString(R.string.ap_connect_tips_dark3, GlobalConfiguration.sIsSupportNewPlatform ?
                        GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", "") :
                        GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")))));
            } else {
                binding.tvConnectApTips.setText(Html.fromHtml((GlobalConfiguration.sIsSupportNewPlatform
                    && GlobalConfiguration.sIsSupportOldPlatform ? getString(R.string.ap_connect_tips2,
                    GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", ""), GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")) :
                    getString(R.string.ap_connect_tips3, GlobalConfiguration.sIsSupportNewPlatform ?
                        GlobalDefines.DEVICE_AP_START_NEW_PLATFORM.replace("_", "") :
                        GlobalDefines.DEVICE_AP_START_OLD_PLATFORM.replace("_", "")))));
            }
            if (getResources().getString(R.string.common_language_code).equals("cn")) {
                binding.ivConnectApTips.setImageResource(GlobalConfiguration.sIsSupportNewPlatform ?
                    R.drawable.adddevice_img_ap_android_hsc_ch : R.drawable.adddevice_img_ap_android_ch);
            } else {
                binding.ivConnectApTips.setImageResource(GlobalConfiguration.sIsSupportNewPlatform ?
                    R.drawable.adddevice_img_ap_android_hsc_en : R.drawable.adddevice_img_ap_android_en);
            }
        }
        // Every branch above ends on the same layout: the title, hotspot list and Wi-Fi picker are
        // hidden and the connect instructions are shown.
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.VISIBLE);
    }

    private void setStartConfigTime() {
        LogUtil.d("AddDeviceApFragment", "setStartConfigTime: startConfigTime=" + startConfigTime + ", " + System.currentTimeMillis());
        // Stored in seconds, not milliseconds. The log above prints the previous value before it
        // is overwritten.
        startConfigTime = System.currentTimeMillis() / 1000;
    }

    /**
     * synchronized together with isShowNotification makes sure only one notification is posted per
     * connect attempt, even when Wi-Fi callbacks arrive close together.
     */
    public synchronized void showNotification() {
        LogUtil.i("AddDeviceApFragment", "run: showNotification -> isShowNotify = " + isShowNotification);
        // Posts only after the user was sent to join a hotspot, and at most once until
        // isShowNotification is cleared.
        if (isShowNotification || !isGoToConnectAP) {
            return;
        }
        if (mActivity.getmWifiManager() == null) {
            return;
        }
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo != null) {
            String wifiName = wifiInfo.getSSID().replace("\"", "");
            LogUtil.e("AddDeviceApFragment", "run: showNotification -> wifiName: " + wifiName);
            // Only old-platform hotspot names trigger the notification.
            if (!"<unknown ssid>".equals(wifiName) && GlobalDefines.isOldPlatformDeviceAP(wifiName)) {
                LogUtil.e("AddDeviceApFragment", "run: showNotification -> isGoToConnectAP = " + isGoToConnectAP);
                NotificationManager notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager == null) {
                    return;
                }
                Notification notification;
                // Set before anything is built, so a later call returns early even if posting
                // below fails.
                isShowNotification = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On O and later the notification goes to channel "ap_connected". Android
                    // drops it if that channel does not exist.
                    Notification.Builder builder = new Notification.Builder(mActivity, "ap_connected");
                    builder.setContentTitle(getResources().getString(R.string.connected_ap_successful));
                    builder.setContentText(getResources().getString(R.string.connected_ap_content));
                    builder.setWhen(System.currentTimeMillis());
                    builder.setAutoCancel(true);
                    builder.setSmallIcon(R.drawable.ic_launch_icon);
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    // The launcher intent names this activity's own class. With NEW_TASK and
                    // RESET_TASK_IF_NEEDED, a tap brings the existing task forward.
                    ComponentName cn = new ComponentName(mActivity.getPackageName(), mActivity.getPackageName() + "." + mActivity.getLocalClassName());
                    intent.setComponent(cn);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    PendingIntent contentIntent;
                    // From S on, a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is
                    // used there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        contentIntent = PendingIntent.getActivity(mActivity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                    } else {
                        contentIntent = PendingIntent.getActivity(mActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }
                    builder.setContentIntent(contentIntent);
                    notification = builder.build();
                    // The fixed ID 2021 means a repeat post replaces the earlier notification
                    // instead of stacking.
                    notificationManager.notify(2021, notification);
                } else {
                    // Before O there are no channels. The ticker text is set for older status
                    // bars.
                    Notification.Builder builder = new Notification.Builder(mActivity);
                    builder.setTicker(getResources().getString(R.string.connected_ap_successful));
                    builder.setContentTitle(getResources().getString(R.string.connected_ap_successful));
                    builder.setContentText(getResources().getString(R.string.connected_ap_content));
                    builder.setWhen(System.currentTimeMillis());
                    builder.setAutoCancel(true);
                    builder.setSmallIcon(R.drawable.ic_launch_icon);
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(mActivity.getPackageName(), mActivity.getPackageName() + "." + mActivity.getLocalClassName());
                    intent.setComponent(cn);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    PendingIntent contentIntent = PendingIntent.getActivity(mActivity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(contentIntent);
                    notification = builder.build();
                    notificationManager.notify(2021, notification);
                }
            } else {
                LogUtil.e("AddDeviceApFragment", "run: 当前连接的WiFi不符合条件");
            }
        }
    }

    /**
     * Shows or hides the network error banner every 5 s while mIsStateGetting is true. The first
     * check runs 5 s after the call, not at once.
     */
    private void startCheckNetwork() {
        LogUtil.d("AddDeviceApFragment", "startCheckNetwork() called");
        // One Runnable is reused so it can repost itself. Handler does not drop duplicate posts,
        // so calling this while the loop runs starts a second chain.
        if (mCheckNetworkRunnable == null) {
            mCheckNetworkRunnable = new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("AddDeviceApFragment", "startCheckNetwork-run() called");
                    // The runnable runs after a delay, when the fragment may already be detached
                    // or its view destroyed.
                    if (mActivity == null || binding == null) {
                        return;
                    }
                    if (!Functions.isNetworkAvailable(mActivity)) {
                        // The slide animation plays only when visibility actually changes, not on
                        // every tick.
                        if (binding.configLayout.tvNetworkError.getVisibility() != View.VISIBLE) {
                            binding.configLayout.tvNetworkError.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_in));
                            binding.configLayout.tvNetworkError.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (binding.configLayout.tvNetworkError.getVisibility() == View.VISIBLE) {
                            binding.configLayout.tvNetworkError.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_bottom_out));
                            binding.configLayout.tvNetworkError.setVisibility(View.GONE);
                        }
                    }
                    // Clearing mIsStateGetting ends the loop at its next tick.
                    if (mIsStateGetting) {
                        mBaseFragmentHandler.postDelayed(mCheckNetworkRunnable, 5000);
                    }
                }
            };
        }
        mBaseFragmentHandler.postDelayed(mCheckNetworkRunnable, 5000);
    }
}
