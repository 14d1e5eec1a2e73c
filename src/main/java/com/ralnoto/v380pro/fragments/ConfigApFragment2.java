/*
 * Walks the user through adding a device over its own Wi-Fi hotspot. The user picks the device
 * hotspot and the phone joins it, then the user picks the home network and password, which are
 * pushed to the device before waiting for it to reappear. Three panels stand for these steps: the
 * show methods switch between them and onBackPress walks them back. Joining the hotspot is
 * asynchronous: the public callbacks apNetworkStateChanged and connectToSpecifiedWifiFailed report
 * the outcome, and a 20 s timer falls back to the system Wi-Fi settings. The push runs on a worker
 * thread while a 60 s progress timer runs on the UI thread and starts a server status query at
 * 70%. Both background paths post to handleMessage and are stopped by bumping the integer
 * generation counters they captured.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.objects.SearchStateResult;
import com.ralnoto.sdk.setting.DeviceNetworkSettingEX;
import com.ralnoto.sdk.setting.NetworkConfigInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceAddActivity;
import com.ralnoto.v380pro.activities.DeviceAddConfigActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.adapters.ConfigApAdapter;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.EditInputDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ConfigApFragment2 extends BaseFragment {
    @BindView(R.id.iv_config_ap2_wifi_pwd_reset)
    ImageView mIvWifiPwdReset;
    @BindView(R.id.iv_config_ap2_wifi_pwd_visibility)
    ImageView mIvWifiPwdVisibility;
    @BindView(R.id.btn_config_ap2_wifi_confirm)
    Button mBtnConifgConfirm;

    @BindView(R.id.tv_config_ap2_connecting_progress)
    TextView mTvConfigApConnectingProgress;
    @BindView(R.id.iv_config_ap2_failed)
    ImageView mIvConfigApFailed;
    @BindView(R.id.tv_config_ap2_connecting)
    TextView mTvConfigApConnecting;
    @BindView(R.id.tv_config_ap2_connecting_desc)
    TextView mTvConfigApConnectingDesc;
    @BindView(R.id.btn_config_ap2_retry)
    Button mBtnConfigApRetry;
    @BindView(R.id.btn_config_ap2_ok)
    Button mBtnConfigApOk;

    @BindView(R.id.et_config_ap2_wifi_name)
    EditText mEtWifiName;
    @BindView(R.id.et_config_ap2_wifi_pwd)
    EditText mEtWifiPwd;

    @BindView(R.id.iv_config_ap2_wifi_refresh)
    ImageView mIvWifiRefresh;


    /**
     * Three step panels: layout1 lists device hotspots, layout2 picks the home network and
     * password, and layout3 shows push progress and the result. The show methods leave exactly one
     * of them visible, and onBackPress decides where to go by reading which one is visible.
     */
    @BindView(R.id.constraint_config_ap2_layout1)
    ConstraintLayout mConstraintLayout1;
    @BindView(R.id.constraint_config_ap2_layout2)
    ConstraintLayout mConstraintLayout2;
    @BindView(R.id.constraint_config_ap2_layout3)
    ConstraintLayout mConstraintLayout3;
    @BindView(R.id.recycler_config_ap2_wifi_list)
    RecyclerView mWifiRecyclerView;
    @BindView(R.id.recycler_config_ap2_hotspot_list)
    RecyclerView mHotspotRecyclerView;
    @BindView(R.id.btn_config_ap2_hotspot_refresh)
    Button mBtnHotspotRefresh;
    private ConfigApAdapter mWifiAdapter;
    private ConfigApAdapter mHotspotAdapter;

    private static final String TAG = "ConfigApFragment2";
    /**
     * Codes carried in Message.arg1 and arg2 between the background work and handleMessage. arg1
     * picks the outcome and arg2 holds the detail. For a failed login, arg2 is the raw login
     * result, or -1 when lanLogin returned no handle.
     */
    private static final int RESULT_DEVICE_LAN_LOGIN_LOGINHANDLE_NULL = -1;
    private static final int RESULT_DEVICE_LAN_LOGIN_FAILED = 0;
    private static final int RESULT_DEVICE_NETWORK_CONFIG_OK = 1;
    private static final int RESULT_DEVICE_SEARCH_OK = 2;

    /**
     * Allows the stored-password retry in handleMessage only once. Nothing here sets it back to
     * true, so every later credential rejection goes straight to the prompt.
     */
    private boolean mIsFirstLogin = true;
    /**
     * True from configHotspotToWifi until cancelWifiConfig. onBackPress uses it to ask for
     * confirmation before abandoning a push that is still running.
     */
    private boolean mIsConfigingToWifi;
    /**
     * Raised while the phone is trying to join the device hotspot. apNetworkStateChanged and
     * connectToSpecifiedWifiFailed ignore events unless it is true, so Wi-Fi events that arrive
     * after a cancel or a success do nothing.
     */
    private boolean mIsConnectingToHotspot;
    private DeviceAddConfigActivity mDeviceAddConfigActivity;
    private ProgressCountDownTimer mProgressCountDownTimer;
    /**
     * Set by startGetDeviceStateFromServer and cleared by stopGetDeviceStateFromServer. The
     * runnable itself decides only by comparing mGetStateID.
     */
    private boolean mIsStateGetting;
    /**
     * Generation number for the server status query. Each start or stop increments it, and a
     * runnable acts only if the value it captured still matches.
     */
    private int mGetStateID = 0;

    /**
     * Request code for the system Wi-Fi settings screen opened by connectWifiManually, matched in
     * onActivityResult.
     */
    private static final int WIFI_SETTING_REQUEST_CODE = 11;
    private connectHotTimer mConnectHotTimer;
    private DeviceInfo mDeviceInfo;
    /**
     * Generation number for the push thread, read repeatedly by the worker, hence volatile. Every
     * increment, whether from a new push or from cancelWifiConfig, makes an older thread return at
     * its next check without posting.
     */
    private volatile int mConfigHotspotToWifiID;
    /**
     * Home network picked in step 2. The worker sends and joins this scan result's SSID and
     * capabilities, not the text of the name field.
     */
    private ScanResult mWifiScanResult;
    /**
     * Device hotspot picked in step 1. Its SSID without the first two characters is parsed as the
     * device ID.
     */
    private ScanResult mHotspotScanResult;

    public static ConfigApFragment2 newInstance() {
        ConfigApFragment2 fragment = new ConfigApFragment2();
        return fragment;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_config_ap2, container, false);
    }

    /**
     * The order matters: showHotspotSelectLayout notifies the adapters that initRecyclerViews has
     * just created.
     */
    @Override
    public void initViews(View view) {
        initRecyclerViews();
        initEditTextViews();
        showHotspotSelectLayout();
    }

    /**
     * The clear icon starts hidden, and the watcher shows it only while the password field holds
     * text. The eye icon is set to match whatever transformation the layout gave the field.
     */
    private void initEditTextViews() {
        mIvWifiPwdReset.setVisibility(View.GONE);
        mEtWifiPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mIvWifiPwdReset.setVisibility(View.VISIBLE);
                } else {
                    mIvWifiPwdReset.setVisibility(View.GONE);
                }
            }
        });

        if (mEtWifiPwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
            mIvWifiPwdVisibility.setImageResource(R.drawable.ic_pwd_invisible);
        } else {
            mIvWifiPwdVisibility.setImageResource(R.drawable.ic_pwd_visible);
        }
    }

    /**
     * Caches the host cast to DeviceAddConfigActivity, so this fragment can only be attached to
     * that activity. The other methods reach the Wi-Fi manager, scan lists, dialogs and connect
     * helpers through this field.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDeviceAddConfigActivity = (DeviceAddConfigActivity) mAttachActivity;
    }

    /**
     * Each list gets its own LinearLayoutManager because a layout manager can serve only one
     * RecyclerView. The adapters are given the activity's scan lists themselves, so after a rescan
     * updateRecyclerView only has to notify them.
     */
    private void initRecyclerViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mDeviceAddConfigActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setReverseLayout(false);
        mHotspotAdapter = new ConfigApAdapter(this, mDeviceAddConfigActivity.mScanInfoAP);
        mHotspotRecyclerView.setLayoutManager(linearLayoutManager);
        mHotspotRecyclerView.setAdapter(mHotspotAdapter);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mDeviceAddConfigActivity);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager2.setReverseLayout(false);
        mWifiAdapter = new ConfigApAdapter(this, mDeviceAddConfigActivity.mScanInfoWifi);
        mWifiRecyclerView.setLayoutManager(linearLayoutManager2);
        mWifiRecyclerView.setAdapter(mWifiAdapter);
    }

    /**
     * Notifies both adapters, because the activity's two scan lists are refreshed by the same
     * scanWifiList call.
     */
    public void updateRecyclerView() {
        mWifiAdapter.notifyDataSetChanged();
        mHotspotAdapter.notifyDataSetChanged();
    }

    /**
     * Step 1: shows only the hotspot list, requests a fresh scan and refreshes both lists.
     */
    private void showHotspotSelectLayout() {
        mConstraintLayout1.setVisibility(View.VISIBLE);
        mConstraintLayout2.setVisibility(View.GONE);
        mConstraintLayout3.setVisibility(View.GONE);
        mDeviceAddConfigActivity.scanWifiList();
        ((DeviceAddConfigActivity) mAttachActivity).setTopBarText(getString(R.string.str_add_device));
        updateRecyclerView();
    }

    /**
     * Step 2 is reached only once the hotspot join is settled, so the 20 s join timer is cancelled
     * first; otherwise it would still fire connectWifiManually on this panel.
     */
    private void showWifiSelectLayout() {
        if(mConnectHotTimer!=null) {
            mConnectHotTimer.cancel();
        }
        mConstraintLayout1.setVisibility(View.GONE);
        mConstraintLayout2.setVisibility(View.VISIBLE);
        mConstraintLayout3.setVisibility(View.GONE);
        mDeviceAddConfigActivity.scanWifiList();
        ((DeviceAddConfigActivity) mAttachActivity).setTopBarText(getString(R.string.str_add_device));
        updateRecyclerView();
    }

    /**
     * Step 3. Unlike the other two steps, it starts no scan and leaves the lists alone.
     */
    private void showWifiConfigLayout() {
        mConstraintLayout1.setVisibility(View.GONE);
        mConstraintLayout2.setVisibility(View.GONE);
        mConstraintLayout3.setVisibility(View.VISIBLE);
        ((DeviceAddConfigActivity) mAttachActivity).setTopBarText(getString(R.string.str_add_search_device));
    }

    /**
     * Handles a tap on a hotspot, and is also re-entered after a too-short password or a password
     * error. Wi-Fi must be enabled. If the phone is already fully connected to this hotspot, it
     * skips joining and goes straight to step 2. Otherwise it joins with an empty password when
     * encryptCodeOfCapabilities returns 1, and with a prompted password for any other code.
     */
    public void onHotspotSelected(final ScanResult scanResult) {
        if (!mDeviceAddConfigActivity.mWifiManager.isWifiEnabled()) {
            mDeviceAddConfigActivity.showToast(getString(R.string.str_config_ap_wifi_disable), Toast.LENGTH_SHORT);
            return;
        }
        mHotspotScanResult = scanResult;
        WifiInfo wifiInfo = mDeviceAddConfigActivity.mWifiManager.getConnectionInfo();
        LogUtil.d(TAG, "onHotspotSelected  wifiInfo.getSSID() = " + wifiInfo.getSSID());
        LogUtil.d(TAG, "onHotspotSelected  wifiInfo.getSupplicantState() = " + wifiInfo.getSupplicantState());
        // Only a completed association (SupplicantState.COMPLETED) counts as already being on the
        // hotspot.
        if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
            LogUtil.d(TAG, wifiInfo.getSSID());
            LogUtil.d(TAG, mHotspotScanResult.SSID);
            String wifiInfoSSID = wifiInfo.getSSID();
            // WifiInfo.getSSID returns a readable SSID wrapped in double quotes, so the scan SSID
            // is quoted before comparing. For example, scan SSID XY1234 is compared as "XY1234".
            String scanResultSSID = "\"" + mHotspotScanResult.SSID + "\"";
            if (scanResultSSID.equals(wifiInfoSSID)) {
                LogUtil.d(TAG, "onHotspotSelected  success");
                mDeviceAddConfigActivity.dismissLoadingDialog();
                mIsConnectingToHotspot = false;
                mHotspotAdapter.setIsConnectingToHotspot(false);
                showWifiSelectLayout();
                // Drops the first two characters and parses the rest as the device ID: SSID XY1234
                // gives "1234" and ID 1234. A remainder that is not a decimal int makes parseInt
                // throw. The DeviceInfo gets a fixed LAN address, port and user name and an empty
                // password, the same as in apNetworkStateChanged and onActivityResult.
                String deviceIDRaw = mHotspotScanResult.SSID.substring(2, mHotspotScanResult.SSID.length());
                mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceIDRaw), deviceIDRaw, "192.168.1.1", 8800, "admin", "", null, null, 0);
                return;
            }
        }
        LogUtil.d(TAG, "connectToHotspot");
        int encryptCodeOfCapabilities = mDeviceAddConfigActivity.encryptCodeOfCapabilities(scanResult.capabilities);
        if (encryptCodeOfCapabilities == 1) {
            LogUtil.d(TAG, "connectToHotspot 没有密码");
            connectToHotspot("", scanResult);
        } else {
            LogUtil.d(TAG, "connectToHotspot 有密码");
            final EditInputDialog editInputDialog = EditInputDialog.newInstance(false, true, scanResult.SSID, null, null);
            editInputDialog.setOnDialogButtonClickListener(new EditInputDialog.OnDialogButtonClickListener() {
                @Override
                public void onConfirmClick() {
                    editInputDialog.dismiss();
                    String pwd = editInputDialog.getPwd();
                    // Passwords shorter than 8 characters never reach connectToHotspot.
                    // Re-entering onHotspotSelected opens a new prompt, or skips ahead if the
                    // phone has joined in the meantime, and the toast explains the rejection.
                    if(pwd.length()<8) {
                        onHotspotSelected(scanResult);
                        mDeviceAddConfigActivity.showToast(getString(R.string.str_config_ap_wifi_pwd_length_limit), Toast.LENGTH_SHORT);
                    } else {
                        connectToHotspot(editInputDialog.getPwd(), scanResult);
                    }
                }

                @Override
                public void onCancelClick() {
                    editInputDialog.dismiss();
                    // Cancel clears only the adapter's connecting state, because
                    // mIsConnectingToHotspot is not raised until connectToHotspot runs.
                    mHotspotAdapter.setIsConnectingToHotspot(false);
                }
            });
            editInputDialog.show(mDeviceAddConfigActivity.getSupportFragmentManager(), EditInputDialog.class.getSimpleName());
        }
    }

    /**
     * Starts an asynchronous join: it shows a cancellable loading dialog, raises
     * mIsConnectingToHotspot and asks the activity to connect. The result arrives through
     * apNetworkStateChanged or connectToSpecifiedWifiFailed. If neither ends the attempt within 20
     * s, connectHotTimer calls connectWifiManually.
     */
    private void connectToHotspot(String pwd, final ScanResult scanResult) {
        mDeviceAddConfigActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling the dialog stops the timer and drops the flag, so connection events
                // that arrive later are ignored.
                LogUtil.e(TAG, "connectToHotspot showLoadingDialog --> onCancel!!!");
                if (mConnectHotTimer != null) {
                    mConnectHotTimer.cancel();
                }
                if (mIsConnectingToHotspot) {
                    mIsConnectingToHotspot = false;
                    mHotspotAdapter.setIsConnectingToHotspot(false);
                }
            }
        });
        mIsConnectingToHotspot = true;
        mDeviceAddConfigActivity.connectToSpecifiedWifi(scanResult.SSID, pwd, scanResult.capabilities);

        // The timer is created once and reused. Calling cancel before start makes a new attempt
        // get a full 20 s window instead of inheriting the old deadline.
        if (mConnectHotTimer == null) {
            mConnectHotTimer = new connectHotTimer(this, 20000, 1000);
            mConnectHotTimer.start();
        } else {
            mConnectHotTimer.cancel();
            mConnectHotTimer.start();
        }
    }

    /**
     * Join timeout whose ticks do nothing, so only onFinish matters. The weak reference lets a
     * destroyed fragment be collected, and onFinish then does nothing.
     */
    static class connectHotTimer extends CountDownTimer {
        WeakReference<ConfigApFragment2> mWeakReference;
        public connectHotTimer(ConfigApFragment2 configApFragment2,long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<ConfigApFragment2>(configApFragment2);
        }

        @Override
        public void onFinish() {
            ConfigApFragment2 configApFragment2 = mWeakReference.get();
            if(configApFragment2!=null) {
                configApFragment2.connectWifiManually();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }
    }


    /**
     * Fills only the name field; whatever is already typed in the password field stays.
     */
    public void onWifiSelected(ScanResult scanResult) {
        mWifiScanResult = scanResult;
        mEtWifiName.setText(scanResult.SSID);
    }

    /**
     * Acts only on CONNECTED while a hotspot join is in progress. If the phone is on the chosen
     * hotspot, it moves to step 2 and builds mDeviceInfo as in onHotspotSelected. Any other SSID
     * counts as a failed join and opens the manual-settings dialog.
     */
    public void apNetworkStateChanged(NetworkInfo.State state) {
        LogUtil.d(TAG, "apNetworkStateChanged");
        if (state.equals(NetworkInfo.State.CONNECTED)) {
            LogUtil.d(TAG, "apNetworkStateChanged 2");
            WifiInfo wifiInfo = mDeviceAddConfigActivity.mWifiManager.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getSSID() != null && mHotspotScanResult != null && mIsConnectingToHotspot) {
                String wifiInfoSSID = wifiInfo.getSSID();
                LogUtil.d(TAG, "apNetworkStateChanged 3 wifiInfoSSID = " + wifiInfoSSID);
                String scanResultSSID = "\"" + mHotspotScanResult.SSID + "\"";
                if (wifiInfoSSID.equals(scanResultSSID)) {
                    LogUtil.d(TAG, "apNetworkStateChanged 4 success");
                    mDeviceAddConfigActivity.dismissLoadingDialog();
                    mIsConnectingToHotspot = false;
                    mHotspotAdapter.setIsConnectingToHotspot(false);
                    showWifiSelectLayout();
                    String deviceIDRaw = mHotspotScanResult.SSID.substring(2, mHotspotScanResult.SSID.length());
                    mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceIDRaw), deviceIDRaw, "192.168.1.1", 8800, "admin", "", null, null, 0);
                } else {
                    LogUtil.d(TAG, "apNetworkStateChanged 4 failed");
                    connectWifiManually();
                }
            }
        }
    }

    /**
     * A password or SSID error clears the attempt, shows a toast and re-runs onHotspotSelected so
     * the user is prompted again. Any other failure goes to the manual-settings dialog. Reports
     * that arrive with no join in progress are ignored.
     */
    public void connectToSpecifiedWifiFailed(boolean isPwdOrSsidError) {
        LogUtil.d(TAG, "connectToSpecifiedWifiFailed");
        if (mIsConnectingToHotspot) {
            if (!isPwdOrSsidError) {
                connectWifiManually();
            } else {
                if (mConnectHotTimer != null) {
                    mConnectHotTimer.cancel();
                }
                mDeviceAddConfigActivity.dismissLoadingDialog();
                mIsConnectingToHotspot = false;
                mHotspotAdapter.setIsConnectingToHotspot(false);
                mDeviceAddConfigActivity.showToast(mDeviceAddConfigActivity.getString(R.string.str_config_ap_wifi_pwd_error), Toast.LENGTH_SHORT);
                onHotspotSelected(mHotspotScanResult);
            }
        }
    }
    
    /**
     * Fallback for a failed or timed-out join: it ends the attempt and offers the system Wi-Fi
     * settings. On return, onActivityResult checks whether the user joined the hotspot there.
     */
    private void connectWifiManually() {
        if(mConnectHotTimer != null) {
            mConnectHotTimer.cancel();
        }
        mDeviceAddConfigActivity.dismissLoadingDialog();
        mIsConnectingToHotspot = false;
        mHotspotAdapter.setIsConnectingToHotspot(false);
        mDeviceAddConfigActivity.showConfirmAndCancelDialog(false, true, true, null,
                getString(R.string.str_config_ap_wifi_connect_failed), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), WIFI_SETTING_REQUEST_CODE);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Starts step 3, the push of the home network to the device. If the phone is fully connected
     * to a network other than the chosen hotspot, it stops with a toast, because the worker's LAN
     * login targets the hotspot's fixed address. If the phone is not fully connected at all, it
     * continues. mHotspotScanResult must be set when this runs.
     */
    private void configHotspotToWifi() {
        WifiInfo wifiInfo = mDeviceAddConfigActivity.mWifiManager.getConnectionInfo();
        if (wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
            String wifiInfoSSID = wifiInfo.getSSID();
            String scanResultSSID = "\"" + mHotspotScanResult.SSID + "\"";
            if (!scanResultSSID.equals(wifiInfoSSID)) {
                mDeviceAddConfigActivity.showToast(getString(R.string.updata_noInternet), Toast.LENGTH_SHORT);
                return;
            }
        }
        showWifiConfigLayout();

        // Resets the step 3 panel to its in-progress form. Credential re-entry and the
        // stored-password retry call this method again, possibly after a timeout has left the
        // failed form showing.
        mTvConfigApConnectingProgress.setText(getString(R.string.str_config_smartlink_wifi_config_progess, 0, "%"));
        mTvConfigApConnectingProgress.setVisibility(View.VISIBLE);
        mIvConfigApFailed.setVisibility(View.GONE);
        mTvConfigApConnecting.setText(R.string.str_config_connecting);
        mTvConfigApConnectingDesc.setText(R.string.str_config_connecting_desc);
        mBtnConfigApRetry.setVisibility(View.GONE);
        mBtnConfigApOk.setVisibility(View.GONE);

        // The progress timer is created once; each start runs it again from 0% over 60 s.
        if (mProgressCountDownTimer == null) {
            mProgressCountDownTimer = new ProgressCountDownTimer(60 * 1000, 600, this);
        }
        mProgressCountDownTimer.start();

        // Incrementing the ID before the new thread starts makes any earlier push thread stale,
        // and DeviceScanner is reset before the new thread searches the LAN.
        mConfigHotspotToWifiID++;
        mIsConfigingToWifi = true;
        DeviceScanner.reset();
        // The password is read from the field at this moment. The SSID comes from mWifiScanResult,
        // so a name typed by hand instead of picked from the list is not what gets sent.
        new ConfigHotspotToWifiThread(mConfigHotspotToWifiID, ConfigApFragment2.this, mEtWifiPwd.getText().toString(), mWifiScanResult).start();
    }

    /**
     * Drives the 0–100% label over 60 s with 600 ms ticks, so each tick adds about one percent.
     * Progress is elapsed time over total time: with 18 000 ms left, (60 000 − 18 000) / 60 000 =
     * 0.7, shown as 70%.
     */
    private static class ProgressCountDownTimer extends CountDownTimer {
        private float mStartProgress = 0;
        private WeakReference<ConfigApFragment2> mWeakReference;
        private long mMillisInFuture;

        public ProgressCountDownTimer(long millisInFuture, long countDownInterval, ConfigApFragment2 configApFragment2) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<ConfigApFragment2>(configApFragment2);
            mMillisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ConfigApFragment2 configApFragment2 = mWeakReference.get();
            if (configApFragment2 != null) {
                mStartProgress = (float) (mMillisInFuture - millisUntilFinished) * 1.0f / mMillisInFuture;
                configApFragment2.mTvConfigApConnectingProgress.setText(configApFragment2.getString(R.string.str_config_smartlink_wifi_config_progess, Math.round(mStartProgress * 100), "%"));
                // When the rounded percentage equals 70, about 42 s in, it also starts the server
                // status query as a second way to find the device. Whether and how often this
                // fires depends on which ticks land on 70. mDeviceInfo must be non-null here.
                if (Math.round(mStartProgress * 100) == 70) {
                    String id = String.valueOf(configApFragment2.mDeviceInfo.getnDevID());
                    if (!TextUtils.isEmpty(id)) {
                        configApFragment2.startGetDeviceStateFromServer(id);
                    }
                }
            }
        }

        /**
         * On timeout it switches the panel to the failed form with Retry and OK. It also stops
         * both the push thread and the status query through their generation counters.
         */
        @Override
        public void onFinish() {
            LogUtil.d(TAG, "onFinish ");
            ConfigApFragment2 configApFragment2 = mWeakReference.get();
            if (configApFragment2 != null) {
                configApFragment2.mTvConfigApConnectingProgress.setText(configApFragment2.getString(R.string.str_config_smartlink_wifi_config_progess, 0, "%"));
                mStartProgress = 0;
                configApFragment2.mTvConfigApConnectingProgress.setVisibility(View.GONE);
                configApFragment2.mIvConfigApFailed.setVisibility(View.VISIBLE);
                configApFragment2.mTvConfigApConnecting.setText(R.string.str_config_connect_timeout);
                configApFragment2.mTvConfigApConnectingDesc.setText(R.string.str_config_connect_timeout_desc);
                configApFragment2.mBtnConfigApRetry.setVisibility(View.VISIBLE);
                configApFragment2.mBtnConfigApOk.setVisibility(View.VISIBLE);
                configApFragment2.cancelWifiConfig();
                configApFragment2.stopGetDeviceStateFromServer();
            }
        }
    }

    /**
     * Background push, one per configHotspotToWifi. The steps are: LAN login, send the network
     * settings, ask the phone to join the home network, wait for that join, then scan the LAN
     * until the device with the same ID shows up. After each blocking call and on each loop pass
     * it re-checks its ID against mConfigHotspotToWifiID, so a cancel or a newer push ends it
     * without posting.
     */
    private static class ConfigHotspotToWifiThread extends Thread {
        private int mConfigHotspotToWifiThreadID;
        private WeakReference<ConfigApFragment2> mWeakReference;
        private String mWifiPwd;
        private ScanResult mScanResult;

        public ConfigHotspotToWifiThread(int configHotspotToWifiThreadID, ConfigApFragment2 configApFragment2, String wifiPwd, ScanResult scanResult) {
            mConfigHotspotToWifiThreadID = configHotspotToWifiThreadID;
            mWeakReference = new WeakReference<ConfigApFragment2>(configApFragment2);
            mWifiPwd = wifiPwd;
            mScanResult = scanResult;
        }

        @Override
        public void run() {
            ConfigApFragment2 configApFragment2 = mWeakReference.get();
            if (configApFragment2 != null && configApFragment2.mConfigHotspotToWifiID == mConfigHotspotToWifiThreadID) {
                LogUtil.d(TAG, "ConfigHotspotToWifiThread 1");
                // Only a handle whose result is 256 goes on to the push. No handle, or any other
                // result, is reported as a login failure in the else branch below.
                LoginHandle loginHandle = LoginHelperEX.lanLogin(configApFragment2.mDeviceInfo, 2);
                if (loginHandle != null && loginHandle.getnResult() == 256  && configApFragment2.mConfigHotspotToWifiID == mConfigHotspotToWifiThreadID) {
                    LogUtil.d(TAG, "ConfigHotspotToWifiThread 2");
                    // This pushes the chosen Wi-Fi SSID and the password to the device,
                    // while the phone is still on the device hotspot.
                    NetworkConfigInfo result = DeviceNetworkSettingEX.setNetword(configApFragment2.mDeviceInfo, 1002, mScanResult.SSID, mWifiPwd, loginHandle);
                    // A settings result other than 256 ends the thread without posting anything,
                    // and the progress timer's timeout then shows the failed form.
                    if (result != null && result.getnResult() == 256 && configApFragment2.mConfigHotspotToWifiID == mConfigHotspotToWifiThreadID) {
                        LogUtil.d(TAG, "ConfigHotspotToWifiThread 3");
                        // Moves the phone itself onto the home network, the network where the LAN
                        // scan below looks for the device.
                        configApFragment2.mDeviceAddConfigActivity.connectToSpecifiedWifi(mScanResult.SSID, mWifiPwd, mScanResult.capabilities);

                        // Poll until the phone has joined the network the device was configured for
                        boolean wifiConnected = false;
                        // Checks every 300 ms for the quoted home SSID with state COMPLETED. The
                        // wait has no time limit of its own: only a match or a generation change
                        // ends it, for example cancelWifiConfig called from the 60 s timeout.
                        while (configApFragment2.mConfigHotspotToWifiID == mConfigHotspotToWifiThreadID) {
                            WifiInfo wifiInfo = configApFragment2.mDeviceAddConfigActivity.mWifiManager.getConnectionInfo();
                            if(wifiInfo != null) {
                                String ssid = wifiInfo.getSSID();
                                String supplicantStateName = wifiInfo.getSupplicantState().name();
                                LogUtil.d(TAG, "ConfigHotspotToWifiThread ssid = "+ssid+" supplicantStateName = "+supplicantStateName);
                                String scanResultSSID = "\"" + mScanResult.SSID + "\"";
                                if (scanResultSSID.equals(ssid) && wifiInfo.getSupplicantState().equals(SupplicantState.COMPLETED) && configApFragment2.mConfigHotspotToWifiID == mConfigHotspotToWifiThreadID) {
                                    LogUtil.e(TAG, "ConfigHotspotToWifiThread success " + mScanResult.SSID);
                                    wifiConnected = true;
                                    break;
                                }
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        LogUtil.d(TAG, "ConfigHotspotToWifiThread 4");
                        if (!wifiConnected || configApFragment2.mConfigHotspotToWifiID != mConfigHotspotToWifiThreadID) {
                            LogUtil.d(TAG, "ConfigHotspotToWifiThread 8");
                            return;
                        }
                        LogUtil.d(TAG, "ConfigHotspotToWifiThread 5");
                        // Repeats the LAN device list query until an entry has the same device ID
                        // as mDeviceInfo. Like the wait above, only a match or a generation change
                        // ends it.
                        boolean deviceFound = false;
                        DeviceInfo searchedDevice = null;
                        while (configApFragment2.mConfigHotspotToWifiID == mConfigHotspotToWifiThreadID) {
                            ArrayList<DeviceInfo> deviceInfos = DeviceScanner.getDeviceListFromLan();
                            if (deviceInfos != null && deviceInfos.size() > 0) {
                                for (DeviceInfo deviceInfo1 : deviceInfos) {
                                    if (deviceInfo1.getnDevID() == configApFragment2.mDeviceInfo.getnDevID()) {
                                        deviceFound = true;
                                        searchedDevice = deviceInfo1;
                                        break;
                                    }
                                }
                                if (deviceFound) {
                                    break;
                                }
                            }
                        }
                        if (!deviceFound || configApFragment2.mConfigHotspotToWifiID != mConfigHotspotToWifiThreadID) {
                            LogUtil.d(TAG, "ConfigHotspotToWifiThread 7");
                            return;
                        }
                        LogUtil.d(TAG, "ConfigHotspotToWifiThread 6");
                        // Before posting, copies the user name and password that the LAN login
                        // used onto the scanned entry, so handleMessage stores the device with
                        // those credentials.
                        Message message = configApFragment2.mBaseFragmentHandler.obtainMessage();
                        message.arg1 = RESULT_DEVICE_NETWORK_CONFIG_OK;
                        message.arg2 = RESULT_DEVICE_SEARCH_OK;
                        searchedDevice.setStrUsername(configApFragment2.mDeviceInfo.getStrUsername());
                        searchedDevice.setStrPassword(configApFragment2.mDeviceInfo.getStrPassword());
                        message.obj = searchedDevice;
                        configApFragment2.mBaseFragmentHandler.sendMessage(message);
                        return;
                    }
                } else if (configApFragment2.mConfigHotspotToWifiID == mConfigHotspotToWifiThreadID) {
                    Message message = configApFragment2.mBaseFragmentHandler.obtainMessage();
                    message.arg1 = RESULT_DEVICE_LAN_LOGIN_FAILED;
                    if (loginHandle != null) {
                        message.arg2 = loginHandle.getnResult();
                    } else {
                        message.arg2 = RESULT_DEVICE_LAN_LOGIN_LOGINHANDLE_NULL;
                    }
                    configApFragment2.mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Stops the progress timer and increments the push generation, so the worker returns at its
     * next check. The status query is stopped separately by stopGetDeviceStateFromServer.
     */
    private void cancelWifiConfig() {
        LogUtil.e(TAG, "cancelWifiConfig");
        if (mProgressCountDownTimer != null) {
            mProgressCountDownTimer.cancel();
        }
        mConfigHotspotToWifiID++;
        mIsConfigingToWifi = false;
        DeviceScanner.reset();
    }

    /**
     * Prompts for device credentials after a login rejection. Input that DeviceManager accepts is
     * written into mDeviceInfo and the push restarts. Rejected input reopens the prompt, and
     * cancel returns to step 1 through reconfig. If mDeviceInfo has been cleared, confirm does
     * nothing further.
     */
    private void handleUserNameOrPwdError() {
        final EditInputDialog editInputDialog = EditInputDialog.newInstance(true, true,
                mDeviceAddConfigActivity.getString(R.string.str_username_or_pwd_error), "admin", null, null, null);
        editInputDialog.setOnDialogButtonClickListener(new EditInputDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                editInputDialog.dismiss();
                if (DeviceManager.getInstance().isValidDeviceUserName(editInputDialog.getUserName()) && DeviceManager.getInstance().isValidDevicePwd(editInputDialog.getPwd())) {
                    if (mDeviceInfo != null) {
                        mDeviceInfo.setStrUsername(editInputDialog.getUserName());
                        mDeviceInfo.setStrPassword(editInputDialog.getPwd());
                        configHotspotToWifi();
                    }
                } else {
                    handleUserNameOrPwdError();
                }
            }

            @Override
            public void onCancelClick() {
                editInputDialog.dismiss();
                reconfig();
            }
        });
        editInputDialog.show(mDeviceAddConfigActivity.getSupportFragmentManager(), EditInputDialog.class.getSimpleName());
    }

    /**
     * Returns to step 1 with every selection cleared. Because mDeviceInfo becomes null, a new
     * hotspot join must rebuild it before anything reads it again.
     */
    private void reconfig() {
        showHotspotSelectLayout();
        mHotspotScanResult = null;
        mWifiScanResult = null;
        mIsConnectingToHotspot = false;
        mHotspotAdapter.setIsConnectingToHotspot(false);
        mDeviceInfo = null;
        mEtWifiName.setText("");
        mEtWifiPwd.setText("");
    }


    /**
     * OK on the timeout panel adds the device from mDeviceInfo without having found it. Result 0
     * opens the home page with the new device's ID and credentials. Result 3 shows the
     * already-exists toast and opens the home page. Any other value only shows a failure toast and
     * stays on this screen.
     */
    private void handleDeviceConnectedButNotSearched() {
        int addResult = DeviceManager.getInstance().addDeviceFromManually(mDeviceInfo);
        if (addResult == 0) {
            LogUtil.e(TAG, "handleDeviceConnectedButNotSearched = " + mDeviceInfo.toString());
            Intent intent = new Intent(mDeviceAddConfigActivity, HomePageActivity.class);
            intent.putExtra("KEY_REFRESH_LIST", true);
            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", mDeviceInfo.getnDevID());
            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", mDeviceInfo.getStrUsername());
            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", mDeviceInfo.getStrPassword());
            intent.putExtra("KEY_NEW_ADD_DEVICE", true);
            mDeviceAddConfigActivity.startActivity(intent);
            mDeviceAddConfigActivity.finish();
        } else if (addResult == 3) {
            ((DeviceAddConfigActivity) mAttachActivity).showToast(mAttachActivity.getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
            Intent intent = new Intent(mDeviceAddConfigActivity, HomePageActivity.class);
            intent.putExtra("KEY_REFRESH_LIST", true);
            mDeviceAddConfigActivity.startActivity(intent);
            mDeviceAddConfigActivity.finish();
        } else {
            mDeviceAddConfigActivity.showToast(mDeviceAddConfigActivity.getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
        }
    }

    @OnClick({R.id.iv_config_ap2_wifi_refresh, R.id.iv_config_ap2_wifi_pwd_reset, R.id.iv_config_ap2_wifi_pwd_visibility, R.id.btn_config_ap2_wifi_confirm, R.id.btn_config_ap2_ok, R.id.btn_config_ap2_retry, R.id.btn_config_ap2_hotspot_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The step 2 refresh also spins its icon once; the step 1 hotspot refresh button below
            // only rescans.
            case R.id.iv_config_ap2_wifi_refresh:
                startRefreshAnimation();
                mDeviceAddConfigActivity.scanWifiList();
                updateRecyclerView();
                break;
            case R.id.iv_config_ap2_wifi_pwd_reset:
                mEtWifiPwd.setText("");
                break;
            case R.id.iv_config_ap2_wifi_pwd_visibility:
                // Toggles between masked and plain text and swaps the eye icon to match. The
                // cursor is then placed at the length of the trimmed text.
                if (mEtWifiPwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    mEtWifiPwd.setTransformationMethod(new HideReturnsTransformationMethod());
                    mIvWifiPwdVisibility.setImageResource(R.drawable.ic_pwd_visible);
                } else {
                    mEtWifiPwd.setTransformationMethod(new PasswordTransformationMethod());
                    mIvWifiPwdVisibility.setImageResource(R.drawable.ic_pwd_invisible);
                }
                mEtWifiPwd.setSelection(mEtWifiPwd.getText().toString().trim().length());
                break;
            case R.id.btn_config_ap2_hotspot_refresh:
                mDeviceAddConfigActivity.scanWifiList();
                updateRecyclerView();
                break;
            case R.id.btn_config_ap2_wifi_confirm:
                // Only the name field is checked here. The password may be empty, and
                // configHotspotToWifi sends it as typed.
                if (TextUtils.isEmpty(mEtWifiName.getText().toString().trim())) {
                    mDeviceAddConfigActivity.showToast(mDeviceAddConfigActivity.getString(R.string.str_config_ap_select_wifi), Toast.LENGTH_SHORT);
                } else {
                    configHotspotToWifi();
                }
                break;
            // Retry on the timeout panel starts again from hotspot selection rather than
            // re-running the push.
            case R.id.btn_config_ap2_retry:
                reconfig();
                break;
            case R.id.btn_config_ap2_ok:
                handleDeviceConnectedButNotSearched();
                break;
            default:
                break;
        }
    }

    /**
     * Back moves one panel toward the start. From step 3 it asks first if a push is running and
     * otherwise just resets. From step 2 it returns to the hotspot list. From step 1 it reopens
     * DeviceAddActivity and closes the host.
     */
    public void onBackPress() {
        if (mConstraintLayout3.getVisibility() == View.VISIBLE) {
            if (mIsConfigingToWifi) {
                mDeviceAddConfigActivity.showConfirmAndCancelDialog(false, true, true, null,
                        mDeviceAddConfigActivity.getString(R.string.str_config_ap_cancel), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                cancelWifiConfig();
                                reconfig();
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            } else {
                reconfig();
            }
        } else if (mConstraintLayout2.getVisibility() == View.VISIBLE) {
            showHotspotSelectLayout();
        } else if(mConstraintLayout1.getVisibility() == View.VISIBLE){
            DeviceAddActivity.actionStart(mAttachActivity, false);
            mAttachActivity.finish();
        }
    }

    /**
     * Receives messages from the push thread and the status runnable. arg1 picks the outcome and
     * arg2 holds the detail.
     */
    @Override
    protected void handleMessage(Message msg) {
        switch (msg.arg1) {
            case RESULT_DEVICE_LAN_LOGIN_FAILED:
                LogUtil.d(TAG, "RESULT_DEVICE_LAN_LOGIN_FAILED msg.arg2 = " + msg.arg2);
                // Every login failure first stops the timer and invalidates the push, so each
                // branch below starts from an idle step 3.
                cancelWifiConfig();
                switch (msg.arg2) {
                    case RESULT_DEVICE_LAN_LOGIN_LOGINHANDLE_NULL:
                        mDeviceAddConfigActivity.showToast(mDeviceAddConfigActivity.getString(R.string.str_result_login_failed), Toast.LENGTH_SHORT);
                        break;
                    case -263:
                        mDeviceAddConfigActivity.showToast(mDeviceAddConfigActivity.getString(R.string.str_result_login_device_id_error), Toast.LENGTH_SHORT);
                        break;
                    case -261:
                    case -260:
                        // On the first -260 or -261, if a device with this ID is stored, its saved
                        // password replaces the empty one and the push restarts once. Otherwise,
                        // and on every later occurrence, the user is prompted.
                        if (mIsFirstLogin) {
                            mIsFirstLogin = false;
                            if (!DeviceManager.getInstance().isDeviceListEmpty()) {
                                DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceInfo.getnDevID());
                                if (deviceInfo != null) {
                                    LogUtil.i(TAG, "AP快配 use stored device password");
                                    mDeviceInfo.setStrPassword(deviceInfo.getStrPassword());
                                    configHotspotToWifi();
                                } else {
                                    handleUserNameOrPwdError();
                                }
                            } else {
                                handleUserNameOrPwdError();
                            }
                        } else {
                            LogUtil.i(TAG, "AP快配弹出密码输入框");
                            handleUserNameOrPwdError();
                        }
                        break;
                    case -259:
                        mDeviceAddConfigActivity.showToast(mDeviceAddConfigActivity.getString(R.string.str_result_login_verify_error), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mDeviceAddConfigActivity.showToast(mDeviceAddConfigActivity.getString(R.string.str_result_login_failed), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Reached from both the LAN scan and the server status query, which post the same
            // arg1/arg2 pair. It stops both paths, stores the device and opens the home page with
            // its ID and credentials, and finish ends the flow.
            case RESULT_DEVICE_NETWORK_CONFIG_OK:
                if (msg.arg2 == RESULT_DEVICE_SEARCH_OK) {
                    cancelWifiConfig();
                    stopGetDeviceStateFromServer();
                    DeviceInfo searchedDevice = (DeviceInfo) msg.obj;
                    LogUtil.e(TAG, "searchedDevice = " + searchedDevice.toString());
                    DeviceManager.getInstance().addDeviceFromApConfigSuccess(searchedDevice);
                    Intent intent = new Intent(mDeviceAddConfigActivity, HomePageActivity.class);
                    intent.putExtra("KEY_REFRESH_LIST", true);
                    intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", String.valueOf(searchedDevice.getnDevID()));
                    intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", searchedDevice.getStrUsername());
                    intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", searchedDevice.getStrPassword());
                    intent.putExtra("KEY_NEW_ADD_DEVICE", true);
                    mDeviceAddConfigActivity.startActivity(intent);
                    mDeviceAddConfigActivity.finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Return from the system Wi-Fi settings. If the phone is now on the chosen hotspot, it
     * continues to step 2 with mDeviceInfo built as in onHotspotSelected. Otherwise nothing
     * changes and the hotspot list stays showing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == WIFI_SETTING_REQUEST_CODE) {
            WifiInfo wifiInfo = mDeviceAddConfigActivity.mWifiManager.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getSSID() != null && mHotspotScanResult != null) {
                String wifiInfoSSID = wifiInfo.getSSID();
                String scanResultSSID = "\"" + mHotspotScanResult.SSID + "\"";
                if (wifiInfoSSID.equals(scanResultSSID)) {
                    mDeviceAddConfigActivity.dismissLoadingDialog();
                    showWifiSelectLayout();
                    String deviceIDRaw = mHotspotScanResult.SSID.substring(2, mHotspotScanResult.SSID.length());
                    mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceIDRaw), deviceIDRaw, "192.168.1.1", 8800, "admin", "", null, null, 0);
                }
            }
        }
    }

    /**
     * Increments the query generation and starts one runnable; any older runnable that has not yet
     * made its check will then skip.
     */
    private void startGetDeviceStateFromServer(String strDeviceID) {
        mGetStateID++;
        mIsStateGetting = true;
        new Thread(new GetDeviceStateRunnable(this, mGetStateID, strDeviceID)).start();
    }

    /**
     * Invalidates the query by incrementing the generation. The runnable compares only once,
     * before calling the server, so a lookup already past that check can still post.
     */
    private void stopGetDeviceStateFromServer() {
        mGetStateID++;
        mIsStateGetting = false;
    }

    /**
     * Single server lookup for the device. It builds a DeviceInfo for the ID with fixed LAN fields
     * and the server-save type and asks getSearchStatFromMR for its state. Only result 1001 with
     * online state 1 posts a message; anything else ends without a retry.
     */
    private static class GetDeviceStateRunnable implements Runnable {
        private WeakReference<ConfigApFragment2> weakReference;
        private int searchThreadID;
        private String deviceID;

        public GetDeviceStateRunnable(ConfigApFragment2 configApFragment2, int searchThreadID, String deviceID) {
            weakReference = new WeakReference<ConfigApFragment2>(configApFragment2);
            this.deviceID = deviceID;
            this.searchThreadID = searchThreadID;
        }

        @Override
        public void run() {
            ConfigApFragment2 configApFragment2 = weakReference.get();
            if (configApFragment2 != null && configApFragment2.mGetStateID == searchThreadID) {
                // The credentials are read from mDeviceInfo before the lookup and copied onto the
                // posted entry, as the LAN path does.
                String userName = configApFragment2.mDeviceInfo.getStrUsername();
                String password = configApFragment2.mDeviceInfo.getStrPassword();
                DeviceInfo deviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceID), deviceID, "192.168.1.1",
                        8800, "admin", "", "", deviceID + ".p2p.example", Defines.SERVER_SAVE_TYPE_ADD);
                SearchStateResult searchStateResult = LoginHelperEX.getSearchStatFromMR(deviceInfo);
                LogUtil.e(TAG, "GetDeviceStateRunnable()_searchStateResult.getnReuslt()=" + searchStateResult.getnReuslt()
                        + " searchStateResult.getnOnlineStat()=" + searchStateResult.getnOnlineStat() + " searchStateResult.getnServerIP()=" + searchStateResult.getnServerIP());
                if (searchStateResult.getnReuslt() == 1001 && searchStateResult.getnOnlineStat() == 1) {
                    deviceInfo.setnOnLineStat(searchStateResult.getnOnlineStat());
                    deviceInfo.setStrIP(searchStateResult.getnServerIP());
                    deviceInfo.setStrUsername(userName);
                    deviceInfo.setStrPassword(password);
                    LogUtil.i("LYQ", "GetDeviceStateRunnable()_INFO=" + deviceInfo.toString());
                    //已搜索到设备
                    Message message = configApFragment2.mBaseFragmentHandler.obtainMessage();
                    // 1 and 2 equal RESULT_DEVICE_NETWORK_CONFIG_OK and RESULT_DEVICE_SEARCH_OK,
                    // so handleMessage treats a server hit exactly like a LAN find. The server IP
                    // from the lookup replaces the fixed address.
                    message.arg1 = 1;
                    message.arg2 = 2;
                    message.obj = deviceInfo;
                    configApFragment2.mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }

    /**
     * One full 0–360° turn about the icon's center over 500 ms at constant speed, not repeated and
     * not kept afterwards.
     */
    private void startRefreshAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(false);
        mIvWifiRefresh.startAnimation(rotateAnimation);
    }
}
