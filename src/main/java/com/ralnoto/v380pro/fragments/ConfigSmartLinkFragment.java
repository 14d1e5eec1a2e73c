/*
 * Runs the camera Wi-Fi setup screen. The user enters the network name, password and an optional
 * device ID. startSmartLinkConfig then broadcasts those credentials through DeviceScanner, starts
 * a 60-second progress timer and starts a background LAN scan thread. Background threads (the
 * SmartLink scan, a fallback LAN scan and a server status lookup) post results through
 * mBaseFragmentHandler to handleMessage, which registers the found devices with DeviceManager and
 * opens HomePageActivity. Each thread holds a copy of an integer generation counter and stops once
 * the fragment's counter moves on, so cancelling or restarting leaves older threads without
 * effect. Three layouts act as steps: the input form, the progress view and a manual-entry view.
 */
package com.ralnoto.v380pro.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.snackbar.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.objects.SearchStateResult;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.activities.DeviceAddActivity;
import com.ralnoto.v380pro.activities.DeviceAddConfigActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Only one of the three layouts is visible at a time, switched by the showSmartConfigLayout
 * methods. onBackPress and onActivityResult read that visibility to tell which step is active.
 * mAttachActivity is cast to DeviceAddConfigActivity throughout, so the fragment must be hosted by
 * that activity.
 */
public class ConfigSmartLinkFragment extends BaseFragment {
    /**
     * Step one: the Wi-Fi name, password and optional device ID form with the Next button.
     */
    @BindView(R.id.rl_config_smartlink_layout1)
    RelativeLayout mRlConfigLayout1;
    /**
     * Step two: connection progress, which turns into the timeout view with Retry and OK buttons
     * when the timer finishes.
     */
    @BindView(R.id.constraint_config_smartlink_layout2)
    ConstraintLayout mClConfigLayout2;
    /**
     * Step three: manual device ID entry, shown when the fallback LAN scan finds nothing.
     */
    @BindView(R.id.rl_config_smartlink_manual_layout3)
    RelativeLayout mRlConfigLayout3;
    @BindView(R.id.iv_config_smartlink_manual_qrcode)
    ImageView mIvManualQrcode;
    @BindView(R.id.btn_config_smartlink_manual_ok)
    Button mBtnManualConfigOk;
    @BindView(R.id.et_config_smartlink_manual_device_id)
    EditText mEtManualDeviceId;
    @BindView(R.id.et_config_smartlink_wifi_pwd)
    EditText mEtWifiPwd;
    @BindView(R.id.tv_config_smartlink_pwd_switch)
    TextView mTvPwdVisibility;
    @BindView(R.id.iv_config_smartlink_pwd_reset)
    ImageView mIvPwdReset;
    @BindView(R.id.btn_config_smartlink_next_step)
    Button mBtnConfigNextStep;
    @BindView(R.id.tv_config_smartlink_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.et_config_smartlink_device_id)
    EditText mEtDeviceId;
    /**
     * OK on the timeout view: handleAddDeviceManually uses the typed device ID, or starts a LAN
     * scan when that field is empty.
     */
    @BindView(R.id.btn_config_smartlink_ok)
    Button mBtnConfigOk;
    @BindView(R.id.btn_config_smartlink_retry)
    Button mBtnConfigRetry;
    @BindView(R.id.iv_config_smartlink_qrcode_reset)
    ImageView mIvQRCodeReset;
    @BindView(R.id.iv_config_smartlink_qrcode)
    ImageView mIvQRCode;
    @BindView(R.id.tv_config_smartlink_connecting_progress)
    TextView mTvProgress;
    @BindView(R.id.iv_config_smartlink_failed)
    ImageView mIvConfigFailed;
    @BindView(R.id.tv_config_smartlink_connecting)
    TextView mTvConfigStatus;
    /**
     * Spinner shown only while the fallback LAN scan started from the timeout view is running.
     */
    @BindView(R.id.pb_next)
    ProgressBar mPbNext;
    @BindView(R.id.tv_config_smartlink_connecting_desc)
    TextView mTvConfigDesc;

    /**
     * Updated only by smartLinkNetworkStateChanged, which the host activity calls.
     * checkValidityBeforeConfig refuses to start unless this is CONNECTED.
     */
    private NetworkInfo.State mCurrentState = NetworkInfo.State.DISCONNECTED;
    /**
     * Mirrors whether the password field shows plain text. initViews syncs it with the field and
     * changPwdVisibilityStatus flips it.
     */
    private boolean mPwdVisible = false;
    /**
     * Values returned by getWifiSecurity. Only SECURITY_NONE changes the UI; every other value
     * keeps the password field enabled.
     */
    private static final int SECURITY_NONE = 0;
    private static final int SECURITY_WEP = 1;
    private static final int SECURITY_PSK = 2;
    private static final int SECURITY_EAP = 3;
    /**
     * Bundle keys used by onSaveInstanceState and onViewCreated.
     */
    private static final String KEY_WIFI_NAME = "KEY_WIFI_NAME";
    private static final String KEY_WIFI_PWD = "KEY_WIFI_PWD";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_IS_SEARCH_PAUSED = "KEY_IS_SEARCH_PAUSED";
    private static final String KEY_CONFIG_ID = "KEY_CONFIG_ID";
    /**
     * Checked in onActivityResult to accept the scanned device ID from CaptureActivity.
     */
    private static final int REQUEST_CODE_FOR_QRCODE = 0x01;
    /**
     * Must match the value on the AfterPermissionGranted annotation so EasyPermissions calls
     * checkPermissionCamera again once access is granted.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 0x01;
    /**
     * -1 means no config ID has been taken yet. startSmartLinkConfig fetches one only in that
     * case, so a paused or recreated run keeps the same ID. A successful add resets it to -1.
     */
    private int mConfigID = -1;
    /**
     * True from startSmartLinkConfig until cancelSmartLinkConfig. The scan thread only reports
     * while it is set, and onPause uses it to decide whether a run must be suspended.
     */
    private boolean mIsSearching = false;
    private boolean mIsLanSearching = false;
    /**
     * Set when onPause interrupts a running configuration. onResume clears it and restarts the
     * run. It is saved in the instance state so a recreated fragment resumes too.
     */
    private boolean mIsSearchPaused = false;
    private boolean mIsSearchedDevice = false;
    /**
     * True while a server status lookup is current. handleMessage drops server results that arrive
     * after it has been cleared.
     */
    private boolean mIsStateGetting = false;
    private ProgressCountDownTimer mProgressCountDownTimer;
    /**
     * Generation number for SmartLinkSearchRunnable. It is incremented both on start and on
     * cancel. For example, a thread started with 1 stops once cancelSmartLinkConfig makes it 2.
     */
    private int mSearchID;
    /**
     * Generation number for LanSearchRunnable, bumped by both startLanSearchWhileConfigFailed and
     * stopLanSearchWhileConfigFailed.
     */
    private int mLanSearchID;
    private static final String TAG = "ConfigSmartLinkFragment";
    /**
     * Values restored in onViewCreated. onResume applies them once and then clears mSavedWifiName,
     * so later resumes use what the fields hold.
     */
    private String mSavedWifiName;
    private String mSavedWifiPwd;
    private String mSavedWifiDeviceID;
    private static final String KEY_DEVICE_SEARCH_LIST = "KEY_DEVICE_SEARCH_LIST";
    /**
     * Message codes: arg1 is either RESULT_DEVICE_SEARCH_RESULT_OK or RESULT_DEVICE_LAN_SEARCH,
     * and arg2 selects the case inside handleMessage.
     */
    private static final int RESULT_DEVICE_SEARCH_RESULT_OK = 0x01;
    private static final int RESULT_DEVICE_SEARCH_RESULT_ALL = 0x03;
    private static final int RESULT_DEVICE_SEARCH_RESULT_SPECIFIED_ID = 0x02;
    private static final int RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER = 0x07;
    private static final int RESULT_DEVICE_LAN_SEARCH = 0x04;
    /**
     * Generation number for GetDeviceStateRunnable, bumped by startGetDeviceStateFromServer and
     * stopGetDeviceStateFromServer.
     */
    private int mGetStateID;

    /**
     * Background scan that runs during SmartLink configuration. It repeatedly asks DeviceScanner
     * for devices under configID until it reports a result or its generation becomes stale. With
     * no device ID it reports the first non-empty list. Otherwise it keeps scanning until a device
     * with that numeric ID shows up.
     */
    private static class SmartLinkSearchRunnable implements Runnable {
        private WeakReference<ConfigSmartLinkFragment> weakReference;
        private int configID;
        private int searchThreadID;
        private String searchDeviceID;

        public SmartLinkSearchRunnable(ConfigSmartLinkFragment configSmartLinkFragment, int configID, int searchThreadID, String searchDeviceID) {
            LogUtil.e(TAG, "new SmartLinkSearchRunnable !!!!!");
            // The weak reference lets the fragment be collected while the thread still runs. The
            // fragment is resolved once, at the start of run.
            weakReference = new WeakReference<ConfigSmartLinkFragment>(configSmartLinkFragment);
            this.configID = configID;
            this.searchThreadID = searchThreadID;
            this.searchDeviceID = searchDeviceID;
        }

        @Override
        public void run() {
            ConfigSmartLinkFragment configSmartLinkFragment = weakReference.get();
            if (configSmartLinkFragment != null) {
                searchLoop:
                while (configSmartLinkFragment.mSearchID == searchThreadID) {
                    ArrayList<DeviceInfo> scanList = DeviceScanner.getDeviceListFromLan(configID);
                    // The generation and mIsSearching are checked again after the scan returns,
                    // because cancellation may have happened while the scan was blocked.
                    if (scanList != null && scanList.size() > 0 && configSmartLinkFragment.mSearchID == searchThreadID && configSmartLinkFragment.mIsSearching) {
                        // No device ID was given: the whole list goes to handleMessage in a
                        // Bundle, and every device in it is added.
                        if (TextUtils.isEmpty(searchDeviceID)) {
                            Message message = configSmartLinkFragment.mBaseFragmentHandler.obtainMessage();
                            message.arg1 = RESULT_DEVICE_SEARCH_RESULT_OK;
                            message.arg2 = RESULT_DEVICE_SEARCH_RESULT_ALL;
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList(KEY_DEVICE_SEARCH_LIST, scanList);
                            message.setData(bundle);
                            configSmartLinkFragment.mBaseFragmentHandler.sendMessage(message);
                            LogUtil.e(TAG, "SmartLinkSearchRunnable run 搜索到了设备(没有指定ID)，break " + scanList.toString());
                            break;
                        }

                        for (DeviceInfo deviceInfo : scanList) {
                            // searchDeviceID is parsed on every comparison; it was checked with
                            // isValidDeviceID before the run started. If no entry matches, the
                            // outer loop scans again.
                            if (deviceInfo.getnDevID() == Integer.parseInt(searchDeviceID)) {
                                Message message = configSmartLinkFragment.mBaseFragmentHandler.obtainMessage();
                                message.arg1 = RESULT_DEVICE_SEARCH_RESULT_OK;
                                message.arg2 = RESULT_DEVICE_SEARCH_RESULT_SPECIFIED_ID;
                                message.obj = deviceInfo;
                                configSmartLinkFragment.mBaseFragmentHandler.sendMessage(message);
                                LogUtil.e(TAG, "SmartLinkSearchRunnable run 搜索到了设备(指定ID)，break deviceInfo = " + deviceInfo.toString());
                                // The labelled break leaves the while loop as well as the for
                                // loop, so the thread ends after one report.
                                break searchLoop;
                            }
                        }
                    }
                }
            }

            LogUtil.e(TAG, "SmartLinkSearchRunnable run end !!!!!!!!!!!!!!!!!!!!!!!");
        }
    }

    /**
     * Fallback LAN scan started from the timeout view when no device ID is typed. It reports
     * either the found list or a failure, and a stale generation makes it return without posting
     * anything.
     */
    private static class LanSearchRunnable implements Runnable {
        private WeakReference<ConfigSmartLinkFragment> weakReference;
        private int configID;
        private int searchThreadID;

        public LanSearchRunnable(ConfigSmartLinkFragment configSmartLinkFragment, int configID, int searchThreadID) {
            LogUtil.e(TAG, "new LanSearchRunnable !!!!!");
            weakReference = new WeakReference<ConfigSmartLinkFragment>(configSmartLinkFragment);
            this.configID = configID;
            this.searchThreadID = searchThreadID;
        }

        @Override
        public void run() {
            ConfigSmartLinkFragment configSmartLinkFragment = weakReference.get();
            if (configSmartLinkFragment != null) {
                LogUtil.e(TAG, "LanSearchRunnable()_fragment.mLanSearchID=" + configSmartLinkFragment.mLanSearchID + " searchThreadID=" + searchThreadID);
                // A scan without results while the search is still active counts as failure
                do {
                    if (configSmartLinkFragment.mLanSearchID != searchThreadID) {
                        LogUtil.e(TAG, "LanSearchRunnable run end !!!!!!!!!!!!!!!!!!!!!!!");
                        return;
                    }
                    ArrayList<DeviceInfo> scanList = DeviceScanner.getDeviceListFromLan(configID);
                    LogUtil.e(TAG, "LanSearchRunnable()_scanList.size()=" + (scanList != null ? scanList.size() : 0));
                    // A found list is reported only if this thread is still current and the LAN
                    // search flag is still set.
                    if (scanList != null && scanList.size() > 0 && (configSmartLinkFragment.mLanSearchID == searchThreadID) && configSmartLinkFragment.mIsLanSearching) {
                        Message message = configSmartLinkFragment.mBaseFragmentHandler.obtainMessage();
                        message.arg1 = RESULT_DEVICE_LAN_SEARCH;
                        message.arg2 = RESULT_DEVICE_LAN_SEARCH_OK;
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList(KEY_DEVICE_SEARCH_LIST, scanList);
                        message.setData(bundle);
                        configSmartLinkFragment.mBaseFragmentHandler.sendMessage(message);
                        LogUtil.e(TAG, "LanSearchRunnable run 搜索到了设备，break " + scanList.toString());
                        LogUtil.e(TAG, "LanSearchRunnable run end !!!!!!!!!!!!!!!!!!!!!!!");
                        return;
                    }
                } while (configSmartLinkFragment.mLanSearchID != searchThreadID || !configSmartLinkFragment.mIsLanSearching);
                // The failure makes handleMessage stop the LAN search and show the manual-entry
                // layout.
                Message message = configSmartLinkFragment.mBaseFragmentHandler.obtainMessage();
                message.arg1 = RESULT_DEVICE_LAN_SEARCH;
                message.arg2 = RESULT_DEVICE_LAN_SEARCH_FAILED;
                configSmartLinkFragment.mBaseFragmentHandler.sendMessage(message);
            }
            LogUtil.e(TAG, "LanSearchRunnable run end !!!!!!!!!!!!!!!!!!!!!!!");
        }
    }

    /**
     * arg2 values used with RESULT_DEVICE_LAN_SEARCH.
     */
    private static final int RESULT_DEVICE_LAN_SEARCH_OK = 0x05;
    private static final int RESULT_DEVICE_LAN_SEARCH_FAILED = 0x06;

    public static ConfigSmartLinkFragment newInstance() {
        return new ConfigSmartLinkFragment();
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container.
        return inflater.inflate(R.layout.fragment_config_smart_link, container, false);
    }

    /**
     * Called with the bound views. It syncs the password toggle with the field's current
     * transformation, wires the clear icons to the text fields, and opens on the input form.
     */
    @Override
    public void initViews(View view) {
        mIvPwdReset.setVisibility(View.GONE);
        // The field may start out masked or plain depending on the layout, so the flag and the
        // toggle label are read from the field instead of assumed.
        if (mEtWifiPwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
            mPwdVisible = false;
            mTvPwdVisibility.setText(R.string.str_show_pwd);
        } else {
            mPwdVisible = true;
            mTvPwdVisibility.setText(R.string.str_hide_pwd);
        }

        // The clear icon for the password shows only while the field holds text; clicking it
        // empties the field, which hides the icon again.
        mEtWifiPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mIvPwdReset.setVisibility(View.VISIBLE);
                } else {
                    mIvPwdReset.setVisibility(View.GONE);
                }
            }
        });

        mIvQRCodeReset.setVisibility(View.GONE);
        // Same show and hide rule for the clear icon on the device ID field.
        mEtDeviceId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mIvQRCodeReset.setVisibility(View.VISIBLE);
                } else {
                    mIvQRCodeReset.setVisibility(View.GONE);
                }
            }
        });

        showSmartConfigLayout1();
    }

    /**
     * Saves the field values, trimmed except the password, and the config ID so a recreated
     * fragment can resume the run with the same ID.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.e(TAG, "onSaveInstanceState");
        outState.putString(KEY_WIFI_NAME, mTvWifiName.getText().toString().trim());
        outState.putString(KEY_WIFI_PWD, mEtWifiPwd.getText().toString());
        outState.putString(KEY_DEVICE_ID, mEtDeviceId.getText().toString().trim());
        // The paused flag is saved so that a fragment recreated while paused restarts the run in
        // onResume.
        outState.putBoolean(KEY_IS_SEARCH_PAUSED, mIsSearchPaused);
        outState.putInt(KEY_CONFIG_ID, mConfigID);
        LogUtil.e(TAG, "onSaveInstanceState -> mSavedWifiName = " + mTvWifiName.getText().toString().trim() +
                " mSavedWifiDeviceID = " + mEtDeviceId.getText().toString().trim() +
                " mIsSearchPaused = " + mIsSearchPaused + " mConfigID = " + mConfigID);
    }

    /**
     * Only copies saved values into fields. They are applied to the views in onResume, after
     * initViews has set the input form.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.e(TAG, "onViewCreated");

        if (savedInstanceState != null) {
            mSavedWifiName = savedInstanceState.getString(KEY_WIFI_NAME);
            mSavedWifiPwd = savedInstanceState.getString(KEY_WIFI_PWD);
            mSavedWifiDeviceID = savedInstanceState.getString(KEY_DEVICE_ID);
            mIsSearchPaused = savedInstanceState.getBoolean(KEY_IS_SEARCH_PAUSED);
            // The restored config ID keeps startSmartLinkConfig from fetching a new one.
            mConfigID = savedInstanceState.getInt(KEY_CONFIG_ID);
            LogUtil.e(TAG, "onViewCreated -> onSaveInstanceState mSavedWifiName = " + mSavedWifiName + " mSavedWifiDeviceID = " + mSavedWifiDeviceID +
                    " mIsSearchPaused = " + mIsSearchPaused + " mConfigID = " + mConfigID);
        }
    }

    /**
     * Restarts a configuration that onPause suspended. When restored values exist, it reopens the
     * progress layout and refills the fields before restarting. Otherwise it restarts with what
     * the fields already hold, which stayed on the progress layout.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume -> mIsSearchPaused = " + mIsSearchPaused);
        if (mIsSearchPaused) {
            mIsSearchPaused = false;

            if (mSavedWifiName != null) {
                LogUtil.e(TAG, "onResume mSavedWifiName = " + mSavedWifiName);
            } else {
                LogUtil.e(TAG, "onResume mSavedWifiName == null");
            }

            LogUtil.e(TAG, "mTvWifiName.getText().toString() = " + mTvWifiName.getText().toString());

            // mSavedWifiName is non-null only after recreation, so this branch restores the views
            // that the new instance built on the input form.
            if (mSavedWifiName != null) {
                LogUtil.e(TAG, "onResume -> 恢复数据");
                showSmartConfigLayout2();
                mTvWifiName.setText(mSavedWifiName);
                mEtDeviceId.setText(mSavedWifiDeviceID);
                mEtWifiPwd.setText(mSavedWifiPwd);
                // The same trimming as checkValidityBeforeConfig: the name and the device ID are
                // trimmed, the password is passed as typed.
                startSmartLinkConfig(mTvWifiName.getText().toString().trim(),
                        mEtWifiPwd.getText().toString(), mEtDeviceId.getText().toString().trim());
            } else {
                LogUtil.e(TAG, "onResume -> 不需要恢复数据，重新配置和搜索");
                startSmartLinkConfig(mTvWifiName.getText().toString().trim(),
                        mEtWifiPwd.getText().toString(), mEtDeviceId.getText().toString().trim());
            }
        }
        // Cleared on every resume so restored values are used at most once.
        mSavedWifiName = null;
    }

    /**
     * Stops the broadcast and the scan while the screen is hidden, and marks the run so onResume
     * starts it again with the same config ID.
     */
    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e(TAG, "onPause -> mIsSearching = " + mIsSearching);
        if (mIsSearching) {
            mIsSearchPaused = true;
            cancelSmartLinkConfig();
        }
    }

    /**
     * The timer's onFinish touches the views, so it is cancelled here. Nulling it makes the next
     * startSmartLinkConfig create a fresh one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProgressCountDownTimer != null) {
            LogUtil.e(TAG, "mProgressCountDownTimer.cancel()");
            mProgressCountDownTimer.cancel();
            mProgressCountDownTimer = null;
        }
    }

    /**
     * One handler for every clickable view in the three layouts. Buttons are routed by view ID.
     */
    @OnClick({R.id.iv_config_smartlink_pwd_reset, R.id.tv_config_smartlink_pwd_switch, R.id.btn_config_smartlink_next_step,
            R.id.btn_config_smartlink_retry, R.id.btn_config_smartlink_manual_ok, R.id.iv_config_smartlink_qrcode_reset,
            R.id.iv_config_smartlink_qrcode, R.id.iv_config_smartlink_manual_qrcode, R.id.btn_config_smartlink_ok})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_config_smartlink_ok:
                handleAddDeviceManually(mEtDeviceId.getText().toString().trim());
                break;
            case R.id.iv_config_smartlink_manual_qrcode:
                checkPermissionCamera();
                break;
            case R.id.iv_config_smartlink_qrcode:
                checkPermissionCamera();
                break;
            case R.id.iv_config_smartlink_qrcode_reset:
                mEtDeviceId.setText("");
                break;
            case R.id.btn_config_smartlink_manual_ok:
                addDeviceManually();
                break;
            // Retry reuses back navigation. From the progress layout that cancels any running
            // search and returns to the input form.
            case R.id.btn_config_smartlink_retry:
                onBackPress();
                break;
            case R.id.iv_config_smartlink_pwd_reset:
                mEtWifiPwd.setText("");
                break;
            case R.id.tv_config_smartlink_pwd_switch:
                changPwdVisibilityStatus();
                break;
            case R.id.btn_config_smartlink_next_step:
                checkValidityBeforeConfig();
                break;
            default:
                break;
        }
    }

    /**
     * OK on the timeout view. An empty ID falls back to a LAN scan. Otherwise a DeviceInfo is
     * built with fixed defaults (login admin, empty password, port 8800) and stored.
     */
    private void handleAddDeviceManually(String strDeviceID) {
        if (TextUtils.isEmpty(strDeviceID)) {
            // The result arrives later in handleMessage as a RESULT_DEVICE_LAN_SEARCH message.
            startLanSearchWhileConfigFailed();
        } else {
            //手动添加设备
            DeviceInfo lastAddedDeviceInfo = new DeviceInfo(-1, Integer.parseInt(strDeviceID), strDeviceID, "192.168.1.1", 8800,
                    "admin", "", "", strDeviceID + ".device-host.example", Defines.SERVER_SAVE_TYPE_ADD);
            // Result codes handled here: 0 adds and opens the home page for that device, 3 means
            // it already exists and only refreshes the list, and any other code shows a failure
            // toast and stays here.
            int nResult = DeviceManager.getInstance().addDeviceFromManually(lastAddedDeviceInfo);
            if (nResult == 0) {
                LogUtil.e(TAG, "handleAddDeviceManually = " + lastAddedDeviceInfo.toString());
                Intent intent = new Intent(mAttachActivity, HomePageActivity.class);
                intent.putExtra("KEY_REFRESH_LIST", true);
                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", strDeviceID);
                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
                intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
                intent.putExtra("KEY_NEW_ADD_DEVICE", true);
                mAttachActivity.startActivity(intent);
                mAttachActivity.finish();
            } else if (nResult == 3) {
                ((DeviceAddConfigActivity) mAttachActivity).showToast(mAttachActivity.getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);

                // An existing device still leads home, with a full list refresh and no
                // single-device extras.
                Intent intent = new Intent(mAttachActivity, HomePageActivity.class);
                intent.putExtra("KEY_REFRESH_LIST", true);
                mAttachActivity.startActivity(intent);
                mAttachActivity.finish();
            } else {
                ((DeviceAddConfigActivity) mAttachActivity).showToast(mAttachActivity.getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Confirm button on the manual-entry layout. DeviceManager validates the ID itself, so this
     * path also reports an invalid ID.
     */
    private void addDeviceManually() {
        String strDeviceID = mEtManualDeviceId.getText().toString().trim();
        //手动添加设备
        int nResult = DeviceManager.getInstance().addDeviceFromManually(strDeviceID, "admin", "");
        // 0 is success, 1 an invalid ID, 3 an existing device; any other code shows the generic
        // failure toast.
        if (nResult == 0) {
            ((DeviceAddConfigActivity) mAttachActivity).showToast(mAttachActivity.getString(R.string.str_config_manual_add_device_success), Toast.LENGTH_SHORT);

            Intent intent = new Intent(mAttachActivity, HomePageActivity.class);
            intent.putExtra("KEY_REFRESH_LIST", true);
            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", strDeviceID);
            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
            intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
            intent.putExtra("KEY_NEW_ADD_DEVICE", true);
            mAttachActivity.startActivity(intent);
            mAttachActivity.finish();
        } else if (nResult == 1) {
            ((DeviceAddConfigActivity) mAttachActivity).showToast(mAttachActivity.getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
        } else if (nResult == 3) {
            ((DeviceAddConfigActivity) mAttachActivity).showToast(mAttachActivity.getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);

            Intent intent = new Intent(mAttachActivity, HomePageActivity.class);
            intent.putExtra("KEY_REFRESH_LIST", true);
            mAttachActivity.startActivity(intent);
            mAttachActivity.finish();
        } else {
            ((DeviceAddConfigActivity) mAttachActivity).showToast(mAttachActivity.getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Opens the QR scanner when the camera permission is held, or asks for it. Because of the
     * annotation, EasyPermissions calls this method again after a grant, which then opens the
     * scanner.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_CAMERA)
    private void checkPermissionCamera() {
        String[] perms = new String[]{Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(mAttachActivity, perms)) {
            startActivityForResult(new Intent(mAttachActivity, CaptureActivity.class), REQUEST_CODE_FOR_QRCODE);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.str_permission_camera_rationale), REQUEST_CODE_PERMISSION_CAMERA, perms);
        }
    }

    /**
     * Temporary denial just leaves the scanner closed. Only when a permission is denied
     * permanently does the user get a dialog pointing to app settings.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List perms) {
        super.onPermissionsDenied(requestCode, perms);
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            LogUtil.e(TAG, "somePermissionPermanentlyDenied perms = " + perms.toString());
            new AppSettingsDialog.Builder(this)
                    .setRationale(getString(R.string.str_permission_camera_rationale_permanently_denied))
                    .setTitle(getString(R.string.str_necessary_permission))
                    .build().show();
        }
    }

    /**
     * Flips the password field between masked and plain text and updates the toggle label to name
     * the next action.
     */
    private void changPwdVisibilityStatus() {
        if (mPwdVisible) {
            mEtWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mTvPwdVisibility.setText(R.string.str_show_pwd);
        } else {
            mEtWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mTvPwdVisibility.setText(R.string.str_hide_pwd);
        }
        mPwdVisible = !mPwdVisible;
        // Swapping the transformation method can move the cursor, so it is put back at the end of
        // the text.
        mEtWifiPwd.setSelection(mEtWifiPwd.getText().length());
    }

    /**
     * One Snackbar is created lazily and reused, so repeated errors update its text instead of
     * stacking new bars.
     */
    private Snackbar mWifiErrorSnackBar;

    private void showSnackBarNextStep(String errorInfo) {
        if (mWifiErrorSnackBar == null) {
            mWifiErrorSnackBar = Snackbar.make(mBtnConfigNextStep, errorInfo, Snackbar.LENGTH_SHORT);
        } else {
            mWifiErrorSnackBar.setText(errorInfo);
        }
        mWifiErrorSnackBar.show();
    }

    /**
     * Checks run in order and the first failure shows a Snackbar: Wi-Fi must be connected, a name
     * must be present, a password is required only while the field is enabled (it is disabled for
     * open networks), and a device ID, if typed, must pass isValidDeviceID. An empty device ID is
     * allowed; in that case the scan reports every device it finds.
     */
    private void checkValidityBeforeConfig() {
        if (!mCurrentState.equals(NetworkInfo.State.CONNECTED)) {
            showSnackBarNextStep(getString(R.string.str_config_smartlink_wifi_next_step_error_tips));
        } else if (TextUtils.isEmpty(mTvWifiName.getText())) {
            showSnackBarNextStep(getString(R.string.str_config_smartlink_wifi_next_step_wifi_name_error));
        } else if (mEtWifiPwd.isEnabled() && TextUtils.isEmpty(mEtWifiPwd.getText().toString())) {
            showSnackBarNextStep(getString(R.string.str_config_smartlink_wifi_wifi_has_pwd));
        } else if (!TextUtils.isEmpty(mEtDeviceId.getText().toString().trim()) && !DeviceManager.getInstance().isValidDeviceID(mEtDeviceId.getText().toString().trim())) {
            showSnackBarNextStep(getString(R.string.str_device_id_invalid));
        } else {
            showSmartConfigLayout2();
            startSmartLinkConfig(mTvWifiName.getText().toString().trim(), mEtWifiPwd.getText().toString(), mEtDeviceId.getText().toString().trim());
        }
    }

    /**
     * Input form. The top bar text changes with each layout.
     */
    private void showSmartConfigLayout1() {
        mRlConfigLayout1.setVisibility(View.VISIBLE);
        mClConfigLayout2.setVisibility(View.GONE);
        mRlConfigLayout3.setVisibility(View.GONE);
        ((DeviceAddConfigActivity) mAttachActivity).setTopBarText(getString(R.string.str_add_device));
    }

    /**
     * Progress layout, shown while configuring and searching.
     */
    private void showSmartConfigLayout2() {
        mRlConfigLayout1.setVisibility(View.GONE);
        mClConfigLayout2.setVisibility(View.VISIBLE);
        mRlConfigLayout3.setVisibility(View.GONE);
        ((DeviceAddConfigActivity) mAttachActivity).setTopBarText(getString(R.string.str_add_search_device));
    }

    /**
     * Manual-entry layout, shown after the fallback LAN scan fails.
     */
    private void showSmartConfigLayout3() {
        mRlConfigLayout1.setVisibility(View.GONE);
        mClConfigLayout2.setVisibility(View.GONE);
        mRlConfigLayout3.setVisibility(View.VISIBLE);
        ((DeviceAddConfigActivity) mAttachActivity).setTopBarText(getString(R.string.str_add_device));
    }

    /**
     * Resets the progress view, restarts the 60-second timer, begins the SmartLink broadcast and
     * spawns a new scan thread. The scan thread keys on the new mSearchID, so any earlier thread
     * stops.
     */
    private void startSmartLinkConfig(String wifiName, String wifiPwd, String deviceID) {
        LogUtil.d(TAG, "startSmartLinkConfig wifiName = " + wifiName + " deviceID = " + deviceID);

        // Shows 0% at once; the timer's ticks then replace the text.
        mTvProgress.setText(getString(R.string.str_config_smartlink_wifi_config_progess, 0, "%"));
        mTvProgress.setVisibility(View.VISIBLE);
        mIvConfigFailed.setVisibility(View.GONE);
        mTvConfigStatus.setText(R.string.str_config_connecting);
        mTvConfigDesc.setText(R.string.str_config_connecting_desc);
        mBtnConfigRetry.setVisibility(View.INVISIBLE);
        mBtnConfigOk.setVisibility(View.INVISIBLE);
        mPbNext.setVisibility(View.INVISIBLE);

        // The timer is reused across runs. start restarts a CountDownTimer from its full duration,
        // so a retry counts the whole 60 seconds again.
        if (mProgressCountDownTimer == null) {
            mProgressCountDownTimer = new ProgressCountDownTimer(60 * 1000, 600, this);
        }
        mProgressCountDownTimer.start();

        // Keeps a config ID restored after recreation or carried across a pause. A new one is
        // fetched only when none is held.
        if (mConfigID == -1) {
            mConfigID = GlobalDefines.getConfigID();
        }

        LogUtil.d(TAG, "startSmartLinkConfig StartSmartConnection mConfigID = " + mConfigID);
        // The broadcast starts before the scan thread, and both use the same config ID, so the
        // scan looks for devices tied to this run.
        DeviceScanner.startSmartConnection(mConfigID, wifiName, wifiPwd);

        // Incremented before the thread is created so the new thread captures the new generation
        // and older ones see a mismatch.
        mSearchID++;
        mIsSearching = true;
        Thread thread = new Thread(new SmartLinkSearchRunnable(this, mConfigID, mSearchID, deviceID));
        thread.start();
    }

    /**
     * Starts the fallback scan with the current config ID and shows the spinner. The result is
     * delivered through handleMessage.
     */
    private void startLanSearchWhileConfigFailed() {
        mLanSearchID++;
        mIsLanSearching = true;
        mPbNext.setVisibility(View.VISIBLE);
        Thread thread = new Thread(new LanSearchRunnable(this, mConfigID, mLanSearchID));
        thread.start();
    }

    /**
     * Bumping the generation and clearing the flag make a running LanSearchRunnable return without
     * posting.
     */
    private void stopLanSearchWhileConfigFailed() {
        mLanSearchID++;
        mIsLanSearching = false;
        mPbNext.setVisibility(View.INVISIBLE);
    }

    /**
     * Stops the timer, invalidates the search thread and the server lookup, stops the broadcast
     * and resets the scanner.
     * mConfigID is left as is so a resumed run reuses it.
     */
    private void cancelSmartLinkConfig() {
        LogUtil.e(TAG, "cancelSmartLinkConfig");
        if (mProgressCountDownTimer != null) {
            mProgressCountDownTimer.cancel();
        }
        // Bumping the generation stops SmartLinkSearchRunnable at its next loop check; clearing
        // the flag blocks a report from a scan that is still running.
        mSearchID++;
        mIsSearching = false;
        stopGetDeviceStateFromServer();
        DeviceScanner.stopSmartConnection();
        DeviceScanner.reset();
    }

    /**
     * Back navigation follows the visible layout: manual entry and progress both return to the
     * input form after stopping their work, and the input form leaves for DeviceAddActivity.
     */
    public void onBackPress() {
        if (mRlConfigLayout3.getVisibility() == View.VISIBLE) {
            if (mIsLanSearching) {
                stopLanSearchWhileConfigFailed();
            }
            showSmartConfigLayout1();
        } else if (mClConfigLayout2.getVisibility() == View.VISIBLE) {
            if (mIsSearching) {
                cancelSmartLinkConfig();
            }
            showSmartConfigLayout1();
        } else if (mRlConfigLayout1.getVisibility() == View.VISIBLE) {
            DeviceAddActivity.actionStart(mAttachActivity, false);
            mAttachActivity.finish();
        }
    }

    /**
     * Called by the host activity on Wi-Fi changes. On CONNECTED it shows the current SSID and
     * sets the password field from the network's security type. Other states show a red status
     * text in place of the name, and SUSPENDED and UNKNOWN change nothing.
     */
    public void smartLinkNetworkStateChanged(NetworkInfo.State state) {
        mCurrentState = state;
        if (mCurrentState.equals(NetworkInfo.State.CONNECTED)) {
            DeviceAddConfigActivity deviceAddConfigActivity = (DeviceAddConfigActivity) mAttachActivity;
            // The host activity owns the WifiManager, and processSSID formats the raw SSID for
            // display.
            WifiInfo connectionInfo = deviceAddConfigActivity.mWifiManager.getConnectionInfo();
            if (connectionInfo != null) {
                String currWifiSSID = deviceAddConfigActivity.processSSID(connectionInfo.getSSID());
                mTvWifiName.setTextColor(getResources().getColor(R.color.font_color_black));
                mTvWifiName.setText(currWifiSSID);
                LogUtil.d(TAG, "smartLinkNetworkStateChanged mTvWifiName.setText = " + currWifiSSID);
                List<WifiConfiguration> wifiList = deviceAddConfigActivity.mWifiManager.getConfiguredNetworks();
                for (WifiConfiguration config : wifiList) {
                    // The raw SSID from WifiInfo is compared with the raw WifiConfiguration.SSID,
                    // so the stored security of the current network is found. When no entry
                    // matches, the password field keeps its previous state.
                    if (connectionInfo.getSSID().equals(config.SSID)) {
                        int nWifiSecurityType = getWifiSecurity(config);
                        // Open networks disable the field, which also removes the empty-password
                        // check in checkValidityBeforeConfig.
                        if (nWifiSecurityType == SECURITY_NONE) {
                            mEtWifiPwd.setHint(getString(R.string.str_config_smartlink_wifi_wifi_no_pwd));
                            mEtWifiPwd.setEnabled(false);
                            mIvPwdReset.setVisibility(View.GONE);
                        } else {
                            mEtWifiPwd.setHint(getString(R.string.str_input_device_pwd_desc));
                            mEtWifiPwd.setEnabled(true);
                        }
                        break;
                    }
                }
            }
        } else if (mCurrentState.equals(NetworkInfo.State.DISCONNECTED)) {
            // A disconnected state replaces the name with red status text.
            // checkValidityBeforeConfig blocks on the state first, so this text is never
            // broadcast.
            mTvWifiName.setTextColor(Color.RED);
            mTvWifiName.setText(R.string.str_config_smartlink_wifi_disconnected);
        } else if (mCurrentState.equals(NetworkInfo.State.CONNECTING)) {
            mTvWifiName.setTextColor(Color.RED);
            mTvWifiName.setText(R.string.str_config_smartlink_wifi_connecting);
        } else if (mCurrentState.equals(NetworkInfo.State.SUSPENDED)) {

        } else if (mCurrentState.equals(NetworkInfo.State.UNKNOWN)) {

        }
    }

    /**
     * Classifies a saved network by its allowed key management. PSK is checked first, then EAP or
     * 802.1X. Otherwise a non-null first WEP key means WEP, and anything else counts as open.
     */
    private int getWifiSecurity(WifiConfiguration config) {
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return SECURITY_PSK;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP) ||
                config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return SECURITY_EAP;
        }
        return (config.wepKeys[0] != null) ? SECURITY_WEP : SECURITY_NONE;
    }

    /**
     * Runs on the handler thread for messages posted by the three runnables. Each success path
     * registers devices, opens HomePageActivity with refresh extras and finishes the host
     * activity.
     */
    @Override
    protected void handleMessage(Message msg) {
        // arg1 separates SmartLink and server results from fallback LAN scan results.
        if (msg.arg1 == RESULT_DEVICE_SEARCH_RESULT_OK) {
            switch (msg.arg2) {
                case RESULT_DEVICE_SEARCH_RESULT_SPECIFIED_ID:
                    // A match for the typed ID stops the timer, the broadcast and any server
                    // lookup before navigating, so no second result is acted on. mConfigID is
                    // reset so the next run fetches a new ID.
                    cancelSmartLinkConfig();
                    mConfigID = -1;
                    final DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                    LogUtil.d(TAG, "handleMessage---> device = " + deviceInfo.toString());
                    DeviceManager.getInstance().addDeviceFromLanSearch(deviceInfo);

                    Intent intent = new Intent(mAttachActivity, HomePageActivity.class);
                    intent.putExtra("KEY_REFRESH_LIST", true);
                    intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", String.valueOf(deviceInfo.getnDevID()));
                    intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", deviceInfo.getStrUsername());
                    intent.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", deviceInfo.getStrPassword());
                    intent.putExtra("KEY_NEW_ADD_DEVICE", true);
                    mAttachActivity.startActivity(intent);
                    mAttachActivity.finish();
                    break;
                case RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER://在配网的70%从服务器获取成功
                    // A server result that arrives after stopGetDeviceStateFromServer is ignored.
                    // This can happen when the thread passed its own checks just before the lookup
                    // was stopped.
                    if (!mIsStateGetting) {
                        break;
                    }
                    cancelSmartLinkConfig();
                    stopGetDeviceStateFromServer();
                    DeviceInfo info = (DeviceInfo) msg.obj;
                    DeviceManager.getInstance().addDeviceFromLanSearch(info);

                    Intent intent2 = new Intent(mAttachActivity, HomePageActivity.class);
                    intent2.putExtra("KEY_REFRESH_LIST", true);
                    intent2.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", String.valueOf(info.getnDevID()));
                    intent2.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", info.getStrUsername());
                    intent2.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", info.getStrPassword());
                    intent2.putExtra("KEY_NEW_ADD_DEVICE", true);
                    mAttachActivity.startActivity(intent2);
                    mAttachActivity.finish();
                    break;
                case RESULT_DEVICE_SEARCH_RESULT_ALL:
                    Bundle bundle = msg.getData();
                    // The run is cancelled even when the bundle or the list is missing, which
                    // leaves the progress layout until the user goes back.
                    cancelSmartLinkConfig();
                    if (bundle != null) {
                        ArrayList<DeviceInfo> list = bundle.getParcelableArrayList(KEY_DEVICE_SEARCH_LIST);
                        if (list != null) {
                            LogUtil.d(TAG, "handleMessage---> list " + list.toString());
                            // Every device in the scan is added, and the whole list is passed on
                            // to the home page.
                            mConfigID = -1;
                            DeviceManager.getInstance().addDeviceListFromLanSearch(list);

                            Intent intent1 = new Intent(mAttachActivity, HomePageActivity.class);
                            intent1.putExtra("KEY_REFRESH_LIST", true);
                            intent1.putParcelableArrayListExtra("KEY_REFRESH_LIST_SMARTLINK_DEVICE_LIST", list);
                            intent1.putExtra("KEY_NEW_ADD_DEVICE", true);
                            mAttachActivity.startActivity(intent1);
                            mAttachActivity.finish();
                        }
                    }
                    break;
            }
        } else if (msg.arg1 == RESULT_DEVICE_LAN_SEARCH) {
            // Every LAN message ends the fallback search and hides the spinner, whatever its
            // outcome.
            stopLanSearchWhileConfigFailed();
            switch (msg.arg2) {
                case RESULT_DEVICE_LAN_SEARCH_OK:
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        ArrayList<DeviceInfo> list = bundle.getParcelableArrayList(KEY_DEVICE_SEARCH_LIST);
                        if (list != null) {
                            LogUtil.d(TAG, "handleMessage---> RESULT_DEVICE_LAN_SEARCH list " + list.toString());
                            mConfigID = -1;
                            DeviceManager.getInstance().addDeviceListFromLanSearch(list);

                            Intent intent1 = new Intent(mAttachActivity, HomePageActivity.class);
                            intent1.putExtra("KEY_REFRESH_LIST", true);
                            intent1.putParcelableArrayListExtra("KEY_REFRESH_LIST_SMARTLINK_DEVICE_LIST", list);
                            intent1.putExtra("KEY_NEW_ADD_DEVICE", true);
                            mAttachActivity.startActivity(intent1);
                            mAttachActivity.finish();
                        }
                    }
                    break;
                case RESULT_DEVICE_LAN_SEARCH_FAILED:
                    // Failure moves to manual entry, where the user can type or scan a device ID.
                    showSmartConfigLayout3();
                    break;
            }
        }
    }

    /**
     * A scanned ID fills the device ID field of whichever layout is visible, with the cursor at
     * its end. On the progress layout the result is dropped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_FOR_QRCODE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String strDeviceID = data.getStringExtra("KEY_QR_CODE");
                    if (strDeviceID != null) {
                        LogUtil.d(TAG, "onActivityResult strDeviceID = " + strDeviceID);
                        if (mRlConfigLayout1.getVisibility() == View.VISIBLE) {
                            mEtDeviceId.setText(strDeviceID);
                            mEtDeviceId.setSelection(mEtDeviceId.getText().length());
                        } else if (mRlConfigLayout3.getVisibility() == View.VISIBLE) {
                            mEtManualDeviceId.setText(strDeviceID);
                            mEtManualDeviceId.setSelection(mEtManualDeviceId.getText().length());
                        }
                    }
                }
            }
        }
    }

    /**
     * Drives the progress text over a run and handles the timeout. At the tick that rounds to 70%
     * it starts the server lookup when a device ID is typed. onFinish switches the progress view
     * to timeout state and cancels the run.
     */
    private static class ProgressCountDownTimer extends CountDownTimer {
        private WeakReference<ConfigSmartLinkFragment> mWeakReference;
        /**
         * Fraction of the run elapsed, from 0 to 1.
         */
        private float mStartProgress = 0;
        private long mMillisInFuture;

        public ProgressCountDownTimer(long millisInFuture, long countDownInterval,
                                      ConfigSmartLinkFragment configSmartLinkFragment) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<ConfigSmartLinkFragment>(configSmartLinkFragment);
            mMillisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ConfigSmartLinkFragment configSmartLinkFragment = mWeakReference.get();
            if (configSmartLinkFragment != null) {
                // Elapsed time over total. For example, with 60000 ms in total and 18000 left:
                // (60000 − 18000) / 60000 = 0.7, shown as 70%. With 600 ms ticks each step is
                // about 1%.
                mStartProgress = (mMillisInFuture - millisUntilFinished) * 1.0f / mMillisInFuture;
                configSmartLinkFragment.mTvProgress.setText(configSmartLinkFragment.getString(R.string.str_config_smartlink_wifi_config_progess, Math.round(mStartProgress * 100), "%"));
                // Only the tick whose rounded value equals 70 triggers the lookup. The ID is read
                // from the field at that moment, so edits made after start are used.
                if (Math.round(mStartProgress * 100) == 70) {
                    String deviceID = configSmartLinkFragment.mEtDeviceId.getText().toString().trim();
                    if (!TextUtils.isEmpty(deviceID)) {
                        configSmartLinkFragment.startGetDeviceStateFromServer(configSmartLinkFragment.mEtDeviceId.getText().toString().trim());
                    }
                }
            }
        }

        /**
         * Timeout: the percentage is hidden, the failure icon, text and the Retry and OK buttons
         * are shown, and both the SmartLink run and the server lookup are stopped.
         */
        @Override
        public void onFinish() {
            LogUtil.d(TAG, "onFinish ");
            ConfigSmartLinkFragment configSmartLinkFragment = mWeakReference.get();
            if (configSmartLinkFragment != null) {
                configSmartLinkFragment.mTvProgress.setText(configSmartLinkFragment.getString(R.string.str_config_smartlink_wifi_config_progess, 0, "%"));
                mStartProgress = 0;
                configSmartLinkFragment.mTvProgress.setVisibility(View.GONE);
                configSmartLinkFragment.mIvConfigFailed.setVisibility(View.VISIBLE);
                configSmartLinkFragment.mTvConfigStatus.setText(R.string.str_config_connect_timeout);
                configSmartLinkFragment.mTvConfigDesc.setText(R.string.str_config_connect_timeout_desc);
                configSmartLinkFragment.mBtnConfigRetry.setVisibility(View.VISIBLE);
                configSmartLinkFragment.mBtnConfigOk.setVisibility(View.VISIBLE);
                configSmartLinkFragment.cancelSmartLinkConfig();
                configSmartLinkFragment.stopGetDeviceStateFromServer();
            }
        }
    }

    /**
     * Starts a new server lookup generation for the given ID. A later stop or restart makes the
     * running thread's result be dropped.
     */
    private void startGetDeviceStateFromServer(String deviceID) {
        mGetStateID++;
        mIsStateGetting = true;
        Thread thread = new Thread(new GetDeviceStateRunnable(this, mGetStateID, deviceID));
        thread.start();
    }

    /**
     * Bumping the generation and clearing the flag invalidate any running lookup; handleMessage
     * also checks the flag.
     */
    private void stopGetDeviceStateFromServer() {
        mGetStateID++;
        mIsStateGetting = false;
    }

    /**
     * One-shot server query for the typed device ID. It reports success only when the device is
     * online and the lookup is still current. It makes one attempt and does not loop.
     */
    private static class GetDeviceStateRunnable implements Runnable {
        private WeakReference<ConfigSmartLinkFragment> weakReference;
        private String deviceID;
        private int searchThreadID;

        public GetDeviceStateRunnable(ConfigSmartLinkFragment configSmartLinkFragment, int searchThreadID, String deviceID) {
            weakReference = new WeakReference<ConfigSmartLinkFragment>(configSmartLinkFragment);
            this.deviceID = deviceID;
            this.searchThreadID = searchThreadID;
        }

        @Override
        public void run() {
            ConfigSmartLinkFragment configSmartLinkFragment = weakReference.get();
            // The generation is checked before the query and again after it returns.
            if (configSmartLinkFragment != null && configSmartLinkFragment.mGetStateID == searchThreadID) {
                // The DeviceInfo built here uses the same fixed defaults as
                // handleAddDeviceManually. The server fills in the online state and IP.
                DeviceInfo deviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceID), deviceID, "192.168.1.1", 8800,
                        "admin", "", "", deviceID + ".device-host.example", Defines.SERVER_SAVE_TYPE_ADD);
                // This call blocks the worker thread, which is why the generation and the flag are
                // checked again after it returns.
                SearchStateResult searchStateResult = LoginHelperEX.getSearchStatFromMR(deviceInfo);
                LogUtil.e(TAG, "GetDeviceStateRunnable()_searchStateResult.getnReuslt()=" + searchStateResult.getnReuslt()
                        + " searchStateResult.getnOnlineStat()=" + searchStateResult.getnOnlineStat()+" searchStateResult.getnServerIP()="+searchStateResult.getnServerIP());
                // Only result code 1001 together with online state 1 counts as found. Any other
                // answer ends the thread without posting.
                if (searchStateResult.getnReuslt() == 1001 && searchStateResult.getnOnlineStat() == 1
                        && configSmartLinkFragment.mGetStateID == searchThreadID && configSmartLinkFragment.mIsStateGetting) {
                    // The server address replaces the default IP before the device is handed to
                    // handleMessage.
                    deviceInfo.setnOnLineStat(searchStateResult.getnOnlineStat());
                    deviceInfo.setStrIP(searchStateResult.getnServerIP());
                    LogUtil.i("LYQ","GetDeviceStateRunnable()_INFO="+deviceInfo.toString());
                    Message message = configSmartLinkFragment.mBaseFragmentHandler.obtainMessage();
                    message.arg1 = RESULT_DEVICE_SEARCH_RESULT_OK;
                    message.arg2 = RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER;
                    message.obj = deviceInfo;
                    configSmartLinkFragment.mBaseFragmentHandler.sendMessage(message);
                }
            }
        }
    }
}
