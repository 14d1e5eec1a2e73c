/*
 * Sends three kinds of request to a billing or cloud-storage server as blocking JSON POSTs and
 * hands each reply to the caller's Handler as a Message. Each public method starts from
 * createSignedBody and adds its own fields. It then blocks in postSync until the OkHttp callback
 * signals or the wait ends. It returns -257 and sends nothing when no JSON came back or when
 * cancelOperation ran in the meantime. The state shared between calls is the static sequence
 * counter and the two support flags, which only the token request writes.
 */
package com.ralnoto.sdk.media;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralnoto.sdk.objects.DeviceInfo;
import com.ralnoto.sdk.objects.HSRecFileInfo;
import com.ralnoto.sdk.tools.GlobalDefines;
import com.ralnoto.sdk.tools.HttpUtils;
import com.ralnoto.sdk.tools.LockObj;
import com.ralnoto.sdk.tools.LogUtils;
import com.ralnoto.sdk.tools.OkHttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 云存储服务：取设备绑定令牌、激活套餐、查询云录像。结果以Handler消息交给界面。
 */
public class CloudServiceHelper {
    /**
     * Tag used for every LogUtils line written from this class.
     */
    private static final String TAG = "CloudServiceHelper";

    /** 设备是否支持国际支付，由取令牌的应答设置，界面用过后清除 */
    public static boolean _nIsSupportInternationPay = false;
    /** 设备是否支持云存储，由取令牌的应答设置，界面用过后清除 */
    public static boolean _nIsSupportUCloud = false;

    private static final int MSG_WHAT_GET_TOKEN = 77;
    private static final int MSG_WHAT_ACTIVATE_SERVICE = 78;
    private static final int MSG_WHAT_CLOUD_REC_FILE_LIST = 10601;
    private static final int MSG_ARG1_CLOUD_REC_FILE_LIST = 262;
    /**
     * Passed to LockObj.waitLock in postSync as the longest wait for one reply; when the wait ends
     * without a callback, postSync returns null.
     */
    private static final int REQUEST_TIMEOUT = 15000;
    /**
     * Appended after the timestamp in the string that createSignedBody hashes, so it enters the
     * sign value but is never sent as a field of its own.
     */
    private static final String SIGN_SECRET = "SHOP_SIGN_SECRET";
    /**
     * Request tag handed to OkHttpUtils with every call made from this class.
     */
    private static final String TAG_CLOUD_SERVICE = "TAG_CLOUD_SERVICE";

    /** 每个操作取一个新编号，cancelOperation使进行中的操作不再交出结果 */
    private static volatile int sOperationSeq = 0;

    /**
     * Only bumps the counter; the HTTP request itself still runs to its reply or timeout. Each
     * public method compares the number it read at the start with the current one, and on a
     * mismatch it returns -257 and sends no message.
     */
    public static void cancelOperation() {
        sOperationSeq++;
    }

    /**
     * 向计费服务器取设备的绑定令牌，结果以what=77发给handler：arg1为服务器结果（1001成功），成功时arg2为令牌，否则为说明码。
     * 返回256表示已发出结果，-257表示请求失败。
     */
    public static int getDeviceToken_V60(int ctxIndex, int deviceId, String username, String password, String accessToken, int userId, int serviceId,
                                         Handler handler, DeviceInfo deviceInfo, LoginHandle loginHandle, String serverPrefix) {
        // Read before the request so that a cancelOperation during the blocking wait is caught by
        // the check after postSync.
        int seq = sOperationSeq;
        JSONObject body = createSignedBody(accessToken, deviceId);
        try {
            body.put("userid", userId);
            body.put("serviceid", serviceId);
            body.put("username", username);
            // A null password is hashed as an empty string instead of throwing; only the MD5 hash
            // goes into the body.
            body.put("password", GlobalDefines.md5(password != null ? password : ""));
            // Platform and version fall back to 0 when no DeviceInfo or LoginHandle is passed.
            body.put("platform", deviceInfo != null ? deviceInfo.getPlatformType() : 0);
            body.put("version", loginHandle != null ? loginHandle.getVersion() : 0);
        } catch (JSONException e) {
            return -257;
        }
        // serverPrefix is joined straight to the path with no separator, so it must end with "/".
        JSONObject resp = postSync(serverPrefix + "device/get-token", body);
        // A cancelled operation is reported exactly like a failed request: the reply is dropped,
        // and the support flags below keep their previous values.
        if (resp == null || seq != sOperationSeq) {
            return -257;
        }
        // A reply without "result" yields -257, and the handler receives it as arg1 like any
        // server code.
        int result = resp.optInt("result", -257);
        // Both flags are rewritten on every accepted reply; a missing key counts as 0 and
        // therefore false.
        _nIsSupportInternationPay = resp.optInt("international_pay", 0) == 1;
        _nIsSupportUCloud = resp.optInt("ucloud", 0) == 1;
        // arg2 carries the token only when result is 1001 and the describe code otherwise. Either
        // value defaults to 0 when absent, so result 1001 with no token key sends arg2 0.
        sendMessage(handler, MSG_WHAT_GET_TOKEN, result, result == 1001 ? resp.optInt("token") : resp.optInt("describe"));
        return 256;
    }

    /**
     * 为设备激活云存储套餐，结果以what=78发给handler：arg1为服务器结果（1001成功），arg2为说明码。
     * 返回256表示已发出结果，-257表示请求失败。
     */
    public static int activateService(int ctxIndex, int deviceId, String username, String password, String accessToken, int userId, int serviceId,
                                      Handler handler, DeviceInfo deviceInfo, LoginHandle loginHandle) {
        int seq = sOperationSeq;
        JSONObject body = createSignedBody(accessToken, deviceId);
        try {
            body.put("userid", userId);
            body.put("serviceid", serviceId);
            body.put("username", username);
            body.put("password", GlobalDefines.md5(password != null ? password : ""));
            body.put("platform", deviceInfo != null ? deviceInfo.getPlatformType() : 0);
            body.put("version", loginHandle != null ? loginHandle.getVersion() : 0);
        } catch (JSONException e) {
            return -257;
        }
        // Unlike the token call, the URL always comes from
        // HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX, not from a prefix passed in by the caller.
        JSONObject resp = postSync(HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + "device/activate-service", body);
        if (resp == null || seq != sOperationSeq) {
            return -257;
        }
        // Same message shape as the token call, but arg2 is always the describe code, whatever the
        // result.
        sendMessage(handler, MSG_WHAT_ACTIVATE_SERVICE, resp.optInt("result", -257), resp.optInt("describe"));
        return 256;
    }

    /**
     * 向云存储服务器查询设备某天的录像（月份从0开始），结果以what=10601、arg1=262发给handler：arg2为文件数，
     * 数据中有文件列表和带镜头参数的登录句柄。返回256表示已发出结果，-257表示请求失败。
     */
    public static int Cloud_getRecordFileServer(int ctxIndex, String accessToken, int userId, Handler handler, int deviceId, String serverIP, int serverPort,
                                                int channel, int recType, short year, short month, short day, short startHour, short startMin,
                                                short startSec, short endHour, short endMin, short endSec) {
        int seq = sOperationSeq;
        JSONObject body = createSignedBody(accessToken, deviceId);
        try {
            body.put("userid", userId);
            body.put("channel", channel);
            body.put("type", recType);
            // month arrives 0-based, so month 4 and day 9 are written as "0509" after the
            // four-digit year.
            body.put("date", String.format(java.util.Locale.ENGLISH, "%04d%02d%02d", year, month + 1, day));
            // Times are packed as six-digit HHMMSS strings; for example, 9:05:00 becomes "090500".
            body.put("start", String.format(java.util.Locale.ENGLISH, "%02d%02d%02d", startHour, startMin, startSec));
            body.put("end", String.format(java.util.Locale.ENGLISH, "%02d%02d%02d", endHour, endMin, endSec));
        } catch (JSONException e) {
            return -257;
        }
        // The URL is built from serverIP and serverPort alone, independent of the billing prefix.
        JSONObject resp = postSync("http://" + serverIP + ":" + serverPort + "/record/list", body);
        if (resp == null || seq != sOperationSeq) {
            return -257;
        }
        // 旧版界面按com.ralnoto.sdk.custom.RecordFileInfo读取列表，它同时也是objects.RecordFileInfo
        ArrayList<com.ralnoto.sdk.custom.RecordFileInfo> fileList = new ArrayList<>();
        // A missing or non-array "files" leaves the list empty, and the message then carries arg2
        // 0.
        JSONArray files = resp.optJSONArray("files");
        if (files != null) {
            for (int i = 0; i < files.length(); i++) {
                JSONObject file = files.optJSONObject(i);
                // Entries that are not JSON objects are skipped, so they are not counted in arg2.
                if (file == null) {
                    continue;
                }
                com.ralnoto.sdk.custom.RecordFileInfo info = new com.ralnoto.sdk.custom.RecordFileInfo();
                // Marks every entry as coming from cloud storage rather than from the device.
                info.nFileSource = HSRecFileInfo.FS_CLOUD;
                info.setnFileID(file.optInt("id"));
                info.setStrFileName(file.optString("name"));
                info.setnFileSize(file.optInt("size"));
                info.setuFileTimeLen(file.optInt("duration"));
                // start and end arrive as HHMMSS integers. For example, 93015 splits into hour 9
                // (93015/10000), minute 30 (930%100) and second 15. A missing key gives 0:00:00.
                int start = file.optInt("start");
                int end = file.optInt("end");
                info.setuStartHour(start / 10000);
                info.setuStartMin(start / 100 % 100);
                info.setuStartSec(start % 100);
                info.setuEndHour(end / 10000);
                info.setuEndMin(end / 100 % 100);
                info.setuEndSec(end % 100);
                fileList.add(info);
            }
        }
        // The fresh handle gets only the device ID and the camera and panorama fields from the
        // reply. Every other field keeps its default, including nResult -257.
        LoginHandle recLoginHandle = new LoginHandle();
        recLoginHandle.setnDeviceID(deviceId);
        recLoginHandle.setCamType(resp.optInt("cam_type"));
        recLoginHandle.setPanoX(resp.optInt("pano_x"));
        recLoginHandle.setPanoY(resp.optInt("pano_y"));
        recLoginHandle.setPanoRad(resp.optInt("pano_rad"));
        // With a null handler the list is built and discarded, yet 256 is still returned.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = MSG_WHAT_CLOUD_REC_FILE_LIST;
            msg.arg1 = MSG_ARG1_CLOUD_REC_FILE_LIST;
            msg.arg2 = fileList.size();
            Bundle data = new Bundle();
            data.putParcelableArrayList("device_param", fileList);
            data.putParcelable("login_handle", recLoginHandle);
            msg.setData(data);
            handler.sendMessage(msg);
        }
        return 256;
    }

    /**
     * The timestamp is in seconds. sign is the MD5 of "accesstoken=…&deviceid=…&timestamp=…"
     * followed by SIGN_SECRET, built from the same values put into the body. On JSONException the
     * error is only logged, and the possibly partial body is still returned to the caller.
     */
    private static JSONObject createSignedBody(String accessToken, int deviceId) {
        long timestamp = System.currentTimeMillis() / 1000;
        JSONObject body = new JSONObject();
        try {
            body.put("accesstoken", accessToken);
            body.put("deviceid", deviceId);
            body.put("timestamp", timestamp);
            body.put("sign", GlobalDefines.md5("accesstoken=" + accessToken + "&deviceid=" + deviceId + "&timestamp=" + timestamp + SIGN_SECRET));
        } catch (JSONException e) {
            LogUtils.e(TAG, "createSignedBody: e=" + e);
        }
        return body;
    }

    /**
     * Does nothing when handler is null; obtainMessage ties the message to this handler as its
     * target.
     */
    private static void sendMessage(Handler handler, int what, int arg1, int arg2) {
        if (handler == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        handler.sendMessage(msg);
    }

    /**
     * 发送POST请求并等待JSON应答；失败、超时或应答不是JSON时返回null。
     */
    private static JSONObject postSync(String url, JSONObject body) {
        // result is a one-element array so the anonymous callback can store the parsed reply where
        // this method can read it after the wait.
        final LockObj lock = new LockObj();
        final JSONObject[] result = {null};
        // 持有lock直到开始等待，应答再快也不会在等待之前通知而丢失
        synchronized (lock) {
            OkHttpUtils.doPostRequestWithoutHost(url, null, body, TAG_CLOUD_SERVICE, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Leaves result null and wakes the waiting thread, so postSync returns null
                    // for network errors.
                    LogUtils.e(TAG, "postSync-onFailure: url=" + call.request().url() + ", e=" + e);
                    lock.notifyUnlock();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A non-success status or a missing body leaves result null. Only that branch
                    // closes the response explicitly, because reading the body with string()
                    // consumes and closes it.
                    if (response.isSuccessful() && response.body() != null) {
                        String respBody = response.body().string();
                        try {
                            // A body that is not a JSON object is logged and leaves result null.
                            result[0] = new JSONObject(respBody);
                        } catch (JSONException e) {
                            LogUtils.e(TAG, "postSync-onResponse: not json, url=" + call.request().url());
                        }
                    } else {
                        response.close();
                    }
                    // Runs on every response path so the caller stops waiting as soon as any reply
                    // arrives, instead of waiting out the timeout.
                    lock.notifyUnlock();
                }
            });
            // Returns on notifyUnlock or when REQUEST_TIMEOUT passes; the calling thread stays
            // blocked until then.
            lock.waitLock(REQUEST_TIMEOUT);
        }
        return result[0];
    }
}
