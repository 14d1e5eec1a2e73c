package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.NVCryptor;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.databinding.ActivityHomePageBinding;
import com.ralnoto.v380pro.entities.Device4GCardInfo;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.CloudServiceFragment;
import com.ralnoto.v380pro.fragments.DeviceListFragment;
import com.ralnoto.v380pro.fragments.DeviceListItemFragment;
import com.ralnoto.v380pro.fragments.MeFragment;
import com.ralnoto.v380pro.sdk.manager.DatabaseManager;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.ui.CommonBottomDialog;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageActivity extends BaseActivity<ActivityHomePageBinding> {

    private DeviceListFragment mDeviceListFragment;
    private CloudServiceFragment mCloudServiceFragment;
    private MeFragment mMeFragment;
    private CommonBottomDialog mShareDeviceDialog;
    public boolean mNeedToUpdatePushTipUI = false;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.i("HomePageActivity", "onNewIntent invoke");
        // A push intent stops here only when handlePushIntent returns false. A push intent it
        // accepts falls through to the normal extra handling below.
        if (this.entryByPushIntent(intent)
                && !handlePushIntent(intent)) {
            return;
        }
        // These four are declared outside the intent block because the auto-login step near the
        // end reads them. With a null intent, isAutoLoginAfterModifyPwd stays false and that step
        // does nothing.
        boolean isAutoLoginAfterModifyPwd = false;
        int deviceID = 0;
        int autoLoginType = 1;
        String qrContent = null;
        if (intent != null) {
            boolean isAcceptShareDevice = intent.getBooleanExtra(
                    "KEY_ACCEPT_SHARE_DEVICE", false);
            boolean isShareDevice = intent.getBooleanExtra("KEY_IS_SHARE_DEVICE",
                    false);
            boolean newAddDevice = intent.getBooleanExtra("KEY_NEW_ADD_DEVICE",
                    false);
            boolean refreshList = intent.getBooleanExtra("KEY_REFRESH_LIST", false);
            boolean refreshItem = intent.getBooleanExtra(
                    "KEY_REFRESH_LIST_SINGLE_ITEM", false);
            boolean isDeleteItem = intent.getBooleanExtra(
                    "KEY_REFRESH_LIST_AFTER_DETELE_DEVICE", false);
            boolean isModifyItem = intent.getBooleanExtra(
                    "KEY_REFRESH_LIST_AFTER_MODIFY_DEVICE", false);
            boolean isLANPassMode = intent.getBooleanExtra("KEY_REFRESH_LIST_IS_LAN_PASS_MODE", false);
            int refreshItemPosition = intent.getIntExtra(
                    "KEY_REFRESH_LIST_SINGLE_ITEM_POSITION", -1);
            // platformType defaults to 1 and refreshItemPosition to -1 when the extra is absent.
            int platformType = intent.getIntExtra("KEY_PLATFORM_TYPE", 1);
            deviceID = intent.getIntExtra("KEY_REFRESH_LIST_SINGLE_DEVICEID", 0);
            String deviceUsername = intent
                    .getStringExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_USERNAME");
            String devicePwd = intent
                    .getStringExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_PASSWORD");
            String deviceNickname = intent
                    .getStringExtra("KEY_REFRESH_LIST_SINGLE_DEVICE_NICKNAME");
            int deviceModel = intent.getIntExtra("KEY_REFRESH_LIST_DEVICE_MODEL", 0);
            int groupId = intent.getIntExtra("KEY_REFRESH_LIST_GROUP_ID", 0);
            boolean isOpenPlayer = intent.getBooleanExtra("KEY_IS_OPEN_PLAYER", false);
            isAutoLoginAfterModifyPwd = intent.getBooleanExtra("KEY_AUTO_LOGIN_DEVICE", false);
            autoLoginType = intent.getIntExtra("KEY_AUTO_LOGIN_DEVICE_TYPE", 1);
            qrContent = intent.getStringExtra("KEY_DEVICE_QR_CONTENT");
            LogUtil.i("HomePageActivity", "deviceModel = " + deviceModel + ", isModifyItem" + isModifyItem);

            ArrayList<DeviceInfo> deviceList = intent
                    .getParcelableArrayListExtra("KEY_REFRESH_LIST_SMARTLINK_DEVICE_LIST");
            // The password is masked as "***" in both log lines. Keep that masking when adding
            // fields to these logs.
            LogUtil.i("setNickNames", "deviceID = " + deviceID + " deviceUsername = "
                    + deviceUsername + " devicePwd = " + (devicePwd == null ? null : "***") + " deviceNickname = "
                    + deviceNickname);
            boolean isFreshAlarmItem = intent.getBooleanExtra(
                    "fresh_alarm_item", false);
            boolean bf = intent.getBooleanExtra(
                    "alarm_open_or_close", false);
            boolean newVersion = intent.getBooleanExtra(
                    "alarm_version_key", false);
            int refreshAlarmStatusDeviceID = intent.getIntExtra(
                    "KEY_REFRESH_ALARM_STATUS_DEVICE_ID", 0);
            DeviceInfo otaDevice = intent.getParcelableExtra("KEY_OTA_DEVICE");

            boolean isAddRepeaterSuit = intent.getBooleanExtra("KEY_IS_ADD_REPEATER_SUIT", false);
            ArrayList<DeviceInfo> repeaterSuit = intent.getParcelableArrayListExtra("KEY_REPEATER_SETS");
            boolean goRepeaterGroup = intent.getBooleanExtra("KEY_GO_REPEATER_GROUP", false);
            boolean goRepeaterManage = intent.getBooleanExtra("KEY_GO_REPEATER_MANAGE", false);
            LogUtil.i("HomePageActivity", "onNewIntent" + "\n"
                    + "isAcceptShareDevice = " + isAcceptShareDevice + "\n"
                    + "isShareDevice = " + isShareDevice + "\n"
                    + "newAddDevice = " + newAddDevice + "\n"
                    + "refreshList = " + refreshList + "\n"
                    + "refreshItem = " + refreshItem + "\n"
                    + "isDeleteItem = " + isDeleteItem + "\n"
                    + "isModifyItem = " + isModifyItem + "\n"
                    + "refreshItemPosition = " + refreshItemPosition + "\n"
                    + "platformType = " + platformType + "\n"
                    + "deviceID = " + deviceID + "\n"
                    + "deviceUsername = " + deviceUsername + "\n"
                    + "devicePwd = " + (devicePwd == null ? null : "***") + "\n"
                    + "deviceNickname = " + deviceNickname + "\n"
                    + "deviceModel = " + deviceModel + "\n"
                    + "groupId = " + groupId + "\n"
                    + "isOpenPlayer = " + isOpenPlayer + "\n"
                    + "isAutoLoginAfterModifyPwd = " + isAutoLoginAfterModifyPwd + "\n"
                    + "autoLoginType = " + autoLoginType + "\n"
                    + "qrContent = " + qrContent + "\n"
                    + "isFreshAlarmItem = " + isFreshAlarmItem + "\n"
                    + "bf = " + bf + "\n"
                    + "isNewVersion = " + newVersion + "\n"
                    + "refreshAlarmStatusDeviceID = " + refreshAlarmStatusDeviceID + "\n"
                    + "isAddRepeaterSuit = " + isAddRepeaterSuit + "\n"
                    + "goRepeaterGroup = " + goRepeaterGroup + "\n"
                    + "goRepeaterManage = " + goRepeaterManage + "\n"
                    + "otaDevice = " + otaDevice);
            //----分享设备且不在设备列表页面时，先切换到设备列表再重新处理----
            if (isShareDevice && mDeviceListFragment != null && !mDeviceListFragment.isVisible()) {
                // Selecting tab 0 can throw, for example when getTabAt returns null. The exception
                // is only logged, and the re-delivery below still runs.
                try {
                    binding.bottomTabBar.getTabAt(0).select();
                } catch (Exception e) {
                    LogUtil.e("HomePageActivity", "onNewIntent: change device fragment e=" + e);
                }
                if (mBaseActivityHandler != null) {
                    // Re-delivers the same intent after 100 ms so the whole method runs again with
                    // the device list showing. The return ends this pass so no extra is acted on
                    // twice. If the list is still hidden on the next pass, the tab is selected
                    // again and another 100 ms wait follows. With no handler there is no retry:
                    // this pass carries on with the list hidden, so every list-only block below is
                    // skipped.
                    mBaseActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onNewIntent(intent);
                        }
                    }, 100);
                    return;
                }
            }
            LogUtil.d("HomePageActivity", "onNewIntent: deviceList visible=" + (mDeviceListFragment != null ? mDeviceListFragment.isVisible() : "null"));
            // Every refresh, add, modify, delete, QR and OTA extra is acted on only while the
            // device list fragment is visible. On other tabs they are ignored, except that a
            // share-device intent is redirected above.
            if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                LogUtil.i("HomePageActivity", "refreshList = " + refreshList + ",refreshItem = " + refreshItem);
                // Exactly one of refreshList and refreshItem must be true. When both are true or
                // both are false, neither branch runs.
                if (refreshList && !refreshItem) {//刷新列表
                    LogUtil.i("HomePageActivity", "newAddDevice = " + newAddDevice);
                    // A newly added device has its type queried before the list reloads. A
                    // deviceID of 0 means no device was passed.
                    if (newAddDevice && deviceID != 0) {
                        List<Integer> devIdList = new ArrayList<>();
                        devIdList.add(deviceID);
                        queryDeviceType(devIdList, false);
                    }
                    mDeviceListFragment.updateListDataAndUI(false);
                    LogUtil.i("HomePageActivity", "updateListDataAndUI_6");

                    // Server-side unbind, update and bind run only when sAPPMode is 1. The list is
                    // refreshed above in every mode.
                    if (GlobalDefines.sAPPMode == 1) {
                        if (isDeleteItem && deviceID != 0) {//是否有删除数据操作
                            LogUtil.i("del_device_tag", "//是否有删除数据操作");
                            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);

                            // When the database row is already gone, a placeholder DeviceInfo is
                            // built from deviceID alone so the unbind still has an ID, a name and
                            // a host to work with.
                            if (deviceInfo == null) {
                                LogUtil.e("del_device_tag", "isDeleteItem deviceInfo is null !!!");
                                deviceInfo = new DeviceInfo(-1, deviceID, String.valueOf(deviceID), "192.168.1.1", 8800, "admin", "", "", deviceID + ".nvdvr.net", Defines.SERVER_SAVE_TYPE_ADD);
                            }
                            LogUtil.i("del_device_tag", "HomePageActivity isDeleteItem");
                            startUnbindDevice(deviceInfo, true, true);
                        }

                        // A modify needs the ID, username, password and nickname all present, and
                        // is skipped in LAN pass mode.
                        if (deviceID != 0 && deviceUsername != null && devicePwd != null && deviceNickname != null && isModifyItem && !isLANPassMode) {//是否有修改数据操作
                            LogUtil.i("HomePageActivity", "//是否有修改数据操作");
                            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
                            mDeviceListFragment.startUpdateDeviceThread(deviceUsername, deviceID, platformType,
                                    devicePwd, deviceNickname, deviceModel, groupId,
                                    deviceInfo != null ? deviceInfo.getnSaveType() : 0, deviceInfo != null ? deviceInfo.getShareId() : 0);
                        }

                        // The add path needs isModifyItem false. The batch branch below runs only
                        // when this add condition fails, so a single add and a batch bind never
                        // happen in one pass.
                        if (deviceID != 0 && deviceUsername != null && devicePwd != null && !isModifyItem) { //是否有添加数据操作
                            GlobalDefines.sIsAlreadyGetAllDevSubDispatchServer = false;
                            LogUtil.i("HomePageActivity", "//是否有添加数据操作");
                            LogUtil.i("HomePageActivity", "run: HomePageActivity -> onNewIntent -> 同步绑定设备到服务器, GlobalDefines.sIsSynchronizeDeviceFormLocalData = "
                                    + GlobalDefines.sIsSynchronizeDeviceFormLocalData);
                            LogUtil.e("HomePageActivity", "run: startBindDeviceToService");
                            if (deviceNickname == null) {
                                deviceNickname = "";
                            }
                            // Older platform types commit the device through
                            // startCommitUserDeviceList. Newer ones start the update thread with
                            // save type 0 and share id 0.
                            if (platformType < Defines.DEVICE_PLATFORM_TYPE_NEW) {
                                mDeviceListFragment.startCommitUserDeviceList(deviceID, deviceUsername, devicePwd,
                                        deviceNickname, groupId);
                            } else {
                                // deviceID is assigned more than once above, so the anonymous
                                // callback needs this effectively final copy.
                                int finalDeviceID = deviceID;
                                // The device key is fetched asynchronously. The update thread
                                // below starts at once and does not wait for it.
                                OkHttpUtils.getDevicePKey(deviceID, new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.d("HomePageActivity", "onNewIntent-getDevicePKey-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.d("HomePageActivity", "onNewIntent-getDevicePKey-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        String devicePKey = OkHttpUtils.parseDevicePKeyResp(
                                                call,
                                                response);
                                        // A null key from a failed parse leaves the database
                                        // untouched. A network failure is only logged and never
                                        // retried.
                                        if (devicePKey != null) {
                                            // 保存devicePKey本地数据库
                                            boolean result = DatabaseManager.updateDevicePKey(
                                                    finalDeviceID, devicePKey);
                                            LogUtil.d(
                                                    "HomePageActivity",
                                                    "onNewIntent-getDevicePKey-onResponse: updateDevicePKey="
                                                            + result);
                                        }
                                    }
                                });
                                mDeviceListFragment.startUpdateDeviceThread(deviceUsername, deviceID, platformType, devicePwd, deviceNickname, deviceModel, groupId, 0, 0);
                            }
                        } else if (GlobalDefines.sAPPMode == 1 && deviceList != null && deviceList.size() > 0) {
                            GlobalDefines.sIsAlreadyGetAllDevSubDispatchServer = false;
                            LogUtil.e("HomePageActivity", "run: startBindDeviceListToService");
                            mDeviceListFragment.startBindDeviceListToServiceThread(deviceList);
                            LogUtil.i("HomePageActivity", "startBindDeviceListToService.isModifyItem = " + isModifyItem);
                            if (isModifyItem) {
                                for (int i = 0; i < deviceList.size(); i++) {
                                    LogUtil.i("HomePageActivity", "deviceList.get(i).toString() = " + deviceList.get(i).getnDevID() + ","
                                            + deviceList.get(i).getStrName() + "," + deviceList.get(i).getnGroupId()
                                            + "," + deviceList.get(i).getDeviceModel());
                                    DeviceInfoWithAlarmMessage deviceInfo = DeviceManager.getInstance()
                                            .queryDeviceFromListByDeviceId(deviceList.get(i).getnDevID());
                                    mDeviceListFragment.startUpdateDeviceThread(deviceInfo.getStrUsername(),
                                            deviceInfo.getnDevID(), deviceInfo.getPlatformType(),
                                            deviceInfo.getStrPassword(), deviceInfo.getStrName(),
                                            deviceInfo.getDeviceModel(), deviceInfo.getnGroupId(),
                                            deviceInfo.getnSaveType(), deviceInfo.getShareId());
                                }
                            }
                        }
                    }
                    // refreshIm runs after any full-list refresh, whatever the app mode.
                    refreshIm();
                } else if (!refreshList && refreshItem) {//刷新具体的一项
                    LogUtil.i("HomePageActivity", "refreshItem.isModifyItem = " + isModifyItem + ",isFreshAlarmItem = " + isFreshAlarmItem);
                    // A single-item refresh is skipped for a modify. refreshItemPosition is -1
                    // when the extra is absent, and that value is passed through unchanged.
                    if (!isModifyItem) {
                        mDeviceListFragment.updateListDataAndUIAtPosition(refreshItemPosition);
                    }
                    // newVersion selects which alarm setting is written. The whole list is
                    // reloaded only after the database write, so the UI reads the new value.
                    if (isFreshAlarmItem) {
                        if (refreshAlarmStatusDeviceID != 0) {
                            if (newVersion) {
                                DatabaseManager.updateServerInfoOneKeyAlarmSetting(refreshAlarmStatusDeviceID, bf);
                            } else {
                                DatabaseManager.updateServerInfoOneKeyDeviceAlarmAndPromptSetting(refreshAlarmStatusDeviceID, bf);
                            }
                            LogUtil.i("DeviceListTest", "run: HomePagerActivity -> onNewIntent -2 -> updateListDataAndUI");
                            mDeviceListFragment.updateListDataAndUI(false);
                            LogUtil.i("LYQ_TEST", "updateListDataAndUI_7");
                        }
                    }
                }
                if (isAddRepeaterSuit) {
                    if (mDeviceListFragment != null && GlobalDefines.sAPPMode == 1 && !GlobalDefines.sIsSynchronizeDeviceFormLocalData) {
                        mDeviceListFragment.SynchronizeDeviceFormLocalData();
                    }
                }
                // The QR text is saved under deviceID from the extra, which is 0 when that extra
                // is absent. The doorbell and gun-ball lookups instead use the ID parsed from the
                // QR text.
                if (qrContent != null) {
                    SPUtil.saveQrContentToLocal(this, String.valueOf(deviceID), qrContent);
                    DeviceQR qrWithData = new DeviceQR(qrContent);
                    if (qrWithData.isDoorBell()) {
                        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(qrWithData.getDeviceId());
                        if (deviceInfo != null) {
                            if (mDeviceListFragment != null) {
                                // A doorbell QR forces device model 5 in the update thread. The
                                // database type is written 800 ms later, followed by a list
                                // reload. If the activity is finishing by then, neither happens.
                                mDeviceListFragment.startUpdateDeviceThread(deviceInfo.getStrUsername(),
                                        deviceInfo.getnDevID(),
                                        deviceInfo.getPlatformType(),
                                        deviceInfo.getStrPassword(),
                                        deviceInfo.getStrName(),
                                        5,
                                        deviceInfo.getnGroupId(),
                                        deviceInfo.getnSaveType(),
                                        deviceInfo.getShareId());
                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFinishing()) {
                                                return;
                                            }
                                            boolean dbResult = DatabaseManager.updateDeviceType(deviceInfo.getnDevID(), 5);
                                            LogUtil.i("HomePageActivity", "update qrcode device dbResult = " + dbResult);
                                            mDeviceListFragment.updateListDataAndUI(false);
                                        }
                                    }, 800);
                                }
                            }
                        }
                    } else if (qrWithData.isGunBallDevice4G() || qrWithData.isGunBallDeviceWiFi() || qrWithData.isGunBallDeviceThreeCam()) {
                        DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(qrWithData.getDeviceId());
                        if (deviceInfo != null) {
                            if (mDeviceListFragment != null) {
                                // Same as the doorbell path, with model 80 for all three gun-ball
                                // QR kinds.
                                mDeviceListFragment.startUpdateDeviceThread(deviceInfo.getStrUsername(),
                                        deviceInfo.getnDevID(),
                                        deviceInfo.getPlatformType(),
                                        deviceInfo.getStrPassword(),
                                        deviceInfo.getStrName(),
                                        80,
                                        deviceInfo.getnGroupId(),
                                        deviceInfo.getnSaveType(),
                                        deviceInfo.getShareId());
                                if (mBaseActivityHandler != null) {
                                    mBaseActivityHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (isFinishing()) {
                                                return;
                                            }
                                            boolean dbResult = DatabaseManager.updateDeviceType(deviceInfo.getnDevID(), 80);
                                            LogUtil.i("HomePageActivity", "update qrcode gun ball device dbResult = " + dbResult);
                                            mDeviceListFragment.updateListDataAndUI(false);
                                        }
                                    }, 800);
                                }
                            }
                        }
                    }
                }

                LogUtil.i("HomePageActivity", "showSaveQRCodeTips newAddDevice=" + newAddDevice + ",isOpenPlayer=" + isOpenPlayer + ",qrContent=" + qrContent);
                // The save-QR tip appears only for a newly added device that is not going straight
                // to the player and that has non-empty QR text.
                if (newAddDevice && !isOpenPlayer && !TextUtils.isEmpty(qrContent)) {
                    DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(deviceID);
                    LogUtil.i("HomePageActivity", "showSaveQRCodeTips deviceInfo=" + deviceInfo);
                    if (deviceInfo != null) {
                        boolean showResetAccount = false;
                        // The reset-account option is offered only for older-platform devices
                        // whose credentials differ from the username "admin" with an empty
                        // password.
                        if (deviceInfo.getPlatformType() < Defines.DEVICE_PLATFORM_TYPE_NEW && (!"admin".equals(deviceInfo.getStrUsername()) || !"".equals(deviceInfo.getStrPassword()))) {
                            showResetAccount = true;
                        }
                        showSaveQRCodeTips(1, deviceInfo, qrContent, showResetAccount, true);
                    }
                }
                // The OTA check always goes through the first group item fragment, so at least one
                // must exist.
                if (otaDevice != null && mDeviceListFragment != null
                        && !mDeviceListFragment.getGroupItemFragmentList().isEmpty()) {
                    DeviceListItemFragment deviceListItemFragment = (DeviceListItemFragment) mDeviceListFragment.getGroupItemFragmentList().get(0);
                    deviceListItemFragment.checkOtaInfo(otaDevice, "KEY_GOTO_OTA", -1, null);
                }
            }

            if (mMeFragment != null && mMeFragment.isVisible()) {
                LogUtil.i("HomePageActivity", "MeFragment");
                // Accepting a share while on the Me tab switches back to tab 0.
                if (isAcceptShareDevice) {
                    LogUtil.i("LoadingTAG", "changerFragment 01");
                    changeFragment(0);
                }
            }

            boolean isBindWeChat = intent.getBooleanExtra("KEY_BIND_WECHAT", false);
            LogUtil.e("WECHAT_TEST", "run: homepage -> bindwechat = " + isBindWeChat);
            // Clearing isChangeFragment here stops the show_index tab switch further down from
            // running for this intent.
            if (isBindWeChat) {
                GlobalDefines.isChangeFragment = false;
                String openid = intent.getStringExtra("wx_openid");
                String unionid = intent.getStringExtra("wx_unionid");
                startBindWeChat(openid, unionid);
            }

            if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                int addDeviceId = intent.getIntExtra("KEY_DEVICE_ID", 0);
                if (addDeviceId != 0) {
                    mDeviceListFragment.addRepetitionDeviceUpdatePosition2(addDeviceId, isOpenPlayer, qrContent);
                }
                if (repeaterSuit != null && !repeaterSuit.isEmpty()) {
                    DeviceInfo repeaterDevice = repeaterSuit.get(0);
                    int repeaterDeviceId = repeaterDevice != null ? repeaterDevice.getnDevID() : 0;
                    mDeviceListFragment.addRepetitionDeviceUpdatePosition3(repeaterDeviceId, isOpenPlayer, repeaterSuit);
                }
                if (goRepeaterGroup || goRepeaterManage) {
                    mDeviceListFragment.goRepeaterGroup(goRepeaterManage, addDeviceId);
                }
            }
        }
        //外部浏览器跳转到APP功能
        if (!GlobalConfiguration.sIsCustomized) {
            // Browser deep links are handled only when the build is not customized. The URI must
            // contain one of the two pay markers.
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    LogUtil.i("HomePageActivity", "get intent data url: " + uri.toString());
                    if (uri.toString().contains("gzhsv380pay") || uri.toString().contains("gzhsv380propay")) {
                        LogUtil.i("HomePageActivity", "get intent data SchemeSpecificPart: " + uri.getEncodedSchemeSpecificPart());
                        GlobalDefines.sIsSwitchBackground = false;
                        // An encoded scheme-specific part of exactly "0" opens tab 1 without
                        // decoding anything.
                        if (uri.getEncodedSchemeSpecificPart().equals("0")) {
                            GlobalDefines.isChangeFragment = false;
                            LogUtil.e("LoadingTAG", "run: gettab select 00");
                            binding.bottomTabBar.getTabAt(1).select();
                        } else {
                            String data = NVCryptor.Decode(uri.getEncodedSchemeSpecificPart());
                            LogUtil.i("HomePageActivity", "get intent data SchemeSpecificPart: " + data);
                            // A null or empty decode result is ignored.
                            if (data != null && !data.equals("")) {
                                try {
                                    JSONObject jsonObject;
                                    jsonObject = new JSONObject(data);
                                    String type = jsonObject.optString("type");
                                    String action = jsonObject.optString("action");

                                    // Precedence is type "4G" first, then any non-empty action,
                                    // then order_type. A missing dev_id, iccid or order_type
                                    // throws JSONException, which is caught below, so nothing else
                                    // in this block happens.
                                    if (type.equals("4G")) {
                                        int devId = jsonObject.getInt("dev_id");
                                        String iccid = jsonObject.getString("iccid");
                                        Device4GCardInfo.DataBean dataBean = new Device4GCardInfo.DataBean(devId, iccid, 1);
                                        goTo4GRecharge(this, dataBean);
                                        binding.bottomTabBar.getTabAt(0).select();
                                        LogUtil.d("HomePageActivity", "onNewIntent run: getTabAt select DEVICE_INDEX");
                                    } else if (!action.isEmpty()) {
                                        LogUtil.d("HomePageActivity", "onNewIntent action:" + action);
                                        // Only the action "ReturnDeviceList" is acted on. Other
                                        // actions are logged and nothing more happens.
                                        if (action.equals("ReturnDeviceList")) {
                                            binding.bottomTabBar.getTabAt(0).select();
                                        }
                                    } else {
                                        int order_type = jsonObject.getInt("order_type");
                                        // Each handled type clears isChangeFragment so the
                                        // show_index switch below cannot override the tab picked
                                        // here. An unknown type changes nothing.
                                        switch (type) {
                                            case "service":
                                                // order_type 10 stores the order id and shows the
                                                // bind-cloud-storage tip. Any other value hides that
                                                // tip and requests a plan refresh instead.
                                                if (order_type == 10) {
                                                    GlobalDefines.sShowBindCloudStorageServiceTips = true;
                                                    GlobalDefines.sCloudStorageOrderID = jsonObject
                                                            .getString("id");
                                                } else {
                                                    GlobalDefines.sShowBindCloudStorageServiceTips = false;
                                                    GlobalDefines.sRefreshPlanInfo = true;
                                                }
                                                GlobalDefines.sShowBindServiceDialog = false;
                                                GlobalDefines.sIsGetDeviceListFromService = true;
                                                GlobalDefines.refreshCloudServiceType = true;      //公众号自定义消息配置信息
                                                GlobalDefines.isChangeFragment = false;
                                                LogUtil.e("LoadingTAG", "run: gettab select 01");
                                                binding.bottomTabBar.getTabAt(1).select();
                                                break;
                                            case "disk":
                                            case "disk-vip":
                                                GlobalDefines.sIsNeedRefreshUCloudData = true;
                                                GlobalDefines.refreshCloudServiceType = true;
                                                GlobalDefines.isChangeFragment = false;
                                                LogUtil.e("LoadingTAG", "run: gettab select 01");
                                                binding.bottomTabBar.getTabAt(1).select();
                                                break;
                                            case "summary":
                                                int device_id = jsonObject.optInt("device_id");
                                                GlobalDefines.refreshCloudServiceType = true;      //公众号自定义消息配置信息
                                                GlobalDefines.isChangeFragment = false;
                                                goAiAlarmServiceHomePage(device_id, 0);
                                                break;
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    LogUtil.e("HomePageActivity", "get intent data catch exception: " + e.toString());
                                }
                            }
                        }
                    } else {
                        LogUtil.i("HomePageActivity", "run: 非外部浏览器交互信息");
                    }
                } else {
                    LogUtil.e("HomePageActivity", "run: uri == null");
                }
            } else {
                LogUtil.e("HomePageActivity", "run: intent == null");
            }
        }

        if (intent != null) {
            // One-shot flag, cleared before use. show_index defaults to tab 0 when absent.
            if (GlobalDefines.isChangeFragment) {
                GlobalDefines.isChangeFragment = false;
                int index = intent.getIntExtra("show_index", 0);
                LogUtil.e("LoadingTAG", "run: gettab select 02");
                int currentIndex = binding.bottomTabBar.getSelectedTabPosition();
                LogUtil.e("HomePageActivity", "run: onNewIntent -> changefragment -> index = " + index + ", currentIndex = " + currentIndex);
                //当前选择的就是云服务tab,但是点击推送消息后需要跳到云服务最底部
                boolean isCloudStorage = false;
                // When the requested tab is already selected and sIsCloud is set, the page is
                // scrolled instead of selecting the tab again.
                if (index == currentIndex && GlobalDefines.sIsCloud) {
                    isCloudStorage = true;
                }
                if (isCloudStorage) {
                    scrollToCloud();
                } else {
                    binding.bottomTabBar.getTabAt(index).select();
                }

                // Both scroll flags are cleared even when mCloudServiceFragment is null, so a
                // pending scroll is dropped in that case.
                if (GlobalDefines.sIsScrollToTimeAlbum) {
                    GlobalDefines.sIsScrollToTimeAlbum = false;
                    if (mCloudServiceFragment != null)
                        mCloudServiceFragment.scrollToTimeAlbum();
                }
                if (GlobalDefines.sIsScrollToNewCloudStorage) {
                    GlobalDefines.sIsScrollToNewCloudStorage = false;
                    if (mCloudServiceFragment != null)
                        mCloudServiceFragment.scrollToNewCloudStorage();
                }
                boolean goMineMsg = intent.getBooleanExtra("KEY_OPEN_MSG", false);
                boolean goAddScan = intent.getBooleanExtra("KEY_OPEN_SCAN", false);
                LogUtil.d("HomePageActivity", "changeFragment goMineMsg = " + goMineMsg + ",goAddScan = " + goAddScan);
                // Scan takes precedence over opening messages. Both paths first remove the
                // login-failure dialog by tag.
                if (goAddScan && mDeviceListFragment != null) {
                    // 关闭登录弹窗
                    Fragment dialog = getSupportFragmentManager().findFragmentByTag("SettingFailToLoginDialog");
                    if (dialog != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.remove(dialog);
                        transaction.commit();
                    }
                    mDeviceListFragment.checkAccountLoginStatus();
                } else if (goMineMsg && mMeFragment != null) {
                    // 关闭登录弹窗
                    Fragment dialog = getSupportFragmentManager().findFragmentByTag("SettingFailToLoginDialog");
                    if (dialog != null) {
                        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                        transaction.remove(dialog);
                        transaction.commit();
                    }
                    // The share dialog is dismissed and the reference dropped before leaving for
                    // the message screen.
                    if (mShareDeviceDialog != null && mShareDeviceDialog.isShowing()) {
                        mShareDeviceDialog.dismiss();
                        mShareDeviceDialog = null;
                    }
                    startActivity(new Intent(this, MyMessageActivity.class));
                    // Set to true here for later use. This method never clears it.
                    mNeedToUpdatePushTipUI = true;
                }
            }
        }

        // One-shot flag, cleared before the pay-link request starts.
        if (GlobalDefines.sIsAIDiskPushClick) {
            GlobalDefines.sIsAIDiskPushClick = false;
            startGetH5PayLink("disk-vip");
        }
        if (intent != null && intent.getData() != null) {
            String uri = intent.getData().toString();
            LogUtil.e("HomePageActivity", "run: HomePageActivity -> onNewIntent -> data: " + uri);
            // A push click needs all three substrings in the data URI. This check is separate from
            // the browser deep-link block above, so one URI can trigger both.
            if (uri.contains("n_extras") && uri.contains("type") && uri.contains("method")) {
                clickPushEvent(uri);
            }
        }
        LogUtil.i("HomePageActivity", "newIntent isAutoLoginAfterModifyPwd = " + isAutoLoginAfterModifyPwd +
                ", autoLoginType = " + autoLoginType + ", deviceID: " + deviceID);
        // Auto-login uses the ID from KEY_REFRESH_LIST_SINGLE_DEVICEID and runs only while the
        // device list is visible.
        if (isAutoLoginAfterModifyPwd) {
            if (mDeviceListFragment != null && mDeviceListFragment.isVisible()) {
                mDeviceListFragment.autoLoginDeviceAfterModifyPwd(deviceID, autoLoginType);
            }
        }
        LogUtil.i("WXEntryActivity", "onNewIntent 微信公众号消息处理");
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing wx_extinfo defaults to "", and an empty value is skipped.
                String wxExtinfo = bundle.getString("wx_extinfo", "");
                if (!TextUtils.isEmpty(wxExtinfo)) {
                    openPublicMsg(wxExtinfo);
                }
            }
        }
    }
}
