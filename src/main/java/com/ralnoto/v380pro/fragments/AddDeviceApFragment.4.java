package com.ralnoto.v380pro.fragments;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;

import com.bumptech.glide.Glide;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.adapters.AddDeviceApAdapter;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import java.lang.ref.WeakReference;

public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {
    static class ConnectHotTimer extends CountDownTimer {
        /**
         * Holds the fragment weakly so a pending countdown does not keep a destroyed fragment
         * alive. Once the fragment has been collected, onFinish does nothing.
         */
        WeakReference<AddDeviceApFragment> mWeakReference;

        public ConnectHotTimer(AddDeviceApFragment addDeviceApFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(addDeviceApFragment);
        }

        @Override
        public void onFinish() {
            LogUtil.feedback().d("AddDeviceApFragment", "ConnectHotTimer onFinish: ");
            AddDeviceApFragment fragment = mWeakReference.get();
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onFinish: fragment=" + fragment);
            // The fragment may be gone when the countdown ends, so the manual connection is only
            // attempted while it can still be reached.
            if (fragment != null) {
                fragment.connectWifiManually();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onTick: " + millisUntilFinished);
        }
    }

    private AddDeviceApAdapter mAddDeviceApAdapter;
    private ConnectHotTimer mConnectHotTimer;
    private AddDeviceActivity mActivity;
    /**
     * Layout type codes used here: 1 is select device hotspot, 2 is select Wi-Fi, 6 is reset
     * device, 7 is reset light and 8 is light description.
     */
    private int mCurrentLayoutType = 1;//默认选择设备热点
    private boolean isSelectedRepeaterStationNet = false;

    /**
     * Generic reset step. It shows tvStep1 and hides tvStep1Reset, the reverse of the doorbell and
     * gun reset layouts. All three set type 6, grey out steps 2 to 4 and show the reset panel.
     */
    private void showResetLayout() {
        LogUtil.feedback().d("AddDeviceApFragment", "showResetLayout() called");
        // layout type 6: reset device
        mCurrentLayoutType = 6;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1Reset.setVisibility(View.GONE);
        binding.tvStep1.setVisibility(View.VISIBLE);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(false);
        binding.tvStep2.setEnabled(false);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_hotspot_gray, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);

        // Glide.with(this) ties the GIF load to this fragment's lifecycle, so the load stops when
        // the fragment is destroyed.
        Glide.with(this).asGif()
                .load(R.drawable.adddevice_lowpower_img_reset)
                .into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(getString(R.string.reset_device_tips));
        binding.tvInstructLightNotFlashing.setVisibility(View.GONE);
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device);
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    private void showDoorBellDeviceResetLayout() {
        LogUtil.feedback().d("AddDeviceApFragment", "showDoorBellDeviceResetLayout() called");
        // layout type 6: reset device
        mCurrentLayoutType = 6;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        // Doorbell and gun devices show tvStep1Reset in place of tvStep1. Those two layouts differ
        // only in the animation and the tip text.
        binding.tvStep1Reset.setVisibility(View.VISIBLE);
        binding.tvStep1.setVisibility(View.GONE);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(false);
        binding.tvStep2.setEnabled(false);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_hotspot_gray, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);

        Glide.with(this).asGif()
                .load(R.drawable.adddevice_icon_reset4)
                .into(binding.ivInstructLightTips);

        // The tip string contains HTML markup, so it is parsed with Html.fromHtml instead of being
        // set as plain text.
        binding.tvInstructLightTips.setText(Html.fromHtml(getResources().getString(R.string.add_device_doorbell_rest_tips)));

        binding.tvInstructLightNotFlashing.setVisibility(View.GONE);
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device);
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    private void showGunDeviceResetLayout() {
        LogUtil.feedback().d("AddDeviceApFragment", "showGunDeviceResetLayout() called");
        // layout type 6: reset device
        mCurrentLayoutType = 6;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        binding.tvStep1Reset.setVisibility(View.VISIBLE);
        binding.tvStep1.setVisibility(View.GONE);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(false);
        binding.tvStep2.setEnabled(false);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_hotspot_gray, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(false);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);

        Glide.with(this).asGif()
                .load(R.drawable.adddevice_icon_reset3)
                .into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(Html.fromHtml(getResources().getString(R.string.add_device_gun_device_rest_tips)));
        binding.tvInstructLightNotFlashing.setVisibility(View.GONE);
        binding.btnInstructLightFlashing.setText(R.string.already_reset_device);
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    private void showResetLightLayout() {
        LogUtil.d("AddDeviceApFragment", "showResetLightLayout() called");
        // layout type 7: reset light
        mCurrentLayoutType = 7;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        Glide.with(this).asGif()
                .load(R.drawable.adddevice_lowpower_img_light)
                .into(binding.ivInstructLightTips);
        binding.tvInstructLightTips.setText(Html.fromHtml(getString(R.string.reset_device_light_tips)));
        // Unlike the reset layouts, this layout shows the "light not flashing" text and sets the
        // button to the flashing confirmation.
        binding.tvInstructLightNotFlashing.setVisibility(View.VISIBLE);
        binding.btnInstructLightFlashing.setText(R.string.instruct_light_flashing);
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.VISIBLE);
    }

    private void showResetLightDescriptionLayout() {
        LogUtil.d("AddDeviceApFragment", "showResetLightDescriptionLayout() called");
        // layout type 8: light description
        mCurrentLayoutType = 8;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.instruct_light_description_title);
        Glide.with(this).asGif()
                .load(R.drawable.adddevice_lowpower_img_tips1)
                .into(binding.ivLightNotFlashingTips1);
        Glide.with(this).asGif()
                .load(R.drawable.adddevice_lowpower_img_tips2)
                .into(binding.ivLightNotFlashingTips2);
        // Only the description scroll view is made visible. The reset panel shown by type 7 is not
        // hidden here.
        binding.svLightNotFlashing.setVisibility(View.VISIBLE);
    }

    private void showConnectApLayout() {
        LogUtil.feedback().d("AddDeviceApFragment", "showConnectApLayout() called");
        // layout type 1: select device hotspot
        mCurrentLayoutType = 1;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        // If tvStep2 is null, the method returns after setting the layout type and title. The step
        // indicators and panels then keep their previous state.
        if (binding.tvStep2 == null) {
            return;
        }
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(true);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_hotspot, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(false);
        binding.tvSelectApTitle.setText(R.string.add_device_pls_select_device_ap);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);
        // From Android 10 (Q) the hotspot is chosen through selectAP() instead of the in-app scan
        // list. The list, its title and the adapter are only set up on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selectAP();
        } else {
            binding.llSelectApTitle.setVisibility(View.VISIBLE);
            binding.llApAndWifiList.setVisibility(View.VISIBLE);
            binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);

            // The adapter reads mActivity.mScanInfoAP directly. Clicks on items with no scan
            // result are ignored.
            mAddDeviceApAdapter = new AddDeviceApAdapter(mActivity.mScanInfoAP, new AddDeviceApAdapter.IClickListener() {
                @Override
                public void onItemClick(int pos, int type, WifiScanInfo wifiScanInfo) {
                    LogUtil.d("AddDeviceApFragment", "onItemClick() called with: pos = [" + pos + "], type = [" + type + "], wifiScanInfo = [" + wifiScanInfo + "]");
                    if (wifiScanInfo != null && wifiScanInfo.getScanResult() != null) {
                        onHotspotSelected(wifiScanInfo.getScanResult());
                    }
                }
            });
            binding.rvApAndWifi.setAdapter(mAddDeviceApAdapter);
            binding.tvNoAp.setText(R.string.add_device_no_ap_try_refresh);
            // An empty scan list shows the refresh hint in place of the list. Visibility is
            // decided only when this layout is shown, not when the list changes later.
            if (mActivity.mScanInfoAP.size() > 0) {
                binding.rvApAndWifi.setVisibility(View.VISIBLE);
                binding.tvNoAp.setVisibility(View.GONE);
            } else {
                binding.rvApAndWifi.setVisibility(View.GONE);
                binding.tvNoAp.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showConnectWifiLayout() {
        LogUtil.feedback().d("AddDeviceApFragment", "showConnectWifiLayout() called");
        // layout type 2: select wifi
        mCurrentLayoutType = 2;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.add_device_ap);
        // Stops the hotspot countdown when leaving the hotspot step, so its onFinish cannot start
        // a manual connection while the Wi-Fi selection step is showing. The timer may never have
        // been created, hence the null check.
        if (mConnectHotTimer != null) {
            mConnectHotTimer.cancel();
        }
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.drawable.adddevice_process_icon_hotspot_gray, 0, 0);
        binding.tvStep3.setClickable(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(false);
        binding.ivStep3.setSelected(false);
        binding.tvSelectApTitle.setText(R.string.add_device_pls_select_device_wifi);
        binding.tvNoAp.setText(R.string.add_device_no_wifi_try_refresh);
        binding.llSelectApTitle.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.VISIBLE);
        binding.llApAndWifiList.setVisibility(View.GONE);
        binding.llSelectWifi.setVisibility(View.VISIBLE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        binding.clAndroid10ApConnectLayout.setVisibility(View.GONE);
        binding.svLightNotFlashing.setVisibility(View.GONE);
        binding.llResetDevice.setVisibility(View.GONE);
        // Runs after the panels are switched, so the step 2 label and the Wi-Fi hints match the
        // selected network type before the current Wi-Fi is filled in.
        changeSelectWiFiViewByNetType();
        setCurrentWiFi();
    }

    private void changeSelectWiFiViewByNetType(){
        // Repeater mode hides the QR Wi-Fi info and the tips icon, and shows the current Wi-Fi
        // card. The normal branch reverses all three, so both branches must keep setting the same
        // views.
        if (isSelectedRepeaterStationNet) {
            binding.tvStep2.setText(R.string.add_device_select_repeater_tips);
            binding.tvPlsSelectWifi.setText(R.string.selected_repeater_station_net);
            binding.tvDeviceNotSupport5gWifi.setText(R.string.selected_repeater_station_net_desc);
            binding.tvDeviceNotSupport5gWifi.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            binding.tvDeviceNotSupport5gWifi.setEnabled(true);
            binding.llQrWifiInfo.setVisibility(View.GONE);
            binding.ivRepeaterIcon.setVisibility(View.VISIBLE);
            binding.clCurrentWifiInfo.setVisibility(View.VISIBLE);
        } else {
            binding.tvStep2.setText(R.string.add_device_select_wifi_tips);
            binding.tvPlsSelectWifi.setText(R.string.pls_select_wifi_for_device_use);
            binding.tvDeviceNotSupport5gWifi.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.common_btn_wifitips, 0);
            binding.tvDeviceNotSupport5gWifi.setEnabled(true);
            // The 5G hint has three texts: supported; not supported with mDeviceQR null; and not
            // supported with mDeviceQR set.
            if (mActivity.isSupport5GConfigNet()) {
                binding.tvDeviceNotSupport5gWifi.setText(R.string.device_support_5g_wifi);
            } else {
                if (null == mActivity.mDeviceQR) {
                    binding.tvDeviceNotSupport5gWifi.setText(R.string.device_not_support_5g_wifi_2);
                } else {
                    binding.tvDeviceNotSupport5gWifi.setText(R.string.device_not_support_5g_wifi_3);
                }
            }
            binding.llQrWifiInfo.setVisibility(View.VISIBLE);
            binding.ivRepeaterIcon.setVisibility(View.GONE);
            binding.clCurrentWifiInfo.setVisibility(View.GONE);
        }
    }

}
