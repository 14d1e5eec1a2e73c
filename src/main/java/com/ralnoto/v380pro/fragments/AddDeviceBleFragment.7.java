package com.ralnoto.v380pro.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.adapters.AddDeviceBleAdapter;
import com.ralnoto.v380pro.databinding.FragmentAddDeviceBleBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.ConnectDeviceDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ble.BleConnectManager;

/**
 * 通过蓝牙配网添加设备
 */
public class AddDeviceBleFragment extends BaseFragment<FragmentAddDeviceBleBinding> {
    private AddDeviceActivity mActivity;
    private final BleConnectManager mBleConnectManager;
    private AddDeviceBleAdapter mAddDeviceBleAdapter;
    /**
     * Records which layout is showing: 4 for BLE connect failure, 5 for connecting to the network,
     * 6 for network failure, 9 for bind-query timeout, 10 for manual device ID entry.
     */
    private int mCurrentLayoutType;
    private ConnectDeviceDialog mConnectDeviceDialog;
    /**
     * The model read from the QR code. When it is not null, it takes precedence over the model
     * stored for the device.
     */
    private String qrModel;

    private void showBleConnectFailLayout(String failReason) {
        LogUtil.i("AddDeviceBleFragment", "showBleConnectFailLayout " + LogUtil.getCallStackTraceInfo());
        LogUtil.feedback().i("AddDeviceBleFragment", "showBleConnectFailLayout failReason: " + failReason);

        // This layout is type 4. Unlike the later layouts, step 3 stays enabled but unselected,
        // marking that the flow stopped before network configuration.
        mCurrentLayoutType = 4;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_bluetooth_network_config);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setClickable(false);
        binding.tvStep3.setEnabled(true);
        binding.tvStep3.setSelected(false);
        binding.tvStep4.setEnabled(false);
        binding.ivStep1.setSelected(true);
        binding.ivStep2.setSelected(true);
        binding.ivStep3.setSelected(false);
        binding.llResetDevice.setVisibility(View.GONE);
        binding.llSelectBleTitle.setVisibility(View.VISIBLE);
        binding.tvSelectBleTitle.setText(R.string.str_ble_connect_fail_1);
        binding.llApAndWifiList.setVisibility(View.VISIBLE);
        binding.llSelectWifi.setVisibility(View.GONE);
        binding.tvNoAp.setVisibility(View.GONE);
        binding.nswWifiAndBle.setVisibility(View.GONE);
        binding.tvNotSearchDeviceTips.setVisibility(View.GONE);
        binding.clConnectBleFail.setVisibility(View.VISIBLE);
        binding.tvFailReason.setText(failReason);
        // 蓝牙连接失败布局：底部不显示重试/搜索
        binding.ibtRefreshWifi.setVisibility(View.GONE);
        binding.clFailureBottomSearching.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.viewSplitConfig.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        // Closes the connect dialog if one is showing, so it does not stay over the failure
        // layout.
        if (mConnectDeviceDialog != null) {
            mConnectDeviceDialog.dismiss();
        }
        dismissBreakConfigTips();
    }

    private void showConnectingNetworkLayout() {
        LogUtil.feedback().i("AddDeviceBleFragment", "showConnectingNetworkLayout");
        // This layout is type 5, with steps 1 to 3 marked done and step 4 pending. The connecting
        // view is shown and the failure view is hidden.
        mCurrentLayoutType = 5;
        updateSwitchButton(true);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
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
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.VISIBLE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.GONE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);

    }

    /**
     * Uses the standard BLE config-failure title and sets only the description.
     */
    private void showConnectNetworkFailLayout(String tips) {
        showConnectNetworkFailLayout(getString(R.string.str_ble_config_failure), tips);
    }

    private void showConnectNetworkFailLayout(String title, String tips) {
        LogUtil.feedback().d("AddDeviceBleFragment", "showConnectNetworkFailLayout");
        // This layout is type 6. The same config panel as type 5 is used, with the failure view
        // shown in its old-platform form.
        mCurrentLayoutType = 6;
        updateSwitchButton(false);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(true);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setEnabled(true);
        binding.ivStep3.setSelected(true);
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
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.VISIBLE);
        binding.configLayout.tvFailureTitle.setText(title);
        binding.configLayout.tvConfigTimeoutDesc.setText(tips);
        binding.configLayout.svNewPlatform.setVisibility(View.GONE);
        binding.configLayout.llOldPlatform.setVisibility(View.VISIBLE);
        binding.svPinCodeLayout.setVisibility(View.GONE);
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
        dismissBreakConfigTips();
    }

    private void showBindQueryTimeoutLayout(int subTitleRes) {
        LogUtil.feedback().d("AddDeviceBleFragment", "showBindQueryTimeoutLayout");
        // This layout is type 9. It uses the new-platform failure panel, unlike the old-platform
        // panel of type 6.
        mCurrentLayoutType = 9;
        updateSwitchButton(false);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
        binding.tvStep2.setEnabled(true);
        binding.tvStep2.setSelected(false);
        binding.tvStep2.setClickable(false);
        binding.tvStep3.setEnabled(true);
        binding.ivStep3.setSelected(true);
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
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.VISIBLE);
        binding.configLayout.clDeviceConfigConnectingLayout.setVisibility(View.GONE);
        binding.configLayout.clAddDeviceConfigFailureLayout.setVisibility(View.VISIBLE);
        binding.configLayout.svNewPlatform.setVisibility(View.VISIBLE);
        binding.configLayout.llOldPlatform.setVisibility(View.GONE);
        // If the BLE query is supported, only the bind-success action row is shown. Otherwise all
        // four outcome rows are offered for the user to pick from.
        if (mBleConnectManager.isSupportBleQuery()) {
            binding.configLayout.llActNetworkConnectFail.setVisibility(View.GONE);
            binding.configLayout.llActBindFail.setVisibility(View.GONE);
            binding.configLayout.llActBindTimeout.setVisibility(View.GONE);
            binding.configLayout.llActBindSuccess.setVisibility(View.VISIBLE);
        } else {
            binding.configLayout.llActNetworkConnectFail.setVisibility(View.VISIBLE);
            binding.configLayout.llActBindFail.setVisibility(View.VISIBLE);
            binding.configLayout.llActBindTimeout.setVisibility(View.VISIBLE);
            binding.configLayout.llActBindSuccess.setVisibility(View.VISIBLE);
        }

        // A subTitleRes of 0 means no custom subtitle was given, so the generic binding-query
        // failure title is used.
        binding.configLayout.tvFailureTitle.setText(subTitleRes == 0
                ? R.string.add_device_iot_binding_query_fail
                : subTitleRes);
        binding.configLayout.tvConfigTimeoutDesc.setText(R.string.str_config_connect_timeout_desc);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.GONE);
    }

    private void showManualEnterDeviceIdLayout() {
        LogUtil.feedback().d("AddDeviceBleFragment", "showManualEnterDeviceIdLayout() called");
        // This layout is type 10. The config panel is hidden so that only the manual device ID
        // entry is visible below the step bar.
        mCurrentLayoutType = 10;
        updateSwitchButton(false);
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.str_bluetooth_network_config);
        binding.tvStep1.setEnabled(true);
        binding.tvStep1.setSelected(true);
        binding.tvStep1Reset.setEnabled(true);
        binding.tvStep1Reset.setSelected(true);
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
        binding.clWpsLayout.setVisibility(View.GONE);
        binding.configLayout.llCommonAddDeviceConfig.setVisibility(View.GONE);
        binding.enterDeviceId.clCommonManualEnterDeviceId.setVisibility(View.VISIBLE);

    }

    private void addDeviceToDbAndNavigateToNickNameFragment(DeviceInfo deviceInfo) {
        LogUtil.feedback().d("AddDeviceBleFragment", "addDeviceToDbAndNavigateToNickNameFragment ");
        // The sync type is set to 1 before the device is handed to DeviceManager, so the stored
        // record carries it.
        deviceInfo.setDeviceTypeSync(1);
        DeviceManager.getInstance().addDeviceFromApConfigSuccess(deviceInfo);
        // A null qrModel skips the model check entirely, so the stored model stays whatever the
        // add produced.
        if (null != qrModel) {
            // 数据库中设备型号为空或与二维码中的型号不一致时，以二维码型号为准
            DeviceInfo deviceInfo2 = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceInfo.getnDevID());
            // If the record is not found by device ID, the model is left unchanged and the flow
            // still goes on to the sync code and checkPwd.
            if (null != deviceInfo2) {
                // The null test has to come before equals(). Any mismatch overwrites the stored
                // model, so afterwards it always matches qrModel when a record was found.
                if (null == deviceInfo2.getModel() ||
                        deviceInfo2.getModel().isEmpty() ||
                        "null".equals(deviceInfo2.getModel()) ||
                        !deviceInfo2.getModel().equals(qrModel)) {
                    DeviceManager.getInstance().updateDeviceStrModel(deviceInfo.getnDevID(), qrModel);
                }
            }
        }

        // A sync code of 1 is kept as it is. Any other value, including a new record, is set to 2.
        if (DeviceManager.getInstance().getSynchronizedCode(deviceInfo.getnDevID()) != 1) {
            DeviceManager.getInstance().updateSynchronizedCode(deviceInfo.getnDevID(), 2);
        }

        // The password check runs last, after the device record, model and sync code have all been
        // written.
        checkPwd(deviceInfo);
    }

    /**
     * One full turn (0 to 360 degrees) around the view centre in 500 ms, played once and not held
     * at the end.
     */
    private void startRefreshAnimation() {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(false);
        // The binding may already be gone if the view was destroyed, so the animation is skipped
        // then.
        if (null != binding && null != binding.ibtRefreshWifi) {
            binding.ibtRefreshWifi.startAnimation(rotateAnimation);
        }
    }

    /**
     * Both 10001 and 8 show the timeout message. Every other code, including unknown ones, falls
     * back to the generic connection-failure text.
     */
    public String parseErrorCode(int errorCode) {
        switch (errorCode) {
            case 10001:
            case 8:
                // 超时类错误码
                return getString(R.string.str_ble_connect_error_timeout);
            default:
                return getString(R.string.str_ble_connect_fail);
        }
    }

    /**
     * The result list is cleared even when starting the search fails. The return value reports
     * only whether the search started.
     */
    private boolean startBleSearch() {
        // The search is started before the old results are cleared and the adapter refreshed.
        boolean bSearchResult = mActivity.startBLEDeviceSearch();
        mActivity.mSearchBleDeviceInfoList.clear();
        if (null != mAddDeviceBleAdapter) {
            mAddDeviceBleAdapter.notifyDataSetChanged();
        }
        return bSearchResult;
    }

    /**
     * While a search is already running it is not restarted. Only the shown results are cleared so
     * new hits refill the list.
     */
    private void refreshBleSearch() {
        if (mActivity.mIsSearchingBle) {
            mActivity.mSearchBleDeviceInfoList.clear();
            if (null != mAddDeviceBleAdapter) {
                mAddDeviceBleAdapter.notifyDataSetChanged();
            }
        } else {
            startBleSearch();
        }
    }

}
