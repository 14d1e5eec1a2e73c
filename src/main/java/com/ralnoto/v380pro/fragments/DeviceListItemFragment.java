package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.DeviceListSearchActivity;
import com.ralnoto.v380pro.adapters.DeviceListRecyclerAdapter;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.ActivateDeviceDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.LanDeviceInputPasswordDialog;
import com.ralnoto.v380pro.ui.MoveDeviceDialog;
import com.ralnoto.v380pro.ui.OtaUpdateDialog;
import com.ralnoto.v380pro.ui.Recharge4GDataPlanTipsDialog;
import com.ralnoto.v380pro.ui.SelectDeviceGroupDialog;
import com.ralnoto.v380pro.ui.UnableToConnectLanDeviceDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.AddDeviceActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.LoginActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.activities.RepeaterStationManagementActivity;
import com.ralnoto.v380pro.ad.AdControl;
import com.ralnoto.v380pro.ui.CommonBottomCheckDialog;
import com.ralnoto.v380pro.ui.CommonBottomNewDialog;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;
import com.ralnoto.sdk.objects.EventLoginClick;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.v380pro.activities.CloudStorageActivity;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.H5PayActivity;
import com.ralnoto.v380pro.ad.AdSceneId;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.ui.CommonNoticeVerticalDialog;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.TextUtils;
import android.widget.Toast;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import com.ralnoto.v380pro.activities.DeviceAlarmMessageActivity;
import com.ralnoto.v380pro.ui.ConfirmDeleteDeviceDialog;
import com.ralnoto.v380pro.ui.SelectShareAuthorityDialog;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ScreenNicknameUtils;
import okhttp3.Callback;
import com.ralnoto.sdk.objects.EventLoginCancel;
import com.ralnoto.v380pro.activities.AuthorizeActivity;
import com.ralnoto.v380pro.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import java.util.Map;
import android.os.Message;
import android.view.Gravity;
import com.ralnoto.sdk.objects.OtaInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.utils.informationCollection.DeviceListLogJsonParse;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import com.ralnoto.sdk.defines.IoTDevAbilityDefines;
import com.ralnoto.v380pro.fragments.dialogfragments.ConfirmAndCancelDialog;
import java.util.Objects;
import android.net.Uri;
import com.ralnoto.v380pro.ui.LoginFailDialog;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ralnoto.v380pro.utils.EditTextUtil;
import com.google.gson.Gson;
import com.ralnoto.v380pro.activities.GroupManagementActivity;
import com.ralnoto.v380pro.widgets.ClassicMoreDialog;
import java.util.Set;
import android.Manifest;
import android.net.wifi.WifiInfo;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.ui.NetworkConfigDialog;
import java.util.Arrays;
import pub.devrel.easypermissions.EasyPermissions;
import android.os.Handler;
import com.ralnoto.sdk.json.CheckDevOTAJsonParse;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import java.net.InetAddress;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.ObserverHelper;
import com.ralnoto.sdk.setting.AlarmConfigInfo;
import com.ralnoto.sdk.setting.DeviceAlarmSetting;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.messageUpload.MessageUploadUtils;
import java.lang.ref.WeakReference;
import com.ralnoto.sdk.setting.AccountConfigInfo;
import com.ralnoto.sdk.setting.DeviceAccountSetting;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.utils.InfoCollection.DrawingTimeInfoCollectManager;
import com.ralnoto.sdk.setting.DeviceParamSetting;
import com.ralnoto.sdk.setting.DeviceWhiteLightConfigSetting;
import com.ralnoto.sdk.setting.WhiteLightConfigInfo;
import com.ralnoto.v380pro.utils.RemoteConfigUtils;

/**
 * A fragment that lists the devices of one group and handles its lifecycle,
 * including resume and pause behaviour on some systems.
 */
public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {
    private static final String KEY_DEVICE_PARAM = "device_param";
    private static final String KEY_DEVICE_TYPE = "KEY_DEVICE_TYPE";
    private static final String KEY_ONE_KEY_ALARM_BCF = "KEY_ONE_KEY_ALARM_BCF";
    private static final String KEY_ONE_KEY_ALARM_DEVICE_TYPE = "KEY_ONE_KEY_ALARM_DEVICE_TYPE";
    private static final String KEY_ONE_KEY_ALARM_POS = "KEY_ONE_KEY_ALARM_POS";
    private static final String KEY_ONE_KEY_ALARM_RESULT = "KEY_ONE_KEY_ALARM_RESULT";
    private static final String KEY_ONE_KEY_ALARM_TYPE_NEW = "KEY_ONE_KEY_ALARM_TYPE_NEW";
    private static final String KEY_PWD = "new_password";
    private static final String KEY_USERNAME = "new_user_name";
    public static final int PLAY_LOGIN = 1;
    public static final int SETTING_LOGIN = 2;
    private static final String TAG = "DeviceListItemFragment";
    private static final String Tag4G = "4GSleepTEST";
    private ActivateDeviceDialog activateDeviceDialog;
    private Runnable activateTimeoutRunnable;
    private CommonBottomDialog commonBottomDialog;
    private ActivateDeviceThread mActivateDeviceThread;
    private int mActivateDeviceThreadID;

	private BaseActivity mBaseActivity = null;

    private Check4GLockCardThread mCheck4GLockCardThread;
    private DeviceInfo mDeviceinfo;
    private DeviceConfigureManagerThread mGetDeviceConfigureManager;
    private DeviceListFragment mDeviceListFragment;
    public int mIpUpdateId;
    private LoginHandle mLoginHandle;

    /**
     * Incremented before each LoginThread is started, so every login attempt carries a new id.
     */
    private int mLoginThreadID = 0;

    private int mLoginType;
    private int mOneKeyAlarmId;
    private WifiManager mWifiManager;
    public int mOnlineStateCheckId;
    private int mPosition;
    private PopupWindow mSetPwdPopupWindow;
    private UserConfigThread mUserConfigThread;
    private OtaUpdateDialog otaUpdateDialog;
    private boolean mIsShowFailToLoginDlg = false;
    private DeviceListRecyclerAdapter mRecyclerAdapter = null;
    private CommonBottomDialog deleteDialog = null;
    private int nUserID = 0;
    private int mSetUserConfigThreadID = 0;
    private int mUpdateDeviceThreadID = 0;
    private int mGetDeviceConfigureManagerThreadID = 0;
    private int mLoginTimes = 1;
    private int mLoginPKeyErrTimes = 0;
    public boolean isRepetitionDevice = false;
    private boolean mStartLogin = false;
    private MoveDeviceDialog mMoveDeviceDialog = null;

    /**
     * Only the reference is volatile; the list itself is an unsynchronised ArrayList.
     */
    private volatile List<DeviceInfoWithAlarmMessage> mDeviceListData = new ArrayList<>();

    private int mFragmentGroupID = 0;
    private boolean isOnTop = true;
    private boolean isGoToNetworkSetting = false;
    private String searchKey = "";
    private CommonBottomDialog mPrivateModeTipsDialog = null;
    private LanDeviceInputPasswordDialog mInputLanDevicePasswordDialog = null;
    private boolean mIsGoToSetLanPass = false;
    private boolean isGoToOta = false;
    private boolean mIsOnPause = false;
    private SelectDeviceGroupDialog selectDeviceGroupDialog = null;
    private int mOneKeyAlarmReTryCount = 0;
    private CommonBottomDialog m4gFlowDialog = null;
    private Recharge4GDataPlanTipsDialog mRecharge4GDataPlanTipsDialog = null;
    private boolean userNameReady = false;
    private boolean pwdReady = false;
    private boolean confirmPwdReady = false;
    private int scrollToPosition = -1;
    private UnableToConnectLanDeviceDialog mUnableToConnectLanDeviceDialog = null;
    private int mCheck4GLockCardThreadID = 0;

    public static DeviceListItemFragment newInstance(DeviceListFragment deviceListFragment, int groupID) {
        DeviceListItemFragment deviceListItemFragment = new DeviceListItemFragment(deviceListFragment, groupID);
        return deviceListItemFragment;
    }

    public int getFragmentGroupID() {
        return mFragmentGroupID;
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{};
    }

    @Override
    protected void onClicked(View v) {
        // Returns early when CanClickUtil.isCanClick(500) is false.
        if (!CanClickUtil.isCanClick(500)) return;
        v.getId();
    }

    public DeviceListItemFragment() {
    }

    /**
     * The group id and parent are held only in fields, not in arguments. The no-arg constructor
     * leaves group 0 and no parent.
     */
    public DeviceListItemFragment(DeviceListFragment deviceListFragment, int groupID) {
        mDeviceListFragment = deviceListFragment;
        mFragmentGroupID = groupID;
        LogUtil.e(TAG, "DeviceListItemFragment mFragmentGroupID = " + mFragmentGroupID);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBaseActivity = (BaseActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(View view) {
        LogUtil.i(TAG, "run: initViews");
        // Resets the switch flag so a value left by an earlier view does not swallow the next
        // pause.
        isSystemSwitch = false;
        initAdapter();
        initRecyclerView();
        // Devices are loaded into DeviceManager before initDeviceData, because that method only
        // reads DeviceManager's list.
        DeviceManager.getInstance().loadAllDevicesFromDB();
        initDeviceData();
        showAppropriateView(true, 0);
        if (scrollToPosition != -1) {
            scrollToPosition(scrollToPosition);
        }
        // Inside DeviceListSearchActivity the list starts filtered with an empty search key.
        if (mBaseActivity instanceof DeviceListSearchActivity) {
            searchDevice("");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getFragmentGroupID() == DeviceGroupInfo.GROUP_ID_DEFAULT) {
            // Posted so that isViewVisible is set only after the root view has been handed to its
            // message queue, and only for the default group.
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("TAG_NATIVE_AD", "onViewCreated 视图可见");
                    isViewVisible = true;
                }
            });
        }
    }

    /**
     * Rebuilds mDeviceListData from DeviceManager for this fragment's group. If the manager's list
     * is empty, the data stays empty and getFreeAdTagVisibility is not called.
     */
    private void initDeviceData() {
        LogUtil.i(TAG, "run: initDeviceData");
        // Clearing first keeps repeated calls from adding the same device twice.
        mDeviceListData.clear();
        if (!DeviceManager.getInstance().isDeviceListEmpty()) {
            // Iterates over a copy, so the manager's list is not walked directly while this loop
            // runs.
            ArrayList<DeviceInfoWithAlarmMessage> deviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());

            for (DeviceInfoWithAlarmMessage device : deviceList) {
                boolean isRepeaterStationDevice = GlobalDefines.isRepeaterStationDevice(device.getModel());
                // Repeater-station devices appear only in the repeater-station group, even in
                // groups -1 and 0.
                if (isRepeaterStationDevice) {
                    if (DeviceGroupInfo.GROUP_ID_REPEATER_STATION == mFragmentGroupID) {
                        mDeviceListData.add(device);
                    }
                } else {
                    // groups -1 and 0 show every device; other groups only their own
                    if (mFragmentGroupID != -1 && mFragmentGroupID != 0 && device.getnGroupId() != mFragmentGroupID) {
                        continue;
                    } else {
                        LogUtil.i("xdt_test_2021113", "isHaveAlarmMessage3 = " + device.getnDevID() + "," + device.isHaveAlarmMessage() + ", " + device.getListLowPowerDeviceState());
                        mDeviceListData.add(device);
                    }
                }
            }
            // Ascending by getAllSort, so lower values are listed first.
            Collections.sort(mDeviceListData, (deviceInfoWithAlarmMessage, t1) -> {
                return deviceInfoWithAlarmMessage.getAllSort() - t1.getAllSort();
            });
            getFreeAdTagVisibility();
        }
        LogUtil.i(TAG, "run: initDeviceData -> mDeviceListData.size = " + mDeviceListData.size() + ", mFragmentGroupID = " + this.mFragmentGroupID);
    }

    public int getDeviceListSize() {
        return mDeviceListData.size();
    }

    private boolean isSystemSwitch = false;
    private final long DELAY_MILLIS = 2000L;
    private long mOnPauseTimestamp = 0L;
    private boolean isViewVisible = false;

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * When mBaseActivity.isXiaoMi is set, a resume that comes less than DELAY_MILLIS after the
     * last pause is taken as a system switch. In that case neither doOnResume nor the delayed
     * doOnPause runs. Example: a pause at 10000 ms and a resume at 11500 ms give an interval of
     * 1500, so both are skipped. A resume at 12500 ms runs doOnResume, and the pause work has
     * already run at 12000 ms.
     */
    @Override
    public void onResume() {
        LogUtil.i(TAG, "onResume group id = " + getFragmentGroupID());
        super.onResume();
        mIsOnPause = false;
        LogUtil.i(TAG + "-SytemSwitchTest", "run: onResume -> isXiaoMi = " + mBaseActivity.isXiaoMi);
        if (mBaseActivity.isXiaoMi) {
            long currentTimeMillis = System.currentTimeMillis();
            LogUtil.e(TAG + "-SytemSwitchTest", "run: onResume xiaomi -> onResumeTimestamp = " + currentTimeMillis);
            // mOnPauseTimestamp starts at 0, so a resume with no earlier pause gives a very large
            // interval and always reaches doOnResume.
            long interval = currentTimeMillis - mOnPauseTimestamp;
            LogUtil.e(TAG + "-SytemSwitchTest", "间隔时间：" + interval);
            if (interval < DELAY_MILLIS) {
                LogUtil.e(TAG + "-SytemSwitchTest", "run: onResume xiaomi -> 忽略处理");
                // This flag is read and cleared by the runnable that onPause posted, which then
                // skips doOnPause.
                isSystemSwitch = true;
            } else {
                LogUtil.i(TAG + "-SytemSwitchTest", "run: onResume -> 正常执行");
                doOnResume();
            }
        } else {
            LogUtil.i(TAG + "-SytemSwitchTest", "run: onResume -> 正常执行");
            doOnResume();
        }
    }

    private void doOnResume() {
        if (getFragmentGroupID() == DeviceGroupInfo.GROUP_ID_DEFAULT) {
            LogUtil.i("TAG_NATIVE_AD", "分组碎片 onResume");
        }
    }

    @Override
    public void onPause() {
        LogUtil.i("TAG_NATIVE_AD", "onPause group id = " + getFragmentGroupID());
        super.onPause();
        mIsOnPause = true;
        LogUtil.i(TAG + "-SytemSwitchTest", "run: onPause -> isXiaoMi = " + mBaseActivity.isXiaoMi);
        // The pause work is deferred by DELAY_MILLIS so that a quick resume can still cancel it
        // through isSystemSwitch.
        if (mBaseActivity.isXiaoMi) {
            mOnPauseTimestamp = System.currentTimeMillis();
            LogUtil.i(TAG + "-SytemSwitchTest", "run: xiaomi onPause -> mOnPauseTimestamp = " + mOnPauseTimestamp);
            mBaseFragmentHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing the flag here keeps one skipped pair from suppressing the next real
                    // pause.
                    if (isSystemSwitch) {
                        LogUtil.i(TAG + "-SytemSwitchTest", "run: onPause xiaomi -> 忽略处理");
                        isSystemSwitch = false;
                    } else {
                        LogUtil.i(TAG + "-SytemSwitchTest", "run: onPause xiaomi -> 正常执行");
                        doOnPause();
                    }
                }
            }, DELAY_MILLIS);
        } else {
            doOnPause();
        }
    }

    private void doOnPause() {
        if (getFragmentGroupID() == DeviceGroupInfo.GROUP_ID_DEFAULT) {
            LogUtil.i("TAG_NATIVE_AD", "DeviceListItemFragment onPause");
        }
    }

    @Override
    public void onStop() {
        LogUtil.i(TAG, "run: onStop");
        // The OTA dialog is cancelled before the fragment stops, so it is not left showing while
        // the fragment is stopped.
        if (otaUpdateDialog != null && otaUpdateDialog.isShowing()) {
            otaUpdateDialog.cancel();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LogUtil.i(TAG, "onDestroy group id = " + getFragmentGroupID());
        // Only the default-group fragment resets the parent's native ad container. The null check
        // covers a fragment built with the no-arg constructor.
        if (getFragmentGroupID() == DeviceGroupInfo.GROUP_ID_DEFAULT) {
            LogUtil.e("TAG_NATIVE_AD", "分组碎片 onDestroy");
            if (mDeviceListFragment != null) {
                mDeviceListFragment.resetNativeAdContainer();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void initAdapter() {

        LogUtil.i("DeviceListItemFragment", "run: initAdapter");
        mRecyclerAdapter = new DeviceListRecyclerAdapter(mBaseActivity, getFragmentGroupID(), mDeviceListData, new DeviceListRecyclerAdapter.DeviceOnClickListener() {
            @Override
            public void onDevicePlayClick(DeviceInfo deviceInfo, int recyclerPosition, int groupID) {
                // New-platform devices found by LAN search in LAN pass mode are promoted to the
                // LAN-added save type, both in memory and through DeviceManager, and sent to
                // AddDeviceActivity instead of playing. onDeviceSettingClick repeats this check,
                // so keep the two in sync.
                if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && deviceInfo.isLanPassMode() && deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                    deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                    DeviceManager.getInstance().updateLanDeviceSaveType(deviceInfo.getnDevID(), Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                    AddDeviceActivity.actionStart(mBaseActivity, 23, null, deviceInfo);
                } else {
                    // The time-calibration warning is one-shot. The global flag is cleared before
                    // the dialog shows, so the next play tap goes straight to clickPlay. This
                    // branch never starts playback, so the user has to tap play again after
                    // dismissing the dialog.
                    if (GlobalDefines.sIsTimeCalibrationFailed && deviceInfo.getPver() >= 5) {
                        GlobalDefines.sIsTimeCalibrationFailed = false;
                        CommonBottomNewDialog timeCheckFailDialog = new CommonBottomNewDialog(mAttachActivity);
                        timeCheckFailDialog.setTip(getString(R.string.str_time_check_fail_tip));
                        timeCheckFailDialog.setHasTip(true);
                        timeCheckFailDialog.setTitle(getString(R.string.str_time_check_fail));
                        timeCheckFailDialog.setHasTitle(true);
                        timeCheckFailDialog.setCancelText(getString(R.string.str_ucloud_i_known));
                        timeCheckFailDialog.setHasCancelButton(true);
                        timeCheckFailDialog.setConfirmText(getString(R.string.str_time_check_fail_to_Calibrate));
                        timeCheckFailDialog.setHasConfirmButton(true);
                        timeCheckFailDialog.setListener(new CommonBottomNewDialog.Listener() {
                            @Override
                            public void onConfirmClicked() {
                                CommonBottomNewDialog.Listener.super.onConfirmClicked();
                                timeCheckFailDialog.dismiss();
                                
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_DATE_SETTINGS);
                                mAttachActivity.startActivity(intent);
                            }

                            @Override
                            public void onCancelClicked() {
                                CommonBottomNewDialog.Listener.super.onCancelClicked();
                                timeCheckFailDialog.dismiss();
                            }
                        });
                        timeCheckFailDialog.show();
                    } else {
                        clickPlay(deviceInfo, recyclerPosition, groupID, null);
                    }
                }
            }

            @Override
            public void onDeviceCloudServiceClick(DeviceInfo deviceInfo) {
                // The entry source is set before navigating, so the value is already in place when
                // gotoCloudServiceActivity runs.
                GlobalDefines.sFromEnter = 5;
                LogUtil.i("CloudClicked", "run: " + "点击设备列表icon -> sFromEnter = " + GlobalDefines.sFromEnter);
                gotoCloudServiceActivity(deviceInfo);
            }

            @Override
            public void onDeviceProguardClick(int position) {
                startOneKeyAlarmSetting(position);
            }

            @Override
            public void onDeviceShareClick(DeviceInfo deviceInfo) {
                gotoDeviceShareActivity(deviceInfo);
            }

            @Override
            public void onDeviceDeleteClick(int position) {
                deleteDevice(position);
            }

            @Override
            public void onDeviceSettingClick(DeviceInfo deviceInfo, int position, int powerStatus) {
                // The checks run in a fixed order: LAN promotion first, then the low-power tip,
                // then the 4G lock-card query or a direct login. Each early return stops the later
                // steps.
                if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && deviceInfo.isLanPassMode() && deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                    deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                    DeviceManager.getInstance().updateLanDeviceSaveType(deviceInfo.getnDevID(), Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
                    AddDeviceActivity.actionStart(mBaseActivity, 23, null, deviceInfo);
                    return;
                }
                if (showLowPowerDeviceTips(deviceInfo, position)) {
                    return;
                }
                // The 4G query is skipped when the global skip flag is set, but a model string
                // match forces the query regardless of that flag.
                if ((!GlobalConfiguration.sIsSkipDeviceList4GQuery && GlobalDefines.is4GDevice(deviceInfo.getDeviceModel())) || "HsXMPlCD".equals(deviceInfo.getModel())) {
                    startCheck4GLockCardThread(deviceInfo, position, powerStatus, null, 0);
                } else {
                    startLogin(deviceInfo, position, powerStatus);
                }
            }

            @Override
            public void onAlarmMsgClick(DeviceInfo deviceInfo, int recyclerPosition) {
                // A null device is ignored and nothing opens.
                if (deviceInfo != null) {
                    gotoDeviceAlarmMessageActivity(deviceInfo, recyclerPosition);
                }
            }

            @Override
            public void onMoreClick(DeviceInfo deviceInfo, int position) {
                showClassicMoreDialog(deviceInfo, position);
            }

            @Override
            public void onDeviceLongClick(DeviceInfoWithAlarmMessage deviceInfo, int position) {

                // Moving a device between groups is offered only when this page is hosted by
                // HomePageActivity.
                if (mBaseActivity instanceof HomePageActivity) {
                    showMoveDeviceDialog(deviceInfo, position);
                }
            }

            @Override
            public void on4GRechargeClick(DeviceInfo deviceInfo) {
                click4GReCharge(deviceInfo);
            }

            @Override
            public void on4GAddOnClick(DeviceInfo deviceInfo) {
                click4GAddOn(deviceInfo);
            }

            @Override
            public void onADClick(int adPosition) {

            }

            @Override
            public void onExireClick() {

            }

            @Override
            public void onIoTDevLanModeSwitchClick(int position, DeviceInfo deviceInfo) {
                // Confirming finishes every activity before starting login, so the login screen
                // opens with no screens beneath it.
                if (GlobalConfiguration.sIsSupportNewPlatform && GlobalDefines.sAPPMode == 0) {
                    new CommonBottomDialog(mBaseActivity)
                            .setTitleText(R.string.switch_wan_mode_need_login_first)
                            .setCancelText(R.string.str_cancel)
                            .setConfirmText(R.string.str_confirm)
                            .setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
                                @Override
                                public void onClickConfirm(CommonBottomDialog dialog) {
                                    dialog.dismiss();
                                    ActivityManager.getActivityManager().finishAllActivity();
                                    LoginActivity.actionStart(mBaseActivity);
                                }

                                @Override
                                public void onClickCancel() {

                                }
                            }).show();
                } else {
                    new CommonBottomCheckDialog(mBaseActivity)
                            .setTitleText(getString(R.string.lan_mode_switch_title))
                            .setContentText(getString(R.string.lan_mode_switch_content))
                            .setCheckText(getString(R.string.lan_mode_switch_check_content))
                            .setCancelText(getString(R.string.str_cancel))
                            .setConfirmText(getString(R.string.str_confirm))
                            .setListener(new CommonBottomCheckDialog.OnClickListener() {
                                @Override
                                public void onClickConfirm(DialogInterface dialog) {
                                    dialog.dismiss();
                                    // The parent fragment may be null, in which case confirming
                                    // only closes the dialog.
                                    if (mDeviceListFragment != null) {
                                        mDeviceListFragment.checkAccountLoginStatus();
                                    }
                                }
                            })
                            .show();
                }

            }

            @Override
            public void onIotOtaClick(DeviceInfo deviceInfo, int position) {
                checkOtaInfo(deviceInfo, null, position, null);
            }

            @Override
            public void onCloudReplayClick(DeviceInfo deviceInfo) {
                LogUtil.d("DeviceListItemFragment", "onCloudReplayClick");
                if (deviceInfo != null) {
                    MediaPlayerActivity.actionStartByClickedCloudReplay(mBaseActivity, deviceInfo, true, 3, null, true, null, null);
                } else {
                    LogUtil.e("DeviceListItemFragment", "onCloudReplayClick deviceInfo is null!!");
                }
            }

            @Override
            public void nativeAdLayoutVisible(LinearLayout ll, FrameLayout mNativeAdLayout, View mNativeAdView) {
                LogUtil.d("TAG_NATIVE_AD", "nativeAdLayoutVisible groupID = " + getFragmentGroupID());
                // Native ads are handled only for the default group. The parent's ad layout is
                // marked visible whenever this fires, but the ad is requested only while this page
                // is visible and the app is not in oversea mode.
                if (getFragmentGroupID() == DeviceGroupInfo.GROUP_ID_DEFAULT && mDeviceListFragment != null) {

                    LogUtil.d("TAG_NATIVE_AD", "nativeAdLayoutVisible 默认分组信息流布局可视 isViewVisible = " + isViewVisible);
                    mDeviceListFragment.setNativeAdViewLayoutVisible(true);
                    if (isViewVisible && !GlobalConfiguration.sIsOversea) {
                        mDeviceListFragment.showNativeAd(ll, mNativeAdLayout, null);
                    }
                }
            }

            @Override
            public void onFreeAdTagClick() {
                LogUtil.d("TAG_NATIVE_AD", "onFreeAdTagClick");
                clickFreeAd();
            }

            @Override
            public void onRepeaterStationItemClick(DeviceInfo deviceInfo, int recyclerPosition, int groupID) {
                RepeaterStationManagementActivity.actionStart(mBaseActivity, deviceInfo);
                // The loading dialog is dismissed only after the management screen has been
                // started.
                mBaseActivity.dismissLoadingDialog();
            }

            @Override
            public void onImClick(DeviceInfo deviceInfo) {
                mBaseActivity.onImClick(6, String.valueOf(deviceInfo.getnDevID()), null);
            }
        });
    }

    private void initRecyclerView() {

        // With no item animator, rows are redrawn without change animations when the data updates.
        binding.recyclerEmptySupportRecyclerView.setItemAnimator(null);

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mBaseActivity, CustomLinearLayoutManager.VERTICAL, false);
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is normally built before this runs. It is created here only if it is still
        // null, so setAdapter never receives null.
        if (mRecyclerAdapter == null) {
            LogUtil.e("DeviceListItemFragment", "run: initRecyclerView adapter == null");
            initAdapter();
        }
        binding.recyclerEmptySupportRecyclerView.setAdapter(mRecyclerAdapter);
        // Swallow touches on the list while the move-device dialog is showing
        binding.recyclerEmptySupportRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, so the list gets no scroll or clicks while
                // the dialog is up. Once the dialog is gone, touches pass through.
                return mMoveDeviceDialog != null && mMoveDeviceDialog.isShowing();
            }
        });
        binding.recyclerEmptySupportRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.i("DeviceListItemFragment", "onScrollStateChanged.newState = " + newState);
                // Any scroll state change clears the app-wide background-switch flag.
                if (BaseActivity.isSwitchBackground) {
                    BaseActivity.isSwitchBackground = false;
                }
                LogUtil.e("DoorBellMsgTAG", "DeviceListItemFragemnt onScrollStateChanged = " + BaseActivity.isSwitchBackground);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (linearLayoutManager == null)
                            return;

                        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                        // This runs 500 ms after the list settles. By then the page may be hidden
                        // or another group selected, so visibility and the selected group are
                        // checked again when it runs. The captured position is bounds-checked
                        // against the current list size.
                        mBaseFragmentHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (!isVisible() || isHidden() || mDeviceListFragment == null || mFragmentGroupID != DeviceListFragment.mSelectedGroupID) {
                                    return;
                                }

                                if (firstVisibleItemPosition >= 0 && mDeviceListData != null && firstVisibleItemPosition < mDeviceListData.size()) {
                                    mDeviceListFragment.resetOnlineStateQueryPos(firstVisibleItemPosition);
                                }

                            }
                        }, 500);

                        if (AdControl.isAllowShowNativeAd(mBaseActivity, false) && !mDeviceListData.isEmpty()
                                && getFragmentGroupID() == DeviceGroupInfo.GROUP_ID_DEFAULT) {

                            int deviceListSize = mDeviceListData.size();
                            LogUtil.d("TAG_NATIVE_AD", "onScrolled deviceList size = " + deviceListSize);
                            // With fewer than two devices the ad layout is always made visible,
                            // and the scroll-position check is skipped.
                            if (deviceListSize < 2) {
                                if (mDeviceListFragment != null) {
                                    mDeviceListFragment.setNativeAdViewLayoutVisible(true);
                                }
                                return;
                            }

                            int lastVisibleItemPos = linearLayoutManager.findLastVisibleItemPosition();
                            LogUtil.i("TAG_NATIVE_AD", "lastVisibleItemPos = " + lastVisibleItemPos);
                            if (mDeviceListFragment != null) {
                                // The ad layout is shown only when the last visible adapter
                                // position equals the device count. For example, with 5 devices it
                                // shows at position 5, one past the last device index 4.
                                if (lastVisibleItemPos == deviceListSize) {
                                    mDeviceListFragment.setNativeAdViewLayoutVisible(true);
                                } else {
                                    mDeviceListFragment.setNativeAdViewLayoutVisible(false);
                                }

                            }
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // This assumes a layout manager is set, which initRecyclerView does before adding
                // this listener.
                final int firstCompletelyPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
                LogUtil.i("DeviceListItemFragment", "run: onScrolled.firstCompletelyPosition = " + firstCompletelyPosition);
                if (mDeviceListFragment == null)
                    return;
                // Positions 0 and 1 both count as reaching the top for a pending scroll-to-top
                // request. The request flag is cleared before expanding, so it fires once.
                if ((firstCompletelyPosition == 1 || firstCompletelyPosition == 0) && (mDeviceListFragment).isScrollToTop()) {
                    (mDeviceListFragment).setScrollToTop(false);
                    (mDeviceListFragment).expandTop();
                }
                // A value of -1 means no row is completely visible. The top state is pushed to the
                // parent only while the parent reports an idle scroll state, and isOnTop is true
                // only at position 0.
                if (firstCompletelyPosition > -1 && mDeviceListFragment.getmCurrentScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    LogUtil.e("DeviceListItemFragment", "run: onScrolled \u9759\u6b62");
                    isOnTop = (firstCompletelyPosition < 1);
                    mDeviceListFragment.moveToTop(isOnTop);
                }
            }
        });
    }

    /**
     * This is a linear scan by device ID that takes the first match. If nothing matches, no
     * activity starts and the loading dialog is left as is.
     */
    public void goRepeaterManage(int repeaterDID) {
        LogUtil.d("DeviceListItemFragment", "goRepeaterManage() called with: did = [" + repeaterDID + "]");
        DeviceInfo deviceInfo = null;
        for (int i = 0; i < mDeviceListData.size(); i++) {
            LogUtil.d("DeviceListItemFragment", "goRepeaterManage: did=" + mDeviceListData.get(i).getnDevID());
            if (mDeviceListData.get(i).getnDevID() == repeaterDID) {
                deviceInfo = mDeviceListData.get(i);
                break;
            }
        }
        if (deviceInfo != null) {
            RepeaterStationManagementActivity.actionStart(mBaseActivity, deviceInfo);
            mBaseActivity.dismissLoadingDialog();
        }
    }

    /**
     * The position is checked against the current list. An out-of-range or negative position, or a
     * null list, only logs and opens nothing.
     */
    public void clickPlay(int position, String strQRContent) {
        LogUtil.i("DeviceListItemFragment", "run: clickPlay -> position = " + position + ", mDeviceListData.size = " + (mDeviceListData == null ? "null" : mDeviceListData.size()) + ",strQRContent=" + strQRContent);
        if (mDeviceListData != null && position >= 0 && position < mDeviceListData.size()) {
            MediaPlayerActivity.actionStart(mBaseActivity, mDeviceListData.get(position), null, position, 100, strQRContent);
        } else {
            LogUtil.e("DeviceListItemFragment", "run: clickPlay -> return");
        }
    }

    /**
     * Returns true when the click was handled here, so the caller must not start a login. A WiFi
     * low-power device in state 501 or 502 gets a login-fail dialog at once. A 4G low-power device
     * in those states starts an async flow query and returns true before it completes. Every other
     * device, and null, returns false.
     */
    private boolean showLowPowerDeviceTips(final DeviceInfo deviceInfo, final int position) {
        if (deviceInfo != null) {
            if (GlobalDefines.isWiFiLowPowerDevice(deviceInfo.getDeviceModel())) {
                if (deviceInfo.getListLowPowerDeviceState() == 501) {
                    mBaseActivity.showLoginFailDialog(9, deviceInfo.getConfigNetWayList(), deviceInfo.getnDevID(), 0, true);
                    return true;
                } else if (deviceInfo.getListLowPowerDeviceState() == 502) {
                    mBaseActivity.showLoginFailDialog(10, deviceInfo.getConfigNetWayList(), deviceInfo.getnDevID(), 0, true);
                    return true;
                }
            } else if (GlobalDefines.is4GLowPowerDevice(deviceInfo.getDeviceModel())) {
                if (deviceInfo.getListLowPowerDeviceState() == 501 || deviceInfo.getListLowPowerDeviceState() == 502) {
                    LogUtil.e("DeviceListItemFragment", "run: handleLoginFailed -> 4G设备");
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "run: showLoading 05");
                            // Cancelling the loading dialog cancels the flow query. The type query
                            // is cancelled only for oversea builds or non-domestic accounts.
                            mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                @Override
                                public void onCancel() {
                                    //取消请求
                                    OkHttpUtil.cancelQuery4GFlow();
                                    //取消获取类型
                                    if (GlobalConfiguration.sIsOversea || !GlobalDefines.isDomesticAccount()) {
                                        OkHttpUtil.cancelQuery4GType();
                                    }
                                }
                            });
                        }
                    });
                    Query4gFlowUtils.query4GFlow(deviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 22");
                                    mBaseActivity.dismissLoadingDialog();
                                    showDialog();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Device4GCardInfo device4GCardInfo) {

                            if (device4GCardInfo == null) {
                                onFailure(null, null);
                                return;
                            }
                            //流量
                            Device4GCardInfo.DataBean dataBean = device4GCardInfo.getFirstData();
                            if (dataBean == null) {
                                onFailure(null, null);
                                return;
                            }

                            // This is a one-element array so the lambda below can assign the
                            // dialog. A plain local would have to be effectively final.
                            final CommonNoticeVerticalDialog[] mLockCardDialog = {null};
                            if (Query4gFlowUtils.isUseOverseaUrl(dataBean)) {
                                //查询下忙闲，最多等待10秒
                                LockObj lockObj = new LockObj();
                                String iccId = dataBean.getIccid();
                                int deviceId = dataBean.getDev_id();
                                OkHttpUtil.query4GType(iccId, deviceId, true, mBaseActivity, new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d("DeviceListItemFragment", "queryOverseas4GType-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        lockObj.notifyUnlock();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        // The body is read once into a string, which consumes it.
                                        // A missing body gives null.
                                        final String onResponse = response.body() != null ? response.body().string() : null;
                                        LogUtil.d("DeviceListItemFragment", "queryOverseas4GType-onResponse: onResponse = " + onResponse);

                                        try {
                                            //解析json
                                            JSONObject jsonObject = new JSONObject(onResponse);
                                            String tipsChar = jsonObject.optString("tips_char");
                                            int tipsSecond = jsonObject.optInt("tips_second");
                                            //是否锁卡：20为锁卡
                                            boolean isLockCard = jsonObject.optInt("illegal_sim_tips") == 20;

                                            String applyCardH5 = jsonObject.optString("apply_card_h5");

                                            // The bean and the cache are updated before the code
                                            // check. So the type fields are stored even when the
                                            // code is not 1000; only the unlock dialog needs code
                                            // 1000.
                                            dataBean.setTipsText(tipsChar);
                                            dataBean.setTipsTime(tipsSecond);
                                            dataBean.setLockCard(isLockCard);
                                            dataBean.setApplyCardH5Url(applyCardH5);
                                            //存储下
                                            Device4GCacheManager.getInstance().mergeTypeInfo(deviceId, isLockCard, tipsChar, tipsSecond, applyCardH5);

                                            int code = jsonObject.optInt("code");
                                            //成功了再走
                                            if (code == 1000) {
                                                //如果加载了忙闲并且卡被锁了则提示去解锁
                                                if (isLockCard) {
                                                    // The unlock dialog is built and shown through the
                                                    // fragment handler, not on the thread that runs this
                                                    // callback. For a locked card it is the only tip
                                                    // shown, because the flow tips below are skipped.
                                                    mBaseFragmentHandler.post(() ->
                                                            (mLockCardDialog[0] = new CommonNoticeVerticalDialog(mBaseActivity,
                                                                    getString(R.string.str_lock_sim_card_tip),
                                                                    getString(R.string.str_apply_for_unlocking_tip),
                                                                    getString(R.string.str_apply_for_unlocking),
                                                                    getString(R.string.str_close),
                                                                    new CommonNoticeVerticalDialog.OnClickListener() {
                                                                        @Override
                                                                        public void onClickBtnTop(CommonNoticeVerticalDialog dialog) {
                                                                            final boolean imSwitch = ImManager.getInstance(mBaseActivity).getImSwitch(7, String.valueOf(deviceId));
                                                                            LogUtil.i("DeviceListItemFragment", "4GLock imSwitch=" + imSwitch);
                                                                            String applyForUnlockCardUrl = OkHttpUtil.getApplyForUnlockCardUrl(mBaseActivity, deviceId, iccId, applyCardH5, imSwitch);
                                                                            H5PayActivity.actionStart(mBaseActivity, applyForUnlockCardUrl, 12, deviceId);
                                                                            dialog.dismiss();
                                                                        }

                                                                        @Override
                                                                        public void onClickBtnBottom(CommonNoticeVerticalDialog dialog) {
                                                                            dialog.dismiss();
                                                                        }
                                                                    }))
                                                                    .show());
                                                }
                                            }
                                            // Every path of the type query calls notifyUnlock,
                                            // success or not. Without that, the wait below would
                                            // always run the full 10 s before the flow tips
                                            // appear.
                                            lockObj.notifyUnlock();
                                        } catch (JSONException e) {
                                            // This also unlocks on a parse error, so a bad
                                            // response cannot hold the wait.
                                            lockObj.notifyUnlock();
                                            e.printStackTrace();
                                            LogUtil.e("DeviceListItemFragment", "queryOverseas4GType onResponse exception: " + e.toString());
                                        }
                                    }
                                });
                                // Blocks this callback thread for up to 10000 ms (10 s) until the
                                // type query unlocks. The isLockCard() check below must see the
                                // result of that query, so it has to wait here. On a timeout the
                                // bean keeps its earlier lock state.
                                lockObj.waitLock(10000);
                            }

                            //如果卡没有锁则提示流量情况，如果锁了则不管
                            if (!dataBean.isLockCard()) {
                                mBaseFragmentHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 23");
                                        mBaseActivity.dismissLoadingDialog();
                                        LogUtil.i("xdt_test_20200617", "device4GCardInfo = " + device4GCardInfo.toString());
                                        Device4GCardInfo.DataBean.FlowInfo flow = dataBean.getFlow();
                                        //查询流量成功才弹
                                        if (flow != null) {
                                            // For an "unsupport" provider no flow tip is given,
                                            // and the code falls through to the login-fail dialog.
                                            if (!dataBean.getProvider().equals("unsupport")) {
                                                //如果可用流量或者有效期<=0，表示欠费了
                                                if (flow.getRemainingFlow() <= 0 || flow.getExpireTime() <= 0) {
                                                    //来个模态dialog
                                                    if (dataBean.getPackageType() == 1 || flow.getTotalFlow() == 999999) {
                                                        mRecharge4GDataPlanTipsDialog = new Recharge4GDataPlanTipsDialog(mBaseActivity, new Recharge4GDataPlanTipsDialog.OnBtnClickListener() {
                                                            @Override
                                                            public void onClick4GRecharge(Recharge4GDataPlanTipsDialog dialog) {
                                                                goTo4GRecharge(device4GCardInfo.getData().get(0));
                                                                dialog.dismiss();
                                                                mRecharge4GDataPlanTipsDialog = null;
                                                            }

                                                            @Override
                                                            public void onClickUnderstand(Recharge4GDataPlanTipsDialog dialog) {
                                                                dialog.dismiss();
                                                                mRecharge4GDataPlanTipsDialog = null;

                                                            }
                                                        });
                                                        mRecharge4GDataPlanTipsDialog.show();
                                                    } else {
                                                        m4gFlowDialog = Query4gFlowUtils.show4gFlowDialog(mBaseActivity, device4GCardInfo, new CommonBottomDialog.OnClickListener() {
                                                            @Override
                                                            public void onClickConfirm() {
                                                                //去充值 打开充值界面
                                                                goTo4GRecharge(device4GCardInfo.getData().get(0));
                                                                m4gFlowDialog.dismiss();
                                                                m4gFlowDialog = null;
                                                            }

                                                            @Override
                                                            public void onClickCancel() {
                                                                m4gFlowDialog = null;
                                                            }
                                                        });
                                                    }

                                                }
                                            }
                                        }

                                        // The login-fail dialog is shown only when no recharge or
                                        // flow dialog was opened above. That covers unsupported
                                        // providers, missing flow data and a plan that still has
                                        // flow and time left.
                                        if (m4gFlowDialog == null && mRecharge4GDataPlanTipsDialog == null) {
                                            if (!mBaseActivity.isFinishing()) {
                                                showDialog();
                                            }
                                        }

                                    }
                                });
                            }
                            //刷新布局
                            Device4GCardInfo.DataBean.FlowInfo flowInfo = dataBean.getFlow();
                            // This is posted after the flow-tip runnable on the same handler, so
                            // it runs after it. It dismisses the loading dialog in every case,
                            // including a locked card. The list item is refreshed only when flow
                            // data came back.
                            mBaseFragmentHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mBaseActivity.dismissLoadingDialog();
                                    if (flowInfo != null) {
                                        mRecyclerAdapter.notifyItemChanged(position);
                                    }
                                }
                            });
                        }

                        // This maps state 501 to dialog 9 and 502 to dialog 10, the same as the
                        // WiFi path. The state is read when the runnable runs.
                        private void showDialog() {
                            if (deviceInfo.getListLowPowerDeviceState() == 501) {
                                mBaseActivity.showLoginFailDialog(9, deviceInfo.getConfigNetWayList(), deviceInfo.getnDevID(), 0, true);
                            } else if (deviceInfo.getListLowPowerDeviceState() == 502) {
                                mBaseActivity.showLoginFailDialog(10, deviceInfo.getConfigNetWayList(), deviceInfo.getnDevID(), 0, true);
                            }
                        }
                    });
                    return true;
                }
            }
        }
        return false;
    }

    public void clickPlay(DeviceInfo deviceInfo, int position, int loginType, String strQRContent) {
        if (deviceInfo != null) {
            LogUtil.e("DeviceListItemFragment", "run: onDevicePlayClick -> deviceID: " + deviceInfo.getnDevID());
        }
        LogUtils.writeNativeLog("AI_TEST_CLICK_PREVIEW", deviceInfo.getnDevID() + "_" + System.currentTimeMillis() + " 点击预览");
        LogUtil.feedback().d("DeviceListItemFragment", "点击预览");
        // Low-power tips take precedence over a login. When they are shown, no login click event
        // is reported and startLogin is not reached.
        if (showLowPowerDeviceTips(deviceInfo, position)) {
            return;
        }
        // Preview timing starts only in beta mode with developer options and the preview-time
        // switch all on. The timestamp is taken at the click, before the login starts.
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption) {
            if (GlobalConfiguration.sIsOpenPreviewTime) {
                GlobalDefines.sIsShowPreviewTimeConsuming = true;
                GlobalDefines.sLoginClickTimestamp = System.currentTimeMillis();
                LogUtil.i("DeviceListItemFragment", "GlobalDefines.sLoginClickTimestamp = " + GlobalDefines.sLoginClickTimestamp);
            }
        }

        EventLoginClick eventLoginClick = new EventLoginClick();
        eventLoginClick.did = deviceInfo.getnDevID();
        // Besides 4G device models, the "HsXMPlCD" model string is also reported as 4G.
        eventLoginClick.is4g = GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel());
        // IoT means a platform type at or above DEVICE_PLATFORM_TYPE_NEW. LAN means online state
        // 101.
        eventLoginClick.isIoT = deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
        eventLoginClick.isLan = deviceInfo.getnOnLineStat() == 101;
        eventLoginClick.p2pId = deviceInfo.getP2pIdx();

        // The id returned for this click is passed into the login so the two can be linked.
        int loginEventId = EventReportManager.getInstance().clickDevLogin(eventLoginClick);
        startLogin(deviceInfo, position, loginType, strQRContent, loginEventId);
    }

    public void clickPlay3(DeviceInfo deviceInfo, ArrayList<DeviceInfo> deviceInfoForInternalDevelopments) {
        LogUtil.i("DeviceListItemFragment", "run: clickPlay3");
        MediaPlayerActivity.actionStartRepeaterSets(mBaseActivity, 100, deviceInfo, deviceInfoForInternalDevelopments);
    }

    public void gotoCloudServiceActivity(DeviceInfo deviceInfo) {
        // Only sAPPMode 1 opens cloud storage. Any other mode shows the not-logged-in toast and
        // nothing else.
        if (GlobalDefines.sAPPMode == 1) {
            if (GlobalDefines.isSupportNewCloudStorage()) {
                //根据云回放入口跳到首页云存或进入云存购买页面
                if (deviceInfo.getCloudReplayEntrance() == 1) {
                    GlobalDefines.sFromEnter = 0;
                    Intent intent = new Intent(mBaseActivity, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    GlobalDefines.sIsScrollToNewCloudStorage = true;
                    GlobalDefines.sNewCloudStorageTargetDeviceID = deviceInfo.getnDevID();
                    mBaseActivity.startActivity(intent);
                } else {
                    mBaseActivity.goToNewCloudStoragePurchasePage(mBaseActivity, deviceInfo.getnDevID());
                }

            } else {
                //产品id为0或定制版时跳到首页云存
                if (deviceInfo.getProductID() == 0 || GlobalConfiguration.sIsCustomized) {
                    Intent intent = new Intent(mBaseActivity, HomePageActivity.class);
                    GlobalDefines.isChangeFragment = true;
                    intent.putExtra("show_index", 1);
                    GlobalDefines.sIsCloud = false;
                    mBaseActivity.startActivity(intent);
                } else {
                    CloudStorageActivity.actionStart(mBaseActivity, deviceInfo);
                }
            }

            // Inside the search activity, the target is launched first, then the search returns
            // result 200 with the device id and finishes.
            if (mBaseActivity instanceof DeviceListSearchActivity) {
                Intent intent = new Intent();
                intent.putExtra("deviceId", deviceInfo.getnDevID());
                mBaseActivity.setResult(200, intent);
                mBaseActivity.finish();
            }
        } else {
            mBaseActivity.showToast(getString(R.string.str_not_login_toast), 0);
        }
    }

    public void gotoDeviceSettingActivity(DeviceInfo deviceInfo, int loginID, LoginHandle loginHandle) {
        LogUtil.e("DeviceListItemFragment", "run: gotoDeviceSettingActivity");

        // isStopOperation is a one-shot cancel. It is cleared and the method returns before any
        // navigation, so the search-result finish and the ad load are skipped too.
        if (BaseActivity.isStopOperation) {
            BaseActivity.isStopOperation = false;
            LogUtil.e("DeviceListItemFragment", "终止进入远程配置");
            return;
        } else {
            // New-platform devices that are in LAN pass mode, or were saved through an IoT LAN add
            // or search, always take the LAN route. In that case isGoToNetworkSetting and
            // isGoToOta stay set for a later call.
            if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW &&
                    (deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH)) {
                // This is a one-shot flag, cleared before launching, so the next settings entry
                // opens the normal LAN page.
                if (mIsGoToSetLanPass) {
                    mIsGoToSetLanPass = false;
                    DeviceConfigSettingActivity.actionStartForSetLanPass(mBaseActivity, deviceInfo, loginID, 4, loginHandle, mLoginType);
                } else {
                    DeviceConfigSettingActivity.actionStartForLan(mBaseActivity, 0, deviceInfo, loginHandle, loginID);
                }
            } else if (isGoToNetworkSetting) {
                // Like the OTA flag below, this applies to one entry only. Mode 2 is used here; a
                // plain entry uses mode 0.
                isGoToNetworkSetting = false;
                DeviceConfigSettingActivity.actionStart(mBaseActivity, deviceInfo, loginID, 2, loginHandle);
            } else if (isGoToOta) {
                isGoToOta = false;
                DeviceConfigSettingActivity.actionStartForIotOta(mBaseActivity, deviceInfo, loginHandle);
            } else {
                DeviceConfigSettingActivity.actionStart(mBaseActivity, deviceInfo, loginID, 0, loginHandle);
            }
        }
        // This runs after every settings launch above, but not after an isStopOperation cancel.
        if (mBaseActivity instanceof DeviceListSearchActivity) {
            Intent intent = new Intent();
            intent.putExtra("deviceId", deviceInfo.getnDevID());
            mBaseActivity.setResult(200, intent);
            mBaseActivity.finish();
        }
        // The interstitial ad is preloaded only when a parent list fragment has been set.
        if (mDeviceListFragment != null) {
            mDeviceListFragment.startLoadInterstitialAd(AdSceneId.INTERSTITIAL_CONFIG_BACK.getValue());
        }
    }

    /**
     * Only shows the group dialog when there is a group to move to. With sAPPMode 0, temp is 3.
     * One group is too few (1 < 2). Two groups are too few if the device already sits in one of
     * them. Three groups open the dialog.
     */
    public void moveDevice(int deviceId, int groupId) {
        LogUtil.e("DeviceListItemFragment", "run: moveDevice -> deviceId = " + deviceId + ",groupId = " + groupId);
        // Group count threshold depends on whether the user is logged in
        int temp = (GlobalDefines.sAPPMode == 0) ? 3 : 4;
        // Works on a copy, so changes to the home page group list while this loop runs don't
        // affect it.
        ArrayList<DeviceGroupInfo> deviceGroupInfoList = new ArrayList<>();
        deviceGroupInfoList.addAll(HomePageActivity.getmDeviceGroupList());
        boolean isHaveThisGroup = false;
        boolean isHaveRepeaterGroup = false;
        for (int i = 0; i < deviceGroupInfoList.size(); i++) {
            if (deviceGroupInfoList.get(i).getGroupId() == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                temp = temp + 1;
                isHaveRepeaterGroup = true;
            }
            // Set only for a non-zero custom group id that is in the list. Share and repeater ids
            // never count.
            if (groupId != 0 &&
                    groupId != DeviceGroupInfo.GROUP_ID_SHARE &&
                    groupId != DeviceGroupInfo.GROUP_ID_REPEATER_STATION &&
                    groupId == deviceGroupInfoList.get(i).getGroupId()) {
                isHaveThisGroup = true;
                break;
            }
        }
        LogUtil.e("DeviceListItemFragment", "moveDevice -> temp = " + temp + ",deviceGroupInfoList.size() = " + deviceGroupInfoList.size() + ",isHaveThisGroup = " + isHaveThisGroup + ",isHaveRepeaterGroup = " + isHaveRepeaterGroup);
        // Share and repeater groups are refused before any size check.
        if (groupId == DeviceGroupInfo.GROUP_ID_SHARE || groupId == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
            mBaseActivity.showToast(R.string.cannot_move_device);
        } else if (deviceGroupInfoList.size() < temp - 1) {
            mBaseActivity.showToast(R.string.the_device_no_move_group);
        } else if (groupId != 0 && deviceGroupInfoList.size() < temp && isHaveThisGroup) {
            mBaseActivity.showToast(R.string.the_device_no_move_group);
        } else {
            shoMoveDeviceDialog(deviceId, groupId);
        }
    }

    private void shoMoveDeviceDialog(int deviceId, int groupId) {
        selectDeviceGroupDialog = new SelectDeviceGroupDialog(groupId, mBaseActivity);
        selectDeviceGroupDialog.show(deviceId);
    }

    /**
     * The argument is a position in mDeviceListData, not a device id. Negative or out-of-range
     * positions do nothing.
     */
    public void deleteDevice(int deviceID) {
        if (mDeviceListData != null && deviceID >= 0 && deviceID < mDeviceListData.size()) {
            DeviceInfo deviceInfo = mDeviceListData.get(deviceID);
            deleteDevice(deviceInfo);
        }
    }

    private void deleteDevice(DeviceInfo deviceInfo) {
        if (null == deviceInfo) {
            return;
        }
        getString(R.string.str_device_list_delete_device);
        // getInstance may throw IllegalStateException. That is treated like a missing manager, and
        // no dialog is shown.
        DeviceManager deviceManager = null;
        try {
            deviceManager = DeviceManager.getInstance();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (deviceManager == null) {
            return;
        }
        final boolean isLanPassMode = deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH;
        boolean canReturn;
        // The option passed as canReturn is off for LAN-added devices, shared devices and sAPPMode
        // 0.
        if (isLanPassMode || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE
                || GlobalDefines.sAPPMode == 0) {
            canReturn = false;
        } else {
            canReturn = true;
        }
        ConfirmDeleteDeviceDialog mConfirmDeleteDeviceDialog = new ConfirmDeleteDeviceDialog(
                mBaseActivity,
                deviceInfo.getPlatformType(),
                canReturn,
                deviceInfo.getCloudReplayEntrance() == 1
                , new ConfirmDeleteDeviceDialog.SelectedListener() {
            @Override
            public void onDeleteConfirm(boolean isCleanAllData) {
                LogUtil.i("del_device_tag", "onDeleteConfirm isCleanAllData = " + isCleanAllData);
                // LAN devices and sAPPMode 0 are deleted locally, so no connectivity check is made
                // first.
                if (GlobalDefines.sAPPMode == 0 || isLanPassMode) {
                    startDeleteDevice(deviceInfo, isCleanAllData);
                } else {
                    checkNetworkAvailable(deviceInfo, isCleanAllData);
                }
            }
        });
        mConfirmDeleteDeviceDialog.show();
    }

    /**
     * Two checks run in order: a quick local connectivity test, then a ping. Either failure shows
     * the same toast and closes the loading dialog.
     */
    private void checkNetworkAvailable(DeviceInfo deviceInfo, boolean isCleanAllData) {
        if (!Functions.isNetworkAvailable(mBaseActivity)) {
            mBaseActivity.showToast(getString(R.string.str_device_list_delete_failed), Toast.LENGTH_SHORT);
            LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 02");
            mBaseActivity.dismissLoadingDialog();
            return;
        }
        PingNetworkAvailable.getInstance().checkNetAvailable(new PingNetworkAvailable.CheckNetworkCallBack() {
            @Override
            public void onNetworkAvailable(boolean pResult) {
                if (pResult) {
                    startDeleteDevice(deviceInfo, isCleanAllData);
                } else {
                    mBaseActivity.showToast(mBaseActivity.getString(R.string.str_device_list_delete_failed), Toast.LENGTH_SHORT);
                    LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 03");
                    mBaseActivity.dismissLoadingDialog();
                }
            }
        });
    }

    private void startDeleteDevice(DeviceInfo deviceInfo, boolean isCleanAllData) {
        // The refresh flags are set before any early return, so they are raised even if the delete
        // does not go ahead.
        GlobalDefines.sUserCloudServiceType = -1;
        GlobalDefines.sIsNeedRefreshUCloudData = true;
        GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
        long lResult = 0;
        DeviceManager deviceManager = null;
        try {
            deviceManager = DeviceManager.getInstance();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (deviceManager == null) {
            return;
        }
        if (deviceInfo == null) {
            return;
        }
        // Branch order matters. Shared devices go to the server-side path before the LAN test is
        // reached.
        if (deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
            deleteShareDevice(deviceInfo);
        } else if (deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
            lResult = DeviceManager.getInstance().deleteLanDevice(deviceInfo.getnDevID());
            // deleteLanDevice reports success as 1, while deleteDeviceFromManually below reports
            // success as 0.
            if (lResult == 1) {
                GlobalDefines.sUpdateImmediately = true;
                // The list is rebuilt before the nickname data for the device is cleared.
                updateListDataAndUI();
                SPUtil.clearScreenNickname(mBaseActivity, deviceInfo.getnDevID(), -1);
                if (GlobalDefines.sAPPMode == 1) {
                    ScreenNicknameUtils.clearDeviceScreenNickname(mBaseActivity, deviceInfo);
                }
            } else {
                mBaseActivity.showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
            }
        } else {
            LogUtils.writeNativeLog("AI_TEST_DELETE_DEVICE_LOCAL_START_", System.currentTimeMillis() + "");
            lResult = deviceManager.deleteDeviceFromManually(deviceInfo);
            if (lResult == 0) {
                LogUtils.writeNativeLog("AI_TEST_DELETE_DEVICE_LOCAL_END_", System.currentTimeMillis() + "");
                LogUtil.i("PushTest", "run: DeviceListItemFragment -> deleteDevice -> 删除非分享设备成功");
                GlobalDefines.sUpdateImmediately = true;
                updateListDataAndUI();
                SPUtil.clearScreenNickname(mBaseActivity, deviceInfo.getnDevID(), -1);
                // Server-side unbinding only happens with sAPPMode 1. New-platform devices clear
                // their alarm messages; older ones go through startUnbindDevice.
                if (GlobalDefines.sAPPMode == 1) {
                    LogUtil.i("del_device_tag", "deviceListItemFragment call unbind device!!!");
                    // The account's list in the cloud drops the device too (as the batch delete does), or the next
                    // device/list brings it back.
                    OkHttpUtil.deleteUserDeviceList("[" + deviceInfo.getnDevID() + "]", new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            response.close();
                        }
                    });
                    if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        LogUtil.i("del_device_tag", "deviceListItemFragment delete new platform device");
                        mBaseActivity.deleteUnbindDeviceAlarmMsg(deviceInfo, true);
                    } else {
                        LogUtil.i("del_device_tag", "deviceListItemFragment delete old platform device");
                        mBaseActivity.startUnbindDevice(deviceInfo, isCleanAllData, isCleanAllData);
                    }
                    ScreenNicknameUtils.clearDeviceScreenNickname(mBaseActivity, deviceInfo);
                }
                // IM info is removed after any successful manual delete, whatever the app mode.
                ImManager.getInstance(mBaseActivity).removeImInfo(String.valueOf(deviceInfo.getnDevID()));
            } else {
                LogUtils.writeNativeLog("AI_TEST_DELETE_DEVICE_LOCAL_FAIL_", System.currentTimeMillis() + "");
                mBaseActivity.showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
            }
        }
    }

    // 删除设备逻辑(分享设备）
    private void deleteShareDevice(DeviceInfo deviceInfo) {
        LogUtil.d("WIFI_TAG", "116");
        if (GlobalDefines.canRequestDataFromNetwork(mBaseActivity)) {
            handleDeleteShareDevice(deviceInfo);
        } else {
            mBaseActivity.showToast(getString(R.string.str_device_list_delete_failed), Toast.LENGTH_SHORT);
            LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 05");
            mBaseActivity.dismissLoadingDialog();
        }
    }

    /**
     * Each start, stop and retry increments mOneKeyAlarmId. The thread is handed the current
     * value, so any earlier thread holds a smaller id than the field. The retry count starts again
     * at zero on a fresh start.
     */
    public void startOneKeyAlarmSetting(int index) {
        mOneKeyAlarmReTryCount = 0;
        mOneKeyAlarmId++;
        DeviceInfo deviceInfo = (DeviceInfo) mDeviceListData.get(index);
        LogUtil.i("LoadingTAG", "run: showLoading 01");
        mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                // Devices with pver 5 or higher also close the config socket for their MR mode.
                // Older ones only get a new id and lose the dialog.
                if (null != deviceInfo && deviceInfo.getPver() >= 5) {
                    stopOneKeyAlarmSetting(deviceInfo.isbIsMRMode());
                } else {
                    stopOneKeyAlarmSetting();
                }
            }
        });
        new OneKeyAlarmSettingThread(
                mOneKeyAlarmId,
                this,
                deviceInfo,
                index).start();
    }

    private void stopOneKeyAlarmSetting() {
        mOneKeyAlarmId++;
        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 06");
        mBaseActivity.dismissLoadingDialog();
    }

    private void stopOneKeyAlarmSetting(boolean mrFlag) {
        mOneKeyAlarmId++;
        LoginHelper.closeDeviceConfigSocket(mrFlag);
        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 06");
        mBaseActivity.dismissLoadingDialog();
    }

    /**
     * The id is incremented before the AP check, so an earlier thread is superseded even when this
     * returns early.
     */
    private void retryOneKeyAlarmSetting(int index) {
        LogUtil.i("DeviceListItemFragment", "run: retryOneKeyAlarmSetting -> pos = " + index);
        mOneKeyAlarmId++;
        DeviceInfo deviceInfo = (DeviceInfo) mDeviceListData.get(index);
        if (deviceInfo != null && deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            if (deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                    || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
                // For new-platform LAN devices, the phone should be on the device's own AP. That
                // AP name is the prefix followed by nDevID. Being on another named network shows
                // the connect prompt instead, and the retry count is not increased. An empty SSID
                // lets the retry go ahead.
                String currentWiFiSSID = getCurrentWiFiName();
                String deviceApSSID = com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + deviceInfo.getnDevID();
                if (!currentWiFiSSID.equals("") &&
                        !currentWiFiSSID.equals(deviceApSSID)) {
                    showConnectAPDialog(deviceApSSID);
                    return;
                }
            }
        }
        mOneKeyAlarmReTryCount = mOneKeyAlarmReTryCount + 1;
        LogUtil.i("LoadingTAG", "run: showLoading 02");
        mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                if (null != deviceInfo && deviceInfo.getPver() >= 5) {
                    stopOneKeyAlarmSetting(deviceInfo.isbIsMRMode());
                } else {
                    stopOneKeyAlarmSetting();
                }
            }
        });
        new OneKeyAlarmSettingThread(
                mOneKeyAlarmId,
                this,
                deviceInfo,
                index).start();
    }

    public void gotoDeviceAlarmMessageActivity(DeviceInfo deviceInfo, int deviceId) {
        LogUtil.d("DeviceListItemFragment", "gotoDeviceAlarmMessageActivity deviceID = " + deviceId);
        DeviceAlarmMessageActivity.actionStart(mBaseActivity, deviceId, deviceInfo);
        // When opened from the search screen, that screen closes with result 200 carrying the
        // device id.
        if (mBaseActivity instanceof DeviceListSearchActivity) {
            Intent intent = new Intent();
            intent.putExtra("deviceId", deviceInfo.getnDevID());
            mBaseActivity.setResult(200, intent);
            mBaseActivity.finish();
        }
        // Loads the interstitial ad for the alarm-event back scene, so it is ready when the user
        // returns.
        if (null != mDeviceListFragment) {
            mDeviceListFragment.startLoadInterstitialAd(AdSceneId.INTERSTITIAL_ALARM_EVENT_BACK.getValue());
        }
    }

    public void gotoDeviceShareActivity(DeviceInfo deviceInfo) {
        // The password is masked in the log.
        LogUtil.d("DeviceListItemFragment", "gotoDeviceAlarmMessageActivity deviceID = " + deviceInfo.getnDevID() + " password = ***");
        if (GlobalDefines.sAPPMode == 0) {
            mBaseActivity.showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
        } else {
            LogUtil.d("DeviceListItemFragment", "clickShareDevice platform=" + deviceInfo.getPlatformType());
            // Old-platform devices need a stored password to be shared. New-platform devices go
            // straight to the H5 share link.
            if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                if (TextUtils.isEmpty(deviceInfo.getStrPassword())) {
                    mBaseActivity.showToast(getString(R.string.str_not_login_toast), Toast.LENGTH_SHORT);
                    return;
                } else {
                    SelectShareAuthorityDialog dialog = new SelectShareAuthorityDialog(mBaseActivity, (dialog1, which) -> {
                        // Choice 0 opens the H5 share link and choice 1 opens the QR share screen.
                        // Any other value only closes the dialog.
                        switch (which) {
                            case 0:
                                shareDeviceH5(deviceInfo.getnDevID());
                                break;
                            case 1:
                                DeviceConfigSettingActivity.actionStartForShareDeviceQr(mBaseActivity, deviceInfo);
                                break;
                            default:
                                break;
                        }
                        dialog1.dismiss();
                    });
                    dialog.show();
                }
            } else {
                shareDeviceH5(deviceInfo.getnDevID());
            }
        }
    }

    private void shareDeviceH5(int deviceId) {
        // The request is asynchronous. The search screen finishes before the link arrives.
        getShareLink(deviceId);
        if (mBaseActivity instanceof DeviceListSearchActivity) {
            Intent intent = new Intent();
            intent.putExtra("deviceId", deviceId);
            mBaseActivity.setResult(200, intent);
            mBaseActivity.finish();
        }
    }

    private void getShareLink(int deviceId) {
        LogUtil.d("DeviceListItemFragment", "getShareLink deviceId = " + deviceId);
        // Cancelling the loading dialog cancels the request. Every failure path below checks
        // isCanceled, so no toast appears after a user cancel.
        mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5Link();
            }
        });
        OkHttpUtil.getH5Link(mBaseActivity, deviceId, new Callback() {
            // OkHttp runs these callbacks off the main thread. UI work is posted through
            // mBaseFragmentHandler.
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("DeviceListItemFragment", "getH5Link onFailure exception: " + e.toString());
                if (call.isCanceled()) {
                    return;
                }
                sendFailureMsg(-1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.d("DeviceListItemFragment", "getH5Link onResponse");
                if (!response.isSuccessful()) {
                    response.close();
                    if (call.isCanceled()) {
                        return;
                    }
                    sendFailureMsg(-1);
                    return;
                }
                // The body can be read only once, so it is kept in responseData.
                String responseData = response.body() != null ? response.body().string() : null;
                if (responseData == null || call.isCanceled()) {
                    if (call.isCanceled()) {
                        return;
                    }
                    sendFailureMsg(-1);
                    return;
                }
                LogUtil.i("DeviceListItemFragment", "getH5Link onResponse responseData: " + responseData);
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    // Both result and error_code must be 0. A missing key throws JSONException,
                    // which is reported as -1.
                    int result = jsonObject.getInt("result");
                    int error_code = jsonObject.getInt("error_code");

                    if (result != 0 || error_code != 0) {
                        sendFailureMsg(error_code);
                        return;
                    }
                    final String link = jsonObject.getString("share_link");
                    if (null != mBaseFragmentHandler) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mBaseActivity.dismissLoadingDialog();
                                // The extra parameters are joined with '&', so the returned link
                                // is taken to already carry a query string.
                                H5PayActivity.actionStart(mBaseActivity, link + "&device_id=" + deviceId + "&version=2.2.92", 0, deviceId);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendFailureMsg(-1);
                }
            }

            // Every failure code shows the same no-network toast.
            private void sendFailureMsg(int code) {
                LogUtil.d("DeviceListItemFragment", "getH5Link sendFailureMsg");
                if (null != mBaseFragmentHandler && null != mBaseActivity) {
                    mBaseActivity.dismissLoadingDialog();
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.d("DeviceListItemFragment", "getH5Link sendFailureMsg showToast");
                            mBaseActivity.showToast(R.string.str_no_network);
                        }
                    });
                }
            }
        });
    }

    public void showAppropriateView(boolean notifyAll, int position) {
        LogUtil.i("DeviceListItemFragment", "run: showAppropriateView -> notifyAll = " + notifyAll + " position = " + position);
        if (binding == null) {
            return;
        }
        // The empty view is set up only on the visible-to-gone change, so repeated empty refreshes
        // do nothing. The no-device layout appears only when the whole device list is empty, not
        // just this group.
        if (mDeviceListData == null || mDeviceListData.size() == 0) {
            if (binding.recyclerEmptySupportRecyclerView.getVisibility() == View.VISIBLE) {
                binding.recyclerEmptySupportRecyclerView.setVisibility(View.GONE);
                binding.recyclerEmptySupportRecyclerView.setEmptyViewVisible(mFragmentGroupID, mBaseActivity);
            }
            if (mDeviceListFragment != null && DeviceManager.getInstance().isDeviceListEmpty()) {
                mDeviceListFragment.showWithoutDeviceLayout();
            }
            return;
        } else {
            if (binding.recyclerEmptySupportRecyclerView.getVisibility() != View.VISIBLE) {
                binding.recyclerEmptySupportRecyclerView.setVisibility(View.VISIBLE);
            }
        }

        // The adapter is created here if needed, because notify calls below need it.
        if (mRecyclerAdapter == null) {
            LogUtil.e("DeviceListItemFragment", "run: showAppropriateView adapter = null!!");
            initAdapter();
        }
        LogUtil.i("DeviceListItemFragment", "run: showAppropriateView notifyAll = " + notifyAll);
        if (notifyAll) {
            mRecyclerAdapter.notifyDataSetChanged();
        } else {
            // position is used only for a single-item refresh; it is ignored when notifyAll is
            // true.
            mRecyclerAdapter.notifyItemChanged(position);
        }
    }

    /*刷新列表数据并更新界面*/
    public void updateListDataAndUI() {
        LogUtil.i("DeviceListItemFragment", "run: updateListDataAndUI");
        //刷新数据
        DeviceManager.getInstance().loadAllDevicesFromDB();
        initDeviceData();
        // The parent gets the new list before the redraw below.
        if (mDeviceListFragment != null) {
            mDeviceListFragment.setCurrentGroupDeviceListData(mDeviceListData, mFragmentGroupID);
        }
        showAppropriateView(true, 0);
        //更新Push
        if (PushManager.isRecvMsg && (System.currentTimeMillis() - GlobalDefines.sLatestUpdateTime > 120000L
                || GlobalDefines.sUpdateImmediately)) {
            PushManager.getInstance().updatePush(mBaseActivity);
        }
        // The search screen reapplies its current key to the new data, and result 100 tells the
        // caller to refresh.
        if (mBaseActivity instanceof DeviceListSearchActivity) {//如果是当前界面是搜索界面则自动刷新搜索结果
            searchDevice(searchKey);
            //更新主界面
            mBaseActivity.setResult(100);
        }

    }

    public void startLogin(DeviceInfo deviceInfo, int id, int loginType) {
        startLogin(deviceInfo, id, loginType, null);
    }

    public void startLogin(DeviceInfo deviceInfo, int id, int loginType, String strQRContent) {
        startLogin(deviceInfo, id, loginType, strQRContent, 0);
    }

    public void startLogin(DeviceInfo deviceInfo, int id, int loginType, String strQRContent, int ectx) {
        // This is reset even when the call returns early because of the guard below.
        BaseActivity.isStopOperation = false;
        // The guard only covers this synchronous setup; the flag is cleared once the LoginThread
        // has been started.
        if (mStartLogin || null == deviceInfo) {
            return;
        }
        LogUtil.i("DeviceListItemFragment", "run: startLogin -> deviceID: " + deviceInfo.getnDevID());
        LogUtil.i("DeviceListItemFragment", "run: startLogin -> deviceInfo: " + deviceInfo.toString() + ",id=" + deviceInfo.getnDevID() + ",position=" +
                id + ",loginType=" + loginType);
        // 新平台局域网设备：若当前连接的是其他设备的热点，需要先提示切换到本设备的热点
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && (deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH)) {
            String currentWiFiName = getCurrentWiFiName();
            if (com.ralnoto.sdk.tools.GlobalDefines.isNewPlatformDeviceAP(currentWiFiName)
                    && com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormAPName(currentWiFiName) != deviceInfo.getnDevID()) {
                showConnectAPDialog(com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + deviceInfo.getnDevID());
                return;
            }
        }
        mStartLogin = true;
        this.mLoginType = loginType;
        this.mDeviceinfo = deviceInfo;
        this.mPosition = id;
        mIsGoToSetLanPass = false;
        isGoToNetworkSetting = false;
        isGoToOta = false;
        if (deviceInfo != null) {
            LogUtil.i("DeviceListItemFragment", "run: startLogin -> mDeviceID: " + mDeviceinfo.getnDevID() + ", mUserName: " + deviceInfo.getStrUsername());
        }

        final int deviceId = deviceInfo.getnDevID();
        final boolean is4g = GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) ||
                "HsXMPlCD".equals(deviceInfo.getModel());
        final boolean isIoT = deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
        final boolean isLan = deviceInfo.getnOnLineStat() == 101;
        final int p2pId = deviceInfo.getP2pIdx();
        final Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
        int mPwdFailAmount = 0;
        if (devicePwdFailAmountMap.containsKey(deviceId)) {
            mPwdFailAmount = devicePwdFailAmountMap.get(deviceId);
        }
        // 判断有无登录次数过多，问题，仅仅密码错误才导致这个情况。
        if (mPwdFailAmount >= 5) {
            long seconds = (System.currentTimeMillis() - DeviceManager.getInstance().getLastPwdErrTimeByDeviceId(deviceId)) / 1000;
            if (seconds < 180) {
                // 弹出登录失败弹框
                final SettingFailToLoginDialog loginDialog = SettingFailToLoginDialog.newInstance();
                if (loginDialog != null) {
                    // The dialog is given the count this next attempt will reach.
                    loginDialog.setPwdFailAmount(deviceId, mPwdFailAmount + 1);
                    loginDialog.show(this.mBaseActivity.getSupportFragmentManager(), "SettingFailToLoginDialog");
                    loginDialog.setOnDialogButtonClickListener(new SettingFailToLoginDialog.OnDialogButtonClickListener() {
                        @Override
                        public void onConfirmClick(String username, String password) {
                            LogUtil.i("LoadingTAG", "run: showLoading 04");
                            // The map is read again here because the count may have changed while
                            // the dialog was open. The attempt is counted before it is made.
                            Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                            int mPwdFailAmount = 0;
                            if (devicePwdFailAmountMap.containsKey(deviceId)) {
                                mPwdFailAmount = devicePwdFailAmountMap.get(deviceId);
                            }
                            devicePwdFailAmountMap.put(deviceId, mPwdFailAmount + 1);

                            // mDeviceinfo is the same object as the deviceInfo parameter, so the
                            // LoginThread below picks up these new credentials.
                            mDeviceinfo.setStrUsername(username);
                            mDeviceinfo.setStrPassword(password);
                            DeviceInfo deviceinfo = mDeviceinfo.copyDeviceInfoWithoutImage();

                            // 更新数据库
                            int resultModify = DeviceManager.getInstance().modifyDeviceFromManually(deviceinfo);
                            // The sync and server-update steps run only when the local save
                            // returns 0. A sync code of 1 is kept; any other value becomes 2.
                            if (resultModify == 0) {
                                if (DeviceManager.getInstance().getSynchronizedCode(mDeviceinfo.getnDevID()) != 1) {
                                    DeviceManager.getInstance().updateSynchronizedCode(mDeviceinfo.getnDevID(), 2);
                                }
                                if (GlobalDefines.sAPPMode == 1) {
                                    startUpdateDeviceThread(
                                            mDeviceinfo.getStrUsername(),
                                            mDeviceinfo.getnDevID(),
                                            mDeviceinfo.getPlatformType(),
                                            mDeviceinfo.getStrPassword(),
                                            mDeviceinfo.getStrName(),
                                            mDeviceinfo.getDeviceModel(),
                                            mDeviceinfo.getnGroupId()
                                    );
                                }
                            }

                            if (mDeviceListFragment != null && mDeviceListFragment.mIsLanSearching) {
                                mDeviceListFragment.stopLanSearch();
                            }

                            if (!Functions.isNetworkAvailable(mBaseActivity)) {
                                mBaseActivity.showToast(mBaseActivity.getString(R.string.str_no_network), Toast.LENGTH_SHORT);
                                mStartLogin = false;
                                return;
                            }

                            mLoginThreadID++;
                            LogUtil.i("LoadingTAG", "run: showLoading 03");
                            mBaseActivity.showLoadingDialog(false, mBaseActivity.getResources()
                                    .getString(R.string.loading_tips_cancel_login), new LoadingDialog.LoadingDialogOnCancelListener() {

                                @Override
                                public void onCancel() {
                                    if (loginType == 1) {
                                        stopLogin(ectx, deviceId, is4g, isIoT, isLan, p2pId);
                                    } else {
                                        stopLogin();
                                    }
                                    // A running configuration thread is stopped together with the
                                    // login, so it does not go on after the cancel.
                                    if (mGetDeviceConfigureManager != null) {
                                        stopDeviceConfigureManagerThread();
                                    }
                                    mBaseActivity.stopSetPanoThread();
                                }
                            });

                            mLoginTimes = 1;
                            mLoginPKeyErrTimes = 0;
                            LogUtil.i("DeviceListItemFragment", "run: LoginThread 00");
                            new LoginThread(mLoginThreadID, deviceInfo, DeviceListItemFragment.this, id, strQRContent, ectx).start();
                            mStartLogin = false;
                        }

                        @Override
                        public void onCancelClick() {

                        }

                        @Override
                        public void onForgotClick() {
                            // The dialog is closed before the authorization screen opens; 2 is the
                            // request code passed to it.
                            loginDialog.dismiss();
                            AuthorizeActivity.actionStartForResult(mAttachActivity, 2, deviceId);
                        }
                    });
                }
                // The flag is released now, before the user answers the dialog, so another login
                // can start while it is showing.
                mStartLogin = false;
                return;
            } else {
                // 已超过限制时间，清除密码错误次数
                if (devicePwdFailAmountMap.containsKey(deviceId)) {
                    devicePwdFailAmountMap.remove(deviceId);
                }
            }
        }

        if (mDeviceListFragment != null && mDeviceListFragment.mIsLanSearching) {
            mDeviceListFragment.stopLanSearch();
        }

        // A null activity skips the network check and goes straight to login without a loading
        // dialog.
        if (mBaseActivity != null && !Functions.isNetworkAvailable(mBaseActivity)) {
            // 新平台局域网设备无网络时提示连接设备热点
            if (isIoT && (deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH)) {
                showConnectAPDialog(com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + deviceInfo.getnDevID());
            } else {
                mBaseActivity.showToast(mBaseActivity.getString(R.string.str_no_network), Toast.LENGTH_SHORT);
            }
            mStartLogin = false;
            // A failed login is reported to an automated test run so the test does not wait on it.
            if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTesting()) {
                AutoTestManager.getInstance().setLoginResult(-1, "null");
            }
            return;
        }

        // Each login gets a fresh ID, so an earlier LoginThread's ID no longer matches
        // mLoginThreadID.
        mLoginThreadID++;
        LogUtil.i("LoadingTAG", "run: showLoading 03");
        if (mBaseActivity != null) {
            mBaseActivity.showLoadingDialog(false, mBaseActivity.getResources()
                    .getString(R.string.loading_tips_cancel_login), new LoadingDialog.LoadingDialogOnCancelListener() {

                @Override
                public void onCancel() {
                    // Only loginType 1 carries a cancel context to report; other types just
                    // invalidate the thread.
                    if (loginType == 1) {
                        stopLogin(ectx, deviceId, is4g, isIoT, isLan, p2pId);
                    } else {
                        stopLogin();
                    }

                    if (mGetDeviceConfigureManager != null) {
                        stopDeviceConfigureManagerThread();
                    }

                    mBaseActivity.stopSetPanoThread();
                }
            });
        }

        // Retry counters start over for each new login attempt.
        mLoginTimes = 1;
        mLoginPKeyErrTimes = 0;
        LogUtil.i("DeviceListItemFragment", "run: LoginThread 01");
        new LoginThread(mLoginThreadID, deviceInfo, this, id, strQRContent, ectx).start();
        mStartLogin = false;
    }

    private void stopLogin() {
        stopLogin(0, 0, false, false, false, 0);
    }

    /**
     * Bumping mLoginThreadID means the ID given to the running LoginThread no longer matches the
     * field. Only a nonzero ectx reports a cancel event, so the no-argument overload never reports
     * one.
     */
    private void stopLogin(final int ectx, int deviceId, boolean is4g, boolean isIoT, boolean isLan, int p2pId) {
        LogUtil.i("DeviceListItemFragment", "stopLogin");
        mLoginThreadID++;
        BaseActivity.isShowFullScreenCall = true;
        if (ectx != 0) {
            EventReportManager.getInstance().devLoginCancel(new EventLoginCancel(ectx, deviceId, is4g, isIoT, isLan, p2pId));
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        if (msg == null) {
            return;
        }
        LogUtil.i("DeviceListItemFragment", "handleMessage: what = " + msg.what + " arg1 = " + msg.arg1 + " arg2 = " + msg.arg2);
        // While a stop is pending, 10407 and 10411 are consumed here and never reach the normal
        // handling below. Any other message falls through with the flag still set.
        if (BaseActivity.isStopOperation) {
            LogUtil.e("DeviceListItemFragment", "需终止操作 msgWhat = " + msg.what);
            switch (msg.what) {
                // There is no break after this block. A cancelled login result reports the cancel
                // and then drops into case 10411, so the stop flag is cleared for both message
                // types.
                case 10407: {
                    if (msg.getData() != null) {
                        int ectx = msg.getData().getInt("KEY_INT_ECTX");
                        DeviceInfo deviceInfo = msg.getData().getParcelable("KEY_LOGIN_DEVICE_INFO");
                        // The cancel is reported only when the bundle carries a non-zero context
                        // and a device. Otherwise only the flag is cleared.
                        if (ectx != 0 && deviceInfo != null) {
                            EventLoginCancel eventLoginCancel = new EventLoginCancel(ectx,
                                    deviceInfo.getnDevID(), GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel())
                                    , deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW, deviceInfo.getnOnLineStat() == 101, deviceInfo.getP2pIdx());
                            EventReportManager.getInstance().devLoginCancel(eventLoginCancel);
                        }
                    }
                }
                case 10411:
                    BaseActivity.isStopOperation = false;
                    return;
            }
        }
        switch (msg.what) {
            case 10407: {
                if (msg.arg1 == 10000) {  // 登录成功
                    if (msg.getData() != null) {
                        LoginHandle loginHandle = msg.getData().getParcelable("KEY_LOGIN_HANDLE");
                        DeviceInfo deviceInfo = msg.getData().getParcelable("KEY_LOGIN_DEVICE_INFO");
                        mLoginHandle = loginHandle;
                        mDeviceinfo = deviceInfo;

                        // Pano-bulb handling applies only outside the overseas build and only to
                        // devices below the new platform type. The device is marked both in memory
                        // and in DeviceManager.
                        boolean is_abroad = GlobalConfiguration.sIsOversea;
                        if (!is_abroad && deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW && (deviceInfo.isPanoBulb() || com.ralnoto.sdk.tools.GlobalDefines.isPanoLightDevice(loginHandle))) {
                            deviceInfo.setPanoBulb(true);
                            DeviceManager.getInstance().setPanoBulb(deviceInfo.getnDevID(), true);
                            // For pano bulbs, the original login bundle goes to the pano thread
                            // instead of to handleLoginSuccess here.
                            mBaseActivity.startSetPanoThread(mBaseFragmentHandler, deviceInfo, loginHandle, null, msg.getData());
                        } else {
                            handleLoginSuccess(msg.getData());
                        }
                    }
                } else {
                    // Any login failure first re-enables the full-screen call. The branches that
                    // open a dialog turn it off again while the dialog is showing.
                    BaseActivity.isShowFullScreenCall = true;
                    int ectx = 0;
                    String strQRContent = null;
                    // fail_type stays 17 only when the message has no bundle. With a bundle,
                    // online status 101 or 102 gives 15 for 4G or "HsXMPlCD" devices and 14
                    // otherwise. Otherwise a doorbell gives 8, a 4G or "HsXMPlCD" device gives 11,
                    // and anything else gives 1.
                    int fail_type = 17;
                    if (msg.getData() != null) {
                        strQRContent = msg.getData().getString("KEY_STR_QR_CONTENT");
                        ectx = msg.getData().getInt("KEY_INT_ECTX");
                        // A missing position key reads as 0, so the first list entry would be
                        // used.
                        int position = msg.getData().getInt("KEY_INT_LOGIN_POSITION");
                        DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = mDeviceListData.get(position);
                        if (deviceInfoWithAlarmMessage != null && (deviceInfoWithAlarmMessage.getnOnLineStat() == 101 || deviceInfoWithAlarmMessage.getnOnLineStat() == 102)) {
                            fail_type = GlobalDefines.is4GDevice(deviceInfoWithAlarmMessage.getDeviceModel()) || "HsXMPlCD".equals(deviceInfoWithAlarmMessage.getModel()) ? 15 : 14;
                        } else if (deviceInfoWithAlarmMessage != null && GlobalDefines.isDoorBellDevice(deviceInfoWithAlarmMessage.getDeviceModel(), deviceInfoWithAlarmMessage.getDevAbility())) {
                            fail_type = 8;
                        } else if (GlobalDefines.is4GDevice(deviceInfoWithAlarmMessage.getDeviceModel()) || "HsXMPlCD".equals(deviceInfoWithAlarmMessage.getModel())) {
                            fail_type = 11;
                        } else {
                            fail_type = 1;
                        }
                    }
                    switch (msg.arg2) {
                        case 1103: {
                            // The key is refreshed on the first two 1103 results, when the counter
                            // reaches 1 and then 2. The third 1103 result, at counter 3, is
                            // treated as a normal login failure.
                            if (++mLoginPKeyErrTimes > 2) {/*重试超过两次后按登录失败处理*/
                                handleLoginFailed(fail_type, msg.getData());
                                LogCollectManager.submitDeviceLoginLogInfo();
                                break;
                            }
                            int threadId = mLoginThreadID;
                            int finalFail_type = fail_type;
                            String finalStrQRContent = strQRContent;
                            int finalEctx = ectx;
                            OkHttpUtils.getDevicePKey(mDeviceinfo.getnDevID(), new Callback() {
                                @Override
                                public void onFailure(Call call, IOException e) {
                                    // The failure path is posted to the fragment handler, so the
                                    // failure dialog and logging run on the same thread as the
                                    // rest of handleMessage.
                                    mBaseFragmentHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The login thread id captured when the key request
                                            // started is compared with the current field. If they
                                            // differ, this result belongs to an earlier attempt
                                            // and is dropped, so it cannot close a newer login as
                                            // failed.
                                            if (threadId != mLoginThreadID) {
                                                return;
                                            }
                                            handleLoginFailed(finalFail_type, msg.getData());
                                            LogCollectManager.submitDeviceLoginLogInfo();
                                        }
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    String pKey = OkHttpUtils.parseDevicePKeyResp(call, response);
                                    // The id is checked again after parsing and once more before
                                    // restarting. The response can arrive while another attempt
                                    // replaces the current one.
                                    if (threadId != mLoginThreadID) {
                                        return;
                                    }
                                    if (pKey != null) {
                                        // The new key is written to the local database and to the
                                        // in-memory device before the retry. That way the
                                        // restarted login and later logins both use it.
                                        LogUtil.d("DeviceListItemFragment", "getDevicePKey onResponse: " + "updateDevicePKey=" + DatabaseManager.updateDevicePKey(mDeviceinfo.getnDevID(), pKey));/*本地更新pkey*/
                                        mDeviceinfo.setpKey(pKey);
                                        if (threadId != mLoginThreadID) {
                                            return;
                                        }
                                        stopLogin();/*准备开始重新登录*/
                                        new LoginThread(mLoginThreadID, mDeviceinfo, DeviceListItemFragment.this, mPosition, finalStrQRContent, finalEctx).start();/*重新开始登录*/
                                    } else {
                                        mBaseFragmentHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (threadId != mLoginThreadID) {
                                                    return;
                                                }
                                                handleLoginFailed(finalFail_type, msg.getData());
                                                LogCollectManager.submitDeviceLoginLogInfo();
                                            }
                                        });
                                    }
                                }
                            });
                            break;
                        }
                        case -257: {
                            LogUtil.i("DeviceListItemFragment", "run: handleLoginFailed 0");
                            if (!mBaseActivity.isFinishing() && mDeviceinfo != null) {
                                // New-platform devices in LAN-pass mode, or saved through either
                                // IoT LAN type, get the unable-to-connect dialog instead of the
                                // generic failure. The parent list fragment shows it when one is
                                // attached.
                                if (mDeviceinfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && (mDeviceinfo.isLanPassMode() || mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH)) {
                                    mBaseActivity.dismissLoadingDialog();
                                    // The displayed id is the device id prefixed with the
                                    // new-platform AP prefix.
                                    String dispDevID = com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + mDeviceinfo.getnDevID();
                                    if (mDeviceListFragment != null) {
                                        mDeviceListFragment.showUnableToConnectLanDeviceDialog(dispDevID);
                                    } else {
                                        showUnableToConnectLanDeviceDialog(dispDevID);
                                    }
                                } else {
                                    handleLoginFailed(fail_type, msg.getData());
                                }
                            } else {
                                handleLoginFailed(fail_type, msg.getData());
                            }
                            LogCollectManager.submitDeviceLoginLogInfo();
                            break;
                        }
                        case -263: {
                            LogUtil.i("DeviceListItemFragment", "run: handleLoginFailed 1");
                            handleLoginFailed(fail_type, msg.getData());
                            LogCollectManager.submitDeviceLoginLogInfo();
                            break;
                        }
                        case -261:
                        case -260: {
                            // For shared devices, a password or username error always shows the
                            // plain error message. Shared devices never retry and never open the
                            // credentials dialog.
                            if (mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                                // 是否是分享设备！
                                LogUtil.i("DeviceListItemFragment", "run: handleLoginFailed 3");
                                handleLoginFailed(mBaseActivity.getString(R.string.str_result_login_failed_title), mBaseActivity.getString(R.string.str_username_or_pwd_error));
                            } else if (mDeviceinfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && (mDeviceinfo.isLanPassMode() || mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH)) {
                                // For new-platform LAN devices, the first password error retries
                                // once with the "origin" password, unless that was already the
                                // stored password. A copy is used so the stored credentials stay
                                // unchanged while probing.
                                if (mLoginTimes == 1 && !"origin".equals(mDeviceinfo.getStrPassword())) {
                                    mLoginTimes = 2;
                                    DeviceInfo deviceInfo = mDeviceinfo.copyDeviceInfoWithoutImage();
                                    deviceInfo.setStrPassword("origin");
                                    stopLogin();
                                    LogUtil.i("DeviceListItemFragment", "run: LoginThread 02");
                                    new LoginThread(mLoginThreadID, deviceInfo, DeviceListItemFragment.this, mPosition, strQRContent, ectx).start();
                                } else {
                                    // The full-screen call flag is off while the password dialog
                                    // is up. Cancel turns it back on, and confirm restarts the
                                    // login instead.
                                    BaseActivity.isShowFullScreenCall = false;
                                    int finalEctx = ectx;
                                    String finalStrQRContent = strQRContent;
                                    mInputLanDevicePasswordDialog = new LanDeviceInputPasswordDialog(mBaseActivity)
                                            .setTitle(getString(R.string.lan_pass_error))
                                            .setContent(getString(R.string.forget_lan_pass_can_reset_device))
                                            .setContentGravity(Gravity.CENTER)
                                            .setInputHint(getString(R.string.pls_input_password_title))
                                            .setListener2(new LanDeviceInputPasswordDialog.OnClickLister2() {
                                                @Override
                                                public void onClickConfirm(String password) {
                                                    LogUtil.d("DeviceListItemFragment", "showInputLanPassDialog-onClickConfirm() called with: " + "password = ***");
                                                    mInputLanDevicePasswordDialog.dismiss();
                                                    mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                            // Login type 1 stops with the full context, so the
                                                            // cancel can be reported. Other types use the plain
                                                            // stop.
                                                            if (mLoginType == 1) {
                                                                boolean isoldversion = GlobalDefines.is4GDevice(mDeviceinfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceinfo.getModel());
                                                                boolean isnewversion = mDeviceinfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
                                                                boolean ison = mDeviceinfo.getnOnLineStat() == 101;
                                                                int ipidx = mDeviceinfo.getP2pIdx();
                                                                stopLogin(finalEctx, mDeviceinfo.getnDevID(), isoldversion, isnewversion, ison, ipidx);
                                                            } else {
                                                                stopLogin();
                                                            }
                                                            // 停止全景操作
                                                            mBaseActivity.stopSetPanoThread();
                                                        }
                                                    });
                                                    // The LAN password is saved both on the in-memory
                                                    // device and through DeviceManager before the login
                                                    // restarts with it.
                                                    mDeviceinfo.setStrPassword(password);
                                                    LogUtil.d("DeviceListItemFragment", "showInputLanPassDialog-onClickConfirm: " + "updateLanDevice=" + DeviceManager.getInstance().updateLanDevicePassword(mDeviceinfo.getnDevID(), password));
                                                    stopLogin();
                                                    LogUtil.i("DeviceListItemFragment", "run: LoginThread 04-1");
                                                    new LoginThread(mLoginThreadID, mDeviceinfo, DeviceListItemFragment.this, mPosition, finalStrQRContent, finalEctx).start();
                                                }

                                                @Override
                                                public void onClickCancel() {
                                                    BaseActivity.isShowFullScreenCall = true;
                                                }
                                            });
                                    mInputLanDevicePasswordDialog.show();
                                    LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 07-1");
                                    // The loading dialog is dismissed after the password dialog is
                                    // shown, so the prompt does not sit behind a spinner.
                                    mBaseActivity.dismissLoadingDialog();
                                }
                            } else {
                                // Credential fallback is driven by mLoginTimes. At 1, the fragment
                                // retries as admin with an empty password and moves to 2. At 2, on
                                // V380Pro only, it retries with a second fixed pair and moves to
                                // 3. Any later password error opens the credentials dialog.
                                if (mLoginTimes == 1) {
                                    // 首次失败时尝试使用空密码校验
                                    LogUtil.i("DeviceListItemFragment", "run: HandleMessage -> 尝试使用空密码校验");
                                    mLoginTimes = 2;
                                    // The fallback credentials go into a copy, so mDeviceinfo
                                    // keeps the user's own credentials if every fallback also
                                    // fails.
                                    DeviceInfo deviceInfo = mDeviceinfo.copyDeviceInfoWithoutImage();
                                    deviceInfo.setStrUsername("admin");
                                    deviceInfo.setStrPassword("");
                                    stopLogin();
                                    LogUtil.i("DeviceListItemFragment", "run: LoginThread 02");
                                    new LoginThread(mLoginThreadID, deviceInfo, DeviceListItemFragment.this, mPosition, strQRContent, ectx).start();
                                } else {
                                    if (GlobalConfiguration.sIsV380Pro && mLoginTimes == 2) {
                                        mLoginTimes = 3;
                                        DeviceInfo deviceInfo = mDeviceinfo.copyDeviceInfoWithoutImage();
                                        deviceInfo.setStrUsername("admin");
                                        deviceInfo.setStrPassword("123456");
                                        stopLogin();
                                        LogUtil.i("DeviceListItemFragment", "run: LoginThread 03");
                                        new LoginThread(mLoginThreadID, deviceInfo, DeviceListItemFragment.this, mPosition, strQRContent, ectx).start();
                                    } else {
                                        LogUtil.i("DeviceListItemFragment", "弹出密码输入框");
                                        // 弹出密码输入框
                                        mIsShowFailToLoginDlg = true;
                                        int deviceID = mDeviceinfo.getnDevID();
                                        Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                                        int failAmount = 0;
                                        // The count shown in the dialog is read before any
                                        // increment. A device with no entry yet shows 0.
                                        if (devicePwdFailAmountMap.containsKey(deviceID)) {
                                            failAmount = devicePwdFailAmountMap.get(deviceID);
                                        }
                                        final SettingFailToLoginDialog loginDialog = SettingFailToLoginDialog.newInstance();
                                        if (loginDialog != null) {
                                            BaseActivity.isShowFullScreenCall = false;
                                            loginDialog.setPwdFailAmount(deviceID, failAmount);
                                            loginDialog.show(mBaseActivity.getSupportFragmentManager(), "SettingFailToLoginDialog");
                                            int finalEctx = ectx;
                                            String finalStrQRContent = strQRContent;
                                            loginDialog.setOnDialogButtonClickListener(new SettingFailToLoginDialog.OnDialogButtonClickListener() {
                                                @Override
                                                public void onConfirmClick(String username, String password) {
                                                    LogUtil.i("LoadingTAG", "run: showLoading 04");
                                                    //将密码错误次数增加1
                                                    Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
                                                    int failAmount = 0;
                                                    if (devicePwdFailAmountMap.containsKey(deviceID)) {
                                                        failAmount = devicePwdFailAmountMap.get(deviceID);
                                                    }
                                                    devicePwdFailAmountMap.put(deviceID, failAmount + 1);
                                                    mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                                        @Override
                                                        public void onCancel() {
                                                            if (mLoginType == 1) {
                                                                boolean isoldversion = GlobalDefines.is4GDevice(mDeviceinfo.getDeviceModel()) || "HsXMPlCD".equals(mDeviceinfo.getModel());
                                                                boolean isnewversion = mDeviceinfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW;
                                                                boolean ison = mDeviceinfo.getnOnLineStat() == 101;
                                                                int ipidx = mDeviceinfo.getP2pIdx();
                                                                stopLogin(finalEctx, mDeviceinfo.getnDevID(), isoldversion, isnewversion, ison, ipidx);
                                                            } else {
                                                                stopLogin();
                                                            }
                                                        }
                                                    });
                                                    // The entered credentials are applied to mDeviceinfo
                                                    // itself, not to a copy. The restarted login and the
                                                    // saved record then use the same values.
                                                    mDeviceinfo.setStrUsername(username);
                                                    mDeviceinfo.setStrPassword(password);
                                                    DeviceInfo deviceInfo = mDeviceinfo.copyDeviceInfoWithoutImage();
                                                    if (DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo) == 0) {
                                                        // A sync code of 1 is never overwritten here. Any
                                                        // other code is set to 2 after a successful manual
                                                        // edit.
                                                        if (DeviceManager.getInstance().getSynchronizedCode(mDeviceinfo.getnDevID()) != 1) {
                                                            DeviceManager.getInstance().updateSynchronizedCode(mDeviceinfo.getnDevID(), 2);
                                                        }

                                                        // The change is pushed to the platform only in app
                                                        // mode 1, and only when the local modify returned 0.
                                                        if (GlobalDefines.sAPPMode == 1) {
                                                            //update device info to iot platform
                                                            startUpdateDeviceThread(mDeviceinfo.getStrUsername(), mDeviceinfo.getnDevID(), mDeviceinfo.getPlatformType(), mDeviceinfo.getStrPassword(), mDeviceinfo.getStrName(), mDeviceinfo.getDeviceModel()
                                                                    , mDeviceinfo.getnGroupId());
                                                        }
                                                    }
                                                    // Any running login is stopped before the new
                                                    // LoginThread starts, so two attempts for this
                                                    // fragment never run at once.
                                                    stopLogin();
                                                    LogUtil.i("DeviceListItemFragment", "run: LoginThread 04");
                                                    new LoginThread(mLoginThreadID, mDeviceinfo, DeviceListItemFragment.this, mPosition, finalStrQRContent, finalEctx).start();
                                                }

                                                @Override
                                                public void onCancelClick() {
                                                    BaseActivity.isShowFullScreenCall = true;
                                                }

                                                @Override
                                                public void onForgotClick() {
                                                    loginDialog.dismiss();
                                                    AuthorizeActivity.actionStartForResult(mAttachActivity, 2, mDeviceinfo.getnDevID());
                                                }
                                            });
                                        }
                                        // This dismissal runs whether or not
                                        // SettingFailToLoginDialog.newInstance returned a dialog.
                                        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 07");
                                        mBaseActivity.dismissLoadingDialog();
                                    }
                                }
                            }
                            break;
                        }
                        case 1109: {
                            mBaseActivity.showToast(R.string.device_not_open_lan_connect_permission);
                            break;
                        }
                        case 1110: {
                            mBaseActivity.showToast(R.string.device_already_connect_wan_so_lan_connect_not_available);
                            break;
                        }
                        case -259: {
                            LogUtil.i("DeviceListItemFragment", "run: handleLoginFailed 2");
                            handleLoginFailed(fail_type, msg.getData());
                            LogCollectManager.submitDeviceLoginLogInfo();
                            break;
                        }
                        // Unlike the other failure branches, -277 does not submit the login log.
                        case -277: {
                            LogUtil.i("DeviceListItemFragment", "run: handleLoginFailed 5");
                            handleLoginFailed(fail_type, msg.getData());
                            break;
                        }
                        default:/*接口返回错误，非密码错误*/
                            LogUtil.i("DeviceListItemFragment", "run: handleLoginFailed 6");
                            handleLoginFailed(fail_type, msg.getData());
                            LogCollectManager.submitDeviceLoginLogInfo();
                            break;
                    }
                }
            }
            break;
            case 10404: {
                int deviceID;
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        // The sync code is reset to 0 after the share update succeeds, unless it
                        // is 1, which is left alone.
                        deviceID = bundle.getInt("KEY_LOGIN_DEVICE_ID");
                        int platformType = bundle.getInt("KEY_PLATFORM_TYPE");
                        String userName = bundle.getString("username");
                        String passWord = bundle.getString("password");
                        String nickname = bundle.getString("nickname");
                        if (DeviceManager.getInstance().getSynchronizedCode(deviceID) != 1) {
                            DeviceManager.getInstance().updateSynchronizedCode(deviceID, 0);
                        }
                        //更新服务器
                        authorizedShareUpdateInfo(deviceID, platformType, userName, passWord, nickname);
                    }
                } else {
                    //Token失效401
                    if (msg.arg2 == 401) {
                        mBaseActivity.handleToken401();
                    } else {
                        try {
                            // On failure, msg.obj is expected to hold the device id as an Integer.
                            // A null or differently typed obj throws and is only printed by the
                            // catch below.
                            deviceID = (int) msg.obj;
                            LogUtil.i("DeviceListItemFragment", "run: handleMessage -> MSG_WHAT_UPDATE_DEVICE_INFO -> failure -> deviceID: " + deviceID);
                            List<Integer> params = new ArrayList<>();
                            params.add(deviceID);
                            DeviceListLogJsonParse createDeviceListLogJsonParse = LogCollectManager.createDeviceListLogJsonParse(3, params,
                                    -1);
                            LogCollectManager.submitDeviceListLogInfo(createDeviceListLogJsonParse);
                            // This break leaves the outer switch directly once the failure log is
                            // submitted.
                            break;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }
            case 10608: {
                LogUtil.i("DeviceListItemFragment", "run: handlemessage MSG_WHAT_ONE_KEY_ALARM_SETTING -> msg.arg1 = " + msg.arg1 + ", msg.arg2 = " + msg.arg2);
                // The one-key alarm task is stopped for every result, including the ones that
                // retry below.
                stopOneKeyAlarmSetting();
                if (msg.arg1 == 10000) {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        int result = bundle.getInt("KEY_ONE_KEY_ALARM_RESULT");
                        int pos = bundle.getInt("KEY_ONE_KEY_ALARM_POS");
                        boolean bf = bundle.getBoolean("KEY_ONE_KEY_ALARM_BCF");
                        boolean isNewType = bundle.getBoolean("KEY_ONE_KEY_ALARM_TYPE_NEW");
                        int deviceType = bundle.getInt("KEY_ONE_KEY_ALARM_DEVICE_TYPE");
                        LogUtil.i("DeviceListItemFragment", "run: handlemessage MSG_WHAT_ONE_KEY_ALARM_SETTING -> result = " + result + ", " + "pos = " + pos + ", bf = " + bf + ", typeNew = " + isNewType + ", " + "deviceType = " + deviceType);
                        // Only 256 counts as success. Every other result code is a failure for
                        // toasts and retries.
                        switch (result) {
                            case 256:
                                if (bf) {
                                    mBaseActivity.showToast(getString(R.string.str_device_list_bf_success), 0);
                                } else {
                                    mBaseActivity.showToast(getString(R.string.str_device_list_cf_success), 0);
                                }
                                DeviceInfoWithAlarmMessage deviceInfo = mDeviceListData.get(pos);
                                LogUtil.i("DeviceListRecyclerAdapter", "run: handleMessage -> HANDLE_ONE_KEY_ALARM_SETTING -> deviceID: " + deviceInfo.getnDevID() + ", typeNew = " + isNewType + ", bf = " + bf);
                                // The change time is stamped before the new state is written, and
                                // the list row is then redrawn.
                                deviceInfo.setlAlarmStatusChangeTime(System.currentTimeMillis());
                                // 新类型：布防为 2，撤防为 1
                                if (isNewType) {
                                    if (bf) {
                                        deviceInfo.setIsAlarmOn(2);
                                    } else {
                                        deviceInfo.setIsAlarmOn(1);
                                    }
                                    DatabaseManager.updateServerInfoOneKeyAlarmSetting(deviceInfo.getnDevID(), bf);
                                }
                                // 旧类型：布防为 20，撤防为 10
                                else {
                                    if (bf) {
                                        deviceInfo.setIsAlarmOn(20);
                                    } else {
                                        deviceInfo.setIsAlarmOn(10);
                                    }
                                    // 更新一键布防状态
                                    DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(deviceInfo.getnDevID(), bf);
                                }
                                mRecyclerAdapter.notifyItemChanged(pos);
                                break;
                            default:
                                // Only 4G low-power devices retry, and only while the counter is
                                // below 3. Once it reaches 3, the failure toast is shown.
                                if (GlobalDefines.is4GLowPowerDevice(deviceType) && (mOneKeyAlarmReTryCount < 3)) {
                                    LogUtil.i("4GSleepTEST", "run: 失败 1 -> 4G低功耗设重试 -> mOneKeyAlarmReTryCount = " + mOneKeyAlarmReTryCount);
                                    retryOneKeyAlarmSetting(pos);
                                } else {
                                    LogUtil.i("4GSleepTEST", "run: 失败 2 -> mOneKeyAlarmReTryCount = " + mOneKeyAlarmReTryCount);
                                    if (bf) {
                                        mBaseActivity.showToast(getString(R.string.str_device_list_bf_fail), 0);
                                    } else {
                                        mBaseActivity.showToast(getString(R.string.str_device_list_cf_fail), 0);
                                    }
                                }
                                break;
                        }
                    }
                } else {
                    LogUtil.e("DeviceListItemFragment", "run: 失败 3");
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        int pos = bundle.getInt("KEY_ONE_KEY_ALARM_POS");
                        DeviceInfoWithAlarmMessage deviceInfo = mDeviceListData.get(pos);
                        // When the call itself fails, the device model is read from the list
                        // entry, because the bundle carries only the position.
                        if (deviceInfo != null && GlobalDefines.is4GLowPowerDevice(deviceInfo.getDeviceModel()) && (mOneKeyAlarmReTryCount < 3)) {
                            LogUtil.i("DeviceListItemFragment", "run: 失败 3 -> 4G低功耗设重试 -> mOneKeyAlarmReTryCount = " + mOneKeyAlarmReTryCount);
                            retryOneKeyAlarmSetting(pos);
                        } else {
                            LogUtil.i("DeviceListItemFragment", "run: 失败 4 -> 4G低功耗设重试次数用完 -> mOneKeyAlarmReTryCount = " + mOneKeyAlarmReTryCount);
                            // Codes -260 and -261 in arg2 give the credentials message, ahead of
                            // any device-specific handling.
                            if (msg.arg2 == -260 || msg.arg2 == -261) {
                                mBaseActivity.showToast(getString(R.string.str_username_or_pwd_error), 0);
                            } else {
                                DeviceInfoWithAlarmMessage deviceinfo = mDeviceListData.get(pos);
                                LogUtil.d("DeviceListItemFragment", "deviceinfo= " + deviceinfo + "  msg.arg1=" + msg.arg1);
                                if (deviceinfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && (deviceinfo.isLanPassMode() || deviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || deviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH)) {
                                    // For LAN-mode new-platform devices, arg1 of 10001 or -257
                                    // opens the AP setup guide instead of a toast.
                                    if (msg.arg1 == 10001 || msg.arg1 == -257) {// 启动AP引导设置
                                        showConnectAPDialog(com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + deviceinfo.getnDevID());
                                    } else {
                                        mBaseActivity.showToast(getString(R.string.str_device_list_bcf_fail), 0);
                                    }
                                } else {
                                    mBaseActivity.showToast(getString(R.string.str_device_list_bcf_fail), 0);
                                }
                            }
                        }
                    } else {
                        LogUtil.e("DeviceListItemFragment", "run: 失败5");
                        if (msg.arg2 == -260 || msg.arg2 == -261) {
                            mBaseActivity.showToast(getString(R.string.str_username_or_pwd_error), 0);
                        } else {
                            mBaseActivity.showToast(getString(R.string.str_device_list_bcf_fail), 0);
                        }
                    }
                }
                break;
            }
            case 10135: {
                LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 10");
                mBaseActivity.dismissLoadingDialog();
                if (msg.arg1 == 10000) {
                    // 删除分享设备后
                    mBaseActivity.showToast(getString(R.string.str_device_list_delete_share_device_sussess), 0);
                    // On success, arg2 carries the device id, not an error code. It is used to
                    // remove the share entry and to clear the saved screen nickname.
                    DeviceManager.getInstance().deleteShareNewBeanFromShareList(msg.arg2);
                    // Setting sUpdateImmediately before updateListDataAndUI makes the list refresh
                    // pick up the removal.
                    GlobalDefines.sUpdateImmediately = true;
                    updateListDataAndUI();
                    mBaseActivity.checkIsNeedMQ();
                    // 清除该设备的屏幕昵称
                    SPUtil.clearScreenNickname(mBaseActivity, msg.arg2, -1);
                    // The device-level nickname is cleared only when msg.obj carries the
                    // DeviceInfo.
                    if (msg.obj instanceof DeviceInfo) {
                        ScreenNicknameUtils.clearDeviceScreenNickname(mBaseActivity, (DeviceInfo) msg.obj);
                    }
                } else {
                    //Token失效401
                    if (msg.arg2 == 401) {
                        mBaseActivity.handleToken401();
                    } else {
                        if (msg.arg2 == 28005) {
                            mBaseActivity.showToast(getString(R.string.str_device_list_delete_share_device_record_not_found), 0);
                        } else {
                            // 删除分享设备失败
                            mBaseActivity.showToast(getString(R.string.str_device_list_delete_share_device_failed), 0);
                        }
                    }
                }
                break;
            }
            case 10409: {
                LogUtil.i("DeviceListItemFragment", "run: handleMessage -> 设备信息设置 -> msg.arg1 = " + msg.arg1);
                LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 11");
                BaseActivity.isShowFullScreenCall = true;
                switch (msg.arg1) {
                    case -259:
                        mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_nopri),
                                0);
                        break;
                    case -260:
                        mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist),
                                0);
                        break;
                    case -261:
                        mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error),
                                0);
                        break;
                    case -262:
                        mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_old_version),
                                0);
                        break;
                    case -276: {
                        // Functions.SettingLogin declares IOException, so it runs on its own
                        // thread instead of the handler's.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Functions.SettingLogin(mDeviceinfo, mAttachActivity);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                        break;
                    }
                    case 256: {
                        Bundle bundle = msg.getData();
                        // A 256 result without a bundle is shown as a network error, and the
                        // method returns at once.
                        if (bundle == null) {
                            LogUtil.e("DeviceListItemFragment", "run: handleMessage -> 设备信息设置 -> bundle == null");
                            mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_neterror),
                                    0);
                            return;
                        }
                        // A missing username falls back to "admin". A missing password leaves both
                        // fields unsaved, and handleSetPwdSuccessful is skipped.
                        String newUsername = bundle.getString("new_user_name", "admin");
                        String newPassword = bundle.getString("new_password", null);
                        int deviceType = bundle.getInt("KEY_DEVICE_TYPE", 0);
                        String strQRContent = bundle.getString("KEY_STR_QR_CONTENT");
                        LogUtil.i("DeviceListItemFragment", "run: handleMessage -> 设备信息设置 -> username = " + newUsername + ", password = "
                                + "***");
                        if (newUsername != null && newPassword != null) {
                            mDeviceinfo.setStrUsername(newUsername);
                            mDeviceinfo.setStrPassword(newPassword);
                            DeviceInfo deviceInfo = mDeviceinfo.copyDeviceInfoWithoutImage();
                            int result = DeviceManager.getInstance().modifyDeviceFromManually(deviceInfo);

                            LogUtil.i("DeviceListItemFragment", "run: handleMessage -> 设备信息设置 -> result = " + result);
                            if (result == 0) {
                                // A sync code of 1 is kept. Any other code becomes 2 once the
                                // manual modify returns 0.
                                if (DeviceManager.getInstance().getSynchronizedCode(mDeviceinfo.getnDevID()) != 1) {
                                    DeviceManager.getInstance().updateSynchronizedCode(mDeviceinfo.getnDevID(), 2);
                                }

                                updateListDataAndUI();
                                if (GlobalDefines.sAPPMode == 1) {
                                    //update device info to iot platform
                                    startUpdateDeviceThread(mDeviceinfo.getStrUsername(), mDeviceinfo.getnDevID(), mDeviceinfo.getPlatformType(), mDeviceinfo.getStrPassword(), mDeviceinfo.getStrName(), mDeviceinfo.getDeviceModel(), mDeviceinfo.getnGroupId());
                                }
                            }
                            // handleSetPwdSuccessful runs even when the local modify did not
                            // return 0, as long as both credentials were present.
                            handleSetPwdSuccessful(deviceInfo, deviceType, strQRContent);
                        }
                        break;
                    }
                    default:
                        mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_neterror),
                                0);
                        break;
                }
                break;
            }
            case 10172: {
                LogUtil.i("DeviceListItemFragment", "run: handleMessage -> 自动密码 -> msg=" + msg);
                DeviceInfo deviceInfo = null;
                int deviceType = 0;
                String strQRContent = null;
                // The activation thread is stopped before the result is read, whatever the
                // outcome.
                stopActivateDeviceThread(mBaseFragmentHandler, true);
                Bundle bundle = msg.getData();
                if (bundle != null) {
                    deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
                    deviceType = bundle.getInt("KEY_DEVICE_TYPE");
                    strQRContent = bundle.getString("KEY_STR_QR_CONTENT");
                }
                // Success needs both arg1 10000 and a device in the bundle. Otherwise autoPwdFail
                // receives arg2 and a device that may be null.
                if (msg.arg1 == 10000 && deviceInfo != null) {//设备激活成功
                    // Only username and password are taken from the activated device. Every other
                    // field of mDeviceinfo is kept.
                    mDeviceinfo.setStrUsername(deviceInfo.getStrUsername());
                    mDeviceinfo.setStrPassword(deviceInfo.getStrPassword());

                    if (GlobalDefines.sAPPMode == 1) {
                        //update device info to iot platform
                        startUpdateDeviceThread(mDeviceinfo.getStrUsername(), mDeviceinfo.getnDevID(), mDeviceinfo.getPlatformType(), mDeviceinfo.getStrPassword(), mDeviceinfo.getStrName(), mDeviceinfo.getDeviceModel(), mDeviceinfo.getnGroupId());
                    }
                    handleSetPwdSuccessful(mDeviceinfo.copyDeviceInfoWithoutImage(), deviceType, strQRContent);
                } else {
                    autoPwdFail(msg.arg2, deviceInfo);
                }
                // The list is refreshed immediately after both success and failure.
                GlobalDefines.sUpdateImmediately = true;
                updateListDataAndUI();
                break;
            }
            case 10411: {
                LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 12");
                mBaseActivity.dismissLoadingDialog();
                // Every result except 256 restores the full-screen call here. A 256 result
                // restores it only when the bundle is missing.
                if (msg.arg1 != 256) {
                    BaseActivity.isShowFullScreenCall = true;
                }
                switch (msg.arg1) {
                    case 256: {
                        // These flags are set before the bundle check, so they change even when
                        // the method returns early.
                        GlobalDefines.sIsGetDeviceConfigureManager = false;
                        GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                        Bundle bundle = msg.getData();
                        if (bundle == null) {
                            BaseActivity.isShowFullScreenCall = true;
                            return;
                        }
                        GlobalDefines.sDeviceConfigure = (DeviceConfigInfo) bundle.get("device_param");
                        if (GlobalDefines.sDeviceConfigure != null) {
                            if (GlobalDefines.sDeviceConfigure.getDeviceXParam() != null) {
                                String modelId = GlobalDefines.sDeviceConfigure.getDeviceXParam().getModelId();
                                DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(mDeviceinfo.getnDevID());
                                if (deviceInfo != null) {
                                    // The model from the device parameters replaces the stored one
                                    // when the stored model is null, empty, the text "null", or
                                    // different.
                                    if (deviceInfo.getModel() == null || deviceInfo.getModel().isEmpty() || "null".equals(deviceInfo.getModel()) || !deviceInfo.getModel().equals(modelId)) {
                                        DeviceManager.getInstance().updateDeviceStrModel(mDeviceinfo.getnDevID(), modelId);
                                        mDeviceinfo.setModel(modelId);
                                    }
                                }
                            }
                            // Device settings open only when the parameters arrived. A bundle
                            // without them just ends the case.
                            gotoDeviceSettingActivity(mDeviceinfo, mPosition, mLoginHandle);
                        }
                        break;
                    }
                    case 2001:
                        mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_failed), 0);
                        break;
                    case 8193:
                        mBaseActivity.showToast(getString(R.string.str_version_too_low), 0);
                        break;
                    default:
                        mBaseActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                        break;
                }
                break;
            }
            case 10410: {
                LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 13");
                mBaseActivity.dismissLoadingDialog();
                // Negative login codes and the 4097–4103 codes share messages. For example, -261
                // and 4102 both show the password error.
                switch (msg.arg1) {
                    case -261:
                    case 4102:
                        mBaseActivity.showToast(getString(R.string.str_notice_result_pwd_error), 0);
                        break;
                    case -260:
                    case 4101:
                        mBaseActivity.showToast(getString(R.string.str_notice_result_user_no_exist), 0);
                        break;
                    case 4097:
                    case 4098:
                    case 4099:
                        mBaseActivity.showToast(getString(R.string.str_alert_connect_tips), 0);
                        break;
                    case 4100:
                        mBaseActivity.showToast(getString(R.string.str_notice_result_verifyfailed), 0);
                        break;
                    case 4103:
                        mBaseActivity.showToast(getString(R.string.str_notice_result_old_version), 0);
                        break;
                    default:
                        mBaseActivity.showToast(getString(R.string.str_notice_result_neterror), 0);
                        break;
                }
                break;
            }
            case 10174: {
                LogUtil.d("DeviceListItemFragment", "handleMessage ota:" + msg.arg1 + "," + msg.arg2);
                mBaseActivity.dismissLoadingDialog();
                // OTA results carry their bundle in msg.obj, not in getData(), so msg.obj must be
                // a Bundle here.
                Bundle bundle = (Bundle) msg.obj;
                DeviceInfo deviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
                String ota_action = bundle.getString("KEY_OTA_ACTION");
                int pos = bundle.getInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION");
                OtaInfo otaInfo = bundle.getParcelable("KEY_OTA_INFO");
                String strQRContent = bundle.getString("KEY_STR_QR_CONTENT");
                if (msg.arg1 == 10000) {
                    handleOta(deviceInfo, otaInfo, ota_action, pos, strQRContent);
                } else {
                    // If the OTA action was to open the player, a failed check still opens the
                    // player, and no error is shown.
                    if ("KEY_IS_OPEN_PLAYER".equals(ota_action)) {
                        mDeviceListFragment.openPlayer(pos, strQRContent);
                    } else {
                        switch (msg.arg2) {
                            // Codes -1002 to -1005 are reported as OTA finished, and the home page
                            // then checks OTA for the other devices.
                            case -1005:
                            case -1004:
                            case -1003:
                            case -1002: {
                                // 升级完成
                                mBaseActivity.showToast(R.string.str_ota_finished, 0);
                                // 升级好后，其他设备也做一次升级检查
                                if (mBaseActivity instanceof HomePageActivity) {
                                    ((HomePageActivity) mBaseActivity).batchCheckDeviceOTA();
                                }
                                break;
                            }
                            default:
                                mBaseActivity.showToast(R.string.str_network_error, 0);
                                break;
                        }
                    }
                }
                break;
            }
            case 10179: {
                if (msg.arg1 == 10000) {  // 登录成功
                    if (msg.getData() != null) {
                        boolean oneKeyAlarm = msg.getData().getBoolean("KEY_ONE_KEY_ALARM");
                        // A one-key alarm login only stops the alarm task. It shows a toast only
                        // when arming, and it never takes the normal login path.
                        if (oneKeyAlarm) {  // 是一键布防登录的消息
                            boolean bf = msg.getData().getBoolean("KEY_ONE_KEY_ALARM_BF");
                            stopOneKeyAlarmSetting();
                            if (bf) {
                                showToast(R.string.str_device_list_bf_success);
                            }
                        } else {
                            handleLoginSuccess(msg.getData());
                        }
                    }
                } else {
                    int gatewayNum;
                    // With a bundle, fail_type starts at 1 and follows the same online, doorbell
                    // and 4G rules as the 10407 failure path. Without a bundle, it is 17.
                    int fail_type = 1;
                    if (msg.getData() != null) {
                        DeviceInfo deviceInfo = msg.getData().getParcelable("KEY_LOGIN_DEVICE_INFO");
                        // On failure, mDeviceinfo is replaced by the bundle's device, which may be
                        // null. The lines below guard that with null checks.
                        mDeviceinfo = deviceInfo;
                        if (deviceInfo != null) {
                            gatewayNum = deviceInfo.getConfigNetWayList();
                        } else {
                            gatewayNum = 0;
                        }
                        if (deviceInfo != null && (deviceInfo.getnOnLineStat() == 101 || deviceInfo.getnOnLineStat() == 102)) {
                            fail_type = GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel()) ? 15 : 14;
                        } else if (deviceInfo != null && GlobalDefines.isDoorBellDevice(deviceInfo.getDeviceModel(), deviceInfo.getDevAbility())) {
                            fail_type = 8;
                        } else if (deviceInfo != null && (GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel()))) {
                            fail_type = 11;
                        }
                    } else {
                        gatewayNum = 0;
                        fail_type = 17;
                    }
                    int deviceModel = mDeviceinfo != null ? mDeviceinfo.getDeviceModel() : 0;
                    int deviceModelType = mLoginHandle != null ? mLoginHandle.getDeviceModelType() : 0;
                    // Low-power devices get the extended dialog with the device id, using 0 when
                    // no device is known. Other devices get only the type and gateway count.
                    boolean isLowPowerDevice = GlobalDefines.isLowPowerDevice(deviceModel, deviceModelType);
                    if (isLowPowerDevice) {
                        mBaseActivity.showLoginFailDialog(fail_type, gatewayNum, mDeviceinfo != null ? mDeviceinfo.getnDevID() : 0, 0, isLowPowerDevice);
                    } else {
                        mBaseActivity.showLoginFailDialog(fail_type, gatewayNum);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Does nothing when data is null. The steps run in this order: clear the wrong-password count,
     * possibly stop at a password prompt, sync the LAN password, persist any pending manual edit,
     * open playback or settings, then refresh the stored model and ability cache.
     */
    private void handleLoginSuccess(Bundle data) {
        if (data != null) {
            final String devUsername = data.getString("KEY_LOGIN_USERNAME");
            final String devPwd = data.getString("KEY_LOGIN_PASSWORD");
            final int nDevID = data.getInt("KEY_LOGIN_DEVICE_ID");
            final int nIndex = data.getInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION");
            final String nickname = data.getString("KEY_LOGIN_DEVICE_NICKNAME");
            final DeviceInfo deviceInfo = data.getParcelable("KEY_LOGIN_DEVICE_INFO");
            LoginHandle loginHandle = data.getParcelable("KEY_LOGIN_HANDLE");
            final DeviceConfigInfo info = (DeviceConfigInfo) data.get("device_param");
            // Stored before any check, so the settings branch further down reads this login's
            // version from the field.
            this.mLoginHandle = loginHandle;

            final String strQRContent = data.getString("KEY_STR_QR_CONTENT");
            final int intEctx = data.getInt("KEY_INT_ECTX");

            // 登录成功update auto test result
            if (GlobalConfiguration.sIsShowAutoTest)
                if (AutoTestManager.getInstance().isTesting()) {
                    AutoTestManager.getInstance().setLoginResult(256, loginHandle!=null?loginHandle.getLoginIP():"null");
                }
            // 如果存在，则删除此设备的可能输错密码的尝试次数记录
            Map<Integer, Integer> devicePwdFailAmountMap = DeviceManager.getInstance().getDevicePwdFailAmountMap();
            // A successful login resets this device's count of wrong-password attempts, so later
            // failures start counting from zero again.
            if (devicePwdFailAmountMap.containsKey(nDevID)) {
                devicePwdFailAmountMap.remove(nDevID);
            }

            // 如果设备是admin且密码为空密码则，首先进行弹窗提示设置密码
            if (loginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                // On older-platform devices, an admin account with an empty password (unless the
                // device is shared) sends the user to set a password and returns. Playback,
                // settings and the model and ability updates below are then skipped for this
                // login.
                if ("admin".equals(devUsername) && "".equals(devPwd) && deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    if (mLoginType == 1 || mLoginType == 2) {
                        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 15");
                        mBaseActivity.dismissLoadingDialog();
                        setPwd(deviceInfo, strQRContent);
                        return;
                    }
                }
            }
            if (GlobalConfiguration.sIsV380Pro && loginHandle.getPlatformType()<Defines.DEVICE_PLATFORM_TYPE_NEW){
                // Same early stop for the admin/123456 pair, but only in the V380Pro build. The
                // dialog's cancel button does nothing else, so cancelling also ends the flow
                // without opening playback.
                if ("admin".equals(devUsername) && "123456".equals(devPwd) && mDeviceinfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE) {
                    if (mLoginType == 1 || mLoginType == 2) {
                        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 16");
                        mBaseActivity.dismissLoadingDialog();
                        commonBottomDialog = new CommonBottomDialog(mBaseActivity)
                                .setConfirmText(R.string.str_default_pwd_tips_confirm) //设置确认按钮文字
                                .setTitleText(R.string.str_empty_pwd_tips_title)//设置标题
                                .setContentText(R.string.str_default_pwd_tips_content)//设置内容
                                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        // Opens the password popup with the default-password type,
                                        // not the empty-password type used by setPwd.
                                        showSetPasswordPopupWindow(GlobalDefines.PASSWORD_TYPE_DEFAULT, strQRContent);
                                        commonBottomDialog.dismiss();
                                    }
                                    @Override
                                    public void onClickCancel() {}
                                });
                        commonBottomDialog.show();
                        return;
                    }
                }
            }

            // 登录成功
            if (loginHandle != null) {
                // For new-platform devices reached over LAN, the password that just worked
                // replaces the stored one, both in memory and in the LAN record. Objects.equals
                // lets either side be null.
                if (mDeviceinfo.getPlatformType()>=Defines.DEVICE_PLATFORM_TYPE_NEW && (mDeviceinfo.isLanPassMode() || mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || mDeviceinfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) && !Objects.equals(mDeviceinfo.getStrPassword(), devPwd)) {
                    mDeviceinfo.setStrPassword(devPwd);
                    LogUtil.d("DeviceListItemFragment", "handleLoginSuccess: updateLanDevice=" + DeviceManager.getInstance().updateLanDevicePassword(mDeviceinfo.getnDevID(), devPwd));
                }
                if (mIsShowFailToLoginDlg) {
                    // A pending manual edit is saved only after a successful login. Push, sync
                    // code and the server update follow only when the local save returns 0.
                    if (DeviceManager.getInstance().modifyDeviceFromManually(mDeviceinfo) == 0) {
                        PushManager.getInstance().updatePush(mBaseActivity.getApplicationContext());
                        // A sync code of 1 is left alone; any other value becomes 2.
                        if (DeviceManager.getInstance().getSynchronizedCode(mDeviceinfo.getnDevID()) != 1) {
                            DeviceManager.getInstance().updateSynchronizedCode(mDeviceinfo.getnDevID(), 2);
                        }
                        if (GlobalDefines.sAPPMode == 1) {
                            // The server copy is updated only when sAPPMode is 1.
                            startUpdateDeviceThread(mDeviceinfo.getStrUsername(), mDeviceinfo.getnDevID(), mDeviceinfo.getPlatformType(),mDeviceinfo.getStrPassword(), mDeviceinfo.getStrName(), mDeviceinfo.getDeviceModel(), mDeviceinfo.getnGroupId());
                        }
                    }
                    // Cleared even if the save failed, so the save is tried at most once per time
                    // the flag is set.
                    mIsShowFailToLoginDlg = false;
                }

                // Login type 1 leads to playback. Every other type leads to the privacy-mode check
                // or to device settings.
                if (mLoginType == 1) {
                    // 首页登录跳转逻辑
                    final int nCameraType = loginHandle.getCamType();
                    LogUtil.e("DeviceListItemFragment", "登录成功 deviceID = " + nDevID + " deviceNickName = " + nickname);
                    // The password is kept out of the log on purpose; keep it masked.
                    LogUtil.e("DeviceListItemFragment", "登录成功 deviceUsername = " + devUsername + " devicePassword = ***");
                    LogUtil.e("DeviceListItemFragment", "登录成功 camType = " + nCameraType + " " + loginHandle.getDeviceType() + " mIsOnPause=" + mIsOnPause);
                    if (nCameraType == 0) {

                        // A camType 0 device with device type 3 only closes the loading dialog. No
                        // player is opened for it.
                        if (loginHandle.getDeviceType() == 3) {
                            LogUtil.e("DeviceListItemFragment", "登录成功 NVR");
                            LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 17");
                            mBaseActivity.dismissLoadingDialog();
                        } else {
                            LogUtil.e("DeviceListItemFragment", "登录成功 普通镜头");
                            // When auto test is on and only the login is being tested, the player
                            // is not started.
                            if (!GlobalConfiguration.sIsShowAutoTest||!AutoTestManager.getInstance().isJustLogin())
                                if (!mIsOnPause) {
                                    MediaPlayerActivity.actionStart(mBaseActivity, deviceInfo, loginHandle, nIndex, 100, strQRContent, intEctx);
                                } else {
                                    LogUtil.e("DeviceListItemFragment", "handleLoginSuccess 普通镜头 PLAY_LOGIN mIsOnPause=true 可能已经点击通知跳转看家助手 " + ActivityManager.getActivityManager().printActivitiesInStack());
                                }
                            LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 18");
                            mBaseActivity.dismissLoadingDialog();
                            // Inside the search screen, the device id is returned with result code
                            // 200 and the search screen closes, even when the player was not
                            // started.
                            if (mBaseActivity instanceof DeviceListSearchActivity) {
                                Intent intentResult = new Intent();
                                intentResult.putExtra("deviceId", deviceInfo.getnDevID());
                                mBaseActivity.setResult(200, intentResult);
                                mBaseActivity.finish();
                            }
                        }
                    } else {
                        LogUtil.e("DeviceListItemFragment", "登录成功 全景镜头 mIsOnPause=" + mIsOnPause);
                        if (!GlobalConfiguration.sIsShowAutoTest||!AutoTestManager.getInstance().isJustLogin()) {
                            if (!mIsOnPause) {
                                MediaPlayerActivity.actionStart(mBaseActivity, deviceInfo, loginHandle, nIndex, 100, strQRContent, intEctx);
                            } else {
                                LogUtil.e("DeviceListItemFragment", "handleLoginSuccess 全景镜头 PLAY_LOGIN mIsOnPause=true 可能已经点击通知跳转看家助手 " + ActivityManager.getActivityManager().printActivitiesInStack());
                            }
                        }
                        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 19");
                        mBaseActivity.dismissLoadingDialog();
                        if (mBaseActivity instanceof DeviceListSearchActivity) {
                            Intent intentResult = new Intent();
                            intentResult.putExtra("deviceId", deviceInfo.getnDevID());
                            mBaseActivity.setResult(200, intentResult);
                            mBaseActivity.finish();
                        }
                    }
                    // Sets the static full-screen flag and asks the list for the preview-back
                    // interstitial ad.
                    BaseActivity.isShowFullScreenCall = true;
                    if (mDeviceListFragment != null) {
                        mDeviceListFragment.startLoadInterstitialAd(AdSceneId.INTERSTITIAL_PREVIEW_BACK.getValue());
                    }
                } else {
                    /*
                     * 隐私模式下 不能进入设置流程
                     */
                    if (GlobalDefines.isSupportPrivateMode(loginHandle) && GlobalDefines.isOpenPrivateMode(loginHandle.getPrivateMode())) {
                        /*
                         * 隐私模式设置提示
                         */
                        LogUtil.i("DeviceListItemFragment", "handleLoginSuccess -- 处于隐私模式下");
                        mBaseActivity.dismissLoadingDialog();
                        mPrivateModeTipsDialog = new CommonBottomDialog(mBaseActivity)
                                .setContentText(R.string.private_mode_opening_tips)
                                .setCancelText(R.string.str_cancel)
                                .setConfirmText(R.string.str_confirm)
                                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                                    @Override
                                    public void onClickConfirm() {
                                        mPrivateModeTipsDialog.dismiss();
                                        // Confirming leaves private mode using the device_param
                                        // config from the bundle. Cancelling just leaves settings
                                        // unopened.
                                        exitPrivateMode(info);
                                    }

                                    @Override
                                    public void onClickCancel() {
                                    }
                                });
                        mPrivateModeTipsDialog.show();
                    } else {
                        LogUtil.i("DeviceListItemFragment", "LoginHandle version = " + mLoginHandle.getVersion());
                        // 只有版本号大于等于3的设备，才需要去获取设置信息
                        if (mLoginHandle.getVersion() >= 3) {
                            LogUtil.i("DeviceListItemFragment", "run: 设备登录成功后获取开始获取设备设置信息");
                            startDeviceConfigureManagerThread(info);
                        } else {
                            LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 20");
                            mBaseActivity.dismissLoadingDialog();
                            // Devices below version 3 go straight to settings without fetching
                            // configuration first.
                            gotoDeviceSettingActivity(deviceInfo, nIndex, loginHandle);
                        }
                    }
                }
                LogUtil.d("DeviceListItemFragment", "handleLoginSuccess: login device type = " + loginHandle.getNewDeviceType() + " " + (mDeviceinfo != null ? mDeviceinfo.getRealDeviceModel() : null));
                // 根据登录进去的设备类型来重新修改数据库设备类型 根据真实设备类型来比较
                if (mDeviceinfo != null && mDeviceinfo.getRealDeviceModel() != loginHandle.getNewDeviceType()) {
                    //开始根据登录的设备来重新更新数据库
                    mDeviceinfo.setDeviceModel(loginHandle.getNewDeviceType());
                    // The database row is keyed by the handle's device id while the in-memory
                    // entry is changed too. This runs for both login types, after the navigation
                    // above has started.
                    LogUtil.d("DeviceListItemFragment", "handleLoginSuccess: updateDeviceType res = " + DatabaseManager.updateDeviceType(loginHandle.getnDeviceID(), loginHandle.getNewDeviceType()));

                    startUpdateDeviceThread(mDeviceinfo.getStrUsername(), mDeviceinfo.getnDevID(), mDeviceinfo.getPlatformType(), mDeviceinfo.getStrPassword(), mDeviceinfo.getStrName(), loginHandle.getNewDeviceType(), mDeviceinfo.getnGroupId());
                }
                // 缓存设备能力 以设备id为key缓存
                if (deviceInfo != null) {
                    if (deviceInfo.getDevAbility() != null) {
                        // Abilities are cached by device id only when the ability result equals
                        // 0x100.
                        if (deviceInfo.getDevAbility().getResult() == 0x100) {
                            //更新设备能力
                            deviceInfo.setUpdateDevAbility(true);
                            DeviceManager.getInstance().cacheDevAbility(deviceInfo.getnDevID(), deviceInfo.getDevAbility());
                            // 扫码配网的bit位存在，说明支持扫码配网
                            if ((deviceInfo.getDevAbility().getBindFirstWay() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_LTE_TRANS_TUNNEL
                                    && (deviceInfo.getDevAbility().getBindWayList() & IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) == IoTDevAbilityDefines._abl_binding_bmpc32.ABL_BINDING_QRCODE) {
                                // The preference is set to true only when both the LTE tunnel bit
                                // and the QR-code binding bit are present. Nothing here sets it
                                // back to false.
                                SPUtil.getAppSharePreferences(mBaseActivity).edit().putBoolean("KEY_SHOW_4G_DEV_SCAN_QR_CODE", true).apply();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the failure dialog; both buttons only close it. The loading dialog is dismissed after
     * the dialog is shown.
     */
    private void handleLoginFailed(String title, String content) {
        mBaseActivity.showConfirmAndCancelDialog(true,
                true,
                false,
                title,
                content,
                false,
                new ConfirmAndCancelDialog.OnDialogButtonClickListener() {
                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                    }
                });
        LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 21");
        mBaseActivity.dismissLoadingDialog();
    }

	private void handleLoginFailed(int msg, Bundle bundle) {
		boolean isLowPowerDevice = false;
		int loginDeviceModelType = 0;
		DeviceInfo loginDeviceInfo = null;
		LoginHandle loginHandle = null;
		int position = 0;
		if (bundle != null) {
			loginDeviceInfo = bundle.getParcelable("KEY_LOGIN_DEVICE_INFO");
			loginHandle = bundle.getParcelable("KEY_LOGIN_HANDLE");
			position = bundle.getInt("KEY_INT_LOGIN_POSITION");
			int loginDeviceModel = loginDeviceInfo != null ? loginDeviceInfo.getDeviceModel() : 0;
			loginDeviceModelType = loginHandle != null ? loginHandle.getDeviceModelType() : 0;
			isLowPowerDevice = GlobalDefines.isLowPowerDevice(loginDeviceModel, loginDeviceModelType);
		}
		LoginFailDialog.OnBtnClickListener onBtnClickListener = null;
		DeviceInfo finalLoginDeviceInfo = loginDeviceInfo;
		// Only codes 11, 13 and 15 get a blue button that opens the 4G add-on for this device;
		// other codes get the dialog's default buttons.
		if (msg == 11 || msg == 13 || msg == 15) {
			onBtnClickListener = new LoginFailDialog.OnBtnClickListener() {
				@Override
				public void onClickBlueButton() {
					DeviceListItemFragment.this.click4GAddOn(finalLoginDeviceInfo);
				}

				@Override
				public void onClickGrayButton() {
					mBaseActivity.dismissLoginFailDialog();
				}
			};
		}
		// During auto tests the 4G query is skipped. The result is reported with 0 and the text
		// "null" when no login handle came in.
		if (GlobalConfiguration.sIsShowAutoTest && AutoTestManager.getInstance().isTesting()) {
			if (!mBaseActivity.isFinishing()) {
				if (onBtnClickListener != null) {
					mBaseActivity.showLoginFailDialog(msg, loginDeviceInfo != null ? loginDeviceInfo.getConfigNetWayList() : 0, loginDeviceInfo != null ? loginDeviceInfo.getnDevID() : 0, 0, isLowPowerDevice, onBtnClickListener);
				} else {
					mBaseActivity.showLoginFailDialog(msg, loginDeviceInfo != null ? loginDeviceInfo.getConfigNetWayList() : 0, loginDeviceInfo != null ? loginDeviceInfo.getnDevID() : 0, 0, isLowPowerDevice);
				}
			}
			AutoTestManager.getInstance().setLoginResult(loginHandle != null ? loginHandle.getRealRet() : 0, loginHandle != null ? loginHandle.getLoginIP() : "null");
			return;
		}
		// The flow query runs for 4G device models and for the one model string compared here;
		// every other device gets the plain failure dialog.
		if (loginDeviceInfo != null && (GlobalDefines.is4GDevice(loginDeviceInfo.getDeviceModel())
				|| "HsXMPlCD".equals(loginDeviceInfo.getModel()))) {
			LogUtil.e("DeviceListItemFragment", "run: handleLoginFailed -> 4G设备");
			mBaseFragmentHandler.post(new Runnable() {
				@Override
				public void run() {
					LogUtil.i("LoadingTAG", "run: showLoading 05");
					mBaseActivity.showLoadingDialog(false, "",
							new LoadingDialog.LoadingDialogOnCancelListener() {
								@Override
								public void onCancel() {
									OkHttpUtil.cancelQuery4GFlow();
									// The type query is cancelled as well only for overseas builds
									// or non-domestic accounts.
									if (GlobalConfiguration.sIsOversea || !GlobalDefines.isDomesticAccount()) {
										OkHttpUtil.cancelQuery4GType();
									}
								}
							});
				}
			});

			// 查询流量
			LoginFailDialog.OnBtnClickListener finalOnBtnClickListener = onBtnClickListener;
			DeviceInfo finalLoginDeviceInfo1 = loginDeviceInfo;
			boolean finalIsLowPowerDevice = isLowPowerDevice;
			int finalLoginPosition = position;
			Query4gFlowUtils.query4GFlow(loginDeviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {

				@Override
				public void onFailure(Call call, IOException e) {
					LogUtil.d("DeviceListItemFragment", "run: handleLoginFailed query4GFlow onFailure");
					mBaseFragmentHandler.post(new Runnable() {
						@Override
						public void run() {
							LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 22");
							mBaseActivity.dismissLoadingDialog();
							if (finalOnBtnClickListener != null) {
								mBaseActivity.showLoginFailDialog(msg, finalLoginDeviceInfo1.getConfigNetWayList(), finalLoginDeviceInfo1.getnDevID(), 0, finalIsLowPowerDevice, finalOnBtnClickListener);
							} else {
								mBaseActivity.showLoginFailDialog(msg, finalLoginDeviceInfo1.getConfigNetWayList(), finalLoginDeviceInfo1.getnDevID(), 0, finalIsLowPowerDevice);
							}
						}
					});
				}

				@Override
				public void onResponse(Device4GCardInfo device4GCardInfo) {
					LogUtil.i("DeviceListItemFragment", "run: handleLoginFailed query4GFlow onResponse device4GCardInfo->" + device4GCardInfo);
					if (device4GCardInfo == null) {
						onFailure(null, null);
						return;
					}
					Device4GCardInfo.DataBean dataBean = device4GCardInfo.getFirstData();
					if (dataBean == null) {
						onFailure(null, null);
						return;
					}

					// One-element array so the lambda posted below can assign the dialog; a plain
					// local would have to be effectively final.
					final CommonNoticeVerticalDialog[] mLockCardDialog = {null};
					LockObj lockObj = new LockObj();
					if (Query4gFlowUtils.isUseOverseaUrl(dataBean)) {
						String finalIccid = dataBean.getIccid();
						int finalDevID = dataBean.getDev_id();
						OkHttpUtil.query4GType(finalIccid, finalDevID, true, mBaseActivity, new Callback() {
							@Override
							public void onFailure(Call call, IOException e) {
								LogUtil.d("DeviceListItemFragment", "handleLoginFailed queryOverseas4GType-onFailure() called with: call = [" + call + "], e = [" + e + "]");
								lockObj.notifyUnlock();
							}

							@Override
							public void onResponse(Call call, Response response) throws IOException {
								// The body can be read only once, so it is kept in a local.
								String responseBody = response.body() != null ? response.body().string() : null;
								LogUtil.i("DeviceListItemFragment", "handleLoginFailed queryOverseas4GType-onResponse: onResponse = " + responseBody);
								try {
									JSONObject jsonObject = new JSONObject(responseBody);
									String tipsText = jsonObject.optString("tips_char");
									int tipsSecond = jsonObject.optInt("tips_second");
									// The card counts as locked only when illegal_sim_tips is
									// exactly 20. The lock dialog also needs code 1000.
									boolean isLockCard = jsonObject.optInt("illegal_sim_tips") == 20;
									String applyCardH5 = jsonObject.optString("apply_card_h5");
									dataBean.setTipsText(tipsText);
									dataBean.setTipsTime(tipsSecond);
									dataBean.setLockCard(isLockCard);
									dataBean.setApplyCardH5Url(applyCardH5);
									// Caches the type fields per device id, so the same values are
									// stored both on this dataBean and in the cache.
									Device4GCacheManager.getInstance().mergeTypeInfo(dataBean.getDev_id(), isLockCard, tipsText, tipsSecond, applyCardH5);
									int code = jsonObject.optInt("code");
									if (code == 1000 && isLockCard) {
										mBaseFragmentHandler.post(() -> {
											mLockCardDialog[0] = new CommonNoticeVerticalDialog(mBaseActivity,
													mBaseActivity.getString(R.string.str_lock_sim_card_tip),
													mBaseActivity.getString(R.string.str_apply_for_unlocking_tip),
													getString(R.string.str_apply_for_unlocking),
													getString(R.string.str_close), new CommonNoticeVerticalDialog.OnClickListener() {

												@Override
												public void onClickBtnTop(CommonNoticeVerticalDialog dialog) {
													boolean imSwitch = ImManager.getInstance(mBaseActivity).getImSwitch(7, String.valueOf(finalDevID));
													LogUtil.i("DeviceListItemFragment", "4GLock imSwitch=" + imSwitch);
													String url = OkHttpUtil.getApplyForUnlockCardUrl(mBaseActivity, finalDevID,
															finalIccid, applyCardH5, imSwitch);
													H5PayActivity.actionStart(mBaseActivity, url, 12, finalDevID);
													dialog.dismiss();
												}

												@Override
												public void onClickBtnBottom(CommonNoticeVerticalDialog dialog) {
													dialog.dismiss();
												}
											});
											mLockCardDialog[0].show();
										});
									}
									lockObj.notifyUnlock();
								} catch (JSONException e) {
									lockObj.notifyUnlock();
									e.printStackTrace();
									LogUtil.e("DeviceListItemFragment", "queryOverseas4GType onResponse exception: " + e.toString());
								}
							}
						});
						// Blocks this callback thread for up to 10 seconds until the type query
						// unlocks. This ensures the lock flag written into dataBean is set before
						// the isLockCard check below. Every path of that query, including a JSON
						// error, must call notifyUnlock, or the flow dialogs wait the full
						// timeout.
						lockObj.waitLock(10000L);
					}

					// A locked card skips the flow and recharge dialogs and the login-failed
					// dialog; only the lock dialog posted above is shown.
					if (!dataBean.isLockCard()) {
						mBaseFragmentHandler.post(new Runnable() {
							@Override
							public void run() {
								LogUtil.i("LoadingTAG", "run: dismissLoadingDialog 23");
								mBaseActivity.dismissLoadingDialog();
								LogUtil.i("xdt_test_20200617", "device4GCardInfo = " + device4GCardInfo.toString());
								Device4GCardInfo.DataBean.FlowInfo flowInfo = dataBean.getFlow();
								// Prompts only when flow info exists, the provider is not
								// "unsupport", and either the remaining flow or the expire time is
								// at or below zero.
								if (flowInfo != null
										&& !dataBean.getProvider().equals("unsupport")
										&& (flowInfo.getRemainingFlow() <= 0
										|| flowInfo.getExpireTime() <= 0)) {
									// Package type 1 or a total flow of exactly 999999 gets the
									// recharge tips dialog; every other plan gets the bottom flow
									// dialog.
									if (dataBean.getPackageType() == 1
											|| flowInfo.getTotalFlow() == 999999) {
										mRecharge4GDataPlanTipsDialog = new Recharge4GDataPlanTipsDialog(mBaseActivity, new Recharge4GDataPlanTipsDialog.OnBtnClickListener() {
											@Override
											public void onClick4GRecharge(Recharge4GDataPlanTipsDialog dialog) {
												goTo4GRecharge(device4GCardInfo.getData().get(0));
												dialog.dismiss();
												mRecharge4GDataPlanTipsDialog = null;
											}

											@Override
											public void onClickUnderstand(Recharge4GDataPlanTipsDialog dialog) {
												dialog.dismiss();
												mRecharge4GDataPlanTipsDialog = null;
											}
										});
										mRecharge4GDataPlanTipsDialog.show();
									} else {
										m4gFlowDialog = Query4gFlowUtils.show4gFlowDialog(mBaseActivity, device4GCardInfo, new CommonBottomDialog.OnClickListener() {
											@Override
											public void onClickConfirm() {
												goTo4GRecharge(device4GCardInfo.getData().get(0));
												m4gFlowDialog.dismiss();
												m4gFlowDialog = null;
											}

											@Override
											public void onClickCancel() {
												m4gFlowDialog = null;
											}
										});
									}
								}
								// The login-failed dialog is shown only when no flow or recharge
								// dialog was just created, so two dialogs never stack. Both fields
								// are cleared again when their dialogs close.
								if (m4gFlowDialog == null && mRecharge4GDataPlanTipsDialog == null && !mBaseActivity.isFinishing()) {
									if (finalOnBtnClickListener != null) {
										mBaseActivity.showLoginFailDialog(msg, finalLoginDeviceInfo1.getConfigNetWayList(), finalLoginDeviceInfo1.getnDevID(), 0, finalIsLowPowerDevice, finalOnBtnClickListener);
									} else {
										mBaseActivity.showLoginFailDialog(msg, finalLoginDeviceInfo1.getConfigNetWayList(), finalLoginDeviceInfo1.getnDevID(), 0, finalIsLowPowerDevice);
									}
								}
							}
						});
					}

					Device4GCardInfo.DataBean.FlowInfo flowInfo = dataBean.getFlow();
					// Runs whether or not the card is locked. It dismisses the loading dialog and
					// redraws the row at the position taken from the bundle.
					mBaseFragmentHandler.post(new Runnable() {
						@Override
						public void run() {
							mBaseActivity.dismissLoadingDialog();
							if (flowInfo != null) {
								mRecyclerAdapter.notifyItemChanged(finalLoginPosition);
							}
						}
					});
				}
			});
		} else {
			mBaseActivity.showLoginFailDialog(msg, loginDeviceInfo != null ? loginDeviceInfo.getConfigNetWayList() : 0);
		}
	}

	/**
	 * 跳转到4G充值界面
	 *
	 */
	public void goTo4GRecharge(Device4GCardInfo.DataBean dataBean) {
		int finalDevID = dataBean.getDev_id();
		String finalIccid = dataBean.getIccid();

		String urlStr;
		// The recharge URL comes from the overseas or the domestic builder depending on the card
		// data.
		if(!Query4gFlowUtils.is4GOverseas(dataBean)){
			urlStr = OkHttpUtil.get4gRechargeUrl(mBaseActivity, finalDevID, finalIccid);
		} else {
			urlStr = OkHttpUtil.getOverseas4gRechargeUrl(mBaseActivity, finalDevID, finalIccid);
		}

		LogUtil.i("DeviceListItemFragment", "run: goTo4GRecharge -> link: " + urlStr);

		// CPE devices, and customized builds that support auto-renew, open the URL in an external
		// browser; all others use the in-app page with type 2.
		if(GlobalDefines.isCPEDevice(finalDevID)){
			Uri uri = Uri.parse(urlStr);
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} else if (GlobalConfiguration.sIsSupport4GAutoRenew) {
			LogUtil.i("DeviceListItemFragment", "run: goTo4GRecharge -> 支持签约续费");
			if(!GlobalConfiguration.sIsCustomized){
				H5PayActivity.actionStart(mBaseActivity, urlStr, 2);
			}else{
				Uri uri = Uri.parse(urlStr);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		}
		else {
			LogUtil.i("DeviceListItemFragment", "run: goTo4GRecharge -> 不支持签约续费");
			H5PayActivity.actionStart(mBaseActivity, urlStr, 2);
		}
	}

	/**
	 * 启动更新设备信息的线程
	 */
	public void startUpdateDeviceThread(String strPeerIP, int nPeerPort, int nDevID, String nUserID, String nPassword, int channel, int nNetType) {
		// Each start gets a new ID. Only the thread started last holds an ID equal to
		// mUpdateDeviceThreadID.
		mUpdateDeviceThreadID++;
		new UpdateDeviceThread(strPeerIP, nPeerPort, nDevID, nUserID, nPassword, channel, mUpdateDeviceThreadID, nNetType, this).start();
	}

	/**
	 * 中断更新设备信息的线程
	 */
	private void stopUpdateDeviceThread() {
		// Nothing is interrupted here; bumping the counter just leaves any running thread with an
		// ID that no longer matches.
		mUpdateDeviceThreadID++;
	}

	/**
	 * 处理删除云账户中的分享设备
	 */
	public void handleDeleteShareDevice(DeviceInfo deviceInfo) {
		LogUtil.i("LoadingTAG", "run: showLoading 08");
		int deviceId = deviceInfo.getnDevID();
		int shareId = deviceInfo.getShareId();

		mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
			@Override
			public void onCancel() {
				OkHttpUtil.cancelHandleShareDevice();
			}
		});

		OkHttpUtil.handleShareDevice("del", shareId, new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				// A call cancelled from the loading dialog sends no message.
				if (!call.isCanceled()) {
					sendFailureMsg(-1);
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				if (response.isSuccessful()) {
					String strResp = response.body() != null ? response.body().string() : null;
					if (strResp != null && !call.isCanceled()) {
						LogUtil.i("DeviceListItemFragment", "run: handleDeleteShareDevice -> responseData: " + strResp);
						try {
							JSONObject resultJSONObject = new JSONObject(strResp);
							// getInt throws when either key is missing, which is reported as
							// failure code -1.
							int result = resultJSONObject.getInt("result");
							int error_code = resultJSONObject.getInt("error_code");
							// Success needs both result and error_code to be 0. It resets the
							// cloud service type to -1 and flags the cloud data for a refresh
							// before reporting 10000 with the device id.
							if (result == 0 && error_code == 0) {
								GlobalDefines.sUserCloudServiceType = -1;
								GlobalDefines.sIsNeedRefreshUCloudData = true;
								sendMsg(10135, 10000, deviceId, deviceInfo);
							} else {
								sendFailureMsg(error_code);
							}
						} catch (JSONException e) {
							LogUtil.e("DeviceListItemFragment", "run: handleDeleteShareDevice -> exception: " + e.toString());
							e.printStackTrace();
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

			private void sendFailureMsg(int code) {
				// Failures use the same message 10135 with -1 and the server error code, or -1 for
				// network, HTTP or parse errors.
				sendMsg(10135, -1, code);
			}
		});
	}

    /**
     * Builds and shows the full-screen popup for setting the device account name and password.
     * currentPWDType picks the title and the password used to log in. strQRContent is passed
     * through unchanged to the worker thread.
     */
    private void showSetPasswordPopupWindow(int currentPWDType, String strQRContent) {
        // Any earlier popup is dismissed and dropped first, so only one set-password popup exists
        // at a time.
        if (null != mSetPwdPopupWindow) {
            if (mSetPwdPopupWindow.isShowing()) {
                mSetPwdPopupWindow.dismiss();
            }
            mSetPwdPopupWindow = null;
        }
        View layout = LayoutInflater.from(mBaseActivity).inflate(R.layout.popupwindow_set_device_pwd, null);//获取view
        ConstraintLayout clDeviceSettingLayout = layout.findViewById(R.id.cl_device_setting_layout);
        ImageView mBtnCancel = layout.findViewById(R.id.btn_left_common_top_bar);//返回
        Button mBtnConfirm = layout.findViewById(R.id.btn_confirm);//确认
        TextView tvTextCommonTopBar = layout.findViewById(R.id.tv_text_common_top_bar);
        EditText mTxtUserName = layout.findViewById(R.id.txt_device_setting_modify_username_text);
        EditText mTxtNewPwd = layout.findViewById(R.id.et_new_pwd);
        EditText mTxtConfirmPwd = layout.findViewById(R.id.et_confirm_pwd);
        ImageView ivCleanNewPwd = layout.findViewById(R.id.iv_clean_new_pwd);
        ImageView ivCleanConfirmPwd = layout.findViewById(R.id.iv_clean_confirm_pwd);
        ImageView mBtnModify = layout.findViewById(R.id.iv_device_setting_modify_username);
        ImageView ivNewPsw = layout.findViewById(R.id.iv_new_psw_visibility);
        ImageView ivConfirmPsw = layout.findViewById(R.id.iv_confirm_psw_visibility);
        TextView tvPwdStrength = layout.findViewById(R.id.tv_pwd_strength);
        ProgressBar progressBar = layout.findViewById(R.id.pb_pwd_strength);
        LinearLayout llPwdStrengthLayout = layout.findViewById(R.id.ll_pwd_strength_layout);
        LinearLayout llPasswordTipsMainLayout = layout.findViewById(R.id.ll_password_tips_main_layout);
        ImageView ivPasswordLengthTips = layout.findViewById(R.id.iv_password_length_tips);
        TextView tvPasswordLengthTips = layout.findViewById(R.id.tv_password_length_tips);
        ImageView ivPasswordCharacterRequirementsTips = layout.findViewById(R.id.iv_password_character_requirements_tips);
        TextView tvPasswordCharacterRequirementsTips = layout.findViewById(R.id.tv_password_character_requirements_tips);
        LinearLayout llPasswordCharacterRequirementsLayout = layout.findViewById(R.id.ll_password_character_requirements_layout);
        ImageView ivPasswordUppercaseCharacterTips = layout.findViewById(R.id.iv_password_uppercase_character_tips);
        TextView tvPasswordUppercaseCharacterTips = layout.findViewById(R.id.tv_password_uppercase_character_tips);
        ImageView ivPasswordLowercaseCharacterTips = layout.findViewById(R.id.iv_password_lowercase_character_tips);
        TextView tvPasswordLowercaseCharacterTips = layout.findViewById(R.id.tv_password_lowercase_character_tips);
        ImageView ivPasswordNumberTips = layout.findViewById(R.id.iv_password_number_tips);
        TextView tvPasswordNumberTips = layout.findViewById(R.id.tv_password_number_tips);
        ImageView ivPasswordSymbolTips = layout.findViewById(R.id.iv_password_symbol_tips);
        TextView tvPasswordSymbolTips = layout.findViewById(R.id.tv_password_symbol_tips);

        new EditTextUtil(mTxtUserName, mBtnModify, null);
        new EditTextUtil(mTxtNewPwd, ivCleanNewPwd, ivNewPsw);
        new EditTextUtil(mTxtConfirmPwd, ivCleanConfirmPwd, ivConfirmPsw);
        if (currentPWDType == GlobalDefines.PASSWORD_TYPE_DEFAULT) {
            tvTextCommonTopBar.setText(mBaseActivity.getString(R.string.str_default_pwd_tips_confirm));
        } else {
            tvTextCommonTopBar.setText(mBaseActivity.getString(R.string.cofing_setting_deivce_password));
        }
        clDeviceSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the background hides the soft keyboard.
                hintKbTwo(v);
            }
        });
        mBtnCancel.setOnClickListener(new View.OnClickListener() {//设置点击监听事件

            @Override
            public void onClick(View arg0) {
                if (mSetPwdPopupWindow != null && mSetPwdPopupWindow.isShowing()) {
                    mSetPwdPopupWindow.dismiss();//关闭PopupWindow
                }
            }
        });
        mTxtUserName.addTextChangedListener(new TextWatcher() {//增加text改变监听器
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String password = s.toString();//获得s对应的数据转换成String
                    if (password.length() > 0) {
                        userNameReady = true;
                        // The confirm button is enabled only when all three ready flags are true.
                        // Each watcher re-checks the other two before enabling it.
                        if (pwdReady && confirmPwdReady && !mBtnConfirm.isEnabled()) {
                            mBtnConfirm.setEnabled(true);
                        }
                    } else {
                        userNameReady = false;
                        if (mBtnConfirm.isEnabled()) {
                            mBtnConfirm.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TextWatcher watcher;
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String password = s.toString();//获得s对应的数据转换成String
                    // The password is ready only when it is 8 to 40 characters long, both ends
                    // included. For example, "abcd1234" (8) counts, while 7 or 41 characters clear
                    // the flag and disable confirm.
                    if (password.length() >= 8 && password.length() <= 40) {
                        pwdReady = true;
                        if (confirmPwdReady && userNameReady && !mBtnConfirm.isEnabled()) {
                            mBtnConfirm.setEnabled(true);
                        }
                    } else {
                        pwdReady = false;
                        if (mBtnConfirm.isEnabled()) {
                            mBtnConfirm.setEnabled(false);
                        }
                    }
                    // Strength and tip views are refreshed on every edit, including when the
                    // length is out of range.
                    GlobalDefines.passwordStrength(mBaseActivity, password, tvPwdStrength, progressBar, llPwdStrengthLayout, llPasswordTipsMainLayout, ivPasswordLengthTips, tvPasswordLengthTips, ivPasswordCharacterRequirementsTips, tvPasswordCharacterRequirementsTips,llPasswordCharacterRequirementsLayout, ivPasswordUppercaseCharacterTips, tvPasswordUppercaseCharacterTips, ivPasswordLowercaseCharacterTips, tvPasswordLowercaseCharacterTips, ivPasswordNumberTips, tvPasswordNumberTips, ivPasswordSymbolTips, tvPasswordSymbolTips);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mTxtNewPwd.addTextChangedListener(watcher);
        mTxtConfirmPwd.addTextChangedListener(new TextWatcher() {//添加监听器

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    String password = s.toString();//获得 CharSequence s 的字符串
                    // The confirmation uses the same 8 to 40 rule. Whether it matches the new
                    // password is checked only on confirm.
                    if (password.length() >= 8 && password.length() <= 40) {
                        confirmPwdReady = true;
                        if (userNameReady && pwdReady && !mBtnConfirm.isEnabled()) {
                            mBtnConfirm.setEnabled(true);
                        }
                    } else {
                        confirmPwdReady = false;
                        if (mBtnConfirm.isEnabled()) {
                            mBtnConfirm.setEnabled(false);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Checks run in order: non-empty name, then both passwords equal, then the format
                // check. The first failure shows a toast and returns before any loading dialog or
                // thread starts.
                if (!(mTxtUserName.getText().length() > 0)) {//监听是否为空
                    mBaseActivity.showToast(DeviceListItemFragment.this.getResources().getString(R.string.Please_enter_username), Toast.LENGTH_SHORT);
                    return;
                }
                if (!(mTxtNewPwd.getText().toString().equals(mTxtConfirmPwd.getText().toString()))) {
                    mBaseActivity.showToast(R.string.str_password_do_not_match);
                    return;
                }
                // A true result from isNeedModifyPwd rejects the new password.
                if (GlobalDefines.isNeedModifyPwd(mTxtNewPwd.getText().toString())) {
                    mBaseActivity.showToast(R.string.str_password_format_error);
                    return;
                }
                LogUtil.i("LoadingTAG", "run: showLoading 09");
                // Cancelling the loading dialog stops the worker thread.
                mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                    @Override
                    public void onCancel() {
                        stopSetUserConfigThread();
                    }
                });
                // The login credentials are set on the object returned by
                // copyDeviceInfoWithoutImage, not on mDeviceinfo. The new name and password travel
                // separately as arguments.
                DeviceInfo deviceInfo = mDeviceinfo.copyDeviceInfoWithoutImage();
                deviceInfo.setStrUsername("admin");
                // Only the empty and default types override the password. For any other type the
                // copied password is kept.
                if (currentPWDType == GlobalDefines.PASSWORD_TYPE_EMPTY) {
                    deviceInfo.setStrPassword("");
                } else if (currentPWDType == GlobalDefines.PASSWORD_TYPE_DEFAULT) {
                    deviceInfo.setStrPassword("123456");
                }
                startSetUserConfigThread(mTxtUserName.getText().toString(), mTxtNewPwd.getText().toString(), deviceInfo, strQRContent);
            }
        });
        String strUsername = mDeviceinfo.getStrUsername();//获取username
        mTxtUserName.setText(strUsername);
        // Puts the cursor after the prefilled name.
        mTxtUserName.setSelection(mTxtUserName.getText().toString().length());

        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();//设置宽度和高度
        int height = wm.getDefaultDisplay().getHeight();
        // From API level 35 the window is drawn edge to edge. The status bar height is subtracted
        // so the popup fits below it.
        if (Build.VERSION.SDK_INT >= 35) {
            height = height - mBaseActivity.getStatusBarHeight();
        }
        int ff = -1;
        if (ff < GlobalDefines.dp2px(mBaseActivity, 200.0F)) {
            LogUtil.i("SOFT_TEST", "run 00");
            // The popup is focusable so its text fields can take keyboard input. It fills the
            // computed width and height.
            mSetPwdPopupWindow = new PopupWindow(layout, width, height, true);//设置弹层属性
            mSetPwdPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);//设置动画
            mSetPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            // With NO_GRAVITY and offset 0,0 the popup is placed at the top-left of the window.
            mSetPwdPopupWindow.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
        } else {
            LogUtil.i("SOFT_TEST", "run 01");
            mSetPwdPopupWindow = new PopupWindow(layout, width, height, true);
            mSetPwdPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            mSetPwdPopupWindow.setAnimationStyle(R.style.LightSettingAnimation);
            mSetPwdPopupWindow.showAsDropDown(layout);
        }
        // Every way of closing the popup, whether back, cancel or a programmatic dismiss, also
        // stops the worker thread. This resets isShowFullScreenCall.
        mSetPwdPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                stopSetUserConfigThread();

            }
        });
    }

    // 隐藏键盘的语句
    private void hintKbTwo(View v) {
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void startSetUserConfigThread(String username, String psw, DeviceInfo deviceInfo, String strQRContent) {
        // Each start gets a fresh ID, so the ID held by an earlier thread no longer equals the
        // current counter.
        mSetUserConfigThreadID += 1;
        mUserConfigThread = new UserConfigThread(username, psw, deviceInfo, mSetUserConfigThreadID, strQRContent);
        mUserConfigThread.start();
    }

    public void stopSetUserConfigThread() {
        // The counter is bumped even when no thread exists. This makes the ID of any running
        // thread stale before it is interrupted.
        mSetUserConfigThreadID += 1;
        if (mUserConfigThread != null) {
            mUserConfigThread.interrupt();
        }
        // Set on every stop, whether or not a thread was running.
        BaseActivity.isShowFullScreenCall = true;
    }

    //Function: 附加权限设备的更新信息
    private void authorizedShareUpdateInfo(int nShareId, int nPlatformType, String strDeviceId, String strShareUsername, String strShareToken) {
        // Devices at or above DEVICE_PLATFORM_TYPE_NEW are skipped entirely.
        if (nPlatformType >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
            return;
        }

        {
            LogUtil.d("WIFI_TAG", "117");
        }

        // The share update is sent only when sAPPMode is 1 and network requests are allowed.
        // Otherwise nothing happens.
        if (GlobalDefines.sAPPMode == 1 && GlobalDefines.canRequestDataFromNetwork(mBaseActivity)) {
            OkHttpUtil.updateShareInfo(nShareId, strDeviceId, strShareUsername, strShareToken, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.e("DeviceListItemFragment", "run: updateShareInfo onFailure exception: " + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Unsuccessful responses are ignored. The body is read once with string() and
                    // only logged.
                    if (response.isSuccessful()) {
                        String responseData = null;
                        if (response.body() != null) {
                            responseData = response.body().string();
                        }
                        if (responseData != null) {
                            LogUtil.i("DeviceListItemFragment", "run: updateShareInfo onResponse responseData: " + responseData);
                        }
                    } else {
                        response.close();
                    }
                }
            });
        }

    }

    // 获取IPC信息
    public void startDeviceConfigureManagerThread(DeviceConfigInfo deviceConfigInfo)
    {
        // Without device info nothing starts and the ID counter is left unchanged.
        if (mDeviceinfo != null)
        {
            mGetDeviceConfigureManagerThreadID += 1;

            // The success flag is cleared before the new thread runs, so a result from an earlier
            // run is not read as this one's.
            GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = false;

            // A null config selects the constructor without a DeviceConfigInfo.
            if (deviceConfigInfo == null)
            {
                mGetDeviceConfigureManager = new DeviceConfigureManagerThread(mDeviceinfo, mGetDeviceConfigureManagerThreadID);
            }
            else
            {
                mGetDeviceConfigureManager = new DeviceConfigureManagerThread(mDeviceinfo, mGetDeviceConfigureManagerThreadID, deviceConfigInfo);
            }
            mGetDeviceConfigureManager.start();
        }
    }

    public void stopDeviceConfigureManagerThread()
    {
        // As with the user config thread, the ID is bumped before interrupting, so the old
        // thread's ID no longer matches.
        mGetDeviceConfigureManagerThreadID += 1;
        if (mGetDeviceConfigureManager != null)
        {
            mGetDeviceConfigureManager.interrupt();
        }
        BaseActivity.isShowFullScreenCall = true;
    }

    /**
     * 刷新当前fragment的设备列表 notifyDeviceListAdapterData
     *
     * @param refreshType    刷新类型
     * @param refreshDeviceInfo 需要刷新的设备对象
     */
    public void notifyDeviceListAdapterData(int refreshType, DeviceInfo refreshDeviceInfo) {
        //刷新的设备索引
        LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData -> refreshType = " + refreshType + ", mFragmentGroupID = " + mFragmentGroupID);
        // Starts at 0. The single-device cases reset it to -1 before searching, so -1 afterwards
        // means the device is not in this group.
        int selectedIndex = 0;
        switch (refreshType) {
            case 1: {
                //获取设备列表
                initDeviceData();
                if (mDeviceListFragment != null) {
                    //更新到设备列表Fragment中
                    mDeviceListFragment.setCurrentGroupDeviceListData(mDeviceListData, mFragmentGroupID);
                }
                // With a handler, the view refresh runs 200 ms later. Without one it runs at once,
                // so the page is still refreshed.
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showAppropriateView(true, 0);
                        }
                    }, 200);
                } else {
                    showAppropriateView(true, 0);
                }
            }
            break;
            // Reloads and redraws only. Unlike case 1, the reloaded list is not pushed to
            // mDeviceListFragment.
            case 0: {
                //获取设备列表
                initDeviceData();
                //刷新当前正在展示的Fragment
                showAppropriateView(true, 0);
            }
            break;
            case 2: {
                LogUtil.d("DeviceListItemFragment", "notifyDeviceListAdapterData: size=" + (mDeviceListData != null ? mDeviceListData.size() : null) + ", mFragmentGroupID = " + mFragmentGroupID);
                //当设备列表为空时，退出
                if (mDeviceListData != null) {
                    if (mDeviceListData.size() > 0 && refreshDeviceInfo != null) {
                        int refreshDeviceId = refreshDeviceInfo.getnDevID();
                        LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData(item) 需要刷新的设备ID: " + refreshDeviceId +
                                ", onLineStatus = " + refreshDeviceInfo.getnOnLineStat() + ", isAlarmOn = " + refreshDeviceInfo.getIsAlarmOn() + ", canUpdate = " + refreshDeviceInfo.isCanUpdateDevice() + ", isMandatoryUpdate = " + refreshDeviceInfo.isMandatoryUpdate());
                        // This break leaves the switch, not a loop. Device ID 0 is never looked
                        // up.
                        if (refreshDeviceId == 0) {
                            break;
                        }
                        //找出refreshDeviceId在列表中的位置
                        selectedIndex = -1;
                        for (int i = 0; i < mDeviceListData.size(); i++) {
                            if (refreshDeviceId == mDeviceListData.get(i).getnDevID()) {
                                selectedIndex = i;
                                LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData(item)  存在需要刷新的设备：" + refreshDeviceId + ", index = " + selectedIndex);
                                DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = mDeviceListData.get(selectedIndex);
                                //修改缓存数据集合的数据
                                if (deviceInfoWithAlarmMessage.getnOnLineStat() != 101) {
                                    deviceInfoWithAlarmMessage.setnOnLineStat(refreshDeviceInfo.getnOnLineStat());
                                }
                                // The IP is copied only when the incoming status is 101, whatever
                                // the cached status was.
                                if (refreshDeviceInfo.getnOnLineStat() == 101) {
                                    deviceInfoWithAlarmMessage.setStrIP(refreshDeviceInfo.getStrIP());
                                }
                                deviceInfoWithAlarmMessage.setIsAlarmOn(refreshDeviceInfo.getIsAlarmOn());
                                // Only platforms below DEVICE_PLATFORM_TYPE_NEW take the update
                                // flag from this path. Newer platforms get it from case 4, which
                                // also sets the mandatory flag.
                                if (deviceInfoWithAlarmMessage.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                    deviceInfoWithAlarmMessage.setCanUpdateDevice(refreshDeviceInfo.isCanUpdateDevice());
                                }
                                deviceInfoWithAlarmMessage.setListLowPowerDeviceState(refreshDeviceInfo.getListLowPowerDeviceState());
                                deviceInfoWithAlarmMessage.setLowPowerDeviceChargingTime(refreshDeviceInfo.getLowPowerDeviceChargingTime());
                                deviceInfoWithAlarmMessage.setLowPowerElectricity(refreshDeviceInfo.getLowPowerElectricity());
                                LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData(item) deviceID: " + mDeviceListData.get(selectedIndex).getnDevID() + ", onLineState = " + mDeviceListData.get(selectedIndex).getnOnLineStat());
                                // Leaves the loop at the first match. Any later entry with the
                                // same ID is not updated.
                                break;
                            }
                        }
                        //保证列表中存在需要刷新的设备
                        if (selectedIndex != -1) {
                            //更新到设备列表Fragment中
                            if (mDeviceListFragment != null) {
                                // The parent fragment is updated before the row is redrawn, so
                                // both hold the edited entry.
                                mDeviceListFragment.setCurrentGroupDeviceListData(mDeviceListData, mFragmentGroupID);
                            }
                            notifyDeviceItemChanged(selectedIndex);
                        }
                    } else {
                        LogUtil.e("DeviceListItemFragment", "run: notifyDeviceListAdapterData(item) -> 该分组没有设备 or refreshDeviceInfo == null");
                    }
                } else {
                    LogUtil.e("DeviceListItemFragment", "run: notifyDeviceListAdapterData(item) -> mDeviceListData == null!!");
                }
            }
            break;
            case 3: {
                //当设备列表为空时，退出
                if (mDeviceListData != null) {
                    if (mDeviceListData.size() > 0 && refreshDeviceInfo != null) {
                        //获取需要刷新的设备ID
                        int refreshDeviceId = refreshDeviceInfo.getnDevID();
                        LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData(alarm) 需要刷新的设备ID: " + refreshDeviceId);
                        if (refreshDeviceId == 0) {
                            break;
                        }
                        //找出refreshDeviceId在列表中的位置
                        selectedIndex = -1;
                        for (int i = 0; i < mDeviceListData.size(); i++) {
                            if (refreshDeviceId == mDeviceListData.get(i).getnDevID()) {
                                selectedIndex = i;
                                LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData(alarm)  存在需要刷新的设备：" + refreshDeviceId + ", index = " + selectedIndex);
                                // Only the alarm-message flag changes here. Online state, IP and
                                // update flags are left as they were.
                                mDeviceListData.get(selectedIndex).setHaveAlarmMessage(refreshDeviceInfo.isHaveAlarmMessage());
                                LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData(alarm) deviceID: " + mDeviceListData.get(selectedIndex).getnDevID() + ", onLineState = " + mDeviceListData.get(selectedIndex).getnOnLineStat());
                                break;
                            }
                        }
                        //保证列表中存在需要刷新的设备
                        if (-1 != selectedIndex) {
                            //更新到设备列表Fragment中
                            if (mDeviceListFragment != null) {
                                mDeviceListFragment.setCurrentGroupDeviceListData(mDeviceListData, mFragmentGroupID);
                            }
                            notifyDeviceItemChanged(selectedIndex);
                        }
                    } else {
                        LogUtil.e("DeviceListItemFragment", "run: notifyDeviceListAdapterData(alarm) -> 该分组没有设备 or refreshDeviceInfo == null");
                    }
                } else {
                    LogUtil.e("DeviceListItemFragment", "run: notifyDeviceListAdapterData(alarm) -> mDeviceListData == null!!");
                }
            }
            break;
            case 4: {
                //当设备列表为空时，退出
                if (mDeviceListData != null) {
                    // Unlike cases 2 and 3, an empty list or a null refreshDeviceInfo returns
                    // without logging.
                    if (!mDeviceListData.isEmpty()) {
                        if (refreshDeviceInfo != null) {
                            int refreshDeviceId = refreshDeviceInfo.getnDevID();
                            if (refreshDeviceId == 0) {
                                break;
                            }
                            //找出refreshDeviceId在列表中的位置
                            for (int i = 0; i < mDeviceListData.size(); i++) {
                                if (refreshDeviceId == mDeviceListData.get(i).getnDevID()) {
                                    LogUtil.i("DeviceListItemFragment", "run: notifyDeviceListAdapterData(ota)  存在需要刷新的设备：" + refreshDeviceId + ", isCanUpdateDevice = " + refreshDeviceInfo.isCanUpdateDevice() + ", isMandatoryUpdate = " + refreshDeviceInfo.isMandatoryUpdate());
                                    // Both update flags are copied for every platform type.
                                    mDeviceListData.get(i).setCanUpdateDevice(refreshDeviceInfo.isCanUpdateDevice());
                                    mDeviceListData.get(i).setMandatoryUpdate(refreshDeviceInfo.isMandatoryUpdate());
                                    //更新到设备列表Fragment中
                                    if (mDeviceListFragment != null) {
                                        mDeviceListFragment.setCurrentGroupDeviceListData(mDeviceListData, mFragmentGroupID);
                                    }
                                    notifyDeviceItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    LogUtil.e("DeviceListItemFragment", "run: notifyDeviceListAdapterData(ota) -> mDeviceListData == null!!");
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Refreshes rows whose device ID, as a decimal string, is in notifyDids. For example, ID 1234
     * matches "1234". A null set redraws the whole list, and an empty or null list does nothing.
     * This method is synchronized, but the other methods that touch mDeviceListData are not.
     */
    public synchronized void notifyAdapterImMsg(Set<String> notifyDids) {
        LogUtil.d("DeviceListItemFragment", "notifyAdapterImMsg: notifyDids = " + new Gson().toJson(notifyDids));
        if (mDeviceListData == null || mDeviceListData.isEmpty()) {
            return;
        }
        if (notifyDids == null) {
            notifyDeviceDataSetChanged();
        } else {
            for (int i = 0; i < mDeviceListData.size(); i++) {
                // Null entries are skipped rather than dereferenced.
                if (mDeviceListData.get(i) == null) {
                    continue;
                }
                if (notifyDids.contains(String.valueOf(mDeviceListData.get(i).getnDevID()))) {
                    notifyDeviceItemChanged(i);
                }
            }
        }
    }

    private void notifyDeviceDataSetChanged() {
        // The adapter is created on demand. If initAdapter leaves mRecyclerAdapter null, the next
        // call throws NullPointerException.
        if (mRecyclerAdapter == null) {
            LogUtil.e("DeviceListItemFragment", "notifyDeviceDataSetChanged adapter = null!!");
            initAdapter();
        }
        LogUtil.i("DeviceListItemFragment", "run: notifyDeviceDataSetChanged -> 执行刷新 ");
        mRecyclerAdapter.notifyDataSetChanged();
    }

    private void notifyDeviceItemChanged(int position) {
        // Same on-demand creation as in notifyDeviceDataSetChanged.
        if (mRecyclerAdapter == null) {
            LogUtil.e("DeviceListItemFragment", "notifyDeviceItemChanged adapter = null!!");
            initAdapter();
        }
        LogUtil.i("DeviceListItemFragment", "notifyDeviceItemChanged 执行刷新 position = " + position);
        mRecyclerAdapter.notifyItemChanged(position);
    }

    /**
     * mDeviceListData must be non-null here. Unlike case 3, the change is not pushed to
     * mDeviceListFragment, and a missing adapter is not created, so that row is not redrawn.
     */
    public void updateAlarmMessageRedDot(int nDeviceId, boolean isHaveAlarmMessage) {
        LogUtil.e("DeviceListItemFragment", "run: updateAlarmMessageRedDot -> deviceId = " + nDeviceId + ",isHaveAlarmMessage = " + isHaveAlarmMessage);
        for (int i = 0; i < mDeviceListData.size(); i++) {
            if (nDeviceId == mDeviceListData.get(i).getnDevID()) {
                DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = mDeviceListData.get(i);
                deviceInfoWithAlarmMessage.setHaveAlarmMessage(isHaveAlarmMessage);
                if (mRecyclerAdapter != null) {
                    mRecyclerAdapter.notifyItemChanged(i);
                }
                break;
            }
        }
    }

    /**
     * Each dialog action works on the deviceInfo captured here. A new MoveDeviceDialog replaces
     * mMoveDeviceDialog on every call.
     */
    public void showMoveDeviceDialog(DeviceInfoWithAlarmMessage deviceInfo, int position) {
        mMoveDeviceDialog = new MoveDeviceDialog(mBaseActivity, new MoveDeviceDialog.IMoveDeviceDialog() {
            @Override
            public void onClickDelete() {
                deleteDevice(deviceInfo);
            }

            @Override
            public void onClickShare() {
                gotoDeviceShareActivity(deviceInfo);
            }

            @Override
            public void onMoveDevice() {
                moveDevice(deviceInfo.getnDevID(), deviceInfo.getnGroupId());
            }

            @Override
            public void onClickSort() {
                GroupManagementActivity.actionStart(getActivity(), true);
            }
        });
        // Share is shown for LAN pass mode, shared devices, and IoT LAN added or searched devices.
        boolean isShowShare = deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH;
        // Moving is allowed only in group 0, only when sAPPMode is not 0, and only for devices not
        // in LAN pass mode and not saved as IoT LAN add or search.
        boolean moveDeviceEnable = !(mFragmentGroupID != 0 || GlobalDefines.sAPPMode == 0
                || deviceInfo.isLanPassMode()
                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH);
        mMoveDeviceDialog.show(isShowShare, moveDeviceEnable);
    }

    private void showClassicMoreDialog(DeviceInfo deviceInfo, int position) {
        // A null device opens no dialog.
        if (deviceInfo == null) {
            return;
        }
        LogUtil.i("DeviceListItemFragment", "showClassicMoreDialog: position = " + position + " ID = " + deviceInfo.getnDevID());
        // True when the device is not shared, and is either on a platform below
        // DEVICE_PLATFORM_TYPE_NEW or not LAN or IoT LAN.
        boolean isNotShareOrIotLan = (deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_SHARE)
                && (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW
                || !(deviceInfo.isLanPassMode() || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD || deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH));
        String spDeviceQRCode = SPUtil.getDeviceQRCode(mBaseActivity, deviceInfo.getnDevID());
        // The QR entry also needs a non-empty stored QR code for this device ID.
        boolean isShowDeviceQRCode = isNotShareOrIotLan && !TextUtils.isEmpty(spDeviceQRCode);
        LogUtil.i("DeviceListItemFragment", "showClassicMoreDialog: isNotShareOrIotLan=" + isNotShareOrIotLan + ",isShowDeviceQRCode=" + isShowDeviceQRCode + ",spDeviceQRCode=" + spDeviceQRCode);
        ClassicMoreDialog moreDialog = new ClassicMoreDialog(mBaseActivity)
                .setOnClickDelete(classicMoreDialog -> {
                    classicMoreDialog.dismiss();
                    deleteDevice(deviceInfo);
                }).setIsShowShare(isNotShareOrIotLan)
                .setOnClickShare(classicMoreDialog -> {
                    classicMoreDialog.dismiss();
                    gotoDeviceShareActivity(deviceInfo);
                }).setIsCanUpdate(deviceInfo.isCanUpdateDevice())
                .setOnClickSetting(classicMoreDialog -> {
                    classicMoreDialog.dismiss();
                    onCLickSetting(deviceInfo, position);
                }).setIsShowDeviceQRCode(isShowDeviceQRCode)
                .setOnClickDeviceQRCode(classicMoreDialog -> {
                    classicMoreDialog.dismiss();
                    // The QR action does nothing unless the host activity is HomePageActivity.
                    if (mBaseActivity instanceof HomePageActivity) {
                        ((HomePageActivity) mBaseActivity).showSaveQRCodeTips(1, deviceInfo, spDeviceQRCode, false, false);
                    }
                });
        moreDialog.show();
        initDialogInstruction(deviceInfo, moreDialog);
    }

    /**
     * Checks run in this priority order: time calibration notice, mandatory update, IoT LAN search
     * promotion, low-power tips, then the 4G check or login. Only the first that applies runs.
     */
    private void onCLickSetting(DeviceInfo deviceInfo, int position) {
        // Applies only to devices with pver 5 or higher. The flag is cleared before the dialog is
        // shown, so the notice appears once per failure, and the next tap goes on to the later
        // checks.
        if (GlobalDefines.sIsTimeCalibrationFailed && deviceInfo.getPver() >= 5) {
            GlobalDefines.sIsTimeCalibrationFailed = false;
            CommonBottomNewDialog timeDialog = new CommonBottomNewDialog(mAttachActivity);
            timeDialog.setTip(getString(R.string.str_time_check_fail_tip));
            timeDialog.setHasTip(true);
            timeDialog.setTitle(getString(R.string.str_time_check_fail));
            timeDialog.setHasTitle(true);
            timeDialog.setCancelText(getString(R.string.str_ucloud_i_known));
            timeDialog.setHasCancelButton(true);
            timeDialog.setConfirmText(getString(R.string.str_time_check_fail_to_Calibrate));
            timeDialog.setHasConfirmButton(true);
            timeDialog.setListener(new CommonBottomNewDialog.Listener() {
                @Override
                public void onConfirmClicked() {
                    // The interface defaults run before this dialog's own handling.
                    CommonBottomNewDialog.Listener.super.onConfirmClicked();
                    timeDialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                    mAttachActivity.startActivity(intent);
                }

                @Override
                public void onCancelClicked() {
                    CommonBottomNewDialog.Listener.super.onCancelClicked();
                    timeDialog.dismiss();
                }
            });
            timeDialog.show();
        } else if (deviceInfo.isMandatoryUpdate()) {
            checkOtaInfo(deviceInfo, null, position, null);
        } else if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW && deviceInfo.isLanPassMode() && deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
            // The save type is changed on the in-memory object and in DeviceManager before
            // AddDeviceActivity opens. The activity therefore receives the device already marked
            // as IoT LAN add.
            deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
            DeviceManager.getInstance().updateLanDeviceSaveType(deviceInfo.getnDevID(), Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD);
            AddDeviceActivity.actionStart(mBaseActivity, 23, null, deviceInfo);
        } else if (!showLowPowerDeviceTips(deviceInfo, position)) {
            // The AI human-detect config is cleared before the 4G check or login starts.
            if (GlobalDefines.sDeviceConfigure != null) {
                GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
            }
            // && binds tighter than ||. Model "HsXMPlCD" always takes the 4G check, even when
            // sIsSkipDeviceList4GQuery is set.
            if (!GlobalConfiguration.sIsSkipDeviceList4GQuery && GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()) || "HsXMPlCD".equals(deviceInfo.getModel())) {
                startCheck4GLockCardThread(deviceInfo, position, 2, null, 0);
            } else {
                startLogin(deviceInfo, position, 2);
            }
        }
    }

    private static final int DELAY_SHOW_AUTO_QR_CODE = 100;
    private static final String KEY_IS_OPEN_PLAYER = "KEY_IS_OPEN_PLAYER";

    /**
     * Sets up the "instruction" entry of the more-dialog. Does nothing when the manager switch is
     * off or either argument is null.
     */
    private void initDialogInstruction(DeviceInfo deviceInfo, ClassicMoreDialog classicMoreDialog) {
        LogUtil.d(TAG, "initDialogInstruction switch=" + InstructionManager.getInstance().getSwitch() + ",deviceInfo=" + deviceInfo);
        if (!InstructionManager.getInstance().getSwitch() || deviceInfo == null || classicMoreDialog == null) {
            return;
        }
        if (GlobalConfiguration.sIsBetaMode) {
            showToast("model=" + deviceInfo.getModel() + ",spid=" + deviceInfo.getSubProductId(), 0);
        }
        String devId = String.valueOf(deviceInfo.getnDevID());
        // A model that is empty or the literal text "null" is sent as null.
        String model = !TextUtils.isEmpty(deviceInfo.getModel()) && !"null".equals(deviceInfo.getModel()) ? deviceInfo.getModel() : null;
        // A sub product id of 0 is sent as null.
        String spid = deviceInfo.getSubProductId() != 0 ? String.valueOf(deviceInfo.getSubProductId()) : null;
        InstructionRequestParams params = new InstructionRequestParams(devId, model, spid);

        // This callback is handed to the manager for later results and is also called directly
        // below. Posting to the handler keeps the dialog update on the fragment's handler thread
        // whichever caller runs it.
        InstructionManager.FetchCallback instructionCallback = instructionInfos -> {
            LogUtil.d(TAG, "instructionCallback instructionInfos=" + Arrays.toString(instructionInfos));
            if (null == classicMoreDialog) {
                return;
            }
            // The entry is shown only when the first result exists and has a non-empty URL. A null
            // or empty array hides it.
            boolean isShowInstruction = instructionInfos != null && instructionInfos.length != 0
                    && instructionInfos[0] != null && !TextUtils.isEmpty(instructionInfos[0].getUrl());
            mBaseFragmentHandler.post(() -> classicMoreDialog.setIsShowInstruction(isShowInstruction));
        };
        classicMoreDialog.setOnClickInstruction(dialog -> {
            dialog.dismiss();
            // The URL may be empty. In that case no browser intent is started and the dialog stays
            // dismissed.
            String instructionUrl = InstructionManager.getInstance().getInstructionUrl(
                    mAttachActivity, instructionCallback, params);
            if (!TextUtils.isEmpty(instructionUrl)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instructionUrl)));
            }
        });
        InstructionInfo instructionInfos = InstructionManager.getInstance()
                .checkAndFetchInstruction(mAttachActivity, instructionCallback, params);
        // Applies whatever checkAndFetchInstruction returns right away, even null, so the dialog's
        // visibility is set before any later result arrives.
        instructionCallback.onResult(instructionInfos);
    }

    /**
     * When the view is not bound yet, the position is kept in scrollToPosition for later use. -1
     * means nothing is pending.
     */
    public void scrollToPosition(int position) {
        LogUtil.e(TAG, "scrollToPosition.position = " + position + ", mFragmentGroupID = " + mFragmentGroupID);
        if (binding != null) {
            try {
                binding.recyclerEmptySupportRecyclerView.scrollToPosition(position);
            } catch (Exception e) {
                LogUtil.e(TAG, "scrollToPosition exception: " + e.toString());
            }
            scrollToPosition = -1;
        } else {
            LogUtil.e(TAG, "scrollToPosition binding == null");
            scrollToPosition = position;
        }
    }

    /**
     * Looks up the row by device id. An unknown id returns without scrolling or storing anything.
     */
    public void scrollToPosition2(int did) {
        LogUtil.e(TAG, "scrollToPosition2.did = " + did + ", mFragmentGroupID = " + mFragmentGroupID);
        int index = 0;
        DeviceInfo deviceInfo = null;
        for (int i = 0; i < mDeviceListData.size(); i++) {
            if (mDeviceListData.get(i).getnDevID() == did) {
                deviceInfo = mDeviceListData.get(i);
                index = i;
                break;
            }
        }
        if (deviceInfo == null) {
            LogUtil.e(TAG, "scrollToPosition2.did -> return");
            return;
        }
        // The app bar is collapsed only when the target is not the first row.
        if (index > 0 && mDeviceListFragment != null) {
            mDeviceListFragment.setAppBarLayoutExpanded(false);
        }
        if (binding != null) {
            try {
                binding.recyclerEmptySupportRecyclerView.scrollToPosition(index);
            } catch (Exception e) {
                LogUtil.e(TAG, "scrollToPosition2 exception: " + e.toString());
            }
            scrollToPosition = -1;
        } else {
            LogUtil.e(TAG, "scrollToPosition2 binding == null");
            scrollToPosition = index;
        }
    }

    /**
     * Devices on the new platform that are not added through LAN or LAN pass mode go through
     * checkOtaInfo first. All others open the player directly. Unknown ids return without doing
     * anything.
     */
    public void addRepetitionDeviceUpdatePosition22(int did, boolean isUnBind, String strQRContent) {
        int index = 0;
        DeviceInfo deviceInfo = null;
        for (int i = 0; i < mDeviceListData.size(); i++) {
            if (mDeviceListData.get(i).getnDevID() == did) {
                deviceInfo = mDeviceListData.get(i);
                index = i;
                break;
            }
        }
        if (deviceInfo == null) {
            LogUtil.e(TAG, "run: addRepetitionDeviceUpdatePosition22 -> return");
            return;
        }
        if (deviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                && !deviceInfo.isLanPassMode()
                && deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD
                && deviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH) {
            if (mBaseFragmentHandler != null) {
                DeviceInfo finalDeviceInfo = deviceInfo;
                int finalIndex = index;
                // Delayed by DELAY_SHOW_AUTO_QR_CODE (100 ms). Without a handler the check runs
                // synchronously.
                mBaseFragmentHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkOtaInfo(finalDeviceInfo, KEY_IS_OPEN_PLAYER, finalIndex, strQRContent);
                    }
                }, DELAY_SHOW_AUTO_QR_CODE);
            } else {
                checkOtaInfo(deviceInfo, KEY_IS_OPEN_PLAYER, index, strQRContent);
            }
        } else {
            openPlayer(index, strQRContent);
        }
    }

    /**
     * Plays after 2 × DELAY_SHOW_AUTO_QR_CODE = 200 ms, or at once if there is no handler.
     */
    public void openPlayer(int position, String strQRContent) {
        if (mBaseFragmentHandler != null) {
            mBaseFragmentHandler.postDelayed(() -> clickPlay(position, strQRContent), DELAY_SHOW_AUTO_QR_CODE * 2);
        } else {
            clickPlay(position, strQRContent);
        }
    }

    /**
     * Queries the 4G card flow for the device and then either opens recharge or first shows a tip
     * dialog. A null device does nothing.
     */
    private void click4GReCharge(DeviceInfo deviceInfo) {
        if (null != deviceInfo) {
            // Cancelling the loading dialog cancels both the flow and the type query.
            mBaseActivity.showLoadingDialog(false, mBaseActivity.getResources().getString(R.string.str_loading), new LoadingDialog.LoadingDialogOnCancelListener() {
                @Override
                public void onCancel() {
                    OkHttpUtil.cancelQuery4GFlow();
                    OkHttpUtil.cancelQuery4GType();
                }
            });
            Query4gFlowUtils.query4GFlow(deviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (e != null) {
                        LogUtil.e(TAG, "run: goTo4GReCharge -> onFailure -> exception: " + e.toString());
                    }
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mBaseActivity.dismissLoadingDialog();
                                mBaseActivity.showToast(mBaseActivity.getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        });
                    }
                }

                @Override
                public void onResponse(Device4GCardInfo device4GCardInfo) {
                    Device4GCardInfo.DataBean dataBean = device4GCardInfo.getFirstData();
                    Device4GCardInfo.DataBean finalDataBean = query4GType(dataBean);
                    if (mBaseFragmentHandler != null) {
                        mBaseFragmentHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mBaseActivity.dismissLoadingDialog();
                                Device4GCardInfo.DataBean.FlowInfo flowInfo = finalDataBean != null ? finalDataBean.getFlow() : null;
                                // The tip dialog appears only when all of these hold: online state
                                // 100, flow info present, expire time <= 0, provider not
                                // "unsupport", card not locked, and package type 1 or total flow
                                // exactly 999999. Otherwise recharge opens directly.
                                if (deviceInfo.getnOnLineStat() == 100 && flowInfo != null && flowInfo.getExpireTime() <= 0
                                        && !finalDataBean.getProvider().equals("unsupport")
                                        && !finalDataBean.isLockCard()
                                        && (finalDataBean.getPackageType() == 1 || flowInfo.getTotalFlow() == 999999f)) {
                                    new Recharge4GDataPlanTipsDialog(mBaseActivity, new Recharge4GDataPlanTipsDialog.OnBtnClickListener() {
                                        @Override
                                        public void onClick4GRecharge(Recharge4GDataPlanTipsDialog dialog) {
                                            goTo4GRecharge(device4GCardInfo.getData().get(0));
                                            if (mBaseActivity instanceof DeviceListSearchActivity) {
                                                Intent beanIntent = new Intent();
                                                beanIntent.putExtra("deviceId", device4GCardInfo.getData().get(0).getDev_id());
                                                // When hosted in the search activity, the device id
                                                // is returned with result code 200 and the activity
                                                // closes.
                                                mBaseActivity.setResult(200, beanIntent);
                                                mBaseActivity.finish();
                                            }
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onClickUnderstand(Recharge4GDataPlanTipsDialog dialog) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                                } else {
                                    goTo4GRecharge(device4GCardInfo.getData().get(0));
                                    if (mBaseActivity instanceof DeviceListSearchActivity) {
                                        Intent beanIntent = new Intent();
                                        beanIntent.putExtra("deviceId", device4GCardInfo.getData().get(0).getDev_id());
                                        mBaseActivity.setResult(200, beanIntent);
                                        mBaseActivity.finish();
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }

    }

    private void click4GAddOn(DeviceInfo deviceInfo) {
        if (null != deviceInfo) {
            click4GReCharge(deviceInfo);
        }
    }

    public boolean isOnTop() {
        return isOnTop;
    }

    /**
     * If location permission, GPS and Wi-Fi are all on and the phone is connected to an SSID that
     * parses to this device's id, non-low-power devices get a choice dialog, and the method
     * returns early. In every other case login or the 4G lock-card check starts immediately and
     * the popup is dismissed.
     */
    private void handleSetPwdSuccessful(DeviceInfo deviceInfo, int platformType, String strQRContent) {
        if (deviceInfo == null) {
            return;
        }
        LogUtil.i(TAG, "run: handleSetPwdSuccessful -> deviceID: " + deviceInfo.getnDevID()
                + ", userName: " + deviceInfo.getStrUsername()
                + ", mPosition = " + mPosition + ", mLoginType = " + mLoginType);
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(mBaseActivity, perms)
                && mBaseActivity.getGpsStatus(mBaseActivity)
                && mBaseActivity.checkWifiSwitchStatus(mBaseActivity)
                && mBaseActivity.getWifiManager() != null) {
            WifiInfo wifiInfo = mBaseActivity.getWifiManager().getConnectionInfo();
            LogUtil.d(TAG, "run: handleSetPwdSuccessful -> wifiInfo: " + (wifiInfo != null ? wifiInfo.toString() : null));
            if (wifiInfo != null && wifiInfo.getSSID() != null) {
                // Android reports the SSID wrapped in double quotes, so they are removed before
                // comparing.
                String currentWifiName = wifiInfo.getSSID().replace("\"", "");
                LogUtil.i(TAG, "run: handleSetPwdSuccessful -> currentWifiName: " + currentWifiName);
                // Android returns "<unknown ssid>" when the SSID cannot be read, so that value
                // never counts as a match.
                if (!"<unknown ssid>".equals(currentWifiName)
                        && com.ralnoto.sdk.tools.GlobalDefines.parseDeviceIDFormOldPlatformAPName(currentWifiName) == deviceInfo.getnDevID()) {
                    if (!GlobalDefines.isWiFiLowPowerDevice(platformType)) {
                        new NetworkConfigDialog(mBaseActivity, new NetworkConfigDialog.OnSelectionClickListener() {
                            @Override
                            public void onNetworkConfigClick() {
                                LogUtil.i(TAG, "run: handleSetPwdSuccessful -> onNetworkConfigClick");
                                dismissSetPwdPopupWindow();
                                isGoToNetworkSetting = true;
                                mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        // Cancelling clears the network-setting flag and stops the
                                        // login just started.
                                        isGoToNetworkSetting = false;
                                        stopLogin();
                                    }
                                });
                                mLoginThreadID++;
                                // This path always logs in with type 2, overriding the current
                                // mLoginType.
                                mLoginType = 2;
                                LogUtil.i(TAG, "run: LoginThread 05");
                                new LoginThread(mLoginThreadID, deviceInfo, DeviceListItemFragment.this, mPosition, strQRContent, 0).start();
                            }

                            @Override
                            public void onCommunicateUseAPClick() {
                                LogUtil.i(TAG, "run: handleSetPwdSuccessful -> onCommunicateUseAPClick");
                                dismissSetPwdPopupWindow();
                                // && binds tighter than ||, so this reads: (4G query not skipped
                                // and 4G model) or (model "HsXMPlCD" and login type 1).
                                if ((!GlobalConfiguration.sIsSkipDeviceList4GQuery && GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()))
                                        || "HsXMPlCD".equals(deviceInfo.getModel()) && mLoginType == 1) {
                                    startCheck4GLockCardThread(deviceInfo, mPosition, mLoginType, null, 0);
                                } else {
                                    startLogin(deviceInfo, mPosition, mLoginType);
                                }
                            }
                        }).show();
                        return;
                    }
                }
            }
        }
        if ((!GlobalConfiguration.sIsSkipDeviceList4GQuery && GlobalDefines.is4GDevice(deviceInfo.getDeviceModel()))
                || "HsXMPlCD".equals(deviceInfo.getModel()) && mLoginType == 1) {
            startCheck4GLockCardThread(deviceInfo, mPosition, mLoginType, null, 0);
        } else {
            startLogin(deviceInfo, mPosition, mLoginType);
        }
        dismissSetPwdPopupWindow();
    }

    private void dismissSetPwdPopupWindow() {
        if (mSetPwdPopupWindow != null && mSetPwdPopupWindow.isShowing()) {
            mSetPwdPopupWindow.dismiss();
        }
    }

    /**
     * A non-empty key reloads the full list and keeps devices whose id or name matches. A null or
     * empty key empties the list and hides the list layout. Needs the view and adapter to exist,
     * since both are used without null checks.
     */
    public void searchDevice(String key) {
        searchKey = key;
        LogUtil.e("xdt_test_20220325", "searchDevice.key = " + key);
        LogUtil.e("xdt_test_20220325", "mDeviceListData.size(1) = " + mDeviceListData.size());
        if (key != null && !key.isEmpty()) {
            initDeviceData();

            LogUtil.e("xdt_test_20220325", "mDeviceListData.size(2) = " + mDeviceListData.size());
            // Iterates backwards so that removing an item does not shift the indices still to be
            // visited.
            for (int i = mDeviceListData.size() - 1; i >= 0; i--) {
                String did = String.valueOf(mDeviceListData.get(i).getnDevID());
                String userName = mDeviceListData.get(i).getStrName();
                if (!isContainDevice(did, key) && !isContainDevice(userName, key)) {
                    mDeviceListData.remove(i);
                }
            }

        } else {
            mDeviceListData.clear();
        }

        LogUtil.e("xdt_test_20220325", "mDeviceListData.size(3) = " + mDeviceListData.size());
        mRecyclerAdapter.notifyDataSetChanged();

        // The same filtered list instance is handed on, so later edits to mDeviceListData are
        // visible through it.
        setSearchDeviceListData(mDeviceListData);

        if (mDeviceListData.size() == 0) {
            binding.swipeToLoadLayoutDeviceList.setVisibility(View.GONE);
        } else {
            binding.swipeToLoadLayoutDeviceList.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Publishes the given list as the current group device info in DeviceManager.
     */
    public void setSearchDeviceListData(List<DeviceInfoWithAlarmMessage> deviceInfoWithAlarmMessages) {
        LogUtil.e(TAG, "setSearchDeviceListData size: " + deviceInfoWithAlarmMessages.size());
        LogUtil.e("xdt_test_20220325", "setGroupDeviceInfo 02");
        DeviceManager.getInstance().setGroupDeviceInfo(deviceInfoWithAlarmMessages);
    }

    // True when the characters of target appear in source in order (not necessarily adjacent).
    private boolean isContainDevice(String source, String target) {
        // Target must be non-empty when source is non-empty, because target.charAt(0) is read; an
        // empty source returns false. Example: "abc" against "aXbYc" gives true, "acb" gives
        // false.
        int i = 0, j = 0;
        while (i < source.length()) {
            if (source.charAt(i) == target.charAt(j)) {
                j++;
                if (j >= target.length()) return true;
            }
            i++;
        }
        return false;
    }

    private void exitPrivateMode(DeviceConfigInfo deviceConfigInfo) {
        LogUtil.d("DeviceListItemFragment", "exitPrivateMode() called");
        mBaseActivity.showLoadingDialog(false, "", null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                PrivateModeInfo privateModeInfo = new PrivateModeInfo();
                privateModeInfo.setAction(0);
                int result = DevicePrivateControlSetting.setPrivateControlConfig(mDeviceinfo, mLoginHandle, privateModeInfo);
                LogUtil.d("DeviceListItemFragment", "exitPrivateMode-run: result=" + result);
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mBaseActivity.dismissLoadingDialog();
                        // The result arrives later from a background thread, so UI work is skipped
                        // once the fragment is no longer visible.
                        if (isVisible()) {
                            // 0x100 is the only result treated as success; anything else shows a
                            // failure toast.
                            if (result == 0x100) {
                                // Only version 3 and above continues to the configure thread;
                                // below that the flow ends once the loading dialog closes.
                                if (mLoginHandle.getVersion() >= 3) {
                                    mBaseActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
                                        @Override
                                        public void onCancel() {
                                            stopDeviceConfigureManagerThread();
                                        }
                                    });
                                    startDeviceConfigureManagerThread(deviceConfigInfo);
                                }
                            } else {
                                mBaseActivity.showToast(R.string.str_operation_failed);
                            }
                        }
                    }
                });
            }
        }).start();
    }

    public String getCurrentWiFiName() {
        // The manager is fetched lazily from the application context; null is returned while no
        // activity is attached.
        if (mWifiManager == null && mAttachActivity != null) {
            mWifiManager = (WifiManager) mAttachActivity.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        }
        if (mWifiManager == null) {
            return null;
        }
        WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
        if (connectionInfo == null) {
            return null;
        }
        String ssid = connectionInfo.getSSID();
        if (ssid == null) {
            return null;
        }
        // Android returns the SSID in double quotes when it is UTF-8, so "\"Home\"" becomes Home.
        return ssid.replace("\"", "");
    }

    private void showConnectAPDialog(String deviceId) {
        // Does nothing when no parent list fragment is set.
        DeviceListFragment deviceListFragment = mDeviceListFragment;
        if (deviceListFragment != null) {
            deviceListFragment.showUnableToConnectLanDeviceDialog(deviceId);
        }
    }

    public void showUnableToConnectLanDeviceDialog(String deviceId) {
        mUnableToConnectLanDeviceDialog = new UnableToConnectLanDeviceDialog(mBaseActivity, deviceId,
                new UnableToConnectLanDeviceDialog.listener() {
                    @Override
                    public void onClickConnectDeviceAp(UnableToConnectLanDeviceDialog dialog) {
                        // Opens the system Wi-Fi settings so the user can join the device's access
                        // point by hand.
                        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        startActivity(intent);
                        dialog.dismiss();
                    }

                    @Override
                    public void onClickClose(UnableToConnectLanDeviceDialog dialog) {
                        dialog.dismiss();
                    }
                });

        mUnableToConnectLanDeviceDialog.show();
    }

    public int getFirstVisibleItemPosition() {
        // -1 while the view is not bound, the same value findFirstVisibleItemPosition gives for an
        // empty list.
        if (binding == null) {
            return -1;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) binding.recyclerEmptySupportRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return -1;
        }
        return layoutManager.findFirstVisibleItemPosition();
    }

    private void setPwd(DeviceInfo deviceInfo, final String strQRContent) {

        // With auto password on, the dialog is skipped and activation starts directly without a
        // login handle.
        if (GlobalConfiguration.sIsSupportAutoPwd) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_STR_QR_CONTENT", strQRContent);
            startActivateDeviceThread(mBaseFragmentHandler, deviceInfo, null, bundle);
            return;
        }

        commonBottomDialog = new CommonBottomDialog(mBaseActivity);
        commonBottomDialog.setConfirmText(R.string.str_empty_pwd_tips_confirm)
                .setTitleText(R.string.str_empty_pwd_tips_title)
                .setContentText(R.string.str_empty_pwd_tips_content)
                .setOnClickListener(new CommonBottomDialog.OnClickListener() {
                    @Override
                    public void onClickConfirm() {
                        showSetPasswordPopupWindow(GlobalDefines.PASSWORD_TYPE_EMPTY, strQRContent);
                        commonBottomDialog.dismiss();
                    }

                    @Override
                    public void onClickCancel() {
                    }
                });
        commonBottomDialog.show();
    }

    public void startActivateDeviceThread(Handler handler, DeviceInfo info, LoginHandle loginHandle, Bundle bundle) {
        LogUtil.d("DeviceListItemFragment", "startActivateDeviceThread: param did=" + info.getnDevID() + ",IsSynchronized=" +
                info.getIsSynchronized() + ",StrUsername=" + info.getStrUsername());

        // Created once and reused; it cannot be cancelled by touch or back, and
        // stopActivateDeviceThread dismisses it when isCancelDevice is true.
        if (activateDeviceDialog == null) {
            activateDeviceDialog = new ActivateDeviceDialog(mAttachActivity);
            activateDeviceDialog.setCanceledOnTouchOutside(false);
            activateDeviceDialog.setCancelable(false);
        }
        if (!activateDeviceDialog.isShowing()) {
            activateDeviceDialog.show();
        }
        // The timeout and the thread share this bundle, so it must exist before either is created.
        if (bundle == null) {
            bundle = new Bundle();
        }
        Bundle sendBundle = bundle;
        // Reports an activation timeout to the handler if the thread has not finished in time.
        activateTimeoutRunnable = () -> {
            if (handler != null) {
                // Carries -257, one of the codes autoPwdFail shows as network busy.
                Message message = handler.obtainMessage(10172, 10001, -257);
                // Writes into the same bundle the thread holds, so the thread sees this key as
                // well.
                sendBundle.putParcelable("KEY_LOGIN_DEVICE_INFO", info);
                message.setData(sendBundle);
                handler.sendMessage(message);
            }
        };
        if (handler != null) {
            // The timeout fires after 20 s (20 * 1000 ms) unless stopActivateDeviceThread removes
            // it first; with a null handler there is no timeout at all.
            handler.postDelayed(activateTimeoutRunnable, 20 * 1000);
        }
        // The new thread gets the incremented ID, and stopActivateDeviceThread bumps the same
        // counter to retire it.
        mActivateDeviceThreadID++;
        mActivateDeviceThread = new ActivateDeviceThread(handler, mActivateDeviceThreadID, info, loginHandle, sendBundle);
        mActivateDeviceThread.start();
    }

    public void stopActivateDeviceThread(Handler handler, boolean isCancelDevice) {
        if (handler != null && activateTimeoutRunnable != null) {
            handler.removeCallbacks(activateTimeoutRunnable);
        }
        if (isCancelDevice && activateDeviceDialog != null && activateDeviceDialog.isShowing()) {
            activateDeviceDialog.dismiss();
        }
        // Bumping the ID means the ID the running thread was started with no longer matches the
        // current one, so its late results can be told apart from a newer run's. This is done even
        // when no thread exists.
        mActivateDeviceThreadID++;
        if (mActivateDeviceThread != null) {
            mActivateDeviceThread.interrupt();
            mActivateDeviceThread = null;
        }
    }

    public void autoPwdFail(int result, DeviceInfo info) {
        LogUtil.d("DeviceListItemFragment", "autoPwdFail errorCode" + result + ",deviceInfo=" + info);
        // These three codes, including the -257 sent on timeout, count as network trouble; every
        // other code is reported as an activation failure.
        if (result == -277
                || result == -276
                || result == -257) {
            mBaseFragmentHandler.post(() -> showToast(R.string.str_network_busy));
        } else {
            mBaseFragmentHandler.post(() -> showToast(R.string.str_activation_fail));
        }
        // Whatever the code, the home page is reopened with a refresh request and this activity is
        // finished; the device ID is added only when info is known.
        Intent intent = new Intent(mBaseActivity, HomePageActivity.class);
        intent.putExtra("KEY_REFRESH_LIST", true);
        if (info != null) intent.putExtra("KEY_DEVICE_ID", info.getnDevID());
        startActivity(intent);
        mAttachActivity.finish();
    }

    public void checkOtaInfo(final DeviceInfo info, final String action, final int selectPosition, final String strQRContent) {
        if (info == null) {
            return;
        }
        LogUtil.i("DeviceListItemFragment", "action=" + action + ",checkOtaInfo:" + info.getnDevID() + "," + info.getModel());
        OtaInfo otaInfo = null;
        if (mBaseActivity instanceof HomePageActivity) {
            // A cached OTA entry for the same device ID skips the network check entirely.
            for (OtaInfo localInfo : ((HomePageActivity) mBaseActivity).otaInfoList) {
                if (info.getnDevID() == localInfo.getDev_id()) {
                    otaInfo = localInfo;
                    break;
                }
            }
        }
        if (otaInfo != null) {
            handleOta(info, otaInfo, action, selectPosition, strQRContent);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", info);
        bundle.putString("KEY_OTA_ACTION", action);
        bundle.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", selectPosition);
        bundle.putString("KEY_STR_QR_CONTENT", strQRContent);

        // Cancelling the loading dialog cancels the pending OTA request.
        mBaseActivity.showLoadingDialog(false, "", () -> OkHttpUtils.cancelCheckDeviceOTA());
        OkHttpUtils.checkDeviceOTA(info.getnDevID(), info.getModel(), OkHttpUtil.getLanguage(mBaseActivity), new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                LogUtil.e("DeviceListItemFragment", "checkDeviceOTA-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                // Every outcome is sent as message 10174: arg1 10000 with arg2 10000 on success,
                // arg1 10001 otherwise.
                sendMsg(10174, 10001, -257, bundle);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                LogUtil.d("DeviceListItemFragment", "checkDeviceOTA-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                try {
                    if (response.isSuccessful()) {
                        String IP = "";
                        // The resolved address is only logged; a lookup failure leaves it empty
                        // and does not change the result.
                        try {
                            IP = InetAddress.getByName(call.request().url().host()).getHostAddress();
                        } catch (Exception e) {
                            LogUtil.e("DeviceListItemFragment", "CheckDeviceOTA-onResponse() catch exception: " + e.toString());
                        }
                        LogUtil.d("DeviceListItemFragment", "checkDeviceOTA-onResponse() called DNS resolved IP: " + IP + " for host: " + call.request().url().host());
                        String strBody = null;
                        if (response.body() != null) {
                            strBody = response.body().string();
                        }
                        LogUtil.d("DeviceListItemFragment", "checkDeviceOTA-onResponse: strBody=[" + strBody + "]");
                        CheckDevOTAJsonParse checkDevOTAJsonParse = new Gson().fromJson(strBody, CheckDevOTAJsonParse.class);
                        if (checkDevOTAJsonParse != null) {
                            // A parsed body with code 200 is success; any other code is passed on
                            // unchanged as arg2.
                            if (checkDevOTAJsonParse.getCode() == 200) {
                                bundle.putParcelable("KEY_OTA_INFO", checkDevOTAJsonParse.getData());
                                sendMsg(10174, 10000, 10000, bundle);
                            } else {
                                sendMsg(10174, 10001, checkDevOTAJsonParse.getCode(), bundle);
                            }
                            return;
                        }
                    } else {
                        response.close();
                    }
                } catch (Exception e) {
                    LogUtil.e("DeviceListItemFragment", "batchCheckDeviceOTA fromJson e=" + e);
                }
                // Reached for a non-2xx response, a body that parses to null, or any exception
                // while reading or parsing; each is reported as -257.
                sendMsg(10174, 10001, -257, bundle);
            }
        });
    }

    private void handleOta(DeviceInfo info, OtaInfo otaInfo, String action, int selectPosition, String strQRContent) {
        LogUtil.i("DeviceListItemFragment", "showOtaDialog otaInfo=" + otaInfo);
        int position = selectPosition;
        // -1 means the caller gave no position, so it is looked up by device ID in the current
        // list; if the device is not in the list, nothing happens.
        if (position == -1) {
            for (int i = 0; i < mDeviceListData.size(); i++) {
                if (mDeviceListData.get(i).getnDevID() == info.getnDevID()) {
                    position = i;
                    break;
                }
            }
        }
        if (position == -1) {
            return;
        }
        if ("KEY_GOTO_OTA".equals(action)) {
            loginOta(info, position);
        } else if ("KEY_IS_OPEN_PLAYER".equals(action)) {
            if (otaInfo != null) {
                info.setCanUpdateDevice(true);
                // An upgrade value of 20 marks the update as mandatory, both on the device object
                // and in the DeviceManager record.
                info.setMandatoryUpdate(otaInfo.getUpgrade() == 20);
                DeviceManager.getInstance().updateOtaInfo(info.getnDevID(), true, otaInfo.getUpgrade() == 20);
                mBaseFragmentHandler.post(() -> mDeviceListFragment.notifyDeviceListData(4, 0, info));
            }
            // The player opens whether or not an update was found.
            mDeviceListFragment.openPlayer(position, strQRContent);
        } else if (otaInfo != null) {
            // Copied to an effectively final local so the lambda can capture it.
            int finalPosition = position;
            otaUpdateDialog = new OtaUpdateDialog(mBaseActivity, otaInfo, () -> loginOta(info, finalPosition));
            otaUpdateDialog.show();
        }
    }

    private void loginOta(DeviceInfo deviceInfo, int deviceDetailPosition) {
        isGoToOta = true;
        mDeviceinfo = deviceInfo;
        // The login thread gets the incremented ID, so results from an earlier login can be told
        // apart.
        mLoginThreadID++;
        mLoginType = 2;
        // Cancelling the loading dialog clears the OTA flag and stops the login, configure and
        // pano threads.
        mBaseActivity.showLoadingDialog(false, "", () -> {
            isGoToOta = false;
            stopLogin();
            stopDeviceConfigureManagerThread();
            mBaseActivity.stopSetPanoThread();
        });
        new LoginThread(mLoginThreadID, deviceInfo, this, deviceDetailPosition, null, 0).start();
    }

    private void cancelOtaDialog() {
        if (otaUpdateDialog != null) {
            // Nulled after cancel so repeat calls do nothing.
            otaUpdateDialog.cancel();
            otaUpdateDialog = null;
        }
    }

    private void startCheck4GLockCardThread(DeviceInfo info, int from, int isLock, String rebootGuide, int imei_is_lock) {
        // Same ID pattern as the activate thread: each start and each stop bumps the ID.
        mCheck4GLockCardThreadID++;
        mCheck4GLockCardThread = new Check4GLockCardThread(mCheck4GLockCardThreadID, info, from, isLock, rebootGuide, imei_is_lock);
        mCheck4GLockCardThread.start();
    }

    private void stopCheck4GLockCardThread() {
        mCheck4GLockCardThreadID++;
        if (mCheck4GLockCardThread != null) {
            mCheck4GLockCardThread.interrupt();
            mCheck4GLockCardThread = null;
        }
    }

    // Queries the 4G card type synchronously (waits up to 10 s) and merges the result into dataBean.
    private Device4GCardInfo.DataBean query4GType(Device4GCardInfo.DataBean dataBean) {
        LogUtil.i("DeviceListItemFragment", "query4GType area: " + GlobalDefines.sArea);
        // A one-element array because the anonymous callbacks can capture only effectively final
        // locals, yet must hand a result back.
        final Device4GCardInfo.DataBean[] dataBeans = {null};
        // Null input returns null before any request is made.
        if (dataBean == null) {
            return null;
        }
        int dev_id = dataBean.getDev_id();
        String iccid = dataBean.getIccid();
        final LockObj lockObj = new LockObj();
        // The two branches differ only in the boolean passed to query4GType; the response handling
        // is the same.
        if (Query4gFlowUtils.isUseOverseaUrl(dataBean)) {  //国外版
            OkHttpUtil.query4GType(iccid, dev_id, true, mBaseActivity, new Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    LogUtil.d("DeviceListItemFragment", "query4GType-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                    lockObj.notifyUnlock();
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    String onResponse = null;
                    if (response.body() != null) onResponse = response.body().string();
                    LogUtil.d("DeviceListItemFragment", "query4GType-onResponse: onResponse = " + onResponse);
                    try {
                        JSONObject jsonObject = new JSONObject(onResponse);
                        String tips_char = jsonObject.optString("tips_char");
                        int tips_second = jsonObject.optInt("tips_second");
                        // Only the value 20 turns the illegal-SIM tip on; a missing field reads as
                        // 0 and so as false.
                        boolean illegal_sim_tips = jsonObject.optInt("illegal_sim_tips") == 20;
                        String apply_card_h5 = jsonObject.optString("apply_card_h5");
                        // The cache holds the merged entry, and what is read back from it is what
                        // gets copied into dataBean below.
                        Device4GCacheManager.getInstance().mergeTypeInfo(dataBean.getDev_id(), illegal_sim_tips, tips_char, tips_second, apply_card_h5);
                        dataBeans[0] = Device4GCacheManager.getInstance().getDevice4GData(dataBean.getDev_id());
                        lockObj.notifyUnlock();
                    } catch (JSONException e) {
                        lockObj.notifyUnlock();
                        e.printStackTrace();
                        LogUtil.e("DeviceListItemFragment", "query4GType onResponse exception: " + e.toString());
                    }
                }
            });
        } else {               //国内版
            OkHttpUtil.query4GType(iccid, dev_id, false, mBaseActivity, new Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    LogUtil.d("DeviceListItemFragment", "query4GType-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                    lockObj.notifyUnlock();
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    String onResponse = null;
                    if (response.body() != null) onResponse = response.body().string();
                    LogUtil.d("DeviceListItemFragment", "query4GType-onResponse: onResponse = " + onResponse);
                    try {
                        JSONObject jsonObject = new JSONObject(onResponse);
                        String tips_char = jsonObject.optString("tips_char");
                        int tips_second = jsonObject.optInt("tips_second");
                        boolean illegal_sim_tips = jsonObject.optInt("illegal_sim_tips") == 20;
                        String apply_card_h5 = jsonObject.optString("apply_card_h5");
                        Device4GCacheManager.getInstance().mergeTypeInfo(dataBean.getDev_id(), illegal_sim_tips, tips_char, tips_second, apply_card_h5);
                        dataBeans[0] = Device4GCacheManager.getInstance().getDevice4GData(dataBean.getDev_id());
                        lockObj.notifyUnlock();
                    } catch (JSONException e) {
                        lockObj.notifyUnlock();
                        e.printStackTrace();
                        LogUtil.e("DeviceListItemFragment", "query4GType onResponse exception: " + e.toString());
                    }
                }
            });
        }

        // Blocks the calling thread until a callback releases the lock or 10 s pass, so this
        // method must not run on the main thread. On failure, a JSON error or a timeout
        // dataBeans[0] stays null and the input bean comes back without type info.
        lockObj.waitLock(10000L);
        if (dataBeans[0] != null) dataBean.set4GTypeInfo(dataBeans[0]);
        return dataBean;
    }

    /**
     * 判断列表最后5个设备是否都是4G设备，决定是否显示免广告标签
     */
    private void getFreeAdTagVisibility() {
        // Only the default group, ad types 10 or 50, with the information-flow switch on, update
        // the tag; otherwise the current setting is left as is.
        if (getFragmentGroupID() != DeviceGroupInfo.GROUP_ID_DEFAULT) {
            return;
        }
        if (AdControl.sThirdAdType != 10 && AdControl.sThirdAdType != 50) {
            return;
        }
        if (!AdControl.sIsInformationFlowSwitchON) {
            return;
        }
        LogUtil.i("TAG_NATIVE_AD", "getFreeAdTagVisibility");
        if (mDeviceListData.size() >= 5) {
            boolean isAll4GDevice = true;
            int deviceSize = mDeviceListData.size();
            /*循环判断最后5个设备是否是4G设备*/
            for (int i = (deviceSize - 1); i >= (deviceSize - 5); i--) {
                DeviceInfo deviceInfo;
                int deviceType = -1;
                // Guards against the list shrinking between the size check and get().
                if (i < 0 || i >= mDeviceListData.size()) {
                    continue;
                }
                deviceInfo = mDeviceListData.get(i);
                // Null entries are skipped and leave isAll4GDevice unchanged, so five nulls count
                // as all 4G.
                if (deviceInfo == null) {
                    continue;
                }
                LogUtil.d("TAG_NATIVE_AD", "getFreeAdTagVisibility deviceID = " + deviceInfo.getnDevID());
                deviceType = deviceInfo.getDeviceModel();
                // A device qualifies if it is 4G by model or matches this model string; the first
                // one that does not stops the loop.
                if (GlobalDefines.is4GDevice(deviceType) || "HsXMPlCD".equals(deviceInfo.getModel())) {
                    isAll4GDevice = true;
                }else {
                    isAll4GDevice = false;
                    break;
                }
            }
            LogUtil.d("TAG_NATIVE_AD", "getFreeAdTagVisibility isAll4GDevice = " + isAll4GDevice);
            if (mDeviceListFragment != null) {
                // The free tag is hidden only when all of the last five devices qualify.
                mDeviceListFragment.setNeedShowFreeTag(!isAll4GDevice);
            }
        }else {
            // Lists shorter than five always show the free tag.
            if (mDeviceListFragment != null) {
                mDeviceListFragment.setNeedShowFreeTag(true);
            }
        }
    }

    private void clickFreeAd() {
        Intent intent = new Intent(mBaseActivity, HomePageActivity.class);
        // The static flags are set before startActivity so they are already in place when
        // HomePageActivity starts.
        GlobalDefines.isChangeFragment = true;
        intent.putExtra("show_index", 1);
        GlobalDefines.sIsCloud = false;
        mBaseActivity.startActivity(intent);
    }

  /*获取设备配置线程*/
    private class DeviceConfigureManagerThread extends Thread {
        private int mThreadID;
        private DeviceInfo info;
        private int runCount = 2;
        private DeviceConfigInfo deviceConfigInfo;

        public DeviceConfigureManagerThread(DeviceInfo deviceInfo, int threadID, DeviceConfigInfo deviceConfigInfo) {
            mThreadID = threadID;
            this.info = deviceInfo;
            this.deviceConfigInfo = deviceConfigInfo;
        }

        public DeviceConfigureManagerThread(DeviceInfo deviceInfo, int threadID) {
            mThreadID = threadID;
            this.info = deviceInfo;
        }

        @Override
        public void run() {
            LogUtil.i("DeviceListItemFragment", "run: DeviceConfigureManagerThread loginHandle.getResult = " + mLoginHandle.getnResult() + ", loginHandle.getVersion = " + mLoginHandle.getVersion());
            // Devices with protocol version below 3 skip the config fetch and report 10411 with
            // 8193.
            if (mLoginHandle != null && mLoginHandle.getVersion() < 3) {
                LogUtil.i("DeviceListItemFragment", "run: DeviceConfigureManagerThread  -> 旧协议设备");
                if (mThreadID == mGetDeviceConfigureManagerThreadID && !interrupted() && mLoginHandle != null) {
                    sendMsg(10411,
                            8193, 0);
                }
                return;
            }
            LogUtil.i("DeviceListItemFragment", "run: DeviceConfigureManagerThread enter configure run");
            if (mThreadID != mGetDeviceConfigureManagerThreadID || interrupted()) {
                return;
            }
            DeviceConfigInfo deviceConfigInfo = null;
            // A config passed to the constructor skips the login check and the fetch and is posted
            // as is.
            deviceConfigInfo = this.deviceConfigInfo != null ? this.deviceConfigInfo : null;
            // Cleared on every run that gets past the id check, even when a config was given.
            if (GlobalDefines.sDeviceConfigure != null) GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
            if (deviceConfigInfo == null) {
                // A login result other than 256 is reported as 10410 together with that result.
                if (mLoginHandle == null || mLoginHandle.getnResult() != 256) {
                    if (mThreadID == mGetDeviceConfigureManagerThreadID
                            && !interrupted()
                            && mLoginHandle != null) {
                        LogUtil.i("DeviceListItemFragment", "run: DeviceConfigureManagerThread  -> 新设备 - 2");
                        sendMsg(10410,
                                mLoginHandle.getnResult(), 0);
                        /*登录结果*/
                    }
                    return;
                }
                LogUtil.i("DeviceListItemFragment", "run: DeviceConfigureManagerThread  -> 新协议设备 ");
                // runCount 2 allows one re-login and one retry; if the retry still returns -276,
                // that result is posted.
                for (int i = 0; i < runCount; i++) {
                    // New platform with pver 5 or above reads over MQ; other new-platform devices
                    // use the new-platform call; older platforms use getDeviceConfigure.
                    if (mLoginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        if (mLoginHandle.getPver() >= 5) {
                            deviceConfigInfo = DeviceConfigSetting
                                    .getDeviceConfigureNewPlatformFromMQ(info, mLoginHandle, null, false);
                        }else {
                        deviceConfigInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(
                                info, mLoginHandle, null, false, false);
                        }
                    } else {
                        deviceConfigInfo = DeviceConfigSetting
                                .getDeviceConfigure(info, mLoginHandle);
                    }
                    /*result = -276 时重新登录*/
                    if (deviceConfigInfo != null && deviceConfigInfo.getnResult() == -276) {
                        try {
                            // If re-login throws, mLoginHandle keeps its previous value for the
                            // retry.
                            mLoginHandle = Functions.SettingLogin(info, mAttachActivity);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        break;
                    }
                }
            }
            // Posts only if this thread is still current and a config was obtained.
            if (mThreadID == mGetDeviceConfigureManagerThreadID && !interrupted() && deviceConfigInfo != null) {
                LogUtil.i("DeviceListItemFragment", "run: DeviceConfigureManagerThread  -> 新设备 - 3," + deviceConfigInfo.getnResult());
                Bundle bundle = new Bundle();
                bundle.putSerializable("device_param", deviceConfigInfo);
                sendMsgWithBundle(10411,
                        deviceConfigInfo.getnResult(), 0, bundle);
            }
        }
    }

/*一键设防线程*/
    private static class OneKeyAlarmSettingThread extends Thread {
        private WeakReference<DeviceListItemFragment> mWeakReference;
        private int mOneKeyAlarmThreadId;
        private DeviceInfo mDeviceInfo;
        private int mPos;

        public OneKeyAlarmSettingThread(int oneKeyAlarmThreadId, DeviceListItemFragment deviceListItemFragment, DeviceInfo deviceInfo, int pos) {
            this.mOneKeyAlarmThreadId = oneKeyAlarmThreadId;
            mWeakReference = new WeakReference<>(deviceListItemFragment);
            this.mDeviceInfo = deviceInfo;
            mPos = pos;
        }

        @Override
        public void run() {
            // The fragment is resolved once at the start; if it is already gone, nothing is sent.
            DeviceListItemFragment deviceListItemFragment = mWeakReference.get();
            if (deviceListItemFragment != null) {
                int relogin = 2;
                int loginChangeCount = 0;
                // At most two passes. A second pass happens only after a pKey refresh (result
                // 1103) or after an MQ failure while MQ is offline, which switches the next pass
                // to P2P.
                while (relogin > 0) {
                    --relogin;
                    // P2P is used only when MQ reports the device offline and either P2P is
                    // already active or the first pass failed over MQ; otherwise the MQ path below
                    // is taken.
                    boolean isSetByP2P = (MqttHelper.getInstance().isStartActiveP2P(mDeviceInfo.getnDevID()) || loginChangeCount != 0) &&
                            MqttHelper.getInstance().isMQOffLine(mDeviceInfo.getDeviceMQStatus(), mDeviceInfo.getnDevID(), mDeviceInfo.getDeviceModel());
                    ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID()+"     "+(isSetByP2P? "当前为P2P" : "当前为MQ"));

                    int result = -1;
                    if (mDeviceInfo.getPver() >= 5 && !isSetByP2P) {
                        boolean bf;
                        // isAlarmOn 2 or 20 sends bf false; every other value, including unknown
                        // ones, sends true.
                        switch (mDeviceInfo.getIsAlarmOn()) {
                            case 2:
                            case 20:
                                bf = false;
                                break;
                            default:
                                bf = true;
                                break;
                        }
                        result = DeviceAlarmSetting.setOneKeyAlarmSetting(mDeviceInfo, bf);
                        if (result == 256) {
                            // A 256 result is uploaded as an access record before it is reported.
                            MessageUploadUtils.getInstance().upload(mDeviceInfo.getnDevID(), "new", "ACCESS_RECORD_KEY");
                            handleOneKeyAlarmFinish(deviceListItemFragment, bf, result, mPos, true, mDeviceInfo.getDeviceModel());
                            return;
                        } else if (result == -276) {
                            handleOneKeyAlarmFinish(deviceListItemFragment, bf, result, mPos, true, mDeviceInfo.getDeviceModel());
                            return;
                        }else if (result == 1103) {
                            // Result 1103 fetches a fresh pKey with a 30000 timeout and retries; a
                            // null key ends the run as a login failure.
                            String pkey = OkHttpUtils.getDevicePKeySync(mDeviceInfo.getnDevID(), 30000);
                            if (pkey != null) {
                                mDeviceInfo.setpKey(pkey);
                            } else {
                                handleLoginFailed(deviceListItemFragment, null, mPos);
                                return;
                            }
                        } else {
                            // The first MQ failure while MQ is offline sets loginChangeCount, so
                            // the next pass goes through login and P2P instead; a second such
                            // failure is reported as a login failure.
                            if (MqttHelper.getInstance().isMQOffLine(mDeviceInfo.getDeviceMQStatus(), mDeviceInfo.getnDevID(), mDeviceInfo.getDeviceModel())
                                && loginChangeCount == 0) {
                                loginChangeCount = 1;
                                continue;

                            }
                            LogUtil.i("4GSleepTEST", "run: 失败！！！");
                            handleLoginFailed(deviceListItemFragment, null, mPos);
                            return;
                        }
                        /*已重新获取pKey，进入下一次重试*/
                        continue;
                    }
                    LoginHandle loginHandle = GlobalDefines.loginForSetting(deviceListItemFragment.getActivity(), mDeviceInfo);
                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                        int isAlarmOn = mDeviceInfo.getIsAlarmOn();
                        LogUtil.i("DeviceListItemFragment", "thread -> isAlarmOn = " + isAlarmOn + " version = " + loginHandle.getVersion());
                        boolean bf;
                        switch (isAlarmOn) {
                            case 2:
                            case 20:
                                bf = false;
                                break;
                            default:
                                bf = true;
                                break;
                        }
                        // Pano bulbs on the old platform outside overseas builds are handed to the
                        // pano setting thread with the one-key flags in extraData; that thread,
                        // not this one, reports the outcome.
                        if (!GlobalConfiguration.sIsOversea && mDeviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW && (mDeviceInfo.isPanoBulb() || com.ralnoto.sdk.tools.GlobalDefines.isPanoLightDevice(loginHandle))) {
                            mDeviceInfo.setPanoBulb(true);
                            DeviceManager.getInstance().setPanoBulb(mDeviceInfo.getnDevID(), true);
                            Bundle extraData = new Bundle();
                            extraData.putBoolean("KEY_ONE_KEY_ALARM", true);
                            extraData.putBoolean("KEY_ONE_KEY_ALARM_BF", bf);
                            mWeakReference.get().mBaseActivity.startSetPanoThread(mWeakReference.get().mBaseFragmentHandler, mDeviceInfo, loginHandle, null, extraData);
                            return;
                        } else {
                            // Old-platform devices get a full alarm config written, except when
                            // isAlarmOn is 1 or 2, or when it is 0 and the device version is at
                            // least SETTING_VERSION; those use the one-key call.
                            if (loginHandle.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW
                                    && isAlarmOn != 1 && isAlarmOn != 2
                                    && (isAlarmOn != 0 || loginHandle.getVersion() < Functions.SETTING_VERSION)) {
                                AlarmConfigInfo alarmConfigInfo = new AlarmConfigInfo();
                                alarmConfigInfo.setHasAlarmConfig(true);
                                ArrayList<Integer> areaList = new ArrayList<>();
                                // All 64 alarm area cells take the same value: 1 when arming with
                                // bf true, 0 otherwise.
                                for (int i = 0; i < 64; i++) {
                                    areaList.add(i, bf ? 1 : 0);
                                }
                                alarmConfigInfo.setbMainAlarmSwitch(bf);
                                alarmConfigInfo.setHasVoicePromptsConfig(false);
                                alarmConfigInfo.setbAlarmVoiceSwitch(false);
                                alarmConfigInfo.setbVoicePromptsMainSwitch(false);
                                alarmConfigInfo.setHasExIOConfig(false);
                                alarmConfigInfo.setbMotionAlarmSwitch(bf);
                                alarmConfigInfo.setCanSetTimeAndArea(0);
                                alarmConfigInfo.setCustomAlarmTimeNumber(0);
                                alarmConfigInfo.setServerAlarmSwitch1(0);
                                alarmConfigInfo.setServerAlarmSwitch2(0);
                                alarmConfigInfo.setServerAlarmSwitch3(0);
                                alarmConfigInfo.setAlarmAreaList(areaList);
                                AlarmConfigInfo retAlarmConfigInfo = DeviceAlarmSetting.setAlarmConfig(mDeviceInfo, alarmConfigInfo, loginHandle);
                                // On -276 a new login handle is fetched and the config is written
                                // once more; a second failure is not retried.
                                if (retAlarmConfigInfo != null && retAlarmConfigInfo.getnResult() == -276) {
                                    loginHandle = GlobalDefines.getNewLoginHandle(deviceListItemFragment.getActivity(), mDeviceInfo);
                                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                                        retAlarmConfigInfo = DeviceAlarmSetting.setAlarmConfig(mDeviceInfo, alarmConfigInfo, loginHandle);
                                        if (retAlarmConfigInfo != null) {
                                            handleOneKeyAlarmFinish(deviceListItemFragment, bf, retAlarmConfigInfo.getnResult(), mPos, false, loginHandle.getNewDeviceType());
                                            return;
                                        } else {
                                            handleLoginFailed(deviceListItemFragment, loginHandle, mPos);
                                            return;
                                        }
                                    } else {
                                        handleLoginFailed(deviceListItemFragment, loginHandle, mPos);
                                        return;
                                    }
                                } else if (retAlarmConfigInfo != null) {
                                    handleOneKeyAlarmFinish(deviceListItemFragment, bf, retAlarmConfigInfo.getnResult(), mPos, false, loginHandle.getNewDeviceType());
                                } else {
                                    handleLoginFailed(deviceListItemFragment, loginHandle, mPos);
                                }
                            } else {
                                LogUtil.e("4GSleepTEST", "run: 新API");
                                result = DeviceAlarmSetting.setOneKeyAlarmSetting(mDeviceInfo, bf, loginHandle);
                                LogUtil.e("4GSleepTEST", "run: 新API -> rusult = " + result);
                                if (result == -276) {
                                    loginHandle = GlobalDefines.getNewLoginHandle(deviceListItemFragment.getActivity(), mDeviceInfo);
                                    if (loginHandle != null && loginHandle.getnResult() == 256) {
                                        result = DeviceAlarmSetting.setOneKeyAlarmSetting(mDeviceInfo, bf, loginHandle);
                                        handleOneKeyAlarmFinish(deviceListItemFragment, bf, result, mPos, true, loginHandle.getNewDeviceType());
                                    } else {
                                        handleLoginFailed(deviceListItemFragment, loginHandle, mPos);
                                    }
                                } else {
                                    // A success reached only after switching to P2P records P2P
                                    // status 1 for the device.
                                    if (loginChangeCount != 0 && result == 256) {
                                        MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                                    }
                                    handleOneKeyAlarmFinish(deviceListItemFragment, bf, result, mPos, true, loginHandle.getNewDeviceType());
                                }
                            }
                            // Ends the retry loop once a login-based attempt has been reported.
                            break;
                        }
                    } else if (loginHandle != null && loginHandle.getnResult() == 1103) {
                        String pkey = OkHttpUtils.getDevicePKeySync(mDeviceInfo.getnDevID(), 30000);
                        if (pkey != null) {
                            mDeviceInfo.setpKey(pkey);
                        } else {
                            handleLoginFailed(deviceListItemFragment, loginHandle, mPos);
                            return;
                        }
                    }else {
                        LogUtil.i("4GSleepTEST", "run: 失败！！！");
                        if (loginHandle!= null) {
                            LogUtil.e("4GSleepTEST", "run: 失败！！！ -> result = " +loginHandle.getnResult());
                        }
                        handleLoginFailed(deviceListItemFragment, loginHandle, mPos);
                        return;
                    }
                }
            }
        }

        /**
         * Reports through message 10608 with arg1 10000; the bundle carries result, position, bf,
         * whether the new API was used, and the device type.
         */
        private void handleOneKeyAlarmFinish(DeviceListItemFragment fragment, boolean bf, int result, int pos, boolean typeNew, int deviceType) {
            LogUtil.e("DeviceListItemFragment", "run: handleOneKeyAlarmFinish -> bf = " + bf + ", result = " + result+", pos = "+ pos+", typeNew = "+typeNew+", deviceType = "+deviceType);
            // Only the latest one-key request may report; a thread whose id no longer matches
            // mOneKeyAlarmId drops its result.
            if (fragment.mOneKeyAlarmId == mOneKeyAlarmThreadId) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ONE_KEY_ALARM_RESULT", result);
                bundle.putInt("KEY_ONE_KEY_ALARM_POS", pos);
                bundle.putBoolean("KEY_ONE_KEY_ALARM_BCF", bf);
                bundle.putBoolean("KEY_ONE_KEY_ALARM_TYPE_NEW", typeNew);
                bundle.putInt("KEY_ONE_KEY_ALARM_DEVICE_TYPE", deviceType);
                fragment.sendMsgWithBundle(10608, 10000, 0, bundle);
            }
        }

        /**
         * Reports through arg1 10001 with the login result in arg2, or -257 when there is no
         * handle.
         */
        private void handleLoginFailed(DeviceListItemFragment fragment, LoginHandle handle, int pos) {
            LogUtil.e("DeviceListItemFragment", "run: handleLoginFailed");
            if (fragment.mOneKeyAlarmId == mOneKeyAlarmThreadId) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ONE_KEY_ALARM_POS", pos);
                fragment.sendMsgWithBundle(10608,
                    10001,
                        handle != null? handle.getnResult(): -257, bundle);
            }
        }
    }

    /**
     * Static and holding only a weak reference, so a running login does not keep the fragment
     * alive.
     */
    private static class LoginThread extends Thread {
        private WeakReference<DeviceListItemFragment> mWeakReference;
        private int mItemPosition;
        private DeviceInfo mDeviceInfo;
        private String mStrQRContent;
        private int mLoginThreadID, mEctx;

        public LoginThread(int loginThreadID, DeviceInfo deviceInfo, DeviceListItemFragment mainFragment,
                           int itemPosition, String strQRContent, int infoCollectTime) {
            LogUtil.i("DeviceListItemFragment", "run: LoginThread -> position = " + itemPosition + ", loginID = " + loginThreadID);
            mLoginThreadID = loginThreadID;
            mDeviceInfo = deviceInfo;
            mWeakReference = new WeakReference<>(mainFragment);
            mItemPosition = itemPosition;
            mStrQRContent = strQRContent;
            mEctx = infoCollectTime;
            // Drawing-time data is created only for play logins. After a success it is kept in MR
            // mode and cleared otherwise.
            if (mainFragment.mLoginType == 1) {
                DrawingTimeInfoCollectManager.getInstance().createLoginDrawingInfo(deviceInfo.getnDevID());
            }
        }

        @Override
        public void run() {
            // If the fragment has been collected, no login is attempted and nothing is posted.
            final DeviceListItemFragment mainFragment = mWeakReference.get();
            if (mainFragment != null) {
                BaseActivity.isShowFullScreenCall = false;
                // 清除登录条件收集信息
                InfoCollectManager.clearLoginConditionsInfo();
                LoginHandle loginHandle = null;
                DeviceConfigInfo deviceParam = null;
                int nResult = 0;
                // At most three attempts, and none once a newer login has replaced this thread's
                // ID.
                for (int j = 0; j < 3 && mainFragment.mLoginThreadID == mLoginThreadID; j++) {
                    // P2P is used only while MQ is offline and P2P is active or an MQ attempt already failed
                    final boolean isP2p = (MqttHelper.getInstance().isStartActiveP2P(mDeviceInfo.getnDevID()) || nResult != 0) && MqttHelper.getInstance().isMQOffLine(mDeviceInfo.getDeviceMQStatus(), mDeviceInfo.getnDevID(), mDeviceInfo.getDeviceModel());
                    ObserverHelper.getDefault().post(1000, mDeviceInfo.getnDevID() + "     " + (isP2p ? "当前为P2P" : "当前为MQ"));
                    LogUtil.e("DeviceListItemFragment", "run: LoginThread -> mLoginThreadID = " + mLoginThreadID + ", fragment.mLoginType = " + mainFragment.mLoginType);
                    if (mainFragment.mLoginType == 1) {
                        LogUtil.i("DeviceListItemFragment", "run: LoginThread -> Play login");
                        loginHandle = LoginHelper.login(mainFragment.mBaseActivity, mDeviceInfo, 0, mEctx);
                        LogUtil.e("test_iotAbility", "login_iotAbility null=" + (mDeviceInfo.getDevAbility() == null));
                    } else {
                        LogUtil.feedback().d("DeviceListItemFragment", "点击远程配置 id =" + mDeviceInfo.getnDevID());
                        LogUtil.i("DeviceListItemFragment", "run: LoginThread -> Setting Login");
                        // Settings logins always report an ECTX of 0, whatever value the
                        // constructor received.
                        mEctx = 0;
                        // The MQ settings entry needs protocol version 5 or above and is skipped
                        // whenever P2P was chosen. Only this path fills deviceParam.
                        if (mDeviceInfo.getPver() >= 5 && !isP2p) {
                            LogUtil.feedback().d("DeviceListItemFragment", "点击了远程配置(MQ)");
                            LoginHelper.DeviceConfigInfoAndLoginHandle configAndHandle = Functions.settingLoginFromMq(mainFragment.mBaseActivity, mDeviceInfo);
                            deviceParam = configAndHandle.getDeviceConfigInfo();
                            loginHandle = configAndHandle.getLoginHandle();
                        } else if (isP2p) {
                            LogUtil.feedback().d("DeviceListItemFragment", "点击了远程配置(P2P保底)");
                            loginHandle = Functions.settingByP2PLogin(mainFragment.mBaseActivity, mDeviceInfo);
                        } else {
                            LogUtil.feedback().d("DeviceListItemFragment", "点击了远程配置(旧入口)");
                            loginHandle = Functions.settingLogin(mainFragment.mBaseActivity, mDeviceInfo);
                        }
                    }
                    // The login call blocks, so a newer login may have started meanwhile. A
                    // superseded thread stops here and posts nothing.
                    if (mainFragment.mLoginThreadID != mLoginThreadID) {
                        LogUtil.e("DeviceListItemFragment", "run: LoginThread -> fragment.mLoginThreadID != mLoginThreadID");
                        break;
                    }
                    LogUtil.i("ljh_test", mainFragment.mLoginType + "\n" + loginHandle + " \n" + mDeviceInfo);
                    if (loginHandle != null) {
                        // A result of 256 counts as success; every other value is a failure.
                        if (loginHandle.getnResult() == 256) {
                            if (loginHandle.isMRMode()) {
                                DrawingTimeInfoCollectManager.getInstance().saveNetTypeInfo(loginHandle.getNetType());
                            } else {
                                DrawingTimeInfoCollectManager.getInstance().clearLoginDrawingInfo();
                            }
                            LogUtil.d("DeviceListItemFragment", "run: LoginThread -> 登录成功");
                            // A success after the fallback retry means P2P got through, so P2P
                            // status 1 is recorded for this device.
                            if (nResult != 0) {
                                MqttHelper.getInstance().setP2pStatus(mDeviceInfo.getnDevID(), 1);
                            }
                            Bundle data = new Bundle();
                            // The device config comes only from the MQ settings path, and is
                            // passed on only when its own result is also 256.
                            if (deviceParam != null && deviceParam.getnResult() == 256) {
                                data.putSerializable("device_param", deviceParam);
                            }
                            data.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
                            data.putString("KEY_LOGIN_USERNAME", mDeviceInfo.getStrUsername());
                            data.putString("KEY_LOGIN_PASSWORD", mDeviceInfo.getStrPassword());
                            data.putInt("KEY_LOGIN_DEVICE_ID", mDeviceInfo.getnDevID());
                            // The item position is stored under two keys.
                            data.putInt("KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", mItemPosition);
                            data.putString("KEY_LOGIN_DEVICE_NICKNAME", mDeviceInfo.getStrName());
                            data.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
                            data.putInt("KEY_INT_LOGIN_POSITION", mItemPosition);
                            LogUtil.e("test_iotAbility_login_3", "iotAbility null=" + (mDeviceInfo.getDevAbility() == null));
                            data.putString("KEY_STR_QR_CONTENT", mStrQRContent);
                            data.putInt("KEY_INT_ECTX", mEctx);
                            if (mainFragment.mLoginThreadID == mLoginThreadID) {
                                mainFragment.sendMsgWithBundle(10407, 10000, 256, data);
                            }
                            break;
                        } else if (loginHandle.getnResult() == -257) {
                            LogUtil.e("DeviceListItemFragment", "run: LoginThread -> 登录失败 ResultCode -257");
                        } else if (loginHandle.getnResult() == 1006) {
                            LogUtil.e("DeviceListItemFragment", "run: LoginThread -> 登录失败 ResultCode 1006");
                        } else {
                            LogUtil.e("DeviceListItemFragment", "run: LoginThread -> 登录失败 result = " + loginHandle.getnResult());
                            // For a device at protocol version 5 or above with MQ offline, the
                            // first unclassified failure is retried once rather than reported.
                            // Setting nResult to 1 makes the next attempt choose P2P while MQ
                            // stays offline, and the nResult check stops a second such retry.
                            if (mDeviceInfo.getPver() >= 5 && MqttHelper.getInstance().isMQOffLine(mDeviceInfo.getDeviceMQStatus(), mDeviceInfo.getnDevID(), mDeviceInfo.getDeviceModel()) && nResult == 0) {
                                nResult = 1;
                                continue;
                            }
                            Bundle data = new Bundle();
                            data.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
                            data.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
                            data.putString("KEY_STR_QR_CONTENT", mStrQRContent);
                            data.putInt("KEY_INT_ECTX", mEctx);
                            data.putInt("KEY_INT_LOGIN_POSITION", mItemPosition);
                            if (mainFragment.mLoginThreadID == mLoginThreadID) {
                                mainFragment.sendMsgWithBundle(10407, 10001, loginHandle.getnResult(), data);
                            }
                            break;
                        }
                    } else {
                        LogUtil.e("DeviceListItemFragment", "run: LoginThread -> LoginHandle = null!!");
                    }
                }
                // This returns after a success or an already reported failure. It falls through
                // when every attempt returned null or the last result was -257 or 1006; those were
                // retried in the loop rather than reported.
                if (loginHandle != null && loginHandle.getnResult() != -257 && loginHandle.getnResult() != 1006)
                    return;
                LogUtil.i("DeviceListItemFragment", "run: LoginThread -> 登录失败 error code = -257");
                Bundle data = new Bundle();
                data.putParcelable("KEY_LOGIN_HANDLE", loginHandle);
                data.putParcelable("KEY_LOGIN_DEVICE_INFO", mDeviceInfo);
                data.putString("KEY_STR_QR_CONTENT", mStrQRContent);
                data.putInt("KEY_INT_ECTX", mEctx);
                data.putInt("KEY_INT_LOGIN_POSITION", mItemPosition);
                if (mainFragment.mLoginThreadID == mLoginThreadID) {
                    // Null, -257 and 1006 outcomes are all reported as -257, but the bundle still
                    // carries the real handle, which may be null.
                    mainFragment.sendMsgWithBundle(10407, 10001, -257, data);
                }
            } else {
                LogUtil.e("DeviceListItemFragment", "run: LoginThread -> fragment = null !!");
            }
        }
    }

    private static class UpdateDeviceThread extends Thread {
        private WeakReference<DeviceListItemFragment> mWeakReference;
        private int mPlatformType;
        private int mDeviceID;
        private String mDeviceAccount;
        private String mDevicePwd;
        private int mThreadID;
        private String mDeviceNickname;
        private int mGroupId;
        private int mDeviceModel;

        public UpdateDeviceThread(String deviceAccount, int deviceID, int platformType, String mDevicePwd, String mDeviceNickname, int mDeviceModel, final int threadID, int mGroupId, DeviceListItemFragment usersFragment) {
            this.mDeviceAccount = deviceAccount;
            this.mDeviceID = deviceID;
            this.mPlatformType = platformType;
            this.mDevicePwd = mDevicePwd;
            this.mDeviceNickname = mDeviceNickname;
            this.mThreadID = threadID;
            this.mDeviceModel = mDeviceModel;
            this.mGroupId = mGroupId;
            mWeakReference = new WeakReference<>(usersFragment);
        }

        @Override
        public void run() {
            super.run();
            final DeviceListItemFragment fragment = mWeakReference.get();
            // The ID is checked here and again in every callback path, because the HTTP reply
            // arrives later on another thread.
            if (fragment != null && mThreadID == fragment.mUpdateDeviceThreadID) {
                LogUtil.i("DeviceListItemFragment", "run: UpdateDeviceThread -> DeviceID: " + mDeviceID);
                OkHttpUtil.updateDevice(mPlatformType, mDeviceID, mDeviceAccount, mDevicePwd, mDeviceNickname, mDeviceModel, mGroupId, new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.i("DeviceListItemFragment", "run: UpdateDeviceThread -> onFailure -> exception: " + e.toString());
                        if (mThreadID == fragment.mUpdateDeviceThreadID) {
                            fragment.sendMsg(10404, 10001, -1, Integer.valueOf(mDeviceID));
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only a successful HTTP status is handled; other statuses post no
                        // message.
                        if (response.isSuccessful()) {
                            String responseData = null;
                            if (response.body() != null) {
                                responseData = response.body().string();
                            }
                            // A cancelled call posts nothing, whether or not a body was read.
                            if (responseData != null && !call.isCanceled()) {
                                LogUtil.i("DeviceListItemFragment", "run: UpdateDevieThread -> onResponse -> responseData: " + responseData);
                                JSONObject jsonStr = null;
                                try {
                                    jsonStr = new JSONObject(responseData);
                                    int result = jsonStr.getInt("result");
                                    int errorCode = jsonStr.getInt("error_code");
                                    // The update counts as done only when both result and
                                    // error_code are 0. Otherwise the server's error_code is
                                    // posted.
                                    if (result == 0 && errorCode == 0) {
                                        if (mThreadID == fragment.mUpdateDeviceThreadID) {
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("KEY_LOGIN_DEVICE_ID", mDeviceID);
                                            bundle.putInt("KEY_PLATFORM_TYPE", mPlatformType);
                                            bundle.putString("username", mDeviceAccount);
                                            bundle.putString("password", mDevicePwd);
                                            bundle.putString("nickname", mDeviceNickname);

                                            fragment.sendMsgWithBundle(10404, 10000, errorCode, bundle);
                                        } else {
                                            LogUtil.e("DeviceListItemFragment", "run: UpdateDevieThread thread ID not equal");
                                        }
                                    } else {
                                        sendFailureMsg(errorCode);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.e("DeviceListItemFragment", "run: UpdateDevieThread -> onResponse -> exception: " + e.toString());
                                    sendFailureMsg(-1);
                                }
                            } else if (!call.isCanceled()) {
                                sendFailureMsg(-1);
                            }
                        } else {
                            response.close();
                        }
                    }

                    // Failures post 10404 with 10001 and the error code, and carry the device ID
                    // as the message object.
                    private void sendFailureMsg(int errorCode) {
                        if (mThreadID == fragment.mUpdateDeviceThreadID) {
                            fragment.sendMsg(10404, 10001, errorCode, Integer.valueOf(mDeviceID));
                        } else {
                            LogUtil.e("DeviceListItemFragment", "run: UpdateDevieThread thread ID not equal");
                        }
                    }
                });
            }
        }
    }

    /**
     * Non-static, so it reads the fragment's fields and posts through the fragment directly.
     */
    private class UserConfigThread extends Thread {
        private String mNewUsername, mNewPassword;
        DeviceInfo mInfo;
        private int mSetThreadID;
        private String mStrQRContent;
        private int runCount = 2;

        public UserConfigThread(String mNewUsername, String mNewPassword, DeviceInfo infoList, int setThreadID, String strQRContent) {
            this.mNewUsername = mNewUsername;
            this.mNewPassword = mNewPassword;
            this.mInfo = infoList;
            this.mSetThreadID = setThreadID;
            this.mStrQRContent = strQRContent;
        }

        @Override
        public void run() {
            AccountConfigInfo deviceParam = null;
            LoginHandle newLoginHandle = GlobalDefines.loginForSetting(mAttachActivity, mInfo);
            // Thread.interrupted() clears the flag, so each later check sees only interrupts
            // raised after the previous one.
            if (mSetThreadID != mSetUserConfigThreadID || interrupted()) {
                return;
            }
            if (newLoginHandle != null && newLoginHandle.getnResult() == 256) {
                // runCount limits this to two setAccountConfig calls.
                for (int j = 0; j < runCount; j++) {
                    deviceParam = DeviceAccountSetting.setAccountConfig(mInfo, mNewUsername, mNewPassword, nUserID, newLoginHandle);
                    LogUtil.i("DeviceListItemFragment", "run: UserConfigThread -> deviceParam.getnResult() = " + (deviceParam == null ? "null" : deviceParam.getnResult()));
                    // For -276 the thread logs in again and retries only if the fresh handle
                    // reports 256. If SettingLogin throws, the earlier handle with result 256
                    // remains and is used for the retry.
                    if (deviceParam != null && deviceParam.getnResult() == -276) {
                        try {
                            newLoginHandle = Functions.SettingLogin(mInfo, mBaseActivity);
                        } catch (IOException e) {
                            LogUtil.e("DeviceListItemFragment", "run: UserConfigThread -> exception: " + e.toString());
                        }
                        if (newLoginHandle != null && newLoginHandle.getnResult() == 256) {
                            continue;
                        }
                    }
                    break;
                }
            } else if (mSetThreadID == mSetUserConfigThreadID && !interrupted()) {
                sendMsg(10409, newLoginHandle != null ? newLoginHandle.getnResult() : -257, 0);
                return;
            }
            // A null config result is reported as -257 in both arguments.
            if (deviceParam == null) {
                LogUtil.e("DeviceListItemFragment", "run: UserConfigThread -> deviceParam = null!!");
                if (mSetThreadID != mSetUserConfigThreadID || interrupted()) {
                    return;
                }
                sendMsg(10409, -257, -257);
                return;
            }
            if (mSetThreadID != mSetUserConfigThreadID || interrupted()) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("new_user_name", mNewUsername);
            bundle.putString("new_password", mNewPassword);
            // This uses the latest handle, which the re-login may have replaced or set to null. In
            // that case the type is 0.
            bundle.putInt("KEY_DEVICE_TYPE", newLoginHandle != null ? newLoginHandle.getNewDeviceType() : 0);
            bundle.putString("KEY_STR_QR_CONTENT", mStrQRContent);
            sendMsgWithBundle(10409, deviceParam.getnResult(), 0, bundle);
        }
    }

     /**
      * This logs in with the factory account, tunes pano bulb alarm and light settings where
      * applicable, and replaces the account with a generated one. It then reports the result
      * through mHandler.
      */
     private class ActivateDeviceThread extends Thread {
          private DeviceInfo deviceInfo;
          private LoginHandle loginHandle;
          private String m_newPassword;
          private String m_newUsername;
          private Handler mHandler;
          private int mSetThread;
          private Bundle bundle;

          public ActivateDeviceThread(Handler handler, int setThread, DeviceInfo deviceInfo, LoginHandle loginHandle, Bundle bundle) {
               this.mHandler = handler;
               this.mSetThread = setThread;
               this.m_newUsername = "";
               this.m_newPassword = "";
               this.deviceInfo = deviceInfo;
               this.loginHandle = loginHandle;
               this.bundle = bundle;
          }

          @Override
          public void run() {
               // The what 10172 with arg1 10001 and arg2 -257 is the "not done" state. Any other
               // pair ends the loop, so every branch below must either change it or leave it
               // unchanged to retry.
               Message message = this.mHandler.obtainMessage(10172, 10001, -257);
               // Activation always starts from the account "admin" with an empty password,
               // whatever the device previously held.
               this.deviceInfo.setStrUsername("admin");
               this.deviceInfo.setStrPassword("");
               while (true) {
                    // keep retrying while the result is still the initial "not done" state
                    if (message.arg1 != 10001 || message.arg2 != -257) {
                         break;
                    }
                    // A handle whose result is already 256 is reused, so only failed or missing
                    // logins are retried.
                    if (this.loginHandle == null || this.loginHandle.getnResult() != 256) {
                         try {
                              this.loginHandle = Functions.SettingLogin(this.deviceInfo, DeviceListItemFragment.this.mAttachActivity);
                         } catch (Exception e) {
                              LogUtil.e("DeviceListItemFragment", "ActivateDeviceThread-run: SettingLogin e=" + e);
                         }
                    }
                    LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: loginHandle=" + this.loginHandle);
                    // This check is repeated after every blocking device call, so a superseded
                    // thread stops before it writes more settings.
                    if (this.mSetThread != DeviceListItemFragment.this.mActivateDeviceThreadID || interrupted()) {
                         return;
                    }
                    if (this.loginHandle == null || this.loginHandle.getnResult() != 256) {
                         message.arg1 = 10001;
                         // A non-null handle ends the loop with its result code in arg2, but a
                         // null handle leaves arg2 at -257, so a login that keeps returning null
                         // retries until this thread is superseded or interrupted.
                         message.arg2 = this.loginHandle != null ? this.loginHandle.getnResult() : -257;
                    } else {
                         LogUtil.i("DeviceListItemFragment", "SetPanoThread-run: version=" + this.loginHandle.getVersion());
                         // The pano bulb setup applies only to non-oversea builds on platforms
                         // older than DEVICE_PLATFORM_TYPE_NEW.
                         if (!GlobalConfiguration.sIsOversea && this.deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW && (this.deviceInfo.isPanoBulb() || com.ralnoto.sdk.tools.GlobalDefines.isPanoLightDevice(this.loginHandle))) {
                              this.deviceInfo.setPanoBulb(true);
                              DeviceManager.getInstance().setPanoBulb(this.deviceInfo.getnDevID(), true);
                              DeviceConfigInfo deviceConfigure = DeviceConfigSetting.getDeviceConfigure(this.deviceInfo, this.loginHandle);
                              if (this.mSetThread != DeviceListItemFragment.this.mActivateDeviceThreadID || interrupted()) {
                                   return;
                              }
                              if (deviceConfigure != null && deviceConfigure.getnResult() == 256) {
                                   AlarmConfigInfo alarmInfo = deviceConfigure.getAlarmInfo();
                                   if (alarmInfo != null) {
                                        LogUtil.i("DeviceListItemFragment", "ActivateDeviceThread-run: alarmConfigInfo=" + deviceConfigure.getAlarmInfo().toString());
                                        boolean alarmChanged = false;
                                        if (!alarmInfo.isbMainAlarmSwitch()) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 布撤防");
                                             alarmChanged = true;
                                             alarmInfo.setbMainAlarmSwitch(true);
                                        }
                                        if (!alarmInfo.isbMotionAlarmSwitch()) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 移动侦测报警");
                                             alarmChanged = true;
                                             alarmInfo.setbMotionAlarmSwitch(true);
                                        }
                                        if (alarmInfo.getCustomAlarmTimeNumber() != 0) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 时间段全天报警");
                                             alarmInfo.setCustomAlarmTimeNumber(0);
                                             alarmChanged = true;
                                        }
                                        // Every area that is not 1 is set to 1. The log line is
                                        // written only when nothing else had changed yet.
                                        for (int i = 0; i < alarmInfo.getAlarmAreaList().size(); i++) {
                                             if (alarmInfo.getAlarmAreaList().get(i).intValue() != 1) {
                                                  if (!alarmChanged) {
                                                       LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 全区域报警");
                                                       alarmChanged = true;
                                                  }
                                                  alarmInfo.getAlarmAreaList().set(i, 1);
                                             }
                                        }
                                        if (!alarmInfo.isbAlarmVoiceSwitch()) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 提示音");
                                             alarmChanged = true;
                                             alarmInfo.setbAlarmVoiceSwitch(true);
                                        }
                                        // The alarm config is only written back when at least one
                                        // of the switches, time slots or areas above was changed.
                                        if (alarmChanged) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: setAlarmConfig=" + DeviceAlarmSetting.setAlarmConfig(this.deviceInfo, alarmInfo, this.loginHandle).toString());
                                        }
                                   } else {
                                        LogUtil.e("DeviceListItemFragment", "ActivateDeviceThread-run: alarmConfigInfo=null");
                                   }
                                   if (isSupportCustomAlarmAudio(this.loginHandle) && deviceConfigure.getDeviceXParam() != null) {
                                        LogUtil.i("DeviceListItemFragment", "ActivateDeviceThread-run: DeviceXParam=" + deviceConfigure.getDeviceXParam().toString());
                                        if (deviceConfigure.getDeviceXParam().getnSpeechPlayerType() != 1) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 提示音类型");
                                             RemoteConfigUtils.StartSendCustomAlarmAudio(this.loginHandle, 1, "", null);
                                             if (this.mSetThread != DeviceListItemFragment.this.mActivateDeviceThreadID || interrupted()) {
                                                  return;
                                             }
                                        }
                                   }
                                   if (GlobalDefines.isSupportLightTimer(this.loginHandle) || (deviceConfigure != null && deviceConfigure.getWhiteLightInfo() != null && deviceConfigure.getWhiteLightInfo().getAlarmWarnSwitch() != 0)) {
                                        WhiteLightConfigInfo whiteLightInfo = deviceConfigure.getWhiteLightInfo();
                                        boolean lightChanged = false;
                                        if (whiteLightInfo.getDefaultAction() != 0) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 灯自动");
                                             whiteLightInfo.setDefaultAction(0);
                                             lightChanged = true;
                                        }
                                        // Only the first action entry is rewritten to 10, and the
                                        // total is set to 1. For example, three entries become a
                                        // total of 1 whose first action is 10.
                                        if (!whiteLightInfo.getActionData().isEmpty() && (whiteLightInfo.getActionData().size() > 1 || whiteLightInfo.getActionData().get(0).getAction() != 10)) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: 关闭定时开灯");
                                             whiteLightInfo.getActionData().get(0).setAction(10);
                                             deviceConfigure.getWhiteLightInfo().setTotal(1);
                                             lightChanged = true;
                                        }
                                        if (lightChanged) {
                                             LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: setWhiteLightConfig=" + DeviceWhiteLightConfigSetting.setWhiteLightConfig(deviceConfigure.getnVersion(), this.deviceInfo, this.loginHandle, deviceConfigure.getWhiteLightInfo()).toString());
                                             if (this.mSetThread != DeviceListItemFragment.this.mActivateDeviceThreadID || interrupted()) {
                                                  return;
                                             }
                                        }
                                   }
                                   // A sensitivity of 0 is left untouched. Any other value apart
                                   // from 3 is forced to 3.
                                   if (deviceConfigure.getDeviceXParam() != null && deviceConfigure.getDeviceXParam().getnLightSensitivity() != 0 && deviceConfigure.getDeviceXParam().getnLightSensitivity() != 3) {
                                        LogUtil.d("DeviceListItemFragment", "SetPanoThread-run: 灯光灵敏度高");
                                        deviceConfigure.getDeviceXParam().setnLightSensitivity(3);
                                        LogUtil.d("DeviceListItemFragment", "SetPanoThread-run: setResultCode=" + DeviceParamSetting.setDeviceParam(this.deviceInfo, deviceConfigure.getDeviceXParam(), this.loginHandle, false));
                                        if (this.mSetThread != DeviceListItemFragment.this.mActivateDeviceThreadID || interrupted()) {
                                             return;
                                        }
                                   }
                              }
                         }
                         // The credentials are only generated on the first pass, while both fields
                         // are still empty. After a -276 retry, the device and the stored record
                         // keep the same username and password.
                         generateAndSave();
                         LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-setAccountConfig: m_newUsername=" + this.m_newUsername + ",m_newPassword=***");
                         Object[] logArgs = new Object[1];
                         AccountConfigInfo accountConfigInfo = DeviceAccountSetting.setAccountConfig(this.deviceInfo, this.m_newUsername, this.m_newPassword, 0, this.loginHandle);
                         logArgs[0] = "ActivateDeviceThread-run: accountConfigInfo=" + accountConfigInfo;
                         LogUtil.d("DeviceListItemFragment", logArgs);
                         if (this.mSetThread != DeviceListItemFragment.this.mActivateDeviceThreadID || interrupted()) {
                              return;
                         }
                         // On -276 the handle is dropped and the message is left unchanged. The
                         // next pass logs in again and retries the account change with the same
                         // generated credentials.
                         if (accountConfigInfo == null || accountConfigInfo.getnResult() != -276) {
                              if (accountConfigInfo == null || accountConfigInfo.getnResult() != 256) {
                                   message.arg1 = 10001;
                                   message.arg2 = accountConfigInfo != null ? accountConfigInfo.getnResult() : -257;
                              } else {
                                   // Setting 10000 in both args marks success and ends the loop.
                                   // The new credentials are then copied into deviceInfo, which is
                                   // sent with the message.
                                   message.arg2 = 10000;
                                   message.arg1 = 10000;
                                   this.deviceInfo.setStrUsername(this.m_newUsername);
                                   this.deviceInfo.setStrPassword(this.m_newPassword);
                                   LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-run: success deviceInfo=" + this.deviceInfo);
                              }
                         } else {
                              this.loginHandle = null;
                         }
                    }
               }
               // The result is only delivered if this thread is still the current one and has not
               // been interrupted.
               if (this.mSetThread == DeviceListItemFragment.this.mActivateDeviceThreadID && !interrupted() && this.mHandler != null) {
                    if (this.bundle == null) {
                         this.bundle = new Bundle();
                    }
                    this.bundle.putParcelable("KEY_LOGIN_DEVICE_INFO", this.deviceInfo);
                    this.bundle.putParcelable("KEY_LOGIN_HANDLE", this.loginHandle);
                    // The device type falls back to 0 when no login handle is left.
                    this.bundle.putInt("KEY_DEVICE_TYPE", this.loginHandle != null ? this.loginHandle.getNewDeviceType() : 0);
                    message.setData(this.bundle);
                    LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-sendMessage: StrUsername=" + this.deviceInfo.getStrUsername() + ",StrPassword=***");
                    // Only a success is held back, and only when the customized delay is enabled.
                    // Failures are always sent at once.
                    if (message.arg1 != 10000 || !GlobalConfiguration.sIsCustomizedDeviceActiveSuccessDelayValue) {
                         this.mHandler.sendMessage(message);
                         return;
                    }
                    this.mHandler.post(() -> {
                         DeviceListItemFragment.this.showToast("设备密码修改成功，延迟" + GlobalConfiguration.sCustomizedDeviceActiveSuccessDelayValue + "ms", 0);
                    });
                    this.mHandler.sendMessageDelayed(message, GlobalConfiguration.sCustomizedDeviceActiveSuccessDelayValue);
               }
          }

          private void generateAndSave() {
               LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-generateAndSave_1: m_newUsername=" + this.m_newUsername + ",m_newPassword=***");
               if (this.m_newUsername.isEmpty() && this.m_newPassword.isEmpty()) {
                    this.m_newUsername = Functions.generateAutoUserName();
                    // Low-power devices, whether 4G or WiFi, pass true to the password generator.
                    // This runs only after a successful login, so loginHandle is set.
                    this.m_newPassword = Functions.generateAutoPwd(GlobalDefines.is4GLowPowerDevice(this.loginHandle.getNewDeviceType()) || GlobalDefines.isWiFiLowPowerDevice(this.loginHandle.getNewDeviceType()));
                    LogUtil.d("DeviceListItemFragment", "ActivateDeviceThread-generateAndSave_2: m_newUsername=" + this.m_newUsername + ",m_newPassword=***");
                    DeviceInfo deviceFromDBByDevID = DeviceManager.getInstance().getDeviceFromDBByDevID(this.deviceInfo.getnDevID());
                    if (deviceFromDBByDevID != null) {
                         deviceFromDBByDevID.setStrUsername(this.m_newUsername);
                         deviceFromDBByDevID.setStrPassword(this.m_newPassword);
                         // The synchronized code becomes 2 only when the manual edit returned 0
                         // and the current code is not 1.
                         if (DeviceManager.getInstance().modifyDeviceFromManually(deviceFromDBByDevID) == 0 && DeviceManager.getInstance().getSynchronizedCode(this.deviceInfo.getnDevID()) != 1) {
                              DeviceManager.getInstance().updateSynchronizedCode(this.deviceInfo.getnDevID(), 2);
                         }
                         // The device list is reloaded so the in-memory copies pick up the new
                         // credentials.
                         DeviceManager.getInstance().loadAllDevicesFromDB();
                    }
               }
          }

          private boolean isSupportCustomAlarmAudio(LoginHandle handle) {
               // Only touch alarm values 1 and 3 count as supporting a custom alarm audio.
               if (handle.getTouchAlarm() == 1 || handle.getTouchAlarm() == 3) {
                    return true;
               }
               return false;
          }
     }

    // either starts the normal login, shows the recharge tips, or shows the unlock-application dialog.
    private class Check4GLockCardThread extends Thread {
        boolean mIsLock = false;
        int mThreadID;
        DeviceInfo mDeviceInfo;
        int mPosition;
        int mLoginType;
        String mStrQRContent;
        int mEctx;

        Check4GLockCardThread(int threadID, DeviceInfo deviceInfo, int position, int loginType, String strQRContent, int ectx) {
            mThreadID = threadID;
            mDeviceInfo = deviceInfo;
            mPosition = position;
            mLoginType = loginType;
            mStrQRContent = strQRContent;
            mEctx = ectx;
        }

        @Override
        public void run() {
            // Only the most recently started check may run; any other ID means a newer check has
            // replaced this one, so this thread exits without touching the UI.
            if (mThreadID != mCheck4GLockCardThreadID) {
                return;
            }
            if (isInterrupted()) {
                return;
            }
            if (mDeviceInfo == null) {
                return;
            }
            // Devices that are not 4G, except the one model string compared here, skip the flow
            // query and go straight to login on the UI thread.
            if (!GlobalDefines.is4GDevice(mDeviceInfo.getDeviceModel()) && !"HsXMPlCD".equals(mDeviceInfo.getModel())) {
                mBaseFragmentHandler.post(() -> {
                    mBaseActivity.dismissLoadingDialog();
                    startLogin(mDeviceInfo, mPosition, mLoginType, mStrQRContent, mEctx);
                });
                return;
            }
            mBaseFragmentHandler.post(() -> {
                LogUtil.i("LoadingTAG", "run: check4GLockCard showLoading");
                // Cancelling the loading dialog stops this check through
                // stopCheck4GLockCardThread.
                mBaseActivity.showLoadingDialog(false, "", DeviceListItemFragment.this::stopCheck4GLockCardThread);
            });

            // The callbacks may run off the UI thread, so every UI step inside them is posted to
            // mBaseFragmentHandler.
            Query4gFlowUtils.query4GFlow(mDeviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    LogUtil.i("LoadingTAG", "run: check4GLockCard query4GFlow onFailure dismissLoadingDialog");
                    // A failed flow query still leads to a login attempt, using no card data.
                    mBaseFragmentHandler.post(() -> {
                        mBaseActivity.dismissLoadingDialog();
                        if (mThreadID == mCheck4GLockCardThreadID) {
                            LogUtils.writeNativeLog("AI_TEST_QUERY_4G", mDeviceInfo.getnDevID() + "_" + System.currentTimeMillis() + " 4G结束（查询流量套餐失败，无需查询锁卡）");
                            LogUtil.feedback().e("DeviceListItemFragment", "4G流量套餐查询失败");
                            startNormalLogin(null);
                        }
                    });
                }

                @Override
                public void onResponse(Device4GCardInfo device4GCardInfo) {
                    LogUtil.i("LoadingTAG", "run: check4GLockCard query4GFlow onResponse device4GCardInfo:" + device4GCardInfo);
                    if (device4GCardInfo != null && device4GCardInfo.getFirstData() != null) {
                        Device4GCardInfo.DataBean dataBean = device4GCardInfo.getFirstData();
                        // A one-element array lets the posted runnable assign the dialog from
                        // inside an anonymous class, since captured locals must be effectively
                        // final.
                        CommonNoticeVerticalDialog[] mLockCardDialog = {null};
                        // Only data that uses the overseas URL gets the extra lock-card query.
                        // Other cases log in with the flow data alone.
                        if (Query4gFlowUtils.isUseOverseaUrl(dataBean)) {
                            LockObj lockObj = new LockObj();
                            String iccId = dataBean.getIccid();
                            int deviceId = dataBean.getDev_id();
                            LogUtil.i("LoadingTAG", "run: check4GLockCard start queryOverseas4GType");
                            OkHttpUtil.query4GType(iccId, deviceId, true, mBaseActivity, new okhttp3.Callback() {
                                @Override
                                public void onFailure(Call call, final IOException e) {
                                    LogUtils.writeNativeLog("AI_TEST_LOCK_4G", mDeviceInfo.getnDevID() + "_" + System.currentTimeMillis() + " 4G锁卡查询失败");
                                    LogUtil.feedback().e("DeviceListItemFragment", "4G锁卡查询失败");
                                    LogUtil.d("DeviceListItemFragment", "check4GLockCard queryOverseas4GType-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                    mBaseFragmentHandler.post(() -> {
                                        LogUtil.i("LoadingTAG", "run: check4GLockCard dismissLoadingDialog");
                                        mBaseActivity.dismissLoadingDialog();
                                        if (mThreadID == mCheck4GLockCardThreadID) {
                                            startNormalLogin(dataBean);
                                        }
                                        // notifyUnlock runs inside the posted runnable, so the
                                        // waiting worker wakes only after the UI thread has
                                        // handled the failure.
                                        lockObj.notifyUnlock();
                                    });
                                }

                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    LogUtils.writeNativeLog("AI_TEST_LOCK_4G", mDeviceInfo.getnDevID() + "_" + System.currentTimeMillis() + " 4G结束（查询锁卡）");
                                    LogUtil.feedback().d("DeviceListItemFragment", "4G锁卡查询成功");
                                    String s = response.body() != null ? response.body().string() : null;
                                    LogUtil.d("DeviceListItemFragment", "check4GLockCard queryOverseas4GType-onResponse: onResponse = " + s);
                                    try {
                                        JSONObject jsonObject = new JSONObject(s);
                                        String tipsChar = jsonObject.optString("tips_char");
                                        int tipsSecond = jsonObject.optInt("tips_second");
                                        // The lock flag is true only when "illegal_sim_tips"
                                        // equals 20; a missing field gives 0, which counts as not
                                        // locked.
                                        boolean isLockCard = jsonObject.optInt("illegal_sim_tips") == 20;
                                        String applyCardH5Url = jsonObject.optString("apply_card_h5");
                                        // The cache is updated before the thread-ID check, so the
                                        // type info is stored even when this check has been
                                        // replaced.
                                        Device4GCacheManager.getInstance().mergeTypeInfo(dataBean.getDev_id(), isLockCard, tipsChar, tipsSecond, applyCardH5Url);
                                        // The ID is checked again here because it may change while
                                        // the request is in flight; a replaced check must not
                                        // dismiss dialogs or start a login.
                                        if (mThreadID == mCheck4GLockCardThreadID) {
                                            mBaseFragmentHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    LogUtil.i("LoadingTAG", "run: check4GLockCard dismissLoadingDialog");
                                                    mBaseActivity.dismissLoadingDialog();
                                                    // The unlock dialog needs both code 1000 and the
                                                    // lock flag; any other combination falls through to
                                                    // the normal login path.
                                                    if (jsonObject.optInt("code") == 1000 && isLockCard) {
                                                        // mIsLock is set only on this path, where the unlock
                                                        // dialog is shown instead of logging in.
                                                        mIsLock = true;
                                                        mLockCardDialog[0] = new CommonNoticeVerticalDialog(mBaseActivity, getString(R.string.str_lock_sim_card_tip),
                                                                getString(R.string.str_apply_for_unlocking_tip), getString(R.string.str_apply_for_unlocking), getString(R.string.str_close), new CommonNoticeVerticalDialog.OnClickListener() {
                                                            @Override
                                                            public void onClickBtnTop(CommonNoticeVerticalDialog dialog) {
                                                                boolean imSwitch = ImManager.getInstance(mBaseActivity).getImSwitch(
                                                                        7, String.valueOf(deviceId));
                                                                LogUtil.i("DeviceListItemFragment", "4GLock imSwitch=" + imSwitch);
                                                                String url = OkHttpUtil.getApplyForUnlockCardUrl(mBaseActivity, deviceId, iccId, applyCardH5Url, imSwitch);
                                                                H5PayActivity.actionStart(mBaseActivity, url, 12, deviceId);
                                                                dialog.dismiss();
                                                            }

                                                            @Override
                                                            public void onClickBtnBottom(CommonNoticeVerticalDialog dialog) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        mLockCardDialog[0].show();
                                                    } else {
                                                        mBaseActivity.dismissLoadingDialog();
                                                        startNormalLogin(dataBean);
                                                    }
                                                }
                                            });
                                        }
                                        // Reached whether or not the check was replaced, so the
                                        // waiting thread is always released on a parsed response.
                                        lockObj.notifyUnlock();
                                    } catch (JSONException e) {
                                        // A parse failure also releases the waiting thread and,
                                        // like a failed query, dismisses the loading dialog and
                                        // starts the login.
                                        mBaseFragmentHandler.post(() -> {
                                            mBaseActivity.dismissLoadingDialog();
                                            if (mThreadID == mCheck4GLockCardThreadID) {
                                                startNormalLogin(dataBean);
                                            }
                                        });
                                        lockObj.notifyUnlock();
                                        e.printStackTrace();
                                        LogUtil.e("DeviceListItemFragment", "queryOverseas4GType onResponse exception: " + e.toString());
                                    }
                                }

                            });
                            // Blocks this worker thread, not the UI thread, for up to 10000 ms
                            // until a callback calls notifyUnlock; if none does, the wait simply
                            // times out.
                            lockObj.waitLock(10000L);
                        } else {
                            LogUtil.i("LoadingTAG", "run: check4GLockCard not Overseas");
                            mBaseFragmentHandler.post(() -> {
                                mBaseActivity.dismissLoadingDialog();
                                if (mThreadID == mCheck4GLockCardThreadID) {
                                    LogUtils.writeNativeLog("AI_TEST_4G", mDeviceInfo.getnDevID() + "_" + System.currentTimeMillis() + " 4G结束（无需查询锁卡）");
                                    LogUtil.feedback().d("DeviceListItemFragment", "4G查询成功");
                                    startNormalLogin(dataBean);
                                }
                            });
                        }

                    } else {
                        mBaseFragmentHandler.post(() -> {
                            mBaseActivity.dismissLoadingDialog();
                            if (mThreadID == mCheck4GLockCardThreadID) {
                                LogUtils.writeNativeLog("AI_TEST_QUERY_4G", mDeviceInfo.getnDevID() + "_" + System.currentTimeMillis() + " 4G流量套餐查询成功");
                                LogUtil.feedback().d("DeviceListItemFragment", "4G流量套餐查询成功");
                                startNormalLogin(null);
                            }
                        });
                    }
                }



                // Decides between the recharge tips and a direct login. With a null dataBean both
                // flags are false, so the query-failure paths always call startLogin directly.
                private void startNormalLogin(Device4GCardInfo.DataBean dataBean) {
                    boolean isAllowNoFlow;
                    boolean isLockCard;
                    isAllowNoFlow = dataBean != null && dataBean.getIsAllowPreview() == 0;
                    isLockCard = dataBean != null && dataBean.isLockCard();
                    // For example, with loginType 1, getIsAllowPreview() 0 and no lock card, the
                    // recharge dialog is shown instead of logging in. If the card is locked in
                    // that case, neither the dialog nor a login starts here.
                    if (mLoginType == 1 && isAllowNoFlow) {
                        if (!isLockCard) {
                            mRecharge4GDataPlanTipsDialog = new Recharge4GDataPlanTipsDialog(mBaseActivity,
                                    new Recharge4GDataPlanTipsDialog.OnBtnClickListener() {
                                @Override
                                public void onClick4GRecharge(Recharge4GDataPlanTipsDialog dialog) {
                                    goTo4GRecharge(dataBean);
                                    dialog.dismiss();
                                    // The field is cleared after dismissal so it does not keep
                                    // referring to a closed dialog.
                                    mRecharge4GDataPlanTipsDialog = null;
                                }

                                @Override
                                public void onClickUnderstand(Recharge4GDataPlanTipsDialog dialog) {
                                    dialog.dismiss();
                                    mRecharge4GDataPlanTipsDialog = null;
                                }
                            });
                            mRecharge4GDataPlanTipsDialog.show();
                        }

                    } else {
                        startLogin(mDeviceInfo, mPosition, mLoginType, mStrQRContent, mEctx);
                    }
                    // The item refresh is posted on every path, so it runs after the current UI
                    // message has finished.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mRecyclerAdapter.notifyItemChanged(mPosition);
                        }
                    });
                }


            });
        }
    }
}
