package com.ralnoto.v380pro.fragments;
import android.content.SharedPreferences;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.CheckDevOTAJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.ActivityManager;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.MediaPlayerActivity;
import com.ralnoto.v380pro.databinding.FragmentLivePlayerBinding;
import com.ralnoto.v380pro.entities.DeviceUpdatePromptAdapterInfo;
import com.ralnoto.v380pro.entities.MultiDeviceInfo;
import com.ralnoto.v380pro.ui.DeviceUpdatePromptDialog;
import com.ralnoto.v380pro.ui.DeviceUpdateResultDialog;
import com.ralnoto.v380pro.ui.FlowNotEnoughDialog;
import com.ralnoto.v380pro.ui.Recharge4GDataPlanTipsDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class LivePlayerFragment extends BaseFragment<FragmentLivePlayerBinding>{

    // 设备相关
    private volatile List<MultiDeviceInfo> mDeviceInfoList; // 设备列表 数据
    private int mSelectedWindowIndex; // 四画面选择窗口号
    private int mDevicePosition; // 设备在设备列表中的索引
    private MediaPlayerActivity mActivity;
    private boolean mIsPortrait;
    //窗口模式
    private boolean mIsMultiMode;
    private Recharge4GDataPlanTipsDialog mRecharge4GDataPlanTipsDialog;
    //设备固件版本更新检查
    private volatile List<Integer> mCheckDeviceVersionThreadIDList;
    //设备固件版本更新弹窗
    private DeviceUpdatePromptDialog mDeviceUpdatePromptDialog;
    private volatile  List<Integer> mUpdateSessionThreadIDList;
    // 流量不足
    private FlowNotEnoughDialog mFlowNotEnoughDialog;
    //新云存云服内容
    private TextView  mTvCloudServicePromotionTitle, mTvCloudServiceBindTitle, mTvCloudServiceExpiredTitle, mTvCloudServiceRecRecentRecordings,
            mTvCloudServiceBindTips, mTvCloudServiceExpiredPrivilegeTitle;

    // 根据windowIndex 重新启动 对应的设备登录
    private void reStartLoginDevice(int windowIndex) {
        LogUtil.d("LivePlayerFragment", "reStartLoginDevice: " + windowIndex);
        // The target list position comes from the current position, the selected window and the
        // requested window. Out-of-range positions and null entries are ignored, with no login
        // attempted.
        int newDevicePosition = getNewDevicePosition(mDevicePosition, mSelectedWindowIndex, windowIndex);
        if (newDevicePosition >= 0 && newDevicePosition < mDeviceInfoList.size()) {
            MultiDeviceInfo multiDeviceInfo = mDeviceInfoList.get(newDevicePosition);
            if (multiDeviceInfo != null) {
                loginDevice(windowIndex, newDevicePosition, multiDeviceInfo.getDeviceInfo());
            }
        }
    }

    /*升级会话ID初始化*/
    private void initUpdateSessionThreadID() {
        // One counter per window, four in all, each starting at 0.
        mUpdateSessionThreadIDList = new ArrayList<>();
        for (int index = 0; index < 4; index++) {
            mUpdateSessionThreadIDList.add(0);
        }
    }

    /** 升级会话ID获取/更新*/
    private int getUpdateSessionThreadID(int windowIndex, boolean
            isUpdateID) {
        // Returns -1 when the list is not initialised yet or the window index is outside
        // 0..size-1.
        if (mUpdateSessionThreadIDList == null) return -1;
        if ((windowIndex < 0) || (windowIndex >= mUpdateSessionThreadIDList.size())) return -1;
        // Called with isUpdateID true, this increments the window's id and returns the new value.
        // Called with false, it only reads it.
        if (isUpdateID) {
            int tempThreadID = mUpdateSessionThreadIDList.get(windowIndex);
            tempThreadID++;
            mUpdateSessionThreadIDList.set(windowIndex, tempThreadID);
        }
        return mUpdateSessionThreadIDList.get(windowIndex);
    }

    /**
     * 固件检查会话ID初始化
     */
    private void initCheckDeviceUpdateThreadID() {
        // One counter per window, four in all, each starting at 0.
        mCheckDeviceVersionThreadIDList = new ArrayList<>();
        for (int index = 0; index < 4; index++) {
            mCheckDeviceVersionThreadIDList.add(0);
        }
    }

    /**
     * 固件检查会话ID获取/更新
     */
    private int getCheckDeviceUpdateThreadID(int windowIndex, boolean isUpdateID) {
        if (mCheckDeviceVersionThreadIDList == null) return -1;
        if ((windowIndex < 0) || (windowIndex >= mCheckDeviceVersionThreadIDList.size())) return -1;
        if (isUpdateID) {
            int tempThreadID = mCheckDeviceVersionThreadIDList.get(windowIndex);
            tempThreadID++;
            mCheckDeviceVersionThreadIDList.set(windowIndex, tempThreadID);
        }
        return mCheckDeviceVersionThreadIDList.get(windowIndex);
    }

    /*停止所有的固件检查线程*/
    private void stopCheckDeviceUpdateAll() {
        // Bumps every window's counter once, so any id handed out earlier no longer equals the
        // current one for its window. The list must already be initialised, because size() is
        // called on it directly.
        for (int index = 0; index < mCheckDeviceVersionThreadIDList.size(); index++) {
            getCheckDeviceUpdateThreadID(index, true);
        }
    }

    /*是否需要进行固件检查*/
    private boolean isNeedCheckDeviceUpdate(int deviceID, int saveType) {
        LogUtil.d("LivePlayerFragment", "isNeedCheckDeviceUpdate() called with: deviceID = [" + deviceID + "], saveType = [" + saveType + "]");
        // 判断设备是否在分享状态
        if (saveType == Defines.SERVER_SAVE_TYPE_SHARE) { // 设备分享状态
            return false;
        }
        // 判断当前时间与上次检查时间（间隔12小时）
        SharedPreferences sharedPreferences = SPUtil.getAppSharePreferences(mActivity);
        // The global switch defaults to on when it was never stored.
        if (sharedPreferences.getBoolean("KEY_IS_CHECK_DEVICE_UPGRADE", true)) {
            long lastCheckUpgrade = sharedPreferences.getLong("KEY_LAST_CHECK_DEVICE_UPGRADE_TIME_" + deviceID, 0);
            LogUtil.d("LivePlayerFragment", "isNeedCheckDeviceUpdate: " + System.currentTimeMillis() + " " + lastCheckUpgrade + " " + (System.currentTimeMillis() - lastCheckUpgrade));
            // 43200000 ms is 12 hours (12 × 60 × 60 × 1000). With no stored time the value is 0,
            // so a device that was never checked always passes.
            if (System.currentTimeMillis() - lastCheckUpgrade > 43200000L) {
                return true;
            }
        }
        return false;
    }

    private void checkDeviceUpdate(int windowIndex, LoginHandle loginHandle, DeviceInfo deviceInfo) {
        LogUtil.d("LivePlayerFragment", "checkDeviceUpdate() called with: windowIndex = [" + windowIndex + "], loginHandle = [" + (loginHandle != null ? loginHandle.toString() : null)
                + "], deviceInfo = [" + (deviceInfo != null ? deviceInfo.toString() : null) + "]");
        if (loginHandle != null) {
            LogUtil.e("LivePlayerFragment", "run: " + "checkDeviceUpdate() -> mIsMultiMode = " + mIsMultiMode
                    + ", deviceType = " + loginHandle.getNewDeviceType()
                    + ", is4GLow = " + GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType()));
            // In multi-window mode, 4G and WiFi low-power devices are never checked. In
            // single-window mode they fall through to the normal paths.
            if (          (mIsMultiMode && (GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType())  || GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType())))){
                LogUtil.e("LivePlayerFragment", "run: checkDeviceUpdate() -> 4G低功耗设备");
                return;
            }
            // Newer platforms are checked over HTTP. Older ones use a thread chosen by the
            // protocol version: version 3 and above, or below 3.
            if (loginHandle.getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) { // 新固件升级模式
                OkHttpUtils.checkDeviceOTA(loginHandle.getnDeviceID(), loginHandle.getModel(), OkHttpUtil.getLanguage(mActivity), new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LogUtil.e("LivePlayerFragment", "checkDeviceUpdate-checkDeviceOTA-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LogUtil.d("LivePlayerFragment", "checkDeviceUpdate-checkDeviceOTA-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                        if (!response.isSuccessful()) return;
                        String ip = "";
                        try {
                            // The host is resolved only for the log line. A lookup failure leaves
                            // ip empty and does not stop the parse.
                            ip = InetAddress.getByName(call.request().url().host()).getHostAddress();
                        } catch (Exception e) {
                            LogUtil.e("LivePlayerFragment", "CheckDeviceOTA-onResponse() catch exception: " + e.toString());
                        }
                        LogUtil.d("LivePlayerFragment", "checkDeviceOTA-onResponse() called DNS resolved IP: " + ip + " for host: " + call.request().url().host());
                        String strBody = null;
                        if (response.body() != null) {
                            strBody = response.body().string();
                        }
                        LogUtil.d("LivePlayerFragment", "checkDeviceUpdate-checkDeviceOTA-onResponse: strBody=[" + strBody + "]");
                        CheckDevOTAJsonParse body = null;
                        try {
                            // Malformed or empty JSON leaves body null, so no prompt is shown and
                            // no error is reported.
                            body = new Gson().fromJson(strBody, CheckDevOTAJsonParse.class);
                        } catch (Exception e) {
                        }
                        if (body != null && body.getCode() == 200) {
                            if (mBaseFragmentHandler != null) { // 检测到有升级信息，进入设备升级流程
                                // OkHttp runs onResponse on a background thread, so the dialog is
                                // posted to the fragment handler instead of being shown here. If
                                // the handler is null, the prompt is dropped.
                                mBaseFragmentHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showDeviceUpdatePromptDialog(windowIndex, loginHandle, deviceInfo);
                                    }
                                });
                            }
                        }
                    }
                });
            } else if (loginHandle.getVersion() >= 3) {//老版本固件升级检查
                // The counter for this window is bumped first, and the thread gets the new value,
                // so each window's latest check carries a fresh id.
                new GetDeviceVersionUpdateThread(getCheckDeviceUpdateThreadID(windowIndex, true), windowIndex, loginHandle, deviceInfo).start();
            } else {
                new GetDeviceVersionInfoThread(getCheckDeviceUpdateThreadID(windowIndex, true), windowIndex, loginHandle, deviceInfo).start();
            }
        }
    }

    private void showDeviceUpdateResultDialog() {
        new DeviceUpdateResultDialog(mActivity).show();
        // The home page flag is set only if that activity is still held by ActivityManager.
        // Otherwise only the dialog is shown.
        AppCompatActivity homePageActivity = ActivityManager.getActivityManager().findActivity(HomePageActivity.class.getName());
        if (homePageActivity instanceof HomePageActivity) {
            ((HomePageActivity) homePageActivity).isNeedRefreshOtaCheck = true;
        }
    }

    // 固件升级提示对话框
    private void showDeviceUpdatePromptDialog(int index, LoginHandle loginHandle, DeviceInfo deviceInfo) {
        LogUtil.d("LivePlayerFragment", "showDeviceUpdatePromptDialog() called with: index = [" + index + "], loginHandle = [" + (loginHandle != null ? loginHandle.toString() : null)
                + "], deviceInfo = [" + (deviceInfo != null ? deviceInfo.toString() : null) + "]");
        // The prompt is offered only in portrait. Calls in landscape drop the entry instead of
        // queuing it.
        if (!mIsPortrait) {
            return;
        }
        if (deviceInfo == null) return;
        // The dialog is built once and reused, so its click listener refers to this fragment for
        // the dialog's whole life.
        if (mDeviceUpdatePromptDialog == null) {
            mDeviceUpdatePromptDialog = new DeviceUpdatePromptDialog(mActivity).setListener(new DeviceUpdatePromptDialog.ViewClickListener() {
                @Override
                public boolean onViewClick(int viewId, List<DeviceUpdatePromptAdapterInfo> data) {
                    switch (viewId) {
                        // For viewId 2, one update thread is started per selected entry, each with
                        // a newly bumped id for its window.
                        case 2:
                            if (data != null && data.size() > 0) {
                                // With several devices, the result dialog is shown at once rather
                                // than waiting for the per-device outcome.
                                if (data.size() > 1) {
                                    for (DeviceUpdatePromptAdapterInfo updatePromptAdapterInfo : data) {
                                        new DeviceUpdateThread(getCheckDeviceUpdateThreadID(updatePromptAdapterInfo.getWindowIndex(), true), updatePromptAdapterInfo.getWindowIndex(),
                                                            updatePromptAdapterInfo.getLoginHandle(), updatePromptAdapterInfo.getDeviceInfo()).start();
                                    }
                                    showDeviceUpdateResultDialog();
                                } else {
                                    DeviceUpdatePromptAdapterInfo updatePromptAdapterInfo = data.get(0);
                                    if (updatePromptAdapterInfo != null) {
                                        new DeviceUpdateThread(getCheckDeviceUpdateThreadID(updatePromptAdapterInfo.getWindowIndex(), true), updatePromptAdapterInfo.getWindowIndex(),
                                                updatePromptAdapterInfo.getLoginHandle(), updatePromptAdapterInfo.getDeviceInfo()).start();
                                        // A single low-power device gets a loading dialog instead.
                                        // doOnHandleUpdateDevice later dismisses it and picks the
                                        // message.
                                        if (GlobalDefines.is4GLowPowerDevice(updatePromptAdapterInfo.getLoginHandle().getNewDeviceType()) || GlobalDefines.isWiFiLowPowerDevice(updatePromptAdapterInfo.getLoginHandle().getNewDeviceType())) {
                                            LogUtil.e("LivePlayerFragment", "run: 升级设备为4G低功耗");
                                            // 开启加载弹窗
                                            mActivity.showLoadDialogWithCancelControl(false, false, "", null);
                                        }else {
                                            LogUtil.e("LivePlayerFragment", "run: 升级设备为非4G低功耗");
                                            showDeviceUpdateResultDialog();
                                        }
                                    }
                                }
                            } else {
                                // Returns true only when nothing is selected. Every other path
                                // returns false.
                                mActivity.showToast(R.string.device_update_select_device_before);
                                return true;
                            }
                            break;
                    }
                    return false;
                }
            });
        }

        // This repeats the multi-window low-power exclusion for every caller of this method, not
        // only checkDeviceUpdate.
        if (loginHandle != null && mIsMultiMode
                && (GlobalDefines.is4GLowPowerDevice(loginHandle.getNewDeviceType()) || GlobalDefines.isWiFiLowPowerDevice(loginHandle.getNewDeviceType()))) {
            LogUtil.e("LivePlayerFragment", "run: showDeviceUpdatePromptDialog -> 四画面 4G低功耗 return");
            return;
        }

        // Entries accumulate in the dialog across calls. An entry added while the dialog cannot be
        // shown is still there when a later call shows it.
        mDeviceUpdatePromptDialog.addData(new DeviceUpdatePromptAdapterInfo(index, deviceInfo.getnDevID(), deviceInfo.getStrName(), true, loginHandle, deviceInfo));
        // The prompt never stacks over the data-shortage or 4G recharge dialogs. It also needs a
        // live activity with the live tab selected.
        if (!mDeviceUpdatePromptDialog.isShowing() && (mFlowNotEnoughDialog == null || !mFlowNotEnoughDialog.isShowing())
                && (mRecharge4GDataPlanTipsDialog == null || !mRecharge4GDataPlanTipsDialog.isShowing())) {
            if (mActivity != null && !mActivity.isFinishing() && mActivity.isLiveTabSelected()) {
                mDeviceUpdatePromptDialog.show();
            }
        }
    }

    private void doOnHandleUpdateDevice(Message message) {
        // The loading dialog is dismissed before any outcome is checked, so every result path
        // clears it.
        mActivity.dismissLoadingDialog();
        // When arg1 is anything other than 10000, the network-error toast is shown whatever arg2
        // holds.
        if (message.arg1 == 10000) {
            switch (message.arg2) {
                // Codes 256 and 1021 both open the result dialog. 1019 and 1020 share the
                // no-new-version toast. Unlisted codes fall to the network-error toast.
                case 256:
                    LogUtil.e("LivePlayerFragment", "run: 弹出更新提示");
                    showDeviceUpdateResultDialog();
                    break;
                case 1019:
                case 1020:
                    mActivity.showToast(getResources().getString(R.string.str_not_new_version), Toast.LENGTH_SHORT);
                    break;
                case 1030:
                    mActivity.showToast(getResources().getString(R.string.current_state_not_support_pls_turn_on_power), Toast.LENGTH_SHORT);
                    break;
                case 1022:
                    mActivity.showToast(getResources().getString(R.string.update_not_support_tips), Toast.LENGTH_SHORT);
                    break;
                case 1021:
                    LogUtil.e("LivePlayerFragment", "run: 弹出更新提示2");
                    showDeviceUpdateResultDialog();
                    break;
                default:
                    mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
                    break;
            }
        } else {
            mActivity.showToast(getResources().getString(R.string.str_notice_result_neterror), Toast.LENGTH_SHORT);
        }
    }

    /**
     * 初始化新的云存服务相关的文字view
     */
    private void initNewCloudStorageView() {
        // Both branches set the same six views, so each view always gets a label from one set or
        // the other.
        if (GlobalDefines.isSupportNewCloudStorage()) {
            mTvCloudServicePromotionTitle.setText(
                    mActivity.getResources().getString(R.string.preview_turn_on_cloud_storage));
            mTvCloudServiceBindTitle.setText(
                    mActivity.getResources().getString(R.string.str_cloud_storage));
            mTvCloudServiceBindTips.setText(
                    mActivity.getResources().getString(R.string.preview_new_cloud_storage_activated_bind_now_tips));
            mTvCloudServiceRecRecentRecordings.setText(
                    mActivity.getResources().getString(R.string.str_cloud_storage));
            mTvCloudServiceExpiredTitle.setText(
                    mActivity.getResources().getString(R.string.str_msg_title_disk_expire));
            // This string is parsed with Html.fromHtml, so markup inside it is rendered rather
            // than shown as text.
            mTvCloudServiceExpiredPrivilegeTitle.setText(
                    Html.fromHtml(getString(R.string.preview_the_privilege_has_expired_new_cloud_storage)));
        }else {

            mTvCloudServicePromotionTitle.setText(
                    mActivity.getResources().getString(R.string.preview_turn_on_cloud_recording));
            mTvCloudServiceBindTitle.setText(
                    mActivity.getResources().getString(R.string.cloud_video));
            mTvCloudServiceBindTips.setText(
                    mActivity.getResources().getString(R.string.preview_cloud_activated_bind_now_tips));
            mTvCloudServiceRecRecentRecordings.setText(
                    mActivity.getResources().getString(R.string.cloud_video));
            mTvCloudServiceExpiredTitle.setText(
                    mActivity.getResources().getString(R.string.preview_cloud_recordings_have_expired));
            mTvCloudServiceExpiredPrivilegeTitle.setText(
                    Html.fromHtml(getString(R.string.preview_the_privilege_has_expired)));
        }
    }

}
