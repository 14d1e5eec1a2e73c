/*
 * Sends signed JSON POST requests to several backend services through one shared, lazily built
 * OkHttp client: billing, device OTA checks, IoT binding, key exchange, alarm share keys, S3
 * tokens, device cloud info and alarm picture deletion. Most request methods build a JSON body and
 * sign it with an MD5 digest over the fields, a per-service secret and a Unix-second timestamp.
 * They then choose a host from GlobalConfiguration overrides or HttpUtils defaults and pass the
 * request to a doPostRequest overload, which enqueues it on the shared client. Most requests carry
 * a string tag, and the matching cancel method finds queued and running calls with that tag on the
 * client's dispatcher. Failures before sending reach the callback through an UnsentCall.
 */
package com.ralnoto.sdk.tools;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ralnoto.sdk.GlobalConfiguration;
import com.ralnoto.sdk.cloudStorage.DownloadConfigCache;
import com.ralnoto.sdk.defines.Protocol;
import com.ralnoto.sdk.json.BatchCheckOtaRequest;
import com.ralnoto.sdk.json.S3TokenJsonParse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dispatcher;
import okhttp3.EventListener;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so the only shared state is the client field and the tag constants.
 */
public class OkHttpUtils {

    /**
     * Stays null until initOkHttp3 or getInstance runs. cancel and cancelAll read it directly and
     * return while it is null, so they never build it.
     */
    public static OkHttpClient client;

    /**
     * Data-point codes that queryDevicePlatformInfo sends as the dps array. Arrays.asList gives a
     * fixed-size list, so add or remove on it throws UnsupportedOperationException.
     */
    public static final List<Long> defaultDps = Arrays.asList(10L, 20L, 30L);

    /**
     * Double-checked locking on the class object: the check inside the lock means two threads
     * racing on the first call still build only one client. That client has 10-second connect,
     * read and write timeouts.
     */
    public static void initOkHttp3() {
        if (client == null) {
            synchronized (OkHttpUtils.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.writeTimeout(10L, TimeUnit.SECONDS);
                    builder.readTimeout(10L, TimeUnit.SECONDS);
                    builder.connectTimeout(10L, TimeUnit.SECONDS);
                    client = builder.build();
                }
            }
        }
    }

    /**
     * Every request method gets its client here, so the first request builds it when nothing else
     * has.
     */
    public static OkHttpClient getInstance() {
        if (client == null) {
            initOkHttp3();
        }
        return client;
    }

    /**
     * The sign text lists deviceid, timestamp and user_id in that order and then appends the
     * secret with no separator. For example, deviceID 5, userID 7 and timestamp 100 give
     * "deviceid=5&timestamp=100&user_id=7" followed by the secret, and its MD5 goes into "sign".
     */
    public static void getAccessRecordList(int deviceID, int userID, Callback callback) {
        LogUtils.d("OkHttpUtils", "getAccessRecordList() called with: deviceId = [" + deviceID + "], callback = [" + callback + "]");
        // With a null callback nothing is sent and nothing is reported.
        if (callback == null) {
            return;
        }
        // The server receives seconds, not milliseconds, both in the body and in the signed text.
        long timestamp = System.currentTimeMillis() / 1000;
        final String appSecret = "SHOP_SIGN_SECRET";
        String sign = "deviceid=" + deviceID + "&timestamp=" + timestamp + "&user_id=" + userID + appSecret;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceid", deviceID);
            jsonObject.put("user_id", userID);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sign", GlobalDefines.md5(sign));
        } catch (JSONException e) {
            // Unlike the later methods, this path returns without calling the callback, so the
            // caller gets no result at all.
            e.printStackTrace();
            return;
        }
        LogUtils.d("OkHttpUtils", new Object[]{"getAccessRecordList: jsonRequest=" + jsonObject});
        doPostRequest("device/record-list", jsonObject, TAG_GET_ACCESS_RECORD_LIST, callback);
    }

    /**
     * Appends apiSubUrl to HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX. The body is encoded as UTF-8
     * from the media type. FORCE_NETWORK bypasses the HTTP cache, and the tag is the key that
     * cancel compares. enqueue returns at once and calls the callback later on an OkHttp
     * dispatcher thread, not on the caller's thread.
     */
    public static void doPostRequest(String apiSubUrl, JSONObject jsonObject, String tag, Callback callback) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        final String postUrl = HttpUtils.BILLING_SYSTEM_REQUEST_PREFIX + apiSubUrl;
        Request request = new Request.Builder().url(postUrl).post(requestBody).cacheControl(CacheControl.FORCE_NETWORK).tag(tag).build();
        OkHttpUtils.getInstance().newCall(request).enqueue(callback);
    }

    /**
     * jsonArray must be non-null, because toString is called on it while building the sign text,
     * before the try block.
     */
    public static void uploadAccessRecord(int userID, JSONArray jsonArray, Callback callback) {
        LogUtils.d("OkHttpUtils", "uploadAccessRecord() called with: userId = " + userID + ", jsonArray = " + jsonArray + ", callback = " + callback);
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        final String appSecret = "SHOP_SIGN_SECRET";
        // The array is serialized twice, once for the sign and once for the "str" field. Both
        // calls run on the same unchanged array, so the signed text matches the sent value.
        String sign = "str=" + jsonArray.toString() + "&timestamp=" + timestamp + "&user_id=" + userID + appSecret;
        JSONObject jsonObject = new JSONObject();
        try {
            // "str" holds the array as one JSON string, not as a nested array.
            jsonObject.put("str", jsonArray.toString());
            jsonObject.put("user_id", userID);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sign", GlobalDefines.md5(sign));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        LogUtils.d("OkHttpUtils", new Object[]{"uploadAccessRecord: jsonRequest=" + jsonObject});
        doPostRequest("device/record", jsonObject, TAG_UPLOAD_ACCESS_RECORD, callback);
    }

    /**
     * The signed text and the body both read GlobalDefines.sAccessToken at call time. If it is
     * null, the sign text contains "accesstoken=null", while org.json put with a null value leaves
     * the key out of the body.
     */
    public static void updateSort(String sortStr, Callback callback) {
        LogUtils.d("OkHttpUtils", "updateSort() called with: sortStr = [" + sortStr + "], callback = [" + callback + "]");
        if (callback == null) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        final String appSecret = "SHOP_SIGN_SECRET";
        String sign = "accesstoken=" + GlobalDefines.sAccessToken + "&str=" + sortStr + "&timestamp=" + timestamp + appSecret;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accesstoken", GlobalDefines.sAccessToken);
            jsonObject.put("str", sortStr);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sign", GlobalDefines.md5(sign));
        } catch (JSONException e) {
            e.printStackTrace();
            // UnsentCall gives the callback a non-null Call even though nothing was enqueued.
            callback.onFailure(new UnsentCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("device/sort", jsonObject, TAG_UPDATE_SORT, callback);
    }

    /**
     * Used directly and through getDevicePKeySync. The sign fields are accesstoken, deviceid and
     * timestamp in alphabetical order, followed by the secret.
     */
    public static void getDevicePKey(int deviceID, Callback callback) {
        LogUtils.d("OkHttpUtils", "getDevicePKey() called with: deviceId = [" + deviceID + "], callback = [" + callback + "]");
        if (callback == null) {
            return;
        }

        long timestamp = System.currentTimeMillis() / 1000;
        final String appSecret = "SHOP_SIGN_SECRET";
        String sign = "accesstoken=" + GlobalDefines.sAccessToken + "&deviceid=" + deviceID + "&timestamp=" + timestamp + appSecret;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accesstoken", GlobalDefines.sAccessToken);
            jsonObject.put("deviceid", deviceID);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sign", GlobalDefines.md5(sign));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(new UnsentCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("device/renew-public-key", jsonObject, TAG_GET_DEVICE_PUBLIC_KEY, callback);
    }

    /**
     * Signs exactly as getDevicePKey does; only the endpoint and the tag differ, and nothing is
     * logged.
     */
    public static void getIotDevModelInfo(int deviceID, Callback callback) {
        if (callback == null) {
            return;
        }

        long timestamp = System.currentTimeMillis() / 1000;
        final String appSecret = "SHOP_SIGN_SECRET";
        String sign = "accesstoken=" + GlobalDefines.sAccessToken + "&deviceid=" + deviceID + "&timestamp=" + timestamp + appSecret;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accesstoken", GlobalDefines.sAccessToken);
            jsonObject.put("deviceid", deviceID);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sign", GlobalDefines.md5(sign));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(new UnsentCall(), new IOException(e.toString()));
            return;
        }
        doPostRequest("device/get-iot-device-info", jsonObject, TAG_GET_IOT_DEV_MODEL_INFO, callback);
    }

    /**
     * Each tag's text equals its constant name. cancel compares tags with equals, so any String
     * with the same text also matches.
     */
    private static final String TAG_GET_IOT_DEV_MODEL_INFO = "TAG_GET_IOT_DEV_MODEL_INFO";

    private static final String TAG_UPDATE_SORT = "TAG_UPDATE_SORT";

    private static final String TAG_GET_DEVICE_PUBLIC_KEY = "TAG_GET_DEVICE_PUBLIC_KEY";

    private static final String TAG_GET_ACCESS_RECORD_LIST = "TAG_GET_ACCESS_RECORD_LIST";

    private static final String TAG_UPLOAD_ACCESS_RECORD = "TAG_UPLOAD_ACCESS_RECORD";

    private static final String TAG_BATCH_CHECK_DEVICE_OTA = "TAG_BATCH_CHECK_DEVICE_OTA";

    private static final String TAG_CHECK_DEVICE_OTA = "TAG_CHECK_DEVICE_OTA";

    private static final String TAG_DELETE_ALARM_PIC = "TAG_DELETE_ALARM_PIC";

    /**
     * Each cancel helper below cancels only the calls enqueued with its own tag and leaves other
     * requests running.
     */
    public static void cancelGetIotDevModelInfo() {
        cancel(TAG_GET_IOT_DEV_MODEL_INFO);
    }

    public static void cancelUpdateSort() {
        cancel(TAG_UPDATE_SORT);
    }

    public static void cancelGetDevicePKey() {
        cancel(TAG_GET_DEVICE_PUBLIC_KEY);
    }

    public static void cancelGetAccessRecordList() {
        cancel(TAG_GET_ACCESS_RECORD_LIST);
    }

    public static void cancelUploadAccessRecord() {
        cancel(TAG_UPLOAD_ACCESS_RECORD);
    }

    public static void cancelBatchCheckDeviceOTA() {
        cancel(TAG_BATCH_CHECK_DEVICE_OTA);
    }

    public static void cancelCheckDeviceOTA() {
        cancel(TAG_CHECK_DEVICE_OTA);
    }

    public static void cancelDeleteAlarmPic() {
        cancel(TAG_DELETE_ALARM_PIC);
    }

    /**
     * 根据Tag取消请求
     */
    public synchronized static void cancel(Object tag) {
        // Nothing is cancelled before the client exists, because no call can have been enqueued on
        // it yet.
        if (tag == null || client == null) {
            return;
        }
        Dispatcher dispatcher = client.dispatcher();
        // Queued calls are scanned first and running calls second. OkHttp reports a cancelled call
        // to its callback's onFailure, so callers see cancellation as a failure.
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * 取消所有请求请
     */
    public synchronized static void cancelAll() {
        // Cancels every call on the dispatcher whatever its tag, including untagged calls built
        // from createPostRequest.
        if (client == null) return;
        client.dispatcher().cancelAll();
    }

    /**
     * The sign lists dev_id, language, model, timestamp and token in alphabetical order, then the
     * secret.
     */
    public static void checkDeviceOTA(int did, String model, String language, Callback callback) {
        LogUtils.d("OkHttpUtils", "checkDeviceOTA() called with: did = [" + did + "], model = [" + model + "], language = [" + language + "], callback = [" + callback + "]");
        if (callback == null) return;
        long timestamp = System.currentTimeMillis() / 1000;
        final String appSecret = "OTA_SIGN_SECRET";
        String sign = "dev_id=" + did + "&language=" + language + "&model=" + model + "&timestamp=" + timestamp + "&token=" + GlobalDefines.sAccessToken + appSecret;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", GlobalDefines.sAccessToken);
            jsonObject.put("dev_id", did);
            jsonObject.put("model", model);
            jsonObject.put("language", language);
            jsonObject.put("timestamp", timestamp);
            jsonObject.put("sign", GlobalDefines.md5(sign));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(new UnsentCall(), new IOException(e.toString()));
            return;
        }
        // The access token is replaced with a mask before logging; the rest of the parameters are
        // logged as they are.
        LogUtils.d("OkHttpUtils", new Object[]{maskSecrets("checkDeviceOTA() called params: " + jsonObject, GlobalDefines.sAccessToken)});
        // The JSON is Base64-encoded with NO_WRAP, so the body is one line with no newlines. That
        // string is sent as the whole body under a JSON media type, which is why the String
        // overload is used below.
        String params = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        // Host priority: an explicitly assigned OTA server first, then a dynamically assigned one,
        // then the HttpUtils default.
        String deviceOtaServerAddr = GlobalConfiguration.sIsAssignIotDevOTAServer ? GlobalConfiguration.sAssignIotDevOTAServer
                : GlobalConfiguration.sIsDynamicAssignIotDevOTAServer ? GlobalConfiguration.sDynamicAssignIotDevOTAServer
                : HttpUtils.IOT_HTTPS_DEV_OTA_PREFIX;
        doPostRequestWithoutHost(deviceOtaServerAddr + "/checkDev", null, params, TAG_CHECK_DEVICE_OTA, callback);
    }

    /**
     * The sign covers language, rand, timestamp and token, not the device ids.
     */
    public static void batchCheckDeviceOTA(List<Integer> didList, String language, Callback callback) {
        LogUtils.d("OkHttpUtils", "batchCheckDeviceOTA() called with: didList = [" + didList + "], language = [" + language + "], callback = [" + callback + "]");
        if (callback == null) return;

        // Only the latest batch check stays active. Earlier batch calls still queued or running
        // are cancelled and their callbacks get onFailure.
        cancelBatchCheckDeviceOTA();

        long timestamp = System.currentTimeMillis() / 1000;
        final String appSecret = "OTA_SIGN_SECRET";
        // The 16-character random string goes into both the sign and the request, so the server
        // can check them against each other.
        String randomStr = Functions.getCharAndNumr(16);
        String sign = "language=" + language + "&rand=" + randomStr + "&timestamp=" + timestamp + "&token=" + GlobalDefines.sAccessToken + appSecret;
        BatchCheckOtaRequest request = new BatchCheckOtaRequest(GlobalDefines.sAccessToken, timestamp, didList, randomStr, language, GlobalDefines.md5(sign));
        String params;
        try {
            Gson gson = new Gson();
            // Gson takes the JSON field names from BatchCheckOtaRequest. Any exception here is
            // reported to the callback as an IOException.
            params = gson.toJson(request);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(new UnsentCall(), new IOException(e.toString()));
            return;
        }
        LogUtils.d("OkHttpUtils", maskSecrets("batchCheckDeviceOTA() called params: " + params.toString(), GlobalDefines.sAccessToken));
        // Base64-encoded with NO_WRAP, the same as in checkDeviceOTA, before posting to the same
        // /checkDev path.
        params = Base64.encodeToString(params.getBytes(), Base64.NO_WRAP);
        String deviceOtaServerAddr = GlobalConfiguration.sIsAssignIotDevOTAServer ? GlobalConfiguration.sAssignIotDevOTAServer
                : GlobalConfiguration.sIsDynamicAssignIotDevOTAServer ? GlobalConfiguration.sDynamicAssignIotDevOTAServer
                : HttpUtils.IOT_HTTPS_DEV_OTA_PREFIX;
        doPostRequestWithoutHost(deviceOtaServerAddr + "/checkDev", null, params, TAG_BATCH_CHECK_DEVICE_OTA, callback);
    }

    /**
     * Same as the six-argument overload with no event listener, so the shared client is used
     * unchanged.
     */
    public static void doPostRequestWithoutHost(String urlAddr, List<HttpHeader> headers, JSONObject jsonObject, String tag, Callback callback) {
        doPostRequestWithoutHost(urlAddr, headers, jsonObject, tag, callback, null);
    }

    public static void doPostRequestWithoutHost(String urlAddr, List<HttpHeader> headers, JSONObject jsonObject, String tag, Callback callback, EventListener eventListener) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        Request.Builder requestBuilder = new Request.Builder().url(urlAddr).post(requestBody).cacheControl(CacheControl.FORCE_NETWORK).tag(tag);
        // addHeader keeps earlier values, so a name that appears twice in the list is sent twice
        // rather than replaced.
        if (headers != null && headers.size() > 0) {
            Iterator<HttpHeader> iterator = headers.iterator();
            while (iterator.hasNext()) {
                HttpHeader nextHeader = iterator.next();
                requestBuilder.addHeader(nextHeader.name, nextHeader.value);
            }
        }
        Request request = requestBuilder.build();
        OkHttpClient okHttpClient = OkHttpUtils.getInstance();
        // A listener makes a derived client for this call only. newBuilder keeps the shared
        // client's dispatcher, pool and timeouts, so cancel by tag still reaches calls sent this
        // way.
        if (eventListener != null) okHttpClient = okHttpClient.newBuilder().eventListener(eventListener).build();
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * The string is sent as it is, so it can carry already-encoded text such as the Base64 OTA
     * payloads.
     */
    public static void doPostRequestWithoutHost(String urlAddr, List<HttpHeader> headers, String jsonStr, String tag, Callback callback) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonStr);
        Request.Builder requestBuilder = new Request.Builder().url(urlAddr).post(requestBody).cacheControl(CacheControl.FORCE_NETWORK).tag(tag);
        if (headers != null && headers.size() > 0) {
            for (HttpHeader header : headers) {
                requestBuilder.addHeader(header.name, header.value);
            }
        }
        Request request = requestBuilder.build();
        OkHttpUtils.getInstance().newCall(request).enqueue(callback);
    }

    /**
     * Same as the headerless JSONObject overload: no headers, shared client.
     */
    public static void doPostRequestWithoutHost(String urlAddr, JSONObject jsonObject, String tag, Callback callback) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        Request request = new Request.Builder().url(urlAddr).post(requestBody).cacheControl(CacheControl.FORCE_NETWORK).tag(tag).build();
        OkHttpUtils.getInstance().newCall(request).enqueue(callback);
    }

    /**
     * Same as the headerless String overload; the parameter is raw text despite its name.
     */
    public static void doPostRequestWithoutHost(String urlAddr, String jsonObject, String tag, Callback callback) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject);
        Request request = new Request.Builder().url(urlAddr).post(requestBody).cacheControl(CacheControl.FORCE_NETWORK).tag(tag).build();
        OkHttpUtils.getInstance().newCall(request).enqueue(callback);
    }

    /**
     * 不带 tag 的 JSON POST 请求，由调用方选择客户端执行。
     */
    public static Request createPostRequest(String urlAddr, JSONObject jsonObject) {
        // Builds the request with no tag, so cancel(tag) cannot find calls made from it; only
        // cancelAll reaches them. Nothing is sent here.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        return new Request.Builder().url(urlAddr).post(requestBody).cacheControl(CacheControl.FORCE_NETWORK).build();
    }

    /**
     * Blocks the calling thread until a response or an IOException arrives, so it must not run on
     * the Android main thread. The caller owns the Response and must close its body.
     */
    public static Response doPostRequestWithoutHostSync(String urlAddr, JSONObject jsonObject, String tag) throws IOException {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, jsonObject.toString());
        Request request = new Request.Builder().url(urlAddr).post(requestBody).cacheControl(CacheControl.FORCE_NETWORK).tag(tag).build();
        return OkHttpUtils.getInstance().newCall(request).execute();
    }

    /**
     * Turns the asynchronous getDevicePKey into a blocking call that returns the key string, or
     * null on failure or timeout.
     */
    public static String getDevicePKeySync(int did, int timeout) {
        LogUtils.d("OkHttpUtils", "getDevicePKeySync() called with: did = [" + did + "], timeout = [" + timeout + "]");
        int timeoutCopy = timeout;
        // A negative timeout is clamped to 0 before it is passed to LockObj.waitLock.
        if (timeoutCopy < 0) timeoutCopy = 0;
        LockObj lockObj = new LockObj();
        // A one-element array lets the anonymous callback write a result that this method reads
        // after the wait.
        String[] strResult = {null};
        getDevicePKey(did, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the result stays null and the waiting thread is released.
                lockObj.notifyUnlock();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    strResult[0] = parseDevicePKeyResp(call, response);
                } finally {
                    lockObj.notifyUnlock();
                }
            }
        });
        lockObj.waitLock(timeoutCopy);
        return strResult[0];
    }

    /**
     * Returns the public key only when both "result" and "error_code" are 0. A body of
     * {"result":0,"error_code":0,"public_key":"K"} returns "K", while error_code 3 returns null.
     */
    public static String parseDevicePKeyResp(Call call, Response response) throws IOException {
        LogUtils.d("OkHttpUtils", "parseDevicePKeyResp() called with: call = [" + call + "], response = [" + response + "]");
        if (response == null) return null;
        // A non-2xx response is closed here because its body is never read.
        if (!(response.isSuccessful())) {
            if (response.body() != null) response.body().close();
            return null;
        }
        String[] strDevPKey = {null};
        int result = -1;
        int errorCode = -1;
        String strBody = null;
        if (response.body() != null) {
            // string() reads the whole body and closes it, so the response cannot be read again.
            strBody = response.body().string();
        }
        LogUtils.d("OkHttpUtils", "parseDevicePKeyResp: strBody=" + strBody);
        if (strBody == null) return null;
        try {
            JSONObject jsonObject = new JSONObject(strBody);
            // getInt and getString throw when a key is missing. The keys are read in order, so a
            // missing "result" leaves result at -1 and the method returns null.
            result = jsonObject.getInt("result");
            errorCode = jsonObject.getInt("error_code");
            strDevPKey[0] = jsonObject.getString("public_key");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (result == 0 && errorCode == 0) {
            return strDevPKey[0];
        }
        return null;
    }


    /**
     * Passes a null serverUrl, so the host falls back to the configured bind servers.
     */
    public static void requestBindIotOnlineDevice(int did, int uid, int sessionId, int sdkVersion, String appVersion, int bindMode, String devPpdwd, long startDate, long endDate
            , Callback callback) {
        requestBindIotOnlineDevice(did, uid, sessionId, sdkVersion, appVersion, bindMode, devPpdwd, startDate, endDate, null, callback);
    }

    /**
     * The body is {"mr":{"params":{"device_id":did}},"tr":header}, where the header comes from
     * Protocol with the bind info nested inside it.
     */
    public static void requestBindIotOnlineDevice(int did, int uid, int sessionId, int sdkVersion, String appVersion, int bindMode, String devPpdwd, long startDate, long endDate
            , String serverUrl, Callback callback) {
        if (callback == null) return;
        long timestamp = System.currentTimeMillis() / 1000;
        final String appSecret = "BIND_SIGN_SECRET";
        JSONObject jsonBodyObj = new JSONObject();
        JSONObject jsonMRObj = new JSONObject();
        JSONObject jsonMRParamsObj = new JSONObject();
        try {
            jsonMRParamsObj.put("device_id", did);
            jsonMRObj.put("params", jsonMRParamsObj);
            JSONObject jsonTRObj = Protocol.createCommonJsonHeader(uid, 196868, sessionId, Protocol.createBindInfoJsonObj(sdkVersion, appVersion, bindMode, devPpdwd, startDate, endDate));
            jsonBodyObj.put("mr", jsonMRObj);
            jsonBodyObj.put("tr", jsonTRObj);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(new UnsentCall(), new IOException(e.toString()));
            return;
        }
        LogUtils.d("OkHttpUtils", new Object[]{"requestBindDevice: jsonStr=" + jsonBodyObj});
        // Signature is md5(md5(body + timestamp) + secret). For example, body text B and timestamp
        // 100 give md5(md5(B + "100") + secret). jsonBodyObj is not changed after this, so the
        // body that is sent matches the signed text.
        String sign = GlobalDefines.md5(GlobalDefines.md5(jsonBodyObj.toString() + timestamp) + appSecret);
        // Host priority: a non-blank serverUrl (trimmed), then the assigned bind server, then the
        // dynamic one, then the HttpUtils default.
        String useServerUrl = serverUrl != null && !(serverUrl.trim().isEmpty()) ? serverUrl.trim()
                : GlobalConfiguration.sIsAssignIotOnlineBindServer ? GlobalConfiguration.sAssignIotOnlineBindServer
                : GlobalConfiguration.sIsDynamicAssignIotOnlineBindServer ? GlobalConfiguration.sDynamicAssignIotOnlineBindServer
                : HttpUtils.IOT_HTTP_REQUEST_BIND_DEVICE_PREFIX;
        // Signature and timestamp travel as query parameters, not in the body.
        OkHttpUtils.doPostRequestWithoutHost(useServerUrl + "/v1/app/bind?signature=" + sign + "&timestamp=" + timestamp, null, jsonBodyObj, TAG_REQUEST_BIND_DEVICE, callback);
    }

    private static final String TAG_REQUEST_BIND_DEVICE = "TAG_REQUEST_BIND_DEVICE";

    public static void cancelRequestBindIotOnlineDevice() {
        cancel(TAG_REQUEST_BIND_DEVICE);
    }

    /**
     * The signature uses the same double-MD5 scheme as the bind request, and access_token is
     * always sent as an empty string.
     */
    public static void resetLanPass(int did, String rdh, String rcpk, Callback callback) {
        long timestamp = System.currentTimeMillis() / 1000;
        final String appSecret = "IOT_SIGN_SECRET";
        JSONObject jsonBodyObj = new JSONObject();
        try {
            jsonBodyObj.put("access_token", "");
            jsonBodyObj.put("device_id", did);
            jsonBodyObj.put("rdh", rdh);
            jsonBodyObj.put("rcpk", rcpk);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(new UnsentCall(), new IOException(e.toString()));
            return;
        }
        LogUtils.d("OkHttpUtils", new Object[]{"resetLanPass: requestObj=" + jsonBodyObj});
        // Host priority: the assigned key-exchange server, then the dynamic one, then the
        // HttpUtils default.
        String urlAddr = GlobalConfiguration.sIsAssignIotKeyExchangeServer ? GlobalConfiguration.sAssignIotKeyExchangeServer
                : GlobalConfiguration.sIsDynamicAssignIotKeyExchangeServer ? GlobalConfiguration.sDynamicAssignIotKeyExchangeServer
                : HttpUtils.IOT_HTTPS_KEY_EXCHANGE_PREFIX;
        String sign = GlobalDefines.md5(GlobalDefines.md5(jsonBodyObj.toString() + timestamp) + appSecret);
        doPostRequestWithoutHost(urlAddr + "/v1/app/ipc_verify?signature=" + sign + "&timestamp=" + timestamp, null, jsonBodyObj, TAG_RESET_LAN_PASS,
                callback);
    }

    private static final String TAG_RESET_LAN_PASS = "TAG_RESET_LAN_PASS";

    private static final String TAG_QUERY_IOT_DEV_WAN_BIND_CHN_ONLINE_STATUS = "TAG_QUERY_IOT_DEV_WAN_BIND_CHN_ONLINE_STATUS";

    /**
     * Passes a null host, so the configured bind servers decide where the query goes.
     */
    public static void queryIotDevWanBindChnOnlineStatus(int deviceId, Callback callback) {
        queryIotDevWanBindChnOnlineStatus(deviceId, null, callback);
    }

    /**
     * Posts to the same /v1/app/bind path as requestBindIotOnlineDevice. The body carries only the
     * "mr" part with no "tr" header, and its own tag lets it be cancelled separately.
     */
    public static void queryIotDevWanBindChnOnlineStatus(int deviceId, String serverHost, Callback callback) {
        if (callback == null) return;
        long timestamp = System.currentTimeMillis() / 1000;
        final String appSecret = "BIND_SIGN_SECRET";
        JSONObject jsonMrParamsObj = new JSONObject();
        JSONObject jsonMrObj = new JSONObject();
        JSONObject jsonBodyObj = new JSONObject();
        try {
            jsonMrParamsObj.put("device_id", deviceId);
            jsonMrObj.put("params", jsonMrParamsObj);
            jsonBodyObj.put("mr", jsonMrObj);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(new UnsentCall(), new IOException(e.toString()));
            return;
        }
        LogUtils.d("OkHttpUtils", new Object[]{"queryIotDevWanBindChnOnlineStatus: jsonStr=" + jsonBodyObj});
        String sign = GlobalDefines.md5(GlobalDefines.md5(jsonBodyObj.toString() + timestamp) + appSecret);
        // The serverHost parameter is reassigned with the same priority as the bind request: a
        // non-blank argument first, then the assigned, dynamic and default servers.
        serverHost = serverHost != null && !(serverHost.trim().isEmpty()) ? serverHost.trim()
                : GlobalConfiguration.sIsAssignIotOnlineBindServer ? GlobalConfiguration.sAssignIotOnlineBindServer
                : GlobalConfiguration.sIsDynamicAssignIotOnlineBindServer ? GlobalConfiguration.sDynamicAssignIotOnlineBindServer
                : HttpUtils.IOT_HTTP_REQUEST_BIND_DEVICE_PREFIX;
        doPostRequestWithoutHost(serverHost + "/v1/app/bind?signature=" + sign + "&timestamp=" + timestamp, null, jsonBodyObj, TAG_QUERY_IOT_DEV_WAN_BIND_CHN_ONLINE_STATUS,
                callback);
    }

    public static void cancelQueryIotDevWanBindChnOnlineStatus() {
        cancel(TAG_QUERY_IOT_DEV_WAN_BIND_CHN_ONLINE_STATUS);
    }


    private static final String TAG_GET_ALARM_UCLOUD_SKEY = "TAG_GET_ALARM_UCLOUD_SKEY";

    public static void cancelGetAlarmUCloudSKey() {
        cancel(TAG_GET_ALARM_UCLOUD_SKEY);
    }

    /**
     * The arguments map to body fields by position: did to user_id, channel to device_id,
     * requestId to channel, userId to rand, routeId to bucket_index and videoId to video_id. rand
     * is sent but is not part of the sign text.
     */
    public static void getAlarmUCloudSKey(String serverUrl, int did, int channel, int requestId, int userId, int routeId, long videoId, Callback callback) {
        LogUtils.d("OkHttpUtils", "getAlarmUCloudSKey() called with: host = [" + serverUrl + "], uid = [" + did + "], did = [" + channel + "], channel = [" + requestId + "], rid = [" + userId + "], bid = [" + routeId + "], vid = [" + videoId + "], callback = [" + callback + "]");
        if (callback == null) return;
        long timestamp = System.currentTimeMillis() / 1000;
        final String appSecret = "ALARM_KEY_SIGN_SECRET";
        // Keys in the sign text appear in alphabetical order, and the secret is appended at the
        // end.
        String sign = "access_token=" + GlobalDefines.sAccessToken + "&bucket_index=" + routeId + "&channel=" + requestId + "&device_id=" + channel + "&timestamp=" + timestamp + "&user_id=" + did + "&video_id=" + videoId + appSecret;
        JSONObject jsonBodyObj = new JSONObject();
        try {
            jsonBodyObj.put("access_token", GlobalDefines.sAccessToken);
            jsonBodyObj.put("user_id", did);
            jsonBodyObj.put("device_id", channel);
            jsonBodyObj.put("channel", requestId);
            jsonBodyObj.put("rand", userId);
            jsonBodyObj.put("bucket_index", routeId);
            jsonBodyObj.put("video_id", videoId);
            jsonBodyObj.put("timestamp", timestamp);
            jsonBodyObj.put("sign", GlobalDefines.md5(sign));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(new UnsentCall(), new IOException(e.toString()));
            return;
        }
        serverUrl = "https://" + (GlobalConfiguration.sIsAssignIotGetAlarmUCloudSKeyServer ? GlobalConfiguration.sAssignIotGetAlarmUCloudSKeyServer : serverUrl) + "/queryAlarmShareKey";
        LogUtils.d("OkHttpUtils", new Object[]{maskSecrets("getAlarmUCloudSKey: url=" + serverUrl + ", json=" + jsonBodyObj, GlobalDefines.sAccessToken)});
        OkHttpUtils.doPostRequestWithoutHost(serverUrl, null, jsonBodyObj, TAG_GET_ALARM_UCLOUD_SKEY, callback);
    }

    private static final String TAG_S3_GET_TOKEN = "TAG_S3_GET_TOKEN";

    /**
     * Both validation failures reach the callback as an IOException before anything is sent.
     * "Params is error." covers a missing token or missing bucket lists, and "Host is error."
     * covers an empty server URL.
     */
    public static void getS3Token(String serverUrl, String userToken, List<Integer> bucketIdList, List<String> bucketNameList, Callback callback) {
        if (callback == null) return;
        JSONObject jsonReqObj = buildS3TokenParams(userToken, bucketIdList, bucketNameList);
        if (jsonReqObj == null) {
            callback.onFailure(new UnsentCall(), new IOException("Params is error."));
            return;
        }
        String urlAddr = buildGetTokenUrl(serverUrl, jsonReqObj);
        if (urlAddr == null) {
            callback.onFailure(new UnsentCall(), new IOException("Host is error."));
            return;
        }
        doPostRequestWithoutHost(urlAddr, jsonReqObj, TAG_S3_GET_TOKEN, callback);
    }

    /**
     * Returns null when validation fails or the call throws, and the exception is dropped.
     * Otherwise the caller owns the Response, and parseS3TokenResp consumes it.
     */
    public static Response getS3TokenSync(String serverUrl, String userToken, List<Integer> bucketIdList, List<String> bucketNameList) {
        JSONObject jsonReqObj = buildS3TokenParams(userToken, bucketIdList, bucketNameList);
        if (jsonReqObj == null) return null;
        String urlAddr = buildGetTokenUrl(serverUrl, jsonReqObj);
        if (urlAddr == null) return null;
        Response response = null;
        try {
            response = doPostRequestWithoutHostSync(urlAddr, jsonReqObj, TAG_S3_GET_TOKEN);
        } catch (Exception e) {

        }
        return response;
    }

    /**
     * Builds the signed token request URL, or returns null when no host is given.
     */
    public static String buildGetTokenUrl(String serverUrl, JSONObject jsonReqObj) {
        // The timestamp is taken here, separately from the body, and only travels in the query.
        if (serverUrl == null || serverUrl.isEmpty()) return null;
        long timestamp = System.currentTimeMillis() / 1000;
        String authApp = "S3_TOKEN_SIGN_SECRET";
        // The order here differs from the bind requests: md5(md5(json) + secret + timestamp). For
        // example, json text J and timestamp 100 give md5(md5(J) + secret + "100").
        String sign = GlobalDefines.md5(GlobalDefines.md5(jsonReqObj.toString()) + authApp + timestamp);
        return serverUrl + "/v1/app/gettoken?signature=" + sign + "&timestamp=" + timestamp;
    }

    public static JSONObject buildS3TokenParams(String userToken, List<Integer> bucketIdList, List<String> bucketNameList) {
        // Needs a non-empty token and at least one non-empty list. A list that is empty but not
        // null still adds an empty array key when the other list has items.
        if (userToken == null || userToken.isEmpty() || ((bucketIdList == null || bucketIdList.isEmpty()) && (bucketNameList == null || bucketNameList.isEmpty())))
            return null;
        JSONObject jsonReqObj = new JSONObject();
        try {
            JSONArray jsonDsmBucketIds = null;
            if (bucketIdList != null) {
                jsonDsmBucketIds = new JSONArray();
                // Elements are unboxed to int, so bucketIdList must not contain null.
                for (int id : bucketIdList) {
                    jsonDsmBucketIds.put(id);
                }
            }
            JSONArray jsonDsmBuckets = null;
            if (bucketNameList != null) {
                jsonDsmBuckets = new JSONArray();
                for (String name : bucketNameList) {
                    jsonDsmBuckets.put(name);
                }
            }

            // For example, ids [3] with names null give {"user_token":token,"buck_id":[3]}, with
            // no buck_name key.
            jsonReqObj.put("user_token", userToken);
            if (jsonDsmBucketIds != null) {
                jsonReqObj.put("buck_id", jsonDsmBucketIds);
            }
            if (jsonDsmBuckets != null) {
                jsonReqObj.put("buck_name", jsonDsmBuckets);
            }
        } catch (JSONException e) {
            return null;
        }
        return jsonReqObj;
    }

    /**
     * Returns the bucket list only for a 2xx response whose body parses, has code 7800 and holds a
     * non-empty list. Every other outcome returns null.
     */
    public static List<S3TokenJsonParse.BucketConfig> parseS3TokenResp(Response response) {
        if (response == null) return null;
        if (!(response.isSuccessful())) {
            if (response.body() != null) response.body().close();
            return null;
        }
        String strBody = null;
        try {
            if (response.body() != null) {
                // An IOException while reading is dropped, which leaves strBody null and makes the
                // method return null.
                strBody = response.body().string();
            }
        } catch (IOException e) {
        }
        LogUtils.d("OkHttpUtils", "parseS3TokenResp: responseData=" + strBody);
        if (strBody == null || strBody.isEmpty()) return null;
        S3TokenJsonParse respObj = null;
        try {
            Gson gson = new Gson();
            respObj = gson.fromJson(strBody, S3TokenJsonParse.class);
        } catch (JsonSyntaxException e) {

        }
        if (respObj == null) return null;
        if (respObj.getCode() != 7800) return null;
        if (respObj.getData() == null) return null;
        // The download config is cached before the bucket list is checked, so it is stored even
        // when the method then returns null.
        DownloadConfigCache.getInstance().cacheConfig(respObj.getData().getDownloadConfig());
        if (respObj.getData().getBucketList() == null || respObj.getData().getBucketList().isEmpty())
            return null;
        return respObj.getData().getBucketList();
    }


    private static final String TAG_QUERY_DEVICE_PLATFORM_INFO = "TAG_QUERY_DEVICE_PLATFORM_INFO";

    public static void cancelQueryDevicePlatformInfo() {
        cancel(TAG_QUERY_DEVICE_PLATFORM_INFO);
    }

    /**
     * Queries one device. The list form lets the loops below build the "dids" array, and the fixed
     * defaultDps codes always go in "dps".
     */
    public static void queryDevicePlatformInfo(int deviceId, Callback callback) {
        if (callback == null) return;
        List<Long> dpCodeList = defaultDps;
        List<Integer> deviceIdList = Collections.singletonList(deviceId);
        if (deviceIdList == null || deviceIdList.size() == 0) {
            return;
        }
        long timestamp = System.currentTimeMillis() / 1000;
        JSONObject jsonRequest = new JSONObject();
        JSONArray jsonArrayDid = new JSONArray();
        if (deviceIdList.size() > 0) {
            for (int did : deviceIdList) {
                jsonArrayDid.put(did);
            }
        }
        JSONArray jsonArrayDp = null;
        if (dpCodeList != null && dpCodeList.size() > 0) {
            jsonArrayDp = new JSONArray();
            for (long dpCode : dpCodeList) {
                jsonArrayDp.put(dpCode);
            }
        }
        try {
            jsonRequest.put("dids", jsonArrayDid);
            // "platform" and "model" are always true, so the server is always asked for both.
            jsonRequest.put("platform", true);
            jsonRequest.put("model", true);
            if (jsonArrayDp != null) {
                jsonRequest.put("dps", jsonArrayDp);
            }
            jsonRequest.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(new UnsentCall(), new IOException(e.toString()));
            return;
        }
        LogUtils.d("OkHttpUtils", "getDeviceCloudInfo: [" + jsonRequest + "]");
        String appSecret = "IOT_SIGN_SECRET";
        // Uses the same double-MD5 scheme as the bind request, but the signature is sent in a
        // "Signature" header instead of the URL or the body.
        String signature = GlobalDefines.md5(GlobalDefines.md5(jsonRequest.toString() + timestamp) + appSecret);
        List<HttpHeader> headerList = new ArrayList<>();
        headerList.add(new HttpHeader("Signature", signature));

        // Host priority: the assigned device-model server, then the dynamic one, then the
        // HttpUtils default.
        String useServerUrl = GlobalConfiguration.sIsAssignIotDevModelServer ? GlobalConfiguration.sAssignIotDevModelServer
                : GlobalConfiguration.sIsDynamicAssignIotDevModelServer ? GlobalConfiguration.sDynamicAssignIotDevModelServer
                : HttpUtils.IOT_HTTP_DEV_MODEL_PREFIX;
        String urlAddr = useServerUrl + "/v1/app/devcloudinfo";
        doPostRequestWithoutHost(urlAddr, headerList, jsonRequest, TAG_QUERY_DEVICE_PLATFORM_INFO, callback);
    }

    /**
     * Immutable name and value pair that the doPostRequestWithoutHost overloads add to a request.
     */
    public static class HttpHeader {
        public final String name;
        public final String value;

        public HttpHeader(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * WAN mode (dtype 1) signs the token and uid. LAN mode (dtype 0) signs the username and an MD5
     * of the changeDevPwd password, and that same MD5 is what goes in the body. In both modes
     * "sign" is the MD5 of the joined text plus the secret.
     */
    public static void deleteAlarmPic(String token, int userId, int deviceId, boolean isWan, String userName, String password, boolean isDelAll, List<Long> alarmIdList, Callback callback) {
        String appSecret = "ALARM_DATA_SIGN_SECRET";
        String sign;
        String md5Password;
        if (isWan) {
            sign = "delete_all=" + (isDelAll ? 1 : 0) + "&dev_id=" + deviceId + "&dtype=1&token=" + token + "&uid=" + userId + appSecret;
            md5Password = "";
        } else {
            md5Password = GlobalDefines.md5(GlobalDefines.changeDevPwd(password));
            sign = "delete_all=" + (isDelAll ? 1 : 0) + "&dev_id=" + deviceId + "&dtype=0&password=" + md5Password + "&username=" + userName + appSecret;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dev_id", deviceId);
            jsonObject.put("dtype", isWan ? 1 : 0);
            if (isWan) {
                jsonObject.put("token", token);
                jsonObject.put("uid", userId);
            } else {
                jsonObject.put("username", userName);
                jsonObject.put("password", md5Password);
            }
            jsonObject.put("delete_all", isDelAll ? 1 : 0);
            // alarm_list is sent only when not deleting everything. A null alarmIdList then sends
            // an empty array.
            if (!isDelAll) {
                JSONArray jsonArray = new JSONArray();
                if (alarmIdList != null) {
                    for (Long alarmId : alarmIdList) {
                        jsonArray.put(alarmId.longValue());
                    }
                }
                jsonObject.put("alarm_list", jsonArray);
            }
            jsonObject.put("sign", GlobalDefines.md5(sign));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onFailure(new UnsentCall(), new IOException(e.toString()));
            return;
        }
        String urlAddr;
        if (GlobalConfiguration.sIsBetaMode && GlobalConfiguration.sIsShowDeveloperOption && GlobalConfiguration.sIsAssignDeleteAlarmPicHost) {
            urlAddr = GlobalConfiguration.sAssignDeleteAlarmPicHost;
        } else if (isWan && GlobalConfiguration.sIsDynamicAssignIoTDeleteAlarmPicHost) {
            urlAddr = "https://" + GlobalConfiguration.sDynamicAssignIoTDeleteAlarmPicHost;
        } else {
            urlAddr = "https://" + (isWan ? "alarmlist.example" : "pushregcheck.example");
        }
        // The token and the hashed password are masked in the log. The path is appended after
        // logging, so the log shows only the host.
        LogUtils.d("del_device_tag", maskSecrets("deleteAlarmPic: json=" + jsonObject + "\n" + "host: " + urlAddr, token, md5Password));
        urlAddr += "/api/v2/data/alarm/delete";
        doPostRequestWithoutHost(urlAddr, null, jsonObject, TAG_DELETE_ALARM_PIC, callback);
    }

    public static void cancelGetS3Token() {
        cancel(TAG_S3_GET_TOKEN);
    }

    /**
     * Replaces every given secret in a log message with a mask.
     */
    private static String maskSecrets(String text, String... secrets) {
        // String.valueOf turns a null text into "null". Null and empty secrets are skipped,
        // because replacing "" would put the mask between every character. For example,
        // maskSecrets("token=abc", "abc") gives "token=***".
        String masked = String.valueOf(text);
        for (String secret : secrets) {
            if (secret != null && !secret.isEmpty()) {
                masked = masked.replace(secret, "***");
            }
        }
        return masked;
    }

    /**
     * Call handed to callbacks when a request fails before it is sent.
     */
    private static final class UnsentCall implements Call {
        /**
         * request() returns null, so failure callbacks that read call.request() must handle null.
         */
        @Override
        public Request request() {
            return null;
        }

        @Override
        public Response execute() throws IOException {
            // An UnsentCall can never run; execute always throws, and enqueue and cancel do
            // nothing.
            throw new IOException("Call was not sent.");
        }

        @Override
        public void enqueue(Callback responseCallback) {
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isExecuted() {
            return false;
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        public okio.Timeout timeout() {
            // Timeout.NONE sets no deadline, which fits a call that never runs.
            return okio.Timeout.NONE;
        }

        @Override
        public Call clone() {
            // A clone is just another unsent call, with no state to copy.
            return new UnsentCall();
        }
    }
}
