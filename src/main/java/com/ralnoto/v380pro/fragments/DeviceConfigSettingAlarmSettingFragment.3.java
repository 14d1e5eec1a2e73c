package com.ralnoto.v380pro.fragments;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigDeviceAlarmSettingBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.RecordFileInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;

/**
 * Alarm and prompt settings page. Switch state is kept in fields and in the shared GlobalDefines
 * device config, and its listeners are registered again on each initOldVersionView().
 */
public class DeviceConfigSettingAlarmSettingFragment extends BaseFragment<FragmentConfigDeviceAlarmSettingBinding> {
    private DeviceConfigSettingActivity mActivity;

    public static ArrayList<Integer> sLocalAreaArray = new ArrayList<>();

    private ArrayList<RecordFileInfo> recordFileInfoList;
    private boolean mIsNeedShowTFCardFormatDialog;
    private boolean initView;
    private AlarmConfigInfo mAlarmAndPromptInfo;

    boolean mBMainAlarmSwitch;
    boolean mBAlarmVoiceSwitch;
    boolean mBMotionAlarmSwitch;
    boolean mMotionAlarmSwitch;
    private int mAiSwitch;

    private boolean mHasMotionAlarmConfig;
    private boolean isSmokeDetectionModify;
    private DeviceXParam mDeviceXParam;

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "onResume isAIHumanDetectionModify = " + mActivity.isAIHumanDetectionModify + "\nisCarDetectionModify = " + mActivity.isCarDetectionModify + "\nisPetDetectionModify = " + mActivity.isPetDetectionModify + "\nisGoToPowerModeSettingFromAlarmSetting = " + mActivity.isGoToPowerModeSettingFromAlarmSetting);
        // This is reset on every resume, whether or not the page is rebuilt.
        mActivity.isGoToPowerModeSettingFromAlarmSetting = false;//重置
        // The page is rebuilt on resume only when the AI human, car or pet detection page reported
        // a change. Any other return keeps the current on-screen state.
        if (mActivity.isAIHumanDetectionModify || mActivity.isCarDetectionModify || mActivity.isPetDetectionModify) {
            initView();
            //初始化当前告警状态
            updateAlarmStatus();
            // These flags are cleared only after initView(), because initOldVersionView() reads
            // them to decide whether to turn the main alarm switch on. Clearing them first would
            // stop that.
            mActivity.isAIHumanDetectionModify = false;
            mActivity.isCarDetectionModify = false;
            mActivity.isPetDetectionModify = false;
        }
    }

    private void initView() {
        initOldVersionView();

        //处理：check TF卡录像状态
        if (mActivity.mShowType == 1 && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && GlobalDefines.sIsSuccessfullyGetDeviceInfoV60) {
            if (GlobalDefines.sDeviceConfigure.getmRecordInfo() != null && GlobalDefines.sDeviceConfigure.getmRecordInfo().getnRecordStat() == 8 && mIsNeedShowTFCardFormatDialog) {//TF卡不能用
                //弹框提示格式化SD卡
                mIsNeedShowTFCardFormatDialog = false;
                CommonBottomDialog mDialog = new CommonBottomDialog(mActivity);
                mDialog.setTitleText(R.string.tf_card_unavailable)
                        .setContentText(R.string.tf_card_unavailable_format_tip)
                        .setCancelText(R.string.str_cancel)
                        .setConfirmText(R.string.str_format_sd_card_comfirm)
                        .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                            @Override
                            public void onClickConfirm(CommonBottomDialog dialog) {
                                dialog.dismiss();
                                // Cancelling the loading dialog stops the format thread. Results
                                // of the format are delivered to mBaseFragmentHandler.
                                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        mActivity.stopSDCardFormatThread();
                                    }
                                });
                                mActivity.startSDCardFormatThread(mBaseFragmentHandler);
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        })
                        .show();
            }
        }
    }

    private void initNewVersionView() {
        binding.clAlarmSettingOld.setVisibility(View.GONE);
        binding.clAlarmSettingNew.setVisibility(View.VISIBLE);
        binding.clHomepage.setVisibility(View.VISIBLE);
    }

    private void showHomePageLayout(View oldLayout) {
        // With no old layout the home page is shown without animation.
        if (oldLayout == null) {
            binding.clHomepage.setVisibility(View.VISIBLE);
        } else {
            binding.clHomepage.setVisibility(View.VISIBLE);
            binding.clHomepage.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_in));
            oldLayout.setVisibility(View.GONE);
            oldLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_out));
        }

        binding.rlCommonTopBarNew.tvTextCommonTopBar.setText(R.string.str_alarm_prompt_setting);
        binding.rlCommonTopBarNew.tvRightCommonTopBar.setVisibility(View.GONE);
    }

    /**
     * Going forward, the old view slides out left and the new one slides in from the right.
     */
    private void showLayout(View newLayout, View oldLayout) {
        oldLayout.setVisibility(View.GONE);
        oldLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_out));
        newLayout.setVisibility(View.VISIBLE);
        newLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_in));
    }

    /**
     * Going back, the old view slides out right and the new one slides in from the left, the
     * reverse of showLayout.
     */
    private void hideLayout(View newLayout, View oldLayout) {
        oldLayout.setVisibility(View.GONE);
        oldLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_right_out));
        newLayout.setVisibility(View.VISIBLE);
        newLayout.setAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.slide_left_in));
    }

    private void initOldVersionView() {
        LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "initOldVersionView");
        initAlarmDetectionData();

        // The title and layouts are left alone while the V4 motion detection detail page is
        // showing, so a rebuild does not hide it.
        if (binding.clMotionDetectionSettingLayoutV4.getVisibility() != View.VISIBLE) {
            binding.rlCommonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.cofing_setting_deivce_alarm));
            binding.clAlarmSettingOld.setVisibility(View.VISIBLE);
            binding.clAlarmSettingNew.setVisibility(View.GONE);
        }

        // sLocalAreaArray is static, so clearing it affects every instance of this fragment.
        sLocalAreaArray.clear();
        recordFileInfoList.clear();

        binding.cbOpenAlarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mBMainAlarmSwitch = false;
                    binding.llOtherAlarmSettingOperationLayout.setVisibility(View.GONE);
                } else {
                    mBMainAlarmSwitch = true;
                    binding.llOtherAlarmSettingOperationLayout.setVisibility(View.VISIBLE);
                }

                //对应的布局设置显示/隐藏
                refreshAIHumanSettingLayout(isChecked);
                refreshCarDetectSettingLayout(isChecked);
                refreshPetDetectSettingLayout(isChecked);
                refreshAOVIsOnLayout(isChecked);

                checkDetectionStatus(isChecked);
            }
        });

        binding.cbAlarmTipVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both voice checkboxes write the same field, so the last one changed wins.
                mBAlarmVoiceSwitch = isChecked;
                showAlarmAudioLayout();
            }
        });
        binding.cbAlarmTipVoiceV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBAlarmVoiceSwitch = isChecked;
                showAlarmAudioLayout();
            }
        });
        binding.cbHumanDetection .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // mAiSwitch holds 1 when checked and 0 when unchecked.
                    mAiSwitch = 1;
                } else {
                    mAiSwitch = 0;
                }
            }
        });
        binding.cbAlarmMotionDetection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mMotionAlarmSwitch = isChecked;
            }
        });
        binding.cbAlarmMotionDetectionV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both motion checkboxes share mMotionAlarmSwitch. Only the V4 checkbox also shows
                // or hides its detail layout.
                mMotionAlarmSwitch = isChecked;
                binding.llMotionDetectionSettingLayoutV4.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
        binding.cbSmokeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The initView flag stops the device from being sent a change while the page is
                // being filled in. Only a change made by the user sends the smoke setting.
                if (!initView && mDeviceXParam != null) {
                    LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "startSetSmokeDetection");
                    // A checked box maps to sensitivity 1 and an unchecked box to 10. Sensitivity
                    // 1 is what the auto-open check below treats as smoke detection on.
                    mDeviceXParam.setnSmokeSensitivity(isChecked?1:10);
                    startSetSmokeDetection();
                }
            }
        });
        binding.cbSmokeSwitchV4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (null == mDeviceXParam) {
                    return;
                }
                // Unlike cbSmokeSwitch, this only updates mDeviceXParam and the contact layout.
                // Nothing is sent to the device here.
                mDeviceXParam.setnSmokeSensitivity(isChecked?1:10);
                binding.llSmokeDetectionContactLayoutV4.setVisibility(isChecked?View.VISIBLE:View.GONE);
            }
        });
        initContactInputDialog();

        // The alarm area entry stays disabled unless the version 3+ config was fetched with alarm
        // info.
        binding.clAlarmArea.setEnabled(false);
        initActiveAlarmStatus();
        if (mActivity.mLoginHandle.getVersion() >= 3) {
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getAlarmInfo() != null) {

                binding.clAlarmArea.setEnabled(true);
                mAlarmAndPromptInfo = GlobalDefines.sDeviceConfigure.getAlarmInfo();
                if (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                    mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam().copy();
                    // The smoke alarm contact is fetched only when sensitivity is non-zero.
                    if (mDeviceXParam.getnSmokeSensitivity() != 0) {
                        startGetSmokeAlarmContact();
                    }
                }
                showAfterGetAlarmConfigUI(GlobalDefines.sDeviceConfigure.getAlarmInfo());
                //告警总开关变化，后续同步
                if (null != mActivity.mDeviceInfo
                    ) {
                    if (mActivity.mIsLanPassMode){
                        // In LAN mode an isAlarmOn value of 2 counts as on. The local list is
                        // updated and marked for reload only when it disagrees with the device's
                        // main switch.
                        if (((mActivity.mDeviceInfo.getIsAlarmOn() ==2) != GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch())) {
                            GlobalDefines.sIsNeedReloadLanDeviceList = true;
                            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "initOldVersionView: updateAlarmRet=" + DeviceManager.getInstance().updateLanDeviceAlarmStatus(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch()));
                        }
                    }else{
                        // An isAlarmOn value of 1 or 2, or 0 with a login version of at least
                        // SETTING_VERSION, stores only the alarm switch. Any other value stores
                        // the alarm and prompt setting together.
                        if (mActivity.mDeviceInfo.getIsAlarmOn() == 1
                                || mActivity.mDeviceInfo.getIsAlarmOn() == 2
                                || (mActivity.mDeviceInfo.getIsAlarmOn() == 0 && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
                            DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch());
                        } else {
                            DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sDeviceConfigure.getAlarmInfo().isbMainAlarmSwitch());
                        }
                        // The change time is stamped on the in-memory list entry, if the device is
                        // in that list.
                        DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage1 = DeviceManager.getInstance().queryDeviceFromListByDeviceId((mActivity.mDeviceInfo.getnDevID()));
                        if (deviceInfoWithAlarmMessage1 != null) {
                            deviceInfoWithAlarmMessage1.setlAlarmStatusChangeTime(System.currentTimeMillis());
                        }
                    }
                }
            }
        } else {
            if (mActivity.mAlarmInfo != null) {
                mAlarmAndPromptInfo = mActivity.mAlarmInfo;
                showAfterGetAlarmConfigUI(mActivity.mAlarmInfo);
                if (mActivity.mDeviceInfo.getIsAlarmOn() == 1
                        || mActivity.mDeviceInfo.getIsAlarmOn() == 2
                        || (mActivity.mDeviceInfo.getIsAlarmOn() == 0 && mActivity.mLoginHandle.getVersion() >= Functions.SETTING_VERSION)) {
                    DatabaseManager.updateServerInfoOneKeyAlarmSetting(mActivity.mDeviceInfo.getnDevID(), mActivity.mAlarmInfo.isbMainAlarmSwitch());
                } else {
                    DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(mActivity.mDeviceInfo.getnDevID(), mActivity.mAlarmInfo.isbMainAlarmSwitch());
                }
                DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage1 = DeviceManager.getInstance().queryDeviceFromListByDeviceId((mActivity.mDeviceInfo.getnDevID()));
                if (deviceInfoWithAlarmMessage1 != null) {
                    deviceInfoWithAlarmMessage1.setlAlarmStatusChangeTime(System.currentTimeMillis());

                }
            }
        }

        // The layouts are refreshed from the switch state after the config has been applied,
        // because applying it can change the switch.
        refreshAIHumanSettingLayout(binding.cbOpenAlarmSwitch.isChecked());
        refreshCarDetectSettingLayout(binding.cbOpenAlarmSwitch.isChecked());
        refreshPetDetectSettingLayout(binding.cbOpenAlarmSwitch.isChecked());
        refreshAOVIsOnLayout(binding.cbOpenAlarmSwitch.isChecked());
        initMotionAlarmFrameLayout();
        initMotionLightDetectionLayout();
        setAlarmVoiceTipTypeContent();
        initRecordButton();
        initAlarmTipVoiceList();
        recordViewStatus();

        if (null != GlobalDefines.sDeviceConfigure) {
            LogUtil.d("DeviceConfigSettingAlarmSettingFragment", "initOldVersionView version = " + GlobalDefines.sDeviceConfigure.getnVersion() + "\nmBMainAlarmSwitch = " + mBMainAlarmSwitch + "\nisAIHumanDetectionModify = " + mActivity.isAIHumanDetectionModify + "\nisCarDetectionModify = " + mActivity.isCarDetectionModify + "\nisPetDetectionModify = " + mActivity.isPetDetectionModify + "\nisSmokeDetectionModify = " + isSmokeDetectionModify);
            // This applies only to config version 4 or later, with the main switch off and a
            // detection setting just changed. If any single detection is enabled, the main switch
            // is turned on. setChecked(true) fires the main switch listener, which sets
            // mBMainAlarmSwitch and refreshes the dependent layouts.
            if (GlobalDefines.sDeviceConfigure.getnVersion() >= 4 && !mBMainAlarmSwitch && (mActivity.isAIHumanDetectionModify || mActivity.isCarDetectionModify || mActivity.isPetDetectionModify || isSmokeDetectionModify)) {
                boolean isOpen = false;
                //只要有一个检测功能启用，则打开总开关
                if (null != GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo() && GlobalDefines.sDeviceConfigure.getAIHumanDetectConfigInfo().getHumanDetectEnable() == 1) {
                    isOpen = true;
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "AI detection is open");
                }
                if (null != GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo() && GlobalDefines.sDeviceConfigure.getCarDetectConfigInfo().getCarDetectEnable() == 1) {
                    isOpen = true;
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "car detection is open");
                }
                if (null != GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo() && GlobalDefines.sDeviceConfigure.getPetDetectConfigInfo().getPetDetectEnable() == 1) {
                    isOpen = true;
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "pet detection is open");
                }
                if (null != mDeviceXParam && mDeviceXParam.getnSmokeSensitivity() == 1) {
                    isOpen = true;
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "smoke detection is open");
                }
                // This check reads mBMotionAlarmSwitch and mHasMotionAlarmConfig. It does not read
                // mMotionAlarmSwitch, which the motion checkboxes write.
                if (mHasMotionAlarmConfig && mBMotionAlarmSwitch) {
                    isOpen = true;
                    LogUtil.i("DeviceConfigSettingAlarmSettingFragment", "motion detection is open");
                }
                if (isOpen) {
                    binding.cbOpenAlarmSwitch.setChecked(true);
                }
            }
        }
    }

}
