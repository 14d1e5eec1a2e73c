package com.ralnoto.v380pro.fragments;

import android.content.Intent;
import android.os.Bundle;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.sdk.tools.messageUpload.MessageUploadUtils;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {

    /**
     * Id of the current one-key alarm request, compared by OneKeyAlarmSettingThread before it
     * posts a result.
     */
    private int mOneKeyAlarmId;

    /**
     * Id of the current config thread. Any DeviceConfigureManagerThread with another id stops or
     * discards its result.
     */
    private int mGetDeviceConfigureManagerThreadID = 0;

    /**
     * The list may be replaced while reads are in progress, so index reads below recheck bounds.
     */
    private volatile List<DeviceInfoWithAlarmMessage> mDeviceListData = new ArrayList<>();
    private BaseActivity mBaseActivity;
    private DeviceListFragment mDeviceListFragment;
    private LoginHandle mLoginHandle;


    /**
     * 判断列表最后5个设备是否都是4G设备，决定是否显示免广告标签
     */
    private void getFreeAdTagVisibility() {
        // Only the default group, ad types 10 or 50, with the information-flow switch on, update
        // the tag; otherwise the current setting is left as is.
        if (getFragmentGroupID() != DeviceGroupInfo.GROUP_ID_DEFAULT) {
            return;
        }
        if (AdControl.sThirdAdType != 10 && AdControl.sThirdAdType != 50) {
            return;
        }
        if (!AdControl.sIsInformationFlowSwitchON) {
            return;
        }
        LogUtil.i("TAG_NATIVE_AD", "getFreeAdTagVisibility");
        if (mDeviceListData.size() >= 5) {
            boolean isAll4GDevice = true;
            int deviceSize = mDeviceListData.size();
            /*循环判断最后5个设备是否是4G设备*/
            for (int i = (deviceSize - 1); i >= (deviceSize - 5); i--) {
                DeviceInfo deviceInfo;
                int deviceType = -1;
                // Guards against the list shrinking between the size check and get().
                if (i < 0 || i >= mDeviceListData.size()) {
                    continue;
                }
                deviceInfo = mDeviceListData.get(i);
                // Null entries are skipped and leave isAll4GDevice unchanged, so five nulls count
                // as all 4G.
                if (deviceInfo == null) {
                    continue;
                }
                LogUtil.d("TAG_NATIVE_AD", "getFreeAdTagVisibility deviceID = " + deviceInfo.getnDevID());
                deviceType = deviceInfo.getDeviceModel();
                // A device qualifies if it is 4G by model or matches this model string; the first
                // one that does not stops the loop.
                if (GlobalDefines.is4GDevice(deviceType) || "HsXMPlCD".equals(deviceInfo.getModel())) {
                    isAll4GDevice = true;
                }else {
                    isAll4GDevice = false;
                    break;
                }
            }
            LogUtil.d("TAG_NATIVE_AD", "getFreeAdTagVisibility isAll4GDevice = " + isAll4GDevice);
            if (mDeviceListFragment != null) {
                // The free tag is hidden only when all of the last five devices qualify.
                mDeviceListFragment.setNeedShowFreeTag(!isAll4GDevice);
            }
        }else {
            // Lists shorter than five always show the free tag.
            if (mDeviceListFragment != null) {
                mDeviceListFragment.setNeedShowFreeTag(true);
            }
        }
    }

    private void clickFreeAd() {
        Intent intent = new Intent(mBaseActivity, HomePageActivity.class);
        // The static flags are set before startActivity so they are already in place when
        // HomePageActivity starts.
        GlobalDefines.isChangeFragment = true;
        intent.putExtra("show_index", 1);
        GlobalDefines.sIsCloud = false;
        mBaseActivity.startActivity(intent);
    }

  /*获取设备配置线程*/
    private class DeviceConfigureManagerThread extends Thread {

        private int mThreadID;
        private DeviceInfo info;
        private int runCount = 2;

        private DeviceConfigInfo deviceConfigInfo;

        public DeviceConfigureManagerThread(DeviceInfo deviceInfo, int threadID, DeviceConfigInfo deviceConfigInfo) {
            mThreadID = threadID;
            this.info = deviceInfo;
            this.deviceConfigInfo = deviceConfigInfo;
        }

        public DeviceConfigureManagerThread(DeviceInfo deviceInfo, int threadID) {
            mThreadID = threadID;
            this.info = deviceInfo;
        }

        @Override
        public void run() {
            LogUtil.i("DeviceListItemFragment", "run: DeviceConfigureManagerThread loginHandle.getResult = " + mLoginHandle.getnResult() + ", loginHandle.getVersion = " + mLoginHandle.getVersion());
            // Devices with protocol version below 3 skip the config fetch and report 10411 with
            // 8193.
            if (mLoginHandle != null && mLoginHandle.getVersion() < 3) {
                LogUtil.i("DeviceListItemFragment", "run: DeviceConfigureManagerThread  -> 旧协议设备");
                if (mThreadID == mGetDeviceConfigureManagerThreadID && !interrupted() && mLoginHandle != null) {
                    sendMsg(10411,
                            8193, 0);
                }
                return;
            }
            LogUtil.i("DeviceListItemFragment", "run: DeviceConfigureManagerThread enter configure run");
            if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                return;
            }
            DeviceConfigInfo deviceConfigInfo = null;
            // A config passed to the constructor skips the login check and the fetch and is posted
            // as is.
            deviceConfigInfo = this.deviceConfigInfo != null ? this.deviceConfigInfo : null;
            // Cleared on every run that gets past the id check, even when a config was given.
            if (GlobalDefines.sDeviceConfigure != null) GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
            if (deviceConfigInfo == null) {
                // A login result other than 256 is reported as 10410 together with that result.
                if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                    if (mThreadID == mGetDeviceConfigureManagerThreadID
                            && !interrupted()
                            && mLoginHandle != null) {
                        LogUtil.i("DeviceListItemFragment", "run: DeviceConfigureManagerThread  -> 新设备 - 2");
                        sendMsg(10410,
                                mLoginHandle.getnResult(), 0);
                        /*登录结果*/
                    }
                    return;
                }
                LogUtil.i("DeviceListItemFragment", "run: DeviceConfigureManagerThread  -> 新协议设备 ");
                // runCount 2 allows one re-login and one retry; if the retry still returns -276,
                // that result is posted.
                for (int i = 0; i < runCount; i++) {
                    // New platform with pver 5 or above reads over MQ; other new-platform devices
                    // use the new-platform call; older platforms use getDeviceConfigure.
                    if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        if (mLoginHandle.getPver() >= 5) {
                            deviceConfigInfo = DeviceConfigSetting
                                    .getDeviceConfigureNewPlatformFromMQ(info, mLoginHandle, null, false);
                        }else {
                        deviceConfigInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(
                                info, mLoginHandle, null, false, false);
                        }
                    } else {
                        deviceConfigInfo = DeviceConfigSetting
                                .getDeviceConfigure(info, mLoginHandle);
                    }
                    /*result = -276 时重新登录*/
                    if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == -276) {
                        try {
                            // If re-login throws, mLoginHandle keeps its previous value for the
                            // retry.
                            mLoginHandle = Functions.SettingLogin(info, mAttachActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
            }
            // Posts only if this thread is still current and a config was obtained.
            if (mThreadID == mGetDeviceConfigureManagerThreadID && !interrupted() && deviceConfigInfo != null) {
                LogUtil.i("DeviceListItemFragment", "run: DeviceConfigureManagerThread  -> 新设备 - 3," + deviceConfigInfo.getnResult());
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_param", deviceConfigInfo);
                sendMsgWithBundle(10411,
                        deviceConfigInfo.getnResult(), 0, bundle);
            }
        }
    }

/*一键设防线程*/
    private static class OneKeyAlarmSettingThread extends Thread {

        private WeakReference<DeviceListItemFragment> mWeakReference;
        private int mOneKeyAlarmThreadId;
        private DeviceInfo mDeviceInfo;
        private int mPos;

        public OneKeyAlarmSettingThread(int oneKeyAlarmThreadId, DeviceListItemFragment deviceListItemFragment, DeviceInfo deviceInfo, int pos) {
            this.mOneKeyAlarmThreadId = oneKeyAlarmThreadId;
            mWeakReference = new WeakReference<>(deviceListItemFragment);
            this.mDeviceInfo = deviceInfo;
            mPos = pos;
        }

        @Override
        public void run() {
            // The fragment is resolved once at the start; if it is already gone, nothing is sent.
            DeviceListItemFragment deviceListItemFragment = mWeakReference.get();
            if (deviceListItemFragment != null) {
                int relogin = 2;
                int loginChangeCount = 0;
                // At most two passes. A second pass happens only after a pKey refresh (result
                // 1103) or after an MQ failure while MQ is offline, which switches the next pass
                // to P2P.
                while (relogin > 0) {
                    --relogin;
                    // P2P is used only when MQ reports the device offline and either P2P is
                    // already active or the first pass failed over MQ; otherwise the MQ path below
                    // is taken.
                    boolean isSetByP2P = (MqttHelper.getInstance().isStartActiveP2P(mDeviceInfo.getnDevID()) || loginChangeCount != 0) &&
                            MqttHelper.getInstance().isMQOffLine(mDeviceInfo.getDeviceMQStatus(), mDeviceInfo.getnDevID(), mDeviceInfo.getDeviceModel());
                    ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID()+"     "+(isSetByP2P? "当前为P2P" : "当前为MQ"));

                    int result = -1;
                    if (mDeviceInfo.getPver() >= 5 && !isSetByP2P) {
                        boolean bf;
                        // isAlarmOn 2 or 20 sends bf false; every other value, including unknown
                        // ones, sends true.
                        switch (mDeviceInfo.getIsAlarmOn()) {
                            case 2:
                            case 20:
                                bf = false;
                                break;
                            default:
                                bf = true;
                                break;
                        }
                        result = DeviceAlarmSetting.setOneKeyAlarmSetting(mDeviceInfo, bf);
                        if (result == 256) {
                            // A 256 result is uploaded as an access record before it is reported.
                            MessageUploadUtils.getInstance().upload(mDeviceInfo.getnDevID(), "new", "ACCESS_RECORD_KEY");
                            handleOneKeyAlarmFinish(deviceListItemFragment, bf, result, mPos, true, mDeviceInfo.getDeviceModel());
                            return;
                        } else if (result == -276) {
                            handleOneKeyAlarmFinish(deviceListItemFragment, bf, result, mPos, true, mDeviceInfo.getDeviceModel());
                            return;
                        }else if (result == 1103) {
                            // Result 1103 fetches a fresh pKey with a 30000 timeout and retries; a
                            // null key ends the run as a login failure.
                            String pkey = OkHttpUtils.getDevicePKeySync(mDeviceInfo.getnDevID(), 30000);
                            if (pkey != null) {
                                mDeviceInfo.setpKey(pkey);
                            } else {
                                handleLoginFailed(deviceListItemFragment, null, mPos);
                                return;
                            }
                        } else {
                            // The first MQ failure while MQ is offline sets loginChangeCount, so
                            // the next pass goes through login and P2P instead; a second such
                            // failure is reported as a login failure.
                            if (MqttHelper.getInstance().isMQOffLine(mDeviceInfo.getDeviceMQStatus(), mDeviceInfo.getnDevID(), mDeviceInfo.getDeviceModel())
                                && loginChangeCount == 0) {
                                loginChangeCount = 1;
                                continue;

                            }
                            LogUtil.i("4GSleepTEST", "run: 失败！！！");
                            handleLoginFailed(deviceListItemFragment, null, mPos);
                            return;
                        }
                        /*已重新获取pKey，进入下一次重试*/
                        continue;
                    }
                    LoginHandle loginHandle = GlobalDefines.loginForSetting(deviceListItemFragment.getActivity(), mDeviceInfo);
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        int isAlarmOn = mDeviceInfo.getIsAlarmOn();
                        LogUtil.i("DeviceListItemFragment", "thread -> isAlarmOn = " + isAlarmOn + " version = " + loginHandle.getVersion());
                        boolean bf;
                        switch (isAlarmOn) {
                            case 2:
                            case 20:
                                bf = false;
                                break;
                            default:
                                bf = true;
                                break;
                        }
                        // Pano bulbs on the old platform outside overseas builds are handed to the
                        // pano setting thread with the one-key flags in extraData; that thread,
                        // not this one, reports the outcome.
                        if (!GlobalConfiguration.sIsOversea && mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW && (mDeviceInfo.isPanoBulb() || com.ralnoto.sdk.tools.GlobalDefines.isPanoLightDevice(loginHandle))) {
                            mDeviceInfo.setPanoBulb(true);
                            DeviceManager.getInstance().setPanoBulb(mDeviceInfo.getnDevID(), true);
                            Bundle extraData = new Bundle();
                            extraData.putBoolean("KEY_ONE_KEY_ALARM", true);
                            extraData.putBoolean("KEY_ONE_KEY_ALARM_BF", bf);
                            mWeakReference.get().mBaseActivity.startSetPanoThread(mWeakReference.get().mBaseFragmentHandler, mDeviceInfo, loginHandle, null, extraData);
                            return;
                        } else {
                            // Old-platform devices get a full alarm config written, except when
                            // isAlarmOn is 1 or 2, or when it is 0 and the device version is at
                            // least SETTING_VERSION; those use the one-key call.
                            if (loginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW
                                    && isAlarmOn != 1 && isAlarmOn != 2
                                    && (isAlarmOn != 0 || loginHandle.getVersion() < Functions.SETTING_VERSION)) {
                                AlarmConfigInfo alarmConfigInfo = new AlarmConfigInfo();
                                alarmConfigInfo.setHasAlarmConfig(true);
                                ArrayList<Integer> areaList = new ArrayList<>();
                                // All 64 alarm area cells take the same value: 1 when arming with
                                // bf true, 0 otherwise.
                                for (int i = 0; i < 64; i++) {
                                    areaList.add(i, bf ? 1 : 0);
                                }
                                alarmConfigInfo.setbMainAlarmSwitch(bf);
                                alarmConfigInfo.setHasVoicePromptsConfig(false);
                                alarmConfigInfo.setbAlarmVoiceSwitch(false);
                                alarmConfigInfo.setbVoicePromptsMainSwitch(false);
                                alarmConfigInfo.setHasExIOConfig(false);
                                alarmConfigInfo.setbMotionAlarmSwitch(bf);
                                alarmConfigInfo.setCanSetTimeAndArea(0);
                                alarmConfigInfo.setCustomAlarmTimeNumber(0);
                                alarmConfigInfo.setServerAlarmSwitch1(0);
                                alarmConfigInfo.setServerAlarmSwitch2(0);
                                alarmConfigInfo.setServerAlarmSwitch3(0);
                                alarmConfigInfo.setAlarmAreaList(areaList);
                                AlarmConfigInfo retAlarmConfigInfo = DeviceAlarmSetting.setAlarmConfig(mDeviceInfo, alarmConfigInfo, loginHandle);
                                // On -276 a new login handle is fetched and the config is written
                                // once more; a second failure is not retried.
                                if (retAlarmConfigInfo != null && retAlarmConfigInfo.getnResult() == -276) {
                                    loginHandle = GlobalDefines.getNewLoginHandle(deviceListItemFragment.getActivity(), mDeviceInfo);
                                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                                        retAlarmConfigInfo = DeviceAlarmSetting.setAlarmConfig(mDeviceInfo, alarmConfigInfo, loginHandle);
                                        if (retAlarmConfigInfo != null) {
                                            handleOneKeyAlarmFinish(deviceListItemFragment, bf, retAlarmConfigInfo.getnResult(), mPos, false, loginHandle.getNewDeviceType());
                                            return;
                                        } else {
                                            handleLoginFailed(deviceListItemFragment, loginHandle, mPos);
                                            return;
                                        }
                                    } else {
                                        handleLoginFailed(deviceListItemFragment, loginHandle, mPos);
                                        return;
                                    }
                                } else if (retAlarmConfigInfo != null) {
                                    handleOneKeyAlarmFinish(deviceListItemFragment, bf, retAlarmConfigInfo.getnResult(), mPos, false, loginHandle.getNewDeviceType());
                                } else {
                                    handleLoginFailed(deviceListItemFragment, loginHandle, mPos);
                                }
                            } else {
                                LogUtil.e("4GSleepTEST", "run: 新API");
                                result = DeviceAlarmSetting.setOneKeyAlarmSetting(mDeviceInfo, bf, loginHandle);
                                LogUtil.e("4GSleepTEST", "run: 新API -> rusult = " + result);
                                if (result == -276) {
                                    loginHandle = GlobalDefines.getNewLoginHandle(deviceListItemFragment.getActivity(), mDeviceInfo);
                                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                                        result = DeviceAlarmSetting.setOneKeyAlarmSetting(mDeviceInfo, bf, loginHandle);
                                        handleOneKeyAlarmFinish(deviceListItemFragment, bf, result, mPos, true, loginHandle.getNewDeviceType());
                                    } else {
                                        handleLoginFailed(deviceListItemFragment, loginHandle, mPos);
                                    }
                                } else {
                                    // A success reached only after switching to P2P records P2P
                                    // status 1 for the device.
                                    if (loginChangeCount != 0 && result == 256) {
                                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                                    }
                                    handleOneKeyAlarmFinish(deviceListItemFragment, bf, result, mPos, true, loginHandle.getNewDeviceType());
                                }
                            }
                            // Ends the retry loop once a login-based attempt has been reported.
                            break;
                        }
                    } else if (loginHandle != null && loginHandle.getnResult() == 1103) {
                        String pkey = OkHttpUtils.getDevicePKeySync(mDeviceInfo.getnDevID(), 30000);
                        if (pkey != null) {
                            mDeviceInfo.setpKey(pkey);
                        } else {
                            handleLoginFailed(deviceListItemFragment, loginHandle, mPos);
                            return;
                        }
                    }else {
                        LogUtil.i("4GSleepTEST", "run: 失败！！！");
                        if (loginHandle!= null) {
                            LogUtil.e("4GSleepTEST", "run: 失败！！！ -> result = " +loginHandle.getnResult());
                        }
                        handleLoginFailed(deviceListItemFragment, loginHandle, mPos);
                        return;
                    }
                }
            }
        }

        /**
         * Reports through message 10608 with arg1 10000; the bundle carries result, position, bf,
         * whether the new API was used, and the device type.
         */
        private void handleOneKeyAlarmFinish(DeviceListItemFragment fragment, boolean bf, int result, int pos, boolean typeNew, int deviceType) {
            LogUtil.e("DeviceListItemFragment", "run: handleOneKeyAlarmFinish -> bf = " + bf + ", result = " + result+", pos = "+ pos+", typeNew = "+typeNew+", deviceType = "+deviceType);
            // Only the latest one-key request may report; a thread whose id no longer matches
            // mOneKeyAlarmId drops its result.
            if (fragment.mOneKeyAlarmId == mOneKeyAlarmThreadId) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ONE_KEY_ALARM_RESULT", result);
                bundle.putInt("KEY_ONE_KEY_ALARM_POS", pos);
                bundle.putBoolean("KEY_ONE_KEY_ALARM_BCF", bf);
                bundle.putBoolean("KEY_ONE_KEY_ALARM_TYPE_NEW", typeNew);
                bundle.putInt("KEY_ONE_KEY_ALARM_DEVICE_TYPE", deviceType);
                fragment.sendMsgWithBundle(10608, 10000, 0, bundle);
            }
        }

        /**
         * Reports through arg1 10001 with the login result in arg2, or -257 when there is no
         * handle.
         */
        private void handleLoginFailed(DeviceListItemFragment fragment, LoginHandle handle, int pos) {
            LogUtil.e("DeviceListItemFragment", "run: handleLoginFailed");
            if (fragment.mOneKeyAlarmId == mOneKeyAlarmThreadId) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ONE_KEY_ALARM_POS", pos);
                fragment.sendMsgWithBundle(10608,
                    10001,
                        handle != null? handle.getnResult(): -257, bundle);
            }
        }
    }
}
