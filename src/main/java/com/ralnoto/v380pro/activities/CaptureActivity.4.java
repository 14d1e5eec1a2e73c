package com.ralnoto.v380pro.activities;

import android.widget.Toast;

import com.google.gson.Gson;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.defines.Defines;
import com.ralnoto.sdk.json.IotOnlineDeviceBindJsonParse;
import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.DeviceQR;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.OkHttpUtils;
import com.ralnoto.sdk.tools.PingNetworkAvailable;
import com.ralnoto.v380pro.R;
import com.ralnoto.v380pro.databinding.ActivityQrCodeNewBinding;
import com.ralnoto.v380pro.entities.DeviceInfoWithAlarmMessage;
import com.ralnoto.v380pro.fragments.dialogfragments.LoadingDialog;
import com.ralnoto.v380pro.sdk.manager.DeviceManager;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;
import com.ralnoto.v380pro.utils.SPUtil;
import com.ralnoto.v380pro.utils.eventReport.EventReportManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

// Handles scanned QR codes and routes them to the matching add-device or device-state flow.
public class CaptureActivity extends BaseActivity<ActivityQrCodeNewBinding> {
    /**
     * Generation counter for the bind-state query. Each new attempt increments it and captures the
     * new value, and every posted result compares its captured value with the current one. A
     * cancel or a newer scan therefore makes older answers do nothing.
     */
    private int mQueryDeviceBindStateId;
    /**
     * Generation counter for the step-2 online-status query. It is advanced in step with
     * mQueryDeviceBindStateId; see the check in the step-2 callbacks.
     */
    private int mQueryDeviceOnlineId;
    private QueryDeviceStateThread queryDeviceStateThread;
    /**
     * Marks where the scanner was opened from. A value of 8 makes the 4G report's denter 3.
     */
    private int scannerType = 0;
    /**
     * Country code passed to the authorize-token request.
     */
    private int mIntCountryCode;


    /**
     * Parses a scanned QR string, validates it and starts the matching flow. Old-platform codes
     * are split on '^'; new-platform and repeater codes go through DeviceQR; share codes are
     * handed off. Returns false only for null or an unrecognised prefix. Every other outcome,
     * including an error toast with a camera restart, returns true. The beep plays before any
     * check, even for content that is then rejected.
     */
    private boolean handleDecodeConfigType(String content) {
        LogUtil.d("CaptureActivity", "handleDecodeConfigType() called with: content = [" + content + "]");
        // 二维码解析成功，发出提示音和震动
        playBeepSoundAndVibrate();

        int type = 0;
        int configType = 0;
        int deviceId = -1;
        int modelId = 0;
        int productLineId = DeviceQR.PRODUCT_LINE_ID;
        String strModel = null;
        String strDid = null;
        String wifiName = null;
        DeviceQR deviceQR = null;


        if (content == null) {
            return false;
        }
        // 解析各种规则的二维码
        if (GlobalConfiguration.sIsSupportOldPlatform && content.startsWith(DeviceQR.DEVICE_QR_START_OLD_PLATFORM)) {
            deviceQR = new DeviceQR(content);
            // The caret is escaped because split takes a regex, where ^ is an anchor. Fields are
            // [1] device id, [2] product line, [3] config list and [4] preferred type. For
            // example, prefix^12345678^7^6^2 gives deviceId 12345678, configType 6 and type 2.
            String[] deviceInfo = content.split("\\^");

            if (deviceInfo.length > 1) {
                strDid = deviceInfo[1];
                try {
                    // A non-numeric id becomes -1, which the validity check rejects.
                    deviceId = Integer.parseInt(strDid);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    deviceId = -1;
                }
            } else {
                // With no id field, strDid is empty. Its length of 0 fails the 8–9 length check,
                // so such a code is always rejected.
                strDid = "";
                deviceId = 0;
            }
            String sproductLine2Id = null;
            if (deviceInfo.length > 2) {
                sproductLine2Id = deviceInfo[2];
            }
            if (deviceInfo.length > 3) {
                try {
                    // A missing field leaves configType at 0, which passes. Only an unparsable
                    // value (-1) is rejected.
                    configType = Integer.parseInt(deviceInfo[3]);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    configType = -1;
                }
            }
            if (deviceInfo.length > 4) {
                try {
                    // An unparsable preferred type becomes 0. That is not among the accepted
                    // types, so the code ends in the incorrect-QR branch.
                    type = Integer.parseInt(deviceInfo[4]);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    type = 0;
                }
            }
            if (content.startsWith("XVV^")){
                wifiName = GlobalDefines.DEVICE_AP_START_OLD_PLATFORM + sproductLine2Id + "_" + deviceId;
            }else {
                wifiName = GlobalDefines.DEVICE_AP_START_OLD_PLATFORM + deviceId;
            }

        } else if ((GlobalConfiguration.sIsSupportNewPlatform && content.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM))
                || (GlobalConfiguration.sIsSupportNewPlatformRepeater && content.startsWith(DeviceQR.DEVICE_QR_START_REPEATER))) {
            deviceQR = new DeviceQR(content);
            deviceId = deviceQR.getDeviceId();
            strDid = deviceQR.getStrDeviceId();
            productLineId = deviceQR.getProductLineId();
            modelId = deviceQR.getModelId();
            strModel = deviceQR.getStrModel();
            configType = deviceQR.getConfigList();
            type = deviceQR.getFirstConfig();

            // A zero device id becomes -1 so that the check below rejects it.
            if (deviceId == 0){
                deviceId = -1;
            }
            if (productLineId == 0){
                productLineId = -1;
            }
            // In app mode 0 every new-platform and repeater code is forced to -1 and therefore
            // rejected as incorrect.
            if (com.ralnoto.v380pro.utils.GlobalDefines.sAPPMode == 0){
                deviceId = -1;
            }

            if (content.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM)) {
                wifiName = GlobalDefines.DEVICE_AP_START_NEW_PLATFORM + deviceId;
            } else if (content.startsWith(DeviceQR.DEVICE_QR_START_REPEATER)) {
                wifiName = GlobalDefines.DEVICE_AP_START_REPEATER + deviceId + "_" + strModel;
            }
        } else if (GlobalConfiguration.sIsSupportOldPlatform && content.startsWith(DeviceQR.DEVICE_QR_START_SHARE)) {
            LogUtil.d("CaptureActivity", "content.startsWith(DEVICE_QR_CONTENT_START_SHARE)");
            dealWithOldPlatformDeviceShareQR(content);
            return true;
        } else if (GlobalConfiguration.sIsSupportNewPlatform && content.startsWith(DeviceQR.DEVICE_QR_START_SHARE_NEW_PLATFORM)) {
            dealWithNewPlatformDeviceShareQR(content);
            return true;
        } else {
            //unknown qr code, return false
            return false;
        }

        LogUtil.feedback().i("CaptureActivity", "handleDecodeConfigType: \ntype = " + type
                + "\nconfigType = " + configType
                + "\ndeviceId = " + deviceId
                + "\nstrDid = " + strDid
                + "\nwifiName = " + wifiName
                + "\nmodelId = " + modelId);

        // The 8–9 length rule applies only when strDid is non-null. The new-platform getter's
        // value is taken as it is.
        if (configType == -1 || deviceId == -1 ||
                //strDid的长度须在8到9之间
                (strDid != null && (strDid.length() < 8 || strDid.length() > 9))) {
            // 0 is the Toast short-duration value.
            showToast(getString(R.string.qr_code_is_incorrect), 0);
            LogUtil.e("CaptureActivity", "restart camera");
            restart(false);
            return true;
        }

        // Only these preferred types are accepted; anything else shows the incorrect-QR toast.
        if (type == 1 || type == 2 || type == 4 || type == 8 || type == 32 || type == 64 || type == 1024) {
            boolean isFourGPlatform = GlobalConfiguration.sIsSupportNewPlatform && content.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM);
            // A new-platform code must carry the regular product line and a repeater code the
            // repeater product line. Either mismatch is rejected. A zero product line was turned
            // into -1 before these checks.
            if (isFourGPlatform && productLineId != DeviceQR.PRODUCT_LINE_ID) {
                showToast(getString(R.string.qr_code_is_incorrect), 0);
                LogUtil.e("CaptureActivity", "restart camera");
                restart(false);
                return true;
            }
            boolean isRepeaterPlatform = GlobalConfiguration.sIsSupportNewPlatformRepeater && content.startsWith(DeviceQR.DEVICE_QR_START_REPEATER);
            if (isRepeaterPlatform && productLineId != DeviceQR.PRODUCT_LINE_ID_REPEATER) {
                showToast(getString(R.string.qr_code_is_incorrect), 0);
                LogUtil.e("CaptureActivity", "restart camera");
                restart(false);
                return true;
            }

            if (modelId == -1) {
                showToast(getString(R.string.qr_code_is_incorrect), 0);
                LogUtil.e("CaptureActivity", "restart camera");
                restart(false);
                return true;
            }

            // The flag is set when type 2 is preferred or when bit 2 is set in the config list.
            // For example, configType 6 (binary 110) sets it.
            if (type == 2 || (configType & 2) == 2) {
                SPUtil.getAppSharePreferences(this).edit().putBoolean("KEY_IS_SHOW_QR_CODE_ADD_DEVICE", true).apply();
            }
            // 将二维码的首选配网方式转换为添加设备界面的类型
            int langType;
            // Maps the QR's preferred type to the add-screen type: 32→1, 64→20, 1024→38, and the
            // others map to themselves. The default cannot occur because of the check above.
            switch (type){
                case 1:
                    langType = 1;
                    break;
                case 2:
                    langType = 2;
                    break;
                case 4:
                    langType = 4;
                    break;
                case 8:
                    langType = 8;
                    break;
                case 32:
                    langType = 1;
                    break;
                case 64:
                    langType = 20;
                    break;
                case 1024:
                    langType = 38;
                    break;
                default:
                    langType = 0;
                    break;
            }

            // The 4G report is reset whenever type 8 is preferred or bit 8 is set in the config
            // list. The later report fields are written only under this same condition.
            if (langType == 8 || (configType & 8) == 8) {
                //上报二维码扫描事件信息
                EventReportManager.getInstance().resetDevice4GReportInfo();
                EventReportManager.getInstance().getDevice4GReportInfo().did = deviceId;

                // The report's dver is 1 for old-platform codes and 2 for new-platform or repeater
                // codes.
                if (content.startsWith(DeviceQR.DEVICE_QR_START_OLD_PLATFORM)){
                    EventReportManager.getInstance().getDevice4GReportInfo().dver = 1;
                } else if (content.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM)
                        || content.startsWith(DeviceQR.DEVICE_QR_START_REPEATER)){
                    EventReportManager.getInstance().getDevice4GReportInfo().dver = 2;
                }

                //标记扫描界面的来源
                if (scannerType == 8) {
                    EventReportManager.getInstance().getDevice4GReportInfo().denter = 3;
                } else {
                    EventReportManager.getInstance().getDevice4GReportInfo().denter = 1;
                }
            }

            if (deviceId == 0) {
                AddDeviceActivity.actionStart(this, langType, deviceQR);
                setNewQrCodeResult();
            } else {


                boolean isNewPlatformDevice = (GlobalConfiguration.sIsSupportNewPlatform && content.startsWith(DeviceQR.DEVICE_QR_START_NEW_PLATFORM))
                        || (GlobalConfiguration.sIsSupportNewPlatformRepeater && content.startsWith(DeviceQR.DEVICE_QR_START_REPEATER));
                if (isNewPlatformDevice) {
                    // While the phone is joined to a new-platform device AP, the cloud queries are
                    // not attempted. A tip dialog is shown instead.
                    if (GlobalDefines.isNewPlatformDeviceAP(getCurWifiName())) {
                        showConnectToWorkWiFiTipDialog();
                        return true;
                    }

                    // Final copies are needed for capture by the nested anonymous callbacks.
                    final int finalDeviceId = deviceId;
                    final int finalType = langType;
                    final DeviceQR finalDeviceQR = deviceQR;
                    final int finalConfigType = configType;

                    // 先检查网络是否可用
                    PingNetworkAvailable.getInstance().checkNetAvailable(new PingNetworkAvailable.CheckNetworkCallBack() {
                        @Override
                        public void onNetworkAvailable(boolean isAvail) {
                            LogUtil.feedback().d("CaptureActivity", "onNetworkAvailable() called with: isAvail = [" + isAvail + "]");
                            if(isAvail){
                                //Step 1.判断设备是否已经绑定
                                final int queryDeviceBindStateId = ++mQueryDeviceBindStateId;
                                final int queryDeviceOnlineId = ++mQueryDeviceOnlineId;
                                LogUtil.feedback().i("CaptureActivity", "onNetworkAvailable: Step 1.判断设备是否被绑定 queryDeviceBindStateId = " + queryDeviceBindStateId);
                                showLoadingDialogDark(false, getResources().getString(R.string.querying_device_bind_status), new LoadingDialog.LoadingDialogOnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                        //取消加载时使两个查询的结果都失效
                                        mQueryDeviceBindStateId++;
                                        mQueryDeviceOnlineId++;
                                    }
                                });
                                // OkHttp runs this callback off the main thread. Anything that
                                // touches UI or the id counters is posted to mBaseActivityHandler,
                                // and the id check happens inside the posted runnable so it sees
                                // the latest counter value.
                                OkHttpUtil.getAuthorizeToken(finalDeviceId, mIntCountryCode, new okhttp3.Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        LogUtil.feedback().e("CaptureActivity", "getAuthorizeToken-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                        mBaseActivityHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if(queryDeviceBindStateId == mQueryDeviceBindStateId){
                                                    dismissLoadingDialog();
                                                    if (finalType == 8 || (finalConfigType & 8) == 8){
                                                        EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                                        EventReportManager.getInstance().getDevice4GReportInfo().dserr = 404;
                                                        EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                                    }
                                                    showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                                    restart(false);
                                                }

                                            }
                                        });
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        LogUtil.feedback().d("CaptureActivity", "getAuthorizeToken-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                        String bindToken = null;
                                        // These defaults carry the failure cases. A non-2xx
                                        // status, an empty body or unparsable JSON leaves
                                        // errorCode at -1. That matches none of the special codes
                                        // below and ends in the generic network-error branch.
                                        int result = -1;
                                        int errorCode = -1;
                                        if (response.isSuccessful()) {
                                            String strResponse = null;
                                            if (response.body() != null) {
                                                strResponse = response.body().string();
                                            }
                                            // 响应中含有bind_token，只记录长度
                                            LogUtil.feedback().d("CaptureActivity", "getAuthorizeToken-onResponse: length = " + (strResponse != null ? strResponse.length() : -1));
                                            if (strResponse != null) {
                                                try {
                                                    JSONObject jsonStr = new JSONObject(strResponse);
                                                    result = jsonStr.optInt("result", -1);
                                                    errorCode = jsonStr.optInt("error_code", -1);
                                                    bindToken = jsonStr.optString("bind_token", null);
                                                } catch (Exception e) {
                                                    LogUtil.feedback().e("CaptureActivity", "getAuthorizeToken parse e=" + e);
                                                }
                                            }
                                        }

                                        // All three must hold: result 0, error_code 0 and a
                                        // bind_token present. A success result without a token
                                        // falls through to the error-code branches. With errorCode
                                        // 0 it lands in the generic error branch.
                                        if (result == 0 && errorCode == 0 && bindToken != null) {
                                            // This database lookup runs on the OkHttp callback
                                            // thread, before anything is posted. The id check only
                                            // guards the UI step that follows.
                                            DeviceInfo deviceInfo = DeviceManager.getInstance().getDeviceFromDBByDevID(finalDeviceId);
                                            if (deviceInfo != null) {
                                                // A device already stored locally but reported as
                                                // bindable opens type 18 if it was saved as a share,
                                                // otherwise type 37. Either way the fresh bind token
                                                // is passed along.
                                                int showType = deviceInfo.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE ? 18 : 37;
                                                LogUtil.feedback().i("CaptureActivity", "onNetworkAvailable: 未绑定已添加 queryDeviceBindStateId = " + queryDeviceBindStateId);
                                                final int finalShowType = showType;
                                                final String finalAuthorizeToken = bindToken;
                                                mBaseActivityHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                                            AddDeviceActivity.actionStart(CaptureActivity.this, finalShowType, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                    10, finalType, finalDeviceQR, finalAuthorizeToken);
                                                            dismissLoadingDialog();
                                                            setNewQrCodeResult();
                                                            finish();
                                                        }
                                                    }
                                                });
                                            } else {
                                                LogUtil.feedback().i("CaptureActivity", "onNetworkAvailable: 未添加 queryDeviceBindStateId = " + queryDeviceBindStateId);
                                                final String finalAuthorizeToken = bindToken;
                                                mBaseActivityHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The id is rechecked before step 2 starts, so a
                                                        // cancel during step 1 stops the second request from
                                                        // being sent at all.
                                                        if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                                            //Step 2、查询设备互联网绑定通道在线状态
                                                            LogUtil.feedback().i("CaptureActivity", "onNetworkAvailable: 未添加 " +
                                                                    "Step 2.查询设备互联网绑定通道在线状态 queryDeviceBindStateId = " + queryDeviceBindStateId);
                                                            OkHttpUtils.queryIotDevWanBindChnOnlineStatus(finalDeviceId, new okhttp3.Callback() {
                                                                @Override
                                                                public void onFailure(Call call, IOException e) {
                                                                    LogUtil.feedback().e("CaptureActivity", "queryIotDeviceIsInPinCodeMode-onFailure() called with: call = [" + call + "], e = [" + e + "]");
                                                                    // Local failure codes are -1 for transport failure,
                                                                    // -2 for a non-2xx status and -3 for a body that
                                                                    // does not parse. doSomeOnFail reports all three as
                                                                    // 405; server codes are reported as they are.
                                                                    doSomeOnFail(-1);
                                                                }

                                                                @Override
                                                                public void onResponse(Call call, Response response) throws IOException {
                                                                    LogUtil.feedback().d("CaptureActivity", "queryIotDeviceIsInPinCodeMode-onResponse() called with: call = [" + call + "], response = [" + response + "]");
                                                                    // 1、请求码不在[200-299]之间的为异常状态
                                                                    if (!response.isSuccessful()) {
                                                                        doSomeOnFail(-2);
                                                                        return;
                                                                    }
                                                                    // 2、处理成功数据
                                                                    if (call.isCanceled()) {
                                                                    } else {
                                                                        String strBody = response.body() != null ? response.body().string() : null;
                                                                        LogUtil.feedback().d("CaptureActivity", "queryIotDeviceIsInPinCodeMode-onResponse: strBody: " + strBody);
                                                                        IotOnlineDeviceBindJsonParse jsonParse = null;
                                                                        try {
                                                                            // Gson returns null for a null or empty body, and
                                                                            // any parse exception leaves jsonParse null. Both
                                                                            // cases become failure -3.
                                                                            jsonParse = new Gson().fromJson(strBody, IotOnlineDeviceBindJsonParse.class);
                                                                        } catch (Exception e) {
                                                                        }
                                                                        if (jsonParse == null) {
                                                                            //没有JsonParse 就是数据接口返回数据异常
                                                                            doSomeOnFail(-3);
                                                                            return;
                                                                        }
                                                                        final IotOnlineDeviceBindJsonParse finalJsonParse = jsonParse;
                                                                        mBaseActivityHandler.post(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                // From here the step-2 generation id is checked, not
                                                                                // the bind-state id. This works because a cancel
                                                                                // bumps both counters.
                                                                                if (queryDeviceOnlineId == mQueryDeviceOnlineId) {

                                                                                    dismissLoadingDialog();
                                                                                    if (finalJsonParse.getCode() == 7406) {
                                                                                        //Step 3、设备互联网绑定通道在线
                                                                                        LogUtil.feedback().i("CaptureActivity", "onNetworkAvailable: 未添加 设备互联网绑定通道在线 queryDeviceBindStateId = " + queryDeviceBindStateId);
                                                                                        // On this path deviceQR is always non-null because
                                                                                        // it was built from the new-platform or repeater
                                                                                        // content. The flag selects the configuration flow:
                                                                                        // type 8 or 38, a repeater station, or any of AP,
                                                                                        // PIN-code or WPS configuration support.
                                                                                        boolean isConfigDevice = finalType == 8
                                                                                                || finalType == 38
                                                                                                || (finalDeviceQR != null && finalDeviceQR.isRepeaterStation())
                                                                                                || finalDeviceQR.isSupportAPConfig()
                                                                                                || finalDeviceQR.isSupportPinCodeConfig()
                                                                                                || finalDeviceQR.isSupportWPSConfig();
                                                                                        // A device with none of those config modes is handed
                                                                                        // straight to the add screen under its own type,
                                                                                        // with the bind token and -1 as the last argument.
                                                                                        if (!isConfigDevice) {
                                                                                            AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                                                    finalType, Defines.DEVICE_PLATFORM_TYPE_NEW, finalDeviceQR, finalAuthorizeToken, -1);
                                                                                        } else {
                                                                                            // When the bind channel is online, the 4G report
                                                                                            // records a successful status query (dsres 0, dserr
                                                                                            // -1) and donres 0. The offline branch below records
                                                                                            // donres 1.
                                                                                            if (finalType == 8 || (finalConfigType & 8) == 8) {
                                                                                                EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;
                                                                                                EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;
                                                                                                EventReportManager.getInstance().getDevice4GReportInfo().donres = 0;
                                                                                            }
                                                                                            AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                                                    10, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW, 1, finalType, finalDeviceQR, finalAuthorizeToken);
                                                                                        }
                                                                                        setNewQrCodeResult();
                                                                                        finish();

                                                                                    } else if (finalJsonParse.getCode() == 7403) {
                                                                                        //Step 3、设备互联网绑定通道离线，4G设备先获取配网超时时长
                                                                                        LogUtil.feedback().i("CaptureActivity", "onNetworkAvailable: 未添加 设备互联网绑定通道离线 queryDeviceBindStateId = " + queryDeviceBindStateId + ", finalType = " + finalType);
                                                                                        if (finalType == 8 || (finalConfigType & 8) == 8) {
                                                                                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = 0;
                                                                                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = -1;
                                                                                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                                                                        }

                                                                                        //需要判断设备 1、是否是4G设备、是否是需要配网的设备
                                                                                        if (finalType == 8) {  //4G设备先获取配网超时时长
                                                                                            LogUtil.feedback().i("CaptureActivity", "网口设备/中继器设备/其它无需配网类设备，4G设备要获取配网超时时长 queryDeviceBindStateId = " + queryDeviceBindStateId);
                                                                                            OkHttpUtil.get4gGridTimeout(finalDeviceId, new okhttp3.Callback() {
                                                                                                @Override
                                                                                                public void onFailure(Call call, IOException e) {
                                                                                                    LogUtil.feedback().e("CaptureActivity", "get4gGridTimeout onFailure exception: " + e.toString());
                                                                                                    get4gGridTimeoutFail();
                                                                                                }

                                                                                                @Override
                                                                                                public void onResponse(Call call, Response response) throws IOException {
                                                                                                    String onResponseStr = response.body() != null ? response.body().string() : null;
                                                                                                    LogUtil.feedback().d("CaptureActivity", "get4gGridTimeout onResponse: onResponse = " + onResponseStr);
                                                                                                    if (onResponseStr == null) {
                                                                                                        get4gGridTimeoutFail();
                                                                                                    } else {
                                                                                                        try {
                                                                                                            JSONObject jsonObject = new JSONObject(onResponseStr);
                                                                                                            // optInt defaults to 0, so a response without a
                                                                                                            // "code" field counts as success.
                                                                                                            int code = jsonObject.optInt("code");
                                                                                                            String msg = jsonObject.optString("msg");
                                                                                                            JSONObject data = jsonObject.optJSONObject("data");
                                                                                                            if (code == 0) {
                                                                                                                final int grid_network_timeout;
                                                                                                                final int is_lte;
                                                                                                                // The defaults of 180 and 0 apply only when "data"
                                                                                                                // is missing. If "data" is present but lacks a key,
                                                                                                                // optInt gives 0, so the timeout can arrive as 0
                                                                                                                // rather than 180.
                                                                                                                if (data != null) {
                                                                                                                    grid_network_timeout = data.optInt("grid_network_timeout");
                                                                                                                    is_lte = data.optInt("is_lte");
                                                                                                                } else {
                                                                                                                    grid_network_timeout = 180;
                                                                                                                    is_lte = 0;
                                                                                                                }

                                                                                                                if (mBaseActivityHandler != null) {
                                                                                                                    // This launch is not guarded by a generation id, so
                                                                                                                    // a cancel after step 2 does not stop it.
                                                                                                                    mBaseActivityHandler.post(new Runnable() {
                                                                                                                        @Override
                                                                                                                        public void run() {
                                                                                                                            AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                                                                                    11,
                                                                                                                                    finalDeviceId,
                                                                                                                                    Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                                                                                    0,
                                                                                                                                    finalType,
                                                                                                                                    grid_network_timeout,
                                                                                                                                    is_lte,
                                                                                                                                    finalDeviceQR,
                                                                                                                                    finalAuthorizeToken);
                                                                                                                        }
                                                                                                                    });

                                                                                                                } else {
                                                                                                                    LogUtil.e("CaptureActivity", "get4gGridTimeout onResponse mBaseActivityHandler == null");
                                                                                                                }


                                                                                                            } else {
                                                                                                                LogUtil.e("CaptureActivity", "get4gGridTimeout onResponse: code = " + code + " msg = " + msg);
                                                                                                                get4gGridTimeoutFail();
                                                                                                            }
                                                                                                        } catch (JSONException e) {
                                                                                                            e.printStackTrace();
                                                                                                            LogUtil.feedback().e("CaptureActivity", "get4gGridTimeout onResponse catch JSONException: " + e.toString());
                                                                                                            get4gGridTimeoutFail();
                                                                                                        }
                                                                                                    }
                                                                                                }

                                                                                                // Any failure still opens the add screen with type
                                                                                                // 11. It uses the overload that takes no timeout and
                                                                                                // no LTE flag.
                                                                                                private void get4gGridTimeoutFail() {
                                                                                                    LogUtil.feedback().e("CaptureActivity", "get4gGridTimeout onResponse: get4gGridTimeoutFail");
                                                                                                    if (mBaseActivityHandler != null) {
                                                                                                        mBaseActivityHandler.post(new Runnable() {
                                                                                                            @Override
                                                                                                            public void run() {
                                                                                                                AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                                                                        11,
                                                                                                                        finalDeviceId,
                                                                                                                        Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                                                                        0,
                                                                                                                        finalType,
                                                                                                                        finalDeviceQR,
                                                                                                                        finalAuthorizeToken);
                                                                                                            }
                                                                                                        });

                                                                                                    } else {
                                                                                                        LogUtil.e("CaptureActivity", "get4gGridTimeout get4gGridTimeoutFail mBaseActivityHandler == null");
                                                                                                    }
                                                                                                }
                                                                                            });

                                                                                        } else if (finalType == 38
                                                                                                || (finalDeviceQR != null && finalDeviceQR.isRepeaterStation())) {
                                                                                            //网口设备/中继器设备/其它无需配网类设备
                                                                                            LogUtil.feedback().d("CaptureActivity", "网口设备/中继器设备/其它无需配网类设备");
                                                                                            AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                                                    11,
                                                                                                    finalDeviceId,
                                                                                                    Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                                                    0,
                                                                                                    finalType,
                                                                                                    finalDeviceQR,
                                                                                                    finalAuthorizeToken);

                                                                                        } else { //非4G设备/其它需要配网设备
                                                                                            LogUtil.feedback().d("CaptureActivity", "非4G设备/其它需要配网设备");
                                                                                            AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                                                    finalType, Defines.DEVICE_PLATFORM_TYPE_NEW, finalDeviceQR, finalAuthorizeToken, -1);
                                                                                        }

                                                                                        // For type 8 this runs before the timeout request
                                                                                        // answers. The add screen is started later from that
                                                                                        // request's callback.
                                                                                        setNewQrCodeResult();
                                                                                        finish();
                                                                                    } else {
                                                                                        //其它错误码统一提示
                                                                                        int errorCode = finalJsonParse.getCode();
                                                                                        doSomeOnFail(errorCode);
                                                                                    }
                                                                                }

                                                                            }
                                                                        });
                                                                    }
                                                                }

                                                                private void doSomeOnFail(int errorCode) {
                                                                    LogUtil.feedback().d("CaptureActivity", "queryIotDeviceIsInPinCodeMode-doSomeOnFail() called with: errorCode = [" + errorCode + "]");
                                                                    mBaseActivityHandler.post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            // The stale check is done on the main thread,
                                                                            // because onFailure and onResponse call this from
                                                                            // OkHttp's thread.
                                                                            if (queryDeviceOnlineId == mQueryDeviceOnlineId) {
                                                                                if (finalType == 8 || (finalConfigType & 8) == 8) {
                                                                                    EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1; //扫描二维码后查询设备互联网绑定通道在线状态失败

                                                                                    // Local failures (-1, -2, -3) are grouped under 405.
                                                                                    // Server codes such as unknown step-2 codes are
                                                                                    // reported unchanged.
                                                                                    if (errorCode == -1 || errorCode == -2 || errorCode == -3) {
                                                                                        //本地请求或解析失败统一记为405
                                                                                        EventReportManager.getInstance().getDevice4GReportInfo().dserr = 405;
                                                                                    } else {
                                                                                        EventReportManager.getInstance().getDevice4GReportInfo().dserr = errorCode;
                                                                                    }

                                                                                    EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                                                                }
                                                                                dismissLoadingDialog();
                                                                                showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                                                                restart(false);
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            });
                                                        }
                                                    }
                                                });

                                            }
                                        } else if (errorCode == 37001) {
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    //服务器错误，统一提示
                                                    if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                                        if (finalType == 8 || (finalConfigType & 8) == 8) {
                                                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = 404;
                                                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                                        }

                                                        dismissLoadingDialog();
                                                        showToast(getString(R.string.str_server_error), Toast.LENGTH_SHORT);
                                                        restart(false);
                                                    }
                                                }
                                            });

                                        } else if (errorCode == 37004) {
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                                        //查询是否存在该设备
                                                        if (DeviceManager.getInstance().queryDeviceFromListByDeviceId(finalDeviceId) != null) {
                                                            AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                    9, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                    10, finalType, finalDeviceQR, null);
                                                        } else {
                                                            DeviceInfo deviceInfo = new DeviceInfo();
                                                            deviceInfo.setPlatformType(Defines.DEVICE_PLATFORM_TYPE_NEW);
                                                            deviceInfo.setnDevID(finalDeviceId);
                                                            // 4294967295L equals 0xFFFFFFFF, with all 32 low
                                                            // bits set. It has to be a long literal because it
                                                            // does not fit in an int.
                                                            deviceInfo.setPermission(4294967295L);

                                                            // With no name known, the new entry is named after
                                                            // its numeric device id. Its username and password
                                                            // are empty strings.
                                                            deviceInfo.setStrName(String.valueOf(finalDeviceId));
                                                            deviceInfo.setnSaveType(Defines.SERVER_SAVE_TYPE_ADD);
                                                            deviceInfo.setisSynchronized(0);
                                                            deviceInfo.setSubProductId(finalDeviceQR.getSubProductId());
                                                            deviceInfo.setStrUsername("");
                                                            deviceInfo.setStrPassword("");

                                                            // The entry is added as a manual device and then
                                                            // removed from the LAN list by the same id, so the
                                                            // device does not appear in both.
                                                            DeviceManager.getInstance().addDeviceFromManually(deviceInfo);
                                                            DeviceManager.getInstance().deleteLanDevice(deviceInfo.getnDevID());
                                                            AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                    36, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                    10, finalType, finalDeviceQR, null);
                                                        }

                                                        dismissLoadingDialog();
                                                        setNewQrCodeResult();
                                                        finish();
                                                    }
                                                }
                                            });
                                        } else if (errorCode == 37005) {
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (queryDeviceBindStateId == mQueryDeviceBindStateId) {

                                                        dismissLoadingDialog();

                                                        //查询设备是否已经有资料
                                                        DeviceInfoWithAlarmMessage deviceInfoWithAlarmMessage = DeviceManager.getInstance().queryDeviceFromListByDeviceId(finalDeviceId);
                                                        int showType = 17;
                                                        if (deviceInfoWithAlarmMessage != null && deviceInfoWithAlarmMessage.getnSaveType() == Defines.SERVER_SAVE_TYPE_SHARE) {
                                                            showType = 18;
                                                        }

                                                        AddDeviceActivity.actionStart(CaptureActivity.this,
                                                                showType, finalDeviceId, Defines.DEVICE_PLATFORM_TYPE_NEW,
                                                                10, finalType, finalDeviceQR, null);
                                                        setNewQrCodeResult();
                                                        finish();
                                                    }
                                                }
                                            });
                                        } else {
                                            //其它错误码统一提示
                                            int finalErrorCode = errorCode;
                                            mBaseActivityHandler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (queryDeviceBindStateId == mQueryDeviceBindStateId) {
                                                        if (finalType == 8 || (finalConfigType & 8) == 8) {
                                                            EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                                            EventReportManager.getInstance().getDevice4GReportInfo().dserr = finalErrorCode;
                                                            EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                                        }

                                                        dismissLoadingDialog();
                                                        showToast(getString(R.string.str_network_error), Toast.LENGTH_SHORT);
                                                        restart(false);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                });
                            }else {
                                // With no network at all, no request is made and no generation id
                                // advances. The 4G report records 404.
                                if(finalType == 8 || (finalConfigType & 8) == 8){
                                    EventReportManager.getInstance().getDevice4GReportInfo().dsres = 1;
                                    EventReportManager.getInstance().getDevice4GReportInfo().dserr = 404;
                                    EventReportManager.getInstance().getDevice4GReportInfo().donres = 1;
                                }
                                LogUtil.w("CaptureActivity", "handleDecodeConfigType: net not available.");
                                showToast(getString(R.string.str_no_network), Toast.LENGTH_SHORT);
                                restart(false);
                            }
                        }
                    });
                } else {
                    //设备列表不存在该设备
                    if (DeviceManager.getInstance().queryDeviceFromListByDeviceId(deviceId) == null) {
                        LogUtil.feedback().d("CaptureActivity", "设备列表不存在该设备");

                        String cureentSSID = getCurWifiName();
                        LogUtil.i("CaptureActivity", "curWifiName = " + cureentSSID);
                        // When the phone is on an old-platform device AP, that AP must be the one
                        // named by this code. If it matches, type 13 opens; otherwise a mismatch
                        // tip is shown and the camera restarts.
                        if (GlobalDefines.isOldPlatformDeviceAP(cureentSSID)) {
                            if (cureentSSID.equals(wifiName)) {
                                AddDeviceActivity.actionStart(this, 13,
                                        deviceId, 1, langType, deviceQR);
                            } else {
                                showToast(R.string.qr_code_scan_ap_mismatch_tips);
                                restart(false);
                            }
                        } else {
                            // Only one state query thread is kept. A previous one is stopped
                            // before it is replaced.
                            if(queryDeviceStateThread != null){
                                queryDeviceStateThread.stopSync();
                            }
                            // This payload carries the scan details, including the raw content, to
                            // QueryDeviceStateThread.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("deviceId", deviceId);
                                jsonObject.put("type", langType);
                                jsonObject.put("configType", configType);
                                jsonObject.put("wifiName", wifiName);
                                jsonObject.put("qrContent", content);
                                jsonObject.put("isNewQrCode", true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            queryDeviceStateThread = new QueryDeviceStateThread(this, deviceId, jsonObject.toString());
                            // Cancelling the dialog clears the thread's running flag rather than
                            // touching the generation counters.
                            showLoadingDialogDark(false, getResources().getString(R.string.querying_device_status), new LoadingDialog.LoadingDialogOnCancelListener() {
                                @Override
                                public void onCancel() {
                                    if(queryDeviceStateThread != null){
                                        queryDeviceStateThread.setRunning(false);
                                    }
                                }
                            });
                            // The thread is started only after the loading dialog and its cancel
                            // listener are in place.
                            queryDeviceStateThread.start();
                        }
                    } else {
                        //设备列表已经存在该设备
                        AddDeviceActivity.actionStart(this, 9,
                                deviceId, 1, langType, deviceQR);
                        setNewQrCodeResult();
                        finish();
                    }
                }
            }
            return true;
        } else {
            // The preferred type is not one of the accepted values.
            showToast(getString(R.string.qr_code_is_incorrect), 0);
            LogUtil.e("CaptureActivity", "restart camera");
            restart(false);
            return true;
        }
    }


}
