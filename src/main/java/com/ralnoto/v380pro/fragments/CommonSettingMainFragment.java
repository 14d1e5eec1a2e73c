/*
 * Drives the general settings screen hosted by a CommonSettingActivity. initViews reads shared
 * preferences and static flags in GlobalConfiguration, GlobalDefines and PushManager to set switch
 * states and show or hide sections, then attaches listeners that write changes back to
 * preferences, those globals, push setup and the server. Clicks on the ids from bindClickId reach
 * onClicked, which opens pages, dialogs or actions. Cache clearing on a worker thread and the
 * ad-closing network callbacks report through mBaseFragmentHandler, and handleMessage turns those
 * messages into toasts and layout changes. The connection-mode switch keeps an in-flight flag that
 * is shared by the loading-dialog cancel, the device-list callback and onDestroyView.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.ObjectAlarmMessage;
import com.ralnoto.sdk.tools.DispatchUtils;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AutoTestHomeActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.CommonSettingActivity;
import com.ralnoto.v380pro.activities.DeveloperOptionActivity;
import com.ralnoto.v380pro.activities.FeedbackActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.UserAgreementActivity;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.ad.AdSdkManager;
import com.ralnoto.v380pro.databinding.FragmentCommonSettingMainBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.push.PushUtil;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.ui.AdSwitchBottomDialog;
import com.ralnoto.v380pro.ui.CommonBottomNewDialog;
import com.ralnoto.v380pro.ui.NewCommonBottomSelectDialog;
import com.ralnoto.v380pro.ui.ToastDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenshotUtils;
import com.ralnoto.v380pro.defines.Constants;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Settings page fragment whose views come from FragmentCommonSettingMainBinding through the
 * generic binding field of BaseFragment.
 */
public class CommonSettingMainFragment extends BaseFragment<FragmentCommonSettingMainBinding> {
    private static final String TAG = "CommonSettingMainFragment";
    /**
     * Set only in onAttach. Nearly every method calls activity-specific helpers through it, such
     * as showToast, showLoadingDialog and the device-list update methods.
     */
    private CommonSettingActivity mActivity;
    /**
     * The message code for a finished cache clear. It must differ from 10133, the other what value
     * that handleMessage handles.
     */
    private static final int HANDLE_CLEAR_CACHE = 0;
    /**
     * A single editor created in initViews and reused by every save path. Some writes use commit,
     * which is synchronous, and the ad remaining-time write uses apply.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mSharedPreferences;
    /**
     * Mirrors the KEY_IS_SEARCH_NEARBY_DEVICE preference. It is read in initSwitchStatus and
     * rewritten on each toggle.
     */
    private boolean mCheckboxValues = false;//是否搜索附近设备
    private boolean mDeviceUpdateCheckboxValues = false; //设备更新
    /**
     * Built lazily on the first ad-switch click and then reused, so its listener is attached only
     * once.
     */
    private AdSwitchBottomDialog mAdSwitchBottomDialog = null;
    /**
     * True only while an international-mode device-list refresh is running. The cancel listener,
     * onFinish and onDestroyView each clear it first, so whichever runs later sees false and does
     * nothing.
     */
    private boolean mIsSwitchingConnectMode = false;

    public static CommonSettingMainFragment newInstance() {
        return new CommonSettingMainFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Casts the host context. Attaching this fragment to any other activity type throws
        // ClassCastException here.
        this.mActivity = (CommonSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // A click on a view runs onClicked only if its id appears in this array. A new setting row
        // needs both an entry here and a branch in onClicked.
        return new int[]{R.id.ll_common_setting_language, R.id.ll_common_setting_cache, R.id.ll_common_setting_area,
                R.id.tv_common_setting_exit, R.id.cl_privacy_policy, R.id.cl_user_agreement, R.id.cl_personal_information_collection_checklist,
                R.id.cl_sdk_information_sharing_checklist, R.id.rl_push_notification_switch_layout, R.id.ll_developer_option,
                R.id.cl_ad_switch_layout, R.id.cl_open_service_layout, R.id.ll_common_setting_screenshot_optimize,
                R.id.ll_common_setting_connection_mode, R.id.cl_feedback, R.id.ll_app_auto_test, R.id.cl_topon_debugger_ui,
                R.id.cl_beizi_debugger_ui};
    }

    @Override
    protected void onClicked(View v) {
        // When CanClickUtil rejects the click for the 500 window, the method returns before any
        // branch runs. Rapid repeated taps therefore open at most one page or dialog.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.rl_push_notification_switch_layout) {
            goToNotificationSettings(mActivity);

        } else if (viewId == R.id.cl_privacy_policy) {
            // Each document row builds its page URL with OkHttpUtil.getUserAgreement from a key
            // and the context. The page title comes from a string resource.
            UserAgreementActivity.actionStart(getContext(), OkHttpUtil.getUserAgreement("privacy", getContext()),
                    getContext().getString(R.string.privacy_policy_2));

        } else if (viewId == R.id.cl_user_agreement) {
            UserAgreementActivity.actionStart(getContext(), OkHttpUtil.getUserAgreement("user", getContext()),
                    getContext().getString(R.string.user_agreement_2));

        } else if (viewId == R.id.cl_personal_information_collection_checklist) {
            // The two checklist rows pass fixed keys rather than words. They are used as they
            // stand, and their visibility is controlled by initInfoInventoryLayout.
            UserAgreementActivity.actionStart(getContext(), OkHttpUtil.getUserAgreement("cec2636eac3d94f2",
                    getContext()), getContext().getString(R.string.personal_information_collection_checklist));

        } else if (viewId == R.id.cl_sdk_information_sharing_checklist) {
            UserAgreementActivity.actionStart(getContext(), OkHttpUtil.getUserAgreement("110bf384d1c47358",
                    getContext()), getContext().getString(R.string.sdk_information_sharing_checklist));

        } else if (viewId == R.id.ll_common_setting_cache) {
            clearAppCache();

        } else if (viewId == R.id.ll_common_setting_language) {
            // Language and area pages are pushed onto the host's back stack, so pressing back
            // returns to this page.
            mActivity.addFragmentToBackStack(CommonSettingLanguageFragment.newInstance());

        } else if (viewId == R.id.ll_common_setting_area) {
            mActivity.addFragmentToBackStack(CommonSettingAreaFragment.newInstance());

        } else if (viewId == R.id.tv_common_setting_exit) {
            exit();

        } else if (viewId == R.id.ll_developer_option) {
            DeveloperOptionActivity.actionStart(mActivity);

        } else if (viewId == R.id.cl_ad_switch_layout) {
            showCloseADDialog();

        } else if (viewId == R.id.cl_open_service_layout) {
            //关闭广告-去开通
            GlobalDefines.sFromEnter = 11;
            // The marker value 11 is also set in onClickOpenService, so both ways into the
            // purchase flow leave the same value in GlobalDefines.sFromEnter.
            LogUtil.i("CloudClicked", "run: 我的-广告开关 -> sFromEnter = " + GlobalDefines.sFromEnter);
            if (GlobalDefines.isSupportNewCloudStorage()) {
                //进入新版本的云存储购买页
                mActivity.goToNewCloudStoragePurchasePage(mActivity, 0);
            } else {
                // Older path: HomePageActivity is opened with show_index 1, and
                // GlobalDefines.isChangeFragment is set before startActivity.
                Intent intent = new Intent(mActivity, HomePageActivity.class);
                GlobalDefines.isChangeFragment = true;
                intent.putExtra("show_index", 1);
                startActivity(intent);
            }
            // The settings activity is finished on both purchase paths, so back does not return to
            // this page.
            mActivity.finish();

        } else if (viewId == R.id.ll_common_setting_screenshot_optimize) {//设置截图优化
            showScreenShotOptimizeDialog();

        } else if (viewId == R.id.ll_common_setting_connection_mode) {//设置连接模式
            showConnectModeDialog();

        } else if (viewId == R.id.cl_feedback) {
            FeedbackActivity.actionStart(mActivity);

        } else if (viewId == R.id.ll_app_auto_test) {
            AutoTestHomeActivity.actionStart(mActivity);
        }
    }

    @Override
    public void initViews(View view) {
        // Must run first: every init helper and save method below reads mSharedPreferences or
        // writes through mEditor.
        mSharedPreferences = SPUtil.getAppSharePreferences(mAttachActivity.getApplicationContext());
        mEditor = mSharedPreferences.edit();
        // When sAPPMode is 0, both exit and feedback are hidden. The feedback row can also be
        // hidden by the check just below, but nothing in this method makes it visible again.
        if (GlobalDefines.sAPPMode == 0) {
            binding.tvCommonSettingExit.setVisibility(View.GONE);
            binding.clFeedback.setVisibility(View.GONE);
        } else {
            binding.tvCommonSettingExit.setVisibility(View.VISIBLE);
        }

        // Feedback is hidden when app-log feedback is unsupported and either log feedback is
        // unsupported or SPUtil.getHasShowAd is false. Example: sIsSupportFeedbackAppLog false,
        // sIsSupportFeedbackLog true, getHasShowAd false gives hidden.
        if (!GlobalConfiguration.sIsSupportFeedbackAppLog) {
            if (!GlobalConfiguration.sIsSupportFeedbackLog || !SPUtil.getHasShowAd(mActivity)) {
                binding.clFeedback.setVisibility(View.GONE);
            }
        }

        // The label shows the default Locale's variant. When the variant is empty, which is
        // common, str_default is shown instead.
        String language = Locale.getDefault().getVariant();
        binding.tvLanguageContent.setText(language.equals("") ? mActivity.getString(R.string.str_default) : language);

        // These helpers depend on mSharedPreferences and mActivity, so they must run after the
        // lines above.
        initADSwitchLayout();
        initAdMarketingLayout();
        initSwitchStatus();
        initInfoInventoryLayout();

        // Developer, auto-test and debugger rows are possible only in beta mode. Outside beta mode
        // the whole llBetaModeFunction block is hidden.
        if (GlobalConfiguration.sIsBetaMode) {
            binding.llDeveloperOption.setVisibility(GlobalConfiguration.sIsShowDeveloperOption ? View.VISIBLE : View.GONE);
            binding.llAppAutoTest.setVisibility(GlobalConfiguration.sIsShowAutoTest ? View.VISIBLE : View.GONE);
            // Only one of the two debugger rows can show at a time. The first requires sIsOversea
            // and sThirdAdType 50, the second requires not sIsOversea and sThirdAdType 10, and
            // both require an initialized ad SDK.
            binding.clToponDebuggerUi.setVisibility(GlobalConfiguration.sIsOversea
                    && AdControl.sThirdAdType == 50
                    && AdSdkManager.getInstance().isSdkInitialized() ? View.VISIBLE : View.GONE);
            binding.clBeiziDebuggerUi.setVisibility(!GlobalConfiguration.sIsOversea
                    && AdControl.sThirdAdType == 10
                    && AdSdkManager.getInstance().isSdkInitialized() ? View.VISIBLE : View.GONE);
            binding.llBetaModeFunction.setVisibility(View.VISIBLE);

        } else {
            binding.llBetaModeFunction.setVisibility(View.GONE);
        }

        // The two value labels come from the persisted screenshot switch and the current
        // connection-mode flag. Their dialogs update them later.
        binding.tvScreenshotOptimizeSwContent.setText(SPUtil.getScreenShotOptimizeSW(mActivity)
                ? R.string.str_common_setting_screenshot_optimize_open : R.string.str_common_setting_screenshot_optimize_close);
        binding.tvConnectionModeContent.setText(GlobalConfiguration.sIsOpenInternationalConnect
                ? R.string.international : R.string.auto);

        // The auto-link row is shown only if at least one device has a nonzero getP2pIdx. A null
        // or empty device list leaves the flag false and the row hidden.
        boolean isContainP2pDevice = false;
        List<DeviceInfoWithAlarmMessage> deviceInfoWithAlarmMessageList = DeviceManager.getInstance().getDeviceList();
        if (deviceInfoWithAlarmMessageList != null && !deviceInfoWithAlarmMessageList.isEmpty()) {
            for (int i = 0; i < deviceInfoWithAlarmMessageList.size(); i++) {
                if (deviceInfoWithAlarmMessageList.get(i).getP2pIdx() != 0) {
                    isContainP2pDevice = true;
                    break;
                }
            }
        }
        // The checked state is set before the listener is attached, so the initial value is not
        // written back.
        binding.cbAutoLinkSwitch.setChecked(GlobalConfiguration.sIsOpenAutoLink);
        binding.clCommonSettingAutoLink.setVisibility(isContainP2pDevice ? View.VISIBLE : View.GONE);
        binding.cbAutoLinkSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Updates the in-memory global first and then persists it, so the rest of the app
                // sees the change immediately.
                GlobalConfiguration.sIsOpenAutoLink = isChecked;
                SPUtil.setAutoLinkSW(mActivity, GlobalConfiguration.sIsOpenAutoLink);
            }
        });
    }

    private void initSwitchStatus() {
        /**报警推送图片智能识别框**/
        boolean alarmPicFrameSw = SPUtil.getAlarmPicFrameSw(mSharedPreferences, GlobalDefines.sAccessToken);
        // Each switch below is set before its listener is attached, so loading the stored state
        // does not trigger a save.
        binding.cbPicDetectFrameSwitch.setChecked(alarmPicFrameSw);
        binding.cbPicDetectFrameSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The alarm picture frame setting is stored under the current
                // GlobalDefines.sAccessToken, so each signed-in account keeps its own value.
                SPUtil.setAlarmPicFrameSw(mSharedPreferences, GlobalDefines.sAccessToken, isChecked);
            }
        });

        /**是否搜索附近设备**/
        mCheckboxValues = mSharedPreferences.getBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", true);
        // The stored value defaults to true when the key is missing, so a fresh install starts
        // with searching enabled.
        binding.cbSearchNearbyDeviceSwitch.setChecked(mCheckboxValues);
        binding.cbSearchNearbyDeviceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on shows a tip dialog and saves true at once, before the user
                // confirms. The confirm button then starts the location and Bluetooth permission
                // chain. Turning it off only saves false.
                if (isChecked) {
                    CommonBottomNewDialog commonBottomNewDialog = new CommonBottomNewDialog(mActivity);
                    commonBottomNewDialog.setHasTitle(true);
                    commonBottomNewDialog.setTitle(getString(R.string.str_open_vifi_lan_and_gps_tips));
                    commonBottomNewDialog.setConfirmText(getString(R.string.str_ucloud_i_known));
                    commonBottomNewDialog.setHasTip(false);
                    commonBottomNewDialog.setHasHint(false);
                    commonBottomNewDialog.setHasCancelButton(false);
                    commonBottomNewDialog.setCanceledOnTouchOutside(false);
                    commonBottomNewDialog.setConfirmMargin(0, 0, 0, 0);
                    commonBottomNewDialog.setListener(new CommonBottomNewDialog.Listener() {
                        @Override
                        public void onConfirmClicked() {
                            // The permission chain starts before the dialog is dismissed. It uses
                            // mActivity, not the dialog.
                            checkPermissionsSequentially();
                            commonBottomNewDialog.dismiss();
                        }
                    });
                    commonBottomNewDialog.show();

                    mCheckboxValues = true;
                    saveSearchNearbyDevice(mCheckboxValues);
                } else {
                    mCheckboxValues = false;
                    saveSearchNearbyDevice(mCheckboxValues);
                }
            }
        });

        /**是否允许已连接设备固件更新**/
        mDeviceUpdateCheckboxValues = mSharedPreferences.getBoolean
                ("KEY_IS_CHECK_DEVICE_UPGRADE", true);
        // The if/else has the same effect as setChecked(mDeviceUpdateCheckboxValues). The default
        // is true when the key is missing.
        if (mDeviceUpdateCheckboxValues) {
            binding.cbDeviceUpdateSwitch.setChecked(true);
        } else {
            binding.cbDeviceUpdateSwitch.setChecked(false);
        }
        binding.cbDeviceUpdateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mDeviceUpdateCheckboxValues = true;
                } else {
                    mDeviceUpdateCheckboxValues = false;
                }
                // saveDeviceUpdate writes only when the value differs from the stored one.
                saveDeviceUpdate(mDeviceUpdateCheckboxValues);
            }
        });

        /**app消息通知推送**/
        initPushCheckBoxStatus();
        /**奖励推送**/
        initRewardPushCheckBoxStatus();
    }

    /**
     * Location is checked first. If that check reports the permission is already held, Bluetooth
     * is checked at once. Otherwise the chain resumes in onPermissionsGranted under the same
     * request code.
     */
    private void checkPermissionsSequentially() {
        // 104: 定位权限请求码
        if (checkPermissionForSearchNearbyDevice(mActivity, Constants.REQUEST_CODE_PERMISSION_LOCATION_SEARCH_NEARBY)) {
            checkBluetoothPermission();
        }
    }

    /**
     * 检查蓝牙权限
     */
    private void checkBluetoothPermission() {

        // BLUETOOTH_CONNECT is named by its raw string. When it is already granted, only a log
        // line is written.
        String[] perms = {"android.permission.BLUETOOTH_CONNECT"};
        if (EasyPermissions.hasPermissions(mActivity, perms)) {
            LogUtil.d(TAG, "蓝牙权限已获取");
        } else {
            // 119: 蓝牙权限请求码
            checkPermissionForBluetoothInHelp(mActivity, Constants.REQUEST_CODE_PERMISSION_BLUETOOTH_IN_HELP);
        }

    }

    // ===========================打开定位权限=============================
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands results to EasyPermissions, which calls back this fragment's onPermissionsGranted
        // or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * A location grant closes the helper dialogs and continues to the Bluetooth check. A Bluetooth
     * grant ends the chain.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        //处理监听Easypermission申请
        if (requestCode == Constants.REQUEST_CODE_PERMISSION_LOCATION_SEARCH_NEARBY) {
            dismissPermissionDeniedDialog();
            dismissPermissionDescriptionDialog();
            checkBluetoothPermission();


        } else if (requestCode == Constants.REQUEST_CODE_PERMISSION_BLUETOOTH_IN_HELP) {
            dismissPermissionDeniedDialog();
            dismissPermissionDescriptionDialog();
            LogUtil.d(TAG, "蓝牙权限获取成功");
        }

    }

    /**
     * A denial at either step closes the helper dialogs and stops the chain. The search-nearby
     * switch and its preference stay on.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        if (requestCode == Constants.REQUEST_CODE_PERMISSION_LOCATION_SEARCH_NEARBY) {
            dismissPermissionDeniedDialog();
            dismissPermissionDescriptionDialog();
            LogUtil.d(TAG, "定位权限被拒绝");
        } else if (requestCode == Constants.REQUEST_CODE_PERMISSION_BLUETOOTH_IN_HELP) {
            dismissPermissionDeniedDialog();
            dismissPermissionDescriptionDialog();
            LogUtil.d(TAG, "蓝牙权限被拒绝");
        }
    }


    /**
     * 保存设备更新开关状态到ShareReferences当中
     *
     * @param deviceUpdateCheckboxValues CheckBox的"是否自动升级"的状态
     */
    private void saveDeviceUpdate(boolean deviceUpdateCheckboxValues) {
        // The current value is compared with the stored one, defaulting to true, and written with
        // commit only when they differ. Example: stored true, new false → write; new true → no
        // write.
        if (deviceUpdateCheckboxValues != mSharedPreferences.getBoolean(
                "KEY_IS_CHECK_DEVICE_UPGRADE", true)) {
            mEditor.putBoolean("KEY_IS_CHECK_DEVICE_UPGRADE", deviceUpdateCheckboxValues);
            mEditor.commit();
        }
    }

    private void initPushCheckBoxStatus() {
        // The switch mirrors the static PushManager.isRecvMsg flag rather than a preference read
        // here.
        if (PushManager.isRecvMsg) {
            binding.cbPushAppSwitch.setChecked(true);
        } else {
            binding.cbPushAppSwitch.setChecked(false);
        }
        binding.cbPushAppSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes not made by a finger on the switch are ignored. These include setChecked
                // in onResume and the revert below, so only user taps reconfigure push.
                if (!buttonView.isPressed()) {
                    return;
                }
                // Turning push on while system notifications are disabled reverts the switch,
                // shows a tip, and leaves every push setting untouched.
                if (isChecked && !GlobalDefines.isNotificationEnable(mActivity)) {
                    binding.cbPushAppSwitch.setChecked(false);
                    showDialogToast();
                    return;
                }
                PushManager.isRecvMsg = isChecked;
                LogUtil.d("Push_init_c", "CommonSettingMainFragment isRecvMsg = " + PushManager.isRecvMsg +
                        ", sNeedInitJPush = " + GlobalDefines.sNeedInitJPush);
                // JPush is initialized lazily, at most once while sNeedInitJPush stays false. The
                // flag is cleared before init so a second toggle does not initialize again.
                if (PushManager.isRecvMsg && GlobalDefines.sNeedInitJPush) {
                    LogUtil.d("Push_init_c", "CommonSettingMainFragment init");
                    GlobalDefines.sNeedInitJPush = false;
                    JPushInterface.setSmartPushEnable(mActivity.getApplicationContext(), false);
                    JPushInterface.init(mActivity.getApplicationContext());
                }

                // Order: persist alarm settings, refresh the JPush tag, rebuild the notification
                // builder with the current sound and vibrate flags, then update the server.
                PushManager.getInstance().saveAlarmPushSettings(mAttachActivity.getApplication());
                PushManager.getInstance().setJPushTag(mActivity);
                PushUtil.setJPushNotificationBuilder(mAttachActivity.getApplicationContext(), PushManager.isSound,
                        PushManager.isVibrate);
                updateSettingToServer();
                // The tip flag is true only when push is off while system notifications are on.
                // Example: isRecvMsg false with notifications enabled → true.
                PushManager.sIsShowPushMsgTips = !PushManager.isRecvMsg && GlobalDefines.isNotificationEnable(mActivity);
            }
        });
    }

    private void initRewardPushCheckBoxStatus() {
        // The reward push row and its divider exist only when the host reports isSupportIntegral.
        // Otherwise both are hidden and no listener is set.
        if (mActivity.isSupportIntegral()) {
            binding.viewRewardPushSplitLine.setVisibility(View.VISIBLE);
            binding.llRewardPush.setVisibility(View.VISIBLE);
            binding.cbRewardPushSwitch.setChecked(SPUtil.getRewardPushON(mActivity));
            binding.cbRewardPushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    LogUtil.d(TAG, "reward push switch = " + isChecked);
                    // Unlike the app push switch, this listener has no isPressed check. The
                    // setChecked(false) in onResume therefore also runs it and stores false.
                    if (isChecked && !GlobalDefines.isNotificationEnable(mActivity)) {
                        binding.cbRewardPushSwitch.setChecked(false);
                        showDialogToast();
                        return;
                    }
                    SPUtil.setRewardPushON(mActivity, isChecked);
                    // The JPush tag is refreshed after saving, so the tag reflects the new reward
                    // preference.
                    PushManager.getInstance().setJPushTag(mActivity);
                }
            });
        } else {
            binding.viewRewardPushSplitLine.setVisibility(View.GONE);
            binding.llRewardPush.setVisibility(View.GONE);
        }
    }

    /**
     * 保存设备的自动搜索与连接开关状态到ShareReferences当中
     *
     * @param checkboxValues CheckBox的"是否搜索附近设备"的状态
     */
    private void saveSearchNearbyDevice(boolean checkboxValues) {
        // Same compare-then-commit rule as saveDeviceUpdate, with the missing key read as true.
        if (checkboxValues != mSharedPreferences.getBoolean(
                "KEY_IS_SEARCH_NEARBY_DEVICE", true)) {
            mEditor.putBoolean("KEY_IS_SEARCH_NEARBY_DEVICE", checkboxValues);
            mEditor.commit();
        }
    }

    private void updateSettingToServer() {
        // initPush runs with the current flag on both enable and disable. sUpdateImmediately is
        // raised only when receiving is on.
        PushManager.getInstance().initPush(mAttachActivity.getApplicationContext(), PushManager.isRecvMsg);
        if (PushManager.isRecvMsg) {
            GlobalDefines.sUpdateImmediately = true;
        }
    }

    /**
     * Opens the system notification settings for this app. From Android 8.0 the package goes in
     * the standard EXTRA_APP_PACKAGE key. Older versions use the app_package and app_uid extras.
     * Any exception, such as no activity handling the intent, is only printed.
     */
    private void goToNotificationSettings(Context context) {
        Intent intent = new Intent();
        try {
            //跳转到通知管理界面
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Android 8.0及更新版本
                LogUtil.i("NOTIFICATION_SETTINGS", "run: >= 26");
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                //Android 8.0以下版本
                LogUtil.i("NOTIFICATION_SETTINGS", "run: >= 21 && < 26");
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            } else {
                LogUtil.i("NOTIFICATION_SETTINGS", "run: else");
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.putExtra("package", context.getPackageName());
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exit() {
        // Logout is handled entirely by the host activity.
        mActivity.logout();
    }

    private void clearAppCache() {
        // Three choices: index 0 gives type 1, older than seven days, with thumbnails. Index 1
        // gives type 0, older than seven days, without thumbnails. Index 2 gives type 0,
        // everything up to now, with thumbnails. Example: 7*24*60*60*1000 = 604800000 ms, which
        // fits in an int.
        List<NewCommonBottomSelectDialog.SelectItem> values = new ArrayList<>();
        values.add(new NewCommonBottomSelectDialog.SelectItem(mActivity.getString(R.string.clear_cache_1), null, true));
        values.add(new NewCommonBottomSelectDialog.SelectItem(mActivity.getString(R.string.clear_cache_2), null, false));
        values.add(new NewCommonBottomSelectDialog.SelectItem(mActivity.getString(R.string.clear_cache_3), null, false));
        NewCommonBottomSelectDialog commonBottomSelectPeriodDialog =
                new NewCommonBottomSelectDialog(mActivity, mActivity.getString(R.string.pls_select_period), null, values, (dialog, which, item) -> {
                    LogUtil.d(TAG, "clearAppCache onConfirm: pos=" + which);
                    // An index outside 0 to 2 keeps type 0, time 0 and no thumbnail clearing.
                    int deleteType = 0;
                    long deleteTime = 0;
                    boolean isNeedClearDeviceListThumb = false;
                    if (which == 0) {
                        deleteType = 1;
                        deleteTime = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
                        isNeedClearDeviceListThumb = true;
                    } else if (which == 1) {
                        deleteType = 0;
                        deleteTime = System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000;
                    } else if (which == 2) {
                        deleteType = 0;
                        deleteTime = System.currentTimeMillis();
                        isNeedClearDeviceListThumb = true;
                    }
                    // Effectively-final copies are needed because the anonymous Runnable below
                    // captures them.
                    int finalDeleteType = deleteType;
                    long finalDeleteTime = deleteTime;
                    boolean finalIsNeedClearDeviceListThumb = isNeedClearDeviceListThumb;
                    // The database delete and list walk run on a new thread, off the dialog's
                    // callback thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The finish toast is posted only when clearAlarmMessageCache returns
                            // true. A false result gives no feedback.
                            if (DatabaseManager.clearAlarmMessageCache(finalDeleteType, finalDeleteTime)) {
                                mBaseFragmentHandler.obtainMessage(HANDLE_CLEAR_CACHE).sendToTarget();
                            }
                            if (finalIsNeedClearDeviceListThumb) {
                                // Iterates a snapshot copy of the manager's device list. Null
                                // devices and devices without an alarm list are skipped.
                                ArrayList<DeviceInfoWithAlarmMessage> deviceInfoWithAlarmMessageList = new ArrayList<>();
                                deviceInfoWithAlarmMessageList.addAll(DeviceManager.getInstance().getDeviceList());
                                for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : deviceInfoWithAlarmMessageList) {
                                    if (deviceInfoWithAlarmMessage == null) {
                                        continue;
                                    }
                                    if (deviceInfoWithAlarmMessage.getAlarmMessageList() == null) {
                                        continue;
                                    }
                                    for (ObjectAlarmMessage message : deviceInfoWithAlarmMessage.getAlarmMessageList()) {
                                        if (message != null) {
                                            // Clears each in-memory alarm message image, so the
                                            // list loses its cached thumbnails.
                                            message.setImage(null);
                                        }
                                    }
                                }
                            }
                        }
                    }).start();
                });
        // The confirm button is relabeled as the clean action. Outside touches do not dismiss the
        // dialog.
        commonBottomSelectPeriodDialog.setConfirmText(mActivity.getString(R.string.str_clean)).setConfirmBackgroundResource(R.drawable.shape_color_invariant_fff94956_r100);
        commonBottomSelectPeriodDialog.setCanceledOnTouchOutside(false);
        commonBottomSelectPeriodDialog.show();
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case HANDLE_CLEAR_CACHE:
                mActivity.showToast(this.getString(R.string.str_common_setting_clear_cache_finish), Toast.LENGTH_SHORT);
                break;
            // 10133 is sent from closeAD. arg1 10000 means success with arg2 holding the remaining
            // days. Otherwise arg1 is 10001 and arg2 holds the failure code.
            case 10133://关闭广告完成
                mActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {//关闭请求成功
                    int remainTime = msg.arg2;
                    LogUtil.i(TAG, "run: handlemessage -> remainTime = " + remainTime);
                    // The remaining days are stored and the layouts swapped, as initADSwitchLayout
                    // does when that value is above 0, so a later reopening shows the same state.
                    mEditor.putInt("KEY_AD_FREE_REMAIN_TIME", remainTime).apply();//存储关闭广告剩余时间
                    binding.tvAdFreeRemainDay.setText(mActivity.getResources().getString(R.string.str_ucloud_package_type_duration_day,
                            remainTime));
                    binding.clAdSwitchLayout.setVisibility(View.GONE);
                    binding.llClosedAdLayout.setVisibility(View.VISIBLE);
                } else {//关闭请求失败
                    mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // If the view is destroyed mid-switch, the flag is cleared first so a late onFinish
        // returns early. The refresh is then stopped and the loading dialog dismissed.
        if (mIsSwitchingConnectMode) {
            mIsSwitchingConnectMode = false;
            mActivity.stopUpdateUserDeviceList();
            mActivity.dismissLoadingDialog();
        }
        super.onDestroyView();
    }

    private void initADSwitchLayout() {
        // Ad switch section: hidden when sAPPMode is 0 or KEY_AD_FREE_SWITCH is false. Otherwise
        // the remaining time decides which inner layout shows.
        if (GlobalDefines.sAPPMode == 0) {
            binding.llAdSwitchLayout.setVisibility(View.GONE);
        } else {
            if (mSharedPreferences.getBoolean("KEY_AD_FREE_SWITCH", false)) {//支持关闭广告
                int totalTime = mSharedPreferences.getInt("KEY_AD_FREE_TOTAL_TIME", 0);
                int remainTime = mSharedPreferences.getInt("KEY_AD_FREE_REMAIN_TIME", 0);
                binding.tvAdFreeTotalTime.setText(mActivity.getResources().getString(R.string.str_ad_switch_content1,
                        totalTime));
                binding.tvAdFreeRemainDay.setText(mActivity.getResources().getString(R.string.str_ucloud_package_type_duration_day, remainTime));
                // Example: total 30 and remaining 0 show the close-ad switch. Remaining 5 shows
                // the closed layout with the day count.
                if (remainTime > 0) {
                    binding.clAdSwitchLayout.setVisibility(View.GONE);
                    binding.llClosedAdLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.clAdSwitchLayout.setVisibility(View.VISIBLE);
                    binding.llClosedAdLayout.setVisibility(View.GONE);
                }
                binding.llAdSwitchLayout.setVisibility(View.VISIBLE);
            } else {
                binding.llAdSwitchLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initAdMarketingLayout() {
        // The personalized ad switch is hidden for customized or overseas builds. Otherwise its
        // toggle goes straight to AdSdkManager.
        if (GlobalConfiguration.sIsCustomized || GlobalConfiguration.sIsOversea) {
            binding.llAdMarketingLayout.setVisibility(View.GONE);
        } else {
            binding.llAdMarketingLayout.setVisibility(View.VISIBLE);
            boolean isPersonalAd = SPUtil.isSupportPersonalized(mActivity);
            LogUtil.e(TAG, "initAdMarketingLayout isPersonalAd = " + isPersonalAd);
            binding.cbPersonalizedAdSwitch.setChecked(isPersonalAd);
            binding.cbPersonalizedAdSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AdSdkManager.getInstance().setAdPersonalRecommend(mActivity.getApplicationContext(), isChecked);
                }
            });
        }
    }

    private void initInfoInventoryLayout() {
        // One preference, defaulting to true, shows or hides both checklist rows together.
        boolean infoInventorySwitch = mSharedPreferences.getBoolean("KEY_INFO_INVENTORY_SWITCH", true);
        LogUtil.d(TAG, "initInfoInventoryLayout infoInventorySwitch = " + infoInventorySwitch);
        binding.clPersonalInformationCollectionChecklist.setVisibility(infoInventorySwitch ? View.VISIBLE : View.GONE);
        binding.clSdkInformationSharingChecklist.setVisibility(!infoInventorySwitch ? View.GONE : View.VISIBLE);
    }

    /**
     * 关闭广告提示框
     */
    private void showCloseADDialog() {
        // The dialog is built on first use. Its cancel callback closes ads, confirm does nothing,
        // and open-service leaves for the purchase flow.
        if (mAdSwitchBottomDialog == null) {
            mAdSwitchBottomDialog = new AdSwitchBottomDialog(mActivity).setOnClickListener(new AdSwitchBottomDialog.OnBtnClickListener() {
                @Override
                public void onClickCancel() {
                    closeAD();
                }

                @Override
                public void onClickConfirm() {

                }

                @Override
                public void onClickOpenService() {
                    GlobalDefines.sFromEnter = 11;
                    LogUtil.i("CloudClicked", "run: 我的-广告开关(弹框) -> sFromEnter = " + GlobalDefines.sFromEnter);
                    if (GlobalDefines.isSupportNewCloudStorage()) {
                        //进入新版本的云存储购买页
                        mActivity.goToNewCloudStoragePurchasePage(mActivity, 0);
                    } else {
                        Intent intent = new Intent(mActivity, HomePageActivity.class);
                        GlobalDefines.isChangeFragment = true;
                        intent.putExtra("show_index", 1);
                        startActivity(intent);
                    }
                    mActivity.finish();
                }
            });
        }
        mAdSwitchBottomDialog.show();
    }

    //关闭广告
    private void closeAD() {
        LogUtil.d("WIFI_TAG", "100");
        // Without network access, only an error toast is shown and no request is made.
        if (GlobalDefines.canRequestDataFromNetwork(mActivity)) {
            // Cancelling the loading dialog cancels the request. The callbacks check isCanceled,
            // so no message is posted after a cancel.
            mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelCloseAD();
                }
            });
            OkHttpUtil.closeAD(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e(TAG, "run: closeAD -> onFailure -> exception: " + e.toString());
                    // Transport failures report code -1 unless the call was cancelled.
                    if (!call.isCanceled()) {
                        sendFailureMsg(-1);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.i(TAG, "run: onResponse");
                    // On HTTP success the body is read once as a string. A JSON code of 200 yields
                    // rest_time as the remaining days, and any other code is reported as the
                    // failure value.
                    if (response.isSuccessful()) {//服务器响应成功
                        String responsedata = null;
                        if (response.body() != null) {
                            responsedata = response.body().string();
                        }
                        LogUtil.i(TAG, "run: close -> onResponse -> responsedata: " + responsedata);
                        if (responsedata != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responsedata);
                                int code = jsonObject.getInt("code");
                                if (code == 200) {//关闭请求成功
                                    int remainTime = jsonObject.getInt("rest_time");
                                    sendMsg(10133, 10000, remainTime);
                                } else {//关闭请求失败
                                    sendFailureMsg(code);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.e(TAG, "exception: " + e.toString());
                                sendFailureMsg(-1);
                            }
                        }
                    } else {//服务器响应失败
                        LogUtil.i(TAG, "run: onResponse failure");
                        // The response is closed on the non-success path.
                        response.close();
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }

                // Every failure uses what 10133 with arg1 10001 and the code in arg2.
                // handleMessage shows a network error for it.
                private void sendFailureMsg(int code) {
                    sendMsg(10133, 10001, code);
                }
            });
        } else {
            mActivity.showToast(mActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Item 0 means open and item 1 means closed. The preselected item comes from the stored
     * switch.
     */
    private void showScreenShotOptimizeDialog() {
        boolean isOpen = SPUtil.getScreenShotOptimizeSW(mActivity);
        List<NewCommonBottomSelectDialog.SelectItem> values = new ArrayList<>();
        values.add(new NewCommonBottomSelectDialog.SelectItem(
                getString(R.string.str_common_setting_screenshot_optimize_open),
                null, isOpen));
        values.add(new NewCommonBottomSelectDialog.SelectItem(
                getString(R.string.str_common_setting_screenshot_optimize_close),
                null, !isOpen));
        new NewCommonBottomSelectDialog(mActivity, getString(R.string.str_common_setting_screenshot_optimize),
                null, values, new NewCommonBottomSelectDialog.ClickCallBack() {
            @Override
            public void onConfirm(NewCommonBottomSelectDialog dialog, int pos, NewCommonBottomSelectDialog.SelectItem selectItem) {
                try {
                    // pos 0 is open. The static ScreenshotUtils flag, the stored value and the
                    // label, taken from the chosen item's title, are all updated together.
                    boolean isOpen = pos == 0;
                    ScreenshotUtils.sIsOpenScreenShotOptimize = isOpen;
                    SPUtil.setScreenshotOptimizeSW(mActivity, pos == 0);
                    binding.tvScreenshotOptimizeSwContent.setText(selectItem.getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    /**
     * Item 0 is automatic and item 1 is international. The current global flag decides which is
     * preselected.
     */
    private void showConnectModeDialog() {
        boolean isInternationalConnect = GlobalConfiguration.sIsOpenInternationalConnect;
        List<NewCommonBottomSelectDialog.SelectItem> values = new ArrayList<>();
        values.add(new NewCommonBottomSelectDialog.SelectItem(getString(R.string.automatic_mode),
                null, !isInternationalConnect));
        values.add(new NewCommonBottomSelectDialog.SelectItem(getString(R.string.international_connections),
                null, isInternationalConnect));
        new NewCommonBottomSelectDialog(mActivity, getString(R.string.connection_mode),
                null, values, new NewCommonBottomSelectDialog.ClickCallBack() {
            @Override
            public void onConfirm(NewCommonBottomSelectDialog dialog, int pos, NewCommonBottomSelectDialog.SelectItem selectItem) {
                try {
                    switchConnectMode(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show();
    }

    private void switchConnectMode(int selectedMode) {
        // Ignored while a switch is already running or when the choice matches the current mode.
        // Example: choosing item 1 while already international returns at once.
        boolean targetInternationalConnect = (selectedMode == 1);
        if (mIsSwitchingConnectMode) {
            return;
        }
        if (targetInternationalConnect == GlobalConfiguration.sIsOpenInternationalConnect) {
            return;
        }

        // Switching to automatic takes effect locally and at once. The flag is cleared, the
        // sub-dispatch flag reset, the choice persisted and the label updated, with no network
        // call.
        if (!targetInternationalConnect) {
            GlobalConfiguration.sIsOpenInternationalConnect = false;
            GlobalDefines.sIsAlreadyGetAllDevSubDispatchServer = false;
            SPUtil.setInternationalConnectSW(mActivity, false);
            binding.tvConnectionModeContent.setText(R.string.auto);
            mActivity.showToast(R.string.str_connection_mode_switch_success);
            return;
        }

        // Switching to international first refreshes the user device list with the target mode.
        // The new mode is committed only in onFinish after the refresh and cache clears succeed.
        mIsSwitchingConnectMode = true;
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling clears the flag and stops the refresh. A later onFinish then sees
                // false and leaves mode and label unchanged.
                if (mIsSwitchingConnectMode) {
                    mIsSwitchingConnectMode = false;
                    mActivity.stopUpdateUserDeviceList();
                }
            }
        });
        mActivity.startUpdateUserDeviceList(false, targetInternationalConnect, new BaseActivity.UpdateUserDeviceListCallback() {
            @Override
            public void onFinish(boolean success) {
                // Stale callbacks after a cancel or onDestroyView are ignored because the flag is
                // already false.
                if (!mIsSwitchingConnectMode) {
                    return;
                }
                mIsSwitchingConnectMode = false;
                mActivity.dismissLoadingDialog();
                // A null binding means the view is gone. The method returns without a toast, and
                // the mode stays unchanged.
                if (!success || binding == null) {
                    if (binding != null) {
                        mActivity.showToast(R.string.str_connection_mode_switch_failure);
                    }
                    return;
                }

                try {
                    // Both caches are cleared before either result is checked, so a failure in one
                    // does not skip the other. Both must succeed for the mode to change.
                    boolean isClearDispatchResult = Functions.clearDispatchResult();
                    boolean isClearDispatchInfo = DispatchUtils.clearDispatchInfo();
                    if (!isClearDispatchInfo || !isClearDispatchResult) {
                        mActivity.showToast(R.string.str_connection_mode_switch_failure);
                        return;
                    }
                    // The global flag and the stored value change only here, after every step
                    // succeeded.
                    GlobalConfiguration.sIsOpenInternationalConnect = targetInternationalConnect;
                    SPUtil.setInternationalConnectSW(mActivity, targetInternationalConnect);
                    binding.tvConnectionModeContent.setText(targetInternationalConnect
                            ? R.string.international : R.string.auto);
                    mActivity.showToast(R.string.str_connection_mode_switch_success);
                } catch (Exception e) {
                    LogUtil.e(TAG, "switchConnectMode clear dispatch cache failure: " + e.getMessage());
                    mActivity.showToast(R.string.str_connection_mode_switch_failure);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // A one-shot request to scroll to the push section, consumed at once. The 350 ms delay
        // lets layout run. When getTop is still 0, a fixed fallback offset is used.
        if (GlobalDefines.sIsScrollToPushSetting) {
            GlobalDefines.sIsScrollToPushSetting = false;
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int scrollPos = binding.tvPushSetting.getTop();
                    LogUtil.d(TAG, "CommonSettingMainFragment scrollTo pos = " + scrollPos);
                    if (scrollPos == 0) {
                        scrollPos = 1621;
                    }
                    binding.scMainLayout.scrollTo(0, scrollPos);
                }
            }, 350);
        }

        // Re-syncs the switches with the system notification setting on every resume. When
        // notifications are disabled, both are forced off. When enabled, the push switch mirrors
        // isRecvMsg and raises the tip flag if it is off.
        if (!GlobalDefines.isNotificationEnable(mActivity)) {
            binding.cbRewardPushSwitch.setChecked(false);
            binding.cbPushAppSwitch.setChecked(false);
        } else {
            binding.cbPushAppSwitch.setChecked(PushManager.isRecvMsg);
            if (!binding.cbPushAppSwitch.isChecked()) {
                PushManager.sIsShowPushMsgTips = true;
            }
        }
    }

    private void showDialogToast() {
        // Shows the enable-notifications tip for 2000 ms. Both push switches use it when turned on
        // while notifications are disabled.
        new ToastDialog(mActivity, mActivity.getResources().getString(R.string.open_notification_switch_tips), 2000L).show();
    }
}
