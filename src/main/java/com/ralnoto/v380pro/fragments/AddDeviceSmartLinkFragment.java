/*
 * Runs the Wi-Fi step of adding a device: the user confirms the connected network, its password
 * and an optional device ID, then startSmartLinkConfig passes the credentials to DeviceScanner
 * while a worker polls the LAN for devices under mConfigID. A 60-second ProgressCountDownTimer
 * bounds each attempt, and from its 40% tick an entered ID is also checked with the server.
 * Workers post Messages to mBaseFragmentHandler, and handleMessage registers the found device and
 * opens the password, activation, nickname or home page. Counters mSearchID, mLanSearchID and
 * mGetStateID retire stale workers, and a timeout shows the failure panel with retry and manual
 * paths.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.objects.SearchStateResult;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.CaptureActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceSmartlinkBinding;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.ActivateDeviceDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.MayNonsupport5gDialog;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.defines.Constants;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Switches between four sibling panels: the Wi-Fi form (svSelectWifiLayout), the connecting
 * animation, the failure panel and the manual ID panel. It keeps the three-step indicator in line
 * with whichever panel is visible. Fields written by the worker threads are read back on the
 * handler so that results from an abandoned attempt can be recognised and dropped.
 */
public class AddDeviceSmartLinkFragment extends BaseFragment<FragmentAddDeviceSmartlinkBinding>
{
    /**
     * Assigned in onAttach by casting the context. Most flows hand dialogs, toasts, navigation and
     * device binding to this activity.
     */
    private AddDeviceActivity mActivity;
    private static final String TAG = "AddDeviceSmartLinkFragment";
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1;
    /**
     * Request codes passed to startActivityForResult, one for the QR scanner and one for the
     * system Wi-Fi settings screen opened from the 5 GHz warning dialog.
     */
    private static final int REQUEST_CODE_FOR_QRCODE = 2;
    private static final int REQUEST_CODE_ACTION_WIFI_SETTINGS = 3;
    /**
     * Message codes sent by the worker runnables. arg1 names the source: 1 for the SmartLink
     * search and the server poll, 4 for the fallback LAN search. arg2 gives the outcome, and an
     * arg2 value only has meaning together with its arg1 group.
     */
    private static final int RESULT_DEVICE_SEARCH_RESULT_OK = 1;
    private static final int RESULT_DEVICE_SEARCH_RESULT_SPECIFIED_ID = 2;
    private static final int RESULT_DEVICE_SEARCH_RESULT_ALL = 3;
    private static final int RESULT_DEVICE_LAN_SEARCH = 4;
    private static final int RESULT_DEVICE_LAN_SEARCH_OK = 5;
    private static final int RESULT_DEVICE_LAN_SEARCH_FAILED = 6;
    private static final int RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER = 7;
    private static final int RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER_FAIL = 8;


    /**
     * Bundle keys written in onSaveInstanceState and read back in onViewCreated.
     */
    private static final String KEY_WIFI_NAME = "KEY_WIFI_NAME";
    private static final String KEY_WIFI_PWD = "KEY_WIFI_PWD";
    private static final String KEY_DEVICE_ID = "KEY_DEVICE_ID";
    private static final String KEY_IS_SEARCH_PAUSED = "KEY_IS_SEARCH_PAUSED";
    private static final String KEY_CONFIG_ID = "KEY_CONFIG_ID";

    /**
     * Form values restored from saved state. onResume writes them back into the views and restarts
     * configuration only when a search was paused. A null mSavedWifiName means the views still
     * hold their own values.
     */
    private String mSavedWifiName;
    private String mSavedWifiPwd;
    private String mSavedWifiDeviceID;

    /**
     * Generation counters for the three kinds of worker thread. Each start and each stop
     * increments the matching counter. A worker captures the value it was created with and stops
     * once the field no longer equals it. Example: a search started with mSearchID 3 ends after
     * cancelSmartLinkConfig raises it to 4.
     */
    private int mSearchID;
    private int mLanSearchID;
    private int mGetStateID;
    /**
     * Model read from the fragment arguments. When set, it replaces a missing or different model
     * stored for the found device, and it is copied onto the device after activation.
     */
    private String qrModel;
    private Runnable timeoutRunnable;
    private static final String KEY_DEVICE_SEARCH_LIST = "KEY_DEVICE_SEARCH_LIST";
    /**
     * Scan-result capability strings that are treated as networks without a password.
     * smartLinkNetworkStateChanged compares the trimmed capabilities against these and disables
     * the password field on a match.
     */
    public static final String WIFI_AUTH_OPEN = "";
    public static final String WIFI_AUTH_ROAM = "[ESS]";
    public static final String WIFI_AUTH_ROAM_XIAO_MI_1 = "[WPS][ESS]";
    public static final String WIFI_AUTH_ROAM_XIAO_MI_2 = "[ESS][WPS]";
    /**
     * Starts as DISCONNECTED, so the Next button is refused until setCurWifiName or
     * smartLinkNetworkStateChanged records a CONNECTED Wi-Fi state.
     */
    private NetworkInfo.State mCurrentState = NetworkInfo.State.DISCONNECTED;
    /**
     * Allows one delayed re-check when a CONNECTED event arrives with an empty SSID. It is cleared
     * while that re-check is pending and set again once an SSID is accepted.
     */
    private boolean isRetry = true;

    /**
     * Configuration ID shared by the broadcast and the LAN searches. -1 means none, so
     * startSmartLinkConfig allocates one. The ID survives retries, pauses and state restore until
     * a successful result resets it to -1.
     */
    private int mConfigID = -1;
    /**
     * True from startSmartLinkConfig until cancelSmartLinkConfig. The workers and the
     * server-result guard in handleMessage check it, so a late success after cancelling is
     * ignored.
     */
    private boolean mIsSearching = false;
    private boolean mIsLanSearching = false;
    /**
     * Set by onPause when it interrupts a running search and consumed by onResume to restart it.
     * It is also saved across recreation.
     */
    private boolean mIsSearchPaused = false;
    /**
     * Created on the first start and reused for later ones, because CountDownTimer.start restarts
     * the full countdown. It is cancelled and dropped in onDestroyView so it cannot touch a
     * destroyed view.
     */
    private ProgressCountDownTimer mProgressCountDownTimer;
    /**
     * Seconds since the epoch at the moment the broadcast starts. It is passed to
     * LoginHelper.getSearchStatFromMR with each server query.
     */
    private long startConfigTime = 0;
    /**
     * Static so that the static ProgressCountDownTimer and handleMessage can share these.
     * sIsTimerFinish turns true when the countdown ends. sStrDevcieIDForCheck holds the ID
     * captured at the 40% tick, and the server retry loop keeps using it.
     */
    private static boolean sIsTimerFinish = false;
    private static String sStrDevcieIDForCheck;
    private boolean mIsStateGetting = false;
    private EditTextUtil etuWifiPwd = null;
    private EditTextUtil etuDeviceID = null;
    private EditTextUtil etuDeviceIDManual = null;
    private CommonBottomDialog mCommonBottomDialog = null;
    private ActivateDeviceDialog activateDeviceDialog;
    /**
     * App preferences that map an SSID to the last password entered for it. They are read when a
     * network is shown and written before scanning a QR code and before starting configuration.
     */
    private SharedPreferences mSP = null;
    private SharedPreferences.Editor mEditor = null;
    /**
     * Created once and reused, so repeated validation errors replace the text of one Snackbar
     * instead of stacking new ones.
     */
    private Snackbar mWifiErrorSnackBar;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // A host that is not an AddDeviceActivity makes this cast throw ClassCastException at
        // attach time.
        mActivity = (AddDeviceActivity) context;
    }

    @Override
    protected int[] bindClickId()
    {
        // Every id listed here has a branch in onClicked. An id added here without a branch there
        // falls through the if-chain and does nothing. The trailing comma in the array initializer
        // is legal Java.
        return new int[]{R.id.btn_left_common_top_bar, R.id.iv_scan_qrcode, R.id.btn_next,
                R.id.btn_common_config_retry, R.id.btn_common_config_next,R.id.iv_scan_qrcode_manual,R.id.btn_confirm_manual
                ,R.id.iv_5g_wifi_tips
                , };
    }

    @Override
    protected void onClicked(View view)
    {
        LogUtil.d(TAG, "onClicked() called with: view = [" + view + "]");
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) //返回按钮
        {
            backMethod();
        } else if (id == R.id.iv_scan_qrcode || id == R.id.iv_scan_qrcode_manual) //点击二维码图标
        {
            // Saves a typed password under the displayed SSID before leaving for the scanner, so
            // setCurWifiName or smartLinkNetworkStateChanged can refill it from preferences later.
            // An empty field is not saved, which keeps any earlier value.
            String pwd = binding.etConfigSmartlinkWifiPwd.getText().toString();
            if (pwd.length() > 0) {
                mEditor.putString(binding.tvConfigSmartlinkWifiName.getText().toString(), pwd).apply();
            }
            checkPermissionCamera();
        } else if (id == R.id.btn_next) //点击下一步
        {
            checkValidityBeforeConfig(true);
        } else if (id == R.id.btn_common_config_retry) //重试配网按钮
        {
            showRetryConfigLayout();
        } else if (id == R.id.btn_common_config_next) //下一步按钮
        {
            // Sends the failure panel's device ID to handleAddDeviceManually. An empty ID starts
            // the fallback LAN search; anything else goes straight to the home page.
            handleAddDeviceManually(binding.etDeviceId.getText().toString().trim());
        } else if (id == R.id.btn_confirm_manual) //添加手动添加id
        {
            addDeviceManually();
        }else if (id == R.id.iv_5g_wifi_tips){
            mActivity.show5GWifiRequestTips();
        }
    }

    @Override
    public void initViews(View view)
    {
        // Marks the activity's flow as SmartLink and asks it to clear the country code when this
        // fragment is destroyed. onDestroy performs that reset only while the flag is still true.
        mActivity.setmConfigType(AddDeviceActivity.ConfigType.SMART_LINK);
        mActivity.needClearCountryCodeAfterFragmentDestroy = true;
        Bundle bundle = getArguments();
        if (bundle != null) {
            qrModel = bundle.getString("KEY_NEW_DEVICE_MODEL");
        }
        // Caps the raw Wi-Fi password at 32 characters. checkValidityBeforeConfig separately
        // requires at least 8 characters after trimming.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(32);
        binding.etConfigSmartlinkWifiPwd.setFilters(filters);
        LogUtil.feedback().i(TAG, "initViews() called qrModel: " + qrModel);
        mSP = SPUtil.getAppSharePreferences(mActivity);
        mEditor = mSP.edit();
        initTopbar();
        etuWifiPwd = new EditTextUtil(binding.etConfigSmartlinkWifiPwd, binding.ivPwdClean, binding.ivConfigPwdVisibility);
        etuDeviceID = new EditTextUtil(binding.etDeviceId, binding.ivCleanDeviceId, null);

        etuDeviceIDManual = new EditTextUtil(binding.etDeviceIdManual,binding.ivCleanDeviceIdManual,null);
        // Fills the SSID and any saved password and records the Wi-Fi state before the form is
        // shown. This lets Next pass its connectivity check without waiting for
        // smartLinkNetworkStateChanged.
        setCurWifiName();
        // Starts on the Wi-Fi form with the connecting and failure panels hidden. The manual ID
        // panel's initial visibility is left to the layout.
        binding.svSelectWifiLayout.setVisibility(View.VISIBLE);
        binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.configFailureLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);

        // Chooses the day or night connecting animation and its matching image folder from the
        // activity's dark-mode check.
        if (AddDeviceActivity.getDarkModeStatus(mActivity)) {
            binding.connectingLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim_night.json");
            binding.connectingLayout.lvConnecting.setImageAssetsFolder("add_device_config_images_night");
        } else {
            binding.connectingLayout.lvConnecting.setAnimation("deviceconfig_connecting_anim.json");
            binding.connectingLayout.lvConnecting.setImageAssetsFolder("add_device_config_images");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The binding is absent once the view has been destroyed. In that case nothing is saved,
        // not even the pause flag and config ID, and super.onSaveInstanceState is skipped as well.
        if (binding == null) return;
        if (binding.tvConfigSmartlinkWifiName != null) outState.putString(KEY_WIFI_NAME, binding.tvConfigSmartlinkWifiName.getText().toString().trim());
        if (binding.etConfigSmartlinkWifiPwd != null) outState.putString(KEY_WIFI_PWD, binding.etConfigSmartlinkWifiPwd.getText().toString());
        if (binding.etDeviceId != null) outState.putString(KEY_DEVICE_ID, binding.etDeviceId.getText().toString().trim());
        // The pause flag and mConfigID are saved so that a recreated fragment can restart the
        // interrupted attempt in onResume with the same configuration ID.
        outState.putBoolean(KEY_IS_SEARCH_PAUSED, mIsSearchPaused);
        outState.putInt(KEY_CONFIG_ID, mConfigID);
        super.onSaveInstanceState(outState);
    }

    public static AddDeviceSmartLinkFragment newInstance(String qrModel)
    {
        AddDeviceSmartLinkFragment fragment = new AddDeviceSmartLinkFragment();
        Bundle bundle = new Bundle();
        // With a null model the key is left out, so initViews reads null and every qrModel
        // override is skipped.
        if (qrModel != null) {
            bundle.putString("KEY_NEW_DEVICE_MODEL", qrModel);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.i(TAG, "onViewCreated");
        // Only restores fields here. The views are refilled from them in onResume, and only when
        // mIsSearchPaused was saved as true.
        if (savedInstanceState != null) {
            mSavedWifiName = savedInstanceState.getString(KEY_WIFI_NAME);
            mSavedWifiPwd = savedInstanceState.getString(KEY_WIFI_PWD);
            mSavedWifiDeviceID = savedInstanceState.getString(KEY_DEVICE_ID);
            mIsSearchPaused = savedInstanceState.getBoolean(KEY_IS_SEARCH_PAUSED);
            mConfigID = savedInstanceState.getInt(KEY_CONFIG_ID);
            LogUtil.feedback().i(TAG, "onViewCreated -> onSaveInstanceState mSavedWifiName = "
                    + mSavedWifiName + " mSavedWifiPwd = " + (TextUtils.isEmpty(mSavedWifiPwd) ? "" : "***")
                    + " mSavedWifiDeviceID = " + mSavedWifiDeviceID
                    + " mIsSearchPaused = " + mIsSearchPaused
                    + " mConfigID = " + mConfigID);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        LogUtil.feedback().i(TAG, "onResume -> mIsSearchPaused = " + mIsSearchPaused);
        // Restarts a configuration that onPause interrupted. Example: the user leaves the app 20 s
        // into an attempt; onPause cancels it, and on return startSmartLinkConfig runs again with
        // the same values and a fresh 60 s countdown.
        if (mIsSearchPaused)
        {
            mIsSearchPaused = false;
            if (mSavedWifiName != null) LogUtil.feedback().i(TAG, "onResume mSavedWifiName = " + mSavedWifiName);
            else LogUtil.feedback().e(TAG, "onResume mSavedWifiName == null");
            LogUtil.i(TAG, "mTvWifiName.getText().toString() = " + binding.tvConfigSmartlinkWifiName.getText().toString());
            // A non-null saved name only comes from a saved-state bundle, which means the fragment
            // was recreated. The saved SSID, password and ID are therefore written into the new
            // views before restarting; otherwise the surviving views already hold them.
            if (mSavedWifiName != null)
            {
                LogUtil.feedback().i(TAG, "onResume -> 恢复数据");
                showSmartLinkConfigLayout();
                binding.tvConfigSmartlinkWifiName.setText(mSavedWifiName);
                binding.etConfigSmartlinkWifiPwd.setText(mSavedWifiPwd);
                binding.etConfigSmartlinkWifiPwd.setSelection(binding.etConfigSmartlinkWifiPwd.getText().length());
                binding.etDeviceId.setText(mSavedWifiDeviceID);
                startSmartLinkConfig(binding.tvConfigSmartlinkWifiName.getText().toString().trim(),
                        binding.etConfigSmartlinkWifiPwd.getText().toString(), binding.etDeviceId.getText().toString().trim());
            }
            else
            {
                LogUtil.feedback().i(TAG, "onResume -> 不需要恢复数据，重新配置和搜索");
                startSmartLinkConfig(binding.tvConfigSmartlinkWifiName.getText().toString().trim(),
                        binding.etConfigSmartlinkWifiPwd.getText().toString(), binding.etDeviceId.getText().toString().trim());
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        LogUtil.feedback().i(TAG, "onPause -> mIsSearching = " + mIsSearching);
        // Only an active search is paused. A failure or manual panel is left untouched, and
        // onResume then has nothing to restart.
        if (mIsSearching)
        {
            mIsSearchPaused = true;
            cancelSmartLinkConfig();
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cancelling here stops onTick and onFinish from reaching the binding of a destroyed view.
        // The field is cleared so the next start builds a new timer.
        if (mProgressCountDownTimer != null)
        {
            LogUtil.i(TAG, "mProgressCountDownTimer.cancel()");
            mProgressCountDownTimer.cancel();
            mProgressCountDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the activity's country code to -1 only while
        // needClearCountryCodeAfterFragmentDestroy is true, as initViews sets it.
        if (mActivity.needClearCountryCodeAfterFragmentDestroy) {
            mActivity.mIntCountryCode = -1;
        }
    }

    /**
     * EasyPermissions calls this method again once the permission tied to
     * REQUEST_CODE_PERMISSION_SCAN_QRCODE is granted, so the scanner opens without a second tap.
     * When checkPermissionForScanDeviceQRCode returns false, nothing else happens here.
     */
    @AfterPermissionGranted(Constants.REQUEST_CODE_PERMISSION_SCAN_QRCODE)
    private void checkPermissionCamera()
    {
        if (checkPermissionForScanDeviceQRCode(mActivity))
        {
            mActivity.sendBroadcast(new Intent("RECEIVER_FINISH"));
            Intent intent = new Intent(mActivity, CaptureActivity.class);
            intent.putExtra("KEY_SCANNER_TYPE", 1);
            // The scanner's answer arrives in onActivityResult under REQUEST_CODE_FOR_QRCODE.
            startActivityForResult(intent, REQUEST_CODE_FOR_QRCODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.feedback().d(TAG, "onActivityResult requestCode = " + requestCode + "，resultCode = " + resultCode);
        if (requestCode == REQUEST_CODE_FOR_QRCODE)
        {
            LogUtil.d(TAG, "onActivityResult requestCode = " + requestCode + "，resultCode = " + resultCode);
            // RESULT_OK with a device ID fills a field and RESULT_CANCELED stays silent. Every
            // other result code, a missing Intent or a missing KEY_QR_CODE shows the unknown-QR
            // toast.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    if (data != null) {
                        String strDeviceID = data.getStringExtra("KEY_QR_CODE");
                        DeviceQR deviceQR = (DeviceQR) data.getSerializableExtra("KEY_DEVICE_QR");
                        if (strDeviceID != null) {
                            LogUtil.d(TAG, "onActivityResult strDeviceID = " + strDeviceID + ", deviceQR=" + deviceQR);
                            // QR codes whose product type is the new platform are refused with the
                            // same toast, even though they carry an ID.
                            if (deviceQR != null && deviceQR.getProductType() == DeviceQR.PRODUCT_TYPE_NEW_PLATFORM) {
                                mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                            } else {
                                // The scanned ID goes into whichever of the two ID fields is on
                                // screen. If the connecting or failure panel is showing instead,
                                // the result is dropped without a message.
                                if (binding.svSelectWifiLayout.getVisibility() == View.VISIBLE) {
                                    binding.etDeviceId.setText(strDeviceID);
                                    binding.etDeviceId.setSelection(binding.etDeviceId.getText().length());
                                } else if (binding.clManualEnterDeviceIdLayout.getVisibility() == View.VISIBLE) {
                                    binding.etDeviceIdManual.setText(strDeviceID);
                                    binding.etDeviceIdManual.setSelection(binding.etDeviceIdManual.getText().length());
                                }
                            }
                        } else {
                            mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    // 用户取消扫描，不提示
                    break;
                default:
                    mActivity.showToast(getResources().getString(R.string.str_qr_code_unknown), Toast.LENGTH_SHORT);
                    break;
            }
        }
    }

    /**
     * Sets the step indicator for the initial form: step 1 selected, step 2 enabled but
     * unselected, step 3 disabled. showSmartLinkConfigLayout advances it, and
     * showRetryConfigLayout and backMethod revert it.
     */
    private void initTopbar()
    {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.add_single_device_station));
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.ivStep1.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.tvStep3.setEnabled(false);
        binding.tvStep3.setSelected(false);
    }

    // 获得当前wifi名称
    public void setCurWifiName()
    {
        if (mActivity.getmWifiManager() == null)
        {
            return;
        }
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        if (wifiInfo != null)
        {
            // WifiInfo returns the SSID wrapped in double quotes, which are stripped so the name
            // matches preference keys and scan results. Android reports "<unknown ssid>" when the
            // name is unavailable, and the field then keeps its current text.
            String wifiName = wifiInfo.getSSID().replace("\"", "");
            if (!"<unknown ssid>".equals(wifiName)) {
                binding.tvConfigSmartlinkWifiName.setText(wifiName);
                String pwd = mSP.getString(wifiName, "");
                LogUtil.feedback().i(TAG, "setCurWifiName pwd: " + (TextUtils.isEmpty(pwd) ? "" : "***"));
                if (!TextUtils.isEmpty(pwd)) {
                    binding.etConfigSmartlinkWifiPwd.setText(pwd);
                    LogUtil.i(TAG, "setCurWifiName pwd.length() = " + pwd.length() + ",EditTextLength = " + binding.etConfigSmartlinkWifiPwd.getText().length());
                    binding.etConfigSmartlinkWifiPwd.setSelection(binding.etConfigSmartlinkWifiPwd.getText().length());
                }
            }
            // The Wi-Fi state is recorded even when the SSID was unknown.
            // checkValidityBeforeConfig uses it as its first gate.
            ConnectivityManager connectManager = (ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = connectManager != null ? connectManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;
            if (networkInfo != null) {
                mCurrentState = networkInfo.getState();
            }

        }
    }

    private void checkValidityBeforeConfig(boolean check5GSupport)
    {
        // Validation runs in a fixed order and stops at the first failure: connectivity, non-empty
        // SSID, the optional 5 GHz warning, password presence and length, then device ID format.
        // Only after all pass is the password saved and configuration started.
        if (!mCurrentState.equals(NetworkInfo.State.CONNECTED))
        {
            showSnackBarNextStep(getString(R.string.str_config_smartlink_wifi_next_step_error_tips));
            return;
        }

        if (TextUtils.isEmpty(binding.tvConfigSmartlinkWifiName.getText()))
        {
            showSnackBarNextStep(getString(R.string.str_config_smartlink_wifi_next_step_wifi_name_error));
            return;
        }
        // check5GSupport is true for the Next button. It is false when the user confirms in the 5
        // GHz dialog, which re-enters this method without showing the dialog again.
        if (check5GSupport){
            // 检测当前wifi是否只支持5G，是则弹窗提示，否则继续配网
            String curWifi = binding.tvConfigSmartlinkWifiName.getText().toString();
            // The matching uses whatever mScanInfoWifi holds right after scanWifiList returns.
            // When several entries share the SSID, the last one decides both flags. No match
            // leaves both flags false, so no warning appears.
            mActivity.scanWifiList();
            boolean isSupport5G = false;
            boolean isSupport24G = false;
            List<WifiScanInfo> wifiList = mActivity.mScanInfoWifi;
            for (int i = 0; i < wifiList.size(); i++) {
                ScanResult result = wifiList.get(i).getScanResult();
                if (result.SSID.equals(curWifi)){
                    WifiScanInfo info = wifiList.get(i);
                    isSupport5G = info.isSupport5GHz();
                    isSupport24G = info.isSupport24GHz();
                }
            }
            // Warns only for a network seen on 5 GHz but not on 2.4 GHz, and only when the
            // activity reports no 5 GHz configuration support or unknown support. Example: 5G
            // true, 2.4G false and isSupport5GConfigNet false give the dialog; a dual-band network
            // never does.
            if (isSupport5G && !isSupport24G && (!mActivity.isSupport5GConfigNet() || mActivity.isUnknownSupportWiFi())){
                new MayNonsupport5gDialog(mActivity, new MayNonsupport5gDialog.OnBtnClickListener() {
                    @Override
                    public void onClickSelectOtherWifi(MayNonsupport5gDialog dialog) {
                        // Opens the system Wi-Fi settings so the user can join another network.
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        AddDeviceSmartLinkFragment.this.startActivityForResult(intent, REQUEST_CODE_ACTION_WIFI_SETTINGS);
                    }

                    @Override
                    public void onClickConfirmSupport(MayNonsupport5gDialog dialog) {
                        AddDeviceSmartLinkFragment.this.checkValidityBeforeConfig(false);
                    }
                }).show();
                return;
            }
        }


        // This runs only while the field is enabled, so an empty password is accepted on a
        // network detected as open.
        if (binding.etConfigSmartlinkWifiPwd.isEnabled() && TextUtils.isEmpty(binding.etConfigSmartlinkWifiPwd.getText().toString()))
        {
            mActivity.showEmptyPwdTips();
            return;
        }

        // 判断输入框可编辑是因为：当wifi为开放WiFi时，这个时候不需要判断密码
        if (binding.etConfigSmartlinkWifiPwd.isEnabled())
        {
            // Length is measured after trimming spaces. So "  1234567 ", which has 7 characters
            // once trimmed, is rejected, while "pass word" with 9 passes.
            if (TextUtils.isEmpty(binding.etConfigSmartlinkWifiPwd.getText().toString()) || binding.etConfigSmartlinkWifiPwd.getText().toString().trim().length() < 8)
            {
                mActivity.showToast(getResources().getString(R.string.str_pwd_less_than_eight), Toast.LENGTH_SHORT);
                return;
            }
        }

        // The device ID is optional. When present it must satisfy DeviceManager.isValidDeviceID;
        // when empty, the search accepts any device that answers for this configuration.
        if (!TextUtils.isEmpty(binding.etDeviceId.getText().toString().trim()))
        {
            if (!DeviceManager.getInstance().isValidDeviceID(binding.etDeviceId.getText().toString().trim()))
            {
                showSnackBarNextStep(getString(R.string.str_device_id_invalid));
                return;
            }
        }
        // The password is stored and broadcast untrimmed, as typed.
        mEditor.putString(binding.tvConfigSmartlinkWifiName.getText().toString(), binding.etConfigSmartlinkWifiPwd.getText().toString()).apply();
        startSmartLinkConfig(binding.tvConfigSmartlinkWifiName.getText().toString().trim(),
                binding.etConfigSmartlinkWifiPwd.getText().toString(), binding.etDeviceId.getText().toString().trim());
    }

    /**
     * arg1 is tested before what, so any message whose arg1 is 1 or 4 takes the search branches,
     * and activation results are handled only when arg1 is neither. Search results end
     * configuration and register the device, LAN results end the fallback search, and activation
     * results lead to the next page.
     */
    @Override
    protected void handleMessage(Message msg)
    {
        LogUtil.feedback().i(TAG, "run: handlemessage -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        if (msg.arg1 == RESULT_DEVICE_SEARCH_RESULT_OK)
        {
            // Both the LAN search and the server poll can find the same device. The first success
            // calls cancelSmartLinkConfig, which clears mIsSearching, so a second success for the
            // same attempt is dropped here. The all-devices result is not guarded because its
            // worker stops after sending one message.
            if (msg.arg2 == RESULT_DEVICE_SEARCH_RESULT_SPECIFIED_ID || msg.arg2 == RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER) {
                if (!mIsSearching) {
                    LogUtil.feedback().w(TAG, "ignore duplicated SmartLink search success");
                    return;
                }
            }
            switch (msg.arg2) {
                case RESULT_DEVICE_SEARCH_RESULT_SPECIFIED_ID: {
                    // Stops the timer, broadcast and search before navigating. It also forgets the
                    // configuration ID so the next attempt gets a fresh one.
                    cancelSmartLinkConfig();
                    mConfigID = -1;
                    //意味着搜索到了指定ID的设备，那么此时判断该设备的密码是否被用户修改过，如果没有进入新的界面，激活设备密码（如果该机型需要），否则，进入设备重命名界面
                    DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                    LogUtil.feedback().d(TAG, "handleMessage---> device = " + deviceInfo.toString());

                    DeviceManager.getInstance().addDeviceFromLanSearch(deviceInfo);

                    //单独处理扫描二维码返回的机型信息
                    if (qrModel != null) {
                        // The QR model wins over the stored one when the stored model is null,
                        // empty, the text "null", or any different value. A device not found in
                        // the database is left unchanged.
                        DeviceInfo dbDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceInfo.getnDevID());
                        if (dbDeviceInfo != null) {
                            String model = dbDeviceInfo.getModel();
                            if (model == null || model.isEmpty() || "null".equals(model) || !model.equals(qrModel)) {
                                DeviceManager.getInstance().updateDeviceStrModel(deviceInfo.getnDevID(), qrModel);
                            }
                        }
                    }
                    // Any synchronized code other than 1 is overwritten with 2 for the newly found
                    // device.
                    if(DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID()) != 1)
                    {
                        DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
                    }
                    // checkPwd picks the next page from the device's username and password.
                    checkPwd(deviceInfo);
                    break;
                }
                // No device ID was entered, so every device found for this configuration is added
                // and passed to the home page, and the activity finishes.
                case RESULT_DEVICE_SEARCH_RESULT_ALL: {
                    Bundle bundle = msg.getData();
                    cancelSmartLinkConfig();
                    if (bundle != null) {
                        ArrayList<DeviceInfo> scanList = bundle.getParcelableArrayList(KEY_DEVICE_SEARCH_LIST);
                        if (scanList != null) {
                            LogUtil.feedback().d(TAG, "handleMessage---> list " + scanList.toString());
                            mConfigID = -1;

                            DeviceManager.getInstance().addDeviceListFromLanSearch(scanList);
                            Intent intent = new Intent(mActivity, HomePageActivity.class);
                            intent.putExtra("KEY_REFRESH_LIST", true);
                            intent.putParcelableArrayListExtra("KEY_REFRESH_LIST_SMARTLINK_DEVICE_LIST", scanList);
                            intent.putExtra("KEY_NEW_ADD_DEVICE", true);
                            mActivity.startActivity(intent);
                            LogUtil.i(TAG, "run: finish() 5");
                            mActivity.finish();
                        }
                    }
                    break;
                }
                // The device here was built by GetDeviceStateRunnable from the entered ID, with
                // the IP the server reported. Server polling is stopped as well as the SmartLink
                // attempt, then the same registration as the LAN path follows.
                case RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER: {
                    cancelSmartLinkConfig();
                    stopGetDeviceStateFromServer();
                    DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
                    DeviceManager.getInstance().addDeviceFromLanSearch(deviceInfo);
                    if (qrModel != null) {
                        DeviceInfo dbDeviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceInfo.getnDevID());
                        if (dbDeviceInfo != null) {
                            String model = dbDeviceInfo.getModel();
                            if (model == null || model.isEmpty() || "null".equals(model) || !model.equals(qrModel)) {
                                DeviceManager.getInstance().updateDeviceStrModel(deviceInfo.getnDevID(), qrModel);
                            }
                        }
                    }
                    if(DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID()) != 1)
                    {
                        DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
                    }
                    checkPwd(deviceInfo);
                    break;
                }
                case RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER_FAIL: {
                    // A failed server query immediately starts another one. This repeats until the
                    // countdown finishes (sIsTimerFinish), the configuration is cancelled
                    // (mIsSearching) or the stored ID is cleared, so the
                    // server is queried continuously from 40% to the end of the timer.
                    if (mIsSearching && !sIsTimerFinish && !TextUtils.isEmpty(sStrDevcieIDForCheck)) {
                        startGetDeviceStateFromServer(sStrDevcieIDForCheck);
                    }
                    break;
                }
            }
        }
        else if (msg.arg1 == RESULT_DEVICE_LAN_SEARCH)
        {
            // The fallback search is stopped before either outcome is handled, which advances
            // mLanSearchID and clears mIsLanSearching.
            stopLanSearchWhileConfigFailed();
            switch (msg.arg2)
            {
                case RESULT_DEVICE_LAN_SEARCH_OK: {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        ArrayList<DeviceInfo> scanList = bundle.getParcelableArrayList(KEY_DEVICE_SEARCH_LIST);
                        if (scanList != null) {
                            LogUtil.feedback().d(TAG, "handleMessage---> RESULT_DEVICE_LAN_SEARCH list " + scanList.toString());
                            mConfigID = -1;
                            DeviceManager.getInstance().addDeviceListFromLanSearch(scanList);
                            Intent intent = new Intent(mActivity, HomePageActivity.class);
                            intent.putExtra("KEY_REFRESH_LIST", true);
                            intent.putParcelableArrayListExtra("KEY_REFRESH_LIST_SMARTLINK_DEVICE_LIST", scanList);
                            intent.putExtra("KEY_NEW_ADD_DEVICE", true);
                            mActivity.startActivity(intent);
                            LogUtil.i(TAG, "run: finish() 6");
                            mActivity.finish();
                        }
                    }
                    break;
                }
                // LanSearchRunnable reports failure after one empty scan, so the manual ID panel
                // appears as soon as a single LAN search finds nothing.
                case RESULT_DEVICE_LAN_SEARCH_FAILED:
                    //显示输入设备ID的页面
                    showManualEnterDeviceIDLayout();
                    break;

            }
        }
        else if (msg.what == Constants.MSG_WHAT_ACTIVATE_DEVICE)
        {
            // 设备激活结果
            Bundle bundle = msg.getData();
            // Activation results carry the device and its login handle in the bundle. arg1 is the
            // result code, and arg2 is the error passed to autoPwdFail.
            DeviceInfo deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
            LoginHandle loginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
            // The QR model is copied onto the device before either outcome, so failure handling
            // and the next pages both see it.
            if (qrModel != null) deviceInfo.setModel(qrModel);
            if (msg.arg1 != Constants.MSG_CODE_COMMON_SUCCESSFUL)
            {
                mActivity.stopActivateDeviceThread(mBaseFragmentHandler,true);
                mActivity.autoPwdFail(msg.arg2, deviceInfo);
            }
            else
            {
                mActivity.mDeviceInfo = deviceInfo;
                mActivity.mLoginHandle = loginHandle;
                // Only devices below DEVICE_PLATFORM_TYPE_NEW are bound through startBindDevice.
                // The waiting thread below runs for every platform.
                if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) mActivity.startBindDevice(deviceInfo);
                // A worker thread waits for two activity flags, sleeping 200 ms between checks. It
                // first waits for mIsBindDeviceToServerFinished, then starts the pre-record query
                // and waits for mIsQueryCloudServiceInfoFinished. An interrupt is only logged and
                // the wait continues. Blocking on this thread keeps the handler's thread free
                // while the activity finishes those steps.
                new Thread(new Runnable() {
                    @Override
                    public void run()
                    {
                        while (true) {
                            if (!mActivity.mIsBindDeviceToServerFinished) {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    LogUtil.feedback().e(TAG, "run: MSG_WHAT_ACTIVATE_DEVICE InterruptedException: " + e.toString());
                                }
                            } else {
                                break;
                            }
                        }

                        mActivity.queryIsSupportPreRecordService(deviceInfo.getnDevID());

                        while (true)
                        {
                            if (!mActivity.mIsQueryCloudServiceInfoFinished) {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    LogUtil.feedback().e(TAG, "run: MSG_WHAT_ACTIVATE_DEVICE 2 InterruptedException: " + e.toString());
                                }
                            } else {
                                break;
                            }
                        }

                        //激活成功后跳转到预录服务或设备命名界面
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run()
                            {
                                // Navigation is posted to the handler's thread rather than running
                                // on the waiting worker. A positive preRecordService leads to the
                                // pre-record page and anything else to the nickname page, both
                                // using the device stored on the activity.
                                mActivity.stopActivateDeviceThread(mBaseFragmentHandler,true);
                                if (mActivity.preRecordService > 0) {
                                    mActivity.nextPage(new ReceiveUcloudPreRecordFragment(), mActivity.mDeviceInfo, null);
                                } else {
                                    mActivity.nextPage(NewDeviceSetNicknameFragment.newInstance(), mActivity.mDeviceInfo, null);
                                }
                            }
                        });

                    }
                }).start();
            }
        }
    }

    private void showSnackBarNextStep(String str)
    {
        // The Snackbar is anchored to btn_next when first created. Later calls only change its
        // text and show it again.
        if (mWifiErrorSnackBar == null)
        {
            mWifiErrorSnackBar = Snackbar.make(binding.btnNext, str, Snackbar.LENGTH_SHORT);
        }
        else
        {
            mWifiErrorSnackBar.setText(str);
        }
        mWifiErrorSnackBar.show();
    }

    /**
     * Counts down 60 s in 600 ms ticks while configuration runs. Each tick turns elapsed time into
     * a fraction and, when it rounds to 40%, starts the server query if an ID was entered.
     * onFinish ends the attempt as a failure. The fragment is held through a WeakReference so a
     * pending timer does not keep it alive.
     */
    private static class ProgressCountDownTimer extends CountDownTimer
    {
        private float mStartProgress = 0;
        private long mMillisInFuture;
        private WeakReference<AddDeviceSmartLinkFragment> mWeakReference;

        public ProgressCountDownTimer(long millisInFuture, long countDownInterval, AddDeviceSmartLinkFragment activity)
        {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(activity);
            mMillisInFuture = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            AddDeviceSmartLinkFragment activity = mWeakReference.get();
            LogUtil.d(TAG, "run: onTick millisUntilFinished = " + millisUntilFinished);
            if (activity != null)
            {
                // Progress is elapsed time over total time. Example: 36000 ms left of 60000 gives
                // (60000 - 36000) / 60000 = 0.4, so k = 40. With 600 ms ticks, each step adds
                // about one percent, so this happens near 24 s in.
                mStartProgress = (float) (mMillisInFuture - millisUntilFinished) * 1f / mMillisInFuture;

                int k = Math.round(mStartProgress * 100);
                // Only a tick that rounds to exactly 40 starts the server query. Later queries
                // come from the retry in handleMessage.
                if (k == 40)
                {
                    //这里是40%
                    sStrDevcieIDForCheck = activity.binding.etDeviceId.getText().toString().trim();
                    if (!TextUtils.isEmpty(sStrDevcieIDForCheck))
                    {
                        LogUtil.feedback().d(TAG, "run: ProgressCountDownTimer -> start to search");
                        activity.startGetDeviceStateFromServer(sStrDevcieIDForCheck);
                    }
                }
            }
        }

        @Override
        public void onFinish()
        {
            LogUtil.feedback().d(TAG, "ProgressCountDownTimer onFinish");
            AddDeviceSmartLinkFragment activity = mWeakReference.get();
            if (activity != null)
            {
                // sIsTimerFinish is set before the server query is stopped, so a failure message
                // still queued cannot start another query. The failure panel then offers retry or
                // the manual path.
                mStartProgress = 0;
                sIsTimerFinish = true;
                sStrDevcieIDForCheck = null;
                activity.showConfigFailureLayout();
                activity.cancelSmartLinkConfig();
                activity.stopGetDeviceStateFromServer();
            }
        }
    }

    /**
     * Polls DeviceScanner.getDeviceListFromLan for this configuration until a result is sent or
     * its generation ends. Without a device ID, the first non-empty list is sent whole. With an
     * ID, only a device whose nDevID equals the parsed ID is sent, and a list without it leads to
     * another scan.
     */
    private static class SmartLinkSearchRunnable implements Runnable
    {
        private WeakReference<AddDeviceSmartLinkFragment> weakReference;
        private int searchThreadID;
        private String searchDeviceID;
        private int configID;

        public SmartLinkSearchRunnable(AddDeviceSmartLinkFragment addDevicesmartLinkActivity, int configID, int searchThreadID, String searchDeviceID)
        {
            LogUtil.d(TAG, "new SmartLinkSearchRunnable !!!!!");
            weakReference = new WeakReference<>(addDevicesmartLinkActivity);
            this.configID = configID;
            this.searchThreadID = searchThreadID;
            this.searchDeviceID = searchDeviceID;
        }

        @Override
        public void run()
        {
            Message msg;
            AddDeviceSmartLinkFragment addDevicesmartLinkFragment = weakReference.get();
            if (addDevicesmartLinkFragment != null)
            {
                searchLoop:
                while (true)
                {
                    // Checked at the top of each pass, so a cancelled or restarted search ends
                    // after at most one more scan.
                    if (addDevicesmartLinkFragment.mSearchID != searchThreadID)
                        break;
                    ArrayList<DeviceInfo> scanList = DeviceScanner.getDeviceListFromLan(configID);

                    // Generation and mIsSearching are checked again after the blocking scan. A
                    // list returned after cancellation is therefore discarded, and the loop exits
                    // at its top check.
                    if (scanList != null && scanList.size() > 0 && addDevicesmartLinkFragment.mSearchID == searchThreadID && addDevicesmartLinkFragment.mIsSearching)
                    {
                        if (TextUtils.isEmpty(searchDeviceID)) {
                            msg = addDevicesmartLinkFragment.mBaseFragmentHandler.obtainMessage();
                            msg.arg1 = RESULT_DEVICE_SEARCH_RESULT_OK;
                            msg.arg2 = RESULT_DEVICE_SEARCH_RESULT_ALL;
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList(KEY_DEVICE_SEARCH_LIST, scanList);
                            msg.setData(bundle);
                            addDevicesmartLinkFragment.mBaseFragmentHandler.sendMessage(msg);
                            LogUtil.feedback().d(TAG, "SmartLinkSearchRunnable:run: 搜索到了设备(没有指定ID)，break " + scanList.toString());
                            break;
                        } else {
                            for (DeviceInfo deviceInfo : scanList) {
                                // The ID text is parsed as a decimal int for each comparison.
                                // Example: "12345678" matches a device whose nDevID is 12345678.
                                if (deviceInfo.getnDevID() == Integer.parseInt(searchDeviceID)){
                                    msg = addDevicesmartLinkFragment.mBaseFragmentHandler.obtainMessage();
                                    msg.arg1 = RESULT_DEVICE_SEARCH_RESULT_OK;
                                    msg.arg2 = RESULT_DEVICE_SEARCH_RESULT_SPECIFIED_ID;
                                    msg.obj = deviceInfo;
                                    addDevicesmartLinkFragment.mBaseFragmentHandler.sendMessage(msg);
                                    LogUtil.feedback().d(TAG, "SmartLinkSearchRunnable:run: 搜索到了设备(指定ID)，break deviceInfo = " + deviceInfo.toString());
                                    //这里应该是搜到指定ID之后，就不再继续找了
                                    //跳出两层循环
                                    break searchLoop;
                                }
                            }
                        }
                    }
                }
            }
            LogUtil.i(TAG, "SmartLinkSearchRunnable run end !!!!!!!!!!!!!!!!!!!!!!!");
        }
    }

    /**
     * Fallback LAN search using the configuration ID in effect when it starts. The first scan
     * decides: a non-empty list is sent as OK, and an empty or null one as FAILED. A scan that
     * ends after the search was stopped sends nothing, and the loop exits.
     */
    private static class LanSearchRunnable implements Runnable
    {
        private WeakReference<AddDeviceSmartLinkFragment> weakReference;
        private int configID;
        private int searchThreadID;

        public LanSearchRunnable(AddDeviceSmartLinkFragment fragment, int configID, int cmdSeq)
        {
            LogUtil.i(TAG, "new LanSearchRunnable !!!!!");
            weakReference = new WeakReference<>(fragment);
            this.configID = configID;
            this.searchThreadID = cmdSeq;
        }

        @Override
        public void run()
        {
            AddDeviceSmartLinkFragment fragment = weakReference.get();
            Message msg;

            if (fragment != null)
            {
                LogUtil.feedback().d(TAG, "LanSearchRunnable()_fragment.mLanSearchID=" + fragment.mLanSearchID + " searchThreadID=" + searchThreadID);
                while (true)
                {
                    if (fragment.mLanSearchID != searchThreadID) break;
                    ArrayList<DeviceInfo> scanList = DeviceScanner.getDeviceListFromLan(configID);
                    LogUtil.i(TAG, "LanSearchRunnable()_scanList.size()=" + (scanList == null ? 0 : scanList.size()));
                    LogUtil.feedback().i(TAG, "LanSearchRunnable()_scanList.size()=" + (scanList == null ? 0 : scanList.size()));
                    if (scanList != null && scanList.size() > 0 && fragment.mLanSearchID == searchThreadID && fragment.mIsLanSearching)
                    {
                        msg = fragment.mBaseFragmentHandler.obtainMessage();
                        msg.arg1 = RESULT_DEVICE_LAN_SEARCH;
                        msg.arg2 = RESULT_DEVICE_LAN_SEARCH_OK;
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList(KEY_DEVICE_SEARCH_LIST, scanList);
                        msg.setData(bundle);
                        fragment.mBaseFragmentHandler.sendMessage(msg);
                        LogUtil.feedback().i(TAG, "LanSearchRunnable run 搜索到了设备，break " + scanList.toString());
                        LogUtil.i(TAG, "LanSearchRunnable run end !!!!!!!!!!!!!!!!!!!!!!!");
                        return;
                    }
                    else if (fragment.mLanSearchID == searchThreadID && fragment.mIsLanSearching)
                    {
                        msg = fragment.mBaseFragmentHandler.obtainMessage();
                        msg.arg1 = RESULT_DEVICE_LAN_SEARCH;
                        msg.arg2 = RESULT_DEVICE_LAN_SEARCH_FAILED;
                        fragment.mBaseFragmentHandler.sendMessage(msg);
                        break;
                    }
                }
            }
            LogUtil.i(TAG, "LanSearchRunnable run end !!!!!!!!!!!!!!!!!!!!!!!");
        }
    }

    /**
     * Asks the server once whether the entered device has come online since startConfigTime, then
     * reports success or failure. handleMessage starts a new runnable after each failure while the
     * attempt lasts.
     */
    private static class GetDeviceStateRunnable implements Runnable
    {
        private WeakReference<AddDeviceSmartLinkFragment> weakReference;
        private String deviceID;
        private int searchThreadID;

        public GetDeviceStateRunnable(AddDeviceSmartLinkFragment fragment, int cmdSeq, String deviceID)
        {
            weakReference = new WeakReference<>(fragment);
            this.deviceID = deviceID;
            this.searchThreadID = cmdSeq;
        }

        @Override
        public void run()
        {
            AddDeviceSmartLinkFragment fragment = weakReference.get();

            // The generation is checked only before the query, so a result can still arrive after
            // stopGetDeviceStateFromServer. handleMessage then drops it through its mIsSearching
            // guard or its retry conditions.
            if (fragment == null || fragment.mGetStateID != searchThreadID) return;
            Message msg;

            // A placeholder DeviceInfo built from the entered ID, given as both number and text,
            // plus the fixed values shown. On success, its online state and IP are replaced from
            // the server's answer.
            DeviceInfo deviceInfo = new DeviceInfo(
                    -1,
                    Integer.parseInt(deviceID),
                    deviceID,
                    "192.168.1.1",
                    8800,
                    "admin",
                    "",
                    "",
                    deviceID + ".nvdvr.net",
                    Defines.SERVER_SAVE_TYPE_ADD
            );

            SearchStateResult searchStateResult = LoginHelper.getSearchStatFromMR(deviceInfo, fragment.startConfigTime);

            // Success needs both result code 1001 and online state 1. Any other combination is
            // reported as a failure.
            if (searchStateResult.getnResult() == 1001 && searchStateResult.getnOnlineStat() == 1)
            {
                deviceInfo.setnOnLineStat(searchStateResult.getnOnlineStat());
                deviceInfo.setStrIP(searchStateResult.getnServerIP());
                LogUtil.i(TAG, "GetDeviceStateRunnable()_INFO= " + deviceInfo.toString());
                LogUtil.feedback().i(TAG, "GetDeviceStateRunnable()_INFO= " + deviceInfo.toString());
                msg = fragment.mBaseFragmentHandler.obtainMessage();
                msg.arg1 = RESULT_DEVICE_SEARCH_RESULT_OK;
                msg.arg2 = RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER;
                msg.obj = deviceInfo;
                fragment.mBaseFragmentHandler.sendMessage(msg);
            }
            else
            {
                msg = fragment.mBaseFragmentHandler.obtainMessage();
                msg.arg1 = RESULT_DEVICE_SEARCH_RESULT_OK;
                msg.arg2 = RESULT_DEVICE_SEARCH_RESULT_GET_FROM_SERVER_FAIL;
                fragment.mBaseFragmentHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Records every state change so checkValidityBeforeConfig sees it, and updates the form. On
     * CONNECTED it shows the SSID, reloads the saved password for it or clears the field, and
     * enables or disables the password field from the matching scan result. DISCONNECTED and
     * CONNECTING put red status text in the SSID field; SUSPENDED and UNKNOWN change nothing on
     * screen.
     */
    public void smartLinkNetworkStateChanged(NetworkInfo.State wifiState)
    {
        mCurrentState = wifiState;
        if (wifiState.equals(NetworkInfo.State.CONNECTED))
        {
            WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
            if (wifiInfo != null)
            {
                LogUtil.feedback().d(TAG, "wifiInfo = " + wifiInfo + " isRetry = " + isRetry);
                String ssid = mActivity.processSSID(wifiInfo.getSSID());
                // An empty SSID on the first CONNECTED event is re-checked once after 2 s.
                // Example: the first call sees "", posts a re-run and clears isRetry. If the
                // re-run still sees "", it accepts the empty name and sets isRetry back to true
                // for the next event.
                if (isRetry && "".equals(ssid) ) {
                    LogUtil.i("test_wifi","delay");
                    mBaseFragmentHandler.postDelayed(()->{
                        smartLinkNetworkStateChanged(wifiState);
                    },2000);
                    isRetry = false;
                    return;
                }
                isRetry = true;
                binding.tvConfigSmartlinkWifiName.setTextColor(getResources().getColor(R.color.ColorGrayHeavier));
                binding.tvConfigSmartlinkWifiName.setText(ssid);
                String pwd = SPUtil.getAppSharePreferences(mActivity).getString(ssid, "");
                // Replaces whatever the user typed with the saved password for the new SSID, or
                // with an empty string when none is saved.
                binding.etConfigSmartlinkWifiPwd.setText(pwd);
                binding.etConfigSmartlinkWifiPwd.setSelection(binding.etConfigSmartlinkWifiPwd.getText().length());
                LogUtil.feedback().d(TAG, "smartLinkNetworkStateChanged mTvWifiName.setText = " + ssid);

                List<ScanResult> scanResultList = null;
                try
                {
                    scanResultList = mActivity.getmWifiManager().getScanResults();
                } catch (SecurityException e)
                {
                    e.printStackTrace();
                    LogUtil.feedback().e(TAG, "catch SecurityException: " + e.toString());
                } catch (Exception e)
                {
                    e.printStackTrace();
                    LogUtil.feedback().e(TAG, "catch Exception: " + e.toString());
                }
                if (scanResultList != null && scanResultList.size() > 0)
                {
                    try
                    {
                        for (ScanResult scanResult : scanResultList)
                        {
                            // The scan entry must match both SSID and BSSID, so only the access
                            // point actually joined decides. If none matches, the field keeps its
                            // previous enabled state and hint.
                            if (scanResult.SSID.equals(ssid) && scanResult.BSSID.equals(wifiInfo.getBSSID()))
                            {
                                if (scanResult.capabilities != null)
                                {
                                    String strCapabilities = scanResult.capabilities.trim();
                                    // Capabilities that are empty, [ESS] or either WPS/ESS
                                    // ordering mean no password. The field is then disabled, which
                                    // also makes checkValidityBeforeConfig skip both password
                                    // checks.
                                    if (strCapabilities != null && (strCapabilities.equals("") || strCapabilities.equals(WIFI_AUTH_ROAM) || strCapabilities.equals(WIFI_AUTH_ROAM_XIAO_MI_1) || strCapabilities.equals(WIFI_AUTH_ROAM_XIAO_MI_2)))
                                    {
                                        binding.etConfigSmartlinkWifiPwd.setHint(getString(R.string.str_config_smartlink_wifi_wifi_no_pwd));
                                        binding.etConfigSmartlinkWifiPwd.setEnabled(false);
                                    }
                                    else
                                    {
                                        binding.etConfigSmartlinkWifiPwd.setHint(getString(R.string.str_password_et_hint));
                                        binding.etConfigSmartlinkWifiPwd.setEnabled(true);
                                    }
                                }
                                break;
                            }
                        }
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                }
            }
        }
        else if (wifiState.equals(NetworkInfo.State.DISCONNECTED))
        {
            // The status text goes into the SSID view itself. mCurrentState, not this text, is
            // what blocks the Next button.
            binding.tvConfigSmartlinkWifiName.setTextColor(getResources().getColor(R.color.ColorRedHeavy));
            binding.tvConfigSmartlinkWifiName.setText(R.string.str_config_smartlink_wifi_disconnected);
        }
        else if (wifiState.equals(NetworkInfo.State.CONNECTING))
        {
            binding.tvConfigSmartlinkWifiName.setTextColor(getResources().getColor(R.color.ColorRedHeavy));
            binding.tvConfigSmartlinkWifiName.setText(R.string.str_config_smartlink_wifi_connecting);
        }
        else if (wifiState.equals(NetworkInfo.State.SUSPENDED))
        {
        }
        else if (wifiState.equals(NetworkInfo.State.UNKNOWN))
        {
        }
    }

    /**
     * Moves to the connecting panel and advances the indicator to step 2 selected with step 3
     * enabled. Slide-out animations are set only on panels that were visible, while the connecting
     * panel always slides in.
     */
    private void showSmartLinkConfigLayout() {
        LogUtil.feedback().i(TAG, "showSmartLinkConfigLayout");
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.tvStep3.setEnabled(true);
        binding.tvStep3.setSelected(false);

        binding.clManualEnterDeviceIdLayout.setVisibility(View.GONE);

        if (binding.configFailureLayout.clAddDeviceConfigFailureLayout.getVisibility() == View.VISIBLE) {
            binding.configFailureLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
            binding.configFailureLayout.clAddDeviceConfigFailureLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        }

        if (binding.svSelectWifiLayout.getVisibility() == View.VISIBLE) {
            binding.svSelectWifiLayout.setVisibility(View.GONE);
            binding.svSelectWifiLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        }
        binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.connectingLayout.clDeviceConfigConnectingLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
    }

    /**
     * Shows only the failure panel, hiding the form, manual and connecting panels.
     */
    private void showConfigFailureLayout() {
        LogUtil.feedback().i(TAG, "showConfigFailureLayout");
        binding.svSelectWifiLayout.setVisibility(View.GONE);
        binding.clManualEnterDeviceIdLayout.setVisibility(View.GONE);
        binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.connectingLayout.clDeviceConfigConnectingLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.configFailureLayout.clAddDeviceConfigFailureLayout.setVisibility(View.VISIBLE);
        binding.configFailureLayout.clAddDeviceConfigFailureLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
    }

    /**
     * Returns from the failure panel to the form and reverts the indicator. Configuration does not
     * restart until Next passes validation again.
     */
    private void showRetryConfigLayout() {
        LogUtil.feedback().d(TAG, "showRetryConfigLayout");
        binding.tvStep2.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.tvStep3.setEnabled(false);
        binding.tvStep3.setSelected(false);

        binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.clManualEnterDeviceIdLayout.setVisibility(View.GONE);

        binding.svSelectWifiLayout.setVisibility(View.VISIBLE);
        binding.svSelectWifiLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));

        binding.configFailureLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configFailureLayout.clAddDeviceConfigFailureLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));
    }

    /**
     * Shows the manual ID panel after a failed LAN search. The failure panel is not touched here,
     * since showSmartLinkConfigLayout already hid it when that search began.
     */
    private void showManualEnterDeviceIDLayout() {
        LogUtil.feedback().d(TAG, "showManualEnterDeviceIDLayout");
        binding.svSelectWifiLayout.setVisibility(View.GONE);
        binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.connectingLayout.clDeviceConfigConnectingLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_out));
        binding.clManualEnterDeviceIdLayout.setVisibility(View.VISIBLE);
        binding.clManualEnterDeviceIdLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_in));
    }

    /**
     * Back steps inside the fragment first. From the connecting panel it returns to the form and
     * cancels configuration; from the manual panel it returns to the form. Otherwise it pops the
     * back stack, or finishes the activity when the stack is empty. When the failure panel is
     * showing, this last branch runs and the user leaves the screen.
     */
    public void backMethod() {
        LogUtil.feedback().i(TAG, "backMethod");

        if (binding.connectingLayout.clDeviceConfigConnectingLayout.getVisibility() == View.VISIBLE) {
            binding.tvStep2.setSelected(false);
            binding.ivStep2.setSelected(false);
            binding.tvStep3.setEnabled(false);
            binding.tvStep3.setSelected(false);

            binding.configFailureLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
            binding.clManualEnterDeviceIdLayout.setVisibility(View.GONE);

            binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
            binding.connectingLayout.clDeviceConfigConnectingLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));

            binding.svSelectWifiLayout.setVisibility(View.VISIBLE);
            binding.svSelectWifiLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));

            cancelSmartLinkConfig();

        } else if (binding.clManualEnterDeviceIdLayout.getVisibility() == View.VISIBLE) {
            binding.tvStep2.setSelected(false);
            binding.ivStep2.setSelected(false);
            binding.tvStep3.setEnabled(false);
            binding.tvStep3.setSelected(false);

            binding.connectingLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
            binding.configFailureLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);

            binding.clManualEnterDeviceIdLayout.setVisibility(View.GONE);
            binding.clManualEnterDeviceIdLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_right_out));

            binding.svSelectWifiLayout.setVisibility(View.VISIBLE);
            binding.svSelectWifiLayout.setAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.slide_left_in));
        } else {
            if (mActivity.getSupportFragmentManager().getBackStackEntryCount() == 0) mActivity.finish();
            else mActivity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Order matters here. The panel and countdown start first, then sIsTimerFinish is cleared so
     * the server retry may run. Next the configuration ID is allocated if unset and
     * startConfigTime is taken before the broadcast. Finally mSearchID is raised and mIsSearching
     * set before the search thread starts, so the new worker passes its first check while any
     * older one exits.
     */
    private void startSmartLinkConfig(String wifiName, String wifiPwd, String deviceID) {
        LogUtil.feedback().d(TAG, "run: startSmartLinkConfig -> wifiName = " + wifiName + " wifiPwd = " + (TextUtils.isEmpty(wifiPwd) ? "" : "***") + " deviceID = " + deviceID);
        showSmartLinkConfigLayout();

        if (mProgressCountDownTimer == null) {
            // 60000 ms total with a tick every 600 ms gives about 100 ticks of one percent each.
            mProgressCountDownTimer = new ProgressCountDownTimer(60 * 1000, 600, AddDeviceSmartLinkFragment.this);
        }
        LogUtil.feedback().d(TAG, "run: mProgressCountDownTimer.start()");
        mProgressCountDownTimer.start();
        sIsTimerFinish = false;
        LogUtil.i("smartLinkCheck", "sIsTimerFinish = " + sIsTimerFinish);

        // Reusing a kept ID means a retry, resume or restored attempt broadcasts under the same
        // configuration ID as before.
        if (mConfigID == -1)
            mConfigID = GlobalDefines.getConfigID();
        LogUtil.feedback().d(TAG, "startSmartLinkConfig StartSmartConnection mConfigID = " + mConfigID);

        setStartConfigTime();
        DeviceScanner.startSmartConnection(mConfigID, wifiName, wifiPwd);

        mSearchID++;
        mIsSearching = true;

        LogUtil.feedback().d(TAG, "start SmartLinkSearch");
        new Thread(new SmartLinkSearchRunnable(AddDeviceSmartLinkFragment.this, mConfigID, mSearchID, deviceID)).start();
    }

    /**
     * Stops the countdown without discarding it, ends the current search generation and stops the
     * scanner. Server polling is not stopped here, but its retry ends because mIsSearching is now
     * false.
     */
    private void cancelSmartLinkConfig()
    {
        LogUtil.feedback().i(TAG, "cancelSmartLinkConfig");
        if (mProgressCountDownTimer != null) mProgressCountDownTimer.cancel();
        mSearchID++;
        mIsSearching = false;
        DeviceScanner.stopSmartConnection();
        DeviceScanner.reset();
    }

    /**
     * Raising mGetStateID first makes any earlier state runnable that has not yet queried return
     * immediately.
     */
    private void startGetDeviceStateFromServer(String deviceID)
    {
        LogUtil.feedback().d(TAG, "startGetDeviceStateFromServer deviceID: " + deviceID);
        mGetStateID++;
        mIsStateGetting = true;
        new Thread(new GetDeviceStateRunnable(AddDeviceSmartLinkFragment.this, mGetStateID, deviceID)).start();
    }

    /**
     * Only invalidates pending runnables through the counter. A query already in progress still
     * sends its message.
     */
    private void stopGetDeviceStateFromServer()
    {
        LogUtil.feedback().d(TAG, "stopGetDeviceStateFromServer");
        mGetStateID++;
        mIsStateGetting = false;
    }

    /**
     * An empty ID starts the fallback LAN search and shows the connecting panel while it runs. A
     * non-empty ID only navigates to the home page and finishes the activity, without adding
     * anything here.
     */
    private void handleAddDeviceManually(String deviceID) {
        LogUtil.feedback().d(TAG, "handleAddDeviceManually deviceID: " + deviceID);
        if (TextUtils.isEmpty(deviceID)) {
            startLanSearchWhileConfigFailed();
            showSmartLinkConfigLayout();
        } else {
            //跳转到设备列表界面
            Intent intent = new Intent(mActivity, HomePageActivity.class);
            mActivity.startActivity(intent);
            mActivity.finish();
        }
    }

    private void startLanSearchWhileConfigFailed() {
        LogUtil.feedback().d(TAG, "startLanSearchWhileConfigFailed() called");
        // Runs with the current mConfigID. After a timeout this still holds the failed attempt's
        // ID, because only success paths reset it to -1.
        mLanSearchID++;
        mIsLanSearching = true;
        new Thread(new LanSearchRunnable(AddDeviceSmartLinkFragment.this, mConfigID, mLanSearchID)).start();
    }

    private void stopLanSearchWhileConfigFailed() {
        LogUtil.feedback().i(TAG, "stopLanSearchWhileConfigFailed");
        mLanSearchID++;
        mIsLanSearching = false;
    }

    /**
     * Adds the ID from the manual panel with user admin and an empty password. Codes 0 and 3 both
     * open the home page for that ID, which is parsed as an int only after DeviceManager has
     * accepted or recognised it. Code 1 and every other code only show a toast and keep the panel
     * open.
     */
    private void addDeviceManually() {
        String ID = binding.etDeviceIdManual.getText().toString().trim();
        int nState = DeviceManager.getInstance().addDeviceFromManually(ID, "admin", "");
        LogUtil.feedback().d(TAG, "addDeviceManually()_result=" + nState + ", deviceID=" + ID);
        switch (nState) {
            case 0: // 添加成功
                mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_success), Toast.LENGTH_SHORT);
                Intent intent1 = new Intent(mActivity, HomePageActivity.class);
                intent1.putExtra("KEY_REFRESH_LIST", true);
                intent1.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", Integer.parseInt(ID));
                intent1.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME", "admin");
                intent1.putExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD", "");
                intent1.putExtra("KEY_NEW_ADD_DEVICE", true);
                mActivity.startActivity(intent1);
                LogUtil.i(TAG, "run: finish() 4");
                mActivity.finish();
                break;
            case 1: // 设备ID无效
                mActivity.showToast(mActivity.getString(R.string.str_device_id_invalid), Toast.LENGTH_SHORT);
                break;
            case 3: // 设备已存在
                mActivity.showToast(getResources().getString(R.string.str_device_already_exist), Toast.LENGTH_SHORT);
                Intent intent2 = new Intent(mActivity, HomePageActivity.class);
                intent2.putExtra("KEY_REFRESH_LIST", true);
                intent2.putExtra("KEY_DEVICE_ID", Integer.parseInt(ID));
                mActivity.startActivity(intent2);
                LogUtil.i(TAG, "run: finish() 3");
                mActivity.finish();
                break;
            default:
                mActivity.showToast(getResources().getString(R.string.str_config_manual_add_device_failed), Toast.LENGTH_SHORT);
                break;
        }
    }

    private void setStartConfigTime() {
        LogUtil.d(TAG, "setStartConfigTime: startConfigTime=" + startConfigTime + ", " + System.currentTimeMillis());
        // Stored in whole seconds. Example: 1234567890123 ms becomes 1234567890.
        startConfigTime = System.currentTimeMillis() / 1000;
    }

    /**
     * Chooses the next page. An admin account with an empty password goes to the set-password
     * page, or, when GlobalConfiguration.sIsSupportAutoPwd is on, to the activation thread whose
     * result comes back as MSG_WHAT_ACTIVATE_DEVICE. Any other username, or a non-empty password,
     * goes to the nickname page.
     */
    private void checkPwd(DeviceInfo deviceInfo) {
        if (deviceInfo != null) {
            LogUtil.feedback().d(TAG, "checkPwd deviceInfo=" + deviceInfo);
        }
        if ("admin".equals(deviceInfo.getStrUsername())) {
            if ("".equals(deviceInfo.getStrPassword())) {
                if (!GlobalConfiguration.sIsSupportAutoPwd) {
                    mActivity.nextPage(AddDeviceSetPwdFragment.newInstance(), deviceInfo, null);
                } else {
                    mActivity.startActivateDeviceThread(mBaseFragmentHandler,deviceInfo, null);
                }
            } else {
                mActivity.nextPage(NewDeviceSetNicknameFragment.newInstance(), deviceInfo, null);
            }
        } else {
            mActivity.nextPage(NewDeviceSetNicknameFragment.newInstance(), deviceInfo, null);
        }
    }
}
