package com.ralnoto.v380pro.fragments;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.DeviceRecordSetting;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPowerMode3Binding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

// Pushes power mode and record configuration to the device in the background
// and updates the UI once each push finishes.
public class DeviceConfigSettingPowerModeFragment3 extends BaseFragment<FragmentConfigSettingPowerMode3Binding> {
    private int mOldSelectPowerMode = 0;
    private int mPowerModeConfigThreadID = 0;
    private int mSetRecordConfigThreadID = 0;

    private DeviceConfigSettingActivity mActivity;

    private DeviceXParam mOldDeviceXParam;
    private DeviceXParam mDeviceXParam;
    private RecordConfigInfo mOldRecordConfigInfo, mRecordConfigInfo;
    private boolean isNewLowPowerDevice = false;
    private boolean mIsIoTDevice = false;

    private void setPowerModeConfig(final int action) {
        LogUtil.feedback().d("DeviceConfigSettingPowerModeFragment3", "setPowerModeConfig() called. action=" + action + ", mDeviceXParam=" + mDeviceXParam);
        // Each call bumps the ID, so any earlier worker sees a mismatch. It then stops retrying
        // and its posted UI update is dropped.
        mPowerModeConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

            @Override
            public void onCancel() {
                // Cancelling the dialog bumps the ID without starting a worker. The running
                // request is then abandoned and its result never reaches the UI.
                mPowerModeConfigThreadID++;
            }
        });

        new Thread(new Runnable() {
            // The ID is captured when the worker is created. Every later check compares this
            // snapshot against the live counter.
            int threadID = mPowerModeConfigThreadID;

            @Override
            public void run() {
                LoginHandle mLoginHandle = mActivity.mLoginHandle;
                if (mLoginHandle == null) {
                    mLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                // This starts as a failure code. If the loop never reaches setDeviceParam, the UI
                // reports failure.
                int result = -0x101;
                if (threadID == mPowerModeConfigThreadID && !Thread.interrupted()) {
                    // There are at most three attempts. A failed or missing login also uses up one
                    // attempt, because the else branch only logs in again.
                    for (int i = 0; i < 3; i++) {
                        if (threadID != mPowerModeConfigThreadID) {
                            break;
                        }
                        if (mLoginHandle != null && mLoginHandle.getnResult() == 0x100) {
                            result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, mDeviceXParam, mLoginHandle, false, true);
                            LogUtil.feedback().i("DeviceConfigSettingPowerModeFragment3", "setPowerModeConfig() called. result=" + result);
                            if (result == 0x100) {
                                break;
                            } else if (result == -0x114 && threadID == mPowerModeConfigThreadID) {
                                try {
                                    mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Action 0 skips the record re-read. It still finishes the activity on
                    // success.
                    if (action != 0) {
                        // The record settings are re-read only after a successful push on IoT
                        // low-power devices. Both the baseline and the working copy are then
                        // replaced from this background thread.
                        if (mIsIoTDevice && isNewLowPowerDevice && result == 0x100 && threadID == mPowerModeConfigThreadID) {
                            DeviceConfigInfo configInfo = DeviceConfigSetting.getDeviceSDCardInfo(mLoginHandle, GlobalDefines.sDeviceConfigure, mActivity.mDeviceInfo, mActivity);
                            LogUtil.feedback().d("DeviceConfigSettingPowerModeFragment3", "setPowerModeConfig run: get record config configInfo=" + (configInfo != null ? configInfo.toString() : "null"));
                            if (configInfo != null && configInfo.getnResult() == 256 && configInfo.getmRecordInfo() != null) {
                                if (GlobalDefines.sDeviceConfigure != null) {
                                    GlobalDefines.sDeviceConfigure.setmRecordInfo(configInfo.getmRecordInfo());
                                }
                                mOldRecordConfigInfo = configInfo.getmRecordInfo();
                                // The working copy is separate, so later edits do not alter the
                                // baseline.
                                mRecordConfigInfo = mOldRecordConfigInfo.copy();
                            }
                        }
                    }
                }
                LogUtil.d("DeviceConfigSettingPowerModeFragment3", "setPowerModeConfig run: result=" + result);
                if (mBaseFragmentHandler != null) {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // Checking the ID again on the UI thread stops a stale or cancelled
                            // request from dismissing a newer request's dialog or showing its
                            // toast.
                            if (mActivity != null && threadID == mPowerModeConfigThreadID) {
                                mActivity.dismissLoadingDialog();
                                if (finalResult == 256) {
                                    mActivity.showToast(R.string.str_setting_success);
                                    int finalPowerMode = mDeviceXParam.getPowerMode();
                                    // When both the new and the old power mode have bit value 4
                                    // set, only the top byte comes from the new mode and the low
                                    // 24 bits are kept from the old one. For example, new
                                    // 0x05000004 and old 0x00000A04 give 0x05000A04.
                                    if ((mDeviceXParam.getPowerMode() & 4) == 4 && (mOldDeviceXParam.getPowerMode() & 4) == 4) {
                                        finalPowerMode = (mDeviceXParam.getPowerMode() & 0xff000000) | (mOldDeviceXParam.getPowerMode() & 0x00ffffff);
                                    }
                                    mOldDeviceXParam.copyForm(mDeviceXParam);
                                    // This is set after copyForm so that the merged value is the
                                    // one stored in the baseline. The selected mode on the next
                                    // line keeps the unmerged new value.
                                    mOldDeviceXParam.setPowerMode(finalPowerMode);
                                    mOldSelectPowerMode = mDeviceXParam.getPowerMode();
                                    GlobalDefines.sDeviceConfigure.setDeviceXParam(mOldDeviceXParam);
                                    // After success, action 1 calls
                                    // showPowerModeSettingLayout(false) and 2 calls it with true.
                                    // Action 3 pops back to the alarm settings when it came from
                                    // there, or otherwise calls showPowerModeLayout. Any other
                                    // action finishes the activity.
                                    if (action == 1) {
                                        showPowerModeSettingLayout(false);
                                    } else if (action == 2) {
                                        showPowerModeSettingLayout(true);
                                    } else if (action == 3) {
                                        if (mActivity.isGoToPowerModeSettingFromAlarmSetting) {
                                            mActivity.getSupportFragmentManager().popBackStack();
                                        } else {
                                            showPowerModeLayout();
                                        }
                                    } else {
                                        mActivity.finish();
                                    }
                                } else {
                                    mActivity.showToast(R.string.str_setting_failure);
                                }
                            }
                        }
                    });
                }
            }
        }).start();

    }

    private void setRecordConfig(final int action) {
        LogUtil.d("DeviceConfigSettingPowerModeFragment3", "setRecordConfig() called. action=" + action + ", mRecordConfigInfo=" + mRecordConfigInfo);
        mSetRecordConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {

            @Override
            public void onCancel() {
                mSetRecordConfigThreadID++;
            }
        });

        new Thread(new Runnable() {
            int threadID = mSetRecordConfigThreadID;

            @Override
            public void run() {
                LoginHandle mLoginHandle = mActivity.mLoginHandle;
                if (mLoginHandle == null) {
                    mLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                RecordConfigInfo recordConfigInfo = null;
                // A record state of -11 skips the push entirely and leaves recordConfigInfo null.
                if (threadID == mSetRecordConfigThreadID && !Thread.interrupted() && mRecordConfigInfo.getnRecordStat() != -11) {
                    for (int i = 0; i < 3; i++) {
                        if (threadID != mSetRecordConfigThreadID) {
                            break;
                        }
                        // Record state is checked again on every attempt, not only before the loop
                        // starts.
                        if (mLoginHandle != null && mLoginHandle.getnResult() == 0x100 && mRecordConfigInfo.getnRecordStat() != -11) {
                            recordConfigInfo = DeviceRecordSetting.setRecordConfig(mActivity.mDeviceInfo,
                                    mRecordConfigInfo.isbAutoRecord(), mRecordConfigInfo.isbAlarmRecord(),
                                    mRecordConfigInfo.getnFullRecordOP(), mRecordConfigInfo.getnFrameSize(),
                                    mRecordConfigInfo.getnAudioEnable(), mLoginHandle,
                                    mRecordConfigInfo.getRetrenchRecordEnable(),
                                    mRecordConfigInfo.getAovFrameMode(),
                                    mRecordConfigInfo.getRetrenchTime(), mRecordConfigInfo.getFrameRate());
                            if (recordConfigInfo != null && recordConfigInfo.getnResult() == 0x100) {
                                break;
                            } else if (recordConfigInfo != null && recordConfigInfo.getnResult() == -0x114 && threadID == mSetRecordConfigThreadID) {
                                try {
                                    mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            try {
                                mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                LogUtil.d("DeviceConfigSettingPowerModeFragment3", "setRecordConfig run: recordConfigInfo=" + recordConfigInfo);
                if (mBaseFragmentHandler != null) {
                    RecordConfigInfo finalRecordConfigInfo = recordConfigInfo;
                    mBaseFragmentHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (mActivity != null && threadID == mSetRecordConfigThreadID) {
                                mActivity.dismissLoadingDialog();
                                // A record state of -11 counts as success even though nothing was
                                // sent. The working values are still committed as the new
                                // baseline.
                                if ((finalRecordConfigInfo == null || finalRecordConfigInfo.getnResult() != 256)
                                        && mRecordConfigInfo.getnRecordStat() != -11) {
                                    mActivity.showToast(R.string.str_setting_failure);
                                } else {
                                    mActivity.showToast(R.string.str_setting_success);
                                    // A copy is stored, so further edits to the working config
                                    // leave the committed baseline unchanged.
                                    mOldRecordConfigInfo = mRecordConfigInfo.copy();
                                    GlobalDefines.sDeviceConfigure.setmRecordInfo(mOldRecordConfigInfo);
                                    if (action == 1) {
                                        showPowerModeSettingLayout(false);
                                    } else if (action == 2) {
                                        showPowerModeSettingLayout(true);
                                    } else if (action == 3) {
                                        if (mActivity.isGoToPowerModeSettingFromAlarmSetting) {
                                            mActivity.getSupportFragmentManager().popBackStack();
                                        } else {
                                            showPowerModeLayout();
                                        }
                                    } else {
                                        mActivity.finish();
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }).start();

    }

}
