/*
 * Collects diagnostic events (device login, online status, preview failure, cloud service, app
 * update, crash, device list), wraps each in a common LogJsonParse envelope with app and phone
 * details, and uploads it as JSON. Every public submit method first checks mIsNeedSubmitLog and
 * returns at once when it is false. For the update, cloud, login, online-state and preview events,
 * the record is inserted into LogDatabaseManager and added to an in-memory list before the upload.
 * On a successful HTTP answer the record is then removed from both places. Rows whose upload fails
 * stay in the database until checkLogDBAndSubmit replays them on a background thread. Raw SDK
 * error codes are first sorted into four flags, and getErrorType reduces those flags to the single
 * errty value of a record.
 */
package com.ralnoto.v380pro.utils.informationCollection;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnoto.sdk.objects.CloudServiceLogInfo;
import com.ralnoto.sdk.objects.LoginLogInfo;
import com.ralnoto.sdk.objects.PreviewLogInfo;
import com.ralnoto.sdk.tools.Functions;
import com.ralnoto.sdk.tools.InfoCollectManager;
import com.ralnoto.v380pro.utils.GlobalDefines;
import com.ralnoto.v380pro.utils.LogUtil;
import com.ralnoto.v380pro.utils.OkHttpUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LogCollectManager {
    /**
     * Global switch read at the start of checkLogDBAndSubmit and of every public submit method.
     * While it is false, nothing is built, stored or uploaded, so collection must be enabled
     * before the events it should capture are reported.
     */
    public static boolean mIsNeedSubmitLog = false;
    public static final String TAG = "LogCollectManager";
    /**
     * Written into the sid field of every outgoing record. The login and online-state parsers also
     * compare raw error codes against this same number.
     */
    public static final int MESSAGE_ID = 10000;
    /**
     * Operation types go into the opty field of the envelope. The two login parsers reuse several
     * of these numbers as error codes in their switch statements.
     */
    public static final int OPERATION_TYPE_DEVICE_LOGIN = 10001;
    public static final int OPERATION_TYPE_PREVIEW_FAILED = 10002;
    public static final int OPERATION_TYPE_ONLINE_STATUS = 10003;
    public static final int OPERATION_TYPE_CLOUD_SERVICE = 10004;
    public static final int OPERATION_TYPE_APP_UPDATE = 10005;
    public static final int OPERATION_TYPE_APP_CRASH = 10006;
    public static final int OPERATION_TYPE_USER_BEHAVIOR = 10007;
    public static final int OPERATION_TYPE_DEVICE_LIST = 10008;
    /**
     * Error types for the errty field. ERROR_TYPE_DEFAULT is used for update, crash and
     * device-list records. getErrorType returns 0 rather than this value when no flag is set.
     */
    public static final int ERROR_TYPE_DEFAULT = 100;
    public static final int ERROR_TYPE_SEND_FAIL = 101;
    public static final int ERROR_TYPE_RECEIVE_FAIL = 102;
    public static final int ERROR_TYPE_RESULT_ERROR = 103;
    public static final int ERROR_TYPE_LOGIN_FAIL = 104;
    public static final int APP_INSTALL_TYPE_NEW_INSTALL = 1;
    public static final int APP_INSTALL_TYPE_UPDATE_INSTALL = 2;
    /**
     * 　客户端的id
     */
    public static final int CLIENT_ID = 1;
    /**
     * Sent as appv in every record's app info and as cv in app-update records.
     */
    public static final int APP_VERSION = 1004;
    public static final int DEVICE_LIST_OPERATION_TYPE_BIND = 1;
    public static final int DEVICE_LIST_OPERATION_TYPE_UNBIND = 2;
    public static final int DEVICE_LIST_OPERATION_TYPE_UPDATE = 3;
    public static final int DEVICE_LIST_OPERATION_TYPE_GET = 4;
    /**
     * Preview error codes reported by the SDK. submitPreviewLogInfo sorts each one into a receive,
     * send, result or socket-init flag, and a code of 0 counts as receive-side.
     */
    public static final int ERROR_CODE_CONNECTING_OR_RECEIVING = 0;
    public static final int ERROR_CODE_ON_FAILURE = -1000;
    public static final int ERROR_CODE_EXCEPTION = -1001;
    public static final int ERROR_CODE_RESPONSE_NULL = -1002;
    public static final int ERROR_CODE_RESPONSE_NOT_SUCCESSFUL = -1003;
    public static final int ERROR_CODE_RESULT_UNDEFINE = -1004;
    public static final int ERROR_CODE_SEND2_SELECT_FAIL = -1015;
    public static final int ERROR_CODE_SEND2_FAIL = -1016;
    public static final int ERROR_CODE_SEND_SELECT_FAIL = -1010;
    /**
     * 发送失败
     */
    public static final int ERROR_CODE_SEND_FAIL = -1011;
    /**
     * 接收select失败
     */
    public static final int ERROR_CODE_RECV_SELECT_FAIL = -1012;
    /**
     * 接收回包数据失败
     */
    public static final int ERROR_CODE_RECV_FAIL = -1013;
    /**
     * 返回错误码表示设备出现故障
     */
    public static final int ERROR_CODE_CMD_ERROR = -1014;
    /**
     * 接收命令2 select失败
     */
    public static final int ERROR_CODE_RECV2_SELECT_FAIL = -1017;
    /**
     * 接收命令2包头失败
     */
    public static final int ERROR_CODE_RECV2_FAIL = -1018;
    /**
     * 命令2错误
     */
    public static final int ERROR_CODE_CMD2_ERROR = -1019;
    /**
     * 名单数据select失败
     */
    public static final int ERROR_CODE_DATA_SELECT_FAIL = -1020;
    /**
     * 申请缓存失败
     */
    public static final int ERROR_CODE_BUFFER_UNLL = -1021;
    /**
     * 接收名单数据失败
     */
    public static final int ERROR_CODE_RECV_DATA_FAIL = -1022;
    /**
     * 接收名单数据成功
     */
    public static final int ERROR_CODE_RECV_DATA_SUCCESS = 1022;
    /**
     * Most _MR codes sit 30 below their plain counterparts (send fail -1011 and -1041, cmd error
     * -1014 and -1044). submitPreviewLogInfo sorts each one into the same flag as its plain code.
     */
    public static final int ERROR_CODE_SOCKET_INIT_FAIL_MR = -1039;
    public static final int ERROR_CODE_SEND_SELECT_FAIL_MR = -1040;
    /**
     * 发送失败
     */
    public static final int ERROR_CODE_SEND_FAIL_MR = -1041;
    /**
     * 接收select失败
     */
    public static final int ERROR_CODE_RECV_SELECT_FAIL_MR = -1042;
    /**
     * 接收回包数据失败
     */
    public static final int ERROR_CODE_RECV_FAIL_MR = -1043;
    /**
     * 返回错误码表示设备出现故障
     */
    public static final int ERROR_CODE_CMD_ERROR_MR = -1044;
    public static final int ERROR_CODE_SEND2_SELECT_FAIL_MR = -1045;
    public static final int ERROR_CODE_SEND2_FAIL_MR = -1046;
    /**
     * 接收命令2 select失败
     */
    public static final int ERROR_CODE_RECV2_SELECT_FAIL_MR = -1047;
    /**
     * 接收命令2包头失败
     */
    public static final int ERROR_CODE_RECV2_FAIL_MR = -1048;
    /**
     * 命令2错误
     */
    public static final int ERROR_CODE_CMD2_ERROR_MR = -1049;
    /**
     * 值错误
     */
    public static final int ERROR_CODE_VALUE_ERROR = -1050;
    public static final int ERROR_CODE_SEND3_SELECT_FAIL_MR = -1051;
    public static final int ERROR_CODE_SEND3_FAIL_MR = -1052;
    public static final int ERROR_CODE_RECV_DATA_FAIL_MR = -1053;
    /**
     * The positive codes 1022 and 1053 are grouped with the receive codes in submitPreviewLogInfo.
     * A preview that got this far but still did not draw in time is therefore reported as a
     * receive-type error.
     */
    public static final int ERROR_CODE_RECV_DATA_SUCCESS_MR = 1053;

    /**
     * 提交方式类型，1.从数据库递交，2.现在放入递交
     */
    private static final int SUBMIT_FORM_DB = 1;
    /**
     * SUBMIT_FORM_NOW tells submitLogInfo to also drop the record from mLogInfoList on success.
     * Replays from the database use SUBMIT_FORM_DB, and a successful replay only deletes the
     * database row.
     */
    private static final int SUBMIT_FORM_NOW = 2;
    /**
     * Guards every add to and remove from mLogInfoList, because removals happen inside the HTTP
     * callback, which may run on a different thread from the caller that added the record.
     */
    private static final Object mLogInfoLockObject = new Object();
    /**
     * Records sent by putDataAndSubmit that the server has not yet acknowledged. Entries are
     * removed by equality with the same LogJsonParse instance when the response is successful.
     */
    private static volatile List<LogJsonParse> mLogInfoList = new ArrayList<>();

    /**
     * 检查数据库中是否含有未提交日志数据，如果有则进行提交
     */
    public static void checkLogDBAndSubmit() {
        if (!mIsNeedSubmitLog) {
            return;
        }
        // The database read and the uploads run on a new thread so the caller is not blocked. Each
        // call starts its own thread.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<LogJsonParse> list = LogDatabaseManager.getAllDate();
                    if (null != list) {
                        for (LogJsonParse logInfo : list) {
                            // The value stored in sid is kept as the database key for the later
                            // delete. sid is then reset to MESSAGE_ID so the uploaded JSON carries
                            // the fixed message id rather than the row key.
                            final long sid = logInfo.getSid();
                            logInfo.setSid(MESSAGE_ID);
                            LogCollectManager.submitLogInfo(SUBMIT_FORM_DB, logInfo, sid);
                            try {
                                // The 500 ms pause spaces the replayed uploads apart. An
                                // interruption is only printed, and the loop carries on with the
                                // next row.
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();
    }

    /**
     * Keeps the record in memory and in the database before the upload starts, so a failed upload
     * leaves a stored copy for checkLogDBAndSubmit. A null record is ignored.
     */
    private static void putDataAndSubmit(LogJsonParse logInfo) {
        if (logInfo == null) {
            return;
        }
        synchronized (mLogInfoLockObject) {
            mLogInfoList.add(logInfo);
        }
        // The insert result becomes the key that submitLogInfo passes to LogDatabaseManager.delete
        // when the server accepts the record.
        final long insertResult = LogDatabaseManager.insertData(logInfo);
        LogCollectManager.submitLogInfo(SUBMIT_FORM_NOW, logInfo, insertResult);
    }

    /**
     * Posts the envelope JSON through OkHttpUtil. A transport failure is only logged and the
     * stored row stays. A response with a success status deletes the row by _id, and for
     * SUBMIT_FORM_NOW also removes the in-memory entry.
     */
    private static void submitLogInfo(int type, final LogJsonParse logInfo,final long _id) {
        OkHttpUtil.submitLogInfo(createLogInfoJson(logInfo), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "onFailure: " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LogUtil.i(TAG, "onResponse: " + response.code());
                // Closing first releases the response body. isSuccessful only checks the status
                // code already held on the response, so it still works after close.
                response.close();
                if (response.isSuccessful()) {
                    if (type == SUBMIT_FORM_NOW) {
                        synchronized (mLogInfoLockObject) {
                            mLogInfoList.remove(logInfo);
                        }
                    }
                    LogDatabaseManager.delete(String.valueOf(_id));
                }
            }
        });
    }

    /**
     * Builds the common envelope: fixed sid, the given operation type, device id, error type,
     * event-specific payload and timestamp, plus an app-info object from createAppLogInfo.
     */
    private static LogJsonParse createLogInfo(int operationType, int deviceId, int errorType, JSONObject errorMsg, long timeStamp) {
        LogJsonParse logJsonParse = new LogJsonParse();
        logJsonParse.setSid(MESSAGE_ID);
        logJsonParse.setOpty(operationType);
        logJsonParse.setDid(deviceId);
        logJsonParse.setErrty(errorType);
        JSONObject appLogJsonParse = null;
        try {
            final AppInfoLogJsonParse appLogInfo = createAppLogInfo();
            // The Gson output is parsed back into a JSONObject so the info field nests as an
            // object rather than a quoted string. If parsing throws, info stays null and the
            // record is still returned.
            appLogJsonParse = new JSONObject(new Gson().toJson(appLogInfo));
            LogUtil.i(TAG, "createLogInfo: " + appLogJsonParse.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logJsonParse.setInfo(appLogJsonParse);
        logJsonParse.setErrMsg(errorMsg);
        logJsonParse.setT(timeStamp);
        LogUtil.i(TAG, "createLogInfo: " + logJsonParse.toString());
        return logJsonParse;
    }

    private static String createLogInfoJson(LogJsonParse logJsonParse) {
        // A null record yields null, so the caller uploads with a null body string.
        if (logJsonParse == null)
            return null;
        LogUtil.i(TAG, "createLogInfoJson: " + logJsonParse.toString());
        // The keys written here (sid, info, opty, did, errMsg, errty, t) form the JSON sent to the
        // server. Renaming one changes the upload format.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sid", logJsonParse.getSid());
            jsonObject.put("info", logJsonParse.getInfo());
            jsonObject.put("opty", logJsonParse.getOpty());
            jsonObject.put("did", logJsonParse.getDid());
            jsonObject.put("errMsg", logJsonParse.getErrMsg());
            jsonObject.put("errty", logJsonParse.getErrty());
            jsonObject.put("t", logJsonParse.getT());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.i(TAG, "createLogInfoJson: " + jsonObject.toString());
        return jsonObject.toString();
    }

    private static AppInfoLogJsonParse createAppLogInfo() {
        final AppInfoLogJsonParse appInfoLogJsonParse = new AppInfoLogJsonParse();
        String userName = "";
        // In mode 0 the user field holds the value from Functions.getNewMac, with a null result
        // replaced by the four-letter text "null". Any other mode sends GlobalDefines.sUsername as
        // it is.
        if (GlobalDefines.sAPPMode == 0) {
            userName = Functions.getNewMac();
            if (userName == null) {
                userName = "null";
            }
        } else {
            userName = GlobalDefines.sUsername;
        }
        appInfoLogJsonParse.setUser(userName);
        appInfoLogJsonParse.setAppid(GlobalDefines.APP_ID);
        appInfoLogJsonParse.setTy(CLIENT_ID);
        appInfoLogJsonParse.setAppv(APP_VERSION);
        appInfoLogJsonParse.setPt(Build.BRAND + "/" + Build.MODEL);
        appInfoLogJsonParse.setPv(Build.VERSION.RELEASE + "(" + GetPhoneInfoUtils.getRomVersion() + ")");
        // The offset in milliseconds is divided by 3,600,000 with integer division. UTC+8 gives
        // 28,800,000 / 3,600,000 = 8, and UTC+5:30 gives 19,800,000 / 3,600,000 = 5, so half-hour
        // zones are truncated.
        appInfoLogJsonParse.setPz(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000 * 60 * 60));
        LogUtil.i(TAG, "createAppLogInfo: " + appInfoLogJsonParse.toString());
        return appInfoLogJsonParse;
    }

    /**
     * 按优先级选出错误类型：结果错误 > 发送失败 > 接收失败 > 发送失败，无错误时为0
     */
    private static int getErrorType(boolean[] isError) {
        int errType = 0;
        if (isError[0]) {
            errType = ERROR_TYPE_RESULT_ERROR;
        } else if (isError[1]) {
            errType = ERROR_TYPE_SEND_FAIL;
        } else if (isError[2]) {
            errType = LogCollectManager.ERROR_TYPE_RECEIVE_FAIL;
        } else if (isError[3]) {
            errType = LogCollectManager.ERROR_TYPE_SEND_FAIL;
        }
        return errType;
    }

    public static void submitAppUpdateLogInfo(int oldVersion, long lastUpdateTime, long updateTime, int updateType) {
        if (!mIsNeedSubmitLog) {
            return;
        }
        final int ov = oldVersion;
        final long ot = lastUpdateTime;
        final int cv = APP_VERSION;
        final long ctTemp = updateTime;
        final long ct = ctTemp;
        // An updateType of 0 is reported as a new install (1). Any other value is reported as an
        // update install (2).
        final int ty = updateType == 0 ? APP_INSTALL_TYPE_NEW_INSTALL : APP_INSTALL_TYPE_UPDATE_INSTALL;

        final AppUpdateLogJsonParse appUpdateLogJsonParse = new AppUpdateLogJsonParse();
        appUpdateLogJsonParse.setOv(ov);
        appUpdateLogJsonParse.setOt(ot);
        appUpdateLogJsonParse.setCv(cv);
        appUpdateLogJsonParse.setCt(ct);
        appUpdateLogJsonParse.setTy(ty);
        LogUtil.i(TAG, "submitAppUpdateLogInfo: " + appUpdateLogJsonParse.toString());
        try {
            final JSONObject jsonObject = new JSONObject(new Gson().toJson(appUpdateLogJsonParse));
            final LogJsonParse logInfo = createLogInfo(OPERATION_TYPE_APP_UPDATE, 0, ERROR_TYPE_DEFAULT, jsonObject, System.currentTimeMillis());
            putDataAndSubmit(logInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "submitAppUpdateLogInfo: " + e.toString());
        }
    }

    public static void submitCloudServiceLogInfo() {
        if (!mIsNeedSubmitLog) {
            return;
        }
        final CloudServiceLogInfo cloudServiceConditionsInfo = InfoCollectManager.getCloudServiceConditionsInfo();
        // Only the last entry of the step list is reported: its step, result, error code and error
        // type. A null or empty list means nothing is sent.
        final List<CloudServiceLogInfo.CloudServiceResultInfo> dataBeanList = cloudServiceConditionsInfo.getDataBeanList();
        LogUtil.i(TAG, "submitCloudServiceLogInfo: " + cloudServiceConditionsInfo.toString());
        if (dataBeanList == null || dataBeanList.size() < 1) {
            return;
        }

        final CloudServiceLogJsonParse cloudServiceLogJsonParse = new CloudServiceLogJsonParse();
        cloudServiceLogJsonParse.setTy(cloudServiceConditionsInfo.getType());
        cloudServiceLogJsonParse.setOid(dataBeanList.get(dataBeanList.size() - 1).getStep());
        cloudServiceLogJsonParse.setCode(dataBeanList.get(dataBeanList.size() - 1).getResult());
        cloudServiceLogJsonParse.setDes(dataBeanList.get(dataBeanList.size() - 1).getErrorCode());
        cloudServiceLogJsonParse.setT(cloudServiceConditionsInfo.getTimestamp());
        LogUtil.i(TAG, "submitCloudServiceLogInfo: " + cloudServiceLogJsonParse.toString());

        // The errty of a cloud-service record comes straight from the last step rather than from
        // getErrorType.
        final int errorType = dataBeanList.get(dataBeanList.size() - 1).getErrorType();
        try {
            final JSONObject jsonObject = new JSONObject(new Gson().toJson(cloudServiceLogJsonParse));
            final LogJsonParse logInfo = createLogInfo(OPERATION_TYPE_CLOUD_SERVICE, cloudServiceConditionsInfo.getDeviceID(), errorType, jsonObject, cloudServiceConditionsInfo.getTimestamp());
            putDataAndSubmit(logInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "submitCloudServiceLogInfo: " + e.toString());
        }
    }

    public static void submitDeviceLoginLogInfo() {
        if (!mIsNeedSubmitLog) {
            return;
        }
        final LoginLogInfo loginConditionsFromWAN = InfoCollectManager.getLoginConditionsFromWAN();
        if (loginConditionsFromWAN == null) {
            return;
        }
        LogUtil.i(TAG, "submitDeviceLoginLogInfo: " + loginConditionsFromWAN.toString());
        final List<LoginLogInfo.ForwardServer> forwardServersList = loginConditionsFromWAN.getForwardServersList();
        if (forwardServersList == null || forwardServersList.size() < 1) {
            return;
        }

        // fr keeps the error code of the current forward server. isError collects flags across all
        // servers, and getErrorType picks one type from them.
        int fr = 0;
        final boolean[] isError = new boolean[4];
        final DeviceLoginLogJsonParse deviceLoginLogJsonParse = new DeviceLoginLogJsonParse();
        final List<DeviceLoginLogJsonParse.DeviceLoginMsg> deviceLoginMsgList = new ArrayList<>();
        for (LoginLogInfo.ForwardServer forwardServer : forwardServersList) {
            LogUtil.i(TAG, "submitDeviceLoginLogInfo: " + forwardServer.getResultValue());
            // A result value of -1 on any server abandons the whole login record, including
            // servers already added to the list.
            if (forwardServer.getResultValue() == -1) {
                return;
            }
            fr = forwardServer.getErrorCode();
            final DeviceLoginLogJsonParse.DeviceLoginMsg deviceLoginMsg = new DeviceLoginLogJsonParse.DeviceLoginMsg();
            deviceLoginMsg.setIp(forwardServer.getIp());
            deviceLoginMsg.setPort(forwardServer.getPort());
            // When the error code equals MESSAGE_ID (10000), the server's result value is sent in
            // its place. For example, code 10000 with result 7 yields fr 7, while code 10002 is
            // sent as 10002.
            deviceLoginMsg.setFr(fr == MESSAGE_ID ? forwardServer.getResultValue() : fr);
            deviceLoginMsgList.add(deviceLoginMsg);
            // Codes 10000 and 10006 set flag 0 (result error). 10001 and 10002 set flag 1, 10005
            // sets flag 2, and 10003 and 10004 set flag 3. Any other code sets no flag.
            switch (fr) {
                case MESSAGE_ID:
                case OPERATION_TYPE_APP_CRASH:
                    isError[0] = true;
                    break;
                case OPERATION_TYPE_DEVICE_LOGIN:
                case OPERATION_TYPE_PREVIEW_FAILED:
                    isError[1] = true;
                    break;
                case OPERATION_TYPE_APP_UPDATE:
                    isError[2] = true;
                    break;
                case OPERATION_TYPE_ONLINE_STATUS:
                case OPERATION_TYPE_CLOUD_SERVICE:
                    isError[3] = true;
                    break;
            }
        }
        deviceLoginLogJsonParse.setMsg(deviceLoginMsgList);
        // With no flag set, the record is still uploaded with an error type of 0.
        final int errorType = getErrorType(isError);
        LogUtil.i(TAG, "submitDeviceLoginLogInfo: " + deviceLoginLogJsonParse.toString());
        try {
            final JSONObject jsonObject = new JSONObject(new Gson().toJson(deviceLoginLogJsonParse));
            final LogJsonParse logInfo = createLogInfo(OPERATION_TYPE_DEVICE_LOGIN, loginConditionsFromWAN.getDeviceID(), errorType, jsonObject, loginConditionsFromWAN.getLoginTime());
            putDataAndSubmit(logInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "submitDeviceLoginLogInfo: " + e.toString());
        }
    }

    public static void submitOnlineStateLogInfo() {
        if (!mIsNeedSubmitLog) {
            return;
        }
        final LoginLogInfo onlineStateLoginConditionsInfo = InfoCollectManager.getOnlineStateLoginConditionsInfo();
        if (onlineStateLoginConditionsInfo == null) {
            return;
        }
        LogUtil.i(TAG, "submitOnlineStateLogInfo: " + onlineStateLoginConditionsInfo.toString());
        final List<LoginLogInfo.ForwardServer> forwardServersList = onlineStateLoginConditionsInfo.getForwardServersList();
        if (forwardServersList == null || forwardServersList.size() < 1) {
            return;
        }

        int fr = 0;
        final boolean[] isError = new boolean[4];
        final OnlineStateLogJsonParse onlineStateLogJsonParse = new OnlineStateLogJsonParse();
        final List<OnlineStateLogJsonParse.OnlineStateMsg> onlineStateMsgList = new ArrayList<>();
        // Unlike the login parser, a result value of -1 does not stop this loop, so every server
        // in the list is reported.
        for (LoginLogInfo.ForwardServer forwardServer : forwardServersList) {
            fr = forwardServer.getErrorCode();
            final OnlineStateLogJsonParse.OnlineStateMsg onlineStateMsg = new OnlineStateLogJsonParse.OnlineStateMsg();
            onlineStateMsg.setIp(forwardServer.getIp());
            onlineStateMsg.setPort(forwardServer.getPort());
            onlineStateMsg.setFr(fr == MESSAGE_ID ? forwardServer.getResultValue() : fr);
            onlineStateMsgList.add(onlineStateMsg);
            switch (fr) {
                case MESSAGE_ID:
                case OPERATION_TYPE_APP_CRASH:
                    isError[0] = true;
                    break;
                case OPERATION_TYPE_DEVICE_LOGIN:
                case OPERATION_TYPE_PREVIEW_FAILED:
                    isError[1] = true;
                    break;
                case OPERATION_TYPE_APP_UPDATE:
                    isError[2] = true;
                    break;
                case OPERATION_TYPE_ONLINE_STATUS:
                case OPERATION_TYPE_CLOUD_SERVICE:
                    isError[3] = true;
                    break;
            }
        }
        onlineStateLogJsonParse.setMsg(onlineStateMsgList);
        final int errorType = getErrorType(isError);
        LogUtil.i(TAG, "submitOnlineStateLogInfo: " + onlineStateLogJsonParse.toString());
        try {
            final JSONObject jsonObject = new JSONObject(new Gson().toJson(onlineStateLogJsonParse));
            final LogJsonParse logInfo = createLogInfo(OPERATION_TYPE_ONLINE_STATUS, onlineStateLoginConditionsInfo.getDeviceID(), errorType, jsonObject, onlineStateLoginConditionsInfo.getLoginTime());
            putDataAndSubmit(logInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "submitOnlineStateLogInfo: " + e.toString());
        }
    }

    public static void submitPreviewLogInfo(PreviewLogInfo previewLogInfo) {
        if (!mIsNeedSubmitLog) {
            return;
        }
        if (previewLogInfo == null) {
            return;
        }
        LogUtil.i(TAG, "submitPreviewLogInfo: " + previewLogInfo.toString());
        // Only previews that did not draw and waited at least five whole seconds are reported. A
        // duration of 4999 ms gives 4 and is skipped, while 5000 ms gives 5 and goes on.
        if (previewLogInfo.isDrew() || previewLogInfo.getDrawDuration() / 1000 < 5) {
            return;
        }
        final List<PreviewLogInfo.PreviewProcessInfo> previewProcessInfoList = previewLogInfo.getPreviewProcessInfoList();
        if (previewProcessInfoList == null || previewProcessInfoList.size() < 1) {
            return;
        }
        final boolean[] isError = new boolean[4];
        final PreviewLogJsonParse previewLogJsonParse = new PreviewLogJsonParse();
        final List<PreviewLogJsonParse.PreviewMsg> previewMsgList = new ArrayList<>();
        // The wait time in milliseconds is narrowed to int for the cwt field.
        previewLogJsonParse.setCwt((int) previewLogInfo.getDrawDuration());
        for (PreviewLogInfo.PreviewProcessInfo previewProcessInfo : previewProcessInfoList) {
            final int fr = previewProcessInfo.getErrorCode();
            final PreviewLogJsonParse.PreviewMsg previewMsg = new PreviewLogJsonParse.PreviewMsg();
            previewMsg.setIp(previewProcessInfo.getIp());
            previewMsg.setPort(previewProcessInfo.getPort());
            previewMsg.setFr(fr);
            previewMsgList.add(previewMsg);
            // Receive-side codes set flag 2, the socket-init code sets flag 1, and send-side codes
            // set flag 3. Command and value errors set flag 0. Codes outside these groups are
            // still listed in msg but set no flag.
            switch (fr) {
                case ERROR_CODE_BUFFER_UNLL:
                case ERROR_CODE_CONNECTING_OR_RECEIVING:
                case ERROR_CODE_RECV_DATA_SUCCESS:
                case ERROR_CODE_RECV_DATA_SUCCESS_MR:
                case ERROR_CODE_RECV_DATA_FAIL_MR:
                case ERROR_CODE_RECV_SELECT_FAIL_MR:
                case ERROR_CODE_RECV_FAIL_MR:
                case ERROR_CODE_RECV2_SELECT_FAIL_MR:
                case ERROR_CODE_RECV2_FAIL_MR:
                case ERROR_CODE_RECV_DATA_FAIL: {
                    isError[2] = true;
                    break;
                }

                case ERROR_CODE_RECV2_SELECT_FAIL:
                case ERROR_CODE_RECV2_FAIL:
                case ERROR_CODE_RECV_SELECT_FAIL:
                case ERROR_CODE_RECV_FAIL: {
                    isError[2] = true;
                    break;
                }
                case ERROR_CODE_SOCKET_INIT_FAIL_MR: {
                    isError[1] = true;
                    break;
                }
                case ERROR_CODE_SEND_SELECT_FAIL_MR:
                case ERROR_CODE_SEND_FAIL_MR:
                case ERROR_CODE_SEND2_SELECT_FAIL_MR:
                case ERROR_CODE_SEND2_FAIL_MR:
                case ERROR_CODE_SEND3_SELECT_FAIL_MR:
                case ERROR_CODE_SEND3_FAIL_MR: {
                    isError[3] = true;
                    break;
                }

                case ERROR_CODE_SEND_SELECT_FAIL:
                case ERROR_CODE_SEND_FAIL:
                case ERROR_CODE_SEND2_SELECT_FAIL:
                case ERROR_CODE_SEND2_FAIL: {
                    isError[3] = true;
                    break;
                }

                case ERROR_CODE_CMD_ERROR_MR:
                case ERROR_CODE_CMD2_ERROR_MR:
                case ERROR_CODE_VALUE_ERROR: {
                    isError[0] = true;
                    break;
                }


                case ERROR_CODE_CMD_ERROR:
                case ERROR_CODE_CMD2_ERROR: {
                    isError[0] = true;
                    break;
                }

            }
        }
        previewLogJsonParse.setMsg(previewMsgList);
        // For example, one server with -1041 and another with -1014 sets flags 3 and 0, and flag 0
        // wins, giving 103.
        int errorType = getErrorType(isError);
        LogUtil.i(TAG, "submitPreviewLogInfo: " + previewLogJsonParse.toString());
        try {
            final JSONObject jsonObject = new JSONObject(new Gson().toJson(previewLogJsonParse));
            final LogJsonParse logInfo = createLogInfo(OPERATION_TYPE_PREVIEW_FAILED, previewLogInfo.getDeviceID(), errorType, jsonObject, previewLogInfo.getPreviewTime());
            putDataAndSubmit(logInfo);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "submitPreviewLogInfo: " + e.toString());
        }
    }

    public static void submitAppCrashLogInfo(Context context, String mMsg) {
        if (!mIsNeedSubmitLog) {
            return;
        }
        // A null or empty crash message produces no record.
        if (TextUtils.isEmpty(mMsg)) {
            return;
        }
        LogUtil.i(TAG, "submitAppCrashLogInfo: " + mMsg);
        final CrashLogJsonParse crashLogJsonParse = new CrashLogJsonParse();
        crashLogJsonParse.setMsg(mMsg);
        // Arrays.toString yields text like "[arm64-v8a, armeabi-v7a]", and removing whitespace
        // turns it into "[arm64-v8a,armeabi-v7a]".
        crashLogJsonParse.setCpu(Arrays.toString(Build.SUPPORTED_ABIS).replaceAll("\\s", ""));
        crashLogJsonParse.setRam(GetPhoneInfoUtils.getRAMInfo(context));
        crashLogJsonParse.setStorage(GetPhoneInfoUtils.queryWithStorageManager(context));
        LogUtil.i(TAG, "submitAppCrashLogInfo: " + crashLogJsonParse.toString());
        try {
            final JSONObject jsonObject = new JSONObject(new Gson().toJson(crashLogJsonParse));
            final LogJsonParse logInfo = createLogInfo(OPERATION_TYPE_APP_CRASH, 0, ERROR_TYPE_DEFAULT, jsonObject, System.currentTimeMillis());
            LogUtil.i(TAG, "submitAppCrashLogInfo: " + logInfo.toString());
            // The crash record is only written to the database with the given context. No upload
            // is started here and the in-memory list is not touched.
            final long insert = LogDatabaseManager.insertData(context, logInfo);
            LogUtil.i(TAG, "submitAppCrashLogInfo: result = " + insert);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "submitAppCrashLogInfo: " + e.toString());
        }
    }

    public static void submitDeviceListLogInfo(DeviceListLogJsonParse deviceListLogJsonParse) {
        if (!mIsNeedSubmitLog) {
            return;
        }
        if (deviceListLogJsonParse == null) {
            return;
        }
        LogUtil.i(TAG, "submitDeviceListLogInfo: " + deviceListLogJsonParse.toString());
        try {
            // The payload is serialized and wrapped in an envelope with device id 0 and
            // ERROR_TYPE_DEFAULT. The result is then written to the log.
            final JSONObject jsonObject = new JSONObject(new Gson().toJson(deviceListLogJsonParse));
            final LogJsonParse logInfo = createLogInfo(OPERATION_TYPE_DEVICE_LIST, 0, ERROR_TYPE_DEFAULT, jsonObject, System.currentTimeMillis());
            LogUtil.i(TAG, "submitDeviceListLogInfo: " + logInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "submitDeviceListLogInfo: " + e.toString());
        }
    }

    /**
     * Fills a device-list payload from the operation type, the list of device ids and the result
     * code. The id list is passed to the setter as given.
     */
    public static DeviceListLogJsonParse createDeviceListLogJsonParse(int opType, List<Integer> did, int op) {
        final DeviceListLogJsonParse deviceListLogJsonParse = new DeviceListLogJsonParse();
        deviceListLogJsonParse.setOpty(opType);
        deviceListLogJsonParse.setDids(did);
        deviceListLogJsonParse.setCode(op);
        return deviceListLogJsonParse;
    }
}
