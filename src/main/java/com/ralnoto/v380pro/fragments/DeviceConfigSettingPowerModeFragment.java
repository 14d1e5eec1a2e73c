/*
 * Lets the user switch a battery device between its power modes and pushes the choice to the
 * device. initViews reads the cached DeviceXParam from GlobalDefines, remembers its mode, and
 * shows either a fixed standby row or three selectable rows with the current one ticked. Tapping a
 * different row opens a confirm dialog. Confirming writes the new mode into the same DeviceXParam
 * and starts a background thread that logs in if needed and sends the parameters, then posts the
 * outcome to the main-thread handler. A request counter lets a cancel, or a later request, void an
 * older thread's result, and a failure or cancel restores the old mode.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.view.View;

import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingPowerModeBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;

import java.io.IOException;

/**
 * <pre>
 *     Desc: 设备信息->设置->运行模式 fragment
 * </pre>
 */
public class DeviceConfigSettingPowerModeFragment extends BaseFragment<FragmentConfigSettingPowerModeBinding> {

    private static final String TAG = "DeviceConfigSettingPowerModeFragment";
    private DeviceConfigSettingActivity mActivity;
    private DeviceXParam mDeviceXParam;
    /**
     * Single mode value (4, 1 or 2) matched in initViews, used to ignore taps on the row already
     * selected; it stays 0 when no branch matched, for example on mains power, so any tap then
     * opens the dialog.
     */
    private int mOldMode = 0;
    /**
     * Raw mode value as first read, possibly with several bits set, written back after a cancel or
     * failure.
     */
    private int mOldPowerMode = 0;
    /**
     * 运行模式（超长待机，普通模式，智能模式）确认弹框
     */
    private CommonBottomDialog mConfirmDialog = null;

    /**
     * Request generation number: each new request and each cancel increments it, and a thread
     * whose captured number no longer matches has its result ignored.
     */
    private int mPowerModeConfigThreadID = 0;

    public static DeviceConfigSettingPowerModeFragment newInstance() {
        return new DeviceConfigSettingPowerModeFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be DeviceConfigSettingActivity, otherwise this cast throws
        // ClassCastException.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{
                R.id.btn_left_common_top_bar,
                R.id.ll_smart_mode,
                R.id.ll_battery_mode,
                R.id.ll_long_mode
        };
    }

    @Override
    protected void onClicked(View view) {
        final int viewId = view.getId();
        if (viewId == R.id.btn_left_common_top_bar) {
            onBackPressed();
        } else if (viewId == R.id.ll_smart_mode) {
            // The values 4, 2 and 1 passed here match the bit tests in initViews, so tapping the
            // current mode's row compares equal to mOldMode and is ignored.
            showConfirmDialog(4);
        } else if (viewId == R.id.ll_battery_mode) {
            showConfirmDialog(2);
        } else if (viewId == R.id.ll_long_mode) {
            showConfirmDialog(1);
        }
    }

    @Override
    public void initViews(View view) {
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.power_mode_setting);

        // The parameters are used only when the device info query succeeded; otherwise
        // mDeviceXParam stays null and the layout keeps its inflated visibility.
        if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
        }
        if (mDeviceXParam != null) {
            mOldPowerMode = mDeviceXParam.getPowerMode();
            // A mode of zero or less leaves the layout untouched and mOldMode at 0. The bits are
            // tested in the order 4, 1, 2 below, so a value of 5 (4|1) shows smart mode selected
            // and sets mOldMode to 4. A value with none of these bits, such as 8, changes nothing.
            if (mDeviceXParam.getPowerMode() > 0) {
                // Power source 1 hides all selectable rows, so on this source no mode change can
                // be started from this screen.
                if (mDeviceXParam.getPowerSource() == 1) {
                    // 接电源下只显示长待机模式
                    binding.tvCurrentMode.setText(R.string.power_mode_long);
                    binding.llCurrentMode.setVisibility(View.VISIBLE);
                    binding.llSmartMode.setVisibility(View.GONE);
                    binding.llBatteryAndLongMode.setVisibility(View.GONE);
                } else {
                    // 电池模式下
                    if ((mDeviceXParam.getPowerMode() & 4) == 4) {
                        // 标记当前Type为智能模式Type
                        mOldMode = 4;
                        // 隐藏当前模式的Title
                        binding.llCurrentMode.setVisibility(View.GONE);
                        // 选中智能模式
                        binding.ivSelectSmart.setVisibility(View.VISIBLE);
                        binding.llSmartMode.setVisibility(View.VISIBLE);
                        // 未选中电池模式
                        binding.ivSelectBattery.setVisibility(View.INVISIBLE);
                        binding.llBatteryMode.setVisibility(View.VISIBLE);
                        // 未选中长待机模式
                        binding.ivSelectLong.setVisibility(View.INVISIBLE);
                        binding.llLongMode.setVisibility(View.VISIBLE);
                    } else if ((mDeviceXParam.getPowerMode() & 1) == 1) {
                        /* 标记当前Type为长待机模式Type*/
                        mOldMode = 1;
                        // 隐藏当前模式的Title
                        binding.llCurrentMode.setVisibility(View.GONE);
                        // 未选中智能模式
                        binding.ivSelectSmart.setVisibility(View.INVISIBLE);
                        binding.llSmartMode.setVisibility(View.VISIBLE);
                        // 未选中电池模式
                        binding.ivSelectBattery.setVisibility(View.INVISIBLE);
                        binding.llBatteryMode.setVisibility(View.VISIBLE);
                        // 选中长待机模式
                        binding.ivSelectLong.setVisibility(View.VISIBLE);
                        binding.llLongMode.setVisibility(View.VISIBLE);
                    } else if ((mDeviceXParam.getPowerMode() & 2) == 2) {
                        /* 标记当前type为电池模式type*/
                        mOldMode = 2;
                        // 隐藏当前模式的Title
                        binding.llCurrentMode.setVisibility(View.GONE);
                        // 未选中智能模式
                        binding.ivSelectSmart.setVisibility(View.INVISIBLE);
                        binding.llSmartMode.setVisibility(View.VISIBLE);
                        // 选中电池模式
                        binding.ivSelectBattery.setVisibility(View.VISIBLE);
                        binding.llBatteryMode.setVisibility(View.VISIBLE);
                        // 未选中长待机模式
                        binding.ivSelectLong.setVisibility(View.INVISIBLE);
                        binding.llLongMode.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Pops this fragment off the activity's back stack and returns true to mark the back press
        // as handled.
        mActivity.getSupportFragmentManager().popBackStack();
        return true;
    }

    private void showConfirmDialog(int selectMode) {
        LogUtil.d(TAG, "showConfirmDialog() called with: selectMode = [" + selectMode + "], mOldMode=" + mOldMode);
        // mOldMode is never updated after a change, which is acceptable because a successful
        // change finishes the activity.
        if (selectMode == mOldMode) {
            return;
        }
        // The dialog is kept in a field so the confirm callback can dismiss it.
        mConfirmDialog = new CommonBottomDialog(mActivity)
                .setContentText(R.string.power_mode_reboot)
                .setCancelText(R.string.str_cancel)
                .setConfirmText(R.string.str_confirm)
                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        mConfirmDialog.dismiss();
                        LogUtil.d(TAG, "showConfirmDialog-onClickConfirm: selectMode=" + selectMode);
                        // The chosen value replaces the whole mode, dropping any other bits the
                        // device reported.
                        mDeviceXParam.setPowerMode(selectMode);
                        setPowerModeConfig();
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
        mConfirmDialog.show();
    }

    private void setPowerModeConfig() {
        LogUtil.d(TAG, "setPowerModeConfig() called");
        // Incremented before the thread is built so the thread captures this request's number.
        mPowerModeConfigThreadID++;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Bumping the counter makes the pending thread's posted result stale, and skips
                // sending entirely if the thread has not yet reached its check.
                mPowerModeConfigThreadID++;
                if (mDeviceXParam != null) {
                    mDeviceXParam.setPowerMode(mOldPowerMode);
                }
            }
        });
        new Thread(new Runnable() {
            // Captured on the calling thread when the Runnable is created, i.e. right after the
            // increment above.
            final int threadID = mPowerModeConfigThreadID;

            @Override
            public void run() {
                // Reuses the activity's existing login when present, otherwise logs in first on
                // this background thread.
                LoginHandle mLoginHandle = mActivity.mLoginHandle;
                if (mLoginHandle == null) {
                    mLoginHandle = GlobalDefines.loginForSetting(mActivity, mActivity.mDeviceInfo);
                }
                LogUtil.d(TAG, "setPowerModeConfig threadID = " + threadID + " " + mPowerModeConfigThreadID);
                // The result stays -257 when the request was voided or no attempt ever sent the
                // parameters.
                int result = -257;
                // The request's validity is checked only once here; a cancel arriving during the
                // loop does not stop the sends, it only voids the posted result.
                if (threadID == mPowerModeConfigThreadID && !Thread.interrupted()) {
                    // At most three passes, each either sending (when the handle reports 256) or
                    // logging in again. For example, with no valid handle: pass 1 logs in, pass 2
                    // sends, and pass 3 resends only if pass 2 failed.
                    for (int i = 0; i < 3; i++) {
                        if ((mLoginHandle != null) && (mLoginHandle.getnResult() == 256)) {
                            result = DeviceParamSetting.setDeviceParam(mActivity.mDeviceInfo,
                                    mDeviceXParam,
                                    mLoginHandle,
                                    false,
                                    true);
                            if (result == 256) {
                                break;
                            } else {
                                // 登录凭证失效时重新登录后再试
                                if (result == -276) {
                                    try {
                                        // If login throws, the previous handle is kept, and the
                                        // next pass tries again with it.
                                        mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, mActivity);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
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
                LogUtil.d(TAG, "setPowerModeConfig run: result=" + result);
                // The UI update runs on the fragment's handler because views and toasts must be
                // touched on the main thread; with no handler, nothing is posted.
                if (mBaseFragmentHandler != null) {
                    int finalResult = result;
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A result from a cancelled or superseded request is dropped here,
                            // leaving the newer request's dialog and state alone.
                            if (mActivity == null || threadID != mPowerModeConfigThreadID) {
                                return;
                            }
                            mActivity.dismissLoadingDialog();
                            if (finalResult == 256) {
                                mActivity.showToast(R.string.str_setting_success);
                                // Success closes the whole settings activity rather than just
                                // popping this fragment.
                                mActivity.finish();
                            } else {
                                mActivity.showToast(R.string.str_setting_failure);
                                if (mDeviceXParam != null) {
                                    // Restoring the first-read value keeps the cached parameters
                                    // matching the device after a failed change.
                                    mDeviceXParam.setPowerMode(mOldPowerMode);
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
