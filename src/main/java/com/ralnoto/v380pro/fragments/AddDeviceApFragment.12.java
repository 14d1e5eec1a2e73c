package com.ralnoto.v380pro.fragments;

import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceApBinding;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddDeviceApFragment extends BaseFragment<FragmentAddDeviceApBinding> {
    private AddDeviceActivity mActivity;
    private ScanResult mWifiScanResult;
    private String mWifiName = "";
    private String mWifiPassword = "";
    private List<WifiScanInfo> mScanInfoWifi = new ArrayList<>();
    private boolean isSelectedRepeaterStationNet = false;//是否选中了萤石中继站
    private boolean isSelectedWiFi = false;//是否选择了其它WIFI
    private boolean selectedWiFiSupport5G = false;//是否支持5G(从选择扫描得到的WIFI，并设置)
    private boolean selectedWiFiSupport24G = false;//是否支持2.4G(从选择扫描得到的WIFI，并设置)

    private void setCurrentWiFi() {
        LogUtil.d("AddDeviceApFragment", "setCurrentWiFi() called");
        // Repeater mode shows the repeater device in tvSelectedWifi and its router SSID and
        // password in the name and password fields. The current phone connection is not consulted.
        if (isSelectedRepeaterStationNet) {
            //设置当前设备到页面上
            String deviceName = "";
            if (mActivity != null && mActivity.mRepeaterStationDeviceInfo != null) {
                deviceName = mActivity.mRepeaterStationDeviceInfo.getStrName();
                if (TextUtils.isEmpty(deviceName)) {
                    // An empty device name falls back to the numeric device ID, so the label is
                    // never blank while device info exists.
                    deviceName = String.valueOf(mActivity.mRepeaterStationDeviceInfo.getnDevID());
                }
            }

            //设置路由器Wife到页面上
            String ssid = "";
            String password = "";
            if (mActivity != null && mActivity.mRepeaterStationAccessPointInfo != null && !TextUtils.isEmpty(mActivity.mRepeaterStationAccessPointInfo.getSsid())) {
                ssid = mActivity.mRepeaterStationAccessPointInfo.getSsid();
                password = mActivity.mRepeaterStationAccessPointInfo.getPwd();
            }
            binding.tvSelectedWifi.setText(deviceName);
            binding.tvConfigQrWifiName.setText(ssid);
            if (!TextUtils.isEmpty(password)) {
                binding.etConfigQrWifiPwd.setText(password);
                binding.etConfigQrWifiPwd.setSelection(password.length());
            } else {
                binding.etConfigQrWifiPwd.setText("");
            }
            binding.tvErrorInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            return;
        }

        //1.检测用户是否已经选择过WIFI了(无论是选择萤石中继站还是默认WIFI)
        if (isSelectedWiFi) {
            if (mWifiScanResult != null && mWifiScanResult.SSID != null) {
                binding.tvConfigQrWifiName.setText(mWifiScanResult.SSID);
                set5gWifiTips(selectedWiFiSupport5G, selectedWiFiSupport24G);
            }
            if (mWifiPassword != null) {
                binding.etConfigQrWifiPwd.setText(mWifiPassword);
            }
            LogUtil.e("AddDeviceApFragment", "setCurrentWiFi: is selected wifi return.");
            return;
        }

        // Without a WifiManager the page is left as it was. No error is shown here.
        if (mActivity == null || mActivity.getmWifiManager() == null) {
            return;
        }
        //2.检测WIFI的名称是否被更改过了(连接其它的WIFI)
        WifiInfo wifiInfo = mActivity.getmWifiManager().getConnectionInfo();
        LogUtil.d("AddDeviceApFragment", "setCurrentWiFi: wifiInfo=" + (wifiInfo == null ? null : wifiInfo.toString()));
        if (wifiInfo == null || wifiInfo.getSSID() == null) {
            binding.tvErrorInfo.setVisibility(View.VISIBLE);
            binding.tvConfigQrWifiName.setText("");
            binding.etConfigQrWifiPwd.setText("");
            binding.btnSelectWifiConfirm.setEnabled(false);
            return;
        }
        // getSSID() wraps a readable SSID in double quotes; ScanResult.SSID has none, so the
        // quotes are stripped before the name is compared with scan entries and shown.
        String currentCaptureSsid = wifiInfo.getSSID().replace("\"", "");
        // Android reports "<unknown ssid>" when the connected network's name can't be read. That
        // case is handled like having no connection: error shown, fields cleared, confirm
        // disabled.
        if (!"<unknown ssid>".equals(currentCaptureSsid)) {
            binding.tvErrorInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
            mActivity.scanWifiList();
            // Copies the activity's list so addAll doesn't change it. Normal entries come before
            // repeater entries, so when an SSID is in both, the normal entry matches first.
            List<WifiScanInfo> wifiScanInfos = new ArrayList<>(mActivity.mScanInfoWifi);
            wifiScanInfos.addAll(mActivity.mScanInfoRepeater);
            for (int i = 0; i < wifiScanInfos.size(); i++) {
                // Only the first matching entry is applied. With no match, the stored scan result,
                // band flags, name label and 5G tip keep whatever they held before.
                if (wifiScanInfos.get(i).getScanResult().SSID.equals(currentCaptureSsid)) {
                    WifiScanInfo wifiScanInfo = wifiScanInfos.get(i);
                    mWifiScanResult = wifiScanInfo.getScanResult();
                    selectedWiFiSupport5G = wifiScanInfo.isSupport5GHz();
                    selectedWiFiSupport24G = wifiScanInfo.isSupport24GHz();
                    // Only a network seen on 5 GHz and not on 2.4 GHz counts as 5G-only. A
                    // dual-band network takes the plain branch below.
                    if (wifiScanInfo.isSupport5GHz() && !wifiScanInfo.isSupport24GHz()) {
                        if (mActivity.isSupport5GConfigNet()) {
                            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
                            binding.btnSelectWifiConfirm.setEnabled(true);
                            binding.tvConfigQrWifiName.setText(currentCaptureSsid);
                        } else {
                            if (mActivity.isUnknownSupportWiFi() || !mActivity.isSupport5GConfigNet()) {
                                //设备不支持5G WiFi时，引导去选择其它WiFi的提示
                                SpannableStringBuilder nonsupport5gWifiInfoBuilder = new SpannableStringBuilder();
                                nonsupport5gWifiInfoBuilder.append(getString(R.string.str_device_nonsupport_5g_wifi_go_setting));
                                CustomViewUtil.setPortionClickText(getContext(), nonsupport5gWifiInfoBuilder, getString(R.string.str_go_setting_with_arrow), R.color.color_invariant_fff94956, new ClickableSpan() {
                                    @Override
                                    public void onClick(View view) {
                                        // Taps that come within 500 ms of the previous one are
                                        // ignored, so the dialog opens once.
                                        if (!CanClickUtil.isCanClick(500)) {
                                            return;
                                        }
                                        mActivity.showSelectWiFiDialog(new AddDeviceActivity.OnWiFiSelectedListener() {
                                            @Override
                                            public void onWiFiSelected(boolean isSupportEzWiFiRepeaterStation, boolean isSelectedRepeaterStationNet, String selectedSsid, ScanResult selectedWiFiScanResult, boolean selectedWiFiSupport5G, boolean selectedWiFiSupport24G) {
                                                // The flags must be set before the two calls below,
                                                // because setWiFi and set5gWifiTips read
                                                // isSelectedRepeaterStationNet from the field, not
                                                // from the argument.
                                                AddDeviceApFragment.this.isSelectedWiFi = true;
                                                AddDeviceApFragment.this.selectedWiFiSupport5G = selectedWiFiSupport5G;
                                                AddDeviceApFragment.this.selectedWiFiSupport24G = selectedWiFiSupport24G;
                                                AddDeviceApFragment.this.isSelectedRepeaterStationNet = isSelectedRepeaterStationNet;

                                                changeSelectWiFiViewByNetType();
                                                setWiFi(selectedSsid, selectedWiFiScanResult, selectedWiFiSupport5G, selectedWiFiSupport24G);
                                            }
                                        });
                                    }
                                });
                                binding.tvNonsupport5gWifiInfo.setMovementMethod(LinkMovementMethod.getInstance());
                                binding.tvNonsupport5gWifiInfo.setText(nonsupport5gWifiInfoBuilder);
                                // Sets the tap highlight so pressing the link doesn't paint the
                                // default highlight behind the text.
                                binding.tvNonsupport5gWifiInfo.setHighlightColor(getContext().getResources().getColor(R.color.color_invariant_00000000));
                                binding.btnSelectWifiConfirm.setEnabled(true);
                            }

                            binding.llNonsupport5gWifiInfo.setVisibility(View.VISIBLE);
                            binding.tvConfigQrWifiName.setText(currentCaptureSsid);
                        }
                    } else {
                        binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
                        binding.btnSelectWifiConfirm.setEnabled(true);
                        binding.tvConfigQrWifiName.setText(currentCaptureSsid);
                    }
                    break;
                }
            }

            // Passwords are kept in app preferences keyed by SSID. An unknown SSID yields "",
            // which clears the field.
            String wifiPwd = SPUtil.getAppSharePreferences(mActivity).getString(currentCaptureSsid, "");
            if (!TextUtils.isEmpty(wifiPwd)) {
                binding.etConfigQrWifiPwd.setText(wifiPwd);
                // Puts the cursor after the restored password.
                binding.etConfigQrWifiPwd.setSelection(wifiPwd.length());
            } else {
                binding.etConfigQrWifiPwd.setText("");
            }
        } else {
            binding.tvErrorInfo.setVisibility(View.VISIBLE);
            binding.tvConfigQrWifiName.setText("");
            binding.etConfigQrWifiPwd.setText("");
            binding.btnSelectWifiConfirm.setEnabled(false);
        }
    }

    /**
     * @param selectedSsid 选择的Wifi
     * @param selectedWiFiScanResult 如果WiFi来源来选择默认时传递进来的
     * @param selectedWiFiSupport5G 是否支持5G
     * @param selectedWiFiSupport24G 是否支持2.4G
     */
    private void setWiFi(String selectedSsid, ScanResult selectedWiFiScanResult, boolean selectedWiFiSupport5G, boolean selectedWiFiSupport24G) {
        // The scan result and name are stored before the repeater check, so they are kept even in
        // repeater mode.
        mWifiScanResult = selectedWiFiScanResult;
        mWifiName = selectedSsid;
        if (this.isSelectedRepeaterStationNet) {
            //设置当前设备到页面上
            String deviceName = "";
            if (mActivity != null && mActivity.mRepeaterStationDeviceInfo != null) {
                deviceName = mActivity.mRepeaterStationDeviceInfo.getStrName();
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = String.valueOf(mActivity.mRepeaterStationDeviceInfo.getnDevID());
                }
            }

            //设置路由器Wife到页面上
            String ssid = "";
            String password = "";
            if (mActivity != null && mActivity.mRepeaterStationAccessPointInfo != null && !TextUtils.isEmpty(mActivity.mRepeaterStationAccessPointInfo.getSsid())) {
                ssid = mActivity.mRepeaterStationAccessPointInfo.getSsid();
                password = mActivity.mRepeaterStationAccessPointInfo.getPwd();
            }
            binding.tvSelectedWifi.setText(deviceName);
            binding.tvConfigQrWifiName.setText(ssid);
            if (!TextUtils.isEmpty(password)) {
                binding.etConfigQrWifiPwd.setText(password);
                binding.etConfigQrWifiPwd.setSelection(password.length());
            } else {
                binding.etConfigQrWifiPwd.setText("");
            }
            binding.tvErrorInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            return;
        }

        // A null SSID becomes "", so the preference lookup and label never get null.
        if (TextUtils.isEmpty(selectedSsid)) {
            selectedSsid = "";
        }

        String wifiPwd = SPUtil.getAppSharePreferences(mActivity).getString(selectedSsid, "");
        binding.tvConfigQrWifiName.setText(selectedSsid);
        set5gWifiTips(selectedWiFiSupport5G, selectedWiFiSupport24G);

        if (!TextUtils.isEmpty(wifiPwd)) {
            binding.etConfigQrWifiPwd.setText(wifiPwd);
            binding.etConfigQrWifiPwd.setSelection(wifiPwd.length());
        } else {
            binding.etConfigQrWifiPwd.setText("");
        }
    }

    /**
     * There are three outcomes for a 5G-only network. If the device supports 5G, the tip is
     * hidden. If support is unknown, a "may not support" tip shows and confirm stays enabled. If
     * support is known to be missing, the tip shows and confirm is disabled. A repeater selection
     * never shows the tip.
     */
    private void set5gWifiTips(boolean selectedWiFiSupport5G, boolean selectedWiFiSupport24G) {
        boolean isOnly5gWifi = selectedWiFiSupport5G && !selectedWiFiSupport24G;
        LogUtil.d("AddDeviceApFragment", "set5gWifiTips isOnly5gWifi:" + isOnly5gWifi);
        if (isOnly5gWifi && !isSelectedRepeaterStationNet) {
            LogUtil.d("AddDeviceApFragment", "set5gWifiTips isSupport5GConfigNet:" + mActivity.isSupport5GConfigNet());
            if (mActivity.isSupport5GConfigNet()) {
                binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
                binding.btnSelectWifiConfirm.setEnabled(true);
                return;
            } else {
                LogUtil.d("AddDeviceApFragment", "set5gWifiTips isUnknownSupportWiFi:" + mActivity.isUnknownSupportWiFi());
                if (mActivity.isUnknownSupportWiFi()) {
                    binding.tvNonsupport5gWifiInfo.setText(R.string.str_device_may_nonsupport_5g_wifi_tips);
                    binding.btnSelectWifiConfirm.setEnabled(true);
                } else {
                    binding.tvNonsupport5gWifiInfo.setText(R.string.str_device_nonsupport_5g_wifi_tips);
                    binding.btnSelectWifiConfirm.setEnabled(false);
                }
                binding.llNonsupport5gWifiInfo.setVisibility(View.VISIBLE);
            }
        } else {
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
        }
    }

    private void initInstruction() {
        LogUtil.feedback().i("AddDeviceApFragment","initInstruction");
        // Returns early when instructions are switched off or there is no scanned device QR data.
        if (!InstructionManager.getInstance().getSwitch() || mActivity.mDeviceQR == null) {
            return;
        }
        LogUtil.feedback().i("AddDeviceApFragment","initInstruction switch=" + InstructionManager.getInstance().getSwitch() + ",mDeviceQR=" + mActivity.mDeviceQR);
        String productId = String.valueOf(mActivity.mDeviceQR.getDeviceId());
        String modelId = null;
        // A non-zero numeric model ID is preferred. Otherwise the string model is used, unless it
        // is empty or the literal "null". If both are missing, modelId stays null.
        if (mActivity.mDeviceQR.getModelId() != 0) {
            modelId = String.valueOf(mActivity.mDeviceQR.getModelId());
        } else if (!TextUtils.isEmpty(mActivity.mDeviceQR.getStrModel()) && !"null".equals(mActivity.mDeviceQR.getStrModel())) {
            modelId = mActivity.mDeviceQR.getStrModel();
        }
        String subProductId = null;
        // A sub-product ID of 0 means none and is sent as null.
        if (mActivity.mDeviceQR.getSubProductId() != 0) {
            subProductId = String.valueOf(mActivity.mDeviceQR.getSubProductId());
        }
        InstructionRequestParams params = new InstructionRequestParams(productId, modelId, subProductId);
        InstructionManager.FetchCallback callback = instructionInfos -> {
            LogUtil.d("AddDeviceApFragment", "instructionCallback instructionInfos=" + Arrays.toString(instructionInfos));
            // The callback can run after the view is destroyed, so it returns when binding is
            // gone.
            if (binding == null) {
                return;
            }
            // The tips link is shown only when the first instruction entry exists and has a
            // non-empty URL.
            boolean hasInstruction = instructionInfos != null && instructionInfos.length != 0 && instructionInfos[0] != null && !TextUtils.isEmpty(instructionInfos[0].getUrl());
            mBaseFragmentHandler.post(() -> binding.tvInstructionTips.setVisibility(hasInstruction ? View.VISIBLE : View.GONE));
        };

        CustomViewUtil.setPortionTextClick(mAttachActivity, binding.tvInstructionTips, getString(R.string.str_instruction_tips), getString(R.string.str_instruction_tips1), R.color.ColorBlue, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The callback and params are handed over again on click. Nothing opens when no
                // URL comes back.
                String url = InstructionManager.getInstance().getInstructionUrl(AddDeviceApFragment.this.mActivity, callback, params);
                if (!TextUtils.isEmpty(url)) {
                    AddDeviceApFragment.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
            }
        });
        // The value returned right away is fed to the same callback, which sets the tips
        // visibility immediately. The callback is also passed on, so a later result can update it
        // again.
        callback.onResult(InstructionManager.getInstance().checkAndFetchInstruction(mActivity,
                callback, params));
    }

    /**
     * Holds the fragment only weakly, so a pending timer doesn't keep a closed fragment in memory.
     */
    static class ConnectHotTimer extends CountDownTimer {
        WeakReference<AddDeviceApFragment> mWeakReference;

        public ConnectHotTimer(AddDeviceApFragment addDeviceApFragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(addDeviceApFragment);
        }

        @Override
        public void onFinish() {
            LogUtil.feedback().d("AddDeviceApFragment", "ConnectHotTimer onFinish: ");
            AddDeviceApFragment addDeviceApFragment = mWeakReference.get();
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onFinish: fragment=" + addDeviceApFragment);
            // connectWifiManually runs only if the fragment is still reachable when the countdown
            // ends.
            if (addDeviceApFragment != null) {
                addDeviceApFragment.connectWifiManually();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks are only logged. All work happens in onFinish.
            LogUtil.d("AddDeviceApFragment", "ConnectHotTimer onTick: " + millisUntilFinished);
        }
    }

    private void checkPwd(DeviceInfo deviceInfo, LoginHandle newLoginHandle) {
        if (deviceInfo != null) {
            LogUtil.feedback().i("AddDeviceApFragment", "checkPwd deviceInfo=" + deviceInfo.toString());
        }
        if (newLoginHandle != null) {
            LogUtil.feedback().i("AddDeviceApFragment", "checkPwd loginHandle=" + newLoginHandle.toString());
        }
        // The account "admin" with an empty password leads to password setup, or to device
        // activation when auto password is supported. Any other account goes straight to the
        // nickname page without a login handle.
        if ("admin".equals(deviceInfo.getStrUsername()) && "".equals(deviceInfo.getStrPassword())) {
            if (!GlobalConfiguration.sIsSupportAutoPwd) {
                mActivity.nextPage(AddDeviceSetPwdFragment.newInstance(), deviceInfo, newLoginHandle);
            } else {
                mActivity.startActivateDeviceThread(mBaseFragmentHandler, deviceInfo, newLoginHandle);
            }
        } else {
            mActivity.nextPage(NewDeviceSetNicknameFragment.newInstance(), deviceInfo, null);
        }
    }
}
