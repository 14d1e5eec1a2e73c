/*
 * Lets the user switch a device between automatic addressing (DHCP) and manual IP, mask, gateway
 * and DNS, and writes the choice to the device. initViews fills both views from getIPConfigInfo.
 * saveIPConfig validates the fields and builds a new IPConfigInfo, then logs in and calls
 * DeviceNetworkSetting.setIPConfig on a worker thread. handleMessage receives the result on the
 * handler, updates both caches on success and leaves the page. mSetIPThreadID ties each result to
 * the save that started it, so results from a cancelled or abandoned save are dropped.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Message;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.sdk.setting.IPConfigInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingIpSettingBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

/**
 * 设备 IP 设置：自动获取（DHCP）或手动设置 IP、子网掩码、网关与 DNS。
 * 显示 GlobalDefines.sDeviceConfigure 中已读取的 IP 信息，保存时登录设备写入，成功后更新缓存并返回。
 */
public class DeviceConfigSettingIPSettingFragment extends BaseFragment<FragmentConfigSettingIpSettingBinding> {

    private static final String TAG = "DeviceConfigSettingIPSettingFragment";
    private static final int MSG_SET_IP_RESULT = 8216;

    private DeviceConfigSettingActivity mActivity;
    /**
     * true 为手动设置（关闭 DHCP）
     */
    private boolean mIsManual = false;
    /**
     * Generation counter for saves. Each save takes the next value, and cancelling the loading
     * dialog or pressing back bumps it again, so a result whose ID no longer matches is discarded.
     * It is volatile because the worker thread reads it.
     */
    private volatile int mSetIPThreadID = 0;

    public static DeviceConfigSettingIPSettingFragment newInstance() {
        return new DeviceConfigSettingIPSettingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is DeviceConfigSettingActivity. Its popFragment, dialogs,
        // mDeviceInfo and mIPConfigInfo are used throughout the page.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.rl_auto_get_ip, R.id.rl_manual_setting, R.id.btn_save_config};
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();
        } else if (id == R.id.rl_auto_get_ip) {
            showMode(false);
        } else if (id == R.id.rl_manual_setting) {
            showMode(true);
        } else if (id == R.id.btn_save_config) {
            saveIPConfig();
        }
    }

    @Override
    public void initViews(View rootView) {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.str_device_ip_setting);
        IPConfigInfo ipConfigInfo = getIPConfigInfo();
        if (ipConfigInfo != null) {
            binding.tvIpAddressAuto.setText(ipConfigInfo.getStrIP());
            binding.edIp.setText(ipConfigInfo.getStrIP());
            binding.edSubnetMask.setText(ipConfigInfo.getStrMask());
            binding.edGateway.setText(ipConfigInfo.getStrGateway());
            binding.edMainDNS.setText(ipConfigInfo.getStrDNS1());
            binding.edSecondaryDNS.setText(ipConfigInfo.getStrDNS2());
            // Opens in manual mode when the device reports DHCP disabled. With no cached info the
            // page falls back to automatic mode and the fields stay empty.
            showMode(ipConfigInfo.isDisableDHCP());
        } else {
            showMode(false);
        }
    }

    /**
     * Reads the cache that handleMessage writes on success, so reopening the page after a save
     * shows the saved values. The activity's mIPConfigInfo is used only when the global configure
     * or its IP info is missing.
     */
    private IPConfigInfo getIPConfigInfo() {
        if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getmIPInfo() != null) {
            return GlobalDefines.sDeviceConfigure.getmIPInfo();
        }
        return mActivity.mIPConfigInfo;
    }

    private void showMode(boolean isManual) {
        // mIsManual is the only record of the chosen mode. saveIPConfig reads it to set the DHCP
        // flag, so the saved mode follows what the user last picked.
        mIsManual = isManual;
        binding.ivAutoGettingCheck.setVisibility(isManual ? View.INVISIBLE : View.VISIBLE);
        binding.ivManumotiveSettingCheck.setVisibility(isManual ? View.VISIBLE : View.INVISIBLE);
        binding.llAtuoSetting.setVisibility(isManual ? View.GONE : View.VISIBLE);
        binding.clManualSetting.setVisibility(isManual ? View.VISIBLE : View.GONE);
    }

    private static boolean isIPAddress(EditText editText) {
        return Patterns.IP_ADDRESS.matcher(editText.getText().toString().trim()).matches();
    }

    private void saveIPConfig() {
        IPConfigInfo ipConfigInfo = new IPConfigInfo();
        // Manual mode disables DHCP. Automatic mode sends the flag as false.
        ipConfigInfo.setDisableDHCP(mIsManual);
        if (mIsManual) {
            // 手动设置时逐项校验地址格式，第二 DNS 可以不填
            if (!isIPAddress(binding.edIp)) {
                mActivity.showToast(getString(R.string.str_error_ip), Toast.LENGTH_SHORT);
                return;
            }
            if (!isIPAddress(binding.edSubnetMask)) {
                mActivity.showToast(getString(R.string.str_error_subnet), Toast.LENGTH_SHORT);
                return;
            }
            if (!isIPAddress(binding.edGateway)) {
                mActivity.showToast(getString(R.string.str_error_gateway), Toast.LENGTH_SHORT);
                return;
            }
            if (!isIPAddress(binding.edMainDNS)) {
                mActivity.showToast(getString(R.string.str_error_main_dns), Toast.LENGTH_SHORT);
                return;
            }
            // An empty secondary DNS is accepted and saved as an empty string. A filled one must
            // still be a valid address.
            if (binding.edSecondaryDNS.getText().length() > 0 && !isIPAddress(binding.edSecondaryDNS)) {
                mActivity.showToast(getString(R.string.str_error_sub_dns), Toast.LENGTH_SHORT);
                return;
            }
            ipConfigInfo.setStrIP(binding.edIp.getText().toString().trim());
            ipConfigInfo.setStrMask(binding.edSubnetMask.getText().toString().trim());
            ipConfigInfo.setStrGateway(binding.edGateway.getText().toString().trim());
            ipConfigInfo.setStrDNS1(binding.edMainDNS.getText().toString().trim());
            ipConfigInfo.setStrDNS2(binding.edSecondaryDNS.getText().toString().trim());
        } else {
            // In automatic mode the last known addresses are resent unchanged. If none are cached,
            // the address fields of the new object are left unset.
            IPConfigInfo current = getIPConfigInfo();
            if (current != null) {
                ipConfigInfo.setStrIP(current.getStrIP());
                ipConfigInfo.setStrMask(current.getStrMask());
                ipConfigInfo.setStrGateway(current.getStrGateway());
                ipConfigInfo.setStrDNS1(current.getStrDNS1());
                ipConfigInfo.setStrDNS2(current.getStrDNS2());
            }
        }
        // Claims a new ID before the dialog appears. Cancelling the dialog bumps the counter,
        // which leaves the user on the page while the late result is dropped.
        final int threadID = ++mSetIPThreadID;
        mActivity.showLoadingDialog(true, "", () -> mSetIPThreadID++);
        new Thread(() -> {
            LoginHandle loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            int result = 0;
            // Only a login whose nResult is 256 is used. Any other outcome, or a null handle,
            // leaves result at 0, which handleMessage shows as failure.
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                result = DeviceNetworkSetting.setIPConfig(mActivity.mDeviceInfo, ipConfigInfo, loginHandle);
            }
            LogUtil.i(TAG, "setIPConfig result = " + result);
            // First stale check, so a cancelled save posts nothing. handleMessage checks again
            // because the counter can change after posting.
            if (threadID == mSetIPThreadID) {
                sendMsg(MSG_SET_IP_RESULT, result, threadID, ipConfigInfo);
            }
        }).start();
    }

    @Override
    protected void handleMessage(Message msg) {
        // arg2 carries the save's ID. A mismatch means the save was cancelled or the page was
        // left.
        if (msg.what != MSG_SET_IP_RESULT || msg.arg2 != mSetIPThreadID) {
            return;
        }
        mActivity.dismissLoadingDialog();
        if (msg.arg1 == 256) {
            IPConfigInfo ipConfigInfo = (IPConfigInfo) msg.obj;
            // Both the activity copy and the global cache receive the sent config, matching the
            // two sources getIPConfigInfo reads.
            mActivity.mIPConfigInfo = ipConfigInfo;
            if (GlobalDefines.sDeviceConfigure != null) {
                GlobalDefines.sDeviceConfigure.setmIPInfo(ipConfigInfo);
            }
            mActivity.showToast(getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
            mActivity.getSupportFragmentManager().popBackStack();
        } else {
            mActivity.showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Bumps the ID so a save still running reports nothing after the page is popped. Returning
        // true marks the back press as handled here.
        mSetIPThreadID++;
        mActivity.getSupportFragmentManager().popBackStack();
        return true;
    }
}
