package com.ralnoto.v380pro.fragments;

import android.content.SharedPreferences;
import android.util.Base64;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.MqttUrlInfo;
import com.ralnoto.sdk.org.eclipse.paho.mqttv5.util.MqttHelper;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.activities.HomePageActivity;
import com.ralnoto.v380pro.activities.UserAccountSettingActivity;
import com.ralnoto.v380pro.databinding.FragmentDeviceListBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.entities.ServiceDeviceInfo;
import com.ralnoto.v380pro.json.UserDeivceListJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.sdk.manager.ImManager;
import com.ralnoto.v380pro.utils.Aes;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.aiAlarmNoticeFloatViewManager;
import com.ralnoto.v380pro.utils.informationCollection.LogCollectManager;
import com.ralnoto.v380pro.widgets.RefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Device list screen that loads the account's devices from the server and hands them to
 * HomePageActivity.
 */
public class DeviceListFragment extends BaseFragment<FragmentDeviceListBinding> {

    private static final String TAG = "DeviceListFragment";
    private boolean isGetUserDeviceListFinish;
    private boolean mIsGetUserDeviceListShowLoading;
    private HomePageActivity mHomePageActivity;
    private SharedPreferences.Editor mEditor;
    private aiAlarmNoticeFloatViewManager aiAlarmNoticeFloatViewManager;

    /**
     * Fetches the user's device list over HTTP. Callbacks run on the OkHttp thread, and all
     * dialog, toast and list UI work is posted to mBaseFragmentHandler. isShowDialog decides
     * whether the loading dialog is dismissed when the request ends.
     */
    public void startGetUserDeviceList(final String accessToken, final boolean isShowDialog) {
        LogUtil.i(TAG, "startGetUserDeviceList, " + isShowDialog);
        mIsGetUserDeviceListShowLoading = isShowDialog;
        OkHttpUtil.updateUserDeviceList(mHomePageActivity, accessToken, GlobalConfiguration.sIsOpenInternationalConnect, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The MQ need is re-checked on transport failure as well as after a parsed
                // response.
                mHomePageActivity.checkIsNeedMQ();
                LogUtil.e(TAG, "startGetUserDeviceList onFailure exception: " + e.toString());
                mIsGetUserDeviceListShowLoading = false;
                // A cancelled call is an expected outcome, so no network-error toast is shown for
                // it.
                if (!call.isCanceled()) {
                    handleGetDataFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i(TAG, "startGetUserDeviceList onResponse");
                mIsGetUserDeviceListShowLoading = false;
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (response.body() != null) {
                        responseData = response.body().string();
                    }
                    LogUtil.i(TAG, "startGetUserDeviceList responseData received: " + (responseData != null));
                    // A cancelled call is dropped silently, even when a body was read. Only a live
                    // call with no body counts as a failure that sets the finish flag and stops
                    // the check timer.
                    if (responseData == null || call.isCanceled()) {
                        if (!call.isCanceled()) {
                            isGetUserDeviceListFinish = true;
                            stopCheckGetUserDeviceListTimer();
                            handleGetDataFailure();
                        }
                    } else {
                        isGetUserDeviceListFinish = true;
                        stopCheckGetUserDeviceListTimer();
                        handleGetDataSuccessful(accessToken, responseData);
                    }
                } else {
                    // A non-2xx status shows the failure toast but leaves
                    // isGetUserDeviceListFinish false and the check timer running.
                    if (!call.isCanceled()) {
                        handleGetDataFailure();
                    }
                }
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // This runnable is posted after any runnable queued by the handlers above, so it
                // runs after them. The 2 s sleep means the refresh indicator completes at least 2
                // s after the response arrived.
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view binding is gone once the view is destroyed. The indicator is
                        // completed only while the layout is not already in RESET.
                        if (binding != null
                                && binding.refreshLayout != null
                                && binding.refreshLayout.getState() != RefreshLayout.State.RESET) {
                            binding.refreshLayout.refreshComplete();
                        }
                        // The activity may finish during the 2 s wait. The dialog is not dismissed
                        // on a finishing activity.
                        if (isShowDialog && mHomePageActivity != null && !mHomePageActivity.isFinishing()) {
                            mHomePageActivity.dismissLoadingDialog();
                        }
                    }
                });
            }

            // Any errCode closes the loading dialog when one was shown. Only -1 adds a toast.
            private void doOnDealWithDataFail(final int errCode) {
                mBaseFragmentHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("LoadingTAG", "doOnDealWithDataFail dismiss");
                        if (isShowDialog) {
                            mHomePageActivity.dismissLoadingDialog();
                        }
                        // Only -1 (malformed JSON) shows the network-error toast. -2 (nothing
                        // parsed) just closes the loading dialog.
                        if (errCode == -1) {
                            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                        }
                    }
                });
            }


            private void handleGetDataFailure() {
                LogUtil.e(TAG, "handleGetDataFailure");
                // Without a handler nothing is posted, so no toast is shown and the first-load
                // float view is not tried.
                if (mBaseFragmentHandler != null) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "handleGetDataFailure dismiss " + isShowDialog);
                            // The failure path also uses up the first-load flag, so the float view
                            // is tried at most once here.
                            if (GlobalDefines.sIsFirstLoad) {
                                aiAlarmNoticeFloatViewManager.tryToShowAiDailyReportNoticeFloatView();
                                GlobalDefines.sIsFirstLoad = false;
                            }
                            if (mHomePageActivity != null) {
                                if (isShowDialog) {
                                    mHomePageActivity.dismissLoadingDialog();
                                }
                                mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                }
            }

            // Parses the device/list JSON, stores server flags and rebuilds the owned and shared
            // device entries. The UI steps are posted to the handler according to the result code.
            private void handleGetDataSuccessful(final String requestToken, String mResult) {
                LogUtil.d(TAG, "handleGetDataSuccessful");
                // The service-list thread is stopped before the null checks, so it stops even when
                // this method returns early.
                stopGetUserServiceListThread();
                if (mBaseFragmentHandler == null || mHomePageActivity == null) {
                    return;
                }
                // The flag is read before it is cleared so every exit path below, including the
                // parse failures, can still show the daily-report float view once. Clearing it
                // here also keeps a later callback from showing it a second time.
                final boolean isFirstLoad = GlobalDefines.sIsFirstLoad;
                if (GlobalDefines.sIsFirstLoad) {
                    GlobalDefines.sIsFirstLoad = false;
                }
                UserDeivceListJsonParse userDeivceListJsonParse = null;
                try {
                    userDeivceListJsonParse = new Gson().fromJson(mResult, UserDeivceListJsonParse.class);
                } catch (JsonSyntaxException jsonSyntaxException) {
                    doOnDealWithDataFail(-1);
                    // A parse failure is logged with type 4, an empty id list and result -1.
                    LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(
                            4
                            , new ArrayList<Integer>()
                            , -1));
                    if (isFirstLoad) {
                        aiAlarmNoticeFloatViewManager.tryToShowAiDailyReportNoticeFloatView();
                    }
                    // Both early returns skip checkIsNeedMQ, the OTA batch check and refreshIm at
                    // the end of this method. They are run only once the body has parsed.
                    return;
                }
                // Gson returns null for empty or whitespace-only input without throwing. That case
                // lands here, closes the dialog and shows no toast.
                if (userDeivceListJsonParse == null) {
                    doOnDealWithDataFail(-2);
                    if (isFirstLoad) {
                        aiAlarmNoticeFloatViewManager.tryToShowAiDailyReportNoticeFloatView();
                    }
                    return;
                }

                final UserDeivceListJsonParse deviceListInfo = userDeivceListJsonParse;
                boolean renewToken = userDeivceListJsonParse.isRenew_token();
                boolean isSetUsername = userDeivceListJsonParse.isSet_username();
                int wxMark = userDeivceListJsonParse.getWx_mark();
                // These globals are updated before the result code is checked, so even an error
                // result overwrites them.
                GlobalDefines.sOpinionSwitch = userDeivceListJsonParse.getOpinion_switch();
                GlobalDefines.s4GDeviceIsSupportCloud = userDeivceListJsonParse.getServe();
                GlobalDefines.sUserCloudVersion = userDeivceListJsonParse.getCloud();

                // The editor is created lazily and reused across responses. Each put is committed
                // at once with apply().
                if (mEditor == null){
                    mEditor = SPUtil.getAppSharePreferences(mHomePageActivity).edit();
                }
                mEditor.putInt("KEY_4G_IS_SUPPORT_CLOUD", GlobalDefines.s4GDeviceIsSupportCloud).apply();
                mEditor.putInt("KEY_CLOUD_SERVICE_VERSION", GlobalDefines.sUserCloudVersion).apply();

                int mqtt = userDeivceListJsonParse.getMqtt();

                SPUtil.saveDeviceListCascade(mHomePageActivity, userDeivceListJsonParse.getCascade());

                // Only values 1 and 2 are stored. Any other value leaves the KEY_MQTT value saved
                // earlier.
                if (mqtt == 2 || mqtt == 1) {
                    mEditor.putInt("KEY_MQTT", mqtt).apply();
                }

                LogUtil.i(TAG, "handleGetDataSuccessful device/list result = " + deviceListInfo.getResult() + " setUsername = " + isSetUsername + ", renewToken = " + renewToken + ", wx_mark = " + wxMark + ", GlobalDefines.sOpinionSwitch = " + GlobalDefines.sOpinionSwitch + ", GlobalDefines.s4GDeviceIsSupportCloud = " + GlobalDefines.s4GDeviceIsSupportCloud + ", mqtt = " + mqtt);
                // This runs independently of the result code. A 401 further down may start a
                // second renewal.
                if (renewToken) {
                    mHomePageActivity.startRenewUserToken(GlobalDefines.sAccessToken);
                }
                // The loading dialog can also be dismissed again later on this path. Calls to
                // dismissLoadingDialog may therefore repeat.
                if (isSetUsername) {
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "handleGetDataSuccessful dismiss-1");
                            if (isShowDialog) {
                                mHomePageActivity.dismissLoadingDialog();
                            }
                            UserAccountSettingActivity.actionStart(mHomePageActivity, false);
                        }
                    });
                }
                GlobalDefines.sWeChatMark = wxMark;
                List<ServiceDeviceInfo> mServiceDeviceInfoArrayList = new ArrayList<>();
                final List<DeviceInfo> mResultServerDeviceList = new ArrayList<>();
                ServiceDeviceInfo mServiceDeviceInfo;
                // Results 0 and 10005 both rebuild the list from data and data_share. Only 0
                // updates the stored user id and marks the international dispatch servers as
                // fetched.
                if (deviceListInfo.getResult() == 0 || deviceListInfo.getResult() == 10005) {
                    List<UserDeivceListJsonParse.DataBean> mResultServerSignalDeviceList;

                    if (deviceListInfo.getResult() == 0) {
                        if (GlobalConfiguration.sIsOpenInternationalConnect) {
                            GlobalDefines.sIsAlreadyGetAllDevSubDispatchServer = true;
                        }
                        int userId = deviceListInfo.getUser_id();
                        LogUtil.i(TAG, "device/list result successful\nuserId = " + userId + "\nsLoginUserId = " + GlobalDefines.sLoginUserId);
                        // A user_id of 0 is treated as absent. The stored id and the MQTT account
                        // change only when the server reports a different non-zero id.
                        if (userId != 0 && GlobalDefines.sLoginUserId != userId) {
                            SharedPreferences sp = SPUtil.getAppSharePreferences(mHomePageActivity);
                            sp.edit().putInt("login_user_id", userId).apply();
                            GlobalDefines.sLoginUserId = userId;
                            MqttHelper.getInstance().updateAccount(GlobalDefines.sLoginUserId, GlobalDefines.sAccessToken);
                        }
                        SharedPreferences sp = SPUtil.getAppSharePreferences(mHomePageActivity);
                        // The registration-id commit flag is reset on every successful list fetch.
                        sp.edit().putBoolean("KEY_COMMIT_REGID", false).apply();
                    }
                    GlobalDefines.sIsGetDeviceListFromService = false;
                    mResultServerSignalDeviceList = deviceListInfo.getData();
                    if (mResultServerSignalDeviceList != null) {
                        List<Integer> selfIdList = new ArrayList<>();
                        // The owned device ids are gathered only for the log submitted after the
                        // loop.
                        for (int j = 0; j < mResultServerSignalDeviceList.size(); j++) {
                            LogUtil.d(TAG, "handleGetDataSuccessful 自己的设备：" + mResultServerSignalDeviceList.get(j).getDevice_id());
                            selfIdList.add(mResultServerSignalDeviceList.get(j).getDevice_id());
                            mServiceDeviceInfo = new ServiceDeviceInfo();
                            mServiceDeviceInfo.setSaveType(Defines.SERVER_SAVE_TYPE_ADD);
                            mServiceDeviceInfo.setDid(mResultServerSignalDeviceList.get(j).getDevice_id());
                            mServiceDeviceInfo.setAccount(mResultServerSignalDeviceList.get(j).getDevice_account());
                            mServiceDeviceInfo.setServiceId(mResultServerSignalDeviceList.get(j).getService_id());
                            mServiceDeviceInfo.setGroupId(mResultServerSignalDeviceList.get(j).getGroup_id());
                            mServiceDeviceInfo.setModelId(mResultServerSignalDeviceList.get(j).getDevice_model());
                            mServiceDeviceInfo.setTlv(mResultServerSignalDeviceList.get(j).getTlv_type());
                            mServiceDeviceInfo.setPlatformType(mResultServerSignalDeviceList.get(j).getType());
                            mServiceDeviceInfo.setModel(mResultServerSignalDeviceList.get(j).getModel());
                            mServiceDeviceInfo.setpKey(mResultServerSignalDeviceList.get(j).getPublic_key());
                            mServiceDeviceInfo.setPermission(mResultServerSignalDeviceList.get(j).getPermission());
                            mServiceDeviceInfo.setNickname(mResultServerSignalDeviceList.get(j).getNickname());
                            mServiceDeviceInfo.setAllSort(mResultServerSignalDeviceList.get(j).getSort());
                            mServiceDeviceInfo.setIp(mResultServerSignalDeviceList.get(j).getIp());

                            // Owned devices with pver 5 or above take their MQ fields and are
                            // marked as the master account.
                            if (mResultServerSignalDeviceList.get(j).getPver() >= 5) {
                                mServiceDeviceInfo.setMqsl(mResultServerSignalDeviceList.get(j).getMqsl());
                                mServiceDeviceInfo.setPver(mResultServerSignalDeviceList.get(j).getPver());
                                mServiceDeviceInfo.setFrom_user_id(MqttUrlInfo.ACCOUNT_IS_MASTER);
                                mServiceDeviceInfo.setRk(mResultServerSignalDeviceList.get(j).getRk());
                            }
                            // An mqsl equal to this fixed endpoint also takes the MQ fields,
                            // whatever its pver.
                            if (mResultServerSignalDeviceList.get(j).getMqsl() != null && !mResultServerSignalDeviceList.get(j).getMqsl().isEmpty()) {
                                final String IS_MQTT_SERVICE = "device-mq.example:8443";
                                if (IS_MQTT_SERVICE.equals(mResultServerSignalDeviceList.get(j).getMqsl())) {
                                    mServiceDeviceInfo.setMqsl(mResultServerSignalDeviceList.get(j).getMqsl());
                                    mServiceDeviceInfo.setPver(mResultServerSignalDeviceList.get(j).getPver());
                                    mServiceDeviceInfo.setFrom_user_id(MqttUrlInfo.ACCOUNT_IS_MASTER);
                                    mServiceDeviceInfo.setRk(mResultServerSignalDeviceList.get(j).getRk());
                                }
                            }

                            String pwd = "";
                            // Only devices below DEVICE_PLATFORM_TYPE_NEW carry a password. ver 2
                            // is AES-decoded with rand_key plus a fixed suffix. Any other ver is
                            // plain Base64, and a null password leaves pwd empty.
                            if (mResultServerSignalDeviceList.get(j).getType() < Defines.DEVICE_PLATFORM_TYPE_NEW) {//老平台设备才需要账号的概念
                                if (mResultServerSignalDeviceList.get(j).getVer() == 2) {
                                    pwd = Aes.decode2(mResultServerSignalDeviceList.get(j).getDevice_password(), mResultServerSignalDeviceList.get(j).getRand_key() + "KEY_SUFFIX_PLACEHOLDER");
                                } else {
                                    if (mResultServerSignalDeviceList.get(j).getDevice_password() != null) {
                                        byte[] mBytes = Base64.decode(mResultServerSignalDeviceList.get(j).getDevice_password().getBytes(), Base64.NO_WRAP);
                                        // The bytes are turned into text with the platform default
                                        // charset, which is UTF-8 on Android.
                                        pwd = new String(mBytes);
                                    }
                                }
                            } else {//新设备无账号的概念
                                // New-platform devices keep an empty account and an empty pwd.
                                mServiceDeviceInfo.setAccount("");
                            }

                            mServiceDeviceInfo.setPwd(pwd);
                            mServiceDeviceInfo.setSubDispatch(mResultServerSignalDeviceList.get(j).getSub_server());
                            mServiceDeviceInfo.setP2pIdx(mResultServerSignalDeviceList.get(j).getP_id());
                            mServiceDeviceInfo.setFactoryId(mResultServerSignalDeviceList.get(j).getF_id());
                            mServiceDeviceInfo.setImSwitch(mResultServerSignalDeviceList.get(j).getIm_off());
                            boolean isExistBindDevice = false;
                            // A device gets the cloud replay entrance (1) only if its id appears
                            // in the bind list, otherwise 0. The list is scanned once per device,
                            // so the cost grows with devices times bound ids.
                            if (deviceListInfo.getDataBind() != null && !deviceListInfo.getDataBind().isEmpty()) {
                                for (int bindDeviceID : deviceListInfo.getDataBind()) {
                                    LogUtil.d(TAG, "handleGetDataSuccessful bindDeviceID = " + bindDeviceID);
                                    if (bindDeviceID == mServiceDeviceInfo.getDid()) {
                                        isExistBindDevice = true;
                                        break;
                                    }
                                }
                            }
                            LogUtil.d(TAG, "handleGetDataSuccessful isExistBindDevice = " + isExistBindDevice);
                            mServiceDeviceInfo.setCloudReplayEntrance(isExistBindDevice ? 1 : 0);
                            mServiceDeviceInfoArrayList.add(mServiceDeviceInfo);
                        }
                        // Submitted only when data is present. A null data list logs nothing here.
                        LogCollectManager.submitDeviceListLogInfo(LogCollectManager.createDeviceListLogJsonParse(
                                4
                                , selfIdList
                                , deviceListInfo.getResult()));
                    }

                    DeviceInfo deviceInfo;
                    if (deviceListInfo.getData_share() != null) {
                        for (int i = 0; i < deviceListInfo.getData_share().size(); i++) {
                            // A share entry that fails to parse gives null and is skipped, so the
                            // list holds only the shares that parsed.
                            deviceInfo = DeviceManager.getInstance().parseShareDevice(deviceListInfo.getData_share().get(i));
                            if (deviceInfo != null) {
                                LogUtil.d(TAG, "handleGetDataSuccessful 分享的设备：" + deviceInfo.getnDevID());
                                mServiceDeviceInfo = new ServiceDeviceInfo();
                                mServiceDeviceInfo.setSaveType(Defines.SERVER_SAVE_TYPE_SHARE);
                                mServiceDeviceInfo.setDid(deviceInfo.getnDevID());
                                mServiceDeviceInfo.setPlatformType(deviceInfo.getPlatformType());
                                mServiceDeviceInfo.setAccount(deviceInfo.getStrUsername());
                                mServiceDeviceInfo.setPwd(deviceInfo.getStrPassword());
                                mServiceDeviceInfo.setNickname(deviceInfo.getStrName());
                                mServiceDeviceInfo.setGroupId(deviceInfo.getnGroupId());
                                mServiceDeviceInfo.setModelId(deviceInfo.getDeviceModel());
                                mServiceDeviceInfo.setpKey(deviceInfo.getpKey());
                                mServiceDeviceInfo.setPermission(deviceInfo.getPermission());
                                mServiceDeviceInfo.setModel(deviceInfo.getModel());
                                mServiceDeviceInfo.setShareId(deviceInfo.getShareId());
                                mServiceDeviceInfo.setFormUser(deviceInfo.getFromUsername());
                                mServiceDeviceInfo.setSubDispatch(deviceInfo.getSubDispatch());
                                mServiceDeviceInfo.setP2pIdx(deviceInfo.getP2pIdx());
                                mServiceDeviceInfo.setAllSort(deviceInfo.getAllSort());
                                mServiceDeviceInfo.setIp(deviceInfo.getIp());
                                // Shared devices keep the from_user_id carried by the share, not
                                // the master marker used for owned devices.
                                if (deviceInfo.getMqsl() != null && !deviceInfo.getMqsl().isEmpty()) {
                                    mServiceDeviceInfo.setMqsl(deviceInfo.getMqsl());
                                    mServiceDeviceInfo.setPver(deviceInfo.getPver());
                                    mServiceDeviceInfo.setFrom_user_id(deviceInfo.getFrom_user_id());
                                    mServiceDeviceInfo.setRk(deviceInfo.getRK());
                                }
                                mServiceDeviceInfoArrayList.add(mServiceDeviceInfo);
                            }
                        }
                    }
                    // Passes false here, while the 10007 branch passes true with a list built only
                    // from shared devices.
                    mHomePageActivity.refreshUserDeviceFormService(false, mServiceDeviceInfoArrayList);
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "handleGetDataSuccessful dismiss-2");
                            if (isShowDialog) {
                                mHomePageActivity.dismissLoadingDialog();
                            }
                            LogUtil.i("PushTest", "handleMessage 服务器拉数据后handle updateListDataAndUI");
                            // Set before updateListDataAndUI so that the refresh is applied at
                            // once.
                            GlobalDefines.sUpdateImmediately = true;
                            if (isFirstLoad) {
                                aiAlarmNoticeFloatViewManager.tryToShowAiDailyReportNoticeFloatView();
                            }
                            updateListDataAndUI(false);
                            LogUtil.i("LYQ_TEST", "updateListDataAndUI_3");
                        }
                    });
                    // The IM switches are updated only for results 0 and 10005.
                    int imNoDevSwitch = deviceListInfo.getN_off();
                    int imOldPlatformDevSwitch = deviceListInfo.getO_off();
                    LogUtil.i(TAG, "handleGetDataSuccessful imNoDevSwitch=" + imNoDevSwitch + ",imOldPlatformDevSwitch=" + imOldPlatformDevSwitch);
                    ImManager.getInstance(mAttachActivity).setImSwitch(imNoDevSwitch, imOldPlatformDevSwitch);
                } else if (deviceListInfo.getResult() == 10007) {
                    DeviceInfo deviceInfo;
                    if (deviceListInfo.getData_share() != null) {
                        for (int i = 0; i < deviceListInfo.getData_share().size(); i++) {
                            deviceInfo = DeviceManager.getInstance().parseShareDevice(deviceListInfo.getData_share().get(i));
                            LogUtil.d(TAG, "handleGetDataSuccessful: share deviceInfo=" + deviceInfo);
                            if (deviceInfo != null) {
                                mServiceDeviceInfo = new ServiceDeviceInfo();
                                mServiceDeviceInfo.setSaveType(Defines.SERVER_SAVE_TYPE_SHARE);
                                mServiceDeviceInfo.setDid(deviceInfo.getnDevID());
                                mServiceDeviceInfo.setPlatformType(deviceInfo.getPlatformType());
                                mServiceDeviceInfo.setAccount(deviceInfo.getStrUsername());
                                mServiceDeviceInfo.setPwd(deviceInfo.getStrPassword());
                                mServiceDeviceInfo.setNickname(deviceInfo.getStrName());
                                mServiceDeviceInfo.setGroupId(deviceInfo.getnGroupId());
                                mServiceDeviceInfo.setModelId(deviceInfo.getDeviceModel());
                                mServiceDeviceInfo.setpKey(deviceInfo.getpKey());
                                mServiceDeviceInfo.setPermission(deviceInfo.getPermission());
                                mServiceDeviceInfo.setModel(deviceInfo.getModel());
                                mServiceDeviceInfo.setShareId(deviceInfo.getShareId());
                                mServiceDeviceInfo.setFormUser(deviceInfo.getFromUsername());
                                mServiceDeviceInfo.setSubDispatch(deviceInfo.getSubDispatch());
                                mServiceDeviceInfo.setP2pIdx(deviceInfo.getP2pIdx());
                                mServiceDeviceInfo.setAllSort(deviceInfo.getAllSort());
                                mServiceDeviceInfo.setIp(deviceInfo.getIp());
                                if (deviceInfo.getMqsl() != null && !deviceInfo.getMqsl().isEmpty()) {
                                    mServiceDeviceInfo.setMqsl(deviceInfo.getMqsl());
                                    mServiceDeviceInfo.setPver(deviceInfo.getPver());
                                    mServiceDeviceInfo.setFrom_user_id(deviceInfo.getFrom_user_id());
                                    mServiceDeviceInfo.setRk(deviceInfo.getRK());
                                }
                                mServiceDeviceInfoArrayList.add(mServiceDeviceInfo);
                            }
                        }
                    }
                    // With no bind list, devices already marked with entrance 1 keep it. No
                    // entrance is ever cleared to 0 on this path.
                    if (deviceListInfo.getDataBind() != null) {
                        for (int deviceID : deviceListInfo.getDataBind()) {
                            DeviceManager.getInstance().updateDeviceCloudReplayEntrance(deviceID, 1);
                        }
                    } else {
                        List<DeviceInfoWithAlarmMessage> bindDeviceList;
                        if (!DeviceManager.getInstance().isDeviceListEmpty()) {
                            bindDeviceList = DeviceManager.getInstance().getDeviceList();
                            for (DeviceInfoWithAlarmMessage device : bindDeviceList) {
                                if (device != null) {
                                    if (device.getCloudReplayEntrance() == 1) {
                                        int deviceID = device.getnID();
                                        LogUtil.i(TAG, "update cloud replay entrance deviceID = " + deviceID);
                                        DeviceManager.getInstance().updateDeviceCloudReplayEntrance(deviceID, 1);
                                    }
                                }
                            }
                        }
                    }
                    mHomePageActivity.refreshUserDeviceFormService(true, mServiceDeviceInfoArrayList);
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "handleGetDataSuccessful dismiss-4");
                            if (isShowDialog) {
                                mHomePageActivity.dismissLoadingDialog();
                            }
                            if (isFirstLoad) {
                                aiAlarmNoticeFloatViewManager.tryToShowAiDailyReportNoticeFloatView();
                            }
                            updateListDataAndUI(false);
                            // Cleared on the UI thread here, while the 0/10005 path clears it at
                            // once on the callback thread.
                            GlobalDefines.sIsGetDeviceListFromService = false;
                            mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_lastest_list), Toast.LENGTH_SHORT);
                        }
                    });
                } else {
                    // Any result code other than 0, 10005 and 10007 is reported to the user
                    // according to its value.
                    mBaseFragmentHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.i("LoadingTAG", "handleGetDataSuccessful dismiss-3");
                            if (isShowDialog) {
                                mHomePageActivity.dismissLoadingDialog();
                            }
                            if (isFirstLoad) {
                                aiAlarmNoticeFloatViewManager.tryToShowAiDailyReportNoticeFloatView();
                            }
                            switch (deviceListInfo.getResult()) {
                                case 401:
                                    LogUtil.i("REFRESH_TOKEN", TAG + " device/list 401 isOnRenewToken = " + mHomePageActivity.isOnRenewToken);
                                    // A 401 renews the token that was sent with this request. The
                                    // renew_token flag above uses the current global token
                                    // instead.
                                    mHomePageActivity.startRenewUserToken(requestToken);
                                    break;
                                case 500:
                                    // A 500 shows the server-error toast. Codes not listed below
                                    // show the generic list error.
                                    mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                                    break;
                                case 10005:
                                    GlobalDefines.sIsGetDeviceListFromService = false;
                                    break;
                                case 10007:
                                    GlobalDefines.sIsGetDeviceListFromService = false;
                                    mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_lastest_list), Toast.LENGTH_SHORT);
                                    // The online-state check restarts after the toast.
                                    reStartOnlineStateCheck();
                                    break;
                                default:
                                    mHomePageActivity.showToast(mHomePageActivity.getString(R.string.str_get_device_list_error), Toast.LENGTH_SHORT);
                                    break;
                            }
                        }
                    });
                }

                mHomePageActivity.checkIsNeedMQ();
                // The OTA batch check is skipped while an earlier one is still running.
                if (!mHomePageActivity.isRequestingOta) {
                    mHomePageActivity.batchCheckDeviceOTA();
                }
                // IM state is refreshed after the device list has been handed over.
                mHomePageActivity.refreshIm();
            }

        });
    }

}
