package com.ralnoto.v380pro.activities;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.tools.DeviceLanUDPScanner;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.ad.AdAppearScene;
import com.ralnoto.v380pro.ad.SplashAdManager;
import com.ralnoto.v380pro.databinding.ActivityHomePageBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.InstructionInfo;
import com.ralnoto.v380pro.entities.SearchDeviceInfo;
import com.ralnoto.v380pro.entities.network.InstructionRequestParams;
import com.ralnoto.v380pro.fragments.AssistFragment;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.fragments.MeFragment;
import com.ralnoto.v380pro.fragments.dialogfragments.GetPermissionDialog;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.sdk.manager.InstructionManager;
import com.ralnoto.v380pro.sdk.manager.MessageCenterManager;
import com.ralnoto.v380pro.ui.SaveQRCodeDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.ble.BluetoothUtils;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding>{
    private DeviceListFragment mDeviceListFragment;
    private AssistFragment mAssistFragment;
    private MeFragment mMeFragment;

    private ConnectivityManager mConnectivityManager;
    /**
     * Stays false until the first network broadcast, which only sets it; later broadcasts run the
     * full reset.
     */
    private boolean isNetworkChange;
    private SplashAdManager mSplashAdManager;

    private boolean isShowingAd = false;
    /**
     * Generation counter for UpdateAdCacheThread; a thread whose ID differs from this value stops
     * looping.
     */
    private int mUpdateAdCacheThreadID = 0;

    private GetPermissionDialog mGetDiscoverNearbyDevicesPermissionDialog;

    /**
     * Bluetooth devices already reported by the scan, matched by address.
     */
    private List<BluetoothDevice> mScanInfoBle;

    private final ImManager.ImCallback imCallback;

    /**
     * Returns false only for a type 1 push when no user is logged in, after logout has been
     * started; a null intent or any other type returns true.
     */
    private boolean handlePushIntent(Intent intent) {
        if (intent == null) {
            return true;
        }
        int nType = intent.getIntExtra("pushMsgType", 0);
        LogUtil.d("HomePageActivity", "handlePushIntent pushMsgType = " + nType);
        if (nType == 1) {
            if (!checkLogin()) {
                return false;
            }
            String strDid = intent.getStringExtra("pushMsgParam_imMsgDid");
            String uid = intent.getStringExtra("pushMsgParam_userId");
            LogUtil.d("HomePageActivity", "handlePushIntent type=" + nType +",strDid="+strDid+",uid="+uid);
            // A null or mismatched user ID in the push counts as another account's message and
            // only shows a toast.
            if (!Objects.equals(uid, String.valueOf(GlobalDefines.sLoginUserId))) {
                showToast(R.string.str_no_current_account_customer_service_msg, 0);
                return true;
            }
            onImClick(-1,strDid,null);
        }
        return true;
    }

    private boolean checkLogin() {
        // Re-reads the mode from preferences on every call; the default 0 means logged out.
        GlobalDefines.sAPPMode = SPUtil.getAppSharePreferences(this).getInt("app_mode", 0);
        GlobalDefines.refreshUserData(this);
        if (GlobalDefines.sAPPMode == 0) {//若是未登录，则直接跳转登录界面
            LogUtil.e("HomePageActivity", "checkLogin 当前未登录，跳转登录界面");
            logout();
            return false;
        }
        return true;
    }

    public void initIm(){
        LogUtil.d("HomePageActivity", "initIm: ");
        ImManager.getInstance(this).addListener(imCallback);
        refreshIm();
    }

    public void refreshIm(){
        LogUtil.d("HomePageActivity", "refreshIm:");
        // Runs off the UI thread because it loads devices from the database; IM is initialised
        // from a copy of the device list.
        new Thread(() -> {
            DeviceManager.getInstance().loadAllDevicesFromDB();
            ImManager imManager = ImManager.getInstance(this);
            imManager.initImInfos(new ArrayList<>(DeviceManager.getInstance().getDeviceList()));
            // The IM and MQ check needs both logged-in mode 1 and a non-empty access token.
            if (GlobalDefines.sAPPMode == 1 && !TextUtils.isEmpty(GlobalDefines.sAccessToken)){
                imManager.checkIm(true);
                //顺便刷新一下MQ
                MessageCenterManager.getInstance().checkMq();
            }
        }).start();
    }

    private void notifyImMsg(Set<String> tpnsSet) {
        LogUtil.d("HomePageActivity", "notifyImMsg: dids = " + tpnsSet);
        // With no handler the notification is dropped rather than queued.
        if (mBaseActivityHandler == null){
            return;
        }
        // Fragment fields are read into locals inside the posted task so each null check and call
        // use the same instance.
        mBaseActivityHandler.post(() -> {
            refreshTabRedPot();
            DeviceListFragment deviceListFragment = mDeviceListFragment;
            if (deviceListFragment != null){
                deviceListFragment.notifyAdapterImMsg(tpnsSet);
            }
            AssistFragment assistFragment = mAssistFragment;
            if (assistFragment != null){
                assistFragment.refreshImView();
            }
            //3.MeFragment 重新初始化反馈信息
            MeFragment meFragment = mMeFragment;
            if (meFragment != null){
                meFragment.initFeedback();
            }
            //4.重新 prepare imalert
            notifyImDialog();
        });
    }

    private void initDialogInstruction(String did, SaveQRCodeDialog dialog){
        boolean isSwitch = InstructionManager.getInstance().getSwitch();
        if (!isSwitch){
            return;
        }
        if (TextUtils.isEmpty(did)){
            return;
        }
        if (dialog == null) {
            return;
        }
        // did must be numeric, since Integer.parseInt throws NumberFormatException otherwise.
        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(Integer.parseInt(did));
        if (deviceInfo == null){
            return;
        }
        if (GlobalConfiguration.sIsBetaMode){
            showToast("model=" + deviceInfo.getModel() + ",spid=" + deviceInfo.getSubProductId(), 0);
        }
        // An empty model or the literal text "null" is sent as no model, and a sub-product ID of 0
        // as no spid.
        String model = TextUtils.isEmpty(deviceInfo.getModel()) || "null".equals(deviceInfo.getModel()) ? null : deviceInfo.getModel();
        String spid = deviceInfo.getSubProductId() == 0 ? null : String.valueOf(deviceInfo.getSubProductId());
        InstructionRequestParams instructionRequestParams = new InstructionRequestParams(did, model, spid);
        // The same callback is handed to the manager and also called directly below, so it must
        // accept null, empty or URL-less arrays; any of these hides the instruction entry.
        InstructionManager.FetchCallback instructionCallback = instructionInfos -> {
            LogUtil.d("HomePageActivity", "instructionCallback instructionInfos=" + Arrays.toString(instructionInfos));
            if (dialog == null) return;
            boolean isShowInstruction = instructionInfos != null && instructionInfos.length != 0 && instructionInfos[0] != null && !TextUtils.isEmpty(instructionInfos[0].getUrl());
            // Posted so the dialog is updated on the handler's thread whatever thread delivers the
            // result.
            mBaseActivityHandler.post(() -> dialog.setIsShowInstruction(isShowInstruction));
        };
        dialog.setOnClickInstruction(dialog1 -> {
            dialog1.dismiss();
            // An empty URL leaves the dialog dismissed with nothing opened.
            String url = InstructionManager.getInstance().getInstructionUrl(this, instructionCallback, instructionRequestParams);
            if (!TextUtils.isEmpty(url)){
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
        InstructionInfo[] instructionInfos = InstructionManager.getInstance().checkAndFetchInstruction(this, instructionCallback, instructionRequestParams);
        instructionCallback.onResult(instructionInfos);
    }

    private void showGetDiscoverNearbyDevicesPermissionDialog() {
        // Acts only once the dialog fragment has created its dialog; hide keeps the dialog for
        // reuse instead of dismissing it.
        if (mGetDiscoverNearbyDevicesPermissionDialog != null && mGetDiscoverNearbyDevicesPermissionDialog.getDialog() != null) {
            if (!mGetDiscoverNearbyDevicesPermissionDialog.getDialog().isShowing()) {
                mGetDiscoverNearbyDevicesPermissionDialog.getDialog().show();
            }
        }
    }

    private void hideGetDiscoverNearbyDevicesPermissionDialog() {
        if (mGetDiscoverNearbyDevicesPermissionDialog != null && mGetDiscoverNearbyDevicesPermissionDialog.getDialog() != null) {
            if (mGetDiscoverNearbyDevicesPermissionDialog.getDialog().isShowing()) {
                mGetDiscoverNearbyDevicesPermissionDialog.getDialog().hide();
            }
        }
    }

    private void getUserAccountPosition() {
        // Fetched only while no position is stored; a stored position is never refreshed here.
        if (SPUtil.getUserAccountPosition(this) == null) {
            OkHttpUtil.getUserAccountPosition(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogUtil.d("HomePageActivity", "getUserAccountPosition onFail:" + e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (call.isCanceled()) {
                        return;
                    }

                    if (response.isSuccessful()) {
                        String responseDatas = "";
                        if (response.body() != null) {
                            // The body can be read only once, so it is kept in responseDatas.
                            responseDatas = response.body().string();
                        }
                        LogUtil.i("HomePageActivity", "getUserAccountPosition.responseDatas = " + responseDatas);
                        if (responseDatas != null && !call.isCanceled()) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseDatas);
                                int nResult = jsonObject.optInt("result");
                                int nErrorCode = jsonObject.optInt("error_code");
                                // optInt yields 0 for a missing key, so a reply lacking result and
                                // error_code also counts as success.
                                if (nResult == 0 && nErrorCode == 0) {
                                    String strPosition = jsonObject.optString("position");
                                    // optString yields an empty string for a missing key; that and
                                    // the text "null" are not stored.
                                    if (strPosition != null && !strPosition.equalsIgnoreCase("null") && !strPosition.isEmpty()) {
                                        SPUtil.setUserAccountPosition(HomePageActivity.this, strPosition);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                LogUtil.i("HomePageActivity", "getUserAccountPosition json error " + e.toString());
                            }
                        }
                    }
                }
            });
        }
    }

    private class UpdateAdCacheThread extends  Thread {
        private int mThreadID;

        public UpdateAdCacheThread(int threadID) {
            this.mThreadID = threadID;
        }
        @Override
        public void run() {
            super.run();
            // Each thread keeps running only while its ID still matches mUpdateAdCacheThreadID, so
            // storing a new ID retires older threads at their next check, which can be up to one
            // sleep later unless they are interrupted.
            while (mThreadID == mUpdateAdCacheThreadID && !Thread.currentThread().isInterrupted()) {
                if (!isShowingAd && mSplashAdManager != null) {
                    mSplashAdManager.showOrRefreshSPlashAd(AdAppearScene.SPLASH_AD_HOME_PAGE, false);
                } else {
                    LogUtil.e("TAG_SPLASH_AD", "HomePageActivity UpdateAdCacheThread is Showing AD or mSplashAdManager is null, isShowingAd = " + isShowingAd);
                }
                try {
                    LogUtil.d("TAG_SPLASH_AD", "HomePageActivity UpdateAdCacheThread sleep");
                    // 10 * 60 * 1000 = 600000 ms, so the ad cache is refreshed at most once every
                    // ten minutes per live thread.
                    sleep(10 * 60 * 1000);
                } catch (InterruptedException e) {
                    LogUtil.e("TAG_SPLASH_AD", "HomePageActivity UpdateAdCacheThread interrupted, stopping gracefully");
                    // Restores the interrupt flag that sleep cleared before leaving the loop.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            LogUtil.d("TAG_SPLASH_AD", "HomePageActivity UpdateAdCacheThread stopped");
        }
    }

    class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil.i(DeviceLanUDPScanner.LAN_TAG, "HomePageActivity NetworkChangeReceiver onReceive call setNeedGetIPInfo");
            DeviceLanUDPScanner.setNeedGetIPInfo();
            EventReportManager.getInstance().setNetType(Functions.isNetworkWifi(context));
            // LAN re-scan and net type above run on every broadcast, the first one included; only
            // the reset below waits for a later broadcast.
            if (!isNetworkChange) {// the first broadcast received is ignored
                isNetworkChange = true;
            } else {
                try {
                    // wifi/移动网络切换
                    bindAPNetwork(context, mConnectivityManager);
                    Fragment displayFragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);

                    if (!(displayFragment instanceof DeviceListFragment)) {
                        List<Fragment> fragments = getSupportFragmentManager().getFragments();
                        // only the first DeviceListFragment is considered, and only if it is visible
                        for (Fragment fragment : fragments) {
                            Object[] args = {"onReceive: fragment=" + fragment};
                            LogUtil.d("HomePageActivity", args);
                            if (fragment instanceof DeviceListFragment) {
                                if (fragment.isVisible()) {
                                    displayFragment = fragment;
                                }
                                break;
                            }
                        }
                    }

                    // Every cached device is forced to offline state 0 and written to the database
                    // before the list is redrawn, so stale online states from the old network are
                    // not shown.
                    PingNetworkAvailable.getInstance().resetNetAvailable();
                    List<DeviceInfoWithAlarmMessage> deviceInfoWithAlarmMessageList = DeviceManager.getInstance().getDeviceList();
                    for (DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage : deviceInfoWithAlarmMessageList) {
                        deviceInfoWithAlarmMessage.setnOnLineStat(0);
                        DatabaseManager.UpdateServerInfoState(deviceInfoWithAlarmMessage);
                    }
                    if (displayFragment != null && displayFragment instanceof DeviceListFragment) {
                        LogUtil.e("LOADTEST", "run:notifyDeviceListDataSetChanged 00");
                        ((DeviceListFragment) displayFragment).notifyDeviceListData(0, 0, null);
                        LogUtil.d("WIFI_TAG", "41");
                        if(GlobalDefines.canRequestDataFromNetwork(HomePageActivity.this)
                            && GlobalDefines.sAPPMode == 1) {
                            LogUtil.i("HomePageActivity", "run: HomePageActivity -> NetworkChangeReceiver -> GlobalDefines.sIsSynchronizeDeviceFormLocalData =  " + GlobalDefines.sIsSynchronizeDeviceFormLocalData);
                            // Skipped while a sync is already marked in progress, so repeated
                            // network broadcasts do not start overlapping syncs.
                            if (!GlobalDefines.sIsSynchronizeDeviceFormLocalData) {
                                ((DeviceListFragment) displayFragment).SynchronizeDeviceFormLocalData();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    private static class HomePageScanCallback extends ScanCallback {
        private final HashMap<String, String> addressNameMap = new HashMap<>();
        private boolean isNeedIgnore = false;

        /**
         * Held weakly so a running BLE scan does not keep a finished activity alive; results are
         * dropped once it is collected.
         */
        private final WeakReference<HomePageActivity> weakReference;


        public HomePageScanCallback(HomePageActivity activity, boolean isNeedIgnore) {
            this.weakReference = new WeakReference<>(activity);
            this.isNeedIgnore = isNeedIgnore;
        }

        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult scanResult) {
            super.onScanResult(callbackType, scanResult);
            HomePageActivity activity = weakReference.get();
            if (activity == null) return;
            BluetoothDevice bluetoothDevice = scanResult.getDevice();
            String address = bluetoothDevice.getAddress();
            String name;
            // The first name seen for an address is kept, null included, and getName is not asked
            // again for that address.
            if (addressNameMap.containsKey(address)){
                name = addressNameMap.get(address);
            } else {
                name = bluetoothDevice.getName();
                addressNameMap.put(address,name);
            }
            if (name == null) return;
            boolean oldPlatformBleDevice = BluetoothUtils.isOldPlatformBleDevice(name);
            boolean newPlatformBleDevice = BluetoothUtils.isNewPlatformBleDevice(name);
            if (!oldPlatformBleDevice && !newPlatformBleDevice) return;
            // Deduplicates by address; mScanInfoBle must be non-null before scanning starts.
            for (BluetoothDevice bd : activity.mScanInfoBle) {
                if (bd.getAddress().equals(address)) {
                    return;
                }
            }
            LogUtil.i("HomePageActivity", "BLUETOOTH 设备发现：" + name + " " + address + " " + Thread.currentThread() + " rssi=" + scanResult.getRssi());
            activity.mScanInfoBle.add(bluetoothDevice);
            List<SearchDeviceInfo> searchDeviceInfoList = activity.filterDeviceListExist(Collections.singletonList(new SearchDeviceInfo(3, bluetoothDevice)));
            // The discover dialog opens only when filtering leaves at least one device.
            if (!searchDeviceInfoList.isEmpty()){
                activity.showDiscoverDialog(null, searchDeviceInfoList, isNeedIgnore);
            }
        }

        @Override
        public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            LogUtil.e("HomePageActivity", "onScanFailed() 蓝牙扫描出错 errorCode = [" + errorCode + "]");
        }
    }

    public interface MoreMenuClickListener {
        void onClickSearchDevice();
        void onClickAddDevice();
        void onClickMsgCenter();
    }

}
