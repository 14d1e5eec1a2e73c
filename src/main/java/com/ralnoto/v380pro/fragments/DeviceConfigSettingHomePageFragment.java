/*
 * Builds the top-level remote settings screen for one camera device. The shared
 * GlobalDefines.sDeviceConfigure and the host DeviceConfigSettingActivity supply capability flags,
 * protocol version, platform type and sharing state; from these the code decides which setting
 * rows appear and where each tap leads. Devices with a login version below 3 first have their
 * network, time or alarm config fetched on a worker thread. The worker posts a Message with a
 * result code to mBaseFragmentHandler, and handleMessage turns it into a toast or the next
 * fragment. Each worker kind has an integer ID counter that its start and stop methods bump, and a
 * worker drops its result once its captured ID no longer matches. Restart and reset are sent by
 * DeviceOperationThread as a copied DeviceXParam.
 */
package com.ralnoto.v380pro.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceXParam;
import com.ralnoto.sdk.objects.IoTDevAbility;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DateTimeConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceDateTimeSetting;
import com.ralnoto.sdk.setting.DeviceNetworkSetting;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.DeviceSDCardSetting;
import com.ralnoto.sdk.setting.NetworkConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.adapters.AlarmSettingAdapter;
import com.ralnoto.v380pro.adapters.DeviceConfigSettingAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigSettingHomepageBinding;
import com.ralnoto.v380pro.entities.TimeZoneInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.DeviceTimezoneRepository;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.CustomDividerItemDecoration;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.DimenUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Must be attached to a DeviceConfigSettingActivity. onAttach casts the context to it, and nearly
 * every method reads mActivity.mDeviceInfo, mActivity.mLoginHandle or mActivity.mIsLanPassMode, so
 * those must be filled before the views are built.
 */
public class DeviceConfigSettingHomePageFragment extends BaseFragment<FragmentConfigSettingHomepageBinding> {

    private static final String TAG = "DeviceConfigSettingHomePageFragment";

    /**
     * What code DeviceOperationThread posts when its settings login returned anything other than
     * 256. handleMessage maps the login result in arg1 to a toast with the same table it uses for
     * 263.
     */
    private static final int HANDLE_LOGIN = 123;
    private static final int GET_ALARM_INFO = 1;
    private static final int GET_LANGUAGE_INFO = 2;
    private static final int GET_433_INFO = 3;
    private static final int GET_DEVICE_VOICE_INFO = 4;
    private static final int GET_DEVICE_ADVANCED_SETTING = 5;
    private static final int HANDLE_GET = 125;
    /**
     * Request code for the battery management page started through
     * H5PayActivity.actionStartForResult. onActivityResult matches it before looking for the work
     * mode jump extra.
     */
    public static final int REQUEST_CODE_BATTERY_MANAGEMENT = 1024;
    /**
     * Host activity, set in onAttach. It owns the device info, login handle, loading dialog, toast
     * helpers and the fragment back stack that every branch of this class goes through.
     */
    private DeviceConfigSettingActivity mActivity;
    /**
     * Generation counter for restart and reset. startDeviceOperation bumps it before starting a
     * thread and stopDeviceOperation bumps it on cancel. DeviceOperationThread posts a result only
     * while its own ID still equals this value.
     */
    private int mDeviceOperationThreadID = 0;
    /**
     * Fetched in initNewUiView only for WiFi low-power, doorbell or new-platform devices, and
     * lazily by isConnectedAP. checkWifiSwitchStatus returns false without a dialog while it is
     * still null.
     */
    private WifiManager mWifiManager;
    // 配置项：时间配置
    private int mGetDateTimeConfigThreadID = 0;
    private int mSetDateTimeConfigThreadID = 0;
    /**
     * Bumped by startGetNetWorkConfigThread and directly by the loading dialog's cancel listener
     * in the switch-network branches. NetWorkConfigThread stops posting once its ID falls behind.
     */
    private int mGetNetWorkConfigThreadID = 0;
    /**
     * Bumped by startGetAlarmAndPromptConfigThread and stopGetAlarmAndPromptConfigThread, so only
     * the newest alarm config fetch can reach handleMessage.
     */
    private int mGetAlarmAndPromptConfigThreadID = 0;
    /**
     * Built on the first tap by showResetDeviceDialog and then kept, so later taps show the same
     * dialog instance with the same listener.
     */
    private CommonBottomDialog resetDeviceDialog = null;
    /**
     * Built on the first tap by showRestartDeviceDialog and reused afterwards, like the reset
     * dialog.
     */
    private CommonBottomDialog restartDeviceDialog = null;
    /**
     * Set by showLightSensitivity. It is true when any light control condition holds. onClicked
     * reads it for cl_config_device_light to choose between the white light page and the light
     * sensitivity dialog.
     */
    boolean isSupportLightTimer = false;
    /**
     * Selects the page opened when a 261 alarm config reply succeeds. GET_ALARM_INFO opens alarm
     * settings and GET_DEVICE_ADVANCED_SETTING opens advanced settings. Each caller sets it right
     * before startGetAlarmAndPromptConfigThread, because the reply carries no such marker.
     */
    private int mGetAlarmIfoType;
    private String mStrTime = "1970-01-01 00:00:00";
    private boolean mIsTimeZoneEnable = false;
    private int mTimeZoneIndex = 20;
    private ArrayList<TimeZoneInfo> mListTimeZone = null;
    /**
     * Coarse and fine location, tested together with EasyPermissions.hasPermissions. Network pages
     * on WiFi low-power, doorbell and new-platform devices require both, and the switch-network
     * row rules also depend on them.
     */
    private String[] mPermissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
    /**
     * Generation counter for SD card formatting. startSDCardFormatThread bumps it and hands the
     * new value to ThreadSDCard. stopSDCardFormatThread bumps it again, so the running format's
     * result is not posted.
     */
    private int mFormatSDCardThreadID = 0;
    private int mSDCardInfoThreadID = 0;
    /**
     * One-shot flag: the automatic card-unavailable prompt in initNewUiView and
     * showDeviceSupportingFunction clears it, so the prompt pops up by itself at most once per
     * fragment instance. Taps on the record row still show the prompt every time.
     */
    private boolean mIsNeedShowTFCardFormatDialog = true;
    /**
     * DeviceXParam taken from sDeviceConfigure while the rows are built. The restart and reset
     * dialogs derive their operation parameters from it, and the light sensitivity dialog receives
     * it.
     */
    private DeviceXParam mDeviceXParam;
    /**
     * Model ID from DeviceXParam, used by the isDoorBellModel checks. It stays an empty string
     * when no DeviceXParam is loaded, so those checks then see an empty model.
     */
    private String mDeviceModel = "";


    /**
     * Turns the power mode bit field from DeviceXParam into one mode number from 0 to 5, which is
     * put into the battery management URL. Bits are tested in a fixed priority and the first match
     * wins. Low-power devices test bit 0x10 first; other devices test 0x20 first. Example: a
     * non-low-power device with mode 0x24 has 0x20 set and gets 1. A low-power device with mode
     * 0x0C has 0x10 clear and 4 set, so it gets 2. With no configuration loaded the result is 0.
     */
    private int getDevicePowerModeNumber() {

        int modeNumber = 0;
        if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            DeviceXParam deviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
            int mode = deviceXParam.getPowerMode();
            // A mode of 0 or below means the bit field is absent, and the power source decides
            // instead (the else branch).
            if (mode > 0) {
                boolean isLowPower;
                // A missing device info or ability object counts as not low-power, so such devices
                // take the 0x20-first branch.
                if (mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getDevAbility() != null) {
                    isLowPower = mActivity.mDeviceInfo.getDevAbility().isLowPowerDevice();
                } else {
                    isLowPower = false;
                }
                if (!isLowPower) {
                    if ((mode & 0x20) == 0x20) {
                        modeNumber = 1;
                    } else if ((mode & 4) == 4) {
                        modeNumber = 2;
                    } else if ((mode & 8) == 8) {
                        modeNumber = 3;
                    } else if ((mode & 2) == 2) {
                        modeNumber = 4;
                    } else if ((mode & 1) != 1 && (mode & 0x10) == 0x10) {
                        modeNumber = 5;
                    }
                } else {
                    if ((mode & 0x10) == 0x10) {
                        modeNumber = 1;
                    } else if ((mode & 4) == 4) {
                        modeNumber = 2;
                    } else if ((mode & 8) == 8) {
                        modeNumber = 3;
                    } else if ((mode & 2) == 2) {
                        modeNumber = 4;
                    } else if ((mode & 1) == 1) {
                        if ((deviceXParam.getDevicePowerStatus() == 2)
                                || (deviceXParam.getDevicePowerStatus() == 4)) {
                            modeNumber = 5;
                        }
                    }
                }
            } else {
                // Power source 1 gives 0 and source 2 gives 4. Any other source also leaves 0, the
                // same as having no configuration.
                if (deviceXParam.getPowerSource() == 1) {
                    modeNumber = 0;
                } else if (deviceXParam.getPowerSource() == 2) {
                    modeNumber = 4;
                }
            }

        }
        return modeNumber;
    }

    /**
     * Card-style alarm adapter assigned only in showSupportAlarmSwitch. The list UI below uses the
     * five DeviceConfigSettingAdapter fields instead.
     */
    private AlarmSettingAdapter mAlarmSettingAdapter;
    /**
     * Row lists, one per section. initNewUiView clears and refills each one, then
     * initConfigSettingRecyclerView hands each list to its adapter by reference. A section whose
     * list ends empty is hidden.
     */
    private final List<DeviceConfigSettingAdapter.ItemInfo> mAboutDeviceItemList = new ArrayList<>();
    private final List<DeviceConfigSettingAdapter.ItemInfo> mCommonSettingItemList = new ArrayList<>();
    private final List<DeviceConfigSettingAdapter.ItemInfo> mFuncSettingItemList = new ArrayList<>();
    private final List<DeviceConfigSettingAdapter.ItemInfo> mAccessRecordItemList = new ArrayList<>();
    private final List<DeviceConfigSettingAdapter.ItemInfo> mAcvabcedSettingItemList = new ArrayList<>();
    private DeviceConfigSettingAdapter mAboutDeviceAdapter = null;
    private DeviceConfigSettingAdapter mCommonSettingAdapter = null;
    private DeviceConfigSettingAdapter mFuncSettingAdapter = null;
    private DeviceConfigSettingAdapter mAccessRecordAdapter = null;
    private DeviceConfigSettingAdapter mAdvancedSettingAdapter = null;
    /**
     * Last started network worker. Stopping the network fetch goes through the ID counter only, so
     * this reference is not interrupted.
     */
    private NetWorkConfigThread mNetWorkConfigThread;
    /**
     * Last started date-time worker, interrupted by stopGetDateTimeConfigThread in addition to the
     * ID bump.
     */
    private DateTimeConfigThread mDateTimeConfigThread;
    /**
     * Last started alarm worker, interrupted by stopGetAlarmAndPromptConfigThread in addition to
     * the ID bump.
     */
    private AlarmAndPromptConfigThread mAlarmAndPromptConfigThread;

    /**
     * Attaching to any other activity makes the cast throw ClassCastException, so the fragment
     * only works inside DeviceConfigSettingActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (DeviceConfigSettingActivity) context;
    }

    /**
     * Covers the views of the fixed-row layouts, the top bar of the list UI, and the restart and
     * reset texts. onClicked branches on these same IDs, so a new clickable view needs an entry in
     * both places.
     */
    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar,
                R.id.cl_cofing_device_info,
                R.id.cl_cofing_modify_network,
                R.id.cl_config_devie_pwd,
                R.id.cl_config_device_time,
                R.id.cl_config_device_update,
                R.id.cl_config_device_alarm,
                R.id.cl_config_device_record,
                R.id.cl_config_push,
                R.id.cl_config_device_cruise,
                R.id.cl_config_device_light,
                R.id.cl_config_device_temperature,
                R.id.cl_config_device_pir,
                R.id.cl_config_device_topo,
                R.id.cl_config_advanced_setting,
                R.id.btn_restart_device,
                R.id.btn_reset_device,
                R.id.cl_config_device_ptz,
                R.id.cl_config_device_speaker_vol,
                R.id.cl_cofing_ucloud_service,
                R.id.cl_config_time_album,
                R.id.cl_config_device_power_mode,
                R.id.cl_config_calibrate_multi_zoom,
                R.id.cl_config_private_mode,
                R.id.cl_config_wireless_network_settings,
                R.id.cl_config_linkage_calibrate,
                R.id.cl_config_net_manager,
                R.id.common_top_bar_new_ui,
                R.id.tv_restart_device,
                R.id.tv_reset_device,
                R.id.cl_alarm_time_manage,
                R.id.cl_alarm_prompt_setting
        };
    }

    /**
     * Dispatches taps on the fixed layout views. Most branches push a detail fragment onto the
     * activity's back stack. For login version below 3, the network, time, alarm and advanced
     * branches fetch data on a worker behind a loading dialog, and handleMessage then opens the
     * page. onConfigSettingItemClicked repeats this routing for the list UI rows, so a routing
     * change usually belongs in both.
     */
    @Override
    protected void onClicked(View view) {
        // The tap is dropped whenever CanClickUtil.isCanClick(500) returns false, which keeps
        // quick repeated taps from pushing the same page twice.
        if (!CanClickUtil.isCanClick(500)) return;
        int viewId = view.getId();
        if (viewId == R.id.cl_cofing_ucloud_service) {
            //keep on background for ucloud
            GlobalDefines.sIgnoreSwitchBackground = true;
            //从云服务进入
            GlobalDefines.sFromEnter = 7;
            LogUtil.i("CloudClicked", "run: 远程配置顶部云服务" + " -> sFromEnter = " + GlobalDefines.sFromEnter);
            AdControl.setBackFromFunction(0);
            // With new cloud storage, a device whose cloud replay entrance is 1 jumps to the home
            // page cloud tab scrolled to this device, with sFromEnter reset to 0. Any other device
            // goes to the purchase page. Without device info nothing opens.
            if (GlobalDefines.isSupportNewCloudStorage()) {
                if (mActivity.mDeviceInfo != null) {
                    int devId = mActivity.mDeviceInfo.getnDevID();
                    if (mActivity.mDeviceInfo.getCloudReplayEntrance() == 1) {
                        GlobalDefines.sFromEnter = 0;
                        // The globals set around this intent name the target device, and the
                        // intent carries show_index 1. They are assigned before startActivity
                        // runs.
                        Intent intent = new Intent(mActivity, HomePageActivity.class);
                        GlobalDefines.isChangeFragment = true;
                        GlobalDefines.sIsScrollToNewCloudStorage = true;
                        GlobalDefines.sNewCloudStorageTargetDeviceID = devId;
                        intent.putExtra("show_index", 1);
                        mActivity.startActivity(intent);
                    } else {
                        mActivity.goToNewCloudStoragePurchasePage(mActivity, devId);
                    }
                }
            } else {
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                mActivity.startActivity(intent);
            }
        } else if (viewId == R.id.cl_config_time_album) {
            AdControl.setBackFromFunction(0);
            Intent intent = new Intent(mActivity, HomePageActivity.class);
            GlobalDefines.isChangeFragment = true;
            GlobalDefines.sIsJumpSmartMiniature = true;
            // The time album target is the login handle's device ID, not the ID from mDeviceInfo.
            GlobalDefines.sJumpSmartMiniatureDid = mActivity.mLoginHandle.getnDeviceID();
            intent.putExtra("show_index", 1);
            mActivity.startActivity(intent);
        } else if (viewId == R.id.btn_left_common_top_bar || viewId == R.id.common_top_bar_new_ui) {
            mActivity.popFragment();
        } else if (viewId == R.id.cl_cofing_device_info) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingDevcieInfoFragment.newInstance());
        } else if (viewId == R.id.cl_cofing_modify_network) {
            // Login version 3 and above reads network settings from the configuration already
            // loaded and opens the page directly. Older versions fetch the network config first.
            if (mActivity.mLoginHandle.getVersion() >= 3) {
                // 判断登录版本，确保定位权限开了
                if (GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType()) || GlobalDefines.isDoorBellModel(mDeviceModel)
                        || mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    // Without location permission, checkPermissionLocation requests it. After that
                    // it checks GPS, the WiFi switch and the current access point before opening
                    // the page.
                    if (!EasyPermissions.hasPermissions(mActivity, mPermissions)) {
                        //检查定位权限
                        checkPermissionLocation();
                    } else {
                        mActivity.addFragmentToBackStack(DeviceConfigSettingNetWorkFragment.newInstance());
                    }
                } else {
                    mActivity.addFragmentToBackStack(DeviceConfigSettingNetWorkFragment.newInstance());
                }
            } else {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling only bumps the counter, so the running NetWorkConfigThread
                        // finishes its calls but posts nothing.
                        mGetNetWorkConfigThreadID++;
                    }
                });
                startGetNetWorkConfigThread();
            }
        } else if (viewId == R.id.cl_config_devie_pwd) {
            // LAN pass mode opens the LAN password page with mode 2, the device info and the login
            // handle. Otherwise it opens the auto password page with false.
            if (mActivity.mIsLanPassMode) {
                // 局域网密码
                mActivity.addFragmentToBackStack(LanDeviceSetPasswordFragment.newInstance(2, mActivity.mDeviceInfo, mActivity.mLoginHandle));
            } else {
                mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceAutoPwdFragment.newInstance(false));
            }
        } else if (viewId == R.id.cl_config_device_time) {
            // Version 3 and above opens the time page directly. Older versions fetch
            // DateTimeConfigInfo first, and the 112 reply opens the page.
            if (mActivity.mLoginHandle.getVersion() >= 3) {
                mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceTimeFragment.newInstance());
            } else {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopGetDateTimeConfigThread();
                    }
                });
                startGetDateTimeConfigThread();
            }
        } else if (viewId == R.id.cl_config_device_update) {
            LogUtil.i(TAG, "固件更新检测 1: DevAbility = " + mActivity.mDeviceInfo.getDevAbility());
            // A new-platform device whose ability says OTA needs an SD card first refreshes card
            // info with request type 3. The message-2 reply with arg2 3 then opens the IoT
            // firmware page. Other new-platform devices open that page at once, and old-platform
            // devices open the older firmware page.
            if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (mActivity.mDeviceInfo.getDevAbility() != null && mActivity.mDeviceInfo.getDevAbility().isOnlySDCardExistSupportOTA()) {
                    mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            mActivity.stopNewPlatformGetSDCardThread();
                        }
                    });
                    mActivity.startNewPlatformGetSDCardThread(3, mBaseFragmentHandler);
                } else {
                    mActivity.addFragmentToBackStack(DeviceConfigSettingIotHardwareVersionFragment.newInstance());
                }
            } else {
                mActivity.addFragmentToBackStack(DeviceConfigSettingHardwareVersionFragment.newInstance());
            }
        } else if (viewId == R.id.cl_config_device_alarm) {
            LogUtil.i(TAG, "cl_config_device_alarm: version " + mActivity.mLoginHandle.getVersion());
            // Version 3 and above opens alarm settings directly. Older versions fetch
            // AlarmConfigInfo, and the 261 reply opens the page chosen by mGetAlarmIfoType.
            if (mActivity.mLoginHandle.getVersion() >= 3) {
                mActivity.addFragmentToBackStack(DeviceConfigSettingAlarmSettingFragment.newInstance());
            } else {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopGetAlarmAndPromptConfigThread();
                    }
                });
                // Set before the thread starts so the 261 reply opens alarm settings rather than
                // advanced settings.
                mGetAlarmIfoType = GET_ALARM_INFO;
                startGetAlarmAndPromptConfigThread();
            }
        } else if (viewId == R.id.cl_config_device_record) {
            // A new-platform device with record status 8 is offered a card format in place of the
            // record page. The same check and dialog also appear in initNewUiView, handleMessage
            // and showDeviceSupportingFunction.
            if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                    && GlobalDefines.sDeviceConfigure.getmRecordInfo() != null
                    && GlobalDefines.sDeviceConfigure.getmRecordInfo().getnRecordStat() == 8) {
                new CommonBottomDialog(mActivity)
                        .setTitleText(R.string.tf_card_unavailable)
                        .setContentText(R.string.tf_card_unavailable_format_tip)
                        .setCancelText(R.string.str_cancel)
                        .setConfirmText(R.string.str_format_sd_card_comfirm)
                        .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                            @Override
                            public void onClickConfirm(CommonBottomDialog dialog) {
                                // The choice dialog is dismissed before the loading dialog is
                                // shown. The format result returns as message 1, which also
                                // dismisses the loading dialog.
                                dialog.dismiss();
                                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        stopSDCardFormatThread();
                                    }
                                });
                                startSDCardFormatThread();
                            }

                            @Override
                            public void onClickCancel() {
                            }
                        }).show();
            } else {
                mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceRecordFragment2.newInstance());
            }
        } else if (viewId == R.id.cl_config_push) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingPushFragment.newInstance());
        } else if (viewId == R.id.cl_config_device_cruise) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingPTZXCruiseFragment.newInstance());
        } else if (viewId == R.id.cl_config_device_light) {
            // isSupportLightTimer comes from showLightSensitivity. While it is false this row
            // opens the light sensitivity dialog in place of a page.
            if (isSupportLightTimer) {
                mActivity.addFragmentToBackStack(DeviceConfigSettingWhileLightFragment.newInstance());
            } else {
                mActivity.showLightSensitivityDialog(mActivity.mDeviceInfo, mDeviceXParam);
            }
        } else if (viewId == R.id.cl_config_device_temperature) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingTemperatureFragment.newInstance());
        } else if (viewId == R.id.cl_config_device_pir) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingPIRFragment.newInstance());
        } else if (viewId == R.id.cl_config_device_topo) {
            // The topology page needs the numeric device ID, taken from the device info.
            mActivity.addFragmentToBackStack(DeviceConfigSettingTopoImageFragment.newInstance(mActivity.mDeviceInfo.getnDevID()));
        } else if (viewId == R.id.cl_config_device_ptz) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingPTZFragment.newInstance());
        } else if (viewId == R.id.cl_config_device_speaker_vol) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingSpeakerVolFragment.newInstance());
        } else if (viewId == R.id.cl_config_device_power_mode) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingPowerModeFragment3.newInstance());
        } else if (viewId == R.id.cl_config_calibrate_multi_zoom) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingCalibrateMultiZoomFragment.newInstance());
        } else if (viewId == R.id.cl_config_advanced_setting) {
            // Advanced settings follow the same version split as alarms.
            if (mActivity.mLoginHandle.getVersion() >= 3) {
                mActivity.addFragmentToBackStack(DeviceConfigSettingAdvancedSettingFragment.newInstance());
            } else {
                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopGetAlarmAndPromptConfigThread();
                    }
                });
                // For old-protocol devices, advanced settings reuse the alarm config fetch; only
                // the page opened on success differs.
                mGetAlarmIfoType = GET_DEVICE_ADVANCED_SETTING;
                startGetAlarmAndPromptConfigThread();
            }
        } else if (viewId == R.id.btn_restart_device || viewId == R.id.tv_restart_device) {
            // Both the fixed-layout button and the list UI text view lead to the same restart
            // confirm dialog.
            showRestartDeviceDialog();
        } else if (viewId == R.id.btn_reset_device || viewId == R.id.tv_reset_device) {
            showResetDeviceDialog();
        } else if (viewId == R.id.cl_alarm_time_manage) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingAlarmTimePlanFragment.newInstance());
        } else if (viewId == R.id.cl_alarm_prompt_setting) {
            mActivity.addFragmentToBackStack(DeviceConfigSettingAlarmSettingFragment.newInstance());
        } else if (viewId == R.id.cl_config_private_mode) {
            mActivity.addFragmentToBackStack((DeviceConfigSettingPrivateModeFragment.newInstance()));
        } else if (viewId == R.id.cl_config_wireless_network_settings) {
            // The wireless network row shows a tip first, until the user has chosen the cancel
            // button once.
            clickWirelessNetwork();
        } else if (viewId == R.id.cl_config_linkage_calibrate) {
            mActivity.addFragmentToBackStack((DeviceConfigSettingLinkageCalibrateFragment.newInstance()));
        } else if (viewId == R.id.cl_config_net_manager) {
            mActivity.addFragmentToBackStack((DeviceConfigSettingNetManagerFragment.newInstance()));
        }
    }

    /**
     * Marks domestic panoramic bulbs on the device info and in DeviceManager, then builds the
     * list-based UI. In that UI, isDomesticPanoBulb also removes the alarm and light rows. The V60
     * step after that only touches the database.
     */
    @Override
    public void initViews(View view) {
        if (isDomesticPanoBulb()) {
            mActivity.mDeviceInfo.setPanoBulb(true);
            DeviceManager.getInstance().setPanoBulb(mActivity.mDeviceInfo.getnDevID(), true);
        }
        initNewUiView();


        if (mActivity != null && mActivity.mDeviceInfo != null) {
            // Only after a successful V60 device info fetch with QR info equal to 1: the config
            // network way list the device reported is written to the database for this device ID
            // whenever it differs from the one stored on the device info.
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60) {
                if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                    if (GlobalDefines.sDeviceConfigure.getDeviceXParam().getHasQRInfo() == 1) {
                        if (mActivity.mDeviceInfo.getConfigNetWayList() != GlobalDefines.sDeviceConfigure.getDeviceXParam().getConfigList()) {
                            DatabaseManager.updateConfigNetWayList(mActivity.mDeviceInfo.getnDevID(), GlobalDefines.sDeviceConfigure.getDeviceXParam().getConfigList());
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows only the list-based layout and fills the five row lists. The inputs are the device
     * abilities, the protocol (new protocol means login version 3 or more), the platform type, the
     * LAN pass mode and whether the device is shared. It then attaches the adapters. Each section
     * is hidden when its list stays empty. Without an activity, device info or login handle, the
     * whole scroll view is hidden.
     */
    private void initNewUiView() {
        binding.llRemoteSettingOld.setVisibility(View.GONE);
        binding.llRemoteSettingNew.setVisibility(View.GONE);
        binding.llRemoteSettingNewUi.setVisibility(View.VISIBLE);
        binding.commonTopBarNewUi.tvTextCommonTopBar.setText(R.string.str_common_set);

        if (mActivity != null && mActivity.mDeviceInfo != null && mActivity.mLoginHandle != null) {
            if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                // mDeviceModel must be set before the doorbell checks below, which read it.
                mDeviceModel = GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId();
            }
            // Both values stay 0 when the configuration lacks DeviceXParam or network info. nReset
            // feeds the restart and reset support checks; lnet_mode goes to
            // isNewPlatformDevice4gMode.
            int nReset = 0;
            long lnet_mode = 0;
            if (GlobalDefines.sDeviceConfigure != null) {
                mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
                if (mDeviceXParam != null) {
                    nReset = mDeviceXParam.getnResetEnable();
                }
                if (GlobalDefines.sDeviceConfigure.getmNetworkInfo() != null) {
                    lnet_mode = GlobalDefines.sDeviceConfigure.getmNetworkInfo().getlDpid_net_network_mode();
                }

            }
            // New protocol means login version 3 or more. It decides whether pages open directly
            // or after a fetch, and it gates many of the feature rows.
            boolean isNewProtocol = mActivity.mLoginHandle.getVersion() >= 3;

            // A device shared to this account (save type SHARE) loses the cloud, time album,
            // contacts and access record rows.
            boolean isOnlyViewOwnerDevice = mActivity.mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE;
            boolean is4GDevice = GlobalDefines.is4GDevice(mActivity.mDeviceInfo.getDeviceModel());
            boolean is4GLowPowerDevice = GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel());
            boolean is4GDeviceNewPlatform = GlobalDefines.is4GDeviceNewPlatform(mActivity.mDeviceInfo.getDevAbility());
            boolean isNewPlatform = mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
            boolean isV380Pro = GlobalConfiguration.sIsV380Pro;
            boolean isDoorBell = GlobalDefines.isDoorBellModel(mDeviceModel);
            GlobalDefines.isNewPlatformDevice4gMode(mActivity.mDeviceInfo.getDevAbility(), lnet_mode);
            boolean isWiFiLowPowerDevice = GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType());
            boolean isLanPassMode = mActivity.mIsLanPassMode;

            // The WifiManager is only needed for the access point and WiFi switch checks made for
            // these device kinds.
            if (isWiFiLowPowerDevice || isDoorBell || isNewPlatform) {
                mWifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            }


            //region 关于设备Item
            mAboutDeviceItemList.clear();
            // Cloud row: hidden for shared devices and in LAN pass mode. In domestic builds a 4G
            // device needs s4GDeviceIsSupportCloud to be non-zero. Example: a domestic 4G camera
            // with that flag at 0 gets no cloud row, while the same camera in an oversea build
            // gets one.
            if (!isOnlyViewOwnerDevice && !isLanPassMode
                    && (GlobalConfiguration.sIsOversea || (!is4GDevice && !is4GDeviceNewPlatform) || GlobalDefines.s4GDeviceIsSupportCloud != 0)) {
                //显示云服务
                mAboutDeviceItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.CLOUD));
            }
            // The time album row depends on the TLV type reported in the login handle and is
            // hidden for shared devices.
            if (!isOnlyViewOwnerDevice && GlobalDefines.isSupportTlv(mActivity.mLoginHandle.getTlvType())) {
                //显示时光相册
                mAboutDeviceItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.TIME_ALBUM));
            }
            // The section disappears when neither the cloud row nor the time album row was added.
            binding.llAboutDevice.setVisibility(mAboutDeviceItemList.isEmpty() ? View.GONE : View.VISIBLE);
            //endregion

            //region 通用设置Item
            mCommonSettingItemList.clear();
            // The device info row shows the name only when it is non-empty and differs from the
            // device ID. Example: the name "12345678" on device 12345678 gives an empty alias.
            String deviceAliaseName = "";
            if (!TextUtils.isEmpty(mActivity.mDeviceInfo.getStrName())
                    && !mActivity.mDeviceInfo.getStrName().equals(String.valueOf(mActivity.mDeviceInfo.getnDevID()))) {
                deviceAliaseName = mActivity.mDeviceInfo.getStrName();
            }
            mCommonSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.DEVICE_INFO, deviceAliaseName));
            // Net manager row: a new-platform CPE device whose ability allows WiFi AP
            // configuration.
            if (isNewPlatform && mActivity.mDeviceInfo.getDevAbility() != null
                    && mActivity.mDeviceInfo.getDevAbility().isCPEDevice() && mActivity.mDeviceInfo.getDevAbility().isSupportWiFiAPConfig()) {
                mCommonSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.DEVICE_NET_MANAGER));
            }
            // Wireless network row: new protocol and a CPE info whose enabled value is non-zero. A
            // tap runs clickWirelessNetwork.
            if (isNewProtocol && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getCpeInfo() != null
                    && GlobalDefines.sDeviceConfigure.getCpeInfo().getEnabled() != 0) {
                mCommonSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.WIRELESS_NET_SETTING));
            }
            // True for a new-platform device that has no ability object, lacks network config
            // support, or is in LAN pass mode. In any of these cases the switch-network row below
            // is left out.
            boolean is4GDeviceSupportNetworkConfig = false;
            if (isNewPlatform) {
                if (mActivity.mDeviceInfo.getDevAbility() == null || !mActivity.mDeviceInfo.getDevAbility().isSupportNetworkConfig() || mActivity.mLoginHandle.isLanPassMode()) {
                    is4GDeviceSupportNetworkConfig = true;
                }
            }

            if (!isNewPlatform || !is4GDeviceSupportNetworkConfig) {
                // With the new protocol and a non-4G device, the row appears unless the device is
                // WiFi low-power or a doorbell and the phone, with location permission granted, is
                // already on the device's own AP. The row then shows the current network name from
                // getNetWorkName.
                if (isNewProtocol && !is4GDevice && !is4GLowPowerDevice && !is4GDeviceNewPlatform
                        && ((!isWiFiLowPowerDevice && !isDoorBell) || !EasyPermissions.hasPermissions(mActivity, mPermissions) || !isConnectedAP())) {
                    mCommonSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.SWITCH_DEVICE_NET, getNetWorkName(isNewPlatform)));
                } else if (!isNewProtocol && !is4GDevice && !is4GDeviceNewPlatform) {
                    mCommonSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.SWITCH_DEVICE_NET));
                }
            }


            // Old-platform devices always get the device password row. New-platform devices get
            // the LAN password row, and only in LAN pass mode.
            if (!isNewPlatform) {
                mCommonSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.DEVICE_PASSWORD));
            }
            if (isNewPlatform && isLanPassMode) {
                mCommonSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.DEVICE_PASSWORD_LAN_PASS));
            }
            // The time row is left out only for a new-platform device in LAN pass mode whose
            // date-time info is missing or has a DST value of 1114. All other devices get it.
            if (!isNewPlatform || !isLanPassMode || ((GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getmDateTimeInfo() != null) && (GlobalDefines.sDeviceConfigure.getmDateTimeInfo().getDst() != 1114))) {
                mCommonSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.DEVICE_TIME));
            }
            // The firmware row carries the device info's update flag, which the adapter receives
            // with the row.
            mCommonSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.FIRMWARE_VERSION_DETECTION, mActivity.mDeviceInfo.isCanUpdateDevice()));

            binding.llCommonSetting.setVisibility(mCommonSettingItemList.isEmpty() ? View.GONE : View.VISIBLE);
            //endregion

            //region 功能设置Item
            mFuncSettingItemList.clear();
            // The alarm row is skipped for domestic panoramic bulbs and for the HsRKHTDW model;
            // that model gets a PIR settings row instead.
            if (!isDomesticPanoBulb() && !"HsRKHTDW".equals(mActivity.mDeviceInfo.getModel())) {
                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.ALARM_SETTING));
            }
            if ("HsRKHTDW".equals(mActivity.mDeviceInfo.getModel())) {
                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.PIR_SETTING));
            }
            // Without an ability object the device counts as low-power and not as a long-power AOV
            // recorder, so the two rows below then depend only on the power mode fields.
            boolean isLongPowerAOVRecDevice = false;
            boolean isLowPowerDevice = true;

            IoTDevAbility devAbility = mActivity.mDeviceInfo.getDevAbility();
            if (devAbility != null) {
                isLongPowerAOVRecDevice = devAbility.isLongPowerAOVRecDevice();
                isLowPowerDevice = devAbility.isLowPowerDevice();
            }
            // The work mode and battery health rows share one condition: new protocol, a power
            // mode or power mode list above 0, a low-power device, and not a long-power AOV
            // recorder. Either both rows appear or neither does.
            if (isNewProtocol && mDeviceXParam != null && (mDeviceXParam.getPowerMode() > 0 || mDeviceXParam.getPowerModeList() > 0) && isLowPowerDevice && !isLongPowerAOVRecDevice) {
                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.WORK_MODE_SETTING));
            }
            if (isNewProtocol && mDeviceXParam != null && (mDeviceXParam.getPowerMode() > 0 || mDeviceXParam.getPowerModeList() > 0) && isLowPowerDevice && !isLongPowerAOVRecDevice) {
                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.BATTERY_HEALTH_MANAGEMENT));
            }
            // The record row is always present; its tap refreshes SD card info before opening.
            mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.RECORD_SETTING));
            if (mDeviceXParam != null) {
                // The PIR sensitivity row appears only when the value maps to a label (1, 2, 3 or
                // 10), and never for HsRKHTDW. Example: a sensitivity of 0 gives resource 0 and no
                // row.
                int tipsId = getPirSensitivityResId(mDeviceXParam.getnPIRSensitivity());
                if (tipsId > 0 && !"HsRKHTDW".equals(mActivity.mDeviceInfo.getModel())) {
                    mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.PIR_SENSITIVITY, tipsId));
                }
            }
            // Skipped for domestic panoramic bulbs. A device without light control gets a
            // sensitivity row: the value comes from the login handle for the old protocol and from
            // DeviceXParam for the new one. initLightSensitivityDialogData is primed with the same
            // value, so the dialog opens on it. Example: old protocol with status 2 shows the
            // normal label.
            if (!isDomesticPanoBulb()) {
                boolean isSupportLightCtrl = isSupportLightCtrl();
                if (!isSupportLightCtrl) {
                    if (!isNewProtocol) {
                        int tipsId = getLightSensitivityResId(mActivity.mLoginHandle.getSensitivityStatus());
                        if (tipsId > 0) {
                            mActivity.initLightSensitivityDialogData(mActivity.mLoginHandle.getSensitivityStatus());
                            mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.LIGHT_SENSITIVITY, tipsId));
                        }
                    } else if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                        int tipsId = getLightSensitivityResId(GlobalDefines.sDeviceConfigure.getDeviceXParam().getnLightSensitivity());
                        if (tipsId > 0) {
                            mActivity.initLightSensitivityDialogData(GlobalDefines.sDeviceConfigure.getDeviceXParam().getnLightSensitivity());
                            mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.LIGHT_SENSITIVITY, tipsId));
                        }
                    }
                }
                // Light control gives the white light row only for the new protocol. An
                // old-protocol device with light control gets neither light row.
                if (isNewProtocol && isSupportLightCtrl) {
                    if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                        mActivity.initLightSensitivityDialogData(GlobalDefines.sDeviceConfigure.getDeviceXParam().getnLightSensitivity());
                    }
                    mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.LIGHT_CTRL_SETTING));
                }
            }

            // PTZ speed row: new protocol, plus a positive vertical or horizontal sensitivity or a
            // non-empty sensitivity list.
            if (isNewProtocol && mDeviceXParam != null && (mDeviceXParam.getPtzVSensitivity() > 0 || mDeviceXParam.getPtzHSensitivity() > 0 || !mDeviceXParam.getPtzSensitivityList().isEmpty())) {
                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.PTZ_ROTATIONAL_SPEED_SETTING));
            }
            // The cruise row appears when either auto or timer cruise is supported, on any
            // protocol.
            if (GlobalDefines.isSupportPTZXAutoCruise(mActivity.mLoginHandle) || GlobalDefines.isSupportPTZXTimerCruise(mActivity.mLoginHandle)) {
                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.PTZ_CRUISE));
            }
            // The topology row needs the new protocol and a topology flag of 1 in the login
            // handle.
            if (isNewProtocol && mActivity.mLoginHandle.getmIsTopo() == 1) {
                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.CASCADE_RELATIONSHIP_DIAGRAM));
            }
            if (GlobalDefines.isSupportLinkage(mActivity.mLoginHandle.getLinkageCalibrate())) {
                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.LINKAGE_CALIBRATE_SETTING));
            }
            // Zoom calibration row: the focus zoom check on an old-platform device with the new
            // protocol, or hybrid zoom calibration in the ability on any platform.
            if ((!isNewPlatform && isNewProtocol && GlobalDefines.isSupportFocusZoom(mActivity.mLoginHandle) || (mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getDevAbility() != null && mActivity.mDeviceInfo.getDevAbility().isSupportZoomHybridCalibration()))) {
                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.CALIBRATE_MULTI_PURPOSE_ZOOM));
            }

            // Push row: only for non-customized builds with the sIsV380Pro flag set and an old
            // doorbell device type.
            if (isV380Pro && !GlobalConfiguration.sIsCustomized && GlobalDefines.isOldDoorBellDevice(mActivity.mLoginHandle.getNewDeviceType())) {
                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.PUSH_SETTING));
            }

            // The temperature and cry rows exclude each other. Both helpers read the same three
            // flags, and the cry row wins only when cry detection is the one config present.
            if (isNewProtocol && isSupportTemperatureDetectionAlarm()) {
                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.TEMPERATURE_CTRL_ALARM));
            }
            //哭声监测
            if (isNewProtocol && isSupportCryDetectionAlarm()) {
                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.CRY_ALARM));
            }
            // Private mode support is decided from the login handle alone.
            if (GlobalDefines.isSupportPrivateMode(mActivity.mLoginHandle)) {
                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.PRIVATE_MODE_SETTING));
            }
            // The volume row needs the new protocol and a speaker volume above 0.
            if (isNewProtocol && mDeviceXParam != null && mDeviceXParam.getSpeakerVol() > 0) {
                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.DEVICE_VOLUME_SETTING));
            }
            // Contacts row: the ability allows contacts and the device is not shared.
            if ((mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getDevAbility() != null
                    && mActivity.mDeviceInfo.getDevAbility().isSupportContacts() && !isOnlyViewOwnerDevice)) {

                mFuncSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.CONTACTS_SETTING));
            }
            binding.llFuncSetting.setVisibility(mFuncSettingItemList.isEmpty() ? View.GONE : View.VISIBLE);
            //endregion

            //region 接入记录Item
            mAccessRecordItemList.clear();
            // Shared devices have no access record row, and the section visibility uses the same
            // test.
            if (!isOnlyViewOwnerDevice) {
                mAccessRecordItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.ACCESS_RECORD));
            }
            binding.llAccessRecord.setVisibility(isOnlyViewOwnerDevice ? View.GONE : View.VISIBLE);
            mAcvabcedSettingItemList.clear();
            // The advanced row depends on isSupportAdvancedSetting, which returns false when no
            // configuration is loaded.
            if (isSupportAdvancedSetting()) {
                mAcvabcedSettingItemList.add(new DeviceConfigSettingAdapter.ItemInfo(DeviceConfigSettingAdapter.ItemType.ADVANCED_SETTING));
            }
            binding.llAdvancedSetting.setVisibility(mAcvabcedSettingItemList.isEmpty() ? View.GONE : View.VISIBLE);
            //endregion


            binding.tvRestartDevice.setVisibility(isNewProtocol && GlobalDefines.isSupportRestart(nReset) ? View.VISIBLE : View.GONE);
            // Restart and reset links both need the new protocol, and each needs its own support
            // check on nReset.
            binding.tvResetDevice.setVisibility(isNewProtocol && GlobalDefines.isSupportReset(nReset) ? View.VISIBLE : View.GONE);

            // Adapters are built only after all five lists are filled, and they hold the lists by
            // reference.
            initConfigSettingRecyclerView();

            // Automatic card-unavailable prompt for new-platform devices with record status 8.
            // mIsNeedShowTFCardFormatDialog is cleared first, so rebuilding the views does not
            // show it twice.
            if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                    && GlobalDefines.sDeviceConfigure.getmRecordInfo() != null
                    && GlobalDefines.sDeviceConfigure.getmRecordInfo().getnRecordStat() == 8
                    && mIsNeedShowTFCardFormatDialog) {
                mIsNeedShowTFCardFormatDialog = false;
                new CommonBottomDialog(mActivity)
                        .setTitleText(R.string.tf_card_unavailable)
                        .setContentText(R.string.tf_card_unavailable_format_tip)
                        .setCancelText(R.string.str_cancel)
                        .setConfirmText(R.string.str_format_sd_card_comfirm)
                        .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                            @Override
                            public void onClickConfirm(CommonBottomDialog dialog) {
                                // The prompt closes before the loading dialog opens; cancelling
                                // that loading dialog invalidates the format thread's result.
                                dialog.dismiss();
                                mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        stopSDCardFormatThread();
                                    }
                                });
                                startSDCardFormatThread();
                            }

                            @Override
                            public void onClickCancel() {

                            }
                        }).show();
            }
        } else {
            // Reached when the activity, device info or login handle is missing. Nothing in the
            // list UI is shown.
            binding.svConfigLayoutNewUi.setVisibility(View.GONE);
        }

    }

    /**
     * Returns the network the device is using: the AP name in mode 1001, the WiFi name in mode
     * 1002, and for IoT devices the WiFi name in any other mode when one is known. Any other case
     * returns an empty string, and so does a configuration without network info.
     */
    private String getNetWorkName(boolean fromIOT) {
        if (GlobalDefines.sDeviceConfigure != null
                && GlobalDefines.sDeviceConfigure.getmNetworkInfo() != null) {
            if (GlobalDefines.sDeviceConfigure.getmNetworkInfo().getnMode() == 1001) {//AP
                return GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrApName();
            } else if (GlobalDefines.sDeviceConfigure.getmNetworkInfo().getnMode() == 1002) {
                return GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrWifiName();
            } else if (fromIOT && GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrWifiName() != null) {
                return GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrWifiName();
            }
        }
        return "";
    }

    /**
     * Maps PIR sensitivity 1, 2, 3 and 10 to label resources. Any other value returns 0, which
     * callers treat as no PIR row.
     */
    private int getPirSensitivityResId(int nPIRSensitivity) {
        int stringId = 0;
        switch (nPIRSensitivity) {
            case 1:
                stringId = R.string.str_sensitivity_low;
                break;
            case 2:
                stringId = R.string.str_sensitivity_normal;
                break;
            case 3:
                stringId = R.string.str_sensitivity_high;
                break;
            case 10:
                stringId = R.string.str_pir_sensitivity_close;
                break;
            default:
                break;
        }
        return stringId;
    }

    /**
     * Like the PIR mapping but without the closed state: only 1 to 3 give a label, and 0 means no
     * sensitivity row.
     */
    private int getLightSensitivityResId(int nSensitivity) {
        int stringId = 0;
        switch (nSensitivity) {
            case 1:
                stringId = R.string.str_sensitivity_low;
                break;
            case 2:
                stringId = R.string.str_sensitivity_normal;
                break;
            case 3:
                stringId = R.string.str_sensitivity_high;
                break;
            default:
                break;
        }
        return stringId;
    }

    //判断是否支持灯光定时//
    private boolean isSupportLightCtrl() {
        if (GlobalDefines.isSupportLightTimer(mActivity.mLoginHandle)
                || (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getWhiteLightInfo() != null && GlobalDefines.sDeviceConfigure.getWhiteLightInfo().getAlarmWarnSwitch() != 0)) {
            return true;
        } else {
            if ((mActivity.mLoginHandle != null && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                    && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null
                    && GlobalDefines.sDeviceConfigure.getDeviceXParam().getIndicatorLightEnable() != 0)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads ThermalInfo for configuration version 2 and above, and AlarmInfo below that; the
     * version is the login version stored by startGetAlarmAndPromptConfigThread or whatever loaded
     * the configuration. Returns true when any of the high temperature, cry or low temperature
     * configs exists and the set is not cry alone. Example: cry plus high gives true; cry alone
     * gives false. Assumes sDeviceConfigure is loaded.
     */
    private boolean isSupportTemperatureDetectionAlarm() {
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 2) {
            if (GlobalDefines.sDeviceConfigure.getThermalInfo() != null) {
                if (GlobalDefines.sDeviceConfigure.getThermalInfo().isHasHeightTemperatureConfig()
                        || GlobalDefines.sDeviceConfigure.getThermalInfo().isHasCryDetectionConfig()
                        || GlobalDefines.sDeviceConfigure.getThermalInfo().isHasLowTemperatureConfig()) {

                    // The negation of the cry-only test in isSupportCryDetectionAlarm, so whenever
                    // any of the three configs exists exactly one of the two helpers returns true.
                    if (!GlobalDefines.sDeviceConfigure.getThermalInfo().isHasCryDetectionConfig()
                            || GlobalDefines.sDeviceConfigure.getThermalInfo().isHasHeightTemperatureConfig()
                            || GlobalDefines.sDeviceConfigure.getThermalInfo().isHasLowTemperatureConfig()) {
                        return true;
                    }
                }
            }
        } else {
            if (GlobalDefines.sDeviceConfigure.getAlarmInfo() != null) {
                if (GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasHeightTemperatureConfig()
                        || GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasCryDetectionConfig()
                        || GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasLowTemperatureConfig()) {

                    if (!GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasCryDetectionConfig()
                            || GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasHeightTemperatureConfig()
                            || GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasLowTemperatureConfig()) {
                        return true;
                    }
                }
            }
        }


        return false;
    }

    /**
     * Same sources and version split as the temperature check, but true only when cry detection is
     * the one config present. Example: cry only gives true; cry plus low temperature gives false.
     */
    private boolean isSupportCryDetectionAlarm() {
        if (GlobalDefines.sDeviceConfigure.getnVersion() >= 2) {
            if (GlobalDefines.sDeviceConfigure.getThermalInfo() != null) {
                if (GlobalDefines.sDeviceConfigure.getThermalInfo().isHasHeightTemperatureConfig()
                        || GlobalDefines.sDeviceConfigure.getThermalInfo().isHasCryDetectionConfig()
                        || GlobalDefines.sDeviceConfigure.getThermalInfo().isHasLowTemperatureConfig()) {

                    if (GlobalDefines.sDeviceConfigure.getThermalInfo().isHasCryDetectionConfig()
                            && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasHeightTemperatureConfig()
                            && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasLowTemperatureConfig()) {
                        return true;
                    }
                }
            }
        } else {
            if (GlobalDefines.sDeviceConfigure.getAlarmInfo() != null) {
                if (GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasHeightTemperatureConfig()
                        || GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasCryDetectionConfig()
                        || GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasLowTemperatureConfig()) {

                    if (GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasCryDetectionConfig()
                            && !GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasHeightTemperatureConfig()
                            && !GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasLowTemperatureConfig()) {
                        return true;
                    }
                }
            }
        }


        return false;
    }

    /**
     * Gives each section its own DeviceConfigSettingAdapter over the matching list and routes
     * every row tap to onConfigSettingItemClicked. All five lists use the same vertical layout
     * manager type and gray divider.
     */
    private void initConfigSettingRecyclerView() {
        // The divider is inset 16 dp on both sides and is 0.5 dp high; both are converted to whole
        // pixels. Example: at a density of 3.0 the inset is 48 px.
        int        dividerMargin             = DimenUtil.dp2pxInt(mActivity, 16.0F);
        int dividerHeight = DimenUtil.dp2pxInt(mActivity, 0.5F);

        // region 关于设备
        {
            // The listener only forwards to onConfigSettingItemClicked, so every section shares
            // one routing switch.
            mAboutDeviceAdapter = new DeviceConfigSettingAdapter(mAboutDeviceItemList, new DeviceConfigSettingAdapter.ItemClickListener() {
                @Override
                public void onItemClicked(DeviceConfigSettingAdapter.ItemInfo itemInfo) {
                    onConfigSettingItemClicked(itemInfo);
                }
            });
            binding.rvAboutDevice.setAdapter(mAboutDeviceAdapter);
            binding.rvAboutDevice.setLayoutManager(new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            // The color comes from getResources().getColor, so the fragment must be attached when
            // this runs.
            binding.rvAboutDevice.addItemDecoration(new CustomDividerItemDecoration(0, dividerMargin, dividerMargin, dividerHeight, getResources().getColor(R.color.ColorGrayDivider)));
        }
        // endregion 关于设备

        // region 通用设置
        {
            mCommonSettingAdapter = new DeviceConfigSettingAdapter(mCommonSettingItemList, new DeviceConfigSettingAdapter.ItemClickListener() {
                @Override
                public void onItemClicked(DeviceConfigSettingAdapter.ItemInfo itemInfo) {
                    onConfigSettingItemClicked(itemInfo);
                }
            });
            binding.rvCommonSetting.setAdapter(mCommonSettingAdapter);
            binding.rvCommonSetting.setLayoutManager(new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            binding.rvCommonSetting.addItemDecoration(new CustomDividerItemDecoration(0, dividerMargin, dividerMargin, dividerHeight, getResources().getColor(R.color.ColorGrayDivider)));
        }
        // endregion 通用设置

        // region 功能设置
        {
            mFuncSettingAdapter = new DeviceConfigSettingAdapter(mFuncSettingItemList, new DeviceConfigSettingAdapter.ItemClickListener() {
                @Override
                public void onItemClicked(DeviceConfigSettingAdapter.ItemInfo itemInfo) {
                    onConfigSettingItemClicked(itemInfo);
                }
            });
            binding.rvFuncSetting.setAdapter(mFuncSettingAdapter);
            binding.rvFuncSetting.setLayoutManager(new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            binding.rvFuncSetting.addItemDecoration(new CustomDividerItemDecoration(0, dividerMargin, dividerMargin, dividerHeight, getResources().getColor(R.color.ColorGrayDivider)));
        }
        // endregion 功能设置

        // region 接入记录
        {
            mAccessRecordAdapter = new DeviceConfigSettingAdapter(mAccessRecordItemList, new DeviceConfigSettingAdapter.ItemClickListener() {
                @Override
                public void onItemClicked(DeviceConfigSettingAdapter.ItemInfo itemInfo) {
                    onConfigSettingItemClicked(itemInfo);
                }
            });
            binding.rvAccessRecord.setAdapter(mAccessRecordAdapter);
            binding.rvAccessRecord.setLayoutManager(new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            binding.rvAccessRecord.addItemDecoration(new CustomDividerItemDecoration(0, dividerMargin, dividerMargin, dividerHeight, getResources().getColor(R.color.ColorGrayDivider)));
        }
        // endregion 接入记录
        // region 高级 设置
        {
            // The advanced section uses mAcvabcedSettingItemList, which holds at most the one
            // ADVANCED_SETTING row.
            mAdvancedSettingAdapter = new DeviceConfigSettingAdapter(mAcvabcedSettingItemList, new DeviceConfigSettingAdapter.ItemClickListener() {
                @Override
                public void onItemClicked(DeviceConfigSettingAdapter.ItemInfo itemInfo) {
                    onConfigSettingItemClicked(itemInfo);
                }
            });
            binding.rvAdvancedSetting.setAdapter(mAdvancedSettingAdapter);
            binding.rvAdvancedSetting.setLayoutManager(new CustomLinearLayoutManager(mActivity, RecyclerView.VERTICAL, false));
            binding.rvAdvancedSetting.addItemDecoration(new CustomDividerItemDecoration(0, dividerMargin, dividerMargin, dividerHeight, getResources().getColor(R.color.ColorGrayDivider)));
        }

        // endregion 高级 设置
    }



    /**
     * Row tap router for the list UI: each ItemType maps to one destination. Rows that need fresh
     * data show a loading dialog and start a fetch whose reply comes back through handleMessage.
     * Keep it in step with onClicked, which routes the fixed layout views the same way.
     */
    private void onConfigSettingItemClicked(DeviceConfigSettingAdapter.ItemInfo itemInfo) {
        switch (itemInfo.type) {
            // Same cloud routing as the cl_cofing_ucloud_service branch of onClicked, including
            // the globals set before startActivity.
            case CLOUD: {
                GlobalDefines.sIgnoreSwitchBackground = true;
                GlobalDefines.sFromEnter = 7;
                LogUtil.i("CloudClicked", "run: 远程配置顶部云服务" + " -> sFromEnter = " + GlobalDefines.sFromEnter);
                AdControl.setBackFromFunction(0);
                if (GlobalDefines.isSupportNewCloudStorage()) {
                    if (mActivity.mDeviceInfo != null) {
                        int devId = mActivity.mDeviceInfo.getnDevID();
                        if (mActivity.mDeviceInfo.getCloudReplayEntrance() == 1) {
                            GlobalDefines.sFromEnter = 0;
                            Intent intent = new Intent(mActivity, HomePageActivity.class);
                            GlobalDefines.isChangeFragment = true;
                            GlobalDefines.sIsScrollToNewCloudStorage = true;
                            GlobalDefines.sNewCloudStorageTargetDeviceID = devId;
                            intent.putExtra("show_index", 1);
                            mActivity.startActivity(intent);
                        } else {
                            mActivity.goToNewCloudStoragePurchasePage(mActivity, devId);
                        }
                    }
                } else {
                    Intent intent = new Intent(mActivity, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    mActivity.startActivity(intent);
                }
            } break;
            case TIME_ALBUM: {
                AdControl.setBackFromFunction(0);
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                GlobalDefines.sIsJumpSmartMiniature = true;
                GlobalDefines.sJumpSmartMiniatureDid = mActivity.mLoginHandle.getnDeviceID();
                intent.putExtra("show_index", 1);
                mActivity.startActivity(intent);
            } break;
            case DEVICE_INFO: {
                mActivity.addFragmentToBackStack(DeviceConfigSettingDevcieInfoFragment.newInstance());
            } break;
            // Same checks as the fixed-layout network branch: location for WiFi low-power,
            // doorbell and new-platform devices on version 3 and above, a network fetch below
            // version 3.
            case SWITCH_DEVICE_NET: {
                if (mActivity.mLoginHandle.getVersion() >= 3) {
                    if (GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType()) || GlobalDefines.isDoorBellModel(mDeviceModel)
                            || mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        if (!EasyPermissions.hasPermissions(mActivity, mPermissions)) {
                            //检查定位权限
                            checkPermissionLocation();
                        } else {
                            mActivity.addFragmentToBackStack(DeviceConfigSettingNetWorkFragment.newInstance());
                        }
                    } else {
                        mActivity.addFragmentToBackStack(DeviceConfigSettingNetWorkFragment.newInstance());
                    }
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            mGetNetWorkConfigThreadID++;
                        }
                    });
                    startGetNetWorkConfigThread();
                }
            } break;
            case WIRELESS_NET_SETTING: {
                clickWirelessNetwork();
            } break;
            case DEVICE_NET_MANAGER: {
                mActivity.addFragmentToBackStack((DeviceConfigSettingNetManagerFragment.newInstance()));
            } break;
            case DEVICE_PASSWORD: {
                mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceAutoPwdFragment.newInstance(false));
            } break;
            case DEVICE_PASSWORD_LAN_PASS: {
                mActivity.addFragmentToBackStack(LanDeviceSetPasswordFragment.newInstance(2, mActivity.mDeviceInfo, mActivity.mLoginHandle));
            } break;
            case DEVICE_TIME: {
                if (mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceTimeFragment.newInstance());
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetDateTimeConfigThread();
                        }
                    });
                    startGetDateTimeConfigThread();
                }
            } break;
            case FIRMWARE_VERSION_DETECTION: {
                LogUtil.i(TAG, "固件更新检测 2: DevAbility = " + mActivity.mDeviceInfo.getDevAbility());
                if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                    if (mActivity.mDeviceInfo.getDevAbility() != null && mActivity.mDeviceInfo.getDevAbility().isOnlySDCardExistSupportOTA()) {
                        mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                            @Override
                            public void onCancel() {
                                mActivity.stopNewPlatformGetSDCardThread();
                            }
                        });
                        mActivity.startNewPlatformGetSDCardThread(3, mBaseFragmentHandler);
                    } else {
                        mActivity.addFragmentToBackStack(DeviceConfigSettingIotHardwareVersionFragment.newInstance());
                    }
                } else {
                    mActivity.addFragmentToBackStack(DeviceConfigSettingHardwareVersionFragment.newInstance());
                }
            } break;
            // A loaded V3 alarm config takes priority: the activity fetches the alarm linkage
            // config list with type 10 and its current thread ID. Otherwise the version split
            // matches onClicked.
            case ALARM_SETTING: {
                LogUtil.i(TAG, "cl_config_device_alarm: version " + mActivity.mLoginHandle.getVersion());
                if (GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo() != null) {
                    LogUtil.d(TAG, "新平台V3报警协议");
                    mActivity.startGetAlarmActionLinkageConfigInfoList(10, mActivity.getGetAlarmActionLinkageConfigInfoListThreadID());
                } else  if (mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.addFragmentToBackStack(DeviceConfigSettingAlarmSettingFragment.newInstance());
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetAlarmAndPromptConfigThread();
                        }
                    });
                    mGetAlarmIfoType = GET_ALARM_INFO;
                    startGetAlarmAndPromptConfigThread();
                }
            } break;
            case PIR_SETTING: {
                mActivity.addFragmentToBackStack(DeviceConfigSettingPirSettingFragment.newInstance());
            } break;
            // Work mode refreshes SD card info with request type 2. The reply opens the power mode
            // page, or the card-unavailable prompt when record status turned 8.
            case WORK_MODE_SETTING: {
                mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        mActivity.stopNewPlatformGetSDCardThread();
                    }
                });
                mActivity.startNewPlatformGetSDCardThread(2, mBaseFragmentHandler);
            } break;
            // Converts the power mode bits with getDevicePowerModeNumber and builds the page URL
            // from the device ID and that number. The page starts for a result, with type 17 and
            // REQUEST_CODE_BATTERY_MANAGEMENT, so onActivityResult can act on a jump request.
            case BATTERY_HEALTH_MANAGEMENT: {
                int mode = getDevicePowerModeNumber();
                int devId = mActivity.mDeviceInfo.getnDevID();
                H5PayActivity.actionStartForResult(
                        this, OkHttpUtil.getBatteryManagementUrl(devId, mode, mActivity), 17, devId, REQUEST_CODE_BATTERY_MANAGEMENT);
            } break;
            // Record settings refresh SD card info with request type 1 first, so the status-8
            // check in handleMessage sees current data.
            case RECORD_SETTING: {
                mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        mActivity.stopNewPlatformGetSDCardThread();
                    }
                });
                mActivity.startNewPlatformGetSDCardThread(1, mBaseFragmentHandler);
            } break;
            case PIR_SENSITIVITY: {
                mActivity.addFragmentToBackStack(DeviceConfigSettingPIRFragment.newInstance());
            } break;
            case PUSH_SETTING: {
                mActivity.addFragmentToBackStack(DeviceConfigSettingPushFragment.newInstance());
            } break;
            case PTZ_CRUISE: {
                mActivity.addFragmentToBackStack(DeviceConfigSettingPTZXCruiseFragment.newInstance());
            } break;
            // Sensitivity rows open the activity's dialog, primed earlier by
            // initLightSensitivityDialogData.
            case LIGHT_SENSITIVITY: {
                mActivity.showLightSensitivityDialog(mActivity.mDeviceInfo, mDeviceXParam);
            } break;
            case LIGHT_CTRL_SETTING: {
                mActivity.addFragmentToBackStack(DeviceConfigSettingWhileLightFragment.newInstance());
            } break;
            case TEMPERATURE_CTRL_ALARM: {
                mActivity.addFragmentToBackStack(DeviceConfigSettingTemperatureFragment.newInstance());
            } break;
            // The cry alarm row opens the same temperature page as TEMPERATURE_CTRL_ALARM.
            case CRY_ALARM: {
                mActivity.addFragmentToBackStack(DeviceConfigSettingTemperatureFragment.newInstance());
            } break;
            case CASCADE_RELATIONSHIP_DIAGRAM: {
                mActivity.addFragmentToBackStack(DeviceConfigSettingTopoImageFragment.newInstance(mActivity.mDeviceInfo.getnDevID()));
            } break;
            case PTZ_ROTATIONAL_SPEED_SETTING: {
                mActivity.addFragmentToBackStack(DeviceConfigSettingPTZFragment.newInstance());
            } break;
            case PRIVATE_MODE_SETTING: {
                mActivity.addFragmentToBackStack((DeviceConfigSettingPrivateModeFragment.newInstance()));
            } break;
            case DEVICE_VOLUME_SETTING: {
                mActivity.addFragmentToBackStack(DeviceConfigSettingSpeakerVolFragment.newInstance());
            } break;
            case CALIBRATE_MULTI_PURPOSE_ZOOM: {
                mActivity.addFragmentToBackStack(DeviceConfigSettingCalibrateMultiZoomFragment.newInstance());
            } break;
            case LINKAGE_CALIBRATE_SETTING: {
                mActivity.addFragmentToBackStack((DeviceConfigSettingLinkageCalibrateFragment.newInstance()));
            } break;
            // Contacts open with the argument false.
            case CONTACTS_SETTING: {
                mActivity.addFragmentToBackStack((DeviceConfigSettingContactsFragment.newInstance(false)));
            } break;
            case ACCESS_RECORD: {
                mActivity.addFragmentToBackStack((DeviceConfigSettingAccessRecordFragment.newInstance()));
            } break;
            // Advanced settings reuse the alarm fetch below version 3, with mGetAlarmIfoType
            // naming the advanced page.
            case ADVANCED_SETTING: {
                if (mActivity.mLoginHandle.getVersion() >= 3) {
                    mActivity.addFragmentToBackStack(DeviceConfigSettingAdvancedSettingFragment.newInstance());
                } else {
                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                        @Override
                        public void onCancel() {
                            stopGetAlarmAndPromptConfigThread();
                        }
                    });
                    mGetAlarmIfoType = GET_DEVICE_ADVANCED_SETTING;
                    startGetAlarmAndPromptConfigThread();
                }
            } break;
            default:
                break;
        }
    }


    //region 新界面处理
    private void initNewVersionView() {
        binding.llRemoteSettingOld.setVisibility(View.GONE);
        binding.llRemoteSettingNew.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_common_set));
        if (mActivity.mDeviceInfo != null && mActivity.mLoginHandle != null) {
            LogUtil.d(TAG, "initNewVersionView deviceInfo: " + mActivity.mDeviceInfo + "\nloginHandle: " + mActivity.mLoginHandle);
        }
        initAlarm();

        showSupportAlarmSwitch();
        binding.pbTfCardRemainSize.setMax(100);
        binding.pbTfCardRemainSize.setProgress(66);
        binding.tvTfCardProgress.setText("66%");
    }

    //初始化报警相关UI
    private void initAlarm() {
        binding.switchOpenAlarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                binding.clAlarmOpenLayout.setVisibility(b ? View.VISIBLE : View.GONE);
                binding.clAlarmSwitchLayout.setVisibility(b ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void showSupportAlarmSwitch() {
        ArrayList<AlarmSettingAdapter.AlarmInfo> list = new ArrayList<>();
        GlobalDefines.sDeviceConfigure.getAlarmInfo();
        list.add(new AlarmSettingAdapter.AlarmInfo(0, R.drawable.selector_switch_ai_human_img, R.string.human_detection, true, false));
        list.add(new AlarmSettingAdapter.AlarmInfo(1, R.drawable.selector_switch_move_img, R.string.setting_motion, false, false));
        list.add(new AlarmSettingAdapter.AlarmInfo(2, R.drawable.selector_switch_out_bound_img, R.string.str_config_out_bound_detect, true, false));
        list.add(new AlarmSettingAdapter.AlarmInfo(3, R.drawable.selector_switch_pir_img, R.string.str_config_pir_detect, false, false));
        list.add(new AlarmSettingAdapter.AlarmInfo(4, R.drawable.selector_switch_cry_img, R.string.str_config_cry_detect, true, false));
        list.add(new AlarmSettingAdapter.AlarmInfo(5, R.drawable.selector_switch_door_bell_img, R.string.str_config_door_bell, false, false));
        list.add(new AlarmSettingAdapter.AlarmInfo(6, R.drawable.selector_switch_fence_img, R.string.str_config_fence, true, false));



        mAlarmSettingAdapter = new AlarmSettingAdapter(list, new AlarmSettingAdapter.OnStateChangeListener() {
            @Override
            public void onCardClick(AlarmSettingAdapter.AlarmInfo data, int index) {
                LogUtil.i(TAG, "onCardClick " + index + " " + data);
            }

            @Override
            public void onSwitchStateChange(SwitchCompat switchCompat, AlarmSettingAdapter.AlarmInfo data, int index, boolean checked) {
                LogUtil.i(TAG, "onSwitchStateChange " + index + " " + checked + " " + data);
            }
        });
        binding.rvAlarmCard.setAdapter(mAlarmSettingAdapter);
        binding.rvAlarmCard.setLayoutManager(new GridLayoutManager(requireContext(), 3) {
            @Override
            public boolean canScrollHorizontally() {
                // i.e. don't let it scroll horizontally
                return false;
            }
            @Override
            public boolean canScrollVertically() {
                // i.e. don't let it scroll vertically
                return false;
            }
        });


    }

    //endregion


    private void initOldVersionView() {
        binding.llRemoteSettingOld.setVisibility(View.VISIBLE);
        binding.llRemoteSettingNew.setVisibility(View.GONE);
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_common_set));

        if (mActivity.mDeviceInfo != null && mActivity.mLoginHandle != null && GlobalDefines.sDeviceConfigure != null) {
            LogUtil.d(TAG, "initOldVersionView deviceInfo: " + mActivity.mDeviceInfo.toString() + "\nloginHandle: " + mActivity.mLoginHandle.toString() +
                    "\nconfig: " + GlobalDefines.sDeviceConfigure.toString());
        }
        if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            mDeviceModel = GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId();
        }
        // The WifiManager is only fetched for the device kinds whose network branch checks WiFi
        // and access point state.
        if (mActivity.mLoginHandle != null && (GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType()) || GlobalDefines.isDoorBellModel(mDeviceModel)
                || mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW)) {
            mWifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (mActivity.mIsLanPassMode) {
            binding.clCofingUcloudService.setVisibility(View.GONE);
        } else if (mActivity.mDeviceInfo != null) { //显示ucloud
            // Domestic 4G devices show cloud only when s4GDeviceIsSupportCloud is non-zero; every
            // other device with device info shows it, unless in LAN pass mode.
            if (!GlobalConfiguration.sIsOversea && (GlobalDefines.is4GDevice(mActivity.mDeviceInfo.getDeviceModel()) || (GlobalDefines.is4GDeviceNewPlatform(mActivity.mDeviceInfo.getDevAbility())))) {
                if (GlobalDefines.s4GDeviceIsSupportCloud != 0) {
                    binding.clCofingUcloudService.setVisibility(View.VISIBLE);
                } else {
                    //4G 设备关闭云服务，设置界面不显示
                    LogUtil.d("ability_1", "496 mActivity.mDeviceInfo.getDevAbility())= " + mActivity.mDeviceInfo.getDevAbility());
                    binding.clCofingUcloudService.setVisibility(View.GONE);
                }
            } else //非4G
            {
                binding.clCofingUcloudService.setVisibility(View.VISIBLE);
            }
        }

        if (mActivity.mLoginHandle != null) { //时光相册
            if (GlobalDefines.isSupportTlv(mActivity.mLoginHandle.getTlvType())) {
                binding.clConfigTimeAlbum.setVisibility(View.VISIBLE);
            } else {
                binding.clConfigTimeAlbum.setVisibility(View.GONE);
            }
        }

        // Runs after the rows were set above, so shared devices always end without cloud and time
        // album.
        if (mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {//分享给自己的设备
            binding.clCofingUcloudService.setVisibility(View.GONE);
            binding.clConfigTimeAlbum.setVisibility(View.GONE);
        }
        showDeviceSupportingFunction();
    }

    /**
     * Receives every worker result on the fragment's handler. The loading dialog is dismissed
     * first for any message. msg.what then selects the kind of result, and arg1 holds its code;
     * for fetches, 256 is the success code.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        mActivity.dismissLoadingDialog();
        switch (msg.what) {
            case 1:
                // SD卡格式化结果
                mActivity.dismissLoadingDialog();
                // 1001 is the code this branch treats as a successful format. The record status is
                // then set to 1, so the status-8 checks stop offering the format prompt.
                if (msg.arg1 == 1001) {
                    mActivity.showToast(getString(R.string.str_format_sdcard_succeefully), Toast.LENGTH_LONG);
                    //Format 完成后设置 record stat
                    if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getmRecordInfo() != null) {
                        GlobalDefines.sDeviceConfigure.getmRecordInfo().setnRecordStat(1);
                    }
                } else {
                    mActivity.showToast(getString(R.string.str_format_sdcard_failed), Toast.LENGTH_SHORT);
                }
                break;
            case 2:
                // 获取SD卡信息结果，arg2 为请求类型
                if (msg.arg2 == 1) {
                    // After the refresh the record status may be 8, and then the format prompt
                    // replaces the record page.
                    if (msg.arg1 == 256) {
                        if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                                && GlobalDefines.sDeviceConfigure.getmRecordInfo() != null
                                && GlobalDefines.sDeviceConfigure.getmRecordInfo().getnRecordStat() == 8) {
                            new CommonBottomDialog(mActivity)
                                    .setTitleText(R.string.tf_card_unavailable)
                                    .setContentText(R.string.tf_card_unavailable_format_tip)
                                    .setCancelText(R.string.str_cancel)
                                    .setConfirmText(R.string.str_format_sd_card_comfirm)
                                    .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                                        @Override
                                        public void onClickConfirm(CommonBottomDialog dialog) {
                                            dialog.dismiss();
                                            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                                @Override
                                                public void onCancel() {
                                                    stopSDCardFormatThread();
                                                }
                                            });
                                            startSDCardFormatThread();
                                        }

                                        @Override
                                        public void onClickCancel() {

                                        }
                                    }).show();
                        } else
                        {
                            mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceRecordFragment2.newInstance());
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    }
                } else if (msg.arg2 == 3) {
                    if (msg.arg1 == 256) {
                        // Firmware detection picks the IoT page for new-platform devices and the
                        // older page otherwise, matching the direct paths in the click handlers.
                        if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                            mActivity.addFragmentToBackStack(DeviceConfigSettingIotHardwareVersionFragment.newInstance());
                        } else {
                            mActivity.addFragmentToBackStack(DeviceConfigSettingHardwareVersionFragment.newInstance());
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    }
                } else {
                    if (msg.arg1 == 256) {
                        // Work mode also offers the format prompt first when the card reports
                        // status 8.
                        if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                                && GlobalDefines.sDeviceConfigure.getmRecordInfo() != null
                                && GlobalDefines.sDeviceConfigure.getmRecordInfo().getnRecordStat() == 8) {
                            new CommonBottomDialog(mActivity)
                                    .setTitleText(R.string.tf_card_unavailable)
                                    .setContentText(R.string.tf_card_unavailable_format_tip)
                                    .setCancelText(R.string.str_cancel)
                                    .setConfirmText(R.string.str_format_sd_card_comfirm)
                                    .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                                        @Override
                                        public void onClickConfirm(CommonBottomDialog dialog) {
                                            dialog.dismiss();
                                            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                                @Override
                                                public void onCancel() {
                                                    stopSDCardFormatThread();
                                                }
                                            });
                                            startSDCardFormatThread();
                                        }

                                        @Override
                                        public void onClickCancel() {

                                        }
                                    }).show();
                        } else
                        {
                            mActivity.addFragmentToBackStack(DeviceConfigSettingPowerModeFragment3.newInstance());
                        }
                    } else {
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    }
                }
                break;
            case 48:
                // 获取网络配置结果
                LogUtil.i(TAG, "HANDLE_MSG_CODE_GET_NETWORK_RESULT " + msg.arg1);
                // Each negative code shows its own error toast. 256 with a NetworkConfigInfo under
                // device_param stores it on the activity before opening the network page. arg1 -1,
                // sent when no config came back, falls to the generic error.
                switch (msg.arg1) {
                    case -272:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_err), Toast.LENGTH_SHORT);
                        break;
                    case -265:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_err_station), Toast.LENGTH_SHORT);
                        break;
                    case -264:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_err_ap), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case 256:
                        // A 256 without a bundle or without the parcel shows the network error and
                        // opens nothing.
                        if (msg.getData() == null) {
                            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            break;
                        }
                        NetworkConfigInfo networkInfo = msg.getData().getParcelable("device_param");
                        if (networkInfo != null) {
                            mActivity.mNetworkInformation = networkInfo;
                            mActivity.addFragmentToBackStack(DeviceConfigSettingNetWorkFragment.newInstance());
                        } else {
                            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case 112:
                //时间配置结果
                switch (msg.arg1) {
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case 256:
                        if (msg.getData() == null) {
                            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            break;
                        }
                        DateTimeConfigInfo time = msg.getData().getParcelable("device_param");
                        if (time != null) {
                            mActivity.mDateTimeInfo = time;
                            mActivity.addFragmentToBackStack(DeviceConfigSettingDeviceTimeFragment.newInstance());
                        } else {
                            mActivity.showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case HANDLE_LOGIN:
                mActivity.dismissLoadingDialog();
                // Login failures from DeviceOperationThread. -261 and 4102 share the password
                // toast, -260 and 4101 the user toast, 4097 to 4099 the connection tip; unknown
                // codes get the generic error.
                switch (msg.arg1) {
                    case -261:
                    case 4102:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                    case 4101:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4100:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case 4103:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case 261:
                // 获取报警配置结果
                switch (msg.arg1) {
                    case -276:
                        break;
                    case -257:
                        DeviceConfigSettingActivity.sIsModify = false;
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                    case -262:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    case -261:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case -259:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), Toast.LENGTH_SHORT);
                        break;
                    case 256:
                        if (msg.getData() == null) break;
                        AlarmConfigInfo alarmInfo = msg.getData().getParcelable("device_param");
                        if (alarmInfo != null) {
                            mActivity.mAlarmInfo = alarmInfo;
                            if (mGetAlarmIfoType == GET_ALARM_INFO) {
                                mActivity.addFragmentToBackStack(DeviceConfigSettingAlarmSettingFragment.newInstance());
                            } else if (mGetAlarmIfoType == GET_DEVICE_ADVANCED_SETTING) {
                                mActivity.addFragmentToBackStack(DeviceConfigSettingAdvancedSettingFragment.newInstance());
                            }
                        }
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case 263:
                // 登录设备失败
                switch (msg.arg1) {
                    case -261:
                    case 4102:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), Toast.LENGTH_SHORT);
                        break;
                    case -260:
                    case 4101:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), Toast.LENGTH_SHORT);
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        mActivity.showToast(getResources().getString(R.string.str_alert_connect_tips), Toast.LENGTH_SHORT);
                        break;
                    case 4100:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_verifyfailed), Toast.LENGTH_SHORT);
                        break;
                    case 4103:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), Toast.LENGTH_SHORT);
                        break;
                    default:
                        mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                        break;
                }
                break;
            case 10607:
                // 重启/复位设备结果
                LogUtil.e(TAG, "run: handlemsg -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                mActivity.dismissLoadingDialog();
                // arg1 10001 with arg2 -1 matches the sendMsg(10607, 10001, -1) call
                // DeviceOperationThread makes when it has no login handle. 1030 gets a power tip.
                // Any other code, including the device's own reply, closes the settings activity.
                if (msg.arg1 == 10001 && msg.arg2 == -1) {
                    mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                } else if (msg.arg1 == 1030) {
                    mActivity.showToast(getResources().getString(R.string.current_state_not_support_pls_turn_on_power), Toast.LENGTH_SHORT);
                } else {
                    mActivity.finish();
                }
                break;
            default:
                break;
        }
    }


    /**
     * No arguments are stored; the fragment takes all its data from the host activity and
     * GlobalDefines.
     */
    public static DeviceConfigSettingHomePageFragment newInstance() {
        return new DeviceConfigSettingHomePageFragment();
    }

    /**
     * 判断高级设置Item是否显示
     */
    private boolean isSupportAdvancedSetting() {
        // Returns true at the first advanced feature found: IP info outside LAN pass mode, voice
        // prompt config, RTSP enable or RTSP video type, a non-zero video standard, focal enable
        // equal to 1, or log upload while in beta mode. Returns false with no configuration or
        // with none of these.
        if (GlobalDefines.sDeviceConfigure == null) return false;
        //网络诊断信息
        if (GlobalDefines.sDeviceConfigure.getmIPInfo() != null && !mActivity.mIsLanPassMode) {
            return true;
        }

        //语音播报语言
        if (GlobalDefines.sDeviceConfigure.getAlarmInfo() != null && GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasVoicePromptsConfig()) {
            return true;
        }

        if (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
            //RTSP功能
            if (GlobalDefines.sDeviceConfigure.getDeviceXParam().getnRtspEnable() != 0) {
                return true;
            }

            //RTSP高清
            if (GlobalDefines.sDeviceConfigure.getDeviceXParam().getnRtspVideoType() != 0) {
                return true;
            }

            //公差
            if (GlobalDefines.sDeviceConfigure.getDeviceXParam().getVideoStandard() != 0) {
                return true;
            }

            //调焦功能
            if (GlobalDefines.sDeviceConfigure.getDeviceXParam().getFocalEnable() == 1) {
                return true;
            }

            //日志上报
            if (GlobalConfiguration.sIsBetaMode && GlobalDefines.sDeviceConfigure.getDeviceXParam().getLogUpload() != 0) {
                return true;
            }
        }

        return false;
    }

    //显示设备功能
    private void showDeviceSupportingFunction() {
        // Toggles each fixed row of the older layout. Version 3 and above use the loaded
        // configuration in detail. Older versions decide only the network row and light
        // sensitivity, the latter from the login handle. New-platform LAN pass rules and the net
        // manager row apply to both.
        if (mActivity != null && mActivity.mLoginHandle != null) {
            if (mActivity.mLoginHandle.getVersion() >= 3) {
                //高级设置
                if (isSupportAdvancedSetting()) {
                    binding.clConfigAdvancedSetting.setVisibility(View.VISIBLE);
                } else {
                    binding.clConfigAdvancedSetting.setVisibility(View.GONE);
                }

                //设备名称
                String name = "";
                if (mActivity.mDeviceInfo != null) {
                    // Falls back to the device ID and then blanks the name when it equals the ID,
                    // so the row shows only a custom name. Example: an empty name on device 42
                    // ends as an empty string.
                    if (mActivity.mDeviceInfo.getStrName() != null && mActivity.mDeviceInfo.getStrName().length() != 0)
                        name = mActivity.mDeviceInfo.getStrName();
                    else
                        name = String.valueOf(mActivity.mDeviceInfo.getnDevID());

                    if (name.equals(String.valueOf(mActivity.mDeviceInfo.getnDevID())))
                        name = "";
                }
                binding.tvDeviceInfo.setText(name);

                //无线网络设置
                if (GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getCpeInfo() != null && GlobalDefines.sDeviceConfigure.getCpeInfo().getEnabled() != 0) {
                    binding.clConfigWirelessNetworkSettings.setVisibility(View.VISIBLE);
                } else {
                    binding.clConfigWirelessNetworkSettings.setVisibility(View.GONE);
                }

                //切换设备网络
                LogUtil.i(TAG, "mActivity.mDeviceInfo.getDeviceModel() = " + mActivity.mDeviceInfo.getDeviceModel());
                // Every 4G variant hides the switch-network row; the current network name is not
                // filled for them.
                if (GlobalDefines.is4GDevice(mActivity.mDeviceInfo.getDeviceModel())
                        || GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel())
                        || GlobalDefines.is4GDeviceNewPlatform(mActivity.mDeviceInfo.getDevAbility())
                ) {
                    LogUtil.d("ability_1", "874 mActivity.mDeviceInfo.getDevAbility())= " + mActivity.mDeviceInfo.getDevAbility());
                    binding.clCofingModifyNetwork.setVisibility(View.GONE);
                } else {
                    // For WiFi low-power or doorbell devices, the row is hidden while the phone,
                    // with location permission, is connected to the device's AP.
                    if ((GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType()) || GlobalDefines.isDoorBellModel(mDeviceModel))
                            && EasyPermissions.hasPermissions(mActivity, mPermissions)
                            && isConnectedAP()) {
                        binding.clCofingModifyNetwork.setVisibility(View.GONE);
                    } else {
                        binding.clCofingModifyNetwork.setVisibility(View.VISIBLE);
                    }
                    //模式
                    String strNetwork = "";
                    // Same name rules as getNetWorkName with the new-platform flag, here written
                    // straight into the row.
                    if (GlobalDefines.sDeviceConfigure.getmNetworkInfo() != null) {
                        if (GlobalDefines.sDeviceConfigure.getmNetworkInfo().getnMode() == 1001) {//AP
                            strNetwork = GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrApName();
                            LogUtil.i(TAG, "AP Name = " + strNetwork);
                        } else if (GlobalDefines.sDeviceConfigure.getmNetworkInfo().getnMode() == 1002) {
                            strNetwork = GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrWifiName();
                            LogUtil.i(TAG, "WIFI Name = " + strNetwork);
                        } else if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                                && GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrWifiName() != null) {
                            strNetwork = GlobalDefines.sDeviceConfigure.getmNetworkInfo().getStrWifiName();
                            LogUtil.i(TAG, "IOT WIFI Name = " + strNetwork);
                        }
                    }

                    binding.tvDeviceCurrentNetwork.setText(strNetwork);
                }

                //Push
                if (GlobalConfiguration.sIsV380Pro && !GlobalConfiguration.sIsCustomized && GlobalDefines.isOldDoorBellDevice(mActivity.mLoginHandle.getNewDeviceType())) {
                    binding.clConfigPush.setVisibility(View.VISIBLE);
                } else {
                    binding.clConfigPush.setVisibility(View.GONE);
                }
                //依据是否更新固件显示小红点//
                if (mActivity.mDeviceInfo != null) {
                    if (mActivity.mDeviceInfo.isCanUpdateDevice()) {
                        binding.ivDeviceUpdateDot.setVisibility(View.VISIBLE);
                    } else {
                        binding.ivDeviceUpdateDot.setVisibility(View.GONE);
                    }
                }
                //巡航
                if (GlobalDefines.isSupportPTZXAutoCruise(mActivity.mLoginHandle) || GlobalDefines.isSupportPTZXTimerCruise(mActivity.mLoginHandle)) {
                    binding.clConfigDeviceCruise.setVisibility(View.VISIBLE);
                } else {
                    binding.clConfigDeviceCruise.setVisibility(View.GONE);
                }

                if (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                    showLightSensitivity(GlobalDefines.sDeviceConfigure.getDeviceXParam().getnLightSensitivity());
                }

                // One temperature row whose title says cry detection when cry detection is the
                // only config and temperature otherwise; it is hidden when none of the three
                // configs exists.
                if (GlobalDefines.sDeviceConfigure.getnVersion() >= 2) {
                    if (GlobalDefines.sDeviceConfigure.getThermalInfo() != null) {
                        if (GlobalDefines.sDeviceConfigure.getThermalInfo().isHasHeightTemperatureConfig()
                                || GlobalDefines.sDeviceConfigure.getThermalInfo().isHasCryDetectionConfig()
                                || GlobalDefines.sDeviceConfigure.getThermalInfo().isHasLowTemperatureConfig()) {

                            if (GlobalDefines.sDeviceConfigure.getThermalInfo().isHasCryDetectionConfig()
                                    && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasHeightTemperatureConfig()
                                    && !GlobalDefines.sDeviceConfigure.getThermalInfo().isHasLowTemperatureConfig()) {
                                binding.tvConfigTemperatureAlarmTitle.setText(getResources().getString(R.string.device_setting_cry_detection_alarm));
                            } else {
                                binding.tvConfigTemperatureAlarmTitle.setText(getResources().getString(R.string.device_setting_temperature));
                            }
                            binding.clConfigDeviceTemperature.setVisibility(View.VISIBLE);
                        } else {
                            binding.clConfigDeviceTemperature.setVisibility(View.GONE);
                        }
                    } else {
                        binding.clConfigDeviceTemperature.setVisibility(View.GONE);
                    }

                } else {
                    if (GlobalDefines.sDeviceConfigure.getAlarmInfo() != null) {
                        if (GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasHeightTemperatureConfig()
                                || GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasCryDetectionConfig()
                                || GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasLowTemperatureConfig()) {

                            if (GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasCryDetectionConfig()
                                    && !GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasHeightTemperatureConfig()
                                    && !GlobalDefines.sDeviceConfigure.getAlarmInfo().isHasLowTemperatureConfig()) {
                                binding.tvConfigTemperatureAlarmTitle.setText(getResources().getString(R.string.device_setting_cry_detection_alarm));
                            } else {
                                binding.tvConfigTemperatureAlarmTitle.setText(getResources().getString(R.string.device_setting_temperature));
                            }
                            binding.clConfigDeviceTemperature.setVisibility(View.VISIBLE);
                        } else {
                            binding.clConfigDeviceTemperature.setVisibility(View.GONE);
                        }
                    } else {
                        binding.clConfigDeviceTemperature.setVisibility(View.GONE);
                    }
                }


                //重启 复位 云台灵敏度 PIR灵敏度 扬声器设定
                if (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                    // Also refreshes mDeviceXParam, which the restart and reset dialogs derive
                    // their parameters from.
                    DeviceXParam deviceXParam = mDeviceXParam = GlobalDefines.sDeviceConfigure.getDeviceXParam();
                    int nResetEnable = deviceXParam.getnResetEnable();
                    // Unlike the list UI, these two buttons do not check the protocol again,
                    // because this whole block already requires version 3.
                    binding.btnRestartDevice.setVisibility(GlobalDefines.isSupportRestart(nResetEnable) ? View.VISIBLE : View.GONE);
                    binding.btnResetDevice.setVisibility(GlobalDefines.isSupportReset(nResetEnable) ? View.VISIBLE : View.GONE);

                    // The PIR row appears for the four known values, showing the matching label,
                    // and is hidden for any other value.
                    switch (deviceXParam.getnPIRSensitivity()) {
                        case 1:
                            binding.tvDevicePir.setText(R.string.str_sensitivity_low);
                            binding.clConfigDevicePir.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            binding.tvDevicePir.setText(R.string.str_sensitivity_normal);
                            binding.clConfigDevicePir.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            binding.tvDevicePir.setText(R.string.str_sensitivity_high);
                            binding.clConfigDevicePir.setVisibility(View.VISIBLE);
                            break;
                        case 10:
                            //关闭PIR
                            binding.tvDevicePir.setText(R.string.str_pir_sensitivity_close);
                            binding.clConfigDevicePir.setVisibility(View.VISIBLE);
                            break;
                        default:
                            binding.clConfigDevicePir.setVisibility(View.GONE);
                            break;
                    }

                    // The PTZ row needs a positive vertical or horizontal sensitivity; unlike the
                    // list UI, the sensitivity list is not consulted here.
                    boolean isSupportPtz = true;
                    if (deviceXParam.getPtzVSensitivity() <= 0
                            && deviceXParam.getPtzHSensitivity() <= 0
                    ) {
                        isSupportPtz = false;
                    }
                    if (isSupportPtz) {
                        binding.clConfigDevicePtz.setVisibility(View.VISIBLE);
                    } else {
                        binding.clConfigDevicePtz.setVisibility(View.GONE);
                    }

                    if (deviceXParam.getSpeakerVol() > 0) {
                        binding.clConfigDeviceSpeakerVol.setVisibility(View.VISIBLE);
                    } else {
                        binding.clConfigDeviceSpeakerVol.setVisibility(View.GONE);
                    }

                    // The power mode row needs a power mode or power mode list above 0, with no
                    // low-power test as in the list UI.
                    if (deviceXParam.getPowerMode() > 0
                            || deviceXParam.getPowerModeList() > 0) {
                        binding.clConfigDevicePowerMode.setVisibility(View.VISIBLE);
                    } else {
                        binding.clConfigDevicePowerMode.setVisibility(View.GONE);
                    }
                } else {
                    binding.btnRestartDevice.setVisibility(View.GONE);
                    binding.btnResetDevice.setVisibility(View.GONE);
                }


                //拓扑图
                if (mActivity.mLoginHandle.getmIsTopo() == 1) {
                    binding.clConfigDeviceTopo.setVisibility(View.VISIBLE);
                } else {
                    binding.clConfigDeviceTopo.setVisibility(View.GONE);
                }

                //新版本调焦
                if (GlobalDefines.isSupportFocusZoom(mActivity.mLoginHandle)) {
                    binding.clConfigCalibrateMultiZoom.setVisibility(View.VISIBLE);
                } else {
                    binding.clConfigCalibrateMultiZoom.setVisibility(View.GONE);
                }


                //隐私模式
                if (GlobalDefines.isSupportPrivateMode(mActivity.mLoginHandle)) {
                    binding.clConfigPrivateMode.setVisibility(View.VISIBLE);
                } else {
                    binding.clConfigPrivateMode.setVisibility(View.GONE);
                }

                // Same one-shot card-unavailable prompt as in initNewUiView, sharing the
                // mIsNeedShowTFCardFormatDialog flag.
                if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                        && GlobalDefines.sDeviceConfigure.getmRecordInfo() != null
                        && GlobalDefines.sDeviceConfigure.getmRecordInfo().getnRecordStat() == 8
                        && mIsNeedShowTFCardFormatDialog) {
                    mIsNeedShowTFCardFormatDialog = false;
                    new CommonBottomDialog(mActivity)
                            .setTitleText(R.string.tf_card_unavailable)
                            .setContentText(R.string.tf_card_unavailable_format_tip)
                            .setCancelText(R.string.str_cancel)
                            .setConfirmText(R.string.str_format_sd_card_comfirm)
                            .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                                @Override
                                public void onClickConfirm(CommonBottomDialog dialog) {
                                    dialog.dismiss();
                                    mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            stopSDCardFormatThread();
                                        }
                                    });
                                    startSDCardFormatThread();
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            }).show();
                }

                if (GlobalDefines.isSupportLinkage(mActivity.mLoginHandle.getLinkageCalibrate())) {
                    binding.clConfigLinkageCalibrate.setVisibility(View.VISIBLE);
                } else {
                    binding.clConfigLinkageCalibrate.setVisibility(View.GONE);
                }

                //全景灯隐藏报警设置和夜视模式设置
                if (isDomesticPanoBulb()) {
                    mActivity.mDeviceInfo.setPanoBulb(true);
                    DeviceManager.getInstance().setPanoBulb(mActivity.mDeviceInfo.getnDevID(), true);
                    binding.clConfigDeviceAlarm.setVisibility(View.GONE);
                    binding.clConfigDeviceLight.setVisibility(View.GONE);
                }
            } else {

                //切换设备网络
                if (GlobalDefines.is4GDevice(mActivity.mDeviceInfo.getDeviceModel())
                        || GlobalDefines.is4GDeviceNewPlatform(mActivity.mDeviceInfo.getDevAbility())) {
                    LogUtil.d("ability_1", "1114 mActivity.mDeviceInfo.getDevAbility())= " + mActivity.mDeviceInfo.getDevAbility());
                    binding.clCofingModifyNetwork.setVisibility(View.GONE);
                } else {
                    binding.clCofingModifyNetwork.setVisibility(View.VISIBLE);
                }

                // Old-protocol devices take sensitivity from the login handle, with no
                // DeviceXParam involved.
                showLightSensitivity(mActivity.mLoginHandle.getSensitivityStatus());
            }

            if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                // LAN pass mode on new-platform devices turns the password row into the LAN
                // password and hides switch-network. It also hides time when date-time info is
                // missing or its DST is 1114.
                if (mActivity.mIsLanPassMode) {
                    binding.tvConfigDevicePwdTitle.setText(R.string.lan_safety_password);
                    binding.clConfigDeviePwd.setVisibility(View.VISIBLE);
                    binding.clCofingModifyNetwork.setVisibility(View.GONE);
                    if (GlobalDefines.sDeviceConfigure == null || GlobalDefines.sDeviceConfigure.getmDateTimeInfo() == null || GlobalDefines.sDeviceConfigure.getmDateTimeInfo().getDst() == 1114) {
                        binding.clConfigDeviceTime.setVisibility(View.GONE);
                    } else {
                        binding.clConfigDeviceTime.setVisibility(View.VISIBLE);
                    }

                } else {
                    binding.clConfigDeviePwd.setVisibility(View.GONE);
                }
            }

            // The net manager row needs a new-platform CPE device whose ability allows WiFi AP
            // configuration, on any protocol version.
            if (mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                    && mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.getDevAbility() != null
                    && mActivity.mDeviceInfo.getDevAbility().isCPEDevice() && mActivity.mDeviceInfo.getDevAbility().isSupportWiFiAPConfig()) {
                LogUtil.d(TAG, "支持WiFi-AP设置");
                binding.clConfigNetManager.setVisibility(View.VISIBLE);
            } else {
                LogUtil.d(TAG, "不支持WiFi-AP设置");
                binding.clConfigNetManager.setVisibility(View.GONE);
            }

            binding.svConfigLayout.setVisibility(View.VISIBLE);
        } else {
            binding.svConfigLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Primes the sensitivity dialog and then picks one of two rows. If none of the
     * isSupportLightCtrl conditions holds, a motion sensitivity row shows low, normal or high for
     * values 1 to 3 and is hidden otherwise. If any holds, a white light row appears with no value
     * text. Also sets isSupportLightTimer, which decides where the row leads. Example: a
     * sensitivity of 5 without light control hides the row.
     */
    private void showLightSensitivity(int sensitivity) {
        mActivity.initLightSensitivityDialogData(sensitivity);
        if (!GlobalDefines.isSupportLightTimer(mActivity.mLoginHandle)
                && (GlobalDefines.sDeviceConfigure == null || GlobalDefines.sDeviceConfigure.getWhiteLightInfo() == null
                || GlobalDefines.sDeviceConfigure.getWhiteLightInfo().getAlarmWarnSwitch() == 0)
                && !(mActivity.mLoginHandle != null && mActivity.mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                && GlobalDefines.sDeviceConfigure != null && GlobalDefines.sDeviceConfigure.getDeviceXParam() != null
                && GlobalDefines.sDeviceConfigure.getDeviceXParam().getIndicatorLightEnable() != 0)) {
            isSupportLightTimer = false;
            binding.clConfigDeviceLight.setVisibility(View.GONE);
            switch (sensitivity) {
                case 1:
                    binding.clConfigDeviceLight.setVisibility(View.VISIBLE);
                    binding.tvDeviceLightTitle.setText(mActivity.getText(R.string.str_motion_sensitivity_setting));
                    binding.tvDeviceLight.setText(R.string.str_sensitivity_low);
                    break;
                case 2:
                    binding.clConfigDeviceLight.setVisibility(View.VISIBLE);
                    binding.tvDeviceLightTitle.setText(mActivity.getText(R.string.str_motion_sensitivity_setting));
                    binding.tvDeviceLight.setText(R.string.str_sensitivity_normal);
                    break;
                case 3:
                    binding.clConfigDeviceLight.setVisibility(View.VISIBLE);
                    binding.tvDeviceLightTitle.setText(mActivity.getText(R.string.str_motion_sensitivity_setting));
                    binding.tvDeviceLight.setText(R.string.str_sensitivity_high);
                    break;
                default:
                    binding.clConfigDeviceLight.setVisibility(View.GONE);
                    break;
            }
        } else {
            isSupportLightTimer = true;
            binding.clConfigDeviceLight.setVisibility(View.VISIBLE);
            binding.tvDeviceLight.setText("");
            binding.tvDeviceLightTitle.setText(mActivity.getText(R.string.while_light_setting));
        }
    }

    /**
     * Bumps the operation ID before starting, so any earlier operation thread stops posting. The
     * loading dialog's cancel bumps it again through stopDeviceOperation. Nothing starts while the
     * activity is null.
     */
    private void startDeviceOperation(boolean isRestartOrReset, DeviceXParam xParam) {
        mDeviceOperationThreadID++;
        if (mActivity != null) {
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    stopDeviceOperation();
                }
            });
            // The fragment is handed to a static thread that keeps it only through a weak
            // reference.
            new DeviceOperationThread(mDeviceOperationThreadID, this, xParam, mActivity.mDeviceInfo, isRestartOrReset).start();
        }
    }

    private void stopDeviceOperation() {
        mDeviceOperationThreadID++;
    }

    /**
     * Does nothing without device info. Otherwise it bumps the ID and starts a fresh thread
     * carrying the new value, so a still-running older thread becomes stale.
     */
    public void startGetDateTimeConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            mGetDateTimeConfigThreadID++;
            mDateTimeConfigThread = new DateTimeConfigThread(mActivity.mDeviceInfo, mGetDateTimeConfigThreadID);
            mDateTimeConfigThread.start();
        }
    }

    public void stopGetDateTimeConfigThread() {
        // The ID bump drops the reply even when the blocking SDK call ignores the interrupt.
        mGetDateTimeConfigThreadID++;
        if (mDateTimeConfigThread != null) {
            mDateTimeConfigThread.interrupt();
        }
    }


    /**
     * No loading dialog is opened here; callers show it first. Cancel listeners stop this fetch by
     * bumping mGetNetWorkConfigThreadID directly.
     */
    public void startGetNetWorkConfigThread() {
        LogUtil.i("BingDeviceTest", "run: startGetNetWorkConfigThread");
        if (mActivity.mDeviceInfo != null) {
            mGetNetWorkConfigThreadID++;
            mNetWorkConfigThread = new NetWorkConfigThread(mGetNetWorkConfigThreadID);
            mNetWorkConfigThread.start();
        }
    }


    public void startGetAlarmAndPromptConfigThread() {
        if (mActivity.mDeviceInfo != null) {
            // Stores the login version in the shared configuration before fetching; the
            // temperature and cry checks branch on that version.
            GlobalDefines.sDeviceConfigure.setnVersion(mActivity.mLoginHandle.getVersion());
            mGetAlarmAndPromptConfigThreadID++;
            mAlarmAndPromptConfigThread = new AlarmAndPromptConfigThread(mActivity.mDeviceInfo, mGetAlarmAndPromptConfigThreadID);
            mAlarmAndPromptConfigThread.start();
        }
    }


    public void stopGetAlarmAndPromptConfigThread() {
        // The bump drops the reply; the interrupt can also end the thread early, since run checks
        // interrupted().
        mGetAlarmAndPromptConfigThreadID++;
        if (mAlarmAndPromptConfigThread != null) {
            mAlarmAndPromptConfigThread.interrupt();
        }
    }

    private void showResetDeviceDialog() {
        // Built once and reused. Confirming sends mDeviceXParam.copy() with the reset value set,
        // or null when no DeviceXParam was loaded. Both dialogs pass true as the operation flag.
        if (resetDeviceDialog == null) {
            resetDeviceDialog = new CommonBottomDialog(mActivity)
                    .setContentText(R.string.reser_device_tips)
                    .setCancelText(R.string.str_cancel)
                    .setConfirmText(R.string.str_confirm)
                    .setConfirmTextColor(R.color.ColorRed)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {

                        @Override
                        public void onClickConfirm() {
                            if (resetDeviceDialog != null)
                                resetDeviceDialog.dismiss();
                            DeviceXParam xParam = null;
                            if (mDeviceXParam != null) {
                                xParam = mDeviceXParam.copy();
                                xParam.setnResetEnable(1);   // 1 Reset
                            }
                            startDeviceOperation(true, xParam);
                        }

                        @Override
                        public void onClickCancel() {
                            resetDeviceDialog.dismiss();
                        }
                    });
        }
        resetDeviceDialog.show();
    }

    private void showRestartDeviceDialog() {
        // Built once like the reset dialog. It differs only in its text and the value written to
        // nResetEnable before startDeviceOperation.
        if (restartDeviceDialog == null) {
            restartDeviceDialog = new CommonBottomDialog(mActivity)
                    .setContentText(R.string.restart_device_tips_2)
                    .setCancelText(R.string.str_cancel)
                    .setConfirmText(R.string.str_confirm)
                    .setConfirmTextColor(R.color.ColorRed)
                    .setOnClickListener(new CommonBottomDialog.OnClickListener() {

                        @Override
                        public void onClickConfirm() {
                            if (restartDeviceDialog != null)
                                restartDeviceDialog.dismiss();
                            DeviceXParam xParam = null;
                            if (mDeviceXParam != null) {
                                xParam = mDeviceXParam.copy();
                                xParam.setnResetEnable(2);  // 2 Restart
                            }
                            startDeviceOperation(true, xParam);
                        }

                        @Override
                        public void onClickCancel() {
                            restartDeviceDialog.dismiss();
                        }
                    });
        }
        restartDeviceDialog.show();
    }

    //region 检查定位权限
    @AfterPermissionGranted(100)
    public void checkPermissionLocation() {
        LogUtil.d(TAG, "checkPermissionLocation() called");
        // checkPermissionForNetworkConfiguration uses request code 100, the same value as the
        // @AfterPermissionGranted annotation.
        if (checkPermissionForNetworkConfiguration(mActivity, 100)) {
            LogUtil.d(TAG, "checkPermissionLocation: has location perm!");
            //判断GPS是否开通
            if (getGpsStatus()) {
                //判断WiFi开关是否打开状态
                if (checkWifiSwitchStatus()) {
                    if (isConnectedAP()) {
                        setNetworkConfigLayoutEnable(false);
                    } else {
                        mActivity.addFragmentToBackStack(DeviceConfigSettingNetWorkFragment.newInstance());
                    }
                } else {
                    mActivity.showConfirmAndCancelDialog(false, true, true, getString(R.string.str_config_smartlink_open_wifi_switch), getString(R.string.open_wifi_switch_content),
                            false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                                @Override
                                public void onConfirmClick() {
                                    // From API 29 apps can no longer switch WiFi on, so the user
                                    // is sent to the WiFi settings screen; older versions call
                                    // setWifiEnabled directly.
                                    if (Build.VERSION.SDK_INT >= 29) {
                                        mActivity.dismissConfirmAndCancelDialog();
                                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                        startActivity(intent);
                                    } else
                                        mWifiManager.setWifiEnabled(true);
                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });
                }
            } else {
                mActivity.showConfirmAndCancelDialog(false, true, false, null, getString(R.string.open_gps_switch_content),
                        false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // The GPS settings screen is started with request code 100.
                                startActivityForResult(intent, 100);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }
        }
    }

    /**
     * Opens the device's local configuration page in H5PayActivity with type 9. A tip dialog comes
     * first until the user has once chosen its cancel button, which stores false under
     * KEY_NEED_SHOW_WIRELESS_NETWORK_SETTING_TIPS. Both buttons then open the page.
     */
    private void clickWirelessNetwork() {
        boolean showTips = SPUtil.getAppSharePreferences(mActivity)
                .getBoolean("KEY_NEED_SHOW_WIRELESS_NETWORK_SETTING_TIPS", true);
        LogUtil.d(TAG, "clickWirelessNetwork: showTips=" + showTips);
        if (showTips) {
            new CommonBottomDialog(mActivity)
                    .setContentTextWithColor(getString(R.string.pls_connect_the_network_starting_with))
                    .setCancelText(R.string.str_common_not_search_nearby_device)
                    .setConfirmText(R.string.str_ucloud_i_known)
                    .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                        @Override
                        public void onClickConfirm(CommonBottomDialog dialog) {
                            dialog.dismiss();
                            H5PayActivity.actionStart(mActivity, "http://192.168.100.1", 9);
                        }

                        @Override
                        public void onClickCancel() {
                            SPUtil.getAppSharePreferences(mActivity).edit()
                                    .putBoolean("KEY_NEED_SHOW_WIRELESS_NETWORK_SETTING_TIPS", false)
                                    .apply();
                            H5PayActivity.actionStart(mActivity, "http://192.168.100.1", 9);
                        }
                    }).show();
        } else {
            H5PayActivity.actionStart(mActivity, "http://192.168.100.1", 9);
        }
    }

    //获取GPS
    public boolean getGpsStatus() {
        // Only the GPS provider is checked, so a phone with network location on but GPS off counts
        // as off here.
        Context      context             = mActivity.getApplicationContext();
        LocationManager locationManager     = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsProviderEnabled = false;
        if (locationManager != null) {
            isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return isGpsProviderEnabled;
    }

    //检查WiFi开关状态
    public boolean checkWifiSwitchStatus() {
        // Returns true only while WiFi is on. When WiFi is off it shows the open-WiFi dialog
        // itself and returns false; with no WifiManager it returns false silently.
        if (mWifiManager != null) {
            if (mWifiManager.isWifiEnabled()) {
                return true;
            } else {
                mActivity.showConfirmAndCancelDialog(false, true, true, getString(R.string.str_config_smartlink_open_wifi_switch), getString(R.string.open_wifi_switch_content),
                        false, new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                            @Override
                            public void onConfirmClick() {
                                if (Build.VERSION.SDK_INT >= 29) {
                                    mActivity.dismissConfirmAndCancelDialog();
                                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                    startActivity(intent);
                                } else
                                    mWifiManager.setWifiEnabled(true);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }
        }
        return false;
    }

    /**
     * Tells whether the phone is on a camera's own hotspot. Android reports the SSID wrapped in
     * quotes, so they are stripped before the old and new platform pattern checks.
     */
    private boolean isConnectedAP() {
        if (mWifiManager == null) {
            mWifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        boolean isConnectedAP = false;
        WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            String ssid = wifiInfo.getSSID().replace("\"", "");
            LogUtil.i(TAG, "wifiInfo != null");
            if (com.ralnoto.sdk.tools.GlobalDefines.isOldPlatformDeviceAP(ssid)
                    || com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(ssid)) { isConnectedAP = true;}
        } else {
            LogUtil.i(TAG, "wifiInfo == null");
            isConnectedAP = false;
        }
        return isConnectedAP;
    }

    /**
     * Turns the switch-network entry off or on in both UIs: the fixed-layout views and the
     * SWITCH_DEVICE_NET row of the common settings adapter, which exists only after
     * initConfigSettingRecyclerView.
     */
    private void setNetworkConfigLayoutEnable(boolean enable) {
        binding.clCofingModifyNetwork.setEnabled(enable);
        binding.ivConfigModifyNetwork.setEnabled(enable);
        binding.tvModifyNetwork.setEnabled(enable);
        binding.tvDeviceCurrentNetwork.setEnabled(enable);
        binding.ivModifyNetworkArrow.setEnabled(enable);
        if (mCommonSettingAdapter != null) {
            mCommonSettingAdapter.changeItemEnable(DeviceConfigSettingAdapter.ItemType.SWITCH_DEVICE_NET, enable);
        }
    }


    //endregion


    //region SDCard格式化

    private void startSDCardFormatThread() {
        // The thread keeps the new ID; stopSDCardFormatThread bumps the counter, so a finished
        // format is not reported.
        mFormatSDCardThreadID++;
        new ThreadSDCard(mFormatSDCardThreadID).start();
    }

    public void stopSDCardFormatThread() {
        // Only the counter changes; the format request already sent keeps running.
        mFormatSDCardThreadID++;
    }

    //endregion


    //region 获取硬盘参数
    private void startNewPlatformGetSDCardThread(int nID) {
        mSDCardInfoThreadID++;
        new ThreadGetSDCard(mSDCardInfoThreadID, nID).start();
    }

    public void stopNewPlatformGetSDCardThread() {
        mSDCardInfoThreadID++;
    }

    //endregion

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only when the battery management page returns OK with jump_to_work_mode_setting
        // true. It then runs the same type 2 SD card refresh as the work mode row, so the reply
        // opens the power mode page.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == DeviceConfigSettingHomePageFragment.REQUEST_CODE_BATTERY_MANAGEMENT && resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra("jump_to_work_mode_setting", false)) {
            LogUtil.i(TAG, "onActivityResult: jump_to_work_mode_setting requested from H5PayActivity");
            if (mActivity != null) {
                mActivity.showLoadingDialog(false, getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        mActivity.stopNewPlatformGetSDCardThread();
                    }
                });
                mActivity.startNewPlatformGetSDCardThread(2, mBaseFragmentHandler);
            }
        }
    }

    /**
     * True only in domestic builds, for old-platform devices already flagged as panoramic bulbs or
     * recognised by the SDK from the login handle. New-platform devices never count.
     */
    private boolean isDomesticPanoBulb() {
        // 判断是否为国内版的全景灯
        return !GlobalConfiguration.sIsOversea && mActivity.mDeviceInfo != null &&
                (mActivity.mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW && (mActivity.mDeviceInfo.isPanoBulb()
                        || com.ralnoto.sdk.tools.GlobalDefines.isPanoLightDevice(mActivity.mLoginHandle)));
    }

    /**
     * Static, so it holds the fragment only through a weak reference; a fragment collected before
     * run starts ends the thread with no message. Sends the restart or reset through
     * DeviceParamSetting.setDeviceParam. The result goes out as 10607, or as HANDLE_LOGIN with the
     * login code when login fails.
     */
    private static class DeviceOperationThread extends Thread {
        private final WeakReference<DeviceConfigSettingHomePageFragment> mWeakReference;
        private final int                                                mThreadID;
        private final DeviceXParam                                        mDeviceXParam;
        private final DeviceInfo mDeviceInfo;
        /**
         * One call plus one retry, the retry made only after a -276 result and a fresh login.
         */
        private int     runCount          = 2;
        private boolean isRestartOrReset = false;

        public DeviceOperationThread(int threadID, DeviceConfigSettingHomePageFragment homePageFragment, DeviceXParam deviceXParam, DeviceInfo deviceInfo, boolean launch) {
            super();
            mThreadID = threadID;
            mWeakReference = new WeakReference<>(homePageFragment);
            mDeviceXParam = deviceXParam;
            mDeviceInfo = deviceInfo;
            isRestartOrReset = launch;
        }

        @Override
        public void run() {
            LoginHandle mLoginHandle = null;
            DeviceConfigSettingHomePageFragment activity = mWeakReference.get();
            if (activity == null) return;

            // New-platform devices reuse the activity's login handle. Older ones log in again for
            // settings, which blocks this thread.
            if (mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                mLoginHandle = activity.mActivity.mLoginHandle;
            } else {
                mLoginHandle = GlobalDefines.loginForSetting(activity.mAttachActivity, mDeviceInfo);
            }

            // Checked after the login, so a cancel during the blocking login still drops the
            // operation.
            if (mThreadID != activity.mDeviceOperationThreadID || interrupted()) {
                return;
            }
            if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                int nResult = 0;
                for (int i = 0; i < runCount; i++) {
                    nResult = DeviceParamSetting.setDeviceParam(mDeviceInfo, mDeviceXParam, mLoginHandle, isRestartOrReset);
                    if (nResult == -276) {
                        // 会话失效，重新登录后再试
                        try {
                            // The retry uses this new login handle; if the login throws, the retry
                            // uses the old one.
                            mLoginHandle = Functions.SettingLogin(mDeviceInfo, activity.getActivity());
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "run: exception: " + e.toString());
                        }
                    } else {
                        LogUtil.e(TAG, "run: 555");
                        break;
                    }
                }

                // Checked again after the device call, because cancelling the dialog bumps the ID
                // while the call runs.
                if (mThreadID != activity.mDeviceOperationThreadID || interrupted()) {
                    return;
                }
                Message msg = activity.mBaseFragmentHandler.obtainMessage();
                msg.what = 10607;
                msg.arg1 = nResult;
                activity.mBaseFragmentHandler.sendMessage(msg);
            } else if (mLoginHandle != null) {
                if (mThreadID != activity.mDeviceOperationThreadID || interrupted()) {
                    return;
                }
                Message msg = activity.mBaseFragmentHandler.obtainMessage();
                msg.what = HANDLE_LOGIN;
                msg.arg1 = mLoginHandle.getnResult();
                activity.mBaseFragmentHandler.sendMessage(msg);
            } else {
                LogUtil.e(TAG, "run: 111 sendmsg");
                // With no login handle at all, 10607 is posted with arg1 10001 and arg2 -1, which
                // handleMessage shows as a network error.
                activity.sendMsg(10607, 10001, -1);
            }
        }
    }

    /**
     * Inner thread that fetches the network config for old-protocol devices. It reads the
     * fragment's counter, handler and activity directly. The fetch runs at most twice and logs in
     * again when the result code is -276.
     */
    private class NetWorkConfigThread extends Thread {
        private final int OP_TYPE_GET      = 10;
        private final int NV_WIFI_MODE_AP  = 1001;

        private int mGetThreadID;
        private int nOPType   = OP_TYPE_GET;
        private int runCount = 2;

        public NetWorkConfigThread(int threadID) {
            super();
            mGetThreadID = threadID;
        }

        @Override
        public void run() {
            LoginHandle mLoginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            if (nOPType == OP_TYPE_GET) {
                // Checked after the blocking settings login, so a cancel during login posts
                // nothing.
                if (mGetThreadID != mGetNetWorkConfigThreadID || interrupted()) {
                    return;
                }
                NetworkConfigInfo deviceParam = null;
                if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                    for (int i = 0; i < runCount; i++) {
                        LogUtil.i(TAG, "loginHandle.getnResult() == ResultCode.RESULT_CODE_SUCCESS ");
                        deviceParam = DeviceNetworkSetting.getNetworkConfig(mActivity.mDeviceInfo, mLoginHandle);
                        LogUtil.i("BingDeviceTest", "run: Thread -> deviceParam = " + deviceParam);
                        // A -276 result triggers a fresh login and one more attempt; any other
                        // result, or null, ends the loop.
                        if (deviceParam != null && deviceParam.getnResult() == -276) {
                            try {
                                mLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    if (mGetThreadID != mGetNetWorkConfigThreadID || interrupted()) {
                        return;
                    }
                    // A failed login posts 263 with its code. A null login handle falls through
                    // with deviceParam null and ends as 48 with -1, the generic network error.
                    if (mLoginHandle != null) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 263;
                        msg.arg1 = mLoginHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(msg);
                        return;
                    }
                }

                if (deviceParam != null) {
                    if (mGetThreadID != mGetNetWorkConfigThreadID || interrupted()) {
                        return;
                    }
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 48;
                    msg.arg1 = deviceParam.getnResult();
                    Bundle bundle = new Bundle();
                    // The whole NetworkConfigInfo goes into the bundle under device_param, even
                    // for error codes; handleMessage only reads it on 256.
                    bundle.putParcelable("device_param", deviceParam);
                    msg.setData(bundle);
                    mBaseFragmentHandler.sendMessage(msg);
                } else if (mGetThreadID == mGetNetWorkConfigThreadID && !interrupted()) {
                    sendMsg(48, -1, 0);
                }
            }
        }
    }

    /**
     * Fetches the date-time config for old-protocol devices and, on success, passes it to
     * DeviceTimezoneRepository. The update token comes from beginConfigUpdate in the constructor,
     * so it is taken on the creating thread before run starts.
     */
    private class DateTimeConfigThread extends Thread {
        static final int OP_TYPE_GET = 10;

        private int mGetThreadID;
        private int nOPType   = OP_TYPE_GET;
        private int runCount = 2;


        DeviceInfo info;
        private final DeviceTimezoneRepository timezoneRepository;
        private final DeviceTimezoneRepository.ConfigUpdateToken timezoneUpdateToken;

        public DateTimeConfigThread(DeviceInfo deviceInfo, int threadID) {
            super();
            mGetThreadID = threadID;
            nOPType = OP_TYPE_GET;
            this.info = deviceInfo;
            this.timezoneRepository = DeviceTimezoneRepository.getInstance(mActivity);
            // The token is bound to the device info passed in, which is the one the fetch below
            // queries.
            this.timezoneUpdateToken = timezoneRepository.beginConfigUpdate(deviceInfo);
        }

        @Override
        public void run() {
            LoginHandle mLoginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            if (nOPType == OP_TYPE_GET) {
                if (mGetThreadID != mGetDateTimeConfigThreadID || interrupted()) {
                    return;
                }
                DateTimeConfigInfo deviceParam = null;
                if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                    for (int i = 0; i < runCount; i++) {
                        deviceParam = DeviceDateTimeSetting.getDateTimeConfig(info, mLoginHandle);
                        if (deviceParam != null && deviceParam.getnResult() == -276) {
                            try {
                                mLoginHandle = Functions.SettingLogin(info, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    // A failed login posts 263 and a null handle posts 112 with -1; either way the
                    // thread ends here without fetching.
                    if (mLoginHandle != null && mGetThreadID == mGetDateTimeConfigThreadID && !interrupted()) {
                        Message msg = mBaseFragmentHandler.obtainMessage();
                        msg.what = 263;
                        msg.arg1 = mLoginHandle.getnResult();
                        mBaseFragmentHandler.sendMessage(msg);
                    } else if (mLoginHandle == null && mGetThreadID == mGetDateTimeConfigThreadID && !interrupted()) {
                        sendMsg(112, -1, 0);
                    }
                    return;
                }

                if (deviceParam != null) {
                    if (deviceParam.getnResult() == 256) {
                        // Runs before the staleness check, so a cancelled request still updates
                        // the repository whenever the device answered 256.
                        timezoneRepository.updateFromConfig(timezoneUpdateToken, deviceParam);
                    }

                    if (mGetThreadID != mGetDateTimeConfigThreadID || interrupted()) {
                        return;
                    }

                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 112;
                    msg.arg1 = deviceParam.getnResult();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device_param", deviceParam);
                    msg.setData(bundle);
                    mBaseFragmentHandler.sendMessage(msg);
                } else if (mGetThreadID == mGetDateTimeConfigThreadID && !interrupted()) {
                    sendMsg(112, -1, 0);
                }
            }
        }
    }

    /**
     * Fetches the alarm config, which handleMessage uses for the alarm or advanced page. run acts
     * only when the op type is get, which the (DeviceInfo, int) constructor sets.
     */
    private class AlarmAndPromptConfigThread extends Thread {
        static final int OP_TYPE_GET = 10;
        static final int OP_TYPE_SET = 11;
        private int     mThreadID;
        private int     nOPType              = OP_TYPE_GET;
        private int     runCount            = 2;
        private boolean hasAlarmConfig       = false;
        private boolean bMainAlarmSwitch     = false;
        private int     alarmSwitch1         = 0;
        private int     alarmSwitch2         = 0;
        private int     alarmSwitch3         = 0;
        private ArrayList<Integer>           alarmArea;
        private ArrayList<HashMap<String, Integer>> timeInfoList;
        private int                                 ntimequantum;
        private boolean                             hasVoicePromptsConfig       = false;
        private boolean                             bVoicePromptsMainSwitch     = false;
        private boolean                             bAlarmVoiceSwitch           = false;
        private int                                 nLanguage                   = 1000;
        private boolean                             hasExIOConfig               = false;
        private int                                 nIOMode                     = 0;
        private DeviceInfo                          info;

        public AlarmAndPromptConfigThread(DeviceInfo deviceInfo, int threadID) {
            super();
            mThreadID = threadID;
            nOPType = OP_TYPE_GET;
            info = deviceInfo;
        }


        public AlarmAndPromptConfigThread(boolean hasAlarmConfig, boolean bMainAlarmSwitch, boolean hasVoicePromptsConfig, boolean bAlarmVoiceSwitch, boolean bVoicePromptsMainSwitch, int nLanguage, boolean hasExIOConfig, int nIOMode, int nAlarmTime,
                                          int ntimequantum, int nAlarmSwitch1, int nAlarmSwitch2, int nAlarmSwitch3, ArrayList<HashMap<String, Integer>> timeInfo, ArrayList<Integer> mAlarmArea, DeviceInfo deviceInfo, int rid) {
            super();
            nOPType = OP_TYPE_SET;
            this.hasAlarmConfig = hasAlarmConfig;
            this.bMainAlarmSwitch = bMainAlarmSwitch;
            this.hasVoicePromptsConfig = hasVoicePromptsConfig;
            this.bAlarmVoiceSwitch = bAlarmVoiceSwitch;
            this.bVoicePromptsMainSwitch = bVoicePromptsMainSwitch;
            this.nLanguage = nLanguage;
            this.hasExIOConfig = hasExIOConfig;
            this.nIOMode = nIOMode;
            alarmSwitch1 = nAlarmSwitch1;
            alarmSwitch2 = nAlarmSwitch2;
            alarmSwitch3 = nAlarmSwitch3;
            info = deviceInfo;
            alarmArea = mAlarmArea;
            this.ntimequantum = ntimequantum;
            timeInfoList = timeInfo;
            mThreadID = rid;
        }

        @Override
        public void run() {
            LoginHandle mLoginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            if (nOPType == OP_TYPE_GET) {
                // Checked after the blocking login so a cancel during login posts nothing.
                if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted()) {
                    return;
                }
                AlarmConfigInfo deviceParam = null;
                if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                    for (int i = 0; i < runCount; i++) {
                        deviceParam = DeviceAlarmSetting.getAlarmConfig(info, mLoginHandle);
                        // As in the other fetchers, -276 triggers one fresh login and one more
                        // attempt.
                        if (deviceParam != null && deviceParam.getnResult() == -276) {
                            try {
                                mLoginHandle = Functions.SettingLogin(info, getActivity());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    // A stale thread returns here. A current thread with a null login sends a
                    // network error result.
                    if (mThreadID == mGetAlarmAndPromptConfigThreadID && !interrupted()) {
                        if (mLoginHandle != null) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 263;
                            msg.arg1 = mLoginHandle.getnResult();
                            mBaseFragmentHandler.sendMessage(msg);
                            return;
                        }
                        sendMsg(261, -1, 0);
                        return;
                    } else {
                        return;
                    }
                }

                if (deviceParam != null) {
                    if (mThreadID != mGetAlarmAndPromptConfigThreadID || interrupted()) {
                        return;
                    }

                    // The config goes under device_param with its result in arg1; handleMessage
                    // picks the page from mGetAlarmIfoType.
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 261;
                    msg.arg1 = deviceParam.getnResult();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device_param", deviceParam);
                    msg.setData(bundle);
                    mBaseFragmentHandler.sendMessage(msg);
                } else if (mThreadID == mGetAlarmAndPromptConfigThreadID && !interrupted()) {
                    sendMsg(261, -1, 0);
                }
            }
        }
    }



    /**
     * Formats the SD card after a settings login and posts the result code as message 1;
     * handleMessage treats 1001 as success.
     */
    private class ThreadSDCard extends Thread {

        private int nSDCareID;

        public ThreadSDCard(int nID) {
            super();
            nSDCareID = nID;
        }

        @Override
        public void run() {
            LoginHandle mLoginHandle = GlobalDefines.loginForSetting(mAttachActivity, mActivity.mDeviceInfo);
            if (mLoginHandle != null && mLoginHandle.getnResult() == 256) {
                int formatRes = DeviceSDCardSetting.setSDCardFormat(mActivity.mDeviceInfo, mLoginHandle);
                LogUtil.feedback().i(TAG, "setSDCardFormat() called. result=" + formatRes);
                // The result is posted only while the format request is still current.
                if (nSDCareID == mFormatSDCardThreadID) {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = formatRes;
                    mBaseFragmentHandler.sendMessage(msg);
                }
            } else {
                // On login failure arg1 stays 0, which handleMessage reports as a failed format;
                // no ID check is made on this path.
                Message msg = mBaseFragmentHandler.obtainMessage();
                msg.what = 1;
                msg.arg2 = -1;
                mBaseFragmentHandler.sendMessage(msg);
            }
        }
    }
    /**
     * Refreshes the SD card record info and posts message 2 with the result in arg1 and the
     * request type in arg2, the form handleMessage reads. A pver below 5 skips the fetch and
     * reports 256 at once. With no configuration loaded it reports -1.
     */
    private class ThreadGetSDCard extends Thread {
        private int nSDCareID;
        private int type;
        public ThreadGetSDCard(int nID, int type) {
            super();
            nSDCareID = nID;
            this.type = type;

        }


        @Override
        public void run() {
            if (nSDCareID == mSDCardInfoThreadID) {
                if (GlobalDefines.sDeviceConfigure != null) {
                    if (mActivity.mLoginHandle.getPver() >= 5) {
                        DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.getDeviceSDCardInfo(mActivity.mLoginHandle, GlobalDefines.sDeviceConfigure, mActivity.mDeviceInfo, mActivity);
                        if (deviceConfigInfo != null) {
                            // Only a 256 reply replaces the shared record info, so the later
                            // status-8 checks read the fresh value.
                            if (deviceConfigInfo.getnResult() == 256) {
                                //获取新SDCard信息成功
                                GlobalDefines.sDeviceConfigure.setmRecordInfo(deviceConfigInfo.getmRecordInfo());
                            }

                            // Checked again after the blocking fetch, since
                            // stopNewPlatformGetSDCardThread may have bumped the counter
                            // meanwhile.
                            if (nSDCareID == mSDCardInfoThreadID) {
                                Message msg = mBaseFragmentHandler.obtainMessage();
                                msg.what = 2;
                                msg.arg1 = deviceConfigInfo.getnResult();
                                msg.arg2 = type;
                                mBaseFragmentHandler.sendMessage(msg);
                            }
                        }
                    } else {
                        if (nSDCareID == mSDCardInfoThreadID) {
                            Message msg = mBaseFragmentHandler.obtainMessage();
                            msg.what = 2;
                            msg.arg1 = 256;
                            msg.arg2 = type;
                            mBaseFragmentHandler.sendMessage(msg);
                        }
                    }
                } else {
                    Message msg = mBaseFragmentHandler.obtainMessage();
                    msg.what = 2;
                    msg.arg1 = -1;
                    msg.arg2 = type;
                    mBaseFragmentHandler.sendMessage(msg);
                }
            }
        }
    }
}
