package com.ralnoto.v380pro.fragments;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.json.CheckDevOTAJsonParse;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.OtaInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.BaseActivity;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.databinding.ViewpageItemDeviceListBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.Device4GCacheManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.ActivateDeviceDialog;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.ui.OtaUpdateDialog;
import com.ralnoto.v380pro.ui.UnableToConnectLanDeviceDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.Query4gFlowUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceListItemFragment extends BaseFragment<ViewpageItemDeviceListBinding> {

    private DeviceInfo mDeviceinfo;
    private LoginHandle mLoginHandle;
    private int mLoginThreadID;
    private int mLoginType;
    private WifiManager mWifiManager;
    private ActivateDeviceThread mActivateDeviceThread;
    private CommonBottomDialog commonBottomDialog;
    private ActivateDeviceDialog activateDeviceDialog;
    private Runnable activateTimeoutRunnable;
    private DeviceListFragment mDeviceListFragment;
    private UnableToConnectLanDeviceDialog mUnableToConnectLanDeviceDialog;
    private Check4GLockCardThread mCheck4GLockCardThread;
    private volatile List<DeviceInfoWithAlarmMessage> mDeviceListData = new ArrayList<>();
    private int mActivateDeviceThreadID;
    private int mCheck4GLockCardThreadID;
    private OtaUpdateDialog otaUpdateDialog;
    private BaseActivity mBaseActivity;
    private boolean isGoToOta;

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

}
