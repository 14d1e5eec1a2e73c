package com.ralnoto.v380pro.fragments;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.ui.CommonInputDialog;
import com.ralnoto.v380pro.ui.QRConfigNetBottomDialog;
import com.ralnoto.v380pro.utils.LogUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {
    private AddDeviceActivity mActivity;
    private DeviceInfo mDeviceInfo;

    private int mStartType = 1;
    private int mCurrentLayoutType = 1;

    private int mConfigHotspotToWifiID;
    private String mWifiName = "";
    private String mWifiPassword = "";
    private ScanResult mWifiScanResult;
    private ScanResult mHotspotScanResult;

    private boolean mIsConfigingToWifi;
    private ProgressCountDownTimer mProgressCountDownTimer;
    private CommonInputDialog mUserNameOrPwdInputDialog;
    private CommonInputDialog mHotspotPwdInputDialog;
    private ConnectHotTimer mConnectHotTimer;
    private int mGetStateID;
    private boolean mIsStateGetting = false;
    private Runnable mCheckNetworkRunnable;

    private CommonInputDialog mWiFiPwdInputDialog;
    private List<WifiScanInfo> mScanInfoWifi = new ArrayList<>();
    private boolean isSelectedWiFi = false;
    private QRConfigNetBottomDialog mBreakConfigDialog;

    private static boolean mIsConnectingToHotspot;
    private static boolean mIsReConnectingToHotspot;

    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;


    public void apNetworkStateChanged(NetworkInfo.State state) {
        LogUtil.d("AddDeviceApFragment", "apNetworkStateChanged() called with: state = [" + state + "]");
        if (mCurrentLayoutType == 2 && !isSelectedWiFi) {
            setCurrentWiFi();
        }
        // From Android Q on, only showNotification() runs here and the hotspot matching below is
        // skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            showNotification();
        } else if (NetworkInfo.State.CONNECTED.equals(state)) {
            if (mActivity.getmWifiManager() == null) {
                return;
            }

            WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            LogUtil.d("AddDeviceApFragment", "apNetworkStateChanged: wifiInfo=" + wifiInfo);
            if (wifiInfo == null || wifiInfo.getSSID() == null) {
                return;
            }
            String wifiSSID = wifiInfo.getSSID();
            // Only acts once the supplicant reports COMPLETED and a hotspot has been chosen, so
            // half-finished associations are ignored.
            if (wifiInfo.getSupplicantState() != SupplicantState.COMPLETED || mHotspotScanResult == null) {
                return;
            }
            // These flags are static, so they are shared by every instance of this fragment.
            if (mIsConnectingToHotspot || mIsReConnectingToHotspot) {
                LogUtil.d("AddDeviceApFragment", "apNetworkStateChanged: wifiSSID=" + wifiSSID + " hotSpotSSID=" + mHotspotScanResult.SSID);
                // getSSID() returns the name wrapped in double quotes, while ScanResult.SSID has
                // none, so the scan name is quoted before comparing.
                if (wifiSSID.equals("\"" + mHotspotScanResult.SSID + "\"")) {
                    mActivity.dismissLoadingDialog();
                    if (mIsConnectingToHotspot) {
                        mIsConnectingToHotspot = false;
                        if (mConnectHotTimer != null) {
                            mConnectHotTimer.cancel();
                        }
                        // For start type 2 on layout 2, the connect state and timer are cleared
                        // but no configuration is started.
                        if (mStartType == 2 && mCurrentLayoutType == 2) {
                            LogUtil.e("AddDeviceApFragment", "run return");
                            return;
                        }
                        if (GlobalDefines.isOldPlatformDeviceAP(mHotspotScanResult.SSID)) {
                            showWifiConfigLayout();
                            int deviceID = GlobalDefines.parseDeviceIDFormAPName(mHotspotScanResult.SSID);
                            try {
                                // If this throws NumberFormatException, mDeviceInfo keeps its
                                // previous value and the delayed configuration below still runs.
                                mDeviceInfo = new DeviceInfo(-1, deviceID, String.valueOf(deviceID),
                                        "192.168.1.1", 8800, "admin", "", null,
                                        deviceID + ".nvdvr.net", 0);

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        // delayedTime is only logged; the delay actually used is the literal 500
                        // passed to postDelayed.
                        int delayedTime = 500;
                        LogUtil.e("AddDeviceApFragment", "run: delayedtime = " + delayedTime);
                        // The runnable reads mHotspotScanResult when it runs, half a second later,
                        // not when it is posted.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 1");
                                if (GlobalDefines.isOldPlatformDeviceAP(mHotspotScanResult.SSID)) {
                                    configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                                } else if (GlobalDefines.isNewPlatformDeviceAP(mHotspotScanResult.SSID)) {
                                    querySupperConfigNetWay(mHotspotScanResult, mHotspotScanResult.SSID);
                                }
                            }
                        }, 500);
                    } else if (mIsReConnectingToHotspot) {
                        // Unlike the first connection, a reconnect does not rebuild mDeviceInfo,
                        // so the one from the first connection is kept.
                        mIsReConnectingToHotspot = false;

                        if (mConnectHotTimer != null) {
                            mConnectHotTimer.cancel();
                        }
                        if (GlobalDefines.isOldPlatformDeviceAP(mHotspotScanResult.SSID)) {
                            showWifiConfigLayout();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("AddDeviceApFragment", "configHotspotToWifi: 1");
                                if (GlobalDefines.isOldPlatformDeviceAP(mHotspotScanResult.SSID)) {
                                    configHotspotToWifi(mWifiName, mWifiScanResult, mWifiPassword);
                                } else if (GlobalDefines.isNewPlatformDeviceAP(mHotspotScanResult.SSID)) {
                                    querySupperConfigNetWay(mHotspotScanResult, mHotspotScanResult.SSID);
                                }
                            }
                        }, 500);
                    }
                }
            }
        }
    }

    public void onWifiStateChanged(int wifiState) {
        LogUtil.d("AddDeviceApFragment", "onWifiStateChanged() called with: wifiState = [" + wifiState + "]");
        notifyDataChange();
    }

    private void cancelWifiConfig(boolean isNoDelay) {
        LogUtil.e("AddDeviceApFragment", "cancelWifiConfig");
        if (mProgressCountDownTimer != null) {
            mProgressCountDownTimer.cancel();
            // cancel() stops future ticks; calling onFinish() directly runs the finish handling
            // now instead of waiting.
            if (isNoDelay) {
                mProgressCountDownTimer.onFinish();
            }
        }
        // Bumping the id means no task started earlier still holds the current id.
        mConfigHotspotToWifiID++;
        mIsConfigingToWifi = false;
        DeviceScanner.reset();
    }

    /**
     * 连接热点失败，弹窗提示去系统设置手动连接
     */
    private void connectWifiManually() {
        // Runs when ConnectHotTimer expires without a match; it clears both connect flags so later
        // network events are ignored.
        LogUtil.feedback().d("AddDeviceApFragment", "connectWifiManually() called");
        try {
            if (mConnectHotTimer != null) {
                mConnectHotTimer.cancel();
            }
            mActivity.dismissLoadingDialog();
            mIsConnectingToHotspot = false;
            mIsReConnectingToHotspot = false;
            mActivity.showConfirmAndCancelDialog(false, true, true, null,
                    getString(R.string.str_config_ap_wifi_connect_failed), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            try {
                                // The settings result comes back to the activity with request code
                                // 11.
                                mActivity.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 11);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelConnectTimer() {
        LogUtil.d("AddDeviceApFragment", "connectWifiManually() called");
        try {
            if (mConnectHotTimer != null) {
                mConnectHotTimer.cancel();
            }
            mIsConnectingToHotspot = false;
            mIsReConnectingToHotspot = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showBreakConfigTips() {
        LogUtil.i("AddDeviceApFragment", "showBreakConfigTips");
        // Any earlier dialog is dismissed first, so at most one is showing.
        if (mBreakConfigDialog != null) {
            mBreakConfigDialog.dismiss();
            mBreakConfigDialog = null;
        }

        mBreakConfigDialog = new QRConfigNetBottomDialog(requireContext())
                .setTitleText(R.string.str_connecting_exit_tips)
                .setConfirmText(R.string.str_stay_here)
                .setCancelText(R.string.str_continue_to_exit)
                .setContentText("")
                .setOnClickListener(new QRConfigNetBottomDialog.IClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For button code 11, the work of the current layout is stopped before
                        // returning to the connect layout; any other code only dismisses the
                        // dialog.
                        if (which == 11) {
                            if (mCurrentLayoutType == 3) {
                                cancelWifiConfig(true);
                            } else if (mCurrentLayoutType == 9) {
                                stopBroadcastPinCode();
                            } else if (mCurrentLayoutType == 10 || mCurrentLayoutType == 11) {
                                mActivity.stopBindStatusQueryThread();
                            }

                            showConnectWifiLayout();
                        }
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
        mBreakConfigDialog.show();
    }

    private void dismissBreakConfigTips() {
        if (mBreakConfigDialog != null) {
            mBreakConfigDialog.dismiss();
            mBreakConfigDialog = null;
        }
    }

    /**
     * Layouts 3, 9, 10 and 11 ask for confirmation before leaving. Layout 7 with a start type
     * other than 3, 5 or 6 does nothing.
     */
    public void backMethod() {
        if (mCurrentLayoutType == 1) {
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == 3) {
            showBreakConfigTips();
        } else if (mCurrentLayoutType == 4) {
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == 5) {
            showConnectWifiLayout();
        } else if (mCurrentLayoutType == 7) {
            if (mStartType == 5) {
                showDoorBellDeviceResetLayout();
            } else if (mStartType == 3) {
                showResetLayout();
            } else if (mStartType == 6) {
                showGunDeviceResetLayout();
            }
        } else if (mCurrentLayoutType == 8) {
            showResetLightLayout();
        } else if (mCurrentLayoutType == 9) {
            showBreakConfigTips();
        } else if (mCurrentLayoutType == 11 || mCurrentLayoutType == 10) {
            showBreakConfigTips();
        } else if (mCurrentLayoutType == 2 && (mStartType == 3 || mStartType == 5 || mStartType == 6)) {
            if (mStartType == 3) {
                showResetLayout();
            } else if (mStartType == 5) {
                showDoorBellDeviceResetLayout();
            } else if (mStartType == 6) {
                showGunDeviceResetLayout();
            }
        } else {
            if (mUserNameOrPwdInputDialog != null) {
                mUserNameOrPwdInputDialog.dismiss();
            }
            if (mHotspotPwdInputDialog != null) {
                mHotspotPwdInputDialog.dismiss();
            }
            if (mWiFiPwdInputDialog != null) {
                mWiFiPwdInputDialog.dismiss();
            }
            LogUtil.d("AddDeviceApFragment", "backMethod: " + mActivity.getSupportFragmentManager().getBackStackEntryCount());
            // With nothing on the back stack, the whole activity is closed instead of popping.
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) {
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
    }

    private void startRefreshAnimation() {
        // Pivot type 1 is RELATIVE_TO_SELF, so the button makes one 500 ms turn about its own
        // centre.
        Animation rotateAnimation = new RotateAnimation(0, 360, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(false);

        // The binding can be null once the view is gone.
        if (binding != null && binding.ibtRefreshAp != null) {
            binding.ibtRefreshAp.startAnimation(rotateAnimation);
        }
    }

    private void startGetDeviceStateFromServer(String deviceID) {
        LogUtil.feedback().d("AddDeviceApFragment", "startGetDeviceStateFromServer deviceID: " + deviceID);
        // Each start passes a fresh id to its thread; stopping bumps it again, so no earlier
        // thread holds the current id.
        mGetStateID++;
        mIsStateGetting = true;
        new Thread(new GetDeviceStateRunnable(this, mGetStateID, deviceID)).start();

    }

    private void stopGetDeviceStateFromServer() {
        mGetStateID++;
        mIsStateGetting = false;
        // Also drops any pending network check posted on the fragment handler.
        if (mCheckNetworkRunnable != null) {
            mBaseFragmentHandler.removeCallbacks(mCheckNetworkRunnable);
        }
    }

    /**
     * Requests any Wi-Fi network and binds the whole process to it, so sockets use Wi-Fi even when
     * that network has no internet. This needs API 23 or later.
     */
    private void bindNetwork() {

        try {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);

            NetworkRequest request = builder.build();
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    LogUtil.i("AddDeviceApFragment", "onAvailable: " + network.toString());
                    if (connectivityManager != null) {
                        connectivityManager.bindProcessToNetwork(network);
                    }
                    if (connectivityManager != null) {
                        // The callback unregisters itself after the first onAvailable, so the
                        // binding happens once per request.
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

    private void unBindNetwork() {
        try {

            if (connectivityManager != null) {
                if (connectivityManager != null) {
                    // Passing null restores default routing for the process.
                    connectivityManager.bindProcessToNetwork(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将当前连接的wifi移到列表顶部
     */
    private void moveCurrentWiFiToTop() {
        LogUtil.d("AddDeviceApFragment", "moveCurrentWiFiToTop() called");
        // With zero or one entries there is nothing to reorder.
        if (mScanInfoWifi.size() <= 1 || mActivity.getmWifiManager() == null) {
            return;
        }
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo != null) {
            try {
                Collections.sort(mScanInfoWifi, new Comparator<WifiScanInfo>() {
                    @Override
                    public int compare(WifiScanInfo o1, WifiScanInfo o2) {
                        // Scan SSIDs lack the quotes that getSSID() adds, so they are wrapped
                        // before comparing.
                        if (("\"" + o1.getScanResult().SSID + "\"").equals(wifiInfo.getSSID())) {
                            return -1;
                        }
                        return 1;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Timeout for joining the device hotspot. It holds the fragment weakly, so a pending timer
     * does not keep the fragment alive. A successful connection cancels it; otherwise onFinish
     * shows the manual-connect dialog.
     */
    static class ConnectHotTimer extends CountDownTimer {
        WeakReference<AddDeviceApFragment> mWeakReference;

        public ConnectHotTimer(AddDeviceApFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onTick: " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            LogUtil.feedback().d("AddDeviceApFragment", "ConnectHotTimer onFinish: ");
            AddDeviceApFragment fragment = mWeakReference.get();
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onFinish: fragment=" + fragment);
            // The fragment may already have been collected, in which case the timeout is dropped.
            if (fragment != null) {
                fragment.connectWifiManually();
            }
        }
    }

}
