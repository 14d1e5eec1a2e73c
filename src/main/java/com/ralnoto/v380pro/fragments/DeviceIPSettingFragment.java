/*
 * Shows and edits a device's IP settings, either automatic (DHCP) or manual addresses, and sends
 * the chosen settings to the device. Initial values come from the activity or from a global cached
 * configuration. The user's choice lives in mIsDisableDHCP, and the values as first loaded are
 * kept in separate fields so changes can be detected on back navigation. Reads and writes run on
 * worker threads that log in first, then post coded Messages to mBaseFragmentHandler, which
 * handleMessage turns into toasts, UI refreshes, re-logins or closing the activity. Each thread
 * kind has an ID counter, so only the newest live thread may post.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceNetworkSettingEX;
import com.ralnoto.sdk.setting.IPConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceSettingActivity;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

/**
 * Its host must be a DeviceSettingActivity, because onAttach casts the context to it. The cast
 * throws ClassCastException for any other host.
 */
public class DeviceIPSettingFragment extends BaseFragment {
    public static final String TAG = "DeviceIPSettingFragment";
    @BindView(R.id.btn_save_config)
    Button mBtnSave;
    @BindView(R.id.btn_left_common_top_bar)
    Button mBtnLeftCommonTopBar;
    @BindView(R.id.tv_text_common_top_bar)
    TextView mTxtCommonTopBar;
    @BindView(R.id.rl_auto_get_ip)
    RelativeLayout mRlAutoGetIP;
    @BindView(R.id.rl_manual_setting)
    RelativeLayout mRlManualSetting;
    @BindView(R.id.cl_manual_setting)
    ConstraintLayout mClManualSetting;
    @BindView(R.id.iv_auto_getting_check)
    ImageView mIvAutoGettingCheck;
    @BindView(R.id.iv_manumotive_setting_check)
    ImageView mIvManualSettingCheck;
    @BindView(R.id.cl_ip_setting_menu)
    ConstraintLayout mClIPSettingMenu;
    @BindView(R.id.ed_ip)
    EditText mEdIP;
    @BindView(R.id.ed_subnet_mask)
    EditText mEdSubNetMask;
    @BindView(R.id.ed_gateway)
    EditText mEdGateWay;
    @BindView(R.id.ed_main_DNS)
    EditText mEdMainDNS;
    @BindView(R.id.ed_secondary_DNS)
    EditText mEdSecondaryDNS;

    /**
     * The newest get worker. It is kept only so stopGetIPConfigInfoThread can interrupt it.
     */
    private GetIPConfigInfoThread mGetIPConfigInfoThread;
    /**
     * Generation counter for get workers. A worker posts only while its own mThreadID still equals
     * this value, so increasing it silences every older worker. It is volatile because the workers
     * read it from their own threads.
     */
    private volatile int mGetIPConfigInfoThreadID = 0;
    private SetIPConfigInfoThread mSetIPConfigInfoThread;
    /**
     * Same generation scheme as the get counter, checked by SetIPConfigInfoThread before it posts
     * a result.
     */
    private volatile int mSetIPConfigInfoThreadID = 0;

    /**
     * The mode currently selected on screen: true means manual addresses, false means DHCP.
     * mGetDisableDHCP holds the mode as first loaded, for comparison.
     */
    private boolean mIsDisableDHCP;
    /**
     * Holds the configuration being edited. It starts empty and is replaced by a configuration
     * fetched through message 8215. saveIPStatus writes into it, and SetIPConfigInfoThread reads
     * it on its own thread, so it is shared across threads.
     */
    private IPConfigInfo mIpConfigInfo = new IPConfigInfo();
    private DeviceSettingActivity mActivity;
    /**
     * The five address strings below are snapshots taken when a manual-mode configuration is
     * shown. checkViewStatus compares the edit fields against them.
     */
    private String mIP;
    private String mSubNetMask;
    private String mGateWay;
    private String mMainDNS;
    private String mSecondaryDNS;
    private boolean mGetDisableDHCP;

    public static DeviceIPSettingFragment newInstance() {
        return new DeviceIPSettingFragment();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept as a typed reference so the rest of the fragment can reach mLoginHandle,
        // mIPConfigInfo, mDeviceInfo and the loading dialog without casting each time.
        mActivity = (DeviceSettingActivity) context;
    }

    @Override
    public View getLayoutView(LayoutInflater layoutInflater, @Nullable ViewGroup container) {
        return layoutInflater.inflate(R.layout.fragment_device_ip_setting, container, false);
    }

    @Override
    public void initViews(View view) {
        mTxtCommonTopBar.setText(getResources().getString(R.string.str_device_ip_setting));
        // Hosts whose login handle reports version 3 or higher use the global configuration, and
        // only after a successful fetch that includes IP info. Lower versions use the activity's
        // own mIPConfigInfo. If neither source is available, the form stays in its inflated state.
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if(GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getmIPInfo() != null) {
                showAfterGetIPConfigUI(GlobalDefines.sDeviceConfigure.getmIPInfo());
            }
        } else if (mActivity.mIPConfigInfo != null) {
            showAfterGetIPConfigUI(mActivity.mIPConfigInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Increasing the get generation and interrupting stops a running get worker from posting
        // into a destroyed fragment at its next check. The set worker is left as it is.
        stopGetIPConfigInfoThread();
    }

    /**
     * Bound through ButterKnife. Every listed view, including the one given by a raw resource id,
     * lands in the switch below.
     */
    @OnClick({R.id.btn_left_common_top_bar, 2131230935, R.id.rl_auto_get_ip, R.id.rl_manual_setting,
            R.id.btn_save_config})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save_config:
                saveIPStatus();
                break;
            case R.id.rl_auto_get_ip:
                // 设置控件可编辑状态
                mIsDisableDHCP = false;
                setIPStatus(mIsDisableDHCP);
                break;
            case R.id.rl_manual_setting:
                // 设置控件可编辑状态
                mIsDisableDHCP = true;
                setIPStatus(mIsDisableDHCP);
                break;
            case R.id.btn_left_common_top_bar:
                // Leaves for the settings fragment only when nothing has changed. Otherwise it
                // attempts a save, which may stop at validation with a toast and stay on this
                // screen.
                if (!checkViewStatus()) {
                    mActivity.showSettingFragment(9);
                } else {
                    // 那就保存所有设置信息
                    saveIPStatus();
                }
                break;
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Login failed before a read. arg1 is the login handle's result, and each group of
            // codes maps to one message string, with unknown codes shown as a network error.
            case 263: {
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET--msg.arg1=" + msg.arg1);
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_GET + " + msg.arg1);
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -260:
                    case 4101:
                        Toast.makeText(mAttachActivity,
                                getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                    case 4102:
                        Toast.makeText(mAttachActivity,
                                getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        // 用户端需要更新版本
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            break;
            // Login failed before a write. The save button is enabled again because saveIPStatus
            // disabled it.
            case 264: {
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET--msg.arg1=" + msg.arg1);
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET + " + msg.arg1);
                mActivity.dismissLoadingDialog();
                mBtnSave.setEnabled(true);
                switch (msg.arg1) {
                    case -260:
                    case 4101:
                        Toast.makeText(mAttachActivity,
                                getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                    case 4102:
                        Toast.makeText(mAttachActivity,
                                getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_connect_tips),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4100:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_verifyfailed),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case 4103:
                        // 用户端需要更新版本
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
            break;
            // Outcome of a read. arg1 is the configuration's own result code, or 0 when no
            // configuration came back, and 0 falls to the silent default.
            case 8215: {
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_GET_IP_RESULT--msg.arg1=" + msg.arg1);
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -257:
                        DeviceSettingActivity.sIsModify = false;
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;
                    // 256 carries the fetched configuration in the Bundle under the key
                    // "ipConfigInfo".
                    case 256: {
                        Bundle bundle = msg.getData();
                        // A missing Bundle returns from handleMessage at once, so the form is not
                        // refreshed.
                        if (bundle == null) {
                            Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_bad_result),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        IPConfigInfo ipConfigInfo;
                        ipConfigInfo = (IPConfigInfo) bundle.get("ipConfigInfo");
                        // A null entry keeps the previous mIpConfigInfo, which is then redrawn
                        // unchanged. A non-null one also updates the global cache that initViews
                        // reads for version 3 or higher.
                        if (ipConfigInfo != null) {
                            mIpConfigInfo = ipConfigInfo;
                            GlobalDefines.sDeviceConfigure.setmIPInfo(ipConfigInfo);
                        }
                        showAfterGetIPConfigUI(mIpConfigInfo);
                    }
                    break;
                    case -259:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_nopri),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -262:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_old_version),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -260:
                        Toast.makeText(mAttachActivity,
                                getResources().getString(R.string.str_notice_result_user_no_exist),
                                Toast.LENGTH_SHORT).show();
                        break;
                    case -261:
                        Toast.makeText(mAttachActivity,
                                getResources().getString(R.string.str_notice_result_pwd_error),
                                Toast.LENGTH_SHORT).show();
                        break;
                    // -276 starts a fresh settings login on a new thread and does nothing else. No
                    // read is retried from here, and no toast is shown.
                    case -276:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(((DeviceSettingActivity) mAttachActivity).mDeviceInfo,
                                            getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    case -100:
                        Toast.makeText(mAttachActivity,
                                getResources().getString(R.string.str_not_support),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
            break;
            // Outcome of a write, with arg1 being setIPConfig's return value, or the value after
            // two attempts.
            case 8216: {
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SET_IP_RESULT + " + msg.arg1);
                LogUtil.i("backtest", "run:HANDLE_MSG_CODE_SET_IP_RESULT--msg.arg1=" + msg.arg1);
                mActivity.dismissLoadingDialog();
                mBtnSave.setEnabled(true);
                switch (msg.arg1) {
                    // As in the read case, -276 only performs a background re-login. The write
                    // itself is not re-sent.
                    case -276:
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(((DeviceSettingActivity) mAttachActivity).mDeviceInfo,
                                            getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    // -274 keeps the screen open so the user can correct the addresses.
                    case -274:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_error_ip_info),
                                Toast.LENGTH_SHORT).show();
                        break;
                    // -257 closes the activity with no toast, while 256 closes it and reports
                    // success.
                    case -257:
                        mActivity.finish();
                        break;
                    case 256:
                        mAttachActivity.finish();
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_alert_set_config_ok),
                                Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(mAttachActivity, getResources().getString(R.string.str_notice_result_neterror),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            }
        }
    }

    /**
     * Does nothing when the activity has no device info. Otherwise it advances the generation
     * before creating the worker, so the new worker holds the current value and all older ones
     * become stale.
     */
    public void startGetIPConfigInfoThread() {
        if (mActivity.mDeviceInfo != null) {
            mGetIPConfigInfoThreadID++;
            mGetIPConfigInfoThread = new GetIPConfigInfoThread(mGetIPConfigInfoThreadID);
            mGetIPConfigInfoThread.start();
        }
    }

    /**
     * Increasing the counter, not just interrupting, is what silences the worker. The worker tests
     * Thread.interrupted(), which clears the flag, so only the ID comparison keeps rejecting it at
     * later checks.
     */
    public void stopGetIPConfigInfoThread() {
        mGetIPConfigInfoThreadID++;
        if (mGetIPConfigInfoThread != null) {
            mGetIPConfigInfoThread.interrupt();
        }
    }

    /**
     * Reads mDeviceInfo through mAttachActivity rather than mActivity. With no device info, no
     * worker starts and nothing posts 264 or 8216.
     */
    public void startSetIPConfigInfoThread() {
        if (((DeviceSettingActivity) mAttachActivity).mDeviceInfo != null) {
            mSetIPConfigInfoThreadID++;
            mSetIPConfigInfoThread = new SetIPConfigInfoThread(mSetIPConfigInfoThreadID);
            mSetIPConfigInfoThread.start();
        }
    }

    public void stopSetIPConfigInfoThread() {
        mSetIPConfigInfoThreadID++;
        if (mSetIPConfigInfoThread != null) {
            mSetIPConfigInfoThread.interrupt();
        }
    }

    /**
     * Draws a loaded configuration and records it as the unmodified baseline. Both mode flags are
     * set from it, so checkViewStatus reports no change immediately afterwards.
     */
    public void showAfterGetIPConfigUI(IPConfigInfo ipConfigInfo) {
        mBtnSave.setEnabled(true);
        mIsDisableDHCP = ipConfigInfo.isDisableDHCP();
        mGetDisableDHCP = ipConfigInfo.isDisableDHCP();
        // Only manual mode refreshes the address snapshots and edit fields. In DHCP mode they keep
        // whatever they held before, and the manual panel is simply hidden.
        if (mIsDisableDHCP) { // 手动设置
            mIvAutoGettingCheck.setBackgroundResource(R.drawable.ic_circular_uncheck);
            mIvManualSettingCheck.setBackgroundResource(R.drawable.ic_circular_check);
            mClManualSetting.setVisibility(View.VISIBLE);

            // 初始化IP状态
            mIP = ipConfigInfo.getStrIP();
            mSubNetMask = ipConfigInfo.getStrMask();
            mGateWay = ipConfigInfo.getStrGateway();
            mMainDNS = ipConfigInfo.getStrDNS1();
            mSecondaryDNS = ipConfigInfo.getStrDNS2();

            mEdIP.setText(ipConfigInfo.getStrIP());
            mEdSubNetMask.setText(ipConfigInfo.getStrMask());
            mEdGateWay.setText(ipConfigInfo.getStrGateway());
            mEdMainDNS.setText(ipConfigInfo.getStrDNS1());
            mEdSecondaryDNS.setText(ipConfigInfo.getStrDNS2());
        } else { // 自动获取IP
            mIvAutoGettingCheck.setBackgroundResource(R.drawable.ic_circular_check);
            mIvManualSettingCheck.setBackgroundResource(R.drawable.ic_circular_uncheck);
            mClManualSetting.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a mode tap. It toggles editability of all five fields, marks the mode in
     * mIpConfigInfo, and swaps the panel visibility and check icons. It leaves mGetDisableDHCP
     * alone, so switching modes counts as a modification.
     */
    private void setIPStatus(boolean disableDHCP) {
        mEdIP.setEnabled(disableDHCP);
        mEdSecondaryDNS.setEnabled(disableDHCP);
        mEdMainDNS.setEnabled(disableDHCP);
        mEdSubNetMask.setEnabled(disableDHCP);
        mEdGateWay.setEnabled(disableDHCP);
        mIpConfigInfo.setDisableDHCP(disableDHCP);
        if (disableDHCP) {
            mClManualSetting.setVisibility(View.VISIBLE);
            mIvAutoGettingCheck.setBackgroundResource(R.drawable.ic_circular_uncheck);
            mIvManualSettingCheck.setBackgroundResource(R.drawable.ic_circular_check);
        } else {
            mClManualSetting.setVisibility(View.GONE);
            mIvAutoGettingCheck.setBackgroundResource(R.drawable.ic_circular_check);
            mIvManualSettingCheck.setBackgroundResource(R.drawable.ic_circular_uncheck);
        }
    }

    /**
     * Validates the form, fills mIpConfigInfo, then starts the write worker behind a loading
     * dialog. Any failed check shows one toast and returns before the dialog, the button or the
     * worker is touched.
     */
    private void saveIPStatus() {
        LogUtil.i(TAG, "saveIPStatus：" + mIpConfigInfo.isDisableDHCP() + " IP:" +
                mIpConfigInfo.getStrIP() + " mIsDisableDHCP:" + mIsDisableDHCP);
        // In manual mode, fields are read untrimmed, unlike in checkViewStatus.
        if (mIsDisableDHCP) {
            String ip = mEdIP.getText().toString();
            String gateWay = mEdGateWay.getText().toString();
            String subNetMask = mEdSubNetMask.getText().toString();
            String mainDNS = mEdMainDNS.getText().toString();
            String secondaryDNS = mEdSecondaryDNS.getText().toString();

            // Emptiness is checked for IP, mask, gateway and main DNS first, in that order, and
            // only then their format. For example, with IP "abc" and an empty mask, the user sees
            // the empty-subnet toast, not the bad-IP toast.
            if (ip.length() == 0) {
                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_null_ip), Toast.LENGTH_SHORT).show();
                return;
            }
            if (subNetMask.length() == 0) {
                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_null_subnet),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (gateWay.length() == 0) {
                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_null_gateway),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (mainDNS.length() == 0) {
                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_null_main_dns),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // All four format checks, including the subnet mask, use the same
            // Functions.isIpAddress test.
            if (!Functions.isIpAddress(ip)) {
                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_error_ip), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!Functions.isIpAddress(subNetMask)) {
                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_error_subnet),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!Functions.isIpAddress(gateWay)) {
                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_error_gateway),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            if (!Functions.isIpAddress(mainDNS)) {
                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_error_main_dns),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // The secondary DNS is optional. An empty value passes and is saved as an empty
            // string, while a non-empty value must pass the address test.
            if (secondaryDNS.length() != 0 && !Functions.isIpAddress(secondaryDNS)) {
                Toast.makeText(mAttachActivity, getResources().getString(R.string.str_error_sub_dns),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            mIpConfigInfo.setDisableDHCP(true);
            mIpConfigInfo.setStrIP(ip);
            mIpConfigInfo.setStrMask(subNetMask);
            mIpConfigInfo.setStrDNS1(mainDNS);
            mIpConfigInfo.setStrDNS2(secondaryDNS);
            mIpConfigInfo.setStrGateway(gateWay);
        } else {
            // Choosing DHCP sends no addresses. All five strings are set to null, and mode false
            // carries the whole request.
            mIpConfigInfo.setDisableDHCP(false);
            mIpConfigInfo.setStrIP(null);
            mIpConfigInfo.setStrGateway(null);
            mIpConfigInfo.setStrMask(null);
            mIpConfigInfo.setStrDNS1(null);
            mIpConfigInfo.setStrDNS2(null);
        }
        mActivity.showLoadingDialog(false, "", null);
        // Disabled so a second tap cannot start a second save thread; the 264 or 8216 result
        // enables it again.
        mBtnSave.setEnabled(false);
        startSetIPConfigInfoThread();
    }

    /**
     * Returns true when the screen differs from the loaded baseline, and stores the same answer in
     * the static DeviceSettingActivity.sIsModify. In DHCP mode only a mode change counts. In
     * manual mode with the mode unchanged, each trimmed field is compared to its snapshot, and the
     * first mismatch returns true.
     */
    private boolean checkViewStatus() {
        if (mIsDisableDHCP) {
            if (mIsDisableDHCP != mGetDisableDHCP) {
                DeviceSettingActivity.sIsModify = true;
                return DeviceSettingActivity.sIsModify;
            } else {
                if (!mEdIP.getText().toString().trim().equals(mIP)) {
                    DeviceSettingActivity.sIsModify = true;
                    return DeviceSettingActivity.sIsModify;
                } else if (!mEdSubNetMask.getText().toString().trim().equals(mSubNetMask)) {
                    DeviceSettingActivity.sIsModify = true;
                    return DeviceSettingActivity.sIsModify;
                } else if (!mEdGateWay.getText().toString().trim().equals(mGateWay)) {
                    DeviceSettingActivity.sIsModify = true;
                    return DeviceSettingActivity.sIsModify;
                } else if (!mEdMainDNS.getText().toString().trim().equals(mMainDNS)) {
                    DeviceSettingActivity.sIsModify = true;
                    return DeviceSettingActivity.sIsModify;
                } else if (!mEdSecondaryDNS.getText().toString().trim().equals(mSecondaryDNS)) {
                    DeviceSettingActivity.sIsModify = true;
                    return DeviceSettingActivity.sIsModify;
                }
                DeviceSettingActivity.sIsModify = false;
                return DeviceSettingActivity.sIsModify;
            }
        } else {
            // DHCP with DHCP loaded is unmodified, even if the hidden manual fields were edited.
            if (mIsDisableDHCP != mGetDisableDHCP) {
                DeviceSettingActivity.sIsModify = true;
                return DeviceSettingActivity.sIsModify;
            } else {
                DeviceSettingActivity.sIsModify = false;
                return DeviceSettingActivity.sIsModify;
            }
        }
    }

    /**
     * Returning false lets the host handle Back normally when nothing changed. When something
     * changed, it tries to save and returns true, consuming Back even if validation stops the
     * save.
     */
    @Override
    public boolean onBackPressed() {
        LogUtil.i(TAG, "onBackPressed");
        if (!checkViewStatus()) {
            LogUtil.i(TAG, "!checkViewStatus");
            return false;
        }
        LogUtil.i(TAG, "checkViewStatus");
        saveIPStatus();
        return true;
    }

    // ----------inner class---------

    private class GetIPConfigInfoThread extends Thread {
        /**
         * At most two getIPConfig attempts, with a fresh settings login between them when the
         * first reports -276.
         */
        private int runCount = 2;
        private int mThreadID = 0;

        public GetIPConfigInfoThread(int threadID) {
            mThreadID = threadID;
        }

        @Override
        public void run() {
            // Logs in on this worker thread. A null handle means no message is posted at all, and
            // a handle whose result is not 256 is posted as 263.
            LoginHandle loginHandle =
                    GlobalDefines.loginForSetting(mAttachActivity, ((DeviceSettingActivity) mAttachActivity).mDeviceInfo);
            IPConfigInfo ipConfigInfo = null;

            // A stale or interrupted worker skips this block. It then also fails the final check
            // below, so it posts nothing.
            if (mThreadID == mGetIPConfigInfoThreadID && !interrupted()) {
                if (loginHandle != null
                        && loginHandle.getnResult() == 256) {
                    // Example: attempt one returns -276, the worker logs in again, and attempt two
                    // returns 256, so the loop ends and the bundle is posted. If both attempts
                    // return -276, the loop runs out and -276 is posted, which makes the handler
                    // re-login once more. If re-login throws IOException, the old handle is
                    // reused.
                    for (int i = 0; i < runCount; i++) {
                        LogUtil.i(TAG, "enter run login runCount");
                        ipConfigInfo = DeviceNetworkSettingEX.getIPConfig(
                                ((DeviceSettingActivity) mAttachActivity).mDeviceInfo, loginHandle);
                        if (ipConfigInfo != null && ipConfigInfo.getnResult() == -276) {
                            try {
                                loginHandle = Functions.SettingLogin(
                                        ((DeviceSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    // The ID check is repeated here because the login call above may have taken
                    // long enough for the fragment to start a newer worker or be destroyed.
                    if (loginHandle != null && mThreadID == mGetIPConfigInfoThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 263;
                        msg.arg1 = loginHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                    return;
                }
            }
            if (mThreadID == mGetIPConfigInfoThreadID && !interrupted()) {
                // A 256 result is posted with its configuration, and any other code is posted
                // alone. A null result posts 8215 with arg1 0, which the handler's default
                // branch ignores after dismissing the loading dialog.
                if (ipConfigInfo != null) {
                    int result = ipConfigInfo.getnResult();
                    if (result == 256) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 8215;
                        msg.arg1 = result;
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("ipConfigInfo", ipConfigInfo);
                        msg.setData(bundle);
                        mBaseFragmentHandler.sendMessage(msg);
                    } else {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 8215;
                        msg.arg1 = result;
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                } else {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 8215;
                    msg.arg1 = 0;
                    mBaseFragmentHandler.sendMessage(msg);
                }
            }
        }
    }

    private class SetIPConfigInfoThread extends Thread {
        /**
         * Same two-attempt, re-login-on-minus-276 scheme as the get worker.
         */
        private int runCount = 2;
        private int mThreadID = 0;

        public SetIPConfigInfoThread(int threadID) {
            mThreadID = threadID;
        }

        @Override
        public void run() {
            LoginHandle loginHandle =
                    GlobalDefines.loginForSetting(mAttachActivity, ((DeviceSettingActivity) mAttachActivity).mDeviceInfo);
            LogUtil.i(TAG, "loginHandle.getnResult() = " + (loginHandle != null ? loginHandle.getnResult() : null));
            // If this worker is already stale after login, it ends without sending anything to the
            // device.
            if (mThreadID == mSetIPConfigInfoThreadID && !interrupted()) {
                if (loginHandle != null
                        && loginHandle.getnResult() == 256) {
                    // Stays 0 only if the loop never runs. Otherwise it holds the last setIPConfig
                    // return, which becomes arg1 of 8216.
                    int result = 0;
                    for (int i = 0; i < runCount; i++) {
                        // Sends the shared mIpConfigInfo as it stands at this moment, so edits
                        // saveIPStatus made earlier on the UI thread are what get written.
                        result = DeviceNetworkSettingEX.setIPConfig(
                                ((DeviceSettingActivity) mAttachActivity).mDeviceInfo, mIpConfigInfo, loginHandle);
                        if (result == -276) {
                            try {
                                loginHandle = Functions.SettingLogin(
                                        ((DeviceSettingActivity) mAttachActivity).mDeviceInfo, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    if (mThreadID == mSetIPConfigInfoThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 8216;
                        msg.arg1 = result;
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                } else {
                    // A null login handle posts nothing, so neither 264 nor 8216 arrives to
                    // dismiss the loading dialog or re-enable the save button.
                    if (loginHandle != null && mThreadID == mSetIPConfigInfoThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 264;
                        msg.arg1 = loginHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

}
