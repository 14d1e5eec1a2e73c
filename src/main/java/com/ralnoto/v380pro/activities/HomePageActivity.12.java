package com.ralnoto.v380pro.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityHomePageBinding;
import com.ralnoto.v380pro.entities.DeviceGroupInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.DownloadInfo;
import com.ralnoto.v380pro.entities.JsonData;
import com.ralnoto.v380pro.entities.ShareDeviceQrInfo;
import com.ralnoto.v380pro.fragments.CloudServiceFragment;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.fragments.UCloudFragment;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.SaveQRCodeDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.updata.DownloadIntentService;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;

/**
 * Home screen that keeps the device list, cloud service and UCloud fragments. It routes
 * child-activity results, push clicks, QR-code saving and the app update check. The static fields
 * below are shared by the whole process and outlive this activity.
 */
public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {

    public static DownloadInfo sDownloadInfo = null;         //  应用升级
    public static boolean sIsHaveAppUpdate = false;          //  是否有版本更新，默认没有
    /**
     * Cleared the first time a 100/100 result arrives while the device list is visible. This
     * happens even when no ad is then shown, so the ad is offered at most once per process.
     */
    public static boolean sIsShowBottomAd = true;            //  是否有底部广告，默认有
    /**
     * Consumed at the end of onActivityResult only while the device list is visible. Otherwise it
     * stays set until a later result.
     */
    public static boolean isResetGroup = false;

    private DeviceListFragment mDeviceListFragment;
    private CloudServiceFragment mCloudServiceFragment;
    private UCloudFragment mUCloudFragment;

    // 保存二维码
    private int saveQRType;
    private String saveQRDid;         // 设备ID
    private String saveQRContent;     // 二维码原始内容
    /**
     * Stays 0 until a share flow fetches the server clock. It then keeps the last computed value,
     * which is also passed to later type 1 dialogs.
     */
    private long saveQRExpTimestamp;  // 分享二维码过期时间戳

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.e("HomePageActivity,xdt_test_20220402", "sIsShowBottonAd = " + sIsShowBottomAd + ",onActivityResult" +
                ".requestCode = " + requestCode + ",resultCode = " + resultCode);
        if (requestCode == 100 && resultCode == 100) {
            if (sIsShowBottomAd) {
                if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                    sIsShowBottomAd = false;
                    if (data != null) {
                        boolean is4gDevice = data.getBooleanExtra("IS_4G_DEVICE", false);
                        LogUtil.i("xdt_test_20220329_1", "is4gDevice = " + is4gDevice + ",sIsOversea = " + GlobalConfiguration.sIsOversea + ",sArea = " + GlobalDefines.sArea + ",s4GDeviceIsSupportCloud = " + GlobalDefines.s4GDeviceIsSupportCloud);
                        //  中国地区4g设备不支持云存储，不显示底部广告
                        if (!GlobalConfiguration.sIsOversea && is4gDevice && GlobalDefines.s4GDeviceIsSupportCloud == 0) {
                        } else {
                            mDeviceListFragment.showBottonUclocdAd(true, 1);
                        }
                    }
                }
            }
        } else if (resultCode == CloudVideoMessageCenterActivity.RESULT_CODE_BOUND && requestCode == resultCode) {
            if (mUCloudFragment != null && mUCloudFragment.isVisible()) {
                mUCloudFragment.showBindServiceDialog(false);
            } else if (mCloudServiceFragment != null && mCloudServiceFragment.isVisible()) {
                mCloudServiceFragment.showBindServiceDialog();
            }
        } else if (requestCode == 200) {
            if (resultCode == 100) {
                if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                    mDeviceListFragment.updateListDataAndUI(false);
                }
            } else {
                if ((resultCode == 200) && (data != null)) {
                    int nPlayingDeviceID = data.getIntExtra("deviceId", 0);
                    LogUtil.i("HomePageActivity,xdt_test_20220402", "deviceId = " + nPlayingDeviceID);
                    // A missing extra defaults to 0, which is treated as "no device" and skips the
                    // reposition.
                    if (nPlayingDeviceID != 0) {
                        ArrayList<DeviceInfoWithAlarmMessage> devicelist = new ArrayList<>();
                        // Works on a local list. The index passed on is the device's position in
                        // DeviceManager's order, and only the first matching ID is used.
                        devicelist.addAll(DeviceManager.getInstance().getDeviceList());
                        if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                            for (int i = 0; i < devicelist.size(); i++) {
                                int currentDevId = devicelist.get(i).getnDevID();
                                if (currentDevId == nPlayingDeviceID) {
                                    final int finalI = i;
                                    mDeviceListFragment.updateDevicePosition(finalI);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 122) {
            checkPermissionsDiscoverNearbyDevices(1);
        } else if (requestCode == 124) {
            LogUtil.d("HomePageActivity", "onActivityResult exchange code");
            if (data != null) {
                String deviceCode = data.getStringExtra("KEY_QR_CODE");
                String codeType = data.getStringExtra("KEY_QR_CODE_TYPE");
                int exchangeDeviceId = data.getIntExtra("KEY_EXCHANGE_DEVICE_ID", 0);
                int scannerType = data.getIntExtra("KEY_SCANNER_TYPE", 0);
                LogUtil.i("exchange_code_tag", "HomePageActivity onActivityResult exchange code: " + deviceCode + ", codeType = " + codeType + ", deviceId = " + exchangeDeviceId + ", scannerType = " + scannerType);
                UCloudExchangeActivity2.actionStart(HomePageActivity.this, deviceCode, codeType, exchangeDeviceId, scannerType);
            }
        }
        // Runs after every result branch, not only after the ones above.
        if (isResetGroup) {
            if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                isResetGroup = false;
                // Resets the selection to the default group before the list is rebuilt, so a
                // removed group is not left selected.
                DeviceListFragment.mSelectedGroupID = DeviceGroupInfo.GROUP_ID_DEFAULT;
                LogUtil.i("HomePageActivity", "run: refreshGroupList 01");
                mDeviceListFragment.refreshGroupList(getmDeviceGroupList());
            }
        }
    }

    ////////////////////////////////////////////////////二维码///////////////////////////////////////////////////////////////////////////////////

    public void showSaveQRCodeTips(int type, DeviceInfo deviceInfo, String qRContent, boolean isShowShareDialog, boolean showDismissToast) {
        LogUtil.d("HomePageActivity", "showSaveQRCodeTips() called with: type = [" + type + "], deviceInfo = [" + deviceInfo + "], qRContent = [" + qRContent + "], isShowShareDialog = [" + isShowShareDialog + "], showDismissToast = [" + showDismissToast + "]");
        // deviceInfo must not be null; it is dereferenced before the dialog is built.
        String devID = String.valueOf(deviceInfo.getnDevID());
        SaveQRCodeDialog qrcodeDialog = new SaveQRCodeDialog(this)
                .setContent(type, devID, qRContent, saveQRExpTimestamp)
                .setCancelText(isShowShareDialog ? R.string.str_skip : R.string.str_common_setting_exit)
                .setOnClickSave(dialog -> {
                    dialog.dismiss();
                    // The arguments are kept in fields because EasyPermissions may call
                    // checkPermissionStorage again later with no arguments.
                    saveQRType = type;
                    saveQRDid = devID;
                    saveQRContent = qRContent;
                    checkPermissionStorage();
                })
                .setOnClickCancel(dialog -> {
                    dialog.dismiss();
                    if (showDismissToast) {
                        mBaseActivityHandler.post(() -> {
                            if (type == 1) {
                                showToast(R.string.exit_qrcode_save_tips);
                            } else if (type == 2) {
                                showToast(R.string.exit_share_qrcode_save_tips);
                            }
                        });
                    }
                });
        // Save and cancel both dismiss the dialog, so the share step runs whichever button was
        // pressed, or on back.
        qrcodeDialog.setOnDismissListener(di -> {
            if (isShowShareDialog) {
                // 获取服务器时间戳（用于二维码过期时间）
                showLoadingDialog(false, "", OkHttpUtil::cancelGetClockSkew);
                OkHttpUtil.getClockSkew(new Callback() {
                    @Override
                    public void onFailure(@NonNull Call call, @NonNull IOException e) {
                        if (call.isCanceled()) {
                            return;
                        }
                        doOnFail();
                    }

                    @Override
                    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                        if (call.isCanceled())
                            return;
                        long serverTime = OkHttpUtil.parseClockSkew(response);
                        // A non-positive server time is handled the same as a network failure.
                        if (serverTime > 0) {
                            if (mBaseActivityHandler == null) { // 非线程安全
                                return;
                            }
                            mBaseActivityHandler.post(() -> {
                                // The posted runnable can run after finish(). UI work is skipped
                                // then.
                                if (isFinishing()) {
                                    return;
                                }
                                dismissLoadingDialog();
                                // Expiry is server time plus ten minutes, so it does not depend on
                                // the phone clock. For example, 1,000,000 ms gives 1,600,000 ms.
                                saveQRExpTimestamp = serverTime + 10 * 60 * 1000L;
                                ShareDeviceQrInfo shareDeviceQrInfo =
                                        new ShareDeviceQrInfo(String.valueOf(GlobalDefines.sLoginUserId),
                                                deviceInfo.getnDevID(), deviceInfo.getStrUsername(),
                                                deviceInfo.getStrPassword(), saveQRExpTimestamp);
                                String qrStr = shareDeviceQrInfo.generateQrStr();
                                // Shows the dialog again as type 2 with isShowShareDialog false.
                                // Its dismissal starts no further clock fetch, which ends the
                                // chain.
                                showSaveQRCodeTips(2, deviceInfo, qrStr, false, showDismissToast);
                            });
                        } else {
                            doOnFail();
                        }
                    }

                    private void doOnFail() {
                        if (mBaseActivityHandler == null) { // 非线程安全
                            return;
                        }
                        mBaseActivityHandler.post(() -> {
                            if (isFinishing()) {
                                return;
                            }
                            dismissLoadingDialog();
                        });
                    }
                });
            }
        });
        qrcodeDialog.show();

        // Runs after show(), and only for type 1.
        if (type == 1) {
            initDialogInstruction(devID, qrcodeDialog);
        }
    }

    /**
     * EasyPermissions calls this again when request 114 is granted, which is why it takes no
     * arguments. Saving happens only when the check returns true.
     */
    @AfterPermissionGranted(114)
    private void checkPermissionStorage() {
        if (checkPermissionForSaveQRCode()) {
            saveQrCode(saveQRType, saveQRDid, saveQRContent, saveQRExpTimestamp);
        }
    }

    /**
     * Does nothing unless the fragment in fl_container is a CloudServiceFragment.
     */
    public void setNoSwipe() {
        Fragment myfragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if ((myfragment != null) && (myfragment instanceof CloudServiceFragment)) {
            CloudServiceFragment cloudServiceFragment = (CloudServiceFragment) myfragment;
            cloudServiceFragment.setNoSwipe();
        }
    }

    public TabLayout getBottomTabBar() {
        return binding.bottomTabBar;
    }

    /**
     * A null message is ignored. A missing "n_extras", "type" or "method" throws JSONException,
     * which is logged, and nothing navigates.
     */
    private void clickPushEvent(String message) {
        if (message != null) {
            if (GlobalDefines.sAPPMode == 1) {//自己登录时才跳转
                try {
                    JSONObject jsonObject = new JSONObject(message).getJSONObject("n_extras");
                    if (jsonObject != null) {
                        // Set before type and method are read. It stays 14 even when the method or
                        // type matches no case below.
                        GlobalDefines.sFromEnter = 14;
                        LogUtil.i("CloudClicked", "run: 点击推送通知(HomePageActivity) -> sFromEnter = " + GlobalDefines.sFromEnter);
                        String type = jsonObject.getString("type");
                        String method = jsonObject.getString("method");
                        LogUtil.i("HomePageActivity", "run: clickPushEvent -> type: " + type + ", method: " + method);
                        // Only this exact method string is handled. Other methods and unlisted
                        // types do nothing.
                        if (method.equals("renew_servcie")) {
                            switch (type) {
                                case "disk-vip":
                                    LogUtil.i("HomePageActivity", "run: clickPushEvent -> disk-vip");
                                    startGetH5PayLink("disk-vip");
                                    break;
                                case "service":
                                    LogUtil.i("HomePageActivity", "run: clickPushEvent -> service");
                                    int currentIndex = binding.bottomTabBar.getSelectedTabPosition();
                                    LogUtil.e("HomePageActivity", "run: clickPushEvent -> changefragment -> currentIndex = " + currentIndex);
                                    // Tab 1 is treated as the cloud tab here and in the other
                                    // branches.
                                    if (currentIndex == 1) {//在cloudFragment页面直接让其滑动
                                        scrollToCloud();
                                    } else {
                                        if (mBaseActivityHandler != null) {
                                            showLoadingDialog(false, "", null);
                                            // The flags are set before tab 1 is selected, so the
                                            // tab switch sees them. sIsCloud is true for "service"
                                            // and false for new-style "disk".
                                            mBaseActivityHandler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isFinishing()) {
                                                        return;
                                                    }
                                                    GlobalDefines.isChangeFragment = true;
                                                    GlobalDefines.sIsCloud = true;
                                                    GlobalDefines.sShowBindServiceDialog = false;
                                                    dismissLoadingDialog();
                                                    LogUtil.e("HomePageActivity", "run: clickPushEvent -> changeFragment");
                                                    LogUtil.e("LoadingTAG", "run: gettab select 02");
                                                    binding.bottomTabBar.getTabAt(1).select();
                                                }
                                            }, 500);
                                        }
                                    }
                                    break;
                                case "disk":
                                    if (GlobalDefines.isSupportNewCloudStorage()) {//disk-new
                                        int currentIndex1 = binding.bottomTabBar.getSelectedTabPosition();
                                        LogUtil.e("HomePageActivity", "clickPushEvent disk changeFragment currentIndex = " + currentIndex1);
                                        // Unlike "service", nothing happens when tab 1 is already
                                        // selected.
                                        if (currentIndex1 != 1) {
                                            if (mBaseActivityHandler != null) {
                                                showLoadingDialog(false, "", null);
                                                mBaseActivityHandler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (isFinishing()) {
                                                            return;
                                                        }
                                                        GlobalDefines.isChangeFragment = true;
                                                        GlobalDefines.sIsCloud = false;
                                                        GlobalDefines.sShowBindServiceDialog = false;
                                                        dismissLoadingDialog();
                                                        LogUtil.e("HomePageActivity", "clickPushEvent disk changeFragment");
                                                        LogUtil.e("LoadingTAG", "clickPushEvent disk  getTab select");
                                                        binding.bottomTabBar.getTabAt(1).select();
                                                    }
                                                }, 500);
                                            }
                                        }
                                    } else {//disk-old
                                        LogUtil.i("HomePageActivity", "run: clickPushEvent -> disk");
                                        // The cached plan list is cleared before
                                        // UCloudManagerActivity opens.
                                        GlobalDefines.sUCloudPlanInfoListJsonParse = null;
                                        startActivity(new Intent(this, UCloudManagerActivity.class));
                                    }
                                    break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e("HomePageActivity", "run: clickPushEvent -> exception: " + e.toString());
                }
            } else {
                // Reached only for a non-null message when sAPPMode is not 1. This activity is
                // closed in favour of the login screen.
                LogUtil.e("HomePageActivity", "未登录，跳转到登录页");
                LoginActivity.actionStart(this);
                finish();
            }
        }
    }

    //当前页面为cloudServiceFragment时让其滑动
    private void scrollToCloud() {
        LogUtil.i("HomePageActivity", "run: scrollToCloud");
        Fragment myfragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if ((myfragment != null) && (myfragment instanceof CloudServiceFragment)) {
            CloudServiceFragment cloudServiceFragment = (CloudServiceFragment) myfragment;
            cloudServiceFragment.scrollToCloud();
        }
    }

    public DeviceListFragment getmDeviceListFragment() {
        return mDeviceListFragment;
    }

    /**
     * Needs dev_id, type, alarm_time and request_img_url. Any missing key throws, and nothing
     * opens. Only type 9 is acted on.
     */
    public void openPublicMsg(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            int deviceID = jsonObject.getInt("dev_id");
            int type = jsonObject.getInt("type");
            long alarmTimestamp = jsonObject.getLong("alarm_time");
            String imgUrl = jsonObject.getString("request_img_url");
            LogUtil.i("WXEntryActivity", "openPublicMsg \ndeviceID: " + deviceID + "\ntype: " + type + "\nalarmTimestamp: " + alarmTimestamp + "\nimgUrl: " + imgUrl);
            if (type == 9) {
                long currentTimestamp = System.currentTimeMillis();
                long diff = currentTimestamp - alarmTimestamp;
                LogUtil.i("WXEntryActivity", "openPublicMsg currentTimestamp: " + currentTimestamp + ", isShowDoorbellCall = " + isDoorbellCallShowing() + ", interval = " + diff);
                DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
                // The alarm may be up to 5 s in the future or up to 2 min old, with both limits as
                // written. With alarm time t, now t+90 s gives diff 90,000 and opens the call,
                // while now t+3 min gives 180,000 and is ignored. The device must be in the DB and
                // no doorbell call may already be showing.
                if (deviceInfo != null && diff > -5000 && diff <= 2 * 60 * 1000 && !isDoorbellCallShowing()) {
                    LogUtil.e("DoorBellMsgTAG", "HomePageActivity 有人按门铃");
                    DoorbellCallActivity.actionStart(this, deviceInfo, true, false, false, null, imgUrl, 2 * 60 * 1000L);
                }
            }
        } catch (JSONException e) {
            LogUtil.e("WXEntryActivity", "openPublicMsg JSONException: " + e.toString());
            e.printStackTrace();
        }
    }

    // 检查当前应用是否有新的版本
    private void checkAppUpdate() {
        Log.d("HomePageActivity", "checkAppUpdate");
        SharedPreferences sp = getSharedPreferences("v380.updata", MODE_PRIVATE);
        @SuppressLint("CommitPrefEdits")
        final SharedPreferences.Editor editor = sp.edit();
        // "isNew" is reset before the request, so a failed check leaves no stale update flag. The
        // count is only raised from 0 to 1.
        editor.putBoolean("isNew", false);
        int count = sp.getInt("app_update_count", 0);
        if (count == 0) {
            editor.putInt("app_update_count", 1);
        }
        editor.apply();
        // The editor is shared with the callback, which writes to it later on the network thread.
        OkHttpUtil.checkAppUpdate(this, new Callback() {
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                LogUtil.i("xdt_test_20220530", "checkAppUpdate onFailure exception: " + e.toString());
                setNoUpdate();
            }

            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Called on any successful HTTP response, before the body is parsed.
                    DownloadIntentService.uploadError(HomePageActivity.this);
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    // The body is read before the cancel check, so a cancelled call still consumes
                    // it.
                    if ((responseData == null) || call.isCanceled()) {
                        setNoUpdate();
                        return;
                    }
                    LogUtil.i("HomePageActivity", "checkAppUpdate onResponse responseData: " + responseData);
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        int result = jsonObject.optInt("result");
                        LogUtil.i("HomePageActivity", "checkAppUpdate onResponse result = " + result);
                        if (result == 0) {
                            Gson gson = new Gson();
                            JsonData jsonData = gson.fromJson(responseData, JsonData.class);
                            if (jsonData != null) {
                                sDownloadInfo = jsonData.data;
                                String name = sDownloadInfo.getName();
                                String url = sDownloadInfo.getUrl();
                                String ver = sDownloadInfo.getVersion();
                                String oldVer = sp.getString("new_version", "");
                                // A new version clears the ignore flag, so a prompt ignored for an
                                // older version shows again.
                                if (!oldVer.equals(ver)) {//如果缓存的版本跟最新的版本不相同，则重置忽略标记
                                    editor.putBoolean("message_ignore", false);
                                }
                                editor.putString("ver_Name", name);
                                editor.putString("url", url);
                                editor.putString("new_version", ver);
                                editor.putInt("size", sDownloadInfo.getSize());
                                editor.putString("date", sDownloadInfo.getDate());
                                editor.putString("key_description_cn", sDownloadInfo.getDescription_cn());
                                editor.putString("key_description_en", sDownloadInfo.getDescription_en());
                                editor.putInt("update_type", sDownloadInfo.getUpdateType());
                                // In beta mode a developer option forces update_type 20 once, then
                                // clears itself. sDownloadInfo keeps the server value, so the
                                // check below is not affected.
                                if (GlobalConfiguration.sIsBetaMode) {
                                    final SharedPreferences preferences = SPUtil.getDeveloperOptionSP(HomePageActivity.this);
                                    if (preferences.getBoolean("KEY_ASSIGN_UPDATE_TYPE", false)) {
                                        editor.putInt("update_type", 20);
                                        final SharedPreferences.Editor editor1 = preferences.edit();
                                        editor1.putBoolean("KEY_ASSIGN_UPDATE_TYPE", false);
                                        editor1.apply();
                                        Log.d("HomePageActivity", "KEY_UPDATE_UPDATE_TYPE=20");
                                    } else {
                                        Log.d("HomePageActivity", "KEY_UPDATE_UPDATE_TYPE=0");
                                    }
                                }
                                editor.putInt("url_type", sDownloadInfo.getUrlType());
                                editor.putInt("tips_type", sDownloadInfo.getTipsType());
                                editor.putBoolean("isNew", true);
                                editor.putString("pack_hash", sDownloadInfo.getPackHash());
                                editor.apply();

                                sIsHaveAppUpdate = true;

                                // A server update type of 20 shows the prompt even when the other
                                // checks fail or the activity is finishing.
                                if ((isShowAppUpdateDialog() && isCanAppUpdate() && !isFinishing())
                                        || sDownloadInfo.getUpdateType() == 20) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // 按提示类型决定是否弹升级框、显示小红点
                                            if (sp.getInt("tips_type", 0) != 0) {
                                                if (sp.getInt("tips_type", 0) != 20) {
                                                    showAppUpdateDialog();
                                                }
                                                if (sp.getInt("tips_type", 0) != 10) {
                                                    GlobalDefines.setUpdateTips(!sp.getBoolean("message_ignore", false));
                                                    mDeviceListFragment.setRightTopRedDot();
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            setNoUpdate();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.e("HomePageActivity", "checkAppUpdate onResponse exception: " + e.toString());
                        setNoUpdate();
                    }
                } else {
                    LogUtil.d("HomePageActivity", "checkAppUpdate code =" + response.code());
                    setNoUpdate();
                }
            }

            // Called from the network thread. It clears the static flag and "isNew" through the
            // shared editor.
            private void setNoUpdate() {
                sIsHaveAppUpdate = false;
                editor.putBoolean("isNew", false);
                editor.apply();
            }
        });
    }
}
