package com.ralnoto.v380pro.fragments;
import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.DeviceListSearchActivity;
import com.ralnoto.v380pro.adapters.DeviceListRecyclerAdapter;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.ui.NetworkConfigDialog;
import com.ralnoto.v380pro.ui.Recharge4GDataPlanTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.widgets.ClassicMoreDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * One page of the device list. The list shown comes from mDeviceListData, which searchDevice
 * reloads and filters in place.
 */
public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {
    private static final String TAG = "DeviceListItemFragment";
    private static final int DELAY_SHOW_AUTO_QR_CODE = 100;
    private static final String KEY_IS_OPEN_PLAYER = "KEY_IS_OPEN_PLAYER";
    private DeviceListRecyclerAdapter mRecyclerAdapter = null;
    private volatile List<DeviceInfoWithAlarmMessage> mDeviceListData = new ArrayList<>();
    private BaseActivity mBaseActivity;
    private DeviceListFragment mDeviceListFragment;
    private PopupWindow mSetPwdPopupWindow;
    private int mPosition;
    private int mLoginType;
    /**
     * Incremented before each LoginThread is started, so every login attempt carries a new id.
     */
    private int mLoginThreadID = 0;
    private int mFragmentGroupID;
    private boolean isOnTop;
    private boolean isGoToNetworkSetting = false;
    private String searchKey;
    private int scrollToPosition;

    /**
     * Sets up the "instruction" entry of the more-dialog. Does nothing when the manager switch is
     * off or either argument is null.
     */
    private void initDialogInstruction(DeviceInfo deviceInfo, ClassicMoreDialog classicMoreDialog) {
        LogUtil.d(TAG, "initDialogInstruction switch=" + InstructionManager.getInstance().getSwitch() + ",deviceInfo=" + deviceInfo);
        if (!InstructionManager.getInstance().getSwitch() || deviceInfo == null || classicMoreDialog == null) {
            return;
        }
        if (GlobalConfiguration.sIsBetaMode) {
            showToast("model=" + deviceInfo.getModel() + ",spid=" + deviceInfo.getSubProductId(), 0);
        }
        String devId = String.valueOf(deviceInfo.getnDevID());
        // A model that is empty or the literal text "null" is sent as null.
        String model = !TextUtils.isEmpty(deviceInfo.getModel()) && !"null".equals(deviceInfo.getModel()) ? deviceInfo.getModel() : null;
        // A sub product id of 0 is sent as null.
        String spid = deviceInfo.getSubProductId() != 0 ? String.valueOf(deviceInfo.getSubProductId()) : null;
        InstructionRequestParams params = new InstructionRequestParams(devId, model, spid);

        // This callback is handed to the manager for later results and is also called directly
        // below. Posting to the handler keeps the dialog update on the fragment's handler thread
        // whichever caller runs it.
        InstructionManager.FetchCallback instructionCallback = instructionInfos -> {
            LogUtil.d(TAG, "instructionCallback instructionInfos=" + Arrays.toString(instructionInfos));
            if (null == classicMoreDialog) {
                return;
            }
            // The entry is shown only when the first result exists and has a non-empty URL. A null
            // or empty array hides it.
            boolean isShowInstruction = instructionInfos != null && instructionInfos.length != 0
                    && instructionInfos[0] != null && !TextUtils.isEmpty(instructionInfos[0].getUrl());
            mBaseFragmentHandler.post(() -> classicMoreDialog.setIsShowInstruction(isShowInstruction));
        };
        classicMoreDialog.setOnClickInstruction(dialog -> {
            dialog.dismiss();
            // The URL may be empty. In that case no browser intent is started and the dialog stays
            // dismissed.
            String instructionUrl = InstructionManager.getInstance().getInstructionUrl(
                    mAttachActivity, instructionCallback, params);
            if (!TextUtils.isEmpty(instructionUrl)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instructionUrl)));
            }
        });
        InstructionInfo[] instructionInfos = InstructionManager.getInstance()
                .checkAndFetchInstruction(mAttachActivity, instructionCallback, params);
        // Applies whatever checkAndFetchInstruction returns right away, even null, so the dialog's
        // visibility is set before any later result arrives.
        instructionCallback.onResult(instructionInfos);
    }

    /**
     * When the view is not bound yet, the position is kept in scrollToPosition for later use. -1
     * means nothing is pending.
     */
    public void scrollToPosition(int position) {
        LogUtil.e(TAG, "scrollToPosition.position = " + position + ", mFragmentGroupID = " + mFragmentGroupID);
        if (binding != null) {
            try {
                binding.recyclerEmptySupportRecyclerView.scrollToPosition(position);
            } catch (Exception e) {
                LogUtil.e(TAG, "scrollToPosition exception: " + e.toString());
            }
            scrollToPosition = -1;
        } else {
            LogUtil.e(TAG, "scrollToPosition binding == null");
            scrollToPosition = position;
        }
    }

    /**
     * Looks up the row by device id. An unknown id returns without scrolling or storing anything.
     */
    public void scrollToPosition2(int did) {
        LogUtil.e(TAG, "scrollToPosition2.did = " + did + ", mFragmentGroupID = " + mFragmentGroupID);
        int index = 0;
        DeviceInfo deviceInfo = null;
        for (int i = 0; i < mDeviceListData.size(); i++) {
            if (mDeviceListData.get(i).getnDevID() == did) {
                deviceInfo = mDeviceListData.get(i);
                index = i;
                break;
            }
        }
        if (deviceInfo == null) {
            LogUtil.e(TAG, "scrollToPosition2.did -> return");
            return;
        }
        // The app bar is collapsed only when the target is not the first row.
        if (index > 0 && mDeviceListFragment != null) {
            mDeviceListFragment.setAppBarLayoutExpanded(false);
        }
        if (binding != null) {
            try {
                binding.recyclerEmptySupportRecyclerView.scrollToPosition(index);
            } catch (Exception e) {
                LogUtil.e(TAG, "scrollToPosition2 exception: " + e.toString());
            }
            scrollToPosition = -1;
        } else {
            LogUtil.e(TAG, "scrollToPosition2 binding == null");
            scrollToPosition = index;
        }
    }

    /**
     * Devices on the new platform that are not added through LAN or LAN pass mode go through
     * checkOtaInfo first. All others open the player directly. Unknown ids return without doing
     * anything.
     */
    public void addRepetitionDeviceUpdatePosition22(int did, boolean isUnBind, String strQRContent) {
        int index = 0;
        DeviceInfo deviceInfo = null;
        for (int i = 0; i < mDeviceListData.size(); i++) {
            if (mDeviceListData.get(i).getnDevID() == did) {
                deviceInfo = mDeviceListData.get(i);
                index = i;
                break;
            }
        }
        if (deviceInfo == null) {
            LogUtil.e(TAG, "run: addRepetitionDeviceUpdatePosition22 -> return");
            return;
        }
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                && !deviceInfo.isLanPassMode()
                && deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                && deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
            if (mBaseFragmentHandler != null) {
                DeviceInfo finalDeviceInfo = deviceInfo;
                int finalIndex = index;
                // Delayed by DELAY_SHOW_AUTO_QR_CODE (100 ms). Without a handler the check runs
                // synchronously.
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkOtaInfo(finalDeviceInfo, KEY_IS_OPEN_PLAYER, finalIndex, strQRContent);
                    }
                }, DELAY_SHOW_AUTO_QR_CODE);
            } else {
                checkOtaInfo(deviceInfo, KEY_IS_OPEN_PLAYER, index, strQRContent);
            }
        } else {
            openPlayer(index, strQRContent);
        }
    }

    /**
     * Plays after 2 × DELAY_SHOW_AUTO_QR_CODE = 200 ms, or at once if there is no handler.
     */
    public void openPlayer(int position, String strQRContent) {
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.postDelayed(() -> clickPlay(position, strQRContent), DELAY_SHOW_AUTO_QR_CODE * 2);
        } else {
            clickPlay(position, strQRContent);
        }
    }

    /**
     * Queries the 4G card flow for the device and then either opens recharge or first shows a tip
     * dialog. A null device does nothing.
     */
    private void click4GReCharge(DeviceInfo deviceInfo) {
        if (null != deviceInfo) {
            // Cancelling the loading dialog cancels both the flow and the type query.
            mBaseActivity.showLoadingDialog(false, mBaseActivity.getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelQuery4GFlow();
                    OkHttpUtil.cancelQuery4GType();
                }
            });
            Query4gFlowUtils.query4GFlow(deviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (e != null) {
                        LogUtil.e(TAG, "run: goTo4GReCharge -> onFailure -> exception: " + e.toString());
                    }
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mBaseActivity.dismissLoadingDialog();
                                mBaseActivity.showToast(mBaseActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Device4GCardInfo device4GCardInfo) {
                    Device4GCardInfo.DataBean dataBean = device4GCardInfo.getFirstData();
                    Device4GCardInfo.DataBean finalDataBean = query4GType(dataBean);
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mBaseActivity.dismissLoadingDialog();
                                Device4GCardInfo.DataBean.FlowInfo flowInfo = finalDataBean != null ? finalDataBean.getFlow() : null;
                                // The tip dialog appears only when all of these hold: online state
                                // 100, flow info present, expire time <= 0, provider not
                                // "unsupport", card not locked, and package type 1 or total flow
                                // exactly 999999. Otherwise recharge opens directly.
                                if (deviceInfo.getnOnLineStat() == 100 && flowInfo != null && flowInfo.getExpireTime() <= 0
                                        && !finalDataBean.getProvider().equals("unsupport")
                                        && !finalDataBean.isLockCard()
                                        && (finalDataBean.getPackageType() == 1 || flowInfo.getTotalFlow() == 999999f)) {
                                    new Recharge4GDataPlanTipsDialog(mBaseActivity, new Recharge4GDataPlanTipsDialog.OnBtnClickListener() {
                                        @Override
                                        public void onClick4GRecharge(Recharge4GDataPlanTipsDialog dialog) {
                                            goTo4GRecharge(device4GCardInfo.getData().get(0));
                                            if (mBaseActivity instanceof DeviceListSearchActivity) {
                                                Intent beanIntent = new Intent();
                                                beanIntent.putExtra("deviceId", device4GCardInfo.getData().get(0).getDev_id());
                                                // When hosted in the search activity, the device id
                                                // is returned with result code 200 and the activity
                                                // closes.
                                                mBaseActivity.setResult(200, beanIntent);
                                                mBaseActivity.finish();
                                            }
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onClickUnderstand(Recharge4GDataPlanTipsDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                } else {
                                    goTo4GRecharge(device4GCardInfo.getData().get(0));
                                    if (mBaseActivity instanceof DeviceListSearchActivity) {
                                        Intent beanIntent = new Intent();
                                        beanIntent.putExtra("deviceId", device4GCardInfo.getData().get(0).getDev_id());
                                        mBaseActivity.setResult(200, beanIntent);
                                        mBaseActivity.finish();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }

    }

    private void click4GAddOn(DeviceInfo deviceInfo) {
        if (null != deviceInfo) {
            click4GReCharge(deviceInfo);
        }
    }

    public boolean isOnTop() {
        return isOnTop;
    }

    /**
     * If location permission, GPS and Wi-Fi are all on and the phone is connected to an SSID that
     * parses to this device's id, non-low-power devices get a choice dialog, and the method
     * returns early. In every other case login or the 4G lock-card check starts immediately and
     * the popup is dismissed.
     */
    private void handleSetPwdSuccessful(DeviceInfo deviceInfo, int platformType, String strQRContent) {
        if (deviceInfo == null) {
            return;
        }
        LogUtil.i(TAG, "run: handleSetPwdSuccessful -> deviceID: " + deviceInfo.getnDevID()
                + ", userName: " + deviceInfo.getStrUsername()
                + ", mPosition = " + mPosition + ", mLoginType = " + mLoginType);
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(mBaseActivity, perms)
                && mBaseActivity.getGpsStatus(mBaseActivity)
                && mBaseActivity.checkWifiSwitchStatus(mBaseActivity)
                && mBaseActivity.getWifiManager() != null) {
            WifiInfo wifiInfo = mBaseActivity.getWifiManager().getConnectionInfo();
            LogUtil.d(TAG, "run: handleSetPwdSuccessful -> wifiInfo: " + (wifiInfo != null ? wifiInfo.toString() : null));
            if (wifiInfo != null && wifiInfo.getSSID() != null) {
                // Android reports the SSID wrapped in double quotes, so they are removed before
                // comparing.
                String currentWifiName = wifiInfo.getSSID().replace("\"", "");
                LogUtil.i(TAG, "run: handleSetPwdSuccessful -> currentWifiName: " + currentWifiName);
                // Android returns "<unknown ssid>" when the SSID cannot be read, so that value
                // never counts as a match.
                if (!"<unknown ssid>".equals(currentWifiName)
                        && com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormOldPlatformAPName(currentWifiName) == deviceInfo.getnDevID()) {
                    if (!GlobalDefines.isWiFiLowPowerDevice(platformType)) {
                        new NetworkConfigDialog(mBaseActivity, new NetworkConfigDialog.OnSelectionClickListener() {
                            @Override
                            public void onNetworkConfigClick() {
                                LogUtil.i(TAG, "run: handleSetPwdSuccessful -> onNetworkConfigClick");
                                dismissSetPwdPopupWindow();
                                isGoToNetworkSetting = true;
                                mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        // Cancelling clears the network-setting flag and stops the
                                        // login just started.
                                        isGoToNetworkSetting = false;
                                        stopLogin();
                                    }
                                });
                                mLoginThreadID++;
                                // This path always logs in with type 2, overriding the current
                                // mLoginType.
                                mLoginType = 2;
                                LogUtil.i(TAG, "run: LoginThread 05");
                                new LoginThread(mLoginThreadID, deviceInfo, DeviceListItemFragment.this, mPosition, strQRContent, 0).start();
                            }

                            @Override
                            public void onCommunicateUseAPClick() {
                                LogUtil.i(TAG, "run: handleSetPwdSuccessful -> onCommunicateUseAPClick");
                                dismissSetPwdPopupWindow();
                                // && binds tighter than ||, so this reads: (4G query not skipped
                                // and 4G model) or (model "HsXMPlCD" and login type 1).
                                if ((!GlobalConfiguration.sIsSkipDeviceList4GQuery && GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()))
                                        || "HsXMPlCD".equals(deviceInfo.getModel()) && mLoginType == 1) {
                                    startCheck4GLockCardThread(deviceInfo, mPosition, mLoginType, null, 0);
                                } else {
                                    startLogin(deviceInfo, mPosition, mLoginType);
                                }
                            }
                        }).show();
                        return;
                    }
                }
            }
        }
        if ((!GlobalConfiguration.sIsSkipDeviceList4GQuery && GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()))
                || "HsXMPlCD".equals(deviceInfo.getModel()) && mLoginType == 1) {
            startCheck4GLockCardThread(deviceInfo, mPosition, mLoginType, null, 0);
        } else {
            startLogin(deviceInfo, mPosition, mLoginType);
        }
        dismissSetPwdPopupWindow();
    }

    private void dismissSetPwdPopupWindow() {
        if (mSetPwdPopupWindow != null && mSetPwdPopupWindow.isShowing()) {
            mSetPwdPopupWindow.dismiss();
        }
    }

    /**
     * A non-empty key reloads the full list and keeps devices whose id or name matches. A null or
     * empty key empties the list and hides the list layout. Needs the view and adapter to exist,
     * since both are used without null checks.
     */
    public void searchDevice(String key) {
        searchKey = key;
        LogUtil.e("xdt_test_20220325", "searchDevice.key = " + key);
        LogUtil.e("xdt_test_20220325", "mDeviceListData.size(1) = " + mDeviceListData.size());
        if (key != null && !key.isEmpty()) {
            initDeviceData();

            LogUtil.e("xdt_test_20220325", "mDeviceListData.size(2) = " + mDeviceListData.size());
            // Iterates backwards so that removing an item does not shift the indices still to be
            // visited.
            for (int i = mDeviceListData.size() - 1; i >= 0; i--) {
                String did = String.valueOf(mDeviceListData.get(i).getnDevID());
                String userName = mDeviceListData.get(i).getStrName();
                if (!isContainDevice(did, key) && !isContainDevice(userName, key)) {
                    mDeviceListData.remove(i);
                }
            }

        } else {
            mDeviceListData.clear();
        }

        LogUtil.e("xdt_test_20220325", "mDeviceListData.size(3) = " + mDeviceListData.size());
        mRecyclerAdapter.notifyDataSetChanged();

        // The same filtered list instance is handed on, so later edits to mDeviceListData are
        // visible through it.
        setSearchDeviceListData(mDeviceListData);

        if (mDeviceListData.size() == 0) {
            binding.swipeToLoadLayoutDeviceList.setVisibility(View.GONE);
        } else {
            binding.swipeToLoadLayoutDeviceList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Publishes the given list as the current group device info in DeviceManager.
     */
    public void setSearchDeviceListData(List<DeviceInfoWithAlarmMessage> deviceInfoWithAlarmMessages) {
        LogUtil.e(TAG, "setSearchDeviceListData size: " + deviceInfoWithAlarmMessages.size());
        LogUtil.e("xdt_test_20220325", "setGroupDeviceInfo 02");
        DeviceManager.getInstance().setGroupDeviceInfo(deviceInfoWithAlarmMessages);
    }
}
