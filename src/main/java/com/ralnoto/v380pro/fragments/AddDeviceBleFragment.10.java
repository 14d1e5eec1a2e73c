package com.ralnoto.v380pro.fragments;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.objects.SearchStateResult;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceBleBinding;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.utils.CustomViewUtil;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

public class AddDeviceBleFragment extends BaseFragment<FragmentAddDeviceBleBinding> {

    /**
     * Runs on a Timer thread. It holds the fragment weakly so a pending timeout does not keep a
     * closed fragment alive. All view changes are posted to the fragment's handler.
     */
    private static class ScanConnectTimeoutTimerTask extends TimerTask {
        private final WeakReference<AddDeviceBleFragment> bleFragment;

        public ScanConnectTimeoutTimerTask(AddDeviceBleFragment bleFragment) {
            this.bleFragment = new WeakReference<>(bleFragment);
        }

        @Override
        public void run() {
            AddDeviceBleFragment addDeviceBleFragment = bleFragment.get();
            if (addDeviceBleFragment == null) return;
            DeviceQR deviceQR = addDeviceBleFragment.deviceQR;
            if (deviceQR == null) return;
            addDeviceBleFragment.mBaseFragmentHandler.post(() -> {
                FragmentAddDeviceBleBinding binding = addDeviceBleFragment.binding;
                boolean isSupportQR = deviceQR.isSupportQRConfig();
                boolean isSupportAP = deviceQR.isSupportAPConfig();
                LogUtil.feedback().d("AddDeviceBleFragment", "ScanConnectTimeoutTimerTask run QR["+isSupportQR+"] AP["+isSupportAP+"]");
                // The switch entry is offered only when the QR code advertises QR or AP
                // configuration. Otherwise the timeout changes nothing.
                if (isSupportAP || isSupportQR) {
                    addDeviceBleFragment.isNeedToShowSwitchEntry = true;
                    binding.btnQrConfigSearching.setVisibility(isSupportQR ? View.VISIBLE : View.GONE);
                    binding.btnApConfigSearching.setVisibility(isSupportAP ? View.VISIBLE : View.GONE);
                    // On layout type 3 the failure-page bottom area is shown as well, so the entry
                    // is visible there too.
                    if (addDeviceBleFragment.mCurrentLayoutType == 3) {
                        binding.clFailureBottomSearching.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 配置的设备的wifi
     */
    private ScanResult mWifiScanResult;
    /**
     * 配置的设备的wifi名称
     */
    private String mWifiName;
    private AddDeviceActivity mActivity;
    /**
     * 是否需要展示切换配网入口
     */
    private boolean isNeedToShowSwitchEntry;
    /**
     * 设备二维码信息
     */
    private DeviceQR deviceQR;
    /**
     * 当前所在页面
     */
    private int mCurrentLayoutType;
    /**
     * 当前设备选用的wifi是中继wifi
     */
    private boolean isSelectedRepeaterStationNet;

    private static class LanSearchThread extends Thread {
        private final int targetDeviceID;
        private final WeakReference<Handler> weakReference;
        private final AtomicInteger threadId;
        private final int finalThreadId;

        public LanSearchThread(int targetDeviceID, Handler handler) {
            this.targetDeviceID = targetDeviceID;
            weakReference = new WeakReference<>(handler);
            // Each thread has its own counter, so the thread starts at 0 and finalThreadId is
            // always 0. Calling interrupt() bumps it to 1, and the loop checks for that change to
            // know it has been cancelled.
            threadId = new AtomicInteger(0);
            finalThreadId = threadId.get();
            setName("LanSearchThread");
        }

        @Override
        public void interrupt() {
            super.interrupt();
            threadId.addAndGet(1);
        }

        @Override
        public void run() {
            super.run();
            LogUtil.feedback().d("AddDeviceBleFragment", "LanSearchThread begin targetDevice[" + targetDeviceID + "]");
            boolean isSuccess = false;
            DeviceInfo lanDevice;
            while (true) {
                // The loop stops once the thread is interrupted or the handler has been collected.
                // Nothing else ends it until the target device shows up on the LAN.
                if (finalThreadId != threadId.get() || weakReference.get() == null) {
                    break;
                }
                ArrayList<DeviceInfo> lanDeviceList = DeviceScanner.getDeviceListFromLan();
                if (lanDeviceList == null || lanDeviceList.isEmpty()) {
                    continue;
                }
                boolean hasFoundDev = false;
                lanDevice = null;
                for (DeviceInfo deviceInfo : lanDeviceList) {
                    if (deviceInfo != null && deviceInfo.getnDevID() == targetDeviceID) {
                        hasFoundDev = true;
                        lanDevice = deviceInfo;
                        break;
                    }
                }
                LogUtil.feedback().d("AddDeviceBleFragment", "局域网搜索结果：" + (hasFoundDev ? "成功" : "未找到设备"));
                if (hasFoundDev) {
                    // Checking again here means an interrupt that lands during the scan suppresses
                    // the message, even though the device was found.
                    if (threadId.get() != finalThreadId) {
                        break;
                    }
                    Handler handler = weakReference.get();
                    if (handler != null) {
                        Message message = handler.obtainMessage();
                        // Message 100 is a LAN hit. arg1 carries the device ID and obj carries the
                        // DeviceInfo the scan returned.
                        message.what = 100;
                        message.arg1 = targetDeviceID;
                        message.obj = lanDevice;
                        handler.sendMessage(message);
                        isSuccess = true;
                    }
                    break;
                }
            }
            LogUtil.feedback().d("AddDeviceBleFragment", "LanSearchThread end targetDevice[" + targetDeviceID + "] isSuccess[" + isSuccess + "]");
        }
    }

    private static class WanSearchThread extends Thread {
        private final int targetDeviceID;
        private final WeakReference<Handler> weakReference;
        private final long startConfigTime;
        private final AtomicInteger threadId;
        private final int finalThreadId;

        public WanSearchThread(int targetDeviceID, Handler handler, long startConfigTime) {
            this.targetDeviceID = targetDeviceID;
            weakReference = new WeakReference<>(handler);
            this.startConfigTime = startConfigTime;
            threadId = new AtomicInteger(0);
            finalThreadId = threadId.get();
            setName("WanSearchThread");
        }

        @Override
        public void interrupt() {
            super.interrupt();
            threadId.addAndGet(1);
        }

        @Override
        public void run() {
            super.run();
            // Polling waits 5 s after start. An interrupt during this wait ends the thread before
            // any server query is made.
            try {
                sleep(5000L);
            } catch (InterruptedException e) {
                LogUtil.feedback().w("AddDeviceBleFragment", "WanSearchThread 未开始就结束了");
                return;
            }
            LogUtil.feedback().d("AddDeviceBleFragment", "WanSearchThread begin targetDevice[" + targetDeviceID + "] startConfigTime[" + startConfigTime + " s]");
            String strDeviceID = String.valueOf(targetDeviceID);
            // This DeviceInfo is used only to address the status query. Its IP field is
            // overwritten with the server IP once the device reports online.
            DeviceInfo newDevice = new DeviceInfo(-1, targetDeviceID, strDeviceID, "192.168.1.1", 8800,
                    "admin",
                    "",
                    "",
                    strDeviceID + ".device-domain.example",
                    Defines.SERVER_SAVE_TYPE_ADD);
            boolean isSuccess = false;
            while (true) {
                if (finalThreadId != threadId.get()) {
                    break;
                }
                if (weakReference.get() == null) {
                    break;
                }
                SearchStateResult searchStateResult = LoginHelper.getSearchStatFromMR(newDevice, startConfigTime);
                Handler handler = weakReference.get();
                // The server call can block, so cancellation and handler loss are checked again
                // before acting on its result.
                if (finalThreadId != threadId.get()) {
                    break;
                }
                if (handler == null) {
                    break;
                }
                LogUtil.feedback().i("AddDeviceBleFragment", "WanSearchThread result["
                        + searchStateResult.getnResult() + "][exp 1001]  onLineStat["
                        + searchStateResult.getnOnlineStat() + "][exp 1]");
                // Success needs both result 1001 and online state 1. Any other pair keeps polling
                // every 500 ms.
                if (searchStateResult.getnResult() == 1001
                        && searchStateResult.getnOnlineStat() == 1) {
                    newDevice.setnOnLineStat(searchStateResult.getnOnlineStat());
                    newDevice.setStrIP(searchStateResult.getnServerIP());
                    Message message = handler.obtainMessage();
                    // Message 101 is a WAN hit. arg1 is the device ID and obj is the DeviceInfo
                    // now carrying the server IP.
                    message.what = 101;
                    message.arg1 = targetDeviceID;
                    message.obj = newDevice;
                    handler.sendMessage(message);
                    isSuccess = true;
                    break;
                } else {
                    try {
                        sleep(500);
                    } catch (InterruptedException e) {
                    }
                }
            }
            LogUtil.feedback().d("AddDeviceBleFragment", "WanSearchThread end targetDevice[" + targetDeviceID + "] isSuccess[" + isSuccess + "]");
        }
    }

    /**
     * Both arguments are stored in fields before the empty-name check below, so the mWifiName
     * field can still hold null.
     */
    private void setWiFi(String mWifiName, ScanResult mWifiScanResult, boolean isSupport5GWifi, boolean hadLocal24GWifi) {
        this.mWifiScanResult = mWifiScanResult;
        this.mWifiName = mWifiName;
        // On a repeater network the SSID and password come from the repeater's access point
        // instead of saved preferences. The 5G warning is always hidden in that case.
        if (isSelectedRepeaterStationNet) {
            String strDeviceName = "";
            if (mActivity != null && mActivity.mRepeaterStationDeviceInfo != null) {
                strDeviceName = mActivity.mRepeaterStationDeviceInfo.getStrName();
                if (TextUtils.isEmpty(strDeviceName)) {
                    // An empty repeater name falls back to the repeater's device ID.
                    strDeviceName = String.valueOf(mActivity.mRepeaterStationDeviceInfo.getnDevID());
                }
            }
            String strWifiSSID = "";
            String strWifiPassword = "";
            if (mActivity != null && mActivity.mRepeaterStationAccessPointInfo != null && !TextUtils.isEmpty(mActivity.mRepeaterStationAccessPointInfo.getSsid())) {
                strWifiSSID = mActivity.mRepeaterStationAccessPointInfo.getSsid();
                strWifiPassword = mActivity.mRepeaterStationAccessPointInfo.getPwd();
            }
            binding.tvSelectedWifi.setText(strDeviceName);
            binding.tvConfigQrWifiName.setText(strWifiSSID);
            if (!TextUtils.isEmpty(strWifiPassword)) {
                binding.etConfigQrWifiPwd.setText(strWifiPassword);
                binding.etConfigQrWifiPwd.setSelection(strWifiPassword.length());
            } else {
                binding.etConfigQrWifiPwd.setText("");
            }
            binding.tvErrorInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            return;
        }
        // Normalising to "" keeps the preference key non-null. With an empty name, the key "" is
        // looked up.
        if (TextUtils.isEmpty(mWifiName)) {
            mWifiName = "";
        }

        // Passwords are remembered per SSID, keyed by the Wi-Fi name.
        String password = SPUtil.getAppSharePreferences(mActivity).getString(mWifiName, "");
        binding.tvConfigQrWifiName.setText(mWifiName);
        set5gWifiTips(isSupport5GWifi, hadLocal24GWifi);
        if (!TextUtils.isEmpty(password)) {
            binding.etConfigQrWifiPwd.setText(password);
            // Puts the caret after the prefilled password.
            binding.etConfigQrWifiPwd.setSelection(password.length());
        } else {
            binding.etConfigQrWifiPwd.setText("");
        }
    }

    /**
     * The warning applies only when the phone sees 5G but no local 2.4G network. Confirm is
     * disabled only when the device is known not to support 5G. If support is unknown, a softer
     * warning is shown and confirm stays enabled.
     */
    private void set5gWifiTips(boolean isSupport5GWifi, boolean hadLocal24GWifi) {
        boolean isOnly5gWifi = isSupport5GWifi && !hadLocal24GWifi;
        LogUtil.d("AddDeviceBleFragment", "set5gWifiTips isOnly5gWifi:" + isOnly5gWifi);
        LogUtil.feedback().d("AddDeviceBleFragment", "set5gWifiTips isSupport5G:" + isSupport5GWifi);
        if (!isOnly5gWifi || isSelectedRepeaterStationNet) {
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
            return;
        }

        LogUtil.feedback().d("AddDeviceBleFragment", "set5gWifiTips isSupport5GConfigNet:" + mActivity.isSupport5GConfigNet());
        if (mActivity.isSupport5GConfigNet()) {
            binding.llNonsupport5gWifiInfo.setVisibility(View.GONE);
            binding.btnSelectWifiConfirm.setEnabled(true);
        } else {
            LogUtil.feedback().d("AddDeviceBleFragment", "set5gWifiTips isUnknownSupportWiFi:" + mActivity.isUnknownSupportWiFi());
            if (mActivity.isUnknownSupportWiFi()) {
                binding.tvNonsupport5gWifiInfo.setText(R.string.str_device_may_nonsupport_5g_wifi_tips);
                binding.btnSelectWifiConfirm.setEnabled(true);
            } else {
                binding.tvNonsupport5gWifiInfo.setText(R.string.str_device_nonsupport_5g_wifi_tips);
                binding.btnSelectWifiConfirm.setEnabled(false);
            }
            binding.llNonsupport5gWifiInfo.setVisibility(View.VISIBLE);
        }
    }

    private void initInstruction() {
        LogUtil.feedback().d("AddDeviceBleFragment", "initInstruction switch=" + InstructionManager.getInstance().getSwitch());

        if (InstructionManager.getInstance().getSwitch() && mActivity.mDeviceQR != null) {
            LogUtil.feedback().d("AddDeviceBleFragment", "initInstruction mDeviceQR=" + mActivity.mDeviceQR);
            String did = String.valueOf(mActivity.mDeviceQR.getDeviceId());
            String model = null;
            // A non-zero numeric model ID wins. Otherwise the string model is used unless it is
            // empty or the literal text "null". If neither applies, model stays null.
            if (mActivity.mDeviceQR.getModelId() != 0) {
                model = String.valueOf(mActivity.mDeviceQR.getModelId());
            } else if (!TextUtils.isEmpty(mActivity.mDeviceQR.getStrModel()) && !"null".equals(mActivity.mDeviceQR.getStrModel())) {
                model = mActivity.mDeviceQR.getStrModel();
            }
            String spid = null;
            // A sub-product ID of 0 is sent as null, not "0".
            if (mActivity.mDeviceQR.getSubProductId() != 0) {
                spid = String.valueOf(mActivity.mDeviceQR.getSubProductId());
            }

            if (GlobalConfiguration.sIsBetaMode) {
                showToast("model=" + model + ",spid=" + spid, Toast.LENGTH_SHORT);
            }

            LogUtil.feedback().d("AddDeviceBleFragment", "initInstruction did=" + did + ",model=" + model + ",spid=" + spid);
            InstructionRequestParams instructionRequestParams = new InstructionRequestParams(did, model, spid);

            // The callback may arrive off the main thread, so the view update is posted. The tips
            // stay hidden unless the first entry has a non-empty URL.
            InstructionManager.FetchCallback instructionCallback = instructionInfos -> {
                LogUtil.d("AddDeviceBleFragment", "instructionCallback instructionInfos=" + Arrays.toString(instructionInfos));
                if (binding == null) {
                    return;
                }
                boolean res = instructionInfos != null && instructionInfos.length != 0 && instructionInfos[0] != null && !TextUtils.isEmpty(instructionInfos[0].getUrl());
                mBaseFragmentHandler.post(() -> binding.tvInstructionTips.setVisibility(res ? View.VISIBLE : View.GONE));
            };
            CustomViewUtil.setPortionTextClick(mAttachActivity, binding.tvInstructionTips,
                    getString(R.string.str_instruction_tips),
                    getString(R.string.str_instruction_tips1),
                    R.color.ColorBlue, new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // Each click asks the manager for the URL again. An empty result opens
                            // nothing.
                            String url = InstructionManager.getInstance().getInstructionUrl(mActivity, instructionCallback, instructionRequestParams);
                            if (!TextUtils.isEmpty(url)) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        }
                    });

            // Whatever the check returns right away is passed through the same callback, so the
            // tips' visibility is set at once and again when a fetch completes.
            InstructionInfo[] instructionInfos = InstructionManager.getInstance().checkAndFetchInstruction(mActivity, instructionCallback, instructionRequestParams);
            instructionCallback.onResult(instructionInfos);
        }
    }

    private void checkPwd(DeviceInfo deviceInfo) {
        if (deviceInfo != null) LogUtil.feedback().d("AddDeviceBleFragment", "checkPwd deviceInfo=" + deviceInfo.toString());
        // 前往设置设备的密码或者设备名称
        if ("admin".equals(deviceInfo.getStrUsername()) && "".equals(deviceInfo.getStrPassword())) {
            if (!GlobalConfiguration.sIsSupportAutoPwd) {
                mActivity.nextPage(AddDeviceSetPwdFragment.newInstance(), deviceInfo, null);
            } else {
                mActivity.startActivateDeviceThread(mBaseFragmentHandler, deviceInfo, null);
            }
        } else {
            mActivity.nextPage(NewDeviceSetNicknameFragment.newInstance(), deviceInfo, null);
        }
    }
}
