/*
 * Keeps the app's device list, a group-device list and a LAN-device list in static lists behind a
 * lazily created singleton, and mirrors their changes into DatabaseManager. The add methods write
 * only to the database; the in-memory list changes when loadAllDevicesFromDB rebuilds it from the
 * database. updateDeviceSort drives that rebuild, posts the resulting order to the server, and on
 * success writes the order back to the database and to memory. Other methods validate IDs, names
 * and passwords, turn shared-device payloads into DeviceInfo, and cache presets, motion images,
 * OTA flags, abilities and timezones. Many methods are synchronized on the singleton, and the list
 * getters return the live lists.
 */
package com.ralnoto.v380pro.sdk.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.objects.PTZXPoint;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.DeviceSortInfo;
import com.ralnoto.v380pro.entities.PresetAdapterInfo;
import com.ralnoto.v380pro.entities.network.ShareNewsResponse;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android 设备信息管理
 */


public class DeviceManager {

    private static final String TAG = "DeviceManager";

    /**
     * volatile so the double-checked locking in initialize never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile DeviceManager sDeviceManager;

    /**
     * Device list rebuilt by loadAllDevicesFromDB. getDeviceList returns this same object, so
     * holders of that reference see every later clear, add, remove and sort made here.
     */
    private static volatile List<DeviceInfoWithAlarmMessage> sDeviceInfoList = new ArrayList<>();


    // 查询设备分组（群组设备接口）缓存获取列表
    private static volatile List<DeviceInfoWithAlarmMessage> sGroupDeviceInfoList = new ArrayList<>();

    /**
     * Handed out whole by getDevicePwdFailAmountMap, which recreates it if it is null, so callers
     * read and update the counts on the map itself.
     */
    private static Map<Integer, Integer> devicePwdFailAmountMap = new HashMap<>();

    /**
     * Device ID mapped to the last password-error time, written by setLastPwdErrTimeByDeviceId and
     * read by getLastPwdErrTimeByDeviceId.
     */
    private static Map<Integer, Long> devicePwdFailTimeMap = new HashMap<>();

    /**
     * The add, update and face methods check this flag. While it holds its starting value of false
     * they write to the database; when true, those writes are skipped and the add methods report
     * failure or an empty result.
     */
    private static boolean DEBUG_LOGINED = false;//false    -> 正常模式
    //true     -> debug模式

    private static volatile List<DeviceInfo> sLanDeviceInfoList = new ArrayList<>();


    //设备更新结果
    public static final int DEVICE_NOT_BIND = 1;
    public static final int DEVICE_NOT_UPDATE = 2;
    public static final int DEVICE_UPDATE_SUCCESSFULLY = 0;

    //手动添加设备结果：成功、失败、ID非法、用户名非法、设备已存在
    public static final int MANUALLY_ADD_DEVICE_SUCCESS = 0;
    /**
     * MANUALLY_ADD_DEVICE_FAILED is the only negative code; the rejection reasons below are
     * positive, so callers must compare against the constants rather than test the sign.
     */
    public static final int MANUALLY_ADD_DEVICE_FAILED = -1;
    public static final int MANUALLY_ADD_DEVICE_ID_INVALID = 1;
    public static final int MANUALLY_ADD_DEVICE_USERNAME_INVALID = 2;
    public static final int MANUALLY_ADD_DEVICE_ALREADY_EXIST = 3;

    public static final int MANUALLY_MODIFY_DEVICE_SUCCESS = 0;
    public static final int MANUALLY_MODIFY_DEVICE_FAILED = -1;

    public static final int MANUALLY_DELETE_DEVICE_SUCCESS = 0;
    public static final int MANUALLY_DELETE_DEVICE_FAILED = -1;

    //设备型号是否同步
    public static final int DEVICE_TYPE_NOT_SYNCHRONIZED = 0;
    /**
     * updateShareDeviceType stores this on an entry; checkNeedUpdateShareDeviceType then drops
     * that device's ID from the list it is given.
     */
    public static final int DEVICE_TYPE_SYNCED = 1;


    /**
     * Private, so initialize is the only place that creates the instance.
     */
    private DeviceManager() {
    }


    public static void initialize() {
        // The first null check skips the lock once the instance exists. The second, inside the
        // class lock, stops two threads that both saw null from each creating an instance.
        if (sDeviceManager == null) {
            synchronized (DeviceManager.class) {
                if (sDeviceManager == null) {
                    sDeviceManager = new DeviceManager();
                }
            }
        }
    }


    /**
     * Creates the singleton on first use; every later call returns the same object.
     */
    public static DeviceManager getInstance() {
        if (sDeviceManager == null) {
            initialize();
        }
        return sDeviceManager;
    }

    /**
     * Returns the live group list, not a copy, so later calls to setGroupDeviceInfo change what
     * the caller holds.
     */
    public synchronized List<DeviceInfoWithAlarmMessage> getGroupDeviceList() {
        return sGroupDeviceInfoList;
    }

    public synchronized void setGroupDeviceInfo(List<DeviceInfoWithAlarmMessage> deviceInfoList) {
        // Clears and refills the existing list instead of replacing it, so references obtained
        // earlier stay current; a null argument leaves the list empty.
        sGroupDeviceInfoList.clear();
        if (deviceInfoList != null) {
            sGroupDeviceInfoList.addAll(deviceInfoList);
        }
    }


    public synchronized Map<Integer, Integer> getDevicePwdFailAmountMap() {
        // Recreates the map if it is null, so callers always get a usable map.
        if (devicePwdFailAmountMap == null) {
            devicePwdFailAmountMap = new HashMap<>();
        }
        return devicePwdFailAmountMap;
    }

    public synchronized void loadAllDevicesFromDB() {

        // Both reads hit the database on every call. Either may come back null or empty, and each
        // case is handled below.
        DeviceInfoWithAlarmMessage[] deviceInDB = DatabaseManager.GetAllServerInfoWithAlarmMessage();
        ArrayList<DeviceInfo> lanDeviceArrayListDB = DatabaseManager.getAllLanDevice();

        // Collects LAN devices whose IDs are not among the server records. They go into the device
        // list ahead of the server devices, before the final sort.
        List sortedDevicesToGetDeviceListTypeV60 = new ArrayList();

        if (deviceInDB == null || deviceInDB.length == 0) {
            LogUtil.d(TAG, "deviceInDB== null");
        } else {
            LogUtil.d(TAG, "deviceInDB=" + Arrays.toString(deviceInDB));
        }

        if (lanDeviceArrayListDB == null || lanDeviceArrayListDB.isEmpty()) {
            LogUtil.d(TAG, "lanDeviceArrayListDB == null");
        } else {
            LogUtil.d(TAG, "lanDeviceArrayListDB = " + lanDeviceArrayListDB.toString());
        }

        // 将局域网设备合并到 deviceList
        if (lanDeviceArrayListDB != null)//局域网设备
        {
            // A LAN device is wrapped with a null alarm message and kept only when no server
            // record has the same nDevID. For example, LAN IDs {11, 22} with server IDs {22} keep
            // only 11. With no server records (null or empty array), every LAN device is kept.
            for (DeviceInfo deviceInfo : lanDeviceArrayListDB) {
                boolean itemExist = false;
                if (deviceInDB != null) {
                    for (DeviceInfo deviceInfoExit : deviceInDB) {
                        if (deviceInfoExit.getnDevID() == deviceInfo.getnDevID()) {
                            itemExist = true;
                            break;

                        }
                    }
                    if (!itemExist) {
                        DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = new DeviceInfoWithAlarmMessage(deviceInfo, null);
                        sortedDevicesToGetDeviceListTypeV60.add(deviceInfoWithAlarmMessage);

                    }
                } else {
                    DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = new DeviceInfoWithAlarmMessage(deviceInfo, null);
                    sortedDevicesToGetDeviceListTypeV60.add(deviceInfoWithAlarmMessage);
                }
            }
        }

        if (deviceInDB != null && deviceInDB.length > 0) {
            List<DeviceInfoWithAlarmMessage> lanSearchDeviceList = new ArrayList<DeviceInfoWithAlarmMessage>();
            // On a reload with existing entries, runtime-only state is carried over from each old
            // entry to the new database record with the same ID. That state includes alarm view,
            // alarm messages, password-error time, low-power state and battery, sort keys and
            // abilities. Without this step a refresh would reset them.
            if (sDeviceInfoList.size() > 0) {
                // 把从数据库中取到的数据与当前页面中的数据进行比对，找到相同的设备信息，秒报警，录像状态，报警记录标志在每次刷新时，不均为清除
                for (DeviceInfoWithAlarmMessage deviceInfoNew : deviceInDB) {
                    LogUtil.d(TAG, "loadAllDevicesFromDB: deviceInfoNew1=" + deviceInfoNew);
                    // Linear scan of the old list for each database record, so the cost grows as
                    // records times old entries.
                    for (int i = 0; i < sDeviceInfoList.size(); ++i) {
                        DeviceInfoWithAlarmMessage deviceInfoOld = sDeviceInfoList.get(i);
                        if (deviceInfoNew.getnDevID() == deviceInfoOld.getnDevID()) {
                            deviceInfoNew.setShowClassicModeAlarmView(deviceInfoOld.isShowClassicModeAlarmView());
                            deviceInfoNew.setlAlarmStatusChangeTime(deviceInfoOld.getlAlarmStatusChangeTime());
                            deviceInfoNew.setAlarmMessageList(deviceInfoOld.getAlarmMessageList());
                            deviceInfoNew.setLastPwdErrTime(deviceInfoOld.getLastPwdErrTime());

                            //VIEW类型设备显示
                            deviceInfoNew.setFromUsername(deviceInfoOld.getFromUsername());

                            //列表状态
                            deviceInfoNew.setListLowPowerDeviceState(deviceInfoOld.getListLowPowerDeviceState());

                            //充电时间
                            deviceInfoNew.setLowPowerDeviceChargingTime(deviceInfoOld.getLowPowerDeviceChargingTime());

                            //电量
                            deviceInfoNew.setLowPowerElectricity(deviceInfoOld.getLowPowerElectricity());
                            deviceInfoNew.setLowPowerDeviceEq(deviceInfoOld.getLowPowerDeviceEq());

                            //secondProjectId
                            deviceInfoNew.setSubProductId(deviceInfoOld.getSubProductId());
                            deviceInfoNew.setAllSort(deviceInfoOld.getAllSort());
                            deviceInfoNew.setGroupSort(deviceInfoOld.getGroupSort());

                            //设备能力集合
                            deviceInfoNew.setUpdateDevAbility(deviceInfoOld.isUpdateDevAbility());
                            deviceInfoNew.setDevAbility(deviceInfoOld.getDevAbility());

                            // 删除已经取出数据的元数据
                            sDeviceInfoList.remove(i);
                            break;
                        }
                    }
                    // Every database record is kept, whether or not it had an old counterpart.
                    lanSearchDeviceList.add(deviceInfoNew);
                }
            } else {
                // With an empty old list there is nothing to carry over, so the database records
                // are taken as they are.
                lanSearchDeviceList.addAll(Arrays.asList(deviceInDB));
            }
            // 清除页面中的原数据
            sDeviceInfoList.clear();
            // 将新数据添加到页面中
            sDeviceInfoList.addAll(sortedDevicesToGetDeviceListTypeV60);
            // Rebuild order is LAN-only devices first, then server devices. Because the sort below
            // is stable, devices with equal allSort keep this order.
            sDeviceInfoList.addAll(lanSearchDeviceList);
        } else {
            sDeviceInfoList.clear();
            sDeviceInfoList.addAll(sortedDevicesToGetDeviceListTypeV60);
        }
        //刷新数据时根据all_sort排序
        Collections.sort(sDeviceInfoList, (o1, o2) -> {
            // Ascending by allSort. Collections.sort is stable, so ties keep their relative order,
            // for example two devices with allSort 0 stay LAN-first.
            return o1.getAllSort() - o2.getAllSort();
        });
        // Listeners are told after the list has been rebuilt and sorted, with the list passed
        // through Functions.getDeviceListTypeV60.
        Functions.onDeviceListChanged(Functions.getDeviceListTypeV60(sDeviceInfoList));
    }

    public synchronized DeviceInfo getDeviceFromDBByDevID(int nDevID) {
        // Reads the database directly and ignores the in-memory list, so it can return a device
        // that is not yet in getDeviceList.
        DeviceInfo deviceInDB = DatabaseManager.GetServerInfo(nDevID);

        if (deviceInDB == null) {
            LogUtil.w(TAG, "getDeviceFromDBByDevID: deviceInDB is null.");
            return null;
        } else {
            LogUtil.w(TAG, "loadAllDevicesFromDB " + deviceInDB.toString());
            return deviceInDB;
        }
    }

    public synchronized List<DeviceInfoWithAlarmMessage> getDeviceList() {
        return sDeviceInfoList;
    }

    public synchronized DeviceInfoWithAlarmMessage getDeviceFromListAtPosition(int nPosition) {
        // Returns null for a position at or past the end of the list.
        if (sDeviceInfoList == null || nPosition >= sDeviceInfoList.size()) {
            return null;
        }
        return sDeviceInfoList.get(nPosition);
    }

    public synchronized void addDeviceToListAtPosition(int nPosition, DeviceInfoWithAlarmMessage deviceInfo) {
        // List.add throws IndexOutOfBoundsException for a position below zero or above the current
        // size.
        sDeviceInfoList.add(nPosition, deviceInfo);
    }

    public synchronized DeviceInfo removeDeviceFromListAtPosition(int nPosition) {
        return sDeviceInfoList.remove(nPosition);
    }

    public synchronized int getDeviceListSize() {
        return sDeviceInfoList.size();
    }

    public synchronized boolean isDeviceListEmpty() {
        return sDeviceInfoList.isEmpty();
    }

    public synchronized DeviceInfoWithAlarmMessage queryDeviceFromListByDeviceId(int deviceId) {
        // Returns the first entry with a matching ID, or null when no entry matches.
        for (DeviceInfoWithAlarmMessage deviceInfo : sDeviceInfoList) {
            if (deviceInfo.getnDevID() == deviceId) {
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * ap配网成功后删除旧设备添加新设备
     */
    public synchronized void addDeviceFromApConfigSuccess(DeviceInfo deviceInfo) {

        // The cloud-service type is reset before the null check, so even a null argument clears
        // it.
        GlobalDefines.sUserCloudServiceType = -1;
        if (deviceInfo == null) {
            return;
        }

        // Scans only the leading run of SHARE entries and stops at the first entry of another
        // type. For example, in [share 11, own 22, share 33], an incoming ID 33 is not caught
        // here. A device already listed as shared in that run is left alone.
        for (int i = 0; i < sDeviceInfoList.size(); ++i) {
            if (sDeviceInfoList.get(i).getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                if (sDeviceInfoList.get(i).getnDevID() == deviceInfo.getnDevID()) {
                    return;
                }
            } else {
                break;
            }
        }

        // An existing record gets its state updated for AP configuration. A new record is
        // inserted, and the sort is pushed only when the insert succeeds for a platform-new
        // device.
        if (DatabaseManager.IsInfoExist(deviceInfo)) {
            LogUtil.w(TAG, "addDeviceFromApConfigSuccess -> IsInfoExist");
            DatabaseManager.UpdateServerInfoStateWhenApConfigSuccess(deviceInfo);
        } else {
            LogUtil.w(TAG, "addDeviceFromApConfigSuccess -> AddServerInfo");
            if (DatabaseManager.AddServerInfo(deviceInfo) && deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                updateDeviceSort();
            }
        }
    }

    public synchronized void addDeviceFromLanSearch(DeviceInfo deviceInfo) {
        GlobalDefines.sUserCloudServiceType = -1;
        // While DEBUG_LOGINED is false, shared devices in the leading SHARE run are skipped,
        // existing records are updated and unknown devices are inserted.
        if (!DEBUG_LOGINED) {
            for (int i = 0; i < sDeviceInfoList.size(); ++i) {
                if (sDeviceInfoList.get(i).getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                    if (sDeviceInfoList.get(i).getnDevID() == deviceInfo.getnDevID()) {
                        return;
                    }
                } else {
                    break;
                }
            }

            if (DatabaseManager.IsInfoExist(deviceInfo)) {
                LogUtil.w(TAG, "addDeviceFromLanSearch -> UpdateDeviceInfoFromLanSearch");
                // The alarm flag picks the update: alarm off updates state through
                // UpdateServerInfoState, alarm on through UpdateDeviceInfoFromLanSearch.
                if (deviceInfo.getIsAlarmOn() == 0) {
                    DatabaseManager.UpdateServerInfoState(deviceInfo);
                } else {
                    DatabaseManager.UpdateDeviceInfoFromLanSearch(deviceInfo);
                }
            } else {
                LogUtil.w(TAG, "addDeviceFromLanSearch -> AddServerInfo");
                DatabaseManager.AddServerInfo(deviceInfo);
            }
        }
    }

    public synchronized void addDeviceFromIotPlatformBindStatusSearch(DeviceInfo deviceInfo) {
        GlobalDefines.sUserCloudServiceType = -1;
        if (!DEBUG_LOGINED) {
            for (int i = 0; i < sDeviceInfoList.size(); ++i) {
                if (sDeviceInfoList.get(i).getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                    if (sDeviceInfoList.get(i).getnDevID() == deviceInfo.getnDevID()) {
                        return;
                    }
                } else {
                    break;
                }
            }

            // An existing record is updated with the IoT bind-status fields, and an unknown device
            // is inserted.
            if (DatabaseManager.IsInfoExist(deviceInfo)) {
                LogUtil.w(TAG, "addDeviceFromIotPlatformBindStatusSearch -> UpdateDeviceInfoFormIotPlatformBindStatusSearch");
                DatabaseManager.UpdateDeviceInfoFormIotPlatformBindStatusSearch(deviceInfo);
            } else {
                LogUtil.w(TAG, "addDeviceFromIotPlatformBindStatusSearch -> AddServerInfo");
                DatabaseManager.AddServerInfo(deviceInfo);
            }
        }

        // Runs even while DEBUG_LOGINED is true, but not after the early return for a shared
        // device. updateDeviceSort reloads the list from the database and posts the order.
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            updateDeviceSort();
        }
    }

    public synchronized void addDeviceFromMqPlatformBindStatusSearch(DeviceInfo deviceInfo) {

        GlobalDefines.sUserCloudServiceType = -1;
        if (!DEBUG_LOGINED) {
            for (int i = 0; i < sDeviceInfoList.size(); ++i) {
                if (sDeviceInfoList.get(i).getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                    if (sDeviceInfoList.get(i).getnDevID() == deviceInfo.getnDevID()) {
                        return;
                    }
                } else {
                    break;
                }
            }

            // Same flow as the IoT bind-status search, but an existing record is updated through
            // the MQ status-search update.
            if (DatabaseManager.IsInfoExist(deviceInfo)) {
                LogUtil.w(TAG, "addDeviceFromMqPlatformBindStatusSearch -> UpdateDeviceInfoFormIotPlatformBindStatusSearch");
                DatabaseManager.UpdateDeviceInfoFormIotPlatformMqStatusSearch(deviceInfo);
            } else {
                LogUtil.w(TAG, "addDeviceFromMqPlatformBindStatusSearch -> AddServerInfo");
                DatabaseManager.AddServerInfo(deviceInfo);
            }
        }

        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            updateDeviceSort();
        }
    }

    public synchronized void addDeviceListFromLanSearch(List<DeviceInfo> deviceInfoList) {
        GlobalDefines.sUserCloudServiceType = -1;
        LogUtil.w(TAG, "addDeviceListFromLanSearch");
        if (!DEBUG_LOGINED) {
            // Each incoming device goes through the same share check, update or insert as
            // addDeviceFromLanSearch. A match in the leading SHARE run returns from the whole
            // method, so later entries in the list are not handled. No sort push follows.
            for (DeviceInfo deviceInfo : deviceInfoList) {

                for (int i = 0; i < sDeviceInfoList.size(); ++i) {
                    if (sDeviceInfoList.get(i).getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                        if (sDeviceInfoList.get(i).getnDevID() == deviceInfo.getnDevID()) {
                            return;
                        }
                    } else {
                        break;
                    }

                }

                if (DatabaseManager.IsInfoExist(deviceInfo)) {
                    LogUtil.w(TAG, "addDeviceListFromLanSearch -> UpdateDeviceInfoFromLanSearch");
                    if (deviceInfo.getIsAlarmOn() == 0) {
                        DatabaseManager.UpdateServerInfoState(deviceInfo);
                    } else {
                        DatabaseManager.UpdateDeviceInfoFromLanSearch(deviceInfo);
                    }
                } else {
                    boolean result = DatabaseManager.AddServerInfo(deviceInfo);
                    LogUtil.w(TAG, "addDeviceListFromLanSearch -> AddServerInfo result = " + result);
                }
            }
        }
    }

    /**
     * 添加ADD型设备
     */
    public synchronized int addDeviceFromManually2(String deviceId, String devicePwd, String deviceName, String deviceUrl, int devicePort) {
        // Starts as FAILED and is overwritten by exactly one outcome. With DEBUG_LOGINED true and
        // valid input it stays FAILED because no insert runs.
        int nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_FAILED;

        GlobalDefines.sUserCloudServiceType = -1;
        DeviceInfo deviceInfo = null;
        try {
            // Checks run in order: ID format, then the user-name rule applied to devicePwd, then
            // presence in the in-memory list. The first failing check decides the code.
            if (isValidDeviceID(deviceId)) {
                if (isValidDeviceUserName(devicePwd)) {
                    // isValidDeviceID has already limited the ID to nine digits with no leading
                    // zero, so parseInt cannot overflow: at most 999999999.
                    if (isDeviceExistInList(Integer.parseInt(deviceId))) {
                        nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_ALREADY_EXIST;
                    } else {
                        // As the labels show, devicePwd fills the user slot and deviceName the
                        // password slot. The server address is the ID followed by a fixed suffix,
                        // and the save type marks the record as a manually added device.
                        deviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceId) /*nDevID*/, deviceId /*strGID*/, deviceUrl /*strIp*/,
                                devicePort/*nPort*/, devicePwd/*strUser*/, deviceName/*strPwd*/,
                                "" /*strNVRUser*/, deviceId + ".device.example"/*strServerAddr*/, Defines.SERVER_SAVE_TYPE_ADD /*saveType*/);
                        if (!DEBUG_LOGINED) {
                            boolean result = DatabaseManager.AddServerInfo(deviceInfo);
                            if (result) {
                                nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_SUCCESS;
                            } else {
                                nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_FAILED;
                            }
                        }
                    }
                } else {
                    nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_USERNAME_INVALID;
                }
            } else {
                nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_ID_INVALID;
            }
        } catch (NumberFormatException e) {
            // Maps a failed parse of the ID to ID_INVALID rather than the generic failure.
            nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_ID_INVALID;
        } catch (Exception e) {
            nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_FAILED;
        }

        // Only a successful insert of a platform-new device pushes a new sort; rejected input or a
        // failed insert leaves the order alone.
        if (nManuallyAddDeviceResult == MANUALLY_ADD_DEVICE_SUCCESS && deviceInfo != null) {
            if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                updateDeviceSort();
            }
        }
        return nManuallyAddDeviceResult;
    }

    /**
     * Same checks, codes and sort rule as addDeviceFromManually2, but the address and port are
     * fixed values instead of caller-supplied ones.
     */
    public synchronized int addDeviceFromManually(String deviceId, String devicePwd, String deviceName) {
        int nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_FAILED;

        GlobalDefines.sUserCloudServiceType = -1;
        LogUtil.w(TAG, "addDeviceFromManually");
        DeviceInfo deviceInfo = null;
        try {
            if (isValidDeviceID(deviceId)) {
                if (isValidDeviceUserName(devicePwd)) {
                    if (isDeviceExistInList(Integer.parseInt(deviceId))) {
                        nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_ALREADY_EXIST;
                    } else {
                        deviceInfo = new DeviceInfo(-1, Integer.parseInt(deviceId) /*nDevID*/, deviceId /*strGID*/, "192.168.1.1" /*strIp*/,
                                8800/*nPort*/, devicePwd/*strUser*/, deviceName/*strPwd*/,
                                "" /*strNVRUser*/, deviceId + ".device.example"/*strServerAddr*/, Defines.SERVER_SAVE_TYPE_ADD /*saveType*/);
                        if (!DEBUG_LOGINED) {
                            boolean result = DatabaseManager.AddServerInfo(deviceInfo);
                            if (result) {
                                nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_SUCCESS;
                            } else {
                                nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_FAILED;
                            }
                        }
                    }
                } else {
                    nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_USERNAME_INVALID;
                }
            } else {
                nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_ID_INVALID;
            }
        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "addDeviceFromManually: NumberFormatException e=" + e);
            // Logged before the result is set, so the log shows which kind of failure produced the
            // code.
            nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_ID_INVALID;
        } catch (Exception e) {
            LogUtil.e(TAG, "addDeviceFromManually: Exception e=" + e);
            nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_FAILED;
        }

        if (nManuallyAddDeviceResult == MANUALLY_ADD_DEVICE_SUCCESS && deviceInfo != null) {
            if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                updateDeviceSort();
            }
        }
        return nManuallyAddDeviceResult;
    }

    /**
     * Same handling as addDeviceListFromLanSearch, except that shared devices are skipped with
     * continue instead of ending the method.
     */
    public synchronized ArrayList<DeviceInfo> addDeviceListFromLanSearchAndReturnNewDevice(List<DeviceInfo> deviceInfoList) {
        GlobalDefines.sUserCloudServiceType = -1;
        ArrayList<DeviceInfo> reslut = new ArrayList<>();

        LogUtil.w(TAG, "addDeviceListFromLanSearch");
        if (!DEBUG_LOGINED) {
            for (DeviceInfo deviceInfo : deviceInfoList) {
                // Set when the device matches an entry in the leading SHARE run, so that device
                // alone is skipped.
                boolean isShare = false;
                for (int i = 0; i < sDeviceInfoList.size(); ++i) {
                    if (sDeviceInfoList.get(i).getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                        if (sDeviceInfoList.get(i).getnDevID() == deviceInfo.getnDevID()) {
                            isShare = true;
                            break;
                        }
                    } else {
                        break;
                    }

                }
                // 分享设备跳过
                if (isShare) {
                    continue;
                }
                if (DatabaseManager.IsInfoExist(deviceInfo)) {
                    LogUtil.w(TAG, "addDeviceListFromLanSearch -> UpdateDeviceInfoFromLanSearch");
                    if (deviceInfo.getIsAlarmOn() == 0) {
                        DatabaseManager.UpdateServerInfoState(deviceInfo);
                    } else {
                        DatabaseManager.UpdateDeviceInfoFromLanSearch(deviceInfo);
                    }
                } else {
                    boolean result = DatabaseManager.AddServerInfo(deviceInfo);
                    LogUtil.w(TAG, "addDeviceListFromLanSearch -> AddServerInfo result = " + result);
                    // Any device that had no record before this call is reported as new, even if
                    // AddServerInfo returned false; the insert result is only logged.
                    reslut.add(deviceInfo);
                }
            }
        }
        return reslut;
    }

    /**
     * Read-only: returns the devices that have no database record and writes nothing. It returns
     * an empty list while DEBUG_LOGINED is true.
     */
    public synchronized ArrayList<DeviceInfo> returnNewDevice(List<DeviceInfo> deviceInfoList) {
        ArrayList<DeviceInfo> reslut = new ArrayList<>();
        LogUtil.w(TAG, "returnNewDevice");
        if (!DEBUG_LOGINED) {
            for (DeviceInfo deviceInfo : deviceInfoList) {
                if (!DatabaseManager.IsInfoExist(deviceInfo)) {
                    LogUtil.d(TAG, "数据库不存在");
                    reslut.add(deviceInfo);
                } else {
                    LogUtil.d(TAG, "数据库已存在");
                }
            }
        }
        return reslut;
    }

    /**
     * Inserts a prebuilt DeviceInfo as it is. There is no ID or name validation and no sort push,
     * and any exception becomes FAILED.
     */
    public synchronized int addDeviceFromManually(DeviceInfo dev) {
        int nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_FAILED;

        GlobalDefines.sUserCloudServiceType = -1;
        LogUtil.w(TAG, "addDeviceFromManually");
        if (dev == null) {
            return MANUALLY_ADD_DEVICE_FAILED;
        }

        try {
            // Duplicates are judged against the in-memory list, not the database.
            if (isDeviceExistInList(dev.getnDevID())) {
                nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_ALREADY_EXIST;
            } else {
                if (!DEBUG_LOGINED) {
                    boolean result = DatabaseManager.AddServerInfo(dev);
                    if (result) {
                        nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_SUCCESS;
                    }
                }
            }
        } catch (Exception e) {
            nManuallyAddDeviceResult = MANUALLY_ADD_DEVICE_FAILED;
        }

        return nManuallyAddDeviceResult;
    }

    /**
     * A null picture or an ID that fails the format check returns false without touching the
     * database.
     */
    public synchronized boolean updateDeviceFace(int deviceId, Bitmap devicePicture) {
        boolean result = false;

        if (devicePicture == null) {
            return false;
        }

        boolean validDeviceID;
        try {
            // The int is checked as text, so a negative ID fails on its minus sign and 1234567
            // fails on length.
            validDeviceID = isValidDeviceID("" + deviceId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (validDeviceID) {
            if (!DEBUG_LOGINED) {
                result = DatabaseManager.setFaceForDevID(deviceId, devicePicture);
            }
        }
        return result;
    }


    /**
     * Not synchronized, so it reads the list without taking the instance lock. It is true when any
     * entry shares the ID.
     */
    public boolean isDeviceExistInList(int deviceId) {
        for (DeviceInfo temp : sDeviceInfoList) {
            if (temp.getnDevID() == deviceId) {
                return true;
            }
        }
        return false;
    }


    public PTZXPoint[] getYzwInfo(int deviceId) {
        PTZXPoint[] pointList = null;
        try {
            // Channel 0 is passed for the single-channel form. Any exception is printed and the
            // method returns null, as it does when the database returns null.
            pointList = DatabaseManager.GetPTZXInfos(deviceId, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pointList;
    }

    public PTZXPoint[] getYzwInfo(int deviceId, int channelId) {
        PTZXPoint[] pointList = null;
        try {
            pointList = DatabaseManager.GetPTZXInfos(deviceId, channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pointList;
    }

    /**
     * Returns null both when no image is stored and when the read throws.
     */
    public Bitmap getMotionTrackImage(int deviceId) {
        try {
            return DatabaseManager.getMotionTrackImage(deviceId, 0);
        } catch (Exception e) {
            return null;
        }
    }

    public Bitmap getMotionTrackImage(int deviceId, int channelId) {
        try {
            return DatabaseManager.getMotionTrackImage(deviceId, channelId);
        } catch (Exception e) {
            return null;
        }
    }

    public boolean updateMotionTrackInfo(int deviceId, Bitmap bitmap) {
        try {
            // Stores under channel 0; an exception makes the method return false.
            return DatabaseManager.updateMotionTrackInfo(deviceId, 0, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean updateMotionTrackInfo(int deviceId, int channelId, Bitmap bitmap) {
        try {
            return DatabaseManager.updateMotionTrackInfo(deviceId, channelId, bitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 更新预置位信息
     */
    public boolean updateYzwInfo(int deviceId, int ptzxID, Bitmap bFaceBitmap, SparseArray<PTZXPoint> ptzxPoints) {
        boolean result = false;
        // The SparseArray is the caller's preset cache, keyed by preset ID.
        try {

            PTZXPoint ptzxPoint = ptzxPoints.get(ptzxID);
            // With no cached point, a new one stamped with the current time is inserted. It goes
            // into the cache only when the insert succeeds, so a failed insert is tried again as
            // an insert on the next call.
            if (ptzxPoint == null) {
                ptzxPoint = new PTZXPoint(0, deviceId, ptzxID, System.currentTimeMillis(), bFaceBitmap);
                result = DatabaseManager.AddPTZXInfo(ptzxPoint);
                if (result) {
                    ptzxPoints.put(ptzxID, ptzxPoint);
                }
                LogUtil.d(TAG, "DatabaseManager.AddPTZXInfo(ptzxPoint) RESULT = " + result);
            } else {
                // For a cached point, the image and save time are changed on the same object the
                // caller holds and then written back to the database.
                ptzxPoint.setFaceImage(bFaceBitmap);
                ptzxPoint.setlSaveTime(System.currentTimeMillis());
                result = DatabaseManager.updatePTZXPoint(ptzxPoint);
                LogUtil.d(TAG, "DatabaseManager.updatePTZXPoint(ptzxPoint) RESULT = " + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 更新多通道预置位信息
     */
    public boolean updateYzwInfo(int deviceId, int channelCount, int ptzxID, Bitmap bFaceBitmap, List<PresetAdapterInfo> presetAdapterInfos) {
        boolean result = false;
        try {

            // ptzxID is used as an index into the adapter list, so it must be below the list size.
            // An out-of-range index throws, and the catch turns that into false.
            PTZXPoint ptzxPoint = presetAdapterInfos.get(ptzxID).getPtzxPoint();
            if (ptzxPoint == null) {
                // This constructor also takes channelCount, so the preset is stored per channel.
                ptzxPoint = new PTZXPoint(0, deviceId, channelCount, ptzxID, System.currentTimeMillis(), bFaceBitmap);
                result = DatabaseManager.AddPTZXInfo(ptzxPoint);
                if (result) {
                    // The adapter entry is linked to the new point only after a successful insert,
                    // so later calls go down the update branch.
                    presetAdapterInfos.get(ptzxID).setPtzxID(ptzxID);
                    presetAdapterInfos.get(ptzxID).setPtzxPoint(ptzxPoint);
                }
                LogUtil.d(TAG, "DatabaseManager.AddPTZXInfo(ptzxPoint) RESULT = " + result);
            } else {
                ptzxPoint.setFaceImage(bFaceBitmap);
                ptzxPoint.setlSaveTime(System.currentTimeMillis());
                result = DatabaseManager.updatePTZXPoint(ptzxPoint);
                LogUtil.d(TAG, "DatabaseManager.updatePTZXPoint(ptzxPoint) RESULT = " + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * A direct database delete; no cached list is changed here.
     */
    public boolean deleteYzwInfo(int deviceId, int channelCount, int ptzxID) {
        return DatabaseManager.deletePTZXInfo(deviceId, channelCount, ptzxID);
    }

    public boolean isPTZXExist(int deviceId) {
        // Passes -1 as the channel argument of the two-argument query.
        return DatabaseManager.isPTZXExist(deviceId, -1);
    }

    public boolean isPTZXExist(int deviceId, int channelCount) {
        return DatabaseManager.isPTZXExist(deviceId, channelCount);
    }

    public synchronized boolean updateGroupId(int deviceId, int groupId) {
        return DatabaseManager.updateGroupIdForDevID(deviceId, groupId);
    }

    public synchronized boolean updateSort(int deviceId, int groupId, int sort) {
        return DatabaseManager.updateSortForDevID(deviceId, groupId, sort);
    }

    public synchronized boolean updateDeviceModel(int deviceId, int deviceModel) {
        return DatabaseManager.updateDeviceModelForDevID(deviceId, deviceModel);
    }

    public synchronized boolean updateTlvType(int deviceId, int tlvType) {
        return DatabaseManager.updateDeviceTlvTypeForDevID(deviceId, tlvType);
    }

    public synchronized boolean updateSubProductId(int deviceId, int subProductId) {
        return DatabaseManager.updateSubProductId(deviceId, subProductId);
    }

    public int getGroupId(int deviceId) {
        return DatabaseManager.getGroupId(deviceId);
    }

    public boolean updateSynchronizedCode(int deviceId, int code) {
        return DatabaseManager.updateSynchronizedCode(deviceId, code);
    }

    public int getSynchronizedCode(int deviceId) {
        return DatabaseManager.getSynchronizedCode(deviceId);
    }


    /**
     * 删除设备
     */
    public int deleteDeviceFromManually(DeviceInfo dev) {
        int nManuallyModifyDeviceResult = MANUALLY_DELETE_DEVICE_FAILED;
        // The database work runs under the instance lock. updateDeviceSort re-enters that lock
        // through loadAllDevicesFromDB, which is allowed because Java monitors are reentrant.
        synchronized (DeviceManager.this) {
            try {
                // A missing record leaves the result FAILED. An exception, including one from a
                // null dev, is swallowed with the same result.
                if (DatabaseManager.IsInfoExist(dev)) {
                    boolean result = DatabaseManager.DeleteServerInfo(dev.getnDevID());
                    if (result) {
                        nManuallyModifyDeviceResult = MANUALLY_DELETE_DEVICE_SUCCESS;
                    }
                }
            } catch (Exception e) {
            }
            LogUtil.e(TAG, "DeleteServerInfo result = " + nManuallyModifyDeviceResult);
            if (nManuallyModifyDeviceResult == MANUALLY_DELETE_DEVICE_SUCCESS) {
                // LAN-pass and the two IoT LAN save types are left out of the server sort,
                // matching the filter in updateDeviceSort, so deleting them does not push a new
                // order.
                if (!dev.isLanPassMode()
                        && dev.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                        && dev.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                    updateDeviceSort();
                }
            }
        }
        // The timezone repository is invalidated after the instance lock has been released, and
        // only for a delete that succeeded.
        if (nManuallyModifyDeviceResult == MANUALLY_DELETE_DEVICE_SUCCESS) {
            DeviceTimezoneRepository.invalidateIfInitialized(dev.getnDevID());
        }
        return nManuallyModifyDeviceResult;
    }


    /**
     * 修改设备信息
     */
    public synchronized int modifyDeviceFromManually(DeviceInfo dev) {

        LogUtil.e(TAG, "start");
        int nManuallyModifyDeviceResult = MANUALLY_MODIFY_DEVICE_FAILED;
        try {
            // A null dev throws here, and the generic catch returns FAILED. The ID must pass the
            // format check and the record must exist before modifyServerInfo is called.
            if (isValidDeviceID("" + dev.getnDevID())) {
                if (DatabaseManager.IsInfoExist(dev)) {
                    boolean result = DatabaseManager.modifyServerInfo(dev);
                    if (result) {
                        LogUtil.e(TAG, "result -> MANUALLY_MODIFY_DEVICE_SUCCESS");
                        nManuallyModifyDeviceResult = MANUALLY_MODIFY_DEVICE_SUCCESS;
                    } else {
                        LogUtil.e(TAG, "result -> MANUALLY_MODIFY_DEVICE_FAILED");
                        nManuallyModifyDeviceResult = MANUALLY_MODIFY_DEVICE_FAILED;
                    }
                } else {
                    LogUtil.e(TAG, "modifyDeviceFromManually -> else");
                }
            } else {
                LogUtil.e(TAG, "result -> MANUALLY_MODIFY_DEVICE_FAILED123");
            }

        } catch (NumberFormatException e) {
            LogUtil.e(TAG, "modifyDeviceFromManually -> NumberFormatException: " + e.toString());
        } catch (Exception e) {
            LogUtil.e(TAG, "modifyDeviceFromManually -> exception: " + e.toString());
        }
        return nManuallyModifyDeviceResult;
    }

    public synchronized void addShareNewBeanToList(ShareNewsResponse.ShareNewBean shareNewBean) {
    }


    public void deleteShareNewBeanFromShareList(int index) {

        boolean result = false;
        synchronized (DeviceManager.this) {
            // index is passed as the device ID of the record to delete. A successful delete pushes
            // a new sort under the lock and then invalidates the timezone cache outside it.
            result = DatabaseManager.DeleteServerInfo(index);
            if (result) {
                updateDeviceSort();
            }
        }
        if (result) {
            DeviceTimezoneRepository.invalidateIfInitialized(index);
        }
    }


    public synchronized ShareNewsResponse.ShareNewBean queryShareNewBeanFromShareList(int deviceId) {
        return null;
    }


    /**
     * Updates memory only: the first entry with the ID gets the model and is marked synced. The
     * result is false when the ID is not in the list.
     */
    public synchronized boolean updateShareDeviceType(int deviceId, int deviceType) {
        boolean result = false;

        for (DeviceInfoWithAlarmMessage deviceInfo : sDeviceInfoList) {
            if (deviceInfo.getnDevID() == deviceId) {
                deviceInfo.setDeviceModel(deviceType);
                deviceInfo.setDeviceTypeSync(DeviceManager.DEVICE_TYPE_SYNCED);
                result = true;
                break;
            }
        }

        return result;
    }


    /**
     * Modifies the caller's list, so that list must support removal. IDs whose listed device is
     * already synced are taken out, leaving only those that still need a type update.
     */
    public synchronized void checkNeedUpdateShareDeviceType(List<Integer> deviceIDList) {

        if (deviceIDList == null) {
            return;
        }

        // get(i) is unboxed for the comparison. remove(i--) removes by index and steps back, so
        // the next element is not skipped. For example, with [A, B] where A is synced, A is
        // removed, i becomes -1, and the loop resumes at index 0, which is now B.
        for (int i = 0; i < deviceIDList.size(); ++i) {
            for (DeviceInfoWithAlarmMessage deviceInfo : sDeviceInfoList) {
                if (deviceInfo.getnDevID() == deviceIDList.get(i)) {
                    if (deviceInfo.getDeviceTypeSync() == DeviceManager.DEVICE_TYPE_SYNCED) {
                        deviceIDList.remove(i--);
                        break;
                    }
                }
            }
        }

        return;
    }


    /**
     * 清除所有设备信息
     */
    public synchronized boolean clearServerInfo() {
        // Both in-memory lists are emptied even if the database clear fails; the return value
        // reflects only the database.
        sDeviceInfoList.clear();
        sGroupDeviceInfoList.clear();
        return DatabaseManager.ClearServerInfo();
    }


    /**
     * 判断输入设备ID，必须由8位或9位数字组成
     */
    public boolean isValidDeviceID(String deviceID) {
        // Accepts 8 or 9 characters, none of them a leading zero and all of them digits. For
        // example, 12345678 passes, while 012345678, 1234567890 and 1234a678 fail.
        // Character.isDigit also accepts digits from non-Latin scripts.
        if (deviceID != null && deviceID.length() >= 8 && deviceID.length() <= 9) {
            if (deviceID.startsWith("0")) {
                return false;
            } else {
                for (int i = 0; i < deviceID.length(); i++) {
                    if (!Character.isDigit(deviceID.charAt(i))) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 判断设备用户名合法性
     */
    public boolean isValidDeviceUserName(String deviceUserName) {
        // Only length is checked, 1 to 10 characters; any characters are allowed and null is
        // rejected.
        return deviceUserName != null && deviceUserName.length() >= 1 && deviceUserName.length() <= 10;
    }

    /**
     * 判断设备密码合法性
     */
    public boolean isValidDevicePwd(String devicePwd) {
        if (devicePwd != null) {
            // Length must be 6 to 40. Every character must pass isDbcCase, which rules out spaces,
            // for example in "abc 123".
            if (devicePwd.length() >= 6 && devicePwd.length() <= 40) {
                boolean isDigit = false;
                boolean isLetter = false;
                boolean isOthers = false;
                for (int i = 0; i < devicePwd.length(); i++) {
                    if (!isDbcCase(devicePwd.charAt(i))) {
                        return false;
                    }
                    if (Character.isDigit(devicePwd.charAt(i))) {
                        isDigit = true;
                    } else if (Character.isLetter(devicePwd.charAt(i))) {
                        isLetter = true;
                    } else {
                        isOthers = true;
                    }
                }
                // The result is false only when every character is neither digit nor letter. For
                // example, "!@#$%^" fails, while "abc!!!" and "123456" pass.
                return !isOthers || isDigit || isLetter;
            }
        }
        return false;
    }

    public boolean isValidDeviceNickName(String deviceNickName) {
        // Null or empty counts as valid; otherwise at most 30 characters.
        if (TextUtils.isEmpty(deviceNickName)) {
            return true;
        }

        return deviceNickName.length() <= 30;
    }

    /**
     * Validate device's hotspot password.
     *
     * @param wifiSecret Device's wifi secret to validate.
     * @return {@code true} if {@code wifiSecret} is right. Other wise {@code false}.
     */
    public boolean isValidDeviceHotspotPwd(String wifiSecret) {
        // Null or empty counts as valid. Otherwise the length must be 8 to 31 and every character
        // must pass isDbcCase.
        if (TextUtils.isEmpty(wifiSecret)) {
            return true;
        }

        if (wifiSecret.length() >= 8 && wifiSecret.length() <= 31) {
            for (int i = 0; i < wifiSecret.length(); i++) {
                if (!isDbcCase(wifiSecret.charAt(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public synchronized boolean setLastPwdErrTimeByDeviceId(int deviceId, long lastPwdErrTime) {
        // The map is set at class load, so this normally stores the time and returns true; false
        // is reached only if the map is null.
        if (devicePwdFailTimeMap != null) {
            devicePwdFailTimeMap.put(deviceId, lastPwdErrTime);
            return true;
        }
        return false;
    }

    public synchronized long getLastPwdErrTimeByDeviceId(int deviceId) {
        // containsKey guards the unboxing of get, so an unknown device returns 0 instead of
        // throwing.
        if (devicePwdFailTimeMap != null && devicePwdFailTimeMap.containsKey(deviceId)) {
            return devicePwdFailTimeMap.get(deviceId);
        }
        return 0;
    }


    /**
     * Builds a shared-device DeviceInfo from a server share entry. A null entry returns null, and
     * a failure during parsing returns null or a partly filled object, depending on where the
     * exception is thrown.
     */
    public DeviceInfo parseShareDevice(ShareNewsResponse.ShareNewBean shareNewBean) {
        LogUtil.d(TAG, "parseShareDevice() called with: shareNewBean = [" + shareNewBean + "]");
        if (shareNewBean == null) {
            return null;
        }
        DeviceInfo deviceInfo = null;
        try {
            String deviceName;
            String deviceUserName;
            String devicePwd;
            String pKey = null;
            String model = null;
            long permission = 0;
            int platFormType = 0;
            if (!TextUtils.isEmpty(shareNewBean.getStr())) {
                // The payload is Base64 text holding JSON. Malformed Base64 or JSON throws, and
                // the catch below handles it. Only the decoded length is logged, not its content.
                String decryptInfo = new String(Base64.decode(shareNewBean.getStr(), Base64.DEFAULT));
                LogUtil.i(TAG, "parseShareDevice: decryptInfo length = " + decryptInfo.length());
                JSONObject jsonObject = new JSONObject(decryptInfo);
                // Missing keys fall back to user "admin", an empty password and an empty nickname.
                if (jsonObject.has("username")) {
                    deviceUserName = jsonObject.getString("username");
                } else {
                    deviceUserName = "admin";
                }
                if (jsonObject.has("password")) {
                    devicePwd = jsonObject.getString("password");
                } else {
                    devicePwd = "";
                }
                if (jsonObject.has("nickname")) {
                    deviceName = jsonObject.getString("nickname");
                } else {
                    deviceName = "";
                }
                // An empty nickname is replaced by the device ID as text.
                if (deviceName == null || deviceName.length() == 0) {
                    deviceName = String.valueOf(shareNewBean.getDevice_id());
                }

                // The platform becomes new only when public_key, permission and model are all
                // present. In that case user name and password are cleared, and the key,
                // permission and model are kept.
                if (jsonObject.has("public_key") && jsonObject.has("permission") && jsonObject.has("model")) {
                    platFormType = Defines.DEVICE_PLATFORM_TYPE_NEW;
                    pKey = jsonObject.getString("public_key");
                    permission = jsonObject.getLong("permission");
                    model = jsonObject.getString("model");
                    deviceUserName = "";
                    devicePwd = "";
                }
            } else {
                // With no payload, the same defaults apply and the platform type stays 0.
                deviceName = "";
                deviceUserName = "admin";
                devicePwd = "";
                permission = 0;
                pKey = null;
                model = null;
            }

            // A non-empty nickname on the share entry overrides whatever the payload gave.
            if (!TextUtils.isEmpty(shareNewBean.getNickname())) {
                deviceName = shareNewBean.getNickname();
            }

            // Per the labels, the name goes into the strGID slot. The group is the share group and
            // the save type marks the record as shared, which the share scans elsewhere in this
            // class test for.
            deviceInfo = new DeviceInfo(-1, DeviceGroupInfo.GROUP_ID_SHARE /*nGroupId*/,
                    shareNewBean.getDevice_id() /*nDevID*/, deviceName /*strGID*/, "192.168.1.1" /*strIp*/,
                    8800/*nPort*/, deviceUserName /*strUser*/, devicePwd /*strPwd*/,
                    "" /*strNVRUser*/, shareNewBean.getDevice_id() + ".device.example"/*strServerAddr*/, Defines.SERVER_SAVE_TYPE_SHARE /*saveType*/);
            deviceInfo.setShareId(shareNewBean.getShare_id());
            deviceInfo.setFromUsername(shareNewBean.getFrom_username());
            deviceInfo.setDeviceModel(shareNewBean.getDevice_model());

            //iot设备平台类型
            deviceInfo.setPlatformType(platFormType);
            deviceInfo.setpKey(pKey);
            deviceInfo.setPermission(permission);
            deviceInfo.setModel(model);
            deviceInfo.setSubDispatch(shareNewBean.getSub_server());
            deviceInfo.setP2pIdx(shareNewBean.getP_id());
            deviceInfo.setAllSort(shareNewBean.getSort());
            deviceInfo.setIp(shareNewBean.getIp());
            // The MQ fields (pver, sharer user ID, rk) are copied only when the share entry
            // carries an mqsl value.
            if (shareNewBean.getMqsl() != null) {

                deviceInfo.setMqsl(shareNewBean.getMqsl());
                deviceInfo.setPver(shareNewBean.getPver());
                deviceInfo.setFrom_user_id(shareNewBean.getFrom_user_id());
                deviceInfo.setRK(shareNewBean.getRk());
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "parseShareDevice: e=" + e);
        }
        LogUtil.d(TAG, "parseShareDevice() returned: " + deviceInfo);
        return deviceInfo;
    }

    public synchronized void loadAllLanDevicesFromDB() {
        ArrayList<DeviceInfo> deviceInfoList = DatabaseManager.getAllLanDevice();

        // The list is emptied first, so a null or empty database result leaves it empty rather
        // than stale.
        sLanDeviceInfoList.clear();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            sLanDeviceInfoList.addAll(deviceInfoList);
        }
    }

    /**
     * Returns the live list that loadAllLanDevicesFromDB fills; it is not synchronized.
     */
    public List<DeviceInfo> getLanDeviceList() {
        return sLanDeviceInfoList;
    }

    public long addLanDevice(DeviceInfo deviceInfo) {
        if (deviceInfo == null) {
            // -10 marks a null argument. Other results come straight from the database insert or
            // update.
            return -10L;
        }
        long result;

        // Upsert keyed on nDevID: an existing LAN record is updated and a new one is inserted.
        boolean isLanDeviceExist = DatabaseManager.isLanDeviceExist(deviceInfo.getnDevID());

        if (isLanDeviceExist) {
            result = DatabaseManager.updateLanDevice(deviceInfo);
        } else {
            result = DatabaseManager.addLanDevice(deviceInfo);
        }

        return result;
    }

    public long deleteLanDevice(int nDevID) {
        return DatabaseManager.deleteLanDevice(nDevID);
    }

    public long clearAllLanDevice() {
        return DatabaseManager.clearAllLanDevice();
    }

    public long updateLanDevice(DeviceInfo deviceInfo) {
        return DatabaseManager.updateLanDevice(deviceInfo);
    }

    public long updateLanDevicePassword(int nDevID, String newPassword) {
        return DatabaseManager.updateLanDevicePassword(nDevID, newPassword);
    }

    public long updateLanDeviceNickname(int nDevID, String newNickname) {
        return DatabaseManager.updateLanDeviceNickname(nDevID, newNickname);
    }

    public long updateLanDeviceOnlineStatus(int nDevID, int nStatus) {
        return DatabaseManager.updateLanDeviceOnlineStatus(nDevID, nStatus);
    }

    public long updateLanDeviceAlarmStatus(int nDevID, boolean alarm) {
        return DatabaseManager.updateLanDeviceAlarmStatus(nDevID, alarm);
    }

    public long updateLanDeviceOnlineAndAlarmStatus(int nDevID, int nStatus, boolean alarm) {
        return DatabaseManager.updateLanDeviceOnlineAndAlarmStatus(nDevID, nStatus, alarm);
    }

    public boolean updateLanDeviceFace(int deviceId, Bitmap devicePicture) {
        long rows = DatabaseManager.updateLanDeviceFace(deviceId, devicePicture);
        boolean result;
        // Succeeds only when exactly one row changed; zero rows, meaning no such device, gives
        // false.
        if (rows == 1) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * 更新内存中的设备的SaveType
     */
    public boolean updateLanDeviceSaveType(int deviceId, int saveType) {
        for (int i = 0; i < sLanDeviceInfoList.size(); ++i) {
            // Only the first in-memory entry that has the ID and is in LAN-pass mode gets the new
            // save type. The database row is updated either way, and the result is true only for
            // exactly one changed row.
            if (sLanDeviceInfoList.get(i).getnDevID() == deviceId && sLanDeviceInfoList.get(i).isLanPassMode()) {
                sLanDeviceInfoList.get(i).setnSaveType(saveType);
                break;
            }
        }
        long rows = DatabaseManager.updateLanDeviceSaveType(deviceId, saveType);
        boolean result;
        if (rows == 1) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public boolean isLanDeviceExist(int nDevID) {
        return DatabaseManager.isLanDeviceExist(nDevID);
    }

    public int getLanDeviceCount() {
        return DatabaseManager.getLanDeviceCount();
    }


    public DeviceInfo getLanDevice(int nDevID) {
        return DatabaseManager.getLanDevice(nDevID);
    }

    public ArrayList<DeviceInfo> getAllLanDevice() {
        return DatabaseManager.getAllLanDevice();
    }

    public synchronized boolean updateNewAlarmMsg(int deviceId, boolean isHaveNewMsg) {
        LogUtil.i(TAG, "updateNewAlarmMsg deviceId = " + deviceId + "\nisHaveNewMsg = " + isHaveNewMsg);

        boolean result = false;
        // Only a device present in the in-memory list has its flag changed and written to the
        // database. An unknown ID returns false and leaves the database as it was.
        for (DeviceInfoWithAlarmMessage deviceInfo : sDeviceInfoList) {
            if (deviceInfo.getnDevID() == deviceId) {
                deviceInfo.setHaveAlarmMessage(isHaveNewMsg);
                result = DatabaseManager.updateNewAlarmMsg(deviceId, isHaveNewMsg ? 1 : 0);
                LogUtil.e(TAG, "updateNewAlarmMsg result = " + result);
                break;
            }
        }
        return result;
    }

    public synchronized boolean updateDeviceStrModel(int deviceId, String strModel) {
        boolean result = false;

        // A null or empty model, or an ID that fails the format check, returns false without a
        // write.
        if (strModel == null || strModel.isEmpty()) {
            return false;
        }

        if (isValidDeviceID("" + deviceId)) {
            result = DatabaseManager.setModelForDevID(deviceId, strModel);
        }
        return result;
    }

    /**
     * 批量刷新本地排序，云端同步
     */
    public static void updateDeviceSort() {
        // Each step runs in order: reload the list from the database, number its devices, then
        // post the numbers. The numbering must follow the reload so that it matches the stored
        // list.
        List<DeviceSortInfo> list = new ArrayList<>();
        DeviceManager.getInstance().loadAllDevicesFromDB();
        List<DeviceInfoWithAlarmMessage> deviceInfoList = DeviceManager.getInstance().getDeviceList();
        int i = 0;
        for (int j = 0; j < deviceInfoList.size(); j++) {
            DeviceInfoWithAlarmMessage dev = deviceInfoList.get(j);
            // LAN-pass and IoT LAN devices get no server sort number and do not use one up.
            if (dev.isLanPassMode()
                    || dev.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                    || dev.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                continue;
            }
            // Numbers are 1-based and contiguous over the devices that remain. For example, [LAN
            // 11, 22, 33] gives 22 sort 1 and 33 sort 2, each with group 0.
            list.add(new DeviceSortInfo(String.valueOf(dev.getnDevID()), 0, ++i));

        }
        OkHttpUtils.updateSort(new Gson().toJson(list), new Callback() {
            // A network failure is ignored, so local sort values stay as they were.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String resultStr = "";
                    ResponseBody responseBody = response.body();
                    // ResponseBody.string reads and closes the body. Without a body, resultStr
                    // stays empty, and parsing it throws JSONException, which is caught.
                    if (responseBody != null) resultStr = responseBody.string();
                    if (resultStr != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(resultStr);
                            // optInt returns 0 for a missing key, so a JSON body without result
                            // and error_code is treated as success.
                            int result = jsonObject.optInt("result");
                            int error_code = jsonObject.optInt("error_code");
                            if (result == 0 && error_code == 0) {
                                // The local sort is written only after the server accepts it,
                                // using the same list that was posted.
                                updateLocalDeviceSort(list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // An unsuccessful response is closed so its connection resources are released.
                    response.close();
                }
            }
        });
    }

    /**
     * 设备排序接口成功后更新本地排序
     */
    private static synchronized void updateLocalDeviceSort(List<DeviceSortInfo> list) {
        // Takes the class monitor (static synchronized) and then the instance monitor, so the
        // database writes and the in-memory sort updates are not interleaved with other instance
        // methods.
        synchronized (DeviceManager.getInstance()) {
            List<DeviceInfoWithAlarmMessage> deviceInfoList = DeviceManager.getInstance().getDeviceList();
            for (DeviceSortInfo info : list) {
                // IDs were made with String.valueOf, so parseInt always gets them back. The
                // database row is updated even when the device has left the in-memory list.
                DeviceManager.getInstance().updateSort(Integer.parseInt(info.getDeviceid()), info.getGroup_id(), info.getSort());
                for (DeviceInfoWithAlarmMessage dev : deviceInfoList) {
                    if (Integer.parseInt(info.getDeviceid()) == dev.getnDevID()) {
                        dev.setAllSort(info.getSort());
                        break;
                    }
                }
            }
        }
    }

    /**
     * As with updateNewAlarmMsg, both the memory and the database are changed only for a device
     * already in the list; otherwise the result is false.
     */
    public synchronized boolean updateOtaInfo(int deviceId,
                                              boolean canUpdateDevice, boolean isMandatoryUpdate) {
        LogUtil.i(TAG, "updateOtaInfo deviceId = " + deviceId + ","
                + "canUpdateDevice = " + canUpdateDevice + "," + "isMandatoryUpdate = " + isMandatoryUpdate);

        boolean result = false;
        for (DeviceInfoWithAlarmMessage deviceInfo : sDeviceInfoList) {
            if (deviceInfo.getnDevID() == deviceId) {
                deviceInfo.setCanUpdateDevice(canUpdateDevice);
                deviceInfo.setMandatoryUpdate(isMandatoryUpdate);
                result = DatabaseManager.updateOtaInfoForDevID(deviceId, canUpdateDevice, isMandatoryUpdate);
                LogUtil.e(TAG, "updateOtaInfo result = " + result);
                break;
            }
        }
        return result;
    }


    /**
     * Same rule: the ignored version is saved in memory and in the database only for a listed
     * device.
     */
    public synchronized boolean ignoreOtaVersionForDevID(int deviceId, int ignoreOtaVersion) {
        LogUtil.i(TAG, "ignoreOtaVersionForDevID deviceId = " + deviceId + "," + "otaVersion = " + ignoreOtaVersion);

        boolean result = false;
        for (DeviceInfoWithAlarmMessage deviceInfo : sDeviceInfoList) {
            if (deviceInfo.getnDevID() == deviceId) {
                deviceInfo.setIgnoreOtaVersion(ignoreOtaVersion);
                result = DatabaseManager.ignoreOtaVersionForDevID(deviceId, ignoreOtaVersion);
                LogUtil.e(TAG, "ignoreOtaVersionForDevID result = " + result);
                break;
            }
        }
        return result;
    }

    public synchronized boolean updateDeviceCloudReplayEntrance(int nDevID, int cloudReplayEntrance) {
        boolean result = false;

        // The ID must pass the 8-to-9-digit check before the database is written; the in-memory
        // list is not changed.
        if (isValidDeviceID("" + nDevID)) {
            result = DatabaseManager.setCloudReplayEntranceForDev(nDevID, cloudReplayEntrance);
        }
        return result;
    }

    public synchronized boolean setPanoBulb(int deviceId, boolean isPanoBulb) {

        LogUtil.i(TAG, "setPanoBulb deviceId = " + deviceId + "," + "isPanoBulb = " + isPanoBulb);
        boolean result = false;
        if (isValidDeviceID("" + deviceId)) {
            // Every matching entry is updated, since there is no break. The database write below
            // happens whenever the ID is valid, even if the device is not in the list.
            for (DeviceInfoWithAlarmMessage deviceInfo : sDeviceInfoList) {
                if (deviceInfo.getnDevID() == deviceId) {
                    deviceInfo.setPanoBulb(isPanoBulb);
                }
            }
            result = DatabaseManager.setPanoBulb(deviceId, isPanoBulb);
        }
        return result;
    }

    public synchronized boolean cacheDevAbility(int deviceId, IoTDevAbility devAbility) {

        boolean result = false;


        // The result tells only whether the device was found in memory, where the ability is
        // stored and marked as updated.
        for (int i = 0; i < sDeviceInfoList.size(); ++i) {

            if (sDeviceInfoList.get(i).getnDevID() == deviceId) {
                LogUtil.i(TAG, "cacheDevAbility deviceId = " + deviceId + "," + "devAbility = " + devAbility);
                sDeviceInfoList.get(i).setUpdateDevAbility(true);
                sDeviceInfoList.get(i).setDevAbility(devAbility);
                result = true;
                break;
            }
        }

        // The database is written whether or not the device was found in memory.
        DatabaseManager.updateDevAbility(deviceId, devAbility);
        return result;
    }


    /**
     * Clears only the updated flag on the first matching entry and keeps the ability object; the
     * database is not touched and the result is always true.
     */
    public synchronized boolean clearDevAbilityCache(int deviceId) {

        boolean result = false;


        for (int i = 0; i < sDeviceInfoList.size(); ++i) {

            if (sDeviceInfoList.get(i).getnDevID() == deviceId) {
                sDeviceInfoList.get(i).setUpdateDevAbility(false);
                break;
            }
        }
        result = true;

        return result;
    }

    public synchronized boolean cacheDeviceTimezone(int deviceId, int timezoneHHmm, int timezoneDst,
                                                    int timezoneStatus, long deviceUpdatedAt) {
        // Uses the current app mode, so both the in-memory and database updates apply.
        return cacheDeviceTimezone(deviceId, timezoneHHmm, timezoneDst, timezoneStatus, deviceUpdatedAt,
                GlobalDefines.sAPPMode);
    }

    public synchronized boolean cacheDeviceTimezone(int deviceId, int timezoneHHmm, int timezoneDst,
                                                    int timezoneStatus, long deviceUpdatedAt, int appMode) {
        // The in-memory lists are changed only when appMode is the current app mode. The database
        // always gets the values under the given appMode, so the cache of another mode can be
        // written without affecting what is on screen.
        if (GlobalDefines.sAPPMode == appMode) {
            applyDeviceTimezoneCache(sDeviceInfoList, deviceId, timezoneHHmm, timezoneDst,
                    timezoneStatus, deviceUpdatedAt);
            applyDeviceTimezoneCache(sGroupDeviceInfoList, deviceId, timezoneHHmm, timezoneDst,
                    timezoneStatus, deviceUpdatedAt);
        }
        return DatabaseManager.updateDeviceTimezoneCache(deviceId, timezoneHHmm, timezoneDst,
                timezoneStatus, deviceUpdatedAt, appMode);
    }

    public synchronized boolean clearDeviceTimezoneCache(int deviceId) {
        return clearDeviceTimezoneCache(deviceId, GlobalDefines.sAPPMode);
    }

    public synchronized boolean clearDeviceTimezoneCache(int deviceId, int appMode) {
        if (GlobalDefines.sAPPMode == appMode) {
            // 恢复默认时区缓存值
            applyDeviceTimezoneCache(sDeviceInfoList, deviceId, 0, 1114, 0, 0L);
            applyDeviceTimezoneCache(sGroupDeviceInfoList, deviceId, 0, 1114, 0, 0L);
        }
        return DatabaseManager.clearDeviceTimezoneCache(deviceId, appMode);
    }

    public synchronized boolean clearAllDeviceTimezoneCache() {
        return clearAllDeviceTimezoneCache(GlobalDefines.sAPPMode);
    }

    public synchronized boolean clearAllDeviceTimezoneCache(int appMode) {
        // Resets the timezone fields on every entry of both lists for the current mode; the
        // database clear then applies to the given appMode.
        if (GlobalDefines.sAPPMode == appMode) {
            for (DeviceInfoWithAlarmMessage deviceInfo : sDeviceInfoList) {
                clearDeviceTimezoneFields(deviceInfo);
            }
            for (DeviceInfoWithAlarmMessage deviceInfo : sGroupDeviceInfoList) {
                clearDeviceTimezoneFields(deviceInfo);
            }
        }
        return DatabaseManager.clearAllDeviceTimezoneCache(appMode);
    }

    private static void applyDeviceTimezoneCache(List<DeviceInfoWithAlarmMessage> deviceInfoList,
                                                 int deviceId, int timezoneHHmm, int timezoneDst,
                                                 int timezoneStatus, long deviceUpdatedAt) {
        // Updates every entry with the ID, since there is no break; an ID that is absent changes
        // nothing.
        for (DeviceInfoWithAlarmMessage deviceInfo : deviceInfoList) {
            if (deviceInfo.getnDevID() == deviceId) {
                deviceInfo.setTimezoneHHmm(timezoneHHmm);
                deviceInfo.setTimezoneDst(timezoneDst);
                deviceInfo.setTimezoneStatus(timezoneStatus);
                deviceInfo.setTimezoneUpdatedAt(deviceUpdatedAt);
            }
        }
    }

    private static void clearDeviceTimezoneFields(DeviceInfo deviceInfo) {
        deviceInfo.setTimezoneHHmm(0);
        deviceInfo.setTimezoneDst(1114);
        deviceInfo.setTimezoneStatus(0);
        deviceInfo.setTimezoneUpdatedAt(0L);
    }


    public synchronized long updateMqListLowPowerDeviceStatus(int deviceId, int listDeviceState) {

        // -1 is returned when the device is not in the in-memory list; otherwise the database
        // result is returned after the in-memory state is updated.
        long result = -1;

        LogUtil.i(TAG, "updateListLowPowerDeviceStatus deviceId = " + deviceId + "," + "status = " + listDeviceState);

        for (DeviceInfoWithAlarmMessage deviceInfo : sDeviceInfoList) {
            if (deviceInfo.getnDevID() == deviceId) {
                deviceInfo.setListLowPowerDeviceState(listDeviceState);
                result = DatabaseManager.updateListLowPowerDeviceStatus(deviceId, listDeviceState);
                LogUtil.e(TAG, "updateListLowPowerDeviceStatus result = " + result);
                return result;
            }
        }
        LogUtil.d(TAG, "updateListLowPowerDeviceStatus deviceId = " + deviceId + "," + "status = " + listDeviceState + " not found");
        return result;
    }

    /**
     * 判断字符合法性{@code ASCII 码 33--126 和 65377--65439 的范围说明}.
     */
    public static boolean isDbcCase(char c) {
        // && binds tighter than ||, so this is two inclusive ranges. 33 to 126 is printable ASCII
        // without the space. 65377 to 65439 is U+FF61 to U+FF9F. For example, a space (32) returns
        // false.
        return c >= 33 && c <= 126 || c >= 65377 && c <= 65439;
    }
}
