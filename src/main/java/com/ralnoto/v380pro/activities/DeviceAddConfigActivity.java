/*
 * Hosts one device-setup screen whose fragment is picked by a ConfigType taken from saved state or
 * the launching intent, and handles Wi-Fi work for that fragment. For the SMART_LINK and AP types
 * it obtains the WifiManager and registers a receiver between onStart and onStop. That receiver
 * forwards network-state changes and connection failures to the current fragment. Fragments call
 * back into the activity to scan nearby networks into two deduplicated, sorted lists, to join a
 * chosen network, and to drop that attempt. The fields mNetworkId, mIsConnectingSpecifiedWifi and
 * mCanModifyWifiInfo carry one connect attempt from connectToSpecifiedWifi to the receiver's
 * failure handling.
 */
package com.ralnoto.v380pro.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceAddActivity.ConfigType;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.ConfigApFragment2;
import com.ralnoto.v380pro.fragments.ConfigManualFragment;
import com.ralnoto.v380pro.fragments.ConfigSmartLinkFragment;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeviceAddConfigActivity extends BaseActivity {
    private static final String TAG = "DeviceAddConfigActivity";
    /**
     * Security codes returned by encryptCodeOfCapabilities and read by createWifiConfiguration;
     * UNKNOWN matches no security branch there, so its configuration carries only the SSID.
     */
    private static final int WIFICIPHER_UNKNOWN = 0;
    public static final int WIFICIPHER_NO_PASSWORD = 1;
    private static final int WIFICIPHER_WEP = 2;
    private static final int WIFICIPHER_WPA = 3;
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnTopBarBack;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTvTopBarText;
    @BindView(R.id.btn_right_common_top_bar)
    Button mBtnTopBarRight;
    private static final String KEY_CONFIG_TYPE = "ConfigType";
    private ConfigType mConfigType;
    private WifiReceiver mWifiReceiver;
    public WifiManager mWifiManager;
    public List<ScanResult> mScanWifiListWifi = new ArrayList();
    public List<ScanResult> mScanWifiListAP = new ArrayList();
    /**
     * Scan entries split by SSID prefix: names starting with "MV" go to mScanInfoAP and all others
     * to mScanInfoWifi. scanWifiList clears and refills both in place, so a fragment holding these
     * list references sees the new contents.
     */
    public List<WifiScanInfo> mScanInfoWifi = new ArrayList<WifiScanInfo>();
    public List<WifiScanInfo> mScanInfoAP= new ArrayList<WifiScanInfo>();
    /**
     * Network id chosen by the last connectToSpecifiedWifi, which stopConnectToSpecifiedWifi uses
     * to disable that same network.
     */
    private int mNetworkId;
    /**
     * True from the enableNetwork call until a stop or a reported failure; the receiver treats a
     * supplicant error as a failure of this attempt only while it is set.
     */
    public boolean mIsConnectingSpecifiedWifi;
    /**
     * True only when the current attempt added a fresh configuration built from the given password
     * rather than reusing a saved one; it is handed to the AP fragment on failure and then
     * cleared.
     */
    private boolean mCanModifyWifiInfo = false;

    @Override
    public void doInOnCreateMethod(@Nullable Bundle savedInstanceState, @Nullable Intent intent) {
        // Keeps the screen awake while setup waits on network events.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mConfigType = ConfigType.SMART_LINK;
        // Saved state wins over the intent, so a recreated activity keeps its type. Both sources
        // store the enum ordinal, so reordering ConfigType changes what stored values mean. A
        // missing intent extra defaults to 0, the first constant.
        if (savedInstanceState != null) {
            final int configTypeInt = savedInstanceState.getInt(KEY_CONFIG_TYPE);
            mConfigType = ConfigType.values()[configTypeInt];
            LogUtil.e(TAG, "doInOnCreateMethod  savedInstanceState != null !!!!! mConfigType = " + mConfigType);
        } else if (intent != null) {
            LogUtil.e(TAG, "doInOnCreateMethod  intent != null !!!!!");
            final int configTypeInt = intent.getIntExtra(KEY_CONFIG_TYPE, 0);
            mConfigType = ConfigType.values()[configTypeInt];
            LogUtil.d(TAG, "mConfigType = " + mConfigType);
        }
        showConfigFragment(mConfigType);
        // Only these two types use Wi-Fi; for the others mWifiManager stays null. scanWifiList
        // checks for that, but the connect and stop methods dereference it directly, so only these
        // types may call them.
        if (mConfigType == ConfigType.SMART_LINK || mConfigType == ConfigType.AP) {
            mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONFIG_TYPE, mConfigType.ordinal());
        LogUtil.e(TAG, "onSaveInstanceState");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every start and unregistered on every stop under the same type test, so
        // Wi-Fi events arrive only while the screen is visible.
        if (mConfigType == ConfigType.SMART_LINK || mConfigType == ConfigType.AP) {
            mWifiReceiver = new WifiReceiver(this);
            final IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            registerReceiver(mWifiReceiver, filter);
            LogUtil.e(TAG, "registerReceiver");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mConfigType == ConfigType.SMART_LINK || mConfigType == ConfigType.AP) {
            if (mWifiReceiver != null) {
                unregisterReceiver(mWifiReceiver);
                LogUtil.e(TAG, "unregisterReceiver");
            }
        }
    }

    private void showConfigFragment(ConfigType configType) {
        LogUtil.d(TAG, "showConfigFragment configType = " + configType);
        // The right top-bar button is hidden in both paths below.
        mBtnTopBarRight.setVisibility(View.INVISIBLE);
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        final Fragment fragment = fragmentManager.findFragmentById(R.id.fl_config_fragment_container);
        // After recreation the fragment manager has already restored the fragment, so it is kept
        // rather than replaced, which would reset its state. The title is not set again on this
        // path.
        if (fragment != null) {
            LogUtil.d(TAG, "showConfigFragment fragment != null show and return");
            transaction.show(fragment);
            return;
        }
        // WIFI_CONNECTED and OTHER both use the manual fragment, and each fragment is tagged with
        // its class simple name.
        mTvTopBarText.setText(R.string.str_add_device);
        if (configType == ConfigType.SMART_LINK) {
            transaction.replace(R.id.fl_config_fragment_container, ConfigSmartLinkFragment.newInstance(), ConfigSmartLinkFragment.class.getSimpleName())
                    .commit();
        } else if (configType == ConfigType.AP) {
            transaction.replace(R.id.fl_config_fragment_container, ConfigApFragment2.newInstance(), ConfigApFragment2.class.getSimpleName()).commit();
        } else if (configType == ConfigType.WIFI_CONNECTED) {
            transaction.replace(R.id.fl_config_fragment_container, ConfigManualFragment.newInstance(), ConfigManualFragment.class.getSimpleName())
                    .commit();
        } else if (configType == ConfigType.OTHER) {
            transaction.replace(R.id.fl_config_fragment_container, ConfigManualFragment.newInstance(), ConfigManualFragment.class.getSimpleName())
                    .commit();
        }
    }

    public void setTopBarText(String text) {
        mTvTopBarText.setText(text);
    }

    @Override
    public void setContentView() {
        this.setContentView(R.layout.activity_device_add_config);
    }

    /**
     * Passes the ordinal, matching how doInOnCreateMethod reads the type back through values().
     */
    public static void actionStart(Context context, ConfigType configType) {
        final Intent intent = new Intent(context, DeviceAddConfigActivity.class);
        intent.putExtra(KEY_CONFIG_TYPE, configType.ordinal());
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_left_common_top_bar)
    public void onClickEvent(View view) {
        if (view.getId() == R.id.btn_left_common_top_bar) {
            back();
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Back from the top bar or the system goes to the current fragment's own onBackPress, which
     * decides whether to leave. The default back behaviour runs only when no fragment is present,
     * and a fragment of any other type makes back do nothing.
     */
    private void back() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment fragment = fragmentManager.findFragmentById(R.id.fl_config_fragment_container);
        if (fragment != null) {
            if (fragment instanceof ConfigSmartLinkFragment) {
                ConfigSmartLinkFragment smartLinkFragment = (ConfigSmartLinkFragment) fragment;
                smartLinkFragment.onBackPress();
            } else if (fragment instanceof ConfigApFragment2) {
                ConfigApFragment2 configApFragment = (ConfigApFragment2) fragment;
                configApFragment.onBackPress();
            } else if (fragment instanceof ConfigManualFragment) {
                ConfigManualFragment configApFragment = (ConfigManualFragment) fragment;
                configApFragment.onBackPress();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void onScanWifiChanged() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment fragment = fragmentManager.findFragmentById(R.id.fl_config_fragment_container);
        if (fragment != null && fragment instanceof ConfigApFragment2) {
            scanWifiList();
            ConfigApFragment2 configApFragment = (ConfigApFragment2) fragment;
            configApFragment.updateRecyclerView();
        }
    }

    /**
     * Disables the network from the last connect attempt and drops the link. It then clears both
     * flags so a late supplicant error is no longer reported as a failure.
     */
    public void stopConnectToSpecifiedWifi() {
        mWifiManager.disableNetwork(mNetworkId);
        mWifiManager.disconnect();
        mIsConnectingSpecifiedWifi = false;
        mCanModifyWifiInfo = false;
    }

    /**
     * Called by the receiver when the pending attempt fails. Only the AP fragment is told, and
     * mCanModifyWifiInfo tells it whether the failed configuration came from the entered password;
     * the flag is read before it is reset.
     */
    private void connectToSpecifiedWifiFailed() {
        mIsConnectingSpecifiedWifi = false;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment fragment = fragmentManager.findFragmentById(R.id.fl_config_fragment_container);
        if (fragment != null && !(fragment instanceof ConfigSmartLinkFragment)) {
            if (fragment instanceof ConfigApFragment2) {
                ConfigApFragment2 configApFragment = (ConfigApFragment2) fragment;
                configApFragment.connectToSpecifiedWifiFailed(mCanModifyWifiInfo);
            }
        }
        mCanModifyWifiInfo = false;
    }

    /**
     * Forwards each network state to the SmartLink or AP fragment; the manual fragment receives
     * none.
     */
    private void networkStateChanged(final NetworkInfo.State state) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final Fragment fragment = fragmentManager.findFragmentById(R.id.fl_config_fragment_container);
        if (fragment != null) {
            if (fragment instanceof ConfigSmartLinkFragment) {
                ConfigSmartLinkFragment smartLinkFragment = (ConfigSmartLinkFragment) fragment;
                smartLinkFragment.smartLinkNetworkStateChanged(state);
            } else if (fragment instanceof ConfigApFragment2) {
                ConfigApFragment2 configApFragment = (ConfigApFragment2) fragment;
                configApFragment.apNetworkStateChanged(state);
            }
        }
    }

    /**
     * Reads the latest results WifiManager holds right after requesting a scan, so the lists
     * reflect the previous completed scan, not the one just started. A null result list leaves the
     * old lists untouched.
     */
    public void scanWifiList() {
        if (mWifiManager != null) {
            mWifiManager.startScan();
            final List<ScanResult> wifiList = mWifiManager.getScanResults();
            if (wifiList != null) {
                mScanWifiListAP.clear();
                mScanWifiListWifi.clear();
                mScanInfoAP.clear();
                mScanInfoWifi.clear();
                WifiScanInfo wifiScanInfo = null;
                for (ScanResult scanResult : wifiList) {
                    wifiScanInfo = new WifiScanInfo();
                    wifiScanInfo.setScanResult(scanResult);
                    // Duplicate SSIDs, such as one network heard through several access points,
                    // keep only the first entry in scan order. Sorting comes afterwards, so the
                    // kept entry is not necessarily the strongest.
                    if (scanResult.SSID.startsWith("MV")) {
                        wifiScanInfo.setWifiType(2);
                        boolean have = false;
                        for (WifiScanInfo tempScanInfo : mScanInfoAP) {
                            if (tempScanInfo.getScanResult().SSID.equals(scanResult.SSID)) {
                                have = true;
                                break;
                            }
                        }
                        if (!have) {
                            mScanInfoAP.add(wifiScanInfo);
                        }
                    } else {
                        wifiScanInfo.setWifiType(1);
                        boolean have = false;
                        for (WifiScanInfo tempScanInfo : mScanInfoWifi) {
                            if (tempScanInfo.getScanResult().SSID.equals(scanResult.SSID)) {
                                have = true;
                                break;
                            }
                        }
                        if (!have) {
                            mScanInfoWifi.add(wifiScanInfo);
                        }
                    }
                }
                // Each list is then ordered strongest signal first.
                sortWifiList(mScanInfoAP);
                sortWifiList(mScanInfoWifi);
            }
        }
    }

    private void sortWifiList(List<WifiScanInfo> scanInfoAP) {
        if (scanInfoAP != null) {
            Collections.sort(scanInfoAP, new Comparator<WifiScanInfo>() {
                @Override
                public int compare(WifiScanInfo o1, WifiScanInfo o2) {
                    // Sorts by descending signal level: with levels -40 and -70, -70 - (-40) =
                    // -30, which places the -40 entry first.
                    return o2.getScanResult().level - o1.getScanResult().level;
                }
            });
        }
    }

    /**
     * Joins the network named SSID with password, using the security type derived from the
     * capabilities string powerSymbol. It disconnects first, then replaces, reuses or adds a saved
     * configuration, and enables it. The outcome arrives later: success as NETWORK_STATE_CHANGED,
     * failure as a supplicant error while mIsConnectingSpecifiedWifi is set.
     */
    public void connectToSpecifiedWifi(final String SSID, final String password, final String powerSymbol) {
        final int type = encryptCodeOfCapabilities(powerSymbol);
        LogUtil.i(TAG, "connectToSpecifiedWifi SSID = " + SSID + " type = " + type);
        final String manufacturer = GlobalDefines.getDeviceManufacturer();
        LogUtil.i(TAG, "tempConfig != null manufacturer = " + manufacturer);
        // For one manufacturer on API 23 and above it only disconnects. On all other devices every
        // saved network is disabled first, so the system does not rejoin one of them instead.
        if ("Xiaomi".equalsIgnoreCase(manufacturer) && Build.VERSION.SDK_INT >= 23) {
            mWifiManager.disconnect();
        } else {
            List<WifiConfiguration> wifiConfigurationList = mWifiManager.getConfiguredNetworks();
            if (wifiConfigurationList != null) {
                for (WifiConfiguration configuration : wifiConfigurationList) {
                    mWifiManager.disableNetwork(configuration.networkId);
                }
            }
            mWifiManager.disconnect();
        }
        int netId;
        mCanModifyWifiInfo = false;
        // If a saved configuration existed and could be removed, a new one with the given password
        // replaces it. If removal was refused, the saved one is reused as is, so its stored
        // password applies, not the one passed in. Only a freshly added configuration sets
        // mCanModifyWifiInfo, and addNetwork returns -1 if it cannot add one.
        if (removeWifi(SSID)) {
            WifiConfiguration config = createWifiConfiguration(SSID, password, type);
            netId = mWifiManager.addNetwork(config);
            LogUtil.e(TAG, "移除成功，就新建一个 netId = " + netId);
            mCanModifyWifiInfo = true;
        } else {
            WifiConfiguration tempConfig = isExist(SSID);
            if (tempConfig != null) {
                netId = tempConfig.networkId;
                LogUtil.e(TAG, "移除失败，之前连接过 netId = " + netId);
            } else {
                WifiConfiguration config = createWifiConfiguration(SSID, password, type);
                netId = mWifiManager.addNetwork(config);
                LogUtil.e(TAG, "移除失败，没有连接过 netId = " + netId);
                mCanModifyWifiInfo = true;
            }
        }
        mNetworkId = netId;
        // The flag is set before enabling, so a supplicant error raised by this attempt is already
        // attributed to it.
        mIsConnectingSpecifiedWifi = true;
        // The true argument disables all other networks, so the device tries only this one.
        final boolean enableResult = mWifiManager.enableNetwork(netId, true);
        LogUtil.e(TAG, "connectToSpecifiedWifi enableResult = " + enableResult +
                " mNetworkId= " + mNetworkId);
    }

    /**
     * Returns false both when no saved configuration matches and when the platform refuses the
     * removal.
     */
    private boolean removeWifi(String SSID) {
        WifiConfiguration tempConfig = isExist(SSID);
        if (tempConfig != null) {
            return removeWifi(tempConfig.networkId);
        } else {
            return false;
        }
    }

    private boolean removeWifi(int netId) {
        return mWifiManager.removeNetwork(netId);
    }

    /**
     * The SSID and keys are wrapped in double quotes, the form WifiConfiguration expects for text
     * values, so MyNet is stored as "MyNet". Open networks use key management NONE; WEP puts the
     * password in key slot 0 with shared authentication; WPA stores it as a quoted passphrase with
     * WPA_PSK over RSN.
     */
    private WifiConfiguration createWifiConfiguration(String SSID, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + SSID + "\"";
        if (type == WIFICIPHER_NO_PASSWORD) {
            config.priority = 200000;
            config.wepKeys[0] = "\"\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        }
        if (type == WIFICIPHER_WEP) {
            config.hiddenSSID = true;
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        }
        if (type == WIFICIPHER_WPA) {
            config.priority = 200000;
            config.preSharedKey = "\"" + password + "\"";
            config.status = WifiConfiguration.Status.ENABLED;
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        }
        return config;
    }

    /**
     * Returns the first saved configuration whose SSID equals the quoted name, or null when none
     * matches or the platform returns no list.
     */
    private WifiConfiguration isExist(String SSID) {
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        if (existingConfigs != null) {
            for (WifiConfiguration existingConfig : existingConfigs) {
                if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                    return existingConfig;
                }
            }
        }
        return null;
    }

    /**
     * Classifies a scan capabilities string by substring tests taken in order, and the first match
     * wins: a WPA2 or [WPA- tag gives WPA, a [WEP] tag gives WEP, and a bare [ESS] gives no
     * password. Null is treated as open. For example, [WPA2-PSK-CCMP][ESS] gives 3 because WPA2 is
     * tested before ESS, [WEP][ESS] gives 2, [ESS] gives 1, and [IBSS] alone stays 0.
     */
    public int encryptCodeOfCapabilities(String capabilities) {
        int type = WIFICIPHER_UNKNOWN;
        if (capabilities == null) {
            type = WIFICIPHER_NO_PASSWORD;
        } else if (capabilities.indexOf("WPA2") != -1 || capabilities.indexOf("[WPA-PSK-TKIP+CCMP]") != -1 || capabilities.indexOf("[WPA2-PSK-TKIP+CCMP]") != -1) {
            type = WIFICIPHER_WPA;
        } else if ((capabilities.indexOf("[WEP]") != -1 && capabilities.indexOf("[IBSS]") != -1) || capabilities.indexOf("[WEP]") != -1) {
            type = WIFICIPHER_WEP;
        } else if (capabilities.indexOf("[WPA-") != -1 || capabilities.indexOf("[WPA-PSK-CCMP]") != -1 || capabilities.indexOf("[WPA-PSK-TKIP+CCMP]") != -1) {
            type = WIFICIPHER_WPA;
        } else if (capabilities.indexOf("[WPA2-PSK-CCMP]") != -1 || capabilities.indexOf("[WPA2-PSK-TKIP+CCMP]") != -1) {
            type = 3;
        } else if (capabilities.indexOf("[ESS]") != -1) {
            type = WIFICIPHER_NO_PASSWORD;
        }
        return type;
    }

    /**
     * Normalises an SSID as reported by the platform: empty, 0x and <unknown ssid> become an empty
     * string, and one pair of surrounding quotes is stripped, so "Home" in quotes becomes Home. An
     * unquoted name is returned unchanged.
     */
    public String processSSID(String ssid) {
        if (TextUtils.isEmpty(ssid) || ssid.equalsIgnoreCase("0x") || ssid.equalsIgnoreCase("<unknown ssid>")) {
            ssid = "";
        } else if (ssid.substring(0, 1).equals("\"") && ssid.substring(ssid.length() - 1, ssid.length()).equals("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Holds the activity weakly so a registered receiver does not keep it alive, and ignores
     * events once the activity is gone or finishing.
     */
    private static class WifiReceiver extends BroadcastReceiver {
        private WeakReference<DeviceAddConfigActivity> mWeakReference;

        public WifiReceiver(DeviceAddConfigActivity deviceAddConfigActivity) {
            mWeakReference = new WeakReference<>(deviceAddConfigActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                final DeviceAddConfigActivity activity = mWeakReference.get();
                if (activity != null && !activity.isFinishing()) {
                    if (action != null) {
                        if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                            LogUtil.d(TAG, "WifiReceiver onReceive 1 ---> WIFI_STATE_CHANGED_ACTION");
                            if (activity.mWifiManager != null) {
                                int wifiState = activity.mWifiManager.getWifiState();
                                LogUtil.d(TAG, "WIFI_STATE_DISABLING(0) WIFI_STATE_DISABLED(1)  WIFI_STATE_ENABLING(2) WIFI_STATE_ENABLED(3) WIFI_STATE_UNKNOWN(4) wifiState = " + wifiState);
                                // Once Wi-Fi is on, a scan is requested and the lists are rebuilt
                                // so the fragments can show networks.
                                if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                                    LogUtil.d(TAG, "WifiReceiver onReceive 1 startScan");
                                    activity.mWifiManager.startScan();
                                    activity.scanWifiList();
                                }
                            }
                        } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                            NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                            LogUtil.w(TAG, "WifiReceiver onReceive 2-0 ---> NETWORK_STATE_CHANGED_ACTION");
                            if (netInfo != null) {
                                LogUtil.w(TAG, "WifiReceiver onReceive 2 ---> NETWORK_STATE_CHANGED_ACTION");
                                // The connected SSID is read only for logging; every state,
                                // connected or not, is forwarded.
                                if (netInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                                    final WifiInfo connectWifiInfo = activity.mWifiManager.getConnectionInfo();
                                    LogUtil.w(TAG, "WifiReceiver onReceive 2 ---> NETWORK_STATE_CHANGED_ACTION connectWifi = " + connectWifiInfo.getSSID());
                                }
                                activity.networkStateChanged(netInfo.getState());
                            }
                        } else if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                            // Scan results are not handled here.
                        } else if (action.equals(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {

                            // An error extra of 1 counts as a failed attempt only while a connect
                            // started by this activity is pending; -1 means the extra is absent.
                            int linkResult = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                            LogUtil.w(TAG, "WifiReceiver onReceive 4-1 ---> SUPPLICANT_STATE_CHANGED_ACTION linkResult = " + linkResult + " activity.mIsConnectingSpecifiedWifi = " + activity.mIsConnectingSpecifiedWifi);
                            if (linkResult == 1 && activity.mIsConnectingSpecifiedWifi) {
                                LogUtil.w(TAG, "WifiReceiver onReceive 4-2 ---> SUPPLICANT_STATE_CHANGED_ACTION linkResult = " + linkResult);
                                activity.connectToSpecifiedWifiFailed();
                            }
                        }
                    }
                }
            }
        }
    }
}
