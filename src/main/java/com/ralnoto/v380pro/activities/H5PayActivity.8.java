package com.ralnoto.v380pro.activities;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.media.LoginHandle;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.setting.DeviceConfigInfo;
import com.ralnoto.sdk.setting.DeviceConfigSetting;
import com.ralnoto.sdk.setting.DevicePrivateControlSetting;
import com.ralnoto.sdk.setting.PrivateModeInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityH5payBinding;
import com.ralnoto.v380pro.entities.network.H5PayInfo;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.json.BaseJsonParse;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

public class H5PayActivity extends BaseActivity<ActivityH5payBinding> {

    private int mDeviceId = 0;

    private  int mLinkType= 1;

    private String mHomepageUrl = "";
    private int mLoginAndGetConfigThreadId;
    private int mExitPrivateModeAndGetConfigThreadId;
    private String mExchangeData;

    private LoginAndGetConfigThread mLoginAndGetConfigThread;


    private void getH5PayLinkAi(H5PayInfo h5PayInfo) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetH5PayLinkAi();
            }
        });

        OkHttpUtil.getH5PayLinkAi(h5PayInfo, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("H5PayActivity", "getH5PayLinkAi onFailure() called with: call = [" + call + "], e = [" + e + "]");
                doOnFail(call, -1);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                LogUtil.d("H5PayActivity", "getH5PayLinkAi onResponse() called with: call = [" + call + "], response = [" + response + "]");
                if (!response.isSuccessful()) {
                    LogUtil.e("H5PayActivity", "getH5PayLinkAi onResponse: not successful.");
                    doOnFail(call, -1);
                    return;
                }

                String strBody = null;
                if (null != response.body()) {
                    strBody = response.body().string();
                }

                LogUtil.d("H5PayActivity", "getH5PayLinkAi onResponse: strBody=" + strBody);
                if (TextUtils.isEmpty(strBody)) {
                    LogUtil.e("H5PayActivity", "getH5PayLinkAi onResponse: body is empty.");
                    doOnFail(call, -2);
                    return;
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(strBody);
                } catch (JSONException e) {
                }

                if (null == jsonObject) {
                    doOnFail(call, -3);
                    return;
                }

                int result = jsonObject.optInt("result", -1);
                int error_code = jsonObject.optInt("error_code", -1);
                final String link = jsonObject.optString("link", null);
                if (0 != result || 0 != error_code) {
                    doOnFail(call, error_code);
                    return;
                }

                if (TextUtils.isEmpty(link)) {
                    doOnFail(call, -4);
                    return;
                }

                if (call.isCanceled()) {
                    return;
                }

                if (null == mBaseActivityHandler) {
                    return;
                }

                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing() || null == binding) {
                            return;
                        }

                        dismissLoadingDialog();
                        binding.wvH5Pay.clearHistory();
                        mHomepageUrl = link;
                        binding.wvH5Pay.loadUrl(mHomepageUrl);
                    }
                });
            }

            /**
             * 操作失败
             */
            private void doOnFail(Call call, final int nErrorCode) {
                if (null != call && call.isCanceled()) {
                    return;
                }

                if (null == mBaseActivityHandler) {
                    return;
                }

                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        dismissLoadingDialog();
                        showToast(getResources().getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                    }
                });

            }
        });
    }


    /**
     * JS调用：登录设备并跳转到设置页
     *
     * @param jsonData
     */
    @JavascriptInterface
    public void JumpDefense(String jsonData) {
        LogUtil.d("H5PayActivity", "JumpDefense() called with: data = [" + jsonData + "]");

        int did = mDeviceId;
        if (did <= 0) {
            LogUtil.e("H5PayActivity", "JumpDefense: did is error. did = " + did);
            return;
        }

        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            DeviceManager.getInstance().loadAllDevicesFromDB();
        }

        List<DeviceInfo> deviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
        DeviceInfo device = null;
        int devPos = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getnDevID() == did) {
                device = deviceList.get(i);
                devPos = i;
                break;
            }
        }

        if (null == device) {
            LogUtil.e("H5PayActivity", "JumpDefense: device is null.");
            return;
        }

        startLoginAndGetConfig(1, device, devPos, 0);
    }

    private void startLoginAndGetConfig(int linkType, DeviceInfo deviceInfo, int devPos, int usage) {
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                stopLoginAndGetConfig();
            }
        });

        stopLoginAndGetConfig();
        mLoginAndGetConfigThreadId++;
        mLoginAndGetConfigThread = new LoginAndGetConfigThread(mLoginAndGetConfigThreadId, linkType, deviceInfo, devPos, usage);
        mLoginAndGetConfigThread.start();
    }

    private void stopLoginAndGetConfig() {
        mLoginAndGetConfigThreadId++;

        if (null != mLoginAndGetConfigThread) {
            mLoginAndGetConfigThread.interrupt();
            mLoginAndGetConfigThread = null;
        }

        OkHttpUtils.cancelGetDevicePKey();
    }

    public void gotoDeviceSettingActivity(DeviceInfo deviceInfo, int devPos, LoginHandle loginHandle) {
        ActivityManager.getActivityManager().finishActivity(DeviceConfigSettingActivity.class.getName());
        if (null != GlobalDefines.sDeviceConfigure.getAlarmV3ConfigInfo()) {
            DeviceConfigSettingActivity.actionStart(this, deviceInfo, devPos, 13, loginHandle);
        } else if ("HsRKHTDW".equals(deviceInfo.getModel())) {
            DeviceConfigSettingActivity.actionStart(this, deviceInfo, devPos, 15, loginHandle);
        } else {
            DeviceConfigSettingActivity.actionStart(this, deviceInfo, devPos, 1, loginHandle);
        }
    }


    public void gotoDeviceSettingActivity(DeviceInfo deviceInfo, int devPos, LoginHandle loginHandle, int settingMode) {
        ActivityManager.getActivityManager().finishActivity(DeviceConfigSettingActivity.class.getName());
        DeviceConfigSettingActivity.actionStart(this, deviceInfo, devPos, settingMode, loginHandle);
    }

    private void exitPrivateModeAndGetConfig(final DeviceInfo deviceInfo, final LoginHandle loginHandle, final int devPos, final DeviceConfigInfo deviceConfigInfo, final int usage) {
        LogUtil.d("H5PayActivity", "exitPrivateModeAndGetConfig() called");
        final int tid = ++mExitPrivateModeAndGetConfigThreadId;

        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                mExitPrivateModeAndGetConfigThreadId++;
            }
        });

        final LoginHandle[] loginHandles = {loginHandle};
        Thread exitPrivateModeAndGetConfigThread = new Thread(new Runnable() {
            @Override
            public void run() {
                PrivateModeInfo privateModeInfo = new PrivateModeInfo();
                privateModeInfo.setAction(0);
                int nResult = DevicePrivateControlSetting.setPrivateControlConfig(deviceInfo, loginHandles[0], privateModeInfo);
                LogUtil.d("H5PayActivity", "exitPrivateModeAndGetConfig-run: result=" + nResult);

                if (tid != mExitPrivateModeAndGetConfigThreadId) {
                    return;
                }

                if (256 != nResult) {
                    if (null == mBaseActivityHandler) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tid != mExitPrivateModeAndGetConfigThreadId) {
                                return;
                            }
                            dismissLoadingDialog();
                            showToast(R.string.str_operation_failed);
                        }
                    });
                    return;
                }

                if (loginHandles[0].getVersion() < 3) {
                    if (null == mBaseActivityHandler) {
                        return;
                    }

                    final LoginHandle finalLoginHandle = loginHandles[0];
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tid != mExitPrivateModeAndGetConfigThreadId) {
                                return;
                            }
                            dismissLoadingDialog();
                            if (usage == 0) {

                                gotoDeviceSettingActivity(deviceInfo, devPos, finalLoginHandle);
                            } else if (usage == 1) {

                                gotoDeviceSettingActivity(deviceInfo, devPos, finalLoginHandle, 17);
                            }
                        }
                    });
                    return;
                }

                DeviceConfigInfo configInfo = deviceConfigInfo;
                int nGetConfigureAttempts = 3;

                if (null != GlobalDefines.sDeviceConfigure) {
                    GlobalDefines.sDeviceConfigure.setAIHumanDetectConfigInfo(null);
                }

                if (null == configInfo) {
                    if (loginHandles[0].getPlatformType() >= Defines.DEVICE_PLATFORM_TYPE_NEW) {
                        configInfo = DeviceConfigSetting.getDeviceConfigureNewPlatform(deviceInfo, loginHandles[0], H5PayActivity.this);
                    } else {
                        for (int i = 0; i < nGetConfigureAttempts; i++) {
                            if (tid != mExitPrivateModeAndGetConfigThreadId) {
                                break;
                            }

                            configInfo = DeviceConfigSetting.getDeviceConfigure(deviceInfo, loginHandles[0]);
                            if (null != configInfo) {
                                if (256 == configInfo.getnResult()) {
                                    break;
                                }

                                if (-276 == configInfo.getnResult() && (i < nGetConfigureAttempts - 1)) {
                                    if (tid != mExitPrivateModeAndGetConfigThreadId) {
                                        break;
                                    }

                                    loginHandles[0] = Functions.settingLogin(H5PayActivity.this, deviceInfo);
                                }
                            }
                        }
                    }
                }

                LogUtil.d("H5PayActivity", "exitPrivateModeAndGetConfig run: configInfo=" + configInfo);

                if (tid != mExitPrivateModeAndGetConfigThreadId) {
                    return;
                }

                if (null == configInfo || 256 != configInfo.getnResult()) {
                    if (null == mBaseActivityHandler) {
                        return;
                    }
                    mBaseActivityHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (tid != mExitPrivateModeAndGetConfigThreadId) {
                                return;
                            }
                            dismissLoadingDialog();
                            showToast(R.string.str_operation_failed);
                        }
                    });
                    return;
                }

                GlobalDefines.sIsGetDeviceConfigureManager = false;
                GlobalDefines.sIsSuccessfullyGetDeviceInfoV60 = true;
                GlobalDefines.sDeviceConfigure = configInfo;

                if (null == mBaseActivityHandler) {
                    return;
                }

                final LoginHandle finalLoginHandle = loginHandles[0];
                mBaseActivityHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tid != mExitPrivateModeAndGetConfigThreadId) {
                            return;
                        }

                        dismissLoadingDialog();
                        if (usage == 0) {
                            gotoDeviceSettingActivity(deviceInfo, devPos, finalLoginHandle);
                        } else if (usage == 1) {
                            gotoDeviceSettingActivity(deviceInfo, devPos, finalLoginHandle, 17);
                        }
                    }
                });
            }
        });
        exitPrivateModeAndGetConfigThread.start();
    }

    private void showWebViewBackButton(String url) {
        LogUtil.d("H5PayActivity", "showWebViewBackButton url: " + url + "\nlinkType = " + mLinkType);
        if (mLinkType == 10 ||
                mLinkType == 2 ||
                mLinkType == 14 ||
                mLinkType == 13) {
            binding.commonTopBar.btnLeftCommonTopBar.setVisibility(isAllPaymentResultPage(url) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * 唤起扫一扫
     */
    @JavascriptInterface
    public void manualScanOpen() {
        LogUtil.i("H5PayActivity", "manualScanOpen");
        Intent intent = new Intent(this , CaptureActivity.class);
        intent.putExtra("KEY_SCANNER_TYPE",5);
        startActivityForResult(intent, 2);
    }

    /**
     * H5 调起 某一个地址的页面
     */
    @JavascriptInterface
    public void manualPreview(String url) {
        LogUtil.i("H5PayActivity", "manualPreview url=" + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        startActivity(intent);
    }

    @JavascriptInterface
    public void manualGoBack() {
        LogUtil.i("H5PayActivity", "manualGoBack");
        mBaseActivityHandler.post(this::onBackPressed);
    }

    /**
     * 刷新联系人
     */
    @JavascriptInterface
    public void UpdateContactListToDevice() {
        LogUtil.i("H5PayActivity", "UpdateContactListToDevice");

        int did = mDeviceId;
        if (did <= 0) {
            LogUtil.e("H5PayActivity", "UpdateContactListToDevice: did is error. did = " + did);
            return;
        }

        if (DeviceManager.getInstance().isDeviceListEmpty()) {
            DeviceManager.getInstance().loadAllDevicesFromDB();
        }

        List<DeviceInfo> deviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
        DeviceInfo device = null;
        int devPos = 0;
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getnDevID() == did) {
                device = deviceList.get(i);
                devPos = i;
                break;
            }
        }

        if (null == device) {
            LogUtil.e("H5PayActivity", "UpdateContactListToDevice: device is null.");
            return;
        }

        startLoginAndGetConfig(1, device, devPos, 1);
    }

    /**
     * JS调用：根据 device_id 获取免费AI事件
     */
    @JavascriptInterface
    public void SummaryFreePlan(String data) {
        LogUtil.i("H5PayActivity", "SummaryFreePlan data=" + data);
        if (data == null) {
            return;
        }
        try {

            JSONObject jsonObject = new JSONObject(data);
            int deviceId = jsonObject.optInt("device_id", -1);
            if (deviceId > 0) {
                startGetFreeAiEvent(DeviceManager.getInstance().getDeviceFromDBByDevID(deviceId));
            } else {
                LogUtil.e("H5PayActivity", "SummaryFreePlan deviceId invalid");
            }
        } catch (Exception e) {
            LogUtil.e("H5PayActivity", "SummaryFreePlan Exception:" + e);
        }
    }

    /**
     * 请求免费AI事件
     */
    private void startGetFreeAiEvent(final DeviceInfo deviceInfo) {
        LogUtil.d("H5PayActivity", "startGetFreeAiEvent  call with deviceInfo= " + deviceInfo);
        showLoadingDialog(false, "", new LoadingDialog.LoadingDialogOnCancelListener() {
            @Override
            public void onCancel() {
                OkHttpUtil.cancelGetFreeAiEvent();
            }
        });

        OkHttpUtil.getFreeAiEvent(deviceInfo.getnDevID(), new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                LogUtil.e("H5PayActivity", "getFreeAiEvent onFailure exception: " + exception.toString());
                if (!call.isCanceled()) {
                    sendFailureMsg(-1);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseData = null;
                    if (null != response.body()) {
                        responseData = response.body().string();
                    }
                    if (!TextUtils.isEmpty(responseData) && !call.isCanceled()) {
                        LogUtil.i("H5PayActivity", "getFreeAiEvent onResponse responseData: " + responseData);
                        Gson gson = new Gson();
                        try {
                            BaseJsonParse baseJsonParse = gson.fromJson(responseData, BaseJsonParse.class);
                            if (baseJsonParse != null) {
                                int result = baseJsonParse.getResult();
                                int errorCode = baseJsonParse.getError_code();
                                if (result == 0 && errorCode == 0) {
                                    sendMsg(13000, 10000, errorCode, deviceInfo);
                                } else {
                                    sendFailureMsg(errorCode);
                                }
                            } else {
                                sendFailureMsg(-1);
                            }
                        } catch (JsonSyntaxException e) {
                            LogUtil.e("H5PayActivity", "getFreeAiEvent onResponse catch exception: " + e.toString());
                            sendFailureMsg(-1);
                        }
                    } else {
                        if (!call.isCanceled()) {
                            sendFailureMsg(-1);
                        }
                    }
                }
            }

            private void sendFailureMsg(final int errorCode) {
                sendMsg(13000, 10001, errorCode);
            }
        });
    }

    private String getExchangeData() {
        return mExchangeData;
    }

    private void setExchangeData(String s) {
        mExchangeData = s;
    }



    @JavascriptInterface
    public void goToSettings(String message) {
        LogUtil.i("H5PayActivity", "goToSettings data: " + message);
        if (GlobalConfiguration.sIsBetaMode) {
            showToast(getResources().getString(R.string.record_setting_power_mode_go_to_setting), Toast.LENGTH_SHORT);
        }
        if (null != getCallingActivity()) {
            Intent intent = new Intent();
            intent.putExtra("jump_to_work_mode_setting", true);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            int did = mDeviceId;
            if(did <= 0){
                finish();
                return;
            }

            if (DeviceManager.getInstance().isDeviceListEmpty()) {
                DeviceManager.getInstance().loadAllDevicesFromDB();
            }

            List<DeviceInfo> deviceList = new ArrayList<>(DeviceManager.getInstance().getDeviceList());
            DeviceInfo device = null;
            int devPos = 0;
            for (int i = 0; i < deviceList.size(); i++) {
                if (deviceList.get(i).getnDevID() == did) {
                    device = deviceList.get(i);
                    devPos = i;
                    break;
                }
            }

            if (null == device) {
                LogUtil.e("H5PayActivity", "goToSettings: Device info is null for id " + mDeviceId);
                return;
            }

            showLoadingDialog(false, getString(R.string.str_login_loading), null);
            LoginHandle loginHandle = GlobalDefines.loginForSetting(this, device);
            if (null != loginHandle && 256 == loginHandle.getnResult()) {
                dismissLoadingDialog();
                gotoDeviceSettingActivity(device, devPos, loginHandle, 9);
                finish();
            }
        }
    }
}
