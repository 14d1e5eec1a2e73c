package com.ralnoto.v380pro.activities;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.v380pro.databinding.ActivityHomePageBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 主页面
 */
public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {

    private DeviceListFragment mDeviceListFragment; // 设备列表Fragment
    /**
     * Every access is wrapped in synchronized on this list, because the timer thread and the
     * callers of the public methods both read and change it.
     */
    private final List<SearchDeviceInfo> mSearchDeviceInfoList;
    private int mScanNearbyDeviceThreadID;
    private Timer mPollingDiscoverDeviceTimer;
    private int mPollingDiscoverDeviceTimerId;
    private ScanCallback mScanCallback;
    private List<WifiScanInfo> mScanInfoAP; // 热点设备名称列表
    private List<BluetoothDevice> mScanInfoBle; // 蓝牙设备名称列表
    private boolean mIsPollingDiscoverDevice;

    public void startBLEDeviceSearch(boolean isNeedIgnore) {
        // The flag only takes effect when a new callback is made. stopBLEDeviceSearch drops the
        // callback, so a start after a stop always uses the current flag.
        if (null == mScanCallback) {
            mScanCallback = new HomePageScanCallback(HomePageActivity.this, isNeedIgnore);
        }
        final boolean bRet = BluetoothUtils.startLeScan(mScanCallback);
        LogUtil.i("HomePageActivity", "扫描蓝牙设备：" + (bRet ? "成功" : "失败"));
        // The previous BLE results are kept when the scan fails to start.
        if (bRet) {
            mScanInfoBle.clear();
        }
    }

    public void stopBLEDeviceSearch() {
        if (null != mScanCallback) {
            BluetoothUtils.stopLeScan(mScanCallback);
            mScanCallback = null;
        }
    }

    public void startPollingDiscoverDevice(boolean isNeedIgnore) {
        LogUtil.d("HomePageActivity", "startPollingDiscoverDevice() called");
        // This cancels any earlier timer and invalidates its pending work, so two polling timers
        // never run at once.
        stopPollingDiscoverDevice();
        mScanInfoAP.clear();
        synchronized (mSearchDeviceInfoList) {
            mSearchDeviceInfoList.clear();
        }
        mScanInfoBle.clear();
        clearDiscoverDialog();
        mIsPollingDiscoverDevice = true;
        // Without Bluetooth permission, or with the adapter off, polling goes on with hotspot and
        // LAN search only.
        if (EasyPermissions.hasPermissions(this, BluetoothUtils.getBlueToothPermissions())
                && BluetoothUtils.isBlueToothOpen()) {
            startBLEDeviceSearch(isNeedIgnore);
        }
        // Each schedule gets a new id. A tick whose id no longer matches belongs to a cancelled
        // timer and does nothing.
        int tid = ++mPollingDiscoverDeviceTimerId;
        mPollingDiscoverDeviceTimer = new Timer();
        // The first tick runs at once, then every 60000 ms on the Timer's own thread. A Timer runs
        // its tasks one at a time, so a slow discovery pass delays the next tick instead of
        // overlapping it.
        mPollingDiscoverDeviceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (tid != mPollingDiscoverDeviceTimerId) {
                    return;
                }
                // Each tick forgets what earlier ticks found, so a device that is still nearby and
                // still unbound is offered again in the next dialog.
                mScanInfoAP.clear();
                synchronized (mSearchDeviceInfoList) {
                    mSearchDeviceInfoList.clear();
                }
                mScanInfoBle.clear();
                String[] perms = {
                        android.Manifest.permission.ACCESS_COARSE_LOCATION,
                        android.Manifest.permission.ACCESS_FINE_LOCATION
                };
                // Hotspot and LAN search need location permission, GPS on and Wi-Fi on. Without
                // them, this tick only clears the lists and messages the fragment.
                if (EasyPermissions.hasPermissions(HomePageActivity.this, perms)) {
                    if (getGpsStatus(HomePageActivity.this) && checkWifiSwitchStatus(HomePageActivity.this)) {
                        discoverDeviceFunc(++mScanNearbyDeviceThreadID, isNeedIgnore);
                    }
                }
                if (null != mDeviceListFragment) {
                    mDeviceListFragment.sendMsg(10402, 10000, 10000, isNeedIgnore);
                }

            }
        }, 0, 60000L);
    }

    /**
     * Bumping both counters makes any queued timer tick, running discovery pass or posted dialog
     * callback see a stale id and return, so results from a stopped session are never shown.
     */
    public void stopPollingDiscoverDevice() {
        LogUtil.d("HomePageActivity", "stopPollingDiscoverDevice() called");
        mIsPollingDiscoverDevice = false;
        ++mPollingDiscoverDeviceTimerId;
        ++mScanNearbyDeviceThreadID;
        stopBLEDeviceSearch();
        if (null != mPollingDiscoverDeviceTimer) {
            mPollingDiscoverDeviceTimer.cancel();
            mPollingDiscoverDeviceTimer = null;
        }
    }

    private void discoverDeviceFunc(int tid, boolean isNeedIgnore) {
        LogUtil.d("HomePageActivity", "discoverDeviceFunc() called with: tid = [" + tid + "]");
        if (tid != mScanNearbyDeviceThreadID) {
            return;
        }
        List<SearchDeviceInfo> searchApDeviceInfoList;
        final List<SearchDeviceInfo> unFilterSearchApDeviceInfoList = new ArrayList<>();
        final int MAX_TRY = 3;
        // Up to three Wi-Fi scans are made. The loop stops at the first scan that yields any
        // hotspot, or as soon as this pass is superseded.
        for (int tryCount = 0; tryCount < MAX_TRY && tid == mScanNearbyDeviceThreadID; tryCount++) {
            scanWifiList();

            if (!mScanInfoAP.isEmpty()) {
                break;
            }
        }
        LogUtil.d("HomePageActivity", "discoverDeviceFunc: scanAPList=" + (null != mScanInfoAP ? mScanInfoAP.toString() : null));
        for (int i = 0; i < mScanInfoAP.size(); i++) {
            if (tid != mScanNearbyDeviceThreadID) {
                return;
            }
            WifiScanInfo item = mScanInfoAP.get(i);
            NearbyDeviceInfo deviceInfo = new NearbyDeviceInfo();
            deviceInfo.setName(item.getScanResult().SSID);
            deviceInfo.setScanResult(item.getScanResult());
            final SearchDeviceInfo searchDeviceInfo = new SearchDeviceInfo(1, deviceInfo, null);
            final int isListExistIndex;
            synchronized (mSearchDeviceInfoList) {
                isListExistIndex = isListExist(mSearchDeviceInfoList, searchDeviceInfo);
            }
            if (isListExistIndex == -1) {
                unFilterSearchApDeviceInfoList.add(searchDeviceInfo);
            } else {
                synchronized (mSearchDeviceInfoList) {
                    // The index was found under an earlier lock, and the list may have been
                    // cleared since then, so it is checked again before use.
                    if (isListExistIndex >= 0 && isListExistIndex < mSearchDeviceInfoList.size()) {
                        mSearchDeviceInfoList.get(isListExistIndex).setNearbyDeviceInfo(deviceInfo);
                    }
                }
            }
        }

        if (tid != mScanNearbyDeviceThreadID) {
            return;
        }
        searchApDeviceInfoList = filterDeviceListExist(unFilterSearchApDeviceInfoList);
        if (tid != mScanNearbyDeviceThreadID) {
            return;
        }
        if (null != mBaseActivityHandler) {
            if (!searchApDeviceInfoList.isEmpty()) {
                // 将过滤后的设备添加到搜索列表中
                synchronized (mSearchDeviceInfoList) {
                    // These are added before the LAN pass, so that pass finds these devices
                    // through isListExist and updates them instead of offering them twice.
                    mSearchDeviceInfoList.addAll(searchApDeviceInfoList);
                }
                // This runs later on the handler's thread. The id is checked again because polling
                // may have stopped or restarted in the meantime.
                mBaseActivityHandler.post(() -> {
                    if (tid != mScanNearbyDeviceThreadID) {
                        return;
                    }
                    showDiscoverDialog(null, searchApDeviceInfoList, isNeedIgnore);
                });
            }

            if (tid != mScanNearbyDeviceThreadID) {
                return;
            }

            ArrayList<DeviceAsSearch> lanDeviceList = null;

            // LAN search only runs while Wi-Fi is connected. Otherwise this pass shows hotspot
            // results only.
            if (Functions.isWifiConnected(this)) {
                // 搜索局域网设备
                lanDeviceList = DeviceScanner.getDeviceListFromLanByType3(2, 10);
                LogUtil.d("HomePageActivity", "discoverDeviceFunc: lanDeviceList=" + (null != lanDeviceList ? lanDeviceList.toString() : null));
            }

            if (tid != mScanNearbyDeviceThreadID) {
                return;
            }
            final List<SearchDeviceInfo> newLanList = new ArrayList<>();
            if (null != lanDeviceList && !lanDeviceList.isEmpty()) {
                // 将局域网中的设备添加到列表，过滤掉已经绑定的设备
                for (DeviceAsSearch deviceAsSearch : lanDeviceList) {
                    if (tid != mScanNearbyDeviceThreadID) {
                        return;
                    }
                    if (null == deviceAsSearch) {
                        continue;
                    }
                    final boolean isRepeater = deviceAsSearch.getSpecDevType() == IoTDevAbilityDefines._abl_spec_devtype.ABL_SPEC_DT_BASE_STATION;
                    // For devices at or above the new platform type, only unbound base stations
                    // get through, and every other device of that type is dropped. Older-platform
                    // devices pass whatever their bind state.
                    if (deviceAsSearch.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        // iot设备
                        if (deviceAsSearch.getBindState() /*已经绑定*/ != 0) {
                            LogUtil.d("HomePageActivity", "discoverDeviceFunc: filter lanDevice iot " + deviceAsSearch.getnDevID());
                            continue;
                        }
                        if (deviceAsSearch.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            // iot设备
                            if (!isRepeater) {
                                LogUtil.d("HomePageActivity", "discoverDeviceFunc: filter lanDevice iot repeater " + deviceAsSearch.getnDevID());
                                continue;
                            }
                        }
                    }

                    final SearchDeviceInfo temp = new SearchDeviceInfo(2, null, deviceAsSearch, isRepeater);
                    final int isListExist;
                    synchronized (mSearchDeviceInfoList) {
                        isListExist = isListExist(mSearchDeviceInfoList, temp);
                    }
                    if (isListExist == -1) {
                        // 如果此设备不在列表中，则添加此设备
                        newLanList.add(temp);
                    } else {
                        // A new-platform device that is already listed, for example one first
                        // found as a hotspot, becomes a LAN entry with the fresh search data. An
                        // older-platform match is left unchanged.
                        if (deviceAsSearch.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            // iot设备
                            synchronized (mSearchDeviceInfoList) {
                                // The index is rechecked here for the same reason as for hotspot
                                // entries.
                                if (isListExist >= 0 && isListExist < mSearchDeviceInfoList.size()) {
                                    mSearchDeviceInfoList.get(isListExist).setType(2);
                                    mSearchDeviceInfoList.get(isListExist).setDeviceInfo(deviceAsSearch);
                                    mSearchDeviceInfoList.get(isListExist).setRepeater(isRepeater);
                                }
                            }
                        } else {
                            LogUtil.d("HomePageActivity", "discoverDeviceFunc: filter lanDevice exist " + deviceAsSearch.getnDevID());
                        }
                    }
                }
            }

            if (tid != mScanNearbyDeviceThreadID) {
                return;
            }
            List<SearchDeviceInfo> newLanListFiltered = filterDeviceListExist(newLanList);
            if (tid != mScanNearbyDeviceThreadID) {
                return;
            }
            if (null != mBaseActivityHandler && !newLanListFiltered.isEmpty()) {
                // 将新设备添加到列表中
                synchronized (mSearchDeviceInfoList) {
                    mSearchDeviceInfoList.addAll(newLanListFiltered);
                }
                // Repeaters and cameras are passed to the dialog as separate lists.
                List<SearchDeviceInfo> repeaterList = new ArrayList<>();
                List<SearchDeviceInfo> cameraList = new ArrayList<>();
                for (SearchDeviceInfo info : newLanListFiltered) {
                    if (info.isRepeater()) {
                        repeaterList.add(info);
                    } else {
                        cameraList.add(info);
                    }
                }
                mBaseActivityHandler.post(() -> {
                    if (tid != mScanNearbyDeviceThreadID) {
                        return;
                    }
                    showDiscoverDialog(repeaterList, cameraList, isNeedIgnore);
                });
            }
        }
    }

    /**
     * Returns the index of the first entry with the same device ID, or -1. Hotspot entries take
     * their ID from the hotspot name and LAN entries from the search result.
     */
    private int isListExist(List<SearchDeviceInfo> list, SearchDeviceInfo searchDeviceInfo) {
        if (null == list || null == searchDeviceInfo) {
            return -1;
        }

        int newDeviceID = 0;
        if (searchDeviceInfo.getType() == 1) {
            // 热点设备
            if (searchDeviceInfo.getNearbyDeviceInfo() != null) {
                newDeviceID = GlobalDefines.parseDeviceIDFormAPName(searchDeviceInfo.getNearbyDeviceInfo().getName());
            }
        } else if (searchDeviceInfo.getType() == 2) {
            // 局域网设备
            if (searchDeviceInfo.getDeviceInfo() != null) {
                newDeviceID = searchDeviceInfo.getDeviceInfo().getnDevID();
            }
        }
        // An ID of zero or below never counts as a match, so such a device is always treated as
        // new.
        if (newDeviceID <= 0) {
            return -1;
        }

        // keeps the previous entry's ID for entries of other types
        int listExistDeviceID = 0;
        SearchDeviceInfo deviceInfo;
        for (int i = 0; i < list.size(); i++) {
            deviceInfo = list.get(i);
            if (deviceInfo == null) {
                continue;
            }

            if (deviceInfo.getType() == 1) {
                // 热点设备
                if (deviceInfo.getNearbyDeviceInfo() != null) {
                    listExistDeviceID = GlobalDefines.parseDeviceIDFormAPName(deviceInfo.getNearbyDeviceInfo().getName());
                } else {
                    listExistDeviceID = 0;
                }
            } else if (deviceInfo.getType() == 2) {
                // 局域网设备
                if (deviceInfo.getDeviceInfo() != null) {
                    listExistDeviceID = deviceInfo.getDeviceInfo().getnDevID();
                } else {
                    listExistDeviceID = 0;
                }
            }

            if (newDeviceID == listExistDeviceID) {
                // 此设备已经存在于列表中
                LogUtil.d("HomePageActivity", "DeviceSearchThread isListExist: " + newDeviceID);
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps only entries whose string ID parses to a non-zero int and that are not already in
     * DeviceManager's device list. Input order is kept, and an empty input gives an empty list.
     */
    private List<SearchDeviceInfo> filterDeviceListExist(List<SearchDeviceInfo> deviceInfo) {
        // 新增设备
        List<SearchDeviceInfo> filteredList = new ArrayList<>();
        int nDeviceID;
        for (SearchDeviceInfo newDevice : deviceInfo) {
            nDeviceID = 0;
            try {
                // A null or non-numeric ID throws here, and the entry is dropped.
                nDeviceID = Integer.parseInt(newDevice.getDeviceStrId());
            } catch (Exception se) {
                continue;
            }
            if (nDeviceID == 0) {
                continue;
            }
            boolean bIsExist = false;
            // This loops over a copy of the manager's list, so changes to that list during the
            // loop don't affect this pass.
            for (DeviceInfoWithAlarmMessage item : new ArrayList<>(DeviceManager.getInstance().getDeviceList())) {
                if (item != null && (nDeviceID == item.getnDevID())) {
                    LogUtil.d("HomePageActivity", "filterDeviceListExist: " + newDevice.getDeviceStrId());
                    bIsExist = true;
                    break;
                }
            }
            if (!bIsExist) {
                filteredList.add(newDevice);
            }
        }
        return filteredList;
    }

    /**
     * This is guarded by the polling flag rather than an id, so results that arrive while polling
     * is on are merged into the same list the timer passes use. Bound and duplicate devices are
     * filtered the same way, and the dialog is always shown with true as the ignore flag.
     */
    public void putLanDeviceToDiscoverDialog(ArrayList<DeviceAsSearch> getDeviceBeans) {
        if (!mIsPollingDiscoverDevice) {
            return;
        }
        if (getDeviceBeans == null || getDeviceBeans.isEmpty()) {
            return;
        }
        final List<SearchDeviceInfo> newLanList = new ArrayList<>();
        for (DeviceAsSearch deviceAsSearch : getDeviceBeans) {
            if (!mIsPollingDiscoverDevice) {
                return;
            }
            if (null == deviceAsSearch) {
                continue;
            }
            final boolean isRepeater = deviceAsSearch.getSpecDevType() == IoTDevAbilityDefines._abl_spec_devtype.ABL_SPEC_DT_BASE_STATION;
            if (deviceAsSearch.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                // iot设备
                if (deviceAsSearch.getBindState() /*已经绑定*/ != 0) {
                    LogUtil.d("HomePageActivity", "putLanDeviceToDiscoverDialog: filter lanDevice iot " + deviceAsSearch.getnDevID());
                    continue;
                }
                if (deviceAsSearch.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    // iot设备
                    if (!isRepeater) {
                        LogUtil.d("HomePageActivity", "putLanDeviceToDiscoverDialog: filter lanDevice iot repeater " + deviceAsSearch.getnDevID());
                        continue;
                    }
                }
            }

            final SearchDeviceInfo temp = new SearchDeviceInfo(2, null, deviceAsSearch, isRepeater);
            final int isListExist;
            synchronized (mSearchDeviceInfoList) {
                isListExist = isListExist(mSearchDeviceInfoList, temp);
            }
            if (isListExist == -1) {
                // 如果此设备不在列表中，则添加此设备
                newLanList.add(temp);
            } else {
                if (deviceAsSearch.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    // iot设备
                    synchronized (mSearchDeviceInfoList) {
                        if (isListExist >= 0 && isListExist < mSearchDeviceInfoList.size()) {
                            mSearchDeviceInfoList.get(isListExist).setType(2);
                            mSearchDeviceInfoList.get(isListExist).setDeviceInfo(deviceAsSearch);
                            mSearchDeviceInfoList.get(isListExist).setRepeater(isRepeater);
                        }
                    }
                } else {
                    LogUtil.d("HomePageActivity", "putLanDeviceToDiscoverDialog: filter lanDevice exist " + deviceAsSearch.getnDevID());
                }
            }
        }

        if (!mIsPollingDiscoverDevice) {
            return;
        }
        List<SearchDeviceInfo> newLanListFiltered = filterDeviceListExist(newLanList);
        if (!mIsPollingDiscoverDevice) {
            return;
        }
        if (null != mBaseActivityHandler && !newLanListFiltered.isEmpty()) {
            // 将新设备添加到列表中
            synchronized (mSearchDeviceInfoList) {
                mSearchDeviceInfoList.addAll(newLanListFiltered);
            }
            List<SearchDeviceInfo> repeaterList = new ArrayList<>();
            List<SearchDeviceInfo> cameraList = new ArrayList<>();
            for (SearchDeviceInfo info : newLanListFiltered) {
                if (info.isRepeater()) {
                    repeaterList.add(info);
                } else {
                    cameraList.add(info);
                }
            }
            mBaseActivityHandler.post(() -> {
                if (!mIsPollingDiscoverDevice) {
                    return;
                }
                LogUtil.d("HomePageActivity", "putLanDeviceToDiscoverDialog: show");
                showDiscoverDialog(repeaterList, cameraList, true);
            });
        }
    }

}
