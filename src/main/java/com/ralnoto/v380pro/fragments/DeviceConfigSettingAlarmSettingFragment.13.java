package com.ralnoto.v380pro.fragments;

import android.os.Bundle;
import android.os.Message;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.v380pro.entities.CustomAlarmTimeInfo;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Alarm settings page of the device configuration screen. Device reads and writes run on
 * AlarmAndPromptConfigThread, and results return through mBaseFragmentHandler.
 */
public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {
    private DeviceConfigSettingActivity mActivity;
    /**
     * Each worker copies the current ID when created and posts results only while its copy still
     * equals this field. Changing the field makes older workers drop their results.
     */
    private int mGetAlarmAndPromptConfigThreadID;
    private int mSetAlarmAndPromptConfigThreadID;
    private boolean isShowAlarmDetection;
    private int mAlarmAreaRows;
    private int mAlarmAreaColumns;
    boolean mMotionAlarmSwitch;

    /**
     * Background thread that reads (nOPType 10) or writes (nOPType 11)
     * the alarm and voice prompt settings of a device.
     */
    private class AlarmAndPromptConfigThread extends Thread {
        /**
         * 10 reads the settings and 11 writes them. Any other value makes run() do nothing after
         * login.
         */
        private int nOPType;
        private boolean bMainAlarmSwitch;
        private boolean bMotionDetection;
        private boolean bAlarmVoiceSwitch;
        private boolean bVoicePromptsMainSwitch;
        private int nLanguage;
        private int nIOMode;
        private int runCount;
        private int mThreadID;
        private DeviceInfo info;
        private int aiEnable;
        private int aiSwitch;
        private boolean isTemperatureSetting;
        private boolean hasAlarmConfig;
        private boolean hasVoicePromptsConfig;
        private boolean hasExIOConfig;
        private ArrayList<Integer> alarmArea;
        private List<CustomAlarmTimeInfo> mCustomAlarmTimeInfoList;
        private int motionAlarmFrame;
        private int motionLightDetection;

        /**
         * Write constructor: sets nOPType 11 and captures every value to send. The area list and
         * time list are stored as given, not copied.
         */
        public AlarmAndPromptConfigThread(int aiEnable, int aiSwitch, boolean isTemperatureSetting, boolean hasAlarmConfig, boolean bMainAlarmSwitch, boolean bMotionDetection, boolean hasVoicePromptsConfig, boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch, int nLanguage, boolean hasExIOConfig, int nIOMode, List<CustomAlarmTimeInfo> mCustomAlarmTimeInfoList,
                                          ArrayList<Integer> alarmArea, int motionAlarmFrame, int motionLightDetection,
                                          DeviceInfo info, int mThreadID) {
            // Two attempts means at most one re-login and one retry after a -276 result.
            this.runCount = 2;
            this.nOPType = 11;
            this.aiEnable = aiEnable;
            this.aiSwitch = aiSwitch;
            this.isTemperatureSetting = isTemperatureSetting;
            this.hasAlarmConfig = hasAlarmConfig;
            this.bMainAlarmSwitch = bMainAlarmSwitch;
            this.bMotionDetection = bMotionDetection;

            this.hasVoicePromptsConfig = hasVoicePromptsConfig;
            this.bAlarmVoiceSwitch = bAlarmVoiceSwitch;
            this.bVoicePromptsMainSwitch = bVoicePromptsMainSwitch;
            this.nLanguage = nLanguage;

            this.hasExIOConfig = hasExIOConfig;
            this.nIOMode = nIOMode;
            this.mCustomAlarmTimeInfoList = mCustomAlarmTimeInfoList;
            this.alarmArea = alarmArea;
            this.motionAlarmFrame = motionAlarmFrame;
            this.motionLightDetection = motionLightDetection;

            this.info = info;
            this.mThreadID = mThreadID;
        }

        /**
         * Read constructor: sets nOPType 10. The alarm, prompt and IO fields get placeholder
         * values, since only the write path sends them.
         */
        public AlarmAndPromptConfigThread(DeviceInfo info, int mThreadID) {
            this.hasAlarmConfig = false;
            this.bMainAlarmSwitch = false;
            this.bMotionDetection = false;

            this.hasVoicePromptsConfig = false;
            this.bVoicePromptsMainSwitch = false;
            this.bAlarmVoiceSwitch = false;
            this.nLanguage = 1000;

            this.hasExIOConfig = false;
            this.nIOMode = 0;

            this.runCount = 2;
            this.nOPType = 10;
            this.mThreadID = mThreadID;
            this.info = info;
        }

        @Override
        public void run() {
            LoginHandle loginHandle;
            // Devices of the new platform type reuse the activity's open login handle. Older ones
            // get a separate login for each settings thread.
            if (mActivity.mDeviceInfo != null
                    && mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                loginHandle = mActivity.mLoginHandle;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
            }
            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread123,nOPType=" + nOPType);
            if (nOPType == 10) {
                // This check runs before any network work, so a superseded read ends without
                // touching the device.
                if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted()) {
                    return;
                }
                // Only a login result of 256 lets the read go ahead. Any other result is reported
                // as message 263.
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    AlarmConfigInfo info = null;
                    // At most runCount attempts. A null result or any result other than -276 ends
                    // the loop at once. On -276 the session is logged in again and the read
                    // repeated, and after the last attempt the -276 result itself is posted.
                    for (int i = 0; i < runCount; i++) {
                        info = DeviceAlarmSetting.getAlarmConfig(this.info, loginHandle);
                        if (info != null) {
                            // -276: the session has to be logged in again before retrying
                            if (info.getnResult() != -276) {
                                break;
                            }
                            try {
                                // If this login throws, loginHandle keeps its previous value and
                                // the next attempt reuses it.
                                loginHandle = Functions.SettingLogin(this.info, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                    // The result is checked again after the network call, because a newer thread
                    // may have been started meanwhile. A null result posts nothing, so the UI gets
                    // no reply for this read.
                    if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted() || info == null) {
                        return;
                    }
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    // Message 261 carries the read result: arg1 holds its code and the
                    // AlarmConfigInfo is under "device_param".
                    msg.what = 261;
                    msg.arg1 = info.getnResult();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device_param", info);
                    msg.setData(bundle);
                    mBaseFragmentHandler.sendMessage(msg);
                } else {
                    if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted()) {
                        return;
                    }
                    // With no login handle at all, a failed read posts no message.
                    if (loginHandle != null) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 263;
                        msg.arg1 = loginHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                }
            } else if (nOPType == 11) {
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread123,mThreadID=" + mThreadID + "," + mSetAlarmAndPromptConfigThreadID);
                // Same early check for writes, against the set-thread ID.
                if (mThreadID != mSetAlarmAndPromptConfigThreadID || interrupted()) {
                    return;
                }
                AlarmConfigInfo info = null;
                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread123,alarmArea.size()=" + (alarmArea != null ? alarmArea.size() : 0) + ",runCount=" + runCount);
                // A non-empty area list from the caller is sent as the alarm area. Without one,
                // the branch below sends DeviceAlarmSetting.ServerAlarmAreaList instead, with the
                // same switch and time-slot rules.
                if (alarmArea != null && alarmArea.size() > 0) {
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        // Same retry rule as the read path. Each pass builds a fresh
                        // AlarmConfigInfo, so a retry after re-login resends the whole
                        // configuration.
                        for (int i = 0; i < runCount; i++) {
                            // mMotionAlarmSwitch is only logged here. The sent motion switch comes
                            // from bMotionDetection and bMainAlarmSwitch.
                            LogUtil.i("AlarmSettingTest","settingThread mMotionAlarmSwitch = " + mMotionAlarmSwitch);
                            AlarmConfigInfo alarmConfigInfo = new AlarmConfigInfo();
                            alarmConfigInfo.setAiEnable(aiEnable);
                            alarmConfigInfo.setAiSwitch(aiSwitch);
                            alarmConfigInfo.setTemperatureSetting(isTemperatureSetting);
                            alarmConfigInfo.setHasAlarmConfig(hasAlarmConfig);
                            alarmConfigInfo.setbMainAlarmSwitch(bMainAlarmSwitch);
                            alarmConfigInfo.setHasVoicePromptsConfig(hasVoicePromptsConfig);
                            alarmConfigInfo.setbAlarmVoiceSwitch(bAlarmVoiceSwitch);
                            alarmConfigInfo.setbVoicePromptsMainSwitch(bVoicePromptsMainSwitch);
                            alarmConfigInfo.setnLanguage(nLanguage);
                            alarmConfigInfo.setHasExIOConfig(hasExIOConfig);
                            alarmConfigInfo.setnIOMode(nIOMode);
                            // With the detection option shown or a config version of 4 or higher,
                            // the user's motion detection choice is sent as is. Otherwise the main
                            // alarm switch, when on, forces the motion alarm switch on too.
                            if (isShowAlarmDetection || GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                                alarmConfigInfo.setbMotionAlarmSwitch(bMotionDetection);
                            } else {
                                if (bMainAlarmSwitch) {
                                    alarmConfigInfo.setbMotionAlarmSwitch(true);
                                } else {
                                    alarmConfigInfo.setbMotionAlarmSwitch(bMotionDetection);
                                }
                            }
                            // Always set to 1, so the area and time slots below are always part of
                            // the write.
                            alarmConfigInfo.setCanSetTimeAndArea(1);
                            alarmConfigInfo.setAlarmrows(mAlarmAreaRows);
                            alarmConfigInfo.setAlarmcolumns(mAlarmAreaColumns);
                            alarmConfigInfo.setAlarmAreaList(this.alarmArea);
                            alarmConfigInfo.setMotionAlarmFrame(motionAlarmFrame);
                            alarmConfigInfo.setMotionLightDetection(motionLightDetection);
                            // The count is the full list size, but only entries 0, 1 and 2 map to
                            // slots 1 to 3. The default branch skips any later entry.
                            alarmConfigInfo.setCustomAlarmTimeNumber(mCustomAlarmTimeInfoList != null ? mCustomAlarmTimeInfoList.size() : 0);
                            if (mCustomAlarmTimeInfoList != null) {
                                for (int t = 0; t < mCustomAlarmTimeInfoList.size(); t++) {
                                    CustomAlarmTimeInfo customAlarmTimeInfo = mCustomAlarmTimeInfoList.get(t);
                                    int alarmTimeSwitch = customAlarmTimeInfo.getAlarmTimeSwitch();
                                    int startHour        = customAlarmTimeInfo.getStartTimeHour();
                                    int startMin         = customAlarmTimeInfo.getStartTimeMinute();
                                    int endHour          = customAlarmTimeInfo.getEndTimeHour();
                                    int endMin           = customAlarmTimeInfo.getEndTimeMinute();

                                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread alarmTimeSwitch = " + alarmTimeSwitch +
                                            "\nstartHour: " + startHour +
                                            "\nstartMin: " + startMin +
                                            "\nendHour: " + endHour +
                                            "\nendMin: " + endMin);
                                    switch (t) {
                                        case 0:
                                            alarmConfigInfo.setServerAlarmSwitch1(alarmTimeSwitch);
                                            // Times are sent as hour and minute with seconds fixed
                                            // at 0, e.g. a slot of 8:30 to 18:00 goes out as
                                            // 8:30:00 and 18:00:00.
                                            alarmConfigInfo.setCustomAlarmStartTime1(startHour, startMin, 0);
                                            alarmConfigInfo.setCustomAlarmEndTime1(endHour, endMin, 0);
                                            break;
                                        case 1:
                                            alarmConfigInfo.setServerAlarmSwitch2(alarmTimeSwitch);
                                            alarmConfigInfo.setCustomAlarmStartTime2(startHour, startMin, 0);
                                            alarmConfigInfo.setCustomAlarmEndTime2(endHour, endMin, 0);
                                            break;
                                        case 2:
                                            alarmConfigInfo.setServerAlarmSwitch3(alarmTimeSwitch);
                                            alarmConfigInfo.setCustomAlarmStartTime3(startHour, startMin, 0);
                                            alarmConfigInfo.setCustomAlarmEndTime3(endHour, endMin, 0);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }

                            LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "setAlarmConfig: alarmConfigInfo " + alarmConfigInfo.toString());
                            info = DeviceAlarmSetting.setAlarmConfig(this.info, alarmConfigInfo, loginHandle);
                            if (info != null) {
                                if (info.getnResult() != -276) {
                                    break;
                                }
                                try {
                                    // Re-login here uses the activity's device, while the read
                                    // path re-logs in with this thread's own DeviceInfo.
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                }
                            } else {
                                break;
                            }
                        }
                    } else {
                        // Message 264 reports a login failure on write. arg1 holds the login
                        // result, or -1 when there was no handle.
                        if (mThreadID == mSetAlarmAndPromptConfigThreadID && !interrupted()) {
                            if (loginHandle != null) {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = 264;
                                msg.arg1 = loginHandle.getnResult();
                                mBaseFragmentHandler.sendMessage(msg);
                            } else {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = 264;
                                msg.arg1 = -1;
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                            return;
                        }
                        info = null;
                    }
                } else if (loginHandle != null && loginHandle.getnResult() == 256) {
                    for (int i = 0; i < runCount; i++) {
                        LogUtil.i("AlarmSettingTest", "setAlarm mMotionAlrmSwitch = " + mMotionAlarmSwitch);
                        AlarmConfigInfo alarmConfigInfo = new AlarmConfigInfo();
                        alarmConfigInfo.setAiEnable(aiEnable);
                        alarmConfigInfo.setAiSwitch(aiSwitch);
                        alarmConfigInfo.setTemperatureSetting(isTemperatureSetting);
                        alarmConfigInfo.setHasAlarmConfig(hasAlarmConfig);
                        alarmConfigInfo.setbMainAlarmSwitch(bMainAlarmSwitch);
                        alarmConfigInfo.setHasVoicePromptsConfig(hasVoicePromptsConfig);
                        alarmConfigInfo.setbAlarmVoiceSwitch(bAlarmVoiceSwitch);
                        alarmConfigInfo.setbVoicePromptsMainSwitch(bVoicePromptsMainSwitch);
                        alarmConfigInfo.setnLanguage(nLanguage);
                        alarmConfigInfo.setHasExIOConfig(hasExIOConfig);
                        alarmConfigInfo.setnIOMode(nIOMode);
                        if (isShowAlarmDetection || GlobalDefines.sDeviceConfigure.getnVersion() >= 4) {
                            alarmConfigInfo.setbMotionAlarmSwitch(bMotionDetection);
                        } else {
                            if (bMainAlarmSwitch) {
                                alarmConfigInfo.setbMotionAlarmSwitch(true);
                            } else {
                                alarmConfigInfo.setbMotionAlarmSwitch(bMotionDetection);
                            }
                        }
                        alarmConfigInfo.setCanSetTimeAndArea(1);
                        alarmConfigInfo.setAlarmrows(mAlarmAreaRows);
                        alarmConfigInfo.setAlarmcolumns(mAlarmAreaColumns);
                        alarmConfigInfo.setMotionAlarmFrame(motionAlarmFrame);
                        alarmConfigInfo.setMotionLightDetection(motionLightDetection);
                        // The area comes from a static list in DeviceAlarmSetting, not from this
                        // thread, so it holds whatever that list contains at send time.
                        alarmConfigInfo.setAlarmAreaList(DeviceAlarmSetting.ServerAlarmAreaList);
                        alarmConfigInfo.setCustomAlarmTimeNumber(mCustomAlarmTimeInfoList != null ? mCustomAlarmTimeInfoList.size() : 0);
                        if (mCustomAlarmTimeInfoList != null) {
                            for (int t = 0; t < mCustomAlarmTimeInfoList.size(); t++) {
                                CustomAlarmTimeInfo customAlarmTimeInfo = mCustomAlarmTimeInfoList.get(t);
                                int alarmTimeSwitch = customAlarmTimeInfo.getAlarmTimeSwitch();
                                int startHour        = customAlarmTimeInfo.getStartTimeHour();
                                int startMin         = customAlarmTimeInfo.getStartTimeMinute();
                                int endHour          = customAlarmTimeInfo.getEndTimeHour();
                                int endMin           = customAlarmTimeInfo.getEndTimeMinute();

                                LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AlarmAndPromptConfigThread alarmTimeSwitch = " + alarmTimeSwitch +
                                        "\nstartHour: " + startHour +
                                        "\nstartMin: " + startMin +
                                        "\nendHour: " + endHour +
                                        "\nendMin: " + endMin);
                                switch (t) {
                                    case 0:
                                        alarmConfigInfo.setServerAlarmSwitch1(alarmTimeSwitch);
                                        alarmConfigInfo.setCustomAlarmStartTime1(startHour, startMin, 0);
                                        alarmConfigInfo.setCustomAlarmEndTime1(endHour, endMin, 0);
                                        break;
                                    case 1:
                                        alarmConfigInfo.setServerAlarmSwitch2(alarmTimeSwitch);
                                        alarmConfigInfo.setCustomAlarmStartTime2(startHour, startMin, 0);
                                        alarmConfigInfo.setCustomAlarmEndTime2(endHour, endMin, 0);
                                        break;
                                    case 2:
                                        alarmConfigInfo.setServerAlarmSwitch3(alarmTimeSwitch);
                                        alarmConfigInfo.setCustomAlarmStartTime3(startHour, startMin, 0);
                                        alarmConfigInfo.setCustomAlarmEndTime3(endHour, endMin, 0);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        info = DeviceAlarmSetting.setAlarmConfig(this.info, alarmConfigInfo, loginHandle);
                        if (info != null) {
                            if (info.getnResult() != -276) {
                                break;
                            }
                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    if (mThreadID == mSetAlarmAndPromptConfigThreadID && !interrupted()) {
                        if (loginHandle != null) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 264;
                            msg.arg1 = loginHandle.getnResult();
                            mBaseFragmentHandler.sendMessage(msg);
                        } else {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 264;
                            msg.arg1 = -1;
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                        return;
                    }
                    info = null;
                }
                // Message 262 carries the write result in the same form as 261. A null result is
                // reported as 264 with -1.
                if (info != null) {
                    if (mThreadID != mSetAlarmAndPromptConfigThreadID || interrupted()) {
                        return;
                    }
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 262;
                    msg.arg1 = info.getnResult();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device_param", info);
                    msg.setData(bundle);
                    mBaseFragmentHandler.sendMessage(msg);
                } else {
                    // Unlike the success branch above, this branch posts without checking the
                    // thread ID or interruption.
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 264;
                    msg.arg1 = -1;
                    mBaseFragmentHandler.sendMessage(msg);
                }
            }
        }
    }
}
