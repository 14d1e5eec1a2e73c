/*
 * Hosts the LAN device screen. On creation it puts a LanDeviceListFragment into
 * fl_lan_device_container, using the start type from the launching intent, registers a
 * connectivity receiver and caches the WifiManager. Later screens are pushed with
 * addFragmentToBackStack. A back press first offers the event to the top BaseFragment and then
 * pops the stack. Every connectivity broadcast after the first resets the network-availability
 * check, sets each cached LAN device's online state to 0 and refreshes the list. onDestroy
 * releases any multicast lock and unregisters the receiver, which relies on doInOnCreateMethod
 * having registered it.
 */
package com.ralnoto.v380pro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityLanDeviceHomePageBinding;
import com.ralnoto.v380pro.fragments.BaseFragment;
import com.ralnoto.v380pro.fragments.LanDeviceListFragment;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.LogUtil;

import java.util.List;

public class LanDeviceHomePageActivity extends BaseActivity<ActivityLanDeviceHomePageBinding> {
    public static final int START_TYPE_NEARBY = 1;
    public static final int START_TYPE_ME = 2;
    private static final String TAG = "LanDeviceHomePageActivity";
    private NetworkChangeReceiver mNetworkChangeReceiver;
    //增加标志位，是否第一次监听到网络变化后，广播回调了
    private boolean mIsFirstNetworkChangeCallback = false;
    private WifiManager mWifiManager;
    private WifiManager.MulticastLock multicastLock;


    /**
     * Callers pass START_TYPE_NEARBY or START_TYPE_ME. The value reaches doInOnCreateMethod under
     * the same "KEY_START_TYPE" key.
     */
    public static void actionStart(Context context, int startType) {
        Intent intent = new Intent(context, LanDeviceHomePageActivity.class);
        intent.putExtra("KEY_START_TYPE", startType);
        context.startActivity(intent);
    }

    @Override
    protected void onClicked(View v) {

    }

    @Override
    protected int[] bindClickId() {
        return new int[0];
    }

    @Override
    protected void doInOnCreateMethod(Bundle inData, Intent intent) {
        // START_TYPE_ME is kept only when there are no extras at all. If extras exist but lack the
        // key, Bundle.getInt returns 0, which matches neither constant.
        int start_type = START_TYPE_ME;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                start_type = bundle.getInt("KEY_START_TYPE");
            }
        }
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fl_lan_device_container, LanDeviceListFragment.newInstance(start_type))
                .commit();
        // This registration is paired with unregisterReceiver in onDestroy.
        initNetworkChangeReceiver();
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void onBackPressed() {
        // An empty back stack means only the initial list fragment is showing, so the default back
        // handling runs.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_lan_device_container);
            if (fragment instanceof BaseFragment) {
                // A BaseFragment that returns true has handled back itself, so the stack is left
                // untouched.
                if (((BaseFragment) fragment).onBackPressed()) {
                    return;
                }
            }
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onDestroy() {
        closeMulticast();
        unregisterReceiver(mNetworkChangeReceiver);
        super.onDestroy();
    }

    /**
     * Each call replaces the visible fragment and records the transaction, so popBackStack in
     * onBackPressed brings back the previous one. commitAllowingStateLoss lets this run after
     * state is saved, but the change can then be lost on restore.
     */
    public void addFragmentToBackStack(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(R.anim.slide_right_in, R.anim.slide_left_out, R.anim.slide_left_in, R.anim.slide_right_out)
                .replace(R.id.fl_lan_device_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    public void openMulticast() {
        try {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // If creating or acquiring the lock throws, the field is reset to null, so
            // closeMulticast does nothing.
            multicastLock = wm.createMulticastLock("multicast");
            multicastLock.acquire();
        } catch (Exception e) {
            multicastLock = null;
        }
    }

    public void closeMulticast() {
        // The null check makes this a no-op when no lock was taken. Clearing the field stops a
        // second call from releasing the lock again.
        if (multicastLock != null) {
            multicastLock.release();
            multicastLock = null;
        }
    }


    /**
     * 监听网络变化
     */
    private void initNetworkChangeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetworkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(mNetworkChangeReceiver, intentFilter);
    }

    /**
     * Runs on each CONNECTIVITY_ACTION broadcast while the activity is registered, from
     * doInOnCreateMethod until onDestroy.
     */
    private class NetworkChangeReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.d(TAG, "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");

            // CONNECTIVITY_ACTION is a sticky broadcast, so the current state arrives right after
            // registration. The flag drops that first delivery because it reports no change.
            if (!mIsFirstNetworkChangeCallback) {
                mIsFirstNetworkChangeCallback = true;
                return;
            }

            try {
                PingNetworkAvailable.getInstance().resetNetAvailable();
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_lan_device_container);
                List<DeviceInfo> deviceInfos = DeviceManager.getInstance().getLanDeviceList();
                // Each device's state is set to 0 on the DeviceInfo object and also pushed through
                // DeviceManager, so both copies agree before the list is refreshed.
                for (DeviceInfo deviceInfo : deviceInfos) {
                    deviceInfo.setnOnLineStat(0);
                    DeviceManager.getInstance().updateLanDeviceOnlineStatus(deviceInfo.getnDevID(), deviceInfo.getnOnLineStat());
                }
                if (fragment instanceof LanDeviceListFragment) {
                    ((LanDeviceListFragment) fragment).refreshList();
                }
            } catch (Exception e) {
                // Exceptions are printed and swallowed rather than thrown out of onReceive.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" if the manager is missing or there is no connection info. Otherwise it returns
     * the SSID with every double quote removed, e.g. "\"HomeNet\"" becomes HomeNet.
     */
    public String getCurrentWiFiName() {
        if (mWifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        LogUtil.d(TAG, "getCurrentWiFiName: wifiInfo=" + wifiInfo);
        if (wifiInfo != null) {
            return wifiInfo.getSSID().replace("\"", "");
        } else
            return "";
    }


}
