/*
 * Drives a three-screen flow that moves a device from its own hotspot onto a Wi-Fi network the
 * user picks. Once the phone joins a hotspot whose SSID starts with "MV", the device ID is read
 * from the SSID and a background LAN login runs; a login result code of 256 keeps the handle and
 * opens the Wi-Fi screen. NetworkConfigThread then sends the target Wi-Fi to the device, has the
 * activity move the phone onto that network, waits for apNetworkStateChanged to flag the join, and
 * scans the LAN until the device appears, while a 60.5 s countdown drives the progress text.
 * Workers report through the base fragment's handler, and each copies an ID counter when it is
 * made; bumping the counter cancels it, so stale threads stop or drop their results. The attached
 * activity has to be a DeviceAddConfigActivity, since almost every method casts to it.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.snackbar.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.defines.ResultCode;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelperEX;
import com.ralnoto.sdk.setting.DeviceNetworkSettingEX;
import com.ralnoto.sdk.setting.NetworkConfigInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceAddActivity;
import com.ralnoto.v380pro.activities.DeviceAddConfigActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Which of the three layouts is visible is the screen state: onBackPress picks its action from
 * visibility alone, and showApInfoLayout, showWifiInfoLayout and showWifiConfigInfoLayout are the
 * only methods that change it.
 */
public class ConfigApFragment extends BaseFragment {
    private static final String TAG = "ConfigApFragment";
    /**
     * Stages written into mNetworkConfigStep by the worker threads as they pass each point;
     * configApToStation puts it back to NOT_START before each new run.
     */
    private static final int NETWORK_CONFIG_STEP_NOT_START = 0x00;
    //配置设备热点Wifi信息
    private static final int NETWORK_CONFIG_STEP1 = 0x01;
    //连接至用户指定的Wifi网络
    private static final int NETWORK_CONFIG_STEP2 = 0x02;
    //设备连接用户指定的Wifi并分配IP
    private static final int NETWORK_CONFIG_STEP3 = 0x03;
    private static final int NETWORK_CONFIG_STEP_FINISHED = 0x04;

    /**
     * Codes carried in Message.arg1 and arg2 to handleMessage: a LAN login result uses arg1 =
     * RESULT_DEVICE_LAN_LOGIN, with OK or FAILED in arg2.
     */
    private static final int RESULT_DEVICE_LAN_LOGIN = 0x00;
    private static final int RESULT_DEVICE_LAN_LOGIN_OK = 0x01;
    private static final int RESULT_DEVICE_LAN_LOGIN_FAILED = 0x02;

    /**
     * A network config result puts CONFIG_OK or CONFIG_FAILED in arg1; arg2 then holds a search
     * outcome, one of the local codes below, or the SDK's own result code.
     */
    private static final int RESULT_DEVICE_NETWORK_CONFIG = 0x03;
    private static final int RESULT_DEVICE_NETWORK_CONFIG_OK = 0x04;
    private static final int RESULT_DEVICE_NETWORK_CONFIG_FAILED = 0x05;

    /**
     * RESULT_DEVICE_SEARCH_OK travels in arg2 next to CONFIG_OK, with the DeviceInfo found on the
     * LAN in obj.
     */
    private static final int RESULT_DEVICE_SEARCH = 0x06;
    private static final int RESULT_DEVICE_SEARCH_OK = 0x07;
    private static final int RESULT_DEVICE_SEARCH_FAILED = 0x08;

    /**
     * NETWORK_CONFIG_ERROR goes in arg2 when the SDK call returned null; CONNECT_WIFI_FAILED is
     * checked under CONFIG_OK in handleMessage.
     */
    private static final int RESULT_DEVICE_NETWORK_CONFIG_ERROR = 0x09;
    private static final int RESULT_CONNECT_WIFI_FAILED = 0x0A;

    /**
     * Layout 1 collects the device hotspot name and password plus the device login name and
     * password.
     */
    @BindView(R.id.rl_config_ap_layout1)
    RelativeLayout mRlConfigApLayout1;
    @BindView(R.id.btn_config_ap_next_step)
    Button mBtnConfigApNextStep;
    @BindView(R.id.et_config_ap_hotspot_name)
    EditText mEtConfigApHotspotName;
    @BindView(R.id.et_config_ap_hotspot_pwd)
    EditText mEtConfigApHotspotPwd;
    @BindView(R.id.et_config_ap_device_username)
    EditText mEtConfigApDeviceUsername;
    @BindView(R.id.et_config_ap_device_pwd)
    EditText mEtConfigApDevicePwd;
    @BindView(R.id.iv_config_ap_hotspot_pwd_reset)
    ImageView mIvConfigApHotspotPwdReset;
    @BindView(R.id.iv_config_ap_hotspot_more)
    ImageView mIvConfigApHotspotMore;
    @BindView(R.id.tv_config_ap_hotspot_pwd_switch)
    TextView mTvConfigApHotspotPwdSwitch;
    @BindView(R.id.btn_config_ap_hotspot_confirm)
    Button mBtnConfigApConfirm;

    /**
     * Layout 2 collects the target Wi-Fi the device should join.
     */
    @BindView(R.id.rl_config_ap_layout2)
    RelativeLayout mRlConfigApLayout2;
    @BindView(R.id.et_config_ap_wifi_name)
    EditText mEtConfigApWifiName;
    @BindView(R.id.et_config_ap_wifi_pwd)
    EditText mEtConfigApWifiPwd;
    @BindView(R.id.iv_config_ap_wifi_pwd_reset)
    ImageView mIvConfigApWifiPwdReset;
    @BindView(R.id.iv_config_ap_wifi_more)
    ImageView mIvConfigApWifiMore;
    @BindView(R.id.tv_config_ap_wifi_pwd_switch)
    TextView mTvConfigApWifiPwdSwitch;

    /**
     * Layout 3 shows the progress of a config run; the failure icon and the retry and OK buttons
     * appear only after the countdown times out.
     */
    @BindView(R.id.constraint_config_ap_layout3)
    ConstraintLayout mConstraintConfigApLayout3;
    @BindView(R.id.btn_config_ap_retry)
    Button mBtnConfigApRetry;
    @BindView(R.id.btn_config_ap_ok)
    Button mBtnConfigApOk;
    @BindView(R.id.tv_config_ap_connecting)
    TextView mTvConfigApConnecting;
    @BindView(R.id.tv_config_ap_connecting_desc)
    TextView mTvConfigApConnectingDesc;
    @BindView(R.id.tv_config_ap_connecting_progress)
    TextView mTvConfigApConnectingProgress;
    @BindView(R.id.iv_config_ap_failed)
    ImageView mIvConfigApFailed;

    /**
     * Root view kept from initViews so the single snackbar has a view to anchor to.
     */
    private View mContentView;
    private Snackbar mSnackbar;
    /**
     * Whether each password field shows plain text; the toggle methods flip these and choose the
     * switch label from them.
     */
    private boolean mHotspotPwdVisible = false;
    private boolean mWifiPwdVisible = false;
    private DeviceInfo mDeviceInfo;
    /**
     * Set from list picks, not from typing: validation needs them non-null, and their capabilities
     * strings are passed along when a network is joined.
     */
    private ScanResult mWifiScanResult;
    private ScanResult mHotspotScanResult;
    /**
     * Created on the first run and reused; start() restarts the full 60.5 s countdown each time.
     */
    private ProgressCountDownTimer mProgressCountDownTimer;
    //是否已经连接至指定的热点
    private boolean mConnectToApFinished = false;
    /**
     * Set on the main thread when the phone reaches the target Wi-Fi; NetworkConfigThread polls it
     * every 100 ms and configApToStation clears it before each run.
     */
    private boolean mConnectToWifiFinished = false;
    /**
     * mConnectingToAP is true while the phone is joining the device hotspot, mLanLogining while
     * the LAN login thread runs; onBackPress decides from these two what to abort.
     */
    private boolean mConnectingToAP = false;
    private boolean mLanLogining = false;
    /**
     * True from the start of a config run until cancelWifiConfig; back from layout 3 cancels only
     * while it is set.
     */
    private boolean mNetworkConfiging = false;

    /**
     * Generation counters: each worker copies one when created and stops, or drops its result,
     * once the field no longer matches. They are only ever incremented, never reset.
     */
    private int mLanLoginID;
    /**
     * Handle from the last LAN login whose code was 256; cleared before each new login and handed
     * to NetworkConfigThread for the set-network call.
     */
    private LoginHandle mLoginHandle;
    private int mNetworkConfigID;
    private int mNetworkConfigStep = NETWORK_CONFIG_STEP_NOT_START;
    private int mNetworkConfigStep2ID;
    private int mNetworkConfigStep3ID;

    public static ConfigApFragment newInstance() {
        return new ConfigApFragment();
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_config_ap, container, false);
    }

    @Override
    public void initViews(View view) {
        mContentView = view;
        // Starts on layout 1, then wires the clear icons and show/hide labels of the password
        // fields.
        showApInfoLayout();
        initHotspotEditText();
        initWifiEditText();
    }

    /**
     * Picks the Wi-Fi password label from whatever transformation the layout gave the field, then
     * shows the clear icon only while the field has text.
     */
    private void initWifiEditText() {
        mIvConfigApWifiPwdReset.setVisibility(View.GONE);
        TransformationMethod mTransformationMethod = mEtConfigApWifiPwd.getTransformationMethod();
        if (mTransformationMethod instanceof PasswordTransformationMethod) {
            //密码被隐藏
            mWifiPwdVisible = false;
            mTvConfigApWifiPwdSwitch.setText(R.string.str_show_pwd);
        } else {
            mWifiPwdVisible = true;
            //显示密码
            mTvConfigApWifiPwdSwitch.setText(R.string.str_hide_pwd);
        }

        mEtConfigApWifiPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change counts, including setText("") from the clear icon or a reset, so
                // emptying the field always hides the icon.
                if (s.length() > 0)
                    mIvConfigApWifiPwdReset.setVisibility(View.VISIBLE);
                else
                    mIvConfigApWifiPwdReset.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same setup as the Wi-Fi field, but for the hotspot password, which shares its show/hide
     * state with the device password.
     */
    private void initHotspotEditText() {
        mIvConfigApHotspotPwdReset.setVisibility(View.GONE);
        TransformationMethod mTransformationMethod = mEtConfigApHotspotPwd.getTransformationMethod();
        // The device password takes the hotspot password's transformation so both start out masked
        // or both plain; the hotspot toggle later switches the two together.
        mEtConfigApDevicePwd.setTransformationMethod(mTransformationMethod);
        if (mTransformationMethod instanceof PasswordTransformationMethod) {
            //密码被隐藏
            mHotspotPwdVisible = false;
            mTvConfigApHotspotPwdSwitch.setText(R.string.str_show_pwd);
        } else {
            mHotspotPwdVisible = true;
            //显示密码
            mTvConfigApHotspotPwdSwitch.setText(R.string.str_hide_pwd);
        }

        mEtConfigApHotspotPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0)
                    mIvConfigApHotspotPwdReset.setVisibility(View.VISIBLE);
                else
                    mIvConfigApHotspotPwdReset.setVisibility(View.GONE);
            }
        });
    }

    private void showApInfoLayout() {
        mRlConfigApLayout1.setVisibility(View.VISIBLE);
        mRlConfigApLayout2.setVisibility(View.GONE);
        mConstraintConfigApLayout3.setVisibility(View.GONE);
    }

    private void showWifiInfoLayout() {
        mRlConfigApLayout1.setVisibility(View.GONE);
        mRlConfigApLayout2.setVisibility(View.VISIBLE);
        mConstraintConfigApLayout3.setVisibility(View.GONE);
    }

    private void showWifiConfigInfoLayout() {
        mRlConfigApLayout1.setVisibility(View.GONE);
        mRlConfigApLayout2.setVisibility(View.GONE);
        mConstraintConfigApLayout3.setVisibility(View.VISIBLE);
    }

    /**
     * Back moves one screen at a time: layout 3 to 2, cancelling a running config, and layout 2 to
     * 1. On layout 1 it first aborts a hotspot join or a LAN login in progress; in any other
     * combination of the two flags it leaves the flow.
     */
    public void onBackPress() {
        if (mConstraintConfigApLayout3.getVisibility() == View.VISIBLE) {
            if (mNetworkConfiging)
                cancelWifiConfig();
            showWifiInfoLayout();
        } else if (mRlConfigApLayout2.getVisibility() == View.VISIBLE) {
            showApInfoLayout();
        } else if (mRlConfigApLayout1.getVisibility() == View.VISIBLE) {
            LogUtil.d(TAG, "onBackPress mRlConfigApLayout1");
            //正在连接手机热点
            if (mConnectingToAP && !mLanLogining) {
                LogUtil.d(TAG, "onBackPress mRlConfigApLayout1 --> 1");
                ((DeviceAddConfigActivity) mAttachActivity).stopConnectToSpecifiedWifi();
                ((DeviceAddConfigActivity) mAttachActivity).dismissLoadingDialog();
                mConnectingToAP = false;
            } else if (!mConnectingToAP && mLanLogining) {//正在登陆设备热点
                LogUtil.d(TAG, "onBackPress mRlConfigApLayout1 --> 2");
                ((DeviceAddConfigActivity) mAttachActivity).dismissLoadingDialog();
                cancelLanLogin();
            } else {//返回配置选择界面
                LogUtil.d(TAG, "onBackPress mRlConfigApLayout1 --> 3");
                // Nothing to abort, so go back to DeviceAddActivity and finish the current
                // activity.
                DeviceAddActivity.actionStart(mAttachActivity, false);
                mAttachActivity.finish();
            }
        }
    }

    @OnClick({R.id.btn_config_ap_next_step, R.id.iv_config_ap_hotspot_more, R.id.iv_config_ap_hotspot_pwd_reset,
            R.id.iv_config_ap_wifi_more, R.id.iv_config_ap_wifi_pwd_reset, R.id.tv_config_ap_hotspot_pwd_switch,
            R.id.tv_config_ap_wifi_pwd_switch, R.id.btn_config_ap_hotspot_confirm, R.id.btn_config_ap_retry,
            R.id.btn_config_ap_ok})
    public void onViewClicked(View view) {
        // Next step starts the config run, the hotspot confirm button joins the device hotspot,
        // retry restarts from layout 1, and the other ids open lists, clear fields or toggle
        // password visibility.
        switch (view.getId()) {
            case R.id.btn_config_ap_next_step:
                configApToStation();
                break;
            case R.id.iv_config_ap_hotspot_more:
                showWifiList(0);
                break;
            case R.id.iv_config_ap_hotspot_pwd_reset:
                mEtConfigApHotspotPwd.setText("");
                break;
            case R.id.iv_config_ap_wifi_more:
                showWifiList(1);
                break;
            case R.id.iv_config_ap_wifi_pwd_reset:
                mEtConfigApWifiPwd.setText("");
                break;
            case R.id.tv_config_ap_hotspot_pwd_switch:
                changHotspotPwdVisibilityStatus();
                break;
            case R.id.tv_config_ap_wifi_pwd_switch:
                changWifiPwdVisibilityStatus();
                break;
            case R.id.btn_config_ap_hotspot_confirm:
                // The raw, untrimmed field text is used to join, and apNetworkStateChanged later
                // compares the joined SSID against the same untrimmed text.
                connectToAp(mEtConfigApHotspotName.getText().toString(),
                        mEtConfigApHotspotPwd.getText().toString());
                break;
            case R.id.btn_config_ap_retry:
                // After a timeout the flow starts over on layout 1 with every field empty.
                handleNetworkConfigTimeout();
                break;
            default:
                break;
        }
    }

    // type: 0 = device hotspot list, 1 = target wifi list
    private void showWifiList(int type) {
        DeviceAddConfigActivity mDeivceAddActivity = (DeviceAddConfigActivity) mAttachActivity;
        // getGpsStatus returns false only on API 23 and up with the GPS provider off; in that case
        // a dialog offers the location settings instead of scanning.
        if (getGpsStatus()) {
            mDeivceAddActivity.scanWifiList();
            // The activity's lists are read straight after scanWifiList returns; if the list for
            // the requested type is empty, a snackbar shows and no sheet opens.
            if ((type == 1 && mDeivceAddActivity.mScanWifiListWifi.isEmpty()) ||
                    (type == 0 && mDeivceAddActivity.mScanWifiListAP.isEmpty())) {
                showSnackbar(mAttachActivity.getString(R.string.str_config_ap_scan_hotspot_failed));
                return;
            }
            BottomSheetWifiListFragment.newInstance(type).show(mDeivceAddActivity.getSupportFragmentManager(),
                    BottomSheetWifiListFragment.class.getSimpleName());
        } else {
            mDeivceAddActivity.showConfirmAndCancelDialog(false, true, false, null,
                    mDeivceAddActivity.getString(R.string.str_gps_rationale),
                    false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick() {
                            // Confirm opens the system location settings screen; cancel does
                            // nothing.
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        }
    }


    /**
     * Below API 23 it always returns true. From 23 on it is true only if a LocationManager is
     * available and its GPS provider is enabled, so the network location provider alone counts as
     * off.
     */
    private boolean getGpsStatus() {
        LogUtil.d(TAG, "getGpsStatus");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtil.d(TAG, "getGpsStatus Build.VERSION.SDK_INT >= Build.VERSION_CODES.M 1");
            LocationManager lm = (LocationManager) mAttachActivity.getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            if (null != lm) {
                LogUtil.d(TAG, "getGpsStatus Build.VERSION.SDK_INT >= Build.VERSION_CODES.M 2");
                if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    LogUtil.d(TAG, "getGpsStatus Build.VERSION.SDK_INT >= Build.VERSION_CODES.M 3");
                    return true;
                } else {
                    LogUtil.d(TAG, "getGpsStatus Build.VERSION.SDK_INT >= Build.VERSION_CODES.M 4");
                    return false;
                }
            } else {
                LogUtil.d(TAG, "getGpsStatus Build.VERSION.SDK_INT >= Build.VERSION_CODES.M 5");
                return false;
            }
        }
        return true;
    }

    /**
     * Touches no config state, because the timeout that showed the retry button already ran
     * cancelWifiConfig.
     */
    private void handleNetworkConfigTimeout() {
        showApInfoLayout();
        resetAllViews();
    }

    /**
     * Runs only if checkIsWifiInfoValid passes. It switches to layout 3 at 0%, undoes the timeout
     * texts and buttons left by an earlier run, starts the countdown and launches
     * NetworkConfigThread with the device from the hotspot step, the login handle and the target
     * Wi-Fi.
     */
    private void configApToStation() {
        if (checkIsWifiInfoValid()) {
            showWifiConfigInfoLayout();
            mTvConfigApConnectingProgress.setText(getString(R.string.str_config_smartlink_wifi_config_progess,
                    0, "%"));
            mTvConfigApConnectingProgress.setVisibility(View.VISIBLE);
            mIvConfigApFailed.setVisibility(View.GONE);
            mTvConfigApConnecting.setText(R.string.str_config_connecting);
            mTvConfigApConnectingDesc.setText(R.string.str_config_connecting_desc);
            mBtnConfigApRetry.setVisibility(View.GONE);
            mBtnConfigApOk.setVisibility(View.GONE);
            if (mProgressCountDownTimer == null)
                mProgressCountDownTimer = new ProgressCountDownTimer(60500L, 1000, this);
            mProgressCountDownTimer.start();
            // New generation: an earlier NetworkConfigThread sees the mismatch at its next check
            // and stops without sending anything.
            mNetworkConfigID++;
            // Must be cleared before the thread starts, or its wait loop would pass at once on a
            // flag left over from the previous run.
            mConnectToWifiFinished = false;
            mNetworkConfiging = true;
            DeviceScanner.reset();
            mNetworkConfigStep = NETWORK_CONFIG_STEP_NOT_START;
            // The Wi-Fi name is trimmed but the password is not; the capabilities come from the
            // picked scan result, which validation has just checked is non-null.
            NetworkConfigThread mNetworkConfigThread = new NetworkConfigThread(mDeviceInfo,
                    mNetworkConfigID, this, mLoginHandle,
                    mEtConfigApWifiName.getText().toString().trim(),
                    mEtConfigApWifiPwd.getText().toString(),
                    mWifiScanResult.capabilities);
            mNetworkConfigThread.start();
        }
    }

    /**
     * Stops the countdown and bumps all three generation counters, so NetworkConfigThread and both
     * step threads leave their wait or search loops and send nothing. It runs on back from layout
     * 3, on timeout and at the start of handling every config result.
     */
    private void cancelWifiConfig() {
        LogUtil.e(TAG, "cancelWifiConfig");
        if (mProgressCountDownTimer != null)
            mProgressCountDownTimer.cancel();
        mNetworkConfigID++;
        mNetworkConfigStep2ID++;
        mNetworkConfigStep3ID++;
        mConnectToWifiFinished = false;
        mNetworkConfiging = false;
        DeviceScanner.reset();
        ((DeviceAddConfigActivity) mAttachActivity).mIsConnectingSpecifiedWifi = false;
    }

    /**
     * Needs a non-empty target Wi-Fi name picked from the scan list, whose capabilities go along
     * with the config, and the phone must still be on a hotspot whose SSID starts with "MV", since
     * the config reaches the device over that hotspot.
     */
    private boolean checkIsWifiInfoValid() {
        if (!TextUtils.isEmpty(mEtConfigApWifiName.getText().toString().trim()) &&
                mWifiScanResult != null) {
            if (checkCurrentIsApConnected())
                return true;
            else
                showSnackbar(mAttachActivity.getString(R.string.str_config_ap_hotspot_changed));
        } else {
            showSnackbar(mAttachActivity.getString(R.string.str_config_ap_connect_wifi_name_error));
        }
        return false;
    }

    /**
     * True only when the activity's WifiManager reports a connection whose SSID, after
     * processSSID, starts with "MV"; a null WifiInfo gives false.
     */
    private boolean checkCurrentIsApConnected() {
        DeviceAddConfigActivity mDeviceAddConfigActivity = (DeviceAddConfigActivity) mAttachActivity;
        boolean result = false;
        WifiInfo mWifiInfo = mDeviceAddConfigActivity.mWifiManager.getConnectionInfo();
        if (mWifiInfo != null) {
            String mCurrentSSID = mDeviceAddConfigActivity.processSSID(mWifiInfo.getSSID());
            if (mCurrentSSID.startsWith("MV")) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Needs a non-empty trimmed hotspot name, a hotspot picked from the list for its capabilities,
     * and a device user name that DeviceManager accepts; neither password is checked. Each failure
     * shows its own snackbar.
     */
    private boolean checkIsHotspotInfoValid() {
        if (!TextUtils.isEmpty(mEtConfigApHotspotName.getText().toString().trim()) &&
                mHotspotScanResult != null) {
            if (DeviceManager.getInstance().isValidDeviceUserName(
                    mEtConfigApDeviceUsername.getText().toString().trim())) {
                return true;
            } else {
                showSnackbar(mAttachActivity.getString(R.string.str_device_username_invalid));
            }
        } else {
            showSnackbar(mAttachActivity.getString(R.string.str_config_ap_connect_hotspot_name_error));
        }
        return false;
    }

    /**
     * One Snackbar is made against the content view on first use and then reused with new text, so
     * a new message replaces the one on screen.
     */
    private void showSnackbar(String msg) {
        if (mSnackbar == null)
            mSnackbar = Snackbar.make(mContentView, msg, Snackbar.LENGTH_SHORT);
        else
            mSnackbar.setText(msg);
        mSnackbar.show();
    }

    /**
     * After validation it shows the activity's loading dialog and asks it to join the hotspot.
     * mConnectingToAP stays true until apNetworkStateChanged matches the hotspot or
     * connectToSpecifiedWifiFailed runs, and back can cancel the join until then.
     */
    private void connectToAp(String hotspotName, String hotspotPwd) {
        if (checkIsHotspotInfoValid()) {
            ((DeviceAddConfigActivity) mAttachActivity).showLoadingDialog(false, "", null);
            mConnectingToAP = true;
            ((DeviceAddConfigActivity) mAttachActivity).connectToSpecifiedWifi(hotspotName, hotspotPwd,
                    mHotspotScanResult.capabilities);
        }
    }

    /**
     * Only CONNECTED is handled. The current SSID is matched first against the hotspot name (phase
     * one), else against the target Wi-Fi name (phase two); mConnectToApFinished and
     * mConnectToWifiFinished keep each phase from running twice within one attempt.
     */
    public void apNetworkStateChanged(NetworkInfo.State mNetworkState) {
        LogUtil.d(TAG, "apNetworkStateChanged");
        if (mNetworkState.equals(NetworkInfo.State.CONNECTED)) {
            LogUtil.d(TAG, "apNetworkStateChanged 2");
            DeviceAddConfigActivity mDeviceAddConfigActivity = (DeviceAddConfigActivity) mAttachActivity;
            WifiInfo mWifiInfo = mDeviceAddConfigActivity.mWifiManager.getConnectionInfo();
            if (mWifiInfo != null) {
                LogUtil.d(TAG, "apNetworkStateChanged 3");
                String mCurrentSSID = mDeviceAddConfigActivity.processSSID(mWifiInfo.getSSID());
                // The hotspot name is compared untrimmed and the Wi-Fi name below trimmed, the
                // same way each name was passed when joining.
                if (mCurrentSSID.equals(mEtConfigApHotspotName.getText().toString())
                        && !mConnectToApFinished && mCurrentSSID.startsWith("MV")) {
                    LogUtil.d(TAG, "apNetworkStateChanged 4");
                    // The device ID is the SSID without its two-character prefix, e.g. "MV1234567"
                    // gives "1234567" and then 1234567; a remainder that is not digits or is out
                    // of int range makes Integer.parseInt throw NumberFormatException.
                    String strDeviceID = mCurrentSSID.substring(2, mCurrentSSID.length());
                    String strDeviceUserName = mEtConfigApDeviceUsername.getText().toString().trim();
                    String strDevicePwd = mEtConfigApDevicePwd.getText().toString().trim();
                    LogUtil.d(TAG, "strDeviceID = " + strDeviceID + " strDeviceUserName =" +
                            strDeviceUserName);
                    // The device is reached at a fixed LAN address and port on its hotspot with
                    // the entered user name and password; the ID goes in both as an int and as
                    // text.
                    mDeviceInfo = new DeviceInfo(-1, Integer.parseInt(strDeviceID), strDeviceID, "192.168.1.1",
                            8800, strDeviceUserName, strDevicePwd, null, null,
                            0);
                    // Set before the fields are cleared; it blocks this branch on repeated
                    // CONNECTED events until cancelLanLogin clears it again.
                    mConnectToApFinished = true;
                    //清空热点信息设备的紧急信息
                    mEtConfigApHotspotName.setText("");
                    mEtConfigApHotspotPwd.setText("");
                    mEtConfigApDeviceUsername.setText("");
                    mEtConfigApDevicePwd.setText("");
                    mHotspotScanResult = null;
                    mConnectingToAP = false;
                    //连接设备热点的wifi但尚未与设备建立连接，此时需要先与设备建立连接
                    //以让设备获取到当前面板所在Wifi网络的ssid和pwd
                    tryLanLogin(mDeviceInfo);
                    ((DeviceAddConfigActivity) mAttachActivity).mIsConnectingSpecifiedWifi = false;
                } else if (mCurrentSSID.equals(mEtConfigApWifiName.getText().toString().trim())
                        && !mConnectToWifiFinished) {
                    //设备已经连接至目标wifi
                    mConnectToWifiFinished = true;
                    //清空目标wifi的相关信息
                    mEtConfigApWifiName.setText("");
                    mEtConfigApWifiPwd.setText("");
                    // NetworkConfigThread keeps its own copies of name, password and capabilities,
                    // so clearing them here does not affect it; setting mConnectToWifiFinished
                    // above releases its wait loop.
                    mWifiScanResult = null;
                    ((DeviceAddConfigActivity) mAttachActivity).mIsConnectingSpecifiedWifi = false;
                }
            }
        }
    }

    /**
     * Starts a new login generation: the old handle is dropped and LanLoginThread carries the new
     * ID, so a late result from an earlier login is discarded.
     */
    private void tryLanLogin(DeviceInfo mDeviceInfo) {
        LogUtil.d(TAG, "tryLanLogin");
        mLanLoginID++;
        mLoginHandle = null;
        mLanLogining = true;
        LanLoginThread mLanLoginThread = new LanLoginThread(mDeviceInfo, mLanLoginID, this);
        mLanLoginThread.start();
    }

    /**
     * Invalidates a running LAN login and reopens phase one of apNetworkStateChanged.
     * handleMessage calls this after every login result, so these flags reset whatever the
     * outcome.
     */
    private void cancelLanLogin() {
        mLanLoginID++;
        mLanLogining = false;
        mConnectToApFinished = false;
    }

    /**
     * Called with the pick from the hotspot list: fills the name field and keeps the result for
     * its capabilities. Editing the name afterwards leaves the stored result in place.
     */
    public void setHotspotScanResult(ScanResult mHotspotScanResult) {
        this.mHotspotScanResult = mHotspotScanResult;
        mEtConfigApHotspotName.setText(mHotspotScanResult.SSID);
        ((DeviceAddConfigActivity) mAttachActivity).mIsConnectingSpecifiedWifi = false;
    }

    /**
     * The Wi-Fi counterpart: the scan result stays until phase two of apNetworkStateChanged clears
     * it.
     */
    public void setWifiScanResult(ScanResult mWifiScanResult) {
        this.mWifiScanResult = mWifiScanResult;
        mEtConfigApWifiName.setText(mWifiScanResult.SSID);
        ((DeviceAddConfigActivity) mAttachActivity).mIsConnectingSpecifiedWifi = false;
    }

    /**
     * Switches the hotspot and device password fields together, then puts the cursor back at the
     * end of each text after the transformation swap.
     */
    private void changHotspotPwdVisibilityStatus() {
        if (mHotspotPwdVisible) {
            mEtConfigApHotspotPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEtConfigApDevicePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mTvConfigApHotspotPwdSwitch.setText(R.string.str_show_pwd);
        } else {
            mEtConfigApHotspotPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mEtConfigApDevicePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mTvConfigApHotspotPwdSwitch.setText(R.string.str_hide_pwd);
        }
        mHotspotPwdVisible = !mHotspotPwdVisible;
        mEtConfigApHotspotPwd.setSelection(mEtConfigApHotspotPwd.getText().length());
        mEtConfigApDevicePwd.setSelection(mEtConfigApDevicePwd.getText().length());
    }

    /**
     * Same toggle for the target Wi-Fi password field alone.
     */
    private void changWifiPwdVisibilityStatus() {
        if (mWifiPwdVisible) {
            mEtConfigApWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mTvConfigApWifiPwdSwitch.setText(R.string.str_show_pwd);
        } else {
            mEtConfigApWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            mTvConfigApWifiPwdSwitch.setText(R.string.str_hide_pwd);
        }
        mWifiPwdVisible = !mWifiPwdVisible;
        mEtConfigApWifiPwd.setSelection(mEtConfigApWifiPwd.getText().length());
    }

    /**
     * Acts only while a hotspot join is pending; a failure reported at any other time, such as
     * during the target Wi-Fi join, is ignored here.
     */
    public void connectToSpecifiedWifiFailed() {
        LogUtil.d(TAG, "connectToSpecifiedWifiFailed");
        if (mConnectingToAP) {
            mConnectingToAP = false;
            ((DeviceAddConfigActivity) mAttachActivity).dismissLoadingDialog();
            showSnackbar(mAttachActivity.getString(R.string.str_config_ap_connect_specified_wifi_failed));
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg.arg1 == RESULT_DEVICE_LAN_LOGIN) {
            //重置所有页面的信息
            mHotspotScanResult = null;
            mEtConfigApHotspotName.setText("");
            mEtConfigApHotspotPwd.setText("");
            mEtConfigApDeviceUsername.setText("");
            mEtConfigApDevicePwd.setText("");
            ((DeviceAddConfigActivity) mAttachActivity).dismissLoadingDialog();
            cancelLanLogin();
            // LanLoginThread sends OK only together with a non-null handle.
            if (msg.arg2 == RESULT_DEVICE_LAN_LOGIN_OK) {
                LoginHandle loginHandle = (LoginHandle) msg.obj;
                if (loginHandle != null) {
                    int loginResult = loginHandle.getnResult();
                    LogUtil.d(TAG, "handleMessage loginHandle != null loginResult = " + loginResult);
                    // Only code 256 keeps the handle and opens layout 2; each listed negative code
                    // shows its own message on layout 1, and any other code gets the generic
                    // login-failed text.
                    switch (loginResult) {
                        case 256:
                            mLoginHandle = loginHandle;
                            showWifiInfoLayout();
                            break;
                        case -261:
                            showSnackbar(mAttachActivity.getString(R.string.str_result_login_pwd_error));
                            break;
                        case -260:
                            showSnackbar(mAttachActivity.getString(R.string.str_result_login_user_not_exist_error));
                            break;
                        case -263:
                            showSnackbar(mAttachActivity.getString(R.string.str_result_login_device_id_error));
                            break;
                        case -259:
                            showSnackbar(mAttachActivity.getString(R.string.str_result_login_verify_error));
                            break;
                        default:
                            showSnackbar(mAttachActivity.getString(R.string.str_result_login_failed));
                            break;
                    }
                }
            } else if (msg.arg2 == RESULT_DEVICE_LAN_LOGIN_FAILED) {
                LogUtil.d(TAG, "handleMessage loginHandle == null");
                showSnackbar(mAttachActivity.getString(R.string.str_config_ap_lan_login_failed));
            }

        } else if (msg.arg1 == RESULT_DEVICE_NETWORK_CONFIG_OK) {
            // Cancelling first stops the countdown and ends every thread of this run before the
            // result is shown.
            cancelWifiConfig();
            switch (msg.arg2) {
                // The found device is only logged here; layout 3 keeps its current texts and the
                // timer is already stopped.
                case RESULT_DEVICE_SEARCH_OK:
                    DeviceInfo mResultDeviceInfo = (DeviceInfo) msg.obj;
                    LogUtil.d(TAG, "RESULT_DEVICE_SEARCH_OK DeviceInfo = " + mResultDeviceInfo.toString());
                    break;
                case RESULT_CONNECT_WIFI_FAILED:
                    reconfig(mAttachActivity.getString(R.string.str_config_ap_connect_specified_wifi_failed));
                    break;
                default:
                    break;
            }
        } else if (msg.arg1 == RESULT_DEVICE_NETWORK_CONFIG_FAILED) {
            cancelWifiConfig();
            switch (msg.arg2) {
                // Password and user errors wrap the login message in the overdue2 text,
                // LOGIN_AGAIN uses overdue1, and any unlisted code gets the generic config-failed
                // text.
                case ResultCode.RESULT_CODE_FAIL_PWD_ERROR:
                    LogUtil.d(TAG, "RESULT_CODE_FAIL_PWD_ERROR");
                    reconfig(mAttachActivity.getString(R.string.str_config_ap_loginhandle_overdue2,
                            mAttachActivity.getString(R.string.str_result_login_pwd_error)));
                    break;
                case ResultCode.RESULT_CODE_FAIL_USER_NOEXIST:
                    LogUtil.d(TAG, "RESULT_CODE_FAIL_USER_NOEXIST");
                    reconfig(mAttachActivity.getString(R.string.str_config_ap_loginhandle_overdue2,
                            mAttachActivity.getString(R.string.str_result_login_user_not_exist_error)));
                    break;
                case ResultCode.RESULT_CODE_LOGIN_AGAIN:
                    LogUtil.d(TAG, "RESULT_CODE_LOGIN_AGAIN");
                    reconfig(mAttachActivity.getString(R.string.str_config_ap_loginhandle_overdue1));
                    break;
                // Sent when the SDK returned null; it is only logged, so no dialog appears and
                // layout 3 stays as it was when the timer stopped.
                case RESULT_DEVICE_NETWORK_CONFIG_ERROR:
                    LogUtil.d(TAG, "RESULT_DEVICE_NETWORK_CONFIG_ERROR");
                    break;
                default:
                    LogUtil.d(TAG, "default case -> arg2 = " + msg.arg2);
                    reconfig(mAttachActivity.getString(R.string.str_config_ap_config_failed));
                    break;
            }
        }
    }


    /**
     * Confirm restarts from layout 1 with empty fields; cancel closes the dialog and leaves layout
     * 3 as it is.
     */
    private void reconfig(String msg) {
        ((DeviceAddConfigActivity) mAttachActivity).showConfirmAndCancelDialog(false,
                true, false, null,
                msg, false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onConfirmClick() {
                        showApInfoLayout();
                        resetAllViews();
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Empties all six inputs; the stored scan results, device info and login handle are left as
     * they are.
     */
    private void resetAllViews() {
        mEtConfigApHotspotName.setText("");
        mEtConfigApHotspotPwd.setText("");
        mEtConfigApDeviceUsername.setText("");
        mEtConfigApDevicePwd.setText("");
        mEtConfigApWifiName.setText("");
        mEtConfigApWifiPwd.setText("");
    }

    /**
     * Background LAN login against the device on its hotspot. The weak reference keeps the thread
     * from holding the fragment alive, and the ID copied at creation is checked before and after
     * the blocking login.
     */
    private static class LanLoginThread extends Thread {
        int mLanLoginThreadID;
        DeviceInfo mDeviceInfo;
        WeakReference<ConfigApFragment> mWeakReference;

        public LanLoginThread(DeviceInfo mDeviceInfo, int mLanLoginThreadID, ConfigApFragment mThis) {
            LogUtil.d(TAG, "new LanLoginThread");
            this.mDeviceInfo = mDeviceInfo;
            this.mLanLoginThreadID = mLanLoginThreadID;
            mWeakReference = new WeakReference<>(mThis);
        }

        @Override
        public void run() {
            // Once resolved, mThis is a strong local reference, so the fragment stays reachable
            // until run returns.
            ConfigApFragment mThis = mWeakReference.get();
            if (mThis != null) {
                if (mLanLoginThreadID != mThis.mLanLoginID) {
                    return;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Blocking SDK login; a null handle is treated as failure.
                LoginHandle mLoginHandle = LoginHelperEX.lanLogin(mDeviceInfo, 2);
                Message msg = mThis.mBaseFragmentHandler.obtainMessage();
                msg.arg1 = RESULT_DEVICE_LAN_LOGIN;
                // If the ID changed during the login, neither branch sends, and the message
                // obtained above is simply dropped.
                if (null != mLoginHandle && mLanLoginThreadID == mThis.mLanLoginID) {
                    LogUtil.d(TAG, "LanLoginThread run ok");
                    msg.arg2 = RESULT_DEVICE_LAN_LOGIN_OK;
                    msg.obj = mLoginHandle;
                    mThis.mBaseFragmentHandler.sendMessage(msg);
                } else if (mLanLoginThreadID == mThis.mLanLoginID) {
                    LogUtil.d(TAG, "LanLoginThread run failed");
                    msg.arg2 = RESULT_DEVICE_LAN_LOGIN_FAILED;
                    mThis.mBaseFragmentHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Drives only the percentage text and, on finish, the timeout state of layout 3;
     * cancelWifiConfig cancels it.
     */
    private static class ProgressCountDownTimer extends CountDownTimer {
        private long mMillisInFuture;
        /**
         * Last computed elapsed fraction, 0 to 1, reset to 0 on finish.
         */
        private float mStartProgress = 0;
        private WeakReference<ConfigApFragment> mWeakReference;

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public ProgressCountDownTimer(long millisInFuture, long countDownInterval, ConfigApFragment mThis) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(mThis);
            mMillisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            ConfigApFragment mThis = mWeakReference.get();
            if (mThis != null) {
                // Elapsed share of the total: with 60500 ms total and 30250 ms left, (60500 -
                // 30250) / 60500 = 0.5, shown as 50. The last tick, at about 500 ms left, gives
                // 60000 / 60500 = 0.992, shown as 99.
                mStartProgress = (float) (mMillisInFuture - millisUntilFinished) * 1.0f / mMillisInFuture;
                mThis.mTvConfigApConnectingProgress.setText(mThis.getString(R.string.str_config_smartlink_wifi_config_progess,
                        Math.round(mStartProgress * 100), "%"));
            }
        }

        @Override
        public void onFinish() {
            LogUtil.d(TAG, "onFinish ");
            ConfigApFragment mThis = mWeakReference.get();
            if (mThis != null) {
                // On timeout the percentage is reset and hidden, the failure icon, timeout texts,
                // retry and OK appear, and cancelWifiConfig ends every running thread.
                mThis.mTvConfigApConnectingProgress.setText(mThis.getString(R.string.str_config_smartlink_wifi_config_progess,
                        0, "%"));
                mStartProgress = 0;
                mThis.mTvConfigApConnectingProgress.setVisibility(View.GONE);
                mThis.mIvConfigApFailed.setVisibility(View.VISIBLE);
                mThis.mTvConfigApConnecting.setText(R.string.str_config_connect_timeout);
                mThis.mTvConfigApConnectingDesc.setText(R.string.str_config_connect_timeout_desc);
                mThis.mBtnConfigApRetry.setVisibility(View.VISIBLE);
                mThis.mBtnConfigApOk.setVisibility(View.VISIBLE);
                mThis.cancelWifiConfig();
            }
        }
    }

    /**
     * Main worker of a config run: sends the target Wi-Fi to the device, has the activity move the
     * phone onto that network, waits for the join, then scans the LAN for the device. At every
     * stage it quits without a message once mNetworkConfigID changes.
     */
    private static class NetworkConfigThread extends Thread {
        int mNetworkConfigThreadID;
        DeviceInfo mDeviceInfo;
        WeakReference<ConfigApFragment> mWeakReference;
        LoginHandle mLoginHandle;
        private String mWifiName;
        private String mWifiPwd;
        private String mCapabilities;

        public NetworkConfigThread(DeviceInfo mDeviceInfo, int mNetworkConfigThreadID, ConfigApFragment mThis,
                                   LoginHandle mLoginHandle, String mWifiName, String mWifiPwd,
                                   String mCapabilities) {
            LogUtil.d(TAG, "NetworkConfigThread -------> ");
            this.mDeviceInfo = mDeviceInfo;
            this.mNetworkConfigThreadID = mNetworkConfigThreadID;
            mWeakReference = new WeakReference<>(mThis);
            this.mLoginHandle = mLoginHandle;
            this.mWifiName = mWifiName;
            this.mWifiPwd = mWifiPwd;
            this.mCapabilities = mCapabilities;
        }

        @Override
        public void run() {
            ConfigApFragment mThis = mWeakReference.get();
            if (mThis != null) {
                // A newer run or a cancel happened before this thread got to run.
                if (mNetworkConfigThreadID != mThis.mNetworkConfigID) {
                    return;
                }
                LogUtil.d(TAG, "NetworkConfigThread -------> 1");
                mThis.mNetworkConfigStep = NETWORK_CONFIG_STEP1;
                boolean mNetworkConfiged = true;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Blocking SDK call carrying the target name and password and the handle from the
                // LAN login.
                NetworkConfigInfo mNetworkInformationResult = DeviceNetworkSettingEX.setNetword(mDeviceInfo, 1002,
                        mWifiName, mWifiPwd, mLoginHandle);
                // Obtained up front but sent only by a branch that finds the ID still current.
                Message msg = mThis.mBaseFragmentHandler.obtainMessage();
                // A result code of 256 moves on to the phone join; any other non-null code is
                // passed on as a failure.
                if (null != mNetworkInformationResult &&
                        mNetworkInformationResult.getnResult() == 256 &&
                        mNetworkConfigThreadID == mThis.mNetworkConfigID) {
                    LogUtil.d(TAG, "NetworkConfigThread run ok");
                    //wifi配置成功后需要手机端连接至指定的wifi网络
                    LogUtil.d(TAG, "NetworkConfigThread -------> 2");
                    // From here the phone leaves the device hotspot for the target network, and
                    // the thread waits for apNetworkStateChanged to see it arrive.
                    mThis.mNetworkConfigStep = NETWORK_CONFIG_STEP2;
                    ((DeviceAddConfigActivity) mThis.mAttachActivity).connectToSpecifiedWifi(
                            mWifiName, mWifiPwd, mCapabilities);
                    // Polls every 100 ms with no limit of its own; it ends when the flag is set or
                    // when the ID changes, for instance through the timeout's cancelWifiConfig
                    // after 60.5 s.
                    while (!mThis.mConnectToWifiFinished && mNetworkConfigThreadID == mThis.mNetworkConfigID) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    LogUtil.d(TAG, "NetworkConfigThread -------> 3");
                    if (mThis.mConnectToWifiFinished && mNetworkConfigThreadID == mThis.mNetworkConfigID) {
                        LogUtil.d(TAG, "NetworkConfigThread -------> 4");
                        // This local shadows the field, which is why the comparison below uses
                        // this.mDeviceInfo, the device built from the hotspot SSID.
                        DeviceInfo mDeviceInfo = null;
                        mThis.mNetworkConfigStep = NETWORK_CONFIG_STEP3;
                        search:
                        while (true) {
                            if (mNetworkConfigThreadID != mThis.mNetworkConfigID) {
                                // Marks the run as abandoned so that nothing is sent.
                                mNetworkConfiged = false;
                                break;
                            }
                            ArrayList<DeviceInfo> mDeviceList = DeviceScanner.getDeviceListFromLan();
                            if (mDeviceList != null && mDeviceList.size() > 0) {
                                for (DeviceInfo mCurrentDeviceInfo : mDeviceList) {
                                    if (mCurrentDeviceInfo.getnDevID() == this.mDeviceInfo.getnDevID()) {
                                        mDeviceInfo = mCurrentDeviceInfo;
                                        break search;
                                    }
                                }
                            }
                        }
                        LogUtil.d(TAG, "NetworkConfigThread -------> 5");
                        // mNetworkConfiged stays true only when the loop ended on a match, so obj
                        // is non-null here.
                        if (mNetworkConfiged && mNetworkConfigThreadID == mThis.mNetworkConfigID) {
                            LogUtil.d(TAG, "NetworkConfigThread -------> 6");
                            mThis.mNetworkConfigStep = NETWORK_CONFIG_STEP_FINISHED;
                            msg.arg1 = RESULT_DEVICE_NETWORK_CONFIG_OK;
                            msg.arg2 = RESULT_DEVICE_SEARCH_OK;
                            msg.obj = mDeviceInfo;
                            mThis.mBaseFragmentHandler.sendMessage(msg);
                        } else {
                            //算法中未返回搜索结果
                            LogUtil.d(TAG, "NetworkConfigThread -------> 7");
                        }
                    } else {
                        //设备连接过程中终止搜索
                        LogUtil.d(TAG, "NetworkConfigThread -------> 8");
                    }
                } else if (null != mNetworkInformationResult &&
                        mNetworkInformationResult.getnResult() != 256 &&
                        mNetworkConfigThreadID == mThis.mNetworkConfigID) {
                    LogUtil.d(TAG, "NetworkConfigThread run failed");
                    LogUtil.d(TAG, "NetworkConfigThread -------> 9");
                    msg.arg1 = RESULT_DEVICE_NETWORK_CONFIG_FAILED;
                    // The raw SDK code goes in arg2, where handleMessage compares it against the
                    // ResultCode values.
                    msg.arg2 = mNetworkInformationResult.getnResult();
                    mThis.mBaseFragmentHandler.sendMessage(msg);
                } else if (mNetworkConfigThreadID == mThis.mNetworkConfigID) {
                    // Reached when neither branch above matched and the ID is still current, which
                    // includes a null result.
                    // arg2 then carries RESULT_DEVICE_NETWORK_CONFIG_ERROR, which handleMessage
                    // only logs, so no dialog appears.
                    LogUtil.d(TAG, "NetworkConfigThread run failed null");
                    LogUtil.d(TAG, "NetworkConfigThread -------> 10");
                    msg.arg1 = RESULT_DEVICE_NETWORK_CONFIG_FAILED;
                    msg.arg2 = RESULT_DEVICE_NETWORK_CONFIG_ERROR;
                    mThis.mBaseFragmentHandler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * Runs the phone-join and LAN-search stages on their own, without the set-network call, under
     * the separate counter mNetworkConfigStep2ID, and reports success in the same message shape as
     * NetworkConfigThread.
     */
    private static class NetworkConfigThreadStep2 extends Thread {
        int mNetworkConfigStep2ThreadID;
        DeviceInfo mDeviceInfo;
        WeakReference<ConfigApFragment> mWeakReference;
        private String mWifiName;
        private String mWifiPwd;
        private String mCapabilities;

        public NetworkConfigThreadStep2(int mNetworkConfigStep2ThreadID, ConfigApFragment mThis,
                                        DeviceInfo mDeviceInfo, String mWifiName, String mWifiPwd,
                                        String mCapabilities) {
            LogUtil.d(TAG, "NetworkConfigThreadStep2 -------> ");
            this.mNetworkConfigStep2ThreadID = mNetworkConfigStep2ThreadID;
            mWeakReference = new WeakReference<>(mThis);
            this.mDeviceInfo = mDeviceInfo;
            this.mWifiName = mWifiName;
            this.mWifiPwd = mWifiPwd;
            this.mCapabilities = mCapabilities;
        }

        @Override
        public void run() {
            ConfigApFragment mThis = mWeakReference.get();
            if (mThis != null) {
                // Stale before it started: quit silently.
                if (mNetworkConfigStep2ThreadID != mThis.mNetworkConfigStep2ID) {
                    return;
                }
                mThis.mNetworkConfigStep = NETWORK_CONFIG_STEP2;
                DeviceInfo mDeviceID = null;
                LogUtil.d(TAG, "NetworkConfigThreadStep2 -------> 1");
                ((DeviceAddConfigActivity) mThis.mAttachActivity).connectToSpecifiedWifi(
                        mWifiName, mWifiPwd, mCapabilities);
                // Same unbounded 100 ms poll as NetworkConfigThread, ended by the flag or by
                // cancelWifiConfig bumping mNetworkConfigStep2ID.
                while (!mThis.mConnectToWifiFinished && mNetworkConfigStep2ThreadID == mThis.mNetworkConfigStep2ID) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                LogUtil.d(TAG, "NetworkConfigThreadStep2 -------> 2");
                if (mThis.mConnectToWifiFinished && mNetworkConfigStep2ThreadID == mThis.mNetworkConfigStep2ID) {
                    mThis.mNetworkConfigStep = NETWORK_CONFIG_STEP3;
                    LogUtil.d(TAG, "NetworkConfigThreadStep2 -------> 3");
                    boolean NetworkConfiged = true;
                    // Back-to-back LAN scans until a device ID matches mDeviceInfo's or the
                    // counter changes; a change clears NetworkConfiged so nothing is sent.
                    search:
                    while (true) {
                        if (mNetworkConfigStep2ThreadID != mThis.mNetworkConfigStep2ID) {
                            NetworkConfiged = false;
                            break;
                        }
                        ArrayList<DeviceInfo> mDeviceList = DeviceScanner.getDeviceListFromLan();
                        if (mDeviceList != null && mDeviceList.size() > 0) {
                            Iterator<DeviceInfo> mDeviceIterator = mDeviceList.iterator();
                            while (mDeviceIterator.hasNext()) {
                                DeviceInfo mCurrentDeviceInfo = mDeviceIterator.next();
                                if (mCurrentDeviceInfo.getnDevID() == mDeviceInfo.getnDevID()) {
                                    mDeviceID = mCurrentDeviceInfo;
                                    break search;
                                }
                            }
                        }
                    }
                    LogUtil.d(TAG, "NetworkConfigThreadStep2 -------> 4");
                    // The matched DeviceInfo goes in obj, so handleMessage sees the same success
                    // as from NetworkConfigThread.
                    if (NetworkConfiged && mNetworkConfigStep2ThreadID == mThis.mNetworkConfigStep2ID) {
                        LogUtil.d(TAG, "NetworkConfigThreadStep2 -------> 5");
                        mThis.mNetworkConfigStep = NETWORK_CONFIG_STEP_FINISHED;
                        Message msg = mThis.mBaseFragmentHandler.obtainMessage();
                        msg.arg1 = RESULT_DEVICE_NETWORK_CONFIG_OK;
                        msg.arg2 = RESULT_DEVICE_SEARCH_OK;
                        msg.obj = mDeviceID;
                        mThis.mBaseFragmentHandler.sendMessage(msg);
                    } else {
                        //算法中未返回搜索结果
                        LogUtil.d(TAG, "NetworkConfigThreadStep2 -------> 6");
                    }
                } else {
                    //设备连接过程中终止搜索
                    LogUtil.d(TAG, "NetworkConfigThreadStep2 -------> 7");
                }
            }
        }
    }

    /**
     * Runs only the LAN search stage, under mNetworkConfigStep3ID; it checks the weak reference
     * and the ID in a single test and logs when either fails.
     */
    private static class NetworkConfigThreadStep3 extends Thread {
        int mNetworkConfigStep3ThreadID;
        DeviceInfo mDeviceInfo;
        WeakReference<ConfigApFragment> mWeakReference;

        public NetworkConfigThreadStep3(int mNetworkConfigStep3ThreadID, ConfigApFragment mThis,
                                        DeviceInfo mDeviceInfo) {
            LogUtil.d(TAG, "NetworkConfigThreadStep3 -------> ");
            this.mNetworkConfigStep3ThreadID = mNetworkConfigStep3ThreadID;
            mWeakReference = new WeakReference<>(mThis);
            this.mDeviceInfo = mDeviceInfo;
        }

        @Override
        public void run() {
            DeviceInfo mDeviceID = null;
            // Starts false and turns true only on a match, so a loop left because the counter
            // changed sends nothing.
            boolean mNetworkConfiged = false;
            ConfigApFragment mThis = mWeakReference.get();
            if (mThis != null && mNetworkConfigStep3ThreadID == mThis.mNetworkConfigStep3ID) {
                LogUtil.d(TAG, "NetworkConfigThreadStep3 -------> 1");
                mThis.mNetworkConfigStep = NETWORK_CONFIG_STEP3;
                ArrayList<DeviceInfo> mDeviceList = null;
                search:
                while (true) {
                    // Besides a match, a bump of the counter by cancelWifiConfig is the only way
                    // out of this loop.
                    if (mNetworkConfigStep3ThreadID != mThis.mNetworkConfigStep3ID) {
                        break;
                    }
                    mDeviceList = DeviceScanner.getDeviceListFromLan();
                    if (mDeviceList != null && mDeviceList.size() > 0) {
                        Iterator<DeviceInfo> mDeviceIterator = mDeviceList.iterator();
                        while (mDeviceIterator.hasNext()) {
                            DeviceInfo mCurrentDeviceInfo = mDeviceIterator.next();
                            if (mCurrentDeviceInfo.getnDevID() == mDeviceInfo.getnDevID()) {
                                mNetworkConfiged = true;
                                mDeviceID = mCurrentDeviceInfo;
                                break search;
                            }
                        }
                    }
                }
                LogUtil.d(TAG, "NetworkConfigThreadStep3 -------> 2");
                if (mNetworkConfiged && mNetworkConfigStep3ThreadID == mThis.mNetworkConfigStep3ID) {
                    LogUtil.d(TAG, "NetworkConfigThreadStep3 -------> 3");
                    mThis.mNetworkConfigStep = NETWORK_CONFIG_STEP_FINISHED;
                    Message msg = mThis.mBaseFragmentHandler.obtainMessage();
                    msg.arg1 = RESULT_DEVICE_NETWORK_CONFIG_OK;
                    msg.arg2 = RESULT_DEVICE_SEARCH_OK;
                    msg.obj = mDeviceID;
                    mThis.mBaseFragmentHandler.sendMessage(msg);
                } else {
                    //算法中未返回搜索结果
                    LogUtil.d(TAG, "NetworkConfigThreadStep3 -------> 4");
                }
            } else {
                LogUtil.d(TAG, "NetworkConfigThreadStep3 -------> 5");
            }
        }
    }
}
