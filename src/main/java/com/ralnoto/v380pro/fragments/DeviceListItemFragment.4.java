package com.ralnoto.v380pro.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.DeviceAlarmMessageActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.DeviceListSearchActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.ad.AdSceneId;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.ui.ConfirmDeleteDeviceDialog;
import com.ralnoto.v380pro.ui.SelectDeviceGroupDialog;
import com.ralnoto.v380pro.ui.SelectShareAuthorityDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of the device list. It handles moving, deleting, sharing and one-key alarm setup for
 * the devices in mDeviceListData, and opens the alarm message screen.
 */
public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {

    private BaseActivity mBaseActivity;
    private int mOneKeyAlarmId;
    /**
     * volatile makes a newly assigned list visible to other threads. It does not guard the list's
     * contents.
     */
    private volatile List<DeviceInfoWithAlarmMessage> mDeviceListData = new ArrayList<>();
    private int mOneKeyAlarmReTryCount;
    private SelectDeviceGroupDialog selectDeviceGroupDialog;
    private DeviceListFragment mDeviceListFragment;

    /**
     * Only shows the group dialog when there is a group to move to. With sAPPMode 0, temp is 3.
     * One group is too few (1 < 2). Two groups are too few if the device already sits in one of
     * them. Three groups open the dialog.
     */
    public void moveDevice(int deviceId, int groupId) {
        LogUtil.e("DeviceListItemFragment", "run: moveDevice -> deviceId = " + deviceId + ",groupId = " + groupId);
        // Group count threshold depends on whether the user is logged in
        int temp = (GlobalDefines.sAPPMode == 0) ? 3 : 4;
        // Works on a copy, so changes to the home page group list while this loop runs don't
        // affect it.
        ArrayList<DeviceGroupInfo> deviceGroupInfoList = new ArrayList<>();
        deviceGroupInfoList.addAll(HomePageActivity.getmDeviceGroupList());
        boolean isHaveThisGroup = false;
        boolean isHaveRepeaterGroup = false;
        for (int i = 0; i < deviceGroupInfoList.size(); i++) {
            if (groupId == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                temp = temp + 1;
                isHaveRepeaterGroup = true;
            }
            // Set only for a non-zero custom group id that is in the list. Share and repeater ids
            // never count.
            if (groupId != 0 &&
                    groupId != DeviceGroupInfo.GROUP_ID_SHARE &&
                    groupId != DeviceGroupInfo.GROUP_ID_REPEATER_STATION &&
                    groupId == deviceGroupInfoList.get(i).getGroupId()) {
                isHaveThisGroup = true;
                break;
            }
        }
        LogUtil.e("DeviceListItemFragment", "moveDevice -> temp = " + temp + ",deviceGroupInfoList.size() = " + deviceGroupInfoList.size() + ",isHaveThisGroup = " + isHaveThisGroup + ",isHaveRepeaterGroup = " + isHaveRepeaterGroup);
        // Share and repeater groups are refused before any size check.
        if (groupId == DeviceGroupInfo.GROUP_ID_SHARE || groupId == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
            mBaseActivity.showToast(R.string.cannot_move_device);
        } else if (deviceGroupInfoList.size() < temp - 1) {
            mBaseActivity.showToast(R.string.the_device_no_move_group);
        } else if (groupId != 0 && deviceGroupInfoList.size() < temp && isHaveThisGroup) {
            mBaseActivity.showToast(R.string.the_device_no_move_group);
        } else {
            shoMoveDeviceDialog(deviceId, groupId);
        }
    }

    private void shoMoveDeviceDialog(int deviceId, int groupId) {
        selectDeviceGroupDialog = new SelectDeviceGroupDialog(groupId, mBaseActivity);
        selectDeviceGroupDialog.show(deviceId);
    }

    /**
     * The argument is a position in mDeviceListData, not a device id. Negative or out-of-range
     * positions do nothing.
     */
    public void deleteDevice(int deviceID) {
        if (mDeviceListData != null && deviceID >= 0 && deviceID < mDeviceListData.size()) {
            DeviceInfo deviceInfo = mDeviceListData.get(deviceID);
            deleteDevice(deviceInfo);
        }
    }

    private void deleteDevice(DeviceInfo deviceInfo) {
        if (null == deviceInfo) {
            return;
        }
        getString(R.string.str_device_list_delete_device);
        // getInstance may throw IllegalStateException. That is treated like a missing manager, and
        // no dialog is shown.
        DeviceManager deviceManager = null;
        try {
            deviceManager = DeviceManager.getInstance();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (deviceManager == null) {
            return;
        }
        final boolean isLanPassMode = deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH;
        boolean canReturn;
        // The option passed as canReturn is off for LAN-added devices, shared devices and sAPPMode
        // 0.
        if (isLanPassMode || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE
                || GlobalDefines.sAPPMode == 0) {
            canReturn = false;
        } else {
            canReturn = true;
        }
        ConfirmDeleteDeviceDialog mConfirmDeleteDeviceDialog = new ConfirmDeleteDeviceDialog(
                mBaseActivity,
                deviceInfo.getPlatformType(),
                canReturn,
                deviceInfo.getCloudReplayEntrance() == 1
                , new ConfirmDeleteDeviceDialog.SelectedListener() {
            @Override
            public void onDeleteConfirm(boolean isCleanAllData) {
                LogUtil.i("del_device_tag", "onDeleteConfirm isCleanAllData = " + isCleanAllData);
                // LAN devices and sAPPMode 0 are deleted locally, so no connectivity check is made
                // first.
                if (GlobalDefines.sAPPMode == 0 || isLanPassMode) {
                    startDeleteDevice(deviceInfo, isCleanAllData);
                } else {
                    checkNetworkAvailable(deviceInfo, isCleanAllData);
                }
            }
        });
        mConfirmDeleteDeviceDialog.show();
    }

    /**
     * Two checks run in order: a quick local connectivity test, then a ping. Either failure shows
     * the same toast and closes the loading dialog.
     */
    private void checkNetworkAvailable(DeviceInfo deviceInfo, boolean isCleanAllData) {
        if (!Functions.isNetworkAvailable(mBaseActivity)) {
            mBaseActivity.showToast(getString(R.string.str_device_list_delete_failed), Toast.LENGTH_SHORT);
            LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 02");
            mBaseActivity.dismissLoadingDialog();
            return;
        }
        PingNetworkAvailable.getInstance().checkNetAvailable(new PingNetworkAvailable.CheckNetworkCallBack() {
            @Override
            public void onNetworkAvailable(boolean pResult) {
                if (pResult) {
                    startDeleteDevice(deviceInfo, isCleanAllData);
                } else {
                    mBaseActivity.showToast(mBaseActivity.getString(R.string.str_device_list_delete_failed), Toast.LENGTH_SHORT);
                    LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 03");
                    mBaseActivity.dismissLoadingDialog();
                }
            }
        });
    }

    private void startDeleteDevice(DeviceInfo deviceInfo, boolean isCleanAllData) {
        // The refresh flags are set before any early return, so they are raised even if the delete
        // does not go ahead.
        GlobalDefines.sUserCloudServiceType = -1;
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
        long lResult = 0;
        DeviceManager deviceManager = null;
        try {
            deviceManager = DeviceManager.getInstance();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (deviceManager == null) {
            return;
        }
        if (deviceInfo == null) {
            return;
        }
        // Branch order matters. Shared devices go to the server-side path before the LAN test is
        // reached.
        if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            deleteShareDevice(deviceInfo);
        } else if (deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
            lResult = DeviceManager.getInstance().deleteLanDevice(deviceInfo.getnDevID());
            // deleteLanDevice reports success as 1, while deleteDeviceFromManually below reports
            // success as 0.
            if (lResult == 1) {
                GlobalDefines.sUpdateImmediately = true;
                // The list is rebuilt before the nickname data for the device is cleared.
                updateListDataAndUI();
                SPUtil.clearScreenNickname(mBaseActivity, deviceInfo.getnDevID(), -1);
                if (GlobalDefines.sAPPMode == 1) {
                    ScreenNicknameUtils.clearDeviceScreenNickname(mBaseActivity, deviceInfo);
                }
            } else {
                mBaseActivity.showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
            }
        } else {
            LogUtils.writeNativeLog("AI_TEST_DELETE_DEVICE_LOCAL_START_", System.currentTimeMillis() + "");
            lResult = deviceManager.deleteDeviceFromManually(deviceInfo);
            if (lResult == 0) {
                LogUtils.writeNativeLog("AI_TEST_DELETE_DEVICE_LOCAL_END_", System.currentTimeMillis() + "");
                LogUtil.i("PushTest", "run: DeviceListItemFragment -> deleteDevice -> 删除非分享设备成功");
                GlobalDefines.sUpdateImmediately = true;
                updateListDataAndUI();
                SPUtil.clearScreenNickname(mBaseActivity, deviceInfo.getnDevID(), -1);
                // Server-side unbinding only happens with sAPPMode 1. New-platform devices clear
                // their alarm messages; older ones go through startUnbindDevice.
                if (GlobalDefines.sAPPMode == 1) {
                    LogUtil.i("del_device_tag", "deviceListItemFragment call unbind device!!!");
                    if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        LogUtil.i("del_device_tag", "deviceListItemFragment delete new platform device");
                        mBaseActivity.deleteUnbindDeviceAlarmMsg(deviceInfo, true);
                    } else {
                        LogUtil.i("del_device_tag", "deviceListItemFragment delete old platform device");
                        mBaseActivity.startUnbindDevice(deviceInfo, isCleanAllData, isCleanAllData);
                    }
                    ScreenNicknameUtils.clearDeviceScreenNickname(mBaseActivity, deviceInfo);
                }
                // IM info is removed after any successful manual delete, whatever the app mode.
                ImManager.getInstance(mBaseActivity).removeImInfo(String.valueOf(deviceInfo.getnDevID()));
            } else {
                LogUtils.writeNativeLog("AI_TEST_DELETE_DEVICE_LOCAL_FAIL_", System.currentTimeMillis() + "");
                mBaseActivity.showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
            }
        }
    }

    // 删除设备逻辑(分享设备）
    private void deleteShareDevice(DeviceInfo deviceInfo) {
        LogUtil.d("WIFI_TAG", "116");
        if (GlobalDefines.canRequestDataFromNetwork(mBaseActivity)) {
            handleDeleteShareDevice(deviceInfo);
        } else {
            mBaseActivity.showToast(getString(R.string.str_device_list_delete_failed), Toast.LENGTH_SHORT);
            LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 05");
            mBaseActivity.dismissLoadingDialog();
        }
    }

    /**
     * Each start, stop and retry increments mOneKeyAlarmId. The thread is handed the current
     * value, so any earlier thread holds a smaller id than the field. The retry count starts again
     * at zero on a fresh start.
     */
    public void startOneKeyAlarmSetting(int index) {
        mOneKeyAlarmReTryCount = 0;
        mOneKeyAlarmId++;
        DeviceInfo deviceInfo = (DeviceInfo) mDeviceListData.get(index);
        LogUtil.i("LoadingTAG", "run: showLoading 01");
        mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Devices with pver 5 or higher also close the config socket for their MR mode.
                // Older ones only get a new id and lose the dialog.
                if (null != deviceInfo && deviceInfo.getPver() >= 5) {
                    stopOneKeyAlarmSetting(deviceInfo.isbIsMRMode());
                } else {
                    stopOneKeyAlarmSetting();
                }
            }
        });
        new OneKeyAlarmSettingThread(
                mOneKeyAlarmId,
                this,
                deviceInfo,
                index).start();
    }

    private void stopOneKeyAlarmSetting() {
        mOneKeyAlarmId++;
        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 06");
        mBaseActivity.dismissLoadingDialog();
    }

    private void stopOneKeyAlarmSetting(boolean mrFlag) {
        mOneKeyAlarmId++;
        LoginHelper.closeDeviceConfigSocket(mrFlag);
        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 06");
        mBaseActivity.dismissLoadingDialog();
    }

    /**
     * The id is incremented before the AP check, so an earlier thread is superseded even when this
     * returns early.
     */
    private void retryOneKeyAlarmSetting(int index) {
        LogUtil.i("DeviceListItemFragment", "run: retryOneKeyAlarmSetting -> pos = " + index);
        mOneKeyAlarmId++;
        DeviceInfo deviceInfo = (DeviceInfo) mDeviceListData.get(index);
        if (deviceInfo != null && deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                    || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                // For new-platform LAN devices, the phone should be on the device's own AP. That
                // AP name is the prefix followed by nDevID. Being on another named network shows
                // the connect prompt instead, and the retry count is not increased. An empty SSID
                // lets the retry go ahead.
                String currentWiFiSSID = getCurrentWiFiName();
                String deviceApSSID = com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + deviceInfo.getnDevID();
                if (!currentWiFiSSID.equals("") &&
                        !currentWiFiSSID.equals(deviceApSSID)) {
                    showConnectAPDialog(deviceApSSID);
                    return;
                }
            }
        }
        mOneKeyAlarmReTryCount = mOneKeyAlarmReTryCount + 1;
        LogUtil.i("LoadingTAG", "run: showLoading 02");
        mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                if (null != deviceInfo && deviceInfo.getPver() >= 5) {
                    stopOneKeyAlarmSetting(deviceInfo.isbIsMRMode());
                } else {
                    stopOneKeyAlarmSetting();
                }
            }
        });
        new OneKeyAlarmSettingThread(
                mOneKeyAlarmId,
                this,
                deviceInfo,
                index).start();
    }

    public void gotoDeviceAlarmMessageActivity(DeviceInfo deviceInfo, int deviceId) {
        LogUtil.d("DeviceListItemFragment", "gotoDeviceAlarmMessageActivity deviceID = " + deviceId);
        DeviceAlarmMessageActivity.actionStart(mBaseActivity, deviceId, deviceInfo);
        // When opened from the search screen, that screen closes with result 200 carrying the
        // device id.
        if (mBaseActivity instanceof DeviceListSearchActivity) {
            Intent intent = new Intent();
            intent.putExtra("deviceId", deviceInfo.getnDevID());
            mBaseActivity.setResult(200, intent);
            mBaseActivity.finish();
        }
        // Loads the interstitial ad for the alarm-event back scene, so it is ready when the user
        // returns.
        if (null != mDeviceListFragment) {
            mDeviceListFragment.startLoadInterstitialAd(AdSceneId.INTERSTITIAL_ALARM_EVENT_BACK.getValue());
        }
    }

    public void gotoDeviceShareActivity(DeviceInfo deviceInfo) {
        // The password is masked in the log.
        LogUtil.d("DeviceListItemFragment", "gotoDeviceAlarmMessageActivity deviceID = " + deviceInfo.getnDevID() + " password = ***");
        if (GlobalDefines.sAPPMode == 0) {
            mBaseActivity.showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
        } else {
            LogUtil.d("DeviceListItemFragment", "clickShareDevice platform=" + deviceInfo.getPlatformType());
            // Old-platform devices need a stored password to be shared. New-platform devices go
            // straight to the H5 share link.
            if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (TextUtils.isEmpty(deviceInfo.getStrPassword())) {
                    mBaseActivity.showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
                    return;
                } else {
                    SelectShareAuthorityDialog dialog = new SelectShareAuthorityDialog(mBaseActivity, (dialog1, which) -> {
                        // Choice 0 opens the H5 share link and choice 1 opens the QR share screen.
                        // Any other value only closes the dialog.
                        switch (which) {
                            case 0:
                                shareDeviceH5(deviceInfo.getnDevID());
                                break;
                            case 1:
                                DeviceConfigSettingActivity.actionStartForShareDeviceQr(mBaseActivity, deviceInfo);
                                break;
                            default:
                                break;
                        }
                        dialog1.dismiss();
                    });
                    dialog.show();
                }
            } else {
                shareDeviceH5(deviceInfo.getnDevID());
            }
        }
    }

    private void shareDeviceH5(int deviceId) {
        // The request is asynchronous. The search screen finishes before the link arrives.
        getShareLink(deviceId);
        if (mBaseActivity instanceof DeviceListSearchActivity) {
            Intent intent = new Intent();
            intent.putExtra("deviceId", deviceId);
            mBaseActivity.setResult(200, intent);
            mBaseActivity.finish();
        }
    }

    private void getShareLink(int deviceId) {
        LogUtil.d("DeviceListItemFragment", "getShareLink deviceId = " + deviceId);
        // Cancelling the loading dialog cancels the request. Every failure path below checks
        // isCanceled, so no toast appears after a user cancel.
        mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5Link();
            }
        });
        OkHttpUtil.getH5Link(mBaseActivity, new Callback() {
            // OkHttp runs these callbacks off the main thread. UI work is posted through
            // mBaseFragmentHandler.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("DeviceListItemFragment", "getH5Link onFailure exception: " + e.toString());
                if (call.isCanceled()) {
                    return;
                }
                sendFailureMsg(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("DeviceListItemFragment", "getH5Link onResponse");
                if (!response.isSuccessful()) {
                    if (call.isCanceled()) {
                        return;
                    }
                    sendFailureMsg(-1);
                    return;
                }
                // The body can be read only once, so it is kept in responseData.
                String responseData = response.body() != null ? response.body().string() : null;
                if (responseData == null || call.isCanceled()) {
                    if (call.isCanceled()) {
                        return;
                    }
                    sendFailureMsg(-1);
                    return;
                }
                LogUtil.i("DeviceListItemFragment", "getH5Link onResponse responseData: " + responseData);
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // Both result and error_code must be 0. A missing key throws JSONException,
                    // which is reported as -1.
                    int result = jsonObject.getInt("result");
                    int error_code = jsonObject.getInt("error_code");

                    if (result != 0 || error_code != 0) {
                        sendFailureMsg(error_code);
                        return;
                    }
                    final String link = jsonObject.getString("share_link");
                    if (null != mBaseFragmentHandler) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mBaseActivity.dismissLoadingDialog();
                                // The extra parameters are joined with '&', so the returned link
                                // is taken to already carry a query string.
                                H5PayActivity.actionStart(mBaseActivity, link + "&device_id=" + deviceId + "&version=2.2.92", 0, deviceId);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendFailureMsg(-1);
                }
            }

            // Every failure code shows the same no-network toast.
            private void sendFailureMsg(int code) {
                LogUtil.d("DeviceListItemFragment", "getH5Link sendFailureMsg");
                if (null != mBaseFragmentHandler && null != mBaseActivity) {
                    mBaseActivity.dismissLoadingDialog();
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("DeviceListItemFragment", "getH5Link sendFailureMsg showToast");
                            mBaseActivity.showToast(R.string.str_no_network);
                        }
                    });
                }
            }
        });
    }
}
