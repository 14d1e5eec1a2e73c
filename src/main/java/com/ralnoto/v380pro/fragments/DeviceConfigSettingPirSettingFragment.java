/*
 * Edits a device's PIR settings held in the shared GlobalDefines.sDeviceConfigure: the detection
 * switch, recording duration, wake-up interval and sensitivity. Duration and interval are edited
 * in local fields and compared with the shared config only on back press, while sensitivity is
 * sent to the device as soon as it is picked. On back press a changed detection switch is sent
 * first through setDeviceXParamConfig, whose success handler chains setPirWakeTimeAndInterval when
 * the wake values also changed; otherwise a wake change is sent directly. Each send runs on its
 * own thread and posts its result back to the UI thread, closing the screen after a successful
 * back-press save.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.PirWakeUpConfigInfo;
import com.ralnoto.sdk.setting.PirWakeUpConfigSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPirSettingBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.SelectTimeDialog12;
import com.ralnoto.v380pro.ui.SensitivityDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

public class DeviceConfigSettingPirSettingFragment extends BaseFragment<FragmentConfigSettingPirSettingBinding> {
    private final String TAG = DeviceConfigSettingPirSettingFragment.class.getSimpleName();
    private DeviceConfigSettingActivity mActivity;
    /**
     * Set when a back press started a device write; the screen then stays open and the worker's
     * success handler closes it instead.
     */
    private boolean isNeedToModify = false;
    /**
     * Generation counter for setDeviceXParamConfig requests, bumped once per request and once per
     * cancel; volatile because worker threads compare it with their captured copy.
     */
    private volatile int mDeviceXParamConfigThreadID = 0;
    private int mSensitivity;
    /**
     * Local edits of the record duration and wake interval in seconds; onBackPressed compares them
     * with the shared config to decide whether anything must be sent.
     */
    private short mWakeUpTime;
    private short mWakeUpInterval;

    public DeviceConfigSettingPirSettingFragment() {
    }

    public static DeviceConfigSettingPirSettingFragment newInstance() {
        return new DeviceConfigSettingPirSettingFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a DeviceConfigSettingActivity or this cast fails; later code reads its
        // login handle, device info and show type.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    public void initViews(View view) {
        binding.rlCommonTopBar.tvTextCommonTopBar.setText(R.string.pir_detect_setting);
        // Values load only when the config, its X param and its wake info are all present;
        // otherwise the fields keep 0 and the labels keep their layout text.
        if (GlobalDefines.sDeviceConfigure != null
                && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null
                && GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo() != null) {
            binding.cbPirAnimalDetectSwitch.setChecked(DeviceXParam.isSupportPIRDetectionMode(GlobalDefines.sDeviceConfigure.getDeviceXParam().getDetection()));
            binding.llPirAnimalDetection.setVisibility(binding.cbPirAnimalDetectSwitch.isChecked() ? View.VISIBLE : View.GONE);
            mWakeUpTime = GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo().pirWakeUpTime;
            mWakeUpInterval = GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo().pirWakeUpInterval;
            mSensitivity = GlobalDefines.sDeviceConfigure.getDeviceXParam().getnPIRSensitivity();
            updatePirWakeTimeAndIntervalUI();
            updateSensitivityUI();
        }

        // Toggling only changes the UI; the new state is compared with the device's and sent in
        // onBackPressed.
        binding.cbPirAnimalDetectSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.d(TAG, "onCheckedChanged: cb_pir_animal_detect_switch " + " isChecked=" + isChecked);
            binding.llPirAnimalDetection.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            updatePirWakeTimeAndIntervalUI();
        });
    }

    private void updateSensitivityUI() {
        // 1, 2 and 3 map to low, normal and high; every other value, including 0, 10 and 100,
        // shows the closed label.
        if (mSensitivity == 1) {
            binding.tvAccuracyLevel.setText(R.string.str_sensitivity_low);
        } else if (mSensitivity == 2) {
            binding.tvAccuracyLevel.setText(R.string.str_sensitivity_normal);
        } else if (mSensitivity == 3) {
            binding.tvAccuracyLevel.setText(R.string.str_sensitivity_high);
        } else {
            binding.tvAccuracyLevel.setText(R.string.str_pir_sensitivity_close);
        }
    }

    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed: ");
        isNeedToModify = false;
        // Order of checks: a detection change is sent first and its success handler also carries
        // any wake change; only when detection is unchanged is a wake change sent directly.
        if (GlobalDefines.sDeviceConfigure == null
                || GlobalDefines.sDeviceConfigure.getDeviceXParam() == null
                || GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo() == null) {
            // Nothing was loaded, so there is nothing to send.
        } else if (binding.cbPirAnimalDetectSwitch.isChecked() != DeviceXParam.isSupportPIRDetectionMode(GlobalDefines.sDeviceConfigure.getDeviceXParam().getDetection())) {
            // Turning the switch on adds one to the stored detection value and turning it off
            // subtracts one; the shared value is changed before the request, so
            // setDeviceXParamConfig sends the new one.
            if (binding.cbPirAnimalDetectSwitch.isChecked()) {
                GlobalDefines.sDeviceConfigure.getDeviceXParam().setDetection(GlobalDefines.sDeviceConfigure.getDeviceXParam().getDetection() + 1);
            } else {
                GlobalDefines.sDeviceConfigure.getDeviceXParam().setDetection(GlobalDefines.sDeviceConfigure.getDeviceXParam().getDetection() - 1);
            }
            setDeviceXParamConfig(true);
            isNeedToModify = true;
        } else if (mWakeUpTime != GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo().pirWakeUpTime
                || mWakeUpInterval != GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo().pirWakeUpInterval) {
            setPirWakeTimeAndInterval();
            isNeedToModify = true;
        }

        // Nothing to send, so the screen closes at once: show type 15 finishes the activity, any
        // other pops this fragment.
        if (!isNeedToModify) {
            if (mActivity.mShowType == 15) {
                mActivity.finish();
            } else {
                mActivity.getSupportFragmentManager().popBackStack();
            }
        }
        // Always reports the back press as consumed, so closing happens only through the branch
        // above or the request handlers.
        return true;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.cl_pir_wakeup_interval,
                R.id.cl_pir_record_duration,
                R.id.cl_accuracy_level,
        };
    }

    @Override
    protected void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (id == R.id.cl_pir_wakeup_interval) {
            LogUtil.d(TAG, "onClicked: cl_pir_wakeup_interval");
            clickPirWakeupInterval();
        } else if (id == R.id.cl_pir_record_duration) {
            LogUtil.d(TAG, "onClicked: cl_pir_record_duration");
            clickPirRecordDuration();
        } else if (id == R.id.cl_accuracy_level) {
            LogUtil.d(TAG, "onClicked: cl_accuracy_level");
            getSensitivityDialog().show();
        }
    }

    private SensitivityDialog getSensitivityDialog() {
        // Values 10 and 100 preselect CLOSE; any value not listed in the switch, such as 0, keeps
        // the LOW default even though updateSensitivityUI labels it as closed.
        SensitivityDialog.PirSensitivity pristy = SensitivityDialog.PirSensitivity.LOW;
        switch (mSensitivity) {
            case 1:
                pristy = SensitivityDialog.PirSensitivity.LOW;
                break;
            case 2:
                pristy = SensitivityDialog.PirSensitivity.NORMAL;
                break;
            case 3:
                pristy = SensitivityDialog.PirSensitivity.HIGH;
                break;
            case 10:
            case 100:
                pristy = SensitivityDialog.PirSensitivity.CLOSE;
                break;
        }
        SensitivityDialog sensitivityDialog = new SensitivityDialog(mActivity, pristy);
        // Only LOW, NORMAL and HIGH change mSensitivity; picking CLOSE leaves it as it was, and a
        // request is still sent with that value.
        sensitivityDialog.setOnSensitivityClickListener(pirSensitivity -> {
            LogUtil.d(TAG, "onSensitivityClick: pirSensitivity= " + pirSensitivity);
            if (pirSensitivity == SensitivityDialog.PirSensitivity.LOW) {
                mSensitivity = 1;
            } else if (pirSensitivity == SensitivityDialog.PirSensitivity.NORMAL) {

                mSensitivity = 2;
            } else if (pirSensitivity == SensitivityDialog.PirSensitivity.HIGH) {

                mSensitivity = 3;
            }
            setDeviceXParamConfig(false);
        });
        return sensitivityDialog;
    }

    private void updatePirWakeTimeAndIntervalUI() {
        // Labels refresh only while the detection panel is shown; the switch listener calls this
        // again right after making the panel visible.
        if (binding.llPirAnimalDetection.getVisibility() == View.VISIBLE) {
            LogUtil.d(TAG, "updatePirWakeTimeAndInterval: GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo()= "
                    + GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo());
            LogUtil.d(TAG, "updatePirWakeTimeAndInterval: mWakeUpTime= " + mWakeUpTime
                    + ", mWakeUpInterval= " + mWakeUpInterval);
            binding.tvPirRecordDuration.setText((int) mWakeUpTime + getString(R.string.str_seconds));
            // Intervals below 60 are shown in seconds, others in whole minutes by integer
            // division, so 90 shows as 1 minute.
            if (mWakeUpInterval < 60) {
                binding.tvPirWakeupInterval.setText((int) mWakeUpInterval + getString(R.string.str_seconds));
            } else {
                binding.tvPirWakeupInterval.setText(mWakeUpInterval / 60 + getString(R.string.str_minutes));
            }
        }
    }

    private void clickPirWakeupInterval() {
        // The dialog offers seconds (unit 0) and minutes (unit 1); seconds are capped at 59 and
        // minutes at the device maximum divided by 60, also capped at 59, so a maximum of 600
        // gives 59 seconds or 10 minutes. The default turns 300 into 5 with unit 1.
        new SelectTimeDialog12(mActivity)
                .setDialogTitle(getString(R.string.pir_wakeup_interval))
                .setDialogHint(getString(R.string.pir_wakeup_interval_tip))
                .setMinSec(GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo().pirWakeUpIntervalMin)
                .setMaxSec(Math.min(GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo().pirWakeUpIntervalMax, 59))
                .setMaxMinute(Math.min(GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo().pirWakeUpIntervalMax / 60, 59))
                .setUnitScope(0, 1)
                .setDefaultData(mWakeUpInterval >= 60 ? (mWakeUpInterval / 60) : mWakeUpInterval, mWakeUpInterval >= 60 ? 1 : 0)
                .setClickListener(new SelectTimeDialog12.ClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int minute, int sec, String unit) {


                        // The first argument carries the picked number and the second the unit
                        // index, so picking 5 with unit 1 stores 300 seconds.
                        mWakeUpInterval = (short) (sec == 1 ? minute * 60 : minute);
                        updatePirWakeTimeAndIntervalUI();
                        dialog.dismiss();
                    }
                }).show();
    }

    private void clickPirRecordDuration() {
        // Only the seconds unit is offered, bounded by the device's minimum and maximum record
        // time.
        new SelectTimeDialog12(mActivity)
                .setDialogTitle(getString(R.string.record_duration))
                .setDialogHint(getString(R.string.record_duration_tip))
                .setMinSec(GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo().pirWakeUpTimeMin)
                .setMaxSec(GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo().pirWakeUpTimeMax)
                .setUnitScope(0, 0)
                .setDefaultData(mWakeUpTime, 0)
                .setClickListener(new SelectTimeDialog12.ClickListener() {
                    @Override
                    public void onConfirm(DialogInterface dialog, int minute, int sec, String unit) {
                        // The picked number arrives in the first argument even though the unit is
                        // seconds.
                        mWakeUpTime = (short) (minute);
                        updatePirWakeTimeAndIntervalUI();
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Sends the shared X param, with mSensitivity written in, on a worker thread.
     * isPopFragmentAfterSuccess marks a back-press save that closes the screen on success;
     * otherwise it is a sensitivity change, whose failure restores the previous sensitivity.
     */
    private void setDeviceXParamConfig(boolean isPopFragmentAfterSuccess) {
        LogUtil.d(TAG, "setDeviceXParamConfig() called");
        // A new generation makes any still-running earlier request stale.
        mDeviceXParamConfigThreadID++;
        // Cancelling the dialog bumps the generation again, so this request's result is treated as
        // stale.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Invalidate the running request so its result is ignored
                mDeviceXParamConfigThreadID++;
            }
        });
        new Thread(new Runnable() {
            // Captured when the Runnable is built on the calling thread, right after the increment
            // above.
            int threadID = mDeviceXParamConfigThreadID;

            @Override
            public void run() {
                // Stays -257 when no send is attempted, which the handler treats as a failure.
                int result = -257;
                // Falls back to a fresh login when the activity holds no handle.
                LoginHandle loginHandle = mActivity.mLoginHandle;
                if (loginHandle == null) {
                    loginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                LogUtil.d(TAG, "setDeviceXParamConfigThread threadID = " + threadID + " " + mDeviceXParamConfigThreadID);
                // Saves the previous sensitivity so a failed or cancelled request can restore it;
                // the new value is written into the shared object before the stale check below.
                int detectedsen = GlobalDefines.sDeviceConfigure.getDeviceXParam().getnPIRSensitivity();
                GlobalDefines.sDeviceConfigure.getDeviceXParam().setnPIRSensitivity(mSensitivity);
                // Skips all device calls when a newer request or a cancel has already bumped the
                // generation.
                if (threadID == mDeviceXParamConfigThreadID && !Thread.interrupted()) {

                    int count = 0;
                    // Up to three passes, each counted whether it sends or only logs in. A handle
                    // whose result is 256 is used to send; a reply of 256 ends the loop and -276
                    // logs in anew for the next pass. Example: pass one returns -276 and re-logs
                    // in, pass two returns 256 and stops.
                    while (count < 3) {
                        if (loginHandle != null && loginHandle.getnResult() == 256) {
                            result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo, GlobalDefines.sDeviceConfigure.getDeviceXParam(), loginHandle, false);
                            if (result == 256) {
                                break;
                            } else if (result == -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // Without a ready handle this pass only logs in; an IOException keeps
                            // the old handle and the next pass checks again.
                            try {
                                loginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        count = count + 1;
                    }
                }

                LogUtil.d(TAG, "setDeviceXParamConfigThread run: result=" + result);

                // Without the fragment's handler the result is dropped, leaving the loading dialog
                // and the shared sensitivity as they are.
                if (mBaseFragmentHandler == null) {
                    return;
                }

                int finalResult = result;
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ignores results from cancelled or superseded requests. A cancelled
                        // sensitivity request with no later request keeps the label in step with
                        // the device, restoring the previous value unless the device took it.
                        if (mActivity == null || threadID != mDeviceXParamConfigThreadID) {
                            // Only a request exactly one generation behind, such as ID 3 after a
                            // cancel moved it to 4, settles the sensitivity; one passed by a later
                            // request and its cancel, leaving the counter at 5, changes nothing.
                            if (!isPopFragmentAfterSuccess && threadID + 1 == mDeviceXParamConfigThreadID) {
                                if (finalResult == 256) {
                                    if (binding != null) {
                                        updateSensitivityUI();
                                    }
                                } else {
                                    GlobalDefines.sDeviceConfigure.getDeviceXParam().setnPIRSensitivity(detectedsen);
                                    mSensitivity = detectedsen;
                                }
                            }
                            return;
                        }
                        if (finalResult == 256) {
                            if (isPopFragmentAfterSuccess) {
                                // After a successful detection save, a still-pending wake change
                                // is sent next and that handler closes the screen; otherwise this
                                // branch closes it.
                                if (mWakeUpTime == GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo().pirWakeUpTime && mWakeUpInterval == GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo().pirWakeUpInterval) {
                                    mActivity.showToast(R.string.str_setting_success);
                                    mActivity.dismissLoadingDialog();
                                    if (mActivity.mShowType == 15) {
                                        mActivity.finish();
                                    } else {
                                        mActivity.getSupportFragmentManager().popBackStack();
                                    }
                                } else {
                                    setPirWakeTimeAndInterval();
                                    isNeedToModify = true;
                                }
                            } else {
                                mActivity.showToast(R.string.str_setting_success);
                                mActivity.dismissLoadingDialog();
                                // The label now shows the sensitivity the device accepted.
                                updateSensitivityUI();
                            }
                        } else {
                            mActivity.dismissLoadingDialog();
                            mActivity.showToast(R.string.str_setting_failure);
                            // Only sensitivity requests roll back; a failed detection save keeps
                            // the changed detection value in the shared config and leaves the
                            // screen open.
                            if (!isPopFragmentAfterSuccess) {
                                GlobalDefines.sDeviceConfigure.getDeviceXParam().setnPIRSensitivity(detectedsen);
                                mSensitivity = detectedsen;
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the local duration and interval into the shared wake info, sends it with the
     * activity's handle, then on the UI thread restores the old values after a failure or closes
     * the screen; success here is result 1001, not 256.
     */
    private void setPirWakeTimeAndInterval() {
        // Cancelling only hides the dialog; the worker keeps running and still closes the screen
        // if the device accepts.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mActivity.dismissLoadingDialog();
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                PirWakeUpConfigInfo pirWakeUpConfigInfo = GlobalDefines.sDeviceConfigure.getPirWakeUpConfigInfo();
                // The old values are kept so a failed send can restore the shared object.
                short tempPirWakeUpTime = pirWakeUpConfigInfo.pirWakeUpTime;
                short tempPirWakeUpInterval = pirWakeUpConfigInfo.pirWakeUpInterval;
                pirWakeUpConfigInfo.pirWakeUpTime = mWakeUpTime;
                pirWakeUpConfigInfo.pirWakeUpInterval = mWakeUpInterval;
                LogUtil.d(TAG, "run: setPirWakeUpConfigInfo pirWakeUpConfigInfo = " + pirWakeUpConfigInfo);
                int result = PirWakeUpConfigSetting.setPirWakeUpConfigInfo(mActivity.mDeviceInfo, mActivity.mLoginHandle, pirWakeUpConfigInfo);
                LogUtil.d(TAG, "run: setPirWakeUpConfigInfo result = " + result);
                mActivity.runOnUiThread(() -> {
                    mActivity.dismissLoadingDialog();
                    if (result != 1001) {
                        mActivity.showToast(R.string.str_network_error);
                        pirWakeUpConfigInfo.pirWakeUpTime = tempPirWakeUpTime;
                        pirWakeUpConfigInfo.pirWakeUpInterval = tempPirWakeUpInterval;
                    } else {
                        mActivity.showToast(R.string.str_setting_success);
                        mActivity.dismissLoadingDialog();
                        if (mActivity.mShowType == 15) {
                            mActivity.finish();
                        } else {
                            mActivity.getSupportFragmentManager().popBackStack();
                        }
                    }
                });
            }
        }).start();

    }
}
