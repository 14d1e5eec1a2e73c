package com.ralnoto.v380pro.fragments;
import android.view.View;
import android.widget.Toast;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.EventLoginCancel;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.AuthorizeActivity;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.DeviceListSearchActivity;
import com.ralnoto.v380pro.adapters.DeviceListRecyclerAdapter;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.fragments.dialogfragments.SettingFailToLoginDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.PushManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.autoTest.AutoTestManager;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {
    private BaseActivity mBaseActivity;
    private DeviceListRecyclerAdapter mRecyclerAdapter = null;
    private int mLoginTimes = 1;
    private int mLoginPKeyErrTimes = 0;
    private DeviceConfigureManagerThread mGetDeviceConfigureManager;
    private DeviceInfo mDeviceinfo;
    private int mLoginThreadID;
    private int mLoginType;
    private int mPosition;
    private volatile List<DeviceInfoWithAlarmMessage> mDeviceListData = new ArrayList<>();
    private boolean mStartLogin = false;
    private int mFragmentGroupID;
    private boolean isGoToNetworkSetting;
    private String searchKey;//用于搜索界面用于判断重新请求到数据后是否需要根据搜索key进行列表刷新
    private boolean mIsGoToSetLanPass;
    private boolean isGoToOta;
    private DeviceListFragment mDeviceListFragment;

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
}
