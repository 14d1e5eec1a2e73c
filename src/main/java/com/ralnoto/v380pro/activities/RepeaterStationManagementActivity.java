/*
 * Hosts the management screen for a repeater-station device, opened by actionStart with a
 * DeviceInfo extra. On create it reads that device, works out LAN pass mode, places the root
 * management fragment in the container and starts a 4G traffic query. Child fragments navigate
 * through addFragmentToBackStack and popFragment, and share state through the public fields.
 * Deleting goes from showDeleteDialog through a confirm dialog to startUnbindRepeater or
 * startUnbindRepeaterAndDevices, each checking the network before deleting locally and then
 * unbinding. 4G queries use a generation counter so that only the newest request's callback takes
 * effect.
 */
package com.ralnoto.v380pro.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationDeviceInfo;
import com.ralnoto.sdk.setting.RepeaterStationAccessPointInfo;
import com.ralnoto.sdk.setting.RepeaterStationDeviceListInfo;
import com.ralnoto.sdk.setting.RepeaterStationWanCutOffScheduleInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityRepeaterStationManagementBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.BaseFragment;
import com.ralnoto.v380pro.fragments.RepeaterStationManagementFragment;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.DeleteRepeaterAndDeviceConfirmDialog;
import com.ralnoto.v380pro.ui.DeleteRepeaterConfirmDialog;
import com.ralnoto.v380pro.ui.DeleteRepeaterDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 中继站设备的相关Activity
 */
public class RepeaterStationManagementActivity extends BaseActivity<ActivityRepeaterStationManagementBinding> {
    private static final String TAG = "RepeaterStationManagementActivity";
    /**
     * Set once in doInOnCreateMethod from the intent's device and stays false when no device was
     * passed.
     */
    public boolean mIsLanPassMode;
    public LoginHandle mLoginHandle;
    public DeviceInfo mDeviceInfo;
    /**
     * Starts at -1; this activity never assigns it itself, so readers must treat -1 as not yet
     * loaded.
     */
    public long mNetworkMode = -1;
    public int mWanCutOffStatus = -1;
    public RepeaterStationAccessPointInfo mRepeaterStationAccessPointInfo;
    /**
     * Written only by a successful startQuery4GFlow callback whose generation is still current, so
     * it may stay null for non-4G models or failed queries.
     */
    public Device4GCardInfo mDevice4GCardInfo = null;
    /**
     * Read by isSupportHomeBase; while it is null, home base support is reported as false.
     */
    public RepeaterStationWanCutOffScheduleInfo mRepeaterStationWanCutOffScheduleInfo;

    public boolean mIsNeedReloadConfig = false;
    public boolean mIsNeedReloadDeviceList = false;
    /**
     * 子设备列表
     */
    public RepeaterStationDeviceListInfo mRepeaterStationDeviceListInfo;
    /**
     * Generation counter for 4G queries: each query captures the incremented value, and callbacks
     * whose captured value no longer matches are dropped. For example, a query captures 3,
     * stopQuery4GFlow raises the counter to 4, and the late callback carrying 3 is ignored.
     */
    private int mQuery4GFlowThreadId;


    /**
     * With a null context it only logs and starts nothing; the extra key must match the one read
     * in doInOnCreateMethod.
     */
    public static void actionStart(Context context, DeviceInfo deviceInfo) {
        if (context == null) {
            LogUtil.e(TAG, "actionStart: context is null.");
            return;
        }
        Intent intent = new Intent(context, RepeaterStationManagementActivity.class);
        intent.putExtra("KEY_LOGIN_DEVICE_INFO", deviceInfo);
        context.startActivity(intent);
    }

    @Override
    protected void doInOnCreateMethod(Bundle savedInstanceState, Intent intent) {
        setRootViewPaddingVerticalForAndroid15(binding.getRoot(), true, true);
        if (intent != null) {
            // The extra may be absent, leaving mDeviceInfo null; every later use guards against
            // that.
            mDeviceInfo = intent.getParcelableExtra("KEY_LOGIN_DEVICE_INFO");
            // LAN pass mode needs a platform type of at least the new-platform value, plus either
            // the device's own LAN pass flag or one of the two IoT LAN save types.
            mIsLanPassMode = mDeviceInfo != null && mDeviceInfo.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW
                    && (mDeviceInfo.isLanPassMode()
                    || (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD)
                    || (mDeviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH));
        }
        initRepeaterStationManagementPageView();
        // Type 0 with no handler, so the only effect is caching mDevice4GCardInfo for fragments to
        // read later.
        startQuery4GFlow(0, null);
    }

    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment currentFragment = supportFragmentManager.findFragmentById(R.id.fl_repeater_station_management_container);
        LogUtil.i(TAG, "onBackPressed currentFragment = " + currentFragment);
        if (currentFragment instanceof BaseFragment) {
            if ((((BaseFragment) currentFragment).onBackPressed())) {
                return;
            }
        }
        if (supportFragmentManager.getBackStackEntryCount() > 0) {
            supportFragmentManager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onClicked(View v) {

    }

    @Override
    protected int[] bindClickId() {
        // An empty array means no view clicks are routed here, which is why onClicked does
        // nothing.
        return new int[0];
    }

    @Override
    protected void handleMessage(Message msg) {
        LogUtil.d(TAG, "handleMessage() called with: msg = [" + msg + "]");
        if (msg == null) {
            return;
        }
        if (msg.what == 10401) {
            if (msg.arg1 == 10000) {
                refreshRepeaterStationGroup();
                dismissLoadingDialog();
                showToast(getString(R.string.str_device_list_delete_share_device_sussess), Toast.LENGTH_SHORT);
                finish();
            } else {
                dismissLoadingDialog();
                showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
            }
        }
    }

    private void initRepeaterStationManagementPageView() {
        // Added without addToBackStack, so the root fragment is the base entry and a back press on
        // it falls through to super.onBackPressed.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_repeater_station_management_container, RepeaterStationManagementFragment.newInstance()).commit();
    }

    /**
     * Replaces the container content with the given fragment, tagged with its simple class name,
     * and records the step so back or popFragment restores the previous fragment with the reverse
     * slide animations. commitAllowingStateLoss avoids an exception when called after state is
     * saved, at the cost that such a transaction can be lost on restore.
     */
    public void addFragmentToBackStack(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(null)
                .setCustomAnimations(
                        R.anim.slide_right_in,  // 入场动画（新 Fragment）
                        R.anim.slide_left_out,    // 退场动画（旧 Fragment）
                        R.anim.slide_left_in, // 弹出入场动画
                        R.anim.slide_right_out // 弹出退场动画
                )
                .replace(R.id.fl_repeater_station_management_container, fragment, fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /**
     * Does nothing once the FragmentManager is destroyed; otherwise it pops one level, or closes
     * the activity when already at the root fragment.
     */
    public void popFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager.isDestroyed()) {
            return;
        }
        if (supportFragmentManager.getBackStackEntryCount() > 0) {
            supportFragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    public boolean isSupportHomeBase() {
        // True only when schedule info has been loaded and its result equals exactly 256.
        return mRepeaterStationWanCutOffScheduleInfo != null && mRepeaterStationWanCutOffScheduleInfo.getResult() == 256;
    }

    public void showDeleteDialog() {
        // The sub-device list stays null when it has not been loaded, and that null is handed to
        // the dialog as is.
        List<RepeaterStationDeviceInfo> deviceInfoList = null;
        if (mRepeaterStationDeviceListInfo != null) {
            deviceInfoList = mRepeaterStationDeviceListInfo.getDeviceInfoList();
        }
        // The dialog reports whether only the repeater should go, plus the chosen sub-device IDs;
        // a second confirm dialog runs before either unbind path starts.
        DeleteRepeaterDialog deleteRepeaterDialog = new DeleteRepeaterDialog(this, deviceInfoList, (dialog, isDelectOnlyRepeater, didList) -> {
            dialog.dismiss();
            if (isDelectOnlyRepeater) {
                new DeleteRepeaterConfirmDialog(this, dialog1 -> {
                    dialog1.dismiss();
                    startUnbindRepeater();
                }).show();
            } else {
                new DeleteRepeaterAndDeviceConfirmDialog(this, dialog12 -> {
                    dialog12.dismiss();
                    startUnbindRepeaterAndDevices(didList);
                }).show();
            }
        });
        deleteRepeaterDialog.show();
    }

    private void startUnbindRepeater() {
        // The loading dialog is shown first, so every early return below must dismiss it.
        showLoadingDialog(false, "", null);
        if (!Functions.isNetworkAvailable(this)) {
            showToast(getString(R.string.str_device_list_delete_failed), Toast.LENGTH_SHORT);
            dismissLoadingDialog();
            return;
        }
        // The local connectivity check is cheap, but the ping confirms real reachability; the
        // delete only continues inside this asynchronous callback.
        PingNetworkAvailable.getInstance().checkNetAvailable(isAvailable -> {
            if (!isAvailable) {
                showToast(getString(R.string.str_device_list_delete_failed), Toast.LENGTH_SHORT);
                dismissLoadingDialog();
                return;
            }
            if (mDeviceInfo == null) {
                showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
                dismissLoadingDialog();
                return;
            }
            // Global refresh flags are set before the local delete so that other screens reload
            // their data even when a later step fails.
            GlobalDefines.sUserCloudServiceType = -1;
            GlobalDefines.sIsNeedRefreshUCloudData = true;
            GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
            // Any non-zero result is a failure, and the remote unbind is then skipped.
            int result = DeviceManager.getInstance().deleteDeviceFromManually(mDeviceInfo);
            if (result != 0) {
                showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
                dismissLoadingDialog();
                return;
            }
            GlobalDefines.sUpdateImmediately = true;
            // Only reached after a successful local delete; the repeater alone is unbound through
            // startUnbindDevice.
            startUnbindDevice(mDeviceInfo, false, false);
        });
    }

    /**
     * @param didList 子设备DID集合
     */
    private void startUnbindRepeaterAndDevices(List<Integer> didList) {
        // Same guard sequence as startUnbindRepeater; it differs only in also removing the listed
        // sub-devices and in unbinding through a single batch request.
        showLoadingDialog(false, "", null);
        if (!Functions.isNetworkAvailable(this)) {
            showToast(getString(R.string.str_device_list_delete_failed), Toast.LENGTH_SHORT);
            dismissLoadingDialog();
            return;
        }
        PingNetworkAvailable.getInstance().checkNetAvailable(isAvailable -> {
            if (!isAvailable) {
                showToast(getString(R.string.str_device_list_delete_failed), Toast.LENGTH_SHORT);
                dismissLoadingDialog();
                return;
            }
            if (mDeviceInfo == null) {
                showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
                dismissLoadingDialog();
                return;
            }
            GlobalDefines.sUserCloudServiceType = -1;
            GlobalDefines.sIsNeedRefreshUCloudData = true;
            GlobalDefines.sIsNeedRefreshSmartMiniatureHomePageData = true;
            int result = DeviceManager.getInstance().deleteDeviceFromManually(mDeviceInfo);
            if (result != 0) {
                showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
                dismissLoadingDialog();
                return;
            }
            GlobalDefines.sUpdateImmediately = true;
            // Collects the IDs to unbind on the server. Each sub-device is deleted locally first
            // and added only if that returned 0, and the repeater's own ID is always appended
            // last. For example, with didList [11, 12] and 12 failing locally, the array becomes
            // [11, repeaterId].
            JSONArray jsonArray = new JSONArray();
            if (didList != null && !didList.isEmpty()) {
                for (Integer did : didList) {
                    // A bare DeviceInfo holding only the ID is built, because
                    // deleteDeviceFromManually takes a DeviceInfo and the sub-devices here are
                    // known only by ID.
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.setnDevID(did);
                    result = DeviceManager.getInstance().deleteDeviceFromManually(deviceInfo);
                    LogUtil.d(TAG, "startUnbindRepeaterAndDevices-onNetworkAvailable: deleteDeviceFromManually did=" + did + ", result=" + result);
                    if (result == 0) {
                        jsonArray.put(did);
                    }
                }
            }
            jsonArray.put(mDeviceInfo.getnDevID());
            LogUtil.d(TAG, "startUnbindRepeaterAndDevices-onNetworkAvailable: jsonArray=" + jsonArray);
            // OkHttp delivers these callbacks on a background thread, so all UI work below goes
            // through runOnUiThread.
            OkHttpUtil.deleteUserDeviceList(jsonArray.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.d(TAG, "startUnbindRepeaterAndDevices-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                    doOnFail();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    LogUtil.d(TAG, "startUnbindRepeaterAndDevices-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                    // A non-2xx response is closed here because its body is never read.
                    if (!response.isSuccessful()) {
                        response.close();
                        doOnFail();
                        return;
                    }
                    String strResponse = null;
                    if (response.body() != null) {
                        // string() consumes the body, so it is read once and kept in strResponse.
                        strResponse = response.body().string();
                    }
                    LogUtil.d(TAG, "startUnbindRepeaterAndDevices-onResponse: strResponse" + strResponse);
                    if (strResponse == null) {
                        doOnFail();
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(strResponse);
                        // Success requires both result and error_code to be 0; optInt returns 0
                        // for a missing key, so an empty object {} also counts as success.
                        if (jsonObject.optInt("result") == 0 && jsonObject.optInt("error_code") == 0) {
                            // The home group and device list are updated before the UI-thread
                            // block closes this screen.
                            refreshRepeaterStationGroup();
                            GlobalDefines.sIsDeleteRepeaterDeviceList = true;
                            DeviceManager.getInstance().loadAllDevicesFromDB();
                            runOnUiThread(() -> {
                                dismissLoadingDialog();
                                showToast(getString(R.string.str_device_list_delete_share_device_sussess), Toast.LENGTH_SHORT);
                                finish();
                            });
                        } else {
                            doOnFail();
                        }
                    } catch (JSONException ignored) {
                        doOnFail();
                    }
                }

                // Shared failure exit for transport errors, HTTP errors, an empty body, bad JSON
                // and non-zero codes; the screen stays open after the toast.
                private void doOnFail() {
                    runOnUiThread(() -> {
                        dismissLoadingDialog();
                        showToast(getString(R.string.str_device_list_delete_share_device_failed), Toast.LENGTH_SHORT);
                    });
                }
            });
        });
    }

    /**
     * Reloads devices from the database and keeps the repeater group if any remaining device still
     * has a repeater-station model. Otherwise it removes the group, but only when it sits at index
     * 2 of the home group list, and sets both home page flags so the groups are rebuilt.
     */
    private void refreshRepeaterStationGroup() {
        DeviceManager.getInstance().loadAllDevicesFromDB();
        List<DeviceInfoWithAlarmMessage> deviceInfoWithAlarmMessages = DeviceManager.getInstance().getDeviceList();
        for (int i = 0; i < deviceInfoWithAlarmMessages.size(); i++) {
            DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = deviceInfoWithAlarmMessages.get(i);
            if (GlobalDefines.isRepeaterStationDevice(deviceInfoWithAlarmMessage.getModel())) {
                return;
            }
        }
        if (HomePageActivity.getmDeviceGroupList().size() >= 3) {
            if (HomePageActivity.getmDeviceGroupList().get(2).getGroupId() == DeviceGroupInfo.GROUP_ID_REPEATER_STATION) {
                HomePageActivity.getmDeviceGroupList().remove(2);
                LogUtil.i(TAG, "refreshRepeaterStationGroup: remove");
                HomePageActivity.isDeleteGroup = true;
                HomePageActivity.isResetGroup = true;
            }
        }
    }

    /**
     * Results go to the handler as what 12003, with arg1 10000 and the card info in obj on
     * success, or arg1 10001 and a null obj on failure; arg2 echoes the caller's type, so one
     * handler can tell requests apart.
     */
    public void startQuery4GFlow(int type, Handler handler) {
        if (mDeviceInfo != null && GlobalDefines.is4GRepeaterStationDevice(mDeviceInfo.getModel())) {
            // Incrementing before capturing makes any earlier in-flight query stale, so only the
            // latest call can deliver a result.
            final int threadID = ++mQuery4GFlowThreadId;
            Query4gFlowUtils.query4GFlow(mDeviceInfo.getnDevID(), new Query4gFlowUtils.OnQuery4GFlow() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.d(TAG, "query4GFlow: onFailure() called with: call = [" + call + "], e = [" + e + "]");
                    if (threadID != mQuery4GFlowThreadId) {
                        return;
                    }
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 12003;
                        msg.arg1 = 10001;
                        msg.arg2 = type;
                        msg.obj = null;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void onResponse(Device4GCardInfo device4GCardInfo) {
                    LogUtil.d(TAG, "query4GFlow: onResponse() called with: device4GCardInfo = [" + device4GCardInfo + "]");
                    if (threadID != mQuery4GFlowThreadId) {
                        return;
                    }
                    // The cache is updated even when handler is null, which is how the onCreate
                    // query with no handler fills it.
                    mDevice4GCardInfo = device4GCardInfo;
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.what = 12003;
                        msg.arg1 = 10000;
                        msg.arg2 = type;
                        msg.obj = device4GCardInfo;
                        handler.sendMessage(msg);
                    }
                }
            });
        } else {
            // Models that are not 4G repeaters get an immediate failure message and no network
            // call is made.
            if (handler != null) {
                Message msg = handler.obtainMessage();
                msg.what = 12003;
                msg.arg1 = 10001;
                msg.arg2 = type;
                msg.obj = null;
                handler.sendMessage(msg);
            }
        }
    }

    public void stopQuery4GFlow() {
        // Only invalidates pending callbacks; the requests themselves keep running and their
        // results are discarded.
        mQuery4GFlowThreadId++;
    }

    /**
     * Returns without action when the card info or its first data entry is missing. Otherwise it
     * builds the recharge URL from the device ID and ICCID and opens it in an external viewer for
     * CPE devices, or when auto-renew is supported and the build is customized; in every other
     * case it opens the in-app H5PayActivity with mode 2.
     */
    public void goTo4GRecharge(Device4GCardInfo device4GCardInfo) {
        LogUtil.d(TAG, "goTo4GRecharge() called with: device4GCardInfo = [" + device4GCardInfo + "]");
        if (device4GCardInfo == null) {
            return;
        }
        Device4GCardInfo.DataBean dataBean = device4GCardInfo.getFirstData();
        if (dataBean == null) {
            return;
        }
        int devId = dataBean.getDev_id();
        String iccid = dataBean.getIccid();
        LogUtil.d(TAG, "goTo4GRecharge: " + devId + " " + iccid);
        String link = OkHttpUtil.get4gRechargeUrl(this, devId, iccid);
        LogUtil.i(TAG, "run: goTo4GRecharge -> link: " + link);
        if (GlobalDefines.isCPEDevice(devId)) {
            Uri uri = Uri.parse(link);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else if (GlobalConfiguration.sIsSupport4GAutoRenew) {
            LogUtil.i(TAG, "run: goTo4GRecharge -> 支持签约续费");
            if (GlobalConfiguration.sIsCustomized) {
                Uri uri = Uri.parse(link);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } else {
                H5PayActivity.actionStart(this, link, 2);
            }
        } else {
            LogUtil.i(TAG, "run: goTo4GRecharge -> 不支持签约续费");
            H5PayActivity.actionStart(this, link, 2);
        }
    }
}
