/*
 * Lets the user view and change how a camera device connects, either through its own access point
 * (mode 1001) or by joining a Wi-Fi network (mode 1002), and save that choice to the device. The
 * initial values come from data the hosting DeviceSettingActivity already holds and are copied
 * into mNetworkConfig by showAfterGetDeviceInfoView. The mode buttons and the Wi-Fi popup only
 * edit mNetworkConfig and the on-screen fields; the device is written only when the save button
 * starts a NetWorkConfigThread. Device calls and Wi-Fi scans run on background threads that post
 * results back as Message codes to handleMessage, which dismisses the loading dialog and updates
 * the UI or shows a toast. Each kind of thread carries a generation number, and it drops its
 * result when that number no longer matches the fragment's counter.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceNetworkSettingEX;
import com.ralnoto.sdk.setting.NetworkConfigInfo;
import com.ralnoto.sdk.setting.WifiInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.adapters.BottomSheetWifiListAdapter2;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The hosting activity must be a DeviceSettingActivity, because onAttach casts the context to it,
 * and the code reads its mDeviceInfo, mLoginHandle and mNetworkInformation fields. The view fields
 * below are bound by ButterKnife from R.layout.fragment_change_device_network.
 */
public class DeviceModifyNetFragment extends BaseFragment {
    private static final String TAG = "ModifyDeviceNetFragment";
    private DeviceSettingActivity mActivity;
    @BindView(R.id.ll_wifi_name_layout)
    LinearLayout mLlWifiNameLayout;
    @BindView(R.id.tv_change_device_net_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.tv_change_device_net_pwd_switch)
    TextView mTxtChangeDevNetPwdSwitch;
    @BindView(R.id.et_change_device_net_wifi_pwd)
    EditText mEtChangeDevNetWifiPwd;
    @BindView(R.id.btn_change_device_network)
    Button mChangeDeviceNetWork;
    @BindView(R.id.iv_clean_wifi_pwd)
    ImageView mIvCleanWifiPwd;
    @BindView(R.id.btn_change_to_ap_mode)
    Button mBtnChangeToAPMode;
    @BindView(R.id.btn_change_to_wifi_mode)
    Button mBtnChangeToWifiMode;
    @BindView(R.id.iv_get_wifi_list)
    ImageView mIvGetWifiList;

    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTxtCommonTopBar;
    private boolean mIsPwdVisiable = true; //true 表示 点击后密码设置为可见
    /**
     * These generation counters are raised each time a get or set thread is started or stopped. A
     * thread keeps the value current at its start and posts nothing once the two differ. Example:
     * the start raises the counter to 1 and the thread holds 1; a stop raises it to 2, so the
     * thread's check 1 == 2 fails and no message is sent.
     */
    private int mGetNetWorkConfigThreadID = 0;
    private int mSetNetWorkConfigThreadID = 0;
    /**
     * The get, set and extended-set operations all share this one reference, so starting any of
     * them replaces the thread it points to, and either stop method interrupts whichever thread is
     * stored here.
     */
    private NetWorkConfigThread mNetWorkConfigThread;
    /**
     * This is the fragment's own working copy of the device's network settings. It is filled field
     * by field in showAfterGetDeviceInfoView, so later mode toggles change only this object and
     * not the object passed in. getnMode() decides which name and password are shown and which
     * validation runs on save.
     */
    private NetworkConfigInfo mNetworkConfig = new NetworkConfigInfo();
    public boolean mIsModify = false;

    /**
     * These lists are static, so every instance of the fragment shares them. mWiFiArrayList is
     * replaced by WifiSearcherThread and then read on the main thread. mStringArrayList and
     * mShowWiFiArrayList are rebuilt from it in handleMessage each time a scan succeeds.
     */
    private static ArrayList<WifiInfo> mWiFiArrayList = new ArrayList<WifiInfo>();
    private static ArrayList<String> mStringArrayList = new ArrayList<String>();
    private static ArrayList<WifiInfo> mShowWiFiArrayList = new ArrayList<WifiInfo>();
    /**
     * This flag becomes true after the first successful scan. From then on, taps on the Wi-Fi name
     * row open or close the popup with the cached list instead of scanning again. Nothing in this
     * class sets it back to false.
     */
    private boolean mIsGetWifiList;
    private PopupWindow mPopupWindowWifiList;
    private RecyclerView mWifiListRecyclerView;
    private WifiSearcherThread mWifiSearchThread;
    /**
     * This is the generation counter for WifiSearcherThread and works like the network-config
     * counters. Closing the popup or cancelling the loading dialog raises it, which makes any scan
     * still running discard its result.
     */
    private int mWifiSearchThreadID = 0;
    /**
     * Holds the name shown at the end of showAfterGetDeviceInfoView, so it records the value
     * loaded from the device before the user made any edit.
     */
    private String mWifiName;

    public DeviceModifyNetFragment() {
        // Required empty public constructor
    }

    public static DeviceModifyNetFragment newInstance() {
        DeviceModifyNetFragment fragment = new DeviceModifyNetFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A ClassCastException is thrown here if the fragment is attached to any other activity
        // type.
        mActivity = (DeviceSettingActivity) context;
    }

    @Nullable
    @Override
    public View getLayoutView(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_change_device_network, container, false);
    }

    @Override
    public void initViews(View fragmentRootView) {
        LogUtil.i(TAG, "initViews");
        mTxtCommonTopBar.setText(getResources().getString(R.string.str_change_device_network));
        // Handles of version 3 or later read the network data from the global device
        // configuration, and only when the V60 device-info request has succeeded. Older handles
        // use the activity's mNetworkInformation. If neither source has data, the form keeps its
        // layout defaults.
        int version = mActivity.mLoginHandle.getVersion();
        if (version >= 3) {
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60) {
                if (GlobalDefines.sDeviceConfigure.getmNetworkInfo() != null) {
                    showAfterGetDeviceInfoView(GlobalDefines.sDeviceConfigure.getmNetworkInfo());
                }
            }
        } else {
            if (mActivity.mNetworkInformation != null) {
                showAfterGetDeviceInfoView(mActivity.mNetworkInformation);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both stops raise their counters so a running config thread posts nothing after the
        // fragment is gone. The Wi-Fi search thread is not stopped here.
        stopGetNetWorkConfigThread();
        stopSetNetWorkConfigThread();
    }

    @OnClick({R.id.ll_wifi_name_layout, R.id.tv_change_device_net_pwd_switch, R.id.btn_change_device_network,
            R.id.iv_clean_wifi_pwd, R.id.btn_change_to_ap_mode, R.id.btn_change_to_wifi_mode, R.id.btn_left_common_top_bar})
    public void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_left_common_top_bar:
                mActivity.showSettingFragment(9);
                break;
            case R.id.ll_wifi_name_layout:
                WifiManager wifiManager = (WifiManager) mAttachActivity.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                // When Wi-Fi is off, the tap only tries to turn it on, and CanClickUtil throttles
                // repeated taps. It then returns, so the user has to tap again to scan once Wi-Fi
                // is on.
                if (wifiManager == null || !wifiManager.isWifiEnabled()) {
                    //Wi-Fi 未开启时尝试打开
                    if (wifiManager != null && CanClickUtil.isCanClick()) {
                        wifiManager.setWifiEnabled(true);
                    }
                    return;
                }
                // The Wi-Fi list is offered only in mode 1002; in AP mode the name row does
                // nothing.
                if (mNetworkConfig == null || mNetworkConfig.getnMode() != 1002) {
                    return;
                }

                    // The first tap shows a cancellable loading dialog and starts a scan.
                    // Cancelling the dialog stops the scan, and a successful result opens the
                    // popup from handleMessage.
                    if (!mIsGetWifiList) {
                        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                stopWifiSearcherThread();
                            }
                        });
                        startWifiSearcherThread();
                    } else {
                        // After the list has been fetched, each tap toggles the popup.
                        if (mPopupWindowWifiList != null && mPopupWindowWifiList.isShowing()) {
                            mPopupWindowWifiList.dismiss();
                        } else {
                            showWifiListPopWindow();
                        }
                    }



                break;
            case R.id.tv_change_device_net_pwd_switch:
                // mIsPwdVisiable holds the state the next tap should apply. Example: while it is
                // true, a tap shows the password as plain text, sets the label to the hide text,
                // and then flips the flag to false, so the next tap masks the password again.
                LogUtil.i(TAG, "" + mEtChangeDevNetWifiPwd.getInputType());
                setPasswordVisibility(mIsPwdVisiable);
                if (mIsPwdVisiable) {
                    mTxtChangeDevNetPwdSwitch.setText(getString(R.string.str_config_smartlink_hide_pwd));
                } else {
                    mTxtChangeDevNetPwdSwitch.setText(getString(R.string.str_config_smartlink_show_pwd));
                }
                mIsPwdVisiable = !mIsPwdVisiable;
                break;
            case R.id.btn_change_device_network:
                // Validates the form and starts the save thread; see saveNetInfoListenter.
                saveNetInfoListenter();
                break;
            case R.id.iv_clean_wifi_pwd:
                mEtChangeDevNetWifiPwd.setText("");
                break;
            case R.id.btn_change_to_ap_mode:
                // Switching to AP mode only changes mNetworkConfig and the form. Nothing reaches
                // the device until save is pressed, and the password field is cleared so the
                // station password is not carried over as the AP password.
                mBtnChangeToAPMode.setVisibility(View.GONE);
                mBtnChangeToWifiMode.setVisibility(View.VISIBLE);
                mIvGetWifiList.setVisibility(View.GONE);
                mEtChangeDevNetWifiPwd.setText("");
                if (mNetworkConfig != null) {
                    mNetworkConfig.setnMode(1001);
                    mTvWifiName.setText(mNetworkConfig.getStrApName());
                } else {
                    if (mActivity.mDeviceInfo != null) {
                        mTvWifiName.setText("MV" + mActivity.mDeviceInfo.getnDevID());
                    }
                }
                break;
            case R.id.btn_change_to_wifi_mode:
                // This is the reverse of the AP switch: it shows the stored station SSID and the
                // list button, and clears the password.
                mBtnChangeToAPMode.setVisibility(View.VISIBLE);
                mBtnChangeToWifiMode.setVisibility(View.GONE);
                mIvGetWifiList.setVisibility(View.VISIBLE);
                mEtChangeDevNetWifiPwd.setText("");
                if (mNetworkConfig != null) {
                    mNetworkConfig.setnMode(1002);
                    mTvWifiName.setText(mNetworkConfig.getStrWifiName());
                } else {
                    mTvWifiName.setText("UNKOWN");
                }
                break;
        }
    }

    /**
     * Clears the password so a password typed for a different network is not sent with the new
     * SSID. It then closes any open bottom sheet found by the BottomSheetDialogFragment class's
     * simple name as its tag.
     */
    public void setWifiName(String wifiName) {
        mEtChangeDevNetWifiPwd.setText("");
        mTvWifiName.setText(wifiName);
        BottomSheetDialogFragment fragment = (BottomSheetDialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag(BottomSheetDialogFragment.class.getSimpleName());
        if(fragment!=null){
            fragment.dismiss();
        }
    }

    /**
     * HideReturnsTransformationMethod shows the text as typed, and PasswordTransformationMethod
     * masks it. The switch label is set again in onClickEvent after this call.
     */
    private void setPasswordVisibility(boolean isVisiable) {
        if (isVisiable) {
            mTxtChangeDevNetPwdSwitch.setText(getResources().getString(R.string.str_config_smartlink_hide_pwd));
            mEtChangeDevNetWifiPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Moves the cursor back to the end of the text after the transformation method is
            // changed.
            mEtChangeDevNetWifiPwd.setSelection(mEtChangeDevNetWifiPwd.getText().toString().length());
        } else {
            mTxtChangeDevNetPwdSwitch.setText(getResources().getString(R.string.str_config_smartlink_hide_pwd));
            mEtChangeDevNetWifiPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            mEtChangeDevNetWifiPwd.setSelection(mEtChangeDevNetWifiPwd.getText().toString().length());
        }

    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Sent only by WifiSearcherThread. arg1 is 17 when the scan returned a non-empty list
            // and 4114 when it did not.
            case 32:
                LogUtil.i(TAG, "HANDLE_MSG_CODE_WIFI_SEARCH_RESULT " + msg.arg1);
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 17:
                        // Setting the flag here switches later taps on the name row from scanning
                        // to toggling the popup.
                        mIsGetWifiList = true;
                        // Both lists are cleared before refilling, so repeated scans do not add
                        // duplicate entries. mStringArrayList collects every SSID and is only
                        // logged here.
                        mStringArrayList.clear();
                        mShowWiFiArrayList.clear();
                        for (WifiInfo wiFiInfo : mWiFiArrayList) {
                            mStringArrayList.add(wiFiInfo.getSsid());
                            if (mNetworkConfig != null && mNetworkConfig.getnMode() == 1002) {
                                // The display list skips SSIDs starting with "MV", the same prefix
                                // used for the AP-mode fallback name. The popup is fed this
                                // display list.
                                if (!wiFiInfo.getSsid().startsWith("MV")) {
                                    mShowWiFiArrayList.add(wiFiInfo);
                                }
                            }
                        }
                        LogUtil.i(TAG, "sStringArrayList  " + mStringArrayList);
                        // The popup is built after the display list is refilled, so it shows the
                        // scan that just finished.
                        showWifiListPopWindow();
                        break;
                    // Stopping the search raises its generation number, so nothing more is posted
                    // from that scan, and the user sees the failure toast.
                    case 4114:
                        stopWifiSearcherThread();
                        mActivity.showToast(getString(R.string.str_notice_get_wifi_list_failed), Toast.LENGTH_SHORT);
                        break;
                    default:
                        stopWifiSearcherThread();
                        mActivity.showToast(getString(R.string.str_notice_get_wifi_list_failed), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            // Sent by the GET branch of NetWorkConfigThread, with the device's result code in arg1
            // and the NetworkConfigInfo stored under "device_param".
            case 48:
                LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_NETWORK_RESULT " + msg.arg1);
                mActivity.dismissLoadingDialog();
                NetworkConfigInfo information;
                Bundle data = null;
                switch (msg.arg1) {
                    case 256:
                        data = msg.getData();
                        if (data == null) {
                            return;
                        }
                        // On success, the fetched settings replace mNetworkConfig and refresh the
                        // form through showAfterGetDeviceInfoView.
                        information = data.getParcelable("device_param");
                        if (information != null) {
                            showAfterGetDeviceInfoView(information);
                        }
                        break;
                    // This code remains when the retry loop in NetWorkConfigThread also ends in an
                    // expired session. It starts one more SettingLogin on a new thread, whose
                    // returned handle is not kept here, and no request is retried from this
                    // branch.
                    case -276:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case -272:
                        // Each remaining device result code maps to a toast message. Any code not
                        // listed falls to the generic network-error text.
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_err),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -262:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -265:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_err_station),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -264:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_err_ap),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -259:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // Sent by the SET and extended-set branches. arg1 is 0 when the extended path posts an
            // empty message because no result came back, and 0 falls to the default network-error
            // toast.
            case 64:
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -276:

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                        break;
                    case 256:
                        // On a successful write the whole settings activity is finished, not just
                        // this fragment, and then the toast is shown.
                        mAttachActivity.finish();
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_set_config_ok),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -262:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -265:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_err_station),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -264:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_err_ap),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -272:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_err),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -259:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // Sent by the GET branch when the settings login returns something other than 256,
            // with that login code in arg1.
            case 263:
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET " + msg.arg1);
                switch (msg.arg1) {
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    // The codes 4097, 4098 and 4099 all show the same connection hint.
                    case 4097:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4098:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4099:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4101:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4102:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // Sent by the extended-set branch when its settings login fails, with the login code
            // in arg1. The code-to-toast mapping is the same as for 263.
            case 264:
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4097:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4098:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4099:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4101:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4102:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            // Sent by WifiSearcherThread when its login fails and an earlier scan has left entries
            // in the shared list.
            case 265:
                mActivity.dismissLoadingDialog();
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT " + msg.arg1);
                switch (msg.arg1) {
                    case -261:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4097:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4098:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4099:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4101:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4102:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            default:
                break;
        }

    }

    /**
     * Does nothing without device info. Otherwise it raises the get counter and starts a GET
     * thread that holds that number, replacing whatever thread mNetWorkConfigThread held.
     */
    public void startGetNetWorkConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            mGetNetWorkConfigThreadID++;
            mNetWorkConfigThread = new NetWorkConfigThread(mGetNetWorkConfigThreadID);
            mNetWorkConfigThread.start();
        }
    }

    /**
     * With isEx true, only the current mode, the displayed SSID and the password are sent, and
     * apset and wifiset are ignored. With isEx false, the displayed name and password fill both
     * the AP fields and the station fields of the legacy call, and apset and wifiset choose which
     * side the device applies.
     */
    public void startSetNetWorkConfigThread(boolean apset, boolean wifiset, boolean isEx) {
        if (mActivity.mDeviceInfo != null) {
            mSetNetWorkConfigThreadID++;
            if (isEx) {
                LogUtil.i(TAG, "startSetNetWorkConfigEXThread NetMode " + mNetworkConfig.getnMode() + "  WifiName " + mTvWifiName.getText().toString());
                mNetWorkConfigThread = new NetWorkConfigThread(mNetworkConfig.getnMode(), mTvWifiName.getText().toString(), mEtChangeDevNetWifiPwd.getText().toString(), mSetNetWorkConfigThreadID);
                mNetWorkConfigThread.start();
            } else {
                LogUtil.i(TAG, "startSetNetWorkConfigThread isApMode、isStationMode " + apset + " " + wifiset + " WifiName " + mTvWifiName.getText().toString());
                mNetWorkConfigThread = new NetWorkConfigThread(apset, mTvWifiName.getText().toString(),
                        mEtChangeDevNetWifiPwd.getText().toString(), wifiset, mTvWifiName.getText().toString(),
                        mEtChangeDevNetWifiPwd.getText().toString(), mSetNetWorkConfigThreadID);
                mNetWorkConfigThread.start();
            }

        }
    }

    /**
     * Raises the set counter before interrupting the stored thread, so a set thread that is
     * already past its interrupt check still fails the number check and posts nothing.
     */
    public void stopSetNetWorkConfigThread() {
        mSetNetWorkConfigThreadID++;
        if (mNetWorkConfigThread != null) {
            mNetWorkConfigThread.interrupt();
        }
    }

    /**
     * This works like stopSetNetWorkConfigThread for the get counter. It also interrupts the
     * stored thread, which may be a set thread if one was started last.
     */
    public void stopGetNetWorkConfigThread() {
        mGetNetWorkConfigThreadID++;
        if (mNetWorkConfigThread != null) {
            mNetWorkConfigThread.interrupt();
        }
    }

    /**
     * Enables the save and list controls, copies every field of information into mNetworkConfig,
     * and then lays out the form for the current mode.
     */
    private void showAfterGetDeviceInfoView(NetworkConfigInfo information) {
        mChangeDeviceNetWork.setEnabled(true);
        mIvGetWifiList.setEnabled(true);
        int tempNetWorkMode = information.getnMode();
        String tempStrApName = information.getStrApName();
        String tempStrAPPassword = information.getStrApPassword();
        boolean tempIsStationWifiConfig = information.isbWifiSet();
        String tempStrStationWifiName = information.getStrWifiName();
        String tempStrStationWifiPassword = information.getStrWifiPassword();
        int nDeviceVersion = information.getnDeviceVersion();
        LogUtil.i(TAG, "nCurrentMode  " + information.getnMode());
        LogUtil.i(TAG, "strAPName  " + information.getStrApName());
        LogUtil.i(TAG, "isStationWifiConfig  " + information.isbWifiSet());
        LogUtil.i(TAG, "strStationWifiName  " + information.getStrWifiName());

        mNetworkConfig.setnMode(tempNetWorkMode);
        mNetworkConfig.setStrApName(tempStrApName);
        mNetworkConfig.setStrApPassword(tempStrAPPassword);
        mNetworkConfig.setbWifiSet(tempIsStationWifiConfig);
        mNetworkConfig.setStrWifiName(tempStrStationWifiName);
        mNetworkConfig.setStrWifiPassword(tempStrStationWifiPassword);
        mNetworkConfig.setnDeviceVersion(nDeviceVersion);

        // A device version above 0 selects the extended setting path on save, and only on this
        // path is the list button's visibility updated. Devices at version 0 or below keep
        // whatever visibility the list button already has.
        if (mNetworkConfig.getnDeviceVersion() > 0) {
            if (tempNetWorkMode == 1002) {
                mIvGetWifiList.setVisibility(View.VISIBLE);
                mBtnChangeToAPMode.setVisibility(View.VISIBLE);
                mBtnChangeToWifiMode.setVisibility(View.GONE);
                mTvWifiName.setText(mNetworkConfig.getStrWifiName());
                mEtChangeDevNetWifiPwd.setText(mNetworkConfig.getStrWifiPassword());
            } else {
                mIvGetWifiList.setVisibility(View.GONE);
                mBtnChangeToAPMode.setVisibility(View.GONE);
                mBtnChangeToWifiMode.setVisibility(View.VISIBLE);
                mTvWifiName.setText(mNetworkConfig.getStrApName());
                mEtChangeDevNetWifiPwd.setText(mNetworkConfig.getStrApPassword());
            }
        } else {
            // In either branch, mode 1002 shows the station SSID and password and offers the AP
            // button. Any other mode shows the AP name and password and offers the Wi-Fi button.
            if (tempNetWorkMode == 1002) {
                mBtnChangeToAPMode.setVisibility(View.VISIBLE);
                mBtnChangeToWifiMode.setVisibility(View.GONE);
                mTvWifiName.setText(mNetworkConfig.getStrWifiName());
                mEtChangeDevNetWifiPwd.setText(mNetworkConfig.getStrWifiPassword());
            } else {
                mBtnChangeToAPMode.setVisibility(View.GONE);
                mBtnChangeToWifiMode.setVisibility(View.VISIBLE);
                mTvWifiName.setText(mNetworkConfig.getStrApName());
                mEtChangeDevNetWifiPwd.setText(mNetworkConfig.getStrApPassword());
            }
        }

        // Reads the name back from the view after the branch has set it, so it matches what the
        // user sees.
        mWifiName = mTvWifiName.getText().toString();
    }

    /**
     * Picks the setting path by device version. Versions above 0 use the extended call, and all
     * others use the legacy AP/station call. A password of 1 to 7 characters shows the mode's
     * error toast and stops; an empty field passes. The loading dialog is shown after the thread
     * starts and is closed by the result handling in handleMessage.
     */
    public void saveNetInfoListenter() {
        LogUtil.i(TAG, "onClick change Network DeviceVersion " + mNetworkConfig.getnDeviceVersion());
        if (mNetworkConfig.getnDeviceVersion() > 0) {
            boolean isApMode = false, isStationMode = false;
            //AP模式
            if (mNetworkConfig.getnMode() == 1001) {
                // Example: a 5-character password in AP mode has length > 0 and length < 8, so the
                // AP password toast is shown and no thread starts. Passwords of 8 or more
                // characters go through.
                if (mEtChangeDevNetWifiPwd.getText().toString().length() > 0 && mEtChangeDevNetWifiPwd.getText().toString().length() < 8) {
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_err_ap), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                isApMode = true;
            } else {
                //Station模式
                if (mNetworkConfig.getnMode() == 1002) {
                    if (mEtChangeDevNetWifiPwd.getText().toString().length() > 0 && mEtChangeDevNetWifiPwd.getText().toString().length() < 8) {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_err_station), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    isStationMode = true;
                }
            }
            // On this path the flags are ignored, because startSetNetWorkConfigThread uses only
            // mode, name and password when isEx is true.
            startSetNetWorkConfigThread(isApMode, isStationMode, true);
            mActivity.showLoadingDialog(false, "", null);
        } else {
            // isApMode starts as true and is cleared for any mode other than 1001. A mode that is
            // neither 1001 nor 1002 therefore sends the legacy call with both flags false.
            boolean isApMode = true, isStationMode = false;
            //AP模式
            if (mNetworkConfig.getnMode() == 1001) {
                if (mEtChangeDevNetWifiPwd.getText().toString().length() > 0 && mEtChangeDevNetWifiPwd.getText().toString().length() < 8) {
                    Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_err_ap), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
            } else {
                isApMode = false;
                //Station模式
                if (mNetworkConfig.getnMode() == 1002) {
                    if (mEtChangeDevNetWifiPwd.getText().toString().length() > 0 && mEtChangeDevNetWifiPwd.getText().toString().length() < 8) {
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_pwd_err_station), Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    isStationMode = true;
                }
            }
            startSetNetWorkConfigThread(isApMode, isStationMode, false);
            mActivity.showLoadingDialog(false, "", null);
        }
    }

    /**
     * Only runs when the activity has device info. The new thread takes the raised generation
     * number, so any older scan's result is dropped.
     */
    public void startWifiSearcherThread() {
        if (((DeviceSettingActivity) mAttachActivity).mDeviceInfo != null) {
            mWifiSearchThreadID++;
            mWifiSearchThread = new WifiSearcherThread(mWifiSearchThreadID);
            mWifiSearchThread.start();
        }

    }

    /**
     * Raises the generation number and interrupts the current scan. The popup's dismiss listener
     * and the loading dialog's cancel both call this.
     */
    public void stopWifiSearcherThread() {
        mWifiSearchThreadID++;
        if (mWifiSearchThread != null) {
            mWifiSearchThread.interrupt();
        }
    }

    /**
     * Each call inflates a new popup and replaces mPopupWindowWifiList. Picking an entry puts its
     * SSID in the name field, clears the password, and dismisses the popup.
     */
    public void showWifiListPopWindow() {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.popupwindow_wifi_list_layout, null);
        RecyclerView rvTransformDropList = (RecyclerView) view.findViewById(R.id.recyclerview_wifi_list);
        rvTransformDropList.setAdapter(new BottomSheetWifiListAdapter2(mAttachActivity, mShowWiFiArrayList, new BottomSheetWifiListFragment2.ItemClickListener() {
            @Override
            public void onItemViewClick(String string) {
                mTvWifiName.setText(string);
                mEtChangeDevNetWifiPwd.setText("");
                mPopupWindowWifiList.dismiss();
            }
        }));
        rvTransformDropList.setLayoutManager(new LinearLayoutManager(mAttachActivity, LinearLayoutManager.VERTICAL, false));
        // The popup is given the width of the name row and is dropped directly below it with no
        // offset.
        rvTransformDropList.setItemAnimator(new DefaultItemAnimator());
        //创建PopupWindow
        mPopupWindowWifiList = new PopupWindow(view, mLlWifiNameLayout.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置属性与动画
        mPopupWindowWifiList.setFocusable(true);
        // A focusable, outside-touchable popup with a background drawable closes when the user
        // taps outside it, and that closing fires the dismiss listener below.
        mPopupWindowWifiList.setOutsideTouchable(true);
        mPopupWindowWifiList.setAnimationStyle(R.style.LightSettingAnimation);
        mPopupWindowWifiList.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_bottom_rounded_corner_bg));
        //弹出PopupWindow
        mPopupWindowWifiList.showAsDropDown(mLlWifiNameLayout, 0, 0);

        // Every dismissal, whether from picking an item, tapping outside or the toggle in
        // onClickEvent, stops any scan still running.
        mPopupWindowWifiList.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopWifiSearcherThread();
            }
        });

    }


    /**
     * Runs one device network operation off the main thread, either get, legacy set or extended
     * set, chosen by which constructor built it. Each operation checks its own generation field
     * against the fragment's counter before doing work and again before posting.
     */
    private class NetWorkConfigThread extends Thread {

        /**
         * These are the operation types, 10 for get, 11 for legacy set and 12 for extended set.
         * nOPType is fixed by the constructor and read once in run.
         */
        private final int OP_TYPE_GET = 10;
        private final int OP_TYPE_SET = OP_TYPE_GET + 1;
        private final int OP_TYPE_SETEX = OP_TYPE_SET + 1;
        private final int NV_WIFI_MODE_AP = 1001;
        private int nOPType = OP_TYPE_GET;
        private int mGetThreadID = 0;
        private int mSetThreadID = 0;
        private int mSetAPThreadID = 0;
        private int m_nMode = NV_WIFI_MODE_AP;
        private boolean m_bAPSet = false;
        private String m_strAPName = null;
        private String m_strAPPassword = null;
        private boolean m_bWifiSet = false;
        private String m_strWifiName = null;
        private String m_strWifiPassword = null;
        /**
         * Bounds the retry loop in the GET and extended-set branches at two requests. The first
         * try runs, and a single re-login and retry happens if the first answer was -276.
         */
        private int runCount = 2;

        /**
         * Builds a GET operation, and only mGetThreadID is compared against the fragment's
         * counter.
         */
        public NetWorkConfigThread(int mThreadID) {
            nOPType = OP_TYPE_GET;
            mGetThreadID = mThreadID;
        }

        /**
         * Builds a legacy SET operation. The fragment passes the same displayed name and password
         * for both the AP and station pairs.
         */
        public NetWorkConfigThread(boolean isApMode, String strAPName, String strAPPassword, boolean isStationMode,
                                   String strWifiName, String strWifiPassword, int mThreadID) {
            nOPType = OP_TYPE_SET;
            m_bAPSet = isApMode;
            m_strAPName = strAPName;
            m_strAPPassword = strAPPassword;
            m_bWifiSet = isStationMode;
            m_strWifiName = strWifiName;
            m_strWifiPassword = strWifiPassword;
            mSetAPThreadID = mThreadID;
        }


        /**
         * Builds an extended SET operation, which sends only the mode, the SSID and the password.
         */
        public NetWorkConfigThread(int nMode, String strWifiSSID, String strWifiPwd, int mThreadID) {
            nOPType = OP_TYPE_SETEX;
            m_nMode = nMode;
            m_strWifiName = strWifiSSID;
            m_strWifiPassword = strWifiPwd;
            mSetThreadID = mThreadID;
        }

        /**
         * Logs in for settings first, whatever the operation. The SET branch then uses
         * mActivity.mLoginHandle instead of this handle.
         */
        @Override
        public void run() {
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            if (nOPType == OP_TYPE_GET) {
                NetworkConfigInfo netInfo = null;
                // A thread whose generation number is out of date does nothing and posts nothing.
                if (mGetThreadID == mGetNetWorkConfigThreadID) {
                    // Thread.interrupted() clears the interrupt flag each time it is called, so a
                    // later check in the same run returns false unless interrupt() is called
                    // again.
                    if (!interrupted()) {
                        if (loginHandle != null) {
                            if (loginHandle.getnResult() == 256) {
                                // Example with runCount 2: if the first getNetword returns -276,
                                // SettingLogin replaces loginHandle and the loop calls getNetword
                                // again. If that second call also returns -276, the loop ends with
                                // netInfo holding -276, which is posted and handled in
                                // handleMessage. If SettingLogin throws IOException, the old
                                // handle is reused.
                                for (int i = 0; i < runCount; i++) {
                                    LogUtil.i(TAG, "loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS ");
                                    netInfo = DeviceNetworkSettingEX.getNetword(mActivity.mDeviceInfo, loginHandle);
                                    // -276: the session expired, log in again and retry
                                    if (netInfo != null && netInfo.getnResult() == -276) {
                                        try {
                                            loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        break;
                                    }
                                }

                            } else {
                                // When the login result is not 256, the login code is posted as
                                // 263 and the run ends. A null handle posts nothing at all.
                                if (mGetThreadID == mGetNetWorkConfigThreadID) {
                                    if (!interrupted()) {
                                        if (null != loginHandle) {
                                            Message msg = mBaseFragmentHandler.obtainMessage();
                                            msg.what = 263;
                                            msg.arg1 = loginHandle.getnResult();
                                            mBaseFragmentHandler.sendMessage(msg);
                                            return;
                                        }
                                    } else {
                                        return;
                                    }
                                }
                            }

                            // Posts the fetched settings with the device's result code in arg1. A
                            // null netInfo posts nothing.
                            if (null != netInfo) {
                                if (mGetThreadID == mGetNetWorkConfigThreadID) {
                                    if (!interrupted()) {
                                        Message msg = mBaseFragmentHandler.obtainMessage();
                                        msg.what = 48;
                                        msg.arg1 = netInfo.getnResult();
                                        Bundle data = new Bundle();
                                        data.putParcelable("device_param", netInfo);
                                        msg.setData(data);
                                        mBaseFragmentHandler.sendMessage(msg);
                                    } else {
                                        return;
                                    }
                                }
                            }
                        }
                    } else {
                        return;
                    }
                }
            } else if (nOPType == OP_TYPE_SET) {
                NetworkConfigInfo netInfo = null;
                if (mSetAPThreadID == mSetNetWorkConfigThreadID) {
                    if (!interrupted()) {
                        // The legacy call has no retry loop. Only a non-null result is posted, as
                        // 64 with the object under "device_param".
                        netInfo = DeviceNetworkSettingEX.setNetwordAP(mActivity.mDeviceInfo, m_bAPSet, m_strAPName, m_strAPPassword,
                                m_bWifiSet, m_strWifiName, m_strWifiPassword, mActivity.mLoginHandle);
                        if (null != netInfo) {
                            if (mSetAPThreadID == mSetNetWorkConfigThreadID) {
                                if (!interrupted()) {
                                    Message msg = mBaseFragmentHandler.obtainMessage();
                                    msg.what = 64;
                                    msg.arg1 = netInfo.getnResult();
                                    Bundle data = new Bundle();
                                    data.putParcelable("device_param", netInfo);
                                    msg.setData(data);
                                    mBaseFragmentHandler.sendMessage(msg);
                                } else {
                                    return;
                                }
                            }

                        }
                    } else {
                        return;
                    }
                }
            } else if (nOPType == OP_TYPE_SETEX) {
                NetworkConfigInfo netInfo = null;
                if (mSetThreadID == mSetNetWorkConfigThreadID) {

                    if (!interrupted()) {
                        if (loginHandle != null) {
                            if (loginHandle.getnResult() == 256) {
                                for (int i = 0; i < runCount; i++) {
                                    // This is the same two-try pattern as the GET branch. An
                                    // expired session on the first call leads to one SettingLogin
                                    // and one more setNetword.
                                    netInfo = DeviceNetworkSettingEX.setNetword(mActivity.mDeviceInfo, m_nMode, m_strWifiName, m_strWifiPassword, loginHandle);
                                    // -276: the session expired, log in again and retry
                                    if (netInfo != null && netInfo.getnResult() == -276) {
                                        try {
                                            loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        break;
                                    }
                                }

                            } else {
                                // When login fails, 264 is posted with the login code, but only if
                                // this thread is still current.
                                if (mSetThreadID == mSetNetWorkConfigThreadID && !interrupted()) {
                                    Message msg = mBaseFragmentHandler.obtainMessage();
                                    msg.what = 264;
                                    msg.arg1 = loginHandle.getnResult();
                                    mBaseFragmentHandler.sendMessage(msg);
                                    return;
                                }
                            }

                            // The result's code goes in arg1 for the 64 handling in handleMessage.
                            // Success there is 256, which finishes the activity.
                            if (null != netInfo) {
                                if (mSetThreadID == mSetNetWorkConfigThreadID && !interrupted()) {
                                    Message msg = mBaseFragmentHandler.obtainMessage();
                                    msg.what = 64;
                                    msg.arg1 = netInfo.getnResult();
                                    Bundle data = new Bundle();
                                    data.putParcelable("device_param", netInfo);
                                    msg.setData(data);
                                    mBaseFragmentHandler.sendMessage(msg);
                                }
                            } else if (mSetThreadID == mSetNetWorkConfigThreadID && !interrupted()) {
                                // No result came back, so an empty 64 is posted with arg1 0, and
                                // handleMessage shows the generic network-error toast and closes
                                // the loading dialog.
                                mBaseFragmentHandler.sendEmptyMessage(64);
                            }
                        } else if (mSetThreadID == mSetNetWorkConfigThreadID && !interrupted()) {
                            mBaseFragmentHandler.sendEmptyMessage(64);
                        }
                    } else {
                        return;
                    }

                }
            }
        }
    }

    /**
     * Logs in for settings, fetches the device's Wi-Fi list into the shared static mWiFiArrayList,
     * sorts it by WifiInfo's natural order, and posts the outcome as code 32. mThreadID is
     * compared with mWifiSearchThreadID before each post, so a scan stopped by the fragment stays
     * silent.
     */
    public class WifiSearcherThread extends Thread {
        int mThreadID = 0;

        public WifiSearcherThread(int mThreadID) {
            this.mThreadID = mThreadID;
        }

        @Override
        public void run() {
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity,
                    ((DeviceSettingActivity) mAttachActivity).mDeviceInfo);
            if ((loginHandle != null) && (loginHandle.getnResult() == 256)) {
                // A successful login replaces the shared list with the device's result, cast to
                // ArrayList. A failed login leaves the list from any earlier scan in place.
                mWiFiArrayList = (ArrayList<WifiInfo>) DeviceNetworkSettingEX
                        .getNetwordWifiList(((DeviceSettingActivity) mAttachActivity).mDeviceInfo,
                                true, loginHandle);
            } else if ((loginHandle != null) && (mWiFiArrayList != null) && (mWiFiArrayList.size() > 0)
                    && mThreadID == mWifiSearchThreadID && !interrupted()) {
                // This branch is reached only when the login failed and the shared list is
                // non-empty. If the list is empty, control drops to the checks below, which report
                // 4114.
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = 265;
                msg.arg1 = loginHandle.getnResult();
                mBaseFragmentHandler.sendMessage(msg);
                return;
            }

            if ((mWiFiArrayList != null) && (mWiFiArrayList.size() > 0)
                    && mThreadID == mWifiSearchThreadID && !interrupted()) {
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = 32;
                msg.arg1 = 17;
                // The sort is done on this thread before posting, so handleMessage builds the
                // display lists in sorted order.
                Collections.sort(mWiFiArrayList);
                mBaseFragmentHandler.sendMessage(msg);
            } else if (mThreadID == mWifiSearchThreadID && !interrupted()) {
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = 32;
                msg.arg1 = 4114;
                mBaseFragmentHandler.sendMessage(msg);
            }
        }
    }

}
