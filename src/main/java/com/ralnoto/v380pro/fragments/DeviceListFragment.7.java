package com.ralnoto.v380pro.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceStatus;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttDeviceStatus;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.ui.ImageAdDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {
    private HomePageActivity mHomePageActivity;

    private volatile List<DeviceInfoWithAlarmMessage> mCurrentGroupDeviceListData = null;

    private int mGetUserDeviceListThreadID = 0;
    private ImageAdDialog imageAdDialog;

    /***
     * 更新MQTT设备状态
     *
     * @param deviceStatusList mqtt设备状态列表，为空时从数据库读取设备状态
     */
    public void updateMqDeviceOnlineStatus(Object deviceStatusList) {
        List<DeviceInfo> list = new ArrayList<>();
        // The argument must be a non-null List of DeviceStatus. An empty list means the statuses
        // are re-read from the database instead of being taken from the push.
        List<DeviceStatus> deviceStatusList2 = (List<DeviceStatus>) deviceStatusList;
        //如果状态为空
        if (deviceStatusList2.isEmpty()) {
            //从数据库读取设备状态
            list = DatabaseManager.getMqDeviceOnlineStatus();
        } else {
            if (mCurrentGroupDeviceListData != null) {
                for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : mCurrentGroupDeviceListData) {
                    // The inner loop has no break, so a device matching several status entries is
                    // added and notified once per match.
                    for (DeviceStatus deviceStatus : deviceStatusList2) {
                        if (deviceStatus.getDeviceId() == deviceInfoWithAlarmMessage.getnDevID()) {
                            // A raw online value of 1 maps to 102 and 0 maps to 100. Any other raw
                            // value leaves the stored state unchanged, yet the entry is still
                            // added and notified.
                            if (deviceStatus.getnOnlineStat() == 1) {
                                deviceInfoWithAlarmMessage.setnOnLineStat(102);
                            } else if (deviceStatus.getnOnlineStat() == 0) {
                                deviceInfoWithAlarmMessage.setnOnLineStat(100);
                            }
                            LogUtils.feedback().d(LogUtils.getCheckStatusTag("DeviceListFragment"),
                                    "event=mq_list_state_apply did=", deviceInfoWithAlarmMessage.getnDevID(),
                                    " rawOnline=", deviceStatus.getnOnlineStat(),
                                    " mappedState=", deviceInfoWithAlarmMessage.getnOnLineStat());
                            list.add(deviceInfoWithAlarmMessage);
                        }
                    }
                }
            } else {
                LogUtil.e("DeviceListFragment", "updateMqDeviceOnlineStatus: mCurrentGroupDeviceListData is null");
            }
        }
        //通知更新 UI
        for (DeviceInfo deviceInfo : list) {
            if (deviceInfo != null) {
                if (binding != null) {
                    notifyDeviceListData(2,
                            binding.tlGroup.getSelectedTabPosition(), deviceInfo);
                } else {
                    LogUtil.e("DeviceListFragment", "handleMessage mq设备在线状态更新 binding = null!!");
                }
            } else {
                LogUtil.e("DeviceListFragment", "handleMessage mq设备在线状态更新 deviceInfo = null!!");
            }
        }
    }

    /***
     * 更新MQTT设备的布撤防状态
     *
     * @param deviceAlarmMessages MQTT推送的设备状态，为空时从数据库读取
     */
    public void updateMqDeviceAlarmStatus(Object deviceAlarmMessages) {
        // Without a loaded group list, neither the database path nor the push path does anything,
        // and nothing is logged.
        if (mCurrentGroupDeviceListData == null) {
            return;
        }
        List<DeviceInfoWithAlarmMessage> list = new ArrayList<>();
        if (deviceAlarmMessages == null) {
            for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : mCurrentGroupDeviceListData) {
                // Only devices with pver of 5 or more take their alarm status from the database.
                // All others are left untouched.
                if (deviceInfoWithAlarmMessage.getPver() >= 5) {
                    int deviceAlarmStatus = DatabaseManager.getDeviceAlarmStatus(deviceInfoWithAlarmMessage.getnDevID());
                    if (deviceInfoWithAlarmMessage.getIsAlarmOn() != deviceAlarmStatus) {
                        deviceInfoWithAlarmMessage.setIsAlarmOn(deviceAlarmStatus);
                        list.add(deviceInfoWithAlarmMessage);
                    }
                }
            }
        } else {
            MqttDeviceStatus changeMqttPush = (MqttDeviceStatus) deviceAlarmMessages;
            for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : mCurrentGroupDeviceListData) {
                // There is no break here, so every entry carrying this id is updated. Only entries
                // whose alarm value actually changed are collected for notification.
                if (deviceInfoWithAlarmMessage.getnDevID() == changeMqttPush.getScid()) {
                    if (deviceInfoWithAlarmMessage.getIsAlarmOn() != changeMqttPush.getAlarm()) {
                        deviceInfoWithAlarmMessage.setIsAlarmOn(changeMqttPush.getAlarm());
                        list.add(deviceInfoWithAlarmMessage);
                    }

                }
            }
        }
        for (DeviceInfo deviceInfo : list) {
            if (deviceInfo != null) {
                if (binding != null) {
                    notifyDeviceListData(2,
                            binding.tlGroup.getSelectedTabPosition(), deviceInfo);
                } else {
                    LogUtil.e("DeviceListFragment", "handleMessage mq设备布撤防状态更新 binding = null!!");
                }
            } else {
                LogUtil.e("DeviceListFragment", "handleMessage mq设备在线状态更新 deviceInfo = null!!");
            }
        }

    }

    /***
     * 更新MQTT低功耗设备状态
     *
     * @param deviceId 设备Id，如果为 0 则表示从数据库更新
     * @param state    设备状态
     */
    public void updateMqPowerStatus(int deviceId, int state) {
        if (mCurrentGroupDeviceListData == null) {
            LogUtil.e("DeviceListFragment", "updateMqPowerStatus: mCurrentGroupDeviceListData is null");
            return;
        }
        LogUtil.d("DeviceListFragment", "updateMqPowerStatus: deviceId = " + deviceId + " state =" + state);
        // A deviceId of 0 means reload every low-power state from the database rather than apply a
        // single pushed state.
        if (deviceId != 0) {
            for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : mCurrentGroupDeviceListData) {
                if (deviceInfoWithAlarmMessage.getnDevID() == deviceId) {
                    deviceInfoWithAlarmMessage.setListLowPowerDeviceState(state);
                    notifyDeviceListData(2,
                            binding.tlGroup.getSelectedTabPosition(), deviceInfoWithAlarmMessage);
                    // Stops at the first matching entry, so a later duplicate id in the list is
                    // not updated.
                    break;
                }
            }
        } else {
            List<DeviceInfo> deviceInfoList = DatabaseManager.getMqDeviceOnlineStatus();
            for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : mCurrentGroupDeviceListData) {
                for (DeviceInfo deviceInfo : deviceInfoList) {
                    if (deviceInfoWithAlarmMessage.getnDevID() == deviceInfo.getnDevID()) {
                        deviceInfoWithAlarmMessage.setListLowPowerDeviceState(deviceInfo.getListLowPowerDeviceState());
                        // Only the first database row per device is used. Devices with no row keep
                        // their previous low-power state.
                        break;
                    }
                }
            }
            // A single notification with no device is sent after all entries have been updated,
            // unlike the per-device calls above.
            notifyDeviceListData(1,
                    binding.tlGroup.getSelectedTabPosition(), null);
        }
    }

    public void showUcloudAd(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        JSONObject event = jsonObject.optJSONObject("event");
        if (event == null) {
            return;
        }
        LogUtil.i("xdt_test_20201001", "event = " + event.toString());
        String png = event.optString("png");
        String link = event.optString("link");
        LogUtil.i("xdt_test_20201001", "png = " + png + ",link = " + link);
        int device_model = jsonObject.optInt("device_model");
        boolean is4gDevice = GlobalDefines.is4GDevice(device_model);
        LogUtil.i("xdt_test_20220329_2", "is4gDevice = " + is4gDevice + ",sIsOversea = " + GlobalConfiguration.sIsOversea + ",s4GDeviceIsSupportCloud = " + GlobalDefines.s4GDeviceIsSupportCloud);
        // This early return skips both the image dialog and the bottom banner.
        if (!GlobalConfiguration.sIsOversea
                && is4gDevice
                && GlobalDefines.s4GDeviceIsSupportCloud == 0) {//非海外版本且4G设备不支持云服务
            return;
        }

        // The dialog needs both png and link. The banner step below runs regardless of this check.
        if (!png.isEmpty() && !link.isEmpty()) {
            if (imageAdDialog != null) {
                imageAdDialog = null;
            }
            imageAdDialog = new ImageAdDialog(mHomePageActivity, png, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GlobalConfiguration.sIsV380Pro && !GlobalConfiguration.sIsCustomized) {
                        H5PayActivity.sIsBreakCloudService = true;
                        H5PayActivity.actionStart(mHomePageActivity, link, 0);
                    } else {
                        // Both flags are set before the link is handed to an external VIEW intent.
                        // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                        GlobalDefines.sIgnoreSwitchBackground = true;
                        GlobalDefines.refreshCloudServiceType = true;
                        Intent intent = new Intent("android.intent.action.VIEW");
                        Uri uri = Uri.parse(link);
                        intent.setData(uri);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    imageAdDialog.dismiss();
                }
            });
            // Closes the nearby-device dialog before the ad is shown.
            mHomePageActivity.dismissSearchNearbyDeviceDialog();
            imageAdDialog.show();
        }
        // Only lower_frame equal to 20 shows the type-2 banner. A missing key reads as 0, which
        // hides the banner if it is visible.
        boolean isLowerFrame = jsonObject.optInt("lower_frame") == 20;
        showBottonUclocdAd(isLowerFrame, 2);
    }

    public void showBottonUclocdAd(boolean isLowerFrame, int type) {
        if (binding == null) {
            return;
        }
        if (binding.clBottomUcloudAd == null) {
            return;
        }

        if (isLowerFrame) {
            GlobalDefines.sBannerType = type;
            // Text, animation and the delayed message are set only when the banner is not already
            // visible. Repeat calls therefore neither restart the slide-in nor queue another
            // message, though sBannerType is still overwritten.
            if (binding.clBottomUcloudAd.getVisibility() != View.VISIBLE) {
                if (type == 1) {
                    binding.tvTitle.setText(R.string.device_list_botton_ucloud_ad_title_1);
                    binding.tvContent.setText(R.string.device_list_botton_ucloud_ad_content_1);
                    binding.ivLeftIcon.setImageResource(R.drawable.snackbars_icon_exitpreview);
                } else if (type == 2) {
                    binding.tvTitle.setText(R.string.str_ucloud_service);
                    binding.tvContent.setText(R.string.device_list_botton_ucloud_ad_content_2);
                    binding.ivLeftIcon.setImageResource(R.drawable.snackbars_icon_addsuccess);
                }
                binding.clBottomUcloudAd.setAnimation(AnimationUtils.loadAnimation(mHomePageActivity, R.anim.slide_bottom_in));
                binding.clBottomUcloudAd.setVisibility(View.VISIBLE);
                // Message 10138 is posted 5000 ms after the banner appears.
                mBaseFragmentHandler.sendEmptyMessageDelayed(10138, 5000L);
            }
        } else {
            if (binding.clBottomUcloudAd.getVisibility() == View.VISIBLE) {
                binding.clBottomUcloudAd.setAnimation(AnimationUtils.loadAnimation(mHomePageActivity, R.anim.slide_bottom_out));
                binding.clBottomUcloudAd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 启动获取用户设备列表的线程
     */
    public void startGetUserDeviceListThread(boolean canRequestAd) {
        LogUtil.d("DeviceListFragment", "startGetUserDeviceListThread");
        LogUtil.d("WIFI_TAG", "109");
        // The flag is cleared before the network check, so the offline path also counts as the
        // first load done. The log below therefore always prints false.
        if (GlobalDefines.sIsFirstLoadUserDeviceList) {
            GlobalDefines.sIsFirstLoadUserDeviceList = false;
        }
        // 可以从网络请求数据
        if (GlobalDefines.canRequestDataFromNetwork2(mHomePageActivity)) {

            LogUtil.i("DeviceListFragment", "startGetUserDeviceListThread canRequestDataFromNetwork, " + GlobalDefines.sIsFirstLoadUserDeviceList);
            // The id grows only when a thread is actually started. Each thread receives the value
            // current at its start.
            mGetUserDeviceListThreadID++;
            // The loading dialog is shown only when canRequestAd is set. Cancelling it only
            // dismisses the dialog, and nothing here stops the thread.
            if (canRequestAd) {
                LogUtil.i("LoadingTAG", "showLoading 06");
                mHomePageActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

                    @Override
                    public void onCancel() {
                        LogUtil.d("LoadingTAG", "showLoading 06 cancel dismiss");
                        mHomePageActivity.dismissLoadingDialog();
                    }
                });
            }
            LogUtil.i("DeviceListFragment", "GetUserDeviceListThread 00");
            new GetUserDeviceListThread(mGetUserDeviceListThreadID, this, canRequestAd).start();
        } else {
            // When offline, no thread starts and only checkIsNeedMQ runs.
            mHomePageActivity.checkIsNeedMQ();
            LogUtil.i("DeviceListFragment", "startGetUserDeviceListThread !canRequestDataFromNetwork");
        }
    }
}
