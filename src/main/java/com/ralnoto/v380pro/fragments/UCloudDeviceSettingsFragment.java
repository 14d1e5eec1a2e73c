/*
 * Shows and edits the cloud recording settings of one bound device, and runs its unbind flow.
 * newInstance packs the starting values into arguments. initViews reads them through getData and
 * sets every switch through the init methods while each switch is disabled, then attaches
 * listeners whose network work runs only while their switch is enabled. Every user change funnels
 * into startUCloudDeviceSettings, which rebuilds all four codes from the switches and sends one
 * request. The OkHttp callbacks post what-codes 10307, 10308, 10309 and 10314, which handleMessage
 * turns back into UI updates and the next step of the unbind chain (unbind, then optional host
 * lookup, then file delete).
 */
package com.ralnoto.v380pro.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.CommonWebActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.UCloudDeviceManagerActivity;
import com.ralnoto.v380pro.databinding.FragmentUcloudDeviceSettingsBinding;
import com.ralnoto.v380pro.entities.network.UCloudRecDelete;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.UCloudUnbindDeviceEditInputDialog;
import com.ralnoto.v380pro.json.BaseJsonParse;
import com.ralnoto.v380pro.json.UCloudPlanInfoListJsonParse;
import com.ralnoto.v380pro.json.UCloudRecHostListJsonParse;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.UnbindUCloudTipsDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be attached to UCloudDeviceManagerActivity, because onAttach casts to it. Besides the
 * arguments, it reads the plan limits, refresh flags and recording host list that GlobalDefines
 * holds, and the bound-device fields the host activity keeps.
 */
@SuppressLint("NonConstantResourceId")
public class UCloudDeviceSettingsFragment extends BaseFragment<FragmentUcloudDeviceSettingsBinding> {
    private static final String TAG = "UCloudDeviceSettingsFragment";
    /**
     * Set in onAttach, before initViews can run. Every toast, dialog, loading indicator and
     * bound-device lookup in this class goes through it.
     */
    private UCloudDeviceManagerActivity mActivity;

    /**
     * Argument keys. KEY_RECORD_STATUS and KEY_RECORD_RESOLUTION are also the bundle keys of the
     * settings-result message, which handleDeviceSettingSuccessful reads back.
     */
    private static final String KEY_POSITION = "key_position";
    private static final String KEY_DEVICE_ID = "key_device_id";
    private static final String KEY_RECORD_STATUS = "key_record_status";
    private static final String KEY_RECORD_RESOLUTION = "key_record_resolution";
    private static final String KEY_MINIATURE_STATUS = "key_miniature_status";
    private static final String KEY_BRAIN_STATUS = "key_brain_status";
    public static final String KEY_DEVICE_TYPE = "key_device_type";
    public static final String KEY_LONG_OFF = "key_long_off";

    /**
     * Index of this device in the cached plan list's data2. settingSuccess writes to that entry
     * only when the index is in range and the entry's device id still matches.
     */
    private int mPosition; // 位置
    private int mDeviceID;
    /**
     * Last confirmed record status and resolution. startUCloudDeviceSettings compares the new
     * resolution with mRecordResolution, and the init methods use both fields to restore the
     * switches after a failure or a cancelled HD confirmation.
     */
    private int mRecordStatus;
    private int mRecordResolution;
    /**
     * In either field, 30 hides the feature's row and is always sent back as 30. 10 and 20 show
     * the row with its switch off or on.
     */
    private int mMiniatureStatus;
    private int mBrainStatus;
    /**
     * Chooses the layout in initAllView (10, 20 or 30). Type 30 also routes turning alarm record
     * on through showAlarmSettingTips. Types 20 and 30 skip the tips banner in onResume.
     */
    private int mDeviceType;

    /**
     * Plan limits from the cached plan info, read once in getData. getLongoff gates the auto and
     * alarm record switches, and getRecordresolution gates the two resolution switches. The
     * miniature and brain switches do not consult it.
     */
    private UCloudPlanInfoListJsonParse.SetBean mSettingPermission = null;
    /**
     * Whether unbinding also deletes the stored recordings. It is chosen in the tips dialog and
     * read after the unbind succeeds or returns 21011. It starts true, so the delete chain runs
     * unless the user opts out.
     */
    private boolean isClearRecFile = true;

    /**
     * Every value travels in the arguments bundle, so the fragment can be recreated from it.
     * getData reads the values back and applies its own defaults.
     */
    public static UCloudDeviceSettingsFragment newInstance(int position, int deviceID, int recordStatus, int recordResolution, int miniatureStatus, int brainStatus, int deviceType) {
        UCloudDeviceSettingsFragment fragment = new UCloudDeviceSettingsFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_POSITION, position);
        args.putInt(KEY_DEVICE_ID, deviceID);
        args.putInt(KEY_RECORD_STATUS, recordStatus);
        args.putInt(KEY_RECORD_RESOLUTION, recordResolution);
        args.putInt(KEY_MINIATURE_STATUS, miniatureStatus);
        args.putInt(KEY_BRAIN_STATUS, brainStatus);
        args.putInt(KEY_DEVICE_TYPE, deviceType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Missing keys fall back to resolution 10, miniature and brain 30 (both rows hidden) and
     * device type 10. With no bundle at all every field stays 0, and 0 matches none of the
     * device-type cases in initAllView.
     */
    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPosition = bundle.getInt(KEY_POSITION, 0);
            mDeviceID = bundle.getInt(KEY_DEVICE_ID, 0);
            mRecordStatus = bundle.getInt(KEY_RECORD_STATUS, 0);
            mRecordResolution = bundle.getInt(KEY_RECORD_RESOLUTION, 10);
            mMiniatureStatus = bundle.getInt(KEY_MINIATURE_STATUS, 30);
            mBrainStatus = bundle.getInt(KEY_BRAIN_STATUS, 30);
            mDeviceType = bundle.getInt(KEY_DEVICE_TYPE, 10);
            LogUtil.e(TAG, "run: getDate -> mDeviceType = " + mDeviceType);
        }
        // Without plan info, mSettingPermission stays null. The switch listeners then send nothing.
        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
            mSettingPermission = GlobalDefines.sUCloudPlanInfoListJsonParse.getSet();
            LogUtil.i(TAG, "getData: mMiniatureStatus = " + mMiniatureStatus);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to any other activity.
        mActivity = (UCloudDeviceManagerActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Only these three views are routed to onClicked. The switches get their own listeners in
        // initViews.
        return new int[]{R.id.btn_unbind_device, R.id.ll_miniature_tips, R.id.cl_record_setting};
    }

    @Override
    protected void onClicked(View v) {
        switch (v.getId()) {
            // Starts the unbind flow with the choice of whether to clear recordings.
            case R.id.btn_unbind_device:
                showClearRecFileDialog();
                break;
            case R.id.ll_miniature_tips:
                if (!CanClickUtil.isCanClick(1000)) {
                    return;
                }
                // The page address carries the language and dark-mode strings from OkHttpUtil as
                // its two query parameters.
                String url = String.format("http://cdn.example/epitome/index.php?language=%s&model=%s", OkHttpUtil.getLanguage(mActivity), OkHttpUtil.getDarkModeStatusString(mActivity));
                String title =getResources().getString(R.string.miniature_record);
                CommonWebActivity.actionStart(mActivity, url, title);
                break;
            case R.id.cl_record_setting:
                LogUtil.d(TAG, "gotoDeviceSettingActivity() called with: mActivity.mBindDeviceInfo = [" + mActivity.mBindDeviceInfo + "], mActivity.mBindDeviceLoginHandle = [" + mActivity.mBindDeviceLoginHandle + "]");
                // Opens the device config screen with the bound device info and login handle held
                // by the host activity. This row is only made visible for long-power AOV devices
                // while auto record is on.
                DeviceConfigSettingActivity.actionStart(mActivity,
                        mActivity.mBindDeviceInfo,
                        -1, 1,
                        6,
                        mActivity.mBindDeviceLoginHandle);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e(TAG, "dev_test_20200728,onResume");
        // initAllView already hides the banner for types 20 and 30, and this check keeps them from
        // being shown again on every resume.
        if (mDeviceType!=20 && mDeviceType!=30) {
            GlobalDefines.showUpdataAiUcloudTips(binding.llUpdataAiUcloudTips, binding.ivUpdataAiUcloudTipsClose, mActivity);
        }
    }

    @Override
    public void initViews(View rootView) {
        // getData must run first: initAllView reads the fields it fills, and the listeners read
        // mSettingPermission.
        getData();
        // All switch states are set before any listener is attached, and each init method also
        // disables its switches while setting them, so this initial setup sends no request.
        initAllView();
        // Auto record uses a click listener rather than a checked-change listener, so the
        // programmatic setChecked calls elsewhere (miniature turning on, the init methods) never
        // reach it. It fires only on a user tap.
        binding.cbAutoRecordSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CompoundButton toggles before calling the click listener, so this is already the
                // new state.
                boolean isCheck = binding.cbAutoRecordSwitch.isChecked();
                LogUtil.i(TAG, "mCbAutoRecordSwitch->onCheckedChanged: " + isCheck);
                if (binding.cbAutoRecordSwitch.isEnabled()) {
                    if (mSettingPermission != null) {
                        // Tracing the cases, longoff 0 allows neither auto nor alarm record, 1
                        // allows auto only, 2 allows alarm only, and 3 allows both. Turning a
                        // switch off is always sent, even when the plan forbids turning it on.
                        switch (mSettingPermission.getLongoff()) {
                            case 0:
                                LogUtil.i(TAG, "run: 用户总容量不支持设置自动录像和报警录像");
                                if (isCheck) {
                                    LogUtil.i(TAG, "用户打开持续录像");
                                    mActivity.showToast(getResources().getString(R.string.str_user_total_capacity_not_support), Toast.LENGTH_SHORT);
                                    // The tick is reverted with a toast and no request goes out.
                                    binding.cbAutoRecordSwitch.setEnabled(false);
                                    binding.cbAutoRecordSwitch.setChecked(false);
                                    binding.cbAutoRecordSwitch.setEnabled(true);
                                } else {
                                    LogUtil.i(TAG, "用户关闭持续录像");
                                    startUCloudDeviceSettings();
                                }
                                break;
                            case 1:
                                if (isCheck) {
                                    // Auto and miniature record are kept mutually exclusive:
                                    // ticking auto unticks miniature.
                                    if (binding.cbMiniatureRecordSwitch.isChecked()) {
                                        binding.cbMiniatureRecordSwitch.setChecked(false);
                                    }
                                }
                                startUCloudDeviceSettings();
                                break;
                            case 2:
                                LogUtil.i(TAG, "用户总容量不支持设置自动录像");
                                if (isCheck) {
                                    LogUtil.i(TAG, "用户打开持续录像");
                                    mActivity.showToast(getResources().getString(R.string.str_user_total_capacity_not_support), Toast.LENGTH_SHORT);
                                    binding.cbAutoRecordSwitch.setEnabled(false);
                                    binding.cbAutoRecordSwitch.setChecked(false);
                                    binding.cbAutoRecordSwitch.setEnabled(true);
                                } else {
                                    LogUtil.i(TAG, "用户关闭持续录像");
                                    startUCloudDeviceSettings();
                                }
                                break;
                            case 3:
                                if (isCheck) {
                                    if (binding.cbMiniatureRecordSwitch.isChecked()) {
                                        // Disabling miniature during the untick keeps its listener
                                        // silent, so the single request below carries both the
                                        // auto and the miniature change.
                                        binding.cbMiniatureRecordSwitch.setEnabled(false);
                                        binding.cbMiniatureRecordSwitch.setChecked(false);
                                        binding.cbMiniatureRecordSwitch.setEnabled(true);
                                    }
                                }
                                LogUtil.i(TAG, "run: 设置持续录像");
                                startUCloudDeviceSettings();
                                break;
                        }
                    }
                }
                // Runs whatever the permission outcome. The record-setting row is shown only for
                // long-power AOV devices and only when isCheck is true; for other devices it stays
                // hidden.
                if (mActivity.mBindDeviceIsLongPowerAovDevice) {
                    binding.clRecordSetting.setVisibility(isCheck ? View.VISIBLE : View.GONE);
                } else {
                    binding.clRecordSetting.setVisibility(View.GONE);
                }
            }
        });
        // A checked-change listener also fires on programmatic setChecked. The isEnabled test
        // below is what keeps the init methods and revert paths from sending requests.
        binding.cbAlarmRecordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "mCbAlarmRecordSwitch->onCheckedChanged: " + isChecked);
                if (mSettingPermission == null) {
                    return;
                }
                LogUtil.i(TAG, "报警录像 -> isCheck = " + isChecked + " ,longoff = " + mSettingPermission.getLongoff());
                if (binding.cbAlarmRecordSwitch.isEnabled()) {
                    switch (mSettingPermission.getLongoff()) {
                        case 0:
                            LogUtil.i(TAG, "run: 用户总容量不支持设置自动录像和报警录像");
                            if (isChecked) {
                                LogUtil.i(TAG, "用户打开报警录像");
                                mActivity.showToast(getResources().getString(R.string.str_user_total_capacity_not_support), Toast.LENGTH_SHORT);
                                // Disable, untick, re-enable: the untick re-enters this listener,
                                // but the isEnabled test makes that nested call do nothing.
                                binding.cbAlarmRecordSwitch.setEnabled(false);
                                binding.cbAlarmRecordSwitch.setChecked(false);
                                binding.cbAlarmRecordSwitch.setEnabled(true);
                            } else {
                                LogUtil.i(TAG, "用户关闭报警录像");
                                startUCloudDeviceSettings();
                            }
                            break;
                        case 1:
                            LogUtil.i(TAG, "run: 用户总容量不支持设置报警录像");
                            if (isChecked) {
                                LogUtil.i(TAG, "用户打开报警录像");
                                mActivity.showToast(getResources().getString(R.string.str_user_total_capacity_not_support), Toast.LENGTH_SHORT);
                                binding.cbAlarmRecordSwitch.setEnabled(false);
                                binding.cbAlarmRecordSwitch.setChecked(false);
                                binding.cbAlarmRecordSwitch.setEnabled(true);
                            } else {
                                LogUtil.i(TAG, "用户关闭报警录像");
                                startUCloudDeviceSettings();
                            }
                            break;
                        case 2:
                        case 3:
                            // On device type 30, turning alarm on waits for the confirm dialog.
                            // Turning it off, and any change on other types, is sent at once.
                            if (mDeviceType == 30) {
                                if (isChecked) {
                                    LogUtil.i(TAG, "开启报警录像");
                                    showAlarmSettingTips();
                                } else {
                                    LogUtil.i(TAG, "关闭报警录像");
                                    startUCloudDeviceSettings();
                                }
                            } else {
                                startUCloudDeviceSettings();
                            }
                            break;
                    }
                }
            }
        });
        binding.cbRecordResolutionHdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "mCbRecordResolutionHD->onCheckedChanged: " + isChecked);
                if (binding.cbRecordResolutionHdSwitch.isEnabled()) {
                    if (mSettingPermission != null) {
                        // Resolution limit 0 allows standard only: ticking HD is reverted, while
                        // unticking it ticks SD and sends. Limit 1 allows both, and the two
                        // switches are kept opposite. Other values change nothing.
                        switch (mSettingPermission.getRecordresolution()) {
                            case 0:
                                if (isChecked) {
                                    LogUtil.i(TAG, "用户打开高清");
                                    mActivity.showToast(getResources().getString(R.string.str_user_total_capacity_not_support), Toast.LENGTH_SHORT);
                                    binding.cbRecordResolutionHdSwitch.setEnabled(false);
                                    binding.cbRecordResolutionHdSwitch.setChecked(false);
                                    binding.cbRecordResolutionHdSwitch.setEnabled(true);
                                } else {
                                    // SD is disabled before being ticked, so its listener stays
                                    // quiet. It stays disabled until the 10307 result reaches
                                    // handleMessage, which re-enables both resolution switches;
                                    // while disabled it ignores taps.
                                    binding.cbRecordResolutionSdSwitch.setEnabled(false);
                                    binding.cbRecordResolutionSdSwitch.setChecked(true);
                                    startUCloudDeviceSettings();
                                }
                                break;
                            case 1:
                                // Same mirroring: SD is set opposite to HD while disabled, and the
                                // 10307 handler re-enables it.
                                binding.cbRecordResolutionSdSwitch.setEnabled(false);
                                if (isChecked) {
                                    binding.cbRecordResolutionSdSwitch.setChecked(false);
                                } else {
                                    binding.cbRecordResolutionSdSwitch.setChecked(true);
                                }
                                startUCloudDeviceSettings();
                                break;
                        }
                    }
                }
            }
        });
        binding.cbRecordResolutionSdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LogUtil.i(TAG, "mCbRecordResolutionSD->onCheckedChanged: " + isChecked);
                // Mirror of the HD listener with the roles swapped. Under limit 0, ticking SD is
                // sent, and unticking it (which would leave HD) is reverted with a toast.
                if (binding.cbRecordResolutionSdSwitch.isEnabled() && mSettingPermission != null) {
                    switch (mSettingPermission.getRecordresolution()) {
                        case 0:
                            if (isChecked) {
                                LogUtil.i(TAG, "用户打开标清");
                                // HD stays disabled until the 10307 result re-enables it.
                                binding.cbRecordResolutionHdSwitch.setEnabled(false);
                                binding.cbRecordResolutionHdSwitch.setChecked(false);
                                startUCloudDeviceSettings();
                            } else {
                                LogUtil.i(TAG, "用户关闭标清（打开高清）");
                                mActivity.showToast(getResources().getString(R.string.str_user_total_capacity_not_support), Toast.LENGTH_SHORT);
                                binding.cbRecordResolutionSdSwitch.setEnabled(false);
                                binding.cbRecordResolutionSdSwitch.setChecked(true);
                                binding.cbRecordResolutionSdSwitch.setEnabled(true);
                            }

                            break;
                        case 1:
                            binding.cbRecordResolutionHdSwitch.setEnabled(false);
                            if (isChecked) {
                                binding.cbRecordResolutionHdSwitch.setChecked(false);
                            } else {
                                binding.cbRecordResolutionHdSwitch.setChecked(true);
                            }
                            startUCloudDeviceSettings();
                            break;
                    }
                }
            }
        });
        // Sends on any change while enabled, with no plan check. Turning miniature on forces auto
        // record off, and because auto uses a click listener, both changes go out in this one
        // request.
        binding.cbMiniatureRecordSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (binding.cbMiniatureRecordSwitch.isEnabled()) {
                    if (isChecked) {
                        //若用户再次打开了miniatureRecord,则自动为用户关闭掉auto_record
                        if (binding.cbAutoRecordSwitch.isChecked()) {
                            binding.cbAutoRecordSwitch.setEnabled(false);
                            binding.cbAutoRecordSwitch.setChecked(false);
                            binding.cbAutoRecordSwitch.setEnabled(true);
                        }
                    }
                    LogUtil.i(TAG, "run: 设置缩影");
                    startUCloudDeviceSettings();
                }
            }
        });

        // Brain changes are sent with no plan check; startUCloudDeviceSettings reads the new state
        // from the switch.
        binding.cbBrainSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (binding.cbBrainSwitch.isEnabled()) {
                    startUCloudDeviceSettings();
                }
            }
        });
    }

    /**
     * Built on first use and reused for later alarm changes.
     */
    private CommonBottomDialog mSettingTipsDialog = null;

    /**
     * Reached only when a type-30 device turns alarm record on. Confirm sends the settings. Cancel
     * unticks alarm while the switch is disabled, so nothing is sent and the last confirmed state
     * stays in place.
     */
    private void showAlarmSettingTips() {
        if (mSettingTipsDialog == null) {
            mSettingTipsDialog = new CommonBottomDialog(mActivity).setCanCancelOutsize(false).setTitleText(mActivity.getString(R.string.Cloud_recordSetting_noteText1)).setContentText(mActivity.getString(R.string.Cloud_recordSetting_noteText2)).setCancelText(mActivity.getString(R.string.str_cancel)).setConfirmText(mActivity.getString(R.string.Cloud_recordSetting_noteText3)).setOnClickListener(new CommonBottomDialog.OnClickListener() {
                @Override
                public void onClickConfirm() {
                    mSettingTipsDialog.dismiss();
                    startUCloudDeviceSettings();
                }

                @Override
                public void onClickCancel() {
                    binding.cbAlarmRecordSwitch.setEnabled(false);
                    binding.cbAlarmRecordSwitch.setChecked(false);
                    binding.cbAlarmRecordSwitch.setEnabled(true);
                }
            });
        }
        mSettingTipsDialog.show();
    }

    /**
     * 按设备类型初始化各设置项
     */
    private void initAllView() {
        // The low-power title is shown for every type. The switch then hides sections by type: 20
        // hides only the tips banner, and 30 also hides the auto-record row, both dividers and the
        // whole resolution block, leaving alarm as the only record switch.
        binding.tvLowPowerTitle.setVisibility(View.VISIBLE);
        switch (mDeviceType) {
            case 10:
                break;
            case 20:
                binding.llUpdataAiUcloudTips.setVisibility(View.GONE);
                break;
            case 30:
                binding.llUpdataAiUcloudTips.setVisibility(View.GONE);
                binding.rlAutoRecord.setVisibility(View.GONE);
                binding.view1.setVisibility(View.GONE);
                binding.view2.setVisibility(View.GONE);
                binding.tvRecordResolutionTitle.setVisibility(View.GONE);
                binding.clRecordResolutionSettingContent.setVisibility(View.GONE);
                break;
        }
        initRecordStatus();
        initRecodeResolution();
        initMiniatureStatus();
        initBrainStatus();
        if (mMiniatureStatus == 10 || mMiniatureStatus == 20) {
            binding.llMiniatureTips.setVisibility(View.VISIBLE);
            binding.clMiniatureLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化录像开关
     */
    private void initRecordStatus() {
        //两个都先置灰
        binding.cbAutoRecordSwitch.setEnabled(false);
        binding.cbAlarmRecordSwitch.setEnabled(false);
        //仅长供电AOV设备开启持续录像时显示录像设置
        binding.clRecordSetting.setVisibility(View.GONE);
        // Maps mRecordStatus onto the two switches: 10 is alarm only, 20 neither, 30 auto only and
        // 40 both, the inverse of the encoding in startUCloudDeviceSettings. Any other value
        // leaves the ticks as they were. Also called after a failed or server-corrected request.
        switch (mRecordStatus) {
            case 10://alarm
                binding.cbAutoRecordSwitch.setChecked(false);
                binding.cbAlarmRecordSwitch.setChecked(true);
                break;
            case 20://off
                binding.cbAutoRecordSwitch.setChecked(false);
                binding.cbAlarmRecordSwitch.setChecked(false);
                break;
            case 30://long
                binding.cbAutoRecordSwitch.setChecked(true);
                if (mActivity.mBindDeviceIsLongPowerAovDevice) {
                    binding.clRecordSetting.setVisibility(View.VISIBLE);
                }
                binding.cbAlarmRecordSwitch.setChecked(false);
                break;
            case 40://short
                binding.cbAutoRecordSwitch.setChecked(true);
                if (mActivity.mBindDeviceIsLongPowerAovDevice) {
                    binding.clRecordSetting.setVisibility(View.VISIBLE);
                }
                binding.cbAlarmRecordSwitch.setChecked(true);
                break;
            default:
                break;
        }
        // Re-enabled only after all ticks are set, so the alarm listener ignored those changes.
        binding.cbAutoRecordSwitch.setEnabled(true);
        binding.cbAlarmRecordSwitch.setEnabled(true);
    }

    //    录像分辨率：10表示标清，20表示高清
    private void initRecodeResolution() {
        // Value 0 and unknown values leave both ticks untouched. The method is also used to undo a
        // cancelled HD confirmation, restoring the ticks from mRecordResolution.
        binding.cbRecordResolutionHdSwitch.setEnabled(false);
        binding.cbRecordResolutionSdSwitch.setEnabled(false);
        switch (mRecordResolution) {
            case 0://none
                break;
            case 10://standard
                binding.cbRecordResolutionHdSwitch.setChecked(false);
                binding.cbRecordResolutionSdSwitch.setChecked(true);
                break;
            case 20://high
                binding.cbRecordResolutionHdSwitch.setChecked(true);
                binding.cbRecordResolutionSdSwitch.setChecked(false);
                break;
            default:
                break;
        }
        binding.cbRecordResolutionHdSwitch.setEnabled(true);
        binding.cbRecordResolutionSdSwitch.setEnabled(true);
    }

    /**
     * 初始化缩影录像开关
     */
    private void initMiniatureStatus() {
        // Values other than 10, 20 and 30 leave both the row visibility and the tick untouched.
        binding.cbMiniatureRecordSwitch.setEnabled(false);
        switch (mMiniatureStatus) {
            case 10://off
                binding.llMiniatureTips.setVisibility(View.VISIBLE);
                binding.clMiniatureLayout.setVisibility(View.VISIBLE);
                binding.cbMiniatureRecordSwitch.setChecked(false);
                break;
            case 20://on
                binding.llMiniatureTips.setVisibility(View.VISIBLE);
                binding.clMiniatureLayout.setVisibility(View.VISIBLE);
                binding.cbMiniatureRecordSwitch.setChecked(true);
                break;
            case 30://none
                binding.llMiniatureTips.setVisibility(View.GONE);
                binding.clMiniatureLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        binding.cbMiniatureRecordSwitch.setEnabled(true);
    }

    /**
     * 初始化智慧脑开关
     */
    private void initBrainStatus() {
        // Anything other than 10 or 20 hides the brain row, the same as 30.
        binding.cbBrainSwitch.setEnabled(false);
        switch (mBrainStatus) {
            case 10://off
                binding.llBrainLayout.setVisibility(View.VISIBLE);
                binding.cbBrainSwitch.setChecked(false);
                break;
            case 20://on
                binding.llBrainLayout.setVisibility(View.VISIBLE);
                binding.cbBrainSwitch.setChecked(true);
                break;
            case 30://none
                binding.llBrainLayout.setVisibility(View.GONE);
                break;
            default:
                binding.llBrainLayout.setVisibility(View.GONE);
                break;
        }
        binding.cbBrainSwitch.setEnabled(true);

    }

    @Override
    protected void handleMessage(Message msg) {
        // Results from the OkHttp callbacks arrive here by what-code: 10307 for settings, 10308
        // for unbind, 10309 for the host list and 10314 for the file delete. In each, arg1 is
        // 10000 on success and 10001 on failure, and arg2 carries the server code.
        switch (msg.what) {
            case 10309:
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    // On success, obj is the host string taken from the host-list response.
                    String host = String.valueOf(msg.obj);
                    LogUtil.i(TAG, "handleMessage host: " + host);
                    clearRecFile(host);
                } else if (msg.arg1 == 401) {
                    mActivity.handleToken401();
                } else {
                    // If the host lookup fails, the first host cached in
                    // GlobalDefines.sUCloudRecHostList is tried instead. With no usable host, the
                    // delete is skipped and a failure toast is shown. The unbind still completes,
                    // since the device was already unbound before this step.
                    if (GlobalDefines.sUCloudRecHostList != null && GlobalDefines.sUCloudRecHostList.get(0) != null) {
                        String host = GlobalDefines.sUCloudRecHostList.get(0).getList();
                        if (!TextUtils.isEmpty(host)) {
                            clearRecFile(host);
                        } else {
                            mActivity.showToast(mActivity.getResources().getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
                            unBindDeviceSuccess();
                        }
                    } else {
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
                        unBindDeviceSuccess();

                    }
                }
                break;
            case 10314:
                mActivity.dismissLoadingDialog();
                // The device is already unbound here, so every outcome except 401 ends in
                // unBindDeviceSuccess; only the toast differs.
                switch (msg.arg1) {
                    case 10000:
                        mActivity.showToast(mActivity.getResources().getString(R.string.str_device_list_delete_share_device_sussess), Toast.LENGTH_SHORT);
                        unBindDeviceSuccess();
                        break;
                    default:
                        if (msg.arg2 == 401) {
                            mActivity.handleToken401();
                        } else {
                            mActivity.showToast(mActivity.getResources().getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
                            unBindDeviceSuccess();
                        }
                        break;
                }
                break;
            case 10308:
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case 10000:
                        // Unbind succeeded: go on to delete the recordings if the user asked for
                        // it, otherwise finish at once.
                        if (isClearRecFile) {
                            getListHost();
                        } else {
                            unBindDeviceSuccess(String.valueOf(msg.obj));
                        }
                        break;
                    case 10001:
                        unBindDeviceFailure(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
            case 10307:
                mActivity.dismissLoadingDialog();
                // Re-enables whichever resolution switch the HD/SD listeners disabled while the
                // request ran, before the outcome is applied.
                if (!binding.cbRecordResolutionHdSwitch.isEnabled()) {
                    binding.cbRecordResolutionHdSwitch.setEnabled(true);
                }
                if (!binding.cbRecordResolutionSdSwitch.isEnabled()) {
                    binding.cbRecordResolutionSdSwitch.setEnabled(true);
                }
                switch (msg.arg1) {
                    case 10000:
                        // arg2 is 0 for a plain success, or 31004 when the server returned its own
                        // current state. The bundle holds the status and resolution to keep.
                        Bundle bundle = msg.getData();
                        handleDeviceSettingSuccessful(msg.arg2, bundle);
                        break;
                    case 10001:
                        handleDeviceSettingFailure(msg.arg2);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Marks both cached UCloud data sets for refresh and finishes the host activity, which also
     * destroys this fragment.
     */
    private void unBindDeviceSuccess() {
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        GlobalDefines.sIsNeedRefreshUCloudManagerData = true;
        mActivity.finish();
    }

    private void unBindDeviceSuccess(String host) {
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        GlobalDefines.sIsNeedRefreshUCloudManagerData = true;
        mActivity.finish();
    }

    /**
     * 401 goes to the activity's token handling. 21011 is treated like success and continues the
     * unbind chain. 21007 shows the str_config_ap_wifi_pwd_error text. Any other code only toasts
     * a failure and leaves the screen open.
     */
    private void unBindDeviceFailure(int errorCode) {
        switch (errorCode) {
            case 401:
                mActivity.handleToken401();
                break;
            case 21007:
                mActivity.showToast(getString(R.string.str_config_ap_wifi_pwd_error), Toast.LENGTH_SHORT);
                break;
            case 21011:
                if (isClearRecFile) {
                    getListHost();
                } else {
                    unBindDeviceSuccess();
                }
                break;
            default:
                mActivity.showToast(getString(R.string.str_ucloud_unbind_failure), Toast.LENGTH_SHORT);
                break;
        }
    }

    /**
     * 开始设置录像分辨率和录像状态
     */
    private void startUCloudDeviceSettings() {

        LogUtil.i(TAG, "run: startUCloudDeviceSettings");

        // The four codes are rebuilt from the switches on every call, so any single change sends
        // the complete state. Example: auto ticked, alarm unticked, HD ticked, miniature 30 at
        // creation, and brain ticked with mBrainStatus 10 gives 30, 20, 30, 20.
        int recordStatus = 10;
        int recordResolution;
        int miniatureStatus;
        int brainStatus;

        //录像状态：10表示报警录像,20表示关,30表示全天候录像,40表示报警+全天候
        if (binding.cbAutoRecordSwitch.isChecked()) {
            if (binding.cbAlarmRecordSwitch.isChecked()) {
                recordStatus = 40;
            } else {
                recordStatus = 30;
            }
        } else {
            if (binding.cbAlarmRecordSwitch.isChecked()) {
                recordStatus = 10;
            } else {
                recordStatus = 20;
            }
        }
        //录像分辨率：10表示标清，20表示高清
        if (binding.cbRecordResolutionHdSwitch.isChecked()) {
            recordResolution = 20;
        } else {
            recordResolution = 10;
        }

        //缩影录像状态：10表示关/off,20表示开/on,30表示无/none
        if (mMiniatureStatus == 30) {
            miniatureStatus = 30;
        } else {
            if (binding.cbMiniatureRecordSwitch.isChecked()) {
                miniatureStatus = 20;
            } else {
                miniatureStatus = 10;
            }
        }
        if (mBrainStatus == 30) {
            brainStatus = 30;
        } else {
            if (binding.cbBrainSwitch.isChecked()) {
                brainStatus = 20;
            } else {
                brainStatus = 10;
            }
        }

        LogUtil.i(TAG, "startUCloudDeviceSettings: set info " + recordStatus + " " + recordResolution + " " + miniatureStatus);
        // Only a change to HD asks for confirmation; staying on HD or moving to standard is sent
        // directly. mRecordResolution changes only on success, so after a cancel or failure the
        // next switch to HD asks again.
        if (recordResolution == 20 && recordResolution != mRecordResolution) {
            showHDResolutionTip(recordStatus, recordResolution, miniatureStatus, brainStatus);
        } else {
            UCloudDeviceSettingRequst(recordStatus, recordResolution, miniatureStatus, brainStatus);
        }
    }

    /**
     * Confirm sends the codes captured when the change was made. Cancel rolls back only the
     * resolution ticks, through initRecodeResolution.
     */
    private void showHDResolutionTip(int recordStatus, int recordResolution, int miniatureStatus, int brain) {
        mActivity.showConfirmAndCancelDialog(false, true, true, "", getResources().getString(R.string.str_ucloud_record_resolution_HD_tip), false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {

            @Override
            public void onConfirmClick() {
                UCloudDeviceSettingRequst(recordStatus, recordResolution, miniatureStatus, brain);
            }

            @Override
            public void onCancelClick() {
                initRecodeResolution();
            }
        });
    }

    /**
     * Cancelling the loading dialog cancels the HTTP call, and the callbacks check call.isCanceled
     * before reporting, so a cancelled request normally posts nothing.
     */
    private void UCloudDeviceSettingRequst(int recordStatus, int recordResolution, int miniatureStatus, int brainStatus) {
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelSetUCloudRecordStatus();
            }
        });
        // OkHttp runs these callbacks off the main thread, so results are sent as messages to
        // handleMessage rather than touching the views here.
        OkHttpUtil.setUCloudRecordStatus(mDeviceID, recordStatus, recordResolution, miniatureStatus, brainStatus, 1, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                LogUtil.i(TAG, "startUCloudDeviceSettings onFailure -> " + exception.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx response is closed explicitly. On the success path, body().string()
                // consumes and closes the body.
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.i(TAG, "startUCloudDeviceSettings -> " + responseData);
                    if (responseData != null && !call.isCanceled()) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // getInt throws JSONException when a field is missing or not a number,
                            // and that is reported as failure -1.
                            int result = jsonObject.getInt("result");
                            int error_code = jsonObject.getInt("error_code");
                            // result 0 with error_code 0 is a plain success and reports the values
                            // just sent. result 10024 with error_code 31004 also counts as
                            // success, but reports long_off and record_resolution from the
                            // response, which handleDeviceSettingSuccessful pushes back into the
                            // switches.
                            if (result == 0 && error_code == 0) {
                                Bundle bundle = new Bundle();
                                bundle.putInt(KEY_RECORD_STATUS, recordStatus);
                                bundle.putInt(KEY_RECORD_RESOLUTION, recordResolution);
                                sendSuccessfulMsg(error_code, bundle);
                            } else if (result == 10024 && error_code == 31004) {
                                // 使用设备返回的当前录像状态和分辨率
                                int long_off = jsonObject.getInt("long_off");
                                int record_resolution = jsonObject.getInt("record_resolution");
                                Bundle bundle = new Bundle();
                                bundle.putInt(KEY_RECORD_STATUS, long_off);
                                bundle.putInt(KEY_RECORD_RESOLUTION, record_resolution);
                                sendSuccessfulMsg(error_code, bundle);
                            } else {
                                sendFailureMsg(error_code);
                            }
                        } catch (JSONException exception) {
                            exception.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            // arg2 carries 0 or 31004, which handleDeviceSettingSuccessful checks to decide
            // whether to rebuild the switches.
            private void sendSuccessfulMsg(int error_code, Bundle bundle) {
                sendMsgWithBundle(10307, 10000, error_code, bundle);
            }

            // Each request's callback has its own sendFailureMsg bound to that request's
            // what-code, so failures land in the matching handleMessage case.
            private void sendFailureMsg(int error_code) {
                sendMsg(10307, 10001, error_code);
            }
        });
    }

    private void unbindDevice() {
        if (GlobalDefines.isThirdLogin()) {
            showConfirmAndCancelDialog();
        } else {
            showVerifyPasswordDialog();
        }
    }

    /**
     * Confirming unbinds with an empty password; cancel does nothing.
     */
    private void showConfirmAndCancelDialog() {
        mActivity.showConfirmAndCancelDialog(false, true, true, "", getResources().getString(R.string.str_ucloud_whether_unbind_device), false, getResources().getString(R.string.str_confirm), getResources().getString(R.string.str_cancel), new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
            @Override
            public void onConfirmClick() {
                startUnbindDevice("");
            }

            @Override
            public void onCancelClick() {

            }
        });
    }

    private void showVerifyPasswordDialog() {
        // The dialog is shown only while a fragment manager exists and the activity is not
        // finishing. The confirm listener is attached after show is called.
        UCloudUnbindDeviceEditInputDialog editInputDialog = UCloudUnbindDeviceEditInputDialog.newInstance(getResources().getString(R.string.str_deactivate), getResources().getString(R.string.str_ucloud_unbind_device_prompt, GlobalDefines.sUsername), getString(R.string.str_ucloud_unbind_device_hint), true, false);
        FragmentManager manager = getFragmentManager();
        if (manager != null && getActivity() != null && !getActivity().isFinishing()) {
            editInputDialog.show(manager, "DeviceSettingEditInputDialog");
        }
        editInputDialog.setEditDialogListener(new UCloudUnbindDeviceEditInputDialog.EditDialogListener() {
            @Override
            public void confirm(String pwd, boolean isPwdInvisible) {
                // Accepts 6 to 40 characters inclusive. A 5-character entry gets the hint toast
                // and sends nothing; a 40-character one is sent.
                if (pwd != null && !pwd.equals("") && pwd.length() >= 6 && pwd.length() <= 40) {
                    startUnbindDevice(pwd);
                } else {
                    mActivity.showToast(getResources().getString(R.string.str_delete_device_hint), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * On success the password is passed as the 10308 message object, and handleMessage then
     * chooses between deleting recordings and finishing.
     */
    private void startUnbindDevice(String password) {
        LogUtil.i(TAG, "run: startUnbindDevice");
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelUnBindUCloudDevice();
            }
        });
        OkHttpUtil.unBindUCloudDevice(mDeviceID, password, new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                LogUtil.e(TAG, "run: unBindUCloudDevice -> onFailure -> exception: " + exception.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.i(TAG, "startUnbindDevice response -> " + responseData);
                    if (responseData != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        try {
                            // Gson returns null for an empty body and throws JsonSyntaxException
                            // for malformed JSON; both become failure -1.
                            BaseJsonParse baseJsonParse = gson.fromJson(responseData, BaseJsonParse.class);
                            if (baseJsonParse != null) {
                                int result = baseJsonParse.getResult();
                                int error_code = baseJsonParse.getError_code();
                                if (result == 0 && error_code == 0) {
                                    sendMsg(10308, 10000, error_code, password);
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } else if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException exception) {
                            exception.printStackTrace();
                            LogUtil.e(TAG, "run: unBindUCloudDevice -> onResponse -> exception: " + exception.toString());
                            sendFailureMsg(-1);
                        }
                    } else if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int error_code) {
                sendMsg(10308, 10001, error_code);
            }
        });
    }

    /**
     * Toasts, stores the new values as the confirmed state, flags both cached data sets for
     * refresh, and patches the cached plan entry for this device.
     */
    private void settingSuccess(int recordStatus, int recordResolution) {
        mActivity.showToast(getString(R.string.str_setting_success), Toast.LENGTH_SHORT);
        mRecordStatus = recordStatus;
        mRecordResolution = recordResolution;
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        GlobalDefines.sIsNeedRefreshUCloudManagerData = true;
        if (GlobalDefines.sUCloudPlanInfoListJsonParse != null) {
            // Written back only when mPosition is a valid index and that entry still has this
            // device id. For example, position 2 in a two-entry list, or an entry now holding
            // another device, is left alone.
            if (mPosition >= 0 && mPosition < GlobalDefines.sUCloudPlanInfoListJsonParse.getData2().size() && GlobalDefines.sUCloudPlanInfoListJsonParse.getData2().get(mPosition).getDevice_id() == mDeviceID) {
                GlobalDefines.sUCloudPlanInfoListJsonParse.getData2().get(mPosition).setLong_off(recordStatus);
                GlobalDefines.sUCloudPlanInfoListJsonParse.getData2().get(mPosition).setRecord_resolution(recordResolution);
            }
        }
    }

    /**
     * @description 处理设置成功的情况
     */
    private void handleDeviceSettingSuccessful(int msg, Bundle bundle) {
        int recordStatus = bundle.getInt(KEY_RECORD_STATUS);
        int recordResolution = bundle.getInt(KEY_RECORD_RESOLUTION);
        settingSuccess(recordStatus, recordResolution);
        if (msg == 31004) {
            initRecordStatus();
            initRecodeResolution();
            initMiniatureStatus();
            initBrainStatus();
        }
    }

    /**
     * @description 处理设置失败的情况
     */
    private void handleDeviceSettingFailure(int msg) {
        // 401 goes to the token handler. Any other code toasts a failure and restores the record
        // and resolution ticks from the last confirmed values.
        switch (msg) {
            case 401:
                mActivity.handleToken401();
                break;
            case 21011:
            default:
                mActivity.showToast(getString(R.string.str_setting_failure), Toast.LENGTH_SHORT);
                initRecordStatus();
                initRecodeResolution();
                break;
        }
    }

    /**
     * Asks whether to delete the stored recordings. Confirming stores the choice in
     * isClearRecFile, then unbinds without a password when GlobalDefines.isThirdLogin() is true,
     * or asks for the password first.
     */
    private void showClearRecFileDialog() {
        new UnbindUCloudTipsDialog(mActivity, mDeviceID, new UnbindUCloudTipsDialog.OnButtonClickListener() {
            @Override
            public void onConfirmClick(boolean isClear) {
                LogUtil.i(TAG, "showClearRecFileDialog onConfirmClick isClear = " + isClear);
                isClearRecFile = isClear;
                if (GlobalDefines.isThirdLogin()) {
                    startUnbindDevice("");
                } else {
                    showVerifyPasswordDialog();
                }
            }

            @Override
            public void onCancelClick() {

            }
        }).show();
    }

    /**
     * Fetches the recording host for the delete step. On success the data is handed to
     * GlobalDefines.addBucketHostData, and its list host is posted with 10309 for clearRecFile.
     */
    private void getListHost() {
        LogUtil.i(TAG, "getListHost");
        mActivity.showLoadingDialog(false, "", null);
        OkHttpUtil.getUCloudRecHostList(new Callback() {
            @Override
            public void onFailure(Call call, @NonNull IOException exception) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, @NonNull Response response) throws IOException {
                String responseData = null;
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseData)) {
                        LogUtil.i(TAG, "getUCloudRecHostList  responseData : " + responseData);
                    }
                    if (responseData != null && !call.isCanceled()) {
                        Gson gson = new Gson();
                        try {
                            UCloudRecHostListJsonParse baseJsonParse = gson.fromJson(responseData, UCloudRecHostListJsonParse.class);
                            if (baseJsonParse != null) {
                                int result = baseJsonParse.getResult();
                                int error_code = baseJsonParse.getError_code();
                                if (result == 0 && error_code == 0) {
                                    // A success response without data is reported as failure -1,
                                    // which sends handleMessage to the cached-host fallback.
                                    if (baseJsonParse.getData() != null) {
                                        GlobalDefines.addBucketHostData(baseJsonParse.getData());
                                        String host = baseJsonParse.getData().getList();
                                        sendMsg(10309, 10000, error_code, host);
                                    } else {
                                        sendFailureMsg(-1);
                                    }
                                } else {
                                    sendFailureMsg(error_code);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException exception) {
                            exception.printStackTrace();
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int error_code) {
                sendMsg(10309, 10001, error_code);

            }
        });
    }

    /**
     * Deletes this device's stored recordings on the given host with mode 20. Every outcome is
     * posted as 10314, and handleMessage ends the flow from there.
     */
    private void clearRecFile(String host) {
        LogUtil.i(TAG, "clearRecFile host: " + host);
        mActivity.showLoadingDialog(false, "", null);
        UCloudRecDelete ucloudRecDelete = new UCloudRecDelete();
        ucloudRecDelete.setDeviceId(mDeviceID);
        ucloudRecDelete.setMode(20);
        ucloudRecDelete.setHost(host);
        OkHttpUtil.deleteUCloudFile(ucloudRecDelete, new Callback() {
            @Override
            public void onFailure(Call call, @NonNull IOException exception) {
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    try {
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        if (!TextUtils.isEmpty(responseData)) {
                            LogUtil.i(TAG, "deleteUCloudFile onResponse responseData: " + responseData);
                        }
                        if (responseData != null && !call.isCanceled()) {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // optInt returns 0 for a missing field. Only 1000 counts as success;
                            // any other result is posted as a failure with that result in arg2.
                            int result = jsonObject.optInt("result");
                            if (result == 1000) {
                                sendMsg(10314, 10000, result);
                            } else {
                                sendFailureMsg(result);
                            }
                        } else {
                            if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "deleteUCloudFile onResponse exception: " + e.toString());
                        sendFailureMsg(-1);
                    }
                } else {
                    response.close();
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }
            }

            private void sendFailureMsg(int error_code) {
                sendMsg(10314, 10001, error_code);
            }
        });
    }
}
