/*
 * Shows a LAN connect screen for one device passed in through its arguments, and is marked
 * deprecated. Confirm looks up a saved LAN entry for the device id in DeviceManager. If one
 * exists, its name is copied in and the host AddDeviceActivity checks the saved password;
 * otherwise the activity asks the user for one. The host must be an AddDeviceActivity, because
 * onAttach casts to it.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentLanConnectModeBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.CanClickUtil;

@Deprecated
public class LanConnectModeFragment extends BaseFragment<FragmentLanConnectModeBinding> {
    private AddDeviceActivity mActivity;
    private static final String TAG = "LanConnectModeFragment";
    private DeviceInfo mDeviceInfo;//用于传参的对象
    private static final String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is hosted by any other activity.
        mActivity = (AddDeviceActivity) context;
    }

    public static LanConnectModeFragment newInstance(DeviceInfo deviceInfo) {
        LanConnectModeFragment fragment = new LanConnectModeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_DEVICE_INFO, deviceInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int[] bindClickId() {
        // The view ids, top bar back button and confirm button, that onClicked handles.
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_confirm};
    }

    @Override
    protected void onClicked(View v) {
        // Clicks within 500 of the last accepted one are ignored, so the password check cannot
        // start twice.
        if (!CanClickUtil.isCanClick(500)) return;// 防止快速点击
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            //返回上个页面
            mAttachActivity.onBackPressed();
        } else if (id == R.id.btn_confirm) {
            //验证密码
            DeviceInfo localDevice = DeviceManager.getInstance()
                    .getLanDevice(mDeviceInfo.getnDevID());//钥匙是设备Id 值是部分设备信息
            // Relies on initViews having set mDeviceInfo from the arguments before any click.
            if (null != localDevice) {//如果有保存的那么就先验证
                mDeviceInfo.setStrName(localDevice.getStrName());
                //AddDeviceActivity验证
                mActivity.verifyLanDeviceLanPass(mDeviceInfo, localDevice.getStrPassword(), true);
            } else {
                //显示密码输入弹窗
                mActivity.showInputLanPassDialog(mDeviceInfo);
            }
        }
    }

    @Override
    public void initViews(View rootView) {
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.lan_connect_mode));

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Stays null when no arguments were set, as when the fragment is not built through
            // newInstance.
            mDeviceInfo = arguments.getParcelable(KEY_DEVICE_INFO);
        }
    }
}
