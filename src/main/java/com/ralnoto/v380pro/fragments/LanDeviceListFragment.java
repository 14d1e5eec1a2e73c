/*
 * Shows the locally stored LAN devices in a list and, from that list, logs into a device to play
 * video or open its settings, toggles a device's alarm switch, deletes devices, and refreshes
 * online state and IP addresses from LAN scans. Each background task runs on its own Thread
 * subclass tagged with a generation id. Starting or cancelling a task increments the matching
 * fragment field, and the thread compares its id before each step and again inside the Runnable it
 * posts to mBaseFragmentHandler, so results from a superseded or cancelled run are dropped.
 * mLanDeviceInfoList is shared by the adapter, the UI thread and these workers, and the reload and
 * scan paths lock on it. The scan runs between onStart and onStop, and a login that opens playback
 * sets a global flag so the next onResume reloads the list from the database.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.media.LoginHelper;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.KeyExchangeLanResult;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.tools.DeviceScanner;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.LanDeviceHomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.adapters.LanDeviceListRecyclerAdapter;
import com.ralnoto.v380pro.databinding.FragmentLanDeviceListBinding;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.LanDeviceInputPasswordDialog;
import com.ralnoto.v380pro.utils.CanClickUtil;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.widgets.CustomLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Must be hosted by LanDeviceHomePageActivity, because onAttach casts the context to it and every
 * dialog, toast, Wi-Fi name check and multicast call goes through that reference.
 */
public class LanDeviceListFragment extends BaseFragment<FragmentLanDeviceListBinding> {

    private final static String TAG = "LanDeviceListFragment";

    /**
     * Set in onAttach and used from both the UI thread and the worker threads; the scan loop also
     * stops once this is null.
     */
    private LanDeviceHomePageActivity mActivity = null;

    /**
     * Handed to the adapter by reference, so it is cleared and refilled in place and never
     * replaced; reloads and scan updates lock on this list.
     */
    private final List<DeviceInfo> mLanDeviceInfoList = new ArrayList<>();
    private LanDeviceListRecyclerAdapter mLanDeviceListAdapter = null;

    // 登录设备
    private int mLoginLanDeviceThreadId = 0;
    /**
     * Paired with the id above: the running login worker keeps its own copy of the id, and any
     * mismatch means it was cancelled or replaced.
     */
    private LoginLanDeviceThread mLoginLanDeviceThread = null;
    private LanDeviceInputPasswordDialog mInputLanDevicePasswordDialog = null;
    // 获取设备参数信息
    private int mGetConfigInfoThreadId = 0;
    /**
     * Paired with the id above, following the same generation rule as the login worker.
     */
    private GetConfigInfoThread mGetConfigInfoThread = null;
    private CommonBottomDialog deleteDialog = null;
    /**
     * The scan loop keeps running only while its own copy equals this value, so stopIpUpdate ends
     * it by incrementing.
     */
    private int mIpUpdateThreadId = 0;
    private IPUpdateThread mIPUpdateThread = null;

    /**
     * While true the scan loop sleeps in 2-second steps without scanning, and a scan already in
     * progress discards what it found.
     */
    private boolean mIsLanSearching = false;
    private int mOneKeyAlarmSettingThreadId = 0;
    private OneKeyAlarmSettingThread mOneKeyAlarmSettingThread = null;

    /**
     * startType 1 makes initViews look up GlobalDefines.sJumpLanDeviceDid and log straight into
     * that device; any other value only shows the list.
     */
    public static LanDeviceListFragment newInstance(final int startType) {
        LanDeviceListFragment lanDeviceListFragment = new LanDeviceListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_START_TYPE", startType);
        lanDeviceListFragment.setArguments(bundle);
        return lanDeviceListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type makes this cast throw ClassCastException at attach time.
        mActivity = (LanDeviceHomePageActivity) context;
    }

    @Override
    public void initViews(View mActivityRootView) {
        Bundle arguments = getArguments();
        // Stays 2 when no arguments are set, which skips the automatic jump below; getInt returns
        // 0 if the bundle exists but lacks the key, which also skips it.
        int startType = 2;
        if (arguments != null) {
            startType = arguments.getInt("KEY_START_TYPE");
        }
        binding.commonTopBar.tvTextCommonTopBar.setText(R.string.lan_device_list);
        // 1 = vertical orientation
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(mAttachActivity, 1, false);
        binding.recyclerEmptySupportRecyclerView.setLayoutManager(linearLayoutManager);
        // Routes row actions: play goes to login, the protection button toggles the alarm for that
        // row, and the more button only logs.
        mLanDeviceListAdapter = new LanDeviceListRecyclerAdapter(mAttachActivity, mLanDeviceInfoList, new LanDeviceListRecyclerAdapter.OnClickListener() {
            @Override
            public void onDevicePlayClick(DeviceInfo deviceInfo, int position, int fragmentType) {
                loginLanDevice(deviceInfo, position, fragmentType);
            }

            @Override
            public void onDeviceProguardClick(int position) {
                startOneKeyAlarmSetting(position);
            }

            @Override
            public void onMoreClick(DeviceInfo deviceInfo, int indexInListGot) {
                showClassicMoreDialog(deviceInfo, indexInListGot);
            }
        });
        binding.recyclerEmptySupportRecyclerView.setAdapter(mLanDeviceListAdapter);
        // Reloads from the database before copying, so the list reflects stored devices rather
        // than whatever DeviceManager held earlier.
        DeviceManager.getInstance().loadAllLanDevicesFromDB();
        List<DeviceInfo> deviceInfoList = DeviceManager.getInstance().getLanDeviceList();
        mLanDeviceInfoList.clear();
        if (deviceInfoList != null && deviceInfoList.size() > 0) {
            mLanDeviceInfoList.addAll(deviceInfoList);
        }
        // Each device starts with online status 0 until the scan thread sees it on the LAN and
        // marks it 101.
        for (DeviceInfo deviceInfo : mLanDeviceInfoList) {
            deviceInfo.setnOnLineStat(0);
        }
        mLanDeviceListAdapter.notifyDataSetChanged();

        // For example, if the device whose id equals sJumpLanDeviceDid sits at index 3, the list
        // scrolls to row 3 and login starts with type 0, the playback path; if no id matches,
        // nothing happens.
        if (startType == 1) {
            DeviceInfo deviceInfoToJump = null;
            int index = -1;
            for (int i = 0; i < mLanDeviceInfoList.size(); i++) {
                if (mLanDeviceInfoList.get(i).getnDevID() == GlobalDefines.sJumpLanDeviceDid) {
                    deviceInfoToJump = mLanDeviceInfoList.get(i);
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                // Row 0 is already at the top, so scrolling is skipped for it.
                if (index > 0) {
                    binding.recyclerEmptySupportRecyclerView.scrollToPosition(index);
                }
                loginLanDevice(deviceInfoToJump, index, 0);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Scanning starts only when there is a device to match, so a list that is empty at start
        // gets no scan until the next onStart.
        if (mLanDeviceInfoList.size() > 0) {
            startIpUpdate();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading so the reload happens once per return from
        // playback.
        if (GlobalDefines.sIsNeedReloadLanDeviceList) {
            GlobalDefines.sIsNeedReloadLanDeviceList = false;
            loadAndRefreshList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with onStart so the scan loop never outlives the visible fragment.
        stopIpUpdate();
    }

    @Override
    protected int[] bindClickId() {
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_right_common_top_bar, R.id.tv_add_lan_device};
    }

    @Override
    protected void onClicked(View v) {
        // Ignores the click when CanClickUtil.isCanClick(500) returns false.
        if (!CanClickUtil.isCanClick(500)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mAttachActivity.onBackPressed();
        } else if (id == R.id.btn_right_common_top_bar) {

        } else if (id == R.id.tv_add_lan_device) {

        }
    }

    /**
     * Unlike initViews, this keeps the online status stored on the loaded entries instead of
     * resetting it to 0.
     */
    private void loadAndRefreshList() {
        DeviceManager.getInstance().loadAllLanDevicesFromDB();
        List<DeviceInfo> deviceInfoList = DeviceManager.getInstance().getLanDeviceList();
        synchronized (mLanDeviceInfoList) {
            mLanDeviceInfoList.clear();
            if (deviceInfoList != null && deviceInfoList.size() > 0) {
                mLanDeviceInfoList.addAll(deviceInfoList);
            }
        }
        mLanDeviceListAdapter.notifyDataSetChanged();
    }

    /**
     * Public so the host activity can request a redraw; it does nothing before initViews has
     * created the adapter.
     */
    public void refreshList() {
        if (mLanDeviceListAdapter != null) {
            mLanDeviceListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An empty current Wi-Fi name passes the check; otherwise the phone must be on the device's
     * own access point, named by the SDK prefix followed by the device id, and a mismatch shows a
     * dialog asking the user to connect to it instead of logging in.
     */
    private void loginLanDevice(DeviceInfo deviceInfo, int indexInListGot, int fragmentType) {
        if (deviceInfo == null) {
            return;
        }
        String currentWiFiName = mActivity.getCurrentWiFiName();
        String apWiFiName = com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + deviceInfo.getnDevID();
        if (!currentWiFiName.equals("") && !currentWiFiName.equals(apWiFiName)) {
            showConnectAPDialog(apWiFiName);
            return;
        }
        // Cancelling the loading dialog invalidates this login through stopLoginLanDevice.
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopLoginLanDevice();
            }
        });
        // Incrementing before the start invalidates any earlier login worker, so only the newest
        // attempt can dismiss the dialog or act on a result.
        mLoginLanDeviceThreadId++;
        mLoginLanDeviceThread = new LoginLanDeviceThread(mLoginLanDeviceThreadId, deviceInfo, indexInListGot, fragmentType);
        mLoginLanDeviceThread.start();
    }

    /**
     * Carries the list position and login type to the UI step: type 0 opens playback, any other
     * type fetches the device configuration.
     */
    private class LoginLanDeviceThread extends Thread {
        private int mThreadId = 0;
        private final DeviceInfo mDeviceInfo;
        private int mPosition = 0;
        private int mLoginType = 0;

        public LoginLanDeviceThread(int threadId, DeviceInfo deviceInfo, int indexInListGot, int fragmentType) {
            mThreadId = threadId;
            mDeviceInfo = deviceInfo;
            mPosition = indexInListGot;
            mLoginType = fragmentType;
        }

        @Override
        public void run() {
            LoginHandle loginHandle = null;
            // At most two attempts; the loop stops early on result 256, which this code treats as
            // success, or when the attempt is no longer current. After two failures loginHandle
            // holds the last handle, which may be null.
            for (int i = 0; i < 2; i++) {
                if (mThreadId != mLoginLanDeviceThreadId) {
                    break;
                }
                loginHandle = LoginHelper.login(mActivity, mDeviceInfo, mLoginType);
                if (loginHandle != null && loginHandle.getnResult() == 256) {
                    break;
                }
            }
            // Checked again because LoginHelper.login can take long and the user may have
            // cancelled meanwhile.
            if (mThreadId != mLoginLanDeviceThreadId) {
                return;
            }
            LogUtil.d(TAG, "LoginLanDeviceThread-run: loginHandle=" + loginHandle);
            LoginHandle finalLoginHandle = loginHandle;
            // Results are handled on the handler's thread; the id is re-checked there because a
            // cancel can arrive after posting.
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mThreadId != mLoginLanDeviceThreadId) {
                        return;
                    }
                    mActivity.dismissLoadingDialog();
                    if (finalLoginHandle == null) {
                        mActivity.showToast(R.string.str_login_faulure_tips);
                        return;
                    }
                    if (finalLoginHandle.getnResult() == 256) {
                        if (mLoginType == 0) {
                            // Set before leaving so that coming back from playback reloads the
                            // list in onResume.
                            GlobalDefines.sIsNeedReloadLanDeviceList = true;
                            MediaPlayerActivity.actionStart(mActivity, mDeviceInfo, finalLoginHandle, mPosition, 0);
                        } else {
                            startGetConfigInfoThread(mDeviceInfo, finalLoginHandle, mPosition);
                        }
                    } else {
                        switch (finalLoginHandle.getnResult()) {
                            case -261:
                                // This code reads -261 as a wrong password: it asks for a new one,
                                // which restarts the whole login with the same position and type.
                                showInputLanPassDialog(mDeviceInfo, mPosition, mLoginType);
                                break;
                            case 1110: // 配置已上到云端, 只能wan登陆
                                mActivity.showToast(R.string.device_already_connect_wan_so_lan_connect_not_available);
                                break;
                            case 1109: // 未开通局域网连接权限
                                mActivity.showToast(R.string.device_not_open_lan_connect_permission);
                                break;
                            default:
                                mActivity.showToast(R.string.str_login_faulure_tips);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Incrementing the id is what stops the worker's result from being used; interrupt alone does
     * not end LoginHelper.login in the shown code.
     */
    private void stopLoginLanDevice() {
        mLoginLanDeviceThreadId++;
        if (mLoginLanDeviceThread != null) {
            mLoginLanDeviceThread.interrupt();
            mLoginLanDeviceThread = null;
        }
    }

    /**
     * Confirm opens the system Wi-Fi settings screen through the android.settings.WIFI_SETTINGS
     * action; cancel only closes the dialog.
     */
    private void showConnectAPDialog(String apWiFiName) {
        new CommonBottomDialog(mActivity).setTitleText(R.string.not_connect_device_ap).setContentText(R.string.connect_device_ap_before_login).setContentTextGravity(Gravity.CENTER).setContent3TextColor(R.color.ColorGrayHeavy).setContentTextWithColor(getString(R.string.device_ap_name, apWiFiName)).setContentTextWithColorGravity(Gravity.CENTER).setCancelText(R.string.str_cancel).setConfirmText(R.string.go_to_connect).setOnClickListener2(new CommonBottomDialog.OnClickListener2() {
            @Override
            public void onClickConfirm(CommonBottomDialog dialog) {
                dialog.dismiss();
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                mActivity.startActivity(intent);
            }

            @Override
            public void onClickCancel() {

            }
        }).show();
    }

    /**
     * On confirm, the typed password is stored on the in-memory DeviceInfo and in the database,
     * then login runs again; each further -261 reopens this dialog.
     */
    private void showInputLanPassDialog(DeviceInfo deviceInfo, int position, int fragmentType) {
        mInputLanDevicePasswordDialog = new LanDeviceInputPasswordDialog(mActivity).setTitle(getString(R.string.lan_pass_error)).setContent(getString(R.string.input_again)).setContentGravity(Gravity.CENTER).setInputHint(getString(R.string.pls_input_password_title)).setListener(new LanDeviceInputPasswordDialog.OnClickLister() {
            @Override
            public void onClickConfirm(String content) {
                LogUtil.d(TAG, "showInputLanPassDialog-onClickConfirm() called");
                mInputLanDevicePasswordDialog.dismiss();
                deviceInfo.setStrPassword(content);
                LogUtil.d(TAG, "showInputLanPassDialog-onClickConfirm: updateLanDevice=" + DeviceManager.getInstance().updateLanDevicePassword(deviceInfo.getnDevID(), content));
                loginLanDevice(deviceInfo, position, fragmentType);
            }
        });
        mInputLanDevicePasswordDialog.show();
    }

    /**
     * Runs after a successful login of a non-zero type, reusing that LoginHandle for the
     * configuration requests.
     */
    private void startGetConfigInfoThread(DeviceInfo deviceInfo, LoginHandle loginHandle, int indexInListGot) {
        if (deviceInfo == null) {
            return;
        }
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopGetConfigInfoThread();
            }
        });
        mGetConfigInfoThreadId++;
        // Cleared before the fetch so the global only reports success once this fetch actually
        // succeeds.
        GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = false;
        mGetConfigInfoThread = new GetConfigInfoThread(mGetConfigInfoThreadId, deviceInfo, loginHandle, indexInListGot);
        mGetConfigInfoThread.start();
    }

    /**
     * Fetches the device configuration over the login session and, on success, opens the LAN
     * settings screen for the same list position.
     */
    private class GetConfigInfoThread extends Thread {
        private int mThreadId = 0;
        private final DeviceInfo mDeviceInfo;
        private final LoginHandle mLoginHandle;
        private int mPosition = 0;

        public GetConfigInfoThread(int threadId, DeviceInfo deviceInfo, LoginHandle loginHandle, int indexInListGot) {
            mThreadId = threadId;
            mDeviceInfo = deviceInfo;
            mLoginHandle = loginHandle;
            mPosition = indexInListGot;
        }

        @Override
        public void run() {
            DeviceConfigInfo configInfo = null;
            // At most two attempts, stopping at result 256; unlike the login loop, a cancel here
            // returns at once without posting anything.
            for (int i = 0; i < 2; i++) {
                if (mThreadId != mGetConfigInfoThreadId) {
                    return;
                }
                configInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(mDeviceInfo, mLoginHandle, mActivity);
                if (configInfo != null && configInfo.getnResult() == 256) {
                    break;
                }
            }
            if (mThreadId != mGetConfigInfoThreadId) {
                return;
            }
            LogUtil.d(TAG, "GetConfigInfoThread-run: configInfo=" + configInfo);
            DeviceConfigInfo finalConfigInfo = configInfo;
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mThreadId != mGetConfigInfoThreadId) {
                        return;
                    }
                    mActivity.dismissLoadingDialog();
                    if (finalConfigInfo == null) {
                        mActivity.showToast(R.string.str_notice_result_failed);
                        return;
                    }
                    // The configuration is published through GlobalDefines before the settings
                    // screen is started.
                    if (finalConfigInfo.getnResult() == 256) {
                        GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                        GlobalDefines.sDeviceConfigure = finalConfigInfo;
                        DeviceConfigSettingActivity.actionStartForLan(mActivity, 0, mDeviceInfo, mLoginHandle, mPosition);
                    } else {
                        switch (finalConfigInfo.getnResult()) {
                            case 1110: // 配置已上到云端, 只能wan登陆
                                mActivity.showToast(R.string.device_already_connect_wan_so_lan_connect_not_available);
                                break;
                            case 1109: // 未开通局域网连接权限
                                mActivity.showToast(R.string.device_not_open_lan_connect_permission);
                                break;
                            default:
                                mActivity.showToast(R.string.str_notice_result_failed);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Same generation rule as stopLoginLanDevice: the id change drops the result, and the
     * reference is cleared.
     */
    private void stopGetConfigInfoThread() {
        mGetConfigInfoThreadId++;
        if (mGetConfigInfoThread != null) {
            mGetConfigInfoThread.interrupt();
            mGetConfigInfoThread = null;
        }
    }

    /**
     * Only logs the chosen row and device id.
     */
    private void showClassicMoreDialog(DeviceInfo deviceInfo, int indexInListGot) {
        if (deviceInfo == null) {
            return;
        }
        LogUtil.i(TAG, "showClassicMoreDialog -> position = " + indexInListGot + " ID = " + deviceInfo.getnDevID());
    }

    /**
     * Public entry for deleting by device id after the user confirms; a DeviceManager result of 1
     * counts as deleted, anything else shows a failure toast.
     */
    public void deleteDevice(final int did){
        deleteDialog = new CommonBottomDialog(mActivity).setCancelText(R.string.str_cancel).setConfirmText(R.string.str_confirm).setContentText(getString(R.string.str_device_list_delete_device)).setOnClickListener(new CommonBottomDialog.OnClickListener() {
            @Override
            public void onClickConfirm() {
                deleteDialog.dismiss();
                long deleteDeviceResult = DeviceManager.getInstance().deleteLanDevice(did);
                if (deleteDeviceResult == 1) {
                    // After reloading, an empty list stops the scan because no entry is left to
                    // match.
                    loadAndRefreshList();
                    if (mLanDeviceInfoList.size() == 0) {
                        stopIpUpdate();
                    }
                } else {
                    mActivity.showToast(getString(R.string.str_device_list_delete_share_device_failed), 0);
                }
            }

            @Override
            public void onClickCancel() {

            }
        });
        deleteDialog.show();
    }

    /**
     * Stopping first keeps at most one scan loop current, and multicast is closed then reopened
     * before scanning resumes.
     */
    private void startIpUpdate() {
        stopIpUpdate();
        mActivity.closeMulticast();
        mActivity.openMulticast();
        mIpUpdateThreadId++;
        mIPUpdateThread = new IPUpdateThread(mIpUpdateThreadId, this);
        mIPUpdateThread.start();
    }

    /**
     * Repeatedly scans the LAN and copies IP, online state and alarm state of matching devices
     * into the shared list and the database.
     */
    private class IPUpdateThread extends Thread {
        private int mIpUpdateThreadId = -1;
        private final WeakReference<LanDeviceListFragment> mWeakReference;

        public IPUpdateThread(int threadId, LanDeviceListFragment fragment) {
            mIpUpdateThreadId = threadId;
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            // The weak reference is checked once at start; after that the loop depends on the
            // generation id and mActivity.
            LanDeviceListFragment fragment = mWeakReference.get();
            if (fragment == null) {
                return;
            }
            // Ends when stopIpUpdate changes the fragment's id or mActivity is null.
            while (LanDeviceListFragment.this.mIpUpdateThreadId == mIpUpdateThreadId && mActivity != null) {
                try {
                    // Off Wi-Fi the loop only waits 2 seconds and checks again; an interrupt
                    // during that wait ends the thread.
                    if (!Functions.isNetworkWifi(mActivity.getApplicationContext())) {
                        try {
                            Thread.sleep(2000);
                            continue;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "IPUpdateThread-run: e=" + e);
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the Wi-Fi check is treated like being off Wi-Fi: log,
                    // wait 2 seconds, retry.
                    LogUtil.e(TAG, "IPUpdateThread-run: e=" + e);
                    try {
                        Thread.sleep(2000);
                        continue;
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                        return;
                    }
                }
                if (mIsLanSearching) {
                    try {
                        Thread.sleep(2000);
                        continue;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        LogUtil.e(TAG, "IPUpdateThread-run: e=" + e);
                    }
                } else {
                    // A scan can take a while, so the searching flag and the generation id are
                    // checked again before any result is used.
                    ArrayList<DeviceInfo> deviceListFromLan = DeviceScanner.getDeviceListFromLanByType(0);
                    if (deviceListFromLan != null && deviceListFromLan.size() > 0
                            && !mIsLanSearching
                            && LanDeviceListFragment.this.mIpUpdateThreadId == mIpUpdateThreadId) {
                        // One timestamp is shared by every device updated in this pass.
                        long currentTimeMillis = System.currentTimeMillis();
                        for (int i = 0; i < deviceListFromLan.size(); i++) {
                            DeviceInfo deviceInfoFromLan = deviceListFromLan.get(i);
                            // Only results whose platform type is at least
                            // DEVICE_PLATFORM_TYPE_NEW are matched against the list.
                            if (deviceInfoFromLan != null && deviceInfoFromLan.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                LogUtil.i(TAG, "IPUpdateThread-run: searchInfo=" + deviceInfoFromLan);
                                // Locked so a concurrent reload cannot clear the list while
                                // entries are being matched and updated.
                                synchronized (mLanDeviceInfoList) {
                                for (int j = 0; j < mLanDeviceInfoList.size(); j++) {
                                    DeviceInfo deviceInfoOnList = mLanDeviceInfoList.get(j);
                                    // Matches by device id; every matching entry gets the scanned
                                    // IP and online status 101.
                                    if (deviceInfoOnList != null && (deviceInfoOnList.getnDevID() == deviceInfoFromLan.getnDevID())) {
                                        deviceInfoOnList.setStrIP(deviceInfoFromLan.getStrIP());
                                        deviceInfoOnList.setnOnLineStat(101);
                                        deviceInfoOnList.setlOnLineStatChaneTime(currentTimeMillis);
                                        // A scanned alarm value of 0 leaves the stored alarm state
                                        // unchanged, so only non-zero reports overwrite it.
                                        if (deviceInfoFromLan.getIsAlarmOn() != 0) {
                                            deviceInfoOnList.setIsAlarmOn(deviceInfoFromLan.getIsAlarmOn());
                                            deviceInfoOnList.setlAlarmStatusChangeTime(currentTimeMillis);
                                        }
                                        // Persists the new status; the boolean passed is true only
                                        // when the alarm state is 2.
                                        LogUtil.d(TAG, "IPUpdateThread-run: updateRet=" + DeviceManager.getInstance().updateLanDeviceOnlineAndAlarmStatus(deviceInfoOnList.getnDevID(), deviceInfoOnList.getnOnLineStat(), deviceInfoOnList.getIsAlarmOn() == 2));
                                        // The index is copied to a final local for the Runnable,
                                        // and payload 0 asks the adapter for a partial row update.
                                        final int finalJ = j;
                                        mBaseFragmentHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mLanDeviceListAdapter != null) {
                                                    mLanDeviceListAdapter.notifyItemChanged(finalJ, 0);
                                                }
                                            }
                                        });
                                    }
                                }
                                }
                            }
                        }
                    }
                    // Waits 10 seconds between scans while still current; if the id changed or the
                    // wait is interrupted, control falls through to the break below.
                    if (LanDeviceListFragment.this.mIpUpdateThreadId == mIpUpdateThreadId) {
                        try {
                            Thread.sleep(10000);
                            continue;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            LogUtil.e(TAG, "IPUpdateThread-run: e=" + e);
                        }
                    }
                }
                // Reached only when no branch above continued, which ends the thread.
                break;
            }
        }
    }

    /**
     * Incrementing the id ends the loop at its next check, while interrupt cuts short any sleep in
     * progress.
     */
    private void stopIpUpdate() {
        mIpUpdateThreadId++;
        if (mIPUpdateThread != null) {
            mIPUpdateThread.interrupt();
            mIPUpdateThread = null;
        }
    }

    // 一键开启/关闭防护
    private void startOneKeyAlarmSetting(final int position) {
        // position must be a valid index into the shared list; the same access-point name check as
        // login applies before anything is sent.
        DeviceInfo deviceInfo = mLanDeviceInfoList.get(position);
        String currentWiFiName = mActivity.getCurrentWiFiName();
        String apWiFiName = com.ralnoto.sdk.tools.GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + deviceInfo.getnDevID();
        if (!currentWiFiName.equals("") && !currentWiFiName.equals(apWiFiName)) {
            showConnectAPDialog(apWiFiName);
            return;
        }
        mActivity.showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopOneKeyAlarmSetting();
            }
        });
        // Incrementing first invalidates any earlier toggle, so only this run's result is shown.
        mOneKeyAlarmSettingThreadId++;
        mOneKeyAlarmSettingThread = new OneKeyAlarmSettingThread(mOneKeyAlarmSettingThreadId, deviceInfo, position);
        mOneKeyAlarmSettingThread.start();
    }

    /**
     * Flips the device's alarm main switch by doing its own LAN key exchange and configuration
     * write, without LoginHelper.login.
     */
    private class OneKeyAlarmSettingThread extends Thread {
        private final int mThreadId;
        private DeviceInfo mDeviceInfo;
        private final int mPosition;

        public OneKeyAlarmSettingThread(int threadId, DeviceInfo deviceInfo, int position) {
            mThreadId = threadId;
            mDeviceInfo = deviceInfo;
            mPosition = position;
        }

        @Override
        public void run() {
            // The toggle direction comes from the current state: 2 requests off, any other value
            // requests on. For example, state 1 gives isAlarmOn true and ends at 2.
            final boolean isAlarmOn = mDeviceInfo.getIsAlarmOn() != 2;
            // Uses the stored IP, port and password; a null result is reported as -10 and any
            // result other than 256 is passed on unchanged.
            KeyExchangeLanResult keyExchangeLanResult = LoginHelper.keyExchangeByLanSync(mDeviceInfo.getStrIP(), mDeviceInfo.getnPort(), mDeviceInfo.getStrPassword());
            if (keyExchangeLanResult == null) {
                doOnFail(-10, isAlarmOn);
                return;
            }
            if (keyExchangeLanResult.getResult() != 256) {
                doOnFail(keyExchangeLanResult.getResult(), isAlarmOn);
                return;
            }
            // Builds a LAN session handle by hand from the key exchange: session id, key and
            // permission come from the result, the device IP fills both IP fields, and the rest
            // are fixed values.
            LoginHandle loginHandle = new LoginHandle();
            loginHandle.setLanPassMode(true);
            loginHandle.setnResult(256);
            loginHandle.setnDeviceID(mDeviceInfo.getnDevID());
            loginHandle.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
            loginHandle.setModel(mDeviceInfo.getModel());
            loginHandle.setVersion(40);
            loginHandle.setDeviceType(0);
            loginHandle.setNewDeviceType(0);
            loginHandle.setCamType(0);
            loginHandle.setPanoX(0);
            loginHandle.setPanoY(0);
            loginHandle.setPanoRad(0);
            loginHandle.setChannelNum(1);
            loginHandle.setSid(keyExchangeLanResult.getSid());
            loginHandle.setsKey(keyExchangeLanResult.getsKey());
            loginHandle.setChannelHandle(0);
            loginHandle.setChannelToken(null);
            loginHandle.setlHandle(0L);
            loginHandle.setlTokenSession(0L);
            loginHandle.setMRMode(false);
            loginHandle.setbInLan(true);
            loginHandle.setStrIP(mDeviceInfo.getStrIP());
            loginHandle.setStrLanIP(mDeviceInfo.getStrIP());
            loginHandle.setnPort(mDeviceInfo.getnPort());
            loginHandle.setStrMRServer(null);
            loginHandle.setnMRPort(0);
            loginHandle.setPermission(keyExchangeLanResult.getPerm());
            List<JSONObject> jsonObjectList = new ArrayList<>();
            // The write carries a single boolean entry for DPID_ALARM_MAIN_SW.
            jsonObjectList.add(DeviceConfigSetting.createBooleanValueJsonObj(Protocol.DPID_ALARM_MAIN_SW, isAlarmOn));
            // Last cancel check before the network write; a cancel after this point still lets the
            // write happen, but its result is dropped below.
            if (mThreadId != mOneKeyAlarmSettingThreadId) {
                return;
            }
            DeviceConfigInfo deviceConfigInfo = DeviceConfigSetting.setConfigInfoNewPlatform(mDeviceInfo, loginHandle, jsonObjectList);
            if (deviceConfigInfo == null) {
                // A null reply is reported as -11; any other non-256 result is passed on.
                doOnFail(-11, isAlarmOn);
                return;
            }
            if (deviceConfigInfo.getnResult() != 256) {
                doOnFail(deviceConfigInfo.getnResult(), isAlarmOn);
                return;
            }
            if (mThreadId != mOneKeyAlarmSettingThreadId) {
                return;
            }
            // Writes the new state into the entry now at mPosition in the shared list, 2 after
            // turning on and 1 after turning off, then persists it.
            DeviceInfo deviceInfo = mLanDeviceInfoList.get(mPosition);
            deviceInfo.setIsAlarmOn(isAlarmOn ? 2 : 1);
            LogUtil.d(TAG, "OneKeyAlarmSettingThread-run: updateRet=" + DeviceManager.getInstance().updateLanDeviceAlarmStatus(deviceInfo.getnDevID(), isAlarmOn));
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mThreadId != mOneKeyAlarmSettingThreadId) {
                        return;
                    }
                    mActivity.dismissLoadingDialog();
                    if (isAlarmOn) {
                        mActivity.showToast(getString(R.string.str_device_list_bf_success), 0);
                    } else {
                        mActivity.showToast(getString(R.string.str_device_list_cf_success), 0);
                    }
                    if (mLanDeviceListAdapter != null) {
                        // Payload 0 redraws only the row at mPosition.
                        mLanDeviceListAdapter.notifyItemChanged(mPosition, 0);
                    }
                }
            });
        }

        /**
         * The result code is only logged; the user sees a generic failure toast for the requested
         * direction.
         */
        private void doOnFail(int result, final boolean isAlarmOn) {
            LogUtil.d(TAG, "OneKeyAlarmSettingThread-doOnFail: result=" + result);
            mBaseFragmentHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mThreadId != mOneKeyAlarmSettingThreadId) {
                        return;
                    }
                    mActivity.dismissLoadingDialog();
                    if (isAlarmOn) {
                        mActivity.showToast(getString(R.string.str_device_list_bf_fail), 0);
                    } else {
                        mActivity.showToast(getString(R.string.str_device_list_cf_fail), 0);
                    }
                }
            });
        }
    }

    /**
     * Same generation rule as the other stop methods: the id change makes every later check in the
     * worker return.
     */
    private void stopOneKeyAlarmSetting() {
        mOneKeyAlarmSettingThreadId++;
        if (mOneKeyAlarmSettingThread != null) {
            mOneKeyAlarmSettingThread.interrupt();
            mOneKeyAlarmSettingThread = null;
        }
    }

}
