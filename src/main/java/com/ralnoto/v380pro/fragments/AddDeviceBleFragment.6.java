package com.ralnoto.v380pro.fragments;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.adapters.AddDeviceBleAdapter;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceBleBinding;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.ui.CustomPinCodeView;
import com.ralnoto.v380pro.utils.LogUtil;

public class AddDeviceBleFragment extends BaseFragment<FragmentAddDeviceBleBinding> {
    private DeviceQR deviceQR;
    private AddDeviceActivity mActivity;
    private AddDeviceBleAdapter mAddDeviceBleAdapter;
    private int mCurrentLayoutType;
    private boolean isNeedToShowSwitchEntry;

    //显示选择ble界面
    private void showChooseBleLayout() {
        LogUtil.feedback().i("AddDeviceBleFragment", "showChooseBleLayout");
        // Records which layout is on screen: 3 here, 7 for the PIN code layout and 8 for the WPS
        // layout.
        mCurrentLayoutType = 3;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_bluetooth_network_config);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);

        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);

        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        // Step 2 is clickable only in this layout; the PIN and WPS layouts make every step
        // unclickable.
        binding.tvStep2.setClickable(true);

        binding.tvStep3.setClickable(false);
        binding.tvStep3.setSelected(false);
        binding.tvStep3.setEnabled(true);

        binding.tvStep4.setEnabled(false);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setClickable(false);

        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(false);
        //「选择蓝牙设备」
        moveCurrentBleToTop();
        if (mAddDeviceBleAdapter == null) {
            // The adapter is built once and keeps a reference to the activity's shared BLE list,
            // so later calls only need notifyDataSetChanged to show changes in that list.
            mAddDeviceBleAdapter = new AddDeviceBleAdapter(mActivity.mSearchBleDeviceInfoList, new AddDeviceBleAdapter.IClickListener() {
                @Override
                public void onItemClick(int position, SearchDeviceInfo deviceInfo) {
                    BluetoothDevice bleDevice = deviceInfo.getBleDevice();
                    // Entries without a BluetoothDevice are only logged; clicking them starts no
                    // connection.
                    if (bleDevice == null) {
                        LogUtil.feedback().d("AddDeviceBleFragment", "点击蓝牙列表：" + deviceInfo);
                        return;
                    }
                    String deviceName = bleDevice.getName();
                    LogUtil.feedback().d("AddDeviceBleFragment", "蓝牙列表，点击连接设备：" + deviceName + " " + bleDevice.getAddress());
                    connectBleDiffPlatform(bleDevice);
                }
            });
        } else {
            mAddDeviceBleAdapter.notifyDataSetChanged();
        }
        binding.llSelectBleTitle.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setBackgroundColor(getResources().getColor(R.color.ColorBackground));
        binding.rvApAndWifi.setAdapter(mAddDeviceBleAdapter);
        //如果ble 列表为空，显示自动搜索ble 视图
        if (mActivity.mSearchBleDeviceInfoList.isEmpty()) {
            binding.tvSelectBleTitle.setText(R.string.str_auto_search_ble_device);
            binding.clSearchDevice.setVisibility(View.VISIBLE);
            binding.nswWifiAndBle.setVisibility(View.GONE);
            binding.tvNoAp.setVisibility(View.GONE);
            binding.tvNotSearchDeviceTips.setVisibility(View.GONE);
        } else {
            binding.tvSelectBleTitle.setText(R.string.str_choose_bluetooth_title);
            binding.nswWifiAndBle.setVisibility(View.VISIBLE);
            binding.clSearchDevice.setVisibility(View.GONE);
            binding.tvNoAp.setVisibility(View.GONE);
            binding.tvNotSearchDeviceTips.setVisibility(View.VISIBLE);
        }
        binding.clFailureBottomSearching.setVisibility(isNeedToShowSwitchEntry ? View.VISIBLE : View.GONE);
        binding.ibtRefreshWifi.setVisibility(View.VISIBLE);
        binding.clConnectBleFail.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);
        binding.llApAndWifiList.setVisibility(View.VISIBLE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        // The scan/connect timeout only runs when the switch entry is hidden and a QR result
        // exists; otherwise the user stays on this list with no timeout.
        if (!isNeedToShowSwitchEntry && deviceQR != null) {
            startScanConnectTimeoutTimer();
        }

        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
    }

    private void showPinCodeLayout() {
        LogUtil.feedback().d("AddDeviceBleFragment", "showPinCodeLayout() called with");
        mCurrentLayoutType = 7;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_bluetooth_network_config);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);

        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);

        binding.tvStep3.setEnabled(true);
        binding.tvStep3.setSelected(true);
        binding.tvStep3.setClickable(false);

        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setClickable(false);

        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectBleTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);

        binding.llResetDevice.setVisibility(View.GONE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        //显示pin code 视图
        binding.svPinCodeLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);

        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        //清除输入
        binding.customPinCodeView.clearInput();
        binding.customPinCodeView.setInputEnable(true);
        // Each call replaces the listener, so only one sendPinCode runs per completed entry.
        binding.customPinCodeView.setOnInputChangeListener(new CustomPinCodeView.OnInputChangeListener() {
            @Override
            public void onInputChanged(String content) {

            }

            @Override
            public void onInputFinish(String content) {
                // The PIN is sent as soon as the last digit is entered; there is no separate
                // confirm button.
                sendPinCode();
            }
        });
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
    }

    private void changePinCodePlayView(boolean isPlaying) {
        LogUtil.feedback().d("AddDeviceBleFragment", "changePinCodePlayView() called with: isPlaying = [" + isPlaying + "]");
        if (isPlaying) {
            binding.tvPlayPinCode.setText(R.string.broadcasting);
            binding.tvPlayPinCode.setTextColor(getResources().getColor(R.color.ColorSecondary));
            binding.tvPlayPinCode.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.adddevice_icon_sound_30, 0, 0, 0);
            binding.tvPlayPinCode.setVisibility(View.VISIBLE);
            binding.customPinCodeView.setInputEnable(true);
        } else {
            binding.tvPlayPinCode.setText(R.string.broadcast_timeout_restart);
            binding.tvPlayPinCode.setTextColor(getResources().getColor(R.color.ColorRed));
            binding.tvPlayPinCode.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            binding.tvPlayPinCode.setVisibility(View.VISIBLE);
            // After a broadcast timeout the PIN cannot be typed until the view is switched back to
            // the playing state.
            binding.customPinCodeView.setInputEnable(false);
        }
    }

    private void showWPSLayout(boolean showPressKeyGuide) {
        LogUtil.feedback().d("AddDeviceBleFragment", "showWPSLayout() called with: showPressKeyGuide = [" + showPressKeyGuide + "]");
        mCurrentLayoutType = 8;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_bluetooth_network_config);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);

        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);

        binding.tvStep3.setEnabled(true);
        binding.tvStep3.setSelected(true);
        binding.tvStep3.setClickable(false);

        binding.tvStep4.setEnabled(true);
        binding.tvStep4.setSelected(false);
        binding.tvStep4.setClickable(false);

        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(true);

        binding.llSelectBleTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);

        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);

        binding.clWpsLayout.setVisibility(View.VISIBLE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        // Guide for pressing the device key, or the binding guide
        if (showPressKeyGuide) {
            binding.tvWpsTopTitle.setText(R.string.please_bind_device);
            binding.tvWpsTopTips.setText(R.string.wps_pls_bind_device_tips);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivWpsTips.getLayoutParams();
            // The cast is skipped when the view has no layout params yet, and the ratio set last
            // is kept.
            if (layoutParams != null) {
                // "h," makes the height follow the width at 327:163, e.g. a width of 654 px gives
                // a height of 326 px.
                layoutParams.dimensionRatio = "h,327:163";
                // Setting the params again applies the new ratio; changing the field alone does
                // not relayout the view.
                binding.ivWpsTips.setLayoutParams(layoutParams);
            }
            // Glide is tied to the activity, so the GIF load stops when the activity is destroyed.
            Glide.with(mActivity).asGif().load(R.drawable.adddevice_icon_reset5).into(binding.ivWpsTips);
            binding.clWpsTipsIv.setVisibility(View.VISIBLE);
        } else {
            binding.tvWpsTopTitle.setText(R.string.wps_device_binding_title);
            binding.tvWpsTopTips.setText(R.string.wps_device_binding_tips);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.ivWpsTips.getLayoutParams();
            if (layoutParams != null) {
                // The binding guide uses the taller 326:273 ratio, e.g. a width of 652 px gives a
                // height of 546 px.
                layoutParams.dimensionRatio = "h,326:273";
                binding.ivWpsTips.setLayoutParams(layoutParams);
            }
            Glide.with(mActivity).asGif().load(R.drawable.adddevice_icon_fastpin).into(binding.ivWpsTips);
            binding.clWpsTipsIv.setVisibility(View.VISIBLE);
        }
        // The timeout views are hidden here so they do not stay on screen when this layout is
        // shown again after a timeout.
        binding.tvWpsTimeoutDescTitle.setVisibility(View.GONE);
        binding.tvWpsTimeoutDescContent.setVisibility(View.GONE);
        binding.ivWpsTimeout.setVisibility(View.GONE);
        binding.llWpsBottom.setVisibility(View.GONE);

        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.pls_confirm_device_clew_tone);

        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
    }


}
