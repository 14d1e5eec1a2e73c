package com.ralnoto.v380pro.fragments;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import java.util.ArrayList;
import java.util.List;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {
    /**
     * Each worker compares its own id with this value before and after each query. Changing it
     * makes running workers stop with -1, and results already fetched go to mSaveUpdateList.
     */
    public int mOnlineStateCheckId;
    public boolean mIsLanSearching = false;
    /**
     * Holds results fetched after their check was interrupted. Entries are matched by device id,
     * and only the first match is applied and removed.
     */
    private final List<DeviceInfoWithAlarmMessage> mSaveUpdateList;

    public class OnLineStateCheckHelper extends Thread {
        private final int mOnlineStateCheckThreadId;
        private int onlineState;
        private DeviceStatus deviceStatus = null;
        private List<Integer> deviceIdList = new ArrayList<>();
        private List<String> modelList = new ArrayList<>();
        private List<DeviceStatus> deviceStatusList = null;

        public OnLineStateCheckHelper(int mOnlineStateCheckId) {
            mOnlineStateCheckThreadId = mOnlineStateCheckId;
        }

        // Returns -1 when the whole check should stop, 0 when the device was skipped or its query failed,
        // and 1 otherwise.
        private int onLineStateCheck(DeviceInfoWithAlarmMessage message) {
            if (message == null) {
                LogUtils.feedback().d(
                        LogUtils.getCheckStatusTag("DeviceListFragment"),
                        "event=route result=skip reason=device_null"
                );
                return 0;
            }
            String routePlatform = message.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW ? "new" : "old";
            // For example, pver 3 is logged as "old", 0 or below as "none", and 5 or above as
            // "new".
            String mqProtocolFlag = message.getPver() >= 5 ? "new" : (message.getPver() <= 0 ? "none" : "old");
            LogUtils.dCheckStatusVerbose(
                    "DeviceListFragment",
                    "event=route did=", message.getnDevID(),
                    " platform=", routePlatform,
                    " platformType=", message.getPlatformType(),
                    " mqProtocol=", mqProtocolFlag,
                    " pver=", message.getPver(),
                    " mqServer=", message.getMqsl(),
                    " model=", message.getModel(),
                    " deviceModel=", message.getDeviceModel(),
                    " currentState=", message.getnOnLineStat(),
                    " lastChangeTime=", message.getlOnLineStatChaneTime()
            );
            // Devices with pver 5 or more return 0 before the check id and LAN tests, so a stale
            // worker only stops at the first device it would actually poll.
            if (message.getPver() >= 5) {
                LogUtils.dCheckStatusVerbose(
                        "DeviceListFragment",
                        "event=route did=", message.getnDevID(),
                        " result=skip_legacy_poll reason=new_mq pver=", message.getPver()
                );
                return 0;
            }
            if (mOnlineStateCheckId != mOnlineStateCheckThreadId) {
                LogUtils.dCheckStatusVerbose(
                        "DeviceListFragment",
                        "event=route did=", message.getnDevID(),
                        " result=abort reason=check_id_changed currentCheckId=", mOnlineStateCheckId,
                        " workerCheckId=", mOnlineStateCheckThreadId
                );
                return -1;
            }
            if (mIsLanSearching) {
                LogUtils.dCheckStatusVerbose(
                        "DeviceListFragment",
                        "event=route did=", message.getnDevID(),
                        " result=abort reason=lan_searching"
                );
                return -1;
            }
            int updateIndex = -1;
            long curTime = System.currentTimeMillis();

            // A state saved while an earlier check was interrupted is applied before querying again.
            if (!mSaveUpdateList.isEmpty()) {
                for (int i = 0; i < mSaveUpdateList.size(); i++) {
                    DeviceInfoWithAlarmMessage msg = mSaveUpdateList.get(i);
                    if (msg == null) {
                        continue;
                    }
                    if (message.getnDevID() == msg.getnDevID()) {
                        updateIndex = i;

                        LogUtil.i("DeviceListFragment", "OnLineStateCheckHelper: find save device " + msg.getnDevID()
                                + "\nonLineStatus = " + msg.getnOnLineStat()
                                + "\nisAlarmOn = " + msg.getIsAlarmOn()
                                + "\nAlarm status interval = "
                                + (curTime - message.getlAlarmStatusChangeTime()));

                        message.setnOnLineStat(msg.getnOnLineStat());
                        // The saved alarm value is taken only when the alarm last changed at least
                        // 30 s ago. For example, with a change 12 s ago the current alarm value is
                        // kept and only the online state comes from the saved entry.
                        if (curTime - message.getlAlarmStatusChangeTime() >= 30 * 1000) {
                            message.setIsAlarmOn(msg.getIsAlarmOn());
                        }
                        break;
                    }
                }
            }

            if (updateIndex >= 0) {
                LogUtil.i("DeviceListFragment", "OnLineStateCheckHelper: find index " + updateIndex);
                // The saved entry is used and removed only while this check is still current and
                // no LAN search runs. Otherwise it stays in the list for a later check, and no
                // query is made for this device either way.
                if (mOnlineStateCheckId == mOnlineStateCheckThreadId && !mIsLanSearching) {
                    LogUtil.i("DeviceListFragment", "OnLineStateCheckHelper: send update ui msg by save " + message.getnDevID() + " " + message.getnOnLineStat() + " " + message.getIsAlarmOn());

                    mSaveUpdateList.remove(updateIndex);
                    message.setlOnLineStatChaneTime(curTime);
                    // This uses the same curTime as the test above and runs before any other
                    // change to the alarm time, so it gives the same result.
                    if (curTime - message.getlAlarmStatusChangeTime() >= 30 * 1000) {
                        message.setlAlarmStatusChangeTime(curTime);
                    }
                    sendMsg(10405, 10 * 1000, 0, message);
                }
                return 0;
            }

            // Query again when the last state is older than 30 s or not yet known.
            boolean forceUpdateOnlineState = curTime - message.getlOnLineStatChaneTime() >= 30000L
                    || message.getnOnLineStat() == -1
                    || message.getnOnLineStat() == 0;
            boolean forceUpdateAlarmState = curTime - message.getlAlarmStatusChangeTime() >= 30000L;
            if (forceUpdateOnlineState || forceUpdateAlarmState) {
                long requestStartTime = System.currentTimeMillis();
                // These fields are reused for every device, so they are reset here to keep one
                // device's result from being read for the next.
                deviceStatus = null;
                if (message.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    deviceIdList.clear();
                    deviceIdList.add(message.getnDevID());
                    modelList.clear();
                    modelList.add(message.getModel());

                    LogUtils.feedback().d(
                            LogUtils.getCheckStatusTag("DeviceListFragment"),
                            "event=check_start did=", message.getnDevID(),
                            " platform=new mqProtocol=", mqProtocolFlag,
                            " api=https_device_status timeoutMs=10000 model=", message.getModel()
                    );

                    deviceStatusList = LoginHelper.getDeviceStatusFromHttpsSync(deviceIdList, modelList, 10000L);
                    // A reply whose first entry is for a different device id is handled like no
                    // reply.
                    if (deviceStatusList != null && deviceStatusList.size() > 0 && deviceStatusList.get(0).getDeviceId() == message.getnDevID()) {
                        deviceStatus = deviceStatusList.get(0);
                    }
                } else {
                    LogUtils.feedback().d(
                            LogUtils.getCheckStatusTag("DeviceListFragment"),
                            "event=check_start did=", message.getnDevID(),
                            " platform=old mqProtocol=", mqProtocolFlag,
                            " api=mr_online_status port=", Defines._OnLinePort,
                            " timeoutMs=8000"
                    );
                    deviceStatus = LoginHelper.getDeviceStatus(message);
                }

                if (deviceStatus == null) {
                    LogUtils.feedback().d(
                            LogUtils.getCheckStatusTag("DeviceListFragment"),
                            "event=check_end did=", message.getnDevID(),
                            " platform=", routePlatform,
                            " mqProtocol=", mqProtocolFlag,
                            " result=null costMs=", System.currentTimeMillis() - requestStartTime,
                            " returnedCount=", deviceStatusList == null ? -1 : deviceStatusList.size()
                    );
                    return 0;
                }
                LogUtils.dCheckStatusVerbose(
                        "DeviceListFragment",
                        "event=query_result_raw did=", message.getnDevID(),
                        " platform=", routePlatform,
                        " mqProtocol=", mqProtocolFlag,
                        " resultCode=", deviceStatus.getnResult(),
                        " online=", deviceStatus.getnOnlineStat(),
                        " alarm=", deviceStatus.getnAlarmStat(),
                        " canUpdate=", deviceStatus.isCanUpdate(),
                        " costMs=", System.currentTimeMillis() - requestStartTime
                );

                // Any result code other than 1001 is handled as a failure and leaves the device's
                // state and times untouched.
                if (deviceStatus.getnResult() != 1001) {
                    // The query failed; a log is submitted only when the network itself is reachable.
                    boolean netAvailable = PingNetworkAvailable.getInstance().checkNetAvailable();
                    if (netAvailable) {
                        LogCollectManager.submitOnlineStateLogInfo();
                    }
                    LogUtils.feedback().d(
                            LogUtils.getCheckStatusTag("DeviceListFragment"),
                            "event=check_end did=", message.getnDevID(),
                            " platform=", routePlatform,
                            " mqProtocol=", mqProtocolFlag,
                            " result=failure",
                            " resultCode=", deviceStatus.getnResult(),
                            " networkAvailable=", netAvailable
                    );
                    // An interrupt during this pause ends the whole check with -1 instead of
                    // moving to the next device.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return -1;
                    }
                    return 0;
                }

                // canUpdate is taken from the query only for old-platform devices.
                if (message.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    message.setCanUpdateDevice(deviceStatus.isCanUpdate());
                }

                onlineState = deviceStatus.getnOnlineStat();
                // 10 means the server does not know the device's state.
                if (onlineState == 10) {
                    // Mapping 10 to 0 leaves the change time alone and writes nothing to the
                    // database, so the next pass queries this device again because state 0 always
                    // forces a query.
                    message.setnOnLineStat(0);
                    LogUtils.feedback().d(
                            LogUtils.getCheckStatusTag("DeviceListFragment"),
                            "event=check_end did=", message.getnDevID(),
                            " platform=", routePlatform,
                            " mqProtocol=", mqProtocolFlag,
                            " result=unknown rawOnline=", onlineState,
                            " mappedState=", 0,
                            " costMs=", System.currentTimeMillis() - requestStartTime
                    );
                    LogCollectManager.submitOnlineStateLogInfo();
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return -1;
                    }
                    return 0;
                }
                boolean onLineStateUpdated = false;
                if (forceUpdateOnlineState) {
                    // A state set recently by another source (e.g. LAN search) is kept.
                    if (System.currentTimeMillis() - message.getlOnLineStatChaneTime() >= 30000L) {
                        onLineStateUpdated = true;
                        // Only raw 1 (to 102) and raw 0 (to 100) change the state. Any other raw
                        // value leaves it as it was, but the change time is still advanced below.
                        if (onlineState == 1) {
                            message.setnOnLineStat(102);
                        } else if (onlineState == 0) {
                            message.setnOnLineStat(100);
                        }
                        LogUtils.dCheckStatusVerbose(
                                "DeviceListFragment",
                                "event=state_apply did=", message.getnDevID(),
                                " source=", routePlatform.equals("new") ? "https_device_status" : "mr_online_status",
                                " rawOnline=", onlineState,
                                " mappedState=", message.getnOnLineStat(),
                                " previousChangeTime=", message.getlOnLineStatChaneTime()
                        );
                    } else {
                        LogUtils.dCheckStatusVerbose(
                                "DeviceListFragment",
                                "event=state_apply did=", message.getnDevID(),
                                " result=ignored reason=recent_lan_or_other_update ageMs=",
                                System.currentTimeMillis() - message.getlOnLineStatChaneTime()
                        );
                    }
                }
                // An alarm value of 0 from the server never overwrites the stored alarm state.
                if (forceUpdateAlarmState && deviceStatus.getnAlarmStat() != 0) {
                    LogUtil.i("DeviceListFragment", "OnLineStateCheckHelper: update alarm state");
                    message.setIsAlarmOn(deviceStatus.getnAlarmStat());
                }
                LogUtils.feedback().d(
                        LogUtils.getCheckStatusTag("DeviceListFragment"),
                        "event=check_end did=", message.getnDevID(),
                        " platform=", routePlatform,
                        " mqProtocol=", mqProtocolFlag,
                        " result=success resultCode=", deviceStatus.getnResult(),
                        " rawOnline=", onlineState,
                        " mappedState=", message.getnOnLineStat(),
                        " alarm=", message.getIsAlarmOn(),
                        " canUpdate=", deviceStatus.isCanUpdate(),
                        " costMs=", System.currentTimeMillis() - requestStartTime
                );

                // The check id and LAN flag are read again here because either can change while
                // the request runs, which can take up to its 10 s or 8 s timeout. A copy is saved,
                // not the live object, and no database write or dispatch happens on this path.
                if (mOnlineStateCheckId != mOnlineStateCheckThreadId || mIsLanSearching) {
                    // The check was interrupted; keep the result so the next check can apply it.
                    LogUtil.i("DeviceListFragment", "OnLineStateCheckHelper: save device info " + message.getnDevID() + " " + message.getnOnLineStat() + " " + message.getIsAlarmOn());
                    DeviceInfoWithAlarmMessage newMsg = new DeviceInfoWithAlarmMessage(message, message.getAlarmMessageList());
                    mSaveUpdateList.add(newMsg);
                } else {
                    if (onLineStateUpdated) {
                        message.setlOnLineStatChaneTime(curTime);
                    }
                    // The alarm time advances on every successful query, even when only the online
                    // state was due.
                    message.setlAlarmStatusChangeTime(curTime);
                    // The alarm is written only when it is nonzero. For LAN devices it is stored
                    // as true only when its value is 2.
                    if (message.getIsAlarmOn() == 0) {
                        // Devices in LAN pass mode, or saved through either IoT LAN type, are
                        // written with the LAN update methods.
                        if (message.isLanPassMode() || message.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD ||
                                message.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                            DatabaseManager.updateLanDeviceOnlineStatus(message.getnDevID(), message.getnOnLineStat());
                        } else {
                            DatabaseManager.UpdateServerInfoStateAndCanUpdateInfo(message);
                        }
                    } else {
                        if (message.isLanPassMode() || message.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD ||
                                message.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                            DatabaseManager.updateLanDeviceOnlineAndAlarmStatus(message.getnDevID(), message.getnOnLineStat(), message.getIsAlarmOn() == 2);
                        } else {
                            DatabaseManager.UpdateServerInfoStateWithAlarmStateAndCanUpdateInfo(message);
                        }
                    }
                    sendMsg(10405, 10 * 1000, 0, message);
                    LogUtils.dCheckStatusVerbose(
                            "DeviceListFragment",
                            "event=state_dispatch did=", message.getnDevID(),
                            " state=", message.getnOnLineStat(),
                            " alarm=", message.getIsAlarmOn(),
                            " target=device_list_handler"
                    );
                }
            }
            // A device whose online and alarm states are both under 30 s old also returns 1,
            // without any query.
            return 1;
        }
    }
}
