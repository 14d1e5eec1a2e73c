package com.ralnoto.v380pro.activities;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Message;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceAsSearch;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import com.ralnoto.v380pro.databinding.ActivityQrCodeNewBinding;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.entities.WifiScanInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.CountrySelectDialogFragment;
import com.ralnoto.v380pro.ui.nearbydevice.NearbyDeviceInfo;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CaptureActivity extends BaseActivity<ActivityQrCodeNewBinding>
{
    private boolean mIsLanSearching;                                                // 正在局域网搜索
    private boolean mIsSearchingBle;                                                // 正在搜索蓝牙设备
    private final List<WifiScanInfo> mScanInfoAP;                                   // 搜索过程中发现的AP设备
    private final List<SearchDeviceInfo> mSearchDeviceInfoList;                     // 附近摄像头列表
    private final List<SearchDeviceInfo> mSearchBleDeviceInfoList;                  // 附近蓝牙摄像头列表
    /**
     * Generation counter for the nearby search. A DeviceSearchThread keeps working only while its
     * own ID equals this field. Changing the value stops any running thread at its next check and
     * voids the runnables it has already posted, so no stale results reach the list.
     */
    private int mScanNearbyDeviceThreadID;
    private WifiManager mWifiManager;
    /**
     * 搜索附近摄像头
     */
    private class DeviceSearchThread extends Thread
    {
        /**
         * The generation this thread was started with.
         */
        private int mThreadID;
        public DeviceSearchThread(int threadID)
        {
            mThreadID = threadID;
        }

        @Override
        public void run()
        {
            long startTime = System.currentTimeMillis();
            LogUtil.d("CaptureActivity", "DeviceSearchThread run() called ID=" + mThreadID + " " + mScanNearbyDeviceThreadID);
            // Each pass waits for Wi-Fi, scans hotspots, searches the LAN, then sleeps 10 s, all
            // within 120 s of the start. A pass that begins just before the limit still runs to
            // completion, so the thread can outlast 120 s by one pass.
            while (mThreadID == mScanNearbyDeviceThreadID && System.currentTimeMillis() - startTime < 120*1000)
            {
                LogUtil.d("CaptureActivity", "DeviceSearchThread run: wifiState=" + (mWifiManager != null ? mWifiManager.getWifiState() : null));
                if (mWifiManager != null && mWifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED)
                {
                    // wifi未开启，不允许扫描
                    int timeReserve = (int) ((120*1000 - (System.currentTimeMillis() - startTime)) / 100);
                    // timeReserve counts the 100 ms polls left in the 120 s window. For example,
                    // 30 s elapsed gives (120000 - 30000) / 100 = 900 polls. If Wi-Fi never
                    // returns, this wait simply ends. The scan steps below then still run once
                    // with Wi-Fi off before the outer condition ends the loop.
                    int sleepCount = 0;
                    while (mThreadID == mScanNearbyDeviceThreadID && sleepCount < timeReserve)
                    {
                        sleepCount++;
                        if (mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED)
                        {
                            try
                            {
                                Thread.sleep(1000);           // wifi恢复后再等1秒
                            }
                            catch (InterruptedException ignored)
                            {
                            }
                            break;
                        }
                        try
                        {
                            Thread.sleep(100);
                        }
                        catch (InterruptedException ignored) {}
                    }
                }
                // Checks the ID again after the wait, which can be long, because a newer search
                // may have started in the meantime.
                if (mThreadID != mScanNearbyDeviceThreadID) return;
                String currentWiFiName = getCurrentWiFiName();
                LogUtil.d("CaptureActivity", "DeviceSearchThread run: currentWiFiName=" + currentWiFiName);
                // When the joined Wi-Fi is a device hotspot, these two flags narrow both the
                // hotspot results and the LAN results below to that single device.
                boolean isCurrentAPOldDevice = GlobalDefines.isOldPlatformDeviceAP(currentWiFiName);
                boolean isCurrentAPNewDevice = GlobalDefines.isNewPlatformDeviceAP(currentWiFiName);
                if (mThreadID != mScanNearbyDeviceThreadID) return;
                List<SearchDeviceInfo> searchAPDeviceInfoList = new ArrayList<>();
                // 最多扫描3次，扫描到热点即停止
                for (int i = 0; i < 3 && mThreadID == mScanNearbyDeviceThreadID; i++)
                {
                    scanWifiList();
                    if(mScanInfoAP.size()>0)
                        break;
                }
                LogUtil.d("CaptureActivity", "DeviceSearchThread run: scanAPList=" + (mScanInfoAP != null ? mScanInfoAP.toString() : null));
                for (int i = 0; i < mScanInfoAP.size() && mThreadID == mScanNearbyDeviceThreadID; i++)
                {
                    WifiScanInfo scanAPInfo = mScanInfoAP.get(i);
                    // While the phone is joined to a device hotspot, every hotspot except the
                    // joined one is skipped. Otherwise, when new-platform support is on,
                    // new-platform device hotspots are left out of this list.
                    if (isCurrentAPOldDevice || isCurrentAPNewDevice)
                    {
                        // 当前连接的就是安防商品专用的路由，只搜索当前路由上的摄像头
                        if (scanAPInfo == null || scanAPInfo.getScanResult() == null || !currentWiFiName.equals(scanAPInfo.getScanResult().SSID))
                        {
                            LogUtil.d("CaptureActivity", "DeviceSearchThread run: filter ap " + (scanAPInfo != null && scanAPInfo.getScanResult() != null ? scanAPInfo.getScanResult().SSID : null));
                            continue;
                        }
                    }
                    else if (GlobalConfiguration.sIsSupportNewPlatform && scanAPInfo != null && scanAPInfo.getScanResult() != null && GlobalDefines.isNewPlatformDeviceAP(scanAPInfo.getScanResult().SSID))
                    {
                        LogUtil.d("CaptureActivity", "DeviceSearchThread run: filter ap iot " + scanAPInfo.getScanResult().SSID);
                        continue;
                    }

                    if (GlobalDefines.isLanDeviceAP(scanAPInfo.getScanResult().SSID) && !scanAPInfo.getScanResult().SSID.equals(currentWiFiName))
                    {
                        // 只支持局域网的ap，未连接其热点时过滤
                        LogUtil.d("CaptureActivity", "DeviceSearchThread run: ap只支持局域网的设备，当前未连接设备热点，过滤 " + scanAPInfo.getScanResult().SSID);
                        continue;
                    }
                    NearbyDeviceInfo nearbyDeviceInfo = new NearbyDeviceInfo();
                    nearbyDeviceInfo.setName(scanAPInfo.getScanResult().SSID);
                    nearbyDeviceInfo.setScanResult(scanAPInfo.getScanResult());
                    if (GlobalDefines.isLanDeviceAP(scanAPInfo.getScanResult().SSID) && scanAPInfo.getScanResult().SSID.equals(currentWiFiName))
                    {
                        nearbyDeviceInfo.setConnectType(3);          // 已连接状态
                    }
                    // Entry types are 1 for a hotspot found by Wi-Fi scan, 2 for a device found on
                    // the LAN, and 3 for a BLE device.
                    SearchDeviceInfo searchDeviceInfo = new SearchDeviceInfo(1, nearbyDeviceInfo, null);
                    // Duplicates are matched by device ID. New devices are collected separately
                    // and appended later. An existing entry only gets the fresh scan info, so it
                    // keeps its position in the list.
                    int pos = isListExist(mSearchDeviceInfoList, searchDeviceInfo);
                    if (pos == -1)
                    {
                        searchAPDeviceInfoList.add(searchDeviceInfo);
                    }
                    else if (pos >= 0 && pos < mSearchDeviceInfoList.size())
                    {
                        mSearchDeviceInfoList.get(pos).setNearbyDeviceInfo(nearbyDeviceInfo);
                    }
                }
                if (mThreadID != mScanNearbyDeviceThreadID) return;
                searchAPDeviceInfoList = filterDeviceListExist(searchAPDeviceInfoList);
                // The handler may be gone once the activity is torn down. Stopping here avoids
                // adding entries that no screen will show.
                if (mThreadID != mScanNearbyDeviceThreadID || mBaseActivityHandler == null) return;
                if (searchAPDeviceInfoList.size() > 0)
                {
                    // The shared list is appended on this worker thread, and the UI is told
                    // through the handler. The posted runnable checks the ID again because a newer
                    // search may have started before it runs.
                    mSearchDeviceInfoList.addAll(searchAPDeviceInfoList);
                    mBaseActivityHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (mThreadID != mScanNearbyDeviceThreadID) return;
                            onNearbyDeviceFound();
                        }
                    });
                }
                if (mThreadID != mScanNearbyDeviceThreadID) return;
                List<SearchDeviceInfo> searchLanDeviceInfoList = new ArrayList<>();
                ArrayList<DeviceAsSearch> lanDeviceList = null;
                // The LAN search runs only on Wi-Fi, and not while mIsLanSearching is set.
                if (Functions.isWifiConnected(CaptureActivity.this) && !mIsLanSearching)
                {
                    lanDeviceList = DeviceScanner.getDeviceListFromLanByType3(2, 10);
                    LogUtil.d("CaptureActivity", "DeviceSearchThread run: lanDeviceList=" + (lanDeviceList != null ? lanDeviceList.toString() : null));
                }
                if (mThreadID != mScanNearbyDeviceThreadID) return;
                if (lanDeviceList != null && lanDeviceList.size() > 0)
                {
                    // On a device hotspot, only the LAN device whose ID matches the one parsed
                    // from the hotspot name is kept.
                    int currentWiFiDevID = GlobalDefines.parseDeviceIDFormAPName(currentWiFiName);
                    for (DeviceAsSearch lanDevice : lanDeviceList)
                    {
                        if (mThreadID != mScanNearbyDeviceThreadID) return;
                        if (lanDevice == null)
                        {
                            continue;
                        }
                        if ((isCurrentAPOldDevice || isCurrentAPNewDevice))
                        {
                            // 当前连接的路由是安防产商的设备，只搜索当前连接的设备
                            if (lanDevice.getnDevID() != currentWiFiDevID)
                            {
                                LogUtil.d("CaptureActivity", "DeviceSearchThread run: filter lanDevice " + lanDevice.getnDevID());
                                continue;
                            }
                        }
                        if (lanDevice.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && lanDevice.getSpecDevType() == IoTDevAbilityDefines._abl_spec_devtype.ABL_SPEC_DT_BASE_STATION)
                        {
                            // 过滤iot基站
                            LogUtil.d("CaptureActivity", "DeviceSearchThread run: filter lanDevice iot station " + lanDevice.getnDevID());
                            continue;
                        }
                        if (!isCurrentAPNewDevice && lanDevice.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && lanDevice.getBindState() != 0)
                        {
                            // 非iot热点下过滤已绑定的iot设备
                            LogUtil.d("CaptureActivity", "DeviceSearchThread run: filter lanDevice iot " + lanDevice.getnDevID());
                            continue;
                        }
                        SearchDeviceInfo searchDeviceInfo = new SearchDeviceInfo(2, null, lanDevice);
                        int pos = isListExist(mSearchDeviceInfoList, searchDeviceInfo);
                        if (pos == -1)
                        {
                            searchLanDeviceInfoList.add(searchDeviceInfo);
                        }
                        else
                        {
                            // An existing entry is replaced only for new-platform devices. The
                            // entry may have come from a hotspot (type 1), so its type is switched
                            // to 2. After that, isListExist reads its ID from the device info
                            // instead of the hotspot name.
                            if (lanDevice.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)         // 判断是否是需要更新的
                            {
                                if (pos >= 0 && pos < mSearchDeviceInfoList.size())
                                {
                                    mSearchDeviceInfoList.get(pos).setType(2);         // 设备搜索到的是iot设备，更新搜索类型
                                    mSearchDeviceInfoList.get(pos).setDeviceInfo(lanDevice);
                                }
                            }
                            else
                            {
                                LogUtil.d("CaptureActivity", "DeviceSearchThread run: filter lanDevice exist " + lanDevice.getnDevID());
                            }
                        }
                    }
                }
                if (mThreadID != mScanNearbyDeviceThreadID) return;
                searchLanDeviceInfoList = filterDeviceListExist(searchLanDeviceInfoList);
                if (mThreadID != mScanNearbyDeviceThreadID || mBaseActivityHandler == null) return;
                if (searchLanDeviceInfoList.size() > 0)
                {
                    mSearchDeviceInfoList.addAll(searchLanDeviceInfoList);
                    mBaseActivityHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            if (mThreadID != mScanNearbyDeviceThreadID) return;
                            onNearbyDeviceFound();
                        }
                    });
                }
                // 间隔一段时间搜索
                try
                {
                    // The thread is never stopped by interrupts. An interrupt only cuts this sleep
                    // short, and stopping is driven by the ID check.
                    Thread.sleep(10*1000);
                }
                catch (InterruptedException ignored)
                {
                }
            }
        }
        /**
         * Returns the index of the first entry with the same positive device ID, or -1. IDs are
         * compared across entry types: a type 1 entry takes its ID from the hotspot name, and a
         * type 2 entry takes it from getnDevID. Null arguments, an ID of 0 or below, or no match
         * all give -1. Type 3 entries always read as ID 0, so they never match.
         */
        private int isListExist(List<SearchDeviceInfo> searchDeviceInfoList, SearchDeviceInfo searchDeviceInfo)
        {
            if (searchDeviceInfoList == null || searchDeviceInfo == null) return -1;
            int devID = 0;
            if (searchDeviceInfo.getType() == 1)
            {
                if (searchDeviceInfo.getNearbyDeviceInfo() != null)
                {
                    devID = GlobalDefines.parseDeviceIDFormAPName(searchDeviceInfo.getNearbyDeviceInfo().getName());
                }
            }
            else if (searchDeviceInfo.getType() == 2)
            {
                if (searchDeviceInfo.getDeviceInfo() != null)
                {
                    devID = searchDeviceInfo.getDeviceInfo().getnDevID();
                }
            }
            if (devID <= 0) return -1;
            for (int i = 0; i < searchDeviceInfoList.size(); i++)
            {
                SearchDeviceInfo tempInfo = searchDeviceInfoList.get(i);
                if (tempInfo == null) continue;
                int tempID = 0;
                if (tempInfo.getType() == 1)
                {
                    if (tempInfo.getNearbyDeviceInfo() != null)
                    {
                        tempID = GlobalDefines.parseDeviceIDFormAPName(tempInfo.getNearbyDeviceInfo().getName());
                    }
                }
                else if (tempInfo.getType() == 2)
                {
                    if (tempInfo.getDeviceInfo() != null)
                    {
                        tempID = tempInfo.getDeviceInfo().getnDevID();
                    }
                }
                if (tempID == devID)
                {
                    LogUtil.d("CaptureActivity", "DeviceSearchThread isListExist: " + devID);
                    return i;
                }
            }
            return -1;
        }
    }
    private static class BleScanCallback extends ScanCallback
    {
        private final WeakReference<CaptureActivity> mWeakReference;
        /**
         * Caches the first name read for each address, a null name included, and reuses it for
         * later results from that address.
         */
        private final HashMap<String, String> addressNameMap = new HashMap<>();
        public BleScanCallback(CaptureActivity activity)
        {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result)
        {
            super.onScanResult(callbackType, result);
            // The weak reference keeps the scan callback from holding the activity alive. Results
            // that arrive after the activity is gone are dropped.
            CaptureActivity activity = mWeakReference.get();
            if (result == null || activity == null)
            {
                return;
            }
            BluetoothDevice device = result.getDevice();
            String address = device.getAddress();
            String name = null;
            if (addressNameMap.containsKey(address))
            {
                name = addressNameMap.get(address);
            }
            else
            {
                name = device.getName();
                addressNameMap.put(address, name);
            }
            if (name == null) return;
            boolean isOldPlatformDevice = BluetoothUtils.isOldPlatformBleDevice(name);
            boolean isNewPlatformDevice = BluetoothUtils.isNewPlatformBleDevice(name);
            if (!isOldPlatformDevice && !isNewPlatformDevice) return;
            // Addresses already in the BLE list are ignored. This check runs before the
            // mIsSearchingBle test, so the log below shows only devices not yet listed.
            for (SearchDeviceInfo bleDeviceInfo : activity.mSearchBleDeviceInfoList)
            {
                BluetoothDevice bDevice = bleDeviceInfo.getBleDevice();
                if (bDevice != null && bDevice.getAddress().equals(address))
                {
                    return;
                }
            }
            LogUtil.i("CaptureActivity", "BLUETOOTH 设备发现："+activity.mIsSearchingBle+" " + name + " " + address + " rssi:" + result.getRssi());
            // Results that arrive while BLE search is off are logged but not passed on.
            if (!activity.mIsSearchingBle) return;
            activity.onNearbyBleDeviceFound(new SearchDeviceInfo(3, device));
        }

        @Override
        public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results)
        {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode)
        {
            super.onScanFailed(errorCode);
            LogUtil.e("CaptureActivity", "onScanFailed() 蓝牙扫描出错 errorCode = [" + errorCode + "]");
        }
    }
    /**
     * Pings the network first, then queries the device status on a separate thread. Every outcome
     * is reported as message 223 with obj set to info: arg1 holds the online state or -1, and arg2
     * holds the result code or -1.
     */
    private static class QueryDeviceStateThread extends Thread
    {
        private final WeakReference<CaptureActivity> weakReference;
        private final String info;
        private boolean isRunning;
        private final int deviceId;

        public QueryDeviceStateThread(CaptureActivity captureActivity, int deviceId, String info)
        {
            weakReference = new WeakReference<>(captureActivity);
            this.deviceId = deviceId;
            this.info = info;
        }

        @Override
        public void run()
        {
            PingNetworkAvailable.getInstance().checkNetAvailable(new PingNetworkAvailable.CheckNetworkCallBack()
            {
                @Override
                public void onNetworkAvailable(boolean isAvail)
                {
                    LogUtil.i("CaptureActivity", "onNetworkAvailable: isAvail = " + isAvail + " " + isRunning);
                    // isRunning is checked at each stage, so once stopSync is called, callbacks
                    // that arrive late drop their results instead of messaging the activity.
                    if (!isRunning) return;
                    CaptureActivity activity = weakReference.get();
                    if (activity == null) return;
                    if (isAvail)
                    {
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The device record is built from deviceId alone, with the ID
                                // string as its name. No entry from the device list is consulted.
                                DeviceInfo deviceInfo = new DeviceInfo(-1, deviceId, String.valueOf(deviceId),
                                        "192.168.1.1", 8800, "admin", "",
                                        "", deviceId + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                                LogUtil.feedback().d("CaptureActivity", "查询设备状态 getDeviceStatus");
                                DeviceStatus stateResult = LoginHelper.getDeviceStatus(deviceInfo);
                                if (stateResult != null)
                                {
                                    LogUtil.i("CaptureActivity", "stateResult info: " + stateResult.toString());
                                    LogUtil.feedback().d("CaptureActivity", "查询设备状态 getDeviceStatus info: " + stateResult.toString());
                                }
                                if (!isRunning) return;
                                if (activity.mBaseActivityHandler == null) return;
                                Message msg = activity.mBaseActivityHandler.obtainMessage();
                                msg.obj = info;
                                // The online state is used only when the result is 1001. Any other
                                // result sends -1 in arg1 and the result code in arg2. When no
                                // status came back at all, arg2 is -1.
                                if (stateResult != null && stateResult.getnResult() == 1001)
                                {
                                    msg.what = 223;
                                    msg.arg1 = stateResult.getnOnlineStat();
                                    msg.arg2 = stateResult.getnResult();
                                }
                                else
                                {
                                    int errorCode = stateResult != null ? stateResult.getnResult() : -1;
                                    msg.what = 223;
                                    msg.arg1 = -1;
                                    msg.arg2 = errorCode;
                                    LogUtil.i("CaptureActivity", "GetDeviceStateThread: query failed " + errorCode);
                                }
                                if (isRunning && activity.mBaseActivityHandler != null)
                                {
                                    activity.mBaseActivityHandler.sendMessage(msg);
                                }
                            }
                        }).start();
                    }
                    else
                    {
                        Message msg = activity.mBaseActivityHandler.obtainMessage();
                        msg.obj = info;
                        msg.what = 223;
                        msg.arg1 = -1;
                        msg.arg2 = -1;
                        if (activity.mBaseActivityHandler != null)
                        {
                            activity.mBaseActivityHandler.sendMessage(msg);
                        }
                    }
                }
            });
        }

        public void setRunning(boolean running)
        {
            isRunning = running;
        }

        @Override
        public synchronized void start()
        {
            super.start();
            isRunning = true;
        }

        public synchronized void stopSync()
        {
            isRunning = false;
        }
    }

    private int mIntCountryCode;
    private CountrySelectDialogFragment mCountrySelectDialog;

    /**
     * A new dialog is created only when none is added and visible. Calling this while one is
     * showing does nothing, and the runnable passed in is not run.
     */
    public void showCountrySelectDialog(Runnable runnableAfterConfirmArea)
    {
        if (mCountrySelectDialog == null || !mCountrySelectDialog.isAdded() || !mCountrySelectDialog.isVisible())
        {
            mCountrySelectDialog = new CountrySelectDialogFragment(com.ralnoto.v380pro.utils.GlobalDefines.getLanguageType(this),
                    mIntCountryCode, new CountrySelectDialogFragment.Listener()
            {
                @Override
                public void onConfirm(String twoLetterCountryCode, int intCountryCode, CountrySelectDialogFragment dialogFragment)
                {
                    LogUtil.feedback().i("CaptureActivity", "地区选择 onConfirm twoLetterCountryCode = " + twoLetterCountryCode + "   intCountryCode = " + intCountryCode);
                    // The code is stored before the runnable runs, so the runnable sees the new
                    // choice and the next dialog opens with it preselected.
                    mIntCountryCode = intCountryCode;
                    dialogFragment.dismiss();
                    runnableAfterConfirmArea.run();
                }
            });
            mCountrySelectDialog.show(getSupportFragmentManager(), "CountrySelectDialogFragment");
        }
    }

    /**
     * Any broadcast this receiver gets closes the activity; the intent is not inspected.
     */
    private class FinishReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            LogUtil.d("CaptureActivity", "FinishReceiver onReceive");
            finish();
        }
    }
}
