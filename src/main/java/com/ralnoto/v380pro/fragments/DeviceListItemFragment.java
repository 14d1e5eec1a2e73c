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
    private BaseActivity mBaseActivity;
    private Check4GLockCardThread mCheck4GLockCardThread;
    private DeviceInfo mDeviceinfo;
    private DeviceConfigureManagerThread mGetDeviceConfigureManager;
    private DeviceListFragment mDeviceListFragment;
    public int mIpUpdateId;
    private LoginHandle mLoginHandle;
    private int mLoginThreadID;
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
    private final long DELAY_MILLIS = 2000L; //延迟操作 的延迟时间 小于该时间 不作处理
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
}
