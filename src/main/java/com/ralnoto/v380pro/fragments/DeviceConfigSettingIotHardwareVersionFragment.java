/*
 * Shows a device's current firmware versions, asks an OTA service whether newer firmware exists,
 * and runs and tracks a firmware upgrade. Startup reads cached version info or starts
 * VersionInfoThread, whose result message leads to refreshVersion, then checkOta (or refreshOta
 * directly in LAN pass mode), whose result message updates otaInfo and the home page's OTA list
 * and then renders through refreshOta. The upgrade button starts DeviceUpdateThread; on acceptance
 * a progress dialog, a countdown timer and QueryUpdateStateThread run together until updateResult
 * ends them. Every background result returns to the UI through mBaseFragmentHandler, and each
 * thread type carries a generation ID so that stopped threads drop their results.
 */
package com.ralnoto.v380pro.fragments;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.CheckDevOTAJsonParse;
import com.ralnoto.sdk.json.CheckOtaStateResponse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.OtaInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DeviceVersionSetting;
import com.ralnoto.sdk.setting.RecordConfigInfo;
import com.ralnoto.sdk.setting.VersionConfigInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.DeviceConfigSettingActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.adapters.OtaUpdateContentAdapter;
import com.ralnoto.v380pro.databinding.FragmentConfigIotHardwareVersionBinding;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.OtaUpdateProgressDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DeviceConfigSettingIotHardwareVersionFragment extends BaseFragment<FragmentConfigIotHardwareVersionBinding> {
    /**
     * Message codes for the upgrade request result and the polled upgrade state; the version-info
     * and OTA-check results use the literal codes 257 and 10174 instead.
     */
    private static final int MSG_WHAT_DEVICE_UPDATE = 101;
    private static final int MSG_WHAT_UPDATE_STATE = 102;
    private static final int DEFAULT_TIMEOUT = 240; // 秒
    public static final String TAG = "DeviceConfigSettingIotHardwareVersionFragment";
    /**
     * Backing list for otaUpdateContentAdapter; refreshOta refills it in place and notifies the
     * adapter, so the list object must stay the same.
     */
    private final List<String> contentsList = new ArrayList<>();
    private DeviceConfigSettingActivity mActivity;
    private OtaInfo otaInfo;
    private OtaUpdateContentAdapter otaUpdateContentAdapter;
    private OtaUpdateProgressDialog otaUpdateProgressDialog;
    private int oldVersion = 0;
    /**
     * Last upgrade status reported by the status service; it is sent back with each poll and reset
     * to 0 whenever a new upgrade request starts.
     */
    private int mStatus = 0;
    /**
     * Set when the user acknowledges a failed upgrade, so that the next refreshOta starts the
     * upgrade again once and then clears it.
     */
    private boolean isFailRetry = false;
    private RecordConfigInfo mRecordConfigInfo;
    /**
     * When true, the upgrade button is hidden unless the record configuration reports a record
     * state of 1.
     */
    private boolean mIsOnlySDCardExistSupportOTA = false;
    private DeviceUpdateThread mDeviceUpdateThread;
    private QueryUpdateStateThread mQueryUpdateStateThread;
    private VersionInfoThread mVersionInfoThread;
    /**
     * Generation counters: start and stop both increment them, and a thread only posts its result
     * while its stored ID still equals the current value, so a stopped or replaced thread's result
     * is discarded.
     */
    private int mDeviceUpdateThreadID = 0;
    private int mQueryUpdateStateThreadID = 0;
    private int mVersionInfoThreadID = 0;
    private UpgradeProgressTimer mUpgradeProgressTimer;
    /**
     * Upgrade request time in seconds since the epoch; the same value goes to the upgrade request
     * and to every status poll.
     */
    private long mRequestUpdateTimestamp;

    public static DeviceConfigSettingIotHardwareVersionFragment newInstance() {
        return new DeviceConfigSettingIotHardwareVersionFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a DeviceConfigSettingActivity, otherwise this cast throws; all device
        // and login state is read through mActivity.
        mActivity = (DeviceConfigSettingActivity) context;
    }

    @Override
    protected int[] bindClickId() {
        // The base fragment routes clicks on these two views to onClicked.
        return new int[]{R.id.btn_left_common_top_bar, R.id.btn_upgrade_now};
    }

    @Override
    protected void onClicked(View v) {
        int id = v.getId();
        if (id == R.id.btn_left_common_top_bar) {
            mActivity.popFragment();
        } else if (id == R.id.btn_upgrade_now) {
            startDeviceUpdate();
        }
    }

    private void startDeviceUpdate() {
        // Cancelling the loading dialog stops the upgrade thread by bumping its generation, so its
        // later result is ignored.
        mActivity.showLoadingDialog(false, "", () -> stopDeviceUpdateThread());
        startDeviceUpdateThread();
    }

    @Override
    public void initViews(View view) {
        // Loads the SD-card rule and record configuration before any result can reach refreshOta,
        // which reads both.
        mIsOnlySDCardExistSupportOTA = mActivity.mDeviceInfo.getDevAbility().isOnlySDCardExistSupportOTA();
        mRecordConfigInfo = GlobalDefines.sDeviceConfigure.getmRecordInfo();
        binding.ivBg.setVisibility(View.GONE);
        binding.clNewVersion.setVisibility(View.GONE);
        binding.pbLoading.setVisibility(View.VISIBLE);
        binding.commonTopBar.tvTextCommonTopBar.setText(getResources().getString(R.string.str_check_hardware_version));
        otaUpdateContentAdapter = new OtaUpdateContentAdapter(contentsList);
        binding.rv.setLayoutManager(new LinearLayoutManager(mActivity));
        binding.rv.setAdapter(otaUpdateContentAdapter);
        // With no login handle or a handle version below 3, nothing is loaded and the loading bar
        // stays visible.
        if (mActivity.mLoginHandle != null && mActivity.mLoginHandle.getVersion() >= 0X3) {
            // Cached version info from an earlier successful device-info fetch skips the device
            // round trip.
            if (GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 && GlobalDefines.sDeviceConfigure.getmVersionInfo() != null) {
                refreshVersion(GlobalDefines.sDeviceConfigure.getmVersionInfo());
            } else {
                checkVersion();
            }
        }
    }

    private void checkVersion() {
        // The loading dialog's cancel action stops the version thread; the result arrives as
        // message 257 in handleMessage.
        mActivity.showLoadingDialog(false, "", this::stopVersionInfoThread);
        startVersionInfoThread();
    }

    /**
     * Each version label is shown only for a non-empty value; after rendering, it chooses between
     * the LAN-only path and the online OTA check.
     */
    private void refreshVersion(VersionConfigInfo configInfo) {
        if (configInfo == null) {
            return;
        }
        String appVer = configInfo.getStrAPPVersion();
        String hardwareVer = configInfo.getStrHWVersion();
        String strKelVersion = configInfo.getStrKelVersion();
        if (appVer != null && !appVer.isEmpty()) {
            binding.tvCurrentSoftwareVersion.setVisibility(View.VISIBLE);
            binding.tvCurrentSoftwareVersion.setText(getResources().getString(R.string.str_current_software_version) + ":" + "\n" + appVer);
        }
        if (hardwareVer != null && !hardwareVer.isEmpty()) {
            binding.tvCurrentHardwareVersion.setVisibility(View.VISIBLE);
            binding.tvCurrentHardwareVersion.setText(getResources().getString(R.string.str_current_hardware_version) + ":" + "\n" + hardwareVer);
        }
        // The keep-alive version line appears only for 4G or WiFi low-power devices; otherwise it
        // is hidden even when a value exists.
        if (strKelVersion != null && !strKelVersion.isEmpty() && (GlobalDefines.is4GLowPowerDevice(mActivity.mDeviceInfo.getDeviceModel()) || GlobalDefines.isWiFiLowPowerDevice(mActivity.mLoginHandle.getNewDeviceType()))) {
            binding.tvCurrentKeepAliveVersion.setText(getResources().getString(R.string.str_4g_version) + "\n" + strKelVersion);
            binding.tvCurrentKeepAliveVersion.setVisibility(View.VISIBLE);
        } else {
            binding.tvCurrentKeepAliveVersion.setVisibility(View.GONE);
        }
        // In LAN pass mode (except for the two IoT LAN save types on the device-info flag), no
        // online check is made and refreshOta renders whatever otaInfo is held, which is null on
        // first entry and so shows the latest-version text.
        if (mActivity.mIsLanPassMode || (mActivity.mLoginHandle != null && mActivity.mLoginHandle.isLanPassMode()) || (mActivity.mDeviceInfo != null && mActivity.mDeviceInfo.isLanPassMode() && mActivity.mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_ADD && mActivity.mDeviceInfo.getnSaveType() != Defines.SERVER_SAVE_TYPE_IOT_LAN_SEARCH)) {
            refreshOta();
        } else {
            checkOta();
        }
    }

    private void checkOta() {
        Message message = mBaseFragmentHandler.obtainMessage();
        // OTA check result, failure unless the server answers with a known code
        message.what = 10174;
        // Exactly one message is sent per check, either from onFailure or at the end of
        // onResponse, carrying these defaults unless a recognised code overwrites them.
        message.arg1 = 10001;
        message.arg2 = -257;
        OkHttpUtils.checkDeviceOTA(mActivity.mLoginHandle.getnDeviceID(), mActivity.mLoginHandle.getModel(), OkHttpUtil.getLanguage(mActivity), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.feedback().e(TAG, "checkDeviceOTA-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.sendMessage(message);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtil.feedback().i(TAG, "checkDeviceOTA-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                try {
                    if (response.isSuccessful()) {
                        // 记录 DNS 解析结果到客户端日志
                        String resolvedIP = "";
                        try {
                            // The host lookup only feeds the log line below; if it fails, the IP
                            // is logged as empty and the check continues.
                            InetAddress address = InetAddress.getByName(call.request().url().host());
                            resolvedIP = address.getHostAddress();
                        } catch (Exception e) {
                            LogUtil.e(TAG, "CheckDeviceOTA-onResponse() catch exception: " + e.toString());
                        }
                        LogUtil.d(TAG, "checkDeviceOTA-onResponse() called DNS resolved IP: " + resolvedIP + " for host: " + call.request().url().host());

                        String strBody = null;
                        if (response.body() != null) {
                            strBody = response.body().string();
                        }
                        LogUtil.d(TAG, "checkDeviceOTA-onResponse: strBody=[" + strBody + "]");
                        // A null or non-JSON body gives a null object or an exception, and both
                        // leave the failure defaults in the message.
                        CheckDevOTAJsonParse checkDeviceOTAResponse = new Gson().fromJson(strBody, CheckDevOTAJsonParse.class);
                        // Code 200 and -1002 to -1005 are marked successful with the code in arg2
                        // and the data in obj; handleMessage treats 200 as an update offer and the
                        // four negative codes as no update.
                        if (checkDeviceOTAResponse != null && (checkDeviceOTAResponse.getCode() == 200 || checkDeviceOTAResponse.getCode() == -1002 || checkDeviceOTAResponse.getCode() == -1003 || checkDeviceOTAResponse.getCode() == -1004 || checkDeviceOTAResponse.getCode() == -1005)) {
                            message.arg1 = 10000;
                            message.arg2 = checkDeviceOTAResponse.getCode();
                            message.obj = checkDeviceOTAResponse.getData();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, "checkDeviceOTA fromJson e=" + e);
                } finally {
                    // The body is closed in finally so parse errors do not leak the response.
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Renders the OTA state from otaInfo: a non-null value shows the new-version panel, and null
     * shows only the latest-version title.
     */
    private void refreshOta() {
        binding.pbLoading.setVisibility(View.GONE);
        binding.ivBg.setVisibility(View.VISIBLE);
        LogUtil.i(TAG, "otaInfo=" + otaInfo);
        if (otaInfo != null) {
            //更新首页的otaInfoList
            AppCompatActivity appCompatActivity = ActivityManager.getActivityManager().findActivity(HomePageActivity.class.getName());
            if (appCompatActivity instanceof HomePageActivity) {
                HomePageActivity homePageActivity = (HomePageActivity) appCompatActivity;
                homePageActivity.isNeedRefreshOtaList = true;
                List<OtaInfo> otaInfoList = homePageActivity.otaInfoList;
                if (otaInfoList != null) {
                    int pos = -1;
                    for (int i = 0; i < otaInfoList.size(); i++) {
                        if (mActivity.mDeviceInfo.getnDevID() == otaInfoList.get(i).getDev_id()) {
                            pos = i;
                            break;
                        }
                    }
                    if (pos != -1 && pos < otaInfoList.size()) {
                        otaInfoList.set(pos, otaInfo);
                    }
                }
            }
            binding.clNewVersion.setVisibility(View.VISIBLE);
            binding.tvTitle.setText(R.string.str_discover_new_version);
            if (otaInfo.getPopup() != null) {
                contentsList.clear();
                // The popup text is trimmed and split per line, and empty lines are dropped, so
                // "a\n\nb" gives the two rows "a" and "b"; lines containing only spaces are kept.
                String[] popupLines = otaInfo.getPopup().trim().split("\n");
                for (String s : popupLines) {
                    if (!s.isEmpty()) {
                        contentsList.add(s);
                    }
                }
                otaUpdateContentAdapter.notifyDataSetChanged();
            }
            if (otaInfo.getVersionName() != null) {
                binding.tvNewVersion.setText(otaInfo.getVersionName());
            }
            if (otaInfo.getRelease_time() != null) {
                binding.tvTime.setText(getString(R.string.str_update_time) + otaInfo.getRelease_time());
            }
            // Upgrade type 20 shows the extra tip; the 10174 handler also records this value as a
            // mandatory update on the device info.
            if (otaInfo.getUpgrade() == 20) {
                binding.tvTips.setVisibility(View.VISIBLE);
            }
            LogUtil.i(TAG, "mIsOnlySDCardExistSupportOTA=" + mIsOnlySDCardExistSupportOTA + " mRecordConfigInfo.getnRecordStat()=" + mRecordConfigInfo.getnRecordStat());
            // A device that needs an SD card for OTA, with a record state other than 1, gets the
            // no-SD-card tip, and its upgrade button is hidden.
            if (mIsOnlySDCardExistSupportOTA && (mRecordConfigInfo.getnRecordStat() != 1)) {
                binding.tvNoSdCardTips.setVisibility(View.VISIBLE);
                binding.tvTips.setVisibility(View.GONE);
                binding.btnUpgradeNow.setVisibility(View.GONE);
            } else {
                binding.tvNoSdCardTips.setVisibility(View.GONE);
                binding.btnUpgradeNow.setVisibility(View.VISIBLE);
            }
            // The flag is cleared before starting, so a failed retry needs another user
            // confirmation to try again.
            if (isFailRetry) {
                isFailRetry = false;
                startDeviceUpdate();
            }
        } else {
            binding.clNewVersion.setVisibility(View.GONE);
            binding.tvTitle.setText(R.string.str_latest_version);
        }
    }

    @Override
    public void onDestroyView() {
        LogUtil.i(TAG, "onDestroyView");
        // Stops every background source before the view goes away: generations are bumped, the OTA
        // call is cancelled and the timer is cancelled, so later results are dropped.
        stopVersionInfoThread();
        OkHttpUtils.cancelCheckDeviceOTA();
        stopDeviceUpdateThread();
        stopUpgradeProgressTimer();
        stopQueryUpdateStateThread();
        super.onDestroyView();
    }

    @Override
    protected void handleMessage(Message message) {
        super.handleMessage(message);
        LogUtil.feedback().i(TAG, "handleMessage:" + message);
        switch (message.what) {
            // version info result
            case 257:
                mActivity.dismissLoadingDialog();
                // Non-empty fields of the fresh result overwrite the global cached version info,
                // so a later visit can render without querying the device.
                if (message.arg1 == 10000) {
                    VersionConfigInfo versionInfo = (VersionConfigInfo) message.obj;
                    if (versionInfo != null && GlobalDefines.sDeviceConfigure.getmVersionInfo() != null) {
                        String appVer = versionInfo.getStrAPPVersion();
                        String hardwareVer = versionInfo.getStrHWVersion();
                        String strKelVersion = versionInfo.getStrKelVersion();
                        if (appVer != null && !appVer.isEmpty()) {
                            GlobalDefines.sDeviceConfigure.getmVersionInfo().setStrAPPVersion(appVer);
                        }
                        if (hardwareVer != null && !hardwareVer.isEmpty()) {
                            GlobalDefines.sDeviceConfigure.getmVersionInfo().setStrHWVersion(hardwareVer);
                        }
                        if (strKelVersion != null && !strKelVersion.isEmpty()) {
                            GlobalDefines.sDeviceConfigure.getmVersionInfo().setStrKelVersion(strKelVersion);
                        }
                    }
                    refreshVersion(versionInfo);
                } else {
                    // arg2 holds the device result or, when no version call was made, the login
                    // result; any unlisted value falls back to the network-error toast.
                    switch (message.arg2) {
                        case -261:
                            mActivity.showToast(getResources().getString(R.string.str_notice_result_pwd_error), 0);
                            break;
                        case -260:
                            mActivity.showToast(getResources().getString(R.string.str_notice_result_user_no_exist), 0);
                            break;
                        case -262:
                            mActivity.showToast(getResources().getString(R.string.str_notice_result_old_version), 0);
                            break;
                        case -259:
                            mActivity.showToast(getResources().getString(R.string.str_notice_result_nopri), 0);
                            break;
                        default:
                            mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), 0);
                            break;
                    }
                }
                break;
            // OTA check result
            case 10174:
                mActivity.dismissLoadingDialog();
                // arg1 10000 means that checkOta recognised the server code; the home page entry
                // for this device is located first, so both branches below can reuse its index.
                if (message.arg1 == 10000) {
                    AppCompatActivity appCompatActivity = ActivityManager.getActivityManager().findActivity(HomePageActivity.class.getName());
                    int pos = -1;
                    if (appCompatActivity instanceof HomePageActivity) {
                        HomePageActivity homePageActivity = (HomePageActivity) appCompatActivity;
                        homePageActivity.isNeedRefreshOtaList = true;
                        List<OtaInfo> otaInfoList = homePageActivity.otaInfoList;
                        if (otaInfoList != null) {
                            for (int i = 0; i < otaInfoList.size(); i++) {
                                if (mActivity.mDeviceInfo.getnDevID() == otaInfoList.get(i).getDev_id()) {
                                    pos = i;
                                    break;
                                }
                            }
                        }
                    }
                    switch (message.arg2) {
                        case 200:
                            OtaInfo info = (OtaInfo) message.obj;
                            if (info != null) {
                                // The device ID is stamped on the offer so that home page entries
                                // can be matched by it later.
                                info.setDev_id(mActivity.mLoginHandle.getnDeviceID());
                                this.otaInfo = info;
                                mActivity.mDeviceInfo.setCanUpdateDevice(true);
                                mActivity.mDeviceInfo.setMandatoryUpdate(info.getUpgrade() == 20);
                                if (appCompatActivity instanceof HomePageActivity) {
                                    HomePageActivity homePageActivity = (HomePageActivity) appCompatActivity;
                                    List<OtaInfo> otaInfoList = homePageActivity.otaInfoList;
                                    if (otaInfoList != null) {
                                        // The entry is replaced only if the index still points at
                                        // this device; otherwise the offer is appended.
                                        if (pos != -1 && pos < otaInfoList.size() && otaInfoList.get(pos).getDev_id() == mActivity.mDeviceInfo.getnDevID()) {
                                            otaInfoList.set(pos, info);
                                        } else {
                                            otaInfoList.add(info);
                                        }
                                    }
                                }
                            }
                            break;
                        case -1005:
                        case -1004:
                        case -1003:
                        case -1002:
                            if (appCompatActivity instanceof HomePageActivity) {
                                List<OtaInfo> otaInfoList = ((HomePageActivity) appCompatActivity).otaInfoList;
                                // A no-update answer removes this device's home page entry and
                                // clears otaInfo, so refreshOta shows the latest-version state.
                                if (pos != -1 && otaInfoList != null && pos < otaInfoList.size() && otaInfoList.get(pos).getDev_id() == mActivity.mDeviceInfo.getnDevID()) {
                                    otaInfoList.remove(pos);
                                }
                            }
                            otaInfo = null;
                            mActivity.mDeviceInfo.setCanUpdateDevice(false);
                            mActivity.mDeviceInfo.setMandatoryUpdate(false);
                            break;
                    }
                } else {
                    mActivity.showToast(R.string.str_notice_result_neterror, 0);
                }
                // Runs on both success and failure; after a failed check it renders whatever
                // otaInfo was already held.
                refreshOta();
                break;
            case MSG_WHAT_DEVICE_UPDATE:
                mActivity.dismissLoadingDialog();
                if (message.arg1 == 10000) {
                    // Result 1022 arrives on the accepted path but only shows the power tip; other
                    // accepted results (256 and 1021) start the dialog, the timer and the status
                    // polling.
                    if (message.arg2 == 1022) {
                        mActivity.showToast(getResources().getString(R.string.current_state_not_support_pls_turn_on_power), 0);
                    } else {
                        showOtaUpdateProgressDialog();
                        startUpgradeProgressTimer();
                        startQueryUpdateStateThread();
                    }
                } else {
                    // On rejection, 1019 and 1020 show the no-new-version toast and reload the
                    // version info.
                    switch (message.arg2) {
                        case 1019:
                        case 1020:
                            mActivity.showToast(R.string.str_not_new_version, 0);
                            checkVersion();
                            break;
                        case 1022:
                            mActivity.showToast(R.string.update_not_support_tips, 0);
                            break;
                        case 1030:
                        case 1122:
                            mActivity.showToast(R.string.current_state_not_support_pls_turn_on_power, 0);
                            break;
                        default:
                            mActivity.showToast(R.string.str_notice_result_neterror, 0);
                            break;
                    }
                }
                break;
            case MSG_WHAT_UPDATE_STATE:
                if (message.arg1 == 10000) {
                    // Only status 210 ends the upgrade as success; the other accepted statuses
                    // (10, 20, 100) reach here and change nothing, while a failure message ends it
                    // at once.
                    if (message.arg2 == 210) {
                        updateResult(true);
                    }
                } else {
                    updateResult(false);
                }
                break;
        }
    }

    /**
     * Stops polling and the timer before reporting, so no more state messages are sent;
     * QueryUpdateStateThread sends only while mUpgradeProgressTimer is non-null.
     */
    private void updateResult(boolean success) {
        LogUtil.i(TAG, "updateResult success=" + success);
        stopQueryUpdateStateThread();
        stopUpgradeProgressTimer();
        if (otaUpdateProgressDialog != null) {
            otaUpdateProgressDialog.setResult(success);
        }
    }

    private void showOtaUpdateProgressDialog() {
        // Any previous dialog is dismissed first; with no otaInfo, no dialog is created, so timer
        // ticks and results have nothing to update.
        cancelOtaUpdateProgressDialog();
        if (otaInfo != null) {
            otaUpdateProgressDialog = new OtaUpdateProgressDialog(mActivity, otaInfo.getVersionName(), new OtaUpdateProgressDialog.OnConfirmListener() {
                @Override
                public void onConfirm(boolean isSuccess) {
                    // After a success, the home page is flagged to check OTA again and the
                    // settings activity is closed.
                    if (isSuccess) {
                        otaUpdateProgressDialog.cancel();
                        AppCompatActivity appCompatActivity = ActivityManager.getActivityManager().findActivity(HomePageActivity.class.getName());
                        if (appCompatActivity instanceof HomePageActivity) {
                            HomePageActivity homePageActivity = (HomePageActivity) appCompatActivity;
                            homePageActivity.isNeedRefreshOtaCheck = true;
                        }
                        mActivity.finish();
                    } else {
                        // After a failure, the retry flag makes the coming refreshOta start the
                        // upgrade again once the version and OTA checks finish.
                        otaUpdateProgressDialog.cancel();
                        isFailRetry = true;
                        refresh();
                    }
                }

                @Override
                public void onCancel() {
                    otaUpdateProgressDialog.cancel();
                    refresh();
                }

                // Resets the page to its loading state and reruns the full check from the device
                // version.
                private void refresh() {
                    binding.ivBg.setVisibility(View.GONE);
                    binding.clNewVersion.setVisibility(View.GONE);
                    binding.pbLoading.setVisibility(View.VISIBLE);
                    checkVersion();
                }
            });
            otaUpdateProgressDialog.show();
        }
    }

    private void cancelOtaUpdateProgressDialog() {
        if (otaUpdateProgressDialog != null) {
            otaUpdateProgressDialog.cancel();
            otaUpdateProgressDialog = null;
        }
    }

    private void startUpgradeProgressTimer() {
        // Cancels any running timer so only one countdown drives the dialog.
        stopUpgradeProgressTimer();
        if (otaInfo != null) {
            // A timeout of 0 or less falls back to 240 seconds; for example, 0 gives a 240000 ms
            // countdown ticking every 1000 ms.
            int timeout = otaInfo.getTimeout() > 0 ? otaInfo.getTimeout() : DEFAULT_TIMEOUT;
            LogUtil.i(TAG, "mUpgradeProgressTimer start timeout=" + timeout);
            mUpgradeProgressTimer = new UpgradeProgressTimer(this, timeout * 1000L, 1000);
            mUpgradeProgressTimer.start();
        }
    }

    private void stopUpgradeProgressTimer() {
        LogUtil.i(TAG, "stopUpgradeProgressTimer");
        if (mUpgradeProgressTimer != null) {
            mUpgradeProgressTimer.cancel();
            mUpgradeProgressTimer = null;
        }
    }

    public void startDeviceUpdateThread() {
        // The timestamp and status are reset before the thread starts, because the thread and the
        // status polls read them.
        mRequestUpdateTimestamp = System.currentTimeMillis() / 1000;
        mStatus = 0;
        ++mDeviceUpdateThreadID;
        mDeviceUpdateThread = new DeviceUpdateThread(mDeviceUpdateThreadID);
        mDeviceUpdateThread.start();
    }

    public void stopDeviceUpdateThread() {
        // Bumping the ID is what stops the thread from posting; the interrupt only helps it exit
        // at its next check.
        ++mDeviceUpdateThreadID;
        if (mDeviceUpdateThread != null) {
            mDeviceUpdateThread.interrupt();
        }
    }

    public void startQueryUpdateStateThread() {
        ++mQueryUpdateStateThreadID;
        mQueryUpdateStateThread = new QueryUpdateStateThread(mQueryUpdateStateThreadID);
        mQueryUpdateStateThread.start();
    }

    public void stopQueryUpdateStateThread() {
        ++mQueryUpdateStateThreadID;
        if (mQueryUpdateStateThread != null) {
            mQueryUpdateStateThread.interrupt();
        }
    }

    public void startVersionInfoThread() {
        LogUtil.i(TAG, "startVersionInfoThread: ");
        // Without device info no thread starts, and the loading dialog opened by checkVersion
        // stays until it is cancelled.
        if (mActivity.mDeviceInfo != null) {
            ++mVersionInfoThreadID;
            mVersionInfoThread = new VersionInfoThread(mVersionInfoThreadID);
            mVersionInfoThread.start();
        }
    }

    public void stopVersionInfoThread() {
        ++mVersionInfoThreadID;
        if (mVersionInfoThread != null) {
            mVersionInfoThread.interrupt();
        }
    }

    /**
     * Fills the dialog's progress by elapsed time rather than by reported status, and reports
     * failure if the countdown ends before updateResult cancels it; the fragment is held weakly,
     * so ticks do nothing once it is collected.
     */
    private static class UpgradeProgressTimer extends CountDownTimer {
        private final long timeout;
        private final WeakReference<DeviceConfigSettingIotHardwareVersionFragment> mWeakReference;

        public UpgradeProgressTimer(DeviceConfigSettingIotHardwareVersionFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mWeakReference = new WeakReference<>(fragment);
            this.timeout = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            DeviceConfigSettingIotHardwareVersionFragment fragment = mWeakReference.get();
            if (fragment != null) {
                // Elapsed share of the timeout as a percentage: for 240000 ms with 120000 ms left,
                // it gives round(12000000 / 240000) = 50.
                int progress = Math.round((float) ((timeout - millisUntilFinished) * 100) / timeout);
                // Capped at 75 so elapsed time alone never looks near complete; with 30000 of
                // 240000 ms left, 88 becomes 75.
                progress = Math.min(progress, 75);
                LogUtil.i(TAG, "UpgradeProgressTimer onTick: progress = " + progress);
                if (fragment.otaUpdateProgressDialog != null) {
                    fragment.otaUpdateProgressDialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onFinish() {
            LogUtil.i(TAG, "UpgradeProgressTimer onFinish: ");
            DeviceConfigSettingIotHardwareVersionFragment fragment = mWeakReference.get();
            if (fragment != null) {
                // Reaching the end of the countdown counts as a failed upgrade.
                fragment.updateResult(false);
            }
        }
    }

    private class DeviceUpdateThread extends Thread {
        private int mThreadID;
        /**
         * The upgrade request is tried at most twice, and the second attempt happens only after a
         * -276 result.
         */
        private final int runCount = 2;

        public DeviceUpdateThread(int id) {
            mThreadID = id;
        }

        @Override
        public void run() {
            LoginHandle pTempLoginHandle = mActivity.mLoginHandle;
            // The generation is checked before the device call and again before posting, so a stop
            // during the call suppresses the message.
            if (mThreadID != mDeviceUpdateThreadID) {
                return;
            }
            if (interrupted()) {
                return;
            }
            LogUtil.i(TAG, "run: VersionUpdateThread -> loginHandle.getnResult = " + pTempLoginHandle.getnResult());
            VersionConfigInfo deviceVersion = null;
            // Only a successful login (256) leads to a device call; otherwise deviceVersion stays
            // null, and the login result is reported below.
            if (pTempLoginHandle.getnResult() == 256) {
                for (int i = 0; i < runCount; i++) {
                    deviceVersion = DeviceVersionSetting.setVersionUpdate(mActivity.mDeviceInfo, pTempLoginHandle, mRequestUpdateTimestamp);
                    LogUtil.i(TAG, "run: VersionUpdateThread -> deviceVersion = " + deviceVersion);
                    // log in again and retry on this result
                    if (deviceVersion != null && deviceVersion.getnResult() == -276) {
                        try {
                            // If re-login throws, the old handle is kept and the second attempt
                            // reuses it; if both attempts return -276, that result is reported as
                            // a failure.
                            pTempLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                        } catch (IOException e) {
                            LogUtil.e(TAG, "run: VersionUpdateThread -> login again e =" + e);
                        }
                    } else {
                        break;
                    }
                }
                // A successful request clears the cached device abilities for this device.
                if (deviceVersion != null && deviceVersion.getnResult() == 256) {
                    DeviceManager.getInstance().clearDevAbilityCache(mActivity.mDeviceInfo.getnDevID());
                }
            }
            if (mThreadID != mDeviceUpdateThreadID) {
                return;
            }
            if (interrupted()) {
                return;
            }
            Message message = mBaseFragmentHandler.obtainMessage();
            message.what = MSG_WHAT_DEVICE_UPDATE;
            // 256, 1021 and 1022 go out as accepted with the device result in arg2; anything else
            // is a failure.
            if (deviceVersion != null && (deviceVersion.getnResult() == 256 || deviceVersion.getnResult() == 1021 || deviceVersion.getnResult() == 1022)) {
                message.arg1 = 10000;
                message.arg2 = deviceVersion.getnResult();
                message.obj = deviceVersion;
            } else {
                message.arg1 = 10001;
                // Failure detail prefers the device result, then the login result, then -257 when
                // neither exists.
                message.arg2 = deviceVersion != null ? deviceVersion.getnResult() : pTempLoginHandle != null ? pTempLoginHandle.getnResult() : -257;
            }
            mBaseFragmentHandler.sendMessage(message);
        }
    }

    private class QueryUpdateStateThread extends Thread {
        private final int mThreadID;

        public QueryUpdateStateThread(int id) {
            mThreadID = id;
        }

        @Override
        public void run() {
            // Polls every 5 seconds until its generation changes; catching InterruptedException
            // clears the interrupt flag, so the ID bump from stopQueryUpdateStateThread is what
            // ends the loop.
            while (mThreadID == mQueryUpdateStateThreadID && !interrupted()) {
                // Each poll is a callback request, so a slow response can overlap the next poll;
                // mStatus carries the last reported status into the next request.
                OkHttpUtil.getFirmwareUpdateStatus(true, mActivity.mDeviceInfo.getnDevID(), mStatus, mRequestUpdateTimestamp, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.feedback().e(TAG, "getFirmwareUpdateStatus onFailure: " + e.toString());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String strResponse = "";
                        if (response.body() != null) {
                            strResponse = response.body().string();
                        }
                        LogUtil.feedback().i(TAG, "getFirmwareUpdateStatus strResponse = " + strResponse);
                        Message message = mBaseFragmentHandler.obtainMessage();
                        message.what = MSG_WHAT_UPDATE_STATE;
                        if (!strResponse.isEmpty()) {
                            try {
                                CheckOtaStateResponse checkOtaStateResponse = new Gson().fromJson(strResponse, CheckOtaStateResponse.class);
                                if (checkOtaStateResponse.getCode() == 200 && checkOtaStateResponse.getData() != null) {
                                    // Callbacks write mStatus and oldVersion, and the polling loop
                                    // and upgrade start read or reset them, so these fields are
                                    // shared across threads without locking.
                                    mStatus = checkOtaStateResponse.getData().getStatus();
                                    int currentVersion = checkOtaStateResponse.getData().getVersion();
                                    // The first non-zero version reported is kept as the baseline;
                                    // for example, a first poll reporting version 5 and a later
                                    // poll reporting status 210 with version 6 count as success.
                                    if (currentVersion != 0 && oldVersion == 0) {
                                        oldVersion = currentVersion;
                                    }
                                    LogUtil.i(TAG, "getFirmwareUpdateStatus mStatus=" + mStatus + ",oldVersion=" + oldVersion + ",currentVersion = " + currentVersion);
                                    // Status 210 counts only when the version differs from the
                                    // baseline, so a 210 that still reports the old version keeps
                                    // polling.
                                    if (mStatus == 10 || mStatus == 20 || mStatus == 100 || (mStatus == 210 && oldVersion != currentVersion)) {
                                        message.arg1 = 10000;
                                        message.arg2 = mStatus;
                                        // Messages are sent only while the progress timer exists,
                                        // so results arriving after updateResult or a timeout are
                                        // dropped.
                                        if (mBaseFragmentHandler != null && mUpgradeProgressTimer != null) {
                                            mBaseFragmentHandler.sendMessage(message);
                                        }
                                    } else {
                                        // Statuses 30 and 40 end the upgrade as a failure; any
                                        // other status keeps polling silently.
                                        if (mStatus == 30 || mStatus == 40) {
                                            message.arg1 = 10001;
                                            if (mBaseFragmentHandler != null && mUpgradeProgressTimer != null) {
                                                mBaseFragmentHandler.sendMessage(message);
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                LogUtil.e(TAG, "getFirmwareUpdateStatus onResponse e=" + e);
                            }
                        }
                    }
                });
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class VersionInfoThread extends Thread {
        private int mThreadID;
        /**
         * The version query is tried at most twice, and the second attempt happens only after a
         * 1104 result triggers a fresh login.
         */
        private int runCount = 2;

        public VersionInfoThread(int id) {
            mThreadID = id;
        }

        @Override
        public void run() {
            LoginHandle pTempLoginHandle = mActivity.mLoginHandle;
            if (mThreadID != mVersionInfoThreadID) {
                return;
            }
            if (interrupted()) {
                return;
            }
            LogUtil.i(TAG, "run: VersionInfoThread -> loginHandle.getnResult = " + pTempLoginHandle.getnResult());
            VersionConfigInfo deviceVersion = null;
            // Only a successful login (256) leads to a device query; otherwise deviceVersion stays
            // null, and the login result becomes the failure detail.
            if (pTempLoginHandle.getnResult() == 256) {
                for (int i = 0; i < runCount; i++) {
                    deviceVersion = DeviceConfigSetting.getVersionConfigInfoNewPlatform(mActivity.mDeviceInfo, pTempLoginHandle);
                    LogUtil.feedback().i(TAG, "run: VersionInfoThread -> deviceVersion = " + deviceVersion);
                    // log in again and retry on this result
                    if (deviceVersion != null && deviceVersion.getnResult() == 1104) {
                        try {
                            // If re-login throws, the old handle stays and is used for the second
                            // attempt.
                            pTempLoginHandle = Functions.SettingLogin(mActivity.mDeviceInfo, getActivity());
                        } catch (IOException e) {
                            LogUtil.e(TAG, "run: VersionInfoThread -> login again e =" + e);
                        }
                    } else {
                        break;
                    }
                }
            }

            if (mThreadID != mVersionInfoThreadID) {
                return;
            }
            if (interrupted()) {
                return;
            }
            Message message = mBaseFragmentHandler.obtainMessage();
            message.what = 257;
            if (deviceVersion != null && deviceVersion.getnResult() == 256) {
                // A handle from a successful re-login replaces the activity's handle only when the
                // query succeeded, so later requests use it.
                if (mActivity.mLoginHandle != pTempLoginHandle) {
                    mActivity.mLoginHandle = pTempLoginHandle;
                }
                message.arg1 = 10000;
                message.obj = deviceVersion;
            } else {
                message.arg1 = 10001;
                // Failure detail prefers the device result, then the login result, then -257,
                // matching the toast cases for message 257.
                message.arg2 = deviceVersion != null ? deviceVersion.getnResult() : pTempLoginHandle != null ? pTempLoginHandle.getnResult() : -257;
            }
            mBaseFragmentHandler.sendMessage(message);
        }
    }

}
