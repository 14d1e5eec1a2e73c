package com.ralnoto.v380pro.fragments;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.V380ProApplication;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.LanAddDeviceDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {

    private LanAddDeviceDialog lanAddDeviceDialog = null;

    private Comparable<Boolean> mCheckNetWorkAvailableCallback;
    private LocationManager mLocationManager;
    private LocationListener mLocationListener;
    private LowPowerDeviceStateCheckHelper mLowPowerDeviceStateCheckHelper;
    private HomePageActivity mHomePageActivity;

    @Override
    protected void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        LogUtil.i("DeviceListFragment", "handleMessage msg.what = " + msg.what + ", msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
        if (msg.what == 10138) {
            showBottonUclocdAd(false, 0);
        } else if (msg.what == 10402) {
            // Discovery polling is stopped on every 10402 result, whatever arg1 says, before the
            // result is examined.
            mHomePageActivity.stopPollingDiscoverDevice();
            // Only an explicit Boolean.TRUE counts as polling; a null or non-Boolean obj leaves
            // isPolling false, so the pull-to-refresh indicator is completed.
            boolean isPolling = Boolean.TRUE.equals(msg.obj);

            if (!isPolling) {
                binding.refreshLayout.refreshComplete();
            }

            // For any arg1 other than 10000, and for an empty scan or empty filtered result, only
            // the "refreshed" toast is shown.
            if (msg.arg1 == 10000) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    List<DeviceInfo> deviceInfoList = bundle.getParcelableArrayList("KEY_LAN_SEARCH_LIST");
                    if (deviceInfoList != null && deviceInfoList.size() > 0) {
                        ArrayList<DeviceInfo> resultList = deviceFilter(deviceInfoList);
                        if (resultList != null && resultList.size() > 0) {
                            lanAddDeviceDialog = new LanAddDeviceDialog(mHomePageActivity, resultList, new LanAddDeviceDialog.OnClickListing() {
                                @Override
                                public void onClickAddDevice(ArrayList<DeviceInfo> addDeviceList) {
                                    // A single device on the new platform goes through
                                    // AddDeviceActivity marked as an IoT LAN add. Several devices,
                                    // or an older platform, are added in place, and exceptions
                                    // there are only logged.
                                    if (addDeviceList != null && addDeviceList.size() == 1 && addDeviceList.get(0) != null
                                            && addDeviceList.get(0).getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                        addDeviceList.get(0).setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                                        AddDeviceActivity.actionStart(mHomePageActivity, 22, null, addDeviceList.get(0));
                                    } else {
                                        try{
                                            addLanDevice(addDeviceList);
                                        } catch (Exception e) {
                                            LogUtil.i("xdt_test_20201218", "e = " + e.toString());
                                            e.printStackTrace();
                                        }

                                    }
                                }
                            });
                            lanAddDeviceDialog.show();
                        } else {
                            mHomePageActivity.showToast(mHomePageActivity.getResources().getString(R.string.str_device_list_refreshed), Toast.LENGTH_SHORT);
                        }
                    } else {
                        mHomePageActivity.showToast(mHomePageActivity.getResources().getString(R.string.str_device_list_refreshed), Toast.LENGTH_SHORT);
                    }
                }
            } else {
                mHomePageActivity.showToast(mHomePageActivity.getResources().getString(R.string.str_device_list_refreshed), Toast.LENGTH_SHORT);
            }
            // This runs after every 10402 result, whether the scan succeeded or not.
            if (GlobalDefines.sAPPMode == 1 && !GlobalDefines.sIsSynchronizeDeviceFormLocalData) {
                SynchronizeDeviceFormLocalData();
            }
        } else if (msg.what == 10403) {
            if (msg.arg1 == 10000) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    String msgData = bundle.getString("msgData");
                    int deviceID = bundle.getInt("KEY_REFRESH_LIST_SINGLE_DEVICEID");

                    if (msgData != null) {
                        LogUtil.i("GooglePlayPayActivityTEST", "设备绑定 data: " + msgData);
                        try {
                            JSONObject jsonObject = new JSONObject(msgData);
                            if (GlobalConfiguration.sIsOversea) {
                                // getString throws if "google_link" is absent on oversea builds.
                                // That jumps to the catch and skips the error-code handling and
                                // the ad below.
                                String googleLink = jsonObject.getString("google_link");
                                LogUtil.i("GooglePlayPayActivityTEST", "设备绑定 googleLink: " + googleLink);
                                SPUtil.setGooglePlayPaymentLink(mHomePageActivity, googleLink);
                            }

                            int errorCode = jsonObject.getInt("error_code");
                            List<Integer> resultIntList = new ArrayList<>();
                            resultIntList.add(deviceID);
                            // The log entry is submitted with the raw error code before branching,
                            // so failures are recorded too.
                            LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(1, resultIntList, errorCode));
                            // 10004 is handled like a successful bind
                            if (errorCode == 0 || errorCode == 10004) {
                                // A successful bind stores synchronized code 0. A network failure
                                // in the else branch stores 1.
                                int updateResult = DeviceManager.getInstance().updateSynchronizedCode(deviceID, 0);
                                LogUtil.i("DeviceListFragment", "handleMessage MSG_WHAT_BIND_DEVICE_TO_SERVICE updateResult = " + updateResult);
                                // getInt throws if "device_model" is missing. The synchronized
                                // code above has already been written by then.
                                int deviceModel = jsonObject.getInt("device_model");
                                boolean updateDeviceModelResult = false;
                                // A model of 0 is not written, so the stored model is kept.
                                if (deviceModel != 0) {
                                    updateDeviceModelResult = DeviceManager.getInstance().updateDeviceModel(deviceID, deviceModel);
                                }

                                // Bundle.getBoolean returns false when the key is absent, so the
                                // list UI is not refreshed by default.
                                boolean updateUi = bundle.getBoolean("KEY_UPDATE_DEVICE_LIST_UI");
                                int updateTlvType = 0;
                                // optInt yields 0 when "tlv_type" is missing, and 0 is still
                                // written through updateTlvType.
                                int tlvType = jsonObject.optInt("tlv_type");
                                updateTlvType = DeviceManager.getInstance().updateTlvType(deviceID,tlvType);
                                LogUtil.i("DeviceListFragment", "handleMessage MSG_WHAT_BIND_DEVICE_TO_SERVICE 设备ID: " + deviceID + "\ndeviceModel = " + deviceModel +
                                        "\nupdateDeviceModelResult = " + updateDeviceModelResult + "\nupdateUI = " + updateUi + "\ntlvType = " + tlvType + ", upRet=" + updateTlvType);
                                if (updateUi) {
                                    updateListDataAndUI(false);
                                    reStartOnlineStateCheck();
                                    startGetUserDeviceListThread(true);
                                }
                                // The sort is updated on every successful bind, even when the UI
                                // refresh was skipped.
                                DeviceManager.updateDeviceSort();
                            } else if (errorCode == 401) {
                                mHomePageActivity.handleToken401();
                            } else {
                                mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                            }
                            // The ad check runs for every error code, including 401, but not when
                            // parsing threw.
                            showUcloudAd(jsonObject);
                        } catch (Exception e) {
                            LogUtil.e("DeviceListFragment", "handleMessage MSG_WHAT_BIND_DEVICE_TO_SERVICE exception：" + e.toString());
                        }
                    }
                } else {
                    LogUtil.e("DeviceListFragment", "handleMessage MSG_WHAT_BIND_DEVICE_TO_SERVICE bundle == null");
                }
            } else {
                // obj must be an Integer here. Unboxing a null or other type throws, because this
                // branch has no try.
                int deviceID = (int) msg.obj;
                LogUtil.i("DeviceListFragment", "handleMessage MSG_WHAT_BIND_DEVICE_TO_SERVICE deviceID: " + deviceID);
                mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                List<Integer> resultIntList = new ArrayList<>();
                resultIntList.add(deviceID);

                LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(1, resultIntList, -1));
                int updateResult = DeviceManager.getInstance().updateSynchronizedCode(deviceID, 1);
                LogUtil.i("DeviceListFragment", "handleMessage MSG_WHAT_BIND_DEVICE_TO_SERVICE updateResult = " + updateResult);
            }
        } else if (msg.what == 10404) {
            if (msg.arg1 == 10000) {
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    int deviceID = bundle.getInt("KEY_LOGIN_DEVICE_ID");
                    int platformType = bundle.getInt("KEY_PLATFORM_TYPE");
                    String userName = bundle.getString("username");
                    String password = bundle.getString("password");
                    String nickName = bundle.getString("nickname");
                    int saveType = bundle.getInt("KEY_SAVE_TYPE", 0);

                    // A stored code of 1 is preserved, and any other value becomes 0.
                    if (DeviceManager.getInstance().getSynchronizedCode(deviceID) != 1) {
                        DeviceManager.getInstance().updateSynchronizedCode(deviceID, 0);
                    }

                    // Shared devices skip the share-info update. The list refresh below runs in
                    // both cases.
                    if (saveType != Defines.SERVER_SAVE_TYPE_SHARE) {
                        authorizedShareUpdateInfo(deviceID, platformType, userName, password, nickName);
                    }
                    startRefreshDeviceListData(false);
                }
            } else {
                if (msg.arg2 == 401) {
                    mHomePageActivity.handleToken401();
                } else {
                    try {
                        // The try covers a null or non-Integer obj, which then only prints a stack
                        // trace.
                        int deviceID = (int) msg.obj;
                        LogUtil.i("DeviceListFragment", "handleMessage MSG_WHAT_UPDATE_DEVICE_INFO failure deviceID: " + deviceID);
                        List<Integer> resultIntList = new ArrayList<>();
                        resultIntList.add(deviceID);

                        LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(3, resultIntList, -1));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (msg.what == 10137) {
            Bundle bundle = msg.getData();
            // The scanner is reset before the bundle check, so a null bundle still resets it.
            DeviceScanner.reset();
            if (bundle != null) {
                List<DeviceInfo> searchInfoList = bundle.getParcelableArrayList("KEY_IP_UPDATE_LIST");
                if (searchInfoList != null && searchInfoList.size() > 0) {
                    LogUtils.dCheckStatusVerbose(
                            "DeviceListFragment",
                            "event=lan_scan_handler count=", searchInfoList.size()
                    );
                    // One timestamp is taken for the whole scan when the message is handled. Every
                    // matched device gets the same change time, even though the background tasks
                    // run later.
                    final long scanSeenAt = System.currentTimeMillis();
                    for (int i = 0; i < searchInfoList.size(); i++) {
                        final DeviceInfo searchInfo = searchInfoList.get(i);
                        if (searchInfo != null) {
                            LogUtils.dCheckStatusVerbose(
                                    "DeviceListFragment",
                                    "event=lan_device_found did=", searchInfo.getnDevID(),
                                    " ip=", searchInfo.getStrIP(),
                                    " port=", searchInfo.getnPort(),
                                    " alarm=", searchInfo.getIsAlarmOn()
                            );
                            if (TextUtils.isEmpty(searchInfo.getStrIP()) || searchInfo.getStrIP().equals("0.0.0.0")) {
                                LogUtils.feedback().d(LogUtils.getCheckStatusTag("DeviceListFragment"),
                                        "event=lan_device_apply did=", searchInfo.getnDevID(),
                                        " result=skip reason=empty_ip");
                                return;
                            }

                            // Each found device gets its own task on singleThreadExecutor, so the
                            // list walk and database writes run outside this handler.
                            V380ProApplication.singleThreadExecutor.execute(() ->{
                                // The device list size is read again on each pass, and every entry
                                // with a matching ID is updated, not just the first.
                                for (int j = 0; j < DeviceManager.getInstance().getDeviceListSize(); j++) {
                                    DeviceInfo deviceInfoFromServer = DeviceManager.getInstance().getDeviceList().get(j);
                                    if (deviceInfoFromServer != null) {
                                        if (deviceInfoFromServer.getnDevID() == searchInfo.getnDevID()) {
                                            if (!TextUtils.isEmpty(searchInfo.getStrIP())) {
                                                deviceInfoFromServer.setStrIP(searchInfo.getStrIP());
                                            }
                                            deviceInfoFromServer.setlOnLineStatChaneTime(scanSeenAt);
                                            deviceInfoFromServer.setnOnLineStat(101);
                                            LogUtils.feedback().d(LogUtils.getCheckStatusTag("DeviceListFragment"),
                                                    "event=lan_device_apply did=", deviceInfoFromServer.getnDevID(),
                                                    " ip=", deviceInfoFromServer.getStrIP(),
                                                    " mappedState=", deviceInfoFromServer.getnOnLineStat(),
                                                    " result=matched_device_list");
                                            // The save type is rewritten to SEARCH only for
                                            // devices that are not shared, not in LAN-pass mode
                                            // and not an IoT LAN type, so those keep their origin.
                                            if (deviceInfoFromServer.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE
                                                    && !deviceInfoFromServer.isLanPassMode()
                                                    && deviceInfoFromServer.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                                                    && deviceInfoFromServer.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                                                deviceInfoFromServer.setnSaveType(Defines.SERVER_SAVE_TYPE_SEARCH);
                                            }
                                            // An alarm value of 0 leaves the stored alarm state
                                            // untouched. Any other value is copied, and only 2 is
                                            // persisted as alarm-on for LAN-type devices.
                                            if (searchInfo.getIsAlarmOn() != 0) {
                                                LogUtil.i("DeviceListFragment", "handleMessage 局域网搜索 searchInfo.getIsAlarmOn() = " + searchInfo.getIsAlarmOn());
                                                deviceInfoFromServer.setIsAlarmOn(searchInfo.getIsAlarmOn());
                                                // LAN-pass and IoT LAN devices are written by ID
                                                // with separate status fields. Other devices are
                                                // written as a whole record.
                                                if (deviceInfoFromServer.isLanPassMode()
                                                        || deviceInfoFromServer.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                                                        || deviceInfoFromServer.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                                                    DatabaseManager.updateLanDeviceOnlineAndAlarmStatus(deviceInfoFromServer.getnDevID(),
                                                            deviceInfoFromServer.getnOnLineStat(), deviceInfoFromServer.getIsAlarmOn() == 2);
                                                } else {
                                                    DatabaseManager.UpdateServerInfoStateWithAlarmState(deviceInfoFromServer);
                                                }
                                            } else {
                                                if (deviceInfoFromServer.isLanPassMode()
                                                        || deviceInfoFromServer.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                                                        || deviceInfoFromServer.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                                                    DatabaseManager.updateLanDeviceOnlineStatus(deviceInfoFromServer.getnDevID(),
                                                            deviceInfoFromServer.getnOnLineStat());
                                                } else {
                                                    DatabaseManager.UpdateServerInfoState(deviceInfoFromServer);
                                                }
                                            }
                                            if (binding != null) {
                                                if (mBaseFragmentHandler != null) {
                                                    // The list notification is posted back to the
                                                    // handler because this code runs on the executor
                                                    // thread.
                                                    mBaseFragmentHandler.post(() -> {
                                                        notifyDeviceListData(2,
                                                                binding.tlGroup.getSelectedTabPosition(), deviceInfoFromServer);
                                                    });
                                                }
                                            } else {
                                                LogUtil.e("DeviceListFragment", "handleMessage 局域网搜索 binding == null!!");
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    }
                }
            } else {
                LogUtil.e("DeviceListFragment", "局域网搜索  bundle == null!!");
            }
        } else if (msg.what == 10405) {
            DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
            if (deviceInfo != null) {
                LogUtils.dCheckStatusVerbose(
                        "DeviceListFragment",
                        "event=list_state_handler did=", deviceInfo.getnDevID(),
                        " platformType=", deviceInfo.getPlatformType(),
                        " state=", deviceInfo.getnOnLineStat(),
                        " alarm=", deviceInfo.getIsAlarmOn(),
                        " lanPass=", deviceInfo.isLanPassMode(),
                        " saveType=", deviceInfo.getnSaveType()
                );
                // The persistence path is chosen in this order: LAN-pass or IoT LAN type first,
                // then new-platform devices. Older platforms fall back to the CanUpdateInfo
                // variants.
                V380ProApplication.singleThreadExecutor.execute(() -> {
                    if (deviceInfo.getIsAlarmOn() == 0) {
                        if (deviceInfo.isLanPassMode()
                                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                            DatabaseManager.updateLanDeviceOnlineStatus(deviceInfo.getnDevID(), deviceInfo.getnOnLineStat());
                        } else if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            DatabaseManager.UpdateServerInfoState(deviceInfo);
                        } else {
                            DatabaseManager.UpdateServerInfoStateAndCanUpdateInfo(deviceInfo);
                        }
                    } else {
                        if (deviceInfo.isLanPassMode()
                                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                            DatabaseManager.updateLanDeviceOnlineAndAlarmStatus(deviceInfo.getnDevID(), deviceInfo.getnOnLineStat(), deviceInfo.getIsAlarmOn() == 2);
                        } else if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            DatabaseManager.UpdateServerInfoStateWithAlarmState(deviceInfo);
                        } else {
                            DatabaseManager.UpdateServerInfoStateWithAlarmStateAndCanUpdateInfo(deviceInfo);
                        }
                    }
                    LogUtils.dCheckStatusVerbose(
                            "DeviceListFragment",
                            "event=list_state_persist did=", deviceInfo.getnDevID(),
                            " state=", deviceInfo.getnOnLineStat(),
                            " alarm=", deviceInfo.getIsAlarmOn(),
                            " result=database_write_dispatched"
                    );
                    if (mBaseFragmentHandler != null) {
                        // binding is checked when the posted task runs, since the view may be gone
                        // by the time the executor finishes.
                        mBaseFragmentHandler.post(() -> {
                            if (binding != null) {
                                notifyDeviceListData(2, binding.tlGroup.getSelectedTabPosition(), deviceInfo);
                            } else {
                                LogUtil.e("DeviceListFragment", "handleMessage 设备在线状态更新 binding = null!!");
                            }
                        });
                    }
                });
            } else {
                LogUtil.e("DeviceListFragment", "handleMessage 设备在线状态更新 deviceInfo = null!!");
            }
        } else if (msg.what == 10406) {
            if (mCheckNetWorkAvailableCallback != null) {
                // The Comparable is used as a callback. It gets true when arg1 is 0, and its
                // return value is ignored.
                mCheckNetWorkAvailableCallback.compareTo(msg.arg1 == 0);
            }
        } else if (msg.what == 10413) {
            LogUtil.i("DeviceListFragment", "handleMessage 报警消息红点更新");
            DeviceInfo deviceInfo = (DeviceInfo) msg.obj;
            if (deviceInfo != null) {
                for (int i = 0; i < DeviceManager.getInstance().getDeviceListSize(); i++) {
                    // Every list entry must be a DeviceInfoWithAlarmMessage, or the cast throws.
                    // The loop stops at the first matching ID.
                    if (deviceInfo.getnDevID() == ((DeviceInfoWithAlarmMessage) DeviceManager.getInstance().getDeviceList().get(i)).getnDevID()) {
                        ((DeviceInfoWithAlarmMessage) DeviceManager.getInstance().getDeviceList().get(i)).setHaveAlarmMessage(deviceInfo.isHaveAlarmMessage());
                        break;
                    }
                }
                // The list is notified with type 3 and tab 0 even when no entry matched.
                notifyDeviceListData(3, 0, deviceInfo);
            } else {
                LogUtil.e("DeviceListFragment", "handleMessage 报警消息红点更新 deviceInfo == null!!");
            }
        }else if(msg.what == 10415){
            // Location updates are removed before falling back, so the listener stops firing once
            // weather is fetched without location.
            if(mLocationManager != null && mLocationListener != null){
                mLocationManager.removeUpdates(mLocationListener);
            }
            startGetWeatherInfoWithoutLocationInfo();
        } else if (msg.what == 10417) {
            // The helper is created once and reused, and every 10417 message restarts its timer.
            if (mLowPowerDeviceStateCheckHelper == null) {
                mLowPowerDeviceStateCheckHelper = new LowPowerDeviceStateCheckHelper();
            }
            mLowPowerDeviceStateCheckHelper.startTimer();
        } else if (msg.what == 10418) {
            updateMqDeviceOnlineStatus(msg.obj);
        } else if (msg.what == 10420) {
            updateMqDeviceAlarmStatus(msg.obj);
        } else if (msg.what == 10419) {
            updateMqPowerStatus(msg.arg1, msg.arg2);
        }
    }
}
