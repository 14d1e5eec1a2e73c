package com.ralnoto.v380pro.fragments;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.AIHumanDetectConfigInfo;
import com.ralnoto.sdk.setting.AIHumanDetectSetting;
import com.ralnoto.sdk.setting.CarDetectConfigInfo;
import com.ralnoto.sdk.setting.CarDetectSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.PetDetectConfigInfo;
import com.ralnoto.sdk.setting.PetDetectSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Alarm setting fragment. Holds the worker threads that send device settings and
 * AI human, car and pet detection configurations to the device.
 */
public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {
    private DeviceConfigSettingActivity mActivity;
    /**
     * Each ID names the newest worker of its kind. A worker whose ID no longer matches has been
     * superseded and must not report. Starting a new worker only needs the matching field bumped.
     */
    private int mSetThreadID, mSaveConfigThreadId, mSaveCarDetectConfigThreadId, mSavePetDetectConfigThreadId;
    private DeviceXParam mDeviceXParam;

    /**
     * This class is static and holds the fragment only weakly, so a slow device call does not keep
     * a closed fragment alive. If the fragment has already been collected when run starts, nothing
     * is done.
     */
    private static class SmokeDetectionSettingThread extends Thread {
        private int mThreadID;
        private DeviceXParam mDeviceXParam;
        private DeviceInfo mDeviceInfo;
        private WeakReference<DeviceConfigSettingAlarmSettingFragment> mWeakReference;
        /**
         * Two passes allow exactly one retry after a fresh login.
         */
        private int runCount = 2;

        public SmokeDetectionSettingThread(int threadID, DeviceConfigSettingAlarmSettingFragment fragment,
                                           DeviceXParam deviceXParam, DeviceInfo deviceInfo) {
            this.mThreadID = threadID;
            this.mWeakReference = new WeakReference<>(fragment);
            mDeviceXParam = deviceXParam;
            mDeviceInfo = deviceInfo;
        }

        @Override
        public void run() {
            int nRet = 0;
            final DeviceConfigSettingAlarmSettingFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            LoginHandle loginHandle = GlobalDefines.loginForSetting(fragment.mActivity, mDeviceInfo);
            // Thread.interrupted() clears the interrupt flag, so each check consumes a pending
            // interrupt. A null login handle reaches neither branch, and no message is sent.
            if (mThreadID == fragment.mSetThreadID && !Thread.interrupted()) {
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    // Any result other than -276 ends the loop. If the fresh login throws, the
                    // retry reuses the old handle.
                    for (int i = 0; i < runCount; i++) {
                        nRet = DeviceParamSetting.setDeviceParam(mDeviceInfo, mDeviceXParam, loginHandle, false);

                        // -276: the login expired, log in again and retry
                        if (nRet == -276) {
                            try {
                                loginHandle = Functions.SettingLogin(mDeviceInfo, fragment.getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    if (mThreadID != fragment.mSetThreadID || Thread.interrupted()) {
                        return;
                    }
                    // 10000 carries whatever setDeviceParam returned, success or not, so the
                    // receiver has to check the value.
                    fragment.sendMsg(10504, 10000, nRet);
                } else if (loginHandle != null) {
                    // Unlike the path above, a superseded login failure is still reported, with -1
                    // in place of the login result.
                    if (mThreadID != fragment.mSetThreadID || Thread.interrupted()) {
                        fragment.sendMsg(10504, 10001, -1);
                        return;
                    }
                    fragment.sendMsg(10504, 10001, loginHandle.getnResult());
                }
            }

        }
    }

    /**
     * Inner class that reads mActivity and mSaveConfigThreadId from the fragment at each use, so
     * it sees an ID bumped after it started.
     */
    public class SaveConfigInfoThread extends Thread {

        private final int threadId;
        private final DeviceInfo deviceInfo;
        private final AIHumanDetectConfigInfo configInfo;

        public SaveConfigInfoThread(int threadId, DeviceInfo deviceInfo, AIHumanDetectConfigInfo configInfo) {
            this.threadId = threadId;
            this.deviceInfo = deviceInfo;
            this.configInfo = configInfo;
        }

        @Override
        public void run() {
            AIHumanDetectConfigInfo setConfigInfo = null;
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveConfigInfoThread info: " + configInfo.toString());
            LoginHandle mSettingLoginHandle = GlobalDefines.loginForSetting(mActivity, deviceInfo);
            // Login failures go out as message 264 before any thread-ID check, so even a
            // superseded worker reports them. A null handle is reported as -1, -1.
            if (mSettingLoginHandle == null) {
                sendMsg(264, -1, -1);
                return;
            }
            if (mSettingLoginHandle.getnResult() != 256) {
                sendMsg(264, mSettingLoginHandle.getnResult(), mSettingLoginHandle.getnResult());
                return;
            }
            // At most two attempts. -276 logs in again and retries, -257 retries with the same
            // handle, and a null result retries. Any other code stops the loop. If both attempts
            // end on -276 or -257, that code is what gets reported as the failure.
            for (int i = 0; i < 2; i++) {
                if (threadId == mSaveConfigThreadId && !Thread.interrupted()) {
                    setConfigInfo = AIHumanDetectSetting.setConfig(deviceInfo, configInfo, mSettingLoginHandle);
                }
                if (setConfigInfo != null) {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveConfigInfoThread: setConfig result " + setConfigInfo.toString());
                    if (setConfigInfo.getResultVal() == -276) {
                        try {
                            mSettingLoginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "SaveConfigInfoThread exception: " + e.toString());
                        }
                    } else if (!(setConfigInfo.getResultVal() == -257)) {
                        break;
                    }
                } else {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveConfigInfoThread: setConfig result null");
                }
            }
            // A superseded or interrupted worker drops its result silently, so only the newest
            // worker reports.
            if (threadId == mSaveConfigThreadId && !Thread.interrupted()) {
                if (setConfigInfo == null) {
                    sendFailureMsg(-1);
                    return;
                }
                int result = setConfigInfo.getResultVal();
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveConfigInfoThread result = " + result);
                // Only an accepted save (256) updates the cached configuration in
                // GlobalDefines.sDeviceConfigure. The cache is written before the success message,
                // so the receiver already reads the new values.
                if (result == 256) {
                    GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(configInfo);
                    sendMsg(10506, 10000, result);
                } else {
                    sendFailureMsg(result);
                }
            }
        }

        /**
         * 10506 is this worker's reply, and 10001 marks failure, with -1 when setConfig never
         * returned a result.
         */
        private void sendFailureMsg(int result) {
            sendMsg(10506, 10001, result);
        }
    }

    /**
     * Same flow as SaveConfigInfoThread, for car detection. It is checked against
     * mSaveCarDetectConfigThreadId, caches through setCarDetectConfigInfo and replies with 10508.
     */
    public class SaveCarDetectConfigInfoThread extends Thread {

        private final int threadId;
        private final DeviceInfo deviceInfo;
        private final CarDetectConfigInfo configInfo;

        public SaveCarDetectConfigInfoThread(int threadId, DeviceInfo deviceInfo, CarDetectConfigInfo configInfo) {
            this.threadId = threadId;
            this.deviceInfo = deviceInfo;
            this.configInfo = configInfo;
        }

        @Override
        public void run() {
            CarDetectConfigInfo setConfigInfo = null;
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveCarDetectConfigInfoThread info: " + configInfo.toString());
            LoginHandle mSettingLoginHandle = GlobalDefines.loginForSetting(mActivity, deviceInfo);
            if (mSettingLoginHandle == null) {
                sendMsg(264, -1, -1);
                return;
            }
            if (mSettingLoginHandle.getnResult() != 256) {
                sendMsg(264, mSettingLoginHandle.getnResult(), mSettingLoginHandle.getnResult());
                return;
            }
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "SaveCarDetectConfigInfoThread threadId = " + threadId
                    + "\nmSaveCarDetectConfigThreadId = " + mSaveCarDetectConfigThreadId);
            for (int i = 0; i < 2; i++) {
                if (threadId == mSaveCarDetectConfigThreadId && !Thread.interrupted()) {
                    setConfigInfo = CarDetectSetting.setConfig(deviceInfo, configInfo, mSettingLoginHandle);
                }
                if (setConfigInfo != null) {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveCarDetectConfigInfoThread: setConfig result " + setConfigInfo.toString());
                    if (setConfigInfo.getResultVal() == -276) {
                        try {
                            mSettingLoginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "SaveCarDetectConfigInfoThread exception: " + e.toString());
                        }
                    } else if (!(setConfigInfo.getResultVal() == -257)) {
                        break;
                    }
                } else {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveCarDetectConfigInfoThread: setConfig result null");
                }
            }
            if (threadId == mSaveCarDetectConfigThreadId && !Thread.interrupted()) {
                if (setConfigInfo == null) {
                    sendFailureMsg(-1);
                    return;
                }
                int result = setConfigInfo.getResultVal();
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SaveCarDetectConfigInfoThread result = " + result);
                if (result == 256) {
                    GlobalDefines.sDeviceConfigure.setCarDetectConfigInfo(configInfo);
                    sendMsg(10508, 10000, result);
                } else {
                    sendFailureMsg(result);
                }
            }
        }

        private void sendFailureMsg(int result) {
            sendMsg(10508, 10001, result);
        }
    }

    /**
     * Same flow as SaveConfigInfoThread, for pet detection. It is checked against
     * mSavePetDetectConfigThreadId, caches through setPetDetectConfigInfo and replies with 10509.
     */
    public class SavePetDetectConfigInfoThread extends Thread {

        private final int threadId;
        private final DeviceInfo deviceInfo;
        private final PetDetectConfigInfo configInfo;

        public SavePetDetectConfigInfoThread(int threadId, DeviceInfo deviceInfo, PetDetectConfigInfo configInfo) {
            this.threadId = threadId;
            this.deviceInfo = deviceInfo;
            this.configInfo = configInfo;
        }

        @Override
        public void run() {
            PetDetectConfigInfo setConfigInfo = null;
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SavePetDetectConfigInfoThread info: " + configInfo.toString());
            LoginHandle mSettingLoginHandle = GlobalDefines.loginForSetting(mActivity, deviceInfo);
            if (mSettingLoginHandle == null) {
                sendMsg(264, -1, -1);
                return;
            }
            if (mSettingLoginHandle.getnResult() != 256) {
                sendMsg(264, mSettingLoginHandle.getnResult(), mSettingLoginHandle.getnResult());
                return;
            }
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "SavePetDetectConfigInfoThread threadId = " + threadId
                    + "\nmSavePetDetectConfigThreadId = " + mSavePetDetectConfigThreadId);
            for (int i = 0; i < 2; i++) {
                if (threadId == mSavePetDetectConfigThreadId && !Thread.interrupted()) {
                    setConfigInfo = PetDetectSetting.setConfig(deviceInfo, configInfo, mSettingLoginHandle);
                }
                if (setConfigInfo != null) {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SavePetDetectConfigInfoThread: setConfig result " + setConfigInfo.toString());
                    if (setConfigInfo.getResultVal() == -276) {
                        try {
                            mSettingLoginHandle = Functions.SettingLogin(deviceInfo, mActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e("DeviceConfigSettingAlarmSettingFragment", "SavePetDetectConfigInfoThread exception: " + e.toString());
                        }
                    } else if (!(setConfigInfo.getResultVal() == -257)) {
                        break;
                    }
                } else {
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SavePetDetectConfigInfoThread: setConfig result null");
                }
            }
            if (threadId == mSavePetDetectConfigThreadId && !Thread.interrupted()) {
                if (setConfigInfo == null) {
                    sendFailureMsg(-1);
                    return;
                }
                int result = setConfigInfo.getResultVal();
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "SavePetDetectConfigInfoThread result = " + result);
                if (result == 256) {
                    GlobalDefines.sDeviceConfigure.setPetDetectConfigInfo(configInfo);
                    sendMsg(10509, 10000, result);
                } else {
                    sendFailureMsg(result);
                }
            }
        }

        private void sendFailureMsg(int result) {
            sendMsg(10509, 10001, result);
        }
    }

}
