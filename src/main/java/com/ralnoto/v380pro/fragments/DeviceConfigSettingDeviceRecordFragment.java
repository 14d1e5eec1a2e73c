/*
 * Shows a camera's recording settings and lets the user edit them: auto recording, alarm
 * recording, recorded audio and an HD or SD frame size. It also shows SD card usage and can format
 * the card. Settings come from one of three places: the shared configuration cache when the login
 * handle's version is at least 3, the host activity's cached record info, or a RecordConfigThread
 * whose result reaches handleMessage as message 80. Each path fills the switches through
 * showAfterGetRecordConfigUI. recordViewStatus snapshots the switches and checkViewStatus compares
 * against that snapshot, so a save thread starts only when something changed. Each worker thread
 * carries an ID copied from a counter, and stopping only bumps the counter so that a late result
 * is dropped.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceRecordSetting;
import com.ralnoto.sdk.setting.DeviceSDCardSetting;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingDeviceRecordBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SystemStatusBar;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Registers itself as the checked-change listener of all five switches, so onCheckedChanged turns
 * each toggle into the field values that a later save sends to the device.
 */
public class DeviceConfigSettingDeviceRecordFragment extends BaseFragment<FragmentConfigSettingDeviceRecordBinding> implements CompoundButton.OnCheckedChangeListener {
    private final static String TAG = "DeviceConfigSettingDeviceRecordFragment";
    /**
     * Set in onAttach by a cast, so the host must be a DeviceConfigSettingActivity or attaching
     * throws ClassCastException.
     */
    private DeviceConfigSettingActivity mActivity;
    /**
     * Holds whichever get or set thread was started last, so a stop call for either kind
     * interrupts this one object.
     */
    private RecordConfigThread mRecordConfigThread;
    /**
     * Get and set counters: each start or stop increments one, and a thread posts only while its
     * copied ID still equals the current value.
     */
    private int mGetRecordConfigThreadID = 0;
    private int mSetRecordConfigThreadID = 0;
    private boolean isFormatSuccessful = false;
    /**
     * Starts as an empty object and may be replaced by a shared cached instance in initViews. Its
     * capability flags decide which frame size a switch toggle picks.
     */
    private RecordConfigInfo mRecordInfo = new RecordConfigInfo();

    // 自动录像，手机报警录像
    private boolean mIsAutoRecord = false;
    /**
     * The auto and alarm flags start false and are changed by showAfterGetRecordConfigUI and
     * onCheckedChanged. A set thread copies them when it starts.
     */
    private boolean mIsAlarmRecord = false;
    // 完全录像操作
    private int mFullRecordOP = 1300;
    // 是否打开音频
    private int mIsOpenAudio = 1000;
    // 清晰度
    private int mFrameSize = 0;
    /**
     * Re-entrancy guards for the HD and SD switches. Each is true only while its own handler is
     * flipping the other switch.
     */
    boolean mCbHDSign = false;
    boolean mCbSDSign = false;

    /**
     * Card size and remaining space as reported by the device; showAfterGetRecordConfigUI zeroes
     * both when the size is below 512.
     */
    private int mDiskSize = 0;
    private int mDiskRemain = 0;
    /**
     * -11 and -12 each select their own card panel in showAfterGetRecordConfigUI. -12 also selects
     * which dialog variant showFormatSDCardDialog builds.
     */
    private int mRecordStat = 0;
    /**
     * Compared by ThreadSDCard before posting; stopSDCardFormatThread only increments it.
     */
    private int mFormatSDCardThreadID = 0;
    /**
     * Built lazily on first use and then reused, so its variant is fixed by mRecordStat at the
     * time of that first call.
     */
    private CommonBottomDialog formatSDCardDialog = null;

    // 获取设备录像配置信息后缓存
    private boolean mCbAutoRecordCheck;
    /**
     * Switch states from the last recordViewStatus call. checkViewStatus compares the live
     * switches against these to tell whether the user changed anything.
     */
    private boolean mCbAlarmRecordCheck;
    private boolean mCbRecordAudioCheck;
    private boolean mCbRecordHDCheck;
    private boolean mCbRecordSDCheck;

    /**
     * When true, a successful save (message 96, result 256) opens or returns to the power mode
     * page instead of finishing the activity.
     */
    private boolean mIsGoToPowerModeSetting;
    /**
     * Static, so it reflects whichever factory method ran last, not the instance it is read from.
     */
    private static boolean mIsEnterFormPowerModeSetting = false;

    /**
     * Marks the fragment as opened normally, so goToPowerModeSetting pushes a new power mode page.
     */
    public static DeviceConfigSettingDeviceRecordFragment newInstance() {
        mIsEnterFormPowerModeSetting = false;
        return new DeviceConfigSettingDeviceRecordFragment();
    }

    /**
     * Marks the fragment as opened from the power mode page, so goToPowerModeSetting pops back to
     * that page instead of stacking another.
     */
    public static DeviceConfigSettingDeviceRecordFragment newInstanceFormPowerModeSetting() {
        mIsEnterFormPowerModeSetting = true;
        return new DeviceConfigSettingDeviceRecordFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Later code reads mLoginHandle, mDeviceInfo and mRecordInfo through this reference.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // Click targets routed to onClicked: back arrow, format button, tip close icon, cloud tip
        // row and power mode row.
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_format_sd_card, R.id.iv_close, R.id.ll_open_ucloud_tips,
                R.id.ll_power_mode_go_to_setting};
    }

    @Override
    protected void onClicked(View view) {
        // Back arrow: with no switch changes it restores the status bar colour and leaves at once.
        // Otherwise it starts a save, and the result handler for message 96 finishes the activity
        // on success.
        if (view.getId() == R.id.btn_left_common_top_bar) {
            if (!checkViewStatus()) {
                SystemStatusBar.setStatusBarColor(mActivity, getResources().getColor(R.color.color_ffffff));
                mActivity.onBackPressed();
            } else {
                // Cancelling the loading dialog stops the save by bumping the set counter, so any
                // late result is ignored.
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetRecordConfigThread();
                    }
                });
                startSetRecordConfigThread();
            }
        } else if (view.getId() == R.id.btn_format_sd_card) {
            // Opens the lazily built format dialog, whose buttons start ThreadSDCard.
            showFormatSDCardDialog();
        } else if (view.getId() == R.id.iv_close) {
            // Hides the cloud tip only for this view's lifetime; nothing here stores the
            // dismissal.
            binding.llOpenUcloudTips.setVisibility(View.GONE);
        } else if (view.getId() == R.id.ll_open_ucloud_tips) {
            // Writes 8 into the shared entry marker before navigating, then logs it.
            GlobalDefines.sFromEnter = 8;
            LogUtil.i("CloudClicked", "run: 点击远程配置-录像设置云服务提示 -> sFromEnter = " + GlobalDefines.sFromEnter);
            // 如果支持新版本的云存储套餐，就跳转套餐购买页面
            if (GlobalDefines.isSupportNewCloudStorage()) {
                // Falls back to device ID 0 when the activity has no device info.
                int devID = 0;
                if (mActivity.mDeviceInfo != null) {
                    devID = mActivity.mDeviceInfo.getnDevID();
                }
                mActivity.goToNewCloudStoragePurchasePage(mActivity, devID);
            } else {// 否则跳转首页
                // Without new cloud storage support, opens the home page with show_index 1 and
                // sets isChangeFragment first.
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                mActivity.startActivity(intent);
            }
        } else if (view.getId() == R.id.ll_power_mode_go_to_setting) {
            // If switches changed, saves first with mIsGoToPowerModeSetting set, and the success
            // handler then navigates. Otherwise it navigates right away.
            if (checkViewStatus()) {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetRecordConfigThreadWhenGoPowerModeSetting();
                    }
                });
                startSetRecordConfigThreadWhenGoPowerModeSetting();
            } else {
                goToPowerModeSetting();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Redraws the storage bar when the fragment is shown again, because its values may have
        // been set while it was hidden.
        if (!hidden) {
            // 刷新空间使用情况
            binding.pbSdStorage.invalidate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears the navigation flag on return, so a later plain save finishes the activity
        // instead of reopening the power mode page.
        mIsGoToPowerModeSetting = false;
    }

    @Override
    public void initViews(View view) {
        // Turns the status bar blue while this page is open; onDestroy and the leave paths set it
        // back.
        SystemStatusBar.setStatusBarColor(mActivity, getResources().getColor(R.color.ColorBlue));
        binding.tvTextCommonTopBar.setText(getString(R.string.cofing_setting_deivce_record));
        // 默认都是关闭的，防止错误操作
        changeSwitchEnableStatus(false);

        LogUtil.i("xdt_test_20210805", "mActivity.mLoginHandle.getVersion() = " + mActivity.mLoginHandle.getVersion());

        // Version 3 or above reads the shared configuration cache and starts no thread. If the
        // cache has no record info, the switches stay disabled from the previous step.
        if (mActivity.mLoginHandle.getVersion() >= 3) { // 走新的获取设备配置的通道
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getmRecordInfo() != null) {
                // Shares the cached reference rather than copying it, so later field updates in
                // handleMessage also change the cache.
                mRecordInfo = GlobalDefines.sDeviceConfigure.getmRecordInfo();

                LogUtil.i("HDSettingTest", "run: initViews -> mRecordInfo: " + mRecordInfo);

                // Called before the switch listeners are attached, so its setChecked calls do not
                // reach onCheckedChanged. mFrameSize and the other fields are set directly
                // instead.
                showAfterGetRecordConfigUI(GlobalDefines.sDeviceConfigure.getmRecordInfo());
            }

            // 判断是否是低功耗设备，只有低功耗设备才有电池供电模式
            if (mActivity.mDeviceInfo != null &&
                    GlobalDefines.isLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel(),
                            mActivity.mLoginHandle.getDeviceModelType())) {
                // 设备是否支持低功耗模式设置(电源供电和系统电源设置)
                if (GlobalDefines.sDeviceConfigure == null
                        || GlobalDefines.sDeviceConfigure.getDeviceXParam() == null
                        || (GlobalDefines.sDeviceConfigure.getDeviceXParam().getPowerSource() == 0
                        && GlobalDefines.sDeviceConfigure.getDeviceXParam().getPowerMode() == 0)) {
                    // Reached when no power parameters exist or both powerSource and powerMode are
                    // 0. The current mode panel is hidden, and the auto and alarm rows are also
                    // hidden for 4G or WiFi low power models.
                    LogUtil.i("xdt_test_20210805", "powerSource2 = 0");
                    binding.clTheCurrentMode.setVisibility(View.GONE);
                    // 自动录像，手机报警录像 4G设备不显示
                    LogUtil.i("xdt_test_20210805", "getDeviceModel2 = " + mActivity.mDeviceInfo.getDeviceModel());
                    LogUtil.i("xdt_test_20210805", "getDeviceModel2 = " + GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()));
                    LogUtil.i("xdt_test_20210805", "getDeviceModel2 = " + GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType()));
                    // 自动录像，手机报警录像 WiFi设备不显示
                    if (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()) ||
                            GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType())) {
                        binding.viewSplitLine2.setVisibility(View.GONE);
                        binding.viewSplitLine3.setVisibility(View.GONE);
                        binding.rlAutoRecord.setVisibility(View.GONE);
                        binding.rlAlarmRecord.setVisibility(View.GONE);
                    }
                } else {
                    // The else branch runs only when at least one of the two values is nonzero, so
                    // powerMode takes precedence over powerSource.
                    int powerSource = GlobalDefines.sDeviceConfigure.getDeviceXParam().getPowerSource();
                    int powerMode = GlobalDefines.sDeviceConfigure.getDeviceXParam().getPowerMode();
                    LogUtil.i("xdt_test_20210805", "powerSource1 = " + powerSource + ", " + powerMode);

                    // Any nonzero powerMode shows the system power panel and ignores powerSource.
                    if (powerMode != 0) {// 当系统电源设置存在的情况下，显示系统电源设置
                        binding.tvPowerModeTitle.setText(Html.fromHtml(mActivity.getResources().getString(R.string.record_setting_power_mode_title)));

                        // Bit 0x4 is tested first, so it wins over the plain mode bits. For
                        // example, powerMode 0xC has 0x4 and 0x8 set, so it shows the smart
                        // standby text and keeps the auto and alarm rows visible. With 0x4 set but
                        // none of 0x1, 0x2 or 0x8, the current value text is left unchanged.
                        if ((powerMode & 0x4) == 0x4) {// 0x4: 智能模式
                            if ((powerMode & 0x1) == 0x1) {// 0x1: 长久模式
                                binding.tvPowerModeCurrentValue.setText(R.string.record_setting_power_mode_smart_long);
                            } else if ((powerMode & 0x2) == 0x2) {// 0x2: 电池模式
                                binding.tvPowerModeCurrentValue.setText(R.string.record_setting_power_mode_smart_battery);
                            } else if ((powerMode & 0x8) == 0x8) {// 0x8: 超级待机模式
                                binding.tvPowerModeCurrentValue.setText(R.string.record_setting_power_mode_smart_standby);
                            }

                            // Both the description and the record mode title are set for every
                            // smart mode, whatever sub-bit matched.
                            binding.tvSuperStandbyModeDesc.setText(R.string.energy_mode_tips_2);
                            binding.tvSuperStandbyModeDesc.setVisibility(View.VISIBLE);

                            binding.tvRecordMode.setText(R.string.record_model_cur_no_sleep_status_valid);
                        } else if ((powerMode & 0x8) == 0x8) {// 超级待机模式
                            // 0x8 without 0x4 hides the auto, alarm and record mode rows, the same
                            // as plain battery mode does below.
                            binding.tvPowerModeCurrentValue.setText(R.string.super_standby_mode);
                            binding.tvSuperStandbyModeDesc.setText(R.string.super_standby_model_tips_1);
                            binding.tvSuperStandbyModeDesc.setVisibility(View.VISIBLE);

                            // 自动录像，手机报警录像 隐藏
                            binding.rlAutoRecord.setVisibility(View.GONE);
                            binding.viewSplitLine2.setVisibility(View.GONE);
                            binding.rlAlarmRecord.setVisibility(View.GONE);
                            // 录像模式
                            binding.tvRecordMode.setVisibility(View.GONE);
                        } else if ((powerMode & 0x1) == 0x1) {// 0x1: 长久模式
                            // 0x1 alone keeps every recording row and only changes the record mode
                            // title.
                            binding.tvPowerModeCurrentValue.setText(R.string.power_mode_long);

                            binding.tvRecordMode.setText(R.string.record_setting_power_mode_record_mode_title);
                        } else if ((powerMode & 0x2) == 0x2) {// 0x2: 电池模式
                            // 0x2 alone hides the same rows as super standby but leaves its
                            // description hidden.
                            binding.tvPowerModeCurrentValue.setText(R.string.power_mode_battery);

                            // 自动录像，手机报警录像 隐藏
                            binding.rlAutoRecord.setVisibility(View.GONE);
                            binding.viewSplitLine2.setVisibility(View.GONE);
                            binding.rlAlarmRecord.setVisibility(View.GONE);
                            // 录像模式
                            binding.tvRecordMode.setVisibility(View.GONE);
                        }

                        // 仅有系统电源设置才显示
                        binding.clPowerMode.setVisibility(View.VISIBLE);
                        // 录像模式显示在系统电源设置布局下面
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rlRecordMode.getLayoutParams();
                        // Re-anchors the record mode block below the now visible power mode panel,
                        // so the two do not overlap.
                        layoutParams.topToBottom = R.id.cl_power_mode;
                        binding.rlRecordMode.setLayoutParams(layoutParams);
                    } else {// 默认电源供电或电池供电
                        // powerSource 1 or 2 picks the text, and 2 also hides the auto and alarm
                        // rows. Any other value leaves the text unchanged but still shows the
                        // panel.
                        if (powerSource == 1) {// 默认电源供电
                            binding.tvTheCurrentModeContent.setText(R.string.record_setting_powerSource_value1);
                        } else if (powerSource == 2) {// 电池供电
                            binding.tvTheCurrentModeContent.setText(R.string.record_setting_powerSource_value2);

                            // 自动录像，手机报警录像 隐藏
                            binding.viewSplitLine2.setVisibility(View.GONE);
                            binding.viewSplitLine3.setVisibility(View.GONE);
                            binding.rlAutoRecord.setVisibility(View.GONE);
                            binding.rlAlarmRecord.setVisibility(View.GONE);
                        }

                        // 仅有低功耗模式才显示
                        binding.clTheCurrentMode.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // 这里只获取一次录像配置上的参数，然后分别根据不同情况带回或者再次获取配置进行显示
            if (mActivity.mRecordInfo != null) {
                // Shares the activity's cached info, so no device round trip is needed.
                mRecordInfo = mActivity.mRecordInfo;
                showAfterGetRecordConfigUI(mActivity.mRecordInfo);
            } else {
                // No cached info, so the settings are fetched in the background. The dialog stays
                // up until a message 80 or 263 dismisses it, or until a cancel stops the thread.
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopGetRecordConfigThread();
                    }
                });
                startGetRecordConfigThread();
            }

            // 自动录像，手机报警录像 4G设备不显示
            LogUtil.i("xdt_test_20210805", "getDeviceModel = " + mActivity.mDeviceInfo.getDeviceModel());
            // Debug logging only; these calls change no state.
            LogUtil.i("xdt_test_20210805", "getDeviceModel = " + GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()));
            LogUtil.i("xdt_test_20210805", "getDeviceModel = " + GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType()));
            // 自动录像，手机报警录像 WiFi设备不显示
            if (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()) ||
                    GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType())) {
                // Hides the auto and alarm rows and their split lines for 4G or WiFi low power
                // models.
                binding.viewSplitLine2.setVisibility(View.GONE);
                binding.viewSplitLine3.setVisibility(View.GONE);
                binding.rlAutoRecord.setVisibility(View.GONE);
                binding.rlAlarmRecord.setVisibility(View.GONE);
            }
        }

        // Listeners are attached only after the first fill. From here on, every setChecked call,
        // including those in a later showAfterGetRecordConfigUI, runs onCheckedChanged and can
        // rewrite mFrameSize. The recordViewStatus call after this takes the baseline that
        // checkViewStatus compares against.
        binding.cbAutoRecordSwitch.setOnCheckedChangeListener(this);
        binding.cbAlarmRecordSwitch.setOnCheckedChangeListener(this);
        binding.cbRecordAudioSwitch.setOnCheckedChangeListener(this);
        binding.cbRecordHdSwitch.setOnCheckedChangeListener(this);
        binding.cbRecordSdSwitch.setOnCheckedChangeListener(this);

        // 记录开关状态，防止错误操作
        recordViewStatus();
    }


    // 改变switch的启用状态
    private void changeSwitchEnableStatus(boolean enable) {
        // Also toggles the format button, unlike changeViewEnable, which touches only the five
        // switches.
        binding.cbAutoRecordSwitch.setEnabled(enable);
        binding.cbAlarmRecordSwitch.setEnabled(enable);
        binding.cbRecordAudioSwitch.setEnabled(enable);
        binding.cbRecordHdSwitch.setEnabled(enable);
        binding.cbRecordSdSwitch.setEnabled(enable);
        binding.btnFormatSdCard.setEnabled(enable);
    }

    // 改变刷新录像设置UI的文字颜色
    private void changeTextUI(boolean enable) {
        // Only the false case does anything: labels turn grey and the format button turns pink.
        // Passing true leaves the colours as they were.
        if (!enable) {
            binding.tvAutoRecord.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.tvAlarmRecord.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.tvAlarmAudio.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.tvRecordResolution.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.tvHd.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.tvSd.setTextColor(getResources().getColor(R.color.ColorGrayNormal));
            binding.btnFormatSdCard.setTextColor(getResources().getColor(R.color.color_invariant_ff9191));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restores the status bar colour when the fragment is destroyed.
        SystemStatusBar.setStatusBarColor(mActivity, getResources().getColor(R.color.color_title_ffffff));
    }

    private void showFormatSDCardDialog() {
        // Builds the dialog once. A later change in mRecordStat does not rebuild it, so the
        // variant chosen on the first tap stays.
        if (formatSDCardDialog == null) {
            // Read/write error variant: it has only a cancel-styled button, and pressing it starts
            // the format.
            if (mRecordStat == -12) {
                formatSDCardDialog = new CommonBottomDialog(mActivity)
                        .setTitleText(R.string.tf_rw_error)
                        .setContentText(R.string.tf_rw_error_content)
                        .setContentTextGravity(Gravity.LEFT)
                        .setCancelText(R.string.tf_rw_error_close)
                        .setCancelTextColor(R.color.ColorBlue)
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                            }

                            @Override
                            public void onClickCancel() {
                                // The loading dialog's cancel calls stopSDCardFormatThread, which
                                // only makes the thread's result be ignored.
                                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        stopSDCardFormatThread();
                                    }
                                });
                                startSDCardFormatThread();
                                // Dismissed right after starting, so the loading dialog becomes
                                // the only visible UI.
                                formatSDCardDialog.dismiss();
                            }
                        });
            } else {
                // Normal variant: confirm formats the card and cancel just dismisses the dialog.
                formatSDCardDialog = new CommonBottomDialog(mActivity)
                        .setCancelText(R.string.str_cancel)
                        .setConfirmText(R.string.str_format_sd_card_comfirm)
                        .setContentText(R.string.str_format_sd_card_content)
                        .setTitleText(R.string.str_format_memory_card)
                        .setConfirmTextColor(R.color.ColorRed)
                        .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                            @Override
                            public void onClickConfirm() {
                                // Same start sequence as the error variant: loading dialog with
                                // cancel hook, then the thread, then dismiss.
                                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        stopSDCardFormatThread();
                                    }
                                });
                                startSDCardFormatThread();
                                formatSDCardDialog.dismiss();
                            }

                            @Override
                            public void onClickCancel() {
                                formatSDCardDialog.dismiss();
                            }
                        });
            }
        }
        // Shown on every tap, whether the dialog was just built or reused.
        formatSDCardDialog.show();
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what values come from this file's threads: 80 and 263 from a get, 96 and 264 from a set,
        // 1 and 264 from a format.
        switch (msg.what) {
            case 263: // 获取配置时登录结果
                // Dismissed before any check, so even a dropped result closes the loading dialog.
                mActivity.dismissLoadingDialog();
                // Checks the interrupt flag on the last started thread object. If a stop call
                // interrupted that thread, no toast is shown for this result.
                if (mRecordConfigThread != null) {
                    if (mRecordConfigThread.isInterrupted()) {
                        break;
                    }
                }
                // 256 shows nothing; every listed code maps to a fixed toast, and any other code
                // gets the generic network error toast.
                switch (msg.arg1) {
                    case 256:
                        // do nothing
                        break;
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), 0);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), 0);
                        break;
                    case 4097:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), 0);
                        break;
                    case 4098:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), 0);
                        break;
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), 0);
                        break;
                    case 4100:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), 0);
                        break;
                    case 4101:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), 0);
                        break;
                    case 4102:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), 0);
                        break;
                    case 4103:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), 0);
                        break;
                    default:
                        // 未知错误
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                        break;
                }
                break;
            case 264: // 设置配置时登录结果
                // Also sent by ThreadSDCard when its login fails. If that login handle was null,
                // arg1 keeps the default 0 that obtainMessage returns, which falls to the generic
                // network error toast.
                LogUtil.i(TAG, "HANDLE_MSG_CODE_SETTING_LOGIN_RESULT_FOR_SET + " + msg.arg1);
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), 0);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), 0);
                        break;
                    case 4097:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), 0);
                        break;
                    case 4098:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), 0);
                        break;
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), 0);
                        break;
                    case 4100:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), 0);
                        break;
                    case 4101:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), 0);
                        break;
                    case 4102:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), 0);
                        break;
                    case 4103:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), 0);
                        break;
                    default:
                        // 未知错误
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                        break;
                }
                break;
            case 96: // 设置录像配置结果
                mActivity.dismissLoadingDialog();
                // Result of a set thread, whose configuration comes back in the "device_param"
                // parcelable.
                switch (msg.arg1) {
                    case -276:
                        // 重新登录
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        return;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), 0);
                        break;
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), 0);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), 0);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), 0);
                        break;
                    case 256:
                        // 保存录像配置参数
                        binding.btnFormatSdCard.setEnabled(true);

                        // A message built by the set thread always carries a bundle, so this check
                        // only returns early on an unexpected message.
                        Bundle bundle = msg.getData();
                        if (bundle == null) {
                            return;
                        }

                        // bundle.get returns the stored parcelable, which is cast back to
                        // RecordConfigInfo; a missing key yields null.
                        RecordConfigInfo recordConfigInfo = bundle.get("device_param") == null ? null : (RecordConfigInfo) bundle.get("device_param");

                        // Copies only the five editable values, so the capability flags and disk
                        // fields in mRecordInfo stay as they were.
                        if (recordConfigInfo != null) {
                            mRecordInfo.setbAutoRecord(recordConfigInfo.isbAutoRecord());
                            mRecordInfo.setbAlarmRecord(recordConfigInfo.isbAlarmRecord());
                            mRecordInfo.setAudioEnable(recordConfigInfo.isAudioEnable());
                            mRecordInfo.setnFrameSize(recordConfigInfo.getnFrameSize());
                            mRecordInfo.setnFullRecordOP(recordConfigInfo.getnFullRecordOP());
                        }

                        mActivity.showToast(getResources().getString(R.string.str_alert_set_config_ok), 0);
                        // The flag decides whether a successful save leads to the power mode page
                        // or back out of the activity.
                        if (mIsGoToPowerModeSetting) {
                            goToPowerModeSetting();
                        } else {
                            // 设置参数完成后，需要返回上级菜单
                            mAttachActivity.finish();
                        }
                        break;
                    case -257:
                        // 连接失败
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                        // Unlike other failures, -257 also finishes the activity after the toast.
                        mAttachActivity.finish();
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                        break;
                }
                break;
            case 80: // 获取录像配置结果
                // Result of a get thread; on success, the fields read from the device are merged
                // into mRecordInfo and shown.
                mActivity.dismissLoadingDialog();
                switch (msg.arg1) {
                    case -276:
                        // 重新登录
                        if (mActivity.mDeviceInfo != null) {
                            // Re-login runs on its own thread only when device info exists. The
                            // fetch is not restarted here.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), 0);
                        break;
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), 0);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), 0);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), 0);
                        break;
                    case 256:
                        // The format button is enabled here, but showAfterGetRecordConfigUI may
                        // disable it again for a missing or too small card.
                        binding.btnFormatSdCard.setEnabled(true);
                        Bundle bundle = msg.getData();
                        if (bundle == null) {
                            return;
                        }

                        // Same null-safe extraction of the "device_param" parcelable as in the set
                        // branch.
                        RecordConfigInfo recordConfigInfo = bundle.get("device_param") == null ? null : (RecordConfigInfo) bundle.get("device_param");

                        if (recordConfigInfo != null) {
                            // These locals named mDiskSize and mDiskRemain shadow the fields; the
                            // fields are updated only later, inside showAfterGetRecordConfigUI.
                            int FullRecordOP = recordConfigInfo.getnFullRecordOP();
                            boolean mAutoRecord = recordConfigInfo.isbAutoRecord();
                            boolean mAlarmRecord = recordConfigInfo.isbAlarmRecord();
                            int mDiskSize = recordConfigInfo.getnDiskSize();
                            int mDiskRemain = recordConfigInfo.getnDiskRemainSize();
                            int frameSize = recordConfigInfo.getnFrameSize();
                            boolean audioEnable = recordConfigInfo.isAudioEnable();
                            boolean is1080PEnable = recordConfigInfo.isIs1080PEnable();
                            boolean is720Enable = recordConfigInfo.isIs720Enable();
                            boolean isD1Enable = recordConfigInfo.isD1Enable();
                            boolean isVGAEnable = recordConfigInfo.isVGAEnable();
                            boolean isCIFEnable = recordConfigInfo.isCIFEnable();
                            boolean isQVGAEnable = recordConfigInfo.isQVGAEnable();
                            boolean isQCIFEnable = recordConfigInfo.isQCIFEnable();
                            boolean is960PEnable = recordConfigInfo.isIs960PEnable();
                            int recordStat = recordConfigInfo.getnRecordStat();
                            mRecordInfo.setbAutoRecord(mAutoRecord);
                            mRecordInfo.setbAlarmRecord(mAlarmRecord);
                            mRecordInfo.setnFullRecordOP(FullRecordOP);
                            mRecordInfo.setnDiskSize(mDiskSize);
                            mRecordInfo.setnDiskRemainSize(mDiskRemain);
                            mRecordInfo.setnRecordStat(recordStat);
                            // Marks the device as new version when any of seven resolution flags
                            // is set, with 960P not among them. For example, a device reporting
                            // only 960P gets false.
                            if (is1080PEnable || is720Enable || isD1Enable || isVGAEnable || isCIFEnable || isQVGAEnable || isQCIFEnable) {
                                mRecordInfo.setNewVersion(true);
                            } else {
                                mRecordInfo.setNewVersion(false);
                            }
                            // QCIF is read above but not copied into mRecordInfo. Every other flag
                            // is copied, so later toggles see current capabilities.
                            mRecordInfo.setAudioEnable(audioEnable);
                            mRecordInfo.setnFrameSize(frameSize);
                            mRecordInfo.setIs1080PEnable(is1080PEnable);
                            mRecordInfo.setIs720Enable(is720Enable);
                            mRecordInfo.setD1Enable(isD1Enable);
                            mRecordInfo.setVGAEnable(isVGAEnable);
                            mRecordInfo.setCIFEnable(isCIFEnable);
                            mRecordInfo.setQVGAEnable(isQVGAEnable);
                            mRecordInfo.setIs960PEnable(is960PEnable);
                            mRecordInfo.setSDCardFormatting(recordConfigInfo.isSDCardFormatting());
                            // Listeners are attached by now, so the setChecked calls inside may
                            // run onCheckedChanged and pick mFrameSize from the flags just copied.
                            showAfterGetRecordConfigUI(mRecordInfo);
                        }
                        break;
                    case -257:
                        // 连接失败
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                        break;
                }
                break;
            case 1: // 格式化SD卡结果
                // Result of ThreadSDCard; the status comes from
                // DeviceSDCardSetting.setSDCardFormat.
                mActivity.dismissLoadingDialog();

                switch (msg.arg1) {
                    // 1001 is the only status that toasts success and leaves the page.
                    case 1001: // 格式化成功
                        mActivity.showToast(getString(R.string.str_format_sdcard_succeefully), 1);
                        // 设置参数完成后，需要返回上级菜单
                        mAttachActivity.finish();
                        break;
                    case -1: // 网络连接失败
                        mActivity.showToast(getString(R.string.str_sdcard_network_fail), 0);
                        break;
                    case 0: // 设备返回失败
                        mActivity.showToast(getString(R.string.str_sdcard_device_return_fail), 0);
                        break;
                    case 2001: // 设备格式化失败
                        mActivity.showToast(getString(R.string.str_format_sdcard_failed), 0);
                        break;
                    // Any status not listed closes the loading dialog and shows nothing.
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns false after popping when nothing changed, and true while a save is in progress. The
     * loading dialog for that save has no cancel hook.
     */
    @Override
    public boolean onBackPressed() {
        // 返回前比较设置参数是否有改动
        if (!checkViewStatus()) {
            mActivity.getSupportFragmentManager().popBackStack();
            return false;
        }
        mActivity.showLoadingDialog(false, "", null);
        startSetRecordConfigThread();
        return true;
    }

    // 判断开关状态
    private boolean checkViewStatus() {
        // True if any of the five switches differs from the last snapshot, so even an HD and SD
        // swap counts as a change.
        if (binding.cbAutoRecordSwitch.isChecked() != mCbAutoRecordCheck
                || binding.cbAlarmRecordSwitch.isChecked() != mCbAlarmRecordCheck
                || binding.cbRecordAudioSwitch.isChecked() != mCbRecordAudioCheck
                || binding.cbRecordHdSwitch.isChecked() != mCbRecordHDCheck
                || binding.cbRecordSdSwitch.isChecked() != mCbRecordSDCheck) {
            return true;
        }

        return false;
    }

    // 使所有switch处于启用的状态
    private void changeViewEnable() {
        // Leaves the format button alone; showAfterGetRecordConfigUI sets that button separately
        // from the card state.
        binding.cbAutoRecordSwitch.setEnabled(true);
        binding.cbAlarmRecordSwitch.setEnabled(true);
        binding.cbRecordAudioSwitch.setEnabled(true);
        binding.cbRecordHdSwitch.setEnabled(true);
        binding.cbRecordSdSwitch.setEnabled(true);
    }

    /**
     * Fills the switches, card panel and tip visibility from one config object, then re-snapshots
     * the switch states. A null argument leaves the screen unchanged.
     */
    public void showAfterGetRecordConfigUI(RecordConfigInfo recordConfigInfo) {
        if (recordConfigInfo == null) {
            return;
        }
        changeViewEnable();
        // Copied before the switch updates below, so any onCheckedChanged they trigger can still
        // overwrite it.
        mFrameSize = recordConfigInfo.getnFrameSize();

        binding.cbAutoRecordSwitch.setChecked(recordConfigInfo.isbAutoRecord());
        mIsAutoRecord = recordConfigInfo.isbAutoRecord();
        binding.cbAlarmRecordSwitch.setChecked(recordConfigInfo.isbAlarmRecord());
        mIsAlarmRecord = recordConfigInfo.isbAlarmRecord();
        binding.cbRecordAudioSwitch.setChecked(recordConfigInfo.isAudioEnable());
        mDiskSize = recordConfigInfo.getnDiskSize();
        mDiskRemain = recordConfigInfo.getnDiskRemainSize();
        mRecordStat = recordConfigInfo.getnRecordStat();
        // The audio flag maps to mIsOpenAudio as 1000 when enabled and 1001 when disabled, the
        // same mapping onCheckedChanged uses.
        if (recordConfigInfo.isAudioEnable()) {
            mIsOpenAudio = 1000;
        } else {
            mIsOpenAudio = 1001;
        }


        // 设置hd,sd列表

        if (recordConfigInfo.isIs720Enable() || recordConfigInfo.isIs960PEnable() || recordConfigInfo.isIs1080PEnable()) {
            // The HD group (720, 960P, 1080P) shows both rows with HD checked. Without it, only SD
            // is checked and the definition block is hidden.
            binding.cbRecordHdSwitch.setChecked(true);
            binding.cbRecordSdSwitch.setChecked(false);
            binding.rlRecordHd.setVisibility(View.VISIBLE);
            binding.rlRecordSd.setVisibility(View.VISIBLE);
        } else {
            binding.cbRecordSdSwitch.setChecked(true);
            binding.rlRecordHd.setVisibility(View.GONE);
            binding.rlRecordSd.setVisibility(View.VISIBLE);
            binding.clDefinition.setVisibility(View.GONE);
        }
        // The SD group (D1, VGA, CIF, QVGA) overrides the HD choice. For example, a device with
        // 1080P and VGA ends this step with SD checked and HD unchecked, and then the frame size
        // switch below decides.
        if (recordConfigInfo.isD1Enable() || recordConfigInfo.isVGAEnable() || recordConfigInfo.isCIFEnable() || recordConfigInfo.isQVGAEnable()) {
            binding.cbRecordSdSwitch.setChecked(true);
            binding.rlRecordSd.setVisibility(View.VISIBLE);
            binding.cbRecordHdSwitch.setChecked(false);
        } else {
            // Hides the SD row when no SD flag is set, even if the HD branch above had shown it.
            binding.rlRecordSd.setVisibility(View.GONE);
        }
        // With both rows gone, the resolution title and its split line are hidden too.
        if (binding.rlRecordSd.getVisibility() == View.GONE && binding.rlRecordHd.getVisibility() == View.GONE) {
            binding.tvRecordResolution.setVisibility(View.GONE);
            binding.viewSplitLine4.setVisibility(View.GONE);
        }

        // Camera types 1 and 2 hide the whole resolution section, whatever the flags say.
        if (mActivity.mLoginHandle.getCamType() == 1 || mActivity.mLoginHandle.getCamType() == 2) {
            binding.tvRecordResolution.setVisibility(View.GONE);
            binding.viewSplitLine4.setVisibility(View.GONE);
            binding.viewSplitLine5.setVisibility(View.GONE);
            binding.rlRecordHd.setVisibility(View.GONE);
            binding.rlRecordSd.setVisibility(View.GONE);
        }

        // The stored frame size has the last word on the two switches: 1000, 1001 and 1007 check
        // HD, and 1002 to 1005 check SD. Any other value keeps the choice made by the flag checks
        // above.
        switch (recordConfigInfo.getnFrameSize()) {
            case 1000:
                binding.cbRecordHdSwitch.setChecked(true);
                binding.cbRecordSdSwitch.setChecked(false);
                
                break;
            case 1001:
                binding.cbRecordHdSwitch.setChecked(true);
                binding.cbRecordSdSwitch.setChecked(false);
                break;
            case 1002:
                binding.cbRecordHdSwitch.setChecked(false);
                binding.cbRecordSdSwitch.setChecked(true);
                break;
            case 1003:
                binding.cbRecordHdSwitch.setChecked(false);
                binding.cbRecordSdSwitch.setChecked(true);
                break;
            case 1004:
                binding.cbRecordHdSwitch.setChecked(false);
                binding.cbRecordSdSwitch.setChecked(true);
                break;
            case 1005:
                binding.cbRecordHdSwitch.setChecked(false);
                binding.cbRecordSdSwitch.setChecked(true);
                break;
            case 1007:
                binding.cbRecordHdSwitch.setChecked(true);
                binding.cbRecordSdSwitch.setChecked(false);
                break;
            default:
                break;
        }
        // 更新记录开关状态
        recordViewStatus();
        // 界面根据参数更新
        if (mRecordStat == -11) {
            // -11 shows the no card panel and disables every switch and the format button.
            binding.btnFormatSdCard.setEnabled(false);
            binding.ivNoSdcard.setVisibility(View.VISIBLE);
            binding.tvNoSdcard.setText(getString(R.string.str_no_sd_card));
            binding.rlHaveSdcard.setVisibility(View.GONE);// 无SD卡与有SD卡两种状态做隐藏处理
            // 禁用开关控件
            changeSwitchEnableStatus(false);
            // 改变文字颜色显示
            changeTextUI(false);
        } else if (mRecordStat == -12) {
            // -12 keeps the format button enabled, so showFormatSDCardDialog can offer the error
            // variant, but leaves the switches as they are.
            binding.btnFormatSdCard.setEnabled(true);
            binding.rlHaveSdcard.setVisibility(View.GONE);
            binding.ivNoSdcard.setVisibility(View.VISIBLE);
            binding.tvNoSdcard.setText(getString(R.string.str_sdcard_write_err));
        } else {
            // Sizes below 512 count as no card; both values are zeroed and the controls are
            // disabled, the same as for -11. For example, a size of 300 shows the no card text.
            if (mDiskSize < 512) {
                mDiskSize = 0;
                mDiskRemain = 0;
                binding.btnFormatSdCard.setEnabled(false);
                binding.ivNoSdcard.setVisibility(View.VISIBLE);
                binding.rlHaveSdcard.setVisibility(View.GONE);
                binding.tvNoSdcard.setText(getString(R.string.str_no_sd_card));
                // 禁用开关控件
                changeSwitchEnableStatus(false);
                // 改变文字颜色显示
                changeTextUI(false);
            } else {
                // A usable card hides the no card panel and the cloud tip and shows the usage
                // block.
                binding.btnFormatSdCard.setEnabled(true);
                binding.rlNoSdcard.setVisibility(View.GONE);
                binding.rlHaveSdcard.setVisibility(View.VISIBLE);
                binding.llOpenUcloudTips.setVisibility(View.GONE);
                // Clamps the remaining space to the range 0 to mDiskSize, so used space is never
                // negative or larger than the card.
                if (mDiskRemain < 0) {
                    mDiskRemain = 0;
                }
                if (mDiskRemain > mDiskSize) {
                    mDiskRemain = mDiskSize;
                }
                int useDisk = mDiskSize - mDiskRemain;

                // 求出SD卡百分比
                LogUtil.i("xdt_test_20201010", "mDiskRemain = " + mDiskRemain + ",mDiskSize = " + mDiskSize);
                // mDiskSize is at least 512 here, so the division cannot be by zero. Example:
                // used 512 of 1024 gives 0.5, which rounds half-up to 0.50, and times 100 is 50,
                // shown as "50%".
                float temp1 = (float) useDisk / mDiskSize;
                LogUtil.i("xdt_test_20201010", "temp1 = " + temp1);
                BigDecimal bigDecimal = new BigDecimal(temp1);
                float temp2 = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() * 100;
                LogUtil.i("xdt_test_20201010", "temp2 = " + temp2);
                int disk = (int) temp2;
                // The cast truncates toward zero, and any nonzero share under one percent is shown
                // as 1% rather than 0%.
                if (temp2 > 0 && temp2 < 1) {
                    disk = 1;
                }
                binding.tvAlreadyUsedDiskValue.setText(disk + "%");
                // 进度条显示已使用空间
                binding.pbSdStorage.setMax(mDiskSize);
                // The bar's maximum is the raw size and its progress the raw used amount, so the
                // bar needs no rounding.
                binding.pbSdStorage.setProgress(useDisk);
            }
        }

        // 域外不支持
        if (!GlobalConfiguration.sIsOversea) {
            // 是否是国内账号
            if (GlobalDefines.isDomesticAccount()) {
                // Hides the cloud tip for 4G devices, but only for domestic accounts outside the
                // oversea build.
                if (mActivity.mDeviceInfo != null) {
                    if (GlobalDefines.is4GDevice(mActivity.mDeviceInfo.getDeviceModel()) ||
                            GlobalDefines.is4GDeviceNewPlatform(mActivity.mDeviceInfo.getDevAbility())) {
                        LogUtil.d("ability_1", "876 mActivity.mDeviceInfo.getDevAbility())= " + mActivity.mDeviceInfo.getDevAbility());
                        binding.llOpenUcloudTips.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void recordViewStatus() {
        // Records the current switch states as the baseline for checkViewStatus. It runs after
        // every programmatic fill, so only later user toggles count as changes.
        mCbAutoRecordCheck = binding.cbAutoRecordSwitch.isChecked();
        mCbAlarmRecordCheck = binding.cbAlarmRecordSwitch.isChecked();
        mCbRecordAudioCheck = binding.cbRecordAudioSwitch.isChecked();
        mCbRecordHDCheck = binding.cbRecordHdSwitch.isChecked();
        mCbRecordSDCheck = binding.cbRecordSdSwitch.isChecked();
    }

    /**
     * 开启获取录像配置的线程
     */
    public void startGetRecordConfigThread() {
        // Does nothing without device info. Otherwise it bumps the get counter and gives the new
        // thread that value as its ID.
        if (mActivity.mDeviceInfo != null) {
            mGetRecordConfigThreadID++;
            mRecordConfigThread = new RecordConfigThread(mActivity.mDeviceInfo, mGetRecordConfigThreadID);
            mRecordConfigThread.start();
        }
    }

    /**
     * 关闭获取录像配置线程
     */
    public void stopGetRecordConfigThread() {
        if (mRecordConfigThread != null) {
            // Bumping the counter makes the running thread's ID stale, and interrupt sets its
            // flag, so both checks in run stop the post.
            mGetRecordConfigThreadID++;
            mRecordConfigThread.interrupt();
        }
    }

    /**
     * 开启设置录像配置线程
     */
    public void startSetRecordConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            // The thread copies the current field values at start, so toggles made during a save
            // are not included in it.
            mSetRecordConfigThreadID++;
            mRecordConfigThread = new RecordConfigThread(mIsAutoRecord, mIsAlarmRecord, mFullRecordOP, mFrameSize,
                    mIsOpenAudio, mActivity.mDeviceInfo, mSetRecordConfigThreadID);
            mRecordConfigThread.start();
        }
    }

    /**
     * 关闭设置录像配置的线程
     */
    public void stopSetRecordConfigThread() {
        // Increments the counter even when no thread exists, so any set thread started before this
        // call is treated as stale.
        mSetRecordConfigThreadID++;
        if (mRecordConfigThread != null) {
            mRecordConfigThread.interrupt();
        }
    }

    /**
     * 进入电源设置页面之前，开启设置录像配置的线程
     */
    public void startSetRecordConfigThreadWhenGoPowerModeSetting() {

        // Set before the thread starts, so the success handler sees it and navigates to the power
        // mode page.
        mIsGoToPowerModeSetting = true;
        if (mActivity.mDeviceInfo != null) {
            mSetRecordConfigThreadID++;
            mRecordConfigThread = new RecordConfigThread(mIsAutoRecord, mIsAlarmRecord, mFullRecordOP, mFrameSize,
                    mIsOpenAudio, mActivity.mDeviceInfo, mSetRecordConfigThreadID);
            mRecordConfigThread.start();
        }
    }

    /**
     * 进入电源设置页面之前，关闭设置录像配置的线程
     */
    public void stopSetRecordConfigThreadWhenGoPowerModeSetting() {
        // Cleared on cancel, so a later plain save finishes the activity instead of navigating.
        mIsGoToPowerModeSetting = false;

        mSetRecordConfigThreadID++;
        if (mRecordConfigThread != null) {
            mRecordConfigThread.interrupt();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Translates each toggle into the fields that startSetRecordConfigThread sends; it changes
        // nothing on the device by itself.
        final int id = buttonView.getId();

        if (id == R.id.cb_auto_record_switch) {// 自动录像
            mIsAutoRecord = isChecked;
        } else if (id == R.id.cb_alarm_record_switch) {// 手机报警录像
            mIsAlarmRecord = isChecked;
        } else if (id == R.id.cb_record_audio_switch) {// 录像声音
            // Audio uses the same 1000 and 1001 encoding as showAfterGetRecordConfigUI.
            if (isChecked) {
                mIsOpenAudio = 1000;
            } else {
                mIsOpenAudio = 1001;
            }
        } else if (id == R.id.cb_record_hd_switch) {// 高清录像
            // 防止联动修改另一个开关时重复回调
            if (this.mCbSDSign) return;
            // The HD handler sets mCbHDSign before flipping the SD switch, so the SD callback it
            // triggers returns at once and cannot overwrite mFrameSize. The sign is flipped back
            // afterwards. A setChecked to the value the switch already has fires no callback at
            // all.
            this.mCbHDSign = !this.mCbHDSign;
            // The frame size chosen here depends on isChecked. If none of
            // the capability flags in the chosen group is set, mFrameSize keeps its previous
            // value.
            if (isChecked) {
                // HD preference order is 720 (1001), then 960P (1007), then 1080P (1000). For
                // example, a device with both 960P and 1080P gets 1007.
                if (mRecordInfo.isIs720Enable()) {
                    mFrameSize = 1001;
                } else if (mRecordInfo.isIs960PEnable()) {
                    mFrameSize = 1007;
                } else if (mRecordInfo.isIs1080PEnable()) {
                    mFrameSize = 1000;
                }// 上面三个都是高清
                binding.cbRecordSdSwitch.setChecked(false);
            } else {
                // Turning HD off picks SD in the order D1 (1002), VGA (1003), CIF (1004), QVGA
                // (1005). If no SD flag is set, mFrameSize keeps its old value.
                if (mRecordInfo.isD1Enable()) {
                    mFrameSize = 1002;
                } else if (mRecordInfo.isVGAEnable()) {
                    mFrameSize = 1003;
                } else if (mRecordInfo.isCIFEnable()) {
                    mFrameSize = 1004;
                } else if (mRecordInfo.isQVGAEnable()) {
                    mFrameSize = 1005;
                }
                binding.cbRecordSdSwitch.setChecked(true);
            }
            this.mCbHDSign = !this.mCbHDSign;
        } else if (id == R.id.cb_record_sd_switch) {// 标清录像
            // Mirror of the HD guard: skips while the HD handler is driving this switch.
            if (this.mCbHDSign) return;
            this.mCbSDSign = !this.mCbSDSign;
            if (isChecked) {
                // The same SD order as the HD-off path, so both switches map a given capability
                // set to the same number.
                if (mRecordInfo.isD1Enable()) {
                    mFrameSize = 1002;
                } else if (mRecordInfo.isVGAEnable()) {
                    mFrameSize = 1003;
                } else if (mRecordInfo.isCIFEnable()) {
                    mFrameSize = 1004;
                } else if (mRecordInfo.isQVGAEnable()) {
                    mFrameSize = 1005;
                }
                binding.cbRecordHdSwitch.setChecked(false);
            } else {
                // Turning SD off falls back to the HD order of 720, then 960P, then 1080P.
                if (mRecordInfo.isIs720Enable()) {
                    mFrameSize = 1001;
                } else if (mRecordInfo.isIs960PEnable()) {
                    mFrameSize = 1007;
                } else if (mRecordInfo.isIs1080PEnable()) {
                    mFrameSize = 1000;
                }
                binding.cbRecordHdSwitch.setChecked(true);
            }
            this.mCbSDSign = !this.mCbSDSign;
        }
    }

    /**
     * One class for both operations. The constructor used sets nOPType, and run reports the result
     * to mBaseFragmentHandler as a message.
     */
    private class RecordConfigThread extends Thread {

        /**
         * Copies of the fragment's fields taken at construction, so run does not read the live
         * fields.
         */
        private boolean m_bAutoRecord = false;
        private boolean m_bAlarmRecord = false;
        private int m_nFullRecordOP = 1300;
        private int m_nFrameSize = 0;
        private int m_isAudioEnable = 0;
        // 用于获取配置
        DeviceInfo info;
        /**
         * Allows at most one re-login. If the first call returns -276, the thread logs in again
         * and retries once; if that retry also returns -276, the loop ends and -276 is posted.
         */
        private int runCount = 2;
        /**
         * Only the ID matching nOPType is set and checked; the other stays 0.
         */
        private int mGetThreadID = 0;
        private int mSetThreadID = 0;
        /**
         * The get constructor leaves this default; only the set constructor changes it.
         */
        private int nOPType = OP_TYPE_GET;
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;

        /**
         * Get constructor: needs only the device and the ID copied from the get counter.
         */
        public RecordConfigThread(DeviceInfo info, int mThreadID) {
            this.info = info;
            this.mGetThreadID = mThreadID;
        }

        /**
         * Set constructor: stores the values to send and switches the operation to set.
         */
        public RecordConfigThread(boolean m_bAutoRecord, boolean m_bAlarmRecord,
                                  int m_nFullRecordOP, int m_nFrameSize, int m_isAudioEnable,
                                  DeviceInfo info, int mThreadID) {
            nOPType = OP_TYPE_SET;
            this.m_bAutoRecord = m_bAutoRecord;
            this.m_bAlarmRecord = m_bAlarmRecord;
            this.m_nFullRecordOP = m_nFullRecordOP;
            this.m_nFrameSize = m_nFrameSize;
            this.m_isAudioEnable = m_isAudioEnable;
            this.info = info;
            this.mSetThreadID = mThreadID;
        }

        @Override
        public void run() {
            // Step1、获得LoginHandle
            LoginHandle loginHandle = null;
            // 新平台
            if (mActivity.mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                // The platform type is read from the activity's device info, not from the info
                // field. New platforms reuse the activity's login handle.
                loginHandle = mActivity.mLoginHandle;
            } else {// 历史平台进行设置登录
                // Older platforms log in from this worker thread before the stale check, so a
                // cancelled thread may still finish a login.
                loginHandle = GlobalDefines.getNewLoginHandle(getActivity(), info);
            }
            switch (nOPType) {
                case OP_TYPE_GET:
                    // Step2、检查ThreadID, 如果不相等，则中断，防止快速的重复操作
                    if (mGetThreadID != mGetRecordConfigThreadID || interrupted()) {
                        // Thread.interrupted tests this thread and clears its flag, so a later
                        // check sees an interrupt only if another one arrives.
                        break;
                    }
                    // Only a login result of 256 goes on to the device call; any other result is
                    // reported as message 263.
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        // Step3、获取设备录像配置
                        RecordConfigInfo configInfo = null;
                        // Each pass replaces configInfo, so the value after the loop comes from
                        // the last attempt.
                        for (int i = 0; i < runCount; i++) {
                            configInfo = DeviceRecordSetting.getRecordConfig(info, loginHandle);
                            // A null result leaves the loop at once, and the null check below then
                            // drops it.
                            if (configInfo != null && configInfo.getnResult() == -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(info, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                        // Checks again after the slow device call, so a cancel during the call
                        // still drops the result.
                        if (configInfo == null || mGetThreadID != mGetRecordConfigThreadID
                                || interrupted()) {
                            break;
                        }

                        // Sends what 80 with the result code as arg1 and the full config in the
                        // bundle for handleMessage to merge.
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 80;
                        msg.arg1 = configInfo.getnResult();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device_param", configInfo);
                        msg.setData(bundle);
                        mBaseFragmentHandler.sendMessage(msg);
                    } else {
                        // A failed login is posted only while the thread is still current and not
                        // interrupted.
                        if (loginHandle == null || mGetThreadID != mGetRecordConfigThreadID
                                || interrupted()) {
                            break;
                        }
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 263;
                        msg.arg1 = loginHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                    break;
                case OP_TYPE_SET:
                    // Step2、检查ThreadID, 如果不相等，则中断，防止快速的重复操作
                    if (mSetThreadID != mSetRecordConfigThreadID || interrupted()) {
                        break;
                    }
                    // Same login gate as the get path; on success, the set is sent with the values
                    // copied at construction.
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        // Step3、登录设备成功，设置设备录像配置
                        RecordConfigInfo configInfo = null;
                        // Same retry shape as the get loop, with at most one re-login.
                        for (int i = 0; i < runCount; i++) {
                            configInfo = DeviceRecordSetting.setRecordConfig(info, m_bAutoRecord,
                                    m_bAlarmRecord, m_nFullRecordOP, m_nFrameSize, m_isAudioEnable,
                                    loginHandle);
                            if (configInfo != null && configInfo.getnResult() == -276) {
                                try {
                                    loginHandle = Functions.SettingLogin(info, getActivity());
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                break;
                            }
                        }
                        // A result is dropped when it is null, stale or interrupted, so the
                        // loading dialog stays until the user cancels it.
                        if (configInfo == null || mSetThreadID != mSetRecordConfigThreadID
                                || interrupted()) {
                            break;
                        }
                        // Sends what 96 with the result code and the echoed config for
                        // handleMessage.
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 96;
                        msg.arg1 = configInfo.getnResult();
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("device_param", configInfo);
                        msg.setData(bundle);
                        mBaseFragmentHandler.sendMessage(msg);
                    } else {
                        // Unlike the get path, a non-null failed login is posted as 264 without
                        // rechecking the ID or the interrupt flag.
                        if (loginHandle == null) {
                            break;
                        }
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 264;
                        msg.arg1 = loginHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(msg);
                    }
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Each format run gets the next counter value as its ID.
     */
    private void startSDCardFormatThread() {
        mFormatSDCardThreadID++;
        ThreadSDCard threadSDCard = new ThreadSDCard(mFormatSDCardThreadID);
        threadSDCard.start();
    }

    /**
     * Only bumps the counter: the running thread is not interrupted and its format call still
     * finishes, but a successful-login result is no longer posted.
     */
    public void stopSDCardFormatThread() {
        mFormatSDCardThreadID++;
    }

    /**
     * Runs one format request and reports its status as message 1.
     */
    private class ThreadSDCard extends Thread {
        // 格式化SDCard
        private int nSDCareID;

        public ThreadSDCard(int nSDCareID) {
            this.nSDCareID = nSDCareID;
        }

        @Override
        public void run() {
            LoginHandle loginHandle = null;
            // Reuses the activity's login handle for new platforms; any other case logs in again
            // for settings.
            if (mActivity != null && mActivity.mLoginHandle != null && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                loginHandle = mActivity.mLoginHandle;
            } else {
                loginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            }

            // Only a login result of 256 reaches the format call.
            if (loginHandle != null && loginHandle.getnResult() == 256) {
                int status = DeviceSDCardSetting.setSDCardFormat(mActivity.mDeviceInfo, loginHandle);
                // Checked after the format call returns, so cancelling during the call suppresses
                // the message but not the format itself.
                if (nSDCareID == mFormatSDCardThreadID) {
                    Message msgResult = mBaseFragmentHandler.obtainMessage();
                    msgResult.what = 1;
                    msgResult.arg1 = status;
                    mBaseFragmentHandler.sendMessage(msgResult);
                }
            } else {
                // 连接失败
                Message msgResult = mBaseFragmentHandler.obtainMessage();
                // A failed login is posted as 264, whatever the current counter value, and shares
                // the set-login toasts. With a null handle, arg1 stays 0 and shows the generic
                // error.
                msgResult.what = 264;
                if (loginHandle != null) {
                    msgResult.arg1 = loginHandle.getnResult();
                }
                mBaseFragmentHandler.sendMessage(msgResult);
            }
        }
    }

    // 跳转电源设置界面
    private void goToPowerModeSetting() {
        // Restores the white status bar before leaving this page for the power mode page.
        SystemStatusBar.setStatusBarColor(mActivity, getResources().getColor(R.color.color_ffffff));

        // When this page was opened from the power mode page, it pops back to that page rather
        // than pushing a second copy onto the stack.
        if (mIsEnterFormPowerModeSetting) {
            mActivity.getSupportFragmentManager().popBackStack();
        } else {
            mActivity.addFragmentToBackStack(
                    DeviceConfigSettingPowerModeFragment2.newInstanceFormRecordSetting());
        }
    }
}
