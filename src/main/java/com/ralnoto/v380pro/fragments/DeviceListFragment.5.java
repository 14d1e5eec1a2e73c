package com.ralnoto.v380pro.fragments;

import android.Manifest;
import android.widget.Toast;
import com.google.android.material.tabs.TabLayout;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import java.util.ArrayList;
import java.util.List;
import pub.devrel.easypermissions.EasyPermissions;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {
    /**
     * Volatile so a reader picks up a list swapped in by refreshDeviceListData(). Methods that
     * need one consistent list take a local copy of the reference first.
     */
    private volatile List<DeviceInfoWithAlarmMessage> mCurrentGroupDeviceListData = null;
    private List<DeviceListItemFragment> mGroupItemFragmentList = null;
    private HomePageActivity mHomePageActivity;
    private int mLanSearchID;
    public boolean mIsLanSearching = false;

    /**
     * Refreshes the list, scrolls group page 0 to the given row, and can go on to the player. The
     * range check covers only the scroll.
     */
    public void addRepetitionDeviceUpdatePosition(int devicePosition, boolean sIsViewDeviceAfterAdd, String strQRContent) {
        LogUtil.d("DeviceListFragment", "addRepetitionDeviceUpdatePosition devicePosition = " + devicePosition + ", isOpenPlayer = " + sIsViewDeviceAfterAdd);
        LogUtil.i("LOADTEST", "run 03");
        // Must run before the list is read, so devicePosition indexes the refreshed data.
        refreshDeviceListData(true);
        List<DeviceInfoWithAlarmMessage> list = mCurrentGroupDeviceListData;
        if (devicePosition >= 0 && devicePosition < list.size()) {
            // Row 0 is already visible under the expanded app bar, so the bar is collapsed only
            // for later rows.
            if (devicePosition > 0) {
                binding.appBarLayout.setExpanded(false);
            }
            if (mBaseFragmentHandler != null) {
                // The delays order the queued work on the handler: scroll after 50 ms, OTA check
                // after 100 ms, and play after 200 ms in openPlayer(). When there is no handler,
                // each call runs at once instead.
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mGroupItemFragmentList.get(0).scrollToPosition(devicePosition);
                    }
                }, 50);
            } else {
                mGroupItemFragmentList.get(0).scrollToPosition(devicePosition);
            }
        }
        // Set whether or not the player is opened, so the flag always matches this call.
        GlobalDefines.sIsViewDeviceAfterAdd = sIsViewDeviceAfterAdd;
        if (sIsViewDeviceAfterAdd) {
            DeviceInfoWithAlarmMessage device = mCurrentGroupDeviceListData.get(devicePosition);
            // Only new-platform devices not in LAN pass mode, and not saved by IoT LAN add or
            // search, go through the OTA check before playing. All other devices open the player
            // directly.
            if (device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && !device.isLanPassMode()
                    && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGroupItemFragmentList.get(0).checkOtaInfo(device, "KEY_IS_OPEN_PLAYER", devicePosition, strQRContent);
                        }
                    }, 100);
                } else {
                    mGroupItemFragmentList.get(0).checkOtaInfo(device, "KEY_IS_OPEN_PLAYER", devicePosition, strQRContent);
                }
            } else {
                openPlayer(devicePosition, strQRContent);
            }
        }

        checkLowPowerDeviceEqTable();
    }

    /**
     * Same as addRepetitionDeviceUpdatePosition(), but finds the row by device ID. It does nothing
     * past the refresh if the ID is not in the current list.
     */
    public void addRepetitionDeviceUpdatePosition2(int did, boolean sIsViewDeviceAfterAdd, String strQRContent) {
        LogUtil.d("DeviceListFragment", "addRepetitionDeviceUpdatePosition2 did = " + did + ", isOpenPlayer = " + sIsViewDeviceAfterAdd);
        LogUtil.i("LOADTEST", "run 03");
        refreshDeviceListData(true);
        // Stays 0 only until a match is found. With no match the method returns before using it.
        int devicePosition = 0;
        DeviceInfoWithAlarmMessage device = null;
        for (int i = 0; i < mCurrentGroupDeviceListData.size(); i++) {
            DeviceInfoWithAlarmMessage mDeviceInfo = mCurrentGroupDeviceListData.get(i);
            if (mDeviceInfo.getnDevID() == did) {
                device = mCurrentGroupDeviceListData.get(i);
                devicePosition = i;
                break;
            }
        }

        if (device == null) {
            LogUtil.e("DeviceListFragment", "addRepetitionDeviceUpdatePosition2 return");
            return;
        }

        if (devicePosition > 0) {
            binding.appBarLayout.setExpanded(false);
        }
        if (mBaseFragmentHandler != null) {
            // A final copy is needed because devicePosition is reassigned in the loop, so the
            // anonymous Runnable cannot capture it directly.
            final int scrollPosition = devicePosition;
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGroupItemFragmentList.get(0).scrollToPosition(scrollPosition);
                }
            }, 50);
        } else {
            mGroupItemFragmentList.get(0).scrollToPosition(devicePosition);
        }
        GlobalDefines.sIsViewDeviceAfterAdd = sIsViewDeviceAfterAdd;
        if (sIsViewDeviceAfterAdd) {
            if (device.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && !device.isLanPassMode()
                    && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD && device.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                if (mBaseFragmentHandler != null) {
                    final DeviceInfoWithAlarmMessage foundDevice = device;
                    final int foundPosition = devicePosition;
                    mBaseFragmentHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGroupItemFragmentList.get(0).checkOtaInfo(foundDevice, "KEY_IS_OPEN_PLAYER", foundPosition, strQRContent);
                        }
                    }, 100);
                } else {
                    mGroupItemFragmentList.get(0).checkOtaInfo(device, "KEY_IS_OPEN_PLAYER", devicePosition, strQRContent);
                }
            } else {
                openPlayer(devicePosition, strQRContent);
            }
        }

        checkLowPowerDeviceEqTable();
    }

    /**
     * Leaves the ID lookup and the player decision to group page 0, after a delayed scroll by ID.
     */
    public void addRepetitionDeviceUpdatePosition22(int did, boolean sIsViewDeviceAfterAdd, String strQRContent) {
        LogUtil.d("DeviceListFragment", "addRepetitionDeviceUpdatePosition22 did = " + did + ", isOpenPlayer = " + sIsViewDeviceAfterAdd);
        LogUtil.i("LOADTEST", "run 03");
        refreshDeviceListData(true);
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGroupItemFragmentList.get(0).scrollToPosition2(did);
                }
            }, 50);
        } else {
            mGroupItemFragmentList.get(0).scrollToPosition2(did);
        }
        GlobalDefines.sIsViewDeviceAfterAdd = sIsViewDeviceAfterAdd;
        if (sIsViewDeviceAfterAdd) {
            mGroupItemFragmentList.get(0).addRepetitionDeviceUpdatePosition22(did, sIsViewDeviceAfterAdd, strQRContent);
        }
        checkLowPowerDeviceEqTable();
    }

    public void setAppBarLayoutExpanded(boolean z) {
        if (binding != null) {
            binding.appBarLayout.setExpanded(z);
        }
    }

    /**
     * Like the by-ID variant, but it always opens the player through clickPlay3() with the given
     * list and skips the OTA check.
     */
    public void addRepetitionDeviceUpdatePosition3(int did, boolean sIsViewDeviceAfterAdd, ArrayList<DeviceInfo> deviceInfoArrayList) {
        LogUtil.d("DeviceListFragment", "addRepetitionDeviceUpdatePosition3 did = " + did + ", isOpenPlayer = " + sIsViewDeviceAfterAdd);
        LogUtil.i("LOADTEST", "run 03");
        refreshDeviceListData(true);
        int devicePosition = 0;

        DeviceInfoWithAlarmMessage device = null;
        for (int i = 0; i < mCurrentGroupDeviceListData.size(); i++) {
            DeviceInfoWithAlarmMessage mDeviceInfo = mCurrentGroupDeviceListData.get(i);
            if (mDeviceInfo.getnDevID() == did) {
                device = mCurrentGroupDeviceListData.get(i);
                devicePosition = i;
                break;
            }
        }

        if (device == null) {
            LogUtil.e("DeviceListFragment", "addRepetitionDeviceUpdatePosition3 return");
            return;
        }

        if (devicePosition > 0) {
            binding.appBarLayout.setExpanded(false);
        }
        if (mBaseFragmentHandler != null) {
            final int scrollPosition = devicePosition;
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mGroupItemFragmentList.get(0).scrollToPosition(scrollPosition);
                }
            }, 50);
        } else {
            mGroupItemFragmentList.get(0).scrollToPosition(devicePosition);
        }

        GlobalDefines.sIsViewDeviceAfterAdd = sIsViewDeviceAfterAdd;
        if (sIsViewDeviceAfterAdd) {
            openPlayer3(device, deviceInfoArrayList);
        }
        checkLowPowerDeviceEqTable();
    }

    public void goRepeaterGroup(boolean goRepeaterDetail, int did) {
        // The repeater group tab is index 1, or index 2 when sAPPMode is 1. Nothing happens if
        // that tab does not exist.
        int index = 1;
        refreshDeviceListData(true);
        if (GlobalDefines.sAPPMode == 1) {
            index = 2;
        }
        if (binding.tlGroup.getTabCount() > index) {
            TabLayout.Tab tab = binding.tlGroup.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
            // A separate size check is needed, because the page list can be shorter than the tab
            // count.
            if (goRepeaterDetail && mGroupItemFragmentList.size() > index) {
                mGroupItemFragmentList.get(index).goRepeaterManage(did);
            }
        }
    }

    /***
     *
     * @param strQRContent  扫二维码时的二维码文本内容
     */
    public void openPlayer(int devicePosition, String strQRContent) {
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.postDelayed(() -> mGroupItemFragmentList.get(0).clickPlay(devicePosition, strQRContent), 200);
        } else {
            mGroupItemFragmentList.get(0).clickPlay(devicePosition, strQRContent);
        }
    }

    public void openPlayer3(final DeviceInfo device, final ArrayList<DeviceInfo> deviceInfoArrayList) {
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.postDelayed(() -> mGroupItemFragmentList.get(0).clickPlay3(device, deviceInfoArrayList), 200);
        } else {
            mGroupItemFragmentList.get(0).clickPlay3(device, deviceInfoArrayList);
        }
    }

    /**
     * Starts login on the page of the selected tab. It passes the device's row in the current
     * group list, skips null entries, and stops at the first ID match.
     */
    public void autoLoginDeviceAfterModifyPwd(int nDeviceID, int autoFilePlayer) {
        for (int i = 0; i < mCurrentGroupDeviceListData.size(); i++) {
            DeviceInfo deviceInfo = mCurrentGroupDeviceListData.get(i);
            if (deviceInfo == null) {
                continue;
            }
            if (nDeviceID == deviceInfo.getnDevID() && binding != null) {
                mGroupItemFragmentList
                        .get(binding.tlGroup.getSelectedTabPosition()).startLogin(deviceInfo, i, autoFilePlayer);
                break;
            }
        }
    }

    private void startDiscoverDevice() {
        String[] bluetoothPermissions = BluetoothUtils.getBlueToothPermissions();

        String[] locationPermissions = {
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };

        // Polling discovery starts only when Bluetooth and location permissions are granted,
        // Bluetooth is on, GPS is on, and Wi-Fi is on. Otherwise the pull-to-refresh is ended.
        if (EasyPermissions.hasPermissions(mHomePageActivity, bluetoothPermissions)
                && BluetoothUtils.isBlueToothOpen()
                && EasyPermissions.hasPermissions(mHomePageActivity, locationPermissions)
                && mHomePageActivity.getGpsStatus(mHomePageActivity) && mHomePageActivity.checkWifiSwitchStatus(mHomePageActivity)
        ) {
            mHomePageActivity
                    .showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            mIsLanSearching = false;
                            binding.refreshLayout.refreshComplete();
                        }
                    });
            mIsLanSearching = true;
            mHomePageActivity.startPollingDiscoverDevice(false);
            return;
        }

        // The permission prompt is shown unless the user has chosen to ignore it. It is called
        // with mode 2.
        if (!SPUtil.getPermissionDialogIgnore(mHomePageActivity)) {
            mHomePageActivity.checkPermissionsDiscoverNearbyDevices(2);
        }
        binding.refreshLayout.refreshComplete();
    }


    private void startLanSearch() {
        LogUtil.d("DeviceListFragment", "startLanSearch");
        // With no network the search is not started, and the refresh spinner is closed so it does
        // not hang.
        if (!Functions.isNetworkAvailable(mHomePageActivity)) {
            mHomePageActivity.showToast(mHomePageActivity.getString(com.ralnoto.v380pro.R.string.str_no_network), Toast.LENGTH_SHORT);
            if (binding != null && binding.refreshLayout != null) {
                binding.refreshLayout.refreshComplete();
            }
            return;
        }
        mHomePageActivity
                .showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Bumping the ID on cancel means a search thread started with an earlier
                        // ID no longer matches mLanSearchID.
                        mLanSearchID++;
                        mIsLanSearching = false;
                        binding.refreshLayout.refreshComplete();
                    }
                });
        // The scanner is reset before the new ID is issued, so each thread starts with a cleared
        // scanner and its own ID.
        DeviceScanner.reset();
        mLanSearchID++;
        mIsLanSearching = true;
        new LanSearchThread(mLanSearchID, this).start();
    }

    /**
     * Bumps the ID for the same reason as cancel, and ends the refresh.
     */
    public void stopLanSearch() {
        LogUtil.d("DeviceListFragment", "stopLanSearch");
        DeviceScanner.reset();
        mLanSearchID++;
        mIsLanSearching = false;
        binding.refreshLayout.refreshComplete();
    }
}
